/*
 * Shows a version-info screen whose version text is visible only when bit 13 is set in the current
 * device's function mask. The back icon closes the screen.
 */
package com.peldelia.libhilinkwork.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.base.BaseActivity;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.utils.FunctionMaskUtils;

public class DvkitInfoActivity extends BaseActivity {

    private static final String TAG = "DvkitInfoActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tvVersion = findViewById(R.id.id_version_info_tv);
        HiLinkDeviceInfo info = null;
        try {
            info = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }
        FunctionMaskUtils functionMaskUtils = new FunctionMaskUtils(info.getFunctionMask());
        // When bit 13 is clear, GONE is used, so the text takes no space.
        tvVersion.setVisibility(functionMaskUtils.isSupportByBitIndex(13) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.plugin_activity_dvkit_info;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getActivityInfo_2() {
        return 0;
    }
}
