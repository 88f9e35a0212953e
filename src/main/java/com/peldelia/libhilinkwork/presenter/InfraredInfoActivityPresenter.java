/*
 * Shows and changes a device's infrared mode. initData takes the starting mode and a full-color
 * status from intent extras and registers with EventBus. setDeviceInfraredMode sends the new mode
 * and waits for the reply that matches its request ID. On success it updates the view and posts a
 * FrameFlipEvent. onRecieveInfraredMode applies every FrameFlipEvent, this presenter's own
 * included, until onPresenterDestroy unregisters.
 */
package com.peldelia.libhilinkwork.presenter;

import android.content.Context;
import android.content.Intent;

import com.callavex.http.DHSubscriberListener;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.contract.InfraredInfoActivityContract;
import com.peldelia.libhilinkwork.entity.DeviceSettings;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.eventbus.action.FrameFlipEvent;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.message.p2p.MessageSenter;
import com.peldelia.libhilinkwork.message.p2p.RemoteMsgData;
import com.peldelia.libhilinkwork.utils.P2PSettingRxObservable;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InfraredInfoActivityPresenter extends BaseActivityPresenter implements InfraredInfoActivityContract.ContentPresenter{

    /**
     * Public mode codes 0 to 3; this presenter passes modes through without comparing them against
     * these.
     */
    public final static int NIGHT_VERSION_AUTO_SWITCH = 0;
    public final static int NIGHT_VERSION_ALWAYS = 1;
    public final static int ALWAYS_COLOR_OR_AI_COLOR = 2;
    public final static int MULTICOLOR_MODE_IN_ALL_DAY_WITH_WHITE_LIGHT = 3;

    private int currentInfraredMode;
    private int fullColorStatus;
    InfraredInfoActivityContract.ContentView mContentView;
    Context                                  mContext;
    public InfraredInfoActivityPresenter(Context context, InfraredInfoActivityContract.ContentView contentView){
        this.mContentView = contentView;
        this.mContext = context;
    }

    @Override
    public void initData(Intent intent) {
        EventBus.getDefault().register(this);
        // Missing extras default to mode 0 and full-color status 2.
        currentInfraredMode = intent.getIntExtra("infraredmode", 0);
        fullColorStatus = intent.getIntExtra("fullcolor", 2);
        mContentView.setInfraredMode(currentInfraredMode);
    }

    @Override
    public void onLoadingTime() {
        mContentView.closeLoadingDialog();
        mContentView.showShortToast(R.string.device_setting_failure);
    }

    @Override
    public void setDeviceInfraredMode(final int mode) {

        HiLinkDeviceInfo deviceInfo = null;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }

        int pid = MessageSenter.getInstance().setInfraredMode(deviceInfo.getUid(),mode);

        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
            @Override
            public void onStart(Disposable d) {
                // The dialog opens with 10000 when the subscription starts, and both onNext and
                // onError close it.
                mContentView.showLoadingDialog(10000);
            }

            @Override
            public void onNext(RemoteMsgData s) {
                mContentView.closeLoadingDialog();
                DeviceSettings deviceSettings = new DeviceSettings(s.getData());
                if(s.getRetCode() == 0) {
                    mContentView.showShortToast(R.string.device_setting_successful);
                    currentInfraredMode = mode;
                    mContentView.setInfraredMode(currentInfraredMode);
                    // This post also reaches this presenter's own handler because it is
                    // registered; the handler then sets the mode and the full-color status from
                    // the event.
                    EventBus.getDefault().post(new FrameFlipEvent(currentInfraredMode));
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


        }, pid);
    }

    @Subscribe
    public void onRecieveInfraredMode(FrameFlipEvent event) {
        if(event == null) {
            return;
        }

        currentInfraredMode = event.getCurrentInfraredMode();
        fullColorStatus = event.getFullColorStatus();
        mContentView.setInfraredMode(currentInfraredMode);
    }

    @Override
    public void onPresenterDestroy() {
        EventBus.getDefault().unregister(this);
    }
}
