// Stand-in for the Huawei smart-home host's AIDL service interface (com.huawei.smarthome.plugin.
// communicate); the host app is not part of this build. A request from the plug-in to the host, as a
// JSON string, answered through the callback.
package com.huawei.smarthome.plugin.communicate;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IHostRemoteControlInterface extends IInterface {
    String DESCRIPTOR = "com.huawei.smarthome.plugin.communicate.IHostRemoteControlInterface";

    void call(String paramJson, IRemoteControlCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IHostRemoteControlInterface {
        /** The interface behind a binder of this process; a binder that does not offer it gives null. */
        public static IHostRemoteControlInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IHostRemoteControlInterface ? (IHostRemoteControlInterface) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
