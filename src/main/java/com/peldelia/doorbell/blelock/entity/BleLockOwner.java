/*
 * Plain holder for one user entry tied to a device: id, nickname, user name, user id, logo URL and
 * device id, inherited from DHBaseResult. Values come in through the six-argument constructor or
 * setters and go out through getters, with no checks or derived values. The no-argument
 * constructor leaves every field null.
 */
package com.peldelia.doorbell.blelock.entity;

import com.callavex.http.DHBaseResult;

import java.io.Serializable;

public class BleLockOwner extends DHBaseResult implements Serializable{
    /**
     * Boxed Long, so it may be null, unlike a primitive that would default to 0.
     */
    private Long id;
    private String fnick;
    private String fuser;
    private String fuserid;//分享的用户
    private String flogourl;
    private String deviceid;   //设备id

    /**
     * Everything after id is a positional String (fnick, fuser, fuserid, flogourl, deviceid), so a
     * swapped argument compiles and lands in the wrong field.
     */
    public BleLockOwner(Long id, String fnick, String fuser, String fuserid,
                        String flogourl, String deviceid) {
        this.id = id;
        this.fnick = fnick;
        this.fuser = fuser;
        this.fuserid = fuserid;
        this.flogourl = flogourl;
        this.deviceid = deviceid;
    }

    public BleLockOwner() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFnick() {
        return fnick;
    }

    public void setFnick(String fnick) {
        this.fnick = fnick;
    }

    public String getFuser() {
        return fuser;
    }

    public void setFuser(String fuser) {
        this.fuser = fuser;
    }

    public String getFuserid() {
        return fuserid;
    }

    public void setFuserid(String fuserid) {
        this.fuserid = fuserid;
    }

    public String getFlogourl() {
        return flogourl;
    }

    public void setFlogourl(String flogourl) {
        this.flogourl = flogourl;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }
}
