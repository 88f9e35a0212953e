/*
 * Groups app-wide constants and a few mutable static settings (customer id arrays and a store id)
 * in a nested static class, reached without any instance.
 */
package com.p2p.core.global;

public class Config {
    public static class AppConfig {
        public static final String PRIVACY_POLICY_URL = "http://upg1.vendor.example/upg/common/clauses/privacy/";//隐私政策链接

        public static final String P2P_HOST = "";
        public static final String P2P_SDHOME = "Doorbell";    //p2p存储卡参数
        public static final String P2P_SD_SAVE = "p2psave";    //p2p存储卡子文件夹

        public static final String apiversion = "0";
        public static int[] CustomerHiLinkeIDs = {1};
        public static int[] CustomerXtIDs = {0};

        public static String store_id = "0";
    }
}
