/*
 * Connects a VideoPlaybackPortFragment to the views inside a source view. The constructor looks up
 * each required view by resource id, casts it to the field's type and assigns it to the fragment.
 * Eight of those controls also get a debouncing click listener that forwards to the fragment's
 * onViewClicked. This object keeps its own references to those eight views so that unbind can
 * later detach their listeners. After construction, unbind nulls every field it assigned; a second
 * call throws IllegalStateException.
 */
package com.peldelia.doorbell.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Placeholder;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.widget.TimeRuleView;

public class VideoPlaybackPortFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, so null here means the bindings are already
   * gone.
   */
  private VideoPlaybackPortFragment target;

  /**
   * Kept only so unbind can remove the listener from this view; the fragment's mIvBack field holds
   * the same object cast to ImageView.
   */
  private View ivBackView;

  private View ivFullScreenView;

  private View calendarMonthView;

  private View ivPlayView;

  private View ivPauseView;

  private View ivShotScreenView;

  private View ivMuteView;

  private View ivRecordVideoView;

  /**
   * Every lookup here is required, so the layout under source must contain each listed id with a
   * compatible type. The description string names the field in the error Utils reports when a view
   * is missing.
   */
  public VideoPlaybackPortFragment_ViewBinding(final VideoPlaybackPortFragment target,
      View source) {
    this.target = target;

    // Reused for each clickable control, holding the uncast view so it can be cast into the
    // fragment field and also stored in this object's listener field.
    View view;
    target.mPlaceholder = Utils.findRequiredViewAsType(source, R.id.status_bar_placeholder, "field 'mPlaceholder'", Placeholder.class);
    target.vTopBackground = Utils.findRequiredView(source, R.id.v_top_bg, "field 'vTopBackground'");
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.rcEventView = Utils.findRequiredViewAsType(source, R.id.rc_event_list, "field 'rcEventView'", RecyclerView.class);
    target.mEventListStatus = Utils.findRequiredViewAsType(source, R.id.ll_event_list_status, "field 'mEventListStatus'", LinearLayout.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", FrameLayout.class);
    // The description names both the field and onViewClicked because this one lookup serves both
    // the field binding and the click binding.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before calling doClick, so a
    // quick double tap does not reach the fragment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All eight listeners call the same onViewClicked, so the fragment must tell the controls
        // apart from the clicked view it receives.
        target.onViewClicked(clickedView);
      }
    });
    target.mTxTitle = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'mTxTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_full_screen, "field 'mIvFullScreen' and method 'onViewClicked'");
    target.mIvFullScreen = Utils.castView(view, R.id.iv_full_screen, "field 'mIvFullScreen'", ImageView.class);
    ivFullScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rcPlayBackCalendar = Utils.findRequiredViewAsType(source, R.id.rc_play_back_calendar, "field 'rcPlayBackCalendar'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_calendar_month, "field 'mTxMonth' and method 'onViewClicked'");
    target.mTxMonth = Utils.castView(view, R.id.tv_calendar_month, "field 'mTxMonth'", TextView.class);
    calendarMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onViewClicked'");
    target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pause, "field 'mIvPause' and method 'onViewClicked'");
    target.mIvPause = Utils.castView(view, R.id.iv_pause, "field 'mIvPause'", ImageView.class);
    ivPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shotscreen, "field 'mIvShotScreen' and method 'onViewClicked'");
    target.mIvShotScreen = Utils.castView(view, R.id.iv_shotscreen, "field 'mIvShotScreen'", ImageView.class);
    ivShotScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mute, "field 'mIvMute' and method 'onViewClicked'");
    target.mIvMute = Utils.castView(view, R.id.iv_mute, "field 'mIvMute'", ImageView.class);
    ivMuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_record_video, "field 'mIvRecordVideo' and method 'onViewClicked'");
    target.mIvRecordVideo = Utils.castView(view, R.id.iv_record_video, "field 'mIvRecordVideo'", ImageView.class);
    ivRecordVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Group and TimeRuleView get no listener, so unbind only has to clear their fields.
    target.mPlayBarGroup = Utils.findRequiredViewAsType(source, R.id.group_play_bar, "field 'mPlayBarGroup'", Group.class);
    target.mRulerView = Utils.findRequiredViewAsType(source, R.id.rv_ruler_view, "field 'mRulerView'", TimeRuleView.class);
  }

  @Override
  public void unbind() {
    VideoPlaybackPortFragment target = this.target;
    // This check makes a repeated unbind fail at once instead of calling setOnClickListener on
    // listener fields that were already nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlaceholder = null;
    target.vTopBackground = null;
    target.mSmartRefreshLayout = null;
    target.rcEventView = null;
    target.mEventListStatus = null;
    target.mRlTitle = null;
    target.mIvBack = null;
    target.mTxTitle = null;
    target.mIvFullScreen = null;
    target.rcPlayBackCalendar = null;
    target.mTxMonth = null;
    target.mIvPlay = null;
    target.mIvPause = null;
    target.mIvShotScreen = null;
    target.mIvMute = null;
    target.mIvRecordVideo = null;
    target.mPlayBarGroup = null;
    target.mRulerView = null;

    // Listeners are removed from the views themselves because each anonymous listener captures
    // target. A view that is still attached would otherwise keep the fragment reachable after
    // unbinding.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivFullScreenView.setOnClickListener(null);
    ivFullScreenView = null;
    calendarMonthView.setOnClickListener(null);
    calendarMonthView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    ivPauseView.setOnClickListener(null);
    ivPauseView = null;
    ivShotScreenView.setOnClickListener(null);
    ivShotScreenView = null;
    ivMuteView.setOnClickListener(null);
    ivMuteView = null;
    ivRecordVideoView.setOnClickListener(null);
    ivRecordVideoView = null;
  }
}
