/*
 * Connects VideoSetActivity's layout views to its fields and click handler, and undoes that on
 * unbind. The constructor looks up each required view under a source root and casts it to the
 * field's type. The switch, format row, back icon and clarity row also get a debounced listener
 * that forwards to target.onViewClicked. Those four views are held here so unbind can detach their
 * listeners after clearing the target's fields, and unbind may run only once per instance.
 */
package com.peldelia.libhilinkwork.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.widget.CircleCapacityView;
import com.peldelia.libhilinkwork.widget.SwitchView;

public class VideoSetActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is what makes a second unbind call throw.
   */
  private VideoSetActivity target;

  /**
   * Each of these four View fields keeps a clicked view so unbind can remove its listener. The
   * back icon and clarity row have no field on the target, so these are their only references
   * here.
   */
  private View viewSwLocalRecord;

  private View viewRlFormat;

  private View viewIvBack;

  private View viewRlClarity;

  public VideoSetActivity_ViewBinding(VideoSetActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set before this binding is created or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public VideoSetActivity_ViewBinding(final VideoSetActivity target, View source) {
    this.target = target;

    View view;
    target.capacityRatioView = Utils.findRequiredViewAsType(source, R.id.capacity_ratio_view, "field 'capacityRatioView'", CircleCapacityView.class);
    // One lookup serves both the field and the listener. findRequiredView throws if the id is
    // absent, and castView throws if the view is not a SwitchView, naming the field in the
    // message.
    view = Utils.findRequiredView(source, R.id.sw_local_record, "field 'swLocalRecord' and method 'onViewClicked'");
    target.swLocalRecord = Utils.castView(view, R.id.sw_local_record, "field 'swLocalRecord'", SwitchView.class);
    viewSwLocalRecord = view;
    // The debouncing listener drops a second tap that arrives before the first is handled, so a
    // quick double tap runs onViewClicked once. All four click views share that one handler, which
    // tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_format, "field 'rlFormat' and method 'onViewClicked'");
    target.rlFormat = Utils.castView(view, R.id.rl_format, "field 'rlFormat'", RelativeLayout.class);
    viewRlFormat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txCalacity = Utils.findRequiredViewAsType(source, R.id.tx_calacity, "field 'txCalacity'", TextView.class);
    target.rlNoTFCard = Utils.findRequiredViewAsType(source, R.id.rl_no_tf_card, "field 'rlNoTFCard'", RelativeLayout.class);
    target.llTFCardInfo = Utils.findRequiredViewAsType(source, R.id.ll_tf_card_info, "field 'llTFCardInfo'", LinearLayout.class);
    target.llFormatTFCard = Utils.findRequiredViewAsType(source, R.id.ll_format_tf_card, "field 'llFormatTFCard'", LinearLayout.class);
    target.tvFreeSize = Utils.findRequiredViewAsType(source, R.id.tv_free_size, "field 'tvFreeSize'", TextView.class);
    target.tvVideoClarity = Utils.findRequiredViewAsType(source, R.id.tx_clarity, "field 'tvVideoClarity'", TextView.class);
    target.llTFCardError = Utils.findRequiredViewAsType(source, R.id.ll_tf_card_error, "field 'llTFCardError'", LinearLayout.class);
    target.rlVideoRecord = Utils.findRequiredViewAsType(source, R.id.rl_video_record, "field 'rlVideoRecord'", RelativeLayout.class);
    target.txLocalRecord = Utils.findRequiredViewAsType(source, R.id.tx_local_record, "field 'txLocalRecord'", TextView.class);
    target.txLocalRecordTip = Utils.findRequiredViewAsType(source, R.id.tx_local_record_tip, "field 'txLocalRecordTip'", TextView.class);
    // Bound for its click only; the description string names just the method.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clarity, "method 'onViewClicked'");
    viewRlClarity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    VideoSetActivity target = this.target;
    // Copying target to a local before clearing the field lets the rest of unbind use it, while
    // any later call sees null and fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.capacityRatioView = null;
    target.swLocalRecord = null;
    target.rlFormat = null;
    target.txCalacity = null;
    target.rlNoTFCard = null;
    target.llTFCardInfo = null;
    target.llFormatTFCard = null;
    target.tvFreeSize = null;
    target.tvVideoClarity = null;
    target.llTFCardError = null;
    target.rlVideoRecord = null;
    target.txLocalRecord = null;
    target.txLocalRecordTip = null;

    // Detaching listeners drops the anonymous classes that reference the activity.
    viewSwLocalRecord.setOnClickListener(null);
    viewSwLocalRecord = null;
    viewRlFormat.setOnClickListener(null);
    viewRlFormat = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlClarity.setOnClickListener(null);
    viewRlClarity = null;
  }
}
