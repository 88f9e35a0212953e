/*
 * Holds the string ids of user-interface and timing events, together with static tracking entry
 * points guarded by one global switch. Each tracking method with a body first returns when
 * mEnableBuriedPoint is false, then packs its key and value into a java.util.Properties. The
 * lifecycle, page and begin/end hooks have empty bodies. setEnableBuriedPoint flips the switch and
 * re-runs init when turning it on.
 */
package com.peldelia.doorbell.utils;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.peldelia.doorbell.global.MyApp;
import com.peldelia.liblog.LogUtils;

import java.util.Properties;

public class BuriedPointUtils {

    private static final String TAG = "BuriedPointUtils";
    /**
     * Static, so one switch covers the whole process. It starts true and is changed only by
     * setEnableBuriedPoint.
     */
    private static boolean mEnableBuriedPoint = true;

    public static final String TJ_DOORBELL_UI = "doorbell_ui";
    /**
     * The property key under which the three-argument trackCustomKVEvent and trackUIEvent store
     * their name argument.
     */
    public static final String TJ_DOORBELL_UI_NAME = "name";

    /**
     * Uses neither argument and only logs the current switch state, so calling it repeatedly, as
     * setEnableBuriedPoint does, has no effect beyond a log line.
     */
    public static void init(Context context, Application application) {
        LogUtils.i(TAG, "init mEnableBuriedPoint:" + mEnableBuriedPoint);
    }

    /**
     * Lifecycle hook with an empty body. It ignores the switch and its arguments, so it can be
     * called whether or not tracking is enabled.
     */
    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }

    /**
     * The page begin and end hooks also have empty bodies and accept a null context or page name.
     */
    public static void trackBeginPage(Context context, String pageName) {
    }

    public static void trackEndPage(Context context, String pageName) {
    }

    /**
     * Only the switch is checked here, unlike the four-argument overload. name goes straight into
     * Properties, which as a Hashtable throws NullPointerException for a null value, so callers
     * must pass a non-null name even though context may be null.
     */
    public static void trackCustomKVEvent(Context context, String uiId, String name) {
        if (!mEnableBuriedPoint) {
            return;
        }
        Properties prop = new Properties();
        prop.setProperty(TJ_DOORBELL_UI_NAME, name);
    }

    /**
     * Guards run in order: switch off, then a null or empty property key, then a null context, and
     * each returns before any Properties is built. For example, properties "" returns at the
     * second guard even with a valid context. value is not checked, so a null value still reaches
     * setProperty and throws NullPointerException.
     */
    public static void trackCustomKVEvent(Context context,
                                          String eventId,
                                          String properties,
                                          String value) {
        if (!mEnableBuriedPoint) {
            return;
        }
        if (TextUtils.isEmpty(properties)) {
            return;
        }
        if (context == null) {
            return;
        }
        Properties prop = new Properties();
        prop.setProperty(properties, value);
    }

    /**
     * Same steps as the three-argument trackCustomKVEvent: a switch check, then name stored under
     * the name key, so name must be non-null.
     */
    public static void trackUIEvent(Context context, String uiId, String name) {
        if (!mEnableBuriedPoint) {
            return;
        }
        Properties prop = new Properties();
        prop.setProperty(TJ_DOORBELL_UI_NAME, name);
    }

    /**
     * 设置是否开启埋点，默认开启
     */
    public static void setEnableBuriedPoint(boolean enableBuriedPoint) {
        mEnableBuriedPoint = enableBuriedPoint;
        if (mEnableBuriedPoint) {
            init(MyApp.app, MyApp.app);
        }
    }

    /**
     * Begin, end and plain custom events have empty bodies and never read the switch. The varargs
     * may be omitted, which gives an empty array.
     */
    public static void trackCustomBeginEvent(Context context,
                                             String uiId,
                                             String... stringProperties) {
    }

    public static void trackCustomEndEvent(Context context,
                                           String uiId,
                                           String... stringProperties) {
    }

    public static void trackCustomEvent(Context context,
                                        String uiId,
                                        String... stringProperties) {
    }

    /**
     * Renaming one of these fields leaves the id unchanged; editing a string value changes the id
     * that callers pass.
     */
    public static final String TJ_PRE_WAKE_COUNT = "pre_wake_count";

    /**
     * Unlike its neighbours this id has no TJ_ prefix, and its value keeps the spelling comsuming,
     * so lookups must use the value exactly.
     */
    public static final String CUSTOM_COMSUMING_PARAMS = "custom_comsuming_params";
    public static final String TJ_PREWAKE_CLOUDPLAYBACK_PLOT = "prewake_cloudplayback_plot";
    public static final String TJ_PREWAKE_MONITOR_PLOT_TIME = "prewake_monitor_plot_time";
    public static final String TJ_DOORBELL_CALL_TIME = "doorbell_call_time";
    /**
     * The mixed case in SDplayback is part of the value, and String comparison is case-sensitive.
     */
    public static final String TJ_PREWAKE_SDPLAYBACK_PLOT_TIME = "prewake_SDplayback_plot_time";
    public static final String TJ_MONITOR_PLOT_TIME = "monitor_plot_time";
    public static final String TJ_CLOUDPLAYBACK_PLOT_TIME = "cloudplayback_plot_time";
    public static final String TJ_SDPLAYBACK_PLOT_TIME = "SDplayback_plot_time";


    public static final String TJ_CONFIRM_TO_CANCEL_ACCOUNT = "confirm_to_cancel_account";
    public static final String TJ_I_KNOW_ACCOUNT_CANCELLED = "I_know_account_cancelled";

    //注销账号界面
    public static final String TJ_CANCEL_TO_CANCEL_ACCOUNT = "cancel_to_cancel_account";

    //注销账号原因界面相关按钮点击
    public static final String TJ_REASON_FOR_CANCEL_AD = "reason_for_cancel_ad";
    public static final String TJ_REASON_FOR_CANCEL_APP = "reason_for_cancel_app";
    public static final String TJ_REASON_FOR_CANCEL_DEVICE = "reason_for_cancel_device";
    public static final String TJ_REASON_FOR_CANCEL_ACCOUNT = "reason_for_cancel_account";
    public static final String TJ_REASON_FOR_CANCEL_MISTAKE = "reason_for_cancel_mistake";
    public static final String TJ_REASON_FOR_CANCEL_OTHER = "reason_for_cancel_other";

    public static final String TJ_REASON_FOR_CANCEL_SUBMIT = "reason_for_cancel_submit";


    //注销账号密码验证页面相关按钮点击
    public static final String TJ_CLICK_VERIFY_LOGIN_PASSWORD = "click_verify_login_password";
    public static final String TJ_CLICK_CANCEL_ACCOUNT = "click_cancel_account";
    public static final String TJ_SHOW_ERROR_PASSWORD_WRONG = "show_error_password_wrong";

    public static final String TJ_CLICK_GIVE_UP_RIGHTS = "click_give_up_rights";

    //云台控制按钮点击情况
    public static final String TJ_IPC_MONITOR_DIRECTION_CONTROL = "ipc_monitor_direction_control";
    //云台控制按钮点击情况
    public static final String TJ_IPC_MONITOR_DIRECTION_CONTROL_FAST = "ipc_monitor_direction_control_fast";
    //灵敏度调节按钮点击情况
    public static final String TJ_IPC_MONITOR_SENSITIVITY = "ipc_monitor_sensitivity";
    //看家模式界面点击情况
    public static final String TJ_DEVICE_ALL_LOOK_HOME = "device_all_look_home";
    //设备编辑页面-看家活动
    public static final String TJ_DEVICE_SETTING_LOOK_HOME = "device_setting_look_home";
    //看家
    //开启/关闭看家功能
    public static final String TJ_LOOK_HOME_SWITCH = "look_home_switch";
    //异常行为报警时间段
    public static final String TJ_LOOK_HOME_ALARM_TIME = "look_home_alarm_time";
    //防打扰
    public static final String TJ_LOOK_HOME_ALARM_NO_DISTURB = "look_home_alarm_no_disturb";
    //异常行为报警敏感度
    public static final String TJ_LOOK_HOME_ALARM_SENSITIVITY = "look_home_alarm_sensitivity";
    //录像回放是否已读
    public static final String TJ_LOOK_HOME_RECORD_READ = "look_home_record_read";
    public static final String TJ_HOW_TO_ADD_DEVICE_SUPPORTED = "how_to_add_device_supported";
    //自启动权限相关
    public static final String TJ_SELF_START_DISMISS = "self_start_dismiss";
    public static final String TJ_SELF_START_NOT_MIND = "self_start_not_mind";
    public static final String TJ_SELF_START_BTN = "self_start_btn";
    public static final String TJ_SELF_START_CHECK_DETAIL = "self_start_check_detail";
    //烟感静默按钮点击数
    public static final String TJ_SMOKE_DETECTOR_SILENT = "alarm_eliminate";
    //门铃音量
    public static final String TJ_IN_VOLUME = "in_volume";
    public static final String TJ_OUT_VOLUME = "out_volume";
    //查看设备sd卡情况
    public static final String TJ_DEVICE_SETTING_SD_CARD = "device_setting_sd_card";
    public static final String TJ_FORMAT_SD_CARD_CONFIRM = "format_sd_card_confirm";
    //查看回放情况
    public static final String TJ_DEVICE_ALL_PLAYBACK = "device_all_playback";
    public static final String TJ_DEVICE_ALL_MONITOR = "device_all_monitor";
    public static final String TJ_DEVICE_ALL_SETTING = "device_all_setting";
    public static final String TJ_CHECK_DEVICE_SOUND = "check_device_sound";
    public static final String TJ_IPC_MONITOR_TOO_MANY_PEOPLE_WATCH = "ipc_monitor_too_many_people_watch";
    /**
     * This value, unlike most here, starts with tj_.
     */
    public static final String TJ_DEVICE_MODEL = "tj_device_model";
    //设备A/B链接中断
    public static final String TJ_NET_ERROR_AND_RETRY = "net_error_and_retry";
    public static final String TJ_CHANGE_TIME_WHEN_DEVICE_ADDED = "tj_change_time_when_device_added";
    //发现新版本提示框取消和立即更新次数
    public static final String TJ_UPGRADE_DIALOG_AFTER_DEVICE_ADDED_CONFIRM = "upgrade_dialog_after_device_added_confirm";
    /**
     * This cancel id's value begins with cancel_, so it does not mirror the confirm id above it.
     */
    public static final String TJ_UPGRADE_DIALOG_AFTER_DEVICE_ADDED_CANCEL = "cancel_upgrade_dialog_after_device_added_cancel";
    public static final String TJ_ADD_DEVICE = "add_device";
    public static final String TJ_DIALOG_ADD_DEVICE_AGAIN = "dialog_add_device_again";
    //发现新版本弹窗点击取消按钮次数
    public static final String TJ_DIALOG_NEW_VERSION_UPDATE_NEXT_TIME = "dialog_new_version_update_next_time";
    //发现新版本弹窗点击立即更新按钮点击次数
    public static final String TJ_DIALOG_NEW_VERSION_UPDATE_NOW = "dialog_new_version_update_now";
    //退出应用提示框点击取消按钮次数
    public static final String TJ_DIALOG_QUIT_CANCEL = "dialog_quit_cancel";
    //退出应用提示框点击退出按钮次数
    public static final String TJ_DIALOG_QUIT_OK = "dialog_quit_ok";
    //点击后台运行按钮
    public static final String TJ_BACKGROUND_RUNNING_BTN = "background_running_btn";

    //群聊二维码统计
    public static final String TJ_CHAT_GROUP_QR_CODE = "chat_group_qr_code";

    //返回主页点击取消和确定按钮次数统计
    public static final String TJ_DIALOG_BACK_TO_MAIN_UI = "dialog_back_to_main_ui";
    public static final String TJ_DIALOG_BLUE_LAMP_OK = "dialog_blue_lamp_ok";

    public static final String TJ_HELP_AND_FEEDBACK = "help_and_feedback";

    //分组模式
    public static final String TJ_DIALOG_CHANGE_GROUP_NAME_OK = "dialog_change_group_name_ok";
    public static final String TJ_DIALOG_CHANGE_GROUP_NAME_CANCEL = "dialog_change_group_name_cancel";
    public static final String TJ_DIALOG_CHANGE_GROUP_NAME_KNOWN = "dialog_change_group_name_known";

    public static final String TJ_DIALOG_CREATE_GROUP_OK = "dialog_create_group_ok";
    public static final String TJ_DIALOG_CREATE_GROUP_CANCEL = "dialog_create_group_cancel";

    public static final String TJ_DIALOG_QUIT_FROM_GROUP_OK = "dialog_quit_from_group_ok";
    public static final String TJ_DIALOG_QUIT_FROM_GROUP_CANCEL = "dialog_quit_from_group_cancel";

    public static final String TJ_DIALOG_DEL_USER_FROM_GROUP_OK = "dialog_del_user_from_group_ok";
    public static final String TJ_DIALOG_DEL_USER_FROM_GROUP_CANCEL = "dialog_del_user_from_group_cancel";

    public static final String TJ_DIALOG_DEL_DEV_AND_OUT_OK = "dialog_del_dev_and_out_ok";
    public static final String TJ_DIALOG_DEL_DEV_AND_OUT_CANCEL = "dialog_del_dev_and_out_cancel";


    //App内检测设备自检
    public static final String TJ_DIALOG_CHECK_SELF_REMIND_OK = "dialog_check_self_remind_ok";
    public static final String TJ_DIALOG_CHECK_SELF_REMIND_CANCEL = "dialog_check_self_remind_cancel";

    public static final String TJ_DIALOG_CONNECT_DEVICE_OK = "dialog_connect_device_ok";

    public static final String TJ_DIALOG_FILTER_START = "dialog_filter_start";
    public static final String TJ_DIALOG_FILTER_END = "dialog_filter_end";

    public static final String TJ_LAB_FUNCTION = "lab_function";

    //设备编辑设置时间
    public static final String TJ_DEVICE_SETTING_TIME = "device_setting_time";
    //设备编辑镜像翻转
    public static final String TJ_DEVICE_SETTING_IMAGE_FLIP = "device_setting_image_flip";
    //App内手动升级确认和放弃升级
    public static final String TJ_UPGRADE_DIALOG_IN_SETTING_CONFIRM = "upgrade_dialog_in_setting_confirm";
    public static final String TJ_UPGRADE_DIALOG_IN_SETTING_CANCEL = "upgrade_dialog_in_setting_cancel";

    public static final String TJ_UPGRADE_IN_SETTINGS = "upgrade_in_settings";

    public static final String TJ_IPC_PLAYBACK_CALENDAR = "ipc_playback_calendar";
    public static final String TJ_IPC_PLAYBACK_WEEK_CALENDAR = "ipc_playback_week_calendar";
    public static final String TJ_IPC_PLAYBACK_CHOOSE_WARNING_ITEM = "ipc_playback_choose_warning_item";
    //升级安装失败弹窗相关
    public static final String TJ_UPGRADE_INSTALL_FAIL_DIALOG_CONFIRM = "upgrade_install_fail_dialog_confirm";
    public static final String TJ_UPGRADE_INSTALL_FAIL_DIALOG_CANCEL = "upgrade_install_fail_dialog_cancel";

    public static final String TJ_MONITOR_SHOT_SCREEN = "monitor_shot_screen";
    public static final String TJ_MONITOR_RECORD_VIDEO = "monitor_record_video";
    public static final String TJ_MONITOR_FULL_SCREEN = "monitor_full_screen";
    public static final String TJ_MONITOR_EXIT_FULL_SCREEN = "monitor_exit_full_screen";
    public static final String TJ_MONITOR_SPEAKER = "monitor_speaker";
    public static final String TJ_MONITOR_MUTE = "monitor_mute";
    public static final String TJ_MONITOR_MY_FILE = "monitor_my_file";
    public static final String TJ_MONITOR_DEFINITION = "monitor_definition";
    public static final String TJ_UPGRADE_DOWNLOAD_FAIL_DIALOG_CONFIRM = "upgrade_download_fail_dialog_confirm";
    public static final String TJ_UPGRADE_DOWNLOAD_FAIL_DIALOG_CANCEL = "upgrade_download_fail_dialog_cancel";
    public static final String TJ_FORMAT_TF_CARD = "format_tf_card";
    public static final String TJ_CHECK_DEVICE_INFO = "check_device_info";
    public static final String TJ_IPC_PLAYBACK_DASHBOARDVIEW_ZOOM = "ipc_playback_dashboardview_zoom";
    public static final String TJ_IPC_PLAYBACK_DASHBOARDVIEW_ROTATE = "ipc_playback_dashboardview_rotate";
    public static final String TJ_EDIT_BTN_IN_IPC_WARNING = "edit_btn_in_ipc_warning";
    public static final String TJ_EDIT_BTN_IN_MINEFILE = "edit_btn_in_minefile";

    /**
     * Wraps one key and value into a Properties and hands it to the four-argument overload; the
     * switch is checked only here. For example, key custom_comsuming_params with value "1200"
     * passes {custom_comsuming_params=1200} on, together with the given duration. A null key or
     * value throws NullPointerException from setProperty before delegation.
     */
    public static void trackEventTimeConsuming(Context context,
                                               String eventId,
                                               int duration,
                                               String key,
                                               String value) {
        if (!mEnableBuriedPoint) {
            return;
        }
        Properties prop = new Properties();
        prop.setProperty(key, value);
        trackEventTimeConsuming(context, eventId, duration, prop);
    }

    /**
     * Has an empty body and no switch check, so calling it directly skips mEnableBuriedPoint; with
     * no body, it does nothing in either case.
     */
    public static void trackEventTimeConsuming(Context context,
                                               String eventId,
                                               int duration,
                                               Properties properties) {
    }
}
