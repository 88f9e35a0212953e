/*
 * Shows a help-and-feedback web screen built on WebPageActivity. It restyles the inherited title
 * bar. Its refresh action loads the feedback page with the user's session, country code, user id,
 * app version and either an email or a phone number appended as query parameters. Progress
 * callbacks show the refresh icon only on the help page or when the URL is unknown. Messages from
 * the page are parsed as JSON, and a saveFile option opens a popup for saving the image at the
 * given URL.
 */
package com.peldelia.doorbell.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.entity.html.JsSavePicture;
import com.peldelia.doorbell.global.HttpSeverConfig;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.libhilinkwork.widget.SaveImagePopWindow;
import com.peldelia.liblog.LogUtils;

/**
 * 功能描述: 帮助与反馈
 */
public class HelpAndFeedbackActivity extends WebPageActivity {

    private static final String TAG = "HelpAndFeedbackActivity";

    @Override
    protected void initView() {
        // Calls the parent first so the inherited views exist before they are restyled.
        super.initView();

        mRlTitle.setBackgroundResource(R.color.white);
        tx_title.setTextColor(getResources().getColor(R.color.black));
        // Hidden at start; onProgressChanged sets it again on every progress update.
        iv_refresh.setVisibility(View.GONE);
        iv_close.setImageResource(R.drawable.selector_ic_close_help_and_feedback_web);
        mLineView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void refreshClick() {
        // The base URL already carries lang as a query parameter, so formatAndLoadFeedbackPage
        // joins the remaining parameters with '&'.
        formatAndLoadFeedbackPage(HttpSeverConfig.SeverURL.ORDINARY_API_URL + "/question/feedback.html?lang=" + Utils.getSystemtLuange(this));
    }

    @Override
    protected void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

        // getUrl can return null before any page has loaded; that case also shows the refresh
        // icon.
        String webUrl = view.getUrl();
        if (null == webUrl) {
            iv_refresh.setVisibility(View.VISIBLE);

        } else if (webUrl.contains("/help/app.html")) {
            iv_refresh.setVisibility(View.VISIBLE);

        } else {
            // INVISIBLE rather than GONE, so the icon keeps its space in the title bar.
            iv_refresh.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * 格式化制定的反馈页面，追加需要的参数
     *
     * @param url 需要添加参数并加载的url
     */
    private void formatAndLoadFeedbackPage(String url) {
        String template;
        // Example: ".../feedback.html?lang=en" contains '?', so the added parameters start with
        // "&sessionid=".
        if (url.contains("?")) template = "&sessionid=%s&countryCode=%s&userId=%s&appVersion=%s";
        else template = "?sessionid=%s&countryCode=%s&userId=%s&appVersion=%s";

        String feedbackUrl = url;
        // An empty account adds only the four shared parameters. Otherwise the account decides
        // between an email parameter and a phonenum parameter.
        if (TextUtils.isEmpty(MyApp.mUserBean.getFaccount())) {
            feedbackUrl += Utils.getFormatString(template,
                    MyApp.mUserBean.getSessionid(),
                    getLocalCountryCode(),
                    MyApp.mUserBean.getFuserid(),
                    "3.22.6202");
        } else {
            if (Utils.isEmail(MyApp.mUserBean.getFaccount())) {
                feedbackUrl += Utils.getFormatString(template + "&email=%s",
                        MyApp.mUserBean.getSessionid(),
                        getLocalCountryCode(),
                        MyApp.mUserBean.getFuserid(),
                        "3.22.6202",
                        MyApp.mUserBean.getFemail());

            } else {
                // The phone branch takes the country code from the user record instead of from
                // getLocalCountryCode.
                feedbackUrl += Utils.getFormatString(template + "&phonenum=%s",
                        MyApp.mUserBean.getSessionid(),
                        MyApp.mUserBean.getFcountrycode(),
                        MyApp.mUserBean.getFuserid(),
                        "3.22.6202",
                        MyApp.mUserBean.getFtel());

            }
        }

        // only the base url is logged, the appended query carries the session id
        LogUtils.e(TAG, "override web url:" + url);
        // Loads the URL with the appended parameters, not the shorter one that was logged.
        wv_web_page.loadUrl(feedbackUrl);
    }

    @Override
    protected void onResultDataBack(String msgData) {
        LogUtils.e(TAG, "onResultDataBack msgData = " + msgData);
        // If parsing returns null, or the message has no mesgContent, the code only logs and no
        // popup is shown.
        JsSavePicture jsSavePicture = Utils.JsonToEntity(msgData, JsSavePicture.class);
        if (null != jsSavePicture && null != jsSavePicture.getMesgContent()) {
            String option = jsSavePicture.getMesgContent().getOption();
            // A null option becomes an empty string because switching on a null String throws
            // NullPointerException; options other than saveFile are ignored.
            switch (null == option ? "" : option) {
                case "saveFile":
                    JsSavePicture.MesgContentEntity.DataEntity dataEntity = jsSavePicture.getMesgContent().getData();
                    showSaveDialog(dataEntity);
                    break;
            }
        } else {
            LogUtils.e(TAG, "null == jsSavePicture");
        }
    }

    //展示保存图片弹框
    private void showSaveDialog(final JsSavePicture.MesgContentEntity.DataEntity dataEntity) {
        if (null == dataEntity) {
            LogUtils.e(TAG, "showSaveDialog:" + "null == dataEntity");
            return;
        }
        // The popup is built and shown on the UI thread, whatever thread delivered the message,
        // and is anchored to the bottom of the web view.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SaveImagePopWindow saveImagePopWindow = new SaveImagePopWindow(mContext);
                saveImagePopWindow.setDownloadUrl(dataEntity.getUrl());
                saveImagePopWindow.setBTStr(dataEntity.getItem1(), dataEntity.getItem2());
                saveImagePopWindow.showAtLocation(wv_web_page, Gravity.BOTTOM, 0, 0);
            }
        });
    }

}
