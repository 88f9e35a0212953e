/*
 * Represents one unlock event, either received from the server or converted from a raw lock record
 * by trasferUnLockRecord. That conversion parses the lock's minute-resolution time into epoch
 * seconds, adds an offset, and builds a local uuid from device id plus time. The uuid then drives
 * equals and hashCode, so records can be deduplicated. compareTo orders records newest first.
 * getDay and getCompareNick turn the stored values into the date label and the name shown in
 * lists.
 */
package com.peldelia.doorbell.blelock.entity;

import android.text.TextUtils;

import com.callavex.http.DHBaseResult;
import com.google.gson.annotations.Expose;
import com.lannerix.bean.UnlockRecord;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class UnBleLockRecord extends DHBaseResult implements Serializable,Comparable<UnBleLockRecord>{
    private Long id;
    public String fuserid;
    public String fdeviceid;
    public String fnick;
    public String flogourl;
    @Expose
    public long ftime;
    @Expose
    public int ftype;
    @Expose
    public int fway;
    @Expose
    public String faccount;
    public int uploadtype;//记录是否上传服务器
    public String uuid;//这个由服务器给出来的uuid为外层的uuid，判断本地表中有没有一样的。而我们自己拼的uuid为 deviceid+ftime
    public String day;

    public UnBleLockRecord(Long id, String fuserid, String fdeviceid,
                           String fnick, String flogourl, long ftime, int ftype, int fway, String faccount, int uploadtype, String uuid) {
        this.id = id;
        this.fuserid = fuserid;
        this.fdeviceid = fdeviceid;
        this.fnick = fnick;
        this.flogourl = flogourl;
        this.ftime = ftime;
        this.ftype = ftype;
        this.fway = fway;
        this.faccount = faccount;
        this.uploadtype = uploadtype;
        this.uuid=uuid;
    }

    /**
     * 把从锁中读出的原始开锁记录转换为本记录
     * @param userId    当前APP的用户ID（未使用）
     * @param bleLockId 当前连接锁的蓝牙ID（用于存入数据库区分不同的设备）
     * @param account   账户名（未使用）
     * @param data      原始数据(从锁中直接获取的原始开锁记录)，开锁时间格式为yyMMddHHmm
     * @param timeSub   加到开锁时间上的秒数
     */
    public boolean trasferUnLockRecord(String userId, String bleLockId, String account, UnlockRecord data, int timeSub) {
        try {
            this.fuserid = "";
            this.fdeviceid = bleLockId;
            this.ftime = getUnlockTime(data.getTime()) + timeSub;
            this.ftype = 1;
            this.faccount = "";
            this.fway = data.getOperationType();
            setDefaultUuid();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private long getUnlockTime(String dateStr) throws ParseException {
        SimpleDateFormat s = new SimpleDateFormat("yyMMddHHmm");
        // Parses in the device's default time zone with lenient rules, and divides milliseconds by
        // 1000 to get seconds. Because the pattern stops at minutes, the result is always a whole
        // minute before timeSub is added.
        return s.parse(dateStr).getTime() / 1000;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getFtime() {
        return ftime;
    }

    public void setFtime(long ftime) {
        this.ftime = ftime;
    }

    public int getFtype() {
        return ftype;
    }

    public void setFtype(int ftype) {
        this.ftype = ftype;
    }

    public int getFway() {
        return fway;
    }

    public void setFway(int fway) {
        this.fway = fway;
    }

    public int getUploadtype() {
        return uploadtype;
    }

    public void setUploadtype(int uploadtype) {
        this.uploadtype = uploadtype;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getFuserid() {
        return fuserid;
    }

    public void setFuserid(String fuserid) {
        this.fuserid = fuserid;
    }

    public String getFdeviceid() {
        return fdeviceid;
    }

    public void setFdeviceid(String fdeviceid) {
        this.fdeviceid = fdeviceid;
    }

    public String getFaccount() {
        return faccount;
    }

    public void setFaccount(String faccount) {
        this.faccount = faccount;
    }

    public void setDefaultUuid() {
        // String concatenation, so a null fdeviceid becomes "null" followed by the time, for
        // example "null1030".
        uuid = fdeviceid + "" + ftime;
    }

    public String getFnick() {
        return fnick;
    }

    public void setFnick(String fnick) {
        this.fnick = fnick;
    }

    public String getFlogourl() {
        return flogourl;
    }

    public void setFlogourl(String flogourl) {
        this.flogourl = flogourl;
    }

    public String getDay() {
        // Computed once from ftime in the default time zone and cached; changing ftime afterwards
        // leaves the old day until setDay clears or replaces it. ftime is in seconds, hence the
        // multiplication by 1000 to get milliseconds.
        if (TextUtils.isEmpty(day)) {
            day = new SimpleDateFormat("yyyy/MM/dd").format(ftime * 1000);
        }
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    @Override
    public int hashCode() {
        // Identity hash when uuid is null, matching the uuid-based equality; an empty uuid still
        // hashes by its content.
        if (uuid == null) return super.hashCode();
        return uuid.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof UnBleLockRecord) {
            UnBleLockRecord record = (UnBleLockRecord) obj;
            // Two records with an empty or null uuid on either side never compare equal, so such
            // records are never treated as duplicates.
            if (TextUtils.isEmpty(record.uuid) || TextUtils.isEmpty(this.uuid))
                return false;
            return this.uuid.equals(record.uuid);
        }
        return super.equals(obj);
    }

    @Override
    public String toString() {
        return "UnBleLockRecord{" +
                "id=" + id +
                ", fuserid='" + fuserid + '\'' +
                ", fdeviceid='" + fdeviceid + '\'' +
                ", fnick='" + fnick + '\'' +
                ", flogourl='" + flogourl + '\'' +
                ", ftime=" + ftime +
                ", ftype=" + ftype +
                ", fway=" + fway +
                ", faccount='" + faccount + '\'' +
                ", uploadtype=" + uploadtype +
                ", uuid='" + uuid + '\'' +
                ", day='" + day + '\'' +
                "} " + super.toString();
    }

    public UnBleLockRecord() {
    }

    @Override
    public int compareTo(UnBleLockRecord o) {
        // Subtracts in reverse order, so larger ftime sorts first: this 100 and o 200 gives 100,
        // placing this after o. The cast to int is correct while the two times differ by less than
        // about 68 years in seconds.
        return (int) (o.ftime - this.ftime);
    }

    public String getCompareNick() {
        // Checked first, so a null or empty nickname is never returned.
        if (TextUtils.isEmpty(fnick)){
            return "----";
        }
        //开门方式为2、3、4的时候，显示"----"

        else if(fway==3||fway==4||fway==2){
            return "----";
        }
        else{
            return fnick;
        }
    }
}
