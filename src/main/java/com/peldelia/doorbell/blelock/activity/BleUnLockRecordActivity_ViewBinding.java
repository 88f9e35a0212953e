/*
 * Connects BleUnLockRecordActivity to its layout. The constructor finds each required view by id,
 * stores it in the activity's bound fields, and gives the filter button, both date texts, the exit
 * icon and the tx_to text a debounced click listener that forwards to onViewClicked. The clickable
 * views are also kept in this object's own fields so that unbind can detach their listeners.
 * unbind clears the activity fields and the listeners and may run only once; a second call throws.
 */
package com.peldelia.doorbell.blelock.activity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vlonjatg.progressactivity.ProgressFrameLayout;
import com.peldelia.doorbell.R;

public class BleUnLockRecordActivity_ViewBinding implements Unbinder {
  private BleUnLockRecordActivity target;

  private View fbFilterView;

  private View txStarView;

  private View txEndView;

  private View ivExitView;

  /**
   * tx_to has no field in the activity and only its click is wired, so this reference is what lets
   * unbind remove its listener.
   */
  private View txToView;

  public BleUnLockRecordActivity_ViewBinding(final BleUnLockRecordActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw, naming the field, when the id is absent from the layout, and
    // castView does the same when the view has another type.
    target.rcUnlockrecord = Utils.findRequiredViewAsType(source, R.id.rc_unlockrecord, "field 'rcUnlockrecord'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fb_filter, "field 'fbFilter' and method 'onViewClicked'");
    target.fbFilter = Utils.castView(view, R.id.fb_filter, "field 'fbFilter'", FloatingActionButton.class);
    fbFilterView = view;
    // Debounced, so a burst of quick taps leads to one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tx_star, "field 'txStar' and method 'onViewClicked'");
    target.txStar = Utils.castView(view, R.id.tx_star, "field 'txStar'", TextView.class);
    txStarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_end, "field 'txEnd' and method 'onViewClicked'");
    target.txEnd = Utils.castView(view, R.id.tx_end, "field 'txEnd'", TextView.class);
    txEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_exit, "field 'ivExit' and method 'onViewClicked'");
    target.ivExit = Utils.castView(view, R.id.iv_exit, "field 'ivExit'", ImageView.class);
    ivExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tx_to, "method 'onViewClicked'");
    txToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BleUnLockRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target marks the binding as spent, so a later unbind sees null and throws.
    this.target = null;

    target.rcUnlockrecord = null;
    target.fbFilter = null;
    target.progress = null;
    target.txStar = null;
    target.txEnd = null;
    target.ivExit = null;
    target.llTop = null;

    fbFilterView.setOnClickListener(null);
    fbFilterView = null;
    txStarView.setOnClickListener(null);
    txStarView = null;
    txEndView.setOnClickListener(null);
    txEndView = null;
    ivExitView.setOnClickListener(null);
    ivExitView = null;
    txToView.setOnClickListener(null);
    txToView = null;
  }
}
