/*
 * Hosts the account screens in one container: account info, change password and the bound phone or
 * email display, switched with fragment replace. All navigation goes through skipListener, which
 * each fragment receives and calls with an index. Non-negative indices pick a fragment, while
 * negative ones trigger actions such as finishing after a password change or starting the bind
 * flow. fragIndex records the visible fragment, so back from another fragment returns to account
 * info and back from account info finishes with result 1. Binding a phone first asks the server
 * whether SMS verification is supported; binding an email opens BindPhoneEmailActivity directly.
 */
package com.peldelia.doorbell.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.gson.JsonObject;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.entity.SmsSupportCodeResult;
import com.peldelia.doorbell.fragment.AccountInfoFragment;
import com.peldelia.doorbell.fragment.BindInfoDisplayFragment;
import com.peldelia.doorbell.fragment.ModifyPasswordFragment;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.listener.SkipListener;
import com.peldelia.doorbell.utils.HttpErrorCode;
import com.peldelia.doorbell.utils.StatusBarUtil;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

public class AccountInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The negative constants are actions handled by skipListener, not fragments; the non-negative
     * ones also index fragTags.
     */
    public static final int BIND_PHONE_EMAI = -2; // 绑定邮箱 手机
    public static final int MODIFY_PASSWORD_SUCCESS = -1; // 修改密码成功
    public static final int FRAGMENT_ACCOUNT_INFO = 0; // 账号信息
    public static final int FRAGMENT_MODIFY_PASSWORD = 1; // 修改密码
    public static final int FRAGMENT_BIND_INFO_DISPLAY = 2; // 绑定账号信息

    /**
     * Operation codes are a separate set from the fragment indices and are compared only with
     * operationType, even though OPERATION_BIND_PHONE has the same value as
     * FRAGMENT_BIND_INFO_DISPLAY.
     */
    public static final int OPERATION_BIND_PHONE = 2; // 绑定手机
    public static final int OPERATION_BIND_EMAIL = 3; // 绑定邮箱

    private static final String TAG = AccountInfoActivity.class.getSimpleName();
    private RelativeLayout rlTitle;
    private TextView txTitle;
    private RelativeLayout fragContainer;
    private Context mainContext;
    /**
     * Holds one of the FRAGMENT_ constants and is set after each replace; the back handling treats
     * 0 as account info.
     */
    private int fragIndex; // 当前显示的fragment 索引值
    private AccountInfoFragment accountInfoFragment;
    private ModifyPasswordFragment modifyFragment;
    private BindInfoDisplayFragment bindInfoDisplayFragment;
    /**
     * Kept between skip calls, so a call without a Bundle reuses the previous value; it starts at
     * 0, which takes the email branches.
     */
    private int operationType; // 绑定 手机 邮箱 操作

    /**
     * Tags are in the same order as the fragment indices, so fragTags[FRAGMENT_MODIFY_PASSWORD]
     * names the password fragment.
     */
    private String[] fragTags = {"accountInfoFragment", "modifyFragment", "bindInfoDisplayFragment"}; // fragment tag，

    @Override
    protected int setLayoutId() {
        return R.layout.activity_account_info;
    }

    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_ACCOUNT_INFO;
    }

    @Override
    protected void initView() {
        mainContext = this;
        rlTitle = findViewById(R.id.rl_title);
        ImageView imgBack = findViewById(R.id.iv_back);
        txTitle = findViewById(R.id.tx_title);
        fragContainer = findViewById(R.id.frag_container);
        imgBack.setOnClickListener(this);
        // Shows account info first, through the same listener the fragments use.
        skipListener.skip(FRAGMENT_ACCOUNT_INFO, null);
        StatusBarUtil.setTranslucentForImageView(this, ContextCompat.getColor(this, R.color.white), findViewById(R.id.rl_title));
        StatusBarUtil.setStatusBarDark(this, true); // 顶部白底変色文字

    }
    /**
     * Single navigation entry point shared with all three fragments; each case replaces the
     * visible fragment, finishes this screen or starts the bind flow.
     */
    private final SkipListener skipListener = new SkipListener() {
        @Override
        public void skip(int index, Bundle data) {
            switch (index) {
                case FRAGMENT_ACCOUNT_INFO:// 账号信息
                    skipToAccountInfoFragment();
                    break;
                case FRAGMENT_MODIFY_PASSWORD:// 修改密码
                    skipToRetrieveFragment();
                    break;
                case FRAGMENT_BIND_INFO_DISPLAY:// 绑定信息
                    // The bind display reads the operation from the caller's Bundle and otherwise
                    // keeps the last operationType.
                    if (data != null) {
                        operationType = data.getInt("operationType");
                    }
                    skipToBindInfoDisplayFragment();
                    break;
                case MODIFY_PASSWORD_SUCCESS:// 修改密码成功
                    // Result 2 tells the caller the password changed; unBind finishes with the
                    // same code.
                    setResult(2, new Intent());
                    finish();
                    break;
                case BIND_PHONE_EMAI:// 绑定手机 邮箱
                    if (data != null) {
                        operationType = data.getInt("operationType");
                    }
                    // Phone binding waits for the SMS support check, which opens
                    // BindPhoneEmailActivity only on success; any other operation opens it right
                    // away with the operation type.
                    if (operationType == OPERATION_BIND_PHONE) {
                        getSmsSupportCode(); // 先获取是否支持短信验证
                    } else {
                        Intent tosmsCodeIntent = new Intent(mainContext, BindPhoneEmailActivity.class);
                        tosmsCodeIntent.putExtra("operationType", operationType);
                        mContext.startActivity(tosmsCodeIntent);
                        // Puts account info back in the container, so it is what shows when the
                        // bind screen closes.
                        skipListener.skip(FRAGMENT_ACCOUNT_INFO, null);
                    }
                    break;
            }
        }

        // Navigation here uses only indices; the tag overload does nothing.
        @Override
        public void skip(String tag, Bundle data) {

        }

    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Same rule as onBackPressed: from account info, finish with result 1; from
                // anywhere else, step back to account info.
                if (fragIndex == 0) {
                    setResult(1, new Intent());
                    finish();
                } else {
                    skipListener.skip(FRAGMENT_ACCOUNT_INFO, null);
                }
                break;
            default:
                break;
        }
    }

    // 跳至账号信息
    private void skipToAccountInfoFragment() {
        // Each fragment is created once and reused, and the listener is set only when it is first
        // created.
        if (accountInfoFragment == null) {
            accountInfoFragment = new AccountInfoFragment();
            accountInfoFragment.setSkipListener(skipListener);
        }
        txTitle.setText(R.string.account_info);
        replaceFragment(fragContainer.getId(), accountInfoFragment, fragTags[0]);
        fragIndex = FRAGMENT_ACCOUNT_INFO;
    }

    // 跳至修改密码
    private void skipToRetrieveFragment() {
        if (modifyFragment == null) {
            modifyFragment = new ModifyPasswordFragment();
            modifyFragment.setSkipListener(skipListener);
        }
        Bundle args = new Bundle();
        args.putString("countryCode", MyApp.mUserBean.getFcountrycode());
        // An account that looks like an email passes the email address with accountType 1;
        // otherwise the phone number goes with accountType 0, and an empty account passes only the
        // country code.
        if (!TextUtils.isEmpty(MyApp.mUserBean.getFaccount())) {
            if (Utils.isEmail(MyApp.mUserBean.getFaccount())) {
                args.putString("account", MyApp.mUserBean.getFemail());
                args.putInt("accountType", 1);
            } else {
                args.putString("account", MyApp.mUserBean.getFtel());
                args.putInt("accountType", 0);
            }
        }
        // Arguments are replaced on each visit so the fragment reads the current user's details.
        modifyFragment.setArguments(args);
        txTitle.setText(R.string.change_password);
        replaceFragment(fragContainer.getId(), modifyFragment, fragTags[1]);
        fragIndex = FRAGMENT_MODIFY_PASSWORD;
    }

    // 跳至绑定账号信息
    private void skipToBindInfoDisplayFragment() {
        if (bindInfoDisplayFragment == null) {
            bindInfoDisplayFragment = new BindInfoDisplayFragment();
            bindInfoDisplayFragment.setSkipListener(skipListener);
        }
        // Any operation other than phone binding gets the email title.
        if (operationType == OPERATION_BIND_PHONE) {
            txTitle.setText(R.string.bind_phone);
        } else {
            txTitle.setText(R.string.bind_email);
        }
        Bundle args = new Bundle();
        args.putInt("operationType", operationType);
        bindInfoDisplayFragment.setArguments(args);
        replaceFragment(fragContainer.getId(), bindInfoDisplayFragment, fragTags[2]);
        fragIndex = FRAGMENT_BIND_INFO_DISPLAY;
    }

    /**
     * 切换页面
     **/
    private void replaceFragment(
            final int containerViewId, final Fragment fragment, final String fragTag) {
        try {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.replace(containerViewId, fragment, fragTag);
            fragmentTransaction.commit();
            // Carries out the replace at once instead of on a later loop pass, so the fragment
            // swap is done before this method returns.
            manager.executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取是否支持短信验证码
     */
    private void getSmsSupportCode() {
        DHSender.getInstance().getSmsSupportCode(new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable d) {
                showWaitDialog();
            }

            @Override
            public void onNext(JsonObject result) {
                dismissWaitDialog();
                // A parse failure gives null and ends the callback with no message, after the wait
                // dialog has been closed.
                SmsSupportCodeResult smsSupportCodeResult = Utils.JsonToEntity(result.toString(), SmsSupportCodeResult.class);
                if (smsSupportCodeResult == null) return;
                LogUtils.e(TAG, "sms support code :" + smsSupportCodeResult.toString());
                // Code "0" means SMS verification is available; the parsed result travels to
                // BindPhoneEmailActivity in the Intent.
                if (smsSupportCodeResult.getCode().equals("0")) {
                    Intent tosmsCodeIntent = new Intent(mainContext, BindPhoneEmailActivity.class);
                    tosmsCodeIntent.putExtra("SmsSupportCodeResult", smsSupportCodeResult);
                    tosmsCodeIntent.putExtra("operationType", operationType);
                    mContext.startActivity(tosmsCodeIntent);
                    skipListener.skip(FRAGMENT_ACCOUNT_INFO, null);
                } else {
                    // Other codes are turned into readable text by HttpErrorCode.
                    T.showLong(mainContext, HttpErrorCode.getHttpErrorText(mainContext, smsSupportCodeResult.getCode()));
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissWaitDialog();
                T.showShort(mainContext, R.string.network_anomaly);
                LogUtils.e(TAG, "Get sms Support Code error:" + e.getMessage());// 网络异常
            }
        }, true);
    }

    /**
     * Finishes with result 2, the same code as a successful password change.
     */
    public void unBind() { // 解绑后，直接退出手机绑定
        LogUtils.e(TAG, "unBind");
        setResult(2, new Intent());
        finish();
    }

    @Override
    public void onBackPressed() {
        // fragIndex 0 is FRAGMENT_ACCOUNT_INFO.
        if (fragIndex == 0) {
            setResult(1, new Intent());
            finish();
        } else {
            skipListener.skip(FRAGMENT_ACCOUNT_INFO, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.e(TAG, "onDestroy");
    }
}
