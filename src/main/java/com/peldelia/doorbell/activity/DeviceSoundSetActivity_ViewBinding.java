/*
 * Connects DeviceSoundSetActivity's annotated fields to views in its layout and routes clicks on
 * the ringtone row to onViewClicked. The constructor looks up each view by id, passing a
 * description that names the field for the error raised when a view is missing or of the wrong
 * type. unbind later clears every field and the click listener so the activity keeps no views
 * after teardown. One instance serves one bind, and a second unbind throws.
 */
package com.peldelia.doorbell.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.warkiz.widget.IndicatorSeekBar;
import com.peldelia.doorbell.R;

public class DeviceSoundSetActivity_ViewBinding implements Unbinder {
  private DeviceSoundSetActivity target;

  /**
   * Kept so unbind can detach the click listener set on this row.
   */
  private View rlChooseMusicView;

  public DeviceSoundSetActivity_ViewBinding(DeviceSoundSetActivity target) {
    // Without a given root, views are searched from the window's decor view, which covers the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceSoundSetActivity_ViewBinding(final DeviceSoundSetActivity target, View source) {
    this.target = target;

    target.ivMusicRight = Utils.findRequiredViewAsType(source, R.id.iv_music_right, "field 'ivMusicRight'", ImageView.class);
    target.txDeviceMusic = Utils.findRequiredViewAsType(source, R.id.tx_device_music, "field 'txDeviceMusic'", TextView.class);
    target.proMusic = Utils.findRequiredViewAsType(source, R.id.pro_music, "field 'proMusic'", ProgressBar.class);
    // The ringtone row is both bound to a field and given a click handler, so it is found as a
    // plain View first and cast afterwards.
    View view = Utils.findRequiredView(source, R.id.rl_choose_music, "field 'rlChooseMusic' and method 'onViewClicked'");
    target.rlChooseMusic = Utils.castView(view, R.id.rl_choose_music, "field 'rlChooseMusic'", RelativeLayout.class);
    rlChooseMusicView = view;
    // DebouncingOnClickListener ignores a click that arrives while a previous one is still being
    // dispatched, then calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.proIn = Utils.findRequiredViewAsType(source, R.id.pro_in, "field 'proIn'", ProgressBar.class);
    target.txVolumeIn = Utils.findRequiredViewAsType(source, R.id.tx_volume_in, "field 'txVolumeIn'", TextView.class);
    target.rlInVolume = Utils.findRequiredViewAsType(source, R.id.rl_in_volume, "field 'rlInVolume'", RelativeLayout.class);
    target.isbIndoorVolume = Utils.findRequiredViewAsType(source, R.id.isb_indoor_volume, "field 'isbIndoorVolume'", IndicatorSeekBar.class);
    target.rlInVolumeSeek = Utils.findRequiredViewAsType(source, R.id.rl_in_volume_seek, "field 'rlInVolumeSeek'", RelativeLayout.class);
    target.txVolumeOutTitle = Utils.findRequiredViewAsType(source, R.id.tx_volume_out_title, "field 'txVolumeOutTitle'", TextView.class);
    target.proOut = Utils.findRequiredViewAsType(source, R.id.pro_out, "field 'proOut'", ProgressBar.class);
    target.txVolumeOut = Utils.findRequiredViewAsType(source, R.id.tx_volume_out, "field 'txVolumeOut'", TextView.class);
    target.rlOutVolume = Utils.findRequiredViewAsType(source, R.id.rl_out_volume, "field 'rlOutVolume'", RelativeLayout.class);
    target.isbOutdoorVolume = Utils.findRequiredViewAsType(source, R.id.isb_outdoor_volume, "field 'isbOutdoorVolume'", IndicatorSeekBar.class);
    target.rlOutVolumeSeek = Utils.findRequiredViewAsType(source, R.id.rl_out_volume_seek, "field 'rlOutVolumeSeek'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DeviceSoundSetActivity target = this.target;
    // target is nulled just below, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMusicRight = null;
    target.txDeviceMusic = null;
    target.proMusic = null;
    target.rlChooseMusic = null;
    target.proIn = null;
    target.txVolumeIn = null;
    target.rlInVolume = null;
    target.isbIndoorVolume = null;
    target.rlInVolumeSeek = null;
    target.txVolumeOutTitle = null;
    target.proOut = null;
    target.txVolumeOut = null;
    target.rlOutVolume = null;
    target.isbOutdoorVolume = null;
    target.rlOutVolumeSeek = null;

    // Removing the listener drops the row's reference back to the activity.
    rlChooseMusicView.setOnClickListener(null);
    rlChooseMusicView = null;
  }
}
