/*
 * Shows a full-screen smoke alarm that plays alarm audio from onStart and closes after a display
 * timeout or on a slide gesture. The shared MyApp.smokeDetecterState goes to 1 when shown, to 2 if
 * a slide-to-clear outlasts its 10-second timer, and back to 0 in cancelAlerting and onStop. One
 * Handler carries two delayed messages: a display timeout that silences and dismisses the alarm,
 * and a clear timeout started by the slide. cancelAlerting removes both, stops sound and vibration
 * and hides the wait dialog, and every close path here runs it.
 */
package com.peldelia.doorbell.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseDialog;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.greendao.service.DbUtil;
import com.peldelia.doorbell.message.p2p.MessageSenter;
import com.peldelia.doorbell.message.p2p.comm.ShareMessage;
import com.peldelia.doorbell.utils.BuriedPointUtils;
import com.peldelia.doorbell.utils.ImageLoaderUtils;
import com.peldelia.doorbell.utils.MusicManager;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.ScrollCloseButton;

public class SmokeDetectorDialog extends BaseDialog {
    private static final String TAG = "SmokeDetectorDialog";
    private TextView mTvAlertType;
    private ImageView mIvHead;
    private ScrollCloseButton mScrollCloseBtn;
    private Context mainContext;
    private Device mDevice;
    private TextView mTvDeviceName;
    private Handler timeHandler;
    private ShareMessage mShareMessage;
    /**
     * Alarm kind from the caller; only 5 and 7 change the text, and any other value keeps the
     * layout's default text.
     */
    private int mAlarmType;
    private static final int MSG_CANCEL_SMOKE_ALARM_TIMEOUT = 1;
    private static final int MSG_DISPLAY_SMOKE_ALARM_TIMEOUT = 2;
    private static final int DELAY_CANCEL_SMOKE_ALARM = 1000 * 10;
    /**
     * Display timeout in milliseconds, fixed when the class loads; a wait time of 30 gives 30000
     * ms.
     */
    private static final int DELAY_DISPLAY_SMOKE_ALARM = 1000 * MyApp.SmokeAlertMsgWaitTime;
    private WaitDialog waitDialog;
    private boolean isClearSelf;//判断右滑清除告警是否由自己手机点击

    /**
     * Built without a message, so no device is looked up and no display timeout starts; a timer
     * only exists once a slide starts the clear countdown.
     */
    public SmokeDetectorDialog(Context context) {
        super(context);
        mainContext = context;
        setContentView(R.layout.activity_smoke_detector_alert);
        initView();
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
    }

    /**
     * The message and alarm type must be set before initView reads them, and initData fills views
     * that initView has found.
     */
    public SmokeDetectorDialog(Context context, ShareMessage message, int alarmType) {
        super(context);
        mainContext = context;
        setContentView(R.layout.activity_smoke_detector_alert);
        this.mShareMessage = message;
        this.mAlarmType = alarmType;
        initView();
        initData();
    }

    private void initView() {
        mTvAlertType = findViewById(R.id.alerting_msg);
        mIvHead = findViewById(R.id.head_icon);
        mScrollCloseBtn = findViewById(R.id.close_btn);
        mTvDeviceName = findViewById(R.id.device_name);
        Utils.clearAllNotification();

        mScrollCloseBtn.addScrollCloseListener(new ScrollCloseButton.ScrollCloseListener() {
            @Override
            public void onClose() {
                // Without a message the cancel request is sent with an empty id.
                String deviceId = mShareMessage != null ? mShareMessage.getUserId() : "";
                MessageSenter.getInstance().cancleSmokeSensorAlarm(deviceId);
                isClearSelf = true;
                if (MyApp.smokeDetecterState == 2) {//已不处于等待状态，直接消除告警
                    cancelAlerting();
                    dismiss();
                } else {//处于等待状态，开启倒计时
                    // Any state other than 2, including the 1 set in onStart, waits up to 10
                    // seconds for the clear; the slider is reset so the user can slide again.
                    startConnectTiming();
                    showWaitDialog();
                    mScrollCloseBtn.setCircleButtonToBegin();
                }

                //自定义事件统计
                BuriedPointUtils.trackCustomEvent(mainContext, "alarm_eliminate");
            }
        });

        if (mShareMessage != null) {
            switch (mAlarmType) {
                case 5:
                    //烟雾告警
                    mTvAlertType.setText(R.string.smoke_detector_alerting);
                    break;
                case 7:
                    //烟雾自检完成告警
                    mTvAlertType.setText(R.string.smoke_self_check_alarm);
                    break;
            }
        }

        // Returning true consumes every key, Back included, so the alarm cannot be closed from the
        // keyboard.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
    }

    /**
     * The display timeout starts even when the message is null; only the device lookup needs the
     * message.
     */
    private void initData() {
        initTiming();
        startDisplayTiming();
        if (mShareMessage == null) {
            return;
        }
        // Looks up the signed-in user's device whose id equals the message's user id; a null
        // result keeps the layout's default icon and name.
        mDevice = DbUtil.getDeviceService().getDeviceByDeviceId(MyApp.mUserBean.getFuserid(), mShareMessage.getUserId());
        setHeadIcon();
    }

    private void setHeadIcon() {
        if (mDevice == null) {
            return;
        }
        ImageLoaderUtils.getInstance(mainContext).loadDeviceHead(mDevice.getFmodel(), mIvHead, R.drawable.ic_load_failure_device_head, R.drawable.ic_not_support_device_head);

        if (mDevice != null) {
            mTvDeviceName.setText(mDevice.getShowDeviceName());
        }
    }

    /**
     * Built only once; this Handler constructor binds to the calling thread's Looper, so the
     * callbacks run on that thread and can touch the views.
     */
    private void initTiming() {
        if (timeHandler != null) {
            return;
        }
        timeHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == MSG_CANCEL_SMOKE_ALARM_TIMEOUT) {
                    //等待超时后
                    if (MyApp.smokeDetecterState == 1) {
                        MyApp.smokeDetecterState = 2;
                        dissmisWaitDialog();
                        Toast.makeText(mainContext, R.string.alerting_silent_timeout, Toast.LENGTH_SHORT).show();
                    } else {
                        cancelAlerting();
                        dismiss();
                    }
                } else if (msg.what == MSG_DISPLAY_SMOKE_ALARM_TIMEOUT) {
                    cancelAlerting();
                    dismiss();//烟雾告警超时→自动静默
                }
                return true;
            }
        });
    }

    private void startDisplayTiming() {
        // Removing the pending message first restarts the countdown instead of queueing a second
        // one.
        if (timeHandler.hasMessages(MSG_DISPLAY_SMOKE_ALARM_TIMEOUT)) {
            timeHandler.removeMessages(MSG_DISPLAY_SMOKE_ALARM_TIMEOUT);
        }
        timeHandler.sendEmptyMessageDelayed(MSG_DISPLAY_SMOKE_ALARM_TIMEOUT, DELAY_DISPLAY_SMOKE_ALARM);
    }

    private void startConnectTiming() {
        // onStop sets the handler to null and the one-argument constructor never creates it, so it
        // is rebuilt here before use.
        initTiming();
        if (timeHandler.hasMessages(MSG_CANCEL_SMOKE_ALARM_TIMEOUT)) {
            timeHandler.removeMessages(MSG_CANCEL_SMOKE_ALARM_TIMEOUT);
        }
        timeHandler.sendEmptyMessageDelayed(MSG_CANCEL_SMOKE_ALARM_TIMEOUT, DELAY_CANCEL_SMOKE_ALARM);
    }

    private void showWaitDialog() {
        // Created once on first use and reused; onStop drops the reference.
        if (waitDialog == null) {
            waitDialog = new WaitDialog(mainContext);
        }

        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }


    private void dissmisWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    /**
     * The null checks let this run again after onStop has cleared the handler, as
     * onDetachedFromWindow does.
     */
    public void cancelAlerting() {
        // Removing both timeouts keeps a delayed message from changing the state or dismissing
        // after the alarm is already cleared.
        if (timeHandler != null && timeHandler.hasMessages(MSG_DISPLAY_SMOKE_ALARM_TIMEOUT)) {
            timeHandler.removeMessages(MSG_DISPLAY_SMOKE_ALARM_TIMEOUT);
        }

        if (timeHandler != null && timeHandler.hasMessages(MSG_CANCEL_SMOKE_ALARM_TIMEOUT)) {
            timeHandler.removeMessages(MSG_CANCEL_SMOKE_ALARM_TIMEOUT);
        }


        MusicManager.getInstance().stopPlayAndVibrator();
        MusicManager.getInstance().setPlayerType(0);

        MyApp.smokeDetecterState = 0;
        dissmisWaitDialog();
    }

    /**
     * 判断告警是否是自己主动清除
     */
    public boolean isClearAlertSelf() {
        // True only after the user slid to clear during the current showing, since onStart resets
        // it.
        return isClearSelf;
    }


    @Override
    protected void onStop() {
        // Runs before the handler reference is dropped so pending timeouts are removed while the
        // handler is still reachable.
        cancelAlerting();
        timeHandler = null;
        mShareMessage = null;
        mDevice = null;
        waitDialog = null;
        MyApp.smokeDetecterState = 0;//烟雾告警弹窗状态：消除
        super.onStop();
    }

    @Override
    public void onDetachedFromWindow() {
        cancelAlerting();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onStart() {
        super.onStart();
        MyApp.smokeDetecterState = 1; //烟雾告警弹窗状态：弹出
        MusicManager.getInstance().playAlarmMusic();
        // Reset on each showing so a clear from an earlier showing is not reported again.
        isClearSelf = false;
    }
}
