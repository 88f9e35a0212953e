/*
 * Declares the presenter and view for live device monitoring with light, alarm sound and rotation
 * controls. The presenter takes top and bottom heights through setTopAndBottomHeight and returns
 * each through its own getter. The view updates its light control through updateLightUi.
 */
package com.peldelia.doorbell.contract;

import com.peldelia.doorbell.entity.Device;

public interface VideoMonitorContract {
    interface Presenter {
        void setActivityView(View view);
        void setPortView(View view);
        void setLandView(View view);
        void setTopAndBottomHeight(int topHeight,int bottomHeight);
        void lightClicked(boolean isOpen);
        void rotateDevice(int orientation,int width,int height);
        void setDevice(Device device);
        int getBottomHeight();
        int getTopHeight();
        void playAlarmSoundClicked(int alarmRingRepeatTime);
        void getFloodLightStatus();
    }

    interface View<T> {
        void setMonitorPresenter(T presenter);
        void updateLightUi(boolean turnOn);
    }
}
