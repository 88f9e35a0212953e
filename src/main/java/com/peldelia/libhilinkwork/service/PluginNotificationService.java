/*
 * A started service that goes foreground with a notification built by VOIPCallMsgManager, then
 * opens MainMonitorActivity in a new task. Each start repeats both steps, and the call message
 * passed along is always null.
 */
package com.peldelia.libhilinkwork.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.peldelia.libhilinkwork.activity.MainMonitorActivity;
import com.peldelia.libhilinkwork.entity.aidl.AIDLVOIPCallMsg;
import com.peldelia.libhilinkwork.utils.VOIPCallMsgManager;
import com.peldelia.liblog.LogUtils;

public class PluginNotificationService extends Service {

    private static final String TAG = "PluginNotificationService";
    public static final String ACTION_START_SERVICE = "com.peldelia.libhilinkwork.service.action_start_service";

    private static Handler mHandler = new Handler();
    private Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        LogUtils.i(TAG, "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.i(TAG, "onStartCommand");
        // Going foreground first keeps the service alive while the activity launches; id 12 lets
        // later starts replace the same notification.
        startForeground(12, VOIPCallMsgManager.getInstance().showStartServerNotify(this));
        final NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        AIDLVOIPCallMsg voipCallMsg = null;
        this.invokePluginApp(this, voipCallMsg);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e(TAG, "Main Service Disconnect");

    }

    /**
     * The voipCallMsg argument is not read, so every call opens the same screen no matter what
     * message is passed.
     */
    private void invokePluginApp(Context context, AIDLVOIPCallMsg voipCallMsg) {
        LogUtils.i(TAG, "start MainMonitorActivity by click voip msg:");
        Intent intent = null;
        intent = new Intent(context, MainMonitorActivity.class);
        LogUtils.i(TAG, "jump to MainMonitorActivity");
        // Starting an activity from a Service context needs FLAG_ACTIVITY_NEW_TASK, otherwise
        // Android throws at startActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so this service cannot be bound and is only driven through startService.
        return null;
    }
}
