/*
 * Mirrors a JSON message in which a web page asks the app to handle a picture, in three nested
 * levels. The top level holds the message type, the middle holds an option such as download, and
 * the inner level holds the picture data itself. The field names match the JSON keys in the sample
 * comments, so renaming a field breaks the mapping from that JSON.
 */
package com.peldelia.libhilinkwork.entity.html;

public class JsSavePicture {

    /**
     * mesgType : image
     * mesgContent : {"data":{"item2":"图片1","item1":"图片1名字","contentMsg":"图片base64码","url":"图片的url网址","fileFormat":"jpg"},"option":"download"}
     */

    private String mesgType;
    private MesgContentEntity mesgContent;

    public void setMesgType(String mesgType) {
        this.mesgType = mesgType;
    }

    public void setMesgContent(MesgContentEntity mesgContent) {
        this.mesgContent = mesgContent;
    }

    public String getMesgType() {
        return mesgType;
    }

    public MesgContentEntity getMesgContent() {
        return mesgContent;
    }

    /**
     * A non-static inner class, so each instance is tied to an outer JsSavePicture; creating one
     * in code needs an outer instance, as in outer.new MesgContentEntity().
     */
    public class MesgContentEntity {
        /**
         * data : {"item2":"图片1","item1":"图片1名字","contentMsg":"图片base64码","url":"图片的url网址","fileFormat":"jpg"}
         * option : download
         */

        private DataEntity data;
        /**
         * Names what to do with the picture, for example "download" in the sample above.
         */
        private String option;

        public void setData(DataEntity data) {
            this.data = data;
        }

        public void setOption(String option) {
            this.option = option;
        }

        public DataEntity getData() {
            return data;
        }

        public String getOption() {
            return option;
        }

        /**
         * Per the sample, item1 holds the picture's name, contentMsg the picture as base64 text,
         * url its web address, and fileFormat an extension such as jpg.
         */
        public class DataEntity {
            /**
             * item2 : 图片1
             * item1 : 图片1名字
             * contentMsg : 图片base64码
             * url : 图片的url网址
             * fileFormat : jpg
             */

            private String item2;
            private String item1;
            private String contentMsg;
            private String url;
            private String fileFormat;

            public void setItem2(String item2) {
                this.item2 = item2;
            }

            public void setItem1(String item1) {
                this.item1 = item1;
            }

            public void setContentMsg(String contentMsg) {
                this.contentMsg = contentMsg;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setFileFormat(String fileFormat) {
                this.fileFormat = fileFormat;
            }

            public String getItem2() {
                return item2;
            }

            public String getItem1() {
                return item1;
            }

            public String getContentMsg() {
                return contentMsg;
            }

            public String getUrl() {
                return url;
            }

            public String getFileFormat() {
                return fileFormat;
            }
        }
    }
}
