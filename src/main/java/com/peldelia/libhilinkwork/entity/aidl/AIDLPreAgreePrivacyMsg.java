/*
 * Holds a pre-authorization privacy message: an access id, an event type, a list of devices with
 * their ids and roles, a cloud selector and a product id. getCloudType maps the cloud number to a
 * server type name in the same way as the init message. Nothing in this class changes cloud after
 * its initializer, so here it always yields the RELEASE_CLOUD name. toString and
 * PrePrivacyDevice.toString pass the access id and both device ids through Utils.getPrivateMsg.
 */
package com.peldelia.libhilinkwork.entity.aidl;

import com.peldelia.libhilinkwork.global.Constants;
import com.peldelia.libhilinkwork.utils.Utils;

import java.util.List;

public class AIDLPreAgreePrivacyMsg extends AIDLClientBaseMsg {

     /**
      * A named value for authEventType; the setter accepts any string and does not compare against
      * it.
      */
     public static final String EVENT_TYPE_PREAUTHORIZE = "preAuthorize";
     private String accessId;
     private String authEventType;
     private List<PrePrivacyDevice> deviceList;
     private int cloud = 2;
     private String prodId;

     public String getAccessId() {
          return accessId;
     }

     public void setAccessId(String accessId) {
          this.accessId = accessId;
     }

     public List<PrePrivacyDevice> getDeviceList() {
          return deviceList;
     }

     public void setDeviceList(List<PrePrivacyDevice> deviceList) {
          this.deviceList = deviceList;
     }

     public String getAuthEventType() {
          return authEventType;
     }

     public void setAuthEventType(String authEventType) {
          this.authEventType = authEventType;
     }

     public String getCloudType(){
          // The default label shares the body of case 2, so any value other than 0 or 1 returns
          // the RELEASE_CLOUD name.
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


     public String getProdId() {
          return prodId;
     }

     public void setProdId(String prodId) {
          this.prodId = prodId;
     }

     /**
      * Pairs the platform deviceId with a vendorDeviceId and a role for one device covered by the
      * authorization.
      */
     public static class PrePrivacyDevice{
          private String deviceId;
          private String vendorDeviceId;
          private String role;

          public String getDeviceId() {
               return deviceId;
          }

          public void setDeviceId(String deviceId) {
               this.deviceId = deviceId;
          }

          public String getVendorDeviceId() {
               return vendorDeviceId;
          }

          public void setVendorDeviceId(String vendorDeviceId) {
               this.vendorDeviceId = vendorDeviceId;
          }

          public String getRole() {
               return role;
          }

          public void setRole(String role) {
               this.role = role;
          }

          @Override
          public String toString() {
               // Both ids go through getPrivateMsg; role prints unchanged.
               return "PrePrivacyDevice{" +
                       "deviceId='" + Utils.getPrivateMsg(deviceId) + '\'' +
                       ", vendorDeviceId='" + Utils.getPrivateMsg(vendorDeviceId) + '\'' +
                       ", role='" + role + '\'' +
                       '}';
          }
     }


     @Override
     public String toString() {
          // deviceList prints through each PrePrivacyDevice's toString, so nested ids get the same
          // treatment as accessId.
          return "AIDLPreAgreePrivacyMsg{" +
                  "accessId='" + Utils.getPrivateMsg(accessId) + '\'' +
                  ", authEventType='" + authEventType + '\'' +
                  ", deviceList=" + deviceList +
                  ", cloud=" + cloud +
                  ", prodId='" + prodId + '\'' +
                  '}';
     }
}
