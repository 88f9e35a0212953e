/*
 * Receives broadcasts and only logs the current local date and time for each one; it does no other
 * work.
 */
package com.peldelia.doorbell.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peldelia.liblog.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainAlarmRecive extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.e("MainAlarmRecive","onReceive:"+getShowTime());
    }

    private String getShowTime() {
        // getDateTimeInstance gives the default locale's date-and-time format, and the cast
        // expects the platform to return a SimpleDateFormat.
        SimpleDateFormat simpleDateFormat = (SimpleDateFormat) SimpleDateFormat.getDateTimeInstance();
        return simpleDateFormat.format(new Date());
    }
}
