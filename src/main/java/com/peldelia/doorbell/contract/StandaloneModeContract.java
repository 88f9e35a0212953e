/*
 * Declares the presenter and view for a device's standalone mode, covering device info, remaining
 * power, device time and battery change updates.
 */
package com.peldelia.doorbell.contract;

import com.callavex.http.DHSubscriberListener;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.message.p2p.RemoteMsgData;

public interface StandaloneModeContract {
    interface Presenter {
        /**
         * Returns nothing; the RemoteMsgData result goes to the caller's listener.
         */
        void getDeviceInfo(DHSubscriberListener<RemoteMsgData> subscriberListener);
        void getDeviceRemainPower();
        void release();
        void setActivityView(View view);
        void setPortView(View view);
        void setLandView(View view);
        void setDevice(Device device);
        void setDeviceTime();
    }

    interface View<T> {
        void setStandalonePresenter(T presenter);
        void onDeviceBatteryChanged();
    }
}
