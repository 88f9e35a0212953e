/*
 * Shows the upgrade prompt as a transparent web page and acts on commands the page sends back.
 * Pages load from cache when one exists. On a load error, the update's warn level decides whether
 * the reload prompt appears or the screen closes with a toast. A message with cmd 3 installs the
 * downloaded package or starts its download, and cmd 4 records the cancel time for the current
 * user; both close the screen. The back key does nothing here.
 */
package com.peldelia.doorbell.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.global.AppConfig;
import com.peldelia.doorbell.global.FList;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.global.SharedPreferencesManager;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.liblog.LogUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeWebPageActivity extends WebPageActivity {
    private static final String TAG = UpgradeWebPageActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRlTitle.setVisibility(View.GONE);
        mLlRootView.setBackgroundResource(R.color.alpha);
        wv_web_page.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
    }

    @Override
    protected void initWebSettings() {
        super.initWebSettings();
        // LOAD_CACHE_ELSE_NETWORK uses cached resources even when they are stale, and goes to the
        // network only when nothing is cached.
        wv_web_page.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }
    //处理页面错误时加载逻辑
    @Override
    protected void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // An empty warn level means no prompt. Otherwise the level is parsed as an integer, and
        // only 3 keeps the screen open with the reload prompt on a white background. For example,
        // "3" shows the prompt, while "1" shows a toast and finishes.
        boolean isPrompt = TextUtils.isEmpty(MyApp.updateInfo.getWarnLevel()) ? false : Integer.valueOf(MyApp.updateInfo.getWarnLevel()) == 3;
        if (isPrompt) {
            setTitle("");
            ll_reload_prmpt.setVisibility(View.VISIBLE);
            wv_web_page.setVisibility(View.GONE);
            mLlRootView.setBackgroundResource(R.color.white);
        }else {
            T.showShort(this,R.string.network_anomaly);
            finish();
        }
    }

    /**
     * Makes the same warn-level decision as the overload that takes a request and an error.
     */
    @Override
    protected void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        boolean isPrompt = TextUtils.isEmpty(MyApp.updateInfo.getWarnLevel()) ? false : Integer.valueOf(MyApp.updateInfo.getWarnLevel()) == 3;
        if (isPrompt) {
            setTitle("");
            ll_reload_prmpt.setVisibility(View.VISIBLE);
            wv_web_page.setVisibility(View.GONE);
            mLlRootView.setBackgroundResource(R.color.white);
        }else {
            T.showShort(this,R.string.network_anomaly);
            finish();
        }
    }

    @Override
    protected void reloadClick() {
        super.reloadClick();
        // Restores the transparent background, undoing the white one set when the error prompt was
        // shown.
        mLlRootView.setBackgroundResource(R.color.alpha);
    }

    @Override
    protected void onResultDataBack(String msgData) {
        super.onResultDataBack(msgData);
        LogUtils.i(TAG,"onResultDataBack msgData:"+msgData);
        // An empty message is ignored. optInt returns 0 when "cmd" is missing, which matches
        // neither branch.
        if (TextUtils.isEmpty(msgData)){
            return;
        }
        try {
            JSONObject obj = new JSONObject(msgData);
            int cmd = obj.optInt("cmd");
            if (cmd == 3){//立即更新
                updateNow();
            }else if (cmd == 4){ // 取消
                cancel();
            }
        } catch (JSONException e) {
            LogUtils .e(TAG,"Json format error the string not json:"+e.getMessage());
        }
    }

    private void updateNow() {
        // Looks for a file named after the update's version number plus ".apk" in the update
        // directory. If it exists, it is installed; otherwise a download is started. The screen
        // finishes either way.
        File apk = new File(AppConfig.Relese.UPDATE_APK_PATH, MyApp.updateInfo.getFversionno() + ".apk");
        if (apk.exists()) {
            Utils.installApk(this, apk);
        } else {
            FList.getInstance().toDownloadUpdateApk(this);
        }
        finish();
    }

    private void cancel() {
        // Stores the current time in milliseconds under the current user's id, and then closes.
        SharedPreferencesManager.getInstance().putLastCancleUpdateTime(UpgradeWebPageActivity.this,MyApp.mUserBean.getFuserid(), System.currentTimeMillis());
        finish();
    }

    /**
     * The empty override swallows the back key, so the screen closes only through page commands or
     * an error.
     */
    @Override
    public void onBackPressed() {
    }
}
