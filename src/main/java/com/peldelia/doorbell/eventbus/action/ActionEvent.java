/*
 * Event pairing an action name with an optional Bundle of arguments. Both are fixed at
 * construction, and getBundle may return null, so check it before reading extras.
 */
package com.peldelia.doorbell.eventbus.action;

import android.os.Bundle;

/**
 * 动作事件：action 为 "com.peldelia.doorbell.*" 动作名，bundle 带参数（可为null）
 */
public class ActionEvent {

    private String action;

    private Bundle bundle;

    public ActionEvent(String action, Bundle bundle) {
        this.action = action;
        this.bundle = bundle;
    }

    public String getAction() {
        return action;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
