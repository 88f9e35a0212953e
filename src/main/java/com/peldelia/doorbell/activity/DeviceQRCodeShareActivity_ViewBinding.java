/*
 * Connects DeviceQRCodeShareActivity's layout views to its fields and sends clicks on the refresh
 * view, the send button and the small code image to onViewClicked. The views that take clicks are
 * also kept here, so unbind can remove their listeners and clear every field.
 */
package com.peldelia.doorbell.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;

public class DeviceQRCodeShareActivity_ViewBinding implements Unbinder {
  private DeviceQRCodeShareActivity target;

  private View viewIvRefresh;

  private View viewBtnSendQrCode;

  private View viewIvQrCode;

  /**
   * Uses the window's decor view as the root, so any view in the activity's layout can be found.
   */
  @UiThread
  public DeviceQRCodeShareActivity_ViewBinding(DeviceQRCodeShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceQRCodeShareActivity_ViewBinding(final DeviceQRCodeShareActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout; the text names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onViewClicked'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", TextView.class);
    viewIvRefresh = view;
    // The debouncing listener briefly ignores repeated clicks, so a double tap does not start two
    // share tasks or two token requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_qr_code, "field 'btnSendQrCode' and method 'onViewClicked'");
    target.btnSendQrCode = Utils.castView(view, R.id.btn_send_qr_code, "field 'btnSendQrCode'", Button.class);
    viewBtnSendQrCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qr_code, "field 'ivQrCode' and method 'onViewClicked'");
    target.ivQrCode = Utils.castView(view, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
    viewIvQrCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two views take no clicks, so they are looked up by type and no reference is kept for
    // unbind.
    target.svShared = Utils.findRequiredViewAsType(source, R.id.sv_shared, "field 'svShared'", ScrollView.class);
    target.ivPictureQrCode = Utils.findRequiredViewAsType(source, R.id.iv_picture_qr_code, "field 'ivPictureQrCode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceQRCodeShareActivity target = this.target;
    // A second call throws, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRefresh = null;
    target.btnSendQrCode = null;
    target.ivQrCode = null;
    target.svShared = null;
    target.ivPictureQrCode = null;

    // Removing the listeners drops the views' references back to the activity through the click
    // callbacks.
    viewIvRefresh.setOnClickListener(null);
    viewIvRefresh = null;
    viewBtnSendQrCode.setOnClickListener(null);
    viewBtnSendQrCode = null;
    viewIvQrCode.setOnClickListener(null);
    viewIvQrCode = null;
  }
}
