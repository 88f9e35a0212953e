/*
 * Carries three integer states as one event: infrared mode, frame flip status and full colour
 * status. The constructors let a sender set all three, only the infrared mode, or none.
 */
package com.peldelia.libhilinkwork.eventbus.action;

public class FrameFlipEvent {
    /**
     * 当前的红外模式
     */
    private int currentInfraredMode;
    /**
     * 画面翻转的状态
     */
    private int frameFlipStatus;
    /**
     * 全彩模式的状态
     */
    private int fullColorStatus;

    public FrameFlipEvent(int currentInfraredMode, int frameFlipStatus, int fullColorStatus) {
        this.currentInfraredMode = currentInfraredMode;
        this.frameFlipStatus = frameFlipStatus;
        this.fullColorStatus = fullColorStatus;
    }

    /**
     * frameFlipStatus and fullColorStatus stay at 0, so a receiver sees 0 for them whether or not
     * a value was meant.
     */
    public FrameFlipEvent(int currentInfraredMode) {
        this.currentInfraredMode = currentInfraredMode;
    }

    /**
     * Every state starts at 0 until the setters change it.
     */
    public FrameFlipEvent() {
    }

    public int getCurrentInfraredMode() {
        return currentInfraredMode;
    }

    public void setCurrentInfraredMode(int currentInfraredMode) {
        this.currentInfraredMode = currentInfraredMode;
    }

    public int getFrameFlipStatus() {
        return frameFlipStatus;
    }

    public void setFrameFlipStatus(int frameFlipStatus) {
        this.frameFlipStatus = frameFlipStatus;
    }

    public int getFullColorStatus() {
        return fullColorStatus;
    }

    public void setFullColorStatus(int fullColorStatus) {
        this.fullColorStatus = fullColorStatus;
    }
}
