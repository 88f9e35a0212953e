/*
 * Binds the views of AccountInfoFragment's layout to the fragment's fields and routes clicks back
 * to it. The constructor looks up each view in the source tree by resource id and casts it to the
 * field's type. For nine clickable rows and buttons it also installs a debouncing listener that
 * calls target.onViewClicked with the clicked view. unbind undoes all of this once: it clears
 * every fragment field the constructor assigned and removes every listener it set. It can only run
 * after the constructor, and only once.
 */
package com.peldelia.doorbell.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.widget.HeadView;

public class AccountInfoFragment_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can reach the fragment. unbind sets it to null, which also marks the
   * binding as cleared.
   */
  private AccountInfoFragment target;

  /**
   * Clickable views are kept here apart from the fragment's fields, so their listeners can still
   * be removed after those fields are nulled. tvUnregister has no fragment field at all.
   */
  private View rlIconView;
  private View rlChangeNickView;
  private View rlChangePasswordView;
  private View rlPhoneView;
  private View rlWeChatView;
  private View rlEmailView;
  private View btnExitView;
  private View rlFacebookView;
  private View tvUnregisterView;

  public AccountInfoFragment_ViewBinding(final AccountInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has another type, so the layout has to contain every id used here.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", HeadView.class);
    // The description string goes into that error message and names both the field and the click
    // method this view serves.
    view = Utils.findRequiredView(source, R.id.rl_icon, "field 'rlIcon' and method 'onViewClicked'");
    target.rlIcon = Utils.castView(view, R.id.rl_icon, "field 'rlIcon'", RelativeLayout.class);
    rlIconView = view;
    // A click is ignored if another debounced click was accepted and the re-enable it posted to
    // the main thread has not yet run. All such listeners share that flag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine listeners call the same onViewClicked, so the fragment tells the views apart by
        // v.getId().
        target.onViewClicked(v);
      }
    });
    target.txNick = Utils.findRequiredViewAsType(source, R.id.tx_nick, "field 'txNick'", TextView.class);
    target.ivNickArrow = Utils.findRequiredViewAsType(source, R.id.iv_nick_arrow, "field 'ivNickArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_change_nick, "field 'rlChangeNick' and method 'onViewClicked'");
    target.rlChangeNick = Utils.castView(view, R.id.rl_change_nick, "field 'rlChangeNick'", RelativeLayout.class);
    rlChangeNickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change_password, "field 'rlChangePassword' and method 'onViewClicked'");
    target.rlChangePassword = Utils.castView(view, R.id.rl_change_password, "field 'rlChangePassword'", RelativeLayout.class);
    rlChangePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txPhone = Utils.findRequiredViewAsType(source, R.id.tx_phone, "field 'txPhone'", TextView.class);
    target.ivPhoneArrow = Utils.findRequiredViewAsType(source, R.id.iv_phone_arrow, "field 'ivPhoneArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_phone, "field 'rlPhone' and method 'onViewClicked'");
    target.rlPhone = Utils.castView(view, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    rlPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txWeChat = Utils.findRequiredViewAsType(source, R.id.tx_we_chat, "field 'txWeChat'", TextView.class);
    target.ivWeChat = Utils.findRequiredViewAsType(source, R.id.iv_we_chat, "field 'ivWeChat'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_we_chat, "field 'rlWeChat' and method 'onViewClicked'");
    target.rlWeChat = Utils.castView(view, R.id.rl_we_chat, "field 'rlWeChat'", RelativeLayout.class);
    rlWeChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txEmail = Utils.findRequiredViewAsType(source, R.id.tx_email, "field 'txEmail'", TextView.class);
    target.ivPhoneEmail = Utils.findRequiredViewAsType(source, R.id.iv_phone_email, "field 'ivPhoneEmail'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_email, "field 'rlEmail' and method 'onViewClicked'");
    target.rlEmail = Utils.castView(view, R.id.rl_email, "field 'rlEmail'", RelativeLayout.class);
    rlEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "field 'btnExit' and method 'onViewClicked'");
    target.btnExit = Utils.castView(view, R.id.btn_exit, "field 'btnExit'", Button.class);
    btnExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_facebook, "field 'rlFacebook' and method 'onViewClicked'");
    target.rlFacebook = Utils.castView(view, R.id.rl_facebook, "field 'rlFacebook'", RelativeLayout.class);
    rlFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txFacebook = Utils.findRequiredViewAsType(source, R.id.tx_facebook, "field 'txFacebook'", TextView.class);
    // A click-only binding: the description names no field and the fragment gets no reference, but
    // the view is still stored so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.tv_unregister, "method 'onViewClicked'");
    tvUnregisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AccountInfoFragment target = this.target;
    // A second call to unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as released from this point on.
    this.target = null;

    // Nulls all 19 fragment fields set in the constructor, so the fragment stops holding views
    // from the old layout.
    target.ivIcon = null;
    target.rlIcon = null;
    target.txNick = null;
    target.ivNickArrow = null;
    target.rlChangeNick = null;
    target.rlChangePassword = null;
    target.txPhone = null;
    target.ivPhoneArrow = null;
    target.rlPhone = null;
    target.txWeChat = null;
    target.ivWeChat = null;
    target.rlWeChat = null;
    target.txEmail = null;
    target.ivPhoneEmail = null;
    target.rlEmail = null;
    target.btnExit = null;
    target.llMain = null;
    target.rlFacebook = null;
    target.txFacebook = null;

    // Each anonymous listener refers to the fragment through the captured target. Removing the
    // listeners means views that outlive this binding no longer keep the fragment reachable.
    rlIconView.setOnClickListener(null);
    rlIconView = null;
    rlChangeNickView.setOnClickListener(null);
    rlChangeNickView = null;
    rlChangePasswordView.setOnClickListener(null);
    rlChangePasswordView = null;
    rlPhoneView.setOnClickListener(null);
    rlPhoneView = null;
    rlWeChatView.setOnClickListener(null);
    rlWeChatView = null;
    rlEmailView.setOnClickListener(null);
    rlEmailView = null;
    btnExitView.setOnClickListener(null);
    btnExitView = null;
    rlFacebookView.setOnClickListener(null);
    rlFacebookView = null;
    tvUnregisterView.setOnClickListener(null);
    tvUnregisterView = null;
  }
}
