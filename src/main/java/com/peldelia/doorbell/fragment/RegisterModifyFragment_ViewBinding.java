/*
 * Looks up each annotated view of RegisterModifyFragment by id and assigns it to the matching
 * field. It also routes clicks on cancel and confirm to onViewClicked. unbind reverses this,
 * clearing the fields and detaching both click listeners.
 */
package com.peldelia.doorbell.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.widget.EditPasswordView;
import com.peldelia.doorbell.widget.LineScaleView;

public class RegisterModifyFragment_ViewBinding implements Unbinder {
  private RegisterModifyFragment target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View txCancleView;
  private View btnConfirmView;

  public RegisterModifyFragment_ViewBinding(final RegisterModifyFragment target, View source) {
    this.target = target;

    View view;
    // Looking up a required view fails immediately with an exception if the id is missing from the
    // layout, instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.tx_cancle, "field 'txCancle' and method 'onViewClicked'");
    target.txCancle = Utils.castView(view, R.id.tx_cancle, "field 'txCancle'", TextView.class);
    txCancleView = view;
    // The debouncing listener drops a second click that arrives while one is still being
    // delivered, so a quick double tap on confirm starts one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.txInputPwd = Utils.findRequiredViewAsType(source, R.id.tx_input_pwd, "field 'txInputPwd'", TextView.class);
    target.etPwdView = Utils.findRequiredViewAsType(source, R.id.et_pwd_view, "field 'etPwdView'", EditPasswordView.class);
    target.vPwdLine = Utils.findRequiredViewAsType(source, R.id.v_pwd_line, "field 'vPwdLine'", LineScaleView.class);
    target.etConfirmPwdView = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd_view, "field 'etConfirmPwdView'", EditPasswordView.class);
    target.vConfirmPwdLine = Utils.findRequiredViewAsType(source, R.id.v_confirm_pwd_line, "field 'vConfirmPwdLine'", LineScaleView.class);
    target.txInputPwdPrompt = Utils.findRequiredViewAsType(source, R.id.tx_input_pwd_prompt, "field 'txInputPwdPrompt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterModifyFragment target = this.target;
    // Clearing target first makes unbind single-use; a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txCancle = null;
    target.txInputPwd = null;
    target.etPwdView = null;
    target.vPwdLine = null;
    target.etConfirmPwdView = null;
    target.vConfirmPwdLine = null;
    target.txInputPwdPrompt = null;
    target.btnConfirm = null;

    txCancleView.setOnClickListener(null);
    txCancleView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
