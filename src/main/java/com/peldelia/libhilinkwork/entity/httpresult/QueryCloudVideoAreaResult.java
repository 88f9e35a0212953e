/*
 * Response for a day's ranges: a string code and a DataBean with two lists, recording ranges and
 * event ranges. Both bean types hold a start and an end as long values; event ranges add an int
 * eventType.
 */
package com.peldelia.libhilinkwork.entity.httpresult;

import java.util.List;

/**
 * 云回放一天内的录像区间（listFileIndex）与事件区间（listEventAlarm）
 */
public class QueryCloudVideoAreaResult {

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
         * Either list stays null when not filled.
         */
        private List<ListFileIndexBean> listFileIndex;
        private List<ListEventAlarmBean> listEventAlarm;

        public List<ListFileIndexBean> getListFileIndex() {
            return listFileIndex;
        }

        public List<ListEventAlarmBean> getListEventAlarm() {
            return listEventAlarm;
        }

        public static class ListFileIndexBean {

            /**
             * The start field is spelled statTime, so its getter is getStatTime; nothing here
             * checks that endTime is not before it.
             */
            private long statTime;
            private long endTime;

            public long getStatTime() {
                return statTime;
            }

            public long getEndTime() {
                return endTime;
            }
        }

        public static class ListEventAlarmBean {

            private long statTime;
            private long endTime;
            private int eventType;

            public long getStatTime() {
                return statTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public int getEventType() {
                return eventType;
            }
        }
    }
}
