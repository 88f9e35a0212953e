/*
 * Walks a device through choosing, joining or creating a chat group, then applies the choice on
 * the server. Three fragments take turns in one container, tracked by step, and they report back
 * through navigationListener. Codes 0 to 2 switch screens, while 101 (create with a name) and 102
 * (join a given group) start a request. operateType decides whether that request adds the device
 * to a group or moves it from its current group. A successful reply syncs local state, then
 * DelayHandler closes the activity with result 1 after three seconds; a server error code closes
 * it with result 2, and cancelling closes it with 0.
 */
package com.peldelia.doorbell.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.gson.o;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.listener.GroupActionListener;
import com.peldelia.doorbell.entity.ChatGroup;
import com.peldelia.doorbell.entity.CreateGroupResult;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.fragment.CreateGroupFragment;
import com.peldelia.doorbell.fragment.JoinInGroupFragment;
import com.peldelia.doorbell.fragment.SelectOrCreateGroupFragment;
import com.peldelia.doorbell.global.AppStateManager;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.greendao.manager.DeviceDbManager;
import com.peldelia.doorbell.util.ErrorCodeHelper;
import com.peldelia.doorbell.util.JsonUtil;
import com.peldelia.doorbell.util.LogUtil;
import com.peldelia.doorbell.util.ToastUtil;
import com.peldelia.doorbell.widget.ConfirmDialog;
import com.peldelia.doorbell.widget.LoadingDialog;

import java.util.List;

public class SelectOrCreateGroupActivity extends BaseActivity {

    private static final String TAG = SelectOrCreateGroupActivity.class.getSimpleName();
    private SelectOrCreateGroupFragment selectOrCreateFragment;
    private CreateGroupFragment createGroupFragment;
    private JoinInGroupFragment joinGroupFragment;
    /**
     * Index of the visible screen: 0 is select-or-create, 1 is join and 2 is create. Only navigate
     * sets it, and handleBack reads it to decide where back leads.
     */
    private int step;
    /**
     * Tags for the fragment transactions. Step 1 uses the third entry and step 2 the second, so
     * the array order is not the step order.
     */
    private String fragmentTags[] = {"mSelectOrCreateGroupFragment", "mCreateGroupFragment", "mJoinInGroupFragment"};
    private LoadingDialog loadingDialog;
    // 101: the device is added to a new or existing group; otherwise it is moved between groups
    private int operateType;

    @BindView(R.id.frag_container)
    RelativeLayout fragContainer;
    private ConfirmDialog dialog;
    private Device device;
    /**
     * Schedules the delayed success finish. onDestroy sets it to null, so replies that arrive
     * later skip the scheduling.
     */
    private DelayHandler handler;

    @Override
    protected void initData() {
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Is null when the extra is absent; createGroup2 and joinGroup check for this and finish
        // with result 2.
        device = (Device) intent.getSerializableExtra(Device.class.getSimpleName());
        // When the extra is absent, the mode defaults to 102, the move mode.
        operateType = intent.getIntExtra("operateType", 102);
        handler = new DelayHandler();
        // Shows the select-or-create screen and sets step to 0.
        navigationListener.navigate(0, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_or_create_group;
    }

    @Override
    protected int getTitleRes() {
        return 0;
    }

    /**
     * The toolbar menu item and the hardware back key both go through handleBack, so they act the
     * same.
     */
    @Override
    public void onMenuItemSelected(MenuItem item) {
        handleBack();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Back moves one screen toward step 0. From step 0 it either cancels or, in add mode, still
     * places the device in a group.
     */
    private void handleBack() {
        if (step == 0) {
            // In add mode (101), backing out of the first screen does not cancel: joinFirstGroup
            // joins a stored group or creates one.
            if (operateType == 101) {
                joinFirstGroup();
            } else {
                finishCancelled();
            }
        } else if (step == 2) {
            int count = JsonUtil.getGroupCount();
            // From the create screen, back goes to the join screen only when other groups exist.
            // In mode 102 with 3 groups, count <= 1 is false, so it goes to step 1; with 1 group
            // it goes to step 0. Other modes ask JsonUtil.hasOtherGroup instead.
            if (operateType == 102 ? count <= 1 : !JsonUtil.hasOtherGroup()) {
                navigationListener.navigate(0, null);
            } else {
                navigationListener.navigate(1, null);
            }
        } else if (step == 1) {
            navigationListener.navigate(0, null);
        }
    }

    /**
     * Swaps the given fragment into the container under the given tag.
     */
    private void switchFragment(Fragment fragment, String tag) {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction trans = fragmentManager.beginTransaction();
            // replace detaches whatever the container held, so only one screen is attached at a
            // time.
            trans.replace(fragContainer.getId(), fragment, tag);
            trans.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single callback shared by all three fragments. It both switches screens and starts the
     * server requests.
     */
    private GroupActionListener navigationListener = new GroupActionListener() {
        @Override
        public void navigate(int nextStep, Bundle args) {
            switch (nextStep) {
                case 0:
                    step = nextStep;
                    setTitle(R.string.enter_group);
                    // Each fragment is built once and reused. The listener and the group mode are
                    // set only when it is first created.
                    if (selectOrCreateFragment == null) {
                        selectOrCreateFragment = new SelectOrCreateGroupFragment();
                        selectOrCreateFragment.setListener(navigationListener);
                        selectOrCreateFragment.setGroupMode(operateType);
                    }
                    switchFragment(selectOrCreateFragment, fragmentTags[0]);
                    break;
                case 1:
                    step = nextStep;
                    setTitle(R.string.enter_group);
                    if (joinGroupFragment == null) {
                        joinGroupFragment = new JoinInGroupFragment();
                        joinGroupFragment.setListener(navigationListener);
                    }
                    switchFragment(joinGroupFragment, fragmentTags[2]);
                    break;
                case 2:
                    step = nextStep;
                    setTitle(R.string.create_group);
                    if (createGroupFragment == null) {
                        createGroupFragment = new CreateGroupFragment();
                        createGroupFragment.setListener(navigationListener);
                    }
                    switchFragment(createGroupFragment, fragmentTags[1]);
                    break;
                // Codes 101 and 102 change neither step nor the screen; they only start a request.
                case 101:
                    String chatGroupName = null;
                    if (args != null)
                        chatGroupName = args.getString("chatgroup_name");
                    // A missing bundle or name reaches createGroup2 as null, which finishes with
                    // result 2.
                    createGroup2(chatGroupName);
                    break;
                case 102:
                    ChatGroup chatgroup = null;
                    if (args != null)
                        chatgroup = (ChatGroup) args.getSerializable("chatgroup");
                    joinGroup(chatgroup);
                    break;
            }
        }

        @Override
        public void navigate(String nextStep, Bundle args) {

        }
    };

    public Device getDevice() {
        return device;
    }

    /**
     * Checks the device and the name, then creates the group either as a new membership (add mode)
     * or as a move.
     */
    public void createGroup2(String chatGroupName) {
        if (device == null) {
            Log.e(TAG, "Create Group Error:Device is null");
            finishWithError();
            return;
        }
        if (TextUtils.isEmpty(chatGroupName)) {
            Log.e(TAG, "Create Group Error:Group Name is Empty");
            finishWithError();
            return;
        }
        // In move mode there is no target group id. acceptType is "1" and the new name is passed
        // as resonType.
        if (operateType == 101)
            createGroupOnServer(device.getFdeviceid(), chatGroupName);
        else
            moveDeviceGroup(device.getFgroupid(), null, device.getFdeviceid(), "1", chatGroupName);
    }

    /**
     * Checks the device and the group, then joins either directly (add mode) or by moving from the
     * device's current group with acceptType "0".
     */
    public void joinGroup(ChatGroup chatGroup) {
        if (device == null) {
            Log.e(TAG, "Join Group Error:Device is null");
            finishWithError();
            return;
        }
        if (chatGroup == null) {
            Log.e(TAG, "Join Group Error:Group is Null");
            finishWithError();
            return;
        }
        if (operateType == 101)
            joinGroupOnServer(chatGroup.getFgroupid(), chatGroup.getFname(), device.getFdeviceid());
        else
            moveDeviceGroup(device.getFgroupid(), chatGroup.getFgroupid(), device.getFdeviceid(), "0", null);
    }

    /**
     * Asks the server to create a group that contains the device.
     */
    private void createGroupOnServer(String deviceId, String groupName) {
        // Empty arguments only log and return: no dialog appears and the activity stays open.
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(groupName)) {
            Log.e(TAG, "Create Group Error:parameter is empty");
            return;
        }
        DHSender.getInstance().createGroup(deviceId, groupName, new DHSubscriberListener() {
            @Override
            public void onStart() {
                // The loading dialog opens when the request starts and stays up through the
                // three-second success delay.
                showLoading();
            }

            @Override
            public void onNext(Object o) {
                handleResponse((o) o);
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d(TAG, "Create Group Error:" + e.getMessage());
                hideLoading();
                ToastUtil.show(context, R.string.network_anomaly);
            }

            public void handleResponse(o responseData) {
                // The reply's string form is parsed as JSON into CreateGroupResult.
                CreateGroupResult result = JsonUtil.fromJson(responseData.toString(), CreateGroupResult.class);
                String errorCode = result.getCode();
                switch (errorCode) {
                    case "0":
                        // When the reply carries both a group id and a name, the local device row
                        // is updated directly. Otherwise groups are synced through AppStateManager
                        // instead.
                        if (!TextUtils.isEmpty(result.getFgroupid()) && !TextUtils.isEmpty(result.getFname())) {
                            DeviceDbManager.getDeviceManager().updateDeviceGroup(MyApp.user.getFuserid(), deviceId, result.getFgroupid(), result.getFname());
                        } else {
                            AppStateManager.getInstance().syncGroups();
                        }
                        AppStateManager.getInstance().syncDevices();
                        Log.d(TAG, "deviceCreateGroup onNext delay");
                        // Success closes the activity only after 3000 ms, with loading still
                        // shown. The null check covers replies that arrive after onDestroy.
                        if (handler != null)
                            handler.sendEmptyMessageDelayed(DelayHandler.MSG_DELAY_OPERATE_GROUP, 3000);
                        break;
                    default:
                        hideLoading();
                        // The server code is shown as a localized message before the activity
                        // closes with result 2.
                        ToastUtil.show(context, ErrorCodeHelper.getErrorMessage(context, result.getCode()));
                        finishWithError();
                        break;
                }
            }
        }, true);
    }

    /**
     * Adds the device to an existing group through addGroupMember with type "1", then records the
     * new group locally.
     */
    private void joinGroupOnServer(final String targetGroupId, final String targetGroupName, final String deviceId) {
        if (TextUtils.isEmpty(targetGroupId) || TextUtils.isEmpty(deviceId)) {
            Log.e(TAG, "Join Group Error:parameter is empty");
            return;
        }
        DHSender.getInstance().addGroupMember(targetGroupId, deviceId, "1", new DHSubscriberListener() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onNext(Object dhBaseResult) {
                handleResponse((DHBaseResult) dhBaseResult);
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                LogUtil.d(TAG, "Add Group Error:" + e.toString());
                ToastUtil.show(context, R.string.network_anomaly);
            }

            public void handleResponse(DHBaseResult result) {
                String errorCode = result.getCode();
                switch (errorCode) {
                    case "0":
                        // A null or empty group name is stored as an empty string.
                        DeviceDbManager.getDeviceManager().updateDeviceGroup(MyApp.user.getFuserid(), deviceId, targetGroupId, TextUtils.isEmpty(targetGroupName) ? "" : targetGroupName);
                        AppStateManager.getInstance().syncDevices();
                        Log.d(TAG, "deviceJoinGroup onNext delay");
                        if (handler != null)
                            handler.sendEmptyMessageDelayed(DelayHandler.MSG_DELAY_OPERATE_GROUP, 3000);
                        break;
                    default:
                        hideLoading();
                        ToastUtil.show(context, ErrorCodeHelper.getErrorMessage(context, result.getCode()));
                        finishWithError();
                        break;
                }
            }
        }, true);
    }

    /**
     * Asks the server to move the device from fromGroupId to toGroupId. A null target together
     * with a name in resonType is how createGroup2 requests a new group.
     */
    private void moveDeviceGroup(String fromGroupId, String toGroupId, String deviceId, String acceptType, String resonType) {
        if (TextUtils.isEmpty(deviceId)) {
            Log.e(TAG, "Move Group Error:deviceId is empty");
            return;
        }
        DHSender.getInstance().deviceMoveGroup(fromGroupId, toGroupId, deviceId, acceptType, resonType, new DHSubscriberListener() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onNext(Object o) {
                handleResponse((o) o);
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                LogUtil.d(TAG, "device move error:" + e.toString());
                ToastUtil.show(context, R.string.network_anomaly);
            }

            public void handleResponse(o responseData) {
                DHBaseResult result = JsonUtil.fromJson(responseData.toString(), DHBaseResult.class);
                String errorCode = result.getCode();
                // A successful move syncs both groups and devices and writes no local row
                // directly.
                if (errorCode.equals("0")) {
                    AppStateManager.getInstance().syncGroups();
                    AppStateManager.getInstance().syncDevices();
                    Log.d(TAG, "deviceMoveGroup onNext delay");
                    if (handler != null)
                        handler.sendEmptyMessageDelayed(DelayHandler.MSG_DELAY_OPERATE_GROUP, 3000);
                } else {
                    hideLoading();
                    ToastUtil.show(context, ErrorCodeHelper.getErrorMessage(context, result.getCode()));
                    finishWithError();
                }
            }
        }, true);
    }

    /**
     * Builds the dialog the first time it is needed and shows it only if it is hidden, so repeated
     * calls are harmless.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        if (!loadingDialog.isShowing())
            loadingDialog.show();
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    /**
     * Used when backing out in add mode: the device joins the first stored group of the current
     * user or, when the user has none, a new group named from R.string.first_group.
     */
    private void joinFirstGroup() {
        List<ChatGroup> list = DeviceDbManager.getChatGroupManager().getChatGroups(MyApp.user.getFuserid());
        if (list.size() == 0) {
            createGroupOnServer(device.getFdeviceid(), getString(R.string.first_group));
        } else {
            // The first group is whichever one the database manager returns first.
            ChatGroup firstGroup = list.get(0);
            joinGroupOnServer(firstGroup.getFgroupid(), firstGroup.getFname(), device.getFdeviceid());
        }
    }

    /**
     * Result codes seen by the caller: 1 is success, 2 is error, 0 is cancelled.
     */
    private void finishWithSuccess() {
        setResult(1);
        finish();
    }

    private void finishWithError() {
        setResult(2);
        finish();
    }

    private void finishCancelled() {
        setResult(0);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideLoading();
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        // Dropping every pending message stops the delayed success finish from running on a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    /**
     * Created in initData on the main thread, so it runs on the main looper and can touch dialogs
     * and finish the activity.
     */
    private class DelayHandler extends Handler {
        public static final int MSG_DELAY_OPERATE_GROUP = 0;

        @Override
        public void handleMessage(Message msg) {
            // Message codes other than MSG_DELAY_OPERATE_GROUP are ignored.
            switch (msg.what) {
                case MSG_DELAY_OPERATE_GROUP:
                    Log.d(TAG, "MSG_DELAY_OPERATE_GROUP");
                    hideLoading();
                    finishWithSuccess();
                    break;
            }
        }
    }
}
