/*
 * Callback passing a call and its new PTZ state as an int.
 */
package com.peldelia.libhilinkwork.callmanager.CallListener;

import com.peldelia.libhilinkwork.callmanager.Call;

/**
 * 云台状态改变
 */
public interface PTZStateChangedListener {
    void onPTZStateChanged(Call call, int ptzState);
}
