/*
 * Holds one user's account and session data on top of DHBaseResult: fuserid, fnick, flogo,
 * fvcode1, fvcode2, sessionid, contact fields, and fregtype, fwechat and facebook. Every field is
 * a boxed type or a String, so any of them can be null. setNewInfo refreshes an existing object
 * from another User and keeps its identifiers and session unchanged. toString prints every field
 * except facebook.
 */
package com.peldelia.doorbell.entity;

import com.callavex.http.DHBaseResult;

/**
 * THE USER
 */
public class User extends DHBaseResult {
    /**
     * Long rather than long, so an unset id is null, not 0; unboxing a null id into a long throws
     * NullPointerException.
     */
    private Long id;
    private String fuserid;//用户ID
    private String fnick;//用户昵称
    private String flogo;//用户头像
    private String fvcode1;
    private String fvcode2;
    private String sessionid;//用户sessionid
    /**
     * Not a parameter of the full constructor, so it stays null unless setRemain is called.
     */
    private Integer remain;
    private Integer haveGroup;
    private String faccount;
    private String ftel;//手机号
    private String fcountrycode;//国家码
    private String femail;//email
    private String fregtype;
    private String fwechat;
    private String facebook;//facebook唯一标识

    /**
     * Takes every field except remain, in the order shown; many neighbouring parameters are
     * Strings, so swapped arguments compile without any error.
     */
    public User(Long id, String fuserid, String fnick, String flogo, String fvcode1, String fvcode2, String sessionid, Integer haveGroup,String faccount,String ftel,String fcountrycode,String femail,String fregtype,String fwechat,String facebook) {
        this.id = id;
        this.fuserid = fuserid;
        this.fnick = fnick;
        this.flogo = flogo;
        this.fvcode1 = fvcode1;
        this.fvcode2 = fvcode2;
        this.sessionid = sessionid;
        this.haveGroup = haveGroup;
        this.faccount=faccount;
        this.ftel=ftel;
        this.fcountrycode=fcountrycode;
        this.femail=femail;
        this.fregtype=fregtype;
        this.fwechat=fwechat;
        this.facebook=facebook;
    }

    /**
     * Leaves every field null; setters or setNewInfo fill them afterwards.
     */
    public User() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFuserid() {
        return this.fuserid;
    }

    public void setFuserid(String fuserid) {
        this.fuserid = fuserid;
    }

    public String getFnick() {
        return this.fnick;
    }

    public void setFnick(String fnick) {
        this.fnick = fnick;
    }

    public String getFlogo() {
        return this.flogo;
    }

    public void setFlogo(String flogo) {
        this.flogo = flogo;
    }

    public String getFvcode1() {
        return this.fvcode1;
    }

    public void setFvcode1(String fvcode1) {
        this.fvcode1 = fvcode1;
    }

    public String getFvcode2() {
        return this.fvcode2;
    }

    public void setFvcode2(String fvcode2) {
        this.fvcode2 = fvcode2;
    }

    public String getSessionid() {
        return this.sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public Integer getRemain() {
        return remain;
    }

    public void setRemain(Integer remain) {
        this.remain = remain;
    }

    @Override
    public String toString() {
        // The output ends at fwechat, so facebook does not appear.
        return "User{" +
                "id=" + id +
                ", fuserid='" + fuserid + '\'' +
                ", fnick='" + fnick + '\'' +
                ", flogo='" + flogo + '\'' +
                ", fvcode1='" + fvcode1 + '\'' +
                ", fvcode2='" + fvcode2 + '\'' +
                ", sessionid='" + sessionid + '\'' +
                ", remain=" + remain +
                ", haveGroup=" + haveGroup +
                ", faccount='" + faccount + '\'' +
                ", ftel='" + ftel + '\'' +
                ", fcountrycode='" + fcountrycode + '\'' +
                ", femail='" + femail + '\'' +
                ", fregtype='" + fregtype + '\'' +
                ", fwechat='" + fwechat + '\'' +
                '}';
    }

    /**
     * 设置新的用户信息
     */
    public void setNewInfo(User newUser) {
        // Copies eight fields from newUser, nulls included, so a partly filled newUser blanks
        // those fields here. id, fuserid, sessionid, remain, haveGroup, fregtype, fwechat and
        // facebook keep their current values. A null newUser throws NullPointerException on this
        // line before anything is copied.
        this.fnick = newUser.getFnick();
        this.flogo = newUser.getFlogo();
        this.fvcode1 = newUser.getFvcode1();
        this.fvcode2 = newUser.getFvcode2();
        this.faccount=newUser.getFaccount();
        this.ftel=newUser.getFtel();
        this.fcountrycode=newUser.getFcountrycode();
        this.femail=newUser.getFemail();
    }

    /**
     * 用户是否可以进行群聊
     */
    public Integer getHaveGroup() {
        // Boxed, so it is null after the no-arg constructor or when the full constructor received
        // null; unboxing it to int then throws NullPointerException.
        return haveGroup;
    }

    public void setHaveGroup(Integer haveGroup) {
        this.haveGroup = haveGroup;
    }

    public String getFaccount() {
        return faccount;
    }

    public void setFaccount(String faccount) {
        this.faccount = faccount;
    }

    public String getFcountrycode() {
        return fcountrycode;
    }

    public void setFcountrycode(String fcountrycode) {
        this.fcountrycode = fcountrycode;
    }

    public String getFtel() {
        return ftel;
    }

    public void setFtel(String ftel) {
        this.ftel = ftel;
    }

    public String getFemail() {
        return femail;
    }

    public void setFemail(String femail) {
        this.femail = femail;
    }


    public String getFregtype() {
        return fregtype;
    }

    public void setFregtype(String fregtype) {
        this.fregtype = fregtype;
    }

    public String getFwechat() {
        return fwechat;
    }

    public void setFwechat(String fwechat) {
        this.fwechat = fwechat;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }
}
