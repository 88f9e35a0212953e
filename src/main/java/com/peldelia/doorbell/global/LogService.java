/*
 * Runs as a foreground service that copies this process's logcat output into a timestamped file
 * under appLog. onStartCommand shows the notification and starts one reader thread. saveLogcat
 * runs on that thread, and onDestroy ends the logcat process, which in turn ends the read loop.
 * mLogcatProcess is the state the two threads share.
 */
package com.peldelia.doorbell.global;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;

import androidx.core.app.NotificationCompat;

import com.p2p.core.utils.MyUtils;
import com.peldelia.doorbell.R;
import com.peldelia.liblog.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志服务：用户打开日志开关后作为前台服务运行（通知渠道 "LogService"），把本进程的 logcat 输出
 * 保存到 appLog 目录，直到开关关闭（stopService）。
 */
public class LogService extends Service {
    private static final String TAG = "LogService";

    private java.lang.Process mLogcatProcess;
    private Thread mLogThread;

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification notification = new NotificationCompat.Builder(this, Constants.Notification.LOG_SERVICE_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(Constants.Notification.LOG_SERVICE_CHANNEL_NAME)
                .setOngoing(true)
                .build();
        // Must be called soon after a foreground start, or Android stops the app; on Android 8 and
        // later the channel id must already be registered.
        startForeground(Constants.Notification.LOG_SERVICE_NOTIFICATION_ID, notification);
        // Repeated start commands reuse the running thread, so only one logcat copy writes at a
        // time.
        if (mLogThread == null) {
            mLogThread = new Thread(this::saveLogcat, TAG);
            mLogThread.start();
        }
        // START_STICKY asks Android to recreate the service after it is killed; the intent may
        // then be null, which does no harm because it is never read.
        return START_STICKY;
    }

    private void saveLogcat() {
        File dir = new File(MyUtils.getRootFilesDir() + File.separator + "appLog");
        dir.mkdirs();
        // Creates a new file per run, named by the local start time; append mode only matters if
        // two runs start in the same second.
        String name = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).format(new Date()) + ".log";
        try (FileWriter writer = new FileWriter(new File(dir, name), true)) {
            // --pid limits the output to this app's process; -v time adds a timestamp to each
            // line.
            mLogcatProcess = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time", "--pid=" + Process.myPid()});
            BufferedReader reader = new BufferedReader(new InputStreamReader(mLogcatProcess.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                writer.write(line);
                writer.write("\n");
                // Flushing after every line keeps the file current if the process dies abruptly.
                writer.flush();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "save logcat error:" + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLogcatProcess != null) {
            // Killing logcat closes its output, so readLine in saveLogcat returns or throws, the
            // loop ends, and try-with-resources closes the writer.
            mLogcatProcess.destroy();
        }
        stopForeground(true);
    }
}
