/*
 * Connects DevicePictureSetActivity to its layout. The constructor looks up the flip row and the
 * power frequency row, stores them in the activity's fields, and gives each a debounced click
 * listener that forwards to onViewClicked. unbind clears all of this and may run only once.
 */
package com.peldelia.doorbell.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.widget.settings.JumpSettingView;
import com.peldelia.doorbell.widget.settings.SwitchSettingView;

public class DevicePictureSetActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private DevicePictureSetActivity target;

  private View rlImageFlipView;

  private View rlDevicePowerFrequencyView;

  public DevicePictureSetActivity_ViewBinding(DevicePictureSetActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must exist before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public DevicePictureSetActivity_ViewBinding(final DevicePictureSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout; the text names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.rl_device_image_flip, "field 'rlImageFlip' and method 'onViewClicked'");
    target.rlImageFlip = Utils.castView(view, R.id.rl_device_image_flip, "field 'rlImageFlip'", SwitchSettingView.class);
    rlImageFlipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_power_frequency, "field 'rlDevicePowerFrequency' and method 'onViewClicked'");
    target.rlDevicePowerFrequency = Utils.castView(view, R.id.rl_device_power_frequency, "field 'rlDevicePowerFrequency'", JumpSettingView.class);
    rlDevicePowerFrequencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DevicePictureSetActivity target = this.target;
    // A second call throws, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlImageFlip = null;
    target.rlDevicePowerFrequency = null;

    // Removing the listeners stops the views from calling back into the activity.
    rlImageFlipView.setOnClickListener(null);
    rlImageFlipView = null;
    rlDevicePowerFrequencyView.setOnClickListener(null);
    rlDevicePowerFrequencyView = null;
  }
}
