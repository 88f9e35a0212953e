/*
 * Counts down from a start value in milliseconds, one step per second on a Timer thread, and
 * reports each remaining value to a listener. When a Handler is set, reports are posted through it
 * so the listener runs on that Handler's thread. The final report is 0, after which the timer is
 * cancelled.
 */
package com.raltara.gwAdvertise.utils;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class GwCountdownUtils {
    private static final int COUNTDOWN_INTERVAL = 1 * 1000; //ms
    private Timer mTimer;
    private int currentTime;
    private CountdownLister lister;
    private Handler mUiHandler;

    public GwCountdownUtils(int time) {
        this.currentTime = time;
    }

    public void setmUiHandler(Handler handler) {
        this.mUiHandler = handler;
    }

    public void setLister(CountdownLister lister) {
        this.lister = lister;
    }

    /**
     * The first tick fires at once. With 3000 the listener sees 3000, 2000, 1000, then 0; with
     * 2400 it sees 2400, 1400, then 0, since 400 rounds to zero seconds. A cancelled Timer cannot
     * schedule again, so after a stop or finish a new instance is needed.
     */
    public void startCountdown() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if(currentTime <= 0) {
                    onExecuteFinished();
                }else if((int)((currentTime/(1.0f*COUNTDOWN_INTERVAL))+0.5)<=0){
                    onExecuteFinished();
                }
                else {
                    onExecuteProgress(currentTime);
                    currentTime = currentTime-COUNTDOWN_INTERVAL;
                }
            }
        }, 0, COUNTDOWN_INTERVAL);
    }

    public void stopCountdown(){
        try {
            if(mTimer!= null) mTimer.cancel();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void onExecuteProgress(final int totalTime){
        if(lister != null){
            if(mUiHandler != null){
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        lister.onExecuteProgress(totalTime);
                    }
                });
            }else {
                lister.onExecuteProgress(totalTime);
            }
        }
    }

    /**
     * Reports 0 through the same progress callback, because the listener has no separate finish
     * method.
     */
    private void onExecuteFinished(){
        if(lister != null) {
            if(mUiHandler != null){
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        lister.onExecuteProgress(0);
                    }
                });
            }else {
                lister.onExecuteProgress(0);
            }
        }
        try {
            if(mTimer!= null) mTimer.cancel();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public interface CountdownLister{
        void onExecuteProgress(int progress);
    }
}
