/*
 * Connects MineFileActivity's view fields and click handling to its inflated layout with
 * ButterKnife's helpers. The constructor looks up twenty-one views by id, stores each in the
 * matching activity field, and attaches one debounced click listener to twelve of them. Every one
 * of those listeners forwards to the activity's single onViewClicked method. unbind reverses the
 * work once: it clears the activity fields, detaches the listeners and drops its own references.
 * It must not be called twice.
 */
package com.peldelia.doorbell.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.vlonjatg.progressactivity.ProgressFrameLayout;
import com.peldelia.doorbell.R;

public class MineFileActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value marks the bindings as already
   * released.
   */
  private MineFileActivity target;

  /**
   * Each view* field keeps the exact view a click listener was attached to, so unbind can detach
   * those twelve listeners; views bound without a click handler get no such field.
   */
  private View viewIvBack;

  private View viewTxChooseAll;

  private View viewIvCancel;

  private View viewTxStar;

  private View viewTxEnd;

  private View viewIvExit;

  private View viewTxScreeningAll;

  private View viewTxScreeningVideo;

  private View viewTxScreeningPicture;

  private View viewRlDelete;

  private View viewFbFilter;

  private View viewIvEditModel;

  /**
   * Uses the window's decor view as the search root, so every id below must already be in the
   * activity's view hierarchy when this runs, or the required-view lookups fail.
   */
  public MineFileActivity_ViewBinding(MineFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineFileActivity_ViewBinding(final MineFileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description when the id is absent,
    // and castView checks the class, so a layout that drops or retypes one of these views fails at
    // bind time rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // All twelve clickable views share onViewClicked, which gets the clicked view and has to tell
    // them apart by its id; the debouncing wrapper drops clicks arriving in quick succession, so a
    // fast double tap does not run an action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_choose_all, "field 'txChooseAll' and method 'onViewClicked'");
    target.txChooseAll = Utils.castView(view, R.id.tx_choose_all, "field 'txChooseAll'", TextView.class);
    viewTxChooseAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views needed only as fields, such as the title, are looked up and type-checked in one step
    // and get no listener.
    target.baseTxTitle = Utils.findRequiredViewAsType(source, R.id.base_tx_title, "field 'baseTxTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'onViewClicked'");
    target.ivCancel = Utils.castView(view, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    viewIvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.baseToolbar = Utils.findRequiredViewAsType(source, R.id.base_toolbar, "field 'baseToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.tx_star, "field 'txStar' and method 'onViewClicked'");
    target.txStar = Utils.castView(view, R.id.tx_star, "field 'txStar'", TextView.class);
    viewTxStar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txTo = Utils.findRequiredViewAsType(source, R.id.tx_to, "field 'txTo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tx_end, "field 'txEnd' and method 'onViewClicked'");
    target.txEnd = Utils.castView(view, R.id.tx_end, "field 'txEnd'", TextView.class);
    viewTxEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_exit, "field 'ivExit' and method 'onViewClicked'");
    target.ivExit = Utils.castView(view, R.id.iv_exit, "field 'ivExit'", ImageView.class);
    viewIvExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llTimeFilter = Utils.findRequiredViewAsType(source, R.id.ll_time_filter, "field 'llTimeFilter'", LinearLayout.class);
    target.rcImage = Utils.findRequiredViewAsType(source, R.id.rc_image, "field 'rcImage'", RecyclerView.class);
    // Kept as a plain View, so no type check applies and any view type under this id is accepted.
    target.vEditPlaceholder = Utils.findRequiredView(source, R.id.v_edit_placeholder, "field 'vEditPlaceholder'");
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tx_screening_all, "field 'txScreeningAll' and method 'onViewClicked'");
    target.txScreeningAll = Utils.castView(view, R.id.tx_screening_all, "field 'txScreeningAll'", TextView.class);
    viewTxScreeningAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_screening_video, "field 'txScreeningVideo' and method 'onViewClicked'");
    target.txScreeningVideo = Utils.castView(view, R.id.tx_screening_video, "field 'txScreeningVideo'", TextView.class);
    viewTxScreeningVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_screening_picture, "field 'txScreeningPicture' and method 'onViewClicked'");
    target.txScreeningPicture = Utils.castView(view, R.id.tx_screening_picture, "field 'txScreeningPicture'", TextView.class);
    viewTxScreeningPicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlTypeScreening = Utils.findRequiredViewAsType(source, R.id.rl_type_screening, "field 'rlTypeScreening'", RelativeLayout.class);
    // ivDelete is only a field with no listener; the click handler for the delete area is attached
    // to rlDelete just below.
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_delete, "field 'rlDelete' and method 'onViewClicked'");
    target.rlDelete = Utils.castView(view, R.id.rl_delete, "field 'rlDelete'", RelativeLayout.class);
    viewRlDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fb_filter, "field 'fbFilter' and method 'onViewClicked'");
    target.fbFilter = Utils.castView(view, R.id.fb_filter, "field 'fbFilter'", FloatingActionButton.class);
    viewFbFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit_model, "field 'ivEditModel' and method 'onViewClicked'");
    target.ivEditModel = Utils.castView(view, R.id.iv_edit_model, "field 'ivEditModel'", ImageView.class);
    viewIvEditModel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MineFileActivity target = this.target;
    // Because target is cleared before anything else, a repeated unbind hits this check and throws
    // instead of calling through already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, activity code that reads any of these fields sees null rather than a view
    // from the released hierarchy.
    target.ivBack = null;
    target.txChooseAll = null;
    target.baseTxTitle = null;
    target.ivCancel = null;
    target.baseToolbar = null;
    target.txStar = null;
    target.txTo = null;
    target.txEnd = null;
    target.ivExit = null;
    target.llTimeFilter = null;
    target.rcImage = null;
    target.vEditPlaceholder = null;
    target.progress = null;
    target.txScreeningAll = null;
    target.txScreeningVideo = null;
    target.txScreeningPicture = null;
    target.rlTypeScreening = null;
    target.ivDelete = null;
    target.rlDelete = null;
    target.fbFilter = null;
    target.ivEditModel = null;

    // Each anonymous listener holds the activity, so removing them keeps a view that outlives the
    // activity from keeping it reachable.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTxChooseAll.setOnClickListener(null);
    viewTxChooseAll = null;
    viewIvCancel.setOnClickListener(null);
    viewIvCancel = null;
    viewTxStar.setOnClickListener(null);
    viewTxStar = null;
    viewTxEnd.setOnClickListener(null);
    viewTxEnd = null;
    viewIvExit.setOnClickListener(null);
    viewIvExit = null;
    viewTxScreeningAll.setOnClickListener(null);
    viewTxScreeningAll = null;
    viewTxScreeningVideo.setOnClickListener(null);
    viewTxScreeningVideo = null;
    viewTxScreeningPicture.setOnClickListener(null);
    viewTxScreeningPicture = null;
    viewRlDelete.setOnClickListener(null);
    viewRlDelete = null;
    viewFbFilter.setOnClickListener(null);
    viewFbFilter = null;
    viewIvEditModel.setOnClickListener(null);
    viewIvEditModel = null;
  }
}
