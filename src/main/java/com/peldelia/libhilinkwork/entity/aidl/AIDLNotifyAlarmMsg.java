/*
 * Holds an alarm notification: device identity and status fields, room data, a message type, an
 * alarm id and an optional VoIPCustomData. generateVoIpCustomData unpacks a combined messageType
 * of the form "type##data" into a plain messageType and a parsed VoIPCustomData. It must run after
 * messageType is set and before getVoIPCustomData is read, or that value stays null. A successful
 * call removes the "##" part from messageType, so a second call logs the delimiter error and
 * changes nothing. toString passes the identifier fields through Utils.getPrivateMsg.
 */
package com.peldelia.libhilinkwork.entity.aidl;

import android.text.TextUtils;

import com.peldelia.libhilinkwork.entity.VoIPCustomData;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.liblog.LogUtils;

import java.util.List;

public class AIDLNotifyAlarmMsg extends AIDLClientBaseMsg {
     private final static String TAG = "AIDLNotifyAlarmMsg";
     private String role;
     private String invoke_intent;
     private String deviceId;
     private String uuid;
     private String deviceName;
     private String mac;
     private String deviceStatus;
     private String accessId;
     private String deviceRoomName;
     private String messageType;
     private String alarmId;
     private String sdkVersion;
     private List<String> roomList;
     private String setupType;
     /**
      * Stays null until generateVoIpCustomData parses a value or the setter is called.
      */
     private VoIPCustomData voIPCustomData = null;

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
          return deviceId;
     }

     public void setDeviceId(String deviceId) {
          this.deviceId = deviceId;
     }

     public String getUuid() {
          return uuid;
     }

     public void setUuid(String uuid) {
          this.uuid = uuid;
     }

     public String getDeviceName() {
          return deviceName;
     }

     public void setDeviceName(String deviceName) {
          this.deviceName = deviceName;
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

     public String getAccessId() {
          return accessId;
     }

     public void setAccessId(String accessId) {
          this.accessId = accessId;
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

     public String getSetupType() {
          return setupType;
     }

     public void setSetupType(String setupType) {
          this.setupType = setupType;
     }

    public void generateVoIpCustomData(){
          // A null or empty messageType logs an error and leaves both messageType and
          // voIPCustomData unchanged.
          if (TextUtils.isEmpty(messageType)) {
               LogUtils.e(TAG, "generateVoIpCustomData failure:message type is null");
               return;
          }
          // Without "##" the type is left as it is, so a plain type such as "motion" keeps
          // voIPCustomData null.
          if (!messageType.contains("##")) {
               LogUtils.e(TAG, "generateVoIpCustomData failure:delimiter is null");
               return;
          }
          // String.split drops trailing empty parts, so "motion##" yields one part and is
          // rejected, "a##b##c" yields three and is rejected, and "##x" yields "" and "x" and is
          // accepted with an empty type.
          String[] arrStr = messageType.split("##");

          if (arrStr == null || 2 != arrStr.length) {
               LogUtils.e(TAG, "generateVoIpCustomData failure:split data exception");
               return;
          }

          // Overwrites messageType with the part before "##", so "motion##payload" leaves
          // messageType as "motion" and passes "payload" on to the parser.
          setMessageType(arrStr[0]);
          // The log below checks the parser's result for null, so voIPCustomData can end up null
          // even after a valid split.
          setVoIPCustomData(VoIPCustomData.parseObjFormatData(arrStr[1]));
          LogUtils.i(TAG, "generateVoIpCustomData ret, messageType:" + getMessageType() +
                          (voIPCustomData == null ? "customData is null" : voIPCustomData.getObjFormatStr()));
    }

     public VoIPCustomData getVoIPCustomData() {
          return voIPCustomData;
     }

     public void setVoIPCustomData(VoIPCustomData voIPCustomData) {
          this.voIPCustomData = voIPCustomData;
     }

     @Override
     public String toString() {
          // deviceId, mac, accessId and alarmId go through getPrivateMsg, while uuid prints as is;
          // setupType and voIPCustomData are not included, and functionName comes from the parent
          // class.
          return "AIDLNotifyAlarmMsg{" +
                  "role='" + role + '\'' +
                  ", invoke_intent='" + invoke_intent + '\'' +
                  ", deviceId='" + Utils.getPrivateMsg(deviceId) + '\'' +
                  ", uuid='" + uuid + '\'' +
                  ", deviceName='" + deviceName + '\'' +
                  ", mac='" + Utils.getPrivateMsg(mac) + '\'' +
                  ", deviceStatus=" + deviceStatus +
                  ", accessId='" + Utils.getPrivateMsg(accessId) + '\'' +
                  ", deviceRoomName='" + deviceRoomName + '\'' +
                  ", messageType='" + messageType + '\'' +
                  ", alarmId='" + Utils.getPrivateMsg(alarmId) + '\'' +
                  ", sdkVersion='" + sdkVersion + '\'' +
                  ", roomList=" + roomList +
                  ", functionName='" + functionName + '\'' +
                  '}';
     }
}
