/*
 * Binds the playback fragment's fields to its inflated layout. The bound views cover the status,
 * loading, offline, clock and mobile-network tip views as well as the video and fragment
 * containers. Only two views, the refresh layout and the mobile-network play button, get debounced
 * click listeners, and both forward to the fragment's onViewClick(View). Those two are also held
 * in this binder so unbind() can detach them. The constructor must finish before unbind(), and
 * unbind() may run only once.
 */
package com.peldelia.libhilinkwork.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.widget.IpcDirectionCtlView;

public class LocalPlaybackFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind() sets it to null, and a second unbind() call uses that null to
   * fail fast.
   */
  private LocalPlaybackFragment target;

  /**
   * Kept only so unbind() can remove the listener later; the fragment also holds this view as
   * mLlFresh.
   */
  private View freshView;

  private View mobileNetPlayView;

  /**
   * An id missing from source makes the required lookup throw, so a layout without any of these
   * views fails here rather than leaving a null field. txReconnectBtn is stored as a field but
   * gets no listener from this binder.
   */
  public LocalPlaybackFragment_ViewBinding(final LocalPlaybackFragment target, View source) {
    this.target = target;

    target.mIvShotsResultM = Utils.findRequiredViewAsType(source, R.id.iv_shots_result_m, "field 'mIvShotsResultM'", ImageView.class);
    target.mIpcCtlRespond = Utils.findRequiredViewAsType(source, R.id.ipc_ctl_respond, "field 'mIpcCtlRespond'", IpcDirectionCtlView.class);
    target.mTxDisconnectCause = Utils.findRequiredViewAsType(source, R.id.tx_disconnect_cause, "field 'mTxDisconnectCause'", TextView.class);
    target.txReconnectBtn = Utils.findRequiredViewAsType(source, R.id.tx_disconnect_btn, "field 'txReconnectBtn'", TextView.class);
    View view;
    // The description names both the field and the handler, because this one view is stored and
    // also wired for clicks.
    view = Utils.findRequiredView(source, R.id.ll_fresh, "field 'mLlFresh' and method 'onViewClick'");
    target.mLlFresh = Utils.castView(view, R.id.ll_fresh, "field 'mLlFresh'", LinearLayout.class);
    freshView = view;
    // Both listeners share onViewClick, which must tell the refresh layout from the mobile-network
    // play button by the view passed in. Rapid repeat taps are suppressed by the debouncing base
    // class.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mTxLoadingStatus = Utils.findRequiredViewAsType(source, R.id.tx_loading_status, "field 'mTxLoadingStatus'", TextView.class);
    target.mLlLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'mLlLoading'", LinearLayout.class);
    target.mTxOfflineTime = Utils.findRequiredViewAsType(source, R.id.tx_offline_time, "field 'mTxOfflineTime'", TextView.class);
    target.mTxOfflineHelp = Utils.findRequiredViewAsType(source, R.id.tx_offline_help, "field 'mTxOfflineHelp'", TextView.class);
    target.mLlOffline = Utils.findRequiredViewAsType(source, R.id.ll_offline, "field 'mLlOffline'", LinearLayout.class);
    target.mTxRecordTime = Utils.findRequiredViewAsType(source, R.id.tx_playback_record_time, "field 'mTxRecordTime'", TextView.class);
    target.mIvRewind = Utils.findRequiredViewAsType(source, R.id.iv_rewind, "field 'mIvRewind'", ImageView.class);
    target.mTxClock = Utils.findRequiredViewAsType(source, R.id.tx_clock, "field 'mTxClock'", TextView.class);
    target.mIvFastForward = Utils.findRequiredViewAsType(source, R.id.iv_fast_forward, "field 'mIvFastForward'", ImageView.class);
    target.mLlClock = Utils.findRequiredViewAsType(source, R.id.ll_clock, "field 'mLlClock'", LinearLayout.class);
    target.mTvMobileNetTip = Utils.findRequiredViewAsType(source, R.id.tv_mobile_net_tip, "field 'mTvMobileNetTip'", TextView.class);
    // The type check means a layout that declares something other than a CheckBox for this id
    // throws here instead of failing later on a cast.
    target.mMobileCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_mobile_net_tip, "field 'mMobileCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_mobile_net_play, "field 'mTvMobileNetPlay' and method 'onViewClick'");
    target.mTvMobileNetPlay = Utils.castView(view, R.id.tv_mobile_net_play, "field 'mTvMobileNetPlay'", TextView.class);
    mobileNetPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mLLMobileNetTip = Utils.findRequiredViewAsType(source, R.id.ll_mobile_net_tip, "field 'mLLMobileNetTip'", LinearLayout.class);
    target.mVideoViewContainer = Utils.findRequiredViewAsType(source, R.id.video_view_container, "field 'mVideoViewContainer'", FrameLayout.class);
    target.rlVideoPlayback = Utils.findRequiredViewAsType(source, R.id.rl_video_playback, "field 'rlVideoPlayback'", RelativeLayout.class);
    target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFragmentContainer'", FrameLayout.class);
    target.mLLStatusShow = Utils.findRequiredViewAsType(source, R.id.ll_status_show, "field 'mLLStatusShow'", LinearLayout.class);
    target.mIvLoadAnim = Utils.findRequiredViewAsType(source, R.id.iv_load_anim, "field 'mIvLoadAnim'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields, so a second call throws rather than nulling fields
    // that were already released.
    LocalPlaybackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, any fragment code that touches them after unbind() needs a rebind
    // first.
    target.mIvShotsResultM = null;
    target.mIpcCtlRespond = null;
    target.mTxDisconnectCause = null;
    target.txReconnectBtn = null;
    target.mLlFresh = null;
    target.mTxLoadingStatus = null;
    target.mLlLoading = null;
    target.mTxOfflineTime = null;
    target.mTxOfflineHelp = null;
    target.mLlOffline = null;
    target.mTxRecordTime = null;
    target.mIvRewind = null;
    target.mTxClock = null;
    target.mIvFastForward = null;
    target.mLlClock = null;
    target.mTvMobileNetTip = null;
    target.mMobileCheckBox = null;
    target.mTvMobileNetPlay = null;
    target.mLLMobileNetTip = null;
    target.mVideoViewContainer = null;
    target.rlVideoPlayback = null;
    target.mFragmentContainer = null;
    target.mLLStatusShow = null;
    target.mIvLoadAnim = null;

    // The listener classes capture the fragment, so each listener is detached here to keep the
    // views from holding the fragment after unbinding.
    freshView.setOnClickListener(null);
    freshView = null;
    mobileNetPlayView.setOnClickListener(null);
    mobileNetPlayView = null;
  }
}
