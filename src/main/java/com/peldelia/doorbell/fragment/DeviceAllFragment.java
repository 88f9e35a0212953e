/*
 * Drives the main device screen. It loads the current user's devices from the local database into
 * a RecyclerView inside a sliding panel, shown as a horizontal row while the panel is collapsed
 * and a three-column grid while it is expanded, with one add-device card at the end. The header is
 * redrawn for whichever device the card binder holds as current: frushShowDevice fans out to the
 * name, picture, blurred monitor snapshot, function buttons, battery and smoke warnings, and the
 * home/away guard button. It may also start P2P or HTTP queries whose replies write into the
 * Device and the database before redrawing. State shared between methods is the items list, the
 * sorted doorbellList, the binder's current device, the upgrade list received by broadcast, and
 * oldDeviceId. initView must run before the other callbacks because it binds the views, creates
 * snapshotHandler and registers the receiver whose broadcasts re-enter the same refresh methods.
 */
package com.peldelia.doorbell.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.p2p.core.httpproxy.HttpResponse;
import com.p2p.core.httpproxy.HttpUtils;
import com.p2p.core.httpproxy.P2PHttpProxy;
import com.p2p.core.httpproxy.P2PHttpProxyRxObservable;
import com.p2p.core.httpproxy.SubscriberListener;
import com.p2p.core.httpproxy.entity.QueryVersion;
import com.p2p.core.utils.MyUtils;
import com.view.dansesshou.slidlayou.SlidingUpPanelLayout;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.activity.AddDeviceActivity;
import com.peldelia.doorbell.activity.DeviceRecordActivity;
import com.peldelia.doorbell.activity.DoorbellControlActivity;
import com.peldelia.doorbell.activity.LookHomeRecordActivity;
import com.peldelia.doorbell.activity.MainActivity;
import com.peldelia.doorbell.activity.MineActivity;
import com.peldelia.doorbell.activity.ShareDeviceActivity;
import com.peldelia.doorbell.activity.UpdateNewVersionActivity;
import com.peldelia.doorbell.activity.VideoMonitorActivity;
import com.peldelia.doorbell.activity.VideoPlaybackActivity;
import com.peldelia.doorbell.adapter.AddDeviceViewBinder;
import com.peldelia.doorbell.adapter.DoorBellCardViewBinder;
import com.peldelia.doorbell.base.BaseFragment;
import com.peldelia.doorbell.cloudstorage.YunManager;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.entity.DeviceSettings;
import com.peldelia.doorbell.entity.DoorbellRecord;
import com.peldelia.doorbell.entity.DoorbellRecordResult;
import com.peldelia.doorbell.entity.IpcAlarmSoundResult;
import com.peldelia.doorbell.entity.ProductConfigResult;
import com.peldelia.doorbell.entity.httpresult.DeviceLatestVersionListResult;
import com.peldelia.doorbell.entity.httpresult.DeviceLatestVersionResult;
import com.peldelia.doorbell.entity.httpresult.ScanQrCodeShareResult;
import com.peldelia.doorbell.global.AppConfig;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.global.FList;
import com.peldelia.doorbell.global.HiLinkCallBackManager;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.global.SharedPreferencesManager;
import com.peldelia.doorbell.greendao.service.DbUtil;
import com.peldelia.doorbell.listener.SkipListener;
import com.peldelia.doorbell.message.p2p.MessageSenter;
import com.peldelia.doorbell.message.p2p.RemoteMsgData;
import com.peldelia.doorbell.message.p2p.attributes.AttributesAlarmSoundList;
import com.peldelia.doorbell.multitype.BaseViewBinderListner;
import com.peldelia.doorbell.multitype.entity.MultTextWithPicture;
import com.peldelia.doorbell.qrcode.BaseQRCode;
import com.peldelia.doorbell.qrcode.DeviceShareQRCode;
import com.peldelia.doorbell.recyclerview.ItemDecor.HorzItemDeviceDecoration;
import com.peldelia.doorbell.utils.BuriedPointUtils;
import com.peldelia.doorbell.utils.DeviceUtils;
import com.peldelia.doorbell.utils.HttpErrorCode;
import com.peldelia.doorbell.utils.P2PSettingRxObservable;
import com.peldelia.doorbell.utils.StatusBarUtil;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.utils.WakeDeviceManager;
import com.peldelia.doorbell.widget.AlpaAniationView;
import com.peldelia.doorbell.widget.AlpaAnimaHeaderView;
import com.peldelia.doorbell.widget.BatteryRound;
import com.peldelia.doorbell.widget.ChooseListView;
import com.peldelia.doorbell.widget.DoorbellImageView;
import com.peldelia.doorbell.widget.IndicatorsViewGroup;
import com.peldelia.doorbell.widget.dialog.AddDeviceSuccessDialog;
import com.peldelia.doorbell.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.doorbell.widget.dialog.SelfStartingHelpDialog;
import com.peldelia.doorbell.widget.dialog.WaitDialog;
import com.peldelia.libhilinkwork.activity.MainMonitorActivity;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.utils.RegReceiverUtils;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * The selection lives in doorBellCardViewBinder rather than in this class, so most methods read
 * the current device back from the binder instead of taking it as a parameter; changing the
 * selection means calling setCurrentDevice and then frushShowDevice, or the header and the cards
 * disagree.
 */
public class DeviceAllFragment extends BaseFragment {
    @BindView(R.id.iv_light)
    DoorbellImageView ivLight;
    private static final String TAG = DeviceAllFragment.class.getSimpleName();
    @BindView(R.id.iv_mine)
    ImageView ivMine;
    @BindView(R.id.tx_title)
    TextView txTitle;
    @BindView(R.id.rc_device)
    RecyclerView rcDevice;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout slidingLayout;
    @BindView(R.id.v_alpview)
    AlpaAniationView vAlpview;
    @BindView(R.id.tx_devicename)
    TextView txDeviceName;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.tx_to_add_device)
    TextView txToAddDevice;
    @BindView(R.id.ic_no_device)
    ImageView icNoDevice;
    @BindView(R.id.ll_add_device)
    LinearLayout llAddDevice;
    @BindView(R.id.iv_add_device)
    ImageView ivAddDevice;
    @BindView(R.id.v_battery)
    BatteryRound vBattery;
    @BindView(R.id.vg_oritation)
    IndicatorsViewGroup vgOritation;
    @BindView(R.id.tx_unknown_device)
    TextView txUnknownDevice;
    @BindView(R.id.tx_smoke_detector_failure)
    TextView txSmokedetectorfailure;
    @BindView(R.id.tx_smoke_detector_network_failure)
    TextView txSmokeDetectorNetworkFailure;
    @BindView(R.id.ll_smoke_detector_failure_prompt)
    LinearLayout llSmokeDetectorFailurePrompt;
    @BindView(R.id.iv_device_head)
    AlpaAnimaHeaderView ivDeviceHead;
    @BindView(R.id.v_title_mask)
    View vTitleMask;
    @BindView(R.id.root_view)
    RelativeLayout rlRootView;

    @BindView(R.id.tx_add_device_prompt)
    TextView txAddDevicePrompt;
    /**
     * Multi-type adapter over items; Device entries are drawn by DoorBellCardViewBinder and the
     * trailing MultTextWithPicture by AddDeviceViewBinder, so any type added to items must be
     * registered in initData first.
     */
    private MultiTypeAdapter adapter;
    private DoorBellCardViewBinder doorBellCardViewBinder;
    /**
     * Holds the sorted devices followed by exactly one add card once loadAllDeviceData finds
     * devices; it stays empty when the user has none, and showAdd then swaps in the separate empty
     * layout.
     */
    private Items items;
    /**
     * Both layout managers are created once and swapped on the same RecyclerView by showLine and
     * showGrild as the sliding panel collapses or expands.
     */
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    Unbinder unbinder;
    @BindView(R.id.iv_monitor_snapshot)
    ImageView ivMonitorSnapshot;
    /**
     * Created in initView and used by onActivityCreated for a delayed device query; onDestroyView
     * and the session-error broadcast drop its pending callbacks so the delayed query cannot run
     * later.
     */
    private Handler snapshotHandler;
    /**
     * Request code for AddDeviceActivity; onActivityResult treats any result carrying this code as
     * a QR scan result.
     */
    public static final int REQUEST_CAMERA = 1;
    // 是否显示线条动画
    private boolean showllAnima = true;
    /**
     * Snapshot of the database device list taken by loadAllDeviceData, sorted so that devices
     * isOnline accepts come first; getAllDeviceListSize and checkAddDeviceUpgrade read it.
     */
    private List<Device> doorbellList = new ArrayList<>();
    /**
     * Latest firmware versions per device, replaced as a whole by the DEVICE_LATEST_VERSION_LIST
     * broadcast; isShowDeviceUpgradeMark and saveOldDeviceUpgradePrompt search it by device id.
     */
    private List<DeviceLatestVersionListResult.DataBean> deviceLatestVersionList = new ArrayList<>();
    private WaitDialog waitDialog;
    @BindView(R.id.iv_share_device)
    ImageView ivShareDevice;
    @BindView(R.id.iv_monitor_play)
    ImageView ivMonitorPlay;
    @BindView(R.id.ll_link_status)
    LinearLayout llLinkStatus;


    @BindView(R.id.iv_looking_home)
    ImageView ivLookingHome;
    @BindView(R.id.ll_right_btns)
    LinearLayout llRightBtns;
    @BindView(R.id.v_right_empty)
    View vRightEmpty;

    @BindView(R.id.rl_motion_detection_record)
    RelativeLayout rlMotionDetectionRecord;
    @BindView(R.id.iv_video_monitor_playback)
    ImageView mIvVideoMonitorPlayback;

    @BindView(R.id.rl_record)
    RelativeLayout rlRecord;

    @BindView(R.id.v_motion_detection_record_mark)
    View vMotionDetectionRecordMark;

    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;

    @BindView(R.id.iv_important_tip)
    ImageView ivImportantTip;

    @BindView(R.id.ll_look_home)
    LinearLayout llLookingHome;

    @BindView(R.id.v_top)
    View vTop;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.v_device_upgrade_mark)
    View vDeviceUpgradeMark;
    @BindView(R.id.tx_looking_home)
    TextView txLookingHome;

    @BindView(R.id.view_motion_detection_record_mark)
    View vHomeDetectionRecordMark;

    @BindView(R.id.ll_notification_switch)
    LinearLayout llNotificationSwitch;


    /**
     * Told "deviceAllFragment" each time the fragment is resumed or shown while visible.
     */
    private SkipListener skipListener;

    private ChooseListView mChooseListView;

    /**
     * Single rotate animation shared by every flood-light spinner start, loaded once in initView.
     */
    protected Animation mRotateAnimation;

    private SelfStartingHelpDialog mSelfStartingHelpDialog;

    /**
     * 是否需要设置状态栏颜色
     */
    private boolean isSetStatusBarColor;

    /**
     * Receives the fragment's hidden state from onHiddenChanged.
     */
    private WakeDeviceManager wakeDeviceManager;

    /**
     * Set once the receiver has been registered in regFilter.
     */
    private boolean isRegFilter;


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_device;
    }

    @Override
    protected void initView(View view) {
        // Views are bound before anything touches them; the Unbinder is released in onDestroyView,
        // after which the bound fields must not be used.
        unbinder = ButterKnife.bind(this, view);
        txAddDevicePrompt.setText(Utils.getFormatString(getMainContext().getString(R.string.no_device)));
        vBattery.setShowCurrentValue(false);
        mRotateAnimation = AnimationUtils.loadAnimation(getMainContext(), R.anim.rotate_opening_speaker);
        snapshotHandler = new Handler();
        wakeDeviceManager = new WakeDeviceManager(this);

        // Sizing of the top spacer and mask comes before the receiver is registered, so a
        // broadcast arriving early finds the header already laid out.
        setTopHeightAndMask();
        regFilter();


    }

    /**
     * Makes the spacer above the title exactly as tall as the status bar so content starts below
     * it, and prepares the gradient mask that showMonitorSnapshot reveals once a snapshot image is
     * shown.
     */
    private void setTopHeightAndMask() {
        int statusBarHeight = Utils.getTopStatusBarHeight(getMainContext());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vTop.getLayoutParams();
        params.height = statusBarHeight;
        vTop.setLayoutParams(params);
        vTop.setBackgroundColor(ContextCompat.getColor(getMainContext(), R.color.blue));

        params = (RelativeLayout.LayoutParams) vTitleMask.getLayoutParams();
        // The mask covers the status bar and one more status-bar height below it; for a 72 px
        // status bar the mask is 72 + 72 = 144 px tall.
        params.height = Utils.getTopStatusBarHeight(getMainContext()) + statusBarHeight;
        vTitleMask.setLayoutParams(params);
        vTitleMask.setBackgroundResource(R.drawable.bg_gradient_30_black_0_alpha);
        // Hidden until a snapshot has loaded for the current device, because the gradient only
        // makes sense over that image.
        vTitleMask.setVisibility(View.GONE);
    }

    /**
     * Builds the adapter and its binders, attaches them to the RecyclerView, wires the sliding
     * panel, loads the device list and then prefers the device used last time over whatever
     * loadAllDeviceData selected.
     */
    @Override
    protected void initData() {
        items = new Items();
        adapter = new MultiTypeAdapter(items);
        doorBellCardViewBinder = new DoorBellCardViewBinder();
        // Card clicks go to doorbellListener, which collapses the panel and makes the clicked
        // device current.
        doorBellCardViewBinder.setListner(doorbellListener);
        adapter.register(Device.class, doorBellCardViewBinder);
        AddDeviceViewBinder addDeviceViewBinder = new AddDeviceViewBinder();
        addDeviceViewBinder.setListner(addLister);
        adapter.register(MultTextWithPicture.class, addDeviceViewBinder);
        linearLayoutManager = new LinearLayoutManager(getMainContext(), LinearLayoutManager.HORIZONTAL, false);
        // Three columns are used only while the panel is expanded; showGrild switches to this
        // manager.
        gridLayoutManager = new GridLayoutManager(getMainContext(), 3);
        HorzItemDeviceDecoration horzItemDeviceDecoration = new HorzItemDeviceDecoration(getMainContext());
        rcDevice.addItemDecoration(horzItemDeviceDecoration);
        rcDevice.setAdapter(adapter);

        showLine();
        initSlidLayoutListener();
        // loadAllDeviceData may already pick a current device; the block below overrides it with
        // the last-used device when that one is still in the database.
        loadAllDeviceData();

        // The stored id is checked against the database for the current user, so a device removed
        // since last time is ignored and the existing selection stays.
        Device currentDevice = doorBellCardViewBinder.getCurrentDevice();
        SharedPreferencesManager instance = SharedPreferencesManager.getInstance();
        String lastDeviceUsed = instance.getLastDeviceUsed(getMainContext());
        Device deviceByDeviecId = null;

        if (!TextUtils.isEmpty(lastDeviceUsed)) {
            deviceByDeviecId = DbUtil.getDeviceService().getDeviceByDeviceId(MyApp.mUserBean.getFuserid(), lastDeviceUsed);
        }

        if (null != deviceByDeviecId) {
            if (currentDevice == null) {
                doorBellCardViewBinder.setCurrentDevice(deviceByDeviecId);

                // indexOf relies on Device.equals, because the database lookup returns a different
                // object from the one held in items; when no entry matches, the index is -1.
                rcDevice.scrollToPosition(items.indexOf(deviceByDeviecId));

                frushShowDevice(deviceByDeviecId, false, false);
            } else {
                // When the last-used device is already selected, nothing is redrawn, so initData
                // does no duplicate refresh.
                if (!TextUtils.equals(lastDeviceUsed, currentDevice.getFdeviceid())) {
                    doorBellCardViewBinder.setCurrentDevice(deviceByDeviecId);

                    rcDevice.scrollToPosition(items.indexOf(deviceByDeviecId));

                    frushShowDevice(deviceByDeviecId, false, false);
                }
            }
        }
    }

    /**
     * Listens for device list, record, link, unbind, session and upgrade broadcasts that mReceiver
     * dispatches on the action string; adding an action here without a case there makes it a
     * no-op.
     */
    private void regFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.peldelia.doorbell.DEVICE_LIST_UPDATE");
        intentFilter.addAction("com.peldelia.doorbell.ACTION_SESSIONID_ERROR");
        intentFilter.addAction("com.peldelia.doorbell.DEVICE_NEW_MOTION_DETECTION_RECORD");
        intentFilter.addAction("com.peldelia.doorbell.DEVICE_LATEST_VERSION_LIST");
        intentFilter.addAction("com.peldelia.doorbell.P2P_LINK_STATUS_CHANGE");
        intentFilter.addAction("com.peldelia.doorbell.DEVICE_UNBIND");
        intentFilter.addAction("com.peldelia.doorbell.REFRESH_UNREAD_RECORD_MSG_STATE");
        // Registration is tied to the fragment lifecycle, so the receiver is removed on destroy
        // without a matching unregister call in this class.
        RegReceiverUtils.autoRegisterDestroyBroadcastReceiver(getMainContext(), mReceiver, intentFilter, false, getLifecycle());
        isRegFilter = true;
    }

    /**
     * Switches the RecyclerView to the horizontal row with horizontal over-scroll, optionally
     * plays the card entry animation and scrolls back to the selected card.
     */
    private void showLine() {

        rcDevice.setLayoutManager(linearLayoutManager);
        OverScrollDecoratorHelper.setUpOverScroll(rcDevice, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        try {
            // showllAnima is false only right after a card was clicked while the panel was
            // expanded, so the collapse caused by that click does not replay the entry animation.
            if (showllAnima) {
                LogUtils.e("dxsTest", "set animation+++++++++++++++++++++++");
                showllAnima();
            } else {
                LogUtils.e("dxsTest", "set animation null------------------");
                rcDevice.clearAnimation();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "RecyclerView show line animation error:" + e.getMessage());
        }
        // Reset at once, so only that one collapse skips the animation and the next one animates
        // again.
        showllAnima = true;

        // Keeps the selected card in view after the layout manager change; without it the row
        // would start at the first card.
        if (null != doorBellCardViewBinder.getCurrentDevice()) {
            int index = items.indexOf(doorBellCardViewBinder.getCurrentDevice());
            rcDevice.scrollToPosition(index);
        }


    }

    /**
     * Switches to the three-column grid with vertical over-scroll and plays the grid entry
     * animation; failures only get logged so the panel still opens.
     */
    private void showGrild() {
        rcDevice.setLayoutManager(gridLayoutManager);
        OverScrollDecoratorHelper.setUpOverScroll(rcDevice, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        try {
            showGlAnima();
        } catch (Exception e) {
            LogUtils.e(TAG, "RecyclerView show grild animation error:" + e.getMessage());
        }
    }

    /**
     * Used when no selection survives a reload: with no current device the tip icon is faded out
     * and made unclickable, otherwise it is shown and the device is redrawn; both paths scroll the
     * list to its first item.
     */
    private void showFirst(boolean startAnimation) {
        Device currentDevice = doorBellCardViewBinder.getCurrentDevice();
        if (currentDevice == null) {
            disaplayTitle(1.0f);
            doorBellCardViewBinder.setCurrentDevice(null);
        } else {
            disaplayTitle(0.0f);
            frushShowDevice(currentDevice, false, startAnimation);

        }
        showDeviceWithPosition(0);
    }

    private void showDeviceWithPosition(int postion) {
        rcDevice.scrollToPosition(postion);
    }

    /**
     * Empty names and a null device both clear the title rather than leaving the previous device's
     * name visible.
     */
    private void showDeviceName(Device device) {
        if (null == device) {
            txTitle.setText("");
        } else if (TextUtils.isEmpty(device.getShowDeviceName())) {
            txTitle.setText("");
        } else {
            txTitle.setText(device.getShowDeviceName());
        }


    }

    /**
     * Central redraw for one device; the pictureAnimation flag animates the product picture and
     * startAnimation is passed on to the snapshot step. The device must be non-null because most
     * of the steps read it directly.
     */
    private void frushShowDevice(Device currentDevice, boolean pictureAnimation, boolean startAnimation) {

        //显示设备名称
        showDeviceName(currentDevice);
        //显示设备图片
        showDeviceProductPicture(currentDevice, pictureAnimation);
        //显示可操作的功能入口
        showDeviceFunction(currentDevice);
        //显示截图
        showDeviceMonitorSnapshot(currentDevice, startAnimation);
        // 显示设备状态信息
        showDeviceChangeInfo(currentDevice);

        // Run here as well as inside showDeviceFunction, because HiLink devices return from that
        // method before reaching its own call.
        changeMonitorInfo(currentDevice);

        //处理列表
        if (null != adapter)
            adapter.notifyDataSetChanged();

        // The tip icon appears only when both self-start checks pass and the device sort is 12, 14
        // or 13, the values onResume names doorbell, smoke sensor and BLE lock.
        if (Utils.isNeedShowSelfStartTip(getMainContext()) && Utils.isNeedShowSelfStartDialogForBrand()
                && ("12".equals(currentDevice.getFsort())
                || "14".equals(currentDevice.getFsort())
                || "13".equals(currentDevice.getFsort()))) {
            ivImportantTip.setVisibility(View.VISIBLE);
        } else {
            ivImportantTip.setVisibility(View.GONE);
        }

        // The alarm sound list is fetched once per device: getAlarmSoundList stores it on the
        // Device and in the database, so later selections find it non-empty and skip the request.
        if (DeviceUtils.isSupportAlarmWhistle(currentDevice) && TextUtils.isEmpty(currentDevice.getAlarmSoundList())) {
            getAlarmSoundList(currentDevice);
        }

    }

    /**
     * Layout animation for the row: each card starts its animation after the previous one by 0.3
     * of the animation's duration, so with a 300 ms animation the cards start 90 ms apart, in
     * adapter order.
     */
    private void showllAnima() {
        Animation llAnimation = AnimationUtils.loadAnimation(getMainContext(), R.anim.device_card_ll_in);
        LayoutAnimationController layoutAnimationController = new LayoutAnimationController(llAnimation);
        layoutAnimationController.setDelay(0.3f);
        layoutAnimationController.setOrder(LayoutAnimationController.ORDER_NORMAL);

        rcDevice.setLayoutAnimation(layoutAnimationController);
    }

    /**
     * Same staggering as showllAnima but with the grid entry animation, applied when the panel
     * expands.
     */
    private void showGlAnima() {
        Animation glAnimatiuon = AnimationUtils.loadAnimation(getMainContext(), R.anim.device_card_grild_in);
        LayoutAnimationController layoutAnimationController = new LayoutAnimationController(glAnimatiuon);
        layoutAnimationController.setDelay(0.3f);
        layoutAnimationController.setOrder(LayoutAnimationController.ORDER_NORMAL);

        rcDevice.setLayoutAnimation(layoutAnimationController);
    }

    /**
     * Decides which action buttons are visible for the device from its model, function mask and
     * ownership, then gives the leftover weight of the right-hand row to the spacer.
     */
    private void showDeviceFunction(Device currentDevice) {


        // HiLink devices get none of the monitor, record, playback or settings entries here; only
        // the share button remains, and only for the owner. The early return skips the spacer
        // relayout below.
        if (DeviceUtils.isHiLinkDevice(currentDevice)) {
            ivPlay.setVisibility(View.GONE);
            rlMotionDetectionRecord.setVisibility(View.GONE);
            rlRecord.setVisibility(View.GONE);
            mIvVideoMonitorPlayback.setVisibility(View.GONE);
            rlSetting.setVisibility(View.GONE);
            if (DeviceUtils.isOwner(currentDevice)) {
                ivShareDevice.setVisibility(View.VISIBLE);
            } else {
                ivShareDevice.setVisibility(View.GONE);
            }
            return;
        }

        //1.判断设备是否支持配置
        if (DeviceUtils.isSupportDevice(currentDevice.getFmodel())) {
            rlSetting.setVisibility(View.VISIBLE);
            if (DeviceUtils.isOwner(currentDevice)
                    &&
                    DeviceUtils.isSupportFirmwareUpgrade(currentDevice.getFfunctionmask())) {

                if (isShowDeviceUpgradeMark(currentDevice)) {
                    vDeviceUpgradeMark.setVisibility(View.VISIBLE);
                } else {
                    vDeviceUpgradeMark.setVisibility(View.GONE);
                }

            } else {
                vDeviceUpgradeMark.setVisibility(View.GONE);
            }
        } else {
            rlSetting.setVisibility(View.GONE);
            vDeviceUpgradeMark.setVisibility(View.GONE);
        }

        //2.判断设备是否支持云录制
        if (DeviceUtils.isSupportCloudRecord(currentDevice.getFmodel())) {
            rlRecord.setVisibility(View.VISIBLE);
        } else {
            rlRecord.setVisibility(View.GONE);
        }
        changeMonitorInfo(currentDevice);
        //4.判断设备是否支持回放
        if (DeviceUtils.isSupportVideoPlayback(currentDevice.getFmodel(), currentDevice)) {
            mIvVideoMonitorPlayback.setVisibility(View.VISIBLE);
        } else {
            mIvVideoMonitorPlayback.setVisibility(View.GONE);
        }

        //5.判断设备是否支持看家录像
        if (DeviceUtils.isSupportLookHomeRecord(currentDevice.getFmodel())) {

            rlMotionDetectionRecord.setVisibility(View.VISIBLE);

            // The look-home red dot follows the stored count of new records, which
            // DEVICE_NEW_MOTION_DETECTION_RECORD raises and clearDeviceLatestRecord resets to
            // zero.
            if (currentDevice.getCountLatestRecord() > 0) {
                vMotionDetectionRecordMark.setVisibility(View.VISIBLE);
            } else {
                vMotionDetectionRecordMark.setVisibility(View.GONE);
            }
        } else {
            rlMotionDetectionRecord.setVisibility(View.GONE);

            vMotionDetectionRecordMark.setVisibility(View.GONE);
        }


        // Sharing is offered to owners only, for every device type.
        if (DeviceUtils.isOwner(currentDevice)) {
            ivShareDevice.setVisibility(View.VISIBLE);
        } else {
            ivShareDevice.setVisibility(View.GONE);
        }

        // Must follow all visibility changes above, because it counts the visible children of the
        // right-hand button row.
        reLayoutRightButtons();
    }

    /**
     * Draws the smoke detector warning block, then the battery and guard button state, all from
     * fields already stored on the Device.
     */
    private void showDeviceChangeInfo(Device currentDevice) {
        int netStateArray[] = currentDevice.getNetStateArray();
        // The block is hidden only when both netStateArray[5] and the smoke fault state are zero;
        // otherwise each of the two lines is shown on its own, so a device with only a network
        // fault shows just the network line.
        if (netStateArray[5] == 0 && currentDevice.getSmokeFaultState() == 0) {
            //网络和设备异常都是正常
            llSmokeDetectorFailurePrompt.setVisibility(View.GONE);
        } else {
            llSmokeDetectorFailurePrompt.setVisibility(View.VISIBLE);
            if (netStateArray[5] == 0) {
                //网络状态正常
                txSmokeDetectorNetworkFailure.setVisibility(View.GONE);
            } else {
                txSmokeDetectorNetworkFailure.setVisibility(View.VISIBLE);
            }

            if (currentDevice.getSmokeFaultState() == 0) {
                //设备状态正常
                txSmokedetectorfailure.setVisibility(View.GONE);
            } else {
                txSmokedetectorfailure.setVisibility(View.VISIBLE);
            }
        }

        updateBatteryState(currentDevice);

        updateDeviceAlarmState(currentDevice);

    }

    /**
     * Wires the sliding panel: while dragging, the slide offset fades the header and drives the
     * indicator; when settling, the list switches between row and grid.
     */
    private void initSlidLayoutListener() {

        slidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                vgOritation.setShowProgress(slideOffset);
                // At offset 0.25 the indicator shows progress 0.25 and the header children are
                // drawn at alpha 0.75.
                vAlpview.setChildAlpa(1.0f - slideOffset);

                disaplayTitle(slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // Intermediate states such as dragging or anchored change nothing here; the layout
                // only switches once the panel fully collapses or expands.
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    showLine();
                } else if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    showGrild();
                }
            }
        });

        // Tapping the faded area above an open panel closes it, which through onPanelStateChanged
        // switches back to the row.
        slidingLayout.setFadeOnClickListener(v -> slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED));
    }

    /**
     * 显示标题
     *
     * @param progress 0-1
     */
    private void disaplayTitle(float progress) {
        ivImportantTip.setAlpha(1.0f - progress);

        // Clickability changes only at the two ends; at progress 0.4 the icon is drawn at alpha
        // 0.6 and keeps whatever clickability it had before.
        if (progress == 1.0f) {
            ivImportantTip.setClickable(false);
        } else if (progress == 0) {
            ivImportantTip.setClickable(true);
        }
    }

    /**
     * Returns false for a null state array, and for sort "7" when index 5 or index 0 of the array
     * equals 1; every other device counts as online. Only the list ordering in loadAllDeviceData
     * uses it.
     */
    private boolean isOnline(int[] netStateArray, String fsort) {
        if (null == netStateArray) return false;
        if ("7".equals(fsort)) {
            if (netStateArray[5] == 1 ||
                    netStateArray[0] == 1) {
                return false;
            }
            if (netStateArray[1] == 1 ||
                    netStateArray[2] == 1) {

            }
        }
        return true;
    }

    /**
     * Rebuilds items from the database on each call, so every reload replaces the Device objects
     * the cards held before.
     */
    private void loadAllDeviceData() {
        if (items == null) {
            items = new Items();
        }
        items.clear();
        doorbellList = DbUtil.getDeviceService().getAllDoorbell(MyApp.mUserBean.getFuserid());
        LogUtils.i(TAG, "loadAllDeviceData: doorbellList size = " + doorbellList.size());


        // Comparing o2's flag against o1's puts online devices first: with o1 online and o2
        // offline, Integer.compare(0, 1) is -1 and o1 goes ahead. Collections.sort is stable, so
        // the database order is kept inside each group.
        if (null != doorbellList && doorbellList.size() > 1) {
            //排序
            Collections.sort(doorbellList, (o1, o2) -> {
                int onLineCount = isOnline(o1.getNetStateArray(), o1.getFsort()) ? 1 : 0;
                int offLineCount = isOnline(o2.getNetStateArray(), o2.getFsort()) ? 1 : 0;
                return Integer.compare(offLineCount, onLineCount);
            });

        }

        if (null != doorbellList && doorbellList.size() > 0) {//处理列表
            // Pushes the function mask of the device currently open in the HiLink plugin before
            // the list is shown, using the freshly loaded doorbellList.
            notifyHilinkDeviceInfoChange();
            for (Device device : doorbellList) {
                LogUtils.i(TAG, String.format("main load device %s", device.toString()));
            }
            items.addAll(doorbellList);
            // The add-device card always comes after the last device, so swiping to the end of the
            // row offers adding a device.
            MultTextWithPicture multTextWithPicture = new MultTextWithPicture(0, "");
            items.add(multTextWithPicture);

            if (null != adapter) {
                adapter.notifyDataSetChanged();


            }

            if (items != null && items.size() > 0) {
                // The selection is swapped for the equal object from the new list, so the header
                // and the binder read the freshly loaded fields instead of the stale instance.
                int index = items.indexOf(doorBellCardViewBinder.getCurrentDevice());

                if (index >= 0) {
                    doorBellCardViewBinder.setCurrentDevice((Device) items.get(index));
                    frushShowDevice((Device) items.get(index), false, false);
                } else {
                    // The previously selected device is no longer in the list, so the selection is
                    // cleared and showFirst resets the header and scrolls to the start.
                    doorBellCardViewBinder.setCurrentDevice(null);
                    showFirst(false);
                }

            }


        } else {
            // With no devices the selection is dropped and items stays empty; showAdd, called
            // after this in onResume and the list-update broadcast, switches to the empty layout.
            doorBellCardViewBinder.setCurrentDevice(null);
            LogUtils.e(TAG, "doorbellList is empty");
        }

    }

    /**
     * One dialog instance is reused; calling again while it is showing does nothing, so nested
     * requests do not stack dialogs.
     */
    private void showWaitDialog() {
        if (waitDialog == null) {
            waitDialog = new WaitDialog(getMainContext());
        }

        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }

    }

    private void dismissWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    /**
     * Handles a device id pending in MyApp.addDeviceId once it appears in the loaded list as bound
     * with a known model; until then the id is kept, so the next onResume or list broadcast tries
     * again.
     */
    private void checkAddDeviceUpgrade() {
        if (TextUtils.isEmpty(MyApp.addDeviceId))
            return;
        if (doorbellList.isEmpty())
            return;
        // Stops at the first match; an unbound match or one without a model leaves the id pending.
        for (Device device : doorbellList) {
            if (!TextUtils.isEmpty(device.getFdeviceid()) && device.getFdeviceid().equals(MyApp.addDeviceId)) {
                if (null != device.getBinding() && 1 == device.getBinding() && !TextUtils.isEmpty(device.getFmodel())) {
                    //已绑定
                    processNewDeviceAdded(device);//处理升级
                    break;
                }
            }
        }
    }

    private void processNewDeviceAdded(Device device) {
        LogUtils.i(TAG, "processNewDeviceAdded deviceId:" + MyApp.addDeviceId);
        // The pending id is cleared before any dialog or request starts, so a reload while the
        // version query runs does not process the same device twice.
        MyApp.addDeviceId = null;
        selectNewAddDevice(device);
        // An upgrade check is made only when both the product configuration and the device's
        // function mask allow firmware updates; otherwise the help and success dialogs are shown
        // straight away.
        ProductConfigResult.Product.FunctionBean functionBean = DeviceUtils.getDeviceSupportFunction(device.getFmodel());
        if (null != functionBean && functionBean.getBase_firmwareUpdate() == 1
                && DeviceUtils.isSupportFirmwareUpgrade(device.getFfunctionmask())) //设备支持固件升级功能且有权限
        {
            getDeviceLatestVersion(device);
        } else {
            showSelfStartingHelpDialog();
            showAddDeviceSuccessDialog(device);

        }
    }

    /**
     * Makes a newly added device current, scrolls to it, redraws and stores it as the last used
     * device; when it is already current nothing happens.
     */
    private void selectNewAddDevice(Device device) {
        Device currentDevice = doorBellCardViewBinder.getCurrentDevice();

        if (null != currentDevice) {
            if (!TextUtils.equals(device.getFdeviceid(), currentDevice.getFdeviceid())) {
                doorBellCardViewBinder.setCurrentDevice(device);

                rcDevice.scrollToPosition(items.indexOf(device));

                frushShowDevice(device, false, false);

                SharedPreferencesManager.getInstance().putLastDeviceUsed(getMainContext(), device.getFdeviceid());
            }
        } else {
            doorBellCardViewBinder.setCurrentDevice(device);

            rcDevice.scrollToPosition(items.indexOf(device));

            frushShowDevice(device, false, false);

            SharedPreferencesManager.getInstance().putLastDeviceUsed(getMainContext(), device.getFdeviceid());
        }


    }

    private void showAddDeviceSuccessDialog(Device device) {
        AddDeviceSuccessDialog addDeviceSuccessDialog = new AddDeviceSuccessDialog(getMainContext(), device);
        addDeviceSuccessDialog.show();
    }

    /**
     * Shown at most once: it needs the brand check and a Chinese locale, and is skipped once the
     * first-time flag reads 1.
     */
    public void showSelfStartingHelpDialog() {
        if (!Utils.isNeedShowSelfStartDialogForBrand()) {
            return;
        }
        if (!Utils.isZh(getMainContext())) {
            return;
        }
        //显示添加设备引导
        if (SharedPreferencesManager.getInstance().getAddDeviceFirstTime(getMainContext())
                ==
                1) {
            return;
        }
        SelfStartingHelpDialog selfStartingHelpDialog = new SelfStartingHelpDialog(getMainContext());
        // The flag is written before the dialog opens, so even a dialog dismissed at once is not
        // offered again.
        SharedPreferencesManager.getInstance().putAddDeviceFirstTime(getMainContext(), 1);
        selfStartingHelpDialog.show();
    }

    /**
     * Releases the bound views and stops delayed work that would otherwise reach them after they
     * are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

        if (snapshotHandler != null) {
            // Drops the delayed device query posted in onActivityCreated if it has not run yet;
            // the handler is then nulled, and showDeviceMonitorSnapshot recreates it when asked to
            // animate.
            snapshotHandler.removeCallbacksAndMessages(null);
            snapshotHandler = null;
        }
        if (mChooseListView != null && mChooseListView.isShowing()) {
            mChooseListView.dismiss();
        }

        // A list popup still showing is dismissed and the reference dropped along with the view.
        mChooseListView = null;
    }

    public void setSkipListener(SkipListener listener) {
        skipListener = listener;
    }

    /**
     * One second after the activity is created, asks the current device for its flood-light state
     * and, when its watch switch is unknown, for its look-home settings; this needs
     * snapshotHandler from initView.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        snapshotHandler.postDelayed(() -> {
            Device currentDevice = doorBellCardViewBinder.getCurrentDevice();
            if (DeviceUtils.isSupportFloodLight(currentDevice) && currentDevice.getDeviceIsOnline()) {
                getFloodLightStatus(currentDevice);

                if (TextUtils.isEmpty(currentDevice.getWatchSwitch())) {
                    getLookHomeInfo(currentDevice);
                }
            }
        }, 1000);
    }

    /**
     * Every return to the screen reloads the devices from the database and recomputes the tip,
     * notification banner, flood-light icon and record red dot for the selected device.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.i(TAG, "-----onResume-----");
        if ((!isHidden()) && skipListener != null)
            skipListener.skip("deviceAllFragment", null);
        // Order matters: the list must be reloaded before the added-device check searches
        // doorbellList, and showAdd reads the size of that same list.
        loadAllDeviceData();
        checkAddDeviceUpgrade();
        showAdd();
        Device currentDevice = doorBellCardViewBinder.getCurrentDevice();
        boolean needShowSelfStartTip = Utils.isNeedShowSelfStartTip(getMainContext());
        boolean needShowSelfStartDialogForBrand = Utils.isNeedShowSelfStartDialogForBrand();
        boolean isDoorbell = false;
        boolean isSmokeSensor = false;
        boolean isBleLock = false;
        if (null != currentDevice) {
            isDoorbell = ("12".equals(currentDevice.getFsort()));
            isSmokeSensor = ("14".equals(currentDevice.getFsort()));
            isBleLock = ("13".equals(currentDevice.getFsort()));
        }
        LogUtils.i(TAG, String.format("needShowSelfStartTip = %s needShowSelfStartDialogForBrand = %s isDoorbell = %s isSmokeSensor = %s isBleLock = %s",
                needShowSelfStartTip, needShowSelfStartDialogForBrand, isDoorbell, isSmokeSensor, isBleLock));

        if (needShowSelfStartTip && needShowSelfStartDialogForBrand &&
                null != currentDevice && (isDoorbell || isSmokeSensor || isBleLock)) {
            ivImportantTip.setVisibility(View.VISIBLE);
        } else {
            ivImportantTip.setVisibility(View.GONE);
        }

        // The banner asking to enable notifications appears only when there are devices and the
        // system reports notifications disabled for the app.
        if (null == items || items.isEmpty() || Utils.isNotificationsEnabled(getMainContext())) {
            llNotificationSwitch.setVisibility(View.GONE);
        } else {
            llNotificationSwitch.setVisibility(View.VISIBLE);
        }

        // Queries are sent only for online devices with a flood light; otherwise the light icon
        // and its spinner are cleared so nothing from the previous device stays visible.
        if (DeviceUtils.isSupportFloodLight(currentDevice) && currentDevice.getDeviceIsOnline()) {
            getFloodLightStatus(currentDevice);

            if (TextUtils.isEmpty(currentDevice.getWatchSwitch())) {
                getLookHomeInfo(currentDevice);
            }
        } else {
            ivLight.setVisibility(View.GONE);
            ivLight.clearAnimation();
        }

        // Runs last so it reads the selection that the reload above settled on.
        freshRecordMarkStatus();
    }

    /**
     * Passes the hidden state on to wakeDeviceManager and re-announces the fragment to
     * skipListener whenever it becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if ((!hidden) && skipListener != null)
            skipListener.skip("deviceAllFragment", null);

        if (wakeDeviceManager != null) {
            wakeDeviceManager.onFragmentHide(hidden);
        }
    }

    /**
     * Switches the whole screen between two looks based on getAllDeviceListSize: the dark device
     * view with the sliding panel, or a white empty page with the add prompt and dark status bar
     * icons.
     */
    private void showAdd() {
        int white = ContextCompat.getColor(getMainContext(), R.color.white);

        if (getAllDeviceListSize() > 0) {
            slidingLayout.setVisibility(View.VISIBLE);
            llAddDevice.setVisibility(View.GONE);
            ivMine.setImageResource(R.drawable.selector_ic_mine);
            ivAddDevice.setImageResource(R.drawable.selector_add_device);
            txTitle.setTextColor(white);

            // The dark status bar styling is applied once per fragment instance; the flag is not
            // cleared by the empty branch.
            if (!isSetStatusBarColor) {
                isSetStatusBarColor = true;
                StatusBarUtil.setTranslucentForImageView(requireActivity(), ContextCompat.getColor(getMainContext(), R.color.c_ff2d2d2d), null);
                StatusBarUtil.setStatusBarDark(requireActivity(), false);
            }

        } else {
            // In the empty look every header surface is painted white and the snapshot, guard
            // button and panel are hidden, so no trace of a removed device remains.
            slidingLayout.setVisibility(View.GONE);
            llAddDevice.setVisibility(View.VISIBLE);
            txDeviceName.setAlpha(0);

            vAlpview.setBackgroundColor(white);
            rlTitle.setBackgroundColor(white);
            vTop.setBackgroundColor(white);
            vTitleMask.setVisibility(View.GONE);

            ivMonitorSnapshot.setVisibility(View.GONE);

            llLookingHome.setVisibility(View.GONE);
            txTitle.setText(getString(R.string.device));
            txTitle.setTextColor(ContextCompat.getColor(getMainContext(), R.color.black_90));
            ivMine.setImageResource(R.drawable.selector_ic_mine_black);
            ivAddDevice.setImageResource(R.drawable.selector_add_device_black);
            StatusBarUtil.setTranslucentForImageView(requireActivity(), white, null);
            StatusBarUtil.setStatusBarDark(requireActivity(), true);
        }
    }

    private int getAllDeviceListSize() {
        return doorbellList == null ? 0 : doorbellList.size();
    }


    /**
     * Single click handler for every bound control; it dispatches on the view id.
     */
    @OnClick({R.id.tx_to_add_device, R.id.ic_no_device, R.id.iv_mine, R.id.v_alpview,
            R.id.iv_add_device, R.id.iv_play, R.id.iv_share_device, R.id.iv_video_monitor_playback,
            R.id.ll_look_home, R.id.rl_motion_detection_record, R.id.rl_record, R.id.rl_setting,
            R.id.iv_monitor_play, R.id.iv_important_tip, R.id.iv_device_head, R.id.ll_notification_switch,
            R.id.iv_light})

    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            // The light icon's selected state mirrors the stored flood-light switch being on, so a
            // selected icon sends OFF and an unselected one sends ON.
            case R.id.iv_light:{
                setFloodLightCtrl(doorBellCardViewBinder.getCurrentDevice(), view.isSelected());
            }
                break;
            case R.id.tx_to_add_device:
            case R.id.ic_no_device:
            case R.id.iv_add_device: {
                toAddDevice();
            }
            break;
            case R.id.iv_mine:
                intent = new Intent(getMainContext(), MineActivity.class);
                startActivity(intent);
                break;
            // Listed so the header surface takes the tap without doing anything.
            case R.id.v_alpview:
                break;
            case R.id.iv_play:
            case R.id.iv_monitor_play: {

                // HiLink devices open the plugin monitor screen; all other devices open
                // VideoMonitorActivity. Both get the Device as the "Device" extra, and the
                // tracking event is sent either way.
                Device currentDevice01 = doorBellCardViewBinder.getCurrentDevice();
                intent = new Intent();
                intent.putExtra("Device", currentDevice01);
                if (DeviceUtils.isHiLinkDevice(currentDevice01)) {   //华为设备
                    toHiLink(intent, currentDevice01);
                } else {
                    intent.setClass(getMainContext(), VideoMonitorActivity.class);
                    getMainContext().startActivity(intent);
                }
                buriedPoint("device_all_monitor");
            }
            break;
            case R.id.iv_video_monitor_playback: //视频回放
                intent = new Intent();
                intent.setClass(getMainContext(), VideoPlaybackActivity.class);
                intent.putExtra("Device", doorBellCardViewBinder.getCurrentDevice());
                getMainContext().startActivity(intent);
                buriedPoint("device_all_playback");
                break;
            case R.id.iv_share_device:
                startShareDeviceActivity();
                break;

            // Guard toggling needs both cancel-defense support and owner rights; otherwise the tap
            // is ignored.
            case R.id.ll_look_home:
                if (DeviceUtils.isSupportCancelDefense(doorBellCardViewBinder.getCurrentDevice()) &&
                        DeviceUtils.isOwner(doorBellCardViewBinder.getCurrentDevice())) {

                    // ViewGroup.setSelected passes the state to children, so the text view
                    // reflects what updateIPCAlarmState(boolean) set on the container: selected
                    // means home mode, and tapping it switches to away.
                    if (txLookingHome.isSelected()) { //开启
                        setCancelDefense(doorBellCardViewBinder.getCurrentDevice(), true);
                    } else {
                        //关闭
                        if (!SharedPreferencesManager.getInstance()
                                .getHasShowCancelDefenceTipDialog(getMainContext())) {
                            showFloodLightSwitchDialog(doorBellCardViewBinder.getCurrentDevice());
                        } else {
                            setCancelDefense(doorBellCardViewBinder.getCurrentDevice(), false);
                        }
                    }

                }
                break;
            // Opening the record list also clears the new-record count, which hides the red dot on
            // the card and the button.
            case R.id.rl_motion_detection_record: {
                intent = new Intent(getMainContext(), LookHomeRecordActivity.class);
                intent.putExtra("Device", doorBellCardViewBinder.getCurrentDevice());
                getMainContext().startActivity(intent);
                buriedPoint("device_all_look_home");
                clearDeviceLatestRecord();
                break;
            }
            case R.id.rl_record: {
                intent = new Intent(getMainContext(), DeviceRecordActivity.class);
                intent.putExtra("Device", doorBellCardViewBinder.getCurrentDevice());
                getMainContext().startActivity(intent);
            }
            break;
            case R.id.rl_setting:
                //1.判断设备是够支持配置
                if (DeviceUtils.isSupportDevice(doorBellCardViewBinder.getCurrentDevice().getFmodel())) {
                    intent = new Intent();
                    intent.setClass(getMainContext(), DoorbellControlActivity.class);
                    intent.putExtra("Device", doorBellCardViewBinder.getCurrentDevice());
                    getMainContext().startActivity(intent);
                    // Records the latest version as already prompted, so the upgrade red dot goes
                    // away once the user has entered settings.
                    saveOldDeviceUpgradePrompt();
                } else {
                    T.showShort(getMainContext(), R.string.not_support_device_prompt);
                }
                // Tracked whether or not the model supports settings.
                buriedPoint("device_all_setting");
                break;
            case R.id.iv_important_tip:
                if (Utils.isNeedShowSelfStartDialogForBrand()) {
                    if (mSelfStartingHelpDialog == null) {
                        mSelfStartingHelpDialog = new SelfStartingHelpDialog(getMainContext());
                        // The dialog is created once and reused; each dismissal re-checks whether
                        // the self-start tip is still needed and shows or hides the icon to match.
                        mSelfStartingHelpDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (Utils.isNeedShowSelfStartTip(getMainContext())) {
                                    ivImportantTip.setVisibility(View.VISIBLE);
                                } else {
                                    ivImportantTip.setVisibility(View.GONE);
                                }
                            }
                        });
                    }

                    if (!mSelfStartingHelpDialog.isShowing()) {
                        mSelfStartingHelpDialog.show();
                    }
                }
                break;
            // Tapping the picture of a model this app version does not support opens the app
            // update screen; supported models ignore the tap.
            case R.id.iv_device_head:
                if (!DeviceUtils.isSupportDevice(doorBellCardViewBinder.getCurrentDevice().getFmodel())) {
                    startToUpdateNewVersion();
                }
                break;
            case R.id.ll_notification_switch:
                Utils.startNotificationActivity(getMainContext());
                break;
        }
    }

    /**
     * Started for a result so onActivityResult can read any QR code scanned during adding.
     */
    private void toAddDevice() {
        Intent intent = new Intent(getMainContext(), AddDeviceActivity.class);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * A non-empty device id first updates the HiLink device list, then the monitor screen is
     * started with the base parameters built for this device.
     */
    private void toHiLink(Intent intent, Device currentDevice01) {
        if (!TextUtils.isEmpty(currentDevice01.getFdeviceid())) {
            HiLinkCallBackManager.getInstance().addHilinkDevList();
        }
        intent.putExtras(HiLinkCallBackManager.getInstance().getMainIntentBaseParams(currentDevice01, null, null, null));
        intent.setClass(getMainContext(), MainMonitorActivity.class);
        getMainContext().startActivity(intent);
    }

    /**
     * Only REQUEST_CAMERA is handled. Empty contents show an error only when the scan returned
     * RESULT_OK, so a cancelled scan stays silent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.e(TAG, "requestCode:" + requestCode + ",resultCode:" + resultCode);
        if (requestCode == REQUEST_CAMERA) {
            IntentResult result = IntentIntegrator.parseActivityResult(resultCode, data);

            if (TextUtils.isEmpty(result.getContents())) {
                if (resultCode == Activity.RESULT_OK)
                    T.showShort(getMainContext(), R.string.invalid_qr_code);
            } else {
                dealQrCode(result.getContents());
            }

        }
    }

    /**
     * Any exception while decoding or handling the code ends in the same invalid-QR toast, so
     * malformed Base64 or a short byte array does not crash the screen.
     */
    private void dealQrCode(String qrContent) {
        if (TextUtils.isEmpty(qrContent)) {
            T.showShort(getMainContext(), R.string.invalid_qr_code);
            return;
        }

        LogUtils.e(TAG, "qr code result:" + qrContent);
        try {
            handleQrCode(qrContent);
        } catch (Exception exception) {
            exception.printStackTrace();
            T.showShort(getMainContext(), R.string.invalid_qr_code);
        }
    }

    /**
     * The QR text is Base64 bytes whose command id picks the handler; only command 2, device
     * sharing, is acted on and any other command is ignored without a message.
     */
    private void handleQrCode(String qrContent) {
        byte[] qrcodeByte = Base64.decode(qrContent, Base64.DEFAULT);
        int cmdId = BaseQRCode.getCmd(qrcodeByte);
        if (2 == cmdId) {//二维码分享
            handleQcShare(qrcodeByte);
        }
    }

    /**
     * Reads the share id from the decoded bytes and asks the server to attach the shared device to
     * this user, with a wait dialog open between the start and the reply or error.
     */
    private void handleQcShare(byte[] qrcodeByte) {
        DeviceShareQRCode deviceShareQRCode = new DeviceShareQRCode(qrcodeByte);
        long shareId = deviceShareQRCode.getShareID();
        LogUtils.e(TAG, "handleQcShare shareId = " + shareId);
        DHSender.getInstance().scanShareQrCode(MyApp.mUserBean.getFnick(), String.valueOf(shareId), new DHSubscriberListener<JsonObject>() {

            @Override
            public void onStart(Disposable disposable) {
                showWaitDialog();
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                dismissWaitDialog();
                LogUtils.e(TAG, "scanShareQrCode result = " + jsonObject.toString());
                ScanQrCodeShareResult result = Utils.JsonToEntity(jsonObject.toString(), ScanQrCodeShareResult.class);
                if (null != result) {
                    switch (result.getCode()) {
                        // Success with data refreshes the device list from the server and resets
                        // the cloud storage auth state before announcing the share; success
                        // without data falls through to the server error text.
                        case "0":
                            if (null != result.getData()) {
                                FList.getInstance().getMyDevice();
                                YunManager.forceResetAuthInfoState();
                                T.showShort(getMainContext(), R.string.device_shared_success);
                                showScanShareDialog(true, result.getData().getDeviceName(), result.getData().getUserNick());
                            } else {
                                T.showLong(getMainContext(), HttpErrorCode.getHttpErrorText(getMainContext(), result.getCode()));
                            }
                            break;
                        // This server code shows the dialog saying the QR code is no longer valid,
                        // instead of a generic error toast.
                        case "801003035":
                            showScanShareDialog(false, null, null);
                            break;
                        default:
                            T.showLong(getMainContext(), HttpErrorCode.getHttpErrorText(getMainContext(), result.getCode()));
                            break;
                    }

                } else {
                    T.showLong(getMainContext(), R.string.operation_failure);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                dismissWaitDialog();
                T.showShort(getMainContext(), getResources().getString(R.string.network_anomaly));
            }
        }, true);
    }

    private void startToUpdateNewVersion() {
        Intent intent = new Intent();
        intent.setClass(getMainContext(), UpdateNewVersionActivity.class);
        startActivity(intent);
    }


    /**
     * Three cases: a supported model with snapshot support shows the monitor play button, a
     * supported model without it shows the product picture, and an unknown model shows a generic
     * picture with the unknown-device label.
     */
    private void showDeviceProductPicture(Device device, boolean startAnimation) {
        if (DeviceUtils.isSupportDevice(device.getFmodel())) {

            if (DeviceUtils.getDeviceSupportShowSnapshot(device.getFmodel())) {
                txUnknownDevice.setVisibility(View.GONE);
                ivMonitorPlay.setVisibility(View.VISIBLE);
                ivDeviceHead.setVisibility(View.GONE);
            } else {
                ivMonitorPlay.setVisibility(View.GONE);
                ivDeviceHead.setVisibility(View.VISIBLE);
                txUnknownDevice.setVisibility(View.GONE);
                ivDeviceHead.changeSrcWithAnimation(device.getFmodel(), startAnimation);
            }
        } else {
            ivMonitorPlay.setVisibility(View.GONE);
            ivDeviceHead.setVisibility(View.VISIBLE);
            txUnknownDevice.setVisibility(View.VISIBLE);
            ivDeviceHead.changeSrcWithAnimation(R.drawable.ic_unknown_device, startAnimation);
        }
    }

    /**
     * Both branches load the snapshot the same way; asking for animation only makes sure
     * snapshotHandler exists again after onDestroyView nulled it.
     */
    private void showDeviceMonitorSnapshot(Device device, boolean startAnimation) {
        if (startAnimation) {
            if (snapshotHandler == null) {
                snapshotHandler = new Handler();
            }
            showMonitorSnapshot(device);

        } else {
            showMonitorSnapshot(device);
        }
    }

    /**
     * For models that show snapshots, loads the last monitor snapshot file for this user and
     * device, blurred and tinted, behind a transparent header; without a file or snapshot support
     * the header falls back to a solid dark color.
     */
    private void showMonitorSnapshot(Device device) {
        if (DeviceUtils.getDeviceSupportShowSnapshot(device.getFmodel())) {
            // Path pattern: MONITOR_FINISH_SNAPSHOT, the formatted user id, a separator, then the
            // device id plus ".jpg"; so each device keeps one file that is overwritten with each
            // new snapshot.
            String filePath = AppConfig.Relese.MONITOR_FINISH_SNAPSHOT + MyUtils.userFormat(MyApp.mUserBean.getFuserid()) + File.separator + device.getFdeviceid() + ".jpg";
            File rootSnapshot = new File(filePath);

            LogUtils.i(TAG, "showMonitorSnapshot,filePath:" + rootSnapshot.getAbsolutePath());

            if (Utils.isSdcardExit() && rootSnapshot.exists()) {//存在监控截图
                LogUtils.i(TAG, "showMonitorSnapshot exists snapshot");
                ivMonitorSnapshot.setVisibility(View.VISIBLE);
                RequestOptions requestOptions = new RequestOptions().centerCrop();
                // Blur radius 50 and a fixed ARGB color filter; disk and memory caches are skipped
                // so a snapshot rewritten under the same file name is read fresh each time.
                requestOptions = requestOptions.transforms(new BlurTransformation(50), new ColorFilterTransformation(0x19373737)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
                Glide.with(getMainContext()).asBitmap().load(rootSnapshot).placeholder(R.color.c_ff2d2d2d).apply(requestOptions).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The load is asynchronous, so the result is applied only if the same
                        // Device object is still selected; a slow load for an earlier selection is
                        // discarded instead of overwriting the new header.
                        if (doorBellCardViewBinder.getCurrentDevice() == device) {
                            ivMonitorSnapshot.setImageBitmap(resource);
                            int alpha = ContextCompat.getColor(getMainContext(), R.color.alpha);
                            vAlpview.setBackgroundColor(alpha);
                            rlTitle.setBackgroundColor(alpha);
                            vTop.setBackgroundColor(alpha);
                            vTitleMask.setVisibility(View.VISIBLE);
                            // A status bar color of 0 lets the snapshot show through behind the
                            // status bar.
                            StatusBarUtil.setTranslucentForImageView(requireActivity(), 0, null);
                        }
                    }
                });

            } else {
                LogUtils.i(TAG, "showMonitorSnapshot don't exists snapshot");
                // Without a snapshot file the header goes solid and the gradient mask is hidden,
                // matching the no-snapshot branch below.
                int color = ContextCompat.getColor(getMainContext(), R.color.c_ff2d2d2d);
                vAlpview.setBackgroundColor(color);
                rlTitle.setBackgroundColor(color);
                vTop.setBackgroundColor(color);
                vTitleMask.setVisibility(View.GONE);
                ivMonitorSnapshot.setVisibility(View.GONE);
            }

        } else {
            int color = ContextCompat.getColor(getMainContext(), R.color.c_ff2d2d2d);
            vAlpview.setBackgroundColor(color);
            rlTitle.setBackgroundColor(color);
            vTop.setBackgroundColor(color);
            vTitleMask.setVisibility(View.GONE);
            ivMonitorSnapshot.setVisibility(View.GONE);
        }
    }

    /**
     * Card click handler: collapses the panel, redraws the header with picture animation,
     * refreshes flood-light and look-home state, and when the clicked device differs from the last
     * one clicked, refreshes the record red dot and stores it as last used.
     */
    private final BaseViewBinderListner<Device> doorbellListener = new BaseViewBinderListner<Device>() {
        @Override
        public void onItemClickListner(Device devItem) {

            // 如果点击前的状态打开，则点击后动画关闭
            if (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED)
                showllAnima = false;
            // Collapsing triggers showLine through the panel listener; the flag set just above
            // decides whether that collapse animates.
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            frushShowDevice(devItem, true, false);
            LogUtils.e(TAG, DeviceUtils.getMainInfo(devItem));
            // Same online-and-flood-light rule as onResume, so selecting a device without a light
            // clears any icon left from the previous device.
            if (DeviceUtils.isSupportFloodLight(devItem) && devItem.getDeviceIsOnline()) {
                getFloodLightStatus(devItem);

                if (TextUtils.isEmpty(devItem.getWatchSwitch())) {
                    getLookHomeInfo(devItem);
                }
            } else {
                ivLight.setVisibility(View.GONE);
                ivLight.clearAnimation();
            }
            //刷新看家录像的状态
            if (!devItem.getFdeviceid().equals(oldDeviceId)) {
                LogUtils.i(TAG, "click device:refresh red status");
                freshRecordMarkStatus();
                // Recorded after the red-dot refresh so getFloodLightStatus can tell a new device
                // from a repeat click and skip the spinner for repeats.
                oldDeviceId = devItem.getFdeviceid();

                SharedPreferencesManager.getInstance().putLastDeviceUsed(getMainContext(), devItem.getFdeviceid());
                return;

            }
        }
    };

    /**
     * Sends a tracking event keyed by value, with the current device's model as data; nothing is
     * sent without a selection or context.
     */
    private void buriedPoint(String value) {
        Device currentDevice = doorBellCardViewBinder.getCurrentDevice();
        if (currentDevice != null && getMainContext() != null) {
            BuriedPointUtils.trackCustomKVEvent(getMainContext(), value,
                    currentDevice.getFmodel());
        }
    }

    /**
     * The add card's click starts the same add-device flow as the header's add button.
     */
    private final BaseViewBinderListner addLister = new BaseViewBinderListner() {
        @Override
        public void onItemClickListner(Object obj) {

            toAddDevice();
        }
    };

    /**
     * Asks for the latest firmware of a newly added device, then shows either the upgrade popup
     * plus the success dialog, or the self-start help plus the success dialog.
     */
    private void getDeviceLatestVersion(Device device) {
        if (device == null || TextUtils.isEmpty(device.getFdeviceid())) {
            LogUtils.e(TAG, "get Device upgrade Data error: Device is null or Device ID is empty");
            return;
        }
        // The returned request code ties the asynchronous reply to this subscriber.
        int requestCode = P2PHttpProxy.getDeviceLatestVersion(device.getFdeviceid(), device.getFversionno(), device.getPid());
        P2PHttpProxyRxObservable.getInstance().toSubscribe(new SubscriberListener<String>() {
            @Override
            public void onStart(Disposable disposable) {
                showWaitDialog();
            }

            @Override
            public void onNext(String json) {
                dismissWaitDialog();
                try {
                    Gson gson = new Gson();
                    HttpResponse<QueryVersion> queryVersionHttpResponse = gson.fromJson(json, new TypeToken<HttpResponse<QueryVersion>>() {
                    }.getType());
                    // Builds the DataBean from the device's installed version and the server's
                    // version and description, so the comparison below and the popup use the same
                    // values.
                    DeviceLatestVersionResult.DataBean dataBean = new DeviceLatestVersionResult.DataBean();
                    dataBean.setDeviceVersion(device.getFversionno());
                    dataBean.setLatestVersion(queryVersionHttpResponse.getData().getVersion());
                    dataBean.setIntroduce(queryVersionHttpResponse.getData().getUpgDescs());
                    // An upgrade is offered only for response code 0 when HttpUtils.isUpgrade
                    // reports one; the host activity must be MainActivity, which shows the popup.
                    if (queryVersionHttpResponse.getCode() == 0 && HttpUtils.isUpgrade(dataBean.getDeviceVersion(), dataBean.getLatestVersion())) {
                        ((MainActivity) getActivity()).showDeviceUpgradePopWindow(dataBean.getLatestVersion(), device);
                        showAddDeviceSuccessDialog(device);
                    } else {
                        showSelfStartingHelpDialog();
                        showAddDeviceSuccessDialog(device);
                    }
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissWaitDialog();
                showAddDeviceSuccessDialog(device);//没升级也要给提示
                showSelfStartingHelpDialog();
                LogUtils.e(TAG, "Get Device Latest Version Error:" + e.getMessage());
            }
        }, requestCode);
    }


    /**
     * Zeroes the new-record count on the selected device, saves it, updates the equal entry in
     * items and redraws that one card and the function buttons so both red dots disappear.
     */
    private void clearDeviceLatestRecord() {
        if (doorBellCardViewBinder.getCurrentDevice().getCountLatestRecord() > 0) {
            doorBellCardViewBinder.getCurrentDevice().setCountLatestRecord(0);
            DbUtil.getDeviceService().update(doorBellCardViewBinder.getCurrentDevice());
            // The position comes from Device.equals, so the entry in items is updated even when it
            // is a different object from the selection.
            int position = items.indexOf(doorBellCardViewBinder.getCurrentDevice());
            ((Device) items.get(position)).setCountLatestRecord(0);
            adapter.notifyItemChanged(position);
            showDeviceFunction(doorBellCardViewBinder.getCurrentDevice());
        }
    }

    /**
     * True when the broadcast list has a version for this device that HttpUtils.isUpgrade reports
     * as newer than the installed one and, once a version has been prompted, also newer than that
     * prompted version; an empty list or a missing installed version gives false.
     */
    private boolean isShowDeviceUpgradeMark(Device device) {
        if (deviceLatestVersionList.isEmpty())
            return false;
        if (TextUtils.isEmpty(device.getFversionno()))
            return false;
        for (DeviceLatestVersionListResult.DataBean result : deviceLatestVersionList) {
            if (!TextUtils.isEmpty(result.getCurVersion()) && !TextUtils.isEmpty(result.getDevId()) && result.getDevId().equals(device.getFdeviceid())) {
                // With no prompt recorded yet, any newer version shows the dot; after
                // saveOldDeviceUpgradePrompt stored the current latest, the dot returns only for a
                // version beyond it.
                if (TextUtils.isEmpty(device.getOldPromptVersion())) {
                    if (HttpUtils.isUpgrade(device.getFversionno(), result.getCurVersion())) {
                        return true;
                    }
                } else {
                    if (HttpUtils.isUpgrade(device.getFversionno(), result.getCurVersion()) && HttpUtils.isUpgrade(device.getOldPromptVersion(), result.getCurVersion())) {
                        return true;
                    }
                }
                // Only the first entry with a version for this device is checked; later entries
                // for the same id are ignored.
                break;
            }
        }
        return false;
    }

    /**
     * Runs when settings open: if the upgrade dot is visible, stores each matching latest version
     * as the prompted version on the device, in the database and in items, then redraws so
     * isShowDeviceUpgradeMark hides the dot.
     */
    private void saveOldDeviceUpgradePrompt() {
        if (vDeviceUpgradeMark.getVisibility() == View.VISIBLE) {
            for (DeviceLatestVersionListResult.DataBean result : deviceLatestVersionList) {
                if (!TextUtils.isEmpty(result.getCurVersion()) && !TextUtils.isEmpty(result.getDevId()) && result.getDevId().equals(doorBellCardViewBinder.getCurrentDevice().getFdeviceid())) {
                    doorBellCardViewBinder.getCurrentDevice().setOldPromptVersion(result.getCurVersion());
                    DbUtil.getDeviceService().update(doorBellCardViewBinder.getCurrentDevice());
                    int position = items.indexOf(doorBellCardViewBinder.getCurrentDevice());
                    ((Device) items.get(position)).setOldPromptVersion(result.getCurVersion());
                    adapter.notifyItemChanged(position);
                    showDeviceFunction(doorBellCardViewBinder.getCurrentDevice());
                }
            }
        }
    }

    private void startShareDeviceActivity() {
        Intent intent = new Intent(getMainContext(), ShareDeviceActivity.class);
        intent.putExtra("Device", doorBellCardViewBinder.getCurrentDevice());
        startActivity(intent);
    }

    /**
     * Shows the small play button only for models with live video whose firmware mask allows
     * monitoring and which do not use the snapshot play button; among those it appears in standby
     * mode 1 or work mode 2.
     */
    private void changeMonitorInfo(Device currentDevice) {
        if (DeviceUtils.isSupportVideoLive(currentDevice.getFmodel()) && DeviceUtils.isFirmwareSupportMonitor(doorBellCardViewBinder
                .getCurrentDevice().getFfunctionmask())) {
            if (DeviceUtils.getDeviceSupportShowSnapshot(currentDevice.getFmodel())) {
                ivPlay.setVisibility(View.GONE);
            } else {
                // The standby mode is stored as a string and converted by Utils.getStringToInt
                // before the comparison with 1.
                if (Utils.getStringToInt(currentDevice.getFstandbymode()) == 1) {
                    ivPlay.setVisibility(View.VISIBLE);
                } else if (currentDevice.getFworkmode() == 2) {
                    ivPlay.setVisibility(View.VISIBLE);
                } else {
                    ivPlay.setVisibility(View.GONE);
                }
            }
        } else {
            ivPlay.setVisibility(View.GONE);
        }
    }


    /**
     * Builds a result dialog for a scanned share: on success it names the device and the sharing
     * user, otherwise it shows the invalid QR message; the cancel button is removed so only the
     * acknowledge button remains.
     */
    private void showScanShareDialog(boolean isSuccess, String deviceName, String userNick) {
        ConfirmOrCancelDialog dialog;
        if (isSuccess) {
            String title = Utils.getFormatString(getMainContext().getString(R.string.device_name_shared_success), deviceName);
            String message = Utils.getFormatString(getMainContext().getString(R.string.device_shared_from), userNick);
            dialog = new ConfirmOrCancelDialog(getMainContext(), title,
                    message, getString(R.string.cancel), getString(R.string.i_see));

        } else {
            dialog = new ConfirmOrCancelDialog(getMainContext(), R.string.qr_code_has_invalid,
                    R.string.qr_code_is_invalid, R.string.cancel, R.string.i_see);
        }
        dialog.goneCancle();
        dialog.show();
    }

    /**
     * Only sort "7" devices have the home/away guard button; every other sort hides it.
     */
    private void updateDeviceAlarmState(Device currentDevice) {
        if ("7".equals(currentDevice.getFsort())) {
            updateIPCAlarmState(currentDevice);
        } else {
            llLookingHome.setVisibility(View.GONE);
        }
    }

    /**
     * The guard button needs an online device that is not a DPH_Q1 and whose watch switch is "1";
     * a camera look-home state of 2 is drawn as away and anything else as home.
     */
    private void updateIPCAlarmState(Device currentDevice) {
        if (!currentDevice.getDeviceIsOnline()) {
            llLookingHome.setVisibility(View.GONE);
            return;
        }
        if (DeviceUtils.isDPH_Q1(currentDevice)) {
            llLookingHome.setVisibility(View.GONE);
        } else {
            if ("1".equals(currentDevice.getWatchSwitch())) {
                boolean isAway = currentDevice.getCameraLookHomeState() == 2;
                updateIPCAlarmState(isAway);
            } else {
                llLookingHome.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Away leaves the container unselected with the guard icon; home selects it with the home
     * icon, which is the state onViewClicked reads through the text view.
     */
    private void updateIPCAlarmState(boolean isOnGuard) {
        llLookingHome.setVisibility(View.VISIBLE);
        if (isOnGuard) {//设防中
            llLookingHome.setSelected(false);
            txLookingHome.setText(R.string.away);
            ivLookingHome.setImageResource(R.drawable.ic_on_guard);
        } else {//撤防中
            llLookingHome.setSelected(true);
            txLookingHome.setText(R.string.home);
            ivLookingHome.setImageResource(R.drawable.ic_home);
        }
    }

    /**
     * Confirmation before turning the guard off; confirming records that the tip was shown, so
     * later taps skip this dialog, and sends the home state. Cancel changes nothing.
     */
    private void showFloodLightSwitchDialog(Device device) {
        ConfirmOrCancelDialog dialog = new ConfirmOrCancelDialog(getMainContext(),
                getString(R.string.confirm_close_on_guard),
                getString(R.string.unlink_device),
                getString(R.string.cancel),
                getString(R.string.confirm));

        dialog.setChooseLisener(new ConfirmOrCancelDialog.OnChooseLisener() {
            @Override
            public void onConfirm() {
                SharedPreferencesManager.getInstance().putHasShowCancelDefenceTipDialog(getMainContext(), true);
                setCancelDefense(device, false);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }


    /**
     * Draws the battery badge from the stored power fields; offline devices and models without a
     * battery hide it.
     */
    private void updateBatteryState(Device currentDevice) {
        if (!currentDevice.getDeviceIsOnline()) {
            vBattery.setShowCharge(false);
            vBattery.setVisibility(View.GONE);
            return;
        }
        //电池设备处理电池状态
        if (!DeviceUtils.isDeviceWithBattery(currentDevice.getFmodel())) {
            vBattery.setShowCharge(false);
            vBattery.setVisibility(View.GONE);
            return;
        }


        // Power state 1 hides the badge, 2 shows it without extras, 3 shows the lightning mark and
        // the charge mark while getPowerFull is 0; any other value hides it.
        switch (currentDevice.getPowerState()) {
            case 1:
                vBattery.setShowCharge(false);
                vBattery.setShowLighting(false);
                vBattery.setVisibility(View.GONE);
                break;
            case 2:
                vBattery.setShowCharge(false);
                vBattery.setShowLighting(false);
                vBattery.setVisibility(View.VISIBLE);
                break;
            case 3:
                vBattery.setVisibility(View.VISIBLE);
                vBattery.setShowCharge(currentDevice.getPowerFull() == 0);
                vBattery.setShowLighting(true);
                break;
            default:
                vBattery.setShowCharge(false);
                vBattery.setShowLighting(false);
                vBattery.setVisibility(View.GONE);
        }

        // The level is set only when the charge mark is off, with a null level shown as 0; it is
        // set even when the badge itself was hidden.
        if (!vBattery.isShowCharge()) {
            if (currentDevice.getFetotal() != null) {
                vBattery.setCurrentValue(currentDevice.getFetotal());
            } else {
                vBattery.setCurrentValue(0);
            }
        }
    }

    /**
     * Sends the opposite of the current on/off state by P2P, spinning the light icon and disabling
     * it until the reply arrives; the reply is matched to this subscriber by its sequence number.
     */
    private void setFloodLightCtrl(Device device, boolean selected) {
        ivLight.clearAnimation();
        ivLight.setActivated(false);
        ivLight.startAnimation(mRotateAnimation);
        int sEq = MessageSenter.getInstance().setFloodLightCtrl(device.getFdeviceid(), selected ? Constants.FloodLightSwitch.OFF : Constants.FloodLightSwitch.ON);
        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
            @Override
            public void onStart(Disposable disposable) {

            }

            @Override
            public void onNext(RemoteMsgData remoteMsgData) {
                if (!selected) {
                    T.showShort(getMainContext(), R.string.light_was_turn_on);
                } else {
                    T.showShort(getMainContext(), R.string.light_was_turn_off);
                }
                // Only a successful reply changes and saves the stored switch state; the icon's
                // selected state is then rebuilt from that stored value.
                device.setFloodLightSwitch(selected ? Constants.FloodLightSwitch.OFF : Constants.FloodLightSwitch.ON);
                DbUtil.getDeviceService().update(device);

                if (null != ivLight) {
                    ivLight.clearAnimation();
                    ivLight.setActivated(true);
                    ivLight.setSelected(device.getFloodLightSwitch() == Constants.FloodLightSwitch.ON);
                }
            }

            @Override
            public void onError(Throwable t) {
                LogUtils.e(TAG, "setFloodLightCtrl error:" + t.toString());
                T.showShort(getMainContext(), t.getMessage());
                // On failure the stored state is unchanged, so the icon goes back to showing the
                // state from before the tap.
                if (null != ivLight) {
                    ivLight.clearAnimation();
                    ivLight.setActivated(true);
                    ivLight.setSelected(device.getFloodLightSwitch() == Constants.FloodLightSwitch.ON);
                }
            }
        }, sEq);

    }

    /**
     * Sends the guard mode by P2P, 2 for away and 1 for home, the same values updateIPCAlarmState
     * compares with the stored camera look-home state.
     */
    private void setCancelDefense(Device device, boolean isAway) {
        LogUtils.e(TAG, "setCancelDefense on = " + isAway);
        int requestCode = MessageSenter.getInstance().setCancelDefense(device.getFdeviceid(), isAway ? 2 : 1);
        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
            @Override
            public void onStart(Disposable disposable) {
                // The guard icon becomes an endlessly rotating loading icon with a 1000 ms turn
                // until the reply or the error clears it.
                Animation animation = AnimationUtils.loadAnimation(getMainContext(), R.anim.common_rotate);
                animation.setDuration(1000);
                animation.setRepeatCount(Animation.INFINITE);
                ivLookingHome.setImageResource(R.drawable.ic_loading);
                ivLookingHome.startAnimation(animation);
            }

            @Override
            public void onNext(RemoteMsgData remoteMsgData) {
                ivLookingHome.clearAnimation();
                LogUtils.e(TAG, "setCancelDefense onNext:" + Arrays.toString(remoteMsgData.getData()));
                device.setCameraLookHomeState(isAway ? 2 : 1);
                DbUtil.getDeviceService().update(device);
                updateIPCAlarmState(device);
            }

            @Override
            public void onError(Throwable t) {
                // On failure the button is redrawn from the unchanged stored state, which also
                // replaces the loading icon.
                ivLookingHome.clearAnimation();
                updateIPCAlarmState(device);
                LogUtils.e(TAG, "setCancelDefense error:" + t.toString());
                T.showShort(getMainContext(), t.getMessage());
            }
        }, requestCode);
    }

    /**
     * Loads the alarm sound list into the device and database: owners of a DPH_Q1 use the HTTP
     * API, all other devices use a P2P attribute query.
     */
    private void getAlarmSoundList(Device device) {
        if (DeviceUtils.isDPH_Q1(device) && DeviceUtils.isOwner(device)) {
            DHSender.getInstance().getIpcAlarmSound(device.getFdeviceid(), new DHSubscriberListener<JsonObject>() {
                @Override
                public void onStart(Disposable disposable) {

                }

                @Override
                public void onNext(JsonObject jsonObject) {
                    LogUtils.e(TAG, "getAlarmSoundList jsonObject:" + jsonObject.toString());
                    IpcAlarmSoundResult result = Utils.JsonToEntity(jsonObject.toString(), IpcAlarmSoundResult.class);
                    if ("0".equals(result.getCode()) && null != result.getData()) {
                        // An empty siren list from the server is stored as the fixed default "1&2"
                        // so the stored list is never empty after a successful reply.
                        if (TextUtils.isEmpty(result.getData().getSirenList())) {
                            device.setAlarmSoundList("1&2");
                        } else {
                            device.setAlarmSoundList(result.getData().getSirenList());
                        }

                        device.setAlarmSoundIndex(result.getData().getSirenVoice());

                        DbUtil.getDeviceService().update(device);
                    }

                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.e(TAG, "getAlarmSoundInfo " + e.toString());
                }
            }, true);
        } else {
            // The P2P reply is parsed only when it carries data; an empty reply leaves the stored
            // list empty, so the next frushShowDevice asks again.
            int requestCode = MessageSenter.getInstance().getAlarmSoundList(device.getFdeviceid());
            P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
                @Override
                public void onStart(Disposable disposable) {
                }

                @Override
                public void onNext(RemoteMsgData remoteMsgData) {
                    LogUtils.e(TAG, "getAlarmSoundList onNext" + Arrays.toString(remoteMsgData.getData()));
                    if (null != remoteMsgData.getData() && remoteMsgData.getData().length > 0) {
                        AttributesAlarmSoundList list = new AttributesAlarmSoundList(remoteMsgData.getData());
                        device.setAlarmSoundList(list.getListString());
                        DbUtil.getDeviceService().update(device);
                    }
                }

                @Override
                public void onError(Throwable t) {
                    LogUtils.e(TAG, "getAlarmSoundList error:" + t.toString());
                }
            }, requestCode);
        }

    }

    /**
     * Queries the flood-light switch by P2P and draws the light icon from the reply; DPH_Q1
     * devices get no light icon and no query.
     */
    private void getFloodLightStatus(Device device) {
        LogUtils.e(TAG, "start getFloodLightStatus");
        if (DeviceUtils.isDPH_Q1(device)) {
            ivLight.setVisibility(View.GONE);
            ivLight.clearAnimation();
            return;
        }

        ivLight.setVisibility(View.VISIBLE);
        ivLight.clearAnimation();
        // The spinner and disabled state are used only when switching to another device; a repeat
        // query for the same device keeps showing its last known state.
        if (!device.getFdeviceid().equals(oldDeviceId)) {
            ivLight.setActivated(false);
            ivLight.startAnimation(mRotateAnimation);
        }
        int sequence = MessageSenter.getInstance().getFloodLightStatus(device.getFdeviceid());
        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
            @Override
            public void onStart(Disposable disposable) {

            }

            @Override
            public void onNext(RemoteMsgData remoteMsgData) {
                LogUtils.e(TAG, "getFloodLightStatus onNext" + Arrays.toString(remoteMsgData.getData()));
                if (null != remoteMsgData.getData() && remoteMsgData.getData().length > 0) {
                    // The first byte of the reply is taken as the new switch value and stored
                    // before the icon is redrawn from it.
                    device.setFloodLightSwitch(remoteMsgData.getData()[0]);
                    DbUtil.getDeviceService().update(device);

                    if (null != ivLight) {
                        ivLight.clearAnimation();
                        ivLight.setActivated(true);
                        ivLight.setSelected(device.getFloodLightSwitch() == Constants.FloodLightSwitch.ON);
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                LogUtils.e(TAG, "getFloodLightStatus error:" + t.toString());
                if (null != ivLight) {
                    ivLight.clearAnimation();
                    ivLight.setActivated(true);
                    ivLight.setSelected(device.getFloodLightSwitch() == Constants.FloodLightSwitch.ON);
                }
            }
        }, sequence);

    }


    /**
     * Reads the look-home plan by P2P and copies the watch switch, time table and detection level
     * into the device, then redraws the guard button; errors are ignored.
     */
    private void getLookHomeInfo(Device device) {
        LogUtils.e(TAG, "getLookHomeInfo");
        if (null != device && !TextUtils.isEmpty(device.getFdeviceid())) {
            int sequence = MessageSenter.getInstance().getDoorbellLookHomePlan(device.getFdeviceid());
            P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
                @Override
                public void onStart(Disposable disposable) {

                }

                @Override
                public void onNext(RemoteMsgData remoteMsgData) {
                    LogUtils.e(TAG, "look home attr remoteMsgData:" + Arrays.toString(remoteMsgData.getData()));
                    DeviceSettings deviceSettings = new DeviceSettings(remoteMsgData.getData());
                    LogUtils.e(TAG, "look home attr info:" + deviceSettings.toString());
                    // The fields are copied and saved only when isDataInvalid returns true;
                    // otherwise the reply is logged and dropped.
                    if (deviceSettings.isDataInvalid()) {
                        device.setWatchSwitch(deviceSettings.getFmonitor());
                        device.setLookHomeTableCount(1);
                        device.setLookHomeTimeTable(String.valueOf(deviceSettings.getLookHomeTimeTable()));
                        device.setFvmdlevel(deviceSettings.getFvmdlevel());
                        DbUtil.getDeviceService().update(device);

                        updateDeviceAlarmState(device);
                    }
                }

                @Override
                public void onError(Throwable t) {

                }
            }, sequence);
        }
    }


    /**
     * Gives the empty spacer the remaining weight of the right-hand row, 8 minus the number of
     * visible buttons; with 3 buttons visible the spacer's weight is 5.
     */
    private void reLayoutRightButtons() {
        int count = 0;
        for (int i = 0; i < llRightBtns.getChildCount(); i++) {
            if (llRightBtns.getChildAt(i).getVisibility() == View.VISIBLE) {
                count += 1;
            }
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vRightEmpty.getLayoutParams();
        layoutParams.weight = 8 - count;

    }


    /**
     * True when the local record table holds at least one unread record of the given type for this
     * user and device; false without a device or user id.
     */
    private boolean hasUnReadLocalRecord(Device device, String logType) {
        if (null == device) {
            return false;
        }

        if (null != MyApp.mUserBean && !TextUtils.isEmpty(MyApp.mUserBean.getFuserid())) {
            long size = DbUtil.getDoorbellRecordService().getUnReadRecordSizeByDeviceId(MyApp.mUserBean.getFuserid(),
                    device.getFdeviceid(), logType);
            return size > 0;
        } else {
            return false;
        }
    }

    /**
     * Decides the look-home red dot: hidden in stand-alone mode, without a selection or for
     * unsupported models; shown at once for local unread records; otherwise hidden and then set
     * from the server's newest record.
     */
    private void freshRecordMarkStatus() {
        LogUtils.i(TAG, "freshRecordMarkStatus");
        if (MyApp.IS_IN_STAND_ALONE_MODE) {
            LogUtils.i(TAG, "is in stand alone mode");
            vHomeDetectionRecordMark.setVisibility(View.GONE);
            return;
        }

        Device currentDevice = doorBellCardViewBinder.getCurrentDevice();
        if (null == currentDevice) {
            LogUtils.i(TAG, "null == device");
            vHomeDetectionRecordMark.setVisibility(View.GONE);
            return;
        }

        if (!DeviceUtils.isSupportLookHomeRecord(currentDevice.getFmodel())) {
            LogUtils.i(TAG, "is not support Look Home Record");

            vHomeDetectionRecordMark.setVisibility(View.GONE);
            return;
        }


        String logType = DeviceUtils.getLookHomeRecordType(currentDevice);

        // A local unread record is enough, so the server is not asked in that case.
        if (hasUnReadLocalRecord(currentDevice, logType)) {
            LogUtils.i(TAG, "local has unread msg");
            vHomeDetectionRecordMark.setVisibility(View.VISIBLE);
            return;
        } else {
            vHomeDetectionRecordMark.setVisibility(View.GONE);
        }

        // The server is asked for a record list of the device's look-home log type; only the first
        // returned record decides the dot, and a non-zero code, an empty list or an error leaves
        // it hidden.
        DHSender.getInstance().getDoorbellRemoteRecordList(currentDevice.getFdeviceid(), null, null, String.valueOf(0)
                , String.valueOf(1), logType, new DHSubscriberListener<JsonObject>() {
                    @Override
                    public void onStart(Disposable disposable) {

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        LogUtils.e(TAG, "playRecord alarm list json:" + jsonObject);
                        DoorbellRecordResult result = Utils.JsonToEntity(jsonObject.toString(), DoorbellRecordResult.class);
                        if (null != result)
                            switch (result.getCode()) {
                                case "0"://云服务成功
                                    if (null != result.getLogList() && null != result.getLogList() && result.getLogList().size() > 0) {
                                        List<DoorbellRecord> logList = result.getLogList();
                                        DoorbellRecord doorbellRecord = logList.get(0);
                                        if (null != doorbellRecord) {
                                            if (null != vHomeDetectionRecordMark) {
                                                // Owners use the server's read flag directly; other
                                                // users go through hasUnReadByFamily, which prefers
                                                // the local copy of the record.
                                                if (DeviceUtils.isOwner(currentDevice)) {
                                                    vHomeDetectionRecordMark.setVisibility(doorbellRecord.getReaded() == 0 ? View.VISIBLE : View.GONE);
                                                } else {
                                                    vHomeDetectionRecordMark.setVisibility(hasUnReadByFamily(currentDevice, doorbellRecord) ?
                                                            View.VISIBLE : View.GONE);
                                                }
                                            }

                                            LogUtils.i(TAG, "server has unread msg");
                                        } else {//云服务没有未读消息
                                            LogUtils.i(TAG, "server has not unread msg");
                                            if (null != vHomeDetectionRecordMark) {
                                                vHomeDetectionRecordMark.setVisibility(View.GONE);
                                            }
                                        }

                                    }
                                    break;

                                default:

                                    break;
                            }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtils.e(TAG, "get web look home record list error:" + throwable.getMessage());

                    }
                }, true);


    }


    /**
     * A shared user's read state is kept locally: a record with a local copy is unread when that
     * copy is unread, and one without a copy is unread when the server says so.
     */
    private boolean hasUnReadByFamily(Device device, DoorbellRecord doorbellRecord) {
        // The local key concatenates user id, device id, log id and time with no separator,
        // matching how the record service looks records up by UUId.
        String id = MyApp.mUserBean.getFuserid() + doorbellRecord.getFdeviceid()
                + doorbellRecord.getFlogid() + doorbellRecord.getFtime();
        DoorbellRecord record = DbUtil.getDoorbellRecordService().getRecordByUUId(MyApp.mUserBean.getFuserid(), device.getFdeviceid(), id);
        return (null == record && doorbellRecord.getReaded() == 0 || (null != record && record.getReaded() == 0));
    }

    /**
     * Dispatches the broadcasts registered in regFilter on their action string; each case re-runs
     * the refresh steps its event affects.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.i(TAG, "receive broadcast,action:" + intent.getAction());
            switch (intent.getAction()) {
                case "com.peldelia.doorbell.DEVICE_LATEST_VERSION_LIST":
                    DeviceLatestVersionListResult result = (DeviceLatestVersionListResult) intent.getSerializableExtra("DeviceLatestVersionListResult");
                    // The list is stored only while a device is selected; a broadcast arriving
                    // with no selection is dropped entirely.
                    if (null == result || null == result.getData() || null == doorBellCardViewBinder.getCurrentDevice()) {
                        return;
                    }
                    deviceLatestVersionList.clear();
                    deviceLatestVersionList.addAll(result.getData());

                    showDeviceFunction(doorBellCardViewBinder.getCurrentDevice());

                    break;

                case "com.peldelia.doorbell.DEVICE_LIST_UPDATE":
                    // Same reload order as onResume: reload first, then the layout switch, the
                    // added-device check and the red dot, all reading the new list.
                    loadAllDeviceData();
                    showAdd();
                    checkAddDeviceUpgrade();

                    freshRecordMarkStatus();
                    break;

                case "com.peldelia.doorbell.DEVICE_NEW_MOTION_DETECTION_RECORD": {
                    Device newRecordDevice = (Device) intent.getSerializableExtra("newRecordDevice");
                    // The entry is found by Device.equals and replaced by the received object; a
                    // device not in the list is ignored.
                    int index = items.indexOf(newRecordDevice);
                    if (index < 0) {
                        break;
                    }
                    items.set(index, newRecordDevice);

                    adapter.notifyItemChanged(index);

                    if (null != doorBellCardViewBinder.getCurrentDevice()) {
                        if (doorBellCardViewBinder.getCurrentDevice().equals(newRecordDevice)) {
                            // The selection moves to the received object so the function buttons
                            // and later reads use its new record count.
                            doorBellCardViewBinder.setCurrentDevice(newRecordDevice);


                            showDeviceFunction(newRecordDevice);
                        }
                    }


                    break;
                }

                case "com.peldelia.doorbell.P2P_LINK_STATUS_CHANGE":
                    int linkStatus = intent.getIntExtra("linkStatus", 0);
                    // A link status of 0, also the default when the extra is missing, means
                    // disconnected and shows the banner; FList.isShowP2PStatus mirrors the
                    // banner's visibility.
                    if (linkStatus == 0) {//断开连接
                        if (llLinkStatus.getVisibility() == View.GONE) {
                            llLinkStatus.setVisibility(View.VISIBLE);

                            FList.isShowP2PStatus = true;
                            LogUtils.e(TAG, "P2P Link disconnected");
                        }
                    } else {//连接
                        if (llLinkStatus.getVisibility() == View.VISIBLE) {
                            llLinkStatus.setVisibility(View.GONE);

                            FList.isShowP2PStatus = false;
                            LogUtils.e(TAG, "P2P Link connected");
                        }
                    }
                    break;
                case "com.peldelia.doorbell.ACTION_SESSIONID_ERROR":
                    // Cancels the delayed device query from onActivityCreated so it does not run
                    // after the session error.
                    if (snapshotHandler != null) {
                        snapshotHandler.removeCallbacksAndMessages(null);
                    }


                    break;
                case "com.peldelia.doorbell.DEVICE_UNBIND":
                    // Deletes the current device from the local database, then asks for the device
                    // list from the server; the list broadcast that follows is what redraws the
                    // screen.
                    Device unboundDevice = doorBellCardViewBinder.getCurrentDevice();
                    if (null != unboundDevice) {
                        DbUtil.getDeviceService().delete(unboundDevice);
                    }

                    FList.getInstance().getMyDevice();

                    LogUtils.i(TAG, "onReceive: getMyDevice is start");


                    break;
                case "com.peldelia.doorbell.REFRESH_UNREAD_RECORD_MSG_STATE":
                    LogUtils.i(TAG, "recieve refresh unread recrod msg");
                    freshRecordMarkStatus();
                    break;
            }
        }
    };

    /**
     * Starts empty so the first clicked device always counts as a change in doorbellListener and
     * getFloodLightStatus.
     */
    private String oldDeviceId = "";

    /**
     * When a HiLink plugin device is open, copies the function mask of the matching device in
     * doorbellList into the plugin's device info; nothing changes when no plugin device is running
     * or no device matches its uid.
     */
    private void notifyHilinkDeviceInfoChange() {
        HiLinkDeviceInfo deviceInfo = PluginManager.getInstance().getPluginDeviceInfo();
        if (deviceInfo == null) {
            LogUtils.i(TAG, "No hilink device is running in the foreground");
            return;
        }

        if (null == doorbellList || doorbellList.isEmpty()) {
            LogUtils.e(TAG, "doorbell list is null");
            return;
        }

        Device hiLinkDevice = null;
        for (Device device : doorbellList) {
            if (device != null
                    && !TextUtils.isEmpty(device.getFdeviceid())
                    && device.getFdeviceid().equals(deviceInfo.getUid())) {
                hiLinkDevice = device;
                break;
            }
        }

        if (hiLinkDevice == null) {
            LogUtils.i(TAG, "device list is not contain current hilink device");
            return;
        }

        LogUtils.i(TAG, "notifyHilinkDeviceInfoChange update deviceInfo, functionMask:" + hiLinkDevice.getFfunctionmask());
        deviceInfo.setFunctionMask(hiLinkDevice.getFfunctionmask());
    }

}
