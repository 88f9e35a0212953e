/*
 * Callback with two skip variants, keyed by an int action or a String, each carrying a Bundle.
 */
package com.peldelia.doorbell.listener;

import android.os.Bundle;

/**
 * 根据按钮动作建跳转
 */

public interface SkipListener {
    void skip(int action, Bundle bundle);
    void skip(String current, Bundle bundle);
}
