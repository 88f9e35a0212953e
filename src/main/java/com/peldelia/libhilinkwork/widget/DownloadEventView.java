/*
 * An overlay card that tracks the saving of one media file with a thumbnail, a rotating progress
 * image, a result line and a share button. init() must run once after the layout's children exist,
 * since initView looks them up by id, and only then may showView or setSaveState be called.
 * showView fades the card in, enters the saving state and arms a 60 s timeout. The caller then
 * reports success or failure through setSaveState; success moves to the share state after 1.5 s,
 * and the share state fades out after 3 s. One Handler holds all of these timers, and the end of
 * the hide animation is what sets GONE.
 */
package com.peldelia.libhilinkwork.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.utils.T;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.liblog.LogUtils;

/**
 * 下载保存状态视图
 */
public class DownloadEventView extends FrameLayout implements View.OnClickListener {

    private static final String TAG = "DownloadEventDialog";

    //60s消息框自动隐藏
    static final int POP_WINDOW_AUTO_DISMISS_TIME = 60 * 1000;
    //保存成功1.5秒进入分享
    static final int SAVE_SUCCESSFUL_SHARE_TIME = 1500;
    //分享框显示时间
    static final int SHARE_STATE_SHOW_TIME = 3000;

    /**
     * Values stored in currentDownloadState; setSaveState treats any value other than 1, 2 or 3
     * the same way as -1.
     */
    public static final int SAVE_STATE_DOWNLOAD_FAILURE = -1;
    public static final int SAVE_STATE_SAVING = 1;
    public static final int SAVE_STATE_SAVE_SUCCESSFUL = 2;
    public static final int SAVE_STATE_SHARE = 3;

    /**
     * onClick reads this to decide whether thumbnail and share taps reach the listener.
     */
    private int currentDownloadState = SAVE_STATE_SAVING;
    private Context mContext;

    private RelativeLayout mLlSaveStateView;//保存状态图
    private ImageView mIvSavingAnim;//保存动画
    private TextView mTvSaveResultState;//保存状态TextView
    private ImageView mIVVideoLogo;//视频标识

    /**
     * Gate for onBgClick and onPressbackClick: false in the saving state, true after success,
     * share or failure.
     */
    private boolean canceledOnTouchOutside = false;

    View contentView;

    /**
     * One full turn per second around the image centre (pivot 0.5 of its own size), repeating
     * until stopSaveAnim clears it.
     */
    RotateAnimation loadingAnimation;

    private TextView tvShare;//分享
    private ImageView ivCaption;//预览图
    private View parentView;

    /**
     * Drives the thumbnail, the video badge and the album save on success, and is handed to
     * onShareClick.
     */
    private String picturePath;

    /**
     * 设置栏目item点击事件的接口
     */
    public interface onMenuItemClickListener {
        void onShareClick(String filepath);
        /**
         * Reached only when the state is save-successful or share; see onClick.
         */
        void onPictueClick();
    }

    private onMenuItemClickListener itemClickListener;

    public void setItemClickListener(onMenuItemClickListener listener) {
        this.itemClickListener = listener;
    }


    public DownloadEventView(Context context) {
        this(context, null);
    }

    public DownloadEventView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mContext = context;
    }

    private boolean hasInit = false;

    public boolean hasInit() {
        return hasInit;
    }

    /**
     * A second call returns at once. It replaces the Handler made by the field initializer with a
     * new one before the views are looked up.
     */
    public void init() {
        if (hasInit()) {
            return;
        }
        hasInit = true;
        handler = new Handler();
        initView();
    }

    private void initView() {
        loadingAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator interpolator = new LinearInterpolator();
        loadingAnimation.setDuration(1000);
        loadingAnimation.setInterpolator(interpolator);
        loadingAnimation.setRepeatCount(Animation.INFINITE);

        contentView = findViewById(R.id.rl_download_contentview);
        ivCaption = (ImageView) findViewById(R.id.iv_thumbnail);
        tvShare = (TextView) findViewById(R.id.tv_share);
        mIVVideoLogo = (ImageView) findViewById(R.id.iv_video_logo);
        mLlSaveStateView = (RelativeLayout) findViewById(R.id.ll_download_state);
        mIvSavingAnim = (ImageView) findViewById(R.id.iv_downloading);
        mTvSaveResultState = (TextView) findViewById(R.id.tv_download_resulted);

        ivCaption.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        // Caching is off on both disk and memory, so the image is read from the file on each load.
        if (!TextUtils.isEmpty(picturePath)) {
            Glide.with(mContext).load((picturePath)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(ivCaption);
        }

        if (Utils.isVideoFile(picturePath)) {
            mIVVideoLogo.setVisibility(VISIBLE);
        } else {
            mIVVideoLogo.setVisibility(GONE);
        }

        // The card starts non-cancelable; only setSaveState changes this afterwards.
        setViewCancelable(false);

        // Taps on the overlay that no child consumes go to onBgClick.
        setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBgClick();
                    }
                });

        mShowAnimation = new AlphaAnimation(0.0f, 1.0f);
        mShowAnimation.setDuration(800);

        mHideAnimation = new AlphaAnimation(1.0f, 0.0f);
        mHideAnimation.setDuration(300);

        // GONE is set only here, so isShowing stays true during the 300 ms fade.
        mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    private void startSaveAnim() {
        mIvSavingAnim.startAnimation(loadingAnimation);
    }

    private void stopSaveAnim() {
        mIvSavingAnim.clearAnimation();
    }

    /**
     * Updates the path and the video badge but does not reload the thumbnail. Call it after
     * init(), because the badge view is looked up there.
     */
    public void setFilePath(String filePath) {
        this.picturePath = filePath;
        if (Utils.isVideoFile(filePath)) {
            mIVVideoLogo.setVisibility(VISIBLE);
        } else {
            mIVVideoLogo.setVisibility(GONE);
        }
    }

    /**
     * Puts the card just below the anchor view, with 30 dp side margins; for example, an anchor
     * whose bottom is 200 px gives a top margin of 200 px. The params object is changed in place.
     */
    public void showView(View view, String filePath) {
        showView();

        FrameLayout.LayoutParams params = (LayoutParams) contentView.getLayoutParams();
        int screenOrientation = Utils.getScreenOrientation();
        // A value of 1 from Utils.getScreenOrientation selects full width; any other value uses
        // PluginManager.SCREENWIGHT.
        if (screenOrientation == 1) {
            params.width = LayoutParams.MATCH_PARENT;
        } else {
            params.width = PluginManager.SCREENWIGHT;
        }
        params.height = LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = view.getBottom();
        params.bottomMargin = 0;
        params.rightMargin = Utils.dip2px(mContext, 30);
        params.leftMargin = Utils.dip2px(mContext, 30);


        // This runs after showView() has set the default logo through the saving state, so the
        // loaded thumbnail replaces that logo.
        if (!TextUtils.isEmpty(filePath)) {
            if (ivCaption != null) {
                Glide.with(mContext).load((filePath)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(ivCaption);
            }
        }

    }

    /**
     * One handler runs timeOut, showShareThread and autoDismiss, so
     * removeCallbacksAndMessages(null) drops all three at once.
     */
    private Handler handler = new Handler();

    /**
     * Clears timers left from an earlier showing before arming the 60 s timeout, then resets to
     * the saving state and restarts the fade-in.
     */
    public void showView() {
        setVisibility(View.VISIBLE);
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(timeOut, 60 * 1000);
        setSaveState(SAVE_STATE_SAVING);
        clearAnimation();
        startAnimation(mShowAnimation);
    }

    private AlphaAnimation mShowAnimation;
    private AlphaAnimation mHideAnimation;

    /**
     * 设置视频保存状态
     */
    public void setSaveState(int state) {
        // Stored before the views change, so click handling sees the new state.
        currentDownloadState = state;
        switch (state) {
            case SAVE_STATE_SAVING://保存中
                mLlSaveStateView.setVisibility(VISIBLE);
                startSaveAnim();
                tvShare.setVisibility(GONE);
                mTvSaveResultState.setVisibility(GONE);
                setViewCancelable(false);
                setDefaultLoadingPicture();
                break;
            // Removes only the timeout, so the failure message cannot fire after success. It posts
            // the switch to share after 1500 ms and passes picturePath to
            // Utils.saveMediaToSystemAlbum.
            case SAVE_STATE_SAVE_SUCCESSFUL: // 保存成功
                mLlSaveStateView.setVisibility(GONE);
                tvShare.setVisibility(GONE);
                stopSaveAnim();
                mTvSaveResultState.setVisibility(VISIBLE);
                mTvSaveResultState.setText(R.string.video_save_successful);
                handler.removeCallbacks(timeOut);
                handler.postDelayed(showShareThread, SAVE_SUCCESSFUL_SHARE_TIME);
                setViewCancelable(true);
                Utils.saveMediaToSystemAlbum(mContext, picturePath);
                break;
            case SAVE_STATE_SHARE: //分享框显示
                mLlSaveStateView.setVisibility(GONE);
                mTvSaveResultState.setVisibility(GONE);
                stopSaveAnim();
                tvShare.setVisibility(View.VISIBLE);
                setViewCancelable(true);
                // Removing first means a repeated entry restarts the 3000 ms window instead of
                // stacking a second fade.
                handler.removeCallbacks(autoDismiss);
                handler.postDelayed(autoDismiss, SHARE_STATE_SHOW_TIME);
                break;
            // Unknown state codes land here too. Both the timeout and the auto-fade are removed,
            // so neither of them fires from this state.
            case SAVE_STATE_DOWNLOAD_FAILURE: //无法下载
            default:
                mLlSaveStateView.setVisibility(GONE);
                tvShare.setVisibility(GONE);
                stopSaveAnim();
                mTvSaveResultState.setVisibility(VISIBLE);
                mTvSaveResultState.setText(R.string.video_save_failure);
                handler.removeCallbacks(timeOut);
                handler.removeCallbacks(autoDismiss);
                setViewCancelable(true);
                break;
        }
    }

    private void setDefaultLoadingPicture() {
        ivCaption.setImageResource(R.drawable.ic_msg_default_logo);
    }

    /**
     * 设置点击外部是否消失
     *
     * @param cancelable
     */
    public void setViewCancelable(boolean cancelable) {
        this.canceledOnTouchOutside = cancelable;
    }

    /**
     * Does nothing while the card is non-cancelable, which is the case throughout the saving
     * state.
     */
    public void onPressbackClick() {
        if (!canceledOnTouchOutside) {
            return;
        }
        dismissView();
    }

    /**
     * Unlike autoDismiss(), this also drops every pending callback and stops the spinner.
     */
    public void dismissView() {
        handler.removeCallbacksAndMessages(null);
        stopSaveAnim();
        clearAnimation();
        startAnimation(mHideAnimation);
    }


    //过一段时间没有成功消失关闭
    Runnable timeOut = new Runnable() {
        @Override
        public void run() {
            try {
                // Fires 60 s after showView unless success or failure removed it first. It passes
                // R.string.picture_download_failure to T.showShort, then fades out.
                if (isShowing()) {
                    T.showShort(mContext, R.string.picture_download_failure);
                    autoDismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    Runnable autoDismiss = new Runnable() {
        @Override
        public void run() {
            try {
                // Posted 3 s after the share state begins.
                if (isShowing()) {
                    autoDismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Fades out only; it leaves pending callbacks and the spinner untouched.
     */
    private void autoDismiss() {
        clearAnimation();
        startAnimation(mHideAnimation);
    }

    private Runnable showShareThread = new Runnable() {
        @Override
        public void run() {
            // Skips the switch if the view is no longer VISIBLE.
            if (isShowing()) {
                setSaveState(SAVE_STATE_SHARE);
            }
        }
    };

    private void onBgClick() {
        LogUtils.i(TAG, "onBgClick");
        if (!canceledOnTouchOutside) {
            LogUtils.i(TAG, "onBgClick, canceledOnTouchOutside:" + canceledOnTouchOutside);
            return;
        }
        dismissView();
    }


    @Override
    public void onClick(View v) {
        LogUtils.e(TAG, "currentDownloadState:" + currentDownloadState);
        final int id = v.getId();
        if (id == R.id.iv_thumbnail) {
            // Thumbnail taps are passed on only after a successful save.
            if (itemClickListener != null && (currentDownloadState == SAVE_STATE_SAVE_SUCCESSFUL || currentDownloadState == SAVE_STATE_SHARE)) {
                itemClickListener.onPictueClick();
            }

        } else if (id == R.id.tv_share) {
            if (itemClickListener != null) {
                if (currentDownloadState == SAVE_STATE_SHARE) {
                    itemClickListener.onShareClick(picturePath);
                }
            }
            // A share tap always dismisses the card, even when no listener is called.
            dismissView();
        }
    }


    private boolean isDownloadSuccessful() {
        return currentDownloadState == DownloadEventView.SAVE_STATE_SAVE_SUCCESSFUL;
    }

    /**
     * Also true during the fade-out, because GONE is set at the animation's end.
     */
    public boolean isShowing() {
        return this.getVisibility() == VISIBLE;
    }

}
