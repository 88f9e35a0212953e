/*
 * Fills the three version-row fields of VersionInfoActivity from the view tree and clears them on
 * unbind. It attaches no listeners, since the activity sets its own back handler.
 */
package com.peldelia.libhilinkwork.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.widget.settings.JumpSettingView;

public class VersionInfoActivity_ViewBinding implements Unbinder {
  private VersionInfoActivity target;

  public VersionInfoActivity_ViewBinding(VersionInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VersionInfoActivity_ViewBinding(VersionInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view is not a JumpSettingView.
    target.rlFirmwareVersion = Utils.findRequiredViewAsType(source, R.id.rl_firmware_version, "field 'rlFirmwareVersion'", JumpSettingView.class);
    target.rlHardwareVersion = Utils.findRequiredViewAsType(source, R.id.rl_hardware_version, "field 'rlHardwareVersion'", JumpSettingView.class);
    target.rlSdkVersion = Utils.findRequiredViewAsType(source, R.id.rl_sdk_version, "field 'rlSdkVersion'", JumpSettingView.class);
  }

  @Override
  public void unbind() {
    VersionInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so a repeated unbind fails at the check.
    this.target = null;

    target.rlFirmwareVersion = null;
    target.rlHardwareVersion = null;
    target.rlSdkVersion = null;
  }
}
