/*
 * Drives the control screen for one Bluetooth lock. It takes the lock from the starting intent,
 * fetches the lock's manager ID from the server, and scans for the lock. When a scan result
 * matches, it connects at once. Results arrive as EventBus events (scan, connect, command result,
 * lock details), and each handler moves the shared connectState field, which decides what the next
 * long press on the unlock view does. A connection made without a long press queries lock details
 * on the first occasion and only syncs time afterwards; after a long press it syncs time and then
 * sends the unlock command. The rest of the screen renames, unbinds, shares or shows info for the
 * lock through server calls and the local device database.
 */
package com.peldelia.doorbell.blelock.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.gson.JsonObject;
import com.lannerix.service.BluetoothService;
import com.lannerix.service.OperationLock;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.activity.DoorbellInfoActivity;
import com.peldelia.doorbell.blelock.bean.event.BleConnectEvent;
import com.peldelia.doorbell.blelock.bean.event.BleLockBindInfo;
import com.peldelia.doorbell.blelock.bean.event.BleCommandResultEvent;
import com.peldelia.doorbell.blelock.bean.event.BleLockDetailsEvent;
import com.peldelia.doorbell.blelock.util.BleLockUtil;
import com.peldelia.doorbell.blelock.entity.BleLockJyd;
import com.peldelia.doorbell.blelock.entity.BleLockManagerId;
import com.peldelia.doorbell.blelock.entity.UnBleLockRecord;
import com.peldelia.doorbell.blelock.widget.BleUnlockView;
import com.peldelia.doorbell.entity.DeviceInfo;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.greendao.manager.DeviceDbManager;
import com.peldelia.doorbell.util.AudioPlayer;
import com.peldelia.doorbell.util.ErrorCodeHelper;
import com.peldelia.doorbell.util.JsonUtil;
import com.peldelia.doorbell.util.LogUtil;
import com.peldelia.doorbell.util.ToastUtil;
import com.peldelia.doorbell.widget.ConfirmDialog;
import com.peldelia.doorbell.widget.InputDialog;
import com.peldelia.doorbell.widget.UseHelpDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BleLockControlActivity extends BaseBleActivity {
    @BindView(R.id.tx_press)
    TextView txPress;
    @BindView(R.id.tx_fun1)
    TextView txFun1;
    @BindView(R.id.tx_fun2)
    TextView txFun2;
    @BindView(R.id.rl_blelock_name)
    RelativeLayout rlBlelockName;
    @BindView(R.id.rl_blelock_info)
    RelativeLayout rlBlelockInfo;
    @BindView(R.id.rl_blelock_shares)
    RelativeLayout rlBlelockShares;
    @BindView(R.id.rl_blelock_pwd)
    RelativeLayout rlBlelockPwd;
    @BindView(R.id.tx_unbind)
    TextView txUnbind;
    /**
     * Not bound by ButterKnife; startScan looks it up and attaches its click listener by hand.
     */
    TextView txFun3;
    @BindView(R.id.v_1)
    View v1;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.lottie_lock)
    BleUnlockView lottieLock;
    private InputDialog nickDialog;
    private InputDialog.InputListener nickListener;
    /**
     * True only between deleteUnlockRecord registering stateReceiver and onDestroy unregistering
     * it. Android throws IllegalArgumentException when unregistering a receiver that was never
     * registered.
     */
    private boolean receiverRegistered;
    /**
     * Read from the intent extra keyed by the class's simple name. Most methods dereference it
     * without a null check, so the activity needs that extra.
     */
    public BleLockJyd bleLockJyd;
    /**
     * The rename listener compares new input with this value, and updateLockAttr's success handler
     * copies it into the lock, so it must hold the name being sent.
     */
    private String lockName = "";
    public ConfirmDialog unbindDialog;

    /**
     * Set to 1 when a scan starts, 2 when connect2 is called and 3 on a successful connect. It is
     * set to 4 after a connect failure, an unlock result, a lost device or a finished sync. A long
     * press acts only in state 4 (reconnect) or state 1 (search help); in states 2 and 3 it only
     * sets longPressed.
     */
    private int connectState = 0;
    //首次连接时先查询设备数据，然后同步时间
    //其他情况下一律先同步时间
    private boolean needSync = true;
    //标识是否长按开锁
    private boolean longPressed = false;

    @Override
    protected int setLayoutId() {
        return R.layout.acitvity_blecontrol;
    }

    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_BLELOCKCONTROL;
    }

    /**
     * Views are bound first because later steps set text on them. bleLockJyd must be read before
     * loadDevice uses it. The Bluetooth state receiver is registered before scanning starts, so
     * toggling the adapter during the scan is seen.
     */
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        startScan();
        bleLockJyd = (BleLockJyd) getIntent().getSerializableExtra(BleLockJyd.class.getSimpleName());
        setTitle(R.string.setting);
        bindLockListeners();
        deleteUnlockRecord();
        loadDevice();
    }

    /**
     * Only wires the manually found txFun3 to open the temporary password tip screen, passing the
     * lock; it starts no scan itself.
     */
    public void startScan() {
        txFun3 = findViewById(R.id.tx_fun3);
        txFun3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTempPwdTip();
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume and again from saveUnlockRecord after each stored unlock.
        checkRecordsAndStartService();
    }

    private void bindLockListeners() {

        // longPressed is set before the state check, so a connection that completes later goes to
        // time sync and then unlock. Returning false leaves the long press unconsumed.
        lottieLock.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                longPressed = true;
                if (isBluetoothEnabled()) {
                    // For example, after a previous unlock the state is 4, so a press reconnects
                    // to the saved scanResult. While the first scan is still running the state is
                    // 1, and the search help dialog opens instead.
                    if (connectState == 4) {
                        connectDevice();
                    } else if (connectState == 1) {
                        showSearchHelp();
                    }
                } else {
                    requestBluetoothEnable();
                }
                return false;
            }
        });
        // When the unlock view ends its success or error display, the label returns to the
        // press-to-unlock prompt.
        lottieLock.setOnUnlockViewStatusListner(new BleUnlockView.StatusListener() {
            @Override
            public void onUnlockReset() {
                showPressTextRes(R.string.press_unlock);
            }
        });
    }


    /**
     * queryManageId is asynchronous, so scanning and even connecting can begin before the manager
     * ID arrives. queryLockDetails2 and openDoor2 use whatever managerid the lock holds at that
     * moment.
     */
    private void loadDevice() {
        queryManageId(bleLockJyd);
        refreshName();
        connectState = 1;
        checkBluetoothAndScan();
    }

    /**
     * 监听蓝牙开关状态
     */
    public void deleteUnlockRecord() {
        // Only registers stateReceiver for adapter on/off changes and sets the flag that onDestroy
        // checks.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(stateReceiver, filter);
        receiverRegistered = true;
    }

    /**
     * Reconnects to the address from the last matching scan result rather than scanning again.
     * With no scanResult it only logs, and connectState and longPressed stay as they were.
     */
    private void connectDevice() {
        if (isBluetoothEnabled()) {
            if (scanResult != null) {
                connectState = 2;
                showPressText("正在连接智能锁");
                BluetoothService.getInstance(mContext).connect2(scanResult.getAddress());
            } else {
                Log.e("dxsTest", "unlockAllOptions scan is null");
            }
        } else {
            requestBluetoothEnable();
        }
    }

    @Override
    public void onBluetoothReady() {
        showPressTextRes(R.string.ble_searchring);
    }

    /**
     * Keeps lockName and the label in step with the lock's current fname; does nothing when the
     * lock is null.
     */
    private void refreshName() {
        if (bleLockJyd != null) {
            lockName = bleLockJyd.getFname();
            tvNick.setText(bleLockJyd.getFname());
        }
    }

    @Override
    public void onBluetoothEnableResult(int result) {
        super.onBluetoothEnableResult(result);
        // Only a refusal is handled here. Once Bluetooth turns on, the adapter broadcasts its
        // state change, and stateReceiver resets the state and scans again.
        if (result != Activity.RESULT_OK) {
            ToastUtil.show(this, R.string.ble_unopen, 1);
            showPressTextRes(R.string.ble_unopen);
        }
    }

    /**
     * The last type-1 scan result whose Bluetooth name matched the lock. It is kept so
     * connectDevice can reconnect without a new scan.
     */
    private BleLockBindInfo scanResult;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void connectFail(BleConnectEvent event) {
        Log.e("dxsTest", "result:" + event.isSuccess());
        if (!event.isSuccess()) {
            connectState = 4;
            longPressed = false;
            ToastUtil.show(mContext, R.string.connect_error, 1500);
            showPressTextRes(R.string.connect_error);
        } else {
            connectState = 3;
            if (longPressed) {
                syncLockTime();
            } else if (needSync) {//如果是第一次连接上蓝牙锁，则先查询设备数据然后同步时间，否则直接先同步时间
                showPressText("正在同步数据");
                queryLockDetails2();
                needSync = false;
            } else {
                syncLockTime();
            }
        }
    }


    /**
     * 扫描到了连接地址
     */
    @Subscribe
    public void OnScanResult(BleLockBindInfo result) {
        // Scan results for other Bluetooth names, and types other than 1 and 3, are ignored. A
        // matching type-1 result connects immediately. A matching type-3 result sets state 4 and
        // warns that the device is disconnected.
        if (result.getType() == 1) {
            if (result.getBluetoothName().equals(bleLockJyd.getFbluetooth())) {
                scanResult = result;
                connectState = 2;
                showPressText("正在连接智能锁");
                BluetoothService.getInstance(mContext).connect2(result.getAddress());
            }
        } else if (result.getType() == 3) {
            if (result.getBluetoothName().equals(bleLockJyd.getFbluetooth())) {
                connectState = 4;
                ToastUtil.warn(mContext, getString(R.string.device_disconnect));
            }
        }
    }

    /**
     * 蓝牙锁指令结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void open(BleCommandResultEvent event) {
        // Every unlock outcome returns the state to 4 and drops the connection, so each unlock
        // needs a fresh long press and connect. Result 0 saves a local unlock record. Result 6
        // also shows the reset dialog. Any other nonzero result only plays the error display.
        if (event.getCommand() == BleCommandResultEvent.COMMAND_UNLOCK) {
            connectState = 4;
            vibrate();
            if (event.getResult() == 0) {
                lottieLock.showSuccess();
                saveUnlockRecord();
            } else {
                if (event.getResult() == 6) {
                    showResetError();
                }
                lottieLock.showError();
            }
            BluetoothService.getInstance(mContext).disconnect();
        } else if (event.getCommand() == BleCommandResultEvent.COMMAND_SET_TIME) {
            // Result 3 opens the reset dialog. Any other nonzero code is appended to the
            // time_error text; for example, result 5 shows that text followed by "5".
            if (event.getResult() != 0) {
                if (event.getResult() == 3) {
                    showResetError();
                } else {
                    ToastUtil.show(mContext, getString(R.string.time_error) + event.getResult(), 1);
                }
            }
            // After a long press the unlock is sent whatever the time sync result; a nonzero result
            // only adds a toast or the reset dialog. Without a press the connection ends here.
            if (longPressed) {
                longPressed = false;
                openDoor2(bleLockJyd);
            } else {
                onSyncDone();
                BluetoothService.getInstance(mContext).disconnect();
            }
        } else if (event.getCommand() == BleCommandResultEvent.COMMAND_DELETE_RECORD) {
            // Both record results end the sync and return the state to 4. Only the no-record path,
            // through onRecordsEmpty, also disconnects.
            onSyncDone();
        } else if (event.getCommand() == BleCommandResultEvent.COMMAND_NO_RECORD) {
            onRecordsEmpty();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void details(BleLockDetailsEvent event) {
        // requestUnlockRecord runs whatever the result, so the record step follows even a failed
        // details query. Only result 0 stores the BleLockUtil.encrypt output of the data in the
        // energy field, saves the lock locally and pushes it to the server without a loading
        // dialog.
        requestUnlockRecord();
        if (event.getResult() == 0) {
            bleLockJyd.setFenergy(BleLockUtil.encrypt("1301", event.getData()));
            DeviceDbManager.getLockDao().save(bleLockJyd);
            updateLockAttr(bleLockJyd.getFname(), bleLockJyd, false);
        }
    }


    /**
     * Records a successful unlock by the signed-in user, so MyApp.mUserBean must be set. ftime is
     * Unix seconds, and uuid is built from the device id and that second, so two saves for one
     * device within the same second produce the same uuid.
     */
    private void saveUnlockRecord() {
        UnBleLockRecord record = new UnBleLockRecord();
        record.faccount = MyApp.mUserBean.getFaccount();
        record.ftime = System.currentTimeMillis() / 1000L;
        record.fdeviceid = bleLockJyd.getFdeviceid();
        record.fuserid = MyApp.mUserBean.getFuserid();
        record.flogourl = MyApp.mUserBean.getFlogo();
        record.fnick = MyApp.mUserBean.getFnick();
        record.fway = -1;
        record.ftype = 1;
        record.uuid = record.fdeviceid + record.ftime;
        DeviceDbManager.getRecordDao().save(record);
        checkRecordsAndStartService();
    }

    private void showPressText(String text) {
        txPress.setText(text);
    }

    private void showPressTextRes(int resid) {
        txPress.setText(resid);
    }

    /**
     * 开锁
     */
    private void openDoor2(BleLockJyd lock) {
        // A null lock sends nothing, and the caller has already cleared longPressed, so that press
        // is dropped. The command uses the manager ID stored by queryManageId and the base class's
        // time difference.
        if (lock == null) {
            return;
        }
        BluetoothService.getInstance(this)
                .openDoor(lock.getManagerid(),
                        getTimeDiff(),
                        true, "",
                        "", new ArrayList<>(), OperationLock.OPEN);
    }

    /**
     * The reply arrives as a BleLockDetailsEvent, handled by details, which continues with the
     * unlock record request.
     */
    public void queryLockDetails2() {
        if (bleLockJyd != null) {
            BluetoothService.getInstance(this).queryLockDetails(bleLockJyd.getManagerid());
        }
    }

    private void vibrate() {
        AudioPlayer.getInstance().vibrate(400L);
    }

    @Override
    protected void onDestroy() {
        // The flag is cleared before unregistering, so a repeated call cannot unregister twice.
        super.onDestroy();
        if (receiverRegistered) {
            receiverRegistered = false;
            unregisterReceiver(stateReceiver);
        }
        stopScan();
    }


    /**
     * A missing EXTRA_STATE defaults to STATE_OFF and is treated as the adapter turning off.
     * STATE_ON resets connectState to 1 and scans again, which can auto-connect once more through
     * OnScanResult.
     */
    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        showPressTextRes(R.string.ble_unopen);
                        stopScan();
                        break;
                    case BluetoothAdapter.STATE_ON:
                        showPressTextRes(R.string.ble_searchring);
                        connectState = 1;
                        checkBluetoothAndScan();
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        showPressText("正在打开蓝牙");
                        break;
                }
            }
        }
    };

    /**
     * The rows that open other screens pass the lock under the same extra key that initView reads.
     */
    @OnClick({R.id.tx_press, R.id.tx_unbind, R.id.rl_blelock_name, R.id.rl_blelock_info, R.id.rl_blelock_shares, R.id.rl_blelock_pwd, R.id.tx_fun1, R.id.tx_fun2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tx_press:
                break;
            case R.id.rl_blelock_name:
                showNickDialog();
                break;
            case R.id.rl_blelock_info:
                openDeviceInfo();
                break;
            case R.id.rl_blelock_shares:
                openShare();
                break;
            case R.id.rl_blelock_pwd:
                break;
            case R.id.tx_unbind:
                showUnbindConfirm();
                break;
            case R.id.tx_fun1://开门记录
                Intent recordintent = new Intent(this, BleUnLockRecordActivity.class);
                recordintent.putExtra(BleLockJyd.class.getSimpleName(), bleLockJyd);
                startActivity(recordintent);
                break;
            case R.id.tx_fun2://二维码
                Intent qrintent = new Intent(this, ShareBleLockQrActivity.class);
                qrintent.putExtra(BleLockJyd.class.getSimpleName(), bleLockJyd);
                startActivity(qrintent);
                break;
            default:
                break;
        }
    }

    /**
     * Electricity comes from fenergy, so it shows what details last stored, or otherwise the value
     * the lock carried in from the intent.
     */
    private void openDeviceInfo() {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setDeviceID(bleLockJyd.getFdeviceid());
        deviceInfo.setProductName("智能锁");
        deviceInfo.setBluetoothName(bleLockJyd.getFbluetooth());
        deviceInfo.setFirmwareVersion(bleLockJyd.getFfirmware());
        deviceInfo.setPromotionalPicture(JsonUtil.toPictureUrl(""));
        deviceInfo.setElectricity(bleLockJyd.getFenergy());
        Intent intent = new Intent(mContext, DoorbellInfoActivity.class);
        intent.putExtra(DeviceInfo.class.getSimpleName(), deviceInfo);
        startActivity(intent);
    }

    private void openTempPwdTip() {
        Intent intent = new Intent();
        intent.setClass(mContext, BleTempPwdTipActivity.class);
        intent.putExtra(BleLockJyd.class.getSimpleName(), bleLockJyd);
        startActivity(intent);
    }

    @Override
    public BleLockJyd getLock() {
        return bleLockJyd;
    }

    /**
     * The dialog is built once, and its listener is replaced on each call. show is skipped while
     * the dialog is already visible, so repeated taps do not reopen it.
     */
    public void showUnbindConfirm() {
        if (unbindDialog == null) {
            unbindDialog = new ConfirmDialog(this, "确定要这么做吗？", getString(R.string.cancel), getString(R.string.confirm));
            unbindDialog.setCanceledOnTouchOutside(false);
        }
        unbindDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                unbindLock2();
            }

            @Override
            public void onCancel() {

            }
        });
        if (!unbindDialog.isShowing()) unbindDialog.show();
    }

    /**
     * Builds a new dialog on each call with the cancel button hidden, so two reset errors in a row
     * show two dialogs.
     */
    private void showResetError() {
        String tip = JsonUtil.format("%s可能已被复位，请尝试重新添加这台设备", new Object[]{"智能锁"});
        ConfirmDialog dialog = new ConfirmDialog(mContext, getString(R.string.unlock_error), tip, "", getString(R.string.i_see));
        dialog.hideCancel();
        dialog.show();
    }

    private void openShare() {
        Intent intent = new Intent(mContext, ShareInfoActivity.class);
        intent.putExtra(BleLockJyd.class.getSimpleName(), bleLockJyd);
        startActivity(intent);
    }

    /**
     * The dialog and its listener are created once. The field is prefilled only when
     * MyApp.mUserBean is non-null; otherwise it keeps its last text.
     */
    private void showNickDialog() {
        if (nickDialog == null) {
            nickDialog = new InputDialog(mContext,
                    mContext.getResources().getString(R.string.input_nick),
                    mContext.getResources().getString(R.string.cancel),
                    mContext.getResources().getString(R.string.confirm), "", 20);
            initNickListener();
            nickDialog.setInputListener(nickListener);
        }
        if (!nickDialog.isShowing()) {
            if (MyApp.mUserBean != null) {
                if (!TextUtils.isEmpty(bleLockJyd.getFname())) {
                    nickDialog.setText(bleLockJyd.getFname());
                } else {
                    nickDialog.setText("");
                }
            }
            nickDialog.show();
        }
    }

    /**
     * The early return keeps a single listener instance. Empty input shows a toast, and input
     * equal to lockName sends nothing. lockName is assigned before the request, because the
     * success handler copies lockName into the lock.
     */
    private void initNickListener() {
        if (nickListener != null) return;
        nickListener = new InputDialog.InputListener() {
            @Override
            public void onInput(String nickName) {
                if (TextUtils.isEmpty(nickName)) {
                    ToastUtil.show(mContext, R.string.content_not_null);
                    return;
                }
                if (nickName.equals(lockName)) {
                    return;
                }
                lockName = nickName;
                updateLockAttr(lockName, bleLockJyd, true);
            }

            @Override
            public void onCancel() {

            }
        };
    }


    /**
     * Removes the lock from the local database only; unbindLock2 calls it after the server
     * confirms the unbind.
     */
    public void deleteDevice(BleLockJyd lock) {
        if (lock != null) {
            DeviceDbManager.getLockDao().delete(lock);
        } else {
            Log.e("dxsTest", "deleteDevice but bleLockJyd == null");
        }
    }

    /**
     * Sends the given name with bleLockJyd's device id, energy and firmware. loading only decides
     * whether the loading dialog is shown and hidden; a network error always shows a toast. On
     * code "0" the lock's name is set from lockName, the label is refreshed and the database row
     * is updated.
     */
    private void updateLockAttr(final String name, final BleLockJyd lock, final boolean loading) {
        DHSender.getInstance().rsetLockAttr(bleLockJyd.getFdeviceid(),
                name, bleLockJyd.getFenergy(), bleLockJyd.getFfirmware(), new DHSubscriberListener() {
                    @Override
                    public void onStart() {
                        if(loading){
                            showLoading();
                        }
                    }

                    @Override
                    public void onNext(Object basebean) {
                        DHBaseResult result = (DHBaseResult) basebean;
                        handleResult(result);
                    }

                    public void handleResult(DHBaseResult result) {
                        if(loading){
                            hideLoading();
                        }
                        if (result.getCode().equals("0")) {
                            bleLockJyd.setFname(lockName);
                            refreshName();
                            DeviceDbManager.getLockDao().update(bleLockJyd);
                        }
                    }

                    @Override
                    public void onError(Throwable arg0) {
                        if(loading){
                            hideLoading();
                        }
                        ToastUtil.show(mContext, "网络异常", 0);
                    }

                }, true);

    }

    /**
     * 解绑
     */
    private void unbindLock2() {
        // Code "0" deletes the local row, confirms with a toast and goes to the main screen. Any
        // other code is turned into a message by ErrorCodeHelper.
        DHSender.getInstance().unbindLock(bleLockJyd.getFdeviceid(), bleLockJyd.getManagerid(), new DHSubscriberListener() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onNext(Object basebean) {
                DHBaseResult result = (DHBaseResult) basebean;
                handleResult(result);
            }

            public void handleResult(DHBaseResult result) {
                hideLoading();
                if (result.getCode().equals("0")) {
                    deleteDevice(bleLockJyd);
                    ToastUtil.show(mContext, R.string.successful, 1);
                    goToMain();
                } else {
                    String msg = ErrorCodeHelper.getMessage(mContext, result.getCode());
                    ToastUtil.show(mContext, msg, 1);
                }
            }

            @Override
            public void onError(Throwable arg0) {
                hideLoading();
                ToastUtil.show(mContext, "网络异常", 0);
            }

        }, true);
    }

    /**
     * The JSON reply is parsed into BleLockManagerId. Code "0" stores the decrypted manager ID on
     * the same lock object and updates its row, which openDoor2 and queryLockDetails2 read later.
     * Any other code logs and shows a not-found message on the press label.
     */
    public void queryManageId(final BleLockJyd lock) {
        DHSender.getInstance().getLockManageID(lock.getFdeviceid(), new DHSubscriberListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onNext(Object object) {
                handleManageId((JsonObject) object);
            }

            public void handleManageId(JsonObject object) {
                BleLockManagerId bean = JsonUtil.fromJson(object.toString(),
                        BleLockManagerId.class);
                if (bean.getCode().equals("0")) {
                    lock.setManagerid(bean.getDecryptManagerid());
                    DeviceDbManager.getLockDao().update(lock);
                } else {
                    LogUtil.log("未查询到设备管理ID:" + bean.getCode() + "msg:" + bean.getMsg());
                    showPressText("未查询到设备");
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(mContext, "网络异常", 0);
            }

        }, false);
    }

    /**
     * Besides the base handling, ends the sync and drops the connection.
     */
    @Override
    public void onRecordsEmpty() {
        super.onRecordsEmpty();
        onSyncDone();
        BluetoothService.getInstance(mContext).disconnect();
    }

    /**
     * State 4 makes the next long press reconnect. The second label call replaces the first, so
     * the label ends on the press-to-unlock prompt.
     */
    private void onSyncDone() {
        connectState = 4;
        showPressText("同步数据完成");
        showPressTextRes(R.string.press_unlock);
    }

    /**
     * Reached from a long press while the first scan is still running (state 1). A new dialog is
     * built on each call.
     */
    private void showSearchHelp() {
        UseHelpDialog dialog = new UseHelpDialog(mContext);
        dialog.setUseTitle(JsonUtil.format("搜索不到设备？", new Object[]{"智能锁"}));
        dialog.setContentLayout(R.layout.dialog_search_blelock_prompt);
        TextView tv = dialog.getFlContent().findViewById(R.id.tx_searchnone_reson);
        tv.setText(JsonUtil.format("搜索不到设备可能由以下原因造成：%s", new Object[]{"智能锁"}));
        dialog.show();
    }

}
