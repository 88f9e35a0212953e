package com.peldelia.libhilinkwork;

/**
 * Integer identifiers of the library's resources.
 */
public final class R2 {
    /**
     * Menu ids start at 5331 and step by one: example_menu2 is example_menu + 1 = 5332.
     */
    public static final class menu {
        public static final int example_menu = 5331;
        public static final int example_menu2 = 5332;
    }

    /**
     * The plurals id follows the menu ids directly at 5333, and the string ids start at 5731. No
     * number is shared by two fields in this file, so an int from here identifies exactly one
     * field.
     */
    public static final class plurals {
        /**
         * This is the only plurals entry. The similarly named
         * mtrl_badge_numberless_content_description is a separate string entry with id 5799. Code
         * that takes one must not be handed the other.
         */
        public static final int mtrl_badge_content_description = 5333;
    }

    /**
     * Every field here is a compile-time constant, so the compiler copies its number into each
     * class that reads it, including annotation attributes and switch labels. A changed number
     * takes effect in a caller only after that caller is rebuilt against this class.
     */
    public static final class string {
        /**
         * String ids run without gaps from 5731 to 6146, one per field, in the character order of
         * the field names. Inserting a name in the middle while keeping that pattern moves every
         * later id up by one. For example, yes would go from 6142 to 6143, and callers compiled
         * against 6142 would keep that value.
         */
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
         * mon, monday and monday_loop hold consecutive ids 5791 to 5793. The other weekdays follow
         * the same three-field pattern, while tue and thu also have the four-letter forms tues and
         * thur.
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
        /**
         * These three camel-case names still fall in character order. "pro" sorts after "pri" and
         * before "ptz", giving 5926 to 5928 between privacy_terms_of_service (5925) and
         * ptz_check_self_description (5929).
         */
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
         * thu (6065), thur (6066) and thursday (6067) are distinct ids, because a name that is a
         * prefix of another sorts before it. Switching from one to another changes which constant
         * is referenced, not just its spelling.
         */
        public static final int thu = 6065;
        public static final int thur = 6066;
        public static final int thursday = 6067;
        public static final int thursday_loop = 6068;
        public static final int time_out = 6069;
        public static final int time_zone = 6070;
        public static final int tip_record_permission_desc = 6071;
        public static final int tip_request_record_permission = 6072;
        /**
         * '2' sorts before '_', which places to2 (6073) just ahead of to_allow (6074).
         */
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
         * Ordering follows the characters of the name, not the number inside it. That is why
         * speed16 (6112) and speed32 (6113) come before speed4 (6114) and speed8 (6115).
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
         * This is the last string id. 6146 - 5731 + 1 = 416 string fields.
         */
        public static final int zxing_msg_default_status = 6146;
    }
}
