/*
 * Waits for a newly paired device to appear on the server, then records it locally and closes with
 * a result code. initView starts a countdown and a background GetDeviceThread that polls
 * findDevByNet with the pairing id every two seconds, and responses arrive in the listener built
 * by initSubscriberListener. The shared isRun flag links the thread and the callbacks:
 * closeGetDeviceThread clears it, which ends the loop and makes late responses be ignored. Every
 * exit goes through finishing: 0 when the user confirms leaving, 1 after a device is saved and its
 * time zone request completes, and 2 when the countdown ends or the server returns an error code.
 */
package com.peldelia.doorbell.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.callavex.http.DeviceAttrManager;
import com.google.gson.JsonObject;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.entity.FindDevResult;
import com.peldelia.doorbell.entity.ProductConfigResult;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.global.FList;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.greendao.service.DbUtil;
import com.peldelia.doorbell.utils.HttpErrorCode;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.CircleCountDownView;
import com.peldelia.doorbell.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.TimeZone;

/**
 * @Description 添加二维码页面-配对中
 */
public class AddQrCodeDeviceWaitActivity extends BaseActivity {
    private final static String TAG = AddQrCodeDeviceWaitActivity.class.getSimpleName();
    @BindView(R.id.count_down_wait)
    CircleCountDownView countDownWait;

    /**
     * Read by the polling loop and by both listener callbacks; once false, polling stops after its
     * current sleep and any response still arriving is dropped.
     */
    private boolean isRun = true;
    private GetDeviceThread getDeviceThread;
    private ConfirmOrCancelDialog confirmOrCancelDialog;
    private int sleepTime = 2;//sleepTime * 1000 ms
    private DHSubscriberListener<JsonObject> subscriberListener;
    /**
     * Pairing id from the launching intent, 0 when absent; while it is 0 the loop sends no
     * request, so the screen just waits for the countdown.
     */
    private int mNetMatchId;
    /**
     * Supplies model, sort and subtype for a device that is not yet in the local database, so it
     * must be present whenever such a device is found.
     */
    private ProductConfigResult.Product mProduct;
    private Device device;
    /**
     * Reaching the end of the countdown without a matching device closes the screen with result 2,
     * the same code as a server error.
     */
    private CircleCountDownView.CountDownEndListener countDownEndListener = new CircleCountDownView.CountDownEndListener() {
        @Override
        public void onEnd() {
            finishing(2, null);
        }
    };

    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_ADD_QR_CODE_DEVICE_WAIT;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_add_qr_code_device_wait;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTitle(R.string.waiting_connection);
        countDownWait.setCountDownEndListener(countDownEndListener);
        countDownWait.startArcAnimation();
        if(getIntent() != null) {
            mNetMatchId = getIntent().getIntExtra("NetMatchId", 0);
            mProduct = (ProductConfigResult.Product) getIntent().getSerializableExtra(ProductConfigResult.Product.class.getSimpleName());
        }
        // The thread is started after the intent extras are read, so its first request already
        // carries the pairing id.
        getDeviceThread = new GetDeviceThread();
        getDeviceThread.start();
    }

    @Override
    public void onBackListner(MenuItem item) {
        exitAddDevice();
    }

    @Override
    public void onBackPressed() {
        exitAddDevice();
    }

    /**
     * Built lazily by the polling thread before its first request and then reused for every later
     * request.
     */
    private void initSubscriberListener() {
        subscriberListener = new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onNext(JsonObject jsonObject) {
                if(!isRun) {
                    return;
                }
                LogUtils.e(TAG, "get device info :" + jsonObject.toString());

                FindDevResult findDevResult = Utils.JsonToEntity(jsonObject.toString(), FindDevResult.class);
                // Only code "0" is treated as success; any other code stops polling and ends the
                // screen.
                switch (findDevResult.getCode()) {
                    case "0": // 获取成功，返回结果
                        FindDevResult.DataBean dataBean = findDevResult.getData();
                        // A success reply that lacks data, a device id or a pairing id, or whose
                        // pairing id differs from mNetMatchId, is skipped and polling continues;
                        // with mNetMatchId 1234, netsetId "1234" is accepted and "1235" is
                        // ignored.
                        if(dataBean == null || TextUtils.isEmpty(findDevResult.getData().getDeviceId())
                                || TextUtils.isEmpty(dataBean.getNetsetId())
                                || !(Integer.valueOf(dataBean.getNetsetId()) == mNetMatchId)) {
                            return;
                        }
                        // 匹配到设备id，添加成功
                        closeGetDeviceThread();
                        MyApp.addDeviceId = dataBean.getDeviceId();
                        // 添加设备到本地数据库
                        FList.getInstance().getMyDevice();
                        // The device is looked up under the current user; a missing entry is built
                        // from the reply and mProduct with binding 1, while an existing one is
                        // updated with the current user as owner and net state 1.
                        Device device = DbUtil.getDeviceService().getDeviceByDeviceId(MyApp.mUserBean.getFuserid(), dataBean.getDeviceId());
                        if(device == null) {
                            device = new Device();
                            device.setFdeviceid(dataBean.getDeviceId());
                            device.setFfunctionmask(dataBean.getFunctionMask());
                            device.setMyuserid(MyApp.mUserBean.getFuserid());
                            device.setBinding(1);
                            device.setFnetsetid(String.valueOf(mNetMatchId));
                            device.setFmodel(mProduct.getModel());
                            device.setFsort(mProduct.getSort());
                            device.setFsubType(mProduct.getSubtype());
                            device.setFownerid(MyApp.mUserBean.getFuserid());
                            DbUtil.getDeviceService().save(device);
                            // Both branches save first and then request the time zone, because
                            // setDeviceDefaultTimeZone updates the stored record and then finishes
                            // the screen.
                            setDeviceDefaultTimeZone(device);
                        } else {
                            device.setFownerid(MyApp.mUserBean.getFuserid());
                            device.setNetState(1);
                            DbUtil.getDeviceService().update(device);
                            setDeviceDefaultTimeZone(device);
                        }
                        break;
                    default:    // 失败，提示错误信息
                        closeGetDeviceThread();
                        T.showShort(mContext, HttpErrorCode.getHttpErrorText(mContext, findDevResult.getCode()));
                        finishing(2, null);
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                // Request failures are only logged; the loop keeps polling until the countdown
                // runs out.
                if(!isRun) {
                    return;
                }
                LogUtils.e(TAG, "get device info error:" + e.toString());
            }
        };
    }

    /**
     * Only clears the flag and drops the thread reference; the thread is not interrupted, so it
     * exits when it next checks isRun after waking from its sleep.
     */
    private void closeGetDeviceThread() {
        if(isRun) {
            isRun = false;
        }
        if(getDeviceThread != null) {
            getDeviceThread = null;
        }
    }

    /**
     * The dialog is created on first use and then reused, and it is shown only when not already
     * visible, so repeated back presses open a single dialog. Cancel leaves the screen waiting and
     * confirm finishes with result 0.
     */
    private void exitAddDevice() {
        if(confirmOrCancelDialog == null) {
            confirmOrCancelDialog = new ConfirmOrCancelDialog(mContext, R.string.confirm_drop_out_add_device, R.string.cancel, R.string.confirm);
            confirmOrCancelDialog.setChooseLisener(new ConfirmOrCancelDialog.OnChooseLisener() {
                @Override
                public void onConfirm() {
                    finishing(0, device);
                }

                @Override
                public void onCancel() {
                }
            });
        }
        if(!confirmOrCancelDialog.isShowing()) {
            confirmOrCancelDialog.show();
        }
    }

    /**
     * 设置设置默认时区
     */
    private void setDeviceDefaultTimeZone(final Device device) {
        // With an empty device id no request is sent and finishing is not called from here.
        if (TextUtils.isEmpty(device.getFdeviceid())) {
            LogUtils.e(TAG, "setDeviceDefaultTimeZone deviceId is null");
            return;
        }
        // 单位为秒
        final int timeZone = TimeZone.getDefault().getRawOffset() / 1000;
        DeviceAttrManager.setDeviceTimeZone(device.getFsort(), device.getFdeviceid(), String.valueOf(timeZone), new DHSubscriberListener<DHBaseResult>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onNext(DHBaseResult dhBaseResult) {
                LogUtils.e(TAG, "setDeviceDefaultTimeZone code:" + dhBaseResult.getCode());
                // The offset is stored locally only when the server answers "0".
                if (dhBaseResult.getCode().equals("0")) {
                    device.setFtimezone(timeZone);
                    DbUtil.getDeviceService().update(device);
                }
                // The screen ends with result 1 whether or not the time zone was accepted; the
                // error path below does the same.
                finishing(1, device);
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "setDeviceDefaultTimeZone Error:" + e.getMessage());
                finishing(1, device);
            }
        }, true);
    }

    /**
     * 结束当前界面
     * @param resultCode
     */
    private void finishing(int resultCode, Device device) {
        // The "Device" extra is always added and may be null, so the caller reads both the result
        // code and this extra.
        Intent intent = new Intent();
        intent.putExtra("Device", device);
        setResult(resultCode, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        if(countDownEndListener != null) {
            countDownEndListener = null;
        }
        super.onDestroy();
        if(countDownWait != null) {
            countDownWait.stopArcAnimation();
        }

        // Stopping the loop here, after the animation, ends polling when the screen goes away by
        // any route, not only through finishing.
        closeGetDeviceThread();
        if(subscriberListener != null) {
            subscriberListener = null;
        }
        if(confirmOrCancelDialog != null && confirmOrCancelDialog.isShowing()) {
            confirmOrCancelDialog.dismiss();
        }
    }

    private class GetDeviceThread extends Thread{
        @Override
        public void run() {
            super.run();
            // Each pass sends at most one request and then sleeps sleepTime seconds (2 x 1000 =
            // 2000 ms), so requests go out about every two seconds until isRun is cleared.
            while (isRun) {
                // 发送http请求
                if(mNetMatchId != 0) {
                    if(subscriberListener == null) {
                        initSubscriberListener();
                    }
                    DHSender.getInstance().findDevByNet(mNetMatchId, subscriberListener, false);
                }

                //休眠2秒
                Utils.sleepThread(sleepTime * 1000);
            }
        }
    }
}
