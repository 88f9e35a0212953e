/*
 * Wraps a message payload as plain getter and setter objects: an int source plus a nested DataBean
 * that carries the command type, user id, text fields, links and a receive end time. No method
 * here checks or converts a value; each field is stored and returned as given.
 */
package com.peldelia.libhilinkwork.entity;

public class P2PPayLoadBean {

    /**
     * Stays null until setData is called, so callers of getData must handle a missing body.
     */
    private DataBean data;
    /**
     * An int, so it reads 0 when never set, and that cannot be told apart from an explicit 0.
     */
    private int source;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * A static nested class, so it can be created and filled without an outer P2PPayLoadBean
     * instance.
     */
    public static class DataBean {

        /**
         * cmdType and userId are primitives that default to 0, while every String field defaults
         * to null until its setter runs.
         */
        private int cmdType;
        private String title;
        private int userId;
        private String content;
        private String url;
        private String summary;
        private String topicType;
        private String showOption;
        /**
         * topicVersion and pageIndex are kept as Strings, so any numeric meaning must be parsed by
         * the code that reads them.
         */
        private String topicVersion;
        private String pageIndex;
        private String optOption;
        /**
         * The only long field in the body; like the ints it defaults to 0 when absent.
         */
        private long receiveEndtime;
        private String floatUrl;

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public int getCmdType() {
            return cmdType;
        }

        public void setCmdType(int cmdType) {
            this.cmdType = cmdType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTopicType() {
            return topicType;
        }

        public void setTopicType(String topicType) {
            this.topicType = topicType;
        }

        public String getShowOption() {
            return showOption;
        }

        public void setShowOption(String showOption) {
            this.showOption = showOption;
        }

        public String getTopicVersion() {
            return topicVersion;
        }

        public void setTopicVersion(String topicVersion) {
            this.topicVersion = topicVersion;
        }

        public String getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(String pageIndex) {
            this.pageIndex = pageIndex;
        }

        public String getOptOption() {
            return optOption;
        }

        public void setOptOption(String optOption) {
            this.optOption = optOption;
        }

        public long getReceiveEndtime() {
            return receiveEndtime;
        }

        public void setReceiveEndtime(long receiveEndtime) {
            this.receiveEndtime = receiveEndtime;
        }

        public String getFloatUrl() {
            return floatUrl;
        }

        public void setFloatUrl(String floatUrl) {
            this.floatUrl = floatUrl;
        }
    }
}
