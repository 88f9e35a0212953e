/*
 * Sends device settings requests through MessageSenter and waits for replies on
 * P2PSettingRxObservable, keyed by the message id each send returns. getDeviceInfo hands its reply
 * to the caller's listener, and setDeviceTime only logs its reply. getDeviceRemainPower copies the
 * battery figures into the current device and notifies the portrait view. setDevice must run
 * before a battery reply arrives, because that handler writes into mDevice without a null check.
 */
package com.peldelia.doorbell.presenter;

import android.content.Context;

import com.callavex.http.DHSubscriberListener;
import com.peldelia.doorbell.contract.StandaloneModeContract;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.entity.DeviceRemainPower;
import com.peldelia.doorbell.entity.DeviceSettings;
import com.peldelia.doorbell.message.p2p.MessageSenter;
import com.peldelia.doorbell.message.p2p.RemoteMsgData;
import com.peldelia.doorbell.utils.P2PSettingRxObservable;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.TimeZone;

public class StandaloneModePresenter implements StandaloneModeContract.Presenter {

    private static final String TAG = StandaloneModePresenter.class.getSimpleName();

    private StandaloneModeContract.View mActivityView;
    private StandaloneModeContract.View mPortView;
    private StandaloneModeContract.View mLandView;
    private Context mContext;
    private Device mDevice;

    public StandaloneModePresenter(StandaloneModeContract.View view, Context context) {
        this.mContext = context;
        this.mActivityView = view;
    }

    @Override
    public void setActivityView(StandaloneModeContract.View view) {
        mActivityView = view;
    }

    @Override
    public void setPortView(StandaloneModeContract.View view) {
        mPortView = view;
    }

    @Override
    public void setLandView(StandaloneModeContract.View view) {
        mLandView = view;
    }

    @Override
    public void setDevice(Device device) {
        this.mDevice = device;
    }

    @Override
    public void getDeviceInfo(DHSubscriberListener<RemoteMsgData> listener) {
        // The returned id is passed to toSubscribe together with the caller's listener.
        int msgId = MessageSenter.getInstance().getDeviceInfo("1");
        LogUtils.i(TAG, "getDeviceInfo, msgId:" + msgId);
        P2PSettingRxObservable.getInstance().toSubscribe(listener, msgId);
    }

    @Override
    public void setDeviceTime() {
        // Current Unix time in whole seconds, narrowed to int.
        int time = (int) (System.currentTimeMillis() / 1000);
        // raw time zone offset in seconds
        int zoneOffset = TimeZone.getDefault().getRawOffset()/1000;
        // getRawOffset excludes daylight saving: UTC+8 gives 28800000 ms, so 28800 s is sent, and
        // the daylight start is always sent as 0.
        int dstBegin = 0;
        int msgId = MessageSenter.getInstance().setDeviceTimeAllAttr("1", zoneOffset, dstBegin, time);

        // The reply is only logged, so callers receive no success or failure result.
        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
            @Override
            public void onNext(RemoteMsgData remoteMsgData) {
                LogUtils.e(TAG, "setDeviceTime success remoteMsgData:"+Arrays.toString(remoteMsgData.getData()));
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "setDeviceTime error:"+e.toString());
            }

            @Override
            public void onStart(Disposable d) {

            }
        }, msgId);
    }

    @Override
    public void getDeviceRemainPower() {
        LogUtils.i(TAG, "getDeviceRemainPower start");
        int msgId = MessageSenter.getInstance().getDeviceRemainingBatteryPower("1");

        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
            @Override
            public void onNext(RemoteMsgData remoteMsgData) {
                LogUtils.e(TAG, "getDeviceRemainPower remoteMsgData:"+Arrays.toString(remoteMsgData.getData()));
                // Parses the raw reply bytes through DeviceSettings and reads the battery section
                // from it.
                DeviceSettings deviceSettings = new DeviceSettings(remoteMsgData.getData());
                DeviceRemainPower deviceRemainPower = deviceSettings.getDeviceRemainPower();
                mDevice.setPowerState(deviceRemainPower.getPowerType());
                // The percentage is narrowed with an int cast before it is stored.
                mDevice.setFetotal((int) deviceRemainPower.getPowerPercent());
                mDevice.setPowerFull(deviceRemainPower.getPowerFull());
                LogUtils.i(TAG, "getDeviceRemainPower "+deviceRemainPower.toString());
                // Only the portrait view is notified; the landscape and activity views are not
                // told here.
                if (mPortView != null) {
                    mPortView.onDeviceBatteryChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "getDeviceRemainPower error:"+e.toString());
            }

            @Override
            public void onStart(Disposable d) {

            }
        }, msgId);
    }

    /**
     * Left empty because none of the subscriptions made here keep their Disposable, so there is
     * nothing to cancel.
     */
    @Override
    public void release() {

    }
}
