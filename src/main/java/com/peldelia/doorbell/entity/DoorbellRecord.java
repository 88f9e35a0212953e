/*
 * Represents one doorbell event log entry (times, media URLs, device and user IDs, cloud storage
 * details, read and expiry state) as a serializable, sortable bean. Records sort newest first by
 * ftime and count as equal when their uuid strings match. The day string used for grouping is
 * computed from ftime on first request and then cached. day and select are not constructor
 * arguments, and select starts false.
 */
package com.peldelia.doorbell.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;

public class DoorbellRecord implements Serializable, Comparable<DoorbellRecord> {
    /**
     * Boxed Long, so it may be null when no numeric id has been assigned.
     */
    private Long id;
    private int fdst;// 是否为夏令时
    private String fvideourl;
    private int ftimezone;
    /**
     * Seconds since the epoch, since getDay multiplies it by 1000 to get milliseconds. It is also
     * the sort key.
     */
    private int ftime;// getDay() 由此计算日期
    private String ftype;
    private String fpicurl;
    private String flogid;
    private String fdeviceid;
    private String faudiourl;
    private String fduration;
    private String myuserid;
    private String fvalue;

    /**
     * Public, and also exposed through getUuid/setUuid. equals compares this value, so it must be
     * set before records are compared.
     */
    public String uuid;

    private String day; // 按天分组用的日期
    private boolean select;
    private int expire;
    private int readed;
    private String bucketName;         //云平台的bucket桶名
    private int cloudPlatform;
    private int validity;


    public  DoorbellRecord() {

    }

    /**
     * Takes every field except day and select. validity, uuid and cloudPlatform come last in that
     * order, which differs from the field declarations, so positional arguments must follow this
     * parameter list.
     */
    public DoorbellRecord(Long id, int fdst, String fvideourl, int ftimezone, int ftime, String ftype, String fpicurl, String flogid, String fdeviceid, String faudiourl, String fduration, String myuserid, String fvalue, int expire, int readed, String bucketName, int validity, String uuid, int cloudPlatform) {
        this.id = id;
        this.fdst = fdst;
        this.fvideourl = fvideourl;
        this.ftimezone = ftimezone;
        this.ftime = ftime;
        this.ftype = ftype;
        this.fpicurl = fpicurl;
        this.flogid = flogid;
        this.fdeviceid = fdeviceid;
        this.faudiourl = faudiourl;
        this.fduration = fduration;
        this.myuserid = myuserid;
        this.fvalue = fvalue;
        this.expire = expire;
        this.readed = readed;
        this.bucketName = bucketName;
        this.validity = validity;
        this.uuid = uuid;
        this.cloudPlatform = cloudPlatform;
    }

    public int getFdst() {
        return fdst;
    }

    public void setFdst(int fdst) {
        this.fdst = fdst;
    }

    public String getFvideourl() {
        return fvideourl;
    }

    public void setFvideourl(String fvideourl) {
        this.fvideourl = fvideourl;
    }

    public int getFtimezone() {
        return ftimezone;
    }

    public void setFtimezone(int ftimezone) {
        this.ftimezone = ftimezone;
    }

    public int getFtime() {
        return ftime;
    }

    public void setFtime(int ftime) {
        this.ftime = ftime;
    }

    public String getFtype() {
        return ftype;
    }

    public void setFtype(String ftype) {
        this.ftype = ftype;
    }

    public String getFpicurl() {
        return fpicurl;
    }

    public void setFpicurl(String fpicurl) {
        this.fpicurl = fpicurl;
    }

    public String getFlogid() {
        return flogid;
    }

    public void setFlogid(String flogid) {
        this.flogid = flogid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }


    public String getFdeviceid() {
        return fdeviceid;
    }

    public void setFdeviceid(String fdeviceid) {
        this.fdeviceid = fdeviceid;
    }

    public String getMyuserid() {
        return myuserid;
    }

    public void setMyuserid(String myuserid) {
        this.myuserid = myuserid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Computed once and cached: the first call with day null or empty formats ftime as yyyy/MM/dd
     * in the default time zone. Later changes to ftime are not reflected until setDay clears day.
     * ftime is widened to long before multiplying, so 2,000,000,000 seconds becomes
     * 2,000,000,000,000 ms instead of overflowing int.
     */
    public String getDay() {
        if (TextUtils.isEmpty(day)) {
            day = new SimpleDateFormat("yyyy/MM/dd").format(ftime * 1000L);
        }
        return day;
    }

    /**
     * Passing null or an empty string makes the next getDay call recompute the day from ftime.
     */
    public void setDay(String day) {
        this.day = day;
    }

    @Override
    public int compareTo(DoorbellRecord o) {
        //按时间倒序排列
        return o.ftime - this.ftime;
    }

    public String getFaudiourl() {
        return faudiourl;
    }

    public void setFaudiourl(String faudiourl) {
        this.faudiourl = faudiourl;
    }

    public String getFduration() {
        return fduration;
    }

    public void setFduration(String fduration) {
        this.fduration = fduration;
    }

    public String getFvalue() {
        return fvalue;
    }

    public void setFvalue(String fvalue) {
        this.fvalue = fvalue;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof DoorbellRecord) {
            DoorbellRecord other = (DoorbellRecord) obj;
            if (uuid.equals(other.getUuid())) {
                return true;
            }
            return false;
        }
        return super.equals(obj);
    }

    public int getExpire() {
        return expire;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public int getReaded() {
        return readed;
    }

    public void setReaded(int readed) {
        this.readed = readed;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public int getValidity() {
        return validity;
    }

    public void setValidity(int validity) {
        this.validity = validity;
    }

    public int getCloudPlatform() {
        return cloudPlatform;
    }

    public void setCloudPlatform(int cloudPlatform) {
        this.cloudPlatform = cloudPlatform;
    }

    @Override
    public String toString() {
        return "DoorbellRecord{" +
                "id=" + id +
                ", fdst=" + fdst +
                ", fvideourl='" + fvideourl + '\'' +
                ", ftimezone=" + ftimezone +
                ", ftime=" + ftime +
                ", ftype='" + ftype + '\'' +
                ", fpicurl='" + fpicurl + '\'' +
                ", flogid='" + flogid + '\'' +
                ", fdeviceid='" + fdeviceid + '\'' +
                ", faudiourl='" + faudiourl + '\'' +
                ", fduration='" + fduration + '\'' +
                ", myuserid='" + myuserid + '\'' +
                ", fvalue='" + fvalue + '\'' +
                ", expire=" + expire +
                ", readed=" + readed +
                ", bucketName='" + bucketName + '\'' +
                ", validity=" + validity +
                ", uuid='" + uuid + '\'' +
                ", day='" + day + '\'' +
                ", select=" + select +
                ", cloudPlatform=" + cloudPlatform +
                '}';
    }
}
