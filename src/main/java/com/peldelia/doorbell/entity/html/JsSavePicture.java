/*
 * Holds a page script message describing a file to save. It carries a type and a content object,
 * which holds an option plus a data block giving the file format, a url, a content message and two
 * extra items. Its field names match the mesgType, mesgContent and option keys JsCallNativeResult
 * reads, with data one level deeper.
 */
package com.peldelia.doorbell.entity.html;

public class JsSavePicture {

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
     * An inner class, not a static one, so each instance keeps a reference to an enclosing
     * JsSavePicture. Code that builds one needs that outer instance, as in outer.new
     * MesgContentEntity().
     */
    public class MesgContentEntity {

        private DataEntity data;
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
         * Also an inner class, so creating one needs a MesgContentEntity instance. All five values
         * are plain strings with no format checking.
         */
        public class DataEntity {

            private String fileFormat;
            private String url;
            private String contentMsg;
            private String item1;
            private String item2;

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
