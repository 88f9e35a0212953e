/*
 * Butterknife view binding for UseHelpDialog. It stores the title and content views in the
 * dialog's fields and routes clicks on the acknowledge text to onViewClicked. unbind clears the
 * fields and removes that click listener.
 */
package com.peldelia.doorbell.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;

public class UseHelpDialog_ViewBinding implements Unbinder {
  private UseHelpDialog target;

  /**
   * Kept so unbind can detach the click listener after the dialog's own field is nulled.
   */
  private View viewIknow;

  public UseHelpDialog_ViewBinding(final UseHelpDialog target, View source) {
    this.target = target;

    View view;
    target.txUseTitle = Utils.findRequiredViewAsType(source, R.id.tx_use_title, "field 'txUseTitle'", TextView.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    // The view is fetched untyped first because it serves both the field and the click handler;
    // castView then checks its type.
    view = Utils.findRequiredView(source, R.id.tx_iknow, "field 'txIknow' and method 'onViewClicked'");
    target.txIknow = Utils.castView(view, R.id.tx_iknow, "field 'txIknow'", TextView.class);
    viewIknow = view;
    // The debouncing listener filters rapid repeated taps before calling doClick, so the dialog is
    // not dismissed twice by one burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UseHelpDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txUseTitle = null;
    target.flContent = null;
    target.txIknow = null;

    // Removing the listener drops the anonymous class's reference to the dialog.
    viewIknow.setOnClickListener(null);
    viewIknow = null;
  }
}
