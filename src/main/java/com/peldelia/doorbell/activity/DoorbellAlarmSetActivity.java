/*
 * Shows and edits a doorbell's alarm settings: a personnel-stay switch with a three-step
 * sensitivity bar, a tamper switch and a low-battery switch. On creation the screen hides rows the
 * device model does not support and fills the controls from the cached Device values. It then asks
 * the server for the current values. Each user change goes through setAlarmAttr, which sends one
 * field to the server. On success saveAlarmLocally updates the shared Device, stores it through
 * DeviceDbHelper, forwards the change over P2PMessageManager and repaints only that control, while
 * a failure repaints from the unchanged Device.
 */
package com.peldelia.doorbell.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.gson.o;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.entity.GetAlarmInfoResult;
import com.peldelia.doorbell.entity.ProductConfigResult;
import com.peldelia.doorbell.global.GlobalManager;
import com.peldelia.doorbell.greendao.helper.DeviceDbHelper;
import com.peldelia.doorbell.utils.CommonUtils;
import com.peldelia.doorbell.utils.ErrorCodeUtils;
import com.peldelia.doorbell.utils.LogUtils;
import com.peldelia.doorbell.utils.ToastUtils;
import com.peldelia.doorbell.message.p2p.P2PMessageManager;
import com.peldelia.doorbell.widget.SwitchView;
import com.peldelia.doorbell.widget.LoadingDialog;

public class DoorbellAlarmSetActivity extends BaseActivity {
    @BindView(R.id.rl_personnel_stay_sensitivity)
    RelativeLayout rlPersonnelStaySensitivity;
    @BindView(R.id.isb_personnel_stay_sensitivity)
    IndicatorSeekBar isbPersonnelStaySensitivity;
    @BindView(R.id.rl_personnel_stay)
    RelativeLayout rlPersonnelStay;
    @BindView(R.id.rl_tamper_alarm)
    RelativeLayout rlTamperAlarm;
    @BindView(R.id.rl_low_battery_alarm)
    RelativeLayout rlLowBatteryAlarm;
    @BindView(R.id.sv_low_battery_alarm)
    SwitchView svLowBatteryAlarm;
    @BindView(R.id.sv_tamper_alarm)
    SwitchView svTamperAlarm;
    @BindView(R.id.sv_personnel_stay_alarm)
    SwitchView svPersonnelStayAlarm;

    /**
     * Device read from the intent. Its four alarm string fields are the local copy that every
     * refresh and fallback reads, and they are overwritten only after a successful server load or
     * save.
     */
    private Device device;
    private OnSeekChangeListener seekListener = new OnSeekChangeListener() {
        @Override
        public void onSeeking(SeekParams seekParams) {

        }

        @Override
        public void a(IndicatorSeekBar seekBar) {

        }

        @Override
        public void b(IndicatorSeekBar seekBar) {
            // Progress 0, 50 and 100 become levels "0", "1" and "2" with option 2, so only the
            // sensitivity field is sent. Any other progress value sends no request.
            if (seekBar.getProgress() == 0) {
                setAlarmAttr(2, "", "0", "", "");
            } else if (seekBar.getProgress() == 50) {
                setAlarmAttr(2, "", "1", "", "");
            } else if (seekBar.getProgress() == 100) {
                setAlarmAttr(2, "", "2", "", "");
            }

        }
    };

    /**
     * Feature flags for the device's model. A flag of 0 hides the matching row, and a 0
     * personnel-stay flag also keeps updatePersonnelStayView from touching its switch or the
     * Device.
     */
    private ProductConfigResult.Product.FunctionBean functionConfig;
    private static final String TAG = DoorbellAlarmSetActivity.class.getSimpleName();
    private LoadingDialog loadingDialog;

    @Override
    protected int getModuleId() {
        return 34;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doorbell_alarm_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before the listener is attached and before any refresh below reads
        // or writes them.
        ButterKnife.bind(this);
        setTitle(R.string.alarm_setting);
        CharSequence[] strings = {context.getString(R.string.low), context.getString(R.string.middle), context.getString(R.string.height)};
        isbPersonnelStaySensitivity.setOnSeekChangeListener(seekListener);
        device = (Device) getIntent().getSerializableExtra(Device.class.getSimpleName());
        // The screen closes when no Device is passed, because every later step reads it without a
        // null check.
        if (device == null) {
            finish();
            return;
        }
        functionConfig = CommonUtils.getFunctionConfig(device.getFmodel());
        // The screen also closes without a config for the model, since hideUnsupportedAlarms and
        // updatePersonnelStayView dereference functionConfig.
        if (functionConfig == null) {
            finish();
            return;
        }
        hideUnsupportedAlarms();
        // Cached values are painted first so the controls are filled while the server request is
        // still running.
        refreshAlarmViews(0, device.getFvmdswitch(), device.getFvmdlevel(), device.getFtamperalarm(), device.getFlowbattery());
        loadAlarmInfo();
    }

    @Override
    protected void initData() {

    }

    private void hideUnsupportedAlarms() {
        // Personnel stay and its sensitivity row share one flag, so both rows are hidden together.
        if (functionConfig.getAlarm_stay() == 0) {
            rlPersonnelStay.setVisibility(View.GONE);
            rlPersonnelStaySensitivity.setVisibility(View.GONE);
        }
        if (functionConfig.getAlarm_tamper() == 0) {
            rlTamperAlarm.setVisibility(View.GONE);
        }
        if (functionConfig.getAlarm_battery() == 0) {
            rlLowBatteryAlarm.setVisibility(View.GONE);
        }
    }

    @OnClick(
            {R.id.sv_personnel_stay_alarm, R.id.sv_tamper_alarm,
                    R.id.sv_low_battery_alarm}
    )
    public void onViewClicked(View view) {
        // The update*View methods paint state 1 for an enabled alarm and state 2 for a disabled
        // one, so a click requests the opposite value: state 1 sends "0" and state 2 sends "1".
        // Any other state, such as the 0 set while a request is pending, makes the click send
        // nothing.
        switch (view.getId()) {
            case R.id.sv_tamper_alarm:
                if (svTamperAlarm.getModeStatde() == 1) {
                    setAlarmAttr(3, "", "", "0", "");
                } else if (svTamperAlarm.getModeStatde() == 2) {
                    setAlarmAttr(3, "", "", "1", "");
                }
                break;
            case R.id.sv_low_battery_alarm:
                if (svLowBatteryAlarm.getModeStatde() == 1) {
                    setAlarmAttr(4, "", "", "", "0");
                } else if (svLowBatteryAlarm.getModeStatde() == 2) {
                    setAlarmAttr(4, "", "", "", "1");
                }
                break;
            case R.id.sv_personnel_stay_alarm:
                if (svPersonnelStayAlarm.getModeStatde() == 1) {
                    setAlarmAttr(1, "0", "", "", "");
                } else if (svPersonnelStayAlarm.getModeStatde() == 2) {
                    setAlarmAttr(1, "1", "", "", "");
                }
                break;
        }
    }


    private void loadAlarmInfo() {
        // Without a device id no request is made and the controls keep the cached values painted
        // in onCreate.
        if (device == null || TextUtils.isEmpty(device.getFdeviceid())) {
            Log.e(TAG, "get doorbell alarm info deviceid is null");
            return;
        }
        DHSubscriberListener<o> subscriberListener = new DHSubscriberListener<o>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onNext(o json) {
                handleAlarmInfo(json);
            }

            private void handleAlarmInfo(o json) {
                hideLoading();
                // The response's string form is parsed into GetAlarmInfoResult. A parse failure
                // falls back to repainting from the cached Device.
                GetAlarmInfoResult getAlarmInfoResult = CommonUtils.parseJson(json.toString(), GetAlarmInfoResult.class);
                if (getAlarmInfoResult == null) {
                    refreshAlarmViews(0, device.getFvmdswitch(), device.getFvmdlevel(), device.getFtamperalarm(), device.getFlowbattery());
                    return;
                }
                switch (getAlarmInfoResult.getCode()) {
                    // Success copies all four alarm fields onto the shared Device and stores it,
                    // so later save failures repaint from these server values. A code of "0" with
                    // no data repaints nothing.
                    case "0":
                        GetAlarmInfoResult.AlarmInfo alarmInfo = getAlarmInfoResult.getData();
                        if (alarmInfo == null) {
                            break;
                        }
                        device.setFvmdswitch(alarmInfo.getFvmdswitch());
                        device.setFvmdlevel(alarmInfo.getFvmdlevel());
                        device.setFtamperalarm(alarmInfo.getFtamperalarm());
                        device.setFlowbattery(alarmInfo.getFlowbattery());
                        DeviceDbHelper.getInstance().updateDevice(device);
                        refreshAlarmViews(0, device.getFvmdswitch(), device.getFvmdlevel(), device.getFtamperalarm(), device.getFlowbattery());
                        break;
                    // These two codes go to the global error handler, and the views are left as
                    // the cached values painted them.
                    case "801001002":
                    case "801001001":
                        GlobalManager.getInstance().handleErrorCode(getAlarmInfoResult.getCode());
                        break;

                    default:
                        refreshAlarmViews(0, device.getFvmdswitch(), device.getFvmdlevel(), device.getFtamperalarm(), device.getFlowbattery());
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network error hides the dialog and falls back to the cached values, the same
                // as a parse failure.
                hideLoading();
                LogUtils.print(TAG, "get doorbell alarm info error:" + e.getMessage());
                refreshAlarmViews(0, device.getFvmdswitch(), device.getFvmdlevel(), device.getFtamperalarm(), device.getFlowbattery());
            }
        };
        DHSender.getInstance().getDoorbellAlarmInfo(device.getFdeviceid(), subscriberListener, true);
    }

    /**
     * @param resetOption 设置类型 0：全部 1：人员滞留 4：低电量告警 3:防拆告警 2：灵敏度（人员滞留）
     * @param pumdWitch   pumdWitch 人员滞留 [0：关闭 1：开启]
     * @param pumdLevel   灵敏度 [0：低 1：中 2：高]
     * @param ptamper     防拆 [0:关闭 1:开启]
     * @param pLowBattery 低电量告警【0:关闭 1：开启】
     */
    private void setAlarmAttr(int resetOption, String pumdWitch, String pumdLevel, String ptamper, String pLowBattery) {
        // No request is sent without a device id, and the control keeps the state the click left
        // it in.
        if (device == null || TextUtils.isEmpty(device.getFdeviceid())) {
            LogUtils.print(TAG, "reset doorbell alarm info deviceid is null");
            return;
        }
        // resetOption is captured by the callbacks, so only the touched control is reset, saved or
        // repainted.
        DHSubscriberListener<DHBaseResult> subscriberListener = new DHSubscriberListener<DHBaseResult>() {
            @Override
            public void onStart() {
                // Runs before any response arrives. A single-switch change puts that switch into
                // state 0 so repeated clicks are ignored, while sensitivity and full changes show
                // the loading dialog instead.
                resetSwitchState(resetOption);
            }


            @Override
            public void onNext(DHBaseResult dhBaseResult) {
                handleResult(dhBaseResult);
            }

            private void handleResult(DHBaseResult result) {
                hideLoading();
                switch (result.getCode()) {
                    case "0":
                        saveAlarmLocally(resetOption, pumdWitch, pumdLevel, ptamper, pLowBattery);
                        break;
                    default:
                        // A failure shows the error text for the code and repaints the touched
                        // control from the Device, which still holds the previous value.
                        ToastUtils.showMessage(context, ErrorCodeUtils.getErrorMessage(context, result.getCode()));
                        refreshAlarmViews(resetOption, device.getFvmdswitch(), device.getFvmdlevel(), device.getFtamperalarm(), device.getFlowbattery());
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.print(TAG, "reset doorbell alarm info error:" + e.getMessage());
                refreshAlarmViews(resetOption, device.getFvmdswitch(), device.getFvmdlevel(), device.getFtamperalarm(), device.getFlowbattery());
                hideLoading();
                ToastUtils.showMessageRes(context, R.string.network_anomaly);
            }

        };
        // Every field except the changed one is sent as an empty string. For example, a click on
        // an enabled tamper switch passes "" for the two leading fields, the switch, the level and
        // low battery, and "0" only for tamper.
        DHSender.getInstance().setVideobellAttr(device.getFdeviceid(),
                "", "",
                pumdWitch,
                pumdLevel,
                ptamper,
                pLowBattery, subscriberListener, true);
    }

    /**
     * Puts the control into its pending look using the same option codes as setAlarmAttr. An
     * unknown option changes nothing.
     */
    private void resetSwitchState(int resetOption) {
        switch (resetOption) {
            case 0:
                showLoading();
                break;
            case 2:
                showLoading();
                break;
            case 4:
                svLowBatteryAlarm.setModeStatde(0);
                break;
            case 3:
                svTamperAlarm.setModeStatde(0);
                break;
            case 1:
                svPersonnelStayAlarm.setModeStatde(0);
                break;
        }
    }

    /**
     * Writes only the field for resetOption onto the Device, or all four for option 0, and sends
     * the new value over P2P. It then persists the Device and repaints. Options 1 and 2 both send
     * the switch and the level together, read from the Device after the write, so a level change
     * carries the current switch and vice versa. Option 0 sends nothing over P2P.
     */
    private void saveAlarmLocally(int resetOption, String pumdWitch, String pumdLevel, String ptamper, String pLowBattery) {
        switch (resetOption) {
            case 0:
                device.setFvmdswitch(pumdWitch);
                device.setFvmdlevel(pumdLevel);
                device.setFtamperalarm(ptamper);
                device.setFlowbattery(pLowBattery);
                break;
            case 2:
                device.setFvmdlevel(pumdLevel);
                P2PMessageManager.getInstance().sendPersonnelStaySetting(device.getFdeviceid(), Integer.valueOf(device.getFvmdswitch()), Integer.valueOf(device.getFvmdlevel()));
                break;
            case 4:
                device.setFlowbattery(pLowBattery);
                P2PMessageManager.getInstance().sendLowBatteryAlarmSetting(device.getFdeviceid(), Integer.valueOf(device.getFlowbattery()));
                break;
            case 3:
                device.setFtamperalarm(ptamper);
                P2PMessageManager.getInstance().sendTamperAlarmSetting(device.getFdeviceid(), Integer.valueOf(device.getFtamperalarm()));
                break;
            case 1:
                device.setFvmdswitch(pumdWitch);
                P2PMessageManager.getInstance().sendPersonnelStaySetting(device.getFdeviceid(), Integer.valueOf(device.getFvmdswitch()), Integer.valueOf(device.getFvmdlevel()));
                break;
        }
        DeviceDbHelper.getInstance().updateDevice(device);
        // Repaints from the request values, not the Device. For a single-field option only the
        // matching argument is read, so the empty strings for the other fields are never applied.
        refreshAlarmViews(resetOption, pumdWitch, pumdLevel, ptamper, pLowBattery);
    }

    /**
     * option picks the controls to repaint, with the same codes as setAlarmAttr. 0 repaints all
     * four, and an unknown option repaints nothing.
     */
    private void refreshAlarmViews(int option, String pumdWitch, String pumdLevel, String ptamper, String pLowBattery) {
        switch (option) {
            case 0:
                updatePersonnelStayView(pumdWitch);
                updateSensitivityView(pumdLevel);
                updateTamperView(ptamper);
                updateLowBatteryView(pLowBattery);
                break;
            case 4:
                updateLowBatteryView(pLowBattery);
                break;
            case 3:
                updateTamperView(ptamper);
                break;
            case 1:
                updatePersonnelStayView(pumdWitch);
                break;
            case 2:
                updateSensitivityView(pumdLevel);
                break;
        }

    }

    /**
     * 只提供这三个档
     */
    private void updateSensitivityView(String pumdLevel) {
        // An empty level is shown as low and set to "0" on the Device in memory. It is stored only
        // when a later save writes the Device.
        if (TextUtils.isEmpty(pumdLevel)) {
            isbPersonnelStaySensitivity.setProgress(0.0f);
            device.setFvmdlevel("0");
        } else if (pumdLevel.equals("0")) {
            isbPersonnelStaySensitivity.setProgress(0.0f);
        } else if (pumdLevel.equals("2")) {
            isbPersonnelStaySensitivity.setProgress(100.0f);
        } else {
            // Any other value, such as "1" or something unexpected, shows the middle step at 50.
            isbPersonnelStaySensitivity.setProgress(50.0f);
        }
    }

    private void updatePersonnelStayView(String pumdWitch) {
        // When the model lacks personnel stay, neither the switch nor the Device field is touched.
        if (functionConfig.getAlarm_stay() != 0) {
            // Off, empty or "0", paints state 2 and hides the sensitivity row. Any other value
            // paints state 1 and shows the row.
            if (TextUtils.isEmpty(pumdWitch)) {
                svPersonnelStayAlarm.setModeStatde(2);
                rlPersonnelStaySensitivity.setVisibility(View.GONE);
                //为空时本地也改为"0"
                device.setFvmdswitch("0");
            } else if (pumdWitch.equals("0")) {
                svPersonnelStayAlarm.setModeStatde(2);
                rlPersonnelStaySensitivity.setVisibility(View.GONE);
            } else {
                svPersonnelStayAlarm.setModeStatde(1);
                rlPersonnelStaySensitivity.setVisibility(View.VISIBLE);

            }
        }
    }

    private void updateTamperView(String tamper) {
        // Empty and "0" both paint the disabled state 2, and every other value paints the enabled
        // state 1.
        if (TextUtils.isEmpty(tamper)) {
            svTamperAlarm.setModeStatde(2);
        } else if (tamper.equals("0")) {
            svTamperAlarm.setModeStatde(2);
        } else {
            svTamperAlarm.setModeStatde(1);
        }
    }

    private void updateLowBatteryView(String pLowBattery) {
        // Uses the same mapping as updateTamperView: empty or "0" paints state 2, anything else
        // paints state 1.
        if (TextUtils.isEmpty(pLowBattery)) {
            svLowBatteryAlarm.setModeStatde(2);
        } else if (pLowBattery.equals("0")) {
            svLowBatteryAlarm.setModeStatde(2);
        } else {
            svLowBatteryAlarm.setModeStatde(1);
        }
    }
    /**
     * One dialog is created on first use and reused. show() is skipped when it is already visible,
     * so overlapping requests share a single dialog.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Does nothing when no dialog was ever created or it is already hidden, so every callback can
     * call it without checks.
     */
    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
