/*
 * Connects the landscape video monitor fragment to its layout. The constructor finds each required
 * child of the source view, casts it to the fragment's field type and stores it there. Ten of
 * those views also get click listeners, and all of them forward to the fragment's single
 * onViewClicked handler. The speaker view additionally forwards touch events to onViewTouched.
 * Calling unbind once nulls every field and detaches every listener, and the target reference
 * tracks whether that has already happened.
 */
package com.peldelia.doorbell.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.widget.DoorbellImageView;
import com.peldelia.doorbell.widget.SimpleChooseListView;

public class VideoMonitorLandFragment_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; null afterwards means the bindings are cleared, which
   * makes a second unbind call throw.
   */
  private VideoMonitorLandFragment target;

  /**
   * Each view field below keeps a view that received a listener, so unbind can detach it after the
   * fragment's fields are nulled; views bound without listeners (opening speaker, function
   * buttons, clarity list) get no field here.
   */
  private View view7f090333;

  private View view7f0903d6;

  private View view7f090388;

  private View view7f0903b7;

  private View view7f0903de;

  private View view7f09032b;

  private View view7f090831;

  private View view7f090367;

  private View view7f09036a;

  private View view7f0903a3;

  /**
   * The source must contain every looked-up id with a compatible type, otherwise Utils throws
   * while binding, before later views are reached.
   */
  public VideoMonitorLandFragment_ViewBinding(final VideoMonitorLandFragment target,
      View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message when the id is missing, naming the field
    // and handler that needed it.
    view = Utils.findRequiredView(source, R.id.iv_exit_full_screen, "field 'mIvExitFullScreen' and method 'onViewClicked'");
    target.mIvExitFullScreen = Utils.castView(view, R.id.iv_exit_full_screen, "field 'mIvExitFullScreen'", ImageView.class);
    view7f090333 = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable runs on the main
    // thread, so a rapid double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every button funnels into this same handler, so onViewClicked must tell buttons apart by
        // the clicked view's id; a new button added here needs a matching case there.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shotscreen, "field 'mIvShotScreen' and method 'onViewClicked'");
    target.mIvShotScreen = Utils.castView(view, R.id.iv_shotscreen, "field 'mIvShotScreen'", ImageView.class);
    view7f0903d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mute, "field 'mIvMute' and method 'onViewClicked'");
    target.mIvMute = Utils.castView(view, R.id.iv_mute, "field 'mIvMute'", DoorbellImageView.class);
    view7f090388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_record_video, "field 'mIvRecordVideo' and method 'onViewClicked'");
    target.mIvRecordVideo = Utils.castView(view, R.id.iv_record_video, "field 'mIvRecordVideo'", ImageView.class);
    view7f0903b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_speaker, "field 'mIvSpeaker', method 'onViewClicked', and method 'onViewTouched'");
    target.mIvSpeaker = Utils.castView(view, R.id.iv_speaker, "field 'mIvSpeaker'", ImageView.class);
    view7f0903de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // If onViewTouched returns true, Android skips the view's own touch handling, and the click
    // listener above would then not fire for that gesture.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onViewTouched(v, event);
      }
    });
    // findRequiredViewAsType does the lookup and cast in one call; with no listener attached, the
    // view needs no field of its own for unbind.
    target.mIvOpeningSpeaker = Utils.findRequiredViewAsType(source, R.id.iv_opening_speaker, "field 'mIvOpeningSpeaker'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_end_speaker, "field 'mIvEndSpeaker' and method 'onViewClicked'");
    target.mIvEndSpeaker = Utils.castView(view, R.id.iv_end_speaker, "field 'mIvEndSpeaker'", ImageView.class);
    view7f09032b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_definition, "field 'mTxDefinition' and method 'onViewClicked'");
    target.mTxDefinition = Utils.castView(view, R.id.tx_definition, "field 'mTxDefinition'", TextView.class);
    view7f090831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mFunctionButtons = Utils.findRequiredViewAsType(source, R.id.fl_buttons, "field 'mFunctionButtons'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_land_shot_result, "field 'mIvLandShotResult' and method 'onViewClicked'");
    target.mIvLandShotResult = Utils.castView(view, R.id.iv_land_shot_result, "field 'mIvLandShotResult'", ImageView.class);
    view7f090367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mChooseClarity = Utils.findRequiredViewAsType(source, R.id.ll_choose_clarity, "field 'mChooseClarity'", SimpleChooseListView.class);
    view = Utils.findRequiredView(source, R.id.iv_light, "field 'mIvLight' and method 'onViewClicked'");
    target.mIvLight = Utils.castView(view, R.id.iv_light, "field 'mIvLight'", DoorbellImageView.class);
    view7f09036a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_alarm_sound, "field 'mIvPlayAlarmSound' and method 'onViewClicked'");
    target.mIvPlayAlarmSound = Utils.castView(view, R.id.iv_play_alarm_sound, "field 'mIvPlayAlarmSound'", DoorbellImageView.class);
    view7f0903a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    VideoMonitorLandFragment target = this.target;
    // Reading target into a local first lets the fields be cleared through it after the shared
    // reference is already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets it drop references to views that belong to a destroyed
    // layout.
    target.mIvExitFullScreen = null;
    target.mIvShotScreen = null;
    target.mIvMute = null;
    target.mIvRecordVideo = null;
    target.mIvSpeaker = null;
    target.mIvOpeningSpeaker = null;
    target.mIvEndSpeaker = null;
    target.mTxDefinition = null;
    target.mFunctionButtons = null;
    target.mIvLandShotResult = null;
    target.mChooseClarity = null;
    target.mIvLight = null;
    target.mIvPlayAlarmSound = null;

    // Listeners are removed because each anonymous listener captures the fragment, which would
    // otherwise stay reachable through the views.
    view7f090333.setOnClickListener(null);
    view7f090333 = null;
    view7f0903d6.setOnClickListener(null);
    view7f0903d6 = null;
    view7f090388.setOnClickListener(null);
    view7f090388 = null;
    view7f0903b7.setOnClickListener(null);
    view7f0903b7 = null;
    view7f0903de.setOnClickListener(null);
    // The speaker is the only view with a touch listener, so it alone needs both listeners
    // cleared.
    view7f0903de.setOnTouchListener(null);
    view7f0903de = null;
    view7f09032b.setOnClickListener(null);
    view7f09032b = null;
    view7f090831.setOnClickListener(null);
    view7f090831 = null;
    view7f090367.setOnClickListener(null);
    view7f090367 = null;
    view7f09036a.setOnClickListener(null);
    view7f09036a = null;
    view7f0903a3.setOnClickListener(null);
    view7f0903a3 = null;
  }
}
