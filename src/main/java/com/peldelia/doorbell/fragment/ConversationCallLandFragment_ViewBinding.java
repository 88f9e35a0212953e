/*
 * Connects the landscape call fragment's fields to the views of its inflated layout and routes six
 * of those views' clicks into the fragment's single onViewClicked handler. The constructor fills
 * every bound field on the target and attaches the listeners. It keeps its own reference to each
 * clickable view. unbind must then be called at most once: it clears the target's fields and
 * removes those listeners, so the views stop referencing the fragment.
 */
package com.peldelia.doorbell.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.widget.SimpleChooseListView;

public class ConversationCallLandFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while the binding is live; unbind sets it to null and uses that to detect a second
   * call.
   */
  private ConversationCallLandFragment target;

  /**
   * Kept apart from the target's field so unbind can still remove this view's listener after the
   * target's fields are nulled.
   */
  private View ivFullHangupView;

  private View txClarityView;

  private View ivHalfScreenView;

  private View ivFullMicSilentView;

  private View ivFullHandsFreeView;

  private View txFullDoorLockSwitchView;

  public ConversationCallLandFragment_ViewBinding(ConversationCallLandFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the inflated view tree; the message names both the field and
    // the click method that need it.
    view = Utils.findRequiredView(source, R.id.iv_full_hangup, "field 'ivFullHangup' and method 'onViewClicked'");
    target.ivFullHangup = Utils.castView(view, R.id.iv_full_hangup, "field 'ivFullHangup'", ImageView.class);
    ivFullHangupView = view;
    // Wraps the fragment's handler so that rapid repeat taps are debounced and do not reach
    // onViewClicked more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound for display only, so no reference is kept here and no listener is attached.
    target.txFullWait = Utils.findRequiredViewAsType(source, R.id.tx_full_wait, "field 'txFullWait'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tx_clarity, "field 'txClarity' and method 'onViewClicked'");
    target.txClarity = Utils.castView(view, R.id.tx_clarity, "field 'txClarity'", TextView.class);
    txClarityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llChooseClarity = Utils.findRequiredViewAsType(source, R.id.ll_choose_clarity, "field 'llChooseClarity'", SimpleChooseListView.class);
    view = Utils.findRequiredView(source, R.id.iv_half_screen, "field 'ivHalfScreen' and method 'onViewClicked'");
    target.ivHalfScreen = Utils.castView(view, R.id.iv_half_screen, "field 'ivHalfScreen'", ImageView.class);
    ivHalfScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_full_mic_silent, "field 'ivFullMicSilent' and method 'onViewClicked'");
    target.ivFullMicSilent = Utils.castView(view, R.id.iv_full_mic_silent, "field 'ivFullMicSilent'", ImageView.class);
    ivFullMicSilentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_full_hands_free, "field 'ivFullHandsFree' and method 'onViewClicked'");
    target.ivFullHandsFree = Utils.castView(view, R.id.iv_full_hands_free, "field 'ivFullHandsFree'", ImageView.class);
    ivFullHandsFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_full_door_lock_switch, "field 'txFullDoorLockSwitch' and method 'onViewClicked'");
    // The view under this id must be an ImageView, or castView throws.
    target.txFullDoorLockSwitch = Utils.castView(view, R.id.tx_full_door_lock_switch, "field 'txFullDoorLockSwitch'", ImageView.class);
    txFullDoorLockSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlFullScreenFunction = Utils.findRequiredViewAsType(source, R.id.rl_full_screen_function, "field 'rlFullScreenFunction'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ConversationCallLandFragment target = this.target;
    // Guards against a double unbind, which would otherwise try to clear listeners on view fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a later call fails the guard above even if the code below
    // throws.
    this.target = null;

    target.ivFullHangup = null;
    target.txFullWait = null;
    target.txClarity = null;
    target.llChooseClarity = null;
    target.ivHalfScreen = null;
    target.ivFullMicSilent = null;
    target.ivFullHandsFree = null;
    target.txFullDoorLockSwitch = null;
    target.rlFullScreenFunction = null;

    // Removing each listener drops the anonymous class's link to the fragment, so detached views
    // cannot keep it reachable.
    ivFullHangupView.setOnClickListener(null);
    ivFullHangupView = null;
    txClarityView.setOnClickListener(null);
    txClarityView = null;
    ivHalfScreenView.setOnClickListener(null);
    ivHalfScreenView = null;
    ivFullMicSilentView.setOnClickListener(null);
    ivFullMicSilentView = null;
    ivFullHandsFreeView.setOnClickListener(null);
    ivFullHandsFreeView = null;
    txFullDoorLockSwitchView.setOnClickListener(null);
    txFullDoorLockSwitchView = null;
  }
}
