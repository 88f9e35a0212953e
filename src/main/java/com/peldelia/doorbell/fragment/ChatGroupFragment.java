/*
 * Shows the user's chat groups as horizontally scrolling cards. From here the user can create a
 * group, scan a QR code to join a group or accept a shared device, and open a group's chat.
 * initData builds the adapter and card helper, fills the list and registers a broadcast receiver;
 * from then on that receiver keeps the cards, unread marks, names and link banner current until
 * onDestroyView unregisters it. A successful join stores the group id in pendingGroupId and asks
 * AppStateManager to resync; when the group-list update broadcast arrives, the list is reloaded
 * and that group's chat is opened. Confirming group creation and a successful device bind are both
 * passed to the GroupActionListener as action 0.
 */
package com.peldelia.doorbell.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.thirdparty.libzxing.CustomCaptureActivity;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.activity.ChatMessageActivity;
import com.peldelia.doorbell.adapter.ChatGroupAdapter;
import com.peldelia.doorbell.base.BaseFragment;
import com.peldelia.doorbell.listener.GroupActionListener;
import com.peldelia.doorbell.entity.ChatGroup;
import com.peldelia.doorbell.entity.ChatMessage;
import com.peldelia.doorbell.entity.qr.AddShareDevice;
import com.peldelia.doorbell.entity.qr.Appqr;
import com.peldelia.doorbell.entity.qr.JoinGroup;
import com.peldelia.doorbell.global.AppStateManager;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.greendao.manager.DeviceDbManager;
import com.peldelia.doorbell.util.ErrorCodeHelper;
import com.peldelia.doorbell.util.EventTracker;
import com.peldelia.doorbell.util.JsonUtil;
import com.peldelia.doorbell.util.LogUtil;
import com.peldelia.doorbell.util.ToastUtil;
import com.peldelia.doorbell.util.Base64Util;
import com.peldelia.doorbell.recyclerview.ItemDecor.RecyclerViewLinearManager;
import com.peldelia.doorbell.recyclerview.card.CardHelper;
import com.peldelia.doorbell.recyclerview.card.CardRecyclerView;
import com.peldelia.doorbell.widget.ConfirmDialog;
import com.peldelia.doorbell.widget.LoadingDialog;
import com.peldelia.doorbell.widget.ScanDeviceQrPopWindow;
import com.peldelia.doorbell.widget.listener.OnItemClickListener;

import org.json.JSONObject;

/**
 * 群组卡片列表界面
 */
public class ChatGroupFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = ChatGroupFragment.class.getSimpleName();
    private ImageView scanCodeView;
    private LinearLayout getGroupLayout;
    private LinearLayout createGroupLayout;
    private LinearLayout scanCodeLayout;
    private CardRecyclerView chatGroupList;
    private ChatGroupAdapter groupAdapter;
    /**
     * Set by the host through setListener. Every use here is null-checked, so create actions and
     * show notices are silently dropped while it is unset.
     */
    private GroupActionListener listener;
    private LinearLayout linkStatusLayout;
    private LoadingDialog loadingDialog;
    private View topView;
    private LinearLayout notificationSwitchLayout;
    private CardHelper cardHelper;
    /**
     * Cleared on the first GROUP_LIST_UPDATE after it is set, whether or not the group is then
     * found in the list, so a join opens its chat at most once.
     */
    private String pendingGroupId = null;//扫码加入的组，列表刷新后进入该组
    private ScanDeviceQrPopWindow scanDevicePopWindow;
    /**
     * Guards onDestroyView so unregisterReceiver runs only after registerGroupReceiver has
     * succeeded.
     */
    private boolean receiverRegistered;

    public void setListener(GroupActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_group;
    }

    @Override
    protected void initViews(View view) {
        scanCodeView = (ImageView) view.findViewById(R.id.iv_scan_code);
        getGroupLayout = (LinearLayout) view.findViewById(R.id.ll_get_group);
        createGroupLayout = (LinearLayout) view.findViewById(R.id.ll_create_group);
        scanCodeLayout = (LinearLayout) view.findViewById(R.id.ll_scan_code);
        chatGroupList = (CardRecyclerView) view.findViewById(R.id.rc_chat_group);
        linkStatusLayout = (LinearLayout) view.findViewById(R.id.ll_link_status);
        topView = view.findViewById(R.id.v_top);
        notificationSwitchLayout = (LinearLayout) view.findViewById(R.id.ll_notification_switch);
        createGroupLayout.setOnClickListener(this);
        scanCodeLayout.setOnClickListener(this);
        scanCodeView.setOnClickListener(this);
        notificationSwitchLayout.setOnClickListener(this);
        LinearLayout.LayoutParams topLp = (LinearLayout.LayoutParams) topView.getLayoutParams();
        // The spacer view is given the status bar height read from the host activity and painted
        // orange.
        topLp.height = JsonUtil.getStatusBarHeight(getHostActivity());
        topView.setLayoutParams(topLp);
        topView.setBackgroundColor(ContextCompat.getColor(getHostActivity(), R.color.orange));
    }

    @Override
    protected void initData() {
        // A horizontal layout manager makes the groups a row of cards rather than a vertical list.
        RecyclerViewLinearManager manager = new RecyclerViewLinearManager(getHostActivity(), LinearLayoutManager.HORIZONTAL, false);
        chatGroupList.setLayoutManager(manager);
        groupAdapter = new ChatGroupAdapter(getHostActivity());
        groupAdapter.setGroupClickListener(groupClickListener);
        chatGroupList.setAdapter(groupAdapter);
        RecyclerView.ItemAnimator animator = chatGroupList.getItemAnimator();
        // Change animations are turned off so rebinding an existing card does not play the default
        // cross-fade.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        cardHelper = new CardHelper();
        // The card helper is attached with 40dp converted to pixels for this device's density.
        cardHelper.attachToRecyclerView(chatGroupList, JsonUtil.dp2px(getHostActivity(), 40.0F));
        // The list is filled before updateEmptyView because that method chooses what to show from
        // the adapter's item count.
        refreshGroupList();
        updateEmptyView();
        registerGroupReceiver();
    }

    private void registerGroupReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.peldelia.doorbell.GET_OFFLINE_MESSAGE");
        filter.addAction("com.peldelia.doorbell.GET_ONLINE_MESSAGE");
        filter.addAction("com.peldelia.doorbell.READ_GROUP_MESSAGE");
        filter.addAction("com.peldelia.doorbell.GROUP_LIST_UPDATE");
        filter.addAction("com.peldelia.doorbell.GROUP_NAME_UPDATE");
        filter.addAction("com.peldelia.doorbell.MY_INFO_UPDATE");
        filter.addAction("NOTIFIY_GROUP_TO_SKIP_CHAT");
        filter.addAction("com.peldelia.doorbell.P2P_LINK_STATUS_CHANGE");
        // From API 33 the receiver is registered as not exported, so other apps cannot deliver
        // these actions to it. Older versions take no such flag.
        if (Build.VERSION.SDK_INT >= 33) {
            getHostActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getHostActivity().registerReceiver(receiver, filter);
        }
        receiverRegistered = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is told only when the fragment is visible; a hidden fragment still resumes
        // with its host, and onHiddenChanged reports it when it is shown later.
        if (!isHidden() && listener != null) {
            listener.onFragmentShow("groupCardFragment", null);
        }
        // The notification banner shows only when there is at least one group and notifications
        // are disabled. Rechecking on every resume hides it again after the user returns from the
        // settings screen opened by ll_notification_switch.
        if (groupAdapter != null && groupAdapter.getItemCount() > 0 && !JsonUtil.areNotificationsEnabled(getHostActivity()))
            notificationSwitchLayout.setVisibility(View.VISIBLE);
        else
            notificationSwitchLayout.setVisibility(View.GONE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && listener != null) {
            listener.onFragmentShow("groupCardFragment", null);
        }
    }

    private void refreshGroupList() {
        if (groupAdapter != null) {
            // The adapter reloads its own data, then notifyDataSetChanged rebinds every card.
            // Before initData has created the adapter, this does nothing.
            groupAdapter.reloadGroups();
            groupAdapter.notifyDataSetChanged();
        }
    }

    private void updateEmptyView() {
        if (groupAdapter != null) {
            // With at least one group the scan icon shows and the get-group layout is hidden; with
            // none it is the reverse, so exactly one of the two is visible.
            if (groupAdapter.getItemCount() > 0) {
                getGroupLayout.setVisibility(View.GONE);
                scanCodeView.setVisibility(View.VISIBLE);
            } else {
                getGroupLayout.setVisibility(View.VISIBLE);
                scanCodeView.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_create_group:
                ConfirmDialog dialog = null;
                // The dialog text depends on whether the local device table has any row for the
                // current user, so MyApp.currentUser must be set. Both dialogs use dialogListener,
                // so confirming leads to the same create action either way.
                if (DeviceDbManager.getInstance().queryRaw("where MYUSERID=?", new String[]{MyApp.currentUser.getFuserid()}).isEmpty()) {
                    dialog = new ConfirmDialog(getHostActivity(), R.string.no_device_to_group, R.string.i_see, R.string.we_to_go);
                } else {
                    dialog = new ConfirmDialog(getHostActivity(), R.string.have_device_to_group, R.string.i_see, R.string.we_to_go);
                }
                dialog.setConfirmListener(dialogListener);
                dialog.show();
                break;
            case R.id.ll_scan_code:
            case R.id.iv_scan_code:
                // checkPermission is told whether CAMERA is already granted; the scanner itself is
                // started from onPermissionResult.
                checkPermission(JsonUtil.hasPermissions(getHostActivity(), new String[]{android.Manifest.permission.CAMERA}),
                        true, android.Manifest.permission.CAMERA);
                break;
            case R.id.ll_notification_switch:
                JsonUtil.openNotificationSettings(getHostActivity());
                break;
            default:
                break;
        }
    }

    private void showLoadingDialog() {
        // The dialog is created once and reused. The isShowing check stops it from being shown
        // twice if a second request starts while one is in flight.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getHostActivity());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void hideLoadingDialog() {
        // Does nothing when the dialog was never created or is already closed, so both the result
        // and the error paths can call it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private ConfirmDialog.ConfirmListener dialogListener = new ConfirmDialog.ConfirmListener() {
        @Override
        public void onConfirm() {
            if (listener != null) {
                // Action 0 is the same code onBindSuccess sends. The event is recorded only when a
                // listener received the action.
                listener.onAction(0, null);
                EventTracker.onEvent(getHostActivity(), "dialog_create_group_ok");
            }
        }

        @Override
        public void onCancel() {
            EventTracker.onEvent(getHostActivity(), "dialog_create_group_cancel");
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d(TAG, "requestCode:" + requestCode + ",resultCode:" + resultCode);
        // Only request code 1 is handled; results for any other request are ignored.
        if (requestCode == 1) {
            IntentResult result = IntentIntegrator.parseActivityResult(resultCode, data);
            // An empty result with RESULT_OK means the scanner returned without usable content, so
            // the invalid-code toast shows. An empty result with any other result code, such as a
            // cancel, shows nothing.
            if (TextUtils.isEmpty(result.getContents())) {
                if (resultCode == Activity.RESULT_OK) {
                    ToastUtil.show(getHostActivity(), R.string.invalid_qr_code);
                }
            } else {
                handleScanResult(result.getContents());
            }

        }
    }

    private void handleScanResult(String content) {
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(getHostActivity(), R.string.invalid_qr_code);
            return;
        }
        LogUtil.d(TAG, "qr code result:" + content);
        // Any exception from parsing or casting a payload ends in the same invalid-code toast
        // instead of propagating.
        try {
            processQrCode(content);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(getHostActivity(), R.string.invalid_qr_code);
        }

    }


    private void processQrCode(String content) throws Exception {
        // Two formats are tried in order. The first is a Base64 JSON object with an XTGroupID
        // field, which joins that group directly. Otherwise the content is parsed as an Appqr: cmd
        // 1 joins the group it carries, cmd 2 offers to bind a shared device, and any other value
        // is rejected with a toast.
        String groupId = parseGroupIdFromQr(content);
        if (!TextUtils.isEmpty(groupId)) {
            joinGroup2(groupId);
        } else {
            Appqr appqr = new Appqr<>(content);
            if (appqr.getCmd() == 1) {
                JoinGroup joinGroup = (JoinGroup) appqr.getRealData(JoinGroup.class);
                joinGroup2(joinGroup.getGroupid());
            } else if (appqr.getCmd() == 2) {
                final AddShareDevice device = (AddShareDevice) appqr.getRealData(AddShareDevice.class);
                Log.e("dxsTest", "device:" + device.toString());
                showQrDevicePopWindow(device);
            } else {
                ToastUtil.show(getHostActivity(), R.string.invalid_qr_code);
            }
        }
    }

    private void showQrDevicePopWindow(final AddShareDevice device) {
        // A new window is created on each call and kept in the field so dismissQrDevicePopWindow
        // can close the latest one.
        scanDevicePopWindow = new ScanDeviceQrPopWindow(getHostActivity(), MyApp.context);
        scanDevicePopWindow.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 closes the window and position 1 sends the bind request; any other
                // position is only logged.
                if (position == 0) {
                    dismissQrDevicePopWindow();
                } else if (position == 1) {
                    bindDeviceByQrcode(device);
                } else {
                    Log.e("dxsTest", "showQrDevicePopWindow mark:" + position);
                }
            }
        });
        scanDevicePopWindow.bindDevice(device);
        scanDevicePopWindow.setClippingEnabled(false);
        // With clipping off, a y offset equal to the visible frame's top places the window just
        // below the status bar.
        scanDevicePopWindow.showAtLocation(scanCodeLayout, Gravity.NO_GRAVITY, 0, getStatusBarHeight(getActivity()));
    }

    public static int getStatusBarHeight(Activity activity) {
        int statusBarHeight = 0;
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top edge of the window's visible display frame is taken as the status bar height in
        // pixels.
        statusBarHeight = frame.top;
        Log.d(TAG, "statusBarHeight:" + statusBarHeight + "px");
        return statusBarHeight;
    }

    private void dismissQrDevicePopWindow() {
        if (scanDevicePopWindow != null && scanDevicePopWindow.isShowing()) {
            scanDevicePopWindow.dismiss();
        }
    }

    private void bindDeviceByQrcode(final AddShareDevice device) {
        // Sends the device id and auth code. onStart shows the loading dialog, and both onNext and
        // onError hide it. A result code of "0" counts as bound, one specific code opens a dialog
        // that closes the pop window, and any other code becomes a toast mapped by
        // ErrorCodeHelper. Errors only close the loading dialog and show no message.
        DHSender.getInstance().bindByQrcode(device.getDeviceid(), device.getAuthCode(), new DHSubscriberListener() {
            @Override
            public void onNext(Object o) {
                handleResult((DHBaseResult) o);
            }

            @Override
            public void onStart() {
                showLoadingDialog();
            }

            public void handleResult(DHBaseResult result) {
                hideLoadingDialog();
                if ("0".equals(result.getCode())) {
                    onBindSuccess(device);
                } else if ("803001001".equals(result.getCode())) {
                    showBindFailedDialog(device);
                } else {
                    String s = ErrorCodeHelper.getErrorMessage(getHostActivity(), result.getCode());
                    ToastUtil.show(getHostActivity(), s);
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoadingDialog();
            }
        }, true);
    }

    private void onBindSuccess(AddShareDevice device) {
        // Closes the pop window, asks AppStateManager to resync devices, shows a long toast and
        // passes action 0 to the listener.
        dismissQrDevicePopWindow();
        AppStateManager.getInstance().syncDevices();
        ToastUtil.show(getHostActivity(), "接收成功", Toast.LENGTH_LONG);
        if (listener != null) {
            listener.onAction(0, null);
        }
    }

    private void showBindFailedDialog(final AddShareDevice device) {
        ConfirmDialog dialog = new ConfirmDialog(getHostActivity(),
                R.string.qr_code_invalid, R.string.i_see, R.string.i_see);
        // Only one button is shown, so both labels use the same string. Confirming closes the pop
        // window; cancelling does nothing and leaves it open.
        dialog.setSingleButtonMode();
        dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                dismissQrDevicePopWindow();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }


    private String parseGroupIdFromQr(String data) {
        try {
            // Any exception while decoding or parsing, including a missing XTGroupID key, is
            // caught and yields null, which sends processQrCode on to the Appqr format. An empty
            // XTGroupID value takes the same path.
            byte[] result = Base64Util.decode(data);
            // The bytes are turned into text with the platform default charset, which is UTF-8 on
            // Android.
            String jsonString = new String(result);
            JSONObject object = new JSONObject(jsonString);
            return object.getString("XTGroupID");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    private void joinGroup2(final String groupId) {
        DHSender.getInstance().joinGroup(groupId,
                new DHSubscriberListener() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((DHBaseResult) o);
                    }

                    @Override
                    public void onStart() {
                        showLoadingDialog();
                    }

                    public void handleResult(final DHBaseResult result) {
                        hideLoadingDialog();
                        // On "0", the id is stored in pendingGroupId and groups and devices are
                        // resynced; the GROUP_LIST_UPDATE broadcast that follows opens the group.
                        // Two specific codes are passed to AppStateManager.handleErrorCode, and
                        // any other code becomes a mapped toast.
                        switch (result.getCode()) {
                            case "0":
                                pendingGroupId = groupId;
                                AppStateManager.getInstance().syncGroups();
                                AppStateManager.getInstance().syncDevices();
                                break;
                            case "801001001":
                            case "801001002":
                                AppStateManager.getInstance().handleErrorCode(result.getCode());
                                break;
                            default:
                                ToastUtil.show(getHostActivity(), ErrorCodeHelper.getErrorMessage(getHostActivity(), result.getCode()));
                                break;
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        // Unlike the bind request, a failed join request shows a network error
                        // toast.
                        hideLoadingDialog();
                        ToastUtil.show(getHostActivity(),
                                R.string.network_anomaly);
                    }

                }, true);
    }

    /**
     * 权限申请结果回调，获得相机权限后打开扫码界面
     */
    @Override
    protected void onPermissionResult(int requestCode, String permissions, boolean isSuccess) {
        super.onPermissionResult(requestCode, permissions, isSuccess);
        // The scan screen built on CustomCaptureActivity is launched only when the camera
        // permission is granted; its result comes back through onActivityResult.
        if (permissions.equals(android.Manifest.permission.CAMERA) && isSuccess) {
            IntentIntegrator.a(this).a()
                    .a(CustomCaptureActivity.class)
                    .a("").b(0)
                    .a(false)
                    .b(false)
                    .a(1)
                    .c();
        }
    }

    private ChatGroupAdapter.GroupClickListener groupClickListener = new ChatGroupAdapter.GroupClickListener() {
        @Override
        public void onGroupClick(ChatGroup group) {
            // Cards with no group or an empty group id are ignored; otherwise the whole group
            // object is passed to the chat screen as the ChatGroup extra.
            if (group == null || TextUtils.isEmpty(group.getFgroupid()))
                return;
            Intent intent = new Intent(getHostActivity(), ChatMessageActivity.class);
            intent.putExtra("ChatGroup", group);
            getHostActivity().startActivity(intent);
        }
    };


    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Dispatches on the action string. Each branch below handles one of the actions
            // registered in registerGroupReceiver.
            if (intent.getAction().equals("com.peldelia.doorbell.GET_OFFLINE_MESSAGE")) {
                // Offline and online messages use different extra keys, OffLineMessage and
                // onlineMessage. In both cases the message's group is marked as having a new
                // message.
                ChatMessage offLMesg = (ChatMessage) intent.getSerializableExtra("OffLineMessage");
                if (offLMesg != null && groupAdapter != null) {
                    groupAdapter.onNewMessage(offLMesg.getGroupId());
                }
            } else if (intent.getAction().equals("com.peldelia.doorbell.GET_ONLINE_MESSAGE")) {
                ChatMessage onLMesg = (ChatMessage) intent.getSerializableExtra("onlineMessage");
                if (onLMesg != null && groupAdapter != null) {
                    groupAdapter.onNewMessage(onLMesg.getGroupId());
                }
            } else if (intent.getAction().equals("com.peldelia.doorbell.READ_GROUP_MESSAGE")) {
                // Clears the unread mark for the group the chat screen reports as read; an empty
                // id is ignored.
                String groupId = intent.getStringExtra("groupId");
                if (!TextUtils.isEmpty(groupId) && groupAdapter != null) {
                    groupAdapter.clearUnread(groupId);
                }
            } else if (intent.getAction().equals("com.peldelia.doorbell.GROUP_LIST_UPDATE")) {
                // The list is reloaded before the pending lookup so getGroupById can find a group
                // that was just joined.
                refreshGroupList();
                updateEmptyView();

                if (groupAdapter != null && !TextUtils.isEmpty(pendingGroupId)) {
                    // Scrolls the cards to the last position, then opens the pending group's chat
                    // if that group is in the list.
                    cardHelper.setCurrentItemPos(groupAdapter.getItemCount() - 1);
                    cardHelper.scrollToCurrentPos();
                    ChatGroup group = groupAdapter.getGroupById(pendingGroupId);
                    if (group != null && !TextUtils.isEmpty(group.getFgroupid())) {
                        Intent tnt = new Intent(getHostActivity(), ChatMessageActivity.class);
                        tnt.putExtra("ChatGroup", group);
                        getHostActivity().startActivity(tnt);
                    }
                    pendingGroupId = null;
                }

            } else if (intent.getAction().equals("com.peldelia.doorbell.GROUP_NAME_UPDATE")) {
                String groupId = intent.getStringExtra("groupId");
                String nameString = intent.getStringExtra("groupName");
                // Both extras must be non-empty, so an update to an empty name is ignored.
                if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(nameString)) {
                    if (groupAdapter != null) {
                        groupAdapter.updateGroupName(groupId, nameString);
                    }
                }
            } else if (intent.getAction().equals("com.peldelia.doorbell.MY_INFO_UPDATE")) {
                // A change to the user's own info reloads the whole list and rechecks the empty
                // view.
                refreshGroupList();
                updateEmptyView();
            } else if (intent.getAction().equals("NOTIFIY_GROUP_TO_SKIP_CHAT")) {
                // Opens the chat for the group id carried in the extra; if that group is not in
                // the adapter, nothing happens.
                String notifyMesgGroupId = intent.getStringExtra("notifiyMesgGroupId");
                if (!TextUtils.isEmpty(notifyMesgGroupId)) {
                    ChatGroup group = groupAdapter.getGroupById(notifyMesgGroupId);
                    if (group != null) {
                        Intent imnt = new Intent(getHostActivity(), ChatMessageActivity.class);
                        imnt.putExtra("ChatGroup", group);
                        getHostActivity().startActivity(imnt);
                    }
                }

            } else if (intent.getAction().equals("com.peldelia.doorbell.P2P_LINK_STATUS_CHANGE")) {
                // A missing extra defaults to 0, which is treated as a broken link. The visibility
                // checks make repeated broadcasts of the same state do nothing, and
                // AppStateManager.isLinkBroken changes together with the banner.
                int linkStatus = intent.getIntExtra("linkStatus", 0);
                if (linkStatus == 0) {
                    if (linkStatusLayout.getVisibility() == View.GONE) {
                        linkStatusLayout.setVisibility(View.VISIBLE);
                        AppStateManager.isLinkBroken = true;
                    }
                } else {
                    if (linkStatusLayout.getVisibility() == View.VISIBLE) {
                        linkStatusLayout.setVisibility(View.GONE);
                        AppStateManager.isLinkBroken = false;
                    }
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The flag is cleared before unregistering so a later call skips this block. The receiver
        // is unregistered from the host activity because that is where it was registered.
        if (receiverRegistered) {
            receiverRegistered = false;
            getHostActivity().unregisterReceiver(receiver);
        }
    }
}
