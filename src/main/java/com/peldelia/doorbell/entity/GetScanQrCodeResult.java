/*
 * Holds the reply to a scanned QR code or a typed serial number; read the model as
 * getData().getModel() after checking data for null.
 */
package com.peldelia.doorbell.entity;

import com.callavex.http.DHBaseResult;

/**
 * 扫描设备二维码/输入序列号后服务器返回的设备型号
 */
public class GetScanQrCodeResult extends DHBaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String model;

        public String getModel() {
            return model;
        }
    }
}
