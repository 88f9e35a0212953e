/*
 * Exposes the host-facing AIDL binder through onBind and hands every incoming call to the
 * RemoteControlDispatcher singleton with the application context. Parsing, the hop to the main
 * thread and all replies happen there, so each binder method returns as soon as it has queued the
 * request.
 */
package com.peldelia.plugin.remote;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.view.Surface;

import com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaCallback;
import com.huawei.smarthome.plugin.communicate.IPluginRemoteControlInterface;
import com.huawei.smarthome.plugin.communicate.IRemoteControlCallback;
import com.peldelia.liblog.LogUtils;

/**
 * The service the host binds to call the plug-in: each call goes to RemoteControlDispatcher.
 */
public class PluginRemoteControlService extends Service {
    private static final String TAG = "PluginRemoteControlService";

    /**
     * A single stub is created with the service and returned to every client that binds. Its
     * methods run on the binder thread pool, not on the main thread.
     */
    private final IPluginRemoteControlInterface.Stub binder = new IPluginRemoteControlInterface.Stub() {
        @Override
        public void call(String paramJson, IRemoteControlCallback callback) {
            // The application context is passed because the dispatcher starts activities from it
            // with FLAG_ACTIVITY_NEW_TASK.
            RemoteControlDispatcher.getInstance().call(getApplicationContext(), paramJson, callback);
        }

        @Override
        public void callMedia(String paramJson, Surface surface, IPluginMediaCallback callback) {
            // The surface goes through untouched; only the surface-available media branch reads
            // it.
            RemoteControlDispatcher.getInstance().callMedia(getApplicationContext(), paramJson, surface, callback);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.i(TAG, "onBind");
        return binder;
    }
}
