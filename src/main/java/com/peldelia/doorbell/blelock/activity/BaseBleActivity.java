/*
 * Base for the Bluetooth lock pages: it turns Bluetooth on or starts a scan, sends the corrected
 * current time to the lock, and reads the lock's unlock records. EventBus subscribers are
 * registered only from onStart to onStop, so record events posted while the page is stopped are
 * not handled here. An unlock-record event is converted into UnBleLockRecord rows and saved to the
 * local database. The lock's own records are then deleted, and CheckUnlockRecordService is started
 * for what the database holds for that lock. Subclasses supply the lock through getLock and can
 * override the onRecordsEmpty and onBluetoothReady hooks.
 */
package com.peldelia.doorbell.blelock.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.lannerix.bean.UnlockRecord;
import com.lannerix.service.BluetoothService;
import com.peldelia.doorbell.activity.MainActivity;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.blelock.bean.event.BleLockBindInfo;
import com.peldelia.doorbell.blelock.bean.event.UnlockRecordEvent;
import com.peldelia.doorbell.blelock.callback.BleScanCallback;
import com.peldelia.doorbell.blelock.entity.BleLockJyd;
import com.peldelia.doorbell.blelock.entity.UnBleLockRecord;
import com.peldelia.doorbell.blelock.service.CheckUnlockRecordService;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.global.SharedPreferencesManager;
import com.peldelia.doorbell.greendao.manager.DeviceDbManager;
import com.peldelia.doorbell.util.LogUtil;
import com.peldelia.doorbell.widget.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 蓝牙门锁页面的基类: 处理蓝牙的打开与扫描、同步锁的时间、读取开锁记录并存入本地数据库后启动上传服务
 */

public abstract class BaseBleActivity extends BaseActivity {
    private LoadingDialog loadingDialog;//加载对话框

    /**
     * 进入首页
     */
    public void goToMain() {
        Intent intent = new Intent();
        intent.setClass(mContext, MainActivity.class);
        // If MainActivity is already in the back stack, the activities above it are finished
        // rather than a second MainActivity being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


    @Override
    protected void initView() {

    }


    @Override
    protected void onStart() {
        super.onStart();
        // greenrobot EventBus throws when an already registered subscriber registers again, and
        // onStart can run many times in one activity's life.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disconnect(final BleLockBindInfo scanResult) {
        int state = scanResult.getState();
        if (state != 2) {
            scanResult.getState();
        }
    }

    /**
     * 监听到有开锁记录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Record(final UnlockRecordEvent scanResult) {
        // Type 0 events are dropped before any other check, so they never reach onRecordsEmpty.
        if (scanResult.getType() == 0) {
            return;
        }
        List<UnlockRecord> unlockRecords = scanResult.getRecords();
        // A non-zero type with no records counts as "nothing to upload" and goes straight to the
        // hook.
        if (unlockRecords == null || unlockRecords.size() <= 0) {
            onRecordsEmpty();
            return;
        }

        BleLockJyd tempLock = this.getLock();
        // Records are stored under the lock's device id. Without a lock or id the event is dropped
        // silently, and onRecordsEmpty is not called either.
        if (tempLock == null || TextUtils.isEmpty(tempLock.getFdeviceid()))
            return;
        List<UnBleLockRecord> records = new ArrayList<>();
        // Only type 1 fills the list. Any other non-zero type leaves it empty and ends in the
        // onRecordsEmpty branch below.
        if (scanResult.getType() == 1) {
            List<UnlockRecord> unlocks = scanResult.getRecords();
            if (unlocks != null && unlocks.size() > 0) {
                List<String> sameOpenTime = new ArrayList<>();
                for (int i = 0; i < unlocks.size(); i++) {
                    UnlockRecord record = unlocks.get(i);
                    // The count is taken before the current time is added, so times T, T, U, T
                    // give counts 0, 1, 0, 2. This lets records with equal times be told apart.
                    // The time is added even when conversion fails, so failed records still raise
                    // later counts.
                    int sameTimeCount = Collections.frequency(sameOpenTime, record.getTime());   //判断已有多少个和当前开门时间一样的开门记录
                    UnBleLockRecord tempRecord = new UnBleLockRecord();
                    // A false return means the record could not be converted; it is only logged
                    // and left out of the save.
                    if (tempRecord.trasferUnLockRecord(MyApp.mUserBean.getFuserid(), tempLock.getFdeviceid(), MyApp.mUserBean.getFaccount(), record, sameTimeCount)) {
                        records.add(tempRecord);
                    } else {
                        LogUtil.log(record.getTime() + "msg:" + record.getAdditionalMsg());
                    }
                    sameOpenTime.add(record.getTime());
                }
            }
        }

        if (!records.isEmpty()) {
            DeviceDbManager.getUnlockRecordManager().saveRecords(records); //开锁记录先存入本地数据库, 再删除锁中的记录并启动上传服务
            // Deletion runs only after the save above, and it is skipped when the lock has no
            // manager id. In that case the saved rows still exist, but the lock keeps its copy.
            deleteUnlockRecord();
            // The service is started from a fresh database query, not from the list just built, so
            // it sees every row stored for this device id.
            checkRecordsAndStartService();
        } else {
            LogUtil.log("unlock record is empty");
            onRecordsEmpty();//开锁记录为空
        }
    }

    /**
     * 没有开锁数据
     */
    public void onRecordsEmpty() {
    }

    public void checkBluetoothAndScan() {
        // When Bluetooth is off, the result comes back through onActivityResult and
        // onBluetoothEnableResult. That path starts the scan but does not call onBluetoothReady.
        if (!isBluetoothEnabled()) {
            requestBluetoothEnable();
        } else {
            startScan();
            onBluetoothReady();
        }
    }

    /**
     * 蓝牙可用
     */
    public void onBluetoothReady() {

    }

    public void requestBluetoothEnable() {
        // Request code 1001 must match the check in onActivityResult, or the enable result is
        // never acted on.
        BluetoothService.getInstance(this)
                .openBluetooth(this, 1001);
    }

    private void startScan() {
        BluetoothService.getInstance(this).startLeScan(new BleScanCallback());
    }

    public void stopScan() {
        BluetoothService.getInstance(this).stopScanAndDisconnect();
    }


    /**
     * 删除开锁记录
     */

    private void deleteUnlockRecord() {
        BleLockJyd tempLock = getLock();
        if (tempLock != null && tempLock.getManagerid() != null)
            BluetoothService.getInstance(this).deleteRecord(tempLock.getManagerid());
    }

    /**
     * 同步时间
     */
    public void syncLockTime() {
        // yyMMddHHmmss gives 12 digits (two-digit year, then month, day, hour, minute, second) in
        // the device's default time zone. It is built from the server-corrected time, not from the
        // raw clock.
        String time = new SimpleDateFormat("yyMMddHHmmss").format(new Date(getTimeDiff()));
        BleLockJyd tempLock = getLock();
        if (tempLock != null && tempLock.getManagerid() != null)
            BluetoothService.getInstance(this).setTime(tempLock.getManagerid(), time);
    }

    /**
     * 请求读取锁内的开锁记录
     */
    public void requestUnlockRecord() {
        BleLockJyd lock = getLock();
        if (lock != null)
            BluetoothService.getInstance(this).unlockRecord(lock.getManagerid());
    }

    /**
     * Returns null by default, so until a subclass overrides it, record handling, deleting, time
     * sync, record reading and service start all return without doing anything.
     */
    public BleLockJyd getLock() {
        return null;
    }


    public void onBluetoothEnableResult(int resultCode) {
        // Any other code, including the user declining, only logs; no retry or callback follows.
        if (resultCode == Activity.RESULT_OK) {
            startScan();
        } else {
            LogUtil.log("open bluetooth fail");
        }
    }

    /**
     * 蓝牙是否已打开
     *
     * @return
     */
    public boolean isBluetoothEnabled() {
        return BluetoothService.getInstance(this).isBluetoothOpen();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are left to super, which has already been called above.
        if (requestCode == 1001) {
            onBluetoothEnableResult(resultCode);
        }
    }

    /**
     * 检查开门记录并启动后台服务
     */
    public void checkRecordsAndStartService() {
        BleLockJyd tempLock = getLock();
        if (tempLock == null || TextUtils.isEmpty(tempLock.getFdeviceid())) {
            Log.e("dxsTest", "lock==null||TextUtils.isEmpty(lock.getFdeviceid())");
            return;
        }
        // Rows are looked up by device id, the same key trasferUnLockRecord received when they
        // were built.
        List<UnBleLockRecord> records = DeviceDbManager.getUnlockRecordManager().queryRecords(tempLock.getFdeviceid());
        if (records == null || records.isEmpty()) {
            Log.e("dxsTest", "records==null||records.isEmpty()");
            return;
        }
        Intent intent = new Intent(this, CheckUnlockRecordService.class);
        // The extra key is the simple class name "BleLockJyd". getLock is called again here
        // instead of reusing tempLock, so an override is consulted a second time.
        intent.putExtra(BleLockJyd.class.getSimpleName(), getLock());
        startService(intent);
    }


    /**
     * 显示加载对话框
     */
    public void showLoading() {
        // The dialog is created once on first use and reused for later calls.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        loadingDialog.show();
    }

    /**
     * 隐藏加载对话框
     */
    public void hideLoading() {
        // dismiss is called only while the dialog is showing, so calling this before showLoading,
        // or twice, does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 获取减去已保存时间差后的当前时间.
     */
    public Long getTimeDiff() {
        final long timeDifference = SharedPreferencesManager.getInstance().getTimeOffsetFromeServer(mContext);
        // The stored offset is subtracted from the device clock, e.g. a clock of 1,000,000 ms with
        // an offset of 5,000 gives 995,000. A negative offset moves the time later.
        long currentTime = System.currentTimeMillis() - timeDifference;
        return currentTime;
    }
}
