package com.peldelia.doorbell.blelock.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.vlonjatg.progressactivity.ProgressFrameLayout;
import com.peldelia.doorbell.R;

/**
 * Binds the activity's views and the click on the "not found" row; a() undoes both.
 */
public class AddBleLockActivity_ViewBinding implements Unbinder {
  private AddBleLockActivity target;

  private View notFoundDeviceView;

  public AddBleLockActivity_ViewBinding(final AddBleLockActivity target, View source) {
    this.target = target;

    View view;
    target.rcBleScan = b_2.a(source, R.id.rc_ble_scan, "field 'rcBleScan'", RecyclerView.class);
    target.progress = b_2.a(source, R.id.progress, "field 'progress'", ProgressFrameLayout.class);
    view = b_2.a(source, R.id.rl_notfound_mydevice, "field 'rlNotfoundMydevice' and method 'onViewClicked'");
    target.rlNotfoundMydevice = b_2.b(view, R.id.rl_notfound_mydevice, "field 'rlNotfoundMydevice'", RelativeLayout.class);
    // Kept so that a() can remove the click listener.
    notFoundDeviceView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View clicked) {
        target.onViewClicked();
      }
    });
    target.txSearchnoneTip = b_2.a(source, R.id.tx_searchnone_tip, "field 'txSearchnoneTip'", TextView.class);
  }

  @Override
  public void a() {
    AddBleLockActivity target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, which is why its late callbacks check for
    // null.
    target.rcBleScan = null;
    target.progress = null;
    target.rlNotfoundMydevice = null;
    target.txSearchnoneTip = null;

    notFoundDeviceView.setOnClickListener(null);
    notFoundDeviceView = null;
  }
}
