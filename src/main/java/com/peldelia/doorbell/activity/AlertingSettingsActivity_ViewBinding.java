/*
 * Wires AlertingSettingsActivity's views: the three switches are found, cast to SwitchView and
 * given debounced click listeners that forward to onViewClicked, and the seek bar is found as
 * IndicatorSeekBar. Each switch view is kept in a field so unbind can remove its listener. unbind
 * also nulls the activity's fields and throws if the bindings were already cleared.
 */
package com.peldelia.doorbell.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.warkiz.widget.IndicatorSeekBar;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.widget.SwitchView;

public class AlertingSettingsActivity_ViewBinding implements Unbinder {
  private AlertingSettingsActivity target;

  private View personAlertingSwitchView;
  private View tamperAlertingSwitchView;
  private View lowBatteryAlertingSwitchView;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set or the
   * lookups below throw.
   */
  public AlertingSettingsActivity_ViewBinding(AlertingSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlertingSettingsActivity_ViewBinding(final AlertingSettingsActivity target,
      View source) {
    this.target = target;

    View view;
    // The lookup message names both the field and the method, so a missing view reports which
    // binding needs it; castView then checks the type.
    view = Utils.findRequiredView(source, R.id.sv_person_alerting_switch, "field 'svPersonAlertingSwitch' and method 'onViewClicked'");
    target.svPersonAlertingSwitch = Utils.castView(view, R.id.sv_person_alerting_switch, "field 'svPersonAlertingSwitch'", SwitchView.class);
    personAlertingSwitchView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that come before the previous one has
    // been handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_tamper_alerting_switch, "field 'svTamperAlertingSwitch' and method 'onViewClicked'");
    target.svTamperAlertingSwitch = Utils.castView(view, R.id.sv_tamper_alerting_switch, "field 'svTamperAlertingSwitch'", SwitchView.class);
    tamperAlertingSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_low_battery_alerting_switch, "field 'svLowBatteryAlertingSwitch' and method 'onViewClicked'");
    target.svLowBatteryAlertingSwitch = Utils.castView(view, R.id.sv_low_battery_alerting_switch, "field 'svLowBatteryAlertingSwitch'", SwitchView.class);
    lowBatteryAlertingSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.isbAleringSensitity = Utils.findRequiredViewAsType(source, R.id.isb_alerting_sensitivity, "field 'isbAleringSensitity'", IndicatorSeekBar.class);
  }

  @Override
  public void unbind() {
    AlertingSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svPersonAlertingSwitch = null;
    target.svTamperAlertingSwitch = null;
    target.svLowBatteryAlertingSwitch = null;
    target.isbAleringSensitity = null;

    // Listeners are removed through the stored views because the activity's own fields were
    // already nulled above.
    personAlertingSwitchView.setOnClickListener(null);
    personAlertingSwitchView = null;
    tamperAlertingSwitchView.setOnClickListener(null);
    tamperAlertingSwitchView = null;
    lowBatteryAlertingSwitchView.setOnClickListener(null);
    lowBatteryAlertingSwitchView = null;
  }
}
