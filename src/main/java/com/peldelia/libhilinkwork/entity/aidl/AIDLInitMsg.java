/*
 * Holds the payload of an init message: an access id, a list of camera entries and a numeric cloud
 * selector, and turns them into strings for use elsewhere. getCloudType maps the cloud number to a
 * server type name. getDeviceListJson builds a JSON array text by asking each CamerasBean for its
 * two-id object. Both toString methods pass identifier fields through Utils.getPrivateMsg, while
 * names, roles and room lists print as they are.
 */
package com.peldelia.libhilinkwork.entity.aidl;

import android.text.TextUtils;

import com.peldelia.libhilinkwork.global.Constants;
import com.peldelia.libhilinkwork.utils.Utils;

import java.util.List;

public class AIDLInitMsg extends AIDLClientBaseMsg {
     private String accessId;
     private List<CamerasBean> cameras;
     /**
      * Starts at 2, which getCloudType maps to the first RELEASE_CLOUD entry, so an unset selector
      * gives the release type.
      */
     private int cloud = 2;

     public String getAccessId() {
          return accessId;
     }

     public void setAccessId(String accessId) {
          this.accessId = accessId;
     }

     public List<CamerasBean> getCameras() {
          return cameras;
     }

     public void setCameras(List<CamerasBean> cameras) {
          this.cameras = cameras;
     }

     public int getCloud() {
          return cloud;
     }

     public void setCloud(int cloud) {
          this.cloud = cloud;
     }

     public String getCloudType(){
          // The default label shares the body of case 2, so any value other than 0 or 1 (for
          // example 5 or -1) returns the same string as 2.
          switch (cloud){
               default:
               case 2:
                    return Constants.CloudServerType.RELEASE_CLOUD[0];
               case 1:
                    return "vendor";
               case 0:
                    return "debug";

          }
     }

     /**
      * Returns null, not "[]", when cameras is null or empty; callers must handle that case.
      */
     public String getDeviceListJson(){
          if (cameras == null || cameras.size() == 0) {
               return null;
          }
          StringBuilder deviceIdList = new StringBuilder("[");
          // Appends every camera but the last with a trailing comma, then closes with the last one
          // and "]"; for two cameras this gives "[{...},{...}]", and for one camera the loop is
          // skipped and the result is "[{...}]".
          for (int i = 0; i < cameras.size() - 1; i++) {
               deviceIdList.append(cameras.get(i).getRaltaraHwAndRaltaraDeviceId()).append(",");
          }
          deviceIdList.append(cameras.get(cameras.size() - 1).getRaltaraHwAndRaltaraDeviceId()).append("]");
          return deviceIdList.toString();
     }

     public static class CamerasBean {
          private String deviceRoomName;
          private String role;
          private String uuid;
          private String deviceId;
          private String deviceName;
          private String mac;
          private List<String> roomList;

          public String getDeviceRoomName() {
               return deviceRoomName;
          }

          public void setDeviceRoomName(String deviceRoomName) {
               this.deviceRoomName = deviceRoomName;
          }

          public String getRole() {
               return role;
          }

          public void setRole(String role) {
               this.role = role;
          }

          public String getUuid() {
               return uuid;
          }

          public void setUuid(String uuid) {
               this.uuid = uuid;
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

          public String getMac() {
               return mac;
          }

          public void setMac(String mac) {
               this.mac = mac;
          }

          public List<String> getRoomList() {
               return roomList;
          }

          public void setRoomList(List<String> roomList) {
               this.roomList = roomList;
          }

          /**
           * Returns "" for a null or empty uuid instead of calling the converter; otherwise it
           * returns the result of Utils.deviceId32ToDec(uuid).
           */
          public String getDecDeviceId() {
               if (TextUtils.isEmpty(uuid)) {
                    return "";
               }
               return Utils.deviceId32ToDec(uuid);
          }

          /**
           * Builds one JSON object by string concatenation, with "deviceId" set to the converted
           * uuid and "hwDevId" set to the raw deviceId field; unlike getDecDeviceId, it calls the
           * converter without an empty check.
           */
          public String getRaltaraHwAndRaltaraDeviceId(){
               return "{" +
                       "\"deviceId\":\"" +  Utils.deviceId32ToDec(uuid) +"\"," +
                       "\"hwDevId\":\"" + deviceId +"\"" +
                       "}";
          }

          @Override
          public String toString() {
               // uuid, deviceId and mac go through Utils.getPrivateMsg before printing; the other
               // fields print unchanged.
               return "CamerasBean{" +
                       "deviceRoomName='" + deviceRoomName + '\'' +
                       ", role='" + role + '\'' +
                       ", uuid='" + Utils.getPrivateMsg(uuid) + '\'' +
                       ", deviceId='" + Utils.getPrivateMsg(deviceId) + '\'' +
                       ", deviceName='" + deviceName + '\'' +
                       ", mac='" + Utils.getPrivateMsg(mac) + '\'' +
                       ", roomList=" + roomList +
                       '}';
          }
     }

     @Override
     public String toString() {
          // cameras prints through each CamerasBean's own toString, so the identifiers of nested
          // cameras get the same treatment as accessId.
          return "AIDLInitMsg{" +
                  "accessId='" + Utils.getPrivateMsg(accessId) + '\'' +
                  ", cameras=" + cameras +
                  ", cloud=" + cloud +
                  '}';
     }
}
