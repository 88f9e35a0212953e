/*
 * Drives cloud video playback for one selected day. It loads per-day recording slots for the time
 * ruler, then turns a start time into a ts list and a locally written m3u8 playlist, or into a
 * server speed-play URL when the speed is not 1, and hands the result to the parent view to play.
 * Ruler scrolls, date clicks, alarm clicks, player drags and playback completion all lead into
 * loadVideoData, which first cancels any earlier load and refresh. The fields rulerRenderData,
 * mCurrentRulerTime, currentPlaySpeed and startDoubleSpeedTime are shared by these paths and by
 * the recording timer. Ruler-side times are UTC milliseconds plus the device zone offset from
 * CloudDataCacheManager.
 */
package com.peldelia.libhilinkwork.presenter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.adapter.RecentMsgListAdapter;
import com.peldelia.libhilinkwork.base.BaseActivity;
import com.peldelia.libhilinkwork.base.BaseFragment;
import com.peldelia.libhilinkwork.contract.CloudFragmentContract;
import com.peldelia.libhilinkwork.contract.CloudVipFragmentBaseContract;
import com.peldelia.libhilinkwork.entity.AlbumPictureBean;
import com.peldelia.libhilinkwork.entity.DeviceEventMsgEntity;
import com.peldelia.libhilinkwork.entity.M3u8TsEntity;
import com.peldelia.libhilinkwork.entity.PlaybackVideoData;
import com.peldelia.libhilinkwork.entity.httpresult.DoubleSpeedResult;
import com.peldelia.libhilinkwork.entity.httpresult.QueryCloudVideoListResult;
import com.peldelia.libhilinkwork.exception.CloudLoadException;
import com.peldelia.libhilinkwork.global.Constants;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.utils.CloudDataCache;
import com.peldelia.libhilinkwork.utils.CloudDataCacheManager;
import com.peldelia.libhilinkwork.utils.DateUtils;
import com.peldelia.libhilinkwork.utils.FileUtils;
import com.peldelia.libhilinkwork.utils.NetStateUtils;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.cloudplayer.M3u8Utils;
import com.peldelia.libhilinkwork.widget.cloudplayer.OnVideoPlayerTouchListener;
import com.peldelia.libhilinkwork.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.liblog.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Delegates the selected date, event list, filter type and default play event to mParentPresenter,
 * and all player actions to mParentView. Most methods dereference mContentView directly, so
 * setContentView has to run before loading, scrolling or refreshing.
 */
public class CloudVipBasePresenter implements CloudVipFragmentBaseContract.Presenter <CloudVipFragmentBaseContract.View> {
    private final static String TAG = "CloudVipBasePresenter";
    /**M3U8文件每次含有5分钟的时长*/
    private final long VIDEO_M3U8_TIME_RANGE = 5 * 60 * 1000;
    /**录制录像不能少于3秒*/
    private final int MIN_RECORD_DURATION = 3;
    /**默认播放策略1*/
    public final static int DEFAULT_PLAY_STRATEGY_1 = 0;
    /**默认播放策略2*/
    public final static int DEFAULT_PLAY_STRATEGY_2 = 1;
    /**默认播放策略2的播放时长*/
    public final static int DEFAULT_STRATEGY_2_PLAY_DURATION = 5*60*1000;
    /**
     * The ruler and date strip view. It is only set through setContentView after construction, so
     * it is null until then.
     */
    private CloudVipFragmentBaseContract.View mContentView;
    /**
     * Owner of the date adapter, the event list adapter and event loading. Day ranges here are
     * built from the date it reports as selected.
     */
    private CloudFragmentContract.Presenter mParentPresenter;
    private CloudFragmentContract.View mParentView;
    private Context mContext;
    /**
     * Built by the constructor on the constructing thread's looper. The io-thread ts stage posts
     * onStartPullTsList through it so that the ruler update runs there.
     */
    private Handler mMainHandler;
    /**
     * Last saved ruler time. executePlayerMove stores the UTC value from getVideoTime here.
     * checkIsNeedRefreshData and autoUpdateEventSelect compare it with slot ends minus the device
     * zone and with event start and end times.
     */
    private long mCurrentRulerTime;
    /**是否正在拖动云副屏的时间轴*/
    private boolean isDragingRulerView = false;
    /**当前云视频录制的时长*/
    private long recordDuration = 0;
    /**录制计时器*/
    private Disposable recordDisposable = null;
    /**当前的倍速播放的速度，默认1倍速*/
    private int currentPlaySpeed = 1;
    /**上一次倍速播放的唯一标识*/
    private long speedSessionId = 0;
    /**
     * Set to true only after the recorder reports a started file, and set to false at the start of
     * stopRecord. While it is true, speed changes and player drags ask for confirmation first.
     */
    private boolean isRecording = false;
    /**
     * Subscription of the one-shot recorder start in internalStartRecord. It is separate from the
     * per-second recordDisposable timer.
     */
    private Disposable recordingDisposable;
    /**
     * Start time of the current speed session. getVideoTime adds the scaled player offset to it,
     * and loadVideoData sends it as the start of a speed URL request.
     */
    private long startDoubleSpeedTime;
    /**
     * Unfiltered slots last handed to the ruler, possibly with previous-day and next-day slots
     * merged around the selected day. Filtering for the view reads from it.
     */
    private List<PlaybackVideoData> rulerRenderData;
    /**
     * The current loadVideoData chain. Each new load disposes it, so only the newest request can
     * set the player URL.
     */
    private Disposable loadVideoDataDisposable;
    /**
     * The current onRefreshData chain. loadVideoData also disposes it, so a late refresh cannot
     * replace the ruler data of a newer load.
     */
    private Disposable refreshDataDisposable;
    /**
     * Full path of the mp4 being recorded. stopRecord clears it after a kept recording and uses it
     * to delete a recording that was too short.
     */
    private String currentRecordPath;
    /**记录最后一次检查是否需要刷新的时间*/
    private long mLastCheckIsNeedRefreshTime = 0;
    /**
     * Subscription for the speed URL request. A new speed request disposes the old one.
     */
    private Disposable speedPlayDisposable;

    /**
     * The argument-less Handler binds to the looper of the thread running this constructor. Posted
     * ruler callbacks reach the UI thread only if the presenter is built there.
     */
    public CloudVipBasePresenter(Context context, CloudFragmentContract.Presenter parentPresenter, CloudFragmentContract.View parentView){
        this.mParentPresenter = parentPresenter;
        this.mParentView = parentView;
        this.mContext = context;
        mMainHandler = new Handler();
    }

    @Override
    public void setContentView(CloudVipFragmentBaseContract.View contentView) {
        this.mContentView = contentView;
    }

    @Override
    public void onStartLoadData() {
        mParentView.setPlayerStateViewState(1,0);
        Calendar startDay = Utils.getDayStartTime(mParentPresenter.getDateAdapter().getSelectedDate());
        Calendar endDay = Utils.getDayEndTime(mParentPresenter.getDateAdapter().getSelectedDate());

        // A saved ruler time resumes playback at that time. Otherwise 1 is passed, which
        // getPlayStartTime turns into the last five minutes of the day's final slot; for example,
        // a 12-minute final slot starts playing 7 minutes in.
        if (getCurrentRulerTime() > 0){
            loadVideoData(getCurrentRulerTime(),startDay,endDay,getLoadVideoDataListener());
        }else{
            loadVideoData(1, startDay, endDay, getLoadVideoDataListener());
        }
        // Events for the same day load independently of the video. eventDataListener switches the
        // content view's load state when they arrive or fail.
        mParentPresenter.loadEventData(startDay, endDay, false, eventDataListener);

    }

    @Override
    public void loadVideoData(long startPlayTime, Calendar startTime, Calendar endTime, CloudFragmentContract.LoadVideoDataListener videoDataListener) {
        // Delegates with isNotUseCacheData set to false, so cached render data for the day may be
        // reused.
        loadVideoData(startPlayTime,startTime,endTime,false,videoDataListener);
    }

    /**
     * 加载云录像刻度数据，再根据 ts 列表生成 m3u8 文件（倍速模式下则获取倍速播放地址）并播放。
     * @param startPlayTime 开始播放的时间（UTC 毫秒）。0 表示从第一段录像开始播放，1 表示播放最后一段录像的最后 5 分钟，其他值则为具体时间。
     * @param startTime 需要加载的云录像数据的开始时间。
     * @param endTime 需要加载的云录像数据的结束时间。
     * @param isNotUseCacheData 是否不使用缓存数据。
     * @param videoDataListener 回调接口。
     */
    public void loadVideoData(long startPlayTime, Calendar startTime, Calendar endTime, boolean isNotUseCacheData, CloudFragmentContract.LoadVideoDataListener videoDataListener) {
        LogUtils.i(TAG,"loadVideoData, " +
                "startTime:"+ DateUtils.getDateTime(startTime.getTimeInMillis())+
                "; endTime:"+DateUtils.getDateTime(endTime.getTimeInMillis())+
                "; startPlayTime:"+DateUtils.getDateTime(startPlayTime)+
                "; isNotUseCacheData:"+isNotUseCacheData
        );
        // Cancels the previous load chain so that its late results cannot overwrite the player URL
        // set by this one.
        if (null != loadVideoDataDisposable && !loadVideoDataDisposable.isDisposed()){
            loadVideoDataDisposable.dispose();
        }

        // Also cancels a refresh in flight. Otherwise its subscriber could reset the ruler, and
        // possibly stop the video, after this load has started.
        if (refreshDataDisposable != null && !refreshDataDisposable.isDisposed()){
            refreshDataDisposable.dispose();
        }
        mParentView.setPlayerStateViewState(1,0);
        if (null != videoDataListener){
            // Checks the cache before the chain starts, so the listener locks ruler scrolling only
            // when a network fetch is needed. CloudLoadVideoDataListener unlocks it again on
            // success or failure.
            CloudDataCache.VideoRenderData videoRenderData = CloudDataCacheManager.getInstance().getVideoRenderInCache(startTime);
            boolean isHitCache = null != videoRenderData;
            videoDataListener.onLoadVideoRenderStart(isHitCache);
        }
        loadVideoDataDisposable = Observable.create(new ObservableOnSubscribe<List<PlaybackVideoData>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<PlaybackVideoData>> emitter) throws Exception {
                        // Stage one, on the io scheduler. With no network it fails at once with
                        // code 404, which onLoadCloudDataError handles in its default branch.
                        if (Constants.MobileNetType.NETWORK_UNAVAILABLE == NetStateUtils.getNetworkType(mContext)){
                            emitter.onError(new CloudLoadException(404, "The current network is unavailable"));
                            return;
                        }

                        CloudDataCacheManager.getInstance().getVideoRenderData(startTime, endTime,isNotUseCacheData, new CloudDataCacheManager.VideoRenderListener() {
                            @Override
                            public void onSuccessful(List<PlaybackVideoData> playbackVideoDatas) {
                                LogUtils.i(TAG, "getVideoRenderData onSuccessful");
                                // A null or empty slot list becomes error code 4. That is the same
                                // code used for an empty ts list, and both lead to load state 6
                                // and player code 1.
                                if (null != playbackVideoDatas && playbackVideoDatas.size() > 0){
                                    emitter.onNext(playbackVideoDatas);
                                }else{
                                    emitter.onError(new CloudLoadException(4, "don't exist video render at today"));
                                }
                            }

                            @Override
                            public void onFailure(int errorCode, String errorReason) {
                                LogUtils.i(TAG, "getVideoRenderData onFailure");
                                emitter.onError(new CloudLoadException(5, CloudLoadException.combineErrorCodeAndReason(errorCode,errorReason)));
                            }
                        });
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<List<PlaybackVideoData>>() {
                    @Override
                    public void accept(List<PlaybackVideoData> playbackVideoDatas) throws Exception {
                        // Back on the main thread, the listener receives the day's slots for the
                        // ruler before any ts request is made. Neighbour days then start
                        // preloading with the same cache flag and listener.
                        LogUtils.i(TAG, "load video render successful");
                        if (null != videoDataListener){
                            videoDataListener.onLoadVideoRenderSuccessful(playbackVideoDatas);
                        }
                        loadLastAndNextDayVideoRender(startTime,isNotUseCacheData, videoDataListener);
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<List<PlaybackVideoData>, ObservableSource<QueryCloudVideoListResult.DataBean>>() {
                    @Override
                    public ObservableSource<QueryCloudVideoListResult.DataBean> apply(List<PlaybackVideoData> rulerVideoData) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<QueryCloudVideoListResult.DataBean>() {

                            @Override
                            public void subscribe(ObservableEmitter<QueryCloudVideoListResult.DataBean> emitter) throws Exception {
                                // Stage two, on io, resolves the actual start time. A pending
                                // default play event takes priority over startPlayTime and is
                                // cleared once used.
                                long finalStartTime = getPlayStartTime(startPlayTime,rulerVideoData);
                                // In speed mode no ts list is fetched. The start is stored for the
                                // speed URL request, and an empty DataBean is emitted only to
                                // advance the chain; stage three ignores it in that mode.
                                if (isDoubleSpeedMode()){
                                    setSpeedPlayStartTime(finalStartTime);
                                    emitter.onNext(new QueryCloudVideoListResult.DataBean());
                                }else{
                                    //当前时间 +5 分钟作为允许的最晚结束时间
                                    long endTime = System.currentTimeMillis() + 5 * 60 * 1000;
                                    // getPlayEndTime searches the cached slots for up to five
                                    // minutes of actual video from the start. It shortens the
                                    // window at a UTC midnight inside it.
                                    endTime = getPlayEndTime(finalStartTime, endTime);
                                    Calendar finalStartDay = Calendar.getInstance();
                                    Calendar calendarEndDay = Calendar.getInstance();
                                    finalStartDay.setTimeInMillis(finalStartTime);
                                    calendarEndDay.setTimeInMillis(endTime);
                                    // The listener call is posted because this stage runs off the
                                    // main thread. It moves the ruler to the resolved start plus
                                    // the device zone.
                                    if (null != videoDataListener){
                                        //这里设置当前刻度实际应该对应的时间
                                        mMainHandler.post(()-> videoDataListener.onStartPullTsList(finalStartTime));
                                    }
                                    CloudDataCacheManager.getInstance().getVideoPlayTsList(finalStartDay, calendarEndDay, new CloudDataCacheManager.VideoPlayTsListListener() {
                                        @Override
                                        public void onSuccessful(QueryCloudVideoListResult.DataBean dataBean) {
                                            LogUtils.i(TAG,"load ts list successful");
                                            // A missing or empty ts list is error code 4, the same
                                            // outcome as a day without slots.
                                            if (dataBean != null && dataBean.getTsList() != null && !dataBean.getTsList().isEmpty()){
                                                emitter.onNext(dataBean);
                                            }else{
                                                emitter.onError(new CloudLoadException(4, "don't exist ts data at today"));
                                            }

                                        }

                                        @Override
                                        public void onFailure(int errorCode, String errorReason) {
                                            // A failed ts request carries code 6, with the server
                                            // code and reason combined into the message.
                                            emitter.onError(new CloudLoadException(6, CloudLoadException.combineErrorCodeAndReason(errorCode,errorReason)));
                                        }
                                    });
                                }
                            }
                        });
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<QueryCloudVideoListResult.DataBean, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(QueryCloudVideoListResult.DataBean dataBean) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                                LogUtils.i(TAG,"isDiposed:"+loadVideoDataDisposable.isDisposed()+"; isDoubleSpeedMode:"+isDoubleSpeedMode());
                                // Stage three, normal mode. Each non-null ts item becomes an entry
                                // holding the prefix joined to its suffix, its duration and its
                                // start time, and the list is written out as a local m3u8 file.
                                if (!isDoubleSpeedMode()){
                                    String tsPrefix = dataBean.getTsUrlPrefix();
                                    List<QueryCloudVideoListResult.DataBean.TsListBean> tsListBeanList = dataBean.getTsList();
                                    List<M3u8TsEntity> playTsList = new ArrayList<>();
                                    for (int i = 0; i < tsListBeanList.size(); i++) {
                                        if (null != tsListBeanList.get(i)){
                                            M3u8TsEntity m3u8TsEntity = new M3u8TsEntity();
                                            m3u8TsEntity.setTsUrl(tsPrefix + tsListBeanList.get(i).getTsUrlSuffix());
                                            m3u8TsEntity.setTsDuration(tsListBeanList.get(i).getDuration());
                                            // Long.valueOf throws on a non-numeric time. That
                                            // exception is not a CloudLoadException, so the error
                                            // consumer reports code 0 to the view and -1 to the
                                            // listener.
                                            m3u8TsEntity.setStartTime(Long.valueOf(tsListBeanList.get(i).getTime()));
                                            playTsList.add(m3u8TsEntity);
                                        }
                                    }
                                    // An empty returned path means the playlist could not be
                                    // written, and it becomes error code 7.
                                    String m3u8Path = M3u8Utils.writeM3u8File(playTsList);
                                    if (!TextUtils.isEmpty(m3u8Path)){
                                        emitter.onNext(m3u8Path);
                                    }else{
                                        emitter.onError(new CloudLoadException(7,"create m3u8 failure"));
                                    }
                                }else{
                                    // In speed mode the play URL comes from the server, requested
                                    // with the startDoubleSpeedTime set in stage two and the
                                    // current speed. An empty URL or a failed request is code 9.
                                    CloudDataCacheManager.getInstance().getDoubleSpeedPlayUrl(String.valueOf(startDoubleSpeedTime), String.valueOf(getPlaySpeed()),
                                            new CloudDataCacheManager.DoublePlayUrlListener() {
                                                @Override
                                                public void onSuccessful(DoubleSpeedResult.DataBean dataBean) {
                                                    if (TextUtils.isEmpty(dataBean.getUrl())){
                                                        emitter.onError(new CloudLoadException(9,"get speed play failure"));
                                                    }else{
                                                        // Only a digits-only session id is stored. For any
                                                        // other string, getLastSpeedSessionId keeps its
                                                        // previous value.
                                                        if (TextUtils.isDigitsOnly(dataBean.getSessionid())) {
                                                            setLastSpeedSessionId(Long.valueOf(dataBean.getSessionid()));
                                                        }
                                                        emitter.onNext(dataBean.getUrl());
                                                    }

                                                }

                                                @Override
                                                public void onFailure(int errorCode, String errorReason) {
                                                    emitter.onError(new CloudLoadException(9, errorCode+":"+errorReason));
                                                }
                                            });
                                }
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String m3u8Path) throws Exception {
                        // Final stage, on the main thread. The playlist path or speed URL goes to
                        // the player, playback starts, and the listener is told.
                        LogUtils.i(TAG,"m3u8 path:"+m3u8Path);
                        mParentView.setPlayerUrl(m3u8Path);
                        mParentView.playVideo();
                        if (null != videoDataListener){
                            videoDataListener.onLoadDataSuccessful(m3u8Path);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e(TAG, "happen throwable:" + throwable.getMessage());
                        // Errors update the views only when a listener was supplied.
                        // CloudLoadException codes pass through unchanged; any other throwable
                        // becomes code 0 for the view, and -1 with a null reason for the listener.
                        if (null != videoDataListener){
                            if (throwable instanceof CloudLoadException){
                                onLoadCloudDataError((CloudLoadException) throwable);
                                CloudLoadException tsException = (CloudLoadException) throwable;
                                videoDataListener.onLoadDataFailure(tsException.getErrorCode(),tsException.getErrorReason());
                            }else{
                                onLoadCloudDataError(new CloudLoadException(0,"default error"));
                                videoDataListener.onLoadDataFailure(-1,null);
                            }
                        }
                    }
                });
    }

    private void onLoadCloudDataError(CloudLoadException e){
        // Maps load error codes to view states. Code 4 (no slots or no ts) sets load state 6 and
        // player code 1, and code 5 (render request failed) sets load state 2 and player code 5.
        // Any other code, such as 6, 7, 9 or 404, is passed to the player state view as the code
        // itself.
        switch (e.getErrorCode()){
            case 4:
                mParentView.setLoadStateViewState(6);
                mParentView.setPlayerStateViewState(-1,1);
                break;
            case 5:
                mParentView.setLoadStateViewState(2);
                mParentView.setPlayerStateViewState(-1,5);
                break;
            default:
                mParentView.setPlayerStateViewState(-1,e.getErrorCode());
                break;
        }
    }

    /**
     * 预加载上一天和下一天（选中日期不是今天时）的云录像数据。
     */
    private void loadLastAndNextDayVideoRender(Calendar selectedDay, boolean isNotUseCacheData, CloudFragmentContract.LoadVideoDataListener preloadVideoDataListener){
        // The next day is preloaded only when the selected day is not today by the device clock.
        boolean needLoadNextDay = !Utils.isSameDay(selectedDay,Calendar.getInstance());
        //加载前一天的云录像数据
        Calendar lastDayStartDate = Calendar.getInstance();
        Calendar lastDayEndDate = Calendar.getInstance();
        // Copies the selected day into fresh calendars before shifting them by one day, so the
        // caller's calendar is left unchanged.
        lastDayStartDate.setTimeInMillis(selectedDay.getTimeInMillis());
        lastDayStartDate.add(Calendar.DAY_OF_MONTH,-1);
        Calendar lastDayStartTime = Utils.getDayStartTime(lastDayStartDate);
        lastDayEndDate.setTimeInMillis(selectedDay.getTimeInMillis());
        lastDayEndDate.add(Calendar.DAY_OF_MONTH,-1);
        Calendar lastDayEndTime = Utils.getDayEndTime(lastDayEndDate);
        // The day start is captured here so that the listener later learns which neighbour day the
        // slots belong to.
        long lastDayTime = lastDayStartTime.getTimeInMillis();
        // A null or empty previous-day list is only logged. A failure reaches
        // onPreLoadDataFailure, which CloudLoadVideoDataListener leaves empty.
        CloudDataCacheManager.getInstance().getVideoRenderData(lastDayStartTime, lastDayEndTime,isNotUseCacheData, new CloudDataCacheManager.VideoRenderListener() {
            @Override
            public void onSuccessful(List<PlaybackVideoData> playbackVideoDatas) {
                if (null != playbackVideoDatas && playbackVideoDatas.size() > 0){
                    if (null != preloadVideoDataListener){
                        Calendar preloadTime = Calendar.getInstance();
                        preloadTime.setTimeInMillis(lastDayTime);
                        preloadVideoDataListener.onReceivePreloadVideoRender(preloadTime,playbackVideoDatas);
                    }
                }else{
                    LogUtils.i(TAG,"last day video render is null");
                }
            }

            @Override
            public void onFailure(int errorCode, String errorReason) {
                LogUtils.e(TAG,"load last day failure, errorCode:"+errorCode+"; errorReason:"+errorReason);
                if (null != preloadVideoDataListener){
                    preloadVideoDataListener.onPreLoadDataFailure(errorCode,errorReason);
                }
            }
        });
        if (needLoadNextDay){
            //加载后一天的云录像数据
            Calendar nextDayStartDate = Calendar.getInstance();
            Calendar nextDayEndDate = Calendar.getInstance();
            nextDayStartDate.setTimeInMillis(selectedDay.getTimeInMillis());
            nextDayStartDate.add(Calendar.DAY_OF_MONTH,1);
            Calendar nextDayStartTime = Utils.getDayStartTime(nextDayStartDate);
            nextDayEndDate.setTimeInMillis(selectedDay.getTimeInMillis());
            nextDayEndDate.add(Calendar.DAY_OF_MONTH,1);
            Calendar nextDayEndTime = Utils.getDayEndTime(nextDayEndDate);
            long nextDayTime = nextDayStartTime.getTimeInMillis();
            // Works like the previous-day request, but is tagged with the next day's start, so
            // onReceivePreloadVideoRender appends these slots after the current ones.
            CloudDataCacheManager.getInstance().getVideoRenderData(nextDayStartTime, nextDayEndTime,isNotUseCacheData, new CloudDataCacheManager.VideoRenderListener() {
                @Override
                public void onSuccessful(List<PlaybackVideoData> playbackVideoDatas) {
                    if (null != playbackVideoDatas && playbackVideoDatas.size() > 0){
                        if (null != preloadVideoDataListener){
                            Calendar nextDayTimeCalendar = Calendar.getInstance();
                            nextDayTimeCalendar.setTimeInMillis(nextDayTime);
                            preloadVideoDataListener.onReceivePreloadVideoRender(nextDayTimeCalendar,playbackVideoDatas);
                        }
                    }else{
                        LogUtils.i(TAG,"next day video render is null");
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorReason) {
                    LogUtils.e(TAG,"load next day failure, errorCode:"+errorCode+"; errorReason:"+errorReason);
                    if (null != preloadVideoDataListener){
                        preloadVideoDataListener.onPreLoadDataFailure(errorCode,errorReason);
                    }
                }
            });
        }
    }

    /**
     * 滚动刻度后，加载对应日期的云录像并从刻度时间开始播放。
     * @param rulerTime 滚动刻度实际对应的时间信息，作为播放 m3u8 文件的起始播放点。
     * @param isPreloadDay 是否滚动到上一天
     * @param isLastDay 是否滚动到下一天
     */
    @Override
    public void scrollRuler(long rulerTime, boolean isPreloadDay, boolean isLastDay) {
        LogUtils.i(TAG,"scrollRuler=====currentRulerTime:"+Utils.dateFormatUTC(rulerTime) +"; scrollToLastDay:"+isPreloadDay+"; scrollToNextDay:"+isLastDay);
        // Pauses playback first, so the old playlist does not keep running while the new day and
        // start are resolved.
        mParentView.pauseVideo();
        // When the drag crossed a day edge, the selected date is shifted by one day. The adapter
        // position and the centred date are then updated to match.
        Calendar currentDay = mParentPresenter.getDateAdapter().getSelectedDate();
        if (isPreloadDay){//滚动到上一天
            currentDay.add(Calendar.DAY_OF_MONTH,-1);
        }else if (isLastDay){//滚动到下一天
            currentDay.add(Calendar.DAY_OF_MONTH,1);
        }
        mParentPresenter.getDateAdapter().setSelectedPosition(mParentPresenter.getDateAdapter().getCalendarPosition(currentDay));
        mContentView.scrollDateToCenter(mParentPresenter.getDateAdapter().getSelectedPosition());
        // When the day's slots are cached and the ruler time falls outside every slot, this stops
        // here with player code 1. When nothing is cached, the load is attempted anyway and its
        // own errors decide the outcome.
        CloudDataCache.VideoRenderData videoRenderData = CloudDataCacheManager.getInstance().getVideoRenderInCache(currentDay);
        boolean isExistVideo = true;
        if (null != videoRenderData){
            isExistVideo = haveVideoAtTime(rulerTime,videoRenderData.getVideoTimeSlots());
        }

        if (!isExistVideo){
            mParentView.setPlayerStateViewState(-1,1);
            return;
        }

        Calendar flatPullTsStartDay = Calendar.getInstance();
        Calendar flatPullTsEndTime = Calendar.getInstance();
        flatPullTsStartDay.setTimeInMillis(currentDay.getTimeInMillis());
        flatPullTsEndTime.setTimeInMillis(currentDay.getTimeInMillis());
        Calendar dayStartTime = Utils.getDayStartTime(flatPullTsStartDay);
        Calendar dayEndTime = Utils.getDayEndTime(flatPullTsEndTime);
        // Plays from the ruler time within the whole day's range; loadVideoData cancels any
        // earlier load first.
        loadVideoData(rulerTime,dayStartTime,dayEndTime,getLoadVideoDataListener());
        // Events are reloaded only when the day changed, because within the same day the list
        // already matches.
        if (isPreloadDay || isLastDay){
            mContentView.setLoadViewState(1);
            mParentPresenter.loadEventData(dayStartTime, dayEndTime, false, eventDataListener);
        }
    }

    @Override
    public void filterEvent(int eventType) {
        // Event-list filtering is handed to the parent presenter. The ruler is then redrawn from
        // the stored slots with the same filter type.
        if (null != mParentPresenter){
            mParentPresenter.filterEvent(eventType);
        }
        if (null == mParentPresenter.getEventListAdapter()){
            LogUtils.e(TAG,"null == event adapter");
            return;
        }

        if (null != rulerRenderData && rulerRenderData.size() > 0){
            // Recomputed from rulerRenderData rather than from the view's current list, so
            // switching the filter back restores slots that an earlier filter replaced.
            List<PlaybackVideoData> targetEvents = getFilteredRenderData(eventType);
            mContentView.setRulerVideoRender(targetEvents);
        }else{
            LogUtils.i(TAG,"current ruler area is null");
        }
    }

    /**
     * 倍速播放，正在录制时需先确认停止录制
     *
     * @param startTime 开始倍速播放的起始时间
     * @param playSpeed 倍速的速度，如1、2、4、8等表示1倍速、2倍速、4倍速等
     */
    @Override
    public void startSpeedPlay(long startTime, int playSpeed) {
        // While recording, the speed change waits for the user. The left choice restores the speed
        // selector to the current speed; the right choice applies the new speed.
        if (isRecording()){
            LogUtils.i(TAG,"startSpeedPlay is recording");
            if (mParentView != null && mParentView instanceof BaseFragment){
                ((BaseFragment) mParentView).showStopConversationDialog(new ConfirmOrCancelDialog.onClickListener() {
                    @Override
                    public void onLeftClick(View view) {
                        if (null != mParentView){
                            mParentView.setSelectedDoubleSpeed(getPlaySpeed());
                        }
                    }

                    @Override
                    public void onRightClick(View view) {
                        executeDoubleSpeedPlay(startTime, playSpeed);
                    }
                });
            }else {
                // Without a BaseFragment parent there is no dialog to show, so the selector is
                // reverted and the speed stays as it was.
                if (null != mParentView){
                    mParentView.setSelectedDoubleSpeed(getPlaySpeed());
                }
                LogUtils.e(TAG,"startSpeedPlay error:parent view is null");
            }
        }else{
            executeDoubleSpeedPlay(startTime, playSpeed);
        }
    }

    private void executeDoubleSpeedPlay(long startTime, int playSpeed){
        // Speed 1 leaves speed mode and reloads normal playback for the selected day from
        // startTime through loadVideoData. Any other speed requests a server speed URL.
        if (1 == playSpeed){
            setPlaySpeed(playSpeed);
            Calendar selectedDay = mParentPresenter.getDateAdapter().getSelectedDate();
            Calendar requestDay = Calendar.getInstance();
            Calendar endTimeDay = Calendar.getInstance();
            requestDay.setTimeInMillis(selectedDay.getTimeInMillis());
            endTimeDay.setTimeInMillis(selectedDay.getTimeInMillis());
            Calendar dayStartTime = Utils.getDayStartTime(requestDay);
            Calendar dayEndTime = Utils.getDayEndTime(endTimeDay);
            loadVideoData(startTime,dayStartTime,dayEndTime,getLoadVideoDataListener());
        }else{
            // The listener is empty because the three-argument startSpeedPlay already updates the
            // player and the state view itself.
            startSpeedPlay(startTime, playSpeed,new CloudFragmentContract.DoubleSpeedListener() {
                @Override
                public void onDoubleSpeedSuccessful() {

                }

                @Override
                public void onDoubleSpeedFailure(int errorCode, String errorReason) {

                }
            });
        }
    }

    @Override
    public void onDateClick(int position, View view) {
        // A date click moves the ruler to the clicked day's start plus the device zone. It then
        // loads with start 0, which getPlayStartTime turns into the start of the day's first slot.
        mContentView.scrollDateToCenter(mParentPresenter.getDateAdapter().getSelectedPosition());
        Calendar calendar = Utils.getDayStartTime(mParentPresenter.getDateAdapter().getDateByPosition(position));
        Calendar endCalendar = Utils.getDayEndTime(mParentPresenter.getDateAdapter().getDateByPosition(position));
        saveCurrentRulerTime(calendar.getTimeInMillis()+ CloudDataCacheManager.getInstance().getDeviceZone());
        mContentView.updateRulerTime(getCurrentRulerTime());
        loadVideoData(0,calendar,endCalendar,getLoadVideoDataListener());
        mContentView.setLoadViewState(1);
        mParentPresenter.loadEventData(calendar, endCalendar, false, eventDataListener);
    }



    @Override
    public CloudFragmentContract.LoadVideoDataListener getLoadVideoDataListener(){
        // Each call returns a new, non-forced listener. The ruler is redrawn only when
        // isNeedFreshRuler finds that the new slots extend the current ones.
        return new CloudLoadVideoDataListener(false);
    }

    @Override
    public boolean isCanDeleteEvent() {
        // Deletion is allowed only when the selected day's slots are in the cache and the filtered
        // event list is not empty.
        return CloudDataCacheManager.getInstance().getVideoRenderInCache(mParentPresenter.getDateAdapter().getSelectedDate()) != null &&
                mParentPresenter.getEventListAdapter().getFilterListData().size() > 0;
    }

    @Override
    public void onDeleteEventSuccessful() {
        //此处需要将上一次刷新的时间重置为0，以确保从服务器拉取最新的事件列表，而不是从缓存中读取。
        LogUtils.i(TAG,"onDeleteEventSuccessful");
        mParentPresenter.setLastRefreshTime(0);
        // Refreshes ruler slots and events without showing a toast on success or on failure.
        onRefreshData(false);
    }

    @Override
    public void onClickNotifyAlarmEvent(DeviceEventMsgEntity entityBean) {
        // The event start is a UTC millisecond string. The ruler is moved to it plus the device
        // zone, and the event's day is loaded from exactly that time.
        long eventTime = Long.valueOf(entityBean.getStarttime());
        Calendar startRequestTime = Calendar.getInstance();
        Calendar endRequestTime = Calendar.getInstance();
        startRequestTime.setTimeInMillis(eventTime);
        endRequestTime.setTimeInMillis(eventTime);
        Calendar dayStartTime = Utils.getDayStartTime(startRequestTime);
        Calendar dayEndTime = Utils.getDayEndTime(endRequestTime);
        long playTime = eventTime + CloudDataCacheManager.getInstance().getDeviceZone();
        mContentView.updateRulerTime(playTime);
        // A forced listener redraws the ruler with the loaded slots even when they do not extend
        // the current ones, since the event may be on another day.
        loadVideoData(eventTime,dayStartTime,dayEndTime,new CloudLoadVideoDataListener(true));
        mContentView.setLoadViewState(1);
        mParentPresenter.loadEventData(dayStartTime, dayEndTime, true, eventDataListener);
    }

    /**
     * Appends a clone of each source item in order, so merged lists do not share slot objects with
     * the lists they were built from.
     */
    private void clonePlaybackDataList(List<PlaybackVideoData> target, List<PlaybackVideoData> source){
        for (PlaybackVideoData playbackVideoData:source){
            target.add(playbackVideoData.clone());
        }
    }

    private CloudFragmentContract.LoadEventDataListener eventDataListener = new CloudFragmentContract.LoadEventDataListener() {
        @Override
        public void onLoadEventListSuccessful(List<DeviceEventMsgEntity> eventMsgEntities) {
            // A successful event load sets content load state 3. A failure other than code 10 sets
            // state 2.
            mContentView.setLoadViewState(3);
        }

        @Override
        public void onLoadDataFailure(CloudLoadException cloudLoadException) {
            LogUtils.e(TAG, "onLoadDataFailure,"+"errorCode:"+cloudLoadException.getErrorCode()+"; errorReason:"+cloudLoadException.getErrorReason());
            if (10 == cloudLoadException.getErrorCode()){//当拉取事件列表为空，需要重新设置事件列表的显示
                onNoExistEventList();
            }else{
                mContentView.setLoadViewState(2);
            }
        }

        @Override
        public void onEventListShow() {
            LogUtils.i(TAG,"onEventListShow");
        }
    };

    @Override
    public boolean isDoubleSpeedMode(){
        // Any speed other than 1 counts as speed mode. setPlaySpeed(1) in executeDoubleSpeedPlay
        // is the way back to normal playback.
        return 1 != currentPlaySpeed;
    }

    @Override
    public void setLastSpeedSessionId(long sessionId) {
        // Zero means no speed session is open. startSpeedPlay tells the server to stop a non-zero
        // session before starting another.
        speedSessionId = sessionId;
    }

    @Override
    public long getLastSpeedSessionId() {
        return speedSessionId;
    }

    @Override
    public void setPlaySpeed(int currentPlaySpeed) {
        this.currentPlaySpeed = currentPlaySpeed;
        LogUtils.i(TAG,"setPlaySpeed currentPlaySpeed:"+this.currentPlaySpeed);
    }

    @Override
    public int getPlaySpeed() {
        return currentPlaySpeed;
    }

    /**
     * 计算播放中止时间
     * @param startTime 开始播放时间
     * @param toDayEndTime 允许的最晚结束时间
     */
    public long getPlayEndTime(long startTime, long toDayEndTime){
        LogUtils.i(TAG, "getPlayEndTime startTime:"+startTime+"; maxAllowEndTime:"+toDayEndTime);
        // A start at or after the allowed end skips the slot search and returns a plain
        // five-minute window.
        if (startTime >= toDayEndTime){
            long endTime = startTime+VIDEO_M3U8_TIME_RANGE;
            LogUtils.i(TAG,"getPlayEndTime startTime >= maxAllowEndTime, endTime:"+endTime);
            return endTime;
        }
        // The start is moved onto the ruler clock by adding the device zone, because cached slot
        // bounds are compared in that form.
        long timeZone = CloudDataCacheManager.getInstance().getDeviceZone();//时区
        long rulerStartTime = startTime + timeZone;//基于当地时间
        long beijing8Time = getBeijing8Time(startTime) + timeZone;
        // A start less than 2000 ms before 8:00 of its local day is snapped to 8:00. For example,
        // a start 1500 ms before 8:00 is searched from 8:00 exactly.
        if (beijing8Time > rulerStartTime){
            if (beijing8Time - rulerStartTime < 2000){
                LogUtils.i(TAG, "beijing8Time - rulerStartTime < 2000");
                rulerStartTime = beijing8Time;
            }
        }
        Calendar currentCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(startTime);
        endCalendar.setTimeInMillis(toDayEndTime);
        // startVideoTime and endVideoTime count the video milliseconds found. rulerStartVideoTime
        // and rulerEndVideoTime are the ruler-clock bounds of the window, and the two indices mark
        // its first and last slots in allVideoRenderData.
        long startVideoTime = 0; //需要播放的时长
        long endVideoTime = 0;
        List<PlaybackVideoData> allVideoRenderData = new ArrayList<>();
        int startPlayIndex = -1;
        int endPlayIndex = -1;
        int i = 0;
        long rulerStartVideoTime = 0;
        long rulerEndVideoTime = 0;
        boolean isReflexBoundary = false;
        // Walks day by day from the start's day, appending each cached day's slots to
        // allVideoRenderData. The index i carries over between days, so slots already scanned are
        // not scanned again.
        while (true){
            CloudDataCache.VideoRenderData cacheRenderData = CloudDataCacheManager.getInstance().getVideoRenderInCache(currentCalendar);
            // A day with no cache entry ends the walk after its turn, because later days are not
            // requested here.
            if (null == cacheRenderData){
                isReflexBoundary = true;
            }
            if (null != cacheRenderData && null != cacheRenderData.getVideoTimeSlots() && cacheRenderData.getVideoTimeSlots().size() > 0){
                allVideoRenderData.addAll(cacheRenderData.getVideoTimeSlots());
                LogUtils.i(TAG, "allVideoRenderData, firstItem:"+allVideoRenderData.get(0).toString()+"; endItem:"+allVideoRenderData.get(allVideoRenderData.size() - 1).toString());
                LogUtils.i(TAG, "cacheRenderData, firstItem:"+cacheRenderData.getVideoTimeSlots().get(0).toString()+"; endItem:"+cacheRenderData.getVideoTimeSlots().get(cacheRenderData.getVideoTimeSlots().size() - 1).toString());
                for (;i<allVideoRenderData.size();i++){
                    PlaybackVideoData playbackVideoData = allVideoRenderData.get(i);
                    // The first slot reached either contains the start, counting only its
                    // remainder, or lies after it, counting its whole length. Slots that end
                    // before the start are skipped.
                    if (startPlayIndex < 0){
                        if (playbackVideoData.getStartMillisClock()<= rulerStartTime && rulerStartTime <= playbackVideoData.getEndMillisClock()){
                            startVideoTime = playbackVideoData.getEndMillisClock() - rulerStartTime;
                            rulerStartVideoTime = rulerStartTime;
                        }else if (rulerStartTime < playbackVideoData.getStartMillisClock()){
                            startVideoTime = playbackVideoData.getEndMillisClock() - playbackVideoData.getStartMillisClock();
                            rulerStartVideoTime = playbackVideoData.getStartMillisClock();
                        }else{
                            continue;
                        }
                        // A single slot with at least five minutes left ends the search, with a
                        // window of exactly five minutes.
                        if (startVideoTime >= VIDEO_M3U8_TIME_RANGE){
                            endVideoTime = startVideoTime;
                            rulerEndVideoTime = rulerStartVideoTime + VIDEO_M3U8_TIME_RANGE;
                            startPlayIndex = i;
                            endPlayIndex = i;
                            break;
                        }else{
                            endVideoTime = startVideoTime;
                            startPlayIndex = i;
                            rulerEndVideoTime = playbackVideoData.getEndMillisClock();
                        }
                    }else{
                        // Later slots add their full length until the total reaches five minutes,
                        // and the end is then pulled back by the excess. For example, 2 minutes
                        // left in the first slot plus a 10-minute second slot gives 12 minutes, so
                        // the window ends 3 minutes into the second slot.
                        endVideoTime = endVideoTime + (playbackVideoData.getEndMillisClock() - playbackVideoData.getStartMillisClock());
                        if (endVideoTime >= VIDEO_M3U8_TIME_RANGE){
                            rulerEndVideoTime = playbackVideoData.getEndMillisClock() - (endVideoTime - VIDEO_M3U8_TIME_RANGE);
                            endPlayIndex = i;
                            break;
                        }else{
                            rulerEndVideoTime = playbackVideoData.getEndMillisClock();
                        }
                    }
                }
                // The inner loop may break early, so i is moved to the end of the list before the
                // next day's slots are appended.
                i = allVideoRenderData.size();
            }
            boolean isEqualDay = Utils.isSameDay(currentCalendar,endCalendar);
            // The walk stops once five minutes were collected, when it reaches the allowed end's
            // day, or after a day with no cache entry. If fewer than five minutes were found, the
            // window ends at the last slot end reached.
            if (endPlayIndex >= 0 || isEqualDay || isReflexBoundary){
                break;
            }else{
                currentCalendar.add(Calendar.DAY_OF_MONTH,1);
            }
        }

        long resultEndTime = 0;
        // When any slot was found, the window is converted back to UTC by subtracting the device
        // zone.
        if (rulerStartVideoTime > 0){
            long itemStartTime = rulerStartVideoTime - timeZone;
            long itemEndTime = rulerEndVideoTime - timeZone;
            boolean isNeedCalculateEndTime = false;
            Calendar endCalendar2 = Calendar.getInstance();
            // Starts from UTC midnight of the window's start day. Fields set after the time zone
            // change are read in GMT.
            endCalendar2.setTimeInMillis(itemStartTime);
            endCalendar2.setTimeZone(TimeZone.getTimeZone("GMT+0"));
            endCalendar2.set(Calendar.HOUR_OF_DAY,0);
            endCalendar2.set(Calendar.MINUTE,0);
            endCalendar2.set(Calendar.SECOND,0);
            endCalendar2.set(Calendar.MILLISECOND,0);
            //播放区间跨越 UTC 零点时，结束时间截止到该零点
            while (true){
                // Steps forward one midnight at a time while the midnight lies before the window
                // end. For example, a window from 23:58 to 00:03 UTC first tests 00:00 of the
                // start day, which is not inside, and then the next midnight, which becomes the
                // end.
                long itemEndTime1 = endCalendar2.getTimeInMillis();
                if (itemEndTime1 < itemEndTime){
                    if (itemStartTime < itemEndTime1 && itemEndTime > itemEndTime1){
                        isNeedCalculateEndTime = true;
                        LogUtils.i(TAG,"utcZeroTime:"+itemEndTime1+"; firstExistVideoTime:"+itemStartTime+"; endExistVideoTime:"+itemEndTime);
                        rulerEndVideoTime = itemEndTime1;
                        break;
                    }
                    endCalendar2.add(Calendar.DAY_OF_MONTH,1);
                }else{
                    break;
                }
            }

            if (isNeedCalculateEndTime){
                resultEndTime = rulerEndVideoTime;
            }else{
                resultEndTime = itemEndTime;
            }
        }else{
            // No slot at or after the start was found in the cached days, so the result is the
            // start plus five minutes.
            resultEndTime = startTime + VIDEO_M3U8_TIME_RANGE;
        }

        LogUtils.i(TAG,"getPlayEndTime,startTime:"+DateUtils.getDateTime(startTime)+ "; endTime:"+DateUtils.getDateTime(resultEndTime));
        return resultEndTime;
    }

    /**
     * 指定时间当天（本地时区）8点整的时刻
     */
    private long getBeijing8Time(long timeMillis){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY,8);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        return calendar.getTimeInMillis();
    }

    @Override
    public long getVideoTime(long rulerTime) {
        // Converts a player offset into a UTC time. Only values strictly between 0 and 48 hours
        // are converted; anything else comes back unchanged.
        if (rulerTime > 0 && rulerTime < 48 * 60 * 60 * 1000){
            long tempDoubleSpeedStartTime = 0;
            if (isDoubleSpeedMode()) {
                // In speed mode the offset is scaled by the speed and added to the session start.
                // For example, 30 seconds at 4x is 120 seconds after startDoubleSpeedTime.
                rulerTime = rulerTime * currentPlaySpeed;
                tempDoubleSpeedStartTime = startDoubleSpeedTime;
            }else{
                // Otherwise the offset plus the device zone is wrapped into one day and added to
                // the selected day's start. For example, an offset of 20 h with a zone of 8 h
                // gives 28 h, which wraps to 4 h after the day start.
                long timeZone = CloudDataCacheManager.getInstance().getDeviceZone();
                rulerTime = rulerTime + timeZone;
                if (rulerTime >= 24 * 60 * 60 * 1000){
                    rulerTime = rulerTime - 24 * 60 * 60 * 1000;
                }
                Calendar dayStartTime = Utils.getDayStartTime(mParentPresenter.getDateAdapter().getSelectedDate());
                tempDoubleSpeedStartTime = dayStartTime.getTimeInMillis();
            }
            rulerTime = tempDoubleSpeedStartTime + rulerTime;
        }
        return rulerTime;
    }

    /**
     * 记录开始倍速播放的时间
     */
    @Override
    public void setSpeedPlayStartTime(long startDoubleSpeedTime) {
        this.startDoubleSpeedTime = startDoubleSpeedTime;
    }


    @Override
    public int startRecord() {
        // Returns the permission check result immediately. Recording itself starts later, and only
        // from onAgree.
        int checkResult = mParentView.checkPermissionSavingFile(new BaseActivity.SavingFileListener() {
            @Override
            public void onAgree() {
                internalStartRecord();
            }
        },R.string.phone_insufficient_memory_recording_prompt);
        return checkResult;
    }

    @Override
    public void setIsDragRulerView(boolean isDragRulerView) {
        isDragingRulerView = isDragRulerView;
    }

    @Override
    public boolean isDraggingRulerView(){
        return isDragingRulerView;
    }


    private void internalStartRecord(){
        // The recorder starts on io with a file named after the current milliseconds, in the cloud
        // recordings folder. An empty string signals that the recorder did not start.
        recordingDisposable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                String recordPath = FileUtils.getRecordCloudVideosPath() + File.separator;
                String recordName = System.currentTimeMillis() + ".mp4";
                if (mParentView.startRecord(recordPath,recordName)){
                    emitter.onNext(recordPath+recordName);
                }else{
                    emitter.onNext("");
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String recordPath) throws Exception {
                        // A failure only shows a toast. On success, the path, the seconds timer
                        // and isRecording are set on the main thread.
                        if (TextUtils.isEmpty(recordPath)){
                            mParentView.showShortToast(R.string.device_setting_failure);
                        }else{
                            currentRecordPath = recordPath;
                            startRecordTimer();
                            isRecording = true;
                        }
                    }
                });
    }

    @Override
    public void stopRecord(boolean isDirectStop) {
        // The timer is disposed first, so no further tick can update recordDuration or trigger
        // another stop while this one runs.
        if (recordDisposable != null && !recordDisposable.isDisposed()) {
            recordDisposable.dispose();
        }
        LogUtils.i(TAG,"stopRecord isByHand:"+isDirectStop);
        isRecording = false;
        boolean isRecordSuccessful = mParentView.stopRecord();
        // A recording is kept only when at least MIN_RECORD_DURATION timer ticks have passed and
        // the recorder reports success. With recordDuration 2, the too-short branch below runs and
        // the file is deleted.
        if (recordDuration >= MIN_RECORD_DURATION && isRecordSuccessful){
            if (isRecordSuccessful && !TextUtils.isEmpty(currentRecordPath)){
                // A direct stop opens the share popup for the cloud-video file. Otherwise the stop
                // view is shown along with a save toast.
                if (isDirectStop) {
                    mParentView.showSharePopWindow(currentRecordPath, AlbumPictureBean.RecordFileType.CLOUD_VIDEOS);
                }else{
                    mParentView.showStopRecordView();
                    mContentView.showShortToast(R.string.record_save_successful);
                }
            }else{
                if (!isDirectStop) {
                    mParentView.showStopRecordView();
                }
                mParentView.showShortToast(R.string.cloud_record_failure);
            }
            // Duration and path are cleared only on this branch. The other branch keeps them until
            // the next internalStartRecord and startRecordTimer overwrite them.
            recordDuration = 0;
            currentRecordPath = null;
        }else{
            // Too short or failed: the partial file is deleted if it exists, and the stop view
            // appears only for stops that were not made directly.
            LogUtils.d(TAG,"recordDuration:"+recordDuration+"; isSuccessful:"+isRecordSuccessful);
            mParentView.showShortToast(R.string.cloud_record_time_too_small);
            if (!TextUtils.isEmpty(currentRecordPath)){
                File tempFile = new File(currentRecordPath);
                if (tempFile.exists()){
                    tempFile.delete();
                }
            }
            if (!isDirectStop) {
                mParentView.showStopRecordView();
            }
        }
    }

    /**
     * 倍速播放
     *
     * @param startTime 开始倍速播放的起始时间
     * @param playSpeed 倍速的速度，如1、2、4、8等表示1倍速、2倍速、4倍速等
     * @param doubleSpeedListener 倍速播放结果回调
     */
    @Override
    public void startSpeedPlay(long startTime, int playSpeed, CloudFragmentContract.DoubleSpeedListener doubleSpeedListener) {
        // Cancels any earlier speed request, pauses playback and sets player state 1 before
        // requesting the new URL.
        LogUtils.i(TAG,String.format("startTime:%d; playSpeed:%d",startTime, playSpeed));
        if (null != speedPlayDisposable && !speedPlayDisposable.isDisposed() ){
            speedPlayDisposable.dispose();
        }
        mParentView.pauseVideo();
        mParentView.setPlayerStateViewState(1,0);
        // The previous server session is told to stop and the id is reset to 0, so at most one
        // session id is tracked.
        if (0 != getLastSpeedSessionId()){
            CloudDataCacheManager.getInstance().notifyStopLastSpeedPlay(getLastSpeedSessionId());
            setLastSpeedSessionId(0);
        }
        // The speed is set before the request returns, so isDoubleSpeedMode is already true for
        // other calls made during the request.
        setPlaySpeed(playSpeed);
        speedPlayDisposable = Observable.create(new ObservableOnSubscribe<DoubleSpeedResult.DataBean>() {
            @Override
            public void subscribe(ObservableEmitter<DoubleSpeedResult.DataBean> emitter) throws Exception {
                CloudDataCacheManager.getInstance().getDoubleSpeedPlayUrl(String.valueOf(startTime), String.valueOf(playSpeed),
                        new CloudDataCacheManager.DoublePlayUrlListener() {
                    @Override
                    public void onSuccessful(DoubleSpeedResult.DataBean dataBean) {
                        if (TextUtils.isEmpty(dataBean.getUrl())){
                            emitter.onError(new CloudLoadException(9,"get speed play failure"));
                        }else{
                            emitter.onNext(dataBean);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorReason) {
                        emitter.onError(new CloudLoadException(9, errorCode+":"+errorReason));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DoubleSpeedResult.DataBean>() {
                    @Override
                    public void accept(DoubleSpeedResult.DataBean dataBean) throws Exception {
                        // startDoubleSpeedTime moves to the new start only on success;
                        // getVideoTime then uses it as its base.
                        setSpeedPlayStartTime(startTime);
                        mParentView.setPlayerUrl(dataBean.getUrl());
                        mParentView.playVideo();
                        if (TextUtils.isDigitsOnly(dataBean.getSessionid())) {
                            setLastSpeedSessionId(Long.valueOf(dataBean.getSessionid()));
                        }
                        if (null != doubleSpeedListener){
                            doubleSpeedListener.onDoubleSpeedSuccessful();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only CloudLoadException errors reach the state view and the listener;
                        // other throwables are dropped here.
                        if (throwable instanceof CloudLoadException){
                            mParentView.setPlayerStateViewState(-1,((CloudLoadException) throwable).getErrorCode());
                            if (null != doubleSpeedListener){
                                CloudLoadException exception = (CloudLoadException)throwable;
                                doubleSpeedListener.onDoubleSpeedFailure(exception.getErrorCode(),exception.getErrorReason());
                            }
                        }
                    }
                });
    }

    private void startRecordTimer(){
        // Ticks 0, 1, 2, and so on, once per second from subscription, so recordDuration equals
        // the whole seconds recorded.
        recordDisposable = Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        recordDuration = aLong;
                        mParentView.updateRecordingTimer(recordDuration);
                        // Free storage is checked on every fourth tick (0, 4, 8 and so on). The
                        // threshold, 200 * 1024 * 1024 / 2, is 104857600 bytes.
                        if (recordDuration%4 == 0){
                            long availableStore = FileUtils.getAvailableExternalMemorySize();
                            if (availableStore < 200 * 1024 * 1024 / 2){// 低于100MB的空间
                                LogUtils.i(TAG,"lower than 100M when recording video");
                                // The direct stop shows the share popup for a kept recording; the
                                // stop view and a low-storage toast follow.
                                stopRecord(true);
                                mParentView.showStopRecordView();
                                mContentView.showShortToast(R.string.phone_insufficient_memory_recording_prompt);
                            }
                        }
                    }
                });
    }

    @Override
    public boolean isRecording() {
        return isRecording;
    }

    private long getPlayStartTime(long startTime, List<PlaybackVideoData> rulerVideoData){
        LogUtils.i(TAG, "getPlayStartTime startTime:"+ startTime);
        // A pending default play event wins over any startPlayTime and is then cleared, so it
        // applies to one load only.
        if (null != mParentPresenter.getDefaultPlayEvent()){
            long defaultPlayStartTime = Long.valueOf(mParentPresenter.getDefaultPlayEvent().getStarttime());
            mParentPresenter.setDefaultPlayEvent(null);
            return defaultPlayStartTime;
        }else if (0 == startTime){//从第一段录像的开始时间播放
            // 0 starts at the first slot's start, converted from the ruler clock to UTC by
            // subtracting the device zone.
            return rulerVideoData.get(0).getStartMillisClock() - CloudDataCacheManager.getInstance().getDeviceZone();
        }else if (1 == startTime){//播放最后一段录像的最后5分钟
            PlaybackVideoData lastVideoData = rulerVideoData.get(rulerVideoData.size() -1);
            if (lastVideoData.getEndMillisClock() - lastVideoData.getStartMillisClock() <= VIDEO_M3U8_TIME_RANGE){
                return lastVideoData.getStartMillisClock() - CloudDataCacheManager.getInstance().getDeviceZone();
            }else{
                return lastVideoData.getEndMillisClock() - VIDEO_M3U8_TIME_RANGE - CloudDataCacheManager.getInstance().getDeviceZone();
            }
        }
        // Any other value is taken as a UTC time and used as given.
        return startTime;
    }


    /**
     * 判断当前刻度时间点的是否存在视频数据
     * @param rulerStartTime 滚动刻度的时间点（UTC时间）
     */
    @Override
    public boolean haveVideoAtTime(long rulerStartTime, List<PlaybackVideoData> itemVideoTimeSlots) {
        // Returns false for a null or empty list. Otherwise it binary-searches for a slot whose
        // ruler-clock bounds include the time plus the device zone, which relies on slots being
        // sorted by start and not overlapping.
        if (null != itemVideoTimeSlots && itemVideoTimeSlots.size() > 0){
            boolean result = false;
            long zoneRulerTime = CloudDataCacheManager.getInstance().getDeviceZone() + rulerStartTime;
            int left = 0;
            int right = itemVideoTimeSlots.size() - 1;
            int middle = 0;
            boolean isExistTime = false;
            // A slot starting after the time narrows the search to the left half, and one ending
            // before it to the right half. Both bounds of a slot count as inside.
            while (left <= right){
                middle = (right+left)/2;
                PlaybackVideoData const_item = itemVideoTimeSlots.get(middle);
                if (const_item.getStartMillisClock() <= zoneRulerTime && zoneRulerTime <= const_item.getEndMillisClock()){
                    isExistTime = true;
                    result = true;
                    break;
                }else if (const_item.getStartMillisClock() > zoneRulerTime){
                    right = middle - 1;
                }else{
                    left = middle + 1;
                }
            }

            // On a miss, the time and the first and last slots are logged in UTC to show where the
            // time fell.
            if(!isExistTime){
                LogUtils.d(TAG,"haveVideoAtTime rulerStartTime:"+DateUtils.getDateTime(rulerStartTime));
                LogUtils.d(TAG,"haveVideoAtTime itemVideoData startTime:"+DateUtils.getDateTime(itemVideoTimeSlots.get(0).getStartMillisClock() - CloudDataCacheManager.getInstance().getDeviceZone())
                        +"; endTime:"+DateUtils.getDateTime(itemVideoTimeSlots.get(0).getEndMillisClock() - CloudDataCacheManager.getInstance().getDeviceZone()));
                LogUtils.d(TAG,"haveVideoAtTime itemVideoData startTime:"+DateUtils.getDateTime(itemVideoTimeSlots.get(itemVideoTimeSlots.size() - 1).getStartMillisClock() - CloudDataCacheManager.getInstance().getDeviceZone())
                        +"; endTime:"+DateUtils.getDateTime(itemVideoTimeSlots.get(itemVideoTimeSlots.size() - 1).getEndMillisClock() - CloudDataCacheManager.getInstance().getDeviceZone()));
            }


            return result;
        }else{
            LogUtils.e(TAG,"video time slots is null");
            return false;
        }
    }

    @Override
    public List<PlaybackVideoData> getRulerRenderData(){
        // Returns the stored slots filtered by the parent's current event filter type.
        return getFilteredRenderData(mParentPresenter.getFilterEventType());
    }

    @Override
    public long getCurrentRulerTime() {
        return mCurrentRulerTime;
    }

    @Override
    public void saveCurrentRulerTime(long currentRulerTime) {
        mCurrentRulerTime = currentRulerTime;
    }

    /**
     * Stores the unfiltered slots and, when a content view is set, pushes the filtered version to
     * it.
     */
    private void setRulerViewRenderData(List<PlaybackVideoData> videoData){
        rulerRenderData = videoData;
        if (null != mContentView){
            mContentView.setRulerVideoRender(getFilteredRenderData(mParentPresenter.getFilterEventType()));
        }
    }

    /**
     * Filter type 254 returns the stored list itself. Any other type builds a new list of the same
     * length, in which slots of video type 1 whose event type does not match are replaced by a
     * type 2 slot with the same clock bounds.
     */
    private List<PlaybackVideoData> getFilteredRenderData(int filterType){
        if (254 == filterType){
            return rulerRenderData;
        }else{
            List<PlaybackVideoData> targetEvents = new ArrayList<>();
            for (PlaybackVideoData originalVideoData:rulerRenderData){
                if (originalVideoData.getVideoType() != 1){
                    targetEvents.add(originalVideoData);
                }else if (RecentMsgListAdapter.isSameTypeEvent(filterType,originalVideoData.getEventType())){
                    targetEvents.add(originalVideoData);
                }else{
                    targetEvents.add(new PlaybackVideoData(originalVideoData.getStartClock(),originalVideoData.getEndClock(),2));
                }
            }
            return targetEvents;
        }
    }

    @Override
    public void onNoExistEventList() {
        // Picks the content view's state for an empty event list. It is 5 when the activity's
        // getIsOpenAI is false and FList is not family. Otherwise it is 7 under a filter type
        // other than 254, and 6 when the type is 254.
        if (!mParentView.getActivityView().getIsOpenAI() && !FList.getInstance().isFamily()) {
            mContentView.setLoadViewState(5);
        } else {
            if (254 != mParentPresenter.getFilterEventType()) {
                mContentView.setLoadViewState(7);
            } else {
                mContentView.setLoadViewState(6);
            }
        }
    }

    @Override
    public void onViewDestroy() {
        // Recording is stopped first, while the view still exists. Then every load, speed, timer,
        // recorder-start and refresh subscription is disposed.
        if (isRecording()){
            stopRecord(false);
        }
        if (null != loadVideoDataDisposable && !loadVideoDataDisposable.isDisposed()){
            loadVideoDataDisposable.dispose();
        }
        if (null != speedPlayDisposable && !speedPlayDisposable.isDisposed()){
            speedPlayDisposable.dispose();
        }
        if (recordDisposable != null && !recordDisposable.isDisposed()){
            recordDisposable.dispose();
        }
        if (recordingDisposable != null && !recordingDisposable.isDisposed()){
            recordingDisposable.dispose();
        }

        if (refreshDataDisposable != null && !refreshDataDisposable.isDisposed()){
            refreshDataDisposable.dispose();
        }
    }

    @Override
    public void onReloadEventDada() {
        // When ruler slots are present, only the events for the selected day are reloaded. Without
        // them, the full start sequence runs.
        if (null != rulerRenderData && rulerRenderData.size() > 0){
            Calendar dayStartTime = Utils.getDayStartTime(mParentPresenter.getDateAdapter().getSelectedDate());
            Calendar dayEndTime = Utils.getDayEndTime(mParentPresenter.getDateAdapter().getSelectedDate());
            mParentPresenter.loadEventData(dayStartTime, dayEndTime, false, eventDataListener);
        }else{
            onStartLoadData();
        }
    }

    /**
     * Ruler-side listener for loadVideoData. Built with true, it redraws the ruler with any new
     * slots; otherwise it redraws only when the new slots extend the current ones.
     */
    private class CloudLoadVideoDataListener implements CloudFragmentContract.LoadVideoDataListener{
        private boolean isNeedForceRender = false;

        public CloudLoadVideoDataListener(boolean isForceRender){
            isNeedForceRender = isForceRender;
        }
        @Override
        public void onLoadVideoRenderStart(boolean isHitCache) {
            // Ruler scrolling is locked only while a network fetch is pending. It is unlocked on
            // render success and on load failure.
            if (!isHitCache){
                mContentView.setRulerViewAllowScroll(false);
            }

        }

        @Override
        public void onLoadVideoRenderSuccessful(List<PlaybackVideoData> cloudSlices) {
            mContentView.setRulerViewAllowScroll(true);
            boolean isNeedFreshRuler = isNeedFreshRuler(cloudSlices);
            if (!isNeedFreshRuler){
                LogUtils.i(TAG,"don't refresh video data");
                return;
            }
            setRulerViewRenderData(cloudSlices);
        }

        @Override
        public void onLoadDataSuccessful(String path) {

        }

        @Override
        public void onLoadDataFailure(int errorCode, String errorReason) {
            mContentView.setRulerViewAllowScroll(true);
        }

        @Override
        public void onStartPullTsList(long startTime) {
            // Moves the ruler to the resolved UTC start, shifted onto the ruler clock.
            mContentView.updateRulerTime(startTime + CloudDataCacheManager.getInstance().getDeviceZone());
        }

        @Override
        public void onPreLoadDataFailure(int errorCode, String errorReason) {

        }

        /**
         * Neighbour-day slots are merged around the selected day's slots when they extend them. A
         * neighbour day equal to the selected day replaces the ruler data outright.
         */
        @Override
        public void onReceivePreloadVideoRender(Calendar selectedDay, List<PlaybackVideoData> cloudSlices) {
            LogUtils.i(TAG, "receive preload video data,preloadDay:"+Utils.dateFormatUTC(selectedDay.getTimeInMillis()));
            boolean isNeedFreshRuler = isNeedFreshRuler(cloudSlices);
            if (!isNeedFreshRuler){
                LogUtils.i(TAG,"onReceivePreloadVideoRender,don't need refresh");
                return;
            }
            Calendar preloadSelectDay = Utils.getDayStartTime(mParentPresenter.getDateAdapter().getSelectedDate());
            // Merging needs existing slots; when there are none, the neighbour slots replace the
            // ruler data.
            if (!Utils.isSameDay(selectedDay,preloadSelectDay) && rulerRenderData != null && rulerRenderData.size() > 0){
                List<PlaybackVideoData> newSelectedDayRender = new ArrayList<>();
                // A later day is appended after the current slots and an earlier day is placed
                // before them, so the merged list runs in day order for haveVideoAtTime.
                if (selectedDay.compareTo(preloadSelectDay) > 0){//update next day render data
                    LogUtils.i(TAG, "receive preload video data,next day");
                    clonePlaybackDataList(newSelectedDayRender,rulerRenderData);
                    clonePlaybackDataList(newSelectedDayRender,cloudSlices);
                }else{//update last day render data
                    LogUtils.i(TAG, "receive preload video data,last day");
                    clonePlaybackDataList(newSelectedDayRender,cloudSlices);
                    clonePlaybackDataList(newSelectedDayRender,rulerRenderData);
                }
                setRulerViewRenderData(newSelectedDayRender);
            }else{
                LogUtils.i(TAG, "receive preload video data,is same day");
                setRulerViewRenderData(cloudSlices);
            }
        }

        /**
         * True when forced, when no slots are stored, or when the new list starts earlier or its
         * last slot starts later than the stored list's. For example, stored slots from 01:00 to
         * 22:00 plus a previous day starting at 00:00 yesterday trigger a redraw.
         */
        private boolean isNeedFreshRuler(List<PlaybackVideoData> cloudSlices){
            boolean isNeedFreshRuler = false;
            if (isNeedForceRender){
                isNeedFreshRuler = true;
            }else{
                if (rulerRenderData == null || rulerRenderData.size() <= 0){
                    isNeedFreshRuler = true;
                }else{
                    if (cloudSlices != null && cloudSlices.size() > 0){
                        PlaybackVideoData const_first =  rulerRenderData.get(0);
                        PlaybackVideoData const_end =  rulerRenderData.get(rulerRenderData.size() - 1);
                        PlaybackVideoData new_const_first =  cloudSlices.get(0);
                        PlaybackVideoData new_const_end =  cloudSlices.get(cloudSlices.size() - 1);
                        if (const_first.getStartMillisClock() > new_const_first.getStartMillisClock() ||
                                const_end.getStartMillisClock() < new_const_end.getStartMillisClock()){
                            isNeedFreshRuler = true;
                        }
                    }
                }
            }
            return isNeedFreshRuler;
        }
    }

    @Override
    public void onRefreshData(boolean isNeedToast) {
        // When the parent refuses the refresh, this still shows the refresh-successful toast and
        // ends the refresh UI, without making any request.
        if (!mParentPresenter.isCanRefreshData()){
            LogUtils.i(TAG,"onRefreshData, Refresh interval is too short");
            mContentView.showShortToast(R.string.refresh_cloud_successful);
            mContentView.stopRefreshData();
            return;
        }
        if (refreshDataDisposable != null){
            LogUtils.i(TAG,"onRefreshData, is disposable:"+refreshDataDisposable.isDisposed());
        }
        Calendar startCalendar = Utils.getDayStartTime(mParentPresenter.getDateAdapter().getSelectedDate());
        Calendar endCalendar = Utils.getDayEndTime(mParentPresenter.getDateAdapter().getSelectedDate());

        // concat runs the uncached video render request first and the event request after it. The
        // subscriber tells the two results apart by the type of the first element, or by their
        // order when a list is empty.
        final boolean[] isRenderReceived = {false};
        refreshDataDisposable = Observable.concat(Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                // Slots are fetched bypassing the cache, then merged with the cached neighbour-day
                // slots, so the ruler keeps its previous-day and next-day parts.
                CloudDataCacheManager.getInstance().getVideoRenderData(startCalendar, endCalendar,true, new CloudDataCacheManager.VideoRenderListener() {
                    @Override
                    public void onSuccessful(List<PlaybackVideoData> playbackVideoDatas) {
                        if (null == playbackVideoDatas){
                            playbackVideoDatas = new ArrayList<>();
                            LogUtils.i(TAG,"onRefreshData:video data size is null");
                        }
                        List<PlaybackVideoData> fillRenderData = updateSelectedDayRender(mParentPresenter.getDateAdapter().getSelectedDate(),playbackVideoDatas);
                        emitter.onNext(fillRenderData);
                        emitter.onComplete();
                    }

                    @Override
                    public void onFailure(int errorCode, String errorReason) {
                        // A render failure is code 14 and ends the concat before the event request
                        // starts.
                        emitter.onError(new CloudLoadException(14, CloudLoadException.combineErrorCodeAndReason(errorCode,errorReason)));
                    }
                });
            }
        }),Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                // Events are fetched with the same cache-bypass flag; a failure is code 13.
                CloudDataCacheManager.getInstance().getEventListData(startCalendar, endCalendar, true, new CloudDataCacheManager.QueryEventListListener() {
                    @Override
                    public void onSuccessful(List<DeviceEventMsgEntity> eventMsgEntityList) {
                        if (null == eventMsgEntityList){
                            eventMsgEntityList = new ArrayList<>();
                            LogUtils.i(TAG,"onRefreshData:event data size is null");
                        }
                        emitter.onNext(eventMsgEntityList);
                        emitter.onComplete();
                    }

                    @Override
                    public void onFailure(int errorCode, String errorReason) {
                        emitter.onError(new CloudLoadException(13, CloudLoadException.combineErrorCodeAndReason(errorCode,errorReason)));
                    }
                });
            }
        }))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>(){
                    @Override
                    public void accept(Object basicResponseBean) throws Exception {
                        List<?> list = (List<?>) basicResponseBean;
                        if (list.isEmpty() ? isRenderReceived[0] : list.get(0) instanceof DeviceEventMsgEntity){
                            List<DeviceEventMsgEntity> events = (List<DeviceEventMsgEntity>) list;
                            mParentPresenter.getEventListAdapter().setListData(events);
                        }else{
                            isRenderReceived[0] = true;
                            List<PlaybackVideoData> videoDatas =  (List<PlaybackVideoData>) list;
                            setRulerViewRenderData(videoDatas);

                            // Checks the merged slots against the saved ruler time. If there is no
                            // video there, playback stops and player code 1 is shown; otherwise,
                            // when nothing is playing, player state code 0 is set.
                            boolean isExistVideo = haveVideoAtTime(mCurrentRulerTime, rulerRenderData);
                            LogUtils.i(TAG,"onRefreshData currentTimeExitVideo:"+isExistVideo);
                            if (!isExistVideo){
                                mParentView.stopVideo();
                                mParentView.setPlayerStateViewState(-1,1);
                            }else{
                                if (!mParentView.isPlayingVideo()){
                                    mParentView.setPlayerStateViewState(-1,0);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>(){

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error ends the refresh UI, with a toast only when one was requested.
                        LogUtils.i(TAG,"onRefreshData failure:"+throwable.getMessage());
                        if (null != mContentView){
                            mContentView.stopRefreshData();
                            if (isNeedToast){
                                mContentView.showShortToast(R.string.refresh_cloud_failure);
                            }
                        }
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs only after both requests have completed.
                        if (isNeedToast) {
                            mContentView.showShortToast(R.string.refresh_cloud_successful);
                        }
                        mContentView.stopRefreshData();
                    }
                });
    }

    private OnVideoPlayerTouchListener onVideoPlayerTouchListener = new OnVideoPlayerTouchListener() {
        @Override
        public String onPlayerMoving(long rulerTime) {
            // While dragging, shows as a date string the time that getVideoTime maps the player
            // offset to.
            return DateUtils.getDateTime(getVideoTime(rulerTime));
        }

        @Override
        public void onPlayerMoveFinished(long time) {

            // While recording, a drag is applied only after the user confirms with the right
            // choice. The left choice leaves recording and playback unchanged.
            if (isRecording() && mParentView != null && mParentView instanceof BaseFragment){
                ((BaseFragment) mParentView).showStopConversationDialog(new ConfirmOrCancelDialog.onClickListener() {
                    @Override
                    public void onLeftClick(View view) {

                    }

                    @Override
                    public void onRightClick(View view) {
                        executePlayerMove(time);
                    }
                });
            }else {
                executePlayerMove(time);
            }
        }
    };

    private void executePlayerMove(long time){
        // The drop offset becomes a UTC time, which is saved as the ruler time and shown on the
        // ruler with the device zone added.
        long rulerTime = getVideoTime(time);
        saveCurrentRulerTime(rulerTime);
        long timeZone = CloudDataCacheManager.getInstance().getDeviceZone();
        mContentView.updateRulerTime(rulerTime + timeZone);
        long dayEndTime = Utils.getDayEndTime(mParentPresenter.getDateAdapter().getSelectedDate().getTime()).getTime();
        long dayStartTime = Utils.getDayStartTime(mParentPresenter.getDateAdapter().getSelectedDate().getTime()).getTime();
        LogUtils.i(TAG,
                String.format("onPlayerMoveFinished ,dayEndTime = %d; dayStartTime=%d ; videoTime=%d; moveEndTime:%d",
                        dayEndTime,
                        dayStartTime,
                        rulerTime,
                        time));
        // A time before the selected day's start, or at or after its end, makes scrollRuler move
        // the selection one day back or forward.
        boolean isLastDay = rulerTime < dayStartTime;
        boolean isNextDay = rulerTime >= dayEndTime;
        scrollRuler(rulerTime, isLastDay, isNextDay);
    }

    @Override
    public OnVideoPlayerTouchListener getPlayerTouchListener() {
        return onVideoPlayerTouchListener;
    }

    @Override
    public void onPlayComplete(long duration) {
        LogUtils.i(TAG, "onPlayComplete, currentPlayTime:"+ getCurrentRulerTime() +"; videoDuration:"+duration);
        // When a speed stream ends, playback only pauses; there is no next segment to load.
        if (isDoubleSpeedMode()){
            LogUtils.i(TAG,"double play is finished");
            mParentView.pauseVideo();
            return;
        }
        // A running recording is stopped because the player source is about to change.
        if (isRecording()){
            stopRecord(false);
        }
        //自动播放下一个m3u8
        long tempVideoTime = getCurrentRulerTime();
        Calendar.getInstance().getTimeInMillis();
        Calendar requestDay = Calendar.getInstance();
        Calendar endTimeDay = Calendar.getInstance();
        requestDay.setTimeInMillis(tempVideoTime);
        endTimeDay.setTimeInMillis(tempVideoTime);
        Calendar dayStartTime = Utils.getDayStartTime(requestDay);
        Calendar dayEndTime = Utils.getDayEndTime(endTimeDay);

        // Loads the next playlist from the saved ruler time within its day. getPlayStartTime
        // passes this time through unchanged unless a default play event is pending.
        loadVideoData(tempVideoTime,dayStartTime,dayEndTime, getLoadVideoDataListener());

    }

    @Override
    public void checkIsNeedRefreshData() {
        long curTime = System.currentTimeMillis();
        //最近一次检查需要间隔两秒
        if (CHECK_IS_NEED_REFRESH_TIME_DURATION > curTime - mLastCheckIsNeedRefreshTime){
            return;
        }
        // The throttle timestamp is updated before any work, so even a call that finds no slots
        // counts as a check.
        mLastCheckIsNeedRefreshTime = System.currentTimeMillis();
        if (null !=rulerRenderData && !rulerRenderData.isEmpty()){
            // The comparison is in UTC: the last slot's ruler-clock end minus the device zone.
            PlaybackVideoData tailVideoData = rulerRenderData.get(rulerRenderData.size() - 1);
            if (null != tailVideoData){
                long deviceZone = CloudDataCacheManager.getInstance().getDeviceZone();
                long viedoTailEndTime = tailVideoData.getEndMillisClock()-deviceZone;
                //当前刻度时间超过最后一段录像的结束时间，则刷新数据，
                //刷新数据后，如果当前时间不在新时间轴范围内，则停止播放。
                if (mCurrentRulerTime>viedoTailEndTime){
                    LogUtils.i(TAG, "checkIsNeedRefreshData refresh data");
                    onRefreshData(false);
                }
            }
        }
        // Event selection follows the ruler on every call that passes the throttle, whether or not
        // a refresh started.
        autoUpdateEventSelect();
    }

    /**
     * Minimum gap, in milliseconds, between two checkIsNeedRefreshData runs.
     */
    private static final int CHECK_IS_NEED_REFRESH_TIME_DURATION = 2000;



    /**
     * 将缓存中前一天、后一天的数据与当前日期的数据合并
     */
    private List<PlaybackVideoData> updateSelectedDayRender(Calendar selectedDay, List<PlaybackVideoData> centerDayRender){
        // Builds the previous day, the selected day and the next day, in that order, from the
        // neighbours' cached combined slots and the given list. This keeps the result in day
        // order.
        Calendar lastDay = Calendar.getInstance();
        Calendar nextDay = Calendar.getInstance();
        lastDay.setTimeInMillis(selectedDay.getTimeInMillis());
        nextDay.setTimeInMillis(selectedDay.getTimeInMillis());
        lastDay.add(Calendar.DAY_OF_MONTH, -1);
        nextDay.add(Calendar.DAY_OF_MONTH, 1);
        CloudDataCache.VideoRenderData lastDayRender = CloudDataCacheManager.getInstance().getVideoRenderInCache(lastDay);
        CloudDataCache.VideoRenderData nextDayRender = CloudDataCacheManager.getInstance().getVideoRenderInCache(nextDay);
        List<PlaybackVideoData> playbackVideoDataList = new ArrayList<>();
        if (null != lastDayRender && null != lastDayRender.getCombineTimeSlots() && lastDayRender.getCombineTimeSlots().size() > 0){
            for (PlaybackVideoData playbackVideoData:lastDayRender.getCombineTimeSlots()){
                playbackVideoDataList.add(playbackVideoData);
            }
        }
        if (null != centerDayRender && centerDayRender.size() > 0){
            for (PlaybackVideoData playbackVideoData:centerDayRender){
                playbackVideoDataList.add(playbackVideoData);
            }
        }
        if (null != nextDayRender && null != nextDayRender.getCombineTimeSlots() && nextDayRender.getCombineTimeSlots().size() > 0){
            for (PlaybackVideoData playbackVideoData:nextDayRender.getCombineTimeSlots()){
                playbackVideoDataList.add(playbackVideoData);
            }
        }
        return playbackVideoDataList;
    }

    /**
     * 根据时间轴当前的时间自动更新事件列表的选中
     */
    private void autoUpdateEventSelect(){
            // Finds the event that covers mCurrentRulerTime. The early exits treat lower indices
            // as later events, so they match a list ordered newest first.
            int selectedIndex = mParentPresenter.getEventListAdapter().getSelectedIndex();
            List<DeviceEventMsgEntity> listData = mParentPresenter.getEventListAdapter().getFilterListData();
            if (listData != null && !listData.isEmpty()) {
                int updatedIndex = -1;
                try {
                    // With a valid selection, the search runs from the selection toward index 0,
                    // then forward from just after it.
                    if (selectedIndex >= 0 && selectedIndex < listData.size()) {
                        // 先从当前选中项向前查找包含当前时间的事件
                        for (int i = selectedIndex; i >= 0; i--) {
                            DeviceEventMsgEntity entity = listData.get(i);
                            if (entity != null) {
                                long startTime = Long.parseLong(entity.getStarttime());
                                long endTime = Long.parseLong(entity.getEndtime());
                                LogUtils.d(TAG, "autoUpdateEventSelect mCurrentRulerTime:" + mCurrentRulerTime +
                                        "; startTime:" + startTime + "; endTime:" + endTime);
                                if (startTime <= mCurrentRulerTime && endTime >= mCurrentRulerTime) {
                                    updatedIndex = i;
                                    break;
                                }

                                //事件开始时间已在当前时间之后时停止查找
                                if (startTime <= mCurrentRulerTime) {
                                    continue;
                                } else {
                                    break;
                                }
                            }
                        }

                        // The forward search stops at the first event that ended before the ruler
                        // time.
                        if (updatedIndex < 0) {
                            for (int i = selectedIndex + 1; i < listData.size(); i++) {
                                DeviceEventMsgEntity entity = listData.get(i);
                                if (entity != null) {
                                    long startTime = Long.parseLong(entity.getStarttime());
                                    long endTime = Long.parseLong(entity.getEndtime());
                                    if (startTime <= mCurrentRulerTime && endTime >= mCurrentRulerTime) {
                                        updatedIndex = i;
                                        break;
                                    }

                                    //事件已在当前时间之前结束时停止查找
                                    if (endTime < mCurrentRulerTime) {
                                        break;
                                    }
                                }
                            }
                        }
                    } else {//从头遍历一遍找到
                        // Without a valid selection, the whole list is scanned from the start with
                        // the same stop rule.
                        for (int i = 0; i < listData.size(); i++) {
                            DeviceEventMsgEntity entity = listData.get(i);
                            if (entity != null) {
                                long startTime = Long.parseLong(entity.getStarttime());
                                long endTime = Long.parseLong(entity.getEndtime());
                                if (startTime <= mCurrentRulerTime && endTime >= mCurrentRulerTime) {
                                    updatedIndex = i;
                                    break;
                                }

                                //事件已在当前时间之前结束时停止查找
                                if (endTime < mCurrentRulerTime) {
                                    break;
                                }
                            }
                        }
                    }

                    // The adapter is refreshed only when the index changed; -1 is passed when no
                    // event matches.
                    if (updatedIndex != selectedIndex) {
                        mParentPresenter.getEventListAdapter().setSelectedIndex(updatedIndex);
                        mParentPresenter.getEventListAdapter().notifyDataSetChanged();
                    }
                }catch (Exception e){
                    LogUtils.e(TAG,"autoUpdateEventSelect exception:"+e.getMessage());
                }
            }
    }
}
