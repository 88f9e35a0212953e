/*
 * Drives a device-settings screen for the current device. Each action looks up the device through
 * FList and sends one request through MessageSenter. It then subscribes to P2PSettingRxObservable
 * with the returned request ID, so the reply to that request reaches an anonymous listener.
 * Listeners turn the reply's return code into view updates: 0 is success, and any other code or an
 * error is shown as failure. getFrameHomeAttr, run by initData, loads the flip status and infrared
 * mode that the view and later calls use. Every action returns quietly, printing only a stack
 * trace, when FList reports no valid device.
 */
package com.peldelia.libhilinkwork.presenter;

import android.content.Context;

import com.callavex.http.DHSubscriberListener;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.contract.FrameActivityContract;
import com.peldelia.libhilinkwork.entity.DeviceSettings;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.message.p2p.MessageSenter;
import com.peldelia.libhilinkwork.message.p2p.RemoteMsgData;
import com.peldelia.libhilinkwork.utils.P2PSettingRxObservable;
import com.peldelia.libhilinkwork.widget.SwitchView;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

public class FrameActivityPresenter extends BaseActivityPresenter implements FrameActivityContract.ContentPresenter{

    private final String TAG = "FrameActivityPresenter";
    FrameActivityContract.ContentView mContentView;
    Context                           mContext;
    /**
     * Last flip value the device reported; both the load reply and the switch reply write it.
     */
    private int frameFlipStatus;
    /**
     * Minimum gap in milliseconds between two accepted PTZ self-check commands, measured against
     * System.currentTimeMillis.
     */
    private final int SAME_CMD_SEND_TIME_INTERVAL = 300;
    /**
     * Infrared mode last confirmed by the device; it starts at 0, so a failed first load still
     * shows mode 0.
     */
    private int currentInfraredMode = 0;
    /**
     * Time of the last accepted self-check; the initial 0 lets the first call through.
     */
    private long lastSendCheckSelfCMDTime     = 0;

    public FrameActivityPresenter(Context context, FrameActivityContract.ContentView contentView){
        this.mContentView = contentView;
        this.mContext = context;
    }


    @Override
    public void initData() {
       getFrameHomeAttr();
    }

    @Override
    public void getFrameHomeAttr() {
        HiLinkDeviceInfo deviceInfo = null;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }

        // The returned request ID ties the subscription below to the reply for this one request.
        int requestID = MessageSenter.getInstance().getFrameHomeAttr(deviceInfo.getUid());

        // This load passes 8000 and true to toSubscribe besides the request ID, while the other
        // calls here pass the ID alone.
        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
            @Override
            public void onStart(Disposable d) {
                LogUtils.e(TAG, "-----getFrameHomeAttrdevice start---------");
            }

            @Override
            public void onNext(RemoteMsgData msgData) {
                DeviceSettings deviceSettings = new DeviceSettings(msgData.getData());
                // DeviceSettings is parsed before the code check so the reply can be logged on
                // either branch.
                if(msgData.getRetCode() == 0) {
                    currentInfraredMode = deviceSettings.getInfraredModel();
                    frameFlipStatus = deviceSettings.getFpicinversion();
                    // The switch is set from the value the device reports, not from a local guess,
                    // so the view shows the device's actual state.
                    mContentView.setFrameSwitchStatus(SwitchView.SwitchViewStatus.getStatus(frameFlipStatus));
                } else {
                    LogUtils.e(TAG, "getFrameHomeAttrdevice info failure:" + msgData.getRetCode());
                    mContentView.setFrameSwitchStatus(SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE);
                }
                // Runs on both branches; on failure it sends the previously stored mode, so the
                // view still gets a value.
                mContentView.setInfraredMode(currentInfraredMode);
                LogUtils.e(TAG, "getFrameHomeAttr device info:" + deviceSettings.toString());

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "getFrameHomeAttrdevice device info error:" + LogUtils.getIpPrivateMsg(e.getMessage()));
                mContentView.setFrameSwitchStatus(SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE);
                // An error leaves both fields unchanged, so the view gets the last known infrared
                // mode.
                mContentView.setInfraredMode(currentInfraredMode);
            }
        }, requestID, 8000, true);
    }

    @Override
    public void switchFrameFlip(final int lastStatus, final int newStatus) {
        // The switch shows loading until the reply or error sets it to a real state.
        mContentView.setFrameSwitchStatus(SwitchView.SwitchViewStatus.SWITCH_LOADING);
        HiLinkDeviceInfo deviceInfo = null;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }

        int requestID = MessageSenter.getInstance().setVideoFrameFlipStatus(deviceInfo.getUid(), newStatus);

        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {

            @Override
            public void onStart(Disposable d) {
                LogUtils.e(TAG, "------switchFrameFlip start------");
            }

            @Override
            public void onNext(RemoteMsgData msgData) {
                DeviceSettings deviceSettings = new DeviceSettings(msgData.getData());
                if(msgData.getRetCode() == 0) {
                    frameFlipStatus = deviceSettings.getFpicinversion();
                    // The view shows the requested newStatus, while the field takes the value the
                    // device reported back.
                    mContentView.setFrameSwitchStatus(SwitchView.SwitchViewStatus.getStatus(newStatus));
                    mContentView.showShortToast(R.string.device_setting_successful);
                } else {
                    // On a non-zero code the switch returns to lastStatus, the value before the
                    // user's change; for example, a failed toggle from 0 to 1 shows 0 again.
                    mContentView.setFrameSwitchStatus(SwitchView.SwitchViewStatus.getStatus(lastStatus));
                    mContentView.showShortToast(R.string.device_setting_failure);
                    LogUtils.e(TAG, "switchFrameFlip failure:" + msgData.getRetCode());
                }

                LogUtils.e(TAG, "get device info:" + deviceSettings.toString());
            }

            @Override
            public void onError(Throwable e) {
                mContentView.setFrameSwitchStatus(SwitchView.SwitchViewStatus.getStatus(lastStatus));
                mContentView.showShortToast(R.string.device_setting_failure);
                LogUtils.e(TAG, "switchFrameFlip error:" + LogUtils.getIpPrivateMsg(e.getMessage()));
            }
        }, requestID);

    }

    @Override
    public void onLoadingTime() {
        mContentView.closeLoadingDialog();
        mContentView.showShortToast(R.string.device_setting_failure);
    }

    @Override
    public void setDeviceInfraredMode(final int mode) {
        LogUtils.i(TAG,"setDeviceInfraredMode currentInfraredMode:" + currentInfraredMode + "; newMode:" + mode);

        HiLinkDeviceInfo deviceInfo = null;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }

        int requestID = MessageSenter.getInstance().setInfraredMode(deviceInfo.getUid(),mode);

        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
            @Override
            public void onStart(Disposable d) {
                // The dialog is opened with 10000, and both onNext and onError close it.
                mContentView.showLoadingDialog(10000);
            }

            @Override
            public void onNext(RemoteMsgData msgData) {
                mContentView.closeLoadingDialog();
                DeviceSettings deviceSettings = new DeviceSettings(msgData.getData());
                if(msgData.getRetCode() == 0) {
                    mContentView.showShortToast(R.string.device_setting_successful);
                    // The stored mode changes only on success, so a failed request keeps the
                    // previous mode for the view and for the log line at the next call.
                    currentInfraredMode = mode;
                    mContentView.setInfraredMode(currentInfraredMode);
                } else {
                    mContentView.showShortToast(R.string.device_setting_failure);
                }
                LogUtils.i(TAG, "get device info:" + deviceSettings.toString());
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "get device info:" + LogUtils.getIpPrivateMsg(e.getMessage()));
                mContentView.closeLoadingDialog();
                mContentView.showShortToast(R.string.device_setting_failure);
            }
        }, requestID);
    }

    @Override
    public void destroyPresentor() {
    }

    @Override
    public void devicePTZCheckedSelf() {
        long currentTime = System.currentTimeMillis();
        // Throttle example: with the last accepted call at 1000 ms, a call at 1200 ms (gap 200) is
        // dropped, while one at 1300 ms (gap 300, not below 300) is sent.
        if(currentTime - lastSendCheckSelfCMDTime < SAME_CMD_SEND_TIME_INTERVAL) {
            return;
        }
        // The time is recorded before the device lookup, so a call that then finds no device still
        // starts a new 300 ms window.
        lastSendCheckSelfCMDTime = currentTime;


        HiLinkDeviceInfo deviceInfo = null;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }

        int requestID = MessageSenter.getInstance().setPTZCheckSelf(deviceInfo.getUid());

        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
            @Override
            public void onStart(Disposable d) {
                LogUtils.e(TAG, "-----setPTZCheckSelf start------------");
            }

            @Override
            public void onNext(RemoteMsgData msgData) {
                DeviceSettings deviceSettings = new DeviceSettings(msgData.getData());
                LogUtils.e(TAG, "setPTZCheckSelf get device info:" + deviceSettings.toString());
                // The self-check reply is only reported as a toast; no field or switch state
                // changes.
                if(msgData.getRetCode() == 0) {
                    mContentView.showShortToast(R.string.device_setting_successful);
                } else {
                    mContentView.showShortToast(R.string.device_setting_failure);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "setPTZCheckSelf get device info:" + LogUtils.getIpPrivateMsg(e.getMessage()));
                mContentView.showShortToast(R.string.device_setting_failure);
            }
        }, requestID);
    }

}
