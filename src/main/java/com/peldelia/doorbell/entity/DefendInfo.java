/*
 * Server result listing a device's watch plans. Each entry is a bean holding an id, device id,
 * sensitivity level and alarm time range. The setters let entries be changed in place.
 */
package com.peldelia.doorbell.entity;

import com.callavex.http.DHBaseResult;

import java.util.List;

/**
 * 设备看家（布防）计划：灵敏度和报警时间段，每条计划有服务器 id
 */
public class DefendInfo extends DHBaseResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String deviceId;
        private int sensibilityLevel;
        private int alarmTimeDomain;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * deviceId can be written, but this class offers no getter for it.
         */
        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public int getSensibilityLevel() {
            return sensibilityLevel;
        }

        public void setSensibilityLevel(int sensibilityLevel) {
            this.sensibilityLevel = sensibilityLevel;
        }

        public int getAlarmTimeDomain() {
            return alarmTimeDomain;
        }

        public void setAlarmTimeDomain(int alarmTimeDomain) {
            this.alarmTimeDomain = alarmTimeDomain;
        }
    }
}
