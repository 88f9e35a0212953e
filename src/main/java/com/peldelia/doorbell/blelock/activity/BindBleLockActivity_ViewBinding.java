/*
 * ButterKnife view binding: the constructor finds BindBleLockActivity's countdown view and tips
 * text in the given root by id and assigns them to its fields. unbind nulls both fields, and a
 * second unbind throws.
 */
package com.peldelia.doorbell.blelock.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.widget.CircleCountDownView;

public class BindBleLockActivity_ViewBinding implements Unbinder {
  private BindBleLockActivity target;

  public BindBleLockActivity_ViewBinding(BindBleLockActivity target, View source) {
    this.target = target;

    // Throws if the id is absent from the layout, so a layout without these views fails at bind
    // time rather than later.
    target.countDownWait = Utils.findRequiredViewAsType(source, R.id.count_down_wait, "field 'countDownWait'", CircleCountDownView.class);
    target.txBindTips = Utils.findRequiredViewAsType(source, R.id.tx_bind_tips, "field 'txBindTips'", TextView.class);
  }

  @Override
  public void unbind() {
    BindBleLockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target is what makes a second unbind fail with IllegalStateException.
    this.target = null;

    target.countDownWait = null;
    target.txBindTips = null;
  }
}
