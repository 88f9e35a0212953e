/*
 * Holds a page script message as a type string plus a nested content object whose only field is an
 * option string, mirroring the mesgType, mesgContent and option keys that JsCallNativeResult reads
 * by hand.
 */
package com.peldelia.doorbell.entity.html;

public class BaseJsResult {



    private String mesgType;
    private MesgContentBean mesgContent;

    public String getMesgType() {
        return mesgType;
    }

    public void setMesgType(String mesgType) {
        this.mesgType = mesgType;
    }

    public MesgContentBean getMesgContent() {
        return mesgContent;
    }

    public void setMesgContent(MesgContentBean mesgContent) {
        this.mesgContent = mesgContent;
    }


    /**
     * Static nested, so it can be created without a BaseJsResult instance, unlike the inner
     * classes of JsSavePicture.
     */
    public static class MesgContentBean {


        private String option;

        public String getOption() {
            return option;
        }

        public void setOption(String option) {
            this.option = option;
        }


    }
}
