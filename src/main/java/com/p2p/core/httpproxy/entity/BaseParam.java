/*
 * Mutable holder for six string request parameters, each exposed through a plain getter and setter
 * that store and return the value as given with no validation or defaults.
 */
package com.p2p.core.httpproxy.entity;

public class BaseParam {

    /**
     * Fields are independent of each other; any field never set reads as null, and null or empty
     * strings pass through setters and getters unchanged.
     */
    private String fapplan;
    private String fappversion;
    private String fipaddr;
    private String fpkname;
    private String fplatform;
    private String sessionid;

    public String getFappversion() {
        return fappversion;
    }

    public void setFappversion(String fappversion) {
        this.fappversion = fappversion;
    }

    public String getFplatform() {
        return fplatform;
    }

    public void setFplatform(String fplatform) {
        this.fplatform = fplatform;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getFpkname() {
        return fpkname;
    }

    public void setFpkname(String fpkname) {
        this.fpkname = fpkname;
    }

    public String getFipaddr() {
        return fipaddr;
    }

    public void setFipaddr(String fipaddr) {
        this.fipaddr = fipaddr;
    }


    public String getFapplan() {
        return fapplan;
    }

    public void setFapplan(String fapplan) {
        this.fapplan = fapplan;
    }

}
