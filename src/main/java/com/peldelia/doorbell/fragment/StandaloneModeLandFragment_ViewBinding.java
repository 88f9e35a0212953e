/*
 * Binds the landscape fragment's views by id and routes clicks on six of them to the fragment's
 * onViewClicked through debouncing listeners. The constructor fills the fragment's eight view
 * fields from the source layout and keeps each clickable view in a field. unbind reverses this
 * once, nulling the fragment's fields and detaching the listeners.
 */
package com.peldelia.doorbell.fragment;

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

public class StandaloneModeLandFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private StandaloneModeLandFragment target;

  /**
   * The six view fields keep the clickable views so unbind can remove their listeners after the
   * fragment's own fields are nulled.
   */
  private View viewExitFullScreen;

  private View viewShotScreen;

  private View viewMute;

  private View viewRecordVideo;

  private View viewDefinition;

  private View viewLandShotResult;

  public StandaloneModeLandFragment_ViewBinding(final StandaloneModeLandFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception when the id is absent, and castView when the view
    // has another type; the description strings name the field and method in that message.
    view = Utils.findRequiredView(source, R.id.iv_exit_full_screen, "field 'mIvExitFullScreen' and method 'onViewClicked'");
    target.mIvExitFullScreen = Utils.castView(view, R.id.iv_exit_full_screen, "field 'mIvExitFullScreen'", ImageView.class);
    viewExitFullScreen = view;
    // ButterKnife's debouncing listener drops a click that follows another before its reset is
    // posted to the main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shotscreen, "field 'mIvShotScreen' and method 'onViewClicked'");
    target.mIvShotScreen = Utils.castView(view, R.id.iv_shotscreen, "field 'mIvShotScreen'", ImageView.class);
    viewShotScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mute, "field 'mIvMute' and method 'onViewClicked'");
    // Cast to the project's DoorbellImageView rather than ImageView, matching the fragment's field
    // type.
    target.mIvMute = Utils.castView(view, R.id.iv_mute, "field 'mIvMute'", DoorbellImageView.class);
    viewMute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_record_video, "field 'mIvRecordVideo' and method 'onViewClicked'");
    target.mIvRecordVideo = Utils.castView(view, R.id.iv_record_video, "field 'mIvRecordVideo'", ImageView.class);
    viewRecordVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_definition, "field 'mTxDefinition' and method 'onViewClicked'");
    target.mTxDefinition = Utils.castView(view, R.id.tx_definition, "field 'mTxDefinition'", TextView.class);
    viewDefinition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The button panel and the clarity chooser are looked up with no click listener, so they need
    // no stored view field.
    target.mFunctionButtons = Utils.findRequiredViewAsType(source, R.id.fl_buttons, "field 'mFunctionButtons'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_land_shot_result, "field 'mIvLandShotResult' and method 'onViewClicked'");
    target.mIvLandShotResult = Utils.castView(view, R.id.iv_land_shot_result, "field 'mIvLandShotResult'", ImageView.class);
    viewLandShotResult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mChooseClarity = Utils.findRequiredViewAsType(source, R.id.ll_choose_clarity, "field 'mChooseClarity'", SimpleChooseListView.class);
  }

  @Override
  public void unbind() {
    StandaloneModeLandFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvExitFullScreen = null;
    target.mIvShotScreen = null;
    target.mIvMute = null;
    target.mIvRecordVideo = null;
    target.mTxDefinition = null;
    target.mFunctionButtons = null;
    target.mIvLandShotResult = null;
    target.mChooseClarity = null;

    // Listeners are detached so the views no longer call into the fragment once it is unbound.
    viewExitFullScreen.setOnClickListener(null);
    viewExitFullScreen = null;
    viewShotScreen.setOnClickListener(null);
    viewShotScreen = null;
    viewMute.setOnClickListener(null);
    viewMute = null;
    viewRecordVideo.setOnClickListener(null);
    viewRecordVideo = null;
    viewDefinition.setOnClickListener(null);
    viewDefinition = null;
    viewLandShotResult.setOnClickListener(null);
    viewLandShotResult = null;
  }
}
