package com.peldelia.libhilinkwork;

/**
 * Holds resource-like integer ids as compile-time constants, one nested class per resource kind.
 * Every field is static final with a literal value, so javac copies the number into each class
 * that reads it. That is what lets these ids appear as switch case labels and annotation
 * arguments. It also means an edited value here does not reach already-compiled callers until they
 * are rebuilt.
 */
public final class R2 {
    /**
     * Color ids run consecutively from 1531 to 1560, which is 30 names with one value each and no
     * gaps. Names are in alphabetical order and values rise with them. A hand-added entry must
     * take an unused number. Two equal values would make any switch that lists both names fail to
     * compile with a duplicate case label.
     */
    public static final class color {
        /**
         * First color entry. 1531 is the lowest value in this class, and each following name is
         * exactly one higher.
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
        /**
         * A single-word name sits in the same sorted sequence as the prefixed ones. Its place
         * between the accent_ and androidx_ names follows plain alphabetical order.
         */
        public static final int alpha = 1559;
        /**
         * Last color entry at 1560. The color range ends far below where the dimen range starts,
         * so no value is shared between the two nested classes.
         */
        public static final int androidx_core_ripple_material_light = 1560;
    }
    /**
     * Dimen ids run consecutively from 2591 to 2922, which is 332 names (2922 - 2591 + 1), again
     * sorted by name with values rising by one each step. Because this range and the color range
     * do not overlap, a raw number identifies both the kind and the name. For example, 2700 can
     * only be a dimen.
     */
    public static final class dimen {
        /**
         * The m3_sys_ block covers 2591 through 2633. Each typescale style has a letter_spacing
         * entry directly followed by its text_size entry, so within a style the two values differ
         * by one. For example, body_large is 2604 and 2605.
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
        /**
         * The material_ names start at 2636, right after the m3_timepicker_ pair. Sorting is by
         * the full name, so every m3_ prefix comes before every material_ prefix.
         */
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
        /**
         * The font_1_3 and font_2_0 variants are kept as separate names, each with its own value.
         * Code that picks one has to name it explicitly, since no value here is computed from
         * another.
         */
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
        /**
         * The mtrl_ block is the largest group, spanning 2673 to 2867. Its entries keep the same
         * one-step spacing, so the position of any name in this block equals its value minus 2673.
         */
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
        /**
         * Mixed-case names such as this one sort by their characters as written. The field name is
         * what callers reference, so renaming it breaks every use even though the value stays the
         * same.
         */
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
        /**
         * The notification_ names occupy 2868 to 2882 and directly follow the last mtrl_ entry at
         * 2867.
         */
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
        /**
         * From here on the names carry no shared library-style prefix. They still keep the
         * alphabetical order and the one-step numbering, so the sequence continues unbroken into
         * the test_ and text_size_ groups.
         */
        public static final int orange_btn_height = 2883;
        public static final int sp_17 = 2884;
        public static final int subtitle_corner_radius = 2885;
        public static final int subtitle_outline_width = 2886;
        public static final int subtitle_shadow_offset = 2887;
        public static final int subtitle_shadow_radius = 2888;
        /**
         * The test_ entries are ordinary constants like the rest. Removing them changes no other
         * value, but any reference to them would stop compiling.
         */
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
         * Names in this group encode a size, but the value is only an id in the dimen sequence.
         * Nothing here ties the number to the size in the name. text_size_10sp is 2902 and
         * text_size_24sp is 2911.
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
        /**
         * Last dimen entry at 2922, the highest value in the file. A new dimen placed after it in
         * sort order would take 2923 to keep the sequence without gaps.
         */
        public static final int view_margin_right_116px = 2921;
        public static final int view_margin_top_11px = 2922;
    }
}
