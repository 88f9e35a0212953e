/*
 * Binds the video-playback screen. It resolves the player, title, progress, wait and control views
 * from a root view into the activity's fields. Clicks on eight views (save, play, screen change,
 * sound, center play, share, delete and back) all go to the activity's single onViewClicked, which
 * must tell them apart by the view it receives. Each clickable view is also kept in a private
 * field so unbind can detach its listener after the activity's fields are set to null. unbind
 * works once; a second call throws.
 */
package com.peldelia.doorbell.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;
import com.peldelia.libhilinkwork.widget.cloudplayer.GwVideoView;

public class DoorbellVideoPlaybackActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what the check there uses to reject a second unbind.
   */
  private DoorbellVideoPlaybackActivity target;

  /**
   * These eight fields hold the clickable views only so their listeners can be removed on unbind.
   */
  private View ivSaveLocalView;

  private View ivPlayView;

  private View ivScreenChangeView;

  private View ivSoundControlView;

  private View ivCenterPlayView;

  private View ivShareView;

  private View ivDeleteView;

  private View ivBackView;

  @UiThread
  public DoorbellVideoPlaybackActivity_ViewBinding(DoorbellVideoPlaybackActivity target) {
    // Uses the decor view as the root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoorbellVideoPlaybackActivity_ViewBinding(final DoorbellVideoPlaybackActivity target,
      View source) {
    this.target = target;

    View view;
    // GwVideoView comes from the player library. The lookup fails with an error naming videoView
    // if the layout lacks the id or holds another type there.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", GwVideoView.class);
    target.pbWait = Utils.findRequiredViewAsType(source, R.id.pb_wait, "field 'pbWait'", ProgressBar.class);
    target.rlWait = Utils.findRequiredViewAsType(source, R.id.rl_wait, "field 'rlWait'", RelativeLayout.class);
    target.txTitle = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'txTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // No class check is made here: vMask is taken as a plain View.
    target.vMask = Utils.findRequiredView(source, R.id.vMask, "field 'vMask'");
    // The description names both the field and the method, so an error for a missing view reports
    // both bindings.
    view = Utils.findRequiredView(source, R.id.iv_save_local, "field 'ivSaveLocal' and method 'onViewClicked'");
    target.ivSaveLocal = Utils.castView(view, R.id.iv_save_local, "field 'ivSaveLocal'", ImageView.class);
    ivSaveLocalView = view;
    // Debounced: a second tap that arrives before the first has been dispatched is ignored. This
    // guards play, delete and share against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.seekVideoProgress = Utils.findRequiredViewAsType(source, R.id.seek_video_progress, "field 'seekVideoProgress'", SeekBar.class);
    target.txVideoTime = Utils.findRequiredViewAsType(source, R.id.tx_video_time, "field 'txVideoTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_screen_change, "field 'ivScreenChange' and method 'onViewClicked'");
    target.ivScreenChange = Utils.castView(view, R.id.iv_screen_change, "field 'ivScreenChange'", ImageView.class);
    ivScreenChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlVideoControl = Utils.findRequiredViewAsType(source, R.id.rl_video_control, "field 'rlVideoControl'", RelativeLayout.class);
    target.rlVideoParent = Utils.findRequiredViewAsType(source, R.id.rl_video_parent, "field 'rlVideoParent'", RelativeLayout.class);
    target.txWait = Utils.findRequiredViewAsType(source, R.id.tx_wait, "field 'txWait'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_sound_control, "field 'ivSoundControl' and method 'onViewClicked'");
    target.ivSoundControl = Utils.castView(view, R.id.iv_sound_control, "field 'ivSoundControl'", ImageView.class);
    ivSoundControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_center_play, "field 'ivCenterPlay' and method 'onViewClicked'");
    target.ivCenterPlay = Utils.castView(view, R.id.iv_center_play, "field 'ivCenterPlay'", ImageView.class);
    ivCenterPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llOperate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'llOperate'", LinearLayout.class);
    // Back has no field in the activity. ivBackView is the only reference to this view, and unbind
    // needs it to remove the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DoorbellVideoPlaybackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binding cannot be unbound or used again.
    this.target = null;

    target.videoView = null;
    target.pbWait = null;
    target.rlWait = null;
    target.txTitle = null;
    target.rlTitle = null;
    target.vMask = null;
    target.ivSaveLocal = null;
    target.ivPlay = null;
    target.seekVideoProgress = null;
    target.txVideoTime = null;
    target.ivScreenChange = null;
    target.rlVideoControl = null;
    target.rlVideoParent = null;
    target.txWait = null;
    target.ivSoundControl = null;
    target.ivCenterPlay = null;
    target.ivShare = null;
    target.ivDelete = null;
    target.llOperate = null;

    // Listeners are removed through the views held in this class, because the activity's own
    // fields were just set to null. Each anonymous listener captured the activity, so detaching
    // them stops the views from keeping it reachable.
    ivSaveLocalView.setOnClickListener(null);
    ivSaveLocalView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    ivScreenChangeView.setOnClickListener(null);
    ivScreenChangeView = null;
    ivSoundControlView.setOnClickListener(null);
    ivSoundControlView = null;
    ivCenterPlayView.setOnClickListener(null);
    ivCenterPlayView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
