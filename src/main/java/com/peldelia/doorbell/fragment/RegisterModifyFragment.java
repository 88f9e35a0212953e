/*
 * A fragment that asks for a password twice, validates it, and then resets a password, registers a
 * new account, or hands the password back to its host, depending on the arguments it was given.
 * The argument bundle supplies countryCode, account, verificationCode, accountType and
 * operationType, and initData reads them; the confirm button uses them later. A successful
 * registration stores the returned user in the database, shared preferences and the app-wide
 * holder, then logs in with the same password. Outcomes go back through skipListener as skip(0,
 * ...) or skip(-1, ...). One wait dialog is shared by every request.
 */
package com.peldelia.doorbell.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.callavex.http.DHBaseResult;
import com.callavex.http.DHRegistrant;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.gson.JsonObject;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseFragment;
import com.peldelia.doorbell.entity.User;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.global.SharedPreferencesManager;
import com.peldelia.doorbell.global.UserPersist;
import com.peldelia.doorbell.greendao.service.DbUtil;
import com.peldelia.doorbell.listener.SkipListener;
import com.peldelia.doorbell.utils.HttpErrorCode;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.EditPasswordView;
import com.peldelia.doorbell.widget.LineScaleView;
import com.peldelia.doorbell.widget.dialog.WaitDialog;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class RegisterModifyFragment extends BaseFragment {
    private static final String TAG = "RegisterModifyFragment";

    @BindView(R.id.tx_cancle)
    TextView txCancle;
    @BindView(R.id.tx_input_pwd)
    TextView txInputPwd;
    @BindView(R.id.et_pwd_view)
    EditPasswordView etPwdView;
    @BindView(R.id.v_pwd_line)
    LineScaleView vPwdLine;
    @BindView(R.id.et_confirm_pwd_view)
    EditPasswordView etConfirmPwdView;
    @BindView(R.id.v_confirm_pwd_line)
    LineScaleView vConfirmPwdLine;
    @BindView(R.id.tx_input_pwd_prompt)
    TextView txInputPwdPrompt;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    Unbinder unbinder;
    /**
     * Value 0 selects the phone requests that send countryCode; any other value selects the email
     * requests, which send no country code.
     */
    private int accountType;  //0:手机号注册，1：邮箱
    private String countryCode;
    private String account;
    private String verificationCode;
    /**
     * Any value other than 0 or 1 makes confirm skip the network entirely and pass the password to
     * skipListener under the key "initialPwd".
     */
    private int operationType;  //0:retrieve password,1:register,其他:设置初始密码
    /**
     * Kept after validation so that autoLoginAfterRegister can reuse the same password once the
     * register response arrives.
     */
    private String password;
    private String confirmPassword;

    private SkipListener skipListener;
    /**
     * Created on first use by showWaitDialog and reused after that, so nested requests such as
     * register followed by auto-login share one dialog.
     */
    private WaitDialog waitDialog;

    /**
     * One listener serves both password fields, and the tag on the focused view decides which
     * underline reacts.
     */
    private OnFocusChangeListener onFocusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The tag is unboxed directly, so both edit texts must have their tags set (see
            // initData) before focus can change; tag 0 drives the first line and any other tag
            // drives the confirm line.
            if ((int) v.getTag() == 0)
                vPwdLine.setSelect(hasFocus);
            else
                vConfirmPwdLine.setSelect(hasFocus);
        }
    };

    @Override
    protected void initView(View rootView) {
        unbinder = ButterKnife.bind(this, rootView);
    }

    @Override
    protected void initData() {
        // Without arguments every field keeps its default (null strings, 0 ints), so confirm would
        // take the phone password-reset path with null values.
        Bundle bundle = getArguments();
        if (bundle != null) {
            countryCode = bundle.getString("countryCode");
            account = bundle.getString("account");
            verificationCode = bundle.getString("verificationCode");
            accountType = bundle.getInt("accountType");
            operationType = bundle.getInt("operationType");

            // Only hints and the heading change here: 0 shows "new password" hints, 1 shows plain
            // password hints, and any other value also retitles the screen for setting an initial
            // password.
            if (operationType == 0) {
                etPwdView.setHintText(R.string.new_password);
                etConfirmPwdView.setHintText(R.string.confirm_new_password);
            } else if (operationType == 1) {
                etPwdView.setHintText(R.string.password);
                etConfirmPwdView.setHintText(R.string.confirm_password);
            } else {
                txInputPwd.setText(R.string.set_initial_pwd);
                etPwdView.setHintText(R.string.new_password);
                etConfirmPwdView.setHintText(R.string.confirm_new_password);
            }
            LogUtils.e("wxy", "countryCode:" + countryCode + "," + "phoneNumber:" + account + ",verificationCode:"
                    + verificationCode + ",accountType" + accountType + ",operationType:" + operationType);
        }
        // Tags 0 and 1 are what the shared focus listener reads to pick an underline.
        etPwdView.setEditTextTag(0);
        etConfirmPwdView.setEditTextTag(1);
        etPwdView.setOnFocusChangeListener(onFocusChangeListener);
        etConfirmPwdView.setOnFocusChangeListener(onFocusChangeListener);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_register_modify;
    }

    /**
     * Cancel reports skip(0, null) and does nothing else; confirm runs validation and then the
     * request.
     */
    @OnClick({R.id.tx_cancle, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tx_cancle:
                if (skipListener != null) {
                    skipListener.skip(0, null);
                }
                break;

            case R.id.btn_confirm:
                registerOrRetrieve();
                break;
        }
    }

    /**
     * 找回或注册
     */
    private void registerOrRetrieve() {
        // Checks run in a fixed order (empty, weak, mismatch), and the first failure shows one
        // toast and stops, so no request is sent until all three pass.
        this.password = etPwdView.getPassword();
        this.confirmPassword = etConfirmPwdView.getPassword();
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)) {
            T.showShort(getMainContext(), R.string.password_not_null);
            return;
        }
        // Only the first field is checked for strength; a weak password is reported even when the
        // two entries differ.
        if (Utils.isWeakPassword(password)) {
            T.showShort(getMainContext(), R.string.password_format_error);
            return;
        }
        if (!confirmPassword.equals(password)) {
            T.showShort(getMainContext(), R.string.password_disagree);
            return;
        }
        // operationType picks reset, register or hand-back, and accountType picks phone or email
        // inside the first two.
        if (operationType == 0) {
            if (accountType == 0) {
                retrievePasswordByPhoneNumber();
            } else {
                retrievePasswordByEmail();
            }
        } else if (operationType == 1) {
            if (accountType == 0) {
                registerAccountByPhoneNumber();
            } else {
                registerAccountByEmail();
            }
        } else {
            //设置初始密码
            if (skipListener != null) {
                Bundle args = new Bundle();
                args.putString("initialPwd", password);
                skipListener.skip(-1, args);
            }
        }
    }

    /**
     * 手机号找回密码
     */
    private void retrievePasswordByPhoneNumber() {
        // Phone reset sends countryCode, account, the new password and the code; the listener
        // shows the dialog when the request starts and hides it on either outcome.
        DHSender.getInstance().pwdReset(countryCode, account, password, verificationCode, new DHSubscriberListener<DHBaseResult>() {
            @Override
            public void onStart(Disposable disposable) {
                showWaitDialog();
            }

            @Override
            public void onNext(DHBaseResult baseResult) {
                dismissWaitDialog();
                // Result code "0" counts as success, and any other code is turned into text by
                // HttpErrorCode and shown as a long toast.
                if (baseResult.getCode().equals("0")) {
                    retrieveSuccess();
                } else {
                    T.showLong(getMainContext(), HttpErrorCode.getHttpErrorText(getMainContext(), baseResult.getCode()));
                }
            }

            @Override
            public void onError(Throwable e) {
                // A transport failure only logs and shows the generic network message; the user
                // stays on this screen.
                dismissWaitDialog();
                LogUtils.e(TAG, "Retrieve by Phone Number Error:" + e.getMessage());
                T.showShort(getMainContext(), R.string.network_anomaly);
            }
        }, true);
    }

    /**
     * 邮箱找回密码
     */
    private void retrievePasswordByEmail() {
        // Same flow as the phone reset, but without a country code.
        DHSender.getInstance().pwdResetByEmail(account, password, verificationCode, new DHSubscriberListener<DHBaseResult>() {
            @Override
            public void onStart(Disposable disposable) {
                showWaitDialog();
            }

            @Override
            public void onNext(DHBaseResult baseResult) {
                dismissWaitDialog();
                if (baseResult.getCode().equals("0")) {
                    retrieveSuccess();
                } else {
                    T.showLong(getMainContext(), HttpErrorCode.getHttpErrorText(getMainContext(), baseResult.getCode()));
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissWaitDialog();
                LogUtils.e(TAG, "Retrieve by Email Error:" + e.getMessage());
                T.showShort(getMainContext(), R.string.network_anomaly);
            }
        }, true);
    }

    /**
     * Records which identifier was used, for later screens: the stored account is cleared and
     * countryCode is saved even for email. The phone or email slot gets the account, and the other
     * slot is emptied. For accountType 0 and account "5550100", phone becomes "5550100" and email
     * becomes "".
     */
    private void retrieveSuccess() {
        SharedPreferencesManager.getInstance().putUserAccount(getMainContext(), "");
        SharedPreferencesManager.getInstance().putUserCountryCode(getMainContext(), countryCode);
        if (accountType == 0) {
            SharedPreferencesManager.getInstance().putUserPhoneNumber(getMainContext(), account);
            SharedPreferencesManager.getInstance().putUserEmail(getMainContext(), "");
        } else {
            SharedPreferencesManager.getInstance().putUserPhoneNumber(getMainContext(), "");
            SharedPreferencesManager.getInstance().putUserEmail(getMainContext(), account);
        }
        if (skipListener != null) {
            skipListener.skip(0, null);
        }
    }

    /**
     * 手机号注册
     */
    private void registerAccountByPhoneNumber() {
        // The response arrives as raw JSON and is parsed into a User, because on success it
        // carries the new user's ids.
        DHSender.getInstance().phoneRigster(countryCode, account, password, verificationCode, new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable disposable) {
                showWaitDialog();
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                dismissWaitDialog();
                LogUtils.e(TAG, "registerAccountByPhoneNumber user = " + jsonObject.toString());
                // A null result (unparseable JSON) shows the operation-failure toast and skips the
                // error-code mapping.
                User user = Utils.JsonToEntity(jsonObject.toString(), User.class);
                if (user == null) {
                    T.showShort(getMainContext(), R.string.operation_failure);
                    return;
                }
                if (user.getCode().equals("0")) {
                    // Code "0" without both a user id and a session id is still treated as a
                    // finished registration, but nothing is stored and the host gets skip(0,
                    // null).
                    if (!TextUtils.isEmpty(user.getFuserid()) && !TextUtils.isEmpty(user.getSessionid())) {
                        registerSuccess(user);
                    } else {
                        if (skipListener != null) {
                            skipListener.skip(0, null);
                        }
                    }
                } else {
                    T.showLong(getMainContext(), HttpErrorCode.getHttpErrorText(getMainContext(), user.getCode()));
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissWaitDialog();
                LogUtils.e(TAG, "Register by Phone Number Error:" + e.getMessage());
                T.showShort(getMainContext(), R.string.network_anomaly);
            }
        }, true);
    }

    /**
     * 邮箱注册
     */
    private void registerAccountByEmail() {
        DHSender.getInstance().registerByEmail(account, password, verificationCode, new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable disposable) {
                showWaitDialog();
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                dismissWaitDialog();
                LogUtils.e(TAG, "registerAccountByEmail user = " + jsonObject.toString());
                // Same parsing and branching as the phone registration.
                User user = Utils.JsonToEntity(jsonObject.toString(), User.class);
                if (user == null) {
                    T.showShort(getMainContext(), R.string.operation_failure);
                    return;
                }
                if (user.getCode().equals("0")) {
                    if (!TextUtils.isEmpty(user.getFuserid()) && !TextUtils.isEmpty(user.getSessionid())) {
                        registerSuccess(user);
                    } else {
                        if (skipListener != null) {
                            skipListener.skip(0, null);
                        }
                    }
                } else {
                    T.showLong(getMainContext(), HttpErrorCode.getHttpErrorText(getMainContext(), user.getCode()));
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissWaitDialog();
                LogUtils.e(TAG, "Register by Email Error:" + e.getMessage());
                T.showShort(getMainContext(), R.string.network_anomaly);
            }
        }, true);
    }

    /**
     * 注册成功，得到了用户信息，进行本地存储
     *
     * @param user
     */
    private void registerSuccess(User user) {
        // Defaults haveGroup to 0 for a brand-new user. If rows with the same FUSERID already
        // exist, the first row's value is carried over before the old rows are deleted, so a
        // stored 1 survives re-registration.
        user.setHaveGroup(0);
        //保存到本地
        List<User> userList = DbUtil.getUserService().query("where FUSERID=?", user.getFuserid());
        if (userList.size() > 0) {
            user.setHaveGroup(userList.get(0).getHaveGroup());
            DbUtil.getUserService().delete(userList);
        }
        DbUtil.getUserService().save(user);

        // The user is reloaded from the database after saving, so the instance stored in
        // UserPersist and MyApp is the persisted row.
        User registerUser = DbUtil.getUserService().query("where FUSERID=?", user.getFuserid()).get(0);
        UserPersist.getInstance().setUser(getMainContext(), registerUser);
        MyApp.setUserBean(registerUser);
        LogUtils.e(TAG, "userid:" + registerUser.getFuserid());
        LogUtils.e(TAG, "account:" + registerUser.getFaccount());
        LogUtils.e(TAG, "tel:" + registerUser.getFtel());
        LogUtils.e(TAG, "countrycode:" + registerUser.getFcountrycode());
        LogUtils.e(TAG, "email:" + registerUser.getFemail());
        // Preferences are overwritten with the server's values, including nulls or empty values
        // for whichever of phone and email the account lacks.
        SharedPreferencesManager.getInstance().putUserAccount(getMainContext(), registerUser.getFaccount());
        SharedPreferencesManager.getInstance().putUserPhoneNumber(getMainContext(), registerUser.getFtel());
        SharedPreferencesManager.getInstance().putUserCountryCode(getMainContext(), registerUser.getFcountrycode());
        SharedPreferencesManager.getInstance().putUserEmail(getMainContext(), registerUser.getFemail());
        // The session id from registration is handed to the HTTP layer before the automatic login
        // starts.
        DHRegistrant.getInstance().saveHttpIsToLogin(true, registerUser.getSessionid());
        autoLoginAfterRegister(registerUser);
    }

    /**
     * Must be set before any click or response arrives; every result path checks it or is reached
     * only after autoLoginAfterRegister has checked it.
     */
    public void setSkipListener(SkipListener skipListener) {
        this.skipListener = skipListener;
    }

    private void showWaitDialog() {
        if (waitDialog == null) {
            waitDialog = new WaitDialog(getMainContext());
        }
        // The isShowing guard keeps a second show from stacking when a new request starts while
        // the dialog is still up.
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    private void dismissWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    /**
     * Clearing here rather than in initData means restored instance state cannot refill the
     * fields, so a recreated view starts with both passwords empty.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        //这里设置EditText的文字要在InstanceState已经恢复的时候设置
        etPwdView.setPassword("");
        etConfirmPwdView.setPassword("");
        //清空密码后，焦点给第一个输入框
        etPwdView.requestFocus();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references bound in initView; calling unbind twice would throw, so
        // this runs once per view.
        unbinder.unbind();
    }

    /**
     * Builds a login account from the stored user and logs in with the password typed on this
     * screen. Without a listener nothing happens at all, and any failure to build an account falls
     * back to skip(0, null).
     */
    private void autoLoginAfterRegister(User user) {
        if (skipListener == null) {
            return;
        }
        if (user == null) {
            skipListener.skip(0, null);
            return;
        }
        String loginAccount="";
        // The phone number takes priority over email. For country code "86" the bare number is
        // used; otherwise "code-number" is built unless the number already contains "-". For
        // example, code "1" and tel "5550100" give "1-5550100".
        if (!TextUtils.isEmpty(user.getFtel())) {
            if (user.getFcountrycode().equals("86"))   //中国手机号
            {
                loginAccount = user.getFtel();
            } else {
                if (!user.getFtel().contains("-"))
                    loginAccount = user.getFcountrycode() + "-" + user.getFtel();
                else loginAccount = user.getFtel();
            }
        } else if (!TextUtils.isEmpty(user.getFemail())) {
            loginAccount = user.getFemail();
        }
        LogUtils.e(TAG, "loginAccount = " + loginAccount);
        // Both an account and a password are needed; if either is empty, no request is sent.
        if (TextUtils.isEmpty(loginAccount) || TextUtils.isEmpty(password)) {
            skipListener.skip(0, null);
            return;
        }
        DHSender.getInstance().login(loginAccount, password, null, new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable disposable) {
                showWaitDialog();
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                LogUtils.e(TAG, "login info:" + jsonObject.toString());
                dismissWaitDialog();
                User user = Utils.JsonToEntity(jsonObject.toString(), User.class);
                if (user == null) {
                    T.showShort(getMainContext(), R.string.operation_failure);
                    return;
                }
                String code = user.getCode();
                // Only code "0" yields skip(-1, null). Every other code yields skip(0, null)
                // without an error toast, unlike the registration responses.
                switch (code) {
                    case "0": {
                        //登录成功
                        skipListener.skip(-1, null);
                    }

                    break;

                    default: {
                        skipListener.skip(0, null);
                        break;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissWaitDialog();
                LogUtils.e(TAG, "Login error:" + e.getMessage());
                // A network failure also falls back to skip(0, null), after logging, without
                // telling the user.
                skipListener.skip(0, null);
            }
        }, true);
    }
}
