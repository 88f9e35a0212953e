/*
 * Binds the WiFi change screen's list, error prompt and refresh icon to DeviceChangeWiFiActivity
 * fields and forwards debounced taps on the icon to onViewClicked. unbind clears those fields and
 * that listener once, and throws if it is called again.
 */
package com.peldelia.doorbell.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;

public class DeviceChangeWiFiActivity_ViewBinding implements Unbinder {
  private DeviceChangeWiFiActivity target;

  private View ivRefreshView;

  public DeviceChangeWiFiActivity_ViewBinding(DeviceChangeWiFiActivity target) {
    // Uses the window decor view, so the activity's content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceChangeWiFiActivity_ViewBinding(final DeviceChangeWiFiActivity target,
      View source) {
    this.target = target;

    View view;
    target.rcWifi = Utils.findRequiredViewAsType(source, R.id.rc_wifi, "field 'rcWifi'", RecyclerView.class);
    target.llNetErrorPrompt = Utils.findRequiredViewAsType(source, R.id.ll_net_error_prompt, "field 'llNetErrorPrompt'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onViewClicked'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    // Kept separately so that unbind can detach the click listener after target.ivRefresh has been
    // nulled.
    ivRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceChangeWiFiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcWifi = null;
    target.llNetErrorPrompt = null;
    target.ivRefresh = null;

    ivRefreshView.setOnClickListener(null);
    ivRefreshView = null;
  }
}
