/*
 * Binds the views of a BaseCallActivity layout to the activity's fields and wires up click
 * handling, using ButterKnife's helper calls. The constructor looks up each view by id under a
 * root view and casts it into the matching target field. For five clickable views it installs a
 * debouncing listener that forwards to target.onViewClicked(View), so that one handler receives
 * every click. Those five views are also kept in fields of this class, so that unbind() can detach
 * their listeners after clearing every target field. Binding works once: after unbind() the
 * instance cannot be used again.
 */
package com.peldelia.libhilinkwork.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.widget.IpcDirectionCtlView;

public class BaseCallActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled; unbind() sets it to null, and that is how a second
   * unbind() call is detected.
   */
  private BaseCallActivity target;

  /**
   * Clickable views held here only so unbind() can remove their listeners; two of them, the
   * mobile-network play views, have no field on the target at all.
   */
  private View viewTxOfflineHelp;

  private View viewLiveStreamActivity;

  private View viewTxDisconnectBtn;

  private View viewTvMobileNetPlay;

  private View viewTvPublicMobileNetPlay;

  /**
   * Uses the activity window's decor view as the search root, so the activity's content must
   * already be set before this runs, or the required lookups fail.
   */
  public BaseCallActivity_ViewBinding(BaseCallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root under which every id is searched; each lookup is required, so a missing id
   * or a view of another class stops binding with an exception whose message includes the quoted
   * description.
   */
  public BaseCallActivity_ViewBinding(final BaseCallActivity target, View source) {
    this.target = target;

    View view;
    // Plain field bindings: look up and cast in one call, with no listener.
    target.mLlFresh = Utils.findRequiredViewAsType(source, R.id.ll_fresh, "field 'mLlFresh'", LinearLayout.class);
    target.mLlLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'mLlLoading'", LinearLayout.class);
    target.mLlOffline = Utils.findRequiredViewAsType(source, R.id.ll_offline, "field 'mLlOffline'", LinearLayout.class);
    target.mTxSpeakTime = Utils.findRequiredViewAsType(source, R.id.tx_speak_time, "field 'mTxSpeakTime'", TextView.class);
    target.mTxRecordTime = Utils.findRequiredViewAsType(source, R.id.tx_record_time, "field 'mTxRecordTime'", TextView.class);
    target.mVideoViewContainer = Utils.findRequiredViewAsType(source, R.id.video_view_container, "field 'mVideoViewContainer'", FrameLayout.class);
    // Found first as a plain View so the same object can be cast into the field, remembered for
    // unbind(), and given the listener.
    view = Utils.findRequiredView(source, R.id.tx_offline_help, "field 'mTxOfflineHelp' and method 'onViewClicked'");
    target.mTxOfflineHelp = Utils.castView(view, R.id.tx_offline_help, "field 'mTxOfflineHelp'", TextView.class);
    viewTxOfflineHelp = view;
    // The debouncing listener calls doClick only for clicks it lets through, so rapid repeat taps
    // do not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners share this one handler; the view passed in is the only thing that
        // tells the click sources apart.
        target.onViewClicked(v);
      }
    });
    target.mTxLoadingStatus = Utils.findRequiredViewAsType(source, R.id.tx_loading_status, "field 'mTxLoadingStatus'", TextView.class);
    target.mTxDisconnectCause = Utils.findRequiredViewAsType(source, R.id.tx_disconnect_cause, "field 'mTxDisconnectCause'", TextView.class);
    target.mIvBackGround = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'mIvBackGround'", ImageView.class);
    target.mIvShotResultM = Utils.findRequiredViewAsType(source, R.id.iv_shots_result_m, "field 'mIvShotResultM'", ImageView.class);
    target.mLlClock = Utils.findRequiredViewAsType(source, R.id.ll_clock, "field 'mLlClock'", LinearLayout.class);
    target.mTxClock = Utils.findRequiredViewAsType(source, R.id.tx_clock, "field 'mTxClock'", TextView.class);
    target.mIvFastForward = Utils.findRequiredViewAsType(source, R.id.iv_fast_forward, "field 'mIvFastForward'", ImageView.class);
    target.mIvRewind = Utils.findRequiredViewAsType(source, R.id.iv_rewind, "field 'mIvRewind'", ImageView.class);
    target.mActivityContent = Utils.findRequiredViewAsType(source, R.id.activity_content, "field 'mActivityContent'", GridLayout.class);
    target.mIpcCtlRespond = Utils.findRequiredViewAsType(source, R.id.ipc_ctl_respond, "field 'mIpcCtlRespond'", IpcDirectionCtlView.class);
    // Same pattern: the stream container is both a RelativeLayout field and a click source.
    view = Utils.findRequiredView(source, R.id.live_stream_activity, "field 'rlLiveStreamActivity' and method 'onViewClicked'");
    target.rlLiveStreamActivity = Utils.castView(view, R.id.live_stream_activity, "field 'rlLiveStreamActivity'", RelativeLayout.class);
    viewLiveStreamActivity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The txReconnectBtn field is filled from the tx_disconnect_btn id, so a rename on either side
    // must keep this pairing intact.
    view = Utils.findRequiredView(source, R.id.tx_disconnect_btn, "field 'txReconnectBtn' and method 'onViewClicked'");
    target.txReconnectBtn = Utils.castView(view, R.id.tx_disconnect_btn, "field 'txReconnectBtn'", TextView.class);
    viewTxDisconnectBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLLMobileNetTip = Utils.findRequiredViewAsType(source, R.id.ll_mobile_net_tip, "field 'mLLMobileNetTip'", LinearLayout.class);
    target.mMobileCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_mobile_net_tip, "field 'mMobileCheckBox'", CheckBox.class);
    target.mLlPublicMobileNetTip = Utils.findRequiredViewAsType(source, R.id.ll_public_mobile_net_tip, "field 'mLlPublicMobileNetTip'", LinearLayout.class);
    target.mCbPublicMobileNetTip = Utils.findRequiredViewAsType(source, R.id.cb_public_mobile_net_tip, "field 'mCbPublicMobileNetTip'", CheckBox.class);
    target.mLlStatusShow = Utils.findRequiredViewAsType(source, R.id.ll_status_show, "field 'mLlStatusShow'", LinearLayout.class);
    target.mTvStatusHint = Utils.findRequiredViewAsType(source, R.id.tv_state_hint, "field 'mTvStatusHint'", TextView.class);
    target.mIvLoadAnim = Utils.findRequiredViewAsType(source, R.id.iv_load_anim, "field 'mIvLoadAnim'", ImageView.class);
    target.mLlSpeadRecordLayout = Utils.findRequiredViewAsType(source, R.id.ll_speak_record_layout, "field 'mLlSpeadRecordLayout'", LinearLayout.class);
    // Bound for clicks only: the activity keeps no field for this view, so this class holds the
    // only reference later used to detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_mobile_net_play, "method 'onViewClicked'");
    viewTvMobileNetPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same click-only binding, for the public mobile-network play view.
    view = Utils.findRequiredView(source, R.id.tv_public_mobile_net_play, "method 'onViewClicked'");
    viewTvPublicMobileNetPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local and clears the field before any other work, so a second call finds
    // null and throws instead of touching views that were already cleared.
    BaseCallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound target field is nulled, so after unbinding the activity no longer refers to
    // these views.
    target.mLlFresh = null;
    target.mLlLoading = null;
    target.mLlOffline = null;
    target.mTxSpeakTime = null;
    target.mTxRecordTime = null;
    target.mVideoViewContainer = null;
    target.mTxOfflineHelp = null;
    target.mTxLoadingStatus = null;
    target.mTxDisconnectCause = null;
    target.mIvBackGround = null;
    target.mIvShotResultM = null;
    target.mLlClock = null;
    target.mTxClock = null;
    target.mIvFastForward = null;
    target.mIvRewind = null;
    target.mActivityContent = null;
    target.mIpcCtlRespond = null;
    target.rlLiveStreamActivity = null;
    target.txReconnectBtn = null;
    target.mLLMobileNetTip = null;
    target.mMobileCheckBox = null;
    target.mLlPublicMobileNetTip = null;
    target.mCbPublicMobileNetTip = null;
    target.mLlStatusShow = null;
    target.mTvStatusHint = null;
    target.mIvLoadAnim = null;
    target.mLlSpeadRecordLayout = null;

    // Each anonymous listener holds the target activity, so listeners are removed explicitly
    // before the held views are dropped.
    viewTxOfflineHelp.setOnClickListener(null);
    viewTxOfflineHelp = null;
    viewLiveStreamActivity.setOnClickListener(null);
    viewLiveStreamActivity = null;
    viewTxDisconnectBtn.setOnClickListener(null);
    viewTxDisconnectBtn = null;
    viewTvMobileNetPlay.setOnClickListener(null);
    viewTvMobileNetPlay = null;
    viewTvPublicMobileNetPlay.setOnClickListener(null);
    viewTvPublicMobileNetPlay = null;
  }
}
