/*
 * Holds one camera device record as a serializable subclass of DHBaseResult. It carries server
 * identifiers, a nickname, category and product codes, version strings, binding state, owner, time
 * zone, alarm window, volume, a bit-packed network state and a power value. equals and hashCode
 * key on raltaraDeviceid plus myuserid, falling back to object identity while either is null.
 * setNewDevice merges version and owner fields from a fresher record, and the netState helpers
 * unpack its low bits.
 */
package com.peldelia.libhilinkwork.entity;

import android.text.TextUtils;

import com.callavex.http.DHBaseResult;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.utils.Utils;

import java.io.Serializable;

/**
 * Device record from the server. Two Device objects are equal when raltaraDeviceid and myuserid
 * match.
 */
public class Device extends DHBaseResult implements Serializable
{
    private Long id;
    private String raltaraDeviceid;
    private String hiLinkDeviceId;
    private String deviceNickName;
    //设备分类
    private String fsort = "7";
    //产品编号
    private String fsubType = "1";
    /**
     * fmodel and fright start as empty strings rather than null, like the non-null defaults of
     * fsort and fsubType just above.
     */
    private String fmodel = "";
    private String fright = "";
    private String fvcode1;   //版本号字符串名称
    private String fvcode2;   //版本号字符串名称
    private String fversionno;  //app 服务器使用的名称;
    /**
     * Boxed, so it stays null until a value is set; setNewDevice always writes 1.
     */
    private Integer binding;
    private String myuserid;
    private String fuser;
    private Integer ftimezone; //时区
    //摄像机服务器赋予的图片方向
    private String fpicinversion;
    //报警布防的起始时间 ，例 8:00
    private String falarmbegin;
    //报警布防的结束时间 例 23:59
    private String falarmend;
    //声音音量,是一个字符串
    private String fvolume;
    //网络状态
    private int netState;
    //如果不为空说明设备需要以前的语音才能解析
    private String oldPromptVersion;
    private int powerFull;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFvcode1()
    {
        return fvcode1;
    }

    public void setFvcode1(String fvcode1)
    {
        this.fvcode1 = fvcode1;
    }

    public String getFvcode2()
    {
        return fvcode2;
    }

    public void setFvcode2(String fvcode2)
    {
        this.fvcode2 = fvcode2;
    }

    public String getFversionno()
    {
        return fversionno;
    }

    public void setFversionno(String fversionno)
    {
        this.fversionno = fversionno;
    }

    public Integer getBinding() {
        return binding;
    }

    public void setBinding(Integer binding) {
        this.binding = binding;
    }

    public String getMyuserid() {
        return myuserid;
    }

    public void setMyuserid(String myuserid) {
        this.myuserid = myuserid;
    }

    public String getDeviceNickName()
    {
        return deviceNickName;
    }

    public void setDeviceNickName(String deviceNickName)
    {
        this.deviceNickName = deviceNickName;
    }

    public String getFmodel()
    {
        return fmodel;
    }

    public void setFmodel(String fmodel)
    {
        this.fmodel = fmodel;
    }

    public String getFright()
    {
        return fright;
    }

    public void setFright(String fright)
    {
        this.fright = fright;
    }

    /**
     * Copies the two version code strings, fversionno and fuser from newDeviceInfo, and marks the
     * device bound by setting binding to 1. Other fields such as the ids, nickname and netState
     * keep their current values, and a null argument changes nothing.
     */
    public void setNewDevice(Device newDeviceInfo){
        if (null == newDeviceInfo){
            return;
        }
        this.setFvcode1(newDeviceInfo.getFvcode1());
        this.setFvcode2(newDeviceInfo.getFvcode2());
        this.setFversionno(newDeviceInfo.getFversionno());
        this.setFuser(newDeviceInfo.getFuser());
        this.setBinding(1);
    }

    @Override
    public int hashCode()
    {
        // Builds the key by concatenating the two ids, so "cam1" and "u9" hash as "cam1u9". This
        // matches equals, so equal devices share a hash; with either id null it uses
        // super.hashCode().
        if (raltaraDeviceid != null && myuserid != null) {
            String key = raltaraDeviceid + myuserid;
            return key.hashCode();
        }
        return super.hashCode();
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }

        if (o instanceof Device) {
            Device other = (Device)o;
            // When this device lacks either id, only the same instance counts as equal. Otherwise
            // both ids must match by String.equals, and null ids on the other device give false.
            if (this.raltaraDeviceid == null || this.myuserid == null) {
                return this == other;
            }
            return this.raltaraDeviceid.equals(other.getRaltaraDeviceid()) && this.myuserid.equals(other.getMyuserid());
        }
        // Objects that are not a Device are handed to the superclass comparison.
        return super.equals(o);
    }

    /***
     *
     * 返回显示的设备的名字
     */
    public String getShowDeviceName(){
        // Falls back to the localized not_get_to string from the plugin's application context when
        // the id is null or empty.
        if (!TextUtils.isEmpty(raltaraDeviceid)){
            return raltaraDeviceid;
        }else{
            return PluginManager.getInstance().getAppContext().getString(R.string.not_get_to);
        }
    }

    public Integer getFtimezone()
    {
        return ftimezone;
    }

    public void setFtimezone(Integer ftimezone)
    {
        this.ftimezone = ftimezone;
    }

    public String getFuser()
    {
        return fuser;
    }

    public void setFuser(String fuser)
    {
        this.fuser = fuser;
    }

    public String getFpicinversion()
    {
        return fpicinversion;
    }

    public void setFpicinversion(String fpicinversion)
    {
        this.fpicinversion = fpicinversion;
    }

    public String getFalarmbegin()
    {
        return falarmbegin;
    }

    public void setFalarmbegin(String falarmbegin)
    {
        this.falarmbegin = falarmbegin;
    }

    public String getFalarmend()
    {
        return falarmend;
    }

    public void setFalarmend(String falarmend)
    {
        this.falarmend = falarmend;
    }

    public String getFvolume()
    {
        return fvolume;
    }

    public void setFvolume(String fvolume)
    {
        this.fvolume = fvolume;
    }

    public int getNetState()
    {
        return netState;
    }

    public void setNetState(int netState)
    {
        this.netState = netState;
    }

    public String getRaltaraDeviceid() {
        return raltaraDeviceid;
    }

    public void setRaltaraDeviceid(String raltaraDeviceid) {
        this.raltaraDeviceid = raltaraDeviceid;
    }

    public String getHiLinkDeviceId() {
        return hiLinkDeviceId;
    }

    public void setHiLinkDeviceId(String hiLinkDeviceId) {
        this.hiLinkDeviceId = hiLinkDeviceId;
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

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    //根据网络状态值按位移获取潜在的状态值
    public int[] getNetStateArray(){
        // Unpacks bits 0 to 7 of netState, one per slot, so netState=5 (binary 101) gives
        // [1,0,1,0,0,0,0,0]; bits above 7 are dropped.
        int[] state = new int[8];
        for (int i = 0; i < state.length; i++) {

            state[i] = (netState  >> i * 1) & 1;
        }
        return state;
    }

    /**
     * Offline when state[5] or state[0] is 1, with entries built as in getNetStateArray, one bit
     * each. For example, netState=1, 3 and 32 are all offline, and netState=0 is online.
     */
    public boolean getDeviceIsOnline(){
        int[] state = new int[8];
        for (int i = 0; i < state.length; i++) {

            state[i] = (netState  >> i * 1) & 1;
        }
        // Only slots 5 and 0 decide the result, so other bits alone leave the device online; for
        // example, netState=64 sets only bit 6 and returns true.
        if (state[5] == 1){
          return false;
        }else if (state[0] ==1){
            return false;
        }else{
            return true;
        }
    }

    /**
     * Declared here but read and written by getPid and setPid above; it takes no part in equals,
     * hashCode or toString.
     */
    private String pid;

    public String getOldPromptVersion() {
        return oldPromptVersion;
    }

    public void setOldPromptVersion(String oldPromptVersion) {
        this.oldPromptVersion = oldPromptVersion;
    }

    public int getPowerFull(){
        return powerFull;
    }

    public void setPowerFull(int powerFull){
        this.powerFull = powerFull;
    }

    @Override
    public String toString()
    {
        // Identifier, version and user fields go through Utils.getPrivateMsg, while the other
        // fields are printed as stored.
        return "Device{" +
                "id=" + id +
                ", raltaraDeviceid='" + Utils.getPrivateMsg(raltaraDeviceid) + '\'' +
                ", hiLinkDeviceId='" + Utils.getPrivateMsg(hiLinkDeviceId) + '\'' +
                ", deviceNickName='" + deviceNickName + '\'' +
                ", fsort='" + fsort + '\'' +
                ", fsubType='" + fsubType + '\'' +
                ", fmodel='" + fmodel + '\'' +
                ", fright='" + fright + '\'' +
                ", fvcode1='" + Utils.getPrivateMsg(fvcode1) + '\'' +
                ", fvcode2='" + Utils.getPrivateMsg(fvcode2) + '\'' +
                ", fversionno='" + fversionno + '\'' +
                ", binding=" + binding +
                ", myuserid='" + Utils.getPrivateMsg(myuserid) + '\'' +
                ", fuser='" + Utils.getPrivateMsg(fuser) + '\'' +
                ", ftimezone=" + ftimezone +
                ", fpicinversion='" + fpicinversion + '\'' +
                ", falarmbegin='" + falarmbegin + '\'' +
                ", falarmend='" + falarmend + '\'' +
                ", fvolume='" + fvolume + '\'' +
                ", netState=" + netState +
                ", oldPromptVersion='" + oldPromptVersion + '\'' +
                ", powerFull=" + powerFull +
                '}';
    }
}
