/*
 * Wires LookHomeRecordActivity to its layout, ButterKnife style, binding eleven view fields, among
 * them a RecyclerView, a CardView and a ProgressFrameLayout. Five views (back, edit, open button,
 * read and delete) get debounced click listeners that all forward to target.onViewClicked, which
 * has to tell them apart by view id. Those five views are kept here so unbind can detach their
 * listeners once it has cleared every bound field.
 */
package com.peldelia.doorbell.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vlonjatg.progressactivity.ProgressFrameLayout;
import com.peldelia.doorbell.R;

public class LookHomeRecordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private LookHomeRecordActivity target;

  /**
   * Clickable views are held only so unbind can remove their listeners.
   */
  private View ivBackView;
  private View ivEditView;
  private View btnToOpenView;
  private View txToReadView;
  private View txToDeleteView;

  public LookHomeRecordActivity_ViewBinding(LookHomeRecordActivity target) {
    // Uses the window's decor view as the source, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LookHomeRecordActivity_ViewBinding(final LookHomeRecordActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if iv_back is missing, and castView throws if it isn't an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Debounced, so a repeat tap is ignored until the first click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without listeners are bound in one step with findRequiredViewAsType.
    target.txTitle = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'txTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onViewClicked'");
    target.ivEdit = Utils.castView(view, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    ivEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_to_open, "field 'btnToOpen' and method 'onViewClicked'");
    target.btnToOpen = Utils.castView(view, R.id.btn_to_open, "field 'btnToOpen'", Button.class);
    btnToOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cvNoOpenLookHomePlan = Utils.findRequiredViewAsType(source, R.id.cv_no_open_look_home_plan, "field 'cvNoOpenLookHomePlan'", CardView.class);
    target.rcLookHomeRecord = Utils.findRequiredViewAsType(source, R.id.rc_look_home_record, "field 'rcLookHomeRecord'", RecyclerView.class);
    // The layout's progress view must be this library's ProgressFrameLayout, or the cast fails.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressFrameLayout.class);
    target.rlOperate = Utils.findRequiredViewAsType(source, R.id.rl_operate, "field 'rlOperate'", RelativeLayout.class);
    // Read and delete share onViewClicked with the title bar buttons.
    view = Utils.findRequiredView(source, R.id.tx_to_read, "field 'txToRead' and method 'onViewClicked'");
    target.txToRead = Utils.castView(view, R.id.tx_to_read, "field 'txToRead'", TextView.class);
    txToReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_to_delete, "field 'txToDelete' and method 'onViewClicked'");
    target.txToDelete = Utils.castView(view, R.id.tx_to_delete, "field 'txToDelete'", TextView.class);
    txToDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LookHomeRecordActivity target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity holds no views after unbinding.
    target.ivBack = null;
    target.txTitle = null;
    target.ivEdit = null;
    target.rlTitle = null;
    target.btnToOpen = null;
    target.cvNoOpenLookHomePlan = null;
    target.rcLookHomeRecord = null;
    target.progress = null;
    target.rlOperate = null;
    target.txToRead = null;
    target.txToDelete = null;

    // Removing the listeners drops the views' references back to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivEditView.setOnClickListener(null);
    ivEditView = null;
    btnToOpenView.setOnClickListener(null);
    btnToOpenView = null;
    txToReadView.setOnClickListener(null);
    txToReadView = null;
    txToDeleteView.setOnClickListener(null);
    txToDeleteView = null;
  }
}
