/*
 * Serves media requests for a device's video call that arrive through an
 * IPluginMediaCallback-based interface. Each public entry point turns the incoming message into
 * device info and looks up the per-device player that GwCallManager holds under the device uid. It
 * then acts on that player and answers the caller with a success or failure code. Players are
 * created when a surface becomes available or a call is prepared, and preparing authenticates the
 * device and then connects the P2P session shared through the P2PSpecial singleton. Start, pause,
 * talk and pan-tilt commands need a registered player, and onStopPlay is the only place that
 * unregisters it.
 */
package com.peldelia.plugin.remote.hostmonitor;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.RemoteException;
import android.view.Surface;

import androidx.core.content.ContextCompat;

import com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaCallback;
import com.p2p.core.MediaPlayer;
import com.p2p.core.P2PSpecial.P2PConnectInfo;
import com.p2p.core.P2PSpecial.P2PConnectListener;
import com.p2p.core.P2PSpecial.P2PSpecial;
import com.p2p.core.utils.MyUtils;
import com.peldelia.libhilinkwork.activity.JumpActivity;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.entity.HilinkAuthResult;
import com.peldelia.libhilinkwork.entity.aidl.AIDLBaseMediaMsg;
import com.peldelia.libhilinkwork.entity.aidl.AIDLDeviceControlMsg;
import com.peldelia.libhilinkwork.entity.aidl.AIDLPrepareCallMsg;
import com.peldelia.libhilinkwork.entity.aidl.AIDLSurfaceMediaMsg;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.global.SharedPreferencesManager;
import com.peldelia.libhilinkwork.mode.AuthDeviceTask;
import com.peldelia.libhilinkwork.remote.AIDLMediaStatusConstant;
import com.peldelia.libhilinkwork.remote.hostmonitor.RemoteMediaUtils;
import com.peldelia.libhilinkwork.utils.QueryProtocolStateTask;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.liblog.LogUtils;
import com.peldelia.plugin.remote.RecordAudioPermissionCallBackManager;

import java.util.Locale;

/**
 * Process-wide singleton with no fields of its own, so all per-device state lives in
 * GwCallManager's player map and in P2PSpecial.
 */
public class HostMonitorManager {
    private static final String TAG = "HostMonitorManager";

    /**
     * Private so the holder below owns the single instance.
     */
    private HostMonitorManager() {

    }

    /**
     * Lazy holder idiom: the JVM initializes Holder once, thread-safely, on the first getInstance
     * call, so no locking is needed.
     */
    private static class Holder {
        private static final HostMonitorManager HOLDER_INSTANCE = new HostMonitorManager();
    }

    public static HostMonitorManager getInstance() {
        return Holder.HOLDER_INSTANCE;
    }

    /**
     * Reports whether the user agreed to the play protocol for the device. After any server switch
     * it starts an asynchronous auth check and returns at once. The reply comes later from one of
     * the AuthCallBack methods: the agree code, the disagree code, or 500 on auth failure.
     */
    public void queryDevProtocolState(AIDLBaseMediaMsg baseMediaMsg, IPluginMediaCallback callback) {
        LogUtils.i(TAG, "queryDevProtocolState:" + baseMediaMsg.toString());
        // Without the plugin manager there is no app context for the task, so it replies 500 with
        // the device id response and stops before touching anything else.
        if (null == PluginManager.getInstance()) {
            String deviceId = baseMediaMsg.getDeviceId();
            onErrorCallback(500, "", RemoteMediaUtils.getCallbackResponse(deviceId), callback);
            LogUtils.e(TAG, "queryDevProtocolState app context is null");
            return;
        }
        HiLinkDeviceInfo deviceInfo = baseMediaMsg.toDeviceInfo();
        //云端类型与当前不一致时切换服务器
        if (baseMediaMsg.getCloudSettingType() == null || !baseMediaMsg.getCloudSettingType()
                .equals(SharedPreferencesManager.getInstance()
                        .getServerType(PluginManager.getInstance().getAppContext()))) {
            // A null cloud setting type counts as a mismatch, so switchServer is called with null
            // in that case too.
            LogUtils.i(TAG, "queryDevProtocolState, cloud type:" + baseMediaMsg.getCloudSettingType());
            PluginManager.getInstance().switchServer(baseMediaMsg.getCloudSettingType());
        }
        LogUtils.i(TAG, deviceInfo.toString());
        // The task skips the device-info query but saves auth info; checkAndAuthDevice starts it
        // with the app context.
        new QueryProtocolStateTask(deviceInfo, Utils.getPhoneUuid(PluginManager.getInstance().getAppContext()),
                new AuthDeviceTask.AuthCallBack() {
                    @Override
                    public void onAuthSuccess(HilinkAuthResult authResult, boolean isAgreePlayProtocol, int functionMask) {
                        LogUtils.i(TAG, "queryDevProtocolState isAgreeProtocol = " + isAgreePlayProtocol + "; functionMask:" + functionMask);
                        // Disagreement still counts as a successful auth, but it is reported
                        // through onErrorCallback with the disagree code.
                        if (isAgreePlayProtocol) {
                            onSuccessfulCallback(AIDLMediaStatusConstant.CALLBACK_CODE_AGREE_USER_PROTOCOL, "", RemoteMediaUtils.getCallbackResponse(baseMediaMsg.getDeviceId()), callback);
                        } else {
                            String deviceId = baseMediaMsg.getDeviceId();
                            onErrorCallback(AIDLMediaStatusConstant.CALLBACK_CODE_DISAGREE_USER_PROTOCOL, "", RemoteMediaUtils.getCallbackResponse(deviceId), callback);
                        }
                    }

                    @Override
                    public void onAuthFail() {
                        LogUtils.e(TAG, "queryDevProtocolState failure:auth device failure");
                        String deviceId = baseMediaMsg.getDeviceId();
                        // Auth failure uses the same 500 code as a missing plugin manager, so the
                        // caller sees no difference between the two.
                        onErrorCallback(500, "", RemoteMediaUtils.getCallbackResponse(deviceId), callback);
                    }
                }).setNeedQueryDeviceInfo(false)
                .needSaveAuthInfo(true)
                .checkAndAuthDevice(PluginManager.getInstance().getAppContext());
    }

    /**
     * Binds the host's surface to the device's player, creating and registering one under the uid
     * if none exists, so a surface may arrive before onPrepareCall. It replies with the
     * surface-available success code on every path.
     */
    public void onReceiveSurfaceAvailable(Surface surface, AIDLSurfaceMediaMsg surfaceMediaMsg, IPluginMediaCallback callback) {
        HiLinkDeviceInfo deviceInfo = surfaceMediaMsg.toDeviceInfo();
        LogUtils.i(TAG, "onReceiveSurfaceAvailable:" + LogUtils.getPrivateMsg(deviceInfo.getUid()));
        RemoteGwCallPlayer player = getRemotePlayer(deviceInfo.getUid());
        if (null != player) {
            LogUtils.i(TAG, "onReceiveSurfaceAvailable:current device is existed");
        } else {
            //不存在则新建视频播放的player
            player = new RemoteGwCallPlayer();
            GwCallManager.getInstance().addHostPlayer(deviceInfo.getUid(), player);
        }
        player.setSurface(surface);
        // The view size is pushed on every call, including for a reused player, so an existing
        // player also picks up the new dimensions.
        player.onViewSizeChange(surfaceMediaMsg.getViewWidth(), surfaceMediaMsg.getViewHeight());
        onSuccessfulCallback(AIDLMediaStatusConstant.CALLBACK_SUCCESS_CODE_PLAYER_SURFACE_AVAILABLE, "", RemoteMediaUtils.getCallbackResponse(surfaceMediaMsg.getDeviceId()), callback);
    }

    /**
     * Unlike onReceiveSurfaceAvailable, this never creates a player; without one it replies with
     * the surface-changed failure code.
     */
    public void onReceiveSurfaceChange(AIDLSurfaceMediaMsg surfaceMediaMsg, IPluginMediaCallback callback) {
        HiLinkDeviceInfo deviceInfo = surfaceMediaMsg.toDeviceInfo();
        RemoteGwCallPlayer player = getRemotePlayer(deviceInfo.getUid());
        LogUtils.i(TAG, "onReceiveSurfaceChange:" + LogUtils.getPrivateMsg(deviceInfo.getUid()));
        if (null != player) {
            player.onViewSizeChange(surfaceMediaMsg.getViewWidth(), surfaceMediaMsg.getViewHeight());
            onSuccessfulCallback(AIDLMediaStatusConstant.CALLBACK_SUCCESS_CODE_SURFACE_CHANGED, "", RemoteMediaUtils.getCallbackResponse(surfaceMediaMsg.getDeviceId()), callback);
        } else {
            LogUtils.e(TAG, "don't exist plugin player");
            onErrorCallback(AIDLMediaStatusConstant.CALLBACK_FAILURE_CODE_SURFACE_CHANGED, "", RemoteMediaUtils.getCallbackResponse(surfaceMediaMsg.getDeviceId()), callback);
        }
    }

    /**
     * Only detaches the surface and keeps the player registered, so a later surface-available call
     * reuses it; full teardown happens only in onStopPlay.
     */
    public void onReceiveSurfaceDestroy(AIDLSurfaceMediaMsg surfaceMediaMsg, IPluginMediaCallback callback) {
        HiLinkDeviceInfo deviceInfo = surfaceMediaMsg.toDeviceInfo();
        RemoteGwCallPlayer player = getRemotePlayer(deviceInfo.getUid());
        LogUtils.i(TAG, "onReceiveSurfaceDestroy:" + LogUtils.getPrivateMsg(deviceInfo.getUid()));
        if (null != player) {
            player.onSurfaceDestroy();
            onSuccessfulCallback(AIDLMediaStatusConstant.CALLBACK_SUCCESS_CODE_SURFACE_DESTROYED, "", RemoteMediaUtils.getCallbackResponse(surfaceMediaMsg.getDeviceId()), callback);
        } else {
            LogUtils.e(TAG, "don't exist plugin player");
            onErrorCallback(AIDLMediaStatusConstant.CALLBACK_FAILURE_CODE_SURFACE_DESTROYED, "", RemoteMediaUtils.getCallbackResponse(surfaceMediaMsg.getDeviceId()), callback);
        }
    }

    /**
     * Gets the device's player ready to play. It either reports prepared at once or
     * re-authenticates and connects P2P. The player is registered before authentication, so it
     * stays in GwCallManager even if auth later fails, until onStopPlay removes it.
     */
    public void onPrepareCall(AIDLPrepareCallMsg prepareCallMsg, IPluginMediaCallback callback) {
        //hilink 设备信息
        HiLinkDeviceInfo  deviceInfo = prepareCallMsg.toDeviceInfo();
        RemoteGwCallPlayer player = getRemotePlayer(deviceInfo.getUid());
        LogUtils.d(TAG, "deviceInfo : " + deviceInfo);
        LogUtils.i(TAG, "onPrepareCall:" + LogUtils.getPrivateMsg(deviceInfo.getUid()));
        // Created here so the auth callback below, which looks the player up by uid, finds it.
        if (null == player) {
            LogUtils.i(TAG, "onPrepareCall: don't exist plugin player, default create a player");
            player = new RemoteGwCallPlayer();
            //创建一个Player并保存，用于连接设备
            GwCallManager.getInstance().addHostPlayer(deviceInfo.getUid(), player);
        }
        //P2P已连接(2)且播放状态已初始化时直接回调成功
        if (2 == P2PSpecial.getInstance().getP2PConnectStatus()
                && 1 <= player.getPlayStatus()) {
            // Only the definition is refreshed on this fast path; the auth result and device info
            // set by an earlier prepare are kept.
            LogUtils.i(TAG, "onPrepareCall success,has prepared");
            player.setDefinitionFromRemote(prepareCallMsg.getProductId(), prepareCallMsg.getResolution());
            onSuccessfulCallback(AIDLMediaStatusConstant.CALLBACK_SUCCESS_CODE_PLAYER_PREPARED, "", RemoteMediaUtils.getCallbackResponse(deviceInfo.getDeviceId()), callback);
        } else {
            //重新认证设备
            new QueryProtocolStateTask(deviceInfo, Utils.getPhoneUuid(PluginManager.getInstance().getAppContext()),
                    new AuthDeviceTask.AuthCallBack() {
                        @Override
                        public void onAuthSuccess(HilinkAuthResult authResult, boolean isAgreePlayProtocol, int functionMask) {
                            LogUtils.i(TAG, "onPrepareCall isAgreeProtocol = " + isAgreePlayProtocol + "; functionMask:" + functionMask);
                            // Looking the player up again, instead of using the one above, means a
                            // player removed by onStopPlay during authentication leads to the
                            // prepare failure rather than being revived.
                            RemoteGwCallPlayer remoteSurfacePlayer = getRemotePlayer(deviceInfo.getUid());
                            if (isAgreePlayProtocol && null != remoteSurfacePlayer){
                                // The auth result must be set before initP2PLib, which reads its
                                // vcodes and terminal id; the device info supplies the id used for
                                // the P2P listener and the reply.
                                remoteSurfacePlayer.setAuthResult(authResult);
                                remoteSurfacePlayer.setDeviceInfo(deviceInfo);
                                remoteSurfacePlayer.setDefinitionFromRemote(prepareCallMsg.getProductId(), prepareCallMsg.getResolution());
                                initP2PLib(remoteSurfacePlayer, callback);
                            } else {
                                // Disagreement and a missing player share the prepare failure
                                // code, with an empty response string instead of the device id
                                // response.
                                onErrorCallback(AIDLMediaStatusConstant.CALLBACK_FAILURE_CODE_PREPARE, "", "", callback);
                            }
                        }

                        @Override
                        public void onAuthFail() {
                            LogUtils.e(TAG, "getDevicesStatus failure:auth device failure");
                            //认证失败通知流程错误，走onErrorCallback
                            onErrorCallback(AIDLMediaStatusConstant.CALLBACK_FAILURE_CODE_PREPARE, "", "", callback);
                        }
                    }).setNeedQueryDeviceInfo(false)
                    .needSaveAuthInfo(true)
                    .checkAndAuthDevice(PluginManager.getInstance().getAppContext());
        }
    }


    /**
     * Starts playback. On success nothing is replied here; the callback is only handed to the
     * player through setStartPlayCallback, after play() has been called.
     */
    public void onStartPlay(AIDLBaseMediaMsg baseMediaMsg, IPluginMediaCallback callback) {
        HiLinkDeviceInfo deviceInfo = baseMediaMsg.toDeviceInfo();
        RemoteGwCallPlayer player = getRemotePlayer(deviceInfo.getUid());
        LogUtils.i(TAG, "onStartPlay:" + LogUtils.getPrivateMsg(deviceInfo.getUid()));
        if (null != player) {
            player.play();
            //保存callback
            player.setStartPlayCallback(callback);
        } else {
            LogUtils.e(TAG, "onStopPlay failure: don't exist plugin player");
            onErrorCallback(AIDLMediaStatusConstant.CALLBACK_FAILURE_CODE_START_PLAY_DEFAULT, "", RemoteMediaUtils.getCallbackResponse(baseMediaMsg.getDeviceId()), callback);
        }
    }

    /**
     * 暂停播放
     */
    public void onPausePlay(AIDLBaseMediaMsg baseMediaMsg, IPluginMediaCallback callback) {
        // Pause maps to player.stop(), but the player stays registered, so a later onStartPlay
        // still finds it.
        HiLinkDeviceInfo deviceInfo = baseMediaMsg.toDeviceInfo();
        RemoteGwCallPlayer player = getRemotePlayer(deviceInfo.getUid());
        LogUtils.i(TAG, "onPausePlay:" + LogUtils.getPrivateMsg(deviceInfo.getUid()));
        if (null != player) {
            player.stop();
            onSuccessfulCallback(AIDLMediaStatusConstant.CALLBACK_SUCCESS_CODE_PAUSE_PLAYING, "", RemoteMediaUtils.getCallbackResponse(baseMediaMsg.getDeviceId()), callback);
        } else {
            LogUtils.e(TAG, "onPausePlay failure: don't exist plugin player");
            onErrorCallback(AIDLMediaStatusConstant.CALLBACK_FAILURE_CODE_PAUSE_PLAY, "", RemoteMediaUtils.getCallbackResponse(baseMediaMsg.getDeviceId()), callback);
        }
    }

    /**
     * Full teardown: it drops the surface, releases the player, unregisters it and removes the P2P
     * listener keyed by device id, the id initP2PLib returns from getListenerUuid. The shared P2P
     * connection itself is not closed here.
     */
    public void onStopPlay(AIDLBaseMediaMsg baseMediaMsg, IPluginMediaCallback callback) {
        HiLinkDeviceInfo deviceInfo = baseMediaMsg.toDeviceInfo();
        RemoteGwCallPlayer player = getRemotePlayer(deviceInfo.getUid());
        LogUtils.i(TAG, "onStopPlay:" + LogUtils.getPrivateMsg(deviceInfo.getUid()));
        if (null != player) {
            // The surface is detached before release, matching the order used when only the
            // surface goes away.
            player.onSurfaceDestroy();
            player.release();
            //移除player及P2P连接监听
            GwCallManager.getInstance().removeHostPlayer(deviceInfo.getUid());
            P2PSpecial.getInstance().removeListener(deviceInfo.getDeviceId());
            onSuccessfulCallback(AIDLMediaStatusConstant.CALLBACK_SUCCESS_CODE_STOP_PLAYING, "", RemoteMediaUtils.getCallbackResponse(baseMediaMsg.getDeviceId()), callback);
        } else {
            LogUtils.e(TAG, "onStopPlay failure: don't exist plugin player");
            onErrorCallback(AIDLMediaStatusConstant.CALLBACK_FAILURE_CODE_STOP_PLAY, "", RemoteMediaUtils.getCallbackResponse(baseMediaMsg.getDeviceId()), callback);
        }
    }

    /**
     * Starts or stops two-way audio on a playing player. Without the record-audio permission, the
     * request is parked and a permission screen is opened instead, and no reply is sent from this
     * call.
     */
    public void onTalk(Context context, AIDLDeviceControlMsg aidlDeviceControlMsg, IPluginMediaCallback callback) {

        //权限没有获取，需要拉起Hilink权限页面
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED){
            LogUtils.e(TAG, "record permission don`t request");
            requestRecordPermission(context, aidlDeviceControlMsg, callback);
            return;
        }

        HiLinkDeviceInfo deviceInfo = aidlDeviceControlMsg.toDeviceInfo();
        LogUtils.i(TAG,"onTalk:" + LogUtils.getPrivateMsg(deviceInfo.getUid()) + " control : " + aidlDeviceControlMsg.getControlValue());
        RemoteGwCallPlayer player = getRemotePlayer(deviceInfo.getUid());
        if (null != player) {
            // Talk needs an active stream; a registered player that isn't playing gets 500.
            if (!player.isPlaying()){
                onErrorCallback(500, "", RemoteMediaUtils.getCallbackResponse(aidlDeviceControlMsg.getDeviceId()), callback);
                return;
            }
            // Stays false for any intercom value other than 1 or 0, for example 2, so such values
            // end in CALLBACK_CODE_FAILED without calling the player.
            boolean talkResult = false;
            //1开始对讲，0停止对讲
            int intercom = aidlDeviceControlMsg.getControlValue().getIntercom();
            if (1 == intercom) {
                talkResult = player.startTalk();
            } else if (0 == intercom) {
                talkResult = player.stopTalk();
            }

            if (talkResult) {
                onSuccessfulCallback(AIDLMediaStatusConstant.CALLBACK_CODE_SUCCESS, "", RemoteMediaUtils.getCallbackResponse(aidlDeviceControlMsg.getDeviceId()), callback);
            } else {
                onErrorCallback(AIDLMediaStatusConstant.CALLBACK_CODE_FAILED, "", RemoteMediaUtils.getCallbackResponse(aidlDeviceControlMsg.getDeviceId()), callback);
            }
        } else {
            LogUtils.e(TAG, "startTalk failure: don't exist plugin player");
            onErrorCallback(AIDLMediaStatusConstant.CALLBACK_CODE_FAILED, "", RemoteMediaUtils.getCallbackResponse(aidlDeviceControlMsg.getDeviceId()), callback);
        }
    }

    /**
     * 请求录音权限
     */
    private void requestRecordPermission(Context context, AIDLDeviceControlMsg aidlDeviceControlMsg, IPluginMediaCallback callback) {
        // Both the callback and the original message are stored under the uid before the screen is
        // launched, so they are in place when the permission flow returns.
        LogUtils.i(TAG, "requestRecordPermission");
            HiLinkDeviceInfo deviceInfo = aidlDeviceControlMsg.toDeviceInfo();
            // 存留callback，权限设置完成回来后进行操作
            RecordAudioPermissionCallBackManager.getInstance().addCallBack(deviceInfo.getUid(), callback);
            RecordAudioPermissionCallBackManager.getInstance().addMsg(deviceInfo.getUid(), aidlDeviceControlMsg);
            context.startActivity(JumpActivity.buildIntent(context, 2, deviceInfo));
    }

    /**
     * Sends a pan-tilt command over the player's current call. It needs a playing player and a
     * known control/orientation pair. Success is reported as soon as the data is handed to
     * SendUserData.
     */
    public void onPTZControl(AIDLDeviceControlMsg aidlDeviceControlMsg, IPluginMediaCallback callback) {
        HiLinkDeviceInfo deviceInfo = aidlDeviceControlMsg.toDeviceInfo();
        LogUtils.i(TAG, "onPTZControl:" + LogUtils.getPrivateMsg(deviceInfo.getUid()));
        RemoteGwCallPlayer player = getRemotePlayer(deviceInfo.getUid());
        if (null != player) {
            if (!player.isPlaying()){
                onErrorCallback(500, "", RemoteMediaUtils.getCallbackResponse(aidlDeviceControlMsg.getDeviceId()), callback);
                return;
            }
            //ptz control
            byte[] data1 = MyUtils.intToBytes(0);
            byte[] data2 = MyUtils.intToBytes(0);

            byte[] sendData = new byte[data1.length + data2.length];
            System.arraycopy(data1, 0, sendData, 0, data1.length);
            System.arraycopy(data2, 0, sendData, data1.length, data2.length);


            int ptzOption = getPTZControlOption(aidlDeviceControlMsg.getControlValue().getPtzControl(), aidlDeviceControlMsg.getControlValue().getOrientation());
            // An unknown combination fails before anything is sent to the device.
            if (-1 == ptzOption) {
                LogUtils.e(TAG, "onPTZControl failure: unknown ptz control type");
                onErrorCallback(AIDLMediaStatusConstant.CALLBACK_CODE_FAILED, "", RemoteMediaUtils.getCallbackResponse(aidlDeviceControlMsg.getDeviceId()), callback);
                return;
            }
            // The call id ties the command to this player's current call.
            MediaPlayer.SendUserData(0,
                    ptzOption,
                    sendData,
                    sendData.length,
                    player.getCurrentCallId());
            onSuccessfulCallback(AIDLMediaStatusConstant.CALLBACK_CODE_SUCCESS, "", RemoteMediaUtils.getCallbackResponse(aidlDeviceControlMsg.getDeviceId()), callback);
        } else {
            LogUtils.e(TAG, "onPTZControl failure: don't exist plugin player");
            onErrorCallback(AIDLMediaStatusConstant.CALLBACK_CODE_FAILED, "", RemoteMediaUtils.getCallbackResponse(aidlDeviceControlMsg.getDeviceId()), callback);
        }

    }

    /**
     * 将云台控制类型和方向转换为设备的控制选项，未知组合返回-1
     */
    private int getPTZControlOption(int ptzControl, int orientation){
        LogUtils.i(TAG, String.format(Locale.getDefault(), "getPTZControlOption ptzControl : %d，orientation : %d", ptzControl, orientation));
        // Each control type maps its four orientations to distinct codes. For example, ptzControl
        // 1 with orientation 2 returns 11, and ptzControl 2 with orientation 3 returns 0, so 0 is
        // a valid option and -1 is the sentinel.
        switch (ptzControl){
            case 0:
                if (0 == orientation){
                    return 10;
                }
                if (1 == orientation){
                    return 8;
                }
                if (2 == orientation){
                    return 12;
                }
                if (3 == orientation){
                    return 6;
                }
                // An orientation outside 0 to 3 falls out of the switch to the final return -1.
                break;
            case 1:
                if (0 == orientation){
                    return 9;
                }
                if (1 == orientation){
                    return 7;
                }
                if (2 == orientation){
                    return 11;
                }
                if (3 == orientation){
                    return 5;
                }
                break;
            case 2:
                if (0 == orientation){
                    return 2;
                }
                if (1 == orientation){
                    return 1;
                }
                if (2 == orientation){
                    return 3;
                }
                if (3 == orientation){
                    return 0;
                }
                break;
            // A control type other than 0, 1 or 2 returns -1 directly.
            default:
                return -1;
        }

        return -1;
    }

    /**
     * Needs a registered player, so it must follow onPrepareCall or onReceiveSurfaceAvailable. The
     * same callback that is stored for later state changes also gets the immediate subscribe reply
     * here.
     */
    public void onSubscribeCallStatus(AIDLBaseMediaMsg aidlBaseMediaMsg, IPluginMediaCallback callback) {
        HiLinkDeviceInfo deviceInfo = aidlBaseMediaMsg.toDeviceInfo();
        LogUtils.i(TAG, "onSubscribeCallStatus:" + LogUtils.getPrivateMsg(deviceInfo.getUid()));
        RemoteGwCallPlayer player = getRemotePlayer(deviceInfo.getUid());
        if (null != player) {
            //保存callback回调，后续有状态机的变化直接回调出去
            player.setNotifyHostStateCallback(callback);
            onSuccessfulCallback(AIDLMediaStatusConstant.CALLBACK_SUCCESS_CODE_SUBSCRIBE, "", RemoteMediaUtils.getCallbackResponse(aidlBaseMediaMsg.getDeviceId()), callback);
        } else {
            LogUtils.e(TAG, "onSubscribeCallStatus failure: don't exist plugin player");
            onErrorCallback(AIDLMediaStatusConstant.CALLBACK_FAILURE_CODE_SUBSCRIBE, "", RemoteMediaUtils.getCallbackResponse(aidlBaseMediaMsg.getDeviceId()), callback);
        }
    }

    /**
     * A null callback is skipped. A RemoteException, raised when the remote caller is gone, is
     * logged and swallowed, so reporting never aborts the flow that calls it.
     */
    private void onErrorCallback(int errorCode, String errorCodeMsg, String errorMsg, IPluginMediaCallback callback) {
        LogUtils.i(TAG, "onErrorCallback errorCode:" + errorCode);
        if (null != callback) {
            try {
                callback.onFailure(errorCode, errorCodeMsg, errorMsg);
            } catch (RemoteException e) {
                LogUtils.e(TAG, "onErrorCallback:" + e.getMessage());
            }
        }
    }

    /**
     * Same guard as onErrorCallback; the log also records whether the callback was null, since a
     * null one silently drops the success.
     */
    private void onSuccessfulCallback(int successCode, String successMsg, String resMsg, IPluginMediaCallback callback) {
        LogUtils.i(TAG, "onSuccessfulCallback, statusCode:" + successCode + "; callback is null:" + (null == callback));
        if (null != callback) {
            try {
                callback.onSuccess(successCode, successMsg, resMsg);
            } catch (RemoteException e) {
                LogUtils.e(TAG, "onSuccessfulCallback:" + e.getMessage());
            }
        }
    }


    /**
     * Connects the shared P2P session for an authenticated player and reports prepared or the
     * prepare failure. setAuthResult must have run first, because the connect branch uses the auth
     * result without a null check.
     */
    private void initP2PLib(final RemoteGwCallPlayer remoteSurfacePlayer, final IPluginMediaCallback callback) {
        LogUtils.i(TAG, "initP2PLib");

        String uuid;
        // Missing device info gives an empty uuid, which then serves as both the listener id and
        // the device id in replies.
        if (null == remoteSurfacePlayer.getDeviceInfo()){
            uuid = "";
        } else {
            uuid = remoteSurfacePlayer.getDeviceInfo().getDeviceId();
        }
        //2表示P2P已连接
        if (2 == P2PSpecial.getInstance().getP2PConnectStatus()) {
            LogUtils.i(TAG, "initP2PLib, p2p has connected");
            remoteSurfacePlayer.onP2PConnected();
            onSuccessfulCallback(AIDLMediaStatusConstant.CALLBACK_SUCCESS_CODE_PLAYER_PREPARED, "", RemoteMediaUtils.getCallbackResponse(uuid), callback);
        } else {
            HilinkAuthResult authResult = remoteSurfacePlayer.getAuthResult();
            // The connect info object comes from the P2PSpecial singleton and is filled in place
            // before connectP2P is called.
            P2PConnectInfo p2PConnectInfo = P2PSpecial.getInstance().getConnectInfo();
            p2PConnectInfo.setAppVersion(100174);
            p2PConnectInfo.setLastReceiveP2PSingleMsgId(SharedPreferencesManager.getInstance()
                    .getSingleMsgNotifyID(PluginManager.getInstance().getAppContext()));
            p2PConnectInfo.setAuthCode1(authResult.getVcode1());
            p2PConnectInfo.setAuthCode2(authResult.getVcode2());
            p2PConnectInfo.setTerminalId(authResult.getTerminalId());
            p2PConnectInfo.setP2pPort(Utils.getCurrentP2PPort());
            //p2p连接监听器
            P2PSpecial.getInstance().addP2PConnectListener(new P2PConnectListener() {

                // Copies uuid into a field so the listener keeps its own id for its whole
                // lifetime.
                final String deviceId = uuid;
                @Override
                public String getListenerUuid() {
                    return deviceId;
                }

                @Override
                public void onConnected() {
                    LogUtils.i(TAG, "initP2PLib onConnected");
                    //p2p连接成功，需要将状态机设置为已连接
                    remoteSurfacePlayer.onP2PConnected();
                    onSuccessfulCallback(AIDLMediaStatusConstant.CALLBACK_SUCCESS_CODE_PLAYER_PREPARED, "", RemoteMediaUtils.getCallbackResponse(deviceId), callback);
                }

                @Override
                public void onDisConnected() {
                    LogUtils.i(TAG, "initP2PLib onDisConnected");
                    remoteSurfacePlayer.onP2PConnectedError(199, "");
                }

                @Override
                public void onConnectError(int errorType, String errorMsg) {
                    LogUtils.i(TAG, "initP2PLib onConnectError, errorCode:" + errorType + "; errorReason:" + errorMsg);
                    remoteSurfacePlayer.onP2PConnectedError(errorType, errorMsg);
                    onErrorCallback(AIDLMediaStatusConstant.CALLBACK_FAILURE_CODE_PREPARE, "", RemoteMediaUtils.getCallbackResponse(deviceId), callback);
                }
            });
            P2PSpecial.getInstance().connectP2P();
        }
    }

    /**
     * Returns null both when no player is registered for the uid and when the registered one isn't
     * a RemoteGwCallPlayer, so every entry point treats such a player as missing.
     */
    private RemoteGwCallPlayer getRemotePlayer(String deviceUid) {
        GwCallPlayer hostPlayer = GwCallManager.getInstance().getHostPlayer(deviceUid);
        return hostPlayer instanceof RemoteGwCallPlayer ? (RemoteGwCallPlayer) hostPlayer : null;
    }
}
