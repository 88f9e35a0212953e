/*
 * Finds the come-back ImageView in the fragment's layout, stores it in mIvComeback and forwards
 * its clicks to onViewClick through a debouncing listener. unbind clears the field and the
 * listener.
 */
package com.peldelia.libhilinkwork.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.libhilinkwork.R;

public class LandFreeCloudFragment_ViewBinding implements Unbinder {
  private LandFreeCloudFragment target;

  private View comeBackView;

  public LandFreeCloudFragment_ViewBinding(final LandFreeCloudFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_come_back, "field 'mIvComeback' and method 'onViewClick'");
    target.mIvComeback = Utils.castView(view, R.id.iv_come_back, "field 'mIvComeback'", ImageView.class);
    comeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    LandFreeCloudFragment target = this.target;
    // Bindings can be cleared only once; a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvComeback = null;

    // Removing the listener stops later clicks from reaching a fragment whose view is gone.
    comeBackView.setOnClickListener(null);
    comeBackView = null;
  }
}
