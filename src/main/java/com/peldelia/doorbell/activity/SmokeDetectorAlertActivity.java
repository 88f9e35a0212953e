/*
 * A full-screen smoke detector alarm that can appear over the lock screen. It plays the alarm
 * sound and closes through several paths, all ending in cancelAlerting. The process-wide
 * MyApp.smokeDetecterState is set to 1 on create, moves to 2 when a silence request times out, and
 * is reset to 0 on cancel. A display timer closes the screen after MyApp.SmokeAlertMsgWaitTime
 * seconds. Swiping the close button sends a silence command and then either cancels at once (state
 * 2) or starts a 10-second wait. A broadcast with alarm type 8 ends the alarm early, with a toast
 * chosen by whether the user swiped.
 */
package com.peldelia.doorbell.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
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
import com.peldelia.libhilinkwork.utils.RegReceiverUtils;

public class SmokeDetectorAlertActivity extends BaseActivity {
    private static final String TAG = SmokeDetectorAlertActivity.class.getSimpleName();

    private ScrollCloseButton mScrollCloseBtn;
    private ImageView mIvHead;
    private TextView mTvDeviceName;
    private TextView mTvAlertType;

    /**
     * Holds the latest message, taken from the launch intent or overwritten by each broadcast. Its
     * user id is used both to look up the device and as the target of the silence command.
     */
    private ShareMessage mShareMessage;
    private Context mainContext;
    private Handler timeHandler;
    private static final int MSG_DISPLAY_SMOKE_ALARM_TIMEOUT = 2;
    private static final int MSG_CANCEL_SMOKE_ALARM_TIMEOUT = 1;

    /**
     * 10 * 1000 = 10000 ms to wait after a silence request before handling
     * MSG_CANCEL_SMOKE_ALARM_TIMEOUT.
     */
    private static final int DELAY_CANCEL_SMOKE_ALARM = 10 * 1000;
    /**
     * Example: a SmokeAlertMsgWaitTime of 30 gives 30000 ms. As a static final, it is computed
     * once at class initialization, so later changes to the MyApp value do not apply.
     */
    private static final int DELAY_DISPLAY_SMOKE_ALARM = MyApp.SmokeAlertMsgWaitTime * 1000;

    private Device mDevice;

    /**
     * Set to true once the user swipes; it picks which toast a type-8 broadcast shows.
     */
    private boolean isClearSelf;

    private boolean isRegFilter;
    private int mAlarmType;   //收到消息的类型

    private AudioManager audioManager;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_smoke_detector_alert;
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every matching broadcast overwrites mShareMessage and mAlarmType, defaulting to 5
            // when the extra is missing. Only type 8 then closes the screen, and other types do
            // not refresh the displayed text.
            if (intent.getAction().equals("com.peldelia.doorbell.SMOKE_DETECTOR_ALERTING")) {
                mShareMessage = (ShareMessage) intent.getSerializableExtra("ShareMessage");
                mAlarmType = intent.getIntExtra("alamrType", 5);
                if (mAlarmType == 8){
                    if (isClearSelf){
                        Toast.makeText(mainContext,R.string.alerting_silent_success,Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(mainContext,R.string.alerting_clear,Toast.LENGTH_SHORT).show();
                    }

                    cancelAlerting();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window wd = this.getWindow();
        // These flags let the alarm show over the keyguard, turn the screen on and keep it on
        // while open.
        wd.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        wd.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mainContext = this;
        Utils.clearAllNotification();
        // The receiver is registered against this activity's Lifecycle before any timers start, so
        // a type-8 broadcast can end the alarm from the start.
        regFilter();
        MyApp.smokeDetecterState = 1;
        isClearSelf = false;

        // initData must run before setHeadIcon and setAlarmText, which read mDevice and
        // mShareMessage. initTiming must run before startDisplayTiming, which dereferences
        // timeHandler.
        initData();
        setHeadIcon();
        setAlarmText();
        initTiming();
        startDisplayTiming();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The alarm music is not restarted if MusicManager already reports player type 5.
        if (MusicManager.getInstance().getPlayerType() != 5) {
            MusicManager.getInstance().playAlarmMusic();
        }
        // Requests transient focus on the music stream with no listener; onPause abandons it.
        requestAudioFoucues();
    }

    @Override
    protected void onPause() {
        super.onPause();
        lossAudioFouces();
    }


    /**
     * An empty override makes the back key do nothing, so the screen only leaves by swipe,
     * broadcast or timer.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void initView() {
        mTvAlertType = (TextView) findViewById(R.id.alerting_msg);
        mScrollCloseBtn = (ScrollCloseButton) findViewById(R.id.close_btn);
        mIvHead = (ImageView) findViewById(R.id.head_icon);
        mTvDeviceName = (TextView) findViewById(R.id.device_name);

        mScrollCloseBtn.addScrollCloseListener(new ScrollCloseButton.ScrollCloseListener() {
            @Override
            public void onClose() {
                //使设备消除报警
                if (mShareMessage != null) {
                    MessageSenter.getInstance().cancleSmokeSensorAlarm(mShareMessage.getUserId());
                }

                // This is set before any cancel, so a type-8 broadcast that follows shows the
                // silent-success toast.
                isClearSelf = true;

                // State 2 means an earlier 10-second wait expired, so a second swipe closes at
                // once. Otherwise the wait timer is armed and the button is reset so the user can
                // swipe again.
                if (MyApp.smokeDetecterState == 2) {
                    cancelAlerting();
                } else {
                    showWaitDialog();
                    startConnectTiming();
                    mScrollCloseBtn.setCircleButtonToBegin();
                }

                //埋点
                BuriedPointUtils.trackCustomEvent(mainContext, "alarm_eliminate");
            }
        });
    }


    private void initData() {

        Intent intent = getIntent();
        if (intent != null) {
            mShareMessage = (ShareMessage) intent.getSerializableExtra("ShareMessage");
            mAlarmType = intent.getIntExtra("alamrType", 5);
        }
        // Without a message, mDevice stays null, so the head icon, device name and alarm text are
        // left as laid out.
        if (mShareMessage == null) {
            return;
        }
        // The device is looked up by the logged-in user's id together with the message's user id.
        mDevice = DbUtil.getDeviceService().getDeviceByDeviceId(MyApp.mUserBean.getFuserid(), mShareMessage.getUserId());

    }

    @Override
    protected int getActivityInfo_2() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        // cancelAlerting removes the pending messages before timeHandler is cleared, so no timer
        // fires afterwards.
        cancelAlerting();
        timeHandler = null;
        mShareMessage = null;
        mDevice = null;
        waitDialog = null;
        audioManager = null;

        super.onDestroy();
    }

    private void initTiming() {
        if (timeHandler != null) return;
        timeHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Example: a swipe, then 10 s with no type-8 broadcast while in state 1, moves the
                // state to 2, dismisses the wait dialog and shows a timeout toast, but keeps the
                // screen open. If the state is anything else when the timer fires, the screen
                // closes.
                if (msg.what == MSG_CANCEL_SMOKE_ALARM_TIMEOUT) {
                    if (MyApp.smokeDetecterState == 1) {
                        MyApp.smokeDetecterState = 2;
                        dismissWaitDialog();
                        Toast.makeText(mainContext, R.string.alerting_silent_timeout, Toast.LENGTH_SHORT).show();
                    } else {
                        cancelAlerting();
                    }

                } else if (msg.what == MSG_DISPLAY_SMOKE_ALARM_TIMEOUT) {
                    // Expiry of the display timer always closes the alarm, whatever the state.
                    cancelAlerting();
                }

                return true;
            }
        });
    }

    private void startDisplayTiming() {
        // Removing a pending message before resending keeps at most one display timeout queued.
        if (timeHandler.hasMessages(MSG_DISPLAY_SMOKE_ALARM_TIMEOUT))
            timeHandler.removeMessages(MSG_DISPLAY_SMOKE_ALARM_TIMEOUT);
        timeHandler.sendEmptyMessageDelayed(MSG_DISPLAY_SMOKE_ALARM_TIMEOUT, DELAY_DISPLAY_SMOKE_ALARM);
    }

    private void startConnectTiming() {
        // Each swipe restarts the 10-second wait instead of queuing a second one.
        if (timeHandler.hasMessages(MSG_CANCEL_SMOKE_ALARM_TIMEOUT))
            timeHandler.removeMessages(MSG_CANCEL_SMOKE_ALARM_TIMEOUT);
        timeHandler.sendEmptyMessageDelayed(MSG_CANCEL_SMOKE_ALARM_TIMEOUT, DELAY_CANCEL_SMOKE_ALARM);
    }

    private void regFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.peldelia.doorbell.SMOKE_DETECTOR_ALERTING");
        RegReceiverUtils.autoRegisterDestroyBroadcastReceiver(mContext, mReceiver, filter, false, getLifecycle());
        isRegFilter = true;
    }

    private void setHeadIcon() {
        if (mDevice == null) {
            return;
        }
        // The head image is loaded by device model, with separate drawables for a failed load and
        // an unsupported model.
        ImageLoaderUtils.getInstance(mainContext).loadDeviceHead(mDevice.getFmodel(), mIvHead, R.drawable.ic_load_failure_device_head, R.drawable.ic_not_support_device_head);
        if (mDevice != null) {
            mTvDeviceName.setText(mDevice.getShowDeviceName());
        }
    }

    private void setAlarmText() {
        if (mShareMessage == null) {
            return;
        }
        // Only types 7 and 5 set text; any other type keeps the layout's default text.
        switch (mAlarmType) {
            case 7:
                mTvAlertType.setText(R.string.smoke_self_check_alarm);
                break;
            case 5:
                mTvAlertType.setText(R.string.smoke_detector_alerting);
                break;
        }
    }

    private void cancelAlerting() {
        // The null checks matter because onDestroy calls this method again after finish, and a
        // second pass only repeats the resets.
        if (timeHandler != null && timeHandler.hasMessages(MSG_DISPLAY_SMOKE_ALARM_TIMEOUT)) {
            timeHandler.removeMessages(MSG_DISPLAY_SMOKE_ALARM_TIMEOUT);
        }
        if (timeHandler != null && timeHandler.hasMessages(MSG_CANCEL_SMOKE_ALARM_TIMEOUT)) {
            timeHandler.removeMessages(MSG_CANCEL_SMOKE_ALARM_TIMEOUT);
        }

        // Stops sound and vibration, resets the player type to 0 and the global state to 0, then
        // finishes.
        MusicManager.getInstance().stopPlayAndVibrator();
        MusicManager.getInstance().setPlayerType(0);
        MyApp.smokeDetecterState = 0;
        dismissWaitDialog();
        finish();
    }

    private void requestAudioFoucues() {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    private void lossAudioFouces() {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        // Releases the transient focus requested in onResume; the service is fetched here too in
        // case onPause runs first.
        audioManager.abandonAudioFocus(null);
    }


}
