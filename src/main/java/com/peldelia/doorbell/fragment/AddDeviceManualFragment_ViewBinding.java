/*
 * Connects AddDeviceManualFragment's mRecycleView to the rv_device view when constructed and
 * clears it on unbind; because target is nulled on the first unbind, a second one throws
 * IllegalStateException.
 */
package com.peldelia.doorbell.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;

public class AddDeviceManualFragment_ViewBinding implements Unbinder {
  private AddDeviceManualFragment target;

  public AddDeviceManualFragment_ViewBinding(AddDeviceManualFragment target, View source) {
    this.target = target;

    // Fails if rv_device is missing or is not a RecyclerView.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddDeviceManualFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
  }
}
