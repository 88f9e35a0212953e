/*
 * Binds the player screen's twelve views by id into fields of LcdCloudPlayerActivity, which sets
 * its own listeners in initView. The activity creates this binding through ButterKnife.bind in
 * initView and calls unbind in onDestroy, so those fields are non-null only between the two calls.
 * unbind nulls each field, and calling it a second time throws.
 */
package com.peldelia.libhilinkwork.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.widget.CloudLoadStateView;
import com.peldelia.libhilinkwork.widget.cloudplayer.GwVideoView;

public class LcdCloudPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets it to null, which marks the binding as
   * cleared.
   */
  private LcdCloudPlayerActivity target;

  public LcdCloudPlayerActivity_ViewBinding(LcdCloudPlayerActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public LcdCloudPlayerActivity_ViewBinding(LcdCloudPlayerActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.mGwPlayer = Utils.findRequiredViewAsType(source, R.id.id_gw_video_view, "field 'mGwPlayer'", GwVideoView.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.load_state_view, "field 'stateView'", CloudLoadStateView.class);
    target.seekVideoProgress = Utils.findRequiredViewAsType(source, R.id.id_video_progress_seek, "field 'seekVideoProgress'", SeekBar.class);
    target.idLeftTv = Utils.findRequiredViewAsType(source, R.id.id_left_tv, "field 'idLeftTv'", AppCompatTextView.class);
    target.idRightTv = Utils.findRequiredViewAsType(source, R.id.id_right_tv, "field 'idRightTv'", AppCompatTextView.class);
    target.idPauseOrResumeIv = Utils.findRequiredViewAsType(source, R.id.id_pause_or_resume_iv, "field 'idPauseOrResumeIv'", AppCompatImageView.class);
    target.idSoundIv = Utils.findRequiredViewAsType(source, R.id.id_sound_iv, "field 'idSoundIv'", AppCompatImageView.class);
    target.idOperationLayout = Utils.findRequiredViewAsType(source, R.id.id_operation_layout, "field 'idOperationLayout'", ViewGroup.class);
    target.idIvLayout = Utils.findRequiredViewAsType(source, R.id.id_iv_layout, "field 'idIvLayout'", ViewGroup.class);
    target.idIv = Utils.findRequiredViewAsType(source, R.id.id_iv, "field 'idIv'", AppCompatImageView.class);
    target.idBackIv = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'idBackIv'", AppCompatImageView.class);
    target.idRootLayout = Utils.findRequiredViewAsType(source, R.id.id_root_layout, "field 'idRootLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    LcdCloudPlayerActivity target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGwPlayer = null;
    target.stateView = null;
    target.seekVideoProgress = null;
    target.idLeftTv = null;
    target.idRightTv = null;
    target.idPauseOrResumeIv = null;
    target.idSoundIv = null;
    target.idOperationLayout = null;
    target.idIvLayout = null;
    target.idIv = null;
    target.idBackIv = null;
    target.idRootLayout = null;
  }
}
