/*
 * Connects the fragment's @BindView fields and its onViewClicked handler to views found under a
 * root view. The constructor looks up each id and casts it to the field's type. For the five
 * clickable ids it also registers a DebouncingOnClickListener that forwards to onViewClicked, and
 * keeps the view so unbind can detach that listener later. unbind clears every field on the
 * fragment and every listener, and it can run only once.
 */
package com.peldelia.doorbell.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.widget.EditPasswordView;
import com.peldelia.doorbell.widget.HeadView;
import com.peldelia.doorbell.widget.LineScaleView;

public class ThirdBindUserFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value is how a second unbind is detected.
   */
  private ThirdBindUserFragment target;

  /**
   * These five views are held here so unbind can remove their click listeners after the fragment's
   * own fields are nulled.
   */
  private View viewIvBack;

  private View viewBtnBindUser;

  private View viewBtnNewLogin;

  private View viewRlCountry;

  private View viewBtnAssociateAccount;

  public ThirdBindUserFragment_ViewBinding(final ThirdBindUserFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before it calls doClick, which
    // forwards the tapped view to the fragment's single handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and cast in one step by findRequiredViewAsType.
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", HeadView.class);
    target.txWechatName = Utils.findRequiredViewAsType(source, R.id.tx_wechat_name, "field 'txWechatName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_bind_user, "field 'btnBindUser' and method 'onViewClicked'");
    target.btnBindUser = Utils.castView(view, R.id.btn_bind_user, "field 'btnBindUser'", Button.class);
    viewBtnBindUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_new_login, "field 'btnNewLogin' and method 'onViewClicked'");
    target.btnNewLogin = Utils.castView(view, R.id.btn_new_login, "field 'btnNewLogin'", Button.class);
    viewBtnNewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlBind = Utils.findRequiredViewAsType(source, R.id.rl_bind, "field 'rlBind'", LinearLayout.class);
    target.txCountry = Utils.findRequiredViewAsType(source, R.id.tx_country, "field 'txCountry'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_country, "field 'rlCountry' and method 'onViewClicked'");
    target.rlCountry = Utils.castView(view, R.id.rl_country, "field 'rlCountry'", RelativeLayout.class);
    viewRlCountry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field is typed View, so no cast is needed.
    target.vCountryLine = Utils.findRequiredView(source, R.id.v_country_line, "field 'vCountryLine'");
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.rlAccount = Utils.findRequiredViewAsType(source, R.id.rl_account, "field 'rlAccount'", RelativeLayout.class);
    target.vAccount = Utils.findRequiredViewAsType(source, R.id.v_account, "field 'vAccount'", LineScaleView.class);
    target.etPwdView = Utils.findRequiredViewAsType(source, R.id.et_pwd_view, "field 'etPwdView'", EditPasswordView.class);
    target.vPwdLine = Utils.findRequiredViewAsType(source, R.id.v_pwd_line, "field 'vPwdLine'", LineScaleView.class);
    view = Utils.findRequiredView(source, R.id.btn_associate_account, "field 'btnAssociateAccount' and method 'onViewClicked'");
    target.btnAssociateAccount = Utils.castView(view, R.id.btn_associate_account, "field 'btnAssociateAccount'", Button.class);
    viewBtnAssociateAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llBindUser = Utils.findRequiredViewAsType(source, R.id.ll_bind_user, "field 'llBindUser'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ThirdBindUserFragment target = this.target;
    // A second call would find target null and fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment holds no views after its view is destroyed.
    target.ivBack = null;
    target.ivUserHead = null;
    target.txWechatName = null;
    target.btnBindUser = null;
    target.btnNewLogin = null;
    target.rlBind = null;
    target.txCountry = null;
    target.rlCountry = null;
    target.vCountryLine = null;
    target.etAccount = null;
    target.rlAccount = null;
    target.vAccount = null;
    target.etPwdView = null;
    target.vPwdLine = null;
    target.btnAssociateAccount = null;
    target.llBindUser = null;

    // Listeners are detached before the references are dropped, so the views no longer call into
    // the fragment.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnBindUser.setOnClickListener(null);
    viewBtnBindUser = null;
    viewBtnNewLogin.setOnClickListener(null);
    viewBtnNewLogin = null;
    viewRlCountry.setOnClickListener(null);
    viewRlCountry = null;
    viewBtnAssociateAccount.setOnClickListener(null);
    viewBtnAssociateAccount = null;
  }
}
