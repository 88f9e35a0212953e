/*
 * Shows the settings screen for one chat group passed in the launching intent. It lists the
 * members in a grid and shows the group name and a no-disturb switch, with actions to rename,
 * clear messages, leave or dissolve, remove a member, or move a member's device to another group.
 * Each server action goes through DHSender with a listener that shows the loading dialog on start
 * and hides it when a result or error arrives. On code "0" the listener updates the shared group
 * object, the local database and, where needed, sends a broadcast. The group field is read by
 * nearly every handler, so the intent must carry it before they run. A receiver reloads the group
 * from the database whenever a group list update broadcast arrives, and onDestroy releases it.
 */
package com.peldelia.doorbell.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.adapter.GroupMemberAdapter;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.entity.ChatGroup;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.entity.GroupMember;
import com.peldelia.doorbell.entity.qr.Appqr;
import com.peldelia.doorbell.entity.qr.JoinGroup;
import com.peldelia.doorbell.entity.qr.QRInfo;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.global.AppStateManager;
import com.peldelia.doorbell.greendao.manager.DeviceDbManager;
import com.peldelia.doorbell.utils.EventTracker;
import com.peldelia.doorbell.utils.ErrorCodeHelper;
import com.peldelia.doorbell.utils.LogUtil;
import com.peldelia.doorbell.utils.ToastUtil;
import com.peldelia.doorbell.utils.JsonUtil;
import com.peldelia.doorbell.recyclerview.ItemDecor.RecyclerViewGrildManager;
import com.peldelia.doorbell.widget.SwitchView;
import com.peldelia.doorbell.widget.ConfirmDialog;
import com.peldelia.doorbell.widget.InputDialog;
import com.peldelia.doorbell.widget.LoadingDialog;

import java.util.List;

/**
 * Acts as the click listener for the fixed views; events from the member grid arrive through
 * memberListener instead.
 */
public class GroupManageActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = GroupManageActivity.class.getSimpleName();

    //群聊
    private ChatGroup group;

    /**
     * Holds this same activity; it is set first in initViews so the view code that follows can use
     * it.
     */
    private Context context;

    private ImageView backIcon;
    private TextView titleText;
    private TextView cancelDeleteText;
    private RecyclerView memberRecycler;
    private RelativeLayout groupNameLayout;
    private RelativeLayout clearChatLayout;
    private TextView groupNameText;
    private GroupMemberAdapter memberAdapter;
    private LinearLayout mainLayout;
    private LinearLayout basicOperationLayout;
    private Button exitButton;
    private ImageView arrowGroupName;
    // 是否免打扰开关
    private SwitchView freeFromInterruptionSwitch;

    /**
     * Set only after registerReceiver has run, so onDestroy unregisters exactly once;
     * unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    private boolean receiverRegistered;
    /**
     * 加载框
     */
    private LoadingDialog loadingDialog;

    /**
     * 准备操作的设备所属于成员
     */
    private GroupMember pendingMember;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_manage;
    }

    /**
     * Finds the views, wires the clicks, reads the group and builds the member grid, then
     * registers the receiver, so listening starts only after the group field has been read.
     */
    @Override
    protected void initViews() {
        context = this;
        backIcon = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tx_title);
        cancelDeleteText = (TextView) findViewById(R.id.tx_cancel_del);
        memberRecycler = (RecyclerView) findViewById(R.id.rc_member);
        groupNameLayout = (RelativeLayout) findViewById(R.id.rl_up_group_name);
        groupNameText = (TextView) findViewById(R.id.tx_group_name);
        clearChatLayout=(RelativeLayout) findViewById(R.id.rl_clear_chat_mesg);
        mainLayout = (LinearLayout) findViewById(R.id.ll_main);
        basicOperationLayout = (LinearLayout) findViewById(R.id.ll_basic_operation);
        exitButton = (Button) findViewById(R.id.btn_exit_group);
        arrowGroupName= (ImageView) findViewById(R.id.iv_arrow_group_name);
        freeFromInterruptionSwitch = (SwitchView) findViewById(R.id.sv_free_from_interruption);
        bindClickListeners();
        initGroupData();
        registerGroupReceiver();
    }

    @Override
    protected int getTitleBarType() {
        return 7;
    }

    /**
     * Routes all six interactive views to onClick, which dispatches on the view id.
     */
    private void bindClickListeners() {
        backIcon.setOnClickListener(this);
        cancelDeleteText.setOnClickListener(this);
        groupNameLayout.setOnClickListener(this);
        clearChatLayout.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        freeFromInterruptionSwitch.setOnClickListener(this);
    }

    /**
     * Uses a four-column grid, then reads the ChatGroup stored under its simple class name as the
     * extra key.
     */
    private void initGroupData() {
        RecyclerViewGrildManager grildManager = new RecyclerViewGrildManager(context, 4);
        memberRecycler.setLayoutManager(grildManager);
        Intent intent = getIntent();
        if (intent != null) {
            group = (ChatGroup)intent.getSerializableExtra(ChatGroup.class.getSimpleName());
            if (group != null) {
                //群主
                if (group.isOwner(MyApp.e.getFuserid())) {
                    // For the owner the exit button reads as delete group; showExitGroupDialog
                    // repeats the same owner check to choose dissolve over leave.
                    exitButton.setText(R.string.delete_group);
                } else {
                    // Non-owners cannot rename: the arrow is hidden, the name row is disabled, and
                    // the name text gets a 20 dp right margin in place of the arrow.
                    arrowGroupName.setVisibility(View.GONE);
                    //任需一成员无法修改群名称
                    groupNameLayout.setEnabled(false);
                    RelativeLayout.LayoutParams nameTextLayoutParams = (RelativeLayout.LayoutParams) groupNameText.getLayoutParams();
                    nameTextLayoutParams.setMargins(0, 0, JsonUtil.dp2px(context, 20), 0);
                    groupNameText.setLayoutParams(nameTextLayoutParams);
                    exitButton.setText(R.string.drop_out_group);
                }
                // The adapter receives the group itself and memberListener, so taps in the grid
                // come back into this activity's dialogs and requests.
                memberAdapter = new GroupMemberAdapter(context, group);
                memberAdapter.setMemberListener(memberListener);
                memberRecycler.setAdapter(memberAdapter);
                refreshMemberList();
                refreshGroupInfo();
            } else {
                // With no group in the intent, the screen takes the same locked state used in
                // delete mode: the operation rows dim and disable and the back icon hides.
                setEditable(true);
            }
        }
    }

    /**
     * Reloads the adapter's members, tells it they changed, then updates the header; does nothing
     * until the adapter exists, which happens only when the intent carried a group.
     */
    private void refreshMemberList() {
        if (memberAdapter != null) {
            memberAdapter.loadMembers();
            memberAdapter.notifyMembersChanged();
            refreshGroupInfo();
        }
    }

    /**
     * Pushes the group's name, member count and no-disturb flag into the views; an empty name
     * shows the not-got placeholder.
     */
    private void refreshGroupInfo() {
        if (group != null) {
            if (TextUtils.isEmpty(group.getFname())) {
                groupNameText.setText(R.string.not_get_to);
            } else {
                groupNameText.setText(group.getFname());
            }
            if (memberAdapter != null) {
                // The title appends the adapter's shown count in parentheses, for example the
                // manage title plus "(5)" for five shown members, or "(0)" when there is no
                // adapter.
                titleText.setText(context.getResources().getString(R.string.manage_group)
                        + "(" + memberAdapter.getShownMemberCount() + ")");
            } else {
                titleText.setText(context.getResources().getString(R.string.manage_group)
                        + "(0)");
            }
            // Switch mode 1 mirrors fnodisturb 1 and mode 2 covers every other value;
            // updateNoDisturb restores the same mapping after a failure.
            if (group.getFnodisturb() == 1) {
                freeFromInterruptionSwitch.setModeStatde(1);
            } else {
                freeFromInterruptionSwitch.setModeStatde(2);
            }
        }
    }

    /**
     * Listens for the group list update action, which this screen also sends itself after a
     * successful no-disturb change.
     */
    private void registerGroupReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.peldelia.doorbell.GROUP_LIST_UPDATE");
        registerReceiver(groupUpdateReceiver, filter);
        receiverRegistered = true;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back reports result code 1 with isUpdate set to false, unlike the leave, dissolve
            // and last-member paths, which send true together with isDeleteGroup.
            case R.id.iv_back:
                Intent upHome=new Intent();
                upHome.putExtra("isUpdate", false);
                setResult(1, upHome);
                finish();
                break;
            // Leaving delete mode hides the cancel text, lets the adapter drop its delete state
            // and restores the operation rows.
            case R.id.tx_cancel_del:
                cancelDeleteText.setVisibility(View.GONE);
                if (memberAdapter != null) {
                    memberAdapter.cancelDeleteMode();
                }
                setEditable(false);
                break;
            case R.id.rl_up_group_name:
                showRenameDialog();
                break;
            case R.id.btn_exit_group:
                // The exit dialog reads group, so without one only a failure toast is shown.
                if (group != null) {
                    showExitGroupDialog();
                } else {
                    ToastUtil.show(activity, R.string.operation_failure);
                }
                break;
            case R.id.rl_clear_chat_mesg:
                showClearChatDialog();
                break;
            case R.id.sv_free_from_interruption:
                //群聊免打扰
                freeFromInterruptionSwitch.setEnabled(false);
                // Mode 1 (no-disturb on) turns it off with no prompt, while mode 2 asks through
                // confirmFreeFromInterruption before sending 1. Mode 0, set while a request is
                // pending, matches neither branch, so a tap during a request sends nothing.
                if (freeFromInterruptionSwitch.getModeStatde() == 1) {
                    updateNoDisturb(group.getFgroupid(), 0);
                } else if (freeFromInterruptionSwitch.getModeStatde() == 2) {
                    confirmFreeFromInterruption(1);
                }
                freeFromInterruptionSwitch.setEnabled(true);
                break;
        }
    }

    /**
     * 删除模式下禁用其余操作
     */
    private void setEditable(boolean editable) {
        // true dims the operation block to half alpha, disables rename, clear and exit, and hides
        // back, so the screen can only leave delete mode through the cancel text; false undoes
        // each of these.
        if (editable) {
            basicOperationLayout.setAlpha(0.5f);
            groupNameLayout.setEnabled(false);
            clearChatLayout.setEnabled(false);
            exitButton.setEnabled(false);
            backIcon.setVisibility(View.GONE);
        } else {
            basicOperationLayout.setAlpha(1.0f);
            groupNameLayout.setEnabled(true);
            clearChatLayout.setEnabled(true);
            exitButton.setEnabled(true);
            backIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 确认清除聊天记录
     */
    private void showClearChatDialog(){
        ConfirmDialog clearMesgDialog=new ConfirmDialog(activity);
        clearMesgDialog.setMessage(R.string.confirm_clear_chat_message);
        clearMesgDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Messages are cleared through AppStateManager, and the broadcast with the group
                // id goes out only when that call returns true.
                if(AppStateManager.getInstance().clearGroupMessages(group.getFgroupid())){
                    Intent clearGroupMsg=new Intent();
                    clearGroupMsg.setAction("com.peldelia.doorbell.CLEAR_GROUP_MESSAGE");
                    clearGroupMsg.putExtra("groupId",group.getFgroupid());
                    context.sendBroadcast(clearGroupMsg);
                }
            }

            @Override
            public void onCancel() {
            }
        });
        clearMesgDialog.show();
    }

    /**
     * 变更群名称
     */
    private void showRenameDialog() {
        InputDialog inputDialog = new InputDialog(activity, activity.getResources().
                getString(R.string.input_group_name), activity.getResources().getString(R.string.cancel),
                activity.getResources().getString(R.string.confirm), "",
                20);
        // Prefills the dialog with the current name, or an empty string when there is none.
        if (TextUtils.isEmpty(group.getFname())) {
            inputDialog.setInputText("");
        } else {
            inputDialog.setInputText(group.getFname());
        }
        inputDialog.setInputListener(new InputDialog.InputListener() {
            @Override
            public void onInputCancel() {
                EventTracker.trackEvent(context, "dialog_change_group_name_cancel");
            }

            @Override
            public void onInputConfirm(String content) {
                // Empty input only shows a toast. Input equal to the current name sends nothing
                // and is logged when that name is non-empty. Any other text goes to
                // updateGroupName and is tracked as confirmed.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(activity, R.string.content_not_null);
                } else if (!TextUtils.isEmpty(group.getFname()) &&
                        content.equals(group.getFname())) {
                    LogUtil.d(TAG, "update Group name is same");
                } else if (content.equals(group.getFname())) {
                    return;
                } else {
                    updateGroupName(content);
                    EventTracker.trackEvent(context, "dialog_change_group_name_ok");
                }
            }
        });
        inputDialog.show();
    }

    /**
     * 修改群名称
     *
     * @param groupName
     */
    private void updateGroupName(final String groupName) {
        // Sends the group id with the new name; the loader stays up from onStart until the result
        // or error arrives.
        DHSender.getInstance().updateGroupInfo(group.getFgroupid(), groupName, new DHSubscriberListener() {
            @Override
            public void onNext(Object value) {
                handleResult((DHBaseResult)value);
            }

            @Override
            public void onStart() {
                showLoading();
            }

            public void handleResult(DHBaseResult value) {
                hideLoading();
                // On code "0" the new name goes into the view, the group object and its database
                // row, and is then broadcast as GROUP_NAME_UPDATE with the group id and name. Any
                // other code shows the mapped error text and leaves the name unchanged.
                if (value.getCode().equals("0")) {
                    groupNameText.setText(groupName);
                    group.setFname(groupName);
                    DeviceDbManager.getChatGroupHelper().update(group);
                    Intent upGroupState = new Intent();
                    upGroupState.setAction("com.peldelia.doorbell.GROUP_NAME_UPDATE");
                    upGroupState.putExtra("groupId", group.getFgroupid());
                    upGroupState.putExtra("groupName", groupName);
                    context.sendBroadcast(upGroupState);
                    refreshGroupInfo();
                } else {
                    ToastUtil.show(activity, ErrorCodeHelper.getErrorText(activity, value.getCode()));
                }
            }

            @Override
            public void onError(Throwable value) {
                // Network failures hide the loader and show a generic network toast; no local
                // state changes.
                hideLoading();
                LogUtil.d(TAG, "update group name error:" + value.toString());
                ToastUtil.show(context, R.string.network_anomaly);
            }
        }, true);
    }

    /**
     * 确认是否删除该群成员
     */
    private void confirmDeleteMember(final GroupMember member) {
        ConfirmDialog delDialog = new ConfirmDialog(activity);
        // A count of exactly 2 picks the warning that removing this member also deletes the group.
        // This matches deleteGroupMember2, which closes the screen once one member remains.
        if (memberAdapter.getMemberCount() == 2) {
            delDialog.setMessage(R.string.delete_member_delete_group);
        } else {
            delDialog.setMessage(R.string.del_member_to_group);
        }
        delDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // A member without a user id is not sent to the server; only a failure toast is
                // shown.
                if (member == null || TextUtils.isEmpty(member.getFuserid())) {
                    ToastUtil.show(context, R.string.operation_failure);
                } else {
                    deleteGroupMember2(member);
                    EventTracker.trackEvent(context, "dialog_del_user_from_group_ok");
                }
            }

            @Override
            public void onCancel() {
                EventTracker.trackEvent(context, "dialog_del_user_from_group_cancel");
            }
        });
        delDialog.show();
    }

    /**
     * 删除群成员
     *
     * @param member
     */
    private void deleteGroupMember2(final GroupMember member) {
        // Sends the member's group id and user id, not the field group's id.
        DHSender.getInstance().deleteGroupMember(member.getFgroupid(), member.getFuserid(), new DHSubscriberListener() {
            @Override
            public void onNext(Object value) {
                handleResult((DHBaseResult)value);
            }

            @Override
            public void onStart() {
                showLoading();
            }

            public void handleResult(DHBaseResult value) {
                hideLoading();
                // On code "0" the member is marked dropped out (1), saved, and removed from the
                // adapter before the count is checked.
                if (value.getCode().equals("0")) {
                    member.setDropOut(1);
                    DeviceDbManager.getGroupMemberHelper().update(member);
                    memberAdapter.removeMember(member);
                    // With one member left, for example 2 before the delete, the group's messages
                    // are cleared and the screen finishes with isUpdate and isDeleteGroup true;
                    // otherwise only the header count is refreshed.
                    if (memberAdapter.getMemberCount() == 1) {
                        AppStateManager.getInstance().clearGroupMessages(group.getFgroupid());
                        Intent toMain = new Intent();
                        toMain.putExtra("isUpdate", true);
                        toMain.putExtra("isDeleteGroup", true);
                        setResult(1, toMain);
                        finish();
                    } else {
                        refreshGroupInfo();
                    }
                } else {
                    ToastUtil.show(activity, ErrorCodeHelper.getErrorText(activity, value.getCode()));
                }
            }

            @Override
            public void onError(Throwable value) {
                hideLoading();
                LogUtil.d(TAG, "delete group member error:" + value.toString());
                ToastUtil.show(context, R.string.network_anomaly);
            }
        }, true);
    }

    /**
     * 确认退出群聊
     */
    private void showExitGroupDialog() {
        ConfirmDialog quitDialog;
        // The owner check picks both the dialog text and, on confirm, whether the group is
        // dissolved or left.
        if (group.isOwner(MyApp.e.getFuserid())) {
            quitDialog = new ConfirmDialog(activity, R.string.confirm_to_delete_group,
                    R.string.delete_group_warning, R.string.cancel, R.string.confirm);
        } else {
            quitDialog = new ConfirmDialog(activity, R.string.confirm_to_exit_group,
                    R.string.exit_group_warning, R.string.cancel, R.string.confirm);
        }
        quitDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (group.isOwner(MyApp.e.getFuserid())) {
                    dissolveGroup2(group.getFgroupid());
                } else {
                    leaveGroup2(group.getFgroupid());
                }
                EventTracker.trackEvent(context,"dialog_quit_from_group_ok");
            }

            @Override
            public void onCancel() {
                EventTracker.trackEvent(context, "dialog_quit_from_group_cancel");
            }
        });
        quitDialog.show();
    }

    /**
     * 离开群聊
     *
     * @param groupId
     */
    private void leaveGroup2(String groupId) {
        // An empty id stops before any request is made.
        if (TextUtils.isEmpty(groupId)) {
            ToastUtil.show(activity, R.string.operation_failure);
            return;
        }
        DHSender.getInstance().leaveGroup(groupId, new DHSubscriberListener() {
            @Override
            public void onNext(Object value) {
                handleResult((DHBaseResult)value);
            }

            @Override
            public void onStart() {
                showLoading();
            }

            public void handleResult(DHBaseResult value) {
                hideLoading();
                // Success clears this group's messages, asks AppStateManager to refresh groups,
                // and finishes with isUpdate and isDeleteGroup true, the same result
                // dissolveGroup2 returns.
                if ("0".equals(value.getCode())) {
                    AppStateManager.getInstance().clearGroupMessages(group.getFgroupid());
                    AppStateManager.getInstance().refreshGroups();
                    Intent toMain = new Intent();
                    toMain.putExtra("isUpdate", true);
                    toMain.putExtra("isDeleteGroup", true);
                    setResult(1, toMain);
                    finish();
                } else {
                    ToastUtil.show(activity, ErrorCodeHelper.getErrorText(activity, value.getCode()));
                }
            }

            @Override
            public void onError(Throwable value) {
                hideLoading();
                LogUtil.d(TAG, "leave group error:" + value.toString());
                ToastUtil.show(context, R.string.network_anomaly);
            }
        }, true);
    }

    /**
     * 群主 解散群聊并删掉所有成员
     *
     * @param groupId
     */
    private void dissolveGroup2(String groupId) {
        // Mirrors leaveGroup2 but calls dissolveGroup; only the owner branch of
        // showExitGroupDialog reaches it.
        if (TextUtils.isEmpty(groupId)) {
            ToastUtil.show(activity, R.string.operation_failure);
            return;
        }
        DHSender.getInstance().dissolveGroup(groupId, new DHSubscriberListener() {
            @Override
            public void onNext(Object value) {
                handleResult((DHBaseResult) value);
            }

            @Override
            public void onStart() {
                showLoading();
            }

            public void handleResult(DHBaseResult value) {
                hideLoading();
                if ("0".equals(value.getCode())) {
                    AppStateManager.getInstance().clearGroupMessages(group.getFgroupid());
                    AppStateManager.getInstance().refreshGroups();
                    Intent toMain = new Intent();
                    toMain.putExtra("isUpdate", true);
                    toMain.putExtra("isDeleteGroup", true);
                    setResult(1, toMain);
                    finish();
                } else {
                    ToastUtil.show(activity, ErrorCodeHelper.getErrorText(activity, value.getCode()));
                }
            }

            @Override
            public void onError(Throwable value) {
                hideLoading();
                LogUtil.d(TAG, "dissolve group error:" + value.toString());
                ToastUtil.show(context, R.string.network_anomaly);
            }
        }, true);
    }

    /**
     * 移动设备
     *
     * @param member
     */
    private void confirmMoveDevice(final GroupMember member) {
        // Warns before moving, then continues to selectGroupForMove; onMemberActionClick uses this
        // only when the group has exactly two members.
        ConfirmDialog moveConfirmDialog = new ConfirmDialog(activity,
                R.string.move_device_warning, R.string.cancel, R.string.confirm);
        moveConfirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                selectGroupForMove(member);
            }

            @Override
            public void onCancel() {
            }
        });
        moveConfirmDialog.show();
    }

    /**
     * 准备移动设备
     *
     * @param groupMember
     */
    private void selectGroupForMove(GroupMember groupMember) {
        // Looks up the member's device in the local database; when none is found nothing is
        // launched.
        Device mDevice = DeviceDbManager.getDeviceHelper().findDeviceByMember(groupMember);
        if (mDevice == null) {
            ToastUtil.show(activity, R.string.operation_failure);
        } else {
            // Kept so onActivityResult knows which member to remove once the picker returns; the
            // picker opens with request code 0 and operateType 102.
            pendingMember = groupMember;
            Intent selectGroup = new Intent(activity, SelectOrCreateGroupActivity.class);
            selectGroup.putExtra(Device.class.getSimpleName(), mDevice);
            selectGroup.putExtra("operateType", 102);
            startActivityForResult(selectGroup, 0);
        }
    }


    /**
     * 群聊免打扰
     *
     * @param groupId
     * @param isOn
     */
    private void updateNoDisturb(final String groupId, final int isOn) {
        // Sends isOn as a string, so 1 becomes "1".
        DHSender.getInstance().updateGroupSetting(groupId, String.valueOf(isOn), new DHSubscriberListener() {
            @Override
            public void onNext(Object value) {
                handleResult((DHBaseResult)value);
            }

            @Override
            public void onStart() {
                showLoading();
                // While the request is pending the switch sits in mode 0, which onClick ignores.
                freeFromInterruptionSwitch.setModeStatde(0);
            }

            public void handleResult(DHBaseResult value) {
                hideLoading();
                // On code "0" the flag is saved on the group and in the database, and the switch
                // shows mode 1 for 1 and mode 2 for anything else.
                if (value.getCode().equals("0")) {
                    group.setFnodisturb(isOn);
                    DeviceDbManager.getChatGroupHelper().update(group);
                    if (isOn == 1) {
                        freeFromInterruptionSwitch.setModeStatde(1);
                    } else {
                        freeFromInterruptionSwitch.setModeStatde(2);
                    }
                    Intent upGroupSetting=new Intent();
                    // This broadcast also reaches this activity's own receiver, which then reloads
                    // the group from the database.
                    upGroupSetting.setAction("com.peldelia.doorbell.GROUP_LIST_UPDATE");
                    activity.sendBroadcast(upGroupSetting);
                } else {
                    // A failure code leaves the stored flag unchanged, so the switch is restored
                    // from it before the error text is shown.
                    if (group.getFnodisturb() == 1) {
                        freeFromInterruptionSwitch.setModeStatde(1);
                    } else {
                        freeFromInterruptionSwitch.setModeStatde(2);
                    }
                    ToastUtil.show(activity, ErrorCodeHelper.getErrorText(activity, value.getCode()));
                }
            }

            @Override
            public void onError(Throwable value) {
                hideLoading();
                // Network errors restore the switch the same way from the unchanged stored flag.
                if (group.getFnodisturb() == 1) {
                    freeFromInterruptionSwitch.setModeStatde(1);
                } else {
                    freeFromInterruptionSwitch.setModeStatde(2);
                }
                LogUtil.d(TAG, "update group setting error:" + value.toString());
                ToastUtil.show(context, R.string.network_anomaly);
            }
        }, true);
    }

    /**
     * 确认群聊免打扰
     *
     * @param isOn
     */
    private void confirmFreeFromInterruption(final int isOn) {
        // Used only for turning no-disturb on; turning it off skips this prompt in onClick.
        ConfirmDialog msgDialog = new ConfirmDialog(activity,
                R.string.msg_free_from_interruption_warning,
                R.string.msg_free_from_interruption_tip, R.string.cancel, R.string.confirm);
        msgDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                updateNoDisturb(group.getFgroupid(), isOn);
            }

            @Override
            public void onCancel() {
            }
        });

        msgDialog.show();
    }


    /**
     * Creates the dialog on first use and shows it only when hidden, so overlapping requests share
     * one dialog.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    /**
     * Handles events from the member grid: sharing a join QR, entering delete mode, showing a
     * name, deleting a member and moving a member's device.
     */
    private GroupMemberAdapter.MemberListener memberListener =
            new GroupMemberAdapter.MemberListener() {
        @Override
        public void onShareQrClick() {

            // Builds QR info of type 0 titled with the group name; its content is the URL string
            // of an Appqr of type 1 wrapping a JoinGroup for this group id.
            QRInfo qrInfo = new QRInfo();
            qrInfo.setQRType(0);
            qrInfo.setTitle(group.getFname());
            qrInfo.setDisplay(context.getString(R.string.scan_to_join_group));

            JoinGroup joinGroup = new JoinGroup(group.getFgroupid());
            Appqr<JoinGroup> appqr = new Appqr<JoinGroup>(1, joinGroup);
            String content = appqr.getUrlString();
            qrInfo.setQrContent(content);
            Intent qrIntent = new Intent(context, QrCodeActivity.class);
            qrIntent.putExtra(QRInfo.class.getSimpleName(), qrInfo);
            startActivity(qrIntent);
        }

        @Override
        public void onEnterEditMode() {
            // Entering delete mode shows the cancel text and locks the other operations until that
            // text is tapped.
            cancelDeleteText.setVisibility(View.VISIBLE);
            setEditable(true);
        }

        @Override
        public void onMemberNameClick(GroupMember member) {
            // A null member is ignored. A set nickname is shown. Otherwise, for type 22 the user
            // id is shown, or the placeholder when it is empty. Any other type without a nickname
            // gets the placeholder.
            if (member != null) {
                if (!TextUtils.isEmpty(member.getFnick())) {
                    ToastUtil.show(context, member.getFnick());
                } else if (member.getFtype().intValue() == 22) {
                    if (TextUtils.isEmpty(member.getFuserid())) {
                        ToastUtil.show(context, R.string.not_get_to);
                    } else {
                        ToastUtil.show(context, member.getFuserid());
                    }
                } else {
                    ToastUtil.show(context, R.string.not_get_to);
                }
            }
        }

        @Override
        public void onMemberDeleteClick(int position, GroupMember member) {
            if (member == null) {
                return;
            }
            confirmDeleteMember(member);
        }

        @Override
        public void onMemberActionClick(int position, GroupMember member) {
            // Members without a user id are ignored, since the device lookup and move need one.
            if (member == null || TextUtils.isEmpty(member.getFuserid())) {
                return;
            }
            // With exactly two members, moving one away asks for confirmation first; larger groups
            // go straight to the group picker.
            if (memberAdapter.getMemberCount() == 2) {
                confirmMoveDevice(member);
            } else {
                selectGroupForMove(member);
            }
        }
    };

    private BroadcastReceiver groupUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-reads the group by its id and the id from MyApp.e.getFuserid(). The field is
            // replaced only when exactly one row matches, so zero rows keep the old object.
            // Members and header are refreshed in both cases.
            if (intent.getAction().equals("com.peldelia.doorbell.GROUP_LIST_UPDATE")) {
                if (!TextUtils.isEmpty(group.getFgroupid())) {
                    List<ChatGroup> groupList = DeviceDbManager.getChatGroupHelper().queryRaw(
                            "where FGROUPID=? and MYUSERID=?",
                            group.getFgroupid(), MyApp.e.getFuserid());
                    if (groupList.size() == 1) {
                        group = groupList.get(0);
                    }
                    refreshMemberList();
                    refreshGroupInfo();
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the picker opened by selectGroupForMove, and result code 1 is treated
        // as the member having been moved.
        if (requestCode == 0) {
            if (resultCode == 1) {
                //已被移到新群聊中
                memberAdapter.getMembers().remove(pendingMember);
                memberAdapter.notifyMembersChanged();
                // If one member remains, groups and devices are refreshed and MainActivity is
                // started with CLEAR_TOP, which removes the activities above an existing
                // MainActivity instance.
                if (memberAdapter.getMembers().size() == 1) {
                    AppStateManager.getInstance().refreshGroups();
                    AppStateManager.getInstance().refreshDevices();
                    Intent toH = new Intent(activity, MainActivity.class);
                    toH.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(toH);
                }
            } else {
                // Any other result code simply forgets the pending member.
                pendingMember = null;
            }
        } else {
            Log.e(TAG, "not found operate onActivityResult method by requestCode");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag makes the unregister happen only once, and the loader is dismissed so it does
        // not outlive this window.
        if (receiverRegistered) {
            receiverRegistered = false;
            unregisterReceiver(groupUpdateReceiver);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

}
