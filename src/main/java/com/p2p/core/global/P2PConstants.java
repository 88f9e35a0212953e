/*
 * Defines the numeric and string codes that the rest of the program uses for P2P device messaging,
 * grouped by topic into nested static classes: message section IDs, remote message types, command
 * words with their request and reply options, error IDs per module, call and hangup results, audio
 * format codes and initial surface sizes. Nothing here runs; there are no methods and no instance
 * state, so callers simply read the fields. Every value is a compile-time constant except the
 * non-final MsgSection fields, which are plain shared statics. Many groups reuse small integers
 * such as 0 to 6, so a code means something only together with the group it was read from.
 */
package com.p2p.core.global;

/**
 * Only a namespace. Each member is a nested static class holding int, byte or String codes,
 * reached as P2PConstants.Group.NAME, and the outer class carries no fields of its own.
 */
public class P2PConstants {

    public static class SystemMessgeType {
        /**
         * The only system message type in this group, so any other value arriving in that role has
         * no name here.
         */
        public static final int MALL_NEW = 1;
    }


    /**
     * 报警类型
     */
    public static class HiLinkP2PAlarmType {

        /**
         * The four alarm types run contiguously from 0 to 3, so a value outside 0..3 matches none
         * of them.
         */
        public static final int P2P_ALARM_TYPE_MOTION_DETECT = 0;

        public static final int P2P_ALARM_TYPE_HUMAN_DETECT = 1;

        public static final int P2P_ALARM_TYPE_STAY_ALARM = 2;

        public static final int P2P_ALARM_TYPE_EMPTY_NEST_TYPE = 3;

    }

    /**
     * Result of a sent message. 0 is the only code meaning the send went through and a reply came
     * back; each nonzero code names a distinct failure. RemoteMsgAckResult repeats the same names
     * with the same values 0..6, so either group decodes the same number to the same outcome.
     */
    public static class ACK_RET_RESULT_CODE {
        public static final int MESG_ERROR_NONE = 0;         //发送成功，并且收到回复
        public static final int MESG_ERROR_PASSWORD_FAIL = 1;    //密码错误
        public static final int MESG_ERROR_TIMEOUT = 2;        //回复超时
        public static final int MESG_IOS_PUSH_ERROR = 3;     //ios推送失败
        public static final int MESG_ERROR_NO_RIGHT = 4;     //没有权限
        public static final int MESG_ERROR_SEND_FAILED = 5;       //发送失败
        public static final int MESG_ERROR_DEV_OFFLINE = 6;       //设备不在线
    }



    /**
     * 键值基准值
     */
    public static class MsgSection {
        /**
         * Unlike NEW_MODE_MIN_MSG_ID, these section IDs are declared without final, so they are
         * not compile-time constants: they cannot be used as case labels in a switch statement,
         * and they are read from the class at run time rather than inlined into the code that uses
         * them. Every value in this class is a multiple of 1000.
         */
        public static int MSG_ID_SETTING_DEVICE_TIME = 1000;
        public static int MSG_ID_GETTING_DEVICE_TIME = 2000;
        public static int MSG_ID_GETTING_NPC_SETTINGS = 3000;
        public static int MSG_ID_SET_REMOTE_DEFENCE = 4000;
        public static int MSG_ID_SET_REMOTE_RECORD = 5000;
        public static int MSG_ID_SETTING_NPC_SETTINGS_VIDEO_FORMAT = 6000;
        public static int MSG_ID_SETTING_NPC_SETTINGS_VIDEO_VOLUME = 7000;
        public static int MSG_ID_SETTING_NPC_SETTINGS_BUZZER = 8000;
        public static int MSG_ID_SETTING_NPC_SETTINGS_MOTION = 9000;
        /**
         * Declaration order is not numeric order: this 150000 sits between 9000 and 10000, so the
         * next free ID cannot be found by adding 1000 to the previous line.
         */
        public static int MSG_ID_SETTING_NPC_SETTINGS_MOTION_SENS = 150000;
        public static int MSG_ID_SETTING_NPC_SETTINGS_RECORD_TYPE = 10000;
        public static int MSG_ID_SETTING_NPC_SETTINGS_RECORD_TIME = 11000;
        public static int MSG_ID_SETTING_NPC_SETTINGS_RECORD_PLAN_TIME = 12000;
        public static int MSG_ID_SETTING_NPC_SETTINGS_NET_TYPE = 13000;
        //设置邮箱
        public static int MSG_ID_SETTING_ALARM_EMAIL = 14000;
        public static int MSG_ID_GETTING_ALARM_EMAIL = 15000;

        //设置重置密码
        public static int MSG_ID_SETTING_ALARM_BIND_ID = 16000;
        public static int MSG_ID_GETTING_ALARM_BIND_ID = 17000;

        //设置初始密码
        public static int MSG_ID_SETTING_INIT_PASSWORD = 18000;
        public static int MSG_ID_SETTING_DEVICE_PASSWORD = 19000;
        public static int MSG_ID_CHECK_DEVICE_PASSWORD = 20000;

        //设置防区
        public static int MSG_ID_SETTING_DEFENCEAREA = 21000;
        public static int MSG_ID_GETTING_DEFENCEAREA = 22000;
        public static int MSG_ID_SETTING_WIFI = 23000;
        public static int MSG_ID_GETTING_WIFI_LIST = 24000;
        public static int MSG_ID_GETTING_RECORD_FILE_LIST = 25000;
        public static int MSG_ID_SEND_MESSAGE = 26000;
        public static int MSG_ID_SEND_CUSTOM_CMD = 27000;

        //设备升级
        public static int MSG_ID_CHECK_DEVICE_UPDATE = 28000;
        public static int MSG_ID_CANCEL_DEVICE_UPDATE = 29000;
        public static int MSG_ID_DO_DEVICE_UPDATE = 30000;
        public static int MSG_ID_GET_DEFENCE_STATE = 31000;


        //设备版本
        public static int MSG_ID_GET_DEVICE_VERSION = 32000;

        public static int MSG_ID_CLEAR_DEFENCE_GROUP = 33000;

        // 自定义 SET/GET CMD
        public static int SET_USER_DEFINE_MESG = 62000;

        /**
         * The only final field in this class, so it is a compile-time constant and is inlined
         * wherever it is used. At 215000 it is larger than every other section value here, the
         * next highest being 214000.
         */
        public static final int NEW_MODE_MIN_MSG_ID = 215000;
        /**
         * 64000 falls inside the low block that otherwise runs from 1000 to 62000 in the
         * declarations above and below it.
         */
        public static int MESG_TYPE_SET_AP_MODE_CHANGE = 64000;


        // 主机设备功能通知类
        public static int MESG_ID_DEVICE_INFO = 169000;

        // 主机网络状态通知类
        public static int MESG_ID_NETWORK_INFO = 170000;


        /**
         * The 34000 to 40000 run below is declared together and is contiguous, one value per 1000
         * from 34000 up to 40000.
         */
        public static int MESG_ID_STTING_PIC_REVERSE = 34000;      //获取或设置画面翻转
        public static int MESG_ID_STTING_IR_ALARM_EN = 35000;      //获取或设置IR 报警开关

        //声光报警
        public static int MESG_GET_LAMP = 61000;      //获取
        /**
         * This pair does not follow the get-then-set order seen elsewhere: the get ID is 61000 and
         * the set ID is 60000, one step lower.
         */
        public static int MESG_SET_LAMP = 60000;      //端口设置参数


        public static int MESG_STTING_ID_EXTLINE_ALARM_IN_EN = 36000;  //获取或设置外部触发报警使能
        public static int MESG_STTING_ID_EXTLINE_ALARM_OUT_EN = 37000;
        public static int MESG_STTING_ID_SECUPGDEV = 38000;            //获取或设置安全升级设备使能
        public static int MESG_STTING_ID_GUEST_PASSWD = 39000;         //次级密码设置
        /**
         * A separate time zone ID from the 183000 and 184000 pair declared further down; the two
         * belong to different ranges.
         */
        public static int MESG_STTING_ID_TIMEZONE = 40000; //设置时区

        //预览抓拍
        public static int MESG_ID_AUTO_SNAPSHOT_SWITCH = 140000; //抓拍开关

        //设置是否要有前置录像
        public static int MESG_SET_PRE_RECORD = 45000;  //前置录像

        /**
         * 55000 sits between the 45000 and 60000 values declared around it.
         */
        public static int MESG_SET_SYSTEM_MESSAGE_INDEX = 55000;// 设置系统消息索引

        /**
         * The IRLED pair follows the common pattern: set is get plus 1000, 153000 then 154000.
         */
        public static int MESG_GET_IRLED = 153000;    //获取IRLED状态
        public static int MESG_SET_IRLED = 154000;    //设置IRLED状态


        //LED灯设置
        public static int MESG_SET_LEDSTATUS = 157000;

        /**
         * 158000 comes right after 157000 above, but the values from 159000 to 160000 are not
         * declared anywhere in this class.
         */
        public static int MESG_SET_AP_RESTART = 158000;//AP重启

        // 设备属性获取
        public static int MESG_GET_DEVICE_ATTRIBUTE = 165000;
        // 设备属性设置
        public static int MESG_SET_DEVICE_ATTRIBUTE = 161000;
        // 锁门设置
        public static int MESG_SET_LOCK_CTRL = 164000;
        // TF卡格式化
        public static int MESG_SET_FORMAT_SD_CARD = 163000;
        // 获取SD卡信息
        public static int MESG_GET_SD_CARD_INFO = 162000;
        // 设备固件升级
        public static int MESG_SET_DEVICE_FIRMWARE_UPGRADE = 166000;
        // 设备获取WIFI连接AP热点列表
        public static int MESG_GET_DEVICE_WIFI_LIST = 167000;
        // 设备连接或删除WIFI热点
        public static int MESG_SET_DEVICE_WIFI = 168000;
        public static int MESG_GET_WIFI_SIGNAL_LEVEL = 170000;       //获取wifi信号接收强度
        public static int MESG_DETECT_RESPONSE = 169000;
        public static int MESG_ID_GET_HUMAN_MOVE_EN = 171000; // 获取人体移动侦测使能
        /**
         * 135000 is declared in the middle of the 17xxxx run, so scanning neighbouring lines does
         * not show the numeric neighbourhood of an ID.
         */
        public static int MESG_SET_DEFENCE_SWITCH = 135000; //设置防区开关控制
        public static int MESG_CANCEL_DEFENSE = 171000;
        public static int MESG_ID_SET_HUMAN_MOVE_EN = 172000; // 设置人体移动侦测使能
        public static int MESG_FLOOD_LIGHT_CTRL = 172000;    //泛光灯控制
        public static int MESG_ID_GET_VIDEO_MOVE_EN = 173000; // 获取 视频移动侦测使能
        public static int MESG_PLAY_ALARM_SOUNDS = 173000;  //播放报警音效
        public static int MESG_ID_SET_VIDEO_MOVE_EN = 174000; // 设置 视频移动侦测使能
        public static int MESG_GET_ALARM_SOUNDS_LIST = 174000;        //获取报警音效列表
        public static int MESG_ID_GET_BABY_CRY_EN = 175000;
        public static int MESG_GET_FLOOD_LIGHT_STATUS = 175000;   //获取感应灯的安防状态
        public static int MESG_ID_SET_BABY_CRY_EN = 176000;
        /**
         * From here to MESG_ID_SET_MSG_PUSH_EN each get and set pair is consecutive: for example
         * get 177000 and set 178000, so the set ID equals the get ID plus 1000.
         */
        public static int MESG_ID_GET_MOVE_TRACK_EN = 177000;
        public static int MESG_ID_SET_MOVE_TRACK_EN = 178000;
        public static int MESG_ID_GET_CLOUD_PUSH_TIME = 179000;
        public static int MESG_ID_SET_CLOUD_PUSH_TIME = 180000;
        public static int MESG_ID_GET_MSG_PUSH_EN = 181000;
        public static int MESG_ID_SET_MSG_PUSH_EN = 182000;

        /**
         * 205000 is declared ahead of the 183000 to 197000 block, again out of numeric order.
         */
        public static int MESG_ID_REBOOT_DEVICE = 205000;     //重启

        /**
         * Time zone get and set follow the same plus 1000 pairing, 183000 then 184000.
         */
        public static int MESG_ID_GET_TIME_ZONE = 183000;
        public static int MESG_ID_SET_TIME_ZONE = 184000;

        /**
         * The IR control pair, 185000 and 186000, keeps set equal to get plus 1000.
         */
        public static int MESG_ID_GET_IR_CTL = 185000; // 获取（补光灯）IRCUT双滤光片（红外灯）IRLED
        public static int MESG_ID_SET_IR_CTL = 186000; // 设置（补光灯）IRCUT双滤光片（红外灯）IRLED

        public static int MESG_ID_GET_PIC_REVERSAL_EN = 187000; // 画面翻转
        public static int MESG_ID_SET_PIC_REVERSAL_EN = 188000;

        /**
         * Recording and clarity pairs continue the same step: 189000 and 190000, then 191000 and
         * 192000.
         */
        public static int MESG_ID_GET_RECORD_EN = 189000; // 录像使能
        public static int MESG_ID_SET_RECORD_EN = 190000;
        public static int MESG_ID_GET_VIDEO_CLARITY = 191000; // 视频清晰度
        public static int MESG_ID_SET_VIDEO_CLARITY = 192000;

        public static int MESG_ID_GET_GUIDE_LED_EN = 193000;      //获取加密LED灯
        public static int MESG_ID_SET_GUIDE_LED_EN = 194000;      //设置加密LED灯

        /**
         * 195000 has no matching set value; 196000 and 197000 that follow form their own get and
         * set pair.
         */
        public static int MESG_ID_PTZ_CHECK_EN = 195000;      //云台位置核查
        public static int MESG_ID_GET_STAR_MODE_EN = 196000;      //获取星光模式
        public static int MESG_ID_SET_STAR_MODE_EN = 197000;      //设置星光模式

        //新增空巢老人设备
        public static int MESG_ID_GET_SETTING_HOME_ATTR = 198000;   //获取空巢老人识别检测使能
        /**
         * The three 198000 to 200000 values are consecutive get IDs with no set counterparts
         * declared in this class.
         */
        public static int MESG_ID_GET_HOUSE_KEEP_ATTR = 199000;     //获取家务助手使能
        public static int MESG_ID_GET_FRAME_HOMe_ATTR = 200000;     //get相框使能

        public static int MESG_ID_SET_IS_AGREE_UPDATE_DEVICE = 201000;   //是否同意升级设备

        public static int MESG_ID_RUN_TO_PRESET_NUM = 202000;   //运行到预置位点
        public static int MESG_ID_GET_CURRENT_PTZ_POS = 203000;   //获取当前云台位置
        /**
         * 147000 belongs numerically with the fisheye block further down, not with the 2xx000
         * values around it.
         */
        public static int MESG_ID_FISHEYE_SET_SENSOR_PREPOINT = 147000;//设置鱼眼定位灯

        /**
         * 204000, 206000 and 207000 leave 205000 to the reboot ID declared above.
         */
        public static int MESG_ID_SETTING_DVKIT_STATUS = 204000;   //dvkit 设备上下线
        public static int MESG_ID_EMPTY_NEST_GUARD = 206000;  //空巢守护开关

        public static int MESG_ID_STAY_ALARM_STATUS = 207000;   //是否打开二次报警


        //获取闪光报警灯的状态
        public static int MESG_GET_LED_STATE = 145000;
        //设置闪光报警灯的状态
        public static int MESG_SET_LED_STATE = 146000;

        //鱼眼设置规避生物信号
        public static int MSG_ID_FISHEYE_SETTING_WORKMODE_DEFULT = 101000; //注册成功后设置模式
        /**
         * The fisheye block below fills 101000 to 128000 with one value per step of 1000, without
         * gaps but not in declaration order.
         */
        public static int MSG_ID_FISHEYE_SETTING_IPC_WORKMODE = 102000; //设置主机模式
        public static int MSG_ID_FISHEYE_SETTING_SENSOR_WORKMODE = 103000; //设置摄像头工作模式
        public static int MSG_ID_FISHEYE_SETTING_SCHEDULE_WORKMODE = 104000; //设置定时任务
        public static int MSG_ID_FISHEYE_DELETE_SCHEDULE = 105000; //删除定时任务
        public static int MSG_ID_FISHEYE_GET_CURRENTWORKMODE = 106000; //查询当前工作模式

        public static int MSG_ID_FISHEYE_GET_SENSORWORKMODE = 107000; //查询摄像头工作模式
        public static int MSG_ID_FISHEYE_WORKMODE_SCHEDULE = 108000; //查询定时任务
        public static int MSG_ID_FISHEYE_SETTING_ALL_SENSOR_SWITCH = 109000; //打开或关闭网关下所有鱼眼摄像头定位
        public static int MSG_ID_FISHEYE_GET_ALL_SENSOR_SWITCH = 110000; //查询网关摄像头定位状态
        /**
         * Another reversed pair: the low-voltage interval get is 112000 while the set is 111000.
         */
        public static int MSG_ID_FISHEYE_GET_LOW_VOL_TIMEINTERVAL = 112000; //查询低电事件内隔时间
        public static int MSG_ID_FISHEYE_SET_LOW_VOL_TIMEINTERVAL = 111000; //设置低电事件内隔时间
        public static int MSG_ID_FISHEYE_DELETE_ONE_CONTROLER = 113000;  //删除一个主机设备
        public static int MSG_ID_FISHEYE_DELETE_ONE_SENSOR = 114000;  //删除一个摄像头
        public static int MSG_ID_FISHEYE_CHANGE_CONTROLER_NAME = 115000;  //修改主机名
        public static int MSG_ID_FISHEYE_CHANGE_SENSOR_NAME = 116000;  //修改摄像头名
        public static int MSG_ID_FISHEYE_INTO_LEARN_STATE = 117000;  //进入学习状态
        public static int MSG_ID_FISHEYE_TURN_SENSOR = 118000;  //转动摄像头
        public static int MSG_ID_FISHEYE_SHARE_TO_MEMBER = 119000;  //分享给成员
        public static int MSG_ID_FISHEYE_GOT_SHARE_MESG = 120000;  //收到分享信息
        public static int MSG_ID_FISHEYE_DEV_RECV_MEMBER_FEEDBACK = 121000;  //设备应答成员体
        public static int MSG_ID_FISHEYE_ADMIN_DELETE_ONE_MEMBER = 122000;  //管理员删除某个成员体
        public static int MSG_ID_FISHEYE_DELETE_DEV = 123000;  //删除门铃
        public static int MSG_ID_FISHEYE_GET_MEMBER_LIST = 124000;  //查询拥有此门铃的成员
        public static int MSG_ID_FISHEYE_SET_SPECIAL_ALARM = 125000;
        public static int MSG_ID_FISHEYE_GET_ALL_SPECIAL_ALARM = 126000;  //某机构发起的长时间报警事件
        public static int MSG_ID_FISHEYE_GET_LAMP_STATE = 127000;  //查询声光报警当前状态
        public static int MSG_ID_FISHEYE_KEEP_CLIENT_STATE = 128000;  //app一直监听摄像机状态
        /**
         * 129000 continues the fisheye block numerically, one step after 128000.
         */
        public static int MESG_ID_TYPE_QRCODE_LEARN_CODE = 129000;

        /**
         * These three are declared out of order; numerically wake-up is 212000, indicator get
         * 213000 and indicator set 214000, all just below NEW_MODE_MIN_MSG_ID.
         */
        public static int MESG_GET_INDICATOR_LIGHT = 213000;
        public static int MESG_ID_WAKE_UP_DEVICE = 212000;
        public static int MESG_SET_INDICATOR_LIGHT = 214000;
    }

    /**
     * 控制命令字
     */
    public static class UserDataCMD {
        /**
         * user define for process ctl message
         */
        public static final int USR_CMD_PTZ_CTL = 0;
        /**
         * Command words for user data. 0 to 3 cover PTZ, video, audio and playback control,
         * TF_STATE and USR_CMD_MAX_NS sit at 10 and 12, and USR_CMD_NET_DETECT is -128, the
         * smallest value a Java byte can hold, so every code here fits in a signed byte.
         */
        public static final int USR_CMD_VIDEO_CTL = 1;
        /**
         * user define for process audio msg
         */
        public static final int USR_CMD_AUDIO_CTL = 2;
        /**
         * user define for process playback cmd
         */
        public static final int USR_CMD_PLAYBACK_CTL = 3;
        /**
         * user define for process curent user data cmd
         */
        public static final int USR_CMD_CURRENT_USERS_NS = 3;
        /**
         * user define for process tf card info
         */
        public static final int TF_STATE = 10;

        /**
         * user define for process curent user data cmd
         */
        public static final int USR_CMD_MAX_NS = 12;
        /**
         * user define for process net detection
         */
        public static final int USR_CMD_NET_DETECT = -128;

        public static class AudioOption {
            /**
             * Requests and their replies alternate: each request is even and its reply is the
             * request plus 1, so open 0 answers with 1 and close 2 answers with 3.
             */
            public static final int USR_CMD_OPTION_AUDIO_TALK_OPEN = 0;
            public static final int USR_CMD_OPTION_AUDIO_TALK_OPEN_RET = 1;
            public static final int USR_CMD_OPTION_AUDIO_TALK_CLOSE = 2;
            public static final int USR_CMD_OPTION_AUDIO_TALK_CLOSE_RET = 3;
        }
    }

    /**
     * 回放控制
     */
    public static class PlaybackCTLOption {
        /**
         * After NONE at 0, each playback request is odd and its reply is the request plus 1: seek
         * 1 gets 2, play 3 gets 4, pause 5 gets 6, fast forward 7 gets 8.
         */
        public static final int USR_CMD_OPTION_PLAYBACK_NONE = 0;
        public static final int USR_CMD_OPTION_PLAYBACK_SEEK = 1;
        public static final int USR_CMD_OPTION_PLAYBACK_SEEK_RET = 2;
        public static final int USR_CMD_OPTION_PLAYBACK_PLAY = 3;
        public static final int USR_CMD_OPTION_PLAYBACK_PLAY_RET = 4;
        public static final int USR_CMD_OPTION_PLAYBACK_PAUSE = 5;
        public static final int USR_CMD_OPTION_PLAYBACK_PAUSE_RET = 6;
        public static final int USR_CMD_OPTION_PLAYBACK_FAST_FORWARD = 7;
        public static final int USR_CMD_OPTION_PLAYBACK_FAST_FORWARD_RET = 8;
    }

    /**
     * Session types 0 to 4 are contiguous and each names one kind of connection.
     */
    public static class P2P_TYPE {
        // 呼叫
        public static final int P2P_TYPE_CALL = 0;
        // 监控
        public static final int P2P_TYPE_MONITOR = 1;
        // 回放
        public static final int P2P_TYPE_PLAYBACK = 2;
        // rtsp方式接收数据
        public static final int P2P_TYPE_TYPE_RTSP = 3;
        // 多窗口监控
        public static final int P2P_TYPE_TYPE_MULTI_MONITOR = 4;
    }

    public static class P2P_WINDOW {

        public static class Action {
            /**
             * Both operands are string literals, so the concatenation is folded into a single
             * constant string at compile time and the field can be used wherever a constant
             * expression is required.
             */
            public static final String P2P_WINDOW_READY_TO_START = "com.peldelia.doorbell" + ".P2P_WINDOW_READY_TO_START";
        }

        /**
         * The initial surface is 320 by 240, a 4:3 ratio; changing one side without the other
         * changes that ratio.
         */
        public static final int P2P_SURFACE_START_PLAYING_HEIGHT = 240;
        public static final int P2P_SURFACE_START_PLAYING_WIDTH = 320;
    }

    public static class P2P_CALL {
        public static class CALL_RESULT {
            /**
             * 0 means the call to the phone number was placed; 1 reports a badly formatted number.
             */
            public static final int CALL_SUCCESS = 0; //呼叫，电话号码成功。
            public static final int CALL_PHONE_FORMAT_ERROR = 1; //电话号码格式错误
        }
    }

    public static class P2P_SETTING {
        /**
         * The two defence area operations, learn and clear, are told apart only by 0 and 1.
         */
        public static final int DEFENCE_AREA_TYPE_LEARN = 0;
        public static final int DEFENCE_AREA_TYPE_CLEAR = 1;


        public static class SETTING_TYPE {

            /**
             * Setting type codes are not contiguous and skip several numbers between 0 and 51, so
             * a missing number in this list is not proof that the value is free across the
             * protocol.
             */
            public static final int SETTING_REMOTE_DEFENCE = 0;

            public static final int SETTING_BUZZER = 1;

            public static final int SETTING_MOTION_DECT = 2;

            public static final int SETTING_RECORD_TYPE = 3;

            public static final int SETTING_REMOTE_RECORD = 4;

            public static final int SETTING_RECORD_PLAN_TIME = 5;

            public static final int SETTING_VIDEO_FORMAT = 8;

            public static final int SETTING_DEVICE_PWD = 9;

            public static final int SETTING_ALARM_ID = 10;

            public static final int SETTING_RECORD_TIME = 11;

            public static final int SETTING_NET_TYPE = 13;

            public static final int SETTING_VOLUME = 14;

            public static final int SETTING_ID_SECUPGDEV = 16;

            public static final int SETTING_ID_IR_ALARM_EN = 17;

            public static final int SETTING_ID_EXTLINE_ALARM_IN_EN = 18;

            public static final int SETTING_ID_EXTLINE_ALARM_OUT_EN = 19;

            public static final int SETTING_ID_TIMEZONE = 20;

            public static final int SETTING_ID_GUEST_PASSWD = 21;

            /**
             * Declared out of numeric order: 25 comes before 24 here.
             */
            public static final int SETTING_ID_PRERECORD = 25;

            public static final int SETTING_IMAGE_REVERSE = 24; // 图像翻转

            /**
             * The same inversion again: 28 is declared before 27.
             */
            public static final int STTING_ID_MOTION_SENS = 28;   //侦测灵敏度

            public static final int STTING_ID_GET_AUDIO_DEVICE_TYPE = 27;  //获取音频设备类型

            public static final int SETTING_ID_LAMP = 34;

            //1.获取预置位置和巡航路线
            public static final int SETTING_ID_GET_PRESET_POS_SUPPORT2 = 36;//1.获取预置位置和巡航路线

            //2.访客密码和参数
            public static final int SETTING_ID_VISITORPWD = 37;

            //3.F和PTZ控制
            public static final int SETTING_ID_FOCUS_ZOOM = 38;

            //4.设置wifi工作方式
            public static final int SETTING_ID_SET_WIFI_WORK_MODE = 39;


            //5.是否支持AP 模式
            public static final int SETTING_ID_CHECK_AP_MODE_SURPPORT = 40;

            //6.获取设备类型
            public static final int SETTING_ID_DEVICE_TYPE = 41;

            //get鱼眼设备安装方式
            public static final int SETTING_ID_FISHEYE_INSTALL_POS = 42;

            /**
             * From 43 onward the codes run 43, 44, 45, 46, 48, 49, 50, 51, skipping 47.
             */
            public static final int SETTING_DEFENCE_SWITCH = 43; //设置防区开关控制

            //光控开关
            public static final int SETTING_LIGHTCONTROL = 44;

            //设置自动抓拍功能
            public static final int SETTING_AUTO_SNAPSHOT = 45;
            //获取预置位置和巡航路线
            public static final int SETTING_ID_GET_PRESET_POS_SUPPORT = 46;//获取预置位置巡航路线

            //获取LED灯的个数和类型
            public static final int SETTING_ID_GET_IRLED_SUPPORT = 48;//获取LED灯的数量和类型
            //选择LED灯的类型
            public static final int SETTING_ID_SELECT_LED_TYPE = 49;//选择LED灯的类型
            //AP重启
            public static final int SETTING_ID_SET_AP_RESTART = 50; // AP重启
            //设置防区类型
            public static final int SETTING_ID_DEFENCE_FRAG = 51;
        }
    }

    public static class ZOOM {
        /**
         * Declared as byte, so these values can be stored into a byte array or byte field without
         * a cast.
         */
        public static final byte ZOOM_BIG = 5;
        public static final byte ZOOM_SMALL = 21;
    }

    /**
     信令控制字段，校验
     */
    public static class RemoteMsg {

        public static class RemoteMsgType {
            /**
             * Remote message types start at 65536, which is 0x10000, so they lie just above the
             * range of an unsigned 16-bit value and do not overlap the smaller section or error
             * codes. Most of them run from 65536 to 65565, but they are declared out of order.
             */
            public static final int MESG_TYPE_GET_SETTING = 65536;          //远程获取
            public static final int MESG_TYPE_SET_SETTING = 65537;          //远程设置
            public static final int MESG_TYPE_RESET = 65538;          //远程复位
            public static final int MESG_TYPE_REBOOT = 65539;          //远程重启
            public static final int MESG_TYPE_WHITE_LIGHT_CTRL = 65540;          //远程白光控制
            public static final int MESG_TYPE_SET_LANGUAGE = 65542;          //远程语言环境设置
            public static final int MESG_TYPE_P2P_TRANSACTION = 65544;  //连接UDP建立P2P通知
            public static final int MESG_TYPE_GET_RECORD_EXSIT_INFO = 65545;        //远程获取录像是否存在
            public static final int MESG_TYPE_GET_RECORD_DETAIL_INFO = 65546;       //远程获取录像详细信息
            public static final int MESG_TYPE_GET_SDCARD_INFO = 65547;          //远程获取sd卡信息
            public static final int MESG_TYPE_FORMAT_SDCARD = 65548;          //格式化sd卡
            public static final int MESG_TYPE_LOCK_CTRL = 65549;          //远程锁控制
            public static final int MESG_TYPE_RF_SENSOR = 65550;
            public static final int MESG_TYPE_GET_WIFI_LIST = 65551;   //得到路由器支持的WIFI加密列表
            public static final int MESG_TYPE_SET_WIFI_INFO = 65552;   //设置WIFI信息
            public static final int MESG_TYPE_GET_WIFI_SIGNAL_LEVEL = 65556;        //获得WIFI信号强度
            public static final int MESG_TYPE_DETECT_RESPONSE = 65555;        //获得修改推送入口
            public static final int MESG_TYPE_PTZ_CHECK = 65555;



            /**
             * 65553 and 65554 are declared after 65555 and 65556, so read by value rather than by
             * position.
             */
            public static final int MESG_TYPE_UPGRADE_FIRMWARE = 65554;        //远程升级固件  输入升级信息
            public static final int MESG_TYPE_UNBIND_DEVICE = 65553;        //远程解绑信息

            public static final int MESG_TYPE_ALARMDET_ALARM_SILENT = 65543;               //报警开关，动测和红外各算一项
            public static final int MESG_TYPE_FLOOD_LIGHT_CTRL = 65558;            //远程泛光灯控制
            public static final int MESG_TYPE_GET_FLOOD_LIGHT_STATUS = 65561;            //获取泛光灯控制
            public static final int MESG_TYPE_PLAY_ALARM_SOUNDS = 65559;            //播放报警音频
            public static final int MESG_TYPE_GET_ALARM_SOUNDS_LIST = 65560;            //获取报警音效列表
            public static final int MESG_TYPE_GET_CURRENT_PTZ_POS = 65559;            //获取当前云台位置
            public static final int MESG_TYPE_RUN_TO_PRESET_NUM = 65558;            //运行到预置位点
            public static final int MESG_TYPE_CANCEL_DEFENSE = 65557;            //取消防区（取消报警
            public static final int MESG_TYPE_MAIN_SYSTEM_RESTORE_CONFIRM = 65557;          //确认主机恢复出厂设置
            public static final int MESG_TYPE_MAIN_SYSTEM_RESTORE = 65556;          //主机恢复出厂设置

            public static final int MESG_TYPE_NOTIFY_DEV_RESET = 65560;                         //计算器通知门铃重启

            /**
             * The last three types, 65563 to 65565, are consecutive.
             */
            public static final int MESG_TYPE_WAKE_UP_DEVICE = 65563;    //wake up device alarm

            public static final int MESG_TYPE_GET_INDICATOR_LIGHT = 65564;   //get指示灯控制

            public static final int MESG_TYPE_SET_INDICATOR_LIGHT = 65565;   //set指示灯控制

            /**
             * -1 lies outside every other range in this class, so it can never equal a real
             * message type.
             */
            public static final int MESG_TYPE_END = -1;             //无用，保证对齐

            /**
             * 4101 is the only type below the 65536 block, so a check such as value >= 65536 would
             * not match it.
             */
            public static final int MESG_TYPE_SET_CONN_ENV = 4101;//设置测试环境
        }

        //扩展坞 设备二维码配网
        public static class ERROR_ID_WLAN {
            /**
             * Wi-Fi setup results run 0 to 9. 0 is reserved rather than a success code, and the
             * connection failures 5 to 9 come after the request validation errors 1 to 4.
             */
            public static final int ERROR_WLAN_RESERVED = 0;
            public static final int ERROR_WLAN_INVALIDE_OPT = 1;
            public static final int ERROR_WLAN_INVALIDE_PSWD = 2; // 无效密码
            public static final int ERROR_WLAN_INVALIDE_ENC_TYPE = 3; // 无效加密类型（无加密暂不支持）
            public static final int ERROR_WLAN_MEM_ERROR = 4; //内存错误
            public static final int ERROR_WLAN_CONN_ERROR_NO_NETWORK = 5;  // 没有网络
            public static final int ERROR_WLAN_CONN_ERROR_CONN_FAIL = 6; // 连接失败(STA已打开，连接不上，超时)
            public static final int ERROR_WLAN_CONN_ERROR_WRONG_PASSWORD = 7; // 密码错误（连接不上，密码错误）
            public static final int ERROR_WLAN_CONN_ERROR_DHCP_FAIL = 8; // Dhcp请求IP失败（或没有DHCp服务器 或只是当前失败）
            public static final int ERROR_WLAN_CONN_ERROR_UNKNOWN = 9; //未知请求错误
        }

        /**
         * 包含升级错误ID
         */
        public static class ERROR_UPGRADE_ID {
            // 服务升级错误ID预留定义
            public static final int ERROR_UPGRADE_ID_RESERVE = 0;
            /**
             * Upgrade errors run contiguously from 0 to 17, with 0 kept as a reserved ID rather
             * than a success.
             */
            public static final int ERROR_UPGRADE_ID_MALLOC_FAIL = 1;
            public static final int ERROR_UPGRADE_ID_SIZE_EXCEED_LIMIT = 2; // 超过了升级包的限制大小
            public static final int ERROR_UPGRADE_ID_IS_UPGRADING = 3; // 正在升级，不重复升级
            public static final int ERROR_UPGRADE_ID_INVALID_URL = 4; // 无效URL
            public static final int ERROR_UPGRADE_ID_CONNECT_SERVER_FAIL = 5; // 连接升级服务器失败
            public static final int ERROR_UPGRADE_ID_GET_FILE_FAIL = 6; // 下载升级包失败
            public static final int ERROR_UPGRADE_ID_INTER_ERROR = 7; // 内部处理错误
            public static final int ERROR_UPGRADE_ID_VER_NOT_SUITABLE = 8; // PID不匹配
            public static final int ERROR_UPGRADE_ID_LATEST_VERSION = 9; // 已经是最新版本了
            public static final int ERROR_UPGRADE_ID_GET_DOWNLOAD_URL_FAILED = 10; // 获取升级下载url失败
            public static final int ERROR_UPGRADE_ID_DOWNLOAD_FILE_FAILED = 11; // 下载升级文件失败
            public static final int ERROR_UPGRADE_ID_FW_INSTALL_FAILED = 12; // 固件安装失败
            public static final int ERROR_UPGRADE_ID_INVALID_FILE_LEN = 13; // 文件长度错误
            public static final int ERROR_UPGRADE_ID_FILE_CRC_ERROR = 14; //文件crc错误
            public static final int ERROR_UPGRADE_ID_FILE_MD5_ERROR = 15; //文件md5错误
            public static final int ERROR_UPGRADE_ID_LOW_POWER = 16; //升级时电池电量过低
            public static final int ERROR_UPGRADE_ID_HAD_ENTER_PLAN_QUEUE = 17; // 该设备已经加入升级购查询所排队队列
        }

        /**
         * 音频的ERROR_ID,目前分为：对讲，语音，
         */
        public static class ErrorAudioID {
            /**
             * Only two audio errors are defined, both for the talk channel: opening when it is
             * already open and closing when it is not open.
             */
            public static final int ERROR_ID_AUDIO_RESERVE = 0;
            public static final int ERROR_AUDIO_OPEN_TALK_ALREADY_OPEN = 1;
            public static final int ERROR_AUDIO_CLOSE_TALK_NOT_OPEN = 2;
        }

        /**
         * 包含视频录制错误ID.
         */
        public static class ErrorRecordID {
            /**
             * The record module defines just one error beyond the reserved 0.
             */
            public static final int RESERVE = 0;
            public static final int INVALID_PARAM = 1;
        }

        /**
         * 记录回放ID
         */
        public static class ErrorPlaybackID {
            /**
             * Playback errors run from 0 to 8, and the last two names share 8, so the value alone
             * does not tell which of them was meant.
             */
            public static final int ERROR_PLAYBACK_ID_RESERVE = 0;
            public static final int ERROR_PLAYBACK_INVALID_PARAM = 1;
            public static final int ERROR_PLAYBACK_SEEK_MISMATCH_FILE = 2;
            public static final int ERROR_PLAYBACK_ID_FILE_USING = 3;
            public static final int ERROR_PLAYBACK_ID_TIME_OVERFLOW = 4;
            public static final int ERROR_PLAYBACK_SEARCH_NO_SD_SPACE = 5;
            public static final int ERROR_PLAYBACK_SEARCH_NO_SD_EXIST = 6;
            public static final int ERROR_PLAYBACK_SEARCH_NO_RECORD = 7;
            public static final int ERROR_PLAYBACK_SDCARD_INVALID_FORMAT = 8; //不支持的sd卡格式
            public static final int ERROR_PLAYBACK_SD_NOT_SUPPORT = 8;
        }

        /**
         * TF卡 错误
         */
        public static class ErrorSDCardID {
            /**
             * Storage card errors run 0 to 5; 2 is given two names, so both describe the same
             * reported value.
             */
            public static final int RESERVE = 0;
            public static final int NO_EXIST = 1; // 不存在
            public static final int NO_SPACE_TO_WRITE = 2; // 没有空间去录像
            public static final int NO_RECORD_SPACE = 2;
            public static final int FORMAT_FAIL = 3;
            public static final int ALMOST_FULL = 4; //sd卡快要满了
            public static final int SD_CARD_ERROR = 5;  //sd卡故障
        }

        /**
         * 锁错误类
         */
        public static class ErrorLockID {
            /**
             * Lock errors use 0 to 2, 0 again reserved.
             */
            public static final int RESERVE = 0;
            public static final int LOCK_TYPE = 1;
            public static final int INVALID_PARAM = 2;
        }

        /**
         * 公用错误
         */
        public static class ErrorCommonIntfID {
            /**
             * Protocol-wide errors 1 to 5 describe bad commands, options, sub IDs, out-of-range
             * parameters and forbidden configuration, with 0 reserved.
             */
            public static final int INTF_ID_RESERVE = 0; //预留
            public static final int INTF_CMD_INVALID = 1; // 无效cmd
            public static final int INTF_OPTION_INVALID = 2; //无效操作
            public static final int INTF_SUB_ID_INVALID = 3; //无效的子ID
            public static final int INTF_PARA_OUT_RANGE = 4; //参数超出范围
            public static final int INTF_INVALID_FUNC_TEST = 5; //不能进行该配置
        }
        
        //ek 设备错误码
        public static class RetErrorProduct {
            /**
             * The single product code in this group is 64.
             */
            public static final int PRODUCT_DOPHIGO = 64; // 鸟笼
        }

        public static class RetErrorPlatform {
            /**
             * Platform codes run 0 to 5, with 0 reserved and the rest naming one platform each.
             */
            public static final int PLATFORM_RESERVE = 0;
            public static final int PLATFORM_SERVER = 1;
            public static final int PLATFORM_IOS = 2;
            public static final int PLATFORM_ANDROID = 3;
            public static final int PLATFORM_PC = 4;
            public static final int PLATFORM_EMBED = 5;
        }

        /**
         * 错误模块
         */
        public static class RetErrorModule {
            /**
             * Module codes run 0 to 15 without gaps; the nested error ID classes in this group are
             * named after several of these modules.
             */
            public static final int MODULE_RESERVE = 0;
            public static final int MODULE_COMMON_INTF = 1; // 公共协议
            public static final int MODULE_AUDIO = 2; //音频模块。暂放

            public static final int MODULE_VIDEO = 3; //视频模块，暂放
            public static final int MODULE_DEVICE = 4; // 设备模块，主要包括枪机与球
            public static final int MODULE_FIRMWARE_UPG = 5; //服务升级模块，主要指对整机的升级
            public static final int MODULE_SERIAL = 6; // 串口模块，用来转搞串口透传协议
            public static final int MODULE_FACTORY_JIG = 7; // 枪机与球的工装合一

            public static final int MODULE_LAN = 8; // 网络配置模块
            public static final int MODULE_RECORD = 9; // 记录报警录像模块
            public static final int MODULE_PLAYBACK = 10; // 录像回放模块

            public static final int MODULE_LOCK = 11; // 门锁
            public static final int MODULE_SD_CARD = 12; //sd卡
            public static final int MODULE_PTZ = 13;//云台
            public static final int MODULE_RF_SENSOR = 14;//RF传感器
            public static final int MODULE_WLAN = 15;//WLAN
        }

        public static class ErrorPTZID {
            /**
             * Unlike the other error classes here, 0 means the PTZ command succeeded rather than
             * being reserved.
             */
            public static final int PTZ_CTRL_RESULT_SUCCESS = 0;
            public static final int PTZ_CTRL_RESULT_REACH_BOUNDARY = 1;
            public static final int PTZ_CTRL_RESULT_OPT_NOT_SUPPORT = 2;
            public static final int PTZ_CTRL_RESULT_OPERATING = 3;
        }
    }

    public static class RemoteMsgAckResult {
        /**
         * Same names and values, 0 to 6, as ACK_RET_RESULT_CODE, so a result read as one can be
         * compared against the other.
         */
        public static final int MESG_ERROR_NONE = 0;         //发送成功，并且收到回复
        public static final int MESG_ERROR_PASSWORD_FAIL = 1;    //密码错误
        public static final int MESG_ERROR_TIMEOUT = 2;        //回复超时
        public static final int MESG_IOS_PUSH_ERROR = 3;     //ios推送失败
        public static final int MESG_ERROR_NO_RIGHT = 4;     //没有权限
        public static final int MESG_ERROR_SEND_FAILED = 5;       //发送失败
        public static final int MESG_ERROR_DEV_OFFLINE = 6;       //设备不在线

    }

    public static class AudioBitWidth {
        /**
         * These are index codes, not bit counts: 16-bit audio is 1, and 3 means no bit width.
         */
        public static final int AUDIO_BIT_WIDTH_8 = 0;
        public static final int AUDIO_BIT_WIDTH_16 = 1;
        public static final int AUDIO_BIT_WIDTH_32 = 2;
        public static final int AUDIO_BIT_WIDTH_NONE = 3;
    }

    // 音频采样率类型
    public static class AudioSampleRate {
        /**
         * Also index codes rather than rates in hertz: 8K is 0 and 48K is 7, eight codes in all.
         */
        public static final int AUDIO_SAMPLE_RATE_8K = 0;
        public static final int AUDIO_SAMPLE_RATE_11K = 1;
        public static final int AUDIO_SAMPLE_RATE_16K = 2;
        public static final int AUDIO_SAMPLE_RATE_22K = 3;
        public static final int AUDIO_SAMPLE_RATE_24K = 4;
        public static final int AUDIO_SAMPLE_RATE_32K = 5;
        public static final int AUDIO_SAMPLE_RATE_44K = 6;
        public static final int AUDIO_SAMPLE_RATE_48K = 7;
    }

    /**
     * 支持的采样率,
     */
    public static class AudioSample {
        /**
         * Real rates in hertz, unlike the AudioSampleRate indices: SAMPLE_16K is 16000 while
         * AUDIO_SAMPLE_RATE_16K is 2, so the two groups must not be mixed.
         */
        public static final int SAMPLE_8K = 8000;
        public static final int SAMPLE_16K = 16000;
    }

    public static class MonitorChannelStatus {
        /**
         * Channel states advance from 0 to 3, from empty through idle and connecting to ready.
         */
        public static final int CHANNEL_STATUS_NULL = 0; // 空的通道
        public static final int CHANNEL_STATUS_IDLE = 1;// 空闲
        public static final int CHANNEL_STATUS_CONNECTING = 2; // 已有连接
        public static final int CHANNEL_STATUS_READY = 3;// 就绪
    }

    /**
     * 呼叫被拒绝的错误码
     */
    public static class CallRejectErrorCode {
        /**
         * 0 means the call was not rejected; every other code names a reason for rejection.
         */
        public static final int CALL_ERROR_NONE = 0;

        //服务器接口
        public static final int CALL_ERROR_STANDBY = 48; // 处于待机模式
        /**
         * Reasons in this block, 48 to 54, sit apart from the 1 to 18 block below, so the two
         * never collide.
         */
        public static final int CALL_ERROR_TOKEN_ERROR = 49; // token错误
        public static final int CALL_ERROR_TOKEN_TIMEOUT = 50; // token超时
        public static final int CALL_ERROR_ALL_CHN_BUSY = 51; // 所有通道繁忙，对于 Ek设备，只支持单个通道
        public static final int CALL_ERROR_ERROR_RELATION = 52; // 三者关系错误

        public static final int CALL_ERROR_PLAY_BACK_BUSY = 53; // 回放忙
        public static final int CALL_ERROR_DVKIT_MODE = 54;

        /**
         * This block runs from 1 to 18 in declaration order.
         */
        public static final int CALL_ERROR_DESID_NOT_ENABLE = 1;
        public static final int CALL_ERROR_DESID_OVERDATE = 2;
        public static final int CALL_ERROR_DESID_NOT_ACTIVE = 3;
        public static final int CALL_ERROR_DESID_OFFLINE = 4;
        public static final int CALL_ERROR_DESID_BUSY = 5;
        public static final int CALL_ERROR_DESID_POWERDOWN = 6;
        public static final int CALL_ERROR_NO_HELPER = 7;
        public static final int CALL_ERROR_HANGUP = 8;
        public static final int CALL_ERROR_TIMEOUT = 9;
        public static final int CALL_ERROR_INTER_ERROR = 10;
        public static final int CALL_ERROR_RING_TIMEOUT = 11;
        public static final int CALL_ERROR_PW_WRONG = 12;
        public static final int CALL_ERROR_CONN_FAIL = 13;
        public static final int CALL_ERROR_NOT_SUPPORT = 14;  // 对端主机不支持

        public static final int CALL_ERROR_HANGUP_AU_LEV = 15;
        public static final int CALL_ERROR_PERMISSION_DENIED = 15;
        public static final int CALL_ERROR_SELF_HANGUP = 16;
        public static final int CALL_ERROR_PLAYBACK_BUSY = 17;  //回放忙
        public static final int CALL_ERROR_LOW_POWER = 18;  //电量不足
    }

    public static class SettingConfig {
        /**
         * 9997 to 9999 lie far above the 0 to 6 acknowledgement codes, so they never collide with
         * those.
         */
        public static final int ACK_PWD_ERROR = 9999;
        public static final int ACK_SUCCESS = 9997;
        public static final int ACK_NET_ERROR = 9998;

    }

    // 挂断代码
    public static class HangupCode {
        /**
         * Each name ends in its own value, 0 to 15, so RESON_n equals n.
         */
        public static final int RESON_0 = 0;  //0-未挂断
        public static final int RESON_1 = 1; //1-对端掉线了
        public static final int RESON_2 = 2; //2-正常挂断
        public static final int RESON_3 = 3; //短呼3秒
        public static final int RESON_4 = 4; //密码错误
        public static final int RESON_5 = 5;  //暂时没用
        public static final int RESON_6 = 6;  //1-对端不在线
        public static final int RESON_7 = 7;  //对端未激活
        public static final int RESON_8 = 8; // 对端无效
        public static final int RESON_9 = 9; //对端不在线
        public static final int RESON_10 = 10;//10-对端正忙（所有视频通道都被占用）
        public static final int RESON_11 = 11; //权限关闭
        public static final int RESON_12 = 12;//没零钱
        public static final int RESON_13 = 13; //正常挂断
        public static final int RESON_14 = 14;//超时挂断，9S 无人接听表示对方可能忙
        public static final int RESON_15 = 15;//声音报警F1按下
    }

    /**
     * 挂断原因值
     * P2P_EXIT_OPT_NORMAL，正常挂断 0
     * P2P_EXIT_OPT_LOGOUT， 用户登出 1
     */
    public static class Disconnect {
        /**
         * Two exit reasons: 0 for a normal hangup and 1 for a user logout.
         */
        public static final int P2P_EXIT_OPT_NORMAL = 0;
        public static final int P2P_EXIT_OPT_LOGOUT = 1;
    }

    public static class P2P_Server {
        /**
         * Selects which server path is used: 0 for the P2P service and 1 for the other service.
         */
        public static final int  SERVER_P2P = 0; // 新的p2p服务
        public static final int  SERVER_INDEX = 1; // 老的inter服务
    }

    /**
     * 启动状态
     * 结束状态
     */
    public static class ActivityStatus {
        /**
         * A two-state flag, 0 for started and 1 for stopped.
         */
        public static final int STATUS_START = 0;
        public static final int STATUS_STOP = 1;
    }
}
