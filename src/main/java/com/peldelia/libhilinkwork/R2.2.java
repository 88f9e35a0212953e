package com.peldelia.libhilinkwork;

/**
 * Holder for generated integer constants. Every field is public static final int with a literal
 * value, so it is a compile-time constant. The compiler copies the number into each class that
 * reads it. Changing a value here does not reach those classes until they are recompiled as well.
 * Because the values are constant expressions, they can also be used as case labels and annotation
 * arguments.
 */
public final class R2 {
    /**
     * The values in this group rise by exactly one per field, in declaration order. Fields are
     * grouped by the leading name before the attribute part. Each value is distinct from every
     * other value in this class, which is what lets them share one switch statement without a
     * duplicate-label compile error. Any field added here must keep that uniqueness.
     */
    public static final class styleable {
        /**
         * The run starts at 7610 and goes up by one for each line until
         * CompoundButton_buttonTintMode at 7785.
         */
        public static final int CalendarView_week_bar_height = 7610;
        public static final int CalendarView_week_bar_view = 7611;
        public static final int CalendarView_week_line_background = 7612;
        public static final int CalendarView_week_line_margin = 7613;
        public static final int CalendarView_week_start_with = 7614;
        public static final int CalendarView_week_text_color = 7615;
        public static final int CalendarView_week_text_size = 7616;
        public static final int CalendarView_week_view = 7617;
        public static final int CalendarView_week_view_scrollable = 7618;
        public static final int CalendarView_year_view_background = 7619;
        public static final int CalendarView_year_view_day_text_color = 7620;
        public static final int CalendarView_year_view_day_text_size = 7621;
        public static final int CalendarView_year_view_month_text_color = 7622;
        public static final int CalendarView_year_view_month_text_size = 7623;
        public static final int CalendarView_year_view_scheme_color = 7624;
        public static final int CalendarView_year_view_scrollable = 7625;
        /**
         * Group boundaries do not restart the numbering. The group starting here simply takes the
         * next value after the last CalendarView field, 7625 + 1 = 7626.
         */
        public static final int Capability_queryPatterns = 7626;
        public static final int Capability_shortcutMatchRequired = 7627;
        /**
         * The android_-prefixed names and the plain names are separate constants with separate
         * values. For example, CardView_android_minHeight is 7628 and CardView_cardBackgroundColor
         * is 7630. Code has to pick the exact field it means.
         */
        public static final int CardView_android_minHeight = 7628;
        public static final int CardView_android_minWidth = 7629;
        public static final int CardView_cardBackgroundColor = 7630;
        public static final int CardView_cardCornerRadius = 7631;
        public static final int CardView_cardElevation = 7632;
        public static final int CardView_cardMaxElevation = 7633;
        public static final int CardView_cardPreventCornerOverlap = 7634;
        public static final int CardView_cardUseCompatPadding = 7635;
        public static final int CardView_contentPadding = 7636;
        public static final int CardView_contentPaddingBottom = 7637;
        public static final int CardView_contentPaddingLeft = 7638;
        public static final int CardView_contentPaddingRight = 7639;
        public static final int CardView_contentPaddingTop = 7640;
        public static final int Carousel_carousel_backwardTransition = 7641;
        public static final int Carousel_carousel_emptyViewsBehavior = 7642;
        public static final int Carousel_carousel_firstView = 7643;
        public static final int Carousel_carousel_forwardTransition = 7644;
        public static final int Carousel_carousel_infinite = 7645;
        public static final int Carousel_carousel_nextState = 7646;
        public static final int Carousel_carousel_previousState = 7647;
        public static final int Carousel_carousel_touchUpMode = 7648;
        public static final int Carousel_carousel_touchUp_dampeningFactor = 7649;
        public static final int Carousel_carousel_touchUp_velocityThreshold = 7650;
        public static final int CheckedTextView_android_checkMark = 7651;
        public static final int CheckedTextView_checkMarkCompat = 7652;
        public static final int CheckedTextView_checkMarkTint = 7653;
        public static final int CheckedTextView_checkMarkTintMode = 7654;
        public static final int Chip_android_checkable = 7655;
        public static final int Chip_android_ellipsize = 7656;
        public static final int Chip_android_maxWidth = 7657;
        public static final int Chip_android_text = 7658;
        public static final int Chip_android_textAppearance = 7659;
        public static final int Chip_android_textColor = 7660;
        public static final int Chip_android_textSize = 7661;
        public static final int Chip_checkedIcon = 7662;
        public static final int Chip_checkedIconEnabled = 7663;
        public static final int Chip_checkedIconTint = 7664;
        public static final int Chip_checkedIconVisible = 7665;
        public static final int Chip_chipBackgroundColor = 7666;
        public static final int Chip_chipCornerRadius = 7667;
        public static final int Chip_chipEndPadding = 7668;
        public static final int Chip_chipIcon = 7669;
        public static final int Chip_chipIconEnabled = 7670;
        public static final int Chip_chipIconSize = 7671;
        public static final int Chip_chipIconTint = 7672;
        public static final int Chip_chipIconVisible = 7673;
        public static final int Chip_chipMinHeight = 7674;
        public static final int Chip_chipMinTouchTargetSize = 7675;
        public static final int Chip_chipStartPadding = 7676;
        public static final int Chip_chipStrokeColor = 7677;
        public static final int Chip_chipStrokeWidth = 7678;
        public static final int Chip_chipSurfaceColor = 7679;
        public static final int Chip_closeIcon = 7680;
        public static final int Chip_closeIconEnabled = 7681;
        public static final int Chip_closeIconEndPadding = 7682;
        public static final int Chip_closeIconSize = 7683;
        public static final int Chip_closeIconStartPadding = 7684;
        public static final int Chip_closeIconTint = 7685;
        public static final int Chip_closeIconVisible = 7686;
        public static final int Chip_ensureMinTouchTargetSize = 7687;
        public static final int Chip_hideMotionSpec = 7688;
        public static final int Chip_iconEndPadding = 7689;
        public static final int Chip_iconStartPadding = 7690;
        public static final int Chip_rippleColor = 7691;
        public static final int Chip_shapeAppearance = 7692;
        public static final int Chip_shapeAppearanceOverlay = 7693;
        public static final int Chip_showMotionSpec = 7694;
        public static final int Chip_textEndPadding = 7695;
        public static final int Chip_textStartPadding = 7696;
        public static final int ChipGroup_checkedChip = 7697;
        public static final int ChipGroup_chipSpacing = 7698;
        public static final int ChipGroup_chipSpacingHorizontal = 7699;
        public static final int ChipGroup_chipSpacingVertical = 7700;
        public static final int ChipGroup_selectionRequired = 7701;
        public static final int ChipGroup_singleLine = 7702;
        public static final int ChipGroup_singleSelection = 7703;
        public static final int CircularProgressIndicator_indicatorDirectionCircular = 7704;
        public static final int CircularProgressIndicator_indicatorInset = 7705;
        public static final int CircularProgressIndicator_indicatorSize = 7706;
        /**
         * The same attribute name appears under more than one group with a different value.
         * ClassicsFooter_srlAccentColor is 7707 here, while ClassicsHeader_srlAccentColor is 7725.
         * Code for one group that uses the other group's field gets a different number.
         */
        public static final int ClassicsFooter_srlAccentColor = 7707;
        public static final int ClassicsFooter_srlClassicsSpinnerStyle = 7708;
        public static final int ClassicsFooter_srlDrawableArrow = 7709;
        public static final int ClassicsFooter_srlDrawableArrowSize = 7710;
        public static final int ClassicsFooter_srlDrawableMarginRight = 7711;
        public static final int ClassicsFooter_srlDrawableProgress = 7712;
        public static final int ClassicsFooter_srlDrawableProgressSize = 7713;
        public static final int ClassicsFooter_srlDrawableSize = 7714;
        public static final int ClassicsFooter_srlFinishDuration = 7715;
        public static final int ClassicsFooter_srlPrimaryColor = 7716;
        public static final int ClassicsFooter_srlTextFailed = 7717;
        public static final int ClassicsFooter_srlTextFinish = 7718;
        public static final int ClassicsFooter_srlTextLoading = 7719;
        public static final int ClassicsFooter_srlTextNothing = 7720;
        public static final int ClassicsFooter_srlTextPulling = 7721;
        public static final int ClassicsFooter_srlTextRefreshing = 7722;
        public static final int ClassicsFooter_srlTextRelease = 7723;
        public static final int ClassicsFooter_srlTextSizeTitle = 7724;
        /**
         * This group repeats most of the ClassicsFooter attribute names but starts at 7725. Every
         * repeated name is offset by 18 from its footer counterpart only while both lists keep the
         * same order. ClassicsHeader_srlEnableLastTime, at 7733, sits between names that the
         * footer group lists next to each other. From that point on the header values no longer
         * line up with the footer ones by a fixed offset.
         */
        public static final int ClassicsHeader_srlAccentColor = 7725;
        public static final int ClassicsHeader_srlClassicsSpinnerStyle = 7726;
        public static final int ClassicsHeader_srlDrawableArrow = 7727;
        public static final int ClassicsHeader_srlDrawableArrowSize = 7728;
        public static final int ClassicsHeader_srlDrawableMarginRight = 7729;
        public static final int ClassicsHeader_srlDrawableProgress = 7730;
        public static final int ClassicsHeader_srlDrawableProgressSize = 7731;
        public static final int ClassicsHeader_srlDrawableSize = 7732;
        public static final int ClassicsHeader_srlEnableLastTime = 7733;
        public static final int ClassicsHeader_srlFinishDuration = 7734;
        public static final int ClassicsHeader_srlPrimaryColor = 7735;
        public static final int ClassicsHeader_srlTextFailed = 7736;
        public static final int ClassicsHeader_srlTextFinish = 7737;
        public static final int ClassicsHeader_srlTextLoading = 7738;
        public static final int ClassicsHeader_srlTextPulling = 7739;
        public static final int ClassicsHeader_srlTextRefreshing = 7740;
        public static final int ClassicsHeader_srlTextRelease = 7741;
        public static final int ClassicsHeader_srlTextSecondary = 7742;
        public static final int ClassicsHeader_srlTextSizeTime = 7743;
        public static final int ClassicsHeader_srlTextSizeTitle = 7744;
        public static final int ClassicsHeader_srlTextTimeMarginTop = 7745;
        public static final int ClassicsHeader_srlTextUpdate = 7746;
        public static final int ClockFaceView_clockFaceBackgroundColor = 7747;
        public static final int ClockFaceView_clockNumberTextColor = 7748;
        public static final int ClockHandView_clockHandColor = 7749;
        public static final int ClockHandView_materialCircleRadius = 7750;
        public static final int ClockHandView_selectorSize = 7751;
        public static final int CollapsingToolbarLayout_collapsedTitleGravity = 7752;
        public static final int CollapsingToolbarLayout_collapsedTitleTextAppearance = 7753;
        public static final int CollapsingToolbarLayout_collapsedTitleTextColor = 7754;
        public static final int CollapsingToolbarLayout_contentScrim = 7755;
        public static final int CollapsingToolbarLayout_expandedTitleGravity = 7756;
        public static final int CollapsingToolbarLayout_expandedTitleMargin = 7757;
        public static final int CollapsingToolbarLayout_expandedTitleMarginBottom = 7758;
        public static final int CollapsingToolbarLayout_expandedTitleMarginEnd = 7759;
        public static final int CollapsingToolbarLayout_expandedTitleMarginStart = 7760;
        public static final int CollapsingToolbarLayout_expandedTitleMarginTop = 7761;
        public static final int CollapsingToolbarLayout_expandedTitleTextAppearance = 7762;
        public static final int CollapsingToolbarLayout_expandedTitleTextColor = 7763;
        public static final int CollapsingToolbarLayout_extraMultilineHeightEnabled = 7764;
        public static final int CollapsingToolbarLayout_forceApplySystemWindowInsetTop = 7765;
        public static final int CollapsingToolbarLayout_maxLines = 7766;
        public static final int CollapsingToolbarLayout_scrimAnimationDuration = 7767;
        public static final int CollapsingToolbarLayout_scrimVisibleHeightTrigger = 7768;
        public static final int CollapsingToolbarLayout_statusBarScrim = 7769;
        public static final int CollapsingToolbarLayout_title = 7770;
        public static final int CollapsingToolbarLayout_titleCollapseMode = 7771;
        public static final int CollapsingToolbarLayout_titleEnabled = 7772;
        public static final int CollapsingToolbarLayout_titlePositionInterpolator = 7773;
        public static final int CollapsingToolbarLayout_toolbarId = 7774;
        public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = 7775;
        public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 7776;
        /**
         * ColorStateListItem_alpha (7777) and ColorStateListItem_android_alpha (7778) are two
         * constants. The same holds for lStar and android_lStar at 7781 and 7780. Which one a
         * caller reads matters.
         */
        public static final int ColorStateListItem_alpha = 7777;
        public static final int ColorStateListItem_android_alpha = 7778;
        public static final int ColorStateListItem_android_color = 7779;
        public static final int ColorStateListItem_android_lStar = 7780;
        public static final int ColorStateListItem_lStar = 7781;
        public static final int CompoundButton_android_button = 7782;
        public static final int CompoundButton_buttonCompat = 7783;
        public static final int CompoundButton_buttonTint = 7784;
        public static final int CompoundButton_buttonTintMode = 7785;
        /**
         * The numbering is not contiguous across the class. The value here is 7911, while the
         * field just above ends at 7785, so 125 values (7786 through 7910) are not used by any
         * field in this class. Code must not derive one constant from another by adding an offset
         * or by assuming the next field is one higher.
         */
        public static final int ConstraintLayout_Layout_android_elevation = 7911;
        /**
         * From here the ConstraintLayout_Layout group again rises by one per field, from 7911 to
         * 8025, in the listed order.
         */
        public static final int ConstraintLayout_Layout_android_layout_height = 7912;
        public static final int ConstraintLayout_Layout_android_layout_margin = 7913;
        public static final int ConstraintLayout_Layout_android_layout_marginBottom = 7914;
        public static final int ConstraintLayout_Layout_android_layout_marginEnd = 7915;
        public static final int ConstraintLayout_Layout_android_layout_marginHorizontal = 7916;
        public static final int ConstraintLayout_Layout_android_layout_marginLeft = 7917;
        public static final int ConstraintLayout_Layout_android_layout_marginRight = 7918;
        public static final int ConstraintLayout_Layout_android_layout_marginStart = 7919;
        public static final int ConstraintLayout_Layout_android_layout_marginTop = 7920;
        public static final int ConstraintLayout_Layout_android_layout_marginVertical = 7921;
        public static final int ConstraintLayout_Layout_android_layout_width = 7922;
        public static final int ConstraintLayout_Layout_android_maxHeight = 7923;
        public static final int ConstraintLayout_Layout_android_maxWidth = 7924;
        public static final int ConstraintLayout_Layout_android_minHeight = 7925;
        public static final int ConstraintLayout_Layout_android_minWidth = 7926;
        public static final int ConstraintLayout_Layout_android_orientation = 7927;
        public static final int ConstraintLayout_Layout_android_padding = 7928;
        public static final int ConstraintLayout_Layout_android_paddingBottom = 7929;
        public static final int ConstraintLayout_Layout_android_paddingEnd = 7930;
        public static final int ConstraintLayout_Layout_android_paddingLeft = 7931;
        public static final int ConstraintLayout_Layout_android_paddingRight = 7932;
        public static final int ConstraintLayout_Layout_android_paddingStart = 7933;
        public static final int ConstraintLayout_Layout_android_paddingTop = 7934;
        public static final int ConstraintLayout_Layout_android_visibility = 7935;
        public static final int ConstraintLayout_Layout_barrierAllowsGoneWidgets = 7936;
        public static final int ConstraintLayout_Layout_barrierDirection = 7937;
        public static final int ConstraintLayout_Layout_barrierMargin = 7938;
        public static final int ConstraintLayout_Layout_chainUseRtl = 7939;
        public static final int ConstraintLayout_Layout_circularflow_angles = 7940;
        public static final int ConstraintLayout_Layout_circularflow_defaultAngle = 7941;
        public static final int ConstraintLayout_Layout_circularflow_defaultRadius = 7942;
        public static final int ConstraintLayout_Layout_circularflow_radiusInDP = 7943;
        public static final int ConstraintLayout_Layout_circularflow_viewCenter = 7944;
        public static final int ConstraintLayout_Layout_constraintSet = 7945;
        public static final int ConstraintLayout_Layout_constraint_referenced_ids = 7946;
        public static final int ConstraintLayout_Layout_constraint_referenced_tags = 7947;
        public static final int ConstraintLayout_Layout_flow_firstHorizontalBias = 7948;
        public static final int ConstraintLayout_Layout_flow_firstHorizontalStyle = 7949;
        public static final int ConstraintLayout_Layout_flow_firstVerticalBias = 7950;
        public static final int ConstraintLayout_Layout_flow_firstVerticalStyle = 7951;
        public static final int ConstraintLayout_Layout_flow_horizontalAlign = 7952;
        public static final int ConstraintLayout_Layout_flow_horizontalBias = 7953;
        public static final int ConstraintLayout_Layout_flow_horizontalGap = 7954;
        public static final int ConstraintLayout_Layout_flow_horizontalStyle = 7955;
        public static final int ConstraintLayout_Layout_flow_lastHorizontalBias = 7956;
        public static final int ConstraintLayout_Layout_flow_lastHorizontalStyle = 7957;
        public static final int ConstraintLayout_Layout_flow_lastVerticalBias = 7958;
        public static final int ConstraintLayout_Layout_flow_lastVerticalStyle = 7959;
        public static final int ConstraintLayout_Layout_flow_maxElementsWrap = 7960;
        public static final int ConstraintLayout_Layout_flow_verticalAlign = 7961;
        public static final int ConstraintLayout_Layout_flow_verticalBias = 7962;
        public static final int ConstraintLayout_Layout_flow_verticalGap = 7963;
        public static final int ConstraintLayout_Layout_flow_verticalStyle = 7964;
        public static final int ConstraintLayout_Layout_flow_wrapMode = 7965;
        public static final int ConstraintLayout_Layout_guidelineUseRtl = 7966;
        public static final int ConstraintLayout_Layout_layoutDescription = 7967;
        public static final int ConstraintLayout_Layout_layout_constrainedHeight = 7968;
        public static final int ConstraintLayout_Layout_layout_constrainedWidth = 7969;
        public static final int ConstraintLayout_Layout_layout_constraintBaseline_creator = 7970;
        public static final int ConstraintLayout_Layout_layout_constraintBaseline_toBaselineOf = 7971;
        public static final int ConstraintLayout_Layout_layout_constraintBaseline_toBottomOf = 7972;
        public static final int ConstraintLayout_Layout_layout_constraintBaseline_toTopOf = 7973;
        public static final int ConstraintLayout_Layout_layout_constraintBottom_creator = 7974;
        public static final int ConstraintLayout_Layout_layout_constraintBottom_toBottomOf = 7975;
        public static final int ConstraintLayout_Layout_layout_constraintBottom_toTopOf = 7976;
        public static final int ConstraintLayout_Layout_layout_constraintCircle = 7977;
        public static final int ConstraintLayout_Layout_layout_constraintCircleAngle = 7978;
        public static final int ConstraintLayout_Layout_layout_constraintCircleRadius = 7979;
        public static final int ConstraintLayout_Layout_layout_constraintDimensionRatio = 7980;
        public static final int ConstraintLayout_Layout_layout_constraintEnd_toEndOf = 7981;
        public static final int ConstraintLayout_Layout_layout_constraintEnd_toStartOf = 7982;
        public static final int ConstraintLayout_Layout_layout_constraintGuide_begin = 7983;
        public static final int ConstraintLayout_Layout_layout_constraintGuide_end = 7984;
        public static final int ConstraintLayout_Layout_layout_constraintGuide_percent = 7985;
        public static final int ConstraintLayout_Layout_layout_constraintHeight = 7986;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_default = 7987;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_max = 7988;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_min = 7989;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_percent = 7990;
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_bias = 7991;
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_chainStyle = 7992;
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_weight = 7993;
        public static final int ConstraintLayout_Layout_layout_constraintLeft_creator = 7994;
        public static final int ConstraintLayout_Layout_layout_constraintLeft_toLeftOf = 7995;
        public static final int ConstraintLayout_Layout_layout_constraintLeft_toRightOf = 7996;
        public static final int ConstraintLayout_Layout_layout_constraintRight_creator = 7997;
        public static final int ConstraintLayout_Layout_layout_constraintRight_toLeftOf = 7998;
        public static final int ConstraintLayout_Layout_layout_constraintRight_toRightOf = 7999;
        public static final int ConstraintLayout_Layout_layout_constraintStart_toEndOf = 8000;
        public static final int ConstraintLayout_Layout_layout_constraintStart_toStartOf = 8001;
        public static final int ConstraintLayout_Layout_layout_constraintTag = 8002;
        public static final int ConstraintLayout_Layout_layout_constraintTop_creator = 8003;
        public static final int ConstraintLayout_Layout_layout_constraintTop_toBottomOf = 8004;
        public static final int ConstraintLayout_Layout_layout_constraintTop_toTopOf = 8005;
        public static final int ConstraintLayout_Layout_layout_constraintVertical_bias = 8006;
        public static final int ConstraintLayout_Layout_layout_constraintVertical_chainStyle = 8007;
        public static final int ConstraintLayout_Layout_layout_constraintVertical_weight = 8008;
        public static final int ConstraintLayout_Layout_layout_constraintWidth = 8009;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_default = 8010;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_max = 8011;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_min = 8012;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_percent = 8013;
        public static final int ConstraintLayout_Layout_layout_editor_absoluteX = 8014;
        public static final int ConstraintLayout_Layout_layout_editor_absoluteY = 8015;
        public static final int ConstraintLayout_Layout_layout_goneMarginBaseline = 8016;
        public static final int ConstraintLayout_Layout_layout_goneMarginBottom = 8017;
        public static final int ConstraintLayout_Layout_layout_goneMarginEnd = 8018;
        public static final int ConstraintLayout_Layout_layout_goneMarginLeft = 8019;
        public static final int ConstraintLayout_Layout_layout_goneMarginRight = 8020;
        public static final int ConstraintLayout_Layout_layout_goneMarginStart = 8021;
        public static final int ConstraintLayout_Layout_layout_goneMarginTop = 8022;
        public static final int ConstraintLayout_Layout_layout_marginBaseline = 8023;
        public static final int ConstraintLayout_Layout_layout_optimizationLevel = 8024;
        public static final int ConstraintLayout_Layout_layout_wrapBehaviorInParent = 8025;
        /**
         * Several groups share the ConstraintLayout prefix, including ConstraintLayout_Layout,
         * ConstraintLayout_ReactiveGuide and ConstraintLayout_placeholder. Their values follow on
         * from each other with no gap: 8025 is followed by 8026 here. A shared prefix does not
         * mean a shared range.
         */
        public static final int ConstraintLayout_ReactiveGuide_reactiveGuide_animateChange = 8026;
        public static final int ConstraintLayout_ReactiveGuide_reactiveGuide_applyToAllConstraintSets = 8027;
        public static final int ConstraintLayout_ReactiveGuide_reactiveGuide_applyToConstraintSet = 8028;
        public static final int ConstraintLayout_ReactiveGuide_reactiveGuide_valueId = 8029;
        /**
         * The attribute name placeholder appears twice in the field below this one, as group and
         * as attribute. The field name is used exactly as written. It is a separate constant from
         * ConstraintLayout_placeholder_content at 8030.
         */
        public static final int ConstraintLayout_placeholder_content = 8030;
        public static final int ConstraintLayout_placeholder_placeholder_emptyVisibility = 8031;
        /**
         * ConstraintOverride repeats many attribute names from ConstraintLayout_Layout with
         * different values. For example, android_elevation is 7911 there and 8033 here, so the
         * fields are not interchangeable.
         */
        public static final int ConstraintOverride_android_alpha = 8032;
        public static final int ConstraintOverride_android_elevation = 8033;
        public static final int ConstraintOverride_android_id = 8034;
        public static final int ConstraintOverride_android_layout_height = 8035;
        public static final int ConstraintOverride_android_layout_marginBottom = 8036;
        public static final int ConstraintOverride_android_layout_marginEnd = 8037;
        public static final int ConstraintOverride_android_layout_marginLeft = 8038;
        public static final int ConstraintOverride_android_layout_marginRight = 8039;
        public static final int ConstraintOverride_android_layout_marginStart = 8040;
        public static final int ConstraintOverride_android_layout_marginTop = 8041;
        public static final int ConstraintOverride_android_layout_width = 8042;
        public static final int ConstraintOverride_android_maxHeight = 8043;
        public static final int ConstraintOverride_android_maxWidth = 8044;
        public static final int ConstraintOverride_android_minHeight = 8045;
        public static final int ConstraintOverride_android_minWidth = 8046;
        public static final int ConstraintOverride_android_orientation = 8047;
        public static final int ConstraintOverride_android_rotation = 8048;
        public static final int ConstraintOverride_android_rotationX = 8049;
        public static final int ConstraintOverride_android_rotationY = 8050;
        /**
         * The class closes after 8051. Any constant added after it must use a value not already
         * taken anywhere above, or switch statements that list these fields together will stop
         * compiling.
         */
        public static final int ConstraintOverride_android_scaleX = 8051;
    }
}
