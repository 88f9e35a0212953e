/*
 * Settings screen for a doorbell's look-home plan: it loads the plan for the Device passed in the
 * intent, shows the on/off switch, alarm time table, sensitivity and alarm sound, and writes the
 * user's changes back to the device. Battery devices (DeviceUtils.isDeviceWithBattery) go through
 * HTTP calls on DHSender that are keyed by the server entry held in mLookHomeInfoItem. Other
 * devices go through P2P attribute messages from MessageSenter, whose returned id is handed to
 * P2PSettingRxObservable.toSubscribe together with a listener. Successful reads and writes copy
 * their values into mDevice and save it with DbUtil, then redraw through the update* methods,
 * which draw from mDevice and mAlarmSoundText. One shared waitDialog covers all requests, so the
 * first callback that dismisses it hides it for any others still running.
 */
package com.peldelia.doorbell.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.peldelia.doorbell.entity.AddLookHomeSettingsResult;
import com.peldelia.doorbell.entity.DefendInfo;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.entity.DeviceSettings;
import com.peldelia.doorbell.entity.IpcAlarmSoundResult;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.greendao.service.DbUtil;
import com.peldelia.doorbell.message.p2p.MessageSenter;
import com.peldelia.doorbell.message.p2p.RemoteMsgData;
import com.peldelia.doorbell.message.p2p.attributes.AttributesAlarmSoundList;
import com.peldelia.doorbell.message.p2p.attributes.AttributesLookHomeInfoSetting;
import com.peldelia.doorbell.utils.BuriedPointUtils;
import com.peldelia.doorbell.utils.DeviceUtils;
import com.peldelia.doorbell.utils.HttpErrorCode;
import com.peldelia.doorbell.utils.P2PSettingRxObservable;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.dialog.RadioGroupDialog;
import com.peldelia.doorbell.widget.dialog.WaitDialog;
import com.peldelia.doorbell.widget.settings.JumpSettingView;
import com.peldelia.doorbell.widget.settings.SwitchSettingView;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;

/**
 * 守家计划
 */

public class LookHomePlanSetActivity extends BaseActivity {

    private static final String TAG = "LookHomePlanSetActivity";
    @BindView(R.id.ssv_look_home)
    SwitchSettingView ssvLookHome;

    @BindView(R.id.rl_alarm_time_bucket)
    RelativeLayout rlAlarmTimeBucket;

    @BindView(R.id.tx_alarm_time_bucket)
    TextView txAlarmTimeBucket;

    @BindView(R.id.tx_duration)
    TextView txDuration;

    @BindView(R.id.tx_week)
    TextView txWeek;

    @BindView(R.id.iv_arrow_alarm_time_bucket)
    ImageView ivArrowAlarmTimeBucket;

    @BindView(R.id.jsv_alarm_sensitivity)
    JumpSettingView jsvAlarmSensitivity;

    @BindView(R.id.jsv_alarm_sound)
    JumpSettingView jsvAlarmSound;

    @BindView(R.id.root_view)
    LinearLayout llRootView;
    @BindView(R.id.rl_alram_sensitivity_setting)
    RelativeLayout rlAlarmSentivitySetting;
    /**
     * Three-tick bar (progress 0, 1, 2) labelled low, middle and high by initView. Releasing it
     * writes the overall sensitivity, and updateAllSensitivityLevel snaps it back to the stored
     * value.
     */
    @BindView(R.id.isb_sensitivity)
    IndicatorSeekBar isbPersonnelStaySensitivity; //灵敏度进度条
    @BindView(R.id.tx_alarm_sensitivity_value)
    TextView txAlarmSensitivityValue;

    /**
     * Created lazily by showWaitDialog and reused by every request on this screen.
     */
    private WaitDialog waitDialog;
    private Device mDevice;
    /**
     * Server-side plan entry for battery devices, whose id every battery write needs. It stays
     * null until getLookHomeInfo loads it or addLookHomeSettings creates it, and battery writes
     * refuse with operation_failure while it is null.
     */
    private DefendInfo.DataBean mLookHomeInfoItem;
    /**
     * Request code for the sensitivity screen. Its result is handled by the reload branch of
     * onActivityResult, not by this constant being compared.
     */
    private static final int REQUEST_CHANGE_SENSITIVITY = 1;
    /**
     * Label ids indexed by level: 0 low, 1 middle, 2 high, in the same order as the seek bar
     * ticks.
     */
    private int[] sensitivityStr = new int[]{R.string.low, R.string.middle, R.string.height};
    /**
     * Text shown in the alarm sound row. It is filled by getAlarmSound or setAlarmSound and
     * cleared when reading the sound fails.
     */
    private String mAlarmSoundText = "";


    @Override
    protected int setLayoutId() {
        return R.layout.activity_look_home_plan_set;
    }

    @Override
    protected void initView() {
        // Views must be bound before setTitle and the seek bar setup below touch them.
        ButterKnife.bind(this);
        setTitle(R.string.look_home_plan);
        // The screen cannot work without a device, so it closes at once and none of the loading
        // below runs.
        mDevice = (Device) getIntent().getSerializableExtra("Device");
        if (mDevice == null) {
            finish();
            return;
        }
        // The plan is always loaded; the current alarm sound index is read only for devices that
        // support the alarm whistle.
        getLookHomeInfo();
        if (DeviceUtils.isSupportAlarmWhistle(mDevice)) {
            getAlarmSound();
        }
        // Tick labels come from getVolumeText, so the bar reads the same words as sensitivityStr.
        String[] xTextArr = {getVolumeText(0), getVolumeText(1), getVolumeText(2)};
        isbPersonnelStaySensitivity.customTickTexts(xTextArr);

        // Makes the floating indicator show the tick's text instead of a number.
        isbPersonnelStaySensitivity.setIndicatorTextFormat("${TICK_TEXT}");

        isbPersonnelStaySensitivity.setOnSeekChangeListener(seekBarChangeListener);

        // The sound list is fetched only when none is stored. The result is saved but the screen
        // is not redrawn, because the list is only read later by showChooseAlarmSoundDialog.
        if (TextUtils.isEmpty(mDevice.getAlarmSoundList())) {
            LogUtils.i(TAG, "alarm sound list is null");
            getAlarmSoundList(mDevice);
        }

    }

    /**
     * Maps a tick index to its label: 2 gives high, 1 gives middle, and any other value, including
     * negatives, gives low.
     */
    private String getVolumeText(int i) {
        if (i == 2) {
            return mContext.getString(R.string.height);
        } else if (i == 1) {
            return mContext.getString(R.string.middle);
        } else {
            return mContext.getString(R.string.low);
        }

    }

    /**
     * P2P write of the overall sensitivity for non-battery devices. It resends the whole plan from
     * mDevice: switch (1 when empty), Fvmdlevel (0 when empty) and time table (0 when empty), with
     * the new value set as the all-sensitivity byte. The values used here, 33, 66 and 99, fit in a
     * byte.
     */
    private void setAllSensitivityLevel2P2P(int all) {
        int watchSwitch = TextUtils.isEmpty(mDevice.getWatchSwitch())? 1:Integer.valueOf(mDevice.getWatchSwitch());
        int sensibilityLevel = TextUtils.isEmpty(mDevice.getFvmdlevel())?0:Integer.valueOf(mDevice.getFvmdlevel());
        int lookHomeTimeTable2 = TextUtils.isEmpty(mDevice.getLookHomeTimeTable()) ? 0 : Integer.valueOf(mDevice.getLookHomeTimeTable());
        AttributesLookHomeInfoSetting lookHomeSetting = new AttributesLookHomeInfoSetting((byte)watchSwitch, (byte) sensibilityLevel, lookHomeTimeTable2);
        lookHomeSetting.setAllSensitivity((byte)all);
        int setAttrID = MessageSenter.getInstance().setDoorbellLookHomePlan(mDevice.getFdeviceid(), lookHomeSetting);
        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {

            @Override
            public void onStart(Disposable d) {
                showWaitDialog();
            }

            @Override
            public void onNext(RemoteMsgData remoteMsgData) {
                dismissWaitDialog();
                LogUtils.e(TAG, "set Look Home all sensitivity level " + Arrays.toString(remoteMsgData.getData()));
                // The new value is stored and saved only after the device answers. On error the
                // bar is redrawn from the old stored value, which undoes the user's drag on
                // screen.
                mDevice.setAlarmAllSensitivity(all);
                DbUtil.getDeviceService().update(mDevice);
                updateAllSensitivityLevel();
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "set Look Home Plan Time Error:" + e.getMessage());
                dismissWaitDialog();
                updateAllSensitivityLevel();
            }
        }, setAttrID, 8000);
    }


    /**
     * Routes a sensitivity write. Battery devices get an HTTP update of the existing entry that
     * keeps its current time domain, and others go through P2P. Example: releasing on the middle
     * tick gives level 66, so a battery device calls setLookHomeSettings(id, 66,
     * currentTimeDomain).
     */
    private void setAllSensitivityLevel(int level) {
        if (DeviceUtils.isDeviceWithBattery(mDevice.getFmodel())) {
            // Without an entry there is no id to update, so the write is refused and the bar is
            // reset to the stored level.
            if (mLookHomeInfoItem == null) {
                T.showShort(mContext, R.string.operation_failure);
                updateAllSensitivityLevel();
                return;
            }
            int id = mLookHomeInfoItem.getId();
            int lookHomeTimeTable = mLookHomeInfoItem.getAlarmTimeDomain();
            setLookHomeSettings(id, level, lookHomeTimeTable);
        } else {
            setAllSensitivityLevel2P2P(level);
        }
    }

    /**
     * Maps the stored all-sensitivity to a tick and label: above 66 gives 2, above 33 gives 1,
     * anything else gives 0. Example: 66 is not above 66 but is above 33, so it shows middle; 33
     * shows low and 99 shows high, so each value written by the seek bar returns to the tick it
     * came from.
     */
    private void updateAllSensitivityLevel() {

        if (mDevice.getAlarmAllSensitivity() <= 0) {
            isbPersonnelStaySensitivity.setProgress(0);
            txAlarmSensitivityValue.setText(sensitivityStr[0]);
            // A zero or negative value also resets Fvmdlevel to "0". This happens in memory only,
            // but the next save of mDevice anywhere on this screen will carry it.
            mDevice.setFvmdlevel("0");
        } else {
            int currentLevel = mDevice.getAlarmAllSensitivity();
            if (currentLevel > 66) {
                isbPersonnelStaySensitivity.setProgress(2);
                txAlarmSensitivityValue.setText(sensitivityStr[2]);
            } else if (currentLevel > 33) {
                isbPersonnelStaySensitivity.setProgress(1);
                txAlarmSensitivityValue.setText(sensitivityStr[1]);
            } else {
                isbPersonnelStaySensitivity.setProgress(0);
                txAlarmSensitivityValue.setText(sensitivityStr[0]);
            }
        }
    }

    /**
     * Only the finger release sends a write, so dragging across several ticks produces a single
     * request.
     */
    private OnSeekChangeListener seekBarChangeListener = new OnSeekChangeListener() {
        @Override
        public void onSeeking(SeekParams seekParams) {
        }

        @Override
        public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
            // Tick 0, 1 and 2 send 33, 66 and 99. Any other progress value sends nothing.
            if (seekBar.getProgress() == 0) {
                setAllSensitivityLevel(33);
            } else if (seekBar.getProgress() == 1) {
                setAllSensitivityLevel(66);
            } else if (seekBar.getProgress() == 2) {
                setAllSensitivityLevel(99);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The time screen answers with its own REQUEST_SET_TIME as the result code and puts the
        // chosen table in "timeTable". Any other result code, such as a cancel, changes nothing.
        if (requestCode == LookHomePlanTimeSetActivity.REQUEST_SET_TIME) {

            int timeTable;
            if (resultCode == LookHomePlanTimeSetActivity.REQUEST_SET_TIME && data != null) {
                // A missing extra yields -1, which is still sent on as the new table.
                timeTable = data.getIntExtra("timeTable", -1);
                LogUtils.e(TAG, "onActivityResult timeTable = " + timeTable);
                setLookHomePlanTime(timeTable);
            }
        } else {
            // Any other request, including the sensitivity screen, reloads mDevice from the
            // database whatever the result code is, because that screen may have saved changes.
            // The reload happens only if the device still exists for the current user; the screen
            // is redrawn either way.
            if (mDevice != null) {
                if (DbUtil.getDeviceService().getDeviceByDeviceId(MyApp.mUserBean.getFuserid(), mDevice.getFdeviceid()) != null) {
                    DbUtil.getDeviceService().refresh(mDevice);
                }
                showLookHomeInfo();
            }
        }
    }


    /**
     * 获取守家计划列表
     */
    private void getLookHomeInfo() {
        // Without a device id nothing is requested, and the widgets keep their layout defaults.
        if (TextUtils.isEmpty(mDevice.getFdeviceid())) {
            LogUtils.e(TAG, "getLookHomeInfo invalid device because device id is empty");
            return;
        }
        // Battery devices read the plan list over HTTP; the else branch reads it from the device
        // over P2P.
        if (DeviceUtils.isDeviceWithBattery(mDevice.getFmodel())) {
            DHSender.getInstance().getIpcLookHomeSettings(mDevice.getFdeviceid(), new DHSubscriberListener<JsonObject>() {

                @Override
                public void onStart(Disposable d) {

                    showWaitDialog();

                }

                @Override
                public void onNext(JsonObject result) {
                    dismissWaitDialog();
                    LogUtils.d(TAG, "getLookHomeSettings = " + result.toString());
                    DefendInfo defendInfo = Utils.JsonToEntity(result.toString(), DefendInfo.class);
                    // Code "0" means success. Any other code is shown as the text HttpErrorCode
                    // maps it to, and nothing is stored.
                    if (defendInfo.getCode().equals("0")) {
                        if (defendInfo.getData().size() > 0) {
                            // Only the first entry is used. Its sensitivity goes into both
                            // Fvmdlevel and the all-sensitivity field, and the table count is
                            // fixed at 1.
                            mLookHomeInfoItem = defendInfo.getData().get(0);
                            mDevice.setFvmdlevel(String.valueOf(mLookHomeInfoItem.getSensibilityLevel()));
                            int timeTable = 0;
                            timeTable = mLookHomeInfoItem.getAlarmTimeDomain();
                            mDevice.setLookHomeTableCount(1);
                            mDevice.setLookHomeTimeTable(String.valueOf(timeTable));
                            mDevice.setAlarmAllSensitivity(mLookHomeInfoItem.getSensibilityLevel());

                            DbUtil.getDeviceService().update(mDevice);
                            showLookHomeInfo();


                        } else {

                            //守家时间
                            int timeTable = 314634367;

                            //灵敏度
                            int sensibilityLevel = 33;

                            // When the server has no entry, one is created with sensitivity 33,
                            // the low tick, and the fixed default time table above.
                            // addLookHomeSettings then fills mLookHomeInfoItem and redraws.
                            addLookHomeSettings(sensibilityLevel, timeTable);
                        }
                    } else {
                        T.showLong(mContext, HttpErrorCode.getHttpErrorText(mContext, defendInfo.getCode()));
                    }

                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.d(TAG, "getLookHomeSettings = " + e.getMessage());
                    dismissWaitDialog();
                    // A network failure only shows a toast. The screen is not redrawn, so the
                    // widgets keep their layout defaults.
                    T.showLong(mContext, R.string.network_anomaly);

                }

            }, true);
        } else {
            // P2P read; the id returned by MessageSenter is what the subscription below is
            // registered with.
            int getAttrID = MessageSenter.getInstance().getDoorbellLookHomePlan(mDevice.getFdeviceid());
            P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {

                @Override
                public void onStart(Disposable d) {
                    showWaitDialog();
                }

                @Override
                public void onNext(RemoteMsgData remoteMsgData) {
                    dismissWaitDialog();
                    LogUtils.e(TAG, "look home attr remoteMsgData:" + Arrays.toString(remoteMsgData.getData()));
                    DeviceSettings deviceSettings = new DeviceSettings(remoteMsgData.getData());
                    LogUtils.e(TAG, "look home attr info:" + deviceSettings.toString());
                    // The values are copied into mDevice and drawn only when isDataInvalid()
                    // returns true. Otherwise nothing is stored and the screen is not redrawn.
                    if (deviceSettings.isDataInvalid()) {
                        mDevice.setWatchSwitch(deviceSettings.getFmonitor());
                        mDevice.setLookHomeTableCount(1);
                        mDevice.setLookHomeTimeTable(String.valueOf(deviceSettings.getLookHomeTimeTable()));
                        mDevice.setFvmdlevel(deviceSettings.getFvmdlevel());
                        mDevice.setAlarmAllSensitivity(deviceSettings.getAllSensitivity());
                        DbUtil.getDeviceService().update(mDevice);
                        showLookHomeInfo();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    dismissWaitDialog();
                    // On error the screen is still drawn from whatever mDevice already holds, such
                    // as values saved on an earlier visit.
                    showLookHomeInfo();
                    T.showShort(mContext, e.getMessage());
                }
            }, getAttrID);
        }
    }

    /**
     * Full redraw from mDevice. The switch runs first because it sets which rows are visible.
     * updateAllSensitivityLevel runs last, so its possible reset of Fvmdlevel to "0" comes after
     * updateLookHomeSensitivity has already drawn the old value.
     */
    private void showLookHomeInfo() {
        updateLookHomeSwitch();
        updateLookHomeTime();
        updateLookHomeSensitivity();
        updateAlarmSound();
        updateAllSensitivityLevel();
    }

    /**
     * Switch states: 0 when the watch switch is unknown, 1 when it is "1", and 2 for any other
     * value. Only state 1 shows the time row, the sound row (whistle devices only) and the
     * sensitivity bar (devices supporting it). onViewClicked relies on these states, and a tap in
     * state 0 does nothing.
     */
    private void updateLookHomeSwitch() {
        if (TextUtils.isEmpty(mDevice.getWatchSwitch())) {
            ssvLookHome.setSwitchState(0);
            rlAlarmTimeBucket.setVisibility(View.GONE);
            jsvAlarmSensitivity.setVisibility(View.GONE);
            jsvAlarmSound.setVisibility(View.GONE);
            rlAlarmSentivitySetting.setVisibility(View.GONE);
        } else if (mDevice.getWatchSwitch().equals("1")) {
            ssvLookHome.setSwitchState(1);
            rlAlarmTimeBucket.setVisibility(View.VISIBLE);
            if (DeviceUtils.isSupportAlarmWhistle(mDevice)) {
                jsvAlarmSound.setVisibility(View.VISIBLE);
            } else {
                jsvAlarmSound.setVisibility(View.GONE);
            }
            if (!DeviceUtils.isSupportLookHomeSensitivity(mDevice)) {
                rlAlarmSentivitySetting.setVisibility(View.GONE);
            } else {
                rlAlarmSentivitySetting.setVisibility(View.VISIBLE);
            }
        } else {
            ssvLookHome.setSwitchState(2);
            rlAlarmTimeBucket.setVisibility(View.GONE);
            jsvAlarmSensitivity.setVisibility(View.GONE);
            jsvAlarmSound.setVisibility(View.GONE);
            rlAlarmSentivitySetting.setVisibility(View.GONE);
        }
    }

    /**
     * An empty table becomes -1, and the low seven bits are taken as the week mask. A zero mask
     * shows one line built from the whole table; otherwise a duration line and a week line are
     * shown. Example: -1 & 0x7f is 127, which is non-zero, so an empty table shows the duration
     * and week rows.
     */
    private void updateLookHomeTime() {
        int timeTable;
        if (TextUtils.isEmpty(mDevice.getLookHomeTimeTable())) {
            timeTable = -1;
        } else {
            timeTable = Integer.valueOf(mDevice.getLookHomeTimeTable());
        }
        int week = (timeTable & 0x7f);
        if (week == 0) {
            txAlarmTimeBucket.setText(Utils.getTimeTextByTable(timeTable));
            txAlarmTimeBucket.setVisibility(View.VISIBLE);
            txDuration.setVisibility(View.GONE);
            txWeek.setVisibility(View.GONE);
        } else {
            txAlarmTimeBucket.setVisibility(View.GONE);
            txDuration.setText(Utils.getTimeTextByTable(timeTable));
            txDuration.setVisibility(View.VISIBLE);
            txWeek.setText(Utils.getWeekText(week));
            txWeek.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Label for the sensitivity row from Fvmdlevel, using the same 66 and 33 thresholds as
     * updateAllSensitivityLevel. An empty value shows low.
     */
    private void updateLookHomeSensitivity() {
        String level;
        if (TextUtils.isEmpty(mDevice.getFvmdlevel())) {
            level = getResources().getString(sensitivityStr[0]);
            jsvAlarmSensitivity.setContent(level);
        } else {
            int currentLevel = Utils.getStringToInt(mDevice.getFvmdlevel());
            if (currentLevel > 66) {
                level = getResources().getString(sensitivityStr[2]);
            } else if (currentLevel > 33) {
                level = getResources().getString(sensitivityStr[1]);
            } else {
                level = getResources().getString(sensitivityStr[0]);
            }
            jsvAlarmSensitivity.setContent(level);
        }
    }

    private void updateAlarmSound() {
        jsvAlarmSound.setContent(mAlarmSoundText);
    }

    /**
     * Writes the switch value "1" or "0". Battery devices first save it over HTTP through
     * DeviceAttrManager; on success it is stored, then pushed over P2P if the device is online, or
     * just redrawn if offline. Any failure redraws from the stored value, which reverts the
     * switch. Non-battery devices go straight to P2P.
     */
    private void setLookHomeSwitch(final String level) {
        if (DeviceUtils.isDeviceWithBattery(mDevice.getFmodel())) {
            DeviceAttrManager.setDeviceWatchSwitch(mDevice.getFsort(), mDevice.getFdeviceid(), level, new DHSubscriberListener<DHBaseResult>() {

                @Override
                public void onStart(Disposable d) {
                    int state = 0;

                    // State 0 is shown while the request runs. Because onViewClicked ignores taps
                    // in state 0, no second write starts until a redraw restores the real state.
                    ssvLookHome.setSwitchState(state);

                }

                @Override
                public void onNext(DHBaseResult dhBaseResult) {
                    if (dhBaseResult.getCode().equals("0")) {
                        mDevice.setWatchSwitch(level);
                        DbUtil.getDeviceService().update(mDevice);
                        if (mDevice.getDeviceIsOnline()) {
                            LogUtils.e(TAG, "device is online and set attr via p2p");
                            setAttrViaP2p(level);
                        } else {
                            updateLookHomeSwitch();
                        }
                    } else {
                        T.showShort(mContext, HttpErrorCode.getHttpErrorText(mContext, dhBaseResult.getCode()));
                        updateLookHomeSwitch();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    T.showShort(mContext, R.string.network_anomaly);
                    updateLookHomeSwitch();

                }
            }, true);
        } else {
            setAttrViaP2p(level);
        }
    }

    /**
     * Switch overload: sends the new switch value together with the stored time table and
     * sensitivities. An empty level is sent as 0 and is not stored.
     */
    private void setAttrViaP2p(final String level) {
        int switchValue = TextUtils.isEmpty(level) ? 0 : Integer.valueOf(level);
        int timeTable = TextUtils.isEmpty(mDevice.getLookHomeTimeTable()) ? 0 : Integer.valueOf(mDevice.getLookHomeTimeTable());
        int sensibilityLevel = TextUtils.isEmpty(mDevice.getFvmdlevel()) ? 0 : Integer.valueOf(mDevice.getFvmdlevel());

        AttributesLookHomeInfoSetting lookHomeSetting = new AttributesLookHomeInfoSetting((byte) switchValue, (byte) sensibilityLevel, timeTable);
        lookHomeSetting.setAllSensitivity((byte) mDevice.getAlarmAllSensitivity());
        int setAttrID = MessageSenter.getInstance().setDoorbellLookHomePlan(mDevice.getFdeviceid(), lookHomeSetting);
        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {

            @Override
            public void onStart(Disposable d) {
                int state = 0;
                ssvLookHome.setSwitchState(state);
            }

            @Override
            public void onNext(RemoteMsgData remoteMsgData) {
                LogUtils.e(TAG, "setAttrViaP2p " + Arrays.toString(remoteMsgData.getData()));
                // The switch is stored only after the device answers. A first reply byte of 1 sets
                // the camera look-home state to 2; any other first byte sets it to 1.
                if (!TextUtils.isEmpty(level)) {
                    mDevice.setWatchSwitch(level);
                    if (remoteMsgData.getData() != null && remoteMsgData.getData().length > 0) {
                        boolean hasPeople = remoteMsgData.getData()[0] == 1;
                        mDevice.setCameraLookHomeState(hasPeople ? 2 : 1);
                    }
                    DbUtil.getDeviceService().update(mDevice);
                }
                // The redraw runs even for an empty level, so the switch goes back to what mDevice
                // holds.
                updateLookHomeSwitch();
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "setAttrViaP2p " + e.toString());
                updateLookHomeSwitch();
                // Battery devices reach this method only after their HTTP write has already
                // succeeded and been saved. For them the P2P error is only logged, and only
                // non-battery devices get a toast.
                if (!DeviceUtils.isDeviceWithBattery(mDevice.getFmodel())) {
                    T.showShort(mContext, e.getMessage());
                }
            }
        }, setAttrID);
    }

    /**
     * Time-table overload: keeps the stored switch (1 when empty) and sensitivities and sends the
     * new table. It is used for non-battery time changes and to mirror a successful battery HTTP
     * write to an online device.
     */
    private void setAttrViaP2p(int timeTable) {
        int sensibilityLevel = TextUtils.isEmpty(mDevice.getFvmdlevel()) ? 0 : Integer.valueOf(mDevice.getFvmdlevel());

        int watchSwitch = TextUtils.isEmpty(mDevice.getWatchSwitch()) ? 1 : Integer.valueOf(mDevice.getWatchSwitch());
        AttributesLookHomeInfoSetting lookHomeSetting = new AttributesLookHomeInfoSetting((byte) watchSwitch, (byte) sensibilityLevel, timeTable);
        lookHomeSetting.setAllSensitivity((byte) mDevice.getAlarmAllSensitivity());

        int setAttrID = MessageSenter.getInstance().setDoorbellLookHomePlan(mDevice.getFdeviceid(), lookHomeSetting);
        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {

            @Override
            public void onStart(Disposable d) {
                showWaitDialog();
            }

            @Override
            public void onNext(RemoteMsgData remoteMsgData) {
                dismissWaitDialog();
                LogUtils.e(TAG, "set Look Home Plan Time " + Arrays.toString(remoteMsgData.getData()));
                // The new table is stored only after the device answers. On error the time rows
                // are redrawn from the old stored table.
                mDevice.setLookHomeTableCount(1);
                mDevice.setLookHomeTimeTable(String.valueOf(timeTable));
                if (remoteMsgData.getData() != null && remoteMsgData.getData().length > 0) {
                    boolean hasPeople = remoteMsgData.getData()[0] == 1;
                    mDevice.setCameraLookHomeState(hasPeople ? 2 : 1);
                }
                DbUtil.getDeviceService().update(mDevice);

                updateLookHomeTime();
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "set Look Home Plan Time Error:" + e.getMessage());
                dismissWaitDialog();
                updateLookHomeTime();
            }
        }, setAttrID);
    }


    @Override
    public void showWaitDialog() {
        // The dialog is created once and shown only if hidden, so overlapping requests do not
        // stack dialogs.
        if (waitDialog == null) {
            waitDialog = new WaitDialog(mContext);
        }
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }

    }

    @Override
    public void dismissWaitDialog() {
        // Does nothing when the dialog was never created or is already hidden, so every callback
        // can call it unconditionally.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    /**
     * Applies the table chosen on the time screen. An empty device id just redraws the old table.
     * Battery devices send an HTTP update that keeps the current all-sensitivity; other devices
     * use P2P.
     */
    private void setLookHomePlanTime(int timeTable) {
        if (TextUtils.isEmpty(mDevice.getFdeviceid())) {
            updateLookHomeTime();
            return;
        }
        if (DeviceUtils.isDeviceWithBattery(mDevice.getFmodel())) {
            if (mLookHomeInfoItem == null) {
                T.showShort(mContext, R.string.operation_failure);
                updateLookHomeTime();
                return;
            }
            int id = mLookHomeInfoItem.getId();
            int sensibilityLevel = mDevice.getAlarmAllSensitivity();
            setLookHomeSettings(id, sensibilityLevel, timeTable);
        } else {
            setAttrViaP2p(timeTable);
        }

    }


    /**
     * The sound list is a "&"-separated list of indices. If it is empty, the dialog is not shown
     * and a failure toast appears. The entry 255 is appended and saved when missing. The
     * preselected row is the last position whose value equals the current index, or 0 if none
     * does. Example: "1&2" with index 2 becomes "1&2&255", and row 1 is preselected.
     */
    private void showChooseAlarmSoundDialog() {

        if (TextUtils.isEmpty(mDevice.getAlarmSoundList())) {
            T.showShort(mContext, R.string.operation_failure);
            LogUtils.e(TAG, "sound list is empty");
            return;
        }
        if (!mDevice.getAlarmSoundList().contains("255")) {
            mDevice.setAlarmSoundList(mDevice.getAlarmSoundList() + "&" + 255);
            DbUtil.getDeviceService().update(mDevice);
        }

        final String[] alarmIndexList = mDevice.getAlarmSoundList().split("&");
        LogUtils.e(TAG, "showChooseAlarmSoundDialog alarmIndexList = " + Arrays.toString(alarmIndexList));

        final String[] temp = DeviceUtils.getAlarmSoundTextArray(this, alarmIndexList);
        int defaultItemSelect = 0;
        for (int i = 0; i < alarmIndexList.length; i++) {
            if (mDevice.getAlarmSoundIndex() == Integer.valueOf(alarmIndexList[i])) {
                defaultItemSelect = i;
            }
        }
        final RadioGroupDialog dialog = new RadioGroupDialog(this, this.getString(R.string.alarm_whistle),
                temp, defaultItemSelect);
        dialog.setOnSelectListener(new RadioGroupDialog.OnSelectListener() {
            @Override
            public void onClose(int position, String name) {
                LogUtils.e(TAG, "onClose index = " + position + " name = " + name);

                // The chosen position indexes alarmIndexList, the same array the row labels were
                // built from, to get back the numeric sound index.
                setAlarmSound(Integer.valueOf(alarmIndexList[position]), name);

            }
        });
        dialog.show();
    }

    /**
     * Sends the sound index over P2P. The label and the stored index change only after the device
     * answers; on error nothing changes besides hiding the dialog.
     */
    private void setAlarmSound(final int index, final String name) {

        int setAttrID = MessageSenter.getInstance().setAlarmSoundIndex(mDevice.getFdeviceid(), index);

        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {

            @Override
            public void onStart(Disposable d) {
                showWaitDialog();
            }

            @Override
            public void onNext(RemoteMsgData remoteMsgData) {
                dismissWaitDialog();
                LogUtils.e(TAG, "setAlarmSoundIndex remoteMsgData:" + Arrays.toString(remoteMsgData.getData()));
                mAlarmSoundText = name;
                mDevice.setAlarmSoundIndex(index);
                DbUtil.getDeviceService().update(mDevice);
                updateAlarmSound();
            }

            @Override
            public void onError(Throwable e) {
                dismissWaitDialog();
            }
        }, setAttrID);
    }

    /**
     * Reads the current sound index over P2P and turns it into a label with
     * DeviceUtils.getAlarmSoundText. On error the label is cleared.
     */
    private void getAlarmSound() {


        int getAlarmSoundIndex = MessageSenter.getInstance().getAlarmSoundIndex(mDevice.getFdeviceid());

        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {

            @Override
            public void onStart(Disposable d) {
                showWaitDialog();
            }

            @Override
            public void onNext(RemoteMsgData remoteMsgData) {
                dismissWaitDialog();
                LogUtils.e(TAG, "getAlarmSoundIndex onNext remoteMsgData:" + Arrays.toString(remoteMsgData.getData()));
                DeviceSettings deviceSettings = new DeviceSettings(remoteMsgData.getData());
                LogUtils.e(TAG, "getAlarmSound attr info:" + deviceSettings.toString());
                if (deviceSettings.isDataInvalid()) {
                    mDevice.setAlarmSoundIndex(deviceSettings.getAlarmSoundIndex());
                    DbUtil.getDeviceService().update(mDevice);
                    mAlarmSoundText = DeviceUtils.getAlarmSoundText(LookHomePlanSetActivity.this, mDevice.getAlarmSoundIndex());
                    updateAlarmSound();
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissWaitDialog();
                LogUtils.e(TAG, "getAlarmSoundIndex onError");
                mAlarmSoundText = "";
                updateAlarmSound();
            }
        }, getAlarmSoundIndex);
    }

    /**
     * 添加守家计划
     *
     * @param sensibilityLevel
     * @param alarmTimeDomain
     */
    private void addLookHomeSettings(final int sensibilityLevel, final int alarmTimeDomain) {
        // Creates the server entry. On code "0" the returned data is the new entry id, and
        // mLookHomeInfoItem is built locally from it and the sent values instead of being read
        // back, so later battery writes have an id to use.
        DHSender.getInstance().addIpcLookHomeSettings(mDevice.getFdeviceid(), sensibilityLevel, alarmTimeDomain,
                new DHSubscriberListener<JsonObject>() {

                    @Override
                    public void onStart(Disposable d) {

                        showWaitDialog();

                    }

                    @Override
                    public void onNext(JsonObject result) {
                        dismissWaitDialog();
                        LogUtils.d(TAG, "addLookHomeSettings = " + result.toString());
                        AddLookHomeSettingsResult addResult = Utils.JsonToEntity(result.toString(), AddLookHomeSettingsResult.class);
                        if (addResult.getCode().equals("0")) {

                            mLookHomeInfoItem = new DefendInfo.DataBean();
                            mLookHomeInfoItem.setId(addResult.getData());
                            mLookHomeInfoItem.setDeviceId(mDevice.getFdeviceid());
                            mLookHomeInfoItem.setSensibilityLevel(sensibilityLevel);
                            mLookHomeInfoItem.setAlarmTimeDomain(alarmTimeDomain);
                            mDevice.setFvmdlevel(String.valueOf(sensibilityLevel));
                            mDevice.setLookHomeTableCount(1);
                            mDevice.setLookHomeTimeTable(String.valueOf(alarmTimeDomain));
                            // Fvmdlevel and the all-sensitivity field both take the same sent
                            // value, so both sensitivity widgets agree after the redraw.
                            mDevice.setAlarmAllSensitivity(mLookHomeInfoItem.getSensibilityLevel());
                            DbUtil.getDeviceService().update(mDevice);

                            showLookHomeInfo();
                        } else {
                            T.showShort(LookHomePlanSetActivity.this, HttpErrorCode.getHttpErrorText(LookHomePlanSetActivity.this, addResult.getCode()));
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d(TAG, "addLookHomeSettings = " + e.getMessage());
                        dismissWaitDialog();
                        T.showShort(LookHomePlanSetActivity.this, R.string.network_anomaly);

                    }

                }, true);
    }

    /**
     * 设置告警信息
     *
     * @param id
     * @param sensibilityLevel
     * @param alarmTimeDomain
     */
    private void setLookHomeSettings(final int id, final int sensibilityLevel, final int alarmTimeDomain) {
        // HTTP update of entry id. Sensitivity and time domain are always sent together, so
        // callers pass the current value of whichever one they are not changing.
        DHSender.getInstance().setIpcLookHomeSettings(mDevice.getFdeviceid(), id, sensibilityLevel, alarmTimeDomain,
                new DHSubscriberListener<DHBaseResult>() {

                    @Override
                    public void onStart(Disposable d) {
                        showWaitDialog();
                    }

                    @Override
                    public void onNext(DHBaseResult result) {
                        LogUtils.d(TAG, "setLookHomeSettings = " + result.toString());
                        dismissWaitDialog();
                        if (result.getCode().equals("0")) {
                            mDevice.setFvmdlevel(String.valueOf(sensibilityLevel));
                            mDevice.setLookHomeTableCount(1);
                            mDevice.setLookHomeTimeTable(String.valueOf(alarmTimeDomain));
                            mDevice.setAlarmAllSensitivity(sensibilityLevel);
                            DbUtil.getDeviceService().update(mDevice);
                            // Only the time domain is copied into mLookHomeInfoItem. Later
                            // sensitivity writes read the time domain from it, while time writes
                            // read the sensitivity from mDevice.
                            mLookHomeInfoItem.setAlarmTimeDomain(alarmTimeDomain);

                            // An online device also gets the table over P2P, and that call redraws
                            // the time rows when it completes. An offline device is redrawn now.
                            if (mDevice.getDeviceIsOnline()) {
                                setAttrViaP2p(alarmTimeDomain);
                            } else {
                                updateLookHomeTime();
                            }
                            updateAllSensitivityLevel();
                        } else {
                            T.showLong(mContext, HttpErrorCode.getHttpErrorText(mContext, result.getCode()));
                            updateLookHomeTime();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d(TAG, "setLookHomeSettings = " + e.getMessage());
                        dismissWaitDialog();
                        T.showLong(mContext, R.string.network_anomaly);
                        updateLookHomeTime();
                    }

                }, true);
    }

    /**
     * 删除告警计划
     *
     * @param id
     */
    private void delLookHomeSettings(int id) {
        DHSender.getInstance().delIpcLookHomeSettings(mDevice.getFdeviceid(), id,
                new DHSubscriberListener<DHBaseResult>() {

                    @Override
                    public void onStart(Disposable d) {
                        showWaitDialog();
                    }

                    @Override
                    public void onNext(DHBaseResult result) {
                        LogUtils.d(TAG, "delLookHomeSettings = " + result.toString());
                        dismissWaitDialog();

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d(TAG, "delLookHomeSettings = " + e.getMessage());
                        dismissWaitDialog();

                    }

                }, true);
    }


    /**
     * Called from initView with mDevice only when no sound list is stored. An owner of a DPH_Q1
     * reads it over HTTP: an empty server list becomes "1&2", and the current sound index is saved
     * too. Other devices read it over P2P, parsed by AttributesAlarmSoundList into the "&" string
     * form. Neither path redraws, and failures are only logged.
     */
    private void getAlarmSoundList(final Device device) {
        if (DeviceUtils.isDPH_Q1(device) && DeviceUtils.isOwner(device)) {
            DHSender.getInstance().getIpcAlarmSound(device.getFdeviceid(), new DHSubscriberListener<JsonObject>() {


                @Override
                public void onStart(Disposable disposable) {

                }

                @Override
                public void onNext(JsonObject jsonObject) {
                    LogUtils.e(TAG, "getAlarmSoundList jsonObject:" + jsonObject.toString());
                    IpcAlarmSoundResult result = Utils.JsonToEntity(jsonObject.toString(), IpcAlarmSoundResult.class);
                    if ("0".equals(result.getCode())) {
                        if (result.getData() != null) {
                            if (TextUtils.isEmpty(result.getData().getSirenList())) {
                                device.setAlarmSoundList("1&2");
                            } else {
                                device.setAlarmSoundList(result.getData().getSirenList());
                            }
                            device.setAlarmSoundIndex(result.getData().getSirenVoice());
                            DbUtil.getDeviceService().update(device);
                        }
                    }
                }


                @Override
                public void onError(Throwable e) {
                    LogUtils.e(TAG, "getAlarmSoundInfo " + e.toString());

                }


            }, true);
        } else {
            int getAttrID = MessageSenter.getInstance().getAlarmSoundList(device.getFdeviceid());
            P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {

                @Override
                public void onStart(Disposable disposable) {

                }

                @Override
                public void onNext(RemoteMsgData remoteMsgData) {
                    LogUtils.e(TAG, "getAlarmSoundList onNext" + Arrays.toString(remoteMsgData.getData()));
                    // A null or empty reply is ignored, so the list stays empty and
                    // showChooseAlarmSoundDialog later shows its failure toast.
                    if (remoteMsgData.getData() != null && remoteMsgData.getData().length > 0) {

                        AttributesAlarmSoundList alarmSoundList = new AttributesAlarmSoundList(remoteMsgData.getData());
                        device.setAlarmSoundList(alarmSoundList.getListString());
                        DbUtil.getDeviceService().update(device);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.e(TAG, "getAlarmSoundList error:" + e.toString());
                }
            }, getAttrID);
        }

    }

    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_LOOK_HOME_PLAN_SET;
    }

    @OnClick({R.id.ssv_look_home, R.id.rl_alarm_time_bucket, R.id.jsv_alarm_sensitivity, R.id.jsv_alarm_sound})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.jsv_alarm_sound:
                showChooseAlarmSoundDialog();
                break;
            case R.id.jsv_alarm_sensitivity:

                // The sensitivity screen gets the device and the server entry id, or 0 when no
                // entry is loaded. Its return triggers the reload branch of onActivityResult.
                Intent sensitivityChangeIntent = new Intent(mContext, DeviceMobileDetectionActivity.class);
                sensitivityChangeIntent.putExtra("Device", mDevice);
                sensitivityChangeIntent.putExtra("DefendInfoItemId", mLookHomeInfoItem != null ? mLookHomeInfoItem.getId() : 0);
                startActivityForResult(sensitivityChangeIntent, REQUEST_CHANGE_SENSITIVITY);
                break;

            case R.id.rl_alarm_time_bucket:
                Intent intent = new Intent(mContext, LookHomePlanTimeSetActivity.class);
                // The time screen gets the first table taken from the stored string by
                // DeviceUtils.getFirstTimeTable, with week selection enabled. Its answer comes
                // back through onActivityResult.
                intent.putExtra("timeTable", DeviceUtils.getFirstTimeTable(mDevice.getLookHomeTimeTable()));
                intent.putExtra("showWeek", true);
                startActivityForResult(intent, LookHomePlanTimeSetActivity.REQUEST_SET_TIME);
                break;

            case R.id.ssv_look_home:
                // State 2 (off) sends "1" and state 1 sends "0". State 0, meaning unknown or busy,
                // sends nothing, though the tracking event below is still recorded.
                if (ssvLookHome.getSwitchState() == 2) {
                    setLookHomeSwitch("1");
                } else if (ssvLookHome.getSwitchState() == 1) {
                    setLookHomeSwitch("0");
                }
                BuriedPointUtils.trackCustomEvent(this, "look_home_switch");
                break;
            default:
                break;
        }
    }
}
