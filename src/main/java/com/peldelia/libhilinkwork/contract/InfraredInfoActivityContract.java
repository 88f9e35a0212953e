/*
 * Pairs an infrared mode screen with a presenter that reads its input from an Intent, sets a new
 * mode on the device, reacts to a loading timeout and releases resources in onPresenterDestroy;
 * the view shows the selected mode and a loading dialog with a message resource id.
 */
package com.peldelia.libhilinkwork.contract;

import android.content.Intent;

/**
 *  功能说明: 红外数据 scene
 */
public interface InfraredInfoActivityContract {

    interface ContentView extends BaseActivityContract.View {
        void setInfraredMode(int mSelectInfraredMode);

        void showLoadingDialog(int loadingMsgResId);

        void closeLoadingDialog();
    }

    interface ContentPresenter extends BaseActivityContract.Presenter {
        /**
         * Takes the launching Intent, so it belongs at screen start, before any mode change.
         */
        void initData(Intent getIntent);

        /**
         *  设置模式
         * @param message
         */
        void setDeviceInfraredMode(int message);

        /**
         *  加载超时
         */
        void onLoadingTime();

        /**
         *  资源销毁
         */
        void onPresenterDestroy();
    }
}
