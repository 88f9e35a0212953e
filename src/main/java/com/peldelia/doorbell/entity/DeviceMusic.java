/*
 * Models a server response that carries a list of music entries and a total count kept as text,
 * and extends the shared base result type. Each entry, DMusic, is a serializable set of string
 * fields for model, song ID, URL, number, name and language, filled through setters and printed by
 * toString. getQueuelist guards against a missing list, so callers can iterate without a null
 * check.
 */
package com.peldelia.doorbell.entity;

import com.callavex.http.DHBaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeviceMusic extends DHBaseResult {

    /**
     * Kept as a String and never compared with the list, so it may differ from queuelist.size().
     */
    private String totalcount;
    private List<DMusic> queuelist;

    public String getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }

    public List<DMusic> getQueuelist() {
        // When the field is null, a fresh empty list is returned on each call and is not stored,
        // so adding to it changes nothing in this object. Call setQueuelist to attach a list.
        return queuelist == null ? new ArrayList<>() : queuelist;
    }

    public void setQueuelist(List<DMusic> queuelist) {
        this.queuelist = queuelist;
    }


    public static class DMusic implements Serializable {

        private String fmodel;
        private String fsongid;
        private String furl;
        private String fno;
        private String fname;
        private String flang;

        public String getFmodel() {
            return fmodel;
        }

        public void setFmodel(String fmodel) {
            this.fmodel = fmodel;
        }

        public String getFsongid() {
            return fsongid;
        }

        public void setFsongid(String fsongid) {
            this.fsongid = fsongid;
        }

        public String getFurl() {
            return furl;
        }

        public void setFurl(String furl) {
            this.furl = furl;
        }

        public String getFno() {
            return fno;
        }

        public void setFno(String fno) {
            this.fno = fno;
        }

        public String getFname() {
            return fname;
        }

        public void setFname(String fname) {
            this.fname = fname;
        }

        public String getFlang() {
            return flang;
        }

        public void setFlang(String flang) {
            this.flang = flang;
        }

        @Override
        public String toString() {
            return "DMusic{" +
                    "fmodel='" + fmodel + '\'' +
                    ", fsongid='" + fsongid + '\'' +
                    ", furl='" + furl + '\'' +
                    ", fno='" + fno + '\'' +
                    ", fname='" + fname + '\'' +
                    ", flang='" + flang + '\'' +
                    '}';
        }
    }

}
