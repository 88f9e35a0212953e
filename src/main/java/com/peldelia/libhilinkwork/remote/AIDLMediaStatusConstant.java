/*
 * Integer codes for callback results and player states. CALLBACK_CODE_SUCCESS and
 * CALLBACK_CODE_AGREE_USER_PROTOCOL both equal 0, so only the context of a callback tells them
 * apart. Player codes run in parallel series: 100–107 report a step succeeding, 200–207 report the
 * same step failing, 20201–20205 refine a start-play failure by cause, and 301–307 report state
 * during playback.
 */
package com.peldelia.libhilinkwork.remote;

public class AIDLMediaStatusConstant {
    /**
     * JSON field name under which a callback carries the device id.
     */
    public static final String CALLBACK_FIELD_DEV_ID = "deviceId";
    /**
     *  执行成功
     */
    public static final int CALLBACK_CODE_SUCCESS = 0;
    /**
     *  执行失败
     */
    public static final int CALLBACK_CODE_FAILED = -1;
    /**
     *  用户协议同意
     */
    public static final int CALLBACK_CODE_AGREE_USER_PROTOCOL = 0;
    /**
     *  用户协议拒绝
     */
    public static final int CALLBACK_CODE_DISAGREE_USER_PROTOCOL = 400;
    /**
     * 设备不在线或被移除
     */
    public static final int CALLBACK_CODE_DEVICE_INVALID = 500;

     /**
      * 501 sits next to the device-invalid code 500 in the same 5xx group.
      */
     public static final int CALLBACK_CODE_PTZ_REACH_LIMIT=501;
    /**
     * 播放器准备好
     */
    public static final int CALLBACK_SUCCESS_CODE_PLAYER_PREPARED = 100;
    /**
     * 播放器surface可用
     */
    public static final int CALLBACK_SUCCESS_CODE_PLAYER_SURFACE_AVAILABLE = 101;
    /**
     * Success and failure codes for one player step share their last digit: 103 means subscribing
     * succeeded and 203 means it failed.
     */
    public static final int CALLBACK_SUCCESS_CODE_PLAYER_PLAYING = 102;
    public static final int CALLBACK_SUCCESS_CODE_SUBSCRIBE = 103;
    public static final int CALLBACK_SUCCESS_CODE_SURFACE_CHANGED = 104;
    public static final int CALLBACK_SUCCESS_CODE_SURFACE_DESTROYED = 105;
    public static final int CALLBACK_SUCCESS_CODE_PAUSE_PLAYING = 106;
    public static final int CALLBACK_SUCCESS_CODE_STOP_PLAYING = 107;
    /**
     * 播放器初始化
     */
    public static final int CALLBACK_FAILURE_CODE_PREPARE = 200;
    public static final int CALLBACK_FAILURE_CODE_AVAILABLE = 201;
    /**
     * The five-digit start-play failures extend 202 with a cause suffix and follow the status
     * codes in order: 20202 pairs with offline 303, 20203 with sleep 304, 20204 with no relation
     * 305, and 20205 with busy 306. The timeout code 20201 has no status counterpart.
     */
    public static final int CALLBACK_FAILURE_CODE_START_PLAY_DEFAULT = 202;
    public static final int CALLBACK_FAILURE_CODE_SUBSCRIBE = 203;
    public static final int CALLBACK_FAILURE_CODE_SURFACE_CHANGED = 204;
    public static final int CALLBACK_FAILURE_CODE_SURFACE_DESTROYED = 205;
    public static final int CALLBACK_FAILURE_CODE_PAUSE_PLAY = 206;
    public static final int CALLBACK_FAILURE_CODE_STOP_PLAY = 207;
    /**
     * 播放器播放加载中超时设备
     */
    public static final int CALLBACK_FAILURE_CODE_START_PLAY_TIME_OUT = 20201;
    /**
     * 播放器播放加载中设备离线
     */
    public static final int CALLBACK_FAILURE_CODE_START_PLAY_DEV_OFFLINE = 20202;
    /**
     * 播放器播放加载中设备睡眠
     */
    public static final int CALLBACK_FAILURE_CODE_START_PLAY_DEV_SLEEP = 20203;
    /**
     * 播放器播放加载中没有关联
     */
    public static final int CALLBACK_FAILURE_CODE_START_PLAY_NO_RELATION = 20204;
    /**
     * 播放器播放加载中设备被占用
     */
    public static final int CALLBACK_FAILURE_CODE_START_PLAY_DEV_BUSY = 20205;
    /**
     * 播放器正常播放中
     */
    public static final int CALLBACK_STATUS_CODE_PLAYING = 301;
    /**
     * 播放器播放加载中网络异常
     */
    public static final int CALLBACK_STATUS_CODE_NET_EXCEPTION = 302;
    /**
     * 播放器播放加载中离线
     */
    public static final int CALLBACK_STATUS_CODE_DEV_OFFLINE = 303;

    /**
     * 播放器播放加载中设备睡眠
     */
    public static final int CALLBACK_STATUS_CODE_DEV_SLEEP = 304;

    /**
     * 播放器播放加载中没有关联
     */
    public static final int CALLBACK_STATUS_CODE_NO_RELATION = 305;
    /**
     * 播放器播放加载中设备被占用
     */
    public static final int CALLBACK_STATUS_CODE_DEV_BUSY = 306;

    /**
     * 播放器播放加载中设备默认错误
     */
    public static final int CALLBACK_STATUS_CODE_DEFAULT_ERROR = 307;
}
