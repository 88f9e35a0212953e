/*
 * Shows the current device's name from cached device info, then asks the device over P2P for its
 * MAC, serial number, type and firmware version and fills the rows with the reply. getDeviceInfo
 * sends the request and subscribes with the message id it gets back. The parsed reply is kept in
 * mDeviceInfo, and the version row opens VersionInfoActivity only once it is set. A wait dialog
 * covers the request, and onDestroy disposes the subscription and dismisses the dialog.
 */
package com.peldelia.libhilinkwork.activity;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.callavex.http.DHSubscriberListener;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.R2;
import com.peldelia.libhilinkwork.base.BaseActivity;
import com.peldelia.libhilinkwork.contract.DeviceInfoActivityContract;
import com.peldelia.libhilinkwork.entity.DeviceSettings;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.entity.RemoteMsgDeviceInfo;
import com.peldelia.libhilinkwork.global.Constants;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.message.p2p.MessageSenter;
import com.peldelia.libhilinkwork.message.p2p.RemoteMsgData;
import com.peldelia.libhilinkwork.utils.P2PSettingRxObservable;
import com.peldelia.libhilinkwork.widget.WaitDialog;
import com.peldelia.libhilinkwork.widget.settings.JumpSettingView;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

/**
 * 设备信息（XT）：设备名、MAC地址、序列号、设备型号，版本信息进入VersionInfoActivity。
 * 打开页面时向设备查询一次。
 */
public class DeviceInfoActivity extends BaseActivity implements DeviceInfoActivityContract.ContentView {

    private static final String TAG = "DeviceInfoActivity";

    /**
     * The ButterKnife annotations use R2 ids because ids in a library module's R are not
     * compile-time constants; the runtime comparisons below use R.
     */
    @BindView(R2.id.rl_name)
    JumpSettingView rlName;
    @BindView(R2.id.rl_mac_addr)
    JumpSettingView rlMacAddr;
    @BindView(R2.id.rl_serial_number)
    JumpSettingView rlSerialNumber;
    @BindView(R2.id.rl_device_type)
    JumpSettingView rlDeviceType;
    @BindView(R2.id.rl_version_info)
    JumpSettingView rlVersionInfo;

    /**
     * Set only by freshDeviceInfo, so it stays null if the reply fails or yields no device info.
     */
    private RemoteMsgDeviceInfo mDeviceInfo;
    private WaitDialog waitDialog;
    private Disposable mDisposable;

    @Override
    protected int setLayoutId() {
        return R.layout.plugin_activity_device_info;
    }

    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_DEVICE_INFO;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // 版本信息需要设备回复后才能打开
        rlVersionInfo.setOnClickListener(view -> goToVersionInfo());
        HiLinkDeviceInfo deviceInfo;
        // Without a valid current device the page returns early, leaving every row empty and
        // sending no request.
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }
        rlName.setContent(deviceInfo.getDeviceName());
        getDeviceInfo(deviceInfo.getUid());
    }

    @OnClick({R2.id.iv_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a late reply from being delivered to the views of a destroyed activity.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        // Dismissing here keeps the dialog window from leaking once the activity is gone.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    private void getDeviceInfo(String uid) {
        // The id returned by the send goes to toSubscribe together with 8000 and true, which ties
        // the subscription to this request.
        int messageId = MessageSenter.getInstance().getDeviceInfo(uid);
        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
            @Override
            public void onStart(Disposable d) {
                // The disposable is kept so that onDestroy can dispose it; the dialog is created
                // once and reused on later requests.
                mDisposable = d;
                if (waitDialog == null) {
                    waitDialog = new WaitDialog(DeviceInfoActivity.this);
                }
                waitDialog.show();
            }

            @Override
            public void onNext(RemoteMsgData remoteMsgData) {
                waitDialog.dismiss();
                // Parses the raw reply. When no device-info block comes out of it, the rows keep
                // their current text and the version row still does nothing when tapped.
                RemoteMsgDeviceInfo info = new DeviceSettings(remoteMsgData.getData()).getRemoteMsgDeviceInfo();
                if (info != null) {
                    freshDeviceInfo(info);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "getDeviceInfo:" + LogUtils.getIpPrivateMsg(e.getMessage()));
                waitDialog.dismiss();
                showShortToast(R.string.device_setting_failure);
            }
        }, messageId, 8000, true);
    }

    @Override
    public void freshDeviceInfo(RemoteMsgDeviceInfo remoteMsgDeviceInfo) {
        mDeviceInfo = remoteMsgDeviceInfo;
        rlMacAddr.setContent(remoteMsgDeviceInfo.getDeviceMac());
        rlSerialNumber.setContent(remoteMsgDeviceInfo.getSerialNum());
        rlDeviceType.setContent(remoteMsgDeviceInfo.getDeviceType());
        rlVersionInfo.setContent(remoteMsgDeviceInfo.getFirmwareVer());
    }

    private void goToVersionInfo() {
        if (mDeviceInfo == null) {
            return;
        }
        Intent intent = new Intent(this, VersionInfoActivity.class);
        // The extra key is the literal "DeviceInfoActivity", so VersionInfoActivity has to read
        // that same key, and the value must be a type putExtra accepts.
        intent.putExtra("DeviceInfoActivity", mDeviceInfo);
        startActivity(intent);
    }
}
