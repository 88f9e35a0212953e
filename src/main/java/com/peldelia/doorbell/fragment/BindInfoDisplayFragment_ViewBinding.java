/*
 * Binds the three views of BindInfoDisplayFragment by id and sends clicks on the change-bind text
 * to onViewClicked through a debouncing listener. unbind clears the fields and removes the
 * listener, and throws if it is called a second time.
 */
package com.peldelia.doorbell.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;

public class BindInfoDisplayFragment_ViewBinding implements Unbinder {
  private BindInfoDisplayFragment target;

  /**
   * The clickable view is kept here so unbind can detach its listener.
   */
  private View txChangeBindView;

  public BindInfoDisplayFragment_ViewBinding(final BindInfoDisplayFragment target, View source) {
    this.target = target;

    View view;
    target.txBindInfo = Utils.findRequiredViewAsType(source, R.id.tx_bind_info, "field 'txBindInfo'", TextView.class);
    target.rlBindInfo = Utils.findRequiredViewAsType(source, R.id.rl_bind_info, "field 'rlBindInfo'", RelativeLayout.class);
    // The description string is used in the error raised when this required id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tx_change_bind, "field 'txChangeBind' and method 'onViewClicked'");
    target.txChangeBind = Utils.castView(view, R.id.tx_change_bind, "field 'txChangeBind'", TextView.class);
    txChangeBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The fragment's handler takes no argument, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BindInfoDisplayFragment target = this.target;
    // Clearing the target first lets the binding be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txBindInfo = null;
    target.rlBindInfo = null;
    target.txChangeBind = null;

    txChangeBindView.setOnClickListener(null);
    txChangeBindView = null;
  }
}
