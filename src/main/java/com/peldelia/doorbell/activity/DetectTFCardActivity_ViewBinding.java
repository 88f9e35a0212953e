/*
 * Connects DetectTFCardActivity's annotated fields and click handler to its layout in the Butter
 * Knife style. The constructor finds each view in the source view, which defaults to the window's
 * decor view, and assigns it to the activity. It routes clicks on the three action text views to
 * onViewClicked and keeps those views so unbind can detach their listeners. unbind clears every
 * field and can run only once.
 */
package com.peldelia.doorbell.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;

public class DetectTFCardActivity_ViewBinding implements Unbinder {
  private DetectTFCardActivity target;

  private View txNetErrorRefreshView;
  private View txNoTfCardRefreshView;
  private View txFormatTfCardView;

  public DetectTFCardActivity_ViewBinding(DetectTFCardActivity target) {
    // Without an explicit source, views are searched in the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DetectTFCardActivity_ViewBinding(final DetectTFCardActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // quoted field description is used in that message.
    target.mLlLoadingTFCard = Utils.findRequiredViewAsType(source, R.id.loading_tf_card, "field 'mLlLoadingTFCard'", LinearLayout.class);
    target.mLlErrorNetwork = Utils.findRequiredViewAsType(source, R.id.ll_error_network, "field 'mLlErrorNetwork'", LinearLayout.class);
    target.mLlNoTFCard = Utils.findRequiredViewAsType(source, R.id.ll_no_tf_card, "field 'mLlNoTFCard'", LinearLayout.class);
    target.mLlTFCardFull = Utils.findRequiredViewAsType(source, R.id.ll_tf_card_full, "field 'mLlTFCardFull'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tx_net_error_refresh, "field 'txNetErrorRefresh' and method 'onViewClicked'");
    target.txNetErrorRefresh = Utils.castView(view, R.id.tx_net_error_refresh, "field 'txNetErrorRefresh'", TextView.class);
    txNetErrorRefreshView = view;
    // The debouncing listener drops a second click that arrives too soon after the first, then
    // forwards the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_no_tf_card_refresh, "field 'txNoTfCardRefresh' and method 'onViewClicked'");
    target.txNoTfCardRefresh = Utils.castView(view, R.id.tx_no_tf_card_refresh, "field 'txNoTfCardRefresh'", TextView.class);
    txNoTfCardRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_format_tf_card, "field 'txFormatTfCard' and method 'onViewClicked'");
    target.txFormatTfCard = Utils.castView(view, R.id.tx_format_tf_card, "field 'txFormatTfCard'", TextView.class);
    txFormatTfCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txErrorTip = Utils.findRequiredViewAsType(source, R.id.tx_error_tip, "field 'txErrorTip'", TextView.class);
  }

  @Override
  public void unbind() {
    DetectTFCardActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlLoadingTFCard = null;
    target.mLlErrorNetwork = null;
    target.mLlNoTFCard = null;
    target.mLlTFCardFull = null;
    target.txNetErrorRefresh = null;
    target.txNoTfCardRefresh = null;
    target.txFormatTfCard = null;
    target.txErrorTip = null;

    // The listeners are removed so the views no longer reference the activity.
    txNetErrorRefreshView.setOnClickListener(null);
    txNetErrorRefreshView = null;
    txNoTfCardRefreshView.setOnClickListener(null);
    txNoTfCardRefreshView = null;
    txFormatTfCardView.setOnClickListener(null);
    txFormatTfCardView = null;
  }
}
