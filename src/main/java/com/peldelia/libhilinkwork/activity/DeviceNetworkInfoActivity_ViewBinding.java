/*
 * Butter Knife binding for DeviceNetworkInfoActivity. The constructor looks up five
 * JumpSettingView rows for Wi-Fi name, strength, RSSI, IP address and BSSID and assigns them to
 * the activity's fields, without wiring any listeners. unbind nulls the same fields.
 */
package com.peldelia.libhilinkwork.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.widget.settings.JumpSettingView;

public class DeviceNetworkInfoActivity_ViewBinding implements Unbinder {
  private DeviceNetworkInfoActivity target;

  public DeviceNetworkInfoActivity_ViewBinding(DeviceNetworkInfoActivity target) {
    // Searches from the window's decor view, so the whole activity layout is covered.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceNetworkInfoActivity_ViewBinding(DeviceNetworkInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not a JumpSettingView.
    target.rlWifiName = Utils.findRequiredViewAsType(source, R.id.rl_wifi_name, "field 'rlWifiName'", JumpSettingView.class);
    target.rlWifiStrength = Utils.findRequiredViewAsType(source, R.id.rl_wifi_strength, "field 'rlWifiStrength'", JumpSettingView.class);
    target.rlRssi = Utils.findRequiredViewAsType(source, R.id.rl_rssi, "field 'rlRssi'", JumpSettingView.class);
    target.rlIpAddress = Utils.findRequiredViewAsType(source, R.id.rl_ip_address, "field 'rlIpAddress'", JumpSettingView.class);
    target.rlBssid = Utils.findRequiredViewAsType(source, R.id.rl_bssid, "field 'rlBssid'", JumpSettingView.class);
  }

  @Override
  public void unbind() {
    DeviceNetworkInfoActivity target = this.target;
    // Clearing target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlWifiName = null;
    target.rlWifiStrength = null;
    target.rlRssi = null;
    target.rlIpAddress = null;
    target.rlBssid = null;
  }
}
