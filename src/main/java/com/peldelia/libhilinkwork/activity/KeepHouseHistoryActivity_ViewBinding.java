/*
 * Connects the history screen's views and clicks to its activity. The constructor looks up each
 * view by id in source, stores it in the activity's fields, and gives four clickable views a
 * listener that forwards to the activity's onViewClick. unbind undoes this: it clears the
 * activity's fields and removes the listeners. It is meant to run once per binding, and a second
 * call throws. The one-argument constructor searches the window's decor view, so the layout must
 * already be attached or the required lookups fail.
 */
package com.peldelia.libhilinkwork.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.widget.DownloadEventView;
import com.peldelia.libhilinkwork.widget.FilterEventPortView;
import com.peldelia.libhilinkwork.widget.SharePictureView;

public class KeepHouseHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. Setting it to null in unbind also marks the binding as
   * cleared.
   */
  private KeepHouseHistoryActivity target;

  /**
   * Kept only so unbind can remove the listener. This view and iv_download_center are also stored
   * on the activity, but ll_cloud_record, ll_local_msg and iv_back are not.
   */
  private View ivDownloadCenterClickView;

  private View llCloudRecordClickView;

  private View llLocalMsgClickView;

  private View ivBackClickView;

  public KeepHouseHistoryActivity_ViewBinding(KeepHouseHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public KeepHouseHistoryActivity_ViewBinding(final KeepHouseHistoryActivity target, View source) {
    this.target = target;

    // Reused for each of the four click bindings in turn.
    View view;
    target.tvCloudRecord = Utils.findRequiredViewAsType(source, R.id.tv_cloud_record, "field 'tvCloudRecord'", TextView.class);
    target.viewCloudRecord = Utils.findRequiredView(source, R.id.view_cloud_record_line, "field 'viewCloudRecord'");
    target.tvLocalRecord = Utils.findRequiredViewAsType(source, R.id.tv_local_msg, "field 'tvLocalRecord'", TextView.class);
    target.viewLocalRecord = Utils.findRequiredView(source, R.id.view_local_msg_line, "field 'viewLocalRecord'");
    target.rlTitleLayout = Utils.findRequiredViewAsType(source, R.id.activity_title_bar, "field 'rlTitleLayout'", RelativeLayout.class);
    target.rlFragTitle = Utils.findRequiredViewAsType(source, R.id.rl_frag_title, "field 'rlFragTitle'", LinearLayout.class);
    target.mSharePictureView = Utils.findRequiredViewAsType(source, R.id.fl_share_picture, "field 'mSharePictureView'", SharePictureView.class);
    target.mPortFilterEventView = Utils.findRequiredViewAsType(source, R.id.cloud_port_filter_view, "field 'mPortFilterEventView'", FilterEventPortView.class);
    target.mDownloadEventView = Utils.findRequiredViewAsType(source, R.id.cloud_download_view, "field 'mDownloadEventView'", DownloadEventView.class);
    target.mRlContentView = Utils.findRequiredViewAsType(source, R.id.rl_content_view, "field 'mRlContentView'", RelativeLayout.class);
    // Found once and used both for the field and for the click. The description names both uses,
    // so a missing id reports each of them.
    view = Utils.findRequiredView(source, R.id.iv_download_center, "field 'mIvDownloadCenter' and method 'onViewClick'");
    target.mIvDownloadCenter = Utils.castView(view, R.id.iv_download_center, "field 'mIvDownloadCenter'", ImageView.class);
    ivDownloadCenterClickView = view;
    // All four views forward to the same onViewClick, so the activity must tell them apart by the
    // view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cloud_record, "method 'onViewClick'");
    llCloudRecordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_local_msg, "method 'onViewClick'");
    llLocalMsgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    KeepHouseHistoryActivity target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCloudRecord = null;
    target.viewCloudRecord = null;
    target.tvLocalRecord = null;
    target.viewLocalRecord = null;
    target.rlTitleLayout = null;
    target.rlFragTitle = null;
    target.mSharePictureView = null;
    target.mPortFilterEventView = null;
    target.mDownloadEventView = null;
    target.mRlContentView = null;
    target.mIvDownloadCenter = null;

    // Removing each listener stops the views from holding the anonymous listener, which holds the
    // activity.
    ivDownloadCenterClickView.setOnClickListener(null);
    ivDownloadCenterClickView = null;
    llCloudRecordClickView.setOnClickListener(null);
    llCloudRecordClickView = null;
    llLocalMsgClickView.setOnClickListener(null);
    llLocalMsgClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
  }
}
