/*
 * Shows a settings menu for one Device taken from the launching intent's "Device" extra, and opens
 * a separate settings screen for each entry. initView reads the device, hides the header image and
 * arrow, and shows the device id. It then shows or hides the light and picture entries according
 * to the device's function mask. onViewClicked passes the same Device to the chosen screen; three
 * of the four screens also get IsStandaloneMode set to true.
 */
package com.peldelia.doorbell.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.utils.DeviceUtils;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.settings.JumpSettingView;
import com.peldelia.liblog.LogUtils;

public class StandaloneSettingsActivity extends BaseActivity {
    private static final String TAG = StandaloneSettingsActivity.class.getSimpleName();
    @BindView(R.id.iv_device_head)
    ImageView ivDeviceHead;
    @BindView(R.id.rl_password_setting)
    JumpSettingView rlPasswordSetting;
    @BindView(R.id.rl_light_setting)
    JumpSettingView rlLightSetting;
    @BindView(R.id.rl_picture_setting)
    JumpSettingView rlPictureSetting;
    @BindView(R.id.rl_video_record_setting)
    JumpSettingView rlVideoRecordSetting;
    @BindView(R.id.iv_head_arrow)
    ImageView ivHeadArrow;
    @BindView(R.id.tx_device_id)
    TextView txDeviceId;
    /**
     * Device read from the intent in initView and passed on by every click case; when it is
     * missing, the activity closes before any entry can be tapped.
     */
    private Device mDevice;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_standalone_settings;
    }

    @Override
    protected void initView() {
        LogUtils.i(TAG, "initView task " + getTaskId());
        // Fills the @BindView fields and attaches the @OnClick handler by looking up views by id
        // in the current content view.
        ButterKnife.bind(this);
        setTitle(R.string.setting);
        mDevice = (Device) getIntent().getSerializableExtra("Device");
        // Without a device nothing here can be filled or forwarded, so the activity closes and
        // returns before any call on mDevice would throw.
        if (mDevice == null) {
            finish();
            return;
        }
        ivDeviceHead.setVisibility(View.GONE);
        ivHeadArrow.setVisibility(View.GONE);
        // The device-id string resource and the device id are combined by Utils.getFormatString
        // into the shown text.
        txDeviceId.setText(Utils.getFormatString(mContext.getString(R.string.device_id_is), mDevice.getFdeviceid()));
        // The light entry depends only on light-mode support in the function mask.
        if (DeviceUtils.isSupportLightMode(mDevice.getFfunctionmask())){
            rlLightSetting.setVisibility(View.VISIBLE);
        }else {
            rlLightSetting.setVisibility(View.GONE);
        }
        // The picture entry is shown when the mask reports either anti-flicker or picture-flip
        // support; it is hidden only when neither is supported.
        if (DeviceUtils.isSupportAntiFlicker(mDevice.getFfunctionmask()) || DeviceUtils.isSupportPictureFlip(mDevice.getFfunctionmask())){
            rlPictureSetting.setVisibility(View.VISIBLE);
        }else {
            rlPictureSetting.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getActivityInfo_2() {
        return 0;
    }

    @OnClick({R.id.rl_password_setting,R.id.rl_light_setting, R.id.rl_picture_setting, R.id.rl_video_record_setting})
    public void onViewClicked(View view) {
        // The four cases match the four ids listed in @OnClick, and each one builds an intent that
        // carries the same Device under the "Device" key.
        switch (view.getId()) {
            case R.id.rl_password_setting:
                //设备密码
                Intent intent = new Intent(mContext, PasswordSetActivity.class);
                // The password screen is the only one started without the IsStandaloneMode flag.
                intent.putExtra("Device", mDevice);
                startActivity(intent);
                break;
            case R.id.rl_light_setting:
                //亮度设置
                intent = new Intent(mContext, DeviceLightSetActivity.class);
                intent.putExtra("Device", mDevice);
                // The light, picture and video-recording screens all receive IsStandaloneMode set
                // to true along with the device.
                intent.putExtra("IsStandaloneMode", true);
                mContext.startActivity(intent);
                break;
            case R.id.rl_picture_setting:
                //画面调整
                intent = new Intent(mContext, DevicePictureSetActivity.class);
                intent.putExtra("Device", mDevice);
                intent.putExtra("IsStandaloneMode", true);
                mContext.startActivity(intent);
                break;
            case R.id.rl_video_record_setting:
            //录像设置
                intent = new Intent(mContext, VideoRecordingSetActivity.class);
                intent.putExtra("Device", mDevice);
                intent.putExtra("IsStandaloneMode", true);
                startActivity(intent);
                break;
        }
    }
}
