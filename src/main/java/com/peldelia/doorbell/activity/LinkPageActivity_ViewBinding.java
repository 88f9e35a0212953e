/*
 * Connects LinkPageActivity's three text fields to views in its layout and sends clicks on each of
 * them to onViewClicked. The constructor finds each view by id and fails if it is missing or is
 * not a TextView. It keeps each view so unbind can remove its listener. unbind nulls the fields
 * and listeners, and it throws if called a second time.
 */
package com.peldelia.doorbell.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;

public class LinkPageActivity_ViewBinding implements Unbinder {
  private LinkPageActivity target;

  private View txLanguageView;

  private View txNewUserView;

  private View txLoginView;

  /**
   * Uses the window's decor view as the search root, so the layout must already be set.
   */
  public LinkPageActivity_ViewBinding(LinkPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LinkPageActivity_ViewBinding(final LinkPageActivity target, View source) {
    this.target = target;

    View view;
    // The click target and the typed field come from the same lookup, so they always refer to one
    // view.
    view = Utils.findRequiredView(source, R.id.tx_language, "field 'mTxLanguage' and method 'onViewClicked'");
    target.mTxLanguage = Utils.castView(view, R.id.tx_language, "field 'mTxLanguage'", TextView.class);
    txLanguageView = view;
    // The debouncing listener ignores rapid repeated taps, so one tap starts one LoginActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_new_user, "field 'mTxNewUser' and method 'onViewClicked'");
    target.mTxNewUser = Utils.castView(view, R.id.tx_new_user, "field 'mTxNewUser'", TextView.class);
    txNewUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_login, "field 'mTxLogin' and method 'onViewClicked'");
    target.mTxLogin = Utils.castView(view, R.id.tx_login, "field 'mTxLogin'", TextView.class);
    txLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LinkPageActivity target = this.target;
    // A second unbind throws, because the target reference is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxLanguage = null;
    target.mTxNewUser = null;
    target.mTxLogin = null;

    // Removing the listeners keeps the text views from calling into the activity after unbind.
    txLanguageView.setOnClickListener(null);
    txLanguageView = null;
    txNewUserView.setOnClickListener(null);
    txNewUserView = null;
    txLoginView.setOnClickListener(null);
    txLoginView = null;
  }
}
