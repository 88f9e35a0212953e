/*
 * Connects LogControlActivity's level field and log switch to views in its layout and sends clicks
 * on the level button to settingP2PLogLevel. The button has no field of its own, so it is kept
 * only to detach its listener in unbind. unbind throws if called twice.
 */
package com.peldelia.doorbell.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;

public class LogControlActivity_ViewBinding implements Unbinder {
  private LogControlActivity target;

  private View logSettingView;

  /**
   * Uses the window's decor view as the search root.
   */
  public LogControlActivity_ViewBinding(LogControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LogControlActivity_ViewBinding(final LogControlActivity target, View source) {
    this.target = target;

    View view;
    target.etLogLev = Utils.findRequiredViewAsType(source, R.id.log_lev, "field 'etLogLev'", EditText.class);
    target.swAppLog = Utils.findRequiredViewAsType(source, R.id.app_log, "field 'swAppLog'", Switch.class);
    // Looked up only for its click; a missing button makes the whole binding fail.
    view = Utils.findRequiredView(source, R.id.log_setting, "method 'settingP2PLogLevel'");
    logSettingView = view;
    // Quick repeated taps are dropped, so one tap applies one level.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.settingP2PLogLevel();
      }
    });
  }

  @Override
  public void unbind() {
    LogControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLogLev = null;
    target.swAppLog = null;

    logSettingView.setOnClickListener(null);
    logSettingView = null;
  }
}
