/*
 * An abstract FrameLayout that draws the shared overlay of a cloud video player: the mobile-data
 * prompt, the loading animation, the failure panel, the event picture with its download button and
 * the cloud-service hint. Player events come in through onPlayerEventNotify and changePlayState.
 * They either flip the voice and recording flags or pick the one panel to show through
 * setSubViewMutexVisiblity, which first shows the common container inside this view and then one
 * child inside that container. Clicks on the overlay controls are turned into StateViewListener
 * callbacks by onCommonViewClick. Playback speed is kept as an index into the playSpeedMode
 * labels, which the speed popup and setSelectedDoubleSpeed share. Event pictures are shown and
 * saved to disk with Glide.
 */
package com.peldelia.libhilinkwork.widget.cloudplayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.utils.FileUtils;
import com.peldelia.libhilinkwork.utils.T;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.popwindow.DoubleSpeedPopWindow;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Clicks registered in initCommonStateView go to this view as the listener. onClick itself is left
 * to concrete subclasses, together with copyStateFromView and getClassName.
 */
public abstract class CloudPlayStateView extends FrameLayout implements View.OnClickListener {
    private static final String TAG = "CloudPlayStateView";
    /**
     * Event ids for onPlayerEventNotify. Ids 1 to 4 only set voiceIsOpen or isRecording, ids 5, 6
     * and 8 switch the visible panel, and id 7 does nothing in this class.
     */
    public static final int EVENT_ID_CLOSED_VOICE = 1;
    public static final int EVENT_ID_OPEN_VOICE = 2;
    public static final int EVENT_ID_START_RECORDING = 3;
    public static final int EVENT_ID_STOP_RECORDING = 4;
    public static final int EVENT_ID_USING_MOBILE_NET_HINT = 5;
    public static final int EVENT_ID_NET_NUAVAILABLE = 6;
    public static final int EVENT_ID_CLICK_PLAYER = 7;
    public static final int EVENT_ID_SHOW_PICTURE = 8;
    /**
     * Bundle keys read only for EVENT_ID_SHOW_PICTURE. A missing is_video_event value counts as
     * false.
     */
    public static final String FLAG_PICTURE_SHOW_URL = "picture_show_url";
    public static final String FLAG_PICTURE_DOWN_URL = "picture_down_url";
    public static final String FLAG_IS_VIDEO_EVENT = "is_video_event";

    /**
     * Values held in currentPlayState. Pausing is allowed only in PLAYING or VIDEO_RENDERING, and
     * resuming only in PAUSED or PLAYBACK_COMPLETED.
     */
    public static final int PLAY_STATE_ERROR = -1;
    public static final int PLAY_STATE_IDLE = 0;
    public static final int PLAY_STATE_PULLING_VIDEO_DATA = 1;
    public static final int PLAY_STATE_PREPARING = 2;
    public static final int PLAY_STATE_PREPARED = 3;
    public static final int PLAY_STATE_PLAYING = 4;
    public static final int PLAY_STATE_VIDEO_RENDERING = 5;
    public static final int PLAY_STATE_PAUSED = 6;
    public static final int PLAY_STATE_PLAYBACK_COMPLETED = 7;

    protected FrameLayout mFlCommonComtainer;   //播放窗口上的 主要UI

    private TextView mTvMobileNetPlay;
    private CheckBox mCbAgreeMobileNetPlay;
    protected LinearLayout mLlMobileNetLayout;
    private ImageView mIvLoading;
    private LinearLayout mLlLoadLayout;
    protected ImageView mIvPlayFailureIcon;
    protected TextView mTvPlayFailureReason;
    protected TextView mTvReplayAtPlayFailure;
    private RelativeLayout mRlPictureLayout;
    private ImageView mIvDownloadPicture;
    private ImageView mIvDisplayEventPicture;
    private TextView mTvOpenCloudServiceHint;
    private LinearLayout mLlCloudServiceTip;
    protected boolean voiceIsOpen;      //      声音是否开启
    protected boolean isRecording;  //       是否在录制
    private AnimationDrawable mLoadVideoAnimation;      //      加载动画对象
    /**
     * Written only by changePlayState, and read by isCanPauseVideo and isCanResumePlayVideo to
     * decide what the play button does.
     */
    protected int currentPlayState;
    protected int errorCode;
    protected Context mContext;
    protected Activity mActivity;
    protected DoubleSpeedPopWindow doubleSpeedPopWindow;
    /**
     * An index into playSpeedMode. It is reset by initDoubleSpeedPopWindow and updated by
     * setSelectedDoubleSpeed only when a label matches.
     */
    protected int lastSelectedIndex;    //     上次选中的倍速位置
    protected long freeVideoDuration;   //    免费时长、
    protected String[] playSpeedMode;      // 倍数模式
    private DoubleSpeedPopWindow.OnPopWindowCloseListener onPopWindowCloseListener;
    protected String speedStr;          //    倍速字符串
    protected StateViewListener.BaseStateViewListener mCommonStateLister;
    private String pictureShowUrl;
    private String pictureDownloadUrl;

    /**
     * Time of the last accepted download click, in milliseconds. It starts at 0, so the first
     * click always passes the one-second throttle.
     */
    private long lastDownloadPictureTime;

    public CloudPlayStateView(Context context) {
        this(context, null);
    }

    public CloudPlayStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation and view lookup run in the constructor, so every field below is set before any
        // event or click can reach the view.
        initCommonStateView(context);
    }

    /**
     * 初始化主要显示的UI
     *
     * @param context
     */

    private void initCommonStateView(Context context) {
        // The context must be stored first, because the speed labels and the highlight text below
        // are read through mContext.
        mContext = context;
        //  加载整体的布局
        inflate(context, R.layout.plugin_view_cloud_common_player_state_layout, this);
        //  找打各种view的实例
        //  找到播放窗口上的 主要UI
        mFlCommonComtainer = findViewById(R.id.rl_commom_container);
        //  获取移动网络播放按钮
        mTvMobileNetPlay = findViewById(R.id.tv_mobile_net_play);
        //  移动网络提示 较复选框
        mCbAgreeMobileNetPlay = findViewById(R.id.cb_mobile_net_tip);
        //  移动网络提示 布局
        mLlMobileNetLayout = findViewById(R.id.ll_mobile_net_tip);
        //  加载animation view
        mIvLoading = findViewById(R.id.iv_display_load_anim);
        //  加载的布局
        mLlLoadLayout = findViewById(R.id.ll_load_layout);
        //  加载失败的图片
        mIvPlayFailureIcon = findViewById(R.id.iv_load_failure_icon);
        //  多次加载失败的提示语
        mTvPlayFailureReason = findViewById(R.id.tv_failure_reason);
        //  多次加载失败之后 重新播放的按钮
        mTvReplayAtPlayFailure = findViewById(R.id.tv_resume_play);
        //  图片的布局一体
        mRlPictureLayout = findViewById(R.id.rl_event_picture_layout);
        //  下载按钮
        mIvDownloadPicture = findViewById(R.id.iv_download_picture);
        //  展示的事件图
        mIvDisplayEventPicture = findViewById(R.id.iv_display_event_picture);
        //  云服务的提示语
        mTvOpenCloudServiceHint = findViewById(R.id.tv_cloud_hint);
        //  开启/说明的云服务
        mLlCloudServiceTip = findViewById(R.id.ll_open_cloud_service_tip);
        //  加载动画
        mLoadVideoAnimation = (AnimationDrawable) mIvLoading.getDrawable();
        //  基础的点击控件添加点击事件
        mTvMobileNetPlay.setOnClickListener(this);
        // Only these three controls are wired here. The loading image's drawable is cast to
        // AnimationDrawable above, so the layout has to supply an animation-list drawable on that
        // image.
        mTvReplayAtPlayFailure.setOnClickListener(this);
        mIvDownloadPicture.setOnClickListener(this);
        //  播放倍速
        playSpeedMode = new String[]{mContext.getString(R.string.video_double_speed1),
                mContext.getString(R.string.video_double_speed4),
                mContext.getString(R.string.video_double_speed8),
                mContext.getString(R.string.video_double_speed16)};
        //  云服务提示
        mTvOpenCloudServiceHint.setMovementMethod(LinkMovementMethod.getInstance());
        // The "cloud service" part of the hint is highlighted and made clickable. The span only
        // gets taps because LinkMovementMethod is set on the line before. A tap calls
        // goToBuyCloudService(110), which is empty here and only does something when a subclass
        // overrides it.
        mTvOpenCloudServiceHint.setText(Utils.getHighLightText(
                mTvOpenCloudServiceHint.getText().toString(),
                mContext.getString(R.string.cloud_service),
                getResources().getColor(R.color.c_ff007dff), new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        goToBuyCloudService(110);
                    }
                }));
    }


    /**
     * Records the new state and error code. Any speed popup that is showing is dismissed on every
     * call, even when the state is the same as before.
     */
    public void changePlayState(int playState, int errorCode) {
        this.currentPlayState = playState;
        this.errorCode = errorCode;
        if (doubleSpeedPopWindow != null && doubleSpeedPopWindow.isShowing()) {
            doubleSpeedPopWindow.dismiss();
        }
    }

    /**
     * 显示播放窗口上的UI 互斥
     * 将不显示的view给隐藏掉
     *
     * @param rootViewGroup
     * @param showSubViewIdArray
     */
    protected void setSubViewMutexVisiblity(ViewGroup rootViewGroup, Integer... showSubViewIdArray) {
        // A null root leaves every view as it is.
        if (rootViewGroup == null) {
            return;
        }

        // With no ids, the whole root is hidden and the visibility of its children is left
        // untouched.
        if (showSubViewIdArray == null || showSubViewIdArray.length <= 0) {
            rootViewGroup.setVisibility(GONE);
            return;
        }

        //将Integer数组转成List
        List<Integer> subViewIds = Arrays.asList(showSubViewIdArray);
        // Only direct children are checked. If no child id matches, every child becomes GONE but
        // the root keeps its current visibility.
        boolean hasShowSubView = false;
        //遍历根布局下的所有子控件
        for (int i = 0; i < rootViewGroup.getChildCount(); i++) {
            //获取子控件对象
            View subView = rootViewGroup.getChildAt(i);
            //将子控件包含在要显示的对象数组中
            if (subViewIds.contains(subView.getId())) {
                hasShowSubView = true;
                subView.setVisibility(VISIBLE);
            } else {
                //隐藏控件
                subView.setVisibility(GONE);
            }
        }

        // The root is made visible here but never hidden. For example,
        // setSubViewMutexVisiblity(this, getCommonLayoutId()) shows the common container and hides
        // every sibling of it.
        if (hasShowSubView) {
            rootViewGroup.setVisibility(VISIBLE);
        }
    }

    /**
     * 获取云服务的显示
     *
     * @return
     */
    protected boolean getOpenHintViewVisible(boolean isEventVideo) {
        // By default the cloud-service hint shows only for event videos. Subclasses can override
        // this.
        return isEventVideo;
    }

    /**
     * 默认窗口上的主要UI
     *
     * @return
     */
    protected int getCommonLayoutId() {
        // This id is the first step of every panel switch in this class. A subclass that returns
        // another id changes which child of this view is kept visible.
        return R.id.rl_commom_container;
    }

    /**
     * 是否可以暂停视频
     * @return
     */
    protected boolean isCanPauseVideo() {
        // Used by the play button: while playing or rendering, a click means pause.
        return PLAY_STATE_PLAYING == currentPlayState || PLAY_STATE_VIDEO_RENDERING == currentPlayState;
    }

    /**
     * 是否可以恢复播放
     *
     * @return
     */
    protected boolean isCanResumePlayVideo() {
        // A completed playback counts as resumable, so the play button restarts it through
        // onRestartPlay.
        return PLAY_STATE_PAUSED == currentPlayState || PLAY_STATE_PLAYBACK_COMPLETED == currentPlayState;
    }

    /**
     * 窗口点击
     *
     * @param v
     */
    protected void onCommonViewClick(View v) {
        // Maps the id of a clicked overlay control to one listener callback. Every branch except
        // picture download does nothing when no listener is set.
        int id = v.getId();
        if (id == R.id.iv_full_screen) {
            LogUtils.i(TAG, "iv_full_screen");
            if (mCommonStateLister != null) {
                mCommonStateLister.onFullScreen();
            }
        } else if (id == R.id.iv_play) {
            LogUtils.i(TAG, "iv_play");
            // In the idle, preparing, prepared, pulling-data or error states, the click is only
            // logged. For example, PLAY_STATE_PREPARING fails both checks.
            if (!isCanPauseVideo() && !isCanResumePlayVideo()) {
                LogUtils.e(TAG, "could't pause and could't resume play");
                return;
            }

            // Pause is checked before resume. The two state sets do not overlap, so at most one
            // callback fires.
            if (isCanPauseVideo()) {
                if (mCommonStateLister != null) {
                    mCommonStateLister.onPausePlay();
                }
            } else if (isCanResumePlayVideo()) {
                if (mCommonStateLister != null) {
                    mCommonStateLister.onRestartPlay();
                }
            }
        } else if (id == R.id.iv_voice) {
            //打开/关闭喇叭
            if (mCommonStateLister != null) {
                mCommonStateLister.onVoiceStateChange();
            }
        } else if (id == R.id.iv_capture_screen) {
            //截屏
            if (mCommonStateLister != null) {
                mCommonStateLister.onScreenShot();
            }
        } else if (id == R.id.tv_mobile_net_play) {
            //流量播放提示
            if (mCommonStateLister != null) {
                // Passes whether the user ticked the mobile-data checkbox, so the listener can
                // tell a one-off play from an agreement that persists.
                mCommonStateLister.onNetPlay(mCbAgreeMobileNetPlay.isChecked());
            }
        } else if (id == R.id.tv_resume_play) {
            //播放失败重试
            if (mCommonStateLister != null) {
                mCommonStateLister.onFailureRetry();
            }
        } else if (id == R.id.iv_download_picture) {
            //下载截图
            downloadPicture(pictureDownloadUrl);
        }
    }

    /**
     * 从另一个视图复制状态
     * @param newView
     */
    protected abstract void copyStateFromView(CloudPlayStateView newView);


    /**
     * Same as the two-argument form with no bundle. For EVENT_ID_SHOW_PICTURE that shows the
     * picture panel without loading a new picture.
     */
    public void onPlayerEventNotify(int eventId) {
        onPlayerEventNotify(eventId, null);
    }

    /**
     * 事件捕捉  根据eventId 进行UI互斥
     * @param eventId
     * @param bundle
     */
    public void onPlayerEventNotify(int eventId, Bundle bundle) {
        // Every panel case switches in two steps: first keep only the common container inside this
        // view, then keep one panel inside that container. Reversing the order would leave
        // siblings of the container visible.
        switch (eventId) {
            case EVENT_ID_CLOSED_VOICE:
                voiceIsOpen = false;
                break;
            case EVENT_ID_OPEN_VOICE:
                voiceIsOpen = true;
                break;
            case EVENT_ID_START_RECORDING:
                isRecording = true;
                break;
            case EVENT_ID_STOP_RECORDING:
                isRecording = false;
                break;
            case EVENT_ID_USING_MOBILE_NET_HINT:
                //手机网络提示  --》 播放按钮
                setSubViewMutexVisiblity(this, getCommonLayoutId());
                setSubViewMutexVisiblity(mFlCommonComtainer, R.id.ll_mobile_net_tip);
                break;
            case EVENT_ID_NET_NUAVAILABLE:
                //播放失败  --》 重试按钮
                setSubViewMutexVisiblity(this, getCommonLayoutId());
                setSubViewMutexVisiblity(mFlCommonComtainer, R.id.ll_load_failure);
                //播放失败提示语
                if (PluginFlavorsManager.getInstance().isXT()) {
                    mTvPlayFailureReason.setText(createErrorString(404));
                }
                break;
            case EVENT_ID_CLICK_PLAYER:
                break;
            case EVENT_ID_SHOW_PICTURE:
                //事件图
                setSubViewMutexVisiblity(this, getCommonLayoutId());
                setSubViewMutexVisiblity(mFlCommonComtainer, R.id.rl_event_picture_layout);
                // Without a bundle, the stored URLs and the previous picture stay as they were.
                if (bundle != null) {
                    pictureShowUrl = bundle.getString(FLAG_PICTURE_SHOW_URL);
                    pictureDownloadUrl = bundle.getString(FLAG_PICTURE_DOWN_URL);
                    boolean isEventVideo = bundle.getBoolean(FLAG_IS_VIDEO_EVENT, false);

                    // Subclasses decide visibility through getOpenHintViewVisible, which by
                    // default follows the event-video flag.
                    mLlCloudServiceTip.setVisibility(getOpenHintViewVisible(isEventVideo) ? VISIBLE : GONE);
                    //加载事件图片
                    showPicture();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 加载事件图片
     */
    private void showPicture() {
        // With an empty URL, only a toast is shown. The image view keeps its previous picture, and
        // the download button keeps its previous visibility.
        if (!TextUtils.isEmpty(pictureShowUrl)) {
            Glide.with(getContext())
                    .load(pictureShowUrl)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // The download button is hidden so a picture that failed to load can't
                            // be saved. Returning false lets Glide still apply its own failure
                            // handling to the image view.
                            mIvDownloadPicture.setVisibility(GONE);
                            T.showShort(getContext(), R.string.event_picture_load_failure);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide go on and set the drawable into
                            // mIvDisplayEventPicture.
                            mIvDownloadPicture.setVisibility(VISIBLE);
                            return false;
                        }
                    })
                    .into(mIvDisplayEventPicture);
        } else {
            T.showShort(mContext, R.string.event_picture_load_failure);
        }
    }


    /**
     * 根据下标获取模式倍数
     *
     * @param selectedDoubleSpeed
     * @return
     */
    protected int getSpeedValue(int selectedDoubleSpeed) {
        // 1 is returned for any index outside the label array or any label that does not parse.
        int selectSpeed = 1;
        LogUtils.i(TAG, "getSpeedValue selectedIndex:" + selectedDoubleSpeed);
        if (selectedDoubleSpeed >= 0 && playSpeedMode.length > selectedDoubleSpeed) {
            String numStrs = playSpeedMode[selectedDoubleSpeed];
            try {
                // Drops the last character of the label and parses the rest. For example, a label
                // "8x" becomes "8" and gives 8.
                String str = numStrs.substring(0, numStrs.length() - 1);
                int valueOf = Integer.valueOf(str);
                selectSpeed = valueOf;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return selectSpeed;
    }

    public void setmActivity(Activity activity) {
        this.mActivity = activity;
    }


    /**
     * The listener is attached only when the popup is first created in initDoubleSpeedPopWindow.
     * It must be set before that first call to take effect.
     */
    protected void setOnPopWindowCloseListener(DoubleSpeedPopWindow.OnPopWindowCloseListener onPopWindowCloseListener) {
        this.onPopWindowCloseListener = onPopWindowCloseListener;
    }

    /**
     * Selects the label equal to the trigger view's current text. When couldSetSpeed is false, the
     * index stays 0 and the popup shows its VIP view instead. The popup is built once and reused,
     * and later calls only update its selected index and VIP flag.
     */
    protected void initDoubleSpeedPopWindow(TextView trigegView, boolean couldSetSpeed) {
        String currentDoubleSpeed = trigegView.getText().toString();
        lastSelectedIndex = 0;
        if (couldSetSpeed) {
            for (int i = 0; i < playSpeedMode.length; i++) {
                if (playSpeedMode[i].equals(currentDoubleSpeed)) {
                    lastSelectedIndex = i;
                    break;
                }
            }
        }
        LogUtils.i(TAG, "lastSelectedIndex:" + lastSelectedIndex);
        if (doubleSpeedPopWindow == null) {
            doubleSpeedPopWindow = new DoubleSpeedPopWindow(mContext, 1, playSpeedMode, lastSelectedIndex);
            doubleSpeedPopWindow.setOnPopWindowCloseListener(onPopWindowCloseListener);
        }
        doubleSpeedPopWindow.setSelectedIndex(lastSelectedIndex);
        if (!couldSetSpeed) {
            doubleSpeedPopWindow.setShowVipView(true);
        } else {
            doubleSpeedPopWindow.setShowVipView(false);
        }
    }

    /**
     * An empty hook, called by setSelectedDoubleSpeed with the matched label.
     */
    protected void updateDoubleSpeedText(String speed) {
    }

    /**
     * Any out-of-range index falls back to the first speed label, as does -1.
     */
    public String getSpeedStr(int speedIndex) {
        if (speedIndex >= 0 && speedIndex < playSpeedMode.length) {
            return playSpeedMode[speedIndex];
        }
        return mContext.getString(R.string.video_double_speed1);
    }


    /**
     * The animation runs only while both the common container and the loading layout are
     * themselves VISIBLE. The visibility of parent views is not checked. Otherwise it is stopped
     * if it was running.
     */
    protected void showLoadAnima() {
        if (mFlCommonComtainer.getVisibility() == VISIBLE && mLlLoadLayout.getVisibility() == VISIBLE) {
            mIvLoading.clearAnimation();
            mLoadVideoAnimation.start();
        } else {
            if (mLoadVideoAnimation.isRunning()) {
                mLoadVideoAnimation.stop();
            }
            mIvLoading.clearAnimation();
        }
    }

    /**
     * 播放失败  --》重新播放
     *
     * @param errorCode
     */
    protected void onDisplayPlayErrorView(int errorCode) {
        //隐藏其他组件，将加载  --》播放失败的界面展示出来
        setSubViewMutexVisiblity(this, getCommonLayoutId());
        // Shows the failure panel and then sets which of its three children are visible, based on
        // the error code.
        setSubViewMutexVisiblity(mFlCommonComtainer, R.id.ll_load_failure);
        // The text is cleared first so the empty check after the switch can tell whether a case
        // already set a message.
        mTvPlayFailureReason.setText(null);
        switch (errorCode) {
            // Code 0 shows an empty reason with no icon or retry button. Code 1 shows the
            // no-video-in-this-period message.
            case 0:
            case 1:
                //显示提示字符串，隐藏图标和重试按钮
                mIvPlayFailureIcon.setVisibility(GONE);
                mTvPlayFailureReason.setVisibility(VISIBLE);
                mTvReplayAtPlayFailure.setVisibility(GONE);
                if (errorCode == 0) {
                    mTvPlayFailureReason.setText("");
                } else {
                    //当前时间内没有云服务视频。
                    mTvPlayFailureReason.setText(R.string.this_time_duration_no_video);
                }
                break;
            // Code 2 shows only the failure icon.
            case 2:
                //显示图标，隐藏提示字符串、重试按钮
                mIvPlayFailureIcon.setVisibility(VISIBLE);
                mTvPlayFailureReason.setVisibility(GONE);
                mTvReplayAtPlayFailure.setVisibility(GONE);
                break;
            // Any other code, including negative ones, shows the reason text together with the
            // retry button.
            default:
                //显示提示字符串和重试按钮
                mIvPlayFailureIcon.setVisibility(GONE);
                mTvPlayFailureReason.setVisibility(VISIBLE);
                mTvReplayAtPlayFailure.setVisibility(VISIBLE);
                break;
        }
        // Fills in a generic message when the reason is visible but still empty. For example, code
        // 7 reaches the default case with empty text and gets createErrorString(7). Code 1 already
        // has text, code 2 hides the text, and code 0 is left empty on purpose.
        if (mTvPlayFailureReason.getVisibility() == VISIBLE && TextUtils.isEmpty(mTvPlayFailureReason.getText())) {
            if (errorCode == 0) {
                //默认设置空串
            } else {
                mTvPlayFailureReason.setText(createErrorString(errorCode));
            }
        }
    }

    /**
     * 创建播放失败的提示语
     * @param errorCode
     * @return
     */
    private String createErrorString(int errorCode) {
        // The code is passed to the format string as text, so 404 is inserted as "404".
        String failue = mContext.getResources().getString(R.string.video_load_failue);
        String errorString = "" + errorCode;
        return String.format(failue, errorString);
    }

    /**
     * 下载图片
     *
     * @param url
     */
    private void downloadPicture(String url) {
        LogUtils.i(TAG, "downloadEventPicture");
        long currentTime = System.currentTimeMillis();
        // Clicks within 1000 ms of the last accepted one are ignored. The time is stored before
        // the URL check, so a click with an empty URL also starts the throttle.
        if (currentTime - lastDownloadPictureTime < 1000) {
            return;
        }
        lastDownloadPictureTime = currentTime;
        if (TextUtils.isEmpty(url)) {
            T.showShort(mContext, R.string.device_setting_failure);
            return;
        }
        LogUtils.d(TAG, "picture download url:" + url);
        //下载图片
        Glide.with(mContext)
                .asBitmap()
                .load(url)
                .addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        T.showShort(mContext, R.string.picture_download_failure);
                        // Returning true marks the failure as handled after the toast.
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        LogUtils.i(TAG, "onResourceReady");
                        if (resource != null) {
                            // Each save gets a new file named by the current millisecond in the
                            // screenshots directory, so earlier downloads are not overwritten.
                            String filePath = FileUtils.getScreenShotsPath() + File.separator + System.currentTimeMillis() + ".jpg";
                            File file = new File(filePath);
                            File dirFile = new File(FileUtils.getScreenShotsPath());
                            // The directory is created on demand. If that fails, only a toast is
                            // shown and nothing is written.
                            if (!dirFile.exists()) {
                                boolean mkdirs = dirFile.mkdirs();
                                if (!mkdirs) {
                                    T.showShort(mContext, R.string.picture_download_failure);
                                    return false;
                                }
                            }
                            try {
                                if (!file.exists()) {
                                    boolean newFile = file.createNewFile();
                                    if (!newFile) {
                                        T.showShort(mContext, R.string.picture_download_failure);
                                        return false;
                                    }
                                }
                                FileOutputStream fos = new FileOutputStream(file);
                                // Written as a JPEG at quality 100. The stream is flushed and
                                // closed before the listener is told about the file.
                                resource.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                fos.flush();
                                fos.close();
                                // The listener gets the path only after a successful write. An
                                // IOException skips the callback and shows the failure toast.
                                if (mCommonStateLister != null) {
                                    mCommonStateLister.onDownloadPicture(filePath);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                T.showShort(mContext, R.string.picture_download_failure);
                            }
                        } else {
                            T.showShort(mContext, R.string.picture_download_failure);
                        }
                        // Returning true ends handling here, since the bitmap has already been
                        // written.
                        return true;
                    }
                })
                .submit();
    }

    /**
     * 更新录制计时，子类按需重写
     * @param hour
     */
    public void updateRecordingTimer(long hour){

    }

    /**
     * 前去购买云服务
     *
     * @param jumpWay
     */
    protected void goToBuyCloudService(int jumpWay) {

    }


    /**
     * 设置选中的倍速
     */
    public void setSelectedDoubleSpeed(int selectedDoubleSpeed) {
        LogUtils.i(TAG, "setSelectedDoubleSpeed selectedDoubleSpeed:" + selectedDoubleSpeed);
        // Builds the expected label by appending "x", so 4 becomes "4x". It matches only a label
        // with exactly that text.
        String selectedText = selectedDoubleSpeed + "x";
        int selectedIndex = -1;
        for (int i = 0; i < playSpeedMode.length; i++) {
            if (selectedText.equals(playSpeedMode[i])) {
                selectedIndex = i;
                break;
            }
        }
        // With no matching label, lastSelectedIndex and the shown text stay unchanged, and only
        // the -1 result is logged.
        if (selectedIndex >= 0) {
            lastSelectedIndex = selectedIndex;
            updateDoubleSpeedText(selectedText);
        }
        LogUtils.i(TAG, "setSelectedDoubleSpeed selectedIndex:" + selectedIndex);
    }

    /**
     * 销毁View对象
     */
    public void onDestroyView(){

    }

    /**
     * 获取视图对应的类名
     * @return
     */
    public abstract String getClassName();
}
