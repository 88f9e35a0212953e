/*
 * Shows and edits the settings of one doorbell device that arrives as a serialized "Device" intent
 * extra. onCreate looks up the model's product entry and capability flags. changeOperationShow
 * then combines those flags with ownership and online state to decide which setting rows are
 * visible. Row taps either open other settings screens with the same Device extra or run server
 * calls through DHSender. The device entity is the shared state: each server or P2P reply writes
 * into it, saves it through DbUtil and redraws the matching row. Firmware upgrades run through a
 * bottom popup that EventBus progress events feed, guarded by a one-second tick counter that times
 * out after 60 ticks without progress.
 */
package com.peldelia.doorbell.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.p2p.core.global.P2PConstants;
import com.p2p.core.httpproxy.HttpResponse;
import com.p2p.core.httpproxy.HttpUtils;
import com.p2p.core.httpproxy.P2PHttpProxy;
import com.p2p.core.httpproxy.P2PHttpProxyRxObservable;
import com.p2p.core.httpproxy.SubscriberListener;
import com.p2p.core.httpproxy.entity.QueryVersion;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.entity.DeviceInfo;
import com.peldelia.doorbell.entity.DeviceSettings;
import com.peldelia.doorbell.entity.GetDeviceSettingsResult;
import com.peldelia.doorbell.entity.GetOwnerNickResult;
import com.peldelia.doorbell.entity.ProductConfigResult;
import com.peldelia.doorbell.entity.httpresult.DeviceLatestVersionResult;
import com.peldelia.doorbell.entity.httpresult.IpcAttrInfoResult;
import com.peldelia.doorbell.eventbus.action.RemoteMsgAckEvent;
import com.peldelia.doorbell.eventbus.action.RemoteMsgEvent;
import com.peldelia.doorbell.global.FList;
import com.peldelia.doorbell.global.HttpSeverConfig;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.greendao.service.DbUtil;
import com.peldelia.doorbell.message.p2p.MessageSenter;
import com.peldelia.doorbell.message.p2p.RemoteMsgData;
import com.peldelia.doorbell.utils.BuriedPointUtils;
import com.peldelia.doorbell.utils.DeviceUtils;
import com.peldelia.doorbell.utils.HttpErrorCode;
import com.peldelia.doorbell.utils.ImageLoaderUtils;
import com.peldelia.doorbell.utils.P2PSettingRxObservable;
import com.peldelia.doorbell.utils.StatusBarUtil;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.doorbell.widget.dialog.InputDialog;
import com.peldelia.doorbell.widget.popwindow.DeviceUpgradePopWindow;
import com.peldelia.doorbell.widget.settings.JumpSettingView;
import com.peldelia.doorbell.widget.settings.SwitchSettingView;
import com.peldelia.libhilinkwork.utils.RegReceiverUtils;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//设置
public class DoorbellControlActivity extends BaseActivity {

    private static final String TAG = DoorbellControlActivity.class.getSimpleName();
    /**
     * Root layout of the screen, and also the anchor view that the upgrade popup is shown against
     * at the bottom.
     */
    @BindView(R.id.ll_main)
    RelativeLayout llMain;
    @BindView(R.id.rl_title)
    View rlTitle;
    @BindView(R.id.iv_device_head)
    ImageView ivDeviceHead;
    @BindView(R.id.tx_device_id)
    TextView txDeviceId;
    /**
     * Shows the device's display name. Tapping it opens the rename dialog, but showShareInfo
     * disables it and hides its arrow for shared users.
     */
    @BindView(R.id.rl_device_nick)
    JumpSettingView rlDeviceNick;
    @BindView(R.id.rl_alarm_setting)
    JumpSettingView rlAlarmSetting;
    @BindView(R.id.rl_time_setting)
    JumpSettingView rlTimeSetting;
    @BindView(R.id.rl_sound_setting)
    JumpSettingView rlSoundSetting;
    @BindView(R.id.rl_picture_setting)
    JumpSettingView rlPictureSetting;
    @BindView(R.id.rl_light_setting)
    JumpSettingView rlLightSetting;
    @BindView(R.id.rl_upgrade)
    JumpSettingView rlUpgrade;
    @BindView(R.id.tx_unbind)
    TextView txUnbind;
    @BindView(R.id.ll_device_firmware_settings)
    LinearLayout llDeviceFirmwareSettings;
    @BindView(R.id.rl_sd_card_state)
    JumpSettingView rlSdCardState;
    @BindView(R.id.rl_lab_function)
    JumpSettingView rlLabFunction;
    @BindView(R.id.ll_device_senior_settings)
    LinearLayout llDeviceSeniorSettings;
    @BindView(R.id.rl_indicator_light)
    JumpSettingView rlIndicatorLight;
    @BindView(R.id.rl_share_device)
    JumpSettingView rlShareDevice;
    @BindView(R.id.rl_cant_receive_doorbell_call)
    JumpSettingView rlCantReceiveDoorbellCall;
    @BindView(R.id.tx_offline_prompt)
    TextView txOfflinePrompt;
    @BindView(R.id.rl_look_home_plan)
    JumpSettingView rlLookHomePlan;
    @BindView(R.id.rl_change_net)
    JumpSettingView rlChangeNet;
    @BindView(R.id.ll_device_common_settings)
    LinearLayout llDeviceCommonSettings;
    @BindView(R.id.rl_change_language)
    JumpSettingView rlChangeLanguage;
    /**
     * Switch state 0 means unknown or busy, and taps are ignored in that state. State 1 mirrors a
     * no-disturb flag of "1" and state 2 any other non-empty flag. Besides the busy state set when
     * a change starts, only showMsgNotDisturb maps the flag to these states.
     */
    @BindView(R.id.rl_msg_not_disturb_setting)
    SwitchSettingView rlMsgNotDisturbSettings;

    /**
     * Tapping this block builds a DeviceInfo from the current device and opens the info screen
     * through showDeviceInfo.
     */
    @BindView(R.id.cl_middle)
    ConstraintLayout clMiddle;

    /**
     * Hidden for owners in changeOperationShow. For shared devices it is filled with the owner's
     * nick, or a not-available text, by queryOwnerNick.
     */
    @BindView(R.id.rl_shared_from)
    JumpSettingView rlSharedFrom;
    @BindView(R.id.tx_head)
    TextView txHead;

    /**
     * Version data from the last successful version query. It stays null until a query returns
     * code 0 with data, and it is reset to null after an upgrade succeeds.
     * showDeviceUpgradePopWindow reads it directly, so both of its callers check it for null
     * first.
     */
    private DeviceLatestVersionResult.DataBean upgradeData;
    /**
     * Written only by updateUpgradeView. The upgrade row's tap handler reads it to choose between
     * offering the upgrade and reporting the version as current.
     */
    private boolean isNeedUpgrade;//是否需要升级

    /**
     * Set once in onCreate from the "Device" extra and then changed in place by each server or P2P
     * reply, which also saves it through DbUtil. The same object is put into the intent of every
     * child settings screen.
     */
    private Device device;
    /**
     * Looked up from the device model in onCreate. The screen finishes there when this or
     * supportFunction is null, so the later code uses both without checks.
     */
    private ProductConfigResult.Product product;
    /**
     * Integer capability flags for the model. changeOperationShow compares them with 0 or 1 to
     * show or hide rows, and the change-network tap reads the change-WiFi flag.
     */
    private ProductConfigResult.Product.FunctionBean supportFunction;

    /**
     * Created on the first rename tap and reused afterwards, so its confirm listener is attached
     * only once.
     */
    private InputDialog inputDialog;

    /**
     * Created the first time a timeout countdown starts and set to null in onDestroy.
     * stopUpgradeTimeOutHandler removes all of its pending callbacks at once.
     */
    private Handler upgradeHandler;
    /**
     * Seconds counted since the upgrade command was sent or since the last upgrade progress
     * message arrived. Reaching 60 while the popup is showing marks the upgrade as timed out.
     */
    private int upgradeTime;
    /**
     * Rebuilt on every showDeviceUpgradePopWindow call. While it is showing, dispatchTouchEvent
     * and onBackPressed ignore touches and the back key on the activity.
     */
    private DeviceUpgradePopWindow upgradePopWindow;
    /**
     * Rebuilt together with the popup by initUpgradeListener, so each callback captures the latest
     * version of that popup.
     */
    private DeviceUpgradePopWindow.UpgradeListener upgradeListener;

    private boolean isRegFilter;
    /**
     * Registered in regFilter for one action only. When the session ID error broadcast arrives the
     * screen closes, and any other action is ignored.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.peldelia.doorbell.ACTION_SESSIONID_ERROR":
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * One request code is shared by the lab function screen and the alarm setting screen, so
     * onActivityResult reads the result of either one as a standby mode.
     */
    private static final int REQUEST_STANDBY_MODE_SET = 0;

    @Override
    protected int setLayoutId() {
        return R.layout.acitvity_doorbell_control;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be bound before the status bar helpers and the rest of setup use them.
        ButterKnife.bind(this);

        StatusBarUtil.setTransparentForImageView(this, rlTitle);
        StatusBarUtil.setStatusBarDark(this, true);

        // A missing extra, or a model without a product or function entry, closes the screen. The
        // nested else keeps the rest of setup from running, because finish does not return from
        // onCreate.
        device = (Device) getIntent().getSerializableExtra("Device");
        if (device == null) {
            finish();
        } else {
            product = DeviceUtils.getDeviceSupportProduct(device.getFmodel());

            supportFunction = DeviceUtils.getDeviceSupportFunction(device.getFmodel());
            if (product == null || supportFunction == null) {
                finish();
            } else {
                // Loads the model's picture into the head view. The two drawables are used as
                // placeholders for a failed load and for an unsupported model.
                ImageLoaderUtils.getInstance(mContext).loadDeviceHead(device.getFmodel(), ivDeviceHead, R.drawable.ic_load_failure_device_head, R.drawable.ic_not_support_device_head);

                // An empty device ID shows a not-available text instead of the formatted ID.
                // onResume repeats the same check.
                if(TextUtils.isEmpty(device.getFdeviceid())) {
                    txDeviceId.setText(R.string.not_get_to);
                }else{
                    txDeviceId.setText(Utils.getFormatString(mContext.getString(R.string.device_id_is), device.getFdeviceid()));
                }
                rlDeviceNick.setContent(device.getShowDeviceName());
                // Owners get the plain header. Shared users get the shared header, and only for
                // them is the owner's nick requested.
                if (DeviceUtils.isOwner(device)) {
                    txHead.setText(R.string.device_info);
                } else {
                    txHead.setText(R.string.device_info_is_shared);
                    queryOwnerNick();
                }

                // Only sort "12" gets the tip that mentions incoming calls as well as alarm
                // messages. Every other sort gets the alarm-only tip.
                if ("12".equals(device.getFsort())) {

                    rlMsgNotDisturbSettings.setTip(getString(R.string.cant_receive_incoming_call_and_alarm_msg));
                } else {

                    rlMsgNotDisturbSettings.setTip(getString(R.string.cant_receive_alarm_msg));

                }

                // This must run after product and supportFunction are set, because it reads both
                // without null checks.
                changeOperationShow();

                LogUtils.e(TAG, "device model:" + device.getFmodel());
                // Camera attributes are fetched only for sort "7" devices that the user owns and
                // that are online. For all other devices the look-home row keeps whatever value it
                // already has.
                if(device.getFsort().equals("7") && DeviceUtils.isOwner(device) && device.getDeviceIsOnline()) {
                    getIpcAttrInfo();
                }
                // The no-disturb flag is fetched for every valid device, owned or shared. The
                // switch is set once the reply arrives.
                getNoDisturbDeviceSettings();
                regFilter();

                // EventBus registration happens only on this path. onDestroy checks isRegistered,
                // so a screen that finished early never tries to unregister.
                EventBus.getDefault().register(this);
            }
        }
    }


    /**
     * Row visibility has three outcomes. A shared user gets the reduced layout. An owner of an
     * "adapter" device that is offline gets the offline prompt and the reduced layout. Any other
     * owner gets rows chosen from the capability flags and the firmware function mask.
     */
    private void changeOperationShow() {
        LogUtils.d(TAG, "changeOperationShow device = " + device.toString());
        boolean isOwner = DeviceUtils.isOwner(device);
        // Shared users cannot unbind a device, so the same bottom button is relabelled to delete
        // it from their list.
        if (!isOwner) {
            showShareInfo();
            txOfflinePrompt.setVisibility(View.GONE);
            txUnbind.setText(R.string.delete_device);
        } else {
            // The shared-from row only applies to shared devices, so it is hidden for owners.
            rlSharedFrom.setVisibility(View.GONE);

            LogUtils.e(TAG, "device is online = " + device.getDeviceIsOnline());
            // 插电设备离线时隐藏设置项
            if (!(product.getPowerType().equals("adapter")) || device.getDeviceIsOnline()) {
                txOfflinePrompt.setVisibility(View.GONE);
                // The sound row is visible when at least one of the four audio flags is nonzero.
                // For example, a ringtone flag of 1 with the three volume flags at 0 still shows
                // it.
                if (supportFunction.getAudio_ringtone() == 0 &&
                        supportFunction.getAudio_outdoorVolume() == 0 &&
                        supportFunction.getAudio_indoorVolume() == 0 &&
                        supportFunction.getAudio_volume_line() == 0) {
                    rlSoundSetting.setVisibility(View.GONE);
                } else {
                    rlSoundSetting.setVisibility(View.VISIBLE);
                }
                // This row and the alarm, look-home and SD card rows are only ever set to GONE
                // here. When their flags allow them, they keep the visibility the layout gives
                // them.
                if (supportFunction.getTime_timezone() == 0) {
                    rlTimeSetting.setVisibility(View.GONE);
                }
                if (supportFunction.getAlarm_stay() == 0 &&
                        supportFunction.getAlarm_tamper() == 0 &&
                        supportFunction.getAlarm_battery() == 0) {
                    rlAlarmSetting.setVisibility(View.GONE);
                }

                // The look-home row needs its flag and also must not be a DPH_Q1 device. Either
                // failing condition hides it.
                if (supportFunction.getBase_look_home_plan() == 0 || DeviceUtils.isDPH_Q1(device)) {
                    rlLookHomePlan.setVisibility(View.GONE);
                }
                if (supportFunction.getBase_sd_card() == 0) {
                    rlSdCardState.setVisibility(View.GONE);
                }
                // The lab function row needs both a low-power flag of 1 and monitor support in the
                // firmware function mask. For example, a low-power model whose mask lacks monitor
                // support still hides the row.
                if (supportFunction.getBase_low_power() == 1) {
                    if (DeviceUtils.isFirmwareSupportMonitor(device.getFfunctionmask())) {
                        rlLabFunction.setVisibility(View.VISIBLE);
                    } else {
                        rlLabFunction.setVisibility(View.GONE);
                    }
                } else {
                    rlLabFunction.setVisibility(View.GONE);
                }
                // When upgrades are supported, the row starts without the new-version badge and a
                // silent version query runs. The query passes false, so no popup opens, and it
                // only turns the badge on when a newer version exists.
                if (supportFunction.getBase_firmwareUpdate() == 1 && DeviceUtils.isSupportFirmwareUpgrade(device.getFfunctionmask())) {
                    rlUpgrade.setVisibility(View.VISIBLE);
                    rlUpgrade.showNewMsg(false);
                    getDeviceLatestVersion(false);
                } else {
                    rlUpgrade.setVisibility(View.GONE);
                }
                // The firmware group is hidden when neither of its two rows is visible. The check
                // has to come after both rows' decisions above.
                if (rlUpgrade.getVisibility() != View.VISIBLE &&
                        rlSdCardState.getVisibility() != View.VISIBLE) {
                    llDeviceFirmwareSettings.setVisibility(View.GONE);
                }

                // A DPH_Q1 device never shows the light row. Other devices show it only when flood
                // light support is reported.
                if (DeviceUtils.isDPH_Q1(device)) {
                    rlLightSetting.setVisibility(View.GONE);
                } else {
                    if (DeviceUtils.isSupportFloodLight(device)) {
                        rlLightSetting.setVisibility(View.VISIBLE);
                    } else {
                        rlLightSetting.setVisibility(View.GONE);
                    }
                }

                if (DeviceUtils.isSupportChangeLanguage(device.getFfunctionmask())) {
                    rlChangeLanguage.setVisibility(View.VISIBLE);
                } else {
                    rlChangeLanguage.setVisibility(View.GONE);
                }
                // Audio doorbells hide the picture row. Otherwise the row keeps its layout
                // visibility.
                if (DeviceUtils.isAudioDoorbell(device)) {
                    rlPictureSetting.setVisibility(View.GONE);
                }

                if (DeviceUtils.isSupportIndicatorLight(device)) {
                    rlIndicatorLight.setVisibility(View.VISIBLE);
                } else {
                    rlIndicatorLight.setVisibility(View.GONE);
                }
            }else{
                // Owner of an "adapter" device that is currently offline: the offline prompt is
                // shown and the reduced layout from goneLayout is applied.
                txOfflinePrompt.setVisibility(View.VISIBLE);
                goneLayout();
            }
        }
    }


    /**
     * The nick row is disabled and its arrow hidden before the owner-only rows are removed. This
     * way a shared user can see the name but cannot open the rename dialog.
     */
    private void showShareInfo() {

        rlDeviceNick.setEnabled(false);
        rlDeviceNick.hideRightIcon();
        goneLayout();
    }

    /**
     * Hides the owner-only rows and groups. The change-network, change-language, help, no-disturb
     * and common settings rows are not touched here, so they keep their current visibility.
     */
    private void goneLayout() {

        rlAlarmSetting.setVisibility(View.GONE);
        rlTimeSetting.setVisibility(View.GONE);
        rlSoundSetting.setVisibility(View.GONE);
        llDeviceSeniorSettings.setVisibility(View.GONE);
        rlLookHomePlan.setVisibility(View.GONE);
        rlLabFunction.setVisibility(View.GONE);
        rlLightSetting.setVisibility(View.GONE);
        rlPictureSetting.setVisibility(View.GONE);
        rlUpgrade.setVisibility(View.GONE);
        rlShareDevice.setVisibility(View.GONE);
        llDeviceFirmwareSettings.setVisibility(View.GONE);
        // For an owner of an offline device, the SD card row stays when auto recording is
        // supported. Shared users always lose it, because isOwner fails for them.
        if (DeviceUtils.isSupportAutoRecording(device) && DeviceUtils.isOwner(device)) {
            rlSdCardState.setVisibility(View.VISIBLE);
        } else {
            rlSdCardState.setVisibility(View.GONE);
        }
        rlIndicatorLight.setVisibility(View.GONE);
    }

    /**
     * One handler serves every clickable row. Most cases open a settings screen with the "Device"
     * extra and record an analytics event named after the row.
     */
    @OnClick({R.id.rl_msg_not_disturb_setting,
            R.id.iv_back,
            R.id.cl_middle,
            R.id.rl_device_nick,
            R.id.tx_unbind,
            R.id.rl_alarm_setting,
            R.id.rl_time_setting,
            R.id.rl_sound_setting,
            R.id.rl_picture_setting,
            R.id.rl_light_setting,
            R.id.rl_upgrade,
            R.id.rl_lab_function,
            R.id.rl_sd_card_state,
            R.id.rl_indicator_light,
            R.id.rl_cant_receive_doorbell_call,
            R.id.rl_look_home_plan,
            R.id.rl_change_net,
            R.id.rl_change_language,
            R.id.rl_share_device})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_alarm_setting:
                startAlertingSettingActivity();
                break;
            case R.id.rl_time_setting:
                intent = new Intent(mContext, DeviceTimeSetActivity.class);
                intent.putExtra("Device", device);
                mContext.startActivity(intent);
                if (device != null) {
                    BuriedPointUtils.trackCustomKVEvent(this, "device_setting_time",device.getFmodel());
                }
                break;
            case R.id.rl_sound_setting:
                // Devices with line sound support open the newer sound screen, and all others open
                // the older one. Both receive the same Device extra.
                if (DeviceUtils.isSupportLineSoundSetting(device)) {
                    intent = new Intent(mContext, DeviceSoundSettingActivity.class);
                } else {
                    intent = new Intent(mContext, DeviceSoundSetActivity.class);
                }
                intent.putExtra("Device", device);
                mContext.startActivity(intent);
                if (device != null) {
                    BuriedPointUtils.trackCustomKVEvent(this, "check_device_sound", device.getFmodel());
                }
                break;
            case R.id.rl_light_setting:
                intent = new Intent(mContext, DeviceLightSetActivity.class);
                intent.putExtra("Device", device);
                mContext.startActivity(intent);
                break;
            case R.id.rl_picture_setting:
                intent = new Intent(mContext, DevicePictureSetActivity.class);
                intent.putExtra("Device", device);
                mContext.startActivity(intent);
                break;
            case R.id.rl_upgrade:
                // If an upgrade is needed and version data is cached, the popup opens at once. If
                // an upgrade is needed but no data is cached, the version is queried with the
                // popup flag set. Otherwise the latest-version string resource goes to
                // T.showShort.
                if (isNeedUpgrade) {
                    if (upgradeData == null) {
                        getDeviceLatestVersion(true);
                    } else {
                        showDeviceUpgradePopWindow(device);
                    }
                }else{
                    T.showShort(mContext, R.string.device_system_latested_version);
                }
                // The tap is tracked whether or not an upgrade is offered.
                BuriedPointUtils.trackCustomEvent(mContext, "upgrade_in_settings");
                break;
            case R.id.rl_device_nick:
                showRestDoorbellName();
                break;
            case R.id.tx_unbind:
                // Owners get the unbind confirmation. Shared users get the delete confirmation,
                // which cancels the share instead.
                if (device != null) {
                    if (!DeviceUtils.isOwner(device)) {
                        showDeleteDeviceDialog();
                    } else {
                        showUnbindDialog();
                    }
                }
                break;
            case R.id.rl_sd_card_state:
                intent = new Intent(mContext, VideoRecordingSetActivity.class);
                intent.putExtra("Device", device);
                mContext.startActivity(intent);
                if (device != null) {
                    BuriedPointUtils.trackCustomKVEvent(this, "device_setting_sd_card",device.getFmodel());
                }
                break;
            case R.id.rl_look_home_plan:
                intent = new Intent(mContext, LookHomePlanSetActivity.class);
                intent.putExtra("Device", device);
                mContext.startActivity(intent);
                if (device != null) {
                    BuriedPointUtils.trackCustomKVEvent(this, "device_setting_look_home",device.getFmodel());
                }
                break;
            case R.id.rl_lab_function:
                startLabFunctionActivity();
                BuriedPointUtils.trackCustomEvent(this, "lab_function");
                break;
            case R.id.rl_change_net:
                intent = new Intent();
                // When the change-WiFi flag is 1, the WiFi change screen opens with the device.
                // Otherwise the WiFi input screen opens with the product and "urlOperaAttr" set to
                // "matchNet", and no device is passed.
                if (supportFunction.getBase_changeWifi() == 1) {
                    intent.setClass(mContext, DeviceChangeWiFiActivity.class);
                    intent.putExtra("Device", device);
                } else {
                    intent.setClass(mContext, InputDeviceMatchWiFiActivity.class);
                    intent.putExtra(ProductConfigResult.Product.class.getSimpleName(), product);
                    intent.putExtra("urlOperaAttr", "matchNet");
                }
                mContext.startActivity(intent);
                break;
            case R.id.rl_change_language:
                intent = new Intent(mContext, DeviceLanguageSetActivity.class);
                intent.putExtra("Device", device);
                mContext.startActivity(intent);
                break;
            case R.id.rl_share_device:
                intent = new Intent(mContext, ShareDeviceActivity.class);
                intent.putExtra("Device", device);
                mContext.startActivity(intent);
                break;
            case R.id.rl_cant_receive_doorbell_call:
                startH5Activity();
                break;
            case R.id.rl_indicator_light:
                intent = new Intent(mContext, IndicatorLightActivity.class);
                intent.putExtra("Device", device);
                mContext.startActivity(intent);
                break;
            case R.id.rl_msg_not_disturb_setting:
                // State 0 means the flag is unknown or a change request is still pending, so the
                // tap is dropped to avoid overlapping requests.
                if (rlMsgNotDisturbSettings.getSwitchState() == 0) {
                    return;
                }
                // The new value is the opposite of the current one. For example, a flag of "0"
                // sends "1", while a flag of "1", or any other value, sends "0".
                if ("0".equals(device.getFdevnodisturb())) {
                    setNoDisturbDeviceSettings("1");
                } else {
                    setNoDisturbDeviceSettings("0");
                }
                break;
            case R.id.cl_middle:
                showDeviceInfo();
                break;
        }
    }

    /**
     * Registers the session ID error receiver through RegReceiverUtils and passes the activity's
     * Lifecycle along with it.
     */
    private void regFilter() {
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("com.peldelia.doorbell.ACTION_SESSIONID_ERROR");
        RegReceiverUtils.autoRegisterDestroyBroadcastReceiver(mContext, mReceiver, mIntentFilter, false, getLifecycle());
        isRegFilter = true;
    }

    /**
     * Rebuilds the ID, name and look-home text each time the screen returns to the front, so that
     * values child screens saved are shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e(TAG, "onResume");
        if (device != null) {
            // The refresh only runs when the database holds a record for the current user and this
            // device ID. A device missing from the database keeps its in-memory values.
            if(DbUtil.getDeviceService().getDeviceByDeviceId(MyApp.mUserBean.getFuserid(),device.getFdeviceid()) != null) {
                DbUtil.getDeviceService().refresh(device);
            }

            if(TextUtils.isEmpty(device.getFdeviceid())) {
                txDeviceId.setText(R.string.not_get_to);
            }else{
                txDeviceId.setText(Utils.getFormatString(mContext.getString(R.string.device_id_is), device.getFdeviceid()));
            }
            rlDeviceNick.setContent(device.getShowDeviceName());
            // The look-home state is redrawn from the cached watch switch, without sending a new
            // request.
            showIpcAttrInfo();
        }
    }

    /**
     * Copies model, firmware, MCU version, ID, battery level, power state and picture into a
     * DeviceInfo and opens the info screen with it and the device.
     */
    private void showDeviceInfo() {
        if (device != null) {
            String productName = DeviceUtils.getDeviceName(mContext, product.getName());
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.setProductName(productName);
            deviceInfo.setEquipmentModel(device.getFmodel());
            deviceInfo.setFirmwareVersion(device.getFversionno());
            deviceInfo.setDeviceID(device.getFdeviceid());
            // Models without a battery get -1 as a marker. Battery models use the stored total,
            // and a null total becomes 0.
            if (!DeviceUtils.isDeviceWithBattery(device.getFmodel())) {
                deviceInfo.setElectricity(-1);
            } else {
                deviceInfo.setElectricity(device.getFetotal() == null ? 0 : device.getFetotal());
            }
            deviceInfo.setPromotionalPicture(DeviceUtils.getDeviceHead(device.getFmodel()));
            deviceInfo.setMcuVersion(device.getFmcuver());
            // The device's power state is passed on only when powerFull is 0. Any other powerFull
            // value sends 0 instead.
            if (device.getPowerFull() == 0) {
                deviceInfo.setPowerState(device.getPowerState());
            } else {
                deviceInfo.setPowerState(0);
            }
            LogUtils.e(TAG, "mcu version:" + device.getFmcuver());
            Intent intent = new Intent(mContext, DoorbellInfoActivity.class);
            intent.putExtra("DeviceInfo", deviceInfo);
            intent.putExtra("Device", device);
            mContext.startActivity(intent);
            BuriedPointUtils.trackCustomKVEvent(DoorbellControlActivity.this, "check_device_info", productName);
        }
    }

    /**
     * The dialog is limited to 20 characters. Its confirm handler rejects empty input, input
     * longer than 20 characters and an unchanged name before any request is made.
     */
    private void showRestDoorbellName() {
        if (inputDialog == null) {
            inputDialog = new InputDialog(this, getString(R.string.input_nick),
                    getResources().getString(R.string.cancel), getResources().getString(R.string.confirm), "", 20);
            inputDialog.setInputOnClickLisener(new InputDialog.InputOnClickLisener() {
                @Override
                public void onConfirm(String msg) {
                    if (TextUtils.isEmpty(msg)) {
                        T.showShort(mContext, R.string.content_not_null);
                    } else if (msg.length() > 20) {
                        T.showShort(mContext, Utils.getFormatString(mContext.getString(R.string.content_lenght_cant_not_exceed), "20"));
                    } else {
                        // An identical non-empty name returns without a request. When the stored
                        // bell name is empty, any valid input is sent.
                        if (!TextUtils.isEmpty(device.getFbellname())) {
                            if (device.getFbellname().equals(msg)) {
                                return;
                            }
                        }
                        updataDeviceName(msg);
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }
        // The field is refilled with the display name on each opening, but only when the dialog is
        // not already showing.
        if (!inputDialog.isShowing()) {
            inputDialog.setEditText(device.getFbellname());
            if (device != null) {
                inputDialog.setEditText(device.getShowDeviceName());
            }
            inputDialog.show();
        }
    }

    /**
     * Sends the new name to the server. The local name, the row and the database are updated only
     * after the server answers with code "0".
     */
    private void updataDeviceName(final String name) {
        if (device != null && !TextUtils.isEmpty(device.getFdeviceid())) {
            DHSender.getInstance().updateDeviceInfo(device.getFdeviceid(), name, null, new DHSubscriberListener<DHBaseResult>() {
                @Override
                public void onStart(Disposable d) {
                    showWaitDialog();
                }

                @Override
                public void onNext(DHBaseResult dhBaseResult) {
                    dismissWaitDialog();
                    // The local copy changes only after the server accepts the name, so a failed
                    // request leaves the old name on screen and in the database.
                    if (dhBaseResult.getCode().equals("0")) {
                        device.setFbellname(name);
                        rlDeviceNick.setContent(device.getShowDeviceName());
                        DbUtil.getDeviceService().update(device);
                    } else {
                        // Any non-"0" code is mapped to its error text through HttpErrorCode. A
                        // thrown error uses the generic network text instead.
                        T.showLong(mContext, HttpErrorCode.getHttpErrorText(mContext, dhBaseResult.getCode()));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    dismissWaitDialog();
                    T.showShort(mContext, R.string.network_anomaly);
                }
            }, true);
        } else {
            LogUtils.e(TAG, "updataDeviceName: update doorbell name deviceID is null");
        }
    }

    /**
     * Touching outside the dialog is disabled, so only the two buttons can close it. Confirm runs
     * unBindDevice.
     */
    private void showUnbindDialog() {
        ConfirmOrCancelDialog unbindPromptDialog = new ConfirmOrCancelDialog(this,
                R.string.confirm_unbind_prompt, R.string.cancel, R.string.confirm);
        unbindPromptDialog.setCanceledOnTouchOutside(false);
        unbindPromptDialog.setChooseLisener(new ConfirmOrCancelDialog.OnChooseLisener() {
            @Override
            public void onConfirm() {
                unBindDevice();
            }

            @Override
            public void onCancel() {

            }
        });
        unbindPromptDialog.show();
    }

    /**
     * Unbinding needs a non-empty device ID. On code "0" the device is deleted from the database,
     * getMyDevice is called on the FList instance and the screen closes.
     */
    private void unBindDevice() {
        if (device != null && !TextUtils.isEmpty(device.getFdeviceid())) {
            DHSender.getInstance().unbindDevice(device.getFdeviceid(), new DHSubscriberListener<DHBaseResult>() {
                @Override
                public void onStart(Disposable d) {
                    showWaitDialog();
                }

                @Override
                public void onNext(DHBaseResult dhBaseResult) {
                    dismissWaitDialog();
                    if (dhBaseResult.getCode().equals("0")) {
                        DbUtil.getDeviceService().delete(device);
                        FList.getInstance().getMyDevice();
                        finish();
                    } else {
                        T.showLong(mContext, HttpErrorCode.getHttpErrorText(mContext, dhBaseResult.getCode()));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    dismissWaitDialog();
                    T.showShort(mContext, R.string.network_anomaly);
                }
            }, true);
        } else {
            LogUtils.e(TAG, "unBindDevice: unbind doorbell deviceID is null");
        }
    }

    /**
     * Confirming sends cancelShare with the user's nick, the device ID, the bell name and the
     * owner ID. On success it does the same local cleanup as unbinding.
     */
    private void showDeleteDeviceDialog() {
        ConfirmOrCancelDialog deletePromptDialog = new ConfirmOrCancelDialog(this,
                R.string.confirm_delete_device, R.string.cancel, R.string.confirm);
        deletePromptDialog.setCanceledOnTouchOutside(false);
        deletePromptDialog.setChooseLisener(new ConfirmOrCancelDialog.OnChooseLisener() {
            @Override
            public void onConfirm() {
                DHSender.getInstance().cancelShare(MyApp.mUserBean.getFnick(), device.getFdeviceid(),
                        device.getFbellname(),
                        device.getFownerid(),
                        new DHSubscriberListener<DHBaseResult>() {
                            @Override
                            public void onStart(Disposable d) {
                                showWaitDialog();
                            }

                            @Override
                            public void onNext(DHBaseResult dhBaseResult) {
                                dismissWaitDialog();
                                if (dhBaseResult.getCode().equals("0")) {
                                    DbUtil.getDeviceService().delete(device);
                                    FList.getInstance().getMyDevice();
                                    finish();
                                } else {
                                    T.showLong(mContext, HttpErrorCode.getHttpErrorText(mContext, dhBaseResult.getCode()));
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                dismissWaitDialog();
                                T.showShort(mContext, R.string.network_anomaly);
                            }
                        }, true);
                // The confirm event is tracked right after the request is sent, before its result
                // is known.
                BuriedPointUtils.trackCustomEvent(DoorbellControlActivity.this, "dialog_del_dev_and_out_ok");
            }

            @Override
            public void onCancel() {
                BuriedPointUtils.trackCustomEvent(DoorbellControlActivity.this, "dialog_del_dev_and_out_cancel");
            }
        });
        deletePromptDialog.show();
    }

    /**
     * Fills the look-home row with the device's watch switch and also stores the picture
     * inversion. Devices without a battery are queried over P2P, and battery devices over HTTP.
     */
    private void getIpcAttrInfo() {
        // Without a device ID no request can be made, so the row just shows the cached value.
        if (TextUtils.isEmpty(device.getFdeviceid())) {
            showIpcAttrInfo();
            return;
        }
        if(!DeviceUtils.isDeviceWithBattery(device.getFmodel())){
            // The int returned by getCameraAttr is passed to toSubscribe together with the
            // listener that handles the reply.
            int cameraAttr= MessageSenter.getInstance().getCameraAttr(device.getFdeviceid());
            P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
                @Override
                public void onStart(Disposable d) {
                    // The row is blanked while the request runs. Each outcome, success or error,
                    // redraws it from the device.
                    rlLookHomePlan.setContent("");
                }

                @Override
                public void onNext(RemoteMsgData remoteMsgData) {
                    LogUtils.e(TAG, "get ipc attr info remoteMsgData:" + Arrays.toString(remoteMsgData.getData()));
                    // DeviceSettings is built from the reply's raw data array. Only its monitor
                    // and picture inversion values are copied into the device before saving.
                    DeviceSettings deviceSettings = new DeviceSettings(remoteMsgData.getData());
                    LogUtils.e(TAG, "get ipc attr info result:" + deviceSettings.toString());
                    device.setWatchSwitch(deviceSettings.getFmonitor());
                    device.setPicInversion(deviceSettings.getFpicinversion());
                    DbUtil.getDeviceService().update(device);
                    showIpcAttrInfo();
                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.e(TAG, "get ipc attr info error:" + e.toString());
                    showIpcAttrInfo();
                    T.showShort(mContext, e.getMessage());
                }
            }, cameraAttr);

        }else{
            // Battery devices use the HTTP query instead. Its JSON is mapped to IpcAttrInfoResult.
            DHSender.getInstance().getIpcAttrInfo(device.getFdeviceid(), new DHSubscriberListener<JsonObject>() {
                @Override
                public void onStart(Disposable d) {
                    rlLookHomePlan.setContent("");
                }

                @Override
                public void onNext(JsonObject result) {
                    LogUtils.e(TAG, "get ipc attr info result:" + result.toString());
                    IpcAttrInfoResult resultBean = Utils.JsonToEntity(result.toString(), IpcAttrInfoResult.class);
                    // A reply without data leaves the cached values unchanged, but the row is
                    // still redrawn from them.
                    if (resultBean.getData() == null) {
                        LogUtils.e(TAG, "Ipc attr info result data is null");
                    } else {
                        device.setWatchSwitch(resultBean.getData().getWatchSwitch());
                        device.setPicInversion(resultBean.getData().getFpicinversion());
                        DbUtil.getDeviceService().update(device);
                    }
                    showIpcAttrInfo();
                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.e(TAG, "get ipc attr info error:" + e.toString());
                    showIpcAttrInfo();
                }
            }, true);
        }
    }


    /**
     * A watch switch of "1" shows open, any other non-empty value shows closed, and an empty or
     * null value leaves the row blank.
     */
    private void showIpcAttrInfo() {
        if (TextUtils.isEmpty(device.getWatchSwitch())) {
            rlLookHomePlan.setContent("");
        } else if (device.getWatchSwitch().equals("1")) {
            rlLookHomePlan.setContent(getString(R.string.open));
        } else {
            rlLookHomePlan.setContent(getString(R.string.close));
        }
    }

    /**
     * An empty or null flag gives state 0, which also blocks taps. "1" gives state 1, and any
     * other value, such as "0", gives state 2.
     */
    private void showMsgNotDisturb() {
        if (TextUtils.isEmpty(device.getFdevnodisturb())) {
            rlMsgNotDisturbSettings.setSwitchState(0);
        } else {
            if ("1".equals(device.getFdevnodisturb())) {
                rlMsgNotDisturbSettings.setSwitchState(1);
            } else {
                rlMsgNotDisturbSettings.setSwitchState(2);
            }
        }
    }

    /**
     * Opens the help page inside WebPageActivity. The URL is the ordinary API base with
     * "/help/index.html" appended, and the model extra is "NotificationMsg".
     */
    private void startH5Activity() {
        Intent intent = new Intent();
        intent.setClass(mContext, WebPageActivity.class);
        intent.putExtra("title", getString(R.string.no_alarm_message_received));
        intent.putExtra("model", "NotificationMsg");
        intent.putExtra("webUrl", HttpSeverConfig.SeverURL.ORDINARY_API_URL + "/help/index.html");
        mContext.startActivity(intent);
    }

    /**
     * Started for a result so that the standby mode chosen on that screen is copied back into the
     * device.
     */
    private void startLabFunctionActivity() {
        Intent intent = new Intent(mContext, LabFunctionActivity.class);
        intent.putExtra("Device", device);
        startActivityForResult(intent, REQUEST_STANDBY_MODE_SET);
    }

    /**
     * Uses the same request code as the lab function screen, so its result is also stored as the
     * standby mode.
     */
    private void startAlertingSettingActivity() {
        Intent intent = new Intent(mContext, DeviceAlarmSetActivity.class);
        intent.putExtra("Device", device);
        startActivityForResult(intent, REQUEST_STANDBY_MODE_SET);
    }

    /**
     * For the shared request code, the standby mode extra is stored as a string. Missing data or a
     * missing extra stores "0".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_STANDBY_MODE_SET:
                int standbyMode = 0;
                if (data != null) {
                    standbyMode = data.getIntExtra("standbyMode", 0);
                }
                device.setFstandbymode(String.valueOf(standbyMode));
                break;
            default:
                break;
        }
    }

    /**
     * Queries the latest firmware for the device's current version and pid. The popup flag decides
     * whether the result opens the upgrade popup or only updates the badge.
     */
    private void getDeviceLatestVersion(final boolean isShowPopWindow) {
        // An empty ID stops the query before any wait dialog opens, so nothing is left on screen.
        if (TextUtils.isEmpty(device.getFdeviceid())) {
            LogUtils.e(TAG, "getDeviceLatestVersion: get Device upgrade Data error: Device is null or Device ID is empty");
            return;
        }
        // The session ID returned by the proxy call is passed to toSubscribe together with the
        // listener that handles the reply.
        int sessionID = P2PHttpProxy.getDeviceLatestVersion(device.getFdeviceid(), device.getFversionno(),device.getPid());
        P2PHttpProxyRxObservable.getInstance().toSubscribe(new SubscriberListener<String>() {
            @Override
            public void onStart(Disposable d) {
                showWaitDialog();
            }

            @Override
            public void onNext(String result) {
                dismissWaitDialog();
                try {

                    Gson gson = new Gson();
                    // A TypeToken is needed because Gson cannot recover the generic QueryVersion
                    // type from the class alone.
                    java.lang.reflect.Type type = new TypeToken<HttpResponse<QueryVersion>>() {}.getType();
                    HttpResponse<QueryVersion> response = gson.fromJson(result,type);
                    // Cached data is replaced only when the response, its data and a code of 0 are
                    // all present. Any other reply keeps the previous data, which may still be
                    // null.
                    if (response != null) {
                        if (response.getData() != null) {
                            if (response.getCode() == 0) {
                                if (upgradeData == null) {
                                    upgradeData = new DeviceLatestVersionResult.DataBean();
                                }
                                upgradeData.setDeviceVersion(device.getFversionno());
                                upgradeData.setLatestVersion(response.getData().getVersion());
                                upgradeData.setIntroduce(response.getData().getUpgDescs());
                            }
                        }
                    }
                    // A parse exception skips this update but not the popup decision below, which
                    // then works with whatever data was cached before.
                    updateUpgradeView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // When the popup was requested, it opens only if data is now cached. Otherwise the
                // latest-version string resource goes to T.showShort.
                if (isShowPopWindow) {
                    if (upgradeData == null) {
                        T.showShort(mContext, R.string.device_system_latested_version);
                    } else {
                        showDeviceUpgradePopWindow(device);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissWaitDialog();
                LogUtils.e(TAG, "Get Device Latest Version Error:" + e.getMessage());
            }
        }, sessionID);
    }

    /**
     * Derives both isNeedUpgrade and the row badge from the cached data. No data means no upgrade.
     */
    private void updateUpgradeView() {
        if (upgradeData == null) {
            isNeedUpgrade = false;
            rlUpgrade.showNewMsg(false);
        } else {
            LogUtils.e(TAG, "device version:" + device.getFversionno() + ",web version:" + upgradeData.getDeviceVersion() + ",latest version:" + upgradeData.getLatestVersion());
            // Compares the version recorded when the data was fetched with the latest version. For
            // example, if isUpgrade reports the pair as newer, the flag and the badge are turned
            // on together.
            if (HttpUtils.isUpgrade(upgradeData.getDeviceVersion(), upgradeData.getLatestVersion())){
                isNeedUpgrade = true;
                rlUpgrade.showNewMsg(true);
            } else {
                isNeedUpgrade = false;
                rlUpgrade.showNewMsg(false);
            }
        }
    }

    /**
     * Shows the popup with the product picture, both versions, the introduction and the power
     * type. The listener is rebuilt first so it captures this popup's latest version.
     */
    private void showDeviceUpgradePopWindow(Device device) {
        upgradePopWindow = new DeviceUpgradePopWindow(mContext,
                product.getAvatar(), upgradeData.getLatestVersion(), upgradeData.getDeviceVersion(), 5,
                upgradeData.getIntroduce(), product.getPowerType(), device);
        initUpgradeListener(upgradeData.getLatestVersion());
        upgradePopWindow.setUpgradeListener(upgradeListener);
        // Not focusable and not outside-touchable. Together with dispatchTouchEvent and
        // onBackPressed this keeps the user inside the popup until it is dismissed.
        upgradePopWindow.setFocusable(false);
        upgradePopWindow.setOutsideTouchable(false);
        upgradePopWindow.showAtLocation(llMain, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Cancel dismisses the popup. The upgrade callbacks send the command and start the timeout,
     * and failure and success stop the timeout.
     */
    private void initUpgradeListener(final String latestVersion) {
        upgradeListener = new DeviceUpgradePopWindow.UpgradeListener() {

            @Override
            public void cancel() {
                upgradePopWindow.dismiss();
            }

            @Override
            public void upgrade() {
                // Battery products first send a detect message and wait for its reply before the
                // upgrade command goes out. Other products send the command at once.
                if (product.getPowerType().equals("battery")) {
                    detectAndUpgrade();
                } else {
                    MessageSenter.getInstance().setDeviceUpgrade(device.getFdeviceid());
                    startUpgradeTimeOutHandler();
                }
            }

            @Override
            public void retry() {
                // Retry sends the upgrade command directly, without the detect step, and restarts
                // the 60-second countdown.
                MessageSenter.getInstance().setDeviceUpgrade(device.getFdeviceid());
                startUpgradeTimeOutHandler();

            }

            @Override
            public void failure() {
                stopUpgradeTimeOutHandler();
            }

            @Override
            public void success() {
                // After success, clearing the cached data lets updateUpgradeView drop the badge
                // and the flag. The device then stores the new version so the next query starts
                // from it.
                stopUpgradeTimeOutHandler();
                LogUtils.i(TAG, "ZX Firmware Upgrade success, version:" + latestVersion);
                upgradeData = null;
                updateUpgradeView();
                if (device != null) {
                    device.setFversionno(latestVersion);
                    DbUtil.getDeviceService().update(device);
                }
            }

            @Override
            public void dismiss(int reason) {

            }
        };
    }

    /**
     * Reads the no-disturb flag from the server. The device and the switch change only when the
     * reply has code "0" and a non-empty flag, and any other reply leaves the switch untouched.
     */
    private void getNoDisturbDeviceSettings() {
        DHSender.getInstance().getDeviceSettings(MyApp.mUserBean.getFuserid(), device.getFdeviceid(), new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable d) {
                showWaitDialog();
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                dismissWaitDialog();
                LogUtils.e(TAG, "getNoDisturbDeviceSettings onNext " + jsonObject.toString());
                GetDeviceSettingsResult resultBean = Utils.JsonToEntity(jsonObject.toString(), GetDeviceSettingsResult.class);
                if (resultBean != null && resultBean.getCode().equals("0")) {
                    if (!TextUtils.isEmpty(resultBean.getNoDisturbFlag())) {
                        device.setFdevnodisturb(resultBean.getNoDisturbFlag());
                        DbUtil.getDeviceService().update(device);
                        showMsgNotDisturb();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissWaitDialog();
                LogUtils.e(TAG, "getNoDisturbDeviceSettings error " + e.getMessage());
            }
        }, true);
    }

    /**
     * Sends the new flag to the server and blocks further taps until a result or error arrives.
     */
    private void setNoDisturbDeviceSettings(final String noDisturb) {
        DHSender.getInstance().setDeviceSettings(MyApp.mUserBean.getFuserid(), device.getFdeviceid(), noDisturb, new DHSubscriberListener<DHBaseResult>() {
            @Override
            public void onStart(Disposable d) {
                // Setting state 0 here is what makes onViewClicked ignore taps while the request
                // is pending.
                rlMsgNotDisturbSettings.setSwitchState(0);
            }

            @Override
            public void onNext(DHBaseResult dhBaseResult) {
                LogUtils.e(TAG, "setNoDisturbDeviceSettings " + dhBaseResult.toString());
                if (dhBaseResult.getCode().equals("0")) {
                    device.setFdevnodisturb(noDisturb);
                    DbUtil.getDeviceService().update(device);
                }
                // The switch is redrawn from the device after every reply. A rejected change
                // therefore puts the switch back to the stored value, and so does the error path
                // below.
                showMsgNotDisturb();
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "setNoDisturbDeviceSettings " + e.getMessage());
                T.showShort(mContext, R.string.network_anomaly);
                showMsgNotDisturb();
            }
        }, true);
    }

    /**
     * Fills the shared-from row with the owner's nick. A non-"0" code or an error shows the
     * not-available text instead.
     */
    private void queryOwnerNick() {
        DHSender.getInstance().queryOwnerNick(device.getFdeviceid(), new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable d) {
                showWaitDialog();
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                dismissWaitDialog();
                LogUtils.d(TAG, "queryOwnerNick = " + jsonObject.toString());
                GetOwnerNickResult resultBean = Utils.JsonToEntity(jsonObject.toString(), GetOwnerNickResult.class);
                if (resultBean.getCode().equals("0")) {
                    rlSharedFrom.setContent(resultBean.getData().getOwnerNick());
                } else {
                    rlSharedFrom.setContent(getString(R.string.not_get_to));
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissWaitDialog();
                rlSharedFrom.setContent(getString(R.string.not_get_to));

            }
        }, true);
    }

    /**
     * Detect step for battery devices. On the reply, the upgrade command is sent and the countdown
     * starts. On error, any countdown stops and the popup is told the upgrade timed out.
     */
    private void detectAndUpgrade() {
        // The int returned by setDetectResponse is passed to toSubscribe together with the
        // listener that handles the reply.
        int cameraAttr= MessageSenter.getInstance().setDetectResponse(device.getFdeviceid());
        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
            @Override
            public void onStart(Disposable d) {
                showWaitDialog();
            }

            @Override
            public void onNext(RemoteMsgData remoteMsgData) {
                dismissWaitDialog();
                LogUtils.e(TAG, "detectAndUpgrade onNext");
                MessageSenter.getInstance().setDeviceUpgrade(device.getFdeviceid());
                startUpgradeTimeOutHandler();
            }

            @Override
            public void onError(Throwable e) {
                dismissWaitDialog();
                LogUtils.e(TAG, "detectAndUpgrade onError");
                stopUpgradeTimeOutHandler();
                upgradePopWindow.upgradeTimeOut();
            }
        }, cameraAttr);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (upgradePopWindow != null && upgradePopWindow.isShowing()) {
            return false;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        if (upgradePopWindow != null && upgradePopWindow.isShowing()) {
            //当popupWindow显示的情况下什么都不做
        } else {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void remoteEvent(RemoteMsgEvent event) {
        RemoteMsgData remoteMsgData = event.getRemoteMsgData();
        if (remoteMsgData == null) return;
        switch (remoteMsgData.getCmd()) {
            case P2PConstants.RemoteMsg.RemoteMsgType.MESG_TYPE_UPGRADE_FIRMWARE:
                if (upgradePopWindow != null && upgradePopWindow.isShowing()) {
                    //收到应答，到60秒再超时
                    upgradeTime = 0;
                    // For example, progress that arrives at tick 45 sets the counter back to 0, so
                    // the timeout now fires 60 ticks after that message.
                    upgradePopWindow.setUpgradeStageData(remoteMsgData, event.getDeviceId());
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void remoteAckEvent(RemoteMsgAckEvent event) {
        if (TextUtils.equals(event.getContactId(), device.getFdeviceid())) {
            if ((event.getMsgId() <= P2PConstants.MsgSection.MESG_SET_DEVICE_FIRMWARE_UPGRADE &&
                    event.getMsgId() > (P2PConstants.MsgSection.MESG_SET_DEVICE_FIRMWARE_UPGRADE - 1000))) {
                LogUtils.e(TAG, "upgrade ack result:" + event.getResult());
                if (event.getResult() == 6 || event.getResult() == 2) {
                    stopUpgradeTimeOutHandler();
                    upgradePopWindow.upgradeTimeOut();
                }
            }
        }
    }

    /**
     * Counts whole seconds by reposting a runnable every 1000 ms on the main thread handler. The
     * handler is reused between upgrades.
     */
    private void startUpgradeTimeOutHandler() {
        if (upgradeHandler == null) {
            upgradeHandler = new Handler();
        }
        // Restarting sets the counter back to 0, so a retry gets a full 60 ticks.
        upgradeTime = 0;

        upgradeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                upgradeTime++;
                // On tick 60 the loop stops reposting. The timeout is shown only when the popup is
                // still open, and otherwise the countdown simply ends.
                if (upgradeTime == 60) {//60秒超时
                    if (upgradePopWindow != null && upgradePopWindow.isShowing()) {
                        LogUtils.e(TAG, "startUpgradeTimeOutHandler: upgradeTimeOut");
                        upgradePopWindow.upgradeTimeOut();
                        stopUpgradeTimeOutHandler();
                    }
                } else {
                    upgradeHandler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    private void stopUpgradeTimeOutHandler() {
        // Removes every pending callback and message on the handler, which also stops the
        // reposting tick loop.
        if (upgradeHandler != null) upgradeHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus only when registration happened, then stops and drops the
        // handler so no tick runs after destruction.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        stopUpgradeTimeOutHandler();
        upgradeHandler = null;
    }

    @Override
    protected int getActivityInfo_2() {
        return 8;
    }
}
