/*
 * Bridges the lock SDK's listener interface to the app's event bus: the callbacks the pages use
 * are turned into event objects and posted on the default EventBus. A scan hit becomes found bind
 * info, and a device close or a disconnect becomes lost bind info for the same serial number.
 * Connection outcomes become a success flag, and command replies become command-result events
 * carrying the SDK's result code. Failed sends become the same events with a failure value. The
 * class keeps no state.
 */
package com.peldelia.doorbell.blelock.callback;

import com.lannerix.bean.UnlockRecord;
import com.lannerix.service.BluetoothResponsesListener;
import com.lannerix.service.BluetoothService;
import com.peldelia.doorbell.blelock.bean.event.BleCommandResultEvent;
import com.peldelia.doorbell.blelock.bean.event.BleConnectEvent;
import com.peldelia.doorbell.blelock.bean.event.BleLockBindInfo;
import com.peldelia.doorbell.blelock.bean.event.BleLockDetailsEvent;
import com.peldelia.doorbell.blelock.bean.event.BleSetStateEvent;
import com.peldelia.doorbell.blelock.bean.event.UnlockRecordEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 把门锁 SDK 的回调转成 EventBus 事件, 由蓝牙门锁页面（BaseBleActivity 的子类）接收
 */
public class BleScanCallback implements BluetoothResponsesListener {

    /**
     * All events go to the default EventBus, so receiving pages must be registered there. Events
     * are not sticky, so only current subscribers see them.
     */
    private void post(Object event) {
        EventBus.getDefault().post(event);
    }

    @Override
    public void leScanListener(String deviceId, String serialNumber) {
        // State 0 means not connected. deviceId becomes the Bluetooth name, and serialNumber
        // becomes the identity used for equality.
        post(new BleLockBindInfo(BleLockBindInfo.TYPE_FOUND, 0, deviceId, serialNumber));
    }

    @Override
    public void connectListener(String deviceId, String serialNumber) {
        // Only success is forwarded; the event does not say which lock connected.
        post(new BleConnectEvent(true));
    }

    @Override
    public void connectFailListener(int type, String deviceId) {
        post(new BleConnectEvent(false));
    }

    @Override
    public void deviceClose(String deviceId, String serialNumber) {
        // Close and disconnect post the same lost event, so subscribers handle both alike.
        post(new BleLockBindInfo(BleLockBindInfo.TYPE_LOST, 0, deviceId, serialNumber));
    }

    @Override
    public void disconnectListener(String deviceId, String serialNumber) {
        post(new BleLockBindInfo(BleLockBindInfo.TYPE_LOST, 0, deviceId, serialNumber));
    }

    /**
     * 指令没有发出去时按失败结果通知页面, 免得页面一直等待
     */
    @Override
    public void onSendCmdState(int type, boolean isSuccess) {
        // A successful send posts nothing here; the outcome arrives later through the matching
        // reply callback.
        if (isSuccess) {
            return;
        }
        switch (type) {
            case BluetoothService.BLUETOOTH_CMD_TYPE_SET_ADMIN:
                // -1 marks failure, since 0 means success in these events.
                post(new BleCommandResultEvent(BleCommandResultEvent.COMMAND_SET_ADMIN, -1));
                break;
            case BluetoothService.BLUETOOTH_CMD_TYPE_OPER_LOCK:
                post(new BleCommandResultEvent(BleCommandResultEvent.COMMAND_UNLOCK, -1));
                break;
            case BluetoothService.BLUETOOTH_CMD_TYPE_SET_TIME:
                post(new BleCommandResultEvent(BleCommandResultEvent.COMMAND_SET_TIME, -1));
                break;
            case BluetoothService.BLUETOOTH_CMD_TYPE_QUERY_SET:
                // Posted as not in setting state, the same event a lock reply of false would give.
                post(new BleSetStateEvent(false));
                break;
            case BluetoothService.BLUETOOTH_CMD_TYPE_QUERY_ADMIN:
                // Data is null because no battery level was read.
                post(new BleLockDetailsEvent(-1, null));
                break;
            case BluetoothService.BLUETOOTH_CMD_TYPE_UNLOCK_RECORD:
                // Type 0 is the same failed-read status a failed reply produces.
                post(new UnlockRecordEvent(0, null));
                break;
            case BluetoothService.BLUETOOTH_CMD_TYPE_DELETE_UNLOCK_RECORD:
                post(new BleCommandResultEvent(BleCommandResultEvent.COMMAND_DELETE_RECORD, -1));
                break;
            default:
                break;
        }
    }

    @Override
    public void onSet(int type, boolean isAdmin) {
        // isAdmin is forwarded as the setting-state flag.
        post(new BleSetStateEvent(isAdmin));
    }

    @Override
    public void onSettingAdmin(int type) {
        // The SDK's type value is passed through as the result code, with 0 meaning success.
        post(new BleCommandResultEvent(BleCommandResultEvent.COMMAND_SET_ADMIN, type));
    }

    @Override
    public void onSettingDynPasswd(int type) {
    }

    @Override
    public void onModifyPasswd(int type) {
    }

    @Override
    public void onSettingTime(int type) {
        post(new BleCommandResultEvent(BleCommandResultEvent.COMMAND_SET_TIME, type));
    }

    @Override
    public void onSetFingerprint(int type) {
    }

    @Override
    public void onUnlock(int type) {
        post(new BleCommandResultEvent(BleCommandResultEvent.COMMAND_UNLOCK, type));
    }

    @Override
    public void onDeleteFingerprint(int type) {
    }

    @Override
    public void onDeleteRecord(int type) {
        post(new BleCommandResultEvent(BleCommandResultEvent.COMMAND_DELETE_RECORD, type));
    }

    @Override
    public void onUnlockRecord(int type, List<UnlockRecord> unlockRecord) {
        // Examples: type 1 with any list gives UnlockRecordEvent(0, list); type 0 with a null or
        // empty list gives COMMAND_NO_RECORD with result 0; type 0 with two records gives
        // UnlockRecordEvent(1, records).
        if (type != 0) {
            post(new UnlockRecordEvent(0, unlockRecord));
        } else if (unlockRecord == null || unlockRecord.isEmpty()) {
            post(new BleCommandResultEvent(BleCommandResultEvent.COMMAND_NO_RECORD, 0));
        } else {
            post(new UnlockRecordEvent(1, unlockRecord));
        }
    }

    @Override
    public void queryLockDetails(int type, String serialNumber, Float soc, String softwareVersion, Integer doorState) {
        // The SDK's type becomes the result and soc the data. Serial number, software version and
        // door state are not passed on.
        post(new BleLockDetailsEvent(type, soc));
    }

    @Override
    public void onUnknowError() {
    }
}
