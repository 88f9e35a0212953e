/*
 * Maps single device settings and queries onto DHSender calls, choosing the camera or the
 * videobell/doorbell variant from the device model code. Each setter puts its value into one
 * position of the long positional argument list of setIpcAttr or setVideobellAttr and passes null
 * in every other position. The alarm-light setter is the only one that fills two positions.
 * Getters pick between paired camera and doorbell query methods. The listener and the save flag
 * are forwarded unchanged, and every method is static and returns void, so results reach the
 * caller only through the listener.
 */
package com.callavex.http;

import com.google.gson.JsonObject;

/**
 * 设置设备相关的属性，相当于DHSender的代替
 */

public class DeviceAttrManager {
    /**
     * Device model codes held as strings. Routing in this class compares only against
     * SMART_CAMERA, so "12", "13", "14", null or any other value falls into the videobell/doorbell
     * branch.
     */
    public static final String SMART_CAMERA = "7";
    public static final String DOORBELL = "12";
    public static final String BLELOCK = "13";
    public static final String SMOKE_SENSOR = "14";

    /**
     * Example: model "7" sends timeZone as the first attribute after deviceId in setIpcAttr, while
     * model "12" sends it as the first attribute of setVideobellAttr. Calling equals on the
     * constant keeps a null deviceModel from throwing and sends it to the else branch.
     */
    public static void setDeviceTimeZone(String deviceModel, String deviceId, String timeZone, DHSubscriberListener<DHBaseResult> listener, boolean isSave) {
        if (SMART_CAMERA.equals(deviceModel)) {
            DHSender.getInstance().setIpcAttr(deviceId, timeZone, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, listener, isSave);
        } else {
            DHSender.getInstance().setVideobellAttr(deviceId, timeZone, null, null, null, null, null, null, null, null, null, null, null, listener, isSave);
        }
    }

    /**
     * Query counterpart of setDeviceTimeZone: model "7" uses getIpcTimeAttr and every other model
     * uses getDoorbellTimeZone. Here the listener receives a raw JsonObject instead of a
     * DHBaseResult.
     */
    public static void getDeviceTimeZone(String deviceModel, String deviceId, DHSubscriberListener<JsonObject> listener, boolean isSave) {
        if (SMART_CAMERA.equals(deviceModel)) {
            DHSender.getInstance().getIpcTimeAttr(deviceId, listener, isSave);
        } else {
            DHSender.getInstance().getDoorbellTimeZone(deviceId, listener, isSave);
        }
    }
    /**
     * The DST flag sits at a different position in each of the two calls, so the two argument
     * lists cannot be copied across when editing.
     */
    public static void setDeviceDST(String deviceModel, String deviceId, String isEnable, DHSubscriberListener<DHBaseResult> listener, boolean isSave) {
        if (SMART_CAMERA.equals(deviceModel)) {
            DHSender.getInstance().setIpcAttr(deviceId, null, null, null, null, null, isEnable, null, null, null, null, null, null, null, null, null, null, listener, isSave);
        } else {
            DHSender.getInstance().setVideobellAttr(deviceId, null, null, null, null, null, null, null, null, isEnable, null, null, null, listener, isSave);
        }
    }

    /**
     * The flag string is forwarded as given, with no validation here; it occupies a different
     * position in each call.
     */
    public static void setDeviceLowBattery(String deviceModel, String deviceId, String isEnable, DHSubscriberListener<DHBaseResult> listener, boolean isSave) {
        if (SMART_CAMERA.equals(deviceModel)) {
            DHSender.getInstance().setIpcAttr(deviceId, null, null, null, null, null, null, null, null, isEnable, null, null, null, null, null, null, null, listener, isSave);
        } else {
            DHSender.getInstance().setVideobellAttr(deviceId, null, null, null, null, null, null, null, isEnable, null, null, null, null, listener, isSave);
        }
    }
    /**
     * 设置看一看开关
     */
    public static void setDeviceWatchSwitch(String deviceModel, String deviceId, String isEnable, DHSubscriberListener<DHBaseResult> listener, boolean isSave) {
        // Ignores deviceModel and always calls setIpcAttr, whatever model is passed.
        DHSender.getInstance().setIpcAttr(deviceId, null, null, null, null, null, null, null, isEnable, null, null, null, null, null, null, null, null, listener, isSave);
    }

    /**
     * Recording switch, routed by model like setDeviceTimeZone, with the flag placed in each
     * call's own position.
     */
    public static void setDeviceRecorden(String deviceModel, String deviceId, String isEnable, DHSubscriberListener<DHBaseResult> listener, boolean isSave) {
        if (SMART_CAMERA.equals(deviceModel)) {
            DHSender.getInstance().setIpcAttr(deviceId, null, null, null, null, null, null, isEnable, null, null, null, null, null, null, null, null, null, listener, isSave);
        } else {
            DHSender.getInstance().setVideobellAttr(deviceId, null, null, null, null, null, null, null, null, null, isEnable, null, null, listener, isSave);
        }
    }

    /**
     * Model "7" reads through getIpcRecorden and any other model through getDoorbellRecorden; both
     * deliver a JsonObject to the listener.
     */
    public static void getDeviceRecorden(String deviceModel, String deviceId, DHSubscriberListener<JsonObject> listener, boolean isSave) {
        if (SMART_CAMERA.equals(deviceModel)) {
            DHSender.getInstance().getIpcRecorden(deviceId, listener, isSave);
        } else {
            DHSender.getInstance().getDoorbellRecorden(deviceId, listener, isSave);
        }
    }

    /**
     * Same camera/doorbell split as the other getters, here for the video format.
     */
    public static void getDeviceVideoFormat(String deviceModel, String deviceId, DHSubscriberListener<JsonObject> listener, boolean isSave) {
        if (SMART_CAMERA.equals(deviceModel)) {
            DHSender.getInstance().getIpcVideoFormat(deviceId, listener, isSave);
        } else {
            DHSender.getInstance().getDoorbellVideoFormat(deviceId, listener, isSave);
        }
    }

    /**
     * Despite the parameter name isEnable, the value is sent in the video-format position. On the
     * videobell path that is the second attribute after deviceId, right after the time-zone slot.
     */
    public static void setDeviceVideoFormat(String deviceModel, String deviceId, String isEnable, DHSubscriberListener<DHBaseResult> listener, boolean isSave) {
        if (SMART_CAMERA.equals(deviceModel)) {
            DHSender.getInstance().setIpcAttr(deviceId, null, null, null, null, null, null, null, null, null, isEnable, null, null, null, null, null, null, listener, isSave);
        } else {
            DHSender.getInstance().setVideobellAttr(deviceId, null, isEnable, null, null, null, null, null, null, null, null, null, null, listener, isSave);
        }
    }
    /**
     *setDeviceAlarmSwitch 移动侦测
     */
    public static void setDeviceAlarmSwitch(String deviceModel, String deviceId, String isEnable, DHSubscriberListener<DHBaseResult> listener, boolean isSave) {
        // Motion-detection switch; the camera path and the videobell path put the flag at
        // different positions.
        if (SMART_CAMERA.equals(deviceModel)) {
            DHSender.getInstance().setIpcAttr(deviceId, null, null, null, null, null, null, null, isEnable, null, null, null, null, null, null, null, null, listener, isSave);
        } else {
            DHSender.getInstance().setVideobellAttr(deviceId, null, null, isEnable, null, null, null, null, null, null, null, null, null, listener, isSave);
        }
    }

    /**
     * 设置防拆开关
     */
    public static void setDeviceTamperAlarm(String deviceModel, String deviceId, String isEnable, DHSubscriberListener<DHBaseResult> listener, boolean isSave) {
        // Ignores deviceModel and always calls setVideobellAttr, so a model "7" device is also
        // sent the videobell call.
        DHSender.getInstance().setVideobellAttr(deviceId, null, null, null, null, null, null, isEnable, null, null, null, null, null, listener, isSave);
    }

    /**
     * 设置翻转开关
     */
    public static void setDeviceImageFlip(String deviceModel, String deviceId, String isEnable, DHSubscriberListener<DHBaseResult> listener, boolean isSave) {
        // Ignores deviceModel and always calls setIpcAttr.
        DHSender.getInstance().setIpcAttr(deviceId, null, null, null, null, isEnable, null, null, null, null, null, null, null, null, null, null, null, listener, isSave);
    }
    /**
     * recordType is a free-form string forwarded into the record-type position of whichever call
     * the model selects.
     */
    public static void setVideoRecordType(String deviceModel, String deviceId, String recordType, DHSubscriberListener<DHBaseResult> listener, boolean isSave) {
        if (SMART_CAMERA.equals(deviceModel)) {
            DHSender.getInstance().setIpcAttr(deviceId, null, null, null, null, null, null, null, null, null, null, null, recordType, null, null, null, null, listener, isSave);
        } else {
            DHSender.getInstance().setVideobellAttr(deviceId, null, null, null, null, null, null, null, null, null, null, recordType, null, listener, isSave);
        }
    }
    /**
     * The interval is forwarded without parsing or range checks, always through setIpcAttr
     * regardless of deviceModel.
     */
    public static void setAlarmInterval(String deviceModel, String deviceId, String interval, DHSubscriberListener<DHBaseResult> listener, boolean isSave) {
        DHSender.getInstance().setIpcAttr(deviceId, null, null, null, null, null, null, null, null, null, null, interval, null, null, null, null, null, listener, isSave);
    }

    /**
     * Takes an Integer rather than a String, so the matching parameters of both DHSender methods
     * must accept an Integer. A null duration is forwarded as null.
     */
    public static void setVideoRecordDuration(String deviceModel, String deviceId, Integer duration, DHSubscriberListener<DHBaseResult> listener, boolean isSave) {
        if (SMART_CAMERA.equals(deviceModel)) {
            DHSender.getInstance().setIpcAttr(deviceId, null, null, null, null, null, null, null, null, null, null, null, null, null, duration, null, null, listener, isSave);
        } else {
            DHSender.getInstance().setVideobellAttr(deviceId, null, null, null, null, null, null, null, null, null, null, null, duration, listener, isSave);
        }
    }

    /**
     * lightType and lightTimes go into separate positions of the same setIpcAttr call, with one
     * null between them.
     */
    public static void setAlarmLight(String deviceModel, String deviceId, String lightType, Integer lightTimes, DHSubscriberListener<DHBaseResult> listener, boolean isSave) {
        DHSender.getInstance().setIpcAttr(deviceId, null, null, null, null, null, null, null, null, null, null, null, null, lightType, null, lightTimes, null, listener, isSave);
    }

    /**
     * soundType is an Integer placed in the last attribute position before the listener;
     * deviceModel is not consulted.
     */
    public static void setAlarmSound(String deviceModel, String deviceId, Integer soundType, DHSubscriberListener<DHBaseResult> listener, boolean isSave) {
        DHSender.getInstance().setIpcAttr(deviceId, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, soundType, listener, isSave);
    }

    /**
     * Takes no deviceModel and names its flag saveDb. That flag lands in the same final boolean
     * position that the other methods fill with isSave, and the Integer named soundType is the
     * value sent for this switch.
     */
    public static void setGuideLightOnSwitch(String deviceId, Integer soundType, DHSubscriberListener<DHBaseResult> listener, boolean saveDb) {
        DHSender.getInstance().setIpcAttr(deviceId, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, soundType, listener, saveDb);
    }
}
