/*
 * Lets the user choose one of two standby modes for a device, 0 for sleep and 1 for low power, and
 * returns the choice to the caller. initView reads the Device extra and ticks the saved mode. A
 * click sends the new mode to the server through DHSender. Only a result code of "0" updates the
 * device object, the ticks, the database and the device itself through the p2p sender. Leaving by
 * the back key or the toolbar goes through finished, which reports the stored mode as an int
 * extra.
 */
package com.peldelia.doorbell.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.greendao.service.DbUtil;
import com.peldelia.doorbell.message.p2p.MessageSenter;
import com.peldelia.doorbell.utils.HttpErrorCode;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

public class DeviceStandbyModeSetActivity extends BaseActivity {
    private static final String TAG = DeviceStandbyModeSetActivity.class.getSimpleName();
    @BindView(R.id.iv_sleep_mode_select)
    ImageView ivSleepModeSelect;
    @BindView(R.id.rl_sleep_mode)
    RelativeLayout rlSleepMode;
    @BindView(R.id.iv_low_power_mode_select)
    ImageView ivLowPowerModeSelect;
    @BindView(R.id.rl_low_power_mode)
    RelativeLayout rlLowPowerMode;

    private Device device;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_standby_mode_set;
    }

    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_DEVICE_STANDBY_MODE_SET;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTitle(R.string.select_standby_mode);
        device = (Device) getIntent().getSerializableExtra("Device");
        // With no device, the sleep tick is shown. Otherwise the stored string mode is converted
        // to an int, so "1" ticks low power.
        if (device == null)
            changeStandByModeSelect(0);
        else
            changeStandByModeSelect(Utils.getStringToInt(device.getFstandbymode()));
    }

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

    private void updateDeviceStandbyMode(final int mode) {
        // Without a device or device id, nothing is sent and the ticks stay as they are.
        if (device == null || TextUtils.isEmpty(device.getFdeviceid())) {
            LogUtils.e(TAG, "updateDeviceStandbyMode: update doorbell name deviceID is null");
            return;
        }
        DHSender.getInstance().updateDeviceInfo(device.getFdeviceid(), null, String.valueOf(mode), new DHSubscriberListener<DHBaseResult>() {

            @Override
            public void onStart(Disposable d) {
                // 显示一个等待Dialog
                showWaitDialog();
            }

            @Override
            public void onNext(DHBaseResult httpBaseResult) {
                dismissWaitDialog();
                // Any code other than "0" leaves the device and the ticks unchanged and shows the
                // text mapped from that code.
                if (httpBaseResult.getCode().equals("0")) {
                    // 修改成功,更新数据库
                    device.setFstandbymode(String.valueOf(mode));
                    changeStandByModeSelect(mode);
                    // The model is changed first, so the database update and the p2p message that
                    // follow both carry the new mode.
                    DbUtil.getDeviceService().update(device);
                    MessageSenter.getInstance().setDeviceStandbyMode(device.getFdeviceid(),mode);
                    if (mode == 1)
                        showSwitchModePrompt();
                } else
                    T.showLong(mContext, HttpErrorCode.getHttpErrorText(mContext, httpBaseResult.getCode()));
            }

            @Override
            public void onError(Throwable e) {
                dismissWaitDialog();
                T.showShort(mContext, R.string.network_anomaly);
            }
        }, true);
    }

    /**
     * Any mode other than 0 is treated as low power, so exactly one of the two ticks is ever
     * visible.
     */
    private void changeStandByModeSelect(int mode) {
        if (mode == 0) {
            ivSleepModeSelect.setVisibility(View.VISIBLE);
            ivLowPowerModeSelect.setVisibility(View.GONE);
        } else {
            ivLowPowerModeSelect.setVisibility(View.VISIBLE);
            ivSleepModeSelect.setVisibility(View.GONE);
        }
    }

    /**
     * The cancel button is hidden, which leaves only the acknowledgement button; this prompt
     * follows a successful switch to mode 1.
     */
    private void showSwitchModePrompt() {
        ConfirmOrCancelDialog dialog = new ConfirmOrCancelDialog(mContext, R.string.tips,
                R.string.switch_prompt_content, R.string.cancel, R.string.i_see);
        dialog.goneCancle();
        dialog.show();
    }

    public void finished(){
        // The result is set only when a device exists. Its value comes from the device, so it
        // reflects the last mode the server accepted, not the last click.
        if (device!=null){
            Intent intent=new Intent();
            intent.putExtra("standbyMode",Utils.getStringToInt(device.getFstandbymode()));
            setResult(RESULT_OK,intent);
        }
        finish();
    }

    /**
     * Both the back key and the toolbar back action route through finished, so the caller receives
     * the mode either way.
     */
    @Override
    public void onBackPressed() {
        finished();
    }

    @Override
    public void onBackListner(MenuItem item) {
        finished();
    }
}
