/*
 * Wraps a DHBaseResult around one AlarmInfo payload, whose fields are set and read back through
 * plain accessors with no checks or conversions. Some values are kept as String and others as
 * Object, so parsing and type checks fall to the code that reads them.
 */
package com.peldelia.doorbell.entity;

import com.callavex.http.DHBaseResult;

public class GetAlarmInfoResult extends DHBaseResult {

    /**
     * Null until setData runs.
     */
    private AlarmInfo data;

    public AlarmInfo getData() {
        return data;
    }

    public void setData(AlarmInfo data) {
        this.data = data;
    }

    /**
     * Every field is a reference type, so any field that was never set reads as null rather than
     * as a default number.
     */
    public static class AlarmInfo {
        private String flowbattery;
        private Object descs;
        private Object ftimezone;
        private Object fvideoformat;
        /**
         * fvmdtimebegin and fvmdtimeend are separate Strings and nothing ties them together. A
         * begin later than the end, or only one of the two being set, is stored as given.
         */
        private String fvmdtimebegin;
        private String fvmdtimeend;
        /**
         * waitTime, wakeTime and endWaitTime are typed Object, so a reader must check the runtime
         * type before treating any of them as a number or text.
         */
        private Object waitTime;
        private String ftamperalarm;
        private Object wakeTime;
        private Object endWaitTime;
        /**
         * fvmdswitch, watchSwitch and ftamperalarm are Strings, not booleans. Testing them needs a
         * null check and a match on the exact stored text.
         */
        private String fvmdswitch;
        private String fvmdlevel;
        /**
         * This deviceId is typed Object, unlike the String deviceId in FindDevResult.DataBean.
         * Moving a value between the two needs a conversion.
         */
        private Object deviceId;
        private String watchSwitch;

        public String getFlowbattery() {
            return flowbattery;
        }

        public void setFlowbattery(String flowbattery) {
            this.flowbattery = flowbattery;
        }

        public Object getDescs() {
            return descs;
        }

        public void setDescs(Object descs) {
            this.descs = descs;
        }

        public Object getFtimezone() {
            return ftimezone;
        }

        public void setFtimezone(Object ftimezone) {
            this.ftimezone = ftimezone;
        }

        public Object getFvideoformat() {
            return fvideoformat;
        }

        public void setFvideoformat(Object fvideoformat) {
            this.fvideoformat = fvideoformat;
        }

        public String getFvmdtimebegin() {
            return fvmdtimebegin;
        }

        public void setFvmdtimebegin(String fvmdtimebegin) {
            this.fvmdtimebegin = fvmdtimebegin;
        }

        public String getFvmdtimeend() {
            return fvmdtimeend;
        }

        public void setFvmdtimeend(String fvmdtimeend) {
            this.fvmdtimeend = fvmdtimeend;
        }

        public Object getWaitTime() {
            return waitTime;
        }

        public void setWaitTime(Object waitTime) {
            this.waitTime = waitTime;
        }

        public String getFtamperalarm() {
            return ftamperalarm;
        }

        public void setFtamperalarm(String ftamperalarm) {
            this.ftamperalarm = ftamperalarm;
        }

        public Object getWakeTime() {
            return wakeTime;
        }

        public void setWakeTime(Object wakeTime) {
            this.wakeTime = wakeTime;
        }

        public Object getEndWaitTime() {
            return endWaitTime;
        }

        public void setEndWaitTime(Object endWaitTime) {
            this.endWaitTime = endWaitTime;
        }

        public String getFvmdswitch() {
            return fvmdswitch;
        }

        public void setFvmdswitch(String fvmdswitch) {
            this.fvmdswitch = fvmdswitch;
        }

        public String getFvmdlevel() {
            return fvmdlevel;
        }

        public void setFvmdlevel(String fvmdlevel) {
            this.fvmdlevel = fvmdlevel;
        }

        public Object getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(Object deviceId) {
            this.deviceId = deviceId;
        }

        public String getWatchSwitch() {
            return watchSwitch;
        }

        public void setWatchSwitch(String watchSwitch) {
            this.watchSwitch = watchSwitch;
        }
    }
}
