/*
 * Response for the segments in a time span: a string code and a DataBean with a url prefix and a
 * list of TsListBean entries, each holding a suffix, duration and time as strings.
 */
package com.peldelia.libhilinkwork.entity.httpresult;

import java.util.List;

/**
 * 云回放时间段内的切片列表：切片地址 = tsUrlPrefix + tsUrlSuffix
 */
public class QueryCloudVideoListResult {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Unlike GetCloudEventUrlResult, which has the same shape, data, the prefix and the list all
     * have setters here, so a caller can build or replace a result after reading it; TsListBean
     * entries stay read-only.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String tsUrlPrefix;
        private List<TsListBean> tsList;

        public String getTsUrlPrefix() {
            return tsUrlPrefix;
        }

        public void setTsUrlPrefix(String tsUrlPrefix) {
            this.tsUrlPrefix = tsUrlPrefix;
        }

        public List<TsListBean> getTsList() {
            return tsList;
        }

        public void setTsList(List<TsListBean> tsList) {
            this.tsList = tsList;
        }

        public static class TsListBean {

            private String tsUrlSuffix;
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
