/*
 * Uses ButterKnife's required lookups, which fail at construction if any of the four ids is absent
 * from the source view. The not-found row is looked up once and serves both as a field and as a
 * click source; its listener calls onViewClicked.
 */
package com.peldelia.doorbell.blelock.activity;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vlonjatg.progressactivity.ProgressFrameLayout;
import com.peldelia.doorbell.R;

/**
 * Binds the activity's views and the click on the "not found" row; unbind() undoes both.
 */
public class AddBleLockActivity_ViewBinding implements Unbinder {
  private AddBleLockActivity target;

  private View notFoundDeviceView;

  public AddBleLockActivity_ViewBinding(final AddBleLockActivity target, View source) {
    this.target = target;

    View view;
    target.rcBleScan = Utils.findRequiredViewAsType(source, R.id.rc_ble_scan, "field 'rcBleScan'", RecyclerView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressFrameLayout.class);
    // One lookup serves both the field and the click handler, so the description names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.rl_notfound_mydevice, "field 'rlNotfoundMydevice' and method 'onViewClicked'");
    target.rlNotfoundMydevice = Utils.castView(view, R.id.rl_notfound_mydevice, "field 'rlNotfoundMydevice'", RelativeLayout.class);
    // Kept so that unbind() can remove the click listener.
    notFoundDeviceView = view;
    // DebouncingOnClickListener collapses rapid repeat clicks into one call of onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.txSearchnoneTip = Utils.findRequiredViewAsType(source, R.id.tx_searchnone_tip, "field 'txSearchnoneTip'", TextView.class);
  }

  @Override
  public void unbind() {
    AddBleLockActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcBleScan = null;
    target.progress = null;
    target.rlNotfoundMydevice = null;
    target.txSearchnoneTip = null;

    // Clearing the listener drops the view's reference to the activity through the click callback.
    notFoundDeviceView.setOnClickListener(null);
    notFoundDeviceView = null;
  }
}
