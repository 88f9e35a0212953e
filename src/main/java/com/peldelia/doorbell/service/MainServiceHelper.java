/*
 * Implements the P2P helper that starts MainService and manages a periodic JobScheduler job
 * running MainJobService as a restart check. startMainService starts the service and resets
 * MyApp.P2PDisconnectType to 0. starReapte replaces any job under the shared id, and stopReapte
 * cancels that same id. initAlarmmager sets a repeating alarm aimed at MainAlarmRecive.
 */
package com.peldelia.doorbell.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.peldelia.doorbell.global.MyApp;
import com.peldelia.libhilinkwork.utils.T;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.P2PHelper;

public class MainServiceHelper implements P2PHelper {
    private static final String TAG = "MainServiceHelper";

    /**
     * The same id is used for scheduling and cancelling, so at most one such job exists at a time.
     */
    private static final int Main_JOB_SCHEDULER_ID = 1;
    /**
     * 15 * 60 * 1000 = 900,000 ms, which is JobScheduler's minimum periodic interval; the alarm
     * uses it as its repeat interval too.
     */
    private static long SCEDULE_TIME = 15 * 60 * 1000L;
    @Override
    public void startMainService(Context context) {
        LogUtils.i(TAG, "startMainService: getMyDevice() is start");
        try {
            Intent intent = new Intent(context, MainService.class);
            context.startService(intent);
        } catch (Exception e) {
            // A failed start shows a short toast with this code instead of propagating the
            // exception.
            T.showShort(context, "30403001");
        }
        // This is reset even when the start failed; MainService.onDestroy passes the value to
        // p2pDisconnect.
        MyApp.P2PDisconnectType = 0;
    }

    @Override
    public void starReapte(Context context) {
        initScedule(context);
    }

    @Override
    public void stopReapte(Context context) {
        try {
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            jobScheduler.cancel(Main_JOB_SCHEDULER_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initScedule(Context context) {
        try {
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // Cancelling first drops any existing job under this id before the new one is built
            // and scheduled.
            jobScheduler.cancel(Main_JOB_SCHEDULER_ID);
            JobInfo.Builder jobInfoBuilder = new JobInfo.Builder(Main_JOB_SCHEDULER_ID, new ComponentName(context.getPackageName(),
                    MainJobService.class.getName()));
            // 每15分钟执行一次
            jobInfoBuilder.setPeriodic(SCEDULE_TIME);
            // 设置设备重启时，执行该任务，它就可以在设备重启时，不调用广播的情况下执行该任务
            jobInfoBuilder.setPersisted(true);
            // The job runs only when a network is available and, from the next line, the device is
            // charging; both conditions must hold.
            jobInfoBuilder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
            // 任务仅在设备充电的时候才执行
            jobInfoBuilder.setRequiresCharging(true);
            // schedule returns RESULT_SUCCESS (1) or RESULT_FAILURE (0), so any value of 0 or
            // below is treated as failure.
            int result = jobScheduler.schedule(jobInfoBuilder.build());
            if (result <= 0) {
                LogUtils.e(TAG, "initScedule: MainServiceHelper, Unable to schedule the service FAILURE!");
            } else {
                LogUtils.e(TAG, "initScedule: MainServiceHelper, schedule the service SUCCESS!");
            }
        } catch (IllegalArgumentException e) {
            // Only IllegalArgumentException from building or scheduling is caught and logged,
            // leaving no job. Other exceptions propagate, unlike in stopReapte, which catches all.
            LogUtils.e(TAG,"initScedule: MainServiceHelper, start MainJobService error by JobScheduler "+e.getMessage());
        }

    }

    /**
     * Repeats a broadcast with action "tost" to MainAlarmRecive every SCEDULE_TIME, using request
     * code 0 and no PendingIntent flags.
     */
    private void initAlarmmager(Context context) {
        Intent noticeIntent = new Intent(context, MainAlarmRecive.class);
        noticeIntent.setAction("tost");
        PendingIntent noticePendingIntent = PendingIntent.getBroadcast(context, 0, noticeIntent, 0);
        long triggerTime = SystemClock.elapsedRealtime();
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.setRepeating(AlarmManager.RTC_WAKEUP, triggerTime, SCEDULE_TIME, noticePendingIntent);
    }

}
