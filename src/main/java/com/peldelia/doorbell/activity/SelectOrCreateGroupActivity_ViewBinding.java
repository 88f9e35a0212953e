/*
 * Connects the activity's fragment container to its layout view and clears that link again on
 * unbind.
 */
package com.peldelia.doorbell.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;

public class SelectOrCreateGroupActivity_ViewBinding implements Unbinder {
  private SelectOrCreateGroupActivity target;

  public SelectOrCreateGroupActivity_ViewBinding(SelectOrCreateGroupActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id, or if that view is not a RelativeLayout.
    target.fragContainer = Utils.findRequiredViewAsType(source, R.id.frag_container, "field 'fragContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SelectOrCreateGroupActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragContainer = null;
  }
}
