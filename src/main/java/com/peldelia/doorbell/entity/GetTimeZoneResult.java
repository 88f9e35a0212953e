/*
 * Holds the reply carrying a doorbell's time zone offset.
 */
package com.peldelia.doorbell.entity;

import com.callavex.http.DHBaseResult;

/**
 * 门铃的时区属性（秒）；data 为空表示未设置过
 */
public class GetTimeZoneResult extends DHBaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Boxed so a missing value stays null instead of becoming 0, which would read as UTC; for
         * example, 28800 seconds is UTC+8.
         */
        private Integer ftimezone;

        public Integer getFtimezone() {
            return ftimezone;
        }
    }
}
