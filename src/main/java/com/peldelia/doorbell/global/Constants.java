/*
 * Holds the app's shared constants, grouped into nested static classes that act only as
 * namespaces: broadcast action strings, activity identifiers, notification IDs and channels, and
 * int or String codes for messages, devices and settings. Nothing here has state or behavior, and
 * every field is static final. The String fields built from PACKAGE_NAME join two compile-time
 * constants, so the compiler folds each one into a single literal. Most groups are plain ints or
 * Strings rather than enums, so the compiler does not stop a code from one group being used where
 * another is expected, and several groups reuse the same numbers.
 */
package com.peldelia.doorbell.global;

/**
 * Declares no constructor, so the compiler adds a public no-argument one, but every member is
 * static and none needs an instance.
 */
public class Constants {
    /**
     * The trailing dot is part of the prefix, so PACKAGE_NAME + "RECEIVE_MSG" gives
     * "com.peldelia.doorbell.RECEIVE_MSG". NEW_PACKAGE_NAME has no trailing dot and would not join
     * the same way.
     */
    public static final String PACKAGE_NAME = "com.peldelia.doorbell.";
    public static final String NEW_PACKAGE_NAME = "com.peldelia.pro";
    /**
     * Update.SAVE_PATH starts with the same "Doorbell" segment, so if both are resolved against
     * the same base directory, the APK folder sits inside this one.
     */
    public static final String CACHE_FOLDER_NAME = "Doorbell";

    public static final String NEW_APP_DOMAIN = "app-vendor.example";
    public static final String FORGET_PASSWORD_URL = "http://www.vendor-portal.example/pw/";

    /**
     * WEB_URL holds the word "webUrl", not an address, and TITLE holds the word "title". Each can
     * only serve as a label or key that the writing and reading code must share.
     */
    public static final String WEB_URL = "webUrl";
    public static final String TITLE = "title";

    public static final String IS_NEED_TOKEN = "isNeedToken";

    /**
     * FILE_NAME and SAVE_PATH are separate pieces, and SAVE_PATH has no leading or trailing slash,
     * so joining them needs a separator: SAVE_PATH + "/" + FILE_NAME gives
     * "Doorbell/apk/Doorbell.apk".
     */
    public static class Update {
        public static final String FILE_NAME = "Doorbell.apk";
        public static final String SAVE_PATH = "Doorbell/apk";
        /**
         * This is Android's MIME type for package archives, the type the system package installer
         * handles.
         */
        public static final String INSTALL_APK = "application/vnd.android.package-archive";
        /**
         * These share the values 17 and 18 with ActivityInfo.ACTIVITY_CONTACT_CUSTOMER and
         * ACTIVITY_ACCOUNT_INFO, so a single switch must not mix the two groups.
         */
        public static final int CHECK_UPDATE_HANDLE_FALSE = 17;
        public static final int CHECK_UPDATE_HANDLE_TRUE = 18;
    }

    /**
     * Identifiers run from 1 to 62 with no gaps or repeats, so a new entry would take 63. None of
     * them is 0.
     */
    public static class ActivityInfo {

        public static final int ACTIVITY_LOGO = 1;
        public static final int ACTIVITY_LOGIN = 2;
        public static final int ACTIVITY_MAIN = 3;
        public static final int ACTIVITY_CALL = 4;
        public static final int ACTIVITY_CHAT_MESSAGE = 5;
        public static final int ACTIVITY_ADD_DOORBELL = 6;
        public static final int ACTIVITY_GROUP_MANAGE = 7;
        public static final int ACTIVITY_SETTING = 8;
        public static final int ACTIVITY_SELECT_DEVICE_MUSIC = 9;
        public static final int ACTIVITY_SYSTEM_MSG = 10;
        public static final int ACTIVITY_QR_CODE = 11;
        public static final int ACTIVITY_SYSTEM_MSG_INFO = 12;
        public static final int ACTIVITY_WEB_PAGE = 13;
        public static final int ACTIVITY_WEB_CHAT_NO = 14;
        public static final int ACTIVITY_PREVIEW_PICTURE = 15;
        public static final int ACTIVITY_LOOK_BIG_PICTURE = 16;
        public static final int ACTIVITY_CONTACT_CUSTOMER = 17;
        public static final int ACTIVITY_ACCOUNT_INFO = 18;
        public static final int ACTIVITY_ABOUT = 19;
        public static final int ACTIVITY_ADDDEVICE = 20;
        public static final int ACTIVITY_ADDBLELOCK = 21;
        public static final int ACTIVITY_RECODING_AND_VIDEO = 22;
        public static final int ACTIVITY_DOORBELL_INFO = 23;
        public static final int ACTIVITY_BINDBLELOCK = 24;
        public static final int ACTIVITY_BLELOCKCONTROL = 25;
        public static final int ACTIVITY_BLELOCKCONTROL_VISTOR = 26;
        public static final int ACTIVITY_BLETEMPPWD = 27;
        public static final int ACTIVITY_BLETEMPPWDTIP = 28;
        public static final int ACTIVITY_BLEUNLOCKRECORD = 29;
        public static final int ACTIVITY_RESETBLELOCK = 30;
        public static final int ACTIVITY_SHAREBLELOCK = 31;
        public static final int ACTIVITY_SHAREBLELOCKQR = 32;
        public static final int ACTIVITY_SHAREINFO = 33;
        public static final int ACTIVITY_DOORBELL_ALARM_SET = 34;
        public static final int ACTIVITY_DEVICE_SOUND_SET = 35;
        public static final int ACTIVITY_DOORBELL_TIME_SET = 36;
        public static final int ACTIVITY_DOORBELL_VIDEO_PLAY_BACK = 37;
        public static final int ACTIVITY_LOOK_LOCAL_IMAGE = 38;
        public static final int ACTIVITY_BIND_PHONE_EMAIL = 39;
        public static final int ACTIVITY_INPUT_DEVICE_MATCH_WIFI = 40;
        public static final int ACTIVITY_ADD_DEVICE_WEB_HELP = 41;
        public static final int ACTIVITY_ADD_AP_DEVICE_WAIT = 42;
        public static final int ACTIVITY_SEARCH_BLE_DEVICE = 43;
        public static final int ACTIVITY_ADD_BLE_DEVICE_WAIT = 44;
        public static final int ACTIVITY_MINE_FILE = 45;
        public static final int ACTIVITY_DEVICE_RECORD = 46;
        public static final int ACTIVITY_DEVICE_STANDBY_MODE_SET = 47;
        public static final int ACTIVITY_DEVICE_TF_CARD_STATE = 48;
        public static final int ACTIVITY_LOOK_HOME_PLAN_SET = 49;
        public static final int ACTIVITY_LOOK_HOME_PLAN_TIME_SET = 50;
        public static final int ACTIVITY_LOOK_HOME_RECORD = 51;
        public static final int ACTIVITY_DETECT_TF_CARD = 52;
        public static final int ACTIVITY_ATTENTION_FACEBOOK = 53;
        public static final int ACTIVITY_DEVICE_CHANGE_WIFI = 54;
        public static final int ACTIVITY_MINE = 55;
        public static final int ACTIVITY_ADD_QR_CODE_DEVICE_WAIT = 56;
        public static final int ACTIVITY_DEVICE_QR_CODE_SHARE = 57;
        public static final int ACTIVITY_DOORBELL_PICTURE_SET = 58;
        public static final int ACTIVITY_DEVICE_LIGHT_SET = 59;
        public static final int ACTIVITY_UNREGISTER = 60;
        public static final int ACTIVITY_INDICATOR_LIGHT = 61;
        public static final int ACTIVITY_SYSTEM_PERMISSION = 62;
    }

    /**
     * Most actions are PACKAGE_NAME plus a suffix. INSTALL_APK, ACTION_NETWORK_CHANGE and
     * NOTIFIY_GROUP_TO_SKIP_CHAT are the exceptions and carry their full text exactly as written.
     */
    public static class Action {
        /**
         * Holds the same text as Update.INSTALL_APK. Both are compile-time constants, so they are
         * interned and compare equal with equals and with ==.
         */
        public static final String INSTALL_APK = "application/vnd.android.package-archive";
        public static final String RECEIVE_MSG = PACKAGE_NAME + "RECEIVE_MSG";
        /**
         * This is the platform's connectivity-change broadcast action string, the same text as
         * ConnectivityManager.CONNECTIVITY_ACTION.
         */
        public static final String ACTION_NETWORK_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
        public static final String RECV_VIDEO_FRAME = PACKAGE_NAME + "RECV_VIDEO_FRAME";
        /**
         * Splitting the expression over two source lines does not change the value: it is
         * PACKAGE_NAME's text, whose trailing dot is the only separator, followed directly by
         * MAINSERVICE_DISCONNECT.
         */
        public static final String MAINSERVICE_DISCONNECT = PACKAGE_NAME
                + "MAINSERVICE_DISCONNECT";
        public static final String P2P_LINK_STATUS_CHANGE = PACKAGE_NAME
                + "P2P_LINK_STATUS_CHANGE";
        public static final String TELEPHONY_TO_CALLING = PACKAGE_NAME
                + "TELEPHONY_TO_CALLING";

        public static final String DEVICE_IS_TO_CALLING = PACKAGE_NAME
                + "DEVICE_IS_TO_CALLING";
        public static final String DEVICE_PHOTO_TO_SHOW_CALL = PACKAGE_NAME
                + "DEVICE_PHOTO_TO_SHOW_CALL";
        public static final String DEVICE_HANGUP = PACKAGE_NAME
                + "DEVICE_HANGUP";

        public static final String DEVICE_ENTER_LEAVE = PACKAGE_NAME
                + "DEVICE_ENTER_LEAVE";

        public static final String DEVICE_CALL_CANCLE = PACKAGE_NAME
                + "DEVICE_CALL_CANCLE";
        public static final String DOWNLOAD_RECORD_AUDIO_RESULT = PACKAGE_NAME
                + "DOWNLOAD_RECORD_AUDIO_RESULT";
        public static final String DOWNLOAD_DOOR_IN_MUSIC_RESULT = PACKAGE_NAME
                + "DOWNLOAD_DOOR_IN_MUSIC_RESULT";
        public static final String DOWNLOAD_APP_APK_RESULT = PACKAGE_NAME
                + "DOWNLOAD_APP_APK_RESULT";
        public static final String OPERATE_SPEAKER_RESULT = PACKAGE_NAME
                + "OPERATE_SPEAKER_RESULT";
        public static final String PTZ_CONTROL_RESULT = PACKAGE_NAME
                + "PTZ_CONTROL_RESULT";
        public static final String ACTION_LOGOUT = PACKAGE_NAME
                + "ACTION_LOGOUT";

        public static final String ACTION_SESSIONID_ERROR = PACKAGE_NAME
                + "ACTION_SESSIONID_ERROR";
        public static final String ACTION_UPDATE = PACKAGE_NAME
                + "ACTION_UPDATE";
        public static final String DEVICE_NAME_UPDATE = PACKAGE_NAME
                + "DEVICE_NAME_UPDATE";
        public static final String DOORBELL_IMAGE_TO_EDIT = PACKAGE_NAME
                + "DOORBELL_IMAGE_TO_EDIT";
        public static final String DOORBELL_IMAGE_IS_NONE = PACKAGE_NAME
                + "DOORBELL_IMAGE_IS_NONE";
        public static final String DOORBELL_IMAGE_FILE_DELETE = PACKAGE_NAME
                + "DOORBELL_IMAGE_FILE_DELETE";
        public static final String DOORBELL_IMAGE_EDIT_SELECT_COUNT = PACKAGE_NAME
                + "DOORBELL_IMAGE_EDIT_SELECT_COUNT";
        public static final String SYSTEM_MESSAGE_UPDATE = PACKAGE_NAME
                + "SYSTEM_MESSAGE_UPDATE";
        public static final String DEVICE_LIST_UPDATE = PACKAGE_NAME
                + "DEVICE_LIST_UPDATE";
        public static final String DEVICE_LATEST_VERSION_LIST = PACKAGE_NAME
                + "DEVICE_LATEST_VERSION_LIST";
        public static final String CONNECTION_TO_AP_WIFI = PACKAGE_NAME
                + "CONNECTION_TO_AP_WIFI";
        public static final String MY_INFO_UPDATE = PACKAGE_NAME
                + "MY_INFO_UPDATE";
        public static final String CLOUD_STORAGE_MESSAGE = PACKAGE_NAME
                + "CLOUD_STORAGE_MESSAGE";
        public static final String PLAYBACK_VIDEO_POS_CHANGED = PACKAGE_NAME
                + "PLAYBACK_VIDEO_POS_CHANGED";
        /**
         * Action strings are case-sensitive. This one ends in lowercase, so a matching filter must
         * use "com.peldelia.doorbell.capture_result" exactly.
         */
        public static final String CAPTURE_RESULT = PACKAGE_NAME
                + "capture_result";
        public static final String DEVICE_NEW_MOTION_DETECTION_RECORD = PACKAGE_NAME
                + "DEVICE_NEW_MOTION_DETECTION_RECORD";
        public static final String SMOKE_DETECTOR_ALERTING = PACKAGE_NAME
                + "SMOKE_DETECTOR_ALERTING";
        public static final String DEVICE_UNBIND = PACKAGE_NAME
                + "DEVICE_UNBIND";
        public static final String CONNECTION_WIFI_CHANGE = PACKAGE_NAME
                + "CONNECTION_WIFI_CHANGE";
        /**
         * Like CAPTURE_RESULT, this suffix is lowercase, so an intent filter has to match it
         * letter for letter.
         */
        public static final String EVENT_EXITS_STANDALONE_MODE = PACKAGE_NAME
                + "event_exits_standalone_mode";
        public static final String REFRESH_UNREAD_RECORD_MSG_STATE = PACKAGE_NAME
                + "REFRESH_UNREAD_RECORD_MSG_STATE";

        /**
         * Another lowercase suffix, so filters registered in uppercase will not match it.
         */
        public static final String THIRD_WECHAT_AUTHORIZE = PACKAGE_NAME
                + "third_wechat_authorize";

        /**
         * Unlike its neighbours, this value has no PACKAGE_NAME prefix, so the action text is
         * exactly the bare name and a filter must register that bare text.
         */
        public static final String NOTIFIY_GROUP_TO_SKIP_CHAT = "NOTIFIY_GROUP_TO_SKIP_CHAT";
    }

    /**
     * Uses the same prefix scheme as Action. Every suffix here differs from every Action suffix,
     * so no value in this group equals an Action value.
     */
    public static class P2PCallConnectionType {
        /**
         * Each value is PACKAGE_NAME plus the type name, for example
         * "com.peldelia.doorbell.P2P_READY".
         */
        public static final String P2P_READY = PACKAGE_NAME + "P2P_READY";
        public static final String P2P_ACCEPT = PACKAGE_NAME + "P2P_ACCEPT";
        public static final String P2P_REJECT = PACKAGE_NAME + "P2P_REJECT";
        public static final String P2P_VIDEO_HEIGHT_WIDTH = PACKAGE_NAME
                + "P2P_VIDEO_HEIGHT_WIDTH";
    }

    /**
     * IDs count down from Integer.MAX_VALUE: MAX_VALUE, MAX_VALUE - 1, - 2 and - 3, all distinct,
     * so a new one would take MAIN_SERVICE_NOTIFICATION_ID - 4. Posting through
     * NotificationManager with an ID already in use replaces that notification instead of adding
     * one.
     */
    public static class Notification {
        /**
         * Integer.MAX_VALUE is 2147483647, so subtracting small offsets stays positive, for
         * example 2147483644 for the fourth ID. Adding to it would wrap to a negative number.
         */
        public static final int MAIN_SERVICE_NOTIFICATION_ID = Integer.MAX_VALUE;
        public static final int LOG_SERVICE_NOTIFICATION_ID = MAIN_SERVICE_NOTIFICATION_ID - 1;
        public static final int GROUP_MSG_NOTIFICATION_ID = MAIN_SERVICE_NOTIFICATION_ID - 2;
        public static final int DEVICE_CONNECT_AP_NOTIFICATION_ID = MAIN_SERVICE_NOTIFICATION_ID - 3;
        /**
         * Each channel's display name has the same text as its ID. On Android, a channel's user
         * settings are kept under its ID, so an ID must not change, while the name may.
         */
        public static final String MAIN_SERVICE_CHANNEL_NAME = "MainService";
        public static final String LOG_SERVICE_CHANNEL_NAME = "LogService";
        public static final String GROUP_MSG_CHANNEL_NAME = "GroupMessage";
        public static final String MAIN_SERVICE_CHANNEL_ID = "MainService";
        public static final String LOG_SERVICE_CHANNEL_ID = "LogService";
        public static final String GROUP_MSG_CHANNEL_ID = "GroupMessage";
    }

    /**
     * 0 is also the default value of an int field, so a field that was never set reads as UNBOUND.
     */
    public static class DeviceBoundType {
        public final static int UNBOUND = 0;
        public final static int BINDING = 1;
    }

    /**
     * The values 0 to 3 are ordered, so level >= REMIND_ONE_DAY selects REMIND_ONE_DAY and
     * REMIND_WHEN_LAUCHED, and NOT_REMIND is the int default.
     */
    public static class ApkUpgradeWarnLevel {
        public final static int NOT_REMIND = 0;
        public final static int REMIND_THREE_DAY = 1;
        public final static int REMIND_ONE_DAY = 2;
        public final static int REMIND_WHEN_LAUCHED = 3;
    }

    /**
     * The codes pair up: 1 and 2 are the OK and FAIL outcomes of one stage, and 3 and 4 of the
     * next. 0 is the state before either stage.
     */
    public static class DeviceConnStatus {
        public final static int WLAN_CONN_STATUS_NONE = 0;
        public final static int WLAN_CONN_STATUS_WIFI_OK = 1;
        public final static int WLAN_CONN_STATUS_WIFI_FAIL = 2;
        public final static int WLAN_CONN_STATUS_CONN_SERVER_OK = 3;
        public final static int WLAN_CONN_STATUS_CONN_SERVER_FAIL = 4;
    }

    /**
     * The codes are not consecutive (11, 21, 22). Any other value, including the int default 0,
     * matches none of them.
     */
    public static class MemberType {
        public final static int OWNER = 11;
        public final static int MEMBER = 21;
        public final static int DEVICE = 22;
    }

    /**
     * MAX is 255, the largest value an unsigned byte holds, and the highest named type,
     * HILINK_ALARM, is 129. The values jump from 6 to 80 and from 81 to 128, so a switch over them
     * needs a default branch for the codes in between.
     */
    public static class MesgType {
        public static final int NONE = 0;
        public static final int TEXT = 1;
        public static final int URL_MESG = 2;
        public static final int ALAMR = 3;
        public static final int CALLING_PUSH = 4;
        public static final int CALL_STA_NOTIFY = 5;
        public static final int CLOUD_STORAGE = 6;
        public static final int SYSTEM_MSG = 80;
        public static final int RELATION_MODIFY = 81;
        public static final int RAWDATA_TRANS = 128;
        public static final int HILINK_ALARM = 129;

        public static final int MAX = 255;
    }

    /**
     * These are declared short, not int. Assigning one to a short variable compiles because it is
     * an in-range constant, but arithmetic on them promotes to int and needs a cast back.
     */
    public static class MesgMediaType {
        public static final short PICTURE = 0;
        public static final short AUDIO = 1;
        public static final short VIDEO = 2;
    }

    public static class MesgRead {
        public static final int UNREAD = 0;
        public static final int READ = 1;
    }

    /**
     * WAIT is 0, so a send state stored in an int field that was never set reads as waiting.
     */
    public static class MesgSend {
        public static final int WAIT = 0;
        public static final int FAILURE = 1;
        public static final int SUCCESS = 2;

    }

    /**
     * ENTER_LEAVE and CALL_CANCEL sit after START and FINISH, so a check like state == FINISH does
     * not cover the other two endings.
     */
    public static class MesgCallState {
        public static final int START = 0;
        public static final int FINISH = 1;
        public static final int ENTER_LEAVE = 2;
        public static final int CALL_CANCEL = 3;
    }

    public static class MesgPictureState {
        public static final int NOT_DOWNLOAD = 0;
        public static final int DOWNLOADING = 1;
        public static final int DOWNLOAD_SUCESS = 2;
        public static final int DOWNLOAD_FAILED = 3;
    }

    /**
     * Audio has only two states, and here 1 means DOWNLOAD, while in MesgPictureState 1 means
     * DOWNLOADING. The same stored number reads differently depending on the media type.
     */
    public static class MesgAudioState {
        public static final int NOT_DOWNLOAD = 0;
        public static final int DOWNLOAD = 1;
    }

    /**
     * NONE is 0 and every error is 1 to 10, so value != NONE catches all of them. Only exact
     * equality tells the errors apart.
     */
    public static class MesgAckError {
        public static final int NONE = 0;
        public static final int PASSWORD_FAIL = 1;
        public static final int TIMEOUT = 2;
        public static final int PUSH_ERROR = 3;
        public static final int NO_RIGHT = 4;
        public static final int DEV_NO_BIND_GROUP = 5;
        public static final int NOT_FIND_GROUP = 6;
        public static final int GROUP_HAVE_NO_MEMBER = 7;
        public static final int GROUP_MEMBER_ONLY_ONE = 8;
        public static final int GROUP_MEMBER_OVERAGE = 9;
        public static final int SRC_ID_GROUP_NOT_MATCH = 10;
    }

    public static class SystemMsgDelete {
        public static final int UNDELETE = 0;
        public static final int DELETE = 1;
    }

    /**
     * Uses the same 0 and 1 as MesgRead, so the two groups are separate names for equal values.
     */
    public static class SystemMsgeRead {
        public static final int UNREAD = 0;
        public static final int READ = 1;
    }

    /**
     * These codes are Strings, so they must be compared with equals. "1" is not equal to the int 1
     * unless it is parsed first. SystemMsgContentType and DeviceRight reuse the same "1" and "2"
     * texts.
     */
    public static class SystemMsgType {
        public static final String PUBLIC = "1";
        public static final String PRIVATE = "2";
    }

    public static class SystemMsgContentType {
        public static final String TEXT = "1";
        public static final String URL = "2";
    }

    public static class DeviceRight {
        public static final String RIGHT_MASTER = "1";
        public static final String RIGHT_SHARDER = "2";
    }

    /**
     * UNLOCK_WAY_BLE is -1, outside the run 1 to 7, and no way has the value 0.
     */
    public static class UnLockWay {
        public static final int UNLOCK_WAY_BLE = -1;
        public static final int UNLOCK_WAY_CARD = 1;
        public static final int UNLOCK_WAY_ADMIN = 2;
        public static final int UNLOCK_WAY_PWD = 3;
        public static final int UNLOCK_WAY_USER_PWD = 4;
        public static final int UNLOCK_WAY_FINGER = 5;
        public static final int UNLOCK_WAY_KEY = 6;
        public static final int UNLOCK_WAY_REMOTECONTROL = 7;
    }

    /**
     * The codes are Strings, so sorting them as text puts "12" before "7". Parse them to int first
     * to order them numerically.
     */
    public static class DeviceMainType {
        public static final String DOORBELL = "12";
        public static final String SMART_CAMERA = "7";
        public static final String BLELOCK = "13";
        public static final String SMOKE_SENSOR = "14";
    }

    /**
     * "1" is AUDIO here but FIRST in SmokeSensorSubType and SmartCameraSubType, so a subtype only
     * has meaning together with its DeviceMainType.
     */
    public static class DoorBellSubType {
        public static final String AUDIO = "1";
        public static final String VEDIO = "11";
    }

    public static class SmokeSensorSubType {
        public static final String FIRST = "1";
    }

    public static class SmartCameraSubType {
        public static final String FIRST = "1";
    }

    /**
     * 1, 2 and 4 each set a different single bit, and 3 is not used.
     */
    public static class ThridType {
        public static final int WE_CHAT = 1;
        public static final int OTHER = 2;
        public static final int FACEBOOK = 4;
    }

    /**
     * Model strings are compared as exact text. DPH_DV_200 is a prefix of DPH_DV_200_PRO, so a
     * startsWith check for the former also matches the latter. DPH_SS100 and DPH_DA110 have no
     * hyphen before their digits.
     */
    public static class DeviceModel {
        public static final String DPH_IP_100 = "DPH-IP-100";
        public static final String DPH_DV_100 = "DPH-DV-100";
        public static final String DPH_DV_200 = "DPH-DV-200";
        public static final String DPH_DV_200_PRO = "DPH-DV-200-PRO";
        public static final String DPH_DV_400 = "DPH-DV-400";
        public static final String DPH_FL_100 = "DPH-FL-100";
        public static final String DPH_SS100 = "DPH-SS100";
        public static final String DPH_DA110 = "DPH-DA110";
    }

    /**
     * These values are lowercase, so an equals check against "Battery" or "BATTERY" fails.
     * equalsIgnoreCase would be needed for mixed case.
     */
    public static class DevicePowerType {
        public static final String BATTERY = "battery";
        public static final String ADAPTER = "adapter";
    }

    public static class DeviceStandbyMode {
        public static final int SLEEP_MODE = 0;
        public static final int LOW_POWER_MODE = 1;
    }

    /**
     * DIRECTION_RET is 0xFF, which is 255, set apart from the run 0 to 12. Each long-press pair
     * takes an odd DOWN code and the next even UP code, for example 5 and 6 for left.
     */
    public static class RotateCamera {
        public static final int DIRECTION_RET = 0xFF;
        public static final int DIRECTION_LEFT = 0;
        public static final int DIRECTION_RIGHT = 1;
        public static final int DIRECTION_UP = 2;
        public static final int DIRECTION_DOWN = 3;
        public static final int DIRECTION_SPECIFY_POINT = 4;
        public static final int DIRECTION_LEFT_LONG_PRESS_DOWN = 5;
        public static final int DIRECTION_LEFT_LONG_PRESS_UP = 6;
        public static final int DIRECTION_RIGHT_LONG_PRESS_DOWN = 7;
        public static final int DIRECTION_RIGHT_LONG_PRESS_UP = 8;
        public static final int DIRECTION_TOP_LONG_PRESS_DOWN = 9;
        public static final int DIRECTION_TOP_LONG_PRESS_UP = 10;
        public static final int DIRECTION_BOTTOM_LONG_PRESS_DOWN = 11;
        public static final int DIRECTION_BOTTOM_LONG_PRESS_UP = 12;
    }

    /**
     * CLOSE is 0xFF (255) while RESERVE is 0, so 0 does not mean off here, unlike FloodLightMode,
     * where CLOSE is 0.
     */
    public static class AlarmSound {
        public static final int ALARM = 1;
        public static final int DOG_SOUND = 2;
        public static final int CAN_I_HELP_YOU = 3;
        public static final int BUSY_NOW = 4;
        public static final int INTERESTED = 5;
        public static final int CLOSE = 0xFF;
        public static final int RESERVE = 0;
    }

    public static class FloodLightMode {
        public static final int AUTO = 1;
        public static final int TIMING = 2;
        public static final int TRIGGER = 3;
        public static final int CLOSE = 0;
    }

    /**
     * OFF is 1, not 0, so a 0 or an unset int field is neither state. LookHomeState and
     * DefenseSwitch use the same 1 and 2 scheme, while NoDisturb uses the Strings "0" and "1".
     */
    public static class FloodLightSwitch {
        public static final int OFF = 1;
        public static final int ON = 2;
    }

    public static class LookHomeState {
        public static final int OFF = 1;
        public static final int ON = 2;
        public static final int PAUSE = 3;
    }

    public static class DefenseSwitch {
        public static final int OFF = 1;
        public static final int ON = 2;
    }

    /**
     * NONE is 0, so an unset int field reads as no work mode, not as POWER_SAVING.
     */
    public static class DeviceWorkMode {

        public static final int NONE = 0;

        public static final int POWER_SAVING = 1;
        public static final int HIGH_PERFORMANCE = 2;
    }

    public static class NoDisturb {

        public static final String OFF = "0";
        public static final String ON = "1";
    }

    /**
     * EMPTY is 0, and the payload kinds follow in order from 1 to 4.
     */
    public static class SingleMsgNotifyPayloadType {
        public static final int EMPTY = 0;
        public static final int TEXT_PLAIN = 1;
        public static final int XML = 2;
        public static final int JSON = 3;
        public static final int OCTET_STREAM = 4;
    }

    /**
     * The values run in hex from 0x00 to 0x10, which is 0 to 16 in decimal, with no gaps, then
     * jump to 0x12D, which is 301. 0x11 (17) is unused.
     */
    public static class OfflineNotifyCmdWebMesgType {
        public static final int NONE = 0x00;
        public static final int SYSTEM_MESSAGE = 0x01;
        public static final int FIRMWARE_UPDATE = 0x02;
        public static final int OWNER_SHARING_DEVICE = 0x03;
        public static final int OWNER_CANCELL_SHARING = 0x04;
        public static final int SHARED_PERSON_ADD_DEVICE_WITH_QR_CODE = 0x05;
        public static final int SHARED_PERSON_DELETE_DEVICE = 0x06;
        public static final int PERSON_STAY_ALARM = 0x07;
        public static final int TAMPER_ALARM = 0x08;
        public static final int RECORD_VIDEO_WHEN_PRESSED = 0x09;
        public static final int LEAVE_MESSAGE = 0x0A;
        public static final int LOW_BATTERY = 0x0B;
        public static final int MOTION_DETECT = 0x0C;
        public static final int HILINK_ALARM = 0x0D;
        public static final int HILINK_PROMOTIONS = 0x0E;
        public static final int HILINK_STAY_ALARM = 0x0F;
        public static final int HILINK_EMPTY_NEST_GUARD = 0x10;
        public static final int FEED_BACK_SERVER_REPLY_MSG = 0x12D;

    }

    /**
     * Values 0 to 6 with no gaps, and NONE is 0.
     */
    public static class OfflineNotifySouce {
        public static final int NONE = 0x00;
        public static final int P2P = 0x01;
        public static final int VoIP = 0x02;
        public static final int App = 0x03;
        public static final int URL = 0x04;
        public static final int BY3DTouch = 0x05;
        public static final int WebMesg = 0x06;

    }

    /**
     * Three sources are numbered 0 to 2. Here 0 is a real source rather than a "none" value, so an
     * unset int field reads as SOURCE_DOPHGO.
     */
    public static class FeedbackReplySourceType {
        public static final int SOURCE_DOPHGO = 0;
        public static final int SOURCE_HILINK = 1;
        public static final int SOURCE_PRINODEX = 2;
    }


    /**
     * The names give width to height ratios, for example 16:9 is about 1.78 and 4:3 about 1.33,
     * but the stored value is only the index 0, 1 or 2, not the ratio itself.
     */
    public static class DefaultVideoScale {
        public static final int SCALE_4_3 = 0;
        public static final int SCALE_16_9 = 1;
        public static final int SCALE_1_1 = 2;
    }

    /**
     * Field codes run from 0 to 9 in order with no gaps, and 0 is the reserve entry.
     */
    public static class QrCodeMatchNetCmd {
        public static final int NETCONFIG_QR_CODE_CMD_RESERVE = 0;
        public static final int PROT_NETCONFIG_QR_CODE_CMD_HEAD = 1;
        public static final int NETCONFIG_QR_CODE_CMD_WIFI_ENC_TYPE = 2;
        public static final int NETCONFIG_QR_CODE_CMD_WIFI_SSID = 3;
        public static final int NETCONFIG_QR_CODE_CMD_WIFI_PASSWORD = 4;
        public static final int NETCONFIG_QR_CODE_CMD_APP_USER_ID = 5;
        public static final int NETCONFIG_QR_CODE_CMD_NETSET_ID = 6;
        public static final int NETCONFIG_QR_CODE_CMD_TIMEZONE = 7;
        public static final int NETCONFIG_QR_CODE_CMD_DEVICE_ID = 8;
        public static final int NETCONFIG_QR_CODE_CMD_LANGUAGE = 9;
    }
}
