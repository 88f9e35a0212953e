/*
 * Binds the landscape playback fragment's views from its inflated layout. Each of nine required
 * ids is looked up and cast into a fragment field, and seven of them also get a click listener
 * that forwards to onViewClicked. A missing id or a view of the wrong type makes ButterKnife's
 * Utils throw during construction, with the field named in the message. The clickable views are
 * kept so unbind can detach their listeners, and unbind nulls every bound field, so the fragment
 * must not touch them afterwards.
 */
package com.peldelia.doorbell.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.widget.TimeRuleView;

public class VideoPlaybackLandFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings are already released, so a second unbind
   * throws.
   */
  private VideoPlaybackLandFragment target;

  /**
   * Clickable views are held here so unbind can remove their listeners after the fragment fields
   * are cleared.
   */
  private View recordVideoView;

  private View shotScreenView;

  private View muteView;

  private View exitFullScreenView;

  private View playView;

  private View pauseView;

  private View landShotResultView;

  public VideoPlaybackLandFragment_ViewBinding(final VideoPlaybackLandFragment target,
      View source) {
    this.target = target;

    View view;
    // The description appears in the exception when the id is absent, naming both the field and
    // the click method it feeds.
    view = Utils.findRequiredView(source, R.id.iv_record_video, "field 'mIvRecordVideo' and method 'onViewClicked'");
    target.mIvRecordVideo = Utils.castView(view, R.id.iv_record_video, "field 'mIvRecordVideo'", ImageView.class);
    recordVideoView = view;
    // DebouncingOnClickListener passes the click to doClick, which sends every bound button to the
    // single onViewClicked switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shotscreen, "field 'mIvShotScreen' and method 'onViewClicked'");
    target.mIvShotScreen = Utils.castView(view, R.id.iv_shotscreen, "field 'mIvShotScreen'", ImageView.class);
    shotScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mute, "field 'mIvMute' and method 'onViewClicked'");
    target.mIvMute = Utils.castView(view, R.id.iv_mute, "field 'mIvMute'", ImageView.class);
    muteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_exit_full_screen, "field 'mIvExitFullScreen' and method 'onViewClicked'");
    target.mIvExitFullScreen = Utils.castView(view, R.id.iv_exit_full_screen, "field 'mIvExitFullScreen'", ImageView.class);
    exitFullScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onViewClicked'");
    target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pause, "field 'mIvPause' and method 'onViewClicked'");
    target.mIvPause = Utils.castView(view, R.id.iv_pause, "field 'mIvPause'", ImageView.class);
    pauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The group and the ruler only fill fields and get no click listener, so they are not kept for
    // unbind.
    target.mPlayBarGroup = Utils.findRequiredViewAsType(source, R.id.group_play_bar, "field 'mPlayBarGroup'", Group.class);
    target.mRulerView = Utils.findRequiredViewAsType(source, R.id.rv_ruler_view, "field 'mRulerView'", TimeRuleView.class);
    view = Utils.findRequiredView(source, R.id.iv_land_shot_result, "field 'mIvLandShotResult' and method 'onViewClicked'");
    target.mIvLandShotResult = Utils.castView(view, R.id.iv_land_shot_result, "field 'mIvLandShotResult'", ImageView.class);
    landShotResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    VideoPlaybackLandFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvRecordVideo = null;
    target.mIvShotScreen = null;
    target.mIvMute = null;
    target.mIvExitFullScreen = null;
    target.mIvPlay = null;
    target.mIvPause = null;
    target.mPlayBarGroup = null;
    // Because this field becomes null here, the fragment's cache listener checks mRulerView before
    // using it.
    target.mRulerView = null;
    target.mIvLandShotResult = null;

    // Listeners are removed so the views no longer reference this binding, and through it the
    // fragment.
    recordVideoView.setOnClickListener(null);
    recordVideoView = null;
    shotScreenView.setOnClickListener(null);
    shotScreenView = null;
    muteView.setOnClickListener(null);
    muteView = null;
    exitFullScreenView.setOnClickListener(null);
    exitFullScreenView = null;
    playView.setOnClickListener(null);
    playView = null;
    pauseView.setOnClickListener(null);
    pauseView = null;
    landShotResultView.setOnClickListener(null);
    landShotResultView = null;
  }
}
