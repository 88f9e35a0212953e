/*
 * Connects the views of a video-recording settings screen to fields on its activity, and sends
 * clicks on five views to the activity's single onViewClicked handler. The constructor finds each
 * required view by id in the source hierarchy and casts it to the field's type. It also keeps each
 * clickable view here so that unbind can remove its listener. unbind clears the fields and
 * listeners and works only once; a second call throws.
 */
package com.peldelia.doorbell.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.widget.settings.JumpSettingView;
import com.peldelia.doorbell.widget.settings.SwitchSettingView;

public class VideoRecordingSetActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. Null means the bindings are already cleared.
   */
  private VideoRecordingSetActivity target;

  /**
   * These clickable views are kept only so unbind can detach their click listeners.
   */
  private View txTFCardCapacityView;
  private View rlVideoRecordingSwitchView;
  private View rlVideoRecordTypeView;
  private View rlVideoRecordTimeView;
  private View rlFormatView;

  public VideoRecordingSetActivity_ViewBinding(VideoRecordingSetActivity target) {
    // Uses the window's decor view as the root, so lookups search the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public VideoRecordingSetActivity_ViewBinding(final VideoRecordingSetActivity target,
      View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredView throws if the id is absent from the layout, and the
    // description string goes into that error message.
    view = Utils.findRequiredView(source, R.id.tx_tf_card_capacity, "field 'txTFCardCapacity' and method 'onViewClicked'");
    target.txTFCardCapacity = Utils.castView(view, R.id.tx_tf_card_capacity, "field 'txTFCardCapacity'", TextView.class);
    txTFCardCapacityView = view;
    // Butter Knife's debouncing listener ignores a click that arrives while an earlier one is
    // still pending, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views with no click handling are found and cast in one step. No reference is kept here
    // because unbind has no listener to remove from them.
    target.pbTFCardCapacity = Utils.findRequiredViewAsType(source, R.id.pb_tf_card_capacity, "field 'pbTFCardCapacity'", ProgressBar.class);
    target.txTakeUpSpace = Utils.findRequiredViewAsType(source, R.id.tx_take_up_space, "field 'txTakeUpSpace'", TextView.class);
    target.txRemainingSpace = Utils.findRequiredViewAsType(source, R.id.tx_remaining_space, "field 'txRemainingSpace'", TextView.class);
    target.llTFCardInfo = Utils.findRequiredViewAsType(source, R.id.ll_tf_card_info, "field 'llTFCardInfo'", LinearLayout.class);
    target.flLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'flLoading'", FrameLayout.class);
    target.rlDisplayCapacity = Utils.findRequiredViewAsType(source, R.id.rl_display_capacity, "field 'rlDisplayCapacity'", RelativeLayout.class);
    target.getTxTFCardCapacityTip = Utils.findRequiredViewAsType(source, R.id.tx_tf_capacity_tip, "field 'getTxTFCardCapacityTip'", TextView.class);
    target.txFormatTip = Utils.findRequiredViewAsType(source, R.id.tx_format_tip, "field 'txFormatTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_video_recording_switch, "field 'rlVideoRecordingSwitch' and method 'onViewClicked'");
    target.rlVideoRecordingSwitch = Utils.castView(view, R.id.rl_video_recording_switch, "field 'rlVideoRecordingSwitch'", SwitchSettingView.class);
    rlVideoRecordingSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_video_record_type, "field 'rlVideoRecordType' and method 'onViewClicked'");
    target.rlVideoRecordType = Utils.castView(view, R.id.rl_video_record_type, "field 'rlVideoRecordType'", JumpSettingView.class);
    rlVideoRecordTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_video_record_time, "field 'rlVideoRecordTime' and method 'onViewClicked'");
    target.rlVideoRecordTime = Utils.castView(view, R.id.rl_video_record_time, "field 'rlVideoRecordTime'", JumpSettingView.class);
    rlVideoRecordTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The format row has no field on the activity; only its click is bound. Because of this,
    // unbind removes its listener but nulls no activity field for it.
    view = Utils.findRequiredView(source, R.id.rl_format, "method 'onViewClicked'");
    rlFormatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    VideoRecordingSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before any other step means a repeated unbind hits the check above and
    // throws.
    this.target = null;

    // Nulling the activity's view fields drops its references to the views it was bound to.
    target.txTFCardCapacity = null;
    target.pbTFCardCapacity = null;
    target.txTakeUpSpace = null;
    target.txRemainingSpace = null;
    target.llTFCardInfo = null;
    target.flLoading = null;
    target.rlDisplayCapacity = null;
    target.getTxTFCardCapacityTip = null;
    target.txFormatTip = null;
    target.rlVideoRecordingSwitch = null;
    target.rlVideoRecordType = null;
    target.rlVideoRecordTime = null;

    // Each anonymous listener captures target, so removing it cuts the link from the view back to
    // the activity.
    txTFCardCapacityView.setOnClickListener(null);
    txTFCardCapacityView = null;
    rlVideoRecordingSwitchView.setOnClickListener(null);
    rlVideoRecordingSwitchView = null;
    rlVideoRecordTypeView.setOnClickListener(null);
    rlVideoRecordTypeView = null;
    rlVideoRecordTimeView.setOnClickListener(null);
    rlVideoRecordTimeView = null;
    rlFormatView.setOnClickListener(null);
    rlFormatView = null;
  }
}
