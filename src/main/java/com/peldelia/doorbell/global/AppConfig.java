/*
 * Collects app-wide constants in nested holder classes. Relese holds release settings, including
 * storage directories built under MyUtils.getRootFilesDir(). DeBug holds logging switches and a
 * channel name, and BluetoothLE holds service and characteristic UUIDs with data lengths.
 * VideoMode is the only non-final value; every other field is static final.
 */
package com.peldelia.doorbell.global;

import com.p2p.core.utils.MyUtils;

import java.io.File;

/**
 * The Relese path fields are not compile-time constants, so the first use of any Relese field runs
 * MyUtils.getRootFilesDir() for all of its paths during class initialization. Relese should
 * therefore be touched only once that call returns the intended directory. Each directory path
 * ends with File.separator, so callers append a file name directly; a root of /files gives
 * CRASHPATH = /files/errorLog/. In the same way, DeBug.IS_WRITE_ALL_LOG copies MyApp.LOG_SWITCH
 * when DeBug loads and does not follow later changes.
 */
public class AppConfig {
    /**
     * Public, static and not final, so any class may change it and every reader sees one shared
     * value; it starts at 5.
     */
    public static int VideoMode = 5;

    /**
     * 权限申请 提示时间
     */
    public static final int PERMISSION_PROMPT_DURATION = 10000;

    /**
     * 发布版
     */
    public static class Relese {
        /**
         * 版本号
         */
        public static final String VERSION = "3.22.6202";
        /**
         * 百度统计用户渠道
         */
        public static final String BAIDU_TJ_CHANNEL_NAME = "APP store";
        /**
         * P2P日志文件名
         */
        public static final String P2P_LOG_FILE_NAME = "p2p.log";
        /**
         * 奔溃路径
         */
        public static final String CRASHPATH = MyUtils.getRootFilesDir() + File.separator + "errorLog" + File.separator;
        /**
         * 用户头像
         */
        public static final String USER_HEAD_PATH = MyUtils.getRootFilesDir() + File.separator + "head" + File.separator;
        /**
         * 产品配置文件名
         */
        public static final String PRODUCT_CONFIG_NAME = "XTProductList.json";
        /**
         * 网络下载更新包路径
         */
        public static final String UPDATE_APK_PATH = MyUtils.getRootFilesDir() + File.separator + "apk" + File.separator;

        /**
         * P2P日志目录
         */
        public static final String P2P_LOG_PATH = MyUtils.getRootFilesDir() + File.separator + "p2pLog" + File.separator;
        /**
         * 分组ID JSON Key
         */
        public static final String GROUP_ID_JSON_KEY = "XTGroupID";
        /**
         * 聊天界面拍摄的图像路径
         */
        public static final String CHAT_SHOOT_PICTURE_PATH = MyUtils.getRootFilesDir() + File.separator + "HeadImage" + File.separator;
        /**
         * 本地图片与视频保存SD卡路径
         */
        public static final String LOCAL_PICTURE_AND_VIDEO_SAVE_SD_PATH = MyUtils.getRootFilesDir() + File.separator + "XTImage" + File.separator;
        /**
         * 设备监控界面截屏图片
         */
        public static final String MONITOR_FINISH_SNAPSHOT = MyUtils.getRootFilesDir() + File.separator + "screenshot" + File.separator + "tempHead" + File.separator;
        /**
         * 单机用户ID
         */
        public static final String STAND_ALONE_USER_ID = "-20000";
        /**
         * 二维码默认路径
         */
        public static final String QRCODE_DEFAULT = "http://www.vendor.example/?appqr=";
        /**
         * GLID缓存目录
         */
        public static final String GLIDE_DISK_CACHE_NAME = "Image";

        /**
         * AP设备名前缀
         */
        public static final String AP_TAG = "Dph_";
        /**
         * AP设置命令前缀
         */
        public static final String AP_SETTING_HEAD = "DGLP";

        /**
         * 分享设备记录目录
         */
        public static final String SHARE_DEVICE_PATH = MyUtils.getRootFilesDir() + File.separator + "DeviceShare" + File.separator;

        /**
         * 支持邮箱
         */
        public static final String EMAIL_SURRPORT = " support@vendor.example";
        /**
         * 单机模式前缀
         */
        public static final String STANDALONE_TAG = "Dphs_";
    }

    /**
     * 调试输出版本
     */
    public static class DeBug {
        /**
         * 是否打印所有日志
         */
        public static final boolean IS_WRITE_ALL_LOG = MyApp.LOG_SWITCH;
        /**
         * 是否打印错误日志
         */
        public static final boolean IS_WRITE_ERROR_LOG = true;
        /**
         * 百度统计渠道
         */
        public static final String BAIDU_TJ_CHANNEL_NAME = "Closed beta";
    }

    /**
     * 蓝牙LE相关
     */
    public static class BluetoothLE {
        /**
         * 服务UUID
         */
        public static final String SERVICE_UUID = "0000e0ff-3c17-d293-8e48-14fe2e4da212";
        /**
         * 特征值读取广播UUID
         */
        public static final String CHARACTERISTIC_NOTIFI_UUID = "0000ffea-0000-1000-8000-00805f9b34fb";
        /**
         * 特征值写入UUID
         */
        public static final String CHARACTERISTIC_WRITE_UUID = "0000ffe9-0000-1000-8000-00805f9b34fb";
        /**
         * 特征值写入广播UUID
         */
        public static final String CHARACTERISTIC_WRITE_NOTIFI_UUID = "0000ffe1-0000-1000-8000-00805f9b34fb";

        /**
         * 数据长度
         */
        public static final int BLE_LE_DATA_LENGTH = 20;
        /**
         * 设置长度
         */
        public static final int BLE_LE_SET_DATA_LENGTH = 17;
    }
}
