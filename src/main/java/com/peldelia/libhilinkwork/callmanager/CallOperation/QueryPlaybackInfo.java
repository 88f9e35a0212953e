/*
 * Requests recording lists through a shared VideoPlaybackCache, but only while the matching cache
 * is empty, so data already held is not fetched again. Before each query it sets the cache's
 * in-progress flag to false. It then picks the query form by build flavor: HiLink uses the
 * no-argument query, and XT passes a listener and a timeout. Any other flavor sends no query. The
 * month arguments are not used, and both update methods do nothing, so results reach callers only
 * through the cache.
 */
package com.peldelia.libhilinkwork.callmanager.CallOperation;

import com.callavex.http.DHSubscriberListener;
import com.peldelia.libhilinkwork.message.p2p.RemoteMsgData;
import com.peldelia.libhilinkwork.presenter.VideoPlaybackCache;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

import io.reactivex.disposables.Disposable;

public class QueryPlaybackInfo implements IQueryPlaybackInfo {
    private static final String TAG = "QueryPlaybackInfo";
    /**
     * 1000 * 10 ms is 10 seconds, the timeout passed with each XT query.
     */
    private static final int QUERY_TIME_OUT = 1000 * 10;
    private VideoPlaybackCache mVideoPlaybackCache;

    public QueryPlaybackInfo(VideoPlaybackCache videoPlaybackCache) {
        mVideoPlaybackCache = videoPlaybackCache;
    }

    @Override
    public void startQueryDetailInfo(int startMonth, int monthCount) {
        if (mVideoPlaybackCache.isRecordDetailListEmpty()) {
            mVideoPlaybackCache.setIsGettingRecordDetail(false);
            if (PluginFlavorsManager.getInstance().isHiLink()) {
                mVideoPlaybackCache.queryRecordDetail();
            } else if (PluginFlavorsManager.getInstance().isXT()) {

                // All three callbacks are empty, so neither the data nor an error from this query
                // is handled here.
                mVideoPlaybackCache.queryRecordDetail(new DHSubscriberListener<RemoteMsgData>() {
                    @Override
                    public void onStart(Disposable disposable) {

                    }

                    @Override
                    public void onNext(RemoteMsgData remoteMsgData) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, QUERY_TIME_OUT);
            }
        }
    }

    @Override
    public void startQueryExistInfo(int startMonth, int monthCount) {
        if (mVideoPlaybackCache.isExistRecordMapEmpty()) {
            mVideoPlaybackCache.setIsGettingExistRecord(false);
            if (PluginFlavorsManager.getInstance().isHiLink()) {
                mVideoPlaybackCache.queryExitRecordList();
            } else if (PluginFlavorsManager.getInstance().isXT()) {
                // Same empty listener and timeout as the detail query, applied to the list of
                // existing records.
                mVideoPlaybackCache.queryExitRecordList(new DHSubscriberListener<RemoteMsgData>() {
                    @Override
                    public void onStart(Disposable disposable) {

                    }

                    @Override
                    public void onNext(RemoteMsgData remoteMsgData) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, QUERY_TIME_OUT);
            }
        }
    }

    @Override
    public void updateExistInfo(byte[] data) {

    }

    @Override
    public void updateDetailInfo(byte[] data) {

    }
}
