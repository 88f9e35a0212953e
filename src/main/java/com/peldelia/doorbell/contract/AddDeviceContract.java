/*
 * Declares a presenter that switches tabs by device type and a view that is told the chosen device
 * type.
 */
package com.peldelia.doorbell.contract;

public interface AddDeviceContract {

    interface View<T> {
        void onSwitchTab(String deviceType);
    }

    interface Presenter {
        void setActivityView(View view);

        /**
         * 切换选项卡
         *
         * @param deviceType 选项卡对应的设备类型
         */
        void switchTab(String deviceType);
    }
}
