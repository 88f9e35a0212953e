/*
 * Connects DoorbellTimeSetActivity's annotated fields to views found under a given root and sends
 * clicks on both rows to its onViewClicked. The constructor does all the binding, and unbind
 * clears it and may run only once.
 */
package com.peldelia.doorbell.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;

public class DoorbellTimeSetActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks the bindings as already cleared.
     */
    private DoorbellTimeSetActivity target;

    /**
     * The row views are kept so that unbind can remove their click listeners.
     */
    private View viewDeviceTime;
    private View viewDeviceTimeZone;

    public DoorbellTimeSetActivity_ViewBinding(DoorbellTimeSetActivity target, View source) {
        this.target = target;

        View view;
        target.txDeviceTime = Utils.findRequiredViewAsType(source, R.id.tx_device_time, "field 'txDeviceTime'", TextView.class);
        // findRequiredView fails with the quoted description if the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.rl_device_time, "field 'rlDeviceTime' and method 'onViewClicked'");
        target.rlDeviceTime = Utils.castView(view, R.id.rl_device_time, "field 'rlDeviceTime'", RelativeLayout.class);
        viewDeviceTime = view;
        // DebouncingOnClickListener drops rapid repeat clicks before passing the click on to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.txDeviceTimeZone = Utils.findRequiredViewAsType(source, R.id.tx_device_time_zone, "field 'txDeviceTimeZone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_device_time_zone, "field 'rlDeviceTimeZone' and method 'onViewClicked'");
        target.rlDeviceTimeZone = Utils.castView(view, R.id.rl_device_time_zone, "field 'rlDeviceTimeZone'", RelativeLayout.class);
        viewDeviceTimeZone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        DoorbellTimeSetActivity target = this.target;
        // A second call throws instead of clearing the bindings again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txDeviceTime = null;
        target.rlDeviceTime = null;
        target.txDeviceTimeZone = null;
        target.rlDeviceTimeZone = null;

        // The listeners are removed so these views no longer point back to the activity.
        viewDeviceTime.setOnClickListener(null);
        viewDeviceTime = null;
        viewDeviceTimeZone.setOnClickListener(null);
        viewDeviceTimeZone = null;
    }
}
