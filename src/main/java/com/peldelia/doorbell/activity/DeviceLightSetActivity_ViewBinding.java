/*
 * Binds seven views of DeviceLightSetActivity onto its fields through ButterKnife. It also sends
 * clicks on the light mode row, the alarm light duration row and the alarm time bucket row to the
 * activity's onViewClicked. Those three views are kept here as well, so unbind can still detach
 * their listeners after the target's fields are cleared.
 */
package com.peldelia.doorbell.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.widget.settings.JumpSettingView;

public class DeviceLightSetActivity_ViewBinding implements Unbinder {
  private DeviceLightSetActivity target;

  /**
   * Held apart from the target's field so unbind can still reach the view and clear its listener.
   */
  private View viewJsvLightMode;

  private View viewJsvAlarmLightDuration;

  private View viewRlAlarmTimeBucket;

  public DeviceLightSetActivity_ViewBinding(DeviceLightSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceLightSetActivity_ViewBinding(final DeviceLightSetActivity target, View source) {
    this.target = target;

    View view;
    target.llRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'llRootView'", LinearLayout.class);
    // findRequiredView throws an IllegalStateException naming the field when the id is missing,
    // and castView throws when the view has another type. A layout that drops or retypes this row
    // therefore fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.jsv_light_mode, "field 'jsvLightMode' and method 'onViewClicked'");
    target.jsvLightMode = Utils.castView(view, R.id.jsv_light_mode, "field 'jsvLightMode'", JumpSettingView.class);
    viewJsvLightMode = view;
    // All three listeners call the same onViewClicked with the clicked view, so the activity must
    // tell the rows apart by id. The debouncing base drops repeated taps that arrive in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.jsv_alarm_light_duration, "field 'jsvAlarmLightDuration' and method 'onViewClicked'");
    target.jsvAlarmLightDuration = Utils.castView(view, R.id.jsv_alarm_light_duration, "field 'jsvAlarmLightDuration'", JumpSettingView.class);
    viewJsvAlarmLightDuration = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.txAlarmTimeBucket = Utils.findRequiredViewAsType(source, R.id.tx_alarm_time_bucket, "field 'txAlarmTimeBucket'", TextView.class);
    target.txDuration = Utils.findRequiredViewAsType(source, R.id.tx_duration, "field 'txDuration'", TextView.class);
    target.txWeek = Utils.findRequiredViewAsType(source, R.id.tx_week, "field 'txWeek'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_alarm_time_bucket, "field 'rlAlarmTimeBucket' and method 'onViewClicked'");
    target.rlAlarmTimeBucket = Utils.castView(view, R.id.rl_alarm_time_bucket, "field 'rlAlarmTimeBucket'", RelativeLayout.class);
    viewRlAlarmTimeBucket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceLightSetActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRootView = null;
    target.jsvLightMode = null;
    target.jsvAlarmLightDuration = null;
    target.txAlarmTimeBucket = null;
    target.txDuration = null;
    target.txWeek = null;
    target.rlAlarmTimeBucket = null;

    // The anonymous listeners capture the activity, so they are removed from the kept views;
    // otherwise the views would still reference it after unbinding.
    viewJsvLightMode.setOnClickListener(null);
    viewJsvLightMode = null;
    viewJsvAlarmLightDuration.setOnClickListener(null);
    viewJsvAlarmLightDuration = null;
    viewRlAlarmTimeBucket.setOnClickListener(null);
    viewRlAlarmTimeBucket = null;
  }
}
