package com.peldelia.doorbell.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.gson.JsonObject;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.entity.SystemMessage;
import com.peldelia.doorbell.entity.UpdateInfoResult;
import com.peldelia.doorbell.eventbus.action.ActionEvent;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.global.FList;
import com.peldelia.doorbell.global.HttpSeverConfig;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.greendao.service.DbUtil;
import com.peldelia.doorbell.utils.BuriedPointUtils;
import com.peldelia.doorbell.utils.StatusBarUtil;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.HeadView;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineActivity extends BaseActivity {
    private static final String TAG = MineActivity.class.getSimpleName();
    private static final int REQUESTCODE = 1;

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
    @BindView(R.id.iv_third_party)
    ImageView ivThirdParty;
    @BindView(R.id.rl_third_party)
    RelativeLayout rlThirdParty;
    @BindView(R.id.iv_about_version)
    ImageView ivAboutVersion;
    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;

    private boolean isRegFilter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_mine;
    }

    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_MINE;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        rlUpdate.setVisibility(View.VISIBLE);
        if (Utils.isZh(mContext) && Utils.isCNRegion(mContext)) {
            rlMessageRemindInstructions.setVisibility(View.GONE);
        } else {
            rlMessageRemindInstructions.setVisibility(View.GONE);
        }

        if (Utils.isKo(MineActivity.this)) {
            rlThirdParty.setVisibility(View.GONE);
        }

        //微信公众号 或facebook
        Drawable drawable;
        if (Utils.isCNRegion(mContext)) {
            drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_wechat_mine);
            txFun1.setText(R.string.wechat_public_no);
        } else {
            drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_facebook_mine);
            txFun1.setText("FACEBOOK");
        }
        drawable.setBounds(0, 0, drawable.getMinimumHeight(), drawable.getMinimumWidth());
        txFun1.setCompoundDrawables(null, drawable, null, null);
        txFun1.setCompoundDrawablePadding(20);
        if (Utils.isKo(MineActivity.this)) {
            txFun1.setVisibility(View.GONE);
        }

        //帮助反馈
        Drawable drawable2 = ContextCompat.getDrawable(mContext, R.drawable.ic_help_feedback);
        drawable2.setBounds(0, 0, drawable2.getMinimumHeight(), drawable2.getMinimumWidth());
        txFun2.setCompoundDrawables(null, drawable2, null, null);
        txFun2.setCompoundDrawablePadding(20);
        txFun2.setText(R.string.feedback);

        //文件存储
        Drawable drawable3 = ContextCompat.getDrawable(mContext, R.drawable.ic_mine_file);
        drawable3.setBounds(0, 0, drawable3.getMinimumHeight(), drawable3.getMinimumWidth());
        txFun3.setCompoundDrawables(null, drawable3, null, null);
        txFun3.setCompoundDrawablePadding(20);
        txFun3.setText(R.string.mine_file);

        v1.setVisibility(View.GONE);
        v2.setVisibility(View.GONE);

        if (MyApp.mUserBean != null && !TextUtils.isEmpty(MyApp.mUserBean.getFnick())) {
            txUserName.setText(MyApp.mUserBean.getFnick());
        } else {
            txUserName.setText(R.string.not_get_to);
        }
        if (MyApp.updateInfo == null) {
            llUpdate.setVisibility(View.GONE);
            ivArrowUpdate.setVisibility(View.VISIBLE);
        } else {
            llUpdate.setVisibility(View.VISIBLE);
            ivArrowUpdate.setVisibility(View.GONE);
        }
        loadMyHead();
        EventBus.getDefault().register(this);
        FList.getInstance().getSystemMsgList();
        checkSystemMsgRead();
        StatusBarUtil.setTransparentForImageView(this, rlTitle);
        StatusBarUtil.setStatusBarDark(this, true);
    }

    @OnClick({R.id.iv_back, R.id.iv_contact_customer, R.id.iv_system_msg, R.id.rl_about, R.id.rl_account_info,
            R.id.rl_update, R.id.rl_third_party, R.id.tx_fun1, R.id.tx_fun2, R.id.tx_fun3, R.id.rl_message_remind_instructions})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_contact_customer:
                startActivity(new Intent(mContext, ContactCustomerActivity.class));
                break;
            case R.id.iv_system_msg:
                startActivityForResult(new Intent(mContext, SystemMsgActivity.class), REQUESTCODE);
                break;
            case R.id.rl_account_info:
                startActivityForResult(new Intent(mContext, AccountInfoActivity.class), REQUESTCODE);
                break;
            case R.id.rl_third_party: {
                Intent intent = new Intent();
                intent.setClass(mContext, WebPageActivity.class);
                intent.putExtra("title", mContext.getResources().getString(R.string.feedback));
                intent.putExtra("webUrl", HttpSeverConfig.CurrentSeverUrl.ORDINARY_API_URL + "/echoshow/thirdParty.html" + "?lang=" + Utils.getSystemtLuange(mContext));
                mContext.startActivity(intent);
                BuriedPointUtils.trackCustomEvent(mContext, "how_to_add_device_supported");
            }
            break;
            case R.id.rl_about:
                startActivityForResult(new Intent(mContext, AboutActivity.class), REQUESTCODE);
                break;
            case R.id.rl_message_remind_instructions: {
                //消息推送说明
                Intent intent = new Intent();
                intent.setClass(mContext, WebPageActivity.class);
                intent.putExtra("title", mContext.getResources().getString(R.string.message_remind_instructions));
                intent.putExtra("webUrl", HttpSeverConfig.SeverURL.ORDINARY_API_URL + "/help/index.html");
                mContext.startActivity(intent);
            }
            break;
            case R.id.rl_update:
                if (MyApp.isStartDownUpdateApk) {
                    T.showShort(mContext, R.string.downloading);
                } else {
                    if (MyApp.updateInfo == null) {
                        getUpdateInfo();
                    } else {
                        Utils.checkAndShowUpgradeApkWeb(mContext, true);
                    }

                }
                break;
            case R.id.tx_fun1:
                //微信公众号 或facebook
                if (Utils.isCNRegion(mContext)) {
                    startActivity(new Intent(mContext, WechatNoActivity.class));
                } else {
                    startActivity(new Intent(mContext, AttentionFacebookActivity.class));
                }
                break;
            case R.id.tx_fun2:
                //帮助反馈
                Intent intent = new Intent();
                intent.setClass(mContext, HelpAndFeedbackActivity.class);
                intent.putExtra("title", mContext.getResources().getString(R.string.feedback));
                intent.putExtra("webUrl", HttpSeverConfig.CurrentSeverUrl.HELP_AND_FEED_BACK_API + "/help/app.html");
                mContext.startActivity(intent);
                BuriedPointUtils.trackCustomEvent(mContext, "help_and_feedback");
                break;
            case R.id.tx_fun3:
                //文件存储
                Intent intent1 = new Intent();
                intent1.setClass(mContext, MineFileActivity.class);
                mContext.startActivity(intent1);
                break;
        }
    }

    private void loadMyHead() {
        RequestOptions requestOptions = new RequestOptions().
                placeholder(R.drawable.ic_default_us_head).
                error(R.drawable.ic_default_us_head);
        Glide.with(mContext).load(MyApp.mUserBean != null ? MyApp.mUserBean.getFlogo() : null).apply(requestOptions).into(hvUserHead);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void actionEvent(ActionEvent event) {

        if (event.getAction().equals("com.peldelia.doorbell.SYSTEM_MESSAGE_UPDATE")) {
            checkSystemMsgRead();
        }
    }

    private void checkSystemMsgRead() {
        if (MyApp.mUserBean == null) {
            ivSystemMsg.setImageResource(R.drawable.selector_ic_no_new_system_message);
            return;
        }
        List<SystemMessage> list = DbUtil.getSystemMessageService().query(
                "where MYUSERID=? and FISREAD=? and FISDELETE=?", MyApp.mUserBean.getFuserid(),
                "0", "0");
        if (list.size() > 0) {
            //有未读
            ivSystemMsg.setImageResource(R.drawable.selector_ic_new_system_message);
        } else {
            ivSystemMsg.setImageResource(R.drawable.selector_ic_no_new_system_message);
        }
        list.clear();
    }

    private void getUpdateInfo() {
        DHSender.getInstance().getAppUpgradeAddress("3.22.6202", new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable d) {
                showWaitDialog();
            }

            @Override
            public void onNext(JsonObject jsStr) {
                dismissWaitDialog();
                UpdateInfoResult result = Utils.JsonToEntity(jsStr.toString(), UpdateInfoResult.class);
                if (result == null || TextUtils.isEmpty(result.getCode()) || !result.getCode().equals("0")
                        || TextUtils.isEmpty(result.getFurl()) || TextUtils.isEmpty(result.getFversionno())) {
                    T.showShort(mContext, R.string.is_the_last_version);
                    return;
                }
                MyApp.updateInfo = result;
                LogUtils.e(TAG, "update info:" + MyApp.updateInfo.toString());
                llUpdate.setVisibility(View.VISIBLE);
                ivArrowUpdate.setVisibility(View.GONE);
                Utils.checkAndShowUpgradeApkWeb(mContext, true);

            }

            @Override
            public void onError(Throwable e) {
                dismissWaitDialog();
                LogUtils.e(TAG, "update error:" + e.getMessage());
                T.showShort(mContext, R.string.network_anomaly);
            }
        }, true);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE && resultCode == 1) {
            if (TextUtils.isEmpty(MyApp.mUserBean.getFnick())) {
                txUserName.setText(R.string.not_get_to);
            } else {
                txUserName.setText(MyApp.mUserBean.getFnick());
            }
            loadMyHead();
        } else if (requestCode == REQUESTCODE && resultCode == 2) {
            LogUtils.e(TAG, "logout");
            Intent intent = new Intent("com.peldelia.doorbell.ACTION_LOGOUT");
            intent.setPackage(mContext.getPackageName());
            mContext.sendBroadcast(intent);
            Utils.toLogOut(MineActivity.this, false);
            finish();
        } else if (requestCode == REQUESTCODE && resultCode == 3) {
            checkSystemMsgRead();
        }

    }

    @Override
    public void onBackPressed() {
        if (waitDialog != null && waitDialog.isShowing()) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }
}
