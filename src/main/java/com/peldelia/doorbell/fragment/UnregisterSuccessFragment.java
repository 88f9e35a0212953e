/*
 * Shows the final cancellation screen; its button records an event and calls clearData on the host
 * activity. The host must be an UnregisterActivity, or the cast throws.
 */
package com.peldelia.doorbell.fragment;

import android.view.View;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.activity.UnregisterActivity;
import com.peldelia.doorbell.base.BaseFragment;
import com.peldelia.doorbell.utils.BuriedPointUtils;

public class UnregisterSuccessFragment extends BaseFragment {

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_unregister_success;
    }

    @Override
    protected void initView(View rootView) {
        rootView.findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuriedPointUtils.trackCustomEvent(getMainContext(), "I_know_account_cancelled");
                // Skips the call when the fragment is detached and has no activity.
                if (getActivity() != null) {
                    ((UnregisterActivity) getActivity()).clearData();
                }
            }
        });
    }

    @Override
    protected void initData() {

    }
}
