package com.raltara.gwAdvertise;

/**
 * Describe:管理一些关于广告SDK的公共变量、方法以及其他功能模块通过该类使用GwAdvertise的某些功能
 */
public class GwAdvertiseManager {
    //广告请求过程总耗时默认上限
    public static final int LOAD_AD_MAX_TIME_OUT = 5000;

    //广告展示最大延时
    public static final int AD_SHOWED_MAX_TIME_OUT = 3000;

    //广告下载最大延时
    public static final int DOWNLOAD_AD_TIME_OUT = 3000;

    //默认的横幅广告宽高比
    public static final int DEFAULT_BANNER_W_SCALE_H = 6;

    //默认的悬浮窗广告宽度
    public static final int DEFAULT_FLOATING_BANNER_WIDTH = 300;
}
