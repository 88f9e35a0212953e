package com.peldelia.libhilinkwork;

/**
 * Every member here is a public static final int with a literal value, so each one is a
 * compile-time constant. Java copies such values into any class that references them. If a value
 * here changes, a class compiled against the old value keeps using the old number until it is
 * recompiled. Being constant expressions, these names can also appear as switch case labels and as
 * annotation arguments.
 */
public final class R2 {
    /**
     * Each name is a group prefix, an underscore, then the attribute name. An "android_" segment
     * is part of the attribute name and stays as written. The nested class is static, so a
     * constant is read as R2.styleable.Name without any R2 instance. The 332 values run from 7278
     * through 7609, and no two names share one.
     */
    public static final class styleable {
        /**
         * The ActionBar group spans 7278 to 7306, which is 29 entries. The numbering does not
         * restart at zero for each group. The next group starts at 7307, one past this group's
         * last value.
         */
        public static final int ActionBar_background = 7278;
        public static final int ActionBar_backgroundSplit = 7279;
        public static final int ActionBar_backgroundStacked = 7280;
        public static final int ActionBar_contentInsetEnd = 7281;
        public static final int ActionBar_contentInsetEndWithActions = 7282;
        public static final int ActionBar_contentInsetLeft = 7283;
        public static final int ActionBar_contentInsetRight = 7284;
        public static final int ActionBar_contentInsetStart = 7285;
        public static final int ActionBar_contentInsetStartWithNavigation = 7286;
        public static final int ActionBar_customNavigationLayout = 7287;
        public static final int ActionBar_displayOptions = 7288;
        public static final int ActionBar_divider = 7289;
        public static final int ActionBar_elevation = 7290;
        public static final int ActionBar_height = 7291;
        public static final int ActionBar_hideOnContentScroll = 7292;
        public static final int ActionBar_homeAsUpIndicator = 7293;
        public static final int ActionBar_homeLayout = 7294;
        public static final int ActionBar_icon = 7295;
        public static final int ActionBar_indeterminateProgressStyle = 7296;
        public static final int ActionBar_itemPadding = 7297;
        public static final int ActionBar_logo = 7298;
        public static final int ActionBar_navigationMode = 7299;
        public static final int ActionBar_popupTheme = 7300;
        public static final int ActionBar_progressBarPadding = 7301;
        public static final int ActionBar_progressBarStyle = 7302;
        public static final int ActionBar_subtitle = 7303;
        public static final int ActionBar_subtitleTextStyle = 7304;
        public static final int ActionBar_title = 7305;
        /**
         * Declaration order follows the group name first, then the attribute name. Values rise by
         * exactly one in that order. If an entry is inserted mid-list, every later value must be
         * raised by one, or two names would share a number.
         */
        public static final int ActionBar_titleTextStyle = 7306;
        public static final int ActionBarLayout_android_layout_gravity = 7307;
        public static final int ActionMenuItemView_android_minWidth = 7308;
        /**
         * The same attribute under another prefix gets its own value. ActionMode_background is
         * 7309 and ActionBar_background is 7278. A lookup therefore needs the full prefixed name,
         * not the attribute alone.
         */
        public static final int ActionMode_background = 7309;
        public static final int ActionMode_backgroundSplit = 7310;
        public static final int ActionMode_closeItemLayout = 7311;
        public static final int ActionMode_height = 7312;
        public static final int ActionMode_subtitleTextStyle = 7313;
        public static final int ActionMode_titleTextStyle = 7314;
        public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 7315;
        public static final int ActivityChooserView_initialActivityCount = 7316;
        public static final int AlertDialog_android_layout = 7317;
        public static final int AlertDialog_buttonIconDimen = 7318;
        public static final int AlertDialog_buttonPanelSideLayout = 7319;
        public static final int AlertDialog_listItemLayout = 7320;
        public static final int AlertDialog_listLayout = 7321;
        public static final int AlertDialog_multiChoiceItemLayout = 7322;
        public static final int AlertDialog_showTitle = 7323;
        public static final int AlertDialog_singleChoiceItemLayout = 7324;
        public static final int AnimatedStateListDrawableCompat_android_constantSize = 7325;
        public static final int AnimatedStateListDrawableCompat_android_dither = 7326;
        public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 7327;
        public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 7328;
        public static final int AnimatedStateListDrawableCompat_android_variablePadding = 7329;
        public static final int AnimatedStateListDrawableCompat_android_visible = 7330;
        public static final int AnimatedStateListDrawableItem_android_drawable = 7331;
        public static final int AnimatedStateListDrawableItem_android_id = 7332;
        public static final int AnimatedStateListDrawableTransition_android_drawable = 7333;
        public static final int AnimatedStateListDrawableTransition_android_fromId = 7334;
        public static final int AnimatedStateListDrawableTransition_android_reversible = 7335;
        public static final int AnimatedStateListDrawableTransition_android_toId = 7336;
        public static final int AppBarLayout_android_background = 7337;
        public static final int AppBarLayout_android_keyboardNavigationCluster = 7338;
        public static final int AppBarLayout_android_touchscreenBlocksFocus = 7339;
        /**
         * "elevation" appears under three groups with three values: ActionBar 7290, AppBarLayout
         * 7340 and BottomAppBar 7544.
         */
        public static final int AppBarLayout_elevation = 7340;
        public static final int AppBarLayout_expanded = 7341;
        public static final int AppBarLayout_liftOnScroll = 7342;
        public static final int AppBarLayout_liftOnScrollTargetViewId = 7343;
        public static final int AppBarLayout_statusBarForeground = 7344;
        /**
         * AppBarLayoutStates (7345 to 7348) comes before AppBarLayout_Layout (7349 to 7351). This
         * is because 'S' has a lower character code than '_'. A new group name must be placed by
         * the same comparison to keep the sequence ordered.
         */
        public static final int AppBarLayoutStates_state_collapsed = 7345;
        public static final int AppBarLayoutStates_state_collapsible = 7346;
        public static final int AppBarLayoutStates_state_liftable = 7347;
        public static final int AppBarLayoutStates_state_lifted = 7348;
        public static final int AppBarLayout_Layout_layout_scrollEffect = 7349;
        public static final int AppBarLayout_Layout_layout_scrollFlags = 7350;
        public static final int AppBarLayout_Layout_layout_scrollInterpolator = 7351;
        public static final int AppCompatImageView_android_src = 7352;
        public static final int AppCompatImageView_srcCompat = 7353;
        public static final int AppCompatImageView_tint = 7354;
        public static final int AppCompatImageView_tintMode = 7355;
        public static final int AppCompatSeekBar_android_thumb = 7356;
        public static final int AppCompatSeekBar_tickMark = 7357;
        public static final int AppCompatSeekBar_tickMarkTint = 7358;
        public static final int AppCompatSeekBar_tickMarkTintMode = 7359;
        public static final int AppCompatTextHelper_android_drawableBottom = 7360;
        public static final int AppCompatTextHelper_android_drawableEnd = 7361;
        public static final int AppCompatTextHelper_android_drawableLeft = 7362;
        public static final int AppCompatTextHelper_android_drawableRight = 7363;
        public static final int AppCompatTextHelper_android_drawableStart = 7364;
        public static final int AppCompatTextHelper_android_drawableTop = 7365;
        public static final int AppCompatTextHelper_android_textAppearance = 7366;
        /**
         * This value is one more than AppCompatTextHelper_android_textAppearance (7366) only
         * because the two entries sit next to each other. Values in different groups have no
         * numeric relation beyond their position.
         */
        public static final int AppCompatTextView_android_textAppearance = 7367;
        public static final int AppCompatTextView_autoSizeMaxTextSize = 7368;
        public static final int AppCompatTextView_autoSizeMinTextSize = 7369;
        public static final int AppCompatTextView_autoSizePresetSizes = 7370;
        public static final int AppCompatTextView_autoSizeStepGranularity = 7371;
        public static final int AppCompatTextView_autoSizeTextType = 7372;
        public static final int AppCompatTextView_drawableBottomCompat = 7373;
        public static final int AppCompatTextView_drawableEndCompat = 7374;
        public static final int AppCompatTextView_drawableLeftCompat = 7375;
        public static final int AppCompatTextView_drawableRightCompat = 7376;
        public static final int AppCompatTextView_drawableStartCompat = 7377;
        public static final int AppCompatTextView_drawableTint = 7378;
        public static final int AppCompatTextView_drawableTintMode = 7379;
        public static final int AppCompatTextView_drawableTopCompat = 7380;
        public static final int AppCompatTextView_emojiCompatEnabled = 7381;
        public static final int AppCompatTextView_firstBaselineToTopHeight = 7382;
        public static final int AppCompatTextView_fontFamily = 7383;
        public static final int AppCompatTextView_fontVariationSettings = 7384;
        public static final int AppCompatTextView_lastBaselineToBottomHeight = 7385;
        public static final int AppCompatTextView_lineHeight = 7386;
        public static final int AppCompatTextView_textAllCaps = 7387;
        public static final int AppCompatTextView_textLocale = 7388;
        /**
         * AppCompatTheme is the largest group, spanning 7389 to 7515, which is 127 entries.
         */
        public static final int AppCompatTheme_actionBarDivider = 7389;
        public static final int AppCompatTheme_actionBarItemBackground = 7390;
        public static final int AppCompatTheme_actionBarPopupTheme = 7391;
        public static final int AppCompatTheme_actionBarSize = 7392;
        public static final int AppCompatTheme_actionBarSplitStyle = 7393;
        public static final int AppCompatTheme_actionBarStyle = 7394;
        public static final int AppCompatTheme_actionBarTabBarStyle = 7395;
        public static final int AppCompatTheme_actionBarTabStyle = 7396;
        public static final int AppCompatTheme_actionBarTabTextStyle = 7397;
        public static final int AppCompatTheme_actionBarTheme = 7398;
        public static final int AppCompatTheme_actionBarWidgetTheme = 7399;
        public static final int AppCompatTheme_actionButtonStyle = 7400;
        public static final int AppCompatTheme_actionDropDownStyle = 7401;
        public static final int AppCompatTheme_actionMenuTextAppearance = 7402;
        public static final int AppCompatTheme_actionMenuTextColor = 7403;
        public static final int AppCompatTheme_actionModeBackground = 7404;
        public static final int AppCompatTheme_actionModeCloseButtonStyle = 7405;
        public static final int AppCompatTheme_actionModeCloseContentDescription = 7406;
        public static final int AppCompatTheme_actionModeCloseDrawable = 7407;
        public static final int AppCompatTheme_actionModeCopyDrawable = 7408;
        public static final int AppCompatTheme_actionModeCutDrawable = 7409;
        public static final int AppCompatTheme_actionModeFindDrawable = 7410;
        public static final int AppCompatTheme_actionModePasteDrawable = 7411;
        public static final int AppCompatTheme_actionModePopupWindowStyle = 7412;
        public static final int AppCompatTheme_actionModeSelectAllDrawable = 7413;
        public static final int AppCompatTheme_actionModeShareDrawable = 7414;
        public static final int AppCompatTheme_actionModeSplitBackground = 7415;
        public static final int AppCompatTheme_actionModeStyle = 7416;
        public static final int AppCompatTheme_actionModeTheme = 7417;
        public static final int AppCompatTheme_actionModeWebSearchDrawable = 7418;
        public static final int AppCompatTheme_actionOverflowButtonStyle = 7419;
        public static final int AppCompatTheme_actionOverflowMenuStyle = 7420;
        public static final int AppCompatTheme_activityChooserViewStyle = 7421;
        public static final int AppCompatTheme_alertDialogButtonGroupStyle = 7422;
        public static final int AppCompatTheme_alertDialogCenterButtons = 7423;
        public static final int AppCompatTheme_alertDialogStyle = 7424;
        public static final int AppCompatTheme_alertDialogTheme = 7425;
        /**
         * Attributes with the "android_" segment sort alphabetically among the rest. Here
         * alertDialogTheme (7425) is followed by android_windowAnimationStyle (7426), then
         * autoCompleteTextViewStyle (7428).
         */
        public static final int AppCompatTheme_android_windowAnimationStyle = 7426;
        public static final int AppCompatTheme_android_windowIsFloating = 7427;
        public static final int AppCompatTheme_autoCompleteTextViewStyle = 7428;
        public static final int AppCompatTheme_borderlessButtonStyle = 7429;
        public static final int AppCompatTheme_buttonBarButtonStyle = 7430;
        public static final int AppCompatTheme_buttonBarNegativeButtonStyle = 7431;
        public static final int AppCompatTheme_buttonBarNeutralButtonStyle = 7432;
        public static final int AppCompatTheme_buttonBarPositiveButtonStyle = 7433;
        public static final int AppCompatTheme_buttonBarStyle = 7434;
        public static final int AppCompatTheme_buttonStyle = 7435;
        public static final int AppCompatTheme_buttonStyleSmall = 7436;
        public static final int AppCompatTheme_checkboxStyle = 7437;
        public static final int AppCompatTheme_checkedTextViewStyle = 7438;
        public static final int AppCompatTheme_colorAccent = 7439;
        public static final int AppCompatTheme_colorBackgroundFloating = 7440;
        public static final int AppCompatTheme_colorButtonNormal = 7441;
        public static final int AppCompatTheme_colorControlActivated = 7442;
        public static final int AppCompatTheme_colorControlHighlight = 7443;
        public static final int AppCompatTheme_colorControlNormal = 7444;
        public static final int AppCompatTheme_colorError = 7445;
        public static final int AppCompatTheme_colorPrimary = 7446;
        public static final int AppCompatTheme_colorPrimaryDark = 7447;
        public static final int AppCompatTheme_colorSwitchThumbNormal = 7448;
        public static final int AppCompatTheme_controlBackground = 7449;
        public static final int AppCompatTheme_dialogCornerRadius = 7450;
        public static final int AppCompatTheme_dialogPreferredPadding = 7451;
        public static final int AppCompatTheme_dialogTheme = 7452;
        public static final int AppCompatTheme_dividerHorizontal = 7453;
        public static final int AppCompatTheme_dividerVertical = 7454;
        public static final int AppCompatTheme_dropDownListViewStyle = 7455;
        public static final int AppCompatTheme_dropdownListPreferredItemHeight = 7456;
        public static final int AppCompatTheme_editTextBackground = 7457;
        public static final int AppCompatTheme_editTextColor = 7458;
        public static final int AppCompatTheme_editTextStyle = 7459;
        /**
         * This shares its attribute name with ActionBar_homeAsUpIndicator (7293) but has a
         * separate value, 7460.
         */
        public static final int AppCompatTheme_homeAsUpIndicator = 7460;
        public static final int AppCompatTheme_imageButtonStyle = 7461;
        public static final int AppCompatTheme_listChoiceBackgroundIndicator = 7462;
        public static final int AppCompatTheme_listChoiceIndicatorMultipleAnimated = 7463;
        public static final int AppCompatTheme_listChoiceIndicatorSingleAnimated = 7464;
        public static final int AppCompatTheme_listDividerAlertDialog = 7465;
        public static final int AppCompatTheme_listMenuViewStyle = 7466;
        public static final int AppCompatTheme_listPopupWindowStyle = 7467;
        public static final int AppCompatTheme_listPreferredItemHeight = 7468;
        public static final int AppCompatTheme_listPreferredItemHeightLarge = 7469;
        public static final int AppCompatTheme_listPreferredItemHeightSmall = 7470;
        public static final int AppCompatTheme_listPreferredItemPaddingEnd = 7471;
        public static final int AppCompatTheme_listPreferredItemPaddingLeft = 7472;
        public static final int AppCompatTheme_listPreferredItemPaddingRight = 7473;
        public static final int AppCompatTheme_listPreferredItemPaddingStart = 7474;
        public static final int AppCompatTheme_panelBackground = 7475;
        public static final int AppCompatTheme_panelMenuListTheme = 7476;
        public static final int AppCompatTheme_panelMenuListWidth = 7477;
        public static final int AppCompatTheme_popupMenuStyle = 7478;
        public static final int AppCompatTheme_popupWindowStyle = 7479;
        public static final int AppCompatTheme_radioButtonStyle = 7480;
        public static final int AppCompatTheme_ratingBarStyle = 7481;
        public static final int AppCompatTheme_ratingBarStyleIndicator = 7482;
        public static final int AppCompatTheme_ratingBarStyleSmall = 7483;
        public static final int AppCompatTheme_searchViewStyle = 7484;
        public static final int AppCompatTheme_seekBarStyle = 7485;
        public static final int AppCompatTheme_selectableItemBackground = 7486;
        public static final int AppCompatTheme_selectableItemBackgroundBorderless = 7487;
        public static final int AppCompatTheme_spinnerDropDownItemStyle = 7488;
        public static final int AppCompatTheme_spinnerStyle = 7489;
        public static final int AppCompatTheme_switchStyle = 7490;
        public static final int AppCompatTheme_textAppearanceLargePopupMenu = 7491;
        public static final int AppCompatTheme_textAppearanceListItem = 7492;
        public static final int AppCompatTheme_textAppearanceListItemSecondary = 7493;
        public static final int AppCompatTheme_textAppearanceListItemSmall = 7494;
        public static final int AppCompatTheme_textAppearancePopupMenuHeader = 7495;
        public static final int AppCompatTheme_textAppearanceSearchResultSubtitle = 7496;
        public static final int AppCompatTheme_textAppearanceSearchResultTitle = 7497;
        public static final int AppCompatTheme_textAppearanceSmallPopupMenu = 7498;
        public static final int AppCompatTheme_textColorAlertDialogListItem = 7499;
        public static final int AppCompatTheme_textColorSearchUrl = 7500;
        public static final int AppCompatTheme_toolbarNavigationButtonStyle = 7501;
        public static final int AppCompatTheme_toolbarStyle = 7502;
        public static final int AppCompatTheme_tooltipForegroundColor = 7503;
        public static final int AppCompatTheme_tooltipFrameBackground = 7504;
        public static final int AppCompatTheme_viewInflaterClass = 7505;
        public static final int AppCompatTheme_windowActionBar = 7506;
        public static final int AppCompatTheme_windowActionBarOverlay = 7507;
        public static final int AppCompatTheme_windowActionModeOverlay = 7508;
        public static final int AppCompatTheme_windowFixedHeightMajor = 7509;
        public static final int AppCompatTheme_windowFixedHeightMinor = 7510;
        public static final int AppCompatTheme_windowFixedWidthMajor = 7511;
        public static final int AppCompatTheme_windowFixedWidthMinor = 7512;
        public static final int AppCompatTheme_windowMinWidthMajor = 7513;
        public static final int AppCompatTheme_windowMinWidthMinor = 7514;
        public static final int AppCompatTheme_windowNoTitle = 7515;
        /**
         * Badge spans 7516 to 7527, twelve entries, in alphabetical order of attribute name.
         */
        public static final int Badge_backgroundColor = 7516;
        public static final int Badge_badgeGravity = 7517;
        public static final int Badge_badgeRadius = 7518;
        public static final int Badge_badgeTextColor = 7519;
        public static final int Badge_badgeWidePadding = 7520;
        public static final int Badge_badgeWithTextRadius = 7521;
        public static final int Badge_horizontalOffset = 7522;
        public static final int Badge_horizontalOffsetWithText = 7523;
        public static final int Badge_maxCharacterCount = 7524;
        public static final int Badge_number = 7525;
        public static final int Badge_verticalOffset = 7526;
        public static final int Badge_verticalOffsetWithText = 7527;
        /**
         * The "srl" attribute prefix is part of the attribute name and is kept as written.
         */
        public static final int BallPulseFooter_srlAnimatingColor = 7528;
        public static final int BallPulseFooter_srlClassicsSpinnerStyle = 7529;
        public static final int BallPulseFooter_srlNormalColor = 7530;
        public static final int BaseProgressIndicator_android_indeterminate = 7531;
        public static final int BaseProgressIndicator_hideAnimationBehavior = 7532;
        public static final int BaseProgressIndicator_indicatorColor = 7533;
        public static final int BaseProgressIndicator_minHideDelay = 7534;
        public static final int BaseProgressIndicator_showAnimationBehavior = 7535;
        public static final int BaseProgressIndicator_showDelay = 7536;
        public static final int BaseProgressIndicator_trackColor = 7537;
        public static final int BaseProgressIndicator_trackCornerRadius = 7538;
        public static final int BaseProgressIndicator_trackThickness = 7539;
        public static final int BezierRadarHeader_srlAccentColor = 7540;
        public static final int BezierRadarHeader_srlEnableHorizontalDrag = 7541;
        public static final int BezierRadarHeader_srlPrimaryColor = 7542;
        public static final int BottomAppBar_backgroundTint = 7543;
        public static final int BottomAppBar_elevation = 7544;
        public static final int BottomAppBar_fabAlignmentMode = 7545;
        public static final int BottomAppBar_fabAnimationMode = 7546;
        public static final int BottomAppBar_fabCradleMargin = 7547;
        public static final int BottomAppBar_fabCradleRoundedCornerRadius = 7548;
        public static final int BottomAppBar_fabCradleVerticalOffset = 7549;
        public static final int BottomAppBar_hideOnScroll = 7550;
        public static final int BottomAppBar_navigationIconTint = 7551;
        public static final int BottomAppBar_paddingBottomSystemWindowInsets = 7552;
        public static final int BottomAppBar_paddingLeftSystemWindowInsets = 7553;
        public static final int BottomAppBar_paddingRightSystemWindowInsets = 7554;
        public static final int BottomNavigationView_android_minHeight = 7555;
        public static final int BottomNavigationView_itemHorizontalTranslationEnabled = 7556;
        /**
         * BottomSheetBehavior_Layout spans 7557 to 7575. Its three android_ attributes come first
         * because "android" sorts before "backgroundTint".
         */
        public static final int BottomSheetBehavior_Layout_android_elevation = 7557;
        public static final int BottomSheetBehavior_Layout_android_maxHeight = 7558;
        public static final int BottomSheetBehavior_Layout_android_maxWidth = 7559;
        public static final int BottomSheetBehavior_Layout_backgroundTint = 7560;
        public static final int BottomSheetBehavior_Layout_behavior_draggable = 7561;
        public static final int BottomSheetBehavior_Layout_behavior_expandedOffset = 7562;
        public static final int BottomSheetBehavior_Layout_behavior_fitToContents = 7563;
        public static final int BottomSheetBehavior_Layout_behavior_halfExpandedRatio = 7564;
        public static final int BottomSheetBehavior_Layout_behavior_hideable = 7565;
        public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 7566;
        public static final int BottomSheetBehavior_Layout_behavior_saveFlags = 7567;
        public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 7568;
        public static final int BottomSheetBehavior_Layout_gestureInsetBottomIgnored = 7569;
        public static final int BottomSheetBehavior_Layout_paddingBottomSystemWindowInsets = 7570;
        public static final int BottomSheetBehavior_Layout_paddingLeftSystemWindowInsets = 7571;
        public static final int BottomSheetBehavior_Layout_paddingRightSystemWindowInsets = 7572;
        public static final int BottomSheetBehavior_Layout_paddingTopSystemWindowInsets = 7573;
        public static final int BottomSheetBehavior_Layout_shapeAppearance = 7574;
        public static final int BottomSheetBehavior_Layout_shapeAppearanceOverlay = 7575;
        public static final int ButtonBarLayout_allowStacking = 7576;
        /**
         * Attribute names in the Calendar groups use lowercase words joined by underscores.
         * Renaming one changes the constant's name, so every reference to it must change as well.
         */
        public static final int CalendarLayout_calendar_content_view_id = 7577;
        public static final int CalendarLayout_calendar_show_mode = 7578;
        public static final int CalendarLayout_default_status = 7579;
        public static final int CalendarLayout_gesture_mode = 7580;
        /**
         * CalendarView spans 7581 to 7609, which is 29 entries. max_year sorts before max_year_day
         * and max_year_month because a shorter prefix comes first.
         */
        public static final int CalendarView_calendar_height = 7581;
        public static final int CalendarView_calendar_padding = 7582;
        public static final int CalendarView_current_day_lunar_text_color = 7583;
        public static final int CalendarView_current_day_text_color = 7584;
        public static final int CalendarView_current_month_lunar_text_color = 7585;
        public static final int CalendarView_current_month_text_color = 7586;
        public static final int CalendarView_day_text_size = 7587;
        public static final int CalendarView_lunar_text_size = 7588;
        public static final int CalendarView_max_year = 7589;
        public static final int CalendarView_max_year_day = 7590;
        public static final int CalendarView_max_year_month = 7591;
        public static final int CalendarView_min_year = 7592;
        public static final int CalendarView_min_year_day = 7593;
        public static final int CalendarView_min_year_month = 7594;
        public static final int CalendarView_month_view = 7595;
        public static final int CalendarView_month_view_scrollable = 7596;
        public static final int CalendarView_month_view_show_mode = 7597;
        public static final int CalendarView_other_month_lunar_text_color = 7598;
        public static final int CalendarView_other_month_text_color = 7599;
        public static final int CalendarView_scheme_lunar_text_color = 7600;
        public static final int CalendarView_scheme_month_text_color = 7601;
        public static final int CalendarView_scheme_text = 7602;
        public static final int CalendarView_scheme_text_color = 7603;
        public static final int CalendarView_scheme_theme_color = 7604;
        public static final int CalendarView_select_mode = 7605;
        public static final int CalendarView_selected_lunar_text_color = 7606;
        public static final int CalendarView_selected_text_color = 7607;
        public static final int CalendarView_selected_theme_color = 7608;
        /**
         * This is the highest value in the class. The next unused number in the sequence is 7610.
         */
        public static final int CalendarView_week_background = 7609;
    }
}
