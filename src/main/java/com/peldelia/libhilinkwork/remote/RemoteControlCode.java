/*
 * Holds the names and codes of AIDL calls between plugin and host. The string function names are
 * compared against a JSON functionName field, as AIDLMangerAdapter.call does, and the integers are
 * result codes. Errors are negative, from -1000 to -1005; plain success is 200, and device
 * deletion reports 2000 or 2001. The player names prepare, surfaceAvailable, startPlay,
 * surfaceChanged, surfaceDestroyed, pausePlay and stopPlay match by name the step codes in
 * AIDLMediaStatusConstant; for example, prepare goes with 100 and 200.
 */
package com.peldelia.libhilinkwork.remote;

public class RemoteControlCode {
    /**
     * AIDL method definition
     */

    /**
     * 初始化摄像机
     */
    public static final String FUNCTION_NAME_INIT_PLUGIN = "initCameraDevice";
    /*
    * 获取设备的状态
    * */
    public static final String FUNCTION_NAME_QUERY_DEV_PROTOCOL_STATE = "getDeviceStatus";
    /**
     * 订阅
     */
    public static final String FUNCTION_NAME_SUBSCRIBE_CALL_STATUS = "subscribeDeviceStatus";
    /**
     * 检查新固件
     */
    public static final String FUNCTION_NAME_CHECK_NEW_FIRMWARE_DATA = "checkNewFirmwareData";

    /**
     * AIDL error code and msg
     */
    /**
     * 插件其他未定义错误都使用AIDL_ERROR_CODE_OTHER_REASON
     */
    public static final int AIDL_ERROR_CODE_OTHER_REASON = -1000;
    /**
     * 业务接口入参错误
     */
    public static final int AIDL_ERROR_CODE_PARAMS_ERROR = -1002;

    /**
     * 不支持的方法名
     */
    public static final int AIDL_ERROR_CODE_NO_SURPPOT_FUNCTION_NAME = -1001;
    /**
     * These aliases share values: PARAMS_INVALID equals PARAMS_ERROR at -1002, and
     * NO_SUPPORT_FUNCTION_NAME and FUNCTION_NAME_NO_EXIST equal NO_SURPPOT_FUNCTION_NAME at -1001,
     * so a receiver cannot tell them apart by number.
     */
    public static final int AIDL_ERROR_CODE_PARAMS_INVALID = -1002;
    public static final int AIDL_ERROR_CODE_NO_SUPPORT_FUNCTION_NAME = -1001;
    public static final int AIDL_ERROR_CODE_FUNCTION_NAME_NO_EXIST = -1001;
    /**
     * No constant here takes -1003.
     */
    public static final int AIDL_ERROR_CODE_INTERNET_ERROR = -1004;
    /**
     * Named for cancelling a share, the action behind FUNCTION_NAME_CANCEL_SHARE_DEVICE.
     */
    public static final int AIDL_ERROR_CODE_CANCEL_SHARED_FAILURE = -1005;
    /**
     * AIDL success code and msg
     */
    public static final int AIDL_SUCCESSFUL_CODE = 200;

    /**
     * 删除家庭服务卡片设备成功
     */
    public static final int AIDL_DELETE_HOME_DEVICE_SUCCESSFUL_CODE = 2000;
    /**
     * 删除家庭服务卡片设备失败
     */
    public static final int AIDL_DELETE_HOME_DEVICE_FAIL_AT_RALTARA_CODE = 2001;

    /**
     * 插件通知手机闹钟消息
     */
    public static final String FUNCTION_NAME_TEMP_NOTIFY_ALARM_MESSAGE = "notifyAlarmMessage";
    /**
     * The two alarm names are different strings, notifyAlarmMessage and notifyPluginAlarmMessage,
     * so a handler that matches one does not match the other.
     */
    public static final String FUNCTION_NAME_NOTIFY_ALARM_MESSAGE = "notifyPluginAlarmMessage";

    //surfaceview
    /**
     * 播放器初始化
     */
    public static final String FUNCTION_NAME_PREPARE_CALL = "prepare";
    /**
     * 播放器播放处理
     */
    public static final String FUNCTION_NAME_SURFACE_AVAILABLE = "surfaceAvailable";
    /**
     * 播放
     */
    public static final String FUNCTION_NAME_START_PLAY = "startPlay";
    /**
     * 播放surface尺寸变化
     */
    public static final String FUNCTION_NAME_SURFACE_CHANGED = "surfaceChanged";

    /**
     * 播放surface界面销毁
     */
    public static final String FUNCTION_NAME_SURFACE_DESTROYED = "surfaceDestroyed";

    /**
     * 停止播放
     */
    public static final String FUNCTION_NAME_STOP_PLAY = "stopPlay";

    /**
     * 暂停播放
     */
    public static final String FUNCTION_NAME_PAUSE_PLAY = "pausePlay";


    /**
     * voip callback method name
     */
    /*
    * 通过用户的动作来控制设备
    * */
    public static final String FUNCTION_NAME_DEVICE_CONTROL = "deviceControl";

    /**
     * voip callback, send to deviceCloudService to voip call
     */
    public static final String FUNCTION_NAME_VOIP_CALL = "voipCall";

    /**
     * 取消共享
     */
    public static final String FUNCTION_NAME_CANCEL_SHARE_DEVICE = "deleteShareDevice";
    /**
     * 删除设备
     */
    public static final String FUNCTION_NAME_DELETE_HOME_DEVICE = "deleteHomeDevice";

    /**
     * 设备数据变化
     */
    public static final String FUNCTION_NAME_DEVICE_DATA_CHANGED = "deviceDataChanged";

    /**
     * 预先授权隐私协议
     */
    public static final String FUNCTION_NAME_PRE_AGREE_PRIVACY = "handleAuthEvent";

    /**
     * 显示隐私协议授权页
     */
    public static final String FUNCTION_NAME_SHOW_PLUGIN_PRIVACY = "showPluginPrivacy";

    /**
     * 开始报警图像页
     */
    public static final String FUNCTION_START_PLUGIN_ALARM_VIEW = "startPluginAlarmView";


}
