/*
 * Shows the lock control screen for a user the lock was shared with. It reuses the parent lock
 * control activity but hides the name, shares and password rows, and turns the unbind action into
 * device removal. On creation it shows the owner cached in the local database, then asks the
 * server for the owner; on code "0" it repaints the owner and stores it. Confirming removal sends
 * stopLockShare with the current user's id and two codes. On "0" the local device is deleted and
 * the app returns to the main screen; any other code shows its mapped error message.
 */
package com.peldelia.doorbell.blelock.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.gson.JsonObject;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.blelock.entity.BleLockOwner;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.greendao.manager.DeviceDbManager;
import com.peldelia.doorbell.util.ErrorCodeHelper;
import com.peldelia.doorbell.util.JsonUtil;
import com.peldelia.doorbell.util.LogUtil;
import com.peldelia.doorbell.util.ToastUtil;
import com.peldelia.doorbell.widget.ConfirmDialog;

/**
 * 被分享用户的门锁控制界面
 */
public class BleLockControlVisitorActivity extends BleLockControlActivity {
    /**
     * Created on the first showUnbindConfirm and reused afterwards, so the dialog is built and its
     * outside-touch setting applied only once.
     */
    private ConfirmDialog confirmDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.acitvity_blecontrolvisitor;
    }

    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_BLELOCKCONTROL_VISTOR;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes after super.onCreate, so the views already exist when bindLockListeners
        // touches them.
        ButterKnife.bind(this);
        bindLockListeners();
    }

    /**
     * Overrides the parent's scan with an empty body, so this screen starts no scan when startScan
     * is called.
     */
    @Override
    public void startScan() {

    }

    private void bindLockListeners() {
        rlBlelockName.setVisibility(View.GONE);
        rlBlelockShares.setVisibility(View.GONE);
        rlBlelockPwd.setVisibility(View.GONE);
        txUnbind.setText("删除设备");
        loadDevice();
        //获取设备绑定人信息
        BleLockOwner owner = DeviceDbManager.getInstance().queryOwner(bleLockJyd.getFdeviceid());
        showOwner(owner);
        refreshName();

    }

    private void loadDevice() {
        // With no listeners, the two function rows are plain labels for the owner's nickname and
        // account.
        txFun1.setOnClickListener(null);
        txFun2.setOnClickListener(null);
    }

    private void showOwner(BleLockOwner owner) {
        if (owner == null) {
            Log.e("devTest", "frushOwnerInfo owner is null");
        } else {
            txFun1.setText(owner.getFnick());
            txFun2.setText(owner.getFuser());
        }
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_phone);
        if (JsonUtil.isEmail(txFun2.getText().toString())) {
            drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_email);
        }
        // setCompoundDrawables uses the drawable's own bounds, so they must be set first or
        // nothing is drawn.
        drawable.setBounds(0, 0, drawable.getMinimumHeight(), drawable.getMinimumWidth());
        txFun2.setCompoundDrawables(null, drawable, null, null);
    }


    @Override
    public void showUnbindConfirm() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this, "确定要删除这个设备吗？", "删除之后，该设备将从你的设备列表中彻底移除", getString(R.string.cancel)
                    , getString(R.string.confirm));
            confirmDialog.setCanceledOnTouchOutside(false);
        }
        // The listener is replaced on every call, so the reused dialog always runs the current
        // handlers; cancelling does nothing.
        confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                connectDevice();
            }

            @Override
            public void onCancel() {

            }
        });

        // The guard keeps a second tap from calling show on a dialog that is already visible.
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

    /**
     * Sends the stopLockShare request for this lock. onStart shows the loading view, and both the
     * reply and a network error hide it again.
     */
    private void connectDevice() {
        DHSubscriberListener listener = new DHSubscriberListener() {
            @Override
            public void onNext(Object object) {
                handleStopResult((DHBaseResult) object);
            }

            @Override
            public void onStart() {
                showLoading();
            }

            public void handleStopResult(DHBaseResult result) {
                hideLoading();
                // Only "0" counts as success; the local record is deleted before the toast and the
                // move to the main screen.
                if (result.getCode().equals("0")) {
                    deleteDevice(bleLockJyd);
                    ToastUtil.show(mContext, R.string.successful);
                    goToMain();
                } else {
                    String str = ErrorCodeHelper.getErrorMessage(mContext, result.getCode());
                    ToastUtil.show(mContext, str, Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                ToastUtil.show(mContext, "网络异常", Toast.LENGTH_SHORT);
            }
        };
        // The user id and both codes come from the global MyApp.mUserBean.
        String fuserid = MyApp.mUserBean.getFuserid();
        String key1 = MyApp.mUserBean.getFvcode1();
        String key2 = MyApp.mUserBean.getFvcode2();
        String fdeviceid = bleLockJyd.getFdeviceid();
        DHSender.getInstance().stopLockShare(fdeviceid, fuserid, key1, key2, listener, true);

    }

    /**
     * Fetches the lock owner in the background: onStart is empty and the request passes false,
     * unlike the removal request.
     */
    private void refreshName() {
        DHSubscriberListener listener = new DHSubscriberListener() {
            @Override
            public void onNext(Object object) {
                handleOwnerResponse((JsonObject) object);
            }

            @Override
            public void onStart() {

            }

            public void handleOwnerResponse(JsonObject json) {
                // If the JSON cannot be mapped, the raw reply is logged. A non-"0" code is
                // ignored, so the cached owner stays on screen.
                BleLockOwner owner = JsonUtil.fromJson(json.toString(), BleLockOwner.class);
                if (owner != null) {
                    if (owner.getCode().equals("0")) {
                        // The owner is stamped with this lock's id before saving, the same id
                        // bindLockListeners passes to queryOwner.
                        owner.setDeviceid(bleLockJyd.getFdeviceid());
                        showOwner(owner);
                        DeviceDbManager.getInstance().saveOwner(owner);
                    }
                } else {
                    LogUtil.log(json);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network failure only shows a toast; any owner already shown is kept.
                ToastUtil.show(mContext, "网络异常", Toast.LENGTH_SHORT);
            }
        };
        DHSender.getInstance().findOwner(bleLockJyd.getFdeviceid(), listener, false);
    }


}
