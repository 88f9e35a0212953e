/*
 * Binds the settings activity's six views by id and connects each to its single click handler,
 * then undoes all of it on unbind. The constructor looks up each required view in the source,
 * casts it into the activity field, keeps it in a private field and sets a debouncing listener
 * that forwards to onViewClicked. unbind clears the activity fields and the listeners, and may run
 * only once.
 */
package com.peldelia.libhilinkwork.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.widget.settings.JumpSettingView;
import com.peldelia.libhilinkwork.widget.settings.SwitchSettingView;

public class MoreSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value afterwards marks the binding as released.
   */
  private MoreSettingsActivity target;

  /**
   * Each view is kept apart from the activity field so unbind can remove its listener after those
   * fields are nulled.
   */
  private View viewIvBack;

  private View viewRlTimeZone;

  private View viewRlDeviceSelfTest;

  private View viewRlStorage;

  private View viewRlTurnOn;

  private View viewRlLed;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set.
   */
  public MoreSettingsActivity_ViewBinding(MoreSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoreSettingsActivity_ViewBinding(final MoreSettingsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing; the description string names the field and the method for
    // that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener ignores clicks that arrive before its re-enable runs on the main
    // thread, so a quick double tap forwards one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time_zone, "field 'rlTimeZone' and method 'onViewClicked'");
    target.rlTimeZone = Utils.castView(view, R.id.rl_time_zone, "field 'rlTimeZone'", JumpSettingView.class);
    viewRlTimeZone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_self_test, "field 'rlDeviceSelfTest' and method 'onViewClicked'");
    target.rlDeviceSelfTest = Utils.castView(view, R.id.rl_device_self_test, "field 'rlDeviceSelfTest'", JumpSettingView.class);
    viewRlDeviceSelfTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_storage, "field 'rlStorage' and method 'onViewClicked'");
    target.rlStorage = Utils.castView(view, R.id.rl_storage, "field 'rlStorage'", JumpSettingView.class);
    viewRlStorage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_turn_on, "field 'rlTurnOn' and method 'onViewClicked'");
    target.rlTurnOn = Utils.castView(view, R.id.rl_turn_on, "field 'rlTurnOn'", SwitchSettingView.class);
    viewRlTurnOn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_led, "field 'rlLed' and method 'onViewClicked'");
    target.rlLed = Utils.castView(view, R.id.rl_led, "field 'rlLed'", SwitchSettingView.class);
    viewRlLed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MoreSettingsActivity target = this.target;
    // A second unbind throws, since the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.rlTimeZone = null;
    target.rlDeviceSelfTest = null;
    target.rlStorage = null;
    target.rlTurnOn = null;
    target.rlLed = null;

    // Removing the listeners stops the views from reaching the activity through them once the
    // binding is released.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlTimeZone.setOnClickListener(null);
    viewRlTimeZone = null;
    viewRlDeviceSelfTest.setOnClickListener(null);
    viewRlDeviceSelfTest = null;
    viewRlStorage.setOnClickListener(null);
    viewRlStorage = null;
    viewRlTurnOn.setOnClickListener(null);
    viewRlTurnOn = null;
    viewRlLed.setOnClickListener(null);
    viewRlLed = null;
  }
}
