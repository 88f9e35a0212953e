/*
 * Binds a scanned Bluetooth lock to the user's account in a fixed chain of network callbacks and
 * EventBus events. onCreate reads the BleLockBindInfo from the intent, sends the server bind
 * request and starts a countdown whose end toasts a timeout and finishes the page. A bind code of
 * "0" starts a Bluetooth connect, and a successful BleConnectEvent calls isSetting on the
 * Bluetooth service. A BleSetStateEvent in setting state then sends the decrypted manager id as
 * admin, and a COMMAND_SET_ADMIN result of 0 triggers the server confirm call. A confirm code of
 * "0" or "801003002" saves the completed lock and opens the main screen. The bindResult field is
 * written by the bind response and read by every later step.
 */
package com.peldelia.doorbell.blelock.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.gson.JsonObject;
import com.lannerix.service.BluetoothService;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.blelock.bean.event.BleCommandResultEvent;
import com.peldelia.doorbell.blelock.bean.event.BleConnectEvent;
import com.peldelia.doorbell.blelock.bean.event.BleLockBindInfo;
import com.peldelia.doorbell.blelock.bean.event.BleSetStateEvent;
import com.peldelia.doorbell.blelock.entity.BleLockJyd;
import com.peldelia.doorbell.blelock.entity.BleLockJydResult;
import com.peldelia.doorbell.blelock.http.result.BindResult;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.greendao.manager.DeviceDbManager;
import com.peldelia.doorbell.util.ErrorCodeHelper;
import com.peldelia.doorbell.util.JsonUtil;
import com.peldelia.doorbell.util.LogUtil;
import com.peldelia.doorbell.util.ToastUtil;
import com.peldelia.doorbell.widget.CircleCountDownView;
import com.peldelia.doorbell.widget.ConfirmDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绑定蓝牙门锁: 先向服务器提交绑定, 再连接门锁并设置管理员ID, 成功后向服务器确认绑定, 最后保存门锁信息到本地数据库并回到首页
 *
 */

public class BindBleLockActivity extends BaseBleActivity {

    @BindView(R.id.count_down_wait)
    CircleCountDownView countDownWait;
    @BindView(R.id.tx_bind_tips)
    TextView txBindTips;

    private BleLockBindInfo scanResult;

    /**
     * 服务器返回的绑定结果
     */
    private BindResult bindResult;

    /**
     * When the countdown ends, the page closes with no result set. This covers any step in the
     * chain that never answers.
     */
    private CircleCountDownView.CountDownEndListener timeoutListener = new CircleCountDownView.CountDownEndListener() {
        @Override
        public void onEnd() {
            ToastUtil.show(mContext, R.string.time_out, Toast.LENGTH_SHORT);
            closePage();
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.acitvity_bindblelock;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The key is the simple class name. If the extra is missing, scanResult stays null,
        // bindLockToServer only logs, and the page then waits for the countdown to end.
        scanResult = (BleLockBindInfo) getIntent().getSerializableExtra(BleLockBindInfo.class.getSimpleName());
        txBindTips.setText("请尽量使你的手机靠近设备，以确保通信正常");
        startBind();
    }

    /**
     * 先向服务器提交绑定, 并开始倒计时
     */
    private void startBind() {
        bindLockToServer(scanResult);
        // The listener is attached before the animation starts, so the end of the countdown is
        // always delivered to timeoutListener.
        countDownWait.setCountDownEndListener(timeoutListener);
        countDownWait.startArcAnimation();
    }

    private void bindLockToServer(final BleLockBindInfo scan) {
        if (scan == null) {
            Log.e("BindBleLockActivity", "preBindLockToServer scan is null");
            return;
        }
        // Only the serial number and MAC address come from the scan. The other arguments are
        // fixed, and the final false is passed through to DHSender unchanged.
        DHSender.getInstance().bindLock(scan.getSerialNumber(), 0, "", 0, scan.getMacAddress(), new DHSubscriberListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onNext(Object response) {
                handleBindResponse((JsonObject) response);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(BindBleLockActivity.this.mContext, "网络异常", Toast.LENGTH_SHORT);
                closePage();
            }

            public void handleBindResponse(JsonObject json) {
                // Kept in a field because the admin, confirm and save steps all read it later.
                bindResult = JsonUtil.fromJson(json.toString(), BindResult.class);
                Log.e("dxsTest", "getDecryptManagerid:" + bindResult.getDecryptManagerid());
                // "0" continues to the Bluetooth connect. "801003003" returns RESULT_CANCELED to
                // the caller with bindResult attached. Any other code is turned into a message by
                // ErrorCodeHelper and closes the page.
                if (bindResult.getCode().equals("0")) {
                    if (null != bindResult) {
                        connectBleDevice(scan);
                    } else {
                        closePage();
                        Log.e("dxsTest", "jsonObject:" + json.toString());
                    }
                } else if (bindResult.getCode().equals("801003003")) {
                    Intent intent = new Intent();
                    // The caller finds the server result under the key "BindResult".
                    intent.putExtra(BindResult.class.getSimpleName(), bindResult);
                    setResult(Activity.RESULT_CANCELED, intent);
                    closePage();
                } else {
                    String unknownError = ErrorCodeHelper.getErrorMessage(BindBleLockActivity.this.mContext, bindResult.getCode());
                    ToastUtil.show(BindBleLockActivity.this.mContext, unknownError, Toast.LENGTH_LONG);
                    closePage();
                }
            }
        }, false);
    }

    private void confirmLockBind2(final BindResult bindResult, final BleLockBindInfo scan) {
        if (scan == null) {
            Log.e("BindBleLockActivity", "preBindLockToServer scan is null");
            return;
        }
        // The device id and manage id come from the earlier bind response, not from the lock.
        DHSender.getInstance().confirmLockBind(bindResult.getFdeviceid(), bindResult.getManageid(), new DHSubscriberListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onNext(Object response) {
                handleConfirmResponse((JsonObject) response);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(BindBleLockActivity.this.mContext, "网络异常", Toast.LENGTH_SHORT);
                closePage();
            }

            public void handleConfirmResponse(JsonObject json) {
                BleLockJydResult confirmResult = JsonUtil.fromJson(json.toString(), BleLockJydResult.class);
                if (null != confirmResult) {
                    // Code "0" and code "801003002" both end in saveBoundLock with the returned
                    // data. Any other code or an unparsable body closes the page.
                    if (confirmResult.getCode().equals("0")) {
                        ToastUtil.show(BindBleLockActivity.this.mContext, R.string.bind_success, Toast.LENGTH_LONG);
                        LogUtil.log(confirmResult.getData().toString());
                        saveBoundLock(confirmResult.getData());
                    } else if (confirmResult.getCode().equals("801003002")) {
                        LogUtil.log("已经绑定过，帮用户更新数据库");
                        ToastUtil.show(BindBleLockActivity.this.mContext, R.string.bind_success, Toast.LENGTH_LONG);
                        saveBoundLock(confirmResult.getData());
                    } else {
                        String unknownError = ErrorCodeHelper.getErrorMessage(BindBleLockActivity.this.mContext, confirmResult.getCode());
                        ToastUtil.show(BindBleLockActivity.this.mContext, unknownError, Toast.LENGTH_LONG);
                        closePage();
                    }
                } else {
                    LogUtil.log("失败");
                    closePage();
                }
            }
        }, false);
    }


    /**
     * 存门锁数据库, 并跳至首页
     */

    private void saveBoundLock(BleLockJyd boundLock) {
        // The uuid joins user id and device id with no separator, e.g. user "12" and device "34"
        // give "1234". The manager id is the decrypted one from the bind step, while energy is
        // fixed at 100 and the right at "1".
        boundLock.setMyuserid(MyApp.mUserBean.getFuserid());
        boundLock.setFdeviceid(bindResult.getFdeviceid());
        boundLock.setManagerid(bindResult.getDecryptManagerid());
        boundLock.setFenergy(100);
        boundLock.setUuid(MyApp.mUserBean.getFuserid() + boundLock.getFdeviceid());
        boundLock.setFright("1");
        DeviceDbManager.getLockManager().saveLock(boundLock);
        // Main is opened first, and only then is this page finished.
        goToMain();
        closePage();
    }

    /**
     * 监听到蓝牙连接结果
     */
    @Subscribe
    public void connectDevice(final BleConnectEvent scanResult) {
        // This subscriber and onSet use EventBus's default thread mode, so they run on the posting
        // thread, unlike bindDeviceServer, which runs on the main thread. A failed connect only
        // toasts and leaves the countdown running.
        Log.e("dxsTest", "BleConnectResult:" + scanResult.isSuccess());
        if (scanResult.isSuccess()) {
            BluetoothService.getInstance(mContext).isSetting();
        } else {
            ToastUtil.show(this, R.string.connection_fail, 1500);
        }

    }

    @Subscribe
    public void onSet(final BleSetStateEvent setStateEvent) {
        // A lock that is not in setting state ends the bind at once. Otherwise the admin id is
        // written.
        if (!setStateEvent.isSettingState()) {
            ToastUtil.show(this, R.string.not_at_setstate, 1500);
            closePage();
        } else
            setAdminManagerId(bindResult, scanResult);

    }

    private void setAdminManagerId(BindResult bindResult, final BleLockBindInfo scanResult) {
        // With no bind result, no admin command is sent and the flow waits for the countdown.
        if (bindResult != null)
            BluetoothService.getInstance(mContext).setAdmin(bindResult.getDecryptManagerid());
    }


    private void connectBleDevice(BleLockBindInfo scanResult) {
        // Connects to the BluetoothDevice carried in the scan info.
        BluetoothService.getInstance(mContext).connect2(scanResult.getDevice());
    }

    /**
     * 监听到蓝牙设置管理员的结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindDeviceServer(final BleCommandResultEvent defaultResult) {
        Log.e("dxsTest", "defaultResult:" + defaultResult.toString());
        // Results for other commands are ignored. A non-zero admin result is only logged, so the
        // page stays until the countdown or the user ends it.
        if (defaultResult.getCommand() == BleCommandResultEvent.COMMAND_SET_ADMIN) {
            if (defaultResult.getResult() == 0) {
                Log.e("dxsTest", "设置管理ID成功");
                confirmLockBind2(bindResult, scanResult);
            } else {
                Log.e("dxsTest", "设置管理ID失败");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a page whose views were never bound.
        if (countDownWait != null)
            countDownWait.stopArcAnimation();
    }

    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_BINDBLELOCK;
    }


    /**
     * Back from the toolbar asks for confirmation instead of leaving at once.
     */
    @Override
    public void onBackListner(MenuItem item) {
        // 弹窗
        showDropOutDialog();
    }

    private void closePage() {
        finish();
    }

    private void showDropOutDialog() {
        ConfirmDialog deleteDialog = new ConfirmDialog(BindBleLockActivity.this, getResources().getString(R.string.confirm_drop_out_add_device), getResources().getString(R.string.cancel), getResources().getString(R.string.confirm));
        deleteDialog.setCanceledOnTouchOutside(false);
        deleteDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent();
                // RESULT_FIRST_USER marks a user-chosen exit, separate from the RESULT_CANCELED
                // sent for code 801003003.
                setResult(Activity.RESULT_FIRST_USER, intent);
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
        deleteDialog.show();
    }
}
