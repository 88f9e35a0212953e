/*
 * Wraps the Bluetooth lock client behind one process-wide object. Each public method forwards to
 * the BluetoothLockClient singleton, and every lock command goes out with a fixed integer type
 * from the constants below so the client can tell requests apart. The only listener this class
 * registers is the one startLeScan passes to the client, so a caller should start a scan with its
 * listener before connecting and sending commands. connect and connect2 choose the client's normal
 * or alternative connection path by serial number. The two openDoor overloads differ only in
 * whether a time is passed on.
 */
package com.lannerix.service;

import android.app.Activity;
import android.content.Context;

import com.lannerix.client.BluetoothLockClient;

import java.util.ArrayList;
import java.util.List;

public class BluetoothService {

    /**
     * Created lazily by getInstance and then kept for the life of the process.
     */
    private static BluetoothService instance;

    /**
     * Obtained once in the constructor; this class keeps no other state, so listener, scan and
     * connection state all live in the client.
     */
    private BluetoothLockClient client;


    /**
     * Command type codes run from 1001 to 1011 and are passed to the client with each send call;
     * each value is distinct, one per kind of request.
     */
    public static final int BLUETOOTH_CMD_TYPE_SET_ADMIN = 1001;

    /**
     * Used by both openDoor overloads, timed and untimed.
     */
    public static final int BLUETOOTH_CMD_TYPE_OPER_LOCK = 1002;

    //设置动态密码
    public static final int BLUETOOTH_CMD_TYPE_SET_PWD = 1003;

    //查询门锁详情
    public static final int BLUETOOTH_CMD_TYPE_QUERY_ADMIN = 1004;

    //修改管理员密码
    public static final int BLUETOOTH_CMD_TYPE_MODIFY_ADMIN_PWD = 1005;

    //设置时间
    public static final int BLUETOOTH_CMD_TYPE_SET_TIME = 1006;

    //启动门锁设置
    public static final int BLUETOOTH_CMD_TYPE_QUERY_SET = 1007;

    //设置指纹
    public static final int BLUETOOTH_CMD_TYPE_SET_FINGERPRINT = 1008;

    //删除指纹
    public static final int BLUETOOTH_CMD_TYPE_DELETE_FINGERPRINT = 1009;

    //查看开锁记录
    public static final int BLUETOOTH_CMD_TYPE_UNLOCK_RECORD = 1010;

    //清除开锁记录
    public static final int BLUETOOTH_CMD_TYPE_DELETE_UNLOCK_RECORD = 1011;


    /**
     * Only the Context of the first call builds the client; later calls return the same instance
     * and ignore their argument, e.g. a second call from another Activity still uses the first
     * context.
     */
    public static BluetoothService getInstance(Context context) {
        if (instance == null) {
            instance = new BluetoothService(context);
        }
        return instance;
    }

    private BluetoothService(Context mContext) {
        client = BluetoothLockClient.getInstance(mContext);
    }

    /**
     * 判断蓝牙是否打开
     *
     * @return 蓝牙是否开启
     */
    public boolean isBluetoothOpen() {
        return client.isBluetoothOpen();
    }

    /**
     * 打开蓝牙
     *
     * @param activity 当前uiActivity
     */
    public void openBluetooth(Activity activity, int requestCode) {
        client.openBluetooth(activity, requestCode);
    }

    /**
     * 开始蓝牙扫描
     *
     * @param listener 响应后的回调
     */
    public void startLeScan(BluetoothResponsesListener listener) {
        // The listener is set before scanning starts so the first scan result already has a
        // receiver; no other method here sets a listener, so it is also the one in place for later
        // connect and command calls.
        client.setListener(listener);
        client.startScan();
    }

    /**
     * scan 结束蓝牙扫描
     */
    public void stopLeScan() {
        client.stopScan();
    }

    /**
     * connect 连接到指定设备
     *  @param serialNumber 设备序列号
     */
    public void connect(String serialNumber) {
        client.connect(serialNumber);
    }

    /**
     * Same as connect, but routed through the client's connectAlternative path.
     */
    public void connect2(String serialNumber) {
        client.connectAlternative(serialNumber);
    }

    /**
     * disconnect 断开连接
     */
    public void disconnect() {
        client.disconnect();
    }

    /**
     * stopScanAndDisconnect 停止扫描和断开连接
     */
    public void stopScanAndDisconnect() {
        client.stopScanAndDisconnect();
    }

    /**
     * setAdmin创建管理员
     *
     * @param pwd 管理员的密码
     */
    public void setAdmin(String pwd) {
        client.sendSetAdmin(BLUETOOTH_CMD_TYPE_SET_ADMIN, pwd);
    }

    /**
     * settingDynPasswd 设置动态密码
     */
    public void setDynPaswd(String times, ArrayList<String> startTime) {
        client.sendDynPassword(BLUETOOTH_CMD_TYPE_SET_PWD, times, startTime);
    }

    /**
     * 修改密码
     *
     * @param oldPWd 旧密码
     * @param newPwd 新密码
     */
    public void modifyPassowrd(String oldPWd, String newPwd) {
        client.sendModifyPassword(BLUETOOTH_CMD_TYPE_MODIFY_ADMIN_PWD, oldPWd, newPwd);
    }


    /**
     * setReWriteTime
     */
    public void setReWriteTime(int seconds, int times) {
        // Passes the retry settings straight to the client; seconds and times are not checked
        // here.
        client.setReWriteTime(seconds, times);
    }

    /**
     * The type argument is forwarded unchanged; nothing here ties it to the command constants
     * above.
     */
    public void setWaitTime(int type, long waitTime) {
        client.setWaitTime(type, waitTime);
    }

    /**
     * setTime 设置时间
     *
     * @param date 日期
     * @param time 时间
     */
    public void setTime(String date, String time) {
        client.sendSetTime(BLUETOOTH_CMD_TYPE_SET_TIME, date, time);
    }

    /**
     * isSetting  门锁启动设置
     */
    public void isSetting() {
        client.sendQuerySet(BLUETOOTH_CMD_TYPE_QUERY_SET);
    }

    /**
     * setFingerprint 设置指纹
     *
     * @param admin 管理员
     */
    public void setFingerprint(String admin, int type) {
        client.sendSetFingerprint(BLUETOOTH_CMD_TYPE_SET_FINGERPRINT, admin, type);
    }


    /**
     * deleteFingerprint 删除指纹
     *
     * @param admin 管理员
     */
    public void deleteFingerprint(String admin, int type) {
        client.sendDeleteFingerprint(BLUETOOTH_CMD_TYPE_DELETE_FINGERPRINT, admin, type);
    }

    /**
     * queryLockDetails 查询锁详情
     *
     * @param admin 管理员
     */
    public void queryLockDetails(String admin) {
        // Uses BLUETOOTH_CMD_TYPE_QUERY_ADMIN (1004), the code this class sends for the
        // lock-details query.
        client.sendQueryLockDetails(BLUETOOTH_CMD_TYPE_QUERY_ADMIN, admin);
    }

    /**
     * openDoor 手机开锁
     *  @param longOpen  是否长开
     * @param deviceId 设备id
     */
    public void openDoor(String deviceId, boolean longOpen, String serialNumber, String pwd, List<String> changemap, OperationLock listener) {
        // Although the last parameter is named listener, it is an OperationLock value (OPEN,
        // LONG_OPEN or CLOSE) that picks the lock action; changemap is passed through unchanged.
        client.sendOpenDoor(BLUETOOTH_CMD_TYPE_OPER_LOCK, deviceId, longOpen, serialNumber, pwd, changemap, listener);
    }

    /**
     * openDoor 手机开锁
     *
     * @param longOpen  是否长开
     */
    public void openDoor(String deviceId, Long time, boolean longOpen, String serialNumber, String pwd, List<String> changemap, OperationLock listener) {
        // Timed overload, sent through sendTimedOpenDoor with the same command type 1002 as the
        // untimed form.
        client.sendTimedOpenDoor(BLUETOOTH_CMD_TYPE_OPER_LOCK, time, deviceId, longOpen, serialNumber, pwd, changemap, listener);
    }

    /**
     * unlockRecord 获取开锁记录
     *
     * @param admin 管理员
     */
    public void unlockRecord(String admin) {
        client.sendQueryUnlockRecord(BLUETOOTH_CMD_TYPE_UNLOCK_RECORD, admin);
    }

    /**
     * deleteRecord 删除开锁记录
     *
     * @param admin 管理员
     */
    public void deleteRecord(String admin) {
        client.sendDeleteRecord(BLUETOOTH_CMD_TYPE_DELETE_UNLOCK_RECORD, admin);
    }

    public boolean isConnect() {
        return client.isConnected();
    }

    public void cleanScanCache() {
        // Calls client.startScan() again, with whichever listener startLeScan last set.
        client.startScan();
    }

}
