/*
 * Binds seven views of AttentionFacebookActivity by id with type checks, using the window's decor
 * view unless a root is given; any missing or mistyped view throws during construction. unbind
 * nulls all seven fields and throws IllegalStateException on a second call.
 */
package com.peldelia.doorbell.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;

public class AttentionFacebookActivity_ViewBinding implements Unbinder {
  private AttentionFacebookActivity target;

  public AttentionFacebookActivity_ViewBinding(AttentionFacebookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AttentionFacebookActivity_ViewBinding(AttentionFacebookActivity target, View source) {
    this.target = target;

    // Fields are assigned in one pass with no click listeners, so unbind only has fields to clear
    // and no listeners to detach.
    target.ivFacebookCodeQr = Utils.findRequiredViewAsType(source, R.id.iv_facebook_code_qr, "field 'ivFacebookCodeQr'", ImageView.class);
    target.txText = Utils.findRequiredViewAsType(source, R.id.tx_text, "field 'txText'", TextView.class);
    target.txAmazonContent = Utils.findRequiredViewAsType(source, R.id.tx_amazon_content, "field 'txAmazonContent'", TextView.class);
    target.txAmazonPhone = Utils.findRequiredViewAsType(source, R.id.tx_amazon_phone, "field 'txAmazonPhone'", TextView.class);
    target.txAmazonEmail = Utils.findRequiredViewAsType(source, R.id.tx_amazon_email, "field 'txAmazonEmail'", TextView.class);
    target.llAmazon = Utils.findRequiredViewAsType(source, R.id.ll_amazon, "field 'llAmazon'", LinearLayout.class);
    target.llFacebookContent = Utils.findRequiredViewAsType(source, R.id.ll_facebook_content, "field 'llFacebookContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // A local copy is taken before target is nulled, so the fields can still be cleared after this
    // binding is marked as used.
    AttentionFacebookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFacebookCodeQr = null;
    target.txText = null;
    target.txAmazonContent = null;
    target.txAmazonPhone = null;
    target.txAmazonEmail = null;
    target.llAmazon = null;
    target.llFacebookContent = null;
  }
}
