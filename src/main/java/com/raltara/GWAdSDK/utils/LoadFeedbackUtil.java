/*
 * Forwards ad statistics events and error codes to a GwAdStatisticsListener, logging each one
 * before it goes out.
 */
package com.raltara.GWAdSDK.utils;

import com.raltara.GWAdSDK.entity.AdStatisticsEvent;
import com.raltara.GWAdSDK.listener.GwAdStatisticsListener;
import com.peldelia.liblog.LogUtils;

public class LoadFeedbackUtil {

    private static final String TAG = "StaticsFeedbackUtil";
    /**
     * 对广告事件的回调
     */
    public static void onStaticsFeedback(AdStatisticsEvent statisticsEvent, GwAdStatisticsListener mAdStatistics) {
        LogUtils.i(TAG, "onStaticsFeedback,AdStatisticsEvent:" + statisticsEvent);
        mAdStatistics.onAdStatisticsEvent(statisticsEvent);
    }

    /**
     * A null errorCode is only logged. Otherwise its code and current reason go to onError,
     * including any text set by formatErrorReason.
     */
    public static void onErrorFeedback(GwAdErrorCode errorCode, GwAdStatisticsListener mAdStatistics) {
        LogUtils.i(TAG, "onErrorFeedback,errorCode:" + errorCode);
        if (errorCode != null) {
            mAdStatistics.onError(errorCode.getErrorCode(), errorCode.getErrorReason());
        }

    }

}
