// Stand-in for FastBle's BleManager (com.clj.fastble:FastBleLib), not served by any registry. Works over
// Android's own BluetoothLeScanner and BluetoothGatt: scans for the configured time, connects (retrying
// as set by setReConnectCount), enables notifications through the CCC descriptor, and writes data split
// into packets of setSplitWriteNum bytes, one after another. Callbacks are delivered on the main thread;
// a write or notify that gets no answer within setOperateTimeout fails with a timeout.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BleManager {
    private static final String TAG = "FastBle";
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int ERROR_TIMEOUT = 100;
    private static final int ERROR_CONNECT = 101;
    private static final int ERROR_OTHER = 102;

    private static BleManager sInstance;

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private Context mContext;
    private BluetoothAdapter mAdapter;
    private boolean mLog = true;
    private int mReConnectCount;
    private long mReConnectInterval;
    private int mSplitWriteNum = 20;
    private long mOperateTimeout = 5000;
    private BleScanRuleConfig mScanRule = new BleScanRuleConfig.Builder().build();

    private BleScanState mScanState = BleScanState.STATE_IDLE;
    private ScanCallback mScanCallback;
    private BleScanCallback mScanListener;
    private List<BleDevice> mFound;
    private final Map<String, Connection> mConnections = new HashMap<>();

    public static synchronized BleManager getInstance() {
        if (sInstance == null) {
            sInstance = new BleManager();
        }
        return sInstance;
    }

    public void init(Application application) {
        mContext = application;
        BluetoothManager manager = (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE);
        mAdapter = manager == null ? null : manager.getAdapter();
    }

    public BleManager enableLog(boolean enable) {
        mLog = enable;
        return this;
    }

    public BleManager setReConnectCount(int count, long intervalMillis) {
        mReConnectCount = count;
        mReConnectInterval = intervalMillis;
        return this;
    }

    public BleManager setSplitWriteNum(int num) {
        mSplitWriteNum = num;
        return this;
    }

    public BleManager setOperateTimeout(long timeoutMillis) {
        mOperateTimeout = timeoutMillis;
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        mScanRule = config;
    }

    public boolean isBlueEnable() {
        return mAdapter != null && mAdapter.isEnabled();
    }

    public BleScanState getScanSate() {
        return mScanState;
    }

    private void log(String msg) {
        if (mLog) {
            Log.i(TAG, msg);
        }
    }

    // ---- scanning ----

    public void scan(final BleScanCallback callback) {
        final BluetoothLeScanner scanner = isBlueEnable() ? mAdapter.getBluetoothLeScanner() : null;
        if (scanner == null || mScanState == BleScanState.STATE_SCANNING) {
            callback.onScanStarted(false);
            return;
        }
        final List<BleDevice> found = new ArrayList<>();
        mScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                // Each result is handed on as is: the scan rule here carries only a timeout, so no
                // device-name, MAC or service-UUID filter is applied. FastBle's own
                // BleScanRuleConfig can set those filters to narrow what onScanning reports.
                BleDevice device = new BleDevice(result.getDevice());
                callback.onLeScan(device);
                for (BleDevice known : found) {
                    if (known.getMac().equals(device.getMac())) {
                        return;
                    }
                }
                found.add(device);
                callback.onScanning(device);
            }

            @Override
            public void onScanFailed(int errorCode) {
                log("scan failed " + errorCode);
                stopScan(this);
            }
        };
        try {
            scanner.startScan(mScanCallback);
        } catch (SecurityException e) {
            log("scan not permitted: " + e.getMessage());
            callback.onScanStarted(false);
            return;
        }
        mScanState = BleScanState.STATE_SCANNING;
        mScanListener = callback;
        mFound = found;
        final ScanCallback started = mScanCallback;
        callback.onScanStarted(true);
        mMain.postDelayed(() -> stopScan(started), mScanRule.getScanTimeOut());
    }

    public void cancelScan() {
        if (mScanCallback != null) {
            // The pending timeout then finds the scan already stopped and reports nothing more.
            stopScan(mScanCallback);
        }
    }

    private void stopScan(ScanCallback scan) {
        if (scan != mScanCallback) {
            return;
        }
        try {
            BluetoothLeScanner scanner = mAdapter.getBluetoothLeScanner();
            if (scanner != null) {
                scanner.stopScan(scan);
            }
        } catch (SecurityException | IllegalStateException e) {
            log("stop scan: " + e.getMessage());
        }
        mScanCallback = null;
        mScanState = BleScanState.STATE_IDLE;
        mScanListener.onScanFinished(mFound);
    }

    // ---- connection ----

    public void connect(BleDevice device, BleGattCallback callback) {
        Connection old = mConnections.remove(device.getMac());
        if (old != null) {
            old.close();
        }
        Connection connection = new Connection(device, callback);
        mConnections.put(device.getMac(), connection);
        callback.onStartConnect();
        connection.open();
    }

    public void disconnect(BleDevice device) {
        Connection connection = device == null ? null : mConnections.get(device.getMac());
        if (connection != null) {
            connection.mActiveDisconnect = true;
            try {
                connection.mGatt.disconnect();
            } catch (SecurityException e) {
                log("disconnect: " + e.getMessage());
            }
        }
    }

    public void destroy() {
        cancelScan();
        for (Connection connection : mConnections.values()) {
            connection.close();
        }
        mConnections.clear();
    }

    public void notify(BleDevice device, String serviceUuid, String characteristicUuid, BleNotifyCallback callback) {
        Connection connection = mConnections.get(device.getMac());
        BluetoothGattCharacteristic characteristic = connection == null ? null : connection.find(serviceUuid, characteristicUuid);
        BluetoothGattDescriptor descriptor = characteristic == null ? null : characteristic.getDescriptor(CLIENT_CONFIG);
        if (descriptor == null) {
            callback.onNotifyFailure(new BleException(ERROR_OTHER, "this characteristic not support notify!"));
            return;
        }
        try {
            connection.mGatt.setCharacteristicNotification(characteristic, true);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            connection.mNotify.put(characteristic.getUuid(), callback);
            connection.mPendingNotify = callback;
            if (!connection.mGatt.writeDescriptor(descriptor)) {
                connection.mPendingNotify = null;
                callback.onNotifyFailure(new BleException(ERROR_OTHER, "gatt writeDescriptor fail"));
                return;
            }
        } catch (SecurityException e) {
            callback.onNotifyFailure(new BleException(ERROR_OTHER, e.getMessage()));
            return;
        }
        mMain.postDelayed(() -> {
            if (connection.mPendingNotify == callback) {
                connection.mPendingNotify = null;
                callback.onNotifyFailure(new BleException(ERROR_TIMEOUT, "Timeout Exception Occurred!"));
            }
        }, mOperateTimeout);
    }

    public boolean stopNotify(BleDevice device, String serviceUuid, String characteristicUuid) {
        Connection connection = device == null ? null : mConnections.get(device.getMac());
        BluetoothGattCharacteristic characteristic = connection == null ? null : connection.find(serviceUuid, characteristicUuid);
        if (characteristic == null) {
            return false;
        }
        connection.mNotify.remove(characteristic.getUuid());
        try {
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                connection.mGatt.writeDescriptor(descriptor);
            }
            return connection.mGatt.setCharacteristicNotification(characteristic, false);
        } catch (SecurityException e) {
            return false;
        }
    }

    public void write(BleDevice device, String serviceUuid, String characteristicUuid, byte[] data, BleWriteCallback callback) {
        Connection connection = mConnections.get(device.getMac());
        BluetoothGattCharacteristic characteristic = connection == null ? null : connection.find(serviceUuid, characteristicUuid);
        if (characteristic == null) {
            callback.onWriteFailure(new BleException(ERROR_OTHER, "this characteristic not support write!"));
            return;
        }
        List<byte[]> packets = new ArrayList<>();
        for (int i = 0; i < data.length; i += mSplitWriteNum) {
            packets.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + mSplitWriteNum)));
        }
        connection.writeNext(characteristic, packets, 0, callback);
    }

    /** One GATT connection and the operations waiting on its answers. */
    private final class Connection extends BluetoothGattCallback {
        final BleDevice mDevice;
        final BleGattCallback mCallback;
        final Map<UUID, BleNotifyCallback> mNotify = new HashMap<>();
        BluetoothGatt mGatt;
        BleNotifyCallback mPendingNotify;
        Runnable mPendingWrite;
        BleWriteCallback mPendingWriteCallback;
        boolean mConnected;
        boolean mActiveDisconnect;
        int mRetries;

        Connection(BleDevice device, BleGattCallback callback) {
            mDevice = device;
            mCallback = callback;
        }

        void open() {
            try {
                mGatt = mDevice.getDevice().connectGatt(mContext, false, this, BluetoothDevice.TRANSPORT_LE);
            } catch (SecurityException e) {
                mGatt = null;
            }
            if (mGatt == null) {
                mMain.post(() -> mCallback.onConnectFail(mDevice, new BleException(ERROR_CONNECT, "connectGatt failed")));
            }
        }

        void close() {
            if (mGatt != null) {
                try {
                    mGatt.disconnect();
                    mGatt.close();
                } catch (SecurityException e) {
                    log("close: " + e.getMessage());
                }
            }
        }

        BluetoothGattCharacteristic find(String serviceUuid, String characteristicUuid) {
            if (mGatt == null || !mConnected) {
                return null;
            }
            BluetoothGattService service = mGatt.getService(UUID.fromString(serviceUuid));
            return service == null ? null : service.getCharacteristic(UUID.fromString(characteristicUuid));
        }

        void writeNext(BluetoothGattCharacteristic characteristic, List<byte[]> packets, int index, BleWriteCallback callback) {
            byte[] packet = packets.get(index);
            boolean started;
            try {
                characteristic.setValue(packet);
                characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                started = mGatt.writeCharacteristic(characteristic);
            } catch (SecurityException e) {
                started = false;
            }
            if (!started) {
                callback.onWriteFailure(new BleException(ERROR_OTHER, "gatt writeCharacteristic fail"));
                return;
            }
            Runnable onWritten = () -> {
                callback.onWriteSuccess(index + 1, packets.size(), packet);
                if (index + 1 < packets.size()) {
                    writeNext(characteristic, packets, index + 1, callback);
                }
            };
            mPendingWrite = onWritten;
            mPendingWriteCallback = callback;
            mMain.postDelayed(() -> {
                if (mPendingWrite == onWritten) {
                    mPendingWrite = null;
                    callback.onWriteFailure(new BleException(ERROR_TIMEOUT, "Timeout Exception Occurred!"));
                }
            }, mOperateTimeout);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            mMain.post(() -> {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    try {
                        gatt.discoverServices();
                    } catch (SecurityException e) {
                        mCallback.onConnectFail(mDevice, new BleException(ERROR_CONNECT, e.getMessage()));
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    if (mConnected) {
                        mConnected = false;
                        close();
                        mConnections.remove(mDevice.getMac());
                        mCallback.onDisConnected(mActiveDisconnect, mDevice, gatt, status);
                    } else if (mRetries < mReConnectCount) {
                        mRetries++;
                        close();
                        mMain.postDelayed(this::open, mReConnectInterval);
                    } else {
                        close();
                        mConnections.remove(mDevice.getMac());
                        mCallback.onConnectFail(mDevice, new BleException(ERROR_CONNECT, "Gatt Exception Occurred! status " + status));
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            mMain.post(() -> {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    mConnected = true;
                    mCallback.onConnectSuccess(mDevice, gatt, status);
                } else {
                    close();
                    mConnections.remove(mDevice.getMac());
                    mCallback.onConnectFail(mDevice, new BleException(ERROR_CONNECT, "discoverServices fail, status " + status));
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            mMain.post(() -> {
                BleNotifyCallback callback = mPendingNotify;
                mPendingNotify = null;
                if (callback == null) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    callback.onNotifySuccess();
                } else {
                    callback.onNotifyFailure(new BleException(ERROR_OTHER, "gatt descriptor write status " + status));
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            mMain.post(() -> {
                Runnable written = mPendingWrite;
                BleWriteCallback callback = mPendingWriteCallback;
                mPendingWrite = null;
                if (written == null) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    written.run();
                } else {
                    callback.onWriteFailure(new BleException(ERROR_OTHER, "gatt write status " + status));
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            final byte[] data = value == null ? new byte[0] : value.clone();
            mMain.post(() -> {
                BleNotifyCallback callback = mNotify.get(characteristic.getUuid());
                if (callback != null) {
                    callback.onCharacteristicChanged(data);
                }
            });
        }
    }
}
