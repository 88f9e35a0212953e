/*
 * Runs the doorbell call screen, from ringing to hang-up. onCreate starts the ring music and
 * schedules an automatic finishCall after MyApp.mDoorbellLeaveMessageWaitTime seconds.
 * showConnectStatus(2) cancels that timer and starts the presenter's timer. While the call is
 * connected and not hands-free, a proximity-sensor listener holds a screen-off wake lock.
 * onConnectedTimeChanged shows a countdown dialog in the last 10 seconds of each 600-second period
 * and ends the call at the period boundary unless the user chose to continue. Whichever fragment
 * init method runs first creates the one presenter that both fragments share.
 */
package com.peldelia.doorbell.activity;

import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.contract.ConversationCallContract;
import com.peldelia.doorbell.fragment.BaseCallFragment;
import com.peldelia.doorbell.fragment.ConversationCallLandFragment;
import com.peldelia.doorbell.fragment.ConversationCallPortFragment;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.message.p2p.comm.ShareMessage;
import com.peldelia.doorbell.presenter.ConversationCallPresenter;
import com.peldelia.doorbell.utils.MusicManager;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.dialog.ConfirmOrCancelDialog;

import org.libsdl.app.SDLActivity;

public class ConversationCallActivity extends BaseCallActivity implements ConversationCallContract.View<ConversationCallContract.Presenter> {
    private static final String TAG = "ConversationCallActivity";


    private ConversationCallContract.Presenter mConversationPresenter;
    private SensorManager mSensorManager;
    private PowerManager mPowerManager;
    private PowerManager.WakeLock mWakeLock;
    private DistanceSensorEventListener mDistanceSensorEventListener;
    private Runnable mAutoFinishRunnable;
    private ConfirmOrCancelDialog mCountDownDialog;
    /**
     * When true, the countdown dialog is shown and the next period boundary ends the call. The
     * dialog's onConfirm sets it false, which skips one boundary; that boundary then sets it back
     * to true.
     */
    private boolean mIsShowCountDown = true;
    /**
     * Length of one call period in seconds (10 * 60 = 600), compared against the second count
     * passed to onConnectedTimeChanged.
     */
    private static final int AUTO_FINISH_DURATION = 10 * 60;

    /**
     * Set once the ring music has been stopped by finishCall or status 3, so onDestroy does not
     * stop it a second time.
     */
    private boolean mIsStopMusic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the call screen appear over the lock screen and dismiss the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        pView.setVisibility(View.VISIBLE);
        // The video view stays in the layout but is almost transparent until showConnectStatus(6)
        // sets its alpha to 1.
        pView.setAlpha(0.01F);
        mAutoFinishRunnable = new Runnable() {
            @Override
            public void run() {
                finishCall();
            }
        };
        // The wait time is in seconds and the handler needs milliseconds, so a value of 30 gives
        // 30000 ms. If status 2 never arrives, the call finishes on its own.
        mTimerHandler.postDelayed(mAutoFinishRunnable, MyApp.mDoorbellLeaveMessageWaitTime * 1000);
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mPowerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // A proximity wake lock turns the screen off while something is near the sensor. It is
        // acquired only from DistanceSensorEventListener.
        mWakeLock = mPowerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, this.getPackageName() + "_CallLock");
        mDistanceSensorEventListener = new DistanceSensorEventListener();

        // The ringing stops in finishCall, in status 1 or 3, or in onDestroy.
        MusicManager.getInstance().playCallMusic();
        mIsStopMusic = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These global flags are true only between onResume and onPause.
        MyApp.isP2pCallUiShowing = true;
        registerDistanceSensorEventListener();
        getBasePresenter().requestAudioFocus();
        MyApp.isP2pCalling = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApp.isP2pCallUiShowing = false;
        unregisterDistanceSensorEventListener();
        getBasePresenter().lossAudioFocus();
        MyApp.isP2pCalling = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!mIsStopMusic) {
            MusicManager.getInstance().stopPlayAndVibrator();
            MusicManager.getInstance().setPlayerType(0);
        }
        // toDestroy runs before dismiss, and only when the dialog is still on screen.
        if (mCountDownDialog != null && mCountDownDialog.isShowing()) {
            mCountDownDialog.toDestroy();
            mCountDownDialog.dismiss();
        }
        // The lock is released before the reference is dropped so the screen is not left held off.
        if (mWakeLock != null) {
            releaseWakelock();
            mWakeLock = null;
        }
        if (mPowerManager != null) {
            mPowerManager = null;
        }
        if (mSensorManager != null) {
            mSensorManager = null;
        }
        if (mDistanceSensorEventListener != null) {
            mDistanceSensorEventListener = null;
        }
        // The presenter exists only if initLandFragment or initPortraitFragment has already run.
        mConversationPresenter.release();
        mConversationPresenter = null;
    }

    @Override
    protected void displayPortraitFragment() {
        super.displayPortraitFragment();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE);
        // In portrait the proximity listener is removed, which also releases the wake lock unless
        // hands-free; landscape registers it again.
        unregisterDistanceSensorEventListener();
        ivSurfaceFullScreen.setVisibility(View.VISIBLE);
        if (getBasePresenter().isConnected()) {
            ivSurfaceFullScreen.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void displayLandscapeFragment() {
        super.displayLandscapeFragment();
        registerDistanceSensorEventListener();
        ivSurfaceFullScreen.setVisibility(View.GONE);
    }

    @Override
    protected BaseCallFragment initLandFragment() {
        ConversationCallLandFragment fragment = new ConversationCallLandFragment();
        // The presenter is built once, by whichever orientation's fragment is created first. Only
        // that fragment is set as the presenter's view; a later fragment only receives the
        // presenter.
        if (mConversationPresenter == null) {
            mConversationPresenter = new ConversationCallPresenter(null, this);
            mConversationPresenter.setBasePresenter(getBasePresenter());
            mConversationPresenter.setActivityView(this);
            mConversationPresenter.setLandView(fragment);
            mConversationPresenter.setDevice(getBasePresenter().getDevice());
        }
        fragment.setConversationPresenter(mConversationPresenter);
        return fragment;
    }

    @Override
    protected BaseCallFragment initPortraitFragment() {
        ConversationCallPortFragment fragment = new ConversationCallPortFragment();
        if (mConversationPresenter == null) {
            mConversationPresenter = new ConversationCallPresenter(null, this);
            mConversationPresenter.setBasePresenter(getBasePresenter());
            mConversationPresenter.setActivityView(this);
            mConversationPresenter.setPortView(fragment);
            mConversationPresenter.setDevice(getBasePresenter().getDevice());
        }
        fragment.setConversationPresenter(mConversationPresenter);
        return fragment;
    }

    @Override
    protected void setBackground() {
        // The current image is cleared first, and Glide loads the drawable with both memory and
        // disk caching turned off.
        mIvBackGround.setImageResource(0);
        RequestOptions options = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide
                .with(this)
                .load(Integer.valueOf(R.drawable.ic_call_not_answer_bg))
                .apply(options)
                .into(mIvBackGround);
    }

    @Override
    public void finishCall() {
        // Stops the ring and vibration and resets the player type to 0, then marks the music as
        // stopped for onDestroy.
        super.finishCall();
        MusicManager.getInstance().stopPlayAndVibrator();
        MusicManager.getInstance().setPlayerType(0);
        mIsStopMusic = true;
    }

    @Override
    public void onP2pReady() {
        log("-------------> " + "Call Ready");
        // Both branches start playback; only the branch without video-call support first passes
        // pView to SDLActivity as the surface.
        if (mConversationPresenter.isSupportVideoCall()) {
            startPlayVideo();
        } else {
            /* Without video call support, hand pView to the player as its surface */
            SDLActivity.setSurfaceView(pView);
            startPlayVideo();
        }
    }

    /**
     * Stores the top and bottom heights, then lays the surface out again for the current
     * orientation.
     */
    public void setSurfaceMargin(int topHeight, int bottomHeight) {
        setTopContentHeight(topHeight);
        setBottomContentHeight(bottomHeight);
        reLayoutSurface(mCurrentOrientation);
    }

    @Override
    protected void onP2PViewSingleTap(MotionEvent e) {
        super.onP2PViewSingleTap(e);
        // In portrait a single tap toggles the full-screen button; in landscape a tap always hides
        // it.
        if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            if (ivSurfaceFullScreen.getVisibility() == View.GONE) {
                ivSurfaceFullScreen.setVisibility(View.VISIBLE);
            } else {
                ivSurfaceFullScreen.setVisibility(View.GONE);
            }
        } else {
            ivSurfaceFullScreen.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the video view and reloads the static background in its place.
     */
    public void closeVideo() {
        pView.setVisibility(View.GONE);
        setBackground();
    }

    @Override
    public void setConversationPresenter(ConversationCallContract.Presenter presenter) {

    }

    @Override
    public void showConnectStatus(int status) {
        // Statuses 1 and 3 both stop the ring and set player type 4, but only status 3 marks the
        // music as stopped. Status 2 cancels the auto-finish timer, starts the presenter timer and
        // registers the sensor. Status 6 reveals the video. Any other value is ignored.
        switch (status) {
            case 1:
                MusicManager.getInstance().stopPlayAndVibrator();
                MusicManager.getInstance().setPlayerType(4);
                break;
            case 3:
                MusicManager.getInstance().stopPlayAndVibrator();
                MusicManager.getInstance().setPlayerType(4);
                mIsStopMusic = true;
                break;
            case 2:
                mTimerHandler.removeCallbacks(mAutoFinishRunnable);
                mConversationPresenter.startTimer();
                registerDistanceSensorEventListener();
                break;
            case 6:
                pView.setVisibility(View.VISIBLE);
                pView.setAlpha(1);
                break;
        }
    }

    @Override
    public void onCallAnswered(boolean isAutoAnswer) {

    }

    @Override
    public void onReceivedSmokeAlarm(ShareMessage message) {

    }

    @Override
    public void onCallHangup() {
        // Closes the screen directly, without the music reset that finishCall performs.
        finish();
    }

    @Override
    public void onConnectedTimeChanged(String connectedTime, int second) {

        // Example: second = 595 gives a residue of 595, which shows the dialog with 5 seconds
        // left. second = 600 gives 0, so the call ends, or, if the user chose to continue, the
        // flag is re-armed and the call runs on to 1190.
        int residue = second%AUTO_FINISH_DURATION;
        if (residue == 0) {
            if (mIsShowCountDown) {
                // An open countdown dialog is dismissed before the call ends.
                if (mCountDownDialog != null) {
                    if (mCountDownDialog.isShowing()) {
                        mCountDownDialog.dismiss();
                    }
                }
                finishCall();
            } else {
                mIsShowCountDown = true;
            }
            return;
        }

        // The count-down dialog only appears in the last 10 seconds of each period
        if (residue < AUTO_FINISH_DURATION - 10 || !mIsShowCountDown) {
            return;
        }

        if (mIsShowCountDown) {
            String text1 = Utils.getFormatString(getResources().getString(R.string.call_count_down), String.valueOf(10));
            String text2 = getResources().getString(R.string.hangup);
            String text3 = getResources().getString(R.string.go_on);
            // The dialog is built once and reused in every period. onConfirm lets the call pass
            // the next boundary, and onCancel ends the call at once.
            if (mCountDownDialog == null) {
                mCountDownDialog = new ConfirmOrCancelDialog(this, text1, text2, text3);
                mCountDownDialog.setChooseLisener(new ConfirmOrCancelDialog.OnChooseLisener() {
                    @Override
                    public void onConfirm() {
                        mIsShowCountDown = false;
                    }

                    @Override
                    public void onCancel() {
                        finishCall();
                    }
                });
                mCountDownDialog.setCanceledOnTouchOutside(false);
            }
            // The title is refreshed on every tick with 600 minus the residue; a residue of 593
            // shows 7.
            mCountDownDialog.setTitleText(Utils.getFormatString(getResources().getString(R.string.call_count_down), String.valueOf(AUTO_FINISH_DURATION - residue)));
            // The dialog is shown and the vibration started only once per period, on the first
            // tick that finds it hidden.
            if (!mCountDownDialog.isShowing()) {
                mCountDownDialog.show();
                MusicManager.getInstance().startVibartorByCount();
            }
        }
    }


    /**
     * Proximity readings arrive at the UI delay rate.
     */
    private void registerDistanceSensorEventListener() {
        mSensorManager.registerListener(mDistanceSensorEventListener, mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_UI);
    }

    private void unregisterDistanceSensorEventListener() {
        // The wake lock is released on unregister only when the call is not hands-free.
        if (!getBasePresenter().isHandFree()) {
            releaseWakelock();
        }
        mSensorManager.unregisterListener(mDistanceSensorEventListener);
    }

    private class DistanceSensorEventListener implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Readings are ignored until the call is connected, and ignored again while
            // hands-free.
            if (!getBasePresenter().isConnected()) {
                return;
            }
            if (getBasePresenter().isHandFree()) {
                return;
            }
            float[] its = event.values;
            Sensor sensor = event.sensor;
            if (sensor.getType() == Sensor.TYPE_PROXIMITY) {
                if (its[0] == 0.0) {// 贴近手机
                    // Acquiring only when the lock is not held keeps repeated near readings from
                    // acquiring it again.
                    if (!mWakeLock.isHeld()) {
                        mWakeLock.acquire();// 申请设备电源锁
                    }
                } else {// 远离手机
                    if (mWakeLock.isHeld()) {
                        return;
                    }
                    releaseWakelock();
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

    private void releaseWakelock() {
        // With reference counting off, this single release drops the lock no matter how many times
        // it was acquired.
        mWakeLock.setReferenceCounted(false);
        mWakeLock.release();// 释放设备电源锁
    }

}
