/*
 * Connects VideoMonitorPortFragment's bound fields to views found by id in the given root, and
 * installs debounced click listeners on the back and full-screen icons that call the fragment's
 * onViewClicked. unbind undoes this by nulling the fields and removing the listeners, and it can
 * run only once.
 */
package com.peldelia.doorbell.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;

public class VideoMonitorPortFragment_ViewBinding implements Unbinder {
  private VideoMonitorPortFragment target;

  private View ivBackView;

  private View ivFullScreenView;

  /**
   * Each required lookup throws if the id is absent or has the wrong type, using the quoted
   * description to name the field in the message.
   */
  public VideoMonitorPortFragment_ViewBinding(VideoMonitorPortFragment target, View source) {
    this.target = target;

    target.mFlPortFragment = Utils.findRequiredViewAsType(source, R.id.fl_port_fragment, "field 'mFlPortFragment'", FrameLayout.class);
    target.mTxTitle = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'mTxTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    // Kept so unbind can remove the listener after the fragment's field has been nulled.
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_full_screen, "field 'mIvFullScreen' and method 'onViewClicked'");
    target.mIvFullScreen = Utils.castView(view, R.id.iv_full_screen, "field 'mIvFullScreen'", ImageView.class);
    ivFullScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VideoMonitorPortFragment target = this.target;
    // The target is nulled first so a second unbind is detected and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlPortFragment = null;
    target.mTxTitle = null;
    target.mIvBack = null;
    target.mIvFullScreen = null;
    target.mRlTitle = null;

    // Removing the listeners drops the views' references, through the anonymous classes, to the
    // fragment.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivFullScreenView.setOnClickListener(null);
    ivFullScreenView = null;
  }
}
