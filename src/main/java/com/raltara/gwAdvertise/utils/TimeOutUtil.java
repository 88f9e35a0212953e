/*
 * One-shot load timeout: startTiming arms a Timer that, after timeOut milliseconds, posts to the
 * Handler to log and call the callback, and cancelTask disarms it. hasFinished is set by either
 * path and makes later startTiming calls return false.
 */
package com.raltara.gwAdvertise.utils;

import android.os.Handler;

import com.peldelia.liblog.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

public class TimeOutUtil {
    private static final String TAG = "TimeOutUtil";
    private Timer timeOutTimer; // 广告加载超时的timer
    private boolean hasFinished;
    private long timeOut;
    private OnTimeOutCallback callback;
    private Handler mHandler;
    /**广告超时的task的包装类，逻辑不多*/
    private TimerTask timerOutTask = new TimerTask() {
        @Override
        public void run() {
            if(mHandler != null && callback != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.i(TAG, "gw self load time out");
                        callback.onTimeOut();
                        hasFinished = true;
                    }
                });
            }
        }
    };

    //超时消息
    public TimeOutUtil(Handler mUiHandler, long mTimeOut  ){
        this.mHandler = mUiHandler;
        timeOutTimer = new Timer();
        this.timeOut = mTimeOut;
        this.hasFinished  = false;
    }

    public void setCallback(OnTimeOutCallback callback) {
        this.callback = callback;
    }

    /**
     * The same TimerTask can be scheduled only once, so call this once per instance.
     */
    public boolean startTiming(){
        LogUtils.d(TAG,"startTiming");
        if(hasFinished) {
            LogUtils.i(TAG, "task is finished");
            return false;
        }else{
            //开始超时计时
            timeOutTimer.schedule(timerOutTask,timeOut);
            return true;
        }
    }

    /**
     * Setting hasFinished keeps startTiming away from the nulled timer; a second call finds the
     * timer null and logs the caught exception.
     */
    public void cancelTask(){
        LogUtils.d(TAG,"cancelTask");
        try {
            timeOutTimer.cancel();
            timerOutTask = null;
            timeOutTimer = null;
            hasFinished = true;
        }catch (Exception e){
            LogUtils.i(TAG, "cancelTask exception:"+e.getMessage());
        }
    }

    public interface OnTimeOutCallback{
        void onTimeOut();
    }    
}
