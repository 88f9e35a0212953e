/*
 * Binds DeviceSoundSettingActivity's three view fields to the views with matching ids, and clears
 * them again. The one-argument constructor searches the window's decor view, while the
 * two-argument one searches any given view. unbind nulls the fields and the kept target, and a
 * second call throws IllegalStateException.
 */
package com.peldelia.doorbell.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.warkiz.widget.IndicatorSeekBar;
import com.peldelia.doorbell.R;

public class DeviceSoundSettingActivity_ViewBinding implements Unbinder {
    private DeviceSoundSettingActivity target;

    public DeviceSoundSettingActivity_ViewBinding(DeviceSoundSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DeviceSoundSettingActivity_ViewBinding(DeviceSoundSettingActivity target, View source) {
        this.target = target;

        // Each lookup requires a view with that id and of the named type; the quoted field name is
        // what identifies the field when the lookup fails.
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.txValue = Utils.findRequiredViewAsType(source, R.id.tx_value, "field 'txValue'", TextView.class);
        target.mIndicatorSeekBar = Utils.findRequiredViewAsType(source, R.id.isb, "field 'mIndicatorSeekBar'", IndicatorSeekBar.class);
    }

    @Override
    public void unbind() {
        DeviceSoundSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressBar = null;
        target.txValue = null;
        target.mIndicatorSeekBar = null;
    }
}
