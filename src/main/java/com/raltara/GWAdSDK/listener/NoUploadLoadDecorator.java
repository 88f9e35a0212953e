/*
 * Wraps an ad load listener with only the slot's load timeout and records no statistics. The
 * constructor starts a Timer whose task posts the inherited onTimeout to the manager's UI handler,
 * skipping it when no handler exists. Load, show, error and timeout each cancel that timer. There
 * is no timed-out flag, so an error that arrives after the timeout is still forwarded.
 */
package com.raltara.GWAdSDK.listener;

import android.view.ViewGroup;

import com.raltara.GWAdSDK.GwAdManager;
import com.raltara.GWAdSDK.entity.AdStatisticsEvent;
import com.raltara.GWAdSDK.entity.GwAdLoadData;
import com.raltara.GWAdSDK.entity.GwAdPositionInfo;
import com.raltara.GWAdSDK.entity.GwAdSlot;
import com.raltara.gwAdvertise.httpentity.GwAdInfoEntity;
import com.peldelia.liblog.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 不上传统计数据的广告加载装饰类，只处理加载超时
 */
public class NoUploadLoadDecorator extends AdLoadListenerDecorator implements GwAdStatisticsListener {
    private static final String TAG = "AdLoadDecorator";

    private TimerTask timerOutTask;
    private Timer timeOutTimer;

    private GwAdPositionInfo positionInfo;



    public NoUploadLoadDecorator(GwAdSlot mAdSlot, GwAdPositionInfo positionInfo, GwAdSdkListener.AdLoadListener loadListener) {
        super(loadListener);
        this.positionInfo = positionInfo;
        timerOutTask = new TimerTask() {
            @Override
            public void run() {
                if (GwAdManager.getInstance().getUIHandler() != null) {
                    GwAdManager.getInstance().getUIHandler().post(() -> {
                        LogUtils.i(TAG, "gw load time out");
                        // Goes straight to the wrapped listener's onTimeout, bypassing this
                        // class's override, so this path neither cancels the timer nor logs the
                        // finish.
                        NoUploadLoadDecorator.super.onTimeout();
                    });
                }
            }
        };
        timeOutTimer = new Timer();
        timeOutTimer.schedule(timerOutTask, mAdSlot.getMaxTimeOut());
    }

    @Override
    public ViewGroup setAdContainer() {
        return super.setAdContainer();
    }

    @Override
    public void onError(int errorCode, String errorReason) {
        cancelTimeOutTask();
        super.onError(errorCode, errorReason);
        onAdLoadFinish(false);
    }

    @Override
    public void onTimeout() {
        cancelTimeOutTask();
        super.onTimeout();
        onAdLoadFinish(false);
    }

    @Override
    public void onAdLoad(GwAdLoadData loadResult, GwAdInfoEntity infoEntity, GwAdPositionInfo positionInfo) {
        cancelTimeOutTask();
        super.onAdLoad(loadResult, infoEntity, positionInfo);
    }

    @Override
    public void onAdShow() {
        super.onAdShow();
        cancelTimeOutTask();
        onAdLoadFinish(true);
    }

    /**
     * Logs the outcome only; nothing is stored.
     */
    private void onAdLoadFinish(boolean loadSuccessful) {
        LogUtils.i(TAG, "onAdLoadFinish, loadSuccessful:" + loadSuccessful);
    }

    /**
     * Timer.cancel also discards the scheduled task, so the task needs no separate cancel, and
     * repeated calls have no effect.
     */
    private void cancelTimeOutTask() {
        try {
            if (timeOutTimer != null) {
                timeOutTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdStatisticsEvent(AdStatisticsEvent statisticsEvent) {

    }
}
