/*
 * ButterKnife binding for RegisterModifyPhoneFragment. The constructor looks up each view by id,
 * casts it into the fragment's field, and routes the three clickable views to onViewClicked;
 * unbind reverses all of this. ButterKnife.bind creates it and returns it as the fragment's
 * Unbinder.
 */
package com.peldelia.doorbell.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.widget.EditContentView;
import com.peldelia.doorbell.widget.LineScaleView;
import com.peldelia.doorbell.widget.PrivacyPolicyView;

public class RegisterModifyPhoneFragment_ViewBinding implements Unbinder {
  private RegisterModifyPhoneFragment target;

  /**
   * Each clickable view is kept here so unbind can detach its listener after the fragment's fields
   * are nulled.
   */
  private View viewRlCountry;

  private View viewBtnNext;

  private View viewTvSwitchMode;

  /**
   * The required-view lookups throw when an id is missing from the layout or has the wrong type,
   * naming the field, so removing one of these ids breaks binding.
   */
  public RegisterModifyPhoneFragment_ViewBinding(final RegisterModifyPhoneFragment target,
      View source) {
    this.target = target;

    View view;
    target.txTitle = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'txTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_country, "field 'rlCountry' and method 'onViewClicked'");
    target.rlCountry = Utils.castView(view, R.id.rl_country, "field 'rlCountry'", RelativeLayout.class);
    viewRlCountry = view;
    // DebouncingOnClickListener ignores repeat clicks in quick succession, so a rapid double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txCountry = Utils.findRequiredViewAsType(source, R.id.tx_country, "field 'txCountry'", TextView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditContentView.class);
    target.vAccount = Utils.findRequiredViewAsType(source, R.id.v_account, "field 'vAccount'", LineScaleView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vCountryLine = Utils.findRequiredView(source, R.id.v_country_line, "field 'vCountryLine'");
    view = Utils.findRequiredView(source, R.id.tv_switch_mode, "field 'mTvSwitchRegisterMode' and method 'onViewClicked'");
    target.mTvSwitchRegisterMode = Utils.castView(view, R.id.tv_switch_mode, "field 'mTvSwitchRegisterMode'", TextView.class);
    viewTvSwitchMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPrivacyPolicyView = Utils.findRequiredViewAsType(source, R.id.privacy_policy_view, "field 'mPrivacyPolicyView'", PrivacyPolicyView.class);
  }

  @Override
  public void unbind() {
    RegisterModifyPhoneFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txTitle = null;
    target.rlCountry = null;
    target.txCountry = null;
    target.etAccount = null;
    target.vAccount = null;
    target.btnNext = null;
    target.vCountryLine = null;
    target.mTvSwitchRegisterMode = null;
    target.mPrivacyPolicyView = null;

    // Listeners are removed so the views no longer reach the fragment through them.
    viewRlCountry.setOnClickListener(null);
    viewRlCountry = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewTvSwitchMode.setOnClickListener(null);
    viewTvSwitchMode = null;
  }
}
