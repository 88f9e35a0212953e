/*
 * Lets the user pick a low, middle or high alarm sensitivity for a device passed in the launching
 * intent, then applies the choice. initView reads the Device and item id, and
 * showDeviceSensitivity renders the stored level. Releasing the seek bar maps its position to a
 * level string and calls setMobileDetectionSensitivity. Battery models go through the HTTP
 * settings call, which on success saves the level and forwards the plan to the device. Other
 * models get a P2P message whose reply is awaited by session id. Every outcome re-renders from
 * mDevice, so the screen settles on whatever level is stored.
 */
package com.peldelia.doorbell.activity;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.greendao.service.DbUtil;
import com.peldelia.doorbell.message.p2p.MessageSenter;
import com.peldelia.doorbell.message.p2p.RemoteMsgData;
import com.peldelia.doorbell.message.p2p.attributes.AttributesLookHomeInfoSetting;
import com.peldelia.doorbell.utils.BuriedPointUtils;
import com.peldelia.doorbell.utils.DeviceUtils;
import com.peldelia.doorbell.utils.HttpErrorCode;
import com.peldelia.doorbell.utils.P2PSettingRxObservable;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.widget.dialog.WaitDialog;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

public class DeviceMobileDetectionActivity extends BaseActivity {

    private static final String TAG = "DeviceMobileDetectionActivity";

    @BindView(R.id.iv_sensitivity_left)
    ImageView ivSensitivityLeft;
    @BindView(R.id.iv_sensitivity_middle)
    ImageView ivSensitivityMiddle;
    @BindView(R.id.iv_sensitivity_right)
    ImageView ivSensitivityRight;
    @BindView(R.id.tx_sensitivity_title)
    TextView txSensitivityTitle;
    @BindView(R.id.tx_sensitivity_prompt)
    TextView txSensitivityPrompt;
    @BindView(R.id.tx_low)
    TextView txLow;
    @BindView(R.id.tx_middle)
    TextView txMiddle;
    @BindView(R.id.tx_high)
    TextView txHigh;
    @BindView(R.id.isb_sensitivity)
    IndicatorSeekBar isbSensitivity;

    /**
     * Set once in initView and changed in place on success, then written back through DbUtil. All
     * rendering reads its level, so it decides what the seek bar finally shows.
     */
    private Device mDevice;
    private WaitDialog waitDialog;
    /**
     * Defaults to 0 when the extra is absent, and is sent only on the server path for battery
     * devices.
     */
    private int mDefendInfoItemId;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_device_mobile_detection;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        mDevice = (Device) getIntent().getSerializableExtra("Device");
        mDefendInfoItemId = getIntent().getIntExtra("DefendInfoItemId", 0);
        // Without a device none of the settings calls can run, so the screen closes right after
        // logging.
        if (null == mDevice) {
            LogUtils.e(TAG,"Device is null");
            finish();
        } else {
            setTitle(R.string.alarm_sensitivity);
            isbSensitivity.setOnSeekChangeListener(seekBarChangeListener);
            showDeviceSensitivity(mDevice.getFvmdlevel());
        }
    }

    /**
     * Buckets the stored level string into three bands: above 66 is high, 34 to 66 is middle, and
     * anything lower is low. The seek bar's own values round-trip: "99" lands on progress 2, "66"
     * on 1 and "33" on 0. An empty string leaves the views untouched, and a non-numeric one makes
     * Integer.valueOf throw NumberFormatException.
     */
    private void showDeviceSensitivity(String mLevel) {
        if (TextUtils.isEmpty(mLevel)) return;
        int level = Integer.valueOf(mLevel);
        // The chosen label is enlarged to 18 and coloured cd_circle_down while the other two drop
        // to 12 in gray_tx. Each branch sets all three labels and icons, so nothing from the
        // previous level carries over.
        if (level > 66) {
            isbSensitivity.setProgress(2);
            txLow.setTextSize(12);
            txMiddle.setTextSize(12);
            txHigh.setTextSize(18);
            txLow.setTextColor(ContextCompat.getColor(mContext, R.color.gray_tx));
            txMiddle.setTextColor(ContextCompat.getColor(mContext, R.color.gray_tx));
            txHigh.setTextColor(ContextCompat.getColor(mContext, R.color.cd_circle_down));
            ivSensitivityLeft.setImageResource(R.drawable.ic_mobile_detection_middle_p);
            ivSensitivityMiddle.setImageResource(R.drawable.ic_mobile_detection_high);
            ivSensitivityRight.setImageResource(R.drawable.ic_mobile_detection_low_p);
            txSensitivityTitle.setText(R.string.sensitivity_high);
            txSensitivityPrompt.setText(R.string.sensitivity_high_description);
            // This event fires on every render, including the first display and the re-render
            // after a failed change, not only when the user picks a level.
            BuriedPointUtils.trackCustomKVEvent(DeviceMobileDetectionActivity.this,"look_home_alarm_sensitivity","high");
        } else if (level > 33) {
            isbSensitivity.setProgress(1);
            txLow.setTextSize(12);
            txMiddle.setTextSize(18);
            txHigh.setTextSize(12);
            txLow.setTextColor(ContextCompat.getColor(mContext, R.color.gray_tx));
            txMiddle.setTextColor(ContextCompat.getColor(mContext, R.color.cd_circle_down));
            txHigh.setTextColor(ContextCompat.getColor(mContext, R.color.gray_tx));
            ivSensitivityLeft.setImageResource(R.drawable.ic_mobile_detection_low_p);
            ivSensitivityMiddle.setImageResource(R.drawable.ic_mobile_detection_middle);
            ivSensitivityRight.setImageResource(R.drawable.ic_mobile_detection_high_p);
            txSensitivityTitle.setText(R.string.sensitivity_middle);
            txSensitivityPrompt.setText(R.string.sensitivity_middle_description);
            BuriedPointUtils.trackCustomKVEvent(DeviceMobileDetectionActivity.this,"look_home_alarm_sensitivity","middle");
        } else {
            isbSensitivity.setProgress(0);
            txLow.setTextSize(18);
            txMiddle.setTextSize(12);
            txHigh.setTextSize(12);
            txLow.setTextColor(ContextCompat.getColor(mContext, R.color.cd_circle_down));
            txMiddle.setTextColor(ContextCompat.getColor(mContext, R.color.gray_tx));
            txHigh.setTextColor(ContextCompat.getColor(mContext, R.color.gray_tx));
            ivSensitivityLeft.setImageResource(R.drawable.ic_mobile_detection_high_p);
            ivSensitivityMiddle.setImageResource(R.drawable.ic_mobile_detection_low);
            ivSensitivityRight.setImageResource(R.drawable.ic_mobile_detection_middle_p);
            txSensitivityTitle.setText(R.string.sensitivity_low);
            txSensitivityPrompt.setText(R.string.sensitivity_low_description);
            BuriedPointUtils.trackCustomKVEvent(DeviceMobileDetectionActivity.this,"look_home_alarm_sensitivity","low");
        }
    }

    /**
     * Reuses the device's stored time table, so only the level differs from what the server
     * already has.
     */
    private void setLookHomeSettings(String mLevel) {
        String lookHomeTimeTable = mDevice.getLookHomeTimeTable();
        setLookHomeSettings(mDefendInfoItemId, mLevel, lookHomeTimeTable);
    }

    /**
     * Both strings are sent to the server as integers, so both must parse. The seek bar stays
     * disabled from onStart until a result or error arrives.
     */
    private void setLookHomeSettings(int defendInfoItemId,final String sensibilityLevel, final String alarmTimeDomain) {
        DHSender.getInstance().setPersonStayAlarmSettings(mDevice.getFdeviceid(), defendInfoItemId, Integer.valueOf(sensibilityLevel), Integer.valueOf(alarmTimeDomain), new DHSubscriberListener<DHBaseResult>(){
            public void onStart(Disposable d) {
                showWaitDialog();
                isbSensitivity.setEnabled(false);
            }

            public void onNext(DHBaseResult result) {
                LogUtils.d(TAG,"setLookHomeSettings = " + result.toString());
                dismissWaitDialog();
                isbSensitivity.setEnabled(true);
                // Only code "0" counts as success: the device record is updated and saved first,
                // then the same plan goes to the device over P2P with the current watch switch.
                // Byte.valueOf accepts 33, 66 and 99 since all fit the signed byte range.
                if (result.getCode().equals("0")) {
                    mDevice.setFvmdlevel(sensibilityLevel);
                    mDevice.setLookHomeTableCount(1);
                    mDevice.setLookHomeTimeTable(alarmTimeDomain);
                    DbUtil.getDeviceService().update(mDevice);
                    int watchSwitch = Integer.valueOf(mDevice.getWatchSwitch());
                    AttributesLookHomeInfoSetting attributes = new AttributesLookHomeInfoSetting((byte) watchSwitch, Byte.valueOf(sensibilityLevel), Integer.valueOf(alarmTimeDomain));
                    MessageSenter.getInstance().setDoorbellLookHomePlan(mDevice.getFdeviceid(), attributes);
                }else {
                    T.showLong(mContext, HttpErrorCode.getHttpErrorText(mContext,result.getCode()));
                }
                // Runs for both outcomes; on failure mDevice still holds the old level, so the
                // seek bar snaps back to it.
                showDeviceSensitivity(mDevice.getFvmdlevel());
            }

            // A network failure leaves mDevice untouched, so the re-render restores the previous
            // level.
            public void onError(Throwable e) {
                LogUtils.d(TAG,"setLookHomeSettings = " + e.getMessage());
                dismissWaitDialog();
                isbSensitivity.setEnabled(true);
                T.showLong(mContext, R.string.network_anomaly);
                showDeviceSensitivity(mDevice.getFvmdlevel());
            }

        }, true);
    }

    /**
     * Routes the change by model, with battery devices going through the server and the rest
     * messaged directly. An empty device id returns before any request or tracking.
     */
    private void setMobileDetectionSensitivity(String mLevel) {
        if (TextUtils.isEmpty(mDevice.getFdeviceid())) return;
        if (DeviceUtils.isDeviceWithBattery(mDevice.getFmodel())) {
            setLookHomeSettings(mLevel);
        } else {
            // Only the first time table is sent to the device along with the new level
            int watchSwitch = Integer.valueOf(mDevice.getWatchSwitch());
            // 33, 66 and 99 all fit the signed byte range, so the (byte) cast below keeps the
            // value.
            int sensibilityLevel = Integer.valueOf(mLevel);
            int alarmTimeDomain = DeviceUtils.getFirstTimeTable(mDevice.getLookHomeTimeTable());
            AttributesLookHomeInfoSetting attributes = new AttributesLookHomeInfoSetting((byte) watchSwitch, (byte) sensibilityLevel, alarmTimeDomain);
            int sessionId = MessageSenter.getInstance().setDoorbellLookHomePlan(mDevice.getFdeviceid(), attributes);

            // Subscribes for the outcome with the session id returned by the send above; the
            // dialog and disabled seek bar cover the wait.
            P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
                @Override
                public void onStart(Disposable disposable) {
                    showWaitDialog();
                    isbSensitivity.setEnabled(false);
                }

                @Override
                public void onNext(RemoteMsgData mRemoteMsgData) {
                    // The level is stored without inspecting the reply's content; any reply
                    // delivered here counts as success.
                    dismissWaitDialog();
                    isbSensitivity.setEnabled(true);
                    mDevice.setFvmdlevel(mLevel);
                    DbUtil.getDeviceService().update(mDevice);
                    showDeviceSensitivity(mDevice.getFvmdlevel());
                }

                @Override
                public void onError(Throwable throwable) {
                    // A failed reply leaves the stored level unchanged, so the re-render moves the
                    // seek bar back.
                    LogUtils.e(TAG, "set Mobile Detection Sensitivity error:" + throwable.getMessage());
                    dismissWaitDialog();
                    isbSensitivity.setEnabled(true);
                    showDeviceSensitivity(mDevice.getFvmdlevel());
                }
            }, sessionId);
        }
        // Tracked as soon as the request is dispatched on either route, before any outcome is
        // known, with the raw level string as the value.
        BuriedPointUtils.trackCustomKVEvent(DeviceMobileDetectionActivity.this,"ipc_monitor_sensitivity",mLevel);
    }

    /**
     * Created lazily on first use and shown only if not already visible, so repeated onStart calls
     * do not stack dialogs.
     */
    @Override
    public void showWaitDialog() {
        if (null == waitDialog) {
            waitDialog = new WaitDialog(mContext);
        }
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    @Override
    public void dismissWaitDialog() {
        // Does nothing when no dialog was ever created or it is already hidden.
        if (null != waitDialog && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    /**
     * Only releasing a drag triggers a change; positions passed while seeking send nothing.
     */
    private OnSeekChangeListener seekBarChangeListener = new OnSeekChangeListener() {
        @Override
        public void onSeeking(SeekParams seekParams) {

        }

        @Override
        public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

        }

        @Override
        public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
            LogUtils.e(TAG,"seek progress:" + indicatorSeekBar.getProgress());
            // Positions map onto the bands showDeviceSensitivity reads: 0 sends "33", 1 sends "66"
            // and 2 sends "99". Any other value sends nothing.
            if (indicatorSeekBar.getProgress() > 2) return;
            if (indicatorSeekBar.getProgress() == 0) {
                setMobileDetectionSensitivity("33");
            } else if (indicatorSeekBar.getProgress() == 1) {
                setMobileDetectionSensitivity("66");
            } else if (indicatorSeekBar.getProgress() == 2) {
                setMobileDetectionSensitivity("99");
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Reports RESULT_CANCELED even after a level was saved, so the caller cannot tell from the
        // result whether anything changed.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected int getActivityInfo_2() {
        return 1;
    }
}
