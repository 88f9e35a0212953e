/*
 * Declares the two contracts of the monitor control bar. OnViewChangedListener carries user
 * actions from the view to its owner. UpdateControl carries state back to the view, with int
 * states built from the BaseMonitorControlView STATE_ bit flags.
 */
package com.peldelia.doorbell.widget.monitorcontrol;

public interface ControlInterface {

    interface OnViewChangedListener {
        void shotScreenClicked();

        /**
         * 录像按钮点击事件
         *
         * @param isStart true为开始录像，false为停止录像
         */
        void recordVideoClicked(boolean isStart);

        void muteClicked(boolean isMute);

        void definitionClicked();

        void playAlarmSoundClicked();

        void lightClicked(boolean isOpen);

        void speakerClicked(boolean isStart);

        void onDirectionViewChanged(int direction, int y, int x, int speed);

        /**
         * BaseMonitorControlView calls this with true when the talk button is pressed and false
         * when it is released, each time just before speakerClicked with the same value.
         */
        void onTouchingSpeaked(boolean isUp);
    }

    interface UpdateControl {
        void updateScreenShot(int state);

        /**
         * 更新录像按钮
         *
         * @param state   录像按钮状态
         * @param isStart 录像状态
         */
        void updateVideoRecord(int state, boolean isStart);

        void updateMute(int state, boolean isMute);

        void updateDefinition(int state, int definition);

        void updateDefinition(String definition);

        void updatePlayAlarmSound(int state);

        void updateLight(int state, boolean isOpen);

        void updateSpeaker(int state, int step);

        void updateDirectionView(int state, int speed);

        void disableAllView();

        void setIsTouchToSpeak(boolean isSimplex);

        void setLightVisible(int visible);
    }
}
