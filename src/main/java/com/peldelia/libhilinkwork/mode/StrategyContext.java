/*
 * Enum singleton that owns one shared plugin mode object and a host remote-control manager fetched
 * once when the enum is initialised. Both getPluginMode overloads return the same mode object, and
 * whichever runs first creates it.
 */
package com.peldelia.libhilinkwork.mode;

import com.huawei.smarthome.plugin.communicate.HostRemoteControlManager;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.liblog.LogUtils;

public enum StrategyContext {
    INSTANCE;
    public static final String TAG = "StrategyContext";
    private AbstractPluginMode mAbstractPluginMode;
    private final HostRemoteControlManager controlManager;

    /**
     * 构造器
     */
    StrategyContext() {
        LogUtils.i(TAG, "StrategyContext init");
        // 初始化
        controlManager = HostRemoteControlManager.getInstance();
    }

    /**
     * 获取pluginModel
     */
    public AbstractPluginMode getPluginMode(HiLinkDeviceInfo deviceInfo, AbstractPluginMode.GetInfoCallBack callBack) {
        LogUtils.i(TAG, "StrategyContext execute getPluginMode create obj = " + mAbstractPluginMode);
        AbstractPluginMode strategy = mAbstractPluginMode;
        if (null != strategy) {
            // The existing instance is reused and its callback and device info are overwritten, so
            // the most recent caller's values apply to everyone holding this object.
            strategy.callBack = callBack;
            strategy.deviceInfo = deviceInfo;
            LogUtils.i(TAG, "StrategyContext execute getPluginMode success obj = " + mAbstractPluginMode);
            return strategy;
        } else {
            mAbstractPluginMode = new PluginModelImpl(deviceInfo, callBack, this);
        }
        LogUtils.i(TAG, "StrategyContext execute getPluginMode create success obj = " + mAbstractPluginMode);
        return this.mAbstractPluginMode;
    }

    /**
     * 获取pluginModel
     */
    public AbstractPluginMode getPluginMode() {
        LogUtils.i(TAG, "StrategyContext execute getPluginMode get mAbstractPluginMode = " + mAbstractPluginMode);
        // Creates an instance with no device info or callback if none exists yet. A later
        // getPluginMode(deviceInfo, callBack) call fills them in.
        if(null == mAbstractPluginMode){
            mAbstractPluginMode = new PluginModelImpl();
        }
        return this.mAbstractPluginMode;
    }

    /**
     * 获取HostRemoteControlManager
     */
    public HostRemoteControlManager getControlManager() {
        return controlManager;
    }
}
