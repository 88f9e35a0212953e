/*
 * Carries one response's values as settable fields: codes, tokens, user and terminal ids, a nested
 * ServiceBean with service durations and state, a list of PrivacyBean entries, an expiry time, a
 * timestamp and a display flag. The outer class and ServiceBean are Serializable. It offers two
 * string forms: toString passes the id and token fields through Utils.getPrivateMsg, while
 * outPutDebugString prints them as stored. isNeedShowErrorPage turns the showmsg string into a
 * boolean.
 */
package com.peldelia.libhilinkwork.entity;

import com.peldelia.libhilinkwork.utils.Utils;

import java.io.Serializable;
import java.util.List;

/**
 * Fields are declared next to their accessors rather than together. timestamp and account sit near
 * the end, although the string methods above them already refer to timestamp.
 */
public class HilinkAuthResult implements Serializable {

    /**
     * msg
     */
    private String msg;

    /**
     * role
     */
    private String role;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    /**
     * code
     */
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * terminalId
     */
    private String terminalId;

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    /**
     * vcode1
     */
    private String vcode1;

    public String getVcode1() {
        return vcode1;
    }

    public void setVcode1(String vcode1) {
        this.vcode1 = vcode1;
    }

    /**
     * accessToken
     */
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * userId
     */
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * vcode2
     */
    private String vcode2;

    public String getVcode2() {
        return vcode2;
    }

    public void setVcode2(String vcode2) {
        this.vcode2 = vcode2;
    }

    /**
     * token
     */
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * service
     */
    private ServiceBean service;

    public ServiceBean getService() {
        return service;
    }

    public void setService(ServiceBean service) {
        this.service = service;
    }

    /**
     * logo appears in outPutDebugString but not in toString.
     */
    private String logo;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }


    /**
     * 设备在线状态
     */
    private String online;

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    /**
     * vasExpireTime 服务到期时间
     */
    private long vasExpireTime;

    /**
     * Both string methods print this list through each PrivacyBean's own toString;
     * getPrivacyString builds a separate form of it.
     */
    private List<PrivacyBean> privacy;

    public List<PrivacyBean> getPrivacy() {
        return privacy;
    }

    public void setPrivacy(List<PrivacyBean> privacy) {
        this.privacy = privacy;
    }

    /**
     * 是否展示服务到期弹提示页面 1：显示,其他不显示
     */
    private String showmsg;


    /**
     * Runs code, terminalId, vcode1, accessToken, userId, vcode2 and token through
     * Utils.getPrivateMsg. It prints msg, timestamp, role, service, online, vasExpireTime, privacy
     * and showmsg as stored; logo and account are not included. The timestamp part follows msg
     * with no comma before it.
     */
    @Override
    public String toString() {
        return "HilinkAuthResult{" +
                "msg='" + msg + '\'' +
                "timestamp='" + timestamp + '\'' +
                ", role='" + role + '\'' +
                ", code='" + Utils.getPrivateMsg(code) + '\'' +
                ", terminalId='" + Utils.getPrivateMsg(terminalId) + '\'' +
                ", vcode1='" + Utils.getPrivateMsg(vcode1) + '\'' +
                ", accessToken='" + Utils.getPrivateMsg(accessToken) + '\'' +
                ", userId='" + Utils.getPrivateMsg(userId) + '\'' +
                ", vcode2='" + Utils.getPrivateMsg(vcode2) + '\'' +
                ", token='" + Utils.getPrivateMsg(token) + '\'' +
                ", service=" + service +
                ", online='" + online + '\'' +
                ", vasExpireTime=" + vasExpireTime +
                ", privacy=" + privacy +
                ", showmsg=" + showmsg +
                '}';
    }

    /**
     * Same layout as toString, but each listed value is printed as stored, none is passed through
     * Utils.getPrivateMsg, and logo is added. account is still not included.
     */
    public String outPutDebugString() {
        return "HilinkAuthResult{" +
                "msg='" + msg + '\'' +
                "timestamp='" + timestamp + '\'' +
                ", role='" + role + '\'' +
                ", code='" + code + '\'' +
                ", terminalId='" + terminalId + '\'' +
                ", vcode1='" + vcode1 + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", userId='" + userId + '\'' +
                ", vcode2='" + vcode2 + '\'' +
                ", token='" + token + '\'' +
                ", service=" + service +
                ", logo='" + logo + '\'' +
                ", online='" + online + '\'' +
                ", vasExpireTime=" + vasExpireTime +
                ", privacy=" + privacy +
                ", showmsg=" + showmsg +
                '}';
    }

    /**
     * Gives "null" for a null list and "empty" for an empty one. Otherwise it gives each bean's
     * toString followed by a comma, so beans printing a and b give "a,b," with a trailing comma.
     */
    private String getPrivacyString() {
        if (privacy == null) return "null";
        if (privacy.size() == 0) return "empty";
        StringBuilder builder = new StringBuilder();
        for (PrivacyBean bean : privacy) {
            builder.append(bean.toString()).append(",");
        }
        return builder.toString();
    }


    /**
     * A long that is 0 until set; both string methods print the raw number.
     */
    public long getVasExpireTime() {
        return vasExpireTime;
    }

    public void setVasExpireTime(long vasExpireTime) {
        this.vasExpireTime = vasExpireTime;
    }

    /**
     * timestamp
     */
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * account
     */
    private String account;

    /**
     * account is read and written only through these accessors, and neither string method prints
     * it.
     */
    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * True only when showmsg is exactly "1"; null, "" and "01" all give false.
     */
    public boolean isNeedShowErrorPage(){
        return "1".equals(showmsg);
    }

    /**
     * Nested value object whose durations and enable flag are all held as strings, exactly as set,
     * with no parsing here.
     */
    public static class ServiceBean implements Serializable {
        /**
         * serviceType
         */
        private String serviceType;

        public String getServiceType() {
            return serviceType;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        /**
         * duration
         */
        private String duration;

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        // 告警云存储时长
        private String eventDuration;

        public String getEventDuration() {
            return eventDuration;
        }

        public void setEventDuration(String eventDuration) {
            this.eventDuration = eventDuration;
        }

        // 云端回放视频时长
        private String playDuration;

        public String getPlayDuration() {
            return playDuration;
        }

        public void setPlayDuration(String playDuration) {
            this.playDuration = playDuration;
        }


        private String enable;

        public String getEnable() {
            return enable;
        }

        public void setEnable(String enable) {
            this.enable = enable;
        }

        /**
         * deviceId
         */
        private String deviceId;

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        /**
         * Only deviceId goes through Utils.getPrivateMsg; the other fields print as stored.
         */
        @Override
        public String toString() {
            return "ServiceBean{" +
                    "serviceType='" + serviceType + '\'' +
                    ", duration='" + duration + '\'' +
                    ", eventDuration='" + eventDuration + '\'' +
                    ", playDuration='" + playDuration + '\'' +
                    ", enable='" + enable + '\'' +
                    ", deviceId='" + Utils.getPrivateMsg(deviceId) + '\'' +
                    '}';
        }
    }
}
