/*
 * Collects devices into a JSON array of objects with type and deviceid keys and returns it as
 * text. For example, addDevice("a") gives [{"type":1,"deviceid":"a"}], because the single-argument
 * form uses type 1. A failed put is printed and that device is skipped, and duplicates are not
 * filtered.
 */
package com.peldelia.libhilinkwork.entity;

import org.json.JSONArray;
import org.json.JSONObject;

public class AuthDeviceInfo
{
    JSONArray dataArray;
    public final String DEVICE_TYPE_STR = "type";
    public final String DEVICE_ID_STR = "deviceid";

    public AuthDeviceInfo(){
        dataArray = new JSONArray();
    }

    public void addDevice(String deviceId){
        addDevice(1, deviceId);
    }

    public void addDevice(int type, String deviceId){
        try
        {
            JSONObject obj = new JSONObject();
            obj.put(DEVICE_TYPE_STR, type);
            obj.put(DEVICE_ID_STR, deviceId);
            dataArray.put(obj);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public String getDeviceInfo()
    {
        if (null == dataArray){
            return "";
        }
        return dataArray.toString();
    }
}
