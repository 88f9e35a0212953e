/*
 * Connects DeviceRecordActivity's layout views to its fields, using the window's decor view as the
 * root by default. Four of them, tx_star, tx_end, iv_exit and fb_filter, send clicks to the same
 * onViewClicked method, which tells them apart by view id. The other four are only looked up and
 * cast. Each clickable view is also kept in its own field, so unbind can detach its listener after
 * clearing every bound field.
 */
package com.peldelia.doorbell.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.vlonjatg.progressactivity.ProgressFrameLayout;
import com.peldelia.doorbell.R;

public class DeviceRecordActivity_ViewBinding implements Unbinder {
  private DeviceRecordActivity target;

  /**
   * One field per clickable view, used only by unbind to detach its listener.
   */
  private View viewTxStar;

  private View viewTxEnd;

  private View viewIvExit;

  private View viewFbFilter;

  @UiThread
  public DeviceRecordActivity_ViewBinding(DeviceRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceRecordActivity_ViewBinding(final DeviceRecordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing from the layout, so a
    // layout change that drops a view fails right at bind time.
    view = Utils.findRequiredView(source, R.id.tx_star, "field 'txStar' and method 'onViewClicked'");
    target.txStar = Utils.castView(view, R.id.tx_star, "field 'txStar'", TextView.class);
    viewTxStar = view;
    // The debouncing listener briefly ignores repeated taps before forwarding the view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound between the two clickable text views but given no listener, so it needs no field of
    // its own.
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
    // Looked up and cast in one call because no click handler is attached.
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.rcDoorbellRecord = Utils.findRequiredViewAsType(source, R.id.rc_doorbell_record, "field 'rcDoorbellRecord'", RecyclerView.class);
    // The floating action button is cast to the material FloatingActionButton type; a different
    // view class under this id makes the cast fail with an error naming the field.
    view = Utils.findRequiredView(source, R.id.fb_filter, "field 'fbFilter' and method 'onViewClicked'");
    target.fbFilter = Utils.castView(view, R.id.fb_filter, "field 'fbFilter'", FloatingActionButton.class);
    viewFbFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The progress layout is the last field bound and, like the other views without a click
    // handler, is cleared by unbind only through the target.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceRecordActivity target = this.target;
    // Guards against a second unbind, which would otherwise clear already-null fields and fail on
    // the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eight bound fields are nulled, so the activity no longer holds its views once unbound.
    target.txStar = null;
    target.txTo = null;
    target.txEnd = null;
    target.ivExit = null;
    target.llTop = null;
    target.rcDoorbellRecord = null;
    target.fbFilter = null;
    target.progress = null;

    // Each listener is removed before its reference is dropped, so no view keeps calling into the
    // activity after unbind.
    viewTxStar.setOnClickListener(null);
    viewTxStar = null;
    viewTxEnd.setOnClickListener(null);
    viewTxEnd = null;
    viewIvExit.setOnClickListener(null);
    viewIvExit = null;
    viewFbFilter.setOnClickListener(null);
    viewFbFilter = null;
  }
}
