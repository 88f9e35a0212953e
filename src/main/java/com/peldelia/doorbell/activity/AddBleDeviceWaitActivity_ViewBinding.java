/*
 * Binds the countdown view, the device-id card and the device-id text of AddBleDeviceWaitActivity,
 * and unbind sets them back to null; no click handlers are bound.
 */
package com.peldelia.doorbell.activity;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.widget.CircleCountDownView;

public class AddBleDeviceWaitActivity_ViewBinding implements Unbinder {
  private AddBleDeviceWaitActivity target;

  public AddBleDeviceWaitActivity_ViewBinding(AddBleDeviceWaitActivity target) {
    // Roots the lookups at the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddBleDeviceWaitActivity_ViewBinding(AddBleDeviceWaitActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is of another type.
    target.countDownWait = Utils.findRequiredViewAsType(source, R.id.count_down_wait, "field 'countDownWait'", CircleCountDownView.class);
    target.cvDeviceId = Utils.findRequiredViewAsType(source, R.id.cv_device_id, "field 'cvDeviceId'", CardView.class);
    target.txDeviceId = Utils.findRequiredViewAsType(source, R.id.tx_device_id, "field 'txDeviceId'", TextView.class);
  }

  @Override
  public void unbind() {
    AddBleDeviceWaitActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countDownWait = null;
    target.cvDeviceId = null;
    target.txDeviceId = null;
  }
}
