/*
 * Binds count_down_wait to countDownWait, looked up under the window's decor view or a given root,
 * and unbind clears it; a missing or wrongly typed view throws at bind time, and a second unbind
 * throws IllegalStateException.
 */
package com.peldelia.doorbell.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.widget.CircleCountDownView;

public class AddQrCodeDeviceWaitActivity_ViewBinding implements Unbinder {
  private AddQrCodeDeviceWaitActivity target;

  public AddQrCodeDeviceWaitActivity_ViewBinding(AddQrCodeDeviceWaitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddQrCodeDeviceWaitActivity_ViewBinding(AddQrCodeDeviceWaitActivity target, View source) {
    this.target = target;

    target.countDownWait = Utils.findRequiredViewAsType(source, R.id.count_down_wait, "field 'countDownWait'", CircleCountDownView.class);
  }

  @Override
  public void unbind() {
    AddQrCodeDeviceWaitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above.
    this.target = null;

    target.countDownWait = null;
  }
}
