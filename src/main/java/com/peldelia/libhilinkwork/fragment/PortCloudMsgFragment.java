/*
 * Runs the cloud playback screen for one device: an alarm-event list, a scrollable date strip, a
 * time ruler and a video player, laid out for portrait or landscape. It is the view half of a
 * presenter pair. initData creates PortCloudFGPresenter, which loads data and calls back into
 * methods such as showCloudMsgStateView, initPlayer and changPlayStateView, while list taps, ruler
 * scrolls and button clicks are forwarded to it. The presenter holds the shared state (play state,
 * one-day-free mode, current orientation, recording, filter type, mute), and this class reads that
 * state back to decide which overlays and tool bars to show. In one-day-free mode the event tool
 * bar and seek bar drive playback; otherwise the full-time tools and the time ruler do.
 */
package com.peldelia.libhilinkwork.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.activity.AlbumActivity;
import com.peldelia.libhilinkwork.activity.CloudServiceSetActivity;
import com.peldelia.libhilinkwork.activity.HousekeepingActivity;
import com.peldelia.libhilinkwork.activity.KeepHouseHistoryActivity;
import com.peldelia.libhilinkwork.activity.WebPageActivity;
import com.peldelia.libhilinkwork.base.BaseActivity;
import com.peldelia.libhilinkwork.base.BaseFragment;
import com.peldelia.libhilinkwork.contract.CloudMsgFragmentContract;
import com.peldelia.libhilinkwork.contract.KeepHouseHistoryContract;
import com.peldelia.libhilinkwork.entity.AlbumPictureBean;
import com.peldelia.libhilinkwork.entity.DeviceEventMsgEntity;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.global.Constants;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.global.SharedPreferencesManager;
import com.peldelia.libhilinkwork.listener.KeepHouseChangeListener;
import com.peldelia.libhilinkwork.mode.StrategyContext;
import com.peldelia.libhilinkwork.presenter.PortCloudFGPresenter;
import com.peldelia.libhilinkwork.utils.ErrorCodeUtils;
import com.peldelia.libhilinkwork.utils.NetStateUtils;
import com.peldelia.libhilinkwork.utils.RamCacheManager;
import com.peldelia.libhilinkwork.utils.T;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.CloudMsgListView;
import com.peldelia.libhilinkwork.widget.DownloadEventView;
import com.peldelia.libhilinkwork.widget.FilterEventPortView;
import com.peldelia.libhilinkwork.widget.HorizontalScrollDateView;
import com.peldelia.libhilinkwork.widget.SharePictureView;
import com.peldelia.libhilinkwork.widget.TimeRuleView;
import com.peldelia.libhilinkwork.widget.cloudplayer.GwVideoView;
import com.peldelia.libhilinkwork.widget.cloudplayer.PlayerStateEnum;
import com.peldelia.libhilinkwork.widget.cloudplayer.VideoPlayListener;
import com.peldelia.libhilinkwork.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.libhilinkwork.widget.dialog.DeleteCloudEventDialog;
import com.peldelia.libhilinkwork.widget.popwindow.DoubleSpeedPopWindow;
import com.peldelia.libhilinkwork.widget.ruler.utils.DateUtils;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

import java.util.Date;
import java.util.List;

/**
 * Registers with the host view through activityView.setChangeListener(this) and with the event
 * list through setListener(this); the overridden methods below are the callbacks that those
 * objects and the presenter contract invoke.
 */
public class PortCloudMsgFragment extends BaseFragment implements CloudMsgFragmentContract.View,
        CloudMsgListView.OnHorizontalListener, KeepHouseChangeListener {

    public final static String START_PLAY_EVENT_FLAG = "default_start_play_event";
    private final String TAG = "PortCloudMsgFragment";
    private final int SAVE_VIEW_STATE_KEY = 2;
    private final int VIEW_STATE_UNSELECTED = 0;
    private final int VIEW_STATE_SELECTED = 1;
    private final Boolean IS_FORBIDEN_DRAG_SEEK_BAR = true;//是否禁止拖动进度条
    /**
     * Request codes for activities started through getActivity(). Both result callbacks route them
     * the same way: code 1 re-queries monitor info and code 2 calls comebackFromCloudService.
     */
    public final static int CLOUD_SETTING_RQUEST_CODE = 1;
    public final static int CLOUD_SERVICE_RQUEST_CODE = 2;

    @BindView(4275)
    CloudMsgListView listRecentMsg;
    @BindView(4010)
    ImageView mIvFullScreen;
    @BindView(3913)
    GwVideoView mGwPlayer;
    @BindView(4025)
    ImageView mIvLoading;
    @BindView(4075)
    ImageView ivLoadingEventData;
    @BindView(4268)
    LinearLayout mLLLoadingMsg;
    @BindView(4210)
    RelativeLayout mLLLoadMsgFailure;
    @BindView(4196)
    LinearLayout mLlEventPlayFinish;
    @BindView(4798)
    TextView mTvEventPlayFinishHint;
    @BindView(4559)
    SeekBar mSkVideoProgress;
    @BindView(4851)
    TextView mTvCurrentTime;
    @BindView(4898)
    TextView mTvTotalTime;
    @BindView(4105)
    ImageView mIVPortRecord;
    @BindView(4064)
    ImageView mIVLandRecord;
    @BindView(4535)
    TimeRuleView rvPortProgressRuler;
    @BindView(4458)
    SmartRefreshLayout mSrFreshLayout;
    @BindView(4404)
    HorizontalScrollDateView horizontalScrollDateView;
    @BindView(4224)
    LinearLayout mLLNoNewCloudMsg;
    @BindView(4830)
    TextView mTvTitleName;
    @BindView(4801)
    TextView mTVPortDoubleSpeed;
    @BindView(4758)
    TextView mTVLandDoubleSpeed;
    @BindView(4102)
    ImageView mIVPortFullTimeVoice;
    @BindView(4050)
    ImageView mIVLandFullTimeVoice;
    @BindView(4101)
    ImageView mIvPortEventVoice;
    @BindView(4035)
    ImageView mIvLandEventVoice;
    @BindView(4051)
    ImageView mIVPortFullTimePlay;
    @BindView(4049)
    ImageView mIVLandFullTimePlay;
    @BindView(3744)
    CheckBox mCBMobileNetTip;
    @BindView(4811)
    TextView mTvResumePlay;
    @BindView(4211)
    LinearLayout mLLVideoLoadingLayout;
    @BindView(4209)
    LinearLayout mLLVideoLoadFailure;
    @BindView(4071)
    ImageView mIvLoadFailureIcon;
    @BindView(4733)
    TextView mTvFailureReason;
    @BindView(4497)
    RelativeLayout mRLFullTimePortViewLayout;
    @BindView(4912)
    RelativeLayout mRlUpperhalfView;
    @BindView(4426)
    RelativeLayout mRLbelowHalfLayout;
    @BindView(4024)
    ImageView mIvDisplayEventPicture;
    @BindView(4459)
    RelativeLayout mRlPictureDisplayView;
    @BindView(4466)
    RelativeLayout mRLFullTimeLandViewLayout;
    @BindView(4155)
    RelativeLayout mRLVideoParentView;
    @BindView(4467)
    RelativeLayout mRlFullTimePortVideoTools;
    @BindView(4204)
    LinearLayout mLLLandFullTimeVideoTools;
    @BindView(4029)
    ImageView mIvDownloadPicture;
    @BindView(4781)
    TextView mTvNoEvent;
    @BindView(4084)
    ImageView mIvNoEvent;
    @BindView(4036)
    ImageView mIvEventPlay;
    @BindView(4736)
    TextView mTVFilterEvent;
    @BindView(4197)
    LinearLayout mLLEventPortVideoTools;
    @BindView(4194)
    LinearLayout mLLEventLandVideoTools;
    @BindView(4883)
    TextView mTxRecordTime;
    @BindView(4048)
    ImageView mIvFulltimeFullScreen;
    @BindView(4203)
    LinearLayout mLlLandFilterEvent;
    @BindView(4205)
    LinearLayout mLLLandTopTitleView;
    @BindView(4461)
    RelativeLayout mRLEventVideoToolLayout;
    @BindView(4468)
    RelativeLayout mRLAllDateVideoToolLayout;
    @BindView(4693)
    TextView mTvAllEventType;
    @BindView(4796)
    TextView mTvPeopleMove;
    @BindView(4788)
    TextView mTvObjectMove;
    @BindView(4814)
    TextView mTvSceneLinkage;
    @BindView(4100)
    ImageView mTVPortCaptureScreen;
    @BindView(4060)
    ImageView mTVLandCaptureScreen;
    @BindView(4460)
    RelativeLayout mRlEventSeekLayout;
    @BindView(4703)
    TextView mTvOpenCloudServiceHint;
    @BindView(4234)
    LinearLayout mLLNoOpenCloudService;
    @BindView(4789)
    TextView mOpencloudService;
    @BindView(4791)
    TextView mTvJumpCludService;
    @BindView(4233)
    LinearLayout mLLNoOpenKeepHouse;
    @BindView(4218)
    LinearLayout mLLMobileNetTip;

    @BindView(4232)
    LinearLayout mLlCloudServiceTip;
    @BindView(3887)
    SharePictureView mSharePictureView;
    @BindView(4800)
    TextView mTvPortFreeSpeed;
    @BindView(4756)
    TextView mTvLandFreeSpeed;
    @BindView(4784)
    TextView mTvNormalPlay;
    @BindView(4457)
    RelativeLayout rlDateSelectView;
    @BindView(4815)
    TextView tvSelectedTime;

    /**
     * Holds four speed labels built in initView from string resources. A label's position here is
     * the index the speed popup selects, and getSpeedValue parses the number out of the label.
     */
    private String[] playSpeedMode;
    /**
     * Holds the index marked as selected when the speed popup opens. The popup's close listener
     * reads this field when it closes, so picking the speed that was already selected is ignored.
     */
    private int lastSelectedIndex;
    private long lastUpdateTime;

    private int screenOriention = Configuration.ORIENTATION_PORTRAIT;

    /**
     * Created lazily by showStopConversationDialog and reused; only its click listener is replaced
     * on each call.
     */
    private ConfirmOrCancelDialog mStopRecordDialog;
    private ConfirmOrCancelDialog lookMaxVideoDaysHintDialog;
    /**
     * Set in initData. Almost every callback dereferences it without a null check, so it must
     * exist before any of them fire.
     */
    private CloudMsgFragmentContract.Presenter mContentPresenter;
    /**
     * Host view supplied through setActivityView. It must be non-null when initView runs, because
     * initView registers this fragment on it; portrait share and download popups are also anchored
     * through it.
     */
    KeepHouseHistoryContract.View activityView;
    private DeleteCloudEventDialog deleteCloudEventDialog;
    private FilterEventPortView filterEventView;
    private AnimationDrawable mLoadVideoAnimation;

    /**
     * Epoch-millisecond start of the current load, which pluginEvent subtracts from the current
     * time. It is reset when event or video loading starts, when a seek starts, and, on XT builds,
     * when an event is tapped.
     */
    private long startLoadTime;

    @Override
    protected int setLayoutId() {
        return R.layout.plugin_fragment_port_cloud_msg;
    }

    @Override
    protected void initView(View view) {
        // Binding must come first: every statement below touches an injected view.
        ButterKnife.bind(this, view);
        listRecentMsg.setListener(this);
        // The layout must give mIvLoading an AnimationDrawable, otherwise this cast throws;
        // showVideoStateView starts and stops this frame animation.
        mLoadVideoAnimation = (AnimationDrawable) mIvLoading.getDrawable();
        // One full turn about the view's centre every 1000 ms, repeated without end at constant
        // speed; showLoadingView runs it on the event-list spinner.
        loadingEventListAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        loadingEventListAnimation.setDuration(1000);
        loadingEventListAnimation.setInterpolator(linearInterpolator);
        loadingEventListAnimation.setRepeatCount(Animation.INFINITE);
        // Capture buttons stay unclickable until changPlayStateView sees PLAY_STATE_PLAYING in
        // full-time mode, and are disabled again on any other state.
        mTVPortCaptureScreen.setClickable(false);
        mTVLandCaptureScreen.setClickable(false);
        playSpeedMode = new String[]{getString(R.string.video_double_speed1),
                getString(R.string.video_double_speed4),
                getString(R.string.video_double_speed8),
                getString(R.string.video_double_speed16),};
        // The ruler reports times in the device's time zone; this listener converts them and turns
        // drags into seeks or day changes.
        rvPortProgressRuler.setOnTimeChangedListener(new TimeRuleView.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(int time, int relativeTime) {
                // Ignores ticks that arrive while the host activity is finishing or destroyed,
                // since setSelectedTime writes to a view.
                if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                    setSelectedTime(Utils.dateFormatUTC(time));
                }
            }

            @Override
            public void onScrollFinished(int currentTime, int videoType, boolean hasMoveRight) {
                // The ruler gives seconds, so the value is scaled to milliseconds and the device
                // zone offset is removed, the reverse of setCurrentRulerTime. Example: currentTime
                // 7200 with an offset of 3,600,000 gives 7,200,000 − 3,600,000 = 3,600,000.
                long currentDateLocal = currentTime * 1000L - mContentPresenter.getDeviceZone();
                LogUtils.i(TAG, "onBarMoveFinish currentTime:" + currentDateLocal + "; videoType:" + videoType + "; hasMoveRight" +
                        ":" + hasMoveRight);
                // The drag flag is cleared before any branch, so a recording in progress does not
                // leave the ruler marked as dragging.
                mContentPresenter.setIsDragRulerView(false);
                // While recording, the end of a scroll does nothing; onScrollStart has already
                // offered the stop-recording dialog.
                if (!mContentPresenter.isRecording()) {
                    long dayEndTime = Utils.getDayEndTime(mContentPresenter.getSelectedDay()).getTime();//当天结束时间的时间戳
                    long dayStartTime = Utils.getDayStartTime(mContentPresenter.getSelectedDay()).getTime();//当天开始时间的时间戳
                    LogUtils.i(TAG, "onScrollFinished ,dayEndTime = " + dayEndTime + "; dayStartTime=" + dayStartTime + ";" +
                            " currentDateLocal=" + currentDateLocal);
                    // The local time is compared against the selected day's bounds: at or past the
                    // day's end selects the next day, before its start selects the previous day,
                    // and anything in between seeks within the day, passing the drag direction
                    // along.
                    if (currentDateLocal >= dayEndTime) {//超过当天结束时间，跳到下一天
                        LogUtils.i(TAG, "play video cross day");
                        mContentPresenter.setNextDaySelected(true);
                    } else if (currentDateLocal < dayStartTime) {
                        mContentPresenter.setLastDaySelected();
                    } else {
                        mContentPresenter.onScaleSeekTo(currentDateLocal, hasMoveRight);
                    }
                }
            }

            @Override
            public void onScrollStart() {
                // A recording blocks dragging. The dialog gets a null listener, so confirming only
                // stops the recording, and the drag flag is not set for this gesture.
                if (mContentPresenter.isRecording()) {
                    showStopConversationDialog(null);
                } else {
                    mContentPresenter.setIsDragRulerView(true);
                }
            }

            @Override
            public void onScrollCancel() {
                mContentPresenter.setIsDragRulerView(false);
            }
        });
        // Tracks touches on the empty-list panel. ACTION_DOWN stores the start point, ACTION_UP
        // returns parseGesture's verdict, and every other action returns true so the panel keeps
        // receiving the gesture.
        mLLNoNewCloudMsg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = motionEvent.getX();
                        downY = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        return parseGesture(motionEvent);
                    default:
                        break;
                }
                return true;
            }
        });

        // Gives the picture and video areas a 16:9 height before the first layout pass.
        initLayoutParams();
        listRecentMsg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored while the event list is still loading.
                if (mLLLoadingMsg.getVisibility() == View.VISIBLE) {
                    return;
                }
                // When offline, the presenter is told that video loading failed with
                // NET_NUAVAILABLE and no playback is attempted.
                if (Constants.MobileNetType.NETWORK_UNAVAILABLE == NetStateUtils.getNetworkType(getMainContext())) {
                    mContentPresenter.setLoadState(Constants.CloudMsgLoadState.STATE_LOAD_VIDEO_DATA_FAILURE,
                            Constants.CloudFailureErrorCode.NET_NUAVAILABLE);
                    return;
                }
                // While recording, the event plays only if the user confirms; the confirm path in
                // showStopConversationDialog stops the recording before this right-click callback
                // runs.
                if (mContentPresenter.isRecording()) {
                    showStopConversationDialog(new ConfirmOrCancelDialog.onClickListener() {
                        @Override
                        public void onRightClick(View dialogView) {
                            mContentPresenter.startPlayAlarmEvent(position);
                        }

                        @Override
                        public void onLeftClick(View dialogView) {

                        }
                    });
                } else {
                    // Any open share panel is closed before switching to the tapped event.
                    dismissSharePictureView();
                    LogUtils.i(TAG, "listRecentMsg onItemClick");
                    // XT builds start the load timer here; other flavours rely on the loading
                    // states in showCloudMsgStateView.
                    if (PluginFlavorsManager.getInstance().isXT()) {
                        startLoadTime = new Date().getTime();
                    }
                    mContentPresenter.startPlayAlarmEvent(position);
                }
            }
        });
        listRecentMsg.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Long presses are not consumed while loading or for family accounts; otherwise
                // the gesture goes to onEventLongClick and is consumed, so no click follows.
                if (mLLLoadingMsg.getVisibility() == View.VISIBLE) {
                    return false;
                }
                if (FList.getInstance().isFamily()) {
                    LogUtils.i(TAG, "onItemLongClick:is family...");
                    return false;
                }
                mContentPresenter.onEventLongClick();
                return true;
            }
        });
        // Lets the host route its callbacks to this fragment; this fails if setActivityView was
        // not called first.
        activityView.setChangeListener(this);

       // The footer is inflated with no parent and added as non-selectable, so tapping it does not
       // reach the item click listener.
       View footerView = LayoutInflater.from(getContext()).inflate(R.layout.plugin_view_cloud_event_list_footer_layout,
                                                                        null);
        listRecentMsg.addFooterView(footerView,null,false);

        // Only the end of a drag acts, handing the final progress to seekEventProgress. Progress
        // units are milliseconds, because onStartPlay sets the maximum to the raw duration.
        mSkVideoProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekEventProgress(seekBar.getProgress());
            }
        });
        // With the flag set, this listener consumes every touch, so users cannot drag the bar;
        // progress moves only through updateVideoPosition and onPlayComplete.
        if (IS_FORBIDEN_DRAG_SEEK_BAR) {
            mSkVideoProgress.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });
        }
        // Pull-to-refresh marks the reload as manual before asking the presenter to refresh; it is
        // skipped if the presenter does not exist yet. onPause, onHiddenChanged and
        // stopRefreshCloud end the refresh animation.
        mSrFreshLayout.setRefreshHeader(new WaterDropHeader(getMainContext()));
        mSrFreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                LogUtils.i(TAG, "cloud msg refresh");
                if (mContentPresenter != null) {
                    mContentPresenter.setIsRefreshByHand(true);
                    mContentPresenter.refreshCloudMsg();
                }
            }
        });
        // Only non-family accounts get the open-service links, the free-speed labels and the
        // clickable hint text.
        if(!FList.getInstance().isFamily()){
            mOpencloudService.setVisibility(View.VISIBLE);
            mTvJumpCludService.setVisibility(View.VISIBLE);
            mTvPortFreeSpeed.setVisibility(View.VISIBLE);
            mTvLandFreeSpeed.setVisibility(View.VISIBLE);
            setPlanText();
        }
        // Passing isUpdate true forces the hint to be rebuilt even when its text already matches,
        // so the clickable span is always attached at start.
        setPalyFinishHighLightText(getString(R.string.event_play_finished),true);
    }

    /**
     * Builds the stop-recording dialog once and reuses it. Each call installs a fresh listener, so
     * only the latest caller's callbacks run. Either button dismisses the dialog; the right button
     * also calls stopRecord(false) on the presenter before forwarding to the caller. The listener
     * may be null.
     */
    @Override
    public void showStopConversationDialog(ConfirmOrCancelDialog.onClickListener listener) {
        if (mStopRecordDialog == null) {
            mStopRecordDialog = new ConfirmOrCancelDialog(getContext(),
                    getString(R.string.confirm_record_leave_monitor),
                    getString(R.string.no),
                    getString(R.string.yes));
            mStopRecordDialog.setDialogBgColor(R.color.transparent);
        }
        mStopRecordDialog.setonClickListener(new ConfirmOrCancelDialog.onClickListener() {
            @Override
            public void onLeftClick(View dialogView) {
                if (mStopRecordDialog.isShowing()) {
                    mStopRecordDialog.dismiss();
                }
                if (listener != null) {
                    listener.onLeftClick(dialogView);
                }
            }

            @Override
            public void onRightClick(View dialogView) {
                if (mStopRecordDialog.isShowing()) {
                    mStopRecordDialog.dismiss();
                }
                mContentPresenter.stopRecord(false);
                if (listener != null) {
                    listener.onRightClick(dialogView);
                }
            }
        });
        // Showing is skipped if the dialog is already up, so repeated calls only swap the
        // callbacks.
        if (!mStopRecordDialog.isShowing()) {
            mStopRecordDialog.show();
        }
    }

    @Override
    public int checkPermissionSavingFile(BaseActivity.SavingFileListener savingListener, int runnableId) {
        int permission = 10;
        if (getActivity() instanceof BaseActivity) {
            permission = ((BaseActivity) getActivity()).checkPermissionSavingFile(savingListener, runnableId);
        }
        return permission;
    }

    /**
     * Sets both the upper half and the video container to SCREENWIGHT × 9 / 16 with integer
     * division. Example: 1080 gives 9720 / 16 = 607.
     */
    public void initLayoutParams() {
        RelativeLayout.LayoutParams upperHalfLayoutParams = (RelativeLayout.LayoutParams) mRlUpperhalfView.getLayoutParams();
        upperHalfLayoutParams.height = PluginManager.SCREENWIGHT * 9 / 16;
        RelativeLayout.LayoutParams videoParentLayoutParams = (RelativeLayout.LayoutParams) mRLVideoParentView.getLayoutParams();
        videoParentLayoutParams.height = PluginManager.SCREENWIGHT * 9 / 16;
        mRlUpperhalfView.setLayoutParams(upperHalfLayoutParams);
        mRLVideoParentView.setLayoutParams(videoParentLayoutParams);
    }

    @Override
    protected void initData() {
        // The presenter is created here and immediately starts loading; its first callbacks are
        // usually showCloudMsgStateView loading states.
        mContentPresenter = new PortCloudFGPresenter(getActivity(), this);
        mContentPresenter.loadData();
    }

    RotateAnimation loadingEventListAnimation;

    @Override
    public void showLoadingView() {
        // Clearing first restarts the spinner cleanly when loading is shown again while it is
        // already turning.
        ivLoadingEventData.clearAnimation();
        ivLoadingEventData.startAnimation(loadingEventListAnimation);
    }

    @Override
    public void closeLoadingView() {
        ivLoadingEventData.clearAnimation();
    }

    @Override
    public void setEventListAdapter(BaseAdapter adapter) {
        if (adapter != null) {
            listRecentMsg.setAdapter(adapter);
        }
    }

    @Override
    public void setScrollViewAdapter(RecyclerView.Adapter adapter) {
        if (horizontalScrollDateView != null) {
            horizontalScrollDateView.setAdapter(adapter);
        }
    }

    @Override
    public void scrollDateToCenter(final int position) {

        horizontalScrollDateView.scrollToPosition(position);
        horizontalScrollDateView.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayoutManager llm = horizontalScrollDateView.getLayoutManager();
                LogUtils.i(TAG, "scrollDateToCenter position:" + position + "; offset:" + horizontalScrollDateView
                        .getWidth() / 2);
                llm.scrollToPositionWithOffset(position, horizontalScrollDateView.getWidth() / 2);
            }
        }, 300);
    }
    @Override
    public void onComebackClick() {
        if (mContentPresenter.isRecording()) {
            showStopConversationDialog(new ConfirmOrCancelDialog.onClickListener() {
                @Override
                public void onRightClick(View dialogView) {
                    mContentPresenter.doFinishTask();
                    getActivity().finish();
                }

                @Override
                public void onLeftClick(View dialogView) {

                }
            });
        } else {
            mContentPresenter.doFinishTask();
            getActivity().finish();
        }
    }

    @Override
    public void switchScreenOriention(int orientation) {
        switch (orientation) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                LogUtils.i(TAG, "switchScreenOriention ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:" +
                        orientation);
                activityView.setScreenOriention(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mContentPresenter.setCurrentScreenOrientation(Configuration.ORIENTATION_LANDSCAPE);
                setLandScapeParams();
                break;
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                LogUtils.i(TAG, "switchScreenOriention ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:" +
                        orientation);
                activityView.setScreenOriention(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mContentPresenter.setCurrentScreenOrientation(Configuration.ORIENTATION_PORTRAIT);
                setPortraitParams();
                break;
            default:
                break;
        }
    }

    /**
     * Landscape gives the video container the full SCREENWIGHT height and the upper half
     * SCREENWIGHT minus the ruler's current bottom edge. Example: 1080 with a ruler bottom of 300
     * gives 780. The ruler must already be laid out, or getBottom returns 0.
     */
    private void setLandScapeParams() {
        mSrFreshLayout.setVisibility(View.GONE);
        mLLLandTopTitleView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams videoParentLayoutParams = (RelativeLayout.LayoutParams) mRLVideoParentView.getLayoutParams();
        videoParentLayoutParams.height = PluginManager.SCREENWIGHT;
        int timeRuleViewBottom = rvPortProgressRuler.getBottom();
        RelativeLayout.LayoutParams upperHalfLayoutParams = (RelativeLayout.LayoutParams) mRlUpperhalfView.getLayoutParams();
        upperHalfLayoutParams.height = PluginManager.SCREENWIGHT - timeRuleViewBottom;
        mRlUpperhalfView.setLayoutParams(upperHalfLayoutParams);
        mRLVideoParentView.setLayoutParams(videoParentLayoutParams);
        // In one-day-free mode only the event tool bar changes. In full-time mode the landscape
        // controls copy the portrait ones: speed label, record icon and its state tag, and mute
        // selection. The tool bar shows only while playing, and the filter chips are rebuilt from
        // the presenter's filter type.
        if (mContentPresenter.isOneDayFreeMode()) {
            mLLEventLandVideoTools.setVisibility(View.VISIBLE);
            mLLEventPortVideoTools.setVisibility(View.GONE);
            mTvTitleName.setText(mContentPresenter.getEventTileStr());
            onVoiceClick(mIvLandEventVoice,false);
        } else {
            mRLFullTimePortViewLayout.setVisibility(View.GONE);
            mRLFullTimeLandViewLayout.setVisibility(View.VISIBLE);
            setDoubleSpeedStr(mTVPortDoubleSpeed.getText().toString());
            mIVLandRecord.setImageDrawable(mIVPortRecord.getDrawable());
            saveViewState(mIVLandRecord, getViewState(mIVPortRecord));
            mIVLandFullTimeVoice.setSelected(mIVPortFullTimeVoice.isSelected());
            onVoiceClick(mIVLandFullTimeVoice,false);
            if (PlayerStateEnum.PLAY_STATE_PLAYING == mContentPresenter.getVideoPlayState()) {
                mLLLandFullTimeVideoTools.setVisibility(View.VISIBLE);
            }
            mTVFilterEvent.setVisibility(View.INVISIBLE);
            setFilterEventView();
        }
        // A negative index means no day is selected, so the strip is not scrolled.
        if (mContentPresenter.getCurrentSelectedDayIndex() >= 0) {
            scrollDateToCenter(mContentPresenter.getCurrentSelectedDayIndex());
        }
        // The record timer sits 60 dp from the top in landscape and 10 dp in portrait, the same
        // margins onRecordClick uses when recording starts.
        if (mTxRecordTime.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTxRecordTime.getLayoutParams();
            layoutParams.topMargin = Utils.dip2px(getMainContext(), 60);
        }
    }

    /**
     * Mirrors setLandScapeParams in reverse: restores the 16:9 heights and copies the landscape
     * control state back onto the portrait controls.
     */
    private void setPortraitParams() {
        mSrFreshLayout.setVisibility(View.VISIBLE);
        mLLLandTopTitleView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams upperHalfLayoutParams = (RelativeLayout.LayoutParams) mRlUpperhalfView.getLayoutParams();
        upperHalfLayoutParams.height = PluginManager.SCREENWIGHT * 9 / 16;
        RelativeLayout.LayoutParams videoParentLayoutParams = (RelativeLayout.LayoutParams) mRLVideoParentView.getLayoutParams();
        videoParentLayoutParams.height = PluginManager.SCREENWIGHT * 9 / 16;
        mRlUpperhalfView.setLayoutParams(upperHalfLayoutParams);
        mRLVideoParentView.setLayoutParams(videoParentLayoutParams);
        if (mContentPresenter.isOneDayFreeMode()) {
            mLLEventLandVideoTools.setVisibility(View.GONE);
            // The portrait event tool bar stays hidden once playback has finished, leaving the
            // finish panel alone.
            if (PlayerStateEnum.PLAY_STATE_FINISHED != mContentPresenter.getVideoPlayState()) {
                mLLEventPortVideoTools.setVisibility(View.VISIBLE);
            }
            mIvPortEventVoice.setSelected(mIvLandEventVoice.isSelected());
            onVoiceClick(mIvPortEventVoice,false);
        } else {
            mRLFullTimePortViewLayout.setVisibility(View.VISIBLE);
            mRLFullTimeLandViewLayout.setVisibility(View.GONE);
            setDoubleSpeedStr(mTVLandDoubleSpeed.getText().toString());
            mIVPortRecord.setImageDrawable(mIVLandRecord.getDrawable());
            saveViewState(mIVPortRecord, getViewState(mIVLandRecord));
            mIVPortFullTimeVoice.setSelected(mIVLandFullTimeVoice.isSelected());
            onVoiceClick(mIVPortFullTimeVoice,false);
            mTVFilterEvent.setVisibility(View.VISIBLE);
            // A paused stream keeps the portrait tool bar hidden, matching what onPlayViewClick
            // shows for the paused state.
            if (PlayerStateEnum.PLAY_STATE_PAUSE == mContentPresenter.getVideoPlayState()) {
                mRlFullTimePortVideoTools.setVisibility(View.INVISIBLE);
            }
            // Recolours the portrait filter button to reflect whether a narrower filter than "all
            // types" is active.
            freshFilterView();
        }
        mRLbelowHalfLayout.setVisibility(View.VISIBLE);
        if (mContentPresenter.getCurrentSelectedDayIndex() >= 0) {
            scrollDateToCenter(mContentPresenter.getCurrentSelectedDayIndex());
        }
        if (mTxRecordTime.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTxRecordTime.getLayoutParams();
            layoutParams.topMargin = Utils.dip2px(getMainContext(), 10);
        }
    }

    @Override
    public void onBackPressed() {
        if(null != downloadEventView && downloadEventView.isShowing()){
            downloadEventView.onPressbackClick();
            return;
        }
        // In landscape, back only rotates to portrait; the filter and recording checks apply in
        // portrait.
        if (mContentPresenter.getCurrentScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            switchScreenOriention(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            if(null != filterEventView && filterEventView.isShowing()){
                filterEventView.dismissView();
                return;
            }
            if (mContentPresenter.isRecording()) {
                showStopConversationDialog(new ConfirmOrCancelDialog.onClickListener() {
                    @Override
                    public void onRightClick(View dialogView) {
                        mContentPresenter.doFinishTask();
                        getActivity().finish();
                    }

                    @Override
                    public void onLeftClick(View dialogView) {

                    }
                });
                return;
            }
            mContentPresenter.doFinishTask();
            getActivity().finish();
        }
    }

    @Override
    public void showCloudMsgStateView(Constants.CloudMsgLoadState state, int reasonCode) {
        LogUtils.i(TAG, "showCloudMsgStateView:" + state + "; reasonCode:" + reasonCode);
        if (!isAdded()) {
            return;
        }
        switch (state) {
            // Event loading shows the spinner and loading panel, hides the list and the other
            // panels, puts the video area into its loading overlay, and starts the load timer.
            case STATE_EVENT_MSG_LOADING:
                showLoadingView();
                mLLNoNewCloudMsg.setVisibility(View.GONE);
                mLLLoadingMsg.setVisibility(View.VISIBLE);
                mLLLoadMsgFailure.setVisibility(View.GONE);
                mLLNoOpenCloudService.setVisibility(View.GONE);
                mLLNoOpenKeepHouse.setVisibility(View.GONE);
                mSrFreshLayout.setVisibility(View.GONE);
                showVideoStateView(1);
                startLoadTime = new Date().getTime();
                break;
            case STATE_VIDEO_DATA_LOADING:
                rvPortProgressRuler.setVisibility(View.VISIBLE);
                startLoadTime = new Date().getTime();
                showVideoStateView(1);
                break;
            // Shows a toast but no panel; every list panel is hidden and the video area shows the
            // icon-only failure overlay (state 6).
            case STATE_NO_OPEN_CLOUD_SERVICE:
                T.showShort(getContext(), R.string.no_open_cloud_service);
                mLLNoNewCloudMsg.setVisibility(View.GONE);
                mLLLoadingMsg.setVisibility(View.GONE);
                mLLLoadMsgFailure.setVisibility(View.GONE);
                mLLNoOpenCloudService.setVisibility(View.GONE);
                mLLNoOpenKeepHouse.setVisibility(View.GONE);
                mSrFreshLayout.setVisibility(View.GONE);
                showVideoStateView(6);
                break;
            // Unlike the plain no-service state, this one shows the no-service panel and also
            // hides the ruler and the date strip.
            case STATE_NO_OPEN_CLOUD_SERVICE_SWITCH:
                closeLoadingView();
                mLLNoNewCloudMsg.setVisibility(View.GONE);
                mLLLoadingMsg.setVisibility(View.GONE);
                mLLLoadMsgFailure.setVisibility(View.GONE);
                mLLNoOpenCloudService.setVisibility(View.VISIBLE);
                mLLNoOpenKeepHouse.setVisibility(View.GONE);
                rvPortProgressRuler.setVisibility(View.GONE);
                rlDateSelectView.setVisibility(View.GONE);
                mSrFreshLayout.setVisibility(View.GONE);
                showVideoStateView(6);
                break;
            case STATE_NO_OPEN_KEEP_HOUSE:
                closeLoadingView();
                mLLNoNewCloudMsg.setVisibility(View.GONE);
                mLLLoadingMsg.setVisibility(View.GONE);
                mLLLoadMsgFailure.setVisibility(View.GONE);
                mLLNoOpenCloudService.setVisibility(View.GONE);
                mLLNoOpenKeepHouse.setVisibility(View.VISIBLE);
                mSrFreshLayout.setVisibility(View.GONE);
                break;
            // 254 is the value calculateFilterResult produces when the "all types" chip is
            // selected. With that filter the generic empty hint and its icon are shown; with a
            // narrower filter, a type-specific hint without the icon.
            case STATE_NO_EVENT_MSG:
                closeLoadingView();
                mLLNoNewCloudMsg.setVisibility(View.VISIBLE);
                mLLLoadingMsg.setVisibility(View.GONE);
                mLLLoadMsgFailure.setVisibility(View.GONE);
                mLLNoOpenCloudService.setVisibility(View.GONE);
                mLLNoOpenKeepHouse.setVisibility(View.GONE);
                mSrFreshLayout.setVisibility(View.GONE);
                if (mContentPresenter.isOneDayFreeMode()) {
                    showVideoStateView(5);
                }
                if(254 == mContentPresenter.getFilterEventType()) {
                    mIvNoEvent.setVisibility(View.VISIBLE);
                    mTvNoEvent.setText(R.string.no_cloud_msg_tip);
                } else {
                    mIvNoEvent.setVisibility(View.GONE);
                    mTvNoEvent.setText(R.string.not_find_the_type_event);
                }
                // pluginEvent gets 1 for empty and failure states and 0 for success states.
                pluginEvent(1,"no event msg");
                break;
            // The ruler and date strip stay visible so another time can be chosen, and the play
            // state returns to NO_INIT, which hides the play buttons in changPlayStateView.
            case STATE_NO_CLOUD_VIDEO:
                showVideoStateView(5);
                rvPortProgressRuler.setVisibility(View.VISIBLE);
                rlDateSelectView.setVisibility(View.VISIBLE);
                mContentPresenter.setVideoPlayState(PlayerStateEnum.PLAY_STATE_NO_INIT);
                pluginEvent(1,"no cloud video");
                break;
            case STATE_LOAD_CLOUD_VIDEO_AREA_SUCCESSEFUL:
                rvPortProgressRuler.setVisibility(View.VISIBLE);
                rlDateSelectView.setVisibility(View.VISIBLE);
                break;
            // A loaded full-time video swaps the event tool bar for the full-time one and shows
            // the play button of the current orientation only.
            case STATE_LOAD_CLOUD_VIDEO_SUCCESSEFUL:
                showVideoStateView(4);
                rvPortProgressRuler.setVisibility(View.VISIBLE);
                rlDateSelectView.setVisibility(View.VISIBLE);
                mRLEventVideoToolLayout.setVisibility(View.GONE);
                mRLAllDateVideoToolLayout.setVisibility(View.VISIBLE);
                if (mContentPresenter.getCurrentScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                    mRLFullTimePortViewLayout.setVisibility(View.VISIBLE);
                    mIVPortFullTimePlay.setVisibility(View.VISIBLE);
                    mRLFullTimeLandViewLayout.setVisibility(View.GONE);
                } else {
                    mRLFullTimeLandViewLayout.setVisibility(View.VISIBLE);
                    mIVLandFullTimePlay.setVisibility(View.VISIBLE);
                    mRLFullTimePortViewLayout.setVisibility(View.GONE);
                }
                pluginEvent(0,"load cloud video successful");
                break;
            // Once alarms load, the list becomes visible. In one-day-free mode the event tool bar
            // and date strip appear and the video overlay is cleared (state 7) until an event is
            // played. The presenter is notified last, after the views are ready.
            case STATE_LOAD_ALARM_MSG_SUCCESSFUL:
                closeLoadingView();
                mLLNoNewCloudMsg.setVisibility(View.GONE);
                mLLLoadingMsg.setVisibility(View.GONE);
                mLLLoadMsgFailure.setVisibility(View.GONE);
                mLLNoOpenCloudService.setVisibility(View.GONE);
                mLLNoOpenKeepHouse.setVisibility(View.GONE);
                mSrFreshLayout.setVisibility(View.VISIBLE);
                if (mContentPresenter.isOneDayFreeMode()) {
                    mRLEventVideoToolLayout.setVisibility(View.VISIBLE);
                    mRLAllDateVideoToolLayout.setVisibility(View.GONE);
                    rlDateSelectView.setVisibility(View.VISIBLE);
                    showVideoStateView(7);
                }
                mContentPresenter.onAlarmEventLoadSuccessful();
                pluginEvent(0,"load event msg successful");
                break;
            case STATE_QUERY_CLOUD_SERVICE_FAILURE:
                mLLNoNewCloudMsg.setVisibility(View.GONE);
                mLLLoadingMsg.setVisibility(View.GONE);
                mLLLoadMsgFailure.setVisibility(View.VISIBLE);
                mLLNoOpenCloudService.setVisibility(View.GONE);
                mLLNoOpenKeepHouse.setVisibility(View.GONE);
                rlDateSelectView.setVisibility(View.GONE);
                mSrFreshLayout.setVisibility(View.GONE);
                showVideoStateView(6);
                pluginEvent(1,"query cloud service failure");
                break;
            case STATE_LOAD_EVENT_FAILURE:
                closeLoadingView();
                mLLNoNewCloudMsg.setVisibility(View.GONE);
                mLLLoadingMsg.setVisibility(View.GONE);
                mLLLoadMsgFailure.setVisibility(View.VISIBLE);
                mLLNoOpenCloudService.setVisibility(View.GONE);
                mLLNoOpenKeepHouse.setVisibility(View.GONE);
                rlDateSelectView.setVisibility(View.GONE);
                mSrFreshLayout.setVisibility(View.GONE);
                pluginEvent(1,"load event failure");
                break;
            // Shows the failure overlay with the reason code; only QUERY_VIDEO_AREAO_ERROR also
            // marks the play state as ERROR.
            case STATE_LOAD_VIDEO_DATA_FAILURE:
                showVideoStateView(3, reasonCode);
                if(reasonCode == Constants.CloudFailureErrorCode.QUERY_VIDEO_AREAO_ERROR) {
                    LogUtils.i(TAG,"query video areao error");
                    mContentPresenter.setVideoPlayState(PlayerStateEnum.PLAY_STATE_ERROR);
                }
                pluginEvent(1,"load video data failure");
                break;
            case STATE_DOUBLE_SPEED_FAILURE:
                showDoubleSpeedFailureUI();
                pluginEvent(1,"seek video failure");
                break;
            // A ruler seek shows the loading overlay, hides the portrait play button and restarts
            // the load timer.
            case STATE_SEEK_VIDEO_SCALE:
                showVideoStateView(1);
                mIVPortFullTimePlay.setVisibility(View.GONE);
                startLoadTime = new Date().getTime();
                break;
            case STATE_GET_EVENT_URL_SUCCESSFUL:
                showVideoStateView(4);
                break;
            case STATE_NO_VIDEO_AT_TIME:
                showVideoStateView(5);
                mContentPresenter.setVideoPlayState(PlayerStateEnum.PLAY_STATE_NO_INIT);
                pluginEvent(1,"no vido at this time");
                break;
            default:
                break;
        }
    }

    /**
     * Reports only on HiLink builds, and the elapsed time is now minus startLoadTime. Example: a
     * load started at 10,000 and reported at 12,500 sends 2,500 ms, together with errorState and
     * result.
     */
    private void pluginEvent(int errorState, String result) {
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            long endLoadTime = new Date().getTime();
            long usedTime = endLoadTime - startLoadTime;
            StrategyContext.INSTANCE.getPluginMode().pluginEvent("1002", errorState, usedTime, result);
        }
    }

    private void showVideoStateView(int state) {
        showVideoStateView(state, 0);
    }

    /**
     * Sets the video-area overlays for a numbered state: 1 loading, 2 mobile-data prompt, 3
     * failure with reason, 4 playing, 5 no recording for this period, 6 failure panel with icon
     * only, 7 all overlays hidden. reasonCode matters only for state 3.
     */
    private void showVideoStateView(int state, int reasonCode) {
        LogUtils.i(TAG, "showVideoStateView state:" + state + "; reason:" + reasonCode);
        if (1 == state) {//隐藏图片区域，显示加载画面
            mRlUpperhalfView.setVisibility(View.INVISIBLE);
            mLLMobileNetTip.setVisibility(View.GONE);
            mLLVideoLoadingLayout.setVisibility(View.VISIBLE);
            mLLVideoLoadFailure.setVisibility(View.GONE);
        } else if (2 == state) {//使用手机流量提示
            mRlUpperhalfView.setVisibility(View.INVISIBLE);
            mLLMobileNetTip.setVisibility(View.VISIBLE);
            mLLVideoLoadingLayout.setVisibility(View.GONE);
            mLLVideoLoadFailure.setVisibility(View.GONE);
        } else if (3 == state) {//显示播放失败后的原因
            mRlUpperhalfView.setVisibility(View.INVISIBLE);
            mLLMobileNetTip.setVisibility(View.GONE);
            mLLVideoLoadingLayout.setVisibility(View.GONE);
            mLLVideoLoadFailure.setVisibility(View.VISIBLE);
        } else if (4 == state) {//正常播放视频
            mRlUpperhalfView.setVisibility(View.VISIBLE);
            mRLbelowHalfLayout.setVisibility(View.VISIBLE);
            mLLMobileNetTip.setVisibility(View.GONE);
            mLLVideoLoadingLayout.setVisibility(View.GONE);
            mLLVideoLoadFailure.setVisibility(View.GONE);
            mLlEventPlayFinish.setVisibility(View.GONE);
        } else if (5 == state) {//该时间段无录像
            // For state 5, portrait hides the upper half, while landscape keeps it and the title
            // bar visible but hides the full-time tool bar.
            if (mContentPresenter.getCurrentScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                mRlUpperhalfView.setVisibility(View.INVISIBLE);
            } else {
                mRlUpperhalfView.setVisibility(View.VISIBLE);
                mRLAllDateVideoToolLayout.setVisibility(View.INVISIBLE);
                mLLLandTopTitleView.setVisibility(View.VISIBLE);
            }
            mLLMobileNetTip.setVisibility(View.GONE);
            mLLVideoLoadingLayout.setVisibility(View.GONE);
            mLLVideoLoadFailure.setVisibility(View.VISIBLE);
        } else if (6 == state) {
            mRlUpperhalfView.setVisibility(View.INVISIBLE);
            mLLMobileNetTip.setVisibility(View.GONE);
            mLLVideoLoadingLayout.setVisibility(View.GONE);
            mLLVideoLoadFailure.setVisibility(View.VISIBLE);
        } else if (7 == state) {
            mRlUpperhalfView.setVisibility(View.INVISIBLE);
            mLLMobileNetTip.setVisibility(View.GONE);
            mLLVideoLoadingLayout.setVisibility(View.GONE);
            mLLVideoLoadFailure.setVisibility(View.GONE);
        }
        // The tail runs for every state and works from current visibility. A failure panel left
        // visible by an earlier call is refreshed here, and an unknown state number changes only
        // what the tail touches.
        if (mLLVideoLoadFailure.getVisibility() == View.VISIBLE) {
            setLoadFailureView(state, reasonCode);
        }
        // The frame animation runs only while the loading layout is visible; in every other case
        // it is stopped and cleared, so it never keeps running behind another overlay.
        if (mLLVideoLoadingLayout.getVisibility() == View.VISIBLE) {
            mIvLoading.clearAnimation();
            mLoadVideoAnimation.start();
        } else {
            if (mLoadVideoAnimation.isRunning()) {
                mLoadVideoAnimation.stop();
            }
            mIvLoading.clearAnimation();
        }
    }

    private void showDoubleSpeedFailureUI() {
        // After a failed speed change, a toast is shown and the presenter returns playback to
        // normal speed.
        showShortToast(R.string.double_speed_play_failure);
        mContentPresenter.restoreOneDoubleSpeedPlay();
    }

    /**
     * Fills the failure panel for the state that showed it. State 3 shows the reason text, looked
     * up from the code, and a resume button. State 5 shows a fixed no-recording message without
     * resume. State 6 shows only the icon. Other states leave the panel's children as they were.
     */
    private void setLoadFailureView(int state, int reasonCode) {
        LogUtils.i(TAG, "setLoadFailureView state:" + state + "; reason:" + reasonCode);
        if (3 == state) {
            mIvLoadFailureIcon.setVisibility(View.GONE);
            mTvFailureReason.setVisibility(View.VISIBLE);
            mTvResumePlay.setVisibility(View.VISIBLE);
            String msg = ErrorCodeUtils.getErrorCodeHint(getContext(), 1, 3, reasonCode);
            mTvFailureReason.setText(msg);
        } else if (5 == state) {//该时间段无对应录像
            mIvLoadFailureIcon.setVisibility(View.GONE);
            mTvFailureReason.setVisibility(View.VISIBLE);
            mTvResumePlay.setVisibility(View.GONE);
            mTvFailureReason.setText(R.string.this_time_duration_no_video);
        } else if (6 == state) {
            mIvLoadFailureIcon.setVisibility(View.VISIBLE);
            mTvFailureReason.setVisibility(View.GONE);
            mTvResumePlay.setVisibility(View.GONE);
        }
    }

    @Override
    public void setVideoTimeSlot(List list) {
        if (list == null) {
            LogUtils.e(TAG, "clear video time slot");
        }
        rvPortProgressRuler.setTimePartList(list);
    }

    public void setActivityView(KeepHouseHistoryContract.View activityView) {
        this.activityView = activityView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.mGwPlayer.stopPlayback();
        this.mGwPlayer.release(true);
        this.mGwPlayer.destroyNativeResource();
        mContentPresenter.onViewDestroy();
        if (mLoadVideoAnimation != null && mLoadVideoAnimation.isRunning()) {
            mLoadVideoAnimation.stop();
        }
        mLoadVideoAnimation = null;
    }

    /**
     * Set by onPause and cleared at the end of onResume. It makes onResume restart a paused stream
     * only when the pause came from going to the background.
     */
    private boolean isPauseComeback = false;
    @Override
    public void onPause() {
        super.onPause();
        dismissSharePictureView();
        LogUtils.i(TAG, "port cloud msg fragment on pause");
        isPauseComeback = true;
        if (PlayerStateEnum.PLAY_STATE_PLAYING == mContentPresenter.getVideoPlayState()) {
            pausePlayVideo();
        }
        mGwPlayer.setPlayViewVisible(false);
        mSrFreshLayout.finishRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.i(TAG, "port cloud msg fragment on onResume,play state:" + mContentPresenter.getVideoPlayState());
        if (!isAdded() || !isVisible()) {
            LogUtils.i(TAG, "cloud fragment is not visible");
            return;
        }
        if (mContentPresenter.getVideoPlayState() == PlayerStateEnum.PLAY_STATE_PAUSE) {
            if (mContentPresenter != null && !mContentPresenter.isOneDayFreeMode() && isPauseComeback) {
                restartPlay();
            }
        }
        if (mGwPlayer != null) {
            mGwPlayer.setPlayViewVisible(true);
        }
        isPauseComeback = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            LogUtils.i(TAG, "port cloud msg fragment  is hidden");
            mSrFreshLayout.finishRefresh();
            if (PlayerStateEnum.PLAY_STATE_PLAYING == mContentPresenter.getVideoPlayState()) {
                pausePlayVideo();
            }
            if (mGwPlayer != null) {
                mGwPlayer.setPlayViewVisible(false);
            }
            dismissSharePictureView();
        } else {
            if (mGwPlayer != null) {
                mGwPlayer.setPlayViewVisible(true);
            }
            boolean isMute = SharedPreferencesManager.getInstance().getVoiceMute(getActivity());
            mContentPresenter.setVideoMute(isMute);
            setVolumeState();
            if (mContentPresenter.getVideoPlayState() == PlayerStateEnum.PLAY_STATE_PAUSE
                    && mContentPresenter != null && !mContentPresenter.isOneDayFreeMode() && !mContentPresenter
                    .isClickAlarmNotify()) {
                restartPlay();
            } else if (mContentPresenter.isClickAlarmNotify()) {
                LogUtils.i(TAG, "onHiddenChanged:isClickAlarmNotify");
                mContentPresenter.playNotifyAlarmEvent();
            }
            LogUtils.i(TAG, "port cloud msg fragment is show,play state:" + mContentPresenter.getVideoPlayState());
        }
    }

    /**
     * Every click first closes the share panel, then dispatches on the view's resource id.
     */
    @OnClick({4036, 4010, 4028, 4789, 4048, 4051, 4058, 4155, 4758, 4801, 4100, 4060, 4105, 4064, 4102, 4050, 4049,
            4768, 4008, 4024, 4736, 4693, 4796, 4788, 4814, 4029, 4101, 4035, 4059, 4790, 4808, 4211, 4218, 4209, 4811,
            4784, 4800, 4756, 4791})
    public void onViewClick(View view) {
        dismissSharePictureView();
        int id = view.getId();
        if (id == R.id.iv_event_play || id == R.id.iv_full_time_land_play || id == R.id.iv_full_time_port_play) {
            onPlayClick();
        } else if (id == R.id.tv_normal_play) {
            restartPlay();
        } else if (id == R.id.tv_open_service) {
            // The launch source sent to the service page depends on whether the normal-play prompt
            // is visible; the two codes are passed on as-is.
            if(mTvNormalPlay.getVisibility() == View.VISIBLE){
                goToBuyCloudService(103);
            }else{
                goToBuyCloudService(102);
            }
        } else if (id == R.id.iv_full_time_full_screen || id == R.id.iv_cloud_full_screen) {
            switchScreenOriention(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (id == R.id.iv_land_come_back) {
            switchScreenOriention(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (id == R.id.iv_land_download_event || id == R.id.iv_download_event) {
            mContentPresenter.startDownloadEvent();
        } else if (id == R.id.tv_open_cloud_service) {
            goToCloudSetting();
        } else if (id == R.id.layout_cloud_video_area) {
            onPlayViewClick();
        } else if (id == R.id.tv_land_video_double_speed || id == R.id.tv_port_video_double_speed
                || id == R.id.tv_port_free_speed || id == R.id.tv_land_free_speed) {
            onDoudbleSpeedClick((TextView) view);
        } else if (id == R.id.iv_port_capture_screen || id == R.id.iv_land_full_time_capture_screen) {
            mContentPresenter.onScreenShotClick();
        } else if (id == R.id.iv_land_record_video) {
            onRecordClick(mIVLandRecord);
        } else if (id == R.id.iv_port_record_video) {
            onRecordClick(mIVPortRecord);
        } else if (id == R.id.iv_port_full_time_voice || id == R.id.iv_full_time_land_voice
                || id == R.id.iv_port_event_voice || id == R.id.iv_event_land_voice) {
            onVoiceClick((ImageView) view,true);
        } else if (id == R.id.tv_mobile_net_play) {//使用流量播放视频
            if (mCBMobileNetTip.isChecked()) {
                RamCacheManager.setAgreeUseMobileNet(getMainContext(), true);
            } else {
                RamCacheManager.setAgreeUseMobileNetTemporary(true);
            }
            startPlayVideo();
            T.showShort(getMainContext(), R.string.using_mobile_data);
        } else if (id == R.id.iv_close_tip) {
            hideEventOpenCloudServiceTip();
        } else if (id == R.id.iv_display_event_picture) {
            // no action
        } else if (id == R.id.tv_filter_event) {
            mContentPresenter.onEventFilterClick();
        } else if (id == R.id.tv_all_event_type) {
            view.setSelected(!view.isSelected());
            setFilterViewState((TextView) view);
            setSubTypeSelected(view.isSelected());
            mContentPresenter.filterEvent(calculateFilterResult());
        } else if (id == R.id.tv_people_move || id == R.id.tv_object_move || id == R.id.tv_scene_linkage) {
            view.setSelected(!view.isSelected());
            setFilterViewState((TextView) view);
            changeViewSelected();
            mContentPresenter.filterEvent(calculateFilterResult());
        } else if (id == R.id.iv_download_picture) {
            mContentPresenter.downloadEventPicture();
        } else if (id == R.id.tv_open_keephouse) {
            goToHouseKeepSetting();
        } else if (id == R.id.tv_resume_play || id == R.id.tv_reload) {
            mContentPresenter.loadData();
        }
    }

    /**
     * Started through the activity, so the result reaches the activity first and arrives here
     * through one of the result callbacks.
     */
    private void goToCloudSetting(){
        Intent intent = new Intent(getActivity(), CloudServiceSetActivity.class);
        getActivity().startActivityForResult(intent, CLOUD_SETTING_RQUEST_CODE);
    }

    /**
     * Does nothing when "all types" was deselected. Otherwise each child after index 0 of the
     * landscape filter row is deselected and restyled; those children must be TextViews.
     */
    private void setSubTypeSelected(boolean allSelected) {
        if (!allSelected) {
            return;
        }
        for (int index = 1; index < mLlLandFilterEvent.getChildCount(); index++) {
            mLlLandFilterEvent.getChildAt(index).setSelected(!allSelected);
            setFilterViewState((TextView) mLlLandFilterEvent.getChildAt(index));
        }
    }

    /**
     * Counts the selected sub-type chips after index 0; if at least one is selected, "all types"
     * is deselected, so both can never be selected together after a sub-type tap.
     */
    private void changeViewSelected() {
        int count = 0;
        for (int index = 1; index < mLlLandFilterEvent.getChildCount(); index++) {
            if (mLlLandFilterEvent.getChildAt(index).isSelected()) {
                count++;
            }
        }
        if (count > 0 && mTvAllEventType.isSelected()) {
            mTvAllEventType.setSelected(false);
            setFilterViewState(mTvAllEventType);
        }
    }

    @Override
    public void onActivityForResult(int requestCode, int resultCode, Intent data) {
        LogUtils.i(TAG, "onActivityForResult");
        if (CLOUD_SETTING_RQUEST_CODE == requestCode) {
            mContentPresenter.queryMonirInfo();
        }else if(CLOUD_SERVICE_RQUEST_CODE == requestCode){
            mContentPresenter.comebackFromCloudService();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.i(TAG, "onActivityResult112233");
        if (CLOUD_SETTING_RQUEST_CODE == requestCode) {
            mContentPresenter.queryMonirInfo();
        } else if(CLOUD_SERVICE_RQUEST_CODE == requestCode) {
            mContentPresenter.comebackFromCloudService();
        }
    }

    /**
     * Opens housekeeping settings without asking for a result.
     */
    private void goToHouseKeepSetting(){
        Intent intent = new Intent(getContext(), HousekeepingActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * A playing stream is paused, after confirmation if recording (the confirm also stops the
     * recording); any other state goes through restartPlay.
     */
    private void onPlayClick() {
        if (PlayerStateEnum.PLAY_STATE_PLAYING == mContentPresenter.getVideoPlayState()) {
            if(mContentPresenter.isRecording()){
                showStopConversationDialog(new ConfirmOrCancelDialog.onClickListener() {
                    @Override
                    public void onRightClick(View dialogView) {
                        pausePlayVideo();
                    }

                    @Override
                    public void onLeftClick(View dialogView) {

                    }
                });
            } else {
                pausePlayVideo();
            }
        } else {
            restartPlay();
        }
    }

    @Override
    public void initPlayer() {
        LogUtils.i(TAG, "initPlayer");
        mGwPlayer.initPlayer();
        if (!TextUtils.isEmpty(mGwPlayer.getVideoPath())) {
            mGwPlayer.stopPlayback();
        }
        String playUrl = mContentPresenter.getPlayUrl();
        if (TextUtils.isEmpty(playUrl)) {
            showVideoStateView(6);
            return;
        }
        mGwPlayer.setVideoPath(playUrl);
        mGwPlayer.setVideoPlayListener(new VideoPlayListener() {
            @Override
            public void onStartPlay(long duration) {
                changPlayStateView(PlayerStateEnum.PLAY_STATE_PREPARED);
                mContentPresenter.setLastVideoFramePts(0);
                if (mContentPresenter.isOneDayFreeMode()) {
                    mTvCurrentTime.setText("00:00");
                    mSkVideoProgress.setMax((int) duration);
                    mSkVideoProgress.setProgress(0);
                    duration = compteVideoDuration(duration);
                    String total = Utils.getMilliTimeStr(duration);
                    mTvTotalTime.setText(total);
                }
                LogUtils.i(TAG, "start play video :duration:" + duration);
                // Applies the stored mute state to the new stream.
                setVolumeState();
                mContentPresenter.onInitPlayerFinisher(true);
                pluginEvent(0,"play cloud video successful");
            }

            @Override
            public void onVideoRendering() {
                if (mContentPresenter.isOneDayFreeMode()) {
                    mRLEventVideoToolLayout.setVisibility(View.VISIBLE);
                }
                onFirstVideoFrameLoad();
                LogUtils.i(TAG, "start play video :onVideoRendering");
            }
            @Override
            public void onAudioRendering() {
            }

            @Override
            public void updateVideoPosition(long currentPositionOrigin, long videoDuration,
                                            final long pts, final long time) {
                if(mContentPresenter.isOneDayFreeMode()){
                    //该时间是毫秒值
                    LogUtils.i(TAG, "updateVideoPosion currentPositionOrigin:" + currentPositionOrigin);
                    if(currentPositionOrigin > videoDuration){
                        LogUtils.i(TAG, "updateVideoPosion error frame:" + currentPositionOrigin + "; videoDuration:"
                                + "" + videoDuration);
                        return;
                    }
                    long currentPosition = compteVideoDuration(currentPositionOrigin);
                    mTvCurrentTime.setText(Utils.getMilliTimeStr(currentPosition));
                    mSkVideoProgress.setProgress((int) currentPositionOrigin);
                } else {
                    if(pts > 0) {
                        mContentPresenter.updateVideoPts(pts);
                    }
                }
                // Fallback start signal: a positive pts while still PREPARED counts as the first
                // frame when onVideoRendering has not already done so.
                if(!isPlaySuccessful && pts > 0 && PlayerStateEnum.PLAY_STATE_PREPARED ==  mContentPresenter.getVideoPlayState()) {
                    onFirstVideoFrameLoad();
                }
            }

            @Override
            public void onPlayError(int framework_err, int impl_err) {
                LogUtils.e(TAG, "onPlayError framework_err:" + framework_err + "; impl_err:" + impl_err);
                changPlayStateView(PlayerStateEnum.PLAY_STATE_ERROR);
                showVideoStateView(3, framework_err);
                mContentPresenter.onInitPlayerFinisher(false);
            }

            @Override
            public void onPlayComplete(long currentPositionOrigin) {
                LogUtils.i(TAG, "onPlayComplete");
                if(mContentPresenter.isOneDayFreeMode()) {
                    currentPositionOrigin = currentPositionOrigin%1000 > 0 ? currentPositionOrigin + 1000:
                            currentPositionOrigin;
                    mTvCurrentTime.setText(Utils.getMilliTimeStr(currentPositionOrigin));
                    mSkVideoProgress.setProgress((int) currentPositionOrigin);
                    changPlayStateView(PlayerStateEnum.PLAY_STATE_FINISHED);
                } else {
                    mContentPresenter.updateVideoM3u8();
                }
            }
        });
        startPlayVideo();
        mContentPresenter.onStartInitPlayer();
    }

    /**
     * Hides the service tip and stores a per-user flag. HiLink builds take the user id from the
     * auth result and skip storing when it is empty. XT builds take it from the device info and
     * skip storing when that lookup throws. Other flavours do nothing.
     */
    private void hideEventOpenCloudServiceTip(){
        if(PluginFlavorsManager.getInstance().isHiLink()){
            mLlCloudServiceTip.setVisibility(View.GONE);
            String userId = FList.getInstance().getHilinkAuthResult().getUserId();
            if (TextUtils.isEmpty(userId)) {
                return;
            }
            SharedPreferencesManager.getInstance().putOpenCloudServiceTipFlag(getContext(), userId, true);
        }else if(PluginFlavorsManager.getInstance().isXT()){
            mLlCloudServiceTip.setVisibility(View.GONE);
            HiLinkDeviceInfo hiLinkDeviceInfo = null;
            try {
                hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
            } catch (FList.InvalidDeviceException e) {
                e.printStackTrace();
                return;
            }
            SharedPreferencesManager.getInstance().putOpenCloudServiceTipFlag(getContext(), hiLinkDeviceInfo.getUserId(), true);
        }
    }

    /**
     * Sets volume to 0 or 1 on both channels from the presenter's mute flag and updates the voice
     * icons for both orientations of the active mode, so a later rotation shows the right icon.
     */
    private void setVolumeState() {
        if(mContentPresenter.isOneDayFreeMode()) {
            if (mContentPresenter.videoIsMute()) {//处于关闭声音状态
                setVolume(0f, 0f);
                mIvPortEventVoice.setImageResource(R.drawable.ic_event_mute);
                mIvLandEventVoice.setImageResource(R.drawable.ic_event_mute);
            } else {
                setVolume(1f, 1f);
                mIvPortEventVoice.setImageResource(R.drawable.ic_event_unmute);
                mIvLandEventVoice.setImageResource(R.drawable.ic_event_unmute);
            }
        } else {
            if (mContentPresenter.videoIsMute()) {//处于关闭声音状态
                setVolume(0f, 0f);
                mIVPortFullTimeVoice.setImageResource(R.drawable.ic_mute_plugin);
                mIVLandFullTimeVoice.setImageResource(R.drawable.ic_mute_plugin);
            } else {
                setVolume(1f, 1f);
                mIVPortFullTimeVoice.setImageResource(R.drawable.ic_unmute_plugin);
                mIVLandFullTimeVoice.setImageResource(R.drawable.ic_unmute_plugin);
            }
        }
    }

    /**
     * Rounds milliseconds half-up to whole seconds and returns milliseconds. Example: 12,499 gives
     * 12,000 and 12,500 gives 13,000.
     */
    private long compteVideoDuration(long videoDuration) {
        long durationSeconds = videoDuration/1000;
        long leftMillisSecond = videoDuration%1000;
        if(leftMillisSecond >= 500) {
            durationSeconds++;
        }
        return durationSeconds * 1000;
    }

    @Override
    public void startPlayVideo() {
        if(!isAdded() || !isVisible()) {
            return;
        }
        LogUtils.i(TAG, "startPlayVideo");
        if (!RamCacheManager.isAgreeUseMobileNet(getMainContext()) && Constants.MobileNetType.MOBILE_NETWORK == NetStateUtils.getNetworkType(getMainContext())) {
            showVideoStateView(2);
        } else {
            if (Constants.MobileNetType.NETWORK_UNAVAILABLE == NetStateUtils.getNetworkType(getMainContext())) {
                mContentPresenter.setLoadState(Constants.CloudMsgLoadState.STATE_LOAD_VIDEO_DATA_FAILURE,
                        Constants.CloudFailureErrorCode.NET_NUAVAILABLE);
            } else if(mGwPlayer != null && !mContentPresenter.getPlayUrl().equals(mGwPlayer.getVideoPath())) {
                initPlayer();
            } else {
                changPlayStateView(PlayerStateEnum.PLAY_STATE_PREPARED);
                showVideoStateView(1);
                mGwPlayer.start();
            }
        }
    }

    /**
     * True only while the view believes frames are on screen; changPlayStateView and
     * onFirstVideoFrameLoad keep it in step with the PLAYING state.
     */
    private boolean isPlaySuccessful = false;
    private void onFirstVideoFrameLoad() {
        LogUtils.i(TAG, "onFirstVideoFrameLoad");
        isPlaySuccessful = true;
        showVideoStateView(4);
        changPlayStateView(PlayerStateEnum.PLAY_STATE_PLAYING);
    }

    @Override
    public void stopPlayVideo() {
        LogUtils.i(TAG, "stopPlayVideo");
        if(mContentPresenter.isRecording()){
            mContentPresenter.stopRecord(false);
        }
        changPlayStateView(PlayerStateEnum.PLAY_STATE_NO_INIT);
        mGwPlayer.stopPlayback();
    }

    @Override
    public void pausePlayVideo() {
        if(mContentPresenter.isRecording()){
            mContentPresenter.stopRecord(false);
        }
        changPlayStateView(PlayerStateEnum.PLAY_STATE_PAUSE);
        mGwPlayer.pause();
    }

    @Override
    public void restartPlay() {
        LogUtils.i(TAG, "restartPlay");
        if (!RamCacheManager.isAgreeUseMobileNet(getMainContext()) && Constants.MobileNetType.MOBILE_NETWORK == NetStateUtils.getNetworkType(getMainContext())) {
            showVideoStateView(2);
        } else {
            if (Constants.MobileNetType.NETWORK_UNAVAILABLE == NetStateUtils.getNetworkType(getMainContext())) {
                mContentPresenter.setLoadState(Constants.CloudMsgLoadState.STATE_LOAD_VIDEO_DATA_FAILURE,
                        Constants.CloudFailureErrorCode.NET_NUAVAILABLE);
            } else if(mGwPlayer != null && ((mGwPlayer == null || mContentPresenter.getPlayUrl().equals(mGwPlayer.getVideoPath())))){
                changPlayStateView(PlayerStateEnum.PLAY_STATE_PREPARED);
                mGwPlayer.start();
            } else {
                initPlayer();
            }
        }
    }

    @Override
    public long getCurrentRulerTime() {
        return rvPortProgressRuler.getCurrentTime();
    }

    @Override
    public void setCurrentRulerTime(long time) {
        //转换为设备时区的时间
        time = time + mContentPresenter.getDeviceZone();
        if (rvPortProgressRuler != null) {
            rvPortProgressRuler.setCurrentMillisTime(time);
        }
    }

    /**
     * The single place that changes the play state. The presenter's copy is written first because
     * the rest of this class reads it back, and null is ignored. The method then picks the
     * controls for one-day-free or full-time mode and for the current orientation.
     */
    public void changPlayStateView(PlayerStateEnum state) {
        if(state == null){
            return;
        }
        mContentPresenter.setVideoPlayState(state);
        isPlaySuccessful = PlayerStateEnum.PLAY_STATE_PLAYING == state;
        if (mContentPresenter.isOneDayFreeMode()) {
            // On finish in one-day-free mode the speed popup closes. Family accounts get a replay
            // button with the tools hidden; other accounts see the finish panel with its
            // highlighted hint instead of the tool bar.
            if(state == PlayerStateEnum.PLAY_STATE_FINISHED){
                if(null != doubleSpeedPopWindow && doubleSpeedPopWindow.isShowing()){
                    doubleSpeedPopWindow.dismiss();
                }
                mRlUpperhalfView.setVisibility(View.VISIBLE);
                if(FList.getInstance().isFamily()) {
                    mRLEventVideoToolLayout.setVisibility(View.VISIBLE);
                    mIvEventPlay.setVisibility(View.VISIBLE);
                    mLlEventPlayFinish.setVisibility(View.GONE);
                    mIvEventPlay.setImageResource(R.drawable.ic_cloud_all_time_play);
                    mRlEventSeekLayout.setVisibility(View.INVISIBLE);
                    if (mContentPresenter.getCurrentScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                        mLLEventLandVideoTools.setVisibility(View.INVISIBLE);
                    } else {
                        mLLEventPortVideoTools.setVisibility(View.INVISIBLE);
                    }
                }else{
                    mIvEventPlay.setVisibility(View.INVISIBLE);
                    mLlEventPlayFinish.setVisibility(View.VISIBLE);
                    mRLEventVideoToolLayout.setVisibility(View.GONE);
                }
                // Here the device's actual orientation decides whether to show the landscape title
                // bar, not the value stored in the presenter.
                if (Utils.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                    mLLLandTopTitleView.setVisibility(View.VISIBLE);
                }
            }else {
                // Any other one-day-free state removes the speed-upgrade prompt: the normal-play
                // button is hidden and the finish hint is reset to its default text.
                mTvNormalPlay.setVisibility(View.GONE);
                setPalyFinishHighLightText(getString(R.string.event_play_finished),false);
                mLlEventPlayFinish.setVisibility(View.GONE);
                mRLEventVideoToolLayout.setVisibility(View.VISIBLE);
                if (PlayerStateEnum.PLAY_STATE_PLAYING == state) {//正在播放
                    mIvEventPlay.setImageResource(R.drawable.ic_cloud_all_time_stop);
                    if (mContentPresenter.getCurrentScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                        mLLEventLandVideoTools.setVisibility(View.VISIBLE);
                    } else {
                        mLLEventPortVideoTools.setVisibility(View.VISIBLE);
                    }
                    mRlEventSeekLayout.setVisibility(View.VISIBLE);
                } else {//暂停，重播播放
                    mIvEventPlay.setImageResource(R.drawable.ic_cloud_all_time_play);
                    mRlEventSeekLayout.setVisibility(View.INVISIBLE);
                    if (mContentPresenter.getCurrentScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                        mLLEventLandVideoTools.setVisibility(View.INVISIBLE);
                    } else {
                        mLLEventPortVideoTools.setVisibility(View.INVISIBLE);
                    }
                    // NO_INIT hides the replay button, because there is nothing to resume.
                    if (PlayerStateEnum.PLAY_STATE_NO_INIT == state) {
                        mIvEventPlay.setVisibility(View.INVISIBLE);
                        mLlEventPlayFinish.setVisibility(View.GONE);
                    } else {
                        mIvEventPlay.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            //点播模式
            if (PlayerStateEnum.PLAY_STATE_PLAYING == state) {//正在播放
                // In full-time mode, PLAYING enables capture, hides the event picture and shows
                // the tool bar for the current orientation. Every other state disables capture and
                // hides that tool bar.
                mIVPortFullTimePlay.setImageResource(R.drawable.ic_cloud_all_time_stop);
                mIVLandFullTimePlay.setImageResource(R.drawable.ic_cloud_all_time_stop);
                mTVPortCaptureScreen.setClickable(true);
                mTVLandCaptureScreen.setClickable(true);
                mRlPictureDisplayView.setVisibility(View.GONE);
                if (mContentPresenter.getCurrentScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                    mLLLandFullTimeVideoTools.setVisibility(View.VISIBLE);
                } else {
                    mRLFullTimePortViewLayout.setVisibility(View.VISIBLE);
                    mRlFullTimePortVideoTools.setVisibility(View.VISIBLE);
                }
            } else {
                mIVPortFullTimePlay.setImageResource(R.drawable.ic_cloud_all_time_play);
                mIVLandFullTimePlay.setImageResource(R.drawable.ic_cloud_all_time_play);
                mIVPortFullTimePlay.setVisibility(View.VISIBLE);
                mTVPortCaptureScreen.setClickable(false);
                mTVLandCaptureScreen.setClickable(false);
                if (mContentPresenter.getCurrentScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                    mLLLandFullTimeVideoTools.setVisibility(View.GONE);
                } else {
                    mRlFullTimePortVideoTools.setVisibility(View.GONE);
                }
                // NO_INIT also hides both play buttons, overriding the portrait button made
                // visible a few lines above.
                if (PlayerStateEnum.PLAY_STATE_NO_INIT == state) {//如果没有初始化，隐藏播放按钮
                    mIVPortFullTimePlay.setVisibility(View.INVISIBLE);
                    mIVLandFullTimePlay.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Tapping the video toggles the surrounding chrome while playing: in portrait the upper-half
     * overlay, in landscape the overlay, lower half and title bar together. While paused it shows
     * the play button and hides the tool strip. Other states do nothing.
     */
    private void onPlayViewClick() {
        LogUtils.i(TAG, "onPlayViewClick");
        if (PlayerStateEnum.PLAY_STATE_PLAYING == mContentPresenter.getVideoPlayState()) {
            LogUtils.i(TAG, "click play view:playing");
            if (mContentPresenter.isOneDayFreeMode()) {
                if (mContentPresenter.getCurrentScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                    mRLFullTimePortViewLayout.setVisibility(View.VISIBLE);
                    mRlFullTimePortVideoTools.setVisibility(View.VISIBLE);
                    mLLEventPortVideoTools.setVisibility(View.VISIBLE);
                    if (mRlUpperhalfView.getVisibility() == View.VISIBLE) {
                        mRlUpperhalfView.setVisibility(View.INVISIBLE);
                    } else {
                        mRlUpperhalfView.setVisibility(View.VISIBLE);
                    }
                } else {
                    mLLEventLandVideoTools.setVisibility(View.VISIBLE);
                    if (mRlUpperhalfView.getVisibility() == View.VISIBLE) {
                        mRlUpperhalfView.setVisibility(View.INVISIBLE);
                        mRLbelowHalfLayout.setVisibility(View.INVISIBLE);
                        mLLLandTopTitleView.setVisibility(View.INVISIBLE);
                    } else {
                        mRlUpperhalfView.setVisibility(View.VISIBLE);
                        mRLbelowHalfLayout.setVisibility(View.VISIBLE);
                        mLLLandTopTitleView.setVisibility(View.VISIBLE);
                    }
                }
                mRlEventSeekLayout.setVisibility(View.VISIBLE);
                LogUtils.i(TAG, "one day free mode click");
            } else {
                if (mContentPresenter.getCurrentScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                    LogUtils.i(TAG, "port no free mode");
                    mRLFullTimePortViewLayout.setVisibility(View.VISIBLE);
                    mRlFullTimePortVideoTools.setVisibility(View.VISIBLE);
                    if (mRlUpperhalfView.getVisibility() == View.VISIBLE) {
                        mRlUpperhalfView.setVisibility(View.INVISIBLE);
                    } else {
                        mRlUpperhalfView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mRlUpperhalfView.getVisibility() == View.VISIBLE) {
                        mRlUpperhalfView.setVisibility(View.INVISIBLE);
                        mRLbelowHalfLayout.setVisibility(View.INVISIBLE);
                        mLLLandTopTitleView.setVisibility(View.INVISIBLE);
                    } else {
                        mRlUpperhalfView.setVisibility(View.VISIBLE);
                        mRLbelowHalfLayout.setVisibility(View.VISIBLE);
                        mLLLandTopTitleView.setVisibility(View.VISIBLE);
                    }
                }
                mRLAllDateVideoToolLayout.setVisibility(View.VISIBLE);
                LogUtils.i(TAG, "pay mode click");
            }
        } else if (PlayerStateEnum.PLAY_STATE_PAUSE == mContentPresenter.getVideoPlayState()) {
            LogUtils.i(TAG, "click play view:pause");
            if (mContentPresenter.isOneDayFreeMode()) {
                mRLEventVideoToolLayout.setVisibility(View.VISIBLE);
                if (mContentPresenter.getCurrentScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                    mRlUpperhalfView.setVisibility(View.VISIBLE);
                    mIvEventPlay.setVisibility(View.VISIBLE);
                    mLLEventPortVideoTools.setVisibility(View.INVISIBLE);
                } else {
                    mRlUpperhalfView.setVisibility(View.VISIBLE);
                    mRLbelowHalfLayout.setVisibility(View.INVISIBLE);
                    mLLEventLandVideoTools.setVisibility(View.INVISIBLE);
                    mLLLandTopTitleView.setVisibility(View.VISIBLE);
                    mIvEventPlay.setVisibility(View.VISIBLE);
                }
                LogUtils.i(TAG, "one day free mode click");
            } else {
                if (mContentPresenter.getCurrentScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                    mRlUpperhalfView.setVisibility(View.VISIBLE);
                    mRLFullTimePortViewLayout.setVisibility(View.VISIBLE);
                    mRlFullTimePortVideoTools.setVisibility(View.INVISIBLE);
                    mIVPortFullTimePlay.setVisibility(View.VISIBLE);
                } else {
                    mRlUpperhalfView.setVisibility(View.VISIBLE);
                    mLLLandFullTimeVideoTools.setVisibility(View.INVISIBLE);
                    mRLbelowHalfLayout.setVisibility(View.VISIBLE);
                    mLLLandTopTitleView.setVisibility(View.VISIBLE);
                    mIVLandFullTimePlay.setVisibility(View.VISIBLE);
                }
                LogUtils.i(TAG, "pay mode click");
            }
        }
    }

    @Override
    public void setDoubleSpeedVisible(int visible) {
        if (mTVPortDoubleSpeed != null) {
            mTVPortDoubleSpeed.setVisibility(visible);
        }
        if (mTVLandDoubleSpeed != null) {
            mTVLandDoubleSpeed.setVisibility(visible);
        }
    }

    @Override
    public void onInitPlayerTimeOut() {
        LogUtils.i(TAG, "onInitPlayerTimeOut");
        if (!isVisible()) {
            LogUtils.i(TAG, "cloud view is not visible");
        }
        changPlayStateView(PlayerStateEnum.PLAY_STATE_ERROR);
        showVideoStateView(3, 5);
        if(mGwPlayer != null){
            this.mGwPlayer.stopPlayback();
        }
    }

    @Override
    public void closeDeleteEventDialog() {
        LogUtils.i(TAG, "closeDeleteEventDialog");
        if (deleteCloudEventDialog != null && deleteCloudEventDialog.isShowing()) {
            deleteCloudEventDialog.dismiss();
        }
        if (mStopRecordDialog != null && mStopRecordDialog.isShowing()) {
            mStopRecordDialog.dismiss();
        }
        if (lookMaxVideoDaysHintDialog != null && lookMaxVideoDaysHintDialog.isShowing()) {
            lookMaxVideoDaysHintDialog.dismiss();
        }
        if (filterEventView != null && filterEventView.isShowing()) {
            filterEventView.dismissView();
        }
    }

    @Override
    public int getScreenWidthTotalTime() {
        int screenWidthTime = rvPortProgressRuler.getScreenWidthTotalTime();
        return screenWidthTime;
    }

    @Override
    public void setEventSelection(int index) {
        if (listRecentMsg != null && listRecentMsg.getAdapter() != null && index >= 0 && listRecentMsg
                .getAdapter().getCount() > index) {
            listRecentMsg.smoothScrollToPosition(index);
        }
    }

    @Override
    public void filterEventResult(int currentTypeEventCount, boolean isFindAll) {
        LogUtils.i(TAG, "filterEventResult, currentTypeEventCount:" + currentTypeEventCount + "; isSelectedAllType:" +
                isFindAll);
        if (currentTypeEventCount == 0) {
            mLLNoNewCloudMsg.setVisibility(View.VISIBLE);
            mSrFreshLayout.setVisibility(View.GONE);
            if(isFindAll) {
                mIvNoEvent.setVisibility(View.VISIBLE);
                mTvNoEvent.setText(R.string.no_cloud_msg_tip);
            } else {
                mIvNoEvent.setVisibility(View.GONE);
                mTvNoEvent.setText(R.string.not_find_the_type_event);
            }
        } else {
            mSrFreshLayout.setVisibility(View.VISIBLE);
            mIvNoEvent.setVisibility(View.VISIBLE);
            mLLNoNewCloudMsg.setVisibility(View.GONE);
            mTvNoEvent.setText(R.string.no_cloud_msg_tip);
        }
    }

    @Override
    public void initViewByCloudMode(String cloudMode) {

    }

    /**
     * While recording, the speed popup opens only after confirmation, and the confirmation stops
     * the recording.
     */
    private void onDoudbleSpeedClick(final TextView view) {
        if (mContentPresenter.isRecording()) {
            showStopConversationDialog(new ConfirmOrCancelDialog.onClickListener() {
                @Override
                public void onRightClick(View dialogView) {
                    showDoubleSpeedPopWindow(view);
                }

                @Override
                public void onLeftClick(View dialogView) {

                }
            });
        } else {
            showDoubleSpeedPopWindow(view);
        }
    }

    DoubleSpeedPopWindow doubleSpeedPopWindow;
    /**
     * In one-day-free mode the popup always opens at index 0; otherwise the current label is
     * matched against playSpeedMode, falling back to 0 when nothing matches. The popup and its
     * close listener are created once. Closing on the same index does nothing; in one-day-free
     * mode any other pick leads to the upgrade prompt, and in full-time mode the label and
     * presenter speed change.
     */
    private void showDoubleSpeedPopWindow(TextView view) {
        String speedStr = view.getText().toString();
        lastSelectedIndex = 0;
        if (!mContentPresenter.isOneDayFreeMode()) {
            for (int i = 0; i < playSpeedMode.length; i++) {
                if (playSpeedMode[i].equals(speedStr)) {
                    lastSelectedIndex = i;
                    break;
                }
            }
        }
        LogUtils.i(TAG, "lastSelectedIndex:" + lastSelectedIndex);
        if (doubleSpeedPopWindow == null) {
            doubleSpeedPopWindow = new DoubleSpeedPopWindow(getActivity(), 1, playSpeedMode, lastSelectedIndex);
            doubleSpeedPopWindow.setOnPopWindowCloseListener(new DoubleSpeedPopWindow.OnPopWindowCloseListener() {
                @Override
                public void onClosed(int selectedIndex, String title) {
                    LogUtils.i(TAG, "lastSelectedIndex:" + lastSelectedIndex + "; optionIndex:" + selectedIndex + ";" +
                            " optionName:" + title);
                    if(lastSelectedIndex == selectedIndex){
                        return;
                    }
                    if(mContentPresenter.isOneDayFreeMode()) {
                        LogUtils.i(TAG, "click vip view :free mode");
                        showEventVipConfirm();
                    } else {
                        setDoubleSpeedStr(getSpeedStr(selectedIndex));
                        mContentPresenter.startSpeedPlay(getSpeedValue(selectedIndex),false);
                    }
                }
            });
        }
        doubleSpeedPopWindow.setSelectedIndex(lastSelectedIndex);
        if(mContentPresenter.isOneDayFreeMode()) {
            doubleSpeedPopWindow.setShowVipView(true);
        } else {
            doubleSpeedPopWindow.setShowVipView(false);
        }
        // The popup is told whether it drops from the landscape free-speed label.
        doubleSpeedPopWindow.showAsDropDown(view, R.id.tv_land_free_speed == view.getId() ? true : false);
    }

    /**
     * Out-of-range indexes fall back to the first speed label.
     */
    private String getSpeedStr(int index) {
        if(index >= 0 && index < playSpeedMode.length) {
            return playSpeedMode[index];
        }
        return getString(R.string.video_double_speed1);
    }

    /**
     * Strips the last character of the label and parses the rest. For example, a label "16x"
     * yields 16. A parse failure or an out-of-range index leaves the default speed of 1.
     */
    private int getSpeedValue(int selectedIndex) {
        LogUtils.i(TAG, "getSpeedValue selectedIndex:" + selectedIndex);
        int speed = 1;
        if (selectedIndex >= 0 && playSpeedMode.length > selectedIndex) {
            String speedText = playSpeedMode[selectedIndex];
            try {
                speed = Integer.valueOf(speedText.substring(0, speedText.length() - 1));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return speed;
    }

    /**
     * Stops free-mode playback and reuses the finished layout to show the normal-play button and a
     * hint about speed playback.
     */
    private void showEventVipConfirm() {
        pausePlayVideo();
        changPlayStateView(PlayerStateEnum.PLAY_STATE_FINISHED);
        mTvNormalPlay.setVisibility(View.VISIBLE);
        setPalyFinishHighLightText(getString(R.string.event_double_speed_play),false);
    }

    /**
     * Skipped for family accounts and empty text. Without isUpdate, text equal to the current hint
     * is not rebuilt. Otherwise the cloud-service title inside the text is highlighted and made
     * clickable to open the service page; LinkMovementMethod is what lets the ClickableSpan
     * receive taps.
     */
    private void setPalyFinishHighLightText(String totalText, boolean isUpdate) {
        if(FList.getInstance().isFamily()) {
            LogUtils.i(TAG,"setPalyFinishHighLightText:is family");
            return;
        }
        if(TextUtils.isEmpty(totalText)){
            return;
        }
        if(!isUpdate) {
            if (totalText.equals(mTvEventPlayFinishHint.getText().toString())) {
                return;
            }
        }
        mTvEventPlayFinishHint.setMovementMethod(LinkMovementMethod.getInstance());
        mTvEventPlayFinishHint.setText(Utils.getHighLightText(totalText,getString(R.string.cloud_service_title),getResources().getColor(R.color.c_ff007dff),new ClickableSpan() {
            @Override
            public void onClick(View view) {
                goToBuyCloudService(109);
            }
        }));
    }

    @Override
    public void showSharePopWindow(String filePath, AlbumPictureBean.RecordFileType type) {
        if (mContentPresenter.getCurrentScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            if(!mSharePictureView.hasInit()){
                mSharePictureView.initView(getActivity());
                mSharePictureView.setItemClickListener(clickListener);
            }
            if(mSharePictureView.isShowing()){
                mSharePictureView.dismiss();
            }
            mSharePictureView.setFilePath(filePath);
            mSharePictureView.showView();
        } else {
            activityView.showSharePopWindow(filePath, clickListener);
        }
    }

    @Override
    public void dismissSharePictureView(){
        if(mSharePictureView != null && mSharePictureView.isShowing()){
            mSharePictureView.dismiss();
        }
        if(activityView != null){
            activityView.dismissSharePictureView();
        }
    }

    /**
     * Shared by both share panels. Opening the album while recording asks for confirmation first.
     * Paths ending in .mp4 are shared as video; anything else, including an empty path, is shared
     * as a picture.
     */
    private SharePictureView.onMenuItemClickListener clickListener = new SharePictureView.onMenuItemClickListener() {
        @Override
        public void onPictueClick(String filePath) {
            if (mContentPresenter.isRecording()) {
                showStopConversationDialog(new ConfirmOrCancelDialog.onClickListener() {
                    @Override
                    public void onLeftClick(View dialogView) {

                    }

                    @Override
                    public void onRightClick(View dialogView) {
                        goToAlbum();
                    }
                });
            } else {
                goToAlbum();
            }
        }

        @Override
        public void onShareClick(String path) {
            if(!TextUtils.isEmpty(path) && path.endsWith(".mp4")) {
                Utils.toShare(getActivity(), Constants.ShareType.SHARE_VIDEO,path);
            } else {
                Utils.toShare(getActivity(), Constants.ShareType.SHARE_PICTURE,path );
            }
        }
    };

    @Override
    public boolean startRecord(String filePath, String fillPath) {
        return mGwPlayer.startRecording(filePath, fillPath);
    }

    @Override
    public boolean stopRecord() {
        if(!mGwPlayer.isRecording()){
            return false;
        }
        mTxRecordTime.setText("");
        return mGwPlayer.stopRecording();
    }

    @Override
    public void showRecordFailureView() {
        mTxRecordTime.setVisibility(View.GONE);
        mIVPortRecord.setImageResource(R.drawable.ic_land_record_video);
        mIVLandRecord.setImageResource(R.drawable.ic_land_record_video);
        saveViewState(mIVPortRecord, VIEW_STATE_UNSELECTED);
        saveViewState(mIVLandRecord, VIEW_STATE_UNSELECTED);
    }

    @Override
    public void updateRulerProgressText(long currentTime) {
        setSelectedTime(DateUtils.getTime(currentTime));
    }

    @Override
    public void setDoubleSpeedStr(int speed) {
        setDoubleSpeedStr(getSpeedStrBySpeed(speed));
    }

    /**
     * Both labels always receive the same text, whatever its length.
     */
    public void setDoubleSpeedStr(String speed) {
        if (TextUtils.isEmpty(speed) || speed.length() <= 2) {
            mTVPortDoubleSpeed.setText(speed);
            mTVLandDoubleSpeed.setText(speed);
        } else {
            mTVPortDoubleSpeed.setText(speed);
            mTVLandDoubleSpeed.setText(speed);
        }
    }

    @Override
    public void showEventPicture(final DeviceEventMsgEntity event) {
        LogUtils.i(TAG, "showEventPicture:" + event.toString());
        mRlUpperhalfView.setVisibility(View.VISIBLE);
        mRlPictureDisplayView.setVisibility(View.VISIBLE);
        if (event.isVideoEvent() && mContentPresenter.isOneDayFreeMode() && !FList.getInstance().isFamily()) {
            mLlCloudServiceTip.setVisibility(View.VISIBLE);
        } else {
            mLlCloudServiceTip.setVisibility(View.GONE);
        }
        long eventTime = 0;
        // A missing or non-numeric start time leaves 0, which skips the ruler update.
        try {
            eventTime = Long.valueOf(event.getStarttime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (eventTime > 0) {
            setCurrentRulerTime(eventTime);
        }
        if (!TextUtils.isEmpty(event.getImgDownloadUrl())) {
            // Both callbacks return false so Glide still sets or clears the image itself. The
            // download button appears only after a successful load and is hidden on failure.
            Glide.with(getContext()).load(event.getImgDownloadUrl()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable>
                        target, boolean isFirstResource) {
                    mIvDownloadPicture.setVisibility(View.GONE);
                    T.showShort(getContext(),R.string.event_picture_load_failure);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                               DataSource dataSource, boolean isFirstResource) {
                    mIvDownloadPicture.setVisibility(View.VISIBLE);
                    return false;
                }
            }).into(mIvDisplayEventPicture);
        } else {
            showShortToast(R.string.event_picture_load_failure);
        }
    }

    /**
     * Highlights the cloud-service phrase inside the hint's current text and makes it open the
     * service page.
     */
    private void setPlanText() {
        mTvOpenCloudServiceHint.setMovementMethod(LinkMovementMethod.getInstance());
        mTvOpenCloudServiceHint.setText(Utils.getHighLightText(mTvOpenCloudServiceHint.getText().toString(),
                getString(R.string.cloud_service), getResources().getColor(R.color.c_ff007dff), new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        goToBuyCloudService(110);
                    }
                }));
    }

    /**
     * Chooses between the release and test page addresses based on Utils.isReleaseServer, passes
     * the launch source and title, and starts through the activity with CLOUD_SERVICE_RQUEST_CODE,
     * so returning triggers comebackFromCloudService.
     */
    private void goToBuyCloudService(int launchSource) {
        Intent toWebPageIntent = new Intent(getActivity(), WebPageActivity.class);
        if(Utils.isReleaseServer(getActivity())) {
            toWebPageIntent.putExtra("webUrl",
                    "https://api.cloudservice.example/index.html");
        } else {
            toWebPageIntent.putExtra("webUrl", "https://test.cloudservice.example:8443/index.html");
        }
        toWebPageIntent.putExtra("from_page", launchSource);
        toWebPageIntent.putExtra("title", getMainContext().getString(R.string.cloud_service_title));
        getActivity().startActivityForResult(toWebPageIntent,CLOUD_SERVICE_RQUEST_CODE);
    }

    @Override
    public void hideEventPictureView() {
        mRlUpperhalfView.setVisibility(View.INVISIBLE);
        mRlPictureDisplayView.setVisibility(View.GONE);
    }

    @Override
    public void showDeleteEventDialog(List eventList) {
        if (deleteCloudEventDialog == null) {
            deleteCloudEventDialog = new DeleteCloudEventDialog(getContext());
            deleteCloudEventDialog.setDeleteStateListener(new DeleteCloudEventDialog.DeleteStateListener() {
                @Override
                public void onDeleteSuccessful(List<DeviceEventMsgEntity> deleteEventList) {
                    mContentPresenter.onDeleteEventSuccessful(deleteEventList);
                }
            });
        }
        if (deleteCloudEventDialog.isShowing()) {
            deleteCloudEventDialog.dismiss();
        }
        deleteCloudEventDialog.setEventListData(eventList, -1);
        deleteCloudEventDialog.showDialog();
    }

    @Override
    public void updateRecordingTimer(int recordingTime) {
        mTxRecordTime.setText(Utils.getTimer(recordingTime / 2));
        if (recordingTime % 2 == 0) {
            Drawable drawable = getMainContext().getDrawable(R.drawable.plugin_bg_ic_red_dot);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                //setCompoundDrawables为TextView的方法 四个参数的意思分别为左上右下
                mTxRecordTime.setCompoundDrawables(drawable, null, null, null);
            }
        } else {
            Drawable drawable = getMainContext().getDrawable(R.drawable.plugin_ic_transparent_dot);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                //setCompoundDrawables为TextView的方法 四个参数的意思分别为左上右下
                mTxRecordTime.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }

    /**
     * Inverse of getSpeedValue's parsing: 8 gives "8x".
     */
    private String getSpeedStrBySpeed(int speed) {
        return speed + "x";
    }

    @Override
    public boolean videoScreenShot(String savePath) {
        if (TextUtils.isEmpty(savePath)) {
            return false;
        }
        Bitmap bitmap = mGwPlayer.shotVideoPicture();
        if (bitmap == null) {
            return false;
        }
        return Utils.saveBitmap(bitmap, savePath);
    }

    /**
     * Works only while playing. The button's tag decides the direction: a selected button stops
     * recording, and an unselected one asks the presenter to start.
     */
    public void onRecordClick(ImageView imageView) {
        if (PlayerStateEnum.PLAY_STATE_PLAYING != mContentPresenter.getVideoPlayState()) {
            return;
        }
        if (VIEW_STATE_SELECTED == getViewState(imageView)) {
            imageView.setImageResource(R.drawable.ic_land_record_video);
            saveViewState(imageView, VIEW_STATE_UNSELECTED);
            mTxRecordTime.setVisibility(View.INVISIBLE);
            mContentPresenter.stopRecord(true);
        } else {
            // A result of 0 counts as started; only then do the icon, tag and timer change. The
            // timer margin is set to match the button's orientation.
            int result = mContentPresenter.startRecord();
            if (result == 0) {
                imageView.setImageResource(R.drawable.ic_land_record_video_p);
                saveViewState(imageView, VIEW_STATE_SELECTED);
                mTxRecordTime.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTxRecordTime.getLayoutParams();
                if (mIVLandRecord == imageView) {
                    layoutParams.topMargin = Utils.dip2px(getMainContext(), 60);
                } else if (mIVPortRecord == imageView) {
                    layoutParams.topMargin = Utils.dip2px(getMainContext(), 10);
                }
            }
        }
    }

    /**
     * The tag is the only store of a record button's selected state; rotations copy it across with
     * getViewState.
     */
    private void saveViewState(View v, int selectedState) {
        v.setTag(Integer.valueOf(selectedState));
    }

    private int getViewState(View v) {
        Object tag = v.getTag();
        // An untagged view reads as 0, the same value as VIEW_STATE_UNSELECTED.
        return tag == null ? 0 : (int) tag;
    }

    private void setVolume(float left, float right) {
        if (mGwPlayer != null) {
            mGwPlayer.setVolume(left, right);
        }
    }

    /**
     * With isChangeVoiceState, the mute flag is flipped and saved to preferences so
     * onHiddenChanged can restore it; without it, only the stored state is reapplied to volume and
     * icons.
     */
    private void onVoiceClick(ImageView imageView,boolean isChangeVoiceState) {
        if (isChangeVoiceState) {
            mContentPresenter.setVideoMute(!mContentPresenter.videoIsMute());
            SharedPreferencesManager.getInstance().setVoiceMuteState(getActivity(),mContentPresenter.videoIsMute());
        }
        setVolumeState();
    }

    @Override
    public void onNetStateChange() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        }
        LogUtils.i(TAG, "onNetStateChange net state:" + NetStateUtils.getNetworkType(getMainContext()));
        if (isAdded() && isVisible()) {
            LogUtils.i(TAG, "onNetStateChange fragment is visible");
            if (Constants.MobileNetType.NETWORK_UNAVAILABLE == NetStateUtils.getNetworkType(getMainContext())) {
                if (PlayerStateEnum.PLAY_STATE_PLAYING == mContentPresenter.getVideoPlayState()) {
                    pausePlayVideo();
                }
                showVideoStateView(3, Constants.CloudFailureErrorCode.NET_NUAVAILABLE);
                return;
            }
            if (NetStateUtils.hasConnectedWifi(getContext())) {
                if (mLLMobileNetTip.getVisibility() == View.VISIBLE) {
                    startPlayVideo();
                }
                return;
            }
            if(RamCacheManager.isAgreeUseMobileNet(getMainContext())){
                return;
            }
            if (PlayerStateEnum.PLAY_STATE_PLAYING == mContentPresenter.getVideoPlayState()) {
                pausePlayVideo();
                showVideoStateView(2);
            }
        } else {
            LogUtils.i(TAG, "onNetStateChange isAdded:" + isAdded() + "; isVisible:" + isVisible());
        }
    }

    @Override
    public void onSystemVolumeChange(int newVolume) {
        LogUtils.d(TAG, "current volume:" + newVolume);
    }

    @Override
    public void showEventFilterView(int i) {
        if (filterEventView == null) {
            filterEventView = ((KeepHouseHistoryActivity) getActivity()).getPortFilterView();
            filterEventView.setResultListenr(new FilterEventPortView.EventFilterListener() {
                @Override
                public void onFilterChanged(int filterType) {
                    mContentPresenter.filterEvent(filterType);
                }

                @Override
                public void onViewDismiss(View view) {
                    freshFilterView();
                }
            });
        }
        if (filterEventView.isShowing()) {
            filterEventView.dismissView();
        }
        filterEventView.setCurrentCondition(i);
        filterEventView.showView(rlDateSelectView);
        mTVFilterEvent.setTextColor(getResources().getColor(R.color.c_ff007dff));
        Drawable pictureTitle = getResources().getDrawable(R.drawable.ic_screen_filter_pressed);
        pictureTitle.setBounds(0, 0, pictureTitle.getMinimumWidth(), pictureTitle.getMinimumHeight());
        mTVFilterEvent.setCompoundDrawables(null, null, pictureTitle, null);
    }

    /**
     * Filter value 254 ("all types") shows the plain button; any other value shows the highlighted
     * one.
     */
    private void freshFilterView() {
        if (254 == mContentPresenter.getFilterEventType()) {
            mTVFilterEvent.setTextColor(getResources().getColor(R.color.c_1a1a1a));
            Drawable pictureTitle = getResources().getDrawable(R.drawable.plugin_selector_filter_cloud_msg);
            pictureTitle.setBounds(0, 0, pictureTitle.getMinimumWidth(), pictureTitle.getMinimumHeight());
            mTVFilterEvent.setCompoundDrawables(null, null, pictureTitle, null);
        } else {
            mTVFilterEvent.setTextColor(getResources().getColor(R.color.c_ff007dff));
            Drawable pictureTitle = getResources().getDrawable(R.drawable.ic_screen_filter_pressed);
            pictureTitle.setBounds(0, 0, pictureTitle.getMinimumWidth(), pictureTitle.getMinimumHeight());
            mTVFilterEvent.setCompoundDrawables(null, null, pictureTitle, null);
        }
    }

    @Override
    public void showEventNoSelectedView() {
        showVideoStateView(7);
    }

    @Override
    public boolean isOpenAI() {
        return activityView.getIsOpenAI();
    }

    DownloadEventView downloadEventView;
    @Override
    public void showDownloadEventDialog(String filePath) {
        if (downloadEventView == null) {
            downloadEventView = ((KeepHouseHistoryActivity) getActivity()).getDownloadEventView();
            downloadEventView.init();
            downloadEventView.setItemClickListener(new DownloadEventView.onMenuItemClickListener(){

                @Override
                public void onPictueClick() {
                    goToAlbum();
                    if(downloadEventView != null && downloadEventView.isShowing()){
                        downloadEventView.dismissView() ;
                    }
                }

                @Override
                public void onShareClick(String path) {
                    Utils.toShare(getActivity(), Constants.ShareType.SHARE_VIDEO,path);
                }

            });
        }
        // An open panel keeps its current file; the new path is not applied here.
        if (downloadEventView.isShowing()) {
            return;
        }
        if (mContentPresenter.getCurrentScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            downloadEventView.showView(activityView.getTitleView(), filePath);
        } else {
            downloadEventView.showView(mLLLandTopTitleView, filePath);
        }
    }

    @Override
    public void setDownLoadEventDialogState(int state) {
        if (downloadEventView != null && downloadEventView.isShowing()) {
            downloadEventView.setSaveState(state);
        }
    }

    @Override
    public void setDownLoadEventFilePath(String filePath) {
        if (downloadEventView != null) {
            downloadEventView.setFilePath(filePath);
        }
    }

    @Override
    public void showStopRecordView() {
        // The stop is shown on the landscape button only in landscape.
        ImageView imageView = Configuration.ORIENTATION_LANDSCAPE == mContentPresenter.getCurrentScreenOrientation() ? mIVLandRecord: mIVPortRecord;
        // Resetting the tag means the next onRecordClick on this button starts a new recording.
        // The other orientation's button keeps its old state until a rotation copies it across.
        imageView.setImageResource(R.drawable.ic_land_record_video);
        saveViewState(imageView, VIEW_STATE_UNSELECTED);
        mTxRecordTime.setVisibility(View.INVISIBLE);
    }

    @Override
    public void stopRefreshCloud() {
        if(!isVisible()){
            return;
        }
        if(mSrFreshLayout != null) {
            mSrFreshLayout.finishRefresh();
        }
    }

    @Override
    public boolean contentIsVisible() {
        return isVisible();
    }

    @Override
    public boolean activityIsActivite() {
        return !getActivity().isDestroyed() && !getActivity().isFinishing();
    }

    @Override
    public void switchToForeground() {
        if(getActivity() != null && !getActivity().isFinishing()) {
            ((KeepHouseHistoryActivity) getActivity()).goToCloudFragment();
        }
    }

    /**
     * Selected chips get the blue border and text; deselected ones get the white border and text.
     */
    private void setFilterViewState(TextView textView) {
        if (textView.isSelected()) {
            textView.setBackgroundResource(R.drawable.plugin_bg_blue_border_trans_fill_rounded_corners);
            textView.setTextColor(getResources().getColor(R.color.c_ff007dff));
        } else {
            textView.setBackgroundResource(R.drawable.plugin_bg_white_border_trans_fill_rounded_corners);
            textView.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * "All types" gives 254; otherwise the selected chips are combined as bits: object 2, people
     * 4, scene 8. Example: object plus scene gives 2 | 8 = 10, and nothing selected gives 0.
     */
    private int calculateFilterResult() {
        int filterType = 0;
        if (mTvAllEventType.isSelected()) {
            filterType = 254;
        } else {
            if (mTvObjectMove.isSelected()) {
                filterType |= 1 << 1;
            }
            if (mTvPeopleMove.isSelected()) {
                filterType |= 1 << 2;
            }
            if (mTvSceneLinkage.isSelected()) {
                filterType |= 1 << 3;
            }
        }
        return filterType;
    }

    /**
     * Inverse of calculateFilterResult. 254 selects only "all types"; any other value selects each
     * sub-type whose bit is set. All four chips are then restyled.
     */
    private void setFilterEventView() {
        int filterType = mContentPresenter.getFilterEventType();
        if(254 == filterType) {
            mTvAllEventType.setSelected(true);
            mTvObjectMove.setSelected(false);
            mTvPeopleMove.setSelected(false);
            mTvSceneLinkage.setSelected(false);
        } else {
            mTvObjectMove.setSelected((filterType & (1 << 1)) > 0);// 物体移动
            mTvPeopleMove.setSelected((filterType & (1 << 2)) > 0);// 人体感应
            mTvSceneLinkage.setSelected((filterType & (1 << 3)) > 0);// 场景联动
            mTvAllEventType.setSelected(false);
        }
        setFilterViewState(mTvAllEventType);
        setFilterViewState(mTvObjectMove);
        setFilterViewState(mTvPeopleMove);
        setFilterViewState(mTvSceneLinkage);

    }

    /**
     * Seeks only while playing; the progress value is passed through unchanged as milliseconds.
     */
    private void seekEventProgress(int currentProgress) {
        if (PlayerStateEnum.PLAY_STATE_PLAYING != mContentPresenter.getVideoPlayState()) {
            return;
        }
        if (mGwPlayer != null) {
            mGwPlayer.videoSeekTo(currentProgress);
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP reuses an album screen already in the task and clears the activities
     * above it.
     */
    private void goToAlbum(){
        Intent it = new Intent(getActivity(), AlbumActivity.class);
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().startActivity(it);
    }
    @Override
    public void showTipMaxLookVideoDaysHint() {
        if(lookMaxVideoDaysHintDialog == null) {
            if(FList.getInstance().isFamily()) {
                lookMaxVideoDaysHintDialog = new ConfirmOrCancelDialog(getMainContext(),
                        getString(R.string.cloud_max_look_days_video_hints), "",
                        getString(R.string.i_see));
                lookMaxVideoDaysHintDialog.hideLeftButton();
            } else {
                lookMaxVideoDaysHintDialog = new ConfirmOrCancelDialog(getMainContext(),
                        getString(R.string.cloud_max_look_days_video_hints),
                        getString(R.string.cancel),
                        getString(R.string.go_look));
                lookMaxVideoDaysHintDialog.setonClickListener(new ConfirmOrCancelDialog.onClickListener() {
                    @Override
                    public void onLeftClick(View dialogView) {

                    }

                    @Override
                    public void onRightClick(View dialogView) {
                        goToBuyCloudService(104);
                    }
                });
            }
            lookMaxVideoDaysHintDialog.setLetfTextColor(R.color.c_ff007dff);
            lookMaxVideoDaysHintDialog.setRightTextColor(R.color.c_ff007dff);
            lookMaxVideoDaysHintDialog.setContentGravity(Gravity.LEFT);
        }
        if(!lookMaxVideoDaysHintDialog.isShowing()){
            lookMaxVideoDaysHintDialog.showDialg();
        }
    }

    @Override
    public boolean isRecording() {
        if(mContentPresenter == null){
            return false;
        }
        return mContentPresenter.isRecording();
    }

    /**
     * The selected-time label is shown only in full-time mode; one-day-free mode and a missing
     * presenter blank it.
     */
    private void setSelectedTime(String selectedTime) {
        if(mContentPresenter != null && !mContentPresenter.isOneDayFreeMode()) {
            tvSelectedTime.setText(selectedTime);
        } else {
            tvSelectedTime.setText("");
        }
    }

    /**
     * 退出程序时，停止正在播放的视频
     */
    @Override
    public void onShowExitAppDialog() {
        LogUtils.i(TAG,"onShowExitAppDialog");
        // Only a PLAYING stream is stopped; paused or finished streams are left as they are.
        if(mContentPresenter != null && mContentPresenter.getVideoPlayState() == PlayerStateEnum.PLAY_STATE_PLAYING){
            stopPlayVideo();
        }
    }

    @Override
    public void restoreNoEventHint() {
    }

    @Override
    public void resumePlay() {

    }

    @Override
    public void setM3u8Path(String m3u8Path) {

    }

    @Override
    public void setRulerViewCouldScroll(boolean couldScroll) {

    }
    /**
     * Returns false, so ACTION_UP on the empty-list panel is reported as not consumed.
     */
    private boolean parseGesture(MotionEvent event) {
        return false;
    }
    /**
     * Start point of the current touch on the empty-list panel, written on ACTION_DOWN.
     */
    float downX, downY;
    @Override
    public void onScrientOrientationChange() {
    }

    @Override
    public void onScrollToLeft() {
    }

    @Override
    public void onScrollToRight() {
    }
}
