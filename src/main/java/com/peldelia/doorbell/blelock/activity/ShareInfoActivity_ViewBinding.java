/*
 * Attaches ShareInfoActivity's share list and progress layout by view id, each required with its
 * expected type. unbind nulls both fields and its stored activity, and throws
 * IllegalStateException if called a second time.
 */
package com.peldelia.doorbell.blelock.activity;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vlonjatg.progressactivity.ProgressFrameLayout;
import com.peldelia.doorbell.R;

public class ShareInfoActivity_ViewBinding implements Unbinder {
  private ShareInfoActivity activity;

  public ShareInfoActivity_ViewBinding(ShareInfoActivity activity, View source) {
    this.activity = activity;

    activity.rcShareList = Utils.findRequiredViewAsType(source, R.id.rc_share_list, "field 'rcShareList'", RecyclerView.class);
    activity.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressFrameLayout.class);
  }

  @Override
  public void unbind() {
    ShareInfoActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.rcShareList = null;
    activity.progress = null;
  }
}
