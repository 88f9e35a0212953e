/*
 * Holds one doorbell or access device's settings and state as a serializable bean, filled either
 * through the long positional constructor or field by field through setters. The two string fields
 * fdeviceid and myuserid together form its identity for equals and hashCode. setNewDevice
 * refreshes a subset of settings from another instance while keeping that identity. A few getters
 * derive values: the firmware version falls back to a padded fmversion, the display name falls
 * back through name, ID and a localized string, and online status is read from bit fields of
 * netState.
 */
package com.peldelia.doorbell.entity;

import android.text.TextUtils;

import com.callavex.http.DHBaseResult;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.global.MyApp;

import java.io.Serializable;

/***
 * 设备实体
 */
public class Device extends DHBaseResult implements Serializable {

    /**
     * 通用参数部分
     */
    private Long id;
    /**
     * Settings are kept as strings even where they look like switches or numbers. fnetsetid and
     * fmversion can only be filled through their setters, because the constructor takes neither.
     */
    private String fdeviceid,     //设备ID
            fsort,      //设备分类
            fsubType,   //设备子类型
            fmodel,     //设备的型号
            fbellname, //设备的名称
            fnetsetid, // 网络设置ID
            fversionno,   //设备软件版本
            fmversion, // 门禁设备版本号
            fuser,//	好友别名
            fownerid, //设备拥有人ID
            fstandbymode, // 待机模式
            fdevnodisturb, //是否禁止消息通知
            fvolume, // 设备音量设置
            fspec, // 设备支持特性
            fmcuver, // mcu版本号
            fcustomerid, // 客户编号
            fshield, // 表示有关静音选项
            flowbattery,//电池电量低告警通知
            fvcode1,  //	关联码1
            fvcode2,  //	关联码2
            myuserid,   //关联用户
            fvmdswitch;//移动侦测
    /**
     * These boxed Integer fields may be null, for instance after the no-argument constructor. A
     * caller that unboxes one of their getter results then gets a NullPointerException.
     */
    private Integer fvolumeout, //音量等级
            fvolumein,  // 麦克风音量
            fetotal,    //事件总数
            fmusicno,  //门铃音乐序号（当前门铃使用哪个音乐）
            ftimezone,
            fsummertime; // 夏令时设置
    /**
     * Primitive fields from here on default to 0 rather than null when not set.
     */
    private int fworkmode; //设备工作模式

    /**
     * Copied by setNewDevice along with the version fields, unlike most of the runtime state
     * below.
     */
    private long  ffunctionmask; // 设备支持的功能列表，按bit位标志
    private String  fvmdlevel,  //移动侦测灵敏度
            ftamperalarm, //防拆告警
            fvideoformat, //视频格式
            picInversion ; // 画面上下反转支持

    /**
     * Forced to 1 by setNewDevice, whatever the source device holds.
     */
    private Integer binding; //是否绑定
    private String watchSwitch ; //手表功能
    /**
     * Read bit by bit in getNetStateArray and getDeviceIsOnline, where bits 0 and 5 decide whether
     * the device counts as online.
     */
    private int netState; //网络状态
    private int powerState; //电源状态
    private int cameraLookHomeState;
    private int smokeFaultState;

    private int countLatestRecord;     //获取的最新的事件数
    private String oldPromptVersion;    //语音包版本
    private int     powerFull;
    private int     wifiSignalLevel;
    private int     floodLightSwitch;
    private int     alarmSoundIndex; // 设备当前使用的告警

    private String alarmSoundList; // 设备告警声列表

    private int     alarmLightDuration; // 告警灯时长

    private int     floodLightWorkMode; // 照明灯工作模式
    private int     floodLightTableCount; // 可以设置的24小时定时控制灯时段
    private String floodLightTimeTable; // 24小时定时控制灯时段

    private int lookHomeTableCount; //在家模式时间段数
    private int alarmAllSensitivity ;//是否开启全向灵敏度提升

    private String lookHomeTimeTable; //在家模式时间段

    private short p2pLibVersion; // p2p库版本
    private int  recorden;  //是否开启告警触发录像
    private int  alarmInterval; //告警间隔
    private int  alarmRecordDuration; //告警录像时长
    private int recordType ;//录像模式
    private String pid;//门禁设备PID

    /**
     * Assigns each parameter to the field of the same name. Because it is positional, swapping two
     * arguments of the same type (there are many String and int ones) still compiles and stores
     * values in the wrong fields. fnetsetid and fmversion stay null.
     */
    public Device(Long id, String fdeviceid, String fsort, String fsubType, String fcustomerid, String fshield, String fspec,
                  String fmodel, String fbellname, Integer fvolumeout, Integer fvolumein, Integer fmusicno,
                  Integer fetotal, String fvcode1, String fvcode2, String fversionno, Integer binding,
                  String myuserid, String fuser, Integer ftimezone, Integer fsummertime, String fvideoformat,
                  String fvmdswitch, String fvmdlevel, String ftamperalarm, String flowbattery, String fownerid,
                  String fmcuver, String fstandbymode, int fworkmode, String watchSwitch, String picInversion,
                  String fdevnodisturb, int lookHomeTableCount,int alarmAllSensitivity, String lookHomeTimeTable, String fvolume,
                  int netState, int powerState, int cameraLookHomeState ,int smokeFaultState,
                  long ffunctionmask,int countLatestRecord,String oldPromptVersion,int powerFull,
                  int wifiSignalLevel,int floodLightSwitch,int alarmSoundIndex,String alarmSoundList,
                  int alarmLightDuration,int floodLightWorkMode,int floodLightTableCount,String floodLightTimeTable,
                  short p2pLibVersion,int recorden,int alarmInterval,int alarmRecordDuration,
                  int recordType ,String pid) {
        this.id = id;
        this.fdeviceid = fdeviceid;
        this.fsort = fsort;
        this.fsubType = fsubType;
        this.fcustomerid = fcustomerid;
        this.fshield = fshield;
        this.fspec = fspec;
        this.fmodel = fmodel;
        this.fbellname = fbellname;
        this.fvolumeout = fvolumeout;
        this.fvolumein = fvolumein;
        this.fmusicno = fmusicno;
        this.fetotal = fetotal;
        this.fvcode1 = fvcode1;
        this.fvcode2 = fvcode2;
        this.fversionno = fversionno;
        this.binding = binding;
        this.myuserid = myuserid;
        this.fuser = fuser;
        this.ftimezone = ftimezone;
        this.fsummertime = fsummertime;
        this.fvideoformat = fvideoformat;
        this.fvmdswitch = fvmdswitch;
        this.fvmdlevel = fvmdlevel;
        this.ftamperalarm = ftamperalarm;
        this.flowbattery = flowbattery;
        this.fownerid = fownerid;
        this.fmcuver = fmcuver;
        this.fstandbymode = fstandbymode;
        this.fworkmode = fworkmode;
        this.watchSwitch = watchSwitch;
        this.picInversion = picInversion;
        this.fdevnodisturb = fdevnodisturb;
        this.lookHomeTableCount = lookHomeTableCount;
        this.alarmAllSensitivity = alarmAllSensitivity;
        this.lookHomeTimeTable = lookHomeTimeTable;
        this.fvolume = fvolume;
        this.netState = netState;
        this.powerState = powerState;
        this.cameraLookHomeState = cameraLookHomeState;
        this.smokeFaultState = smokeFaultState;
        this.ffunctionmask = ffunctionmask;
        this.countLatestRecord = countLatestRecord;
        this.oldPromptVersion = oldPromptVersion;
        this.powerFull = powerFull;
        this.wifiSignalLevel = wifiSignalLevel;
        this.floodLightSwitch = floodLightSwitch;
        this.alarmSoundIndex = alarmSoundIndex;
        this.alarmSoundList = alarmSoundList;
        this.alarmLightDuration = alarmLightDuration;
        this.floodLightWorkMode = floodLightWorkMode;
        this.floodLightTableCount = floodLightTableCount;
        this.floodLightTimeTable = floodLightTimeTable;
        this.p2pLibVersion = p2pLibVersion;
        this.recorden = recorden;
        this.alarmInterval = alarmInterval;
        this.alarmRecordDuration = alarmRecordDuration;
        this.recordType = recordType;
        this.pid = pid;
    }

    /**
     * Used when fields are filled one by one through setters. Until fdeviceid and myuserid are
     * set, equals and hashCode defer to the superclass.
     */
    public Device() {}

    public String getFownerid() {
        return fownerid;
    }

    public void setFownerid(String fownerid) {
        this.fownerid = fownerid;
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

    public String getFspec() {
        return fspec;
    }

    public void setFspec(String fspec) {
        this.fspec = fspec;
    }

    public String getFmodel() {
        return fmodel;
    }

    public void setFmodel(String fmodel) {
        this.fmodel = fmodel;
    }

    public String getFbellname() {
        return fbellname;
    }

    public void setFbellname(String fbellname) {
        this.fbellname = fbellname;
    }

    public Integer getFvolumeout() {
        return fvolumeout;
    }

    public void setFvolumeout(Integer fvolumeout) {
        this.fvolumeout = fvolumeout;
    }

    public Integer getFvolumein() {
        return fvolumein;
    }

    public void setFvolumein(Integer fvolumein) {
        this.fvolumein = fvolumein;
    }

    public Integer getFmusicno() {
        return fmusicno;
    }

    public void setFmusicno(Integer fmusicno) {
        this.fmusicno = fmusicno;
    }

    public Integer getFetotal() {
        return fetotal;
    }

    public void setFetotal(Integer fetotal) {
        this.fetotal = fetotal;
    }

    public String getFvcode1() {
        return fvcode1;
    }

    public void setFvcode1(String fvcode1) {
        this.fvcode1 = fvcode1;
    }

    public String getFvcode2() {
        return fvcode2;
    }

    public void setFvcode2(String fvcode2) {
        this.fvcode2 = fvcode2;
    }

    public String getFversionno() {
        // An empty value or the literal text "null" counts as missing. The fallback from
        // getFmversion is written back into fversionno, so this getter has a side effect and later
        // calls return the stored value even if fmversion changes. If fmversion is also empty the
        // result can still be null or empty.
        if (TextUtils.isEmpty(fversionno) || "null".equals(fversionno)) {
            fversionno = getFmversion();
        }
        return fversionno;
    }

    public void setFversionno(String fversionno) {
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

    public String getFnetsetid() {
        return fnetsetid;
    }

    public void setFnetsetid(String fnetsetid) {
        this.fnetsetid = fnetsetid;
    }

    public int getAlarmAllSensitivity() {
        return alarmAllSensitivity;
    }

    public void setAlarmAllSensitivity(int alarmAllSensitivity) {
        this.alarmAllSensitivity = alarmAllSensitivity;
    }

    @Override
    public String toString() {
        // Lists only a subset of fields; id, myuserid, binding, the two codes, fcustomerid, fspec
        // and most light and alarm settings are left out.
        return "Device{" +
                ", fdeviceid='" + fdeviceid + '\'' +
                ", fsort='" + fsort + '\'' +
                ", fsubType='" + fsubType + '\'' +
                ", fmodel='" + fmodel + '\'' +
                ", fbellname='" + fbellname + '\'' +
                ", fvolumeout=" + fvolumeout +
                ", fvolumein=" + fvolumein +
                ", fmusicno=" + fmusicno +
                ", fetotal=" + fetotal +
                ", fversionno='" + fversionno + '\'' +
                ", ftimezone=" + ftimezone +
                ", fsummertime=" + fsummertime +
                ", fvmdswitch='" + fvmdswitch + '\'' +
                ", fvmdlevel='" + fvmdlevel + '\'' +
                ", ftamperalarm='" + ftamperalarm + '\'' +
                ", flowbattery='" + flowbattery + '\'' +
                ", fownerid='" + fownerid + '\'' +
                ", fworkmode='" + fworkmode + '\'' +
                ", watchSwitch='" + watchSwitch + '\'' +
                ", picInversion='" + picInversion + '\'' +
                ", fdevnodisturb='" + fdevnodisturb + '\'' +
                ", fvolume='" + fvolume + '\'' +
                ", netState=" + netState + "'" +
                ", powerState=" + powerState + "'" +
                ", cameraLookHomeState=" + cameraLookHomeState + "'" +
                ", ffunctionmask=" + ffunctionmask + "'" +
                ", p2pLibVersion=" + p2pLibVersion + "'" +
                ", recorden=" + recorden + "'" +
                ", alarmInterval=" + alarmInterval + "'" +
                ", alarmRecordDuration=" + alarmRecordDuration + "'" +
                ", recordType=" + recordType + "'" +
                '}';
    }

    /**
     * Refreshes this device from newer data for the same device. It copies classification, model,
     * name, volumes, codes, version, user alias, battery flag, owner, mcu version and function
     * mask. It keeps id, fdeviceid, myuserid and runtime state such as netState, so equals and
     * hashCode results do not change. A null argument does nothing.
     */
    public void setNewDevice(Device newDeviceInfo) {
        if (newDeviceInfo != null) {
            setFsort(newDeviceInfo.getFsort());
            setFsubType(newDeviceInfo.getFsubType());
            setFcustomerid(newDeviceInfo.getFcustomerid());
            setFshield(newDeviceInfo.getFshield());
            setFspec(newDeviceInfo.getFspec());
            setFmodel(newDeviceInfo.getFmodel());
            setFbellname(newDeviceInfo.getFbellname());
            setFvolumeout(newDeviceInfo.getFvolumeout());
            setFvolumein(newDeviceInfo.getFvolumein());
            setFmusicno(newDeviceInfo.getFmusicno());
            setFetotal(newDeviceInfo.getFetotal());
            setFvcode1(newDeviceInfo.getFvcode1());
            setFvcode2(newDeviceInfo.getFvcode2());
            // getFversionno on the source may substitute and store its padded fmversion, so this
            // copy receives the fallback value rather than the raw field.
            setFversionno(newDeviceInfo.getFversionno());
            setFuser(newDeviceInfo.getFuser());
            setFlowbattery(newDeviceInfo.getFlowbattery());
            setFownerid(newDeviceInfo.getFownerid());
            setFmcuver(newDeviceInfo.getFmcuver());
            // Binding is set to 1 whatever the source's binding value is.
            setBinding(1);
            setFfunctionmask(newDeviceInfo.getFfunctionmask());
        }
    }

    @Override
    public int hashCode() {
        // Both key fields must be set. The hash is that of their concatenation; for example,
        // fdeviceid "A1" with myuserid "u9" hashes as "A1u9". Without both fields it defers to the
        // superclass, matching the fallback in equals.
        if (fdeviceid != null && myuserid != null) {
            return (fdeviceid + myuserid).hashCode();
        } else {
            return super.hashCode();
        }
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == null){
            return false;
        }else if(obj instanceof Device){
            Device d = (Device)obj;
            // When this instance lacks either key field the superclass decides, even if obj has
            // both. Otherwise both fields must match. A Device whose own key fields are null
            // compares unequal, because String.equals returns false for null.
            if (fdeviceid == null || myuserid == null) {
                return super.equals(obj);
            }
            return fdeviceid.equals(d.getFdeviceid()) && myuserid.equals(d.getMyuserid());
        }else{
            return super.equals(obj);
        }
    }

    /** 获取显示的设备名称 */
    public String getShowDeviceName() {
        // TextUtils.isEmpty treats null and "" alike. A blank name therefore falls through to the
        // device ID, and then to the localized not_get_to string read through the global MyApp.app
        // instance, which must already be set when this runs.
        if (!TextUtils.isEmpty(fbellname)) {
            return fbellname;
        } else if (!TextUtils.isEmpty(fdeviceid)) {
            return fdeviceid;
        } else {
            return MyApp.app.getString(R.string.not_get_to);
        }
    }

    public String getFvideoformat() {
        return fvideoformat;
    }

    public void setFvideoformat(String fvideoformat) {
        this.fvideoformat = fvideoformat;
    }

    public String getFvmdswitch() {
        return fvmdswitch;
    }

    public void setFvmdswitch(String fvmdswitch) {
        this.fvmdswitch = fvmdswitch;
    }

    public String getFvmdlevel() {
        return fvmdlevel;
    }

    public void setFvmdlevel(String fvmdlevel) {
        this.fvmdlevel = fvmdlevel;
    }

    public String getFtamperalarm() {
        return ftamperalarm;
    }

    public void setFtamperalarm(String ftamperalarm) {
        this.ftamperalarm = ftamperalarm;
    }

    public String getFlowbattery() {
        return flowbattery;
    }

    public void setFlowbattery(String flowbattery) {
        this.flowbattery = flowbattery;
    }

    public Integer getFtimezone() {
        return ftimezone;
    }

    public void setFtimezone(Integer ftimezone) {
        this.ftimezone = ftimezone;
    }

    public String getFuser() {
        return fuser;
    }

    public void setFuser(String fuser) {
        this.fuser = fuser;
    }

    public String getFmcuver() {
        return fmcuver;
    }

    public void setFmcuver(String fmcuver) {
        this.fmcuver = fmcuver;
    }

    public String getFstandbymode() {
        return fstandbymode;
    }

    public void setFstandbymode(String fstandbymode) {
        this.fstandbymode = fstandbymode;
    }

    public int getFworkmode() {
        return fworkmode;
    }

    public void setFworkmode(int fworkmode) {
        this.fworkmode = fworkmode;
    }

    public String getWatchSwitch() {
        return watchSwitch;
    }

    public void setWatchSwitch(String watchSwitch) {
        this.watchSwitch = watchSwitch;
    }

    public String getPicInversion() {
        return picInversion;
    }

    public void setPicInversion(String picInversion) {
        this.picInversion = picInversion;
    }

    public String getFdevnodisturb() {
        return fdevnodisturb;
    }

    public void setFdevnodisturb(String fdevnodisturb) {
        this.fdevnodisturb = fdevnodisturb;
    }

    public String getFvolume() {
        return fvolume;
    }

    public void setFvolume(String fvolume) {
        this.fvolume = fvolume;
    }

    public int getPowerState() {
        return powerState;
    }

    public void setPowerState(int powerState) {
        this.powerState = powerState;
    }

    public int getNetState() {
        return netState;
    }

    public void setNetState(int netState) {
        this.netState = netState;
    }

    public int getCameraLookHomeState() {
        return cameraLookHomeState;
    }

    public void setCameraLookHomeState(int cameraLookHomeState) {
        this.cameraLookHomeState = cameraLookHomeState;
    }

    public int getSmokeFaultState() {
        return smokeFaultState;
    }

    public void setSmokeFaultState(int smokeFaultState) {
        this.smokeFaultState = smokeFaultState;
    }

    public long getFfunctionmask() {
        return ffunctionmask;
    }

    public void setFfunctionmask(long ffunctionmask) {
        this.ffunctionmask = ffunctionmask;
    }
    /**
     * Element i holds eight bits of netState starting at bit i, because the shift is by i bits,
     * not i bytes. For netState 1 the result is {1,0,0,0,0,0,0,0}. For netState 3, element 0 is 3,
     * element 1 is 1 and the rest are 0.
     */
    public int[] getNetStateArray() {
        int[] ret = new int[8];
        for (int i = 0; i < 8; ++i) {
            ret[i] = (netState >> i) & 0xff;
        }
        return ret;
    }
    public boolean getDeviceIsOnline() {
        int[] netStateArray = new int[8];

        // Builds the same array as getNetStateArray, inline.
        for(int i = 0; i < 8; ++i) {
            netStateArray[i] = (this.netState >> i) & 0xFF;
        }

        // A value of exactly 1 at index 5 means offline, whatever index 0 holds. Otherwise the
        // device counts as online only when index 0 is exactly 1. Traced: netState 1 gives true.
        // For 33, index 5 is 1, so the result is false. For 3, index 0 is 3, so the result is
        // false.
        if (netStateArray[5] == 1) {
            return false;
        } else {
            if (netStateArray[0] != 1) {
                return false;
            } else {
                return true;
            }
        }
    }
    public int getCountLatestRecord() {
        return countLatestRecord;
    }

    public void setCountLatestRecord(int countLatestRecord) {
        this.countLatestRecord = countLatestRecord;
    }

    public String getOldPromptVersion() {
        return oldPromptVersion;
    }

    public void setOldPromptVersion(String oldPromptVersion) {
        this.oldPromptVersion = oldPromptVersion;
    }

    public int getPowerFull() {
        return powerFull;
    }

    public void setPowerFull(int powerFull) {
        this.powerFull = powerFull;
    }

    public int getWifiSignalLevel() {
        return wifiSignalLevel;
    }

    public void setWifiSignalLevel(int wifiSignalLevel) {
        this.wifiSignalLevel = wifiSignalLevel;
    }

    public int getFloodLightSwitch() {
        return floodLightSwitch;
    }

    public void setFloodLightSwitch(int floodLightSwitch) {
        this.floodLightSwitch = floodLightSwitch;
    }

    public int getAlarmSoundIndex() {
        return alarmSoundIndex;
    }

    public void setAlarmSoundIndex(int alarmSoundIndex) {
        this.alarmSoundIndex = alarmSoundIndex;
    }

    public String getAlarmSoundList() {
        return alarmSoundList;
    }

    public void setAlarmSoundList(String alarmSoundList) {
        this.alarmSoundList = alarmSoundList;
    }

    public int getAlarmLightDuration() {
        return alarmLightDuration;
    }

    public void setAlarmLightDuration(int alarmLightDuration) {
        this.alarmLightDuration = alarmLightDuration;
    }

    public int getFloodLightWorkMode() {
        return floodLightWorkMode;
    }

    public void setFloodLightWorkMode(int floodLightWorkMode) {
        this.floodLightWorkMode = floodLightWorkMode;
    }

    public int getFloodLightTableCount() {
        return floodLightTableCount;
    }

    public void setFloodLightTableCount(int floodLightTableCount) {
        this.floodLightTableCount = floodLightTableCount;
    }

    public String getFloodLightTimeTable() {
        return floodLightTimeTable;
    }

    public void setFloodLightTimeTable(String floodLightTimeTable) {
        this.floodLightTimeTable = floodLightTimeTable;
    }

    public int getLookHomeTableCount() {
        return lookHomeTableCount;
    }

    public void setLookHomeTableCount(int lookHomeTableCount) {
        this.lookHomeTableCount = lookHomeTableCount;
    }

    public String getLookHomeTimeTable() {
        return lookHomeTimeTable;
    }

    public void setLookHomeTimeTable(String lookHomeTimeTable) {
        this.lookHomeTimeTable = lookHomeTimeTable;
    }

    public short getP2pLibVersion() {
        return p2pLibVersion;
    }

    public void setP2pLibVersion(short p2pLibVersion) {
        this.p2pLibVersion = p2pLibVersion;
    }

    public Integer getFsummertime() {
        return fsummertime;
    }

    public void setFsummertime(Integer fsummertime) {
        this.fsummertime = fsummertime;
    }

    public int getRecorden() {
        return recorden;
    }

    public void setRecorden(int recorden) {
        this.recorden = recorden;
    }
    public int getAlarmInterval() {
        return alarmInterval;
    }

    public void setAlarmInterval(int alarmInterval) {
        this.alarmInterval = alarmInterval;
    }
    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }
    public int getAlarmRecordDuration() {
        return alarmRecordDuration;
    }

    public void setAlarmRecordDuration(int alarmRecordDuration) {
        this.alarmRecordDuration = alarmRecordDuration;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getFmversion() {
        if(!TextUtils.isEmpty(fmversion) && fmversion.split("\\.").length <= 3) {
            return fmversion.concat(".0");
        }
        return fmversion;
    }

    public void setFmversion(String fmversion) {
        this.fmversion = fmversion;
    }
}
