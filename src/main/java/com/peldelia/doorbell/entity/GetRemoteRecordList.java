/*
 * Carries a DHBaseResult with a list of LogListBean entries in logList. Each entry is a flat
 * record of ints and Strings exposed through plain accessors.
 */
package com.peldelia.doorbell.entity;

import com.callavex.http.DHBaseResult;

import java.util.List;

public class GetRemoteRecordList extends DHBaseResult {

    /**
     * Null until setLogList runs. Unlike MyDevice.getQueuelist, the getter does not substitute an
     * empty list. It returns the stored list itself, so changes a caller makes to it show up here.
     */
    private List<LogListBean> logList;

    public List<LogListBean> getLogList() {
        return logList;
    }

    public void setLogList(List<LogListBean> logList) {
        this.logList = logList;
    }

    /**
     * Entries are independent, and the class keeps no ordering or uniqueness rule, so duplicate
     * flogid values are kept as given.
     */
    public static class LogListBean {
        private int fdst;
        private String fvideourl;
        private int ftimezone;
        /**
         * ftime, ftimezone and fdst are ints that read 0 when unset. The bean never combines them
         * into one time value.
         */
        private int ftime;
        private String ftype;
        private String fpicurl;
        private String flogid;

        public int getFdst() {
            return fdst;
        }

        public void setFdst(int fdst) {
            this.fdst = fdst;
        }

        public String getFvideourl() {
            return fvideourl;
        }

        public void setFvideourl(String fvideourl) {
            this.fvideourl = fvideourl;
        }

        public int getFtimezone() {
            return ftimezone;
        }

        public void setFtimezone(int ftimezone) {
            this.ftimezone = ftimezone;
        }

        public int getFtime() {
            return ftime;
        }

        public void setFtime(int ftime) {
            this.ftime = ftime;
        }

        public String getFtype() {
            return ftype;
        }

        public void setFtype(String ftype) {
            this.ftype = ftype;
        }

        public String getFpicurl() {
            return fpicurl;
        }

        public void setFpicurl(String fpicurl) {
            this.fpicurl = fpicurl;
        }

        public String getFlogid() {
            return flogid;
        }

        public void setFlogid(String flogid) {
            this.flogid = flogid;
        }
    }
}
