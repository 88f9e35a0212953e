/*
 * Holds the parameters of a VoIP call request passed in from outside and turns them into a call
 * message. A caller fills the fields through the setters and then calls build(). build() stamps
 * fixed role, intent and status values, derives uuid from devSn and unpacks voipMsg into alarmId,
 * messageType and screenStatus. toJsonStr() then serializes the result, and toString() gives a log
 * line with the identifier fields passed through Utils.getPrivateMsg.
 */
package com.peldelia.libhilinkwork.entity.aidl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.peldelia.libhilinkwork.utils.HiLinkUtils;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.liblog.LogUtils;

import java.io.Serializable;
import java.util.List;

/**
 * description：用来封装外部传进来的参数
 */

public class AIDLVOIPCallMsg extends AIDLClientBaseMsg implements Serializable {

    /**
     * Values for screenStatus; a field that is never set keeps the int default 0, which reads as
     * PHONE_SCREEN_STATE_CLOSE.
     */
    public static final int PHONE_SCREEN_STATE_CLOSE = 0;
    public static final int PHONE_SCREEN_STATE_OPEN = 1;

    private static final String TAG = "AIDLVOIPCallMsg";
    private String devSn;
    private String accessId;
    private String voipMsg;
    private String devName;
    private String role;
    private String invoke_intent;
    /**
     * Starts as an empty string rather than null, so Gson writes devId even when setDeviceId is
     * never called; the JSON key is devId although the accessors say DeviceId.
     */
    private String devId = "";
    private String uuid;
    private String mac = "";
    private String  deviceStatus;
    private String  deviceRoomName = "";
    private String  messageType;
    private String alarmId;
    private String sdkVersion = "";
    /**
     * Null by default, and Gson leaves null fields out of its output, so roomList appears in the
     * JSON only once it is set.
     */
    private List<String> roomList = null;
    private boolean isClickTodayNoHint;
    /**
     * 1:手机屏幕打开，0:手机屏幕关闭
     */
    private int screenStatus;
    private String setupType;
    private String pictureUrl;
    private int notifyId;

    public String getDevSn() {
        return devSn;
    }

    public void setDevSn(String devSn) {
        this.devSn = devSn;
    }

    public String getAccessId() {
        return accessId;
    }

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    public String getVoipMsg() {
        return voipMsg;
    }

    public void setVoipMsg(String voipMsg) {
        this.voipMsg = voipMsg;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getInvoke_intent() {
        return invoke_intent;
    }

    public void setInvoke_intent(String invoke_intent) {
        this.invoke_intent = invoke_intent;
    }

    public String getDeviceId() {
        return devId;
    }

    public void setDeviceId(String devId) {
        this.devId = devId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public String getDeviceRoomName() {
        return deviceRoomName;
    }

    public void setDeviceRoomName(String deviceRoomName) {
        this.deviceRoomName = deviceRoomName;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public List<String> getRoomList() {
        return roomList;
    }

    public void setRoomList(List<String> roomList) {
        this.roomList = roomList;
    }

    public boolean isClickTodayNoHint() {
        return isClickTodayNoHint;
    }

    public void setClickTodayNoHint(boolean clickTodayNoHint) {
        isClickTodayNoHint = clickTodayNoHint;
    }

    public int getScreenStatus() {
        return this.screenStatus;
    }

    /**
     * Takes text from the parsed voipMsg. Null or empty text leaves the current value, and text
     * with any non-digit, such as "-1" or " 1", is ignored. A digit string too large for an int
     * makes Integer.parseInt throw NumberFormatException.
     */
    public void setScreenStatus(String screenStatus) {
        if(TextUtils.isEmpty(screenStatus)){
            return ;
        }
        if(TextUtils.isDigitsOnly(screenStatus)){
            this.screenStatus = Integer.parseInt(screenStatus);
        }
    }

    public String getSetupType() {
        return setupType;
    }

    public void setSetupType(String setupType) {
        this.setupType = setupType;
    }

    public void setScreenStatus(int screenStatus) {
        this.screenStatus = screenStatus;
    }

    /**
     * Overwrites role, invoke_intent, uuid and deviceStatus on every call, so values set earlier
     * through their setters are lost. devSn and voipMsg must be set before this call, because uuid
     * and the parsed fields come from them; returns this for chaining.
     */
    public AIDLVOIPCallMsg build(){
        role = "owner";
        invoke_intent = "open_viop_call";
        uuid = HiLinkUtils.getDecimalDeviceId(devSn);
        deviceStatus = "online";
        parseVoIpMsg();
        return this;
    }

    /**
     * 解析云呼参数字段
     * ScreenStatus=0 0:手机屏幕处于锁屏状态 1:手机屏幕处于打开状态
     * 完整的拼接方式如下： alarmId=1215345345&alarmType=test&ScreenStatus=0
     */
    private void parseVoIpMsg() {
        if(TextUtils.isEmpty(voipMsg)){
            LogUtils.e(TAG,"parseVoIpMsg failure:voipMsg is null");
            return;
        }
        // Removing the key names leaves only the values, so
        // "alarmId=1215345345&alarmType=test&ScreenStatus=0" becomes "1215345345&test&0". The
        // values are then taken by position, not by key, so the three parts must arrive in this
        // order.
        String tempStr = this.voipMsg;
        tempStr = tempStr.replace("alarmId=","");
        tempStr = tempStr.replace("alarmType=","");
        tempStr = tempStr.replace("ScreenStatus=","");

        if(TextUtils.isEmpty(tempStr) || !tempStr.contains("&")){
            LogUtils.e(TAG,"parseVoIpMsg failure:tempStr don't contain & ");
            return;
        }
        // String.split drops trailing empty parts, so "1&test&" yields two parts and is rejected;
        // parts past the third are ignored.
        String[] alarmIdAndType = tempStr.split("&");
        if( 3 > alarmIdAndType.length) {
            LogUtils.e(TAG,"parseVoIpMsg failure:alarmIdAndType array length < 3 ");
            return;
        }
        // With the example above, alarmId becomes "1215345345", messageType becomes "test" and
        // screenStatus becomes 0.
        this.setAlarmId(alarmIdAndType[0]);
        this.setMessageType(alarmIdAndType[1]);
        this.setScreenStatus(alarmIdAndType[2]);
        LogUtils.i(TAG,"parseVoIpMsg ret:id=" + this.alarmId + "; messageType:" + this.messageType);
    }


    /**
     * Gson uses the field names as keys, for example devId, invoke_intent and isClickTodayNoHint,
     * so renaming a field changes the JSON. It skips static fields such as TAG and the screen
     * constants, and it skips fields that are null.
     */
    public String toJsonStr() {
        Gson gson = new Gson();
        String temp = gson.toJson(this);
        return temp;
    }
    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    @Override
    public String toString() {
        // devSn, accessId, devId, uuid and mac go through Utils.getPrivateMsg, while every other
        // field prints as stored; a new identifier field should take the same route.
        return "AIDLVOIPCallMsg{" +
                "devSn='" + Utils.getPrivateMsg(devSn) +
                "', accessId='" + Utils.getPrivateMsg(accessId) +
                "', voipMsg='" + voipMsg +
                "', devName='" + devName +
                "', role='" + role +
                "', invoke_intent='" + invoke_intent +
                "', devId='" + Utils.getPrivateMsg(devId) +
                "', uuid='" + Utils.getPrivateMsg(uuid) +
                "', mac='" + Utils.getPrivateMsg(mac) +
                "', deviceStatus='" + deviceStatus +
                "', deviceRoomName='" + deviceRoomName +
                "', messageType='" + messageType +
                "', alarmId='" + alarmId +
                "', sdkVersion='" + sdkVersion + "'" +
                ", roomList=" + roomList +
                ", isClickTodayNoHint=" + isClickTodayNoHint +
                ", screenStatus=" + screenStatus +
                ", pictureUrl='" + pictureUrl + '\'' +
                ", notifyId=" + notifyId +
                '}';
    }
}
