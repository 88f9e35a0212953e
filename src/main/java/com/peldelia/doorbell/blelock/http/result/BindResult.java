/*
 * Carries a bind reply's manageid, fdeviceid, ftel and fuser fields on top of DHBaseResult, and is
 * Serializable so it can be passed between components. getDecryptManagerid is the only derived
 * value: it runs the stored manageid through ManageIdDecoder.
 */
package com.peldelia.doorbell.blelock.http.result;

import com.callavex.http.DHBaseResult;
import com.peldelia.doorbell.util.ManageIdDecoder;

import java.io.Serializable;

public class BindResult extends DHBaseResult implements Serializable {
    private String manageid;
    private String fdeviceid;
    private String ftel;
    private String fuser;

    public String getManageid() {
        return manageid;
    }

    public void setManageid(String manageid) {
        this.manageid = manageid;
    }

    public String getFdeviceid() {
        return fdeviceid;
    }

    public void setFdeviceid(String fdeviceid) {
        this.fdeviceid = fdeviceid;
    }

    public String getFtel() {
        return ftel;
    }

    public void setFtel(String ftel) {
        this.ftel = ftel;
    }

    public String getFuser() {
        return fuser;
    }

    public void setFuser(String fuser) {
        this.fuser = fuser;
    }

    /**
     * Decodes on every call rather than caching, so a later setManageid is picked up. A null
     * manageid returns null without calling the decoder.
     */
    public String getDecryptManagerid(){
        if (null != manageid){
            return ManageIdDecoder.decode(manageid);
        }
        return null;
    }
}
