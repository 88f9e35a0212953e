/*
 * Replaces the host's remote-control binding with a bind to a local service while reusing the
 * HostRemoteControlManager singleton. The constructor looks up the singleton's private
 * iHostRemoteControlInterface field. bindRemoteService(Context, ICallback) stores the callback and
 * binds. The ServiceConnection then writes the bound binder's proxy into that field on connect,
 * clears it on disconnect, and reports each event through the stored callback. The other bind
 * overload and isBind go straight to the singleton, so they see the proxy injected here.
 */
package com.peldelia.libhilinkwork.remote;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.huawei.smarthome.plugin.communicate.HostRemoteControlManager;
import com.huawei.smarthome.plugin.communicate.ICallback;
import com.huawei.smarthome.plugin.communicate.IHostRemoteControlInterface;
import com.peldelia.liblog.LogUtils;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class AIDLMangerAdapter extends HostRemoteControlManager {
    private static final String TAG = "AIDLMangerAdapter";
    private final HostRemoteControlManager controlManager;

    /**
     * Stays null when the field is not found, because the lookup's exception is only printed.
     */
    private Field iInterfaceField = null;
    /**
     * Callback from the latest bindRemoteService call that had a context; both connection events
     * report to it.
     */
    private ICallback callback;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                iInterfaceField.set(controlManager, IHostRemoteControlInterface.Stub.asInterface(service));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            LogUtils.i(TAG, "remote service bind success");
            if (callback != null) {
                // 2000 reports a connection, and 4000 below reports a disconnect.
                callback.onSuccess(2000, "service connected", null);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.i(TAG, "remote service disconnected");
            try {
                iInterfaceField.set(controlManager, null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            if (callback != null) {
                callback.onFailure(4000, "service Disconnected", null);
            }
        }
    };

    public AIDLMangerAdapter() {
        super();
        LogUtils.i(TAG, "AIDLMangerAdapter init");
        controlManager = HostRemoteControlManager.getInstance();
        try {
            // the host manager's interface field is private, so it is set through reflection
            iInterfaceField = controlManager.getClass().getDeclaredField("iHostRemoteControlInterface");
            iInterfaceField.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindRemoteService(Context context, ICallback callback) {
        LogUtils.i(TAG, "start bind local service");
        // A null context reports failure code 4004 and binds nothing; if the callback is also
        // null, the call does nothing at all.
        if (context == null) {
            if (callback != null) {
                callback.onFailure(4004, "context is null", null);
            }
        } else {
            Intent intent = new Intent();

            intent.setClassName(context, "com.peldelia.plugin.remote.AIDLLocalService");
            // Stored before binding so the connection events can reach it.
            this.callback = callback;
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void bindRemoteService(Context context) {
        controlManager.bindRemoteService(context);
    }

    @Override
    public boolean isBind() {
        return controlManager.isBind();
    }

    @Override
    public void call(String paramJsonStr, ICallback callback) {
        LogUtils.d(TAG, "send call message paramJsonStr = " + paramJsonStr);
        JSONObject transDataGw;
        String functionName;
        try {
            // Malformed JSON or a missing functionName key throws JSONException, which is caught
            // and printed.
            transDataGw = new JSONObject(paramJsonStr);
            functionName = transDataGw.getString("functionName");

            switch (functionName) {
                case "setDeviceName":
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
