/*
 * Integer codes for cloud playback and loading failures. The PLAY_ values give why playback at a
 * time cannot go ahead, and the CLOUD_LOAD_ values name the load step that failed.
 */
package com.peldelia.libhilinkwork.utils;

public class CloudErrorCode {
    //无错误码
    public final static int PLAY_ERROR_CODE_NO_ERROR = 0;
    //当前时间没有云录制加载数据
    public final static int PLAY_ERROR_CODE_NO_VIDEO_AT_TIME = 1;
    //未开通云录制服务
    public final static int PLAY_ERROR_CODE_NO_OPEN_CLOUD_SERVICE = 2;
    //开始时间超过当前时间
    public final static int PLAY_ERROR_CODE_PLAY_TIME_OUT = 3;

    //网络不可用
    public final static int PLAY_ERROR_CODE_NET_UNAVAILABLE = 404;

    /**
     * 相关临时日历对应的云录制渲染为空或者没有
     */
    public final static int CLOUD_LOAD_ERROR_CODE_NO_EXIST_RENDER = 4;

    /**
     * The PLAY_ and CLOUD_LOAD_ codes share one int range without clashes. Together they use every
     * value from 0 to 14 plus 404, with 10 declared here out of numeric order.
     */
    public final static int CLOUD_LOAD_ERROR_CODE_NO_EXIST_EVENT_LIST = 10;

    /**
     * 加载视频渲染失败
     */
    public static final int CLOUD_LOAD_ERROR_CODE_LOAD_RENDER_FAILURE = 5;

    /**
     * 加载ts列表失败
     */
    public static final int CLOUD_LOAD_ERROR_CODE_LOAD_TS_LIST_FAILURE = 6;

    /**
     * 创建m3u8文件失败
     */
    public static final int CLOUD_LOAD_ERROR_CODE_CREATE_M3U8_FILE_FAILURE = 7;

    /**
     * 加载事件数据失败
     */
    public static final int CLOUD_LOAD_ERROR_CODE_LOAD_EVENT_DATA_FAILURE = 8;

    /**
     * 获取倍速链接失败
     */
    public static final int CLOUD_LOAD_ERROR_CODE_GET_SPEED_URL_FAILURE = 9;

    /**
     * 播放事件视频失败
     */
    public static final int CLOUD_LOAD_ERROR_CODE_PLAY_EVENT_FAILURE = 11;

    /**
     * 合并ts数据失败
     */
    public static final int CLOUD_LOAD_ERROR_CODE_MERGE_TS_FAILURE = 12;

    /**
     * 刷新事件列表失败
     */
    public static final int CLOUD_LOAD_ERROR_CODE_REFRESH_EVENT_FAILURE = 13;

    /**
     * 刷新视频渲染失败
     */
    public static final int CLOUD_LOAD_ERROR_CODE_REFRESH_RENDER_FAILURE = 14;
}
