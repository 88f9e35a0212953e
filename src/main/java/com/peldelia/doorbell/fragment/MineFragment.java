package com.peldelia.doorbell.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.support.constraint.Guideline;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.gson.o;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.activity.AboutActivity;
import com.peldelia.doorbell.activity.AccountInfoActivity;
import com.peldelia.doorbell.activity.AttentionFacebookActivity;
import com.peldelia.doorbell.activity.ContactCustomerActivity;
import com.peldelia.doorbell.activity.HelpAndFeedbackActivity;
import com.peldelia.doorbell.activity.MineFileActivity;
import com.peldelia.doorbell.activity.SystemMsgActivity;
import com.peldelia.doorbell.activity.WebPageActivity;
import com.peldelia.doorbell.activity.WechatNoActivity;
import com.peldelia.doorbell.base.BaseFragment;
import com.peldelia.doorbell.e.GroupActionListener;
import com.peldelia.doorbell.entity.SystemMessage;
import com.peldelia.doorbell.entity.UpdateInfoResult;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.global.AppConfig2;
import com.peldelia.doorbell.greendao.manager.DeviceDbManager;
import com.peldelia.doorbell.h.EventTracker;
import com.peldelia.doorbell.h.LogUtil;
import com.peldelia.doorbell.h.ToastUtil;
import com.peldelia.doorbell.h.JsonUtil;
import com.peldelia.doorbell.widget.HeadView;
import com.peldelia.doorbell.widget.LoadingDialog;

import java.util.List;

/**
 * The "mine" tab: nickname and avatar, unread system-message icon, update entry, and links to
 * account, help, file and about screens. Every view field is filled by ButterKnife, so none may be
 * read before initView binds them.
 */
public class MineFragment extends BaseFragment {

    private static final String TAG = MineFragment.class.getSimpleName();
    @BindView(R.id.iv_contact_customer)
    ImageView ivContactCustomer;
    @BindView(R.id.tx_title)
    TextView txTitle;
    @BindView(R.id.iv_system_msg)
    ImageView ivSystemMsg;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.hv_user_head)
    HeadView hvUserHead;
    @BindView(R.id.tx_user_name)
    TextView txUserName;
    @BindView(R.id.rl_account_info)
    RelativeLayout rlAccountInfo;
    @BindView(R.id.tx_fun1)
    TextView txFun1;
    @BindView(R.id.v_1)
    View v1;
    @BindView(R.id.tx_fun2)
    TextView txFun2;
    @BindView(R.id.v_2)
    View v2;
    @BindView(R.id.tx_fun3)
    TextView txFun3;
    @BindView(R.id.guideline1)
    Guideline guideline1;
    @BindView(R.id.guideline2)
    Guideline guideline2;
    @BindView(R.id.iv_message_remind_instructions)
    ImageView ivMessageRemindInstructions;
    @BindView(R.id.tx_message_remind_instructions)
    TextView txMessageRemindInstructions;
    @BindView(R.id.rl_message_remind_instructions)
    RelativeLayout rlMessageRemindInstructions;
    @BindView(R.id.iv_check_update)
    ImageView ivCheckUpdate;
    @BindView(R.id.ll_update)
    LinearLayout llUpdate;
    @BindView(R.id.iv_arrow_update)
    ImageView ivArrowUpdate;
    @BindView(R.id.rl_update)
    RelativeLayout rlUpdate;
    @BindView(R.id.iv_about_version)
    ImageView ivAboutVersion;
    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;
    @BindView(R.id.rl_third_party)
    RelativeLayout rlThirdParty;
    @BindView(R.id.v_top)
    View vTop;
    Unbinder unbinder;

    private LoadingDialog loadingDialog;
    private GroupActionListener listener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    public void setListener(GroupActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initView(View view) {
        // Binding has to come first, because every view field used below is null until it runs.
        ButterKnife.bind(this, view);
        int statusBarHeight = JsonUtil.getStatusBarHeight(getHostContext());
        // The cast assumes vTop's parent is a LinearLayout; any other parent makes it throw
        // ClassCastException. vTop takes the status bar's height so the title row starts below it.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vTop.getLayoutParams();
        layoutParams.height = statusBarHeight;
        vTop.setLayoutParams(layoutParams);
        vTop.setBackgroundColor(ContextCompat.getColor(getHostContext(), R.color.orange));
        rlUpdate.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化功能栏
     */
    @Override
    protected void initData() {
        Drawable drawable;
        // onViewClicked repeats this isChinese test for tx_fun1, so the label and icon always
        // match the screen a tap opens.
        if (JsonUtil.isChinese(getHostContext())) {
            drawable = ContextCompat.getDrawable(getHostContext(), R.drawable.selector_ic_wechat_mine);
            txFun1.setText(R.string.wechat_public_no);
        } else {
            drawable = ContextCompat.getDrawable(getHostContext(), R.drawable.selector_ic_facebook_mine);
            txFun1.setText("Official Facebook Account");
        }
        // setCompoundDrawables draws nothing for a drawable without bounds, so each icon gets
        // bounds before it is attached.
        drawable.setBounds(0, 0, drawable.getMinimumHeight(), drawable.getMinimumWidth());
        txFun1.setCompoundDrawables(null, drawable, null, null);
        // The padding is in pixels, not dp.
        txFun1.setCompoundDrawablePadding(20);
        Drawable drawableFeedback = ContextCompat.getDrawable(getHostContext(), R.drawable.selector_ic_help_feedback);
        drawableFeedback.setBounds(0, 0, drawableFeedback.getMinimumHeight(), drawableFeedback.getMinimumWidth());
        txFun2.setCompoundDrawables(null, drawableFeedback, null, null);
        txFun2.setCompoundDrawablePadding(20);
        txFun2.setText(R.string.feedback);
        Drawable drawableFile = ContextCompat.getDrawable(getHostContext(), R.drawable.selector_ic_mine_file_p);
        drawableFile.setBounds(0, 0, drawableFile.getMinimumHeight(), drawableFile.getMinimumWidth());
        txFun3.setCompoundDrawables(null, drawableFile, null, null);
        txFun3.setCompoundDrawablePadding(20);
        txFun3.setText(R.string.mine_file);
        v1.setVisibility(View.GONE);
        v2.setVisibility(View.GONE);
        // A null or empty nickname shows the not_get_to placeholder. The same rule is repeated in
        // onActivityResult and the receiver; keep all three in step.
        if (TextUtils.isEmpty(MyApp.userInfo.getFnick())) {
            txUserName.setText(R.string.not_get_to);
        } else {
            txUserName.setText(MyApp.userInfo.getFnick());
        }
        loadUserHead();
        // llUpdate and the arrow are never shown together. llUpdate shows only while
        // MyApp.updateInfo holds a pending update. checkUpdate's success path sets the same pair.
        if (MyApp.updateInfo == null) {
            llUpdate.setVisibility(View.GONE);
            ivArrowUpdate.setVisibility(View.VISIBLE);
        } else {
            llUpdate.setVisibility(View.VISIBLE);
            ivArrowUpdate.setVisibility(View.GONE);
        }
        registerReceiver2();
        refreshSystemMessageIcon();
    }

    /**
     * Set when the receiver is registered. It lets onDestroyView unregister exactly once, since
     * unregistering a receiver that isn't registered throws IllegalArgumentException.
     */
    private boolean receiverRegistered; // 广播是否已注册标志

    private void registerReceiver2() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.peldelia.doorbell.SYSTEM_MESSAGE_UPDATE");
        // Registered on the host context, so it stays registered after the view is gone unless
        // onDestroyView removes it.
        getHostContext().registerReceiver(receiver, intentFilter);
        receiverRegistered = true;
    }

    @OnClick({R.id.iv_contact_customer, R.id.iv_system_msg, R.id.rl_account_info, R.id.tx_fun1, R.id.tx_fun2
            , R.id.tx_fun3, R.id.rl_message_remind_instructions, R.id.rl_update, R.id.rl_about, R.id.rl_third_party})
    public void onViewClicked(View view) {
        // Only the ids listed in @OnClick reach this switch.
        switch (view.getId()) {
            case R.id.iv_contact_customer:
                Intent intentContactCustomer = new Intent(getHostContext(), ContactCustomerActivity.class);
                startActivity(intentContactCustomer);
                break;
            case R.id.iv_system_msg:
                //系统消息
                Intent intent1 = new Intent(getHostContext(), SystemMsgActivity.class);
                // SystemMsgActivity and AccountInfoActivity share request code 1. onActivityResult
                // tells them apart only by result code.
                startActivityForResult(intent1, 1);
                break;
            case R.id.rl_account_info:
                Intent intent = new Intent(getHostContext(), AccountInfoActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.tx_fun1:
                if (JsonUtil.isChinese(getHostContext())) {
                    Intent intentWechatNo = new Intent(getHostContext(), WechatNoActivity.class);
                    startActivity(intentWechatNo);
                } else {
                    Intent intentFacebook = new Intent(getHostContext(), AttentionFacebookActivity.class);
                    startActivity(intentFacebook);
                }
                break;
            case R.id.tx_fun2:
                //帮助与反馈
                Intent intentFeedback = new Intent();
                intentFeedback.setClass(getHostContext(), HelpAndFeedbackActivity.class);
                intentFeedback.putExtra("title", getHostContext().getResources().getString(R.string.feedback));
                String webUrl = AppConfig2.ServerConfig.BASE_URL + "/question/index.html?lang=" + JsonUtil.getLanguage(getHostContext());
                intentFeedback.putExtra("webUrl", webUrl);
                getHostContext().startActivity(intentFeedback);
                EventTracker.onEvent(getHostContext(), "help_and_feedback");
                break;
            case R.id.tx_fun3:
                Intent intentFile = new Intent();
                intentFile.setClass(getHostContext(), MineFileActivity.class);
                getHostContext().startActivity(intentFile);
                break;
            case R.id.rl_message_remind_instructions:
                //消息提醒说明
                Intent intent2 = new Intent();
                intent2.setClass(getHostContext(), WebPageActivity.class);
                intent2.putExtra("title", getHostContext().getResources().getString(R.string.message_remind_instructions));
                String helpUrl = AppConfig2.ServerConfig.BASE_URL + "/help/index.html";
                intent2.putExtra("webUrl", helpUrl);
                getHostContext().startActivity(intent2);
                break;
            case R.id.rl_update:
                // While a download runs, a tap only shows a toast, so a second check or upgrade
                // can't start.
                if (MyApp.isDownloading) {
                    ToastUtil.show(getHostContext(), R.string.downloading);
                    return;
                }
                // With no cached update info, ask the server. With it, skip the request and start
                // the upgrade from the cached result.
                if (MyApp.updateInfo == null) {
                    //检查是否有新版本
                    checkUpdate();
                } else {
                    //去升级
                    JsonUtil.startUpgrade(getHostContext(), true);
                }
                break;
            case R.id.rl_about:
                //关于
                Intent intent3 = new Intent(getHostContext(), AboutActivity.class);
                startActivity(intent3);
                break;
            case R.id.rl_third_party:
                //第三方支持的设备
                Intent intentThirdParty = new Intent();
                intentThirdParty.setClass(getHostContext(), WebPageActivity.class);
                intentThirdParty.putExtra("title", getHostContext().getResources().getString(R.string.feedback));
                String webUrlTP = AppConfig2.ServerConfig.BASE_URL + "/echoshow/thirdParty.html?lang=" + JsonUtil.getLanguage(getHostContext());
                intentThirdParty.putExtra("webUrl", webUrlTP);
                getHostContext().startActivity(intentThirdParty);
                EventTracker.onEvent(getHostContext(), "how_to_add_device_supported");
                break;
        }
    }

    /**
     * 检查版本
     */
    private void checkUpdate() {
        // onStart shows the loading dialog, and both onNext and onError hide it, so every outcome
        // removes it.
        DHSubscriberListener DHSubscriberListener = new DHSubscriberListener() {
            @Override public void onStart() {
                showLoading();
            }
            @Override public void onNext(Object value) {
                hideLoading();
                o response = (o) value;
                UpdateInfoResult updateInfo = JsonUtil.fromJson(response.toString(), UpdateInfoResult.class);
                // Anything but a reply with code "0" and non-empty furl and fversionno is reported
                // as "already the latest version", not as an error. Only a failed request reaches
                // onError.
                if (updateInfo == null || TextUtils.isEmpty(updateInfo.getCode())
                        || !updateInfo.getCode().equals("0")
                        || TextUtils.isEmpty(updateInfo.getFurl())
                        || TextUtils.isEmpty(updateInfo.getFversionno())) {
                    ToastUtil.show(getHostContext(), R.string.is_the_last_version);
                    return;
                }
                if ("2.3.1451".hashCode() >= updateInfo.getFversionno().hashCode()) {
                    ToastUtil.show(getHostContext(), R.string.is_the_last_version);
                } else {
                    // Caching the result sends later taps on rl_update straight to startUpgrade
                    // without another request. The views switch to the same pair initData uses
                    // when an update is known.
                    MyApp.updateInfo = updateInfo;
                    LogUtil.d(TAG, "update info:" + MyApp.updateInfo.toString());
                    llUpdate.setVisibility(View.VISIBLE);
                    ivArrowUpdate.setVisibility(View.GONE);
                    JsonUtil.startUpgrade(getHostContext(), true);
                }
            }
            @Override public void onError(Throwable e) {
                hideLoading();
                LogUtil.d(TAG, "update error:" + e.getMessage());
                ToastUtil.show(getHostContext(), R.string.network_anomaly);
            }
        };
        // Keep this version literal identical to the one in onNext's comparison.
        DHSender.getInstance().getAppUpgradeAddress("2.3.1451", DHSubscriberListener, true);
    }

    /**
     * Glide.with(this) ties the request to this fragment's lifecycle, so the load is paused and
     * cleared along with it.
     */
    private void loadUserHead() {
        Glide.with(this)
                .load(MyApp.userInfo.getFlogo())
                .a(R.drawable.ic_default_us_head)
                .b(R.drawable.ic_default_us_head)
                .d()
                .into(hvUserHead);
    }

    /**
     * Created once and reused. The isShowing check keeps repeated calls from showing it twice.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog= new LoadingDialog(getHostContext());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 刷新系统消息图标 查询未读 未删除的消息
     */
    private void refreshSystemMessageIcon() {
        // Matches the current user's messages that are unread (FISREAD "0") and not deleted
        // (FISDELETE "0"). The placeholders bind in order: user id, then "0", "0". Any match
        // switches to the new-message icon.
        List<SystemMessage> systemMessages = DeviceDbManager.getInstance().queryRaw("where MYUSERID=? and FISREAD=? and FISDELETE=?",
                MyApp.userInfo.getFuserid(), "0", "0");
        if (systemMessages.size() > 0) {
            ivSystemMsg.setImageResource(R.drawable.selector_ic_new_system_message);
        } else {
            ivSystemMsg.setImageResource(R.drawable.selector_ic_no_new_system_message);
        }
        systemMessages.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes for request 1: 1 refreshes nickname and avatar, 2 broadcasts ACTION_LOGOUT,
        // and 3 re-reads the unread-message icon. Any other code changes nothing here.
        if (requestCode == 1 && resultCode == 1) {
            if (TextUtils.isEmpty(MyApp.userInfo.getFnick())) {
                txUserName.setText(R.string.not_get_to);
            } else {
                txUserName.setText(MyApp.userInfo.getFnick());
            }
            loadUserHead();
        } else if (requestCode == 1 && resultCode == 2) {
            //退出登录
            getHostContext().sendBroadcast(new Intent("com.peldelia.doorbell.ACTION_LOGOUT"));
        } else if (requestCode == 1 && resultCode == 3) {
            refreshSystemMessageIcon();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A receiver registered without a handler runs on the main thread, so it may touch views
     * directly. Each action maps to one refresh: profile goes to name and avatar, system message
     * goes to the icon.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.peldelia.doorbell.MY_INFO_UPDATE")) {
                //个人信息更新
                if (TextUtils.isEmpty(MyApp.userInfo.getFnick())) {
                    txUserName.setText(R.string.not_get_to);
                } else {
                    txUserName.setText(MyApp.userInfo.getFnick());
                }
                loadUserHead();
            } else if (intent.getAction().equals("com.peldelia.doorbell.SYSTEM_MESSAGE_UPDATE")) {
                refreshSystemMessageIcon();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Reported both here and in onHiddenChanged. A fragment switched by show/hide gets no
        // onResume, and one resumed with its activity gets no onHiddenChanged.
        if (!isHidden() && listener != null) {
            listener.onFragmentShown("mineFragment", null);
        }
        // The reminder row appears only when shouldShowMessageRemind is true and the locale is
        // Chinese. It is re-checked on every resume.
        if (JsonUtil.shouldShowMessageRemind(getHostContext()) && JsonUtil.isChinese(getHostContext())) {
            if (rlMessageRemindInstructions.getVisibility() == View.GONE) {
                rlMessageRemindInstructions.setVisibility(View.VISIBLE);
            }
        } else {
            if (rlMessageRemindInstructions.getVisibility() == View.VISIBLE) {
                rlMessageRemindInstructions.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && listener != null) {
            listener.onFragmentShown("mineFragment", null);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (receiverRegistered) {
            // The flag is cleared before unregistering, so a repeated onDestroyView never
            // unregisters twice.
            receiverRegistered = false;
            getHostContext().unregisterReceiver(receiver);
        }
    }
}
