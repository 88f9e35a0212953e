package com.peldelia.libhilinkwork;

/**
 * Every field in these nested holders is a static final int set from a literal, so each is a
 * compile-time constant. javac copies the value into every class that reads it, so editing a
 * number here does nothing for callers that are already compiled until they are rebuilt. Because
 * the fields are constant expressions, they can also go where Java requires one, such as switch
 * case labels and annotation element values, which a non-final field could not.
 */
public final class R2 {

    /**
     * This group runs contiguously from 68 to 109, which is 42 entries with one id per name. Names
     * are in ascending character order, and uppercase sorts before lowercase, so SharedValue and
     * SharedValueId come ahead of the action names. Adding a name in the middle shifts every later
     * value in the group by one, so all readers must be recompiled together or they will see
     * mismatched numbers.
     */
    public static final class attr {
        /**
         * SharedValueId is 69, one past this entry, only because it sorts next. The two values
         * carry no arithmetic relationship that code should depend on.
         */
        public static final int SharedValue = 68;
        public static final int SharedValueId = 69;
        public static final int actionBarDivider = 70;
        public static final int actionBarItemBackground = 71;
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
        public static final int alertDialogStyle = 109;
    }

    /**
     * This group covers 1507 to 1530, which is 24 entries. Its range is far from the attr range,
     * so no value repeats across the groups shown here. The holder class name is still part of
     * each constant's name, so the same field name could legally appear in two groups with
     * different values.
     */
    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 1507;
        public static final int abc_action_bar_embed_tabs_pre_jb = 1508;
        public static final int abc_action_bar_expanded_action_views_exclusive = 1509;
        public static final int abc_allow_stacked_button_bar = 1510;
        public static final int abc_config_actionMenuItemAllCaps = 1511;
        public static final int abc_config_allowActionMenuItemTextWithIcon = 1512;
        public static final int abc_config_closeDialogWhenTouchOutside = 1513;
        public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 1514;
        /**
         * Within each typescale role the sizes come in name order: large, medium, small. For
         * example, body_large is 1515, body_medium 1516 and body_small 1517, so this is not an
         * ordering by size.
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
        public static final int mtrl_btn_textappearance_all_caps = 1530;
    }

    /**
     * This group spans 1960 to 2275, which is 316 entries, again assigned in name order with no
     * gaps. Any code that steps from one id to the next by adding 1 walks names alphabetically,
     * not in any visual or numeric order the names may suggest.
     */
    public static final class color {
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
         * The dynamic_dark run starts at 1983, straight after dark_tertiary_container at 1982.
         * Each block of names sharing a prefix is a contiguous range, but its bounds move whenever
         * a name is added or removed anywhere before it.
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
         * Numbered suffixes sort as text, not as numbers. neutral0 is 2081, neutral10 is 2082,
         * neutral100 is 2083 and neutral20 is 2084, so the id for 100 falls between 10 and 20. The
         * same pattern repeats for every material_dynamic family below.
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
        /**
         * neutral_variant sorts after every plain neutral entry because the underscore comes after
         * the digits. The variant family therefore starts at 2094, right after neutral99 at 2093.
         */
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
         * The grey shades follow the same text ordering. grey_50 is 2148, after grey_300 at 2147
         * and before grey_600 at 2149.
         */
        public static final int material_grey_100 = 2146;
        public static final int material_grey_300 = 2147;
        public static final int material_grey_50 = 2148;
        public static final int material_grey_600 = 2149;
        public static final int material_grey_800 = 2150;
        public static final int material_grey_850 = 2151;
        public static final int material_grey_900 = 2152;
        /**
         * The three emphasis names in each on_ set also come in text order, disabled,
         * emphasis_high_type, then emphasis_medium, so the ids 2153 to 2155 do not rank emphasis.
         */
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
        /**
         * From here on, camelCase and lowercase names mix. The ordering still compares characters
         * one by one, so normalColor at 2225 lands between mtrl_textinput_hovered_box_stroke_color
         * at 2224 and notification_action_color_filter at 2226.
         */
        public static final int normalColor = 2225;
        public static final int notification_action_color_filter = 2226;
        public static final int notification_icon_bg_color = 2227;
        public static final int notification_material_background_media_default_color = 2228;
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
        /**
         * t_1a1a1a is 2254 and translucent_1a1a1a is 2260. They are separate entries with separate
         * ids, and sharing a suffix links them in no way here.
         */
        public static final int t_1a1a1a = 2254;
        public static final int test_color = 2255;
        public static final int test_mtrl_calendar_day = 2256;
        public static final int test_mtrl_calendar_day_selected = 2257;
        public static final int tooltip_background_dark = 2258;
        public static final int tooltip_background_light = 2259;
        public static final int translucent_1a1a1a = 2260;
        /**
         * transparent is 2261 and zxing_transparent is 2273. Each name is its own constant, so
         * changing one value never affects the other.
         */
        public static final int transparent = 2261;
        public static final int warningColor = 2262;
        public static final int white = 2263;
        public static final int white_50 = 2264;
        public static final int white_entry_p = 2265;
        /**
         * The zxing_custom_ entries sort ahead of the plain zxing_ ones because "c" comes before
         * "p". For example, zxing_custom_possible_result_points is 2266, while
         * zxing_possible_result_points is 2270.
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
         * This is the highest id in the file, 2275. A new color name that sorts after it would
         * take 2276, and one that sorts earlier would shift this value up by one.
         */
        public static final int zxing_viewfinder_mask = 2275;
    }
}
