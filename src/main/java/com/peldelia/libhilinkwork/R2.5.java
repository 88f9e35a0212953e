package com.peldelia.libhilinkwork;

/**
 * Every field below is a static final int set from a literal, so it is a compile-time constant. It
 * can be used in annotation arguments and switch case labels, and its value is copied into each
 * class compiled against it. A changed value therefore reaches a caller only when that caller is
 * recompiled.
 */
public final class R2 {
    /**
     * Names are kept in plain character-code order of the whole name. An underscore sorts after
     * every letter, so a longer word sorts before the same word followed by "_". Values rise by
     * exactly one per entry.
     */
    public static final class style {
        /**
         * This block spans 6147 to 6333 inclusive: 6333 - 6147 + 1 = 187 entries, one per name.
         * Nothing in this file reuses a value from that range.
         */
        public static final int AlertDialog_AppCompat = 6147;
        public static final int AlertDialog_AppCompat_Light = 6148;
        public static final int AndroidThemeColorAccentYellow = 6149;
        public static final int Animation = 6150;
        public static final int Animation_AppCompat_Dialog = 6151;
        public static final int Animation_AppCompat_DropDownUp = 6152;
        public static final int Animation_AppCompat_Tooltip = 6153;
        public static final int Animation_Design_BottomSheetDialog = 6154;
        public static final int Animation_MaterialComponents_BottomSheetDialog = 6155;
        public static final int AppTheme = 6156;
        public static final int AppTheme_Full = 6157;
        public static final int Base_AlertDialog_AppCompat = 6158;
        public static final int Base_AlertDialog_AppCompat_Light = 6159;
        public static final int Base_Animation_AppCompat_Dialog = 6160;
        public static final int Base_Animation_AppCompat_DropDownUp = 6161;
        public static final int Base_Animation_AppCompat_Tooltip = 6162;
        public static final int Base_CardView = 6163;
        /**
         * Shows the ordering rule: "Base_DialogWindowTitleBackground_AppCompat" (6164) comes
         * before "Base_DialogWindowTitle_AppCompat" (6165), because 'B' sorts before '_'.
         */
        public static final int Base_DialogWindowTitleBackground_AppCompat = 6164;
        public static final int Base_DialogWindowTitle_AppCompat = 6165;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 6166;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 6167;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 6168;
        public static final int Base_TextAppearance_AppCompat = 6169;
        public static final int Base_TextAppearance_AppCompat_Body1 = 6170;
        public static final int Base_TextAppearance_AppCompat_Body2 = 6171;
        public static final int Base_TextAppearance_AppCompat_Button = 6172;
        public static final int Base_TextAppearance_AppCompat_Caption = 6173;
        public static final int Base_TextAppearance_AppCompat_Display1 = 6174;
        public static final int Base_TextAppearance_AppCompat_Display2 = 6175;
        public static final int Base_TextAppearance_AppCompat_Display3 = 6176;
        public static final int Base_TextAppearance_AppCompat_Display4 = 6177;
        public static final int Base_TextAppearance_AppCompat_Headline = 6178;
        public static final int Base_TextAppearance_AppCompat_Inverse = 6179;
        public static final int Base_TextAppearance_AppCompat_Large = 6180;
        public static final int Base_TextAppearance_AppCompat_Large_Inverse = 6181;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 6182;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 6183;
        public static final int Base_TextAppearance_AppCompat_Medium = 6184;
        public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 6185;
        public static final int Base_TextAppearance_AppCompat_Menu = 6186;
        public static final int Base_TextAppearance_AppCompat_SearchResult = 6187;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 6188;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 6189;
        public static final int Base_TextAppearance_AppCompat_Small = 6190;
        public static final int Base_TextAppearance_AppCompat_Small_Inverse = 6191;
        public static final int Base_TextAppearance_AppCompat_Subhead = 6192;
        public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 6193;
        public static final int Base_TextAppearance_AppCompat_Title = 6194;
        public static final int Base_TextAppearance_AppCompat_Title_Inverse = 6195;
        public static final int Base_TextAppearance_AppCompat_Tooltip = 6196;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 6197;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 6198;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 6199;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 6200;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 6201;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 6202;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 6203;
        public static final int Base_TextAppearance_AppCompat_Widget_Button = 6204;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 6205;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 6206;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 6207;
        public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 6208;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 6209;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 6210;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 6211;
        public static final int Base_TextAppearance_AppCompat_Widget_Switch = 6212;
        public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 6213;
        public static final int Base_TextAppearance_Material3_LabelLarge = 6214;
        public static final int Base_TextAppearance_Material3_LabelMedium = 6215;
        public static final int Base_TextAppearance_Material3_LabelSmall = 6216;
        public static final int Base_TextAppearance_Material3_TitleMedium = 6217;
        public static final int Base_TextAppearance_Material3_TitleSmall = 6218;
        public static final int Base_TextAppearance_MaterialComponents_Badge = 6219;
        public static final int Base_TextAppearance_MaterialComponents_Button = 6220;
        public static final int Base_TextAppearance_MaterialComponents_Headline6 = 6221;
        public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 6222;
        public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 6223;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 6224;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 6225;
        /**
         * Same rule: every "Base_ThemeOverlay_" name (6226 to 6241) precedes every "Base_Theme_"
         * name (6242 onward), because 'O' sorts before '_'.
         */
        public static final int Base_ThemeOverlay_AppCompat = 6226;
        public static final int Base_ThemeOverlay_AppCompat_ActionBar = 6227;
        public static final int Base_ThemeOverlay_AppCompat_Dark = 6228;
        public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 6229;
        public static final int Base_ThemeOverlay_AppCompat_Dialog = 6230;
        public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 6231;
        public static final int Base_ThemeOverlay_AppCompat_Light = 6232;
        public static final int Base_ThemeOverlay_Material3_AutoCompleteTextView = 6233;
        public static final int Base_ThemeOverlay_Material3_BottomSheetDialog = 6234;
        public static final int Base_ThemeOverlay_Material3_Dialog = 6235;
        public static final int Base_ThemeOverlay_Material3_TextInputEditText = 6236;
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 6237;
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 6238;
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 6239;
        public static final int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 6240;
        public static final int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 6241;
        public static final int Base_Theme_AppCompat = 6242;
        public static final int Base_Theme_AppCompat_CompactMenu = 6243;
        public static final int Base_Theme_AppCompat_Dialog = 6244;
        public static final int Base_Theme_AppCompat_DialogWhenLarge = 6245;
        public static final int Base_Theme_AppCompat_Dialog_Alert = 6246;
        public static final int Base_Theme_AppCompat_Dialog_FixedSize = 6247;
        public static final int Base_Theme_AppCompat_Dialog_MinWidth = 6248;
        public static final int Base_Theme_AppCompat_Light = 6249;
        public static final int Base_Theme_AppCompat_Light_DarkActionBar = 6250;
        public static final int Base_Theme_AppCompat_Light_Dialog = 6251;
        public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 6252;
        public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 6253;
        public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 6254;
        public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 6255;
        public static final int Base_Theme_Material3_Dark = 6256;
        public static final int Base_Theme_Material3_Dark_BottomSheetDialog = 6257;
        public static final int Base_Theme_Material3_Dark_Dialog = 6258;
        public static final int Base_Theme_Material3_Light = 6259;
        public static final int Base_Theme_Material3_Light_BottomSheetDialog = 6260;
        public static final int Base_Theme_Material3_Light_Dialog = 6261;
        public static final int Base_Theme_MaterialComponents = 6262;
        public static final int Base_Theme_MaterialComponents_Bridge = 6263;
        public static final int Base_Theme_MaterialComponents_CompactMenu = 6264;
        public static final int Base_Theme_MaterialComponents_Dialog = 6265;
        public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 6266;
        public static final int Base_Theme_MaterialComponents_Dialog_Alert = 6267;
        public static final int Base_Theme_MaterialComponents_Dialog_Bridge = 6268;
        public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 6269;
        public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 6270;
        public static final int Base_Theme_MaterialComponents_Light = 6271;
        public static final int Base_Theme_MaterialComponents_Light_Bridge = 6272;
        public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 6273;
        public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 6274;
        public static final int Base_Theme_MaterialComponents_Light_Dialog = 6275;
        public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 6276;
        public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 6277;
        public static final int Base_Theme_MaterialComponents_Light_Dialog_Bridge = 6278;
        public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 6279;
        public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 6280;
        /**
         * Entries carrying a version marker such as V11, V21 or V28 are ordered by text, not by
         * number. So "Base_V7_" (6330 to 6333) lands after "Base_V28_" (6328, 6329), since '7'
         * sorts after '2'.
         */
        public static final int Base_V11_ThemeOverlay_AppCompat_Dialog = 6281;
        public static final int Base_V11_Theme_AppCompat_Dialog = 6282;
        public static final int Base_V11_Theme_AppCompat_Light_Dialog = 6283;
        public static final int Base_V12_Widget_AppCompat_AutoCompleteTextView = 6284;
        public static final int Base_V12_Widget_AppCompat_EditText = 6285;
        public static final int Base_V14_ThemeOverlay_Material3_BottomSheetDialog = 6286;
        public static final int Base_V14_ThemeOverlay_MaterialComponents_BottomSheetDialog = 6287;
        public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 6288;
        public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 6289;
        public static final int Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 6290;
        public static final int Base_V14_Theme_Material3_Dark = 6291;
        public static final int Base_V14_Theme_Material3_Dark_BottomSheetDialog = 6292;
        public static final int Base_V14_Theme_Material3_Dark_Dialog = 6293;
        public static final int Base_V14_Theme_Material3_Light = 6294;
        public static final int Base_V14_Theme_Material3_Light_BottomSheetDialog = 6295;
        public static final int Base_V14_Theme_Material3_Light_Dialog = 6296;
        public static final int Base_V14_Theme_MaterialComponents = 6297;
        public static final int Base_V14_Theme_MaterialComponents_Bridge = 6298;
        public static final int Base_V14_Theme_MaterialComponents_Dialog = 6299;
        public static final int Base_V14_Theme_MaterialComponents_Dialog_Bridge = 6300;
        public static final int Base_V14_Theme_MaterialComponents_Light = 6301;
        public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 6302;
        public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 6303;
        public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 6304;
        public static final int Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge = 6305;
        public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 6306;
        public static final int Base_V21_ThemeOverlay_Material3_BottomSheetDialog = 6307;
        public static final int Base_V21_ThemeOverlay_MaterialComponents_BottomSheetDialog = 6308;
        public static final int Base_V21_Theme_AppCompat = 6309;
        public static final int Base_V21_Theme_AppCompat_Dialog = 6310;
        public static final int Base_V21_Theme_AppCompat_Light = 6311;
        public static final int Base_V21_Theme_AppCompat_Light_Dialog = 6312;
        public static final int Base_V21_Theme_MaterialComponents = 6313;
        public static final int Base_V21_Theme_MaterialComponents_Dialog = 6314;
        public static final int Base_V21_Theme_MaterialComponents_Light = 6315;
        public static final int Base_V21_Theme_MaterialComponents_Light_Dialog = 6316;
        public static final int Base_V22_Theme_AppCompat = 6317;
        public static final int Base_V22_Theme_AppCompat_Light = 6318;
        public static final int Base_V23_Theme_AppCompat = 6319;
        public static final int Base_V23_Theme_AppCompat_Light = 6320;
        public static final int Base_V24_Theme_Material3_Dark = 6321;
        public static final int Base_V24_Theme_Material3_Dark_Dialog = 6322;
        public static final int Base_V24_Theme_Material3_Light = 6323;
        public static final int Base_V24_Theme_Material3_Light_Dialog = 6324;
        public static final int Base_V26_Theme_AppCompat = 6325;
        public static final int Base_V26_Theme_AppCompat_Light = 6326;
        public static final int Base_V26_Widget_AppCompat_Toolbar = 6327;
        public static final int Base_V28_Theme_AppCompat = 6328;
        public static final int Base_V28_Theme_AppCompat_Light = 6329;
        public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 6330;
        public static final int Base_V7_Theme_AppCompat = 6331;
        public static final int Base_V7_Theme_AppCompat_Dialog = 6332;
        /**
         * Last entry of the style block. The next value used in this file is 9324, in the
         * styleable block, so the two ranges never overlap.
         */
        public static final int Base_V7_Theme_AppCompat_Light = 6333;
    }

    /**
     * Entries here are grouped by the part before the first attribute name, then ordered by the
     * attribute name within each group. For example, all "View_" entries (9354 to 9358) precede
     * "ViewBackgroundHelper_" (9359). The whole-name order used in the style block would have put
     * them the other way round.
     */
    public static final class styleable {
        /**
         * This block spans 9324 to 9445 inclusive: 9445 - 9324 + 1 = 122 entries, again one apart
         * with no repeats.
         */
        public static final int Transform_android_scaleX = 9324;
        public static final int Transform_android_scaleY = 9325;
        public static final int Transform_android_transformPivotX = 9326;
        public static final int Transform_android_transformPivotY = 9327;
        public static final int Transform_android_translationX = 9328;
        public static final int Transform_android_translationY = 9329;
        public static final int Transform_android_translationZ = 9330;
        public static final int Transform_transformPivotTarget = 9331;
        public static final int Transition_android_id = 9332;
        public static final int Transition_autoTransition = 9333;
        public static final int Transition_constraintSetEnd = 9334;
        public static final int Transition_constraintSetStart = 9335;
        public static final int Transition_duration = 9336;
        public static final int Transition_layoutDuringTransition = 9337;
        public static final int Transition_motionInterpolator = 9338;
        public static final int Transition_pathMotionArc = 9339;
        public static final int Transition_staggered = 9340;
        public static final int Transition_transitionDisable = 9341;
        public static final int Transition_transitionFlags = 9342;
        public static final int TwoLevelHeader_srlEnablePullToCloseTwoLevel = 9343;
        public static final int TwoLevelHeader_srlEnableTwoLevel = 9344;
        public static final int TwoLevelHeader_srlFloorDuration = 9345;
        public static final int TwoLevelHeader_srlFloorRage = 9346;
        public static final int TwoLevelHeader_srlMaxRage = 9347;
        public static final int TwoLevelHeader_srlRefreshRage = 9348;
        public static final int Variant_constraints = 9349;
        public static final int Variant_region_heightLessThan = 9350;
        public static final int Variant_region_heightMoreThan = 9351;
        public static final int Variant_region_widthLessThan = 9352;
        public static final int Variant_region_widthMoreThan = 9353;
        /**
         * The group prefix is the text up to the first attribute word. So "View_android_focusable"
         * and "View_theme" belong to the "View" group, and "ViewPager2_android_orientation"
         * belongs to its own group.
         */
        public static final int View_android_focusable = 9354;
        public static final int View_android_theme = 9355;
        public static final int View_paddingEnd = 9356;
        public static final int View_paddingStart = 9357;
        public static final int View_theme = 9358;
        public static final int ViewBackgroundHelper_android_background = 9359;
        public static final int ViewBackgroundHelper_backgroundTint = 9360;
        public static final int ViewBackgroundHelper_backgroundTintMode = 9361;
        public static final int ViewPager2_android_orientation = 9362;
        public static final int ViewStubCompat_android_id = 9363;
        public static final int ViewStubCompat_android_inflatedId = 9364;
        public static final int ViewStubCompat_android_layout = 9365;
        public static final int ViewTransition_SharedValue = 9366;
        public static final int ViewTransition_SharedValueId = 9367;
        public static final int ViewTransition_android_id = 9368;
        public static final int ViewTransition_clearsTag = 9369;
        public static final int ViewTransition_duration = 9370;
        public static final int ViewTransition_ifTagNotSet = 9371;
        public static final int ViewTransition_ifTagSet = 9372;
        public static final int ViewTransition_motionInterpolator = 9373;
        public static final int ViewTransition_motionTarget = 9374;
        public static final int ViewTransition_onStateTransition = 9375;
        public static final int ViewTransition_pathMotionArc = 9376;
        public static final int ViewTransition_setsTag = 9377;
        public static final int ViewTransition_transitionDisable = 9378;
        public static final int ViewTransition_upDuration = 9379;
        public static final int ViewTransition_viewTransitionMode = 9380;
        /**
         * Field names are kept exactly as they appear in the resource names, including mixed forms
         * such as "bottomcircle_x" next to "max_circle_radius". Code that refers to these fields
         * has to match that spelling.
         */
        public static final int WaterDropView_bottomcircle_x = 9381;
        public static final int WaterDropView_bottomcircle_y = 9382;
        public static final int WaterDropView_max_circle_radius = 9383;
        public static final int WaterDropView_min_circle_radius = 9384;
        public static final int WaterDropView_topcircle_x = 9385;
        public static final int WaterDropView_topcircle_y = 9386;
        public static final int WaterDropView_waterdrop_color = 9387;
        public static final int WaveSwipeHeader_wshAccentColor = 9388;
        public static final int WaveSwipeHeader_wshPrimaryColor = 9389;
        public static final int WaveSwipeHeader_wshShadowColor = 9390;
        public static final int WaveSwipeHeader_wshShadowRadius = 9391;
        public static final int WheelPicker_currentItemPosition = 9392;
        public static final int WheelPicker_halfVisibleItemCount = 9393;
        public static final int WheelPicker_indicatorText = 9394;
        public static final int WheelPicker_indicatorTextColor = 9395;
        public static final int WheelPicker_indicatorTextSize = 9396;
        public static final int WheelPicker_itemHeightSpace = 9397;
        public static final int WheelPicker_itemMaximumWidthText = 9398;
        public static final int WheelPicker_itemTextColor = 9399;
        public static final int WheelPicker_itemTextSize = 9400;
        public static final int WheelPicker_itemWidthSpace = 9401;
        public static final int WheelPicker_selectedTextColor = 9402;
        public static final int WheelPicker_selectedTextSize = 9403;
        public static final int WheelPicker_textGradual = 9404;
        public static final int WheelPicker_wheelCurtain = 9405;
        public static final int WheelPicker_wheelCurtainBorder = 9406;
        public static final int WheelPicker_wheelCurtainBorderColor = 9407;
        public static final int WheelPicker_wheelCurtainColor = 9408;
        public static final int WheelPicker_wheelCyclic = 9409;
        public static final int WheelPicker_zoomInSelectedItem = 9410;
        /**
         * "scannerBoundCornerWith" is spelled as it stands. A reference written with a different
         * spelling will not compile against this class.
         */
        public static final int ZxingViewFinderView_scannerBoundColor = 9411;
        public static final int ZxingViewFinderView_scannerBoundCornerColor = 9412;
        public static final int ZxingViewFinderView_scannerBoundCornerHeight = 9413;
        public static final int ZxingViewFinderView_scannerBoundCornerWith = 9414;
        public static final int ZxingViewFinderView_scannerBoundWidth = 9415;
        public static final int ZxingViewFinderView_scannerLaserResId = 9416;
        public static final int ZxingViewFinderView_scannerTipText = 9417;
        public static final int ZxingViewFinderView_scannerTipTextColor = 9418;
        public static final int ZxingViewFinderView_scannerTipTextGravity = 9419;
        public static final int ZxingViewFinderView_scannerTipTextMargin = 9420;
        public static final int ZxingViewFinderView_scannerTipTextSize = 9421;
        /**
         * Groups whose names start with a lowercase letter come after all uppercase groups,
         * following character-code order. That puts these entries at the end of the block rather
         * than among the other groups.
         */
        public static final int com_facebook_like_view_com_facebook_auxiliary_view_position = 9422;
        public static final int com_facebook_like_view_com_facebook_foreground_color = 9423;
        public static final int com_facebook_like_view_com_facebook_horizontal_alignment = 9424;
        public static final int com_facebook_like_view_com_facebook_object_id = 9425;
        public static final int com_facebook_like_view_com_facebook_object_type = 9426;
        public static final int com_facebook_like_view_com_facebook_style = 9427;
        public static final int com_facebook_login_view_com_facebook_confirm_logout = 9428;
        public static final int com_facebook_login_view_com_facebook_login_button_radius = 9429;
        public static final int com_facebook_login_view_com_facebook_login_button_transparency = 9430;
        public static final int com_facebook_login_view_com_facebook_login_text = 9431;
        public static final int com_facebook_login_view_com_facebook_logout_text = 9432;
        public static final int com_facebook_login_view_com_facebook_tooltip_mode = 9433;
        public static final int com_facebook_profile_picture_view_com_facebook_is_cropped = 9434;
        public static final int com_facebook_profile_picture_view_com_facebook_preset_size = 9435;
        /**
         * A group may hold a single attribute. "include" has only "constraintSet", so it takes one
         * value, 9436.
         */
        public static final int include_constraintSet = 9436;
        public static final int zxing_camera_preview_zxing_framing_rect_height = 9437;
        public static final int zxing_camera_preview_zxing_framing_rect_width = 9438;
        public static final int zxing_camera_preview_zxing_preview_scaling_strategy = 9439;
        public static final int zxing_camera_preview_zxing_use_texture_view = 9440;
        public static final int zxing_finder_zxing_possible_result_points = 9441;
        public static final int zxing_finder_zxing_result_view = 9442;
        public static final int zxing_finder_zxing_viewfinder_laser = 9443;
        public static final int zxing_finder_zxing_viewfinder_mask = 9444;
        /**
         * Last entry of the styleable block and the highest value in this file.
         */
        public static final int zxing_view_zxing_scanner_layout = 9445;
    }
}
