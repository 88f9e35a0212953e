/*
 * Carries one offline push. source tells which channel it came from, and data holds the event,
 * which is read through getters. Only source, data, cmdType and modeOfflinePusMsg have setters;
 * the other event fields have getters alone.
 */
package com.peldelia.doorbell.entity;

/**
 * 离线推送消息：source = 1 为 P2P 推送，source = 6 为服务器推送
 */
public class NotifyPushMessage {

    private int source;
    private DataBean data;

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Prints data through DataBean.toString, so a null data shows as data=null.
     */
    @Override
    public String toString() {
        return "NotifyPushMessage{" +
                "source=" + source +
                ", data=" + data +
                '}';
    }

    public static class DataBean {
        private int cmdType;
        private int triggerType;
        private String deviceID;
        /**
         * Seconds, not milliseconds: multiply by 1000 before passing it to Date, so 60 becomes
         * 60000.
         */
        private long timestamp;//秒
        private String alarmId;
        private int alarmType;
        /**
         * Left out of DataBean.toString, which ends after alarmType, so logged events never show
         * this raw JSON.
         */
        private String modeOfflinePusMsg;//新模式离线推送的原始 JSON

        public int getCmdType() {
            return cmdType;
        }

        public void setCmdType(int cmdType) {
            this.cmdType = cmdType;
        }

        public int getTriggerType() {
            return triggerType;
        }

        public String getDeviceID() {
            return deviceID;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getAlarmId() {
            return alarmId;
        }

        public int getAlarmType() {
            return alarmType;
        }

        public String getModeOfflinePusMsg() {
            return modeOfflinePusMsg;
        }

        public void setModeOfflinePusMsg(String modeOfflinePusMsg) {
            this.modeOfflinePusMsg = modeOfflinePusMsg;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "cmdType=" + cmdType +
                    ", triggerType=" + triggerType +
                    ", deviceID='" + deviceID + '\'' +
                    ", timestamp=" + timestamp +
                    ", alarmId='" + alarmId + '\'' +
                    ", alarmType=" + alarmType +
                    '}';
        }
    }
}
