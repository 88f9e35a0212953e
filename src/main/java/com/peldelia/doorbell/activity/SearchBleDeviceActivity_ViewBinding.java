/*
 * Connects SearchBleDeviceActivity's view fields and click handler to its inflated layout, and
 * later releases them. The constructor finds each view by id, casts it to the field's type and
 * stores it on the target. The reset row and the tip text also get click listeners that forward to
 * onViewClicked. unbind undoes all of this once, clearing the fields and detaching the listeners.
 */
package com.peldelia.doorbell.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vlonjatg.progressactivity.ProgressFrameLayout;
import com.peldelia.doorbell.R;

public class SearchBleDeviceActivity_ViewBinding implements Unbinder {
  private SearchBleDeviceActivity target;

  private View rlResetSearchView;
  private View txSearchNoneTipView;

  public SearchBleDeviceActivity_ViewBinding(SearchBleDeviceActivity target) {
    // Uses the activity window's decor view as the root in which the ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  public SearchBleDeviceActivity_ViewBinding(SearchBleDeviceActivity target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field when its id is absent or of
    // another type, so the layout must contain all five views.
    target.rcBleDevice = Utils.findRequiredViewAsType(source, R.id.rc_ble_device, "field 'rcBleDevice'", RecyclerView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressFrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_reset_search, "field 'rlResetSearch' and method 'onViewClicked'");
    target.rlResetSearch = Utils.castView(view, R.id.rl_reset_search, "field 'rlResetSearch'", RelativeLayout.class);
    // Kept so unbind can detach this listener after the target field has been cleared.
    rlResetSearchView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not start two scans
    // or finish the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_search_none_tip, "field 'txSearchNoneTip' and method 'onViewClicked'");
    target.txSearchNoneTip = Utils.castView(view, R.id.tx_search_none_tip, "field 'txSearchNoneTip'", TextView.class);
    txSearchNoneTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlNotFoundDevice = Utils.findRequiredViewAsType(source, R.id.rl_not_found_device, "field 'rlNotFoundDevice'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SearchBleDeviceActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcBleDevice = null;
    target.progress = null;
    target.rlResetSearch = null;
    target.txSearchNoneTip = null;
    target.rlNotFoundDevice = null;

    rlResetSearchView.setOnClickListener(null);
    rlResetSearchView = null;
    txSearchNoneTipView.setOnClickListener(null);
    txSearchNoneTipView = null;
  }
}
