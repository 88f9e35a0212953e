/*
 * Response for one device: an int code and a DataBean with a function mask, a list of PrivacyBean
 * entries and an activation time string.
 */
package com.peldelia.libhilinkwork.entity.httpresult;

import com.peldelia.libhilinkwork.entity.PrivacyBean;

import java.util.List;

/**
 * 服务器上的设备信息：能力集、隐私协议状态、激活时间
 */
public class QueryDeviceInfoResult {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    /**
     * Gives the decimal text of code, e.g. 200 becomes "200", so it can be compared as text like
     * the string codes other results carry.
     */
    public String getStrCode() {
        return "" + code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int functionMask;
        private List<PrivacyBean> privacy;
        private String activeTime;

        public int getFunctionMask() {
            return functionMask;
        }

        public List<PrivacyBean> getPrivacy() {
            return privacy;
        }

        public String getActiveTime() {
            return activeTime;
        }
    }
}
