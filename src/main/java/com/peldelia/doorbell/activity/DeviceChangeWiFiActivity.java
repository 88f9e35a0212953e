/*
 * Screen that asks a device, over the P2P messaging layer, for the WiFi networks it can see and
 * lists them. The user can then move the device to another network after a confirmation and a
 * password. Requests go out through MessageSenter, and the message ids it returns are stored.
 * Replies arrive as EventBus events on the main thread and are matched by device id, command and
 * those ids, while acknowledgement events are matched by a message-id range. One Handler carries
 * both the 10-second list timeout and the 30-second set timeout, and the adapter, the connected
 * entry and the selected entry all share dvWiFiList, which is updated in place.
 */
package com.peldelia.doorbell.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.p2p.core.global.P2PConstants;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.adapter.DeviceChangeWiFiViewBinder;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.eventbus.action.RemoteMsgAckEvent;
import com.peldelia.doorbell.eventbus.action.RemoteMsgEvent;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.message.p2p.MessageSenter;
import com.peldelia.doorbell.message.p2p.RemoteMsgData;
import com.peldelia.doorbell.message.p2p.comm.DeviceWiFiInfo;
import com.peldelia.doorbell.message.p2p.comm.DeviceWiFiList;
import com.peldelia.doorbell.multitype.BaseViewBinderListner;
import com.peldelia.doorbell.recyclerview.ItemDecor.RecyclerViewLinearManager;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.doorbell.widget.dialog.InputPasswordDialog;
import com.peldelia.liblog.LogUtils;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceChangeWiFiActivity extends BaseActivity {

    private static final String TAG = "DeviceChangeWiFiActivity";

    @BindView(R.id.rc_wifi)
    RecyclerView rcWifi;

    @BindView(R.id.ll_net_error_prompt)
    LinearLayout llNetErrorPrompt;

    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;

    //获取wifi列表动画
    private RotateAnimation rotateAnimation;

    /**
     * Read from the "Device" intent extra in initView. Its device id addresses every request and
     * filters every incoming event.
     */
    private Device mDevice;

    /**
     * Backing list given to the adapter. It is cleared and refilled in place and never replaced,
     * so the adapter always sees the same instance.
     */
    private List<DeviceWiFiInfo> dvWiFiList = new ArrayList<>();

    //已连接的wifi
    private DeviceWiFiInfo connectWiFi;
    //选择设置的wifi
    private DeviceWiFiInfo selectWiFi;

    /**
     * Kept so that onBackPressed can close it.
     */
    private InputPasswordDialog inputPasswordDialog;

    /**
     * Created lazily and shared by both timeouts, so stopTimeOutHandler cancels whichever one is
     * pending.
     */
    private Handler timeOutHandler;

    /**
     * Ids returned when each request is sent; replies carrying other ids are ignored.
     * getWiFiListMsgId is reset to -1 once the list exchange ends, so late replies to it are
     * dropped.
     */
    private int getWiFiListMsgId;
    private int setWiFiInfoMsgId;

    private MultiTypeAdapter adapter;

    @Override
    protected void initView() {
        // Views must be bound first, because every later step here touches them.
        ButterKnife.bind(this);

        setTitle(R.string.device_wifi_setting);

        llNetErrorPrompt.setVisibility(View.GONE);

        //初始化RecycleView
        RecyclerViewLinearManager linearManager = new RecyclerViewLinearManager(mContext);
        rcWifi.setLayoutManager(linearManager);

        adapter = new MultiTypeAdapter();
        DeviceChangeWiFiViewBinder changeWiFiViewBinder = new DeviceChangeWiFiViewBinder();
        changeWiFiViewBinder.setListner(viewBinderListner);
        adapter.register(DeviceWiFiInfo.class, changeWiFiViewBinder);

        adapter.setItems(dvWiFiList);

        rcWifi.setAdapter(adapter);

        // Registered before the first request is sent so no reply is missed, and unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);

        // Read before getDeviceWiFiList runs, because that method sends nothing while mDevice is
        // null.
        mDevice = (Device) getIntent().getSerializableExtra("Device");

        //先查询设备wifi列表
        getDeviceWiFiList();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_device_change_wifi;
    }

    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_DEVICE_CHANGE_WIFI;
    }

    @OnClick({R.id.iv_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_refresh:
                getDeviceWiFiList();
                break;
        }
    }

    /**
     * 获取设备wifi列表
     */
    private void getDeviceWiFiList() {
        LogUtils.e(TAG, "start getDeviceWiFiList");
        if (mDevice != null) {
            //清空列表并执行动画
            clearDeviceWiFiList();
            startRefreshAnimation();

            //隐藏错误显示windows
            if (llNetErrorPrompt.getVisibility() == View.VISIBLE) {
                llNetErrorPrompt.setVisibility(View.GONE);
            }
            // The timeout is posted before the request, so a request that never gets a reply still
            // ends in getWiFiListTimeOut after 10 seconds.
            startGetWiFiListTimeOutHandler();
            getWiFiListMsgId = MessageSenter.getInstance().getDeviceWiFiList(mDevice.getFdeviceid());
        }
    }

    /**
     * 清空设备wifi列表
     */
    private void clearDeviceWiFiList() {
        dvWiFiList.clear();
        connectWiFi = null;
        adapter.notifyDataSetChanged();
    }

    /**
     * 远程操作返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void remoteEvent(RemoteMsgEvent event) {
        if (TextUtils.equals(event.getDeviceId(), mDevice.getFdeviceid())) {
            RemoteMsgData remoteMsgData = event.getRemoteMsgData();
            LogUtils.e(TAG, remoteMsgData.toString());
            // One list request can be answered by several messages with the same id. Each chunk is
            // appended to dvWiFiList, but the adapter is only notified when the chunk with flag 1
            // arrives.
            if (remoteMsgData.getCmd() == P2PConstants.RemoteMsg.RemoteMsgType.MESG_TYPE_GET_WIFI_LIST && remoteMsgData.getMesgId() == getWiFiListMsgId) {
                if (remoteMsgData.getRetCode() == 0) {
                    DeviceWiFiList deviceWiFiList = new DeviceWiFiList(remoteMsgData.getData());
                    LogUtils.e(TAG, deviceWiFiList.toString());
                    setWiFiInfoList(deviceWiFiList.getNode(), deviceWiFiList.getCount());

                    //列表已全部返回
                    if (deviceWiFiList.getFlag() == 1) {
                        getWiFiListMsgId = -1;
                        stopTimeOutHandler();
                        cancelRefreshAnimation();
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // A non-zero return code is handled like a timeout: the list is cleared and
                    // the error prompt is shown.
                    getWiFiListTimeOut();
                }
            } else if (remoteMsgData.getCmd() == P2PConstants.RemoteMsg.RemoteMsgType.MESG_TYPE_SET_WIFI_INFO && remoteMsgData.getMesgId() == setWiFiInfoMsgId) {
                if (remoteMsgData.getRetCode() == 0) {
                    stopTimeOutHandler();
                    dismissWaitDialog();
                    // indexOf relies on DeviceWiFiInfo.equals, so an entry no longer in the list
                    // keeps its flag unchanged. For example, if the old connection is at index 2
                    // and the chosen network at index 5, they get flags 0 and 1, and connectWiFi
                    // then points at the index-5 entry.
                    int connectIndex = dvWiFiList.indexOf(connectWiFi);
                    if (connectIndex >= 0) {
                        dvWiFiList.get(connectIndex).setFlag((byte) 0);
                    }
                    int selectIndex = dvWiFiList.indexOf(selectWiFi);
                    if (selectIndex >= 0) {
                        dvWiFiList.get(selectIndex).setFlag((byte) 1);
                    }
                    connectWiFi = selectWiFi;
                    selectWiFi = null;
                    adapter.notifyDataSetChanged();
                    T.showLong(mContext, R.string.replace_device_wifi_success);
                } else {
                    LogUtils.e(TAG, "set wifi error:" + remoteMsgData.errorCodeToString());
                    stopTimeOutHandler();
                    dismissWaitDialog();
                    // Only this exact combination of product, platform and module values with
                    // error code 2 or 7 shows the password_error_try_again message. Any other
                    // failure shows the generic message with the raw return code in hex; a code of
                    // 255 appears as "(ff)".
                    if (remoteMsgData.getErrorProduct() == 64
                            && remoteMsgData.getErrorPlatform() == 5
                            && remoteMsgData.getErrorModule() == 15
                            && (remoteMsgData.getErrorCode() == 2
                            || remoteMsgData.getErrorCode() == 7)) {
                        T.showLong(mContext, R.string.password_error_try_again);
                    } else {
                        String hexCodeStr = Integer.toHexString(remoteMsgData.getRetCode());
                        T.showLong(mContext, getString(R.string.change_wifi_failure_try_again) + "(" + hexCodeStr + ")");
                    }
                }
            }
        }
    }

    /**
     * 远程Ack消息返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void remoteAckEvent(RemoteMsgAckEvent event) {
        LogUtils.e(TAG, event.toString());
        // Acks are matched by a window of 1000 ids ending at each section constant: for a constant
        // C, ids C-999 through C belong to that request type. A non-zero ack result ends the
        // request at once instead of waiting for the timeout.
        if (TextUtils.equals(event.getContactId(), mDevice.getFdeviceid())
                && event.getMsgId() <= P2PConstants.MsgSection.MESG_GET_DEVICE_WIFI_LIST
                && event.getMsgId() > P2PConstants.MsgSection.MESG_GET_DEVICE_WIFI_LIST - 1000) {
            if (event.getResult() != 0) {
                getWiFiListTimeOut();
            }
        } else if (TextUtils.equals(event.getContactId(), mDevice.getFdeviceid())
                && event.getMsgId() <= P2PConstants.MsgSection.MESG_SET_DEVICE_WIFI
                && event.getMsgId() > P2PConstants.MsgSection.MESG_SET_DEVICE_WIFI - 1000) {
            if (event.getResult() != 0) {
                stopTimeOutHandler();
                dismissWaitDialog();
                T.showLong(mContext, R.string.change_wifi_failure_try_again);
            }
        }
    }

    /**
     * 解析Wifi数据并加入列表
     *
     * @param wifiData Wifi数据
     * @param count    Wifi数量
     */
    private void setWiFiInfoList(byte[] wifiData, int count) {
        // Parses count entries back to back from one byte array. setWiFiInfoData returns the
        // offset after the entry it read, and that offset becomes the start of the next entry.
        // With count 3, entry 0 starts at 0 and entries 1 and 2 start wherever the previous parse
        // stopped. Entries are appended, so chunks accumulate, and the last entry with select mark
        // 1 becomes connectWiFi.
        if (wifiData == null) {
            return;
        }
        int location = 0;
        for (int i = 0; i < count; i++) {
            DeviceWiFiInfo wifiInfo = new DeviceWiFiInfo();
            location = wifiInfo.setWiFiInfoData(wifiData, location);
            dvWiFiList.add(wifiInfo);
            if (wifiInfo.getSelectMark() == 1) {
                connectWiFi = wifiInfo;
            }
        }
    }

    private BaseViewBinderListner<DeviceWiFiInfo> viewBinderListner = new BaseViewBinderListner<DeviceWiFiInfo>() {
        @Override
        public void onItemClickListner(DeviceWiFiInfo item) {
            // Tapping the network that is already connected does nothing. Any other entry becomes
            // selectWiFi and starts the confirm-then-password flow.
            if (connectWiFi == null || !connectWiFi.equals(item)) {
                selectWiFi = item;
                showChangePromptDialog();
            }
        }
    };

    /**
     * 初始化刷新动画
     */
    private void initRefreshAnimation() {
        // Makes one full turn about the icon centre every 500 ms and repeats until cancelled.
        rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setDuration(500);//设置动画持续时间
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(false);
    }

    /**
     * 取消刷新动画
     */
    private void cancelRefreshAnimation() {
        // Cancels only an animation that exists and has started, but always re-enables the icon so
        // that a new request can be made.
        if (rotateAnimation != null && rotateAnimation.hasStarted()) {
            rotateAnimation.cancel();
            ivRefresh.clearAnimation();
        }
        ivRefresh.setEnabled(true);
    }

    /**
     * 开始刷新动画
     */
    private void startRefreshAnimation() {
        if (rotateAnimation == null) {
            initRefreshAnimation();
        }
        ivRefresh.startAnimation(rotateAnimation);
        // The icon stays disabled while a list request runs, so taps can't send overlapping
        // requests.
        ivRefresh.setEnabled(false);
    }

    private void startGetWiFiListTimeOutHandler() {
        if (timeOutHandler == null) {
            timeOutHandler = new Handler();
        }
        // Posted without removing earlier callbacks. The final-chunk path and getWiFiListTimeOut
        // clear all of them through stopTimeOutHandler.
        timeOutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getWiFiListTimeOut();
            }
        }, 10 * 1000);
    }

    /**
     * 打开定时消息处理
     */
    private void startSetWiFiTimeOutHandler() {
        if (timeOutHandler == null) {
            timeOutHandler = new Handler();
        }
        // On expiry only the wait dialog is closed and a failure is shown; the list and its flags
        // are left unchanged.
        timeOutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                T.showLong(mContext, R.string.change_wifi_failure_try_again);
                stopTimeOutHandler();
                dismissWaitDialog();
            }
        }, 30 * 1000);
    }

    private void stopTimeOutHandler() {
        if (timeOutHandler != null) {
            // Passing null removes every pending runnable and message on this handler, which
            // covers both kinds of timeout.
            timeOutHandler.removeCallbacksAndMessages(null);
        }
    }

    //获取wifi超时
    private void getWiFiListTimeOut() {
        // Resetting the id makes late chunks of the abandoned request fail the id check in
        // remoteEvent.
        getWiFiListMsgId = -1;
        cancelRefreshAnimation();
        clearDeviceWiFiList();
        if (llNetErrorPrompt.getVisibility() == View.GONE) {
            llNetErrorPrompt.setVisibility(View.VISIBLE);
        }
        stopTimeOutHandler();
    }

    /**
     * 展示更换wifi确认窗口
     */
    private void showChangePromptDialog() {
        // Confirm opens the password dialog. Cancel leaves selectWiFi set, and the next tap
        // overwrites it.
        ConfirmOrCancelDialog dialog = new ConfirmOrCancelDialog(mContext, R.string.device_change_wifi_prompt
                , R.string.cancel, R.string.confirm);

        dialog.setChooseLisener(new ConfirmOrCancelDialog.OnChooseLisener() {
            @Override
            public void onConfirm() {
                showInputPasswordDialog();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    private InputPasswordDialog.OnclickListener dialogOnclickListener = new InputPasswordDialog.OnclickListener() {
        @Override
        public void confirm(String pswText) {
            // The wait dialog and the 30-second timeout start before sending; the reply, a failing
            // ack or the timeout closes the dialog. The password goes out as bytes in the platform
            // default charset, together with the selected network's encryption type and raw SSID
            // bytes.
            showWaitDialog();
            startSetWiFiTimeOutHandler();
            setWiFiInfoMsgId = MessageSenter.getInstance().setDeviceWiFi(mDevice.getFdeviceid()
                    , selectWiFi.getEncType(), selectWiFi.getSsid(), pswText.getBytes());
        }

        @Override
        public void cancel() {

        }
    };

    /**
     * 展示密码输入窗口
     */
    private void showInputPasswordDialog() {
        // Nothing to configure without a selected network.
        if (selectWiFi == null) {
            return;
        }
        inputPasswordDialog = new InputPasswordDialog(mContext);
        inputPasswordDialog.setOnclickListener(dialogOnclickListener);
        inputPasswordDialog.setTitle(R.string.input_wifi_password);
        if (selectWiFi.getSsid() == null) {
            inputPasswordDialog.setInputPrompt("");
        } else {
            // The SSID bytes are decoded with the platform default charset, only to show as the
            // prompt.
            inputPasswordDialog.setInputPrompt(new String(selectWiFi.getSsid()));
        }
        inputPasswordDialog.setCancel(R.string.cancel);
        inputPasswordDialog.setConfirm(R.string.confirm);
        inputPasswordDialog.setInputHint(R.string.password);
        // Password input is capped at 64 characters.
        inputPasswordDialog.setMaxPasswordLength(64);
        inputPasswordDialog.show();
    }

    @Override
    public void onBackPressed() {
        LogUtils.e(TAG, "on back click");
        // An open password dialog is closed instead of leaving the screen. Otherwise the activity
        // finishes whether or not the wait dialog is showing.
        if (inputPasswordDialog != null && inputPasswordDialog.isShowing()) {
            inputPasswordDialog.dismiss();
        } else if (waitDialog != null && waitDialog.isShowing()) {
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed activity. Stopping the handler
        // keeps a pending timeout from touching views or showing toasts afterwards.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        cancelRefreshAnimation();
        rotateAnimation = null;
        stopTimeOutHandler();
        timeOutHandler = null;
        dismissWaitDialog();
    }
}
