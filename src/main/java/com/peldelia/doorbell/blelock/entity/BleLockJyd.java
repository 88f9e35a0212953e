/*
 * Holds one lock's server-side description (broadcast name, device number, display name, firmware,
 * battery level, sharing and admin ids, type codes, owner phone and uuid) as plain fields on top
 * of what it inherits from DHBaseResult. It is filled either by the full-argument constructor or
 * by the no-argument constructor followed by setters, and read back through getters. Nothing is
 * validated or derived on write. The only computed value is getShowLockName, which picks a display
 * label from fname, then fdeviceid, then a string resource read through the static MyApp.app
 * instance.
 */
package com.peldelia.doorbell.blelock.entity;

import android.text.TextUtils;

import com.callavex.http.DHBaseResult;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.global.MyApp;

import java.io.Serializable;

/**
 * 设备表
 *
 */
public class BleLockJyd extends DHBaseResult implements Serializable{
    /**
     * Boxed Long, so it stays null after the no-argument constructor instead of defaulting to 0.
     */
    private Long id;
    private String fdeviceid;//蓝牙锁的广播名
    private String fdeviceNum;//设备编号
    private String fname;//门锁的名字
    private String ffirmware;//固件版本号
    /**
     * Primitive int, so an unset battery level reads as 0 and cannot be told apart from a real
     * reading of 0.
     */
    private int fenergy;//电量
    private String fgroupname;//分享方
    private String fright;//超级管理员
    private String fgroupid;// 管理员id
    private String fsort;//设备系列
    private  String fsubType; //设备子型号
    private String ftype;//锁类型
    private String fbluetooth; //蓝牙状态
    private String myuserid;//添加者的id
    private String ftel;//门锁拥有者的手机号码
    private String managerid;//门锁管理员
    private String uuid;

    /**
     * Arguments are positional and nearly all Strings, so swapping two of them (for example fsort
     * and fsubType, or fdeviceid and fdeviceNum) still compiles and silently stores values in the
     * wrong fields; keep the call sites in this exact order.
     */
    public BleLockJyd(Long id, String fdeviceid,String fdeviceNum, String fname,
                      String ffirmware, int fenergy,
                      String fgroupname, String fright, String fgroupid,
                      String fsort,String fsubType, String ftype, String fbluetooth,
                      String myuserid, String ftel, String managerid,
                      String uuid) {
        this.id = id;
        this.fdeviceid = fdeviceid;
        this.fdeviceNum = fdeviceNum;
        this.fname = fname;
        this.ffirmware = ffirmware;
        this.fenergy = fenergy;
        this.fgroupname = fgroupname;
        this.fright = fright;
        this.fgroupid = fgroupid;
        this.fsort = fsort;
        this.fsubType = fsubType;
        this.ftype = ftype;
        this.fbluetooth = fbluetooth;
        this.myuserid = myuserid;
        this.ftel = ftel;
        this.managerid = managerid;
        this.uuid = uuid;
    }

    /**
     * Leaves every reference field null and fenergy at 0 until setters run, so callers of
     * getShowLockName on such an instance fall through to the resource string.
     */
    public BleLockJyd() {
    }

    public String getFdeviceNum() {
        return fdeviceNum;
    }

    public void setFdeviceNum(String fdeviceNum) {
        this.fdeviceNum = fdeviceNum;
    }

    public String getFsubType() {
        return fsubType;
    }

    public void setFsubType(String fsubType) {
        this.fsubType = fsubType;
    }

    public String getFdeviceid() {
        return fdeviceid;   //蓝牙锁的广播名
    }

    public void setFdeviceid(String fdeviceid) {
        this.fdeviceid = fdeviceid;
    }

    public String getFsort() {
        return fsort;   //设备系列号
    }

    public void setFsort(String fsort) {
        this.fsort = fsort;
    }

    public int getFenergy() {
        return fenergy;   //门锁电量
    }

    public void setFenergy(int fenergy) {
        this.fenergy = fenergy;
    }

    public String getFtype() {
        return ftype;
    }

    public void setFtype(String ftype) {
        this.ftype = ftype;
    }

    public String getFfirmware() {
        return ffirmware;  //门锁固件版本号
    }

    public void setFfirmware(String ffirmware) {
        this.ffirmware = ffirmware;
    }

    public String getFright() {
        return fright;   //门锁 超级管理员
    }

    public void setFright(String fright) {
        this.fright = fright;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMyuserid() {
        return myuserid;
    }

    public void setMyuserid(String myuserid) {
        this.myuserid = myuserid;
    }

    public String getFtel() {
        return ftel;
    }

    public void setFtel(String ftel) {
        this.ftel = ftel;
    }

    public String getManagerid() {
        return managerid;
    }

    public void setManagerid(String managerid) {
        this.managerid = managerid;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getFgroupname() {
        return fgroupname;
    }

    public void setFgroupname(String fgroupname) {
        this.fgroupname = fgroupname;
    }

    public String getFgroupid() {
        return fgroupid;
    }

    public void setFgroupid(String fgroupid) {
        this.fgroupid = fgroupid;
    }

    public String getFbluetooth() {
        return fbluetooth;  //门锁绑定的蓝牙的状态
    }

    public void setFbluetooth(String fbluetooth) {
        this.fbluetooth = fbluetooth;
    }

    @Override
    public String toString() {
        // Appends super.toString() after the closing brace, so the inherited DHBaseResult state
        // shows at the end of the same log line.
        return "BleLockJyd{" +
                "id=" + id +
                ", fdeviceid='" + fdeviceid + '\'' +
                ", fdeviceNum='" + fdeviceNum + '\'' +
                ", fname='" + fname + '\'' +
                ", ffirmware='" + ffirmware + '\'' +
                ", fenergy=" + fenergy +
                ", fgroupname='" + fgroupname + '\'' +
                ", fright='" + fright + '\'' +
                ", fgroupid='" + fgroupid + '\'' +
                ", fsort='" + fsort + '\'' +
                ", fsubType='" + fsubType + '\'' +
                ", ftype='" + ftype + '\'' +
                ", fbluetooth='" + fbluetooth + '\'' +
                ", myuserid='" + myuserid + '\'' +
                ", ftel='" + ftel + '\'' +
                ", managerid='" + managerid + '\'' +
                "} " + super.toString();
    }
    //显示用的门锁名称：优先门锁名，为空时显示device_id，都为空时显示"未获取到"
    public String getShowLockName() {
        // TextUtils.isEmpty treats null and "" alike, so either falls through; a name of only
        // spaces is not empty and is returned as is. Example: fname "" and fdeviceid "AB12" gives
        // "AB12".
        if(!TextUtils.isEmpty(fname))return fname;
        if(!TextUtils.isEmpty(fdeviceid))return fdeviceid;
        // Reaches the resource through the static MyApp.app, so this line throws a
        // NullPointerException if that instance has not been set when both names are empty.
        return MyApp.app.getString(R.string.not_get_to);
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
