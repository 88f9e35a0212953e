/*
 * Shows a transparent, undimmed dialog holding a WebView that loads a whitelisted page and lets
 * that page call back into native code. setContentData starts the load, and showDialg shows the
 * dialog only if that data and its URL pass the whitelist; dismiss pauses the WebView. Navigation
 * goes through TheWebViewClient, which keeps a per-page failure flag and dismisses the dialog when
 * a load fails or a URL is refused. On each progress update the dialog injects session values into
 * the page's sessionStorage. Messages the page sends through the mJavaNativeObj bridge are handled
 * on mHandler's thread to close the dialog, clear history or open the URL in WebPageActivity.
 */
package com.peldelia.libhilinkwork.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.activity.WebPageActivity;
import com.peldelia.libhilinkwork.base.BaseDialog;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.entity.HilinkAuthResult;
import com.peldelia.libhilinkwork.entity.P2PPayLoadBean;
import com.peldelia.libhilinkwork.entity.html.JsCallBackResult;
import com.peldelia.libhilinkwork.entity.html.JsResult;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.utils.ActivityCollector;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

import org.json.JSONObject;

import java.util.Map;

public class H5NotifyDialog extends BaseDialog {

    private final String TAG = "H5NotifyDialog";

    private Context context;
    private WebView mWVContentView;
    private JsResult mJsResult;
    /**
     * Bound to the looper of the thread that constructs the dialog, and used to move bridge
     * messages onto that thread.
     */
    private Handler mHandler;
    private WebViewClient mWebViewClient;
    /**
     * Per-page failure flag: onPageStarted clears it, every error callback sets it, and
     * onPageFinished reads it.
     */
    private boolean isLoadFailure = false;
    private String currentPageUrl;
    /**
     * Set only by setContentData with non-null data; showDialg refuses to show while it or its
     * data is null.
     */
    private P2PPayLoadBean mLoadBean;

    public H5NotifyDialog(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        setContentView(LayoutInflater.from(context).inflate(R.layout.plugin_dialog_h5_nitify, null), 0, 0, 0, 0);
        mHandler = new Handler();
        mWVContentView = findViewById(R.id.wb_content_view);
        mWVContentView.setLongClickable(true);
        // A transparent background with alpha 0 lets whatever the page leaves transparent show the
        // screen behind the dialog.
        mWVContentView.setBackgroundColor(Color.TRANSPARENT);
        mWVContentView.getBackground().setAlpha(0);
        // Returning true consumes long presses, so WebView starts no text selection or context
        // menu on the page.
        mWVContentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // No dimming behind the window, so only the page itself covers the current screen.
        getWindow().setDimAmount(0.0f);
        // Must run before setWebViewClient because it creates mWebViewClient. It also clears and
        // refuses cookies through the process-wide CookieManager, which affects every WebView in
        // the app.
        initWebViewClient();
        mWVContentView.setWebViewClient(mWebViewClient);
        mWVContentView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The sessionStorage script runs again at every progress step, not only at
                // completion, so the values are present early and are written again after each
                // navigation. If the device lookup fails, the script is an empty string.
                H5NotifyDialog.this.onProgressChanged(view, newProgress);
                mWVContentView.evaluateJavascript(createH5InitValure(), new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        LogUtils.d(TAG, "-------h5---onReceiveValue-----------" + value);
                    }
                });
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
            }
        });
        initWebSettings();
        mJsResult = new JsResult();
        mJsResult.setJsResultListener(new JsResult.JsResultListener() {
            @Override
            public void onResultDataBack(String msgData) {
                // Bridge callbacks arrive on a WebView thread, not the UI thread. Posting runs
                // onResultDataBack, which touches the dialog and the WebView, on mHandler's thread
                // instead.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        H5NotifyDialog.this.onResultDataBack(msgData);
                    }
                });
            }
        });
        // The page reaches mJsResult as window.mJavaNativeObj; which methods it can call depends
        // on JsResult.
        mWVContentView.addJavascriptInterface(mJsResult, "mJavaNativeObj");
    }

    /**
     * Builds one JavaScript string of sessionStorage.setItem calls. It returns an empty string
     * when FList has no valid device, so the evaluate call then runs nothing.
     */
    private String createH5InitValure() {
        HiLinkDeviceInfo deviceInfo = null;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return "";
        }
        HilinkAuthResult mHLAuthResult = FList.getInstance().getHilinkAuthResult();
        String pkgName = Utils.getPackageName();
        String appLanguage = Utils.getAppLanguage();
        // The session id defaults to the device's HTTP token. On the HiLink flavour with an auth
        // result, the auth token replaces it, and the same rule picks the userId below.
        String sessionId = deviceInfo.getHttpToken();
        if (PluginFlavorsManager.getInstance().isHiLink() && null != mHLAuthResult) {
            sessionId = mHLAuthResult.getToken();
        }
        // JSON built by hand and stored as a plain string value under 'currentDevice'. The values
        // and the JSON itself are quoted, so quotes in a device name stay part of the value.
        String currentDeviceStr = "{\"deviceId\":" + JSONObject.quote(deviceInfo.getUid())
                + ",\"deviceName\":" + JSONObject.quote(deviceInfo.getDeviceName()) + "}";
        boolean hasWechat = Utils.isWeixinAvilible(context);
        boolean hasAliPay = Utils.checkAliPayInstalled(context);
        LogUtils.i(TAG, "hasWechat:" + hasWechat + ";hasAliPay:" + hasAliPay);
        String pakName = "window.sessionStorage.setItem('pkname','" + pkgName + "');";
        String applan = "window.sessionStorage.setItem('applan','" + appLanguage + "');";
        String sessionid = "window.sessionStorage.setItem('sessionid','" + sessionId + "');";
        String currentDevice = "window.sessionStorage.setItem('currentDevice'," + JSONObject.quote(currentDeviceStr) + ");";
        String wechat = "window.sessionStorage.setItem('hasWechat','" + hasWechat + "');";
        String aliPay = "window.sessionStorage.setItem('hasAliPay','" + hasAliPay + "');";
        String userId = "window.sessionStorage.setItem('userId','" + deviceInfo.getUserId() + "');";
        String appVersion = "window.sessionStorage.setItem('appversion','10.0.100174');";
        String platform = "window.sessionStorage.setItem('platform','1');";
        String needBankCard = "window.sessionStorage.setItem('from_page','111');";
        if (PluginFlavorsManager.getInstance().isHiLink() && null != mHLAuthResult) {
            userId = "window.sessionStorage.setItem('userId','" + mHLAuthResult.getUserId() + "');";
        }
        // The order only fixes the sequence of setItem calls; each key is written once.
        String setItemStr = appVersion + platform + pakName + applan + sessionid + currentDevice + wechat + aliPay + needBankCard + userId;
        return setItemStr;
    }

    /**
     * Requires setContentData first. With no data, or a URL outside the whitelist, it dismisses
     * any visible dialog instead of showing it; for example, calling it before setContentData
     * finds mLoadBean null and returns.
     */
    public void showDialg() {
        if (null == mLoadBean || null == mLoadBean.getData()) {
            LogUtils.i(TAG, "show dialog failure:null == mLoadBean");
            if (isShowing()) {
                dismiss();
            }
            return;
        }
        if (!Utils.isContainAtWhiteList(mLoadBean.getData().getUrl())) {
            LogUtils.i(TAG, "show dialog failure:url is invalid");
            if (isShowing()) {
                dismiss();
            }
            return;
        }
        // Pairs with onPause in dismiss, so the WebView is resumed each time the dialog is shown.
        super.show();
        if (mWVContentView != null)
            mWVContentView.onResume();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mWVContentView != null) {
            mWVContentView.onPause();
        }
    }

    /**
     * Loading starts as soon as data arrives, so the page can load before showDialg is called. A
     * null bean or null data is ignored and keeps any earlier bean.
     */
    public void setContentData(P2PPayLoadBean loadBean) {
        if (null == loadBean || null == loadBean.getData()) {
            LogUtils.i(TAG, "null == loadBean || null == loadBean.getData()");
            return;
        }
        this.mLoadBean = loadBean;
        loadWebViewUrl(mLoadBean.getData().getUrl(), null);
    }

    protected void initWebViewClient() {
        CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean value) {
            }
        });
        CookieManager.getInstance().setAcceptCookie(false);
        mWebViewClient = new TheWebViewClient();
    }

    /**
     * JavaScript is enabled for the bridge and the injected script. File and content access are
     * off, and the no-cache mode makes every load fetch from the network.
     */
    protected void initWebSettings() {
        WebSettings webSettings = mWVContentView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);//调整到适合webview的大小 setLoadWithOverviewMode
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
    }

    /**
     * onPageStarted clears isLoadFailure, each error callback sets it, and onPageFinished turns a
     * set flag into onLoadedError, which dismisses the dialog.
     */
    class TheWebViewClient extends android.webkit.WebViewClient {

        /**
         * The outer method has handled every URL (loaded, handed out or refused), so WebView is
         * always told to cancel its own navigation.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return H5NotifyDialog.this.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            currentPageUrl = url;
            isLoadFailure = false;
            LogUtils.d(TAG, "onWebPage start,url:" + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            onWebviewPageFinished(view, url);
            // The hook runs first, then a failed page dismisses the dialog; a page that loaded
            // leaves the dialog open.
            setLoadurlState(!isLoadFailure);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The base implementation cancels the request, so the page fails, and the flag set
            // next makes onPageFinished dismiss the dialog.
            super.onReceivedSslError(view, handler, error);
            isLoadFailure = true;
            H5NotifyDialog.this.onReceivedSslError(view, handler, error);
            LogUtils.e(TAG, "onReceivedSslError:" + error.toString());
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // This variant is also reported for subresources, so one failed image or script marks
            // the whole page as failed.
            isLoadFailure = true;
            H5NotifyDialog.this.onReceivedError(view, request, error);
            LogUtils.e(TAG, "onReceivedError ," + error.toString());
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            isLoadFailure = true;
            H5NotifyDialog.this.onReceivedError(view, errorCode, description, failingUrl);
            LogUtils.e(TAG, "onReceivedError:" + failingUrl);
        }
    }

    /**
     * Refused URLs dismiss the dialog through onLoadedError. http and https go back through
     * loadWebViewUrl, which checks the whitelist again. Any other whitelisted scheme goes to the
     * system as ACTION_VIEW, and the dialog closes whether or not an activity took it.
     */
    protected boolean shouldOverrideUrlLoading(WebView view, final String url) {
        LogUtils.d(TAG, "shouldOverrideUrlLoading web url:" + url);
        if (!Utils.isContainAtWhiteList(url)) {
            onLoadedError();
            return true;
        }
        if (url.startsWith("http:") || url.startsWith("https:")) {
            loadWebViewUrl(url, null);
            LogUtils.d(TAG, "override web url:" + url);
            return true;
        } else {
            //仅拦截支持以外的协议类型
            try {
                // Failures to start an activity, such as no app for the scheme, are logged and
                // swallowed, and the dismiss below still runs.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
            } catch (Exception e) {
                LogUtils.e(TAG, "skip web page error ");
            }
            dismiss();
            return true;
        }
    }

    /**
     * This is the last whitelist gate before any load. Both callers in this class pass a null
     * header, so the plain loadUrl branch is the one taken.
     */
    private void loadWebViewUrl(String url, Map<String, String> header) {
        LogUtils.d(TAG, "webvie load url:" + url);
        if (!Utils.isContainAtWhiteList(url)) {
            LogUtils.i(TAG, "URL not in the whitelist:" + url);
            onLoadedError();
            return;
        }
        if (null != header)
            mWVContentView.loadUrl(url, header);
        else
            mWVContentView.loadUrl(url);
    }

    protected void onWebviewPageFinished(WebView view, String url) {
        String cookieStr = CookieManager.getInstance().getCookie(url);
        LogUtils.d(TAG, "onWebviewPageFinished ,cookieStr:" + cookieStr);
        LogUtils.d(TAG, "onWebPage finished,url:" + url);
    }

    /**
     * Empty hooks for subclasses. TheWebViewClient sets the failure flag before calling them, so
     * overriding them does not stop the dismiss.
     */
    protected void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    }

    protected void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    }

    protected void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    /**
     * Refused URLs, load errors and SSL errors all end here; the dismiss also pauses the WebView.
     */
    protected void onLoadedError() {
        LogUtils.e(TAG, "load h5 discount failure");
        H5NotifyDialog.this.dismiss();
    }

    protected void onProgressChanged(WebView view, int newProgress) {
        LogUtils.e(TAG, "web progresss:" + newProgress);
    }

    /**
     * Only the failure case acts; a successful page leaves the dialog as it is.
     */
    private void setLoadurlState(boolean isSuccess) {
        if (!isSuccess) {
            onLoadedError();
            return;
        }
    }

    /**
     * Runs on mHandler's thread and expects JSON with a mesgContent whose option picks the action.
     * close dismisses, clearCache clears back history, and openUrlInNative passes the data to
     * openNewPage. Unknown or empty options do nothing beyond the log.
     */
    protected void onResultDataBack(String msgData) {
        if (TextUtils.isEmpty(msgData)) {
            LogUtils.e(TAG, "onResultDataBack msgData is null");
            return;
        }
        JsCallBackResult mResult = Utils.JsonToEntity(msgData, JsCallBackResult.class);
        if (null == mResult || null == mResult.getMesgContent()) {
            LogUtils.e(TAG, "onResultDataBack msgData parse failure");
        } else if (!TextUtils.isEmpty(mResult.getMesgContent().getOption())) {
            switch (mResult.getMesgContent().getOption()) {
                case "close":
                    LogUtils.i(TAG, "js close web page");
                    dismiss();
                    break;
                case "clearCache":
                    LogUtils.i(TAG, "js clear cache history");
                    clearH5History();
                    break;
                case "openUrlInNative":
                    LogUtils.i(TAG, "js open web page");
                    openNewPage(mResult.getMesgContent().getData());
                    break;
            }
        }
        LogUtils.d(TAG, "onResultDataBack msgData = " + msgData);
    }

    private void clearH5History() {
        LogUtils.i(TAG, "clearH5History");
        if (null != mWVContentView) {
            // WebView.clearHistory drops the back/forward list except the current entry; here it
            // runs 500 ms after the request, on the WebView's UI thread.
            mWVContentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != mWVContentView)
                        mWVContentView.clearHistory();
                }
            }, 500);
        }
    }

    /**
     * Checks the data, a non-empty URL and the whitelist before closing the dialog. If
     * WebPageActivity is already the current activity, the URL loads there; otherwise a new one is
     * started with SINGLE_TOP, so one already on top of the task is reused.
     */
    private void openNewPage(JsCallBackResult.MesgContentBean.DataBean dataBean) {
        if (null == dataBean) {
            LogUtils.i(TAG, "null == dataBean");
            return;
        }
        if (TextUtils.isEmpty(dataBean.getUrl())) {
            LogUtils.i(TAG, "the url of dataBean is null ");
            return;
        }
        if (!Utils.isContainAtWhiteList(dataBean.getUrl())) {
            LogUtils.i(TAG, "URL not in the whitelist:" + dataBean.getUrl());
            return;
        }
        dismiss();
        if (null != ActivityCollector.getInstance().getCurrentActivity()
                && ActivityCollector.getInstance().getCurrentActivity() instanceof WebPageActivity) {
            LogUtils.i(TAG, "current activity is webpage activity ");
            ((WebPageActivity) ActivityCollector.getInstance().getCurrentActivity()).loadDiscountUrl(dataBean.getUrl());
        } else {
            Intent towebpage = new Intent(context, WebPageActivity.class);
            towebpage.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (PluginFlavorsManager.getInstance().isHiLink()) {
                towebpage.putExtra("from_page", 105);
            }
            towebpage.putExtra("webUrl", dataBean.getUrl());//value值为http地址
            towebpage.putExtra("title", "");
            towebpage.putExtra("isNeedToken", true);
            this.context.startActivity(towebpage);
        }
    }
}
