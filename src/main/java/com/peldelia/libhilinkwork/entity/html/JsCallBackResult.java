/*
 * Read-only tree for a message an H5 page sends back: the root holds MesgContentBean, which holds
 * an option and a DataBean with a url; each getter returns null when its field was never filled,
 * so callers check every level.
 */
package com.peldelia.libhilinkwork.entity.html;

/**
 * H5回调给原生的消息：mesgContent.option为操作（close、打开新页面等），data.url为要打开的地址
 */
public class JsCallBackResult {

    private MesgContentBean mesgContent;

    public MesgContentBean getMesgContent() {
        return mesgContent;
    }

    public static class MesgContentBean {

        private String option;
        private DataBean data;

        public String getOption() {
            return option;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {

            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
