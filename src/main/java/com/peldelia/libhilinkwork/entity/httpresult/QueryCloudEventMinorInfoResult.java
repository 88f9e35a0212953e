/*
 * Holds a cloud query response as a tree Gson can map. The tree has a numeric code, a message, and
 * a DataBean with a ServiceBean, an expiry time, an unread count, a permission value and a
 * FloatingWindowInfo. Every field is reached through plain getters and setters. toJsonStr turns
 * the whole tree back into JSON, while toString gives a shorter text in which the service's device
 * ID goes through Utils.getPrivateMsg.
 */
package com.peldelia.libhilinkwork.entity.httpresult;

import com.google.gson.Gson;
import com.peldelia.libhilinkwork.utils.Utils;

public class QueryCloudEventMinorInfoResult {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    /**
     * Returns the code as decimal text by string concatenation, so a code of 200 gives "200" and
     * the default 0 gives "0".
     */
    public String getCodeStr() {
        return "" + code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * data is printed through DataBean.toString, or as "null" when absent.
     */
    @Override
    public String toString() {
        return "QueryCloudEventMinorInfoResult{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Serializes this object with a new Gson, so every nested bean and field appears in the
     * output, permission and floatingWindow included; exceptions from Gson are not caught here.
     */
    public String toJsonStr() {
        return new Gson().toJson(this);
    }

    /**
     * A static nested class, so it can be created without an enclosing instance.
     */
    public static class DataBean {

        private ServiceBean service;
        private long vasExpireTime;
        private int unreadAmount;
        private long permission;
        private FloatingWindowInfo floatingWindow;

        public ServiceBean getService() {
            return service;
        }

        public void setService(ServiceBean service) {
            this.service = service;
        }

        public int getUnreadAmount() {
            return unreadAmount;
        }

        public void setUnreadAmount(int unreadAmount) {
            this.unreadAmount = unreadAmount;
        }

        public long getVasExpireTime() {
            return vasExpireTime;
        }

        public void setVasExpireTime(long vasExpireTime) {
            this.vasExpireTime = vasExpireTime;
        }

        public long getPermission() {
            return permission;
        }

        public void setPermission(long permission) {
            this.permission = permission;
        }

        public FloatingWindowInfo getFloatingWindow() {
            return floatingWindow;
        }

        public void setFloatingWindow(FloatingWindowInfo floatingWindow) {
            this.floatingWindow = floatingWindow;
        }

        /**
         * Leaves out permission and floatingWindow; the outer toJsonStr includes them.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "service=" + service +
                    ", vasExpireTime=" + vasExpireTime +
                    ", unreadAmount=" + unreadAmount +
                    '}';
        }

        /**
         * Service settings for one device; every value, including the durations and the enable
         * flag, is kept as a string, so callers compare or parse the text themselves.
         */
        public static class ServiceBean {

            private String deviceId;
            private String serviceType;
            private String duration;
            private String enable;
            private String eventDuration;
            private String playDuration;

            public String getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(String deviceId) {
                this.deviceId = deviceId;
            }

            public String getServiceType() {
                return serviceType;
            }

            public void setServiceType(String serviceType) {
                this.serviceType = serviceType;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public String getEnable() {
                return enable;
            }

            public void setEnable(String enable) {
                this.enable = enable;
            }

            public String getEventDuration() {
                return eventDuration;
            }

            public void setEventDuration(String eventDuration) {
                this.eventDuration = eventDuration;
            }

            public String getPlayDuration() {
                return playDuration;
            }

            public void setPlayDuration(String playDuration) {
                this.playDuration = playDuration;
            }

            /**
             * True only when enable is exactly the string "2"; null, "1" or any other text gives
             * false. With the literal first, a null enable returns false instead of throwing.
             */
            public boolean serviceIsOpen() {
                return "2".equals(enable);
            }

            /**
             * deviceId goes through Utils.getPrivateMsg; the other values print as stored.
             */
            @Override
            public String toString() {
                return "ServiceBean{" +
                        "deviceId='" + Utils.getPrivateMsg(deviceId) + '\'' +
                        ", serviceType='" + serviceType + '\'' +
                        ", duration='" + duration + '\'' +
                        ", enable='" + enable + '\'' +
                        ", eventDuration='" + eventDuration + '\'' +
                        ", playDuration='" + playDuration + '\'' +
                        '}';
            }
        }

        /**
         * Holds an ID and two URL strings; no method here reads or checks them.
         */
        public static class FloatingWindowInfo {

            private String id;
            private String floatUrl;
            private String redirectUrl;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getFloatUrl() {
                return floatUrl;
            }

            public void setFloatUrl(String floatUrl) {
                this.floatUrl = floatUrl;
            }

            public String getRedirectUrl() {
                return redirectUrl;
            }

            public void setRedirectUrl(String redirectUrl) {
                this.redirectUrl = redirectUrl;
            }
        }
    }
}
