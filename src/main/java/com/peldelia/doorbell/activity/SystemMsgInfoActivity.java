/*
 * Shows the title, publish time and content of one SystemMessage passed as the "SystemMessage"
 * extra, with a back icon that closes the page.
 */
package com.peldelia.doorbell.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.entity.SystemMessage;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.utils.StatusBarUtil;

/**
 * 系统消息详情页面
 */
public class SystemMsgInfoActivity extends BaseActivity implements View.OnClickListener {
    private TextView tx_msg_title;
    private TextView tx_msg_time;
    private TextView tx_msg_content;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_system_msg_info;
    }

    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_SYSTEM_MSG_INFO;
    }

    @Override
    protected void initView() {
        ImageView iv_back = findViewById(R.id.iv_back);
        tx_msg_title = findViewById(R.id.tx_msg_title);
        tx_msg_time = findViewById(R.id.tx_msg_time);
        tx_msg_content = findViewById(R.id.tx_msg_content);
        iv_back.setOnClickListener(this);
        //获取意图
        Intent intent = getIntent();
        // With no intent or no message, the three text views keep their layout text; any message
        // field that is null or empty is shown as an empty string.
        if (intent != null) {
            SystemMessage systemMessage = (SystemMessage) intent.getSerializableExtra("SystemMessage");
            if (systemMessage != null) {
                tx_msg_title.setText(TextUtils.isEmpty(systemMessage.getFname())?"":systemMessage.getFname());
                tx_msg_time.setText(TextUtils.isEmpty(systemMessage.getFpublishtime())?"":systemMessage.getFpublishtime());
                tx_msg_content.setText(!TextUtils.isEmpty(systemMessage.getFmsgcontent())?systemMessage.getFmsgcontent():"");
            }
        }
        // Uses the same status bar setup as the message list: translucent over the title bar in
        // white, with setStatusBarDark set to true.
        StatusBarUtil.setTranslucentForImageView(this, ContextCompat.getColor(this, R.color.white),findViewById(R.id.rl_title));
        StatusBarUtil.setStatusBarDark(this,true);
    }


    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener, so the switch has one case.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
