/*
 * Settings screen showing the plugin version, links to the terms of service and privacy policy,
 * and a refuse-terms entry for device owners. The terms and privacy rows open WebPageActivity on a
 * test or release page, chosen by Utils.isReleaseServer. The refuse row goes through a confirm
 * dialog to onRefuseService, which reports REFUSE through DHSender. On result code 0 it wipes
 * local data with FileUtils and closes every collected activity. mHandler and mRefuseServiceDialog
 * are shared across these callbacks and released in onDestroy.
 */
package com.peldelia.libhilinkwork.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.R2;
import com.peldelia.libhilinkwork.base.BaseActivity;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.utils.ActivityCollector;
import com.peldelia.libhilinkwork.utils.FileUtils;
import com.peldelia.libhilinkwork.utils.IPluginAIDLResultCallback;
import com.peldelia.libhilinkwork.utils.PluginAIDLManager;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.libhilinkwork.widget.settings.JumpSettingView;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

import io.reactivex.disposables.Disposable;

public class AboutActivity extends BaseActivity {
    private static final String TAG = "AboutActivity";
    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.rl_terms_of_service)
    JumpSettingView rlTermsOfService;
    @BindView(R2.id.rl_refuse_terms_service)
    JumpSettingView rlRefuseTermsService;
    @BindView(R2.id.rl_privacy_policy)
    JumpSettingView rlPrivacyPolicy;
    @BindView(R2.id.tv_plugin_version)
    TextView mTvPluginVersion;

    /**
     * Created lazily on first use and then reused; onDestroy dismisses it and clears the field.
     */
    private ConfirmOrCancelDialog mRefuseServiceDialog;
    /**
     * Created in initView on that thread's looper; the device-removal callbacks post their UI work
     * through it.
     */
    private Handler mHandler;

    @Override
    protected int setLayoutId() {
        return R.layout.plugin_activity_about;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        mHandler = new Handler();
        // The refuse row is only touched in the HiLink flavor; in other flavors it keeps the
        // visibility set in the layout.
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            HiLinkDeviceInfo deviceInfo = null;
            try {
                deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
                // Only the owner role sees the refuse option. Other roles keep the layout default,
                // and a failed device lookup hides the row outright.
                if ("owner".equals(deviceInfo.getRole())) {
                    rlRefuseTermsService.setVisibility(View.VISIBLE);
                }
            } catch (FList.InvalidDeviceException e) {
                e.printStackTrace();
                rlRefuseTermsService.setVisibility(View.GONE);
            }
        }

        mTvPluginVersion.setText(getString(R.string.version_information) + ":" +Utils.getAppVersionInfo(this));
    }

    @OnClick({R2.id.iv_back, R2.id.rl_terms_of_service, R2.id.rl_refuse_terms_service, R2.id.rl_privacy_policy})
    public void onViewClicked(View view) {
        // Stays empty when neither the XT nor the HiLink flavor is active, and loadWeb is still
        // called with the empty address.
        String webUrl = "";
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.rl_terms_of_service) {
            if (PluginFlavorsManager.getInstance().isXT()) {
                // Both flavors pick the same pair of pages; only Utils.isReleaseServer decides
                // between the test page and the release page.
                webUrl = !Utils.isReleaseServer(this) ?
                        "https://test-server.example:8443/pages/protocol/user.html" :
                        "https://release-server.example/pages/protocol/user.html";
            } else if (PluginFlavorsManager.getInstance().isHiLink()) {
                webUrl = !Utils.isReleaseServer(this) ?
                        "https://test-server.example:8443/pages/protocol/user.html" :
                        "https://release-server.example/pages/protocol/user.html";
            }
            loadWeb(webUrl, mContext.getString(R.string.terms_of_service));
        } else if (view.getId() == R.id.rl_refuse_terms_service) {
            showRefuseDialog();
        } else if (view.getId() == R.id.rl_privacy_policy) {
            if (PluginFlavorsManager.getInstance().isXT()) {
                webUrl = !Utils.isReleaseServer(this) ?
                        "https://test-server.example:8443/pages/protocol/privacy.html" :
                        "https://release-server.example/pages/protocol/privacy.html";
            } else if (PluginFlavorsManager.getInstance().isHiLink()) {
                webUrl = !Utils.isReleaseServer(this) ?
                        "https://test-server.example:8443/pages/protocol/privacy.html" :
                        "https://release-server.example/pages/protocol/privacy.html";
            }
            loadWeb(webUrl, mContext.getString(R.string.privacy_policy));
        }
    }

    /**
     * The address and title travel under the keys webUrl and title, so the receiving screen must
     * use these same keys.
     */
    public void loadWeb(String url, String title) {
        Intent intent = new Intent(mContext, WebPageActivity.class);
        intent.putExtra("webUrl", url);
        intent.putExtra("title", title);
        mContext.startActivity(intent);
    }

    public void showRefuseDialog() {
        // The dialog and its listener are built once; later calls only show it again.
        if (mRefuseServiceDialog == null) {
            mRefuseServiceDialog = new ConfirmOrCancelDialog(mContext,
                    getResources().getString(R.string.refusal_terms_service),
                    getResources().getString(R.string.refuse_service_confirm_description));
            mRefuseServiceDialog.setonClickListener(new ConfirmOrCancelDialog.onClickListener() {
                @Override
                public void onLeftClick(View v) {
                    // The left button only closes the dialog; nothing is sent.
                    if (mRefuseServiceDialog != null) {
                        mRefuseServiceDialog.dismiss();
                    }
                }

                @Override
                public void onRightClick(View v) {
                    // The null check covers a click arriving after onDestroy has cleared the
                    // field. The dialog is dismissed before the network call starts.
                    if (mRefuseServiceDialog != null) {
                        mRefuseServiceDialog.dismiss();
                        onRefuseService();
                    }
                }
            });
            mRefuseServiceDialog.setContentGravity(Gravity.LEFT);
        }

        // A dialog already on screen is dismissed and shown again, so repeated taps leave one
        // visible dialog.
        if (mRefuseServiceDialog.isShowing()) {
            mRefuseServiceDialog.dismiss();
        }
        mRefuseServiceDialog.show();
    }

    public void onRefuseService() {
        HiLinkDeviceInfo deviceInfo = null;
        try {
            // Without valid device info there is no uid or role to report, so the refusal stops
            // before any request is made.
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            LogUtils.i(TAG, "onRefuseService deviceInfo = null and return");
            return;
        }

        LogUtils.i(TAG, "onRefuseService deviceInfo = " + deviceInfo.toString());
        // Sends the device uid and role with the REFUSE state. The response is judged only by its
        // code.
        DHSender.getInstance().setPrivacyProtocolState(deviceInfo.getUid(), deviceInfo.getRole(), "REFUSE", "1", new DHSubscriberListener<DHBaseResult>() {

            @Override
            public void onStart(Disposable d) {
                LogUtils.i(TAG, "--------refuse service start------");
            }

            @Override
            public void onNext(DHBaseResult result) {
                LogUtils.i(TAG, "Refuse Service result:" + result.toString());
                // Only code 0 counts as success; any other code leaves local data and open screens
                // untouched.
                if ("0".equals(result.getCode())) {
                    com.peldelia.libhilinkwork.utils.T.showShort(AboutActivity.this, R.string.device_setting_successful);

                    // XT goes through notifydevRest, which does the same data wipe and activity
                    // teardown as the HiLink branch.
                    if (PluginFlavorsManager.getInstance().isXT()) {
                        notifydevRest();
                    } else if (PluginFlavorsManager.getInstance().isHiLink()) {
                        clearAllUserData();
                        ActivityCollector.getInstance().removeAllActivity();
                    }
                } else {
                    com.peldelia.libhilinkwork.utils.T.showShort(AboutActivity.this, R.string.device_setting_failure);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network errors end with the same failure text as a nonzero code, and no data is
                // cleared.
                LogUtils.e(TAG, "refuse service onError" + LogUtils.getIpPrivateMsg(e.getMessage()));
                com.peldelia.libhilinkwork.utils.T.showShort(AboutActivity.this, R.string.device_setting_failure);
            }
        }, true);

    }

    @Override
    protected int getActivityInfo_2() {
        return 0;
    }

    private void notifydevRest() {
        LogUtils.i(TAG, "notifydevRest start");

        clearAllUserData();
        ActivityCollector.getInstance().removeAllActivity();

    }

    /**
     * Removes the current device through PluginAIDLManager by access id and device id. Success and
     * failure both end with a local data wipe and all activities closed; only the message text
     * differs.
     */
    public void deleteCurrentDevice() {

        HiLinkDeviceInfo hiLinkDeviceInfo = null;
        try {
            hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "deleteCurrentDevice device info is empty");
            return;
        }
        PluginAIDLManager.getInstance().deleteDevice(hiLinkDeviceInfo.getAccessId(), hiLinkDeviceInfo.getDeviceId(),
                mContext, new IPluginAIDLResultCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String response) {
                        LogUtils.i(TAG, "setting deleteDevice,code:" + code + "; msg:" + msg + "; response:" + response);
                        // Posting to mHandler runs the UI work on the thread that built the
                        // handler in initView, whatever thread delivers the callback.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                com.peldelia.libhilinkwork.utils.T.showShort(AboutActivity.this, R.string.device_setting_successful);
                                clearAllUserData();
                                ActivityCollector.getInstance().removeAllActivity();
                            }
                        });

                    }

                    @Override
                    public void onFailure(int code, String msg, String response) {
                        LogUtils.e(TAG, "setting deleteDevice,errcode:" + code + "; errMsg:" + msg + "; response:" + response);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                com.peldelia.libhilinkwork.utils.T.showShort(AboutActivity.this, R.string.device_setting_failure);
                                clearAllUserData();
                                ActivityCollector.getInstance().removeAllActivity();
                            }
                        });

                    }
                });
    }

    private void clearAllUserData() {
        // The result is only logged; callers go on to close activities even when clearing fails.
        if (FileUtils.clearAllData(mContext)) {
            LogUtils.i(TAG, "clearAllUserData successfully");
        }else {
            LogUtils.i(TAG, "clearAllUserData fail");
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing before nulling keeps a showing dialog from outliving the activity's window.
        if (mRefuseServiceDialog != null) {
            if(mRefuseServiceDialog.isShowing()){
                mRefuseServiceDialog.dismiss();
            }
            mRefuseServiceDialog = null;
        }
        // Dropping pending posts stops queued device-removal runnables from touching this activity
        // after it is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
