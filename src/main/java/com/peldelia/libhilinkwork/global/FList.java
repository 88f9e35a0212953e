/*
 * Process-wide store for the plugin's current device session, reached through getInstance and
 * filled by setters that other code calls. Cloud event info and the device list are kept as JSON
 * strings and parsed again on every read, so each getter returns a new object. clearAllData resets
 * every field except the device list. It also handles two kinds of message pushed from the host
 * app: vSingleMsgNotify posts a notification on EventBus or saves it for later, and
 * handlePromotionsMsg shows the newest saved discount in the current plugin page.
 */
package com.peldelia.libhilinkwork.global;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.peldelia.libhilinkwork.base.BaseCoreActivity;
import com.peldelia.libhilinkwork.entity.AlbumGrideViewDatabean;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.entity.HilinkAuthResult;
import com.peldelia.libhilinkwork.entity.MultiScreenDeviceInfo;
import com.peldelia.libhilinkwork.entity.P2PPayLoadBean;
import com.peldelia.libhilinkwork.entity.httpresult.PreAuthResult;
import com.peldelia.libhilinkwork.entity.httpresult.QueryCloudEventMinorInfoResult;
import com.peldelia.libhilinkwork.eventbus.action.P2PNotifyMsgEvent;
import com.peldelia.libhilinkwork.utils.ActivityCollector;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.liblog.LogUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 插件当前设备的内存数据：设备信息、鉴权结果、云服务信息、预鉴权信息、相册列表和主页面状态
 */
public class FList {

    private static final String TAG = "FList";

    private static final FList instance = new FList();

    private HiLinkDeviceInfo hiLinkDeviceInfo;

    private HilinkAuthResult hilinkAuthResult;

    // 云服务信息以json保存，每次读取时生成新对象
    private String cloudEventMinorInfoResult;

    private PreAuthResult preAuthInfo;

    private List<AlbumGrideViewDatabean> imageEntityList;

    // 宿主app（XT）交给插件的用户设备列表，以json保存，每次读取时生成新对象
    private String deviceList;

    /**
     * Starts true, and clearAllData sets it back to true, so it reads as finished until something
     * sets it to false.
     */
    private boolean mainActivityIsFinished = true;

    /**
     * 当前没有设备信息时抛出
     */
    public static class InvalidDeviceException extends Exception {
        public InvalidDeviceException(String message) {
            super(message);
        }
    }

    private FList() {
    }

    public static FList getInstance() {
        return instance;
    }

    /**
     * Callers must handle InvalidDeviceException, which is thrown before any setHiLinkDeviceInfo
     * call and again after clearAllData.
     */
    public HiLinkDeviceInfo getHiLinkDeviceInfo() throws InvalidDeviceException {
        if (hiLinkDeviceInfo == null) {
            throw new InvalidDeviceException("device info is null");
        }
        return hiLinkDeviceInfo;
    }

    public void setHiLinkDeviceInfo(HiLinkDeviceInfo hiLinkDeviceInfo) {
        this.hiLinkDeviceInfo = hiLinkDeviceInfo;
    }

    public HilinkAuthResult getHilinkAuthResult() {
        return hilinkAuthResult;
    }

    public void setHilinkAuthResult(HilinkAuthResult hilinkAuthResult) {
        this.hilinkAuthResult = hilinkAuthResult;
    }

    /**
     * 分享（家庭成员）设备；没有设备信息时为false
     */
    public boolean isFamily() {
        return hiLinkDeviceInfo != null && "family".equals(hiLinkDeviceInfo.getRole());
    }

    public QueryCloudEventMinorInfoResult getCloudEventMinorInfoResult() {
        // Null and empty strings both give null. Otherwise Gson parses the stored JSON, so changes
        // made to the returned object are not kept.
        if (TextUtils.isEmpty(cloudEventMinorInfoResult)) {
            return null;
        }
        return new Gson().fromJson(cloudEventMinorInfoResult, QueryCloudEventMinorInfoResult.class);
    }

    public void setCloudEventMinorInfoResult(String cloudEventMinorInfoResult) {
        this.cloudEventMinorInfoResult = cloudEventMinorInfoResult;
    }

    /**
     * 云服务类型（"1"免费，其他为付费），没有云服务信息时为null
     */
    public String getCloudServiceType() {
        QueryCloudEventMinorInfoResult result = getCloudEventMinorInfoResult();
        // Each step is null-checked because the parsed JSON may lack data or service; any gap
        // gives null.
        if (result == null || result.getData() == null || result.getData().getService() == null) {
            return null;
        }
        return result.getData().getService().getServiceType();
    }

    public PreAuthResult getPreAuthInfo() {
        return preAuthInfo;
    }

    public void setPreAuthInfo(PreAuthResult preAuthInfo) {
        this.preAuthInfo = preAuthInfo;
    }

    public List<AlbumGrideViewDatabean> getImageEntityList() {
        return imageEntityList;
    }

    public void setImageEntityList(List<AlbumGrideViewDatabean> imageEntityList) {
        this.imageEntityList = imageEntityList;
    }

    public boolean isMainActivityIsFinished() {
        return mainActivityIsFinished;
    }

    public void setMainActivityIsFinished(boolean mainActivityIsFinished) {
        this.mainActivityIsFinished = mainActivityIsFinished;
    }

    /**
     * 设置按钮的新功能小红点还没有显示过
     */
    public boolean isNeedShowNewFunctionHint(Context context) {
        return !SharedPreferencesManager.getInstance().hasShowSettingButtonRedPoint(context);
    }

    /**
     * 同屏可选的设备：宿主app（XT）交给插件的设备列表；没有时插件只知道当前设备
     */
    public List<MultiScreenDeviceInfo> getDeviceList() {
        // Any non-empty stored JSON is handed to Utils.parseJsonArray. The single-entry list built
        // from the current device is used only when nothing is stored.
        if (!TextUtils.isEmpty(deviceList)) {
            return Utils.parseJsonArray(deviceList, MultiScreenDeviceInfo.class);
        }
        // Without a current device this fallback is an empty list, not null.
        List<MultiScreenDeviceInfo> list = new ArrayList<>();
        if (hiLinkDeviceInfo != null) {
            MultiScreenDeviceInfo info = new MultiScreenDeviceInfo();
            info.setVendorDevId(hiLinkDeviceInfo.getUid());
            info.setDeviceId(hiLinkDeviceInfo.getDeviceId());
            info.setDeviceName(hiLinkDeviceInfo.getDeviceName());
            info.setRole(hiLinkDeviceInfo.getRole());
            info.setFunctionMask(hiLinkDeviceInfo.getFunctionMask());
            list.add(info);
        }
        return list;
    }

    public void setDeviceList(List<MultiScreenDeviceInfo> deviceList) {
        // Stored as JSON, so each getDeviceList call parses its own copy.
        this.deviceList = new Gson().toJson(deviceList);
    }

    /**
     * 插件页面全部关闭后清空
     */
    public void clearAllData() {
        // deviceList is not reset here, so it outlives the other fields.
        LogUtils.i(TAG, "clearAllData");
        hiLinkDeviceInfo = null;
        hilinkAuthResult = null;
        cloudEventMinorInfoResult = null;
        preAuthInfo = null;
        imageEntityList = null;
        mainActivityIsFinished = true;
    }

    /**
     * 宿主app收到的P2P单条通知（小U推送）：插件页面在前台时发给监控页，否则保存起来下次打开时显示
     */
    public void vSingleMsgNotify(long time, long timestamp, byte[] topPicStr, int bTopicLen, int bPayloadType, byte[] wPayloadStr, int wPayloadLen) {
        LogUtils.i(TAG, "vSingleMsgNotify bTopicLen:" + bTopicLen + "; wPayloadLen:" + wPayloadLen);
        // The notification time is stored before any parsing, so it is recorded even when the
        // payload turns out to be empty.
        SharedPreferencesManager.getInstance().putSingleMsgNotifyID(PluginManager.getInstance().getAppContext(), time);
        String strTopic = null;
        String strPayLoad = null;
        try {
            // A length of bTopicLen - 1 leaves out the last byte of the declared topic. A
            // bTopicLen of 0 gives a negative length, which throws; a null array also throws, and
            // both land in the catch. The payload is decoded with the platform default charset.
            strTopic = new String(topPicStr, 0, bTopicLen - 1);
            strPayLoad = new String(wPayloadStr);
        } catch (Exception e) {
            e.printStackTrace();
            strTopic = null;
            strPayLoad = null;
        }
        // A decoding failure sets the payload to null, so both a failure and an empty payload stop
        // here with only a log line.
        if (TextUtils.isEmpty(strPayLoad)) {
            LogUtils.i(TAG, "pay load content is null==>topPicStr:" + strTopic + "; bPayloadType:" + bPayloadType);
            return;
        }
        // With no current activity the event is kept through Utils.saveNofifyData; otherwise
        // EventBus delivers it to subscribers at once.
        if (ActivityCollector.getInstance().getCurrentActivity() == null) {
            Utils.saveNofifyData(new P2PNotifyMsgEvent(time, strTopic, bPayloadType, strPayLoad));
        } else {
            EventBus.getDefault().post(new P2PNotifyMsgEvent(time, strTopic, bPayloadType, strPayLoad));
        }
    }

    /**
     * 宿主app收到优惠推送：插件页面在前台时显示最新保存的优惠信息
     */
    public void handlePromotionsMsg() {
        final Activity activity = ActivityCollector.getInstance().getCurrentActivity();
        // Nothing is shown unless the current activity is a BaseCoreActivity, a device is set and
        // that device is not family-shared.
        if (!(activity instanceof BaseCoreActivity) || hiLinkDeviceInfo == null || isFamily()) {
            LogUtils.i(TAG, "handlePromotionsMsg: plugin is not showing");
            return;
        }
        Map<String, Object> data = Utils.getNewestH5DiscountInfo();
        if (data == null || data.size() == 0) {
            LogUtils.i(TAG, "handlePromotionsMsg: no discount info");
            return;
        }
        // Only the first key that the map's iterator returns is used. Its value is cast to
        // P2PPayLoadBean, so the map must hold that type.
        final String key = data.keySet().iterator().next();
        final P2PPayLoadBean bean = (P2PPayLoadBean) data.get(key);
        if (bean == null) {
            return;
        }
        // userId is read on the calling thread before the runnable is queued, so a clearAllData
        // that runs in between cannot leave the runnable without it.
        final String userId = hiLinkDeviceInfo.getUserId();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((BaseCoreActivity) activity).showH5NotifyDialog(bean);
                // After the dialog is shown, the same key is saved again with an empty value.
                Utils.saveH5DiscountInfo(userId, key, "");
            }
        });
    }
}
