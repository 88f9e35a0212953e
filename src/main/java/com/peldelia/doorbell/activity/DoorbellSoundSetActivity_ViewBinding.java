/*
 * Finds the sound-settings views from a root view, stores them in the activity's fields, and sends
 * clicks on the choose-music row to the activity's onViewClicked. unbind later clears every
 * assigned field and detaches that listener. It throws if called a second time, so the binding is
 * meant to be released exactly once after construction.
 */
package com.peldelia.doorbell.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;

public class DoorbellSoundSetActivity_ViewBinding implements Unbinder {
  private DoorbellSoundSetActivity target;

  /**
   * Kept apart from target.rlChooseMusic so unbind can still reach the view to remove its click
   * listener after that field has been set to null.
   */
  private View rlChooseMusicView;

  @UiThread
  public DoorbellSoundSetActivity_ViewBinding(DoorbellSoundSetActivity target) {
    // Searches from the decor view, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoorbellSoundSetActivity_ViewBinding(final DoorbellSoundSetActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field when the id is
    // missing from the layout. It fails the same way if the view is not of the requested class.
    target.rbPal = Utils.findRequiredViewAsType(source, R.id.rb_pal, "field 'rbPal'", RadioButton.class);
    target.rbNtsc = Utils.findRequiredViewAsType(source, R.id.rb_ntsc, "field 'rbNtsc'", RadioButton.class);
    // Found once and then cast, so the same view backs both the field and the click binding.
    view = Utils.findRequiredView(source, R.id.rl_choose_music, "field 'rlChooseMusic' and method 'onViewClicked'");
    target.rlChooseMusic = Utils.castView(view, R.id.rl_choose_music, "field 'rlChooseMusic'", RelativeLayout.class);
    rlChooseMusicView = view;
    // The debouncing listener drops a click that arrives while a previous one is still being
    // handled, then passes the clicked view on to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDeviceMusic = Utils.findRequiredViewAsType(source, R.id.tv_device_music, "field 'tvDeviceMusic'", TextView.class);
    target.proMusic = Utils.findRequiredViewAsType(source, R.id.pro_music, "field 'proMusic'", ProgressBar.class);
    target.proIn = Utils.findRequiredViewAsType(source, R.id.pro_in, "field 'proIn'", ProgressBar.class);
    target.tvVolumeIn = Utils.findRequiredViewAsType(source, R.id.tv_volume_in, "field 'tvVolumeIn'", TextView.class);
    target.seekInVolume = Utils.findRequiredViewAsType(source, R.id.seek_in_volume, "field 'seekInVolume'", SeekBar.class);
    target.proOut = Utils.findRequiredViewAsType(source, R.id.pro_out, "field 'proOut'", ProgressBar.class);
    target.tvVolumeOut = Utils.findRequiredViewAsType(source, R.id.tv_volume_out, "field 'tvVolumeOut'", TextView.class);
    target.seekOutVolume = Utils.findRequiredViewAsType(source, R.id.seek_out_volume, "field 'seekOutVolume'", SeekBar.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rb_group, "field 'radioGroup'", RadioGroup.class);
    target.llVideoContent = Utils.findRequiredViewAsType(source, R.id.ll_video_content, "field 'llVideoContent'", LinearLayout.class);
    target.txSoundSetting = Utils.findRequiredViewAsType(source, R.id.tx_sound_setting, "field 'txSoundSetting'", TextView.class);
    target.ivMusicRight = Utils.findRequiredViewAsType(source, R.id.iv_music_right, "field 'ivMusicRight'", ImageView.class);
    target.rlInVolume = Utils.findRequiredViewAsType(source, R.id.rl_in_volume, "field 'rlInVolume'", RelativeLayout.class);
    target.rlInVolumeSeek = Utils.findRequiredViewAsType(source, R.id.rl_in_volume_seek, "field 'rlInVolumeSeek'", RelativeLayout.class);
    target.rlOutVolume = Utils.findRequiredViewAsType(source, R.id.rl_out_volume, "field 'rlOutVolume'", RelativeLayout.class);
    target.rlOutVolumeSeek = Utils.findRequiredViewAsType(source, R.id.rl_out_volume_seek, "field 'rlOutVolumeSeek'", RelativeLayout.class);
    target.txVolumeOutTitle = Utils.findRequiredViewAsType(source, R.id.tx_volume_out_title, "field 'txVolumeOutTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoorbellSoundSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so a repeat call fails on the check above instead of
    // running twice.
    this.target = null;

    target.rbPal = null;
    target.rbNtsc = null;
    target.rlChooseMusic = null;
    target.tvDeviceMusic = null;
    target.proMusic = null;
    target.proIn = null;
    target.tvVolumeIn = null;
    target.seekInVolume = null;
    target.proOut = null;
    target.tvVolumeOut = null;
    target.seekOutVolume = null;
    target.radioGroup = null;
    target.llVideoContent = null;
    target.txSoundSetting = null;
    target.ivMusicRight = null;
    target.rlInVolume = null;
    target.rlInVolumeSeek = null;
    target.rlOutVolume = null;
    target.rlOutVolumeSeek = null;
    target.txVolumeOutTitle = null;

    // Removing the listener drops the anonymous listener's hold on the activity, which it captured
    // as a final parameter.
    rlChooseMusicView.setOnClickListener(null);
    rlChooseMusicView = null;
  }
}
