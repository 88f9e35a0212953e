/*
 * Holds a device's identity, room, user, session and feature details as plain settable fields. It
 * is Serializable, so the whole object can be passed or stored in one piece. Most accessors only
 * read or write a field. setInvoke substitutes a fixed value for empty input, setFunctionMask logs
 * each value it receives, and isOwner derives a flag from role.
 */
package com.peldelia.libhilinkwork.entity;

import android.text.TextUtils;

import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.liblog.LogUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

/**
 * No field is transient, so each one is serialized; the List passed to setRoomList must be a
 * serializable implementation for serialization to succeed.
 */
public class HiLinkDeviceInfo implements Serializable {
    private final static String TAG = "HiLinkDeviceInfo";

    private String uid; //用户id
    private String mac; //设备mac
    private String sdkVersion; //sdk版本
    private String deviceId; //设备id
    private String deviceName; //设备名
    private String roomName;  //房间名
    private List<String> roomList;  //房间名
    private String accessId; //appid
    private String role; //用户角色
    /**
     * Null until setInvoke is first called; after that it is never empty.
     */
    private String invoke;
    private boolean isHasDeviceUpgrade; //是否有设备升级
    private String alarmId; //事件id
    private Locale appLocale; //app使用的本地语言
    private String code;  //设备码
    private String deviceStatus;  //设备状态
    private String serverType;  //服务器类型
    /**
     * Set through setFunctionMask, which logs each new value.
     */
    private long functionMask;
    private int setupType = 0; //配网类型
    /**
     * These three start as empty strings rather than null, so their getters return "" until set;
     * pid and versionNo below start as null.
     */
    private String fmodel = "";
    private String userId = "";
    private String httpToken = "";
    private String pid;
    private String versionNo;
    /**
     * False by default and read through getIsShowToadyNoHint.
     */
    private boolean isShowToadyNoHint;

    public List<String> getRoomList() {
        return roomList;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getRoomList and
     * toString.
     */
    public void setRoomList(List<String> roomList) {
        this.roomList = roomList;
    }

    public boolean isHasDeviceUpgrade() {
        return isHasDeviceUpgrade;
    }

    public void setHasDeviceUpgrade(boolean hasDeviceUpgrade) {
        isHasDeviceUpgrade = hasDeviceUpgrade;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }


    public String getAccessId() {
        return accessId;
    }

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getInvoke() {
        return invoke;
    }

    /**
     * Null or empty input is replaced by the string "defalut", so getInvoke returns a non-empty
     * value after any call here.
     */
    public void setInvoke(String invoke) {
        this.invoke = invoke;
        if (TextUtils.isEmpty(invoke)){
            this.invoke = "defalut";
        }
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    /**
     * True only for a role exactly equal to "owner", case included; a null or empty role gives
     * false, and so does "Owner".
     */
    public boolean isOwner(){
        if (TextUtils.isEmpty(role)) {
            return false;
        }
        return ("owner".equals(role));
    }

    public String getServerType() {
        return serverType;
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public Locale getAppLocale() {
        return appLocale;
    }

    public void setAppLocale(Locale appLocale) {
        this.appLocale = appLocale;
    }

    public int getSetupType() {
        return setupType;
    }

    public  void setSetupType(int setupType) {
        this.setupType = setupType;
    }

    public long getFunctionMask() {
        return functionMask;
    }

    /**
     * Logs the mask at info level on every call before storing it.
     */
    public void setFunctionMask(long functionMask) {
        LogUtils.i(TAG, "functionMask=" + functionMask);
        this.functionMask = functionMask;
    }

    public String getFmodel() {
        return fmodel;
    }

    public void setFmodel(String fmodel) {
        this.fmodel = fmodel;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHttpToken() {
        return httpToken;
    }

    public void setHttpToken(String httpToken) {
        this.httpToken = httpToken;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public boolean getIsShowToadyNoHint() {
        return isShowToadyNoHint;
    }

    public void setIsShowToadyNoHint(boolean showToadyNoHint) {
        isShowToadyNoHint = showToadyNoHint;
    }

    /**
     * Passes uid, mac, deviceId and accessId through Utils.getPrivateMsg and prints the other
     * listed fields as stored. alarmId, appLocale, code, functionMask, setupType, httpToken,
     * versionNo and isShowToadyNoHint are left out.
     */
    @Override
    public String toString() {
        return "HiLinkDeviceInfo{" +
                "uid='" + Utils.getPrivateMsg(uid) + '\'' +
                ", mac='" + Utils.getPrivateMsg(mac) + '\'' +
                ", sdkVersion='" + sdkVersion + '\'' +
                ", deviceId='" + Utils.getPrivateMsg(deviceId) + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", roomName='" + roomName + '\'' +
                ", accessId='" + Utils.getPrivateMsg(accessId) + '\'' +
                ", role='" + role + '\'' +
                ", invoke='" + invoke + '\'' +
                ", isHasDeviceUpgrade=" + isHasDeviceUpgrade +
                ", roomList=" + roomList +
                ", deviceStatus=" + deviceStatus +
                ", serverType='" + serverType + '\'' +
                ", fmodel='" + fmodel + '\'' +
                ", userId='" + userId + '\'' +
                ", pid='" + pid + '\'' +
                '}';
    }

}
