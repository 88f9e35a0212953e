/*
 * Shows two standby-mode choices for one device, sleep (0) and low power (1), marks the current
 * one, and changes it through the server. The device arrives as a serializable intent extra read
 * in initView. Each tap calls updateDeviceStandbyMode. When the server replies with code "0", that
 * method updates the shared device object, the check marks and the local database, then passes the
 * mode to MessageSenter. Leaving by back or by the toolbar goes through finished(), which returns
 * the stored mode to the caller as the "standbyMode" extra.
 */
package com.peldelia.doorbell.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.greendao.service.DbUtil;
import com.peldelia.doorbell.message.p2p.MessageSenter;
import com.peldelia.doorbell.utils.HttpErrorCode;
import com.peldelia.doorbell.utils.StatusBarUtil;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

/**
 * 功能描述: 实验室功能
 */
public class LabFunctionActivity extends BaseActivity {

    @BindView(R.id.iv_sleep_mode_select)
    ImageView ivSleepModeSelect;
    @BindView(R.id.rl_sleep_mode)
    RelativeLayout rlSleepMode;
    @BindView(R.id.iv_low_power_mode_select)
    ImageView ivLowPowerModeSelect;
    @BindView(R.id.rl_low_power_mode)
    RelativeLayout rlLowPowerMode;
    @BindView(R.id.tx_default)
    TextView txDefault;

    /**
     * Loaded once in initView. When the extra is absent it stays null, so taps send nothing and no
     * result is set on exit.
     */
    private Device device;
    private static final String TAG = LabFunctionActivity.class.getSimpleName();
    @BindView(R.id.base_toolbar)
    View mTitleView;

    @Override
    protected void initView() {
        // Binding must come before changeStandByModeSelect, which writes to the annotated image
        // views.
        ButterKnife.bind(this);
        setTitle(R.string.lab_function);
        txDefault.setText("("+getString(R.string.default_chose)+")");
        // The caller must put the device under the key "Device"; without it the screen falls back
        // to showing sleep mode selected.
        device = (Device) getIntent().getSerializableExtra("Device");
        if(device == null){
            changeStandByModeSelect(0);
        }else {
            // The stored mode is a string, so "1" becomes 1 and selects low power.
            changeStandByModeSelect(Utils.getStringToInt(device.getFstandbymode()));
        }
        StatusBarUtil.setTransparentForImageView(this, mTitleView);
        StatusBarUtil.setStatusBarDark(this, true);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_lab_function;
    }

    /**
     * The sleep row maps to mode 0 and the low-power row to mode 1; the check marks move only
     * after the server accepts the change.
     */
    @OnClick({R.id.rl_sleep_mode, R.id.rl_low_power_mode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_sleep_mode:
                updateDeviceStandbyMode(0);
                break;
            case R.id.rl_low_power_mode:
                updateDeviceStandbyMode(1);
                break;
        }
    }

    /**
     * 功 能:  更新待机模式
     */
    private void updateDeviceStandbyMode(int standbyMode){
        // Needs both a device and a non-empty device id; otherwise the tap is logged and dropped
        // without a request.
        if (device == null || TextUtils.isEmpty(device.getFdeviceid())){
            LogUtils.e(TAG, "updateDeviceStandbyMode: update doorbell name deviceID is null");
            return;
        }
        DHSender.getInstance().updateDeviceInfo(device.getFdeviceid(), null, String.valueOf(standbyMode), new DHSubscriberListener<DHBaseResult>() {
            @Override
            public void onStart(Disposable d) {
                // The wait dialog is dismissed in both onNext and onError, so either outcome takes
                // it down.
                showWaitDialog();
            }

            @Override
            public void onNext(DHBaseResult response) {
                dismissWaitDialog();
                // Only code "0" counts as success. The device object is updated first, so the
                // database write and a later finished() both see the new mode.
                if (response.getCode().equals("0")){
                    device.setFstandbymode(String.valueOf(standbyMode));
                    changeStandByModeSelect(standbyMode);
                    DbUtil.getDeviceService().update(device);
                    MessageSenter.getInstance().setDeviceStandbyMode(device.getFdeviceid(), standbyMode);
                    // The prompt appears only after switching to low power (1), not after choosing
                    // sleep.
                    if (standbyMode == 1) {
                        showSwitchModePrompt();
                    }
                }else {
                    // Any other code is turned into a readable message by HttpErrorCode.
                    T.showLong(mContext, HttpErrorCode.getHttpErrorText(mContext, response.getCode()));
                }
            }

            @Override
            public void onError(Throwable t) {
                dismissWaitDialog();
                T.showShort(mContext, R.string.network_anomaly);
            }
        }, true);
    }

    /**
     * 功 能:  切换选中标志
     */
    private void changeStandByModeSelect(int standbyMode){
        // 0 selects sleep and every other value selects low power, so exactly one row is shown as
        // checked.
        if (standbyMode == 0){
            ivSleepModeSelect.setImageResource(R.drawable.ic_standby_mode_select);
            ivLowPowerModeSelect.setImageResource(R.drawable.ic_standby_mode_unselect);
        }else {
            ivSleepModeSelect.setImageResource(R.drawable.ic_standby_mode_unselect);
            ivLowPowerModeSelect.setImageResource(R.drawable.ic_standby_mode_select);
        }
    }

    /**
     * 功 能:  切换提醒呼叫门铃按键
     */
    private void showSwitchModePrompt(){
        ConfirmOrCancelDialog dialog = new ConfirmOrCancelDialog(mContext, R.string.tips, R.string.please_press_doorbell,
                R.string.cancel, R.string.i_see);
        dialog.goneCancle();
        dialog.show();
    }

    /**
     * Reads the mode back from the device, so the result is the last accepted mode or else the one
     * that came with the extra. With no device the activity finishes without setting RESULT_OK.
     */
    public void finished() {
        if (device != null) {
            Intent intent = new Intent();
            int standbyMode = Utils.getStringToInt(device.getFstandbymode());
            intent.putExtra("standbyMode", standbyMode);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * Both back paths go through finished() so the caller always gets the result.
     */
    @Override
    public void onBackPressed() {
        finished();
    }

    @Override
    public void onBackListner(MenuItem item) {
        finished();
    }

    @Override
    protected int getActivityInfo_2() {
        return 47;
    }

}
