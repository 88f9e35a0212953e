// Stand-in for the Huawei smart-home host's plug-in AIDL (com.huawei.smarthome.plugin.communicate); the
// host app is not part of this build. The host's callback for a request the plug-in answers.
package com.huawei.smarthome.plugin.communicate;

import android.os.RemoteException;

public interface IRemoteControlCallback {
    void onSuccess(int code, String msg, String response) throws RemoteException;

    void onFailure(int code, String msg, String response) throws RemoteException;
}
