/*
 * Shows an intro screen for temporary passwords, whose button opens BleTempPwdActivity for the
 * same lock. On API 21 and later the title and content views move across as shared elements. The
 * screen then finishes, so pressing back from the password screen skips it.
 */
package com.peldelia.doorbell.blelock.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.blelock.entity.BleLockJyd;
import com.peldelia.doorbell.global.Constants;

public class BleTempPwdTipActivity extends BaseBleActivity {


    @BindView(R.id.btn_creattemppwd)
    Button btnCreattemppwd;
    /**
     * Typed as plain View because these are used only as shared-element sources, never for text.
     */
    @BindView(R.id.tx_tiptitle)
    View txTiptitle;
    @BindView(R.id.tx_tipcontent)
    View txTipcontent;
    private BleLockJyd device;

    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_BLETEMPPWDTIP;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.acitvity_bletemppwdtip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Passed on without a check; BleTempPwdActivity finishes itself if the lock is null.
        device = (BleLockJyd) getIntent().getSerializableExtra(BleLockJyd.class.getSimpleName());
        setTitle("生成临时密码");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            txTiptitle.setTransitionName("tx_tiptitle");
            txTipcontent.setTransitionName("tx_tipcontent");
        }
    }

    @OnClick(R.id.btn_creattemppwd)
    public void onViewClicked() {
        startTempPwdActivity();
    }

    private void startTempPwdActivity() {
        Intent intent = new Intent();
        intent.setClass(mContext, BleTempPwdActivity.class);
        intent.putExtra(BleLockJyd.class.getSimpleName(), device);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // The names in these pairs must equal the transition names set in both activities, or
            // the views animate separately.
            ActivityOptions options =
                    ActivityOptions.makeSceneTransitionAnimation(this,
                            Pair.create(txTiptitle, "tx_tiptitle"),
                            Pair.create(txTipcontent, "tx_tipcontent"));
            startActivity(intent, options.toBundle());
            overridePendingTransition(0, 0);// don't apply transitions
        } else {
            startActivity(intent);
        }
        // Finishing removes the intro screen from the back stack, so back from the password screen
        // goes to the screen before it.
        finish();
    }


}
