/*
 * Callback reporting whether a call's screenshot succeeded, with its path, file name and a count.
 */
package com.peldelia.libhilinkwork.callmanager.CallListener;

import com.peldelia.libhilinkwork.callmanager.Call;

public interface CaptureResultListener {
    void onCaptureResult(Call call, boolean isSuccess, String shotPath, String fileName, int count);
}
