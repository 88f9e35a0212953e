/*
 * Mutable pair of strings, devid and version, whose setters store values unchanged; unset fields
 * read as null.
 */
package com.p2p.core.httpproxy.entity;

public class DevResp {

    private String devid;
    private String version;

    public String getDevid() {
        return devid;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
