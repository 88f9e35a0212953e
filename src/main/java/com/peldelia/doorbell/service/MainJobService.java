/*
 * Runs as a scheduled job that checks whether MainService is among the running services and starts
 * it if it is not. The service is started through the P2P helper obtained from
 * PluginFlavorsManager. MainServiceHelper schedules this job periodically. Each run does its work
 * synchronously inside onStartJob and holds no pending work afterwards.
 */
package com.peldelia.doorbell.service;

import android.app.ActivityManager;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.peldelia.doorbell.global.MyApp;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MainJobService extends JobService {
    private static final String TAG = "MainJobService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.e(TAG, "onStartCommand:" + flags+"startId:"+startId);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        LogUtils.e(TAG, "onStartJob:" + getShowTime());
        if (isServiceRunning(MyApp.app, MainService.class.getName())) {
            LogUtils.e(TAG, "MainService is running , do not need start");
        } else {
            LogUtils.e(TAG, "MainService is not running , start this");
            PluginFlavorsManager.getInstance().getP2PHelper().startMainService(MyApp.app);
        }
        // The check and start have already finished here, so the job is marked done with no retry,
        // and returning false tells the scheduler nothing is still running.
        jobFinished(params, false);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        LogUtils.e(TAG, "onStopJob:" + getShowTime());
        // Returning false asks for no retry of a stopped run; the periodic schedule itself stays
        // in place.
        return false;
    }

    private String getShowTime() {
        SimpleDateFormat simpleDateFormat = (SimpleDateFormat) SimpleDateFormat.getDateTimeInstance();
        return simpleDateFormat.format(new Date());
    }

    /**
     * Compares the fully qualified class name against each service ActivityManager reports. A null
     * context or an empty name returns false without querying.
     */
    public boolean isServiceRunning(Context context, String className) {
        boolean isRunning = false;
        if (context == null  ||  TextUtils.isEmpty(className)){
            return isRunning;
        }
        ActivityManager activityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);

        // Integer.MAX_VALUE puts no practical cap on how many entries are returned.
        List<ActivityManager.RunningServiceInfo> serviceList =
                activityManager.getRunningServices(Integer.MAX_VALUE);

        // An empty list means no match is possible, so the result is false.
        if (!(serviceList.size()>0)) {
            return false;
        }

        for (int i=0; i<serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }
}
