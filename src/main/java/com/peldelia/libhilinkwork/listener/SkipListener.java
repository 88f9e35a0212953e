/*
 * Asks for navigation by page number or action string, with extras.
 */
package com.peldelia.libhilinkwork.listener;

import android.os.Bundle;

public interface SkipListener {
    void skip(int page, Bundle bundle);

    void skip(String extraAction, Bundle extra);
}
