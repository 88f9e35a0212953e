/*
 * Shows one device's live stream as a tile in a multi-screen monitor, drives a status overlay from
 * the player's state, and tears the player down when the device is removed or unshared. Setup
 * starts when the texture view's surface is ready: the arguments are read then, and the flow
 * either goes straight to building a GwCallPlayer or first gets an HMS code and authenticates with
 * it, building the player once the reply code is "0". Player state callbacks, lifecycle pauses and
 * resumes, status-overlay buttons and an EventBus exit event all go through startPlay/stopPlay,
 * which share the mCallPlayer and mIsPlaying fields.
 */
package com.peldelia.libhilinkwork.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.gson.JsonObject;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.R2;
import com.peldelia.libhilinkwork.activity.MainMonitorActivity;
import com.peldelia.libhilinkwork.base.BaseFragment;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.entity.HilinkAuthResult;
import com.peldelia.libhilinkwork.entity.PrivacyBean;
import com.peldelia.libhilinkwork.eventbus.action.ExistPluginNotifyEvent;
import com.peldelia.libhilinkwork.global.Constants;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.global.SharedPreferencesManager;
import com.peldelia.libhilinkwork.message.p2p.MessageSenter;
import com.peldelia.libhilinkwork.message.p2p.RemoteMsgData;
import com.peldelia.libhilinkwork.mode.StrategyContext;
import com.peldelia.libhilinkwork.remote.hostmonitor.PlayerInfo;
import com.peldelia.libhilinkwork.utils.IPluginAIDLResultCallback;
import com.peldelia.libhilinkwork.utils.NetStateUtils;
import com.peldelia.libhilinkwork.utils.P2PSettingRxObservable;
import com.peldelia.libhilinkwork.utils.RamCacheManager;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.GestureTextureView;
import com.peldelia.libhilinkwork.widget.MultiMonitorStatusView;
import com.peldelia.liblog.LogUtils;
import com.peldelia.plugin.remote.hostmonitor.GwCallManager;
import com.peldelia.plugin.remote.hostmonitor.GwCallPlayer;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the status view's click listener so the overlay's reload, traffic-play and
 * open-device buttons call back into this fragment.
 */
public class MultiMonitorFragment extends BaseFragment implements MultiMonitorStatusView.OnStatusClickListener {

    /**
     * The four bound views are filled by MultiMonitorFragment_ViewBinding when ButterKnife.bind
     * runs in initView, and are null again after unbind in onDestroyView.
     */
    @BindView(R2.id.cl_container)
    ConstraintLayout mClContainer;
    @BindView(R2.id.texture_view)
    GestureTextureView mGestureTextureView;
    @BindView(R2.id.tv_multi_title)
    AppCompatTextView mTvMultiTitle;
    @BindView(R2.id.view_monitor_status)
    MultiMonitorStatusView mMonitorStatusView;

    /**
     * Bundle keys written by the setArguments overload and read back by analysisBundle; both sides
     * must use the same constants.
     */
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_DEVICE_NAME = "device_name";
    public static final String KEY_TERMINAL_ID = "terminal_id";
    public static final String KEY_UID = "uid";
    public static final String KEY_USER_ROLE = "user_role";
    public static final String KEY_ACCESS_TOKEN = "access_token";
    public static final String KEY_AUTH_RESULT = "auth_result";

    private static final String TAG = "MultiMonitorFragment";

    /**
     * 打开设备超时时长（毫秒）
     */
    public static final int OPEN_DEVICE_TIMEOUT_DURATION = 4000;

    /**
     * Copied from the arguments by analysisBundle; mUid, not mDeviceId, is what the player, the
     * player registry and the exit-event match use.
     */
    private String mDeviceId;
    private String mDeviceName;
    private String mTerminalId;
    private String mUid;
    private String mUserRole;
    private String mAccessToken;
    /**
     * False sends surface creation through getHMSCode and authDevice; authDevice sets it true
     * after an auth reply with code "0".
     */
    private boolean mAuthResult;

    /**
     * Created only by initCallPlayer and nulled by releaseSurface, so every user checks it for
     * null first.
     */
    private GwCallPlayer mCallPlayer;
    private Unbinder mUnBinder;
    /**
     * Set true by the state listener on state 5, and false on state 7. stopPlay also clears it.
     */
    private boolean mIsPlaying;
    /**
     * Must be set before initCallPlayer runs, because the player is given this surface.
     */
    private Surface mSurface;

    /**
     * Held so onDestroyView can cancel an open-device or auth request that is still pending.
     */
    private Disposable mCloseAllStateDisp;
    private Disposable mAuthDisp;

    @Override
    protected int setLayoutId() {
        return R.layout.plugin_fragment_multi_monitor;
    }

    @Override
    protected void initView(View view) {
        LogUtils.i(TAG, "initView");
        // Views must be bound before the listeners below touch them; the Unbinder is kept for
        // onDestroyView.
        mUnBinder = ButterKnife.bind(this, view);
        // The surface callback is where playback setup begins, so arguments set after initView but
        // before the surface is ready are still picked up.
        mGestureTextureView.setOnSurfaceListener(new GestureTextureView.OnSurfaceListener() {
            @Override
            public void onSurfaceCreate(Surface surfaceTexture) {
                LogUtils.i(TAG, "---onSurfaceTextureAvailable---");
                mSurface = surfaceTexture;
                analysisBundle();
                // Without auth, the chain getHMSCode → authDevice ends in initCallPlayer and
                // startPlay on success; with auth, the player is built at once.
                if (!mAuthResult) {
                    getHMSCode();
                } else {
                    initCallPlayer();
                    // On mobile data without stored consent for this uid, the player is built but
                    // not started; the TRAFFIC_PLAY status waits for onTrafficPlay.
                    if (!RamCacheManager.isAlwaysAgreeUseMobileNet(getContext(), mUid)
                            && Constants.MobileNetType.MOBILE_NETWORK == NetStateUtils.getNetworkType(getContext())) {
                        mMonitorStatusView.setMonitorStatus(MultiMonitorStatusView.MultiMonitorStatus.TRAFFIC_PLAY, 0);
                    } else {
                        startPlay();
                    }
                }
            }

            @Override
            public void onSurfaceDestroy() {
                 LogUtils.i(TAG, "---onSurfaceDestroy---");
            }

            @Override
            public void onSurfaceSizeChange(int width, int height) {
            }
        });
        mGestureTextureView.setOnViewClickListener(new GestureTextureView.OnViewClickListener() {

            @Override
            public void onSingleTapConfirmed() {
                LogUtils.i(TAG, "onSingleTapConfirmed");
                // The tap is forwarded only when the host is MainMonitorActivity; otherwise it is
                // ignored.
                if (getActivity() instanceof MainMonitorActivity) {
                    ((MainMonitorActivity) getActivity()).onP2PViewSingleTap(null);
                }
            }
        });
        mMonitorStatusView.setOnStatusClickListener(this);
    }

    @Override
    protected void initData() {
        // Paired with unregister in onDestroyView; onReceiveExistMsg is delivered on the main
        // thread.
        EventBus.getDefault().register(this);
    }

    /**
     * A missing key gives a null string or false, and an empty field later makes initCallPlayer
     * skip building the player. Example title: name "Door" with role "guest" becomes "Door(" plus
     * the shared_plugin string plus ")"; an empty name leaves the title view untouched.
     */
    private void analysisBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            LogUtils.d(TAG, "bundle : " + bundle.keySet());
            mDeviceId = bundle.getString(KEY_DEVICE_ID);
            mUid = bundle.getString(KEY_UID);
            mUserRole = bundle.getString(KEY_USER_ROLE);
            mAccessToken = bundle.getString(KEY_ACCESS_TOKEN);
            mTerminalId = bundle.getString(KEY_TERMINAL_ID);
            mDeviceName = bundle.getString(KEY_DEVICE_NAME);
            mAuthResult = bundle.getBoolean(KEY_AUTH_RESULT);
            LogUtils.i(TAG, String.format("deviceId : %s deviceName : %s uid : %s ", Utils.getPrivateMsg(mDeviceId), mDeviceName, Utils.getPrivateMsg(mUid)));
            if (!TextUtils.isEmpty(mDeviceName)) {
                mTvMultiTitle.setText(mDeviceName);
                mTvMultiTitle.setVisibility(View.VISIBLE);
                // Any role other than exactly "owner", null included, gets the shared suffix.
                if (!"owner".equals(mUserRole)) {
                    String sharedTitle = mDeviceName + "("+getString(R.string.shared_plugin)+")";
                    mTvMultiTitle.setText(sharedTitle);
                }
            }
        } else {
            LogUtils.e(TAG, "analysisBundle bundle is null");
        }
    }

    /**
     * 初始化 p2p player
     */
    private void initCallPlayer() {
        // If any of these five is empty, no player is built and mCallPlayer stays null, so later
        // startPlay, reload and traffic-play calls do nothing; the device name is not required.
        if (TextUtils.isEmpty(mDeviceId) || TextUtils.isEmpty(mTerminalId)
                || TextUtils.isEmpty(mUid) || TextUtils.isEmpty(mUserRole) || TextUtils.isEmpty(mAccessToken)) {
            LogUtils.e(TAG, String.format("initCallPlayer failure mDeviceId: %s mTerminalId: %s mUid: %s mUserRole: %s mAccessToken: %s", Utils.getPrivateMsg(mDeviceId), mTerminalId, Utils.getPrivateMsg(mUid), mUserRole, Utils.getPrivateMsg(mAccessToken)));
            return;
        }
        //和sdk 交互过程中使用uid
        mCallPlayer = new GwCallPlayer();
        // A final local copy lets the listener read the reject code from the player it was
        // registered on, even after mCallPlayer is nulled.
        final GwCallPlayer callPlayer = mCallPlayer;
        PlayerInfo.Builder infoBuilder = new PlayerInfo.Builder();
        infoBuilder.setTerminalId(mTerminalId);
        infoBuilder.setDevId(mUid);
        infoBuilder.setUserRole(mUserRole);
        infoBuilder.setAccessToken(mAccessToken);
        infoBuilder.setConnectingType(4);
        infoBuilder.setPlayFunction(4);
        mCallPlayer.multiScreen();
        mCallPlayer.setDataSource(infoBuilder.build());
        mCallPlayer.setSurface(mSurface);
        // States map to the overlay as 1, 2 and 4 → LOADING, 5 → LOAD_SUCCESS, and 7 → LOAD_ERROR
        // with the player's reject code; other states change nothing. The null check drops
        // callbacks that arrive after the views were unbound.
        mCallPlayer.addStateListener(state -> {
            LogUtils.i(TAG, Utils.getPrivateMsg(mUid) + " callPlayer state change : " + state);
            if (mMonitorStatusView == null) {
                return;
            }
            // UI updates and the mIsPlaying writes are posted to the main thread, the same thread
            // as the lifecycle and click handlers that read the flag.
            getActivity().runOnUiThread(() -> {
                if (state == 1 || state == 2 || state == 4) {
                    //p2p链接中
                    mMonitorStatusView.setMonitorStatus(MultiMonitorStatusView.MultiMonitorStatus.LOADING, 0);
                } else if (state == 5) {
                    //P2P播放中
                    mIsPlaying = true;
                    mMonitorStatusView.setMonitorStatus(MultiMonitorStatusView.MultiMonitorStatus.LOAD_SUCCESS, 0);
                } else if (state == 7) {
                    //链接失败
                    mIsPlaying = false;
                    mMonitorStatusView.setMonitorStatus(MultiMonitorStatusView.MultiMonitorStatus.LOAD_ERROR, callPlayer.getP2pRejectCode());
                }
            });
        });
        // Registered under mUid; releaseSurface removes it by the player info's dev id, which was
        // set to the same mUid.
        GwCallManager.getInstance().addMultiPlayer(mUid, mCallPlayer);
        // The view size is passed only here, since onSurfaceSizeChange forwards nothing.
        mCallPlayer.onViewSizeChange(mGestureTextureView.getWidth(), mGestureTextureView.getHeight());
        // Touches on the texture view go straight to the player.
        mGestureTextureView.setOnTouchListener(mCallPlayer);
    }

    /**
     * 获取 HMS 认证码
     */
    private void getHMSCode() {
        // If the device info is missing or throws, this returns with the overlay unchanged.
        // Otherwise it shows LOADING and asks for a code with the device's access id; on success
        // the callback's second argument (named tips) is passed to authDevice as that code.
        HiLinkDeviceInfo hiLinkDeviceInfo = null;
        try {
            hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            LogUtils.e(TAG, "getHMSCode getHiLinkDeviceInfo error : " + e.getMessage());
        }
        if (hiLinkDeviceInfo == null) {
            return;
        }

        mMonitorStatusView.setMonitorStatus(MultiMonitorStatusView.MultiMonitorStatus.LOADING, 0);
        StrategyContext.INSTANCE.getPluginMode().getHMSCode(getContext(), hiLinkDeviceInfo.getAccessId(), 1, new IPluginAIDLResultCallback() {

            @Override
            public void onSuccess(int errcode, String tips, String errMsg) {
                authDevice(tips);
            }

            @Override
            public void onFailure(int errcode, String errMsg, String tips) {
                mMonitorStatusView.setMonitorStatus(MultiMonitorStatusView.MultiMonitorStatus.LOAD_ERROR, 0);
                LogUtils.e(TAG, "getHMSCode errcode : " + errcode + " errMsg : " + errMsg);
            }
        });
    }

    /**
     * 使用 HMS 认证码，向旺云认证
     */
    private void authDevice(String tips) {
        // Looks up the device info again to get the access id; a failure here also returns
        // silently.
        HiLinkDeviceInfo hiLinkDeviceInfo = null;
        try {
            hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            LogUtils.e(TAG, "authDevice getHiLinkDeviceInfo error : " + e.getMessage());
        }
        if (hiLinkDeviceInfo == null) {
            return;
        }

        HiLinkDeviceInfo mDeviceInfo = new HiLinkDeviceInfo();
        mDeviceInfo.setDeviceId(mDeviceId);
        mDeviceInfo.setUid(mUid);
        mDeviceInfo.setAccessId(hiLinkDeviceInfo.getAccessId());
        mDeviceInfo.setRole(mUserRole);
        // Sends the code with the phone UUID, uid and device id; onStart keeps the disposable so
        // onDestroyView can cancel the request.
        DHSender.getInstance().getHinLinkAuthInfo(tips, Utils.getPhoneUuid(getContext()), mUid, mDeviceId, null, null, new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable d) {
                mAuthDisp = d;
                mMonitorStatusView.setMonitorStatus(MultiMonitorStatusView.MultiMonitorStatus.LOADING, 0);
            }

            @Override
            public void onNext(JsonObject result) {
                if (result == null) {
                    LogUtils.e(TAG, "Authentication return information is empty");
                    return;
                }
                // A null reply or a parse failure is only logged, so the overlay stays on LOADING.
                HilinkAuthResult authInfo = Utils.JsonToEntity(result.toString(), HilinkAuthResult.class);
                if (authInfo == null) {
                    LogUtils.e(TAG, "Authentication return information parsing failed:" + result.toString());
                    return;
                }
                LogUtils.i(TAG, "raltaraPlatformAuth authInfo:" + authInfo.toString());
                // "0" saves the HTTP token, stores privacy status 1 (agreed) or 2 for this uid,
                // then builds and starts the player. "801003003" is only logged. Any other code
                // shows AUTH_FAILED only when the reply asks for an error page.
                switch (authInfo.getCode()) {
                    case "0":
                        LogUtils.i(TAG, "auth is successful");
                        Utils.updateHttpToken(authInfo.getToken(), authInfo.getTimestamp());
                        boolean isAgreePrivacy = isAgreePrivacy(authInfo);
                        SharedPreferencesManager.getInstance().setPrivacyAgreementStatus(PluginManager.getInstance().getAppContext(), mUid, isAgreePrivacy ? 1 : 2);
                        mAuthResult = true;
                        initCallPlayer();
                        startPlay();
                        break;
                    case "801003003":
                        //设备已被他人绑定
                        LogUtils.e(TAG, "Device has been bound by others");
                        break;
                    default:
                        LogUtils.e(TAG, "auth failure:" + authInfo.getCode());
                        if (authInfo.isNeedShowErrorPage()) {
                            mMonitorStatusView.setMonitorStatus(MultiMonitorStatusView.MultiMonitorStatus.AUTH_FAILED, 0);
                        }
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "auth exception:" + LogUtils.getIpPrivateMsg(e.getMessage()));
                mMonitorStatusView.setMonitorStatus(MultiMonitorStatusView.MultiMonitorStatus.LOAD_ERROR, 0);
            }
        }, false);
    }

    /**
     * Only the first privacy entry counts: [{status "1"}, {status "0"}] gives true, but [{status
     * "0"}, {status "1"}] gives false. A null result, a null or empty list, or any other status
     * gives false.
     */
    protected boolean isAgreePrivacy(HilinkAuthResult authResult) {
        boolean agree = false;
        PrivacyBean privacyBean = null;
        if (authResult != null && authResult.getPrivacy() != null && authResult.getPrivacy().size() > 0) {
            privacyBean = authResult.getPrivacy().get(0);
        }
        if (privacyBean != null && "1".equals(privacyBean.getStatus())) {
            agree = true;
        }
        return agree;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveExistMsg(ExistPluginNotifyEvent event) {
        LogUtils.i(TAG, "exitType : " + event.getExitType());
        // Only the first id in the event is checked, and it is compared with mUid; events for
        // other tiles are ignored.
        if (event == null || event.getRaltaraDeviceIds() == null || event.getRaltaraDeviceIds().isEmpty()) {
            return;
        }
        String deviceId = event.getRaltaraDeviceIds().get(0);
        //处理取消分享
        LogUtils.i(TAG, "onReceiveExistMsg deviceId : " + Utils.getPrivateMsg(deviceId));
        if (!TextUtils.equals(deviceId, mUid)) {
            return;
        }
        // A playing player is stopped and released, which also removes it from GwCallManager;
        // after that mCallPlayer is null, so reload does nothing.
        if (mIsPlaying) {
            stopPlay();
            releaseSurface();
        }
        // Exit types other than these two leave the overlay as it is.
        switch (event.getExitType()) {
            case "deleteByOtherPhone":
                mMonitorStatusView.setMonitorStatus(MultiMonitorStatusView.MultiMonitorStatus.DELETE_BY_OTHER_PHONE, 0);
                break;
            case "existTypeCancelShare":
                mMonitorStatusView.setMonitorStatus(MultiMonitorStatusView.MultiMonitorStatus.DELETE_SHARE, 0);
                break;
        }
    }

    /**
     * mIsPlaying becomes true only when state 5 arrives, so calls made before then, such as
     * onResume soon after a traffic-play click, call play() again.
     */
    private void startPlay() {
        if (mCallPlayer != null && !mIsPlaying) {
            LogUtils.i(TAG, Utils.getPrivateMsg(mUid) + " startPlay");
            mCallPlayer.play();
        }
    }

    /**
     * Clears the flag right away so the next startPlay, for example from onResume, calls play()
     * again.
     */
    private void stopPlay() {
        if (mCallPlayer != null && mIsPlaying) {
            LogUtils.i(TAG, Utils.getPrivateMsg(mUid) + " stopPlay");
            mCallPlayer.stop();
            mIsPlaying = false;
        }
    }

    /**
     * Sends a close-all-state message for this uid and waits up to OPEN_DEVICE_TIMEOUT_DURATION ms
     * for the reply tied to ret. A reply starts playback; an error or timeout shows LOAD_ERROR
     * with code 4.
     */
    private void openDevice() {
        int ret = MessageSenter.getInstance().setCloseAllState(mUid, true);
        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
            @Override public void onStart(Disposable d) {
                mCloseAllStateDisp = d;
                LogUtils.i(TAG, Utils.getPrivateMsg(mUid) + " setCloseAllState start");
                mMonitorStatusView.setMonitorStatus(MultiMonitorStatusView.MultiMonitorStatus.LOADING, 0);
            }

            @Override
            public void onNext(RemoteMsgData remoteMsgData) {
                startPlay();
                LogUtils.i(TAG, Utils.getPrivateMsg(mUid)+" setCloseAllState" + remoteMsgData.toString());
            }

            @Override public void onError(Throwable e) {
                mMonitorStatusView.setMonitorStatus(MultiMonitorStatusView.MultiMonitorStatus.LOAD_ERROR, 4);
                LogUtils.e(TAG, "setCloseAllState " + LogUtils.getIpPrivateMsg(e.getMessage()));
            }
        }, ret, OPEN_DEVICE_TIMEOUT_DURATION, true);
    }

    /**
     * Before the surface callback has built the player, both pause and resume do nothing.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        startPlay();
    }

    @Override
    public void onReloadClick() {
        LogUtils.i(TAG, "onReloadClick");
        // Retries only when a player exists; after releaseSurface or a failed initCallPlayer the
        // button has no effect.
        if (mCallPlayer != null) {
            startPlay();
        }
    }

    @Override
    public void onTrafficPlay(boolean longerTip) {
        LogUtils.i(TAG, "onTrafficPlay longerTip : " + longerTip);
        // A true longerTip saves consent per uid, so later surface creations skip the mobile-data
        // prompt.
        if (longerTip) {
            RamCacheManager.setAgreeUseMobileNet(getContext(), true, mUid);
        }
        startPlay();
    }

    @Override
    public void onOpenDevice() {
        openDevice();
    }

    /**
     * 切换标题的显示 / 隐藏
     */
    public void showTitleBar() {
        // VISIBLE turns to GONE; INVISIBLE or GONE turns to VISIBLE, even if no device name was
        // ever set.
        int visibility = mTvMultiTitle.getVisibility();
        boolean isShow = (visibility == View.VISIBLE ? true : false);
        LogUtils.i(TAG, "showTitleBar isShow : " + isShow);
        mTvMultiTitle.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    /**
     * Packs the values under the KEY_ constants; it must be called before the surface becomes
     * available, since analysisBundle reads the bundle only then.
     */
    public void setArguments(String deviceId, String terminalId, String uid
            , String userRole, String token, String deviceName, boolean authResult) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_DEVICE_ID, deviceId);
        bundle.putString(KEY_TERMINAL_ID, terminalId);
        bundle.putString(KEY_UID, uid);
        bundle.putString(KEY_USER_ROLE, userRole);
        bundle.putString(KEY_ACCESS_TOKEN, token);
        bundle.putString(KEY_DEVICE_NAME, deviceName);
        bundle.putBoolean(KEY_AUTH_RESULT, authResult);
        setArguments(bundle);
    }

    /**
     * 显示取消分享状态
     */
    public void showMultiMonitorCancelStatus() {
        // Changes only the overlay; a playing stream is not stopped here.
        mMonitorStatusView.setMonitorStatus(MultiMonitorStatusView.MultiMonitorStatus.DELETE_SHARE, 0);
    }

    /**
     * Null until analysisBundle has run on surface creation.
     */
    public String getDeviceId() {
        return mDeviceId;
    }

    /**
     * Releases and unregisters the player and drops the reference; the Surface object itself is
     * left alone.
     */
    private void releaseSurface() {
        LogUtils.i(TAG, "releaseSurface");
        if (mCallPlayer != null) {
            mCallPlayer.release();
            if (mCallPlayer.getPlayerInfo() != null) {
                GwCallManager.getInstance().removeMultiPlayer(mCallPlayer.getPlayerInfo().getDevId());
            }
            mCallPlayer = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        LogUtils.i(TAG, "onDestroyView");
        // Releases the player and cancels the pending close-all and auth subscriptions before
        // EventBus unregisters, so no callback runs against the unbound views.
        releaseSurface();
        // After this the bound views are null, which the player state listener checks before
        // touching the overlay.
        mUnBinder.unbind();
        if (mCloseAllStateDisp != null && !mCloseAllStateDisp.isDisposed()) {
            mCloseAllStateDisp.dispose();
        }
        if (mAuthDisp != null && !mAuthDisp.isDisposed()) {
            mAuthDisp.dispose();
        }
        EventBus.getDefault().unregister(this);
    }
}
