/*
 * Registers the app's single notification channel on API 26 and above and does nothing on older
 * versions, which have no channels.
 */
package com.peldelia.doorbell.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.peldelia.doorbell.global.MyApp;

/**
 * @ClassName: NotificationManagerUtil
 * @Description: 通知
 */
public class NotificationManagerUtil {


    /**
     * Channel id; notifications meant for this channel must be built with the same string.
     */
    private final static String ID = "4238";
    private static final String CHANNEL_NAME = "服务提醒";
    private static final String CHANNEL_DESCRIPTION = "设备提醒、财务通知、服务动态";

    /**
     * 创建通道
     */
    public static void createNotificationChannel() {


        // 在API>=26的时候创建通知渠道
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        NotificationChannel notificationChannel = new NotificationChannel(ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);

        // 配置通知渠道的属性
        notificationChannel.setDescription(CHANNEL_DESCRIPTION);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        notificationChannel.setBypassDnd(true);
        //最后在notificationmanager中创建该通知渠道
        NotificationManager notificationManager = (NotificationManager) MyApp.app.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);
    }

}
