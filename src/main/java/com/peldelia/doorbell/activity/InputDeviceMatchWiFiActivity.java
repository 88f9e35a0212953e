/*
 * Collects the Wi-Fi SSID and password a device should join, then passes them with the product
 * config to AddDeviceWebHelpActivity, which runs the pairing guide. The SSID is prefilled from the
 * current connection or the last saved one, and the password is looked up by user and SSID.
 * Editing the SSID clears the password. The Wi-Fi icon and the next button both go through a
 * location-permission step that carries a mark: applyForPermissionResult opens the scanned network
 * list for mark 0 and calls goMatch for any other mark. goMatch saves the entries and remembers
 * its arguments, and onActivityResult replays them with another pairing way or returns to
 * MainActivity.
 */
package com.peldelia.doorbell.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.entity.ProductConfigResult;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.global.FList;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.global.SharedPreferencesManager;
import com.peldelia.doorbell.message.matchNetWorck.MatchNetConstants;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.utils.WifiUtils;
import com.peldelia.doorbell.widget.EditPasswordView;
import com.peldelia.doorbell.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.doorbell.widget.popwindow.ChooseWifiPopWindow;
import com.peldelia.libhilinkwork.utils.PermissionUtils;
import com.peldelia.liblog.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 配网页面
 */
public class InputDeviceMatchWiFiActivity extends BaseActivity {

    /**
     * Request code for the guide launched by goMatch; onActivityResult ignores any other request
     * code, and the result constants below are compared with its resultCode.
     */
    public static final int ACTIVITY_REQUEST_DEVICE_WEB_HELP = 0;
    public static final int ACTIVITY_RESULT_CANCLE = 0;//取消

    /**
     * 用户点击切换其他配网方式
     */
    public static final int ACTIVITY_RESULT_CHANGE_MATCH_NET_WAY = 1;

    /**
     * 配网完成
     */

    public static final int ACTIVITY_RESULT_FINISH = 2;
    private static final String TAG = "InputDeviceMatchWiFi";


    @BindView(R.id.iv_orange_wifi)
    ImageView ivOrangeWifi;//动画wifi图标
    @BindView(R.id.ed_wifi)
    EditText edWifi;//输入wifi名称
    @BindView(R.id.iv_wifi_choose)
    ImageView ivWifiChoose;//选择输入wifi名称
    @BindView(R.id.rl_wifi)
    RelativeLayout rlWifi;
    @BindView(R.id.ed_pwd)
    EditPasswordView edPwd;//输入密码
    @BindView(R.id.iv_password_show)
    ImageView ivPasswordShow;//密码可见不可见
    @BindView(R.id.rl_pwd)
    LinearLayout rlPwd;
    @BindView(R.id.tx_wifi_prompt)
    TextView txWifiPrompt;//配网帮助
    @BindView(R.id.tx_next)
    TextView txNext;//下一步
    @BindView(R.id.rl_frag)
    RelativeLayout rlFrag;//wifi popupwindow 父布局
    @BindView(R.id.tx_prompt)
    CardView mCVHintSupport5G;
    private ConfirmOrCancelDialog confirmOrCancelDialog;
    private ConfirmOrCancelDialog.OnChooseLisener chooseLisener;
    /**
     * Set just before confirmOrCancelDialog is shown, because that one dialog and its single
     * listener serve both cases; only type 1 continues to pairing on confirm.
     */
    private int dialogType;//0:wifi列表为空，1:密码为空
    /**
     * 选择wifi
     */
    private ChooseWifiPopWindow chooseWifiPopWindow;

    /**
     * wifi列表cell 点击回调
     */
    private ChooseWifiPopWindow.OnConfirmOrCancelListener onConfirmOrCancelListener;
    private ConfirmOrCancelDialog perPromptDialog;
    private AnimationDrawable wifiAnimation;
    /**
     * Filled by getAllWifiInfo: non-5G networks first, then 5G, with empty SSIDs and AP hotspots
     * dropped.
     */
    private List<ScanResult> allWifi = new ArrayList<>();
    /**
     * Set from the network list pick; while still -1, goMatch picks 2 when a password was given
     * and 0 when not, and the value is then kept for later calls.
     */
    private int capabType = -1;//wifi类型
    private int nowMatchWay;//当前选择的配网方式
    /**
     * mMark, mWifiName and mWifiPwd hold the last goMatch arguments so the guide can be relaunched
     * with a different pairing way.
     */
    private int mMark;
    private String mWifiName;
    private String mWifiPwd;

    private ProductConfigResult.Product mProduct;
    private ProductConfigResult.Product.NetworkConfigBean mNetworkConfig;
    private String urlOperaAttr;//传给配网引导页
    /**
     * wifi名称改变
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any change to the SSID, typed or picked from the list, empties the password so a
            // saved password is not sent with a different network.
            if (edPwd != null) {
                edPwd.setPassword("");
            }
        }
    };


    @OnClick({R.id.iv_wifi_choose, R.id.tx_wifi_prompt, R.id.tx_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_wifi_choose://点击wifi图标时，显示wifi列表
                // Mark 0: once location permission is granted, the network list opens.
                showPerPromptDialog(0);

                break;
            case R.id.tx_wifi_prompt:
                // Opens the help page with operateType 2 and without a request code, so no result
                // comes back here.
                Intent intent = new Intent(mContext, AddDeviceWebHelpActivity.class);
                intent.putExtra(ProductConfigResult.Product.class.getSimpleName(), mProduct);
                intent.putExtra("operateType", 2);
                mContext.startActivity(intent);
                break;
            case R.id.tx_next:
                String wifiName = edWifi.getText().toString();
                if (TextUtils.isEmpty(wifiName)) {
                    T.showShort(mContext, R.string.please_choose_wifi);
                    return;
                } else {
                    // The limit counts bytes in the default charset, not characters: on Android
                    // that is UTF-8, so 22 Chinese characters at 3 bytes each give 66 bytes and
                    // are rejected.
                    if (wifiName.getBytes().length > 64) {
                        T.showShort(mContext, R.string.wifi_name_too_long);
                        return;
                    }
                }
                String wifiPwd = edPwd.getPassword();
                if (wifiPwd.getBytes().length > 64) {
                    T.showShort(mContext, R.string.wifi_password_too_long);
                    return;
                }
                // An empty password needs confirmation; on confirm the listener calls
                // showPerPromptDialog(2), and goMatch treats any mark other than 1 as an open
                // network.
                if (TextUtils.isEmpty(wifiPwd)) {

                    // Created lazily and shared with the empty-list notice, so title, confirm text
                    // and cancel visibility are reset before every show.
                    if (confirmOrCancelDialog == null) {
                        confirmOrCancelDialog = new ConfirmOrCancelDialog(mContext, "", mContext.getResources().getString(R.string.cancel), "");
                        initChooseListener();
                        confirmOrCancelDialog.setChooseLisener(chooseLisener);
                    }
                    if (!confirmOrCancelDialog.isShowing()) {
                        dialogType = 1;
                        confirmOrCancelDialog.setTitleText(R.string.confirm_no_pwd_wifi);
                        confirmOrCancelDialog.setConfirmText(R.string.confirm);
                        confirmOrCancelDialog.showCancle();
                        confirmOrCancelDialog.show();
                    }
                } else {

                    // Mark 1 tells goMatch that a password was entered.
                    showPerPromptDialog(1);
                }

                break;
        }
    }

    /**
     * When location permission is already granted it goes straight to the request; otherwise an
     * explanation dialog is shown first and the request starts only when the user taps allow. The
     * mark is passed through to applyForPermissionResult.
     */
    private void showPerPromptDialog(int promptMark) {
        if (PermissionUtils.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            initLocationPermission(promptMark);
        } else {
            if (perPromptDialog == null) {
                perPromptDialog = new ConfirmOrCancelDialog(this,
                        Utils.getFormatString(getResources().getString(R.string.permission_dialog_prompt),
                                getResources().getString(R.string.app_name),
                                getResources().getString(R.string.positioning_location_information),
                                getResources().getString(R.string.device_wifi_setting)),
                        getResources().getString(R.string.cancel),
                        getResources().getString(R.string.to_allow),
                        true);
                perPromptDialog.setChooseLisener(new ConfirmOrCancelDialog.OnChooseLisener() {
                    @Override
                    public void onConfirm() {
                        initLocationPermission(promptMark);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
            // Touching outside or pressing back cannot close it, so the user has to tap one of the
            // two buttons.
            perPromptDialog.setCanceledOnTouchOutside(false);
            perPromptDialog.setCancelable(false);
            if (!perPromptDialog.isShowing()) {
                perPromptDialog.show();
            }
        }
    }

    private void initLocationPermission(int promptMark) {
        // The mark is used as the request key, and applyForPermissionResult reads it back to
        // decide what follows.
        applyForPermission(promptMark, Utils.getPermissionPromptStr(mContext, Manifest.permission.ACCESS_FINE_LOCATION), true, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * 初始化UI
     */
    @Override
    protected void initView() {
        // Binding has to happen before initData, which writes to edWifi, edPwd and the 5G hint
        // card.
        ButterKnife.bind(this);
        setTitle(R.string.connect_wifi);
        txWifiPrompt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        txWifiPrompt.getPaint().setAntiAlias(true);
        // The icon's background is expected to be an AnimationDrawable; it keeps running until
        // onDestroy stops it.
        wifiAnimation = (AnimationDrawable) ivOrangeWifi.getBackground();
        if (wifiAnimation != null){
            wifiAnimation.start();
        }
        initData();
        // Global flag that is true while this screen exists; onDestroy resets it.
        MyApp.IS_IN_MATCH_NET_MODE = true;
            applyForStoragePerMission();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Without the product extra, an empty product and network config are created so the later
        // calls on mNetworkConfig and mProduct do not hit null.
        mProduct = (ProductConfigResult.Product) getIntent().getSerializableExtra(ProductConfigResult.Product.class.getSimpleName());
        if (mProduct!=null){
            mNetworkConfig = mProduct.getNetworkConfig();
        }else {
            mProduct = new ProductConfigResult.Product();
            mNetworkConfig = new ProductConfigResult.Product.NetworkConfigBean();
            mProduct.setNetworkConfig(mNetworkConfig);
        }

        // If the default way is not AP, Bluetooth or QR code, the first supported way is chosen in
        // the order QR code, Bluetooth, AP, and AP is used when none is supported. For example,
        // with an unknown default and support for Bluetooth and AP, Bluetooth is chosen.
        nowMatchWay = mNetworkConfig.getDefaultWay();
        //如果当前配网方式无效则默认一个支持的配网方式
        if (nowMatchWay != MatchNetConstants.MatchNetWay.MATCH_AP
                && nowMatchWay != MatchNetConstants.MatchNetWay.MATCH_BLUETOOTH
                && nowMatchWay != MatchNetConstants.MatchNetWay.MATCH_QR_CODE){
            if (mNetworkConfig.getIsSupportWay(MatchNetConstants.MatchNetWay.MATCH_QR_CODE)) {
                nowMatchWay = MatchNetConstants.MatchNetWay.MATCH_QR_CODE;
            } else if (mNetworkConfig.getIsSupportWay(MatchNetConstants.MatchNetWay.MATCH_BLUETOOTH)) {
                nowMatchWay = MatchNetConstants.MatchNetWay.MATCH_BLUETOOTH;
            } else if (mNetworkConfig.getIsSupportWay(MatchNetConstants.MatchNetWay.MATCH_AP)){
                nowMatchWay = MatchNetConstants.MatchNetWay.MATCH_AP;
            }else {
                nowMatchWay = MatchNetConstants.MatchNetWay.MATCH_AP;
            }
        } else {
                nowMatchWay = mNetworkConfig.getDefaultWay();
        }

        // Not used on this screen; goMatch forwards it unchanged to the guide.
        urlOperaAttr = getIntent().getStringExtra("urlOperaAttr");
        String wifiSsid = getDefaultSsid();
        if (TextUtils.isEmpty(wifiSsid)) {

            edWifi.setText("");
        } else {
            edWifi.setText(wifiSsid);
            edWifi.setSelection(wifiSsid.length());
            // The saved password is keyed by user and SSID, so only a network used before gets a
            // password.
            edPwd.setPassword(getDefaultPassword(wifiSsid));
        }
        // The watcher is added after prefilling so the setText above does not wipe the password
        // that was just loaded.
        edWifi.addTextChangedListener(textWatcher);

        // The hint card is shown only for products that do not support 5G.
        mCVHintSupport5G.setVisibility(mProduct.isSupport5G() ? View.GONE : View.VISIBLE);

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_input_device_match_wifi;
    }

    /**
     * 获取wifi列表
     */
    private void chooseWifiList() {
        // Hides the keyboard first so it does not cover the popup anchored at the bottom.
        Utils.hindKeyBoard(edPwd);
        getAllWifiInfo();
        // An empty list after filtering shows an information-only notice: dialogType 0 and no
        // cancel button, so confirming does nothing further.
        if (allWifi.isEmpty()) {//wifi列表为空时提示用户
            if (confirmOrCancelDialog == null) {
                confirmOrCancelDialog = new ConfirmOrCancelDialog(mContext, "", mContext.getString(R.string.cancel), "");
                initChooseListener();
                confirmOrCancelDialog.setChooseLisener(chooseLisener);

            }
            if (!confirmOrCancelDialog.isShowing()) {
                dialogType = 0;
                confirmOrCancelDialog.setTitleText(R.string.not_get_wifi_list_prompt);
                confirmOrCancelDialog.setConfirmText(R.string.i_see);
                confirmOrCancelDialog.goneCancle();
                confirmOrCancelDialog.show();
            }

        } else {
            // The popup is built once with the product's 5G flag, and the list is refreshed on
            // every open.
            if (chooseWifiPopWindow == null) {
                /*传入产品是否支持5G*/
                chooseWifiPopWindow = new ChooseWifiPopWindow(mContext, mProduct.isSupport5G());
                initPopWindowListener();
                chooseWifiPopWindow.setOnConfirmOrCancelListener(onConfirmOrCancelListener);
            }
            if (!chooseWifiPopWindow.isShowing()) {
                chooseWifiPopWindow.setWifis(allWifi);

                chooseWifiPopWindow.showAtLocation(rlFrag, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * 获取所有wifi
     */
    private void getAllWifiInfo() {
        // Cleared on every call so opening the list repeatedly does not pile up duplicates.
        allWifi.clear();
        List<ScanResult> mAllWifi = WifiUtils.getInstance().getAllWif();
        if (null != mAllWifi && !mAllWifi.isEmpty()) {
            List<ScanResult> list5g = new ArrayList<>();
            for (int j = 0; j < mAllWifi.size(); j++) {
                ScanResult scanResult = mAllWifi.get(j);
                //无ssid则过滤掉
                if (TextUtils.isEmpty(scanResult.SSID)) {
                    continue;
                }
                //AP热点wifi不显示
                if (Utils.isApWifi(scanResult.SSID)) {
                    continue;
                }
                //5Gwifi排在后面显示
                if (Utils.is5GWifi(scanResult.frequency)){
                    list5g.add(scanResult);
                    continue;
                }
                allWifi.add(scanResult);
            }
            allWifi.addAll(list5g);
            list5g.clear();

        }
    }

    /**
     * 初始化提示弹窗监听
     */
    private void initChooseListener() {
        // Created once and shared by both uses of the dialog; confirm continues to pairing only
        // when dialogType is 1 (empty password).
        if (chooseLisener == null) {
            chooseLisener = new ConfirmOrCancelDialog.OnChooseLisener() {
                @Override
                public void onConfirm() {//密码为空时，继续走配网
                    if (dialogType == 1) {
                        showPerPromptDialog(2);
                    }
                }

                @Override
                public void onCancel() {

                }
            };
        }
    }

    /**
     * 初始化wifi列表监听
     */
    private void initPopWindowListener() {
        if (onConfirmOrCancelListener == null) {
            onConfirmOrCancelListener = new ChooseWifiPopWindow.OnConfirmOrCancelListener() {
                @Override
                public void onConfirm(String wifiName, int wType) {
                    // An empty pick is ignored. Otherwise the name fills the SSID field, which
                    // fires the watcher and clears the password, and the network type from the
                    // list replaces capabType.
                    if (TextUtils.isEmpty(wifiName)) {
                        return;
                    }
                    edWifi.setText(wifiName);
                    edWifi.setSelection(wifiName.length());
                    capabType = wType;


                }

                @Override
                public void onCancle() {

                }
            };
        }
    }

    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_INPUT_DEVICE_MATCH_WIFI;
    }

    /**
     * 返回首页
     */
    private void backMain() {
        // FList.getMyDevice is called before MainActivity is brought forward with CLEAR_TOP, which
        // removes the activities above it; this screen then finishes.
        FList.getInstance().getMyDevice();
        Intent intent = new Intent();
        intent.setClass(mContext, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ACTIVITY_REQUEST_DEVICE_WEB_HELP) {
            if (resultCode == ACTIVITY_RESULT_CHANGE_MATCH_NET_WAY) {//切换配网方式
                // The guide chose another pairing way: it is read from "matchNetWay" (AP if there
                // is no data or no extra), and goMatch is called again with the stored mark, SSID
                // and password.
                nowMatchWay = data != null ? data.getIntExtra("matchNetWay", MatchNetConstants.MatchNetWay.MATCH_AP) :
                        MatchNetConstants.MatchNetWay.MATCH_AP;
                goMatch(mMark, mWifiName, mWifiPwd);

            } else if (resultCode == ACTIVITY_RESULT_FINISH) {
                backMain();
            }
        }
    }


    @Override
    protected void applyForPermissionResult(int key, String permission, boolean perResult) {
        super.applyForPermissionResult(key, permission, perResult);
        // Only the location permission is handled, and nothing happens when it is denied. Key 0
        // opens the network list; keys 1 and 2 start pairing with the current contents of the
        // fields.
        if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (key == 0) {//点击wifi图标时申请
                if (perResult) {
                    chooseWifiList();
                }

            } else {//点击下一步时申请
                if (perResult) {
                    goMatch(key, edWifi.getText().toString(), edPwd.getPassword());
                }
            }
        }
    }

    /**
     * 跳转配网引导
     *
     * @param key      1:输入了密码，其他:无密码
     * @param wifiName wifiName
     * @param wifiPwd  wifi密码
     */
    private void goMatch(int key, String wifiName, String wifiPwd) {
        // Logs only the mark and SSID, not the password.
        LogUtils.d(TAG, String.format("mark=%s,ssid=%s", key, wifiName));
        mMark = key;
        Intent intent = new Intent();
        intent.setClass(mContext, AddDeviceWebHelpActivity.class);
        intent.putExtra(ProductConfigResult.Product.class.getSimpleName(), mProduct);
        intent.putExtra("wifiSSID", wifiName);
        mWifiName = wifiName;
        // With mark 1, the password is saved under the user and SSID and the SSID is saved as the
        // last one; other marks save an empty password. The stored values are read from the input
        // fields, not from the parameters.
        if (key == 1) {
            SharedPreferencesManager.getInstance().putApConnectionWifiPwd(mContext, MyApp.mUserBean.getFuserid(), edWifi.getText().toString(), edPwd.getPassword());
            SharedPreferencesManager.getInstance().putMatchNetWifiSSID(mContext, MyApp.mUserBean.getFuserid(), edWifi.getText().toString());
            intent.putExtra("wifiPwd", wifiPwd);
            // Only a type not already set from the list gets a default: 2 with a password, 0
            // without.
            if (capabType == -1) {
                capabType = 2;
            }
            mWifiPwd = wifiPwd;
        } else {
            SharedPreferencesManager.getInstance().putApConnectionWifiPwd(mContext, MyApp.mUserBean.getFuserid(), edWifi.getText().toString(), "");
            SharedPreferencesManager.getInstance().putMatchNetWifiSSID(mContext, MyApp.mUserBean.getFuserid(), edWifi.getText().toString());
            intent.putExtra("wifiPwd", "");
            if (capabType == -1) {
                capabType = 0;
            }
            mWifiPwd = "";
        }
        intent.putExtra("wifiCapabType", capabType);
        intent.putExtra("operateType", 0);

//        配网前引导是否显示 1：显示 0：不显示
        if (mNetworkConfig.getBefore_prepare_page() == 1) {
            intent.putExtra("operateType", 7);
        } else {
            intent.putExtra("operateType", 0);
        }
        intent.putExtra("matchNetWay", nowMatchWay);
        intent.putExtra("urlOperaAttr", urlOperaAttr);
        // The guide's answer comes back through onActivityResult under
        // ACTIVITY_REQUEST_DEVICE_WEB_HELP.
        startActivityForResult(intent, ACTIVITY_REQUEST_DEVICE_WEB_HELP);

    }

    @Override
    protected void onDestroy() {
        // The animation is stopped and the icon image cleared before super.onDestroy.
        if (wifiAnimation != null) {
            wifiAnimation.stop();
            wifiAnimation = null;
            ivOrangeWifi.setImageResource(0);
        }
        super.onDestroy();
        // Removes the watcher and dismisses any open popup or dialog so no window outlives the
        // activity.
        if (edWifi != null) {
            edWifi.removeTextChangedListener(textWatcher);
        }
        if (chooseWifiPopWindow != null) {
            if (chooseWifiPopWindow.isShowing()) {
                chooseWifiPopWindow.dismiss();
            }
            chooseWifiPopWindow = null;
        }
        if (onConfirmOrCancelListener != null) {
            onConfirmOrCancelListener = null;
        }
        if (confirmOrCancelDialog != null) {
            if (confirmOrCancelDialog.isShowing()) {
                confirmOrCancelDialog.dismiss();
            }
            confirmOrCancelDialog = null;
        }
        if (allWifi != null && !allWifi.isEmpty()) {
            allWifi.clear();
        }

        if (perPromptDialog != null){
            if (perPromptDialog.isShowing()){
                perPromptDialog.dismiss();
                perPromptDialog = null;
            }
        }
        MyApp.IS_IN_MATCH_NET_MODE = false;
    }

    /**
     * 获取默认wifi名字
     */
    private String getDefaultSsid() {
        // When Wi-Fi is on, the connected SSID is used unless it is empty or an AP hotspot. If
        // that yields nothing, the last SSID saved for the user is used instead.
        String ssid = null;
        //在wifi开启的情况下获取当前连接的ssid，否则走缓存
        if (WifiUtils.getInstance().getIsWifiOpen()) {
            WifiInfo wifiInfo = WifiUtils.getInstance().getConnectWifiInfo();
            if (wifiInfo != null) {
                try {
                    //连接的是5G wifi且产品不支持5G时提示用户
                    if (Utils.is5GWifi(wifiInfo.getFrequency()) && mProduct != null && !mProduct.isSupport5G()) {
                        T.showShort(mContext, R.string.device_not_support_wifi);
                    }
                    ssid = wifiInfo.getSSID();
                    if (TextUtils.isEmpty(ssid) || Utils.isApWifi(ssid)) {
                        ssid = "";
                    } else {
                        // Strips the surrounding quotes that WifiInfo adds, so "\"Home\"" becomes
                        // "Home"; an SSID without a leading quote is kept as is.
                        ssid = ssid.charAt(0) == '\"' ? ssid.substring(1, ssid.length() - 1) : ssid;
                    }
                } catch (Exception e) {
                    // On an exception the error is logged and the saved-SSID fallback below still
                    // applies when ssid is empty.
                    LogUtils.e(TAG, "getDefault wifi info exception:" + e.getMessage());
                }
            }
        }
        if (TextUtils.isEmpty(ssid)) {
            ssid = SharedPreferencesManager.getInstance().getMatchNetWifiSSID(mContext, MyApp.mUserBean.getFuserid());
        }
        return ssid;
    }

    private String getDefaultPassword(String ssid) {
        // With no logged-in user, no password can be looked up, so an empty one is returned.
        if (MyApp.mUserBean == null) {
            return "";
        }
        return SharedPreferencesManager.getInstance().getApConnectionWifiPwd(mContext, MyApp.mUserBean.getFuserid(), ssid);
    }
}
