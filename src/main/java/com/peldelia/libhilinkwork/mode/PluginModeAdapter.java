/*
 * Gives empty bodies to the plugin-mode operations it overrides, so subclasses such as
 * LocalModelImpl override only what they need. None of these bodies invokes the callback passed
 * in. A caller that waits on one, like AuthDeviceTask waiting on getHMSCode, gets no result unless
 * a subclass overrides it.
 */
package com.peldelia.libhilinkwork.mode;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.utils.IPluginAIDLResultCallback;

public class PluginModeAdapter extends AbstractPluginMode {

    /**
     * Passes device info and callback unchanged to AbstractPluginMode.
     */
    public PluginModeAdapter(HiLinkDeviceInfo deviceInfo, GetInfoCallBack callBack) {
        super(deviceInfo,callBack);
    }

    public PluginModeAdapter() {
        super();
    }

    /**
     * 启动模式
     */
    @Override
    public void startUp() {

    }

    @Override
    public void initPluginBIData() {

    }

    @Override
    public void checkSmallSystemInfo() {

    }

    @Override
    public void getDeviceUpgradeStatus(IPluginAIDLResultCallback iCallback) {

    }

    /**
     * No callback fires here, so an auth flow built on this mode alone never reaches success or
     * failure.
     */
    @Override
    public void getHMSCode(String accessId,int codeType, IPluginAIDLResultCallback iCallback) {

    }

    /**
     * Subclasses that override this should call iCallback, because AuthDeviceTask continues only
     * from its onSuccess or onFailure.
     */
    @Override
    public void getHMSCode(Context context, String accessId, int codeType,IPluginAIDLResultCallback iCallback) {

    }

    @Override
    public void getDeviceCurrentSystemType(Context context, IPluginAIDLResultCallback iCallback) {

    }

    /**
     * Leaves the callback uncalled, unlike LocalModelImpl, which reports -1 or a list.
     */
    @Override
    public void getCameraList(IPluginAIDLResultCallback iCallback) {

    }

    @Override
    public void openHostViewPage(int pageType, String pageName, IPluginAIDLResultCallback callback) {

    }

    @Override
    public void openHostViewPage(int pageType, String data, String pageName, IPluginAIDLResultCallback callback) {

    }

    @Override
    public void getResourceIdFromHostBatch(String drawableAndMipmapResNames, JSONArray needMapDeviceUids, final Context context, final IPluginAIDLResultCallback callback) {

    }

    @Override
    public void setHuweiPushSwitchState(Context context, final boolean isOpenPush) {

    }

    /**
     * AuthDeviceTask reports event "1004" through this method; here it is dropped.
     */
    @Override
    public void pluginEvent(String event, int errCode) {

    }

    @Override
    public void pluginEvent(String event, int errCode, String msg) {

    }

    @Override
    public void pluginEvent(String event, int result, long duration, String deviceType) {

    }

    @Override
    public void deletePresetPoint(String presetid, IPluginAIDLResultCallback iCallback) {

    }
}
