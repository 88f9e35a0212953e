/*
 * Lets the device owner switch the advanced permission for shared users. The base switch is forced
 * on and disabled. The advanced switch starts from bit 0 of the cached cloud service info, and a
 * tap sends the opposite state to the server while the switch shows loading. When the server
 * returns code "0", the new bit is written back to the cache; any other outcome puts the switch
 * back to its previous state.
 */
package com.peldelia.libhilinkwork.activity;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.gson.JsonObject;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.R2;
import com.peldelia.libhilinkwork.base.BaseActivity;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.entity.httpresult.QueryCloudEventMinorInfoResult;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.widget.SwitchView;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

/**
 * 分享用户权限管理（设备主人）：基础权限（实时查看）始终开启；高级权限（云存储回放和事件，
 * 云服务信息中 permission 的第0位）由开关设置到服务器。
 */
public class ShareUserManageActivity extends BaseActivity {

    private static final String TAG = "ShareUserManageActivity";

    @BindView(R2.id.sv_base_permission)
    SwitchView mSvBasePermission;
    @BindView(R2.id.sv_advanced_permission)
    SwitchView mSvAdvancedPermission;

    /**
     * Holds only the latest request, which onDestroy disposes.
     */
    private Disposable mDisposable;

    @Override
    protected int setLayoutId() {
        return R.layout.plugin_activity_share_user_manage;
    }

    @Override
    protected int getActivityInfo_2() {
        return 34;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        mSvBasePermission.setModeStatde(SwitchView.SwitchViewStatus.SWITCH_ON);
        mSvBasePermission.setEnabled(false);
        QueryCloudEventMinorInfoResult minorInfo = FList.getInstance().getCloudEventMinorInfoResult();
        // With no cached info the switch shows load failure, and later taps on it are ignored.
        if (minorInfo == null || minorInfo.getData() == null) {
            mSvAdvancedPermission.setModeStatde(SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE);
        } else {
            // Only bit 0 is tested: permission 5 (binary 101) gives ON, and 4 (binary 100) gives
            // OFF.
            mSvAdvancedPermission.setModeStatde(1L == (minorInfo.getData().getPermission() & 1L)
                    ? SwitchView.SwitchViewStatus.SWITCH_ON : SwitchView.SwitchViewStatus.SWITCH_OFF);
        }
    }

    @OnClick({R2.id.iv_back, R2.id.sv_base_permission, R2.id.sv_advanced_permission})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.sv_advanced_permission) {
            SwitchView.SwitchViewStatus status = mSvAdvancedPermission.getModeStatde();
            // Loading is set before each request is sent, so ignoring taps in that state keeps at
            // most one request from this page in flight.
            if (SwitchView.SwitchViewStatus.SWITCH_LOADING == status
                    || SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE == status) {
                return;
            }
            // Toggles the state: a switch that is OFF sends open = true, and one that is ON sends
            // false.
            setAdvancedPermission(SwitchView.SwitchViewStatus.SWITCH_OFF == status);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    private void setAdvancedPermission(final boolean open) {
        HiLinkDeviceInfo deviceInfo;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }
        // Saved before the loading state replaces it, so that a failure can restore it.
        final SwitchView.SwitchViewStatus oldStatus = mSvAdvancedPermission.getModeStatde();
        mSvAdvancedPermission.setModeStatde(SwitchView.SwitchViewStatus.SWITCH_LOADING);
        // The uid must be a decimal number, because Long.parseLong throws NumberFormatException
        // otherwise.
        DHSender.getInstance().setShareUserPermission(Long.parseLong(deviceInfo.getUid()), open, new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable d) {
                mDisposable = d;
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                // Success needs a "code" field whose string value is "0"; a null body, a missing
                // code or any other code counts as failure.
                if (jsonObject != null && jsonObject.has("code") && "0".equals(jsonObject.get("code").getAsString())) {
                    mSvAdvancedPermission.setModeStatde(open ? SwitchView.SwitchViewStatus.SWITCH_ON : SwitchView.SwitchViewStatus.SWITCH_OFF);
                    // The cache is updated only after success, which keeps it in step with the
                    // server.
                    savePermission(open);
                    showShortToast(R.string.device_setting_successful);
                } else {
                    LogUtils.e(TAG, "setShareUserPermission failure:" + jsonObject);
                    mSvAdvancedPermission.setModeStatde(oldStatus);
                    showShortToast(R.string.device_setting_failure);
                }
            }

            @Override
            public void onError(Throwable t) {
                LogUtils.e(TAG, "setShareUserPermission error:" + t.getMessage());
                mSvAdvancedPermission.setModeStatde(oldStatus);
                showShortToast(R.string.device_setting_failure);
            }
        }, true);
    }

    /**
     * 设置成功后更新缓存的云服务信息，其他页面读取到新的权限
     */
    private void savePermission(boolean open) {
        QueryCloudEventMinorInfoResult minorInfo = FList.getInstance().getCloudEventMinorInfoResult();
        if (minorInfo == null || minorInfo.getData() == null) {
            return;
        }
        long permission = minorInfo.getData().getPermission();
        // Sets or clears bit 0 and keeps the other bits: opening 6 gives 7, and closing 7 gives 6.
        minorInfo.getData().setPermission(open ? (permission | 1L) : (permission & ~1L));
        // Writes the changed result back into the cache as a JSON string.
        FList.getInstance().setCloudEventMinorInfoResult(minorInfo.toJsonStr());
    }
}
