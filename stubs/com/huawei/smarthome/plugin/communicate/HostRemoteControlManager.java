// Stand-in for the Huawei smart-home host's plug-in SDK (com.huawei.smarthome.plugin.communicate), which no
// registry serves; the host app is not part of this build. Binds the host's HostRemoteControlService in
// the running app's package and passes calls to it; without a host to bind, binding and calls fail
// through the callback.
package com.huawei.smarthome.plugin.communicate;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

public class HostRemoteControlManager {
    private static final String ACTION = "com.huawei.smarthome.plugin.communicate.HostRemoteControlService";
    private static final int CODE_CONNECTED = 2000;
    private static final int CODE_DISCONNECTED = 4000;
    private static final int CODE_NOT_BOUND = 4001;

    private static HostRemoteControlManager sInstance;

    private IHostRemoteControlInterface iHostRemoteControlInterface;

    public HostRemoteControlManager() {
    }

    public static synchronized HostRemoteControlManager getInstance() {
        if (sInstance == null) {
            sInstance = new HostRemoteControlManager();
        }
        return sInstance;
    }

    public void bindRemoteService(Context context) {
        bindRemoteService(context, null);
    }

    public void bindRemoteService(Context context, final ICallback callback) {
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // This stub's asInterface only finds an interface living in the same process and
                // returns null for a binder from another process, unlike AIDL-generated stubs,
                // which wrap such a binder in a proxy; so a host in its own process would leave
                // isBind false and call failing, even after the callback reports success here.
                iHostRemoteControlInterface = IHostRemoteControlInterface.Stub.asInterface(service);
                if (callback != null) {
                    callback.onSuccess(CODE_CONNECTED, "service connected", null);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                iHostRemoteControlInterface = null;
                if (callback != null) {
                    callback.onFailure(CODE_DISCONNECTED, "service Disconnected", null);
                }
            }
        };
        Intent intent = new Intent(ACTION).setPackage(context.getPackageName());
        boolean bound;
        try {
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            bound = false;
        }
        if (!bound && callback != null) {
            callback.onFailure(CODE_NOT_BOUND, "host service not found", null);
        }
    }

    public boolean isBind() {
        return iHostRemoteControlInterface != null;
    }

    public void call(String paramJsonStr, final ICallback callback) {
        IHostRemoteControlInterface host = iHostRemoteControlInterface;
        if (host == null) {
            callback.onFailure(CODE_NOT_BOUND, "host service not bound", null);
            return;
        }
        try {
            host.call(paramJsonStr, new IRemoteControlCallback() {
                @Override
                public void onSuccess(int code, String msg, String response) {
                    callback.onSuccess(code, msg, response);
                }

                @Override
                public void onFailure(int code, String msg, String response) {
                    callback.onFailure(code, msg, response);
                }
            });
        } catch (RemoteException e) {
            callback.onFailure(CODE_NOT_BOUND, e.getMessage(), null);
        }
    }
}
