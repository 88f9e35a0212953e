/*
 * Shows and edits a device's light settings: the work mode, how long the light stays on when
 * triggered, and a timed schedule. initView reads the Device from the intent and picks the option
 * tables for the device model. getLightSettings then loads the current settings, over HTTP for a
 * DPH_Q1 device outside standalone mode and otherwise by a P2P request matched by sequence number.
 * Each dialog builds a copy of the cached AttributesLightSetting with one field changed and hands
 * it to setLightSettings, which uses the same two channels. Only a successful reply writes the
 * values into mAttributesLightSetting and the Device, saves the Device to the local database
 * outside standalone mode, and redraws the screen through showLightInfo.
 */
package com.peldelia.doorbell.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.entity.IpcLightModeResult;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.greendao.service.DbUtil;
import com.peldelia.doorbell.message.p2p.MessageSenter;
import com.peldelia.doorbell.message.p2p.RemoteMsgData;
import com.peldelia.doorbell.message.p2p.attributes.AttributesLightSetting;
import com.peldelia.doorbell.utils.DeviceUtils;
import com.peldelia.doorbell.utils.HttpErrorCode;
import com.peldelia.doorbell.utils.P2PSettingRxObservable;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.dialog.RadioGroupDialog;
import com.peldelia.doorbell.widget.popwindow.CustomizePopWindow;
import com.peldelia.doorbell.widget.popwindow.TimePeriodPopWindow;
import com.peldelia.doorbell.widget.settings.JumpSettingView;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;

/**
 * @packageName: com.peldelia.doorbell.activity
 * @description: 灯光设置
 */
public class DeviceLightSetActivity extends BaseActivity {
    private static final String TAG = "DeviceLightSetActivity";
    /**
     * Root layout; the bottom pop-up windows use it as their anchor.
     */
    @BindView(R.id.root_view)
    LinearLayout llRootView;
    /**
     * Row for the light mode. It stays disabled until a settings reply arrives.
     */
    @BindView(R.id.jsv_light_mode)
    JumpSettingView jsvLightMode;
    /**
     * Schedule row. showLightInfo shows it only in mode 2 (timed).
     */
    @BindView(R.id.rl_alarm_time_bucket)
    RelativeLayout rlAlarmTimeBucket;
    @BindView(R.id.tx_alarm_time_bucket)
    TextView txAlarmTimeBucket;
    @BindView(R.id.tx_week)
    TextView txWeek;
    @BindView(R.id.tx_duration)
    TextView txDuration;
    /**
     * Row for the triggered-light duration. showLightInfo shows it only in mode 3 (trigger).
     */
    @BindView(R.id.jsv_alarm_light_duration)
    JumpSettingView jsvAlarmLightDuration;

    /**
     * Device being edited, taken from the intent. Successful reads and writes copy their values
     * into it.
     */
    private Device mDevice;
    /**
     * Last settings the device confirmed; null until a read succeeds. Edits copy it, so a failed
     * request leaves it as it was.
     */
    private AttributesLightSetting mAttributesLightSetting;

    /**
     * Kept index-for-index with ALARM_DURATION_ARRAY. In the four-entry table, slot 3 is the
     * customize entry, and getAlarmTextIndex and getAlarmText rewrite it in place.
     */
    private String[] ALARM_TEXT_ARRAY;  // 时长文本（显示用）
    /**
     * Durations in seconds. In the four-entry table, slot 3 holds 0 until a custom value is
     * written into it.
     */
    private int[] ALARM_DURATION_ARRAY; // 时长数值数组
    /**
     * Maps each dialog position to the work-mode code sent to the device. getFloodModeTextIndex
     * maps the other way; for example, code 0 gives position 3.
     */
    private final int[] ALARM_MODE_ARRAY = {
            3,   // 触发
            1,   // 感光
            2,   // 定时
            0    // 关闭
    };
    /**
     * Dialog labels in the same order as ALARM_MODE_ARRAY for the four-mode table. The DPH_Q1
     * table has only the trigger and close entries.
     */
    private String[] ALARM_MODE_TEXT_ARRAY;  //灯光模式文本（显示用）
    /**
     * Read from the intent. When true, the P2P channel is always used and the Device is not saved
     * to the database.
     */
    private boolean mIsStandaloneMode;
    /**
     * Set once in initView. It chooses the option tables, the dialog index mapping and, outside
     * standalone mode, the HTTP channel.
     */
    private boolean isDPH_Q1 = false;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_device_light_set;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTitle(R.string.light_setting);

        Intent intent = getIntent();
        // A missing or non-Device extra leaves mDevice null, and the screen closes before any
        // table is built.
        mDevice = (Device) intent.getSerializableExtra("Device");
        mIsStandaloneMode = getIntent().getBooleanExtra("IsStandaloneMode", false);
        if (mDevice == null) {
            finish();
            return;
        }
        // The tables must be chosen before getLightSettings, because the dialogs and text lookups
        // index into them.
        isDPH_Q1 = DeviceUtils.isDPH_Q1(mDevice);
        if (isDPH_Q1){
            ALARM_TEXT_ARRAY = new String[]{"15s", "30s", "60s"};
            ALARM_DURATION_ARRAY = new int[]{15, 30, 60};
            ALARM_MODE_TEXT_ARRAY = new String[]{
                    getString(R.string.trigger) + "\n" +
                            getString(R.string.auto_light_in_dark),   // 触发
                    getString(R.string.close)               // 关闭
            };
        }else {
            ALARM_TEXT_ARRAY = new String[]{"1min", "2min", "5min", getString(R.string.customize)};
            // The 0 in the last slot means "customize". getAlarmTextIndex(0) therefore returns 3.
            ALARM_DURATION_ARRAY = new int[]{60, 120, 300, 0};
            ALARM_MODE_TEXT_ARRAY = new String[]{
                    getString(R.string.trigger) + "\n" +
                            getString(R.string.auto_light_in_dark),   // 触发
                    getString(R.string.auto)     + "\n" +
                            getString(R.string.light_when_dark),       // 感光
                    getString(R.string.timing),    // 定时
                    getString(R.string.close)               // 关闭
            };
        }
        // Disables the mode row and starts the first read. The screen fills in when the reply or
        // the error arrives.
        getLightSettings();
    }

    @OnClick({R.id.jsv_light_mode, R.id.rl_alarm_time_bucket, R.id.jsv_alarm_light_duration})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.jsv_light_mode:
                showLightModeDialog();
                break;

            case R.id.rl_alarm_time_bucket:
                // Devices whose Fsort is "7" pick a schedule in a bottom pop-up. All others open
                // LookHomePlanTimeSetActivity and answer through onActivityResult.
                selectPlanTime(mDevice.getFsort().equals("7"));
                break;

            case R.id.jsv_alarm_light_duration:
                showAlarmDurationDialog();
                break;
        }
    }

    private void selectPlanTime(boolean select) {
        // Both paths start from the first stored time table, so the picker opens at the current
        // schedule.
        int timeTable = DeviceUtils.getFirstTimeTable(mDevice.getFloodLightTimeTable());
        if (select) {
            TimePeriodPopWindow timePeriodPopWindow = new TimePeriodPopWindow(mContext, true, timeTable);
            timePeriodPopWindow.setTimePeriodSelectListener(new TimePeriodPopWindow.onTimePeriodSelectListener() {
                @Override
                public void choose(int startTime, int endTime, int week) {
                    // 打包为时间表：低7位为星期，其后为开始和结束时间
                    int table = startTime << 7 | week | endTime << 18;
                    // Packs the week mask into bits 0 to 6, startTime from bit 7 and endTime from
                    // bit 18. For example, startTime 1, week 1 and endTime 2 give 128 | 1 | 524288
                    // = 524417.
                    setTimeState(table);
                }

                @Override
                public void cancle() {

                }
            });
            timePeriodPopWindow.showAtLocation(llRootView, Gravity.BOTTOM, 0, 0);
        } else {
            Intent intent = new Intent(mContext, LookHomePlanTimeSetActivity.class);
            intent.putExtra("timeTable", timeTable);
            intent.putExtra("showWeek", true);
            startActivityForResult(intent, LookHomePlanTimeSetActivity.REQUEST_SET_TIME);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is accepted only when both the request code and the result code equal
        // REQUEST_SET_TIME and data is present.
        if (requestCode == LookHomePlanTimeSetActivity.REQUEST_SET_TIME && resultCode == LookHomePlanTimeSetActivity.REQUEST_SET_TIME && data != null) {
            int timeTable = data.getIntExtra("timeTable", -1);
            LogUtils.e(TAG, "onActivityResult = " + timeTable);
            // A missing extra gives -1, which setTimeState rejects without sending anything.
            setTimeState(timeTable);
        }
    }


    private void showAlarmDurationDialog() {
        int selectIndex = -1;
        // A stored duration of exactly 30 opens the dialog with no option preselected (index -1)
        // and skips the lookup.
        if (mDevice.getAlarmLightDuration() == 30) {
            selectIndex = -1;
        } else {
            // getAlarmTextIndex may also rewrite slot 3 with a custom label. For example, 600
            // seconds shows slot 3 as a 10-minute entry.
            selectIndex = getAlarmTextIndex(mDevice.getAlarmLightDuration());
        }

        RadioGroupDialog radioGroupDialog = new RadioGroupDialog(this, getString(R.string.trigger_light_duration), ALARM_TEXT_ARRAY, selectIndex);
        radioGroupDialog.setOnSelectListener(new RadioGroupDialog.OnSelectListener() {
            @Override
            public void onClose(int index, String text) {
                LogUtils.e(TAG, "onClose index = " + index + " name = " + text);
                // Index 3 exists only in the four-entry table; it is the customize entry and swaps
                // this dialog for the minute picker.
                if (index == 3) {
                    radioGroupDialog.dismiss();
                    showCustomizeTimeDialog(mDevice.getAlarmLightDuration());
                } else {
                    AttributesLightSetting attributesLightSetting;
                    if (mAttributesLightSetting != null){
                        attributesLightSetting = new AttributesLightSetting(mAttributesLightSetting);
                    }else {
                        attributesLightSetting = new AttributesLightSetting();
                    }
                    // getDuration turns the row into seconds, for example row 2 into 300. A row
                    // outside the table gives 0.
                    short alarmLightDuration = (short)getDuration(index);
                    attributesLightSetting.setAlarmLightDuration(alarmLightDuration);
                    setLightSettings(attributesLightSetting);
                }
            }
        });
        radioGroupDialog.show();
    }

    private void showCustomizeTimeDialog(int curVal) {
        CustomizePopWindow customizePopWindow = new CustomizePopWindow(mContext, getString(R.string.trigger_light_duration));
        customizePopWindow.setOnCustomizeSelectListener(new CustomizePopWindow.OnCustomizeSelectListener() {
            @Override
            public void cancel() {
                customizePopWindow.dismiss();
                showAlarmDurationDialog();
            }

            @Override
            public void confirm(int position) {
                AttributesLightSetting attributesLightSetting;
                if (mAttributesLightSetting != null){
                    attributesLightSetting = new AttributesLightSetting(mAttributesLightSetting);
                }else {
                    attributesLightSetting = new AttributesLightSetting();
                }
                // Picker position p means p + 1 minutes, so position 9 sends 600 seconds.
                short alarmLightDuration = (short)((position+1) * 60);
                attributesLightSetting.setAlarmLightDuration(alarmLightDuration);
                setLightSettings(attributesLightSetting);
            }
        });
        // The reverse of the mapping in confirm. A current value of 600 preselects position 9, and
        // 30 gives -1.
        customizePopWindow.setCurVal(curVal/60 - 1);
        customizePopWindow.showAtLocation(llRootView, Gravity.BOTTOM, 0, 0);
    }

    private void showLightModeDialog() {
        int alarmMode = mDevice.getFloodLightWorkMode();
        // For the four-mode table, the list position equals the ALARM_MODE_ARRAY index.
        int selectIndex = getFloodModeTextIndex(alarmMode);
        // The DPH_Q1 list has two rows. Code 0 (close) sits at ALARM_MODE_ARRAY index 3 and maps
        // to row 1; every other code maps to row 0 (trigger).
        if (isDPH_Q1) {
            if (selectIndex == 3) {
                selectIndex = 1;
            }else {
                selectIndex = 0;
            }
        }
        RadioGroupDialog radioGroupDialog = new RadioGroupDialog(this, getString(R.string.light_mode), ALARM_MODE_TEXT_ARRAY, selectIndex);
        radioGroupDialog.setOnSelectListener((index, text) -> {
            LogUtils.e(TAG, "onClose index = " + index + " name = " + text);
            AttributesLightSetting attributesLightSetting;
            if (mAttributesLightSetting != null){
                attributesLightSetting = new AttributesLightSetting(mAttributesLightSetting);
            }else{
                attributesLightSetting = new AttributesLightSetting();
            }
            byte alarmMode1;
            if (isDPH_Q1) {
                // Row 0 reads ALARM_MODE_ARRAY[0] = 3 (trigger), and row 1 reads
                // ALARM_MODE_ARRAY[3] = 0 (close).
                int i = 0;
                if (index == 0) {
                    i = 0;
                } else {
                    i = 3;
                }
                alarmMode1 = (byte) ALARM_MODE_ARRAY[i];
            } else {
                // Four-mode list: for example, row 2 sends code 2 (timed).
                alarmMode1 = (byte) ALARM_MODE_ARRAY[index];
            }
            attributesLightSetting.setWorkMode(alarmMode1);
            setLightSettings(attributesLightSetting);
        });
        radioGroupDialog.show();
    }


    private void getLightSettings() {
        // The mode row stays disabled unless a reply arrives. The HTTP path re-enables it only
        // when the result code is "0".
        jsvLightMode.setJumpEnable(false);
        if (mDevice == null || TextUtils.isEmpty(mDevice.getFdeviceid())) {
            LogUtils.e(TAG, "getLightSettings deviceid is null");
            return;
        }
        // DPH_Q1 devices outside standalone mode are read over HTTP. All other cases use the P2P
        // message channel.
        if (isDPH_Q1 && !mIsStandaloneMode) {
            DHSender.getInstance().getIpcLightMode(mDevice.getFdeviceid(), new DHSubscriberListener<JsonObject>() {
                @Override
                public void onStart(Disposable d) {
                    showWaitDialog();
                }

                @Override
                public void onNext(JsonObject jsonObject) {
                    dismissWaitDialog();
                    LogUtils.e(TAG, "getLightSettings jsonObject:" + jsonObject.toString());
                    IpcLightModeResult ipcLightModeResult = Utils.JsonToEntity(jsonObject.toString(), IpcLightModeResult.class);
                    // Only code "0" with data is used. Any other code shows its error text and
                    // leaves the cached settings untouched.
                    if ("0".equals(ipcLightModeResult.getCode()) && ipcLightModeResult.getData() != null) {
                        jsvLightMode.setJumpEnable(true);
                        // A fresh object holds only the duration and, when given, the work mode.
                        // An empty lightMode leaves the constructor's default work mode.
                        mAttributesLightSetting = new AttributesLightSetting();
                        mAttributesLightSetting.setAlarmLightDuration((short) ipcLightModeResult.getData().getAlarmLightOnDuration());
                        if (!TextUtils.isEmpty(ipcLightModeResult.getData().getLightMode())) {
                            mAttributesLightSetting.setWorkMode(Integer.valueOf(ipcLightModeResult.getData().getLightMode()).byteValue());
                            mDevice.setFloodLightWorkMode(Integer.valueOf(ipcLightModeResult.getData().getLightMode()));
                        }
                        mDevice.setAlarmLightDuration(ipcLightModeResult.getData().getAlarmLightOnDuration());
                        DbUtil.getDeviceService().update(mDevice);
                    } else {
                        T.showShort(mContext, HttpErrorCode.getHttpErrorText(mContext, ipcLightModeResult.getCode()));
                    }
                    // Runs on success and failure alike, so the screen shows whatever settings are
                    // cached.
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
            // The send returns a sequence number. The subscription below receives only the reply
            // carrying that number.
            int seq = MessageSenter.getInstance().getFloodLightSettings(mDevice.getFdeviceid());
            P2PSettingRxObservable.getInstance().toSubscribe(
                    new DHSubscriberListener<RemoteMsgData>() {
                        @Override
                        public void onStart(Disposable d) {
                            showWaitDialog();
                        }

                        @Override
                        public void onNext(RemoteMsgData remoteMsgData) {
                            dismissWaitDialog();
                            jsvLightMode.setJumpEnable(true);
                            LogUtils.e(TAG, "getLightSettings remoteMsgData:" + Arrays.toString(remoteMsgData.getData()));
                            // Decodes the raw reply bytes into the cached settings, then copies
                            // the mode, duration and schedule into the Device.
                            mAttributesLightSetting = new AttributesLightSetting(remoteMsgData.getData());
                            LogUtils.e(TAG, "getLightSettings result:" + mAttributesLightSetting.toString());
                            mDevice.setAlarmLightDuration(mAttributesLightSetting.getAlarmLightDuration());
                            mDevice.setFloodLightWorkMode(mAttributesLightSetting.getWorkMode());
                            mDevice.setFloodLightTableCount(mAttributesLightSetting.getTableCount());
                            // The stored schedule string is replaced only when the reply carries
                            // at least one table; otherwise the earlier one is kept.
                            if (mAttributesLightSetting.getTableCount() > 0) {
                                mDevice.setFloodLightTimeTable(mAttributesLightSetting.getTimeTableString());
                            }
                            if (!mIsStandaloneMode) {
                                DbUtil.getDeviceService().update(mDevice);
                            }
                            showLightInfo();
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissWaitDialog();
                            LogUtils.e(TAG, "getLightSettings error:" + e.toString());
                            showLightInfo();
                            T.showShort(mContext, e.getMessage());
                        }
                    }, seq);
        }
    }

    private void setLightSettings(final AttributesLightSetting attributesLightSetting) {
        // Callers pass a copy of the cached settings with one field changed. The cache and the
        // Device change only after the device accepts it.
        if (attributesLightSetting == null) {
            LogUtils.e(TAG, "setLightSettings settings is null");
            return;
        }

        if (isDPH_Q1 && !mIsStandaloneMode) {
            // The duration is sent as an Integer when that condition holds; otherwise it is sent
            // as null.
            Integer alarmDuration = null;
            if (!"0".equals(Byte.valueOf(attributesLightSetting.getWorkMode()))) {
                alarmDuration = Integer.valueOf(attributesLightSetting.getAlarmLightDuration());
            }

            DeviceAttrManager.setAlarmLight(mDevice.getFsort(), mDevice.getFdeviceid(),
                    String.valueOf(attributesLightSetting.getWorkMode()), alarmDuration,
                    new DHSubscriberListener<DHBaseResult>() {
                @Override
                public void onStart(Disposable d) {
                    showWaitDialog();
                }

                @Override
                public void onNext(DHBaseResult jsonObject) {
                    dismissWaitDialog();
                    LogUtils.e(TAG, "setLightSettings = " +jsonObject.toString());
                    switch (jsonObject.getCode()) {
                        // On success, the cache and the Device get the new mode and duration, the
                        // Device is saved, and the screen is redrawn. Both values are then also
                        // pushed over the P2P channel.
                        case "0":
                            mAttributesLightSetting.setWorkMode(attributesLightSetting.getWorkMode());
                            mAttributesLightSetting.setAlarmLightDuration(attributesLightSetting.getAlarmLightDuration());
                            mDevice.setFloodLightWorkMode(Integer.valueOf(attributesLightSetting.getWorkMode()));
                            mDevice.setAlarmLightDuration(attributesLightSetting.getAlarmLightDuration());
                            DbUtil.getDeviceService().update(mDevice);
                            showLightInfo();
                            MessageSenter.getInstance().setLightLedChoose(mDevice.getFdeviceid(),mAttributesLightSetting.getWorkMode());
                            MessageSenter.getInstance().setFloodLightSettings(mDevice.getFdeviceid(), attributesLightSetting);
                            break;

                        default:
                            T.showShort(mContext, HttpErrorCode.getHttpErrorText(mContext, jsonObject.getCode()));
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
            // Same sequence matching as the P2P read in getLightSettings. The reply's content is
            // not inspected; its arrival alone counts as acceptance.
            int seq = MessageSenter.getInstance().setFloodLightSettings(mDevice.getFdeviceid(), attributesLightSetting);
            P2PSettingRxObservable.getInstance().toSubscribe(
                    new DHSubscriberListener<RemoteMsgData>() {
                        @Override
                        public void onStart(Disposable d) {
                            showWaitDialog();
                        }

                        @Override
                        public void onNext(RemoteMsgData remoteMsgData) {
                            dismissWaitDialog();
                            // The candidate object itself becomes the cache, so later edits copy
                            // from it.
                            mAttributesLightSetting = attributesLightSetting;
                            mDevice.setAlarmLightDuration(mAttributesLightSetting.getAlarmLightDuration());
                            mDevice.setFloodLightWorkMode(mAttributesLightSetting.getWorkMode());
                            mDevice.setFloodLightTableCount(mAttributesLightSetting.getTableCount());
                            if (mAttributesLightSetting.getTableCount() > 0) {
                                mDevice.setFloodLightTimeTable(mAttributesLightSetting.getTimeTableString());
                            }
                            if (!mIsStandaloneMode) {
                                DbUtil.getDeviceService().update(mDevice);
                            }
                            showLightInfo();
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissWaitDialog();
                            LogUtils.e(TAG, "setLightSettings error:" + e.toString());
                            T.showShort(mContext, e.getMessage());
                        }
                    }, seq);
        }

    }

    private void setTimeState(int timeTable) {
        // A negative table is rejected, which covers the -1 default from onActivityResult.
        if (timeTable < 0) {
            LogUtils.e(TAG, "setTimeState invalid params");
            return;
        }
        AttributesLightSetting attributesLightSetting;
        if (mAttributesLightSetting != null){
            attributesLightSetting = new AttributesLightSetting(mAttributesLightSetting);
        }else {
            attributesLightSetting = new AttributesLightSetting();
        }
        // Always sends exactly one schedule entry, replacing any list the cached settings held.
        attributesLightSetting.setTableCount((byte)1);

        int[] tables = new int[1];
        tables[0] = timeTable;
        attributesLightSetting.setTimeTable(tables);

        setLightSettings(attributesLightSetting);
    }

    private void showLightInfo() {
        // Without cached settings, the mode text is cleared and both detail rows are hidden.
        if (mAttributesLightSetting == null) {
            jsvLightMode.setContent("");
            rlAlarmTimeBucket.setVisibility(View.GONE);
            jsvAlarmLightDuration.setVisibility(View.GONE);
        } else {
            jsvLightMode.setContent(getWorkModeText(mAttributesLightSetting.getWorkMode()));
            switch (mAttributesLightSetting.getWorkMode()) {
                case 0: // 关闭
                    rlAlarmTimeBucket.setVisibility(View.GONE);
                    jsvAlarmLightDuration.setVisibility(View.GONE);
                    break;

                case 3: // 触发
                    rlAlarmTimeBucket.setVisibility(View.GONE);
                    jsvAlarmLightDuration.setVisibility(View.VISIBLE);
                    // A duration of 30 is shown as "30s" directly, without going through the
                    // lookup tables.
                    if (mDevice.getAlarmLightDuration() == 30) {
                        jsvAlarmLightDuration.setContent("30s");
                    } else {
                        jsvAlarmLightDuration.setContent(getAlarmText(mDevice.getAlarmLightDuration()));
                    }
                    break;

                case 1: // 感光
                    rlAlarmTimeBucket.setVisibility(View.GONE);
                    jsvAlarmLightDuration.setVisibility(View.GONE);
                    break;

                case 2: // 定时
                    rlAlarmTimeBucket.setVisibility(View.VISIBLE);
                    jsvAlarmLightDuration.setVisibility(View.GONE);
                    showAlarmDurationInfo();
                    break;

                // An unknown mode hides both detail rows. getWorkModeText returns null for it.
                default:
                    rlAlarmTimeBucket.setVisibility(View.GONE);
                    jsvAlarmLightDuration.setVisibility(View.GONE);
                    break;
            }
        }
    }

    private void showAlarmDurationInfo() {
        int table = DeviceUtils.getFirstTimeTable(mDevice.getFloodLightTimeTable());
        // The low 7 bits are the week mask. Zero means no weekday is set, so only the time range
        // is shown, in the single text view.
        int mode = table & 0b01111111;
        LogUtils.e(TAG, "time table mode = " + mode);
        if (mode == 0) {
            txAlarmTimeBucket.setText(Utils.getTimeTextByTable(table));
            txAlarmTimeBucket.setVisibility(View.VISIBLE);
            txDuration.setVisibility(View.GONE);
            txWeek.setVisibility(View.GONE);
        } else {
            txAlarmTimeBucket.setVisibility(View.GONE);
            txDuration.setText(Utils.getTimeTextByTable(table));
            txDuration.setVisibility(View.VISIBLE);
            // With weekdays set, the time range and the weekday text are shown in separate views.
            txWeek.setText(Utils.getWeekText(mode));
            txWeek.setVisibility(View.VISIBLE);
        }
    }

    private String getWorkModeText(int mode) {
        switch (mode) {
            case 3:
                return getString(R.string.trigger);

            case 1:
                return getString(R.string.auto);

            case 2:
                return getString(R.string.timing);

            case 0:
                return getString(R.string.close);

            default:
                return null;
        }
    }

    /**
     * Exact matches return their index. Unmatched values from 121 to 1800 seconds are written into
     * slot 3 as a custom entry. Anything else falls back to 0, so 45 seconds shows as the first
     * option.
     */
    private int getAlarmTextIndex(int alarmDuration) {
        for (int i = 0; i < ALARM_DURATION_ARRAY.length; i++) {
            if (alarmDuration == ALARM_DURATION_ARRAY[i]) {
                return i;
            }
        }
        if (alarmDuration > 120 && alarmDuration <= 30 * 60) {
            ALARM_TEXT_ARRAY[3] = getString(R.string.customize_time, String.valueOf(alarmDuration / 60));
            ALARM_DURATION_ARRAY[3] = alarmDuration;
            return ALARM_DURATION_ARRAY.length - 1;
        }
        return 0;
    }

    private String getAlarmText(int alarmDuration) {
        switch (alarmDuration) {
            case 60: // 1min
            case 120: // 2min
            case 300: // 5min
                // In the four-entry table, slot 3 is reset to the plain customize entry, so a
                // custom value seen earlier does not stay listed next to a preset.
                if (!isDPH_Q1) {
                    ALARM_TEXT_ARRAY[3] = getString(R.string.customize);
                    ALARM_DURATION_ARRAY[3] = 0;
                }
                return ALARM_TEXT_ARRAY[getAlarmTextIndex(alarmDuration)];

            default:
                // Unmatched values from 121 to 1800 seconds are shown in whole minutes: 600 gives
                // "10min", and 150 gives "2min" because of integer division.
                if (alarmDuration > 120 && alarmDuration <= 30 * 60) {
                    ALARM_TEXT_ARRAY[3] = getString(R.string.customize_time, String.valueOf(alarmDuration / 60));
                    ALARM_DURATION_ARRAY[3] = alarmDuration;
                    return alarmDuration / 60 + "min";
                } else {
                    // Other values use the lookup. For a DPH_Q1 device, 15 gives "15s", and
                    // unknown values fall back to the first label.
                    return ALARM_TEXT_ARRAY[getAlarmTextIndex(alarmDuration)];
                }
        }
    }

    private int getDuration(int index) {
        // Guards the index. An out-of-range row gives 0, the same as the unset custom slot.
        if (index >= 0 && index < ALARM_DURATION_ARRAY.length) {
            return ALARM_DURATION_ARRAY[index];
        }
        return 0;
    }

    /**
     * Reverse of ALARM_MODE_ARRAY. An unknown mode code gives 0, which preselects the trigger row.
     */
    private int getFloodModeTextIndex(int mode) {
        for (int i = 0; i < ALARM_MODE_ARRAY.length; i++) {
            if (ALARM_MODE_ARRAY[i] == mode) {
                return i;
            }
        }
        return 0;
    }

    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_DEVICE_LIGHT_SET;
    }
}
