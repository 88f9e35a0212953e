/*
 * Shows a settings screen with one switch for a device's indicator (guide) light, reading the
 * light's state when opened and toggling it on each click. The Device arrives as a serialized
 * intent extra. Battery models go through the HTTP server API, while other models exchange P2P
 * messages whose replies arrive through P2PSettingRxObservable. Both the read and the write drive
 * the switch through updateUi: it shows 0 while a request is in flight, then 1 (on) or 2 (off).
 * Showing 0 also makes later clicks no-ops until a result arrives.
 */
package com.peldelia.doorbell.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.callavex.http.DeviceAttrManager;
import com.google.gson.JsonObject;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.entity.DeviceSettings;
import com.peldelia.doorbell.entity.httpresult.IpcGuideLightResult;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.message.p2p.MessageSenter;
import com.peldelia.doorbell.message.p2p.RemoteMsgData;
import com.peldelia.doorbell.utils.DeviceUtils;
import com.peldelia.doorbell.utils.HttpErrorCode;
import com.peldelia.doorbell.utils.P2PSettingRxObservable;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.settings.SwitchSettingView;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

public class IndicatorLightActivity extends BaseActivity {
    private static final String TAG = "IndicatorLightActivity";
    private SwitchSettingView svIndicatorLight;
    private Device mDevice;

    /**
     * Every click on the switch row tries a toggle; setIndicatorLight decides whether one is
     * actually sent.
     */
    private final View.OnClickListener clickListener = view -> setIndicatorLight();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_indicator_light;
    }

    @Override
    protected void initView() {
        svIndicatorLight = findViewById(R.id.rl_indicator_light);
        svIndicatorLight.setOnClickListener(clickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.indicator_light);
        // The extra key must be "Device". Without it the screen finishes before any request, since
        // both request methods dereference mDevice.
        mDevice = ((Device) getIntent().getSerializableExtra("Device"));
        if (mDevice == null) {
            finish();
            return;
        }
        getIndicatorLight();
    }

    /**
     * 设置导航灯
     */
    private void setIndicatorLight() {
        // The guard also fires when the switch shows 0, meaning a read or write is still pending,
        // so overlapping requests are not sent.
        if (TextUtils.isEmpty(mDevice.getFdeviceid()) || svIndicatorLight.getSwitchState() == 0) {
            return;
        }
        int currentSwitchState = svIndicatorLight.getSwitchState();
        // The UI uses 1/2 while the device value is 1/0. For example, a UI state of 1 (on) sends
        // 0, and a UI state of 2 (off) sends 1.
        int newSwitchState = currentSwitchState == 1 ? 0 : 1;

        // 带电池的设备通过服务器接口设置
        if (DeviceUtils.isDeviceWithBattery(mDevice.getFmodel())) {
            DeviceAttrManager.setGuideLightOnSwitch(mDevice.getFdeviceid(), newSwitchState, new DHSubscriberListener<DHBaseResult>() {

                @Override
                public void onStart(Disposable d) {
                    // The switch shows 0 from the start of the request until onNext or onError
                    // replaces it.
                    updateUi(0);
                }

                @Override
                public void onNext(DHBaseResult result) {
                    if ("0".equals(result.getCode())) {
                        LogUtils.i(TAG, "set guide light success");
                        // After the server accepts the change, the new 0/1 value is also sent to
                        // the device over P2P. Its reply is not awaited here.
                        updateUi(newSwitchState == 1 ? 1 : 2);
                        MessageSenter.getInstance().setIndicatorLight(mDevice.getFdeviceid(), newSwitchState);
                    } else {
                        // On a non-zero result code, the switch returns to the state it showed
                        // before the click, and a toast shows the text mapped from that code.
                        updateUi(currentSwitchState == 0 ? 2 : currentSwitchState);
                        T.showShort(mContext, HttpErrorCode.getHttpErrorText(mContext,result.getCode()));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    updateUi(currentSwitchState == 0 ? 2 : currentSwitchState);
                    T.showShort(mContext, R.string.operation_failure);
                    LogUtils.e(TAG, "set guide light Error:" + e.toString());
                }
            }, true);
        } else {
            // 其他设备通过P2P消息设置
            int flowId = MessageSenter.getInstance().setIndicatorLight(mDevice.getFdeviceid(), newSwitchState);
            // The flowId returned by the send is given to toSubscribe together with the listener
            // that handles the reply.
            P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
                @Override
                public void onStart(Disposable d) {
                    updateUi(0);
                }

                @Override
                public void onNext(RemoteMsgData result) {
                    DeviceSettings deviceSettings = new DeviceSettings(result.getData());
                    // Success needs both a zero retCode and a passing check on the DeviceSettings
                    // parsed from the reply data. Otherwise the previous state is restored.
                    if (result.getRetCode() == 0 && deviceSettings.isDataInvalid()) {
                        updateUi(newSwitchState == 1 ? 1 : 2);
                    } else {
                        updateUi(currentSwitchState);
                        T.showShort(mContext, R.string.operation_failure);
                        LogUtils.e(TAG, "set guide light failure:" + result.getRetCode());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    updateUi(currentSwitchState);
                    T.showShort(mContext, R.string.operation_failure);
                    LogUtils.e(TAG, "set guide light error:" + e.getMessage());
                }
            }, flowId);
        }
    }

    /**
     * 获取导航灯
     */
    private void getIndicatorLight() {
        // With no device id, nothing is requested, and the switch keeps whatever state the layout
        // gives it.
        if (TextUtils.isEmpty(mDevice.getFdeviceid())) {
            return;
        }

        // 带电池的设备通过服务器接口获取
        if (DeviceUtils.isDeviceWithBattery(mDevice.getFmodel())) {
            DHSender.getInstance().getIpcGuideLightOnSwitch(mDevice.getFdeviceid(), new DHSubscriberListener<JsonObject>() {

                @Override
                public void onStart(Disposable d) {
                    updateUi(0);
                }

                @Override
                public void onNext(JsonObject object) {
                    // The raw JSON is serialized to a string and mapped onto IpcGuideLightResult
                    // before its code is checked.
                    IpcGuideLightResult result = Utils.JsonToEntity(object.toString(), IpcGuideLightResult.class);
                    if ("0".equals(result.getCode())) {
                        if (result.getData() != null) {
                            // Only a guideLightonSwitch of 1 shows on. Any other value, or a
                            // missing data object, shows off.
                            updateUi(result.getData().getGuideLightonSwitch() == 1 ? 1 : 2);
                        } else {
                            updateUi(2);
                        }
                    } else {
                        // A failed read shows off (2) rather than leaving the switch at 0, so the
                        // user can still click it.
                        updateUi(2);
                        T.showLong(mContext, HttpErrorCode.getHttpErrorText(mContext,result.getCode()));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    updateUi(2);
                    LogUtils.e(TAG, "get guide light error:" + e.getMessage());
                }
            }, true);
        } else {
            // 其他设备通过P2P消息获取
            int flowId = MessageSenter.getInstance().getIndicatorLight(mDevice.getFdeviceid());
            P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
                @Override
                public void onStart(Disposable d) {
                    updateUi(0);
                }

                @Override
                public void onNext(RemoteMsgData result) {
                    DeviceSettings deviceSettings = new DeviceSettings(result.getData());
                    if (result.getRetCode() == 0 && deviceSettings.isDataInvalid()) {
                        // Only an LED status of 1 shows on. Every other value shows off, as do a
                        // failed check and a P2P error.
                        updateUi(deviceSettings.getLedStatus() == 1 ? 1 : 2);
                    } else {
                        updateUi(2);
                        LogUtils.i(TAG, "get guide light failure:" + result.getRetCode());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    updateUi(2);
                    LogUtils.e(TAG, "get guide light error:" + e.getMessage());
                }
            }, flowId);
        }

    }

    /**
     * 根据状态设置是否可点击和点击状态
     * @param newState 1:开启， 2:关闭, 0: 不可点击
     */
    private void updateUi(int newState) {
        // The view is disabled while its state changes and enabled again afterwards. Clicks are
        // held back by state 0 through the guard in setIndicatorLight, not by the enabled flag.
        svIndicatorLight.setEnabled(false);
        svIndicatorLight.setSwitchState(newState);
        svIndicatorLight.setEnabled(true);
    }

    @Override
    protected int getActivityInfo_2() {
        // Identifies this screen to BaseActivity with the indicator-light activity constant.
        return Constants.ActivityInfo.ACTIVITY_INDICATOR_LIGHT;
    }
}
