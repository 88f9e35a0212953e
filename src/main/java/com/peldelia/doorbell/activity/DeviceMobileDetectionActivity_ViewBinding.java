/*
 * Binds nine views of DeviceMobileDetectionActivity onto its fields by id: three icons, five text
 * views and the sensitivity seek bar. unbind clears them again. No listeners are installed here,
 * since the activity registers its own seek-bar listener in initView.
 */
package com.peldelia.doorbell.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.warkiz.widget.IndicatorSeekBar;
import com.peldelia.doorbell.R;

public class DeviceMobileDetectionActivity_ViewBinding implements Unbinder {
  private DeviceMobileDetectionActivity target;

  /**
   * Searches the window's decor view, so every id must exist somewhere in the activity's window.
   */
  public DeviceMobileDetectionActivity_ViewBinding(DeviceMobileDetectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceMobileDetectionActivity_ViewBinding(DeviceMobileDetectionActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout lacking
    // any of these nine views fails here instead of later.
    target.ivSensitivityLeft = Utils.findRequiredViewAsType(source, R.id.iv_sensitivity_left, "field 'ivSensitivityLeft'", ImageView.class);
    target.ivSensitivityMiddle = Utils.findRequiredViewAsType(source, R.id.iv_sensitivity_middle, "field 'ivSensitivityMiddle'", ImageView.class);
    target.ivSensitivityRight = Utils.findRequiredViewAsType(source, R.id.iv_sensitivity_right, "field 'ivSensitivityRight'", ImageView.class);
    target.txSensitivityTitle = Utils.findRequiredViewAsType(source, R.id.tx_sensitivity_title, "field 'txSensitivityTitle'", TextView.class);
    target.txSensitivityPrompt = Utils.findRequiredViewAsType(source, R.id.tx_sensitivity_prompt, "field 'txSensitivityPrompt'", TextView.class);
    target.txLow = Utils.findRequiredViewAsType(source, R.id.tx_low, "field 'txLow'", TextView.class);
    target.txMiddle = Utils.findRequiredViewAsType(source, R.id.tx_middle, "field 'txMiddle'", TextView.class);
    target.txHigh = Utils.findRequiredViewAsType(source, R.id.tx_high, "field 'txHigh'", TextView.class);
    target.isbSensitivity = Utils.findRequiredViewAsType(source, R.id.isb_sensitivity, "field 'isbSensitivity'", IndicatorSeekBar.class);
  }

  @Override
  public void unbind() {
    DeviceMobileDetectionActivity target = this.target;
    // A second unbind throws rather than running twice. Afterwards the activity's view fields are
    // null and must not be touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSensitivityLeft = null;
    target.ivSensitivityMiddle = null;
    target.ivSensitivityRight = null;
    target.txSensitivityTitle = null;
    target.txSensitivityPrompt = null;
    target.txLow = null;
    target.txMiddle = null;
    target.txHigh = null;
    target.isbSensitivity = null;
  }
}
