// Stand-in for the Huawei smart-home host's media plug-in AIDL (com.huawei.smarthome.homeskill.plugin.
// communicate); the host app is not part of this build. The host's callback for media requests.
package com.huawei.smarthome.homeskill.plugin.communicate;

import android.os.RemoteException;

public interface IPluginMediaCallback {
    void onSuccess(int code, String msg, String response) throws RemoteException;

    void onFailure(int code, String msg, String response) throws RemoteException;

    void onStatus(int code, String response) throws RemoteException;
}
