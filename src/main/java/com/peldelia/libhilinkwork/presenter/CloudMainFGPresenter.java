/*
 * Presents the cloud-event screen of a fragment. It reads the cached cloud service info to choose
 * which load state and sub-fragment the view shows, and it owns the date strip and event list
 * adapters. It passes deletes, downloads, screenshots, mute changes and date picks between the
 * fragment view, the presenter of its current sub-fragment and the hosting activity view. Slow
 * work runs through RxJava on the io scheduler, and results are observed on the Android main
 * thread. The presenter observes the fragment's lifecycle and listens to the activity view for
 * changes. loadData must run before the adapter getters return non-null values.
 */
package com.peldelia.libhilinkwork.presenter;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.adapter.RecentMsgListAdapter;
import com.peldelia.libhilinkwork.adapter.ScrollDateAdapter;
import com.peldelia.libhilinkwork.base.BaseActivity;
import com.peldelia.libhilinkwork.base.BaseFragment;
import com.peldelia.libhilinkwork.contract.CloudFragmentContract;
import com.peldelia.libhilinkwork.contract.KeepHouseHistoryContract;
import com.peldelia.libhilinkwork.entity.AlbumPictureBean;
import com.peldelia.libhilinkwork.entity.DeviceEventMsgEntity;
import com.peldelia.libhilinkwork.entity.DownloadCenterEntity;
import com.peldelia.libhilinkwork.entity.httpresult.QueryCloudEventMinorInfoResult;
import com.peldelia.libhilinkwork.exception.CloudLoadException;
import com.peldelia.libhilinkwork.global.Constants;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.global.SharedPreferencesManager;
import com.peldelia.libhilinkwork.listener.KeepHouseChangeListener;
import com.peldelia.libhilinkwork.utils.CloudDataCacheManager;
import com.peldelia.libhilinkwork.utils.DateUtils;
import com.peldelia.libhilinkwork.utils.FileUtils;
import com.peldelia.libhilinkwork.utils.NetStateUtils;
import com.peldelia.libhilinkwork.utils.RamCacheManager;
import com.peldelia.libhilinkwork.utils.T;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.utils.eventload.EventDownloadManager;
import com.peldelia.libhilinkwork.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CloudMainFGPresenter implements CloudFragmentContract.Presenter<CloudFragmentContract.View>
        , KeepHouseChangeListener
        , LifecycleObserver
        , ScrollDateAdapter.DateClickListener {

    private static final String TAG = "CloudMainFGPresenter";

    private Context mContext;
    private CloudFragmentContract.View mFgContentView;
    /**
     * Activity-side view; the presenter registers itself on it as a change listener in loadData
     * and unregisters on destroy.
     */
    private KeepHouseHistoryContract.View mActivityView;

    /**
     * Starts as portrait and only changes through setCurrentScreenOrientation; nothing in this
     * class reads it except the getter.
     */
    private int currentScreenOrientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * Copied from the service info only once it passed every check in the service-info callbacks,
     * so it stays at its previous value when a load ends in an error state.
     */
    private String currentServiceType;
    private QueryCloudEventMinorInfoResult.DataBean.ServiceBean cloudServiceInfo;

    private ScrollDateAdapter scrollDateAdapter;
    private RecentMsgListAdapter eventAdapter;

    private int playStateBeforeFragmentPause;
    public static final long MIN_REFRESH_DATA_TIME_INTERVAL = 3000L;    //两次刷新数据按钮间隔的最短时间
    private long lastRefreshDataTime;

    /**
     * Event the view should play by default, stored and returned as given, including null.
     */
    private DeviceEventMsgEntity deviceEventMsgEntity;

    /**
     * Holds the current event-list query so a newer query or fragment destruction can dispose it
     * before its result reaches the adapter.
     */
    private Disposable loadEventDataDisposable;

    private boolean volumeIsMute;   //当前声音状态
    /**
     * Zero at start, so the first screenshot is never throttled; set only once the storage
     * permission is granted in internalScreenShot.
     */
    private long lastScreenshotTime = 0;
    private final long MIN_SCREEN_SHOT_TIME_INTERVAL = 3000;
    private Disposable shotScreenDisposable;
    private Handler mTimerHandler;

    private Disposable queryAlarmEvenDisposable;

    /**
     * The fragment view is cast to Fragment to observe its lifecycle, so it must be a Fragment or
     * construction throws ClassCastException.
     */
    public CloudMainFGPresenter(Context context, CloudFragmentContract.View fgContentView, KeepHouseHistoryContract.View activityView) {
        this.mContext = context;
        this.mFgContentView = fgContentView;
        this.mActivityView = activityView;
        ((Fragment) fgContentView).getLifecycle().addObserver(this);
        // The mute flag is restored from preferences so it survives across screens; setVideoMute
        // writes it back.
        volumeIsMute = SharedPreferencesManager.getInstance().getVoiceMute(mContext);
        // Created with no Looper argument, so it binds to the Looper of the constructing thread,
        // which must have one.
        mTimerHandler = new Handler();
    }

    @Override
    public void loadData() {
        // Puts the view into load state 1 before the asynchronous service lookup, which later
        // replaces it with 8, 4, 2 or 0.
        mFgContentView.setLoadStateViewState(1);

        mActivityView.registerChangeLister(this);

        // Adapters are created once and reused on later calls; the date strip spans from getMinDay
        // up to its last item, which is selected first.
        if (scrollDateAdapter == null) {
            scrollDateAdapter = new ScrollDateAdapter(mContext, getMinDay());
            scrollDateAdapter.setEventListener(this);
            onSelectedDayChanged(scrollDateAdapter.getItemCount() - 1);
        }

        if (eventAdapter == null) {
            // The four padding values are given in dp and converted to pixels for the current
            // screen density.
            eventAdapter = new RecentMsgListAdapter(mContext, new ArrayList<>(), Utils.dip2px(mContext, 24),
                    Utils.dip2px(mContext, 8), Utils.dip2px(mContext, 24), Utils.dip2px(mContext, 8));
            // Filter and selection changes from the list are forwarded to the current sub-fragment
            // through filterResultListener.
            eventAdapter.setmFilterListener(filterResultListener);
        }

        // The checks run in order: no service gives state 8, a closed service gives 4, and an
        // empty service type gives 2. Only a service that passes all three gets state 0 and a
        // sub-fragment for its type.
        CloudDataCacheManager.getInstance().getCloudServiceInfo(new CloudDataCacheManager.CloudServiceInfoListener() {
            @Override
            public void onSuccessful(QueryCloudEventMinorInfoResult.DataBean.ServiceBean serviceBean) {
                CloudMainFGPresenter.this.cloudServiceInfo = serviceBean;
                if (serviceBean == null) {
                    LogUtils.i(TAG, "not open cloud service");
                    mFgContentView.removeCurrentSubFragment();
                    mFgContentView.setLoadStateViewState(8);
                    return;
                }
                if (!serviceBean.serviceIsOpen()) {
                    LogUtils.i(TAG, "service type is closed");
                    mFgContentView.removeCurrentSubFragment();
                    mFgContentView.setLoadStateViewState(4);
                    return;
                }

                if (TextUtils.isEmpty(cloudServiceInfo.getServiceType())) {
                    LogUtils.i(TAG, "service type is null");
                    mFgContentView.removeCurrentSubFragment();
                    mFgContentView.setLoadStateViewState(2);
                    return;
                }

                currentServiceType = cloudServiceInfo.getServiceType();
                LogUtils.i(TAG, "current service type:" + currentServiceType);
                mFgContentView.setLoadStateViewState(0);
                mFgContentView.showSubFragment(currentServiceType);
            }

            @Override
            public void onFailure(int errorCode, String errorReason) {
                mFgContentView.removeCurrentSubFragment();
                mFgContentView.setLoadStateViewState(2);
            }
        }, true);
    }

    @Override
    public void setCurrentScreenOrientation(int currentScreenOrientation) {
        this.currentScreenOrientation = currentScreenOrientation;
    }

    @Override
    public int getCurrentScreenOrientation() {
        return currentScreenOrientation;
    }

    @Override
    public String getServiceType() {
        return currentServiceType;
    }

    @Override
    public ScrollDateAdapter getDateAdapter() {
        return scrollDateAdapter;
    }

    @Override
    public RecentMsgListAdapter getEventListAdapter() {
        return eventAdapter;
    }

    @Override
    public boolean isOneDayFreeMode() {
        // A service type of "1" selects this mode, which limits date browsing to 7 days in
        // getCanViewDaysByMode instead of 30.
        return "1".equals(getServiceType());
    }

    /**
     * 单个删除（点击每项的"X"进行删除）
     */
    @Override
    public boolean onSingleDeleteEventClick(int eventItemPos) {
        // Deletion is refused for the family role and while the sub-fragment presenter reports it
        // cannot delete; false tells the caller nothing happened.
        if (FList.getInstance().isFamily()) {
            LogUtils.i(TAG, "deleteEvent failure:is Visitors");
            return false;
        }
        // 加载的时候(加载事件数据或单张图片)，不能顶一步操作
        if (!mFgContentView.getCurrentSubFragment().getPresenter().isCanDeleteEvent()) {
            LogUtils.i(TAG, "deleteEvent failure:loading data");
            return false;
        }
        // When the item being deleted is the one selected for playback, the video is stopped
        // rather than paused.
        if (eventItemPos == getEventListAdapter().getSelectedIndex()) {
            mFgContentView.stopVideo();
            LogUtils.i(TAG, "onSingleDeleteEventClick remove event which is playing");
        }
        // The position indexes the filtered list, not the full list, so the item is read from a
        // copy of the filtered data.
        ArrayList<DeviceEventMsgEntity> curSelDeviceEventMsgList = new ArrayList<>(getEventListAdapter().getFilterListData());
        DeviceEventMsgEntity deviceEventMsgEntity = curSelDeviceEventMsgList.get(eventItemPos);
        mFgContentView.showConfirmDeleteDialog(deviceEventMsgEntity);
        return true;
    }

    @Override
    public void onDeleteEventSuccessful(List<DeviceEventMsgEntity> needDeleteEventList) {
        LogUtils.i(TAG, "onDeleteEventSuccessful");
        if (null != eventAdapter) {
            getEventListAdapter().setSelectedIndex(-1);
            eventAdapter.deleteEventList(needDeleteEventList);
        }
        mFgContentView.getCurrentSubFragment().getPresenter().onDeleteEventSuccessful();
    }

    @Override
    public void reloadCloudServiceInfo() {
        LogUtils.i(TAG, "reloadCloudServiceInfo");
        CloudDataCacheManager.getInstance().getCloudServiceInfo(new CloudDataCacheManager.CloudServiceInfoListener() {
            @Override
            public void onSuccessful(QueryCloudEventMinorInfoResult.DataBean.ServiceBean serviceBean) {
                CloudMainFGPresenter.this.cloudServiceInfo = serviceBean;
                if (serviceBean == null) {
                    LogUtils.i(TAG, "not open cloud service");
                    mFgContentView.removeCurrentSubFragment();
                    mFgContentView.setLoadStateViewState(8);
                    return;
                }
                if (!serviceBean.serviceIsOpen()) {
                    LogUtils.i(TAG, "service type is closed");
                    mFgContentView.removeCurrentSubFragment();
                    mFgContentView.setLoadStateViewState(4);
                    return;
                }

                if (TextUtils.isEmpty(cloudServiceInfo.getServiceType())) {
                    LogUtils.i(TAG, "service type is null");
                    mFgContentView.removeCurrentSubFragment();
                    mFgContentView.setLoadStateViewState(2);
                    return;
                }

                currentServiceType = cloudServiceInfo.getServiceType();
                LogUtils.i(TAG, "current service type:" + currentServiceType);
                mFgContentView.setLoadStateViewState(0);
                mFgContentView.showSubFragment(currentServiceType);
            }

            @Override
            public void onFailure(int errorCode, String errorReason) {
                LogUtils.i(TAG, "reloadCloudServiceInfo onFailure,errorCode:" + errorCode + "; errorReason:" + errorReason);
                mFgContentView.removeCurrentSubFragment();
                mFgContentView.setLoadStateViewState(2);
            }
        }, false);
    }

    @Override
    public boolean isCanRefreshData() {
        //距离上次刷新超过3秒就可以刷新
        return new Date().getTime() - lastRefreshDataTime > MIN_REFRESH_DATA_TIME_INTERVAL;
    }

    @Override
    public void setLastRefreshTime(long lastRefreshDataTime) {
        this.lastRefreshDataTime = lastRefreshDataTime;
    }

    @Override
    public void setDefaultPlayEvent(DeviceEventMsgEntity deviceEventMsgEntity) {
        this.deviceEventMsgEntity = deviceEventMsgEntity;
    }

    @Override
    public DeviceEventMsgEntity getDefaultPlayEvent() {
        return deviceEventMsgEntity;
    }

    @Override
    public void downloadEvent(int downloadEventPosition) {
        // Only positions past the end are rejected; the caller must not pass a negative position.
        if (downloadEventPosition >= eventAdapter.getCount()) {
            LogUtils.e(TAG, "downloadEvent failure, position > event list, eventListPosition:" +
                    downloadEventPosition);
            return;
        }
        mFgContentView.showShortToast(R.string.download_event_hint);
        // The download record takes the click time as its start, copies the event's fields, starts
        // with state -1, and targets the cloud download folder before the download manager queues
        // it.
        DeviceEventMsgEntity deviceEventMsgEntity = (DeviceEventMsgEntity) eventAdapter.getItem(downloadEventPosition);
        DownloadCenterEntity downloadCenterEntity = new DownloadCenterEntity();
        downloadCenterEntity.setStartTime(System.currentTimeMillis());
        downloadCenterEntity.eventEntityToSelf(deviceEventMsgEntity);
        downloadCenterEntity.setDownloadState(-1);
        downloadCenterEntity.setOutFileDirectPath(FileUtils.getCloudDownloadCloudEventPath());
        EventDownloadManager.getInstance().addEventToDownloadList(downloadCenterEntity);
    }

    /**
     * 长按选择删除云事件
     */
    @Override
    public boolean selectDeleteEvent(final int position) {
        if (FList.getInstance().isFamily()) {
            LogUtils.i(TAG, "deleteEvent failure:is Visitors");
            return false;
        }
        // 加载的时候(加载事件数据或单张图片)，不能顶一步操作
        if (!mFgContentView.getCurrentSubFragment().getPresenter().isCanDeleteEvent()) {
            LogUtils.i(TAG, "deleteEvent failure:loading data");
            return false;
        }

        // Unlike single delete, a long press pauses playback and hands the dialog the whole
        // filtered list plus the pressed position.
        mFgContentView.pauseVideo();

        ArrayList<DeviceEventMsgEntity> curSelDeviceEventMsgList = new ArrayList<>(getEventListAdapter()
                .getFilterListData());
        mFgContentView.showDeleteEventDialog(curSelDeviceEventMsgList, position);
        return true;
    }

    @Override
    public void executeDeleteEvent(List<DeviceEventMsgEntity> needDeleteEventList) {
        // Each callback checks the view for null before using it. On success the list is updated
        // through onDeleteEventSuccessful before the toast, and the loading dialog is closed last
        // in both outcomes.
        CloudDataCacheManager.getInstance().deleteEventList(needDeleteEventList, new CloudDataCacheManager.DeleteEventListListener() {
            @Override
            public void onDeleteStart() {
                if (mFgContentView != null) {
                    mFgContentView.showDeleteLoadingDialog();
                }
            }

            @Override
            public void onSuccessful(List<DeviceEventMsgEntity> needDeleteEventList) {
                if (mFgContentView != null) {
                    onDeleteEventSuccessful(needDeleteEventList);
                    mFgContentView.showShortToast(R.string.delete_album_successful);
                    mFgContentView.closeDeleteLoadingDialog();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorReason) {
                LogUtils.e(TAG, "executeDeleteEvent onFailure, errorCode:" + errorCode +
                        "; errorReason:" + errorReason);
                if (mFgContentView != null) {
                    mFgContentView.showShortToast(R.string.delete_album_failure);
                    mFgContentView.closeDeleteLoadingDialog();
                }
            }
        });
    }

    @Override
    public int getPlayStateBeforeFragmentPause() {
        return playStateBeforeFragmentPause;
    }

    @Override
    public void setPlayStateBeforeFragmentPause(int playStateBeforeFragmentPause) {
        this.playStateBeforeFragmentPause = playStateBeforeFragmentPause;
    }

    @Override
    public void onSelectedDayChanged(int position) {
        scrollDateAdapter.setSelectedPosition(position);
    }

    @Override
    public void loadEventData(final Calendar startTime, final Calendar endTime, final boolean notUseCacheData
            , final CloudFragmentContract.LoadEventDataListener listener) {
        LogUtils.i(TAG, "loadEventData, startTime:" +
                DateUtils.getDateTime(startTime.getTimeInMillis()) +
                "; endTime:" + DateUtils.getDateTime(endTime.getTimeInMillis()));

        // A query still running is disposed first, so only the newest call can update the list and
        // its listener.
        if (loadEventDataDisposable != null && !loadEventDataDisposable.isDisposed()) {
            loadEventDataDisposable.dispose();
        }
        loadEventDataDisposable = Observable.create(new ObservableOnSubscribe<List<DeviceEventMsgEntity>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<DeviceEventMsgEntity>> emitter) throws Exception {
                // With no network the query fails at once with code 404, and the cache manager is
                // never asked.
                if (Constants.MobileNetType.NETWORK_UNAVAILABLE == NetStateUtils.getNetworkType(mContext)) {
                    if (emitter.isDisposed()) {
                        LogUtils.e(TAG, "loadEventData net stop:emitter is disposed");
                        return;
                    } else {
                        emitter.onError(new CloudLoadException(404
                                , "The current network is unavailable"));
                        return;
                    }
                }

                // The cache callback may arrive on any thread; every emit first checks whether the
                // subscription was disposed while waiting.
                CloudDataCacheManager.getInstance().getEventListData(startTime, endTime, notUseCacheData
                        , new CloudDataCacheManager.QueryEventListListener() {
                    @Override
                    public void onSuccessful(List<DeviceEventMsgEntity> eventList) {
                        LogUtils.i(TAG, "loadEventData data result:" +
                                (eventList == null ? "data is null" : eventList.size()));

                        if (emitter.isDisposed()) {
                            LogUtils.e(TAG, "loadEventData data stop:emitter is disposed");
                            return;
                        }

                        // A null or empty result is treated as an error with code 10, so the
                        // success path always sees at least one item, which the log line after it
                        // relies on.
                        if (eventList == null || eventList.size() <= 0) {
                            emitter.onError(new CloudLoadException(10
                                    , "don't exist event list at today"));
                            return;
                        }
                        emitter.onNext(eventList);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorReason) {
                        LogUtils.e(TAG, "loadEventData onFailure,errorCode:" + errorCode + "; errorReason:" + errorReason);
                        if (emitter.isDisposed()) {
                            LogUtils.e(TAG, "loadEventData onFailure stop:emitter is disposed");
                            return;
                        }

                        // Cache failures become code 8, with the source code and reason merged
                        // into the message.
                        emitter.onError(new CloudLoadException(8
                                , CloudLoadException.combineErrorCodeAndReason(errorCode, errorReason)));
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DeviceEventMsgEntity>>() {
                    @Override
                    public void accept(List<DeviceEventMsgEntity> deviceEventMsgList) throws Exception {
                        LogUtils.i(TAG, "load event successful,first item start time:" +
                                DateUtils.getDateTime(Long.valueOf(deviceEventMsgList.get(0).getStarttime())));
                        // The listener hears about the data before the adapter holds it, and
                        // onEventListShow comes only after setListData has run.
                        if (listener != null) {
                            listener.onLoadEventListSuccessful(deviceEventMsgList);
                        }
                        getEventListAdapter().setListData(deviceEventMsgList);
                        if (listener != null) {
                            listener.onEventListShow();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.i(TAG, "loadEventData error,msg:" + throwable.getMessage() +
                                "; cause:" + throwable.getCause());
                        // On any error the list is cleared; errors that are not CloudLoadException
                        // reach the listener wrapped as code 8.
                        getEventListAdapter().setListData(null);
                        if (listener != null) {
                            if (throwable instanceof CloudLoadException) {
                                listener.onLoadDataFailure((CloudLoadException) throwable);
                            } else {
                                listener.onLoadDataFailure(new CloudLoadException(8
                                        , "load event default error"));
                            }

                        }
                    }
                });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private void onContentViewCreated() {
        LogUtils.i(TAG, "onContentViewCreated");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onContentViewResume() {
        LogUtils.i(TAG, "onContentViewResume");
    }

    @Override
    public void onFragmentHide(boolean isHidden) {
        // Playback is paused only when the fragment becomes hidden; showing it again does not
        // resume anything here.
        if (isHidden) {
            mFgContentView.pauseVideo();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onContentViewPaused() {
        LogUtils.i(TAG, "onContentViewPaused");
        // The play state is saved before pausing, because pausing first would record the paused
        // state instead.
        setPlayStateBeforeFragmentPause(mFgContentView.getPlayState());
        mFgContentView.pauseVideo();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onContentViewStop() {
        LogUtils.i(TAG, "onContentViewStop");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onContentViewDestroy() {
        // Stops playback, stops listening to the activity view and disposes both tracked
        // subscriptions.
        mFgContentView.stopVideo();
        if (mActivityView != null) {
            mActivityView.unregisterChangeLister(this);
        }

        if (queryAlarmEvenDisposable != null && !queryAlarmEvenDisposable.isDisposed()) {
            queryAlarmEvenDisposable.dispose();
        }

        if (loadEventDataDisposable != null && !loadEventDataDisposable.isDisposed()) {
            loadEventDataDisposable.dispose();
        }
    }

    @Override
    public void onScrientOrientationChange() {

    }

    @Override
    public void onNetStateChange() {
        // Applies only under the XT flavor. When the user has not agreed to mobile data, the phone
        // is on a mobile network and a video is playing, playback is paused and then started
        // again.
        if (PluginFlavorsManager.getInstance().isXT()) {
            if (!RamCacheManager.isAgreeUseMobileNet(mContext) && Constants.MobileNetType.MOBILE_NETWORK == NetStateUtils.getNetworkType(mContext)
                    && mFgContentView.isPlayingVideo()) {
                mFgContentView.pauseVideo();
                mFgContentView.playVideo();
            }
        }
    }

    @Override
    public void onSystemVolumeChange(int currentVolume) {

    }

    @Override
    public void onComebackClick() {
        // If the fragment is recording, leaving waits for the user to confirm in the stop dialog.
        // The left button keeps the screen open and the right button finishes the activity.
        if (mFgContentView != null && mFgContentView instanceof BaseFragment && ((BaseFragment) mFgContentView).isRecording()) {
            ((BaseFragment) mFgContentView).showStopConversationDialog(new ConfirmOrCancelDialog.onClickListener() {
                @Override
                public void onLeftClick(View v) {
                    //nothing
                }

                @Override
                public void onRightClick(View v) {
                    if (null != mActivityView) {
                        mActivityView.getActivityInstance().finish();
                    }
                }
            });
        } else {
            if (null != mActivityView) {
                mActivityView.getActivityInstance().finish();
            }
        }
    }

    @Override
    public void onDateClick(final int position, final View view) {
        // The view is cast to BaseFragment here without a type check, so this path requires that
        // it be one. A recording asks for confirmation before the date change goes ahead.
        if (mFgContentView != null && ((BaseFragment) mFgContentView).isRecording()) {
            ((BaseFragment) mFgContentView).showStopConversationDialog(new ConfirmOrCancelDialog.onClickListener() {
                @Override
                public void onLeftClick(View v) {
                    //nothing
                }

                @Override
                public void onRightClick(View v) {
                    executeClickDate(position, v);
                }
            });
        } else {
            executeClickDate(position, view);
        }
    }

    protected void executeClickDate(final int position, final View view) {
        // Tapping the day already selected does nothing, so playback is not interrupted.
        if (scrollDateAdapter.getSelectedPosition() == position) {
            return;
        }

        // Counts the items from the tapped one to the end, inclusive. With 31 items and 30 allowed
        // days, position 1 gives 30 and passes, while position 0 gives 31 and is refused. In the
        // one-day free mode with 7 days, position 24 passes and 23 is refused.
        if(scrollDateAdapter.getItemCount() - position > getCanViewDaysByMode()){
            if(isOneDayFreeMode()){
                mFgContentView.showTipMaxLookVideoDaysHint();
            }else{
                T.showShort(mContext,getViewDaysHint());
            }
            return;
        }

        LogUtils.i(TAG, "onDateClick");
        // Selects the day and pauses playback, then sets the player state view to (1, 0) before
        // the current sub-fragment presenter, if any, handles the day.
        onSelectedDayChanged(position);
        mFgContentView.pauseVideo();
        mFgContentView.setPlayerStateViewState(1, 0);
        if (mFgContentView.getCurrentSubFragment() != null && mFgContentView.getCurrentSubFragment().getPresenter() != null) {
            mFgContentView.getCurrentSubFragment().getPresenter().onDateClick(position, view);
        }
    }

    private String getViewDaysHint() {
        // The day limit is passed as a string into the format resource, for example "30" outside
        // the one-day free mode.
        return String.format(mContext.getString(R.string.could_view_event_days_hint),getCanViewDaysByMode() + "");
    }

    private int getCanViewDaysByMode() {
        if (isOneDayFreeMode()) {
            return 7;
        } else {
            return 30;
        }
    }

    /**
     * Goes back one calendar month and sets hour, minute and second to zero. A call at 10:30 on 15
     * March gives 15 February at 00:00:00.
     */
    private Calendar getMinDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar;
    }

    @Override
    public boolean videoIsMute() {
        return volumeIsMute;
    }

    @Override
    public void setVideoMute(boolean isMute) {
        LogUtils.i(TAG, "setVideoMute, isMute:" + isMute);
        volumeIsMute = isMute;
        // The new state is saved before the volume is applied, and both channels are set to 0 for
        // mute or to 1 to restore.
        SharedPreferencesManager.getInstance().setVoiceMuteState(mContext, volumeIsMute);
        if (isMute) {
            mFgContentView.setVolume(0, 0);
        } else {
            mFgContentView.setVolume(1, 1);
        }
    }

    @Override
    public void onScreenShotClick() {
        final Date date = new Date();
        // The click time is checked against the last screenshot that actually started; a click
        // less than 3000 ms later only shows a toast.
        if (date.getTime() - lastScreenshotTime < MIN_SCREEN_SHOT_TIME_INTERVAL) {
            T.showShort(mContext, R.string.shot_screen_too_often);
            return;
        }
        // The screenshot starts only if the user agrees in the storage-permission check; that path
        // passes the original click time along.
        mFgContentView.checkPermissionSavingFile(new BaseActivity.SavingFileListener() {
            @Override
            public void onAgree() {
                internalScreenShot(date);
            }
        }, R.string.phone_insufficient_memory_prompt);
    }

    private void internalScreenShot(final Date date) {
        // Recorded before the capture runs, so clicks during a slow or failed capture are still
        // throttled.
        lastScreenshotTime = date.getTime();

        shotScreenDisposable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                if (emitter.isDisposed()) {
                    LogUtils.e(TAG, "internalScreenShot data stop:emitter is disposed");
                    return;
                } else {
                    // The file is named by the current time in milliseconds inside the screenshots
                    // folder. The capture itself runs on the io thread.
                    String path = FileUtils.getScreenShotsPath() + File.separator + System.currentTimeMillis() + ".jpg";
                    boolean success = mFgContentView.videoScreenShot(path);
                    if (success) {
                        emitter.onNext(path);
                    } else {
                        // A failed capture emits an empty path. The subscriber tests for it with
                        // TextUtils.isEmpty and shows a failure toast instead of the share window.
                        emitter.onNext("");
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String path) throws Exception {
                        if (TextUtils.isEmpty(path)) {
                            mFgContentView.showShortToast(R.string.device_setting_failure);
                        } else {
                            mFgContentView.showSharePopWindow(path, AlbumPictureBean.RecordFileType.RECORD_PICTURES);

                        }
                    }
                });
    }

    /**
     * Set up as a field initializer, so it exists before the constructor body runs and before
     * loadData hands it to the event adapter. Both callbacks forward to whichever sub-fragment is
     * current, which must not be null.
     */
    private RecentMsgListAdapter.FilterResultListener filterResultListener = new RecentMsgListAdapter.FilterResultListener() {
        @Override
        public void onFilterResult(int currentTypeEventCount, boolean isSelectedAllTypez) {
            LogUtils.d(TAG, "onFilterResult, currentTypeEventCount:" + currentTypeEventCount +
                    "; isSelectedAllTypez:" + isSelectedAllTypez);
            mFgContentView.getCurrentSubFragment().onFilterResult(currentTypeEventCount, isSelectedAllTypez);
        }

        @Override
        public void onSelectedIndexChanged(int position) {
            LogUtils.d(TAG, "onSelectedIndexChanged:" + position);
            mFgContentView.getCurrentSubFragment().onSelectedIndexChanged(position);
        }
    };

    @Override
    public int getFilterEventType() {
        // Returns 254 when loadData has not yet created the adapter; otherwise it returns the
        // adapter's current filter.
        if (null == eventAdapter) {
            return 254;
        }
        return eventAdapter.getCurrentFilterCondition();
    }

    @Override
    public void filterEvent(int statusEventKind) {
        // Before the adapter exists the filter request is ignored, not stored for later.
        if (null != eventAdapter) {
            eventAdapter.filterEvent(statusEventKind);
        }
    }
}
