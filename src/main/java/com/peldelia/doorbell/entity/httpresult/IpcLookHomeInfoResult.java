/*
 * A server reply that adds a data object to the fields inherited from DHBaseResult, with data
 * carrying six settings kept as strings.
 */
package com.peldelia.doorbell.entity.httpresult;

import com.callavex.http.DHBaseResult;

public class IpcLookHomeInfoResult extends DHBaseResult {


    /**
     * Stays null until setData is called, so readers need to check it before reading settings.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every setting, including falarmbegin and falarmend, is a String, so any number or time
     * parsing and any validation falls to the caller. No defaults are set, so unset values read as
     * null.
     */
    public static class DataBean {

        private String fvmdlevel;
        private String fmonitortimemode;
        private String fnodisturb;
        private String falarmbegin;
        private String falarmend;
        private String fmonitor;

        public String getFvmdlevel() {
            return fvmdlevel;
        }

        public void setFvmdlevel(String fvmdlevel) {
            this.fvmdlevel = fvmdlevel;
        }

        public String getFmonitor() {
            return fmonitor;
        }

        public void setFmonitor(String fmonitor) {
            this.fmonitor = fmonitor;
        }

        public String getFalarmbegin() {
            return falarmbegin;
        }

        public void setFalarmbegin(String falarmbegin) {
            this.falarmbegin = falarmbegin;
        }

        public String getFalarmend() {
            return falarmend;
        }

        public void setFalarmend(String falarmend) {
            this.falarmend = falarmend;
        }

        public String getFnodisturb() {
            return fnodisturb;
        }

        public void setFnodisturb(String fnodisturb) {
            this.fnodisturb = fnodisturb;
        }

        public String getFmonitortimemode() {
            return fmonitortimemode;
        }

        public void setFmonitortimemode(String fmonitortimemode) {
            this.fmonitortimemode = fmonitortimemode;
        }
    }
}
