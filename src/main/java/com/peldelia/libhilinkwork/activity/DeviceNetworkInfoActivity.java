/*
 * Screen that shows the Wi-Fi name, strength, RSSI, IP address and BSSID of the current device.
 * initView binds the views, makes back finish the activity, and starts one request. getNetWorkInfo
 * sends the request through MessageSenter and subscribes to P2PSettingRxObservable with the
 * returned message id. It shows a wait dialog when the subscription starts and fills the five rows
 * from the reply. The dialog is hidden on either a reply or an error, and onDestroy disposes the
 * saved subscription.
 */
package com.peldelia.libhilinkwork.activity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callavex.http.DHSubscriberListener;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.R2;
import com.peldelia.libhilinkwork.base.BaseActivity;
import com.peldelia.libhilinkwork.entity.DeviceSettings;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.entity.RemoteMsgDeviceNetworkInfo;
import com.peldelia.libhilinkwork.global.Constants;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.message.p2p.MessageSenter;
import com.peldelia.libhilinkwork.message.p2p.RemoteMsgData;
import com.peldelia.libhilinkwork.utils.P2PSettingRxObservable;
import com.peldelia.libhilinkwork.widget.WaitDialog;
import com.peldelia.libhilinkwork.widget.settings.JumpSettingView;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

public class DeviceNetworkInfoActivity extends BaseActivity {


    @BindView(R2.id.rl_wifi_name)
    JumpSettingView rlWifiName;
    @BindView(R2.id.rl_wifi_strength)
    JumpSettingView rlWifiStrength;
    @BindView(R2.id.rl_rssi)
    JumpSettingView rlRssi;
    @BindView(R2.id.rl_ip_address)
    JumpSettingView rlIpAddress;
    @BindView(R2.id.rl_bssid)
    JumpSettingView rlBssid;
    private WaitDialog waitDialog;
    /**
     * Set in onStart and disposed in onDestroy, so a reply arriving after the screen closes is no
     * longer delivered to its views.
     */
    private Disposable mDisposable;

    @Override
    protected int setLayoutId() {
        return R.layout.plugin_activity_device_network_info_plugin;
    }

    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_DEVICE_NET_INFORMATION;
    }

    @Override
    protected void initView() {
        // Must run before getNetWorkInfo, because onNext writes into these bound fields.
        ButterKnife.bind(this);
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        getNetWorkInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where no subscription was ever started, such as when no
        // valid device was found.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    private void getNetWorkInfo() {
        HiLinkDeviceInfo deviceInfo;
        // If FList has no valid device, the stack trace is printed and nothing is sent. No dialog
        // appears, and the rows keep their layout content.
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }

        // The id returned for this request is handed to toSubscribe along with 8000 and true.
        int messageId = MessageSenter.getInstance()
                .getDeviceNetInfo(deviceInfo.getUid());
        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
            @Override
            public void onStart(Disposable d) {
                mDisposable = d;
                showWaitDialog();
            }

            @Override
            public void onNext(RemoteMsgData remoteMsgData) {
                DeviceSettings deviceSettings = new DeviceSettings(remoteMsgData.getData());
                LogUtils.e("BaseActivity", "getNetWorkInfo:" + deviceSettings.toString());
                RemoteMsgDeviceNetworkInfo dni = deviceSettings.getRemoteMsgDeviceNetworkInfo();
                // A reply without network info leaves every row unchanged, but the dialog is still
                // dismissed below.
                if (dni != null) {
                    rlWifiName.setContent(dni.getWifiName());
                    rlWifiStrength.setContent(dni.getWifiIntensity());
                    rlRssi.setContent(dni.getRssi());
                    rlIpAddress.setContent(dni.getIpAddress());
                    rlBssid.setContent(dni.getBssid());
                }
                dismissWaitDialog();
            }

            @Override
            public void onError(Throwable e) {
                // The error text passes through LogUtils.getIpPrivateMsg before it is logged.
                LogUtils.e("BaseActivity", "getNetWorkInfo:" +
                        LogUtils.getIpPrivateMsg(e.getMessage()));
                dismissWaitDialog();
            }
        }, messageId, 8000, true);
    }


    private void showWaitDialog() {
        // Creates the dialog lazily, only once. The isShowing check keeps a repeated call from
        // showing it again.
        if (waitDialog == null) {
            waitDialog = new WaitDialog(this);
        }
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    private void dismissWaitDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }
}
