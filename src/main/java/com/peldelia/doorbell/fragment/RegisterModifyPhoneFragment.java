/*
 * Drives the account-entry step of a multi-step flow. The user picks a country and types a phone
 * number or email; the fragment validates it and asks the server to send a verification code.
 * operationType, read from the arguments, selects one of four validation branches and the title
 * and hint setup. changeTitleAndAccountType recomputes the phone-or-email mode whenever the
 * country or mode changes, using the SMS support list from the arguments. When the server returns
 * success, the account details go into a Bundle handed to the SkipListener. The view fields are
 * filled by the ButterKnife binding in initView and cleared in onDestroyView.
 */
package com.peldelia.doorbell.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseFragment;
import com.peldelia.doorbell.countrypick.Country;
import com.peldelia.doorbell.countrypick.CountryPickActivity;
import com.peldelia.doorbell.entity.SmsSupportCodeResult;
import com.peldelia.doorbell.listener.SkipListener;
import com.peldelia.doorbell.utils.HttpErrorCode;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.EditContentView;
import com.peldelia.doorbell.widget.LineScaleView;
import com.peldelia.doorbell.widget.PrivacyPolicyView;
import com.peldelia.doorbell.widget.dialog.WaitDialog;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RegisterModifyPhoneFragment extends BaseFragment {

    private static final String TAG = "RegisterModifyPhoneFragment";

    @BindView(R.id.tx_title)
    TextView txTitle;
    @BindView(R.id.rl_country)
    RelativeLayout rlCountry;
    @BindView(R.id.tx_country)
    TextView txCountry;
    @BindView(R.id.et_account)
    EditContentView etAccount;
    @BindView(R.id.v_account)
    LineScaleView vAccount;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.v_country_line)
    View vCountryLine;
    @BindView(R.id.tv_switch_mode)
    TextView mTvSwitchRegisterMode;
    @BindView(R.id.privacy_policy_view)
    PrivacyPolicyView mPrivacyPolicyView;

    /**
     * Receives the hand-off Bundle once a code has been sent; when it is null,
     * skipToInputVerificationCode does nothing and switchRegisterMode returns early.
     */
    private SkipListener skipListener;

    /**
     * Comes from the "operationType" argument. Values 0, 2 and 3 each get their own branch in
     * getVerificationCode, and 1 gets the phone-or-email branch; changeTitleAndAccountType treats
     * every value other than 0, 2 and 3 like 1.
     */
    private int operationType;
    /**
     * Set by getVerificationCode when operationType is 0 and by changeTitleAndAccountType
     * otherwise; it is passed on in the hand-off Bundle.
     */
    private int accountType;//0-电话号码，1-邮箱
    /**
     * Comes from the arguments with -1 as the default and is flipped by switchRegisterMode. It is
     * only a request: changeTitleAndAccountType still falls back to email when the country has no
     * SMS support.
     */
    private int changeAccountType;// -1 没有选择账状态， 0-选择了电话    1-选择了邮箱
    /**
     * Kept across view restores, so setNowCountryInfo picks a default only while this is null (see
     * restoreDefaultSelectCountry).
     */
    private Country country;
    /**
     * Built lazily from R.array.languages and dropped in onDestroyView.
     */
    private List<Country> countryList;
    private WaitDialog waitDialog;
    /**
     * Read from the arguments; its support list decides whether the chosen country may use phone
     * numbers.
     */
    private SmsSupportCodeResult smsSupportCode;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_register_modify_phone;
    }

    public void setSkipListener(SkipListener skipListener) {
        this.skipListener = skipListener;
    }

    /**
     * Returned by ButterKnife.bind; onDestroyView calls unbind on it, and a second unbind throws.
     */
    Unbinder unbinder;

    @Override
    protected void initView(View view) {
        // Binding has to come first, because the view fields used below and in every later method
        // are null until it runs.
        unbinder = ButterKnife.bind(this, view);
        etAccount.setHintText(R.string.phone_number);
        // setFlags replaces any paint flags already set on the switch link with the underline flag
        // alone.
        mTvSwitchRegisterMode.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void initData() {
        etAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Mirrors the input's focus state onto the line view under it.
                vAccount.setSelect(hasFocus);
            }
        });
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs on every view-state restore, so the typed account is cleared and the form rebuilt
        // each time.
        etAccount.setContent("");
        etAccount.requestFocus();
        // The country is resolved before the arguments are read. changeTitleAndAccountType runs
        // last because it needs country, operationType and smsSupportCode all set.
        setNowCountryInfo();
        Bundle bundle = getArguments();
        if (null != bundle) {
            operationType = bundle.getInt("operationType");
            smsSupportCode = (SmsSupportCodeResult) bundle.getSerializable("SmsSupportCodeResult");
            // Without the key this stays -1, meaning no mode was chosen yet.
            changeAccountType = bundle.getInt("changeAccountType", -1);
        }
        changeTitleAndAccountType();
    }

    @OnClick({R.id.rl_country, R.id.btn_next, R.id.tv_switch_mode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_country:
                // Request code 2 is the one onActivityResult checks for.
                startActivityForResult(new Intent(getMainContext(), CountryPickActivity.class), 2);
                break;
            case R.id.btn_next:
                Utils.hindKeyBoard(etAccount);
                getVerificationCode();
                break;
            case R.id.tv_switch_mode:
                switchRegisterMode();
                break;
        }
    }

    private void getVerificationCode() {
        // Validates the account for the current operationType and starts the matching request;
        // every rejection shows a toast and returns without sending. country must already be set
        // by setNowCountryInfo.
        String countryCode = country.getCode();
        String alp2 = country.getAlp2();
        String account = etAccount.getContent();
        // operationType 0 accepts either form: an email goes to getEmailCode with a null type, an
        // all-digit value is checked as a phone number, and anything else is rejected.
        if (operationType == 0) {
            if (TextUtils.isEmpty(account)) {
                T.showShort(getMainContext(), R.string.input_account);
                return;
            }
            if (Utils.isEmail(account)) {
                accountType = 1;
                getEmailCode(countryCode, alp2, account, null);
            } else if (Utils.isNumeric(account)) {
                // For code 86 the number is checked with Utils.isNotChinaPhone. Any other code
                // needs only six or more characters, for example '12345' fails and '123456'
                // passes.
                if (countryCode.equals("86")) {
                    if (Utils.isNotChinaPhone(account)) {
                        T.showShort(getMainContext(), R.string.account_format_error);
                        return;
                    }
                } else {
                    if (account.length() < 6) {
                        T.showShort(getMainContext(), R.string.account_format_error);
                        return;
                    }
                }
                accountType = 0;
                getPhoneSmsCode(countryCode, alp2, account, null);
            } else {
                T.showShort(getMainContext(), R.string.account_format_error);
                return;
            }
        } else if (operationType == 1) {
            if (accountType == 1) {
                if (TextUtils.isEmpty(account)) {
                    T.showShort(getMainContext(), R.string.input_email);
                    return;
                }
                if (!Utils.isEmail(account)) {
                    T.showShort(getMainContext(), R.string.email_format_error);
                    return;
                }
                // The request is not sent here. The lambda is handed to the privacy view, and
                // getEmailCode runs only when that view invokes it.
                mPrivacyPolicyView.setAgreePolicyCallBack(() -> {
                    getEmailCode(countryCode, alp2, account, "1");
                });
            } else {
                if (TextUtils.isEmpty(account)) {
                    T.showShort(getMainContext(), R.string.input_phone_number);
                    return;
                }
                if (countryCode.equals("86")) {
                    if (Utils.isNotChinaPhone(account)) {
                        T.showShort(getMainContext(), R.string.phone_number_format_error);
                        return;
                    }
                } else {
                    if (account.length() < 6) {
                        T.showShort(getMainContext(), R.string.phone_number_format_error);
                        return;
                    }
                    // Unlike operationType 0, the digits-only check here applies only outside code
                    // 86, after the length check.
                    if (!Utils.isNumeric(account)) {
                        T.showShort(getMainContext(), R.string.phone_number_format_error);
                        return;
                    }
                }
                mPrivacyPolicyView.setAgreePolicyCallBack(() -> {
                    getPhoneSmsCode(countryCode, alp2, account, "1");
                });
            }
        } else if (operationType == 2) {
            if (TextUtils.isEmpty(account)) {
                T.showShort(getMainContext(), R.string.input_phone_number);
                return;
            }
            // operationType 2 rejects countries missing from the SMS support list before looking
            // at the number.
            if (!countryCodeIsSupprotSms()) {
                T.showShort(getMainContext(), R.string.country_not_support_phone);
                return;
            }
            if (!Utils.isNumeric(account)) {
                T.showShort(getMainContext(), R.string.phone_number_format_error);
                return;
            }
            if (countryCode.equals("86")) {
                if (Utils.isNotChinaPhone(account)) {
                    T.showShort(getMainContext(), R.string.phone_number_format_error);
                    return;
                }
            } else {
                if (account.length() < 6) {
                    T.showShort(getMainContext(), R.string.phone_number_format_error);
                    return;
                }
            }
            getPhoneSmsCode(countryCode, alp2, account, "1");
        } else if (operationType == 3) {
            if (TextUtils.isEmpty(account)) {
                T.showShort(getMainContext(), R.string.input_email);
                return;
            }
            if (!Utils.isEmail(account)) {
                T.showShort(getMainContext(), R.string.email_format_error);
                return;
            }
            getEmailCode(countryCode, alp2, account, "1");
        }
    }

    private void getPhoneSmsCode(String countryCode, String alp2, String phone, String type) {
        // Sends countryCode, phone and type; alp2 is not sent and is only forwarded to the
        // hand-off. The wait dialog opens in onStart and closes in both onNext and onError.
        DHSender.getInstance().getPhoneSmsCode(countryCode, phone, type, new DHSubscriberListener<DHBaseResult>() {
            @Override
            public void onStart(Disposable disposable) {
                showWaitDialog();
            }

            @Override
            public void onNext(DHBaseResult dhBaseResult) {
                LogUtils.i(TAG, "getPhoneSmsCode:" + dhBaseResult.toString());
                dismissWaitDialog();
                // Result code "0" means the code was sent. One specific code has its own message,
                // and any other code is turned into text by HttpErrorCode.
                if (dhBaseResult.getCode().equals("0")) {
                    skipToInputVerificationCode(countryCode, alp2, phone);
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

    private void getEmailCode(String countryCode, String alp2, String email, String type) {
        // Same flow as getPhoneSmsCode, but only email and type are sent; countryCode and alp2 are
        // just forwarded.
        DHSender.getInstance().getEmailCode(email, type, new DHSubscriberListener<DHBaseResult>() {
            @Override
            public void onStart(Disposable disposable) {
                showWaitDialog();
            }

            @Override
            public void onNext(DHBaseResult dhBaseResult) {
                dismissWaitDialog();
                if (dhBaseResult.getCode().equals("0")) {
                    skipToInputVerificationCode(countryCode, alp2, email);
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

    private void skipToInputVerificationCode(String countryCode, String alp2, String account) {
        // Without a listener the success result is dropped silently.
        if (null != skipListener) {
            Bundle bundle = new Bundle();
            bundle.putString("countryCode", countryCode);
            bundle.putString("countryAlp2", alp2);
            bundle.putString("account", account);
            // operationType 2 always hands off accountType 0 and operationType 3 always hands off
            // 1; other types pass the field as last set.
            if (operationType == 2) {
                bundle.putInt("accountType", 0);
            } else if (operationType == 3) {
                bundle.putInt("accountType", 1);
            } else {
                bundle.putInt("accountType", accountType);
            }
            bundle.putInt("changeAccountType", changeAccountType);
            skipListener.skip(2, bundle);
        }
    }

    private void initCountry() {
        // Each R.array.languages entry is split on '|', escaped because split takes a regex, and
        // must have at least three parts. Parts 1, 0 and 2 go to the Country constructor in that
        // order.
        countryList = new ArrayList<>();
        String[] languages = getMainContext().getResources().getStringArray(R.array.languages);
        for (int i = 0; i < languages.length; i++) {
            String[] country = languages[i].split("\\|");
            Country enty = new Country(country[1], country[0], country[2]);
            countryList.add(enty);
        }
    }

    /**
     * 根据系统地区设置默认国家信息，找不到时使用 US
     */
    private void setNowCountryInfo() {
        // countryList is null on first use and after onDestroyView, so it is rebuilt here.
        if (null == countryList) {
            initCountry();
        }

        if (null == country) {
            // Compares the default locale's country with each entry's alp2, ignoring case; for
            // example, locale country 'de' matches an entry whose alp2 is 'DE'.
            String areaCode = Locale.getDefault().getCountry();
            for (Country o : countryList) {
                if (areaCode.equalsIgnoreCase(o.getAlp2())) {
                    country = o;
                    break;
                }
            }
        }
        if (null == country) {
            for (Country o : countryList) {
                if ("US".equalsIgnoreCase(o.getAlp2())) {
                    country = o;
                    break;
                }
            }
        }
        txCountry.setText(country.getName());
    }

    private void changeTitleAndAccountType() {
        // Sets the title, hint and visible controls for operationType. Only the last branch picks
        // accountType: phone only when the country supports SMS and no email mode was requested.
        // For example, changeAccountType 0 with supportSms false gives accountType 1, so the email
        // hint shows and the switch link is hidden.
        boolean supportSms = countryCodeIsSupprotSms();
        if (operationType == 0) {
            txTitle.setText(R.string.input_account);
            etAccount.setHintText(R.string.phone_number_or_email);
        } else if (operationType == 2) {
            txTitle.setText(R.string.input_phone_number);
            etAccount.setHintText(R.string.phone_number);
            if (!supportSms) {
                T.showShort(getMainContext(), R.string.country_not_support_phone);
            }
        } else if (operationType == 3) {
            txTitle.setText(R.string.input_email);
            etAccount.setHintText(R.string.email);
            rlCountry.setVisibility(View.GONE);//不显示国家
            vCountryLine.setVisibility(View.GONE);//不显示国家旁边的横线

        } else {
            // -1 means no explicit choice, so phone is the default wherever SMS is supported.
            if (changeAccountType == -1) {
                accountType = supportSms ? 0 : 1;
            } else {
                accountType = (changeAccountType == 0 && supportSms) ? 0 : 1;
            }
            if (accountType == 0) {
                txTitle.setText(R.string.input_phone_number);
                etAccount.setHintText(R.string.phone_number);
                mTvSwitchRegisterMode.setVisibility(View.VISIBLE);
                mTvSwitchRegisterMode.setText(R.string.use_mail_register);
            } else {
                // The link back to phone appears only when the country supports SMS.
                mTvSwitchRegisterMode.setVisibility(supportSms ? View.VISIBLE : View.GONE);
                txTitle.setText(R.string.input_email);
                etAccount.setHintText(R.string.email);
                mTvSwitchRegisterMode.setText(R.string.use_phone_register);
            }
            mPrivacyPolicyView.setVisibility(View.VISIBLE);
        }
    }

    private boolean countryCodeIsSupprotSms() {
        // Returns true only when the support list contains the country's alp2, compared ignoring
        // case. A missing country, result or list, or an empty list, gives false.
        if (null == country || null == smsSupportCode ||
                null == smsSupportCode.getSupport() ||
                smsSupportCode.getSupport().isEmpty()) {
            return false;
        }
        for (String code : smsSupportCode.getSupport()) {
            if (code.equalsIgnoreCase(country.getAlp2())) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the country picker (request code 2) with RESULT_OK and data are
        // handled; a cancelled pick keeps the current country.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {
            Country country = (Country) data.getSerializableExtra("Country");
            if (null != country) {
                this.country = country;
                txCountry.setText(country.getName());
                // Re-run because SMS support, and with it the phone-or-email mode, depends on the
                // new country.
                changeTitleAndAccountType();
                LogUtils.e(TAG, "account type:" + accountType);
            }
        }

    }

    private void showWaitDialog() {
        // Created lazily on first use and shown only if not already showing, so overlapping
        // requests do not stack dialogs.
        if (waitDialog == null) {
            waitDialog = new WaitDialog(getMainContext());
        }
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    private void dismissWaitDialog() {
        // Does nothing when no dialog was ever created or it is already hidden.
        if (null != waitDialog && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields and removes the click listeners. The country list is
        // dropped and rebuilt by setNowCountryInfo on the next restore.
        unbinder.unbind();
        if (null != countryList) {
            countryList.clear();
            countryList = null;
        }
    }

    private void switchRegisterMode() {
        LogUtils.i(TAG, "switchRegisterMode start");
        if (null == skipListener) {
            LogUtils.e(TAG, "switchRegisterMode failure:null == listener");
            return;
        }

        // Requests the opposite of the current mode. For example, accountType 0 gives
        // changeAccountType 1, and changeTitleAndAccountType then yields accountType 1 (email);
        // going back to phone still needs SMS support.
        changeAccountType = (accountType == 0) ? 1 : 0;
        etAccount.setContent("");
        etAccount.requestFocus();
        changeTitleAndAccountType();
    }

    /**
     * 恢复默认选中国家
     */
    public void restoreDefaultSelectCountry() {
        // Only clears the field; the default country is chosen again the next time
        // setNowCountryInfo runs during a view-state restore.
        country = null;
    }
}
