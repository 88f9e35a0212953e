/*
 * Fills SetDeviceNameActivity's four view fields by resource id and clears them again on unbind.
 */
package com.peldelia.doorbell.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.widget.FlowLayout;

public class SetDeviceNameActivity_ViewBinding implements Unbinder {
  private SetDeviceNameActivity target;

  public SetDeviceNameActivity_ViewBinding(SetDeviceNameActivity target) {
    // Looks the views up in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SetDeviceNameActivity_ViewBinding(SetDeviceNameActivity target, View source) {
    this.target = target;

    // Each lookup is required and cast to the field's type, so a missing view or a wrong type
    // fails at bind time.
    target.mIvDeviceHead = Utils.findRequiredViewAsType(source, R.id.iv_device_head, "field 'mIvDeviceHead'", ImageView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.device_marks, "field 'mFlowLayout'", FlowLayout.class);
    target.mEvSelected = Utils.findRequiredViewAsType(source, R.id.input_device_name, "field 'mEvSelected'", EditText.class);
    target.mTxSave = Utils.findRequiredViewAsType(source, R.id.tx_save, "field 'mTxSave'", TextView.class);
  }

  @Override
  public void unbind() {
    SetDeviceNameActivity target = this.target;
    // A second unbind throws, because the first one already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvDeviceHead = null;
    target.mFlowLayout = null;
    target.mEvSelected = null;
    target.mTxSave = null;
  }
}
