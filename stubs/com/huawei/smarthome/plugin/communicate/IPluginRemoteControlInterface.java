// Stand-in for the Huawei smart-home host's plug-in AIDL (com.huawei.smarthome.plugin.communicate); the
// host app is not part of this build. The plug-in side: the service the host binds in the plug-in. A host
// function is a JSON string with its "functionName"; control functions are answered through an
// IRemoteControlCallback, media functions (live view drawn by the host, on the host's Surface) through an
// IPluginMediaCallback.
package com.huawei.smarthome.plugin.communicate;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.view.Surface;

import com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaCallback;

public interface IPluginRemoteControlInterface extends IInterface {
    String DESCRIPTOR = "com.huawei.smarthome.plugin.communicate.IPluginRemoteControlInterface";

    void call(String paramJson, IRemoteControlCallback callback) throws RemoteException;

    void callMedia(String paramJson, Surface surface, IPluginMediaCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IPluginRemoteControlInterface {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The interface behind a binder of this process; a binder that does not offer it gives null. */
        public static IPluginRemoteControlInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IPluginRemoteControlInterface ? (IPluginRemoteControlInterface) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
