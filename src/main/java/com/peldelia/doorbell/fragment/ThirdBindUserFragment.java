/*
 * Lets a user who signed in through a third-party provider either create a new account or link an
 * existing account to that identity. initData reads the provider type and its credential from the
 * fragment arguments and shows the nickname and avatar: a ThirdNewLoginResult for type 1, or a
 * Facebook AccessToken for type 4, whose profile is fetched from the Graph API. Clicks go through
 * onViewClicked: "new login" sends the bind request at once, while "bind user" opens an account
 * and password form that bindUser checks before sending. Both paths end in thirdBindUser, which on
 * success stores the returned User in the database, the preferences and app state, then reports
 * RESULT_OK through the SkipListener.
 */
package com.peldelia.doorbell.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.callavex.http.DHRegistrant;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.google.gson.JsonObject;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseFragment;
import com.peldelia.doorbell.countrypick.Country;
import com.peldelia.doorbell.countrypick.CountryPickActivity;
import com.peldelia.doorbell.entity.ThirdNewLoginResult;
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
import com.peldelia.doorbell.widget.HeadView;
import com.peldelia.doorbell.widget.LineScaleView;
import com.peldelia.doorbell.widget.dialog.WaitDialog;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class ThirdBindUserFragment extends BaseFragment {

    private static final String TAG = "ThirdBindUserFragment";
    /**
     * Values of operationType, sent as text in the fbinduser argument; 0 means no choice has been
     * made yet and the two-button panel is showing.
     */
    private static final int OPERATION_CREATE_USER = 1;
    private static final int OPERATION_BIND_USER   = 2;
    @BindView(R.id.iv_back)
    ImageView        ivBack;
    @BindView(R.id.iv_user_head)
    HeadView         ivUserHead;
    @BindView(R.id.tx_wechat_name)
    TextView         txWechatName;
    @BindView(R.id.btn_bind_user)
    Button           btnBindUser;
    @BindView(R.id.btn_new_login)
    Button           btnNewLogin;
    @BindView(R.id.rl_bind)
    LinearLayout     rlBind;
    @BindView(R.id.tx_country)
    TextView         txCountry;
    @BindView(R.id.rl_country)
    RelativeLayout   rlCountry;
    @BindView(R.id.v_country_line)
    View             vCountryLine;
    @BindView(R.id.et_account)
    EditText         etAccount;
    @BindView(R.id.rl_account)
    RelativeLayout   rlAccount;
    @BindView(R.id.v_account)
    LineScaleView    vAccount;
    @BindView(R.id.et_pwd_view)
    EditPasswordView etPwdView;
    @BindView(R.id.v_pwd_line)
    LineScaleView    vPwdLine;
    @BindView(R.id.btn_associate_account)
    Button           btnAssociateAccount;
    @BindView(R.id.ll_bind_user)
    LinearLayout     llBindUser;
    /**
     * Set by ButterKnife.bind in initView and released in onDestroyView.
     */
    Unbinder                     unbinder;
    /**
     * Stays 0 until a button is chosen; iv_back reads it to decide between leaving the screen and
     * going back from the account form to the two-button panel.
     */
    private int                  operationType;
    private ThirdNewLoginResult  newLoginResult;
    private WaitDialog           waitDialog;
    private List<Country>        countryList;
    /**
     * Its dialling code is put in front of numeric accounts; setNowCountryInfo sets it from the
     * device locale, and a pick in CountryPickActivity replaces it.
     */
    private Country              country;
    /**
     * Gets skip(0, null) when the screen is left or its arguments are missing, and skip(RESULT_OK,
     * null) after a successful bind; it may be null, so each call checks it first.
     */
    private SkipListener         skipListener;
    /**
     * Read from the "fthridtype" argument; only values 1 and 4 have branches, so with any other
     * value the create and bind actions send nothing.
     */
    private int                  fthridtype;//第三方标识
    private AccessToken                   fbAccessToken;
    /**
     * Filled in by the Graph API callback; only the create path sends it as the nickname, and
     * bindUser passes null instead.
     */
    private String                        facebookNick;
    /**
     * One listener serves both inputs: the account field drives the vAccount underline, and any
     * other view, here the password view, drives vPwdLine.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v.getId() == R.id.et_account) {
                vAccount.setSelect(hasFocus);
            } else {
                vPwdLine.setSelect(hasFocus);
            }
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_third_bind_user;
    }

    public void setSkipListener(SkipListener skipListener) {
        this.skipListener = skipListener;
    }

    @Override
    protected void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    protected void initData() {
        etAccount.setOnFocusChangeListener(focusChangeListener);
        etPwdView.setOnFocusChangeListener(focusChangeListener);
        Bundle bundle = getArguments();
        if (bundle == null) {
            if (null != skipListener) {
                skipListener.skip(0, null);
            }
        } else {
            // Defaults to 2 when the key is absent; 2 matches neither branch below, so only the
            // focus listeners get set.
            fthridtype = bundle.getInt("fthridtype", 2);
            fbAccessToken = bundle.getParcelable("fbAccessToken");
            newLoginResult = (ThirdNewLoginResult) bundle.getSerializable("ThirdNewLoginResult");
            if (fthridtype == 1) { //微信登陆
                if (newLoginResult == null) {
                    if (null != skipListener) {
                        skipListener.skip(0, null);
                    }
                } else {
                    if (TextUtils.isEmpty(newLoginResult.getFnick())) {
                        txWechatName.setText("");
                    } else {
                        txWechatName.setText(newLoginResult.getFnick());
                    }
                    loadThirdHead(newLoginResult.getFicon());
                }
            } else if (fthridtype == 4) { //Facebook 登陆
                if (fbAccessToken == null) {
                    if (null != skipListener) {
                        skipListener.skip(0, null);
                    }
                } else {
                    // Kept disabled until the Graph request completes, because the create path
                    // sends facebookNick, which that callback fills in.
                    btnNewLogin.setEnabled(false);
                    getFacebookUserInfo(fbAccessToken);
                }
            }
        }
    }

    /**
     * Handles the five clickable views wired up in ThirdBindUserFragment_ViewBinding.
     */
    @OnClick({R.id.btn_new_login, R.id.iv_back, R.id.rl_country, R.id.btn_bind_user, R.id.btn_associate_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_associate_account:
                bindUser();
                break;
            case R.id.btn_bind_user:
                operationType = OPERATION_BIND_USER;
                rlBind.setVisibility(View.GONE);
                llBindUser.setVisibility(View.VISIBLE);

                break;
            case R.id.btn_new_login:
                operationType = OPERATION_CREATE_USER;
                // Create path with mode 1 and an empty account and password: type 1 sends the
                // provider token, and type 4 sends the Facebook user id plus the fetched nickname.
                if (fthridtype == 1) {
                    thirdBindUser(String.valueOf(fthridtype), newLoginResult.getFtoken(), String.valueOf(operationType), null, "", "");
                } else if (fthridtype == 4) {
                    thirdBindUser(String.valueOf(fthridtype), fbAccessToken.getUserId(), String.valueOf(operationType), facebookNick, "", "");
                }
                break;
            case R.id.iv_back:

                // Back from the choice panel logs out of the Facebook SDK, for either provider,
                // and leaves. Back from the account form only swaps the panels and resets
                // operationType to 0. With operationType 1 neither branch runs.
                if (operationType == 0) {
                    LoginManager.getInstance().logOut();
                    if (null != skipListener) {
                        skipListener.skip(0, null);
                    }
                } else if (operationType == OPERATION_BIND_USER) {
                    operationType = 0;
                    llBindUser.setVisibility(View.GONE);
                    rlBind.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_country:
                Intent intent = new Intent(getMainContext(), CountryPickActivity.class);
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * Checks the form, then sends it with the current operationType, which the bind_user button
     * set to 2. Each failed check shows a toast and returns before any request is made.
     */
    private void bindUser() {
        String account = etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(account) || account.equals("")) {
            T.showShort(getMainContext(), R.string.input_account);
            return;
        }
        int tag;  //判断是邮箱还是手机号 手机号为0 邮箱为1
        // Input made only of digits counts as a phone number and needs at least 3 digits; anything
        // else must pass Utils.isEmail. For example, "12" is rejected and "123" is accepted as a
        // phone number.
        if (Utils.isNumeric(account)) {
            if (account.length() < 3) {
                T.showShort(getMainContext(), R.string.account_format_error);
                return;
            }
            tag = 0;
        } else {
            if (!Utils.isEmail(account)) {
                T.showShort(getMainContext(), R.string.account_format_error);
                return;
            }
            tag = 1;
        }
        String password = etPwdView.getPassword();
        if (TextUtils.isEmpty(password) || password.equals("")) {
            T.showShort(getMainContext(), R.string.password_not_null);
            return;
        }

        if (Utils.isWeakPassword(password)) {
            T.showShort(getMainContext(), R.string.password_format_error);
            return;
        }
        // Phone numbers get the country code and a dash in front unless the code is "86". With
        // code "1", input "5551234" is sent as "1-5551234"; email accounts are sent as typed.
        if (tag == 0 && !country.getCode().equals("86")) {
            account = country.getCode() + "-" + account;
        }
        if (fthridtype == 1) {
            thirdBindUser(String.valueOf(fthridtype), newLoginResult.getFtoken(), String.valueOf(operationType), null, account, password);
        } else if (fthridtype == 4) {
            thirdBindUser(String.valueOf(fthridtype), fbAccessToken.getUserId(), String.valueOf(operationType), null, account, password);
        }
    }

    /*
    三方账号绑定
     */
    private void thirdBindUser(String fuseridtype, String fuserid, String fbinduser, String userfnick, String account, String password) {
        // The listener shows the wait dialog when the request starts and dismisses it on either a
        // reply or an error.
        DHSender.getInstance()
                .thirdBindUser(fuseridtype, fuserid, fbinduser, userfnick, account, password, new DHSubscriberListener<JsonObject>() {

                    @Override
                    public void onStart(Disposable d) {
                        showWaitDialog();
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        dismissWaitDialog();
                        User result = Utils.JsonToEntity(jsonObject.toString(), User.class);
                        String code = result.getCode();
                        switch (code) {
                            // Code "0" means success, yet a reply without fuserid or sessionid is
                            // still reported as a failure and nothing is stored.
                            case "0":
                                if (TextUtils.isEmpty(result.getFuserid()) || TextUtils.isEmpty(result.getSessionid())) {
                                    T.showShort(getMainContext(), R.string.operation_failure);
                                    return;
                                }
                                // haveGroup is not taken from the server. It starts at 0 and is
                                // copied from any stored row with the same FUSERID, and those rows
                                // are deleted before the save.
                                result.setHaveGroup(0);
                                List<User> list = DbUtil.getUserService().query("where FUSERID=?", result.getFuserid());
                                if (list.size() > 0) {
                                    result.setHaveGroup(list.get(0).getHaveGroup());
                                    DbUtil.getUserService().delete(list);
                                }
                                DbUtil.getUserService().save(result); //数据库保存返回的注册信息
                                // The saved row is read back, and that copy, not result, goes to
                                // UserPersist, MyApp and the preferences.
                                User bean = DbUtil.getUserService().query("where FUSERID=?", result.getFuserid()).get(0);
                                UserPersist.getInstance().setUser(getMainContext(), bean);
                                MyApp.setUserBean(bean);   //保存用户数据
                                LogUtils.e(TAG, "userid:" + bean.getFuserid());
                                LogUtils.e(TAG, "account:" + bean.getFaccount());
                                LogUtils.e(TAG, "tel:" + bean.getFtel());
                                LogUtils.e(TAG, "countrycode:" + bean.getFcountrycode());
                                LogUtils.e(TAG, "email:" + bean.getFemail());
                                SharedPreferencesManager.getInstance().putUserAccount(getMainContext(), bean.getFaccount()); //保存用户账号
                                SharedPreferencesManager.getInstance().putUserPhoneNumber(getMainContext(), bean.getFtel());
                                SharedPreferencesManager.getInstance().putUserCountryCode(getMainContext(), bean.getFcountrycode());
                                SharedPreferencesManager.getInstance().putUserEmail(getMainContext(), bean.getFemail());
                                // The HTTP layer is marked as logged in with the new session id
                                // before the listener is told to move on.
                                DHRegistrant.getInstance().saveHttpIsToLogin(true, bean.getSessionid());
                                if (null != skipListener) {
                                    skipListener.skip(Activity.RESULT_OK, null);
                                }
                                break;
                            default:

                                // Any other code becomes a message through HttpErrorCode.
                                T.showShort(getMainContext(), HttpErrorCode.getHttpErrorText(getMainContext(), result.getCode()));
                                break;

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only transport failures arrive here; server error codes come through
                        // onNext.
                        dismissWaitDialog();
                        T.showShort(getMainContext(), R.string.network_anomaly);
                        LogUtils.e(TAG, "Third Bind User Error:" + e.getMessage());
                    }
                }, true);
    }

    /**
     * 选择当前所在国家的区号和国家名称
     */

    private void setNowCountryInfo() {
        // Chooses the entry whose alp2 matches the locale country, ignoring case. The "US"
        // fallback runs only while country is still null, so a country set earlier survives a
        // locale with no match.
        if (countryList == null) {
            initCountry();
        }
        // Two-letter region of the default locale, or an empty string when the locale has none,
        // which matches no entry.
        String CountryID = Locale.getDefault().getCountry();
        for (Country c : countryList) {
            if (CountryID.equalsIgnoreCase(c.getAlp2())) {
                country = c;
                break;
            }
        }
        if (null == country) {
            for (Country c : countryList) {
                if ("US".equalsIgnoreCase(c.getAlp2())) {
                    country = c;
                    break;
                }
            }
        }
        txCountry.setText(country.getName());
    }

    /**
     * Each entry of R.array.languages is split on "|"; the Country constructor takes field 1
     * first, then field 0, then field 2, so "a|b|c" becomes new Country("b", "a", "c").
     */
    private void initCountry() {
        countryList = new ArrayList<>();
        String[] CountryZipCode = getMainContext().getResources().getStringArray(R.array.languages);
        for (int i = 0; i < CountryZipCode.length; i++) {
            // split takes a regular expression, so the bar is escaped; otherwise it would act as
            // alternation.
            String[] item = CountryZipCode[i].split("\\|");
            Country c = new Country(item[1], item[0], item[2]);
            countryList.add(c);
        }
    }

    /**
     * 调用Facebook第三方登陆的时候，获取用户信息
     */
    private void getFacebookUserInfo(AccessToken token) {
        if (token == null) {
            loadThirdHead("");
            return;
        }
        // Runs once executeAsync finishes; the parsing is wrapped so that an exception is only
        // printed.
        GraphRequest request = GraphRequest.newMeRequest(token, new GraphRequest.GraphJSONObjectCallback() {

            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                try {
                    String headUrl = "";
                    if (object != null) {
                        LogUtils.e(TAG, "Facebook user info:" + object.toString());
                        // The avatar URL sits at picture.data.url in the Graph response.
                        JSONObject pictureData = object.optJSONObject("picture");
                        JSONObject data = pictureData.optJSONObject("data");
                        headUrl = data.optString("url");
                        LogUtils.e(TAG, "Facebook head url:" + headUrl);

                        facebookNick = object.optString("name");
                        if (TextUtils.isEmpty(facebookNick)) {
                            txWechatName.setText("");
                        } else {
                            txWechatName.setText(facebookNick);
                        }
                        loadThirdHead(headUrl);
                    } else {
                        // A null response still loads the default avatar and enables the button
                        // below.
                        loadThirdHead("");
                    }
                    btnNewLogin.setEnabled(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        Bundle parameters = new Bundle();
        // Fields asked for in the "me" request; only name and picture are read in the callback.
        parameters.putString("fields", "id,name,link,email,picture,first_name,last_name,gender,locale,timezone,updated_time,verified");
        request.setParameters(parameters);
        request.executeAsync();
    }

    private void loadThirdHead(String url) {

        // The same drawable serves as placeholder and error, so a failed or empty load shows the
        // default head. Disk caching is off, so the avatar is fetched again on each load.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.ic_default_us_head)
                .placeholder(R.drawable.ic_default_us_head)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        Glide.with(this)
                .load(url)
                .apply(options)
                .into(ivUserHead);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1 with RESULT_OK and a non-null "Country" extra changes the selection and
        // its label.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            Country selectedCountry = (Country) data.getSerializableExtra("Country");
            if (selectedCountry != null) {
                country = selectedCountry;
                txCountry.setText(selectedCountry.getName());
            }
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // Runs on each view state restore: it clears the typed account and password, picks the
        // country again from the locale, and resets the avatar to the default image.
        super.onViewStateRestored(savedInstanceState);
        //清空已输入的文本信息
        etAccount.setText("");
        etPwdView.setPassword("");
        setNowCountryInfo();
        ivUserHead.setImageResource(R.drawable.ic_default_us_head);
    }

    private void showWaitDialog() {
        // Created on first use and reused after that; the isShowing check stops a second show
        // while it is already visible.
        if (waitDialog == null)
            waitDialog = new WaitDialog(getMainContext());
        if (!waitDialog.isShowing())
            waitDialog.show();
    }

    private void dismissWaitDialog() {
        // Safe to call before any dialog exists or after it is already hidden.
        if (null != waitDialog && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and listeners through the ViewBinding; calling it a second time
        // throws IllegalStateException.
        unbinder.unbind();
    }
}
