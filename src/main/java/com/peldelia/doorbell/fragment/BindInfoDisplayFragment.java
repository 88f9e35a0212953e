/*
 * Shows the user's bound phone number or email, taken from MyApp.mUserBean, according to the
 * "operationType" argument, and labels the change text to match. Tapping that text passes the same
 * operationType to the SkipListener with code -2. Views are bound in initView and unbound in
 * onDestroyView.
 */
package com.peldelia.doorbell.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseFragment;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.listener.SkipListener;

public class BindInfoDisplayFragment extends BaseFragment {
    @BindView(R.id.tx_bind_info)
    TextView txBindInfo;
    @BindView(R.id.rl_bind_info)
    RelativeLayout rlBindInfo;
    @BindView(R.id.tx_change_bind)
    TextView txChangeBind;
    Unbinder unbinder;

    private SkipListener skipListener;
    /**
     * Read from the arguments in initData. It stays 0 when no arguments were supplied, and that
     * value is then passed on when the change text is clicked.
     */
    private int operationType;


    public void setSkipListener(SkipListener skipListener) {
        this.skipListener = skipListener;
    }


    @Override
    protected void initView(View contentView) {
        unbinder = ButterKnife.bind(this, contentView);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            // When the key is missing it defaults to 3. Only the value 2 shows the phone, so 3 or
            // any other value shows the email.
            operationType = bundle.getInt("operationType", 3);
            if (operationType == 2) {
                txBindInfo.setText(MyApp.mUserBean.getFtel());
                txChangeBind.setText(R.string.replace_phone);
            } else {
                txBindInfo.setText(MyApp.mUserBean.getFemail());
                txChangeBind.setText(R.string.replace_email);
            }
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_bind_info_display;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Assumes initView ran; the unbinder is null otherwise.
        unbinder.unbind();
    }

    @OnClick(R.id.tx_change_bind)
    public void onViewClicked() {
        // With no listener set, the click is ignored.
        if (skipListener != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("operationType", operationType);
            skipListener.skip(-2, bundle);
        }
    }
}
