/*
 * Binds the activity's device-info RecyclerView when constructed and clears it in unbind, which
 * works only once and throws on a second call.
 */
package com.peldelia.doorbell.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;

public class DoorbellInfoActivity_ViewBinding implements Unbinder {
  private DoorbellInfoActivity target;

  @UiThread
  public DoorbellInfoActivity_ViewBinding(DoorbellInfoActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoorbellInfoActivity_ViewBinding(DoorbellInfoActivity target, View source) {
    this.target = target;

    // Throws if the layout has no rc_device_info view or that view is not a RecyclerView; the
    // quoted text names the field in that error.
    target.rcDeviceInfo = Utils.findRequiredViewAsType(source, R.id.rc_device_info, "field 'rcDeviceInfo'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoorbellInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcDeviceInfo = null;
  }
}
