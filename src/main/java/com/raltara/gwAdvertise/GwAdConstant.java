/*
 * Groups the codes the ad code compares against server data: the slot type of each ad, how a click
 * opens the link, whether the file is a picture or a video, and the accepted image extensions. The
 * nested classes hold only constants and nothing here changes at run time.
 */
package com.raltara.gwAdvertise;

/**
 * Describe:广告内部使用的一些常量
 */
public class GwAdConstant {

    /**
     * 广告类型,每个广告类型对应一个广告位
     */
    public static class GwAdType{
        public static final int SPLASH_AD_TYPE = 1;//启动图广告
        public static final int DEVICE_LIST_BANNER_AD_TYPE = 2;//设备列表小广告
        public static final int PERSONAL_BANNER_AD_TYPE = 3;//个人中心小广告
        public static final int DEVICE_LIST_FLOATING_AD_TYPE = 4;//设备列表浮标小广告
    }

    /**
     * 广告打开方式
     */
    public static class GwAdOpenWay{
        public static final int OPEN_IN_APP = 1;// 应用内打开
        public static final int OPEN_IN_BROWSE = 2;// 拉起浏览器打开
    }

    /**
     * 广告文件类型
     */
    public static class GwAdFileType{
        public static final int FILE_TYPE_PICTURE = 1;// 图片
        public static final int FILE_TYPE_VIDEO = 2;// 视频
    }

    /**
     * 支持的文件格式
     */
    public static class GwAdFileFormat{
        public static final String FILE_FORMAT_PNG = ".png";
        public static final String FILE_FORMAT_JPG = ".jpg";
        public static final String FILE_FORMAT_GIF = ".gif";
    }
}
