/*
 * Hosts the sign-in, registration, password-retrieval and third-party binding screens as fragments
 * swapped into one container, and routes between them through a single SkipListener. Each fragment
 * is given that listener and calls skip with a screen index and an optional Bundle. The listener
 * copies the bundle's values (account, country code, verification code, operation type, SMS
 * support result) into activity fields, and a skipTo method then builds a fresh arguments Bundle
 * from those fields and replaces the container. fragIndex records the screen on display so the
 * back handlers can pick the previous step. At startup the activity either shows login or first
 * fetches the SMS support code and then opens registration.
 */
package com.peldelia.doorbell.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.gson.JsonObject;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.entity.SmsSupportCodeResult;
import com.peldelia.doorbell.entity.ThirdNewLoginResult;
import com.peldelia.doorbell.fragment.LoginFragment;
import com.peldelia.doorbell.fragment.RegisterModifyFragment;
import com.peldelia.doorbell.fragment.RegisterModifyPhoneFragment;
import com.peldelia.doorbell.fragment.RegisterModifyVerificationCodeFragment;
import com.peldelia.doorbell.fragment.ThirdBindUserFragment;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.listener.SkipListener;
import com.peldelia.doorbell.utils.HttpErrorCode;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;


/**
 * The FRAGMENT_* constants are screen indices and also positions in fragTags; START_MAIN is not a
 * screen and leaves the activity instead.
 */
public class LoginActivity extends BaseActivity {
    private static final String TAG = "LoginActivity";

    /**
     * Negative so it can never be used as an index into fragTags; skip handles it before any
     * fragment code runs.
     */
    public static final int START_MAIN = -1;

    public static final int FRAGMENT_LOGIN = 0;

    public static final int FRAGMENT_REGISTER_MODIFY_PHONE = 1;

    public static final int FRAGMENT_REGISTER_MODIFY_VERIFICATION_CODE = 2;

    public static final int FRAGMENT_REGISTER_RETRIEVE = 3;

    public static final int FRAGMENT_MODIFY_RETRIEVE = 4;

    public static final int FRAGMENT_THIRD_BIND_USER = 5;

    /**
     * The operation type is set when the phone step is entered and is read later at the password
     * step to choose between the register fragment and the retrieve fragment.
     */
    public static final int OPERATION_REGISTER = 1;

    public static final int OPERATION_RETRIEVE = 0;

    /**
     * Stored in rmAccountType; when a bundle lacks "accountType" the value defaults to 0, which is
     * this phone-number value.
     */
    public static final int ACCOUNT_PHONE_NUMBER = 0;

    public static final int ACCOUNT_EMAIL = 1;

    private String rmAccount;

    private String rmCountryCode;

    private String rmVerificationCode;

    private int rmAccountType;

    private String countryAlp2;

    private int operationType;

    /**
     * Must stay in the same order as FRAGMENT_LOGIN..FRAGMENT_THIRD_BIND_USER (0 to 5), because
     * each skipTo method looks up its tag with its own index.
     */
    private String[] fragTags = {
            "loginFragment",
            "registerModifyPhoneFragment",
            "registerModifyVerificationCode",
            "registerFragment",
            "modifyFragment",
            "thirdBindUserFragment"
    };

    private SmsSupportCodeResult smsSupportCode;

    /**
     * Written by every skipTo method before the container is replaced, and read by onBackPressed
     * and onBackListner to decide where back leads.
     */
    private int fragIndex;

    @BindView(R.id.frag_container)
    RelativeLayout fragContainer;
    private LoginFragment loginFragment;
    private RegisterModifyFragment registerFragment;
    private RegisterModifyFragment modifyFragment;
    private RegisterModifyPhoneFragment phoneFragment;
    private RegisterModifyVerificationCodeFragment verificationCodeFragment;
    private ThirdBindUserFragment thirdBindUserFragment;

    /**
     * -1 means no value was passed; it is carried from incoming bundles into the phone fragment's
     * arguments.
     */
    private int changeAccountType = -1;

    private ConfirmOrCancelDialog confirmOrCancelDialog;

    /**
     * One listener instance is handed to every fragment, so all navigation funnels through it and
     * updates the shared fields above.
     */
    private SkipListener skipListener = new SkipListener() {

        // Tag-based navigation is accepted but does nothing; only the index form moves between
        // screens.
        @Override
        public void skip(String tag, Bundle bundle) {

        }

        @Override
        public void skip(int fragIndex, Bundle bundle) {
            // The input mode is set from the requested index before the switch runs, so the
            // verification screen gets resize mode as it opens. An index with no case, e.g. 6,
            // changes only the input mode.
            changeInputMode(fragIndex);
            switch (fragIndex){
                case START_MAIN:
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    intent.putExtra("isLogin",true);
                    startActivity(intent);
                    finish();
                    break;
                case FRAGMENT_LOGIN:
                    skipToLoginFragment();
                    break;
                case FRAGMENT_REGISTER_MODIFY_PHONE: //注册/修改修改手机界面
                    // A null bundle keeps the values stored on an earlier step, so re-entering a
                    // screen reuses them.
                    if(bundle != null) {
                        operationType = bundle.getInt("operationType");
                        smsSupportCode = (SmsSupportCodeResult) bundle.getSerializable("SmsSupportCodeResult");
                        changeAccountType = bundle.getInt("changeAccountType", -1);
                    }
                    skipToRegisterModifyPhoneFragment();
                    break;
                case FRAGMENT_REGISTER_MODIFY_VERIFICATION_CODE:    //注册/修改短信验证码界面
                    if(bundle != null){
                        rmCountryCode = bundle.getString("countryCode");
                        rmAccount = bundle.getString("account");
                        rmAccountType = bundle.getInt("accountType",0);
                        countryAlp2 = bundle.getString("countryAlp2");
                        changeAccountType = bundle.getInt("changeAccountType", -1);
                    }
                    skipToRegisterModifyVerificationCodeFragment();
                    break;
                case FRAGMENT_REGISTER_RETRIEVE:    //注册设置密码界面
                // Both indices share one branch, so the fragment shown depends on operationType
                // and not on the index passed. For example, skip(FRAGMENT_MODIFY_RETRIEVE, b) with
                // operationType 1 opens the register fragment. If operationType is neither 0 nor
                // 1, the container is not replaced.
                case FRAGMENT_MODIFY_RETRIEVE:      //找回/修改密码界面
                    if(bundle != null) {
                        rmVerificationCode = bundle.getString("verificationCode");
                    }
                    if(operationType == OPERATION_REGISTER) {
                        skipToRegisterFragment();
                    } else if(operationType == OPERATION_RETRIEVE) {
                        skipToRetrieveFragment();
                    }
                    break;
                case FRAGMENT_THIRD_BIND_USER:  //第三方登陆修改或绑定界面
                    ThirdNewLoginResult result = null;
                    // Used when no bundle is supplied; the same value is also the bundle default.
                    int fthridtype = 2;
                    AccessToken fbAccessToken = null;
                    if(bundle != null) {
                        result = (ThirdNewLoginResult) bundle.getSerializable("ThirdNewLoginResult");
                        fthridtype = bundle.getInt("fthridtype",2);
                        fbAccessToken = bundle.getParcelable("fbAccessToken");
                    }
                    skipToThirdBindUserFragment(result,fthridtype,fbAccessToken);
                    break;
            }
        }
    };

    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_LOGIN;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // 0 leads to the login screen unless the intent asks for something else.
        int fragTag = 0;
        Intent intent = getIntent();
        if(intent != null){
            // Shows the session error dialog with its cancel button hidden, so only the
            // acknowledge button remains. The dialog is created once and shown only if it is not
            // already visible.
            boolean error = intent.getBooleanExtra("isSessionIdError",false);
            if(error) {
                if(confirmOrCancelDialog == null) {
                    confirmOrCancelDialog = new ConfirmOrCancelDialog(this, R.string.http_error_801001001,R.string.cancel,R.string.i_see);
                    confirmOrCancelDialog.goneCancle();
                }
                if(!confirmOrCancelDialog.isShowing()) {
                    confirmOrCancelDialog.show();

                }
            }
            fragTag = intent.getIntExtra("fragment_tag",0);
        }

        // Only value 1 starts registration, and it goes through a network fetch first. Any other
        // value, including the default 0, shows login.
        if(fragTag == 1) {
            attemptSkipToRegisterFragment();
        } else {
            // Goes through the listener rather than calling skipToLoginFragment directly, so the
            // soft input mode is also set.
            skipListener.skip(FRAGMENT_LOGIN, null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the window title so the toolbar shows no text.
        setTitle("");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Toolbar back steps back only from the phone and verification screens; on any other screen
     * fragIndex is unchanged and only the input mode is refreshed.
     */
    @Override
    public void onBackListner(MenuItem item) {
        if(fragIndex == FRAGMENT_REGISTER_MODIFY_PHONE) {
            skipToLoginFragment();
        } else if(fragIndex == FRAGMENT_REGISTER_MODIFY_VERIFICATION_CODE) {
            skipToRegisterModifyPhoneFragment();
        }

        // fragIndex has already been updated by the skipTo call above, so the mode matches the
        // screen now shown.
        changeInputMode(fragIndex);
    }


    /**
     * 跳转至Login
     */
    private void skipToLoginFragment() {
        fragIndex = FRAGMENT_LOGIN;
        if(loginFragment == null) {
            loginFragment = new LoginFragment();
            loginFragment.setSkipListener(skipListener);
        }

        // Resets the phone fragment's country choice so the next registration or retrieval starts
        // from the default country.
        if (phoneFragment != null) {
            phoneFragment.restoreDefaultSelectCountry();
        }

        // The toolbar is hidden on login, password and third-party screens and shown only on the
        // phone and verification steps.
        BaseToolbar.setVisibility(View.GONE);
        replaceFragment(fragContainer.getId(), loginFragment, fragTags[FRAGMENT_LOGIN]);
    }

    /**
     * 跳转至注册或修改输入手机界面
     */
    private void skipToRegisterModifyPhoneFragment() {
        fragIndex = FRAGMENT_REGISTER_MODIFY_PHONE;
        if(phoneFragment == null) {
            phoneFragment = new RegisterModifyPhoneFragment();
            phoneFragment.setSkipListener(skipListener);
        }
        // A new Bundle is built on every call from the current fields, so the reused fragment
        // instance always sees the latest operation type and SMS result.
        Bundle data = new Bundle();
        data.putInt("operationType",operationType);
        data.putSerializable("SmsSupportCodeResult",smsSupportCode);
        data.putInt("changeAccountType", changeAccountType);
        phoneFragment.setArguments(data);

        BaseToolbar.setVisibility(View.VISIBLE);
        replaceFragment(fragContainer.getId(), phoneFragment, fragTags[FRAGMENT_REGISTER_MODIFY_PHONE]);
    }

    /**
     * 跳转至注册或修改输入验证码界面
     */
    private void skipToRegisterModifyVerificationCodeFragment() {
        fragIndex = FRAGMENT_REGISTER_MODIFY_VERIFICATION_CODE;
        if(verificationCodeFragment == null) {
            verificationCodeFragment = new RegisterModifyVerificationCodeFragment();
            verificationCodeFragment.setSkipListener(skipListener);
        }
        // Passes along everything the phone step stored, including countryAlp2 and the SMS support
        // result.
        Bundle data = new Bundle();
        data.putString("countryCode",rmCountryCode);
        data.putString("account",rmAccount);
        data.putInt("accountType",rmAccountType);
        data.putInt("operationType",operationType);
        data.putString("countryAlp2", countryAlp2);
        data.putSerializable("SmsSupportCodeResult",smsSupportCode);
        verificationCodeFragment.setArguments(data);

        BaseToolbar.setVisibility(View.VISIBLE);
        replaceFragment(fragContainer.getId(), verificationCodeFragment,
                fragTags[FRAGMENT_REGISTER_MODIFY_VERIFICATION_CODE]);
    }

    /**
     * 跳转至注册新用户
     */
    private void skipToRegisterFragment() {
        fragIndex = FRAGMENT_REGISTER_RETRIEVE;
        if(registerFragment == null) {
            registerFragment = new RegisterModifyFragment();
            registerFragment.setSkipListener(skipListener);
        }
        // The verification code entered on the previous step travels with the account data to the
        // password screen.
        Bundle data = new Bundle();
        data.putString("countryCode",rmCountryCode);
        data.putString("account",rmAccount);
        data.putString("verificationCode",rmVerificationCode);
        data.putInt("accountType",rmAccountType);
        data.putInt("operationType",operationType);
        registerFragment.setArguments(data);

        BaseToolbar.setVisibility(View.GONE);
        replaceFragment(fragContainer.getId(), registerFragment, fragTags[FRAGMENT_REGISTER_RETRIEVE]);
    }

    /**
     * 跳转至找回密码
     */
    private void skipToRetrieveFragment() {
        fragIndex = FRAGMENT_MODIFY_RETRIEVE;
        if(modifyFragment == null) {
            modifyFragment = new RegisterModifyFragment();
            modifyFragment.setSkipListener(skipListener);
        }
        Bundle data = new Bundle();
        data.putString("countryCode",rmCountryCode);
        data.putString("account",rmAccount);
        data.putString("verificationCode",rmVerificationCode);
        data.putInt("accountType",rmAccountType);
        data.putInt("operationType",operationType);
        modifyFragment.setArguments(data);

        BaseToolbar.setVisibility(View.GONE);
        replaceFragment(fragContainer.getId(), modifyFragment, fragTags[FRAGMENT_MODIFY_RETRIEVE]);
    }


    /**
     * Gets its data as parameters rather than from fields, so nothing from this flow is kept on
     * the activity after the screen is shown.
     */
    private void skipToThirdBindUserFragment(ThirdNewLoginResult resultBean, int fthridtype,AccessToken fbAccessToken){
        fragIndex = FRAGMENT_THIRD_BIND_USER;
        if(thirdBindUserFragment == null) {
            thirdBindUserFragment = new ThirdBindUserFragment();
            thirdBindUserFragment.setSkipListener(skipListener);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("fthridtype",fthridtype);
        bundle.putParcelable("fbAccessToken",fbAccessToken);
        bundle.putSerializable("ThirdNewLoginResult",resultBean);
        thirdBindUserFragment.setArguments(bundle);

        BaseToolbar.setVisibility(View.GONE);
        replaceFragment(fragContainer.getId(), thirdBindUserFragment, fragTags[FRAGMENT_THIRD_BIND_USER]);
    }

    /**
     * Each fragment is created once and reused; this only swaps which instance fills the
     * container.
     */
    private void replaceFragment(int layout, Fragment fragment, String tag) {

        try {
            FragmentManager manager = getSupportFragmentManager();

            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(layout, fragment, tag);
            transaction.commit();
            // Running the pending transactions makes the replacement finish before this method
            // returns, instead of on a later main-loop pass. Any exception is printed and
            // swallowed, and callers have already set fragIndex beforehand.
            manager.executePendingTransactions();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击返回键按钮
     */
    @Override
    public void onBackPressed() {

        // From login, back sends the user to the home screen instead of finishing the activity, so
        // the activity stays in its task.
        if(fragIndex == FRAGMENT_LOGIN) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
        } else if(fragIndex == FRAGMENT_REGISTER_MODIFY_PHONE) {
            skipToLoginFragment();
        } else if(fragIndex == FRAGMENT_REGISTER_MODIFY_VERIFICATION_CODE) {
            skipToRegisterModifyPhoneFragment();
        }else if(fragIndex == FRAGMENT_REGISTER_RETRIEVE || fragIndex == FRAGMENT_MODIFY_RETRIEVE) {
            skipToLoginFragment();
        }else if(fragIndex == FRAGMENT_THIRD_BIND_USER){
            // Ends the Facebook login session before returning, so the next third-party attempt
            // starts without the old session.
            LoginManager.getInstance().logOut();
            skipToLoginFragment();
        }

        changeInputMode(fragIndex);
    }

    /**
     * Only the verification screen uses resize, so its layout shrinks above the keyboard; every
     * other screen uses pan.
     */
    private void changeInputMode(int fragIndex) {
        if(fragIndex == FRAGMENT_REGISTER_MODIFY_VERIFICATION_CODE)
        {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    private void attemptSkipToRegisterFragment() {
        DHSender.getInstance().getSmsSupportCode(new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable d) {
                // The wait dialog opened here is dismissed in both onNext and onError.
                showWaitDialog();
            }

            @Override
            public void onNext(JsonObject response) {
                dismissWaitDialog();
                SmsSupportCodeResult sResult = Utils.JsonToEntity(response.toString(), SmsSupportCodeResult.class);
                // If the response cannot be parsed, nothing further happens and no screen change
                // is made.
                if(sResult == null) {
                    return;
                }
                LogUtils.e(TAG, "sms support code :" + sResult.toString());
                // Only code "0" counts as success. The result and OPERATION_REGISTER go through
                // the listener so the phone step stores them in the activity fields.
                if(sResult.getCode().equals("0")) {
                    if(skipListener != null) {
                        Bundle data = new Bundle();
                        data.putSerializable("SmsSupportCodeResult", sResult);
                        data.putInt("operationType", OPERATION_REGISTER);
                        skipListener.skip(FRAGMENT_REGISTER_MODIFY_PHONE, data);
                    }
                } else {
                    // Any other code is mapped to localized error text and shown as a long toast.
                    T.showLong(LoginActivity.this,HttpErrorCode.getHttpErrorText(LoginActivity.this,sResult.getCode()));
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissWaitDialog();
                // On a request failure the user is sent to login.
                skipListener.skip(FRAGMENT_LOGIN, null);
                LogUtils.e(TAG, "Get sms Support Code error:" + e.getMessage());
            }
        },true);
    }

    @Override
    protected void onDestroy() {
        // Drops the login fragment reference and closes the session dialog if it is still visible.
        super.onDestroy();
        if(loginFragment != null) {
            loginFragment = null;
        }
        if(confirmOrCancelDialog != null && confirmOrCancelDialog.isShowing()) {
            confirmOrCancelDialog.dismiss();
            confirmOrCancelDialog = null;
        }
    }
}
