/*
 * Shows a landscape, translucent "about" screen for one device panel: a title, a version line,
 * links to the terms of service and privacy policy, and, for the "owner" role when the caller asks
 * for it, an entry to stop the service. The caller builds the launch Intent with buildIntent, and
 * initView binds the views before it reads those extras. Choosing stop service opens a
 * confirmation dialog, sends the refusal through PrivacyExtend, and on result code "0" deletes the
 * device through PluginAIDLManager. Whether that deletion succeeds or fails, the device's local
 * data is cleared and every activity tracked by ActivityCollector is closed.
 */
package com.peldelia.libhilinkwork.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSubscriberListener;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.R2;
import com.peldelia.libhilinkwork.base.BaseActivity;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.utils.ActivityCollector;
import com.peldelia.libhilinkwork.utils.FileUtils;
import com.peldelia.libhilinkwork.utils.IPluginAIDLResultCallback;
import com.peldelia.libhilinkwork.utils.PluginAIDLManager;
import com.peldelia.libhilinkwork.utils.PrivacyExtend;
import com.peldelia.libhilinkwork.utils.T;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.libhilinkwork.widget.settings.JumpSettingView;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

/**
 *  设置的关于界面
 *
 */
public class PanelAboutActivity extends BaseActivity {
    /**
     * Log tag used by every LogUtils call in this class.
     */
    private static final String TAG = "PanelAboutActivity";

    private Unbinder unbinder;
    private Handler mHandler;
    private HiLinkDeviceInfo mDeviceInfo;
    /**
     * Created on the first stop-service click and reused for later clicks; it is dismissed and
     * dropped in onDestroy.
     */
    private ConfirmOrCancelDialog mRefuseServiceDialog;
    /**
     * Extra keys shared by buildIntent, which writes them, and analysisBundle, which reads them
     * back.
     */
    public static final String KEY_SHOW_REFUSE_SERVICE = "show_refuse_service";
    public static final String KEY_DEVICE_INFO = "device_info";

    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_plugin_version)
    TextView tvPluginVersion;
    @BindView(R2.id.rl_terms_of_service)
    JumpSettingView jsvTermsService;
    @BindView(R2.id.rl_privacy_policy)
    JumpSettingView jsvPrivacyPolicy;
    @BindView(R2.id.rl_refuse_terms_service)
    JumpSettingView jsvRefuseTermsService;
    @BindView(R2.id.group_refuse_terms_service)
    Group groupRefuseTermsService;
    @BindView(R2.id.id_root_layout)
    ConstraintLayout idRootLayout;

    /**
     * Runs before the content view is loaded, so the fixed landscape orientation and the
     * translucent theme are already in place when the layout is inflated; setTheme has no effect
     * on views inflated before it.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected boolean beforeLoadContViewHook() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setTheme(R.style.transparent_activity);
        return super.beforeLoadContViewHook();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        overridePendingTransition(R.anim.lcd_translucent_enter, R.anim.lcd_translucent_exit);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected int setLayoutId() {
        return R.layout.plugin_activity_panel_about;
    }

    @Override
    protected boolean shouldRequestStoragePermission() {
        return false;
    }

    @Override
    protected int getActivityInfo_2() {
        return 0;
    }

    @Override
    protected void initView() {
        // The no-argument Handler uses the looper of the thread calling initView; the deletion
        // callbacks post their UI work here, and onDestroy clears its queue.
        mHandler = new Handler();
        // Binding must come before analysisBundle, which may call finish() (touching idRootLayout)
        // or show groupRefuseTermsService; the returned Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.about));
        String versionInfo = getString(R.string.version_information);
        // The version is a fixed string joined to the label by a full-width colon, not read from
        // the package.
        tvPluginVersion.setText(versionInfo + "：" + "10.0.100174");

        analysisBundle();
    }

    /**
     * Reads the extras written by buildIntent. With no extras at all it returns quietly and leaves
     * mDeviceInfo null; with extras but no device info it logs and finishes. The stop-service
     * group is made visible only when the role is "owner" and the flag is true; role "owner" with
     * flag false leaves the group as the layout set it.
     */
    private void analysisBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        mDeviceInfo = (HiLinkDeviceInfo) bundle.getSerializable(KEY_DEVICE_INFO);
        if (mDeviceInfo == null) {
            LogUtils.e(TAG, "device info is null");
            finish();
            return;
        }

        boolean showRefuseService = bundle.getBoolean(KEY_SHOW_REFUSE_SERVICE, false);
        // Calling equals on the constant keeps a null role from throwing.
        if ("owner".equals(mDeviceInfo.getRole()) && showRefuseService) {
            groupRefuseTermsService.setVisibility(View.VISIBLE);
        }

    }

    /**
     * One handler for four views, wired by PanelAboutActivity_ViewBinding with debouncing
     * listeners; it picks the action by view id.
     */
    @OnClick({R2.id.iv_back, R2.id.rl_terms_of_service,
    R2.id.rl_refuse_terms_service, R2.id.rl_privacy_policy})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            //返回按钮
            finish();
        } else if (view.getId() == R.id.rl_terms_of_service) {
            //服务条款
            boolean isReleaseServer = Utils.isReleaseServer(this);
            String termsOfServiceUrl = isReleaseServer
                    ? "https://protocol.example/pages/protocol/user.html"
                    : "https://protocol-test.example:8443/pages/protocol/user.html";
            loadWeb(termsOfServiceUrl, mContext.getString(R.string.terms_of_service));
        } else if (view.getId() == R.id.rl_refuse_terms_service) {
            //拒绝协议
            showRefuseDialog();
        } else if (view.getId() == R.id.rl_privacy_policy) {
            //隐私权政策
            boolean isReleaseServer = Utils.isReleaseServer(this);
            String privacyPolicyUrl = isReleaseServer
                    ? "https://protocol.example/pages/protocol/privacy.html"
                    : "https://protocol-test.example:8443/pages/protocol/privacy.html";
            loadWeb(privacyPolicyUrl, mContext.getString(R.string.privacy_policy));
        }

    }

    /**
     * 加载web页，传入地址，和标题
     */
    public void loadWeb(String linkUrl, String title) {


        // WebPageActivity gets the URL and title as extras, plus flags asking for landscape and no
        // storage permission; these key names must match the ones that activity reads.
        final Class<?> aClass;
        aClass = WebPageActivity.class;
        Intent intent = new Intent(mContext, aClass);
        intent.putExtra("webUrl", linkUrl);
        intent.putExtra("title", title);
        intent.putExtra("is_landscape", true);
        intent.putExtra("request_storage_permission", false);
        mContext.createDeviceProtectedStorageContext();
        mContext.startActivity(intent);
    }


    /**
     * 显示拒绝服务dialog
     */
    public void showRefuseDialog() {
        // The dialog and its listener are built once; later clicks reuse the same instance.
        if (mRefuseServiceDialog == null) {
            ConfirmOrCancelDialog.Builder builder = new ConfirmOrCancelDialog.Builder(this)
                    .setTitleText(getString(R.string.stop_service))
                    .setContentText(getString(R.string.refuse_service_confirm_description))
                    .setRightButtonText(getString(R.string.stop_service))
                    .setRightTextColor(ContextCompat.getColor(this, R.color.c_fffa2a2d))
                    .setNeedMarginTop(false);
            mRefuseServiceDialog = new ConfirmOrCancelDialog(builder);
            mRefuseServiceDialog.setonClickListener(new ConfirmOrCancelDialog.onClickListener() {
                @Override
                public void onLeftClick(View view) {
                    // Both buttons dismiss the dialog; only the right, stop-service button goes on
                    // to send the refusal.
                    if (mRefuseServiceDialog != null) {
                        mRefuseServiceDialog.dismiss();
                    }
                }
                @Override
                public void onRightClick(View view) {
                    if (mRefuseServiceDialog != null) {
                        mRefuseServiceDialog.dismiss();
                        onRefuseService();
                    }
                }
            });
            mRefuseServiceDialog.setContentGravity(Gravity.LEFT);
        }
        // A dialog that is still showing is dismissed first, so showCenter always starts from a
        // hidden dialog.
        if (mRefuseServiceDialog.isShowing()) {
            mRefuseServiceDialog.dismiss();
        }
        // Shown centred at full width, with height wrapping its content.
        mRefuseServiceDialog.showCenter(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 发送拒绝服务
     */
    private void onRefuseService() {
        LogUtils.i(TAG, "onRefuseService deviceInfo = " + mDeviceInfo.toString());
        // Only result code "0" counts as success and leads to deleting the device; any other code,
        // or an error, just shows the failure toast and leaves this screen open.
        PrivacyExtend.getInstance().sendPrivacyStatus(this, mDeviceInfo,
                "REFUSE", "1", new DHSubscriberListener<DHBaseResult>() {
                    @Override
                    public void onStart(Disposable d) {
                        LogUtils.i(TAG, "--------refuse service start------");
                    }

                    @Override
                    public void onNext(DHBaseResult result) {
                        LogUtils.i(TAG, "Refuse Service result:" + result.toString());
                        if ("0".equals(result.getCode())) {
                            deleteCurrentDevice();
                        } else {
                            T.showShort(PanelAboutActivity.this, R.string.device_setting_failure);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The exception message is passed through LogUtils.getIpPrivateMsg before
                        // it is logged.
                        LogUtils.e(TAG, "refuse service onError" + LogUtils.getIpPrivateMsg(e.getMessage()));
                        T.showShort(PanelAboutActivity.this, R.string.device_setting_failure);
                    }

                }, true);
    }

    /**
     * 删除当前设备
     */
    private void deleteCurrentDevice() {
        LogUtils.i(TAG, "deleteCurrentDevice");
        // 删除设备
        PluginAIDLManager.getInstance().deleteDevice(mDeviceInfo.getAccessId(),
                mDeviceInfo.getDeviceId(),
                mContext, new IPluginAIDLResultCallback() {
                    @Override
                    public void onSuccess(int i, String s, String s1) {
                        LogUtils.i(TAG, "setting deleteDevice,code:" + i + "; msg:" + s + "; response:" +
                                s1);
                        // Success clears this device's local data and closes all tracked
                        // activities, this one included.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // 提示用户删除成功
                                T.showShort(PanelAboutActivity.this, R.string.device_setting_successful);
                                // 清除所有本地数据
                                clearAllUserData();
                                // 关闭panel的所有activity
                                ActivityCollector.getInstance().removeAllActivity();
                            }
                        });
                    }

                    @Override
                    public void onFailure(int errcode, String errMsg, String responseJson) {
                        LogUtils.e(TAG, "setting deleteDevice,errcode:" + errcode +
                                "; errMsg:" + errMsg + "; response:" + responseJson);
                        // Failure takes the same cleanup path as success and differs only in the
                        // toast, so the panel closes and local data is wiped even when deletion
                        // fails.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // 提示用户删除失败
                                T.showShort(PanelAboutActivity.this, R.string.device_setting_failure);
                                // 清除所有本地数据
                                clearAllUserData();
                                // 关闭panel的所有activity
                                ActivityCollector.getInstance().removeAllActivity();
                            }
                        });
                    }
                });
    }

    /**
     * 清除所有本地数据
     */
    private void clearAllUserData() {
        // The wipe is keyed by device id and its boolean result is only logged, so a failed wipe
        // does not stop the panel from closing.
        boolean flag = FileUtils.clearAllData(mContext, mDeviceInfo.getDeviceId());
        if (flag) {
            LogUtils.i(TAG, "clearAllUserData successfully");
        } else {
            LogUtils.i(TAG, "clearAllUserData fail");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A showing dialog is dismissed, then the reference is dropped so nothing holds it after
        // destruction.
        if (mRefuseServiceDialog != null) {
            if (mRefuseServiceDialog.isShowing()) {
                mRefuseServiceDialog.dismiss();
            }
            mRefuseServiceDialog = null;
        }
        // Passing null drops every runnable still queued on mHandler, such as a pending deletion
        // result.
        mHandler.removeCallbacksAndMessages(null);
        // Clears the bound view fields; the binding throws if unbound twice, so this must run only
        // once.
        unbinder.unbind();
    }

    @Override
    public void finish() {
        // Reached from the back button and from analysisBundle when device info is missing; the
        // root layout is made transparent and emptied before the activity closes, so bound fields
        // point to detached views afterwards.
        idRootLayout.setBackgroundColor(Color.TRANSPARENT);
        idRootLayout.removeAllViews();
        super.finish();
    }

    /**
     * Packs the Serializable device info and the stop-service flag into a Bundle under the keys
     * analysisBundle reads.
     */
    public static Intent buildIntent(Context context, HiLinkDeviceInfo infoObject, boolean showRefuseService) {
        Intent intent = new Intent(context, PanelAboutActivity.class);
        Bundle arguments = new Bundle();
        arguments.putSerializable(KEY_DEVICE_INFO, infoObject);
        arguments.putBoolean(KEY_SHOW_REFUSE_SERVICE, showRefuseService);
        intent.putExtras(arguments);
        return intent;
    }


}
