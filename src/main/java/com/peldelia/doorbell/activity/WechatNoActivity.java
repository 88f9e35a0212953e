/*
 * Screen with a back button, a button that sends a subscription request through WeChatWork when
 * its app is installed (otherwise a "not installed" toast), and a support email line. That line is
 * linkified, drawn without underline and opens a mail composer when tapped. On every resume, a
 * device whose configuration locale country is not "CN" is sent to AttentionFacebookActivity
 * instead, and this screen finishes.
 */
package com.peldelia.doorbell.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.util.Linkify;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.thirdparty.wechat.WeChatWork;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.utils.StatusBarUtil;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.systemstyle.NoUnderlineSpan;

public class WechatNoActivity extends BaseActivity {

    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_WEB_CHAT_NO;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_wechat_no;
    }

    @Override
    protected void initView() {
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        TextView tvEmail = findViewById(R.id.tv_email);
        iv_back.setOnClickListener(v -> finish());

        findViewById(R.id.btn_wechat_public).setOnClickListener(v -> {
            if (WeChatWork.getInstance().isWXAppInstalled()) {
                WeChatWork.getInstance().sendReqSubscrib(1023);
            } else {
                // The toast text is filled in from the "not installed" format string and the app's
                // display name.
                T.showShort(mContext, Utils.getFormatString(mContext.getString(R.string.not_installed), mContext.getString(R.string.wechat)));
            }

        });


        // The email mask is set before the text, so setText turns the address into a link span.
        tvEmail.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
        tvEmail.setLinkTextColor(getResources().getColor(R.color.c_6e9fff));
        tvEmail.setText(Utils.getFormatString(getString(R.string.send_email), " support@mail.example"));
        // The text is only Spannable when autolinking found a match; otherwise no span is added.
        if (tvEmail.getText() instanceof Spannable) {
            Spannable spannable = (Spannable) tvEmail.getText();
            NoUnderlineSpan noUnderlineSpan = new NoUnderlineSpan();
            // One NoUnderlineSpan covers the whole text, which removes the link underline.
            spannable.setSpan(noUnderlineSpan, 0, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Tapping the text opens a mailto composer; when no mail app can handle it, a toast shows
        // instead.
        tvEmail.setOnClickListener(v -> {
            try {
                 Uri uri = Uri.parse("mailto: support@mail.example");
                 Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                 startActivity(intent);
             }catch(ActivityNotFoundException e){
                 e.printStackTrace();
                 T.showShort(this, "No email App!");
             }
        });



        StatusBarUtil.setTranslucentForImageView(this, ContextCompat.getColor(this, R.color.white), findViewById(R.id.rl_title));
        StatusBarUtil.setStatusBarDark(this, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //非中国地区跳转到Facebook关注页
        if (!mContext.getResources().getConfiguration().locale.getCountry().equalsIgnoreCase("CN")) {
            // Checked on every resume, so returning here also redirects; finishing takes this
            // screen off the back stack.
            Intent intent = new Intent(mContext, AttentionFacebookActivity.class);
            mContext.startActivity(intent);
            finish();
        }
    }
}
