/*
 * Shows a web page whose URL, title and model come from the launching intent, and forwards each
 * WebView callback to an overridable method of this activity, so subclasses can change link
 * handling, error display, progress and titles. The chrome client also runs the fullscreen video
 * path: the page's custom view moves into a frame layout, the page is hidden and landscape is
 * forced. Hiding that view, or tapping the landscape back button, reverses this and forces
 * portrait, and onConfigurationChanged resizes the root layout to match. Two JavaScript bridges
 * are registered before the first load. For pages under the help-and-feedback base URL, session
 * values are written into sessionStorage as the page loads. File pickers opened by the page are
 * answered in onActivityResult through the stored callback.
 */
package com.peldelia.doorbell.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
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

import androidx.core.content.ContextCompat;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.countrypick.Country;
import com.peldelia.doorbell.entity.html.FeedBackMailResult;
import com.peldelia.doorbell.entity.html.JsCallNativeResult;
import com.peldelia.doorbell.entity.html.JsResult;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.global.HttpSeverConfig;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.utils.StatusBarUtil;
import com.peldelia.doorbell.utils.T;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.liblog.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class WebPageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys read in initView; a model equal to VALUE_NOTIFICATION_MSG stops page
     * titles from replacing the title passed in the intent.
     */
    public static final String NAME_WEB_URL = "webUrl";
    public static final String NAME_TITLE = "title";
    public static final String NAME_MODEL = "model";
    public static final String VALUE_NOTIFICATION_MSG = "NotificationMsg";//通知消息

    private static final String TAG = "WebPageActivity";
    /**
     * Replaced by the intent extra in initView, so it becomes null when the extra is absent;
     * isFeedBackUrl treats null and empty alike.
     */
    protected String webUrl = "";
    /**
     * Request code that onActivityResult matches to route a picker result back to the page.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10000;
    protected WebView wv_web_page;
    protected RelativeLayout mRlTitle;
    protected ImageView iv_refresh, iv_back;
    protected TextView tx_title, tx_title_land;
    protected TextView tx_reload;
    protected LinearLayout ll_reload_prmpt;
    protected ImageView iv_close;
    protected ProgressBar pb_wait;
    protected WebViewClient mWebViewClient;

    protected View mLineView;
    protected LinearLayout mLlRootView;
    protected FrameLayout mFlVideo;
    protected View mRlLandBack;

    /**
     * Held while a custom video view is shown and called when leaving fullscreen, so the page
     * knows the view was dismissed.
     */
    private WebChromeClient.CustomViewCallback mCustomVideCallback;
    /**
     * Non-null only while a video view is in mFlVideo; a second show request made while it is set
     * is refused at once.
     */
    private View mVideoView;
    private String mProductModel;
    /**
     * Decided once from the starting URL; the per-progress check also requires the current URL to
     * match.
     */
    private boolean isNeedEvaluateJs = false;
    private JsResult mJsResult;

    protected List<Country> countryList;

    /**
     * Pending page file-chooser callback: set in onShowFileChooser, answered and cleared in
     * onActivityResult.
     */
    private ValueCallback uploadMessageAboveL;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_web_page;
    }

    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_WEB_PAGE;
    }

    @Override
    protected void initView() {
        mRlTitle = findViewById(R.id.rl_title);
        StatusBarUtil.setTranslucentForImageView(this, ContextCompat.getColor(this, R.color.white), mRlTitle);
        StatusBarUtil.setStatusBarDark(this, true);

        tx_title = findViewById(R.id.tx_title);
        tx_title_land = findViewById(R.id.tv_title_land);
        iv_refresh = findViewById(R.id.iv_refresh);
        pb_wait = findViewById(R.id.pb_wait);
        wv_web_page = findViewById(R.id.wv_web_page);
        ll_reload_prmpt = findViewById(R.id.ll_reload_prmpt);
        tx_reload = findViewById(R.id.tx_reload);
        iv_close = findViewById(R.id.iv_close);
        iv_back = findViewById(R.id.iv_back);
        mLineView = findViewById(R.id.v_line);
        mLlRootView = findViewById(R.id.ll_root_view);
        mRlLandBack = findViewById(R.id.rl_land_back);
        mFlVideo = findViewById(R.id.fl_video);

        iv_refresh.setOnClickListener(this);
        tx_reload.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        findViewById(R.id.iv_land_back).setOnClickListener(this);

        Intent intent = getIntent();
        if (null != intent) {
            webUrl = intent.getStringExtra(NAME_WEB_URL);
            LogUtils.i(TAG, "webUrl = " + webUrl);
            String title = intent.getStringExtra(NAME_TITLE);
            if (!TextUtils.isEmpty(title)) {
                tx_title.setText(title);
                tx_title_land.setText(title);
            }
            mProductModel = intent.getStringExtra(NAME_MODEL);
        }
        // Must run after webUrl is read from the intent, since the decision is based on the
        // starting URL.
        isNeedEvaluateJs = isNeedEvaluateJs();
        initWebViewClient();
        wv_web_page.setWebViewClient(mWebViewClient);
        LogUtils.i(TAG, "isNeedEvaluateJs:" + isNeedEvaluateJs);
        wv_web_page.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                WebPageActivity.this.onProgressChanged(view, newProgress);
                // Runs on every progress tick while both the start URL and the current page are
                // under the feedback base, so the sessionStorage script is applied repeatedly
                // during a load.
                if (isNeedEvaluateJs && wv_web_page != null && isFeedBackUrl(view.getUrl())) {
                    wv_web_page.evaluateJavascript(createH5InitValure(), new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            LogUtils.d(TAG, "-------h5---onReceiveValue-----------" + s);
                        }
                    });
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                WebPageActivity.this.onReceivedTitle(view, title);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true means this activity owns the callback and must answer it once;
                // onActivityResult does so, passing null on cancel.
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity(fileChooserParams);
                return true;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
                super.onShowCustomView(view, customViewCallback);
                // A video view is already shown, so the new request is ended immediately through
                // its own callback.
                if (mVideoView != null) {
                    customViewCallback.onCustomViewHidden();
                    return;
                }
                mVideoView = view;
                mFlVideo.removeAllViews();
                mFlVideo.addView(mVideoView);
                // The landscape back bar is added after the video so it is drawn on top and stays
                // tappable.
                mFlVideo.addView(mRlLandBack);
                mFlVideo.setVisibility(View.VISIBLE);
                //将该视图顶置
                mFlVideo.bringToFront();
                mCustomVideCallback = customViewCallback;
                wv_web_page.setVisibility(View.GONE);
                // Landscape triggers the fullscreen layout in onConfigurationChanged, which hides
                // the title bar and shows the back bar.
                WebPageActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//强制横屏
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                wv_web_page.setVisibility(View.VISIBLE);
                // Cleared first so a later onShowCustomView is accepted again.
                mVideoView = null;
                if (mCustomVideCallback != null)
                    mCustomVideCallback.onCustomViewHidden();
                mFlVideo.removeAllViews();
                mFlVideo.setVisibility(View.GONE);
                WebPageActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制竖屏
            }
        });

        initWebSettings();
        //设置JsBridge
        mJsResult = new JsResult();

        mJsResult.setJsResultListener(new JsResult.JsResultListener() {
            @Override
            public void onResultDataBack(String msgData) {
                WebPageActivity.this.onResultDataBack(msgData);
            }

        });
        // Page scripts reach this object as JsResult; data they send arrives in onResultDataBack,
        // which subclasses may override.
        wv_web_page.addJavascriptInterface(mJsResult, "JsResult");
        //设置nativeObj
        JsCallNativeResult jsCallNativeResult = new JsCallNativeResult();
        jsCallNativeResult.setJsCallNativeListener(new JsCallNativeResult.JsCallNativeListener() {
            @Override
            public void cancelCollectInformation() {
                // The caller receives RESULT_LOGOUT through its activity result before this screen
                // closes.
                WebPageActivity.this.setResult(JsCallNativeResult.RESULT_LOGOUT);
                WebPageActivity.this.finish();
            }

        });
        wv_web_page.addJavascriptInterface(jsCallNativeResult, "nativeObj");
        LogUtils.i(TAG, "webUrl:" + webUrl);
        // Loaded only after clients, settings and both bridges are in place, so the first page
        // already sees them.
        wv_web_page.loadUrl(webUrl);
        // Posted so the size is read after layout; this portrait size restores the root when
        // leaving landscape.
        mLlRootView.post(() -> {
            layoutWidth = mLlRootView.getWidth();
            layoutHeight = mLlRootView.getHeight();
        });


    }

    protected void initWebSettings() {
        WebSettings settings = wv_web_page.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        // 设置此属性，可任意比例缩放。大视图模式,设置webview推荐使用的窗口，使html界面自适应屏幕
        settings.setUseWideViewPort(true);

        // 和setUseWideViewPort(true)一起解决网页自适应问题
        settings.setLoadWithOverviewMode(true);

        settings.setSupportZoom(true);//使用缩放功能
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);// 隐藏zoom缩放按钮。
        // Every load bypasses the cache and goes to the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新窗口
        settings.setLoadsImagesAutomatically(true);//支持自动加载图片
        settings.setDefaultTextEncodingName("utf-8");

        settings.setDomStorageEnabled(true);
    }

    protected void initWebViewClient() {
        mWebViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both overloads delegate to the matching overridable method and log its decision.
                boolean ret = WebPageActivity.this.shouldOverrideUrlLoading(view, url);
                LogUtils.i(TAG, "shouldOverrideUrlLoading ret 1:" + ret);
                return ret;
            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                boolean ret = WebPageActivity.this.shouldOverrideUrlLoading(view, request);
                LogUtils.i(TAG, "shouldOverrideUrlLoading ret 2:" + ret);
                return ret;
            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame failures switch to the reload prompt; failed subresources such
                // as images are just logged.
                if (request.isForMainFrame()) {
                    WebPageActivity.this.onReceivedError(view, request, error);
                }

                LogUtils.i(TAG, "onReceivedError isForMainFrame:" + request.isForMainFrame());
                LogUtils.i(TAG, "onReceivedError errorCode:" + error.getErrorCode() + "; errorDescription:" + error.getDescription());
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Legacy overload has no frame information, so every error it receives shows the
                // reload prompt.
                WebPageActivity.this.onReceivedError(view, errorCode, description, failingUrl);
            }
        };
    }

    /**
     * 非http地址交给系统处理，http地址由WebView加载
     */
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                LogUtils.e(TAG, "shouldOverrideUrlLoading: skip web page error = " + e.getMessage());
            }
            return true;
        }
        LogUtils.e(TAG, "override web url String:" + url);
        return false;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Same rule as the string overload, using the request's Uri directly for the intent.
        String url = request.getUrl().toString();
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                startActivity(intent);
            } catch (Exception e) {
                LogUtils.e(TAG, "shouldOverrideUrlLoading: skip web page error = " + e.getMessage());
            }
            return true;
        }
        LogUtils.e(TAG, "override web url request:" + url);
        return false;
    }

    protected void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Clears the activity title, not tx_title, then swaps the page for the reload prompt until
        // refresh or reload is tapped.
        setTitle("");
        //网站未发现
        LogUtils.i(TAG, "isOnReceivedError " + error.getErrorCode() + "; reason:" + error.getDescription());
        ll_reload_prmpt.setVisibility(View.VISIBLE);
        wv_web_page.setVisibility(View.GONE);
    }

    protected void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        setTitle("");
        //网站未发现
        LogUtils.i(TAG, "isOnReceivedError2?");
        ll_reload_prmpt.setVisibility(View.VISIBLE);
        wv_web_page.setVisibility(View.GONE);
    }

    protected void onProgressChanged(WebView view, int newProgress) {
        LogUtils.e(TAG, "web progresss:" + newProgress);
        // At 100 the bar hides; any lower value re-shows it if hidden and sets that value, e.g. 40
        // shows the bar at 40.
        if (newProgress == 100) {
            pb_wait.setVisibility(View.GONE);//加载完网页进度条消失
        } else {
            if (pb_wait.getVisibility() == View.GONE)
                pb_wait.setVisibility(View.VISIBLE);
            pb_wait.setProgress(newProgress);//设置进度值
        }
    }

    protected void onReceivedTitle(WebView view, String title) {
        LogUtils.e(TAG, "onReceivedTitle = " + title);
        // Notification-message pages keep the title given in the intent.
        if (VALUE_NOTIFICATION_MSG.equals(mProductModel)) {
            return;
        }
        tx_title.setText(title);
        tx_title_land.setText(title);
    }

    /**
     * Default only logs the data from the JsResult bridge; subclasses override it.
     */
    protected void onResultDataBack(String msgData) {
        LogUtils.e(TAG, "onResultDataBack msgData = " + msgData);
    }

    //初始化国家列表 ，用于本地区号和国家匹配
    private void initCountry() {
        countryList = new ArrayList();
        String[] mLanguages = getResources().getStringArray(R.array.languages);
        for (int i = 0; i < mLanguages.length; i++) {
            // Each entry is split on a literal pipe (escaped because split takes a regex); fields
            // go to Country in order 1, 0, 2, and an entry with fewer than three fields throws.
            String[] split = mLanguages[i].split("\\|");
            Country country = new Country(split[1], split[0], split[2]);
            countryList.add(country);
        }
    }

    /**
     * Builds the country list on first use, then returns the code of the first country whose alp2
     * matches the default locale's country, ignoring case; with no match the result stays "86".
     */
    protected String getLocalCountryCode() {
        String localCountryCode = "86";
        if (countryList == null) {
            initCountry();
        }
        String countryCode = Locale.getDefault().getCountry();
        for (Country country : countryList) {
            if (countryCode.equalsIgnoreCase(country.getAlp2())) {
                localCountryCode = country.getCode();
                break;
            }
        }

        return localCountryCode;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_refresh:
                refreshClick();
                break;
            case R.id.tx_reload:
                reloadClick();
                break;
            case R.id.iv_close:
                Utils.hindKeyBoard(iv_close);
                finish();
                break;
            case R.id.iv_back:
                // Hides the keyboard, then steps back through WebView history before closing, the
                // same as the system back key.
                Utils.hindKeyBoard(iv_close);
                if (wv_web_page != null && wv_web_page.canGoBack()) {
                    wv_web_page.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.iv_land_back:
                // Manual exit from video mode: the same steps as onHideCustomView, plus hiding the
                // back bar and showing the title.
                mVideoView = null;
                wv_web_page.setVisibility(View.VISIBLE);
                tx_title.setVisibility(View.VISIBLE);
                mRlLandBack.setVisibility(View.GONE);
                mFlVideo.setVisibility(View.GONE);
                mFlVideo.removeAllViews();
                if (mCustomVideCallback != null)
                    mCustomVideCallback.onCustomViewHidden();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制竖屏
                break;
        }
    }

    /**
     * Refresh and reload both restore the page from the error prompt and reload the current URL.
     */
    protected void refreshClick() {
        wv_web_page.setVisibility(View.VISIBLE);
        ll_reload_prmpt.setVisibility(View.GONE);
        wv_web_page.reload(); // 刷新

    }

    protected void reloadClick() {
        wv_web_page.setVisibility(View.VISIBLE);
        ll_reload_prmpt.setVisibility(View.GONE);
        wv_web_page.reload(); // 刷新
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the WebView paused and resumed together with the activity.
        wv_web_page.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        wv_web_page.onPause();
    }

    @Override
    public void onBackPressed() {
        Utils.hindKeyBoard(iv_close);
        if (wv_web_page != null && wv_web_page.canGoBack()) {
            wv_web_page.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // 释放资源
        if (wv_web_page != null) {
            // Page content is blanked and the view detached before destroy; the field is nulled so
            // back handling's null checks skip it.
            wv_web_page.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            wv_web_page.clearHistory();
            ((ViewGroup) wv_web_page.getParent()).removeView(wv_web_page);
            wv_web_page.destroy();
            wv_web_page = null;
        }
        if (null != mJsResult) {
            //清除JsResultListener对象
            mJsResult.setJsResultListener(null);
        }
        super.onDestroy();

    }

    /**
     * Parses msgData as a FeedBackMailResult and returns quietly when the object, its data or its
     * email is missing; the address becomes the mailto target, recipient and CC, and a toast shows
     * when no mail app exists.
     */
    private void startUpMailBox(String msgData) {
        FeedBackMailResult mailResult = Utils.JsonToEntity(msgData, FeedBackMailResult.class);
        if (null == mailResult) {
            LogUtils.i(TAG, "null == mailResult");
            return;
        }
        if (null == mailResult.getData()) {
            LogUtils.i(TAG, "null == mail result data");
            return;
        }
        if (TextUtils.isEmpty(mailResult.getData().getEmail())) {
            LogUtils.i(TAG, "null == mail");
            return;
        }

        try {
            Uri uri = Uri.parse("mailto:" + mailResult.getData().getEmail());
            String[] email = {mailResult.getData().getEmail()};
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.putExtra(Intent.EXTRA_EMAIL, email);
            intent.putExtra(Intent.EXTRA_CC, email); // 抄送人
            startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            T.showShort(this, "No email App!");
        }
    }

    /**
     * Builds five sessionStorage.setItem calls joined into one script; it needs MyApp.mUserBean to
     * be set, and values are quoted with single quotes.
     */
    private String createH5InitValure() {
        String pkName = this.getPackageName();
        String sessionId = MyApp.mUserBean.getSessionid();
        String appLan = Utils.getAppLanguage();
        String script = "window.sessionStorage.setItem('appVersion','3.22.6202');";
        script = script + "window.sessionStorage.setItem('pkname','" + pkName + "');";
        script = script + "window.sessionStorage.setItem('sessionid','" + sessionId + "');";
        script = script + "window.sessionStorage.setItem('userId','" + MyApp.mUserBean.getFuserid() + "');";
        script = script + "window.sessionStorage.setItem('applan','" + appLan + "');";
        return script;
    }

    private boolean isNeedEvaluateJs() {
        return isFeedBackUrl(webUrl);
    }

    /**
     * Prefix match: any URL starting with the help-and-feedback base counts, including its
     * subpaths and query strings.
     */
    private boolean isFeedBackUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith(HttpSeverConfig.CurrentSeverUrl.HELP_AND_FEED_BACK_API);
    }

    private void openImageChooserActivity(WebChromeClient.FileChooserParams fileChooserParams) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        if (null != fileChooserParams && null != fileChooserParams.getAcceptTypes() && fileChooserParams.getAcceptTypes().length > 0) {
            LogUtils.i(TAG, "nameHint:" + fileChooserParams.getFilenameHint() + "; AcceptTypes:" + Arrays.toString(fileChooserParams.getAcceptTypes()) + "; Mode:" + fileChooserParams.getMode() + "; title:" + fileChooserParams.getTitle());
            i.setType(fileChooserParams.getAcceptTypes()[0]);
        } else {
            i.setType("*/*");
        }

        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignored when no page callback is pending, e.g. after a second result for the same
        // request.
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (null == uploadMessageAboveL)
                return;
            Uri[] results = null;
            // Check that the response is a good one
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String dataString = data.getDataString();
                    ClipData clipData = data.getClipData();
                    // A multi-select result gives one Uri per clip item, in order.
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }

                    // When a data string is present it replaces any clip list, so the page then
                    // receives exactly one Uri.
                    if (dataString != null)
                        results = new Uri[]{Uri.parse(dataString)};
                }
            }
            uploadMessageAboveL.onReceiveValue(results);
            // Cleared so the next chooser request starts with a fresh callback.
            uploadMessageAboveL = null;
        }
    }


    //屏幕横竖屏切换
    protected int layoutWidth;
    /**
     * Portrait size of the root, captured once after the first layout in initView.
     */
    protected int layoutHeight;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        //当屏幕方向由竖屏变成横屏或者横屏变成竖屏，根布局宽高变化
        int mOrientation = newConfig.orientation;
        // Both posted branches change these params in place; lp resizes the root, and attrs is
        // used to clear fullscreen.
        final ViewGroup.LayoutParams lp = mLlRootView.getLayoutParams();
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (Configuration.ORIENTATION_LANDSCAPE == mOrientation) {
            // Landscape: the root takes the full display pixel size, the window goes fullscreen,
            // and the title, progress bar and divider hide while the back bar shows.
            mLlRootView.post(() -> {
                lp.width = getResources().getDisplayMetrics().widthPixels;
                lp.height = getResources().getDisplayMetrics().heightPixels;
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mRlTitle.setVisibility(View.GONE);//全屏时不显示标题栏
                pb_wait.setVisibility(View.GONE);
                mLineView.setVisibility(View.GONE);
                mRlLandBack.setVisibility(View.VISIBLE);
            });
        } else {
            // Portrait: the saved size comes back and the fullscreen flags are cleared; the title
            // bar is shown at once, outside the post.
            mLlRootView.post(() -> {
                lp.width = layoutWidth;
                lp.height = layoutHeight;
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            });
            mRlTitle.setVisibility(View.VISIBLE);//退出全屏时显示标题栏
        }
    }
}
