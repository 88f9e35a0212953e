/*
 * Butter Knife binding for DeviceInfoActivity. The constructor looks up five JumpSettingView rows
 * under the source view and assigns them to the activity's fields, then sends debounced clicks on
 * the back button to onViewClicked. unbind reverses this by clearing the fields and detaching the
 * listener.
 */
package com.peldelia.libhilinkwork.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.widget.settings.JumpSettingView;

public class DeviceInfoActivity_ViewBinding implements Unbinder {
  private DeviceInfoActivity target;

  /**
   * Keeps the back button so unbind can remove its click listener.
   */
  private View view1099;

  public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceInfoActivity_ViewBinding(final DeviceInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a JumpSettingView, and
    // uses the quoted string to name the field in that error.
    target.rlName = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rlName'", JumpSettingView.class);
    target.rlMacAddr = Utils.findRequiredViewAsType(source, R.id.rl_mac_addr, "field 'rlMacAddr'", JumpSettingView.class);
    target.rlSerialNumber = Utils.findRequiredViewAsType(source, R.id.rl_serial_number, "field 'rlSerialNumber'", JumpSettingView.class);
    target.rlDeviceType = Utils.findRequiredViewAsType(source, R.id.rl_device_type, "field 'rlDeviceType'", JumpSettingView.class);
    target.rlVersionInfo = Utils.findRequiredViewAsType(source, R.id.rl_version_info, "field 'rlVersionInfo'", JumpSettingView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view1099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceInfoActivity target = this.target;
    // Nulling target right after this check makes a second unbind call throw instead of clearing
    // the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlName = null;
    target.rlMacAddr = null;
    target.rlSerialNumber = null;
    target.rlDeviceType = null;
    target.rlVersionInfo = null;

    view1099.setOnClickListener(null);
    view1099 = null;
  }
}
