/*
 * Runs a one-second countdown on a java.util.Timer and reports the remaining milliseconds to a
 * listener. Reports are posted through a Handler when one is set and otherwise made on the timer
 * thread. The remaining time is never reset, so stopping and restarting resumes from the time
 * left, and an instance that has finished reports 0 at once.
 */
package com.raltara.GWAdSDK.utils;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownUtils {

    /**
     * The tick period, and also the amount subtracted per tick, in milliseconds.
     */
    private static final int COUNTDOWN_INTERVAL = 1000;
    private Timer mTimer;
    private int currentTime;
    private Handler mUiHandler;

    private CountdownLister lister;

    public CountdownUtils(int maxTime) {
        this.currentTime = maxTime;
    }

    public void setmUiHandler(Handler mUiHandler) {
        this.mUiHandler = mUiHandler;
    }

    public void setLister(CountdownLister lister) {
        this.lister = lister;
    }

    public void startCountdown() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        // The first tick runs at once, then one every 1000 ms.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (currentTime <= 0) {
                    onExecuteFinished();
                } else {
                    // Rounds to the nearest second, so a remainder below 500 ms counts as
                    // finished. With maxTime 1400 the listener gets 1400, then 400 rounds to 0 and
                    // it gets 0.
                    int seconds = (int) ((currentTime / 1000f) + 0.5);
                    if (seconds <= 0) {
                        onExecuteFinished();
                    } else {
                        onExecuteProgress(currentTime);
                        currentTime -= COUNTDOWN_INTERVAL;
                    }
                }
            }
        }, 0, COUNTDOWN_INTERVAL);
    }

    public void stopCountdown() {
        try {
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onExecuteProgress(final int progress) {
        if (this.lister != null) {
            if (this.mUiHandler != null) {
                this.mUiHandler.post(() -> lister.onExecuteProgress(progress));
            } else {
                lister.onExecuteProgress(progress);
            }
        }
    }

    /**
     * Reports 0 and then cancels the timer, so no further ticks follow.
     */
    private void onExecuteFinished() {
        if (this.lister != null) {
            if (this.mUiHandler != null) {
                this.mUiHandler.post(() -> lister.onExecuteProgress(0));
            } else {
                lister.onExecuteProgress(0);
            }
        }
        try {
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public interface CountdownLister {
        void onExecuteProgress(int progress);
    }
}
