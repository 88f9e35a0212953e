/*
 * Describes one sharing entry: who it was shared with, the master's id, the device, a time string
 * and a derived uuid. Identity for hashing and equality uses only fuser, masterid and deviceid.
 * The uuid is not part of that identity: it is built by setUUUUID from masterid, deviceid and fid.
 * Unlike its sibling entities it does not extend DHBaseResult, so super here is Object.
 */
package com.peldelia.doorbell.blelock.entity;

import java.io.Serializable;

public class   ShareUser implements Serializable{
    private Long id;
    private String fid;
    private String fnick;
    private String ftime;
    private String flogourl;
    private String fuser;
    private String masterid;
    private String deviceid;
    //由masterid,deviceid,fid拼起来的
    private String uuid;
    /**
     * Parameter order differs from field order: fuser comes before fnick here, so a call written
     * in field order would swap the user and the nickname.
     */
    public ShareUser(Long id, String fid, String fuser, String fnick,
                     String ftime,
                     String flogourl, String masterid, String deviceid,
                     String uuid) {
        this.id = id;
        this.fid = fid;
        this.fuser=fuser;
        this.fnick = fnick;
        this.ftime = ftime;
        this.flogourl = flogourl;
        this.masterid = masterid;
        this.deviceid = deviceid;
        this.uuid = uuid;
    }

    public ShareUser() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFnick() {
        return fnick;
    }

    public void setFnick(String fnick) {
        this.fnick = fnick;
    }

    public String getFtime() {
        return ftime;
    }

    public void setFtime(String ftime) {
        this.ftime = ftime;
    }

    public String getFlogourl() {
        return flogourl;
    }

    public void setFlogourl(String flogourl) {
        this.flogourl = flogourl;
    }

    public String getMasterid() {
        return masterid;
    }

    public void setMasterid(String masterid) {
        this.masterid = masterid;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public int hashCode() {
        // Uses Object's identity hash whenever any key field is null, matching the identity
        // fallback in equals. The key is concatenated without a separator, so fuser "a" plus
        // masterid "bc" hashes the same as "ab" plus "c"; equals still tells them apart. Changing
        // fuser, masterid or deviceid while the object sits in a HashSet or HashMap moves its hash
        // and strands the entry.
        if(fuser==null||masterid==null||deviceid==null)return super.hashCode();
        return (fuser+masterid+deviceid).hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Field comparison only runs when this side has all three keys. A null key on obj makes
        // the matching String.equals return false. A null key on this side drops to Object.equals,
        // so such an entry only equals itself.
        if(obj != null && (obj instanceof ShareUser) && fuser!=null && masterid!=null && deviceid!=null) {
            ShareUser user=(ShareUser)obj;
            return fuser.equals(user.getFuser())&&masterid.equals(user.getMasterid())&&
                    deviceid.equals(user.getDeviceid());
        }
        return super.equals(obj);
    }

    public String getFuser() {
        return fuser;
    }

    public void setFuser(String fuser) {
        this.fuser = fuser;
    }

    @Override
    public String toString() {
        return "ShareUser{" +
                "id=" + id +
                ", fid='" + fid + '\'' +
                ", fuser='" + fuser + '\'' +
                ", fnick='" + fnick + '\'' +
                ", ftime='" + ftime + '\'' +
                ", flogourl='" + flogourl + '\'' +
                ", masterid='" + masterid + '\'' +
                ", deviceid='" + deviceid + '\'' +
                ", uuid='" + uuid + '\'' +
                "} " + super.toString();
    }

    public void setUUUUID(){
        // Concatenates with no separator and stringifies nulls, so masterid "12", deviceid "34",
        // fid "5" gives "12345", and a missing fid gives "1234null". Call it only after those
        // three fields are set; later changes do not update uuid.
        this.uuid=masterid+deviceid+fid;
    }
}
