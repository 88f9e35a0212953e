/*
 * Callback for a call's status changes and for changes in its video width and height.
 */
package com.peldelia.libhilinkwork.callmanager.CallListener;

import com.peldelia.libhilinkwork.callmanager.Call;

public interface CallChangedListener {
    void onStatusChanged(Call call, int newStatus);

    void onVideoSizeChanged(Call call, int width, int height, int l);
}
