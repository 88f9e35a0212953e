/*
 * Adds statistics to the load listener chain. Each statistics event first goes to an outside
 * listener from the global config, when one is set, together with the ad type ordinal and the
 * source nick. The event is then recorded locally, with one flag per event kind plus the
 * position's ad id, source id and the current time, and stored through Utils. After recording, it
 * asks GwAdManager to upload unless an upload is already running. Load callbacks pass through
 * unchanged to the wrapped listener.
 */
package com.raltara.GWAdSDK.listener;

import android.content.Context;

import com.obdero.http.requestentity.AdvLoadTimesModel;
import com.raltara.GWAdSDK.GwAdConfig;
import com.raltara.GWAdSDK.GwAdManager;
import com.raltara.GWAdSDK.entity.AdStatisticsEvent;
import com.raltara.GWAdSDK.entity.GwAdPositionInfo;
import com.raltara.GWAdSDK.utils.Utils;
import com.peldelia.liblog.LogUtils;

import java.util.Date;

/**
 * 广告统计的装饰类
 */
public class GwAdStaticsDecorator extends AdLoadListenerDecorator implements GwAdStatisticsListener {

    private static final String TAG = "GwAdStaticsDecorator";

    /**
     * Protected so AdLoadDecorator can read it; it may be null, which onAdLoadFinish there checks
     * but this class does not.
     */
    protected GwAdPositionInfo positionInfo;

    /**
     * @param loadListener 广告加载的回调
     * @param positionInfo 广告位信息
     */
    public GwAdStaticsDecorator(GwAdSdkListener.AdLoadListener loadListener, GwAdPositionInfo positionInfo) {
        super(loadListener);
        this.positionInfo = positionInfo;
    }

    /**
     * 广告状态变化的回调, 开始广告加载为start 成功后为loadSuccess 展示后为show 点击为click
     *
     * @param statisticsEvent 广告加载的状态
     */
    @Override
    public void onAdStatisticsEvent(AdStatisticsEvent statisticsEvent) {
        GwAdConfig adGlobalConfig = GwAdManager.getInstance().getAdGlobalConfig();
        if (adGlobalConfig != null) {
            // 外部配置
            GwAdSAListener gwAdSAListener = GwAdManager.getInstance().getAdGlobalConfig().getGwAdSAListener();
            if (gwAdSAListener != null) {
                // positionInfo must be non-null here. The ad type is passed as its ordinal, so
                // reordering RaltaraAdType changes the reported values.
                LogUtils.i(TAG, "onAdStatisticsEvent statisticsEvent :" + statisticsEvent + "; RaltaraAdType : " + positionInfo.getRaltaraAdType().ordinal() + "; AdvSourceNick : " + positionInfo.getAdvSourceNick() + "; isUploadingData:" + GwAdManager.getInstance().isUploadingData());
                gwAdSAListener.onAdStatusEvent(statisticsEvent, positionInfo.getRaltaraAdType().ordinal(), positionInfo.getAdvSourceNick());
            }
        }
        // The outside listener is notified even when no context exists; only the local record and
        // the upload need a context.
        Context mContext = GwAdManager.getInstance().getAdGlobalContext();
        if (null == mContext) {
            LogUtils.e(TAG, "null == mContext");
            return;
        }
        boolean needRecord = false;
        // Exactly one flag becomes 1 in each record; for example, ON_LOAD_SUCCESS gives ss 0, ls
        // 1, sw 0, cp 0. Any event not listed in the switch leaves needRecord false and is not
        // stored.
        int ss = 0, ls = 0, sw = 0, cp = 0;
        switch (statisticsEvent) {
            case ON_START_LOAD:
                ss = 1;
                needRecord = true;
                break;
            case ON_LOAD_SUCCESS:
                ls = 1;
                needRecord = true;
                break;
            case ON_SHOW_AD:
                sw = 1;
                needRecord = true;
                break;
            case ON_CLICK_AD:
                cp = 1;
                needRecord = true;
                break;
        }
        if (!needRecord) {
            LogUtils.i(TAG, "don't need statistic");
            return;
        }
        //记录到本地
        Utils.addShowedAdInfo(mContext, new AdvLoadTimesModel(positionInfo.getGwAdId(), positionInfo.getAdSourceId(), new Date().getTime(), ss, ls, sw, cp));

        // An upload starts only when none is running, so events recorded during an upload do not
        // start another one.
        if (!GwAdManager.getInstance().isUploadingData()) {
            GwAdManager.getInstance().uploadAdData();
        }
    }
}
