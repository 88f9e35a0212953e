/*
 * Shows a device's extra settings screen and keeps each row in step with the device over the P2P
 * settings channel. Each remote action looks up the current device, sends one command through
 * MessageSenter to get a command id, then subscribes to P2PSettingRxObservable with that id so the
 * listener's onStart, onNext and onError drive the row. initView asks for the LED and time zone
 * attributes and for the close-all state. Clicks on a switch row either retry a failed load or
 * send the flipped value. Time zones travel as whole seconds and are chosen and shown as
 * fractional hours.
 */
package com.peldelia.libhilinkwork.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.callavex.http.DHSubscriberListener;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.R2;
import com.peldelia.libhilinkwork.base.BaseActivity;
import com.peldelia.libhilinkwork.entity.DeviceSettings;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.message.p2p.MessageSenter;
import com.peldelia.libhilinkwork.message.p2p.RemoteMsgData;
import com.peldelia.libhilinkwork.utils.P2PSettingRxObservable;
import com.peldelia.libhilinkwork.utils.T;
import com.peldelia.libhilinkwork.widget.ChooseTimeZoneDialog;
import com.peldelia.libhilinkwork.widget.SwitchView;
import com.peldelia.libhilinkwork.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.libhilinkwork.widget.dialog.LedDialog;
import com.peldelia.libhilinkwork.widget.settings.JumpSettingView;
import com.peldelia.libhilinkwork.widget.settings.SwitchSettingView;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MoreSettingsActivity extends BaseActivity {

    private static final String TAG = "MoreSettingsActivity";

    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.rl_time_zone)
    JumpSettingView rlTimeZone;
    @BindView(R2.id.rl_device_self_test)
    JumpSettingView rlDeviceSelfTest;
    @BindView(R2.id.rl_storage)
    JumpSettingView rlStorage;
    @BindView(R2.id.rl_turn_on)
    SwitchSettingView rlTurnOn;
    @BindView(R2.id.rl_led)
    SwitchSettingView rlLed;

    /**
     * Minimum gap in milliseconds between two self-test commands, checked against
     * System.currentTimeMillis in devicePTZCheckedSelf.
     */
    private final int SAME_CMD_SEND_TIME_INTERVAL = 300;
    private ChooseTimeZoneDialog mChooseTimeZoneDialog;

    /**
     * Receives the Disposable passed to onStart by the LED, attribute and close-all subscriptions.
     */
    private List<Disposable> disposableList;
    /**
     * Device time zone as a whole-second offset in decimal text; the default 28800 reads as 28800
     * / 3600 = 8.0 hours. It is replaced by the intent extra, by getSettingHomeAttr and after a
     * successful time zone change.
     */
    private String mDeviceTimeZone="28800";
    /**
     * Self-test confirmation dialog, created on first use and reused afterwards.
     */
    private ConfirmOrCancelDialog mPtzDialog;
    /**
     * Time of the last self-test send in milliseconds; starting at 0 lets the first call through.
     */
    private long mLastSendCheckSelfCMDTime = 0L;

    @Override
    protected int setLayoutId() {
        return R.layout.plugin_activity_more_settings;
    }

    @Override
    protected void initView() {
        // Binding must come first, since every row field used below is null until then.
        ButterKnife.bind(this);
        // Created before the first request below, because the subscription listeners add to this
        // list in their onStart.
        disposableList = new ArrayList<>();
        rlLed.setAllOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLedDialog();
            }
        });
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_shuoming);
        if (drawable != null) {
            // 设置图片的大小
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            rlLed.setTitleDrawable(null,null, drawable,null);
        }
        // Asks the device for its LED state and time zone; the reply arrives later, so the intent
        // extra below is shown first.
        getSettingHomeAttr();
        // An empty or absent extra keeps the current value, so the row shows the 8-hour default
        // until something else sets it.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("DeviceTime"))){
            mDeviceTimeZone = getIntent().getStringExtra("DeviceTime");
        }

        LogUtils.i(TAG,"initView DeviceTime = " + mDeviceTimeZone);

        // This is the String overload, which only redraws the row and sends nothing to the device.
        setDeviceTimeZone(mDeviceTimeZone);
        // Loads the close-all switch; on error the switch goes to load failure and a later tap
        // retries.
        getCloseAllState();
    }

    /**
     * Receives clicks from all six bound rows through the generated binding and branches on the
     * view id.
     */
    @OnClick({R2.id.iv_back, R2.id.rl_time_zone, R2.id.rl_device_self_test, R2.id.rl_storage, R2.id.rl_led, R2.id.rl_turn_on})
    public void onViewClicked(View view) {
        int id = view.getId();

        if (id == R.id.iv_back) {
            finish();

        } else if (id == R.id.rl_time_zone) {
            showChooseTimeZoneDialog(mDeviceTimeZone);

        } else if (id == R.id.rl_device_self_test) {
            showPTZDialog();

        } else if (id == R.id.rl_storage) {
            startActivity(new Intent(this, VideoSetActivity.class));

        } else if (id == R.id.rl_led) {
            onLedSwitchClick();

        } else if (id == R.id.rl_turn_on) {
            turnOnClicked();

        }
    }

    /**
     * Opens the time zone picker at the current offset, converting seconds to hours, e.g. "19800"
     * gives 19800 / 3600.0 = 5.5. It returns on an empty value or while the dialog is already up,
     * so repeated taps never stack dialogs. A non-numeric value makes Integer.valueOf throw
     * NumberFormatException.
     */
    private void showChooseTimeZoneDialog(String seconds) {
        if (TextUtils.isEmpty(seconds))
            return;
        if (mChooseTimeZoneDialog != null && mChooseTimeZoneDialog.isShowing())
            return;
        double timeZoneStr = Integer.valueOf(seconds) / 3600.0d;
        // The chosen hours go to the double overload, which sends them to the device; the row
        // changes only once the device accepts.
        mChooseTimeZoneDialog = new ChooseTimeZoneDialog(mContext, timeZoneStr, new ChooseTimeZoneDialog.ChooseTimeZoneLisener() {
            @Override
            public void chooseTimeZone(double timeZone) {
                setDeviceTimeZone(timeZone);
            }
        });
        mChooseTimeZoneDialog.showDialg();
    }

    /**
     * Toggles the close-all switch. A tap while loading is ignored, and a tap after a failed load
     * shows loading and asks the device again instead of sending a change.
     */
    private void turnOnClicked() {
        if (SwitchView.SwitchViewStatus.SWITCH_LOADING == rlTurnOn.getSwitchState())
            return;
        if (SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE == rlTurnOn.getSwitchState()) {
            rlTurnOn.setSwitchState(SwitchView.SwitchViewStatus.SWITCH_LOADING);
            getCloseAllState();
        } else {
            // Old and new values are captured as final ints so the callbacks below can restore or
            // apply them; any state other than ON flips to ON.
            final int oldState = rlTurnOn.getSwitchState().switchStatus;
            final int newState = SwitchView.SwitchViewStatus.SWITCH_ON == rlTurnOn.getSwitchState() ?
                    SwitchView.SwitchViewStatus.SWITCH_OFF.switchStatus : SwitchView.SwitchViewStatus.SWITCH_ON.switchStatus;
            boolean isOn = (newState == SwitchView.SwitchViewStatus.SWITCH_ON.switchStatus);
            turnOn(isOn, new DHSubscriberListener<RemoteMsgData>() {
                @Override
                public void onStart(Disposable disposable) {
                    rlTurnOn.setSwitchState(SwitchView.SwitchViewStatus.SWITCH_LOADING);
                }

                @Override
                public void onNext(RemoteMsgData setMsgDeviceFlipScreenStatusRetData) {
                    LogUtils.e(TAG, "turnOnClicked " + setMsgDeviceFlipScreenStatusRetData.toString());
                    // Applies the new state on any reply, without looking at the return code.
                    setTurnOnState(newState);
                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.e(TAG, "turnOnClicked " + LogUtils.getIpPrivateMsg(e.getMessage()));
                    // Restores the state shown before the tap, which also replaces the loading
                    // state set in onStart.
                    setTurnOnState(oldState);
                }
            });
        }
    }

    /**
     * Same pattern as the close-all switch: ignore while loading, reload after a failure,
     * otherwise send the opposite of the current state.
     */
    private void onLedSwitchClick() {
        if (SwitchView.SwitchViewStatus.SWITCH_LOADING == rlLed.getSwitchState())
            return;
        if (SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE == rlLed.getSwitchState()) {
            rlLed.setSwitchState(SwitchView.SwitchViewStatus.SWITCH_LOADING);
            getSettingHomeAttr();
        } else if (SwitchView.SwitchViewStatus.SWITCH_OFF == rlLed.getSwitchState()) {
            switchLedStatus(SwitchView.SwitchViewStatus.SWITCH_OFF, SwitchView.SwitchViewStatus.SWITCH_ON);
        } else {
            switchLedStatus(SwitchView.SwitchViewStatus.SWITCH_ON, SwitchView.SwitchViewStatus.SWITCH_OFF);
        }
    }

    /**
     * Maps a raw status number back to a switch state; the null check covers the row field having
     * been cleared.
     */
    private void setLedStatus(int deviceLedStatus) {
        if (rlLed != null) {
            rlLed.setSwitchState(SwitchView.SwitchViewStatus.getStatus(deviceLedStatus));
        }
    }

    /**
     * Sends the close-all command with the requested flag and routes the reply to the caller's
     * listener by command id. When the device lookup fails it returns without calling the
     * listener, so the switch keeps its current look.
     */
    public void turnOn(boolean on, DHSubscriberListener<RemoteMsgData> subscriberListener) {
        HiLinkDeviceInfo deviceInfo ;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }
        // The returned id ties this command to its reply; the subscription below must use the same
        // id.
        int cmdId = MessageSenter.getInstance().setCloseAllState(deviceInfo.getUid(), on);
        //接收返回数据
        P2PSettingRxObservable.getInstance().toSubscribe(subscriberListener, cmdId);

    }

    /**
     * Sends the new LED state and shows loading until the reply. A return code of 0 applies
     * newStaus, while any other code or an error puts oldStatus back, so the switch leaves loading
     * once an answer comes.
     */
    private void switchLedStatus(final SwitchView.SwitchViewStatus oldStatus, final SwitchView.SwitchViewStatus newStaus) {
        HiLinkDeviceInfo deviceInfo ;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }
        int cmdId = MessageSenter.getInstance().setDeviceLedStatus(deviceInfo.getUid(), newStaus.switchStatus);
        //接收返回数据
        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
            @Override
            public void onStart(Disposable disposable) {
                disposableList.add(disposable);
                setLedStatus(SwitchView.SwitchViewStatus.SWITCH_LOADING.switchStatus);
            }

            @Override
            public void onNext(RemoteMsgData setMsgDeviceFlipScreenStatusRetData) {
                LogUtils.i(TAG, "get device info:" + new DeviceSettings(setMsgDeviceFlipScreenStatusRetData.getData()).toString());
                if (setMsgDeviceFlipScreenStatusRetData.getRetCode() == 0) {
                    setLedStatus(newStaus.switchStatus);
                } else {
                    setLedStatus(oldStatus.switchStatus);
                    LogUtils.d(TAG, "switch led status failure:" + setMsgDeviceFlipScreenStatusRetData.getRetCode());
                }
            }

            @Override
            public void onError(Throwable e) {
                setLedStatus(oldStatus.switchStatus);
                LogUtils.e(TAG, "switch led status error:" + LogUtils.getIpPrivateMsg(e.getMessage()));
            }
        }, cmdId);
    }

    /**
     * Converts the picked hours to whole seconds, e.g. 5.5 to 19800, and sends them. The offset is
     * stored and the row redrawn through the String overload only on return code 0; other codes
     * and errors are just logged, leaving the old value shown.
     */
    public void setDeviceTimeZone(final double timeZone) {
        final int offset = doubleToIntTimeZone(timeZone);
        HiLinkDeviceInfo deviceInfo ;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }
        int cmdId = MessageSenter.getInstance().setDeviceTimeZone(deviceInfo.getUid(), offset);
        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
            @Override
            public void onStart(Disposable disposable) {
                LogUtils.e(TAG, "---------set device time zone start------------");
            }

            @Override
            public void onNext(RemoteMsgData setMsgDeviceFlipScreenStatusRetData) {
                LogUtils.e(TAG, "get device time zone info:" + new DeviceSettings(setMsgDeviceFlipScreenStatusRetData.getData()).toString());
                if (setMsgDeviceFlipScreenStatusRetData.getRetCode() == 0) {
                    mDeviceTimeZone = String.valueOf(offset);
                    setDeviceTimeZone(mDeviceTimeZone);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "device time zone info:" + LogUtils.getIpPrivateMsg(e.getMessage()));
            }
        }, cmdId);
    }

    /**
     * Only updates the row text: the seconds string becomes hours, e.g. "-18000" to -5.0, and is
     * formatted by the dialog's display helper.
     */
    public void setDeviceTimeZone(String seconds) {
        if (TextUtils.isEmpty(seconds))
            return;
        if (rlTimeZone != null) {
            double timeZone = Integer.valueOf(seconds) / 3600.0d;
            rlTimeZone.setContent(ChooseTimeZoneDialog.getDisplayTimeZone(timeZone));
        }
    }

    /**
     * Sets the close-all switch from a raw status number, skipping the call if the row field is
     * null.
     */
    public void setTurnOnState(int closeAll) {
        if (rlTurnOn != null) {
            rlTurnOn.setSwitchState(SwitchView.SwitchViewStatus.getStatus(closeAll));
        }
    }

    /**
     * Shows the self-test confirmation, creating it once. The right button dismisses it and starts
     * the self-test, and the left button only dismisses it. A dialog already showing is dismissed
     * and shown again, and the content alignment is set after each show.
     */
    public void showPTZDialog() {
        if (mPtzDialog == null) {
            mPtzDialog = new ConfirmOrCancelDialog(mContext, getResources().getString(R.string.ptz_self_test),
                    getResources().getString(R.string.ptz_check_self_description));
            mPtzDialog.setonClickListener(new ConfirmOrCancelDialog.onClickListener() {
                @Override
                public void onLeftClick(View v) {
                    if (mPtzDialog != null) {
                        mPtzDialog.dismiss();
                    }
                }

                @Override
                public void onRightClick(View v) {
                    if (mPtzDialog != null) {
                        mPtzDialog.dismiss();
                        devicePTZCheckedSelf();
                    }
                }
            });
        }
        if (mPtzDialog.isShowing()) {
            mPtzDialog.dismiss();
        }
        mPtzDialog.show();
        mPtzDialog.setContentGravity(Gravity.LEFT);
    }

    /**
     * Starts the device self-test, throttled to one send per 300 ms: a call 200 ms after the last
     * send returns, and one at 350 ms goes ahead. The timestamp is taken before the device lookup,
     * so even a call that stops at the lookup starts a new window.
     */
    public void devicePTZCheckedSelf() {
        long curTime = System.currentTimeMillis();
        if ((curTime - mLastSendCheckSelfCMDTime) < SAME_CMD_SEND_TIME_INTERVAL) {
            return;
        }
        mLastSendCheckSelfCMDTime = curTime;
        HiLinkDeviceInfo deviceInfo ;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }
        int cmdId = MessageSenter.getInstance().setPTZCheckSelf(deviceInfo.getUid());
        //接收返回数据
        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
            @Override
            public void onStart(Disposable disposable) {
                LogUtils.e(TAG, "-----setPTZCheckSelf start------------");
            }

            @Override
            public void onNext(RemoteMsgData setCheckSelfRetData) {
                LogUtils.e(TAG, "setPTZCheckSelf get device info:" + new DeviceSettings(setCheckSelfRetData.getData()).toString());
                // Return code 0 shows the success toast; any other code, like an error, shows the
                // failure toast.
                if (setCheckSelfRetData.getRetCode() == 0) {
                    T.showShort(MoreSettingsActivity.this, R.string.device_setting_successful);
                } else {
                    T.showShort(MoreSettingsActivity.this, R.string.device_setting_failure);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "setPTZCheckSelf get device info:" + LogUtils.getIpPrivateMsg(e.getMessage()));
                T.showShort(MoreSettingsActivity.this, R.string.device_setting_failure);
            }
        }, cmdId);
    }

    /**
     * Reads the device's home settings: a non-empty time zone replaces mDeviceTimeZone for the
     * next picker, and a non-empty LED status sets the switch. An error marks the LED switch as
     * load failure, which onLedSwitchClick turns into a retry.
     */
    public void getSettingHomeAttr() {
        HiLinkDeviceInfo deviceInfo ;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }
        int cmdId = MessageSenter.getInstance().getSettingHomeAttr(deviceInfo.getUid());
        //接收返回数据
        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
            @Override
            public void onStart(Disposable disposable) {
                LogUtils.e(TAG, "----------getSettingHomeAttr---onStart--------------");
                disposableList.add(disposable);

            }

            @Override
            public void onNext(RemoteMsgData setGetDeviceInfoRetData) {
                DeviceSettings deviceSettings = new DeviceSettings(setGetDeviceInfoRetData.getData());
                LogUtils.e(TAG, "getSettingHomeAttr get device info:" + deviceSettings.toString());
                if(!TextUtils.isEmpty(deviceSettings.getFtimezone())){
                    mDeviceTimeZone = deviceSettings.getFtimezone();
                }
                if (!TextUtils.isEmpty(deviceSettings.getLedStatus())) {
                    // Integer.valueOf throws NumberFormatException on a non-numeric status string.
                    setLedStatus(Integer.valueOf(deviceSettings.getLedStatus()));
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "getSettingHomeAttr get device info:" + LogUtils.getIpPrivateMsg(e.getMessage()));
                setLedStatus(SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE.switchStatus);
            }
        }, cmdId, 8000, true);
    }

    @Override
    protected int getActivityInfo_2() {

        return 0;
    }

    /**
     * Dismisses the time zone and self-test dialogs if they are showing, then drops both
     * references.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mChooseTimeZoneDialog != null) {
            if (mChooseTimeZoneDialog.isShowing()) {
                mChooseTimeZoneDialog.dismiss();
            }
            mChooseTimeZoneDialog = null;
        }
        if (mPtzDialog != null) {
            if (mPtzDialog.isShowing()) {
                mPtzDialog.dismiss();
            }
            mPtzDialog = null;
        }
    }

    /**
     * Reads the close-all flag: 1 shows the switch OFF and any other value shows it ON. An error
     * marks the switch as load failure, so the next tap in turnOnClicked retries this request.
     */
    public void getCloseAllState() {
        HiLinkDeviceInfo deviceInfo ;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }
        int cmdId = MessageSenter.getInstance().getCloseAllState(deviceInfo.getUid());
        //接收返回数据
        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
            @Override
            public void onStart(Disposable disposable) {
                disposableList.add(disposable);
                LogUtils.e(TAG, "getCloseAllState start");
            }

            @Override
            public void onNext(RemoteMsgData getCloseAllState) {
                LogUtils.e(TAG, "getCloseAllState " + getCloseAllState.toString());
                DeviceSettings deviceSettings = new DeviceSettings(getCloseAllState.getData());
                setTurnOnState(deviceSettings.getCloseAll() == 1 ? SwitchView.SwitchViewStatus.SWITCH_OFF.switchStatus
                        : SwitchView.SwitchViewStatus.SWITCH_ON.switchStatus);
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "getCloseAllState " + LogUtils.getIpPrivateMsg(e.getMessage()));
                setTurnOnState(SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE.switchStatus);
            }
        }, cmdId, 8000, true);
    }
    LedDialog ledDialog;
    /**
     * Opens a new LED dialog each time unless the previous one is still showing.
     */
    private void showLedDialog() {
        if (ledDialog != null && ledDialog.isShowing())
            return;
        ledDialog = new LedDialog(this);
        ledDialog.showDialg();
    }

    /**
     * Converts hours to whole seconds; the cast drops any fraction toward zero, e.g. 8.0 gives
     * 28800.
     */
    private int doubleToIntTimeZone(double timeZone) {
        return (int) (timeZone * 60.0 * 60.0);
    }


}
