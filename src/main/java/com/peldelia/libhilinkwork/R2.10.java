package com.peldelia.libhilinkwork;

/**
 * Every field in this class is a public static final int set from a literal, so each one is a
 * compile-time constant. Java copies such values into the classes that use them when those classes
 * are compiled. Changing a number here therefore has no effect on code that is already compiled
 * until that code is recompiled too.
 */
public final class R2 {
    /**
     * Names here are listed in alphabetical order, and each value is one higher than the one
     * before. The shown range runs from 1102 to 1506, which is 1506 - 1102 + 1 = 405 entries.
     */
    public static final class attr {
        /**
         * 1102 is the lowest attr value shown. Keeping the run unbroken means each value is 1102
         * plus the entry's position in the list, counting from zero.
         */
        public static final int shapeAppearanceLargeComponent=1102;
        public static final int shapeAppearanceMediumComponent=1103;
        public static final int shapeAppearanceOverlay=1104;
        public static final int shapeAppearanceSmallComponent=1105;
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
         * These names contain underscores while their neighbours use camel case. They still sit in
         * plain alphabetical order, with the underscore sorting after lowercase letters of the
         * shared prefix. The numbering follows that order, not the naming style.
         */
        public static final int sriv_border_color=1141;
        public static final int sriv_border_width=1142;
        public static final int sriv_left_bottom_corner_radius=1143;
        public static final int sriv_left_top_corner_radius=1144;
        public static final int sriv_oval=1145;
        public static final int sriv_right_bottom_corner_radius=1146;
        public static final int sriv_right_top_corner_radius=1147;
        /**
         * The names from here to srlTextUpdate share one prefix, so they form a contiguous run
         * from 1148 to 1212. Sixty-five entries share that prefix.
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
        /**
         * The names are used as they stand, even where a word looks unusual. Code elsewhere refers
         * to them by exact spelling, so renaming one breaks every reference to it.
         */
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
         * state_above_anchor through state_lifted hold consecutive values 1220 to 1225. Like every
         * other entry, each is a plain int with no flag meaning, so these values must not be
         * combined with bitwise operators.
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
         * text is 1284 and textAllCaps is 1285. A name that is a prefix of another sorts first, so
         * adding a name between them shifts every later value up by one if the sequence is kept
         * unbroken.
         */
        public static final int text=1284;
        public static final int textAllCaps=1285;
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
         * The names from umanoAnchorPoint to umanoShadowHeight run from 1421 to 1432, which is
         * twelve entries.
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
        public static final int waveDecay=1452;
        public static final int waveOffset=1453;
        public static final int wavePeriod=1454;
        public static final int wavePhase=1455;
        public static final int waveShape=1456;
        public static final int waveVariesBy=1457;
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
        public static final int wshAccentColor=1483;
        public static final int wshPrimaryColor=1484;
        public static final int wshShadowColor=1485;
        public static final int wshShadowRadius=1486;
        public static final int yearSelectedStyle=1487;
        public static final int yearStyle=1488;
        public static final int yearTodayStyle=1489;
        public static final int year_view_background=1490;
        public static final int year_view_day_text_color=1491;
        public static final int year_view_day_text_size=1492;
        public static final int year_view_month_text_color=1493;
        public static final int year_view_month_text_size=1494;
        public static final int year_view_scheme_color=1495;
        public static final int year_view_scrollable=1496;
        public static final int zoomInSelectedItem=1497;
        /**
         * The last block of attr names runs from 1498 to 1506. Any attr added after the final name
         * takes 1507, which stays clear of the anim and array ranges.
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
         * 1506 is the highest value in the whole class.
         */
        public static final int zxing_viewfinder_mask=1506;
    }
    /**
     * Values here start at 1, so no anim constant is zero. A zero could therefore serve as a "no
     * animation" marker in a comparison without matching any entry.
     */
    public static final class anim {
        /**
         * The entries prefixed abc_ come first purely because of alphabetical order. They take 1
         * to 12.
         */
        public static final int abc_fade_in=1;
        public static final int abc_fade_out=2;
        public static final int abc_grow_fade_in_from_bottom=3;
        public static final int abc_popup_enter=4;
        public static final int abc_popup_exit=5;
        public static final int abc_shrink_fade_out_from_bottom=6;
        public static final int abc_slide_in_bottom=7;
        public static final int abc_slide_in_top=8;
        public static final int abc_slide_out_bottom=9;
        public static final int abc_slide_out_top=10;
        public static final int abc_tooltip_enter=11;
        public static final int abc_tooltip_exit=12;
        /**
         * The names prefixed btn_ cover 13 to 24. The checkbox entries take 13 to 18 and the radio
         * entries take 19 to 24, again by alphabetical order.
         */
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
        public static final int design_bottom_sheet_slide_in=25;
        public static final int design_bottom_sheet_slide_out=26;
        public static final int design_snackbar_in=27;
        public static final int design_snackbar_out=28;
        public static final int floating_window_anim=29;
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
         * The entries prefixed plugin_ take 42 to 50. Several share a suffix with unprefixed names
         * further down, such as plugin_rotate_dialog_wait at 47 and rotate_dialog_wait at 53. They
         * are separate constants with different values, and code must not treat one as the other.
         */
        public static final int plugin_floating_window_anim=42;
        public static final int plugin_popwindow_in_half=43;
        public static final int plugin_popwindow_out_half=44;
        public static final int plugin_popwindow_right_in_half=45;
        public static final int plugin_popwindow_right_out_half=46;
        public static final int plugin_rotate_dialog_wait=47;
        public static final int plugin_rotate_opening_speaker=48;
        public static final int plugin_rotate_white_wait=49;
        public static final int plugin_shot_screen_anim=50;
        public static final int popwindow_right_in_half=51;
        public static final int popwindow_right_out_half=52;
        public static final int rotate_dialog_wait=53;
        public static final int rotate_opening_speaker=54;
        public static final int shot_screen_anim=55;
        public static final int tooltip_enter=56;
        /**
         * 57 is the last anim value, and array continues directly from 58.
         */
        public static final int tooltip_exit=57;
    }
    /**
     * The ten entries here run from 58 to 67, one higher than the last anim value, in alphabetical
     * order of name.
     */
    public static final class array {
        /**
         * The lowest array value is 58 and the highest is 67, which is 67 - 58 + 1 = 10 entries.
         */
        public static final int lunar_first_of_month=58;
        public static final int lunar_str=59;
        public static final int month_of_year=60;
        public static final int month_string_array=61;
        public static final int solar_festival=62;
        public static final int solar_term=63;
        public static final int special_festivals=64;
        public static final int tradition_festival=65;
        public static final int week_day=66;
        /**
         * 67 is the highest array value, and it stays below the first attr value of 1102.
         */
        public static final int week_string_array=67;
    }
}
