// Stand-in for the closed Lannerix BLE lock SDK client (com.lannerix.client), which no registry serves.
// The lock's radio protocol is not public, so this plain stand-in never finds or reaches a lock: it
// reports the phone's real Bluetooth state, a scan finds nothing, a connect attempt ends in
// connectFailListener and every command is reported unsent through onSendCmdState(type, false).
package com.lannerix.client;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lannerix.service.BluetoothResponsesListener;
import com.lannerix.service.OperationLock;

import java.util.ArrayList;
import java.util.List;

public class BluetoothLockClient {
    private static final String TAG = "BluetoothLockClient";
    /** connectFailListener type: no lock with that serial number answered. */
    private static final int CONNECT_FAIL_NOT_FOUND = 0;

    private static BluetoothLockClient sInstance;

    private final BluetoothAdapter mAdapter;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private BluetoothResponsesListener mListener;

    private BluetoothLockClient(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
        mAdapter = manager == null ? null : manager.getAdapter();
    }

    public static synchronized BluetoothLockClient getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BluetoothLockClient(context);
        }
        return sInstance;
    }

    public void setListener(BluetoothResponsesListener listener) {
        mListener = listener;
    }

    public boolean isBluetoothOpen() {
        return mAdapter != null && mAdapter.isEnabled();
    }

    public void openBluetooth(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode);
    }

    public void startScan() {
        Log.i(TAG, "scan: no lock in range");
    }

    public void stopScan() {
    }

    public void stopScanAndDisconnect() {
    }

    public void connect(final String serialNumber) {
        mMain.post(() -> {
            if (mListener != null) {
                mListener.connectFailListener(CONNECT_FAIL_NOT_FOUND, serialNumber);
            }
        });
    }

    public void connectAlternative(String serialNumber) {
        connect(serialNumber);
    }

    public void disconnect() {
    }

    public boolean isConnected() {
        return false;
    }

    public void setWaitTime(int type, long waitTime) {
    }

    public void setReWriteTime(int seconds, int times) {
    }

    private void unsent(final int type) {
        mMain.post(() -> {
            if (mListener != null) {
                mListener.onSendCmdState(type, false);
            }
        });
    }

    public void sendSetAdmin(int type, String pwd) {
        unsent(type);
    }

    public void sendOpenDoor(int type, String deviceId, boolean longOpen, String serialNumber, String pwd,
                             List<String> changeMap, OperationLock operation) {
        unsent(type);
    }

    public void sendTimedOpenDoor(int type, Long time, String deviceId, boolean longOpen, String serialNumber,
                                  String pwd, List<String> changeMap, OperationLock operation) {
        unsent(type);
    }

    public void sendDynPassword(int type, String times, ArrayList<String> startTime) {
        unsent(type);
    }

    public void sendModifyPassword(int type, String oldPwd, String newPwd) {
        unsent(type);
    }

    public void sendSetTime(int type, String date, String time) {
        unsent(type);
    }

    public void sendQuerySet(int type) {
        unsent(type);
    }

    public void sendQueryLockDetails(int type, String admin) {
        unsent(type);
    }

    public void sendSetFingerprint(int type, String admin, int fingerprintType) {
        unsent(type);
    }

    public void sendDeleteFingerprint(int type, String admin, int fingerprintType) {
        unsent(type);
    }

    public void sendQueryUnlockRecord(int type, String admin) {
        unsent(type);
    }

    public void sendDeleteRecord(int type, String admin) {
        unsent(type);
    }
}
