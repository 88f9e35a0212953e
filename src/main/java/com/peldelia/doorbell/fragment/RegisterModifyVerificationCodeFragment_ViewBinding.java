/*
 * Connects the fragment's annotated fields to views in the inflated layout and routes its two
 * clickable views to onViewClicked. The constructor looks up each id, casting it to the field's
 * type, and keeps the two clickable views so unbind can detach their listeners. unbind clears
 * every field it set and may run only once.
 */
package com.peldelia.doorbell.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.widget.PinVerificationCodeView;

public class RegisterModifyVerificationCodeFragment_ViewBinding implements Unbinder {
  private RegisterModifyVerificationCodeFragment target;

  private View txCodeDownView;

  private View rlChangeRegisterView;

  public RegisterModifyVerificationCodeFragment_ViewBinding(
      final RegisterModifyVerificationCodeFragment target, View source) {
    this.target = target;

    View view;
    target.clMain = Utils.findRequiredViewAsType(source, R.id.cl_main, "field 'clMain'", ConstraintLayout.class);
    target.txInputVfCode = Utils.findRequiredViewAsType(source, R.id.tx_input_vf_code, "field 'txInputVfCode'", TextView.class);
    target.txPhoneInfo = Utils.findRequiredViewAsType(source, R.id.tx_phone_info, "field 'txPhoneInfo'", TextView.class);
    target.pinVerificationCode = Utils.findRequiredViewAsType(source, R.id.pin_verification_code, "field 'pinVerificationCode'", PinVerificationCodeView.class);
    // The description string is used in the error raised when this id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.tx_code_down, "field 'txCodeDown' and method 'onViewClicked'");
    target.txCodeDown = Utils.castView(view, R.id.tx_code_down, "field 'txCodeDown'", TextView.class);
    txCodeDownView = view;
    // Debouncing suppresses rapid repeat clicks, so a double tap on the resend link sends one
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change_register, "field 'rlChangeRegister' and method 'onViewClicked'");
    target.rlChangeRegister = Utils.castView(view, R.id.rl_change_register, "field 'rlChangeRegister'", RelativeLayout.class);
    rlChangeRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.txChangeRegister = Utils.findRequiredViewAsType(source, R.id.tx_change_register, "field 'txChangeRegister'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterModifyVerificationCodeFragment target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clMain = null;
    target.txInputVfCode = null;
    target.txPhoneInfo = null;
    target.pinVerificationCode = null;
    target.txCodeDown = null;
    target.rlChangeRegister = null;
    target.txChangeRegister = null;

    // Removing the listeners drops the views' references back to the fragment.
    txCodeDownView.setOnClickListener(null);
    txCodeDownView = null;
    rlChangeRegisterView.setOnClickListener(null);
    rlChangeRegisterView = null;
  }
}
