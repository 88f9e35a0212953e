package com.peldelia.libhilinkwork;

/**
 * Holds only int constants, so nothing here has state or needs setup. Every field is public static
 * final and set to a constant expression, so it counts as a compile-time constant. Classes that
 * use one get the number copied into their own code when they are compiled. If a value here
 * changes, every class that reads it must be recompiled, or it keeps the old number.
 */
public final class R2 {
  /**
   * All 517 entries sit in this one nested class. They run without a gap from 0x1066 (4198) to
   * 0x126a (4714): 0x126a - 0x1066 = 0x204 = 516 steps, plus one for the first value. Each value
   * is used exactly once, so no two names compare equal. Because the values are constants, they
   * can serve as case labels in a switch on an int, or as annotation arguments. A switch over them
   * fails to compile if two of its labels end up with the same number.
   */
  public static final class id {
    /**
     * This is the lowest value in the table, 0x1066 = 4198. None of the values is zero or
     * negative, so 0 or -1 never match any name here. The largest value is far below
     * Integer.MAX_VALUE, so adding a small offset to any of them cannot overflow an int.
     */
    public static final int ll_failure = 0x1066;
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
     * ll_option_1 through ll_option_4 hold 0x108d to 0x1090 (4237 to 4240). rl_option_1 through
     * rl_option_4 further down are separate fields, 253 entries later, at 0x118a to 0x118d (4490
     * to 4493). The two sets share their suffixes but never their values, so code must pick the
     * prefix that matches what it looks up.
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
    public static final int ll_tf_card_error = 0x10a3;
    public static final int ll_tf_card_info = 0x10a4;
    public static final int ll_time_and_push = 0x10a5;
    public static final int ll_title_layout = 0x10a6;
    public static final int ll_title_msg = 0x10a7;
    public static final int ll_top_title = 0x10a8;
    public static final int ll_update_title = 0x10a9;
    public static final int ll_video_control = 0x10aa;
    public static final int ll_video_tools = 0x10ab;
    public static final int ll_wait_load_layout = 0x10ac;
    public static final int ll_wake_up_device = 0x10ad;
    public static final int ll_week = 0x10ae;
    public static final int ll_week_days = 0x10af;
    /**
     * The ll_ block ends at 0x10af, and this entry goes on from there with 0x10b0. Values rise by
     * exactly one per line across prefix boundaries too, with no reserved gaps between groups.
     */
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
    /**
     * Names sort by plain character code, not by ignoring case. Uppercase letters come before '_',
     * and '_' comes before lowercase. That puts neverCompleteToEnd (0x10fd) between never (0x10fc)
     * and never_display (0x10ff). The value order follows this sort exactly.
     */
    public static final int neverCompleteToEnd = 0x10fd;
    public static final int neverCompleteToStart = 0x10fe;
    public static final int never_display = 0x10ff;
    /**
     * This is a round number in hex: 0x1100 = 4352. It is 154 entries past the first value,
     * because 0x1100 - 0x1066 = 0x9a = 154.
     */
    public static final int next = 0x1100;
    public static final int next_step = 0x1101;
    /**
     * By the same code-point sort, noState (0x1102) comes before none (0x1103), because 'S' sorts
     * before 'n'.
     */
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
    /**
     * rl on its own (0x1140) comes before every rl_ entry. A name that is a prefix of another
     * sorts first, so the bare name always takes the lower value.
     */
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
    /**
     * scrollView (0x11c3) gets a lower value than scrollable (0x11c4), because 'V' sorts before
     * 'a'. Anyone matching names to values by eye should not assume case-insensitive order.
     */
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
    /**
     * selectLayout and selectView come before select_all_tv, which comes before selected. So the
     * values run 0x11d0, 0x11d1, 0x11d2, then 0x11d4 for selected, with select_dialog_listview at
     * 0x11d3 in between.
     */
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
    /**
     * This entry crosses into the next hex block, 0x1200 = 4608. It is 410 steps past the first
     * value, since 0x1200 - 0x1066 = 0x19a = 410.
     */
    public static final int status_bar_latest_event_content = 0x1200;
    public static final int sticky_header_layout = 0x1201;
    public static final int stop = 0x1202;
    public static final int stretch = 0x1203;
    public static final int strong = 0x1204;
    public static final int submenuarrow = 0x1205;
    public static final int submit_area = 0x1206;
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
    public static final int text = 0x122a;
    /**
     * text2 (0x122b) sits between text (0x122a) and textSpacerNoButtons (0x122c). The digit '2'
     * sorts before any letter, and any letter sorts before '_', which is why text_description
     * comes later at 0x122e.
     */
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
     * Names are used exactly as spelled. A field is reached only through its exact identifier, so
     * a spelling that looks unusual cannot be corrected in one place alone. Renaming it breaks
     * every source file that refers to it.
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
     * This is the highest value and the last entry, 0x126a = 4714. Appending after it with 0x126b
     * keeps the range contiguous. Inserting a name anywhere else while keeping both the name order
     * and the no-gap rule would shift every later value by one. Every class that reads any of the
     * shifted fields would then need recompiling.
     */
    public static final int tv_device_bound = 0x126a;
  }
}
