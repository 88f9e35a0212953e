/*
 * Pairs a view that shows a flip switch, an infrared mode and a loading dialog with a presenter
 * that flips the image, sets the infrared mode and reacts to a loading timeout.
 */
package com.peldelia.libhilinkwork.contract;

import com.peldelia.libhilinkwork.widget.SwitchView;

public interface FrameActivityContract {

    interface ContentView extends BaseActivityContract.View {
        /**
         * Gets the flip state as a SwitchView status rather than as a boolean.
         */
        void setFrameSwitchStatus(SwitchView.SwitchViewStatus openStatus);

        /**
         * 显示正在加载
         */
        void showLoadingDialog(int stringId);

        /**
         * 关闭加载框
         */
        void closeLoadingDialog();

        /**
         *  设置红外模式
         * @param subType
         */
        void setInfraredMode(int subType);
    }

    /**
     * switchFrameFlip takes the corridor flag and the channel as ints; setDeviceInfraredMode takes
     * the same int subType that the view's setInfraredMode shows.
     */
    interface ContentPresenter extends BaseActivityContract.Presenter {
        void devicePTZCheckedSelf();

        void getFrameHomeAttr();

        /**
         *  翻转
         */
        void switchFrameFlip(int isCorridor, int Channel);
        /**
         * 红外
         */
        void setDeviceInfraredMode(int subType);
        /**
         *  销毁
         */
        void destroyPresentor();

        /**
         * Takes no input, so what it loads must already be known to the presenter.
         */
        void initData();

        /**
         *  加载超时
         */
        void onLoadingTime();

    }
}
