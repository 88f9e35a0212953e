/*
 * Holds a user's identifiers, session id and p2p token as plain fields on top of the DHBaseResult
 * base type, with a getter and setter for each.
 */
package com.peldelia.libhilinkwork.entity;

import com.callavex.http.DHBaseResult;

public class User extends DHBaseResult {
    /**
     * Boxed Long so it can stay null; the full constructor leaves it unset, so it must be assigned
     * through setId.
     */
    private Long id;
    private String fuserid;
    private String terminalId;
    private String fDeviceId;
    private String flogo;
    private String fvcode1;
    private String fvcode2;
    private String sessionid;
    private String p2pToken;

    /**
     * Fills every field except id, which stays null.
     */
    public User(String fuserid, String terminalId,String fDeviceId,String flogo, String fvcode1, String fvcode2, String sessionid, String p2pToken) {
        this.fuserid = fuserid;
        this.terminalId = terminalId;
        this.fDeviceId = fDeviceId;
        this.flogo = flogo;
        this.fvcode1 = fvcode1;
        this.fvcode2 = fvcode2;
        this.sessionid = sessionid;
        this.p2pToken = p2pToken;
    }

    public User() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFuserid() {
        return fuserid;
    }

    public void setFuserid(String fuserid) {
        this.fuserid = fuserid;
    }

    public String getFlogo() {
        return flogo;
    }

    public void setFlogo(String flogo) {
        this.flogo = flogo;
    }

    public String getFvcode1() {
        return fvcode1;
    }

    public void setFvcode1(String fvcode1) {
        this.fvcode1 = fvcode1;
    }

    public String getFvcode2() {
        return fvcode2;
    }

    public void setFvcode2(String fvcode2) {
        this.fvcode2 = fvcode2;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getP2pToken() {
        return p2pToken;
    }

    public void setP2pToken(String p2pToken) {
        this.p2pToken = p2pToken;
    }

    public String getFDeviceId() {
        return fDeviceId;
    }

    public void setFDeviceId(String fDeviceId) {
        this.fDeviceId = fDeviceId;
    }
}
