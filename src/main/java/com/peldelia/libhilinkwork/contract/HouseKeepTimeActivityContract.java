/*
 * Pairs a schedule time screen with a presenter that reads its starting values from an Intent and
 * then holds a start and end hour, a push interval, a mode and a selected-date byte array, which
 * setKeepHouseTime saves. The view shows these values and a loading dialog, and finishContentView
 * closes the screen.
 */
package com.peldelia.libhilinkwork.contract;

import android.content.Intent;

public interface HouseKeepTimeActivityContract {

    interface ContentView extends BaseActivityContract.View {
        /**
         * 设置开始时间
         * @param startTime
         */
        void setStartTime(int startTime);

        /**
         * 设置结束时间
         * @param endTime
         */
        void setEndTime(int endTime);

        /**
         * 设置中间间隔
         * @param keepHouseInterval
         */
        void setCurentKeepInterval(String keepHouseInterval);

        /**
         * 显示加载对话框
         */
        void showLoadingDialog();

        /**
         * 关闭加载对话框
         */
        void closeLoadingDialog();

        /**
         * 设置保存时间间隔
         * @param selectTime
         */
        void setPushModeStr(String selectTime);

        /**
         * 结束
         */
        void finishContentView();

    }

    /**
     * Holds the edited schedule; the values set through initData and the setters are read back
     * through getSelectedDate, getSelectMode and getTimeInterval.
     */
    interface ContentPresenter extends BaseActivityContract.Presenter {
        /**
         * 初始化数据
         * @param intent
         */
        void initData(Intent intent);

        /**
         * Takes an hour as an int, the same type the view's setStartTime receives.
         */
        void setStartTime(int hour);

        /**
         * Takes an hour as an int, matching the view's setEndTime.
         */
        void setEndTime(int hour);

        /**
         * 设置推送模式
         * @param pushInterval
         */
        void setPushInterval(int pushInterval);

        /**
         * 销毁视图
         */
        void onViewDestroy();

        /**
         * 设置当前模式
         * @param selectedMode
         */
        void setSelectedMode(int selectedMode);

        /**
         * 设置保存时间
         */
        void setKeepHouseTime();

        /**
         * 当前选择时间
         * @return
         */
        byte[] getSelectedDate();

        /**
         * 选择时间
         * @param selectedDate
         */
        void setSelectedDate(byte[] selectedDate);

        /**
         * 获取选择模式
         * @return
         */
        int getSelectMode();

        /**
         * 获取当前选择的时间
         *
         * @return
         */
        int getTimeInterval();

        /**
         * Timeout hook for the loading shown through the view's showLoadingDialog.
         */
        void onLoadingTimeOut();

    }
}
