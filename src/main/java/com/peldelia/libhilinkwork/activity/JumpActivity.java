/*
 * Shows a transparent, landscape-only screen that runs one user-consent step for a device, then
 * closes. The step is chosen by the type extra written by buildIntent. The privacy step loads a
 * protocol page in a WebViewDialog and sends the user's checkbox choices through PrivacyExtend.
 * The outcome is passed to the IPluginMediaCallback that PrivacyStatusCallBackManager holds for
 * the device uid, and finish() then drops that callback. The audio step asks for the record-audio
 * permission. On approval it notifies RecordAudioPermissionCallBackManager; on denial it shows a
 * dialog whose dismissal reports an error.
 */
package com.peldelia.libhilinkwork.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSubscriberListener;
import com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaCallback;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.global.SharedPreferencesManager;
import com.peldelia.libhilinkwork.remote.PrivacyStatusCallBackManager;
import com.peldelia.libhilinkwork.remote.hostmonitor.RemoteMediaUtils;
import com.peldelia.libhilinkwork.utils.PermissionUtils;
import com.peldelia.libhilinkwork.utils.PrivacyExtend;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.dialog.HouseConfirmOrCancelDialog;
import com.peldelia.libhilinkwork.widget.dialog.IDialogButtonClickListener;
import com.peldelia.libhilinkwork.widget.dialog.WebViewDialog;
import com.peldelia.liblog.LogUtils;
import com.peldelia.plugin.remote.RecordAudioPermissionCallBackManager;

import io.reactivex.disposables.Disposable;

public class JumpActivity extends FragmentActivity {
    private static final String TAG = "JumpActivity";

    public static final String KEY_TYPE = "type";
    public static final String KEY_DEVICE_INFO = "deviceInfo";

    private HiLinkDeviceInfo mDeviceInfo;
    // 触发的类型
    private int mType = 0;
    private HouseConfirmOrCancelDialog mDeniedDialog;

    public static final int TYPE_USER_PRIVACY = 0x01;
    public static final int TYPE_REQUEST_AUDIO_PERMISSION = 0x02;

    private WebViewDialog webViewDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the enter and exit animations used when this activity appears over the caller.
        overridePendingTransition(R.anim.lcd_translucent_enter, R.anim.lcd_translucent_exit);
        super.onCreate(savedInstanceState);
        LogUtils.i(TAG, "onCreate");
        initView();
    }

    protected void initView() {
        // The theme is set before setContentView so that the inflated layout picks up the
        // transparent style.
        setTheme(R.style.transparent_activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.plugin_activity_jump);
        analysisBundle();
    }

    private void analysisBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mDeviceInfo = (HiLinkDeviceInfo) bundle.getSerializable(KEY_DEVICE_INFO);
            // Every later path calls mDeviceInfo.getUid() or getDeviceId(), so a missing device or
            // an empty uid closes the activity here, before any dialog or permission request
            // starts.
            if (mDeviceInfo == null || TextUtils.isEmpty(mDeviceInfo.getUid())) {
                LogUtils.e(TAG, "analysisBundle deviceInfo is invalid");
                finish();
                return;
            }

            // The literal "type" is the same key as KEY_TYPE, which buildIntent writes. Any value
            // other than the two TYPE_ constants closes the activity at once.
            mType = bundle.getInt("type");
            switch (mType) {
                case TYPE_USER_PRIVACY:
                    showUserPrivacyDialog();
                    break;
                case TYPE_REQUEST_AUDIO_PERMISSION:
                    requestAudioPermission();
                    break;
                default:
                    finish();
                    break;
            }
        }
    }

    private void requestAudioPermission() {
        LogUtils.i(TAG, "requestAudioPermission");

        PermissionUtils.getPermissionCombined(this, new PermissionUtils.OnPermissionCombinedResult() {
            @Override
            public void onResult(int code, PermissionUtils.PermissionResultType type) {
                LogUtils.i(TAG, "request record permission type:" + type);

                // Every result other than ACCEPT counts as a denial and leads to the settings
                // prompt.
                if (PermissionUtils.PermissionResultType.ACCEPT == type) {
                    RecordAudioPermissionCallBackManager.getInstance().sendTalkMsg(JumpActivity.this, mDeviceInfo.getUid());
                    finish();
                } else {
                    LogUtils.e(TAG, "User declined phone status permission");
                    showNoPermissionDialog();
                }
            }
        }, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * 麦克风授权被拒绝后，弹框提示用户去设置界面开启麦克风权限
     */
    private void showNoPermissionDialog() {
        HouseConfirmOrCancelDialog.Builder dialogBuilder = new HouseConfirmOrCancelDialog.Builder()
                .setContext(this)
                .setTitle(getString(R.string.tip_request_record_permission))
                .setContent(getString(R.string.tip_record_permission_desc))
                .setBtnLeftStr(getString(R.string.cancel))
                .setBtnRightStr(getString(R.string.go_set))
                .setButtonClickListener(new IDialogButtonClickListener() {
                    @Override
                    public void onLeftBtnClick() {
                        LogUtils.i(TAG, "showDeniedDialog onLeftClick");
                    }

                    @Override
                    public void onRightBtnClick() {
                        PermissionUtils.goToAppSetting(JumpActivity.this);
                    }
                });

        mDeniedDialog = dialogBuilder.build();
        // Any dismissal of the dialog reports failure code -1 with the uid and device id, and then
        // closes the activity. Neither button handler reports anything itself.
        mDeniedDialog.setOnDismissListener(dialog -> {
            RecordAudioPermissionCallBackManager.getInstance().sendErrorCallback(mDeviceInfo.getUid(), mDeviceInfo.getDeviceId(), -1, "no record permission");
            finish();
        });

        if (!mDeniedDialog.isShowing()) {
            // The dialog is 366 dp wide, converted through Utils.dip2px, and its height wraps its
            // content.
            mDeniedDialog.showCenter(Utils.dip2px(this, 366), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void showUserPrivacyDialog() {
        // The page address depends only on whether Utils reports the release server.
        String url = Utils.isReleaseServer(this) ? "https://release-server.example/pages/protocol/privacy.html"
                : "https://test-server.example:8443/pages/protocol/privacy.html";
        int headTopOffsetY = Utils.getTopStatusBarHeight(this);
        LogUtils.i(TAG, "topStatusBarHeight : " + headTopOffsetY);
        // The dialog content is pushed down by the status-bar height plus 16 dp, so it starts
        // below the translucent status bar.
        webViewDialog = new WebViewDialog(this, url, false, headTopOffsetY + Utils.dip2px(this, 16));
        webViewDialog.setProtocolLandscape(true);
        webViewDialog.setNeedRequestStoragePermission(false);
        // The Back key counts as a refusal: it reports failure 400, closes the dialog and the
        // activity, and returns true to consume the key. Other keys return false so the dialog
        // handles them normally.
        webViewDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                onOperationError(400);
                if (webViewDialog.isShowing()) {
                    webViewDialog.dismiss();
                }
                finish();
                return true;
            } else {
                return false;
            }
        });
        webViewDialog.setonClickListener(new WebViewDialog.onClickListener() {
            @Override
            public void onRightClick(View view, boolean isChecked1, boolean isChecked2) {
                setPrivacyProtocolState(isChecked1, isChecked2);
            }

            @Override
            public void onLeftClick(View view) {
                // The left button reports failure 400, and onOperationError also finishes the
                // activity.
                onOperationError(400);
            }
        });
        webViewDialog.showCenter(Utils.dip2px(this, 366), ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void setPrivacyProtocolState(boolean protocol1Check, boolean protocol2Check) {
        // Checking either box counts as AGREE. The protocol list names the boxes that were
        // checked. For example, only the second box checked gives AGREE with "2"; no box checked
        // gives REFUSE with "".
        String operateType = (protocol1Check || protocol2Check) ? "AGREE" : "REFUSE";
        String protocolType;
        if (protocol1Check && protocol2Check) {
            protocolType = "1,2";
        } else if (protocol1Check) {
            protocolType = "1";
        } else if (protocol2Check) {
            protocolType = "2";
        } else {
            protocolType = "";
        }
        // Despite its name, this holds the uid, not getDeviceId(). The stored agreement flag is
        // keyed by it.
        String deviceId = mDeviceInfo.getUid();
        LogUtils.i(TAG, "deviceId : " + deviceId + ";operateType:" + operateType + "; role:"
                + mDeviceInfo.getRole() + "; protocolType:" + protocolType);

        PrivacyExtend.getInstance().sendPrivacyStatus(this, mDeviceInfo, operateType, protocolType, new DHSubscriberListener<DHBaseResult>() {
            @Override
            public void onStart(Disposable d) {
            }

            @Override
            public void onNext(DHBaseResult protocolResponse) {
                // Only response code "0" for an agreement counts as success. The agreement flag
                // for this uid is stored only in that case.
                if ("0".equals(protocolResponse.getCode()) && "AGREE".equals(operateType)) {
                    LogUtils.i(TAG, "setPrivacyProtocolState success");
                    // onOperationSuccess finishes the activity, but the rest of this callback
                    // still runs, so the flag below is still written.
                    onOperationSuccess(0);
                    // 存储隐私协议是否已经同意
                    SharedPreferencesManager.getInstance().setPrivacyAgreementStatus(PluginManager.getInstance().getAppContext(), deviceId, 1);
                } else {
                    LogUtils.e(TAG, "setPrivacyProtocolState fail:" + protocolResponse.getCode());
                    onOperationError(400);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "setPrivacyProtocolState error " + LogUtils.getIpPrivateMsg(e.getMessage()));
                onOperationError(400);
            }
        }, true);
    }

    private void onOperationSuccess(int errorCode) {
        // Finds the callback registered for this uid. If none is registered, nothing is reported
        // and the activity only closes.
        IPluginMediaCallback callback = PrivacyStatusCallBackManager.getInstance().getCallback(mDeviceInfo.getUid());
        if (callback != null) {
            try {
                // The result payload comes from RemoteMediaUtils for the device id. A
                // RemoteException from the cross-process call is logged, and the activity still
                // finishes.
                callback.onSuccess(errorCode, "", RemoteMediaUtils.getCallbackResponse(mDeviceInfo.getDeviceId()));
            } catch (RemoteException e) {
                LogUtils.e(TAG, "onOperationSuccess error : " + e.getMessage());
            }
        }
        finish();
    }

    /**
     * Mirrors onOperationSuccess but calls onFailure. Every privacy failure path passes 400 here.
     */
    private void onOperationError(int errorCode) {
        IPluginMediaCallback callback = PrivacyStatusCallBackManager.getInstance().getCallback(mDeviceInfo.getUid());
        if (callback != null) {
            try {
                callback.onFailure(errorCode, "", RemoteMediaUtils.getCallbackResponse(mDeviceInfo.getDeviceId()));
            } catch (RemoteException e) {
                LogUtils.e(TAG, "onOperationSuccess error : " + e.getMessage());
            }
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        LogUtils.i(TAG, "finish");
        // Only the privacy type removes the callback, and only after a device was parsed. Once it
        // is removed, later success or error calls for the same uid find no callback.
        if (mType == TYPE_USER_PRIVACY && mDeviceInfo != null) {
            PrivacyStatusCallBackManager.getInstance().removeCallBack(mDeviceInfo.getUid());
        }
    }

    public static Intent buildIntent(Context context, int type, HiLinkDeviceInfo deviceInfo) {
        Intent intent = new Intent(context, JumpActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        bundle.putSerializable(KEY_DEVICE_INFO, deviceInfo);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this activity from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        return intent;
    }
}
