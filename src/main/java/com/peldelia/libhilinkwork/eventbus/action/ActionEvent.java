/*
 * Immutable pair of an action name and a Bundle of extras, set once in the constructor; neither is
 * checked for null.
 */
package com.peldelia.libhilinkwork.eventbus.action;

import android.os.Bundle;

/**
 * P2P回调转成的事件：action为Constants里的动作名，bundle带参数（deviceId等）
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
