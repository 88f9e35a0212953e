/*
 * Attaches ShareBleLockQrActivity's group row, QR image and text view by view id, and routes
 * clicks on the group row to onViewClicked. The click goes through a DebouncingOnClickListener,
 * which drops a second click that arrives right after the first, so one tap opens one
 * ShareBleLockActivity.
 */
package com.peldelia.doorbell.blelock.activity;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;

public class ShareBleLockQrActivity_ViewBinding implements Unbinder {
  private ShareBleLockQrActivity activity;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View shareGroupView;

  public ShareBleLockQrActivity_ViewBinding(ShareBleLockQrActivity activity, View source) {
    this.activity = activity;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_share_group, "field 'layoutShareGroup' and method 'onViewClicked'");
    activity.layoutShareGroup = Utils.castView(view, R.id.layout_share_group, "field 'layoutShareGroup'", ConstraintLayout.class);
    shareGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
    activity.ivQr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'ivQr'", ImageView.class);
    activity.txDisplay = Utils.findRequiredViewAsType(source, R.id.tx_display, "field 'txDisplay'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareBleLockQrActivity activity = this.activity;
    // A second unbind finds activity already null and throws.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.layoutShareGroup = null;
    activity.ivQr = null;
    activity.txDisplay = null;

    // Removing the listener stops a late click from calling into the unbound activity.
    shareGroupView.setOnClickListener(null);
    shareGroupView = null;
  }
}
