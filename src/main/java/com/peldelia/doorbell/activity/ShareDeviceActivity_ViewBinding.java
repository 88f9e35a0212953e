/*
 * Connects ShareDeviceActivity's three view fields and its two invite click targets to views in a
 * layout, and undoes that in unbind. The one-argument constructor searches the activity window's
 * decor view. The two-argument form searches any given root, and findRequiredView fails if an id
 * is missing. Both clicks pass through DebouncingOnClickListener into target.onViewClicked, which
 * switches on the view id.
 */
package com.peldelia.doorbell.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;

public class ShareDeviceActivity_ViewBinding implements Unbinder {
  private ShareDeviceActivity target;

  /**
   * The clicked views are kept so unbind can detach their listeners later.
   */
  private View viewQrCodeInvite;

  private View viewAccountInvite;

  public ShareDeviceActivity_ViewBinding(ShareDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareDeviceActivity_ViewBinding(final ShareDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.mRcShared = Utils.findRequiredViewAsType(source, R.id.rc_shared_list, "field 'mRcShared'", RecyclerView.class);
    target.txShared = Utils.findRequiredViewAsType(source, R.id.tx_shared, "field 'txShared'", TextView.class);
    target.txEmpty = Utils.findRequiredViewAsType(source, R.id.tx_empty, "field 'txEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_qr_code_invite, "method 'onViewClicked'");
    viewQrCodeInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_account_invite, "method 'onViewClicked'");
    viewAccountInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ShareDeviceActivity target = this.target;
    // A second unbind throws. target is cleared first, so any later call sees the bindings as
    // already removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcShared = null;
    target.txShared = null;
    target.txEmpty = null;

    // Removing the listeners drops the references the views hold back to the activity through
    // target.
    viewQrCodeInvite.setOnClickListener(null);
    viewQrCodeInvite = null;
    viewAccountInvite.setOnClickListener(null);
    viewAccountInvite = null;
  }
}
