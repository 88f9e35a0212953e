/*
 * Holds one temporary-password record as five String fields: fid, fnumpwd, fvaildtime, ftime and
 * flockid. It can be built empty and filled through the setters, or filled in one step through the
 * five-argument constructor. It is Serializable so it can be passed between components.
 */
package com.peldelia.doorbell.blelock.http.result;

import com.callavex.http.DHBaseResult;

import java.io.Serializable;

public class TempPwdResult extends DHBaseResult implements Serializable {
    private String fid;
    private String fnumpwd;
    /**
     * fvaildtime is kept as text, so any comparison or arithmetic on it needs parsing by the
     * caller first.
     */
    private String fvaildtime;
    private String ftime;
    private String flockid;

    public TempPwdResult() {
    }

    public TempPwdResult(String fid, String fnumpwd, String fvaildtime, String ftime, String flockid) {
        this.fid = fid;
        this.fnumpwd = fnumpwd;
        this.fvaildtime = fvaildtime;
        this.ftime = ftime;
        this.flockid = flockid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFnumpwd() {
        return fnumpwd;
    }

    public void setFnumpwd(String fnumpwd) {
        this.fnumpwd = fnumpwd;
    }

    public String getFvaildtime() {
        return fvaildtime;
    }

    public void setFvaildtime(String fvaildtime) {
        this.fvaildtime = fvaildtime;
    }

    public String getFtime() {
        return ftime;
    }

    public void setFtime(String ftime) {
        this.ftime = ftime;
    }

    public String getFlockid() {
        return flockid;
    }

    public void setFlockid(String flockid) {
        this.flockid = flockid;
    }

    @Override
    public String toString() {
        // The base class's toString is appended after these five fields, so whatever DHBaseResult
        // prints follows the closing brace of this part.
        return "TempPwdResult{" +
                "fid='" + fid + '\'' +
                ", fnumpwd='" + fnumpwd + '\'' +
                ", fvaildtime='" + fvaildtime + '\'' +
                ", ftime='" + ftime + '\'' +
                ", flockid='" + flockid + '\'' +
                "} " + super.toString();
    }
}
