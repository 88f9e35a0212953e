/*
 * Displays the firmware, hardware and SDK version strings of a RemoteMsgDeviceInfo passed in the
 * starting intent, each in its own setting row. initView binds the rows, wires the back button and
 * then fills the rows.
 */
package com.peldelia.libhilinkwork.activity;

import android.content.Intent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.R2;
import com.peldelia.libhilinkwork.base.BaseActivity;
import com.peldelia.libhilinkwork.entity.RemoteMsgDeviceInfo;
import com.peldelia.libhilinkwork.global.Constants;
import com.peldelia.libhilinkwork.widget.settings.JumpSettingView;

public class VersionInfoActivity extends BaseActivity {

    @BindView(R2.id.rl_firmware_version)
    JumpSettingView rlFirmwareVersion;
    @BindView(R2.id.rl_hardware_version)
    JumpSettingView rlHardwareVersion;
    @BindView(R2.id.rl_sdk_version)
    JumpSettingView rlSdkVersion;

    @Override
    protected int setLayoutId() {
        return R.layout.plugin_activity_version_info_plugin;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // The back button is wired here with a lambda, so the binding class attaches no listener
        // for it.
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());

        Intent intent = getIntent();
        // A caller must put the object under the literal key "DeviceInfoActivity"; a missing extra
        // leaves all three rows unchanged, and an object of another type throws at this cast.
        RemoteMsgDeviceInfo remoteMsgDeviceInfo = (RemoteMsgDeviceInfo) intent.getSerializableExtra("DeviceInfoActivity");
        if (remoteMsgDeviceInfo != null) {
            rlFirmwareVersion.setContent(remoteMsgDeviceInfo.getFirmwareVer());
            rlHardwareVersion.setContent(remoteMsgDeviceInfo.getHardwareVer());
            rlSdkVersion.setContent(remoteMsgDeviceInfo.getSdkVer());
        }
    }

    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_DEVICE_FIRMWARE_VERSION;
    }
}
