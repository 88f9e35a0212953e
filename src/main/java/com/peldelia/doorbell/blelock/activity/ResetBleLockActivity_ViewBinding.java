/*
 * Binds ResetBleLockActivity's next button to its field and to a debounced click listener that
 * calls onViewClicked, and unbind clears both, throwing if called a second time.
 */
package com.peldelia.doorbell.blelock.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;

public class ResetBleLockActivity_ViewBinding implements Unbinder {
  private ResetBleLockActivity target;

  /**
   * Kept so that unbind can still remove the click listener after the activity field is cleared.
   */
  private View nextView;

  public ResetBleLockActivity_ViewBinding(final ResetBleLockActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_next_blelock, "field 'btnNextBlelock' and method 'onViewClicked'");
    target.btnNextBlelock = Utils.castView(view, R.id.btn_next_blelock, "field 'btnNextBlelock'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ResetBleLockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNextBlelock = null;

    nextView.setOnClickListener(null);
    nextView = null;
  }
}
