/*
 * The constructor runs once with the fragment and the root of its inflated layout, assigning
 * fragment fields and attaching listeners in lookup order; unbind undoes both. The private View
 * fields keep each clickable view so unbind can detach its listener, and the target field doubles
 * as the bound flag, so unbind works only once per construction.
 */
package com.peldelia.libhilinkwork.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.widget.DoorbellTextView;
import com.peldelia.libhilinkwork.widget.HorizontalScrollDateView;
import com.peldelia.libhilinkwork.widget.TimeRuleView;

/**
 * Binds LocalPortPlaybackFragment's views by R.id and sends the 11 click targets to its onViewClick(View).
 * Every lookup is required, so a missing id or a view of the wrong type throws while binding.
 */
public class LocalPortPlaybackFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value means the bindings are already
   * gone.
   */
  private LocalPortPlaybackFragment target;

  /**
   * Each of these keeps one clickable view for unbind; the full screen, filter date and screenshot
   * views are kept only here because the fragment has no field for them.
   */
  private View ivPortPlayView;

  private View ivFullScreenView;

  private View ivFilterDateView;

  private View ivPortPauseView;

  private View ivDeviceVoiceView;

  private View ivShotscreenView;

  private View ivStartRecordVideoView;

  private View ivRecordingVideoView;

  private View tvGoToVideoSetView;

  private View tvGoOpenCloudServiceView;

  private View tvDoubleSpeedView;

  /**
   * source must already contain every id looked up below; if one lookup throws, fields assigned
   * before it stay set on target and no listener after it is attached.
   */
  public LocalPortPlaybackFragment_ViewBinding(final LocalPortPlaybackFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: found, cast into a fragment field when there is one, stored
    // in a private field, then given a listener.
    View view;
    // The description text only appears in the exception raised when the id is missing, naming the
    // field and the method that needed it.
    view = Utils.findRequiredView(source, R.id.iv_device_voice, "field 'mIvDeviceVoice' and method 'onViewClick'");
    // castView checks that the found view is an ImageView and throws with the field description
    // otherwise.
    target.mIvDeviceVoice = Utils.castView(view, R.id.iv_device_voice, "field 'mIvDeviceVoice'", ImageView.class);
    ivDeviceVoiceView = view;
    // DebouncingOnClickListener ignores a click that arrives before its re-enable runnable posted
    // on the view has run, so a fast double tap reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same onViewClick, so the fragment tells buttons apart only
        // through p0, such as by its id.
        target.onViewClick(p0);
      }
    });
    // Views without a click handler go through findRequiredViewAsType, which finds and casts in
    // one call and fails the same way.
    target.mTimeRuleView = Utils.findRequiredViewAsType(source, R.id.time_rule_view, "field 'mTimeRuleView'", TimeRuleView.class);
    target.rlCoverVideoLayout = Utils.findRequiredViewAsType(source, R.id.video_array_bitmap_layout, "field 'rlCoverVideoLayout'", RelativeLayout.class);
    // iv_port_pause fills ivPause and iv_port_play fills ivPlay; both clicks go to onViewClick.
    view = Utils.findRequiredView(source, R.id.iv_port_pause, "field 'ivPause' and method 'onViewClick'");
    target.ivPause = Utils.castView(view, R.id.iv_port_pause, "field 'ivPause'", ImageView.class);
    ivPortPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_port_play, "field 'ivPlay' and method 'onViewClick'");
    target.ivPlay = Utils.castView(view, R.id.iv_port_play, "field 'ivPlay'", ImageView.class);
    ivPortPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // HorizontalScrollDateView and TimeRuleView are project widgets; the cast fails if the layout
    // uses another class at these ids.
    target.horizontalScrollDateView = Utils.findRequiredViewAsType(source, R.id.horizontal_scroll_date_view, "field 'horizontalScrollDateView'", HorizontalScrollDateView.class);
    target.tvCurrentPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_current_play_time, "field 'tvCurrentPlayTime'", TextView.class);
    target.rlVideoTools = Utils.findRequiredViewAsType(source, R.id.rl_video_tools, "field 'rlVideoTools'", RelativeLayout.class);
    // Declared as plain View, so any widget type at top_flag_view passes the cast.
    target.topFlagView = Utils.findRequiredViewAsType(source, R.id.top_flag_view, "field 'topFlagView'", View.class);
    target.llDateAndRulerLayout = Utils.findRequiredViewAsType(source, R.id.ll_date_and_ruler_layout, "field 'llDateAndRulerLayout'", LinearLayout.class);
    target.llPlayAndPause = Utils.findRequiredViewAsType(source, R.id.ll_play_and_pause_layout, "field 'llPlayAndPause'", FrameLayout.class);
    // The id iv_recording_video fills ivStopRecordVideo, and iv_start_record_video fills
    // ivStartRecordVideo.
    view = Utils.findRequiredView(source, R.id.iv_recording_video, "field 'ivStopRecordVideo' and method 'onViewClick'");
    target.ivStopRecordVideo = Utils.castView(view, R.id.iv_recording_video, "field 'ivStopRecordVideo'", ImageView.class);
    ivRecordingVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_start_record_video, "field 'ivStartRecordVideo' and method 'onViewClick'");
    target.ivStartRecordVideo = Utils.castView(view, R.id.iv_start_record_video, "field 'ivStartRecordVideo'", ImageView.class);
    ivStartRecordVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The failure, loading, record switch, SD card and cloud service panels below are only looked
    // up; nothing in this class changes their visibility.
    target.mLlLoadFailureLayout = Utils.findRequiredViewAsType(source, R.id.ll_load_failure_layout, "field 'mLlLoadFailureLayout'", LinearLayout.class);
    target.mTvFailureTip = Utils.findRequiredViewAsType(source, R.id.tv_failure_tip_view, "field 'mTvFailureTip'", TextView.class);
    target.mIvLoadData = Utils.findRequiredViewAsType(source, R.id.iv_load_data, "field 'mIvLoadData'", ImageView.class);
    target.mIvLoadSuccessful = Utils.findRequiredViewAsType(source, R.id.iv_load_successful, "field 'mIvLoadSuccessful'", ImageView.class);
    target.mLlLoadingLayout = Utils.findRequiredViewAsType(source, R.id.ll_loading_layout, "field 'mLlLoadingLayout'", LinearLayout.class);
    target.mLlNoOpenRecordSwitch = Utils.findRequiredViewAsType(source, R.id.ll_no_open_record_switch, "field 'mLlNoOpenRecordSwitch'", LinearLayout.class);
    target.mLlNoExistSd = Utils.findRequiredViewAsType(source, R.id.ll_no_exist_sd, "field 'mLlNoExistSd'", LinearLayout.class);
    target.mSvOpenCloudService = Utils.findRequiredViewAsType(source, R.id.sv_open_cloud_service, "field 'mSvOpenCloudService'", ScrollView.class);
    target.mLlSdCapacityInsufficient = Utils.findRequiredViewAsType(source, R.id.ll_sd_capacity_insufficient, "field 'mLlSdCapacityInsufficient'", LinearLayout.class);
    target.mLlSdException = Utils.findRequiredViewAsType(source, R.id.ll_sd_exception, "field 'mLlSdException'", LinearLayout.class);
    // These two must be DoorbellTextView in the layout, or castView throws for the field named in
    // the description.
    target.mTvExceptionFormatSd = Utils.findRequiredViewAsType(source, R.id.tv_exception_format_sd, "field 'mTvExceptionFormatSd'", DoorbellTextView.class);
    target.mTvGoToFormatSd = Utils.findRequiredViewAsType(source, R.id.tv_go_to_format_sd_hint, "field 'mTvGoToFormatSd'", DoorbellTextView.class);
    // Cast to TextView like the next two clickables; the cast fails if the layout declares a type
    // that is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_go_to_video_set, "field 'mTvGoToVideoSet' and method 'onViewClick'");
    target.mTvGoToVideoSet = Utils.castView(view, R.id.tv_go_to_video_set, "field 'mTvGoToVideoSet'", TextView.class);
    tvGoToVideoSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_open_cloud_service, "field 'mTvGoOpenCloudService' and method 'onViewClick'");
    target.mTvGoOpenCloudService = Utils.castView(view, R.id.tv_go_open_cloud_service, "field 'mTvGoOpenCloudService'", TextView.class);
    tvGoOpenCloudServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mTvNoOpenCloudMsg = Utils.findRequiredViewAsType(source, R.id.tv_no_open_cloud_msg, "field 'mTvNoOpenCloudMsg'", TextView.class);
    // tv_double_speed is both kept in mTvDoubleSpeed and routed to onViewClick, so the fragment
    // has it as a field and as the click argument.
    view = Utils.findRequiredView(source, R.id.tv_double_speed, "field 'mTvDoubleSpeed' and method 'onViewClick'");
    target.mTvDoubleSpeed = Utils.castView(view, R.id.tv_double_speed, "field 'mTvDoubleSpeed'", TextView.class);
    tvDoubleSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // From here on views are bound for clicks only: the description names just the method, and no
    // fragment field receives the view.
    view = Utils.findRequiredView(source, R.id.iv_full_screen, "method 'onViewClick'");
    ivFullScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_filter_date, "method 'onViewClick'");
    ivFilterDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shotscreen, "method 'onViewClick'");
    ivShotscreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call because target is cleared on the first.
   */
  @Override
  public void unbind() {
    LocalPortPlaybackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first; the rest of the method works through the local copy.
    this.target = null;

    // Nulling the fragment's fields drops its references to the old view tree; the fragment reads
    // null from them until a new binding fills them.
    target.mIvDeviceVoice = null;
    target.mTimeRuleView = null;
    target.rlCoverVideoLayout = null;
    target.ivPause = null;
    target.ivPlay = null;
    target.horizontalScrollDateView = null;
    target.tvCurrentPlayTime = null;
    target.rlVideoTools = null;
    target.topFlagView = null;
    target.llDateAndRulerLayout = null;
    target.llPlayAndPause = null;
    target.ivStopRecordVideo = null;
    target.ivStartRecordVideo = null;
    target.mLlLoadFailureLayout = null;
    target.mTvFailureTip = null;
    target.mIvLoadData = null;
    target.mIvLoadSuccessful = null;
    target.mLlLoadingLayout = null;
    target.mLlNoOpenRecordSwitch = null;
    target.mLlNoExistSd = null;
    target.mSvOpenCloudService = null;
    target.mLlSdCapacityInsufficient = null;
    target.mLlSdException = null;
    target.mTvExceptionFormatSd = null;
    target.mTvGoToFormatSd = null;
    target.mTvGoToVideoSet = null;
    target.mTvGoOpenCloudService = null;
    target.mTvNoOpenCloudMsg = null;
    target.mTvDoubleSpeed = null;

    // Each anonymous listener captures target, so removing it from the view keeps a surviving view
    // from holding the fragment; the reference is dropped next.
    ivPortPlayView.setOnClickListener(null);
    ivPortPlayView = null;
    ivFullScreenView.setOnClickListener(null);
    ivFullScreenView = null;
    ivFilterDateView.setOnClickListener(null);
    ivFilterDateView = null;
    ivPortPauseView.setOnClickListener(null);
    ivPortPauseView = null;
    ivDeviceVoiceView.setOnClickListener(null);
    ivDeviceVoiceView = null;
    ivShotscreenView.setOnClickListener(null);
    ivShotscreenView = null;
    ivStartRecordVideoView.setOnClickListener(null);
    ivStartRecordVideoView = null;
    ivRecordingVideoView.setOnClickListener(null);
    ivRecordingVideoView = null;
    tvGoToVideoSetView.setOnClickListener(null);
    tvGoToVideoSetView = null;
    tvGoOpenCloudServiceView.setOnClickListener(null);
    tvGoOpenCloudServiceView = null;
    tvDoubleSpeedView.setOnClickListener(null);
    tvDoubleSpeedView = null;
  }
}

