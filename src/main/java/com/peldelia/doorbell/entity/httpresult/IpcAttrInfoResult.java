/*
 * Holds a reply with two camera attributes, both kept as strings.
 */
package com.peldelia.doorbell.entity.httpresult;

import com.callavex.http.DHBaseResult;

/**
 * IPC 属性：看家开关和画面翻转
 */
public class IpcAttrInfoResult extends DHBaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Values are kept exactly as received; nothing here turns them into booleans, so compare
         * them as strings.
         */
        private String watchSwitch;
        private String fpicinversion;

        public String getWatchSwitch() {
            return watchSwitch;
        }

        public String getFpicinversion() {
            return fpicinversion;
        }
    }
}
