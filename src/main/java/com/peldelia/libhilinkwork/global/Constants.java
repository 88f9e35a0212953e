/*
 * Collects the shared constant values used across the plugin: numeric and string codes for device,
 * cloud-service, protocol, message, error and screen states, broadcast action names, notification
 * channels and ids, and file-path pieces. Most values are compile-time literals that callers
 * compare with == or equals(). Several domains encode a similar idea differently, as ints in one
 * group and digit strings or words in another. Broadcast names and storage roots are instead
 * computed once, when their nested class is first initialized, from getPackageNameDot(), the app
 * context and the flavor manager. The three package-name methods turn the build flavor into a
 * package name, a dotted prefix and a process name.
 */
package com.peldelia.libhilinkwork.global;

import android.os.Environment;

import com.p2p.core.utils.MyUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

import java.io.File;

/**
 * Holds no state beyond constants, grouped into nested classes by the domain they encode; because
 * some groups use strings like "1" where others use ints, each value must be compared with its own
 * type, equals() for strings and == for ints.
 */
public class Constants {
    /**
     * A bare permission name, not built from getPackageNameDot(), so it does not follow the
     * package prefix; sender and receiver must both use this exact string for the permission check
     * to match.
     */
    public static final String PLUGIN_BROADCAST_PERMISSION = "plugin.permissions.PLUGIN_BROADCAST";//广播权限

    public static final String HINLINK_TEST_CODE_DIRECT = "test_code";

    public static final String HUAWEI_HILINK_APP_ID = "100640683";

    /**
     * Written in the same package:process form as getPackageNameMain() returns, but its package
     * part starts with HOST_APP_PACKAGE_START_WITH rather than with any name getPackageName() can
     * return.
     */
    public static final String PLUGIN_MAIN_PROGRESS_NAME = "com.huawei.smarthome:p2";
    /**
     * Holds only a prefix, not a full package name, so it can match only through a starts-with
     * comparison.
     */
    public static final String HOST_APP_PACKAGE_START_WITH = "com.huawei";

    /**
     * The general command timeout; the SD-format timeout below is 40000, five times this 8000, so
     * a format command gets the longer wait.
     */
    public static final int P2P_CMD_TIME_OUT = 8000;
    public static final int P2P_FORMAT_SD_CMD_TIME_OUT = 40000;

    /**
     * Model strings are matched as exact text, hyphens and case included, so "DPH-IP-300" and
     * "dph-ip-300" are different models to an equals() check.
     */
    public static final class HiLinkFModel {
        public static final String DPH_IP_300 = "DPH-IP-300";
        public static final String DPH_IP_310 = "DPH-IP-310";
        public static final String DPH_IP_350 = "DPH-IP-350";
        public static final String DPH_OP_200 = "DPH-OP-200";
    }

    /**
     * PairState 表示该设备的配网状态
     */
    public static class DeviceBoundType {
        public static final int UNBOUND = 0;//未绑定
        public static final int BINDING = 1;//绑定中
    }

    /**
     * 当前固化的套餐包
     */
    public static class ProdIdType {
        /**
         * Product codes are strings, not numbers, so "2120" must be compared with equals();
         * HILINK_XT_X31D breaks the four-character pattern of the others, so no code may assume a
         * fixed length.
         */
        public static final String HILINK_2120 = "2120";
        public static final String HILINK_201T = "201T";
        public static final String HILINK_131F = "131F";
        public static final String HILINK_2B46 = "2B46";
        public static final String HILINK_22Q4 = "22Q4";
        public static final String HILINK_25R1 = "25R1";
        public static final String HILINK_XT_X31D = "XT-X31D";
        public static final String HILINK_2AM1 = "2AM1";
    }
    /**
     * 用户隐私协议状态
     */
    public static class UserPrivacyStatus {
        /**
         * Agree is 1 and disagree is 2, so 0 is not one of the two named statuses.
         */
        public static final int PRIVACY_STATUS_AGREE = 1;
        public static final int PRIVACY_STATUS_DISAGREE = 2;
    }


    /**
     * 新功能是否显示小红点状态值
     */
    public static class NewSettingFunction {
        /**
         * The two counters are separate, so raising one changes only the red-dot state tied to
         * that counter.
         */
        public static final int NEW_SETTING_ITEM_VERSION = 1; //每新增一个小红点 往后加1 版本号
        public static final int NEW_FUNCTION_VERSION = 1; //每新增一个小红点 往后加1 版本号

    }
    /**
     * 由各个不同页面进入订阅页面时带的参数
     */
    public static class ComeInfoCloudServiceFromPage {
        /**
         * FROM_PAGE_FLAG is the extra key and the ints below are its values; page codes run 100 to
         * 111 in steps of one, but FROM_H5_CLOUD_INNER at 1 sits outside that run, so a range test
         * such as 100..111 would miss it.
         */
        public final static String FROM_PAGE_FLAG = "from_page";
        public final static int FROM_SETTING_PAGE = 100; //从设置-云服务页面
        public final static int FROM_PLACK_BACK_PAGE = 101; //从回放页面
        public final static int FROM_FREE_CLOUD_PLAY_FINISH_PAGE = 102; //免费订阅从播放完成后进入订阅页面
        public final static int FROM_FREE_CLOUD_DOUBLE_SPEED_PAGE = 103; //免费订阅从二倍速播放界面进入
        public final static int FROM_FREE_CLOUD_LOOK_MORE_PAGE = 104; //免费订阅从查看更多界面进入
        public final static int FROM_H5_DISCOUNT_PAGE = 105; // 从H5优惠页面进入订阅页面

        public final static int FROM_CLOUD_SERVICE_EXPIRE_HINT_PAGE = 106; //从云服务到期提醒进入
        public final static int FROM_CLICK_MAIN_CLOUD_SERVICE_PAGE = 107;   //从首页点击云服务进入

        public final static int FROM_MAIN_FLOATING_WINDOW_PAGE = 108; //从首页浮框页面
        public final static int FROM_FREE_MODLE_PLAY_FINISHED_TEXT_PAGE = 109; // 从免费模式播放结束文字提示进入
        public final static int FROM_FREE_MODLE_ABOVE_PICTURE_TEXT_PAGE = 110; // 从免费模式图文提示进入

        public final static int FROM_H5_CLOUD_INNER = 1;  // 从H5内部进入
        /**
         * 111 continues the page series after the out-of-range 1 above; the next page code in the
         * series would be 112.
         */
        public final static int FROM_FREE_MAIN_MONITOR_PAGE = 111; //从实时预览页面进入
    }

    /**
     * 云服务类型定义
     */
    public static class CloudServiceType {
        /**
         * 云服务计费模式：免费模式
         */
        public static final String FREE_MODE = "1";

        /**
         * 云服务计费模式：事件计费模式
         */
        public static final String EVENT_PAY_MODE = "2";

        /**
         * 云服务计费模式：全天候计费模式
         */
        public static final String ALL_DAY_MODE = "3";
    }

    /**
     * 设备供电类型
     */
    public static class DevicePowerType {
        /**
         * Power types are lowercase words, so comparing with "ADAPTER" fails unless case is
         * ignored.
         */
        public static final String ADAPTER = "adapter";
        public static final String BATTERY = "battery";
    }


    /**
     * 云服务器环境类型
     */
    public static class CloudServerType {
        /**
         * Unlike the debug and vendor entries, the release entry is an array of two accepted
         * strings, so recognising a release environment means checking each element rather than a
         * single equals().
         */
        public final static String DEVELOP_TEST_CLOUD = "debug";
        public final static String[] RELEASE_CLOUD = {"", "commercial"};
        public final static String VERDOR_VERTIFY_CLOUD = "vendor";

    }


    /**
     * 设备状态定义
     */
    public static class HiLinkDeviceState {
        /**
         * Device state here is a word, while DeviceOnline below uses "1" and "0"; the two
         * encodings are not interchangeable.
         */
        public static final String DEVICE_ONLINE = "online"; // 设备在线
        public static final String DEVICE_OFFLINE = "offline"; // 设备不在线
    }

    /**
     * 设备是否在线
     */
    public static class DeviceOnline {
        public static final String ON = "1";      //开启在线状态
        public static final String OFF = "0";       //关闭在线状态
    }

    /**
     * 网络类型
     */
    public static class MobileNetType {
        /**
         * No value is 0: -1 means unavailable, 1 and 2 name the network kinds, and any other value
         * has no named type.
         */
        public static final int NETWORK_UNAVAILABLE = -1; // 网络不可用
        public static final int MOBILE_NETWORK = 1; // 移动网络
        public static final int WIFI_NETWORK = 2; // WIFI网络
    }

    /**
     * H5 JS调用的操作类型
     */
    public static class H5JsOption {
        /**
         * Field names differ from their values, e.g. OPEN_WEB_PAGE is "openUrlInNative", so code
         * that dispatches on the string sent by the page must compare against these values, not
         * the field names.
         */
        public static final String OPEN_WEB_PAGE = "openUrlInNative";
        public static final String CLOSE_WEB_PAGE = "close";
        public static final String CLEAR_CACHE_HISTORY = "clearCache";
        public static final String SAVE_FILE = "saveFile";
    }

    /**
     * 截图录像失败错误码
     */
    public static class ShotAndRecordErrorCode {
        /**
         * Codes 0 to 2 are specific outcomes and OTHER jumps to 10, leaving 3 to 9 unassigned.
         */
        public final static int NONE = 0; // 截图正常
        public final static int LOW_MEMORY = 1;       //存储空间不足
        public final static int TO_OFTEN = 2;        //截图太过频繁
        public final static int OTHER = 10;      //其他错误
    }


    /**
     * 获取hmsCode方式
     */
    public static class ObainHmsCodeType {
        /**
         * 0 and 1 pick between the two ways of obtaining the code; any other value matches
         * neither.
         */
        public final static int NORMAL_OBAIN = 0; // 正常获取
        public final static int PREAUTH_OBAIN = 1; // 预授权获取
    }


    /**
     * P2P通知内容类型
     */
    public static class P2PNotifyPayLoadType {
        public static final int H5_DISCOUNT = 14;
    }

    /**
     * 删插件返回的msg 的code定义
     */
    public static class ExistPluginMsgType {
        /**
         * Values are camelCase message codes unrelated in spelling to the field names, so incoming
         * codes must be compared against these strings exactly.
         */
        public static final String EXIST_TYPE_DELETE_AT_HOME = "deleteAtHome"; // 删除设备
        public static final String EXIST_TYPE_CANCEL_SHARE = "existTypeCancelShare"; // 取消分享
        public static final String EXIST_TYPE_DELETE_OTER_PHONE = "deleteByOtherPhone"; // 其他手机删除设备
    }

    /**
     * 设备数据变化类型
     */
    public static class AIDDeviceDataChangeType {
        /**
         * Change types arrive as strings compared with equals(); ACCOUNT_LOGOUT sits with the
         * device changes although it concerns the account, so a handler for this set must also
         * cover the logout case.
         */
        public static final String DEVICE_DELETED_CHANGED = "deviceDeleted";//设备删除
        public static final String DEVICE_LOCATION_CHANGED = "deviceMoved";//设备位置修改
        public static final String DEVICE_NAME_CHANGED = "deviceNameUpdated";//设备名称修改
        public static final String ACCOUNT_LOGOUT = "huaweiAccountLogout";//华为账号退出
    }

    /**
     * Intention strings are compared as exact text, so DEFAULT's value must be sent spelled
     * exactly as it stands here to match.
     */
    public static class PluginInvokeIntention {
        public static final String DEFAULT = "defalut";
        public static final String OPEN_KEEP_HOUSE_SETTING = "invoke_ai_control";  //打开看家设置页面
        public static final String LOOK_ALARM_MSG = "invoke_alarm_msg";  //打开告警记录
        public static final String INVOKE_INTENTION_OPEN_SETTING = "open_dev_setting";  //打开设备设置页面
        public static final String OPEN_PRESET = "add_psp";  // 打开设备预置点
        public static final String INVOKE_INTENTION_VIOP_CALL = "open_viop_call";  //打开设备远程对话


    }


    /**
     * 消息回复的错误码意义
     */
    public static class MesgAckError {
        /**
         * Codes run 0 to 10 with no gaps, and 0 means no error.
         */
        public static final int NONE = 0;
        public static final int PASSWORD_FAIL = 1; // 密码错误
        public static final int TIMEOUT = 2; // 连接超时
        public static final int PUSH_ERROR = 3; // 推送失败
        public static final int NO_RIGHT = 4; // 无权限
        public static final int DEV_NO_BIND_GROUP = 5; // 设备没有绑定组
        public static final int NOT_FIND_GROUP = 6; // 找不到组
        public static final int GROUP_HAVE_NO_MEMBER = 7; // 组没有成员
        public static final int GROUP_MEMBER_ONLY_ONE = 8; // 成员数为1
        public static final int GROUP_MEMBER_OVERAGE = 9; //成员数超标
        public static final int SRC_ID_GROUP_NOT_MATCH = 10; //srcId和组成员不匹配
    }




    /**
     * 推送消息类型
     */
    public static class MesgType {
        /**
         * Declaration order is not numeric order: RELATION_MODIFY at 81 comes before SYSTEM_MSG at
         * 80, and the values span 0 up to MAX at 255 with gaps after 5, 81 and 128.
         */
        public static final int NONE = 0;
        public static final int TEXT = 1;
        public static final int URL_MESG = 2;
        public static final int ALAMR = 3;
        public static final int CALLING_PUSH = 4; // 来电消息
        public static final int CALL_STA_NOTIFY = 5; // 来电挂断通知消息
        public static final int RELATION_MODIFY = 81; //设备绑定关系改变
        public static final int SYSTEM_MSG = 80; //系统消息
        public static final int RAWDATA_TRANS = 128;
        public static final int MAX = 255;
    }


    /**
     * Each broadcast name below is the getPackageNameDot() prefix plus its suffix, e.g.
     * "com.peldelia.doorbell.RECEIVE_MSG". Because they are built by a method call, none is a
     * compile-time constant. They cannot be case labels, and they are fixed once, when this class
     * is first initialized.
     */
    public static class Action {
        /**
         * 获取本机网络环境有变化广播Action
         */
        public static final String ACTION_NETWORK_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
        /**
         * 广播String定义
         */
        //MainService已经关闭了
        public static final String MAINSERVICE_DISCONNECT =
                getPackageNameDot() + "MAINSERVICE_DISCONNECT";
        //收到消息
        public static final String RECEIVE_MSG = getPackageNameDot() + "RECEIVE_MSG";
        //sessionId错误
        public static final String ACTION_SESSIONID_ERROR = getPackageNameDot() + "ACTION_SESSIONID_ERROR";
        //设备来电
        public static final String DEVICE_IS_TO_CALLING = getPackageNameDot() + "DEVICE_IS_TO_CALLING";
        //设备监测到有人靠近或离开
        public static final String DEVICE_ENTER_LEAVE = getPackageNameDot() + "DEVICE_ENTER_LEAVE";
        //设备取消呼叫
        public static final String DEVICE_CALL_CANCLE = getPackageNameDot() + "DEVICE_CALL_CANCLE";
        //对讲操作的返回值
        public static final String OPERATE_SPEAKER_RESULT = getPackageNameDot() + "OPERATE_SPEAKER_RESULT";
        //云台控制的返回值
        public static final String PTZ_CONTROL_RESULT = getPackageNameDot() + "PTZ_CONTROL_RESULT";
        //收到视频帧
        public static final String RECV_VIDEO_FRAME=getPackageNameDot()+"RECV_VIDEO_FRAME";
        //回放视频播放位置变化
        public static final String PLAYBACK_VIDEO_POS_CHANGED=getPackageNameDot()+"PLAYBACK_VIDEO_POS_CHANGED";
        //显示目前谁在用监控
        public static final String CURRENT_MONITOR_USER_RESULT = getPackageNameDot() + "CURRENT_MONITOR_USER_RESULT";
        //截屏与录像结果
        public static final String CAPTURE_RESULT = getPackageNameDot() + "CAPTURE_RESULT";
        //视频播放时间戳
        public static final String VIDEO_PTS = getPackageNameDot() + "VIDEO_PTS";
        //发送渲染回调通知
        public static final String SEND_REND_NOTIFY = getPackageNameDot() + "SEND_REND_NOTIFY";
        //设备名称更新通知
        public static final String DEVICE_NAME_UPDATE = getPackageNameDot() + "DEVICE_NAME_UPDATE";
        //当前设备被删除或被解绑
        public static final String DEVICE_UNBIND = getPackageNameDot() + "DEVICE_UNBIND";
    }

    /**
     * Same prefix rule as Action, e.g. "com.peldelia.doorbell.P2P_ACCEPT". These names differ from
     * the multi-monitor set only by the MULTI_ marker, so a receiver registered for one set does
     * not match the other.
     */
    public static class P2PCallConnectionType {
        /**
         * Computed once when this class is initialized; with the current prefix this is
         * "com.peldelia.doorbell.P2P_REJECT".
         */
        public static final String P2P_REJECT = getPackageNameDot() + "P2P_REJECT";
        public static final String P2P_ACCEPT = getPackageNameDot() + "P2P_ACCEPT";
        public static final String P2P_READY = getPackageNameDot() + "P2P_READY";
        public static final String P2P_VIDEO_HEIGHT_WIDTH = getPackageNameDot() + "P2P_VIDEO_HEIGHT_WIDTH";
    }
    /**
     * Mirrors P2PCallConnectionType one to one, each name gaining MULTI_ after the prefix, e.g.
     * "com.peldelia.doorbell.MULTI_P2P_READY"; adding an action to one set without the other
     * leaves the two out of step.
     */
    public static class P2PMultiMonitorConnectionType {
        public static final String MULTI_P2P_REJECT = getPackageNameDot() + "MULTI_P2P_REJECT";
        public static final String MULTI_P2P_ACCEPT = getPackageNameDot() + "MULTI_P2P_ACCEPT";
        public static final String MULTI_P2P_READY = getPackageNameDot() + "MULTI_P2P_READY";
        public static final String MULTI_P2P_VIDEO_HEIGHT_WIDTH = getPackageNameDot() + "MULTI_P2P_VIDEO_HEIGHT_WIDTH";
    }

    /**
     * 用户协议类型
     */
    public static class UserProtocolType {
        public static final String USER = "1"; // 用户约定
        public static final String FIX_PLAN = "2"; // 默认套餐
        /**
         * Built only from constant strings, so unlike the Action names it is a compile-time
         * constant and usable as a case label; a further protocol type would be appended here
         * after another comma.
         */
        public static final String TOTAL_PROTOCOL = USER + "," + FIX_PLAN; // ”1,2“
    }

    /**
     * 协议同意
     */
    public static class UserProtocol {
        /**
         * Consent is stored as "1" or "0" here, while UserProtocolOperate below names the same
         * choice "AGREE" or "REFUSE"; each set must be compared with its own values.
         */
        public static final String AGREE = "1"; // agree protocol
        public static final String REFUSE = "0";
    }

    public static class UserProtocolOperate {
        public static final String AGREE = "AGREE";
        public static final String REFUSE = "REFUSE";
    }

    /**
     * 用户角色 family :家庭成员
     * owner :所属者
     */
    public static class UserRole {
        /**
         * Roles are lowercase words compared as exact strings.
         */
        public static final String FAMILY = "family";
        public static final String OWNER = "owner";
    }

    /**
     * Each channel uses one string as both id and name, so the name shown to the user is the same
     * text as the id.
     */
    public static class Notification {
        public static final String MAIN_SERVICE_CHANNEL_ID = "MainService";
        public static final String MAIN_SERVICE_CHANNEL_NAME = "MainService";
        // 组消息推送-channel
        public static final String GROUP_MSG_CHANNEL_ID = "GroupMessage";
        public static final String GROUP_MSG_CHANNEL_NAME = "GroupMessage";
        public static final String LOG_SERVICE_CHANNEL_ID = "LogService";
        public static final String LOG_SERVICE_CHANNEL_NAME = "LogService";

        /**
         * Ids count down from the top of the int range: 2147483647 for the main service, then
         * 2147483646, 2147483645 and 2147483644 below, keeping all four distinct; another id would
         * take Integer.MAX_VALUE - 4.
         */
        public static final int MAIN_SERVICE_NOTIFICATION_ID = Integer.MAX_VALUE;
        public static final int LOG_SERVICE_NOTIFICATION_ID = Integer.MAX_VALUE - 1;
        // 组消息-notification id
        public static final int GROUP_MSG_NOTIFICATION_ID = Integer.MAX_VALUE - 2;

        // 连接设备前台服务
        public static final int DEVICE_CONNECT_AP_NOTIFICATION_ID = Integer.MAX_VALUE - 3;
    }

    /**
     * Screen ids run from 1 to 33 without gaps, so a new screen would take 34.
     */
    public static class ActivityInfo {
        public static final int ACTIVITY_LOGO = 1;
        public static final int ACTIVITY_MAIN = 2;
        public static final int ACTIVITY_SETTING = 3;
        public static final int ACTIVITY_SELECT_DEVICE_MUSIC = 4;
        public static final int ACTIVITY_SYSTEM_MSG = 5;
        public static final int ACTIVITY_SYSTEM_MSG_INFO = 6;
        public static final int ACTIVITY_WEB_PAGE = 7;
        public static final int ACTIVITY_DOORBELL_INFO = 8;
        public static final int ACTIVITY_DOORBELL_ALARM_SET = 9;
        public static final int ACTIVITY_DEVICE_SOUND_SET = 10;
        public static final int ACTIVITY_DOORBELL_TIME_SET = 11;
        public static final int ACTIVITY_DOORBELL_VIDEO_PLAY_BACK = 12;
        public static final int ACTIVITY_LOOK_LOCAL_IMAGE = 13;
        public static final int ACTIVITY_MINE_FILE = 14;
        public static final int ACTIVITY_DEVICE_RECORD = 15;
        public static final int ACTIVITY_DEVICE_STANDBY_MODE_SET = 16;
        public static final int ACTIVITY_DEVICE_TF_CARD_STATE = 17;
        public static final int ACTIVITY_LOOK_HOME_PLAN_SET = 18;
        public static final int ACTIVITY_LOOK_HOME_PLAN_TIME_SET = 19;
        public static final int ACTIVITY_LOOK_HOME_RECORD = 20;
        public static final int ACTIVITY_DETECT_TF_CARD = 21;
        public static final int ACTIVITY_DEVICE_CHANGE_WIFI = 22;
        public static final int ACTIVITY_ALBUM = 23;
        public static final int ACTIVITY_VIDEO_SET = 24;
        public static final int ACTIVITY_DEVICE_SET = 25;
        public static final int ACTIVITY_LOCAL_VIDEO_VIEW = 26;
        public static final int ACTIVITY_INFRARED_NIGHT_VISION = 27;
        public static final int ACTIVITY_FRAME = 28;
        public static final int ACTIVITY_DEVICE_FIRMWARE_VERSION = 29;
        public static final int ACTIVITY_DEVICE_INFO = 30;
        public static final int ACTIVITY_DEVICE_NET_INFORMATION = 31;
        public static final int ACTIVITY_HOUSEKEEPING = 32;
        public static final int ACTIVITY_HOUSEKEEPING_TIME_SET = 33;

    }


    /**
     * Constants are listed in declaration order, so inserting a state in the middle shifts the
     * ordinal() of every later one.
     */
    public enum CloudMsgLoadState {
        STATE_EVENT_MSG_LOADING,//正在加载事件消息
        STATE_VIDEO_DATA_LOADING,//正在加载视频数据
        STATE_NO_OPEN_CLOUD_SERVICE, //没有开通云服务
        STATE_NO_OPEN_CLOUD_SERVICE_SWITCH, //没有开通云服务事件开关
        STATE_NO_OPEN_KEEP_HOUSE,//没有开通看家，开关
        STATE_NO_EVENT_MSG,//告警列表为空
        STATE_NO_CLOUD_VIDEO,//无云视频
        STATE_LOAD_CLOUD_VIDEO_AREA_SUCCESSEFUL,//加载云视频区域数据成功
        STATE_LOAD_CLOUD_VIDEO_SUCCESSEFUL,//加载云视频链接成功
        STATE_LOAD_ALARM_MSG_SUCCESSFUL, //加载告警消息成功
        STATE_LOAD_EVENT_FAILURE,//加载事件列表错误
        STATE_LOAD_VIDEO_DATA_FAILURE,//加载视频列表错误
        STATE_QUERY_CLOUD_SERVICE_FAILURE,//查询套餐列表错误
        STATE_DOUBLE_SPEED_FAILURE,//二倍速播放错误
        STATE_NO_VIDEO_AT_TIME, //无对应时间的视频
        STATE_SEEK_VIDEO_SCALE, //当前播放器拖动到了一定的百分比处
        STATE_GET_EVENT_URL_SUCCESSFUL, //获取告警事件消息URl成功
    }

    /**
     * These fields are static but not final, so they are not compile-time constants and cannot be
     * case labels; NET_NUAVAILABLE at 404 sits apart from the query and playback errors numbered 1
     * to 7.
     */
    public static class CloudFailureErrorCode {
        /**
         * 网络不可用
         */
        public static int NET_NUAVAILABLE = 404;
        /**
         * 查询订阅套餐列表错误
         */
        public static int QUERY_SERVICE_ERROR = 1;
        /**
         * 查询事件列表错误
         */
        public static int QUERY_EVENT_ERROR = 2;
        //查询视频区域信息错误
        public static int QUERY_VIDEO_AREAO_ERROR = 3;
        /**
         * 查询视频列表错误
         */
        public static int QUERY_VIDEO_LIST_ERROR = 4;
        /**
         * 播放视频过程中发生异常
         */
        public static int PLAY_VIDEO_ERROR = 5;
        /**
         * 创建m3u8文件过程中发生的异常
         */
        public static int CREATER_M3U8_ERROR = 6;
        /**
         * 视频加载超时
         */
        public static int LOAD_TIME_OUT = 7;
    }

    /**
     * Main types are numeric strings, so "7" must be matched with equals() or both sides parsed
     * before an int comparison.
     */
    public static class DeviceMainType {
        public static final String SMOKE_SENSOR = "14";
        public static final String BLELOCK = "13";
        public static final String DOORBELL = "12";
        public static final String SMART_CAMERA = "7";
    }

    /**
     * 0 to 4 are single moves, 5 to 12 are press-down and press-up pairs for left, right, top and
     * bottom, each down followed by its up (left is 5 and 6), and 13 to 16 are diagonals;
     * DIRECTION_RET at 255 lies far outside that run.
     */
    public static class RotateCamera {
        public final static int DIRECTION_LEFT = 0;
        public final static int DIRECTION_RIGHT = 1;
        public final static int DIRECTION_UP = 2;
        public final static int DIRECTION_DOWN = 3;
        public final static int DIRECTION_SPECIFY_POINT = 4;
        //长按翻转
        public final static int DIRECTION_LEFT_LONG_PRESS_DOWN = 5;
        public final static int DIRECTION_LEFT_LONG_PRESS_UP = 6;
        public final static int DIRECTION_RIGHT_LONG_PRESS_DOWN = 7;
        public final static int DIRECTION_RIGHT_LONG_PRESS_UP = 8;
        public final static int DIRECTION_TOP_LONG_PRESS_DOWN = 9;
        public final static int DIRECTION_TOP_LONG_PRESS_UP = 10;
        public final static int DIRECTION_BOTTOM_LONG_PRESS_DOWN = 11;
        public final static int DIRECTION_BOTTOM_LONG_PRESS_UP = 12;
        public final static int DIRECTION_LEFT_UP = 13;
        public final static int DIRECTION_RIGHT_UP = 14;
        public final static int DIRECTION_LEFT_DOWN = 15;
        public final static int DIRECTION_RIGHT_DOWN = 16;

        public final static int DIRECTION_RET = 255;
    }

    /**
     * PRIVATE_FILE_ROOT_PATH and QR_CODE_PICTURE_SAVE_PATH are computed when this class is first
     * initialized, so the app context and the flavor manager must be ready before any field here
     * is first read; both values then stay fixed.
     */
    public static class FilePathOfInternalStorage {
        public final static String PRIVATE_FILE_ROOT_PATH =
                PluginManager.getInstance().getAppContext().getFilesDir().getAbsolutePath() + File.separator + "XTPlugin";
        /**
         * This and the similar names below hold no root of their own and must be joined to one
         * before use.
         */
        public final static String SCREEN_SHOTS_PATH = "screen_shots";
        public final static String RECORD_VIDEOS_PATH = "record_video";
        public final static String RECORD_CLOUD_VIDEOS_PATH = "cloudVideo";
        public final static String PRESET_POINT_THUMBNAIL_PATH = "preset_point";
        public final static String PRESET_POINT_SOURCE_PICTURE_PATH = "srcPresetPoint";
        public final static String TMP_SNAPSHOT_PATH = "tmp_snapshot";
        /**
         * Ends with a separator, like CLOUD_M3U8_PATH, CLOUD_DOWNLOAD_CLOUD_ENVENT_PATH and
         * CLOUD_EVENT_DOWNLOAD_SNAPSHOT, so a file name can be appended directly; names such as
         * SCREEN_SHOTS_PATH have no trailing separator and need one added.
         */
        public final static String MONITOR_FINISH_SNAPSHOT =
                "finish_screenshot" + File.separator + "tempHead" + File.separator;
        /**
         * Captures getSdFileRootPath() once at class initialization, so a later flavor change does
         * not alter it; under XT it becomes MyUtils.getRootFilesDir(), then XTPlugin, then
         * hilinkQrcode, joined by File.separator.
         */
        public final static String QR_CODE_PICTURE_SAVE_PATH = getSdFileRootPath() + File.separator + "hilinkQrcode";
        public final static String CLOUD_M3U8_PATH = "m3u8" + File.separator;
        public final static String CLOUD_DOWNLOAD_CLOUD_ENVENT_PATH = "cloudEvent" + File.separator;

        /**
         * Tests isXT() before isHiLink(), so XT wins if both report true, and neither branch
         * produces a root when both are false; the HiLink branch places XTPlugin on the external
         * storage directory, the XT branch on MyUtils.getRootFilesDir().
         */
        public static String getSdFileRootPath() {
            if (PluginFlavorsManager.getInstance().isXT()) {
                return MyUtils.getRootFilesDir() + File.separator + "XTPlugin";
            } else if (PluginFlavorsManager.getInstance().isHiLink()) {
                return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "XTPlugin";
            }
            return "";
        }

        public final static String CLOUD_EVENT_DOWNLOAD_SNAPSHOT = "cloud_download_snapshot" + File.separator;
    }

    /**
     * Codes run 0 to 10 consecutively with 0 meaning the data was obtained, and GET_CODE_OTHER
     * jumps to 20 for failures outside the named ones.
     */
    public static class GetHilinkCodeStatus {
        public final static int GET_DATA_SUCCESS = 0;
        public final static int INTENT_PASS_PARAS_FAILURE = 1;
        public final static int BIND_AIDL_FAILURE = 2;
        public final static int GET_CODE_FAILURE = 3;
        public final static int LOAD_DATA_TIME_OUT = 4;
        public final static int AUTH_RALTARA_FAILURE = 5;
        public final static int DEVICE_ID_UNLAWFUL = 6;
        public final static int REFUSE_NEED_PERMISSION = 7;
        public final static int NO_PHONE_UNIQUE_ID = 8;
        public final static int P2P_INIT_FAILURE = 9;
        public final static int GET_USER_INFO_FAILURE = 10;
        public final static int GET_CODE_OTHER = 20;
    }

    /**
     * 获取IMEI错误码
     */
    public static class GetIMEIErrorCode {
        /**
         * Both codes are negative, so a non-negative result can be told apart from them by sign
         * alone.
         */
        public final static int OBTAIN_IS_NULL = -2;
        public final static int USER_DENIED = -1;
    }

    public enum ShareType {
        SHARE_PICTURE,
        SHARE_VIDEO,
        SHARE_FILE
    }

    /**
     * Always returns "com.peldelia.doorbell." because varient is fixed to "HiLink", which never
     * equals "peldelia" once both are upper-cased. The flavor manager is not consulted here, unlike
     * getPackageName(), which gives "com.peldelia.plugin" under the HiLink flavor.
     */
    public static String getPackageNameDot() {
        // 构建渠道名
        String varient = "HiLink";
        // Starts empty, but one of the two branches below always replaces it before the return.
        String packageNameDot = "";
        if (varient.toUpperCase().equals("peldelia".toUpperCase())) {
            packageNameDot = "com.peldelia.plugin" + ".";
        } else {
            packageNameDot = "com.peldelia.doorbell" + ".";
        }
        return packageNameDot;
    }

    /**
     * Only the HiLink flavor yields "com.peldelia.plugin"; every other flavor falls through to
     * "com.peldelia.doorbell".
     */
    public static String getPackageName() {
        String packageName = "";
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            packageName = "com.peldelia.plugin";
        } else {
            packageName = "com.peldelia.doorbell";
        }
        return packageName;
    }

    /**
     * Android process name in package:process form, using the same flavor test as
     * getPackageName(), e.g. "com.peldelia.plugin:main" under HiLink.
     */
    public static String getPackageNameMain() {
        String packageNameMain = "";
        // Keep this test in step with getPackageName(): the part before the colon must equal the
        // name that method returns for the same flavor.
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            packageNameMain = "com.peldelia.plugin:main";
        } else {
            packageNameMain = "com.peldelia.doorbell:main";
        }
        return packageNameMain;
    }
}
