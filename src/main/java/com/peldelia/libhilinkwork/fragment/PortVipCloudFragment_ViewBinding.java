/*
 * Binds a PortVipCloudFragment's view fields to an inflated layout and wires its filter button
 * click. It follows the same lookup-then-clear pattern as the free-tier binding and adds fields
 * for the time ruler, its selected-time label and the share picture view. The constructor must run
 * before unbind. unbind clears exactly the ten fields the constructor set, then detaches the click
 * listener.
 */
package com.peldelia.libhilinkwork.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.widget.CloudLoadStateView;
import com.peldelia.libhilinkwork.widget.CloudMsgListView;
import com.peldelia.libhilinkwork.widget.DoorbellTextView;
import com.peldelia.libhilinkwork.widget.HorizontalScrollDateView;
import com.peldelia.libhilinkwork.widget.SharePictureView;
import com.peldelia.libhilinkwork.widget.TimeRuleView;

public class PortVipCloudFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as spent.
   */
  private PortVipCloudFragment target;

  /**
   * Kept so unbind can still reach the clickable view after the fragment's mTvFilterEvent field
   * has been nulled.
   */
  private View filterEventView;

  public PortVipCloudFragment_ViewBinding(final PortVipCloudFragment target, View source) {
    this.target = target;

    // Each required lookup throws at construction if its id is absent under source or the view has
    // another type, so a layout missing any of these views fails immediately.
    target.mLoadStateView = Utils.findRequiredViewAsType(source, R.id.sv_load_state, "field 'mLoadStateView'", CloudLoadStateView.class);
    target.mFlVideoArea = Utils.findRequiredViewAsType(source, R.id.fl_video_area, "field 'mFlVideoArea'", FrameLayout.class);
    target.mEventListView = Utils.findRequiredViewAsType(source, R.id.lv_today_event_list, "field 'mEventListView'", CloudMsgListView.class);
    target.mDateView = Utils.findRequiredViewAsType(source, R.id.recyler_horizontal_view, "field 'mDateView'", HorizontalScrollDateView.class);
    target.mTvRulerTime = Utils.findRequiredViewAsType(source, R.id.tv_selected_time, "field 'mTvRulerTime'", TextView.class);
    target.mTimeRulerView = Utils.findRequiredViewAsType(source, R.id.rv_time_rulerview, "field 'mTimeRulerView'", TimeRuleView.class);
    target.mSrFreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_event_layout, "field 'mSrFreshLayout'", SmartRefreshLayout.class);
    // The plain View is kept because both the typed field and the click listener need it.
    View view = Utils.findRequiredView(source, R.id.tv_filter_event, "field 'mTvFilterEvent' and method 'onViewClick'");
    target.mTvFilterEvent = Utils.castView(view, R.id.tv_filter_event, "field 'mTvFilterEvent'", DoorbellTextView.class);
    filterEventView = view;
    // Clicks go through a debouncing listener, so a quick double tap reaches onViewClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mRlEventDate = Utils.findRequiredViewAsType(source, R.id.rl_event_date, "field 'mRlEventDate'", RelativeLayout.class);
    // Bound last, after the listener, so a missing share view throws only after the click listener
    // is already attached.
    target.mSharePictureView = Utils.findRequiredViewAsType(source, R.id.fl_share_picture, "field 'mSharePictureView'", SharePictureView.class);
  }

  @Override
  public void unbind() {
    PortVipCloudFragment target = this.target;
    // A repeated unbind throws rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadStateView = null;
    target.mFlVideoArea = null;
    target.mEventListView = null;
    target.mDateView = null;
    target.mTvRulerTime = null;
    target.mTimeRulerView = null;
    target.mSrFreshLayout = null;
    target.mTvFilterEvent = null;
    target.mRlEventDate = null;
    target.mSharePictureView = null;

    // Removing the listener stops clicks arriving after unbind from calling onViewClick on a
    // detached fragment.
    filterEventView.setOnClickListener(null);
    filterEventView = null;
  }
}
