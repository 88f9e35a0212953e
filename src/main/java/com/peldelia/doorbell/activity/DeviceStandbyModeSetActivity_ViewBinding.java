/*
 * Connects DeviceStandbyModeSetActivity's fields to its views and routes clicks on the two mode
 * rows to onViewClicked. The two-argument constructor looks up each id in the source view and
 * casts it to the field's type. It keeps the two clickable rows in viewSleepMode and
 * viewLowPowerMode. unbind nulls the activity fields, then uses those kept rows to remove the
 * click listeners; a second call throws IllegalStateException.
 */
package com.peldelia.doorbell.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;

public class DeviceStandbyModeSetActivity_ViewBinding implements Unbinder {
    private DeviceStandbyModeSetActivity target;

    /**
     * Kept only so unbind can reach the rows after the activity's own fields have been nulled.
     */
    private View viewSleepMode;
    private View viewLowPowerMode;

    public DeviceStandbyModeSetActivity_ViewBinding(DeviceStandbyModeSetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DeviceStandbyModeSetActivity_ViewBinding(final DeviceStandbyModeSetActivity target, View source) {
        this.target = target;

        View view;
        target.ivSleepModeSelect = Utils.findRequiredViewAsType(source, R.id.iv_sleep_mode_select, "field 'ivSleepModeSelect'", ImageView.class);
        // The row is fetched once as a plain View and then cast for the field, so the same object
        // receives the click listener and is kept for unbind.
        view = Utils.findRequiredView(source, R.id.rl_sleep_mode, "field 'rlSleepMode' and method 'onViewClicked'");
        target.rlSleepMode = Utils.castView(view, R.id.rl_sleep_mode, "field 'rlSleepMode'", RelativeLayout.class);
        viewSleepMode = view;
        // The listener forwards to onViewClicked, which switches on the clicked view's id: this
        // row selects mode 0 and the other row selects mode 1.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ivLowPowerModeSelect = Utils.findRequiredViewAsType(source, R.id.iv_low_power_mode_select, "field 'ivLowPowerModeSelect'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_low_power_mode, "field 'rlLowPowerMode' and method 'onViewClicked'");
        target.rlLowPowerMode = Utils.castView(view, R.id.rl_low_power_mode, "field 'rlLowPowerMode'", RelativeLayout.class);
        viewLowPowerMode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceStandbyModeSetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivSleepModeSelect = null;
        target.rlSleepMode = null;
        target.ivLowPowerModeSelect = null;
        target.rlLowPowerMode = null;

        // The anonymous listeners capture target, so removing them stops the rows from keeping a
        // reference to the activity.
        viewSleepMode.setOnClickListener(null);
        viewSleepMode = null;
        viewLowPowerMode.setOnClickListener(null);
        viewLowPowerMode = null;
    }
}
