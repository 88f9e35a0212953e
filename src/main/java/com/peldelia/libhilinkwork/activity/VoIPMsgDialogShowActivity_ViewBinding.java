/*
 * Binds the three message views and the cancel and look buttons of VoIPMsgDialogShowActivity,
 * routing both buttons through debounced listeners to target.onViewClicked. The two button views
 * are held here because the activity has no fields for them, so unbind can still remove their
 * listeners.
 */
package com.peldelia.libhilinkwork.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.libhilinkwork.R;

public class VoIPMsgDialogShowActivity_ViewBinding implements Unbinder {
  private VoIPMsgDialogShowActivity target;

  private View viewCancelDialogShow;

  private View viewDialogLookMsg;

  public VoIPMsgDialogShowActivity_ViewBinding(VoIPMsgDialogShowActivity target) {
    // The decor view is the search root, so setContentView must have run first or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public VoIPMsgDialogShowActivity_ViewBinding(final VoIPMsgDialogShowActivity target,
      View source) {
    this.target = target;

    View view;
    target.mIvMsgThumbnail = Utils.findRequiredViewAsType(source, R.id.iv_dialog_msg_thumbnail, "field 'mIvMsgThumbnail'", ImageView.class);
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_msg_dialog_title, "field 'mTvDeviceName'", TextView.class);
    target.mTvVoIpMsgDescription = Utils.findRequiredViewAsType(source, R.id.tv_msg_dialog_description, "field 'mTvVoIpMsgDescription'", TextView.class);
    // Both buttons call the same handler; the activity chooses the action by the clicked view's
    // id.
    view = Utils.findRequiredView(source, R.id.tv_cancel_dialog_show, "method 'onViewClicked'");
    viewCancelDialogShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dialog_look_msg, "method 'onViewClicked'");
    viewDialogLookMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    VoIPMsgDialogShowActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvMsgThumbnail = null;
    target.mTvDeviceName = null;
    target.mTvVoIpMsgDescription = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    viewCancelDialogShow.setOnClickListener(null);
    viewCancelDialogShow = null;
    viewDialogLookMsg.setOnClickListener(null);
    viewDialogLookMsg = null;
  }
}
