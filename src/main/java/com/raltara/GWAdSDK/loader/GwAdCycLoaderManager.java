/*
 * Loads one ad by walking a list of server-supplied position configs in order, and moves on to the
 * next config whenever the current one fails. The caller builds the manager with an activity, slot
 * and outer listener, sets the list, then calls loadGwAD. Each attempt asks GwAdLoaderFactory for
 * a platform loader and wraps a GwAdCycLoadListener in an AdLoadDecorator. Errors and timeouts
 * reaching that inner listener are forwarded with ERROR_CODE_29 and start the next index, while
 * the last config forwards ERROR_CODE_30 and stops. Successful loads and shows pass straight
 * through, and onDestroy clears the shared index, list and references and destroys the loader in
 * use.
 */
package com.raltara.GWAdSDK.loader;

import android.app.Activity;
import android.view.ViewGroup;

import com.raltara.GWAdSDK.GwAdLoaderFactory;
import com.raltara.GWAdSDK.entity.GwAdLoadData;
import com.raltara.GWAdSDK.entity.GwAdPositionInfo;
import com.raltara.GWAdSDK.entity.GwAdSlot;
import com.raltara.GWAdSDK.listener.AdLoadDecorator;
import com.raltara.GWAdSDK.listener.GwAdLoader;
import com.raltara.GWAdSDK.listener.GwAdSdkListener;
import com.raltara.GWAdSDK.utils.GwAdErrorCode;
import com.raltara.gwAdvertise.httpentity.GwAdInfoEntity;
import com.peldelia.liblog.LogUtils;

import java.util.List;

public class GwAdCycLoaderManager {


    private static final String TAG = "GwAdCycLoaderManager";

    /**
     * Index of the config being tried. The inner listener and a missing loader advance it, and
     * onDestroy resets it to 0.
     */
    private int curAdInfoIndex = 0;

    /**
     * Recomputed on every attempt from the index; the inner listener reads it to choose between
     * reporting code 29 and advancing, or reporting code 30 and stopping.
     */
    private boolean isAdLoadFinish = false; // 当前加载的是否为最后一个配置

    private List<GwAdPositionInfo> infoList;

    /**
     * Replaced on each attempt, so a timeout or onDestroy destroys only the most recently created
     * loader.
     */
    GwAdLoader mCurrentAdLoader;

    private Activity mActivity;
    private GwAdSlot mAdSlot;
    private GwAdSdkListener.AdLoadListener mAdLoadListener;

    public GwAdCycLoaderManager(final Activity activity, final GwAdSlot adSlot, final GwAdSdkListener.AdLoadListener adListener) {
        this.mActivity = activity;
        this.mAdSlot = adSlot;
        this.mAdLoadListener = adListener;
    }

    public void setInfoList(List<GwAdPositionInfo> infoList) {
        this.infoList = infoList;

    }

    /**
     * Starts from the stored index rather than 0, so a second call without onDestroy resumes after
     * the configs already tried. An unset or empty list reports ERROR_CODE_6 and attempts nothing.
     */
    public void loadGwAD() {
        if (infoList == null || infoList.size() == 0) {
            if (mAdLoadListener != null) {
                mAdLoadListener.onError(GwAdErrorCode.ERROR_CODE_6.errorCode, GwAdErrorCode.ERROR_CODE_6.errorReason);
            }
            return;
        }

        loadGwADByIndex(curAdInfoIndex);

    }


    /**
     * The parameter shadows the field; callers advance by incrementing the field first and passing
     * its new value. With three configs, indexes 0 and 1 set isAdLoadFinish false and index 2 sets
     * it true, while an index at or past the end does nothing.
     */
    private void loadGwADByIndex(int curAdInfoIndex) {
        // Returns without any callback once onDestroy has cleared the list, so late callbacks from
        // an old attempt end the chain here.
        if (infoList == null) {
            return;
        }
        isAdLoadFinish = (curAdInfoIndex == infoList.size() - 1);

        if (curAdInfoIndex < infoList.size()) {
            GwAdPositionInfo positionInfo = infoList.get(curAdInfoIndex);
            LogUtils.d(TAG, "loadGwADByIndex: positionInfo = " + positionInfo);
            // A null loader is reported here synchronously and the next config is tried after it. A
            // throwing load is reported here too; its decorator's timeout then moves on.
            mCurrentAdLoader = GwAdLoaderFactory.createLoader(positionInfo.getThirdPlatForm());
            if (mCurrentAdLoader != null) {
                try {
                    AdLoadDecorator adLoadDecorator = new AdLoadDecorator(mAdSlot, positionInfo, new GwAdCycLoadListener(mAdLoadListener));
                    mCurrentAdLoader.loadGwAD(mActivity, positionInfo, mAdSlot, adLoadDecorator);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mAdLoadListener != null) {
                        if (curAdInfoIndex == infoList.size() - 1) {
                            mAdLoadListener.onError(GwAdErrorCode.ERROR_CODE_30.errorCode, GwAdErrorCode.ERROR_CODE_21.errorReason);
                        } else {
                            mAdLoadListener.onError(GwAdErrorCode.ERROR_CODE_29.errorCode, GwAdErrorCode.ERROR_CODE_21.errorReason);
                        }
                    }
                }
            } else {
                if (mAdLoadListener != null) {
                    if (curAdInfoIndex == infoList.size() - 1) {
                        mAdLoadListener.onError(GwAdErrorCode.ERROR_CODE_30.errorCode, GwAdErrorCode.ERROR_CODE_17.errorReason);
                    } else {
                        mAdLoadListener.onError(GwAdErrorCode.ERROR_CODE_29.errorCode, GwAdErrorCode.ERROR_CODE_17.errorReason);
                        // The walk past a missing loader continues only while an outer listener is
                        // set; with a null listener the first missing loader ends it.
                        loadGwADByIndex(++this.curAdInfoIndex);
                    }
                }
            }
        }

    }

    /**
     * Inner listeners already handed out keep their own copy of the outer listener and can still
     * report to it after this, but no further config loads because the list is now null.
     */
    public void onDestroy() {
        curAdInfoIndex = 0;
        infoList = null;
        mActivity = null;
        mAdSlot = null;
        mAdLoadListener = null;
        if (mCurrentAdLoader != null) {
            mCurrentAdLoader.onDestroyAdLoader();
            mCurrentAdLoader = null;
        }
    }

    /**
     * Sits between the decorator and the outer listener, holding the listener captured at attempt
     * time and driving the advance through the manager's shared index and isAdLoadFinish.
     */
    private final class GwAdCycLoadListener implements GwAdSdkListener.AdLoadListener {
        private GwAdSdkListener.AdLoadListener mAdStatisticsListener;

        GwAdCycLoadListener(GwAdSdkListener.AdLoadListener adLoadListener) {
            this.mAdStatisticsListener = adLoadListener;
        }

        @Override
        public ViewGroup setAdContainer() {
            return mAdStatisticsListener.setAdContainer();
        }

        @Override
        public void onError(int errorCode, String errorReason) {
            LogUtils.i(TAG, "onError errorCode = " + errorCode);
            if (mAdStatisticsListener != null) {
                // Keeps the platform's reason but replaces its code, so the caller only learns
                // whether more configs remain. With three configs failing in turn, the caller sees
                // 29, 29, then 30.
                if (isAdLoadFinish) {
                    mAdStatisticsListener.onError(GwAdErrorCode.ERROR_CODE_30.errorCode, errorReason);
                } else {
                    mAdStatisticsListener.onError(GwAdErrorCode.ERROR_CODE_29.errorCode, errorReason);
                    loadGwADByIndex(++curAdInfoIndex); // 出错一直到所有配置循环结束
                }
            }
        }

        @Override
        public void onTimeout() {
            LogUtils.i(TAG, "onTimeout");

            if (mCurrentAdLoader != null) {
                mCurrentAdLoader.onDestroyAdLoader(); // 超时后销毁当前loader
            }

            if (mAdStatisticsListener != null) {
                if (isAdLoadFinish) {
                    // A timeout has no platform reason, so the reason text of code 30 or 29 is
                    // sent instead.
                    mAdStatisticsListener.onError(GwAdErrorCode.ERROR_CODE_30.errorCode, GwAdErrorCode.ERROR_CODE_30.errorReason);
                } else {
                    mAdStatisticsListener.onError(GwAdErrorCode.ERROR_CODE_29.errorCode, GwAdErrorCode.ERROR_CODE_29.errorReason);
                    loadGwADByIndex(++curAdInfoIndex); // 出错一直到所有配置循环结束
                }
            }


        }

        @Override
        public void onAdLoad(GwAdLoadData loadAdResult, GwAdInfoEntity infoEntity, GwAdPositionInfo positionInfo) {
            LogUtils.i(TAG, "onAdLoad  loadAdResult = " + loadAdResult + " infoEntity = " + infoEntity + " positionInfo = " + positionInfo);
            if (mAdStatisticsListener != null) {
                mAdStatisticsListener.onAdLoad(loadAdResult, infoEntity, positionInfo);
            }
        }

        @Override
        public void onAdShow() {
            LogUtils.i(TAG, "onAdShow");
            if (mAdStatisticsListener != null) {
                mAdStatisticsListener.onAdShow();
            }
        }


    }
}
