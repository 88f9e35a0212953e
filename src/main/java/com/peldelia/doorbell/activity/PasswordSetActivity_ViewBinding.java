/*
 * Binds PasswordSetActivity's password view and Save button, and routes clicks on Save and on the
 * back icon to onViewClicked through debounced listeners. unbind clears the fields and detaches
 * both listeners, and throws if called twice.
 */
package com.peldelia.doorbell.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.widget.EditPasswordView;

public class PasswordSetActivity_ViewBinding implements Unbinder {
  private PasswordSetActivity target;

  private View viewTxSave;

  private View viewIvBack;

  public PasswordSetActivity_ViewBinding(PasswordSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PasswordSetActivity_ViewBinding(final PasswordSetActivity target, View source) {
    this.target = target;

    View view;
    target.epvPassword = Utils.findRequiredViewAsType(source, R.id.epv_password, "field 'epvPassword'", EditPasswordView.class);
    view = Utils.findRequiredView(source, R.id.tx_save, "field 'txSave' and method 'onViewClicked'");
    target.txSave = Utils.castView(view, R.id.tx_save, "field 'txSave'", TextView.class);
    viewTxSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_back is bound only for its click, so the activity has no field for it and unbind only
    // removes its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PasswordSetActivity target = this.target;
    // target was cleared on the first call, so a second unbind throws here instead of touching the
    // nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.epvPassword = null;
    target.txSave = null;

    viewTxSave.setOnClickListener(null);
    viewTxSave = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
