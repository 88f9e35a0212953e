/*
 * Holds the parsed reply of an ad initialisation web request: the code and message kept by
 * BaseWebResult, a request id, and a DataBean. DataBean carries timing and flag values plus a list
 * of ad spaces. Each ad space in turn lists its ad sources, so the data nests three levels deep.
 * The outer toString renders the whole tree as JSON through Gson, while each nested bean has its
 * own hand-written toString for logging. Every class here is a plain mutable bean with no checks,
 * so any field stays null or zero until it is set.
 */
package com.raltara.GWAdSDK.httpresult;

import com.google.gson.Gson;

import java.util.List;

/**
 * Gson reads these fields by reflection in toString, so each field's name is its key in the
 * printed JSON, and renaming a field changes that output.
 */
public class AdInitInfoResult extends BaseWebResult {

    private String requestId;
    /**
     * Null until set; nothing here fills a default, so callers of getData must handle null.
     */
    private DataBean data;

    /**
     * code and msg are fields inherited from BaseWebResult; these accessors expose them on this
     * type.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A new Gson instance is built on each call. Gson walks the fields itself, so the nested
     * beans' own toString methods are not used here, and null fields are left out of the JSON by
     * default.
     */
    public String toString() {
        Gson gson = new Gson();
        String json = gson.toJson(this);
        return json;
    }

    public static class DataBean {

        private long requestTime;
        private int requestSplitTime;
        private int uploadSplitTime;
        private int tabShowFlag;
        private int eliminateAdv;
        private String privilegeUrl;
        /**
         * Null when unset; each element describes one ad space and carries its own list of
         * sources.
         */
        private List<AdvSpaceSourceListBean> advSpaceSourceList;

        public int getRequestSplitTime() {
            return requestSplitTime;
        }

        public void setRequestSplitTime(int requestSplitTime) {
            this.requestSplitTime = requestSplitTime;
        }

        public int getUploadSplitTime() {
            return uploadSplitTime;
        }

        public void setUploadSplitTime(int uploadSplitTime) {
            this.uploadSplitTime = uploadSplitTime;
        }

        public int getTabShowFlag() {
            return tabShowFlag;
        }

        public void setTabShowFlag(int tabShowFlag) {
            this.tabShowFlag = tabShowFlag;
        }

        public List<AdvSpaceSourceListBean> getAdvSpaceSourceList() {
            return advSpaceSourceList;
        }

        public void setAdvSpaceSourceList(List<AdvSpaceSourceListBean> advSpaceSourceList) {
            this.advSpaceSourceList = advSpaceSourceList;
        }

        public long getRequestTime() {
            return requestTime;
        }

        public void setRequestTime(long requestTime) {
            this.requestTime = requestTime;
        }

        public int getEliminateAdv() {
            return eliminateAdv;
        }

        public void setEliminateAdv(int eliminateAdv) {
            this.eliminateAdv = eliminateAdv;
        }

        public String getPrivilegeUrl() {
            return privilegeUrl;
        }

        public void setPrivilegeUrl(String privilegeUrl) {
            this.privilegeUrl = privilegeUrl;
        }

        /**
         * Builds a one-line log string by concatenation. A null list prints as null, and a
         * standard List prints through each element's toString, so the whole nested tree appears
         * in the output.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "requestTime=" + requestTime +
                    ", requestSplitTime=" + requestSplitTime +
                    ", uploadSplitTime=" + uploadSplitTime +
                    ", tabShowFlag=" + tabShowFlag +
                    ", advSpaceSourceList=" + advSpaceSourceList +
                    '}';
        }

        /**
         * One ad space: its id, type and version, plus the list of sources for that space.
         */
        public static class AdvSpaceSourceListBean {

            private int advSpaceId;
            private int advSpaceType;
            private int version;
            private List<AdvSourceListBean> advSourceList;

            public int getAdvSpaceId() {
                return advSpaceId;
            }

            public void setAdvSpaceId(int advSpaceId) {
                this.advSpaceId = advSpaceId;
            }

            public int getAdvSpaceType() {
                return advSpaceType;
            }

            public void setAdvSpaceType(int advSpaceType) {
                this.advSpaceType = advSpaceType;
            }

            public int getVersion() {
                return version;
            }

            public void setVersion(int version) {
                this.version = version;
            }

            public List<AdvSourceListBean> getAdvSourceList() {
                return advSourceList;
            }

            public void setAdvSourceList(List<AdvSourceListBean> advSourceList) {
                this.advSourceList = advSourceList;
            }

            @Override
            public String toString() {
                return "AdvSpaceSourceListBean{" +
                        "advSpaceId=" + advSpaceId +
                        ", advSpaceType=" + advSpaceType +
                        ", version=" + version +
                        ", advSourceList=" + advSourceList +
                        '}';
            }

            /**
             * Leaf of the tree, holding only scalar values, so its toString ends the nested
             * output; string fields print inside single quotes, and a null prints as null inside
             * them.
             */
            public static class AdvSourceListBean {

                private int advSourceId;
                private int platform;
                private String advSourceNick;
                private String thirdAppId;
                private String thirdAdvId;

                public int getAdvSourceId() {
                    return advSourceId;
                }

                public void setAdvSourceId(int advSourceId) {
                    this.advSourceId = advSourceId;
                }

                public int getPlatform() {
                    return platform;
                }

                public void setPlatform(int platform) {
                    this.platform = platform;
                }

                public String getAdvSourceNick() {
                    return advSourceNick;
                }

                public void setAdvSourceNick(String advSourceNick) {
                    this.advSourceNick = advSourceNick;
                }

                public String getThirdAppId() {
                    return thirdAppId;
                }

                public void setThirdAppId(String thirdAppId) {
                    this.thirdAppId = thirdAppId;
                }

                public String getThirdAdvId() {
                    return thirdAdvId;
                }

                public void setThirdAdvId(String thirdAdvId) {
                    this.thirdAdvId = thirdAdvId;
                }

                @Override
                public String toString() {
                    return "AdvSourceListBean{" +
                            "advSourceId=" + advSourceId +
                            ", platform=" + platform +
                            ", advSourceNick='" + advSourceNick + '\'' +
                            ", thirdAppId='" + thirdAppId + '\'' +
                            ", thirdAdvId='" + thirdAdvId + '\'' +
                            '}';
                }
            }
        }
    }
}
