/*
 * Wraps an ad load listener with a load timeout and, for splash ads, a fixed ten-second cap after
 * which the splash is dismissed. The constructor starts both timers, which fire on their own Timer
 * threads and post their work to the manager's UI handler, dropping it when no handler exists.
 * Either timer sets isTimeOut, after which onError only logs instead of forwarding. Load and show
 * cancel only the timeout, while the error and timeout overrides cancel both timers, and the
 * slot's show-finished signal also stops the cap. Error, timeout and show all end in
 * onAdLoadFinish, which saves the position info as the last shown one.
 */
package com.raltara.GWAdSDK.listener;

import android.content.Context;
import android.view.ViewGroup;

import com.raltara.GWAdSDK.GwAdManager;
import com.raltara.GWAdSDK.RaltaraAdType;
import com.raltara.GWAdSDK.entity.GwAdLoadData;
import com.raltara.GWAdSDK.entity.GwAdPositionInfo;
import com.raltara.GWAdSDK.entity.GwAdSlot;
import com.raltara.GWAdSDK.utils.Utils;
import com.raltara.gwAdvertise.httpentity.GwAdInfoEntity;
import com.peldelia.liblog.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 广告相关的修饰类
 */
public class AdLoadDecorator extends GwAdStaticsDecorator {

    private static final String TAG = "AdLoadDecorator";
    /**
     * Ten seconds in milliseconds; this splash cap is fixed and does not follow the slot's
     * getMaxTimeOut.
     */
    private final int MAX_LOADER_TIME = 10 * 1000;
    private TimerTask timerOutTask;
    private Timer timeOutTimer;
    private Timer maxLoaderTimer;
    private TimerTask maxLoaderTask;
    /**
     * Written from timer threads and read in onError; nothing resets it, so once true it stays
     * true for the life of this decorator.
     */
    private boolean isTimeOut = false;

    /**
     * Given to splash slots so the cap stops once the slot reports that the show has finished,
     * which keeps the dismiss from firing after a normal end.
     */
    private final GwAdSlot.OnADShowFinishedListener adShowFinishedListener = () -> {
        cancelMaxLoaderTask();
    };


    public AdLoadDecorator(GwAdSlot mAdSlot, GwAdPositionInfo positionInfo,
                           GwAdSdkListener.AdLoadListener loadListener) {
        super(loadListener, positionInfo);
        timerOutTask = new TimerTask() {
            @Override
            public void run() {
                isTimeOut = true;
                if (GwAdManager.getInstance().getUIHandler() != null) {
                    GwAdManager.getInstance().getUIHandler().post(() -> {
                        LogUtils.i(TAG, "GwAd load timeout");
                        // Calls the inherited onTimeout, not this class's override, so the wrapped
                        // listener hears the timeout while the splash cap keeps running and
                        // onAdLoadFinish is not reached on this path.
                        AdLoadDecorator.super.onTimeout();
                    });
                }
            }
        };
        timeOutTimer = new Timer();
        // The countdown starts at construction and lasts until load, show or error cancels it; a
        // negative delay makes schedule throw IllegalArgumentException.
        timeOutTimer.schedule(timerOutTask, mAdSlot.getMaxTimeOut());

        // Only splash positions get the cap; other types leave maxLoaderTimer and maxLoaderTask
        // null, which cancelMaxLoaderTask tolerates.
        if (RaltaraAdType.TYPE_SPLASH == positionInfo.getRaltaraAdType()) {
            mAdSlot.setAdShowFinishedListener(adShowFinishedListener);
            maxLoaderTimer = new Timer("maxLoader");
            LogUtils.i(TAG, "start maxLoaderTimer");
            maxLoaderTask = new MaxLoaderTask(mAdSlot);
            maxLoaderTimer.schedule(maxLoaderTask, MAX_LOADER_TIME);
        }
    }


    @Override
    public ViewGroup setAdContainer() {
        return super.setAdContainer();
    }

    @Override
    public void onError(int errorCode, String errorReason) {
        // Both timers stop before forwarding, so neither can fire after the failure is reported.
        cancelTimeOutTask();
        cancelMaxLoaderTask();
        // Once a timer has fired, the listener was already given the timeout or the dismiss if a
        // UI handler existed, so a late error is only logged and onAdLoadFinish is skipped.
        if (isTimeOut) {
            LogUtils.e(TAG, "onError = " + errorCode + " ，errorReason = " + errorReason);
            return;
        }
        super.onError(errorCode, errorReason);
        LogUtils.e(TAG, "onError = " + errorCode + " ，errorReason = " + errorReason);
        onAdLoadFinish(false);
    }

    @Override
    public void onTimeout() {
        cancelTimeOutTask();
        cancelMaxLoaderTask();
        super.onTimeout();
        LogUtils.e(TAG, "onTimeout");
        onAdLoadFinish(false);
    }

    @Override
    public void onAdLoad(GwAdLoadData loadResult, GwAdInfoEntity infoEntity, GwAdPositionInfo positionInfo) {
        // Only the timeout stops here; a loaded splash stays under the ten-second cap until it
        // finishes showing, fails or times out.
        cancelTimeOutTask();
        super.onAdLoad(loadResult, infoEntity, positionInfo);
    }

    @Override
    public void onAdShow() {
        // Forwards first, then stops the timeout and records the show; the splash cap is left to
        // the show-finished listener.
        super.onAdShow();
        cancelTimeOutTask();
        LogUtils.e(TAG, "onAdShow");
        onAdLoadFinish(true);
    }

    /**
     * loadSuccessful is used only in the log, so success and failure both save the position info;
     * for example, an error with a context available still overwrites the last shown entry for
     * that ad type.
     */
    private void onAdLoadFinish(boolean loadSuccessful) {
        LogUtils.i(TAG, "onAdLoadFinish 1, loadSuccessful:" + loadSuccessful);

        if (null == positionInfo) {
            LogUtils.e(TAG, "null == positionInfo");
            return;
        }

        Context mContext = GwAdManager.getInstance().getAdGlobalContext();
        if (null == mContext) {
            LogUtils.e(TAG, "null == mContext");
            return;
        }

        Utils.saveLastShowPositionInfo(mContext, positionInfo.getRaltaraAdType(), positionInfo.toString());
    }

    /**
     * The fields are kept after cancelling; Timer.cancel on an already cancelled timer has no
     * effect, so repeated calls do nothing further.
     */
    private void cancelTimeOutTask() {
        try {
            if (timerOutTask != null) {
                timerOutTask.cancel();
            }

            if (timeOutTimer != null) {
                timeOutTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nulls both fields so later calls skip the work; cancelling the Timer also ends its
     * background thread.
     */
    private void cancelMaxLoaderTask() {
        LogUtils.e(TAG, "cancelMaxLoaderTask");
        try {
            if (maxLoaderTask != null) {
                maxLoaderTask.cancel();
                maxLoaderTask = null;
            }

            if (maxLoaderTimer != null) {
                maxLoaderTimer.cancel();
                maxLoaderTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "cancelTask error, msg = " + e.getMessage());
        }
    }

    /**
     * An inner class, so run can set the enclosing decorator's isTimeOut flag.
     */
    class MaxLoaderTask extends TimerTask {

        private final GwAdSlot mAdSlot;

        public MaxLoaderTask(GwAdSlot mAdSlot) {
            this.mAdSlot = mAdSlot;
        }

        /**
         * Runs on the maxLoader timer thread and posts the splash status listener call to the UI handler, but
         * only when a UI handler exists.
         */
        @Override
        public void run() {
            isTimeOut = true;
            if (GwAdManager.getInstance().getUIHandler() != null) {
                LogUtils.i(TAG, "maxLoader is time out");
                // Expects the slot to have a splash status listener when the cap fires; a null one
                // would throw on the UI thread.
                GwAdManager.getInstance().getUIHandler().post(() -> mAdSlot.getSplashAdStatusLister().onADDismissed());
            }
        }
    }
}
