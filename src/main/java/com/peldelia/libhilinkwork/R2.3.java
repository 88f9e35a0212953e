package com.peldelia.libhilinkwork;

/**
 * Styleable attribute index constants.
 */
public final class R2 {
    /**
     * Every field here is a static final int set from a literal, so it is a compile-time constant.
     * Java copies the number into each class that reads it, which means callers must be recompiled
     * whenever a value changes. Because they are constants, they are also valid as switch case
     * labels and annotation arguments.
     */
    public static final class styleable {
        /**
         * The Constraint entries shown stop at 7910, and the next value used is 8263, so nothing
         * in this class lies between those two numbers.
         */
        public static final int Constraint_transitionEasing = 7908;
        public static final int Constraint_transitionPathRotate = 7909;
        public static final int Constraint_visibilityMode = 7910;
        /**
         * The source lists these before CoordinatorLayout_keylines, but they are numbered after
         * it. The parent group takes 8263 to 8264, and this Layout group follows at 8265 to 8271.
         * Do not derive a value from its position in the source.
         */
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 8265;
        public static final int CoordinatorLayout_Layout_layout_anchor = 8266;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 8267;
        public static final int CoordinatorLayout_Layout_layout_behavior = 8268;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 8269;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 8270;
        public static final int CoordinatorLayout_Layout_layout_keyline = 8271;
        /**
         * This is the lowest value in the CoordinatorLayout family even though it sits below the
         * Layout entries. The statusBarBackground entry takes the next number, 8264.
         */
        public static final int CoordinatorLayout_keylines = 8263;
        public static final int CoordinatorLayout_statusBarBackground = 8264;
        /**
         * From 8263 to 8610 the values form one unbroken run with no repeats. A new attribute
         * inserted by name order therefore cannot get a free number without shifting every value
         * after it.
         */
        public static final int CustomAttribute_attributeName = 8272;
        public static final int CustomAttribute_customBoolean = 8273;
        public static final int CustomAttribute_customColorDrawableValue = 8274;
        public static final int CustomAttribute_customColorValue = 8275;
        public static final int CustomAttribute_customDimension = 8276;
        public static final int CustomAttribute_customFloatValue = 8277;
        public static final int CustomAttribute_customIntegerValue = 8278;
        public static final int CustomAttribute_customPixelDimension = 8279;
        public static final int CustomAttribute_customReference = 8280;
        public static final int CustomAttribute_customStringValue = 8281;
        public static final int CustomAttribute_methodName = 8282;
        public static final int CustomTriangleViewAttr_viewFillColor = 8283;
        public static final int DirectionControlViewAttr_arcBaseFillColor = 8284;
        public static final int DirectionControlViewAttr_baseFillColor = 8285;
        public static final int DirectionControlViewAttr_directionPointColor = 8286;
        public static final int DirectionControlViewAttr_frameStrokeSize = 8287;
        public static final int DirectionControlViewAttr_isLandMode = 8288;
        public static final int DirectionControlViewAttr_pressEndColor = 8289;
        public static final int DirectionControlViewAttr_pressStartColor = 8290;
        public static final int DirectionControlViewAttr_smallCircleStrokeColor = 8291;
        public static final int DownloadStateView_downloadState = 8292;
        public static final int DownloadStateView_text = 8293;
        public static final int DownloadStateView_textColor = 8294;
        public static final int DownloadStateView_textSize = 8295;
        public static final int DrawerArrowToggle_arrowHeadLength = 8296;
        public static final int DrawerArrowToggle_arrowShaftLength = 8297;
        public static final int DrawerArrowToggle_barLength = 8298;
        public static final int DrawerArrowToggle_color = 8299;
        public static final int DrawerArrowToggle_drawableSize = 8300;
        public static final int DrawerArrowToggle_gapBetweenBars = 8301;
        public static final int DrawerArrowToggle_spinBars = 8302;
        public static final int DrawerArrowToggle_thickness = 8303;
        public static final int DrawerLayout_elevation = 8304;
        public static final int DropBoxHeader_dhDrawable1 = 8305;
        public static final int DropBoxHeader_dhDrawable2 = 8306;
        public static final int DropBoxHeader_dhDrawable3 = 8307;
        public static final int EllipsisTextViewAttr_viewTextColor = 8308;
        public static final int EllipsisTextViewAttr_viewTextSize = 8309;
        public static final int EllipsisTextViewAttr_viewTextStr = 8310;
        /**
         * These two Behavior_Layout entries come first in the source but take 8317 and 8318. That
         * places them directly after the parent group's own range of 8311 to 8316.
         */
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoHide = 8317;
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoShrink = 8318;
        /**
         * Within a group, numbers rise in the order of the part of the name after the group
         * prefix. Here collapsedSize is 8311 and shrinkMotionSpec is 8316.
         */
        public static final int ExtendedFloatingActionButton_collapsedSize = 8311;
        public static final int ExtendedFloatingActionButton_elevation = 8312;
        public static final int ExtendedFloatingActionButton_extendMotionSpec = 8313;
        public static final int ExtendedFloatingActionButton_hideMotionSpec = 8314;
        public static final int ExtendedFloatingActionButton_showMotionSpec = 8315;
        public static final int ExtendedFloatingActionButton_shrinkMotionSpec = 8316;
        public static final int FilterEditText_filter_edit_text_max_length = 8319;
        public static final int FilterEditText_filter_edit_text_min_length = 8320;
        public static final int FilterEditText_filter_edit_text_phone = 8321;
        /**
         * This single Behavior_Layout value, 8339, follows the parent group's last entry,
         * useCompatPadding at 8338, even though it is listed first.
         */
        public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide = 8339;
        /**
         * Names beginning with android_ sort ahead of the other names in a group, so they take the
         * group's lowest numbers. Here that is 8322.
         */
        public static final int FloatingActionButton_android_enabled = 8322;
        public static final int FloatingActionButton_backgroundTint = 8323;
        public static final int FloatingActionButton_backgroundTintMode = 8324;
        public static final int FloatingActionButton_borderWidth = 8325;
        public static final int FloatingActionButton_elevation = 8326;
        public static final int FloatingActionButton_ensureMinTouchTargetSize = 8327;
        public static final int FloatingActionButton_fabCustomSize = 8328;
        public static final int FloatingActionButton_fabSize = 8329;
        public static final int FloatingActionButton_hideMotionSpec = 8330;
        public static final int FloatingActionButton_hoveredFocusedTranslationZ = 8331;
        public static final int FloatingActionButton_maxImageSize = 8332;
        public static final int FloatingActionButton_pressedTranslationZ = 8333;
        public static final int FloatingActionButton_rippleColor = 8334;
        public static final int FloatingActionButton_shapeAppearance = 8335;
        public static final int FloatingActionButton_shapeAppearanceOverlay = 8336;
        public static final int FloatingActionButton_showMotionSpec = 8337;
        public static final int FloatingActionButton_useCompatPadding = 8338;
        public static final int FlowLayout_itemSpacing = 8340;
        public static final int FlowLayout_lineSpacing = 8341;
        /**
         * FontFamilyFont is numbered after FontFamily, running from 8349 to 8358 against 8342 to
         * 8348, even though it appears first in the source.
         */
        public static final int FontFamilyFont_android_font = 8349;
        public static final int FontFamilyFont_android_fontStyle = 8350;
        public static final int FontFamilyFont_android_fontVariationSettings = 8351;
        public static final int FontFamilyFont_android_fontWeight = 8352;
        public static final int FontFamilyFont_android_ttcIndex = 8353;
        /**
         * The plain font, fontStyle, fontVariationSettings, fontWeight and ttcIndex entries are
         * separate from their android_ counterparts. Each pair holds two different values, for
         * example 8349 and 8354 for font.
         */
        public static final int FontFamilyFont_font = 8354;
        public static final int FontFamilyFont_fontStyle = 8355;
        public static final int FontFamilyFont_fontVariationSettings = 8356;
        public static final int FontFamilyFont_fontWeight = 8357;
        public static final int FontFamilyFont_ttcIndex = 8358;
        /**
         * This is the first value of the FontFamily family, 8342. The nested FontFamilyFont group
         * starts right after FontFamily_fontProviderSystemFontFamily at 8348.
         */
        public static final int FontFamily_fontProviderAuthority = 8342;
        public static final int FontFamily_fontProviderCerts = 8343;
        public static final int FontFamily_fontProviderFetchStrategy = 8344;
        public static final int FontFamily_fontProviderFetchTimeout = 8345;
        public static final int FontFamily_fontProviderPackage = 8346;
        public static final int FontFamily_fontProviderQuery = 8347;
        public static final int FontFamily_fontProviderSystemFontFamily = 8348;
        public static final int ForegroundLinearLayout_android_foreground = 8359;
        public static final int ForegroundLinearLayout_android_foregroundGravity = 8360;
        public static final int ForegroundLinearLayout_foregroundInsidePadding = 8361;
        /**
         * Fragment, at 8362 to 8364, is numbered before FragmentContainerView, at 8365 to 8366.
         * The parent's own attributes come first, as with the other extended group names.
         */
        public static final int Fragment_android_id = 8362;
        public static final int Fragment_android_name = 8363;
        public static final int Fragment_android_tag = 8364;
        public static final int FragmentContainerView_android_name = 8365;
        public static final int FragmentContainerView_android_tag = 8366;
        public static final int FunGameHitBlockHeader_fghBallSpeed = 8367;
        public static final int FunGameHitBlockHeader_fghBlockHorizontalNum = 8368;
        public static final int FunGameView_fghBackColor = 8369;
        public static final int FunGameView_fghLeftColor = 8370;
        public static final int FunGameView_fghMaskTextBottom = 8371;
        public static final int FunGameView_fghMaskTextSizeBottom = 8372;
        public static final int FunGameView_fghMaskTextSizeTop = 8373;
        public static final int FunGameView_fghMaskTextTop = 8374;
        public static final int FunGameView_fghMaskTextTopPull = 8375;
        public static final int FunGameView_fghMaskTextTopRelease = 8376;
        public static final int FunGameView_fghMiddleColor = 8377;
        public static final int FunGameView_fghRightColor = 8378;
        public static final int FunGameView_fghTextGameOver = 8379;
        public static final int FunGameView_fghTextLoading = 8380;
        public static final int FunGameView_fghTextLoadingFailed = 8381;
        public static final int FunGameView_fghTextLoadingFinished = 8382;
        public static final int GPUImageView_gpuimage_show_loading = 8383;
        public static final int GPUImageView_gpuimage_surface_type = 8384;
        /**
         * The Item entries, 8397 and 8398, come after the whole GradientColor range of 8385 to
         * 8396, although the source lists them first.
         */
        public static final int GradientColorItem_android_color = 8397;
        public static final int GradientColorItem_android_offset = 8398;
        /**
         * GradientColor has twelve attributes, numbered 8385 through 8396 in name order.
         */
        public static final int GradientColor_android_centerColor = 8385;
        public static final int GradientColor_android_centerX = 8386;
        public static final int GradientColor_android_centerY = 8387;
        public static final int GradientColor_android_endColor = 8388;
        public static final int GradientColor_android_endX = 8389;
        public static final int GradientColor_android_endY = 8390;
        public static final int GradientColor_android_gradientRadius = 8391;
        public static final int GradientColor_android_startColor = 8392;
        public static final int GradientColor_android_startX = 8393;
        public static final int GradientColor_android_startY = 8394;
        public static final int GradientColor_android_tileMode = 8395;
        public static final int GradientColor_android_type = 8396;
        public static final int ImageFilterView_altSrc = 8399;
        public static final int ImageFilterView_blendSrc = 8400;
        public static final int ImageFilterView_brightness = 8401;
        public static final int ImageFilterView_contrast = 8402;
        public static final int ImageFilterView_crossfade = 8403;
        public static final int ImageFilterView_imagePanX = 8404;
        public static final int ImageFilterView_imagePanY = 8405;
        public static final int ImageFilterView_imageRotate = 8406;
        public static final int ImageFilterView_imageZoom = 8407;
        public static final int ImageFilterView_overlay = 8408;
        public static final int ImageFilterView_round = 8409;
        public static final int ImageFilterView_roundPercent = 8410;
        public static final int ImageFilterView_saturation = 8411;
        public static final int ImageFilterView_warmth = 8412;
        /**
         * The isb_ prefix is part of each attribute name. The group has 38 values, from 8413
         * through 8450.
         */
        public static final int IndicatorSeekBar_isb_clear_default_padding = 8413;
        public static final int IndicatorSeekBar_isb_indicator_color = 8414;
        public static final int IndicatorSeekBar_isb_indicator_content_layout = 8415;
        public static final int IndicatorSeekBar_isb_indicator_text_color = 8416;
        public static final int IndicatorSeekBar_isb_indicator_text_size = 8417;
        public static final int IndicatorSeekBar_isb_indicator_top_content_layout = 8418;
        public static final int IndicatorSeekBar_isb_max = 8419;
        public static final int IndicatorSeekBar_isb_min = 8420;
        public static final int IndicatorSeekBar_isb_only_thumb_draggable = 8421;
        public static final int IndicatorSeekBar_isb_progress = 8422;
        public static final int IndicatorSeekBar_isb_progress_value_float = 8423;
        public static final int IndicatorSeekBar_isb_r2l = 8424;
        public static final int IndicatorSeekBar_isb_seek_smoothly = 8425;
        public static final int IndicatorSeekBar_isb_show_indicator = 8426;
        public static final int IndicatorSeekBar_isb_show_thumb_text = 8427;
        public static final int IndicatorSeekBar_isb_show_tick_marks_type = 8428;
        public static final int IndicatorSeekBar_isb_show_tick_texts = 8429;
        public static final int IndicatorSeekBar_isb_thumb_adjust_auto = 8430;
        public static final int IndicatorSeekBar_isb_thumb_color = 8431;
        public static final int IndicatorSeekBar_isb_thumb_drawable = 8432;
        public static final int IndicatorSeekBar_isb_thumb_size = 8433;
        public static final int IndicatorSeekBar_isb_thumb_text_color = 8434;
        public static final int IndicatorSeekBar_isb_tick_marks_color = 8435;
        public static final int IndicatorSeekBar_isb_tick_marks_drawable = 8436;
        public static final int IndicatorSeekBar_isb_tick_marks_ends_hide = 8437;
        public static final int IndicatorSeekBar_isb_tick_marks_size = 8438;
        public static final int IndicatorSeekBar_isb_tick_marks_swept_hide = 8439;
        public static final int IndicatorSeekBar_isb_tick_texts_array = 8440;
        public static final int IndicatorSeekBar_isb_tick_texts_color = 8441;
        public static final int IndicatorSeekBar_isb_tick_texts_size = 8442;
        public static final int IndicatorSeekBar_isb_tick_texts_typeface = 8443;
        public static final int IndicatorSeekBar_isb_ticks_count = 8444;
        public static final int IndicatorSeekBar_isb_track_background_color = 8445;
        public static final int IndicatorSeekBar_isb_track_background_size = 8446;
        public static final int IndicatorSeekBar_isb_track_progress_color = 8447;
        public static final int IndicatorSeekBar_isb_track_progress_size = 8448;
        public static final int IndicatorSeekBar_isb_track_rounded_corners = 8449;
        public static final int IndicatorSeekBar_isb_user_seekable = 8450;
        public static final int Insets_paddingBottomSystemWindowInsets = 8451;
        public static final int Insets_paddingLeftSystemWindowInsets = 8452;
        public static final int Insets_paddingRightSystemWindowInsets = 8453;
        public static final int Insets_paddingTopSystemWindowInsets = 8454;
        public static final int JumpSettingView_jumpContent = 8455;
        public static final int JumpSettingView_jumpContentHint = 8456;
        public static final int JumpSettingView_jumpContentTextSize = 8457;
        public static final int JumpSettingView_jumpHideRightIcon = 8458;
        public static final int JumpSettingView_jumpHintTextSize = 8459;
        public static final int JumpSettingView_jumpTitle = 8460;
        public static final int JumpSettingView_jumpTitleTextSize = 8461;
        /**
         * KeyAttribute, KeyCycle, KeyPosition, KeyTimeCycle and KeyTrigger share several attribute
         * names, such as curveFit, framePosition and motionTarget. Each group still has its own
         * value for them, for example curveFit is 8474 here and 8491 in KeyCycle. Values must not
         * be swapped between groups.
         */
        public static final int KeyAttribute_android_alpha = 8462;
        public static final int KeyAttribute_android_elevation = 8463;
        public static final int KeyAttribute_android_rotation = 8464;
        public static final int KeyAttribute_android_rotationX = 8465;
        public static final int KeyAttribute_android_rotationY = 8466;
        public static final int KeyAttribute_android_scaleX = 8467;
        public static final int KeyAttribute_android_scaleY = 8468;
        public static final int KeyAttribute_android_transformPivotX = 8469;
        public static final int KeyAttribute_android_transformPivotY = 8470;
        public static final int KeyAttribute_android_translationX = 8471;
        public static final int KeyAttribute_android_translationY = 8472;
        public static final int KeyAttribute_android_translationZ = 8473;
        public static final int KeyAttribute_curveFit = 8474;
        public static final int KeyAttribute_framePosition = 8475;
        public static final int KeyAttribute_motionProgress = 8476;
        public static final int KeyAttribute_motionTarget = 8477;
        public static final int KeyAttribute_transformPivotTarget = 8478;
        public static final int KeyAttribute_transitionEasing = 8479;
        public static final int KeyAttribute_transitionPathRotate = 8480;
        public static final int KeyCycle_android_alpha = 8481;
        public static final int KeyCycle_android_elevation = 8482;
        public static final int KeyCycle_android_rotation = 8483;
        public static final int KeyCycle_android_rotationX = 8484;
        public static final int KeyCycle_android_rotationY = 8485;
        public static final int KeyCycle_android_scaleX = 8486;
        public static final int KeyCycle_android_scaleY = 8487;
        public static final int KeyCycle_android_translationX = 8488;
        public static final int KeyCycle_android_translationY = 8489;
        public static final int KeyCycle_android_translationZ = 8490;
        public static final int KeyCycle_curveFit = 8491;
        public static final int KeyCycle_framePosition = 8492;
        public static final int KeyCycle_motionProgress = 8493;
        public static final int KeyCycle_motionTarget = 8494;
        public static final int KeyCycle_transitionEasing = 8495;
        public static final int KeyCycle_transitionPathRotate = 8496;
        public static final int KeyCycle_waveOffset = 8497;
        public static final int KeyCycle_wavePeriod = 8498;
        public static final int KeyCycle_wavePhase = 8499;
        public static final int KeyCycle_waveShape = 8500;
        public static final int KeyCycle_waveVariesBy = 8501;
        public static final int KeyPosition_curveFit = 8502;
        public static final int KeyPosition_drawPath = 8503;
        public static final int KeyPosition_framePosition = 8504;
        public static final int KeyPosition_keyPositionType = 8505;
        public static final int KeyPosition_motionTarget = 8506;
        public static final int KeyPosition_pathMotionArc = 8507;
        public static final int KeyPosition_percentHeight = 8508;
        public static final int KeyPosition_percentWidth = 8509;
        public static final int KeyPosition_percentX = 8510;
        public static final int KeyPosition_percentY = 8511;
        public static final int KeyPosition_sizePercent = 8512;
        public static final int KeyPosition_transitionEasing = 8513;
        /**
         * KeyTimeCycle has waveDecay at 8530 but no waveVariesBy. KeyCycle has waveVariesBy at
         * 8501 but no waveDecay. The two wave sets do not line up entry for entry.
         */
        public static final int KeyTimeCycle_android_alpha = 8514;
        public static final int KeyTimeCycle_android_elevation = 8515;
        public static final int KeyTimeCycle_android_rotation = 8516;
        public static final int KeyTimeCycle_android_rotationX = 8517;
        public static final int KeyTimeCycle_android_rotationY = 8518;
        public static final int KeyTimeCycle_android_scaleX = 8519;
        public static final int KeyTimeCycle_android_scaleY = 8520;
        public static final int KeyTimeCycle_android_translationX = 8521;
        public static final int KeyTimeCycle_android_translationY = 8522;
        public static final int KeyTimeCycle_android_translationZ = 8523;
        public static final int KeyTimeCycle_curveFit = 8524;
        public static final int KeyTimeCycle_framePosition = 8525;
        public static final int KeyTimeCycle_motionProgress = 8526;
        public static final int KeyTimeCycle_motionTarget = 8527;
        public static final int KeyTimeCycle_transitionEasing = 8528;
        public static final int KeyTimeCycle_transitionPathRotate = 8529;
        public static final int KeyTimeCycle_waveDecay = 8530;
        public static final int KeyTimeCycle_waveOffset = 8531;
        public static final int KeyTimeCycle_wavePeriod = 8532;
        public static final int KeyTimeCycle_wavePhase = 8533;
        public static final int KeyTimeCycle_waveShape = 8534;
        public static final int KeyTrigger_framePosition = 8535;
        public static final int KeyTrigger_motionTarget = 8536;
        public static final int KeyTrigger_motion_postLayoutCollision = 8537;
        public static final int KeyTrigger_motion_triggerOnCollision = 8538;
        public static final int KeyTrigger_onCross = 8539;
        public static final int KeyTrigger_onNegativeCross = 8540;
        public static final int KeyTrigger_onPositiveCross = 8541;
        public static final int KeyTrigger_triggerId = 8542;
        public static final int KeyTrigger_triggerReceiver = 8543;
        public static final int KeyTrigger_triggerSlack = 8544;
        public static final int KeyTrigger_viewTransitionOnCross = 8545;
        public static final int KeyTrigger_viewTransitionOnNegativeCross = 8546;
        public static final int KeyTrigger_viewTransitionOnPositiveCross = 8547;
        /**
         * Layout holds 63 entries, from 8548 through 8610. The nine android_ entries take 8548 to
         * 8556, ahead of the remaining names.
         */
        public static final int Layout_android_layout_height = 8548;
        public static final int Layout_android_layout_marginBottom = 8549;
        public static final int Layout_android_layout_marginEnd = 8550;
        public static final int Layout_android_layout_marginLeft = 8551;
        public static final int Layout_android_layout_marginRight = 8552;
        public static final int Layout_android_layout_marginStart = 8553;
        public static final int Layout_android_layout_marginTop = 8554;
        public static final int Layout_android_layout_width = 8555;
        public static final int Layout_android_orientation = 8556;
        public static final int Layout_barrierAllowsGoneWidgets = 8557;
        public static final int Layout_barrierDirection = 8558;
        public static final int Layout_barrierMargin = 8559;
        public static final int Layout_chainUseRtl = 8560;
        public static final int Layout_constraint_referenced_ids = 8561;
        public static final int Layout_constraint_referenced_tags = 8562;
        public static final int Layout_guidelineUseRtl = 8563;
        public static final int Layout_layout_constrainedHeight = 8564;
        public static final int Layout_layout_constrainedWidth = 8565;
        public static final int Layout_layout_constraintBaseline_creator = 8566;
        public static final int Layout_layout_constraintBaseline_toBaselineOf = 8567;
        public static final int Layout_layout_constraintBaseline_toBottomOf = 8568;
        public static final int Layout_layout_constraintBaseline_toTopOf = 8569;
        public static final int Layout_layout_constraintBottom_creator = 8570;
        public static final int Layout_layout_constraintBottom_toBottomOf = 8571;
        public static final int Layout_layout_constraintBottom_toTopOf = 8572;
        public static final int Layout_layout_constraintCircle = 8573;
        public static final int Layout_layout_constraintCircleAngle = 8574;
        public static final int Layout_layout_constraintCircleRadius = 8575;
        public static final int Layout_layout_constraintDimensionRatio = 8576;
        public static final int Layout_layout_constraintEnd_toEndOf = 8577;
        public static final int Layout_layout_constraintEnd_toStartOf = 8578;
        public static final int Layout_layout_constraintGuide_begin = 8579;
        public static final int Layout_layout_constraintGuide_end = 8580;
        public static final int Layout_layout_constraintGuide_percent = 8581;
        public static final int Layout_layout_constraintHeight = 8582;
        public static final int Layout_layout_constraintHeight_default = 8583;
        public static final int Layout_layout_constraintHeight_max = 8584;
        public static final int Layout_layout_constraintHeight_min = 8585;
        public static final int Layout_layout_constraintHeight_percent = 8586;
        public static final int Layout_layout_constraintHorizontal_bias = 8587;
        public static final int Layout_layout_constraintHorizontal_chainStyle = 8588;
        public static final int Layout_layout_constraintHorizontal_weight = 8589;
        public static final int Layout_layout_constraintLeft_creator = 8590;
        public static final int Layout_layout_constraintLeft_toLeftOf = 8591;
        public static final int Layout_layout_constraintLeft_toRightOf = 8592;
        public static final int Layout_layout_constraintRight_creator = 8593;
        public static final int Layout_layout_constraintRight_toLeftOf = 8594;
        public static final int Layout_layout_constraintRight_toRightOf = 8595;
        public static final int Layout_layout_constraintStart_toEndOf = 8596;
        public static final int Layout_layout_constraintStart_toStartOf = 8597;
        public static final int Layout_layout_constraintTop_creator = 8598;
        public static final int Layout_layout_constraintTop_toBottomOf = 8599;
        public static final int Layout_layout_constraintTop_toTopOf = 8600;
        public static final int Layout_layout_constraintVertical_bias = 8601;
        public static final int Layout_layout_constraintVertical_chainStyle = 8602;
        public static final int Layout_layout_constraintVertical_weight = 8603;
        public static final int Layout_layout_constraintWidth = 8604;
        public static final int Layout_layout_constraintWidth_default = 8605;
        public static final int Layout_layout_constraintWidth_max = 8606;
        public static final int Layout_layout_constraintWidth_min = 8607;
        public static final int Layout_layout_constraintWidth_percent = 8608;
        public static final int Layout_layout_editor_absoluteX = 8609;
        /**
         * This is the highest value present, 8610, which ends the contiguous run that starts at
         * 8263.
         */
        public static final int Layout_layout_editor_absoluteY = 8610;
    }
}
