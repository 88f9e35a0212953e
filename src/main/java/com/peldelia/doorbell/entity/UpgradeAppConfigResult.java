/*
 * Holds the reply to the product configuration update check: data holds an int flag and the file's
 * download address.
 */
package com.peldelia.doorbell.entity;

import com.callavex.http.DHBaseResult;

/**
 * 产品配置文件（XTProductList.json）的最新版本号和下载地址
 */
public class UpgradeAppConfigResult extends DHBaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The flag is not interpreted in this class; the code that reads it decides what each
         * number means.
         */
        private int upgradeFlag;
        private String downloadUrl;

        public int getUpgradeFlag() {
            return upgradeFlag;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
