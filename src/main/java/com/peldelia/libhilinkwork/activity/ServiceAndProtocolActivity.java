/*
 * Lists the terms of service and the privacy policy. A tap picks the release or test URL for the
 * chosen page and opens it, with its title, in WebPageActivity.
 */
package com.peldelia.libhilinkwork.activity;

import android.content.Intent;
import android.view.View;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.base.BaseActivity;
import com.peldelia.libhilinkwork.global.PluginHttpSeverConfig;
import com.peldelia.libhilinkwork.utils.Utils;

/**
 * 服务与协议：用户协议、隐私政策两项，点击在WebPageActivity中打开（按正式或测试服务器取地址）
 */
public class ServiceAndProtocolActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int setLayoutId() {
        return R.layout.plugin_activity_service_and_protocol;
    }

    @Override
    protected int getActivityInfo_2() {
        return 35;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rl_terms_of_service).setOnClickListener(this);
        findViewById(R.id.rl_privacy_policy).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Read on every click, so a server switch takes effect without reopening the page.
        boolean isRelease = Utils.isReleaseServer(this);
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.rl_terms_of_service) {
            // The title comes from string resources, so it follows the app's language.
            loadWeb(isRelease ? PluginHttpSeverConfig.WebPageUrl.ReleaseWebPageUrl.USER_PROTOCOL
                    : PluginHttpSeverConfig.WebPageUrl.TestWebPageUrl.USER_PROTOCOL, getString(R.string.terms_of_service));
        } else if (view.getId() == R.id.rl_privacy_policy) {
            loadWeb(isRelease ? PluginHttpSeverConfig.WebPageUrl.ReleaseWebPageUrl.PRIVACY_USE_POLICY_PAGE
                    : PluginHttpSeverConfig.WebPageUrl.TestWebPageUrl.PRIVACY_USE_POLICY_PAGE, getString(R.string.privacy_policy));
        }
    }

    /**
     * Passes the URL under "webUrl" and the title under "title"; WebPageActivity must read these
     * exact keys.
     */
    private void loadWeb(String url, String title) {
        Intent intent = new Intent(this, WebPageActivity.class);
        intent.putExtra("webUrl", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }
}
