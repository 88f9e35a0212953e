/*
 * Coordinates background work for a doorbell app. It binds a push token once a polling countdown
 * finds one, reconciles the server's device and system-message lists with the local database, and
 * decodes P2P share messages into broadcasts, notifications or activity launches. It also
 * downloads ringtone and APK files and tracks phone-call state so doorbell calls can be dropped
 * during a phone call. Results mostly leave as package-scoped broadcasts or EventBus posts rather
 * than return values. State shared across methods includes the pushCallId/pushCallTime pair that
 * suppresses a duplicate call, the static P2P link counters, the cached server listeners and the
 * telephony listener objects. Most paths read MyApp.app and MyApp.mUserBean, so they expect the
 * application to be set up and, for user-scoped calls, a user to be logged in.
 */
package com.peldelia.doorbell.global;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.callavex.http.ProgressListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.cydara.entity.BindPushEntity;
import com.p2p.core.P2PHandler;
import com.p2p.core.httpproxy.HttpResponse;
import com.p2p.core.httpproxy.P2PHttpProxy;
import com.p2p.core.httpproxy.P2PHttpProxyRxObservable;
import com.p2p.core.httpproxy.SubscriberListener;
import com.p2p.core.httpproxy.entity.DevResp;
import com.p2p.core.utils.MyUtils;
import com.p2p.shake.ShakeManager;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.activity.CallActivity;
import com.peldelia.doorbell.activity.DeviceRecordActivity;
import com.peldelia.doorbell.activity.LogoActivity;
import com.peldelia.doorbell.activity.LookHomeRecordActivity;
import com.peldelia.doorbell.activity.MainActivity;
import com.peldelia.doorbell.activity.SmokeDetectorAlertActivity;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.entity.MyDevice;
import com.peldelia.doorbell.entity.SystemMessage;
import com.peldelia.doorbell.entity.SystemMessageResult;
import com.peldelia.doorbell.entity.UpdateInfoResult;
import com.peldelia.doorbell.entity.User;
import com.peldelia.doorbell.entity.httpresult.DeviceLatestVersionListResult;
import com.peldelia.doorbell.entity.httpresult.PublicMsgResult;
import com.peldelia.doorbell.eventbus.action.ActionEvent;
import com.peldelia.doorbell.greendao.service.DbUtil;
import com.peldelia.doorbell.greendao.service.DeviceService;
import com.peldelia.doorbell.greendao.service.SystemMessageService;
import com.peldelia.doorbell.message.group.AlarmMsgData;
import com.peldelia.doorbell.message.group.GroupMsgConstants;
import com.peldelia.doorbell.message.group.UrlMediaMsgData;
import com.peldelia.doorbell.message.p2p.MessageSenter;
import com.peldelia.doorbell.message.p2p.comm.CloudStorageShareMessage;
import com.peldelia.doorbell.message.p2p.comm.ShareMessage;
import com.peldelia.doorbell.message.p2p.devstatus.DeviceStatus;
import com.peldelia.doorbell.message.p2p.devstatus.DoorbellChgInfo;
import com.peldelia.doorbell.message.p2p.devstatus.IpcChgInfo;
import com.peldelia.doorbell.message.p2p.devstatus.SmokeSensorChgInfo;
import com.peldelia.doorbell.utils.DeviceUtils;
import com.peldelia.doorbell.utils.PushMessageManager;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.libhilinkwork.activity.MainMonitorActivity;
import com.peldelia.libhilinkwork.eventbus.action.PushMsgEvent;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.message.p2p.UserCmdData;
import com.peldelia.libhilinkwork.utils.CloudEventUtils;
import com.peldelia.libhilinkwork.utils.PermissionUtils;
import com.peldelia.liblog.LogUtils;
import com.prinodex.lib_gpush.GPushManager;
import com.prinodex.lib_gpush.entity.PushChannel;
import com.prinodex.lib_gpush.strategy.GwDefaultTokenFilterStrategy;
import com.prinodex.lib_gpush.utils.DevicePushUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class FList {

    private static final String TAG = "FList";
    private static FList manager;

    private FList() {
    }

    /**
     * Creates the one instance lazily on the first call and returns that same object afterwards;
     * the private constructor leaves this as the only way to obtain one.
     */
    public static FList getInstance() {
        if (null == manager) {
            manager = new FList();
        }
        return manager;
    }

    /**
     * P2P链接状态显示全局变量
     */
    private static int[] p2pLinkStatus = new int[3]; // 三位，0总计，1断开次数，2保留
    /**
     * Read by checkP2PLinkStatus to decide whether a "link down" or "link back" broadcast is due;
     * in this code it is only cleared, by clearDataList.
     */
    public static boolean isShowP2PStatus; // 是否正在显示P2P重连状态

    /**
     * Zeroes all three link counters and the showing flag, so the next checkP2PLinkStatus window
     * starts a fresh count of five checks.
     */
    public void clearDataList() {
        if (p2pLinkStatus != null) {
            p2pLinkStatus[0] = 0;
            p2pLinkStatus[1] = 0;
            p2pLinkStatus[2] = 0;
            isShowP2PStatus = false;
        }
    }

    /**
     * 已通过推送响应的通话ID，用于过滤重复的通话消息
     */
    private String pushCallId;

    public void setPushCallId(String callId) {
        pushCallId = callId;
    }

    /**
     * In milliseconds, compared for exact equality with ShareMessage.getMsgTime, which holds the
     * P2P send time in seconds multiplied by 1000. Zero means no call is recorded and disables the
     * filter.
     */
    private long pushCallTime;

    public void setPushCallTime(long time) {
        pushCallTime = time;
    }

    /**
     * 30秒的倒计时，初始化推送
     */
    private static final long PUSH_TOKEN_TIME_OUT = 30 * 1000;  // 定时30S，
    /**
     * With a 30 s countdown and a 1 s interval, onTick polls for a token about thirty times before
     * onFinish makes the last attempt.
     */
    private static final long PUSH_TOKEN_INTERVAL = 1000; // 1S执行一次

    /**
     * Returns at once while a countdown is running, so repeated calls never stack timers.
     * initPushMessage cancels and nulls the timer as soon as it commits to a token, and onFinish
     * nulls it too, which lets a later call start a new countdown.
     */
    public void countDownTimeForPush() {
        LogUtils.i(TAG, "startCountDownTime start");
        if (mCountDownTimer != null) {
            return;
        }

        LogUtils.i(TAG, "startCountDownTime init");
        mCountDownTimer = new CountDownTimer(PUSH_TOKEN_TIME_OUT, PUSH_TOKEN_INTERVAL) {
            @Override
            public void onTick(long l) {
                // Polls without the fallback; initPushMessage returns early until the device's own
                // push channel has a token, leaving the timer running for the next tick.
                initPushMessage(false);
            }

            @Override
            public void onFinish() {
                // Nulled before the final attempt so initPushMessage skips its cancel step and a
                // later countDownTimeForPush can start over.
                mCountDownTimer = null;
                initPushMessage(true);
            }
        }.start();
    }

    private CountDownTimer mCountDownTimer;

    /**
     * Takes the filtered token map and the device's push channel. It keeps waiting while that
     * channel has no token, unless isTimeEnd is set. Once it commits, it stops the timer and binds
     * through both server calls. With no detectable channel it returns without touching the timer,
     * so every tick repeats the lookup until onFinish.
     */
    private void initPushMessage(boolean isTimeEnd) {
        LogUtils.i(TAG, "initPushMessage start");

        String pushToken = null;
        String channel;
        PushChannel pushChannel;

        // 根据当前手机来获取Token
        Map<PushChannel, String> tokens = GPushManager.INSTANCE.getPushService().getRegisterTokens(new GwDefaultTokenFilterStrategy());
        pushChannel = DevicePushUtils.getDevicePushChannel();
        if (pushChannel == null) {
            LogUtils.e(TAG, "initPushMessage pushChannel is null");
            return;
        } else {
            pushToken = tokens.get(pushChannel);
            channel = pushChannel.getChannel();
        }

        LogUtils.i(TAG, "initPushMessage pushChannel:" + pushChannel.getChannel()
                + ",pushToken:" + pushToken + " ,isTimeEnd = isTimeEnd, tokens = " + tokens);

        // An empty token mid-countdown is not an error; returning here keeps the timer alive so
        // the next tick checks again.
        if (TextUtils.isEmpty(pushToken) && !isTimeEnd) {
            return;
        }

        // At the end of the countdown the first entry in the map's iteration order replaces
        // pushToken, even when the device channel already had one, while channel keeps the device
        // channel's name. Example: device channel A has no token and the map is {B: "tb"}, so V2
        // is bound with "tb" under A's channel name. An empty map leaves the earlier value in
        // place.
        if (isTimeEnd) {
            for (PushChannel firstChannel : tokens.keySet()) {
                pushToken = tokens.get(firstChannel);
                break;
            }
        }

        // Stops further ticks once a decision is made, so a found token is bound only once per
        // countdown.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

        // Reached when even the fallback gave no token; the timer is already gone, so nothing
        // retries until countDownTimeForPush is called again.
        if (TextUtils.isEmpty(pushToken)) {
            LogUtils.e(TAG, "initPushMessage pushToken is null");
            return;
        }

        LogUtils.i(TAG, "initPushMessage success channel = " + channel + ", pushToken = " + pushToken);
        // The first binding carries the token only when the device channel is FCM and otherwise
        // sends an empty string, while the V2 binding always gets the token with its channel name.
        bindingPushToken(channel.equals(PushChannel.BRAND_FCM.getChannel()) ? pushToken : "");
        bindingPushTokenV2(pushToken, channel);

        LogUtils.i(TAG, "initPushMessage end");
    }

    /**
     * 绑定推送Token
     */
    public void bindingPushToken(String fcmToken) {

        LogUtils.i(TAG, "bindingPushToken start fcmToken = " + fcmToken);
        DHSender.getInstance().bindingPushToken(MyApp.mUserBean.getFuserid(), "", android.os.Build.MANUFACTURER,
                "", "", "", fcmToken,
                "", "0", new DHSubscriberListener<DHBaseResult>() {
                    @Override
                    public void onNext(DHBaseResult object) {
                        LogUtils.i(TAG, "bindingPushToken onNext: " + object.getCode() + "," + object.getMsg());
                        if (object.isSuccess()) {
                            LogUtils.i(TAG, "bindingPushToken binding Push Service Success");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(TAG, "bindingPushToken Binding Push Service Error: " + e.getMessage());
                    }
                }, false);
    }

    /**
     * 绑定全球推送Token
     */
    public void bindingPushTokenV2(String mfrPushId, String mfrName) {
        // Long.parseLong throws NumberFormatException when the stored user id is null or not a
        // decimal number, so this method needs a logged-in user with a numeric id.
        User mUser = MyApp.mUserBean;
        long userId = Long.parseLong(mUser.getFuserid());

        LogUtils.i(TAG, "bindingPushTokenV2 userId: " + userId + ", mfrPushId = " + mfrPushId + ", mfrName = " + mfrName);
        TimeZone timeZone = TimeZone.getDefault();
        // getRawOffset is the zone's standard offset in milliseconds without daylight saving, so
        // dividing by 1000 gives seconds; UTC+8 gives 28800000 / 1000 = 28800, and zones west of
        // UTC give negative values.
        int offset = timeZone.getRawOffset() / 1000;
        String model = android.os.Build.MODEL;
        // Packs the session id, user id, offset, OS release and SDK level, a fixed app version
        // string, the system language, package name, phone UUID and the vendor push id, channel
        // and phone model into the request body.
        BindPushEntity bindPushEntity = new BindPushEntity(mUser.getSessionid(), userId, offset,
                android.os.Build.VERSION.RELEASE, String.valueOf(android.os.Build.VERSION.SDK_INT),
                "3.22.6202", Utils.getSystemLanguage(MyApp.app), MyUtils.context.getPackageName(),
                com.peldelia.libhilinkwork.utils.Utils.getPhoneUuid(MyApp.app), "", mfrPushId, mfrName, model);

        DHSender.getInstance().bindingPushTokenV2(bindPushEntity, new DHSubscriberListener<DHBaseResult>() {
            @Override
            public void onNext(DHBaseResult dhBaseResult) {
                LogUtils.i(TAG, "bindingPushTokenV2 onNext: " + dhBaseResult.getCode() + "," + dhBaseResult.getMsg());
                if (dhBaseResult.isSuccess()) {
                    LogUtils.i(TAG, "bindingPushTokenV2 binding Push Service Success");
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "bindingPushTokenV2 onError: " + e.getMessage());
            }
        });
    }

    /**
     * Stays at the value given to getMyDevice(int) until contrastDeviceInfo finds a removed bound
     * device; if no such device turns up, the value carries over into later syncs.
     */
    private int mCmdType; // 标识，4为取消设备分享

    /**
     * The command type is stored before the fetch because the device listener reads it
     * asynchronously when the response arrives.
     */
    public void getMyDevice(int cmdType) {
        mCmdType = cmdType;
        getMyDevice();
        LogUtils.i(TAG, "onReceive: getMyDevice is start");
    }

    public void getMyDevice() {
        getMyDevice(false);
    }

    /**
     * The shared listener is built with force-refresh false, so its update broadcast fires only
     * when contrastDeviceInfo reports a change.
     */
    public void getMyDevice(boolean mustGetData) {
        DHSender.getInstance().initContext(MyApp.app);
        if (deviceListener == null) {
            initDeviceListener(false);
        }
        LogUtils.i(TAG, "getMyDevice start");
        // Every call reuses the one cached deviceListener, so all responses go through the same
        // reconciliation path.
        DHSender.getInstance().getMyDeviceList(deviceListener, false);
    }

    private DHSubscriberListener<JsonObject> deviceListener;

    /**
     * Builds the shared device-list listener. The flag is captured once at creation; when true,
     * the update broadcast is sent even if nothing changed.
     */
    private void initDeviceListener(final boolean flag) {
        deviceListener = new DHSubscriberListener<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {
                // The response is parsed into MyDevice, and a result that fails to parse is
                // dropped without logging an error.
                MyDevice myDevice = Utils.JsonToEntity(jsonObject.toString(), MyDevice.class);
                LogUtils.i(TAG, "getMyDeviceList = " + jsonObject);

                if (null == myDevice) {
                    return;
                }

                String code = myDevice.getCode();
                switch (code) {
                    case "0":
                        // 对比设备信息
                        boolean isChange = contrastDeviceInfo(myDevice.getQueuelist());
                        LogUtils.e(TAG, "isChange:" + isChange + "; forceRefresh:" + flag);
                        // The isChange extra is always true when this branch runs, because the
                        // condition that enters it is the same expression.
                        if (isChange || flag) {
                            Intent intent = new Intent();
                            intent.setAction("com.peldelia.doorbell.DEVICE_LIST_UPDATE");
                            intent.putExtra("isChange", isChange || flag ? true : false);
                            intent.setPackage(MyApp.app.getPackageName());
                            MyApp.app.sendBroadcast(intent);
                        }
                        break;
                    // Both server codes go to sendSessionIDErrorBroadcast, which announces a
                    // session error to the app rather than updating any devices.
                    case "801001002":
                    case "801001001":
                        sendSessionIDErrorBroadcast(myDevice.getCode());
                        break;
                    default:
                        LogUtils.e(TAG, "Get My Device List Error: " + myDevice.getCode());
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "Get My Device List Error: " + e.toString());
            }

            @Override
            public void onStart(Disposable d) {
            }
        };
    }

    /**
     * 对比服务器与本地数据库中用户绑定的设备信息
     *
     * @param httpList
     * @return true:有差异 false:无差异
     */
    private boolean contrastDeviceInfo(List<Device> httpList) {
        DeviceService dbService = DbUtil.getDeviceService();
        List<Device> dbList = dbService.query("where MYUSERID=?", MyApp.mUserBean.getFuserid());

        List<Device> serviceList;

        // Both lists empty means nothing to do. An empty server list with local rows deletes every
        // local row for the user, bound or not, and reports a change.
        if (httpList.size() == 0 && dbList.size() == 0) {
            return false;
        } else if (httpList.size() == 0 && dbList.size() != 0) {
            DbUtil.getDeviceService().delete(dbList);
            return true;
        }

        LogUtils.e(TAG, "contrastDeviceInfo: httpList size = " + httpList.size());
        boolean isChange = false;
        // Server devices are marked bound and tagged with the user id before any save, so the
        // MYUSERID query finds them on the next sync.
        for (Device device : httpList) {
            LogUtils.e(TAG, "contrastDeviceInfo: device = " + device.toString());
            device.setBinding(1);
            device.setMyuserid(MyApp.mUserBean.getFuserid());
        }

        // With an empty local table every server device is new, so it saves all of them and skips
        // the diffing below.
        if (httpList.size() != 0 && dbList.size() == 0) {
            DbUtil.getDeviceService().save(httpList);
            return true;
        }

        // deviceCopy becomes local minus server, the devices that disappeared on the server; only
        // those still marked bound (binding 1) are deleted.
        serviceList = new ArrayList<>(httpList);
        List<Device> deviceCopy = new ArrayList<>(dbList);
        deviceCopy.removeAll(httpList);
        if (deviceCopy.size() > 0) {
            for (Device item : deviceCopy) {
                if (item.getBinding() == 1) {
                    // When the stored command type is 4, only the first removed bound device gets
                    // a PushMsgEvent, because the type is reset to 0 right after. With two devices
                    // removed in one sync, the second is deleted silently.
                    if (mCmdType == 4) {
                        LogUtils.e(TAG, "contrastDeviceInfo: 取消了设备分享：device = " + item.toString());
                        EventBus.getDefault().post(new PushMsgEvent(mCmdType, item.getFdeviceid()));
                        mCmdType = 0;
                    }
                    DbUtil.getDeviceService().delete(item);
                    isChange = true;
                }
            }
        }

        // serviceList becomes server minus local, the newly bound devices, which are inserted and
        // count as a change.
        serviceList.removeAll(dbList);
        if (serviceList.size() > 0) {
            DbUtil.getDeviceService().save(serviceList);
            isChange = true;
        }

        // For devices present on both sides, the server object takes the local row id and the
        // fields the app tracks itself, such as states, versions, settings and counters, and then
        // overwrites the row. This keeps local status from being wiped by the server copy.
        for (Device device : httpList) {
            for (Device device_db : dbList) {
                if (device.equals(device_db)) {
                    device.setId(device_db.getId());
                    device.setFtimezone(device_db.getFtimezone());
                    device.setFvideoformat(device_db.getFvideoformat());
                    device.setFvmdswitch(device_db.getFvmdswitch());
                    device.setFvmdlevel(device_db.getFvmdlevel());
                    device.setFdevnodisturb(device_db.getFdevnodisturb());
                    device.setFtamperalarm(device_db.getFtamperalarm());
                    device.setFlowbattery(device_db.getFlowbattery());
                    device.setBinding(1);
                    device.setNetState(device_db.getNetState());
                    device.setPowerState(device_db.getPowerState());
                    device.setFetotal(device_db.getFetotal());
                    device.setFversionno(device_db.getFversionno());
                    device.setFmcuver(device_db.getFmcuver());
                    device.setCameraLookHomeState(device_db.getCameraLookHomeState());
                    device.setSmokeFaultState(device_db.getSmokeFaultState());

                    // Models for which DeviceUtils.isDeviceWithBattery is false also keep the
                    // locally stored picture inversion, watch switch, volume, time zone and motion
                    // level.
                    if (!DeviceUtils.isDeviceWithBattery(device_db.getFmodel())) {
                        device.setPicInversion(device_db.getPicInversion());
                        device.setWatchSwitch(device_db.getWatchSwitch());
                        device.setFvolume(device_db.getFvolume());
                        device.setFtimezone(device_db.getFtimezone());
                        device.setFvmdlevel(device_db.getFvmdlevel());
                    }


                    // The unread count keeps the larger of the two values; with 5 local and 2 from
                    // the server, the row keeps 5.
                    if (device_db.getCountLatestRecord() > device.getCountLatestRecord()) {
                        device.setCountLatestRecord(device_db.getCountLatestRecord()); // 历史未读记录条数
                    }
                    device.setOldPromptVersion(device_db.getOldPromptVersion());  // 旧版本更新提示标记
                    device.setPowerFull(device_db.getPowerFull());

                    device.setP2pLibVersion(device_db.getP2pLibVersion());
                    device.setFworkmode(device_db.getFworkmode());
                    DbUtil.getDeviceService().update(device);
                    LogUtils.e(TAG, "update deice info:" + device.toString());
                }
            }
        }

        dbList.clear();
        serviceList.clear();
        deviceCopy.clear();
        return isChange;
    }

    /**
     * P2P分享设备相关消息（URL二进制流）
     *
     * @param isOnline 是否在线
     * @param userId   用户ID
     * @param sendTime 发送时间
     * @param data     二进制流
     * @param lenght   二进制流长度
     * @param msgType  消息类型
     */
    public void handleShareMessages(boolean isOnline, long userId, int sendTime, byte[] data, int lenght, int msgType) {
        if (data.length == 0 || data.length < 4) {
            return;
        }
        Device device = DbUtil.getDeviceService().getDeviceByDeviceId(MyApp.mUserBean.getFuserid(), String.valueOf(userId));
        if (null == device) {
            LogUtils.e(TAG, "handleShareMessages: can not find device " + userId);
            return;
        }
        if ("1".equals(device.getFdevnodisturb())) {
            LogUtils.e(TAG, "handleShareMessages: handleShareMessages no disturb is on");
            return;
        }
        ShareMessage shareMessage = new ShareMessage();
        shareMessage.setShareMessage(data);
        // sendTime arrives in seconds; it is stored in milliseconds, the unit that the time-window
        // checks and pushCallTime compare against.
        shareMessage.setMsgTime(sendTime * 1000L);
        shareMessage.setUserId(String.valueOf(userId));

        LogUtils.e(TAG, "handleShareMessages = " + shareMessage.toString());

        switch (shareMessage.getCmd()) {
            case Constants.MesgType.CALL_STA_NOTIFY:
                // The first payload byte is the call state. 2 is ignored, 3 broadcasts a cancel, 0
                // broadcasts an incoming call, and 1 broadcasts a hang-up; any other value does
                // nothing. Cancel and hang-up go out only when Utils.deviationThirtySecondsToCall
                // accepts the message time, while the call broadcast also goes out whenever the
                // sender is online.
                byte callState = shareMessage.getData()[0];
                LogUtils.e(TAG, "call state is " + callState);
                if (callState == 2) {
                    //  Call connect, do nothing here.
                    return;
                } else if (callState == 3) {
                    //  Send device call cancel msg.
                    if (Utils.deviationThirtySecondsToCall(shareMessage.getMsgTime())) {
                        Intent intent = new Intent();
                        intent.setAction("com.peldelia.doorbell.DEVICE_CALL_CANCLE");
                        intent.putExtra("callingDeviceId", String.valueOf(userId));
                        intent.putExtra("msgTime", shareMessage.getMsgTime());
                        intent.setPackage(MyApp.app.getPackageName());
                        MyApp.app.sendBroadcast(intent);
                    }
                } else if (callState == 0) {
                    if (isOnline || Utils.deviationThirtySecondsToCall(shareMessage.getMsgTime())) {
                        //  Send device is calling msg.
                        Intent intent = new Intent();
                        intent.setAction("com.peldelia.doorbell.DEVICE_IS_TO_CALLING");
                        intent.putExtra("callingDeviceId", String.valueOf(userId));
                        intent.putExtra("msgTime", shareMessage.getMsgTime());
                        intent.setPackage(MyApp.app.getPackageName());
                        MyApp.app.sendBroadcast(intent);
                        LogUtils.e(TAG, "send device is calling msg");
                    }
                } else if (callState == 1) {
                    if (Utils.deviationThirtySecondsToCall(shareMessage.getMsgTime())) {
                        //  Send device hangup msg.
                        Intent intent = new Intent();
                        intent.setAction("com.peldelia.doorbell.DEVICE_HANGUP");
                        intent.putExtra("callingDeviceId", String.valueOf(userId));
                        intent.putExtra("msgTime", shareMessage.getMsgTime());
                        intent.setPackage(MyApp.app.getPackageName());
                        MyApp.app.sendBroadcast(intent);
                    }
                }
                break;
            // Hands off to handleCallPushMessage, which may open the call screen directly instead
            // of broadcasting.
            case Constants.MesgType.CALLING_PUSH: // 来电推送，启动通话界面
                handleCallPushMessage(shareMessage);
                break;
            case Constants.MesgType.CLOUD_STORAGE:
                handleCloudMessage(isOnline, shareMessage);
                break;
            case Constants.MesgType.URL_MESG:
                handleURLMessage(isOnline, shareMessage, device);
                break;
            case Constants.MesgType.ALAMR:
                // An alarm needs at least one payload byte. A network-fault type is dropped, the
                // two smoke types go to notifySmokeDetectorAlertingMsg, and every other type
                // becomes a notification that opens the look-home records for motion detection or
                // the device records for anything else.
                if (shareMessage.getData().length == 0) {
                    return;
                }
                AlarmMsgData alarmMsgData = new AlarmMsgData(shareMessage.getData());
                byte alarmType = alarmMsgData.getAlarmType();
                if (alarmType == GroupMsgConstants.AlarmMsgType.NET_FAULT) return;
                if (alarmType != GroupMsgConstants.AlarmMsgType.SMOKE_DETECTED/*烟感大报警*/ && alarmType != GroupMsgConstants.AlarmMsgType.SMOKE_ALARM_SILENT/*烟感小报警*/) {
                    String showDeviceName = device.getFbellname();
                    String message = Utils.getAlarmTextByCode(MyApp.app, alarmType, "");
                    LogUtils.e(TAG, "share alarm message title = " + showDeviceName + " content = " + message);
                    if (alarmType == GroupMsgConstants.AlarmMsgType.MOTION_DETECT) {
                        Utils.showNotification(showDeviceName, message,
                                LookHomeRecordActivity.class, device);
                    } else {
                        Utils.showNotification(showDeviceName, message,
                                DeviceRecordActivity.class, device);
                    }
                } else {

                    notifySmokeDetectorAlertingMsg(isOnline, shareMessage, alarmType);
                }
                break;
            case Constants.MesgType.RELATION_MODIFY:
                LogUtils.e(TAG, "接收到关系链变更回调");
                break;
            // This command value is routed to the monitor-screen notification built by
            // toHiLinkMonitorAct.
            case -127:
                toHiLinkMonitorAct(device, shareMessage);
                break;
        }
    }

    /**
     * Payload layout: byte 0 is the alarm code, byte 1 the event-id length, and the event-id bytes
     * follow. Example: {5, 3, x, y, z} gives code 5 with content xyz, while {5, 4, x, y, z} is
     * rejected because 4 exceeds the 3 bytes that follow. A length byte of 0x80 or above reads as
     * negative and is rejected too. The method returns without a notification when no user is
     * loaded or stand-alone mode is on.
     */
    private void toHiLinkMonitorAct(Device device, ShareMessage shareMessage) {
        if (MyApp.mUserBean == null || MyApp.IS_IN_STAND_ALONE_MODE) {
            LogUtils.e(TAG, "toHiLinkMonitorAct failure:app is not invalid");
            return;
        }

        if (shareMessage.getData().length < 2) return;
        byte[] data = shareMessage.getData();
        byte code = data[0];
        int length = data[1];
        if (length < 0 || length > (data.length - 2)) return;
        byte[] content = new byte[length];
        System.arraycopy(data, 2, content, 0, length);

        String eventId = com.peldelia.libhilinkwork.utils.Utils.byteToString(content);
        String alarmName = CloudEventUtils.getP2PAlarmEventTitle(MyApp.app, code/*alarmType*/);

        // The plugin product list is filled on demand so that the monitor screen's base parameters
        // can be built for this device.
        if (PluginManager.productList.isEmpty()) {
            HiLinkCallBackManager.getInstance().addHilinkDevList();
        }

        Bundle baseParams = HiLinkCallBackManager.getInstance().getMainIntentBaseParams(device, "invoke_alarm_msg", eventId, String.valueOf(code));
        Intent intent = new Intent(MyApp.app, MainMonitorActivity.class);
        intent.putExtras(baseParams);

        // The stored notify id is raised by one and saved before use, so each alarm passes a new
        // id to showNotification instead of reusing the previous one.
        int lastNotifyId = PluginManager.getInstance().getLastNotifyId();
        lastNotifyId += 1;
        PluginManager.getInstance().setLastNotifyId(lastNotifyId);
        String title = MyApp.app.getString(R.string.app_name);
        String showDeviceName = device.getShowDeviceName();

        LogUtils.i(TAG, "toHiLinkMonitorAct showDeviceName = " + showDeviceName + ", content = " + alarmName);
        // The notification body has the form "device name：alarm title" and carries the
        // monitor-screen intent built above.
        Utils.showNotification(title, String.format("%s：%s", showDeviceName, alarmName), null, intent, lastNotifyId);
    }

    /**
     * 处理P2P分享得到的URL信息
     *
     * @param isOnline
     * @param shareMessage
     * @param device
     */
    private void handleURLMessage(boolean isOnline, ShareMessage shareMessage, Device device) {
        UrlMediaMsgData urlMsg = new UrlMediaMsgData(shareMessage.getData());
        LogUtils.e("dev", "url media format:" + urlMsg.getFormat());
        if (urlMsg.getData() != null && urlMsg.getData().length > 0) {
            UrlMediaMsgData.UrlMsgExtInfoData extInfo =
                    new UrlMediaMsgData.UrlMsgExtInfoData(urlMsg.getData());

            if (extInfo.getTrigger() == 10) {
                // The motion notification needs the sender online and do-not-disturb explicitly
                // "0"; the unread count below still goes up by one either way.
                if (isOnline && "0".equals(device.getFdevnodisturb())) {
                    Intent intent = new Intent();
                    // With the main screen running, the tap opens MainActivity with the device id
                    // so it can react to that device; otherwise it opens LogoActivity without that
                    // extra.
                    if (MyApp.isRunMain) {
                        intent.setClass(MyApp.app, MainActivity.class);
                        intent.putExtra("motionDetectionDeviceId", shareMessage.getUserId());
                    } else {
                        intent.setClass(MyApp.app, LogoActivity.class);
                    }
                    // The motion notification and the linger notification below pass the same
                    // fixed id.
                    Utils.showNotification(MyApp.app.getString(R.string.motion_detection_alarm),
                            MyApp.app.getString(R.string.detection_area_exception),
                            BitmapFactory.decodeResource(MyApp.app.getResources(), R.mipmap.ic_launcher),
                            intent, 0x7FFFFFFD); // 运动检测推送
                }
                DeviceUtils.setDeviceCountLatestRecord(device, device.getCountLatestRecord() + 1);
                return;
            } else if (extInfo.getTrigger() == 1) {
                if (urlMsg.getMediaType() == 2) {
                    return; // 临界报警只给提示不显示录像
                }

                if (urlMsg.getMediaType() == 0) {
                    if (isOnline) { // 用户在线情况下才做提示
                        Intent intent = new Intent();
                        if (MyApp.isRunMain) {
                            intent.setClass(MyApp.app, MainActivity.class);
                            intent.putExtra("lingerAlarmDeviceId", shareMessage.getUserId());
                        } else {
                            intent.setClass(MyApp.app, LogoActivity.class);
                        }

                        Utils.showNotification(MyApp.app.getString(R.string.personnel_stay_alarm),
                                MyApp.app.getString(R.string.linger_alarm_notify_prompt),
                                BitmapFactory.decodeResource(MyApp.app.getResources(), R.mipmap.ic_launcher),
                                intent, 0x7FFFFFFD);
                    }
                    return;
                }
            } else if (extInfo.getTrigger() == 4) {
                if (device != null) {
                    String showDeviceName = device.getFbellname();
                    String message = Utils.getAlarmTextByCode(MyApp.app, extInfo.getTrigger(), "");
                    LogUtils.e(TAG, "url message title = " + showDeviceName + " content = " + message);
                    Utils.showNotification(showDeviceName, message,
                            DeviceRecordActivity.class, device);
                }
            }
        }

        // 来访者抓拍图弹窗
        if (urlMsg.getMediaType() == 0) {
            Intent intent = new Intent();
            intent.setAction("com.peldelia.doorbell.DEVICE_PHOTO_TO_SHOW_CALL");
            // The URL bytes are decoded with the platform default charset.
            intent.putExtra("PhotoUrl", new String(urlMsg.getUrl()));
            intent.putExtra("msgTime", shareMessage.getMsgTime());
            intent.setPackage(MyApp.app.getPackageName());
            // A sticky broadcast is retained by the system, so a receiver registered after this
            // moment still gets the latest photo intent.
            MyApp.app.sendStickyBroadcast(intent);
        }
    }

    /**
     * Fetched lazily by several methods; the callback path also fetches it again on every
     * call-state change.
     */
    private TelephonyManager telephonyManager;
    /**
     * Records the isEnable argument of startPhoneStateLisener for callers of isStartPhoneState;
     * registration itself does not depend on it.
     */
    private boolean isStartPhoneState;
    private MyPhoneStateListener phoneStateListener;

    // Android 12（API 31）及以上通过TelephonyCallback监听通话状态
    private abstract static class CallStateListener extends TelephonyCallback implements
            TelephonyCallback.CallStateListener {
        @Override
        public abstract void onCallStateChanged(int state);
    }

    /**
     * 过滤一条已经通过推送响应的通话消息
     *
     * @param shareMessage
     */
    private void handleCallPushMessage(ShareMessage shareMessage) {
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) MyApp.app.getSystemService(Context.TELEPHONY_SERVICE);
        }

        if (MyApp.IS_TELEPHONY_CALLING) {
            LogUtils.i(TAG, "handleCallPushMessage run call");
            return;
        }

        // A duplicate needs a non-empty id and a non-zero time that both match. Example: after
        // setPushCallId("123") and setPushCallTime(5000), a message from device 123 with a msgTime
        // of 5000 is dropped and both fields reset, so a second such message is no longer
        // filtered.
        if (!TextUtils.isEmpty(pushCallId) && pushCallTime != 0
                && pushCallId.equals(String.valueOf(shareMessage.getUserId()))
                && pushCallTime == shareMessage.getMsgTime()) { // 过滤了一条已经通过推送响应的通话消息
            LogUtils.e(TAG, "过滤了一条已经通过推送响应的通话消息");
            pushCallId = null;
            pushCallTime = 0;
            return;
        }
        if (!TextUtils.isEmpty(MyApp.currentMonitorDevice)
                && MyApp.currentMonitorDevice.equals(shareMessage.getUserId())) {
            LogUtils.e(TAG, "device " + shareMessage.getUserId() + " is monitoring, ignore the calling message!");
            return;
        }
        if (Utils.deviationThirtySecondsToCall(shareMessage.getMsgTime())) {
            LogUtils.i(TAG, "handleCallPushMessage jump call");
            Intent intent = new Intent();
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context rather than from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // With the main screen running, CallActivity opens directly. Otherwise MainActivity
            // opens with isLogin false and the share message attached so it can carry on from
            // there.
            if (MyApp.isRunMain) {
                intent.setClass(MyApp.app, CallActivity.class);
            } else {
                intent.setClass(MyApp.app, MainActivity.class);
                intent.putExtra("isLogin", false);
            }
            intent.putExtra("ShareMessage", shareMessage);
            MyApp.app.startActivity(intent);
        }
    }

    /***
     * 处理云存储的通知消息
     */
    private void handleCloudMessage(boolean isOnline, ShareMessage shareMessage) {
        CloudStorageShareMessage msg = new CloudStorageShareMessage(shareMessage.getData());
        LogUtils.e(TAG, "handleCloudMessage :" + msg.toString());
        if (msg.getFileType() == 1) {
            String bucketName = msg.getBucketName();
            String fileName = msg.getFileName();

            Intent intent = new Intent();
            intent.setAction("com.peldelia.doorbell.CLOUD_STORAGE_MESSAGE");
            intent.putExtra("fileKey", fileName);
            intent.putExtra("bucketName", bucketName);
            intent.putExtra("mediaType", 1);
            intent.putExtra("cloudType", msg.getCloudType());
            intent.putExtra("msgTime", shareMessage.getMsgTime());
            intent.setPackage(MyApp.app.getPackageName());

            MyApp.app.sendStickyBroadcast(intent);
        }
    }

    /**
     * 下载门铃自定义铃声文件
     *
     * @param fileUrl
     */
    public void toDownloadDoorMusic(String fileUrl, String fileName) {
        final String filePath = MyApp.doorMusicPath + fileName;

        LogUtils.e(TAG, "Download Doorbell Music File Save Path: " + filePath);

        DHSender.getInstance().downloadAudioFile(fileUrl, new DHSubscriberListener<ResponseBody>() {
            @Override
            public void onNext(ResponseBody body) {
                // OkHttp's contentLength returns -1 when the size is unknown, so only a declared
                // length of 0 takes the no-data branch; a chunked body is still written.
                if (body != null && body.contentLength() != 0) {
                    InputStream is = null;
                    byte[] buf = new byte[1024];
                    int len = 0;
                    FileOutputStream fos = null;

                    try {
                        File path = new File(MyApp.doorMusicPath);
                        if (!path.exists()) {
                            path.mkdirs();
                        }
                        File file = new File(filePath);
                        if (file.exists()) {
                            file.delete();
                        }
                        is = body.byteStream();
                        fos = new FileOutputStream(filePath);
                        // Copies in 1 KB chunks until read returns -1 at end of stream.
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                        fos.flush();
                        LogUtils.e(TAG, "Download Doorbell Music File Success");

                        Intent intent = new Intent();
                        intent.setAction("com.peldelia.doorbell.DOWNLOAD_DOOR_IN_MUSIC_RESULT");
                        intent.putExtra("filePath", filePath);
                        intent.putExtra("result", true);
                        intent.setPackage(MyApp.app.getPackageName());
                        MyApp.app.sendBroadcast(intent);
                    } catch (IOException e) {
                        LogUtils.e(TAG, "Download Doorbell Music File Error: " + e.getMessage());

                        Intent intent = new Intent();
                        intent.setAction("com.peldelia.doorbell.DOWNLOAD_DOOR_IN_MUSIC_RESULT");
                        intent.putExtra("filePath", filePath);
                        intent.putExtra("result", false);
                        intent.setPackage(MyApp.app.getPackageName());
                        MyApp.app.sendBroadcast(intent);
                    } finally {
                        try {
                            if (is != null) {
                                is.close();
                            }
                            if (fos != null) {
                                fos.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        body.close();
                    }
                } else {
                    LogUtils.e(TAG, "Download Doorbell Music File Error: 无二进制数据流");

                    Intent intent = new Intent();
                    intent.setAction("com.peldelia.doorbell.DOWNLOAD_DOOR_IN_MUSIC_RESULT");
                    intent.putExtra("filePath", filePath);
                    intent.putExtra("result", false);
                    intent.setPackage(MyApp.app.getPackageName());
                    MyApp.app.sendBroadcast(intent);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "Download Doorbell Music File Error: " + e.toString());

                Intent intent = new Intent();
                intent.setAction("com.peldelia.doorbell.DOWNLOAD_DOOR_IN_MUSIC_RESULT");
                intent.putExtra("filePath", filePath);
                intent.putExtra("result", false);
                intent.setPackage(MyApp.app.getPackageName());
                MyApp.app.sendBroadcast(intent);
            }

            @Override
            public void onStart(Disposable d) {
            }
        }, false);
    }

    /**
     * 下载APK安装包
     */
    private int mDownloadProgress;

    /**
     * MyApp.isStartDownUpdateApk blocks a second download while one runs and is cleared after
     * every onNext outcome and in onError. The APK is saved as UPDATE_APK_PATH plus the version
     * number and ".apk", both taken from MyApp.updateInfo, which getUpdateInfoToShow fills. A null
     * context skips progress notifications entirely.
     */
    public void toDownloadUpdateApk(final Context context) {
        if (MyApp.isStartDownUpdateApk) {
            return;
        }
        MyApp.isStartDownUpdateApk = true;
        DHSubscriberListener<ResponseBody> listener = new DHSubscriberListener<ResponseBody>() {
            @Override
            public void onNext(ResponseBody body) {
                if (null != body && body.contentLength() != 0) {
                    LogUtils.e(TAG, "Download APP Upgrade File Size: " + body.contentLength());

                    InputStream is = null;
                    byte[] buf = new byte[1024];
                    int len = 0;
                    FileOutputStream fos = null;
                    try {
                        File path = new File(AppConfig.Relese.UPDATE_APK_PATH);
                        if (!path.exists()) {
                            path.mkdirs();
                        }
                        File file = new File(AppConfig.Relese.UPDATE_APK_PATH + MyApp.updateInfo.getFversionno() + ".apk");
                        if (file.exists()) {
                            file.delete();
                        }

                        LogUtils.e(TAG, "Download APP Upgrade File Save Path: " + AppConfig.Relese.UPDATE_APK_PATH + MyApp.updateInfo.getFversionno() + ".apk");

                        is = body.byteStream();
                        fos = new FileOutputStream(AppConfig.Relese.UPDATE_APK_PATH + MyApp.updateInfo.getFversionno() + ".apk");
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                        fos.flush();
                        LogUtils.e(TAG, "Download APP Upgrade File Success");

                        // The 100% notification is shown here, after the file is flushed, rather
                        // than from the progress callback.
                        if (context != null)
                            Utils.showDownloadNotification(context, 100);

                        Intent intent = new Intent();
                        intent.setAction("com.peldelia.doorbell.DOWNLOAD_APP_APK_RESULT");
                        intent.putExtra("result", true);
                        intent.setPackage(MyApp.app.getPackageName());
                        MyApp.app.sendBroadcast(intent);
                    } catch (IOException e) {
                        LogUtils.e(TAG, "Download APP Upgrade File Error: " + e.getMessage());

                        Intent intent = new Intent();
                        intent.setAction("com.peldelia.doorbell.DOWNLOAD_APP_APK_RESULT");
                        intent.putExtra("result", false);
                        intent.setPackage(MyApp.app.getPackageName());
                        MyApp.app.sendBroadcast(intent);

                    } finally {
                        try {
                            if (is != null) {
                                is.close();
                            }
                            if (fos != null) {
                                fos.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        body.close();
                    }
                } else {
                    LogUtils.e(TAG, "Download APP Upgrade File Error: 没有二进制数据");

                    Intent intent = new Intent();
                    intent.setAction("com.peldelia.doorbell.DOWNLOAD_APP_APK_RESULT");
                    intent.putExtra("result", false);
                    intent.setPackage(MyApp.app.getPackageName());
                    MyApp.app.sendBroadcast(intent);
                }
                MyApp.isStartDownUpdateApk = false;
            }

            @Override
            public void onError(Throwable e) {
                MyApp.isStartDownUpdateApk = false;
                LogUtils.e(TAG, "Download APP Upgrade File Error: " + e.getMessage());

                Intent intent = new Intent();
                intent.setAction("com.peldelia.doorbell.DOWNLOAD_APP_APK_RESULT");
                intent.putExtra("result", false);
                intent.setPackage(MyApp.app.getPackageName());
                MyApp.app.sendBroadcast(intent);
            }

            @Override
            public void onStart(Disposable d) {
            }
        };
        if (context == null) {
            DHSender.getInstance().downAppUpdateFile(MyApp.updateInfo.getFurl(), listener, false);
        } else {
            ProgressListener progressListener = new ProgressListener() {
                @Override
                public void onProgress(long read, long max, boolean done) {
                    // Integer percent from bytes read; for example, 512000 of 1024000 gives 512000
                    // * 100 / 1024000 = 50, and the long arithmetic keeps the product from
                    // overflowing an int.
                    int progress = (int) (read * 100 / max);
                    if (mDownloadProgress != progress) {
                        // A 100 reading is skipped so that the finished state is shown only by
                        // onNext after the write succeeds.
                        if (progress != 100) {
                            mDownloadProgress = progress;
                            Utils.showDownloadNotification(context, mDownloadProgress);
                        }
                    }
                }
            };
            DHSender.getInstance().downAppUpdateFile(MyApp.updateInfo.getFurl(), listener, false, progressListener);
        }

    }

    /**
     * 开始电话监听
     */
    public void startPhoneStateLisener(boolean isEnable, FragmentActivity activity) {
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) MyApp.app.getSystemService(Context.TELEPHONY_SERVICE);
        }
        if (null == phoneStateListener) {
            phoneStateListener = new MyPhoneStateListener();
        }
        isStartPhoneState = isEnable;

        registerCallStateListener(activity);
    }

    public TelephonyManager getTelePhonyManageer() {
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) MyApp.app.getSystemService(Context.TELEPHONY_SERVICE);
        }
        return telephonyManager;
    }

    public boolean isStartPhoneState() {
        return isStartPhoneState;
    }

    /**
     * Set to true only after a non-empty result list is broadcast, so failed or empty queries can
     * be retried; nothing in this code sets it back to false.
     */
    private boolean isGetDeviceVersions = false; // 是否得到了设备的新固件版本

    /**
     * 查询设备的最新版本
     */
    public void queryAllDeviceLatestVersion() {
        if (MyApp.mUserBean == null) { // 没有登录
            return;
        }

        if (isGetDeviceVersions) { // 已登录的情况下获取一次即可
            return;
        }

        List<Device> devices = DbUtil.getDeviceService().getAllDoorbell(MyApp.mUserBean.getFuserid());
        String[] ids = null;
        int id_size = devices.size();
        if (id_size > 0) {
            ids = new String[id_size];
            for (int i = 0; i < id_size; i++) {
                ids[i] = devices.get(i).getFdeviceid();
            }
        } else {
            return;
        }

        // The returned session number ties the subscription below to this particular request.
        int session = P2PHttpProxy.getDeviceVersions(ids);

        P2PHttpProxyRxObservable.getInstance().toSubscribe(new SubscriberListener<String>() {
            @Override
            public void onStart(Disposable disposable) {

            }

            @Override
            public void onNext(String s) {
                LogUtils.e(TAG, "getDeviceVersions json:" + s);
                try {
                    // The reply JSON is parsed with a Gson TypeToken so the generic list type
                    // survives erasure; any parse error is caught and printed, and nothing is
                    // broadcast.
                    HttpResponse<List<DevResp>> result = new Gson().fromJson(s, new TypeToken<HttpResponse<List<DevResp>>>() {
                    }.getType());

                    if (result != null && result.getData() != null && result.getCode() == 0) {
                        List<DeviceLatestVersionListResult.DataBean> list = new ArrayList<>();
                        for (DevResp dr : result.getData()) {
                            DeviceLatestVersionListResult.DataBean bean = new DeviceLatestVersionListResult.DataBean();
                            bean.setDevId(dr.getDevid());
                            bean.setCurVersion(dr.getVersion());
                            list.add(bean);
                        }
                        if (list.size() > 0) {
                            DeviceLatestVersionListResult records = new DeviceLatestVersionListResult();
                            records.setData(list);

                            Intent intent = new Intent();
                            intent.setAction("com.peldelia.doorbell.DEVICE_LATEST_VERSION_LIST");
                            intent.putExtra("DeviceLatestVersionListResult", records);
                            intent.setPackage(MyApp.app.getPackageName());
                            MyApp.app.sendBroadcast(intent);
                            isGetDeviceVersions = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                LogUtils.e(TAG, "getDeviceVersions Error: " + throwable.toString());
            }
        }, session, false);
    }

    /**
     * Does nothing for an activity that is finishing or destroyed. Below API 31 the legacy
     * listener is registered without a permission check. On API 31 and above the callback is
     * registered once READ_PHONE_STATE is held, otherwise after the user accepts the request; a
     * refusal leaves it unregistered. Each call builds a new callback object.
     */
    private void registerCallStateListener(FragmentActivity activity) {
        LogUtils.i(TAG, "registerCallStateListener: 查看电话权限情况");
        if (activity.isFinishing() || activity.isDestroyed()) {
            LogUtils.i(TAG, "registerCallStateListener: activity isFinish = " + activity.isFinishing() + ", isDestroyed = " + activity.isDestroyed());
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            callStateListenerRegistered = true;
        } else {
            CallStateListener callStateListener = callStateListener();
            if (callStateListener == null) {
                LogUtils.i(TAG, "registerCallStateListener: CallStateListener is null");
                return;
            }

            if (com.peldelia.libhilinkwork.utils.PermissionUtils.hasPermissions(activity, Manifest.permission.READ_PHONE_STATE)) {
                LogUtils.i(TAG, "registerCallStateListener: 已经同意电话权限");
                // The callback runs on the application's main executor, so callStateChanged
                // updates the call flag on the main thread.
                telephonyManager.registerTelephonyCallback(MyApp.app.getMainExecutor(), callStateListener);
                callStateListenerRegistered = true;
            } else {
                PermissionUtils.getPermissionCombined(activity, (requestCode, permissionResultType) -> {
                    if (permissionResultType == PermissionUtils.PermissionResultType.ACCEPT) {
                        telephonyManager.registerTelephonyCallback(MyApp.app.getMainExecutor(), callStateListener);
                        callStateListenerRegistered = true;
                    } else {
                        callStateListenerRegistered = false;
                    }
                }, new String[]{Manifest.permission.READ_PHONE_STATE});
            }

        }
    }

    /**
     * True after a successful registration on either path; set back to false when the permission
     * request is refused.
     */
    private boolean callStateListenerRegistered = false;

    /**
     * Below API 31 there is no TelephonyCallback, so it returns null. Otherwise the callback sends
     * each state to callStateChanged, the same mapping the legacy listener uses.
     */
    private CallStateListener callStateListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return new CallStateListener() {
                @Override
                public void onCallStateChanged(int state) {
                    LogUtils.i(TAG, "callStateListener: onCallStateChanged, state = " + state);
                    telephonyManager = (TelephonyManager) MyApp.app.getSystemService(Context.TELEPHONY_SERVICE);
                    callStateChanged(state);
                }
            };
        }
        return null;
    }

    /**
     * IDLE clears MyApp.IS_TELEPHONY_CALLING, while RINGING and OFFHOOK set it, which makes
     * handleCallPushMessage drop doorbell calls during a phone call. Only OFFHOOK, an answered
     * call, also broadcasts so other screens can react.
     */
    public void callStateChanged(int state) {
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                MyApp.IS_TELEPHONY_CALLING = false;
                LogUtils.i(TAG, "CallStateChanged: 手机未来电");
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                MyApp.IS_TELEPHONY_CALLING = true;
                LogUtils.i(TAG, "CallStateChanged: 手机来电");
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                MyApp.IS_TELEPHONY_CALLING = true;
                LogUtils.i(TAG, "CallStateChanged: 手机来电接通");
                Intent intent = new Intent();
                intent.setAction("com.peldelia.doorbell.TELEPHONY_TO_CALLING");
                intent.setPackage(MyApp.app.getPackageName());
                MyApp.app.sendBroadcast(intent);
                break;
        }
    }

    /**
     * 电话状态监听类
     */
    private class MyPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                // 电话挂断
                case TelephonyManager.CALL_STATE_IDLE:
                    MyApp.IS_TELEPHONY_CALLING = false;
                    LogUtils.i(TAG, " 手机未来电");
                    break;
                // 电话响铃
                case TelephonyManager.CALL_STATE_RINGING:
                    MyApp.IS_TELEPHONY_CALLING = true;
                    LogUtils.i(TAG, " 手机来电，来电号码:" + incomingNumber);
                    break;
                // 电话接通
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    MyApp.IS_TELEPHONY_CALLING = true;
                    LogUtils.i(TAG, " 手机来电接通 " + incomingNumber);
                    Intent intent = new Intent();
                    intent.setAction("com.peldelia.doorbell.TELEPHONY_TO_CALLING");
                    intent.setPackage(MyApp.app.getPackageName());
                    MyApp.app.sendBroadcast(intent);
                    break;
                default:
                    LogUtils.i(TAG, "没有进行相应操作");
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    }

    /**
     * 监听并获取系统通知消息
     */
    private DHSubscriberListener<JsonObject> systemMsgListener;

    /**
     * 获取系统消息列表
     */
    public void getSystemMsgList() {
        if (systemMsgListener == null) {
            initSystemMsgLisener();
        }
        DHSender.getInstance().getSystemMessagesList(systemMsgListener, false);
    }

    /**
     * DH获取系统消息
     */
    private void initSystemMsgLisener() {
        systemMsgListener = new DHSubscriberListener<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {
                SystemMessageResult messageResult = Utils.JsonToEntity(jsonObject.toString(), SystemMessageResult.class);
                if (null == messageResult) {
                    return;
                }
                boolean isChange;
                switch (messageResult.getCode()) {
                    case "0":
                        isChange = contrastSystemMessage(messageResult.getQueuelist());

                        if (isChange) {
                            EventBus.getDefault().post(new ActionEvent("com.peldelia.doorbell.SYSTEM_MESSAGE_UPDATE", null));
                        }

                        break;
                    case "801001002":
                    case "801001001":
                        sendSessionIDErrorBroadcast(messageResult.getCode());
                        break;
                    default:
                        LogUtils.e(TAG, "Get System Message List Error: " + messageResult.getCode());
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "Get System Message List Error: " + e.toString());
            }

            @Override
            public void onStart(Disposable d) {
            }
        };
    }

    /**
     * 存储公共通知消息
     *
     * @param messageResult
     */
    public void savePubMsg(PublicMsgResult messageResult) {
        if (messageResult == null) {
            return;
        }

        if (messageResult.getData() != null && messageResult.getData().size() > 0) {
            List<SystemMessage> queuelist = new ArrayList<>();
            for (PublicMsgResult.DataEntity dataEntity : messageResult.getData()) {
                if (dataEntity == null) {
                    continue;
                }
                SystemMessage me = new SystemMessage();
                me.setFid(dataEntity.getNoticeId() + "");
                me.setFmsg(dataEntity.getTitle());
                me.setFtag(dataEntity.getNoticeType() + "");
                me.setFurl(dataEntity.getUrl());
                me.setFmsgcontent(dataEntity.getContent());
                me.setFpublishtime(dataEntity.getPubTime() + "");

                queuelist.add(me);
            }

            if (queuelist.size() > 0) {
                contrastSystemMessage(queuelist);
            }
        }
    }

    /**
     * 用户的系统消息有变化（新增、减少）以本地为主
     *
     * @param httpList
     * @return true:有差异，数据要更新
     */
    public boolean contrastSystemMessage(List<SystemMessage> httpList) {
        List<SystemMessage> serviceList;

        SystemMessageService dbService = DbUtil.getSystemMessageService();
        List<SystemMessage> dbList = dbService.query("where MYUSERID=?", MyApp.mUserBean.getFuserid());

        // With an empty server list, only local rows already marked deleted are removed; unmarked
        // local messages stay.
        if (httpList.size() == 0 && dbList.size() == 0) {
            return false;
        } else if (httpList.size() == 0 && dbList.size() != 0) {
            for (SystemMessage message : dbList) {
                if (message.getFisdelete() == 1) {
                    DbUtil.getSystemMessageService().delete(message);
                }
            }

            return true;
        }

        // The unread and not-deleted defaults and the user tag are applied before saving, so newly
        // inserted messages appear unread under this user.
        for (SystemMessage message : httpList) {
            message.setFisread(0);
            message.setFisdelete(0);
            message.setMyuserid(MyApp.mUserBean.getFuserid());
        }

        if (httpList.size() != 0 && dbList.size() == 0) {
            DbUtil.getSystemMessageService().save(httpList);
            return true;
        }

        serviceList = new ArrayList<>();
        List<SystemMessage> deviceCopy = new ArrayList<>();
        serviceList.addAll(httpList);
        deviceCopy.addAll(dbList);
        deviceCopy.removeAll(httpList);
        if (deviceCopy.size() > 0) {
            for (SystemMessage item : deviceCopy) {
                if (item.getFisdelete() == 1) {
                    DbUtil.getSystemMessageService().delete(item);
                }
            }
        }

        serviceList.removeAll(dbList);
        if (serviceList.size() > 0) {
            DbUtil.getSystemMessageService().save(serviceList);
        }

        for (SystemMessage message : httpList) {
            for (SystemMessage message_db : dbList) {
                // The local row is the object updated, so its id and any field that setNewData
                // leaves alone survive the merge.
                if (message.equals(message_db)) {
                    message_db.setNewData(message);
                    DbUtil.getSystemMessageService().update(message_db);
                }
            }
        }

        dbList.clear();
        serviceList.clear();
        deviceCopy.clear();
        return true;
    }

    /**
     * 如果期间有一次P2P响应成功，就不用显示“正在重连中”
     */
    public void checkP2PLinkStatus() {
        p2pLinkStatus[0] += 2;
        int ret = P2PHandler.getInstance().getP2PLinkOK();
        if (ret == 0) {    // 0:断开   1:正常
            p2pLinkStatus[1]++;
        } else if (ret == 1) {
            if (isShowP2PStatus) {
                Intent intent = new Intent();
                intent.setAction("com.peldelia.doorbell.P2P_LINK_STATUS_CHANGE");
                intent.putExtra("linkStatus", 1);
                intent.setPackage(MyApp.app.getPackageName());
                MyApp.app.sendBroadcast(intent);
            }
            p2pLinkStatus[0] = 0;
            p2pLinkStatus[1] = 0;
            p2pLinkStatus[2] = 0;
        }

        // The window closes at exactly 10, and the counters reset whether or not a broadcast was
        // sent.
        if (p2pLinkStatus[0] == 10) {
            if (p2pLinkStatus[1] == 5) {
                if (!isShowP2PStatus) {
                    Intent intent = new Intent();
                    intent.setAction("com.peldelia.doorbell.P2P_LINK_STATUS_CHANGE");
                    intent.putExtra("linkStatus", 0);
                    intent.setPackage(MyApp.app.getPackageName());
                    MyApp.app.sendBroadcast(intent);
                }
            }
            p2pLinkStatus[0] = 0;
            p2pLinkStatus[1] = 0;
            p2pLinkStatus[2] = 0;
        }
    }

    /**
     * 从服务器获取APK升级包更新信息
     *
     * @param context
     */
    public void getUpdateInfoToShow(final Context context) {
        DHSender.getInstance().getAppUpgradeAddress("3.22.6202", new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable d) {
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                UpdateInfoResult updateInfo = Utils.JsonToEntity(jsonObject.toString(), UpdateInfoResult.class);
                if (updateInfo == null || TextUtils.isEmpty(updateInfo.getCode())) {
                    return;
                }
                if (updateInfo.getCode().equals("0")
                        && !TextUtils.isEmpty(updateInfo.getFurl())
                        && !TextUtils.isEmpty(updateInfo.getFversionno())) {
                    MyApp.updateInfo = updateInfo;
                    LogUtils.e(TAG, "update info:" + updateInfo.toString());
                    try {
                        Utils.checkAndShowUpgradeApkWeb(context, true);
                    } catch (Exception e) {
                        LogUtils.e(TAG, "get update info error:" + e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "get update info error:" + e.getMessage());
            }
        }, false);
    }

    /**
     * 发送sessionId错误广播
     *
     * @param code 错误码
     */
    @Deprecated
    public void sendSessionIDErrorBroadcast(String code) {
        // The error code goes only to the log; the broadcast intent carries no extras.
        Intent intent_msg = new Intent();
        intent_msg.setAction("com.peldelia.doorbell.ACTION_SESSIONID_ERROR");
        intent_msg.setPackage(MyApp.app.getPackageName());
        MyApp.app.sendBroadcast(intent_msg);
        LogUtils.e(TAG, "LogOut code:" + code);
    }

    /**
     * 查询用户信息，sessionId失效时断开P2P
     */
    public void checkSessionIdError() {
        DHSender.getInstance().queryUserInfos(new DHSubscriberListener<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {
                User user = Utils.JsonToEntity(jsonObject.toString(), User.class);
                if (null == user || TextUtils.isEmpty(user.getCode())) {
                    return;
                }
                switch (user.getCode()) {
                    case "0":
                        if (user.getFuserid().equals(MyApp.mUserBean.getFuserid())) {
                            LogUtils.e(TAG, "获取用户信息成功");
                        }
                        break;
                    case "801001002":
                    case "801001001":
                        P2PHandler.getInstance().p2pDisconnect(0);
                        break;
                    default:
                        LogUtils.e(TAG, "更新用户信息失败:" + user.getCode());
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "query user info error:" + e.getMessage());
            }

            @Override
            public void onStart(Disposable d) {
            }
        }, false);
    }

    /**
     * Offline messages that Utils.offLineSmokeMsgOneMinTimeout rejects are dropped. A
     * detected-smoke alarm acts only when MyApp.smokeDetecterState is 0. With the main screen
     * running it opens SmokeDetectorAlertActivity, or broadcasts instead during a P2P call;
     * otherwise it opens MainActivity with the message. The extra key is spelled "alamrType", and
     * receivers must read that exact key.
     */
    private void notifySmokeDetectorAlertingMsg(boolean isOnline, ShareMessage message, int alarmType) {

        if (!isOnline && Utils.offLineSmokeMsgOneMinTimeout(message.getMsgTime())) {
            return;
        }

        Intent intent = new Intent();
        switch (alarmType) {
            case GroupMsgConstants.AlarmMsgType.SMOKE_DETECTED:
                if (MyApp.smokeDetecterState == 0) {
                    if (MyApp.isRunMain) {
                        if (!MyApp.isP2pCalling) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setClass(MyApp.app, SmokeDetectorAlertActivity.class);
                            intent.putExtra("ShareMessage", message);
                            intent.putExtra("alamrType", alarmType);
                            MyApp.app.startActivity(intent);
                        } else {
                            intent.setAction("com.peldelia.doorbell.SMOKE_DETECTOR_ALERTING");
                            intent.putExtra("ShareMessage", message);
                            intent.putExtra("alamrType", alarmType);
                            intent.setPackage(MyApp.app.getPackageName());
                            MyApp.app.sendBroadcast(intent);
                        }
                    } else {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setClass(MyApp.app, MainActivity.class);
                        intent.putExtra("isLogin", false);
                        intent.putExtra("ShareMessage", message);
                        MyApp.app.startActivity(intent);
                    }
                }

                break;
            case GroupMsgConstants.AlarmMsgType.SMOKE_ALARM_SILENT:
                // A silenced alarm (type 8) is broadcast only when smokeDetecterState is not 0.
                if (MyApp.smokeDetecterState == 0) {
                    return;
                }

                intent.setAction("com.peldelia.doorbell.SMOKE_DETECTOR_ALERTING");
                intent.putExtra("ShareMessage", message);
                intent.putExtra("alamrType", alarmType);
                intent.setPackage(MyApp.app.getPackageName());
                MyApp.app.sendBroadcast(intent);
                break;
        }
    }

    /**
     * 操作扬声器状态回调
     *
     * @param userCmdData
     */
    public void operateSpeakerResult(UserCmdData userCmdData) {
        Intent intent = new Intent();
        intent.setAction("com.peldelia.doorbell.OPERATE_SPEAKER_RESULT");
        intent.putExtra("UserCmdData", userCmdData);
        intent.setPackage(MyApp.app.getPackageName());
        MyApp.app.sendBroadcast(intent);
    }

    /**
     * 发送ptz转动回调数据
     *
     * @param userCmdData
     */
    public void ptzControlResult(UserCmdData userCmdData) {
        Intent intent = new Intent();
        intent.setAction("com.peldelia.doorbell.PTZ_CONTROL_RESULT");
        intent.putExtra("UserCmdData", userCmdData);
        intent.setPackage(MyApp.app.getPackageName());
        MyApp.app.sendBroadcast(intent);
    }

    /**
     * 获取门铃子设备（内置）状态
     */
    public void getDevicesStatus() {
        LogUtils.e(TAG, "begin get devices status");
        List<Device> doorbellList = DbUtil.getDeviceService().getAllDoorbell(MyApp.mUserBean.getFuserid());
        if (doorbellList != null && doorbellList.size() > 0) {
            MessageSenter.getInstance().getDevicesStatus(doorbellList);
            doorbellList.clear();
        } else {
            LogUtils.e(TAG, "getDevicesStatus: doorbellList is empty");
        }
    }

    /**
     * 设置设备固件版本信息给P2P
     */
    public void setP2PDeviceVersion() {
        LogUtils.e(TAG, "setP2PDeviceVersion");
        List<Device> doorbellList = DbUtil.getDeviceService().getAllDoorbell(MyApp.mUserBean.getFuserid());
        if (doorbellList != null && doorbellList.size() > 0) {
            MessageSenter.getInstance().setP2PDeviceVersion(doorbellList);
            doorbellList.clear();
        } else {
            LogUtils.e(TAG, "setP2PDeviceVersion: doorbellList is empty");
        }
    }

    /**
     * 处理门铃子设备（内置）状态结果
     *
     * @param reSize
     * @param listSize
     * @param data
     */
    public void resolveDevicesStatusData(int reSize, int listSize, byte[] data) {
        if (reSize == 1) {
            try {
                List<DeviceStatus> statuses = new ArrayList<>();
                for (int i = 0; i < listSize; i++) {
                    byte[] b = new byte[56];
                    System.arraycopy(data, i * 56, b, 0, b.length);
                    statuses.add(new DeviceStatus(b));
                }

                // 更新子设备最新数据到本地数据库
                updateDeviceStatus(statuses);
            } catch (Exception e) {
                LogUtils.e(TAG, "resolve Device Status Error:" + e.getMessage());
            }
        } else {
            LogUtils.e(TAG, "resolve Device Status P2P Error Code:" + reSize);
        }
    }

    /**
     * 更新子设备状态到数据库
     *
     * @param statuses
     */
    public void updateDeviceStatus(List<DeviceStatus> statuses) {
        LogUtils.i(TAG, "updateDeviceStatus start");
        if (statuses == null || statuses.isEmpty()) return;

        List<Device> doorbellList = DbUtil.getDeviceService().getAllDoorbell(MyApp.mUserBean.getFuserid());

        if (doorbellList != null && doorbellList.size() > 0) {
            for (int i = 0; i < doorbellList.size(); i++) {
                Device doorbell = doorbellList.get(i);
                if (TextUtils.isEmpty(doorbell.getFdeviceid())) {
                    doorbell.setFetotal(0);
                    doorbell.setPowerState(0);
                    doorbell.setCameraLookHomeState(0);
                    doorbell.setSmokeFaultState(0);
                    doorbell.setNetState(0);
                    DbUtil.getDeviceService().update(doorbell);
                } else {
                    for (int j = 0; j < statuses.size(); j++) {
                        DeviceStatus status = statuses.get(j);
                        if (doorbell.getFdeviceid().equals(String.valueOf(status.getTerm_id()))) {
                            doorbell.setNetState(status.getStatus());
                            doorbell.setFversionno(status.getSwVerStr());
                            doorbell.setFmcuver(status.getMcuStr());
                            doorbell.setP2pLibVersion(status.getP2pLibVersion());
                            //获取门铃支持的设备命令集
                            doorbell.setFfunctionmask(status.getDev_cfg()[2]);

                            // The device type picks the decoder for the changed-info bytes:
                            // Doorbell, SmokeSensor or Ipc ChgInfo, each setting its own subset of
                            // power, battery, full-power, work-mode, fault or look-home fields.
                            // Other types keep only the common fields set above.
                            if (status.getDev_type() == Utils.getStringToInt("12")) {
                                DoorbellChgInfo doorbellChgInfo = new DoorbellChgInfo(status.getChgd_info());
                                doorbell.setPowerState(doorbellChgInfo.getPowerState());
                                doorbell.setFetotal(doorbellChgInfo.getElectricity());
                                doorbell.setPowerFull(doorbellChgInfo.getPowerFull());
                                doorbell.setFworkmode(doorbellChgInfo.getWorkMode());
                            } else if (status.getDev_type() == Utils.getStringToInt("14")) {
                                SmokeSensorChgInfo smokeSensorChgInfo = new SmokeSensorChgInfo(status.getChgd_info());
                                doorbell.setPowerState(smokeSensorChgInfo.getPowerState());
                                doorbell.setFetotal(smokeSensorChgInfo.getElectricity());
                                doorbell.setSmokeFaultState(smokeSensorChgInfo.getFaultState());
                            } else if (status.getDev_type() == Utils.getStringToInt("7")) {
                                IpcChgInfo ipcChgInfo = new IpcChgInfo(status.getChgd_info());
                                doorbell.setPowerState(ipcChgInfo.getPowerState());
                                doorbell.setFetotal(ipcChgInfo.getElectricity());
                                doorbell.setPowerFull(ipcChgInfo.getPowerFull());
                                doorbell.setCameraLookHomeState(ipcChgInfo.getLookHomeState());
                            }
                            DbUtil.getDeviceService().update(doorbell);
                        }
                    }
                }
            }
            Intent intent = new Intent();
            intent.setAction("com.peldelia.doorbell.DEVICE_LIST_UPDATE");
            intent.setPackage(MyApp.app.getPackageName());
            MyApp.app.sendBroadcast(intent);
        } else {
            LogUtils.e(TAG, "updateDeviceStatus: doorbellList is empty");
        }
    }

    /**
     * 处理在线推送消息
     *
     * @param notifyid     推送消息ID
     * @param msgid        消息ID
     * @param sourceID     消息源ID
     * @param callID       呼叫ID
     * @param msgtype      消息类型
     * @param data         消息内容
     */
    public void singleMsgNotify(long notifyid, long msgid, byte[] sourceID, int callID, int msgtype, byte[] data, int dataLen) {
        SharedPreferencesManager.getInstance().putSingleMsgNotifyID(MyApp.app, notifyid);
        LogUtils.e(TAG, "singleMsgNotify = " + new String(data));
        if (msgtype == 3) {
            String json = new String(data);
            PushMessageManager.handleOnlinePushMsg(MyApp.app, json);
        }
    }

    /**
     * 在子线程中将设备的所有记录标记为已读
     *
     * @param deviceId 设备ID
     */
    public void setAllRecordRead(final String deviceId) {
        if (MyApp.mUserBean == null || TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(MyApp.mUserBean.getFuserid())) {
            LogUtils.i(TAG, "setAllRecordRead: failure, null == MyApp.user or deviceId is null or userid is null");
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                DbUtil.getDoorbellRecordService().readAllRecord(MyApp.mUserBean.getFuserid(), deviceId);

                Intent intent = new Intent();
                intent.setAction("com.peldelia.doorbell.REFRESH_UNREAD_RECORD_MSG_STATE");
                intent.setPackage(MyApp.app.getPackageName());
                MyApp.app.sendBroadcast(intent);
            }
        }).start();
    }

    /**
     * 将本地数据库的内容更新到刚从服务器拉下来的对象
     *
     * @param httpDeviceInfo 服务器得到的设备对象
     * @param dbDeviceInfo   本地数据库的设备对象
     */
    public void copyInfoFromDbDevice(Device httpDeviceInfo, Device dbDeviceInfo) {
        if (httpDeviceInfo == null || dbDeviceInfo == null) return;

        httpDeviceInfo.setId(dbDeviceInfo.getId());
        httpDeviceInfo.setFtimezone(dbDeviceInfo.getFtimezone());
        httpDeviceInfo.setFvideoformat(dbDeviceInfo.getFvideoformat());
        httpDeviceInfo.setFvmdswitch(dbDeviceInfo.getFvmdswitch());
        httpDeviceInfo.setFvmdlevel(dbDeviceInfo.getFvmdlevel());
        httpDeviceInfo.setFdevnodisturb(dbDeviceInfo.getFdevnodisturb());
        httpDeviceInfo.setFtamperalarm(dbDeviceInfo.getFtamperalarm());
        httpDeviceInfo.setFlowbattery(dbDeviceInfo.getFlowbattery());
        httpDeviceInfo.setBinding(1);
        httpDeviceInfo.setNetState(dbDeviceInfo.getNetState()); // 网络连接状态
        httpDeviceInfo.setPowerState(dbDeviceInfo.getPowerState()); // 上电状态
        httpDeviceInfo.setFetotal(dbDeviceInfo.getFetotal()); // 电量
        httpDeviceInfo.setFversionno(dbDeviceInfo.getFversionno()); // 设备主固件版本
        httpDeviceInfo.setFmcuver(dbDeviceInfo.getFmcuver()); // 设备MCU版本
        httpDeviceInfo.setCameraLookHomeState(dbDeviceInfo.getCameraLookHomeState()); // 看家录像状态
        httpDeviceInfo.setSmokeFaultState(dbDeviceInfo.getSmokeFaultState());

        if (!DeviceUtils.isDeviceWithBattery(dbDeviceInfo.getFmodel())) {
            httpDeviceInfo.setPicInversion(dbDeviceInfo.getPicInversion());
            httpDeviceInfo.setWatchSwitch(dbDeviceInfo.getWatchSwitch());
            httpDeviceInfo.setFvolume(dbDeviceInfo.getFvolume());
            httpDeviceInfo.setFtimezone(dbDeviceInfo.getFtimezone());
            httpDeviceInfo.setFvmdlevel(dbDeviceInfo.getFvmdlevel());
        }
        if (dbDeviceInfo.getCountLatestRecord() > httpDeviceInfo.getCountLatestRecord()) {
            httpDeviceInfo.setCountLatestRecord(dbDeviceInfo.getCountLatestRecord());
        }
        // 旧版本提示标记，判断是否要显示“旧版本提示升级”
        httpDeviceInfo.setOldPromptVersion(dbDeviceInfo.getOldPromptVersion());
        // 电池电量（满电多长时间）
        httpDeviceInfo.setPowerFull(dbDeviceInfo.getPowerFull());
        // 设备P2P底层库版本
        httpDeviceInfo.setP2pLibVersion(dbDeviceInfo.getP2pLibVersion());
        // 工作模式
        httpDeviceInfo.setFworkmode(dbDeviceInfo.getFworkmode());
    }

    /**
     * 搜索局域网设备
     */

    public synchronized void searchLocalDevice() {
        try {
            ShakeManager.getInstance().setSearchTime(5000);
            ShakeManager.getInstance().setInetAddress(Utils.getIntentAddress(MyApp.app));
            ShakeManager.getInstance().setHandler(mHandler);
        } catch (IOException e) {
            e.printStackTrace();
        }
        ShakeManager.getInstance().shaking();
    }

    /**
     * Created during class initialization with MyApp.app's main looper, so MyApp.app must be set
     * before FList is first used. Search results only reach the log.
     */
    private static Handler mHandler = new Handler(MyApp.app.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 17: // 搜索完成
                    LogUtils.i(TAG, "search local net device finish");
                    break;
                case 18: // 搜索到设备
                    Bundle bundle = message.getData();
                    String id = bundle.getString("id");
                    String name = bundle.getString("name");
                    int flag = bundle.getInt("flag", -1);
                    int type = bundle.getInt("type", 0);
                    int rtspflag = bundle.getInt("rtspflag", 0);
                    int subType = bundle.getInt("subType");
                    boolean isFoundNewId = bundle.getBoolean("isFoundNewId");
                    int localP2PPort = bundle.getInt("localP2PPort");
                    int localP2PIP = bundle.getInt("localP2PIP");
                    int contactNewId = bundle.getInt("contactNewId");
                    int leftlength = bundle.getInt("leftlength");

                    int customId = bundle.getInt("customId");
                    int newNetworkLink = bundle.getInt("newNetworkLink");
                    String mac = bundle.getString("mac");
                    int encryptType = bundle.getInt("encryptType");

                    InetAddress address = (InetAddress) bundle.getSerializable("address");
                    String ipString = address.getHostAddress();
                    // Keeps only the text after the last dot, so a dotted IPv4 address leaves just
                    // its final octet; a string with no dot is kept whole because lastIndexOf
                    // returns -1.
                    ipString = ipString.substring(ipString.lastIndexOf(".") + 1, ipString.length());

                    // Bit 2 of rtspflag is logged as rtspflag and bit 4 as curVersion.
                    LogUtils.i(TAG, "local net device info:id:" + id + "; name:" + name + "; flag:" + flag + "; type:" + type +
                            "; rtspflag:" + (rtspflag >> 2 & 0x01) + "; subType:" + subType + "; curVersion:" + (rtspflag >> 4 & 0x01) +
                            "; isFoundNewId:" + isFoundNewId + "; localP2PPort:" + localP2PPort + "; localP2PIP:" + localP2PIP +
                            "; contactNewId:" + contactNewId + "; leftlength:" + leftlength + "; customId:" + customId +
                            "; newNetworkLink:" + newNetworkLink + "; mac:" + mac + "; encryptType:" + encryptType + "; ip:" + ipString + "; ");
                    break;
            }
            // Returning false means the message is not marked consumed, so the Handler's own
            // handleMessage still runs after this callback.
            return false;
        }
    });
}
