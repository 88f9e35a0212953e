/*
 * A chat group record. It extends DHBaseResult so a reply can be read straight into it, and the
 * seven-argument constructor fills it from field values. Identity for equals and hashCode is the
 * pair fgroupid plus myuserid, so the same group held for two local users counts as two entries.
 * setNewGroup copies the editable details from a fresher copy while keeping identity and id.
 * getGroupJson and isOwner derive small values from the stored ids.
 */
package com.peldelia.doorbell.entity;

import android.text.TextUtils;

import com.callavex.http.DHBaseResult;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatGroup extends DHBaseResult implements Serializable {

    private Long id;
    private String fgroupid;
    private String fname;
    private String fownerid;
    private Integer fmembercount;

    private String myuserid;
    private List<GroupMember> queuelist;

    private int fnodisturb;

    public int getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    /**
     * totalcount is set neither by the constructor nor by setNewGroup, so it stays 0 unless
     * setTotalcount is called.
     */
    private int totalcount;

    public ChatGroup(Long id, String fgroupid, String fname, String fownerid, Integer fmembercount, int fnodisturb, String myuserid) {
        this.id = id;
        this.fgroupid = fgroupid;
        this.fname = fname;
        this.fownerid = fownerid;
        this.fmembercount = fmembercount;
        this.fnodisturb = fnodisturb;
        this.myuserid = myuserid;
    }

    public ChatGroup() {
    }

    /**
     * Never returns null. A missing list yields a fresh empty ArrayList, so anything added to that
     * returned list is not kept on the group.
     */
    public List<GroupMember> getQueuelist() {
        if (null == queuelist) {
            return new ArrayList<>();
        }

        return queuelist;
    }

    public void setQueuelist(List<GroupMember> queuelist) {
        this.queuelist = queuelist;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFgroupid() {
        return fgroupid;
    }

    public void setFgroupid(String fgroupid) {
        this.fgroupid = fgroupid;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getFownerid() {
        return fownerid;
    }

    public void setFownerid(String fownerid) {
        this.fownerid = fownerid;
    }

    public Integer getFmembercount() {
        return fmembercount;
    }

    public void setFmembercount(Integer fmembercount) {
        this.fmembercount = fmembercount;
    }

    public String getMyuserid() {
        return myuserid;
    }

    public void setMyuserid(String myuserid) {
        this.myuserid = myuserid;
    }


    /**
     * Copies only fname, fownerid, fmembercount and fnodisturb. id, fgroupid, myuserid, queuelist
     * and totalcount stay as they were, so the entry's identity does not change.
     */
    public void setNewGroup(ChatGroup chatGroup) {
        setFname(chatGroup.getFname());
        setFownerid(chatGroup.getFownerid());
        setFmembercount(chatGroup.getFmembercount());
        setFnodisturb(chatGroup.getFnodisturb());
    }

    @Override
    public int hashCode() {
        // Hashes the concatenated ids. For example, fgroupid "g1" with myuserid "u7" hashes the
        // string "g1u7". If either id is null, the base hash is used instead.
        if (fgroupid != null && myuserid != null) {
            return (fgroupid + myuserid).hashCode();
        }
        return super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Two ChatGroups are equal when both fgroupid and myuserid match. Both must be non-null on
        // this object, since it calls equals on them.
        if (obj == null) {
            return false;
        }

        if (obj instanceof ChatGroup) {
            ChatGroup chatGroup = (ChatGroup) obj;
            return this.fgroupid.equals(chatGroup.getFgroupid()) && this.myuserid.equals(chatGroup.getMyuserid());
        }

        return super.equals(obj);
    }

    public String getGroupJson() {
        JsonObject jsonObject = new JsonObject();
        // A null or empty fgroupid yields "{}". Otherwise the result is a one-key object such as
        // {"XTGroupID":"g1"}.
        if (!TextUtils.isEmpty(this.fgroupid))
            jsonObject.addProperty("XTGroupID", this.fgroupid);
        return jsonObject.toString();
    }

    /**
     * Returns false when either id is null or empty, so two blank ids never count as a match.
     * Otherwise it does an exact, case-sensitive comparison.
     */
    public boolean isOwner(String htid) {
        if (TextUtils.isEmpty(htid)) {
            return false;
        }

        if (TextUtils.isEmpty(this.fownerid)) {
            return false;
        }

        return htid.equals(this.fownerid);
    }


    @Override
    public String toString() {
        return "ChatGroup{" +
                "id=" + id +
                ", fgroupid='" + fgroupid + '\'' +
                ", fname='" + fname + '\'' +
                ", fownerid='" + fownerid + '\'' +
                ", fmembercount=" + fmembercount +
                ", fnodisturb=" + fnodisturb +
                ", myuserid='" + myuserid + '\'' +
                ", totalcount=" + totalcount +
                '}';
    }

    public int getFnodisturb() {
        return fnodisturb;
    }

    public void setFnodisturb(int fnodisturb) {
        this.fnodisturb = fnodisturb;
    }
}
