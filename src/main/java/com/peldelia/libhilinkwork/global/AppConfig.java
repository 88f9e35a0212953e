/*
 * Holds app-wide constants in nested static classes: prompt timing, memory limits, release strings
 * and paths, and Bluetooth LE settings. Release file paths are built from a root directory, which
 * depends on which flavor PluginFlavorsManager reports. HilinkVideoMode is the only mutable value
 * and is shared by all callers.
 */
package com.peldelia.libhilinkwork.global;

import android.os.Environment;

import com.p2p.core.utils.MyUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

import java.io.File;

public class AppConfig {
    /**
     * Measured in milliseconds: 10 * 1000 = 10000.
     */
    public static final int PERMISSION_PROMPT_DURATION = 10 * 1000; // 权限提醒持续时间 10s
    /**
     * Not final, so any code can reassign it at runtime and every reader sees the change.
     */
    public static int HilinkVideoMode = 5; //设备连接方式
    /**
     * 100 << 20 = 100 * 1048576 = 104857600 bytes.
     */
    public static final long MIN_MEMORY_SIZE_FOR_SHOT = 100 << 20; // 保留对讲截屏(后)保存所需最小内存大小 100M

    public static class DeBug {
        public static final boolean IS_WRITE_ERROR_LOG = true; //是否记录日志
        public static final String BAIDU_TJ_CHANNEL_NAME = "Closed beta"; //百度统计
    }

    /**
     * The path constants below are computed once, when this class is first initialized, so the
     * flavor must already be known by then; later flavor changes do not move them.
     */
    public static class Relese {

        public static final String VERSION = "10.0.100174";
        public static final String P2P_LOG_FILE_NAME = "p2p.log";
        public static final String GLIDE_DISK_CACHE_NAME = "Image"; // GLIDE 缓存文件夹名
        public static final String BAIDU_TJ_CHANNEL_NAME = "APP store"; //百度统计渠道
        public static final String EMAIL_SURRPORT = " support@vendor.example"; //反馈邮件
        public static final String AP_TAG = "Dph_"; //AP 配网SSID 过渡前缀
        public static final String AP_SETTING_HEAD = "DGLP"; //P2P 配网交互头
        public static final String PRODUCT_CONFIG_NAME = "XTProductList.json"; //产品配置文件名
        public static final String GROUP_ID_JSON_KEY = "XTGroupID";  //json key

        /**
         * 设置默认P2P 配网二维码后台链接
         */
        public static final String QRCODE_DEFAULT = "http://www.vendor.example/?appqr=";

        // 根目录地址
        private static String getRootFilesDir(){
            // HiLink is tested first, so if both flavor checks were true the external-storage root
            // would win.
            if(PluginFlavorsManager.getInstance().isHiLink()){
                // Puts a Doorbell folder directly under the external storage root.
                return Environment.getExternalStorageDirectory().getPath() + File.separator+"Doorbell";
            }else if(PluginFlavorsManager.getInstance().isXT()){
                return MyUtils.getRootFilesDir();
            }
            // With neither flavor the root is empty, so on a "/" separator CRASHPATH becomes
            // "/errorLog/" at the filesystem root.
            return "";
        }

        //异常crash 路径
        public static final String CRASHPATH = getRootFilesDir() + File.separator + "errorLog" + File.separator;

        //用户头像路径
        public static final String USER_HEAD_PATH = getRootFilesDir() + File.separator + "head" + File.separator;

        //更新APK 存储地址
        public static final String UPDATE_APK_PATH = getRootFilesDir() + File.separator + "apk" + File.separator;
        //监控p2p 日志存放
        public static final String P2P_LOG_PATH = getRootFilesDir() + File.separator + "p2pLog" + File.separator;
        //头像拍照存储路径
        public static final String CHAT_SHOOT_PICTURE_PATH = getRootFilesDir() + File.separator + "HeadImage" + File.separator;
        //本地图片保存路径
        public static final String LOCAL_PICTURE_AND_VIDEO_SAVE_SD_PATH = getRootFilesDir() + File.separator + "XTImage" + File.separator;
        //监控快照保存路径
        public static final String MONITOR_FINISH_SNAPSHOT = getRootFilesDir() + File.separator + "screenshot" + File.separator + "tempHead" + File.separator;


    }

    public static class BluetoothLE {
        public static final int BLE_LE_DATA_LENGTH = 20;
        /**
         * 20 - 3 = 17.
         */
        public static final int BLE_LE_SET_DATA_LENGTH = BLE_LE_DATA_LENGTH - 3;
        // 服务UUID
        public static final String SERVICE_UUID = "0000e0ff-3c17-d293-8e48-14fe2e4da212";
        //写入数据UUID
        public static final String CHARACTERISTIC_WRITE_UUID = "0000ffe9-0000-1000-8000-00805f9b34fb";
        //消息通知UUID
        public static final String CHARACTERISTIC_NOTIFI_UUID = "0000ffea-0000-1000-8000-00805f9b34fb";
        //GATT:Generic Attribute Profile(通用属性规范)
        // 读写数据UUID
        public static final String CHARACTERISTIC_WRITE_NOTIFI_UUID = "0000ffe1-0000-1000-8000-00805f9b34fb";
    }
}
