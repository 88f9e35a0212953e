/*
 * Event with one flag. It is false when the setting-state query cannot be sent, and otherwise
 * holds the lock's reported value.
 */
package com.peldelia.doorbell.blelock.bean.event;

/**
 * 门锁是否处于设置状态（可以写入管理员ID）
 */
public class BleSetStateEvent {
    private boolean settingState;

    public BleSetStateEvent(boolean settingState) {
        this.settingState = settingState;
    }

    public boolean isSettingState() {
        return settingState;
    }
}
