/*
 * Shows and edits the alarm settings of one Device: the person-stay alarm switch with its
 * sensitivity and time bucket, the alarm repeat interval, the whistle sound, the tamper and
 * low-battery switches, and the alarm light mode and duration. onCreate reads the Device from the
 * intent, picks model-specific option arrays, draws cached values, hides rows the model's feature
 * flags do not allow, and then starts the network reads. Each read or write goes either to the
 * server over HTTP (DHSender, DeviceAttrManager) or to the device over P2P (MessageSenter with
 * P2PSettingRxObservable). On success the result is written into mDevice and saved with DbUtil,
 * and the rows are then redrawn from mDevice by the update and show methods. Many successful HTTP
 * writes also push the same value to the device over P2P. Changes to sensitivity and time bucket
 * need mPSDurationItem, which getPSAlarmInfo fills. Light edits start from
 * mAttributesLightSetting, which getLightSettings fills.
 */
package com.peldelia.doorbell.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.callavex.http.DeviceAttrManager;
import com.google.gson.JsonObject;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.entity.DefendInfo;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.entity.DeviceSettings;
import com.peldelia.doorbell.entity.GetAlarmInfoResult;
import com.peldelia.doorbell.entity.IpcAlarmIntervalResult;
import com.peldelia.doorbell.entity.IpcAlarmSoundResult;
import com.peldelia.doorbell.entity.IpcLightModeResult;
import com.peldelia.doorbell.entity.ProductConfigResult;
import com.peldelia.doorbell.global.FList;
import com.peldelia.doorbell.greendao.service.DbUtil;
import com.peldelia.doorbell.message.p2p.MessageSenter;
import com.peldelia.doorbell.message.p2p.RemoteMsgData;
import com.peldelia.doorbell.message.p2p.attributes.AttributesLightSetting;
import com.peldelia.doorbell.message.p2p.attributes.AttributesLookHomeInfoSetting;
import com.peldelia.doorbell.utils.DeviceUtils;
import com.peldelia.doorbell.utils.HttpErrorCode;
import com.peldelia.doorbell.utils.P2PSettingRxObservable;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.dialog.RadioGroupDialog;
import com.peldelia.doorbell.widget.settings.JumpSettingView;
import com.peldelia.doorbell.widget.settings.SwitchSettingView;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;

/**
 * Relies on BaseActivity for mContext, the wait-dialog helpers and setTitle. The click handlers,
 * dialogs and network callbacks all read and write the fields declared below.
 */
public class DeviceAlarmSetActivity extends BaseActivity {
    private static final String TAG = DeviceAlarmSetActivity.class.getSimpleName();

    @BindView(R.id.rl_personnel_stay)
    SwitchSettingView rlPersonnelStay;

    @BindView(R.id.rl_personnel_stay_content)
    RelativeLayout rlPersonnelStayContent;

    @BindView(R.id.isb_personnel_stay_sensitivity)
    IndicatorSeekBar isbPersonnelStaySensitivity;

    @BindView(R.id.tx_alarm_sensitivity)
    TextView txAlarmSensitivity;

    @BindView(R.id.tx_alarm_sensitivity_value)
    TextView txAlarmSensitivityValue;

    @BindView(R.id.rl_alarm_time_bucket)
    JumpSettingView rlAlarmTimeBucket;

    @BindView(R.id.jsv_light_mode)
    JumpSettingView jsvLightMode;

    @BindView(R.id.jsv_alarm_light_duration)
    JumpSettingView jsvAlarmLightDuration;

    @BindView(R.id.rl_tamper_alarm)
    SwitchSettingView rlTamperAlarm;

    @BindView(R.id.rl_low_battery_alarm)
    SwitchSettingView rlLowBatteryAlarm;

    @BindView(R.id.rl_alarm_time_interval)
    JumpSettingView rlAlarmTimeInterval;

    @BindView(R.id.rl_alarm_sound)
    JumpSettingView rlAlarmSound;

    /**
     * Indexed by seek-bar progress 0 to 2, the same steps updateSensitivityLevel sets, so the
     * label and the thumb always agree.
     */
    private int mSensitivityStr[] = {R.string.low, R.string.middle, R.string.height};
    /**
     * Local copy of the device state. Every successful read or write changes this object and saves
     * it with DbUtil before the views are redrawn from it.
     */
    private Device mDevice;
    /**
     * First person-stay entry from getPSAlarmInfo, holding the server id and the current time
     * domain. It stays null until that read returns a non-empty list, and while it is null neither
     * the seek bar nor the time-bucket editor sends anything.
     */
    private DefendInfo.DataBean mPSDurationItem;
    /**
     * Per-model feature flags. onCreate finishes the activity when none are found, so later code
     * reads them without null checks.
     */
    private ProductConfigResult.Product.FunctionBean mSupportFunction;
    /**
     * True only when alarm_stay is 1 and the sort is not "7". getIPCAlarmInfo can turn it on later
     * when the server reports watchSwitch "1".
     */
    private boolean mIsSupportSensitivity = false;

    /**
     * Acts only when the thumb is released, so one request goes out per drag. Progress 0, 1 and 2
     * send levels 33, 66 and 99, and updateSensitivityLevel maps them back: 66 is not above 66 but
     * is above 33, so it shows progress 1 again.
     */
    private OnSeekChangeListener seekBarChangeListener = new OnSeekChangeListener() {

        @Override
        public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
            if (seekBar.getProgress() == 0) {
                setPSAlarmLevel(33);
            } else if (seekBar.getProgress() == 1) {
                setPSAlarmLevel(66);
            } else if (seekBar.getProgress() == 2) {
                setPSAlarmLevel(99);
            }
        }

        @Override
        public void onSeeking(SeekParams seekBarParams) {

        }

        @Override
        public void onStartTrackingTouch(IndicatorSeekBar seekParams) {

        }
    };

    @Override
    protected void initView() {

    }

    /**
     * Labels and the seconds values sent to the device share indexes: row 1 shows "1min" and sends
     * "60". Keep both arrays the same length and order.
     */
    private final String[] mIntervalList = {"30s", "1min", "5min"};
    private final String[] mIntervalValueList = {"30", "60", "300"};

    /**
     * Set once in onCreate. It selects the contents of the light arrays below and makes the light
     * reads and writes use HTTP instead of P2P.
     */
    private boolean isDPH_Q1 = false;
    /**
     * These arrays are filled in onCreate according to the model, so they are null before then.
     * Each text array must line up index for index with its value array or with LIGHT_MODE_ARRAY.
     */
    private String[] LIGHT_DURATION_TEXT_ARRAY = null;
    private String[] LIGHT_MODE_TEXT_ARRAY = null;

    private int[] LIGHT_DURATION_ARRAY = null;
    /**
     * Work-mode code for each row of the four-entry mode list: trigger is 3, auto is 1, timing is
     * 2 and close is 0. The two-entry Q1 list uses only entries 0 and 3.
     */
    private final int[] LIGHT_MODE_ARRAY = {3, 1, 2, 0};

    /**
     * Last light settings known from the device, null until getLightSettings succeeds. The light
     * dialogs build their request from it, so fields the user did not touch go out as last read.
     */
    private AttributesLightSetting mAttributesLightSetting;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_doorbell_alarm_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound here, before the seek bar below is set up.
        ButterKnife.bind(this);
        setTitle(R.string.alarm_setting);

        // The tick texts come from getVolumeText, so tick 0 reads low, tick 1 middle and tick 2
        // high, in the same order as mSensitivityStr.
        String[] desc = new String[]{getVolumeText(0), getVolumeText(1), getVolumeText(2)};
        isbPersonnelStaySensitivity.customTickTexts(desc);
        isbPersonnelStaySensitivity.setIndicatorTextFormat("${TICK_TEXT}");
        isbPersonnelStaySensitivity.setOnSeekChangeListener(seekBarChangeListener);

        // The Device arrives as a Serializable extra keyed by its simple class name. Without it,
        // or without a feature entry for its model, the screen closes at once and nothing below
        // runs.
        mDevice = (Device) getIntent().getSerializableExtra(Device.class.getSimpleName());
        if (mDevice == null) {
            finish();
            return;
        }

        mSupportFunction = DeviceUtils.getDeviceSupportFunction(mDevice.getFmodel());
        if (mSupportFunction == null) {
            finish();
            return;
        }
        isDPH_Q1 = DeviceUtils.isDPH_Q1(mDevice);
        // Q1 models get light durations of 15 to 60 seconds, a two-entry mode list (trigger or
        // close) and their own person-stay title and tip. Other models get durations of one to
        // five minutes and all four modes.
        if (isDPH_Q1) {
            LIGHT_DURATION_TEXT_ARRAY = new String[]{"15s", "30s", "60s"};
            LIGHT_DURATION_ARRAY = new int[]{15, 30, 60};
            LIGHT_MODE_TEXT_ARRAY = new String[]{getString(R.string.trigger) + "\n" + getString(R.string.auto_light_in_dark),
                    getString(R.string.close)};
            rlPersonnelStay.setTitle(getString(R.string.stay_alarting_title_qiang));
            rlPersonnelStay.setTip(getString(R.string.stay_alarting_qiang_tips));
        } else {
            LIGHT_DURATION_TEXT_ARRAY = new String[]{"1min", "2min", "5min"};
            LIGHT_DURATION_ARRAY = new int[]{60, 120, 300};
            LIGHT_MODE_TEXT_ARRAY = new String[]{
                    getString(R.string.trigger) + "\n" + getString(R.string.auto_light_in_dark),
                    getString(R.string.auto) + "\n" + getString(R.string.light_when_dark),
                    getString(R.string.timing),
                    getString(R.string.close)};
            rlPersonnelStay.setTitle(getString(R.string.personnel_stay_alarting));
            rlPersonnelStay.setTip(getString(R.string.personnel_stay_alarting_tips));
        }

        if (mSupportFunction.getAlarm_stay() == 1) {
            if ("7".equals(mDevice.getFsort())) {
                mIsSupportSensitivity = false;
            } else {
                mIsSupportSensitivity = true;
            }
        } else {
            mIsSupportSensitivity = false;
        }

        // Cached values from the stored Device are drawn first, so the screen has content before
        // any request returns. The reads started below redraw these rows when they reply.
        updateAllViewState(mDevice.getFvmdswitch(), mDevice.getFvmdlevel(), mDevice.getFtamperalarm(), mDevice.getFlowbattery(), mDevice.getAlarmSoundIndex());

        // Runs after the cached draw, so the per-model flags decide which rows are finally
        // visible.
        changeUIBySupportFunction();

        // Sort "7" devices read their switches through the IPC call, and also read the interval
        // and the whistle sound when the model supports them. Other devices use the doorbell call.
        // The person-stay settings are read for every device.
        if ("7".equals(mDevice.getFsort())) {
            getIPCAlarmInfo();
            if (mSupportFunction.getAlarm_interval() == 1) {
                getAlarmIntervalInfo();
            }
            if (DeviceUtils.isSupportAlarmWhistle(mDevice) && isDPH_Q1) {
                // A default list is stored before the fetch, so the whistle dialog still has
                // choices if the read fails. getAlarmSoundInfo falls back to the same list when
                // the server sends an empty one.
                mDevice.setAlarmSoundList("1&2");
                getAlarmSoundInfo();
            }
        } else {
            getDoorbellAlarmInfo();
        }
        getPSAlarmInfo();

        // Light settings are fetched only for Q1 models, which matches changeUIBySupportFunction
        // showing the light-mode row only for Q1 models.
        if (isDPH_Q1) {
            getLightSettings();
        }
    }

    /**
     * Reads the repeat interval between alarms. Battery models ask the server over HTTP and other
     * models ask the device over P2P. Both paths redraw the interval row on success and on
     * failure, so the row always shows whatever mDevice holds.
     */
    private void getAlarmIntervalInfo() {
        if (TextUtils.isEmpty(mDevice.getFdeviceid())) {
            return;
        }
        if (DeviceUtils.isDeviceWithBattery(mDevice.getFmodel())) {
            DHSender.getInstance().getIpcAlarmInterval(mDevice.getFdeviceid(), new DHSubscriberListener<JsonObject>() {

                @Override
                public void onStart(Disposable d) {
                }

                @Override
                public void onNext(JsonObject jsonObject) {
                    LogUtils.e(TAG, "getAlarmIntervalInfo jsonObject:" + jsonObject.toString());
                    IpcAlarmIntervalResult result = Utils.JsonToEntity(jsonObject.toString(), IpcAlarmIntervalResult.class);
                    // Success needs code "0" plus a non-null duration. The duration arrives as a
                    // string and is stored as an int number of seconds.
                    if ("0".equals(result.getCode()) && result.getData() != null && result.getData().getAlarmIntervDuration() != null) {
                        mDevice.setAlarmInterval(Integer.valueOf(result.getData().getAlarmIntervDuration()));
                        DbUtil.getDeviceService().update(mDevice);
                    } else {
                        T.showShort(mContext, HttpErrorCode.getHttpErrorText(mContext, result.getCode()));
                    }
                    updateAlarmIntervalInfo();
                }

                @Override
                public void onError(Throwable e) {
                    updateAlarmIntervalInfo();
                    LogUtils.e(TAG, "getAlarmIntervalInfo " + e.toString());
                    T.showShort(mContext, R.string.network_anomaly);
                }
            }, true);
        } else {

        // The send returns a sequence number, and the listener is subscribed with it so it is
        // paired with this request.
        int sequence = MessageSenter.getInstance().getAlarmInterval(mDevice.getFdeviceid());

        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {

            @Override
            public void onStart(Disposable d) {
            }

            @Override
            public void onNext(RemoteMsgData remoteMsgData) {
                LogUtils.e(TAG, "getAlarmIntervalInfo remoteMsgData:" + Arrays.toString(remoteMsgData.getData()));
                DeviceSettings info = new DeviceSettings(remoteMsgData.getData());
                LogUtils.e(TAG, "getAlarmIntervalInfo info:" + info.toString());
                // The parsed interval is stored only when isDataInvalid() returns true. In both
                // cases the row is redrawn from mDevice.
                if (info.isDataInvalid()) {
                    mDevice.setAlarmInterval(info.getAlarmInterval());
                    DbUtil.getDeviceService().update(mDevice);
                }
                updateAlarmIntervalInfo();
            }

            @Override
            public void onError(Throwable t) {

                updateAlarmIntervalInfo();
                T.showShort(mContext, t.getMessage());
            }

        }, sequence);
        }
    }

    /**
     * selectIndex is a dialog row from 0 to 2 and indexes mIntervalValueList, so row 2 sends
     * "300". Battery models write through the server and, on code "0", also push the same value to
     * the device over P2P. Other models write over P2P only.
     */
    private void setAlarmIntervalInfo(final int selectIndex) {
        if (TextUtils.isEmpty(mDevice.getFdeviceid())) {
            return;
        }

        if (DeviceUtils.isDeviceWithBattery(mDevice.getFmodel())) {
            DeviceAttrManager.setAlarmInterval(mDevice.getFsort(), mDevice.getFdeviceid(), mIntervalValueList[selectIndex], new DHSubscriberListener<DHBaseResult>() {
                @Override
                public void onStart(Disposable d) {
                    showWaitDialog();
                }

                @Override
                public void onNext(DHBaseResult var) {
                    dismissWaitDialog();
                    if (var.getCode().equals("0")) {
                        mDevice.setAlarmInterval(Integer.valueOf(mIntervalValueList[selectIndex]));
                        DbUtil.getDeviceService().update(mDevice);
                        // The server accepted the value, so the device is told directly as well;
                        // the reply to this P2P send is not awaited.
                        MessageSenter.getInstance().setAlarmInterval(mDevice.getFdeviceid(), Integer.valueOf(mIntervalValueList[selectIndex]));
                    } else {
                        T.showShort(mContext, HttpErrorCode.getHttpErrorText(mContext, var.getCode()));
                    }
                    updateAlarmIntervalInfo();
                }

                @Override
                public void onError(Throwable e) {
                    // A network failure leaves mDevice and the row unchanged.
                    dismissWaitDialog();
                }
            }, true);
        } else {

        int sequence = MessageSenter.getInstance().setAlarmInterval(mDevice.getFdeviceid(), Integer.valueOf(mIntervalValueList[selectIndex]));

        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {

            @Override
            public void onStart(Disposable d) {
                showWaitDialog();
            }

            @Override
            public void onNext(RemoteMsgData remoteMsgData) {
                // Any P2P reply is taken as success, and the chosen value is stored without
                // reading anything back from the reply.
                dismissWaitDialog();

                mDevice.setAlarmInterval(Integer.valueOf(mIntervalValueList[selectIndex]));
                DbUtil.getDeviceService().update(mDevice);
                updateAlarmIntervalInfo();
            }

            @Override
            public void onError(Throwable t) {
                dismissWaitDialog();
                T.showShort(mContext, t.getMessage());
            }

        }, sequence);
        }
    }

    /**
     * Maps the stored seconds back to a label, so 60 shows "1min". A value other than 30, 60 or
     * 300 leaves the row blank.
     */
    private void updateAlarmIntervalInfo() {
        String intervalText = "";
        int intervalValue = mDevice.getAlarmInterval();

        if (intervalValue == Integer.valueOf(mIntervalValueList[0])) {
            intervalText = mIntervalList[0];
        } else if (intervalValue == Integer.valueOf(mIntervalValueList[1])) {
            intervalText = mIntervalList[1];
        } else if (intervalValue == Integer.valueOf(mIntervalValueList[2])) {
            intervalText = mIntervalList[2];
        }
        rlAlarmTimeInterval.setContent(intervalText);
    }

    /**
     * Reads the whistle choices and the current whistle from the server. On any other code it
     * shows a toast and keeps the cached values. A network error only shows a toast and does not
     * redraw the row.
     */
    private void getAlarmSoundInfo() {
        if (TextUtils.isEmpty(mDevice.getFdeviceid())) {
            return;
        }
        DHSender.getInstance().getIpcAlarmSound(mDevice.getFdeviceid(), new DHSubscriberListener<JsonObject>() {

            @Override
            public void onStart(Disposable d) {
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                LogUtils.e(TAG, "getAlarmSoundInfo jsonObject:" + jsonObject.toString());
                IpcAlarmSoundResult result = Utils.JsonToEntity(jsonObject.toString(), IpcAlarmSoundResult.class);
                // The siren list is an "&"-separated string of sound codes. When it is empty,
                // "1&2" is stored so showAlarmSoundDialog does not return early.
                if ("0".equals(result.getCode()) && result.getData() != null) {
                    if (TextUtils.isEmpty(result.getData().getSirenList())) {
                        mDevice.setAlarmSoundList("1&2");
                    } else {
                        mDevice.setAlarmSoundList(result.getData().getSirenList());
                    }
                    mDevice.setAlarmSoundIndex(result.getData().getSirenVoice());
                    DbUtil.getDeviceService().update(mDevice);
                } else {
                    T.showShort(mContext, HttpErrorCode.getHttpErrorText(mContext, result.getCode()));
                }
                updateAlarmSound();
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "getAlarmSoundInfo " + e.toString());
                T.showShort(mContext, R.string.network_anomaly);
            }
        }, true);
    }

    /**
     * soundIndex is the sound code itself, not the dialog row. On success it is stored, saved and
     * also sent to the device over P2P, and then the row is redrawn.
     */
    private void setAlarmSoundInfo(final int soundIndex) {
        if (TextUtils.isEmpty(mDevice.getFdeviceid())) {
            return;
        }
        DeviceAttrManager.setAlarmSound(mDevice.getFsort(), mDevice.getFdeviceid(), soundIndex, new DHSubscriberListener<DHBaseResult>() {
            @Override
            public void onStart(Disposable d) {
                showWaitDialog();
            }

            @Override
            public void onNext(DHBaseResult var) {
                dismissWaitDialog();
                if (var.getCode().equals("0")) {
                    mDevice.setAlarmSoundIndex(soundIndex);
                    DbUtil.getDeviceService().update(mDevice);
                    MessageSenter.getInstance().setAlarmSoundIndex(mDevice.getFdeviceid(), soundIndex);
                } else {
                    T.showShort(mContext, HttpErrorCode.getHttpErrorText(mContext, var.getCode()));
                }
                updateAlarmSound();
            }

            @Override
            public void onError(Throwable e) {
                dismissWaitDialog();
            }
        }, true);
    }

    private void updateAlarmSound() {
        // Sound index 0 shows an empty row. Any other value is turned into text by DeviceUtils.
        if (mDevice.getAlarmSoundIndex() == 0) {
            rlAlarmSound.setContent("");
        } else {
            rlAlarmSound.setContent(DeviceUtils.getAlarmSoundText(this, mDevice.getAlarmSoundIndex()));
        }
    }

    /**
     * Applies the per-model flags once at start. With alarm_stay 0 it hides the person-stay block
     * together with the time-bucket, interval and sound rows. Otherwise the interval row follows
     * alarm_interval, and the sound row shows only for Q1 models with whistle support. Tamper and
     * battery rows are only ever hidden here.
     */
    private void changeUIBySupportFunction() {
        if (mSupportFunction.getAlarm_stay() == 0) {
            rlPersonnelStay.setVisibility(View.GONE);
            rlPersonnelStayContent.setVisibility(View.GONE);
            rlAlarmTimeBucket.setVisibility(View.GONE);
            rlAlarmTimeInterval.setVisibility(View.GONE);
            rlAlarmSound.setVisibility(View.GONE);
        } else {
            rlPersonnelStay.setVisibility(View.VISIBLE);
            rlPersonnelStayContent.setVisibility(View.VISIBLE);
            if (mIsSupportSensitivity) {
                isbPersonnelStaySensitivity.setVisibility(View.GONE);
                txAlarmSensitivity.setVisibility(View.GONE);
                txAlarmSensitivityValue.setVisibility(View.GONE);
            }
            rlAlarmTimeBucket.setVisibility(View.VISIBLE);
            if (mSupportFunction.getAlarm_interval() == 0) {
                rlAlarmTimeInterval.setVisibility(View.GONE);
            } else {
                rlAlarmTimeInterval.setVisibility(View.VISIBLE);
            }
            if (DeviceUtils.isSupportAlarmWhistle(mDevice) && DeviceUtils.isDPH_Q1(mDevice)) {
                rlAlarmSound.setVisibility(View.VISIBLE);
            } else {
                rlAlarmSound.setVisibility(View.GONE);
            }
        }
        // The duration row starts hidden in both branches. showLightInfo shows it later, but only
        // when the work mode is trigger.
        if (DeviceUtils.isDPH_Q1(mDevice) && DeviceUtils.isSupportAlarmLight(mDevice)) {
            jsvLightMode.setVisibility(View.VISIBLE);
            jsvAlarmLightDuration.setVisibility(View.GONE);
        } else {
            jsvLightMode.setVisibility(View.GONE);
            jsvAlarmLightDuration.setVisibility(View.GONE);
        }

        if (mSupportFunction.getAlarm_tamper() == 0) {
            rlTamperAlarm.setVisibility(View.GONE);
        }

        if (mSupportFunction.getAlarm_battery() == 0) {
            rlLowBatteryAlarm.setVisibility(View.GONE);
        }
    }

    /**
     * The three switches use state 1 for on, 2 for off and 0 while a request is in flight. A click
     * in state 0 is ignored. Otherwise the opposite value is sent as a string, so a switch in
     * state 1 sends "0".
     */
    @OnClick({R.id.rl_alarm_time_bucket, R.id.jsv_alarm_light_duration, R.id.jsv_light_mode, R.id.rl_personnel_stay, R.id.rl_low_battery_alarm, R.id.rl_tamper_alarm, R.id.rl_alarm_time_interval, R.id.rl_alarm_sound})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.jsv_alarm_light_duration:
                showAlarmDurationDialog();
                break;
            case R.id.jsv_light_mode:
                showLightModeDialog();
                break;
            case R.id.rl_alarm_time_bucket:
                // Opens the time-table editor with the first table of the stored look-home table.
                // The result comes back in onActivityResult.
                Intent intent = new Intent(mContext, LookHomePlanTimeSetActivity.class);
                intent.putExtra("timeTable", DeviceUtils.getFirstTimeTable(mDevice.getLookHomeTimeTable()));
                startActivityForResult(intent, LookHomePlanTimeSetActivity.REQUEST_SET_TIME);
                break;
            case R.id.rl_alarm_time_interval:
                showAlarmTimeIntervalDialog();
                break;
            case R.id.rl_alarm_sound:
                showAlarmSoundDialog();
                break;
            case R.id.rl_personnel_stay:
                if (rlPersonnelStay.getSwitchState() == 0) {
                    return;
                }
                setDeviceAlarmSwitch(rlPersonnelStay.getSwitchState() == 1 ? 0 + "" : 1 + "");
                break;
            case R.id.rl_low_battery_alarm:
                if (rlLowBatteryAlarm.getSwitchState() == 0) {
                    return;
                }
                setLowBatteryAlarm(rlLowBatteryAlarm.getSwitchState() == 1 ? 0 + "" : 1 + "");
                break;
            case R.id.rl_tamper_alarm:
                if (rlTamperAlarm.getSwitchState() == 0) {
                    return;
                }
                setTamperAlarm(rlTamperAlarm.getSwitchState() == 1 ? 0 + "" : 1 + "");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LookHomePlanTimeSetActivity.REQUEST_SET_TIME) {
            // The editor reports a save by returning REQUEST_SET_TIME as its result code. A
            // missing extra arrives as -1.
            if (resultCode == LookHomePlanTimeSetActivity.REQUEST_SET_TIME && data != null) {
                int timeTable = data.getIntExtra("timeTable", -1);
                LogUtils.e(TAG, "REQUEST_SET_TIME table = " + timeTable);
                // The new table is written together with the current level under the stored entry
                // id. Nothing is sent until getPSAlarmInfo has filled mPSDurationItem.
                if (mPSDurationItem != null) {
                    setPSAlarmInfo(mPSDurationItem.getId(), Integer.valueOf(mDevice.getFvmdlevel()), timeTable);
                }
            }
        }
    }

    private void showAlarmTimeIntervalDialog() {
        LogUtils.e(TAG, "showAlarmTimeIntervalDialog mIntervalList = " + Arrays.toString(mIntervalList));

        // Preselects the row whose seconds match the stored interval and falls back to row 0 when
        // none match. The picked row index is passed to setAlarmIntervalInfo.
        int intervalValue = mDevice.getAlarmInterval();
        int index = 0;
        if (intervalValue == Integer.valueOf(mIntervalValueList[0])) {
            index = 0;
        } else if (intervalValue == Integer.valueOf(mIntervalValueList[1])) {
            index = 1;
        } else if (intervalValue == Integer.valueOf(mIntervalValueList[2])) {
            index = 2;
        }

        RadioGroupDialog dialog = new RadioGroupDialog(DeviceAlarmSetActivity.this, getString(R.string.choose_alarm_time_interval), mIntervalList, index);
        dialog.setOnSelectListener(new RadioGroupDialog.OnSelectListener() {
            @Override
            public void onClose(int index, String value) {
                LogUtils.e(TAG, "onClose index = " + index + " name = " + value);

                setAlarmIntervalInfo(index);
            }
        });
        dialog.show();
    }

    private void showAlarmSoundDialog() {
        if (TextUtils.isEmpty(mDevice.getAlarmSoundList())) {
            LogUtils.e(TAG, "showAlarmSoundDialog alarm sound list is null");
            return;
        }
        // Builds the choice list from the stored codes plus one extra code. With "1&2" the codes
        // are ["1","2","255"] and the dialog has three rows.
        String[] alarmIndexList = mDevice.getAlarmSoundList().split("&");
        LogUtils.e(TAG, "showAlarmSoundDialog alarmIndexList = " + Arrays.toString(alarmIndexList));

        String[] alarmIndexListEx = new String[alarmIndexList.length + 1];
        int i = 0;
        for (String index : alarmIndexList) {
            alarmIndexListEx[i] = index;
            i++;
        }
        // the extra last entry is the random whistle sound
        alarmIndexListEx[i] = "255";
        LogUtils.e(TAG, "showAlarmSoundDialog alarmIndexListEx = " + Arrays.toString(alarmIndexListEx));
        String[] textArray = DeviceUtils.getAlarmSoundTextArray(this, alarmIndexListEx);

        // Preselects the row whose code equals the current sound index, so index 2 selects row 1.
        // When no code matches, row 0 is selected.
        int index = 0;
        for (i = 0; i < alarmIndexListEx.length; i++) {
            if (Integer.valueOf(alarmIndexListEx[i]) == mDevice.getAlarmSoundIndex()) {
                index = i;
                break;
            }
        }

        RadioGroupDialog dialog = new RadioGroupDialog(DeviceAlarmSetActivity.this, getString(R.string.alarm_whistle), textArray, index);
        dialog.setOnSelectListener(new RadioGroupDialog.OnSelectListener() {
            @Override
            public void onClose(int index, String value) {
                LogUtils.e(TAG, "onClose index = " + index + " name = " + value);

                // The chosen row is turned back into its code before sending, so row 2 sends 255.
                setAlarmSoundInfo(Integer.valueOf(alarmIndexListEx[index]));
            }
        });
        dialog.show();
    }

    // 获取门铃当前视频异常报警信息
    private void getDoorbellAlarmInfo() {
        // Reads the person-stay, tamper and low-battery switches from the server. A null parse
        // result, an unknown code or a network error redraws from the cached values. Codes
        // 801001001 and 801001002 go to the session-error broadcast instead, without a redraw.
        if (mDevice == null || TextUtils.isEmpty(mDevice.getFdeviceid())) {
            LogUtils.e(TAG, "getDoorbellAlarmInfo: get doorbell alarm info deviceid is null");
            return;
        }
        DHSender.getInstance().getDoorbellAlarmInfo(mDevice.getFdeviceid(), new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable d) {
                showWaitDialog();
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                dismissWaitDialog();
                LogUtils.e(TAG, "onNext: getDoorbellAlarmInfo = " + jsonObject.toString());

                GetAlarmInfoResult result = Utils.JsonToEntity(jsonObject.toString(), GetAlarmInfoResult.class);
                if (result == null) {
                    updateAllViewState(mDevice.getFvmdswitch(), mDevice.getFvmdlevel(), mDevice.getFtamperalarm(), mDevice.getFlowbattery(), mDevice.getAlarmSoundIndex());
                    return;
                }
                switch (result.getCode()) {
                    case "801001001":
                    case "801001002":
                        FList.getInstance().sendSessionIDErrorBroadcast(result.getCode());
                        break;
                    case "0":
                        // Only the three switches are taken from this reply. The sensitivity level
                        // and the time table are set by getPSAlarmInfo.
                        GetAlarmInfoResult.AlarmInfo alarmInfo = result.getData();
                        if (alarmInfo != null) {
                            mDevice.setFvmdswitch(alarmInfo.getFvmdswitch());
                            mDevice.setFtamperalarm(alarmInfo.getFtamperalarm());
                            mDevice.setFlowbattery(alarmInfo.getFlowbattery());
                            DbUtil.getDeviceService().update(mDevice);
                            updateAllViewState(mDevice.getFvmdswitch(), mDevice.getFvmdlevel(), mDevice.getFtamperalarm(), mDevice.getFlowbattery(), mDevice.getAlarmSoundIndex());
                        }
                        break;
                    default:
                        updateAllViewState(mDevice.getFvmdswitch(), mDevice.getFvmdlevel(), mDevice.getFtamperalarm(), mDevice.getFlowbattery(), mDevice.getAlarmSoundIndex());
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissWaitDialog();
                LogUtils.e(TAG, "get doorbell alarm info error:" + e.getMessage());
                updateAllViewState(mDevice.getFvmdswitch(), mDevice.getFvmdlevel(), mDevice.getFtamperalarm(), mDevice.getFlowbattery(), mDevice.getAlarmSoundIndex());
            }
        }, true);
    }

    // 获取IPC当前视频异常报警信息
    private void getIPCAlarmInfo() {
        // Same flow as getDoorbellAlarmInfo, used for sort "7" devices. Only the person-stay and
        // low-battery switches are taken from the reply.
        if (mDevice == null || TextUtils.isEmpty(mDevice.getFdeviceid())) {
            LogUtils.e(TAG, "getIPCAlarmInfo: get ipc alarm info deviceid is null");
            return;
        }
        DHSender.getInstance().getIPCAlarmInfo(mDevice.getFdeviceid(), new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable d) {
                showWaitDialog();
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                dismissWaitDialog();
                LogUtils.e(TAG, "onNext: getIPCAlarmInfo = " + jsonObject.toString());

                GetAlarmInfoResult result = Utils.JsonToEntity(jsonObject.toString(), GetAlarmInfoResult.class);
                if (result == null) {
                    updateAllViewState(mDevice.getFvmdswitch(), mDevice.getFvmdlevel(), mDevice.getFtamperalarm(), mDevice.getFlowbattery(), mDevice.getAlarmSoundIndex());
                    return;
                }
                switch (result.getCode()) {
                    case "801001001":
                    case "801001002":
                        FList.getInstance().sendSessionIDErrorBroadcast(result.getCode());
                        break;
                    case "0":
                        GetAlarmInfoResult.AlarmInfo alarmInfo = result.getData();
                        if (alarmInfo != null) {
                            mDevice.setFlowbattery(alarmInfo.getFlowbattery());
                            mDevice.setFvmdswitch(alarmInfo.getFvmdswitch());
                            DbUtil.getDeviceService().update(mDevice);
                            // For models whose flags have alarm_stay 0, a watchSwitch of "1" turns
                            // the sensitivity controls on at runtime. The redraw that follows
                            // keeps them in step with mIsSupportSensitivity.
                            if (mSupportFunction.getAlarm_stay() == 0) {
                                if (alarmInfo.getWatchSwitch() != null && "1".equals(alarmInfo.getWatchSwitch())) {
                                    mIsSupportSensitivity = true;
                                    if (mIsSupportSensitivity) {
                                        isbPersonnelStaySensitivity.setVisibility(View.VISIBLE);
                                        txAlarmSensitivity.setVisibility(View.VISIBLE);
                                        txAlarmSensitivityValue.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            updateAllViewState(mDevice.getFvmdswitch(), mDevice.getFvmdlevel(), mDevice.getFtamperalarm(), mDevice.getFlowbattery(), mDevice.getAlarmSoundIndex());
                        }
                        break;
                    default:
                        updateAllViewState(mDevice.getFvmdswitch(), mDevice.getFvmdlevel(), mDevice.getFtamperalarm(), mDevice.getFlowbattery(), mDevice.getAlarmSoundIndex());
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissWaitDialog();
                LogUtils.e(TAG, "get ipc alarm info error:" + e.getMessage());
                updateAllViewState(mDevice.getFvmdswitch(), mDevice.getFvmdlevel(), mDevice.getFtamperalarm(), mDevice.getFlowbattery(), mDevice.getAlarmSoundIndex());
            }
        }, true);
    }

    /**
     * Redraws the person-stay switch, sensitivity, tamper, low-battery and time-bucket rows from
     * the given values. The alarm sound row is drawn separately by updateAlarmSound.
     */
    private void updateAllViewState(String fvmdswitch, String fvmdlevel, String ftamperalarm, String flowbattery, int alarmSound) {
        updateAlarmSwitchState(fvmdswitch);
        updateSensitivityLevel(fvmdlevel);
        updateTamperAlarmSwitchState(ftamperalarm);
        updateLowBatteryAlarmSwitchState(flowbattery);
        updateAlarmTime();
    }

    // 设置门铃当前视频异常报警
    private void setDeviceAlarmSwitch(final String fvmdalarm) {
        // fvmdalarm is "0" or "1". onStart puts the switch into busy state 0 instead of showing a
        // wait dialog. On code "0" the value is saved and the whole person-stay setting is pushed
        // to the device. Other codes redraw from the unchanged stored value, so the switch goes
        // back to its old position.
        DeviceAttrManager.setDeviceAlarmSwitch(mDevice.getFsort(), mDevice.getFdeviceid(), fvmdalarm, new DHSubscriberListener<DHBaseResult>() {
            @Override
            public void onStart(Disposable d) {
                rlPersonnelStay.setSwitchState(0);
            }

            @Override
            public void onNext(DHBaseResult var) {
                dismissWaitDialog();
                LogUtils.e(TAG, "setDeviceAlarmSwitch = " + var.toString());
                switch (var.getCode()) {
                    case "0":
                        mDevice.setFvmdswitch(fvmdalarm);
                        DbUtil.getDeviceService().update(mDevice);
                        updatePSSettingVieRemoteMsg(mDevice);
                        updateAlarmSwitchState(fvmdalarm);
                        break;
                    default:
                        updateAlarmSwitchState(mDevice.getFvmdswitch());
                        T.showShort(mContext, HttpErrorCode.getHttpErrorText(mContext, var.getCode()));
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "setDeviceAlarmSwitch error:" + e.getMessage());
                updateAlarmSwitchState(fvmdalarm);
                T.showShort(mContext, R.string.network_anomaly);
            }
        }, true);
    }

    // 设置门铃拆装报警
    private void setTamperAlarm(final String ftamperalarm) {
        // Same flow as setDeviceAlarmSwitch for the tamper switch. On success the new value is
        // also sent to the device as an int through MessageSenter.
        DeviceAttrManager.setDeviceTamperAlarm(mDevice.getFsort(), mDevice.getFdeviceid(), ftamperalarm, new DHSubscriberListener<DHBaseResult>() {
            @Override
            public void onStart(Disposable d) {
                rlTamperAlarm.setSwitchState(0);
            }

            @Override
            public void onNext(DHBaseResult var) {
                dismissWaitDialog();
                LogUtils.e(TAG, "setTamperAlarm = " + var.toString());
                switch (var.getCode()) {
                    case "0":
                        mDevice.setFtamperalarm(ftamperalarm);
                        DbUtil.getDeviceService().update(mDevice);
                        MessageSenter.getInstance().setDoorbellTamperAlarm(mDevice.getFdeviceid(), Integer.valueOf(mDevice.getFtamperalarm()));
                        updateTamperAlarmSwitchState(ftamperalarm);
                        break;
                    default:
                        updateTamperAlarmSwitchState(mDevice.getFtamperalarm());
                        T.showShort(mContext, HttpErrorCode.getHttpErrorText(mContext, var.getCode()));
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "setTamperAlarm error:" + e.getMessage());
                updateTamperAlarmSwitchState(ftamperalarm);
                T.showShort(mContext, R.string.network_anomaly);
            }
        }, true);
    }

    // 设置门铃低电量报警
    private void setLowBatteryAlarm(final String flowbattery) {
        // Same flow as setTamperAlarm for the low-battery switch. The value is parsed to an int
        // for the P2P send, so it must be a numeric string.
        DeviceAttrManager.setDeviceLowBattery(mDevice.getFsort(), mDevice.getFdeviceid(), flowbattery, new DHSubscriberListener<DHBaseResult>() {
            @Override
            public void onStart(Disposable d) {
                rlLowBatteryAlarm.setSwitchState(0);
            }

            @Override
            public void onNext(DHBaseResult var) {
                dismissWaitDialog();
                LogUtils.e(TAG, "setLowBatteryAlarm = " + var.toString());
                switch (var.getCode()) {
                    case "0":
                        mDevice.setFlowbattery(flowbattery);
                        DbUtil.getDeviceService().update(mDevice);
                        MessageSenter.getInstance().setDoorbellLowBatteryAlarm(mDevice.getFdeviceid(), Integer.valueOf(mDevice.getFlowbattery()));
                        updateLowBatteryAlarmSwitchState(flowbattery);
                        break;
                    default:
                        updateLowBatteryAlarmSwitchState(mDevice.getFlowbattery());
                        T.showShort(mContext, HttpErrorCode.getHttpErrorText(mContext, var.getCode()));
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "setLowBatteryAlarm error:" + e.getMessage());
                updateLowBatteryAlarmSwitchState(flowbattery);
                T.showShort(mContext, R.string.network_anomaly);
            }
        }, true);
    }

    /**
     * Skipped when the model lacks alarm_stay, so rows hidden by changeUIBySupportFunction stay
     * hidden. An empty value counts as off and is stored as "0", so later Integer.valueOf calls on
     * it get a number. Any value other than "0" counts as on and shows the detail block, and the
     * sensitivity widgets follow mIsSupportSensitivity.
     */
    private void updateAlarmSwitchState(String fvmdswitch) {
        if (mSupportFunction.getAlarm_stay() == 0) {
            return;
        }
        if (TextUtils.isEmpty(fvmdswitch)) {
            rlPersonnelStay.setSwitchState(2);
            rlPersonnelStayContent.setVisibility(View.GONE);
            mDevice.setFvmdswitch("0");
        } else {
            if (fvmdswitch.equals("0")) {
                rlPersonnelStay.setSwitchState(2);
                rlPersonnelStayContent.setVisibility(View.GONE);
            } else {
                rlPersonnelStay.setSwitchState(1);
                rlPersonnelStayContent.setVisibility(View.VISIBLE);
                if (mIsSupportSensitivity) {
                    isbPersonnelStaySensitivity.setVisibility(View.VISIBLE);
                    txAlarmSensitivity.setVisibility(View.VISIBLE);
                    txAlarmSensitivityValue.setVisibility(View.VISIBLE);
                } else {
                    isbPersonnelStaySensitivity.setVisibility(View.GONE);
                    txAlarmSensitivity.setVisibility(View.GONE);
                    txAlarmSensitivityValue.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Puts the level from 0 to 99 into three steps: above 66 is high, 34 to 66 is middle, 33 or
     * less is low. So 99 gives progress 2, 66 gives 1 and 33 gives 0. An empty value shows low and
     * is stored as "0".
     */
    private void updateSensitivityLevel(String fvmdlevel) {
        if (TextUtils.isEmpty(fvmdlevel)) {
            isbPersonnelStaySensitivity.setProgress(0);
            txAlarmSensitivityValue.setText(mSensitivityStr[0]);
            mDevice.setFvmdlevel("0");
        } else {
            int level = Integer.valueOf(fvmdlevel);
            if (level > 66) {
                isbPersonnelStaySensitivity.setProgress(2);
                txAlarmSensitivityValue.setText(mSensitivityStr[2]);
            } else if (level > 33) {
                isbPersonnelStaySensitivity.setProgress(1);
                txAlarmSensitivityValue.setText(mSensitivityStr[1]);
            } else {
                isbPersonnelStaySensitivity.setProgress(0);
                txAlarmSensitivityValue.setText(mSensitivityStr[0]);
            }
        }
    }

    /**
     * Any level other than 1 or 2 gives the low label.
     */
    private String getVolumeText(int level) {
        String str = "";
        if (level == 2) {
            str = mContext.getString(R.string.height);
        } else if (level == 1) {
            str = mContext.getString(R.string.middle);
        } else {
            str = mContext.getString(R.string.low);
        }
        return str;
    }

    /**
     * Empty and "0" both show off (state 2). Any other value shows on (state 1).
     */
    private void updateTamperAlarmSwitchState(String ftamperalarm) {
        if (TextUtils.isEmpty(ftamperalarm)) {
            rlTamperAlarm.setSwitchState(2);
        } else {
            if (ftamperalarm.equals("0")) {
                rlTamperAlarm.setSwitchState(2);
            } else {
                rlTamperAlarm.setSwitchState(1);
            }
        }
    }

    /**
     * Same mapping as the tamper switch: empty or "0" is off (state 2), anything else is on (state
     * 1).
     */
    private void updateLowBatteryAlarmSwitchState(String flowbattery) {
        if (TextUtils.isEmpty(flowbattery)) {
            rlLowBatteryAlarm.setSwitchState(2);
        } else {
            if (flowbattery.equals("0")) {
                rlLowBatteryAlarm.setSwitchState(2);
            } else {
                rlLowBatteryAlarm.setSwitchState(1);
            }
        }
    }

    /**
     * An empty table is passed to Utils.getTimeTextByTable as -1.
     */
    private void updateAlarmTime() {
        int table = -1;
        if (!TextUtils.isEmpty(mDevice.getLookHomeTimeTable())) {
            table = Integer.valueOf(mDevice.getLookHomeTimeTable());
        }
        rlAlarmTimeBucket.setContent(Utils.getTimeTextByTable(table));
    }

    /**
     * Packs the person-stay state for the device over P2P: the first byte comes from fvmdswitch,
     * the second from fvmdlevel, and the time table goes as an int. Empty strings become 0, 0 and
     * -1. Level 99 fits in a byte unchanged.
     */
    private void updatePSSettingVieRemoteMsg(Device device) {
        int sensivity = 0;
        if (!TextUtils.isEmpty(device.getFvmdswitch())) {
            sensivity = Integer.valueOf(device.getFvmdswitch());
        }
        int alarm = 0;
        if (!TextUtils.isEmpty(device.getFvmdlevel())) {
            alarm = Integer.valueOf(device.getFvmdlevel());
        }

        int table = -1;
        if (!TextUtils.isEmpty(device.getLookHomeTimeTable())) {
            table = Integer.valueOf(device.getLookHomeTimeTable());
        }

        AttributesLookHomeInfoSetting attributesLookHomeInfoSetting = new AttributesLookHomeInfoSetting((byte) sensivity, (byte) alarm, table);
        LogUtils.e(TAG, "updatePSSettingVieRemoteMsg = " + attributesLookHomeInfoSetting.toString());
        MessageSenter.getInstance().setDoorbellPSAlarm(device.getFdeviceid(), attributesLookHomeInfoSetting);
    }

    /**
     * Reads the person-stay entries from the server and uses only the first. Its level, time
     * domain and id drive the seek bar, the time-bucket row and every later write.
     */
    private void getPSAlarmInfo() {
        DHSender.getInstance().getPersonStayAlarmSettings(mDevice.getFdeviceid(), new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable d) {
                showWaitDialog();
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                dismissWaitDialog();
                LogUtils.d(TAG, "getPSAlarmInfo = " + jsonObject.toString());
                DefendInfo info = Utils.JsonToEntity(jsonObject.toString(), DefendInfo.class);
                if (info.getCode().equals("0")) {
                    if (info.getData().size() > 0) {
                        mPSDurationItem = info.getData().get(0);

                        mDevice.setFvmdlevel(String.valueOf(mPSDurationItem.getSensibilityLevel()));
                        int alarmTimeDomain = mPSDurationItem.getAlarmTimeDomain();
                        // Only one table is tracked, so the count is fixed at 1 and the time
                        // domain is stored as the table.
                        mDevice.setLookHomeTableCount(1);
                        mDevice.setLookHomeTimeTable(String.valueOf(alarmTimeDomain));

                        DbUtil.getDeviceService().update(mDevice);

                        updateSensitivityLevel(mDevice.getFvmdlevel());
                        updateAlarmTime();
                    } else {
                        // An empty list creates a default entry with level 66 (middle) and time
                        // domain 0. This call does not fill mPSDurationItem, so level and time
                        // changes stay inactive until a later read returns the new entry.
                        addPSAlarmInfo(66, 0);
                    }
                } else {
                    T.showLong(mContext, HttpErrorCode.getHttpErrorText(mContext, info.getCode()));
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d(TAG, "getPSAlarmInfo = " + e.getMessage());
                dismissWaitDialog();
                T.showLong(mContext, R.string.network_anomaly);
            }
        }, true);
    }

    /**
     * Creates a person-stay entry on the server. Success is silent and nothing local changes;
     * failure only shows a toast.
     */
    private void addPSAlarmInfo(final int sensibilityLevel, final int alarmTimeDomain) {
        DHSender.getInstance().addPersonStayAlarmSettings(mDevice.getFdeviceid(), sensibilityLevel, alarmTimeDomain, new DHSubscriberListener<DHBaseResult>() {
            @Override
            public void onStart(Disposable d) {
                showWaitDialog();
            }

            @Override
            public void onNext(DHBaseResult info) {
                LogUtils.d(TAG, "addPSAlarmInfo = " + info.toString());
                dismissWaitDialog();
                if (!info.getCode().equals("0")) {
                    T.showShort(DeviceAlarmSetActivity.this, HttpErrorCode.getHttpErrorText(DeviceAlarmSetActivity.this, info.getCode()));
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d(TAG, "addPSAlarmInfo = " + e.getMessage());
                dismissWaitDialog();
                T.showShort(DeviceAlarmSetActivity.this, R.string.network_anomaly);
            }
        }, true);
    }

    /**
     * Keeps the current time domain and changes only the level. Releasing the thumb at tick 2
     * sends level 99 with the stored domain.
     */
    private void setPSAlarmLevel(int level) {
        if (mPSDurationItem == null) {
            return;
        }
        int alarmTimeDomain = mPSDurationItem.getAlarmTimeDomain();

        setPSAlarmInfo(mPSDurationItem.getId(), level, alarmTimeDomain);
    }

    /**
     * Writes the level and the time domain for entry id. On success both are saved to mDevice, and
     * mPSDurationItem's domain is updated so the next level change keeps it. The rows are redrawn
     * and the result is pushed to the device over P2P.
     */
    private void setPSAlarmInfo(final int id, final int sensibilityLevel, final int alarmTimeDomain) {
        DHSender.getInstance().setPersonStayAlarmSettings(mDevice.getFdeviceid(), id, sensibilityLevel, alarmTimeDomain, new DHSubscriberListener<DHBaseResult>() {
            @Override
            public void onStart(Disposable d) {
                showWaitDialog();
            }

            @Override
            public void onNext(DHBaseResult info) {
                LogUtils.d(TAG, "setPSAlarmInfo = " + info.toString());
                dismissWaitDialog();
                if (info.getCode().equals("0")) {
                    mDevice.setFvmdlevel(String.valueOf(sensibilityLevel));
                    mDevice.setLookHomeTableCount(1);
                    mDevice.setLookHomeTimeTable(String.valueOf(alarmTimeDomain));

                    DbUtil.getDeviceService().update(mDevice);

                    mPSDurationItem.setAlarmTimeDomain(alarmTimeDomain);

                    updateSensitivityLevel(mDevice.getFvmdlevel());
                    updateAlarmTime();
                    updatePSSettingVieRemoteMsg(mDevice);
                } else {
                    T.showLong(mContext, HttpErrorCode.getHttpErrorText(mContext, info.getCode()));
                    // On failure the rows are redrawn from the stored values, so the seek bar and
                    // the time row snap back to what was last saved.
                    updateSensitivityLevel(mDevice.getFvmdlevel());
                    updateAlarmTime();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d(TAG, "setPSAlarmInfo = " + e.getMessage());
                dismissWaitDialog();
                T.showLong(mContext, R.string.network_anomaly);

                updateSensitivityLevel(mDevice.getFvmdlevel());
                updateAlarmTime();
            }
        }, true);
    }

    /**
     * Deletes entry id on the server. The reply is only logged, and no local state changes.
     */
    private void delPSAlarmInfo(final int id) {
        DHSender.getInstance().delPersonStayAlarmSettings(mDevice.getFdeviceid(), id, new DHSubscriberListener<DHBaseResult>() {
            @Override
            public void onStart(Disposable d) {
                showWaitDialog();
            }

            @Override
            public void onNext(DHBaseResult info) {
                LogUtils.d(TAG, "delPSAlarmInfo = " + info.toString());
                dismissWaitDialog();
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d(TAG, "delPSAlarmInfo = " + e.getMessage());
                dismissWaitDialog();
            }
        }, true);
    }

    private void showLightModeDialog() {
        // getLightModeIndex turns the stored mode into a row of the four-entry list. Q1 models
        // then fold it into two rows: close (row 3) becomes row 1 and anything else becomes row 0.
        // So stored mode 0 gives row 3 and then row 1.
        int index = getLightModeIndex(mDevice.getFloodLightWorkMode());
        if (isDPH_Q1) {
            if (index == 3) {
                index = 1;
            } else {
                index = 0;
            }
        }
        RadioGroupDialog dialog = new RadioGroupDialog(DeviceAlarmSetActivity.this, getString(R.string.light_mode), LIGHT_MODE_TEXT_ARRAY, index);
        dialog.setOnSelectListener(new RadioGroupDialog.OnSelectListener() {
            @Override
            public void onClose(int index, String value) {
                LogUtils.e(TAG, "onClose index = " + index + " name = " + value);

                // The request starts from the last known settings when they exist, so only the
                // work mode differs from what was last read.
                AttributesLightSetting settings;
                if (mAttributesLightSetting != null) {
                    settings = new AttributesLightSetting(mAttributesLightSetting);
                } else {
                    settings = new AttributesLightSetting();
                }
                int workMode = 0;
                if (isDPH_Q1) {
                    // On Q1 models, row 0 maps to entry 0 (mode 3, trigger) and row 1 maps to
                    // entry 3 (mode 0, close).
                    workMode = LIGHT_MODE_ARRAY[index == 0 ? 0 : 3];
                } else {
                    workMode = LIGHT_MODE_ARRAY[index];
                }
                settings.setWorkMode((byte) workMode);
                setLightSettings(settings);
            }
        });
        dialog.show();
    }

    private void showAlarmDurationDialog() {
        // A stored duration of 30 passes row -1. Any other value is looked up in
        // LIGHT_DURATION_ARRAY, and an unknown value gives row 0.
        int index = -1;
        if (mDevice.getAlarmLightDuration() != 30) {
            index = getLightDurationIndex(mDevice.getAlarmLightDuration());
        }
        RadioGroupDialog dialog = new RadioGroupDialog(DeviceAlarmSetActivity.this, getString(R.string.trigger_light_duration), LIGHT_DURATION_TEXT_ARRAY, index);
        dialog.setOnSelectListener(new RadioGroupDialog.OnSelectListener() {
            @Override
            public void onClose(int index, String value) {
                LogUtils.e(TAG, "onClose index = " + index + " name = " + value);

                AttributesLightSetting settings;
                if (mAttributesLightSetting != null) {
                    settings = new AttributesLightSetting(mAttributesLightSetting);
                } else {
                    settings = new AttributesLightSetting();
                }
                // The row becomes seconds through getLightDuration: row 2 is 60 on Q1 models and
                // 300 on others.
                settings.setAlarmLightDuration((short) getLightDuration(index));
                setLightSettings(settings);
            }
        });
        dialog.show();
    }

    private void getLightSettings() {
        // Jump on the mode row is turned off before anything else and turned back on only after a
        // successful read, including the early return for a missing device id.
        jsvLightMode.setJumpEnable(false);
        if (mDevice == null || TextUtils.isEmpty(mDevice.getFdeviceid())) {
            LogUtils.e(TAG, "getLightSettings: getLightSettings deviceid is null");
            return;
        }
        if (isDPH_Q1) {
            // Q1 models read over HTTP. Other models read the raw settings from the device over
            // P2P. Both paths call showLightInfo on failure, so the rows reflect whatever
            // mAttributesLightSetting holds.
            DHSender.getInstance().getIpcLightMode(mDevice.getFdeviceid(), new DHSubscriberListener<JsonObject>() {

                @Override
                public void onStart(Disposable d) {
                    showWaitDialog();
                }

                @Override
                public void onNext(JsonObject jsonObject) {
                    dismissWaitDialog();
                    LogUtils.e(TAG, "getLightSettings jsonObject:" + jsonObject.toString());
                    IpcLightModeResult result = Utils.JsonToEntity(jsonObject.toString(), IpcLightModeResult.class);
                    if ("0".equals(result.getCode()) && result.getData() != null) {
                        jsvLightMode.setJumpEnable(true);
                        mAttributesLightSetting = new AttributesLightSetting();
                        mAttributesLightSetting.setAlarmLightDuration((short) result.getData().getAlarmLightOnDuration());
                        // The mode arrives as a numeric string. When it is empty no work mode is
                        // set here, and mDevice keeps its old mode.
                        if (!TextUtils.isEmpty(result.getData().getLightMode())) {
                            mAttributesLightSetting.setWorkMode(Integer.valueOf(result.getData().getLightMode()).byteValue());
                            mDevice.setFloodLightWorkMode(Integer.valueOf(result.getData().getLightMode()));
                        }
                        mDevice.setAlarmLightDuration(result.getData().getAlarmLightOnDuration());
                        DbUtil.getDeviceService().update(mDevice);
                    } else {
                        T.showShort(mContext, HttpErrorCode.getHttpErrorText(mContext, result.getCode()));
                    }
                    showLightInfo();
                }

                @Override
                public void onError(Throwable e) {
                    dismissWaitDialog();
                    showLightInfo();
                    LogUtils.e(TAG, "getLightSettings " + e.toString());
                    T.showShort(mContext, R.string.network_anomaly);
                }
            }, true);
        } else {
        int sequence = MessageSenter.getInstance().getFloodLightSettings(mDevice.getFdeviceid());

        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {

            @Override
            public void onStart(Disposable d) {
                showWaitDialog();
            }

            @Override
            public void onNext(RemoteMsgData remoteMsgData) {
                dismissWaitDialog();
                jsvLightMode.setJumpEnable(true);
                LogUtils.e(TAG, "getLightSettings remoteMsgData:" + Arrays.toString(remoteMsgData.getData()));
                // Parses the raw reply bytes into settings and mirrors duration, mode and table
                // count into mDevice. The time table is overwritten only when the reply holds at
                // least one table.
                mAttributesLightSetting = new AttributesLightSetting(remoteMsgData.getData());
                LogUtils.e(TAG, "getLightSettings result:" + mAttributesLightSetting.toString());

                mDevice.setAlarmLightDuration(mAttributesLightSetting.getAlarmLightDuration());
                mDevice.setFloodLightWorkMode(mAttributesLightSetting.getWorkMode());
                mDevice.setFloodLightTableCount(mAttributesLightSetting.getTableCount());
                if (mAttributesLightSetting.getTableCount() > 0) {
                    mDevice.setFloodLightTimeTable(mAttributesLightSetting.getTimeTableString());
                }
                DbUtil.getDeviceService().update(mDevice);
                showLightInfo();
            }

            @Override
            public void onError(Throwable t) {
                dismissWaitDialog();
                LogUtils.e(TAG, "getLightSettings error:" + t.toString());
                showLightInfo();
                T.showShort(mContext, t.getMessage());
            }

        }, sequence);
        }
    }

    /**
     * Q1 models write through the server, and other models write over P2P. The P2P path takes any
     * reply as success and replaces mAttributesLightSetting with the object that was sent.
     */
    private void setLightSettings(final AttributesLightSetting settings) {
        if (settings == null) {
            LogUtils.e(TAG, "setLightSettings settings is null");
            return;
        }
        if (isDPH_Q1) {
            Integer duration = null;
            // The mode is sent as its decimal string. When it is "0" the duration stays null, so
            // switching the light off sends no duration.
            String mode = String.valueOf(settings.getWorkMode());
            if (!"0".equals(mode)) {
                duration = Integer.valueOf(settings.getAlarmLightDuration());
            }
            DeviceAttrManager.setAlarmLight(mDevice.getFsort(), mDevice.getFdeviceid(), mode, duration, new DHSubscriberListener<DHBaseResult>() {

                @Override
                public void onStart(Disposable d) {
                    showWaitDialog();
                }

                @Override
                public void onNext(DHBaseResult value) {
                    dismissWaitDialog();
                    LogUtils.e(TAG, "setLightSettings = " + value.toString());
                    switch (value.getCode()) {
                        case "0":
                            // On success the sent mode and duration are merged into the held
                            // settings, saved and shown. They are then pushed to the device over
                            // P2P, both as the LED choice and as the full settings.
                            mAttributesLightSetting.setWorkMode(settings.getWorkMode());
                            mAttributesLightSetting.setAlarmLightDuration(settings.getAlarmLightDuration());
                            mDevice.setFloodLightWorkMode(Integer.valueOf(settings.getWorkMode()));
                            mDevice.setAlarmLightDuration(settings.getAlarmLightDuration());

                            DbUtil.getDeviceService().update(mDevice);
                            showLightInfo();

                            MessageSenter.getInstance().setLightLedChoose(mDevice.getFdeviceid(), mAttributesLightSetting.getWorkMode());
                            MessageSenter.getInstance().setFloodLightSettings(mDevice.getFdeviceid(), settings);
                            break;
                        default:
                            T.showShort(mContext, HttpErrorCode.getHttpErrorText(mContext, value.getCode()));
                            break;
                    }
                }

                @Override
                public void onError(Throwable e) {
                    dismissWaitDialog();
                    LogUtils.e(TAG, "setLightSettings error:" + e.getMessage());
                    T.showShort(mContext, R.string.network_anomaly);
                }
            }, true);
        } else {

        int sequence = MessageSenter.getInstance().setFloodLightSettings(mDevice.getFdeviceid(), settings);

        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {

            @Override
            public void onStart(Disposable d) {
                showWaitDialog();
            }

            @Override
            public void onNext(RemoteMsgData remoteMsgData) {
                dismissWaitDialog();
                mAttributesLightSetting = settings;
                mDevice.setAlarmLightDuration(mAttributesLightSetting.getAlarmLightDuration());
                mDevice.setFloodLightWorkMode(mAttributesLightSetting.getWorkMode());
                mDevice.setFloodLightTableCount(mAttributesLightSetting.getTableCount());
                if (mAttributesLightSetting.getTableCount() > 0) {
                    mDevice.setFloodLightTimeTable(mAttributesLightSetting.getTimeTableString());
                }

                DbUtil.getDeviceService().update(mDevice);
                showLightInfo();
            }

            @Override
            public void onError(Throwable t) {
                dismissWaitDialog();
                LogUtils.e(TAG, "setLightSettings error:" + t.toString());
                T.showShort(mContext, t.getMessage());
            }

        }, sequence);
        }
    }

    /**
     * With no settings loaded, the mode row is blank and the duration row is hidden.
     */
    private void showLightInfo() {
        if (mAttributesLightSetting == null) {

            jsvLightMode.setContent("");
            jsvAlarmLightDuration.setVisibility(View.GONE);
        } else {

            jsvLightMode.setContent(getLightModeText(mAttributesLightSetting.getWorkMode()));

            // The duration row is shown only for mode 3 (trigger). A duration of 30 is shown as
            // "30s" directly; the non-Q1 table has no 30, so a lookup would fall back to row 0 and
            // show "1min".
            switch (mAttributesLightSetting.getWorkMode()) {
                case 3:
                    jsvAlarmLightDuration.setVisibility(View.VISIBLE);
                    if (mDevice.getAlarmLightDuration() == 30) {
                        jsvAlarmLightDuration.setContent("30s");
                    } else {
                        jsvAlarmLightDuration.setContent(getLightDurationText(mDevice.getAlarmLightDuration()));
                    }
                    break;
                case 2:
                    jsvAlarmLightDuration.setVisibility(View.GONE);
                default:
                    jsvAlarmLightDuration.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rows outside the array, including -1, give 0 seconds.
     */
    private int getLightDuration(int index) {
        if (index >= 0 && index < LIGHT_DURATION_ARRAY.length) {
            return LIGHT_DURATION_ARRAY[index];
        }
        return 0;
    }

    /**
     * Unknown durations fall back to row 0. On a Q1 model, 45 gives row 0, which is "15s".
     */
    private int getLightDurationIndex(int duration) {
        for (int i = 0; i < LIGHT_DURATION_ARRAY.length; i++) {
            if (duration == LIGHT_DURATION_ARRAY[i]) {
                return i;
            }
        }
        return 0;
    }

    private String getLightDurationText(int duration) {
        return LIGHT_DURATION_TEXT_ARRAY[getLightDurationIndex(duration)];
    }

    /**
     * Returns null for any mode other than 0 to 3.
     */
    private String getLightModeText(int mode) {
        switch (mode) {
            case 0:
                return getString(R.string.close);
            case 1:
                return getString(R.string.auto);
            case 2:
                return getString(R.string.timing);
            case 3:
                return getString(R.string.trigger);
        }
        return null;
    }

    /**
     * Unknown modes map to row 0, the trigger row.
     */
    private int getLightModeIndex(int mode) {
        for (int i = 0; i < LIGHT_MODE_ARRAY.length; i++) {
            if (LIGHT_MODE_ARRAY[i] == mode) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns the constant 34 to the BaseActivity hook.
     */
    @Override
    protected int getActivityInfo_2() {
        return 34;
    }
}
