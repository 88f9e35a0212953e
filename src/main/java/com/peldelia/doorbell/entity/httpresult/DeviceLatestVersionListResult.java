/*
 * Holds a reply with one entry per device, pairing devId with curVersion. Unlike the other replies
 * it has setters, so a list can also be built or replaced in code before it is broadcast.
 */
package com.peldelia.doorbell.entity.httpresult;

import com.callavex.http.DHBaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 各设备的最新固件版本，随广播 DEVICE_LATEST_VERSION_LIST 传给设备列表
 */
public class DeviceLatestVersionListResult extends DHBaseResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable lets entries go into a Bundle or Intent extra; the list holding them must be
     * serializable too, such as an ArrayList.
     */
    public static class DataBean implements Serializable {
        private String devId;
        private String curVersion;

        public String getDevId() {
            return devId;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }

        public String getCurVersion() {
            return curVersion;
        }

        public void setCurVersion(String curVersion) {
            this.curVersion = curVersion;
        }
    }
}
