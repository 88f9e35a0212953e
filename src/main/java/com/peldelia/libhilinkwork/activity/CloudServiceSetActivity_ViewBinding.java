/*
 * Binds the two switches of CloudServiceSetActivity and routes clicks from four views (both
 * switches, the clear row and the back view) to onViewClicked, which branches on the view id. The
 * switch views are cast into the activity's SwitchView fields, while the clear row and the back
 * view are bound for clicks only. Each clickable view is kept here so unbind() can detach its
 * listener after nulling the fields, and unbind() can run only once.
 */
package com.peldelia.libhilinkwork.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.widget.SwitchView;

public class CloudServiceSetActivity_ViewBinding implements Unbinder {
  private CloudServiceSetActivity target;

  /**
   * References kept only for unbind(); the clear row and the back view have no field on the
   * activity.
   */
  private View viewSvCloudOnOff;

  private View viewSvEncryptTurnOn;

  private View viewRlClearCloudMsg;

  private View viewIvBack;

  public CloudServiceSetActivity_ViewBinding(CloudServiceSetActivity target) {
    // Searches from the window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public CloudServiceSetActivity_ViewBinding(final CloudServiceSetActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view that is not a SwitchView, stops binding with an exception naming
    // this field.
    view = Utils.findRequiredView(source, R.id.sv_cloud_on_off, "field 'mSvCloudRecordOnOff' and method 'onViewClicked'");
    target.mSvCloudRecordOnOff = Utils.castView(view, R.id.sv_cloud_on_off, "field 'mSvCloudRecordOnOff'", SwitchView.class);
    viewSvCloudOnOff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_encrypt_turn_on, "field 'mSvCloudEncryptOnOff' and method 'onViewClicked'");
    target.mSvCloudEncryptOnOff = Utils.castView(view, R.id.sv_encrypt_turn_on, "field 'mSvCloudEncryptOnOff'", SwitchView.class);
    viewSvEncryptTurnOn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear_cloud_msg, "method 'onViewClicked'");
    viewRlClearCloudMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CloudServiceSetActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSvCloudRecordOnOff = null;
    target.mSvCloudEncryptOnOff = null;

    // Listeners are removed because each anonymous listener holds the activity; the view
    // references are then dropped.
    viewSvCloudOnOff.setOnClickListener(null);
    viewSvCloudOnOff = null;
    viewSvEncryptTurnOn.setOnClickListener(null);
    viewSvEncryptTurnOn = null;
    viewRlClearCloudMsg.setOnClickListener(null);
    viewRlClearCloudMsg = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
