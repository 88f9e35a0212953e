/*
 * Connects the landscape playback fragment to its inflated layout. The constructor finds each
 * required view by resource id, stores it in the fragment's fields, and attaches debounced click
 * listeners that all forward to the fragment's single onClick(View) handler. Views that carry a
 * listener are also kept in this binder's own fields so that unbind() can detach those listeners
 * later. The constructor runs once the layout exists, and unbind() may run only once after it;
 * that call nulls every fragment field it filled and removes every listener it set.
 */
package com.peldelia.libhilinkwork.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.widget.HorizontalScrollDateView;
import com.peldelia.libhilinkwork.widget.SharePictureView;
import com.peldelia.libhilinkwork.widget.TimeRuleView;

public class LocalLandPlaybackFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binder fills; unbind() sets it to null, and a second unbind() call
   * detects that null and throws.
   */
  private LocalLandPlaybackFragment target;

  /**
   * These references are kept apart from the fragment's fields because two of the clickable views
   * (filter date and screenshot) have no fragment field, yet unbind() must still reach them to
   * clear their listeners.
   */
  private View comeBackPortView;

  private View playView;

  private View pauseView;

  private View startRecordView;

  private View stopRecordView;

  private View deviceVoiceView;

  private View doubleSpeedView;

  private View filterDateView;

  private View shotScreenView;

  /**
   * Every lookup is required: if an id is missing from source, the ButterKnife helper throws
   * rather than leaving the field null, and the quoted text names the field or method in that
   * error. The listeners capture the target parameter, not this.target, so clearing the field
   * alone would not release them.
   */
  public LocalLandPlaybackFragment_ViewBinding(final LocalLandPlaybackFragment target,
      View source) {
    this.target = target;

    target.llBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_layout, "field 'llBottomLayout'", LinearLayout.class);
    // This one local is reused for each view that needs both a field and a listener, or a listener
    // only.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_come_back_port, "field 'ivComeBack' and method 'onClick'");
    // castView checks the found view against ImageView and reports the id and field name if the
    // layout declares another type.
    target.ivComeBack = Utils.castView(view, R.id.iv_come_back_port, "field 'ivComeBack'", ImageView.class);
    comeBackPortView = view;
    // The debouncing listener drops a click that arrives while the previous click's re-enable is
    // still pending, so a quick double tap reaches onClick once. All nine listeners call the same
    // onClick, which must tell the buttons apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.horizontalScrollDateView = Utils.findRequiredViewAsType(source, R.id.horizontal_date_view, "field 'horizontalScrollDateView'", HorizontalScrollDateView.class);
    target.llVideoTools = Utils.findRequiredViewAsType(source, R.id.ll_land_video_tools, "field 'llVideoTools'", LinearLayout.class);
    target.flPlayAndPause = Utils.findRequiredViewAsType(source, R.id.ll_play_and_pause, "field 'flPlayAndPause'", FrameLayout.class);
    // Play and pause are separate views with separate listeners, both inside flPlayAndPause.
    view = Utils.findRequiredView(source, R.id.iv_land_play, "field 'ivPlay' and method 'onClick'");
    target.ivPlay = Utils.castView(view, R.id.iv_land_play, "field 'ivPlay'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_land_pause, "field 'ivPause' and method 'onClick'");
    target.ivPause = Utils.castView(view, R.id.iv_land_pause, "field 'ivPause'", ImageView.class);
    pauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_start_record_video, "field 'ivStartRecordVideo' and method 'onClick'");
    target.ivStartRecordVideo = Utils.castView(view, R.id.iv_start_record_video, "field 'ivStartRecordVideo'", ImageView.class);
    startRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_recording_video, "field 'ivStopRecordVideo' and method 'onClick'");
    target.ivStopRecordVideo = Utils.castView(view, R.id.iv_recording_video, "field 'ivStopRecordVideo'", ImageView.class);
    stopRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTimeRuleView = Utils.findRequiredViewAsType(source, R.id.trv_time, "field 'mTimeRuleView'", TimeRuleView.class);
    target.tvCurrentPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_selected_time, "field 'tvCurrentPlayTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_device_voice, "field 'mIvDeviceVoice' and method 'onClick'");
    target.mIvDeviceVoice = Utils.castView(view, R.id.iv_device_voice, "field 'mIvDeviceVoice'", ImageView.class);
    deviceVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlTopTitle = Utils.findRequiredViewAsType(source, R.id.ll_land_top_title, "field 'mLlTopTitle'", LinearLayout.class);
    target.mSharePictureView = Utils.findRequiredViewAsType(source, R.id.fl_share_picture, "field 'mSharePictureView'", SharePictureView.class);
    view = Utils.findRequiredView(source, R.id.tv_double_speed, "field 'mTvDoubleSpeed' and method 'onClick'");
    target.mTvDoubleSpeed = Utils.castView(view, R.id.tv_double_speed, "field 'mTvDoubleSpeed'", TextView.class);
    doubleSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // No fragment field exists for this view. The id is resolved only to attach the listener, and
    // the reference stored in filterDateView is what lets unbind() detach it.
    view = Utils.findRequiredView(source, R.id.iv_filter_date, "method 'onClick'");
    filterDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shotscreen, "method 'onClick'");
    shotScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and cleared before anything else, so a repeated call fails at
    // the null check instead of touching the views a second time.
    LocalLandPlaybackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the old view hierarchy be collected while the fragment
    // instance stays alive.
    target.llBottomLayout = null;
    target.ivComeBack = null;
    target.horizontalScrollDateView = null;
    target.llVideoTools = null;
    target.flPlayAndPause = null;
    target.ivPlay = null;
    target.ivPause = null;
    target.ivStartRecordVideo = null;
    target.ivStopRecordVideo = null;
    target.mTimeRuleView = null;
    target.tvCurrentPlayTime = null;
    target.mIvDeviceVoice = null;
    target.mLlTopTitle = null;
    target.mSharePictureView = null;
    target.mTvDoubleSpeed = null;

    // Each listener is removed explicitly because its anonymous class holds the fragment. These
    // fields are non-null here because a failed lookup would have thrown in the constructor before
    // any binder existed.
    comeBackPortView.setOnClickListener(null);
    comeBackPortView = null;
    playView.setOnClickListener(null);
    playView = null;
    pauseView.setOnClickListener(null);
    pauseView = null;
    startRecordView.setOnClickListener(null);
    startRecordView = null;
    stopRecordView.setOnClickListener(null);
    stopRecordView = null;
    deviceVoiceView.setOnClickListener(null);
    deviceVoiceView = null;
    doubleSpeedView.setOnClickListener(null);
    doubleSpeedView = null;
    filterDateView.setOnClickListener(null);
    filterDateView = null;
    shotScreenView.setOnClickListener(null);
    shotScreenView = null;
  }
}
