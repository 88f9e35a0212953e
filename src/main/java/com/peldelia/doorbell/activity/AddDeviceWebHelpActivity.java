/*
 * Walks the user through network-setup guide pages shown in a WebView, one URL per step taken from
 * the product's network config. The Next button then launches the setup screens for the chosen
 * method. The step field decides both which page loads and what Next does, while matchNetWay,
 * fixed at start, picks the AP, Bluetooth or QR path. Results from the launched screens do one of
 * three things: finish this page with success, move it to the failure step, or end it asking the
 * caller to switch to another supported method.
 */
package com.peldelia.doorbell.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.clj.fastble.data.BleDevice;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.entity.ProductConfigResult;
import com.peldelia.doorbell.message.matchNetWorck.MatchNetConstants;
import com.peldelia.doorbell.utils.HttpErrorCode;
import com.peldelia.doorbell.utils.T;

import java.util.List;

/**
 * 配网引导页：按产品配置（NetworkConfigBean）的H5地址显示配网前引导、准备、连接设备热点、连接失败的页面，
 * 点"下一步"按 matchNetWay 打开 AP（AddApDeviceWaitActivity）、蓝牙（SearchBleDeviceActivity 再
 * AddBleDeviceWaitActivity）或二维码（QrCodeMatchNetActivity 再 AddQrCodeDeviceWaitActivity）配网。
 * 结果返回给 InputDeviceMatchWiFiActivity：配网成功 ACTIVITY_RESULT_FINISH，切换配网方式
 * ACTIVITY_RESULT_CHANGE_MATCH_NET_WAY（带 matchNetWay）。operateType 2 只显示 Wi-Fi 帮助页。
 */
public class AddDeviceWebHelpActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes for each launched screen; onActivityResult branches on them.
     */
    private static final int REQUEST_AP_WAIT = 1;
    private static final int REQUEST_SEARCH_BLE = 2;
    private static final int REQUEST_BLE_WAIT = 3;
    private static final int REQUEST_QR_CODE = 4;
    private static final int REQUEST_QR_CODE_WAIT = 5;

    /**
     * Step values that decide which guide URL showStep loads and how next() continues.
     */
    private static final int STEP_BEFORE_PREPARE = 0;
    private static final int STEP_PREPARE = 1;
    private static final int STEP_CONNECT_AP = 2;
    private static final int STEP_FAILURE = 3;
    private static final int STEP_HELP = 4;

    private WebView wvWebPage;
    private TextView txNext;
    private TextView txChangeWay;

    private ProductConfigResult.Product mProduct;
    private ProductConfigResult.Product.NetworkConfigBean mNetworkConfig;
    private String wifiSSID, wifiPwd;
    private int wifiCapabType;
    private int matchNetWay;
    /**
     * The current step, set only by showStep.
     */
    private int step;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_add_device_web_help;
    }

    @Override
    protected int getActivityInfo_2() {
        return 0;
    }

    @Override
    protected void initView() {
        setTitle(R.string.connect_device);
        wvWebPage = findViewById(R.id.wv_web_page);
        txNext = findViewById(R.id.tx_next);
        txChangeWay = findViewById(R.id.tx_change_way);
        wvWebPage.getSettings().setJavaScriptEnabled(true);
        wvWebPage.setWebViewClient(new WebViewClient());
        txNext.setOnClickListener(this);
        txChangeWay.setOnClickListener(this);

        Intent intent = getIntent();
        mProduct = (ProductConfigResult.Product) intent.getSerializableExtra(ProductConfigResult.Product.class.getSimpleName());
        // A missing product or network config is replaced by an empty one, so the later getter
        // calls never hit a null object.
        if (mProduct == null) {
            mProduct = new ProductConfigResult.Product();
        }
        mNetworkConfig = mProduct.getNetworkConfig();
        if (mNetworkConfig == null) {
            mNetworkConfig = new ProductConfigResult.Product.NetworkConfigBean();
        }
        wifiSSID = intent.getStringExtra("wifiSSID");
        wifiPwd = intent.getStringExtra("wifiPwd");
        wifiCapabType = intent.getIntExtra("wifiCapabType", 0);
        // With no extra given, the method defaults to AP setup.
        matchNetWay = intent.getIntExtra("matchNetWay", MatchNetConstants.MatchNetWay.MATCH_AP);
        int operateType = intent.getIntExtra("operateType", 0);
        // operateType 2 opens only the help page, 7 starts one step earlier at the before-prepare
        // page, and any other value starts at prepare.
        if (operateType == 2) {
            showStep(STEP_HELP);
        } else if (operateType == 7) {
            showStep(STEP_BEFORE_PREPARE);
        } else {
            showStep(STEP_PREPARE);
        }
    }

    private void showStep(int step) {
        this.step = step;
        String url;
        switch (step) {
            case STEP_BEFORE_PREPARE:
                url = mNetworkConfig.getBeforePrepareUrl();
                break;
            case STEP_CONNECT_AP:
                url = mNetworkConfig.getConnectAPUrl();
                break;
            case STEP_FAILURE:
                url = mNetworkConfig.getConnectFailureUrl();
                break;
            case STEP_HELP:
                url = mNetworkConfig.getWifiHelpUrl();
                break;
            default:
                url = mNetworkConfig.getPrepareUrl();
                break;
        }
        // An empty URL leaves the previous page in the WebView while the step and buttons still
        // change.
        if (!TextUtils.isEmpty(url)) {
            wvWebPage.loadUrl(url);
        }
        txNext.setVisibility(step == STEP_HELP ? View.GONE : View.VISIBLE);
        // The switch button shows only when another supported method exists, so a tap on it sends
        // a non-zero method.
        txChangeWay.setVisibility(step != STEP_HELP && getOtherMatchNetWay() != 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 产品支持的、不同于当前方式的第一个配网方式，没有时返回 0
     */
    private int getOtherMatchNetWay() {
        List<Integer> ways = mNetworkConfig.getSupportWays();
        if (ways != null) {
            for (Integer way : ways) {
                // Skips null entries, the current method, and anything outside MATCH_AP to
                // MATCH_QR_CODE inclusive; e.g. current method A with ways [A, null, B] returns B
                // if B lies in that range, and 0 otherwise.
                if (way != null && way != matchNetWay && way >= MatchNetConstants.MatchNetWay.MATCH_AP
                        && way <= MatchNetConstants.MatchNetWay.MATCH_QR_CODE) {
                    return way;
                }
            }
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tx_next:
                next();
                break;
            case R.id.tx_change_way:
                changeMatchNetWay();
                break;
        }
    }

    private void next() {
        // From the before-prepare or failure page, Next returns to the prepare page without
        // launching anything, so a failed attempt restarts from the start of the guide.
        if (step == STEP_BEFORE_PREPARE || step == STEP_FAILURE) {
            showStep(STEP_PREPARE);
            return;
        }
        switch (matchNetWay) {
            case MatchNetConstants.MatchNetWay.MATCH_BLUETOOTH:
                startActivityForResult(buildIntent(SearchBleDeviceActivity.class), REQUEST_SEARCH_BLE);
                break;
            case MatchNetConstants.MatchNetWay.MATCH_QR_CODE:
                Intent intent = buildIntent(QrCodeMatchNetActivity.class);
                // Put again as a byte under the same key, which replaces the int that buildIntent
                // stored.
                intent.putExtra("wifiCapabType", (byte) wifiCapabType);
                startActivityForResult(intent, REQUEST_QR_CODE);
                break;
            default:
                // AP配网：先按引导连接设备热点，再开始配网
                if (step == STEP_PREPARE) {
                    // AP setup takes two Next taps: the tap on the prepare page shows the
                    // connect-to-hotspot page, and the tap on that page starts
                    // AddApDeviceWaitActivity.
                    showStep(STEP_CONNECT_AP);
                } else {
                    startActivityForResult(buildIntent(AddApDeviceWaitActivity.class), REQUEST_AP_WAIT);
                }
                break;
        }
    }

    private Intent buildIntent(Class<?> cls) {
        Intent intent = new Intent(mContext, cls);
        // The product travels under its simple class name, the same key initView reads, together
        // with the Wi-Fi details.
        intent.putExtra(ProductConfigResult.Product.class.getSimpleName(), mProduct);
        intent.putExtra("wifiSSID", wifiSSID);
        intent.putExtra("wifiPwd", wifiPwd);
        intent.putExtra("wifiCapabType", wifiCapabType);
        return intent;
    }

    private void changeMatchNetWay() {
        Intent intent = new Intent();
        // Sends back the first other supported method along with the switch result code, for the
        // screen that started this page.
        intent.putExtra("matchNetWay", getOtherMatchNetWay());
        setResult(InputDeviceMatchWiFiActivity.ACTIVITY_RESULT_CHANGE_MATCH_NET_WAY, intent);
        finish();
    }

    private void matchNetFinish() {
        // Signals completion without any result data.
        setResult(InputDeviceMatchWiFiActivity.ACTIVITY_RESULT_FINISH);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_AP_WAIT:
            case REQUEST_BLE_WAIT:
            case REQUEST_QR_CODE_WAIT:
                // 0 用户退出，1 成功，2 失败，3 服务器返回 801003003
                if (resultCode == 1) {
                    // Success ends the whole flow; codes other than 1, 2 and 3, such as 0 when the
                    // user backs out, leave the page on its current step.
                    matchNetFinish();
                } else if (resultCode == 2) {
                    showStep(STEP_FAILURE);
                } else if (resultCode == 3) {
                    // Code 3 shows the server error text first and then moves to the same failure
                    // step as code 2.
                    T.showLong(mContext, HttpErrorCode.getHttpErrorText(mContext, HttpErrorCode.ERROR_801003003));
                    showStep(STEP_FAILURE);
                }
                break;
            case REQUEST_SEARCH_BLE:
                // The found BleDevice goes on to the BLE wait screen with the product and Wi-Fi
                // extras; results other than success with data, or failure, change nothing.
                if (resultCode == SearchBleDeviceActivity.OPERATE_RESULT_SUCCESS && data != null) {
                    Intent intent = buildIntent(AddBleDeviceWaitActivity.class);
                    intent.putExtra(BleDevice.class.getSimpleName(), (BleDevice) data.getParcelableExtra(BleDevice.class.getSimpleName()));
                    startActivityForResult(intent, REQUEST_BLE_WAIT);
                } else if (resultCode == SearchBleDeviceActivity.OPERATE_RESULT_FAILURE) {
                    showStep(STEP_FAILURE);
                }
                break;
            case REQUEST_QR_CODE:
                // A success result without a Device extra does not finish the flow.
                if (resultCode == QrCodeMatchNetActivity.QR_CODE_MATCH_NET_SUCCESS && data != null
                        && data.getSerializableExtra("Device") != null) {
                    matchNetFinish();
                } else if (resultCode == QrCodeMatchNetActivity.QR_CODE_MATCH_NET_NEXT && data != null) {
                    // Built directly rather than through buildIntent, so the QR wait screen gets
                    // only the product and NetMatchId (0 if absent) and no Wi-Fi extras.
                    Intent intent = new Intent(mContext, AddQrCodeDeviceWaitActivity.class);
                    intent.putExtra(ProductConfigResult.Product.class.getSimpleName(), mProduct);
                    intent.putExtra("NetMatchId", data.getIntExtra("NetMatchId", 0));
                    startActivityForResult(intent, REQUEST_QR_CODE_WAIT);
                } else if (resultCode == QrCodeMatchNetActivity.QR_CODE_MATCH_NET_FAILURE) {
                    showStep(STEP_FAILURE);
                } else if (resultCode == QrCodeMatchNetActivity.QR_CODE_MATCH_NET_CANT_SCAN
                        && getOtherMatchNetWay() != 0) {
                    // If the QR code cannot be scanned and no other method exists, the page stays
                    // on its current step.
                    changeMatchNetWay();
                }
                break;
        }
    }
}
