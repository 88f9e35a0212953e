/*
 * Hosts one update fragment wired to its presenter, under a title bar that closes the screen when
 * tapped. In onCreate the fragment is built and a presenter is created around it and set back on
 * it. The fragment is then placed into contentFrame, and after that the status bar is styled.
 */
package com.peldelia.doorbell.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.fragment.UpdateNewVersionFragment;
import com.peldelia.doorbell.presenter.UpdateNewVersionPresenter;
import com.peldelia.doorbell.utils.StatusBarUtil;

public class UpdateNewVersionActivity extends BaseActivity {

    private UpdateNewVersionPresenter mPresenter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_update_new_version;
    }

    @Override
    protected void initView() {
        findViewById(R.id.rl_title).setOnClickListener(view -> finish());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment and presenter are linked both ways before the transaction commits, so the
        // fragment already has its presenter when it is attached.
        UpdateNewVersionFragment updateNewVersionFragment = UpdateNewVersionFragment.newInstance(null);
        mPresenter = new UpdateNewVersionPresenter(updateNewVersionFragment);
        updateNewVersionFragment.setPresenter(mPresenter);
        //将Fragment 替换到FramLayout中
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.contentFrame, updateNewVersionFragment
                , UpdateNewVersionActivity.class.getSimpleName());
        transaction.commit();

        //设置状态栏深色字体显示
        StatusBarUtil.setStatusBarDark(this, true);
        StatusBarUtil.setTransparentForImageView(this, findViewById(R.id.rl_title));
    }

    @Override
    protected int getActivityInfo_2() {
        // Returns 0 rather than a Constants.ActivityInfo value.
        return 0;
    }
}
