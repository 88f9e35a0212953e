/*
 * Connects LabFunctionActivity's annotated fields to views in its layout and routes clicks on the
 * two mode rows to onViewClicked. The constructor looks up every view by id and fails if a
 * required view is missing or of the wrong type. It keeps the two clickable rows so unbind can
 * detach their listeners. unbind clears all of this and may be called only once.
 */
package com.peldelia.doorbell.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;

public class LabFunctionActivity_ViewBinding implements Unbinder {
  private LabFunctionActivity target;

  private View rlSleepModeView;

  private View rlLowPowerModeView;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set when
   * this runs.
   */
  public LabFunctionActivity_ViewBinding(LabFunctionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LabFunctionActivity_ViewBinding(final LabFunctionActivity target, View source) {
    this.target = target;

    View view;
    target.ivSleepModeSelect = Utils.findRequiredViewAsType(source, R.id.iv_sleep_mode_select, "field 'ivSleepModeSelect'", ImageView.class);
    // Each row is found as a plain View first, so one reference serves both the typed field and
    // the click listener.
    view = Utils.findRequiredView(source, R.id.rl_sleep_mode, "field 'rlSleepMode' and method 'onViewClicked'");
    target.rlSleepMode = Utils.castView(view, R.id.rl_sleep_mode, "field 'rlSleepMode'", RelativeLayout.class);
    rlSleepModeView = view;
    // The debouncing listener drops rapid repeated clicks, so a quick double tap does not send two
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivLowPowerModeSelect = Utils.findRequiredViewAsType(source, R.id.iv_low_power_mode_select, "field 'ivLowPowerModeSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_low_power_mode, "field 'rlLowPowerMode' and method 'onViewClicked'");
    target.rlLowPowerMode = Utils.castView(view, R.id.rl_low_power_mode, "field 'rlLowPowerMode'", RelativeLayout.class);
    rlLowPowerModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txDefault = Utils.findRequiredViewAsType(source, R.id.tx_default, "field 'txDefault'", TextView.class);
    target.mTitleView = Utils.findRequiredView(source, R.id.base_toolbar, "field 'mTitleView'");
  }

  @Override
  public void unbind() {
    LabFunctionActivity target = this.target;
    // A second unbind throws, because the target reference is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSleepModeSelect = null;
    target.rlSleepMode = null;
    target.ivLowPowerModeSelect = null;
    target.rlLowPowerMode = null;
    target.txDefault = null;
    target.mTitleView = null;

    // Removing the listeners stops the rows from calling into the activity after unbind.
    rlSleepModeView.setOnClickListener(null);
    rlSleepModeView = null;
    rlLowPowerModeView.setOnClickListener(null);
    rlLowPowerModeView = null;
  }
}
