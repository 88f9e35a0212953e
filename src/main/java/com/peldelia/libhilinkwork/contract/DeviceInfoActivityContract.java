/*
 * Pairs a device information view, which is handed a RemoteMsgDeviceInfo to show through
 * freshDeviceInfo, with a presenter that starts loading through initData and leads on to version
 * details through goToVersionInfo.
 */
package com.peldelia.libhilinkwork.contract;

import com.peldelia.libhilinkwork.entity.RemoteMsgDeviceInfo;

/**
 *  设备信息
 */
public interface DeviceInfoActivityContract {

    interface ContentView extends BaseActivityContract.View {
        /**
         *  更新
         * @param remoteMsgDeviceInfo
         */
        void freshDeviceInfo(RemoteMsgDeviceInfo remoteMsgDeviceInfo);
    }

    interface ContentPresenter extends BaseActivityContract.Presenter {
        /**
         * 初始化数据
         */
        void initData();
        /**
         * 跳转版本信息
         */
        void goToVersionInfo();
    }
}
