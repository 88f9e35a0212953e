/*
 * Fills the dialog's three view fields by id from a source view, failing if a view is missing or
 * has the wrong type, and wires the dismiss text to onViewClicked. unbind clears the fields and
 * the listener and may run only once.
 */
package com.peldelia.libhilinkwork.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.libhilinkwork.R;

public class UseHelpDialog_ViewBinding implements Unbinder {
  private UseHelpDialog target;

  private View txIknowView;

  public UseHelpDialog_ViewBinding(UseHelpDialog target) {
    // Searches the window's decor view, so the dialog's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public UseHelpDialog_ViewBinding(final UseHelpDialog target, View source) {
    this.target = target;

    View view;
    target.txUseTitle = Utils.findRequiredViewAsType(source, R.id.tx_use_title, "field 'txUseTitle'", TextView.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tx_iknow, "field 'txIknow' and method 'onViewClicked'");
    target.txIknow = Utils.castView(view, R.id.tx_iknow, "field 'txIknow'", TextView.class);
    txIknowView = view;
    // DebouncingOnClickListener drops a repeat click that arrives right after the previous one.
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
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txUseTitle = null;
    target.flContent = null;
    target.txIknow = null;

    txIknowView.setOnClickListener(null);
    txIknowView = null;
  }
}
