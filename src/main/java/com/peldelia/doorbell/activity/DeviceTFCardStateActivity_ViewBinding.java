/*
 * Connects the activity's annotated view fields and click method to the inflated layout. The
 * constructor looks up each view by id, casts it to the field's type and stores it on the target.
 * The format, reload and refresh views get a debouncing click listener that forwards to
 * onViewClicked. Those three views are kept so unbind can later detach their listeners and null
 * every field it set.
 */
package com.peldelia.doorbell.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;

/**
 * Holds the target only until unbind; a null target marks the bindings as already cleared.
 */
public class DeviceTFCardStateActivity_ViewBinding implements Unbinder {
  private DeviceTFCardStateActivity target;

  /**
   * Kept only so unbind can remove the click listeners.
   */
  private View viewBtnFormat;

  private View viewTxReload;

  private View viewTxRefresh;

  public DeviceTFCardStateActivity_ViewBinding(final DeviceTFCardStateActivity target,
      View source) {
    this.target = target;

    // Required lookups throw, naming the field, when the layout lacks an id, so a missing view
    // fails at bind time instead of as a later null.
    View view;
    target.ivTFCardState = Utils.findRequiredViewAsType(source, R.id.iv_tf_card_state, "field 'ivTFCardState'", ImageView.class);
    target.txTFCardState = Utils.findRequiredViewAsType(source, R.id.tx_tf_card_state, "field 'txTFCardState'", TextView.class);
    target.txTFCardStatePrompt = Utils.findRequiredViewAsType(source, R.id.tx_tf_card_state_prompt, "field 'txTFCardStatePrompt'", TextView.class);
    target.ivTFCard = Utils.findRequiredViewAsType(source, R.id.iv_tf_card, "field 'ivTFCard'", ImageView.class);
    target.txTFCardCapacity = Utils.findRequiredViewAsType(source, R.id.tx_tf_card_capacity, "field 'txTFCardCapacity'", TextView.class);
    target.pbTFCardCapacity = Utils.findRequiredViewAsType(source, R.id.pb_tf_card_capacity, "field 'pbTFCardCapacity'", ProgressBar.class);
    target.txTakeUpSpace = Utils.findRequiredViewAsType(source, R.id.tx_take_up_space, "field 'txTakeUpSpace'", TextView.class);
    target.txRemainingSpace = Utils.findRequiredViewAsType(source, R.id.tx_remaining_space, "field 'txRemainingSpace'", TextView.class);
    // Clickable views are looked up as plain Views first, so one reference serves both the cast
    // field and the listener.
    view = Utils.findRequiredView(source, R.id.btn_format, "field 'btnFormat' and method 'onViewClicked'");
    target.btnFormat = Utils.castView(view, R.id.btn_format, "field 'btnFormat'", Button.class);
    viewBtnFormat = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so one tap on format opens one confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llTFCardInfo = Utils.findRequiredViewAsType(source, R.id.ll_tf_card_info, "field 'llTFCardInfo'", LinearLayout.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tx_reload, "field 'txReload' and method 'onViewClicked'");
    target.txReload = Utils.castView(view, R.id.tx_reload, "field 'txReload'", TextView.class);
    viewTxReload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llErrorNetwork = Utils.findRequiredViewAsType(source, R.id.ll_error_network, "field 'llErrorNetwork'", LinearLayout.class);
    target.llNoTFCard = Utils.findRequiredViewAsType(source, R.id.ll_no_tf_card, "field 'llNoTFCard'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tx_refresh, "field 'txRefresh' and method 'onViewClicked'");
    target.txRefresh = Utils.castView(view, R.id.tx_refresh, "field 'txRefresh'", TextView.class);
    viewTxRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceTFCardStateActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTFCardState = null;
    target.txTFCardState = null;
    target.txTFCardStatePrompt = null;
    target.ivTFCard = null;
    target.txTFCardCapacity = null;
    target.pbTFCardCapacity = null;
    target.txTakeUpSpace = null;
    target.txRemainingSpace = null;
    target.btnFormat = null;
    target.llTFCardInfo = null;
    target.llLoading = null;
    target.txReload = null;
    target.llErrorNetwork = null;
    target.llNoTFCard = null;
    target.txRefresh = null;

    // Removing the listeners stops these views from calling onViewClicked on an unbound activity.
    viewBtnFormat.setOnClickListener(null);
    viewBtnFormat = null;
    viewTxReload.setOnClickListener(null);
    viewTxReload = null;
    viewTxRefresh.setOnClickListener(null);
    viewTxRefresh = null;
  }
}
