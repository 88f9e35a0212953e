/*
 * Forwards tab switch requests straight to its view. setActivityView must run first, because
 * switchTab dereferences the stored view.
 */
package com.peldelia.doorbell.presenter;

import com.peldelia.doorbell.contract.AddDeviceContract;

public class AddDevicePresenter implements AddDeviceContract.Presenter {

    private AddDeviceContract.View mActivityView;

    @Override
    public void setActivityView(AddDeviceContract.View view) {
        mActivityView = view;
    }

    @Override
    public void switchTab(String tab) {
        mActivityView.onSwitchTab(tab);
    }
}
