/*
 * Wires the call screen's views into BaseCallActivity. The constructor looks up each view by id
 * under a root view, casts it to the declared widget type and stores it in the matching activity
 * field. It also attaches click handlers to six of those views, and every handler forwards to the
 * activity's single onViewClicked(View), so the activity tells the sources apart by the clicked
 * view. unbind() reverses all of this once: it clears the activity's fields, detaches the six
 * listeners and drops the binder's own references, and a second call throws.
 */
package com.peldelia.doorbell.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.widget.IpcDirectionCtlView;

public class BaseCallActivity_ViewBinding implements Unbinder {

    /**
     * Activity being bound, which also serves as the cleared flag: unbind() sets it to null and
     * refuses to run again when it already is null.
     */
    private BaseCallActivity target;
    /**
     * The six clickable views are kept here, apart from the activity's fields, so unbind() can
     * still detach their listeners after it has nulled those fields.
     */
    private View llFreshView;
    private View videoViewContainerView;
    private View txOfflineHelpView;
    private View ivCloseShotView;
    private View liveStreamActivityView;
    private View ivSurfaceFullScreenView;

    public BaseCallActivity_ViewBinding(BaseCallActivity target) {
        // Searches from the window's decor view, so the layout must already be set on the window;
        // otherwise every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup passes a description naming the field, and that description appears in the
     * exception thrown when the id is absent or the view is not of the expected class. A failure
     * partway through leaves earlier fields set and later ones untouched.
     */
    public BaseCallActivity_ViewBinding(final BaseCallActivity target, View source) {
        this.target = target;

        View view;
        // Clickable views use findRequiredView plus castView rather than one combined call,
        // because the raw View is also needed for the listener and the stored field below.
        view = Utils.findRequiredView(source, R.id.ll_fresh, "field 'mLlFresh' and method 'onViewClicked'");
        target.mLlFresh = Utils.castView(view, R.id.ll_fresh, "field 'mLlFresh'", LinearLayout.class);
        llFreshView = view;
        // After a click, the debouncing listener ignores further clicks on any debounced view
        // until the main thread runs the re-enable it posts, so a rapid double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target here is the final constructor parameter captured by the listener, so the
                // view keeps a path back to the activity until unbind() removes the listener.
                target.onViewClicked(v);
            }
        });
        // Views without click handling need no stored reference, so they are found and cast in one
        // call.
        target.mLlLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'mLlLoading'", LinearLayout.class);
        target.mLlRecording = Utils.findRequiredViewAsType(source, R.id.ll_recording, "field 'mLlRecording'", LinearLayout.class);
        target.mLlOffline = Utils.findRequiredViewAsType(source, R.id.ll_offline, "field 'mLlOffline'", LinearLayout.class);
        target.mTxSpeakTime = Utils.findRequiredViewAsType(source, R.id.tx_speak_time, "field 'mTxSpeakTime'", TextView.class);
        target.mIvSimplexSpeaking = Utils.findRequiredViewAsType(source, R.id.iv_simplex_speaking, "field 'mIvSimplexSpeaking'", ImageView.class);
        target.mTvSimplexSpeakingText = Utils.findRequiredViewAsType(source, R.id.iv_simplex_speaking_text,  "field 'mTvSimplexSpeakingText'", TextView.class);
        target.mTxRecordTime = Utils.findRequiredViewAsType(source, R.id.tx_record_time, "field 'mTxRecordTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.video_view_container, "field 'mVideoViewContainer' and method 'onViewClicked'");
        target.mVideoViewContainer = Utils.castView(view, R.id.video_view_container, "field 'mVideoViewContainer'", FrameLayout.class);
        videoViewContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRlSpeaking = Utils.findRequiredViewAsType(source, R.id.rl_speaking, "field 'mRlSpeaking'", RelativeLayout.class);
        target.mLlOpeningSpeaker = Utils.findRequiredViewAsType(source, R.id.ll_opening_speaker, "field 'mLlOpeningSpeaker'", LinearLayout.class);
        target.mIvRedDot = Utils.findRequiredViewAsType(source, R.id.iv_red_dot, "field 'mIvRedDot'", ImageView.class);
        target.mIvOpeningSpeaker = Utils.findRequiredViewAsType(source, R.id.iv_opening_speaker, "field 'mIvOpeningSpeaker'", ImageView.class);
        target.mTxOfflineTime = Utils.findRequiredViewAsType(source, R.id.tx_offline_time, "field 'mTxOfflineTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tx_offline_help, "field 'mTxOfflineHelp' and method 'onViewClicked'");
        target.mTxOfflineHelp = Utils.castView(view, R.id.tx_offline_help, "field 'mTxOfflineHelp'", TextView.class);
        txOfflineHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlShotResult = Utils.findRequiredViewAsType(source, R.id.ll_shots_result, "field 'mLlShotResult'", LinearLayout.class);
        target.mIvShotResult = Utils.findRequiredViewAsType(source, R.id.iv_shots_result, "field 'mIvShotResult'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_close_shot, "field 'mIvCloseShot' and method 'onViewClicked'");
        target.mIvCloseShot = Utils.castView(view, R.id.iv_close_shot, "field 'mIvCloseShot'", ImageView.class);
        ivCloseShotView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTxLoadingStatus = Utils.findRequiredViewAsType(source, R.id.tx_loading_status, "field 'mTxLoadingStatus'", TextView.class);
        target.mTxDisconnectCause = Utils.findRequiredViewAsType(source, R.id.tx_disconnect_cause, "field 'mTxDisconnectCause'", TextView.class);
        target.mTxFileSaved = Utils.findRequiredViewAsType(source, R.id.tx_file_saved, "field 'mTxFileSaved'", TextView.class);
        target.mIvBackGround = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'mIvBackGround'", ImageView.class);
        target.mIvShotResultM = Utils.findRequiredViewAsType(source, R.id.iv_shots_result_m, "field 'mIvShotResultM'", ImageView.class);
        target.mLlClock = Utils.findRequiredViewAsType(source, R.id.ll_clock, "field 'mLlClock'", LinearLayout.class);
        target.mTxClock = Utils.findRequiredViewAsType(source, R.id.tx_clock, "field 'mTxClock'", TextView.class);
        target.mIvFastForward = Utils.findRequiredViewAsType(source, R.id.iv_fast_forward, "field 'mIvFastForward'", ImageView.class);
        target.mIvRewind = Utils.findRequiredViewAsType(source, R.id.iv_rewind, "field 'mIvRewind'", ImageView.class);
        target.mActivityContent = Utils.findRequiredViewAsType(source, R.id.activity_content, "field 'mActivityContent'", RelativeLayout.class);
        target.mLoadingLottie = Utils.findRequiredViewAsType(source, R.id.lotiie_loading, "field 'mLoadingLottie'", LottieAnimationView.class);
        target.mIpcCtlRespond = Utils.findRequiredViewAsType(source, R.id.ipc_ctl_respond, "field 'mIpcCtlRespond'", IpcDirectionCtlView.class);
        view = Utils.findRequiredView(source, R.id.live_stream_activity, "field 'mFlLiveStreamActivity' and method 'onViewClicked'");
        target.mFlLiveStreamActivity = Utils.castView(view, R.id.live_stream_activity, "field 'mFlLiveStreamActivity'", FrameLayout.class);
        liveStreamActivityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Last clickable view. Adding another one means a field above, a listener here and a
        // matching release in unbind().
        view = Utils.findRequiredView(source, R.id.iv_surface_full_screen, "field 'ivSurfaceFullScreen' and method 'onViewClicked'");
        target.ivSurfaceFullScreen = Utils.castView(view, R.id.iv_surface_full_screen, "field 'ivSurfaceFullScreen'", ImageView.class);
        ivSurfaceFullScreenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so this.target can be nulled first, which makes a repeated call fail
        // at the check below instead of touching cleared state.
        BaseCallActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the activity's references to the view tree; activity
        // code that reads these fields after unbind() gets null.
        target.mLlFresh = null;
        target.mLlLoading = null;
        target.mLlRecording = null;
        target.mLlOffline = null;
        target.mTxSpeakTime = null;
        target.mIvSimplexSpeaking = null;
        target.mTvSimplexSpeakingText = null;
        target.mTxRecordTime = null;
        target.mVideoViewContainer = null;
        target.mRlSpeaking = null;
        target.mLlOpeningSpeaker = null;
        target.mIvRedDot = null;
        target.mIvOpeningSpeaker = null;
        target.mTxOfflineTime = null;
        target.mTxOfflineHelp = null;
        target.mLlShotResult = null;
        target.mIvShotResult = null;
        target.mIvCloseShot = null;
        target.mTxLoadingStatus = null;
        target.mTxDisconnectCause = null;
        target.mTxFileSaved = null;
        target.mIvBackGround = null;
        target.mIvShotResultM = null;
        target.mLlClock = null;
        target.mTxClock = null;
        target.mIvFastForward = null;
        target.mIvRewind = null;
        target.mActivityContent = null;
        target.mLoadingLottie = null;
        target.mIpcCtlRespond = null;
        target.mFlLiveStreamActivity = null;
        target.ivSurfaceFullScreen = null;

        // Listeners are removed before the references are dropped, because each one captures the
        // activity and would otherwise keep it reachable from the views.
        llFreshView.setOnClickListener(null);
        llFreshView = null;
        videoViewContainerView.setOnClickListener(null);
        videoViewContainerView = null;
        txOfflineHelpView.setOnClickListener(null);
        txOfflineHelpView = null;
        ivCloseShotView.setOnClickListener(null);
        ivCloseShotView = null;
        liveStreamActivityView.setOnClickListener(null);
        liveStreamActivityView = null;
        ivSurfaceFullScreenView.setOnClickListener(null);
        ivSurfaceFullScreenView = null;
    }
}
