/*
 * Shows a small translucent dialog-style screen for a VoIP message passed in the intent extra
 * "vo_ip_msg_name". onCreate applies the theme and window flag and inflates the layout. initView
 * then binds views, reads and tags the message, and fills the thumbnail, title and description. If
 * the extra is missing the screen finishes at once. Cancel just closes; the look button forwards
 * the message to MainMonitorActivity and closes.
 */
package com.peldelia.libhilinkwork.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.R2;
import com.peldelia.libhilinkwork.entity.aidl.AIDLVOIPCallMsg;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.utils.CloudEventUtils;
import com.peldelia.libhilinkwork.utils.HiLinkUtils;
import com.peldelia.libhilinkwork.utils.T;
import com.peldelia.liblog.LogUtils;

/**
 * 消息到达主APP，唤醒弹出的弹窗
 */
public class VoIPMsgDialogShowActivity extends Activity {

    private final static String TAG = "VoIPMsgDialogShowActivity";

    /**
     * Annotation ids come from R2 because annotation values must be compile-time constants; the
     * click handler below compares against R.id at run time.
     */
    @BindView(R2.id.tv_msg_dialog_title)
    TextView mTvDeviceName;

    @BindView(R2.id.tv_msg_dialog_description)
    TextView mTvVoIpMsgDescription;

    @BindView(R2.id.iv_dialog_msg_thumbnail)
    ImageView mIvMsgThumbnail;

    private AIDLVOIPCallMsg aidlvoipCallMsg = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.transparent_activity);//设置透明主题

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  // 状态栏透明

        setContentView(R.layout.plugin_activity_voip_show_in_host_app);
        initView();

        // Portrait is forced on every API level except 26 (Android 8.0), where the requested
        // orientation is left unset.
        if (Build.VERSION_CODES.O != Build.VERSION.SDK_INT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //! 弹框activity强制成竖屏
        }
    }

    protected void initView() {
        ButterKnife.bind(this);

        // The extra must be a Serializable AIDLVOIPCallMsg. A missing extra gives null and ends
        // the activity before any view is filled.
        aidlvoipCallMsg = (AIDLVOIPCallMsg) getIntent().getSerializableExtra("vo_ip_msg_name");

        if (null == aidlvoipCallMsg) {
            LogUtils.e(TAG, "voip msg is null");
            finish();
            return;
        }
        // The message is tagged with this invoke intent before startUpMainPage splices it into the
        // MainMonitorActivity intent.
        aidlvoipCallMsg.setInvoke_intent("invoke_alarm_msg");

        // Glide loads with the application context, so the request is not tied to this activity's
        // lifecycle. The default logo shows while loading and when the load fails.
        Glide.with(PluginManager.getInstance().getAppContext())
                .load(aidlvoipCallMsg.getPictureUrl())
                .apply(new RequestOptions().skipMemoryCache(false).placeholder(R.drawable.ic_voip_msg_default_logo).error(R.drawable.ic_voip_msg_default_logo))
                .into(mIvMsgThumbnail);

        // The device name is substituted into the voip_dialog_title_hint format string; unlike the
        // full-screen variant it is not shortened.
        mTvDeviceName.setText(getString(R.string.voip_dialog_title_hint, aidlvoipCallMsg.getDevName()));
        mTvVoIpMsgDescription.setText(CloudEventUtils.getEventNotifyBarTitle(PluginManager.getInstance().getAppContext(), aidlvoipCallMsg.getMessageType()));
    }

    @OnClick({R2.id.tv_cancel_dialog_show, R2.id.tv_dialog_look_msg})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel_dialog_show) {
            finish();
        } else if (id == R.id.tv_dialog_look_msg) {
            startUpMainPage();
        }
    }

    //代码启动指定Activity
    private void startUpMainPage() {
        // Every branch finishes this screen, so it never stays open after the look button is
        // pressed.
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
