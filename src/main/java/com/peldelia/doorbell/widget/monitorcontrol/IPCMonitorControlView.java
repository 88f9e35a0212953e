/*
 * Camera variant of the control bar that adds a direction pad. initView hooks the pad so each long
 * press and its release reach onDirectionViewChanged. The first argument is tagged DOWN (0) or UP
 * (1), followed by the pad's three values in the order received. disableAllView also turns off
 * touch on the pad.
 */
package com.peldelia.doorbell.widget.monitorcontrol;

import android.content.Context;
import android.util.AttributeSet;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.widget.DirectionControlView;

public class IPCMonitorControlView extends MonitorControlView {
    /**
     * Values for the first argument of onDirectionViewChanged: DOWN when a long press starts, UP
     * when it is released.
     */
    public static final int DOWN = 0;
    public static final int UP = 1;
    /**
     * Assigned in initView during super construction, so it must stay without an initializer.
     */
    private DirectionControlView mDirectionControlView;


    public IPCMonitorControlView(Context context) {
        super(context);
    }

    public IPCMonitorControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        mDirectionControlView = (DirectionControlView) findViewById(R.id.direction_control_view);
        mDirectionControlView.setOnDirectionPressListener(
                new DirectionControlView.OnDirectionPressListener() {
                    @Override
                    public void onLongPressedDown(int xDirection, int yDirection, int directionX) {
                        // Presses that happen before a listener is set are dropped.
                        if (mOnViewChangedListener != null) {
                            mOnViewChangedListener
                                    .onDirectionViewChanged(
                                            DOWN,
                                            xDirection,
                                            yDirection,
                                            directionX);
                        }
                    }

                    @Override
                    public void onLongPressedUp(int xDirection, int yDirection, int directionX) {
                        if (mOnViewChangedListener != null) {
                            mOnViewChangedListener
                                    .onDirectionViewChanged(
                                            UP,
                                            xDirection,
                                            yDirection,
                                            directionX);
                        }
                    }
                });
    }

    @Override
    public void disableAllView() {
        super.disableAllView();
        mDirectionControlView.setTouchEnable(false);
    }


    @Override
    protected int getLayout() {
        return R.layout.view_ipc_monitor_control;
    }
}
