/*
 * Turns JSON requests from the host into message entities and routes them by function name. Both
 * entry points first move to the main thread through runOnMain. They then parse the JSON into a
 * base message to read the function name, and parse the same string again into that function's own
 * entity. Control requests mostly answer on the spot with reply. Media requests go to
 * HostMonitorManager, which answers on the callback itself, or open the alarm player or privacy
 * page. Pre-agree privacy and show-privacy answer later through PrePrivacyTask or JumpActivity.
 * Every reply catches RemoteException, so a dead host only produces a log line.
 */
package com.peldelia.plugin.remote;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Surface;

import com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaCallback;
import com.huawei.smarthome.plugin.communicate.IRemoteControlCallback;
import com.peldelia.libhilinkwork.activity.JumpActivity;
import com.peldelia.libhilinkwork.activity.LcdCloudPlayerActivity;
import com.peldelia.libhilinkwork.activity.MainMonitorActivity;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.entity.aidl.AIDLBaseMediaMsg;
import com.peldelia.libhilinkwork.entity.aidl.AIDLCheckNewFirmwareMsg;
import com.peldelia.libhilinkwork.entity.aidl.AIDLClientBaseMsg;
import com.peldelia.libhilinkwork.entity.aidl.AIDLDeleteHomeDevMsg;
import com.peldelia.libhilinkwork.entity.aidl.AIDLDeleteShareMsg;
import com.peldelia.libhilinkwork.entity.aidl.AIDLDeviceControlMsg;
import com.peldelia.libhilinkwork.entity.aidl.AIDLDeviceDataChangedMsg;
import com.peldelia.libhilinkwork.entity.aidl.AIDLInitMsg;
import com.peldelia.libhilinkwork.entity.aidl.AIDLNotifyAlarmMsg;
import com.peldelia.libhilinkwork.entity.aidl.AIDLPluginAlarmView;
import com.peldelia.libhilinkwork.entity.aidl.AIDLPreAgreePrivacyMsg;
import com.peldelia.libhilinkwork.entity.aidl.AIDLPrepareCallMsg;
import com.peldelia.libhilinkwork.entity.aidl.AIDLShowAgreementMsg;
import com.peldelia.libhilinkwork.entity.aidl.AIDLSurfaceMediaMsg;
import com.peldelia.libhilinkwork.entity.aidl.AIDLVOIPCallMsg;
import com.peldelia.libhilinkwork.eventbus.action.ExistPluginNotifyEvent;
import com.peldelia.libhilinkwork.global.Constants;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.remote.AIDLMediaStatusConstant;
import com.peldelia.libhilinkwork.remote.PrivacyStatusCallBackManager;
import com.peldelia.libhilinkwork.remote.RemoteControlCode;
import com.peldelia.libhilinkwork.remote.hostmonitor.RemoteMediaUtils;
import com.peldelia.libhilinkwork.utils.FileUtils;
import com.peldelia.libhilinkwork.utils.HiLinkUtils;
import com.peldelia.libhilinkwork.utils.PreAuthManager;
import com.peldelia.libhilinkwork.utils.PrePrivacyTask;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.utils.VOIPCallMsgManager;
import com.peldelia.liblog.LogUtils;
import com.peldelia.plugin.remote.hostmonitor.HostMonitorManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each host function (RemoteControlCode names) to its handler. Control functions reply through
 * IRemoteControlCallback: 200 or the handler's own codes, -1001 for a name this channel does not know,
 * -1002 for JSON that does not parse or lacks the device. Media functions reply through
 * IPluginMediaCallback with the AIDLMediaStatusConstant codes, from HostMonitorManager. Handlers run on
 * the main thread: the EventBus subscribers and the players expect it, binder calls arrive elsewhere.
 */
public class RemoteControlDispatcher {
    private static final String TAG = "RemoteControlDispatcher";

    /**
     * Bound to the main looper once, with the singleton, and used only when a request arrives off
     * the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private RemoteControlDispatcher() {
    }

    /**
     * The JVM first initializes Holder when getInstance touches it, so the instance is created
     * lazily and exactly once without locking.
     */
    private static class Holder {
        private static final RemoteControlDispatcher HOLDER_INSTANCE = new RemoteControlDispatcher();
    }

    public static RemoteControlDispatcher getInstance() {
        return Holder.HOLDER_INSTANCE;
    }

    /**
     * 控制类方法
     */
    public void call(final Context context, final String paramJson, final IRemoteControlCallback callback) {
        // On a binder thread this only posts, so the host's synchronous call returns before the
        // request is parsed or answered.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                dispatchControl(context, paramJson, callback);
            }
        });
    }

    /**
     * 媒体类方法，surface只用于surfaceAvailable
     */
    public void callMedia(final Context context, final String paramJson, final Surface surface, final IPluginMediaCallback callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                dispatchMedia(context, paramJson, surface, callback);
            }
        });
    }

    private void runOnMain(Runnable task) {
        // Work already on the main thread runs inline. Anything else is queued on the main
        // handler, which runs posts in the order they were queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    private void dispatchControl(Context context, String paramJson, IRemoteControlCallback callback) {
        // This parse only serves to read functionName. A null entity or an empty name is rejected
        // before the switch, so the String switch never sees null.
        AIDLClientBaseMsg baseMsg = Utils.JsonToEntity(paramJson, AIDLClientBaseMsg.class);
        if (null == baseMsg || TextUtils.isEmpty(baseMsg.getFunctionName())) {
            LogUtils.e(TAG, "call: params error");
            reply(callback, false, RemoteControlCode.AIDL_ERROR_CODE_PARAMS_ERROR, "params error");
            return;
        }
        String functionName = baseMsg.getFunctionName();
        LogUtils.i(TAG, "call:" + functionName);
        switch (functionName) {
            case RemoteControlCode.FUNCTION_NAME_INIT_PLUGIN:
                AIDLInitMsg initMsg = Utils.JsonToEntity(paramJson, AIDLInitMsg.class);
                // Init needs an access id and at least one camera. Either one missing fails with
                // params-invalid before pre-auth starts.
                if (null == initMsg || TextUtils.isEmpty(initMsg.getAccessId())
                        || null == initMsg.getCameras() || initMsg.getCameras().isEmpty()) {
                    reply(callback, false, RemoteControlCode.AIDL_ERROR_CODE_PARAMS_INVALID, "params invalid");
                    return;
                }
                // 预鉴权的结果由PreAuthEvent发出
                PreAuthManager.getInstance().startPreAuth(context, initMsg);
                // Sent right after pre-auth starts, so 200 means the request was accepted, not
                // that pre-auth succeeded.
                reply(callback, true, RemoteControlCode.AIDL_SUCCESSFUL_CODE, "");
                break;
            case RemoteControlCode.FUNCTION_NAME_PRE_AGREE_PRIVACY:
                AIDLPreAgreePrivacyMsg preAgreeMsg = Utils.JsonToEntity(paramJson, AIDLPreAgreePrivacyMsg.class);
                if (null == preAgreeMsg || null == preAgreeMsg.getDeviceList() || preAgreeMsg.getDeviceList().isEmpty()) {
                    reply(callback, false, RemoteControlCode.AIDL_ERROR_CODE_PARAMS_INVALID, "params invalid");
                    return;
                }
                List<HiLinkDeviceInfo> deviceList = new ArrayList<>();
                for (AIDLPreAgreePrivacyMsg.PrePrivacyDevice device : preAgreeMsg.getDeviceList()) {
                    HiLinkDeviceInfo info = new HiLinkDeviceInfo();
                    // The uid is converted from the vendor device id by deviceId32ToDec. The
                    // access id is the message's own, so every device in the list shares it.
                    info.setUid(Utils.deviceId32ToDec(device.getVendorDeviceId()));
                    info.setDeviceId(device.getDeviceId());
                    info.setRole(device.getRole());
                    info.setAccessId(preAgreeMsg.getAccessId());
                    deviceList.add(info);
                }
                // 结果(200/-1000)由PrePrivacyTask回调
                new PrePrivacyTask(context, deviceList).startTask(callback);
                // No reply in this branch; the callback now belongs to PrePrivacyTask.
                break;
            case RemoteControlCode.FUNCTION_NAME_VOIP_CALL:
                AIDLVOIPCallMsg voipCallMsg = Utils.JsonToEntity(paramJson, AIDLVOIPCallMsg.class);
                if (null == voipCallMsg || TextUtils.isEmpty(voipCallMsg.getDevSn())) {
                    reply(callback, false, RemoteControlCode.AIDL_ERROR_CODE_PARAMS_INVALID, "params invalid");
                    return;
                }
                VOIPCallMsgManager.getInstance().receiveVoIpCallMsg(voipCallMsg.build());
                // Success is reported once the built message has been handed to
                // VOIPCallMsgManager.
                reply(callback, true, RemoteControlCode.AIDL_SUCCESSFUL_CODE, "");
                break;
            // Both alarm function names fall through to the same handling.
            case RemoteControlCode.FUNCTION_NAME_TEMP_NOTIFY_ALARM_MESSAGE:
            case RemoteControlCode.FUNCTION_NAME_NOTIFY_ALARM_MESSAGE:
                AIDLNotifyAlarmMsg alarmMsg = Utils.JsonToEntity(paramJson, AIDLNotifyAlarmMsg.class);
                if (null == alarmMsg || TextUtils.isEmpty(alarmMsg.getUuid())) {
                    reply(callback, false, RemoteControlCode.AIDL_ERROR_CODE_PARAMS_INVALID, "params invalid");
                    return;
                }
                // Called before the branch, so the launch intent and the posted event both carry
                // the generated VoIP data.
                alarmMsg.generateVoIpCustomData();
                if (FList.getInstance().isMainActivityIsFinished()) {
                    // 插件页面没有打开时，打开监控页面并带上报警消息
                    Intent intent = new Intent(context, MainMonitorActivity.class);
                    HiLinkUtils.spliceIntentData(intent, alarmMsg);
                    // Needed because the context is the application context, not an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    // A plug-in page is already open, so the alarm goes to its EventBus
                    // subscribers and no monitor page is launched.
                    EventBus.getDefault().post(alarmMsg);
                }
                reply(callback, true, RemoteControlCode.AIDL_SUCCESSFUL_CODE, "");
                break;
            case RemoteControlCode.FUNCTION_NAME_CHECK_NEW_FIRMWARE_DATA:
                // postEvent does the null check and the reply for both of these entity types.
                postEvent(Utils.JsonToEntity(paramJson, AIDLCheckNewFirmwareMsg.class), callback);
                break;
            case RemoteControlCode.FUNCTION_NAME_DEVICE_DATA_CHANGED:
                postEvent(Utils.JsonToEntity(paramJson, AIDLDeviceDataChangedMsg.class), callback);
                break;
            case RemoteControlCode.FUNCTION_NAME_CANCEL_SHARE_DEVICE:
                AIDLDeleteShareMsg deleteShareMsg = Utils.JsonToEntity(paramJson, AIDLDeleteShareMsg.class);
                // Only a null id list is rejected, and it gets the cancel-share failure code. An
                // empty list passes and posts an event with no ids.
                if (null == deleteShareMsg || null == deleteShareMsg.getDeviceIds()) {
                    reply(callback, false, RemoteControlCode.AIDL_ERROR_CODE_CANCEL_SHARED_FAILURE, "params invalid");
                    return;
                }
                List<String> sharedIds = new ArrayList<>();
                for (AIDLDeleteShareMsg.DeviceIdsBean bean : deleteShareMsg.getDeviceIds()) {
                    sharedIds.add(bean.getDecimalId());
                }
                EventBus.getDefault().post(new ExistPluginNotifyEvent(sharedIds, Constants.ExistPluginMsgType.EXIST_TYPE_CANCEL_SHARE));
                reply(callback, true, RemoteControlCode.AIDL_SUCCESSFUL_CODE, "");
                break;
            case RemoteControlCode.FUNCTION_NAME_DELETE_HOME_DEVICE:
                AIDLDeleteHomeDevMsg deleteHomeDevMsg = Utils.JsonToEntity(paramJson, AIDLDeleteHomeDevMsg.class);
                if (null == deleteHomeDevMsg || null == deleteHomeDevMsg.getDeviceIds()) {
                    reply(callback, false, RemoteControlCode.AIDL_DELETE_HOME_DEVICE_FAIL_AT_RALTARA_CODE, "params invalid");
                    return;
                }
                List<String> deletedIds = new ArrayList<>();
                for (AIDLDeleteHomeDevMsg.DeviceIdsBean bean : deleteHomeDevMsg.getDeviceIds()) {
                    deletedIds.add(bean.getDecimalDeviceId());
                    // 清除设备的本地数据
                    FileUtils.clearAllData(context, bean.getDecimalDeviceId());
                }
                EventBus.getDefault().post(new ExistPluginNotifyEvent(deletedIds, Constants.ExistPluginMsgType.EXIST_TYPE_DELETE_AT_HOME));
                // Delete uses its own success and failure codes instead of the shared 200 and
                // params-invalid.
                reply(callback, true, RemoteControlCode.AIDL_DELETE_HOME_DEVICE_SUCCESSFUL_CODE, "");
                break;
            default:
                LogUtils.e(TAG, "call: no support function name " + functionName);
                reply(callback, false, RemoteControlCode.AIDL_ERROR_CODE_NO_SUPPORT_FUNCTION_NAME, "no support function name");
                break;
        }
    }

    private void dispatchMedia(Context context, String paramJson, Surface surface, IPluginMediaCallback callback) {
        AIDLBaseMediaMsg baseMsg = Utils.JsonToEntity(paramJson, AIDLBaseMediaMsg.class);
        if (null == baseMsg || TextUtils.isEmpty(baseMsg.getFunctionName())) {
            LogUtils.e(TAG, "callMedia: params error");
            // The response string is empty because baseMsg may be null, which leaves no device id
            // to build one from.
            replyMedia(callback, false, RemoteControlCode.AIDL_ERROR_CODE_PARAMS_ERROR, "");
            return;
        }
        String functionName = baseMsg.getFunctionName();
        LogUtils.i(TAG, "callMedia:" + functionName);
        // The alarm view is handled before the base-message legality check and tests legality on
        // its own entity.
        if (RemoteControlCode.FUNCTION_START_PLUGIN_ALARM_VIEW.equals(functionName)) {
            AIDLPluginAlarmView alarmView = Utils.JsonToEntity(paramJson, AIDLPluginAlarmView.class);
            if (!alarmView.isLegalDev()) {
                replyMedia(callback, false, RemoteControlCode.AIDL_ERROR_CODE_PARAMS_INVALID, RemoteMediaUtils.getCallbackResponse(baseMsg.getDeviceId()));
                return;
            }
            // Opens the cloud player for this alarm's uuid and id.
            LcdCloudPlayerActivity.startActivity(context, alarmView.getUuid(), alarmView.getAlarmId());
            replyMedia(callback, true, AIDLMediaStatusConstant.CALLBACK_CODE_SUCCESS, RemoteMediaUtils.getCallbackResponse(baseMsg.getDeviceId()));
            return;
        }
        // Every other media function needs a legal device on the base message.
        if (!baseMsg.isLegalDev()) {
            replyMedia(callback, false, RemoteControlCode.AIDL_ERROR_CODE_PARAMS_INVALID, RemoteMediaUtils.getCallbackResponse(baseMsg.getDeviceId()));
            return;
        }
        HostMonitorManager manager = HostMonitorManager.getInstance();
        switch (functionName) {
            case RemoteControlCode.FUNCTION_NAME_QUERY_DEV_PROTOCOL_STATE:
                // The base message is enough for query, subscribe, start, pause and stop. The
                // surface and call branches re-parse the JSON into their own entity types.
                manager.queryDevProtocolState(baseMsg, callback);
                break;
            case RemoteControlCode.FUNCTION_NAME_SUBSCRIBE_CALL_STATUS:
                manager.onSubscribeCallStatus(baseMsg, callback);
                break;
            case RemoteControlCode.FUNCTION_NAME_PREPARE_CALL:
                manager.onPrepareCall(Utils.JsonToEntity(paramJson, AIDLPrepareCallMsg.class), callback);
                break;
            case RemoteControlCode.FUNCTION_NAME_SURFACE_AVAILABLE:
                // The only branch that uses the surface argument.
                manager.onReceiveSurfaceAvailable(surface, Utils.JsonToEntity(paramJson, AIDLSurfaceMediaMsg.class), callback);
                break;
            case RemoteControlCode.FUNCTION_NAME_SURFACE_CHANGED:
                manager.onReceiveSurfaceChange(Utils.JsonToEntity(paramJson, AIDLSurfaceMediaMsg.class), callback);
                break;
            case RemoteControlCode.FUNCTION_NAME_SURFACE_DESTROYED:
                manager.onReceiveSurfaceDestroy(Utils.JsonToEntity(paramJson, AIDLSurfaceMediaMsg.class), callback);
                break;
            case RemoteControlCode.FUNCTION_NAME_START_PLAY:
                manager.onStartPlay(baseMsg, callback);
                break;
            case RemoteControlCode.FUNCTION_NAME_PAUSE_PLAY:
                manager.onPausePlay(baseMsg, callback);
                break;
            case RemoteControlCode.FUNCTION_NAME_STOP_PLAY:
                manager.onStopPlay(baseMsg, callback);
                break;
            case RemoteControlCode.FUNCTION_NAME_DEVICE_CONTROL:
                AIDLDeviceControlMsg controlMsg = Utils.JsonToEntity(paramJson, AIDLDeviceControlMsg.class);
                // A missing control value is rejected. Otherwise the control type picks intercom,
                // which also needs the context, or PTZ, and any other type fails with
                // params-invalid.
                if (null == controlMsg.getControlValue()) {
                    replyMedia(callback, false, RemoteControlCode.AIDL_ERROR_CODE_PARAMS_INVALID, RemoteMediaUtils.getCallbackResponse(baseMsg.getDeviceId()));
                } else if (AIDLDeviceControlMsg.CONTROL_TYPE_INTERCOM.equals(controlMsg.getControlType())) {
                    manager.onTalk(context, controlMsg, callback);
                } else if (AIDLDeviceControlMsg.CONTROL_TYPE_PTZ_CONTROL.equals(controlMsg.getControlType())) {
                    manager.onPTZControl(controlMsg, callback);
                } else {
                    replyMedia(callback, false, RemoteControlCode.AIDL_ERROR_CODE_PARAMS_INVALID, RemoteMediaUtils.getCallbackResponse(baseMsg.getDeviceId()));
                }
                break;
            case RemoteControlCode.FUNCTION_NAME_SHOW_PLUGIN_PRIVACY:
                AIDLShowAgreementMsg agreementMsg = Utils.JsonToEntity(paramJson, AIDLShowAgreementMsg.class);
                HiLinkDeviceInfo deviceInfo = agreementMsg.toDeviceInfo();
                // 协议页的结果(0同意/400拒绝)由JumpActivity通过保存的callback回调
                PrivacyStatusCallBackManager.getInstance().addCallBack(deviceInfo.getUid(), callback);
                Intent intent = JumpActivity.buildIntent(context, JumpActivity.TYPE_USER_PRIVACY, deviceInfo);
                // Needed because the context is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            default:
                LogUtils.e(TAG, "callMedia: no support function name " + functionName);
                replyMedia(callback, false, RemoteControlCode.AIDL_ERROR_CODE_NO_SUPPORT_FUNCTION_NAME, RemoteMediaUtils.getCallbackResponse(baseMsg.getDeviceId()));
                break;
        }
    }

    /**
     * 把宿主的消息转给订阅它的页面
     */
    private void postEvent(Object msg, IRemoteControlCallback callback) {
        // The firmware and data-changed entities get no field checks; a null from parsing is the
        // only rejection.
        if (null == msg) {
            reply(callback, false, RemoteControlCode.AIDL_ERROR_CODE_PARAMS_INVALID, "params invalid");
            return;
        }
        // EventBus delivers the entity to subscribers of its class.
        EventBus.getDefault().post(msg);
        reply(callback, true, RemoteControlCode.AIDL_SUCCESSFUL_CODE, "");
    }

    private void reply(IRemoteControlCallback callback, boolean success, int code, String msg) {
        // A null callback means no answer is sent, but the request has already been handled by
        // this point.
        if (null == callback) {
            return;
        }
        // Thrown when the host process is gone. The reply is logged and dropped, never retried.
        try {
            if (success) {
                // Control replies put the message in the second argument and always leave the
                // third empty.
                callback.onSuccess(code, msg, "");
            } else {
                callback.onFailure(code, msg, "");
            }
        } catch (RemoteException e) {
            LogUtils.e(TAG, "reply:" + e.getMessage());
        }
    }

    private void replyMedia(IPluginMediaCallback callback, boolean success, int code, String response) {
        if (null == callback) {
            return;
        }
        try {
            if (success) {
                // Media replies do the opposite: the message is empty and the device response goes
                // in the third argument.
                callback.onSuccess(code, "", response);
            } else {
                callback.onFailure(code, "", response);
            }
        } catch (RemoteException e) {
            LogUtils.e(TAG, "replyMedia:" + e.getMessage());
        }
    }
}
