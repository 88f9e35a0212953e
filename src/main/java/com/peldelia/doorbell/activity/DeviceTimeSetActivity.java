/*
 * Shows and edits a doorbell device's time zone and daylight-saving setting. onCreate reads the
 * Device from the intent, then getDeviceTime fetches the current values, and taps go through
 * onViewClicked to setDeviceTimeZone or setSummerTime. Each request takes one of two paths chosen
 * by DeviceUtils.isDeviceWithBattery: battery models use DeviceAttrManager requests, and others
 * send a P2P message and wait for the reply matching its message id. Accepted values are written
 * into the shared mDevice, saved with DbUtil, and the rows are redrawn from it. Time zones are
 * stored as offsets in seconds and shown in hours.
 */
package com.peldelia.doorbell.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSubscriberListener;
import com.callavex.http.DeviceAttrManager;
import com.google.gson.JsonObject;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.entity.DeviceSettings;
import com.peldelia.doorbell.entity.httpresult.IpcTimeResult;
import com.peldelia.doorbell.greendao.service.DbUtil;
import com.peldelia.doorbell.message.p2p.MessageSenter;
import com.peldelia.doorbell.message.p2p.RemoteMsgData;
import com.peldelia.doorbell.utils.DeviceUtils;
import com.peldelia.doorbell.utils.HttpErrorCode;
import com.peldelia.doorbell.utils.P2PSettingRxObservable;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.dialog.ChooseTimeZoneDialog;
import com.peldelia.doorbell.widget.settings.JumpSettingView;
import com.peldelia.doorbell.widget.settings.SwitchSettingView;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.Locale;

/**
 * 描述：设备时间设置界面
 */
public class DeviceTimeSetActivity extends BaseActivity {

    /**
     * Log tag used by every LogUtils call in this screen.
     */
    private static final String TAG = "DeviceTimeSetActivity";

    @BindView(R.id.rl_device_time)
    JumpSettingView rlDeviceTime;

    @BindView(R.id.rl_device_time_zone)
    JumpSettingView rlDeviceTimeZone;

    @BindView(R.id.rl_device_summer_time)
    SwitchSettingView rlDeviceSummerTime;

    /**
     * The device being edited, taken from the intent; request callbacks change its time zone and
     * summer time and save it, so the rows always redraw from this object.
     */
    private Device mDevice;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_doorbell_time_set;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitle(R.string.time_setting);

        // The caller must put the Device under the key "Device"; without it the screen closes at
        // once, so later methods can use mDevice without null checks.
        mDevice = (Device) getIntent().getSerializableExtra("Device");

        if(mDevice==null) {
            LogUtils.e(TAG,"Device is null");
            finish();
            return;
        }

        // The function mask decides whether daylight saving can be set at all.
        if(!DeviceUtils.isSupportSummerTime(mDevice.getFfunctionmask())) {
            // 不支持 隐藏 夏令时设置项
            rlDeviceSummerTime.setVisibility(View.GONE);
        }

        // The first request runs as soon as the screen opens, so the rows show device values
        // rather than only the stored ones.
        getDeviceTime();
    }

    @Override
    protected int getActivityInfo_2() {
        return 36;
    }

    @OnClick({R.id.rl_device_time, R.id.rl_device_time_zone, R.id.rl_device_summer_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_device_time:
                break;
            case R.id.rl_device_time_zone:
                // The dialog starts at the stored zone converted to hours, for example 28800
                // seconds opens at 8.0, and the chosen hours are converted back to seconds before
                // sending.
                if(mDevice==null)
                    return;
                new ChooseTimeZoneDialog(mContext, timeZoneToDouble(mDevice.getFtimezone()), new ChooseTimeZoneDialog.ChooseTimeZoneLisener() {
                    @Override
                    public void chooseTimeZone(double timeZone) {
                        setDeviceTimeZone(doubleToIntTimeZone(timeZone));
                    }
                }).show();
                break;
            case R.id.rl_device_summer_time:
                // 开关状态 2 为关闭，点击后开启夏令时（3600 秒）；否则关闭
                int state = rlDeviceSummerTime.getSwitchState()==2? 3600:0;
                setSummerTime(state);
                break;
        }
    }

    /**
     * 设置设备时区
     */
    private void setDeviceTimeZone(final int timeZone) {
        // Without a device id no request can be addressed, so nothing is sent and the row keeps
        // its text.
        if(TextUtils.isEmpty(mDevice.getFdeviceid())) {
            LogUtils.e(TAG,"setDeviceTimeZone deviceid is null");
            return;
        }

        // Battery models take the new zone through DeviceAttrManager; the P2P message is sent only
        // after that call succeeds.
        if(DeviceUtils.isDeviceWithBattery(mDevice.getFmodel())) {
            // 门铃设置时区
            DeviceAttrManager.setDeviceTimeZone(mDevice.getFsort(), mDevice.getFdeviceid(), String.valueOf(timeZone), new DHSubscriberListener<DHBaseResult>() {
                @Override
                public void onStart(Disposable d) {
                    showWaitDialog();
                }

                @Override
                public void onNext(DHBaseResult result) {
                    dismissWaitDialog();
                    LogUtils.e(TAG,"setDeviceTimeZone code:" + result.getCode());
                    // Only code "0" counts as success; other codes leave mDevice unchanged and
                    // show the matching error text.
                    if(result.getCode().equals("0")) {
                        mDevice.setFtimezone(timeZone);
                        // 更新本地数据库
                        DbUtil.getDeviceService().update(mDevice);
                        // 发送给设备

                        MessageSenter.getInstance().setDeviceTimeZone(mDevice.getFdeviceid(), timeZone);
                    } else {
                        T.showShort(mContext, HttpErrorCode.getHttpErrorText(mContext, result.getCode()));
                    }
                    // Runs after both outcomes, so a failed change puts the row back to the old
                    // zone.
                    rlDeviceTimeZone.setContent(timeZoneToString(mDevice.getFtimezone()));
                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.e(TAG,"setDeviceTimeZone Error:"+e.getMessage());
                    dismissWaitDialog();
                    rlDeviceTimeZone.setContent(timeZoneToString(mDevice.getFtimezone()));
                }
            }, true);
        }
        else {
            // The returned message id lets P2PSettingRxObservable pass only the reply to this
            // message to the listener below.
            int msgId = MessageSenter.getInstance().setDeviceTimeZone(mDevice.getFdeviceid(), timeZone);
            P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
                @Override
                public void onStart(Disposable d) {
                    showWaitDialog();
                }

                @Override
                public void onNext(RemoteMsgData remoteMsgData) {
                    dismissWaitDialog();
                    // A reply of any kind counts as success here; the content of remoteMsgData is
                    // not checked.
                    mDevice.setFtimezone(timeZone);
                    // 更新本地数据库
                    DbUtil.getDeviceService().update(mDevice);
                    rlDeviceTimeZone.setContent(timeZoneToString(mDevice.getFtimezone()));
                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.e(TAG,"update IPC Time Attribute Error:" + e.getMessage());
                    dismissWaitDialog();
                    rlDeviceTimeZone.setContent(timeZoneToString(mDevice.getFtimezone()));
                    T.showShort(mContext, e.getMessage());
                }
            },msgId);
        }
    }

    /**
     * 获取设备时间
     */
    private void getDeviceTime() {
        LogUtils.e(TAG,"getDeviceTime");

        // With no device id, only the stored zone is shown and no request is made.
        if(TextUtils.isEmpty(mDevice.getFdeviceid())) {
            rlDeviceTimeZone.setContent(timeZoneToString(mDevice.getFtimezone()));
            return;
        }

        if(DeviceUtils.isDeviceWithBattery(mDevice.getFmodel())) {

            DeviceAttrManager.getDeviceTimeZone(mDevice.getFsort(), mDevice.getFdeviceid(), new DHSubscriberListener<JsonObject>() {
                @Override
                public void onStart(Disposable d) {
                    showWaitDialog();
                }
                @Override
                public void onNext(JsonObject jsonObject) {
                    dismissWaitDialog();
                    LogUtils.e(TAG,"get device time Attribute json:"+jsonObject.toString());
                    IpcTimeResult ipcTimeResult = Utils.JsonToEntity(jsonObject.toString(), IpcTimeResult.class);
                    if(ipcTimeResult.getCode().equals("0")) {
                        // A success with no data means the doorbell has no zone set yet, so the
                        // phone's offset is pushed to it.
                        if(ipcTimeResult.getData()==null) {
                            Calendar calendar = Calendar.getInstance(Locale.getDefault());
                            // ZONE_OFFSET is the raw offset in milliseconds, without daylight
                            // saving; UTC+8 gives 28800000, which becomes 28800 seconds after the
                            // division.
                            int offset = calendar.get(Calendar.ZONE_OFFSET);
                            // 门铃未设置过时区
                            setDeviceTimeZone(offset/1000);
                            updateSummerTimeSwitch();
                        } else {
                            LogUtils.e(TAG,"Ipc time zone:"+ipcTimeResult.getData().getFtimezone());
                            // 门铃设置过 更新本地数据库
                            mDevice.setFtimezone(ipcTimeResult.getData().getFtimezone());
                            mDevice.setFsummertime(ipcTimeResult.getData().getFdst());
                            DbUtil.getDeviceService().update(mDevice);
                            rlDeviceTimeZone.setContent(timeZoneToString(mDevice.getFtimezone()));
                            updateSummerTimeSwitch();
                        }
                    } else {
                        // On an error code the stored values stay on screen and the error text is
                        // shown for longer.
                        rlDeviceTimeZone.setContent(timeZoneToString(mDevice.getFtimezone()));
                        updateSummerTimeSwitch();
                        T.showLong(mContext, HttpErrorCode.getHttpErrorText(mContext, ipcTimeResult.getCode()));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.e(TAG,"get IPC Time Attribute Error:" + e.getMessage());
                    dismissWaitDialog();
                    rlDeviceTimeZone.setContent(timeZoneToString(mDevice.getFtimezone()));
                    updateSummerTimeSwitch();
                }
            }, true);

        } else {
            int msgId = MessageSenter.getInstance().getDeviceTime(mDevice.getFdeviceid());
            P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
                @Override
                public void onStart(Disposable d) {
                    showWaitDialog();
                    // Switch state 0 is held while waiting; each callback then sets 1 or 2 through
                    // updateSummerTimeSwitch.
                    rlDeviceSummerTime.setSwitchState(0);
                }

                @Override
                public void onNext(RemoteMsgData remoteMsgData) {
                    dismissWaitDialog();
                    DeviceSettings deviceSettings = new DeviceSettings(remoteMsgData.getData());
                    LogUtils.e(TAG,"getDeviceTime : " + deviceSettings.toString());
                    // 更新显示内容 到数据库
                    mDevice.setFtimezone(Integer.valueOf(deviceSettings.getFtimezone()));
                    mDevice.setFsummertime(deviceSettings.getFsummertime());
                    DbUtil.getDeviceService().update(mDevice);

                    updateTimeZoneText();
                    updateSummerTimeSwitch();
                }

                @Override
                public void onError(Throwable e) {
                    dismissWaitDialog();
                    LogUtils.e(TAG,"update Summer Time Attribute Error:" + e.getMessage());
                    // The failure branch only redraws the switch; the zone row keeps its earlier
                    // text.
                    updateSummerTimeSwitch();
                    T.showShort(mContext, e.getMessage());
                }
            }, msgId);
        }
    }

    /**
     * 设置夏令时
     */
    private void setSummerTime(final int summerTime) {
        LogUtils.e(TAG, "setSummerTime = " + summerTime);
        // Without a device id the switch is left as it was and nothing is sent.
        if (TextUtils.isEmpty(mDevice.getFdeviceid())) return;

        if (DeviceUtils.isDeviceWithBattery(mDevice.getFmodel())) {

            DeviceAttrManager.setDeviceDST(mDevice.getFsort(), mDevice.getFdeviceid(), String.valueOf(summerTime), new DHSubscriberListener<DHBaseResult>() {
                @Override
                public void onStart(Disposable d) {
                    // State 0 is shown until the answer arrives; every branch below restores 1 or
                    // 2 from mDevice.
                    rlDeviceSummerTime.setSwitchState(0);
                }

                @Override
                public void onNext(DHBaseResult dhBaseResult) {
                    // A code other than "0" keeps the old value, redraws the switch from it and
                    // shows the error text.
                    if(!"0".equals(dhBaseResult.getCode())) {
                        updateSummerTimeSwitch();
                        T.showShort(mContext, HttpErrorCode.getHttpErrorText(mContext, dhBaseResult.getCode()));
                        return;
                    }
                    LogUtils.e(TAG, "setSummerTime success");
                    mDevice.setFsummertime(summerTime);
                    // 更新本地数据库
                    DbUtil.getDeviceService().update(mDevice);
                    updateSummerTimeSwitch();
                    // 发送给设备
                    MessageSenter.getInstance().setDeviceSummerTime(mDevice.getFdeviceid(),summerTime);
                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.e(TAG, "setSummerTime Error:" + e.toString());
                    updateSummerTimeSwitch();
                    T.showShort(mContext, R.string.network_anomaly);
                }
            }, true);

        } else {
            // Non-battery devices get the value only through this P2P message, and the reply to
            // its id confirms it.
            int msgId = MessageSenter.getInstance().setDeviceSummerTime(mDevice.getFdeviceid(),summerTime);
            P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
                @Override
                public void onStart(Disposable d) {
                    rlDeviceSummerTime.setSwitchState(0);
                }

                @Override
                public void onNext(RemoteMsgData remoteMsgData) {
                    LogUtils.e(TAG, "setSummerTime success");
                    mDevice.setFsummertime(summerTime);
                    // 更新本地数据库
                    DbUtil.getDeviceService().update(mDevice);
                    updateSummerTimeSwitch();
                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.e(TAG, "setSummerTime Error:" + e.getMessage());
                    updateSummerTimeSwitch();
                    T.showShort(mContext, e.getMessage());
                }
            },msgId);
        }
    }

    /**
     * 更新夏令时显示效果
     */
    private void updateSummerTimeSwitch() {
        // Any positive offset counts as on and shows state 1; null or 0 shows state 2, which
        // onViewClicked reads as off.
        if(mDevice.getFsummertime()!=null && mDevice.getFsummertime()>0) {
            rlDeviceSummerTime.setSwitchState(1);
        }
        else {
            rlDeviceSummerTime.setSwitchState(2);
        }
    }

    /**
     * 更新 时区显示
     */
    private void updateTimeZoneText() {
        rlDeviceTimeZone.setContent(timeZoneToString(mDevice.getFtimezone()));
    }

    /**
     * 时区转显示文本
     */
    private String timeZoneToString(Integer timeZone) {
        // A device with no stored zone is shown as "UTC+0".
        if(timeZone==null) {
            return "UTC+0";
        }
        // Seconds become hours, for example 19800 becomes 5.5 and -18000 becomes -5.0.
        return doubleTimeZoneToString(timeZone/60.0/60.0);
    }

    private double timeZoneToDouble(Integer timeZone) {
        if(timeZone==null) {
            return 0;
        }
        return timeZone/60.0/60.0;
    }

    /**
     * doubleTimeZone转显示文本
     */
    private String doubleTimeZoneToString(double timeZone) {
        // String.valueOf of a double has a decimal point for finite values, so the split normally
        // gives two parts.
        String text = String.valueOf(timeZone);
        String[] strings = text.split("\\.");
        if(strings.length>1) {
            // 有小数点
            if(!strings[1].equals("5")) {
                if(timeZone>=0) {
                    return "UTC+"+(int)timeZone;
                } else {
                    // The space stands in for the plus sign because the negative number already
                    // prints its own minus, for example -5.0 gives "UTC -5".
                    return "UTC " + (int) timeZone;
                }
            }
            if(timeZone>=0) {
                // Half-hour zones keep the fraction, for example 5.5 gives "UTC+5.5" and -3.5
                // gives "UTC -3.5".
                return "UTC+"+timeZone;
            } else {
                return "UTC " + timeZone;
            }
        }
        // Text without a decimal point is returned as it is, with no "UTC" prefix.
        return text;
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen with finish() alone, skipping the default back handling.
        finish();
    }

    /**
     * Hours become whole seconds, for example 5.5 gives 19800; the cast drops any smaller fraction
     * toward zero.
     */
    private int doubleToIntTimeZone(double timeZone) {
        return (int)(timeZone*60*60);
    }
}
