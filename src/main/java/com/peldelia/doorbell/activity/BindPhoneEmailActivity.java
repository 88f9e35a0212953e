/*
 * Hosts a multi-step flow that binds a phone number or email address to the signed-in user. It
 * swaps fragments in one container as each step reports through a shared SkipListener. The steps
 * run in order: account entry (1), verification code (2), then either a password fragment or a
 * direct bind request (3); a BIND_PHONE_EMAIL signal carrying the initial password also triggers
 * the bind. The country code, account, account type, code and password collected along the way are
 * kept in fields and handed forward as fragment arguments. A successful server reply updates
 * MyApp.mUserBean, the database and the persisted user before the screen closes; the back keys and
 * most failure codes close the whole screen.
 */
package com.peldelia.doorbell.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.entity.SmsSupportCodeResult;
import com.peldelia.doorbell.fragment.RegisterModifyFragment;
import com.peldelia.doorbell.fragment.RegisterModifyPhoneFragment;
import com.peldelia.doorbell.fragment.RegisterModifyVerificationCodeFragment;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.global.UserPersist;
import com.peldelia.doorbell.greendao.service.DbUtil;
import com.peldelia.doorbell.listener.SkipListener;
import com.peldelia.doorbell.utils.HttpErrorCode;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

/**
 * 绑定手机、邮箱 的 托管界面
 */

public class BindPhoneEmailActivity extends BaseActivity {

    /**
     * Single container for every step: its id is the replace target, and it is passed to
     * Utils.hindKeyBoard on exit.
     */
    @BindView(R.id.frag_container)
    RelativeLayout fragContainer;

    /**
     * Read from the intent extra. It is compared with AccountInfoActivity.OPERATION_BIND_PHONE to
     * choose the phone request, and any other value takes the email request. It is also forwarded
     * to every step fragment.
     */
    private int operationType;
    private RegisterModifyPhoneFragment phoneFragment;
    private SmsSupportCodeResult smsSupportCode;
    private RegisterModifyFragment registerFragment;
    /**
     * Step results kept across fragment swaps. Each one is overwritten only when its step reports
     * a non-null bundle, so a null bundle keeps the earlier value.
     */
    private String rmCountryCode;
    private String rmAccount;
    private int rmAccountType;
    private String rmVerificationCode;

    /**
     * Fragment tags, indexed 0 to 2 for the account, code and password steps; each step's number
     * is one higher than its tag index.
     */
    private String[] fragTags = {
            "registerModifyPhoneFragment",
            "registerModifyVerificationCode",
            "registerFragment"};
    private int fragIndex;
    private RegisterModifyVerificationCodeFragment verificationCodeFragment;
    /**
     * Stays null unless a BIND_PHONE_EMAIL signal carried one, so a direct bind from step 3 sends
     * a null password.
     */
    private String initialPwd;

    private SkipListener skipListener = new SkipListener() {
        // Central dispatcher for the step fragments. Example: the account fragment reports 2 with
        // countryCode, account and accountType; those values are stored, and the code fragment is
        // shown with them as its arguments.
        @Override
        public void skip(int index, Bundle data) {
            switch (index) {
                case GIVE_UP_BIND:
                    finishThis();
                    break;
                case 1:
                    skipToRegisterModifyPhoneFragment();
                    break;
                case 2:
                    if (data != null) {
                        rmCountryCode = data.getString("countryCode");
                        rmAccount = data.getString("account");
                        rmAccountType = data.getInt("accountType", 0);
                    }
                    skipToRegisterModifyVerificationCodeFragment();
                    break;
                case 3:
                    if (data != null) {
                        rmVerificationCode = data.getString("verificationCode");
                    }
                    // Step 3 does not always show a password screen; checkToSkipSetPassword
                    // decides.
                    checkToSkipSetPassword();
                    break;
                case BIND_PHONE_EMAIL:
                    if (data != null) {
                        initialPwd = data.getString("initialPwd");
                    }
                    bindPhoneEmail();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void skip(String index, Bundle data) {

        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_bind_phone_email;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent.
        operationType = intent.getIntExtra("operationType", 0);
        smsSupportCode = (SmsSupportCodeResult) intent.getSerializableExtra("SmsSupportCodeResult");

        // Closes only when both values are missing: a non-zero operationType with no SMS support
        // data still starts the flow. The return stops any fragment from being shown on a
        // finishing activity.
        if (operationType == 0 && smsSupportCode == null) {
            finish();
            return;
        }
        setTitle("");
        skipListener.skip(1, null);
    }

    /**
     * Fragments are created once and reused. Their arguments are replaced on each visit so they
     * reflect the latest step data.
     */
    private void skipToRegisterModifyPhoneFragment() {
        fragIndex = 1;
        if (phoneFragment == null) {
            phoneFragment = new RegisterModifyPhoneFragment();
            phoneFragment.setSkipListener(skipListener);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("operationType", operationType);
        bundle.putSerializable("SmsSupportCodeResult", smsSupportCode);
        phoneFragment.setArguments(bundle);
        replaceFragment(fragContainer.getId(), phoneFragment, fragTags[0]);
    }

    private void skipToRegisterModifyVerificationCodeFragment() {
        fragIndex = 2;
        if (verificationCodeFragment == null) {
            verificationCodeFragment = new RegisterModifyVerificationCodeFragment();
            verificationCodeFragment.setSkipListener(skipListener);
        }
        Bundle bundle = new Bundle();
        bundle.putString("countryCode", rmCountryCode);
        bundle.putString("account", rmAccount);
        bundle.putInt("accountType", rmAccountType);
        bundle.putInt("operationType", operationType);
        verificationCodeFragment.setArguments(bundle);
        replaceFragment(fragContainer.getId(), verificationCodeFragment, fragTags[1]);
    }

    private void skipToRegisterFragment() {
        fragIndex = 3;
        if (registerFragment == null) {
            registerFragment = new RegisterModifyFragment();
            registerFragment.setSkipListener(skipListener);
        }
        Bundle bundle = new Bundle();
        bundle.putString("countryCode", rmCountryCode);
        bundle.putString("account", rmAccount);
        bundle.putString("verificationCode", rmVerificationCode);
        bundle.putInt("accountType", rmAccountType);
        bundle.putInt("operationType", operationType);
        registerFragment.setArguments(bundle);
        replaceFragment(fragContainer.getId(), registerFragment, fragTags[2]);
    }


    /**
     * executePendingTransactions applies the replace at once instead of on a later main-loop pass.
     * Any exception, such as committing after the state has been saved, is printed and the current
     * fragment stays.
     */
    private void replaceFragment(int viewId, Fragment fragment, String tag) {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(viewId, fragment, tag);
            transaction.commit();
            fragmentManager.executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkToSkipSetPassword() {
        // A user who already has a phone number or an email skips the password step, and the bind
        // request goes out at once. A user with neither is shown the password fragment first.
        if (!TextUtils.isEmpty(MyApp.mUserBean.getFtel()) || !TextUtils.isEmpty(MyApp.mUserBean.getFemail())) {
            bindPhoneEmail();
        } else {
            skipToRegisterFragment();
        }
    }

    /**
     * 绑定邮箱或者手机
     */
    private void bindPhoneEmail() {
        if (operationType == AccountInfoActivity.OPERATION_BIND_PHONE) {
            bindPhone(rmCountryCode, rmAccount, rmVerificationCode, initialPwd);
        } else {
            bindEmail(rmAccount, rmVerificationCode, initialPwd);
        }
    }

    /**
     * On code "0", stores the new country code and number on the in-memory user, writes the user
     * to the database and the persisted store, then closes. Codes 801001001 and 801001002 only
     * show their error text, leaving the user on the current step to retry; any other code closes
     * the flow and shows its text.
     */
    private void bindPhone(String countryCode, final String account,
                           String dynamicCode, String password) {
        DHSender.getInstance().phoneNumBind(countryCode, account, dynamicCode,
                password, new DHSubscriberListener<DHBaseResult>() {
                    @Override
                    public void onStart(Disposable d) {
                        showWaitDialog();
                    }

                    @Override
                    public void onNext(DHBaseResult dhBaseResult) {
                        dismissWaitDialog();
                        switch (dhBaseResult.getCode()) {
                            case "0":
                                MyApp.mUserBean.setFcountrycode(rmCountryCode);
                                MyApp.mUserBean.setFtel(rmAccount);
                                DbUtil.getUserService().update(MyApp.mUserBean);
                                UserPersist.getInstance().setUser(mContext, MyApp.mUserBean);
                                finish();
                                break;
                            case "801001001":
                            case "801001002":
                                T.showShort(mContext,
                                        HttpErrorCode.getHttpErrorText(mContext, dhBaseResult.getCode()));
                                break;
                            default:
                                // 其它错误：关闭本界面
                                if (skipListener != null) {
                                    skipListener.skip(GIVE_UP_BIND, null);
                                }
                                T.showShort(mContext,
                                        HttpErrorCode.getHttpErrorText(mContext, dhBaseResult.getCode()));
                                break;
                        }
                    }

                    // Transport failures show a generic network message and leave the flow open.
                    @Override
                    public void onError(Throwable t) {
                        dismissWaitDialog();
                        LogUtils.e("RegisterModifyVerificationCodeFragment", "Bind Phone Error:" + t.getMessage());
                        T.showShort(mContext, R.string.network_anomaly);
                    }
                }, true);
    }

    /**
     * Handles replies the same way as bindPhone, but on success stores only the email.
     */
    private void bindEmail(final String account, String dynamicCode, String password) {
        DHSender.getInstance().emailBind(account, dynamicCode, password, new DHSubscriberListener<DHBaseResult>() {
            @Override
            public void onStart(Disposable d) {
                showWaitDialog();
            }

            @Override
            public void onNext(DHBaseResult dhBaseResult) {
                dismissWaitDialog();
                switch (dhBaseResult.getCode()) {
                    case "0":
                        MyApp.mUserBean.setFemail(rmAccount);
                        DbUtil.getUserService().update(MyApp.mUserBean);
                        UserPersist.getInstance().setUser(mContext, MyApp.mUserBean);
                        finish();
                        break;
                    case "801001001":
                    case "801001002":
                        T.showShort(mContext,
                                HttpErrorCode.getHttpErrorText(mContext, dhBaseResult.getCode()));
                        break;
                    default:
                        // 其它错误：关闭本界面
                        if (skipListener != null) {
                            skipListener.skip(GIVE_UP_BIND, null);
                        }
                        T.showShort(mContext,
                                HttpErrorCode.getHttpErrorText(mContext, dhBaseResult.getCode()));
                        break;
                }
            }

            @Override
            public void onError(Throwable t) {
                dismissWaitDialog();
                LogUtils.e("RegisterModifyVerificationCodeFragment", "Bind Email Error:" + t.getMessage());
                T.showShort(mContext, R.string.network_anomaly);
            }
        }, true);
    }

    /**
     * Shared exit path for giving up, the back key and toolbar back; the keyboard is hidden before
     * the activity finishes.
     */
    private void finishThis() {
        Utils.hindKeyBoard(fragContainer);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishThis();
    }

    @Override
    public void onBackListner(MenuItem item) {
        finishThis();
    }

    /**
     * Signals outside the step numbers 1 to 3: 0 abandons the flow, and -1 carries the initial
     * password and sends the bind request.
     */
    public static final int GIVE_UP_BIND = 0;
    public static final int BIND_PHONE_EMAIL = -1;

    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_BIND_PHONE_EMAIL;
    }
}
