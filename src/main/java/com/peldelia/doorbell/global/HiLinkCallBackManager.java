/*
 * Connects the app to the plugin library through its XTModuleCallBack interface. It forwards timed
 * tracking events to BuriedPointUtils and hands P2P re-initialisation to MainService. It copies
 * the app's product catalogue into the library's own product list, and it builds the per-device
 * parameter Bundle the library reads. One lazily created instance holds a Context from setContext,
 * and timed tracking stays a log-only no-op until that call. The role and login answers read
 * MyApp.mUserBean at call time, so they change once a user logs in or out.
 */
package com.peldelia.doorbell.global;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.callavex.http.DHRegistrant;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.entity.ProductConfigResult;
import com.peldelia.doorbell.greendao.service.DbUtil;
import com.peldelia.doorbell.service.MainService;
import com.peldelia.doorbell.utils.BuriedPointUtils;
import com.peldelia.doorbell.utils.DeviceUtils;
import com.peldelia.doorbell.utils.InitOtherSdkUtils;
import com.peldelia.libhilinkwork.entity.MultiScreenDeviceInfo;
import com.peldelia.libhilinkwork.service.MainService.P2PInitCallback;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.global.XTModuleCallBack;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HiLinkCallBackManager implements XTModuleCallBack {
    private final static String TAG = "HiLinkCallBackManager";
    /**
     * Stays null until setContext runs; nothing in this class clears it afterwards.
     */
    private Context mContext;

    /**
     * Private so that the holder class below is the only place an instance is made.
     */
    private HiLinkCallBackManager() {
    }

    public static HiLinkCallBackManager getInstance() {
        return HolderInstance.INSTANCE;
    }

    /**
     * Holder idiom: the JVM creates INSTANCE when getInstance first touches this class, and class
     * initialisation makes that one-time creation thread-safe without locking.
     */
    private static class HolderInstance {
        private static final HiLinkCallBackManager INSTANCE = new HiLinkCallBackManager();
    }

    /**
     * Replaces any context set earlier; callers should set it before tracking events are expected,
     * or they are dropped.
     */
    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    public void onTrackEvent(String eventId, String eventKey, String eventValue) {
        if (null == mContext) {
            LogUtils.i(TAG, "onTrackEvent null == mContext");
        }
    }


    @Override
    public void onTrackConsumingEvent(String eventId, int timeConsuming, String eventKey, String eventValue) {
        // BuriedPointUtils needs a context, so without one the event is logged and discarded
        // rather than passed on.
        if (null == mContext) {
            LogUtils.i(TAG, "onTrackConsumingEvent null == mContext");
            return;
        }
        LogUtils.d(TAG, "eventId:" + eventId + "; timeConsuming:" + timeConsuming + "; eventKey:" +
                eventKey + "; eventValure:" + eventValue);
        BuriedPointUtils.trackEventTimeConsuming(mContext, eventId, timeConsuming, eventKey, eventValue);
    }


    //由 MainService 完成 p2p 的初始化
    @Override
    public void reinitializeP2P(P2PInitCallback p2PInitCallback) {
        // The callback is stored before the service is started on the next line, so it is already
        // in place when the service runs its P2P set-up.
        MainService.setInitCallback(p2PInitCallback);
        // Uses MyApp.app rather than mContext, so this path does not depend on setContext having
        // been called.
        PluginFlavorsManager.getInstance().getP2PHelper().startMainService(MyApp.app);
    }

    /**
     * Rebuilds PluginManager.productList on a new thread on every call and returns at once.
     * Readers that look right after the call may see an empty or partly filled list. The user's
     * HiLink cameras are handed to the library's FList at once, on the calling thread.
     */
    @Override
    public void addHilinkDevList() {
        Thread thread = new Thread(() -> {
            // Clearing first keeps repeated calls from piling up duplicates, but the list is
            // emptied and refilled in place rather than swapped.
            PluginManager.productList.clear();
            // Each app-side product is copied field by field into the library's separate Product
            // type; getName(), getNetworkConfig() and getFunction() are dereferenced unchecked, so
            // a product missing one throws on this worker thread and leaves the list filled only
            // up to the product before it.
            for (ProductConfigResult.Product xtProduct : InitOtherSdkUtils.productList) {
                com.peldelia.libhilinkwork.entity.ProductConfigResult.Product libhilinkwork = new com.peldelia.libhilinkwork.entity.ProductConfigResult.Product();
                com.peldelia.libhilinkwork.entity.ProductConfigResult.Product.NameBean name = new com.peldelia.libhilinkwork.entity.ProductConfigResult.Product.NameBean();
                name.setEn(xtProduct.getName().getEn());
                name.setZhCN(xtProduct.getName().getZhCN());
                name.setZhHK(xtProduct.getName().getZhHK());
                name.setZhMO(xtProduct.getName().getZhMO());
                name.setZhTW(xtProduct.getName().getZhTW());
                libhilinkwork.setName(name);
                libhilinkwork.setModel(xtProduct.getModel());
                libhilinkwork.setGroupType(xtProduct.getGroupType());
                libhilinkwork.setGroupIndex(xtProduct.getGroupIndex());
                libhilinkwork.setSort(xtProduct.getSort());
                libhilinkwork.setSubtype(xtProduct.getSubtype());
                libhilinkwork.setPowerType(xtProduct.getPowerType());
                libhilinkwork.setAvatar(xtProduct.getAvatar());
                libhilinkwork.setAbstractPicture(xtProduct.getAbstractPicture());
                // Network set-up settings are copied one to one onto the library's bean.
                com.peldelia.libhilinkwork.entity.ProductConfigResult.Product.NetworkConfigBean networkConfigBean = new com.peldelia.libhilinkwork.entity.ProductConfigResult.Product.NetworkConfigBean();
                networkConfigBean.setIndex(xtProduct.getNetworkConfig().getIndex());
                networkConfigBean.setShouldBeHidden(xtProduct.getNetworkConfig().getShouldBeHidden());
                networkConfigBean.setDefaultWay(xtProduct.getNetworkConfig().getDefaultWay());
                networkConfigBean.setSupport5G(xtProduct.getNetworkConfig().getSupport5G());
                networkConfigBean.setWifiHelpUrl(xtProduct.getNetworkConfig().getWifiHelpUrl());
                networkConfigBean.setBluetoothHelpUrl(xtProduct.getNetworkConfig().getBluetoothHelpUrl());
                networkConfigBean.setQRScanQuestionURL(xtProduct.getNetworkConfig().getQRScanQuestionURL());
                networkConfigBean.setBeforePrepareUrl(xtProduct.getNetworkConfig().getBeforePrepareUrl());
                networkConfigBean.setConnectAPUrl(xtProduct.getNetworkConfig().getConnectAPUrl());
                networkConfigBean.setConnectFailureUrl(xtProduct.getNetworkConfig().getConnectFailureUrl());
                networkConfigBean.setDeviceBindUrl(xtProduct.getNetworkConfig().getDeviceBindUrl());
                networkConfigBean.setSupportWays(xtProduct.getNetworkConfig().getSupportWays());
                networkConfigBean.setDefaultVideoRatio(xtProduct.getNetworkConfig().getDefaultVideoRatio());
                networkConfigBean.setBefore_prepare_page(xtProduct.getNetworkConfig().getBefore_prepare_page());
                networkConfigBean.setQrCodeHintType(xtProduct.getNetworkConfig().getQrCodeHintType());
                libhilinkwork.setNetworkConfig(networkConfigBean);
                // Feature flags are copied one to one; a flag added on the app side reaches the
                // library only once a setter call is added here.
                com.peldelia.libhilinkwork.entity.ProductConfigResult.Product.FunctionBean functionBean = new com.peldelia.libhilinkwork.entity.ProductConfigResult.Product.FunctionBean();
                functionBean.setAudio_ringtone(xtProduct.getFunction().getAudio_ringtone());
                functionBean.setAudio_outdoorVolume(xtProduct.getFunction().getAudio_outdoorVolume());
                functionBean.setAudio_indoorVolume(xtProduct.getFunction().getAudio_indoorVolume());
                functionBean.setBase_audioCall(xtProduct.getFunction().getBase_audioCall());
                functionBean.setBase_cloudRecord(xtProduct.getFunction().getBase_cloudRecord());
                functionBean.setAlarm_stay(xtProduct.getFunction().getAlarm_stay());
                functionBean.setAlarm_tamper(xtProduct.getFunction().getAlarm_tamper());
                functionBean.setAlarm_interval(xtProduct.getFunction().getAlarm_interval());
                functionBean.setAlarm_battery(xtProduct.getFunction().getAlarm_battery());
                functionBean.setTime_timezone(xtProduct.getFunction().getTime_timezone());
                functionBean.setAlarm_battery(xtProduct.getFunction().getAlarm_battery());
                functionBean.setBase_videoCall(xtProduct.getFunction().getBase_videoCall());
                functionBean.setBase_monitor(xtProduct.getFunction().getBase_monitor());
                functionBean.setBase_playback(xtProduct.getFunction().getBase_playback());
                functionBean.setMonitor_speak(xtProduct.getFunction().getMonitor_speak());
                functionBean.setMonitor_ptz(xtProduct.getFunction().getMonitor_ptz());
                functionBean.setBase_unlock(xtProduct.getFunction().getBase_unlock());
                functionBean.setBase_low_power(xtProduct.getFunction().getBase_low_power());
                functionBean.setBase_gateway(xtProduct.getFunction().getBase_gateway());
                functionBean.setUi_showSnapshot(xtProduct.getFunction().getUi_showSnapshot());
                functionBean.setBase_look_home_plan(xtProduct.getFunction().getBase_look_home_plan());
                functionBean.setVideo_image_flip(xtProduct.getFunction().getVideo_image_flip());
                functionBean.setBase_sd_card(xtProduct.getFunction().getBase_sd_card());
                functionBean.setBase_firmwareUpdate(xtProduct.getFunction().getBase_firmwareUpdate());
                functionBean.setBase_changeWifi(xtProduct.getFunction().getBase_changeWifi());
                functionBean.setFHD(xtProduct.getFunction().getFHD());
                functionBean.setHD(xtProduct.getFunction().getHD());
                functionBean.setSD(xtProduct.getFunction().getSD());
                functionBean.setLD(xtProduct.getFunction().getLD());
                functionBean.setAudio_volume_line(xtProduct.getFunction().getAudio_volume_line());
                functionBean.setAlarm_whistle(xtProduct.getFunction().getAlarm_whistle());
                functionBean.setFlood_light(xtProduct.getFunction().getFlood_light());
                functionBean.setWifi_signle_level(xtProduct.getFunction().getWifi_signle_level());
                functionBean.setSpeaker(xtProduct.getFunction().getSpeaker());
                functionBean.setAutomaticRecording(xtProduct.getFunction().getAutomaticRecording());
                functionBean.setRecord_type_change(xtProduct.getFunction().getRecord_type_change());
                functionBean.setRecore_interval(xtProduct.getFunction().getRecore_interval());
                functionBean.setNight_vision_change(xtProduct.getFunction().getNight_vision_change());
                functionBean.setAlarm_light(xtProduct.getFunction().getAlarm_light());
                functionBean.setSimplex(xtProduct.getFunction().getSimplex());
                functionBean.setRecord_interval(xtProduct.getFunction().getRecord_interval());
                functionBean.setHint_light(xtProduct.getFunction().getHint_light());
                libhilinkwork.setFunction(functionBean);
                // Entries are appended in source order, so the library's list keeps the
                // catalogue's order.
                PluginManager.productList.add(libhilinkwork);
            }
        });
        // Started but never joined, which is why the method returns before the copy finishes.
        thread.start();
        // The user's cameras that the library handles, for its multi-screen list.
        List<MultiScreenDeviceInfo> devices = new ArrayList<>();
        // With no logged-in user the loop sees an empty list, so FList receives an empty list and
        // any earlier device list is replaced.
        for (Device device : null == MyApp.mUserBean ? new ArrayList<Device>() : DbUtil.getDeviceService().getAllDoorbell(MyApp.mUserBean.getFuserid())) {
            // Only doorbells that DeviceUtils.isHiLinkDevice accepts are offered to the library.
            if (DeviceUtils.isHiLinkDevice(device)) {
                // Reuses the intent bundle builder so ids, name and role match what the main
                // intent carries; device is a Device here, so the result is never null.
                Bundle params = getMainIntentBaseParams(device, null, null, null);
                MultiScreenDeviceInfo info = new MultiScreenDeviceInfo();
                // Both ids come from getFdeviceid, so vendorDevId and deviceId always hold the
                // same value.
                info.setVendorDevId(params.getString("uuid"));
                info.setDeviceId(params.getString("deviceId"));
                info.setDeviceName(params.getString("deviceName"));
                info.setRole(params.getString("role"));
                devices.add(info);
            }
        }
        // Runs on the calling thread, possibly before the product copy above has finished.
        com.peldelia.libhilinkwork.global.FList.getInstance().setDeviceList(devices);
    }


    @Override
    public Bundle getMainIntentBaseParams(Object o, String s, String alarmId, String messageType) {
        if (!(o instanceof Device)) {
            LogUtils.e(TAG, "getMainIntentBaseParams deviceObj: is invalid");
            return null;
        }
        Device device = (Device) o;
        Bundle bundle = new Bundle();
        bundle.putString("uuid", device.getFdeviceid());
        // These keys are always filled with empty, false or null values, whatever the device.
        bundle.putString("mac", "");
        bundle.putString("sdkVersion", "");
        bundle.putBoolean("hasDeviceNewVersion", false);
        bundle.putString("deviceId", device.getFdeviceid());
        bundle.putString("deviceName", device.getShowDeviceName());
        bundle.putString("deviceRoomName", "");
        bundle.putStringArray("roomList", null);
        bundle.putString("accessId", "");
        // A device counts as "owner" only when a user is logged in and that user's id equals the
        // device's owner id; for example user "A" on a device owned by "A" gets owner, and on one
        // owned by "B" gets family, as does every device when nobody is logged in.
        if (null != MyApp.mUserBean && MyApp.mUserBean.getFuserid().equals(device.getFownerid())) {
            bundle.putString("role", "owner");
        } else {
            bundle.putString("role", "family");
        }
        LogUtils.i(TAG, "bundle role:"+bundle.getString("role"));
        // A null or empty s falls back to the fixed string given here.
        bundle.putString("invoke_intent", TextUtils.isEmpty(s) ? "defalut" : s);
        // The status string is fixed and does not reflect the device's actual state.
        bundle.putString("deviceStatus", "cloud=&status=online");
        // Null or empty inputs become "", so readers of these two keys always get a non-null
        // string.
        bundle.putString("alarmId", TextUtils.isEmpty(alarmId) ? "" : alarmId);
        bundle.putString("messageType", TextUtils.isEmpty(messageType) ? "" : messageType);
        // Locale is Serializable, so the default locale at call time travels in the bundle.
        bundle.putSerializable("locale", Locale.getDefault());


        bundle.putString("fmodel", device.getFmodel());
        // Without a logged-in user the userId key holds an empty string rather than null.
        String userId = MyApp.mUserBean != null ? MyApp.mUserBean.getFuserid() : "";
        bundle.putString("userId", userId);
        // Read at call time, so the bundle carries whatever token DHRegistrant holds right now.
        bundle.putString("httpToken", DHRegistrant.getInstance().getHttpToken());
        bundle.putLong("functionMask", device.getFfunctionmask());
        bundle.putString("productId", device.getPid());
        bundle.putString("versionNo", device.getFversionno());
        return bundle;
    }

    @Override
    public boolean isLogin() {
        // True only when a user is loaded and stand-alone mode is off; a loaded user in
        // stand-alone mode reports false.
        return !(null == MyApp.mUserBean || MyApp.IS_IN_STAND_ALONE_MODE);
    }
}
