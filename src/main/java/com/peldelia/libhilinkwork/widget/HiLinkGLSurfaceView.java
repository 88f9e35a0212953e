/*
 * A FrameLayout that inflates a layout around a P2PView video surface and turns a Call's status,
 * speaker and recording callbacks into overlays and on-screen timers. setCall stores the call and
 * registers this view for status and speaker changes. Each status change hides the overlay shown
 * last, picks and fills the one for the new status, and tells the surface whether video is active.
 * Clicks on the reconnect controls restart the call's video. The timers are Runnables that repost
 * themselves on the view's handler until removeCallbacks drops them, and the host's lifecycle
 * calls pass through to the surface.
 */
package com.peldelia.libhilinkwork.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;
import com.p2p.core.P2PView;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.callmanager.Call;
import com.peldelia.libhilinkwork.callmanager.CallListener.CallChangedListener;
import com.peldelia.libhilinkwork.callmanager.CallListener.SpeakerStateChangedListener;
import com.peldelia.libhilinkwork.callmanager.CallListener.VideoRecordListener;
import com.peldelia.libhilinkwork.utils.T;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.liblog.LogUtils;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;

public class HiLinkGLSurfaceView extends FrameLayout implements View.OnClickListener, CallChangedListener,
        SpeakerStateChangedListener, VideoRecordListener {
    private static final String TAG = "HiLinkGLSurfaceView";
    private TextView txLoadingStatus;
    private TextView txDisconnectCause;
    private TextView txDisconnectBtn;
    private LinearLayout llLoading;
    /**
     * The overlay last made visible by onStatusChanged, or null while video plays; it is hidden
     * before the next status picks a new one.
     */
    private View mCurrentConnectStatusView;
    private LinearLayout llFresh;
    private TextView txSpeakTime;
    private TextView txRecordTime;
    private CheckBox cbMobileNetTip;
    private TextView tvMobileNetPlay;
    private LinearLayout llMobileNetTip;
    private P2PView glSurfaceView;
    private IpcDirectionCtlView ipcCtlRespond;

    private DisplayMetrics mDisplayMetrics;
    /**
     * Null until setCall gets a call; while null, onClick and onStatusChanged return without doing
     * anything.
     */
    private Call mCall;

    public HiLinkGLSurfaceView(Context context) {
        super(context);
        initView(context);
    }

    public HiLinkGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Passing null clears the reference without registering anything, which turns the click and
     * status handlers into no-ops.
     */
    public void setCall(Call call) {
        mCall = call;
        if (mCall != null) {
            mCall.addCallChangedListener(this);
            mCall.addSpeakerStateChangedListener(this);
        }
    }

    private void initView(Context context) {
        // attachToRoot is true, so the inflated children become children of this view and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.plugin_view_hilink_surface, this, true);
        glSurfaceView = findViewById(R.id.gl_surface_view);
        ivShotsResultM = findViewById(R.id.iv_shots_result_m);
        ipcCtlRespond = findViewById(R.id.ipc_ctl_respond);

        txDisconnectCause = findViewById(R.id.tx_disconnect_cause);
        txDisconnectBtn = findViewById(R.id.tx_disconnect_btn);
        llFresh = findViewById(R.id.ll_fresh);
        txLoadingStatus = findViewById(R.id.tx_loading_status);
        llLoading = findViewById(R.id.ll_loading);
        txSpeakTime = findViewById(R.id.tx_speak_time);
        txRecordTime = findViewById(R.id.tx_record_time);
        cbMobileNetTip = findViewById(R.id.cb_mobile_net_tip);
        tvMobileNetPlay = findViewById(R.id.tv_mobile_net_play);
        llMobileNetTip = findViewById(R.id.ll_mobile_net_tip);

        txDisconnectBtn.setOnClickListener(this);
        llFresh.setOnClickListener(this);
        cbMobileNetTip.setOnClickListener(this);
        tvMobileNetPlay.setOnClickListener(this);

        mDisplayMetrics = getResources().getDisplayMetrics();

        // Passes the current count and then increments it, so the first tick shows 0 and each
        // later tick, 1000 ms apart, adds one second.
        mSpeakingTimerRunnable = new Runnable() {
            @Override
            public void run() {
                updateSpeakingTimer(mSpeakingTime++);
                postDelayed(this, 1000);
            }
        };

        // Reposts every 500 ms, so mRecordingTime counts half-seconds; updateRecordingTimer halves
        // it for display.
        mRecordingTimerRunnable = new Runnable() {
            @Override
            public void run() {
                updateRecordingTimer(mRecordingTime++);
                postDelayed(this, 500);
            }
        };
    }

    /**
     * After the normal measure, sizes the video surface from the shorter screen side. For a
     * 1080x2340 screen in portrait, width is 1080 and height 1080*3/4 = 810; in landscape, height
     * is 1080 and width 1080*16/9 = 1920.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMeasure = MeasureSpec.getSize(widthMeasureSpec);
        int heightMeasure = MeasureSpec.getSize(heightMeasureSpec);

        LayoutParams layoutParams = ((LayoutParams) glSurfaceView.getLayoutParams());

        if (widthMeasure > heightMeasure) {//横屏
            layoutParams.height = mDisplayMetrics.heightPixels > mDisplayMetrics.widthPixels ? mDisplayMetrics.widthPixels : mDisplayMetrics.heightPixels;
            layoutParams.width = (int) (layoutParams.height * 16f / 9);
        } else {//竖屏
            layoutParams.width = mDisplayMetrics.heightPixels > mDisplayMetrics.widthPixels ? mDisplayMetrics.widthPixels : mDisplayMetrics.heightPixels;
            layoutParams.height = (int) (layoutParams.width * 3f / 4);
        }
    }

    @Override
    public void onClick(View v) {
        if (mCall == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tx_disconnect_btn) {
            mCall.startVideoCall();
        } else if (id == R.id.ll_fresh) {
            mCall.startVideoCall();
        } else if (id == R.id.cb_mobile_net_tip) {
            LogUtils.i(TAG, "using data = " + cbMobileNetTip.isChecked());
        } else if (id == R.id.tv_mobile_net_play) {
            mCall.startVideoCall();
            T.showShort(getContext(), R.string.using_mobile_data);
        }
    }

    @Override
    public void onStatusChanged(Call call, int countStatus) {
        if (mCall == null) {
            return;
        }
        if (mCurrentConnectStatusView != null) {
            mCurrentConnectStatusView.setVisibility(View.GONE);
        }
        switch (countStatus) {
            case Call.CALL_STATUS_CONNECTING:
                // show the loading view
                mCurrentConnectStatusView = llLoading;
                break;
            case Call.CALL_STATUS_OFFLINE:
                mCurrentConnectStatusView = llLoading;
                txLoadingStatus.setText(R.string.device_offline);
                glSurfaceView.onStateChanged(false);
                break;
            case Call.CALL_STATUS_READY:
                // video is playing, hide every status view
                mCurrentConnectStatusView = null;
                glSurfaceView.onStateChanged(true);
                break;
            case Call.CALL_STATUS_DEVICE_OFF:
                mCurrentConnectStatusView = llFresh;
                txDisconnectCause.setText(R.string.camera_off);
                // An icon of -1 leaves the button's current drawable as it is.
                updateReconnectBtn(R.string.click_to_turn_on, -1);
                glSurfaceView.onStateChanged(false);
                break;
            case Call.CALL_STATUS_DISCONNECTED:
                mCurrentConnectStatusView = llFresh;
                // Builds the error text with the call's reject reason code in parentheses, e.g. a
                // code of 3 gives "<error text>(3)".
                String disconnectBuilder = getResources().getString(R.string.plugin_refresh_net_error) + "(" +
                        mCall.getRejectReasonCode() +
                        ")";
                txDisconnectCause.setText(disconnectBuilder);
                updateReconnectBtn(R.string.loading_again, R.drawable.icon_public_refresh);
                glSurfaceView.onStateChanged(false);
                break;
            case Call.CALL_STATUS_DEVICE_BUSY:
                mCurrentConnectStatusView = llFresh;
                txDisconnectCause.setText(R.string.plugin_device_busy);
                // A busy device gets no reconnect button: the text and icon arguments are ignored
                // when the button is hidden.
                updateReconnectBtn(0, 0, false);
                glSurfaceView.onStateChanged(false);
                break;
            default:
                break;
        }
        if (mCurrentConnectStatusView != null) {
            mCurrentConnectStatusView.setVisibility(View.VISIBLE);
        }
    }

    protected void updateReconnectBtn(int resId, int ind) {
        // Shows the button; ind is a drawable resource id, or -1 for no icon change.
        updateReconnectBtn(resId, ind, true);
    }

    /**
     * If the drawable lookup throws, the trace is printed and the button keeps its previous icon.
     */
    protected void updateReconnectBtn(int resId, int ind, boolean isVisible) {
        if (!isVisible) {
            txDisconnectBtn.setVisibility(GONE);
        } else {
            txDisconnectBtn.setVisibility(VISIBLE);
            txDisconnectBtn.setText(resId);
            if (ind != -1) {
                Drawable d = null;
                try {
                    d = ContextCompat.getDrawable(getContext(), ind);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (d != null) {
                    // 这一步必须要做,否则不会显示.
                    d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                    txDisconnectBtn.setCompoundDrawables(d, null, null, null);
                }
            }
        }
    }

    private Runnable mSpeakingTimerRunnable;
    private Runnable mRecordingTimerRunnable;

    /**
     * Half-second ticks since recording started; reset to 0 on each start.
     */
    private int mRecordingTime;
    /**
     * Seconds since speaking started; reset to 0 on each start.
     */
    private int mSpeakingTime;

    /**
     * t / 2 turns half-second ticks into seconds. Even ticks show the red dot and odd ticks the
     * transparent one, so the dot blinks once a second; e.g. t = 5 shows 2 seconds with the
     * transparent dot.
     */
    private void updateRecordingTimer(int t) {
        txRecordTime.setText(Utils.getTimer(t / 2));
        //更换左边小图标
        if ((t % 2)==0) {
            Drawable d = ContextCompat.getDrawable(getContext(), R.drawable.plugin_bg_ic_red_dot);
            if (d != null) {
                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                txRecordTime.setCompoundDrawables(d, null, null, null);
            }
        } else {
            Drawable d = ContextCompat.getDrawable(getContext(), R.drawable.plugin_ic_transparent_dot);
            if (d != null) {
                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                txRecordTime.setCompoundDrawables(d, null, null, null);
            }
        }
    }

    private void updateSpeakingTimer(int t) {
        txSpeakTime.setText(Utils.getTimer(t));
    }

    /**
     * The first tick comes 1000 ms after start and the runnable then reschedules itself every
     * 500 ms, two ticks a second. Each true call starts another chain, and removeCallbacks drops
     * every pending post of that runnable.
     */
    private void setRecordingViewVisibility(boolean isRecording) {
        if (isRecording) {
            txRecordTime.setVisibility(VISIBLE);
            mRecordingTime = 0;
            //显示定时器
            postDelayed(mRecordingTimerRunnable, 1000);
        } else {
            txRecordTime.setVisibility(GONE);
            removeCallbacks(mRecordingTimerRunnable);
        }
    }

    /**
     * The first tick comes 1000 ms after start and then one tick comes each second.
     * removeCallbacks drops every pending post of the runnable.
     */
    private void setSpeakerViewVisibility(boolean isSpeaking) {
        if (isSpeaking) {
            txSpeakTime.setVisibility(VISIBLE);
            mSpeakingTime = 0;
            postDelayed(mSpeakingTimerRunnable, 1000);
        } else {
            txSpeakTime.setVisibility(GONE);
            removeCallbacks(mSpeakingTimerRunnable);
        }

    }

    private ImageView ivShotsResultM;

    /**
     * A null or empty URL hides the snapshot image. Otherwise the image is fit-centered, blurred
     * with radius 50 and overlaid with a color filter. Disk and memory caching are both off, so
     * every call loads the image from the URL again.
     */
    public void setBackground(String url) {
        if (TextUtils.isEmpty(url)) {
            ivShotsResultM.setVisibility(GONE);
        } else {
            ivShotsResultM.setVisibility(VISIBLE);
            Glide.with(getContext()).load(url).
                    apply(new RequestOptions()
                            .transforms(new FitCenter(),
                                    new BlurTransformation(50),
                                    new ColorFilterTransformation(0x80000000))
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                    ).into(ivShotsResultM);
        }
    }

    @Override
    public void onSpeakerStateChanged(Call call, int state) {
        // A state of 1 starts the speaking timer; any other value stops it and hides it.
        if (state == 1) {
            setSpeakerViewVisibility(true);
        } else {
            setSpeakerViewVisibility(false);
        }
    }

    @Override
    public void onRecordingStart() {
        setRecordingViewVisibility(true);
    }

    @Override
    public void onRecordingStop(boolean result, String filePath) {
        setRecordingViewVisibility(false);
    }

    @Override
    public void onVideoSizeChanged(Call call, int width, int height, int ratio) {
    }

    /**
     * The host must forward its lifecycle calls so the surface resumes, pauses and releases along
     * with it.
     */
    public void onResume() {
        glSurfaceView.onResume();
    }

    public void onPause() {
        glSurfaceView.onPause();
    }

    public void onDestroy() {
        glSurfaceView.onActivityDestroy();
    }
}
