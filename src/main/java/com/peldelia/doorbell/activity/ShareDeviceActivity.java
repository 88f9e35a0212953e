/*
 * Shows the users a doorbell device is shared with, and lets the owner revoke a share or open one
 * of two invite screens. initView reads the Device from the "Device" intent extra. It also builds
 * a MultiTypeAdapter directly over mSharedUserList, so that list is the only store the adapter
 * renders. Each onResume refetches the list through DHSender: a successful reply replaces the
 * list's contents, and a confirmed item tap sends cancelShare and removes that one entry. updateUi
 * switches between the shared header and the empty text from the list size after each change.
 */
package com.peldelia.doorbell.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.gson.JsonObject;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.adapter.SharedUserViewBinder;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.entity.GetDeviceShareListResult;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.multitype.BaseViewBinderListner;
import com.peldelia.doorbell.recyclerview.ItemDecor.DoorbellImageListDecoration;
import com.peldelia.doorbell.recyclerview.ItemDecor.RecyclerViewLinearManager;
import com.peldelia.doorbell.utils.HttpErrorCode;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class ShareDeviceActivity extends BaseActivity {

    /**
     * Tag used for every LogUtils call in this activity.
     */
    private static final String TAG = ShareDeviceActivity.class.getSimpleName();
    @BindView(R.id.rc_shared_list)
    RecyclerView mRcShared;
    @BindView(R.id.tx_shared)
    TextView txShared;
    @BindView(R.id.tx_empty)
    TextView txEmpty;

    private Device mDevice;
    /**
     * The adapter holds this exact instance, so it is only changed in place (clear, addAll,
     * remove); assigning a new list here would leave the adapter showing the old one.
     */
    private List<GetDeviceShareListResult.DataBean> mSharedUserList;
    private MultiTypeAdapter mAdapter;
    private SharedUserViewBinder mSharedUserViewBinder;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_share_device;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTitle(R.string.device_share);
        // getShareUserList, cancelShare and both invite launches dereference mDevice, so the
        // activity needs this extra to be present.
        mDevice =(Device) getIntent().getSerializableExtra("Device");
        mSharedUserList = new ArrayList<>();
        mAdapter = new MultiTypeAdapter(mSharedUserList);
        mSharedUserViewBinder = new SharedUserViewBinder(this, SharedUserViewBinder.SHARED);
        // The listener is attached before the binder is registered, so every bound row already
        // routes taps to mShareDeviceListner.
        mSharedUserViewBinder.setListner(mShareDeviceListner);
        mAdapter.register(GetDeviceShareListResult.DataBean.class, mSharedUserViewBinder);
        mRcShared.setLayoutManager(new RecyclerViewLinearManager(mContext));
        mRcShared.addItemDecoration(new DoorbellImageListDecoration(24, 24));
        // With no item animator, notifyDataSetChanged redraws rows without add or remove
        // animations.
        mRcShared.setItemAnimator(null);
        mRcShared.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume reloads the list after returning from an invite screen.
        // updateUi runs at once with the current contents and runs again when the reply arrives.
        getShareUserList();
        updateUi();
    }

    private void updateUi(){
        // Example: an empty list hides txShared and shows txEmpty; a list of one user shows
        // txShared and hides txEmpty.
        if (mSharedUserList.size() > 0) {
            txShared.setVisibility(View.VISIBLE);
            txEmpty.setVisibility(View.GONE);
        } else {
            txShared.setVisibility(View.GONE);
            txEmpty.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.cv_qr_code_invite, R.id.cv_account_invite})
    public void onViewClicked(View view) {
        // Only the two ids bound through @OnClick reach this switch, so it has no default branch.
        switch (view.getId()) {
            case R.id.cv_qr_code_invite:
                startQrCodeInviteActivity();
                break;
            case R.id.cv_account_invite:
                startAccountInviteActivity();
                break;
        }
    }

    /**
     * A row tap only asks for confirmation; cancelShare is sent from onConfirm alone, and onCancel
     * leaves the share untouched.
     */
    private BaseViewBinderListner<GetDeviceShareListResult.DataBean> mShareDeviceListner = new BaseViewBinderListner<GetDeviceShareListResult.DataBean>() {

        @Override
        public void onItemClickListner(final GetDeviceShareListResult.DataBean user) {
            LogUtils.e(TAG, "onItemClickListner user " + user.toString());
            // The tapped user's nickname is formatted into the confirm text. The two labels are
            // passed in the order cancel, then confirm.
            ConfirmOrCancelDialog dialog = new ConfirmOrCancelDialog(mContext, Utils.getFormatString(getString(R.string.confirm_cancel_share), user.getNick()),
                    getString(R.string.cancel), getString(R.string.confirm));
            dialog.setCancelColor(R.color.c_4280EF);
            dialog.setChooseLisener(new ConfirmOrCancelDialog.OnChooseLisener() {
                @Override
                public void onConfirm() {
                    cancelShare(mDevice, user);
                }

                @Override
                public void onCancel() {

                }
            });
            dialog.show();
        }
    };


    private void getShareUserList() {
        // onStart shows the wait dialog, and both onNext and onError dismiss it, so it never stays
        // up after a reply or failure.
        DHSender.getInstance().getShareUserList(mDevice.getFdeviceid(), new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable d) {
                showWaitDialog();
            }

            @Override
            public void onNext(JsonObject object) {
                dismissWaitDialog();
                LogUtils.e(TAG, "getShareUserList = " + object.toString());
                GetDeviceShareListResult result = Utils.JsonToEntity(object.toString(), GetDeviceShareListResult.class);
                // An unparseable reply returns after the dialog is dismissed, leaving the previous
                // list and views as they were.
                if (null == result) {
                    return;
                }
                // Only code "0" touches the list; any other code keeps the old entries and shows
                // no message.
                if (result.getCode().equals("0")) {
                    // new Handler() binds to the calling thread's Looper, so the list update runs
                    // as a later task on that thread.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            mSharedUserList.clear();
                            // The contents are replaced rather than merged, so users removed
                            // elsewhere also disappear here.
                            mSharedUserList.addAll(result.getData());
                            mAdapter.notifyDataSetChanged();
                            updateUi();
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissWaitDialog();
                LogUtils.e(TAG, "getShareUserList error " + e.getMessage());
                // A failed fetch keeps whatever list was already shown and only refreshes the
                // header and empty views.
                updateUi();
            }
        }, true);

    }

    private void cancelShare(Device device, final GetDeviceShareListResult.DataBean user) {
        // The request carries the current user's nick from MyApp.mUserBean, the device id and bell
        // name, and the revoked user's id.
        DHSender.getInstance().cancelShare(MyApp.mUserBean.getFnick(), device.getFdeviceid(), device.getFbellname(), user.getUserId(), new DHSubscriberListener<DHBaseResult>() {
            @Override
            public void onStart(Disposable d) {
                showWaitDialog();
            }

            @Override
            public void onNext(DHBaseResult result) {
                dismissWaitDialog();
                if (result.getCode().equals("0")) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            // List.remove(Object) drops the entry equal to the tapped bean. No
                            // refetch is made, so only this row changes locally.
                            mSharedUserList.remove(user);
                            mAdapter.notifyDataSetChanged();
                            updateUi();
                        }
                    });
                    // The toast is shown right away, while the list update is queued on the
                    // Handler.
                    T.showShort(ShareDeviceActivity.this, R.string.cancel_shared_success);
                } else {
                    // A non-zero code is mapped to readable text by HttpErrorCode and shown as a
                    // long toast.
                    T.showLong(mContext, HttpErrorCode.getHttpErrorText(mContext, result.getCode()));
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissWaitDialog();
                LogUtils.e(TAG, "cancelShare " + e.toString());
                T.showShort(ShareDeviceActivity.this, R.string.network_anomaly);
            }
        }, true);
    }

    private void startAccountInviteActivity() {
        Intent intent = new Intent(this, AccountInviteActivity.class);
        // Both invite screens receive the same Device under the same "Device" key that this
        // activity reads.
        intent.putExtra("Device", mDevice);
        startActivity(intent);
    }

    private void startQrCodeInviteActivity() {
        Intent intent = new Intent(this, DeviceQRCodeShareActivity.class);
        intent.putExtra("Device", mDevice);
        startActivity(intent);
    }

    @Override
    protected int getActivityInfo_2() {
        return 0;
    }

}
