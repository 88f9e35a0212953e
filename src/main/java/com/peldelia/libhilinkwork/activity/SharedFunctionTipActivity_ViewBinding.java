/*
 * Looks up the two column layouts and the back button of SharedFunctionTipActivity and stores the
 * columns on the activity. Back clicks go to the activity's no-argument onViewClicked. unbind
 * clears those references and may run only once.
 */
package com.peldelia.libhilinkwork.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.libhilinkwork.R;

public class SharedFunctionTipActivity_ViewBinding implements Unbinder {
  private SharedFunctionTipActivity target;

  private View ivBackView;

  public SharedFunctionTipActivity_ViewBinding(SharedFunctionTipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SharedFunctionTipActivity_ViewBinding(final SharedFunctionTipActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a LinearLayout, so a
    // layout change shows up here rather than later as a null field.
    target.llLeftRaw = Utils.findRequiredViewAsType(source, R.id.ll_left_raw, "field 'llLeftRaw'", LinearLayout.class);
    target.llRightRaw = Utils.findRequiredViewAsType(source, R.id.ll_right_raw, "field 'llRightRaw'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is not passed on because the activity's handler takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SharedFunctionTipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLeftRaw = null;
    target.llRightRaw = null;

    // The listener is cleared because it captures the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
