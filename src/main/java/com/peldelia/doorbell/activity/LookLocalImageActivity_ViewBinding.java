/*
 * Looks up the views of LookLocalImageActivity's layout, stores them in its fields, and routes
 * clicks on the delete, share and back icons to onViewClicked through debouncing listeners. The
 * constructor does every lookup at once and fails if a required view is missing or has the wrong
 * type. unbind reverses this by nulling every bound field and detaching the three listeners, and
 * it may be called only once.
 */
package com.peldelia.doorbell.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.widget.PicturePager;

public class LookLocalImageActivity_ViewBinding implements Unbinder {
  private LookLocalImageActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View ivDeleteView;

  private View ivShareView;

  private View ivBackView;

  /**
   * With no explicit root view, views are searched in the activity window's decor view.
   */
  public LookLocalImageActivity_ViewBinding(LookLocalImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LookLocalImageActivity_ViewBinding(final LookLocalImageActivity target, View source) {
    this.target = target;

    View view;
    target.picturePager = Utils.findRequiredViewAsType(source, R.id.picture_pager, "field 'picturePager'", PicturePager.class);
    target.rlUp = Utils.findRequiredViewAsType(source, R.id.rl_up, "field 'rlUp'", RelativeLayout.class);
    target.rlDown = Utils.findRequiredViewAsType(source, R.id.rl_down, "field 'rlDown'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txFileDate = Utils.findRequiredViewAsType(source, R.id.tx_file_date, "field 'txFileDate'", TextView.class);
    target.txFileTime = Utils.findRequiredViewAsType(source, R.id.tx_file_time, "field 'txFileTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back icon has no field in the activity, so only its view is kept here, for unbind to
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LookLocalImageActivity target = this.target;
    // Clearing target first makes a second unbind call fail with this exception instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picturePager = null;
    target.rlUp = null;
    target.rlDown = null;
    target.ivDelete = null;
    target.txFileDate = null;
    target.txFileTime = null;
    target.ivShare = null;

    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
