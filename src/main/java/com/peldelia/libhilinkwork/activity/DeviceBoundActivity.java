/*
 * Shows the bound-account message and lets the user confirm or go back; confirming returns result
 * code 1 to the caller, while the back icon finishes without setting a result.
 */
package com.peldelia.libhilinkwork.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.base.BaseActivity;

/**
 * 设备已被其他账号绑定（HiLink鉴权时服务器要求显示错误页）：显示服务器返回的说明（extra
 * "bound_account_flag"）。点击“确定”返回结果1，监控页随之退出；返回键只关闭本页。
 */
public class DeviceBoundActivity extends BaseActivity {

    public static final String BOUND_ACCOUNT_FLAG = "bound_account_flag";

    @Override
    protected int setLayoutId() {
        return R.layout.plugin_activity_device_bound;
    }

    @Override
    protected int getActivityInfo_2() {
        return 36;
    }

    @Override
    protected void initView() {
        String msg = getIntent().getStringExtra(BOUND_ACCOUNT_FLAG);
        // A missing or empty extra leaves the layout's default hint in place.
        if (!TextUtils.isEmpty(msg)) {
            ((TextView) findViewById(R.id.tv_bound_account_hint)).setText(msg);
        }
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        findViewById(R.id.tv_device_bound).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is set before finish so the caller receives it.
                setResult(1);
                finish();
            }
        });
    }
}
