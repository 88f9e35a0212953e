/*
 * Response whose data is the list itself, not a wrapping DataBean; each entry holds a long id, an
 * int positionId, a name and an image url.
 */
package com.peldelia.libhilinkwork.entity.httpresult;

import java.util.List;

/**
 * 服务器保存的预置点列表
 */
public class QueryPresetPointResult {

    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Numeric here, while AddPresetPointResult returns the new id as a string.
         */
        private long id;
        private int positionId;
        private String name;
        private String imgurl;

        public long getId() {
            return id;
        }

        public int getPositionId() {
            return positionId;
        }

        public String getName() {
            return name;
        }

        public String getImgurl() {
            return imgurl;
        }
    }
}
