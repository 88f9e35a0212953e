/*
 * Declares a landscape presenter that gets its view through setView, rotates for a direction given
 * the status and navigation bar heights, and reports top and bottom heights; the view is handed
 * its presenter through setMonitorPresenter.
 */
package com.peldelia.libhilinkwork.contract;

/**
 * 功能说明:  全屏管理提供接口
 */
public interface LandFragmentContract {

    interface Presenter<V extends View> {
        void setView(V view);

        void rotateDevice(int direction, int statusBarHeight, int navigationBarHeight);

        int getTopHeight();

        int getBottomHeight();

        /**
         * Argument order is navigation bar height first and then status bar height, the reverse of
         * rotateDevice.
         */
        void setTopAndBottomHeight(int navigationBarH, int statusBarH);
    }

    interface View<T extends Presenter> {
        /**
         *  设置视图presenter
         * @param monitorLHHYPresenter
         */
        void setMonitorPresenter(T monitorLHHYPresenter);
    }
}
