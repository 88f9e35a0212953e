/*
 * Callback reporting whether a device unbind request succeeded or failed.
 */
package com.peldelia.libhilinkwork.contract;

public interface UnbinDeviceCallBack
{
    void onUnbindSuccessful();
    void onUnbindFailure();
}
