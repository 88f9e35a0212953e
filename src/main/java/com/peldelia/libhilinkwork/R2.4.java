package com.peldelia.libhilinkwork;

/**
 * Container for integer constants, grouped by kind in nested classes. Being final, it cannot be
 * subclassed, so no subtype can add or hide entries. No private constructor is declared, so an
 * instance can still be created, but it holds no state and all access goes through the static
 * fields.
 */
public final class R2 {
    /**
     * Every constant here is public static final int with a literal initializer, which makes it a
     * compile-time constant. That is what lets these names appear in annotation values and switch
     * case labels, where a field assigned at run time cannot. The cost is that javac copies the
     * number into each class that uses it, so a changed value here reaches callers only once they
     * are recompiled as well.
     */
    public static final class styleable {
        /**
         * Values rise by exactly one, from 8970 here to 9323 at the end of the class, with no gaps
         * and no repeats. Entries are sorted by group name, then by attribute name within the
         * group, and the numbers follow that order. Keeping both the order and the numbering means
         * an entry inserted in the middle pushes every later value up by one. Two names sharing a
         * number could not be told apart where the value is compared, and two switch case labels
         * with the same constant value do not compile.
         */
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 8970;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 8971;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 8972;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 8973;
        public static final int RecyclerView_layoutManager = 8974;
        public static final int RecyclerView_reverseLayout = 8975;
        public static final int RecyclerView_spanCount = 8976;
        public static final int RecyclerView_stackFromEnd = 8977;
        /**
         * 标尺属性
         */
        public static final int RulerView_defaultValue = 8978;
        /**
         * The note above defaultValue, ruler attributes, applies to the whole RulerView group:
         * defaultValue, direction and endValue, numbers 8978 to 8980.
         */
        public static final int RulerView_direction = 8979;
        public static final int RulerView_endValue = 8980;
        public static final int ScrimInsetsFrameLayout_insetForeground = 8981;
        public static final int ScrollingViewBehavior_Layout_behavior_overlapTop = 8982;
        /**
         * Names with android_ after the group follow the resource-class convention for attributes
         * from the platform's android namespace, here android:focusable. The other SearchView
         * names, from closeIcon on, are attributes declared outside that namespace. Within each
         * group, the android_ entries come first because "android" sorts before the other
         * attribute names shown.
         */
        public static final int SearchView_android_focusable = 8983;
        public static final int SearchView_android_imeOptions = 8984;
        public static final int SearchView_android_inputType = 8985;
        public static final int SearchView_android_maxWidth = 8986;
        public static final int SearchView_closeIcon = 8987;
        public static final int SearchView_commitIcon = 8988;
        public static final int SearchView_defaultQueryHint = 8989;
        public static final int SearchView_goIcon = 8990;
        public static final int SearchView_iconifiedByDefault = 8991;
        public static final int SearchView_layout = 8992;
        public static final int SearchView_queryBackground = 8993;
        public static final int SearchView_queryHint = 8994;
        public static final int SearchView_searchHintIcon = 8995;
        public static final int SearchView_searchIcon = 8996;
        public static final int SearchView_submitBackground = 8997;
        public static final int SearchView_suggestionRowLayout = 8998;
        public static final int SearchView_voiceIcon = 8999;
        public static final int SelectableRoundedImageView_android_scaleType = 9000;
        public static final int SelectableRoundedImageView_sriv_border_color = 9001;
        public static final int SelectableRoundedImageView_sriv_border_width = 9002;
        public static final int SelectableRoundedImageView_sriv_left_bottom_corner_radius = 9003;
        public static final int SelectableRoundedImageView_sriv_left_top_corner_radius = 9004;
        public static final int SelectableRoundedImageView_sriv_oval = 9005;
        public static final int SelectableRoundedImageView_sriv_right_bottom_corner_radius = 9006;
        public static final int SelectableRoundedImageView_sriv_right_top_corner_radius = 9007;
        /**
         * ShapeAppearance sorts before ShapeableImageView because the order compares character
         * codes, and uppercase A (65) comes before lowercase a (97). A new group must be placed by
         * the same case-sensitive rule, or the rising numbers and the name order drift apart.
         */
        public static final int ShapeAppearance_cornerFamily = 9008;
        public static final int ShapeAppearance_cornerFamilyBottomLeft = 9009;
        public static final int ShapeAppearance_cornerFamilyBottomRight = 9010;
        public static final int ShapeAppearance_cornerFamilyTopLeft = 9011;
        public static final int ShapeAppearance_cornerFamilyTopRight = 9012;
        public static final int ShapeAppearance_cornerSize = 9013;
        public static final int ShapeAppearance_cornerSizeBottomLeft = 9014;
        public static final int ShapeAppearance_cornerSizeBottomRight = 9015;
        public static final int ShapeAppearance_cornerSizeTopLeft = 9016;
        public static final int ShapeAppearance_cornerSizeTopRight = 9017;
        public static final int ShapeableImageView_contentPadding = 9018;
        public static final int ShapeableImageView_contentPaddingBottom = 9019;
        public static final int ShapeableImageView_contentPaddingEnd = 9020;
        public static final int ShapeableImageView_contentPaddingLeft = 9021;
        public static final int ShapeableImageView_contentPaddingRight = 9022;
        public static final int ShapeableImageView_contentPaddingStart = 9023;
        public static final int ShapeableImageView_contentPaddingTop = 9024;
        public static final int ShapeableImageView_shapeAppearance = 9025;
        public static final int ShapeableImageView_shapeAppearanceOverlay = 9026;
        public static final int ShapeableImageView_strokeColor = 9027;
        public static final int ShapeableImageView_strokeWidth = 9028;
        public static final int Slider_android_enabled = 9029;
        public static final int Slider_android_stepSize = 9030;
        public static final int Slider_android_value = 9031;
        public static final int Slider_android_valueFrom = 9032;
        public static final int Slider_android_valueTo = 9033;
        public static final int Slider_haloColor = 9034;
        public static final int Slider_haloRadius = 9035;
        public static final int Slider_labelBehavior = 9036;
        public static final int Slider_labelStyle = 9037;
        public static final int Slider_thumbColor = 9038;
        public static final int Slider_thumbElevation = 9039;
        public static final int Slider_thumbRadius = 9040;
        public static final int Slider_thumbStrokeColor = 9041;
        public static final int Slider_thumbStrokeWidth = 9042;
        public static final int Slider_tickColor = 9043;
        public static final int Slider_tickColorActive = 9044;
        public static final int Slider_tickColorInactive = 9045;
        public static final int Slider_tickVisible = 9046;
        public static final int Slider_trackColor = 9047;
        public static final int Slider_trackColorActive = 9048;
        public static final int Slider_trackColorInactive = 9049;
        public static final int Slider_trackHeight = 9050;
        public static final int SlidingUpPanelLayout_umanoAnchorPoint = 9051;
        public static final int SlidingUpPanelLayout_umanoClipPanel = 9052;
        public static final int SlidingUpPanelLayout_umanoDragView = 9053;
        public static final int SlidingUpPanelLayout_umanoFadeColor = 9054;
        public static final int SlidingUpPanelLayout_umanoFlingVelocity = 9055;
        public static final int SlidingUpPanelLayout_umanoInitialState = 9056;
        public static final int SlidingUpPanelLayout_umanoOverlay = 9057;
        public static final int SlidingUpPanelLayout_umanoPanelHeight = 9058;
        public static final int SlidingUpPanelLayout_umanoParallaxOffset = 9059;
        public static final int SlidingUpPanelLayout_umanoScrollInterpolator = 9060;
        public static final int SlidingUpPanelLayout_umanoScrollableView = 9061;
        public static final int SlidingUpPanelLayout_umanoShadowHeight = 9062;
        /**
         * The two android_ entries lead this group, followed by the srl-prefixed attributes in
         * alphabetical order. srlAccentColor takes 9065 and srlReboundDuration closes the group at
         * 9099.
         */
        public static final int SmartRefreshLayout_android_clipChildren = 9063;
        public static final int SmartRefreshLayout_android_clipToPadding = 9064;
        public static final int SmartRefreshLayout_srlAccentColor = 9065;
        public static final int SmartRefreshLayout_srlDisableContentWhenLoading = 9066;
        public static final int SmartRefreshLayout_srlDisableContentWhenRefresh = 9067;
        public static final int SmartRefreshLayout_srlDragRate = 9068;
        public static final int SmartRefreshLayout_srlEnableAutoLoadMore = 9069;
        public static final int SmartRefreshLayout_srlEnableClipFooterWhenFixedBehind = 9070;
        public static final int SmartRefreshLayout_srlEnableClipHeaderWhenFixedBehind = 9071;
        public static final int SmartRefreshLayout_srlEnableFooterFollowWhenLoadFinished = 9072;
        public static final int SmartRefreshLayout_srlEnableFooterFollowWhenNoMoreData = 9073;
        public static final int SmartRefreshLayout_srlEnableFooterTranslationContent = 9074;
        public static final int SmartRefreshLayout_srlEnableHeaderTranslationContent = 9075;
        public static final int SmartRefreshLayout_srlEnableLoadMore = 9076;
        public static final int SmartRefreshLayout_srlEnableLoadMoreWhenContentNotFull = 9077;
        public static final int SmartRefreshLayout_srlEnableNestedScrolling = 9078;
        public static final int SmartRefreshLayout_srlEnableOverScrollBounce = 9079;
        public static final int SmartRefreshLayout_srlEnableOverScrollDrag = 9080;
        public static final int SmartRefreshLayout_srlEnablePreviewInEditMode = 9081;
        public static final int SmartRefreshLayout_srlEnablePureScrollMode = 9082;
        public static final int SmartRefreshLayout_srlEnableRefresh = 9083;
        public static final int SmartRefreshLayout_srlEnableScrollContentWhenLoaded = 9084;
        public static final int SmartRefreshLayout_srlEnableScrollContentWhenRefreshed = 9085;
        public static final int SmartRefreshLayout_srlFixedFooterViewId = 9086;
        public static final int SmartRefreshLayout_srlFixedHeaderViewId = 9087;
        public static final int SmartRefreshLayout_srlFooterHeight = 9088;
        public static final int SmartRefreshLayout_srlFooterInsetStart = 9089;
        public static final int SmartRefreshLayout_srlFooterMaxDragRate = 9090;
        public static final int SmartRefreshLayout_srlFooterTranslationViewId = 9091;
        public static final int SmartRefreshLayout_srlFooterTriggerRate = 9092;
        public static final int SmartRefreshLayout_srlHeaderHeight = 9093;
        public static final int SmartRefreshLayout_srlHeaderInsetStart = 9094;
        public static final int SmartRefreshLayout_srlHeaderMaxDragRate = 9095;
        public static final int SmartRefreshLayout_srlHeaderTranslationViewId = 9096;
        public static final int SmartRefreshLayout_srlHeaderTriggerRate = 9097;
        public static final int SmartRefreshLayout_srlPrimaryColor = 9098;
        public static final int SmartRefreshLayout_srlReboundDuration = 9099;
        /**
         * SmartRefreshLayout_Layout is its own group, separate from SmartRefreshLayout above, and
         * sorts after it because a group name that is a prefix of another comes first. By the
         * layout_ prefix, these two names are attributes set on a child inside the layout, not on
         * the layout itself. ScrollingViewBehavior_Layout_behavior_overlapTop follows the same
         * pattern. The plain SmartRefreshLayout group runs 37 entries, from 9063 to 9099.
         */
        public static final int SmartRefreshLayout_Layout_layout_srlBackgroundColor = 9100;
        public static final int SmartRefreshLayout_Layout_layout_srlSpinnerStyle = 9101;
        public static final int Snackbar_snackbarButtonStyle = 9102;
        public static final int Snackbar_snackbarStyle = 9103;
        public static final int Snackbar_snackbarTextViewStyle = 9104;
        public static final int SnackbarLayout_actionTextColorAlpha = 9105;
        public static final int SnackbarLayout_android_maxWidth = 9106;
        public static final int SnackbarLayout_animationMode = 9107;
        public static final int SnackbarLayout_backgroundOverlayColorAlpha = 9108;
        public static final int SnackbarLayout_backgroundTint = 9109;
        public static final int SnackbarLayout_backgroundTintMode = 9110;
        public static final int SnackbarLayout_elevation = 9111;
        public static final int SnackbarLayout_maxActionInlineWidth = 9112;
        public static final int Spinner_android_dropDownWidth = 9113;
        public static final int Spinner_android_entries = 9114;
        public static final int Spinner_android_popupBackground = 9115;
        public static final int Spinner_android_prompt = 9116;
        public static final int Spinner_popupTheme = 9117;
        /**
         * State and StateSet are separate groups, and StateListDrawable and StateListDrawableItem
         * sit between them. The sort compares whole group names, so StateL comes before StateS.
         */
        public static final int State_android_id = 9118;
        public static final int State_constraints = 9119;
        public static final int StateListDrawable_android_constantSize = 9120;
        public static final int StateListDrawable_android_dither = 9121;
        public static final int StateListDrawable_android_enterFadeDuration = 9122;
        public static final int StateListDrawable_android_exitFadeDuration = 9123;
        public static final int StateListDrawable_android_variablePadding = 9124;
        public static final int StateListDrawable_android_visible = 9125;
        public static final int StateListDrawableItem_android_drawable = 9126;
        public static final int StateSet_defaultState = 9127;
        public static final int StoreHouseHeader_shhDropHeight = 9128;
        public static final int StoreHouseHeader_shhEnableFadeAnimation = 9129;
        public static final int StoreHouseHeader_shhLineWidth = 9130;
        public static final int StoreHouseHeader_shhText = 9131;
        public static final int SwitchCompat_android_textOff = 9132;
        public static final int SwitchCompat_android_textOn = 9133;
        public static final int SwitchCompat_android_thumb = 9134;
        public static final int SwitchCompat_showText = 9135;
        public static final int SwitchCompat_splitTrack = 9136;
        public static final int SwitchCompat_switchMinWidth = 9137;
        public static final int SwitchCompat_switchPadding = 9138;
        public static final int SwitchCompat_switchTextAppearance = 9139;
        public static final int SwitchCompat_thumbTextPadding = 9140;
        public static final int SwitchCompat_thumbTint = 9141;
        public static final int SwitchCompat_thumbTintMode = 9142;
        public static final int SwitchCompat_track = 9143;
        public static final int SwitchCompat_trackTint = 9144;
        public static final int SwitchCompat_trackTintMode = 9145;
        public static final int SwitchMaterial_useMaterialThemeColors = 9146;
        /**
         * 开关设置项属性
         */
        public static final int SwitchSettingView_contentMarginBottom = 9147;
        /**
         * The note above contentMarginBottom, switch setting item attributes, covers all six
         * SwitchSettingView names from contentMarginBottom to switchTitle, numbers 9147 to 9152.
         */
        public static final int SwitchSettingView_contentMarginTop = 9148;
        public static final int SwitchSettingView_ignorePressEffect = 9149;
        public static final int SwitchSettingView_showDivider = 9150;
        public static final int SwitchSettingView_switchContentHint = 9151;
        public static final int SwitchSettingView_switchTitle = 9152;
        public static final int TabItem_android_icon = 9153;
        public static final int TabItem_android_layout = 9154;
        public static final int TabItem_android_text = 9155;
        public static final int TabLayout_tabBackground = 9156;
        public static final int TabLayout_tabContentStart = 9157;
        public static final int TabLayout_tabGravity = 9158;
        public static final int TabLayout_tabIconTint = 9159;
        public static final int TabLayout_tabIconTintMode = 9160;
        public static final int TabLayout_tabIndicator = 9161;
        public static final int TabLayout_tabIndicatorAnimationDuration = 9162;
        public static final int TabLayout_tabIndicatorAnimationMode = 9163;
        public static final int TabLayout_tabIndicatorColor = 9164;
        public static final int TabLayout_tabIndicatorFullWidth = 9165;
        public static final int TabLayout_tabIndicatorGravity = 9166;
        public static final int TabLayout_tabIndicatorHeight = 9167;
        public static final int TabLayout_tabInlineLabel = 9168;
        public static final int TabLayout_tabMaxWidth = 9169;
        public static final int TabLayout_tabMinWidth = 9170;
        public static final int TabLayout_tabMode = 9171;
        public static final int TabLayout_tabPadding = 9172;
        public static final int TabLayout_tabPaddingBottom = 9173;
        public static final int TabLayout_tabPaddingEnd = 9174;
        public static final int TabLayout_tabPaddingStart = 9175;
        public static final int TabLayout_tabPaddingTop = 9176;
        public static final int TabLayout_tabRippleColor = 9177;
        public static final int TabLayout_tabSelectedTextColor = 9178;
        public static final int TabLayout_tabTextAppearance = 9179;
        public static final int TabLayout_tabTextColor = 9180;
        public static final int TabLayout_tabUnboundedRipple = 9181;
        public static final int TaurusHeader_thPrimaryColor = 9182;
        public static final int TextAppearance_android_fontFamily = 9183;
        public static final int TextAppearance_android_shadowColor = 9184;
        public static final int TextAppearance_android_shadowDx = 9185;
        public static final int TextAppearance_android_shadowDy = 9186;
        public static final int TextAppearance_android_shadowRadius = 9187;
        public static final int TextAppearance_android_textColor = 9188;
        public static final int TextAppearance_android_textColorHint = 9189;
        public static final int TextAppearance_android_textColorLink = 9190;
        public static final int TextAppearance_android_textFontWeight = 9191;
        public static final int TextAppearance_android_textSize = 9192;
        public static final int TextAppearance_android_textStyle = 9193;
        public static final int TextAppearance_android_typeface = 9194;
        public static final int TextAppearance_fontFamily = 9195;
        public static final int TextAppearance_fontVariationSettings = 9196;
        public static final int TextAppearance_textAllCaps = 9197;
        public static final int TextAppearance_textLocale = 9198;
        public static final int TextEffects_android_fontFamily = 9199;
        public static final int TextEffects_android_shadowColor = 9200;
        public static final int TextEffects_android_shadowDx = 9201;
        public static final int TextEffects_android_shadowDy = 9202;
        public static final int TextEffects_android_shadowRadius = 9203;
        public static final int TextEffects_android_text = 9204;
        public static final int TextEffects_android_textSize = 9205;
        public static final int TextEffects_android_textStyle = 9206;
        public static final int TextEffects_android_typeface = 9207;
        public static final int TextEffects_borderRound = 9208;
        public static final int TextEffects_borderRoundPercent = 9209;
        public static final int TextEffects_textFillColor = 9210;
        public static final int TextEffects_textOutlineColor = 9211;
        public static final int TextEffects_textOutlineThickness = 9212;
        public static final int TextInputEditText_textInputLayoutFocusedRectEnabled = 9213;
        public static final int TextInputLayout_android_enabled = 9214;
        public static final int TextInputLayout_android_hint = 9215;
        public static final int TextInputLayout_android_maxWidth = 9216;
        public static final int TextInputLayout_android_minWidth = 9217;
        public static final int TextInputLayout_android_textColorHint = 9218;
        public static final int TextInputLayout_boxBackgroundColor = 9219;
        public static final int TextInputLayout_boxBackgroundMode = 9220;
        public static final int TextInputLayout_boxCollapsedPaddingTop = 9221;
        public static final int TextInputLayout_boxCornerRadiusBottomEnd = 9222;
        public static final int TextInputLayout_boxCornerRadiusBottomStart = 9223;
        public static final int TextInputLayout_boxCornerRadiusTopEnd = 9224;
        public static final int TextInputLayout_boxCornerRadiusTopStart = 9225;
        public static final int TextInputLayout_boxStrokeColor = 9226;
        public static final int TextInputLayout_boxStrokeErrorColor = 9227;
        public static final int TextInputLayout_boxStrokeWidth = 9228;
        public static final int TextInputLayout_boxStrokeWidthFocused = 9229;
        public static final int TextInputLayout_counterEnabled = 9230;
        public static final int TextInputLayout_counterMaxLength = 9231;
        public static final int TextInputLayout_counterOverflowTextAppearance = 9232;
        public static final int TextInputLayout_counterOverflowTextColor = 9233;
        public static final int TextInputLayout_counterTextAppearance = 9234;
        public static final int TextInputLayout_counterTextColor = 9235;
        public static final int TextInputLayout_endIconCheckable = 9236;
        public static final int TextInputLayout_endIconContentDescription = 9237;
        public static final int TextInputLayout_endIconDrawable = 9238;
        public static final int TextInputLayout_endIconMode = 9239;
        public static final int TextInputLayout_endIconTint = 9240;
        public static final int TextInputLayout_endIconTintMode = 9241;
        public static final int TextInputLayout_errorContentDescription = 9242;
        public static final int TextInputLayout_errorEnabled = 9243;
        public static final int TextInputLayout_errorIconDrawable = 9244;
        public static final int TextInputLayout_errorIconTint = 9245;
        public static final int TextInputLayout_errorIconTintMode = 9246;
        public static final int TextInputLayout_errorTextAppearance = 9247;
        public static final int TextInputLayout_errorTextColor = 9248;
        public static final int TextInputLayout_expandedHintEnabled = 9249;
        public static final int TextInputLayout_helperText = 9250;
        public static final int TextInputLayout_helperTextEnabled = 9251;
        public static final int TextInputLayout_helperTextTextAppearance = 9252;
        public static final int TextInputLayout_helperTextTextColor = 9253;
        public static final int TextInputLayout_hintAnimationEnabled = 9254;
        public static final int TextInputLayout_hintEnabled = 9255;
        public static final int TextInputLayout_hintTextAppearance = 9256;
        public static final int TextInputLayout_hintTextColor = 9257;
        public static final int TextInputLayout_passwordToggleContentDescription = 9258;
        public static final int TextInputLayout_passwordToggleDrawable = 9259;
        public static final int TextInputLayout_passwordToggleEnabled = 9260;
        public static final int TextInputLayout_passwordToggleTint = 9261;
        public static final int TextInputLayout_passwordToggleTintMode = 9262;
        public static final int TextInputLayout_placeholderText = 9263;
        public static final int TextInputLayout_placeholderTextAppearance = 9264;
        public static final int TextInputLayout_placeholderTextColor = 9265;
        public static final int TextInputLayout_prefixText = 9266;
        public static final int TextInputLayout_prefixTextAppearance = 9267;
        public static final int TextInputLayout_prefixTextColor = 9268;
        public static final int TextInputLayout_shapeAppearance = 9269;
        public static final int TextInputLayout_shapeAppearanceOverlay = 9270;
        public static final int TextInputLayout_startIconCheckable = 9271;
        public static final int TextInputLayout_startIconContentDescription = 9272;
        public static final int TextInputLayout_startIconDrawable = 9273;
        public static final int TextInputLayout_startIconTint = 9274;
        public static final int TextInputLayout_startIconTintMode = 9275;
        public static final int TextInputLayout_suffixText = 9276;
        public static final int TextInputLayout_suffixTextAppearance = 9277;
        public static final int TextInputLayout_suffixTextColor = 9278;
        public static final int ThemeEnforcement_android_textAppearance = 9279;
        public static final int ThemeEnforcement_enforceMaterialTheme = 9280;
        public static final int ThemeEnforcement_enforceTextAppearance = 9281;
        public static final int Toolbar_android_gravity = 9282;
        public static final int Toolbar_android_minHeight = 9283;
        public static final int Toolbar_buttonGravity = 9284;
        public static final int Toolbar_collapseContentDescription = 9285;
        public static final int Toolbar_collapseIcon = 9286;
        public static final int Toolbar_contentInsetEnd = 9287;
        public static final int Toolbar_contentInsetEndWithActions = 9288;
        public static final int Toolbar_contentInsetLeft = 9289;
        public static final int Toolbar_contentInsetRight = 9290;
        public static final int Toolbar_contentInsetStart = 9291;
        public static final int Toolbar_contentInsetStartWithNavigation = 9292;
        public static final int Toolbar_logo = 9293;
        public static final int Toolbar_logoDescription = 9294;
        public static final int Toolbar_maxButtonHeight = 9295;
        public static final int Toolbar_menu = 9296;
        public static final int Toolbar_navigationContentDescription = 9297;
        public static final int Toolbar_navigationIcon = 9298;
        public static final int Toolbar_popupTheme = 9299;
        public static final int Toolbar_subtitle = 9300;
        public static final int Toolbar_subtitleTextAppearance = 9301;
        public static final int Toolbar_subtitleTextColor = 9302;
        public static final int Toolbar_title = 9303;
        public static final int Toolbar_titleMargin = 9304;
        public static final int Toolbar_titleMarginBottom = 9305;
        public static final int Toolbar_titleMarginEnd = 9306;
        public static final int Toolbar_titleMarginStart = 9307;
        public static final int Toolbar_titleMarginTop = 9308;
        public static final int Toolbar_titleMargins = 9309;
        public static final int Toolbar_titleTextAppearance = 9310;
        public static final int Toolbar_titleTextColor = 9311;
        public static final int Tooltip_android_layout_margin = 9312;
        public static final int Tooltip_android_minHeight = 9313;
        public static final int Tooltip_android_minWidth = 9314;
        public static final int Tooltip_android_padding = 9315;
        public static final int Tooltip_android_text = 9316;
        public static final int Tooltip_android_textAppearance = 9317;
        public static final int Tooltip_android_textColor = 9318;
        public static final int Tooltip_backgroundTint = 9319;
        public static final int Transform_android_elevation = 9320;
        public static final int Transform_android_rotation = 9321;
        public static final int Transform_android_rotationX = 9322;
        /**
         * This is the last and highest value. 9323 − 8970 + 1 = 354 entries in this class, one per
         * number. An entry added after it, in sort order, continues the run at 9324.
         */
        public static final int Transform_android_rotationY = 9323;
    }
}
