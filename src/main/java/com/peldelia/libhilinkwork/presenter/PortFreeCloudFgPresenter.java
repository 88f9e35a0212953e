/*
 * Handles event selection in a portrait cloud-event fragment. When an entry from the parent
 * presenter's filtered event list is picked, it decides whether to resume the player, show the
 * event picture, or fetch and play a video clip. Video playback is an RxJava chain that pulls the
 * event's TS segment list from CloudDataCacheManager and writes it into a local m3u8 file on the
 * IO scheduler. It then hands that file path to the parent view on the main thread. The parent
 * view owns the player, while the parent's event-list adapter holds the selected index that the
 * content view's own selection follows.
 */
package com.peldelia.libhilinkwork.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.contract.CloudFragmentContract;
import com.peldelia.libhilinkwork.contract.CloudFreeFragmentBaseContract;
import com.peldelia.libhilinkwork.contract.CloudFreePortFragmentContract;
import com.peldelia.libhilinkwork.entity.DeviceEventMsgEntity;
import com.peldelia.libhilinkwork.entity.M3u8TsEntity;
import com.peldelia.libhilinkwork.exception.CloudLoadException;
import com.peldelia.libhilinkwork.utils.CloudDataCacheManager;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.cloudplayer.M3u8Utils;
import com.peldelia.liblog.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PortFreeCloudFgPresenter implements CloudFreePortFragmentContract.Presenter, LifecycleObserver {
    private static final String TAG = "PortVipCloudFgPresenter";

    private Context mContext;
    private CloudFreePortFragmentContract.View mContentView;

    CloudFragmentContract.View mParentView;
    CloudFragmentContract.Presenter mParentPresenter;
    CloudFreeFragmentBaseContract.Presenter mBaseFreePresenter;

    /**
     * Holds the chain started by onPlayEvent. It is disposed before a new selection plays and on
     * ON_DESTROY, so a result for an earlier event is not delivered.
     */
    private Disposable mPlayEventDisposable;

    public PortFreeCloudFgPresenter(Context context, CloudFreePortFragmentContract.View contentView, CloudFragmentContract.View parentView
            , CloudFragmentContract.Presenter parentPresenter, CloudFreeFragmentBaseContract.Presenter baseFreePresenter) {
        this.mContext = context;
        this.mContentView = contentView;
        if (mContentView instanceof Fragment) {
            ((Fragment) mContentView).getLifecycle().addObserver(this);
        }

        mParentView = parentView;
        mParentPresenter = parentPresenter;
        mBaseFreePresenter = baseFreePresenter;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private void onViewCreated() {
        LogUtils.i(TAG, "onContentViewCreated");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onViewResume() {
        LogUtils.i(TAG, "onContentViewResume");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onViewPaused() {
        LogUtils.i(TAG, "onContentViewPaused");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onViewStop() {
        LogUtils.i(TAG, "onContentViewStop");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onViewDestroy() {
        // Disposing keeps the subscriber's callbacks from reaching the views once the fragment is
        // destroyed.
        if (mPlayEventDisposable != null && !mPlayEventDisposable.isDisposed()) {
            mPlayEventDisposable.dispose();
        }
    }


    @Override
    public void onViewHideChanged(boolean hide) {

    }

    @Override
    public void startPlayAlarmEvent(int pos) {
        // Re-selecting the current entry never refetches. If the video is playing nothing happens;
        // otherwise the player resumes with its existing URL. For example, with selected index 3,
        // tapping 3 while paused only calls playVideo.
        if (pos == mParentPresenter.getEventListAdapter().getSelectedIndex()) {
            if (mParentView.isPlayingVideo()) {
                LogUtils.i(TAG, "click same event and event is playing");
                return;
            }

            LogUtils.i(TAG, "use last url play event");
            mParentView.playVideo();
            return;
        }

        // Pausing before the lookup means a selection that turns out invalid leaves the player
        // paused rather than still playing the previous event.
        mParentView.pauseVideo();

        DeviceEventMsgEntity eventMsgEntity = null;
        // An out-of-range pos throws here; the exception is logged, eventMsgEntity stays null, and
        // the null check below shows the invalid-event toast.
        try {
            eventMsgEntity = mParentPresenter.getEventListAdapter().getFilterListData().get(pos);
        } catch (Exception e) {
            LogUtils.i(TAG, "startPlayAlarmEvent exception:" + e.getMessage());
        }

        if (null == eventMsgEntity) {
            LogUtils.e(TAG, "null == eventMsgEntity");
            mContentView.showShortToast(R.string.invalid_event);
            return;
        }

        int currentEventType;
        // The event type must parse as a decimal integer. A non-numeric type stops here, before
        // the selection state changes.
        try {
            currentEventType = Integer.valueOf(eventMsgEntity.getEventType());
        } catch (Exception e) {
            e.printStackTrace();
            mContentView.showShortToast(R.string.invalid_event);
            LogUtils.e(TAG, "event type transform failure,event type:" + eventMsgEntity.getEventType());
            return;
        }

        // Selection is updated only after the event passed both checks, so a bad tap leaves the
        // previous highlight in place.
        if (mParentPresenter.getEventListAdapter() != null && pos >= 0) {
            mParentPresenter.getEventListAdapter().setSelectedIndex(pos);
            mParentPresenter.getEventListAdapter().notifyDataSetChanged();
        }

        if (pos >= 0) {
            mContentView.setEventSelection(pos);
        }
        // Cancel any load still running for the previously chosen event, so its file path cannot
        // reach the player after this selection.
        if (mPlayEventDisposable != null && !mPlayEventDisposable.isDisposed()) {
            mPlayEventDisposable.dispose();
        }

        LogUtils.i(TAG, "event type transform successful,event type:" + currentEventType);
        // Bit 0 of the parsed type is logged; for example, type 5 logs 1 and type 4 logs 0.
        LogUtils.i(TAG, "event video type:" + (currentEventType & 1));

        // An expired event stops the player and falls back to the event picture through player
        // event 8. The same fallback is used for non-video events and for failed loads.
        if (eventMsgEntity.isExpired()) {
            LogUtils.e(TAG, "cloud event video is expired");
            mContentView.showShortToast(R.string.cloud_video_expired);
            mParentView.stopVideo();
            mParentView.notifyPlayerEvent(8, createEventPictureData(eventMsgEntity));
            return;
        }

        // Video events play the clip; other events show the picture
        if (Utils.isVideoEvent(Long.valueOf(eventMsgEntity.getEventType()))) {
            onPlayEvent(eventMsgEntity);
            return;
        }

        mParentView.notifyPlayerEvent(8, createEventPictureData(eventMsgEntity));
    }

    /**
     * Builds the picture payload for notifyPlayerEvent. The show key and the download key both
     * carry the entity's image download URL, and the entity's video flag is passed along with
     * them.
     */
    private Bundle createEventPictureData(DeviceEventMsgEntity msgEntity) {
        Bundle bundle = new Bundle();
        bundle.putString("picture_show_url", msgEntity.getImgDownloadUrl());
        bundle.putString("picture_down_url", msgEntity.getImgDownloadUrl());
        bundle.putBoolean("is_video_event", msgEntity.isVideoEvent());
        return bundle;
    }

    /**
     * Sets the parent's player state view to (1, 0), then starts the load chain and stores it in
     * mPlayEventDisposable. Any earlier chain should already be disposed, as startPlayAlarmEvent
     * does, because the field is simply reassigned.
     */
    public void onPlayEvent(final DeviceEventMsgEntity eventMsgEntity) {
        mParentView.setPlayerStateViewState(1, 0);
        mPlayEventDisposable = Observable.create(new ObservableOnSubscribe<List<M3u8TsEntity>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<M3u8TsEntity>> emitter) throws Exception {
                // Bridges the callback API into the stream. Success emits the segment list, and
                // failure becomes a CloudLoadException with code 11 that carries the combined
                // error code and reason.
                CloudDataCacheManager.getInstance().pullEventTsList(eventMsgEntity.getAlarmId()
                        , eventMsgEntity.getId(), new CloudDataCacheManager.PullEventTsListListener() {
                            @Override
                            public void onSuccessful(List<M3u8TsEntity> list) {
                                emitter.onNext(list);
                            }

                            @Override
                            public void onFailure(int errCode, String errMsg) {
                                emitter.onError(new CloudLoadException(11
                                        , CloudLoadException.combineErrorCodeAndReason(errCode, errMsg)));
                            }
                        });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Function<List<M3u8TsEntity>, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(final List<M3u8TsEntity> m3u8TsEntities) throws Exception {
                        // The segments are written to an m3u8 file on the IO scheduler. An empty
                        // returned path is raised as a code 7 error instead of giving the player
                        // an empty URL.
                        return Observable.create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                                String filePath = M3u8Utils.writeM3u8File(m3u8TsEntities);
                                if (TextUtils.isEmpty(filePath)) {
                                    emitter.onError(new CloudLoadException(7, "create event m3u8 files failure"));
                                } else {
                                    emitter.onNext(filePath);
                                }
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String filePath) throws Exception {
                        // Runs on the main thread because it drives the player. The local m3u8
                        // path becomes the player URL and playback starts.
                        mParentView.setPlayerUrl(filePath);
                        mParentView.playVideo();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure in the chain ends here, whether the fetch (code 11) or the
                        // file write (code 7). The user sees a generic failure toast and the
                        // player falls back to the event picture.
                        mContentView.showShortToast(R.string.operation_failure);
                        mParentView.notifyPlayerEvent(8, createEventPictureData(eventMsgEntity));
                    }
                });
    }
}
