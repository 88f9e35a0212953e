/*
 * Binds a PortFreeCloudFragment's view fields to the views in an inflated layout and wires its
 * filter button click. The constructor finds each view by id under source, checks its type and
 * assigns it to the fragment; the filter view also gets a debounced click listener that calls
 * onViewClick. unbind reverses this by clearing every field and the listener, and it can run only
 * once per binding.
 */
package com.peldelia.libhilinkwork.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.widget.CloudLoadStateView;
import com.peldelia.libhilinkwork.widget.CloudMsgListView;
import com.peldelia.libhilinkwork.widget.DoorbellTextView;
import com.peldelia.libhilinkwork.widget.HorizontalScrollDateView;

public class PortFreeCloudFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null value to detect a second call.
   */
  private PortFreeCloudFragment target;

  /**
   * Held separately because unbind clears the fragment's field first and still needs this view to
   * detach its listener.
   */
  private View filterEventView;

  public PortFreeCloudFragment_ViewBinding(final PortFreeCloudFragment target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing under source or the view is not a FrameLayout;
    // the quoted text names the field in that error.
    target.mFlVideoArea = Utils.findRequiredViewAsType(source, R.id.fl_video_area, "field 'mFlVideoArea'", FrameLayout.class);
    target.mLoadStateView = Utils.findRequiredViewAsType(source, R.id.sv_load_state, "field 'mLoadStateView'", CloudLoadStateView.class);
    target.mEventListView = Utils.findRequiredViewAsType(source, R.id.lv_today_event_list, "field 'mEventListView'", CloudMsgListView.class);
    target.mDateView = Utils.findRequiredViewAsType(source, R.id.recyler_horizontal_view, "field 'mDateView'", HorizontalScrollDateView.class);
    target.mSrFreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_event_layout, "field 'mSrFreshLayout'", SmartRefreshLayout.class);
    // Done in two steps, a lookup then a cast, because the untyped View is also needed to attach
    // the click listener.
    View view = Utils.findRequiredView(source, R.id.tv_filter_event, "field 'mTvFilterEvent' and method 'onViewClick'");
    target.mTvFilterEvent = Utils.castView(view, R.id.tv_filter_event, "field 'mTvFilterEvent'", DoorbellTextView.class);
    filterEventView = view;
    // The debouncing listener drops rapid repeat clicks, so onViewClick runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mRlEventDate = Utils.findRequiredViewAsType(source, R.id.rl_event_date, "field 'mRlEventDate'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PortFreeCloudFragment target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlVideoArea = null;
    target.mLoadStateView = null;
    target.mEventListView = null;
    target.mDateView = null;
    target.mSrFreshLayout = null;
    target.mTvFilterEvent = null;
    target.mRlEventDate = null;

    // Detaching the listener drops the anonymous class's hold on the fragment.
    filterEventView.setOnClickListener(null);
    filterEventView = null;
  }
}
