/*
 * Runs a live monitoring call to a device on top of BaseCallActivity and turns gestures on the
 * video view into direction commands for the device. One monitor presenter is created lazily by
 * whichever of onCreate, the two orientation fragment factories or getMonitorPresenter runs first,
 * and that one instance is handed to the fragment that gets built. onStart starts the call with
 * call type 1. Fill gestures send a rotation and taps send a point, except that fills are ignored
 * while the view is zoomed locally. The first time a video frame arrives for a direction-capable
 * device, a two-step guide overlay plays; each step installs a P2PViewClickedListener that the
 * gesture handlers call to end that step's animation.
 */
package com.peldelia.doorbell.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.p2p.core.P2PHandler;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.contract.VideoMonitorContract;
import com.peldelia.doorbell.fragment.BaseCallFragment;
import com.peldelia.doorbell.fragment.VideoMonitorLandFragment;
import com.peldelia.doorbell.fragment.VideoMonitorPortFragment;
import com.peldelia.doorbell.global.FList;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.global.SharedPreferencesManager;
import com.peldelia.doorbell.presenter.VideoMonitorPresenter;
import com.peldelia.doorbell.utils.BuriedPointUtils;
import com.peldelia.doorbell.utils.DeviceUtils;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.MonitorGuideView;

/**
 * 视频监控
 */
public class VideoMonitorActivity extends BaseCallActivity implements VideoMonitorContract.View<VideoMonitorContract.Presenter> {


    /**
     * Shared by the activity and both fragments; the null checks before every initMonitorPresenter
     * call keep a second instance from being created and leaving fragments bound to a different
     * one.
     */
    private VideoMonitorContract.Presenter mMonitorPresenter;
    /**
     * Cached once so each qualifying tap can move the indicator by changing margins on this same
     * object and reassigning it.
     */
    private FrameLayout.LayoutParams mIpcCtlRespondParams;
    /**
     * Null until the guide starts, then replaced by each guide step, so only the newest step's
     * icon reacts to fills and taps.
     */
    private P2PViewClickedListener mP2PViewClickedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment factory may already have built the presenter, so it is created here only if
        // still missing.
        if (mMonitorPresenter == null) {
            initMonitorPresenter();
        }
        // The bottom area is 175 dp tall when the device supports direction control and 140 dp
        // otherwise, converted to pixels.
        setBottomContentHeight(getBasePresenter().isSupportDirectionControl() ? Utils
                .dip2px(this, 175) : Utils
                .dip2px(this, 140));
        setLoadingView("loading_video.json", 64, 64);
        mIpcCtlRespondParams = (FrameLayout.LayoutParams) mIpcCtlRespond.getLayoutParams();
        // Asks FList to begin listening, with true as the start flag, only when FList reports that
        // listening has not started yet.
        startPhoneState(!FList.getInstance().isStartPhoneState(), true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes false as the flag to FList, and only when FList reports that listening is active.
        startPhoneState(FList.getInstance().isStartPhoneState(), false);
    }

    /**
     * isStart decides whether FList is called at all; startState is forwarded unchanged as the
     * flag FList receives.
     */
    private void startPhoneState(boolean isStart, boolean startState) {
        if (isStart) {
            FList.getInstance().startPhoneStateLisener(startState, this);
        }
    }

    private void initMonitorPresenter() {
        // The device is copied from the base presenter, so getBasePresenter() must already return
        // a presenter with its device set.
        mMonitorPresenter = new VideoMonitorPresenter(null, this);
        mMonitorPresenter.setDevice(getBasePresenter().getDevice());
        mMonitorPresenter.setActivityView(this);
    }

    @Override
    public void setMonitorPresenter(VideoMonitorContract.Presenter presenter) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so coming back to the activity calls the device again.
        initVideoMonitorCall();
    }

    @Override
    public void updateLightUi(boolean isOn) {
    }

    @Override
    protected void onP2PViewFilling(int viewScaleX) {
        // If the view is more than 10% wider or taller than the screen (on a 1080-pixel-wide
        // screen, wider than 1188), the gesture counts as local zoom: no rotation, no analytics
        // event and no guide callback.
        if (pView.getWidth() > MyApp.SCREENWIGHT * 1.1f || pView.getHeight() > MyApp.SCREENHIGHT * 1.1f) {
            //本地放大操作不控制云方向
        } else {
            // Maps viewScaleX to the first rotateDevice argument as 0→0, 1→1, 2→3, 3→2; any other
            // value sends nothing but still notifies the guide and records the event.
            switch (viewScaleX) {
                case 0:
                    mMonitorPresenter.rotateDevice(0, 0, 0);
                    break;
                case 1:
                    mMonitorPresenter.rotateDevice(1, 0, 0);
                    break;

                case 2:
                    mMonitorPresenter.rotateDevice(3, 0, 0);
                    break;

                case 3:
                    mMonitorPresenter.rotateDevice(2, 0, 0);
                    break;

                default:
                    break;
            }
            // During the first guide step this ends the sliding animation and removes its icon.
            if (mP2PViewClickedListener != null) {
                mP2PViewClickedListener.onFilling();
            }
            BuriedPointUtils.trackCustomEvent(this, "ipc_monitor_direction_control_fast");
        }
    }

    @Override
    protected void onP2PViewSingleTap(MotionEvent e) {
        // Without a device or a live connection the method returns before the base tap handling
        // and the guide callback run.
        if (getBasePresenter() == null || getBasePresenter().getDevice() == null || !getBasePresenter().isConnected()) {
            return;
        }
        if (DeviceUtils.isSupportDirectionControl(getBasePresenter().getDevice()) && e != null) {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                int halfIndicatorWidth = mIpcCtlRespond.getWidth() / 2;
                int halfIndicatorHeight = mIpcCtlRespond.getHeight() / 2;
                // Accepts only taps at least half an indicator away from every edge, so the
                // indicator stays inside the surface; with a 1080-wide surface and a 100-wide
                // indicator, x must lie strictly between 50 and 1030.
                if (e.getX() < mSurfaceViewParams.width - halfIndicatorWidth
                        && e.getX() > halfIndicatorWidth
                        && e.getY() < mSurfaceViewParams.height - halfIndicatorHeight
                        && e.getY() > halfIndicatorHeight
                ) {
                        // Scales the tap from view pixels to video pixels; a tap at x = 540 on a
                        // 1080-wide view of 1920-wide video gives 960.
                        int indicatorPosX = (int) ((e.getX() / mSurfaceViewParams.width)
                            * getBasePresenter().getVideoWidth());
                        int indicatorPosY = (int) ((e.getY() / mSurfaceViewParams.height)
                            * getBasePresenter().getVideoHeight());
                    P2PHandler.getInstance().sendDirectionControl(4, indicatorPosX, indicatorPosY);
                        // Margins place the indicator's centre on the tap point.
                        mIpcCtlRespondParams.leftMargin = (int) (e.getX() - halfIndicatorWidth);
                        mIpcCtlRespondParams.topMargin = (int) (e.getY() - halfIndicatorHeight);
                        mIpcCtlRespond.setLayoutParams(mIpcCtlRespondParams);
                        mIpcCtlRespond.startAnimation();
                }
            }
        }

        // Runs for every tap once connected, whether or not a direction command was sent, so the
        // second guide step can be dismissed by any tap.
        super.onP2PViewSingleTap(e);
        if (mP2PViewClickedListener != null) {
            mP2PViewClickedListener.onClick();
        }
    }

    private void initVideoMonitorCall() {
        // Monitoring uses call type 1; playback uses 2.
        setCallType(1);
        callDevice();
    }


    /**
     * onFilling is fired by fill gestures and by the move to guide step 1; onClick is fired by
     * taps and by any other guide step.
     */
    private interface P2PViewClickedListener {
        void onFilling();

        void onClick();
    }


    @Override
    protected BaseCallFragment initLandFragment() {
        VideoMonitorLandFragment landFragment = new VideoMonitorLandFragment();
        if (mMonitorPresenter == null) {
            initMonitorPresenter();
        }
        // Presenter and fragment are linked both ways; each orientation fragment gets the same
        // presenter.
        mMonitorPresenter.setLandView(landFragment);
        landFragment.setMonitorPresenter(mMonitorPresenter);
        return landFragment;
    }

    @Override
    protected BaseCallFragment initPortraitFragment() {
        VideoMonitorPortFragment portraitFragment = new VideoMonitorPortFragment();
        if (mMonitorPresenter == null) {
            initMonitorPresenter();
        }
        mMonitorPresenter.setPortView(portraitFragment);
        portraitFragment.setMonitorPresenter(mMonitorPresenter);
        return portraitFragment;
    }

    @Override
    public void onRetVideoFrame() {
        // The stored flag is set to 1 only after the guide has been shown, so for a device without
        // direction control the check repeats on later calls.
        if (SharedPreferencesManager.getInstance().getFirstTimeEnterMonitor(this) != 1) {
            //判断当前设备是否支持方向控制 并且是首次进入
            if (DeviceUtils.isSupportDirectionControl(getBasePresenter().getDevice())) {
                showGuidePage(0);
                //保存
                SharedPreferencesManager.getInstance().putFirstTimeEnterMonitor(this, 1);
            }
        }
    }

    @Override
    protected void showGuidePage(int callType) {
        //显示指引动画
        MonitorGuideView guidView = new MonitorGuideView(this, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.video_view_container);
        guidView.setLayoutParams(layoutParams);
        mActivityContent.addView(guidView);

        guidView.setOnStepChangeListener(new MonitorGuideView.OnStepChangeListener() {
            @Override
            public void onStepChanged(int step) {
                // Step 1 ends the first animation through onFilling, then starts the second, which
                // replaces the listener; any other step ends the second animation through onClick.
                if (step == 1) {
                    if (mP2PViewClickedListener != null) {
                        mP2PViewClickedListener.onFilling();
                    }
                    startSingleAlphaAnim();
                } else {
                    if (mP2PViewClickedListener != null) {
                        mP2PViewClickedListener.onClick();
                    }
                }
            }
        });
        //开始第一段引导动画
        startTranAlphaAnim();
    }


    /**
     * 代表放大的视频显示位置以及对应的动画
     */
    private void startTranAlphaAnim() {
        // First guide step: an icon 50 dp from the left, vertically centred, slides 600 px right
        // while fading from 1 to 0 over one second, repeating without end until a fill gesture or
        // step 1 arrives.
        ImageView ivFill = new ImageView(this);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.leftMargin = Utils.dip2px(this, 50);
        ivFill.setLayoutParams(layoutParams);
        ivFill.setImageResource(R.drawable.ic_double_circle);
        mVideoViewContainer.addView(ivFill);


        ObjectAnimator translateAnim = ObjectAnimator.ofFloat(ivFill, "translationX", 0f, 600f);
        translateAnim.setRepeatMode(ValueAnimator.RESTART);
        translateAnim.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(ivFill, "alpha", 1f, 0f);
        alphaAnim.setRepeatMode(ValueAnimator.RESTART);
        alphaAnim.setRepeatCount(ValueAnimator.INFINITE);

        final AnimatorSet set = new AnimatorSet();
        set.play(translateAnim).with(alphaAnim);
        set.setDuration(1000);
        set.start();

        // Ending the set stops the infinite repeat before the icon is removed; taps are ignored,
        // so only a fill gesture dismisses this step.
        setP2PViewClickedListener(new P2PViewClickedListener() {
            @Override
            public void onFilling() {
                set.end();
                mVideoViewContainer.removeView(ivFill);
            }

            @Override
            public void onClick() {

            }
        });
    }

    /**
     * Second guide step: an icon 44 dp from the top and 76 dp from the right end pulses its alpha
     * from 1 to 0.5 each second, without end, until a tap.
     */
    private void startSingleAlphaAnim() {
        ImageView ivFill = new ImageView(this);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.END;
        layoutParams.topMargin = Utils.dip2px(this, 44);
        layoutParams.rightMargin = Utils.dip2px(this, 76);
        ivFill.setLayoutParams(layoutParams);
        ivFill.setImageResource(R.drawable.ic_double_circle);
        mVideoViewContainer.addView(ivFill);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(ivFill, "alpha", 1f, 0.5f);
        alphaAnim.setRepeatMode(ValueAnimator.RESTART);
        alphaAnim.setRepeatCount(ValueAnimator.INFINITE);

        final AnimatorSet set = new AnimatorSet();
        set.play(alphaAnim);
        set.setDuration(1000);
        set.start();

        // Replaces the first step's listener; fills are ignored and only a tap ends this
        // animation.
        setP2PViewClickedListener(new P2PViewClickedListener() {
            @Override
            public void onFilling() {

            }

            @Override
            public void onClick() {
                set.end();
                mVideoViewContainer.removeView(ivFill);
            }
        });
    }

    private void setP2PViewClickedListener(P2PViewClickedListener p2PViewClickedListener) {
        this.mP2PViewClickedListener = p2PViewClickedListener;
    }

    /**
     * Lazily creates the presenter so callers outside the lifecycle methods get the same shared
     * instance.
     */
    public VideoMonitorContract.Presenter getMonitorPresenter() {
        if (mMonitorPresenter == null) {
            initMonitorPresenter();
        }
        return mMonitorPresenter;
    }
}
