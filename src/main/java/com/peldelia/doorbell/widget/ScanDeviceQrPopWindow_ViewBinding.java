/*
 * Butterknife view binding for ScanDeviceQrPopWindow, found and run when the popup calls
 * ButterKnife.bind. The constructor looks up each annotated view by id in the inflated layout and
 * stores it in the popup's package-private fields; unbind clears them again.
 */
package com.peldelia.doorbell.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;

public class ScanDeviceQrPopWindow_ViewBinding implements Unbinder {
  private ScanDeviceQrPopWindow target;

  public ScanDeviceQrPopWindow_ViewBinding(ScanDeviceQrPopWindow target, View source) {
    this.target = target;

    // The quoted field text is used in the error thrown when the id is missing or the view has
    // another type.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.ivProduct = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'ivProduct'", ImageView.class);
    target.txDeviceName = Utils.findRequiredViewAsType(source, R.id.tx_device_name, "field 'txDeviceName'", TextView.class);
    target.txDeviceProduct = Utils.findRequiredViewAsType(source, R.id.tx_product, "field 'txDeviceProduct'", TextView.class);
    target.txShareUserName = Utils.findRequiredViewAsType(source, R.id.tx_share_user_name, "field 'txShareUserName'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    ScanDeviceQrPopWindow target = this.target;
    // A second unbind call fails here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.ivProduct = null;
    target.txDeviceName = null;
    target.txDeviceProduct = null;
    target.txShareUserName = null;
    target.btnConfirm = null;
  }
}
