/*
 * Wires ContactCustomerActivity's annotated fields and its tap handler to views in the layout, and
 * undoes that wiring on unbind. The constructor looks views up by id from the given source, casts
 * them, and keeps the tapped view so unbind can detach its listener.
 */
package com.peldelia.doorbell.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;

public class ContactCustomerActivity_ViewBinding implements Unbinder {
  private ContactCustomerActivity target;

  private View txPhoneView;

  public ContactCustomerActivity_ViewBinding(ContactCustomerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactCustomerActivity_ViewBinding(final ContactCustomerActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the given description if the layout lacks tx_phone, rather than leaving txPhone
    // null.
    view = Utils.findRequiredView(source, R.id.tx_phone, "field 'txPhone' and method 'onViewClicked'");
    target.txPhone = Utils.castView(view, R.id.tx_phone, "field 'txPhone'", TextView.class);
    txPhoneView = view;
    // Debouncing drops a second tap arriving in quick succession, so a double tap does not start
    // two permission requests or email screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.imgServiceWx = Utils.findRequiredViewAsType(source, R.id.img_service_wx, "field 'imgServiceWx'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    ContactCustomerActivity target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txPhone = null;
    target.imgServiceWx = null;

    txPhoneView.setOnClickListener(null);
    txPhoneView = null;
  }
}
