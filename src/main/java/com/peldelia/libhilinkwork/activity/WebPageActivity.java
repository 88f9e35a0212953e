/*
 * Shows web pages in an embedded WebView for the cloud-service and payment flows. initView wires
 * the views, reads the launch intent, installs the WebView and Chrome clients, and loads the start
 * URL through a whitelist gate. TheWebViewClient routes each navigation: it asks the activity's
 * shouldOverrideUrlLoading first, then handles payment links, external schemes and load errors.
 * Page JavaScript calls back through the mJavaNativeObj bridge into onResultDataBack. Shared
 * fields such as currentPageUrl, isLoadFailure and isNeedSendToken carry state from page start to
 * page finish, and on into back handling, title caching, the settings button and the
 * sessionStorage values injected into cloud-host pages.
 */
package com.peldelia.libhilinkwork.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.base.BaseActivity;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.entity.HilinkAuthResult;
import com.peldelia.libhilinkwork.entity.html.JsCallBackResult;
import com.peldelia.libhilinkwork.entity.html.JsResult;
import com.peldelia.libhilinkwork.entity.html.JsSavePicture;
import com.peldelia.libhilinkwork.global.Constants;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.utils.HwBIEventManager;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.SaveImagePopWindow;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

import org.json.JSONObject;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

/**
 * Listens for clicks on the title-bar buttons, the reload prompt and the landscape back button;
 * onClick dispatches on the view id.
 */
public class WebPageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra holding the start URL; parseIntent copies it into webUrl and currentPageUrl.
     */
    public static final String KEY_WEB_URL = "webUrl";
    public static final String KEY_TITLE = "title";
    /**
     * Boolean extra, default false, that fixes the requested orientation to landscape or portrait
     * before the first load.
     */
    public static final String KEY_IS_LANDSCAPE = "is_landscape";
    /**
     * Boolean extra, default false, that enables injection of session values on cloud-host pages;
     * opening the exact cloud service URL forces it on anyway.
     */
    public static final String KEY_IS_NEED_TOKEN = "isNeedToken";
    /**
     * Boolean extra, default true, returned unchanged by shouldRequestStoragePermission.
     */
    public static final String KEY_REQUEST_STORAGE_PERMISSION = "request_storage_permission";
    private static final String TAG = "WebPageActivity";

    protected WebView wv_web_page;
    protected ImageView iv_back;
    protected ImageView iv_close;
    protected ImageView iv_refresh;
    protected ProgressBar pb_wait;
    protected RelativeLayout ll_reload_prmpt;
    protected TextView tx_reload;
    protected TextView tx_title;
    protected TextView tx_title_land;
    protected View mRlLandBack;
    protected View mLineView;
    private ImageView mIvSetting;
    /**
     * Prefix of the app-scheme payment link; onComeBack treats a current page with this prefix as
     * a payment page, and TheWebViewClient sets isGoToALipay when it sees it.
     */
    private static final String ALI_PAY_WAIT_PAY = "alipays://platformapi/startApp";
    //只适用于支付宝支付
    private static final String ALI_H5_PAY_WAIT_PAY = "https://mclient.alipay.com/cashier/mobilepay";

    /**
     * Payment open-API prefix; it is handled the same way as ALI_PAY_WAIT_PAY in both the client
     * and onComeBack.
     */
    private static final String ALI_PAY_OPEN_API_WAIT_PAY = "https://openapi.alipay.com/";
    private static final String CREATE_CREDENTIAL_CONTEXT_METHOD = "createCredentialProtectedStorageContext";
    /**
     * 从咱们的服务端返回来的需要支付的url
     */
    private static final String PELDELIA_WATIT_PAY = "/pages/pay/index.html";
    /**
     * Root layout size captured after the first layout pass, used to restore the root size when
     * the device returns to portrait.
     */
    protected int layoutWidth;
    protected int layoutHeight;
    /**
     * Start URL from the intent; the back logic reloads it to leave a payment page instead of
     * stepping back through history.
     */
    protected String webUrl = "";
    protected WebViewClient mWebViewClient;
    protected LinearLayout mLlRootView;
    protected FrameLayout mFlVideo;
    /**
     * URL of the page the WebView is loading or showing, updated in onPageStarted; it keys the
     * title cache and drives the back and settings logic.
     */
    private String currentPageUrl;
    private JsResult mJsResult;
    /**
     * Set false in onPageStarted and true by SSL or main-frame errors; onPageFinished reads it to
     * choose between the page and the reload prompt.
     */
    private boolean isFirstLoad = false;
    private boolean isLoadFailure = false;
    /**
     * Environment-specific cloud index URL picked in parseIntent; it decides the injection host,
     * when the settings icon appears and when settings may open.
     */
    private String cloudServiceUrl = "";
    private boolean mIsLandscape;
    protected RelativeLayout mRlTitle;
    /**
     * Callback for the full-screen video view; it must be told the view is hidden whenever the
     * video container is torn down.
     */
    private WebChromeClient.CustomViewCallback mCustomVideCallback;
    private View mVideoView;
    /**
     * When true, every progress update on a cloud-host page re-runs the sessionStorage script from
     * createH5InitValue.
     */
    private boolean isNeedSendToken = false;
    /**
     * Title cache keyed by page URL; it shows a known title as soon as a page starts, before the
     * page reports its own.
     */
    private Map<String, String> h5TitleList = null;
    /**
     * Source-page code from the intent (default -1) used for event reporting; it is reset to 1
     * after the first page finishes, so later injections report 1.
     */
    private int fromPage = -1;
    private boolean requestStoragePermission = true;
    /**
     * Set when navigation hands off to the external payment app; onResume consumes it to load the
     * pay result page once.
     */
    private boolean isGoToALipay;

    /**
     * Applies AppTheme, then returns whatever the base hook returns.
     */
    @Override
    protected boolean beforeLoadContViewHook() {
        setTheme(R.style.AppTheme);
        return super.beforeLoadContViewHook();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.plugin_activity_web_page;
    }

    /**
     * Views must be found before parseIntent runs, because parseIntent writes the intent title
     * into tx_title and tx_title_land. webUrl is known only after parseIntent, so the first load
     * comes last.
     */
    @Override
    protected void initView() {
        LogUtils.i(TAG, "WebPageActivity initView" + LogUtils.getDomainPrivateMsg(cloudServiceUrl));
        // Runs first so the JavaScript bridge is registered on the WebView before any page loads.
        initWebView();
        tx_title = findViewById(com.peldelia.libhilinkwork.R.id.tx_title);
        tx_title_land = findViewById(com.peldelia.libhilinkwork.R.id.tv_title_land);
        iv_refresh = findViewById(com.peldelia.libhilinkwork.R.id.iv_refresh);
        pb_wait = findViewById(com.peldelia.libhilinkwork.R.id.pb_wait);
        ll_reload_prmpt = findViewById(com.peldelia.libhilinkwork.R.id.ll_reload_prmpt);
        tx_reload = findViewById(com.peldelia.libhilinkwork.R.id.tx_reload);
        iv_close = findViewById(com.peldelia.libhilinkwork.R.id.iv_close);
        iv_back = findViewById(com.peldelia.libhilinkwork.R.id.iv_back);
        mRlTitle = findViewById(com.peldelia.libhilinkwork.R.id.activity_title_bar);
        mLineView = findViewById(com.peldelia.libhilinkwork.R.id.v_line);
        mLlRootView = findViewById(com.peldelia.libhilinkwork.R.id.ll_root_view);
        mIvSetting = findViewById(com.peldelia.libhilinkwork.R.id.iv_setting);
        mRlLandBack = findViewById(com.peldelia.libhilinkwork.R.id.rl_land_back);
        mFlVideo = findViewById(com.peldelia.libhilinkwork.R.id.fl_video);

        iv_refresh.setOnClickListener(this);
        tx_reload.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        mIvSetting.setOnClickListener(this);
        findViewById(com.peldelia.libhilinkwork.R.id.iv_land_back).setOnClickListener(this);

        // Posted so the size is read after layout; read directly here it would still be zero.
        mLlRootView.post(() -> {
            layoutWidth = mLlRootView.getWidth();
            layoutHeight = mLlRootView.getHeight();
        });

        h5TitleList = new HashMap<>();

        // Reads the start URL, flags and orientation, then picks the cloud URL for the current
        // environment.
        parseIntent();
        initWebViewClient();
        initWebSettings();
        loadWebViewUrl(webUrl, null);
    }

    /**
     * With a null intent the fields keep their defaults, so webUrl stays the empty string, but the
     * cloud URL is still chosen.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mIsLandscape = intent.getBooleanExtra(KEY_IS_LANDSCAPE, false);
            LogUtils.d(TAG, "isLandscape : " + mIsLandscape);
            setRequestedOrientation(mIsLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            webUrl = intent.getStringExtra(KEY_WEB_URL);
            String title = intent.getStringExtra(KEY_TITLE);
            isNeedSendToken = intent.getBooleanExtra(KEY_IS_NEED_TOKEN, false);
            fromPage = intent.getIntExtra("from_page", -1);
            requestStoragePermission = intent.getBooleanExtra(KEY_REQUEST_STORAGE_PERMISSION, true);
            // Reports the source page at once, before fromPage is overwritten by a finished page
            // load.
            statisticBiEvent(fromPage);
            if (!TextUtils.isEmpty(title)) {
                tx_title.setText(title);
                tx_title_land.setText(title);
            }
            currentPageUrl = webUrl;
        }

        // The release and test environments use different hosts, and the test host has an explicit
        // port, which matters for isCloudServicePage.
        if (Utils.isReleaseServer(this)) {
            cloudServiceUrl = "https://cloud.example/index.html";
        } else {
            cloudServiceUrl = "https://cloud-test.example:8443/index.html";
        }

        // Exact string match: the same URL with a query string does not turn injection on here.
        if (cloudServiceUrl.equals(webUrl)) {
            isNeedSendToken = true;
        }
    }

    /**
     * Sets up the WebView and its JavaScript bridge; the bridge's listener is onResultDataBack,
     * which is detached again in onDestroy.
     */
    private void initWebView() {
        wv_web_page = findViewById(com.peldelia.libhilinkwork.R.id.wv_web_page);
        wv_web_page.setLongClickable(true);
        // Consumes every long press so the WebView's own long-press handling never runs.
        wv_web_page.setOnLongClickListener(v -> true);
        mJsResult = new JsResult();
        mJsResult.setJsResultListener(this::onResultDataBack);
        // Pages reach the bridge object under the name mJavaNativeObj.
        wv_web_page.addJavascriptInterface(mJsResult, "mJavaNativeObj");
    }

    /**
     * 以json格式传给网页的初始参数
     *
     * @return s
     */
    protected String createH5InitValue() {
        // Returns an empty script when device info is invalid, or, in the HiLink flavor, when
        // there is no auth result; the later authResult dereferences rely on that early return.
        // The token and userId come from the auth result in the HiLink flavor and from the device
        // info otherwise.
        HiLinkDeviceInfo deviceData = null;
        try {
            deviceData = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return "";
        }
        HilinkAuthResult authResult = FList.getInstance().getHilinkAuthResult();
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            if (null == authResult) {
                LogUtils.e(TAG, "createH5InitValure authResult is null");
                return "";
            }
        }

        String pkName = Utils.getPackageName();
        String appLan = Utils.getAppLanguage();
        String token = "";
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            token = authResult.getToken();
        } else {
            token = deviceData.getHttpToken();
        }
        // The values and the JSON itself are quoted, so quotes in a device name stay part of the value.
        String currentDeviceJsonString = "{" +
                "\"deviceId\":" + JSONObject.quote(deviceData.getUid()) + "," +
                "\"deviceName\":" + JSONObject.quote(deviceData.getDeviceName()) +
                "}";

        // Reports whether each payment app is installed so the page can offer only the available
        // payment methods.
        boolean hasWechat = Utils.isWeixinAvilible(this);
        boolean hasAlipay = Utils.checkAliPayInstalled(this);
        LogUtils.i(TAG, "hasWechat:" + hasWechat + ";hasAliPay:" + hasAlipay);

        String pkNameStr = "window.sessionStorage.setItem('pkname','" + pkName + "');";
        String appLanStr = "window.sessionStorage.setItem('applan','" + appLan + "');";
        String tokenStr = "window.sessionStorage.setItem('sessionid','" + token + "');";
        // The device JSON is quoted a second time so it becomes one JavaScript string literal. A
        // name like a"b is stored as the JSON text {"deviceId":...,"deviceName":"a\"b"}, and that
        // text is then escaped again into the setItem argument.
        String tempCurrentDevice = "window.sessionStorage.setItem('currentDevice'," + JSONObject.quote(currentDeviceJsonString) + ");";
        String hasWechatStr = "window.sessionStorage.setItem('hasWechat','" + hasWechat + "');";
        String hasAlipayStr = "window.sessionStorage.setItem('hasAliPay','" + hasAlipay + "');";
        String fromPageStr = "window.sessionStorage.setItem('from_page','" + fromPage + "');";
        // Each entry is a separate setItem statement, so the whole result can be run with a single
        // evaluateJavascript call.
        StringBuilder sb = new StringBuilder();
        sb.append("window.sessionStorage.setItem('appversion','10.0.100174');")
                .append("window.sessionStorage.setItem('appVersion','10.0.100174');")
                .append("window.sessionStorage.setItem('platform','1');")
                .append(pkNameStr)
                .append(appLanStr)
                .append(tokenStr)
                .append(tempCurrentDevice)
                .append(hasWechatStr)
                .append(hasAlipayStr)
                .append(fromPageStr);
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            sb.append("window.sessionStorage.setItem('userId','" + authResult.getUserId() + "');");
        } else {
            sb.append("window.sessionStorage.setItem('userId','" + deviceData.getUserId() + "');");
        }
        return sb.toString();
    }

    /**
     * DOM storage is turned on so the sessionStorage writes from createH5InitValue can take
     * effect. The cache is off, every file and content access flag is off, and zoom works by pinch
     * without on-screen controls.
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebSettings() {
        WebSettings webSettings = wv_web_page.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAllowContentAccess(false);
        webSettings.setGeolocationEnabled(false);
        webSettings.setDomStorageEnabled(true);
    }

    /**
     * The WebView clients are installed here, and every cookie is cleared and refused before any
     * page loads; cookie removal finishes asynchronously and its result is ignored.
     */
    protected void initWebViewClient() {
        CookieManager.getInstance().removeAllCookies(value -> {
        });
        CookieManager.getInstance().setAcceptCookie(false);
        mWebViewClient = new TheWebViewClient();
        wv_web_page.setWebViewClient(mWebViewClient);
        wv_web_page.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                WebPageActivity.this.onProgressChanged(view, newProgress);
                // Injection repeats on every progress step, not just once, so the values are
                // written again as the page goes on loading.
                if (isNeedSendToken && isCloudServicePage(view.getUrl())) {
                    String h5InitValue = createH5InitValue();
                    wv_web_page.evaluateJavascript(h5InitValue, value -> LogUtils.d(TAG, "-------h5---onReceiveValue-----------" + value));
                }

            }


            @Override
            public void onReceivedTitle(WebView view, String title) {
                WebPageActivity.this.onReceivedTitle(view, title);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // A second full-screen request while one is showing is refused by reporting it
                // hidden at once, so only one video view is ever held.
                if (mVideoView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                // The video and the landscape back button move into the video container, while the
                // WebView and the reload prompt are hidden and the screen is forced to landscape.
                mVideoView = view;
                mFlVideo.removeAllViews();
                mFlVideo.addView(mVideoView);
                mFlVideo.addView(mRlLandBack);
                mFlVideo.setVisibility(View.VISIBLE);
                mFlVideo.bringToFront();
                mCustomVideCallback = callback;
                wv_web_page.setVisibility(View.GONE);
                ll_reload_prmpt.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            // Restores the WebView, releases the video view and the callback, empties the
            // container and goes back to portrait.
            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                wv_web_page.setVisibility(View.VISIBLE);
                mVideoView = null;
                if (mCustomVideCallback != null) {
                    mCustomVideCallback.onCustomViewHidden();
                }
                mFlVideo.removeAllViews();
                mFlVideo.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
    }

    /**
     * Returns the intent flag, which defaults to true when the extra is absent.
     */
    @Override
    protected boolean shouldRequestStoragePermission() {
        return requestStoragePermission;
    }

    /**
     * Matches scheme and host case-insensitively, and the port exactly; the path is ignored. With
     * the test cloud URL on port 8443, any path on that host and port matches, but the same host
     * without a port gives -1 against 8443 and does not match.
     */
    private boolean isCloudServicePage(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(cloudServiceUrl)) {
            return false;
        }
        Uri pageUri = Uri.parse(url);
        Uri cloudUri = Uri.parse(cloudServiceUrl);
        return cloudUri.getScheme() != null && cloudUri.getScheme().equalsIgnoreCase(pageUri.getScheme())
                && cloudUri.getHost() != null && cloudUri.getHost().equalsIgnoreCase(pageUri.getHost())
                && cloudUri.getPort() == pageUri.getPort();
    }

    /**
     * Decides whether the WebView should not load the URL itself. A non-whitelisted URL shows the
     * error state and returns false. Any non-http(s) scheme is handed to another app and returns
     * true, as does the payapp prefix. Every other URL returns false.
     */
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtils.i(TAG, "shouldOverrideUrlLoading web url:" + LogUtils.getDomainPrivateMsg(url));
        if (!Utils.isContainAtWhiteList(url)) {
            onLoadedError();
            return false;
        }
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                LogUtils.e(TAG, "skip web page error");
            }
            return true;
        }

        //微信支付时候还是需要屏蔽拦截跳转
        if (url.startsWith("http://payapp.weixin.qq") || url.startsWith("https://payapp.weixin.qq")) {
            // Returning true makes the client treat the link as handled and move on to its own
            // payment branches.
            return true;
        }
        LogUtils.e(TAG, "override web url:" + LogUtils.getDomainPrivateMsg(url));
        return false;
    }

    /**
     * Sends non-http(s) requests to other apps, routes payapp links to the string overload, and
     * loads every other URL through loadWebViewUrl itself, so the whitelist check happens there.
     * Returning true stops the WebView's own navigation.
     */
    protected boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            //选择本地浏览器打开
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                startActivity(intent);
            } catch (Exception e) {
                LogUtils.e(TAG, "skip web page error");
            }
            return true;
        }
        //微信支付时候还是需要屏蔽拦截跳转
        if (url.startsWith("http://payapp.weixin.qq") || url.startsWith("https://payapp.weixin.qq")) {
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }
        // The explicit load replaces the WebView's own navigation, so the whitelist gate in
        // loadWebViewUrl also applies to these links.
        loadWebViewUrl(url, null);
        LogUtils.e(TAG, "override web url:" + LogUtils.getDomainPrivateMsg(url));
        return true;
    }

    /**
     * Runs on every page finish, before onPageFinished picks the visible view, and updates the
     * settings icon for the page that just loaded.
     */
    protected void onWebviewPageFinished(WebView view, String url) {
        setSettingState();
        // The cookie is read only for logging; cookies are refused in initWebViewClient, so it is
        // normally empty.
        String cookieStr = CookieManager.getInstance().getCookie(url);
        // From now on createH5InitValue reports from_page as 1 instead of the intent value.
        fromPage = 1;
        LogUtils.i(TAG, "onWebviewPageFinished ,cookieStr:" + LogUtils.getDomainPrivateMsg(cookieStr));
        LogUtils.i(TAG, "onWebPage finished,url:" + LogUtils.getDomainPrivateMsg(url));
    }

    /**
     * An SSL error clears the title, swaps the WebView for the reload prompt and resets the
     * progress bar; the client's super call has already cancelled the request.
     */
    protected void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        setTitle("");
        ll_reload_prmpt.setVisibility(View.VISIBLE);
        wv_web_page.setVisibility(View.GONE);
        pb_wait.setProgress(0);
    }

    /**
     * Called only for main-frame errors; it shows the reload prompt in place of the page.
     */
    protected void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        setTitle("");
        ll_reload_prmpt.setVisibility(View.VISIBLE);
        wv_web_page.setVisibility(View.GONE);
    }

    /**
     * Shared error state for whitelist rejections and unhandled schemes; unlike the
     * WebResourceError path, it also zeroes the progress bar.
     */
    protected void onLoadedError() {
        setTitle("");
        ll_reload_prmpt.setVisibility(View.VISIBLE);
        wv_web_page.setVisibility(View.GONE);
        pb_wait.setProgress(0);
    }

    /**
     * Both title views are updated so the portrait and landscape title bars stay in sync.
     */
    @Override
    public void setTitle(String title) {
        tx_title.setText(title);
        tx_title_land.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        tx_title.setText(titleId);
        tx_title_land.setText(titleId);
    }


    /**
     * Older-API error callback, which the client forwards for every failure; the UI result is the
     * same as for a main-frame error.
     */
    protected void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        setTitle("");
        ll_reload_prmpt.setVisibility(View.VISIBLE);
        wv_web_page.setVisibility(View.GONE);
    }

    /**
     * The bar hides at 100 and reappears at any lower value, so a new load after a finished one
     * shows it again.
     */
    protected void onProgressChanged(WebView view, int newProgress) {
        LogUtils.e(TAG, "web progresss:" + newProgress);
        if (newProgress == 100) {
            pb_wait.setVisibility(View.GONE);
        } else {
            if (pb_wait.getVisibility() == View.GONE) {
                pb_wait.setVisibility(View.VISIBLE);
            }
            pb_wait.setProgress(newProgress);
        }
    }

    /**
     * A title starting with "http" (which also covers "https") is blanked instead of shown; any
     * other title is cached for currentPageUrl and displayed.
     */
    protected void onReceivedTitle(WebView view, String title) {
        if (!TextUtils.isEmpty(title) && (title.startsWith("http") || title.startsWith("https"))) {
            LogUtils.i(TAG, "receive invalid title");
            tx_title.setText("");
            tx_title_land.setText("");
        } else {
            LogUtils.e(TAG, "onReceivedTitle = " + title);
            putH5Title(title);
            tx_title.setText(title);
            tx_title_land.setText(title);
        }
    }

    /**
     * 根据url 直接设置标题，防止闪动
     *
     * @param title title
     */
    protected void onSetCacheTitle(String title) {
        LogUtils.e(TAG, "onSetCacheTitle = " + title);
        tx_title.setText(title);
        tx_title_land.setText(title);
    }

    /**
     * Handles messages from the page bridge. Empty or unparsable messages are logged and dropped.
     * Only "clearCache" and "saveFile" have effects; "close" and "openUrlInNative" are only
     * logged, and unknown options are ignored.
     */
    protected void onResultDataBack(String msgData) {
        LogUtils.e(TAG, "onResultDataBack msgData " + msgData);
        if (TextUtils.isEmpty(msgData)) {
            LogUtils.e(TAG, "onResultDataBack msgData is null");
            return;
        }
        // The JSON is parsed into the common envelope only to read the option; for "saveFile" the
        // raw text is parsed again into the picture-specific type.
        JsCallBackResult jsCallBackResult = Utils.JsonToEntity(msgData, JsCallBackResult.class);
        if (null == jsCallBackResult || null == jsCallBackResult.getMesgContent()) {
            LogUtils.e(TAG, "onResultDataBack msgData parse failure");
        } else {
            if (!TextUtils.isEmpty(jsCallBackResult.getMesgContent().getOption())) {
                String msgOpt = jsCallBackResult.getMesgContent().getOption();
                switch (msgOpt) {
                    case "close":
                        LogUtils.i(TAG, "js close web page");
                        break;
                    case "clearCache":
                        LogUtils.i(TAG, "js clear cache history");
                        clearH5History();
                        break;
                    case "openUrlInNative":
                        LogUtils.i(TAG, "js open web page");
                        break;
                    case "saveFile":
                        showSaveDialog(msgData);
                        break;
                    default:
                        break;
                }
            }
        }
        LogUtils.i(TAG, "onResultDataBack msgData = " + msgData);
    }

    /**
     * Close hides the keyboard and finishes at once, while back goes through onComeBack so that
     * history and payment pages are handled.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            Utils.hindKeyBoard(iv_close);
            finish();
        } else if (id == R.id.iv_back) {
            onComeBack();
        } else if (id == R.id.iv_refresh) {
            refreshClick();
        } else if (id == R.id.tx_reload) {
            reloadClick();
        } else if (id == R.id.iv_setting) {
            onSettingClick();
        } else if (id == R.id.iv_land_back) {
            // Leaves full-screen video by hand, doing the same work as onHideCustomView and also
            // hiding the landscape back button and showing the title again.
            mVideoView = null;
            wv_web_page.setVisibility(View.VISIBLE);
            tx_title.setVisibility(View.VISIBLE);
            mRlLandBack.setVisibility(View.GONE);
            mFlVideo.setVisibility(View.GONE);
            mFlVideo.removeAllViews();
            if (mCustomVideCallback != null) {
                mCustomVideCallback.onCustomViewHidden();
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    /**
     * Opens cloud service settings only when the page without its query equals the cloud URL; on
     * any other page the click does nothing.
     */
    private void onSettingClick() {
        String nonParamUrl = getNoParamsUrl(webUrl);
        if (cloudServiceUrl.equals(nonParamUrl)) {
            startActivity(new Intent(this, CloudServiceSetActivity.class));
        }
    }

    /**
     * Reloads the page with the current cache mode and the URL it currently has.
     */
    protected void refreshClick() {
        wv_web_page.reload();
    }

    /**
     * Does nothing before any URL has loaded. Otherwise it clears the cache, including disk files,
     * and then reloads, posted to the WebView's queue.
     */
    protected void reloadClick() {
        String currentUrl = wv_web_page.getUrl();
        if (TextUtils.isEmpty(currentUrl)) {
            return;
        }
        wv_web_page.post(new Runnable() {
            @Override
            public void run() {
                wv_web_page.clearCache(true);
                wv_web_page.reload();
            }
        });

    }

    /**
     * The WebView is resumed together with the activity. After a hand-off to the payment app, the
     * pay result page of the current environment is loaded once and the history is cleared, so
     * back cannot return to the payment steps.
     */
    @Override
    protected void onResume() {
        super.onResume();
        wv_web_page.onResume();
        if (isGoToALipay) {
            String webUrl;
            if (Utils.isReleaseServer(this)) {
                webUrl = "https://cloud.example" + PELDELIA_WATIT_PAY;
            } else {
                webUrl = "https://cloud-test.example:8443" + PELDELIA_WATIT_PAY;
            }
            loadWebViewUrl(webUrl, null);
            isGoToALipay = false;
            LogUtils.i(TAG, "onResume clearH5History");
            clearH5History();

        }
    }

    /**
     * The clear is posted 500 ms later on the WebView's queue; the inner null check covers the
     * case where onDestroy has released the WebView in the meantime.
     */
    private void clearH5History() {
        LogUtils.i(TAG, "clearH5History");
        if (null != wv_web_page) {
            wv_web_page.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != wv_web_page) {
                        wv_web_page.clearHistory();
                    }
                }
            }, 500);
        }
    }

    /**
     * Pauses the WebView together with the activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        wv_web_page.onPause();
    }

    /**
     * The hardware back key follows the same path as the title-bar back button.
     */
    @Override
    public void onBackPressed() {
        onComeBack();
    }

    /**
     * The WebView is detached from its parent before destroy, then nulled. The bridge listener is
     * cleared so the JavaScript object no longer calls into this activity.
     */
    @Override
    protected void onDestroy() {
        if (null != wv_web_page) {
            LogUtils.i(TAG, "onDestroy");
            clearH5History();
            ((ViewGroup) wv_web_page.getParent()).removeView(wv_web_page);
            wv_web_page.destroy();
            wv_web_page = null;
        }
        if (mJsResult != null) {
            mJsResult.setJsResultListener(null);
        }

        clearH5TitleCache();
        super.onDestroy();
    }

    /**
     * Loads http and https URLs in the WebView with the given headers and passes any other scheme
     * to openBrowser. A URL without a scheme gives a null scheme, and the resulting exception is
     * caught and printed.
     */
    public void doSchemeJump(String url, Map<String, String> extraHeaders) {
        try {
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                if (scheme.equals("http") || scheme.equals("https")) {
                    loadUrl(url, uri, extraHeaders);
                } else {
                    openBrowser(url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * true shows the page and hides the reload prompt; false does the reverse.
     */
    private void setLoadurlState(boolean state) {
        if (state) {
            wv_web_page.setVisibility(View.VISIBLE);
            ll_reload_prmpt.setVisibility(View.GONE);
        } else {
            wv_web_page.setVisibility(View.GONE);
            ll_reload_prmpt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every link first passes the activity-level gate: when it returns false the WebView loads a
     * whitelisted link itself and is told not to load any other; only links the gate reports as
     * handled reach the branches below. The final return true means the WebView does not navigate.
     */
    class TheWebViewClient extends WebViewClient {

        /**
         * The header map is filled only on the tenpay branch. For a URL the gate let through,
         * returning the negated whitelist result means false (let the WebView load) for
         * whitelisted links and true (block) for the rest.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Map<String, String> extraHeaders = new HashMap<String, String>();
            if (!WebPageActivity.this.shouldOverrideUrlLoading(view, url)) {
                return !Utils.isContainAtWhiteList(url);
            }

            // Only a link the gate reported as handled gets here, that is a non-http(s) link or a
            // payapp link; the base client's default returns false, so payapp pages load inside
            // the WebView.
            if (url.startsWith("http://payapp.weixin.qq") || url.startsWith("https://payapp.weixin.qq")) {
                LogUtils.i(TAG, "TheWebViewClient url1 = " + url);
                return super.shouldOverrideUrlLoading(view, url);
            } else if (url.startsWith("weixin://")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return true;
            } else if (url.contains("wx.tenpay.com")) {
                // The Referer is the cloud host of the current environment.
                if (Utils.isReleaseServer(WebPageActivity.this)) {
                    extraHeaders.put("Referer", "https://cloud.example");
                } else {
                    extraHeaders.put("Referer", "https://cloud-test.example");
                }
                doSchemeJump(url, extraHeaders);
            } else if (url.startsWith(ALI_PAY_WAIT_PAY) || url.startsWith(ALI_PAY_OPEN_API_WAIT_PAY)) {
                // Only marks the hand-off; the gate has already launched the external app for
                // alipays links, and onResume acts on the flag when the user comes back.
                isGoToALipay = true;

            }
            return true;
        }

        /**
         * Starting a page records its URL and clears the failure flag, and shows the cached title
         * at once when there is one.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            currentPageUrl = url;
            isLoadFailure = false;
            String cacheTitle = getTitleByUrlCache(currentPageUrl);
            if (!TextUtils.isEmpty(cacheTitle)) {
                onSetCacheTitle(cacheTitle);
            }
            LogUtils.i(TAG, "onWebPage start,url:" + LogUtils.getDomainPrivateMsg(url));
        }

        /**
         * setSettingState runs before the view swap, and both read the failure flag left by this
         * load's error callbacks.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            onWebviewPageFinished(view, url);
            setLoadurlState(!isLoadFailure);
        }

        /**
         * The base client cancels the request; the failure flag then makes onPageFinished keep the
         * reload prompt up.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            isLoadFailure = true;
            WebPageActivity.this.onReceivedSslError(view, handler, error);
            LogUtils.i(TAG, "onReceivedSslError:" + error.toString());
        }

        /**
         * Only main-frame errors count as failures, so a broken image or script is just logged and
         * the page stays visible.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            int errorCode = error.getErrorCode();
            String errString = (error.getDescription() == null) ? "default error" : error.getDescription().toString();
            boolean isMainFrame = request.isForMainFrame();
            if (isMainFrame) {
                isLoadFailure = true;
                WebPageActivity.this.onReceivedError(view, request, error);
            }
            LogUtils.i(TAG, "onReceivedError 1," + "errorCode:" + errorCode + "; errorStr:" + LogUtils.getIpPrivateMsg(errString) + "; isMainFrame:" + isMainFrame);
        }

        /**
         * Older-API error callback; every error here is treated as a page failure.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            isLoadFailure = true;
            WebPageActivity.this.onReceivedError(view, errorCode, description, failingUrl);
            LogUtils.i(TAG, "onReceivedError: " + " errorCode:" + errorCode + "; description:" + LogUtils.getIpPrivateMsg(description));
        }
    }

    /**
     * Forwards to loadWebViewUrl with the same URL and headers.
     */
    private void loadUrl(String url, Uri uri, Map<String, String> extraHeaders) {
        loadWebViewUrl(url, extraHeaders);
    }

    /**
     * Every load the activity starts passes the whitelist first; a rejected URL shows the error
     * state and nothing is loaded. Headers are sent only when a map is given.
     */
    private void loadWebViewUrl(String webUrl, Map<String, String> extraHeaders) {
        LogUtils.i(TAG, "webvie load url:" + LogUtils.getDomainPrivateMsg(webUrl));
        if (!Utils.isContainAtWhiteList(webUrl)) {
            LogUtils.i(TAG, "URL not in the whitelist:" + LogUtils.getDomainPrivateMsg(webUrl));
            onLoadedError();
            return;
        }
        if (extraHeaders != null) {
            wv_web_page.loadUrl(webUrl, extraHeaders);
        } else {
            wv_web_page.loadUrl(webUrl);
        }
    }

    public static Bundle parseExtras(final Uri uri) {
        Bundle extras = null;
        for (String key : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(key);
            if (extras == null) {
                extras = new Bundle();
            }
            extras.putString(key, value);
        }
        return extras;
    }

    /**
     * Only URLs containing wx.tenpay.com or alipays are handed to another app; a launch failure is
     * printed, and every other URL shows the error state.
     */
    private void openBrowser(String url) {
        if (!TextUtils.isEmpty(url) && (url.contains("wx.tenpay.com") || url.contains("alipays"))) {
            try {
                Uri parse = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, parse);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            onLoadedError();
        }
    }

    private void open(String url) throws URISyntaxException {
        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        startActivity(intent);
        return;
    }

    /**
     * While the reload prompt is visible, back closes the page. On a payment or order page with
     * history, back reloads the start URL and clears history instead of going back. Without
     * history, only the pay page is redirected; anything else closes the activity.
     */
    private void onComeBack() {
        if (ll_reload_prmpt.getVisibility() == View.VISIBLE) {
            finish();
            return;
        }
        Utils.hindKeyBoard(iv_close);
        LogUtils.i(TAG, "current page url:" + LogUtils.getDomainPrivateMsg(currentPageUrl) + ";  is can go back:" + wv_web_page.canGoBack());
        if (null != wv_web_page && wv_web_page.canGoBack()) {
            // The payment prefixes are checked with startsWith and the app's own pay and order
            // pages with endsWith, so query strings on the app pages prevent a match.
            if (!TextUtils.isEmpty(currentPageUrl) && (currentPageUrl.startsWith(ALI_PAY_WAIT_PAY) || currentPageUrl.startsWith(ALI_H5_PAY_WAIT_PAY) ||
                    currentPageUrl.startsWith(ALI_PAY_OPEN_API_WAIT_PAY) || currentPageUrl.endsWith(PELDELIA_WATIT_PAY) || currentPageUrl.endsWith(getConsumeRecordUrl()))) {
                LogUtils.i(TAG, "current page url == ALI_PAY_WAIT_PAY");
                loadWebViewUrl(webUrl, null);
                clearH5History();
            } else {
                LogUtils.i(TAG, "current page url != ALI_PAY_WAIT_PAY");
                wv_web_page.goBack();
            }
            return;
        } else {
            if (!TextUtils.isEmpty(currentPageUrl) && (currentPageUrl.endsWith(PELDELIA_WATIT_PAY))) {
                LogUtils.i(TAG, "current page url == wait peldelia pay");
                loadWebViewUrl(webUrl, null);
                clearH5History();
                return;
            }
            // No history and not on the pay page, so the back key leaves the activity.
            finish();

        }
    }

    //获取首页下的消费记录(已注册连接)
    private String getConsumeRecordUrl() {
        // Builds the order page URL for the current environment from the same host and port as the
        // cloud service URL.
        String url = null;
        if (Utils.isReleaseServer(this)) {
            url = "https://cloud.example" + "/pages/order/index.html";
        } else {
            url = "https://cloud-test.example:8443" + "/pages/order/index.html";
        }
        return url;
    }

    /**
     * The settings icon is visible only on a successfully loaded cloud index page, whatever query
     * it has. INVISIBLE keeps the icon's space in the title bar, so the layout does not shift
     * between pages.
     */
    private void setSettingState() {
        LogUtils.i(TAG, "setSettingState:" + LogUtils.getDomainPrivateMsg(currentPageUrl) + "; loadState:" + isLoadFailure);
        String nonParamUrl = getNoParamsUrl(currentPageUrl);
        //url 相同，并且已经加载成功
        if (!TextUtils.isEmpty(nonParamUrl) && nonParamUrl.equals(cloudServiceUrl) && !isLoadFailure) {
            mIvSetting.setVisibility(View.VISIBLE);
        } else {
            mIvSetting.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Public entry for loading another URL; an empty URL is ignored. It turns on injection, which
     * still applies only to cloud-host pages, and the URL still has to pass the whitelist.
     */
    public void loadDiscountUrl(String webUrl) {
        if (TextUtils.isEmpty(webUrl)) {
            LogUtils.i(TAG, "url is null");
            return;
        }
        isNeedSendToken = true;
        loadWebViewUrl(webUrl, null);
    }

    /**
     * 记录h5title
     */
    private void putH5Title(String title) {
        // isDigitsOnly is true for an empty string, so empty or all-digit titles, and an empty
        // currentPageUrl, are never cached.
        if (TextUtils.isDigitsOnly(title)) {
            return;
        }
        if (TextUtils.isDigitsOnly(currentPageUrl)) {
            return;
        }
        if (h5TitleList == null) {
            h5TitleList = new HashMap<>();
        }
        // The first title stored for a URL stays; later titles for that URL do not replace it.
        if (!h5TitleList.containsKey(currentPageUrl)) {
            h5TitleList.put(currentPageUrl, title);
        }
    }

    /**
     * Empties the title cache so destroy does not leave stale titles behind.
     */
    private void clearH5TitleCache() {
        if (h5TitleList != null) {
            h5TitleList.clear();
        }
    }

    /**
     * Returns an empty string for an empty URL, null when there is no cache, and otherwise the
     * cached title, which may be null; the caller treats all of these as "no title".
     */
    private String getTitleByUrlCache(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (h5TitleList == null) {
            return null;
        }
        return h5TitleList.get(url);
    }

    /**
     * 埋点
     */
    private void statisticBiEvent(int fromPage) {
        String biEventId = null;
        // Maps each known source-page code to one event ID, so 106 reports "to_renew". Unknown
        // codes, including the default -1, leave the ID null and nothing is reported.
        switch (fromPage) {
            case 109:
                biEventId = "play_the_cloud_service";
                break;

            case 101:
                biEventId = "go_check_it_out_now";
                break;

            case 106:
                biEventId = "to_renew";
                break;
            case 107:
                biEventId = "more_cloud_services";
                break;

            case 110:
                biEventId = "video_expired_cloud_service";
                break;

            case 100:
                biEventId = "set_up_cloud_services";
                break;
            case 104:
                biEventId = "go_and_see";
                break;
            case 103:
                biEventId = "double_speed_playback_to_activate";
                break;
            case 102:
                biEventId = "go_to_open_after_playing";
                break;
            default:
                break;
        }
        LogUtils.i(TAG, "statisticBiEvent,biEventId:" + biEventId);
        if (!TextUtils.isEmpty(biEventId)) {
            HwBIEventManager.getInstance().pluginBIEvent(biEventId);
        }

    }


    /**
     * Reads the download URL and two button labels from the message and shows the save popup at
     * the bottom of the WebView; a missing envelope or data block only logs.
     */
    private void showSaveDialog(String jsonStr) {
        LogUtils.d(TAG, "showSaveDialog :" + jsonStr);
        JsSavePicture jsSave = Utils.JsonToEntity(jsonStr, JsSavePicture.class);
        if (null == jsSave || null == jsSave.getMesgContent()) {
            LogUtils.e(TAG, "jsSave object is null");
            return;
        }
        final JsSavePicture.MesgContentEntity.DataEntity dataEntity = jsSave.getMesgContent().getData();
        if (dataEntity == null) {
            LogUtils.e(TAG, "showSaveDialog:null == dataEntity");
            return;
        }
        // The popup is built and shown on the UI thread, whichever thread delivered the bridge
        // message.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SaveImagePopWindow popWindow = new SaveImagePopWindow(mContext, true);
                popWindow.setDownloadUrl(dataEntity.getUrl());
                popWindow.setBTStr(dataEntity.getItem1(), dataEntity.getItem2());
                popWindow.showAtLocation(wv_web_page, Gravity.BOTTOM, 0, 0);
            }
        });

    }

    /**
     * Returns null when the argument is empty. Otherwise it returns currentPageUrl up to its first
     * '?', so .../index.html?a=1 becomes .../index.html and a URL without '?' comes back whole.
     */
    private String getNoParamsUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        } else if (currentPageUrl.contains("?")) {
            return currentPageUrl.split("\\?")[0];
        } else {
            return currentPageUrl;
        }

    }

    /**
     * Landscape is full screen: the title bar, progress bar and divider are hidden and the
     * landscape back button is shown. Portrait restores the root size captured in initView and
     * clears the full-screen flags.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        ViewGroup.LayoutParams layoutParams = mLlRootView.getLayoutParams();
        WindowManager.LayoutParams windowManagerLayoutParams = getWindow().getAttributes();
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            // Posted so the new display metrics are read after the configuration has been applied
            // to the views.
            mLlRootView.post(() -> {
                layoutParams.width = getResources().getDisplayMetrics().widthPixels;
                layoutParams.height = getResources().getDisplayMetrics().heightPixels;
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mRlTitle.setVisibility(View.GONE);
                pb_wait.setVisibility(View.GONE);
                mLineView.setVisibility(View.GONE);
                mRlLandBack.setVisibility(View.VISIBLE);

            });
        } else {
            mLlRootView.post(() -> {
                // Falls back to the size recorded after the first layout; if that post had not run
                // yet, both values are still zero.
                layoutParams.width = layoutWidth;
                layoutParams.height = layoutHeight;
                mLlRootView.setLayoutParams(layoutParams);
                windowManagerLayoutParams.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            });
            // The title bar is shown at once rather than in the post, so it reappears without
            // waiting for the posted work.
            mRlTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the constant that identifies this activity as the web page screen.
     */
    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_WEB_PAGE;
    }
}
