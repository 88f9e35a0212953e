/*
 * Pairs a network information view that adds nothing to the base activity view with a presenter
 * whose only member is initData.
 */
package com.peldelia.libhilinkwork.contract;

public interface DeviceNetInfoActivityContract {

    interface ContentView extends BaseActivityContract.View {
    }

    interface ContentPresenter extends BaseActivityContract.Presenter {
        /**
         *  初始化数据
         */
        void initData();
    }
}
