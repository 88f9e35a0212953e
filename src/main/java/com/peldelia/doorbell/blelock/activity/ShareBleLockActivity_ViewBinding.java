/*
 * Attaches ShareBleLockActivity's list and progress layout by view id from the given source view,
 * each required with its expected type. unbind nulls both fields and the stored activity. A second
 * unbind finds activity already null and throws IllegalStateException.
 */
package com.peldelia.doorbell.blelock.activity;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vlonjatg.progressactivity.ProgressFrameLayout;
import com.peldelia.doorbell.R;

public class ShareBleLockActivity_ViewBinding implements Unbinder {
  private ShareBleLockActivity activity;

  public ShareBleLockActivity_ViewBinding(ShareBleLockActivity activity, View source) {
    this.activity = activity;

    activity.rcShareBlelock = Utils.findRequiredViewAsType(source, R.id.rc_share_blelock, "field 'rcShareBlelock'", RecyclerView.class);
    activity.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressFrameLayout.class);
  }

  @Override
  public void unbind() {
    ShareBleLockActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.rcShareBlelock = null;
    activity.progress = null;
  }
}
