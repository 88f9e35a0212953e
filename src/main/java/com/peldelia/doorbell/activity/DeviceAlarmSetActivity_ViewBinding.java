/*
 * Connects the alarm settings screen's layout views to fields of DeviceAlarmSetActivity and sends
 * clicks on eight of those views to its onViewClicked method. The constructor looks up each view
 * by id under a root view, casts it to the field's type and stores it on the activity. For the
 * eight clickable views it also keeps its own reference and installs a debounced click listener.
 * unbind may run once: it nulls the activity fields and removes those listeners, and a second call
 * throws.
 */
package com.peldelia.doorbell.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.warkiz.widget.IndicatorSeekBar;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.widget.settings.JumpSettingView;
import com.peldelia.doorbell.widget.settings.SwitchSettingView;

public class DeviceAlarmSetActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a non-null value means the bindings are still active.
   */
  private DeviceAlarmSetActivity target;

  /**
   * Each of these View fields holds a clickable view only so that unbind can still clear its
   * listener after the matching activity field has been nulled.
   */
  private View rlPersonnelStayView;

  private View rlAlarmTimeBucketView;

  private View rlAlarmTimeIntervalView;

  private View rlAlarmSoundView;

  private View rlTamperAlarmView;

  private View rlLowBatteryAlarmView;

  private View jsvLightModeView;

  private View jsvAlarmLightDurationView;

  /**
   * Binds against the activity's window decor view, so the content layout must already be in the
   * window or the required lookups below fail.
   */
  public DeviceAlarmSetActivity_ViewBinding(DeviceAlarmSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceAlarmSetActivity_ViewBinding(final DeviceAlarmSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source, and the description string only
    // appears in that error. Every view here is looked up this way, so a layout missing any of
    // these ids aborts the whole binding.
    view = Utils.findRequiredView(source, R.id.rl_personnel_stay, "field 'rlPersonnelStay' and method 'onViewClicked'");
    target.rlPersonnelStay = Utils.castView(view, R.id.rl_personnel_stay, "field 'rlPersonnelStay'", SwitchSettingView.class);
    rlPersonnelStayView = view;
    // DebouncingOnClickListener drops a click that arrives right after a previous one, so rapid
    // taps reach onViewClicked once. Each listener passes the clicked view on, so the activity can
    // switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These four views are bound as fields only and get no click handling.
    target.rlPersonnelStayContent = Utils.findRequiredViewAsType(source, R.id.rl_personnel_stay_content, "field 'rlPersonnelStayContent'", RelativeLayout.class);
    target.isbPersonnelStaySensitivity = Utils.findRequiredViewAsType(source, R.id.isb_personnel_stay_sensitivity, "field 'isbPersonnelStaySensitivity'", IndicatorSeekBar.class);
    target.txAlarmSensitivityValue = Utils.findRequiredViewAsType(source, R.id.tx_alarm_sensitivity_value, "field 'txAlarmSensitivityValue'", TextView.class);
    target.txAlarmSensitivity = Utils.findRequiredViewAsType(source, R.id.tx_alarm_sensitivity, "field 'txAlarmSensitivity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_alarm_time_bucket, "field 'rlAlarmTimeBucket' and method 'onViewClicked'");
    target.rlAlarmTimeBucket = Utils.castView(view, R.id.rl_alarm_time_bucket, "field 'rlAlarmTimeBucket'", JumpSettingView.class);
    rlAlarmTimeBucketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_alarm_time_interval, "field 'rlAlarmTimeInterval' and method 'onViewClicked'");
    target.rlAlarmTimeInterval = Utils.castView(view, R.id.rl_alarm_time_interval, "field 'rlAlarmTimeInterval'", JumpSettingView.class);
    rlAlarmTimeIntervalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_alarm_sound, "field 'rlAlarmSound' and method 'onViewClicked'");
    target.rlAlarmSound = Utils.castView(view, R.id.rl_alarm_sound, "field 'rlAlarmSound'", JumpSettingView.class);
    rlAlarmSoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tamper_alarm, "field 'rlTamperAlarm' and method 'onViewClicked'");
    target.rlTamperAlarm = Utils.castView(view, R.id.rl_tamper_alarm, "field 'rlTamperAlarm'", SwitchSettingView.class);
    rlTamperAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_low_battery_alarm, "field 'rlLowBatteryAlarm' and method 'onViewClicked'");
    target.rlLowBatteryAlarm = Utils.castView(view, R.id.rl_low_battery_alarm, "field 'rlLowBatteryAlarm'", SwitchSettingView.class);
    rlLowBatteryAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jsv_light_mode, "field 'jsvLightMode' and method 'onViewClicked'");
    target.jsvLightMode = Utils.castView(view, R.id.jsv_light_mode, "field 'jsvLightMode'", JumpSettingView.class);
    jsvLightModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jsv_alarm_light_duration, "field 'jsvAlarmLightDuration' and method 'onViewClicked'");
    target.jsvAlarmLightDuration = Utils.castView(view, R.id.jsv_alarm_light_duration, "field 'jsvAlarmLightDuration'", JumpSettingView.class);
    jsvAlarmLightDurationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target into a local before nulling the field. The fields below can then still be
    // cleared, while a repeated unbind sees null and throws.
    DeviceAlarmSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlPersonnelStay = null;
    target.rlPersonnelStayContent = null;
    target.isbPersonnelStaySensitivity = null;
    target.txAlarmSensitivityValue = null;
    target.txAlarmSensitivity = null;
    target.rlAlarmTimeBucket = null;
    target.rlAlarmTimeInterval = null;
    target.rlAlarmSound = null;
    target.rlTamperAlarm = null;
    target.rlLowBatteryAlarm = null;
    target.jsvLightMode = null;
    target.jsvAlarmLightDuration = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so these views
    // no longer keep it reachable.
    rlPersonnelStayView.setOnClickListener(null);
    rlPersonnelStayView = null;
    rlAlarmTimeBucketView.setOnClickListener(null);
    rlAlarmTimeBucketView = null;
    rlAlarmTimeIntervalView.setOnClickListener(null);
    rlAlarmTimeIntervalView = null;
    rlAlarmSoundView.setOnClickListener(null);
    rlAlarmSoundView = null;
    rlTamperAlarmView.setOnClickListener(null);
    rlTamperAlarmView = null;
    rlLowBatteryAlarmView.setOnClickListener(null);
    rlLowBatteryAlarmView = null;
    jsvLightModeView.setOnClickListener(null);
    jsvLightModeView = null;
    jsvAlarmLightDurationView.setOnClickListener(null);
    jsvAlarmLightDurationView = null;
  }
}
