/*
 * Connects the portrait call fragment's annotated fields to views in its inflated layout and
 * routes seven buttons' clicks to its single onViewClicked handler. The constructor looks up each
 * view by id and checks its type. For clickable views it also stores a private reference and
 * attaches a debounced listener. unbind is valid exactly once: it nulls the target's fields, then
 * clears those listeners, so a detached view hierarchy does not hold the fragment.
 */
package com.peldelia.doorbell.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.widget.CallInfoView;

public class ConversationCallPortFragment_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind, which nulls it and uses that to reject a repeat call.
   */
  private ConversationCallPortFragment target;

  /**
   * These seven view fields exist only so unbind can reach the clickable views after the target's
   * copies are nulled.
   */
  private View txFirstAnswerView;

  private View txFirstMicSilentView;

  private View txFirstHandsFreeView;

  private View txSecondMicSilentView;

  private View txSecondHangupView;

  private View txSecondAnswerView;

  private View txSecondHandsFreeView;

  public ConversationCallPortFragment_ViewBinding(ConversationCallPortFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not the requested class, so a layout
    // change breaks at bind time, not later as a null field.
    target.vHeadTop = Utils.findRequiredViewAsType(source, R.id.v_head_top, "field 'vHeadTop'", ImageView.class);
    target.txCallNameTop = Utils.findRequiredViewAsType(source, R.id.tx_call_name_top, "field 'txCallNameTop'", TextView.class);
    target.txCallStateTop = Utils.findRequiredViewAsType(source, R.id.tx_call_state_top, "field 'txCallStateTop'", TextView.class);
    target.rlCallVideoHead = Utils.findRequiredViewAsType(source, R.id.rl_call_video_head, "field 'rlCallVideoHead'", RelativeLayout.class);
    target.rlVideoContent = Utils.findRequiredViewAsType(source, R.id.rl_video_content, "field 'rlVideoContent'", RelativeLayout.class);
    // Clickable views are found untyped first, so the same instance can be stored for listener
    // removal and then cast for the target.
    view = Utils.findRequiredView(source, R.id.tx_first_answer, "field 'txFirstAnswer' and method 'onViewClicked'");
    target.txFirstAnswer = Utils.castView(view, R.id.tx_first_answer, "field 'txFirstAnswer'", TextView.class);
    txFirstAnswerView = view;
    // Every button shares one handler. The fragment tells them apart by view id, so each id here
    // needs a matching case there, or the click is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_first_mic_silent, "field 'txFirstMicSilent' and method 'onViewClicked'");
    target.txFirstMicSilent = Utils.castView(view, R.id.tx_first_mic_silent, "field 'txFirstMicSilent'", TextView.class);
    txFirstMicSilentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_first_hands_free, "field 'txFirstHandsFree' and method 'onViewClicked'");
    target.txFirstHandsFree = Utils.castView(view, R.id.tx_first_hands_free, "field 'txFirstHandsFree'", TextView.class);
    txFirstHandsFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click method are only assigned to the target and need no cleanup beyond
    // nulling.
    target.llAuxiliaryFunction = Utils.findRequiredViewAsType(source, R.id.ll_auxiliary_function, "field 'llAuxiliaryFunction'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tx_second_mic_silent, "field 'txSecondMicSilent' and method 'onViewClicked'");
    target.txSecondMicSilent = Utils.castView(view, R.id.tx_second_mic_silent, "field 'txSecondMicSilent'", TextView.class);
    txSecondMicSilentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_second_hangup, "field 'txSecondHangup' and method 'onViewClicked'");
    target.txSecondHangup = Utils.castView(view, R.id.tx_second_hangup, "field 'txSecondHangup'", TextView.class);
    txSecondHangupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_second_answer, "field 'txSecondAnswer' and method 'onViewClicked'");
    target.txSecondAnswer = Utils.castView(view, R.id.tx_second_answer, "field 'txSecondAnswer'", TextView.class);
    txSecondAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_second_hands_free, "field 'txSecondHandsFree' and method 'onViewClicked'");
    target.txSecondHandsFree = Utils.castView(view, R.id.tx_second_hands_free, "field 'txSecondHandsFree'", TextView.class);
    txSecondHandsFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llFirstAnswer = Utils.findRequiredViewAsType(source, R.id.ll_first_answer, "field 'llFirstAnswer'", LinearLayout.class);
    target.rlCallChange = Utils.findRequiredViewAsType(source, R.id.rl_call_change, "field 'rlCallChange'", RelativeLayout.class);
    // A layout view under this id that is not a CallInfoView makes binding fail.
    target.callInfoView = Utils.findRequiredViewAsType(source, R.id.call_info_view, "field 'callInfoView'", CallInfoView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ConversationCallPortFragment target = this.target;
    // Calling unbind a second time throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields means fragment code that runs after unbind, such as a late callback,
    // sees null views.
    target.vHeadTop = null;
    target.txCallNameTop = null;
    target.txCallStateTop = null;
    target.rlCallVideoHead = null;
    target.rlVideoContent = null;
    target.txFirstAnswer = null;
    target.txFirstMicSilent = null;
    target.txFirstHandsFree = null;
    target.llAuxiliaryFunction = null;
    target.txSecondMicSilent = null;
    target.txSecondHangup = null;
    target.txSecondAnswer = null;
    target.txSecondHandsFree = null;
    target.llFirstAnswer = null;
    target.rlCallChange = null;
    target.callInfoView = null;
    target.rlMain = null;

    // Detaching each listener removes the reference from the view back to the fragment through the
    // anonymous listener class.
    txFirstAnswerView.setOnClickListener(null);
    txFirstAnswerView = null;
    txFirstMicSilentView.setOnClickListener(null);
    txFirstMicSilentView = null;
    txFirstHandsFreeView.setOnClickListener(null);
    txFirstHandsFreeView = null;
    txSecondMicSilentView.setOnClickListener(null);
    txSecondMicSilentView = null;
    txSecondHangupView.setOnClickListener(null);
    txSecondHangupView = null;
    txSecondAnswerView.setOnClickListener(null);
    txSecondAnswerView = null;
    txSecondHandsFreeView.setOnClickListener(null);
    txSecondHandsFreeView = null;
  }
}
