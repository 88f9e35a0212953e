/*
 * Binds the message views and the cancel and look buttons of VoIPMsgShowActivity, and clears them
 * on unbind. The cancel view fills a target field and also gets a listener, while the look view
 * gets only a listener. Both views are kept here and forward debounced clicks to
 * target.onViewClicked, whose id check picks the action.
 */
package com.peldelia.libhilinkwork.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.libhilinkwork.R;

public class VoIPMsgShowActivity_ViewBinding implements Unbinder {
  private VoIPMsgShowActivity target;

  private View viewCancelShow;

  private View viewLookMsg;

  public VoIPMsgShowActivity_ViewBinding(VoIPMsgShowActivity target) {
    // Searches from the window's decor view, which needs the content already set.
    this(target, target.getWindow().getDecorView());
  }

  public VoIPMsgShowActivity_ViewBinding(final VoIPMsgShowActivity target, View source) {
    this.target = target;

    View view;
    target.mTvMsgBackground = Utils.findRequiredViewAsType(source, R.id.tv_msg_background, "field 'mTvMsgBackground'", TextView.class);
    target.mIvMsgThumbnail = Utils.findRequiredViewAsType(source, R.id.iv_msg_thumbnail, "field 'mIvMsgThumbnail'", ImageView.class);
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
    target.mTvGuardHint = Utils.findRequiredViewAsType(source, R.id.tv_guard_hint, "field 'mTvGuardHint'", TextView.class);
    target.mTvMsgDescription = Utils.findRequiredViewAsType(source, R.id.tv_msg_description, "field 'mTvMsgDescription'", TextView.class);
    // A single lookup feeds both the field and the listener; castView throws if the view there is
    // not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_cancel_show, "field 'mTvCancelShow' and method 'onViewClicked'");
    target.mTvCancelShow = Utils.castView(view, R.id.tv_cancel_show, "field 'mTvCancelShow'", TextView.class);
    viewCancelShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_msg, "method 'onViewClicked'");
    viewLookMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    VoIPMsgShowActivity target = this.target;
    // Clearing this.target first makes any second unbind call throw instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMsgBackground = null;
    target.mIvMsgThumbnail = null;
    target.mTvDeviceName = null;
    target.mTvGuardHint = null;
    target.mTvMsgDescription = null;
    target.mTvCancelShow = null;

    viewCancelShow.setOnClickListener(null);
    viewCancelShow = null;
    // The look view has no target field, so this reference is the only way to remove its listener.
    viewLookMsg.setOnClickListener(null);
    viewLookMsg = null;
  }
}
