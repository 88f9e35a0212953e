/*
 * Butter Knife binding for LookHomePlanSetActivity. The constructor finds each required view under
 * a root view and writes it into the activity's fields. Four of those views also get debouncing
 * click listeners that forward to target.onViewClicked. unbind reverses all of it and may be
 * called only once, since target is cleared on the first call.
 */
package com.peldelia.doorbell.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.warkiz.widget.IndicatorSeekBar;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.widget.settings.JumpSettingView;
import com.peldelia.doorbell.widget.settings.SwitchSettingView;

public class LookHomePlanSetActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity; it becomes null after unbind, which is how a second unbind is
   * detected.
   */
  private LookHomePlanSetActivity target;

  /**
   * The clickable views are kept here only so unbind can detach their listeners.
   */
  private View ssvLookHomeView;
  private View rlAlarmTimeBucketView;
  private View jsvAlarmSensitivityView;
  private View jsvAlarmSoundView;

  @UiThread
  public LookHomePlanSetActivity_ViewBinding(LookHomePlanSetActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookHomePlanSetActivity_ViewBinding(final LookHomePlanSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming this field and method when the id is absent from
    // the layout, and castView fails when the view is not a SwitchSettingView.
    view = Utils.findRequiredView(source, R.id.ssv_look_home, "field 'ssvLookHome' and method 'onViewClicked'");
    target.ssvLookHome = Utils.castView(view, R.id.ssv_look_home, "field 'ssvLookHome'", SwitchSettingView.class);
    ssvLookHomeView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding the view to the
    // activity's shared click method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_alarm_time_bucket, "field 'rlAlarmTimeBucket' and method 'onViewClicked'");
    target.rlAlarmTimeBucket = Utils.castView(view, R.id.rl_alarm_time_bucket, "field 'rlAlarmTimeBucket'", RelativeLayout.class);
    rlAlarmTimeBucketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views only need field binding, so lookup and type check happen in one call with no
    // listener.
    target.txAlarmTimeBucket = Utils.findRequiredViewAsType(source, R.id.tx_alarm_time_bucket, "field 'txAlarmTimeBucket'", TextView.class);
    target.ivArrowAlarmTimeBucket = Utils.findRequiredViewAsType(source, R.id.iv_arrow_alarm_time_bucket, "field 'ivArrowAlarmTimeBucket'", ImageView.class);
    target.txDuration = Utils.findRequiredViewAsType(source, R.id.tx_duration, "field 'txDuration'", TextView.class);
    target.txWeek = Utils.findRequiredViewAsType(source, R.id.tx_week, "field 'txWeek'", TextView.class);
    // Both settings rows below are bound and wired the same way as the switch, sharing the same
    // click method.
    view = Utils.findRequiredView(source, R.id.jsv_alarm_sensitivity, "field 'jsvAlarmSensitivity' and method 'onViewClicked'");
    target.jsvAlarmSensitivity = Utils.castView(view, R.id.jsv_alarm_sensitivity, "field 'jsvAlarmSensitivity'", JumpSettingView.class);
    jsvAlarmSensitivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jsv_alarm_sound, "field 'jsvAlarmSound' and method 'onViewClicked'");
    target.jsvAlarmSound = Utils.castView(view, R.id.jsv_alarm_sound, "field 'jsvAlarmSound'", JumpSettingView.class);
    jsvAlarmSoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'llRootView'", LinearLayout.class);
    target.rlAlarmSentivitySetting = Utils.findRequiredViewAsType(source, R.id.rl_alram_sensitivity_setting, "field 'rlAlarmSentivitySetting'", RelativeLayout.class);
    target.isbPersonnelStaySensitivity = Utils.findRequiredViewAsType(source, R.id.isb_sensitivity, "field 'isbPersonnelStaySensitivity'", IndicatorSeekBar.class);
    target.txAlarmSensitivityValue = Utils.findRequiredViewAsType(source, R.id.tx_alarm_sensitivity_value, "field 'txAlarmSensitivityValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookHomePlanSetActivity target = this.target;
    // A second call finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ssvLookHome = null;
    target.rlAlarmTimeBucket = null;
    target.txAlarmTimeBucket = null;
    target.ivArrowAlarmTimeBucket = null;
    target.txDuration = null;
    target.txWeek = null;
    target.jsvAlarmSensitivity = null;
    target.jsvAlarmSound = null;
    target.llRootView = null;
    target.rlAlarmSentivitySetting = null;
    target.isbPersonnelStaySensitivity = null;
    target.txAlarmSensitivityValue = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer keep it reachable.
    ssvLookHomeView.setOnClickListener(null);
    ssvLookHomeView = null;
    rlAlarmTimeBucketView.setOnClickListener(null);
    rlAlarmTimeBucketView = null;
    jsvAlarmSensitivityView.setOnClickListener(null);
    jsvAlarmSensitivityView = null;
    jsvAlarmSoundView.setOnClickListener(null);
    jsvAlarmSoundView = null;
  }
}
