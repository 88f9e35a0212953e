/*
 * Passes a direction, speed and step straight to P2PHandler's direction control. The result codes
 * below are defined here, but this class never reads them.
 */
package com.peldelia.libhilinkwork.callmanager.CallOperation;

import com.p2p.core.P2PHandler;

public class RotateDevice implements IRotateDevice {
    /**
     * 云台控制结果字段
     * 0. 云台成功转动
     * 1. 已经到达边界，不可控制
     * 2. 不支持云台控制
     * 3. 当前云台处于操作中，不可控制
     */
    public static final int PTZ_CTRL_RESULT_SUCCESS = 0;
    public static final int PTZ_CTRL_RESULT_REACH_BOUNDARY = 1;
    public static final int PTZ_CTRL_RESULT_OPT_NOT_SUPPORT = 2;
    public static final int PTZ_CTRL_RESULT_OPERATING = 3;

    @Override
    public void rotateDevice(int direction, int speed, int step) {
        P2PHandler.getInstance().sendDirectionControl(direction, speed, step);
    }
}
