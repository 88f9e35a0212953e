/*
 * Response for one cloud event: a string code and a DataBean with a url prefix, a list of segment
 * entries, an image url, start and end times, and an event type, all kept as strings. Only the
 * start time gets a numeric helper.
 */
package com.peldelia.libhilinkwork.entity.httpresult;

import java.util.List;

/**
 * 云事件播放地址：切片地址 = tsUrlPrefix + tsUrlSuffix，imgurl为事件图片
 */
public class GetCloudEventUrlResult {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String tsUrlPrefix;
        private List<TsListBean> tsList;
        private String imgurl;
        private String startTime;
        private String endtime;
        private String eventType;

        public String getTsUrlPrefix() {
            return tsUrlPrefix;
        }

        public List<TsListBean> getTsList() {
            return tsList;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getStartTime() {
            return startTime;
        }

        /**
         * 开始时间转为long，无法解析时为0
         */
        public long getStarttimeWithLong() {
            // Long.parseLong throws for null, empty, non-numeric or overflowing text, so "12a"
            // gives 0 and "1500" gives 1500; a real 0 cannot be told apart from a failed parse.
            try {
                return Long.parseLong(startTime);
            } catch (Exception e) {
                return 0;
            }
        }

        public String getEndtime() {
            return endtime;
        }

        public String getEventType() {
            return eventType;
        }

        public static class TsListBean {

            private String tsUrlSuffix;
            /**
             * duration and time stay strings; nothing here parses them.
             */
            private String duration;
            private String time;

            public String getTsUrlSuffix() {
                return tsUrlSuffix;
            }

            public String getDuration() {
                return duration;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
