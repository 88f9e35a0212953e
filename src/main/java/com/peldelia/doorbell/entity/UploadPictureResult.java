/*
 * Holds a totalcount string and a list of PictureResult entries, each with subcode, furl and
 * submsg, on top of DHBaseResult. getQueuelist never returns null and hands back a new empty
 * ArrayList when no list has been set.
 */
package com.peldelia.doorbell.entity;

import com.callavex.http.DHBaseResult;

import java.util.ArrayList;
import java.util.List;

public class UploadPictureResult extends DHBaseResult{
    /**
     * A String that nothing here checks against the size of queuelist.
     */
    private String totalcount ;
    private List<PictureResult> queuelist;

    public String getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }

    public List<PictureResult> getQueuelist() {
        // The empty list is not stored, so each call returns a different instance and items added
        // to it are lost; only setQueuelist keeps a list.
        if (queuelist == null)
            return new ArrayList<>();
        return queuelist;
    }

    public void setQueuelist(List<PictureResult> queuelist) {
        this.queuelist = queuelist;
    }

    /**
     * Static nested, so instances exist without an outer UploadPictureResult.
     */
    public static class PictureResult{
        private String subcode;
        private String furl;
        private String submsg;

        public String getSubcode() {
            return subcode;
        }

        public void setSubcode(String subcode) {
            this.subcode = subcode;
        }

        public String getFurl() {
            return furl;
        }

        public void setFurl(String furl) {
            this.furl = furl;
        }

        public String getSubmsg() {
            return submsg;
        }

        public void setSubmsg(String submsg) {
            this.submsg = submsg;
        }

        @Override
        public String toString() {
            return "PictureResult{" +
                    "subcode='" + subcode + '\'' +
                    ", furl='" + furl + '\'' +
                    ", submsg='" + submsg + '\'' +
                    '}';
        }
    }
}
