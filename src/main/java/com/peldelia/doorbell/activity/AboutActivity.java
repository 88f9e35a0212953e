package com.peldelia.doorbell.activity;

import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.entity.html.JsCallNativeResult;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.global.SharedPreferencesManager;
import com.peldelia.doorbell.utils.StatusBarUtil;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.dialog.ConfirmOrCancelDialog;

import java.io.File;
import java.util.Map;

public class AboutActivity extends BaseActivity {

    private TextView txVersion;
    private TextView txCopyright;
    private AppCompatImageView ivLogo;
    private TextView mTxPrivacyPolicy;

    /**
     * Logo taps since the views were set up, the screen was last paused or the build dialog last
     * opened; only the logo click listener increments it.
     */
    private int mLogoClickCount;
    /**
     * One request code for both web page launches, so onActivityResult can tell their results
     * apart from others.
     */
    private static final int REQUEST_CODE = 1;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_ABOUT;
    }

    @Override
    protected void initView() {
        txVersion = (TextView) findViewById(R.id.tx_version);
        txCopyright = (TextView) findViewById(R.id.tx_copyright);
        txCopyright.setText(String.format(getResources().getString(R.string.copyright), Integer.valueOf(2025)));

        ImageView imgBack = (ImageView) findViewById(R.id.iv_back);
        ivLogo = findViewById(R.id.iv_logo);
        // 隐私政策
        mTxPrivacyPolicy = findViewById(R.id.tx_privacy_policy);

        txVersion.setText(String.format("%s%s", "3.22.6202", ""));
        imgBack.setOnClickListener(v -> finish());
        ivLogo.setOnClickListener(v -> {
            mLogoClickCount++;
            // The count is checked after incrementing, so the eighth tap is the first to ask for
            // permission, and each later tap asks again until the count is reset.
            if (mLogoClickCount > 7) {
                applyForStoragePerMission();
            }
        });

        mTxPrivacyPolicy.setText(R.string.xt_privacy_policy);
        // true opens the privacy policy; the user agreement link below passes false to the same
        // helper.
        mTxPrivacyPolicy.setOnClickListener(v -> Utils.startPolicyActivity(AboutActivity.this, true));

        findViewById(R.id.tx_privacy_user).setOnClickListener(v -> Utils.startPolicyActivity(AboutActivity.this, false));

        // Starts the tap count at zero each time the views are set up.
        mLogoClickCount = 0;
        findViewById(R.id.tx_icp_records).setOnClickListener(v -> Utils.openBrowser(AboutActivity.this, "https://beian.miit.gov.cn/"));
        findViewById(R.id.tv_system_permission).setOnClickListener(v -> jumpSystemPermission());
        findViewById(R.id.tv_user_info).setOnClickListener(v -> jumpUserInfoH5());
        findViewById(R.id.tv_other_info).setOnClickListener(v -> jumpOtherInfoH5());
        StatusBarUtil.setTranslucentForImageView(this, ContextCompat.getColor(this, R.color.white), findViewById(R.id.rl_title));
        StatusBarUtil.setStatusBarDark(this, true); // 顶部白底変色文字
    }

    private void jumpSystemPermission() {
        SystemPermissionActivity.startSystemPermissionActivity(this);
    }

    /**
     * 跳转h5界面 信息相关 个人信息
     */
    private void jumpUserInfoH5() {
        Intent intent = new Intent();
        intent.setClass(mContext, WebPageActivity.class);
        intent.putExtra("title", "");
        intent.putExtra("webUrl", "https://personalinfo.example/pages/protocol/privacy/device.html");
        // Started for a result so a logout reported by the web page can be passed on in
        // onActivityResult.
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * 跳转h5界面 信息相关 其他信息
     */
    private void jumpOtherInfoH5() {
        Intent intent = new Intent();
        intent.setClass(mContext, WebPageActivity.class);
        intent.putExtra("title", "");
        intent.putExtra("webUrl", "https://personalinfo.example/pages/protocol/privacy/permission.html");
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void applyForPermissionResult(int requestCode, Map<String, Boolean> permissions, boolean isAllAgree) {
        super.applyForPermissionResult(requestCode, permissions, isAllAgree);
        // Nothing happens unless all requested permissions were granted; the tap count then stays
        // above seven, so the next logo tap asks again.
        if (isAllAgree) {
            String flavorVersion;
            String svnRevision;
            flavorVersion = "brandOfficial";
            svnRevision = "6202";
            // Builds CRLF-separated lines of fixed build values plus the user's log setting from
            // SharedPreferencesManager, shown as the dialog title.
            String sb = "BuildType : " + "release" +
                    "\r\n" +
                    "FlavorVersion : " + flavorVersion +
                    "\r\n" +
                    "DebugInfo : " + "" +
                    "\r\n" +
                    "IsServiceTest : " + "false" +
                    "\r\n" +
                    "IsWriteAllLog : " + "true" + " & " + SharedPreferencesManager.getInstance().getUserOpenLog(this) +
                    "\r\n" +
                    "IsGoogleVersion : " + "false" +
                    "\r\n" +
                    "SVNRevision : " + svnRevision;
            ConfirmOrCancelDialog dialog = new ConfirmOrCancelDialog(this);
            dialog.setTitleText(sb);
            dialog.show();
            // Resets the count, so eight more taps are needed to show the dialog again.
            mLogoClickCount = 0;
            getConfigToRootPath();
        }
    }

    private void getConfigToRootPath() {
        // Target folder at the root of external storage; both copies below go there under
        // different file names.
        String externalPath = Environment.getExternalStorageDirectory() + File.separator + "XTConfig";
        String fromPath = MyApp.productConfigPath + "XTProductList.json";
        // Copies the product list from the app's config path first, then the bundled asset with
        // the same name.
        Utils.copyFileToNewPath(fromPath, externalPath, "服务器.json");
        Utils.copyAssetsToNewPath(this, "XTProductList.json", externalPath, "本地.json");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen drops any partial tap sequence.
        mLogoClickCount = 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //返回码
        if (requestCode == REQUEST_CODE) {
            if (resultCode == JsCallNativeResult.RESULT_LOGOUT) {
                // Passes the logout result up to the screen that started this one before closing.
                setResult(JsCallNativeResult.RESULT_LOGOUT);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ivLogo != null) {
            if (ivLogo.getBackground() != null) {
                // Clears the background drawable's callback so it stops calling back into the logo
                // view once the screen is destroyed.
                ivLogo.getBackground().setCallback(null);
            }
        }
    }
}
