/*
 * Concrete base that the doorbell, IPC and light control views extend; each overrides getLayout to
 * supply its own layout.
 */
package com.peldelia.doorbell.widget.monitorcontrol;

import android.content.Context;
import android.util.AttributeSet;

public class MonitorControlView extends BaseMonitorControlView {


    public MonitorControlView(Context context) {
        super(context);
    }

    public MonitorControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayout() {
        return 0;
    }
}
