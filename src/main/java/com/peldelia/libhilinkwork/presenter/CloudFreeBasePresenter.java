/*
 * Drives the cloud event-list fragment by asking the parent presenter to load one day's events and
 * updating the parent and content views from a single shared load listener. The day comes from the
 * parent's date adapter. Start, reload, date clicks and alarm notifications each pass that same
 * listener to the parent's loadEventData. An alarm notification stores a default event and raises
 * a flag, so that when the list is shown the matching row index is handed to the content view
 * once. Pull-to-refresh queries the cache manager on an RxJava IO thread and replaces the list on
 * the main thread. Downloads capture a snapshot and then queue the selected event with the shared
 * download manager.
 */
package com.peldelia.libhilinkwork.presenter;

import android.content.Context;
import android.view.View;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.base.BaseActivity;
import com.peldelia.libhilinkwork.contract.CloudFragmentContract;
import com.peldelia.libhilinkwork.contract.CloudFreeFragmentBaseContract;
import com.peldelia.libhilinkwork.entity.DeviceEventMsgEntity;
import com.peldelia.libhilinkwork.entity.DownloadCenterEntity;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.entity.PlaybackVideoData;
import com.peldelia.libhilinkwork.exception.CloudLoadException;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.utils.CloudDataCacheManager;
import com.peldelia.libhilinkwork.utils.FileUtils;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.utils.eventload.DownloadStater;
import com.peldelia.libhilinkwork.utils.eventload.EventDownloadManager;
import com.peldelia.liblog.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Calendar;
import java.util.List;

/**
 * Description : 免费与付费的业务逻辑处理类
 */
public class CloudFreeBasePresenter implements CloudFreeFragmentBaseContract.Presenter<CloudFreeFragmentBaseContract.View> {
    private final static String TAG = "CloudVipBasePresenter";

    private static final String DOWNLOAD_EVENT_SAVE_FORMAT = ".mp4";
    /**
     * Owns the date adapter, event-list adapter, default play event and the actual loading; this
     * class only chooses ranges and reacts to results.
     */
    private CloudFragmentContract.Presenter mParentPresenter;
    private CloudFragmentContract.View mParentView;
    /**
     * Set through setContentView rather than the constructor; every load callback dereferences it,
     * so it must be set before any load starts.
     */
    private CloudFreeFragmentBaseContract.View mContentView;
    /**
     * Holds the running pull-to-refresh subscription so onDateClick and onViewDestroy can cancel
     * it.
     */
    private Disposable mRefreshDataDisposable;
    private Context mContext;

    /**
     * 是否需要加载刚刚进入后需要播放的事件.
     */
    private Boolean isNeedPlayDefaultEvent = false;

    /**
     * 加载事件列表成功(免费与付费的公共回调)
     */
    private CloudFragmentContract.LoadEventDataListener eventDataListener = new CloudFragmentContract.LoadEventDataListener() {
        @Override
        public void onLoadEventListSuccessful(List<DeviceEventMsgEntity> data) {
            mContentView.setEventLoadState(3);
            mParentView.setPlayerStateViewState(0, 0);
        }

        @Override
        public void onLoadDataFailure(CloudLoadException e) {
            LogUtils.e(TAG, "onLoadDataFailure,errorCode:" + e.getErrorCode() + "; errorReason:" + e.getErrorReason());
            mParentView.setPlayerStateViewState(0, 0);
            // Error code 10 is routed to onNoExistEventList, which picks a load state from the AI,
            // family and filter settings; any other code gets load state 2.
            if (10 == e.getErrorCode()) {
                //没有事件列表
                onNoExistEventList();
            } else {
                mContentView.setEventLoadState(2);
            }
        }

        @Override
        public void onEventListShow() {
            LogUtils.i(TAG, "isNeedPlayDefaultEvent:" + isNeedPlayDefaultEvent + "; null == defaultEvent:" + (null == mParentPresenter.getDefaultPlayEvent()));
            // The flag is cleared before the lookup, so later list refreshes do not jump to the
            // default event again.
            if (isNeedPlayDefaultEvent) {
                setNeePlayDefaultEvent(false);
                // Position stays 0 when no default event is stored, becomes -1 when the stored
                // event's alarm id is absent from the list, and otherwise is its index; for
                // example, a match at the fourth row gives 3.
                int defaultPos = 0;
                if (null != mParentPresenter.getDefaultPlayEvent()) {
                    DeviceEventMsgEntity defaultEvent = mParentPresenter.getDefaultPlayEvent();
                    List<DeviceEventMsgEntity> eventList = mParentPresenter.getEventListAdapter().getAllListData();
                    defaultPos = -1;
                    for (int i = 0; i < eventList.size(); i++) {
                        if (defaultEvent.getAlarmId().equals(eventList.get(i).getAlarmId())) {
                            defaultPos = i;
                            break;
                        }
                    }
                }
                // The default event is cleared after use, so it applies to a single list display.
                mParentPresenter.setDefaultPlayEvent(null);
                mContentView.onDefaultPlayEvent(defaultPos);
            }
        }
    };

    public CloudFreeBasePresenter(Context context, CloudFragmentContract.Presenter parentPresenter, CloudFragmentContract.View parentView) {
        mParentPresenter = parentPresenter;
        mParentView = parentView;
        this.mContext = context;
    }

    @Override
    public void onStartLoadData() {
        mParentView.setPlayerStateViewState(1, 0);
        Calendar startTime = Utils.getDayStartTime(mParentPresenter.getDateAdapter().getSelectedDate());
        Calendar endTime = Utils.getDayEndTime(mParentPresenter.getDateAdapter().getSelectedDate());
        mContentView.setEventLoadState(1);
        mParentPresenter.loadEventData(startTime, endTime, false, eventDataListener);
    }


    /**
     * Maps a load error to views: code 4 sets load state 6 and player state (-1, 1); code 5 sets
     * load state 2 and player state (-1, 5); any other code is passed as the player state's second
     * argument.
     */
    private void onLoadCloudDataError(CloudLoadException e) {
        switch (e.getErrorCode()) {
            case 4:

                mParentView.setLoadStateViewState(6);
                mParentView.setPlayerStateViewState(-1, 1);
                break;
            case 5:
                //不存在数据
                mParentView.setLoadStateViewState(2);
                mParentView.setPlayerStateViewState(-1, 5);
                break;
            default:

                mParentView.setPlayerStateViewState(-1, e.getErrorCode());
                break;
        }
    }

    @Override
    public void filterEvent(int type) {
        if (null != mParentPresenter) {
            mParentPresenter.filterEvent(type);
        }

        if (null == mParentPresenter.getEventListAdapter()) {
            LogUtils.e(TAG, "null == event adapter");
        }
    }

    @Override
    public void onDateClick(int position, View view) {
        // A refresh still running would call setListData when it finishes and replace the list for
        // the newly clicked day, so it is cancelled first.
        if (null != mRefreshDataDisposable && !mRefreshDataDisposable.isDisposed()) {
            //如果是刷新的才能中断。
            mRefreshDataDisposable.dispose();
        }

        // Scrolls to the adapter's selected position, while the load range below is built from the
        // clicked position argument.
        mContentView.scrollDateToCenter(mParentPresenter.getDateAdapter().getSelectedPosition());
        Calendar startTime = Utils.getDayStartTime(mParentPresenter.getDateAdapter().getDateByPosition(position));
        Calendar endTime = Utils.getDayEndTime(mParentPresenter.getDateAdapter().getDateByPosition(position));
        mParentPresenter.loadEventData(startTime, endTime, false, eventDataListener);
    }

    @Override
    public boolean isCanDeleteEvent() {
        // Deletion is allowed only when the filtered list, not the full list, has at least one
        // entry.
        return mParentPresenter.getEventListAdapter().getFilterListData().size() > 0;
    }


    @Override
    public void onClickNotifyAlarmEvent(DeviceEventMsgEntity revEvent) {
        mParentView.pauseVideo();
        /**进入后需要播放告警事件**/
        long alarmTime = Long.valueOf(revEvent.getStarttime());


        // Separate Calendar instances go to the start-of-day and end-of-day helpers, so neither
        // call receives the object the other was given.
        Calendar selectCal = Calendar.getInstance();
        Calendar selectCalEnd = Calendar.getInstance();
        selectCal.setTimeInMillis(alarmTime);
        selectCalEnd.setTimeInMillis(alarmTime);


        Calendar startTime = Utils.getDayStartTime(selectCal);
        Calendar endTime = Utils.getDayEndTime(selectCalEnd);

        // The default event and flag must be set before loading, because onEventListShow reads
        // them when the loaded list appears.
        mParentPresenter.setDefaultPlayEvent(revEvent);
        setNeePlayDefaultEvent(true);
        mParentPresenter.loadEventData(startTime, endTime, true, eventDataListener);

    }

    /**
     * Appends a clone of each source item to target without clearing target first.
     */
    private void clonePlaybackDataList(List<PlaybackVideoData> target, List<PlaybackVideoData> resource) {
        for (PlaybackVideoData videoData : resource) {
            target.add(videoData.clone());
        }
    }

    @Override
    public void onNoExistEventList() {

        boolean isOpenAi = mParentView.getActivityView().getIsOpenAI();
        boolean isFamily = FList.getInstance().isFamily();
        // With AI or family enabled, a filter type other than 254 gives load state 7 and type 254
        // gives state 6; otherwise state 5 is used.
        if (isOpenAi || isFamily) {
            if (254 != mParentPresenter.getFilterEventType()) {
                mContentView.setEventLoadState(7);
            } else {
                mContentView.setEventLoadState(6);
            }
        } else {
            mContentView.setEventLoadState(5);
        }
    }

    @Override
    public void onDeleteEventSuccessful() {

    }

    @Override
    public void onViewDestroy() {
        LogUtils.i(TAG, "onViewDestroy");
        // Reference is nulled after disposal so a second call skips the dispose.
        if (null != mRefreshDataDisposable && !mRefreshDataDisposable.isDisposed()) {
            mRefreshDataDisposable.dispose();
            mRefreshDataDisposable = null;
        }
    }

    @Override
    public void onReloadEventDada() {
        Calendar startTime = Utils.getDayStartTime(mParentPresenter.getDateAdapter().getSelectedDate());
        Calendar endTime = Utils.getDayEndTime(mParentPresenter.getDateAdapter().getSelectedDate());
        mParentPresenter.loadEventData(startTime, endTime, false, eventDataListener);
    }

    @Override
    public void setContentView(CloudFreeFragmentBaseContract.View contentView) {
        mContentView = contentView;
    }

    @Override
    public void downloadEvent() {

        DeviceEventMsgEntity selectedEntity = mParentPresenter.getEventListAdapter().getSelectedEntity();
        if (null == selectedEntity) {
            mContentView.onDownloadEventFailure();
            LogUtils.e(TAG, "downloadEvent failure: null == msgEntity");
            return;
        }

        mParentView.checkPermissionSavingFile(new BaseActivity.SavingFileListener() {
            @Override
            public void onAgree() {
                // Thumbnail path ends up as the capture file when the screenshot succeeds and the
                // file exists, null when it does not, and an empty string when an exception is
                // thrown.
                String thumbnailPath = "";
                try {
                    HiLinkDeviceInfo hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
                    // The snapshot file is named after the device uid, so each download of the
                    // same device writes to the same path.
                    String captureFileName = FileUtils.getDownloadEventSnapShotPath() + hiLinkDeviceInfo.getUid() + ".jpg";
                    boolean isCaptureSuccessful = mParentView.videoScreenShot(captureFileName);
                    File snapShotFile = new File(captureFileName);
                    if (isCaptureSuccessful && snapShotFile.exists()) {
                        thumbnailPath = captureFileName;
                    } else {
                        thumbnailPath = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e(TAG, "download capture failure");
                    thumbnailPath = "";
                }
                mContentView.showDownloadEventDialog(thumbnailPath);
                // Queueing happens after the dialog is shown, so download state callbacks reach a
                // view that is already showing progress.
                pullTsFile(selectedEntity);

            }
        }, R.string.phone_insufficient_memory_download_prompt);


    }


    @Override
    public void onRefreshData() {
        // Reads the selected date inside subscribe, so the range is taken on the IO thread when
        // the subscription starts.
        mRefreshDataDisposable = Observable.create(new ObservableOnSubscribe<List<DeviceEventMsgEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DeviceEventMsgEntity>> emitter) throws Exception {
                Calendar startTime = null;
                Calendar endTime = null;
                startTime = Utils.getDayStartTime(mParentPresenter.getDateAdapter().getSelectedDate());
                endTime = Utils.getDayEndTime(mParentPresenter.getDateAdapter().getSelectedDate());

                CloudDataCacheManager.getInstance().getEventListData(startTime, endTime, true, new CloudDataCacheManager.QueryEventListListener() {
                    @Override
                    public void onSuccessful(List<DeviceEventMsgEntity> data) {
                        // A null or empty result is turned into error code 0, which the error
                        // consumer reports with the success message while leaving the list
                        // unchanged.
                        if (null != data && data.size() > 0) {
                            emitter.onNext(data);
                        } else {
                            emitter.onError(new CloudLoadException(0, "refresh successful:data size == 0"));
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorReason) {
                        // Cache failures become code 13, with the original code and reason
                        // combined into the message.
                        emitter.onError(new CloudLoadException(13, CloudLoadException.combineErrorCodeAndReason(errorCode, errorReason)));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<DeviceEventMsgEntity>>() {
            @Override
            public void accept(List<DeviceEventMsgEntity> deviceEventMsgEntities) throws Exception {
                mContentView.showShortToast(R.string.refresh_cloud_successful);
                mContentView.stopRefreshData();
                // Replaces the adapter's list on the main thread only when the refresh returned at
                // least one event.
                mParentPresenter.getEventListAdapter().setListData(deviceEventMsgEntities);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                int messageTextId = R.string.refresh_cloud_failure;
                if (throwable instanceof CloudLoadException && ((CloudLoadException) throwable).getErrorCode() == 0) {
                    messageTextId = R.string.refresh_cloud_successful;
                }
                mContentView.showShortToast(messageTextId);
                // Refresh indicator is stopped on both success and failure paths.
                mContentView.stopRefreshData();
            }
        });
    }

    @Override
    public void setNeePlayDefaultEvent(boolean isNeed) {
        isNeedPlayDefaultEvent = isNeed;
    }


    private void pullTsFile(DeviceEventMsgEntity msgEntity) {
        DownloadCenterEntity downloadEntity = new DownloadCenterEntity();
        // The download start time is the moment of queueing, not the event time.
        downloadEntity.setStartTime(System.currentTimeMillis());
        downloadEntity.eventEntityToSelf(msgEntity);
        // New entries start in state -1 and are written under the cloud event download directory,
        // the same directory DownloadCenterPresenter scans.
        downloadEntity.setDownloadState(-1);
        downloadEntity.setOutFileDirectPath(FileUtils.getCloudDownloadCloudEventPath());
        EventDownloadManager.getInstance().addEventToDownloadList(downloadEntity, (DownloadStater stater) -> {
            // States 2, 5 and 8 are reported as failure; state 9 reports success with the output
            // file path; every other state is ignored here.
            switch (stater.getDownloadState()) {
                case 2:
                case 5:
                case 8:
                    LogUtils.e(TAG, "download cloud event failure state:" + stater.getDownloadState());
                    mContentView.onDownloadEventFailure();
                    break;
                case 9:
                    LogUtils.d(TAG, "onMergeTsSuccessful");
                    mContentView.onDownloadEventSuccessful(downloadEntity.getOutFileAbsolutePath());
                    break;
            }
        });


    }
}
