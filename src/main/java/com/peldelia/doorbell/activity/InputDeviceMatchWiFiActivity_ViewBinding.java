/*
 * Binds the activity's annotated fields to the views found under a root view and routes clicks on
 * the Wi-Fi icon, help text and next button to onViewClicked. Each of the three clickable views is
 * kept in a field so unbind can detach its listener. unbind nulls the activity's view fields and
 * clears the listeners, and can be called only once.
 */
package com.peldelia.doorbell.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.widget.EditPasswordView;

public class InputDeviceMatchWiFiActivity_ViewBinding implements Unbinder {
  private InputDeviceMatchWiFiActivity target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners.
   */
  private View viewIvWifiChoose;

  private View viewTxWifiPrompt;

  private View viewTxNext;

  /**
   * Uses the window's decor view as the root, so every id is searched in the whole window.
   */
  public InputDeviceMatchWiFiActivity_ViewBinding(InputDeviceMatchWiFiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws when the id is missing or the view has the wrong type, and the message
   * names the field, so a layout change fails here and not later in the activity.
   */
  public InputDeviceMatchWiFiActivity_ViewBinding(final InputDeviceMatchWiFiActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivOrangeWifi = Utils.findRequiredViewAsType(source, R.id.iv_orange_wifi, "field 'ivOrangeWifi'", ImageView.class);
    target.edWifi = Utils.findRequiredViewAsType(source, R.id.ed_wifi, "field 'edWifi'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_wifi_choose, "field 'ivWifiChoose' and method 'onViewClicked'");
    target.ivWifiChoose = Utils.castView(view, R.id.iv_wifi_choose, "field 'ivWifiChoose'", ImageView.class);
    viewIvWifiChoose = view;
    // The debouncing listener filters out rapid repeated clicks so a double tap on next does not
    // start pairing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rlWifi = Utils.findRequiredViewAsType(source, R.id.rl_wifi, "field 'rlWifi'", RelativeLayout.class);
    target.edPwd = Utils.findRequiredViewAsType(source, R.id.ed_pwd, "field 'edPwd'", EditPasswordView.class);
    target.ivPasswordShow = Utils.findRequiredViewAsType(source, R.id.iv_password_show, "field 'ivPasswordShow'", ImageView.class);
    target.rlPwd = Utils.findRequiredViewAsType(source, R.id.rl_pwd, "field 'rlPwd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tx_wifi_prompt, "field 'txWifiPrompt' and method 'onViewClicked'");
    target.txWifiPrompt = Utils.castView(view, R.id.tx_wifi_prompt, "field 'txWifiPrompt'", TextView.class);
    viewTxWifiPrompt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_next, "field 'txNext' and method 'onViewClicked'");
    target.txNext = Utils.castView(view, R.id.tx_next, "field 'txNext'", TextView.class);
    viewTxNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rlFrag = Utils.findRequiredViewAsType(source, R.id.rl_frag, "field 'rlFrag'", RelativeLayout.class);
    target.mCVHintSupport5G = Utils.findRequiredViewAsType(source, R.id.tx_prompt, "field 'mCVHintSupport5G'", CardView.class);
  }

  @Override
  public void unbind() {
    InputDeviceMatchWiFiActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivOrangeWifi = null;
    target.edWifi = null;
    target.ivWifiChoose = null;
    target.rlWifi = null;
    target.edPwd = null;
    target.ivPasswordShow = null;
    target.rlPwd = null;
    target.txWifiPrompt = null;
    target.txNext = null;
    target.rlFrag = null;
    target.mCVHintSupport5G = null;

    // Removing the listeners drops their references to the activity, which allows it to be garbage
    // collected.
    viewIvWifiChoose.setOnClickListener(null);
    viewIvWifiChoose = null;
    viewTxWifiPrompt.setOnClickListener(null);
    viewTxWifiPrompt = null;
    viewTxNext.setOnClickListener(null);
    viewTxNext = null;
  }
}
