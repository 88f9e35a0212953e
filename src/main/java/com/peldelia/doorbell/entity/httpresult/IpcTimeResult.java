/*
 * Holds the reply with the camera's time zone offset and its daylight saving flag.
 */
package com.peldelia.doorbell.entity.httpresult;

import com.callavex.http.DHBaseResult;

/**
 * IPC 时间属性：时区（秒）和夏令时开关；data 为空表示设备未设置过时区
 */
public class IpcTimeResult extends DHBaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Boxed so absence stays null; for example, -18000 seconds is UTC-5, and 0 is UTC.
         */
        private Integer ftimezone;
        private Integer fdst;

        public Integer getFtimezone() {
            return ftimezone;
        }

        public Integer getFdst() {
            return fdst;
        }
    }
}
