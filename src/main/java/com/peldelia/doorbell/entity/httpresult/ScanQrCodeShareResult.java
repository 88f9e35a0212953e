/*
 * Holds the reply to a scanned share code: data gives the shared device's name and the sharing
 * user's nickname, and is null until assigned, so check it first.
 */
package com.peldelia.doorbell.entity.httpresult;

import com.callavex.http.DHBaseResult;

/**
 * 扫描分享二维码后返回被分享的设备名和分享者昵称
 */
public class ScanQrCodeShareResult extends DHBaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String deviceName;
        private String userNick;

        public String getDeviceName() {
            return deviceName;
        }

        public String getUserNick() {
            return userNick;
        }
    }
}
