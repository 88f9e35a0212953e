/*
 * Holds a response that extends DHBaseResult and carries one DataBean in data. The bean is a plain
 * set of getters and setters with no logic or checks, so each value is exactly what was last
 * stored. Object fields accept any value type, while the long and int fields read as 0 until set.
 */
package com.peldelia.doorbell.entity;

import com.callavex.http.DHBaseResult;

public class FindDevResult extends DHBaseResult {

    /**
     * Stays null until setData is called, so callers of getData must handle null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so it can be built without an enclosing FindDevResult. It mixes String, long, int
     * and Object fields.
     */
    public static class DataBean {
        private String userId;
        private String deviceId;
        /**
         * vcode1 and vocde2 are typed Object, so a reader needs a cast or instanceof check before
         * using either as a specific type. The two names are spelled differently, and code that
         * refers to the second by name must use vocde2.
         */
        private Object vcode1;
        private Object vocde2;
        /**
         * createTime and recordReadTime are long, so they can hold values past the int range. Both
         * read 0 when never set.
         */
        private long createTime;
        private String netsetId;
        private Object mobile;
        private Object email;
        private Object nick;
        private long recordReadTime;
        private Object nodisturb;
        private Object language;
        /**
         * Stored and returned unchanged; the bean does not read individual bits.
         */
        private int functionMask;
        /**
         * volumein and volumeout are Strings, not numbers. Any numeric use needs parsing by the
         * caller, which must handle null and non-numeric text.
         */
        private String volumein;
        private String volumeout;
        /**
         * Reads 0 when never set, which looks the same as a stored 0.
         */
        private int misicno;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public Object getVcode1() {
            return vcode1;
        }

        public void setVcode1(Object vcode1) {
            this.vcode1 = vcode1;
        }

        public Object getVocde2() {
            return vocde2;
        }

        public void setVocde2(Object vocde2) {
            this.vocde2 = vocde2;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getNetsetId() {
            return netsetId;
        }

        public void setNetsetId(String netsetId) {
            this.netsetId = netsetId;
        }

        public Object getMobile() {
            return mobile;
        }

        public void setMobile(Object mobile) {
            this.mobile = mobile;
        }

        public Object getEmail() {
            return email;
        }

        public void setEmail(Object email) {
            this.email = email;
        }

        public Object getNick() {
            return nick;
        }

        public void setNick(Object nick) {
            this.nick = nick;
        }

        public long getRecordReadTime() {
            return recordReadTime;
        }

        public void setRecordReadTime(long recordReadTime) {
            this.recordReadTime = recordReadTime;
        }

        public Object getNodisturb() {
            return nodisturb;
        }

        public void setNodisturb(Object nodisturb) {
            this.nodisturb = nodisturb;
        }

        public Object getLanguage() {
            return language;
        }

        public void setLanguage(Object language) {
            this.language = language;
        }

        public int getFunctionMask() {
            return functionMask;
        }

        public void setFunctionMask(int functionMask) {
            this.functionMask = functionMask;
        }

        public String getVolumein() {
            return volumein;
        }

        public void setVolumein(String volumein) {
            this.volumein = volumein;
        }

        public String getVolumeout() {
            return volumeout;
        }

        public void setVolumeout(String volumeout) {
            this.volumeout = volumeout;
        }

        public int getMisicno() {
            return misicno;
        }

        public void setMisicno(int misicno) {
            this.misicno = misicno;
        }
    }
}
