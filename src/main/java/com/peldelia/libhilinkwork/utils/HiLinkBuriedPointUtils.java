package com.peldelia.libhilinkwork.utils;

/**
 * 埋点的工具类
 */
public class HiLinkBuriedPointUtils {

    /**
     * 摄像机型号
     */
    public static final String TJ_DEVICE_MODEL="tj_device_model";
    /**
     * 在线播放时长
     */
    public static final String TJ_MONITOR_PLOT_TIME="monitor_plot_time";
    /**
     * 卡播放时长
     */
    public static final String TJ_SDPLAYBACK_PLOT_TIME="SDplayback_plot_time";
    /**
     * 云录播放时长
     */
    public static final String TJ_CLOUDPLAYBACK_PLOT_TIME="cloudplayback_plot_time";
}
