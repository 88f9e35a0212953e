/*
 * Lists the users a Bluetooth lock has been shared with and lets the owner revoke a share. On
 * create, startScan builds the list from the local share table with a lock header as the first
 * row. loadShareList then fetches the server list, and refreshShareUsers makes the local table and
 * the list match it. A click with childPosition 0 opens a confirm dialog; confirming calls
 * stopShare, and on code "0" removeShareUser drops the user from the list, from shareUsers and
 * from the database. items must always be the header followed by shareUsers.
 */
package com.peldelia.doorbell.blelock.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.gson.JsonObject;
import com.vlonjatg.progressactivity.ProgressFrameLayout;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.blelock.binder.DefaultEntityBinder;
import com.peldelia.doorbell.blelock.binder.ShareUserBinder;
import com.peldelia.doorbell.blelock.entity.BleLockJyd;
import com.peldelia.doorbell.blelock.entity.ShareUser;
import com.peldelia.doorbell.blelock.entity.ShareUserAll;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.greendao.manager.DeviceDbManager;
import com.peldelia.doorbell.util.ErrorCodeHelper;
import com.peldelia.doorbell.util.JsonUtil;
import com.peldelia.doorbell.util.ToastUtil;
import com.peldelia.doorbell.multitype.ItemClickBinder;
import com.peldelia.doorbell.multitype.entity.MultDefaultEntity;
import com.peldelia.doorbell.recyclerview.ItemDecor.BaseItemDecoration;
import com.peldelia.doorbell.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class ShareInfoActivity extends BaseBleActivity {
    @BindView(R.id.rc_share_list)
    RecyclerView rcShareList;
    @BindView(R.id.progress)
    ProgressFrameLayout progress;
    /**
     * Share records currently shown, without the header. refreshShareUsers and removeShareUser
     * keep it equal to the user rows in items.
     */
    private List<ShareUser> shareUsers = new ArrayList<>();
    private BleLockJyd bleLockJyd;
    private MultiTypeAdapter adapter;
    private ConfirmDialog dialog;
    /**
     * Adapter rows: the lock header entity at index 0, followed by every ShareUser.
     */
    private Items items;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        bleLockJyd = (BleLockJyd) getIntent().getSerializableExtra(BleLockJyd.class.getSimpleName());
        setTitle("分享列表");
        startScan();
    }

    private void startScan() {
        items = new Items();
        adapter = new MultiTypeAdapter();

        adapter.register(MultDefaultEntity.class, new DefaultEntityBinder());

        ShareUserBinder shareUserBinder = new ShareUserBinder();
        shareUserBinder.setOnItemClickListener(itemListener);
        adapter.register(ShareUser.class, shareUserBinder);

        // Local rows appear at once, before the server answers.
        shareUsers = DeviceDbManager.getShareUserManager().getShareUsers(MyApp.mUserBean.getFuserid(), bleLockJyd.getFdeviceid());

        items.add(new MultDefaultEntity(R.drawable.ic_share_blelock_header, bleLockJyd.getFname(), 0));
        items.addAll(shareUsers);
        adapter.setItems(items);
        rcShareList.setLayoutManager(new LinearLayoutManager(ShareInfoActivity.this));
        rcShareList.addItemDecoration(new BaseItemDecoration(this, 1, 16, 8));
        rcShareList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Content is shown even when there are no local users. The empty view appears only once
        // the server list arrives empty or a removal empties the list.
        progress.showContent();
        loadShareList();
    }

    /**
     * Only a click reported with childPosition 0 starts the revoke flow. groupPosition is passed
     * on so that the removed row can be notified.
     */
    private ItemClickBinder<ShareUser> itemListener = new ItemClickBinder<ShareUser>() {
        @Override
        public void onItemClick(ShareUser item, View view, int groupPosition, int childPosition) {
            if (childPosition == 0) {
                confirmDelete(item, groupPosition);
            }
        }
    };

    /**
     * 停止分享时的提示
     *
     * @param item          停止分享人
     * @param groupPosition 位置
     */
    private void confirmDelete(ShareUser item, int groupPosition) {
        // The dialog is built once, but its listener is replaced on every call, so confirming acts
        // on the most recently tapped user and position.
        if (dialog == null) {
            dialog = new ConfirmDialog(this, "确定删除TA的智能锁权限？", "删除分享之后，该好友将失去智能锁的权限", getString(R.string.cancel), getString(R.string.confirm));
            dialog.setCanceledOnTouchOutside(false);//点击外部不可取消
        }
        dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                stopShare(item, groupPosition);
            }

            @Override
            public void onCancel() {

            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void deleteUnlockRecord() {
        if (shareUsers == null || shareUsers.size() <= 0) {
            progress.showEmpty(R.drawable.ic_list_empty, "暂无已分享的用户", null);
        } else {
            progress.showContent();
        }
    }

    /**
     * 停止分享后，执行的操作
     *
     * @param shareUser 分享用户
     */
    private void removeShareUser(ShareUser shareUser, int groupPosition) {
        // The user is removed from both lists and from the share table, so it does not come back
        // from the local rows the next time the screen opens.
        shareUsers.remove(shareUser);
        items.remove(shareUser);
        DeviceDbManager.getShareUserManager().delete(shareUser);

        // When the last user goes, only the empty view is switched on; otherwise the single row at
        // groupPosition is removed from the adapter.
        if (shareUsers == null || shareUsers.size() <= 0) {
            deleteUnlockRecord();
        } else {
            adapter.notifyItemRemoved(groupPosition);
        }
    }


    /**
     * 停止分享
     *
     * @param shareUser     要停止分享人
     * @param groupPosition 位置
     */
    private void stopShare(ShareUser shareUser, int groupPosition) {
        String vcode1 = MyApp.mUserBean.getFvcode1();
        String vcode2 = MyApp.mUserBean.getFvcode2();
        // The device id and fid come from the stored record, which refreshShareUsers stamped with
        // this lock's id.
        DHSender.getInstance().stopLockShare(shareUser.getDeviceid(), shareUser.getFid(), vcode1, vcode2, new DHSubscriberListener() {
            @Override
            public void onStart() {
                // The loading indicator is hidden on both the error and the result path.
                ShareInfoActivity.this.showLoading();
            }

            @Override
            public void onError(Throwable e) {
                ShareInfoActivity.this.hideLoading();
                ToastUtil.show(ShareInfoActivity.this.mContext, "网络异常", Toast.LENGTH_SHORT);

            }

            @Override
            public void onNext(Object o) {
                // This reply is cast to DHBaseResult, unlike the JsonObject replies of the list
                // request.
                handleResult((DHBaseResult) o);
            }

            public void handleResult(DHBaseResult result) {
                ShareInfoActivity.this.hideLoading();
                if (result.getCode().equals("0")) {
                    removeShareUser(shareUser, groupPosition);
                    ToastUtil.showRes(ShareInfoActivity.this.mContext, R.string.successful, Toast.LENGTH_SHORT);
                } else {
                    //根据错误码去显示
                    String errorInfo = ErrorCodeHelper.getErrorMessage(ShareInfoActivity.this.mContext, result.getCode());
                    ToastUtil.show(ShareInfoActivity.this.mContext, errorInfo, Toast.LENGTH_LONG);
                }
            }
        }, true);
    }

    /**
     * 从服务器获取锁分享用户列表
     */
    private void loadShareList() {

        // Code "0" replaces the local state with the server's users. Other codes and network
        // errors only show a toast and leave the local list in place.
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
                    refreshShareUsers(shareUserAll.getUsers());
                } else {
                    String errorInfo = ErrorCodeHelper.getErrorMessage(ShareInfoActivity.this.mContext, shareUserAll.getCode());
                    ToastUtil.show(ShareInfoActivity.this.mContext, errorInfo, Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtil.show(ShareInfoActivity.this.mContext, "网络异常", Toast.LENGTH_SHORT);
            }
        }, false);

    }

    /**
     * 刷新页面
     *
     * @param users 该锁已经分享给用户的
     */
    private void refreshShareUsers(List<ShareUser> users) {
        if (users != null) {
            for (ShareUser user : users
                    ) {
                // Each server record is stamped with this lock's id, the owner's id and setUUUUID
                // before being stored, so it matches the local rows for this lock and owner.
                user.setDeviceid(bleLockJyd.getFdeviceid());
                user.setMasterid(MyApp.mUserBean.getFuserid());
                user.setUUUUID();
            }

            // Worked example with local A, B, C and server A, D. The old rows leave items, and A
            // and D are upserted. Removing the server users from shareUsers leaves B and C, as
            // matched by ShareUser.equals, and those are deleted. Finally shareUsers and items
            // receive A and D after the header.
            items.removeAll(shareUsers);//刷新前先清除数据

            //将记录更新到数据库去
            DeviceDbManager.getShareUserManager().insertOrReplaceAll(users);//保存服务器上的列表

            shareUsers.removeAll(users);//剩下已经停止分享的用户

            DeviceDbManager.getShareUserManager().deleteAll(shareUsers);

            shareUsers.clear();

            shareUsers.addAll(users);
            items.addAll(shareUsers);
            adapter.notifyDataSetChanged();

            // Shows the empty view if the server returned no users, and the content otherwise.
            deleteUnlockRecord();

        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.acitvity_shareinfo;
    }

    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_SHAREINFO;
    }
}
