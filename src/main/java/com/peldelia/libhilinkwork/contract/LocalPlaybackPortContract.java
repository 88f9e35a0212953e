/*
 * Declares the portrait playback view and presenter on top of the shared local playback contract;
 * the view adds a layout refresh and a load state display, and the presenter is wired to the
 * fragment and activity views through two setters, as in the landscape contract.
 */
package com.peldelia.libhilinkwork.contract;

public interface LocalPlaybackPortContract {

    interface ContentView extends BaseLocalPlaybackContract.View {

        /**
         * 刷新布局参数
         */
        void freshViewLayoutParams();
        /**
         * 设置加载过程
         */
        void showLoadState(int state);

    }

    interface ContentPresenter extends BaseLocalPlaybackContract.Presenter {
        /**
         * 设置view 对象 FramgMentview
         * @param fragmentView
         */
        void setFragmentView(LocalPlaybackFgContract.ContentView fragmentView);
        /**
         * activity view
         * @param activviyView
         */
        void setActiviyView(KeepHouseHistoryContract.View activviyView);
    }
}
