/*
 * Binds the three setting rows of the time-setting layout into the activity's fields and sends
 * each row's clicks to onViewClicked. The constructor must run before the activity reads those
 * fields. unbind then clears the fields and listeners once, and a second call throws
 * IllegalStateException.
 */
package com.peldelia.doorbell.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.widget.settings.JumpSettingView;
import com.peldelia.doorbell.widget.settings.SwitchSettingView;

public class DeviceTimeSetActivity_ViewBinding implements Unbinder {
  private DeviceTimeSetActivity target;

  /**
   * The row views are kept here so that unbind can remove their click listeners after the
   * activity's fields are cleared.
   */
  private View viewDeviceTime;

  private View viewDeviceTimeZone;

  private View viewDeviceSummerTime;

  public DeviceTimeSetActivity_ViewBinding(DeviceTimeSetActivity target) {
    // The window's decor view is the root searched for the rows, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceTimeSetActivity_ViewBinding(final DeviceTimeSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming this field and method when the id is missing
    // from the layout, instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.rl_device_time, "field 'rlDeviceTime' and method 'onViewClicked'");
    target.rlDeviceTime = Utils.castView(view, R.id.rl_device_time, "field 'rlDeviceTime'", JumpSettingView.class);
    viewDeviceTime = view;
    // The debouncing listener ignores a click that comes right after another, so one double tap
    // cannot start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_time_zone, "field 'rlDeviceTimeZone' and method 'onViewClicked'");
    target.rlDeviceTimeZone = Utils.castView(view, R.id.rl_device_time_zone, "field 'rlDeviceTimeZone'", JumpSettingView.class);
    viewDeviceTimeZone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_summer_time, "field 'rlDeviceSummerTime' and method 'onViewClicked'");
    target.rlDeviceSummerTime = Utils.castView(view, R.id.rl_device_summer_time, "field 'rlDeviceSummerTime'", SwitchSettingView.class);
    viewDeviceSummerTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceTimeSetActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlDeviceTime = null;
    target.rlDeviceTimeZone = null;
    target.rlDeviceSummerTime = null;

    viewDeviceTime.setOnClickListener(null);
    viewDeviceTime = null;
    viewDeviceTimeZone.setOnClickListener(null);
    viewDeviceTimeZone = null;
    viewDeviceSummerTime.setOnClickListener(null);
    viewDeviceSummerTime = null;
  }
}
