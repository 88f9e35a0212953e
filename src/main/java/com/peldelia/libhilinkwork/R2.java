/*
 * Holds integer constants, grouped by resource kind into nested classes, that other code refers to
 * by name such as R2.id.text. No method runs and nothing is computed: every member is a public
 * static final int set from a literal, so the Java compiler copies each value into every class
 * that reads it. The numbering does not restart in each nested class but runs on across them, from
 * 1 in anim up to 9694 in id. No two constants here share a value, so any of them can sit together
 * as case labels in one switch.
 */
package com.peldelia.libhilinkwork;

/**
 * Only a container: the class and its nested classes are final and declare no methods, so each
 * nested class works purely as a namespace. Since the fields are compile-time constants, editing a
 * value here leaves the old number inside already-compiled users until they are recompiled too.
 * Keep any new value outside the ranges already used, or two names could collide in a switch.
 */
public final class R2 {
    /**
     * Animation identifiers take 1 through 57, one per field, each one higher than the last. Since
     * numbering starts at 1, no constant anywhere in R2 equals 0.
     */
    public static final class anim {
        public static final int abc_fade_in=1;
        public static final int abc_fade_out=2;
        public static final int abc_grow_fade_in_from_bottom=3;
        public static final int abc_popup_enter=4;
        public static final int abc_popup_exit=5;
        public static final int abc_shrink_fade_out_from_bottom=6;
        public static final int abc_slide_in_bottom=7;
        /**
         * The btn_checkbox_ entries hold 13 to 18 and the btn_radio_ entries 19 to 24. The to_off
         * and to_on radio groups line up three apart: dot_group is 19 for off and 22 for on.
         */
        public static final int abc_slide_in_top=8;
        public static final int abc_slide_out_bottom=9;
        public static final int abc_slide_out_top=10;
        public static final int abc_tooltip_enter=11;
        public static final int abc_tooltip_exit=12;
        public static final int btn_checkbox_to_checked_box_inner_merged_animation=13;
        public static final int btn_checkbox_to_checked_box_outer_merged_animation=14;
        public static final int btn_checkbox_to_checked_icon_null_animation=15;
        public static final int btn_checkbox_to_unchecked_box_inner_merged_animation=16;
        public static final int btn_checkbox_to_unchecked_check_path_merged_animation=17;
        public static final int btn_checkbox_to_unchecked_icon_null_animation=18;
        public static final int btn_radio_to_off_mtrl_dot_group_animation=19;
        public static final int btn_radio_to_off_mtrl_ring_outer_animation=20;
        public static final int btn_radio_to_off_mtrl_ring_outer_path_animation=21;
        public static final int btn_radio_to_on_mtrl_dot_group_animation=22;
        public static final int btn_radio_to_on_mtrl_ring_outer_animation=23;
        public static final int btn_radio_to_on_mtrl_ring_outer_path_animation=24;
        /**
         * The design_bottom_sheet_slide_in (25) and mtrl_bottom_sheet_slide_in (39) pair, and the
         * slide_out pair, are four separate constants with their own values, not aliases.
         */
        public static final int design_bottom_sheet_slide_in=25;
        public static final int design_bottom_sheet_slide_out=26;
        public static final int design_snackbar_in=27;
        public static final int design_snackbar_out=28;
        public static final int floating_window_anim=29;
        /**
         * The fragment_ entries hold 30 to 36 as one contiguous group.
         */
        public static final int fragment_close_enter=30;
        public static final int fragment_close_exit=31;
        public static final int fragment_fade_enter=32;
        public static final int fragment_fade_exit=33;
        public static final int fragment_fast_out_extra_slow_in=34;
        public static final int fragment_open_enter=35;
        public static final int fragment_open_exit=36;
        public static final int lcd_translucent_enter=37;
        public static final int lcd_translucent_exit=38;
        public static final int mtrl_bottom_sheet_slide_in=39;
        public static final int mtrl_bottom_sheet_slide_out=40;
        public static final int mtrl_card_lowers_interpolator=41;
        /**
         * Each plugin_ name here has a twin without the prefix, and the two never share a value:
         * plugin_popwindow_right_in_half is 45 and popwindow_right_in_half is 51,
         * plugin_rotate_dialog_wait is 47 and rotate_dialog_wait is 53. Code that picks one of
         * them does not get the other.
         */
        public static final int plugin_floating_window_anim=42;
        public static final int plugin_popwindow_in_half=43;
        public static final int plugin_popwindow_out_half=44;
        public static final int plugin_popwindow_right_in_half=45;
        public static final int plugin_popwindow_right_out_half=46;
        public static final int plugin_rotate_dialog_wait=47;
        public static final int plugin_rotate_opening_speaker=48;
        public static final int plugin_rotate_white_wait=49;
        /**
         * plugin_shot_screen_anim (50) and shot_screen_anim (55) follow the same rule: five apart,
         * and distinct.
         */
        public static final int plugin_shot_screen_anim=50;
        public static final int popwindow_right_in_half=51;
        public static final int popwindow_right_out_half=52;
        public static final int rotate_dialog_wait=53;
        public static final int rotate_opening_speaker=54;
        public static final int shot_screen_anim=55;
        /**
         * tooltip_enter (56) and tooltip_exit (57) are distinct from abc_tooltip_enter (11) and
         * abc_tooltip_exit (12), despite the shared tail.
         */
        public static final int tooltip_enter=56;
        /**
         * The largest animation value is 57, and array picks up at 58 with no hole in between.
         */
        public static final int tooltip_exit=57;
    }

    /**
     * Array identifiers hold 58 to 67, ten values in a row.
     */
    public static final class array {
        public static final int lunar_first_of_month=58;
        public static final int lunar_str=59;
        /**
         * month_of_year (60) and month_string_array (61) are two separate identifiers, one apart.
         */
        public static final int month_of_year=60;
        public static final int month_string_array=61;
        public static final int solar_festival=62;
        public static final int solar_term=63;
        public static final int special_festivals=64;
        public static final int tradition_festival=65;
        /**
         * week_day (66) and week_string_array (67) are likewise separate. The attribute class
         * resumes the count at 68.
         */
        public static final int week_day=66;
        public static final int week_string_array=67;
    }

    /**
     * Attribute identifiers form two contiguous runs: 68 to 109, then 1102 to 1506. No constant
     * anywhere in R2 uses a number between them.
     */
    public static final class attr {
        /**
         * SharedValue (68) and SharedValueId (69) bear no numeric link to
         * ViewTransition_SharedValue (9366) and ViewTransition_SharedValueId (9367) in styleable;
         * the gap is 9298 for this pair only.
         */
        public static final int SharedValue = 68;
        public static final int SharedValueId = 69;
        public static final int actionBarDivider = 70;
        public static final int actionBarItemBackground = 71;
        /**
         * actionLayout (83) has no AppCompatTheme_ counterpart in styleable. Because of this, the
         * gap between each attribute and its AppCompatTheme_ twin drops from 7319 to 7318 after
         * this point.
         */
        public static final int actionBarPopupTheme = 72;
        public static final int actionBarSize = 73;
        public static final int actionBarSplitStyle = 74;
        public static final int actionBarStyle = 75;
        public static final int actionBarTabBarStyle = 76;
        public static final int actionBarTabStyle = 77;
        public static final int actionBarTabTextStyle = 78;
        public static final int actionBarTheme = 79;
        public static final int actionBarWidgetTheme = 80;
        public static final int actionButtonStyle = 81;
        public static final int actionDropDownStyle = 82;
        public static final int actionLayout = 83;
        public static final int actionMenuTextAppearance = 84;
        public static final int actionMenuTextColor = 85;
        public static final int actionModeBackground = 86;
        public static final int actionModeCloseButtonStyle = 87;
        public static final int actionModeCloseContentDescription = 88;
        public static final int actionModeCloseDrawable = 89;
        public static final int actionModeCopyDrawable = 90;
        public static final int actionModeCutDrawable = 91;
        public static final int actionModeFindDrawable = 92;
        public static final int actionModePasteDrawable = 93;
        public static final int actionModePopupWindowStyle = 94;
        public static final int actionModeSelectAllDrawable = 95;
        public static final int actionModeShareDrawable = 96;
        public static final int actionModeSplitBackground = 97;
        public static final int actionModeStyle = 98;
        public static final int actionModeTheme = 99;
        public static final int actionModeWebSearchDrawable = 100;
        public static final int actionOverflowButtonStyle = 101;
        public static final int actionOverflowMenuStyle = 102;
        public static final int actionProviderClass = 103;
        public static final int actionTextColorAlpha = 104;
        public static final int actionViewClass = 105;
        public static final int activityChooserViewStyle = 106;
        public static final int alertDialogButtonGroupStyle = 107;
        public static final int alertDialogCenterButtons = 108;
        /**
         * alertDialogStyle, at 109, ends the first attribute run. Values 110 through 1101 are
         * never used in R2.
         */
        public static final int alertDialogStyle = 109;

        /**
         * The second attribute run starts at 1102 and rises by one per field, with no holes,
         * through 1506 on the last attribute.
         */
        public static final int shapeAppearanceLargeComponent=1102;
        public static final int shapeAppearanceMediumComponent=1103;
        public static final int shapeAppearanceOverlay=1104;
        public static final int shapeAppearanceSmallComponent=1105;
        /**
         * The shh entries (1106 to 1109) appear again as StoreHouseHeader_ styleables at 9128 to
         * 9131, always 8022 higher. That offset holds only for these four fields.
         */
        public static final int shhDropHeight=1106;
        public static final int shhEnableFadeAnimation=1107;
        public static final int shhLineWidth=1108;
        public static final int shhText=1109;
        public static final int shortcutMatchRequired=1110;
        public static final int showAnimationBehavior=1111;
        public static final int showAsAction=1112;
        public static final int showDelay=1113;
        public static final int showDivider=1114;
        public static final int showDividers=1115;
        public static final int showMotionSpec=1116;
        public static final int showPaths=1117;
        /**
         * showText (1118) and showTitle (1119) are attributes. id.showTitle is a separate
         * constant, 0x11dd, which is 4573.
         */
        public static final int showText=1118;
        public static final int showTitle=1119;
        public static final int shrinkMotionSpec=1120;
        public static final int singleChoiceItemLayout=1121;
        public static final int singleLine=1122;
        public static final int singleSelection=1123;
        public static final int sizePercent=1124;
        public static final int sliderStyle=1125;
        public static final int smallCircleStrokeColor=1126;
        public static final int snackbarButtonStyle=1127;
        public static final int snackbarStyle=1128;
        public static final int snackbarTextViewStyle=1129;
        public static final int spanCount=1130;
        public static final int spinBars=1131;
        public static final int spinnerDropDownItemStyle=1132;
        public static final int spinnerStyle=1133;
        public static final int splitTrack=1134;
        public static final int springBoundary=1135;
        public static final int springDamping=1136;
        public static final int springMass=1137;
        public static final int springStiffness=1138;
        public static final int springStopThreshold=1139;
        public static final int srcCompat=1140;
        /**
         * The sriv_ attributes (1141 to 1147) appear again as SelectableRoundedImageView_sriv_
         * styleables 9001 to 9007, each 7860 higher: sriv_border_color 1141 becomes 9001 and
         * sriv_right_top_corner_radius 1147 becomes 9007.
         */
        public static final int sriv_border_color=1141;
        public static final int sriv_border_width=1142;
        public static final int sriv_left_bottom_corner_radius=1143;
        public static final int sriv_left_top_corner_radius=1144;
        public static final int sriv_oval=1145;
        public static final int sriv_right_bottom_corner_radius=1146;
        public static final int sriv_right_top_corner_radius=1147;
        /**
         * srl attributes (1148 to 1212) can each match several styleable entries with different
         * values. For example, srlAccentColor at 1148 pairs with BezierRadarHeader 7540,
         * ClassicsFooter 7707, ClassicsHeader 7725 and SmartRefreshLayout 9065. No single offset
         * turns one into another.
         */
        public static final int srlAccentColor=1148;
        public static final int srlAnimatingColor=1149;
        public static final int srlClassicsSpinnerStyle=1150;
        public static final int srlDisableContentWhenLoading=1151;
        public static final int srlDisableContentWhenRefresh=1152;
        public static final int srlDragRate=1153;
        public static final int srlDrawableArrow=1154;
        public static final int srlDrawableArrowSize=1155;
        public static final int srlDrawableMarginRight=1156;
        public static final int srlDrawableProgress=1157;
        public static final int srlDrawableProgressSize=1158;
        public static final int srlDrawableSize=1159;
        public static final int srlEnableAutoLoadMore=1160;
        public static final int srlEnableClipFooterWhenFixedBehind=1161;
        public static final int srlEnableClipHeaderWhenFixedBehind=1162;
        public static final int srlEnableFooterFollowWhenLoadFinished=1163;
        public static final int srlEnableFooterFollowWhenNoMoreData=1164;
        public static final int srlEnableFooterTranslationContent=1165;
        public static final int srlEnableHeaderTranslationContent=1166;
        public static final int srlEnableHorizontalDrag=1167;
        public static final int srlEnableLastTime=1168;
        public static final int srlEnableLoadMore=1169;
        public static final int srlEnableLoadMoreWhenContentNotFull=1170;
        public static final int srlEnableNestedScrolling=1171;
        public static final int srlEnableOverScrollBounce=1172;
        public static final int srlEnableOverScrollDrag=1173;
        public static final int srlEnablePreviewInEditMode=1174;
        public static final int srlEnablePullToCloseTwoLevel=1175;
        public static final int srlEnablePureScrollMode=1176;
        public static final int srlEnableRefresh=1177;
        public static final int srlEnableScrollContentWhenLoaded=1178;
        public static final int srlEnableScrollContentWhenRefreshed=1179;
        public static final int srlEnableTwoLevel=1180;
        public static final int srlFinishDuration=1181;
        public static final int srlFixedFooterViewId=1182;
        public static final int srlFixedHeaderViewId=1183;
        public static final int srlFloorDuration=1184;
        public static final int srlFloorRage=1185;
        public static final int srlFooterHeight=1186;
        public static final int srlFooterInsetStart=1187;
        public static final int srlFooterMaxDragRate=1188;
        public static final int srlFooterTranslationViewId=1189;
        public static final int srlFooterTriggerRate=1190;
        public static final int srlHeaderHeight=1191;
        public static final int srlHeaderInsetStart=1192;
        public static final int srlHeaderMaxDragRate=1193;
        public static final int srlHeaderTranslationViewId=1194;
        public static final int srlHeaderTriggerRate=1195;
        public static final int srlMaxRage=1196;
        public static final int srlNormalColor=1197;
        public static final int srlPrimaryColor=1198;
        public static final int srlReboundDuration=1199;
        public static final int srlRefreshRage=1200;
        public static final int srlTextFailed=1201;
        public static final int srlTextFinish=1202;
        public static final int srlTextLoading=1203;
        public static final int srlTextNothing=1204;
        public static final int srlTextPulling=1205;
        public static final int srlTextRefreshing=1206;
        public static final int srlTextRelease=1207;
        public static final int srlTextSecondary=1208;
        public static final int srlTextSizeTime=1209;
        public static final int srlTextSizeTitle=1210;
        public static final int srlTextTimeMarginTop=1211;
        public static final int srlTextUpdate=1212;
        public static final int stackFromEnd=1213;
        public static final int staggered=1214;
        public static final int startIconCheckable=1215;
        public static final int startIconContentDescription=1216;
        public static final int startIconDrawable=1217;
        public static final int startIconTint=1218;
        public static final int startIconTintMode=1219;
        /**
         * The state_ attributes span 1220 to 1225. Only four have AppBarLayoutStates_ twins (7345
         * to 7348), so state_collapsed maps to 7345 but state_liftable, at 1224, maps to 7347. The
         * offset changes because state_dragged (1223) sits between them with no twin.
         */
        public static final int state_above_anchor=1220;
        public static final int state_collapsed=1221;
        public static final int state_collapsible=1222;
        public static final int state_dragged=1223;
        public static final int state_liftable=1224;
        public static final int state_lifted=1225;
        public static final int statusBarBackground=1226;
        public static final int statusBarForeground=1227;
        public static final int statusBarScrim=1228;
        public static final int strokeColor=1229;
        public static final int strokeWidth=1230;
        public static final int subMenuArrow=1231;
        public static final int subheaderColor=1232;
        public static final int subheaderInsetEnd=1233;
        public static final int subheaderInsetStart=1234;
        public static final int subheaderTextAppearance=1235;
        public static final int submitBackground=1236;
        public static final int subtitle=1237;
        public static final int subtitleCentered=1238;
        public static final int subtitleTextAppearance=1239;
        public static final int subtitleTextColor=1240;
        public static final int subtitleTextStyle=1241;
        public static final int suffixText=1242;
        public static final int suffixTextAppearance=1243;
        public static final int suffixTextColor=1244;
        public static final int suggestionRowLayout=1245;
        public static final int switchContentHint=1246;
        public static final int switchMinWidth=1247;
        public static final int switchPadding=1248;
        public static final int switchStyle=1249;
        public static final int switchTextAppearance=1250;
        public static final int switchTitle=1251;
        /**
         * The tab attributes (1252 to 1279) and TabLayout_ styleables (9156 to 9181) cannot be
         * converted by adding a constant. tabBackground gains 7904, tabSelectedTextColor (1275 to
         * 9178) gains 7903 and tabTextAppearance (1277 to 9179) gains 7902, because
         * tabSecondaryStyle and tabStyle exist only as attributes.
         */
        public static final int tabBackground=1252;
        public static final int tabContentStart=1253;
        public static final int tabGravity=1254;
        public static final int tabIconTint=1255;
        public static final int tabIconTintMode=1256;
        public static final int tabIndicator=1257;
        public static final int tabIndicatorAnimationDuration=1258;
        public static final int tabIndicatorAnimationMode=1259;
        public static final int tabIndicatorColor=1260;
        public static final int tabIndicatorFullWidth=1261;
        public static final int tabIndicatorGravity=1262;
        public static final int tabIndicatorHeight=1263;
        public static final int tabInlineLabel=1264;
        public static final int tabMaxWidth=1265;
        public static final int tabMinWidth=1266;
        /**
         * attr.tabMode is 1267 and id.tabMode is 0x1218, which is 4632. The two share a name, but
         * not a value.
         */
        public static final int tabMode=1267;
        public static final int tabPadding=1268;
        public static final int tabPaddingBottom=1269;
        public static final int tabPaddingEnd=1270;
        public static final int tabPaddingStart=1271;
        public static final int tabPaddingTop=1272;
        public static final int tabRippleColor=1273;
        public static final int tabSecondaryStyle=1274;
        public static final int tabSelectedTextColor=1275;
        public static final int tabStyle=1276;
        public static final int tabTextAppearance=1277;
        public static final int tabTextColor=1278;
        public static final int tabUnboundedRipple=1279;
        public static final int targetId=1280;
        public static final int telltales_tailColor=1281;
        public static final int telltales_tailScale=1282;
        public static final int telltales_velocityMode=1283;
        /**
         * attr.text is 1284 and id.text is 0x122a, which is 4650. Writing plain text resolves to
         * whichever nested class the qualifier names.
         */
        public static final int text=1284;
        public static final int textAllCaps=1285;
        /**
         * The textAppearance entries run 1286 to 1322 with no interruption, so their count is 37.
         */
        public static final int textAppearanceBody1=1286;
        public static final int textAppearanceBody2=1287;
        public static final int textAppearanceBodyLarge=1288;
        public static final int textAppearanceBodyMedium=1289;
        public static final int textAppearanceBodySmall=1290;
        public static final int textAppearanceButton=1291;
        public static final int textAppearanceCaption=1292;
        public static final int textAppearanceDisplayLarge=1293;
        public static final int textAppearanceDisplayMedium=1294;
        public static final int textAppearanceDisplaySmall=1295;
        public static final int textAppearanceHeadline1=1296;
        public static final int textAppearanceHeadline2=1297;
        public static final int textAppearanceHeadline3=1298;
        public static final int textAppearanceHeadline4=1299;
        public static final int textAppearanceHeadline5=1300;
        public static final int textAppearanceHeadline6=1301;
        public static final int textAppearanceHeadlineLarge=1302;
        public static final int textAppearanceHeadlineMedium=1303;
        public static final int textAppearanceHeadlineSmall=1304;
        public static final int textAppearanceLabelLarge=1305;
        public static final int textAppearanceLabelMedium=1306;
        public static final int textAppearanceLabelSmall=1307;
        public static final int textAppearanceLargePopupMenu=1308;
        public static final int textAppearanceLineHeightEnabled=1309;
        public static final int textAppearanceListItem=1310;
        public static final int textAppearanceListItemSecondary=1311;
        public static final int textAppearanceListItemSmall=1312;
        public static final int textAppearanceOverline=1313;
        public static final int textAppearancePopupMenuHeader=1314;
        public static final int textAppearanceSearchResultSubtitle=1315;
        public static final int textAppearanceSearchResultTitle=1316;
        public static final int textAppearanceSmallPopupMenu=1317;
        public static final int textAppearanceSubtitle1=1318;
        public static final int textAppearanceSubtitle2=1319;
        public static final int textAppearanceTitleLarge=1320;
        public static final int textAppearanceTitleMedium=1321;
        public static final int textAppearanceTitleSmall=1322;
        public static final int textBackground=1323;
        public static final int textBackgroundPanX=1324;
        public static final int textBackgroundPanY=1325;
        public static final int textBackgroundRotate=1326;
        public static final int textBackgroundZoom=1327;
        public static final int textColor=1328;
        public static final int textColorAlertDialogListItem=1329;
        public static final int textColorSearchUrl=1330;
        public static final int textEndPadding=1331;
        public static final int textFillColor=1332;
        public static final int textGradual=1333;
        public static final int textInputFilledDenseStyle=1334;
        public static final int textInputFilledExposedDropdownMenuStyle=1335;
        public static final int textInputFilledStyle=1336;
        public static final int textInputLayoutFocusedRectEnabled=1337;
        public static final int textInputOutlinedDenseStyle=1338;
        public static final int textInputOutlinedExposedDropdownMenuStyle=1339;
        public static final int textInputOutlinedStyle=1340;
        public static final int textInputStyle=1341;
        public static final int textLocale=1342;
        public static final int textOutlineColor=1343;
        public static final int textOutlineThickness=1344;
        public static final int textPanX=1345;
        public static final int textPanY=1346;
        public static final int textSize=1347;
        public static final int textStartPadding=1348;
        public static final int textureBlurFactor=1349;
        public static final int textureEffect=1350;
        public static final int textureHeight=1351;
        public static final int textureWidth=1352;
        /**
         * thPrimaryColor (1353) pairs with TaurusHeader_thPrimaryColor (9182) in styleable, a
         * difference of 7829.
         */
        public static final int thPrimaryColor=1353;
        public static final int theme=1354;
        public static final int themeLineHeight=1355;
        public static final int thickness=1356;
        public static final int thumbColor=1357;
        public static final int thumbElevation=1358;
        public static final int thumbRadius=1359;
        public static final int thumbStrokeColor=1360;
        public static final int thumbStrokeWidth=1361;
        public static final int thumbTextPadding=1362;
        public static final int thumbTint=1363;
        public static final int thumbTintMode=1364;
        public static final int tickColor=1365;
        public static final int tickColorActive=1366;
        public static final int tickColorInactive=1367;
        public static final int tickMark=1368;
        public static final int tickMarkTint=1369;
        public static final int tickMarkTintMode=1370;
        public static final int tickVisible=1371;
        public static final int tint=1372;
        public static final int tintMode=1373;
        /**
         * attr.title is 1374 and id.title is 0x123b, which is 4667. Each nested class keeps its
         * own namespace.
         */
        public static final int title=1374;
        public static final int titleCentered=1375;
        public static final int titleCollapseMode=1376;
        public static final int titleEnabled=1377;
        public static final int titleMargin=1378;
        public static final int titleMarginBottom=1379;
        public static final int titleMarginEnd=1380;
        public static final int titleMarginStart=1381;
        public static final int titleMarginTop=1382;
        public static final int titleMargins=1383;
        public static final int titlePositionInterpolator=1384;
        public static final int titleTextAppearance=1385;
        public static final int titleTextColor=1386;
        public static final int titleTextStyle=1387;
        public static final int toolbarId=1388;
        public static final int toolbarNavigationButtonStyle=1389;
        public static final int toolbarStyle=1390;
        public static final int toolbarSurfaceStyle=1391;
        public static final int tooltipForegroundColor=1392;
        public static final int tooltipFrameBackground=1393;
        public static final int tooltipStyle=1394;
        public static final int tooltipText=1395;
        public static final int topInsetScrimEnabled=1396;
        public static final int topcircle_x=1397;
        public static final int topcircle_y=1398;
        public static final int touchAnchorId=1399;
        public static final int touchAnchorSide=1400;
        public static final int touchRegionId=1401;
        public static final int track=1402;
        public static final int trackColor=1403;
        public static final int trackColorActive=1404;
        public static final int trackColorInactive=1405;
        public static final int trackCornerRadius=1406;
        public static final int trackHeight=1407;
        public static final int trackThickness=1408;
        public static final int trackTint=1409;
        public static final int trackTintMode=1410;
        public static final int transformPivotTarget=1411;
        public static final int transitionDisable=1412;
        public static final int transitionEasing=1413;
        public static final int transitionFlags=1414;
        public static final int transitionPathRotate=1415;
        public static final int transitionShapeAppearance=1416;
        public static final int triggerId=1417;
        public static final int triggerReceiver=1418;
        public static final int triggerSlack=1419;
        public static final int ttcIndex=1420;
        /**
         * The umano attributes (1421 to 1432) and the SlidingUpPanelLayout_umano styleables (9051
         * to 9062) list the same twelve suffixes in the same order. Each styleable is its
         * attribute plus 7630: umanoAnchorPoint 1421 gives 9051.
         */
        public static final int umanoAnchorPoint=1421;
        public static final int umanoClipPanel=1422;
        public static final int umanoDragView=1423;
        public static final int umanoFadeColor=1424;
        public static final int umanoFlingVelocity=1425;
        public static final int umanoInitialState=1426;
        public static final int umanoOverlay=1427;
        public static final int umanoPanelHeight=1428;
        public static final int umanoParallaxOffset=1429;
        public static final int umanoScrollInterpolator=1430;
        public static final int umanoScrollableView=1431;
        public static final int umanoShadowHeight=1432;
        public static final int upDuration=1433;
        public static final int useCompatPadding=1434;
        public static final int useMaterialThemeColors=1435;
        public static final int values=1436;
        public static final int verticalOffset=1437;
        public static final int verticalOffsetWithText=1438;
        public static final int viewFillColor=1439;
        public static final int viewInflaterClass=1440;
        public static final int viewTextColor=1441;
        public static final int viewTextSize=1442;
        public static final int viewTextStr=1443;
        public static final int viewTransitionMode=1444;
        public static final int viewTransitionOnCross=1445;
        public static final int viewTransitionOnNegativeCross=1446;
        public static final int viewTransitionOnPositiveCross=1447;
        public static final int visibilityMode=1448;
        public static final int voiceIcon=1449;
        public static final int warmth=1450;
        public static final int waterdrop_color=1451;
        /**
         * waveDecay through waveVariesBy (1452 to 1457) are single attributes. KeyCycle_ and
         * KeyTimeCycle_ in styleable carry their own numbers for these names: waveOffset is 1453
         * here, 8497 in KeyCycle and 8531 in KeyTimeCycle.
         */
        public static final int waveDecay=1452;
        public static final int waveOffset=1453;
        public static final int wavePeriod=1454;
        public static final int wavePhase=1455;
        public static final int waveShape=1456;
        public static final int waveVariesBy=1457;
        /**
         * The week_ attributes 1458 to 1467 match the CalendarView_week_ styleables 7609 to 7618
         * at an offset of 6151. The year_view_ attributes just below match theirs at 6129.
         */
        public static final int week_background=1458;
        public static final int week_bar_height=1459;
        public static final int week_bar_view=1460;
        public static final int week_line_background=1461;
        public static final int week_line_margin=1462;
        public static final int week_start_with=1463;
        public static final int week_text_color=1464;
        public static final int week_text_size=1465;
        public static final int week_view=1466;
        public static final int week_view_scrollable=1467;
        /**
         * wheelCurtain through wheelCyclic (1468 to 1472) match WheelPicker_ styleables 9405 to
         * 9409, each 7937 higher.
         */
        public static final int wheelCurtain=1468;
        public static final int wheelCurtainBorder=1469;
        public static final int wheelCurtainBorderColor=1470;
        public static final int wheelCurtainColor=1471;
        public static final int wheelCyclic=1472;
        public static final int windowActionBar=1473;
        public static final int windowActionBarOverlay=1474;
        public static final int windowActionModeOverlay=1475;
        public static final int windowFixedHeightMajor=1476;
        public static final int windowFixedHeightMinor=1477;
        public static final int windowFixedWidthMajor=1478;
        public static final int windowFixedWidthMinor=1479;
        public static final int windowMinWidthMajor=1480;
        public static final int windowMinWidthMinor=1481;
        public static final int windowNoTitle=1482;
        /**
         * The wsh attributes (1483 to 1486) match WaveSwipeHeader_ styleables 9388 to 9391, an
         * offset of 7905.
         */
        public static final int wshAccentColor=1483;
        public static final int wshPrimaryColor=1484;
        public static final int wshShadowColor=1485;
        public static final int wshShadowRadius=1486;
        public static final int yearSelectedStyle=1487;
        public static final int yearStyle=1488;
        public static final int yearTodayStyle=1489;
        /**
         * year_view_background is 1490 and CalendarView_year_view_background is 7619. Both groups
         * then climb together up to 1496 and 7625.
         */
        public static final int year_view_background=1490;
        public static final int year_view_day_text_color=1491;
        public static final int year_view_day_text_size=1492;
        public static final int year_view_month_text_color=1493;
        public static final int year_view_month_text_size=1494;
        public static final int year_view_scheme_color=1495;
        public static final int year_view_scrollable=1496;
        public static final int zoomInSelectedItem=1497;
        /**
         * zxing attributes take 1498 to 1506. The same tails occur in color and styleable with
         * their own values: zxing_result_view is 1502 as an attribute, 2271 as a color and 9442 as
         * zxing_finder_zxing_result_view.
         */
        public static final int zxing_framing_rect_height=1498;
        public static final int zxing_framing_rect_width=1499;
        public static final int zxing_possible_result_points=1500;
        public static final int zxing_preview_scaling_strategy=1501;
        public static final int zxing_result_view=1502;
        public static final int zxing_scanner_layout=1503;
        public static final int zxing_use_texture_view=1504;
        public static final int zxing_viewfinder_laser=1505;
        /**
         * zxing_viewfinder_mask, at 1506, is the largest attribute value. bool starts at the very
         * next number.
         */
        public static final int zxing_viewfinder_mask=1506;
    }

    /**
     * Boolean identifiers take 1507 to 1530, twenty-four contiguous values, so attr, bool and
     * color form one unbroken span.
     */
    public static final class bool {
        /**
         * The abc_ booleans take 1507 to 1514, the first eight values of the class.
         */
        public static final int abc_action_bar_embed_tabs = 1507;
        public static final int abc_action_bar_embed_tabs_pre_jb = 1508;
        public static final int abc_action_bar_expanded_action_views_exclusive = 1509;
        public static final int abc_allow_stacked_button_bar = 1510;
        public static final int abc_config_actionMenuItemAllCaps = 1511;
        public static final int abc_config_allowActionMenuItemTextWithIcon = 1512;
        public static final int abc_config_closeDialogWhenTouchOutside = 1513;
        public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 1514;
        /**
         * The fifteen m3 typescale roles appear in this order (body, display, headline, label,
         * title, each in large, medium and small) in bool, dimen and string alike. For example,
         * body_large is bool 1515, dimen 2604 and 2605, and string 5741. title_small is bool 1529,
         * dimen 2632 and 2633, and string 5755.
         */
        public static final int m3_sys_typescale_body_large_text_all_caps = 1515;
        public static final int m3_sys_typescale_body_medium_text_all_caps = 1516;
        public static final int m3_sys_typescale_body_small_text_all_caps = 1517;
        public static final int m3_sys_typescale_display_large_text_all_caps = 1518;
        public static final int m3_sys_typescale_display_medium_text_all_caps = 1519;
        public static final int m3_sys_typescale_display_small_text_all_caps = 1520;
        public static final int m3_sys_typescale_headline_large_text_all_caps = 1521;
        public static final int m3_sys_typescale_headline_medium_text_all_caps = 1522;
        public static final int m3_sys_typescale_headline_small_text_all_caps = 1523;
        public static final int m3_sys_typescale_label_large_text_all_caps = 1524;
        public static final int m3_sys_typescale_label_medium_text_all_caps = 1525;
        public static final int m3_sys_typescale_label_small_text_all_caps = 1526;
        public static final int m3_sys_typescale_title_large_text_all_caps = 1527;
        public static final int m3_sys_typescale_title_medium_text_all_caps = 1528;
        public static final int m3_sys_typescale_title_small_text_all_caps = 1529;
        /**
         * The last boolean is 1530, and color resumes at 1531.
         */
        public static final int mtrl_btn_textappearance_all_caps = 1530;
    }

    /**
     * Color identifiers form two contiguous runs, 1531 to 1560 and 1960 to 2275. No constant in R2
     * takes a value between them.
     */
    public static final class color {
        /**
         * The first color run begins at 1531, directly after the last bool.
         */
        public static final int abc_background_cache_hint_selector_material_dark = 1531;
        public static final int abc_background_cache_hint_selector_material_light = 1532;
        public static final int abc_btn_colored_borderless_text_material = 1533;
        public static final int abc_btn_colored_text_material = 1534;
        public static final int abc_color_highlight_material = 1535;
        public static final int abc_decor_view_status_guard = 1536;
        public static final int abc_decor_view_status_guard_light = 1537;
        public static final int abc_hint_foreground_material_dark = 1538;
        public static final int abc_hint_foreground_material_light = 1539;
        public static final int abc_input_method_navigation_guard = 1540;
        public static final int abc_primary_text_disable_only_material_dark = 1541;
        public static final int abc_primary_text_disable_only_material_light = 1542;
        public static final int abc_primary_text_material_dark = 1543;
        public static final int abc_primary_text_material_light = 1544;
        public static final int abc_search_url_text = 1545;
        public static final int abc_search_url_text_normal = 1546;
        public static final int abc_search_url_text_pressed = 1547;
        public static final int abc_search_url_text_selected = 1548;
        public static final int abc_secondary_text_material_dark = 1549;
        public static final int abc_secondary_text_material_light = 1550;
        public static final int abc_tint_btn_checkable = 1551;
        public static final int abc_tint_default = 1552;
        public static final int abc_tint_edittext = 1553;
        public static final int abc_tint_seek_thumb = 1554;
        public static final int abc_tint_spinner = 1555;
        public static final int abc_tint_switch_track = 1556;
        public static final int accent_material_dark = 1557;
        public static final int accent_material_light = 1558;
        public static final int alpha = 1559;
        /**
         * androidx_core_ripple_material_light, at 1560, ends the first color run. Values 1561 to
         * 1959 go unused.
         */
        public static final int androidx_core_ripple_material_light = 1560;

        /**
         * The second color run starts at 1960 and has no holes up to 2275, 316 values in all.
         */
        public static final int m3_sys_color_dark_inverse_on_surface = 1960;
        public static final int m3_sys_color_dark_inverse_primary = 1961;
        public static final int m3_sys_color_dark_inverse_surface = 1962;
        public static final int m3_sys_color_dark_on_background = 1963;
        public static final int m3_sys_color_dark_on_error = 1964;
        public static final int m3_sys_color_dark_on_error_container = 1965;
        public static final int m3_sys_color_dark_on_primary = 1966;
        public static final int m3_sys_color_dark_on_primary_container = 1967;
        public static final int m3_sys_color_dark_on_secondary = 1968;
        public static final int m3_sys_color_dark_on_secondary_container = 1969;
        public static final int m3_sys_color_dark_on_surface = 1970;
        public static final int m3_sys_color_dark_on_surface_variant = 1971;
        public static final int m3_sys_color_dark_on_tertiary = 1972;
        public static final int m3_sys_color_dark_on_tertiary_container = 1973;
        public static final int m3_sys_color_dark_outline = 1974;
        public static final int m3_sys_color_dark_primary = 1975;
        public static final int m3_sys_color_dark_primary_container = 1976;
        public static final int m3_sys_color_dark_secondary = 1977;
        public static final int m3_sys_color_dark_secondary_container = 1978;
        public static final int m3_sys_color_dark_surface = 1979;
        public static final int m3_sys_color_dark_surface_variant = 1980;
        public static final int m3_sys_color_dark_tertiary = 1981;
        public static final int m3_sys_color_dark_tertiary_container = 1982;
        /**
         * The dynamic_dark entries (1983 to 2004) and dynamic_light entries (2005 to 2026) both
         * hold 22 names in the same order. A light entry is therefore its dark twin plus 22:
         * dynamic_dark_primary 1997 becomes dynamic_light_primary 2019.
         */
        public static final int m3_sys_color_dynamic_dark_background = 1983;
        public static final int m3_sys_color_dynamic_dark_inverse_on_surface = 1984;
        public static final int m3_sys_color_dynamic_dark_inverse_primary = 1985;
        public static final int m3_sys_color_dynamic_dark_inverse_surface = 1986;
        public static final int m3_sys_color_dynamic_dark_on_background = 1987;
        public static final int m3_sys_color_dynamic_dark_on_primary = 1988;
        public static final int m3_sys_color_dynamic_dark_on_primary_container = 1989;
        public static final int m3_sys_color_dynamic_dark_on_secondary = 1990;
        public static final int m3_sys_color_dynamic_dark_on_secondary_container = 1991;
        public static final int m3_sys_color_dynamic_dark_on_surface = 1992;
        public static final int m3_sys_color_dynamic_dark_on_surface_variant = 1993;
        public static final int m3_sys_color_dynamic_dark_on_tertiary = 1994;
        public static final int m3_sys_color_dynamic_dark_on_tertiary_container = 1995;
        public static final int m3_sys_color_dynamic_dark_outline = 1996;
        public static final int m3_sys_color_dynamic_dark_primary = 1997;
        public static final int m3_sys_color_dynamic_dark_primary_container = 1998;
        public static final int m3_sys_color_dynamic_dark_secondary = 1999;
        public static final int m3_sys_color_dynamic_dark_secondary_container = 2000;
        public static final int m3_sys_color_dynamic_dark_surface = 2001;
        public static final int m3_sys_color_dynamic_dark_surface_variant = 2002;
        public static final int m3_sys_color_dynamic_dark_tertiary = 2003;
        public static final int m3_sys_color_dynamic_dark_tertiary_container = 2004;
        public static final int m3_sys_color_dynamic_light_background = 2005;
        public static final int m3_sys_color_dynamic_light_inverse_on_surface = 2006;
        public static final int m3_sys_color_dynamic_light_inverse_primary = 2007;
        public static final int m3_sys_color_dynamic_light_inverse_surface = 2008;
        public static final int m3_sys_color_dynamic_light_on_background = 2009;
        public static final int m3_sys_color_dynamic_light_on_primary = 2010;
        public static final int m3_sys_color_dynamic_light_on_primary_container = 2011;
        public static final int m3_sys_color_dynamic_light_on_secondary = 2012;
        public static final int m3_sys_color_dynamic_light_on_secondary_container = 2013;
        public static final int m3_sys_color_dynamic_light_on_surface = 2014;
        public static final int m3_sys_color_dynamic_light_on_surface_variant = 2015;
        public static final int m3_sys_color_dynamic_light_on_tertiary = 2016;
        public static final int m3_sys_color_dynamic_light_on_tertiary_container = 2017;
        public static final int m3_sys_color_dynamic_light_outline = 2018;
        public static final int m3_sys_color_dynamic_light_primary = 2019;
        public static final int m3_sys_color_dynamic_light_primary_container = 2020;
        public static final int m3_sys_color_dynamic_light_secondary = 2021;
        public static final int m3_sys_color_dynamic_light_secondary_container = 2022;
        public static final int m3_sys_color_dynamic_light_surface = 2023;
        public static final int m3_sys_color_dynamic_light_surface_variant = 2024;
        public static final int m3_sys_color_dynamic_light_tertiary = 2025;
        public static final int m3_sys_color_dynamic_light_tertiary_container = 2026;
        /**
         * The plain light scheme takes 2027 to 2052, straight after the dynamic_light block.
         */
        public static final int m3_sys_color_light_background = 2027;
        public static final int m3_sys_color_light_error = 2028;
        public static final int m3_sys_color_light_error_container = 2029;
        public static final int m3_sys_color_light_inverse_on_surface = 2030;
        public static final int m3_sys_color_light_inverse_primary = 2031;
        public static final int m3_sys_color_light_inverse_surface = 2032;
        public static final int m3_sys_color_light_on_background = 2033;
        public static final int m3_sys_color_light_on_error = 2034;
        public static final int m3_sys_color_light_on_error_container = 2035;
        public static final int m3_sys_color_light_on_primary = 2036;
        public static final int m3_sys_color_light_on_primary_container = 2037;
        public static final int m3_sys_color_light_on_secondary = 2038;
        public static final int m3_sys_color_light_on_secondary_container = 2039;
        public static final int m3_sys_color_light_on_surface = 2040;
        public static final int m3_sys_color_light_on_surface_variant = 2041;
        public static final int m3_sys_color_light_on_tertiary = 2042;
        public static final int m3_sys_color_light_on_tertiary_container = 2043;
        public static final int m3_sys_color_light_outline = 2044;
        public static final int m3_sys_color_light_primary = 2045;
        public static final int m3_sys_color_light_primary_container = 2046;
        public static final int m3_sys_color_light_secondary = 2047;
        public static final int m3_sys_color_light_secondary_container = 2048;
        public static final int m3_sys_color_light_surface = 2049;
        public static final int m3_sys_color_light_surface_variant = 2050;
        public static final int m3_sys_color_light_tertiary = 2051;
        public static final int m3_sys_color_light_tertiary_container = 2052;
        public static final int m3_tabs_icon_color = 2053;
        public static final int m3_tabs_ripple_color = 2054;
        public static final int m3_text_button_background_color_selector = 2055;
        public static final int m3_text_button_foreground_color_selector = 2056;
        public static final int m3_text_button_ripple_color_selector = 2057;
        public static final int m3_textfield_filled_background_color = 2058;
        public static final int m3_textfield_indicator_text_color = 2059;
        public static final int m3_textfield_input_text_color = 2060;
        public static final int m3_textfield_label_color = 2061;
        public static final int m3_textfield_stroke_color = 2062;
        public static final int m3_timepicker_button_background_color = 2063;
        public static final int m3_timepicker_button_ripple_color = 2064;
        public static final int m3_timepicker_button_text_color = 2065;
        public static final int m3_timepicker_clock_text_color = 2066;
        public static final int m3_timepicker_display_background_color = 2067;
        public static final int m3_timepicker_display_ripple_color = 2068;
        public static final int m3_timepicker_display_stroke_color = 2069;
        public static final int m3_timepicker_display_text_color = 2070;
        public static final int m3_timepicker_secondary_text_button_ripple_color = 2071;
        public static final int m3_timepicker_secondary_text_button_text_color = 2072;
        public static final int m3_tonal_button_ripple_color_selector = 2073;
        public static final int material_blue_grey_800 = 2074;
        public static final int material_blue_grey_900 = 2075;
        public static final int material_blue_grey_950 = 2076;
        public static final int material_cursor_color = 2077;
        public static final int material_deep_teal_200 = 2078;
        public static final int material_deep_teal_500 = 2079;
        public static final int material_divider_color = 2080;
        /**
         * The material_dynamic_ palette falls into five families of thirteen tones each: neutral
         * 2081 to 2093, neutral_variant 2094 to 2106, primary 2107 to 2119, secondary 2120 to 2132
         * and tertiary 2133 to 2145. Within each family the tones follow text order (0, 10, 100,
         * 20, ..., 99), so tone 100 is the third entry (2083 for neutral), not the last.
         */
        public static final int material_dynamic_neutral0 = 2081;
        public static final int material_dynamic_neutral10 = 2082;
        public static final int material_dynamic_neutral100 = 2083;
        public static final int material_dynamic_neutral20 = 2084;
        public static final int material_dynamic_neutral30 = 2085;
        public static final int material_dynamic_neutral40 = 2086;
        public static final int material_dynamic_neutral50 = 2087;
        public static final int material_dynamic_neutral60 = 2088;
        public static final int material_dynamic_neutral70 = 2089;
        public static final int material_dynamic_neutral80 = 2090;
        public static final int material_dynamic_neutral90 = 2091;
        public static final int material_dynamic_neutral95 = 2092;
        public static final int material_dynamic_neutral99 = 2093;
        public static final int material_dynamic_neutral_variant0 = 2094;
        public static final int material_dynamic_neutral_variant10 = 2095;
        public static final int material_dynamic_neutral_variant100 = 2096;
        public static final int material_dynamic_neutral_variant20 = 2097;
        public static final int material_dynamic_neutral_variant30 = 2098;
        public static final int material_dynamic_neutral_variant40 = 2099;
        public static final int material_dynamic_neutral_variant50 = 2100;
        public static final int material_dynamic_neutral_variant60 = 2101;
        public static final int material_dynamic_neutral_variant70 = 2102;
        public static final int material_dynamic_neutral_variant80 = 2103;
        public static final int material_dynamic_neutral_variant90 = 2104;
        public static final int material_dynamic_neutral_variant95 = 2105;
        public static final int material_dynamic_neutral_variant99 = 2106;
        /**
         * primary0 is 2107, 13 past neutral0 (2081) plus neutral_variant0 (2094), so each family
         * starts 13 after the one before it.
         */
        public static final int material_dynamic_primary0 = 2107;
        public static final int material_dynamic_primary10 = 2108;
        public static final int material_dynamic_primary100 = 2109;
        public static final int material_dynamic_primary20 = 2110;
        public static final int material_dynamic_primary30 = 2111;
        public static final int material_dynamic_primary40 = 2112;
        public static final int material_dynamic_primary50 = 2113;
        public static final int material_dynamic_primary60 = 2114;
        public static final int material_dynamic_primary70 = 2115;
        public static final int material_dynamic_primary80 = 2116;
        public static final int material_dynamic_primary90 = 2117;
        public static final int material_dynamic_primary95 = 2118;
        public static final int material_dynamic_primary99 = 2119;
        public static final int material_dynamic_secondary0 = 2120;
        public static final int material_dynamic_secondary10 = 2121;
        public static final int material_dynamic_secondary100 = 2122;
        public static final int material_dynamic_secondary20 = 2123;
        public static final int material_dynamic_secondary30 = 2124;
        public static final int material_dynamic_secondary40 = 2125;
        public static final int material_dynamic_secondary50 = 2126;
        public static final int material_dynamic_secondary60 = 2127;
        public static final int material_dynamic_secondary70 = 2128;
        public static final int material_dynamic_secondary80 = 2129;
        public static final int material_dynamic_secondary90 = 2130;
        public static final int material_dynamic_secondary95 = 2131;
        public static final int material_dynamic_secondary99 = 2132;
        public static final int material_dynamic_tertiary0 = 2133;
        public static final int material_dynamic_tertiary10 = 2134;
        public static final int material_dynamic_tertiary100 = 2135;
        public static final int material_dynamic_tertiary20 = 2136;
        public static final int material_dynamic_tertiary30 = 2137;
        public static final int material_dynamic_tertiary40 = 2138;
        public static final int material_dynamic_tertiary50 = 2139;
        public static final int material_dynamic_tertiary60 = 2140;
        public static final int material_dynamic_tertiary70 = 2141;
        public static final int material_dynamic_tertiary80 = 2142;
        public static final int material_dynamic_tertiary90 = 2143;
        public static final int material_dynamic_tertiary95 = 2144;
        public static final int material_dynamic_tertiary99 = 2145;
        /**
         * The material_grey_ entries also follow text order, not shade: grey_100 is 2146, grey_300
         * is 2147, and grey_50 comes after them at 2148.
         */
        public static final int material_grey_100 = 2146;
        public static final int material_grey_300 = 2147;
        public static final int material_grey_50 = 2148;
        public static final int material_grey_600 = 2149;
        public static final int material_grey_800 = 2150;
        public static final int material_grey_850 = 2151;
        public static final int material_grey_900 = 2152;
        public static final int material_on_background_disabled = 2153;
        public static final int material_on_background_emphasis_high_type = 2154;
        public static final int material_on_background_emphasis_medium = 2155;
        public static final int material_on_primary_disabled = 2156;
        public static final int material_on_primary_emphasis_high_type = 2157;
        public static final int material_on_primary_emphasis_medium = 2158;
        public static final int material_on_surface_disabled = 2159;
        public static final int material_on_surface_emphasis_high_type = 2160;
        public static final int material_on_surface_emphasis_medium = 2161;
        public static final int material_on_surface_stroke = 2162;
        public static final int material_slider_active_tick_marks_color = 2163;
        public static final int material_slider_active_track_color = 2164;
        public static final int material_slider_halo_color = 2165;
        public static final int material_slider_inactive_tick_marks_color = 2166;
        public static final int material_slider_inactive_track_color = 2167;
        public static final int material_slider_thumb_color = 2168;
        public static final int material_timepicker_button_background = 2169;
        public static final int material_timepicker_button_stroke = 2170;
        public static final int material_timepicker_clock_text_color = 2171;
        public static final int material_timepicker_clockface = 2172;
        public static final int material_timepicker_modebutton_tint = 2173;
        public static final int mtrl_btn_bg_color_selector = 2174;
        public static final int mtrl_btn_ripple_color = 2175;
        public static final int mtrl_btn_stroke_color_selector = 2176;
        public static final int mtrl_btn_text_btn_bg_color_selector = 2177;
        public static final int mtrl_btn_text_btn_ripple_color = 2178;
        public static final int mtrl_btn_text_color_disabled = 2179;
        public static final int mtrl_btn_text_color_selector = 2180;
        public static final int mtrl_btn_transparent_bg_color = 2181;
        public static final int mtrl_calendar_item_stroke_color = 2182;
        public static final int mtrl_calendar_selected_range = 2183;
        public static final int mtrl_card_view_foreground = 2184;
        public static final int mtrl_card_view_ripple = 2185;
        public static final int mtrl_chip_background_color = 2186;
        public static final int mtrl_chip_close_icon_tint = 2187;
        public static final int mtrl_chip_surface_color = 2188;
        public static final int mtrl_chip_text_color = 2189;
        public static final int mtrl_choice_chip_background_color = 2190;
        public static final int mtrl_choice_chip_ripple_color = 2191;
        public static final int mtrl_choice_chip_text_color = 2192;
        public static final int mtrl_error = 2193;
        public static final int mtrl_fab_bg_color_selector = 2194;
        public static final int mtrl_fab_icon_text_color_selector = 2195;
        public static final int mtrl_fab_ripple_color = 2196;
        public static final int mtrl_filled_background_color = 2197;
        public static final int mtrl_filled_icon_tint = 2198;
        public static final int mtrl_filled_stroke_color = 2199;
        public static final int mtrl_indicator_text_color = 2200;
        public static final int mtrl_navigation_bar_colored_item_tint = 2201;
        public static final int mtrl_navigation_bar_colored_ripple_color = 2202;
        public static final int mtrl_navigation_bar_item_tint = 2203;
        public static final int mtrl_navigation_bar_ripple_color = 2204;
        public static final int mtrl_navigation_item_background_color = 2205;
        public static final int mtrl_navigation_item_icon_tint = 2206;
        public static final int mtrl_navigation_item_text_color = 2207;
        public static final int mtrl_on_primary_text_btn_text_color_selector = 2208;
        public static final int mtrl_on_surface_ripple_color = 2209;
        public static final int mtrl_outlined_icon_tint = 2210;
        public static final int mtrl_outlined_stroke_color = 2211;
        public static final int mtrl_popupmenu_overlay_color = 2212;
        public static final int mtrl_scrim_color = 2213;
        public static final int mtrl_tabs_colored_ripple_color = 2214;
        public static final int mtrl_tabs_icon_color_selector = 2215;
        public static final int mtrl_tabs_icon_color_selector_colored = 2216;
        public static final int mtrl_tabs_legacy_text_color_selector = 2217;
        public static final int mtrl_tabs_ripple_color = 2218;
        public static final int mtrl_text_btn_text_color_selector = 2219;
        public static final int mtrl_textinput_default_box_stroke_color = 2220;
        public static final int mtrl_textinput_disabled_color = 2221;
        public static final int mtrl_textinput_filled_box_default_background_color = 2222;
        public static final int mtrl_textinput_focused_box_stroke_color = 2223;
        public static final int mtrl_textinput_hovered_box_stroke_color = 2224;
        public static final int normalColor = 2225;
        public static final int notification_action_color_filter = 2226;
        public static final int notification_icon_bg_color = 2227;
        public static final int notification_material_background_media_default_color = 2228;
        /**
         * color.orange (2229) and string.orange (5888) share a name but are different constants in
         * different nested classes.
         */
        public static final int orange = 2229;
        public static final int orange_50 = 2230;
        public static final int primary_dark_material_dark = 2231;
        public static final int primary_dark_material_light = 2232;
        public static final int primary_material_dark = 2233;
        public static final int primary_material_light = 2234;
        public static final int primary_text_default_material_dark = 2235;
        public static final int primary_text_default_material_light = 2236;
        public static final int primary_text_disabled_material_dark = 2237;
        public static final int primary_text_disabled_material_light = 2238;
        public static final int radiobutton_themeable_attribute_color = 2239;
        /**
         * color.red is 2240 and string.red is 5945. Here too the nested class, not the name,
         * decides the value.
         */
        public static final int red = 2240;
        public static final int ripple_material_dark = 2241;
        public static final int ripple_material_light = 2242;
        public static final int secondary_text_default_material_dark = 2243;
        public static final int secondary_text_default_material_light = 2244;
        public static final int secondary_text_disabled_material_dark = 2245;
        public static final int secondary_text_disabled_material_light = 2246;
        public static final int successColor = 2247;
        public static final int switch_thumb_disabled_material_dark = 2248;
        public static final int switch_thumb_disabled_material_light = 2249;
        public static final int switch_thumb_material_dark = 2250;
        public static final int switch_thumb_material_light = 2251;
        public static final int switch_thumb_normal_material_dark = 2252;
        public static final int switch_thumb_normal_material_light = 2253;
        public static final int t_1a1a1a = 2254;
        public static final int test_color = 2255;
        public static final int test_mtrl_calendar_day = 2256;
        public static final int test_mtrl_calendar_day_selected = 2257;
        public static final int tooltip_background_dark = 2258;
        public static final int tooltip_background_light = 2259;
        public static final int translucent_1a1a1a = 2260;
        public static final int transparent = 2261;
        public static final int warningColor = 2262;
        /**
         * white (2263), white_50 (2264) and white_entry_p (2265) are three separate identifiers.
         */
        public static final int white = 2263;
        public static final int white_50 = 2264;
        public static final int white_entry_p = 2265;
        /**
         * The zxing_custom_ colors take 2266 to 2269 and the plain zxing_ colors take 2270 to
         * 2275.
         */
        public static final int zxing_custom_possible_result_points = 2266;
        public static final int zxing_custom_result_view = 2267;
        public static final int zxing_custom_viewfinder_laser = 2268;
        public static final int zxing_custom_viewfinder_mask = 2269;
        public static final int zxing_possible_result_points = 2270;
        public static final int zxing_result_view = 2271;
        public static final int zxing_status_text = 2272;
        public static final int zxing_transparent = 2273;
        public static final int zxing_viewfinder_laser = 2274;
        /**
         * zxing_viewfinder_mask ends the colors at 2275. Nothing in R2 uses 2276 to 2590.
         */
        public static final int zxing_viewfinder_mask = 2275;
    }

    /**
     * Dimension identifiers take 2591 to 2922 as a single contiguous run of 332 values.
     */
    public static final class dimen {
        /**
         * The elevation levels run in step with their suffix, so levelN equals 2591 plus N: level3
         * is 2594.
         */
        public static final int m3_sys_elevation_level0 = 2591;
        public static final int m3_sys_elevation_level1 = 2592;
        public static final int m3_sys_elevation_level2 = 2593;
        public static final int m3_sys_elevation_level3 = 2594;
        public static final int m3_sys_elevation_level4 = 2595;
        public static final int m3_sys_elevation_level5 = 2596;
        public static final int m3_sys_shape_large_corner_size = 2597;
        public static final int m3_sys_shape_medium_corner_size = 2598;
        public static final int m3_sys_shape_small_corner_size = 2599;
        public static final int m3_sys_state_dragged_state_layer_opacity = 2600;
        public static final int m3_sys_state_focus_state_layer_opacity = 2601;
        public static final int m3_sys_state_hover_state_layer_opacity = 2602;
        public static final int m3_sys_state_pressed_state_layer_opacity = 2603;
        /**
         * Each typescale role has a letter_spacing entry and then a text_size entry one higher:
         * body_large is 2604 and 2605, title_small is 2632 and 2633. So text_size is always its
         * role's letter_spacing plus 1 in this block.
         */
        public static final int m3_sys_typescale_body_large_letter_spacing = 2604;
        public static final int m3_sys_typescale_body_large_text_size = 2605;
        public static final int m3_sys_typescale_body_medium_letter_spacing = 2606;
        public static final int m3_sys_typescale_body_medium_text_size = 2607;
        public static final int m3_sys_typescale_body_small_letter_spacing = 2608;
        public static final int m3_sys_typescale_body_small_text_size = 2609;
        public static final int m3_sys_typescale_display_large_letter_spacing = 2610;
        public static final int m3_sys_typescale_display_large_text_size = 2611;
        public static final int m3_sys_typescale_display_medium_letter_spacing = 2612;
        public static final int m3_sys_typescale_display_medium_text_size = 2613;
        public static final int m3_sys_typescale_display_small_letter_spacing = 2614;
        public static final int m3_sys_typescale_display_small_text_size = 2615;
        public static final int m3_sys_typescale_headline_large_letter_spacing = 2616;
        public static final int m3_sys_typescale_headline_large_text_size = 2617;
        public static final int m3_sys_typescale_headline_medium_letter_spacing = 2618;
        public static final int m3_sys_typescale_headline_medium_text_size = 2619;
        public static final int m3_sys_typescale_headline_small_letter_spacing = 2620;
        public static final int m3_sys_typescale_headline_small_text_size = 2621;
        public static final int m3_sys_typescale_label_large_letter_spacing = 2622;
        public static final int m3_sys_typescale_label_large_text_size = 2623;
        public static final int m3_sys_typescale_label_medium_letter_spacing = 2624;
        public static final int m3_sys_typescale_label_medium_text_size = 2625;
        public static final int m3_sys_typescale_label_small_letter_spacing = 2626;
        public static final int m3_sys_typescale_label_small_text_size = 2627;
        public static final int m3_sys_typescale_title_large_letter_spacing = 2628;
        public static final int m3_sys_typescale_title_large_text_size = 2629;
        public static final int m3_sys_typescale_title_medium_letter_spacing = 2630;
        public static final int m3_sys_typescale_title_medium_text_size = 2631;
        public static final int m3_sys_typescale_title_small_letter_spacing = 2632;
        public static final int m3_sys_typescale_title_small_text_size = 2633;
        public static final int m3_timepicker_display_stroke_width = 2634;
        public static final int m3_timepicker_window_elevation = 2635;
        public static final int material_bottom_sheet_max_width = 2636;
        public static final int material_clock_display_padding = 2637;
        public static final int material_clock_face_margin_top = 2638;
        public static final int material_clock_hand_center_dot_radius = 2639;
        public static final int material_clock_hand_padding = 2640;
        public static final int material_clock_hand_stroke_width = 2641;
        public static final int material_clock_number_text_size = 2642;
        public static final int material_clock_period_toggle_height = 2643;
        public static final int material_clock_period_toggle_margin_left = 2644;
        public static final int material_clock_period_toggle_width = 2645;
        public static final int material_clock_size = 2646;
        public static final int material_cursor_inset_bottom = 2647;
        public static final int material_cursor_inset_top = 2648;
        public static final int material_cursor_width = 2649;
        public static final int material_divider_thickness = 2650;
        public static final int material_emphasis_disabled = 2651;
        public static final int material_emphasis_disabled_background = 2652;
        public static final int material_emphasis_high_type = 2653;
        public static final int material_emphasis_medium = 2654;
        public static final int material_filled_edittext_font_1_3_padding_bottom = 2655;
        public static final int material_filled_edittext_font_1_3_padding_top = 2656;
        public static final int material_filled_edittext_font_2_0_padding_bottom = 2657;
        public static final int material_filled_edittext_font_2_0_padding_top = 2658;
        public static final int material_font_1_3_box_collapsed_padding_top = 2659;
        public static final int material_font_2_0_box_collapsed_padding_top = 2660;
        public static final int material_helper_text_default_padding_top = 2661;
        public static final int material_helper_text_font_1_3_padding_horizontal = 2662;
        public static final int material_helper_text_font_1_3_padding_top = 2663;
        public static final int material_input_text_to_prefix_suffix_padding = 2664;
        public static final int material_text_view_test_line_height = 2665;
        public static final int material_text_view_test_line_height_override = 2666;
        public static final int material_textinput_default_width = 2667;
        public static final int material_textinput_max_width = 2668;
        public static final int material_textinput_min_width = 2669;
        public static final int material_time_picker_minimum_screen_height = 2670;
        public static final int material_time_picker_minimum_screen_width = 2671;
        public static final int material_timepicker_dialog_buttons_margin_top = 2672;
        public static final int mtrl_alert_dialog_background_inset_bottom = 2673;
        public static final int mtrl_alert_dialog_background_inset_end = 2674;
        public static final int mtrl_alert_dialog_background_inset_start = 2675;
        public static final int mtrl_alert_dialog_background_inset_top = 2676;
        public static final int mtrl_alert_dialog_picker_background_inset = 2677;
        public static final int mtrl_badge_horizontal_edge_offset = 2678;
        public static final int mtrl_badge_long_text_horizontal_padding = 2679;
        public static final int mtrl_badge_radius = 2680;
        public static final int mtrl_badge_text_horizontal_edge_offset = 2681;
        public static final int mtrl_badge_text_size = 2682;
        public static final int mtrl_badge_toolbar_action_menu_item_horizontal_offset = 2683;
        public static final int mtrl_badge_toolbar_action_menu_item_vertical_offset = 2684;
        public static final int mtrl_badge_with_text_radius = 2685;
        public static final int mtrl_bottomappbar_fabOffsetEndMode = 2686;
        public static final int mtrl_bottomappbar_fab_bottom_margin = 2687;
        public static final int mtrl_bottomappbar_fab_cradle_margin = 2688;
        public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2689;
        public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2690;
        public static final int mtrl_bottomappbar_height = 2691;
        public static final int mtrl_btn_corner_radius = 2692;
        public static final int mtrl_btn_dialog_btn_min_width = 2693;
        public static final int mtrl_btn_disabled_elevation = 2694;
        public static final int mtrl_btn_disabled_z = 2695;
        public static final int mtrl_btn_elevation = 2696;
        public static final int mtrl_btn_focused_z = 2697;
        public static final int mtrl_btn_hovered_z = 2698;
        public static final int mtrl_btn_icon_btn_padding_left = 2699;
        public static final int mtrl_btn_icon_padding = 2700;
        public static final int mtrl_btn_inset = 2701;
        public static final int mtrl_btn_letter_spacing = 2702;
        public static final int mtrl_btn_max_width = 2703;
        public static final int mtrl_btn_padding_bottom = 2704;
        public static final int mtrl_btn_padding_left = 2705;
        public static final int mtrl_btn_padding_right = 2706;
        public static final int mtrl_btn_padding_top = 2707;
        public static final int mtrl_btn_pressed_z = 2708;
        public static final int mtrl_btn_snackbar_margin_horizontal = 2709;
        public static final int mtrl_btn_stroke_size = 2710;
        public static final int mtrl_btn_text_btn_icon_padding = 2711;
        public static final int mtrl_btn_text_btn_padding_left = 2712;
        public static final int mtrl_btn_text_btn_padding_right = 2713;
        public static final int mtrl_btn_text_size = 2714;
        public static final int mtrl_btn_z = 2715;
        public static final int mtrl_calendar_action_confirm_button_min_width = 2716;
        public static final int mtrl_calendar_action_height = 2717;
        public static final int mtrl_calendar_action_padding = 2718;
        public static final int mtrl_calendar_bottom_padding = 2719;
        public static final int mtrl_calendar_content_padding = 2720;
        public static final int mtrl_calendar_day_corner = 2721;
        public static final int mtrl_calendar_day_height = 2722;
        public static final int mtrl_calendar_day_horizontal_padding = 2723;
        public static final int mtrl_calendar_day_today_stroke = 2724;
        public static final int mtrl_calendar_day_vertical_padding = 2725;
        public static final int mtrl_calendar_day_width = 2726;
        public static final int mtrl_calendar_days_of_week_height = 2727;
        public static final int mtrl_calendar_dialog_background_inset = 2728;
        public static final int mtrl_calendar_header_content_padding = 2729;
        public static final int mtrl_calendar_header_content_padding_fullscreen = 2730;
        public static final int mtrl_calendar_header_divider_thickness = 2731;
        public static final int mtrl_calendar_header_height = 2732;
        public static final int mtrl_calendar_header_height_fullscreen = 2733;
        public static final int mtrl_calendar_header_selection_line_height = 2734;
        public static final int mtrl_calendar_header_text_padding = 2735;
        public static final int mtrl_calendar_header_toggle_margin_bottom = 2736;
        public static final int mtrl_calendar_header_toggle_margin_top = 2737;
        public static final int mtrl_calendar_landscape_header_width = 2738;
        public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = 2739;
        public static final int mtrl_calendar_month_horizontal_padding = 2740;
        public static final int mtrl_calendar_month_vertical_padding = 2741;
        public static final int mtrl_calendar_navigation_bottom_padding = 2742;
        public static final int mtrl_calendar_navigation_height = 2743;
        public static final int mtrl_calendar_navigation_top_padding = 2744;
        public static final int mtrl_calendar_pre_l_text_clip_padding = 2745;
        public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 2746;
        public static final int mtrl_calendar_selection_text_baseline_to_bottom = 2747;
        public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 2748;
        public static final int mtrl_calendar_selection_text_baseline_to_top = 2749;
        public static final int mtrl_calendar_text_input_padding_top = 2750;
        public static final int mtrl_calendar_title_baseline_to_top = 2751;
        public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 2752;
        public static final int mtrl_calendar_year_corner = 2753;
        public static final int mtrl_calendar_year_height = 2754;
        public static final int mtrl_calendar_year_horizontal_padding = 2755;
        public static final int mtrl_calendar_year_vertical_padding = 2756;
        public static final int mtrl_calendar_year_width = 2757;
        public static final int mtrl_card_checked_icon_margin = 2758;
        public static final int mtrl_card_checked_icon_size = 2759;
        public static final int mtrl_card_corner_radius = 2760;
        public static final int mtrl_card_dragged_z = 2761;
        public static final int mtrl_card_elevation = 2762;
        public static final int mtrl_card_spacing = 2763;
        public static final int mtrl_chip_pressed_translation_z = 2764;
        public static final int mtrl_chip_text_size = 2765;
        public static final int mtrl_edittext_rectangle_top_offset = 2766;
        public static final int mtrl_exposed_dropdown_menu_popup_elevation = 2767;
        public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 2768;
        public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding = 2769;
        public static final int mtrl_extended_fab_bottom_padding = 2770;
        public static final int mtrl_extended_fab_corner_radius = 2771;
        public static final int mtrl_extended_fab_disabled_elevation = 2772;
        public static final int mtrl_extended_fab_disabled_translation_z = 2773;
        public static final int mtrl_extended_fab_elevation = 2774;
        public static final int mtrl_extended_fab_end_padding = 2775;
        public static final int mtrl_extended_fab_end_padding_icon = 2776;
        public static final int mtrl_extended_fab_icon_size = 2777;
        public static final int mtrl_extended_fab_icon_text_spacing = 2778;
        public static final int mtrl_extended_fab_min_height = 2779;
        public static final int mtrl_extended_fab_min_width = 2780;
        public static final int mtrl_extended_fab_start_padding = 2781;
        public static final int mtrl_extended_fab_start_padding_icon = 2782;
        public static final int mtrl_extended_fab_top_padding = 2783;
        public static final int mtrl_extended_fab_translation_z_base = 2784;
        public static final int mtrl_extended_fab_translation_z_hovered_focused = 2785;
        public static final int mtrl_extended_fab_translation_z_pressed = 2786;
        public static final int mtrl_fab_elevation = 2787;
        public static final int mtrl_fab_min_touch_target = 2788;
        public static final int mtrl_fab_translation_z_hovered_focused = 2789;
        public static final int mtrl_fab_translation_z_pressed = 2790;
        public static final int mtrl_high_ripple_default_alpha = 2791;
        public static final int mtrl_high_ripple_focused_alpha = 2792;
        public static final int mtrl_high_ripple_hovered_alpha = 2793;
        public static final int mtrl_high_ripple_pressed_alpha = 2794;
        public static final int mtrl_large_touch_target = 2795;
        public static final int mtrl_low_ripple_default_alpha = 2796;
        public static final int mtrl_low_ripple_focused_alpha = 2797;
        public static final int mtrl_low_ripple_hovered_alpha = 2798;
        public static final int mtrl_low_ripple_pressed_alpha = 2799;
        public static final int mtrl_min_touch_target_size = 2800;
        public static final int mtrl_navigation_bar_item_default_icon_size = 2801;
        public static final int mtrl_navigation_bar_item_default_margin = 2802;
        public static final int mtrl_navigation_elevation = 2803;
        public static final int mtrl_navigation_item_horizontal_padding = 2804;
        public static final int mtrl_navigation_item_icon_padding = 2805;
        public static final int mtrl_navigation_item_icon_size = 2806;
        public static final int mtrl_navigation_item_shape_horizontal_margin = 2807;
        public static final int mtrl_navigation_item_shape_vertical_margin = 2808;
        public static final int mtrl_navigation_rail_active_text_size = 2809;
        public static final int mtrl_navigation_rail_compact_width = 2810;
        public static final int mtrl_navigation_rail_default_width = 2811;
        public static final int mtrl_navigation_rail_elevation = 2812;
        public static final int mtrl_navigation_rail_icon_margin = 2813;
        public static final int mtrl_navigation_rail_icon_size = 2814;
        public static final int mtrl_navigation_rail_margin = 2815;
        public static final int mtrl_navigation_rail_text_bottom_margin = 2816;
        public static final int mtrl_navigation_rail_text_size = 2817;
        public static final int mtrl_progress_circular_inset = 2818;
        public static final int mtrl_progress_circular_inset_extra_small = 2819;
        public static final int mtrl_progress_circular_inset_medium = 2820;
        public static final int mtrl_progress_circular_inset_small = 2821;
        public static final int mtrl_progress_circular_radius = 2822;
        public static final int mtrl_progress_circular_size = 2823;
        public static final int mtrl_progress_circular_size_extra_small = 2824;
        public static final int mtrl_progress_circular_size_medium = 2825;
        public static final int mtrl_progress_circular_size_small = 2826;
        public static final int mtrl_progress_circular_track_thickness_extra_small = 2827;
        public static final int mtrl_progress_circular_track_thickness_medium = 2828;
        public static final int mtrl_progress_circular_track_thickness_small = 2829;
        public static final int mtrl_progress_indicator_full_rounded_corner_radius = 2830;
        public static final int mtrl_progress_track_thickness = 2831;
        public static final int mtrl_shape_corner_size_large_component = 2832;
        public static final int mtrl_shape_corner_size_medium_component = 2833;
        public static final int mtrl_shape_corner_size_small_component = 2834;
        public static final int mtrl_slider_halo_radius = 2835;
        public static final int mtrl_slider_label_padding = 2836;
        public static final int mtrl_slider_label_radius = 2837;
        public static final int mtrl_slider_label_square_side = 2838;
        public static final int mtrl_slider_thumb_elevation = 2839;
        public static final int mtrl_slider_thumb_radius = 2840;
        public static final int mtrl_slider_track_height = 2841;
        public static final int mtrl_slider_track_side_padding = 2842;
        public static final int mtrl_slider_track_top = 2843;
        public static final int mtrl_slider_widget_height = 2844;
        public static final int mtrl_snackbar_action_text_color_alpha = 2845;
        public static final int mtrl_snackbar_background_corner_radius = 2846;
        public static final int mtrl_snackbar_background_overlay_color_alpha = 2847;
        public static final int mtrl_snackbar_margin = 2848;
        public static final int mtrl_snackbar_message_margin_horizontal = 2849;
        public static final int mtrl_snackbar_padding_horizontal = 2850;
        public static final int mtrl_switch_thumb_elevation = 2851;
        public static final int mtrl_textinput_box_corner_radius_medium = 2852;
        public static final int mtrl_textinput_box_corner_radius_small = 2853;
        public static final int mtrl_textinput_box_label_cutout_padding = 2854;
        public static final int mtrl_textinput_box_stroke_width_default = 2855;
        public static final int mtrl_textinput_box_stroke_width_focused = 2856;
        public static final int mtrl_textinput_counter_margin_start = 2857;
        public static final int mtrl_textinput_end_icon_margin_start = 2858;
        public static final int mtrl_textinput_outline_box_expanded_padding = 2859;
        public static final int mtrl_textinput_start_icon_margin_end = 2860;
        public static final int mtrl_toolbar_default_height = 2861;
        public static final int mtrl_tooltip_arrowSize = 2862;
        public static final int mtrl_tooltip_cornerSize = 2863;
        public static final int mtrl_tooltip_minHeight = 2864;
        public static final int mtrl_tooltip_minWidth = 2865;
        public static final int mtrl_tooltip_padding = 2866;
        public static final int mtrl_transition_shared_axis_slide_distance = 2867;
        public static final int notification_action_icon_size = 2868;
        public static final int notification_action_text_size = 2869;
        public static final int notification_big_circle_margin = 2870;
        public static final int notification_content_margin_start = 2871;
        public static final int notification_large_icon_height = 2872;
        public static final int notification_large_icon_width = 2873;
        public static final int notification_main_column_padding_top = 2874;
        public static final int notification_media_narrow_margin = 2875;
        public static final int notification_right_icon_size = 2876;
        public static final int notification_right_side_padding_top = 2877;
        public static final int notification_small_icon_background_padding = 2878;
        public static final int notification_small_icon_size_as_large = 2879;
        public static final int notification_subtext_size = 2880;
        public static final int notification_top_pad = 2881;
        public static final int notification_top_pad_large_text = 2882;
        public static final int orange_btn_height = 2883;
        /**
         * sp_17 holds 2884, not 17. The number in the name is not the stored value, and the same
         * goes for the text_size_ and view_margin_ entries below.
         */
        public static final int sp_17 = 2884;
        public static final int subtitle_corner_radius = 2885;
        public static final int subtitle_outline_width = 2886;
        public static final int subtitle_shadow_offset = 2887;
        public static final int subtitle_shadow_radius = 2888;
        public static final int test_dimen = 2889;
        public static final int test_mtrl_calendar_day_cornerSize = 2890;
        public static final int test_navigation_bar_active_item_max_width = 2891;
        public static final int test_navigation_bar_active_item_min_width = 2892;
        public static final int test_navigation_bar_active_text_size = 2893;
        public static final int test_navigation_bar_elevation = 2894;
        public static final int test_navigation_bar_height = 2895;
        public static final int test_navigation_bar_icon_size = 2896;
        public static final int test_navigation_bar_item_max_width = 2897;
        public static final int test_navigation_bar_item_min_width = 2898;
        public static final int test_navigation_bar_label_padding = 2899;
        public static final int test_navigation_bar_shadow_height = 2900;
        public static final int test_navigation_bar_text_size = 2901;
        /**
         * The text_size_ entries take 2902 to 2912 in text order, so 10sp is 2902 and 24sp is
         * 2911, with 40px after them at 2912.
         */
        public static final int text_size_10sp = 2902;
        public static final int text_size_11sp = 2903;
        public static final int text_size_12sp = 2904;
        public static final int text_size_13sp = 2905;
        public static final int text_size_14sp = 2906;
        public static final int text_size_15sp = 2907;
        public static final int text_size_16sp = 2908;
        public static final int text_size_18sp = 2909;
        public static final int text_size_20sp = 2910;
        public static final int text_size_24sp = 2911;
        public static final int text_size_40px = 2912;
        public static final int tooltip_corner_radius = 2913;
        public static final int tooltip_horizontal_padding = 2914;
        public static final int tooltip_margin = 2915;
        public static final int tooltip_precise_anchor_extra_offset = 2916;
        public static final int tooltip_precise_anchor_threshold = 2917;
        public static final int tooltip_vertical_padding = 2918;
        public static final int tooltip_y_offset_non_touch = 2919;
        public static final int tooltip_y_offset_touch = 2920;
        public static final int view_margin_right_116px = 2921;
        /**
         * view_margin_top_11px is 2922, the last dimension. Values 2923 to 4197 go unused, and id
         * begins at 4198.
         */
        public static final int view_margin_top_11px = 2922;
    }

    /**
     * View identifiers come in two contiguous runs: a hexadecimal block from 0x1066 to 0x126a
     * (4198 to 4714) and a decimal block from 9446 to 9694. A literal's base changes only how it
     * is written, not how it behaves.
     */
    public static final class id {
        /**
         * 0x1066 is 4096 plus 102, or 4198, the lowest view identifier.
         */
        public static final int ll_failure = 0x1066;
        /**
         * ll_format_tf_card is 0x1067 (4199). The similar ll_format_t_f_card in the decimal block
         * is 9585, so code that looks up one will never find a view tagged with the other.
         */
        public static final int ll_format_tf_card = 0x1067;
        public static final int ll_frame_model = 0x1068;
        public static final int ll_fresh = 0x1069;
        public static final int ll_hint_open_cloud_layout = 0x106a;
        public static final int ll_land_filter_event = 0x106b;
        public static final int ll_land_full_time_video_tools = 0x106c;
        public static final int ll_land_top_title = 0x106d;
        public static final int ll_land_video_tools = 0x106e;
        public static final int ll_last_day_tip = 0x106f;
        public static final int ll_left_raw = 0x1070;
        public static final int ll_load_failure = 0x1071;
        public static final int ll_load_failure_layout = 0x1072;
        public static final int ll_load_layout = 0x1073;
        public static final int ll_loading = 0x1074;
        public static final int ll_loading_failure = 0x1075;
        public static final int ll_loading_layout = 0x1076;
        public static final int ll_local_msg = 0x1077;
        public static final int ll_main = 0x1078;
        public static final int ll_menu = 0x1079;
        public static final int ll_mobile_net_tip = 0x107a;
        public static final int ll_multi_screen = 0x107b;
        public static final int ll_multiscreen_loading = 0x107c;
        public static final int ll_multiscreen_state = 0x107d;
        public static final int ll_new_version = 0x107e;
        public static final int ll_next_day_tip = 0x107f;
        public static final int ll_no_cloud_msg_layout = 0x1080;
        /**
         * ll_no_exist_sd_layout is 0x1081 (4225), and ll_no_exist_sd in the decimal block is 9586.
         * They are separate identifiers.
         */
        public static final int ll_no_exist_sd_layout = 0x1081;
        public static final int ll_no_media = 0x1082;
        public static final int ll_no_open_record_switch_layout = 0x1083;
        public static final int ll_no_upgrade_info = 0x1084;
        public static final int ll_now_version = 0x1085;
        public static final int ll_offline = 0x1086;
        public static final int ll_often_location = 0x1087;
        public static final int ll_open_cloud_service_tip = 0x1088;
        public static final int ll_open_keephouse_layout = 0x1089;
        public static final int ll_open_service_layout = 0x108a;
        public static final int ll_opening_speaker = 0x108b;
        public static final int ll_operate = 0x108c;
        /**
         * ll_option_1 to ll_option_4 take 0x108d to 0x1090 (4237 to 4240). The rl_option_1 to
         * rl_option_4 group further down takes 0x118a to 0x118d (4490 to 4493), so option n can be
         * reached from option 1 by adding n minus 1 inside either group.
         */
        public static final int ll_option_1 = 0x108d;
        public static final int ll_option_2 = 0x108e;
        public static final int ll_option_3 = 0x108f;
        public static final int ll_option_4 = 0x1090;
        public static final int ll_play_and_pause = 0x1091;
        public static final int ll_port_voice_full_screen = 0x1092;
        public static final int ll_prepare_upgrade = 0x1093;
        public static final int ll_preset_container = 0x1094;
        public static final int ll_preset_point = 0x1095;
        public static final int ll_previous_next = 0x1096;
        public static final int ll_progress = 0x1097;
        public static final int ll_public_mobile_net_tip = 0x1098;
        public static final int ll_reload_prmpt = 0x1099;
        public static final int ll_right_raw = 0x109a;
        public static final int ll_root_view = 0x109b;
        public static final int ll_ruler_parent = 0x109c;
        public static final int ll_sd_capacity_insufficient = 0x109d;
        public static final int ll_sd_exception = 0x109e;
        public static final int ll_speak_record_layout = 0x109f;
        public static final int ll_status_show = 0x10a0;
        public static final int ll_success = 0x10a1;
        public static final int ll_sv_content_layout = 0x10a2;
        /**
         * ll_tf_card_error (0x10a3, 4259) and ll_tf_card_info (0x10a4, 4260) are distinct from
         * ll_t_f_card_error (9590) and ll_t_f_card_info (9591) in the decimal block.
         */
        public static final int ll_tf_card_error = 0x10a3;
        public static final int ll_tf_card_info = 0x10a4;
        /**
         * ll_time_and_push, at 0x10a5 (4261), is unrelated in value to rl_time_and_push, 9606 in
         * the decimal block.
         */
        public static final int ll_time_and_push = 0x10a5;
        public static final int ll_title_layout = 0x10a6;
        public static final int ll_title_msg = 0x10a7;
        /**
         * ll_top_title, at 0x10a8 (4264), differs from ll_top_title_layout, 9592 in the decimal
         * block.
         */
        public static final int ll_top_title = 0x10a8;
        public static final int ll_update_title = 0x10a9;
        public static final int ll_video_control = 0x10aa;
        public static final int ll_video_tools = 0x10ab;
        public static final int ll_wait_load_layout = 0x10ac;
        public static final int ll_wake_up_device = 0x10ad;
        public static final int ll_week = 0x10ae;
        public static final int ll_week_days = 0x10af;
        public static final int load_state_view = 0x10b0;
        public static final int lottie_layer_name = 0x10b1;
        public static final int lv_event_list = 0x10b2;
        public static final int lv_today_event_list = 0x10b3;
        public static final int masked = 0x10b4;
        public static final int match_constraint = 0x10b5;
        public static final int match_parent = 0x10b6;
        public static final int material_clock_display = 0x10b7;
        public static final int material_clock_face = 0x10b8;
        public static final int material_clock_hand = 0x10b9;
        public static final int material_clock_period_am_button = 0x10ba;
        public static final int material_clock_period_pm_button = 0x10bb;
        public static final int material_clock_period_toggle = 0x10bc;
        public static final int material_hour_text_input = 0x10bd;
        public static final int material_hour_tv = 0x10be;
        public static final int material_label = 0x10bf;
        public static final int material_minute_text_input = 0x10c0;
        public static final int material_minute_tv = 0x10c1;
        public static final int material_textinput_timepicker = 0x10c2;
        public static final int material_timepicker_cancel_button = 0x10c3;
        public static final int material_timepicker_container = 0x10c4;
        public static final int material_timepicker_edit_text = 0x10c5;
        public static final int material_timepicker_mode_button = 0x10c6;
        public static final int material_timepicker_ok_button = 0x10c7;
        public static final int material_timepicker_view = 0x10c8;
        public static final int material_value_index = 0x10c9;
        public static final int media_actions = 0x10ca;
        public static final int message = 0x10cb;
        public static final int messenger_send_button = 0x10cc;
        public static final int middle = 0x10cd;
        public static final int mini = 0x10ce;
        public static final int mode_all = 0x10cf;
        public static final int mode_fix = 0x10d0;
        public static final int mode_only_current = 0x10d1;
        /**
         * id.mon is 0x10d2 (4306) and string.mon is 5791. They share a name only.
         */
        public static final int mon = 0x10d2;
        public static final int monitor_page = 0x10d3;
        public static final int monospace = 0x10d4;
        public static final int month_grid = 0x10d5;
        public static final int month_name = 0x10d6;
        public static final int month_navigation_bar = 0x10d7;
        public static final int month_navigation_fragment_toggle = 0x10d8;
        public static final int month_navigation_next = 0x10d9;
        public static final int month_navigation_previous = 0x10da;
        public static final int month_title = 0x10db;
        public static final int motion_base = 0x10dc;
        public static final int mtrl_anchor_parent = 0x10dd;
        public static final int mtrl_calendar_day_selector_frame = 0x10de;
        public static final int mtrl_calendar_days_of_week = 0x10df;
        public static final int mtrl_calendar_frame = 0x10e0;
        public static final int mtrl_calendar_main_pane = 0x10e1;
        public static final int mtrl_calendar_months = 0x10e2;
        public static final int mtrl_calendar_selection_frame = 0x10e3;
        public static final int mtrl_calendar_text_input_frame = 0x10e4;
        public static final int mtrl_calendar_year_selector_frame = 0x10e5;
        public static final int mtrl_card_checked_layer_id = 0x10e6;
        public static final int mtrl_child_content_container = 0x10e7;
        public static final int mtrl_internal_children_alpha_tag = 0x10e8;
        public static final int mtrl_motion_snapshot_view = 0x10e9;
        public static final int mtrl_picker_fullscreen = 0x10ea;
        public static final int mtrl_picker_header = 0x10eb;
        public static final int mtrl_picker_header_selection_text = 0x10ec;
        public static final int mtrl_picker_header_title_and_selection = 0x10ed;
        public static final int mtrl_picker_header_toggle = 0x10ee;
        public static final int mtrl_picker_text_input_date = 0x10ef;
        public static final int mtrl_picker_text_input_range_end = 0x10f0;
        public static final int mtrl_picker_text_input_range_start = 0x10f1;
        public static final int mtrl_picker_title_text = 0x10f2;
        public static final int mtrl_view_tag_bottom_padding = 0x10f3;
        public static final int multiply = 0x10f4;
        public static final int navigation_bar_item_active_indicator_view = 0x10f5;
        public static final int navigation_bar_item_icon_container = 0x10f6;
        public static final int navigation_bar_item_icon_view = 0x10f7;
        public static final int navigation_bar_item_labels_group = 0x10f8;
        public static final int navigation_bar_item_large_label_view = 0x10f9;
        public static final int navigation_bar_item_small_label_view = 0x10fa;
        public static final int navigation_header_container = 0x10fb;
        public static final int never = 0x10fc;
        public static final int neverCompleteToEnd = 0x10fd;
        public static final int neverCompleteToStart = 0x10fe;
        public static final int never_display = 0x10ff;
        /**
         * id.next_step is 0x1101 (4353) and string.next_step is 5843, one directly below next
         * (0x1100, 4352).
         */
        public static final int next = 0x1100;
        public static final int next_step = 0x1101;
        public static final int noState = 0x1102;
        public static final int none = 0x1103;
        public static final int normal = 0x1104;
        public static final int north = 0x1105;
        public static final int notification_background = 0x1106;
        public static final int notification_main_column = 0x1107;
        public static final int notification_main_column_container = 0x1108;
        public static final int off = 0x1109;
        public static final int on = 0x110a;
        public static final int only_month_view = 0x110b;
        public static final int only_week_view = 0x110c;
        public static final int open_graph = 0x110d;
        public static final int outline = 0x110e;
        public static final int outward = 0x110f;
        public static final int oval = 0x1110;
        public static final int overshoot = 0x1111;
        public static final int p2pview = 0x1112;
        public static final int packed = 0x1113;
        public static final int page = 0x1114;
        public static final int parallax = 0x1115;
        public static final int parent = 0x1116;
        public static final int parentPanel = 0x1117;
        public static final int parentRelative = 0x1118;
        public static final int parent_matrix = 0x1119;
        public static final int password_toggle = 0x111a;
        public static final int path = 0x111b;
        public static final int pathRelative = 0x111c;
        public static final int pb_progress = 0x111d;
        public static final int pb_upgrade_wait = 0x111e;
        public static final int pb_wait = 0x111f;
        public static final int percent = 0x1120;
        public static final int pickview_end = 0x1121;
        public static final int pickview_start = 0x1122;
        public static final int picture_pager = 0x1123;
        public static final int pin = 0x1124;
        public static final int port_fragment_container = 0x1125;
        public static final int position = 0x1126;
        public static final int postLayout = 0x1127;
        public static final int previous = 0x1128;
        public static final int progress_bar = 0x1129;
        public static final int progress_bar_loading = 0x112a;
        public static final int progress_circular = 0x112b;
        public static final int progress_horizontal = 0x112c;
        public static final int progress_text_loading = 0x112d;
        public static final int radio = 0x112e;
        public static final int radio_recyclerview = 0x112f;
        public static final int rb_time_zone = 0x1130;
        public static final int rc_time_zone = 0x1131;
        public static final int rectangle = 0x1132;
        public static final int rectangles = 0x1133;
        public static final int recyler_horizontal_view = 0x1134;
        public static final int refresh_cloud_Layout = 0x1135;
        public static final int report_drawn = 0x1136;
        public static final int restart = 0x1137;
        public static final int reverse = 0x1138;
        public static final int reverseSawtooth = 0x1139;
        public static final int right = 0x113a;
        public static final int rightToLeft = 0x113b;
        public static final int right_icon = 0x113c;
        public static final int right_side = 0x113d;
        public static final int right_view_llayout = 0x113e;
        public static final int riv_ruler_item = 0x113f;
        public static final int rl = 0x1140;
        public static final int rl_about = 0x1141;
        public static final int rl_advanced_permission = 0x1142;
        public static final int rl_always_color_mode = 0x1143;
        public static final int rl_always_night_vision = 0x1144;
        public static final int rl_app_version_info = 0x1145;
        public static final int rl_audio_control = 0x1146;
        public static final int rl_auto_play_using_data = 0x1147;
        public static final int rl_baby_cry = 0x1148;
        public static final int rl_base_permission = 0x1149;
        public static final int rl_below_half_layout = 0x114a;
        public static final int rl_bottom_layout = 0x114b;
        public static final int rl_bottom_view = 0x114c;
        public static final int rl_bssid = 0x114d;
        public static final int rl_capture = 0x114e;
        public static final int rl_clarity = 0x114f;
        public static final int rl_clear_cloud_msg = 0x1150;
        public static final int rl_close_night_vision = 0x1151;
        public static final int rl_cloud_encrypt_switch = 0x1152;
        public static final int rl_cloud_service = 0x1153;
        public static final int rl_cloud_service_maturity_tip = 0x1154;
        public static final int rl_cloud_switch = 0x1155;
        public static final int rl_color_with_white_light = 0x1156;
        public static final int rl_commom_container = 0x1157;
        public static final int rl_confirm = 0x1158;
        public static final int rl_content = 0x1159;
        public static final int rl_content_container = 0x115a;
        public static final int rl_content_view = 0x115b;
        public static final int rl_control = 0x115c;
        public static final int rl_cotent_container = 0x115d;
        public static final int rl_date_parent_layout = 0x115e;
        public static final int rl_delete = 0x115f;
        public static final int rl_device_info = 0x1160;
        public static final int rl_device_net_nformation = 0x1161;
        public static final int rl_device_room_name = 0x1162;
        public static final int rl_device_self_test = 0x1163;
        public static final int rl_device_type = 0x1164;
        public static final int rl_device_upgrade = 0x1165;
        public static final int rl_direction_contorl = 0x1166;
        public static final int rl_display_weekday = 0x1167;
        public static final int rl_download_contentview = 0x1168;
        public static final int rl_event_date = 0x1169;
        public static final int rl_event_layout = 0x116a;
        public static final int rl_event_picture_layout = 0x116b;
        public static final int rl_event_seek_layout = 0x116c;
        public static final int rl_event_tools_layout = 0x116d;
        public static final int rl_firmware_version = 0x116e;
        public static final int rl_format = 0x116f;
        public static final int rl_frag_title = 0x1170;
        public static final int rl_frame = 0x1171;
        public static final int rl_full_time_land_view = 0x1172;
        public static final int rl_full_time_port_video_tool = 0x1173;
        public static final int rl_full_time_video = 0x1174;
        public static final int rl_hardware_version = 0x1175;
        public static final int rl_help_feedback = 0x1176;
        public static final int rl_housekeeping = 0x1177;
        public static final int rl_housekeeping_push = 0x1178;
        public static final int rl_housekeeping_time = 0x1179;
        public static final int rl_instructions = 0x117a;
        public static final int rl_ip_address = 0x117b;
        public static final int rl_item_bg = 0x117c;
        public static final int rl_join_user_plan = 0x117d;
        public static final int rl_keep_house = 0x117e;
        public static final int rl_land_back = 0x117f;
        public static final int rl_land_center_layout = 0x1180;
        public static final int rl_led = 0x1181;
        public static final int rl_look_past_msg = 0x1182;
        public static final int rl_mac_addr = 0x1183;
        public static final int rl_mobile_tracking = 0x1184;
        public static final int rl_more = 0x1185;
        public static final int rl_name = 0x1186;
        public static final int rl_night_automatic_switch = 0x1187;
        public static final int rl_no_tf_card = 0x1188;
        public static final int rl_object_move = 0x1189;
        /**
         * rl_option_1 at 0x118a is 4490. The four rl_option_ values sit 253 above the matching
         * ll_option_ ones.
         */
        public static final int rl_option_1 = 0x118a;
        public static final int rl_option_2 = 0x118b;
        public static final int rl_option_3 = 0x118c;
        public static final int rl_option_4 = 0x118d;
        public static final int rl_people_move = 0x118e;
        public static final int rl_play_time = 0x118f;
        public static final int rl_plugin_video_tool = 0x1190;
        public static final int rl_port_video_tool = 0x1191;
        public static final int rl_privacy_policy = 0x1192;
        public static final int rl_push_interval = 0x1193;
        public static final int rl_refuse_terms_service = 0x1194;
        public static final int rl_repeate = 0x1195;
        public static final int rl_revise_device_name = 0x1196;
        public static final int rl_rssi = 0x1197;
        public static final int rl_ruler_viewer = 0x1198;
        public static final int rl_sdk_version = 0x1199;
        public static final int rl_second_line = 0x119a;
        public static final int rl_select = 0x119b;
        public static final int rl_select_file = 0x119c;
        public static final int rl_serial_number = 0x119d;
        public static final int rl_share_user_manager = 0x119e;
        public static final int rl_shared_function = 0x119f;
        /**
         * rl_speaker_shotscreen is 0x11a0 (4512), and rl_speaker_shot_screen in the decimal block
         * is 9604. These are separate constants.
         */
        public static final int rl_speaker_shotscreen = 0x11a0;
        public static final int rl_storage = 0x11a1;
        public static final int rl_terms_of_service = 0x11a2;
        public static final int rl_terms_service = 0x11a3;
        public static final int rl_time_zone = 0x11a4;
        public static final int rl_title = 0x11a5;
        public static final int rl_top_title_layout = 0x11a6;
        public static final int rl_totst = 0x11a7;
        public static final int rl_turn_on = 0x11a8;
        public static final int rl_upgrade_info = 0x11a9;
        public static final int rl_version_info = 0x11aa;
        public static final int rl_video = 0x11ab;
        public static final int rl_video_control = 0x11ac;
        public static final int rl_video_playback = 0x11ad;
        public static final int rl_video_record = 0x11ae;
        public static final int rl_video_tool = 0x11af;
        public static final int rl_wifi_name = 0x11b0;
        public static final int rl_wifi_strength = 0x11b1;
        public static final int root_view = 0x11b2;
        public static final int rounded = 0x11b3;
        public static final int rounded_rectangle = 0x11b4;
        public static final int row_index_key = 0x11b5;
        public static final int rv_download_data = 0x11b6;
        public static final int rv_time_rulerview = 0x11b7;
        public static final int sans = 0x11b8;
        /**
         * id.sat is 0x11b9 (4537), and string.sat is 5962.
         */
        public static final int sat = 0x11b9;
        public static final int save_file = 0x11ba;
        public static final int save_non_transition_alpha = 0x11bb;
        public static final int save_overlay_view = 0x11bc;
        public static final int sawtooth = 0x11bd;
        public static final int sc_event_load_state_view = 0x11be;
        public static final int scale = 0x11bf;
        public static final int screen = 0x11c0;
        public static final int scrollIndicatorDown = 0x11c1;
        public static final int scrollIndicatorUp = 0x11c2;
        public static final int scrollView = 0x11c3;
        public static final int scrollable = 0x11c4;
        public static final int search_badge = 0x11c5;
        public static final int search_bar = 0x11c6;
        public static final int search_button = 0x11c7;
        public static final int search_close_btn = 0x11c8;
        public static final int search_edit_frame = 0x11c9;
        public static final int search_go_btn = 0x11ca;
        public static final int search_mag_icon = 0x11cb;
        public static final int search_plate = 0x11cc;
        public static final int search_src_text = 0x11cd;
        public static final int search_voice_btn = 0x11ce;
        public static final int seek_video_progress = 0x11cf;
        public static final int selectLayout = 0x11d0;
        public static final int selectView = 0x11d1;
        public static final int select_all_tv = 0x11d2;
        public static final int select_dialog_listview = 0x11d3;
        public static final int selected = 0x11d4;
        public static final int selected_amount_tv = 0x11d5;
        public static final int selection_type = 0x11d6;
        public static final int serif = 0x11d7;
        public static final int sharedValueSet = 0x11d8;
        public static final int sharedValueUnset = 0x11d9;
        public static final int shortcut = 0x11da;
        public static final int showCustom = 0x11db;
        public static final int showHome = 0x11dc;
        public static final int showTitle = 0x11dd;
        public static final int shrink = 0x11de;
        public static final int sin = 0x11df;
        public static final int single_mode = 0x11e0;
        public static final int skipped = 0x11e1;
        public static final int slide = 0x11e2;
        public static final int small = 0x11e3;
        public static final int snackbar_action = 0x11e4;
        public static final int snackbar_text = 0x11e5;
        public static final int south = 0x11e6;
        public static final int space_ruler_margin = 0x11e7;
        public static final int spacer = 0x11e8;
        public static final int special_effects_controller_view_tag = 0x11e9;
        public static final int spline = 0x11ea;
        public static final int split_action_bar = 0x11eb;
        public static final int spread = 0x11ec;
        public static final int spread_inside = 0x11ed;
        public static final int spring = 0x11ee;
        public static final int square = 0x11ef;
        public static final int src_atop = 0x11f0;
        public static final int src_in = 0x11f1;
        public static final int src_over = 0x11f2;
        public static final int srl_classics_arrow = 0x11f3;
        public static final int srl_classics_center = 0x11f4;
        public static final int srl_classics_progress = 0x11f5;
        public static final int srl_classics_title = 0x11f6;
        public static final int srl_classics_update = 0x11f7;
        public static final int ssv_devkit = 0x11f8;
        public static final int standard = 0x11f9;
        public static final int start = 0x11fa;
        public static final int startHorizontal = 0x11fb;
        public static final int startToEnd = 0x11fc;
        public static final int startVertical = 0x11fd;
        public static final int staticLayout = 0x11fe;
        public static final int staticPostLayout = 0x11ff;
        public static final int status_bar_latest_event_content = 0x1200;
        public static final int sticky_header_layout = 0x1201;
        public static final int stop = 0x1202;
        public static final int stretch = 0x1203;
        public static final int strong = 0x1204;
        public static final int submenuarrow = 0x1205;
        public static final int submit_area = 0x1206;
        /**
         * id.sun is 0x1207 (4615), and string.sun is 6055.
         */
        public static final int sun = 0x1207;
        public static final int surface_view = 0x1208;
        public static final int sv_advanced_permission = 0x1209;
        public static final int sv_base_permission = 0x120a;
        public static final int sv_cloud_on_off = 0x120b;
        public static final int sv_encrypt_turn_on = 0x120c;
        public static final int sv_hint_open_cloud_service = 0x120d;
        public static final int sv_load_state = 0x120e;
        public static final int sv_switch = 0x120f;
        public static final int sw_cloud_switch = 0x1210;
        public static final int sw_local_record = 0x1211;
        public static final int sw_mobile_tracking = 0x1212;
        public static final int sw_msg_push = 0x1213;
        public static final int sw_people_move = 0x1214;
        public static final int sw_screen_flip = 0x1215;
        public static final int switch_setting_view_no_person_alarm = 0x1216;
        public static final int switch_setting_view_stay_alarm = 0x1217;
        public static final int tabMode = 0x1218;
        /**
         * The tag_ identifiers take 0x1219 to 0x1225 (4633 to 4645), thirteen contiguous values.
         */
        public static final int tag_accessibility_actions = 0x1219;
        public static final int tag_accessibility_clickable_spans = 0x121a;
        public static final int tag_accessibility_heading = 0x121b;
        public static final int tag_accessibility_pane_title = 0x121c;
        public static final int tag_on_apply_window_listener = 0x121d;
        public static final int tag_on_receive_content_listener = 0x121e;
        public static final int tag_on_receive_content_mime_types = 0x121f;
        public static final int tag_screen_reader_focusable = 0x1220;
        public static final int tag_state_description = 0x1221;
        public static final int tag_transition_group = 0x1222;
        public static final int tag_unhandled_key_event_manager = 0x1223;
        public static final int tag_unhandled_key_listeners = 0x1224;
        public static final int tag_window_insets_animation_callback = 0x1225;
        public static final int test_checkbox_android_button_tint = 0x1226;
        public static final int test_checkbox_app_button_tint = 0x1227;
        public static final int test_radiobutton_android_button_tint = 0x1228;
        public static final int test_radiobutton_app_button_tint = 0x1229;
        /**
         * text (0x122a) and text2 (0x122b) are adjacent identifiers, 4650 and 4651.
         */
        public static final int text = 0x122a;
        public static final int text2 = 0x122b;
        public static final int textSpacerNoButtons = 0x122c;
        public static final int textSpacerNoTitle = 0x122d;
        public static final int text_description = 0x122e;
        public static final int text_input_end_icon = 0x122f;
        public static final int text_input_error_icon = 0x1230;
        public static final int text_input_start_icon = 0x1231;
        public static final int text_title = 0x1232;
        public static final int textinput_counter = 0x1233;
        public static final int textinput_error = 0x1234;
        public static final int textinput_helper_text = 0x1235;
        public static final int textinput_placeholder = 0x1236;
        public static final int textinput_prefix_text = 0x1237;
        public static final int textinput_suffix_text = 0x1238;
        public static final int texture_view = 0x1239;
        public static final int time = 0x123a;
        /**
         * id.title is 0x123b (4667), and attr.title is 1374.
         */
        public static final int title = 0x123b;
        public static final int titleDividerNoCustom = 0x123c;
        public static final int title_bar = 0x123d;
        public static final int title_template = 0x123e;
        public static final int toast_icon = 0x123f;
        public static final int toast_root = 0x1240;
        public static final int toast_text = 0x1241;
        public static final int toast_text_id = 0x1242;
        public static final int top = 0x1243;
        public static final int topPanel = 0x1244;
        public static final int touch_outside = 0x1245;
        public static final int transition_current_scene = 0x1246;
        public static final int transition_layout_save = 0x1247;
        public static final int transition_position = 0x1248;
        public static final int transition_scene_layoutid_cache = 0x1249;
        public static final int transition_transform = 0x124a;
        public static final int triangle = 0x124b;
        public static final int trv_time = 0x124c;
        /**
         * id.try_filping is 0x124d (4685), and string.try_filping is 6080.
         */
        public static final int try_filping = 0x124d;
        public static final int tv_above_delete_space = 0x124e;
        public static final int tv_add_introduce = 0x124f;
        public static final int tv_advanced_permission_hint = 0x1250;
        public static final int tv_advanced_permission_title = 0x1251;
        public static final int tv_agree_fix_protocol = 0x1252;
        public static final int tv_agree_protocol = 0x1253;
        public static final int tv_album_item = 0x1254;
        public static final int tv_all_event_type = 0x1255;
        public static final int tv_auto_quit_multi_screen = 0x1256;
        public static final int tv_base_permission_hint = 0x1257;
        public static final int tv_base_permission_title = 0x1258;
        public static final int tv_cancel_dialog_show = 0x1259;
        public static final int tv_cancel_edit = 0x125a;
        public static final int tv_cancel_show = 0x125b;
        public static final int tv_center_hint = 0x125c;
        public static final int tv_cloud_bottom_divider = 0x125d;
        public static final int tv_cloud_encrypt_switch = 0x125e;
        public static final int tv_cloud_hint = 0x125f;
        public static final int tv_cloud_keep_device = 0x1260;
        public static final int tv_cloud_record = 0x1261;
        public static final int tv_cloud_service = 0x1262;
        public static final int tv_cloud_switch = 0x1263;
        public static final int tv_company_introduce = 0x1264;
        public static final int tv_company_name = 0x1265;
        public static final int tv_content = 0x1266;
        public static final int tv_current_mode = 0x1267;
        public static final int tv_date = 0x1268;
        public static final int tv_delete_preset_point = 0x1269;
        /**
         * tv_device_bound, 0x126a (4714), ends the hexadecimal run. Nothing uses 4715 to 5330, and
         * the next view identifier is 9446.
         */
        public static final int tv_device_bound = 0x126a;

        /**
         * Ids the bindings use that none of the pieces above held; unique values continuing the numbering.
         */
        public static final int activity_content = 9446;
        /**
         * The decimal run climbs one per field from 9446 to 9694, 249 values, with no hole and no
         * hex literal.
         */
        public static final int activity_title_bar = 9447;
        public static final int album_rv = 9448;
        public static final int album_title_tv = 9449;
        public static final int bottom_rlyout = 9450;
        public static final int capacity_ratio_view = 9451;
        public static final int cb_mobile_net_tip = 9452;
        public static final int cb_public_mobile_net_tip = 9453;
        public static final int cb_select_all_album = 9454;
        public static final int cl_container = 9455;
        public static final int cl_special_layout = 9456;
        public static final int cloud_load_state_view = 9457;
        public static final int cloud_video_player = 9458;
        public static final int dcv_direction_control_view = 9459;
        public static final int delete_select_tv = 9460;
        public static final int direction_control_view = 9461;
        public static final int doorbell_image_view_download_center = 9462;
        public static final int downloadEventView = 9463;
        public static final int filter_event = 9464;
        public static final int finish_select_tv = 9465;
        public static final int fl_content = 9466;
        public static final int fl_family = 9467;
        public static final int fl_function_buttons = 9468;
        public static final int fl_land_sound_control = 9469;
        public static final int fl_loading_data = 9470;
        public static final int fl_loading_failure = 9471;
        public static final int fl_loading_view = 9472;
        public static final int fl_palyer_parent = 9473;
        public static final int fl_port_fragment = 9474;
        public static final int fl_preset_point = 9475;
        public static final int fl_share_picture = 9476;
        public static final int fl_video_area = 9477;
        public static final int group_refuse_terms_service = 9478;
        public static final int gv_preset_point = 9479;
        public static final int horizontal_scroll_date_view = 9480;
        public static final int hsdv_cloud_date = 9481;
        public static final int hsv_event_date = 9482;
        /**
         * The id_ prefixed names take 9483 to 9506. The prefix is part of each name and does not
         * mark a separate range.
         */
        public static final int id_don_take_in_tv = 9483;
        public static final int id_full_color_title_tv = 9484;
        public static final int id_gw_video_view = 9485;
        public static final int id_ikon_iv = 9486;
        public static final int id_iv = 9487;
        public static final int id_iv_layout = 9488;
        public static final int id_iv_questionnaire = 9489;
        public static final int id_iv_questionnaire_red = 9490;
        public static final int id_left_tv = 9491;
        public static final int id_light_warn_layout = 9492;
        public static final int id_light_warn_push = 9493;
        public static final int id_operation_layout = 9494;
        public static final int id_pause_or_resume_iv = 9495;
        public static final int id_protocol_tv = 9496;
        public static final int id_questionnaire_hint_tv = 9497;
        public static final int id_right_tv = 9498;
        public static final int id_root_layout = 9499;
        public static final int id_sound_iv = 9500;
        public static final int id_take_in_tv = 9501;
        public static final int id_title_tv = 9502;
        public static final int id_video_progress_seek = 9503;
        public static final int id_view_pager = 9504;
        public static final int id_voice_warn_layout = 9505;
        public static final int id_voice_warn_push = 9506;
        public static final int ipc_direction_respond = 9507;
        public static final int iv_add_first_preset_point = 9508;
        public static final int iv_always_color_mode = 9509;
        public static final int iv_always_night_vision = 9510;
        public static final int iv_back = 9511;
        public static final int iv_back_ground = 9512;
        public static final int iv_close_maturity_tip = 9513;
        public static final int iv_close_night_vision = 9514;
        public static final int iv_close_popwindow = 9515;
        public static final int iv_close_sound = 9516;
        public static final int iv_close_speaker = 9517;
        public static final int iv_color_with_white_light = 9518;
        public static final int iv_come_back = 9519;
        public static final int iv_come_back_port = 9520;
        public static final int iv_confirm = 9521;
        public static final int iv_delete_album = 9522;
        public static final int iv_delete_video = 9523;
        public static final int iv_device_voice = 9524;
        public static final int iv_dialog_msg_thumbnail = 9525;
        public static final int iv_download_center = 9526;
        public static final int iv_event_loading = 9527;
        public static final int iv_fast_forward = 9528;
        public static final int iv_filter_date = 9529;
        public static final int iv_floating_window = 9530;
        public static final int iv_full_screen = 9531;
        public static final int iv_go_to_small_window = 9532;
        public static final int iv_hide_direction_view = 9533;
        public static final int iv_housekeeping_time = 9534;
        public static final int iv_land_close_sound = 9535;
        public static final int iv_land_open_sound = 9536;
        public static final int iv_land_pause = 9537;
        public static final int iv_land_play = 9538;
        public static final int iv_land_screen_change = 9539;
        public static final int iv_land_shot_result = 9540;
        public static final int iv_load_data = 9541;
        public static final int iv_load_successful = 9542;
        public static final int iv_loading_anim = 9543;
        public static final int iv_loading_data = 9544;
        public static final int iv_more_menu = 9545;
        public static final int iv_msg_thumbnail = 9546;
        public static final int iv_multi_screen_guide = 9547;
        public static final int iv_mute = 9548;
        public static final int iv_night_vision_automatic_switch = 9549;
        public static final int iv_open_sound = 9550;
        public static final int iv_open_speaker = 9551;
        public static final int iv_play = 9552;
        public static final int iv_playback = 9553;
        public static final int iv_port_pause = 9554;
        public static final int iv_port_play = 9555;
        public static final int iv_record_video = 9556;
        public static final int iv_recording_video = 9557;
        public static final int iv_renewal_service = 9558;
        public static final int iv_rewind = 9559;
        public static final int iv_screen_change = 9560;
        public static final int iv_setting = 9561;
        public static final int iv_settings_guide = 9562;
        public static final int iv_share_video = 9563;
        public static final int iv_shot_result = 9564;
        public static final int iv_shotscreen = 9565;
        public static final int iv_show_direction_view = 9566;
        public static final int iv_start_record_video = 9567;
        public static final int iv_today_weekday = 9568;
        public static final int jump_setting_remote_service_debug = 9569;
        public static final int jump_setting_view_function_debug = 9570;
        public static final int jump_setting_view_reboot_dev = 9571;
        /**
         * The ll_ names in this run (9572 to 9593) are far above the ll_ names in the hex run
         * (4198 onward). The prefix says nothing about the value range.
         */
        public static final int ll_add_first_preset_point = 9572;
        public static final int ll_bottom_layout = 9573;
        public static final int ll_choose_clarity = 9574;
        public static final int ll_clock = 9575;
        public static final int ll_cloud_record = 9576;
        public static final int ll_date_and_ruler_layout = 9577;
        public static final int ll_direction_control = 9578;
        public static final int ll_display_weekday = 9579;
        public static final int ll_event_load_failure = 9580;
        public static final int ll_event_loading = 9581;
        public static final int ll_event_no_cloud_msg = 9582;
        public static final int ll_event_open_keep_house = 9583;
        public static final int ll_event_open_service = 9584;
        /**
         * ll_format_t_f_card is 9585. It pairs with ll_format_tf_card at 4199, and the two are
         * never equal.
         */
        public static final int ll_format_t_f_card = 9585;
        public static final int ll_no_exist_sd = 9586;
        public static final int ll_no_open_record_switch = 9587;
        public static final int ll_play_and_pause_layout = 9588;
        public static final int ll_speed_and_record_layout = 9589;
        public static final int ll_t_f_card_error = 9590;
        public static final int ll_t_f_card_info = 9591;
        public static final int ll_top_title_layout = 9592;
        public static final int ll_video_tools_layout = 9593;
        public static final int ll_video_tools_view = 9594;
        public static final int lsv_cloud_load_state = 9595;
        public static final int lv_cloud_msg = 9596;
        public static final int lv_device_recent_list = 9597;
        public static final int lv_msg_list = 9598;
        public static final int portFilterEventView = 9599;
        public static final int raisedframeLayout = 9600;
        public static final int rl_cloud_event_date = 9601;
        public static final int rl_live_stream_activity = 9602;
        public static final int rl_playback_more_function = 9603;
        public static final int rl_speaker_shot_screen = 9604;
        public static final int rl_tile_msg = 9605;
        public static final int rl_time_and_push = 9606;
        public static final int rl_title_layout = 9607;
        public static final int rl_video_tools = 9608;
        public static final int scrollview = 9609;
        public static final int sf_fresh_layout = 9610;
        /**
         * sharePictureView (9611), share_picture_layout (9612) and share_picture_view (9613) are
         * three separate identifiers in a row.
         */
        public static final int sharePictureView = 9611;
        public static final int share_picture_layout = 9612;
        public static final int share_picture_view = 9613;
        public static final int shareview = 9614;
        public static final int special_space = 9615;
        public static final int sr_layout = 9616;
        public static final int sv_fresh_layout = 9617;
        public static final int sv_nomsg_view = 9618;
        public static final int sv_open_cloud_service = 9619;
        /**
         * time_rule_view (9620) and time_ruler_view (9621) differ by one and are distinct.
         */
        public static final int time_rule_view = 9620;
        public static final int time_ruler_view = 9621;
        public static final int top_flag_view = 9622;
        public static final int tv_baby_cry_status = 9623;
        public static final int tv_current_operate_date = 9624;
        public static final int tv_current_play_time = 9625;
        public static final int tv_device_name = 9626;
        public static final int tv_dialog_look_msg = 9627;
        public static final int tv_double_speed = 9628;
        public static final int tv_exception_format_sd = 9629;
        public static final int tv_failure_tip_view = 9630;
        public static final int tv_filter_event = 9631;
        public static final int tv_free_size = 9632;
        public static final int tv_full_color_introduce = 9633;
        public static final int tv_go_open_cloud_service = 9634;
        public static final int tv_go_to_format_sd_hint = 9635;
        public static final int tv_go_to_video_set = 9636;
        public static final int tv_guard_hint = 9637;
        public static final int tv_have_nes_msg = 9638;
        public static final int tv_housekeeping_push = 9639;
        public static final int tv_housekeeping_time = 9640;
        public static final int tv_i_see = 9641;
        public static final int tv_local_record = 9642;
        public static final int tv_look_msg = 9643;
        public static final int tv_mobile_net_play = 9644;
        public static final int tv_msg_background = 9645;
        public static final int tv_msg_description = 9646;
        public static final int tv_msg_dialog_description = 9647;
        public static final int tv_msg_dialog_title = 9648;
        public static final int tv_multi_title = 9649;
        public static final int tv_net_speed = 9650;
        public static final int tv_no_open_cloud_msg = 9651;
        public static final int tv_object_move_status = 9652;
        public static final int tv_open_cloud_service = 9653;
        public static final int tv_open_keephouse = 9654;
        public static final int tv_plugin_version = 9655;
        public static final int tv_public_mobile_net_play = 9656;
        public static final int tv_push_introduce = 9657;
        public static final int tv_reload = 9658;
        public static final int tv_remain_days = 9659;
        public static final int tv_ruler_time = 9660;
        public static final int tv_selected_time = 9661;
        public static final int tv_status_hint = 9662;
        public static final int tv_title = 9663;
        public static final int tv_video_clarity = 9664;
        public static final int tv_watch_amount = 9665;
        public static final int tx_calacity = 9666;
        public static final int tx_clock = 9667;
        public static final int tx_current_time = 9668;
        public static final int tx_definition = 9669;
        public static final int tx_disconnect_btn = 9670;
        public static final int tx_disconnect_cause = 9671;
        public static final int tx_high_definition = 9672;
        public static final int tx_iknow = 9673;
        public static final int tx_loading_status = 9674;
        public static final int tx_local_record = 9675;
        public static final int tx_local_record_tip = 9676;
        public static final int tx_offline_help = 9677;
        public static final int tx_record_time = 9678;
        public static final int tx_smooth = 9679;
        public static final int tx_south_dakota = 9680;
        public static final int tx_speak_time = 9681;
        public static final int tx_time = 9682;
        public static final int tx_title = 9683;
        public static final int tx_total_time = 9684;
        public static final int tx_use_title = 9685;
        public static final int tx_very_high_definition = 9686;
        public static final int upper_half_rlayout = 9687;
        public static final int video_array_bitmap_layout = 9688;
        public static final int video_view_container = 9689;
        public static final int videoview = 9690;
        public static final int view_cloud_record = 9691;
        public static final int view_local_record = 9692;
        public static final int view_monitor_status = 9693;
        /**
         * view_time_ruler, 9694, is the largest value in R2. New identifiers placed above it
         * cannot collide with any existing one.
         */
        public static final int view_time_ruler = 9694;
    }

    /**
     * Integer identifiers of the library's resources.
     */
    public static final class menu {
        /**
         * The two menu values are 5331 and 5332, just after an unused stretch that starts at 4715.
         */
        public static final int example_menu = 5331;
        public static final int example_menu2 = 5332;
    }

    /**
     * The single plurals value is 5333. After it, 5334 to 5730 go unused until string begins.
     */
    public static final class plurals {
        public static final int mtrl_badge_content_description = 5333;
    }

    /**
     * String identifiers take 5731 to 6146 contiguously, 416 values, and style follows at 6147.
     */
    public static final class string {
        public static final int m3_ref_typeface_brand_display_regular = 5731;
        public static final int m3_ref_typeface_brand_medium = 5732;
        public static final int m3_ref_typeface_brand_regular = 5733;
        public static final int m3_ref_typeface_plain_medium = 5734;
        public static final int m3_ref_typeface_plain_regular = 5735;
        public static final int m3_sys_motion_easing_accelerated = 5736;
        public static final int m3_sys_motion_easing_decelerated = 5737;
        public static final int m3_sys_motion_easing_emphasized = 5738;
        public static final int m3_sys_motion_easing_linear = 5739;
        public static final int m3_sys_motion_easing_standard = 5740;
        /**
         * body_large_font is 5741. The fifteen typescale font strings run 5741 to 5755 in the same
         * role order as bool and dimen.
         */
        public static final int m3_sys_typescale_body_large_font = 5741;
        public static final int m3_sys_typescale_body_medium_font = 5742;
        public static final int m3_sys_typescale_body_small_font = 5743;
        public static final int m3_sys_typescale_display_large_font = 5744;
        public static final int m3_sys_typescale_display_medium_font = 5745;
        public static final int m3_sys_typescale_display_small_font = 5746;
        public static final int m3_sys_typescale_headline_large_font = 5747;
        public static final int m3_sys_typescale_headline_medium_font = 5748;
        public static final int m3_sys_typescale_headline_small_font = 5749;
        public static final int m3_sys_typescale_label_large_font = 5750;
        public static final int m3_sys_typescale_label_medium_font = 5751;
        public static final int m3_sys_typescale_label_small_font = 5752;
        public static final int m3_sys_typescale_title_large_font = 5753;
        public static final int m3_sys_typescale_title_medium_font = 5754;
        public static final int m3_sys_typescale_title_small_font = 5755;
        public static final int mac_addr = 5756;
        public static final int main_page = 5757;
        public static final int manufacturer = 5758;
        public static final int manufacturer_name = 5759;
        /**
         * Month names follow text order, not the calendar: march_month 5760, may_month 5782,
         * november_month 5867, october_month 5882, september_month 5990. A month number cannot be
         * turned into one of these by adding it to a base.
         */
        public static final int march_month = 5760;
        public static final int material_clock_display_divider = 5761;
        public static final int material_clock_toggle_content_description = 5762;
        public static final int material_hour_selection = 5763;
        public static final int material_hour_suffix = 5764;
        public static final int material_minute_selection = 5765;
        public static final int material_minute_suffix = 5766;
        public static final int material_motion_easing_accelerated = 5767;
        public static final int material_motion_easing_decelerated = 5768;
        public static final int material_motion_easing_emphasized = 5769;
        public static final int material_motion_easing_linear = 5770;
        public static final int material_motion_easing_standard = 5771;
        public static final int material_slider_range_end = 5772;
        public static final int material_slider_range_start = 5773;
        public static final int material_timepicker_am = 5774;
        public static final int material_timepicker_clock_mode_description = 5775;
        public static final int material_timepicker_hour = 5776;
        public static final int material_timepicker_minute = 5777;
        public static final int material_timepicker_pm = 5778;
        public static final int material_timepicker_select_time = 5779;
        public static final int material_timepicker_text_input_mode_description = 5780;
        public static final int max_select_device = 5781;
        public static final int may_month = 5782;
        public static final int message_push = 5783;
        public static final int message_push_description = 5784;
        public static final int messenger_send_button_text = 5785;
        public static final int microphone_record = 5786;
        public static final int minute = 5787;
        public static final int mobile_net_play_tips = 5788;
        public static final int mobile_tracking = 5789;
        public static final int mobile_tracking_description = 5790;
        /**
         * mon (5791), monday (5792) and monday_loop (5793) are three distinct strings. Each
         * weekday below has the same three-entry pattern.
         */
        public static final int mon = 5791;
        public static final int monday = 5792;
        public static final int monday_loop = 5793;
        public static final int monitor_is_disconnected = 5794;
        public static final int month = 5795;
        public static final int more = 5796;
        public static final int more_other_function = 5797;
        public static final int move_ruler_view_guide_hint = 5798;
        public static final int mtrl_badge_numberless_content_description = 5799;
        public static final int mtrl_chip_close_icon_content_description = 5800;
        public static final int mtrl_exceed_max_badge_number_content_description = 5801;
        public static final int mtrl_exceed_max_badge_number_suffix = 5802;
        public static final int mtrl_picker_a11y_next_month = 5803;
        public static final int mtrl_picker_a11y_prev_month = 5804;
        public static final int mtrl_picker_announce_current_selection = 5805;
        public static final int mtrl_picker_cancel = 5806;
        public static final int mtrl_picker_confirm = 5807;
        public static final int mtrl_picker_date_header_selected = 5808;
        public static final int mtrl_picker_date_header_title = 5809;
        public static final int mtrl_picker_date_header_unselected = 5810;
        public static final int mtrl_picker_day_of_week_column_header = 5811;
        public static final int mtrl_picker_invalid_format = 5812;
        public static final int mtrl_picker_invalid_format_example = 5813;
        public static final int mtrl_picker_invalid_format_use = 5814;
        public static final int mtrl_picker_invalid_range = 5815;
        public static final int mtrl_picker_navigate_to_year_description = 5816;
        public static final int mtrl_picker_out_of_range = 5817;
        public static final int mtrl_picker_range_header_only_end_selected = 5818;
        public static final int mtrl_picker_range_header_only_start_selected = 5819;
        public static final int mtrl_picker_range_header_selected = 5820;
        public static final int mtrl_picker_range_header_title = 5821;
        public static final int mtrl_picker_range_header_unselected = 5822;
        public static final int mtrl_picker_save = 5823;
        public static final int mtrl_picker_text_input_date_hint = 5824;
        public static final int mtrl_picker_text_input_date_range_end_hint = 5825;
        public static final int mtrl_picker_text_input_date_range_start_hint = 5826;
        public static final int mtrl_picker_text_input_day_abbr = 5827;
        public static final int mtrl_picker_text_input_month_abbr = 5828;
        public static final int mtrl_picker_text_input_year_abbr = 5829;
        public static final int mtrl_picker_toggle_to_calendar_input_mode = 5830;
        public static final int mtrl_picker_toggle_to_day_selection = 5831;
        public static final int mtrl_picker_toggle_to_text_input_mode = 5832;
        public static final int mtrl_picker_toggle_to_year_selection = 5833;
        public static final int mtrl_timepicker_confirm = 5834;
        public static final int multi_screen = 5835;
        public static final int multi_screen_guide = 5836;
        public static final int multi_select = 5837;
        public static final int multiple_channels_on_screen = 5838;
        public static final int name_often_look_position = 5839;
        public static final int need_floating_window_permission = 5840;
        public static final int need_more_device = 5841;
        public static final int network_anomaly = 5842;
        public static final int next_step = 5843;
        public static final int night_vision_automatic_switch = 5844;
        public static final int night_vision_automatic_switch_description = 5845;
        public static final int no = 5846;
        public static final int no_cloud_msg_tip = 5847;
        public static final int no_download_data = 5848;
        public static final int no_event_could_select = 5849;
        public static final int no_exist_sd_tip = 5850;
        public static final int no_more_room_hint = 5851;
        public static final int no_open_cloud_service = 5852;
        public static final int no_open_keephouse_tip = 5853;
        public static final int no_open_local_sd_record_switch = 5854;
        public static final int no_open_service_tips = 5855;
        public static final int no_person_alarm = 5856;
        public static final int no_person_alarm_description = 5857;
        public static final int no_sd_card_inserted = 5858;
        public static final int no_selected_picture = 5859;
        public static final int no_video = 5860;
        public static final int no_video_after_this_time = 5861;
        public static final int no_video_this_day = 5862;
        public static final int not_find_the_type_event = 5863;
        public static final int not_get_file_info = 5864;
        public static final int not_get_to = 5865;
        public static final int notification_today_no_hint = 5866;
        public static final int november_month = 5867;
        public static final int now_version = 5868;
        public static final int nps_dont_take_in = 5869;
        public static final int nps_later_take = 5870;
        public static final int nps_next = 5871;
        public static final int nps_protocol = 5872;
        public static final int nps_take = 5873;
        public static final int nps_take_in = 5874;
        public static final int nps_take_in_hint = 5875;
        public static final int nps_take_in_title = 5876;
        public static final int nps_tip_hint = 5877;
        public static final int nps_title = 5878;
        public static final int object_mobile_tracking_description = 5879;
        public static final int object_move = 5880;
        public static final int object_move_sensitivity_description = 5881;
        public static final int october_month = 5882;
        public static final int often_look_position = 5883;
        public static final int one_speed_play_event = 5884;
        public static final int open_cloud_service = 5885;
        public static final int open_speak_guide_hint = 5886;
        public static final int operation_failure = 5887;
        /**
         * string.orange is 5888 and color.orange is 2229. The nested class chooses which one
         * applies.
         */
        public static final int orange = 5888;
        public static final int orange_constantly_bright_mean = 5889;
        public static final int orange_flicker_mean = 5890;
        public static final int other = 5891;
        public static final int other_person_playing_back = 5892;
        public static final int password = 5893;
        public static final int password_toggle_content_description = 5894;
        public static final int path_password_eye = 5895;
        public static final int path_password_eye_mask_strike_through = 5896;
        public static final int path_password_eye_mask_visible = 5897;
        public static final int path_password_strike_through = 5898;
        public static final int people_mobile_tracking_description = 5899;
        public static final int people_move = 5900;
        public static final int performing_operations_call_interruption = 5901;
        public static final int permission_dialog_prompt = 5902;
        public static final int permission_prompt = 5903;
        public static final int permission_request_content = 5904;
        public static final int permission_request_title = 5905;
        public static final int phone_insufficient_memory = 5906;
        public static final int phone_insufficient_memory_download_prompt = 5907;
        public static final int phone_insufficient_memory_prompt = 5908;
        public static final int phone_insufficient_memory_recording_prompt = 5909;
        public static final int picture_download_failure = 5910;
        public static final int picture_save_failure = 5911;
        public static final int picture_save_successful = 5912;
        public static final int picture_saving = 5913;
        public static final int playback = 5914;
        public static final int playback_tip = 5915;
        public static final int please_insert_sd_card = 5916;
        public static final int please_open_full_color = 5917;
        public static final int please_select_same_screen = 5918;
        public static final int plugin_device_busy = 5919;
        public static final int plugin_refresh_net_error = 5920;
        public static final int positioning_location_information = 5921;
        public static final int preset_point_count_is_max = 5922;
        public static final int preset_point_use_product = 5923;
        public static final int privacy_policy = 5924;
        public static final int privacy_terms_of_service = 5925;
        public static final int progressActivityEmptyContentPlaceholder = 5926;
        public static final int progressActivityEmptyTitlePlaceholder = 5927;
        public static final int progressActivityErrorButton = 5928;
        public static final int ptz_check_self_description = 5929;
        public static final int ptz_self_test = 5930;
        public static final int ptz_self_test_introduce = 5931;
        public static final int pull_down_refresh = 5932;
        public static final int pull_up_more_msg = 5933;
        public static final int push_time_interval = 5934;
        public static final int push_time_mode = 5935;
        public static final int quickly_open_local_record_switch = 5936;
        public static final int quicly_go_to_look = 5937;
        public static final int read_write_storage_permission = 5938;
        public static final int realtime_monitor = 5939;
        public static final int receve_share_device = 5940;
        public static final int recommend_level = 5941;
        public static final int record = 5942;
        public static final int record_audio_permission = 5943;
        public static final int record_save_successful = 5944;
        public static final int red = 5945;
        public static final int red_constantly_bright_mean = 5946;
        public static final int red_flicker_mean = 5947;
        public static final int refresh_cloud_failure = 5948;
        public static final int refresh_cloud_successful = 5949;
        public static final int refusal_terms_service = 5950;
        public static final int refuse_service_confirm_description = 5951;
        public static final int reload_item = 5952;
        public static final int remaining_capacity = 5953;
        public static final int remember_auto_play_using_data = 5954;
        public static final int remote_service_debug_setting_item = 5955;
        public static final int rename_preset_point = 5956;
        public static final int repair_small_system = 5957;
        public static final int repeat = 5958;
        public static final int restart_play_video = 5959;
        public static final int retry = 5960;
        public static final int rssi = 5961;
        /**
         * sat, saturday and saturday_loop take 5962 to 5964.
         */
        public static final int sat = 5962;
        public static final int saturday = 5963;
        public static final int saturday_loop = 5964;
        public static final int save_successful = 5965;
        public static final int saving_data = 5966;
        public static final int saving_failure = 5967;
        public static final int saving_file_to_sd = 5968;
        public static final int screen_flip = 5969;
        public static final int screen_flip_description = 5970;
        public static final int sd_card_apacity_is_full = 5971;
        public static final int sd_card_capacity_insufficient = 5972;
        public static final int sd_card_capacity_insufficient_format_hint = 5973;
        public static final int sd_card_exception = 5974;
        public static final int sd_card_has_error = 5975;
        public static final int sd_card_no_record = 5976;
        public static final int sd_hint_open_cloud_tip = 5977;
        public static final int sdk_version = 5978;
        public static final int search_menu_title = 5979;
        public static final int second = 5980;
        public static final int select_album = 5981;
        public static final int select_all_album = 5982;
        public static final int select_end_time = 5983;
        public static final int select_start_time = 5984;
        public static final int selected_album_amount = 5985;
        public static final int selected_cloud_event_amount = 5986;
        public static final int sensitivity_high = 5987;
        public static final int sensitivity_low = 5988;
        public static final int sensitivity_middle = 5989;
        public static final int september_month = 5990;
        public static final int serial_number = 5991;
        public static final int set_ai_event = 5992;
        public static final int set_ai_event_description = 5993;
        public static final int set_cloud_msg_push_time = 5994;
        public static final int set_local_clarity = 5995;
        public static final int setting = 5996;
        public static final int setting_item_reboot_device = 5997;
        public static final int setting_item_reboot_device_description = 5998;
        public static final int setting_plugin = 5999;
        public static final int settings_guide = 6000;
        public static final int settings_page = 6001;
        public static final int share = 6002;
        public static final int share_user_no_permission = 6003;
        public static final int share_user_permission_is_canceled = 6004;
        public static final int share_user_permission_manager = 6005;
        public static final int share_user_sd_card_capacity_insufficient_format_hint = 6006;
        public static final int share_user_settings_guide = 6007;
        public static final int shared_device = 6008;
        public static final int shared_function_below = 6009;
        public static final int shared_function_tip = 6010;
        public static final int shared_plugin = 6011;
        public static final int shot_screen_too_often = 6012;
        public static final int small_sys_hint_update = 6013;
        public static final int small_sys_updating_hint = 6014;
        public static final int smooth = 6015;
        public static final int someone_talking_now = 6016;
        public static final int south_dakota = 6017;
        public static final int speak_connecting = 6018;
        public static final int speaker = 6019;
        public static final int speaker_failure_with_net_error = 6020;
        public static final int speaker_success = 6021;
        public static final int speaking = 6022;
        public static final int special_attention = 6023;
        public static final int speed_dome_camera_full_color_introduce = 6024;
        /**
         * The srl_ strings take 6025 to 6041. Footer texts are 6027 to 6033 and header texts are
         * 6034 to 6041.
         */
        public static final int srl_component_falsify = 6025;
        public static final int srl_content_empty = 6026;
        public static final int srl_footer_failed = 6027;
        public static final int srl_footer_finish = 6028;
        public static final int srl_footer_loading = 6029;
        public static final int srl_footer_nothing = 6030;
        public static final int srl_footer_pulling = 6031;
        public static final int srl_footer_refreshing = 6032;
        public static final int srl_footer_release = 6033;
        public static final int srl_header_failed = 6034;
        public static final int srl_header_finish = 6035;
        public static final int srl_header_loading = 6036;
        public static final int srl_header_pulling = 6037;
        public static final int srl_header_refreshing = 6038;
        public static final int srl_header_release = 6039;
        public static final int srl_header_secondary = 6040;
        public static final int srl_header_update = 6041;
        public static final int star = 6042;
        public static final int start_time = 6043;
        public static final int status = 6044;
        public static final int status_bar_notification_info_overflow = 6045;
        public static final int stay_alarm = 6046;
        public static final int stay_alarm_description = 6047;
        public static final int stay_alarm_today_no_hint_description = 6048;
        public static final int stop_service = 6049;
        public static final int storage = 6050;
        public static final int storage_management = 6051;
        public static final int submit = 6052;
        public static final int successful = 6053;
        public static final int suggestions = 6054;
        public static final int sun = 6055;
        public static final int sunday = 6056;
        public static final int sunday_loop = 6057;
        public static final int sure_select = 6058;
        public static final int take_picture = 6059;
        public static final int telephone_call = 6060;
        public static final int terms_of_service = 6061;
        public static final int the_day_no_video_record = 6062;
        public static final int the_time_no_video = 6063;
        public static final int this_time_duration_no_video = 6064;
        /**
         * thu (6065), thur (6066) and thursday (6067) are three separate strings, with
         * thursday_loop at 6068.
         */
        public static final int thu = 6065;
        public static final int thur = 6066;
        public static final int thursday = 6067;
        public static final int thursday_loop = 6068;
        public static final int time_out = 6069;
        public static final int time_zone = 6070;
        public static final int tip_record_permission_desc = 6071;
        public static final int tip_request_record_permission = 6072;
        public static final int to2 = 6073;
        public static final int to_allow = 6074;
        public static final int toast_message = 6075;
        public static final int today_msg = 6076;
        public static final int tomorrow = 6077;
        public static final int try_clicking = 6078;
        public static final int try_double_click_screen = 6079;
        public static final int try_filping = 6080;
        public static final int try_move_video_hint = 6081;
        public static final int try_press_screen = 6082;
        public static final int tue = 6083;
        public static final int tues = 6084;
        public static final int tuesday = 6085;
        public static final int tuesday_loop = 6086;
        public static final int turn_off_night_vision = 6087;
        public static final int turn_off_night_vision_description = 6088;
        public static final int type_humanoid_detection = 6089;
        public static final int update_content = 6090;
        public static final int upgrade = 6091;
        public static final int upgrade_dowload_prompt = 6092;
        public static final int upgrade_dowload_title = 6093;
        public static final int upgrade_immediately = 6094;
        public static final int upgrade_installation_propmt = 6095;
        public static final int upgrade_installation_success = 6096;
        public static final int upgrade_installation_title = 6097;
        public static final int upgrade_send_success_dv_auto_update = 6098;
        public static final int upgrading = 6099;
        public static final int use_mobile_net_play = 6100;
        public static final int used = 6101;
        public static final int user_protocol_dialog_cotentent = 6102;
        public static final int user_protocol_title = 6103;
        public static final int user_use_plan = 6104;
        public static final int using_mobile_data = 6105;
        public static final int version_info = 6106;
        public static final int version_information = 6107;
        public static final int very_high_quality = 6108;
        public static final int video_area_move_hint = 6109;
        public static final int video_doorbell_offline = 6110;
        /**
         * The speed suffixes sort as text, so speed 1 is 6111, 16 is 6112, 32 is 6113, 4 is 6114
         * and 8 is 6115. A speed cannot be mapped to its string by arithmetic; each one has to be
         * named.
         */
        public static final int video_double_speed1 = 6111;
        public static final int video_double_speed16 = 6112;
        public static final int video_double_speed32 = 6113;
        public static final int video_double_speed4 = 6114;
        public static final int video_double_speed8 = 6115;
        public static final int video_load_failue = 6116;
        public static final int video_loading = 6117;
        public static final int video_save_failure = 6118;
        public static final int video_save_successful = 6119;
        public static final int video_saved_when_disconnected = 6120;
        public static final int video_saving = 6121;
        public static final int vioce = 6122;
        public static final int voice_alarm_introduce = 6123;
        public static final int voice_alarm_title = 6124;
        public static final int voice_warn = 6125;
        public static final int voice_warn_description = 6126;
        public static final int voip_dialog_title_hint = 6127;
        public static final int voip_guard_hint = 6128;
        public static final int wait_delete = 6129;
        public static final int web_load_error = 6130;
        public static final int wed = 6131;
        public static final int wednesday = 6132;
        public static final int wednesday_loop = 6133;
        public static final int weekend = 6134;
        public static final int white_constantly_bright_mean = 6135;
        public static final int white_flicker_mean1 = 6136;
        public static final int wifi_name = 6137;
        public static final int wifi_strength = 6138;
        public static final int work_day = 6139;
        public static final int x_people = 6140;
        public static final int year = 6141;
        public static final int yes = 6142;
        public static final int zxing_app_name = 6143;
        public static final int zxing_button_ok = 6144;
        public static final int zxing_msg_camera_framework_bug = 6145;
        /**
         * zxing_msg_default_status, at 6146, is the last string. style takes the next value.
         */
        public static final int zxing_msg_default_status = 6146;
    }

    /**
     * Style identifiers take 6147 to 6333, 187 contiguous values. After them, 6334 to 7277 are
     * unused.
     */
    public static final class style {
        public static final int AlertDialog_AppCompat = 6147;
        public static final int AlertDialog_AppCompat_Light = 6148;
        public static final int AndroidThemeColorAccentYellow = 6149;
        public static final int Animation = 6150;
        public static final int Animation_AppCompat_Dialog = 6151;
        public static final int Animation_AppCompat_DropDownUp = 6152;
        public static final int Animation_AppCompat_Tooltip = 6153;
        public static final int Animation_Design_BottomSheetDialog = 6154;
        public static final int Animation_MaterialComponents_BottomSheetDialog = 6155;
        /**
         * AppTheme (6156) and AppTheme_Full (6157) are adjacent but separate styles.
         */
        public static final int AppTheme = 6156;
        public static final int AppTheme_Full = 6157;
        public static final int Base_AlertDialog_AppCompat = 6158;
        public static final int Base_AlertDialog_AppCompat_Light = 6159;
        public static final int Base_Animation_AppCompat_Dialog = 6160;
        public static final int Base_Animation_AppCompat_DropDownUp = 6161;
        public static final int Base_Animation_AppCompat_Tooltip = 6162;
        public static final int Base_CardView = 6163;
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
         * Base_ThemeOverlay_ names (6226 to 6241) come before Base_Theme_ names (6242 onward)
         * because O sorts before the underscore in text order. Their values follow that order.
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
         * The Base_V entries also sort as text, so V7 (6330 to 6333) comes after V28 (6328 and
         * 6329) instead of first.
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
         * Base_V7_Theme_AppCompat_Light, at 6333, ends the styles.
         */
        public static final int Base_V7_Theme_AppCompat_Light = 6333;
    }

    /**
     * Styleable identifiers are not in one ascending run. They hold 7278 to 7785, then 7911 to
     * 8051, then 7908 to 7910, then every value from 8263 to 8610 in a shuffled order, and finally
     * 8970 to 9445. Code must not assume a later field has a larger value.
     */
    public static final class styleable {
        /**
         * The styleable numbering starts at 7278.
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
        public static final int ActionBar_titleTextStyle = 7306;
        /**
         * The prefix changes from ActionBar_ to ActionBarLayout_ with no jump in value: 7306 is
         * followed by 7307.
         */
        public static final int ActionBarLayout_android_layout_gravity = 7307;
        public static final int ActionMenuItemView_android_minWidth = 7308;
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
        public static final int AppBarLayout_elevation = 7340;
        public static final int AppBarLayout_expanded = 7341;
        public static final int AppBarLayout_liftOnScroll = 7342;
        public static final int AppBarLayout_liftOnScrollTargetViewId = 7343;
        public static final int AppBarLayout_statusBarForeground = 7344;
        /**
         * AppBarLayoutStates_ takes 7345 to 7348, right after AppBarLayout_statusBarForeground
         * (7344). This is not text order, where States would sort before the underscore.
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
         * The AppCompatTheme_ entries (7389 to 7515) shadow attribute names. actionBarDivider is
         * attr 70 and styleable 7389, a gap of 7319. actionMenuTextAppearance is attr 84 and
         * styleable 7402, a gap of 7318, because attr actionLayout (83) has no styleable twin.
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
         * CalendarLayout_ takes 7577 to 7580, and CalendarView_ follows at 7581 and runs to 7625.
         */
        public static final int CalendarLayout_calendar_content_view_id = 7577;
        public static final int CalendarLayout_calendar_show_mode = 7578;
        public static final int CalendarLayout_default_status = 7579;
        public static final int CalendarLayout_gesture_mode = 7580;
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
         * CalendarView_week_background is 7609. The empty line below does not mark a gap, since
         * week_bar_height is 7610.
         */
        public static final int CalendarView_week_background = 7609;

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
        public static final int Capability_queryPatterns = 7626;
        public static final int Capability_shortcutMatchRequired = 7627;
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
        /**
         * Chip_ takes 7655 to 7696 and ChipGroup_ continues at 7697 to 7703, so the two prefixes
         * share one unbroken span.
         */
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
         * ClassicsFooter_ holds eighteen entries (7707 to 7724) and ClassicsHeader_ holds
         * twenty-two (7725 to 7746). Matching suffixes do not sit a fixed distance apart:
         * srlAccentColor is 7707 and 7725, 18 apart, but srlTextSizeTitle is 7724 and 7744, 20
         * apart.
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
         * alpha (7777) and android_alpha (7778) are separate entries, as are android_lStar (7780)
         * and lStar (7781).
         */
        public static final int ColorStateListItem_alpha = 7777;
        public static final int ColorStateListItem_android_alpha = 7778;
        public static final int ColorStateListItem_android_color = 7779;
        public static final int ColorStateListItem_android_lStar = 7780;
        public static final int ColorStateListItem_lStar = 7781;
        public static final int CompoundButton_android_button = 7782;
        public static final int CompoundButton_buttonCompat = 7783;
        public static final int CompoundButton_buttonTint = 7784;
        /**
         * CompoundButton_buttonTintMode, 7785, ends the first styleable run. The next written
         * value is 7911, and 7786 to 7907 are never used.
         */
        public static final int CompoundButton_buttonTintMode = 7785;
        /**
         * This run climbs without holes from 7911 to 8051, 141 values.
         */
        public static final int ConstraintLayout_Layout_android_elevation = 7911;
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
        /**
         * Top_toBottomOf (8004) and Top_toTopOf (8005) are neighbors. Swapping them by mistake
         * would still compile and would silently select the other attribute.
         */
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
        public static final int ConstraintLayout_ReactiveGuide_reactiveGuide_animateChange = 8026;
        public static final int ConstraintLayout_ReactiveGuide_reactiveGuide_applyToAllConstraintSets = 8027;
        public static final int ConstraintLayout_ReactiveGuide_reactiveGuide_applyToConstraintSet = 8028;
        public static final int ConstraintLayout_ReactiveGuide_reactiveGuide_valueId = 8029;
        public static final int ConstraintLayout_placeholder_content = 8030;
        public static final int ConstraintLayout_placeholder_placeholder_emptyVisibility = 8031;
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
         * ConstraintOverride_android_scaleX, 8051, is the top of its run. The next field drops
         * back to 7908.
         */
        public static final int ConstraintOverride_android_scaleX = 8051;
        /**
         * Styleable attribute index constants.
         */

        public static final int Constraint_transitionEasing = 7908;
        public static final int Constraint_transitionPathRotate = 7909;
        /**
         * Constraint_visibilityMode, at 7910, closes this small group. Values 8052 to 8262 go
         * unused.
         */
        public static final int Constraint_visibilityMode = 7910;
        /**
         * From here to Layout_layout_editor_absoluteY, each value from 8263 to 8610 occurs exactly
         * once, though out of ascending order. CoordinatorLayout_Layout_ holds 8265 to 8271 here,
         * ahead of 8263 and 8264 just below.
         */
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 8265;
        public static final int CoordinatorLayout_Layout_layout_anchor = 8266;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 8267;
        public static final int CoordinatorLayout_Layout_layout_behavior = 8268;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 8269;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 8270;
        public static final int CoordinatorLayout_Layout_layout_keyline = 8271;
        /**
         * keylines is 8263 and statusBarBackground is 8264, the two lowest values of this stretch,
         * though they follow 8265 to 8271.
         */
        public static final int CoordinatorLayout_keylines = 8263;
        public static final int CoordinatorLayout_statusBarBackground = 8264;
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
        /**
         * CustomTriangleViewAttr_viewFillColor is 8283. The DirectionControlViewAttr_ group holds
         * 8284 to 8291.
         */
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
         * The two Behavior_Layout_ entries (8317, 8318) come before the other
         * ExtendedFloatingActionButton_ entries (8311 to 8316), which are numbered lower.
         */
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoHide = 8317;
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoShrink = 8318;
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
         * FloatingActionButton_Behavior_Layout_behavior_autoHide is 8339, the highest of its
         * group, yet it is written before 8322 to 8338.
         */
        public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide = 8339;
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
         * FontFamilyFont_ (8349 to 8358) is written before FontFamily_ (8342 to 8348), the reverse
         * of value order.
         */
        public static final int FontFamilyFont_android_font = 8349;
        public static final int FontFamilyFont_android_fontStyle = 8350;
        public static final int FontFamilyFont_android_fontVariationSettings = 8351;
        public static final int FontFamilyFont_android_fontWeight = 8352;
        public static final int FontFamilyFont_android_ttcIndex = 8353;
        public static final int FontFamilyFont_font = 8354;
        public static final int FontFamilyFont_fontStyle = 8355;
        public static final int FontFamilyFont_fontVariationSettings = 8356;
        public static final int FontFamilyFont_fontWeight = 8357;
        public static final int FontFamilyFont_ttcIndex = 8358;
        /**
         * FontFamily_ takes 8342 to 8348, the seven values just below FontFamilyFont_.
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
         * GradientColorItem_ (8397, 8398) is written before GradientColor_ (8385 to 8396), so in
         * this place too, a larger value comes first.
         */
        public static final int GradientColorItem_android_color = 8397;
        public static final int GradientColorItem_android_offset = 8398;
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
         * IndicatorSeekBar_ holds 8413 to 8450, thirty-eight contiguous values.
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
        /**
         * JumpSettingView_ takes 8455 to 8461.
         */
        public static final int JumpSettingView_jumpContent = 8455;
        public static final int JumpSettingView_jumpContentHint = 8456;
        public static final int JumpSettingView_jumpContentTextSize = 8457;
        public static final int JumpSettingView_jumpHideRightIcon = 8458;
        public static final int JumpSettingView_jumpHintTextSize = 8459;
        public static final int JumpSettingView_jumpTitle = 8460;
        public static final int JumpSettingView_jumpTitleTextSize = 8461;
        /**
         * The keyframe groups use neighboring blocks: KeyAttribute_ 8462 to 8480, KeyCycle_ 8481
         * to 8501, KeyPosition_ 8502 to 8513, KeyTimeCycle_ 8514 to 8534 and KeyTrigger_ 8535 to
         * 8547. Shared suffixes differ in value, so curveFit is 8474, 8491, 8502 and 8524 in the
         * first four.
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
        /**
         * KeyCycle_ begins at 8481 with android_alpha, right after
         * KeyAttribute_transitionPathRotate (8480).
         */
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
         * KeyTimeCycle_ begins at 8514, right after KeyPosition_transitionEasing (8513).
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
        /**
         * KeyTrigger_ takes 8535 to 8547, the last keyframe group.
         */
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
         * Layout_ entries repeat many ConstraintLayout_Layout_ suffixes with their own values.
         * layout_constraintWidth_percent is 8608 here and 8013 under ConstraintLayout_Layout_.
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
         * Layout_layout_editor_absoluteY, 8610, ends the shuffled stretch. Nothing uses 8611 to
         * 8969.
         */
        public static final int Layout_layout_editor_absoluteY = 8610;

        /**
         * RecyclerView_ takes 8970 to 8977, and the numbering then runs without holes all the way
         * to 9445.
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
         * RulerView_direction is 8979 and RulerView_endValue is 8980, following defaultValue at
         * 8978.
         */
        public static final int RulerView_direction = 8979;
        public static final int RulerView_endValue = 8980;
        public static final int ScrimInsetsFrameLayout_insetForeground = 8981;
        public static final int ScrollingViewBehavior_Layout_behavior_overlapTop = 8982;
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
        /**
         * SelectableRoundedImageView_ holds 9000 to 9007. Each sriv_ entry is the matching attr
         * value plus 7860.
         */
        public static final int SelectableRoundedImageView_android_scaleType = 9000;
        public static final int SelectableRoundedImageView_sriv_border_color = 9001;
        public static final int SelectableRoundedImageView_sriv_border_width = 9002;
        public static final int SelectableRoundedImageView_sriv_left_bottom_corner_radius = 9003;
        public static final int SelectableRoundedImageView_sriv_left_top_corner_radius = 9004;
        public static final int SelectableRoundedImageView_sriv_oval = 9005;
        public static final int SelectableRoundedImageView_sriv_right_bottom_corner_radius = 9006;
        public static final int SelectableRoundedImageView_sriv_right_top_corner_radius = 9007;
        /**
         * ShapeAppearance_ takes 9008 to 9017, followed by ShapeableImageView_ at 9018 to 9028.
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
        /**
         * Slider_ takes 9029 to 9050.
         */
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
        /**
         * Each SlidingUpPanelLayout_umano entry is its attr twin plus 7630: umanoShadowHeight 1432
         * becomes 9062.
         */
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
         * SmartRefreshLayout_ holds 9063 to 9099, and SmartRefreshLayout_Layout_ adds 9100 and
         * 9101. srlAccentColor here is 9065, distinct from the header and footer entries of the
         * same suffix.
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
        public static final int SmartRefreshLayout_Layout_layout_srlBackgroundColor = 9100;
        public static final int SmartRefreshLayout_Layout_layout_srlSpinnerStyle = 9101;
        /**
         * Snackbar_ takes 9102 to 9104, and SnackbarLayout_ follows at 9105 to 9112.
         */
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
         * State_ (9118, 9119), StateListDrawable_ (9120 to 9125), StateListDrawableItem_ (9126)
         * and StateSet_ (9127) sit in one unbroken span.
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
        /**
         * StoreHouseHeader_ holds 9128 to 9131, each 8022 above the matching shh attribute.
         */
        public static final int StoreHouseHeader_shhDropHeight = 9128;
        public static final int StoreHouseHeader_shhEnableFadeAnimation = 9129;
        public static final int StoreHouseHeader_shhLineWidth = 9130;
        public static final int StoreHouseHeader_shhText = 9131;
        /**
         * SwitchCompat_ takes 9132 to 9145, and SwitchMaterial_ follows at 9146.
         */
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
         * contentMarginTop is 9148, one after contentMarginBottom. The SwitchSettingView_ group
         * runs to 9152.
         */
        public static final int SwitchSettingView_contentMarginTop = 9148;
        public static final int SwitchSettingView_ignorePressEffect = 9149;
        public static final int SwitchSettingView_showDivider = 9150;
        public static final int SwitchSettingView_switchContentHint = 9151;
        public static final int SwitchSettingView_switchTitle = 9152;
        /**
         * TabItem_ takes 9153 to 9155, then TabLayout_ continues at 9156.
         */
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
        /**
         * TaurusHeader_thPrimaryColor is 9182, the only entry with that prefix.
         */
        public static final int TaurusHeader_thPrimaryColor = 9182;
        /**
         * TextAppearance_ (9183 to 9198) and TextEffects_ (9199 to 9212) both carry
         * android_fontFamily, at 9183 and 9199. Picking the wrong prefix gives a different number.
         */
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
        /**
         * TextInputLayout_ holds 9214 to 9278, sixty-five contiguous values.
         */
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
        /**
         * Toolbar_ takes 9282 to 9311.
         */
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
        /**
         * Tooltip_ takes 9312 to 9319.
         */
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
        public static final int Transform_android_rotationY = 9323;

        /**
         * The empty line above does not break the Transform_ group, which runs 9320 to 9331 across
         * it.
         */
        public static final int Transform_android_scaleX = 9324;
        public static final int Transform_android_scaleY = 9325;
        public static final int Transform_android_transformPivotX = 9326;
        public static final int Transform_android_transformPivotY = 9327;
        public static final int Transform_android_translationX = 9328;
        public static final int Transform_android_translationY = 9329;
        public static final int Transform_android_translationZ = 9330;
        public static final int Transform_transformPivotTarget = 9331;
        /**
         * Transition_ (9332 to 9342) and ViewTransition_ (9366 to 9380) share suffixes with
         * different values. duration is 9336 in the first and 9370 in the second.
         */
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
        /**
         * TwoLevelHeader_ takes 9343 to 9348.
         */
        public static final int TwoLevelHeader_srlEnablePullToCloseTwoLevel = 9343;
        public static final int TwoLevelHeader_srlEnableTwoLevel = 9344;
        public static final int TwoLevelHeader_srlFloorDuration = 9345;
        public static final int TwoLevelHeader_srlFloorRage = 9346;
        public static final int TwoLevelHeader_srlMaxRage = 9347;
        public static final int TwoLevelHeader_srlRefreshRage = 9348;
        /**
         * Variant_ takes 9349 to 9353.
         */
        public static final int Variant_constraints = 9349;
        public static final int Variant_region_heightLessThan = 9350;
        public static final int Variant_region_heightMoreThan = 9351;
        public static final int Variant_region_widthLessThan = 9352;
        public static final int Variant_region_widthMoreThan = 9353;
        /**
         * View_android_theme (9355) and View_theme (9358) are separate entries, three apart.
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
        /**
         * ViewTransition_SharedValue is 9366 and its attr twin is 68.
         */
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
         * WaterDropView_ takes 9381 to 9387.
         */
        public static final int WaterDropView_bottomcircle_x = 9381;
        public static final int WaterDropView_bottomcircle_y = 9382;
        public static final int WaterDropView_max_circle_radius = 9383;
        public static final int WaterDropView_min_circle_radius = 9384;
        public static final int WaterDropView_topcircle_x = 9385;
        public static final int WaterDropView_topcircle_y = 9386;
        public static final int WaterDropView_waterdrop_color = 9387;
        /**
         * Each WaveSwipeHeader_ entry (9388 to 9391) is its wsh attribute plus 7905.
         */
        public static final int WaveSwipeHeader_wshAccentColor = 9388;
        public static final int WaveSwipeHeader_wshPrimaryColor = 9389;
        public static final int WaveSwipeHeader_wshShadowColor = 9390;
        public static final int WaveSwipeHeader_wshShadowRadius = 9391;
        /**
         * WheelPicker_ holds 9392 to 9410. Its five wheelCurtain and wheelCyclic entries are their
         * attr twins plus 7937.
         */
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
         * ZxingViewFinderView_ takes 9411 to 9421.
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
         * The com_facebook_ entries take 9422 to 9435.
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
         * include_constraintSet is 9436, between the com_facebook_ and zxing_ groups.
         */
        public static final int include_constraintSet = 9436;
        /**
         * The zxing_ styleables take 9437 to 9445. zxing_camera_preview_zxing_framing_rect_height
         * is 9437, while the attribute zxing_framing_rect_height is 1498.
         */
        public static final int zxing_camera_preview_zxing_framing_rect_height = 9437;
        public static final int zxing_camera_preview_zxing_framing_rect_width = 9438;
        public static final int zxing_camera_preview_zxing_preview_scaling_strategy = 9439;
        public static final int zxing_camera_preview_zxing_use_texture_view = 9440;
        public static final int zxing_finder_zxing_possible_result_points = 9441;
        public static final int zxing_finder_zxing_result_view = 9442;
        public static final int zxing_finder_zxing_viewfinder_laser = 9443;
        public static final int zxing_finder_zxing_viewfinder_mask = 9444;
        /**
         * zxing_view_zxing_scanner_layout, 9445, is the last styleable. The decimal view
         * identifiers start at the very next number, 9446.
         */
        public static final int zxing_view_zxing_scanner_layout = 9445;
    }
}
