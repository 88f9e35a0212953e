/*
 * Lets the lock owner share a Bluetooth lock with members of their chat groups. initView sets up
 * the list adapter and asks the server for the lock's current share list. It then fills the list
 * from the local database with each group that still has members the lock is not shared with. A
 * GroupMember event marks that member as selected and opens a confirm dialog. Confirming sends the
 * share request, and on code "0" the member is dropped from every group and the returned share
 * record is stored. items is what the list shows, groups is all of the user's groups, and
 * startScan fills both.
 */
package com.peldelia.doorbell.blelock.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.gson.JsonObject;
import com.vlonjatg.progressactivity.ProgressFrameLayout;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.blelock.binder.ChatGroupBinder;
import com.peldelia.doorbell.blelock.entity.BleLockJyd;
import com.peldelia.doorbell.blelock.entity.ShareUser;
import com.peldelia.doorbell.blelock.entity.ShareUserAll;
import com.peldelia.doorbell.blelock.entity.ShareUserResult;
import com.peldelia.doorbell.entity.ChatGroup;
import com.peldelia.doorbell.entity.GroupMember;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.greendao.ChatGroupDao;
import com.peldelia.doorbell.greendao.ShareUserDao;
import com.peldelia.doorbell.greendao.manager.DeviceDbManager;
import com.peldelia.doorbell.util.ErrorCodeHelper;
import com.peldelia.doorbell.util.JsonUtil;
import com.peldelia.doorbell.util.LogUtil;
import com.peldelia.doorbell.util.ToastUtil;
import com.peldelia.doorbell.multitype.ItemClickBinder;
import com.peldelia.doorbell.recyclerview.ItemDecor.BaseItemDecoration;
import com.peldelia.doorbell.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.greendao.query.QueryBuilder;

public class ShareBleLockActivity extends BaseBleActivity {
    /**
     * Backing list of the adapter. It holds only the ChatGroup objects that still have at least
     * one member to share with, in the order the database query returned them.
     */
    List<Object> items = new ArrayList<>();
    @BindView(R.id.rc_share_blelock)
    RecyclerView rcShareBlelock;
    @BindView(R.id.progress)
    ProgressFrameLayout progress;
    private MultiTypeAdapter adapter;
    private BleLockJyd bleLockJyd;
    /**
     * 分享公用的提示框
     */
    private ConfirmDialog dialog;
    /**
     * All chat groups of the logged-in user, including those left out of items because no member
     * qualified. markSelectedMember and removeMemberFromGroups walk this list rather than items.
     */
    private List<ChatGroup> groups = new ArrayList<>();

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // The lock arrives as a Serializable extra keyed by the simple class name, the same key
        // ShareBleLockQrActivity uses when it opens this screen.
        bleLockJyd = (BleLockJyd) getIntent().getSerializableExtra(BleLockJyd.class.getSimpleName());
        setTitle("分享给群成员");

        adapter = new MultiTypeAdapter();
        ChatGroupBinder chatGroupBinder = new ChatGroupBinder();
        chatGroupBinder.setOnItemClickListener(itemListener);
        adapter.register(ChatGroup.class, chatGroupBinder);

        rcShareBlelock.setLayoutManager(new LinearLayoutManager(ShareBleLockActivity.this));
        rcShareBlelock.addItemDecoration(new BaseItemDecoration(this, 1, 16, 2));
        // The adapter is given the items list itself, so startScan can add groups to it and then
        // only needs to notify.
        adapter.setItems(items);
        rcShareBlelock.setAdapter(adapter);
        // The server share list is requested before the local scan. Its records are written to the
        // share table that startScan reads to leave out already-shared users.
        loadLockShareList();
        startScan();
    }

    private void startScan() {

        // Groups are matched on myUserId, so only the logged-in user's groups are loaded.
        QueryBuilder<ChatGroup> qb = DeviceDbManager.getChatGroupManager().queryBuilder();
        qb.where(ChatGroupDao.Properties.myUserId.eq(MyApp.mUserBean.getFuserid()));
        groups = qb.list();

        // Local share records for this lock and this owner. Both masterid and deviceid must match,
        // which is why saveShareUser and saveShareUsers stamp those two fields.
        QueryBuilder<ShareUser> shareUserQueryBuilder = DeviceDbManager.getShareUserManager().queryBuilder();
        shareUserQueryBuilder.where(ShareUserDao.Properties.masterid.eq(MyApp.mUserBean.getFuserid()));
        shareUserQueryBuilder.where(ShareUserDao.Properties.deviceid.eq(bleLockJyd.getFdeviceid()));
        List<ShareUser> shareList = shareUserQueryBuilder.list();

        // Ids to leave out: the owner's own id first, then each share record's fid. For example,
        // owner u1 with records for u2 and u3 gives [u1, u2, u3].
        List<String> sharedList = new ArrayList<>();
        sharedList.add(MyApp.mUserBean.getFuserid());
        for (ShareUser user : shareList) {
            sharedList.add(user.getFid());
        }

        // getMembersExcept is asked for each group's members against sharedList. The result
        // becomes the group's queuelist, and the group is shown only when that list is non-empty.
        for (ChatGroup group : groups) {
            List<GroupMember> allDevices = DeviceDbManager.getGroupMemberManager().getMembersExcept(group, sharedList);
            if (allDevices.size() > 0) {
                group.setQueuelist(allDevices);
                items.add(group);
            }
        }

        deleteUnlockRecord();
    }

    /**
     * Scrolls when a group row is tapped. The first row scrolls the list back to the top, and the
     * last row scrolls 600 pixels further down. With 3 rows, position 2 gives 2 + 1 >= 3 and
     * scrolls, while position 1 does nothing.
     */
    private ItemClickBinder<ChatGroup> itemListener = new ItemClickBinder<ChatGroup>() {
        @Override
        public void onItemClick(ChatGroup item, View view, int position, int childPosition) {

            if (position == 0) {
                rcShareBlelock.scrollTo(0, 0);
            } else if ((position + 1) >= adapter.getItemCount()) {
                rcShareBlelock.smoothScrollBy(0, 600);
            }

        }

    };

    /**
     * Runs after loading and whenever a removal may have emptied the list. An empty items list
     * switches the progress layout to its empty state; otherwise the adapter is told the data
     * changed.
     */
    private void deleteUnlockRecord() {
        if (items.size() <= 0) {
            progress.showEmpty(R.drawable.ic_list_empty, "暂无可分享的用户", "");
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 点击群成员分享
     *
     * @param member 群成员
     */
    @Subscribe
    public void OnMemberOnClick(GroupMember member) {
        // Marking comes first, so the list highlights the chosen member while the dialog is open.
        markSelectedMember(member);
        showShareConfirm(member);
    }

    /**
     * 标记选中的群成员和未选中的
     *
     * @param member 选中的群成员
     */
    private void markSelectedMember(GroupMember member) {
        // Matching is by fuserid across every group, so a person who sits in two groups is marked
        // in both. For example, tapping u4 sets u4 to 2 everywhere and every other member to 1.
        for (ChatGroup group : groups) {
            for (GroupMember member1 : group.getQueuelist()) {
                if (member.getFuserid().equals(member1.getFuserid())) {
                    member1.setSelectmark(2);
                } else {
                    member1.setSelectmark(1);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 从群列表中删除该成员，如果删除后群成员列表为空，移除该群
     *
     * @param member 被删除的群成员
     */
    private void removeMemberFromGroups(GroupMember member) {

        member.setSelectmark(1);

        // Matches are gathered first and removed afterwards. Removing from queuelist while the
        // for-each loop walks it would throw ConcurrentModificationException.
        List<GroupMember> deleteMembers = new ArrayList<>();
        if (items != null && groups != null) {
            for (ChatGroup group : groups) {
                // The list is reused for each group, so it is cleared before each group's scan.
                deleteMembers.clear();
                for (GroupMember member1 : group.getQueuelist()) {
                    if (member1.getFuserid().equals(member.getFuserid())) {
                        deleteMembers.add(member1);
                    }
                }
                group.getQueuelist().removeAll(deleteMembers);
                //群成员为空的时候移除这个群
                if (group.getQueuelist().size() <= 0) {
                    // groups also holds groups that never reached items; remove on those leaves
                    // items unchanged.
                    items.remove(group);
                }
                //当列表为空的时候，显示空布局
                if (items.size() <= 0) {
                    deleteUnlockRecord();
                }
            }
            // The adapter is refreshed once, after all groups have been processed.
            adapter.notifyDataSetChanged();
        }
        LogUtil.debug(member.toString() + items.size());
    }

    /**
     * 分享成功，保存到数据库
     *
     * @param user 分享的用户
     */
    private void saveShareUser(ShareUser user) {
        // A success reply without data stores nothing locally, although the member has already
        // been removed from the list.
        if (user != null) {
            // Stamping the owner and device makes the row match the startScan query, so this
            // member stays excluded the next time the screen opens.
            user.setMasterid(MyApp.mUserBean.getFuserid());
            user.setDeviceid(bleLockJyd.getFdeviceid());
            user.setUUUUID();
            DeviceDbManager.getShareUserManager().insertOrReplace(user);
        }
    }

    /**
     * 要进行分享时的提示
     *
     * @param member 要分享人
     */
    private void showShareConfirm(GroupMember member) {
        // One dialog is created lazily and reused for every member.
        if (dialog == null) {
            dialog = new ConfirmDialog(this, "确定将设备分享？", "分享之后，该好友将拥有智能锁的开锁权限", getString(R.string.cancel), getString(R.string.confirm));
            dialog.setCanceledOnTouchOutside(false);//点击外部不可取消
        }
        // The listener is set again on each call, so confirming shares with the member from the
        // latest tap rather than the first.
        dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                shareLockToMember(member, bleLockJyd);
            }

            @Override
            public void onCancel() {

            }
        });
        // Avoids calling show again when a second tap arrives while the dialog is already up.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 分享智能锁的请求
     *
     * @param member 要分享人
     * @param jyd    智能锁
     */
    private void shareLockToMember(GroupMember member, BleLockJyd jyd) {
        String vcode1 = MyApp.mUserBean.getFvcode1();
        String vcode2 = MyApp.mUserBean.getFvcode2();
        DHSender.getInstance().lockShare(jyd.getFdeviceid(), member.getFaccount(), vcode1, vcode2, new DHSubscriberListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable e) {
                // A network failure only shows a short toast. The member stays in the list and can
                // be tried again.
                ToastUtil.show(ShareBleLockActivity.this.mContext, "网络异常", Toast.LENGTH_SHORT);
            }

            @Override
            public void onNext(Object o) {
                // The reply object is cast to JsonObject and re-parsed from its string form into
                // ShareUserResult.
                handleResponse((JsonObject) o);
            }

            public void handleResponse(JsonObject jsonObject) {
                ShareUserResult shareUserResult = JsonUtil.fromJson(jsonObject.toString(), ShareUserResult.class);
                if (shareUserResult != null) {
                    // Code "0" means success: the member is removed from all groups before the
                    // returned record is stored. Any other code is turned into a message by
                    // ErrorCodeHelper.
                    if ("0".equals(shareUserResult.getCode())) {
                        removeMemberFromGroups(member);
                        saveShareUser(shareUserResult.getData());
                        ToastUtil.show(ShareBleLockActivity.this.mContext, "分享成功", Toast.LENGTH_SHORT);
                    } else {
                        //根据错误码去显示
                        String errorInfo = ErrorCodeHelper.getErrorMessage(ShareBleLockActivity.this.mContext, shareUserResult.getCode());
                        ToastUtil.show(ShareBleLockActivity.this.mContext, errorInfo, Toast.LENGTH_LONG);
                    }
                } else {
                    // A reply that does not parse is only logged.
                    Log.e("dxsTest", "jsonObject:" + jsonObject.toString());
                }
            }
        }, false);
    }

    /**
     * 获取锁的已经分享用户列表
     */
    private void loadLockShareList() {

        // Code "0" saves the returned users and any other code shows the mapped error. onError is
        // empty, so a failed request leaves the local table as it was.
        DHSender.getInstance().getlockShareList(bleLockJyd.getFdeviceid(), 0, 100, new DHSubscriberListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onNext(Object value) {
                handleResponse((JsonObject) value);
            }

            public void handleResponse(JsonObject jsonObject) {
                ShareUserAll shareUserAll = JsonUtil.fromJson(jsonObject.toString(), ShareUserAll.class);
                if (shareUserAll.getCode().equals("0")) {
                    saveShareUsers(shareUserAll.getUsers());
                } else {
                    String errorInfo = ErrorCodeHelper.getErrorMessage(ShareBleLockActivity.this.mContext, shareUserAll.getCode());
                    ToastUtil.show(ShareBleLockActivity.this.mContext, errorInfo, Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }
        }, false);

    }

    /**
     * @param users 从服务器获取的这个锁分享用户列表
     */
    private void saveShareUsers(List<ShareUser> users) {
        //保存这个锁的分享用户
        if (users != null) {
            // Each record gets this lock's id, the owner's id and setUUUUID before a single
            // insertOrReplaceAll. Records missing from the reply are not deleted here.
            for (ShareUser user : users
                    ) {
                user.setDeviceid(bleLockJyd.getFdeviceid());
                user.setMasterid(MyApp.mUserBean.getFuserid());
                user.setUUUUID();
            }
            DeviceDbManager.getShareUserManager().insertOrReplaceAll(users);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.acitvity_shareblelock;
    }

    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_SHAREBLELOCK;
    }
}
