/*
 * Shows three alert switches and a sensitivity seek bar. A tap on a switch goes through
 * onViewClicked, which reads that switch's mode and calls the matching switch method with the
 * opposite state. The seek bar only logs its value when the user releases it.
 */
package com.peldelia.doorbell.activity;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.widget.SwitchView;
import com.peldelia.liblog.LogUtils;

/**
 * @Description 警报设置页面
 */
public class AlertingSettingsActivity extends BaseActivity {
    private final static String TAG = AlertingSettingsActivity.class.getSimpleName();
    /**
     * Bound by AlertingSettingsActivity_ViewBinding, which also routes clicks on the three
     * switches to onViewClicked.
     */
    @BindView(R.id.sv_person_alerting_switch)
    SwitchView svPersonAlertingSwitch;
    @BindView(R.id.sv_tamper_alerting_switch)
    SwitchView svTamperAlertingSwitch;
    @BindView(R.id.sv_low_battery_alerting_switch)
    SwitchView svLowBatteryAlertingSwitch;
    @BindView(R.id.isb_alerting_sensitivity)
    IndicatorSeekBar isbAleringSensitity;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_alerting_settings;
    }

    /**
     * Returns 0 here, unlike screens that return a Constants.ActivityInfo value.
     */
    @Override
    protected int getActivityInfo_2() {
        return 0;
    }

    @Override
    protected void initView() {
        // Binding must come before the next line, since the seek bar field is null until then.
        ButterKnife.bind(this);
        // The listener field is set when the activity object is constructed, so it is already
        // non-null when attached here.
        isbAleringSensitity.setOnSeekChangeListener(seekBarChangeListener);
    }

    /**
     * 当开关值为2(开), 则关闭相应功能
     * 当开关值为1(关), 则打开相应功能
     *
     */
    @OnClick({R.id.sv_person_alerting_switch, R.id.sv_tamper_alerting_switch, R.id.sv_low_battery_alerting_switch})
    public void onViewClicked(View view) {
        // Any mode other than 1 or 2 leaves the switch untouched, and ids other than the three
        // listed fall through with no action.
        switch (view.getId()) {
            case R.id.sv_person_alerting_switch:
                if(svPersonAlertingSwitch.getModeStatde() == 2) {
                    switchPersonAlerting(false);
                } else if(svPersonAlertingSwitch.getModeStatde() == 1) {
                    switchPersonAlerting(true);
                }
                break;
            case R.id.sv_tamper_alerting_switch:
                if(svTamperAlertingSwitch.getModeStatde() == 2) {
                    switchTamperAlerting(false);
                } else if(svTamperAlertingSwitch.getModeStatde() == 1) {
                    switchTamperAlerting(true);
                }
                break;
            case R.id.sv_low_battery_alerting_switch:
                if(svLowBatteryAlertingSwitch.getModeStatde() == 2) {
                    switchLowBatteryAlerting(false);
                } else if(svLowBatteryAlertingSwitch.getModeStatde() == 1) {
                    switchLowBatteryAlerting(true);
                }
                break;
        }
    }

    /**
     * 打开/关闭人体警报功能
     * @param isOpen
     */
    private void switchPersonAlerting(boolean isOpen) {

    }

    /**
     * 打开/关闭防拆功能
     * @param isOpen
     */
    private void switchTamperAlerting(boolean isOpen) {

    }

    /**
     * 打开/关闭低电警报功能
     * @param isOpen
     */
    private void switchLowBatteryAlerting(boolean isOpen) {

    }

    /**
     * Only the release event does anything: it logs the final progress, so dragging through
     * intermediate values produces no output.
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
            LogUtils.e(TAG, "seek progress:" + seekBar.getProgress());
        }
    };
}
