/*
 * Response for a list of cloud events: a string code and a DataBean with one image url prefix and
 * a list of EventListBean entries. Each entry keeps its fields as strings except the boolean
 * readed, and all are read-only.
 */
package com.peldelia.libhilinkwork.entity.httpresult;

import java.util.List;

/**
 * 云事件列表：图片地址 = imgurlPrefix + imgurlSuffix / thumbnailSuffix
 */
public class QueryCloudEventListResult {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * One prefix serves every entry in eventList, so it is joined with each entry's own suffix
         * rather than stored per event.
         */
        private String imgurlPrefix;
        private List<EventListBean> eventList;

        public String getImgurlPrefix() {
            return imgurlPrefix;
        }

        public List<EventListBean> getEventList() {
            return eventList;
        }

        public static class EventListBean {

            private String id;
            /**
             * Stays false when never filled, so a missing value reads as unread.
             */
            private boolean readed;
            private String eventType;
            /**
             * Kept as text with no numeric helper here, unlike GetCloudEventUrlResult, so callers
             * parse starttime and endtime themselves.
             */
            private String starttime;
            private String endtime;
            private String alarmId;
            private String imgurlSuffix;
            private String thumbnailSuffix;
            private String expire;
            private String encryptType;

            public String getId() {
                return id;
            }

            public boolean isReaded() {
                return readed;
            }

            public String getEventType() {
                return eventType;
            }

            public String getStarttime() {
                return starttime;
            }

            public String getEndtime() {
                return endtime;
            }

            public String getAlarmId() {
                return alarmId;
            }

            public String getImgurlSuffix() {
                return imgurlSuffix;
            }

            public String getThumbnailSuffix() {
                return thumbnailSuffix;
            }

            public String getExpire() {
                return expire;
            }

            public String getEncryptType() {
                return encryptType;
            }
        }
    }
}
