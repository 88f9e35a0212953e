/*
 * Settings screen for one device that shows items by the user's role and the build flavor, and
 * forwards most actions to a presenter that calls back into the view setters here. Setup runs in
 * initView: the views are bound, the presenter is created and loads its data, click handlers are
 * attached, items are shown or hidden, and the new-function red point is set up. Switch items
 * follow one state flow: a loading state ignores taps, a load-failure state retries a fetch, and
 * any other state sends the opposite value. Confirmation dialogs share one dialog instance and a
 * Bundle whose stored type decides which presenter action the confirm button runs.
 */
package com.peldelia.libhilinkwork.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSubscriberListener;
import com.p2p.core.MediaPlayer;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.R2;
import com.peldelia.libhilinkwork.base.BaseActivity;
import com.peldelia.libhilinkwork.contract.DeviceSetActivityContract;
import com.peldelia.libhilinkwork.entity.Device;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.entity.HilinkAuthResult;
import com.peldelia.libhilinkwork.entity.PrivacyBean;
import com.peldelia.libhilinkwork.entity.httpresult.QueryCloudEventMinorInfoResult;
import com.peldelia.libhilinkwork.global.Constants;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.global.SharedPreferencesManager;
import com.peldelia.libhilinkwork.message.p2p.RemoteMsgData;
import com.peldelia.libhilinkwork.presenter.DeviceSetActivityPresenter;
import com.peldelia.libhilinkwork.utils.HwBIEventManager;
import com.peldelia.libhilinkwork.utils.T;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.ChooseTimeZoneDialog;
import com.peldelia.libhilinkwork.widget.InputDialog;
import com.peldelia.libhilinkwork.widget.SwitchView;
import com.peldelia.libhilinkwork.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.libhilinkwork.widget.dialog.LedDialog;
import com.peldelia.libhilinkwork.widget.dialog.LoadingDialog;
import com.peldelia.libhilinkwork.widget.dialog.RadioDialog;
import com.peldelia.libhilinkwork.widget.popwindow.UpgradeHelper;
import com.peldelia.libhilinkwork.widget.settings.JumpSettingView;
import com.peldelia.libhilinkwork.widget.settings.SwitchSettingView;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Acts as the ContentView of the presenter contract. The presenter pushes device name, room, time
 * zone, switch states and dialog requests back through the overridden setters below.
 */
public class DeviceSetActivity extends BaseActivity implements DeviceSetActivityContract.ContentView {
    private static final String TAG = "DeviceSetActivity";


    /**
     * Cloud service entry; its content text is set by setCloudServiceState and it is shown only to
     * owners.
     */
    @BindView(R2.id.rl_cloud_service)
    JumpSettingView rlCloudService;
    @BindView(R2.id.rl_delete)
    RelativeLayout rlDelete;
    @BindView(R2.id.rl_device_self_test)
    RelativeLayout rlDeviceSelfTest;


    @BindView(R2.id.rl_refuse_terms_service)
    JumpSettingView rlRefuseTermsService;
    @BindView(R2.id.rl_storage)
    RelativeLayout rlStorage;

    @BindView(R2.id.rl_shared_function)
    RelativeLayout rlSharedFunction;

    @BindView(R2.id.rl_more)
    RelativeLayout rlMore;



    @BindView(R2.id.rl_app_version_info)
    JumpSettingView rlAppVersionInfo;
    @BindView(R2.id.rl_auto_play_using_data)
    SwitchSettingView rlAutoPlayUsingData;
    @BindView(R2.id.rl_housekeeping)
    RelativeLayout rlHouseKeeping;

    @BindView(R2.id.rl_join_user_plan)
    SwitchSettingView rlJoinUserPlan;
    @BindView(R2.id.rl_led)
    SwitchSettingView rlLed;
    @BindView(R2.id.rl_frame)
    RelativeLayout rlFrame;
    /**
     * Root layout handed to UpgradeHelper together with the upgrade item.
     */
    @BindView(4216)
    LinearLayout llMain;
    @BindView(4701)
    TextView mTvCloudBottomDiv;
    /**
     * Container of device option rows; for non-owners showDeviceOptionById walks its children and
     * keeps only one row visible.
     */
    @BindView(4189)
    LinearLayout mLlDeviceOption;
    @BindView(4717)
    TextView mTvDeviceOptionDivider;

    @BindView(R2.id.rl_share_user_manager)
    JumpSettingView mShareUserManager;
    @BindView(R2.id.rl_about)
    JumpSettingView mJSVAbout;
    @BindView(4716)
    TextView mTvDeviceOption;
    @BindView(R2.id.ssv_devkit)
    SwitchSettingView svDvikitSetting;
    @BindView(R2.id.jump_setting_view_function_debug)
    JumpSettingView mJSVDebugFunction;
    @BindView(R2.id.jump_setting_view_reboot_dev)
    JumpSettingView mJSVRebootDevice;
    @BindView(R2.id.jump_setting_remote_service_debug)
    JumpSettingView mRemoteServiceDebugFunction;
    /**
     * Dialogs are kept in fields so later calls can check whether one is already showing or reuse
     * it.
     */
    ChooseTimeZoneDialog chooseTimeZoneDialog;
    LedDialog ledDialog;
    RadioDialog roomNameSelectDialog;
    InputDialog deviceNameInputDialog;
    InputDialog cloudInputDialog;
    ConfirmOrCancelDialog ptzDialog;
    ConfirmOrCancelDialog refuseServiceDialog;
    /**
     * Created in initView and used by every click handler, so no handler may run before initView.
     */
    DeviceSetActivityContract.ContentPresenter mContentPresenter;
    @BindView(R2.id.rl_revise_device_name)
    JumpSettingView rlDeviceName;
    @BindView(R2.id.rl_device_room_name)
    JumpSettingView rlRoomName;
    @BindView(R2.id.rl_time_zone)
    JumpSettingView rlTimeZone;
    @BindView(R2.id.rl_turn_on)
    SwitchSettingView rlTurnOn;
    @BindView(R2.id.rl_device_upgrade)
    JumpSettingView rlUpgrade;
    @BindView(4686)
    View mAboveDeleteSpace;
    /**
     * Created on first use by showSavingDialog and then reused.
     */
    private LoadingDialog savingDataDialog;
    /**
     * Only created for the isXT flavor when the user is the owner; null otherwise, and every use
     * checks for null.
     */
    private UpgradeHelper mUpgradeHelper;

    /**
     * item which needs to show a red point to hint the user there's a new function
     * such as DvIkit
     */
    private final int NEED_SHOW_RED_POINT_SETTING_ITEM_VIEW_ID = R.id.ssv_devkit;

    /**
     * Layout that ButterKnife.bind in initView binds the annotated fields against.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.plugin_activity_device_set;
    }

    @Override
    protected void initView() {
        // Binding comes first so the fields are already set if the presenter calls back into the
        // view setters during initData.
        ButterKnife.bind(this);
        mContentPresenter = new DeviceSetActivityPresenter(this, this);
        mContentPresenter.initData();

        // These two items get their own listeners that also clear the red point before opening the
        // LED dialog or the dvikit page.
        rlLed.setAllOnClickListener(v -> {
            onNewSettingItemClick(rlLed);
            showLedDialog();
        });
        svDvikitSetting.setAllOnClickListener(v -> {
            onNewSettingItemClick(svDvikitSetting);
            goToDvikitInfo();
        });

        // One drawable instance is sized to its minimum width and height and then used as the
        // right-hand title icon of both switch items; a missing resource just leaves them without
        // an icon.
        Drawable drawableRight_led = ContextCompat.getDrawable(this, R.drawable.ic_shuoming);
        if (null != drawableRight_led) {
            drawableRight_led.setBounds(0, 0, drawableRight_led.getMinimumWidth(), drawableRight_led.getMinimumHeight());
            rlLed.setTitleDrawable(null, null, drawableRight_led, null);
            svDvikitSetting.setTitleDrawable(null, null, drawableRight_led, null);
        }


        // Highlights the user_use_plan text inside the join_user_plan title and makes it
        // clickable, so tapping that part opens the privacy policy through the presenter.
        rlJoinUserPlan.setTitle(Utils.getHighLightText(getString(R.string.join_user_plan),
                getString(R.string.user_use_plan), getResources().getColor(R.color.c_ff007dff), new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        LogUtils.e(TAG, "ClickableSpan");
                        mContentPresenter.loadPrivacyPolicy();
                    }
                }));
        // Visibility runs before the red point check, so showNewFunctionHint only marks the dvikit
        // item after its visibility has been set.
        showFunctions();
        showNewFunctionHint();

        HwBIEventManager.getInstance().pluginBIEvent("set_up");


        // The upgrade helper exists only in the isXT flavor; in other flavors upgrade clicks do
        // nothing.
        if (PluginFlavorsManager.getInstance().isXT()) {
            initUpgradeHelper();
        }
    }

    /**
     * Runs on every return to the foreground, so the cloud info query is repeated each time the
     * screen becomes visible again.
     */
    @Override
    public void onResume() {
        super.onResume();
        MediaPlayer.iSetP2PResetNetwork();
        mContentPresenter.queryCloudMonirInfo();
    }

    /**
     * show corresponding functions according to the entrance role
     */
    private void showFunctions() {
        HiLinkDeviceInfo info;
        try {
            info = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "showFunctions exception:" + e.getMessage());
            return;
        }

        //user's role: owner or non-owner
        if (info.isOwner()) {
            mTvDeviceOption.setVisibility(View.VISIBLE);
            mLlDeviceOption.setVisibility(View.VISIBLE);
            rlSharedFunction.setVisibility(View.GONE);
            // The delete entry is first turned on here, but the setupType check below has the
            // final say for this flavor.
            if (PluginFlavorsManager.getInstance().isHiLink()) {
                rlDelete.setVisibility(View.VISIBLE);
                mAboveDeleteSpace.setVisibility(View.VISIBLE);
            }

            rlCloudService.setVisibility(View.VISIBLE);

            rlHouseKeeping.setVisibility(View.VISIBLE);
            rlFrame.setVisibility(View.VISIBLE);
            mTvCloudBottomDiv.setVisibility(View.VISIBLE);
            mTvDeviceOptionDivider.setVisibility(View.VISIBLE);
            mShareUserManager.setVisibility(View.VISIBLE);
            rlDeviceName.setEnabled(true);
            rlRoomName.setEnabled(true);
            if (PluginFlavorsManager.getInstance().isHiLink()) {
                // The dvikit switch appears only when the presenter reports support; the isXT
                // flavor always hides it.
                if (mContentPresenter.isSupportDvikit()) {
                    svDvikitSetting.setVisibility(View.VISIBLE);
                } else {
                    svDvikitSetting.setVisibility(View.GONE);
                }
                // setupType 1: the delete entry is hidden
                if (info.getSetupType() == 1) {
                    rlDelete.setVisibility(View.GONE);
                } else {
                    rlDelete.setVisibility(View.VISIBLE);
                }
            } else if (PluginFlavorsManager.getInstance().isXT()) {
                svDvikitSetting.setVisibility(View.GONE);
            }
        } else {
            if (PluginFlavorsManager.getInstance().isHiLink()) {
                mAboveDeleteSpace.setVisibility(View.GONE);
                mLlDeviceOption.setVisibility(View.GONE);
                mTvDeviceOption.setVisibility(View.GONE);
                mTvDeviceOptionDivider.setVisibility(View.GONE);
            }

            rlDelete.setVisibility(View.GONE);
            rlSharedFunction.setVisibility(View.GONE);

            rlCloudService.setVisibility(View.GONE);

            rlHouseKeeping.setVisibility(View.GONE);
            rlFrame.setVisibility(View.GONE);
            mTvCloudBottomDiv.setVisibility(View.GONE);
            showDeviceOptionById(R.id.rl_turn_on);//只保留 轻触开机
            // the user is not the owner, so the shared user view is hidden
            mShareUserManager.setVisibility(View.GONE);
            rlDeviceName.setEnabledAndClicked(false, true);
            rlRoomName.setEnabledAndClicked(false, true);
            svDvikitSetting.setVisibility(View.GONE);
        }

        // Flavor rules run last and override the role rules above: for example, in the isHiLink
        // flavor rlTurnOn ends up hidden even for a non-owner.
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            mJSVDebugFunction.setVisibility(View.GONE);
            mRemoteServiceDebugFunction.setVisibility(View.GONE);
            //hiLink
            rlRoomName.setVisibility(View.VISIBLE);
            rlTurnOn.setVisibility(View.GONE);
            mJSVRebootDevice.setVisibility(View.GONE);
        } else if (PluginFlavorsManager.getInstance().isXT()) {
            rlRoomName.setVisibility(View.GONE);
            rlTurnOn.setVisibility(View.VISIBLE);
            mJSVDebugFunction.setVisibility(View.GONE);
            mRemoteServiceDebugFunction.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the child with the given id and hides every other direct child of the option
     * container; an id with no matching child hides them all.
     */
    private void showDeviceOptionById(int id) {
        for (int i = 0; i < mLlDeviceOption.getChildCount(); i++) {
            View view = mLlDeviceOption.getChildAt(i);
            if (view.getId() == id) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_DEVICE_SET;
    }

    /**
     * One handler for every bound click. After the branch for the clicked id,
     * onNewSettingItemClick runs for every click except the two share-user returns.
     */
    @OnClick({R2.id.rl_led, R2.id.rl_frame, R2.id.rl_device_net_nformation, R2.id.rl_device_info,
            R2.id.rl_time_zone, R2.id.iv_back, R2.id.rl_housekeeping,
            R2.id.rl_cloud_service, R2.id.rl_delete, R2.id.rl_device_self_test, R2.id.rl_revise_device_name, R2.id.rl_device_room_name,
            R2.id.rl_terms_service, R2.id.rl_refuse_terms_service, R2.id.rl_privacy_policy, R2.id.rl_about, R2.id.rl_shared_function, R2.id.rl_storage,
            R2.id.rl_audio_control, R2.id.rl_turn_on, R2.id.rl_join_user_plan, R2.id.rl_instructions, R2.id.rl_app_version_info, R2.id.rl_auto_play_using_data,
            R2.id.rl_more, R2.id.rl_help_feedback, R2.id.rl_share_user_manager, R2.id.rl_device_upgrade, R2.id.ssv_devkit,
            R2.id.jump_setting_view_reboot_dev, R2.id.jump_setting_view_function_debug,
            R2.id.jump_setting_remote_service_debug})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.rl_revise_device_name) {
            // For name and room, a shared user's tap is stopped here, before the presenter is
            // asked to open an editor.
            if (Utils.isShareUserClick()) {
                return;
            }
            mContentPresenter.onReviseDeviceNameClick();
        } else if (view.getId() == R.id.rl_device_room_name) {
            if (Utils.isShareUserClick()) {
                return;
            }
            mContentPresenter.onReviseRoomNameClick();
        } else if (view.getId() == R.id.rl_storage) {
            Intent it = new Intent(this, VideoSetActivity.class);
            startActivity(it);
        } else if (view.getId() == R.id.rl_led) {
            onLedSwitchClick();
        } else if (view.getId() == R.id.rl_frame) {
            startActivity(new Intent(this, FrameActivity.class));
        } else if (view.getId() == R.id.rl_device_net_nformation) {
            mContentPresenter.onDeviceNetInfoClick();
        } else if (view.getId() == R.id.rl_device_info) {
            mContentPresenter.onDeviceInfoClick();
        } else if (view.getId() == R.id.rl_time_zone) {
            // The presenter's stored zone, a number of seconds as text, seeds the dialog; an empty
            // value means no dialog opens.
            showChooseTimeZoneDialog(mContentPresenter.getDeviceTimeZone());
        } else if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.rl_housekeeping) {
            startActivity(new Intent(this, HousekeepingActivity.class));
        } else if (view.getId() == R.id.rl_cloud_service) {
            mContentPresenter.goToCloudService();
        } else if (view.getId() == R.id.rl_delete) {
            // Delete, self test, refuse service and reboot only open a confirm dialog; the
            // matching presenter action runs later in clickListener from the type passed as the
            // second argument.
            showConfirmOrCancelDialog(new ConfirmOrCancelDialog.Builder(this)
                            .setTitleText(getResources().getString(R.string.delete_camera))
                            .setContentText(getResources().getString(R.string.delete_device_description))
                            .setLeftButtonText(getResources().getString(R.string.cancel))
                            .setRightTextColor(getResources().getColor(R.color.c_fffa2a2d))
                            .setRightButtonText(getResources().getString(R.string.delete))
                    , CONFIRM_CANCEL_DIALOG_TYPE_DELETE_DEVICE);
        } else if (view.getId() == R.id.rl_device_self_test) {
            // check if need to check ptz
            showConfirmOrCancelDialog(new ConfirmOrCancelDialog.Builder(this)
                            .setTitleText(getResources().getString(R.string.ptz_self_test))
                            .setContentText(getResources().getString(R.string.ptz_check_self_description))
                            .setLeftButtonText(getResources().getString(R.string.cancel))
                            .setRightButtonText(getResources().getString(R.string.confirm))
                    , CONFIRM_CANCEL_DIALOG_TYPE_PTZ_CHECK);
        } else if (view.getId() == R.id.rl_terms_service) {
            mContentPresenter.loadTermsService();
        } else if (view.getId() == R.id.rl_refuse_terms_service) {
            showConfirmOrCancelDialog(new ConfirmOrCancelDialog.Builder(this)
                            .setTitleText(getResources().getString(R.string.refusal_terms_service))
                            .setContentText(getResources().getString(R.string.refuse_service_confirm_description))
                            .setLeftButtonText(getResources().getString(R.string.cancel))
                            .setRightButtonText(getResources().getString(R.string.confirm))
                    , CONFIRM_CANCEL_DIALOG_TYPE_REFUSE_SERVICE);
        } else if (view.getId() == R.id.rl_privacy_policy) {
            mContentPresenter.loadPrivacyPolicy();
        } else if (view.getId() == R.id.rl_about) {
            mContentPresenter.loadAboutUs();
        } else if (view.getId() == R.id.rl_shared_function) {
            startActivity(new Intent(this, SharedFunctionTipActivity.class));
        } else if (view.getId() == R.id.rl_audio_control) {
            mContentPresenter.onVoiceControlClick();
        } else if (view.getId() == R.id.rl_turn_on) {
            turnOnClicked();
        } else if (view.getId() == R.id.rl_join_user_plan) {
            joinUserPlanClicked();
        } else if (view.getId() == R.id.rl_instructions) {
            mContentPresenter.goToInstructionsPage();
        } else if (view.getId() == R.id.rl_app_version_info) {
        } else if (view.getId() == R.id.rl_auto_play_using_data) {
            // Sends the opposite of the current switch state; a switch in loading or load-failure
            // state matches neither branch, so nothing is sent.
            if (rlAutoPlayUsingData.getSwitchState() == SwitchView.SwitchViewStatus.SWITCH_ON) {
                mContentPresenter.setAutoUsingMobileData(false);
            } else if (rlAutoPlayUsingData.getSwitchState() == SwitchView.SwitchViewStatus.SWITCH_OFF) {
                mContentPresenter.setAutoUsingMobileData(true);
            }
        } else if (view.getId() == R.id.rl_more) {
            Intent intent = new Intent(this, MoreSettingsActivity.class);
            // The time zone string is passed on under the key DeviceTime for the next screen.
            intent.putExtra("DeviceTime", mContentPresenter.getDeviceTimeZone());
            startActivity(intent);
        } else if (view.getId() == R.id.rl_help_feedback) {
            mContentPresenter.goToHelpFeedbackPage();
        } else if (view.getId() == R.id.rl_share_user_manager) {
            mContentPresenter.onShareUserManagerClick();
        } else if (view.getId() == R.id.rl_device_upgrade) {
            // Only the isXT flavor builds mUpgradeHelper, so in other flavors this tap does
            // nothing.
            if (PluginFlavorsManager.getInstance().isXT()) {
                if (null != mUpgradeHelper) {
                    mUpgradeHelper.upgrade();
                }
            }
        } else if (view.getId() == R.id.ssv_devkit) {
            onDvikitSwitchClick();
        } else if (view.getId() == R.id.jump_setting_view_reboot_dev) {
            showConfirmOrCancelDialog(new ConfirmOrCancelDialog.Builder(this)
                            .setContentText(getResources().getString(R.string.setting_item_reboot_device_description))
                            .setLeftButtonText(getResources().getString(R.string.cancel))
                            .setContentViewGravity(Gravity.CENTER)
                            .setRightButtonText(getResources().getString(R.string.confirm))
                    , CONFIRM_CANCEL_DIALOG_TYPE_REBOOT_DEVICE);
        } else if (view.getId() == R.id.jump_setting_view_function_debug) {
            debugPluginFunction();
        } else if (view.getId() == R.id.jump_setting_remote_service_debug) {
        }

        onNewSettingItemClick(view);

    }

    /**
     * Opens the zone picker unless the zone is empty or a picker is already showing, so double
     * taps do not stack dialogs.
     */
    private void showChooseTimeZoneDialog(String deviceTimeZone) {
        if (TextUtils.isEmpty(deviceTimeZone)) {
            return;
        }
        if (null != chooseTimeZoneDialog && chooseTimeZoneDialog.isShowing()) {
            return;
        }

        // Seconds are turned into hours as a double, for example "28800" becomes 8.0 and "-12600"
        // becomes -3.5.
        double timeZone = Integer.parseInt(deviceTimeZone) / 3600.0;
        // The chosen value goes straight to the presenter, which owns saving it to the device.
        chooseTimeZoneDialog = new ChooseTimeZoneDialog(mContext, timeZone, result ->
                mContentPresenter.setDeviceTimeZone(result));
        chooseTimeZoneDialog.showDialg();


    }

    /**
     * show led choose dialog
     */
    private void showLedDialog() {

        // A new LedDialog is built each time no LED dialog is showing; while one is showing,
        // further calls are ignored.
        if (null == ledDialog || !ledDialog.isShowing()) {
            ledDialog = new LedDialog(this);
            ledDialog.showDialg();
        }

    }

    /**
     * go to dvikit page
     */
    private void goToDvikitInfo() {
        Intent intent = new Intent(this, DvkitInfoActivity.class);
        // FLAG_ACTIVITY_SINGLE_TOP keeps a second launch from stacking another instance when that
        // page is already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * the dialog to hint user to input cloud service url
     * enter the cloud service Activity while user clicked the confirm button
     * and load local url while user clicked the cancel button
     */
    public void showCloudDialog() {
        // The dialog and its listener are built once and reused on later calls.
        if (null == cloudInputDialog) {
            cloudInputDialog = new InputDialog(this, R.string.input_cloud_service);
            cloudInputDialog.setInputOnClickLisener(new InputDialog.InputOnClickLisener() {

                @Override
                public void onConfirm(String input) {
                    // Empty input only shows a toast and leaves the dialog open; valid input is
                    // stored as the last URL before the web page opens, so a later cancel can
                    // reopen it.
                    if (TextUtils.isEmpty(input)) {
                        showLongToast("url不能为空");
                    } else {
                        cloudInputDialog.dismiss();
                        SharedPreferencesManager.getInstance().putLastCloudUrl(DeviceSetActivity.this, input);
                        Intent intent = new Intent(DeviceSetActivity.this, WebPageActivity.class);
                        intent.putExtra("webUrl", input);
                        intent.putExtra("title", "云服务");
                        startActivity(intent);
                    }
                }

                @Override
                public void onCancel() {

                    // Cancel reopens the URL saved by the last confirm; if none was ever saved,
                    // only a toast is shown.
                    String localUrl = SharedPreferencesManager.getInstance().getLastCloudUrl(DeviceSetActivity.this);
                    if (TextUtils.isEmpty(localUrl)) {
                        showLongToast("本地没有保存");
                    } else {
                        Intent intent = new Intent(DeviceSetActivity.this, WebPageActivity.class);
                        intent.putExtra("webUrl", localUrl);
                        intent.putExtra("title", "云服务");
                        startActivity(intent);
                    }
                }
            });
            cloudInputDialog.setTitleText(R.string.input_cloud_service);
            cloudInputDialog.setDialogInfo(null, "上一次", null, null);
        }

        // Dismissing a dialog that is already showing before show() leaves exactly one visible
        // dialog.
        if (cloudInputDialog.isShowing()) {
            cloudInputDialog.dismiss();
        }
        cloudInputDialog.show();
    }

    @Override
    public void showDeviceNameDialog(String deviceName) {
        // Built once on first use: isHiLink allows 64 characters and isXT allows 20 with a custom
        // length hint. Later calls reuse it with the new name filled in.
        if (null == deviceNameInputDialog) {
            if (PluginFlavorsManager.getInstance().isHiLink()) {
                deviceNameInputDialog = new InputDialog(this, 64, true);
            } else if (PluginFlavorsManager.getInstance().isXT()) {
                deviceNameInputDialog = new InputDialog(this, 20, true, getString(R.string.input_length_limit_custom, 20));
            }
            deviceNameInputDialog.setInputOnClickLisener(new InputDialog.InputOnClickLisener() {
                @Override
                public void onConfirm(String name) {
                    // Empty input shows a toast; any other input is trimmed and sent to the
                    // presenter. The dialog closes in both cases.
                    if (TextUtils.isEmpty(name)) {
                        showLongToast(R.string.device_name_could_not_null);
                    } else {
                        mContentPresenter.setDeviceName(name.trim());
                    }
                    deviceNameInputDialog.dismiss();
                }

                @Override
                public void onCancel() {
                }
            });
            deviceNameInputDialog.setTitleText(R.string.device_name);
        }

        if (deviceNameInputDialog.isShowing()) {
            deviceNameInputDialog.dismiss();
        }
        deviceNameInputDialog.setEditText(deviceName);
        deviceNameInputDialog.show();
    }

    @Override
    public void showRoomNameDialog(List<String> roomNameLists, int currentSelectIndex) {
        // A new picker is built on every call with the room list and the index to preselect;
        // choosing a row dismisses it and hands that position to the presenter.
        roomNameSelectDialog = new RadioDialog(mContext, getResources().getString(R.string.local_device), roomNameLists, currentSelectIndex, new RadioDialog.onClickListener() {
            @Override
            public void onItemClick(int position) {
                if (null != roomNameSelectDialog) {
                    roomNameSelectDialog.dismiss();
                }
                mContentPresenter.reviseRoomName(position);
            }

            @Override
            public void onCancelClick() {
                if (null != roomNameSelectDialog) {
                    roomNameSelectDialog.dismiss();
                }
            }
        });
        // The cancel button carries the confirm label, and pressing it only dismisses the picker.
        roomNameSelectDialog.setCancelText(getString(R.string.confirm));
        roomNameSelectDialog.setDialogBgColor(R.color.transparent);
        roomNameSelectDialog.showDialg();
    }

    @Override
    public void setDeviceName(String deviceName) {
        // An empty name is ignored, so the item keeps whatever it showed before.
        if (TextUtils.isEmpty(deviceName)) {
            return;
        }
        rlDeviceName.setContent(deviceName);

    }

    @Override
    public void setRoomName(String roomName) {
        if (TextUtils.isEmpty(roomName)) {
            return;
        }
        rlRoomName.setContent(roomName);
    }

    @Override
    public void setAppVersionInfo(String appVersionInfo) {
        if (TextUtils.isEmpty(appVersionInfo)) {
            return;
        }

        // The isXT flavor shows no version text; other flavors show it in the about item as label
        // plus colon plus version, and alone in the version item.
        if (!PluginFlavorsManager.getInstance().isXT()) {
            mJSVAbout.setContent(getString(R.string.version_information) + ":" + appVersionInfo);
            rlAppVersionInfo.setContent(appVersionInfo);
        }
    }

    @Override
    public void setLedStatus(int ledStatus) {
        if (null != rlLed) {
            // The raw int from the device is mapped to a switch state by
            // SwitchViewStatus.getStatus.
            rlLed.setSwitchState(SwitchView.SwitchViewStatus.getStatus(ledStatus));
        }
    }

    @Override
    public void setDeviceTimeZone(String deviceTimeZone) {
        if (TextUtils.isEmpty(deviceTimeZone)) {
            return;
        }
        if (null != rlTimeZone) {
            // Same seconds-to-hours step as the picker, for example "19800" becomes 5.5 before
            // being formatted for display.
            double timeZone = Integer.valueOf(deviceTimeZone) / 3600.0;
            rlTimeZone.setContent(ChooseTimeZoneDialog.getDisplayTimeZone(timeZone));
        }
    }

    @Override
    public void setTurnOnState(int turnOnState) {
        if (null != rlTurnOn) {
            rlTurnOn.setSwitchState(SwitchView.SwitchViewStatus.getStatus(turnOnState));
        }
    }

    @Override
    public void setUserPlanState(boolean isAgreed) {
        // Updates the switch first, then keeps the cached consent data in step with the same
        // answer.
        if (null != rlJoinUserPlan) {
            rlJoinUserPlan.setSwitchState(isAgreed ? SwitchView.SwitchViewStatus.SWITCH_ON : SwitchView.SwitchViewStatus.SWITCH_OFF);
        }

        // In the isHiLink flavor, each cached privacy entry whose protoType is 2 gets status "1"
        // for agreed or "0" for refused, so later reads of the auth result see the new choice.
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            HilinkAuthResult auth = FList.getInstance().getHilinkAuthResult();
            if (null != auth && null != auth.getPrivacy()) {
                for (int i = 0; i < auth.getPrivacy().size(); i++) {
                    PrivacyBean privacyBean = auth.getPrivacy().get(i);
                    if (privacyBean.getProtoType() == Integer.valueOf("2")) {
                        LogUtils.i(TAG, "setUserPlanState " + isAgreed);
                        privacyBean.setStatus(isAgreed ? "1" : "0");
                    }
                }
            }
        } else if (PluginFlavorsManager.getInstance().isXT()) {
            // In the isXT flavor the cached result is only checked for service type "2" and the
            // choice is logged; nothing in the cache is changed.
            QueryCloudEventMinorInfoResult minorInfoResult = FList.getInstance().getCloudEventMinorInfoResult();
            if (null != minorInfoResult && null != minorInfoResult.getData() && null != minorInfoResult.getData().getService()
                    && "2".equals(minorInfoResult.getData().getService().getServiceType())) {
                LogUtils.i(TAG, "setUserPlanState " + isAgreed);
            }
        }
    }

    @Override
    public void setCloudServiceState(String cloudServiceStateStr) {
        // Null or empty text clears the item rather than keeping the old state.
        if (!TextUtils.isEmpty(cloudServiceStateStr)) {
            rlCloudService.setContent(cloudServiceStateStr);
        } else {
            rlCloudService.setContent("");
        }
    }

    @Override
    public void setAutoUsingMobileDataState(boolean automobileDataState) {
        rlAutoPlayUsingData.setSwitchState(automobileDataState ? SwitchView.SwitchViewStatus.SWITCH_ON : SwitchView.SwitchViewStatus.SWITCH_OFF);
    }


    @Override
    public void onBackPressed() {
        // While the upgrade popup is showing, back is ignored; otherwise the screen just finishes.
        if (null != mUpgradeHelper && mUpgradeHelper.popWindowIsShow()) {
            return;
        }
        finish();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the upgrade popup is showing, every touch is consumed here without being
        // dispatched, so no view on this screen reacts.
        if (null != mUpgradeHelper && mUpgradeHelper.popWindowIsShow()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void showSavingDialog() {
        // Built once with a 10 * 1000 ms timeout; on timeout it closes itself, logs and shows a
        // short failure message.
        if (null == savingDataDialog) {
            savingDataDialog = new LoadingDialog(this, getString(R.string.saving_data));
            savingDataDialog.setTimeOut(10 * 1000);
            savingDataDialog.setonTimeOutListener(dialog -> {
                if (null != savingDataDialog && savingDataDialog.isShowing()) {
                    savingDataDialog.dismiss();
                }
                LogUtils.e(TAG, "save data time out");
                T.showShort(this, getString(R.string.saving_failure));
            });
        }

        // An already visible dialog is dismissed before showing again, so repeated save requests
        // leave one dialog.
        if (savingDataDialog.isShowing()) {
            savingDataDialog.dismiss();
        }
        savingDataDialog.showDialg();
    }

    @Override
    public void closeSavingDialog() {

        // Safe to call when nothing was ever shown: a null or hidden dialog is left alone.
        if (null != savingDataDialog && savingDataDialog.isShowing()) {
            savingDataDialog.dismiss();
        }
    }

    @Override
    public void setDvikitStatus(int status) {

        // Maps the int status to a switch state the same way as the LED switch.
        if (null != svDvikitSetting) {
            svDvikitSetting.setSwitchState(SwitchView.SwitchViewStatus.getStatus(status));
        }
    }

    @Override
    public void setRebootViewVisibility(boolean isVisible) {
        LogUtils.i(TAG, "setRebootViewVisibility, isVisible:" + isVisible);
        if (mJSVRebootDevice != null) {
            mJSVRebootDevice.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Bundle key under which the dialog type is stored; clickListener reads it back with -1 as the
     * default.
     */
    private final String CONFIRM_CANCEL_DIALOG_TYPE = "dialog_type";
    /**
     * Values stored under that key; each maps to one presenter action in clickListener.
     */
    private final int CONFIRM_CANCEL_DIALOG_TYPE_DELETE_DEVICE = 1;
    private final int CONFIRM_CANCEL_DIALOG_TYPE_REFUSE_SERVICE = 2;
    private final int CONFIRM_CANCEL_DIALOG_TYPE_PTZ_CHECK = 3;
    private final int CONFIRM_CANCEL_DIALOG_TYPE_REBOOT_DEVICE = 4;

    /**
     * One confirm dialog and one Bundle are shared by every confirmation; only the builder and the
     * stored type change between uses.
     */
    private ConfirmOrCancelDialog mConfirmOrCancelDialog;
    private Bundle mConfirmOrCancelDialogExtraData = null;

    /**
     * If a confirm dialog is already showing, the new request is dropped. Otherwise the dialog is
     * created once with clickListener, or later given the new builder's texts.
     */
    public void showConfirmOrCancelDialog(ConfirmOrCancelDialog.Builder builder, int type) {
        if (null != mConfirmOrCancelDialog && mConfirmOrCancelDialog.isShowing()) {
            return;
        }
        if (mConfirmOrCancelDialog == null) {
            mConfirmOrCancelDialog = new ConfirmOrCancelDialog(builder);
            mConfirmOrCancelDialog.setOnClickComeBackListener(clickListener);
        } else {
            mConfirmOrCancelDialog.setDialogBuilder(builder);
        }

        if (mConfirmOrCancelDialogExtraData == null) {
            mConfirmOrCancelDialogExtraData = new Bundle();
        }
        // The type must be stored before show(), because the right button reads it from the extra
        // data to choose the action.
        mConfirmOrCancelDialogExtraData.putInt(CONFIRM_CANCEL_DIALOG_TYPE, type);
        mConfirmOrCancelDialog.setExtraData(mConfirmOrCancelDialogExtraData);
        mConfirmOrCancelDialog.show();
    }

    /**
     * Cancel only logs. Confirm runs one presenter action chosen by the stored type, for example
     * type 4 leads to rebootDevice.
     */
    private final ConfirmOrCancelDialog.OnClickComeBackDataListener clickListener = new ConfirmOrCancelDialog.OnClickComeBackDataListener() {

        @Override
        public void onLeftClick(View mView, Bundle data) {
            LogUtils.i(TAG, "onLeftClick");
        }

        @Override
        public void onRightClick(View mView, Bundle data) {
            // Without extra data the type cannot be known, so nothing runs.
            if (data == null) {
                LogUtils.e(TAG, "onRightClick:extraData is null");
                return;
            }
            int type = data.getInt(CONFIRM_CANCEL_DIALOG_TYPE, -1);
            LogUtils.i(TAG, "onRightClick dialogType:" + type);
            switch (type) {
                case CONFIRM_CANCEL_DIALOG_TYPE_DELETE_DEVICE:
                    mContentPresenter.deleteCurrentDevice();
                    break;
                case CONFIRM_CANCEL_DIALOG_TYPE_REFUSE_SERVICE:
                    mContentPresenter.onRefuseService();
                    break;
                case CONFIRM_CANCEL_DIALOG_TYPE_PTZ_CHECK:
                    mContentPresenter.devicePTZCheckedSelf();
                    break;
                case CONFIRM_CANCEL_DIALOG_TYPE_REBOOT_DEVICE:
                    mContentPresenter.rebootDevice();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * do something with turn on switch button
     */
    private void turnOnClicked() {
        if (SwitchView.SwitchViewStatus.SWITCH_LOADING == rlTurnOn.getSwitchState()) {
            return;
        } else if (SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE == rlTurnOn.getSwitchState()) {
            rlTurnOn.setSwitchState(SwitchView.SwitchViewStatus.SWITCH_LOADING);
            mContentPresenter.getCloseAllState();
        } else {

            // Both values are captured as ints before the request so the callbacks can apply the
            // result or roll back, whatever the switch shows in between.
            int oldState = rlTurnOn.getSwitchState().switchStatus;
            int newState;
            if (SwitchView.SwitchViewStatus.SWITCH_ON == rlTurnOn.getSwitchState()) {
                newState = SwitchView.SwitchViewStatus.SWITCH_OFF.switchStatus;
            } else {
                newState = SwitchView.SwitchViewStatus.SWITCH_ON.switchStatus;
            }
            mContentPresenter.turnOn(newState == SwitchView.SwitchViewStatus.SWITCH_ON.switchStatus, new DHSubscriberListener<RemoteMsgData>() {
                @Override
                public void onStart(Disposable disposable) {
                    rlTurnOn.setSwitchState(SwitchView.SwitchViewStatus.SWITCH_LOADING);
                }

                @Override
                public void onNext(RemoteMsgData remoteMsgData) {
                    LogUtils.e(TAG, "turnOnClicked " + remoteMsgData.toString());

                    setTurnOnState(newState);
                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.e(TAG, "turnOnClicked " + LogUtils.getIpPrivateMsg(e.getMessage()));
                    setTurnOnState(oldState);

                }
            });
        }
    }

    /**
     * join user plan click method
     */
    private void joinUserPlanClicked() {
        if (SwitchView.SwitchViewStatus.SWITCH_LOADING == rlJoinUserPlan.getSwitchState()) {
            return;
        }

        boolean oldState;
        if (SwitchView.SwitchViewStatus.SWITCH_ON == rlJoinUserPlan.getSwitchState()) {
            oldState = true;
        } else {
            oldState = false;
        }
        // newState is always the inverse of the switch as it was before the request, because the
        // switch shows loading once the request starts.
        boolean newState = !oldState;

        mContentPresenter.agreeProtocol(newState ? "AGREE" : "REFUSE", "2", new DHSubscriberListener<DHBaseResult>() {
            @Override
            public void onStart(Disposable disposable) {
                rlJoinUserPlan.setSwitchState(SwitchView.SwitchViewStatus.SWITCH_LOADING);
            }

            @Override
            public void onNext(DHBaseResult dhBaseResult) {
                LogUtils.e(TAG, "joinUserPlanClicked " + dhBaseResult.toString());
                if ("0".equals(dhBaseResult.getCode())) {
                    setUserPlanState(newState);
                } else {
                    setUserPlanState(oldState);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "joinUserPlanClicked " + LogUtils.getIpPrivateMsg(e.getMessage()));
                setUserPlanState(oldState);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releasing the helper and setting it to null also makes the back and touch checks above
        // act as if there were no popup.
        super.onDestroy();

        if (null != mUpgradeHelper) {
            mUpgradeHelper.release();
            mUpgradeHelper = null;
        }
    }


    /**
     * Only owners get an upgrade entry: the device info is copied into a Device, the upgrade item
     * is revealed, and the helper is built for it. If the info cannot be read, the item stays as
     * the layout declares it and the helper stays null.
     */
    private void initUpgradeHelper() {

        try {
            HiLinkDeviceInfo info = FList.getInstance().getHiLinkDeviceInfo();
            if (info.isOwner()) {
                Device device = new Device();
                device.setRaltaraDeviceid(info.getUid());
                device.setDeviceNickName(info.getDeviceName());
                device.setFmodel(info.getFmodel());
                device.setPid(info.getPid());
                device.setFversionno(info.getVersionNo());
                rlUpgrade.setVisibility(View.VISIBLE);
                mUpgradeHelper = new UpgradeHelper(this, device, rlUpgrade, llMain);
            }
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the red point on the dvikit item until a preference records that it was clicked; once
     * that flag is set, it is never shown here again.
     */
    private void showNewFunctionHint() {
        View view = findViewById(NEED_SHOW_RED_POINT_SETTING_ITEM_VIEW_ID);
        if (null == view) {
            LogUtils.i(TAG, "null == view");
            return;
        }

        if (SharedPreferencesManager.getInstance().hasShowNewSettingItem(this)) {
            LogUtils.i(TAG, "new setting id has showed");
            return;
        }

        // Only the two setting view types support the red point; any other view type is just
        // logged.
        if (view instanceof JumpSettingView) {
            ((JumpSettingView) view).showNewMsg(true);
        } else if (view instanceof SwitchSettingView) {
            ((SwitchSettingView) view).showNewMsg(true);
        } else {
            LogUtils.i(TAG, "don't support type of the view");
        }

    }

    private void debugPluginFunction() {

    }

    /**
     * for the setting item which has a red point hint to show a new function
     * after user click the setting item, the red point hint would be gone
     *
     * @param view the setting item view
     */
    private void onNewSettingItemClick(View view) {
        if (null == view) {
            LogUtils.i(TAG, "onNewSettingItemClick:null == view");
            return;
        }
        if (NEED_SHOW_RED_POINT_SETTING_ITEM_VIEW_ID != view.getId()) {
            return;
        }

        if (!SharedPreferencesManager.getInstance().hasShowNewSettingItem(this)) {
            SharedPreferencesManager.getInstance().setNewSettingItemShowed(this);
        }

        if (view instanceof JumpSettingView) {
            ((JumpSettingView) view).showNewMsg(false);
        } else if (view instanceof SwitchSettingView) {
            ((SwitchSettingView) view).showNewMsg(false);
        }
    }

    /**
     * switch for dvikit
     */
    private void onDvikitSwitchClick() {
        if (SwitchView.SwitchViewStatus.SWITCH_LOADING == svDvikitSetting.getSwitchState()) {

        } else if (SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE == svDvikitSetting.getSwitchState()) {
            svDvikitSetting.setSwitchState(SwitchView.SwitchViewStatus.SWITCH_LOADING);
            mContentPresenter.getSettingHomeAttr();
        } else {
            if (SwitchView.SwitchViewStatus.SWITCH_OFF == svDvikitSetting.getSwitchState()) {
                mContentPresenter.setDvkitStatus(SwitchView.SwitchViewStatus.SWITCH_OFF, SwitchView.SwitchViewStatus.SWITCH_ON);
            } else {
                mContentPresenter.setDvkitStatus(SwitchView.SwitchViewStatus.SWITCH_ON, SwitchView.SwitchViewStatus.SWITCH_OFF);
            }

        }

    }

    /**
     * Same state flow as the dvikit switch, but for the LED, and it calls switchLedStatus with the
     * current state first and the target second.
     */
    private void onLedSwitchClick() {
        if (SwitchView.SwitchViewStatus.SWITCH_LOADING == rlLed.getSwitchState()) {

        } else if (SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE == rlLed.getSwitchState()) {
            rlLed.setSwitchState(SwitchView.SwitchViewStatus.SWITCH_LOADING);
            mContentPresenter.getSettingHomeAttr();
        } else {
            if (SwitchView.SwitchViewStatus.SWITCH_OFF == rlLed.getSwitchState()) {
                mContentPresenter.switchLedStatus(SwitchView.SwitchViewStatus.SWITCH_OFF, SwitchView.SwitchViewStatus.SWITCH_ON);
            } else {
                mContentPresenter.switchLedStatus(SwitchView.SwitchViewStatus.SWITCH_ON, SwitchView.SwitchViewStatus.SWITCH_OFF);

            }

        }
    }
}
