/*
 * Wraps a server response whose payload, DataBean, carries three time-related values as Strings:
 * an end-of-wait time, a wake time and a wait time. The outer class only holds and exposes that
 * payload, with no parsing or conversion here.
 */
package com.peldelia.doorbell.entity;

import com.callavex.http.DHBaseResult;

public class DoorbellLeaveMessageWaitResult extends DHBaseResult {
    /**
     * Null until setData is called, so check it before reading DataBean fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * All three stay as text, so any numeric use needs the caller to parse them.
         */
        private String fendwaittime;
        private String fwaketime;
        private String fwaittime;

        public String getFwaittime() {
            return fwaittime;
        }

        public void setFwaittime(String fwaittime) {
            this.fwaittime = fwaittime;
        }

        public String getFwaketime() {
            return fwaketime;
        }

        public void setFwaketime(String fwaketime) {
            this.fwaketime = fwaketime;
        }

        public String getFendwaittime() {
            return fendwaittime;
        }

        public void setFendwaittime(String fendwaittime) {
            this.fendwaittime = fendwaittime;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "fwaittime='" + fwaittime + '\'' +
                    ", fwaketime='" + fwaketime + '\'' +
                    ", fendwaittime='" + fendwaittime + '\'' +
                    '}';
        }
    }
}
