package com.peldelia.doorbell.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.widget.HeadView;

public class MineActivity_ViewBinding implements Unbinder {
  private MineActivity target;

  private View contactCustomerView;
  private View systemMsgView;
  private View accountInfoView;
  private View txFun1View;
  private View txFun2View;
  private View txFun3View;
  private View messageRemindView;
  private View updateView;
  private View thirdPartyView;
  private View aboutView;
  private View backView;

  public MineActivity_ViewBinding(MineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineActivity_ViewBinding(final MineActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_contact_customer, "field 'ivContactCustomer' and method 'onViewClicked'");
    target.ivContactCustomer = Utils.castView(view, R.id.iv_contact_customer, "field 'ivContactCustomer'", ImageView.class);
    contactCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txTitle = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'txTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_system_msg, "field 'ivSystemMsg' and method 'onViewClicked'");
    target.ivSystemMsg = Utils.castView(view, R.id.iv_system_msg, "field 'ivSystemMsg'", ImageView.class);
    systemMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.hvUserHead = Utils.findRequiredViewAsType(source, R.id.hv_user_head, "field 'hvUserHead'", HeadView.class);
    target.txUserName = Utils.findRequiredViewAsType(source, R.id.tx_user_name, "field 'txUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_account_info, "field 'rlAccountInfo' and method 'onViewClicked'");
    target.rlAccountInfo = Utils.castView(view, R.id.rl_account_info, "field 'rlAccountInfo'", RelativeLayout.class);
    accountInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_fun1, "field 'txFun1' and method 'onViewClicked'");
    target.txFun1 = Utils.castView(view, R.id.tx_fun1, "field 'txFun1'", TextView.class);
    txFun1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.v1 = Utils.findRequiredView(source, R.id.v_1, "field 'v1'");
    view = Utils.findRequiredView(source, R.id.tx_fun2, "field 'txFun2' and method 'onViewClicked'");
    target.txFun2 = Utils.castView(view, R.id.tx_fun2, "field 'txFun2'", TextView.class);
    txFun2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.v2 = Utils.findRequiredView(source, R.id.v_2, "field 'v2'");
    view = Utils.findRequiredView(source, R.id.tx_fun3, "field 'txFun3' and method 'onViewClicked'");
    target.txFun3 = Utils.castView(view, R.id.tx_fun3, "field 'txFun3'", TextView.class);
    txFun3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivMessageRemindInstructions = Utils.findRequiredViewAsType(source, R.id.iv_message_remind_instructions, "field 'ivMessageRemindInstructions'", ImageView.class);
    target.txMessageRemindInstructions = Utils.findRequiredViewAsType(source, R.id.tx_message_remind_instructions, "field 'txMessageRemindInstructions'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_message_remind_instructions, "field 'rlMessageRemindInstructions' and method 'onViewClicked'");
    target.rlMessageRemindInstructions = Utils.castView(view, R.id.rl_message_remind_instructions, "field 'rlMessageRemindInstructions'", RelativeLayout.class);
    messageRemindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivCheckUpdate = Utils.findRequiredViewAsType(source, R.id.iv_check_update, "field 'ivCheckUpdate'", ImageView.class);
    target.llUpdate = Utils.findRequiredViewAsType(source, R.id.ll_update, "field 'llUpdate'", LinearLayout.class);
    target.ivArrowUpdate = Utils.findRequiredViewAsType(source, R.id.iv_arrow_update, "field 'ivArrowUpdate'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_update, "field 'rlUpdate' and method 'onViewClicked'");
    target.rlUpdate = Utils.castView(view, R.id.rl_update, "field 'rlUpdate'", RelativeLayout.class);
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivThirdParty = Utils.findRequiredViewAsType(source, R.id.iv_third_party, "field 'ivThirdParty'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_third_party, "field 'rlThirdParty' and method 'onViewClicked'");
    target.rlThirdParty = Utils.castView(view, R.id.rl_third_party, "field 'rlThirdParty'", RelativeLayout.class);
    thirdPartyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivAboutVersion = Utils.findRequiredViewAsType(source, R.id.iv_about_version, "field 'ivAboutVersion'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_about, "field 'rlAbout' and method 'onViewClicked'");
    target.rlAbout = Utils.castView(view, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivContactCustomer = null;
    target.txTitle = null;
    target.ivSystemMsg = null;
    target.rlTitle = null;
    target.hvUserHead = null;
    target.txUserName = null;
    target.rlAccountInfo = null;
    target.txFun1 = null;
    target.v1 = null;
    target.txFun2 = null;
    target.v2 = null;
    target.txFun3 = null;
    target.ivMessageRemindInstructions = null;
    target.txMessageRemindInstructions = null;
    target.rlMessageRemindInstructions = null;
    target.ivCheckUpdate = null;
    target.llUpdate = null;
    target.ivArrowUpdate = null;
    target.rlUpdate = null;
    target.ivThirdParty = null;
    target.rlThirdParty = null;
    target.ivAboutVersion = null;
    target.rlAbout = null;

    contactCustomerView.setOnClickListener(null);
    contactCustomerView = null;
    systemMsgView.setOnClickListener(null);
    systemMsgView = null;
    accountInfoView.setOnClickListener(null);
    accountInfoView = null;
    txFun1View.setOnClickListener(null);
    txFun1View = null;
    txFun2View.setOnClickListener(null);
    txFun2View = null;
    txFun3View.setOnClickListener(null);
    txFun3View = null;
    messageRemindView.setOnClickListener(null);
    messageRemindView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    thirdPartyView.setOnClickListener(null);
    thirdPartyView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
