/*
 * Sends plugin requests to a host app over a bound remote service. Each request is a fastjson
 * object: its functionName entry names the host function and its other entries carry that
 * function's arguments. Each public method checks its inputs, builds that object and passes it to
 * HostBindRemoteServiceAndCall. That method either calls the host at once through pluginCallHost
 * or first binds the service through the controller from StrategyContext. Requests that arrive
 * while a bind is pending are queued, then sent or failed when the bind ends. The singleton also
 * keeps the event-report init flag, plus the device ID and plugin name that the pluginEvent
 * overloads reuse when they must run initPluginBIData before sending.
 */
package com.peldelia.libhilinkwork.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.smarthome.plugin.communicate.ICallback;
import com.peldelia.libhilinkwork.mode.StrategyContext;
import com.peldelia.liblog.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Single-constant enum used as a process-wide singleton, so every caller shares one bind flag, one
 * wait queue and one event-init state.
 */
public enum PluginAIDLManager {
    INSTANCE;

    /**
     * Returns the one enum constant, the same object as INSTANCE.
     */
    public static PluginAIDLManager getInstance() {
        return INSTANCE;
    }

    /**
     * 插件侧AILD版本号:1.1
     */
    public static void getPluginAIDLManagerVersion() {
        // Only writes the version to the log; nothing is returned to the caller.
        LogUtils.i(TAG, "pluginAIDLManager version = " + VERSION_NAME);
    }

    /**
     * Runs once, when the enum constant is created during class initialization, so the version
     * line is logged once per process.
     */
    PluginAIDLManager() {
        getPluginAIDLManagerVersion();
    }

    private static final String TAG = "PluginAIDLManager";
    /**
     * Version string that appears only in the log line written by getPluginAIDLManagerVersion.
     */
    private static final String VERSION_NAME = "1.1";

    // key
    private static final String FUNCTION_NAME = "functionName";
    /**
     * Keys of the request object sent to the host. The host reads arguments by these exact
     * strings, so changing a value changes what the host receives.
     */
    private static final String ERROR_CODE = "errorcode";
    private static final String SUB_EVENT_ID = "subeventid";
    private static final String TIME_COST = "timecost";
    private static final String EVENT_STRING = "eventString";
    private static final String DEVICE_ID = "deviceId";
    /**
     * Alternate device key. deleteFace, deleteVisitPoint, pluginVoipEvent and initPluginBIData
     * send the device under devId, while the other device calls in this class use DEVICE_ID.
     */
    private static final String DEV_ID = "devId";
    private static final String DEVICE_NAME = "deviceName";
    private static final String ROOM_NAME = "roomName";
    private static final String PLUGIN_NAME = "pluginName";
    private static final String KEY_DEVICE_PROD_ID = "key_device_prodid";
    private static final String RESOURCE_LIST = "resourceList";
    /**
     * Key under which pluginBiEvent and pluginBiConsumingTimeEvent nest the caller's own data
     * object inside the request.
     */
    private static final String BI_DATA_KEY = "jsonObject";


    /**
     * Keys for the remaining requests. Several have generic values such as id, data and url, so
     * their meaning depends on the functionName entry of the same request.
     */
    private static final String ID = "id";
    private static final String ACCESS_ID = "accessId";
    private static final String TARGET_VIEW = "targetView";
    private static final String IS_START_VOICE_CONTROL = "isStartVoiceControl";
    private static final String PRIVACY_ACTION = "action";
    private static final String OPEN_HOST_VIEW_DATA = "data";
    private static final String OPEN_HOST_PAGE_INDENTIFIER = "pageIdentifier";
    private static final String OPEN_VMALL_URL = "url";
    private static final String ENABLE_PUSH = "enable";
    private static final String PLUGIN_HMS_SCOPE = "pluginHmsScope";

    private static final String PLUGIN_SUB_APP_ID = "subAppId";
    /**
     * Key carrying the int targetValue given to getHmsCode; it is put as a JSON number, not a
     * string.
     */
    private static final String HMS_TYPE_VALURE = "targetValue";

    // value
    private static final String PUSH_ON = "1";
    /**
     * setNotification sends the push flag as the string 1 or 0, not as a JSON boolean.
     */
    private static final String PUSH_OFF = "0";

    // AIDL function
    private static final String AIDL_GET_DEVICE_ROOM_NAME = "getDeviceRoomName";
    /**
     * Values for the functionName entry. Each one names the host function that a request invokes,
     * and the host dispatches on this string.
     */
    private static final String AIDL_GET_DEVICE_NAME = "getDeviceName";
    private static final String AIDL_DELETE_DEVICE = "deleteDevice";
    private static final String AIDL_SET_DEVICE_NAME = "setDeviceName";
    private static final String AIDL_SET_DEVICE_ROOM_NAME = "setDeviceRoomName";
    private static final String AIDL_PLUGIN_EVENT = "pluginEvent";
    private static final String AIDL_PLUGIN_VOIP_EVENT = "pluginVoipEvent";
    private static final String AIDL_INIT_PLUGIN_BI_DATA = "initPluginBIData";
    private static final String AIDL_DEVICE_FIRMWARE_UPDATE_INFO = "getDeviceFirmwareUpdateInfo";
    private static final String AIDL_OPEN_HOST_VIEW = "openHostView";
    private static final String AIDL_GET_CAMERA_LIST = "getCameraList";
    private static final String AIDL_SET_NOTIFICATION = "setNotification";
    private static final String AIDL_GET_DEVICE_CURRENT_SYSTEM_TYPE = "getDeviceCurrentSystemType";
    private static final String AIDL_CHECK_SMALL_SYS_UPDATE_STATE = "getDeviceUpgradeStatus";
    private static final String AIDL_CHECK_NEW_FIRMWARE = "notifyHostCheckNewFirmware";
    private static final String AIDL_BI_EVENT = "pluginBiEvent";
    private static final String AIDL_BI_TIME_CONSUMING_EVENT = "pluginBiTimeConsumingEvent";
    private static final String AIDL_GET_HMS_CODE = "getHmsCode";
    private static final String AIDL_DEL_FACE = "delFace";
    private static final String AIDL_DEL_VISIT_POINT = "delVisitPoint";
    private static final String AIDL_OPEN_VMALL = "openVMall";
    private static final String AIDL_VOICE_CONTROL = "voiceControl";
    private static final String AIDL_GET_NPS_INTERVAL_QUESTIONS = "getNpsIntervalQuestions";
    private static final String AIDL_GET_NPS_QUESTIONNAIRE_QUESTIONS = "getNpsQuestionnaireQuestions";
    private static final String AIDL_SUBMIT_NPS_QUESTIONNAIRE_QUESTIONS = "submitNpsQuestionnaireQuestions";

    // 批量获取资源ID
    public static final String FUNCTION_NAME_GET_RESOURCE_FROM_HOST_BATCH = "getResourceIdFromHostBatch";


    /**
     * Only this code, reported to the bind callback's onSuccess, counts as connected. Any other
     * code passed to onSuccess is handled like a bind failure in HostBindRemoteServiceAndCall.
     */
    private static final int AIDL_SERVICE_CONNECTED = 2000;
    private static final int AIDL_SERVICE_ONLINE = 4001;

    /**
     * Set true only when the host accepts initPluginBIData and set false when the host rejects it.
     * The pluginEvent overloads read it to choose between sending the event and initializing
     * first.
     */
    private boolean mIsInitPluginBIData = false;
    /**
     * Device ID and plugin name from the last initPluginBIData call that passed its input check;
     * the pluginEvent overloads reuse them for a lazy init. Both start empty, so a lazy init
     * before any explicit call fails the check with code -1.
     */
    private String mDeviceId = "";
    private String mPluginName = "";

    /**
     * True from the start of a bind until its callback arrives. While it is set, new requests are
     * queued instead of starting a second bind.
     */
    private boolean isBindingService = false;
    /**
     * Requests made while a bind is pending, keyed by the request object. fastjson objects compare
     * by content, so two waiting requests with equal content share one entry, and the later
     * callback replaces the earlier one.
     */
    private Map<JSONObject, IPluginAIDLResultCallback> waitCallList = new HashMap<>();

    /**
     * Public key names for callers who build the data object passed to pluginBiEvent.
     * BI_DATA_KEY_EVENT_ID has the same value as the private SUB_EVENT_ID key.
     */
    public static final String BI_DATA_KEY_EVENT_ID = "subeventid";
    public static final String BI_DATA_KEY_PAGE_NAME = "pageName";
    public static final String BI_DATA_KEY_DURATION = "duration";
    public static final String BI_DATA_KEY_EVENT_PAGE_TYPE = "eventPageType";
    public static final String BI_DATA_KEY_ERROR_CODE = "errorCode";
    public static final String BI_DATA_KEY_ERROR_STRING = "errorString";

    /**
     * 修改设备名称
     *
     * @param accessId     插件接入获得的access id
     * @param deviceId     页面传递过来设备ID
     * @param deviceName   设备名称
     * @param context      插件侧页面Activity
     * @param callback     插件侧接收回调
     */
    public void setDeviceName(String accessId, String deviceId, String deviceName, Context context,
                              IPluginAIDLResultCallback callback) {
        LogUtils.i(TAG, "setDeviceName()");
        // Bad input is only logged: the method returns without calling the callback, so the caller
        // gets no result at all. The device methods below that check their callback behave the
        // same way.
        if (TextUtils.isEmpty(accessId) || TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(deviceName)
                || context == null || callback == null) {
            LogUtils.e(TAG, "setDeviceName() accessId or deviceId or deviceName or context or callback isEmpty");
            return;
        }
        // A new object is built for each call because it also serves as the wait-queue key if the
        // service is not yet bound.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(FUNCTION_NAME, AIDL_SET_DEVICE_NAME);
        jsonObject.put(ACCESS_ID, accessId);
        jsonObject.put(DEVICE_ID, deviceId);
        jsonObject.put(DEVICE_NAME, deviceName);
        // The result arrives later on callback, either from the host's reply or from a failed
        // bind.
        HostBindRemoteServiceAndCall(jsonObject, context, callback);
    }

    /**
     * 修改设备房间
     *
     * @param accessId     插件接入获得的access id
     * @param deviceId     页面传递过来设备ID
     * @param roomName     房间名称
     * @param context      插件侧页面Activity
     * @param callback     插件侧接收回调
     */
    public void setDeviceRoomName(String accessId, String deviceId, String roomName, Context context,
                                  IPluginAIDLResultCallback callback) {
        LogUtils.i(TAG, "setDeviceRoomName()");
        if (TextUtils.isEmpty(accessId) || TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(roomName)
                || context == null || callback == null) {
            LogUtils.e(TAG, "setDeviceRoomName() accessId or deviceId or roomName or context or callback isEmpty");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(FUNCTION_NAME, AIDL_SET_DEVICE_ROOM_NAME);
        jsonObject.put(ACCESS_ID, accessId);
        jsonObject.put(DEVICE_ID, deviceId);
        // Same request shape as setDeviceName, with roomName in place of deviceName.
        jsonObject.put(ROOM_NAME, roomName);
        HostBindRemoteServiceAndCall(jsonObject, context, callback);
    }

    /**
     * 获取设备名称
     *
     * @param accessId     插件接入获得的access id
     * @param deviceId     页面传递过来设备ID
     * @param context      插件侧页面Activity
     * @param callback     插件侧接收回调
     */
    public void getDeviceName(String accessId, String deviceId, Context context,
                              IPluginAIDLResultCallback callback) {
        LogUtils.i(TAG, "getDeviceName()");
        if (TextUtils.isEmpty(accessId) || TextUtils.isEmpty(deviceId)
                || context == null || callback == null) {
            LogUtils.e(TAG, "getDeviceName() accessId or deviceId or context or callback isEmpty");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // A read request: only the function name and the access and device IDs are sent.
        jsonObject.put(FUNCTION_NAME, AIDL_GET_DEVICE_NAME);
        jsonObject.put(ACCESS_ID, accessId);
        jsonObject.put(DEVICE_ID, deviceId);
        HostBindRemoteServiceAndCall(jsonObject, context, callback);
    }

    /**
     * 获取设备房间名称
     *
     * @param accessId     插件接入获得的access id
     * @param deviceId     页面传递过来设备ID
     * @param context      插件侧页面Activity
     * @param callback     插件侧接收回调
     */
    public void getDeviceRoomName(String accessId, String deviceId, Context context,
                                  IPluginAIDLResultCallback callback) {
        LogUtils.i(TAG, "getDeviceRoomName()");
        if (TextUtils.isEmpty(accessId) || TextUtils.isEmpty(deviceId)
                || context == null || callback == null) {
            LogUtils.e(TAG, "getDeviceRoomName() accessId or deviceId or context or callback isEmpty");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(FUNCTION_NAME, AIDL_GET_DEVICE_ROOM_NAME);
        jsonObject.put(ACCESS_ID, accessId);
        jsonObject.put(DEVICE_ID, deviceId);
        HostBindRemoteServiceAndCall(jsonObject, context, callback);
    }

    /**
     * 删除设备
     *
     * @param accessId     插件接入获得的access id
     * @param deviceId     页面传递过来设备ID
     * @param context      插件侧页面Activity
     * @param callback     插件侧接收回调
     */
    public void deleteDevice(String accessId, String deviceId, Context context, IPluginAIDLResultCallback callback) {
        LogUtils.i(TAG, "deleteDevice()");
        if (TextUtils.isEmpty(accessId) || TextUtils.isEmpty(deviceId)
                || context == null || callback == null) {
            LogUtils.e(TAG, "deleteDevice() accessId or deviceId or context or callback isEmpty");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(FUNCTION_NAME, AIDL_DELETE_DEVICE);
        jsonObject.put(ACCESS_ID, accessId);
        // Same shape as getDeviceName; only the functionName value makes the host delete instead
        // of read.
        jsonObject.put(DEVICE_ID, deviceId);
        HostBindRemoteServiceAndCall(jsonObject, context, callback);
    }

    /**
     * 删除人脸
     *
     * @param accessId     插件接入获得的access id
     * @param deviceId     页面传递过来设备ID
     * @param id           人脸id
     * @param context      插件侧页面Activity
     * @param callback     插件侧接收回调
     */
    public void deleteFace(String accessId, String deviceId, String id, Context context, IPluginAIDLResultCallback callback) {
        LogUtils.i(TAG, "deleteFace()");
        if (TextUtils.isEmpty(accessId) || TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(id)
                || context == null || callback == null) {
            LogUtils.e(TAG, "deleteFace() accessId or deviceId or id or context or callback isEmpty");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(FUNCTION_NAME, AIDL_DEL_FACE);
        jsonObject.put(ACCESS_ID, accessId);
        // The device goes under devId here, not deviceId, and the face identifier goes under id.
        jsonObject.put(DEV_ID, deviceId);
        jsonObject.put(ID, id);
        HostBindRemoteServiceAndCall(jsonObject, context, callback);
    }

    /**
     * 删除来访点
     *
     * @param accessId     插件接入获得的access id
     * @param deviceId     页面传递过来设备ID
     * @param id           来访点id
     * @param context      插件侧页面Activity
     * @param callback     插件侧接收回调
     */
    public void deleteVisitPoint(String accessId, String deviceId, String id, Context context, IPluginAIDLResultCallback callback) {
        LogUtils.i(TAG, "deleteVisitPoint()");
        if (TextUtils.isEmpty(accessId) || TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(id)
                || context == null || callback == null) {
            LogUtils.e(TAG, "deleteVisitPoint() accessId or deviceId or id or context or callback isEmpty");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(FUNCTION_NAME, AIDL_DEL_VISIT_POINT);
        jsonObject.put(ACCESS_ID, accessId);
        // Same layout as deleteFace: devId for the device and id for the visit point.
        jsonObject.put(DEV_ID, deviceId);
        jsonObject.put(ID, id);
        HostBindRemoteServiceAndCall(jsonObject, context, callback);
    }

    /**
     * 打开V-Mall
     *
     * @param accessId     插件接入获得的access id
     * @param url          V-Mall界面地址
     * @param context      插件侧页面Activity
     * @param callback     插件侧接收回调
     */
    public void openVMall(String accessId, String url, Context context, IPluginAIDLResultCallback callback) {
        LogUtils.i(TAG, "openVMall()");
        if (TextUtils.isEmpty(accessId) || TextUtils.isEmpty(url)
                || context == null || callback == null) {
            LogUtils.e(TAG, "openVMall() accessId or url or context or callback isEmpty");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(FUNCTION_NAME, AIDL_OPEN_VMALL);
        jsonObject.put(ACCESS_ID, accessId);
        // The url is forwarded as given; the only check on it is that it is not empty.
        jsonObject.put(OPEN_VMALL_URL, url);
        HostBindRemoteServiceAndCall(jsonObject, context, callback);
    }

    /**
     * 修改语音控制
     *
     * @param accessId      插件接入获得的access id
     * @param isStartVoiceControl        是否启动语音控制
     * @param prodId        商品ProdId
     * @param context       插件侧页面Activity
     * @param callback      插件侧接收回调
     */
    public void voiceControl(String accessId, String isStartVoiceControl, String prodId, Context context, IPluginAIDLResultCallback callback) {
        LogUtils.i(TAG, "voiceControl()");
        if (TextUtils.isEmpty(accessId) || TextUtils.isEmpty(isStartVoiceControl) || TextUtils.isEmpty(prodId)
                || context == null || callback == null) {
            LogUtils.e(TAG, "voiceControl() accessId or isStartVoiceControl or prodId or context or callback isEmpty");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(FUNCTION_NAME, AIDL_VOICE_CONTROL);
        jsonObject.put(ACCESS_ID, accessId);
        // isStartVoiceControl is a String and is sent as given, so the caller chooses its text
        // form. The product ID goes under key_device_prodid.
        jsonObject.put(IS_START_VOICE_CONTROL, isStartVoiceControl);
        jsonObject.put(KEY_DEVICE_PROD_ID, prodId);
        HostBindRemoteServiceAndCall(jsonObject, context, callback);
    }

    /**
     * 获取HMS授权code
     *
     * @param accessId      插件接入获得的access id
     * @param subAppId      子应用id
     * @param pluginHmsScope 授权范围
     * @param targetValue   目标值
     * @param context       插件侧页面Activity
     * @param callback      插件侧接收回调
     */
    public void getHmsCode(String accessId, String subAppId,
                           String pluginHmsScope, int targetValue, Context context,
                           IPluginAIDLResultCallback callback) {
        LogUtils.e(TAG, "getHmsCode()");
        // Unlike the methods above, only a null callback is dropped silently. Every later check
        // failure reaches the caller through onFailure with code -1 and an empty response.
        if (callback == null) {
            LogUtils.e(TAG, "callback isEmpty");
            return;
        }
        if (TextUtils.isEmpty(accessId)) {
            LogUtils.e(TAG, "accessId  isEmpty");
            callback.onFailure(-1, "accessId  isEmpty", "");
            return;
        }
        if (TextUtils.isEmpty(subAppId)) {
            LogUtils.e(TAG, "subAppId isEmpty");
            callback.onFailure(-1, "subAppId isEmptyy", "");
            return;
        }
        if (context == null) {
            LogUtils.e(TAG, "context isEmpty");
            callback.onFailure(-1, "context isEmpty", "");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put(FUNCTION_NAME, AIDL_GET_HMS_CODE);
        jsonObject.put(ACCESS_ID, accessId);
        jsonObject.put(PLUGIN_SUB_APP_ID, subAppId);
        // pluginHmsScope is not checked and is put as given, while targetValue is stored as a
        // number.
        jsonObject.put(PLUGIN_HMS_SCOPE, pluginHmsScope);
        jsonObject.put(HMS_TYPE_VALURE, targetValue);
        HostBindRemoteServiceAndCall(jsonObject, context, callback);
    }

    /**
     * 页面事件上报
     *
     * @param accessId   插件接入获得的access id
     * @param subeventid 页面打点ID
     * @param errorcode  打点错误码
     * @param timecost   耗时时长
     * @param eventString 插件侧自定义数据
     * @param context    插件侧页面Activity
     */
    public void pluginEvent(String accessId, String subeventid, int errorcode, long timecost, String eventString, Context context) {
        LogUtils.i(TAG, "pluginEvent() timeCost,subeventid:" + subeventid);
        // Events are sent only after the host has accepted initPluginBIData. Before that, this
        // call initializes with the remembered device ID and plugin name and, on success, calls
        // itself again. The retry takes this branch because the init callback set the flag before
        // calling back.
        if (isInitPluginBIData()) {
            if (TextUtils.isEmpty(accessId) || TextUtils.isEmpty(subeventid) || TextUtils.isEmpty(errorcode + "")
                    || TextUtils.isEmpty(timecost + "") || context == null) {
                LogUtils.e(TAG, "pluginEvent() accessId or subeventid or errorcode or timecost or context isEmpty");
                return;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(FUNCTION_NAME, AIDL_PLUGIN_EVENT);
            jsonObject.put(ACCESS_ID, accessId);
            jsonObject.put(SUB_EVENT_ID, subeventid);
            jsonObject.put(ERROR_CODE, errorcode);
            jsonObject.put(TIME_COST, timecost);
            jsonObject.put(EVENT_STRING, eventString);
            // The outcome is only logged, since this overload takes no caller callback.
            HostBindRemoteServiceAndCall(jsonObject, context, new IPluginAIDLResultCallback() {
                @Override
                public void onSuccess(int reCode, String msg, String response) {
                    log("pluginEvent", true, reCode, msg, response);
                }

                @Override
                public void onFailure(int reCode, String msg, String response) {
                    log("pluginEvent", false, reCode, msg, response);
                }
            });
        } else {
            LogUtils.i(TAG,"isInitPluginBIData = false");
            // The lambda captures every argument so the retry repeats the same event. If the lazy
            // init fails, for example because no device ID has been stored yet, the empty
            // onFailure below drops this event and does not retry.
            initPluginBIData(accessId, mDeviceId, mPluginName, context, new IPluginAIDLResultCallback() {
                @Override
                public void onSuccess(int reCode, String msg, String response) {
                    pluginEvent(accessId, subeventid, errorcode, timecost, eventString, context);
                }

                @Override
                public void onFailure(int reCode, String msg, String response) {
                }
            });
        }
    }

    /**
     * 页面事件上报
     *
     * @param accessId   插件接入获得的access id
     * @param subeventid 页面打点ID
     * @param errorcode  打点错误码
     * @param eventString 插件侧自定义数据
     * @param context    插件侧页面Activity
     */
    public void pluginEvent(String accessId, String subeventid, int errorcode, String eventString, Context context) {
        LogUtils.i(TAG, "pluginEvent() eventString");
        // Same flow as the overload with timecost, but without the timecost entry. Here a failed
        // lazy init is also logged under pluginEvent.
        if (isInitPluginBIData()) {
            if (TextUtils.isEmpty(accessId) || TextUtils.isEmpty(subeventid) || TextUtils.isEmpty(errorcode + "")
                    || context == null) {
                LogUtils.e(TAG, "pluginEvent() accessId or subeventid or errorcode or context isEmpty");
                return;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(FUNCTION_NAME, AIDL_PLUGIN_EVENT);
            jsonObject.put(ACCESS_ID, accessId);
            jsonObject.put(SUB_EVENT_ID, subeventid);
            jsonObject.put(ERROR_CODE, errorcode);
            jsonObject.put(EVENT_STRING, eventString);
            HostBindRemoteServiceAndCall(jsonObject, context, new IPluginAIDLResultCallback() {
                @Override
                public void onSuccess(int reCode, String msg, String response) {
                    log("pluginEvent", true, reCode, msg, response);
                }

                @Override
                public void onFailure(int reCode, String msg, String response) {
                    log("pluginEvent", false, reCode, msg, response);
                }
            });
        } else {
            LogUtils.i(TAG,"isInitPluginBIData = false");
            initPluginBIData(accessId, mDeviceId, mPluginName, context, new IPluginAIDLResultCallback() {
                @Override
                public void onSuccess(int reCode, String msg, String response) {
                    pluginEvent(accessId, subeventid, errorcode, eventString, context);
                }

                @Override
                public void onFailure(int reCode, String msg, String response) {
                    log("pluginEvent", false, reCode, msg, response);
                }
            });
        }
    }

    /**
     * 页面事件上报
     *
     * @param accessId   插件接入获得的access id
     * @param subeventid 页面打点ID
     * @param errorcode  打点错误码
     * @param context    插件侧页面Activity
     */
    public void pluginEvent(String accessId, String subeventid, int errorcode, Context context) {
        LogUtils.i(TAG, "pluginEvent()");
        // Smallest form: the request carries only subeventid and errorcode, with no eventString or
        // timecost key.
        if (isInitPluginBIData()) {
            if (TextUtils.isEmpty(accessId) || TextUtils.isEmpty(subeventid) || TextUtils.isEmpty(errorcode + "")
                    || context == null) {
                LogUtils.e(TAG, "pluginEvent() accessId or subeventid or errorcode or context isEmpty");
                return;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(FUNCTION_NAME, AIDL_PLUGIN_EVENT);
            jsonObject.put(ACCESS_ID, accessId);
            jsonObject.put(SUB_EVENT_ID, subeventid);
            jsonObject.put(ERROR_CODE, errorcode);
            HostBindRemoteServiceAndCall(jsonObject, context, new IPluginAIDLResultCallback() {
                @Override
                public void onSuccess(int reCode, String msg, String response) {
                    log("pluginEvent", true, reCode, msg, response);
                }

                @Override
                public void onFailure(int reCode, String msg, String response) {
                    log("pluginEvent", false, reCode, msg, response);
                }
            });
        } else {
            LogUtils.i(TAG,"isInitPluginBIData = false");
            initPluginBIData(accessId, mDeviceId, mPluginName, context, new IPluginAIDLResultCallback() {
                @Override
                public void onSuccess(int reCode, String msg, String response) {
                    pluginEvent(accessId, subeventid, errorcode, context);
                }

                @Override
                public void onFailure(int reCode, String msg, String response) {
                    log("pluginEvent", false, reCode, msg, response);
                }
            });
        }
    }

    /**
     * VOIP视频通话上报
     *
     * @param accessId   插件接入获得的access id
     * @param deviceId   插件侧所接入的设备ID
     * @param subeventid 页面打点ID
     * @param errorcode  打点错误码
     * @param context    插件侧页面Activity
     */
    public void pluginVoipEvent(String accessId, String deviceId, String subeventid, int errorcode, String eventString, Context context) {
        LogUtils.i(TAG, "pluginVoipEvent()");
        // Unlike pluginEvent, this does not depend on initPluginBIData having run. It sends at
        // once and only logs the outcome.
        if (TextUtils.isEmpty(accessId) || TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(subeventid)
                || TextUtils.isEmpty(errorcode + "") || context == null) {
            LogUtils.e(TAG, "pluginVoipEvent() accessId or deviceId or subeventid or errorcode or context isEmpty");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(FUNCTION_NAME, AIDL_PLUGIN_VOIP_EVENT);
        jsonObject.put(ACCESS_ID, accessId);
        // The device goes under devId, as in the other event calls that name a device.
        jsonObject.put(DEV_ID, deviceId);
        jsonObject.put(SUB_EVENT_ID, subeventid);
        jsonObject.put(ERROR_CODE, errorcode);
        jsonObject.put(EVENT_STRING, eventString);
        HostBindRemoteServiceAndCall(jsonObject, context, new IPluginAIDLResultCallback() {
            @Override
            public void onSuccess(int reCode, String msg, String response) {
                log("pluginVoipEvent", true, reCode, msg, response);
            }

            @Override
            public void onFailure(int reCode, String msg, String response) {
                log("pluginVoipEvent", false, reCode, msg, response);
            }
        });
    }

    /**
     * Form without a result callback. The stored flag, device ID and plugin name are still
     * updated.
     */
    public void initPluginBIData(String accessId, String deviceId, String pluginName, Context context) {
        initPluginBIData(accessId, deviceId, pluginName, context, null);
    }

    /**
     * 调用页面事件上报前，需先调用此接口
     *
     * @param deviceId   插件接入的设备ID
     * @param pluginName 插件侧命名的插件名字
     * @param accessId   插件接入获得的access id
     * @param context    插件侧页面Activity
     */
    public void initPluginBIData(String accessId, String deviceId, String pluginName, Context context,
                                 IPluginAIDLResultCallback resultCallback) {
        LogUtils.i(TAG, "initPluginBIData()");
        // On bad input the stored device ID and plugin name stay unchanged, and the callback, if
        // given, gets onFailure with -1 and empty strings.
        if (TextUtils.isEmpty(accessId) || TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(pluginName) || context == null) {
            LogUtils.e(TAG, "initPluginBIData() accessId or deviceId or pluginName or context isEmpty");
            if (resultCallback != null) {
                resultCallback.onFailure(-1, "", "");
            }
            return;
        }
        // Stored before the host answers, so even an init the host rejects changes the values that
        // later lazy inits reuse.
        mDeviceId = deviceId;
        mPluginName = pluginName;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(FUNCTION_NAME, AIDL_INIT_PLUGIN_BI_DATA);
        jsonObject.put(ACCESS_ID, accessId);
        jsonObject.put(DEV_ID, deviceId);
        jsonObject.put(PLUGIN_NAME, pluginName);
        HostBindRemoteServiceAndCall(jsonObject, context, new IPluginAIDLResultCallback() {
            @Override
            public void onSuccess(int reCode, String msg, String response) {
                log("initPluginBIData", true, reCode, msg, response);
                // The flag is set before the caller's callback runs, so a pluginEvent retried from
                // that callback sees true and sends instead of initializing again.
                mIsInitPluginBIData = true;
                if (resultCallback != null) {
                    resultCallback.onSuccess(reCode, msg, response);
                }
            }

            @Override
            public void onFailure(int reCode, String msg, String response) {
                log("initPluginBIData", false, reCode, msg, response);
                // A rejection clears the flag even if an earlier init succeeded, so the next
                // pluginEvent initializes again.
                mIsInitPluginBIData = false;
                if (resultCallback != null) {
                    resultCallback.onFailure(reCode, msg, response);
                }
            }
        });
    }

    private boolean isInitPluginBIData() {
        return mIsInitPluginBIData;
    }

    /**
     * 获取设备固件版本信息
     *
     * @param accessId     插件接入获得的access id
     * @param deviceId     页面传递过来设备ID
     * @param context      插件侧页面Activity
     * @param callback     插件侧接收回调
     */
    public void getDeviceFirmwareUpdateInfo(String accessId, String deviceId, Context context,
                                            IPluginAIDLResultCallback callback) {
        LogUtils.i(TAG, "getDeviceFirmwareUpdateInfo()");
        if (TextUtils.isEmpty(accessId) || TextUtils.isEmpty(deviceId) || context == null
                || callback == null) {
            LogUtils.e(TAG, "getDeviceFirmwareUpdateInfo() accessId or deviceId or context or callback isEmpty");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // Same request shape as getDeviceName; only the functionName value differs.
        jsonObject.put(FUNCTION_NAME, AIDL_DEVICE_FIRMWARE_UPDATE_INFO);
        jsonObject.put(ACCESS_ID, accessId);
        jsonObject.put(DEVICE_ID, deviceId);
        HostBindRemoteServiceAndCall(jsonObject, context, callback);
    }

    /**
     * 调用主APP使用统一UI展示方法
     *
     * @param accessId       插件接入获得的access id
     * @param targetView     目标View类型
     * @param data           显示数据
     * @param pageIdentifier 展示页面标识
     * @param context        插件侧页面Activity
     * @param callback       插件侧接收回调
     */
    public void openHostView(String accessId, int targetView, String data, String pageIdentifier, Context context, IPluginAIDLResultCallback callback) {
        LogUtils.i(TAG, "openHostView(), targetView:" + targetView);
        if (TextUtils.isEmpty(accessId) || TextUtils.isEmpty(targetView + "") || context == null
                || callback == null) {
            // data and pageIdentifier are optional: only accessId, context and callback are
            // checked, and the two values go to the host as given.
            LogUtils.e(TAG, "openHostView() accessId or targetView or context or callback isEmpty");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(FUNCTION_NAME, AIDL_OPEN_HOST_VIEW);
        jsonObject.put(ACCESS_ID, accessId);
        jsonObject.put(TARGET_VIEW, targetView);
        jsonObject.put(OPEN_HOST_VIEW_DATA, data);
        jsonObject.put(OPEN_HOST_PAGE_INDENTIFIER, pageIdentifier);
        HostBindRemoteServiceAndCall(jsonObject, context, callback);

    }

    /**
     * 获取相机列表
     *
     * @param accessId     插件接入获得的access id
     * @param deviceId     页面传递过来设备ID
     * @param context      插件侧页面Activity
     * @param callback     插件侧接收回调
     */
    public void getCameraList(String accessId, String deviceId, Context context,
                              IPluginAIDLResultCallback callback) {
        LogUtils.i(TAG, "getCameraList()");
        if (TextUtils.isEmpty(accessId) || TextUtils.isEmpty(deviceId)
                || context == null || callback == null) {
            LogUtils.e(TAG, "getCameraList() accessId or deviceId or context or callback isEmpty");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(FUNCTION_NAME, AIDL_GET_CAMERA_LIST);
        jsonObject.put(ACCESS_ID, accessId);
        jsonObject.put(DEVICE_ID, deviceId);
        HostBindRemoteServiceAndCall(jsonObject, context, callback);
    }

    /**
     * 设置推送状态
     *
     * @param accessId     插件接入获得的access id
     * @param deviceId     页面传递过来设备ID
     * @param enable        是否开启推送
     * @param context      插件侧页面Activity
     * @param callback     插件侧接收回调
     */
    public void setNotification(String accessId, String deviceId,
                                boolean enable, Context context, IPluginAIDLResultCallback callback) {
        LogUtils.i(TAG, "setPushState()");
        if (TextUtils.isEmpty(accessId) || TextUtils.isEmpty(deviceId)
                || context == null || callback == null) {
            LogUtils.e(TAG, "setPushState() accessId or deviceId or context or callback isEmpty");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(FUNCTION_NAME, AIDL_SET_NOTIFICATION);
        jsonObject.put(ACCESS_ID, accessId);
        jsonObject.put(DEVICE_ID, deviceId);
        // Example: enable true sends enable = 1 and enable false sends enable = 0, both as
        // strings.
        if (enable) {
            jsonObject.put(ENABLE_PUSH, PUSH_ON);
        } else {
            jsonObject.put(ENABLE_PUSH, PUSH_OFF);
        }
        HostBindRemoteServiceAndCall(jsonObject, context, callback);

    }

    /**
     * 获取设备当前系统类型
     *
     * @param accessId     插件接入获得的access id
     * @param deviceId     页面传递过来设备ID
     * @param context      插件侧页面Activity
     * @param callback     插件侧接收回调
     */
    public void getDeviceCurrentSystemType(String accessId, String deviceId, Context context,
                                           IPluginAIDLResultCallback callback) {
        LogUtils.i(TAG, "getDeviceCurrentSystemType()");
        if (TextUtils.isEmpty(accessId) || TextUtils.isEmpty(deviceId)
                || context == null || callback == null) {
            LogUtils.e(TAG, "accessId or deviceId or context or callback isEmpty");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(FUNCTION_NAME, AIDL_GET_DEVICE_CURRENT_SYSTEM_TYPE);
        jsonObject.put(ACCESS_ID, accessId);
        jsonObject.put(DEVICE_ID, deviceId);
        HostBindRemoteServiceAndCall(jsonObject, context, callback);
    }

    /**
     * 检查小系统更新
     *
     * @param accessId     插件接入获得的access id
     * @param deviceId     页面传递过来设备ID
     * @param context      插件侧页面Activity
     * @param callback     插件侧接收回调
     */
    public void checkSmallSystemInfo(String accessId, String deviceId, Context context,
                                     IPluginAIDLResultCallback callback) {
        LogUtils.i(TAG, "checkSmallSystemInfo()");
        if (TextUtils.isEmpty(accessId) || TextUtils.isEmpty(deviceId)
                || context == null || callback == null) {
            LogUtils.e(TAG, "accessId or deviceId or context or callback isEmpty");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // Sends the notifyHostCheckNewFirmware function held in AIDL_CHECK_NEW_FIRMWARE. That
        // constant, not the method name, decides what the host runs.
        jsonObject.put(FUNCTION_NAME, AIDL_CHECK_NEW_FIRMWARE);
        jsonObject.put(ACCESS_ID, accessId);
        jsonObject.put(DEVICE_ID, deviceId);
        HostBindRemoteServiceAndCall(jsonObject, context, callback);
    }

    /**
     * 获取系统更新状态
     *
     * @param accessId     插件接入获得的access id
     * @param deviceId     页面传递过来设备ID
     * @param context      插件侧页面Activity
     * @param callback     插件侧接收回调
     */
    public void getDeviceUpgradeStatus(String accessId, String deviceId, Context context,
                                       IPluginAIDLResultCallback callback) {
        LogUtils.i(TAG, "getDeviceUpgradeStatus()");
        if (TextUtils.isEmpty(accessId) || TextUtils.isEmpty(deviceId)
                || context == null || callback == null) {
            LogUtils.e(TAG, "accessId or deviceId or context or callback isEmpty");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // Sends the getDeviceUpgradeStatus function, which is held in the constant
        // AIDL_CHECK_SMALL_SYS_UPDATE_STATE.
        jsonObject.put(FUNCTION_NAME, AIDL_CHECK_SMALL_SYS_UPDATE_STATE);
        jsonObject.put(ACCESS_ID, accessId);
        jsonObject.put(DEVICE_ID, deviceId);
        HostBindRemoteServiceAndCall(jsonObject, context, callback);
    }

    /**
     * 判断是否已与主APP建立连接,如果连接成功则调用AIDL方法，如果没有建立连接则先建立连接，连接成功后执行等待中的任务
     *
     * @param context      插件侧页面Activity
     * @param callback     插件侧接收回调
     */
    private void HostBindRemoteServiceAndCall(JSONObject jsonObject, Context context,
                                              IPluginAIDLResultCallback callback) {
        // Fast path: with the service already bound, the request goes straight to the host and the
        // context is not used.
        if (StrategyContext.INSTANCE.getControlManager().isBind()) {
            pluginCallHost(jsonObject, callback);
        } else {
            // A bind started by an earlier request is still pending, so this request waits in the
            // queue. handleWaitBindTask sends it or fails it when that bind ends.
            if (isBindingService) {
                addWaitTask(jsonObject, callback);
                return;
            }
            String functionName = jsonObject.getString(FUNCTION_NAME);
            // Set before binding so that requests arriving during the bind are queued instead of
            // starting their own bind.
            setIsBindingService(true);
            LogUtils.i(TAG, "pluginCallHost:" + functionName + "; is not bind");
            // The context is used only here, to start the bind; queued requests and bound calls
            // never use their own context.
            StrategyContext.INSTANCE.getControlManager().bindRemoteService(context, new ICallback() {
                @Override
                public void onSuccess(int code, String msg, String response) {
                    log("HostBindRemoteServiceAndCall", true, code, msg, response);
                    // Cleared before any result is dispatched, so a request made from inside a
                    // callback does not join a queue that is about to be cleared.
                    setIsBindingService(false);
                    // Only code 2000 means connected. For example, onSuccess with code 4001 takes
                    // the else branch and fails this request and every queued one with that same
                    // code, message and response.
                    if (code == AIDL_SERVICE_CONNECTED) {
                        // The request that started the bind is sent before the queued ones.
                        pluginCallHost(jsonObject, callback);
                        handleWaitBindTask(true, code, msg, response);
                    } else {
                        callback.onFailure(code, msg, response);
                        handleWaitBindTask(false, code, msg, response);
                    }
                }

                @Override
                public void onFailure(int code, String msg, String response) {
                    log("HostBindRemoteServiceAndCall", false, code, msg, response);
                    setIsBindingService(false);
                    callback.onFailure(code, msg, response);
                    handleWaitBindTask(false, code, msg, response);
                }

            });
        }
    }


    /**
     * 插件侧调用主app侧接口
     *
     * @param jsonObject     AIDL请求调用function需要的参数
     * @param callback       插件侧接收回调结果
     */
    private void pluginCallHost(JSONObject jsonObject, IPluginAIDLResultCallback callback) {
        // The function name is read before sending so the success handler can choose how to log.
        String functionName = jsonObject.getString(FUNCTION_NAME);
        LogUtils.i(TAG, "pluginCallHost:" + functionName);
        // The host receives the whole request as one JSON string.
        StrategyContext.INSTANCE.getControlManager().call(jsonObject.toString(), new ICallback() {
            @Override
            public void onSuccess(int code, String msg, String response) {

                // For getHmsCode only the code is logged and the message is left out; other
                // functions log both code and message through log.
                if ("getHmsCode".equals(functionName)) {
                    LogUtils.i(TAG, "get hms successful, code:" + code);
                }else{
                    log("pluginCallHost", true, code, msg, response);
                }
                callback.onSuccess(code, msg, response);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, String functionName) {
                log("pluginCallHost", false, errorCode, errorMsg, functionName);
                callback.onFailure(errorCode, errorMsg, functionName);
            }
        });
    }

    /**
     * 日志处理，只打印code和msg
     *
     * @param methodName     调用方法名
     * @param isSuccess      插件侧调用是否成功
     * @param errorCode      响应错误码
     * @param errorMsg       响应错误信息
     * @param response       响应内容
     */
    private void log(String methodName, boolean isSuccess, int errorCode, String errorMsg, String response) {
        // Example: log("pluginEvent", false, -1, "x", r) writes "pluginEvent onFailure code = -1,
        // msg = x", whatever r holds.
        LogUtils.i(TAG, methodName + (isSuccess ? " onSuccess code = " : " onFailure code = ")
                + errorCode
                + ", msg = "
                + errorMsg);
    }

    /**
     * 隐藏响应内容中的敏感信息
     *
     * @param response   响应内容
     */
    public static String getPrivateResponse(String response) {
        // Null or empty input is returned as is, so null stays null.
        if (TextUtils.isEmpty(response)) {
            return response;
        }

        // Replaces a dash followed by three blocks of four lowercase letters or digits, each block
        // ending in a dash, with five asterisks. For example, ab12-c3d4-e5f6-0789-xyz becomes
        // ab12*****xyz: the 16 characters from the first of those dashes to the last are gone.
        response = response.replaceAll("(-)[a-z0-9]{4}(-)[a-z0-9]{4}(-)[a-z0-9]{4}(-)", "*****");
        // Next, each run of 12 uppercase letters or digits becomes five asterisks, matched left to
        // right without overlap. A 12-digit number becomes *****, and 24 such characters in a row
        // become two groups. Asterisks from the first step match neither pattern.
        response = response.replaceAll("[0-9A-Z]{12}", "*****");

        return response;
    }

    private void setIsBindingService(boolean isBindingService) {
        this.isBindingService = isBindingService;
    }

    /**
     * Synchronized together with handleWaitBindTask, so adding to the queue and draining it do not
     * interleave across threads.
     */
    private synchronized void addWaitTask(JSONObject jsonObject, IPluginAIDLResultCallback callback) {
        if (waitCallList == null) {
            waitCallList = new HashMap<>();
        }
        LogUtils.i(TAG, "addWaitTask");
        waitCallList.put(jsonObject, callback);
    }

    private synchronized void handleWaitBindTask(boolean isBindSuccess, int code, String msg, String response) {
        LogUtils.i(TAG, "handleWaitBindTask:" + isBindSuccess + "; code:" + code + "; msg:" + Utils.getPrivateMsg(msg) + "; response:" + response);
        // With nothing queued, the method returns before the loop, which also skips the clear.
        if (waitCallList == null || waitCallList.size() == 0) {
            LogUtils.i(TAG, "wait call task size is 0");
            return;
        }
        if (waitCallList != null && waitCallList.size() > 0) {
            try {
                // HashMap iteration order is unspecified, so queued requests are sent or failed in
                // no set order, not in the order they were queued.
                for (JSONObject jsonObject : waitCallList.keySet()) {
                    if (jsonObject != null && waitCallList.get(jsonObject) != null) {
                        if (isBindSuccess) {
                            pluginCallHost(jsonObject, waitCallList.get(jsonObject));
                        } else {
                            // When the bind fails, each waiting callback gets the bind's own code,
                            // message and response.
                            waitCallList.get(jsonObject).onFailure(code, msg, response);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.i(TAG, "e:" + e.getMessage());
            } finally {
                // Always empties the queue, so each queued request is handled at most once per
                // bind.
                waitCallList.clear();
                LogUtils.i(TAG, "clear wait call task");
            }
        }

    }

    /**
     * 数据上报数据分析
     *
     * @param accessId       插件接入获得的access id
     * @param deviceId       页面传递过来设备ID
     * @param jsonObject     埋点数据
     * @param context        插件侧页面Activity
     * @param callback       插件侧接收回调
     */
    public void pluginBiEvent(String accessId, String deviceId, JSONObject jsonObject, Context context,
                              IPluginAIDLResultCallback callback) {
        LogUtils.i(TAG, "pluginBiEvent()");
        if (TextUtils.isEmpty(accessId) || TextUtils.isEmpty(deviceId) || context == null
                || callback == null) {
            LogUtils.e(TAG, "accessId or deviceId or context or callback isEmpty");
            return;
        }
        // The caller's object is nested under jsonObject rather than merged, so its keys cannot
        // clash with functionName, accessId or deviceId.
        JSONObject jsonObject1 = new JSONObject();
        jsonObject1.put(FUNCTION_NAME, AIDL_BI_EVENT);
        jsonObject1.put(ACCESS_ID, accessId);
        jsonObject1.put(DEVICE_ID, deviceId);
        jsonObject1.put(BI_DATA_KEY, jsonObject);
        HostBindRemoteServiceAndCall(jsonObject1, context, callback);
    }

    /**
     * 耗时数据上报数据分析
     *
     * @param accessId       插件接入获得的access id
     * @param deviceId       页面传递过来设备ID
     * @param jsonObject     耗时数据
     * @param context        插件侧页面Activity
     * @param callback       插件侧接收回调
     */
    public void pluginBiConsumingTimeEvent(String accessId, String deviceId, JSONObject jsonObject, Context context,
                                           IPluginAIDLResultCallback callback) {
        LogUtils.i(TAG, "pluginBiConsumingTimeEvent()");
        if (TextUtils.isEmpty(accessId) || TextUtils.isEmpty(deviceId) || context == null
                || callback == null) {
            LogUtils.e(TAG, "accessId or deviceId or context or callback isEmpty");
            return;
        }
        JSONObject jsonObject1 = new JSONObject();
        // Same shape as pluginBiEvent; only the functionName value differs.
        jsonObject1.put(FUNCTION_NAME, AIDL_BI_TIME_CONSUMING_EVENT);
        jsonObject1.put(ACCESS_ID, accessId);
        jsonObject1.put(DEVICE_ID, deviceId);
        jsonObject1.put(BI_DATA_KEY, jsonObject);
        HostBindRemoteServiceAndCall(jsonObject1, context, callback);
    }

    /**
     * 主app获取问卷调查信息
     *
     * @param accessId       插件接入获得的access id
     * @param sn             页面传递过来设备SN
     * @param context        插件侧页面Activity
     * @param callback       插件侧接收回调
     */
    public void getNpsIntervalQuestions(String accessId, String sn, Context context, IPluginAIDLResultCallback callback) {
        // There is no input check here: null or empty values, including the callback, go to
        // HostBindRemoteServiceAndCall unchanged.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(FUNCTION_NAME, AIDL_GET_NPS_INTERVAL_QUESTIONS);
        jsonObject.put(ACCESS_ID, accessId);
        jsonObject.put("sn", sn);
        // Channel, language, site, device type and npsId are fixed strings; only accessId and sn
        // come from the caller.
        jsonObject.put("channelCode", "APP");
        jsonObject.put("langCode", "zh-cn");
        jsonObject.put("siteCode", "zh-cn");
        jsonObject.put("deviceType", "peldelia");
        jsonObject.put("npsId", "33");
        HostBindRemoteServiceAndCall(jsonObject, context, callback);
    }

    /**
     * 主app获取问卷调查信息
     *
     * @param accessId       插件接入获得的access id
     * @param sn             页面传递过来设备SN
     * @param times          问卷调查次数
     * @param context        插件侧页面Activity
     * @param callback       插件侧接收回调
     */
    public void getNpsQuestionnaireQuestions(String accessId, String sn, String times, Context context, boolean islocalweb, IPluginAIDLResultCallback callback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(FUNCTION_NAME, AIDL_GET_NPS_QUESTIONNAIRE_QUESTIONS);
        jsonObject.put(ACCESS_ID, accessId);
        jsonObject.put("sn", sn);
        jsonObject.put("channelCode", "APP");
        jsonObject.put("langCode", "zh-cn");
        jsonObject.put("siteCode", "zh-cn");
        jsonObject.put("npsId", "33");
        // cVer is built from this fixed version string with its dots removed: 10.0.100174 becomes
        // 100100174. So cVer is 00001100100174 when islocalweb is true and 00000100100174
        // otherwise.
        String versionName = "10.0.100174";
        String cverName = versionName.replace(".", "");
        if (islocalweb) {
            jsonObject.put("cVer","00001"+cverName);
        } else {
            jsonObject.put("cVer","00000"+cverName);
        }
        jsonObject.put("deviceType", "peldelia");
        jsonObject.put("countryCode", "CN");
        jsonObject.put("model", "SHEP-SC0-DO");
        // times is passed through as a string without any check.
        jsonObject.put("times", times);
        LogUtils.i(TAG,"cVer"+cverName);
        HostBindRemoteServiceAndCall(jsonObject, context, callback);
    }

    /**
     * 提交问卷调查结果
     *
     * @param accessId       插件接入获得的access id
     * @param sn             页面传递过来设备SN
     * @param answer         问卷调查回答
     * @param id             问卷调查id
     * @param contextActivity context
     * @param times          问卷调查次数
     * @param callback       插件侧接收回调
     */
    public void submitNpsQuestionnaireQuestions(String accessId, String sn, String id, String answer, Context contextActivity, String times, boolean islocalweb, IPluginAIDLResultCallback callback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(FUNCTION_NAME, AIDL_SUBMIT_NPS_QUESTIONNAIRE_QUESTIONS);
        jsonObject.put(ACCESS_ID, accessId);
        jsonObject.put("sn", sn);
        jsonObject.put("channelCode", "APP");
        jsonObject.put("langCode", "zh-cn");
        jsonObject.put("siteCode", "zh-cn");
        jsonObject.put("npsId", "33");
        // cVer is built exactly as in getNpsQuestionnaireQuestions, giving 00001100100174 or
        // 00000100100174.
        String versionName = "10.0.100174";
        String cverName = versionName.replace(".", "");
        if (islocalweb) {
            jsonObject.put("cVer", "00001" + cverName);
        } else {
            jsonObject.put("cVer", "00000" + cverName);
        }
        jsonObject.put("deviceType", "peldelia");
        jsonObject.put("countryCode", "CN");
        jsonObject.put("model", "SHEP-SC0-DO");
        jsonObject.put("times", times);
        // The questionnaire id goes under id and the caller's answer string under answers; neither
        // is checked.
        jsonObject.put("id", id);
        jsonObject.put("answers", answer);
        LogUtils.i(TAG, "cVer" + cverName + " times " + times);
        // contextActivity matters only if a bind has to start for this request.
        HostBindRemoteServiceAndCall(jsonObject, contextActivity, callback);
    }

    /**
     * 获取产品资源ID
     *
     * @param accessId     插件接入获得的access id
     * @param resourceList 资源列表
     * @param callback     插件侧接收回调
     */
    public void getResourceIdFromHostBatch(String accessId, JSONArray resourceList, Context context, IPluginAIDLResultCallback callback) {
        LogUtils.i(TAG, "getResourceIdFromHostBatch()");
        // resourceList is not checked, so the caller must pass a non-null array; calling
        // toJSONString on null would throw.
        if (TextUtils.isEmpty(accessId) || context == null || callback == null) {
            LogUtils.e(TAG, "accessId or deviceId or context or callback isEmpty");
            return;
        }
        JSONObject jsonObject1 = new JSONObject();
        jsonObject1.put(FUNCTION_NAME, FUNCTION_NAME_GET_RESOURCE_FROM_HOST_BATCH);
        jsonObject1.put(ACCESS_ID, accessId);
        // The array is stored as its JSON text, so the host receives resourceList as a string
        // value holding an array, not as a nested array.
        jsonObject1.put(RESOURCE_LIST, resourceList.toJSONString());
        // Logs the whole request object, including the access ID and the resource list text.
        LogUtils.i(TAG, jsonObject1);
        HostBindRemoteServiceAndCall(jsonObject1, context, callback);
    }
}
