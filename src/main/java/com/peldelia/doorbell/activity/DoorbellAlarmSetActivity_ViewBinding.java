/*
 * Connects DoorbellAlarmSetActivity's view fields and click handling to the inflated layout, and
 * undoes that on unbind. The constructor looks up each view in source and assigns it to the
 * matching activity field. It gives the three SwitchViews ButterKnife debouncing click listeners
 * that all forward to onViewClicked, which tells them apart by view id. The three clickable views
 * are kept in their own fields so unbind can remove their listeners after the activity's fields
 * are cleared.
 */
package com.peldelia.doorbell.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.warkiz.widget.IndicatorSeekBar;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.widget.SwitchView;

public class DoorbellAlarmSetActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null target marks the bindings as already released.
   */
  private DoorbellAlarmSetActivity target;

  private View viewPersonnelStayAlarm;

  private View viewTamperAlarm;

  private View viewLowBatteryAlarm;

  public DoorbellAlarmSetActivity_ViewBinding(final DoorbellAlarmSetActivity target, View source) {
    this.target = target;

    View view;
    target.rlPersonnelStaySensitivity = Utils.a(source, R.id.rl_personnel_stay_sensitivity, "field 'rlPersonnelStaySensitivity'", RelativeLayout.class);
    target.isbPersonnelStaySensitivity = Utils.a(source, R.id.isb_personnel_stay_sensitivity, "field 'isbPersonnelStaySensitivity'", IndicatorSeekBar.class);
    // findRequiredView fails when the id is missing from the layout. Its message names both the
    // field and the click method that depend on that view.
    view = Utils.findRequiredView(source, R.id.sv_personnel_stay_alarm, "field 'svPersonnelStayAlarm' and method 'onViewClicked'");
    target.svPersonnelStayAlarm = Utils.b(view, R.id.sv_personnel_stay_alarm, "field 'svPersonnelStayAlarm'", SwitchView.class);
    viewPersonnelStayAlarm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_tamper_alarm, "field 'svTamperAlarm' and method 'onViewClicked'");
    target.svTamperAlarm = Utils.b(view, R.id.sv_tamper_alarm, "field 'svTamperAlarm'", SwitchView.class);
    viewTamperAlarm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_low_battery_alarm, "field 'svLowBatteryAlarm' and method 'onViewClicked'");
    target.svLowBatteryAlarm = Utils.b(view, R.id.sv_low_battery_alarm, "field 'svLowBatteryAlarm'", SwitchView.class);
    viewLowBatteryAlarm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlPersonnelStay = Utils.a(source, R.id.rl_personnel_stay, "field 'rlPersonnelStay'", RelativeLayout.class);
    target.rlTamperAlarm = Utils.a(source, R.id.rl_tamper_alarm, "field 'rlTamperAlarm'", RelativeLayout.class);
    target.rlLowBatteryAlarm = Utils.a(source, R.id.rl_low_battery_alarm, "field 'rlLowBatteryAlarm'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DoorbellAlarmSetActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlPersonnelStaySensitivity = null;
    target.isbPersonnelStaySensitivity = null;
    target.svPersonnelStayAlarm = null;
    target.svTamperAlarm = null;
    target.svLowBatteryAlarm = null;
    target.rlPersonnelStay = null;
    target.rlTamperAlarm = null;
    target.rlLowBatteryAlarm = null;

    // Listeners are removed through the saved views because the activity's own fields are already
    // null here.
    viewPersonnelStayAlarm.setOnClickListener(null);
    viewPersonnelStayAlarm = null;
    viewTamperAlarm.setOnClickListener(null);
    viewTamperAlarm = null;
    viewLowBatteryAlarm.setOnClickListener(null);
    viewLowBatteryAlarm = null;
  }
}
