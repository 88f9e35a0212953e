/*
 * Runs a sign-in screen: it checks a phone-number or email account and a password, and it also
 * starts WeChat and Facebook sign-in, sending each request through DHSender with a listener that
 * shows a shared wait dialog while the request runs. Every successful result, from password or
 * third-party login, ends in loginSuccess, which rewrites the local user table, stores the user in
 * UserPersist, MyApp and shared preferences, marks the HTTP layer as logged in and calls the
 * SkipListener. Registration and password retrieval share one SMS-code request and differ only in
 * the operationType they pass on. The country, prefilled account and avatar are restored in
 * onViewStateRestored, and the country picker and the Facebook SDK report back through
 * onActivityResult.
 */
package com.peldelia.doorbell.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.callavex.http.DHBaseResult;
import com.callavex.http.DHRegistrant;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.JsonObject;
import com.thirdparty.wechat.WeChatWork;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseFragment;
import com.peldelia.doorbell.countrypick.Country;
import com.peldelia.doorbell.countrypick.CountryPickActivity;
import com.peldelia.doorbell.entity.SmsSupportCodeResult;
import com.peldelia.doorbell.entity.ThirdAuthorize;
import com.peldelia.doorbell.entity.ThirdNewLoginResult;
import com.peldelia.doorbell.entity.User;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.global.SharedPreferencesManager;
import com.peldelia.doorbell.global.UserPersist;
import com.peldelia.doorbell.greendao.service.DbUtil;
import com.peldelia.doorbell.listener.SkipListener;
import com.peldelia.doorbell.utils.HttpErrorCode;
import com.peldelia.doorbell.utils.InitOtherSdkUtils;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.EditContentView;
import com.peldelia.doorbell.widget.EditPasswordView;
import com.peldelia.doorbell.widget.LineScaleView;
import com.peldelia.doorbell.widget.PrivacyPolicyView;
import com.peldelia.doorbell.widget.dialog.WaitDialog;
import com.peldelia.libhilinkwork.utils.RegReceiverUtils;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class LoginFragment extends BaseFragment {
    private static final String TAG = "LoginFragment";
    @BindView(R.id.ll_country)
    LinearLayout llCountry;
    @BindView(R.id.tx_country)
    TextView txCountry;
    @BindView(R.id.v_account)
    LineScaleView vAccount;
    @BindView(R.id.et_account)
    EditContentView etAccount;
    @BindView(R.id.v_pwd_line)
    LineScaleView vPwdLine;
    @BindView(R.id.et_pwd_view)
    EditPasswordView etPwdView;
    @BindView(R.id.iv_user_head)
    AppCompatImageView ivUserHead;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tx_register)
    TextView txRegister;
    @BindView(R.id.ll_other_login)
    LinearLayout llOtherLogin;
    @BindView(R.id.tx_retrieve)
    TextView txRetrieve;
    Unbinder unbinder;
    @BindView(R.id.tx_wx_login)
    TextView txWxLogin;
    @BindView(R.id.tx_fb_login)
    TextView txFbLogin;
    @BindView(R.id.privacy_policy_view)
    PrivacyPolicyView mPrivacyPolicyView;
    @BindView(R.id.ll_other_login_tips)
    LinearLayout llOtherLoginTips;

    //Country
    private List<Country> countryList;
    /**
     * Currently selected country; its code is put in front of non-"86" phone accounts in login,
     * and a null value makes findUserHeadShow fall back to the default avatar.
     */
    private Country country;

    //User
    private List<User> historyUsers;

    //监听器
    private SkipListener skipListener;
    /**
     * Created lazily on the first password login and then reused for every later attempt, so all
     * password logins share the same result handling.
     */
    private DHSubscriberListener<JsonObject> subscriberListener;
    /**
     * Replaced by a new instance on each Facebook login; onActivityResult forwards results to it
     * only while it is non-null.
     */
    private CallbackManager callbackManager;

    //广播
    private boolean isRegFilter;
    /**
     * Receives the WeChat authorization broadcast registered in regFilter and forwards only third
     * type 1 to thirdLogin, with no Facebook token.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.peldelia.doorbell.third_wechat_authorize")) {
                ThirdAuthorize thirdAuthorize = intent.getParcelableExtra("ThirdAuthorize");
                if (thirdAuthorize != null && thirdAuthorize.getThirdType() == 1) {
                    // The authorization code from the broadcast is sent as the authorizeType
                    // argument, which the server call pairs with third type "1".
                    thirdLogin(thirdAuthorize.getThirdType(), thirdAuthorize.getAuthorizeCode(), null);
                }
            }
        }
    };

    //WaitDialog
    private WaitDialog waitDialog;

    /**
     * One listener serves both input fields: focus events carrying the view id et_content are
     * treated as the account field, and any other view as the password field, so each field's
     * underline tracks its own focus.
     */
    private final View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v.getId() == R.id.et_content) {
                if (!hasFocus) {
                    // Leaving the account field refreshes the avatar, so typing a known account
                    // and moving to the password shows that user's stored picture.
                    findUserHeadShow();
                }
                vAccount.setSelect(hasFocus);
            } else {
                vPwdLine.setSelect(hasFocus);
            }
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initView(View rootView) {
        // The Unbinder is kept so onDestroyView can release these bindings; every @BindView field
        // is null until this runs.
        unbinder = ButterKnife.bind(this, rootView);
    }

    @Override
    protected void initData() {
        etAccount.setHintText(R.string.phone_number_or_email);
        // Caps password entry at 18 characters through the widget's own setter.
        etPwdView.setMaxLenght(18);

        etAccount.setOnFocusChangeListener(focusChangeListener);
        etPwdView.setOnFocusChangeListener(focusChangeListener);

        // The receiver is registered before the null-context check, so the WeChat broadcast is
        // still handled even if initData returns early.
        regFilter();

        if (getContext() == null) {
            LogUtils.e(TAG, "initData: LoginFragment context is null");
            return;
        }
        // When Utils.isKo returns true, both the third-party login buttons and their hint row are
        // hidden, leaving only password login.
        if (Utils.isKo(getContext())) {
            llOtherLogin.setVisibility(View.GONE);
            llOtherLoginTips.setVisibility(View.GONE);
        }

        boolean isAgreePrivacy = SharedPreferencesManager.getInstance().getUserAgreePrivacyPolicy(getContext());
        LogUtils.i(TAG, "initData isAgreePrivacy = " + isAgreePrivacy);
        // The extra SDK setup runs only once the stored privacy agreement is true, and it receives
        // the application context rather than the fragment's context.
        if (isAgreePrivacy && getContext() != null) {
            InitOtherSdkUtils.initHttpWeb(getContext().getApplicationContext());
        }
    }

    @OnClick({R.id.ll_country, R.id.btn_login, R.id.tx_register, R.id.tx_wx_login,
            R.id.tx_fb_login, R.id.tx_retrieve})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_country:
                // Request code 1 is the one onActivityResult checks to read back the chosen
                // Country.
                startActivityForResult(new Intent(getMainContext(), CountryPickActivity.class), 1);
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.tx_register:
            case R.id.tx_retrieve:
                //从网络获取验证码(注册和取回密码共用)
                getSmsSupportCode(view.getId());
                break;
            case R.id.tx_wx_login:
                // Without the WeChat app installed, no authorization is started and a "not
                // installed" toast names WeChat instead.
                if (WeChatWork.getInstance().isWXAppInstalled()) {
                    // The authorization request is handed to the privacy-policy view as its agree
                    // callback rather than run here; the WeChat result later comes back through
                    // mReceiver.
                    mPrivacyPolicyView.setAgreePolicyCallBack(() -> WeChatWork.getInstance().getWeChatAuthorized());
                } else {
                    T.showShort(getMainContext(), Utils.getFormatString(getContext().getString(R.string.not_installed),
                            getMainContext().getString(R.string.wechat)));
                }
                break;
            case R.id.tx_fb_login:
                // Like WeChat, Facebook login starts only when the privacy-policy view invokes
                // this callback.
                mPrivacyPolicyView.setAgreePolicyCallBack(this::facebookLogin);
                break;
            default:
                break;
        }
    }

    /**
     * 注册过滤器
     */
    private void regFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.peldelia.doorbell.third_wechat_authorize");
        // Passes the fragment's lifecycle to the helper along with the receiver and filter, so the
        // helper owns the registration from here on.
        RegReceiverUtils.autoRegisterDestroyBroadcastReceiver(getMainContext(), mReceiver, intentFilter, false, getLifecycle());
        isRegFilter = true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setSkipListener(SkipListener listener) {
        this.skipListener = listener;
    }

    /**
     * 显示用户头像
     */
    private void findUserHeadShow() {
        String account = etAccount.getContent();
        // With no account or no country yet, the generic login avatar is shown; this is also why
        // onViewStateRestored sets the country before calling this method.
        if (TextUtils.isEmpty(account) || country == null) {
            Glide.with(this).load(R.drawable.ic_login_default_user_head).into(ivUserHead);
            return;
        }
        String imgUrl = getHistoryUserHead(account);
        if (!TextUtils.isEmpty(imgUrl)) {
            // A stored logo URL is loaded with ic_default_us_head as its error image, so a broken
            // link still shows a user avatar rather than nothing.
            Glide.with(this).load(imgUrl).apply(new RequestOptions().error(R.drawable.ic_default_us_head)).into(ivUserHead);
        } else {
            Glide.with(this).load(R.drawable.ic_default_us_head).into(ivUserHead);
        }
    }

    /**
     * 登录
     */
    private void login() {
        // Checks run in a fixed order and each failure shows its own toast and returns: empty
        // account, bad account format, then empty password.
        String account = etAccount.getContent();
        if (TextUtils.isEmpty(account) || account.equals("")) {
            T.showShort(getMainContext(), R.string.input_account);
            return;
        }
        int loginWay;
        // Digit-only accounts are treated as phone numbers and need at least three digits; e.g.
        // "12" fails, while "123" gives loginWay 0.
        if (Utils.isNumeric(account)) {
            if (account.length() < 3) {
                T.showShort(getMainContext(), R.string.account_format_error);
                return;
            }
            loginWay = 0;
        } else if (Utils.isEmail(account)) {
            // Non-numeric input must pass Utils.isEmail to be accepted as an email login (loginWay
            // 1); anything else is a format error.
            loginWay = 1;
        } else {
            T.showShort(getMainContext(), R.string.account_format_error);
            return;
        }

        String pwd = etPwdView.getPassword();
        if (TextUtils.isEmpty(pwd) || pwd.equals("")) {
            T.showShort(getMainContext(), R.string.password_not_null);
            return;
        }
        //手机号登录且非中国区时带上国家码
        if (loginWay == 0 && !country.getCode().equals("86")) {
            account = country.getCode() + "-" + account;
        }
        if (subscriberListener == null) {
            initSubscriberListener();
        }
        // The lambda needs an effectively final copy because account may have been reassigned with
        // the country prefix.
        String finalAccount = account;
        mPrivacyPolicyView.setAgreePolicyCallBack(() -> {
            // The request is made only when the privacy-policy view invokes this callback, and it
            // reports through the shared subscriberListener.
            DHSender.getInstance().login(finalAccount, pwd, null, subscriberListener, true);
        });
    }

    private void initSubscriberListener() {
        subscriberListener = new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable d) {
                // Every request in this class opens the same lazily built wait dialog here and
                // closes it at the start of onNext or onError.
                showWaitDialog();
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                LogUtils.e(TAG, "login info received");
                dismissWaitDialog();

                // The whole response is parsed as a User; a parse failure shows a generic failure
                // toast, and otherwise the user's code chooses the branch below.
                User user = Utils.JsonToEntity(jsonObject.toString(), User.class);
                if (user == null) {
                    T.showShort(getMainContext(), R.string.operation_failure);
                    return;
                }
                String errorCode = user.getCode();
                switch (errorCode) {
                    case "0":
                        loginSuccess(user);
                        break;
                    case "801002008":
                        // When the server sends a remaining count of 3 or fewer, a message
                        // containing that number is shown briefly; a larger count or no count
                        // shows the plain message instead.
                        if (user.getRemain() == null) {
                            T.showShort(getMainContext(), R.string.http_error_801002008);
                        } else {
                            if (user.getRemain() <= 3) {
                                T.showShort(getMainContext(), String.format(getMainContext().getResources().getString(R.string.http_error_801002008_count), String.valueOf(user.getRemain())));
                            } else {
                                T.showLong(getMainContext(), R.string.http_error_801002008);
                            }
                        }
                        break;
                    case "801002017":
                        long currentTimeMillis = System.currentTimeMillis();
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(currentTimeMillis);
                        // The wait shown is the minutes left in the current hour: at 10:25 the
                        // message gets 60 - 25 = 35.
                        int lockDate = calendar.get(Calendar.MINUTE);
                        T.showShort(getMainContext(),
                                String.format(getMainContext().getResources().getString(R.string.http_error_801002017), String.valueOf((60 - lockDate))));
                        break;
                    default:
                        // Any other code is turned into text by HttpErrorCode.
                        T.showShort(getMainContext(), HttpErrorCode.getHttpErrorText(getMainContext(), user.getCode()));
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissWaitDialog();
                T.showShort(getMainContext(), R.string.network_anomaly);
                LogUtils.e(TAG, "Login error:" + e.getMessage());
            }
        };
    }

    /**
     * 第三方账号登录
     *
     * @param fthridtype        登录方式
     * @param authorizeType     授权码或 Facebook 用户 id
     * @param fbaccesstokenInfo Facebook 的 AccessToken
     */
    private void thirdLogin(int fthridtype, String authorizeType, AccessToken fbaccesstokenInfo) {
        // The third type is sent as a string, e.g. 1 becomes "1"; a new listener is built on each
        // call so the fthridtype and Facebook token are captured for the result handling.
        DHSender.getInstance().thirdLogin(String.valueOf(fthridtype), authorizeType, new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable d) {
                showWaitDialog();
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                dismissWaitDialog();
                DHBaseResult dhBaseResult = Utils.JsonToEntity(jsonObject.toString(), DHBaseResult.class);
                // A response that cannot be parsed closes the dialog and ends silently, with no
                // toast.
                if (dhBaseResult == null) {
                    return;
                }
                switch (dhBaseResult.getCode()) {
                    case "0":  // 0 表示登录成功
                        // Code "0" parses the same JSON again, this time as a full User, and goes
                        // through the shared loginSuccess path.
                        User user = Utils.JsonToEntity(jsonObject.toString(), User.class);
                        loginSuccess(user);
                        break;
                    case "803002005":
                            // For code 803002005 the SkipListener gets target 5: type 1 carries
                            // the parsed ThirdNewLoginResult, while other types (Facebook passes
                            // 4) carry the Facebook AccessToken and a null result instead.
                            if (fthridtype == 1) {
                                ThirdNewLoginResult thirdNewLoginResult = Utils.JsonToEntity(jsonObject.toString(), ThirdNewLoginResult.class);
                                if (skipListener != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("fthridtype", fthridtype);
                                    bundle.putSerializable("ThirdNewLoginResult", thirdNewLoginResult);
                                    skipListener.skip(5, bundle);
                                 }
                            } else {
                                if (skipListener != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("fthridtype", fthridtype);
                                    bundle.putParcelable("fbAccessToken", fbaccesstokenInfo);
                                    bundle.putSerializable("ThirdNewLoginResult", null);
                                    skipListener.skip(5, bundle);
                                }
                            }
                        break;
                    default:
                        // Every other code signs out of the Facebook SDK before showing the error,
                        // whichever third type was used, so the next Facebook attempt starts from
                        // a fresh session.
                        LoginManager.getInstance().logOut();

                        T.showShort(getMainContext(), HttpErrorCode.getHttpErrorText(getMainContext(), dhBaseResult.getCode()));
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network failure also signs out of the Facebook SDK, then closes the dialog and
                // shows the network toast.
                LoginManager.getInstance().logOut();

                dismissWaitDialog();
                T.showShort(getMainContext(), R.string.network_anomaly);
                LogUtils.e(TAG, "Third Login error:" + e.getMessage());
            }
        }, true);
    }

    /**
     * 登录成功后
     *
     * @param user
     */
    private void loginSuccess(User user) {
        String userId = user.getFuserid();
        String sessionId = user.getSessionid();
        // Both a user id and a session id are required; without either nothing is stored and the
        // navigation callback is not called.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(sessionId)) {
            T.showShort(getMainContext(), R.string.operation_failure);
            return;
        }
        // HaveGroup starts at 0 and is replaced by the value from any stored row with the same
        // account, then by any stored row with the same user id, so the user-id match takes
        // precedence.
        user.setHaveGroup(0);
        try {
            //如果数据库中存在这个用户，则将老用户的HaveGroup赋值给新用户
            if (!TextUtils.isEmpty(user.getFaccount())) {
                // Old rows are deleted before the new save, which leaves one stored row for this
                // account and user id; if the lookups or deletes throw, the error is only printed
                // and the save still happens.
                List<User> accountList = DbUtil.getUserService().query("where faccount=?", user.getFaccount());
                if (accountList.size() > 0) {
                    user.setHaveGroup(accountList.get(0).getHaveGroup());
                    DbUtil.getUserService().delete(accountList);
                }
            }
            List<User> users = DbUtil.getUserService().query("where FUSERID=?", user.getFuserid());
            if (users.size() > 0) {
                user.setHaveGroup(users.get(0).getHaveGroup());
                DbUtil.getUserService().delete(users);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //将用户保存到数据库中
        DbUtil.getUserService().save(user);
        // The saved user is read back by user id, and that stored row, not the parsed object, is
        // what gets persisted and cached below.
        User userBean = DbUtil.getUserService().query("where FUSERID=?", user.getFuserid()).get(0);

        //保存配置并存储到内存中
        UserPersist.getInstance().setUser(getMainContext(), userBean);
        MyApp.setUserBean(userBean);

        LogUtils.e(TAG, "userid:" + userBean.getFuserid());
        LogUtils.e(TAG, "account:" + userBean.getFaccount());
        LogUtils.e(TAG, "tel:" + userBean.getFtel());
        LogUtils.e(TAG, "countrycode:" + userBean.getFcountrycode());
        LogUtils.e(TAG, "email:" + userBean.getFemail());

        //保存用户账号信息
        SharedPreferencesManager.getInstance().putUserAccount(getMainContext(), userBean.getFaccount());
        SharedPreferencesManager.getInstance().putUserPhoneNumber(getMainContext(), userBean.getFtel());
        SharedPreferencesManager.getInstance().putUserCountryCode(getMainContext(), userBean.getFcountrycode());
        SharedPreferencesManager.getInstance().putUserEmail(getMainContext(), userBean.getFemail());
        // Marks the HTTP layer as logged in with the stored session id before the listener is told
        // to move on with skip(-1, null).
        DHRegistrant.getInstance().saveHttpIsToLogin(true, userBean.getSessionid());
        if (skipListener != null) {
            skipListener.skip(-1, null);
        }
    }


    /**
     * 从网络获取验证码(注册和取回密码共用)
     */
    private void getSmsSupportCode(int viewId) {
        // Registration and retrieval use the same request; the view id that started it is captured
        // and used in onNext only to choose operationType.
        DHSender.getInstance().getSmsSupportCode(new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable d) {
                showWaitDialog();
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                dismissWaitDialog();

                SmsSupportCodeResult codeResult = Utils.JsonToEntity(jsonObject.toString(), SmsSupportCodeResult.class);
                if (codeResult == null) {
                    return;
                }
                LogUtils.e(TAG, "sms support code :" + codeResult.toString());
                // Any non-"0" code shows the server error text for longer and stops before
                // navigation.
                if (!(codeResult.getCode().equals("0"))) {
                    T.showLong(getMainContext(), HttpErrorCode.getHttpErrorText(getMainContext(), codeResult.getCode()));
                    return;
                }
                if (skipListener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("SmsSupportCodeResult", codeResult);

                    // Retrieval passes operationType 0 and registration passes 1; both go to skip
                    // target 1 with the full result in the bundle.
                    if (viewId == R.id.tx_retrieve) {
                        bundle.putInt("operationType", 0);
                        skipListener.skip(1, bundle);
                    } else {
                        bundle.putInt("operationType", 1);
                        skipListener.skip(1, bundle);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissWaitDialog();
                T.showShort(getMainContext(), R.string.network_anomaly);
                LogUtils.e(TAG, "Get sms Support Code error:" + e.getMessage());
            }
        }, true);

    }

    /**
     * 获取历史登录用户的头像
     */
    private String getHistoryUserHead(String account) {
        // The user table is read only when the cache is null or empty, so users saved after the
        // first read are not seen while a non-empty cache is kept.
        if (historyUsers == null || historyUsers.isEmpty()) {
            historyUsers = DbUtil.getUserService().queryAll();
        }
        for (User user : historyUsers) {
            if (TextUtils.isEmpty(user.getFaccount())) {
                continue;
            }
            if (!user.getFaccount().equals(account)) {
                continue;
            }
            // Only the first entry with this exact account and a logo not containing "default.png"
            // is returned; with no such entry the empty string makes findUserHeadShow use the
            // default avatar.
            if (!TextUtils.isEmpty(user.getFlogo()) && !user.getFlogo().contains("default.png")) {
                return user.getFlogo();
            }
        }
        return "";
    }

    /**
     * 初始化国家码
     */
    private void initCountry() {
        countryList = new ArrayList<>();
        //获取本地数据
        String[] languages = getMainContext().getResources().getStringArray(R.array.languages);
        for (String language : languages) {
            // Each array entry must hold at least three "|"-separated fields; field 1, field 0 and
            // field 2 are passed to the Country constructor in that order.
            String[] split = language.split("\\|");
            Country country = new Country(split[1], split[0], split[2]);
            countryList.add(country);
        }
    }

    /**
     * 设置当前国家
     *
     * @param code 国家码
     */
    private void setNowCountryInfo(String code) {
        // The list is rebuilt when onDestroyView has set it to null, so a recreated view parses
        // the array again.
        if (countryList == null) {
            initCountry();
        }
        //没有保存的国家码时按系统地区匹配
        if (TextUtils.isEmpty(code)) {
            //查看当前国家是否在表中
            String country = Locale.getDefault().getCountry();
            // With no saved code, the device locale's country is matched case-insensitively
            // against each entry's two-letter code; e.g. locale country "fr" matches "FR".
            for (Country candidate : countryList) {
                if (country.equalsIgnoreCase(candidate.getAlp2())) {
                    this.country = candidate;
                    break;
                }
            }
            //没有发现则默认选美国
            if (this.country == null) {
                for (Country candidate : countryList) {
                    if ("US".equalsIgnoreCase(candidate.getAlp2())) {
                        this.country = candidate;
                        break;
                    }
                }
            }
        } else {
            for (Country country : countryList) {
                // A saved code is matched exactly against each entry's code, with the same US
                // fallback when nothing matches.
                if (code.equals(country.getCode())) {
                    this.country = country;
                    break;
                }
            }
            if (this.country == null) {
                for (Country country : countryList) {
                    if ("US".equalsIgnoreCase(country.getAlp2())) {
                        this.country = country;
                        break;
                    }
                }
            }
        }
        // The label needs one of the lookups above, or an earlier selection, to have set
        // this.country.
        txCountry.setText(this.country.getName());
    }

    /**
     * facebook登录
     */

    private void facebookLogin() {
        callbackManager = CallbackManager.Factory.create();
        // Login starts before the callback is registered; the result still reaches the callback
        // because it comes back later through onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(this, Collections.singletonList("public_profile"));
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = loginResult.getAccessToken();
                String accessTokenId = accessToken.getUserId();
                // An empty Facebook user id only logs an error and stops without user feedback;
                // otherwise the id and full token go to thirdLogin with type 4.
                if (TextUtils.isEmpty(accessTokenId)) {
                    LogUtils.e(TAG, "Third Login error: AccessToken User id is empty");
                    return;
                }
                thirdLogin(4, accessTokenId, accessToken);
            }

            @Override
            public void onCancel() {
                //用户取消登录
                LogUtils.e(TAG, "FaceBook login cancel");
            }

            @Override
            public void onError(FacebookException e) {
                LogUtils.e(TAG, "FaceBook login error:" + e);
            }
        });
    }

    private void showWaitDialog() {
        // The dialog is built once and reused, and the isShowing checks let show and dismiss be
        // called more than once without stacking dialogs or failing on a closed one.
        if (waitDialog == null) {
            waitDialog = new WaitDialog(getMainContext());
        }
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    private void dismissWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e(TAG, "requestCode:" + requestCode + ",resultCode:" + resultCode);
        // Results go to the Facebook callback manager before request codes are checked, so the
        // Facebook login result reaches its registered callback.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        switch (requestCode) {
            case 1:
                // Only an OK result with a non-null Country extra changes the selection, so
                // cancelling the picker keeps the current country.
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        Country country = (Country) data.getSerializableExtra("Country");
                        if (country != null) {
                            this.country = country;
                            txCountry.setText(country.getName());
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        String account = SharedPreferencesManager.getInstance().getUserPhoneNumber(getMainContext());
        String email = SharedPreferencesManager.getInstance().getUserEmail(getMainContext());

        // The saved phone number is preferred over the saved email; when either is prefilled, the
        // cursor goes to its end, focus moves to the password field and the account delete control
        // is hidden.
        if (TextUtils.isEmpty(account) && TextUtils.isEmpty(email)) {
            etAccount.setContent("");
            etAccount.requestFocus();
        } else if (!TextUtils.isEmpty(account)) {
            etAccount.setContent(account);
            etAccount.setSelection(account.length());
            etPwdView.requestFocus();
            etAccount.setDeleteShow(false);
        } else {
            etAccount.setContent(email);
            etAccount.setSelection(email.length());
            etPwdView.requestFocus();
            etAccount.setDeleteShow(false);
        }
        // The password is always cleared, even when an account is prefilled.
        etPwdView.setPassword("");

        // The country must be set before findUserHeadShow, which shows the default avatar while
        // the country is null.
        setNowCountryInfo(SharedPreferencesManager.getInstance().getUserCountryCode(getMainContext()));
        findUserHeadShow();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bindings are released first; countryList is then dropped so the next view rebuilds
        // it from resources.
        unbinder.unbind();
        if (countryList != null) {
            countryList.clear();
            countryList = null;
        }
    }
}
