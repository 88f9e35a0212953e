/*
 * Connects BleLockControlActivity's annotated fields and click handler to the views under a given
 * root. The constructor finds each required view by ID, casts it and stores it in the activity.
 * For the eight clickable IDs it also installs a debouncing listener that forwards to
 * onViewClicked. unbind undoes all of this once. It mirrors the activity's @BindView and @OnClick
 * annotations, so any change there needs the matching change here.
 */
package com.peldelia.doorbell.blelock.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.blelock.widget.BleUnlockView;

public class BleLockControlActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value is how a second unbind is detected.
   */
  private BleLockControlActivity target;

  /**
   * These views are kept only so unbind can remove their click listeners. v1, tvNick and
   * lottieLock get no listener and are not kept.
   */
  private View txPressView;
  private View txFun1View;
  private View txFun2View;
  private View rlBlelockNameView;
  private View rlBlelockInfoView;
  private View rlBlelockSharesView;
  private View rlBlelockPwdView;
  private View txUnbindView;

  /**
   * Each findRequiredView throws if the ID is missing under source, and the description string
   * names the field and method in the error. A layout lacking any of these IDs therefore fails
   * here.
   */
  public BleLockControlActivity_ViewBinding(BleLockControlActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tx_press, "field 'txPress' and method 'onViewClicked'");
    target.txPress = Utils.castView(view, R.id.tx_press, "field 'txPress'", TextView.class);
    txPressView = view;
    // The debouncing listener filters rapid repeat clicks. All eight listeners call the same
    // onViewClicked, which switches on the view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_fun1, "field 'txFun1' and method 'onViewClicked'");
    target.txFun1 = Utils.castView(view, R.id.tx_fun1, "field 'txFun1'", TextView.class);
    txFun1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_fun2, "field 'txFun2' and method 'onViewClicked'");
    target.txFun2 = Utils.castView(view, R.id.tx_fun2, "field 'txFun2'", TextView.class);
    txFun2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_blelock_name, "field 'rlBlelockName' and method 'onViewClicked'");
    target.rlBlelockName = Utils.castView(view, R.id.rl_blelock_name, "field 'rlBlelockName'", RelativeLayout.class);
    rlBlelockNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_blelock_info, "field 'rlBlelockInfo' and method 'onViewClicked'");
    target.rlBlelockInfo = Utils.castView(view, R.id.rl_blelock_info, "field 'rlBlelockInfo'", RelativeLayout.class);
    rlBlelockInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_blelock_shares, "field 'rlBlelockShares' and method 'onViewClicked'");
    target.rlBlelockShares = Utils.castView(view, R.id.rl_blelock_shares, "field 'rlBlelockShares'", RelativeLayout.class);
    rlBlelockSharesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_blelock_pwd, "field 'rlBlelockPwd' and method 'onViewClicked'");
    target.rlBlelockPwd = Utils.castView(view, R.id.rl_blelock_pwd, "field 'rlBlelockPwd'", RelativeLayout.class);
    rlBlelockPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_unbind, "field 'txUnbind' and method 'onViewClicked'");
    target.txUnbind = Utils.castView(view, R.id.tx_unbind, "field 'txUnbind'", TextView.class);
    txUnbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Stored as a plain View, with no cast and no listener.
    target.v1 = Utils.findRequiredView(source, R.id.v_1, "field 'v1'");
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.lottieLock = Utils.findRequiredViewAsType(source, R.id.lottie_lock, "field 'lottieLock'", BleUnlockView.class);
  }

  @Override
  public void unbind() {
    BleLockControlActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are nulled and listeners removed, so afterwards neither the activity nor the
    // views hold references to each other through this binding.
    target.txPress = null;
    target.txFun1 = null;
    target.txFun2 = null;
    target.rlBlelockName = null;
    target.rlBlelockInfo = null;
    target.rlBlelockShares = null;
    target.rlBlelockPwd = null;
    target.txUnbind = null;
    target.v1 = null;
    target.tvNick = null;
    target.lottieLock = null;

    txPressView.setOnClickListener(null);
    txPressView = null;
    txFun1View.setOnClickListener(null);
    txFun1View = null;
    txFun2View.setOnClickListener(null);
    txFun2View = null;
    rlBlelockNameView.setOnClickListener(null);
    rlBlelockNameView = null;
    rlBlelockInfoView.setOnClickListener(null);
    rlBlelockInfoView = null;
    rlBlelockSharesView.setOnClickListener(null);
    rlBlelockSharesView = null;
    rlBlelockPwdView.setOnClickListener(null);
    rlBlelockPwdView = null;
    txUnbindView.setOnClickListener(null);
    txUnbindView = null;
  }
}
