/*
 * Holds the server reply to a share-QR request; the token sits under data, which stays null until
 * assigned, so check data before calling getQrcodeToken().
 */
package com.peldelia.doorbell.entity;

import com.callavex.http.DHBaseResult;

/**
 * 设备分享二维码的令牌
 */
public class GetQrCodeShareToken extends DHBaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private long qrcodeToken;

        public long getQrcodeToken() {
            return qrcodeToken;
        }
    }
}
