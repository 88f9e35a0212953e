/*
 * Debug screen with a switch that turns app logging on or off and a field that sets the P2P
 * library's log level. The switch stores its state in preferences, sets the global
 * MyApp.LOG_SWITCH flag, and starts or stops LogService. The level button accepts only whole
 * numbers from 0 to 255, passes the number to P2PHandler and closes the screen.
 */
package com.peldelia.doorbell.activity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.p2p.core.P2PHandler;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.global.LogService;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.global.SharedPreferencesManager;
import com.peldelia.doorbell.utils.T;
import com.peldelia.liblog.LogUtils;

public class LogControlActivity extends BaseActivity {

    @BindView(R.id.app_log)
    Switch swAppLog;
    @BindView(R.id.log_lev)
    EditText etLogLev;

    private static final String TAG = LogControlActivity.class.getSimpleName();

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // restore app log switch state
        swAppLog.setChecked(SharedPreferencesManager.getInstance().getUserOpenLog(this));
        // start or stop the log service when the app log switch changes
        swAppLog.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharedPreferencesManager.getInstance().putUserOpenLog(this, isChecked);
            Intent intent = new Intent(this, LogService.class);
            if (isChecked) {
                MyApp.LOG_SWITCH = true;
                // From Android 8.0, a service started with startForegroundService has to show a
                // notification, which needs a channel, so the channel is created before the start.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    // Each time the switch turns on, the same channel id is registered again
                    // rather than a new channel being added.
                    NotificationChannel notificationChannel = new NotificationChannel("LogService", "LogService", NotificationManager.IMPORTANCE_LOW);
                    notificationChannel.setShowBadge(false);
                    notificationChannel.setSound(Uri.parse("android.resource://"+MyApp.app.getPackageName()+"/"+R.raw.alarm_16k), Notification.AUDIO_ATTRIBUTES_DEFAULT);
                    notificationManager.createNotificationChannel(notificationChannel);
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }
                LogUtils.e(TAG, "user open log switch");
            } else {
                LogUtils.e(TAG, "user close log switch");
                // The flag is cleared before stopService, mirroring the on path where it is set
                // before the start.
                MyApp.LOG_SWITCH = false;
                stopService(intent);
            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_p2p_log_control;
    }

    @Override
    protected int getActivityInfo_2() {
        return 0;
    }

    @OnClick(R.id.log_setting)
    public void settingP2PLogLevel(){
        String lv = etLogLev.getText().toString();
        // Empty input is ignored and no message is shown.
        if (TextUtils.isEmpty(lv)) return;
        int dec;
        try {
            // Non-numeric text such as "abc" throws NumberFormatException and is reported in a
            // message instead.
            dec = Integer.valueOf(lv);
        } catch (NumberFormatException e) {
            T.showShort(this, "invalid number");
            return;
        }
        // The accepted range is 0 to 255: "12" is passed on, while "-1" or "256" show the same
        // message and keep the screen open.
        if (dec < 0 || dec >= 256) {
            T.showShort(this, "invalid number");
            return;
        }
        P2PHandler.getInstance().setP2PLogDeBugLev(dec);
        // The screen closes only after a level has been applied.
        finish();
    }
}
