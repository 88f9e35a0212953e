/*
 * Shows a full-screen VoIP message, visible over the lock screen, taken from the intent extra
 * "vo_ip_msg_name". onCreate enables lock-screen display, sets the layout and calls initView.
 * initView binds views, reads and tags the message, loads its picture, shortens the device name,
 * sets the description and decides whether the guard hint shows. Cancel closes the screen; the
 * look button hands the message to MainMonitorActivity and closes.
 */
package com.peldelia.libhilinkwork.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.R2;
import com.peldelia.libhilinkwork.base.BaseActivity;
import com.peldelia.libhilinkwork.entity.aidl.AIDLVOIPCallMsg;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.utils.BitValueParser;
import com.peldelia.libhilinkwork.utils.CloudEventUtils;
import com.peldelia.libhilinkwork.utils.HiLinkUtils;
import com.peldelia.libhilinkwork.utils.T;
import com.peldelia.liblog.LogUtils;

/**
 * 消息到达主APP，唤醒全屏展示的悬浮窗
 */
public class VoIPMsgShowActivity extends BaseActivity {
    private final static String TAG = "VoIPMsgShowActivity";

    @BindView(R2.id.tv_msg_background)
    TextView mTvMsgBackground;

    @BindView(R2.id.tv_device_name)
    TextView mTvDeviceName;

    @BindView(R2.id.tv_msg_description)
    TextView mTvMsgDescription;

    @BindView(R2.id.iv_msg_thumbnail)
    ImageView mIvMsgThumbnail;

    @BindView(R2.id.tv_guard_hint)
    TextView mTvGuardHint;

    @BindView(R2.id.tv_cancel_show)
    TextView mTvCancelShow;

    private AIDLVOIPCallMsg aidlvoipCallMsg = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Up to API 27 the window flag is used; from API 28 on, the activity method replaces it.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);//锁屏时显示
        } else {
            setShowWhenLocked(true);// API >= 28
        }

        setContentView(R.layout.plugin_activity_voip_msg_show_layout);
        initView();
    }

    @Override
    protected boolean beforeLoadContViewHook() {
        // Status and navigation translucency are cleared, and the window draws its own bar
        // backgrounds with a transparent status bar. LAYOUT_FULLSCREEN lets the content extend
        // under the status bar, and LIGHT_STATUS_BAR gives it dark icons.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        return true;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        aidlvoipCallMsg = (AIDLVOIPCallMsg) getIntent().getSerializableExtra("vo_ip_msg_name");

        if (null == aidlvoipCallMsg) {
            LogUtils.e(TAG, "voip msg is null");
            finish();
            return;
        }
        aidlvoipCallMsg.setInvoke_intent("invoke_alarm_msg");

        // Loaded with the application context; the default logo fills the view while loading and
        // when the load fails.
        Glide.with(PluginManager.getInstance().getAppContext())
                .load(aidlvoipCallMsg.getPictureUrl())
                .apply(new RequestOptions().skipMemoryCache(false).placeholder(R.drawable.ic_voip_msg_default_logo).error(R.drawable.ic_voip_msg_default_logo))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false from both callbacks lets Glide go on to set the error
                        // drawable or the loaded image itself.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Only a successfully loaded picture is stretched with FIT_XY, so the
                        // placeholder and error logo keep the layout's scale type. The null check
                        // covers a view already cleared by unbind.
                        if (null != mIvMsgThumbnail) {
                            mIvMsgThumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                        return false;
                    }
                })
                .into(mIvMsgThumbnail);

        /**
         * devName最多显示10个字符，超出的拼接...
         */

        if (!TextUtils.isEmpty(aidlvoipCallMsg.getDevName()) && aidlvoipCallMsg.getDevName().length() > 10) {
            // Names over 10 characters keep their first 10 plus "...", so "KitchenCamera01" (15)
            // becomes "KitchenCam...". A name of exactly 10 is shown whole.
            mTvDeviceName.setText(aidlvoipCallMsg.getDevName().substring(0, 10) + "...");
        } else {
            mTvDeviceName.setText(aidlvoipCallMsg.getDevName());
        }

        // The description is derived from the message type alone through CloudEventUtils.
        mTvMsgDescription.setText(CloudEventUtils.getEventNotifyBarTitle(PluginManager.getInstance().getAppContext(), aidlvoipCallMsg.getMessageType()));

        // Only a non-empty, all-digit type is parsed as an int bit value; otherwise the guard hint
        // keeps the visibility the layout gives it.
        if (!TextUtils.isEmpty(aidlvoipCallMsg.getMessageType()) && TextUtils.isDigitsOnly(aidlvoipCallMsg.getMessageType())) {
            BitValueParser parser = new BitValueParser(Integer.parseInt(aidlvoipCallMsg.getMessageType()));
            // The guard hint shows when the parser reports bit index 5 and is hidden otherwise.
            mTvGuardHint.setVisibility(parser.isSupportByBitIndex(5) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected int setLayoutId() {
        // No layout id is supplied through this hook; onCreate calls setContentView with the
        // layout instead.
        return -1;
    }

    @Override
    protected int getActivityInfo_2() {
        return 0;
    }

    @OnClick({R2.id.tv_cancel_show, R2.id.tv_look_msg})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel_show) {
            finish();
        } else if (id == R.id.tv_look_msg) {
            startUpMainPage();
        }
    }

    private void startUpMainPage() {
        // Same hand-off as the dialog variant: the tagged message goes into the
        // MainMonitorActivity intent, and every branch finishes this screen.
        if (null != aidlvoipCallMsg) {
            LogUtils.i(TAG, "startUpMainPage, isClickNoHint:" + aidlvoipCallMsg.isClickTodayNoHint());

            LogUtils.i(TAG, "jump to MainMonitorActivity");
            Intent intent = new Intent(this, MainMonitorActivity.class);
            HiLinkUtils.spliceIntentData(intent, aidlvoipCallMsg);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//如果该Activity在栈中启动 则会把该Activity之上的所有Activity都关闭

            startActivity(intent);
            finish();
        } else {
            LogUtils.i(TAG, "startUpMainPage failure:AIDLVOIPCallMsg entity is null");
            T.showShort(this, R.string.operation_failure);
            finish();
        }
    }

}
