/*
 * Adapts the base gateway call player for a remote host: callers supply device info, an auth
 * result and two host callbacks, and the player turns its own state changes into those callbacks.
 * When the P2P link comes up, connection details are copied into a new PlayerInfo that becomes the
 * data source. A remote definition request is mapped to a local definition value before
 * changeDefinition is called. A pending start-play callback is answered once, with success or
 * failure, and then cleared. After that, state changes go to the host-state callback as status
 * codes.
 */
package com.peldelia.plugin.remote.hostmonitor;

import android.os.RemoteException;

import com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaCallback;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.entity.HilinkAuthResult;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.global.SharedPreferencesManager;
import com.peldelia.libhilinkwork.remote.AIDLMediaStatusConstant;
import com.peldelia.libhilinkwork.remote.hostmonitor.IPlayerStateListener;
import com.peldelia.libhilinkwork.remote.hostmonitor.PlayerInfo;
import com.peldelia.libhilinkwork.remote.hostmonitor.RemoteDefinition;
import com.peldelia.libhilinkwork.remote.hostmonitor.RemoteMediaUtils;
import com.peldelia.liblog.LogUtils;

import java.util.Locale;

public class RemoteGwCallPlayer extends GwCallPlayer implements IPlayerStateListener {
    private static final String TAG = "RemoteSurfacePlayer";
    private HiLinkDeviceInfo deviceInfo;
    private HilinkAuthResult mAuthResult;
    private IPluginMediaCallback startPlayCallback;
    private IPluginMediaCallback notifyHostStateCallback;

    public RemoteGwCallPlayer() {
        super();
        // Registers this instance as its own state listener, so base-class state updates arrive in
        // onStateChange below.
        addStateListener(this);
    }

    public void setNotifyHostStateCallback(IPluginMediaCallback callback) {
        notifyHostStateCallback = callback;
    }

    public void setStartPlayCallback(IPluginMediaCallback callback) {
        this.startPlayCallback = callback;
    }


    public void setAuthResult(HilinkAuthResult authResult) {
        mAuthResult = authResult;
        LogUtils.d(TAG, "setAuthResult:" + authResult);
    }

    public void setDeviceInfo(HiLinkDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
        LogUtils.d(TAG, "setDeviceInfo:" + deviceInfo);

    }

    public HilinkAuthResult getAuthResult() {
        return mAuthResult;
    }

    public HiLinkDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void onP2PConnectedError(int code, String message) {
    }

    /**
     * Both setAuthResult and setDeviceInfo must have been called first, because mAuthResult and
     * deviceInfo are dereferenced here without null checks. The current player info is copied, and
     * its connection fields are overwritten before it is handed to setDataSource.
     */
    public void onP2PConnected() {
        PlayerInfo.Builder playerInfoBuilder = new PlayerInfo.Builder(getPlayerInfo());
        playerInfoBuilder.setTerminalId(mAuthResult.getTerminalId());
        playerInfoBuilder.setDevId(deviceInfo.getUid());
        playerInfoBuilder.setUserRole(deviceInfo.getRole());
        playerInfoBuilder.setAccessToken(mAuthResult.getAccessToken());
        playerInfoBuilder.setConnectingType(1);
        setDataSource(playerInfoBuilder.build());
    }

    public void setDefinitionFromRemote(String productModel,int remoteDefinition) {
        LogUtils.i(TAG, "setDefinitionFromRemote productId:" + productModel + "; remoteDefinition:" + remoteDefinition);
        // The default path below reads the stored definition by device uid, and the host responses
        // need the device id, so there is nothing to do without device info.
        if (deviceInfo == null) {
            LogUtils.e(TAG, "setDefinitionFromRemote error: device info is null");
            return;
        }
        int definition;
        // Default request: the last stored definition is normalised. A value of 0 or below, or 8,
        // becomes 16; 7 becomes 8; 6 becomes 4; any other value such as 4 or 16 passes through
        // unchanged. A value of 8 stays 16, because the later checks only match 7 or 6.
        if (remoteDefinition == RemoteDefinition.REMOTE_DEFINITION_DEFAULT) {
            definition = SharedPreferencesManager.getInstance().getLastMonitorDefinition(
                    PluginManager.getInstance().getAppContext(), deviceInfo.getUid());
            LogUtils.i(TAG, "setDefinitionFromRemote sp definition = " + definition);
            if (definition <= 0 || definition == 8) {
                definition = 16;
            }
            if (definition == 7) {
                definition = 8;
            } else if (definition == 6) {
                definition = 4;
            }
        } else {
            definition = 16;
            // Explicit request: the result starts at 16 and drops to 4 for
            // REMOTE_DEFINITION_640_360. Otherwise "201T" keeps 16. "131F" keeps 16 only when the
            // request is above REMOTE_DEFINITION_1280_720. Every other model gets 4.
            if (RemoteDefinition.REMOTE_DEFINITION_640_360 == remoteDefinition || (!"201T".equals(productModel) && !("131F".equals(productModel) && RemoteDefinition.REMOTE_DEFINITION_1280_720 < remoteDefinition))) {
                definition = 4;
            }
        }
        LogUtils.i(TAG, "setDefinitionFromRemote definition:" + definition);

        changeDefinition(definition);
    }

    @Override
    public void onArriveBorder() {
        super.onArriveBorder();
        // The callback is read into a local so the null check and the call use the same reference;
        // deviceInfo must be set.
        IPluginMediaCallback callback = notifyHostStateCallback;
        if (callback != null) {
            try {
                callback.onStatus(AIDLMediaStatusConstant.CALLBACK_CODE_PTZ_REACH_LIMIT, RemoteMediaUtils.getCallbackResponse(deviceInfo.getDeviceId()));
            } catch (RemoteException e) {
                LogUtils.e(TAG, "onArriveBorder error : " + e.getMessage());
            }
        }
    }

    @Override
    public void onStateChange(int state) {
        // A value of -1 means nothing is sent to the host. States 1 and 4 and any state other than
        // 5 and 7 leave it at -1. A pending startPlayCallback takes priority, so at most one of
        // the two callbacks fires per change.
        int hostStatusCode = -1;
        switch (state) {
            case 1:
            case 4: {
                //等待状态,直接忽略
                break;
            }
            default: {
                hostStatusCode = -1;
                break;
            }
            case 5: {
                if (startPlayCallback == null) {
                    hostStatusCode = AIDLMediaStatusConstant.CALLBACK_STATUS_CODE_PLAYING;
                    break;
                }
                //启动播放回调
                onStartPlayRet(true);
                break;
            }
            case 7: {
                if (startPlayCallback != null) {
                    onStartPlayRet(false);
                    break;
                }
                // Reject codes 16 and 0 are logged as a user reject and not reported; other codes
                // go through getStatusCode, for example 48 becomes CALLBACK_STATUS_CODE_DEV_SLEEP.
                if (16 == getP2pRejectCode() || getP2pRejectCode() == 0) {
                    hostStatusCode = -1;
                    LogUtils.i(TAG, "user default reject");
                    break;
                }
                hostStatusCode = getStatusCode(getP2pRejectCode());
                break;
            }
        }
        LogUtils.i(TAG, String.format(Locale.getDefault(),
                "onStateChange state:%d; hostStatusCode:%d; callback is null:%b",
                state, hostStatusCode, notifyHostStateCallback == null));
        if (-1 == hostStatusCode) {
            return;
        }

        try {
            // The callback may still be unset; deviceInfo is needed for the response payload.
            if (notifyHostStateCallback != null) {
                notifyHostStateCallback.onStatus(hostStatusCode, RemoteMediaUtils.getCallbackResponse(deviceInfo.getDeviceId()));
            }
        } catch (RemoteException e) {
            LogUtils.e(TAG, "onStateChange exception:" + e.getMessage());
        }
    }

    /**
     * Answers the pending start-play request once and then clears it, so later states 5 and 7 are
     * reported through notifyHostStateCallback. If onSuccess or onFailure throws RemoteException,
     * the clearing line is skipped and the next state 5 or 7 goes to the same callback again.
     */
    private void onStartPlayRet(boolean isSuccess) {
        LogUtils.i(TAG, "onStartPlayRet start isSuccessful：" + isSuccess);
        if (startPlayCallback == null) {
            LogUtils.e(TAG, "onStartPlayRet callback is null");
            return;
        }
        try {
            String response = RemoteMediaUtils.getCallbackResponse(deviceInfo.getDeviceId());
            if (isSuccess) {
                startPlayCallback.onSuccess(AIDLMediaStatusConstant.CALLBACK_SUCCESS_CODE_PLAYER_PLAYING, "", response);
            } else {
                startPlayCallback.onFailure(getPlayFailureCode(getP2pRejectCode()), "", response);
            }
            LogUtils.i(TAG, "onStartPlayRet isSuccessful:" + isSuccess);
            startPlayCallback = null;
        } catch (RemoteException e) {
            LogUtils.e(TAG, "onStartPlayRet exception:" + e.getMessage());
        }
    }

    /**
     * Maps a P2P reject code to a start-play failure code: 9 gives a timeout, 4 and 6 give device
     * offline, 48 gives sleep, 52 gives no relation, 51 gives busy, and any other code gives the
     * default failure.
     */
    public int getPlayFailureCode(int p2pRejectCode) {
        int remoteCode;
        switch (p2pRejectCode) {
            default:
                remoteCode = AIDLMediaStatusConstant.CALLBACK_FAILURE_CODE_START_PLAY_DEFAULT;
                break;
            case 9:
                remoteCode = AIDLMediaStatusConstant.CALLBACK_FAILURE_CODE_START_PLAY_TIME_OUT;
                break;
            case 4:
            case 6:
                remoteCode = AIDLMediaStatusConstant.CALLBACK_FAILURE_CODE_START_PLAY_DEV_OFFLINE;
                break;
            case 48:
                remoteCode = AIDLMediaStatusConstant.CALLBACK_FAILURE_CODE_START_PLAY_DEV_SLEEP;
                break;
            case 52:
                remoteCode = AIDLMediaStatusConstant.CALLBACK_FAILURE_CODE_START_PLAY_NO_RELATION;
                break;
            case 51:
                remoteCode = AIDLMediaStatusConstant.CALLBACK_FAILURE_CODE_START_PLAY_DEV_BUSY;
                break;
        }
        LogUtils.i(TAG, "getPlayFailureCode remoteCode:" + remoteCode + "; p2pRejectCode:" + p2pRejectCode);
        return remoteCode;
    }

    /**
     * Same reject-code grouping as getPlayFailureCode, but returns host status codes; here 9 maps
     * to a network exception rather than a timeout.
     */
    public int getStatusCode(int p2pRejectCode) {
        int remoteCode;
        switch (p2pRejectCode) {
            default:
                remoteCode = AIDLMediaStatusConstant.CALLBACK_STATUS_CODE_DEFAULT_ERROR;
                break;
            case 9:
                remoteCode = AIDLMediaStatusConstant.CALLBACK_STATUS_CODE_NET_EXCEPTION;
                break;
            case 4:
            case 6:
                remoteCode = AIDLMediaStatusConstant.CALLBACK_STATUS_CODE_DEV_OFFLINE;
                break;
            case 48:
                remoteCode = AIDLMediaStatusConstant.CALLBACK_STATUS_CODE_DEV_SLEEP;
                break;
            case 52:
                remoteCode = AIDLMediaStatusConstant.CALLBACK_STATUS_CODE_NO_RELATION;
                break;
            case 51:
                remoteCode = AIDLMediaStatusConstant.CALLBACK_STATUS_CODE_DEV_BUSY;
                break;
        }
        LogUtils.i(TAG, "getStatusCode remoteCode:" + remoteCode + "; p2pRejectCode:" + p2pRejectCode);
        return remoteCode;
    }
}
