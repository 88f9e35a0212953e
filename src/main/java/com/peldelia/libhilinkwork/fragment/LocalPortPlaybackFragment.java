/*
 * Drives the portrait local-playback screen: a video area sized to 16:9, a time ruler, a
 * horizontal date strip, play, pause, record, screenshot, mute and speed buttons, and a set of
 * mutually exclusive load-state panels. User gestures are turned into calls on
 * mParentViewPresenter or parentView, and the presenter pushes results back through the
 * ContentView methods here (time stamps, time slots, load state, capture and record results).
 * setParentPresenter and setParentFragmentView must run before initView, because initView calls
 * freshViewLayoutParams, which uses both unguarded. The hosting activity must be a
 * KeepHouseHistoryActivity, since the share popup is shown and dismissed through it.
 */
package com.peldelia.libhilinkwork.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.peldelia.libhilinkwork.activity.KeepHouseHistoryActivity;
import com.peldelia.libhilinkwork.activity.VideoSetActivity;
import com.peldelia.libhilinkwork.activity.WebPageActivity;
import com.peldelia.libhilinkwork.adapter.ScrollDateAdapter;
import com.peldelia.libhilinkwork.base.BaseFragment;
import com.peldelia.libhilinkwork.contract.LocalPlaybackFgContract;
import com.peldelia.libhilinkwork.contract.LocalPlaybackPortContract;
import com.peldelia.libhilinkwork.entity.AlbumPictureBean;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.entity.PlaybackVideoData;
import com.peldelia.libhilinkwork.global.Constants;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.presenter.PortLocalPlaybackPresenter;
import com.peldelia.libhilinkwork.utils.T;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.DoorbellTextView;
import com.peldelia.libhilinkwork.widget.HorizontalScrollDateView;
import com.peldelia.libhilinkwork.widget.SharePictureView;
import com.peldelia.libhilinkwork.widget.TimeRuleView;
import com.peldelia.libhilinkwork.widget.calendar.CalendarMonthChangeListener;
import com.peldelia.libhilinkwork.widget.calendar.OnDaySelectedResult;
import com.peldelia.libhilinkwork.widget.dialog.CalendarDialog;
import com.peldelia.libhilinkwork.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Portrait child view of the local playback screen; it holds no playback state of its own beyond
 * which load panel is showing and whether the user left for video settings.
 */
public class LocalPortPlaybackFragment extends BaseFragment implements LocalPlaybackPortContract.ContentView,
        CalendarMonthChangeListener, OnDaySelectedResult {
    private static final String TAG = "LocalPortPlaybackFragment";
    /**
     * Load-state codes accepted by showLoadState; each code from 1 to 9 selects one panel, and
     * codes 6 and 9 share the failure panel with different tip text.
     */
    public static final int LOADING_DATA_STATE = 1;
    public static final int NO_OPEN_SD_SWITCH_STATE = 2;
    public static final int NO_EXIST_SD_CARD_STATE = 3;
    public static final int HINT_OPEN_CLOUD_SERVIE_STATE = 4;
    public static final int LOAD_FINISHED_STATE = 5;
    public static final int LOAD_FAILURE_STATE = 6;
    public static final int TF_CARD_CAPACITY_INSUFFICIENT = 7;
    public static final int TF_CARD_EXCEPTION = 8;
    public static final int TF_CARD_NO_RECORD = 9;
    /**
     * Request code used when opening video settings to format the SD card; it only shares the
     * value 1 with LOADING_DATA_STATE and is a separate namespace.
     */
    public static final int FORMAT_SD_REQUEST_CODE = 1;

    /**
     * Returned by ButterKnife.bind in initView and released in onViewDestroy.
     */
    Unbinder unbinder;
    /**
     * Set to the activity in initView; used for dialogs, toasts, strings and starting the album.
     */
    Context mContext;
    @BindView(R2.id.iv_device_voice)
    ImageView mIvDeviceVoice;
    @BindView(R2.id.time_rule_view)
    TimeRuleView mTimeRuleView;
    @BindView(R2.id.video_array_bitmap_layout)
    RelativeLayout rlCoverVideoLayout;
    @BindView(R2.id.iv_port_pause)
    ImageView ivPause;
    @BindView(R2.id.iv_port_play)
    ImageView ivPlay;
    @BindView(R2.id.horizontal_scroll_date_view)
    HorizontalScrollDateView horizontalScrollDateView;
    @BindView(R2.id.tv_current_play_time)
    TextView tvCurrentPlayTime;
    @BindView(R2.id.rl_video_tools)
    RelativeLayout rlVideoTools;
    @BindView(R2.id.top_flag_view)
    View topFlagView;
    @BindView(R2.id.ll_date_and_ruler_layout)
    LinearLayout llDateAndRulerLayout;
    @BindView(R2.id.ll_play_and_pause_layout)
    FrameLayout llPlayAndPause;
    @BindView(R2.id.iv_recording_video)
    ImageView ivStopRecordVideo;
    @BindView(R2.id.iv_start_record_video)
    ImageView ivStartRecordVideo;

    @BindView(R2.id.ll_load_failure_layout)
    LinearLayout mLlLoadFailureLayout;
    @BindView(R2.id.tv_failure_tip_view)
    TextView mTvFailureTip;
    @BindView(R2.id.iv_load_data)
    ImageView mIvLoadData;
    @BindView(R2.id.iv_load_successful)
    ImageView mIvLoadSuccessful;
    @BindView(R2.id.ll_loading_layout)
    LinearLayout mLlLoadingLayout;
    @BindView(R2.id.ll_no_open_record_switch)
    LinearLayout mLlNoOpenRecordSwitch;
    @BindView(R2.id.ll_no_exist_sd)
    LinearLayout mLlNoExistSd;
    @BindView(R2.id.sv_open_cloud_service)
    ScrollView mSvOpenCloudService;
    @BindView(R2.id.ll_sd_capacity_insufficient)
    LinearLayout mLlSdCapacityInsufficient;
    @BindView(R2.id.ll_sd_exception)
    LinearLayout mLlSdException;
    @BindView(R2.id.tv_exception_format_sd)
    DoorbellTextView mTvExceptionFormatSd;
    @BindView(R2.id.tv_go_to_format_sd_hint)
    DoorbellTextView mTvGoToFormatSd;
    @BindView(R2.id.tv_go_to_video_set)
    TextView mTvGoToVideoSet;
    @BindView(R2.id.tv_go_open_cloud_service)
    TextView mTvGoOpenCloudService;
    @BindView(R2.id.tv_no_open_cloud_msg)
    TextView mTvNoOpenCloudMsg;
    @BindView(R2.id.tv_double_speed)
    TextView mTvDoubleSpeed;

    /**
     * Spinner rotation built once in initView, started only for LOADING_DATA_STATE and cleared for
     * every other state.
     */
    private RotateAnimation loadingAnimation;
    /**
     * The load-state panel currently shown, so the next showLoadState call can hide it before
     * showing another.
     */
    private View currentLoadStateView;
    /**
     * Created lazily on the first calendar click and reused; stays null until then, so record-date
     * updates arriving earlier are dropped.
     */
    CalendarDialog calendarDialog;

    /**
     * Child presenter created in initData; it is constructed with this fragment as its view.
     */
    LocalPlaybackPortContract.ContentPresenter portPlaybackPresenter;
    /**
     * Parent fragment's view, injected through setParentFragmentView; used for orientation
     * switches, stop-recording dialogs and speed text.
     */
    LocalPlaybackFgContract.ContentView parentView;
    /**
     * Parent presenter that owns playback, recording, mute, speed and calendar data; almost every
     * user action is forwarded to it.
     */
    LocalPlaybackFgContract.ContentPresenter mParentViewPresenter;

    /**
     * Set only when the "go to video set" link opens settings; onResume consumes it once to tell
     * the parent the load is finished.
     */
    private boolean isGoToSDSetting = false;

    /**
     * Clickable span placed on the "format SD" phrase; it opens video settings asking them to show
     * the format dialog, started from the activity so the result is delivered to the activity
     * rather than to onActivityForResult here.
     */
    private ClickableSpan formatSdClick = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            LogUtils.i(TAG, "formatSdClick:" + (view instanceof TextView ? ((TextView) view).getText() : ""));
            Intent intent = new Intent(getContext(), VideoSetActivity.class);
            intent.putExtra("need_show_format_dialog", true);
            getActivity().startActivityForResult(intent, FORMAT_SD_REQUEST_CODE);
        }
    };

    /**
     * Layout inflated by BaseFragment for this fragment.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.plugin_layout_local_playback_port_layout;
    }

    /**
     * Binds views, builds the spinner, sizes the video area, and wires the ruler and date-strip
     * listeners; freshViewLayoutParams here needs the parent presenter and parent view already
     * injected.
     */
    @Override
    protected void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
        mContext = getActivity();
        // Pivot at 0.5, 0.5 relative to itself spins the icon around its centre; with a 1000 ms
        // duration and linear interpolator it makes one even turn per second forever.
        loadingAnimation = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        loadingAnimation.setDuration(1000);
        loadingAnimation.setInterpolator(lin);
        loadingAnimation.setRepeatCount(RotateAnimation.INFINITE);

        freshViewLayoutParams();
        //屏蔽当天的结束日期以后
        mTimeRuleView.setLimitMaxTimeStrategy(TimeRuleView.LimitMaxTimeStrategy.LIMIT_TODAY_END_TIME);
        // Ruler callbacks: the drag state kept in the parent presenter gates both day changes and
        // incoming time updates.
        mTimeRuleView.setOnTimeChangedListener(new TimeRuleView.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(int timeStamp, int dayOffset) {
                // The ruler can call back after the activity is gone, so updates stop once it is
                // destroyed or finishing.
                if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
                    return;
                }
                tvCurrentPlayTime.setText(Utils.dateFormatUTC(timeStamp));
                // A non-zero dayOffset means the ruler crossed midnight; it only moves the
                // selected day when the user is dragging, not when playback time advances the
                // ruler.
                if (dayOffset != 0) {
                    LogUtils.i(TAG, "onTimeChanged dayOffset = " + dayOffset + "; isDragRulerView:"+ mParentViewPresenter.isDragRulerView());
                    if (mParentViewPresenter.isDragRulerView()) {
                        mParentViewPresenter.onDayChanged(dayOffset);
                    }
                }
            }

            @Override
            public void onScrollFinished(int currentTime, int videoType, boolean isContinue) {
                // Clearing the drag flag first lets onTimeStampChanged resume updating the ruler
                // after the seek.
                mParentViewPresenter.setRulerViewDragState(false);
                LogUtils.i(TAG, "onScrollFinished currentTime = " + Utils.dateFormatUTC(currentTime) + " videoType = " + videoType);
                // A videoType of 0 means no recording at the chosen time, so the seek is told
                // there is no record there.
                boolean hasRecord = videoType != 0;

                //视频录制当中，拖动标尺需先确认停止录制
                if (mParentViewPresenter.isRecordingVideo()) {
                    if (mParentViewPresenter != null && mParentViewPresenter.isRecordingVideo()) {
                        // Only the confirm button seeks; cancelling leaves the recording running
                        // and issues no seek.
                        parentView.showStopConversationDialog(new ConfirmOrCancelDialog.onClickListener() {
                            @Override
                            public void onLeftClick(View dialog) {
                            }

                            @Override
                            public void onRightClick(View dialog) {
                                mParentViewPresenter.startPlaybackSeek(currentTime, hasRecord);
                            }
                        });
                    }
                } else {
                    mParentViewPresenter.startPlaybackSeek(currentTime, hasRecord);
                }
            }

            @Override
            public void onScrollStart() {
                mParentViewPresenter.setRulerViewDragState(true);
            }

            @Override
            public void onScrollCancel() {
                mParentViewPresenter.setRulerViewDragState(false);
            }
        });

        // Detects when scrolling the date strip crosses a month boundary and tells the parent
        // presenter which month is now at the edge.
        horizontalScrollDateView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
                    int endPosition = llm.findLastVisibleItemPosition();
                    int firstPosition = llm.findFirstVisibleItemPosition();

                    // Dragging right reveals earlier days, so the first visible date is checked:
                    // if adding one day makes day-of-month smaller, that date is a month's last
                    // day. Example: first visible is Jan 31, plus one gives Feb 1, 31 > 1, so
                    // onMonthChange(year, 1) is sent, MONTH being 0-based and shifted by one.
                    if (dx < 0) {
                        //从左往右拖动
                        Calendar calendar = mParentViewPresenter.getCalendarByPosition(firstPosition);
                        Calendar newCalendar = Calendar.getInstance();
                        newCalendar.setTime(calendar.getTime());
                        newCalendar.add(Calendar.DAY_OF_MONTH, 1);
                        if (calendar.get(Calendar.DAY_OF_MONTH) > newCalendar.get(Calendar.DAY_OF_MONTH)) {
                            //跨月，通知月份变化
                            mParentViewPresenter.onMonthChange(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
                        }
                    } else if (dx > 0) {//从右往左拖动
                        Calendar calendar = mParentViewPresenter.getCalendarByPosition(endPosition);
                        Calendar newCalendar = Calendar.getInstance();
                        newCalendar.setTime(calendar.getTime());
                        newCalendar.add(Calendar.DAY_OF_MONTH, -1);
                        if (calendar.get(Calendar.DAY_OF_MONTH) < newCalendar.get(Calendar.DAY_OF_MONTH)) {
                            //跨月，通知月份变化
                            mParentViewPresenter.onMonthChange(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
                        }
                    }
                }
            }
        });

        // Family-mode users get a plain capacity hint; otherwise the settings and cloud links are
        // shown and the "format SD" phrase in both SD hints becomes a highlighted link.
        if (FList.getInstance().isFamily()) {
            mTvGoToFormatSd.setText(R.string.share_user_sd_card_capacity_insufficient_format_hint);
        } else {
            mTvGoToVideoSet.setVisibility(View.VISIBLE);
            mTvGoOpenCloudService.setVisibility(View.VISIBLE);
            mTvExceptionFormatSd.setVisibility(View.VISIBLE);
            mTvNoOpenCloudMsg.setVisibility(View.VISIBLE);

            // LinkMovementMethod is needed for the ClickableSpan inside the text to receive taps.
            mTvGoToFormatSd.setMovementMethod(LinkMovementMethod.getInstance());
            mTvGoToFormatSd.setText(Utils.getHighLightText(
                    mTvGoToFormatSd.getText().toString(),
                    getString(R.string.format_sd_hint),
                    getResources().getColor(R.color.c_ff007dff), formatSdClick));

            mTvExceptionFormatSd.setMovementMethod(LinkMovementMethod.getInstance());
            mTvExceptionFormatSd.setText(Utils.getHighLightText(
                    mTvExceptionFormatSd.getText().toString(),
                    getString(R.string.format_sd_hint),
                    getResources().getColor(R.color.c_ff007dff), formatSdClick));
            mTvGoToFormatSd.ignorePressEffect();
            mTvExceptionFormatSd.ignorePressEffect();
        }
        // The speed button stays hidden unless the parent presenter exists and reports
        // double-speed support.
        if (mParentViewPresenter != null && mParentViewPresenter.isSupportedDoubleSpeed()) {
            mTvDoubleSpeed.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        // Creates this fragment's own presenter, then asks the parent presenter to load its data
        // if it has been injected.
        portPlaybackPresenter = new PortLocalPlaybackPresenter(getActivity(), this);
        if (mParentViewPresenter != null) {
            mParentViewPresenter.initData();
        }
    }

    @Override
    public void setParentPresenter(LocalPlaybackFgContract.ContentPresenter parentPresenter) {
        mParentViewPresenter = parentPresenter;
    }

    @Override
    public LocalPlaybackFgContract.ContentView getParentView() {
        return parentView;
    }

    @Override
    public void showPauseView() {
        setPauseViewVisible(true);
    }

    /**
     * On becoming visible again the layout, record icons, ruler and date strip are refreshed; on
     * hiding, any share popup is closed.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            freshViewLayoutParams();
        } else {
            dismissSharePictureView();
        }
    }

    /**
     * Closes the share popup so it does not outlive the paused screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        dismissSharePictureView();
    }

    /**
     * Single handler for all bound buttons; any click first dismisses the share popup, then
     * dispatches on the view id.
     */
    @OnClick({R2.id.iv_port_play, R2.id.iv_full_screen, R2.id.iv_filter_date, R2.id.iv_port_pause,
            R2.id.iv_device_voice, R2.id.iv_shotscreen, R2.id.iv_start_record_video, R2.id.iv_recording_video,
            R2.id.tv_go_to_video_set, R2.id.tv_go_open_cloud_service, R2.id.tv_double_speed
    })
    public void onViewClick(View view) {
        dismissSharePictureView();
        int resId = view.getId();
        if (resId == R.id.iv_full_screen) {
            // Argument 0 is passed to the parent view to switch orientation for full screen.
            parentView.switchScreenOriention(0);
        } else if (resId == R.id.iv_filter_date) {
            showCalendrDialog();
        } else if (resId == R.id.iv_port_play) {
            // Restarting playback hides the play button at once, without waiting for a callback.
            mParentViewPresenter.restartPlayback();
            setPlayViewVisible(false);
        } else if (resId == R.id.iv_port_pause) {
            onPausePlayback();
        } else if (resId == R.id.iv_device_voice) {
            // The selected state is toggled first and then passed as isUnMute, so a selected icon
            // asks for sound on and an unselected one for mute.
            mIvDeviceVoice.setSelected(!mIvDeviceVoice.isSelected());
            muteClicked(mIvDeviceVoice.isSelected(), true);
        } else if (resId == R.id.iv_shotscreen) {
            mParentViewPresenter.shotScreenClicked();
        } else if (resId == R.id.iv_start_record_video) {//开始录像
            recordVideoClicked(true);
        } else if (resId == R.id.iv_recording_video) {//停止录像
            recordVideoClicked(false);
        } else if (resId == R.id.tv_go_to_video_set) {
            goToLocalVideoSet();
        } else if (resId == R.id.tv_go_open_cloud_service) {
            goToOpenCloudService();
        } else if (resId == R.id.tv_double_speed) {
            parentView.onDoudbleSpeedClick(mTvDoubleSpeed);
        }
    }

    /**
     * Opens the cloud service page in the web activity, picking the page address by whether the
     * app points at the release server.
     */
    private void goToOpenCloudService() {
        Intent intent = new Intent(getActivity(), WebPageActivity.class);
        if (Utils.isReleaseServer(getActivity())) {
            intent.putExtra("webUrl", "https://cloud-api.example/index.html");
        } else {
            intent.putExtra("webUrl", "https://cloud-test.example:8443/index.html");
        }
        intent.putExtra("title", mContext.getString(R.string.cloud_service_title));
        intent.putExtra("from_page", 101);
        getActivity().startActivity(intent);
    }

    /**
     * Marks the trip so that returning triggers setPortFGLoadFinished in onResume.
     */
    private void goToLocalVideoSet() {
        isGoToSDSetting = true;
        Intent intent = new Intent(getActivity(), VideoSetActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Recording is refused while playback speed is above 1x. Starting swaps the icons only when
     * the parent presenter returns 0; stopping swaps them before the call, whatever it returns.
     * User clicks pass true as the third argument, while autoStopVideoRecording passes false.
     */
    private void recordVideoClicked(boolean isClickedRecord) {
        if (mParentViewPresenter.getCurrentDoubleSpeed() > 1) {
            LogUtils.i(TAG, "recordVideoClicked failure, CurrentDoubleSpeed:" + mParentViewPresenter.getCurrentDoubleSpeed());
            T.showShort(mContext, R.string.double_speed_mode_dont_support_record);
            return;
        }

        if (isClickedRecord) {
            if (0 == mParentViewPresenter.recordVideoClicked(true, false, true)) {
                ivStartRecordVideo.setVisibility(View.GONE);
                ivStopRecordVideo.setVisibility(View.VISIBLE);
            }
        } else {//停止录像
            ivStartRecordVideo.setVisibility(View.VISIBLE);
            ivStopRecordVideo.setVisibility(View.GONE);
            mParentViewPresenter.recordVideoClicked(false, false, true);
        }
    }

    /**
     * Builds the dialog once, registering this fragment for month changes and day confirmation; a
     * dialog already showing is dismissed and shown again.
     */
    private void showCalendrDialog() {
        if (calendarDialog == null) {
            calendarDialog = new CalendarDialog(mContext);
            calendarDialog.setMonthChangeListener(this);
            calendarDialog.setSelectedResult(this);
        }
        if (calendarDialog.isShowing()) {
            calendarDialog.dismiss();
        }
        calendarDialog.show();
    }

    /**
     * Releases the ButterKnife bindings; views bound in initView must not be used after this.
     */
    @Override
    public void onViewDestroy() {
        unbinder.unbind();
    }

    /**
     * Only swaps the icon; the mute state itself lives in the parent presenter.
     */
    @Override
    public void onMediaVolumeChanged(boolean isMute) {
        if (isMute) {
            mIvDeviceVoice.setImageResource(R.drawable.ic_mute_plugin);
        } else {
            mIvDeviceVoice.setImageResource(R.drawable.ic_unmute_plugin);
        }
    }

    /**
     * Inverts the flag because the parent presenter takes a mute flag while the caller passes an
     * unmute flag.
     */
    private void muteClicked(boolean isUnMute, boolean isPlaySound) {
        mParentViewPresenter.setIsMute(!isUnMute, isPlaySound);
    }

    /**
     * Skipping updates while the user drags stops playback progress from pulling the ruler away
     * from the finger.
     */
    @Override
    public void onTimeStampChanged(int timeStamp) {
        //不可见时不更新标尺
        if (!isVisible()) {
            return;
        }
        if (mParentViewPresenter != null && !mParentViewPresenter.isDragRulerView()) {
            mTimeRuleView.setCurrentTime(timeStamp);
        }
    }

    /**
     * Attaches the date adapter and jumps to its last item, the newest date.
     */
    @Override
    public void setScrollViewAdapter(RecyclerView.Adapter adapter) {
        if (horizontalScrollDateView != null) {
            horizontalScrollDateView.setAdapter(adapter);
            horizontalScrollDateView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * Jumps to the item first, then after 300 ms, once layout has run and the width is known,
     * offsets it by half the strip's width so it sits near the middle.
     */
    @Override
    public void scrollDateToCenter(final int position) {
        horizontalScrollDateView.scrollToPosition(position);
        horizontalScrollDateView.postDelayed(new Runnable() {

            @Override
            public void run() {
                horizontalScrollDateView.getLayoutManager().scrollToPositionWithOffset(position, horizontalScrollDateView.getWidth() / 2);
            }

        }, 300);
    }

    @Override
    public void setVideoToolVisible(boolean isVisible) {
        if (isVisible) {
            rlVideoTools.setVisibility(View.VISIBLE);
        } else {
            rlVideoTools.setVisibility(View.GONE);
        }
    }

    /**
     * The format request is started from the activity, so no result is handled here.
     */
    @Override
    public void onActivityForResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void setPauseViewVisible(boolean isVisible) {
        if (isVisible) {
            ivPause.setVisibility(View.VISIBLE);
        } else {
            ivPause.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPauseAndPlayViewVisible(boolean isVisible) {
        if (isVisible) {
            llPlayAndPause.setVisibility(View.VISIBLE);
        } else {
            llPlayAndPause.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPlayViewVisible(boolean isVisible) {
        if (isVisible) {
            ivPlay.setVisibility(View.VISIBLE);
        } else {
            ivPlay.setVisibility(View.GONE);
        }
    }

    /**
     * A screenshot path is offered for sharing as a picture.
     */
    @Override
    public void onCaptureResult(String path) {
        showSharePopWindow(path, AlbumPictureBean.RecordFileType.RECORD_PICTURES);
    }

    /**
     * Recording has ended, so the icons return to the start state before the share popup for the
     * video opens.
     */
    @Override
    public void onRecordVideoResult(final String path) {
        ivStopRecordVideo.setVisibility(View.GONE);
        ivStartRecordVideo.setVisibility(View.VISIBLE);
        showSharePopWindow(path, AlbumPictureBean.RecordFileType.RECORD_VIDEOS);
    }

    @Override
    public void setDateLayoutVisible(boolean isVisible) {
        if (isVisible) {
            llDateAndRulerLayout.setVisibility(View.VISIBLE);
        } else {
            llDateAndRulerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A tap on the video toggles the tool bar and the play/pause group together, keyed on the tool
     * bar's current visibility.
     */
    @Override
    public void onP2PSingleClick() {
        if (rlVideoTools.getVisibility() == View.VISIBLE) {
            rlVideoTools.setVisibility(View.GONE);
            llPlayAndPause.setVisibility(View.GONE);
        } else {
            rlVideoTools.setVisibility(View.VISIBLE);
            llPlayAndPause.setVisibility(View.VISIBLE);
        }
        dismissSharePictureView();
    }

    @Override
    public void onVideoDoubleClick() {
        dismissSharePictureView();
    }

    /**
     * Passes the days that have recordings to the calendar so it can mark them; ignored until the
     * dialog has been created.
     */
    @Override
    public void videoExistRecordChanged(Map<String, Calendar> existRecordDate) {
        if (calendarDialog != null) {
            calendarDialog.setExistRecordDate(existRecordDate);
        }
    }

    /**
     * The ruler works in seconds; this converts to milliseconds, e.g. 3600 becomes 3600000, and
     * returns 0 when the ruler is unbound.
     */
    @Override
    public long getCurrentRulerTime() {
        return mTimeRuleView != null ? mTimeRuleView.getCurrentTime() * 1000L : 0;
    }

    /**
     * Empty or null text is ignored so the current label stays.
     */
    @Override
    public void setDoubleSpeedStr(String doubleSpeedStr) {
        if (TextUtils.isEmpty(doubleSpeedStr)) {
            return;
        }
        mTvDoubleSpeed.setText(doubleSpeedStr);
    }

    /**
     * Passing null to the ruler clears its segments; false leaves them as they are.
     */
    @Override
    public void clearTimeSlot(boolean isClear) {
        if (isClear) {
            mTimeRuleView.setTimePartList(null);
        }
    }

    /**
     * Called when recording stops without a user click; icons reset and the stop request passes
     * false as the third argument, unlike the user path.
     */
    @Override
    public void autoStopVideoRecording() {
        ivStartRecordVideo.setVisibility(View.VISIBLE);
        ivStopRecordVideo.setVisibility(View.GONE);
        mParentViewPresenter.recordVideoClicked(false, false, false);
    }

    @Override
    public void setParentFragmentView(LocalPlaybackFgContract.ContentView parentView) {
        this.parentView = parentView;
    }

    /**
     * Delegates to the host activity, which must be a KeepHouseHistoryActivity or the cast throws;
     * clickListener handles the popup's menu taps.
     */
    public void showSharePopWindow(String path, AlbumPictureBean.RecordFileType fileType) {
        LogUtils.i(TAG, "showSharePopWindow:" + path);
        ((KeepHouseHistoryActivity) getActivity()).showSharePopWindow(path, clickListener);
    }

    /**
     * Same cast as showSharePopWindow, so the same host requirement applies.
     */
    private void dismissSharePictureView() {
        ((KeepHouseHistoryActivity) getActivity()).dismissSharePictureView();
    }

    /**
     * Popup actions: opening the album asks for confirmation first while recording, and sharing
     * picks the share type from the file name.
     */
    private SharePictureView.onMenuItemClickListener clickListener = new SharePictureView.onMenuItemClickListener() {
        @Override
        public void onPictueClick(String path) {
            LogUtils.i(TAG, "onPictueClick,is recording:" + mParentViewPresenter.isRecordingVideo());
            if (mParentViewPresenter.isRecordingVideo()) {
                parentView.showStopConversationDialog(new ConfirmOrCancelDialog.onClickListener() {
                    @Override
                    public void onLeftClick(View dialog) {
                    }

                    @Override
                    public void onRightClick(View dialog) {
                        goToAlbum();
                    }
                });
            } else {
                goToAlbum();
            }
        }

        @Override
        public void onShareClick(String path) {
            // Only a path ending in .mp4 is shared as video; an empty, null or other path goes out
            // as a picture.
            if (!TextUtils.isEmpty(path) && path.endsWith(".mp4")) {
                Utils.toShare(getActivity(), Constants.ShareType.SHARE_VIDEO, path);
            } else {
                Utils.toShare(getActivity(), Constants.ShareType.SHARE_PICTURE, path);
            }
        }
    };

    /**
     * CLEAR_TOP reuses an album activity already in the task and closes anything above it.
     */
    private void goToAlbum() {
        Intent intent = new Intent(mContext, AlbumActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }

    /**
     * Runs setPortFGLoadFinished once after returning from the video settings opened by
     * goToLocalVideoSet; the flag is cleared first so later resumes do not repeat it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isGoToSDSetting) {
            isGoToSDSetting = false;
            parentView.setPortFGLoadFinished();
        }
    }

    /**
     * Calendar callbacks are forwarded unchanged to the parent presenter.
     */
    @Override
    public void onConfirmDay(Calendar calendar) {
        mParentViewPresenter.onCalendarDialogSelected(calendar);
    }

    @Override
    public void onMonthChange(int year, int month) {
        mParentViewPresenter.onMonthChange(year, month);
    }

    /**
     * Pausing while recording needs confirmation; the pause icon hides only once the pause request
     * is sent.
     */
    private void onPausePlayback() {
        if (mParentViewPresenter.isRecordingVideo()) {
            parentView.showStopConversationDialog(new ConfirmOrCancelDialog.onClickListener() {
                @Override
                public void onLeftClick(View dialog) {
                }

                @Override
                public void onRightClick(View dialog) {
                    mParentViewPresenter.onPausePlaybackClick();
                    setPauseViewVisible(false);
                }
            });
        } else {
            mParentViewPresenter.onPausePlaybackClick();
            setPauseViewVisible(false);
        }
    }

    /**
     * Re-applies everything that depends on the parent state: video area height, record icons,
     * tool visibility, the selected date's position, the ruler range and time, mute icon and speed
     * label.
     */
    @Override
    public void freshViewLayoutParams() {

        int screenWidth = PluginManager.SCREENWIGHT;
        // Height follows a 16:9 ratio of the stored screen width, truncated to int, e.g. a width
        // of 1080 gives 9 * 1080 / 16 = 607.5, stored as 607.
        int videoHeight = (int) (9f * screenWidth / 16);
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) rlCoverVideoLayout.getLayoutParams();
        param.width = ViewGroup.LayoutParams.MATCH_PARENT;
        param.height = videoHeight;
        param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        param.bottomMargin = 0;

        rlCoverVideoLayout.setLayoutParams(param);

        // Record icons follow the parent presenter, because recording may have started or stopped
        // while this fragment was hidden.
        if (mParentViewPresenter.isRecordingVideo()) {
            ivStartRecordVideo.setVisibility(View.GONE);
            ivStopRecordVideo.setVisibility(View.VISIBLE);
        } else {
            ivStartRecordVideo.setVisibility(View.VISIBLE);
            ivStopRecordVideo.setVisibility(View.GONE);
        }

        getParentView().freshToolsVisible();

        ScrollDateAdapter adapter = ((ScrollDateAdapter) horizontalScrollDateView.getAdapter());

        if (adapter != null) {
            scrollDateToCenter(adapter.getSelectedPosition());
        }

        if (mParentViewPresenter != null) {
            int playbackTime = mParentViewPresenter.getPlaybackTime();
            LogUtils.i(TAG, "start load ruler video range " + Utils.dateFormatUTC(playbackTime));
            // Asks the parent presenter to reload the recorded ranges, then puts the ruler at the
            // current playback time.
            mParentViewPresenter.freshRulerVideoRange();
            mTimeRuleView.setCurrentTime(playbackTime);
        }

        //设置声音按钮状态
        onMediaVolumeChanged(mParentViewPresenter.isMute());
        if (parentView != null) {
            mTvDoubleSpeed.setText(parentView.getDoubleSpeedStr());
        }
    }

    /**
     * Shows exactly one panel for the given state: the previous one is hidden before the new one
     * is shown. For an unknown code the previous panel is kept and shown again.
     */
    @Override
    public void showLoadState(int loadState) {
        LogUtils.i(TAG, "showLoadState:" + loadState);
        // The panels need the fragment attached, so calls made before attach or after detach are
        // ignored.
        if (!isAdded()) {
            return;
        }
        if (currentLoadStateView != null) {
            currentLoadStateView.setVisibility(View.GONE);
        }
        switch (loadState) {
            case LOADING_DATA_STATE:
                currentLoadStateView = mLlLoadingLayout;
                break;
            case NO_OPEN_SD_SWITCH_STATE:
                currentLoadStateView = mLlNoOpenRecordSwitch;
                // Only an owner device shows the settings link; the listener set here replaces the
                // one bound through @OnClick, so a tap on this path does not set isGoToSDSetting.
                if (PluginFlavorsManager.getInstance().isHiLink()) {
                    try {
                        HiLinkDeviceInfo deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
                        if (deviceInfo != null && deviceInfo.isOwner()) {
                            mTvGoToVideoSet.setVisibility(View.VISIBLE);
                            mTvGoToVideoSet.setOnClickListener(v -> {
                                if (getActivity() != null) {
                                    VideoSetActivity.startActivity(getActivity());
                                }
                            });
                        }
                    } catch (FList.InvalidDeviceException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case NO_EXIST_SD_CARD_STATE:
                currentLoadStateView = mLlNoExistSd;
                break;
            case HINT_OPEN_CLOUD_SERVIE_STATE:
                currentLoadStateView = mSvOpenCloudService;
                // Owner devices see the cloud link and message; other devices hide both. A failed
                // device lookup leaves them as they were.
                if (PluginFlavorsManager.getInstance().isHiLink()) {
                    try {
                        HiLinkDeviceInfo deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
                        if (deviceInfo != null && deviceInfo.isOwner()) {
                            mTvGoOpenCloudService.setVisibility(View.VISIBLE);
                            mTvNoOpenCloudMsg.setVisibility(View.VISIBLE);
                        } else {
                            mTvGoOpenCloudService.setVisibility(View.GONE);
                            mTvNoOpenCloudMsg.setVisibility(View.GONE);
                        }
                    } catch (FList.InvalidDeviceException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case LOAD_FINISHED_STATE:
                currentLoadStateView = mIvLoadSuccessful;
                break;
            case LOAD_FAILURE_STATE:
                currentLoadStateView = mLlLoadFailureLayout;
                mTvFailureTip.setText(R.string.cloud_failure_tip);
                break;
            case TF_CARD_CAPACITY_INSUFFICIENT:
                currentLoadStateView = mLlSdCapacityInsufficient;
                break;
            case TF_CARD_EXCEPTION:
                currentLoadStateView = mLlSdException;
                break;
            case TF_CARD_NO_RECORD:
                currentLoadStateView = mLlLoadFailureLayout;
                mTvFailureTip.setText(R.string.sd_card_no_record);
                break;
            default:
                break;
        }
        if (currentLoadStateView != null) {
            currentLoadStateView.setVisibility(View.VISIBLE);
        }
        // The spinner is animated only while loading, so it does not keep running behind the other
        // panels.
        if (LOADING_DATA_STATE == loadState) {
            mIvLoadData.startAnimation(loadingAnimation);
        } else {
            mIvLoadData.clearAnimation();
        }
    }

    /**
     * A null list is ignored, so old segments remain; clearTimeSlot is the path that clears them.
     */
    @Override
    public void setVideoTimeSlot(List<PlaybackVideoData> timeSlot) {
        if (timeSlot == null) {
            return;
        }
        mTimeRuleView.setTimePartList(timeSlot);
    }
}
