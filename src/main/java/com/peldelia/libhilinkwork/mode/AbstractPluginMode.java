/*
 * Base class for the plugin modes. It declares the host-facing operations each concrete mode must
 * implement: HMS code requests, host pages, camera and preset handling, push, BI and event
 * reporting. It also provides two concrete helpers. getPreAuthInfo reads the cached
 * pre-authentication result from local storage through Utils, discards it after two hours, and
 * returns it only when the given device appears in its device list. getHiLinkDeviceInfo fetches
 * the device cached by FList. Subclasses share deviceInfo and callBack, set through the
 * constructor or the setters.
 */
package com.peldelia.libhilinkwork.mode;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.entity.HilinkAuthResult;
import com.peldelia.libhilinkwork.entity.httpresult.PreAuthResult;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.utils.IPluginAIDLResultCallback;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.liblog.LogUtils;

import java.util.Date;
import java.util.List;

public abstract class AbstractPluginMode {
    private static final String TAG = "AbstractPluginMode";

    /**操作宿主页面：设备升级*/
    public static final String OPEN_HOST_VIEW_DEVICE_UPGRADE = "deviceUpgrade";

    /**打开华为官方商城页面*/
    public static final int OPEN_HUAWEI_MALL_PAGE_ID = 10000;
    /**打开固件升级页面*/
    public static final int OPEN_FIRMWARE_UPDATE_PAGE_ID = 10001;
    /**打开设备信息页面*/
    public static final int OPEN_DEVICE_INFO_PAGE_ID = 10002;
    /**打开设备网络信息页面*/
    public static final int OPEN_DEVICE_NET_INFO_PAGE_ID = 10003;
    /**打开设备语音控制功能*/
    public static final int OPEN_DEVICE_VOICE_CONTROL_PAGE_ID = 10004;

    /**插件一方埋点事件 流畅播放实时画面*/
    public static final String PLUGIN_EVENT_ID_REAL_TIME_LOAD = "1001";
    /**插件一方埋点事件 流畅播放云录像*/
    public static final String PLUGIN_EVENT_ID_CLOUD_VIDEO_LOAD = "1002";
    /**插件一方埋点事件 流畅播放本地录像*/
    public static final String PLUGIN_EVENT_ID_SD_VIDEO_LOAD = "1003";
    /**插件一方埋点事件 登录华为帐号*/
    public static final String PLUGIN_EVENT_ID_ACOUNT_LOGIN = "1004";
    /**插件一方埋点事件 对讲连接后*/
    public static final String PLUGIN_EVENT_ID_VOICE_SPEAK_CONNECTED = "1005";
    /**插件一方埋点事件 对讲断开后*/
    public static final String PLUGIN_EVENT_ID_VOICE_SPEAK_DISCONNECTED = "1006";
    /**插件一方埋点事件 预置点设置*/
    public static final String PLUGIN_EVENT_ID_PRESET_POINT_SET = "1007";
    /**插件一方埋点事件 云视频清晰度*/
    public static final String PLUGIN_EVENT_ID_DEFINITION_SET = "1008";
    /**插件一方埋点事件 智能能力*/
    public static final String PLUGIN_EVENT_ID_INTENLLIGENT_ABILITY = "1009";

    /**
     * 7200 * 1000 = 7,200,000 ms, which is two hours; it fits in an int and is compared against a
     * millisecond age in getPreAuthInfo.
     */
    public static final int PRE_AUTH_MAX_VALIDITY_PERIOD = 7200*1000;


    /**
     * The protected fields are for subclasses; neither helper below reads them, and
     * getHiLinkDeviceInfo shadows deviceInfo with a local.
     */
    protected HiLinkDeviceInfo deviceInfo;
    protected GetInfoCallBack callBack;

    /**
     * Leaves deviceInfo and callBack null until setDeviceInfo and setCallBack are called.
     */
    public AbstractPluginMode() {
    }

    public AbstractPluginMode(HiLinkDeviceInfo deviceInfo, GetInfoCallBack callBack) {
        this.deviceInfo = deviceInfo;
        this.callBack = callBack;
    }

    public void setDeviceInfo(HiLinkDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setCallBack(GetInfoCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 启动流程
     */
    public abstract void startUp();
    /**
     * 检查小机的兼容性，小机是否符合使用支持平台能力集标准
     */
    public abstract void checkSmallSystemInfo();
    /**
     * HMS信息同步
     * @param context
     * @param challenge
     * @param requestType
     */
    public abstract void getHMSCode(Context context, String challenge, int requestType, IPluginAIDLResultCallback mCallBack);

    /**
     * HMS信息同步
     * @param challenge
     * @param requestType
     */
    public abstract void getHMSCode(String challenge, int requestType, IPluginAIDLResultCallback mCallBack);

    /**
     * 打开宿主页面，和宿主通信使用
     * @param mPermission
     * @param mCallBack
     */
    public abstract void openHostViewPage(int mPermission, String extras, String title, IPluginAIDLResultCallback mCallBack);

    /**
     * Same as the overload above, but without a title argument.
     */
    public abstract void openHostViewPage(int mPermission, String extras, IPluginAIDLResultCallback mCallBack);
    /**
     * 获取摄像头列表，和宿主通信使用
     * @param mCallBack
     */
    public abstract void getCameraList(IPluginAIDLResultCallback mCallBack);

    public abstract void deletePresetPoint(String presetId, IPluginAIDLResultCallback mCallBack);

    /**
     * 批量从宿主获取资源ID
     * @param challenge goal
     * @param devList deviceInfoList
     * @param context context
     * @param mCallBack mCallBack
     */
    public abstract void getResourceIdFromHostBatch(String challenge, JSONArray devList, Context context, IPluginAIDLResultCallback mCallBack);

    /**
     * 华为推送开关设置
     * @param context
     * @param state 开关状态
     */
    public abstract void setHuweiPushSwitchState(Context context, boolean state);

    /**
     * Initialize BI operation
     */
    public abstract void initPluginBIData();

    /**
     * 获取设备升级状态，和宿主通信交互
     * @param mCallBack
     */
    public abstract void getDeviceUpgradeStatus(IPluginAIDLResultCallback mCallBack);

    /**
     * 获取设备当前系统类型
     * @param context
     * @param mCallBack
     */
    public abstract void getDeviceCurrentSystemType(Context context, IPluginAIDLResultCallback mCallBack);

    /**
     * 埋点上报事件：一次性上报直接返回code码
     * @param eventId
     * @param code
     */
    public abstract void pluginEvent(String eventId, int code);

    /**
     * 埋点上报事件：直接额外传入参数事件，直接返回code码
     * @param eventId
     * @param code
     * @param extras
     */
    public abstract void pluginEvent(String eventId, int code, String extras);

    /**
     * 埋点上报事件：直接额外传入参数事件，直接返回code码
     * @param eventId
     * @param code
     * @param time
     * @param extras
     */
    public abstract void pluginEvent(String eventId, int code, long time, String extras);

    /**
     * Implemented by callers to receive asynchronous results: a status code via onGetCodeResult,
     * or a finished pre-auth result via onPreAuthResult, each paired with the device it concerns.
     */
    public interface GetInfoCallBack {

        /**
         * Asynchronous acquisition status callback
         * @param deviceInfo deviceInfo
         * @param typeFrom status code
         */
        void onGetCodeResult(HiLinkDeviceInfo deviceInfo, int typeFrom);

        void onPreAuthResult(HilinkAuthResult result, HiLinkDeviceInfo deviceInfo);

    }

    /**
     * 鉴权检测
     * 预认证后的结果，缓存在本地，在规定时间内，直接从本地取回上次预认证
     * 的结果使用。
     * @param info
     * @return
     */
    public PreAuthResult getPreAuthInfo(HiLinkDeviceInfo info) {
        // Returns null in each failing case: null info, no app context, nothing stored, an
        // unparsable value, an expired value, an empty device list or no matching device. On a
        // match it returns the whole cached PreAuthResult shared by every device in it, not just
        // the matching entry.
        LogUtils.e(TAG, "----getPreAuthInfo----");
        if (null == info) {
            LogUtils.e(TAG, "null == deviceInfo");
            return null;
        }

        // The app context comes from the PluginManager singleton; without it the stored value
        // cannot be read.
        Context context = PluginManager.getInstance().getAppContext();
        if (context == null) {
            LogUtils.i(TAG, "my app is null");
            return null;
        }

        //从本地获取
        String newestPreAuthInfo = Utils.getPreAuthInfo(context);
        //上次没有预认证
        if (TextUtils.isEmpty(newestPreAuthInfo)) {
            LogUtils.i(TAG, "pre auth info is null");
            return null;
        }

        //上次预认证的结果
        PreAuthResult newestPreAuthResult = Utils.JsonToEntity(newestPreAuthInfo, PreAuthResult.class);
        // Stored text that does not parse into a PreAuthResult is treated like no pre-auth.
        if (null == newestPreAuthResult) {
            LogUtils.e(TAG, "null == newestPreAuthResult");
            return null;
        }
        LogUtils.i(TAG, "preAuthInfo time:" + newestPreAuthResult.getTimestamp());
        // The age is the current epoch milliseconds minus the stored timestamp, so the timestamp
        // must also be epoch milliseconds. Because of >=, a timestamp of 1,000,000 with a current
        // time of 8,200,000 gives an age of exactly 7,200,000 and expires, while 8,199,999 is
        // still valid.
        Date date = new Date();
        //超过预认证最大有效时间，默认最大时间：两小时
        if ((date.getTime() - newestPreAuthResult.getTimestamp()) >= PRE_AUTH_MAX_VALIDITY_PERIOD) {
            LogUtils.e(TAG, "pre auth time is arrive to max validity period,last preAuth time:" + newestPreAuthResult.getTimestamp()
                    + "; currentTime:" + date.getTime());
            //清空预认证的结果
            Utils.savePreAuthInfo(PluginManager.getInstance().getAppContext(), "");
            // Once the stored value is cleared, later calls stop at the empty check without
            // parsing.
            return null;
        }

        //设备 预认证列表
        List<PreAuthResult.Model> devList = newestPreAuthResult.getDevList();
        // A valid result with no devices cannot match anything, so it returns null just like a
        // miss.
        if (null == devList || devList.size() == 0) {
            LogUtils.e(TAG, "dev list is null");
            return null;
        }
        //遍历设备列表，根据id 判断设备是否在其中
        for (PreAuthResult.Model deviceInfo : devList) {
            // The IDs are crossed: the device's getDeviceId must equal the entry's hwDeviceId, and
            // the device's getUid must equal the entry's deviceId; roles must be equal too. A
            // device with any of the three empty never matches.
            if (!TextUtils.isEmpty(info.getDeviceId()) && !TextUtils.isEmpty(info.getUid()) && !TextUtils.isEmpty(info.getRole()) &&
                    info.getDeviceId().equals(deviceInfo.getHwDeviceId()) && info.getUid().equals(deviceInfo.getDeviceId())
                    && info.getRole().equals(deviceInfo.getRole())) {
                //当前设备已预认证成功
                return newestPreAuthResult;
            }
        }
        // The cache is still valid but does not cover this device; it is left in place for other
        // devices.
        LogUtils.i(TAG, "current device is not preauth");
        return null;
    }

    /**
     * 获取 Hilink平台缓存的设备信息
     * @param funcName
     * @return
     */
    public HiLinkDeviceInfo getHiLinkDeviceInfo(String funcName) {
        // funcName is used only in the log message; an InvalidDeviceException from FList becomes a
        // null return.
        HiLinkDeviceInfo deviceInfo;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
            return deviceInfo;
        } catch (FList.InvalidDeviceException e) {
            LogUtils.i(TAG, funcName + " failure null == deviceInfo");
            return null;
        }
    }

}
