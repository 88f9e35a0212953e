/*
 * Callback passing a call together with its new pts value.
 */
package com.peldelia.libhilinkwork.callmanager.CallListener;

import com.peldelia.libhilinkwork.callmanager.Call;

public interface PTSChangedListener {
    void onPTSChanged(Call call, long pts);
}
