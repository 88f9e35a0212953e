/*
 * Walks a doorbell through Wi-Fi provisioning over Bluetooth LE, then waits for the server to
 * confirm that the device came online. After the GATT link is up and notifications are on, it runs
 * a chain of request/reply steps tracked in operationMark: read the device id, optionally send the
 * timezone and the language, send the Wi-Fi credentials, then acknowledge the network status the
 * device reports. Each outgoing frame is cut into 17-byte chunks, written one per write callback,
 * and replies are rebuilt from notify chunks. A 10-second runnable on the handler resends the
 * current step when no full reply arrives. Once the Wi-Fi frame is written, a background thread
 * polls the server every two seconds, and the activity finishes with a result code and the Device
 * in its intent.
 */
package com.peldelia.doorbell.activity;

import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.gson.JsonObject;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.global.FList;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.greendao.service.DbUtil;
import com.peldelia.doorbell.message.matchNetWorck.ApTcpDeviceData;
import com.peldelia.doorbell.message.matchNetWorck.ApTcpSetting;
import com.peldelia.doorbell.message.matchNetWorck.ApTcpSettingWifiInfo;
import com.peldelia.doorbell.message.matchNetWorck.ApTcpTimeData;
import com.peldelia.doorbell.message.matchNetWorck.ApUdpBroadcastData;
import com.peldelia.doorbell.message.matchNetWorck.BluetoothLESetting;
import com.peldelia.doorbell.message.matchNetWorck.DeviceApSettings;
import com.peldelia.doorbell.message.matchNetWorck.MatchNetConstants;
import com.peldelia.doorbell.message.p2p.MessageSenter;
import com.peldelia.doorbell.utils.HttpErrorCode;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.CircleCountDownView;
import com.peldelia.doorbell.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

/**
 * Result codes passed to finishing: 0 when the user confirms leaving, 1 when the server confirms
 * the device, 3 for server code 801003003, and 2 after connection errors, countdown expiry, a
 * rejected network state or other server errors.
 */
public class AddBleDeviceWaitActivity extends BaseActivity {

    /**
     * Card around the device id text; initView hides it and processDeviceIDData shows it once the
     * id reply is parsed.
     */
    @BindView(R.id.cv_device_id)
    CardView cvDeviceId;
    @BindView(R.id.tx_device_id)
    TextView txDeviceId;
    /**
     * Countdown ring; when it runs out, countDownEndListener finishes the activity with result 2,
     * whatever step is running.
     */
    @BindView(R.id.count_down_wait)
    CircleCountDownView countDownWait;

    /**
     * Step markers kept in operationMark. onCharacteristicChanged, onWriteSuccess and
     * resendDataRunnable all branch on it. MARK_SET_CONFIRM_NET_STATE has no branch in any of
     * them, so sending the acknowledgement arms no timeout and parses no reply.
     */
    private static final int MARK_GET_DEVICE_ID = 0;
    private static final int MARK_SET_DEVICE_TIME_DATA = 1;
    private static final int MARK_GET_DEVICE_NET_STATE = 2;
    private static final int MARK_SET_CONFIRM_NET_STATE = 3;
    private static final int MARK_SET_DEVICE_LANGUAGE_DATA = 4;
    /**
     * Set before each splitDataToSend call, so the reply that comes back is parsed by the handler
     * for that step.
     */
    private int operationMark;

    private static final String TAG = "AddBleDeviceWaitActivity";
    /**
     * Loop flag for GetDeviceThread. closeGetDeviceThread and the terminal server replies clear
     * it, and the thread then leaves its loop at the next check.
     */
    private boolean isRun = true;
    private Device device;
    private String wifiSSID, wifiPwd;
    private GetDeviceThread getDeviceThread;
    /**
     * Poll interval in seconds; GetDeviceThread multiplies it by 1000, so the default gives 2000
     * ms between server requests.
     */
    private int sleepTime = 2;
    private DHSubscriberListener<JsonObject> subscriberListener;
    private OperationHandler operationHandler;
    private ConfirmOrCancelDialog confirmOrCancelDialog;
    /**
     * The default 2 only holds when there is no intent; initData replaces it with the extra and
     * falls back to 0 when that extra is missing.
     */
    private int wifiCapabType = 2;

    private BleDevice connBleDevice;
    /**
     * Index of the next chunk in sendDatas. splitData resets it, onWriteSuccess advances it and
     * getSendBleDataSetting reads it.
     */
    private int dataIndex;
    /**
     * Chunks of the frame being sent, each at most 17 bytes; splitData refills the list for every
     * new frame.
     */
    private List<byte[]> sendDatas = new ArrayList<>();
    /**
     * Payloads of validated notify frames waiting for the frame flagged as end package;
     * combinationNotifyData joins them and clears the list.
     */
    private List<byte[]> notifyDatas = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_add_ble_device_wait;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTitle(R.string.waiting_connection);
        cvDeviceId.setVisibility(View.GONE);
        // When the countdown ends, the whole flow ends, so this timer bounds every step and every
        // retry below.
        countDownWait.setCountDownEndListener(countDownEndListener);
        countDownWait.startArcAnimation();
        // Handler built with the no-arg constructor, so it uses the Looper of the thread running
        // initView; delayed writes, notify retries, the resend timer and message -999 all run
        // there.
        operationHandler = new OperationHandler();
        // Runs after the handler exists because the connect callbacks started in initData post
        // their work through operationHandler.
        initData();
    }

    @Override
    public void onBackListner(MenuItem item) {
        // Toolbar back and the system back key both go through the confirmation dialog rather than
        // closing straight away.
        exitAddDevice();
    }

    @Override
    public void onBackPressed() {
        exitAddDevice();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            wifiSSID = intent.getStringExtra("wifiSSID");
            wifiPwd = intent.getStringExtra("wifiPwd");
            // A missing extra yields 0 and replaces the field default of 2.
            wifiCapabType = intent.getIntExtra("wifiCapabType", 0);
            // The BleDevice is read under the key BleDevice's simple class name, so the caller
            // must put it under that same key.
            connBleDevice = intent.getParcelableExtra(BleDevice.class.getSimpleName());
        }
        if (connBleDevice == null) {
            T.showShort(mContext, R.string.connection_fail);
            finishing(2, device);
        } else {
            String bleDeviceName = connBleDevice.getName();
            if (TextUtils.isEmpty(bleDeviceName)) {
                T.showShort(mContext, R.string.connection_fail);
                finishing(2, device);
                return;
            }
            // A name that begins with a double quote loses its first and last character, e.g.
            // "AB_123" in quotes becomes AB_123.
            if (bleDeviceName.charAt(0) == '"') {
                bleDeviceName = bleDeviceName.substring(1, bleDeviceName.length() - 1);
            }
            // The name must split on underscores into exactly two parts, e.g. AB_123 passes, while
            // AB_1_2 (three parts) and AB (one part) fail with result 2.
            String[] s = bleDeviceName.split("_");
            if (s.length != 2) {
                T.showShort(mContext, R.string.connection_fail);
                finishing(2, device);
                return;
            }
            if (TextUtils.isEmpty(s[1])) {
                T.showShort(mContext, R.string.connection_fail);
                finishing(2, device);
                return;
            }
        }

        // Device record filled in over the flow; its fnetsetid marks this provisioning attempt.
        device = new Device();
        device.setMyuserid(MyApp.mUserBean.getFuserid());
        long l = System.currentTimeMillis();
        // Current time in whole seconds, cast to int. It is sent to the device as netSetId in the
        // Wi-Fi frame and later compared with the device's netConfId and the server's fnetsetid,
        // so only replies for this attempt match.
        device.setFnetsetid(String.valueOf((int) (l / 1000L)));

        // The connection is asynchronous; the rest of the sequence continues from bleGattCallback.
        BleManager.getInstance().connect(connBleDevice, bleGattCallback);
    }

    /**
     * Posts the write with a delay so chunks are spaced. The next chunk is posted only from the
     * write success callback, so one write is in flight at a time.
     */
    private void writeBleData(byte[] data, int delayMillis) {
        // getSendBleDataSetting returns null when sendDatas is empty, and this guard absorbs that
        // case.
        if (data == null || data.length == 0) {
            LogUtils.e(TAG, "Write data to bluetooth device error:data is null or data length is 0");
            return;
        }
        // onDestroy clears the handler, so writes requested after teardown are dropped here
        // instead of touching a released connection.
        if (operationHandler == null) {
            LogUtils.e(TAG, "Write data to bluetooth device error:Handler is recycle");
            return;
        }
        operationHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogByte("write data:",data);
                // The same service and characteristic UUIDs are used for writes, notifications and
                // stopNotify in onDestroy.
                BleManager.getInstance().write(
                        connBleDevice,
                        "0000e0ff-3c17-d293-8e48-14fe2e4da212",
                        "0000ffe1-0000-1000-8000-00805f9b34fb",
                        data,
                        bleWriteCallback);
            }
        }, delayMillis);

    }

    /**
     * Turns on notifications for the characteristic that writes go to; device replies arrive in
     * bleNotifyCallback.onCharacteristicChanged.
     */
    private void openBleNotifiy() {
        BleManager.getInstance().notify(connBleDevice, "0000e0ff-3c17-d293-8e48-14fe2e4da212",
                "0000ffe1-0000-1000-8000-00805f9b34fb", bleNotifyCallback);
    }

    private class OperationHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // -999 is the failure message posted by processDeviceNetState; it stops the animation
            // and finishes with result 2.
            if (msg.what == -999) {
                countDownWait.stopArcAnimation();
                finishing(2, device);
            }
        }
    }

    /**
     * Server poller, started once from onWriteSuccess after the last chunk of the Wi-Fi frame is
     * written.
     */
    private class GetDeviceThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (isRun) {
                // Skips the request until the device id reply has filled fdeviceid. The listener
                // is created on first use and reused for later requests.
                if (!TextUtils.isEmpty(device.getFdeviceid())) {
                    if (subscriberListener == null) {
                        initSubscriberListener();
                    }
                    DHSender.getInstance().getDeviceInfo(device.getFdeviceid(),
                            subscriberListener, false);
                }
                // With sleepTime 2 this sleeps 2000 ms. isRun is checked only after the sleep, so
                // stopping can take up to one interval.
                Utils.sleepThread(sleepTime * 1000);
            }
        }
    }

    private BleGattCallback bleGattCallback = new BleGattCallback() {
        @Override
        public void onStartConnect() {
            LogUtils.e(TAG, "Connect bluetooth device start");
        }

        @Override
        public void onConnectFail(BleDevice bleDevice, BleException exception) {
            // Only logged; this callback neither retries nor finishes, so the countdown is what
            // ends a failed connection.
            LogUtils.e(TAG, "Connect bluetooth device fail error:" + exception.toString());
        }

        @Override
        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
            LogUtils.e(TAG, "Connect bluetooth device success:" + status);
            if (operationHandler != null)
                operationHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openBleNotifiy();
                    }
                }, 1000);
        }

        @Override
        public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt
                , int status) {
            LogUtils.e(TAG, "Connect bluetooth device disConnected:" + isActiveDisConnected);
        }
    };

    private BleWriteCallback bleWriteCallback = new BleWriteCallback() {

        @Override
        public void onWriteSuccess(int current, int total, byte[] justWrite) {
            LogByte("back write data:", justWrite);
            dataIndex += 1;
            if (dataIndex < sendDatas.size()) {
                writeBleData(getSendBleDataSetting(), 50);
            } else {
                if (operationMark == MARK_GET_DEVICE_ID) {
                    openResendData(10000);
                } else if (operationMark == MARK_SET_DEVICE_TIME_DATA) {
                    openResendData(10000);
                } else if (operationMark == MARK_SET_DEVICE_LANGUAGE_DATA) {
                    openResendData(10000);
                } else if (operationMark == MARK_GET_DEVICE_NET_STATE) {
                    openResendData(10000);
                    // The null check starts the poller only once, even when the Wi-Fi frame is
                    // resent and its last chunk succeeds again.
                    if (getDeviceThread == null) {
                        getDeviceThread = new GetDeviceThread();
                        getDeviceThread.start();
                    }
                }
            }
        }

        @Override
        public void onWriteFailure(BleException exception) {
            LogUtils.e(TAG, "Write data to bluetooth device failure:" + exception.getDescription());
            // dataIndex is not advanced on failure, so the same chunk is rebuilt and written again
            // after 500 ms, with no retry limit.
            writeBleData(getSendBleDataSetting(), 500);
        }
    };

    private BleNotifyCallback bleNotifyCallback = new BleNotifyCallback() {
        @Override
        public void onNotifySuccess() {
            LogUtils.e(TAG, "Open bluetooth device notify success");
            // The first protocol step begins as soon as notifications are on.
            operationMark = MARK_GET_DEVICE_ID;
            splitDataToSend(getDeviceIdInstruction());
        }

        @Override
        public void onNotifyFailure(BleException exception) {
            LogUtils.e(TAG, "Open bluetooth device notify failure:" + exception.toString());
            if (operationHandler != null)
                operationHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openBleNotifiy();
                    }
                }, 1000);
        }

        @Override
        public void onCharacteristicChanged(byte[] data) {
            LogByte("notifi data:", data);
            BluetoothLESetting bluetoothLESetting = new BluetoothLESetting();
            // Frames that fail parsing or the magic or XOR check are dropped without effect; the
            // resend timer covers a reply that never completes.
            if (bluetoothLESetting.setSettingData(data)) {
                if (bluetoothLESetting.isCorrectMagic() && bluetoothLESetting.isCorrectXor()) {
                    LogUtils.e(TAG, "收到正确的数据");
                    // Payloads build up over several notifications until one carries the
                    // end-package flag.
                    notifyDatas.add(bluetoothLESetting.getData());
                    if (bluetoothLESetting.getEndPackage()) {
                        byte[] combinationData = combinationNotifyData();
                        LogByte("拼接好后的数据：", combinationData);
                        if (operationMark == MARK_GET_DEVICE_ID) {
                            // The resend timer is cancelled before the reply is handled, so a
                            // handler that starts the next step can arm a fresh timer through its
                            // own writes.
                            removeSendDataRunnable();
                            processDeviceIDData(combinationData);
                        } else if (operationMark == MARK_SET_DEVICE_TIME_DATA) {
                            removeSendDataRunnable();
                            processBackTimeData(combinationData);
                        } else if (operationMark == MARK_SET_DEVICE_LANGUAGE_DATA) {
                            removeSendDataRunnable();
                            processLanguageData(combinationData);
                        } else if (operationMark == MARK_GET_DEVICE_NET_STATE) {
                            removeSendDataRunnable();
                            processDeviceNetState(combinationData);
                        }
                    }
                }
            }
        }
    };

    /**
     * Schedules the resend for the current step; removeSendDataRunnable takes away every pending
     * post of the same runnable.
     */
    private void openResendData(int delayMillis) {
        if (operationHandler != null) {
            if (resendDataRunnable != null)
                operationHandler.postDelayed(resendDataRunnable, delayMillis);
        }
    }

    private void removeSendDataRunnable() {
        if (operationHandler != null) {
            if (resendDataRunnable != null)
                operationHandler.removeCallbacks(resendDataRunnable);
        }
    }

    /**
     * Replaces the chunk list and writes chunk 0 after 50 ms; the remaining chunks follow through
     * onWriteSuccess.
     */
    private void splitDataToSend(byte[] data) {
        if (data == null) return;
        LogByte("原始数据:", data);
        splitData(data);
        writeBleData(getSendBleDataSetting(), 50);
    }

    /**
     * & 0xff prints each byte unsigned, so (byte) -1 shows as 255 and a frame logs as e.g.
     * [68,71,...].
     */
    private void LogByte(String tag, byte[] data) {
        StringBuffer stringBuffer = new StringBuffer("[");
        for (int i = 0; i < data.length; i++) {
            stringBuffer.append(data[i] & 0xff);
            if (i != data.length - 1)
                stringBuffer.append(",");
        }
        stringBuffer.append("]");
        LogUtils.e(TAG, tag + stringBuffer.toString());
    }

    private void splitData(byte[] data) {
        sendDatas.clear();
        dataIndex = 0;
        if (data == null) return;
        // payload bytes per BLE package
        int length = 17;
        // A frame of 17 bytes or fewer becomes one 17-byte chunk padded with zeros, e.g. 10 bytes
        // plus 7 zero bytes. In longer frames the last chunk is not padded.
        if (data.length <= length) {
            byte[] sendData = new byte[length];
            System.arraycopy(data, 0, sendData, 0, data.length);
            sendDatas.add(sendData);
        } else {
            // Number of chunks, rounded up: 34 bytes gives 2 and 40 bytes gives 40 / 17 + 1 = 3.
            int count;
            if (data.length % length == 0) {
                count = data.length / length;
            } else {
                count = data.length / length + 1;
            }
            for (int i = 0; i < count; i++) {
                byte[] sendData;
                if ((i + 1) * length <= data.length) {
                    sendData = new byte[length];
                } else {
                    // Last, shorter chunk; for 40 bytes at i = 2 its size is 17 - (51 - 40) = 6,
                    // giving chunks of 17, 17 and 6.
                    sendData = new byte[length - ((i + 1) * length - data.length)];
                }
                System.arraycopy(data, i * length, sendData, 0, sendData.length);
                sendDatas.add(sendData);
            }
        }
    }

    /**
     * Wraps the chunk at dataIndex in a BluetoothLESetting frame with magic and position flags. A
     * single chunk gets both start and end; with three chunks, index 0 is start, index 2 is end
     * and index 1 has neither.
     */
    private byte[] getSendBleDataSetting() {
        if (sendDatas.isEmpty()) {
            return null;
        }
        BluetoothLESetting bluetoothLESetting = new BluetoothLESetting();
        bluetoothLESetting.setMagic(BluetoothLESetting.MAGIC_VALUE);
        if (sendDatas.size() == 1) {
            bluetoothLESetting.setStartPackage(true);
            bluetoothLESetting.setEndPackage(true);
        } else {
            if (dataIndex == 0) {
                bluetoothLESetting.setStartPackage(true);
            } else if (dataIndex == sendDatas.size() - 1) {
                bluetoothLESetting.setEndPackage(true);
            }
        }
        // dataIndex must be below the list size; onWriteSuccess checks this before asking for the
        // next chunk.
        bluetoothLESetting.setData(sendDatas.get(dataIndex));
        byte[] settingData = bluetoothLESetting.getSettingData();
        return settingData;
    }

    /**
     * Joins the payloads in arrival order, e.g. 17 + 17 + 6 bytes give 40. Clearing the list
     * afterwards lets the next reply start fresh.
     */
    private byte[] combinationNotifyData() {
        if (notifyDatas.isEmpty()) return null;
        int l = 0;
        for (byte[] a : notifyDatas) {
            if (a != null) {
                l += a.length;
            }
        }
        byte[] combinationData = new byte[l];
        int index = 0;
        for (byte[] a : notifyDatas) {
            System.arraycopy(a, 0, combinationData, index, a.length);
            index += a.length;
        }
        notifyDatas.clear();
        return combinationData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Accepts only a reply with head DGLP and the get-device-data command; anything else is
     * ignored without starting another step.
     */
    private void processDeviceIDData(byte[] data) {
        if (data == null) return;
        DeviceApSettings deviceApSettings = new DeviceApSettings();
        deviceApSettings.setSettingData(data);
        if (!TextUtils.isEmpty(deviceApSettings.getHead()) && deviceApSettings.getHead().equals("DGLP")) {
            if (deviceApSettings.getCmd() == MatchNetConstants.APSettingsCMD.LAN_COMMU_NETCONFIG_GET_DEVICE_DATA) {
                ApTcpDeviceData apTcpDeviceData = new ApTcpDeviceData();
                apTcpDeviceData.setDeviceData(deviceApSettings.getData());
                LogUtils.e(TAG, "device ID:" + apTcpDeviceData.getDevice3Cid());
                // The numeric id serves as both the device id and its initial bell name.
                device.setFdeviceid(String.valueOf(apTcpDeviceData.getDevice3Cid()));
                device.setFbellname(String.valueOf(apTcpDeviceData.getDevice3Cid()));
                cvDeviceId.setVisibility(View.VISIBLE);
                txDeviceId.setText(Utils.getFormatString(mContext.getString(R.string.device_id_is), device.getFdeviceid()));
                LogUtils.e(TAG, "is need send time data:" + apTcpDeviceData.getNeedTimezone());
                // These two flags choose what follows: timezone first if requested, otherwise
                // language if requested, otherwise the Wi-Fi data straight away.
                isSupportTimeZone = apTcpDeviceData.getNeedTimezone();
                isSupportLanguage = apTcpDeviceData.getNeedLanguage();
                if (isSupportTimeZone) {
                    LogUtils.e(TAG, "processDeviceIDData send timezone data");
                    operationMark = MARK_SET_DEVICE_TIME_DATA;
                    // Counts the first timezone frame as attempt 1; processBackTimeData adds to it
                    // on rejected replies.
                    sendTimeDataCount += 1;
                    splitDataToSend(getSendTimeData());
                } else {
                    if (isSupportLanguage) {
                        LogUtils.e(TAG, "processDeviceIDData send language data");
                        operationMark = MARK_SET_DEVICE_LANGUAGE_DATA;
                        splitDataToSend(getSendLanguageData());
                    } else {
                        LogUtils.e(TAG, "processDeviceIDData send wifi data");
                        operationMark = MARK_GET_DEVICE_NET_STATE;
                        toSendWiFiData();
                    }
                }
            }
        }
    }

    private boolean isSupportTimeZone = false;
    private boolean isSupportLanguage = false;

    /**
     * Device id request: a DGLP header with no payload and message id 2.
     */
    private byte[] getDeviceIdInstruction() {
        DeviceApSettings deviceApSettings = new DeviceApSettings();
        deviceApSettings.setHead("DGLP");
        deviceApSettings.setCmd(MatchNetConstants.APSettingsCMD.LAN_COMMU_NETCONFIG_GET_DEVICE_DATA);
        deviceApSettings.setOption(0x00);
        deviceApSettings.setMesgId(2);
        deviceApSettings.setRetCode(0x00);
        deviceApSettings.setReserve(new byte[]{0x00, 0x00});
        return deviceApSettings.getSettingData();
    }

    private byte[] getSendTimeData() {
        DeviceApSettings deviceApSettings = new DeviceApSettings();
        deviceApSettings.setHead("DGLP");
        deviceApSettings.setCmd(MatchNetConstants.APSettingsCMD.LAN_COMMU_NETCONFIG_TIMEZONE);
        deviceApSettings.setOption(0x00);
        deviceApSettings.setMesgId(6);
        deviceApSettings.setRetCode(0x00);
        deviceApSettings.setReserve(new byte[]{0x00, 0x00});
        ApTcpTimeData apTcpTimeData = new ApTcpTimeData();
        TimeZone tz = TimeZone.getDefault();
        // The raw offset leaves out daylight saving; a zone at UTC+8 gives 28,800,000 ms, which is
        // sent as 28,800 seconds.
        apTcpTimeData.setSeconds(tz.getRawOffset() / 1000);
        deviceApSettings.setData(apTcpTimeData.getTimeData());
        return deviceApSettings.getSettingData();
    }

    /**
     * Timezone attempts; processBackTimeData resets it to 0 after giving up.
     */
    private int sendTimeDataCount;

    private void processBackTimeData(byte[] data) {
        if (data == null) return;
        DeviceApSettings deviceApSettings = new DeviceApSettings();
        deviceApSettings.setSettingData(data);
        if (!TextUtils.isEmpty(deviceApSettings.getHead()) && deviceApSettings.getHead().equals("DGLP")) {
            if (deviceApSettings.getCmd() == MatchNetConstants.APSettingsCMD.LAN_COMMU_NETCONFIG_TIMEZONE) {
                LogUtils.e(TAG, "send time data result: " + deviceApSettings.getRetCode());
                // A zero return code goes to the language step whether or not the device asked for
                // the language.
                if (deviceApSettings.getRetCode() == 0) {
                    LogUtils.e(TAG, "send language data");
                    operationMark = MARK_SET_DEVICE_LANGUAGE_DATA;
                    splitDataToSend(getSendLanguageData());
                } else {
                    // Trace: the first send leaves the count at 1. A rejected reply raises it to 2
                    // and resends; a second rejection raises it to 3, which is above 2, so the
                    // count resets and the flow moves on to language or Wi-Fi.
                    sendTimeDataCount += 1;
                    if (sendTimeDataCount > 2) {
                        sendTimeDataCount = 0;
                        if (isSupportLanguage) {
                            LogUtils.e(TAG, "processBackTimeData send language data");
                            operationMark = MARK_SET_DEVICE_LANGUAGE_DATA;
                            splitDataToSend(getSendLanguageData());
                        } else {
                            LogUtils.e(TAG, "processBackTimeData send wifi data");
                            operationMark = MARK_GET_DEVICE_NET_STATE;
                            toSendWiFiData();
                        }
                    } else {
                        operationMark = MARK_SET_DEVICE_TIME_DATA;
                        splitDataToSend(getSendTimeData());
                    }
                }
            }
        }
    }

    private byte[] getSendLanguageData() {
        DeviceApSettings deviceApSettings = new DeviceApSettings();
        deviceApSettings.setHead("DGLP");
        deviceApSettings.setCmd(MatchNetConstants.APSettingsCMD.LAN_COMMU_NETCONFIG_LANGUAGE);
        deviceApSettings.setOption(0x00);
        deviceApSettings.setMesgId(7);
        deviceApSettings.setRetCode(0x00);
        deviceApSettings.setReserve(new byte[]{0x00, 0x00});
        // The app's language index is sent as the frame payload after conversion by
        // Utils.intToBytes, with message id 7.
        int languageIndex = Utils.getLanguageIndex(MyApp.app);
        deviceApSettings.setData(Utils.intToBytes(languageIndex));
        return deviceApSettings.getSettingData();
    }

    /**
     * Any language reply with a matching head and command leads to the Wi-Fi step; its return code
     * is not checked.
     */
    private void processLanguageData(byte[] data) {
        if (data == null) return;
        DeviceApSettings deviceApSettings = new DeviceApSettings();
        deviceApSettings.setSettingData(data);
        if (!TextUtils.isEmpty(deviceApSettings.getHead()) && deviceApSettings.getHead().equals("DGLP")) {
            if (deviceApSettings.getCmd() == MatchNetConstants.APSettingsCMD.LAN_COMMU_NETCONFIG_LANGUAGE) {
                LogUtils.e(TAG, "processLanguageData send wifi data");
                toSendWiFiData();
            }
        }
    }

    /**
     * Wi-Fi step; fnetsetid is parsed back to int, and an empty value gives 0.
     */
    private void toSendWiFiData() {
        LogUtils.e(TAG, "toSendWiFiData");
        operationMark = MARK_GET_DEVICE_NET_STATE;
        splitDataToSend(getWifiSetData(wifiSSID,
                wifiPwd,
                wifiCapabType,
                TextUtils.isEmpty(device.getFnetsetid()) ? 0 : Integer.parseInt(device.getFnetsetid()),
                MyApp.mUserBean.getFuserid()));
    }

    /**
     * Optional fields stay unset when empty, and a negative encryption type is skipped. The
     * credentials, the net-setting id and the user id go into an ApTcpSetting inside a DGLP frame
     * with message id 3.
     */
    private byte[] getWifiSetData(String SSID, String Password, int wifiCapabType, int netSetId, String appUserId) {
        ApTcpSettingWifiInfo apTcpSettingWifiInfo = new ApTcpSettingWifiInfo();
        if (wifiCapabType >= 0)
            apTcpSettingWifiInfo.setEncType((byte) wifiCapabType);
        if (!TextUtils.isEmpty(SSID))
            apTcpSettingWifiInfo.setSsid(SSID);
        if (!TextUtils.isEmpty(Password))
            apTcpSettingWifiInfo.setPassword(Password);
        ApTcpSetting apTcpSetting = new ApTcpSetting();
        if (!TextUtils.isEmpty(appUserId))
            apTcpSetting.setAppUserId(appUserId);
        apTcpSetting.setNetSetId(netSetId);
        apTcpSetting.setWifiInfo(apTcpSettingWifiInfo.getWifiInfoData());
        DeviceApSettings deviceApSettings = new DeviceApSettings();
        deviceApSettings.setHead("DGLP");
        deviceApSettings.setCmd(MatchNetConstants.APSettingsCMD.LAN_COMMU_NETCONFIG_SET_WIFI_INFO);
        deviceApSettings.setOption(0x00);
        deviceApSettings.setMesgId(3);
        deviceApSettings.setRetCode(0x00);
        deviceApSettings.setReserve(new byte[]{0x00, 0x00});
        deviceApSettings.setData(apTcpSetting.getApTcpSettingData());
        return deviceApSettings.getSettingData();
    }

    /**
     * Acknowledgement frame with message id 5 and no payload, sent once the device reports a
     * matching, successful network state.
     */
    private byte[] getConfirmDeviceNetStateData() {
        DeviceApSettings deviceApSettings = new DeviceApSettings();
        deviceApSettings.setHead("DGLP");
        deviceApSettings.setCmd(MatchNetConstants.APSettingsCMD.LAN_COMMU_NETCONFIG_BT_ACK_NOTIFY_STATUS);
        deviceApSettings.setOption(0x00);
        deviceApSettings.setMesgId(5);
        deviceApSettings.setRetCode(0x00);
        deviceApSettings.setReserve(new byte[]{0x00, 0x00});
        return deviceApSettings.getSettingData();
    }

    /**
     * Only reports carrying a positive device id equal to the stored one are handled; reports for
     * any other id are ignored.
     */
    private void processDeviceNetState(byte[] data) {
        if (data == null) return;
        DeviceApSettings deviceApSettings = new DeviceApSettings();
        deviceApSettings.setSettingData(data);
        if (!TextUtils.isEmpty(deviceApSettings.getHead()) && deviceApSettings.getHead().equals("DGLP")) {
            if (deviceApSettings.getCmd() == MatchNetConstants.APSettingsCMD.LAN_COMMU_NETCONFIG_BT_NOTIFY_STATUS) {
                ApUdpBroadcastData apUdpBroadcastData = new ApUdpBroadcastData();
                apUdpBroadcastData.setBroadCastData(deviceApSettings.getData());
                LogUtils.e(TAG, apUdpBroadcastData.toString());
                if (apUdpBroadcastData.getDevice3Cid() > 0 && String.valueOf(apUdpBroadcastData.getDevice3Cid()).equals(device.getFdeviceid())) {
                    LogUtils.e(TAG, "device net config id:" + device.getFnetsetid());
                    LogUtils.e(TAG, "net config result：" + (apUdpBroadcastData.getNetConfId() == (TextUtils.isEmpty(device.getFnetsetid()) ? 0 : Integer.parseInt(device.getFnetsetid()))));
                    LogUtils.e(TAG, "netStateData：" + apUdpBroadcastData);
                    // Success needs netConfId equal to this attempt's id and status value 3, e.g.
                    // fnetsetid "1234" needs netConfId 1234. Any other combination stops the
                    // poller and fails through message -999.
                    if (apUdpBroadcastData.getNetConfId() == (TextUtils.isEmpty(device.getFnetsetid()) ? 0 : Integer.parseInt(device.getFnetsetid()))
                            && apUdpBroadcastData.getNetConnStatus() == 3) {
                        operationMark = MARK_SET_CONFIRM_NET_STATE;
                        splitDataToSend(getConfirmDeviceNetStateData());
                    } else {
                        closeGetDeviceThread();
                        if (operationHandler != null) {
                            operationHandler.obtainMessage(-999).sendToTarget();
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs 10 s after a step's last chunk if no full reply came. Id and timezone resend their
     * frame, the language step moves on to Wi-Fi, and the Wi-Fi step rebuilds its frame. Each
     * resend rearms the timer through onWriteSuccess, so this repeats until a reply arrives or
     * teardown.
     */
    private Runnable resendDataRunnable = new Runnable() {
        @Override
        public void run() {
            if (operationMark == MARK_GET_DEVICE_ID) {
                LogUtils.e(TAG, "send MARK_GET_DEVICE_ID Data TimeOut to resend");
                splitDataToSend(getDeviceIdInstruction());
            } else if (operationMark == MARK_SET_DEVICE_TIME_DATA) {
                LogUtils.e(TAG, "send MARK_SET_DEVICE_TIME_DATA Data TimeOut to resend");
                splitDataToSend(getSendTimeData());
            } else if (operationMark == MARK_SET_DEVICE_LANGUAGE_DATA) {
                LogUtils.e(TAG, "send MARK_SET_DEVICE_LANGUAGE_DATA Data TimeOut to resend");
                toSendWiFiData();
            } else if (operationMark == MARK_GET_DEVICE_NET_STATE) {
                LogUtils.e(TAG, "send MARK_GET_DEVICE_NET_STATE Data TimeOut to resend");
                splitDataToSend(getWifiSetData(wifiSSID,
                        wifiPwd,
                        wifiCapabType,
                        TextUtils.isEmpty(device.getFnetsetid()) ? 0 : Integer.parseInt(device.getFnetsetid()),
                        MyApp.mUserBean.getFuserid()));
            }
        }
    };

    private CircleCountDownView.CountDownEndListener countDownEndListener = new CircleCountDownView.CountDownEndListener() {
        @Override
        public void onEnd() {
            finishing(2, device);
        }
    };

    /**
     * Maps the language code to its position in the array, e.g. "ja" gives 4, while "pt" is not
     * found and gives -1.
     */
    private void setDevLanguage(final String fdeviceid, String language) {
        String[] languages = {"zh", "en", "ko", "de", "ja", "es", "fr"};
        int index = Arrays.asList(languages).indexOf(language);
        // unknown languages fall back to index 1 ("en")
        final int fLanguageIndex = index < 0 ? 1 : index;
        DHSender.getInstance().setDevLanguages(fdeviceid, fLanguageIndex, new DHSubscriberListener<DHBaseResult>() {

            @Override
            public void onStart(Disposable d) {
            }

            @Override
            public void onNext(DHBaseResult dhBaseResult) {
                LogUtils.e(TAG, "setDevLanguage dhBaseResult = " + dhBaseResult.toString());
                // Only code "0" also pushes the index to the device through MessageSenter; other
                // codes and errors are just logged.
                if ("0".equals(dhBaseResult.getCode())) {
                    MessageSenter.getInstance().setDeviceLanguage(fdeviceid, fLanguageIndex);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                LogUtils.e(TAG, "setDevLanguage throwable = " + throwable.toString());
            }
        }, true);
    }

    /**
     * Handles each poll reply from GetDeviceThread; its code decides whether polling continues or
     * the activity finishes.
     */
    private void initSubscriberListener() {
        subscriberListener = new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onNext(JsonObject jsonObject) {
                LogUtils.d(TAG, "device info = " + jsonObject.toString());
                Device d = Utils.JsonToEntity(jsonObject.toString(), Device.class);
                switch (d.getCode()) {
                    case "0":
                        // Code "0" without a device id fails with result 2 and the server's Device
                        // in the intent.
                        if (TextUtils.isEmpty(d.getFdeviceid())) {
                            T.showShort(mContext, R.string.operation_failure);
                            finishing(2, d);
                        } else {
                            // A matching fnetsetid means the server saw this attempt. A mismatch,
                            // such as one left over from an earlier attempt, is logged and polling
                            // continues.
                            if (!TextUtils.isEmpty(d.getFnetsetid()) && d.getFnetsetid().equals(device.getFnetsetid())) {
                                isRun = false;
                                LogUtils.e(TAG, d.toString());
                                // An existing local record for this user and id is updated in
                                // place, keeping its row id and setting owner and net state 1;
                                // otherwise the new Device is saved.
                                Device deviceService = DbUtil.getDeviceService().getDeviceByDeviceId(MyApp.mUserBean.getFuserid(), device.getFdeviceid());
                                if (deviceService == null) {
                                    device.setNewDevice(d);
                                    DbUtil.getDeviceService().save(device);
                                } else {
                                    device = deviceService;
                                    device.setNewDevice(d);
                                    device.setId(deviceService.getId());
                                    device.setFownerid(MyApp.mUserBean.getFuserid());
                                    device.setNetState(1);
                                    DbUtil.getDeviceService().update(device);
                                }
                                // Records the id in MyApp and refreshes the device list before
                                // finishing with result 1.
                                MyApp.addDeviceId = device.getFdeviceid();
                                FList.getInstance().getMyDevice();
                                setDevLanguage(device.getFdeviceid(), Utils.getSystemLanguage(AddBleDeviceWaitActivity.this));
                                finishing(1, device);
                            } else {
                                LogUtils.e(TAG, "netsetid is invalid " + d.getFnetsetid() + " " + device.getFnetsetid());
                            }
                        }
                        break;
                    // Session codes stop polling and send the session error broadcast, but this
                    // activity does not finish here.
                    case "801001001":
                    case "801001002":
                        if (isRun) isRun = false;
                        FList.getInstance().sendSessionIDErrorBroadcast(d.getCode());
                        break;
                    case "801003003":
                        LogUtils.e(TAG, "device netsetid:" + device.getFnetsetid() + ",service netsetid:" + d.getFnetsetid() + ","
                                + "device id:" + d.getFdeviceid() + ",model:" + d.getFmodel());
                        // Fills in a missing id from the local record so the caller receives it,
                        // then finishes with result 3.
                        if (TextUtils.isEmpty(d.getFdeviceid())){
                            d.setFdeviceid(device.getFdeviceid());
                        }
                        // 停止获取设备信息线程
                        if (isRun) isRun = false;
                        if (countDownWait!=null){
                            countDownWait.stopArcAnimation();
                        }
                        finishing(3, d);
                        break;
                    // This code is only logged; polling continues.
                    case "801003007":
                        LogUtils.e(TAG, "获取" + device.getFdeviceid() + "设备数据 : 设备未绑定");
                        break;
                    // Any other code stops polling, shows the text HttpErrorCode maps for it and
                    // finishes with result 2.
                    default:
                        if (isRun) isRun = false;
                        T.showShort(mContext, HttpErrorCode.getHttpErrorText(mContext, d.getCode()));
                        finishing(2, d);
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "get device info error:" + e.toString());
            }
        };
    }

    /**
     * Clearing isRun ends the loop; dropping the reference does not interrupt a sleeping thread,
     * which exits at its next check.
     */
    private void closeGetDeviceThread() {
        if (isRun) isRun = false;
        if (getDeviceThread != null) {
            getDeviceThread = null;
        }
    }

    /**
     * The dialog is built once and reused, and shown only when not already visible, so repeated
     * back presses do not stack dialogs.
     */
    private void exitAddDevice() {
        if (confirmOrCancelDialog == null) {
            confirmOrCancelDialog = new ConfirmOrCancelDialog(mContext, R.string.confirm_drop_out_add_device, R.string.cancel, R.string.confirm);
            confirmOrCancelDialog.setChooseLisener(new ConfirmOrCancelDialog.OnChooseLisener() {
                @Override
                public void onConfirm() {
                    // Confirming leaves with result 0 and the partly filled Device.
                    finishing(0, device);
                }

                @Override
                public void onCancel() {
                }
            });
        }
        if (!confirmOrCancelDialog.isShowing()) {
            confirmOrCancelDialog.show();
        }
    }

    /**
     * Every exit path ends here; the Device given, which may be the one parsed from the server,
     * goes under the "Device" extra.
     */
    private void finishing(int result, Device device) {
        Intent intent = new Intent();
        intent.putExtra("Device", device);
        setResult(result, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops notifications, disconnects and destroys the manager before the rest of teardown.
        BleManager.getInstance().stopNotify(connBleDevice, "0000e0ff-3c17-d293-8e48-14fe2e4da212",
                "0000ffe1-0000-1000-8000-00805f9b34fb");
        BleManager.getInstance().disconnect(connBleDevice);
        BleManager.getInstance().destroy();
        super.onDestroy();
        if (countDownWait != null)
            countDownWait.stopArcAnimation();
        closeGetDeviceThread();
        if (subscriberListener != null) {
            subscriberListener = null;
        }
        // Removing all callbacks cancels pending writes, notify retries, the resend timer and
        // -999. Nulling the handler turns later writeBleData, openResendData and
        // removeSendDataRunnable calls into no-ops.
        if (operationHandler != null) {
            operationHandler.removeCallbacksAndMessages(null);
            operationHandler = null;
        }
        if (confirmOrCancelDialog != null && confirmOrCancelDialog.isShowing()) {
            confirmOrCancelDialog.dismiss();
        }
    }

    @Override
    protected int getActivityInfo_2() {
        // Activity identifier handed to the base class for this screen.
        return Constants.ActivityInfo.ACTIVITY_ADD_BLE_DEVICE_WAIT;
    }
}
