/*
 * Gson-mapped response of the self-served ad request: a code plus a DataBean describing the media
 * file, the click target and the open mode.
 */
package com.raltara.gwAdvertise.httpentity;

/**
 * 自建广告信息（广告服务器 getSelfAdvInfo 的返回数据），code 为 0 表示成功
 */
public class GwAdInfoEntity {

    /**
     * Stays 0 when the key is absent from the JSON.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Gson fills these fields from JSON keys with the same names. Only extendName can be changed
     * after parsing, through its setter.
     */
    public static class DataBean {
        /* 广告类型 GwAdConstant.GwAdType */
        private int advType;
        /* 文件类型 GwAdConstant.GwAdFileType */
        private int fileType;
        /* 文件地址 */
        private String url;
        /* 文件扩展名，带点，如 .jpg */
        private String extendName;
        /* 点击跳转地址 */
        private String linkUrl;
        /* 打开方式 GwAdConstant.GwAdOpenWay */
        private int openWayType;

        public int getAdvType() {
            return advType;
        }

        public int getFileType() {
            return fileType;
        }

        public String getUrl() {
            return url;
        }

        public String getExtendName() {
            return extendName;
        }

        public void setExtendName(String extendName) {
            this.extendName = extendName;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public int getOpenWayType() {
            return openWayType;
        }
    }
}
