package com.peldelia.doorbell;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.Surface;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaCallback;
import com.huawei.smarthome.plugin.communicate.IHostRemoteControlInterface;
import com.huawei.smarthome.plugin.communicate.IPluginRemoteControlInterface;
import com.huawei.smarthome.plugin.communicate.IRemoteControlCallback;
import com.peldelia.backend.BackendServer;
import com.peldelia.backend.HiLinkCloud;
import com.peldelia.libhilinkwork.global.PluginHttpSeverConfig;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.plugin.remote.PluginRemoteControlService;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The smart-home host's part, for the HiLink plug-in (application com.peldelia.plugin.PluginApplication): it
 * signs its user in (the HMS code it gives the plug-in stands for that user), owns one camera, answers the
 * plug-in's calls (getHmsCode, getCameraList, getResourceIdFromHostBatch, the NPS questions and their
 * submission, BI events, openHostView ...) with plain values and keeps them in {@link #asked}, and binds the
 * plug-in's service to call the host functions.
 */
public final class PluginHost extends IHostRemoteControlInterface.Stub {
    public static final String ACCESS_ID = "hostAccess1";
    public static final String HOST_DEVICE_ID = "hw-cam-1";

    /** Each call the plug-in made to the host, in order. */
    public final List<JsonObject> asked = new ArrayList<>();
    public final String deviceId;      // the camera's P2P id, decimal
    public final String vendorId;      // the same in base 32, as the host keeps it
    private final Application app;
    private final String hmsCode;
    private IPluginRemoteControlInterface plugin;

    /**
     * Starts the backend stand-in, reports a camera set up three days ago to it, and stands ready for the
     * plug-in's bind (the host's service in the host's package).
     */
    public PluginHost(Application app, long deviceId, String account) {
        attachInterface(this, DESCRIPTOR);
        this.app = app;
        this.deviceId = String.valueOf(deviceId);
        this.vendorId = Long.toString(deviceId, 32);
        this.hmsCode = "hms-" + account;
        AppHost.startServers();
        // the HiLink flavour's client speaks TLS only
        String tls = HiLinkCloud.tlsUrl().replaceAll("/$", "");
        PluginHttpSeverConfig.ReleaseSeverURL.ORDINARY_API_URL = tls;
        PluginHttpSeverConfig.ReleaseSeverURL.SPEED_PLAY_BACK_URL = tls;
        // init() read the server settings before they pointed here; the host's cloud setting type is ""
        PluginManager.getInstance().switchServer("");
        JsonObject dev = new JsonObject();
        dev.addProperty("fdeviceid", this.deviceId);
        dev.addProperty("fmodel", "DPH-HL-320");
        dev.addProperty("fversionno", "13.0.1");
        dev.addProperty("createTime", System.currentTimeMillis() - 3 * 24 * 3600 * 1000L);
        BackendServer.deviceOnline(dev);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.huawei.smarthome.plugin.communicate.HostRemoteControlService").setPackage(app.getPackageName()),
                new ComponentName(app.getPackageName(), "com.huawei.smarthome.plugin.communicate.HostRemoteControlService"), this);
    }

    /** Binds the plug-in's service, as the host does before its first call. */
    public IPluginRemoteControlInterface plugin() {
        if (plugin == null) {
            Intent intent = new Intent("com.peldelia.plugin.remote.PluginRemoteControlService").setPackage(app.getPackageName());
            PluginRemoteControlService service = Robolectric.buildService(PluginRemoteControlService.class, intent).create().get();
            plugin = IPluginRemoteControlInterface.Stub.asInterface(service.onBind(intent));
        }
        return plugin;
    }

    /** A host function on the control channel; params are its keys besides functionName. */
    public Reply call(String functionName, JsonObject params) throws Exception {
        params.addProperty("functionName", functionName);
        Reply reply = new Reply();
        plugin().call(params.toString(), reply);
        return reply;
    }

    /** A host function on the media channel about this camera: params with the host's and the vendor's ids of it. */
    public Reply media(String functionName, JsonObject params, Surface surface) throws Exception {
        params.addProperty("accessId", ACCESS_ID);
        params.addProperty("deviceId", HOST_DEVICE_ID);
        params.addProperty("thirdPartyDeviceId", vendorId);
        params.addProperty("role", "owner");
        params.addProperty("cloudSettingType", "");
        params.addProperty("functionName", functionName);
        Reply reply = new Reply();
        plugin().callMedia(params.toString(), surface, reply);
        return reply;
    }

    /** initCameraDevice's keys: the host hands over its one camera. */
    public JsonObject initMessage() {
        JsonObject cam = new JsonObject();
        cam.addProperty("uuid", vendorId);
        cam.addProperty("deviceId", HOST_DEVICE_ID);
        cam.addProperty("role", "owner");
        cam.addProperty("deviceName", "Hall");
        JsonArray cameras = new JsonArray();
        cameras.add(cam);
        JsonObject o = new JsonObject();
        o.addProperty("accessId", ACCESS_ID);
        o.addProperty("cloud", 2);
        o.add("cameras", cameras);
        return o;
    }

    /** handleAuthEvent's keys: the host's user agrees the camera's privacy protocol in advance. */
    public JsonObject agreeMessage() {
        JsonObject dev = new JsonObject();
        dev.addProperty("deviceId", HOST_DEVICE_ID);
        dev.addProperty("vendorDeviceId", vendorId);
        dev.addProperty("role", "owner");
        JsonArray devices = new JsonArray();
        devices.add(dev);
        JsonObject o = new JsonObject();
        o.addProperty("accessId", ACCESS_ID);
        o.addProperty("authEventType", "preAuthorize");
        o.add("deviceList", devices);
        return o;
    }

    /** notifyPluginAlarmMessage's keys: an alarm of this camera that the host's user opens. */
    public JsonObject alarmMessage(String alarmId) {
        JsonObject o = new JsonObject();
        o.addProperty("uuid", vendorId);
        o.addProperty("deviceId", HOST_DEVICE_ID);
        o.addProperty("accessId", ACCESS_ID);
        o.addProperty("role", "owner");
        o.addProperty("deviceName", "Hall");
        o.addProperty("deviceStatus", "online");
        o.addProperty("alarmId", alarmId);
        o.addProperty("messageType", "1");
        o.addProperty("invoke_intent", "invoke_alarm_msg");
        return o;
    }

    /** voipCall's keys: this camera calls, with the phone's screen off (0) or on (1). */
    public JsonObject voipMessage(String alarmId, int screenStatus) {
        JsonObject o = new JsonObject();
        o.addProperty("devSn", vendorId);
        o.addProperty("devId", HOST_DEVICE_ID);
        o.addProperty("accessId", ACCESS_ID);
        o.addProperty("devName", "Hall");
        o.addProperty("messageType", "1");
        o.addProperty("voipMsg", "alarmId=" + alarmId + "&alarmType=1&ScreenStatus=" + screenStatus);
        return o;
    }

    /** The calls the plug-in made with this function name. */
    public List<JsonObject> asked(String functionName) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : asked) {
            if (functionName.equals(o.get("functionName").getAsString())) {
                out.add(o);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- the plug-in's calls to the host

    @Override
    public void call(String paramJson, IRemoteControlCallback callback) throws android.os.RemoteException {
        JsonObject req = new JsonParser().parse(paramJson).getAsJsonObject();
        asked.add(req);
        String name = req.get("functionName").getAsString();
        switch (name) {
            case "getHmsCode":
                callback.onSuccess(200, hmsCode, "");
                break;
            case "getCameraList":
                JsonArray cameras = new JsonArray();
                JsonObject cam = new JsonObject();
                cam.addProperty("vendorDevId", vendorId);
                cam.addProperty("role", "owner");
                cam.addProperty("productId", "HL32");
                cam.addProperty("sn", vendorId);
                cam.addProperty("deviceId", HOST_DEVICE_ID);
                cam.addProperty("deviceName", "Hall");
                cameras.add(cam);
                callback.onSuccess(200, "", cameras.toString());
                break;
            case "getResourceIdFromHostBatch":
                JsonArray ids = new JsonArray();
                for (JsonElement e : new JsonParser().parse(req.get("resourceList").getAsString()).getAsJsonArray()) {
                    JsonObject res = e.getAsJsonObject();
                    int id = app.getResources().getIdentifier(res.get("resourceName").getAsString(),
                            res.get("resourceType").getAsString(), app.getPackageName());
                    JsonObject out = new JsonObject();
                    out.addProperty("resourceId", id != 0 ? id : app.getApplicationInfo().icon); // the host's logo
                    ids.add(out);
                }
                callback.onSuccess(200, ids.toString(), "");
                break;
            case "getNpsIntervalQuestions":
                // questionnaire 1 for cameras in use for 1 to 30 days
                callback.onSuccess(200, "", quoted("{\"responseData\":{\"id\":\"r1\",\"batch\":\"1:1-30\"}}"));
                break;
            case "getNpsQuestionnaireQuestions":
                callback.onSuccess(200, "", quoted("{\"responseData\":{\"id\":\"r1\",\"batch\":\"1\",\"npsContent\":{"
                        + "\"title\":\"How do you like the camera?\",\"startDesc\":\"One question\",\"endDesc\":\"Thank you\","
                        + "\"questions\":[{\"id\":\"q1\",\"type\":\"option\",\"question\":\"Would you recommend it?\",\"required\":\"true\","
                        + "\"options\":[{\"name\":\"Yes\"},{\"name\":\"No\"}]}]}}}"));
                break;
            default:
                // submitNpsQuestionnaireQuestions, initPluginBIData, pluginEvent, pluginBiEvent, openHostView ...: taken
                callback.onSuccess(200, "", "");
                break;
        }
    }

    /** The host hands JSON over as a JSON string. */
    private static String quoted(String json) {
        return new Gson().toJson(json);
    }

    /** The plug-in's answer to one host call, on either channel. */
    public static final class Reply implements IRemoteControlCallback, IPluginMediaCallback {
        public final List<Integer> codes = new ArrayList<>();
        public String response;

        @Override
        public void onSuccess(int code, String msg, String response) {
            codes.add(code);
            this.response = response;
        }

        @Override
        public void onFailure(int code, String msg, String response) {
            codes.add(code);
            this.response = response;
        }

        @Override
        public void onStatus(int code, String response) {
            codes.add(code);
        }

        /** The first code, waiting up to millis for it (the plug-in answers after its own network calls). */
        public Integer code(long millis) {
            long end = System.currentTimeMillis() + millis;
            while (codes.isEmpty() && System.currentTimeMillis() < end) {
                AppHost.idle(100);
            }
            return codes.isEmpty() ? null : codes.get(0);
        }

        /** Waits up to millis for the code to come among the answers. */
        public boolean waitFor(int code, long millis) {
            long end = System.currentTimeMillis() + millis;
            while (!codes.contains(code) && System.currentTimeMillis() < end) {
                AppHost.idle(100);
            }
            return codes.contains(code);
        }
    }
}
