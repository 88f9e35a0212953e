/*
 * Connects LandVipCloudFragment's annotated view fields to views in its layout by id and wires the
 * back arrow's click to onViewClick. The constructor fails when a required view is missing or has
 * the wrong type. unbind reverses everything: it nulls the fields, detaches the click listener and
 * drops the fragment reference. A second unbind throws.
 */
package com.peldelia.libhilinkwork.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.widget.FilterEventLandView;
import com.peldelia.libhilinkwork.widget.HorizontalScrollDateView;
import com.peldelia.libhilinkwork.widget.SharePictureView;
import com.peldelia.libhilinkwork.widget.TimeRuleView;

public class LandVipCloudFragment_ViewBinding implements Unbinder {
  private LandVipCloudFragment target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View viewIvComeBack;

  public LandVipCloudFragment_ViewBinding(final LandVipCloudFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the view to exist with the given type. The quoted text names the field
    // in the error.
    target.mLlBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_layout, "field 'mLlBottomLayout'", LinearLayout.class);
    target.mDateView = Utils.findRequiredViewAsType(source, R.id.recyler_horizontal_view, "field 'mDateView'", HorizontalScrollDateView.class);
    target.mTvRulerTime = Utils.findRequiredViewAsType(source, R.id.tv_selected_time, "field 'mTvRulerTime'", TextView.class);
    target.mTimeRulerView = Utils.findRequiredViewAsType(source, R.id.rv_time_rulerview, "field 'mTimeRulerView'", TimeRuleView.class);
    target.mRlEventDate = Utils.findRequiredViewAsType(source, R.id.rl_event_date, "field 'mRlEventDate'", RelativeLayout.class);
    target.mSharePictureView = Utils.findRequiredViewAsType(source, R.id.fl_share_picture, "field 'mSharePictureView'", SharePictureView.class);
    target.mLlTopTitleLayout = Utils.findRequiredViewAsType(source, R.id.ll_top_title, "field 'mLlTopTitleLayout'", LinearLayout.class);
    target.mFilterEventView = Utils.findRequiredViewAsType(source, R.id.filter_event, "field 'mFilterEventView'", FilterEventLandView.class);
    view = Utils.findRequiredView(source, R.id.iv_come_back, "method 'onViewClick'");
    viewIvComeBack = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LandVipCloudFragment target = this.target;
    // Clearing target marks the binding as spent, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlBottomLayout = null;
    target.mDateView = null;
    target.mTvRulerTime = null;
    target.mTimeRulerView = null;
    target.mRlEventDate = null;
    target.mSharePictureView = null;
    target.mLlTopTitleLayout = null;
    target.mFilterEventView = null;

    // Removing the listener stops the view from calling into the fragment after unbinding.
    viewIvComeBack.setOnClickListener(null);
    viewIvComeBack = null;
  }
}
