/*
 * Drives the landscape controls for playing back locally recorded video: a time ruler, a
 * horizontal date strip, play, pause and record buttons, mute, screenshot and a speed label. User
 * actions go to the parent presenter, which holds the shared playback state (recording, mute, drag
 * flag, playback time, date adapter), and that side calls back through the view methods to update
 * widgets. setParentPresenter must run before initView, because freshLayoutParams uses the
 * presenter at once with no null check. Each time the fragment is shown again, freshLayoutParams
 * resyncs every control from that presenter. Seeking, pausing or opening the album during a
 * recording proceeds only after the right button of the parent view's confirm dialog.
 */
package com.peldelia.libhilinkwork.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.R2;
import com.peldelia.libhilinkwork.activity.AlbumActivity;
import com.peldelia.libhilinkwork.adapter.ScrollDateAdapter;
import com.peldelia.libhilinkwork.base.BaseFragment;
import com.peldelia.libhilinkwork.contract.LocalPlaybackFgContract;
import com.peldelia.libhilinkwork.contract.LocalPlaybackLandContract;
import com.peldelia.libhilinkwork.entity.AlbumPictureBean;
import com.peldelia.libhilinkwork.entity.PlaybackVideoData;
import com.peldelia.libhilinkwork.global.Constants;
import com.peldelia.libhilinkwork.presenter.LandLocalPlaybackPresenter;
import com.peldelia.libhilinkwork.utils.T;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.HorizontalScrollDateView;
import com.peldelia.libhilinkwork.widget.LandCalendarDialog;
import com.peldelia.libhilinkwork.widget.SharePictureView;
import com.peldelia.libhilinkwork.widget.TimeRuleView;
import com.peldelia.libhilinkwork.widget.calendar.CalendarMonthChangeListener;
import com.peldelia.libhilinkwork.widget.calendar.OnDaySelectedResult;
import com.peldelia.libhilinkwork.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.liblog.LogUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Implements the calendar callbacks so the lazily created land calendar dialog can report month
 * changes and confirmed days here, which are relayed unchanged to the parent presenter.
 */
public class LocalLandPlaybackFragment extends BaseFragment implements LocalPlaybackLandContract.ContentView,
        View.OnClickListener, CalendarMonthChangeListener, OnDaySelectedResult {
    @BindView(R2.id.iv_land_pause)
    ImageView ivPause;//时间轴上面的暂停
    @BindView(R2.id.iv_come_back_port)
    ImageView ivComeBack;//返回
    @BindView(R2.id.iv_start_record_video)
    ImageView ivStartRecordVideo;//开始录制视频

    @BindView(R2.id.tv_current_operate_date)
    TextView tvCurrentPlayTime;//当前播放的时间
    @BindView(R2.id.iv_recording_video)
    ImageView ivStopRecordVideo;//结束录制视频

    @BindView(R2.id.view_time_ruler)
    TimeRuleView mTimeRuleView;
    /**
     * Shared with the parent view; nearly every handler below dereferences it, and only a few
     * places check it for null.
     */
    LocalPlaybackFgContract.ContentPresenter mParentViewPresenter;//父view的presenter
    /**
     * Assigned in initData; the shown code uses it only for the return-to-half-screen click.
     */
    LocalPlaybackLandContract.ContentPresenter mContentPresenter;
    Context mContext;
    @BindView(R2.id.shareview)
    SharePictureView mSharePictureView;

    @BindView(R2.id.scrollview)
    HorizontalScrollDateView horizontalScrollDateView;//日历栏滚动Scroll
    @BindView(R2.id.iv_land_play)
    ImageView ivPlay;

    @BindView(R2.id.ll_bottom_layout)
    LinearLayout llBottomLayout;
    @BindView(R2.id.fl_palyer_parent)
    FrameLayout flPlayAndPause;
    @BindView(R2.id.ll_video_tools_layout)
    LinearLayout llVideoTools;//视频工具栏
    @BindView(R2.id.iv_device_voice)
    ImageView mIvDeviceVoice;
    @BindView(R2.id.ll_top_title_layout)
    LinearLayout mLlTopTitle;
    Unbinder unbinder;
    /**
     * Used for the confirm dialog, the speed text and popup, the activity that hosts sharing, and
     * system UI visibility.
     */
    LocalPlaybackFgContract.ContentView mParentView;
    @BindView(R2.id.tv_double_speed)
    TextView mTvDoubleSpeed;

    private final String TAG = "LocalLandPlaybackFragment";

    @Override
    protected int setLayoutId() {
        return R.layout.plugin_layout_local_playback_land_layout;
    }

    @Override
    protected void initView(View view) {
        // Binding must happen before any bound widget is touched below, including inside
        // freshLayoutParams.
        unbinder = ButterKnife.bind(this, view);
        mContext = getActivity();
        freshLayoutParams();
        mTimeRuleView.setLimitMaxTimeStrategy(TimeRuleView.LimitMaxTimeStrategy.LIMIT_TODAY_END_TIME);
        //滚动时间轴的回调
        mTimeRuleView.setOnTimeChangedListener(new TimeRuleView.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(int newTimeValue, int dayOffset) {
                // Ruler callbacks can arrive while the activity is finishing or destroyed;
                // returning early keeps views and the presenter untouched then.
                if(getActivity()==null || getActivity().isDestroyed() || getActivity().isFinishing()){
                    return;
                }
                tvCurrentPlayTime.setText(Utils.dateFormatUTC(newTimeValue));

                // A nonzero dayOffset means the ruler crossed a day boundary. It is forwarded only
                // while the presenter reports a drag, so offsets from other ruler updates are
                // ignored.
                if (dayOffset != 0) {
                    LogUtils.i(TAG,"onTimeChanged dayOffset = "+dayOffset+"; isDragRulerView:"+mParentViewPresenter.isDragRulerView());
                    if (mParentViewPresenter.isDragRulerView()) {
                        mParentViewPresenter.onDayChanged(dayOffset);
                    }
                }
            }

            @Override
            public void onScrollFinished(final int newTimeValue, int videoType, boolean needJumpToAdjacentPart) {
                LogUtils.i(TAG,"onScrollFinished newTimeValue = "+Utils.dateFormatUTC(newTimeValue)+" videoType = "+videoType);
                // The drag flag is cleared first, so onTimeStampChanged starts moving the ruler
                // again after the gesture.
                mParentViewPresenter.setRulerViewDragState(false);
                // A videoType of 0 counts as no record at the chosen time; any other value counts
                // as having one.
                final boolean hasRecord = videoType != 0;
                // While recording, a seek needs confirmation. The left button does nothing, so the
                // ruler keeps the dragged time but playback is not moved.
                if (mParentViewPresenter.isRecordingVideo()) {
                    if(mParentViewPresenter!=null && mParentViewPresenter.isRecordingVideo()) {
                        mParentView.showStopConversationDialog(new ConfirmOrCancelDialog.onClickListener() {
                            @Override
                            public void onLeftClick(View v) {
                            }

                            @Override
                            public void onRightClick(View v) {
                                mParentViewPresenter.startPlaybackSeek(newTimeValue, hasRecord);
                            }
                        });
                    }
                } else {
                    mParentViewPresenter.startPlaybackSeek(newTimeValue, hasRecord);
                }
            }

            @Override
            public void onScrollStart() {
                // While this flag is set, onTimeStampChanged stops overriding the ruler and day
                // offsets reach onDayChanged.
                mParentViewPresenter.setRulerViewDragState(true);
            }

            @Override
            public void onScrollCancel() {
                // A cancelled scroll only clears the flag and never seeks.
                mParentViewPresenter.setRulerViewDragState(false);
            }
        });
        //滚动日历的滚动到头的回调
        horizontalScrollDateView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a LinearLayoutManager is handled; with any other manager, scrolling never
                // triggers a month change.
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();//获取最后一个可见view的位置
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();//获取第一个可见view的位置
                    //dx判断左右滚动是负数
                    if (dx < 0) {
                        //第一天的日期
                        Calendar firstDate = mParentViewPresenter.getCalendarByPosition(firstVisibleItemPosition);
                        // Scrolling left (negative dx): the first visible date is copied and moved
                        // one day forward. If its day of month is greater than the next day's, it
                        // is the last day of its month. For example, 31 Jan gives 1 Feb and 31 >
                        // 1, so January is reported as month 1, because one is added to the
                        // zero-based Calendar.MONTH.
                        Calendar dayBefore = Calendar.getInstance();
                        dayBefore.setTime(firstDate.getTime());
                        dayBefore.add(Calendar.DATE, 1);
                        //第一天是月末
                        if (firstDate.get(Calendar.DATE) > dayBefore.get(Calendar.DATE)) {
                            mParentViewPresenter.onMonthChange(firstDate.get(Calendar.YEAR), firstDate.get(Calendar.MONTH) + 1);
                        }
                    } else if (dx > 0) {
                        //最后一天的日期
                        Calendar lastDate = mParentViewPresenter.getCalendarByPosition(lastVisibleItemPosition);
                        // Scrolling right: the last visible date is moved one day back. If its day
                        // is smaller than the previous day's, it is the first of its month. For
                        // example, 1 Mar against 28 Feb reports month 3.
                        Calendar dayAfter = Calendar.getInstance();
                        dayAfter.setTime(lastDate.getTime());
                        dayAfter.add(Calendar.DATE, -1);
                        //最后一天是月初
                        if (lastDate.get(Calendar.DATE) < dayAfter.get(Calendar.DATE)) {
                            mParentViewPresenter.onMonthChange(lastDate.get(Calendar.YEAR), lastDate.get(Calendar.MONTH) + 1);
                        }
                    }
                }
            }
        });
        //判断是否支持倍速播放
        if(mParentViewPresenter!=null && mParentViewPresenter.isSupportedDoubleSpeed()){
            // The speed label is only made visible here and only when the presenter supports it;
            // with a null presenter it keeps its layout default.
            mTvDoubleSpeed.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        // onClick's half-screen branch dereferences mContentPresenter, so it relies on this having
        // run.
        mContentPresenter = new LandLocalPlaybackPresenter(getActivity(), this);
        mContentPresenter.initData();
    }

    /**
     * 更新下视图
     */
    private void freshLayoutParams() {
        LogUtils.i(TAG,"freshLayoutParams");
        // The start and stop record icons are kept mutually exclusive: exactly one of them is
        // shown.
        if (mParentViewPresenter.isRecordingVideo()) {
            ivStartRecordVideo.setVisibility(View.GONE);
            ivStopRecordVideo.setVisibility(View.VISIBLE);
        } else {
            ivStartRecordVideo.setVisibility(View.VISIBLE);
            ivStopRecordVideo.setVisibility(View.GONE);
        }
        // getParentView returns mParentView as is, so the parent view must already be set here.
        getParentView().freshToolsVisible();

        // A selected voice icon means sound on, so selected is the inverse of mute. muteClicked
        // then pushes that same value back with clicked false, whereas the button handler passes
        // true.
        mIvDeviceVoice.setSelected(!mParentViewPresenter.isMute());

        muteClicked(mIvDeviceVoice.isSelected(), false);
        // Each refresh starts with the bottom bar, the play/pause frame and the tools hidden;
        // onP2PSingleClick toggles them back.
        llBottomLayout.setVisibility(View.GONE);
        flPlayAndPause.setVisibility(View.GONE);
        flPlayAndPause.setVisibility(View.GONE);
        llVideoTools.setVisibility(View.GONE);
        // The presenter's adapter is attached only the first time. setScrollViewAdapter also jumps
        // to the last item, and the following centering then moves to the selected position.
        if (horizontalScrollDateView.getAdapter() == null) {
            setScrollViewAdapter(mParentViewPresenter.getDateViewAdapter());
        }
        // The cast assumes the presenter's adapter is a ScrollDateAdapter.
        ScrollDateAdapter adapter = (ScrollDateAdapter) horizontalScrollDateView.getAdapter();
        if (adapter != null) {
            scrollDateToCenter(adapter.getSelectedPosition());
        }

        if(mParentViewPresenter!=null){
            // The ruler's video ranges are refreshed, then the ruler is placed on the presenter's
            // current playback time.
            int mPlaybackTime = mParentViewPresenter.getPlaybackTime();
            LogUtils.i(TAG,"start load ruler video range " + Utils.dateFormatUTC(mPlaybackTime));
            mParentViewPresenter.freshRulerVideoRange();
            mTimeRuleView.setCurrentTime(mPlaybackTime);
        }

        onMediaVolumeChanged(mParentViewPresenter.isMute());

        if(mParentView!=null){
            mTvDoubleSpeed.setText(mParentView.getDoubleSpeedStr());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible resyncs all controls; becoming hidden only closes the share popup.
        if (!hidden) {
            freshLayoutParams();
        } else {
            dismissSharePictureView();
        }
    }

    @Override
    public void setParentPresenter(LocalPlaybackFgContract.ContentPresenter presenter) {
        this.mParentViewPresenter = presenter;
    }

    @Override
    public LocalPlaybackFgContract.ContentView getParentView() {
        return mParentView;
    }

    @Override
    public void showPauseView() {
        setPauseViewVisible(true);
    }

    @Override
    public long getCurrentRulerTime() {
        // Ruler time in seconds becomes milliseconds. The long literal keeps the product from
        // overflowing an int: for example, 1,700,000,000 s becomes 1,700,000,000,000 ms. The
        // result is 0 when the ruler is not bound.
        return mTimeRuleView != null ? mTimeRuleView.getCurrentTime() * 1000L : 0;
    }

    @Override
    public void setDoubleSpeedStr(String speedStr) {
        // A null or empty string is ignored, so the label keeps its previous speed text.
        if(TextUtils.isEmpty(speedStr)){
            return;
        }
        mTvDoubleSpeed.setText(speedStr);
    }

    @OnClick({R2.id.iv_come_back_port,
            R2.id.iv_filter_date,
            R2.id.iv_land_play,
            R2.id.iv_land_pause,
            R2.id.iv_device_voice,
            R2.id.iv_shotscreen,
            R2.id.iv_start_record_video,
            R2.id.iv_recording_video,
            R2.id.tv_double_speed})
    @Override
    public void onClick(View v) {
        // Every bound control closes the share popup before its own action.
        dismissSharePictureView();
        //返回半屏
        if (v.getId() == R.id.iv_come_back_port) {
            mContentPresenter.onHalfScreenClick();
            //选择日历
        } else if (v.getId() == R.id.iv_filter_date) {
            showCalendrDialog();
            //播放
        } else if (v.getId() == R.id.iv_land_play) {
            // Only the play icon is hidden here; the pause icon is left for the presenter to
            // change through showPauseView.
            mParentViewPresenter.restartPlayback();
            setPlayViewVisible(false);
            //暂停
        } else if (v.getId() == R.id.iv_land_pause) {
            onPausePlayback();
            //声音
        } else if (v.getId() == R.id.iv_device_voice) {
            // The icon's selection is toggled first, and muteClicked derives mute as its inverse,
            // flagged as a user click.
            mIvDeviceVoice.setSelected(!mIvDeviceVoice.isSelected());
            muteClicked(mIvDeviceVoice.isSelected(), true);
            //截屏
        } else if (v.getId() == R.id.iv_shotscreen) {
            mParentViewPresenter.shotScreenClicked();
            //开始视频录制
        } else if (v.getId() == R.id.iv_start_record_video) {
            recordVideoClicked(true);
            //结束视频录制
        } else if (v.getId() == R.id.iv_recording_video) {
            recordVideoClicked(false);
        }else if(v.getId() == R.id.tv_double_speed){
            if(mParentView!=null){
                mParentView.onDoudbleSpeedClick(mTvDoubleSpeed);
            }

        }
    }

    @Override
    public void setScrollViewAdapter(RecyclerView.Adapter adapter) {
        if (horizontalScrollDateView != null && adapter != null) {
            horizontalScrollDateView.setAdapter(adapter);
            // After attaching, the strip jumps to the last item, position itemCount − 1.
            horizontalScrollDateView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissSharePictureView();
    }

    @Override
    public void scrollDateToCenter(final int position) {
        // The first scroll brings the item into the layout. After 300 ms it is scrolled again with
        // an offset of half the strip width, for example 540 px on a 1080 px strip, so the item's
        // leading edge sits at the middle.
        horizontalScrollDateView.scrollToPosition(position);
        horizontalScrollDateView.postDelayed(new Runnable() {
            @Override
            public void run() {
                horizontalScrollDateView.getLayoutManager().scrollToPositionWithOffset(position, horizontalScrollDateView.getWidth() / 2);
            }
        }, 300);
    }

    @Override
    public void setVideoToolVisible(boolean visible) {
        if (visible) {
            llVideoTools.setVisibility(View.VISIBLE);
        } else {
            llVideoTools.setVisibility(View.GONE);
        }
    }

    private void onPausePlayback() {
        // Pausing during a recording needs confirmation; only the right button pauses and hides
        // the pause icon.
        if (mParentViewPresenter.isRecordingVideo()) {
            mParentView.showStopConversationDialog(new ConfirmOrCancelDialog.onClickListener() {
                @Override
                public void onLeftClick(View v) {
                }

                @Override
                public void onRightClick(View v) {
                    mParentViewPresenter.onPausePlaybackClick();
                    setPauseViewVisible(false);
                }
            });
        } else {
            mParentViewPresenter.onPausePlaybackClick();
            setPauseViewVisible(false);
        }
    }

    @Override
    public void setPauseViewVisible(boolean visible) {
        if (visible) {
            ivPause.setVisibility(View.VISIBLE);
        } else {
            ivPause.setVisibility(View.GONE);
        }
    }
    @Override
    public void setPauseAndPlayViewVisible(boolean visible) {
        if (visible) {
            flPlayAndPause.setVisibility(View.VISIBLE);
        } else {
            flPlayAndPause.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPlayViewVisible(boolean visible) {
        if (visible) {
            ivPlay.setVisibility(View.VISIBLE);
        } else {
            ivPlay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCaptureResult(String filePath) {
        // A screenshot path is shown in the popup as a picture, which makes the share button send
        // it as a picture.
        showSharePopWindow(filePath, AlbumPictureBean.RecordFileType.RECORD_PICTURES);
    }

    @Override
    public void onRecordVideoResult(String filePath) {
        // The record icons are reset before the popup opens, because the recording has finished.
        ivStopRecordVideo.setVisibility(View.GONE);
        ivStartRecordVideo.setVisibility(View.VISIBLE);
        showSharePopWindow(filePath, AlbumPictureBean.RecordFileType.RECORD_VIDEOS);
    }

    @Override
    public void setDateLayoutVisible(boolean visible) {
        if (visible) {
            llBottomLayout.setVisibility(View.VISIBLE);
        } else {
            llBottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onP2PSingleClick() {
        // A single tap shows or hides the bottom bar, the play/pause frame and the tools together,
        // based only on the bottom bar's current visibility. System UI is set visible in both
        // cases.
        if (llBottomLayout.getVisibility() == View.VISIBLE) {
            llBottomLayout.setVisibility(View.GONE);
            flPlayAndPause.setVisibility(View.GONE);
            flPlayAndPause.setVisibility(View.GONE);
            llVideoTools.setVisibility(View.GONE);
        } else {
            llBottomLayout.setVisibility(View.VISIBLE);
            flPlayAndPause.setVisibility(View.VISIBLE);
            flPlayAndPause.setVisibility(View.VISIBLE);
            llVideoTools.setVisibility(View.VISIBLE);
        }
        dismissSharePictureView();
        if (mParentView != null && mParentView.getActivityView() != null) {
            mParentView.getActivityView().setSystemUIVisibility(true);
        }
    }

    @Override
    public void onVideoDoubleClick() {
        dismissSharePictureView();
    }

    @Override
    public void videoExistRecordChanged(Map<String, Calendar> dateMap) {
        // The dialog exists only after it has first been opened; before that, record dates are
        // dropped.
        if (calendarDialog != null) {
            calendarDialog.setExistRecordDate(dateMap);
        }
    }

    @Override
    public void clearTimeSlot(boolean clear) {
        if (clear) {
            // Passing false leaves the ruler's segments unchanged; true clears them by setting a
            // null list.
            mTimeRuleView.setTimePartList(null);
        }
    }

    @Override
    public void autoStopVideoRecording() {
        // An automatic stop resets the icons like a user stop, but passes false as the last
        // argument, whereas the button path passes true.
        ivStartRecordVideo.setVisibility(View.VISIBLE);
        ivStopRecordVideo.setVisibility(View.GONE);
        mParentViewPresenter.recordVideoClicked(false, false, false);
    }

    @Override
    public void setParentFragmentView(LocalPlaybackFgContract.ContentView parentView) {
        this.mParentView = parentView;
    }

    @Override
    public void setVideoTimeSlot(List<PlaybackVideoData> playbackVideoDataList) {
        mTimeRuleView.setTimePartList(playbackVideoDataList);
    }

    @Override
    public void onViewDestroy() {
        if (unbinder != null) {
            // The unbinder is null if initView never ran.
            unbinder.unbind();
        }
    }

    @Override
    public void onMediaVolumeChanged(boolean isMute) {
		if(isMute) {
            mIvDeviceVoice.setImageResource(R.drawable.ic_mute_plugin);
        } else {
            mIvDeviceVoice.setImageResource(R.drawable.ic_unmute_plugin);
        }
    }

    @Override
    public void onTimeStampChanged(int timeStamp) {
        // Updates are skipped while hidden; freshLayoutParams puts the ruler on the playback time
        // when the fragment is shown again.
        if (!isVisible()) {
            return;
        }
        // While the user drags, the ruler is left under their finger.
        if (mParentViewPresenter != null && !mParentViewPresenter.isDragRulerView()) {
            mTimeRuleView.setCurrentTime(timeStamp);
        }
    }

    /**
     * Kept in a field because the click listener is created only once; onShareClick reads it at
     * click time, so it reflects the latest showSharePopWindow call.
     */
    private AlbumPictureBean.RecordFileType mShareFileType;

    public void showSharePopWindow(String filePath, final AlbumPictureBean.RecordFileType type) {
        mShareFileType = type;
        // The popup and its listeners are set up on first use only. Later calls just change the
        // file path and type and show it.
        if (!mSharePictureView.hasInit()) {
            mSharePictureView.initView(getActivity());
            mSharePictureView.setItemClickListener(new SharePictureView.onMenuItemClickListener() {
                @Override
                public void onPictueClick(String pic_path) {
                    // Opening the album while recording asks first; only the right button
                    // navigates.
                    if (mParentViewPresenter.isRecordingVideo()) {
                        mParentView.showStopConversationDialog(new ConfirmOrCancelDialog.onClickListener() {
                            @Override
                            public void onLeftClick(View v) {

                            }

                            @Override
                            public void onRightClick(View v) {
                                goToAlbum();
                            }
                        });
                    } else {
                        goToAlbum();
                    }
                }

                @Override
                public void onShareClick(String pic_path) {
                    // The picture type shares as a picture; every other type, including videos,
                    // shares as a video.
                    if (mShareFileType == AlbumPictureBean.RecordFileType.RECORD_PICTURES) {
                        Utils.toShare(mParentView.getCurrentActivity(), Constants.ShareType.SHARE_PICTURE, pic_path);
                    } else {
                        Utils.toShare(mParentView.getCurrentActivity(), Constants.ShareType.SHARE_VIDEO, pic_path);
                    }
                }
            });
        }
        // A popup that is already open is closed and reopened, so the new file path is shown.
        if (mSharePictureView.isShowing()) {
            mSharePictureView.dismiss();
        }
        mSharePictureView.setFilePath(filePath);
        mSharePictureView.showView();
    }

    /**
     * 消失分享的PopupWindow
     */
    public void dismissSharePictureView() {
        if (mSharePictureView != null && mSharePictureView.isShowing()) {
            mSharePictureView.dismiss();
        }
    }

    private void goToAlbum() {
        Intent intent = new Intent(mContext, AlbumActivity.class);
        // With CLEAR_TOP, an AlbumActivity already in the task is brought forward and the
        // activities above it are finished, rather than a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }

    private LandCalendarDialog calendarDialog;//日历的Dialog

    /**
     * 筛选日期
     */
    private void showCalendrDialog() {
        // The dialog is built once with this fragment as both listeners and reused on later opens.
        if (calendarDialog == null) {
            calendarDialog = new LandCalendarDialog(mContext);
            calendarDialog.setMonthChangeListener(this);
            calendarDialog.setSelectedResult(this);
        }
        // An open dialog is dismissed and shown again, not left as it is.
        if (calendarDialog.isShowing()) {
            calendarDialog.dismiss();
        }
        calendarDialog.show();
    }

    /**
     * 点击声音
     */
    private void muteClicked(boolean select, boolean clicked) {
        // For example, select true gives isMute false: the presenter is unmuted and the unmute
        // icon is drawn.
        boolean isMute = !select;
        mParentViewPresenter.setIsMute(isMute, clicked);
        onMediaVolumeChanged(isMute);
    }

    /**
     * 开始或结束录制
     *
     * @param isStart true开始录制，false结束录制
     */
    private void recordVideoClicked(boolean isStart) {

        //倍速播放时不支持录制
        if(mParentViewPresenter.getCurrentDoubleSpeed() > 1){
            // The speed check comes before both branches, so at any speed above 1, for example 2,
            // neither start nor stop goes through; only a short message is shown.
            LogUtils.i(TAG,"recordVideoClicked failure, CurrentDoubleSpeed:"+mParentViewPresenter.getCurrentDoubleSpeed());
            T.showShort(mContext,R.string.double_speed_mode_dont_support_record);
            return;
        }
        if (isStart) {
            // The icons switch to recording only when the presenter returns 0; any other result
            // leaves the start icon showing.
            if (mParentViewPresenter.recordVideoClicked(true, false, true) == 0) {
                ivStartRecordVideo.setVisibility(View.GONE);
                ivStopRecordVideo.setVisibility(View.VISIBLE);
            }

        } else {
            // When stopping, the icons are reset before the presenter is called, whatever that
            // call does.
            ivStartRecordVideo.setVisibility(View.VISIBLE);
            ivStopRecordVideo.setVisibility(View.GONE);
            mParentViewPresenter.recordVideoClicked(false, false, true);
        }
    }

    @Override
    public void onMonthChange(int year, int calendarField) {
        // The month value from the dialog is passed through unchanged, unlike the strip's scroll
        // listener, which adds one to Calendar.MONTH.
        mParentViewPresenter.onMonthChange(year, calendarField);
    }

    @Override
    public void onConfirmDay(Calendar calendar) {
        mParentViewPresenter.onCalendarDialogSelected(calendar);
    }
}
