/*
 * Chooses what to show from the device locale each time the screen resumes. A country of CN hands
 * off to WechatNoActivity and closes this screen. A language ending in "en" shows the llAmazon
 * panel with a linked email and hides the other content. Any other locale shows llFacebookContent
 * with a localized heading.
 */
package com.peldelia.doorbell.activity;

import android.content.Intent;
import android.text.Spannable;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.widget.systemstyle.NoUnderlineSpan;

import java.util.Locale;

/**
 * @Description 我的界面 --> 关注公众号
 */
public class AttentionFacebookActivity extends BaseActivity {

    @BindView(R.id.iv_facebook_code_qr)
    ImageView ivFacebookCodeQr;
    @BindView(R.id.tx_text)
    TextView txText;
    @BindView(R.id.tx_amazon_content)
    TextView txAmazonContent;
    @BindView(R.id.tx_amazon_phone)
    TextView txAmazonPhone;
    @BindView(R.id.tx_amazon_email)
    TextView txAmazonEmail;
    @BindView(R.id.ll_amazon)
    LinearLayout llAmazon;
    @BindView(R.id.ll_facebook_content)
    LinearLayout llFacebookContent;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_attention_facebook;
    }

    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_ATTENTION_FACEBOOK;
    }


    /**
     * Only binding and the title happen here; the text is filled in onResume, so it is recomputed
     * each time the screen comes back to the front.
     */
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTitle("Facebook");

    }

    @Override
    protected void onResume() {
        super.onResume();
        setTextData();
    }

    /**
     * 根据国家和语言判断显示内容
     */
    private void setTextData() {
        Locale locale = mContext.getResources().getConfiguration().locale;
        String lang = locale.getLanguage();
        String country = locale.getCountry();
        // Country is checked before language, so zh_CN and en_CN both take the first branch, en_US
        // reaches the second and fr_FR the third.
        if (country.equalsIgnoreCase("CN")) {
            Intent intent = new Intent(mContext, WechatNoActivity.class);
            mContext.startActivity(intent);
            finish();
        } else if (lang.endsWith("en")) {
            txText.setText("Search \"Sample Home\" in Facebook ");
            llFacebookContent.setVisibility(View.GONE);
            llAmazon.setVisibility(View.VISIBLE);
            final NoUnderlineSpan noUnderlineSpan = new NoUnderlineSpan();
            // The auto-link mask is set before setText so the address is turned into a link when
            // the text is assigned.
            txAmazonEmail.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
            txAmazonEmail.setLinkTextColor(getResources().getColor(R.color.c_6e9fff));
            txAmazonEmail.setText("support@doorbell.example");
            // The check guards the cast when link detection has left the text Spannable, and the
            // span over the whole text removes the link underline.
            if (txAmazonEmail.getText() instanceof Spannable) {
                Spannable s = (Spannable) txAmazonEmail.getText();
                s.setSpan(noUnderlineSpan, 0, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            txAmazonPhone.setVisibility(View.GONE);
        } else {
            txText.setText(mContext.getString(R.string.we_chat_no_title));
            llFacebookContent.setVisibility(View.VISIBLE);
            llAmazon.setVisibility(View.GONE);
        }
    }

}
