/*
 * Shows a dialog that tracks the saving of a picture or video: a spinner while saving, then a
 * success or failure message, then a share button. Callers open it with show() or showDialog() and
 * report progress through setSaveState(). One Handler drives three timed Runnables: a 60-second
 * failure timeout, a 1.5-second switch from success to share, and a 3-second close from share. The
 * stored state also gates the callbacks to onMenuItemClickListener. The setCancelable override
 * keeps a flag that decides whether taps on the content view close the dialog.
 */
package com.peldelia.libhilinkwork.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.peldelia.libhilinkwork.base.BaseDialog;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.utils.T;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.liblog.LogUtils;

public class DownloadEventDialog extends BaseDialog implements View.OnClickListener {
    private static final String TAG = "DownloadEventDialog";

    /**
     * 保存图片的状态 ， 正在保存
     */
    public static final int SAVE_STATE_SAVING = 1;

    /**
     * 保存图片的状态 ， 保存成功
     */
    public static final int SAVE_STATE_SAVE_SUCCESSFUL = 2;

    /**
     * 保存图片的状态 ， 保存失败
     */
    public static final int SAVE_STATE_DOWNLOAD_FAILURE = -1;

    /**
     * 保存图片的状态 ， 显示分享按钮
     */
    public static final int SAVE_STATE_SHARE = 3;


    /**
     * Limit for the saving state, 60 × 1000 = 60000 ms; show() posts it, and a success or failure
     * state cancels it.
     */
    static final int POP_WINDOW_AUTO_DISMISS_TIME = 60 * 1000;

    /**
     * How long the share button stays before the dialog closes itself: 3 × 1000 = 3000 ms.
     */
    static final int SHARE_STATE_SHOW_TIME = 3 * 1000;

    /**
     * Delay from the success message to the share state, 3 × 500 = 1500 ms.
     */
    static final int SAVE_SUCCESSFUL_SHARE_TIME = 3 * 500;

    private onMenuItemClickListener itemClickListener;

    private ImageView ivCaption;

    private TextView tvShare;
    private ImageView mIVVideoLogo;

    View contentView;

    private RelativeLayout mLlSaveStateView;
    private ImageView mIvSavingAnim;
    private TextView mTvSaveResultState;
    private Activity mContext;
    private Handler handler;
    private String picturePath;

    /**
     * 当前下载图片的状态
     */
    private int currentDownloadState = SAVE_STATE_SAVING;

    /**
     * Mirrors the last value passed to setCancelable; onBgClick reads it to decide whether a tap
     * on the content view closes the dialog.
     */
    private boolean canceledOnTouchOutside = false;

    private View parentView;

    /**
     * Runs only if no success or failure state arrives within 60 s of show(). It shows a failure
     * toast and closes through autoDismiss, which skips the handler cleanup done by dismiss().
     */
    Runnable timeOut = new Runnable() {

        @Override
        public void run() {
            try {
                if (isShowing()) {
                    T.showShort(mContext, R.string.picture_download_failure);
                    autoDismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Posted by the share state; closes the dialog 3 s later if it is still showing.
     */
    Runnable autoDismiss = new Runnable() {

        @Override
        public void run() {
            try {
                if (isShowing()) {
                    autoDismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    RotateAnimation loadingAnimation;

    @SuppressLint("InflateParams")
    public DownloadEventDialog(Activity context, String picturePath) {
        super(context);
        mContext = context;
        LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflator.inflate(R.layout.plugin_dialog_download_cloud_event, null);
        contentView.measure(0, 0);
        setContentView(contentView, Utils.dip2px(getContext(), 16), 0, Utils.dip2px(getContext(), 16), Utils.dip2px(getContext(), 16));
        this.picturePath = picturePath;
        // Created on the constructing thread, so every posted Runnable runs on that thread's
        // Looper.
        handler = new Handler();
        addKeyListener(contentView);
        initView(contentView);
    }

    /**
     * Moves from the success message to the share button; the isShowing check keeps a late post
     * from changing a dialog that is already closed.
     */
    private Runnable showShareThread = new Runnable() {

        @Override
        public void run() {
            if (isShowing()) {
                setSaveState(SAVE_STATE_SHARE);
            }
        }
    };

    public void setItemClickListener(onMenuItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public DownloadEventDialog(Activity context) {
        this(context, "");
    }

    private void initView(View view) {
        // One full turn around the view's centre every 1000 ms, repeated without end until
        // stopSaveAnim clears it.
        loadingAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        loadingAnimation.setDuration(1000);
        loadingAnimation.setInterpolator(lin);
        loadingAnimation.setRepeatCount(Animation.INFINITE);
        ivCaption = (ImageView) view.findViewById(R.id.iv_thumbnail);
        tvShare = (TextView) view.findViewById(R.id.tv_share);
        mIVVideoLogo = (ImageView) view.findViewById(R.id.iv_video_logo);

        mLlSaveStateView = (RelativeLayout) view.findViewById(R.id.ll_download_state);
        mIvSavingAnim = (ImageView) view.findViewById(R.id.iv_downloading);
        mTvSaveResultState = (TextView) view.findViewById(R.id.tv_download_resulted);

        ivCaption.setOnClickListener(this);
        tvShare.setOnClickListener(this);

        // Memory and disk caching are both off, so Glide rereads the file each time and a file
        // rewritten at the same path is not served from a cache.
        if (!TextUtils.isEmpty(picturePath)) {
            Glide.with(mContext).load(picturePath).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(ivCaption);
        }
        if (Utils.isVideoFile(picturePath)) {
            mIVVideoLogo.setVisibility(View.VISIBLE);
        } else {
            mIVVideoLogo.setVisibility(View.GONE);
        }
        setDialogBgColor(R.color.transparent);
        // Starts non-cancelable; setSaveState turns this on once saving ends.
        setCancelable(false);

        // The content view receives the background taps, and onBgClick decides whether they close
        // the dialog.
        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBgClick();
            }
        });
        getWindow().setWindowAnimations(R.style.web_pop_down_up);
    }

    private void startSaveAnim() {
        mIvSavingAnim.startAnimation(loadingAnimation);
    }

    private void stopSaveAnim() {
        mIvSavingAnim.clearAnimation();
    }

    /**
     * Only updates the path and the video badge; the thumbnail is not reloaded here. The new path
     * is the one the success state saves and the one share passes on.
     */
    public void setFilePath(String filePath) {
        this.picturePath = filePath;
        if (Utils.isVideoFile(filePath)) {
            mIVVideoLogo.setVisibility(View.VISIBLE);
        } else {
            mIVVideoLogo.setVisibility(View.GONE);
        }
    }

    /**
     * show() runs first because it resets the state and thumbnail. The content view's params are
     * then changed in place: for example, an anchor whose bottom is at 120 px gives a top margin
     * of 120 px, so the dialog sits under it.
     */
    public void showDialog(View parentView, String filePath) {
        //显示dialog
        show();
        //设置窗口的位置
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        if (Utils.getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) { //竖屏
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        } else {
            // In landscape the width is fixed to PluginManager.SCREENWIGHT instead of filling the
            // window.
            params.width = PluginManager.SCREENWIGHT;
        }
        params.height = FrameLayout.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = parentView.getBottom();
        params.bottomMargin = 0;
        params.rightMargin = 0;
        params.leftMargin = 0;
        // Loaded after show() so that it replaces the default logo set by the saving state.
        if (!TextUtils.isEmpty(filePath) && ivCaption != null) {
            Glide.with(mContext).load(filePath).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(ivCaption);
        }

    }

    @Override
    public void show() {
        super.show();
        // Clears every pending Runnable, so reopening the dialog restarts the 60 s timeout instead
        // of leaving an older one queued.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(timeOut, POP_WINDOW_AUTO_DISMISS_TIME);
        setSaveState(SAVE_STATE_SAVING);
    }

    /**
     * Each case sets the visibility of the state view, the result text and the share button, so
     * states can follow in any order. The value is stored first so that onClick sees it.
     */
    public void setSaveState(int state) {
        currentDownloadState = state;
        // Values not listed fall into the default branch and are shown as a failure.
        switch (state) {
            case SAVE_STATE_SHARE: //显示分享
                mLlSaveStateView.setVisibility(View.GONE);
                mTvSaveResultState.setVisibility(View.GONE);
                stopSaveAnim();
                tvShare.setVisibility(View.VISIBLE);
                setCancelable(true);
                handler.removeCallbacks(autoDismiss);
                handler.postDelayed(autoDismiss, SHARE_STATE_SHOW_TIME);
                break;
            case SAVE_STATE_SAVE_SUCCESSFUL://保存图片成功
                mLlSaveStateView.setVisibility(View.GONE);
                tvShare.setVisibility(View.GONE);
                stopSaveAnim();
                mTvSaveResultState.setVisibility(View.VISIBLE);
                mTvSaveResultState.setText(R.string.video_save_successful);
                // Cancels the timeout and schedules the share state 1.5 s later. The album copy
                // that follows uses picturePath, so the path must be set before this state.
                handler.removeCallbacks(timeOut);
                handler.postDelayed(showShareThread, SAVE_SUCCESSFUL_SHARE_TIME);
                setCancelable(true);
                Utils.saveMediaToSystemAlbum(mContext, picturePath);
                break;
            case SAVE_STATE_DOWNLOAD_FAILURE://保存图片失败
            default:
                mLlSaveStateView.setVisibility(View.GONE);
                tvShare.setVisibility(View.GONE);
                stopSaveAnim();
                mTvSaveResultState.setVisibility(View.VISIBLE);
                mTvSaveResultState.setText(R.string.video_save_failure);
                // The timeout and the auto-close are both removed, so neither fires after a
                // failure.
                handler.removeCallbacks(timeOut);
                handler.removeCallbacks(autoDismiss);
                setCancelable(true);
                break;
            case SAVE_STATE_SAVING: //显示保存中
                mLlSaveStateView.setVisibility(View.VISIBLE);
                startSaveAnim();
                tvShare.setVisibility(View.GONE);
                mTvSaveResultState.setVisibility(View.GONE);
                setCancelable(false);
                // While saving, any earlier thumbnail is replaced by the default logo.
                setDefaultLoadingPicture();
                break;
        }
    }

    private void setDefaultLoadingPicture() {
        ivCaption.setImageResource(R.drawable.ic_msg_default_logo);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        // Recorded next to the base call so that onBgClick uses the same value the dialog was
        // given.
        canceledOnTouchOutside = cancelable;
        super.setCancelable(cancelable);
    }

    private void addKeyListener(View view) {
        if (view != null) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    switch (keyCode) {
                        // Back closes the dialog in every state, whatever the cancelable flag
                        // holds.
                        case KeyEvent.KEYCODE_BACK:
                            dismiss();
                            return true;
                        default:
                            return false;
                    }
                }
            });
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clears all pending Runnables so that none fires after the dialog is gone.
        handler.removeCallbacksAndMessages(null);
        stopSaveAnim();
    }

    /**
     * Closes through the base class only, leaving pending handler messages and the spinner
     * untouched.
     */
    private void autoDismiss() {
        super.dismiss();
    }

    /**
     * Taps close the dialog only after a success, share or failure state has made it cancelable.
     */
    private void onBgClick() {
        if (!canceledOnTouchOutside) {
            LogUtils.i(TAG, "onBgClick, canceledOnTouchOutside:" + canceledOnTouchOutside);
            return;
        }
        dismiss();
    }

    public interface onMenuItemClickListener {

        void onShareClick(String picturePath);

        void onPictueClick();
    }

    @Override
    public void onClick(View v) {
        LogUtils.e(TAG, "currentDownloadState:" + currentDownloadState);
        int id = v.getId();
        if (id == R.id.iv_thumbnail) {
            if (itemClickListener != null) {
                // The picture callback fires only once the file is saved, in the success or share
                // state.
                if (currentDownloadState == DownloadEventDialog.SAVE_STATE_SAVE_SUCCESSFUL || currentDownloadState == DownloadEventDialog.SAVE_STATE_SHARE) {
                    itemClickListener.onPictueClick();
                }
            }
        } else if (id == R.id.tv_share) {
            if (itemClickListener != null && currentDownloadState == DownloadEventDialog.SAVE_STATE_SHARE) {
                itemClickListener.onShareClick(picturePath);
            }
            // Closes on every tap of share, even when the callback was not called.
            dismiss();
        }
    }

    private boolean isDownloadSuccessful() {
        return currentDownloadState == SAVE_STATE_SAVE_SUCCESSFUL;
    }
}
