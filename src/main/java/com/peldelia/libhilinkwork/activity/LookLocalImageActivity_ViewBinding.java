/*
 * ButterKnife view binding for LookLocalImageActivity, which ButterKnife.bind(this) in onCreate
 * locates by class name. The constructor looks up each view by id in the given root and stores it
 * in the activity's package-visible fields. For the six ids handled by onViewClicked, it also
 * attaches a debounced click listener that forwards to that method. unbind reverses this by
 * clearing every field and detaching every listener, and may be called only once.
 */
package com.peldelia.libhilinkwork.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.libhilinkwork.R;
import com.peldelia.doorbell.widget.PicturePager;

public class LookLocalImageActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields; it is set to null after the first unbind.
   */
  private LookLocalImageActivity target;

  /**
   * The clickable views are kept apart from the activity fields so unbind can still remove their
   * listeners after those fields are nulled.
   */
  private View viewIvBack;

  private View viewTxDelete;

  private View viewIvScreenChange;

  private View viewTxShare;

  private View viewIvPlay;

  private View viewVideoView;

  public LookLocalImageActivity_ViewBinding(LookLocalImageActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LookLocalImageActivity_ViewBinding(final LookLocalImageActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw an IllegalStateException naming the field if the id is missing or has
    // the wrong type.
    target.picturePager = Utils.findRequiredViewAsType(source, R.id.picture_pager, "field 'picturePager'", PicturePager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // post has run. This guards onViewClicked against double taps, such as a double delete dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txTitle = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'txTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tx_share, "field 'txShare' and method 'onViewClicked'");
    target.txShare = Utils.castView(view, R.id.tx_share, "field 'txShare'", TextView.class);
    viewTxShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_delete, "field 'txDelete' and method 'onViewClicked'");
    target.txDelete = Utils.castView(view, R.id.tx_delete, "field 'txDelete'", TextView.class);
    viewTxDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The VideoView itself is clickable; onViewClicked uses that click to toggle the video control
    // bar.
    view = Utils.findRequiredView(source, R.id.videoview, "field 'videoView' and method 'onViewClicked'");
    target.videoView = Utils.castView(view, R.id.videoview, "field 'videoView'", VideoView.class);
    viewVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.seekVideoProgress = Utils.findRequiredViewAsType(source, R.id.seek_video_progress, "field 'seekVideoProgress'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    viewIvPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txTotalTime = Utils.findRequiredViewAsType(source, R.id.tx_total_time, "field 'txTotalTime'", TextView.class);
    target.txCurrenTime = Utils.findRequiredViewAsType(source, R.id.tx_current_time, "field 'txCurrenTime'", TextView.class);
    target.rlVideoControl = Utils.findRequiredViewAsType(source, R.id.rl_video_control, "field 'rlVideoControl'", RelativeLayout.class);
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
    target.rlControl = Utils.findRequiredViewAsType(source, R.id.rl_control, "field 'rlControl'", RelativeLayout.class);
    target.bgBackgound = Utils.findRequiredViewAsType(source, R.id.bg_backgound, "field 'bgBackgound'", RelativeLayout.class);
    target.mRlTopTitleLayout = Utils.findRequiredViewAsType(source, R.id.activity_title_bar, "field 'mRlTopTitleLayout'", RelativeLayout.class);
    // iv_screen_change has no field in the activity, only the click binding, so no cast is done.
    view = Utils.findRequiredView(source, R.id.iv_screen_change, "method 'onViewClicked'");
    viewIvScreenChange = view;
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
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picturePager = null;
    target.ivBack = null;
    target.txTitle = null;
    target.txShare = null;
    target.txDelete = null;
    target.videoView = null;
    target.seekVideoProgress = null;
    target.ivPlay = null;
    target.txTotalTime = null;
    target.txCurrenTime = null;
    target.rlVideoControl = null;
    target.rlVideo = null;
    target.rlControl = null;
    target.bgBackgound = null;
    target.mRlTopTitleLayout = null;

    // Listeners are removed as well as references, so the retained views no longer call back into
    // the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTxShare.setOnClickListener(null);
    viewTxShare = null;
    viewTxDelete.setOnClickListener(null);
    viewTxDelete = null;
    viewVideoView.setOnClickListener(null);
    viewVideoView = null;
    viewIvPlay.setOnClickListener(null);
    viewIvPlay = null;
    viewIvScreenChange.setOnClickListener(null);
    viewIvScreenChange = null;
  }
}
