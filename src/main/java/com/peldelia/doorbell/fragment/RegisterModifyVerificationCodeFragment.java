/*
 * Fragment that shows where a verification code was sent, runs a 60-second resend countdown, and
 * checks the code typed into the PIN view. initData reads the account details from the arguments,
 * fills in the text, installs the PIN input listener and starts the countdown; it touches bound
 * views, so it relies on initView having bound them first. When the PIN view reports finished
 * input, the code is checked through DHSender as a phone or an email code; on result "0" it is
 * handed to skipListener as step 3. The resend link requests a new code and restarts the countdown
 * only on success. The change link returns to step 1 with the other account type.
 */
package com.peldelia.doorbell.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseFragment;
import com.peldelia.doorbell.entity.SmsSupportCodeResult;
import com.peldelia.doorbell.listener.SkipListener;
import com.peldelia.doorbell.utils.HttpErrorCode;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.widget.PinVerificationCodeView;
import com.peldelia.doorbell.widget.dialog.WaitDialog;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

public class RegisterModifyVerificationCodeFragment extends BaseFragment {
    private static final String TAG = "RegisterModifyVerificationCodeFragment";
    @BindView(R.id.cl_main)
    ConstraintLayout clMain;
    @BindView(R.id.tx_input_vf_code)
    TextView txInputVfCode;
    @BindView(R.id.tx_phone_info)
    TextView txPhoneInfo;
    @BindView(R.id.pin_verification_code)
    PinVerificationCodeView pinVerificationCode;
    @BindView(R.id.tx_code_down)
    TextView txCodeDown;
    @BindView(R.id.rl_change_register)
    RelativeLayout rlChangeRegister;
    @BindView(R.id.tx_change_register)
    TextView txChangeRegister;
    Unbinder unbinder;
    private SkipListener skipListener;
    private String countryCode = "";
    private String account = "";
    private int count;
    private Handler countDownHandler;
    private Runnable countDownRunnable;
    private int accountType;
    private int operationType;
    private String countryAlp2;
    private SmsSupportCodeResult smsSupportCode;
    private WaitDialog waitDialog;

    /**
     * Called by the PIN view when input is complete; empty input is dropped, accountType 0 is
     * checked as an SMS code and any other value as an email code.
     */
    private PinVerificationCodeView.InputListener inputListener = new PinVerificationCodeView.InputListener() {
        @Override
        public void inputFinish(String inputContent) {
            if (TextUtils.isEmpty(inputContent)) {
                return;
            }
            if (accountType == 0) {
                checkPhoneSmsCode(inputContent);
            } else {
                checkEmailCode(inputContent);
            }
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_register_modify_verification_code;
    }

    /**
     * skipToRegisterOrRetrieve does nothing while this is null, but changeRegister calls it
     * without a check, so it must be set before the change link can be tapped.
     */
    public void setSkipListener(SkipListener listener) {
        this.skipListener = listener;
    }

    @Override
    protected void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    protected void initData() {
        // Without arguments the fields keep their defaults: empty countryCode and account, 0 for
        // both types (phone, change link hidden) and null for the rest; a missing key inside a
        // present bundle gives null strings instead.
        Bundle bundle = getArguments();
        if (bundle != null) {
            countryCode = bundle.getString("countryCode");
            account = bundle.getString("account");
            accountType = bundle.getInt("accountType");
            operationType = bundle.getInt("operationType");
            countryAlp2 = bundle.getString("countryAlp2");
            smsSupportCode = (SmsSupportCodeResult) bundle.getSerializable("SmsSupportCodeResult");
        }
        LogUtils.e(TAG, "initData operationType = " + operationType + " accountType = " + accountType + " smsSupportCode = " + smsSupportCode);

        // Every type but 1 is shown as a phone number: countryCode "44" and account "7000" give
        // "+44 7000", and an empty countryCode leaves just " 7000".
        if (accountType != 1) {
            String accountFormat;
            String fullPhone = "";
            if (!TextUtils.isEmpty(countryCode)) {
                fullPhone += "+" + countryCode;
            }
            if (!TextUtils.isEmpty(account)) {
                fullPhone += " " + account;
            }
            accountFormat = String.format(getMainContext().getString(R.string.verification_code_send), fullPhone);
            txPhoneInfo.setText(accountFormat);
        } else {
            String email = account;
            String accountFormat = String.format(getMainContext().getString(R.string.verification_code_send), email);
            txPhoneInfo.setText(accountFormat);
        }

        // Only operationType 1 offers switching; the link names the opposite method, and every
        // other operation type hides it.
        if (operationType == 1) {
            if (accountType == 1) {
                txChangeRegister.setText(R.string.change_to_phone_register);
            } else {
                txChangeRegister.setText(R.string.change_to_email_register);
            }
        } else {
            rlChangeRegister.setVisibility(View.GONE);
        }

        pinVerificationCode.setInputListener(inputListener);
        pinVerificationCode.focusToShowKeyBoard();
        // The countdown starts at once, so resending stays disabled for the first minute on this
        // screen.
        startCountDown();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Both clicks arrive through the debouncing listeners set up by the binding class.
     */
    @OnClick({R.id.tx_code_down, R.id.rl_change_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tx_code_down:
                getVerificationCode();
                break;
            case R.id.rl_change_register:
                changeRegister();
                break;
        }
    }

    /**
     * 获取验证码（区分手机短信验证码和邮箱验证码）
     */
    private void getVerificationCode() {
        // The server flag is the operation type as text, except that phone with operation 2 and
        // email with operation 3 both send "1"; for example email with operationType 2 sends "2".
        if (accountType == 0) {
            if (operationType == 2) {
                getPhoneSmsCode("1");
            } else {
                getPhoneSmsCode(operationType + "");
            }
        } else {
            if(operationType == 3){
                getEmailCode("1");
            }else {
                getEmailCode(operationType + "");
            }

        }
    }

    private boolean countryCodeIsSupprotSms() {
        boolean isSupportSms = false;
        if (countryAlp2 != null && smsSupportCode != null && smsSupportCode.getSupport() != null && !smsSupportCode.getSupport().isEmpty()) {
            for (String support : smsSupportCode.getSupport()) {
                if (support.equalsIgnoreCase(countryAlp2)) {
                    isSupportSms = true;
                    break;
                }
            }
        }
        return isSupportSms;
    }

    /**
     * Requests a new SMS code. The wait dialog opens on subscribe and closes on every result or
     * error. "0" restarts the countdown, "801002017" shows the request-limit message, other codes
     * are turned into text by HttpErrorCode. A failed request leaves the resend link enabled.
     */
    private void getPhoneSmsCode(String flag) {
        LogUtils.e(TAG, "getPhoneSmsCode account = " + account + " flag = " + flag);
        DHSender.getInstance().getPhoneSmsCode(countryCode, account, flag, new DHSubscriberListener<DHBaseResult>() {
            @Override
            public void onStart(Disposable disposable) {
                showWaitDialog();
            }

            @Override
            public void onNext(DHBaseResult dhBaseResult) {
                LogUtils.e(TAG, "getPhoneSmsCode dhBaseResult:" + dhBaseResult.toString());
                dismissWaitDialog();
                if (dhBaseResult.getCode().equalsIgnoreCase("0")) {
                    startCountDown();
                } else if (dhBaseResult.getCode().equals("801002017")) {
                    T.showShort(getMainContext(), R.string.account_limit_not_get_code);
                } else {
                    T.showLong(getMainContext(), HttpErrorCode.getHttpErrorText(getMainContext(), dhBaseResult.getCode()));
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "get phone Verification Code Error:" + e.getMessage());
                dismissWaitDialog();
                T.showShort(getMainContext(), R.string.network_anomaly);
            }
        }, true);
    }

    /**
     * Same flow as getPhoneSmsCode, without a country code.
     */
    private void getEmailCode(String flag) {
        LogUtils.e(TAG, "getEmailCode account = " + account + " flag = " + flag);
        DHSender.getInstance().getEmailCode(account, flag, new DHSubscriberListener<DHBaseResult>() {
            @Override
            public void onStart(Disposable disposable) {
                showWaitDialog();
            }

            @Override
            public void onNext(DHBaseResult dhBaseResult) {
                LogUtils.e(TAG, "getEmailCode dhBaseResult:" + dhBaseResult.toString());
                dismissWaitDialog();
                if (dhBaseResult.getCode().equals("0")) {
                    startCountDown();
                } else if (dhBaseResult.getCode().equals("801002017")) {
                    T.showShort(getMainContext(), R.string.account_limit_not_get_code);
                } else {
                    T.showLong(getMainContext(), HttpErrorCode.getHttpErrorText(getMainContext(), dhBaseResult.getCode()));
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "get Email Verification Code Error:" + e.getMessage());
                dismissWaitDialog();
                T.showShort(getMainContext(), R.string.network_anomaly);
            }
        }, true);
    }

    /**
     * Resets count to 60 and disables the resend link; the runnable and handler are created once
     * and reused by later calls. Each tick lowers count and reposts itself one second later until
     * count reaches -1.
     */
    private void startCountDown() {
        count = 60;
        txCodeDown.setEnabled(false);
        if (countDownRunnable == null) {
            countDownRunnable = new Runnable() {
                @Override
                public void run() {
                    count--;
                    // Trace: the first tick, after 1 s, shows "59s"; the sixtieth shows "0s"; the
                    // sixty-first, at about 61 s, hits -1, restores the text and colour,
                    // re-enables the link and stops reposting.
                    if (count == -1) {
                        txCodeDown.setText(getMainContext().getString(R.string.get_verification_code));
                        txCodeDown.setEnabled(true);
                        txCodeDown.setTextColor(ContextCompat.getColor(requireActivity(), R.color.c_E54335));
                    } else {
                        txCodeDown.setText(String.format(getMainContext().getString(R.string.count_down_to_reacquire), count + "s"));
                        countDownHandler.postDelayed(this, 1000);
                        txCodeDown.setTextColor(ContextCompat.getColor(requireActivity(), R.color.c_8A8A8A));
                    }
                }
            };
        }
        if (countDownHandler == null) {
            countDownHandler = new Handler();
        }
        countDownHandler.postDelayed(countDownRunnable, 1000);
    }

    /**
     * 校验短信验证码
     *
     * @param smsCode
     */
    private void checkPhoneSmsCode(String smsCode) {
        // Sends the entered code with countryCode and account; on "0" the same code is passed on
        // so the next step can use it, otherwise the translated error is shown and the user stays
        // here.
        DHSender.getInstance().checkPhoneSmsCode(countryCode, account, smsCode, new DHSubscriberListener<DHBaseResult>() {
            @Override
            public void onStart(Disposable disposable) {
                showWaitDialog();
            }

            @Override
            public void onNext(DHBaseResult dhBaseResult) {
                dismissWaitDialog();
                if (dhBaseResult.getCode().equals("0")) {
                    skipToRegisterOrRetrieve(smsCode);
                } else {
                    T.showLong(getMainContext(), HttpErrorCode.getHttpErrorText(getMainContext(), dhBaseResult.getCode()));
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissWaitDialog();
                LogUtils.e(TAG, "Check Phone Verification Code Error:" + e.getMessage());
                T.showShort(getMainContext(), R.string.network_anomaly);
            }
        }, true);
    }

    /**
     * 校验邮箱验证码
     *
     * @param emailCode
     */
    private void checkEmailCode(String emailCode) {
        // Email counterpart of checkPhoneSmsCode, keyed by account only.
        DHSender.getInstance().checkEmailCode(account, emailCode, new DHSubscriberListener<DHBaseResult>() {
            @Override
            public void onStart(Disposable disposable) {
                showWaitDialog();
            }

            @Override
            public void onNext(DHBaseResult dhBaseResult) {
                dismissWaitDialog();
                if (dhBaseResult.getCode().equals("0")) {
                    skipToRegisterOrRetrieve(emailCode);
                } else {
                    T.showLong(getMainContext(), HttpErrorCode.getHttpErrorText(getMainContext(), dhBaseResult.getCode()));
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissWaitDialog();
                LogUtils.e(TAG, "Check Email Verification Code Error:" + e.getMessage());
                T.showShort(getMainContext(), R.string.network_anomaly);
            }
        }, true);
    }


    /**
     * 验证通过后跳转下一步，携带验证码
     *
     * @param verificationCode
     */
    private void skipToRegisterOrRetrieve(String verificationCode) {
        // The next screen receives step 3 with the code under "verificationCode".
        if (skipListener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("verificationCode", verificationCode);
            skipListener.skip(3, bundle);
        }
    }


    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            //获取当前界面可视部分
            clMain.getWindowVisibleDisplayFrame(r);
        }
    };

    /**
     * 切换注册方式
     */
    private void changeRegister() {
        // Always sends operationType 1 and the SMS support list to step 1, with changeAccountType
        // flipped: phone (0) becomes 1, and any other type becomes 0.
        Bundle bundle = new Bundle();
        bundle.putInt("operationType", 1);
        bundle.putSerializable("SmsSupportCodeResult", smsSupportCode);
        if (accountType == 0) {
            bundle.putInt("changeAccountType", 1);
            skipListener.skip(1, bundle);
        } else {
            bundle.putInt("changeAccountType", 0);
            skipListener.skip(1, bundle);
        }
    }


    /**
     * One dialog is created lazily and reused; the isShowing check keeps overlapping requests from
     * showing it twice.
     */
    private void showWaitDialog() {
        if (waitDialog == null) {
            waitDialog = new WaitDialog(getMainContext());
        }
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    /**
     * The null check covers a result arriving before any dialog was created.
     */
    private void dismissWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    /**
     * Unbinding clears the view fields, so pending countdown ticks are removed first, before one
     * can touch a cleared view. Dropping the handler and runnable makes the next startCountDown
     * build fresh ones.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (countDownHandler != null) {
            countDownHandler.removeCallbacksAndMessages(null);
            countDownHandler = null;
        }
        if (countDownRunnable != null) {
            count = -1;
            countDownRunnable = null;
        }
    }
}
