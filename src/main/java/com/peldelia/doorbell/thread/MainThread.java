/*
 * Keeps three background polling loops running: one refreshes the device list and system messages
 * every two minutes, one polls device status every 40 seconds after a 3 second start delay, and
 * one checks P2P link status every 2 seconds. goMain starts any loop that is missing or dead, kill
 * stops them, and setOpenThread moves every loop into a slower mode without stopping it. The loops
 * share the isRun and isOpenThread flags, and each loop exits once its own field no longer points
 * at it.
 */
package com.peldelia.doorbell.thread;

import android.os.Handler;
import android.os.Looper;

import com.peldelia.doorbell.global.FList;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.liblog.LogUtils;

public class MainThread {
    private static final String TAG = "MainThread";
    private Main main;
    private UpdateDevStatus upDevStatus;
    private P2PLinkStatus p2PLinkStatus;
    private boolean isRun;
    private static MainThread manager;
    private boolean isOpenThread = true;

    private MainThread() {
        manager = this;
    }

    public static MainThread getInstance() {
        if (manager == null)
            manager = new MainThread();
        return manager;
    }

    public void goMain() {
        isRun = true;
        // A thread whose run has returned fails isAlive and is replaced, so calling this again
        // while all three still run starts nothing new.
        if (main == null || !main.isAlive()) {
            main = new Main();
            main.start();
        }
        if (upDevStatus == null || !upDevStatus.isAlive()) {
            upDevStatus = new UpdateDevStatus();
            upDevStatus.start();
        }
        if (p2PLinkStatus == null || !p2PLinkStatus.isAlive()) {
            p2PLinkStatus = new P2PLinkStatus();
            p2PLinkStatus.start();
        }
    }

    public void kill() {
        isRun = false;
        // Nulling the fields is what ends the loops, because each loop checks that its field still
        // equals itself. If kill is followed at once by goMain, isRun is true again, but a
        // sleeping old Main wakes, sees main pointing at the new thread, and exits.
        main = null;
        upDevStatus = null;
        p2PLinkStatus = null;
        LogUtils.i(TAG, "Main Thread kill");
    }

    /**
     * 设置线程是否执行
     */
    public void setOpenThread(boolean isOpen) {
        LogUtils.i(TAG, "setOpenThread isOpen = " + isOpen);
        // Loops see the change only after their current sleep ends, so reopening can wait up to an
        // hour in UpdateDevStatus.
        isOpenThread = isOpen;
    }

    private class Main extends Thread {
        @Override
        public void run() {
            LogUtils.i(TAG, "Main Thread run isRun = " + isRun + ", isOpenThread = " + isOpenThread);
            while (isRun && main == this) {
                if (isOpenThread) {
                    FList.getInstance().getMyDevice(true);
                    LogUtils.i(TAG, "run: MainThread is start getMyDevice()");
                    FList.getInstance().getSystemMsgList();
                    // sent from the main thread, where the P2P proxy takes its subscriber, so the answer cannot come first
                    new Handler(Looper.getMainLooper()).post(() -> FList.getInstance().queryAllDeviceLatestVersion());
                    Utils.sleepThread(2 * 60 * 1000);
                } else {
                    FList.getInstance().checkSessionIdError();
                    Utils.sleepThread(5 * 60 * 1000);
                }
            }
        }
    }

    private class UpdateDevStatus extends Thread {
        @Override
        public void run() {
            LogUtils.i(TAG, "UpdateDevStatus Thread run");
            Utils.sleepThread(3000);
            while (isRun && upDevStatus == this) {
                if (isOpenThread) {
                    FList.getInstance().getDevicesStatus();
                    Utils.sleepThread(40000);
                } else {
                    Utils.sleepThread(60 * 60 * 1000);
                }
            }
        }
    }

    private class P2PLinkStatus extends Thread {
        @Override
        public void run() {
            LogUtils.i(TAG, "P2PLinkStatus Thread run");
            while (isRun && p2PLinkStatus == this) {
                if (isOpenThread) {
                    FList.getInstance().checkP2PLinkStatus();
                    Utils.sleepThread(2000);
                } else {
                    Utils.sleepThread(120000);
                }
            }
        }
    }
}
