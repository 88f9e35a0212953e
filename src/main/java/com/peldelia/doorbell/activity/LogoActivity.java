/*
 * Splash screen that routes the user onward once privacy consent has been given. When consent is
 * missing, a dialog is shown first and initSdk runs only after the user agrees. If a push message
 * is handled, or this activity is not the root of its task, the screen just closes. Otherwise a
 * user without an id goes to MainActivity after 2 s, and a logged-in user first gets a splash ad.
 * Every jump to the main screen goes through skipHandler via goToNext, which posts only while the
 * screen is visible. mActivityIsVisible and mAdLoadFinished let onResume replay a jump that was
 * dropped while paused.
 */
package com.peldelia.doorbell.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import com.raltara.GWAdSDK.GwAdLoaderManager;
import com.raltara.GWAdSDK.GwAdManager;
import com.raltara.GWAdSDK.RaltaraAdType;
import com.raltara.GWAdSDK.entity.GwAdLoadData;
import com.raltara.GWAdSDK.entity.GwAdPositionInfo;
import com.raltara.GWAdSDK.entity.GwAdSlot;
import com.raltara.GWAdSDK.listener.GwAdSdkListener;
import com.raltara.gwAdvertise.httpentity.GwAdInfoEntity;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.global.SharedPreferencesManager;
import com.peldelia.doorbell.utils.InitOtherSdkUtils;
import com.peldelia.doorbell.utils.PushMessageManager;
import com.peldelia.doorbell.utils.SignCheck;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.dialog.PrivacyPolicyDialog;
import com.prinodex.lib_gpush.GPushManager;

import java.util.Map;

public class LogoActivity extends BaseActivity {

    private static final String TAG = LogoActivity.class.getSimpleName();
    /**
     * Passed to the ad slot as its maximum load time: 5 * 1000 = 5000 ms, after which the load
     * listener's onTimeout leads to goToNext.
     */
    private static final long MAX_LOAD_GUIDE_AD_TIME = 5 * 1000; //允许加载启动页广告的最大时间
    // 跳转到主界面
    private Handler skipHandler = new Handler(new Handler.Callback() {
        // Any message triggers the jump; its content is ignored. JUMP_CLASS from the launching
        // intent is passed on unchanged, and isRunSkipHandler is set last so the permission
        // callbacks know routing has already happened.
        @Override
        public boolean handleMessage(Message msg) {
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("isLogin", false);
            intent.putExtra("JUMP_CLASS", getIntent().getStringExtra("JUMP_CLASS"));
            com.peldelia.liblog.LogUtils.e(TAG, "skipHandler");
            startActivity(intent);
            finish();
            isRunSkipHandler = true;
            return true;
        }
    });
    /**
     * Stays false until skipHandler has launched MainActivity; both permission callbacks launch
     * MainActivity again only when it is true.
     */
    private boolean isRunSkipHandler;
    /**
     * Set in onResume and cleared in onPause; while it is false, goToNext drops the jump instead
     * of posting it.
     */
    private boolean mActivityIsVisible = false;
    /**
     * Set by an ad error, a timeout, a dismissal or the end of the ad; onResume uses it to carry
     * out a jump that goToNext skipped while the screen was paused.
     */
    private boolean mAdLoadFinished = false;

    private Group mGpLogo;
    private AppCompatTextView mTvSlogan;
    private ViewGroup container;
    private PrivacyPolicyDialog mPrivacyPolicyDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_logo;
    }

    @Override
    protected void initFullScreen() {
        // Display cutout mode exists only from API 28, so older devices get the full-screen flags
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        // Window features such as no-title take effect only when requested before the content view
        // is set.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//通知栏全屏
    }

    @Override
    public void onResume() {
        super.onResume();
        mActivityIsVisible = true;
        // An ad that ended while paused made goToNext return without posting, so the jump is
        // replayed here on return.
        if (mAdLoadFinished) {
            // 界面不可见经过的跳转流程中，广告数据拉取已经完成，处理 SplashAd 的跳转逻辑
            goToNext();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mActivityIsVisible = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        com.peldelia.liblog.LogUtils.d(TAG, "onNewIntent " + intent);
        // Same routing as initSdk for an intent delivered to the running instance: a handled push
        // closes the screen, a non-root instance closes, and otherwise the main screen opens after
        // 2000 ms.
        if (handlePushMsg(intent)) {
            finish();
        } else {
            if (!isTaskRoot()) {
                finish();
                return;
            }
            skipHandler.sendMessageDelayed(new Message(), 2000);
        }
    }

    private boolean handlePushMsg(Intent intent) {
        // True when the push manager finds a push message in the intent parsed by GPushManager.
        return PushMessageManager.existPushMsg(this, GPushManager.INSTANCE.parseIntent(intent));
    }

    @Override
    protected void initView() {
        SignCheck.checkSign(this);
        container = findViewById(R.id.fl_splash_container);
        mGpLogo = findViewById(R.id.gp_logo);
        mTvSlogan = findViewById(R.id.tv_slogan);
        boolean isAgreePrivacy = SharedPreferencesManager.getInstance().getUserAgreePrivacyPolicy(mContext);
        com.peldelia.liblog.LogUtils.i(TAG, "onCreate initView isAgreePrivacy = " + isAgreePrivacy);
        if (!isAgreePrivacy) {
            // 展示隐私协议
            mPrivacyPolicyDialog = new PrivacyPolicyDialog(this, () -> {
                // 点击同意后标记为已阅读，再次启动后不在展示
                SharedPreferencesManager.getInstance().putUserAgreePrivacyPolicy(mContext, true);
                // Other SDKs are initialised only after consent, using the application context so
                // they don't hold this activity.
                InitOtherSdkUtils.init(mContext.getApplicationContext());
                initSdk();
            });
            mPrivacyPolicyDialog.show();
        } else {
            initSdk();
            // The slogan stays hidden unless Utils.isZh reports a Chinese locale.
            if (Utils.isZh(mContext)) {
                mTvSlogan.setVisibility(View.VISIBLE);
            }
            AppCompatTextView copyrightText = findViewById(R.id.tv_copyright);
            // The end year comes from the current time formatted as "yyyy", so the range runs from
            // 2019 to the current year.
            copyrightText.setText(String.format("© 2019-%s PELDELIA. All Rights Reserved.", Utils.getYearTime(System.currentTimeMillis(), "yyyy")));
        }
    }

    private void initSdk() {
        if (handlePushMsg(getIntent())) {
            finish();
        } else {
            if (!isTaskRoot()) {
                finish();
                return;
            }
            // No user object, or an empty user id, skips the ad and goes to the main screen after
            // 2000 ms.
            if (MyApp.mUserBean == null || TextUtils.isEmpty(MyApp.mUserBean.getFuserid())) {
                skipHandler.sendMessageDelayed(Message.obtain(), 2000);
            } else {
                // Posting to the container delays loadAd until after layout, so the container
                // width and height passed to setImageAcceptedSize are measured values.
                container.post(() -> loadAd());
            }
        }
    }

    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_LOGO;
    }

    @Override
    protected void applyForPermissionResult(int requestCode, String permissionCode, boolean isGranted) {
        super.applyForPermissionResult(requestCode, permissionCode, isGranted);//子类需要在super前或者后操作
        // Only acts after skipHandler has run. A granted read-storage permission relaunches
        // MainActivity without the JUMP_CLASS extra.
        if (isRunSkipHandler) {
            if (permissionCode.equals(Manifest.permission.READ_EXTERNAL_STORAGE) && isGranted) {
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("isLogin", false);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    protected void applyForPermissionResult(int requestCode, Map<String, Boolean> permissionResults, boolean isAllPermissionGranted) {
        super.applyForPermissionResult(requestCode, permissionResults, isAllPermissionGranted);//子类需要在super前或者后操作
        if (isAllPermissionGranted) {
            Boolean isStorageGranted = permissionResults.get(Manifest.permission.READ_EXTERNAL_STORAGE);
            Boolean isStorageGranted2 = permissionResults.get(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Both storage entries must be present and true; a missing entry (null) counts as not
            // granted.
            if (isStorageGranted != null && isStorageGranted2 != null && isStorageGranted && isStorageGranted2) {
                if (isRunSkipHandler) {
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isLogin", false);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (skipHandler != null) {
            // Dropping pending messages stops a delayed 2000 ms jump from starting MainActivity
            // after this screen is destroyed.
            skipHandler.removeCallbacksAndMessages(null);
            skipHandler = null;
        }
        if (mPrivacyPolicyDialog != null) {
            // Dismissing the dialog here keeps its window from outliving the activity.
            mPrivacyPolicyDialog.dismiss();
            mPrivacyPolicyDialog = null;
        }
    }

    private void loadAd() {
        com.peldelia.liblog.LogUtils.i(TAG, "adLoad loadAd");
        // Each load builds a fresh loader and slot. The slot carries the dismiss/finish listener,
        // the 5000 ms limit, the container size and the click handler, and the load listener
        // supplies the container the ad is drawn into.
        GwAdLoaderManager adLoaderManager = GwAdManager.getInstance().createAdLoader(this);
        GwAdSlot adSlot = new GwAdSlot.Builder()
                .setSplashAdStatusListener(adStatusLister)
                .setMaxTimeOut(MAX_LOAD_GUIDE_AD_TIME)
                .setImageAcceptedSize(container.getWidth(), container.getHeight())
                .setGwAdClickListener(mGwAdClickIntentListener).build();
        adLoaderManager.loadAd(RaltaraAdType.TYPE_SPLASH, adSlot, new GwAdSdkListener.AdLoadListener() {
            @Override
            public ViewGroup setAdContainer() {
                return container;
            }

            @Override
            public void onError(int errorCode, String errorReason) {
                com.peldelia.liblog.LogUtils.e(TAG, "adLoad error:" + errorCode + ",errorReason:" + errorReason);
                // The flag is set before goToNext so that, if the screen is paused, onResume still
                // performs the jump.
                mAdLoadFinished = true;
                goToNext();
            }

            @Override
            public void onTimeout() {
                com.peldelia.liblog.LogUtils.e(TAG, "adLoad timeOut");
                mAdLoadFinished = true;
                goToNext();
            }

            @Override
            public void onAdLoad(GwAdLoadData mGwAdData, GwAdInfoEntity mAdInfo, GwAdPositionInfo mGwAdPositionInfo) {
                // A successful request only logs; navigation waits for dismissal, an error or a
                // timeout.
                com.peldelia.liblog.LogUtils.d(TAG, "SDK启动广告请求成功");
            }

            @Override
            public void onAdShow() {
                // Hides the logo group and slogan so the ad is not drawn over them.
                mGpLogo.setVisibility(View.GONE);
                mTvSlogan.setVisibility(View.GONE);
                com.peldelia.liblog.LogUtils.i(TAG, "onAdShow");
            }
        });
    }

    private void goToNext() {
        // Nothing is queued when invisible; onResume relies on mAdLoadFinished to call this again.
        if (!mActivityIsVisible) {
            return;
        }
        skipHandler.sendMessage(Message.obtain());
    }

    /**
     * Only onADDismissed navigates; onAdShowFinished just marks the ad as finished, so the jump
     * for that case happens on the next onResume or dismissal.
     */
    private final GwAdSdkListener.SplashAdStatusLister adStatusLister = new GwAdSdkListener.SplashAdStatusLister() {
        @Override
        public void onADDismissed() {
            com.peldelia.liblog.LogUtils.i(TAG, "onADDismissed");
            mAdLoadFinished = true;
            // When paused, the jump is left to onResume through the flag set just above.
            if (mActivityIsVisible) {
                adDismissNextStep();
            }
        }

        @Override
        public void onAdClicked() {
        }

        @Override
        public void onAdShowFinished() {
            mAdLoadFinished = true;
            com.peldelia.liblog.LogUtils.i(TAG, "onAdShowFinished:");
        }

        @Override
        public void onAdTimeLeft(long timeLeft) {
        }
    };

    private final GwAdSdkListener.GwAdClickIntentListener mGwAdClickIntentListener = new GwAdSdkListener.GwAdClickIntentListener() {
        @Override
        public void onReceiveIntent(String mgwIntent, int openWay) {
            com.peldelia.liblog.LogUtils.i(TAG, "onRecieveIntent skipIntent:" + mgwIntent + "\n; openWay:" + openWay);
            // Clicks within 500 ms of the previous one are treated as a double click and ignored.
            boolean isFastClick = Utils.isFastDoubleClick(500);
            // openWay==1 时在网页界面中打开
            if (1 == openWay && !isFastClick) {
                com.peldelia.liblog.LogUtils.i(TAG, "onRecieveIntent skipIntent: onAdClicked");
                Intent inte = new Intent();
                inte.setClass(mContext, WebPageActivity.class);
                inte.putExtra("title", "");
                inte.putExtra("webUrl", mgwIntent);
                startActivity(inte);
            }
        }

        @Override
        public void onGwAdShow(String s) {
        }
    };

    private void adDismissNextStep() {
        com.peldelia.liblog.LogUtils.i(TAG, "onADDismissed--");
        // Dismissal goes through goToNext, so it is still dropped when the screen is not visible.
        goToNext();
    }
}
