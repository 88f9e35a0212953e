/*
 * Holds one system message for a user: its text, publish time, type, link, tag, name and content,
 * plus read and delete flags. Identity rests on fid together with myuserid. hashCode and equals
 * both use that pair when it is set and fall back otherwise. setNewData refreshes the display
 * fields of an existing instance without touching that pair, so a copy kept in a hash set can
 * still be found after an update.
 */
package com.peldelia.doorbell.entity;

import com.callavex.http.DHBaseResult;

import java.io.Serializable;

public class SystemMessage extends DHBaseResult implements Serializable  {

    private Long id;
    private String fid;
    private String fmsg;
    private String fpublishtime;
    private String ftype;//类型
    private String furl;
    private String ftag;
    private String fname;
    private String fmsgcontent;
    /**
     * Integer rather than int, so these two flags can be null; unboxing them without a check
     * throws NullPointerException.
     */
    private Integer fisread;
    private Integer fisdelete;
    private String myuserid;

    /**
     * Assigns every field exactly as given, with no null checks.
     */
    public SystemMessage(Long id, String fid, String fmsg, String fpublishtime,
                         String ftype, String furl, String ftag, String fname,
                         String fmsgcontent, Integer fisread, Integer fisdelete, String myuserid) {
        this.id = id;
        this.fid = fid;
        this.fmsg = fmsg;
        this.fpublishtime = fpublishtime;
        this.ftype = ftype;
        this.furl = furl;
        this.ftag = ftag;
        this.fname = fname;
        this.fmsgcontent = fmsgcontent;
        this.fisread = fisread;
        this.fisdelete = fisdelete;
        this.myuserid = myuserid;
    }

    public SystemMessage() {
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

    public String getFmsg() {
        return fmsg;
    }

    public void setFmsg(String fmsg) {
        this.fmsg = fmsg;
    }

    public String getFpublishtime() {
        return fpublishtime;
    }

    public void setFpublishtime(String fpublishtime) {
        this.fpublishtime = fpublishtime;
    }

    public String getFtype() {
        return ftype;
    }

    public void setFtype(String ftype) {
        this.ftype = ftype;
    }

    public String getFurl() {
        return furl;
    }

    public void setFurl(String furl) {
        this.furl = furl;
    }

    public String getFtag() {
        return ftag;
    }

    public void setFtag(String ftag) {
        this.ftag = ftag;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getFmsgcontent() {
        return fmsgcontent;
    }

    public void setFmsgcontent(String fmsgcontent) {
        this.fmsgcontent = fmsgcontent;
    }

    public Integer getFisread() {
        return fisread;
    }

    public void setFisread(Integer fisread) {
        this.fisread = fisread;
    }

    public Integer getFisdelete() {
        return fisdelete;
    }

    public void setFisdelete(Integer fisdelete) {
        this.fisdelete = fisdelete;
    }

    public String getMyuserid() {
        return myuserid;
    }

    public void setMyuserid(String myuserid) {
        this.myuserid = myuserid;
    }

    @Override
    public int hashCode() {
        // Hashes fid and myuserid joined as one string. For example, fid "12" with myuserid "3"
        // hashes "123", and fid "1" with myuserid "23" gives the same hash. That collision is
        // allowed, because equals still compares the two fields separately. If either field is
        // unset, the inherited hashCode is used.
        if (fid!=null&&myuserid!=null){
            return (fid+myuserid).hashCode();
        }
        return super.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (o==null)
            return false;
        if (o instanceof SystemMessage) {
            SystemMessage another = (SystemMessage) o;
            // If this message's myuserid or fid is unset, only the same instance is equal, as with
            // hashCode. A null on the
            // other message only makes the result false. id and the read and delete flags play no
            // part in equality.
            return (this.getMyuserid() == null || this.getFid() == null) ? this == o : (this.getMyuserid().equals(another.getMyuserid()) && this.getFid().equals(another.getFid()));
        } else {
            return super.equals(o);
        }
    }

    @Override
    public String toString() {
        return "SystemMessage{" +
                "id=" + id +
                ", fid='" + fid + '\'' +
                ", fmsg='" + fmsg + '\'' +
                ", fpublishtime='" + fpublishtime + '\'' +
                ", ftype='" + ftype + '\'' +
                ", furl='" + furl + '\'' +
                ", ftag='" + ftag + '\'' +
                ", fname='" + fname + '\'' +
                ", fmsgcontent='" + fmsgcontent + '\'' +
                ", fisread=" + fisread +
                ", fisdelete=" + fisdelete +
                ", myuserid='" + myuserid + '\'' +
                '}';
    }
    /**
     * Overwrites fmsg, fpublishtime, ftype, furl, ftag and fname with the values from newData,
     * null values included. id, fid, myuserid, fmsgcontent and the read and delete flags keep
     * their current values, so hashCode and equals give the same results after the call. A null
     * newData leaves this object unchanged.
     */
    public void setNewData(SystemMessage newData){
        if (newData==null){
            return;
        }
        this.setFmsg(newData.getFmsg());
        this.setFpublishtime(newData.getFpublishtime());
        this.setFtype(newData.getFtype());
        this.setFurl(newData.getFurl());
        this.setFtag(newData.getFtag());
        this.setFname(newData.getFname());
    }
}
