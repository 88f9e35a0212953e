/*
 * Full-screen entry screen with login and new-user choices. Opening it stores 1 through
 * putFirstLaunch. Each choice starts LoginActivity with a "fragment_tag" extra, 0 for login and 1
 * for new user, for LoginActivity to read.
 */
package com.peldelia.doorbell.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.global.SharedPreferencesManager;

/**
 * 功能描述: 选择页面
 */
public class LinkPageActivity extends BaseActivity {

    @BindView(R.id.tx_login)
    TextView mTxLogin;
    @BindView(R.id.tx_new_user)
    TextView mTxNewUser;
    @BindView(R.id.tx_language)
    TextView mTxLanguage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag hides the status bar while this screen is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ButterKnife.bind(this);
        // Runs on every creation of this screen, not only the first one.
        SharedPreferencesManager.getInstance().putFirstLaunch(this, 1);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_link_page;
    }

    @OnClick({R.id.tx_login, R.id.tx_new_user,R.id.tx_language})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tx_login:
                startLoginActivity(0);
                break;
            case R.id.tx_new_user:
                startLoginActivity(1);
                break;
        }
    }

    /**
     * The tag is the only extra: LoginActivity gets 0 from the login button and 1 from the
     * new-user button.
     */
    private void startLoginActivity(int tag){
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        intent.putExtra("fragment_tag", tag);
        startActivity(intent);
    }

    @Override
    protected int getActivityInfo_2() {
        return 0;
    }
}
