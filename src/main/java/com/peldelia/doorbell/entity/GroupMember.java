/*
 * Holds one member's record within a group, as seen by the local user in myuserid, with accessors
 * for each field and a serializable form. Equality and hashing use the triple of group id, member
 * user id and local user id, so the same member seen by two local users gives two distinct
 * records. compareTo orders members by ftype alone: 11 first, then 22, then any other value or
 * null. setNewMemberInfo refreshes an existing record from a newer copy and clears its kicked
 * flag.
 */
package com.peldelia.doorbell.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class GroupMember implements Serializable, Comparable<GroupMember> {

    private Long id;
    private String fgroupid;        //组ID
    private String fnick;
    private String fuserid;
    private String ftime;           //加入群成员的时间戳
    private Integer ftype;          //群成员等级，0代表临时群成员，11代表普通群成员，22代表管理员
    private String flogo;           //群成员logo
    private String myuserid;
    private Integer dropOut;        //该成员是否已被踢出群聊，0为正常，1为被踢
    private String faccount;        //群成员faccount
    private String fsort;           //排序， faccount的首字母
    private String fsubType;
    private String fcustomerid;
    private String fshield;         //免打扰

    /**
     * Defaults to 1 for every new instance; it takes no part in equals, hashCode or compareTo, and
     * appears only in toString.
     */
    private int selectmark = 1;

    public GroupMember() {
    }

    /**
     * fmodel is the last argument and is stored in the field declared at the end of the class;
     * selectmark is not set here and keeps its default of 1.
     */
    public GroupMember(Long id, String fgroupid, String fnick, String fuserid, String ftime, Integer ftype, String flogo, String myuserid, Integer dropOut, String faccount, String fsort, String fsubType, String fcustomerid, String fshield, String fmodel) {
        this.id = id;
        this.fgroupid = fgroupid;
        this.fnick = fnick;
        this.fuserid = fuserid;
        this.ftime = ftime;
        this.ftype = ftype;
        this.flogo = flogo;
        this.myuserid = myuserid;
        this.dropOut = dropOut;
        this.faccount = faccount;
        this.fsort = fsort;
        this.fsubType = fsubType;
        this.fcustomerid = fcustomerid;
        this.fshield = fshield;
        this.fmodel = fmodel;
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

    public String getFnick() {
        return fnick;
    }

    public void setFnick(String fnick) {
        this.fnick = fnick;
    }

    public String getFuserid() {
        return fuserid;
    }

    public void setFuserid(String fuserid) {
        this.fuserid = fuserid;
    }

    public String getFtime() {
        return ftime;
    }

    public void setFtime(String ftime) {
        this.ftime = ftime;
    }

    public Integer getFtype() {
        return ftype;
    }

    public void setFtype(Integer ftype) {
        this.ftype = ftype;
    }

    public String getFlogo() {
        return flogo;
    }

    public void setFlogo(String flogo) {
        this.flogo = flogo;
    }

    public String getMyuserid() {
        return myuserid;
    }

    public void setMyuserid(String myuserid) {
        this.myuserid = myuserid;
    }

    public Integer getDropOut() {
        return dropOut;
    }

    public void setDropOut(Integer dropOut) {
        this.dropOut = dropOut;
    }

    public int getSelectmark() {
        return selectmark;
    }

    public void setSelectmark(int selectmark) {
        this.selectmark = selectmark;
    }

    /**
     * Copies only nick, join time, level and logo from groupMember; ids, account, sort key, sub
     * type, customer id, shield flag, fmodel and selectmark keep their current values. dropOut is
     * set to 0 whatever groupMember holds, so the refreshed record always reads as a normal
     * member.
     */
    public void setNewMemberInfo(GroupMember groupMember) {
        setFnick(groupMember.getFnick());
        setFtime(groupMember.getFtime());
        setFtype(groupMember.getFtype());
        setFlogo(groupMember.getFlogo());
        setDropOut(0);
    }

    @Override
    public String toString() {
        return "GroupMember{" +
                "id=" + id +
                ", fgroupid='" + fgroupid + '\'' +
                ", fnick='" + fnick + '\'' +
                ", fuserid='" + fuserid + '\'' +
                ", ftime='" + ftime + '\'' +
                ", ftype=" + ftype +
                ", flogo='" + flogo + '\'' +
                ", myuserid='" + myuserid + '\'' +
                ", dropOut=" + dropOut +
                ", faccount='" + faccount + '\'' +
                ", fsort='" + fsort + '\'' +
                ", fsubType='" + fsubType + '\'' +
                ", fcustomerid='" + fcustomerid + '\'' +
                ", fshield='" + fshield + '\'' +
                ", selectmark=" + selectmark +
                '}';
    }

    @Override
    public int hashCode() {
        // The three ids are joined without a separator, so group "g1", user "u2" and local user
        // "u3" hash as the string "g1u2u3". If any of them is null or empty, the identity hash is
        // used instead.
        if (!TextUtils.isEmpty(fgroupid) && !TextUtils.isEmpty(fuserid) && !TextUtils.isEmpty(myuserid)) {
            return (fgroupid + fuserid + myuserid).hashCode();
        }
        return super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (obj instanceof GroupMember) {
            GroupMember groupMember = (GroupMember) obj;
            // When this object lacks any of the three ids, equality falls back to identity.
            // Otherwise the comparison calls equals on this side's non-null strings, so a null id
            // on the other side gives false.
            if (fgroupid == null || fuserid == null || myuserid == null) {
                return super.equals(obj);
            }
            return (fgroupid.equals(groupMember.getFgroupid()) && fuserid.equals(groupMember.getFuserid())
                    && myuserid.equals(groupMember.getMyuserid()));
        }
        return super.equals(obj);
    }

    @Override
    public int compareTo(GroupMember groupMember) {
        // A null level on the other side ranks below 11 and 22 and ties with every other level.
        if (null == groupMember.getFtype()) {
            return (ftype != null && (ftype == 11 || ftype == 22)) ? -1 : 0;
        }
        if (null == ftype) {
            return (groupMember.getFtype() == 11 || groupMember.getFtype() == 22) ? 1 : 0;
        }
        // The rank order is 11, then 22, then every other value; for example this=22 against
        // other=0 gives -1, and this=0 against other=22 gives 1.
        if (ftype == 11) {
            if (groupMember.getFtype() == 11) {
                return 0;
            } else {
                return -1;
            }
        }
        if (ftype == 22) {
            if (groupMember.getFtype() == 11) {
                return 1;
            } else if (groupMember.getFtype() == 22) {
                return 0;
            } else {
                return -1;
            }
        }
        // Reached only when this level is neither 11 nor 22, so it ranks below both and ties with
        // any other level.
        if (groupMember.getFtype() == 11) {
            return 1;
        } else if (groupMember.getFtype() == 22) {
            return 1;
        }
        return 0;
    }

    public String getFaccount() {
        return faccount;
    }

    public void setFaccount(String faccount) {
        this.faccount = faccount;
    }

    public String getFsort() {
        return fsort;
    }

    public void setFsort(String fsort) {
        this.fsort = fsort;
    }

    public String getFsubType() {
        return fsubType;
    }

    public void setFsubType(String fsubType) {
        this.fsubType = fsubType;
    }

    public String getFcustomerid() {
        return fcustomerid;
    }

    public void setFcustomerid(String fcustomerid) {
        this.fcustomerid = fcustomerid;
    }

    public String getFshield() {
        return fshield;
    }

    public void setFshield(String fshield) {
        this.fshield = fshield;
    }

    public String getFmodel() {
        return fmodel;
    }

    public void setFmodel(String fmodel) {
        this.fmodel = fmodel;
    }

    /**
     * Declared after the accessors but an ordinary field; the constructor sets it, yet toString
     * leaves it out.
     */
    private String fmodel;
}
