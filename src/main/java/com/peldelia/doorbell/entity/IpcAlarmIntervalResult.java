/*
 * Wraps a DHBaseResult around an AlarmInterval that holds alarmIntervDuration as a String.
 */
package com.peldelia.doorbell.entity;

import com.callavex.http.DHBaseResult;

public class IpcAlarmIntervalResult extends DHBaseResult {

    private AlarmInterval data;

    public AlarmInterval getData() {
        return data;
    }

    public void setData(AlarmInterval data) {
        this.data = data;
    }

    public static class AlarmInterval {
        /**
         * Kept as text, so a caller using it as a duration must parse it and handle null or
         * non-numeric input.
         */
        private String alarmIntervDuration;

        public String getAlarmIntervDuration() {
            return alarmIntervDuration;
        }

        public void setAlarmIntervDuration(String alarmIntervDuration) {
            this.alarmIntervDuration = alarmIntervDuration;
        }
    }
}
