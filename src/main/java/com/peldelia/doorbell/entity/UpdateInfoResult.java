/*
 * Holds five strings (fmsg, fversionno, furl, warnLevel and introduceUrl) on top of DHBaseResult,
 * each with a getter and setter, and prints them all in toString.
 */
package com.peldelia.doorbell.entity;

import com.callavex.http.DHBaseResult;

public class UpdateInfoResult extends DHBaseResult {
    private String fmsg;
    /**
     * Kept as a String, so comparing two versions as text orders by characters: "10" sorts before
     * "9". Callers have to parse it before comparing numerically.
     */
    private String fversionno;
    private String furl;
    /**
     * Also a String rather than a number, so any check against it compares text.
     */
    private String warnLevel;
    private String introduceUrl;

    public String getFmsg() {
        return fmsg;
    }

    public void setFmsg(String fmsg) {
        this.fmsg = fmsg;
    }

    public String getFurl() {
        return furl;
    }

    public void setFurl(String furl) {
        this.furl = furl;
    }

    public String getFversionno() {
        return fversionno;
    }

    public void setFversionno(String fversionno) {
        this.fversionno = fversionno;
    }

    public String getWarnLevel() {
        return warnLevel;
    }

    public void setWarnLevel(String warnLevel) {
        this.warnLevel = warnLevel;
    }

    public String getIntroduceUrl() {
        return introduceUrl;
    }

    public void setIntroduceUrl(String introduceUrl) {
        this.introduceUrl = introduceUrl;
    }

    @Override
    public String toString() {
        return "UpdateInfoResult{" +
                "fmsg='" + fmsg + '\'' +
                ", fversionno='" + fversionno + '\'' +
                ", furl='" + furl + '\'' +
                ", warnLevel='" + warnLevel + '\'' +
                ", introduceUrl='" + introduceUrl + '\'' +
                '}';
    }
}
