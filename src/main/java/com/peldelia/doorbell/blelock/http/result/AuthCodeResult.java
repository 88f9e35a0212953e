/*
 * Holds one auth-code reply as plain fields on top of DHBaseResult, so a parser can fill them
 * through the setters. The class has no logic of its own.
 */
package com.peldelia.doorbell.blelock.http.result;

import com.callavex.http.DHBaseResult;

public class AuthCodeResult extends DHBaseResult {
    private String fid;
    private String fdeviceid;
    private String ftime;
    private String fcode;
    /**
     * validtime is an int, unlike the String ftime, so callers get it as a number without parsing
     * it.
     */
    private int validtime;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFdeviceid() {
        return fdeviceid;
    }

    public void setFdeviceid(String fdeviceid) {
        this.fdeviceid = fdeviceid;
    }

    public String getFtime() {
        return ftime;
    }

    public void setFtime(String ftime) {
        this.ftime = ftime;
    }

    public String getFcode() {
        return fcode;
    }

    public void setFcode(String fcode) {
        this.fcode = fcode;
    }

    public int getValidtime() {
        return validtime;
    }

    public void setValidtime(int validtime) {
        this.validtime = validtime;
    }
}
