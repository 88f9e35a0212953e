/*
 * Holds a reply with a list of public notices. Each DataEntity carries an id, title, type, link,
 * body and publish time, to be turned into a local system message.
 */
package com.peldelia.doorbell.entity.httpresult;

import com.callavex.http.DHBaseResult;

import java.util.List;

/**
 * 公告（公共消息）列表，保存为本地系统消息
 */
public class PublicMsgResult extends DHBaseResult {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * noticeId is the one numeric identifier in a notice, so it is the field that tells two
         * stored notices apart.
         */
        private long noticeId;
        private String title;
        private int noticeType;
        private String url;
        private String content;
        /**
         * pubTime is a raw long and this class states no unit for it, so check the conversion
         * before formatting it as a date.
         */
        private long pubTime;

        public long getNoticeId() {
            return noticeId;
        }

        public String getTitle() {
            return title;
        }

        public int getNoticeType() {
            return noticeType;
        }

        public String getUrl() {
            return url;
        }

        public String getContent() {
            return content;
        }

        public long getPubTime() {
            return pubTime;
        }
    }
}
