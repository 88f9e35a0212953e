/*
 * Lets the user share the device passed in the "Device" extra with another account. A search term
 * from the text field goes to the server, and matching users fill a RecyclerView through a
 * MultiTypeAdapter. Tapping a user opens a confirmation dialog, and confirming sends the share
 * request. The adapter and the callbacks share one list, which is cleared when each search starts
 * and filled in place on success. A clear icon beside the field follows the text and focus, and a
 * successful share closes the screen.
 */
package com.peldelia.doorbell.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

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

/**
 * 描述： 账号分享
 */
public class AccountInviteActivity extends BaseActivity {

    private static final String TAG = AccountInviteActivity.class.getSimpleName();

    /**
     * The view fields are filled by ButterKnife.bind in initView and must not be used before it.
     */
    @BindView(R.id.et_account)
    EditText mEtAccount;
    @BindView(R.id.rc_shared_list)
    RecyclerView mRcShared;
    @BindView(R.id.iv_content_delete)
    ImageView mIvContentDelete;

    private SharedUserViewBinder mSharedUserViewBinder;
    private MultiTypeAdapter mAdapter;
    /**
     * The same list instance the adapter wraps; it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<GetDeviceShareListResult.DataBean> mSharedUserList;
    /**
     * Read from the "Device" extra; when it is absent, shareDeviceByAccount returns without
     * sending anything.
     */
    private Device mDevice; // 设备信息

    @Override
    protected int setLayoutId() {
        return R.layout.activity_account_invite;
    }

    @Override
    protected int getActivityInfo_2() {
        return 0x00;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTitle(R.string.account_invite);
        mDevice = (Device) getIntent().getSerializableExtra("Device");
        mSharedUserList = new ArrayList<>();
        mAdapter = new MultiTypeAdapter(mSharedUserList);
        // The binder is registered for DataBean items and reports taps to mShareDeviceListner.
        mSharedUserViewBinder = new SharedUserViewBinder(this, SharedUserViewBinder.SHARING);
        mSharedUserViewBinder.setListner(mShareDeviceListner);
        mAdapter.register(GetDeviceShareListResult.DataBean.class, mSharedUserViewBinder);
        mRcShared.setLayoutManager(new RecyclerViewLinearManager(mContext));
        mRcShared.addItemDecoration(new DoorbellImageListDecoration(24, 24));
        // With no item animator, the full refresh after each search happens without animation.
        mRcShared.setItemAnimator(null);
        mRcShared.setAdapter(mAdapter);
        // On focus, the clear icon shows only when there is text; losing focus always hides it.
        mEtAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (TextUtils.isEmpty(mEtAccount.getText().toString())) {
                        mIvContentDelete.setVisibility(View.INVISIBLE);
                    } else {
                        mIvContentDelete.setVisibility(View.VISIBLE);
                    }
                } else {
                    mIvContentDelete.setVisibility(View.INVISIBLE);
                }
            }
        });
        mEtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text change shows the icon whenever the field is non-empty, whatever the
                // focus.
                if (s.toString().length() == 0) {
                    mIvContentDelete.setVisibility(View.INVISIBLE);
                } else {
                    mIvContentDelete.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick({R.id.iv_search, R.id.iv_content_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                // The text is not trimmed, so only a truly empty field is rejected, with a toast
                // and before any request.
                String account = mEtAccount.getText().toString();
                LogUtils.e(TAG, "search account = " + account);
                queryUserByCondition(account);
                break;
            case R.id.iv_content_delete:
                // Clearing the text also hides the icon through the TextWatcher.
                mEtAccount.setText("");
                break;

        }
    }

    /**
     * 根据搜索条件 查询用户
     */
    private void queryUserByCondition(String condition) {
        if (TextUtils.isEmpty(condition)) {
            T.showShort(this, R.string.content_not_null);
            return;
        }
        DHSender.getInstance().queryUserByCondition(condition, new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable d) {
                showWaitDialog();
                // Earlier results are removed as soon as the request starts, so a failed search
                // leaves the list empty.
                mSharedUserList.clear();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNext(JsonObject result) {
                dismissWaitDialog();
                LogUtils.e(TAG, "queryUserByCondition = " + result.toString());
                GetDeviceShareListResult listResult = Utils.JsonToEntity(result.toString(), GetDeviceShareListResult.class);
                if (listResult == null) {
                    LogUtils.e(TAG, "result is null");
                    T.showShort(AccountInviteActivity.this, R.string.account_not_exist);
                    return;
                }
                // Users are listed only for code "0" with at least one entry; every other case
                // shows the same account-not-found message as a parse failure.
                if (listResult.getCode().equals("0") && listResult.getData() != null && listResult.getData().size() > 0) {
                    mSharedUserList.addAll(listResult.getData());
                    mAdapter.notifyDataSetChanged();
                } else {
                    T.showShort(AccountInviteActivity.this, R.string.account_not_exist);
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissWaitDialog();
                // A network error only closes the wait dialog and logs; no message is shown and
                // the list stays empty.
                LogUtils.e(TAG, "queryUserByCondition " + e.getMessage());//请求用户列表
            }
        }, true);
    }

    /**
     * 分享设备给用户
     */
    private void shareDeviceByAccount(final GetDeviceShareListResult.DataBean dataBean) {
        if (mDevice == null || dataBean == null) return;
        // Sends the current user's nickname, the device id and name, and the chosen user's id.
        DHSender.getInstance().shareDeviceByAccount(MyApp.mUserBean.getFnick(), mDevice.getFdeviceid(),
                mDevice.getFbellname(), dataBean.getUserId(), new DHSubscriberListener<DHBaseResult>() {
                    @Override
                    public void onStart(Disposable d) {
                        showWaitDialog();
                    }

                    @Override
                    public void onNext(DHBaseResult result) {
                        dismissWaitDialog();
                        LogUtils.e(TAG, "shareDeviceByAccount " + result.toString());
                        if (result.getCode().equals("0")) {
                            T.showShort(AccountInviteActivity.this, R.string.device_shared_success);
                            // The screen closes after a successful share.
                            finish();
                        } else {
                            // Non-zero codes are turned into text by HttpErrorCode and shown as a
                            // long toast.
                            T.showLong(AccountInviteActivity.this, HttpErrorCode.getHttpErrorText(AccountInviteActivity.this, result.getCode()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissWaitDialog();
                        T.showShort(AccountInviteActivity.this, getResources().getString(R.string.network_anomaly));
                    }
                }, true);
    }

    /**
     * Item tap handler given to the binder; nothing is shared until the user confirms in the
     * dialog.
     */
    private BaseViewBinderListner<GetDeviceShareListResult.DataBean> mShareDeviceListner = new BaseViewBinderListner<GetDeviceShareListResult.DataBean>() {

        @Override
        public void onItemClickListner(final GetDeviceShareListResult.DataBean user) {
            LogUtils.e(TAG, "onItemClickListner user " + user.toString());
            // Passes the title and message string resources, then the cancel and confirm button
            // labels.
            ConfirmOrCancelDialog dialog = new ConfirmOrCancelDialog(mContext, R.string.confirm_account_shared, R.string.make_sure_app_version_higher_than_v24,
                    R.string.cancel, R.string.confirm);
            dialog.setCancelColor(R.color.c_4280EF);
            dialog.setChooseLisener(new ConfirmOrCancelDialog.OnChooseLisener() {
                @Override
                public void onConfirm() {
                    shareDeviceByAccount(user);
                }

                @Override
                public void onCancel() {

                }
            });
            dialog.show();
        }
    };


}
