/*
 * Binds the views of AddDeviceSerialFragment from the source view by id into its package-private
 * fields. It wires the clear and next views to onViewClicked through debouncing click listeners.
 * unbind reverses this by nulling the fragment fields and removing both listeners, and a second
 * call throws.
 */
package com.peldelia.doorbell.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;

public class AddDeviceSerialFragment_ViewBinding implements Unbinder {
  private AddDeviceSerialFragment target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the fragment
   * fields are cleared.
   */
  private View ivClearView;

  private View tvNextView;

  public AddDeviceSerialFragment_ViewBinding(final AddDeviceSerialFragment target, View source) {
    this.target = target;

    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_serial, "field 'editText'", EditText.class);
    // The description string is used in the error that findRequiredView raises when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both click listeners call the same fragment method, which tells the two views apart by
        // view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mNextBtn' and method 'onViewClicked'");
    target.mNextBtn = Utils.castView(view, R.id.tv_next, "field 'mNextBtn'", Button.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddDeviceSerialFragment target = this.target;
    // The target is cleared first, so unbind can run successfully only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.ivClear = null;
    target.mNextBtn = null;

    ivClearView.setOnClickListener(null);
    ivClearView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
