/*
 * Wraps a DHBaseResult around a LightMode holding an int alarmLightOnDuration and a String
 * lightMode, with no checks between them.
 */
package com.peldelia.doorbell.entity;

import com.callavex.http.DHBaseResult;

public class IpcLightModeResult extends DHBaseResult {

    private LightMode data;

    public LightMode getData() {
        return data;
    }

    public void setData(LightMode data) {
        this.data = data;
    }

    public static class LightMode {
        /**
         * Defaults to 0 when never set, and a negative value is stored as given.
         */
        private int alarmLightOnDuration;
        /**
         * Null until set, so check for null before calling methods on it.
         */
        private String lightMode;

        public int getAlarmLightOnDuration() {
            return alarmLightOnDuration;
        }

        public void setAlarmLightOnDuration(int alarmLightOnDuration) {
            this.alarmLightOnDuration = alarmLightOnDuration;
        }

        public String getLightMode() {
            return lightMode;
        }

        public void setLightMode(String lightMode) {
            this.lightMode = lightMode;
        }
    }
}
