/*
 * Takes a VoIP call message and shows it either as a notification or as a full-screen activity,
 * depending on the phone's screen state. receiveVoIpCallMsg first filters the message and switches
 * the cloud server. It then runs an RxJava chain that authenticates the device and fetches the
 * event's image URL, before handing off to showVoIpMsgUI. With the screen on, the path continues
 * through an optional thumbnail download and a one-time batch lookup of layout and view IDs from
 * the host app, which is cached in resResultJsonArrays, and ends in showMsgNotification. mContext
 * must be set through setContext or test before any notification path can run, and notification
 * IDs come from a static counter shared by every message.
 */
package com.peldelia.libhilinkwork.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.gson.JsonObject;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.activity.VoIPMsgShowActivity;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.entity.HilinkAuthResult;
import com.peldelia.libhilinkwork.entity.VoIPCustomData;
import com.peldelia.libhilinkwork.entity.aidl.AIDLVOIPCallMsg;
import com.peldelia.libhilinkwork.entity.httpresult.GetCloudEventUrlResult;
import com.peldelia.libhilinkwork.exception.CloudLoadException;
import com.peldelia.libhilinkwork.global.Constants;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.global.SharedPreferencesManager;
import com.peldelia.libhilinkwork.mode.AuthDeviceTask;
import com.peldelia.libhilinkwork.mode.StrategyContext;
import com.peldelia.libhilinkwork.receiver.VoIpNotificationReceiver;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * Single shared instance, created lazily by Holder; its instance fields (context, cached resource
 * IDs, last subscription) persist across messages.
 */
public final class VOIPCallMsgManager
{
    private static final String TAG = "VOIPCallMsgManager";

    //VOIP消息具体内容和消息目标类型之间的分隔符
    public static final String ALARM_TYPE_AND_CUSTOM_DATA_DELIMITER = "##";

    //鉴权失败的错误码
    private static final int LOAD_VOIP_ERROR_AUTH_FAILURE = 1;

    //获取事件信息失败的错误码
    private static final int LOAD_VOIP_ERROR_GET_EVENT_INFO_FAILURE = 2;

    //跳转到主meApp的activity的格式化串
    private static final String PULL_UP_HOST_ACTIVITY_FORMAT_DATA =
            "hilink://smarthome.huawei.com/?type=push&"
                    + "action=com.huawei.smarthome.plugin.communicate.HostRemoteControlService&"
                    + "para=deviceId&deviceId=%s&para=messageType&messageType=%s&para=alarmID&alarmID=%s";

    /**
     * Intent extra key under which showVoIpMsgUI puts the whole call message when it launches
     * VoIPMsgShowActivity.
     */
    public static final String VO_IP_SHOW_ACTIVITY_INTENT_DATA_NAME = "vo_ip_msg_name";

    //点击通知消息的请求码
    private static int REQUEST_CODE_CLICK_NOTIFICATION = 1;

    //消息确认今日不提醒按钮的请求码
    private static int REQUEST_CODE_CLICK_TODAY_NO_HINT = 2;

    //通知振动模式值
    public final static long[] NOTIFY_VIBRATE_PATTERN = new long[] {100, 200, 300, 400, 500, 400, 300, 200, 400};

    /**
     * Static counter used as the notification ID: showMsgNotification stores the current value in
     * the message, posts with it and then increments, so successive notifications get 1, 2, 3 and
     * clearNotifyById can cancel one by the stored value.
     */
    private static int lastNotificationId = 1;

    //通知的APP logo
    private static final int NOTIFICATION_APP_LOGO_RES_ID = com.peldelia.doorbell.R.drawable.ic_contact_customer;


    /**
     * Private, so the Holder instance is the only one.
     */
    private VOIPCallMsgManager(){}

    /**
     * Needed before any notification work: getHostResShowVoIpMsgUI returns early and
     * clearNotifyById logs an error while mContext is null.
     */
    public void setContext(Context context)
    {
        mContext = context;
    }

    /**
     * Initialization-on-demand holder: the JVM runs Holder's static initializer on the first
     * getInstance call, so the instance is created once without explicit locking.
     */
    private static  class Holder {
        private  static VOIPCallMsgManager HOLDER_INSTANCE = new VOIPCallMsgManager();
    }

    public static VOIPCallMsgManager getInstance(){
        return Holder.HOLDER_INSTANCE;
    }

    /**
     * The guards drop the message when it is null, when there is no app context or when its text
     * is empty. After them, the chain authenticates on io threads, queries the cloud event, and on
     * the main thread passes the message to showVoIpMsgUI. Each call replaces
     * getEventInfoDisposable with its own subscription.
     */
    public void receiveVoIpCallMsg(final AIDLVOIPCallMsg aidlVOIPCallMsg)
    {
        if (null == aidlVOIPCallMsg)
        {
            LogUtils.e(TAG, "receiveVoIpCallMsg failure:null == callMsg");
            return;
        }
        if (null == PluginManager.getInstance().getAppContext())
        {
            LogUtils.e(TAG, "receiveVoIpCallMsg failure:null == Application context");
            return;
        }
        if (TextUtils.isEmpty(aidlVOIPCallMsg.getVoipMsg()))
        {
            LogUtils.e(TAG, "receiveVoIpCallMsg failure:voip msg is null");
            return;
        }
        // When the plugin's main activity is still open and the screen is on, the user is already
        // inside the plugin, so nothing is shown; with the screen off the message still goes on to
        // the full-screen activity.
        if (!FList.getInstance().isMainActivityIsFinished() && AIDLVOIPCallMsg.PHONE_SCREEN_STATE_OPEN == aidlVOIPCallMsg.getScreenStatus())
        {
            LogUtils.i(TAG, "receiveVoIpCallMsg stop: plugin is foreground");
            return;
        }

        //HiLink版本每次收到voip消息后，切换到对应的服务器
        if (PluginFlavorsManager.getInstance().isHiLink() && null != PluginManager.getInstance().getAppContext())
        {
            // An empty stored server type falls back to the first release-cloud entry, so a server
            // switch always happens before the network calls below.
            String serverType = SharedPreferencesManager.getInstance().getServerType(PluginManager.getInstance().getAppContext());

            if (TextUtils.isEmpty(serverType))
            {
                PluginManager.getInstance().switchServer(Constants.CloudServerType.RELEASE_CLOUD[0]);
            }
            else
            {
                PluginManager.getInstance().switchServer(serverType);
            }
        }

        // Step one bridges AuthDeviceTask's callback into the stream; only a successful
        // authentication emits a result for flatMap to continue with.
        getEventInfoDisposable = Observable.create(new ObservableOnSubscribe<HilinkAuthResult>() {
            @Override
            public void subscribe(ObservableEmitter<HilinkAuthResult> emitter) throws Exception
            {
                HiLinkDeviceInfo hiLinkDeviceInfo = new HiLinkDeviceInfo();
                hiLinkDeviceInfo.setUid(aidlVOIPCallMsg.getUuid());
                hiLinkDeviceInfo.setDeviceName(aidlVOIPCallMsg.getDevName());
                hiLinkDeviceInfo.setRole(aidlVOIPCallMsg.getRole());
                hiLinkDeviceInfo.setDeviceId(aidlVOIPCallMsg.getDeviceId());
                hiLinkDeviceInfo.setAccessId(aidlVOIPCallMsg.getAccessId());

                // The device record is rebuilt from the message's fields, and the task runs with
                // the device-info query turned off.
                new AuthDeviceTask(hiLinkDeviceInfo, Utils.getPhoneUuid(PluginManager.getInstance().getAppContext()), new AuthDeviceTask.AuthCallBack()
                {
                    @Override
                    public void onAuthSuccess(HilinkAuthResult hilinkAuthResult, boolean isAgreeProtocol, int funcMask)
                    {
                        LogUtils.i(TAG, "onAuthSuccess isAgreeProtocol = " + isAgreeProtocol + "; functionMask:" + funcMask);

                        // Refusal of the protocol is reported with the auth-failure code; in
                        // RxJava 2 onError disposes the emitter, so the onNext guard below then
                        // skips emitting.
                        if (!isAgreeProtocol)
                        {
                            if (!emitter.isDisposed())
                            {
                                emitter.onError(new CloudLoadException(LOAD_VOIP_ERROR_AUTH_FAILURE, "loadEventThumbnail failure:The user did not agree to the agreement"));
                            }
                        }

                        if (!emitter.isDisposed())
                        {
                            emitter.onNext(hilinkAuthResult);
                        }
                    }

                    @Override
                    public void onAuthFail()
                    {
                        if (!emitter.isDisposed())
                        {
                            // Auth failures carry code 1, which the final error consumer only
                            // logs, so no UI is shown for this message.
                            emitter.onError(new CloudLoadException(LOAD_VOIP_ERROR_AUTH_FAILURE, "cancel notification show due to auth failure"));
                        }
                    }
                }).setNeedQueryDeviceInfo(false).checkAndAuthDevice();

            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).flatMap(new Function<HilinkAuthResult, ObservableSource<GetCloudEventUrlResult>>(){
            // Step two replaces the auth result with a cloud event lookup keyed by the device uuid
            // and alarm ID; the auth result only gates whether this step runs.
            @Override
            public ObservableSource<GetCloudEventUrlResult> apply(HilinkAuthResult hilinkAuthResult) throws Exception {

                return Observable.create(new ObservableOnSubscribe<GetCloudEventUrlResult>() {
                    @Override
                    public void subscribe(ObservableEmitter<GetCloudEventUrlResult> emitter) throws Exception {
                        DHSender.getInstance().getCloudEventUrl(aidlVOIPCallMsg.getUuid(), aidlVOIPCallMsg.getAlarmId(), null, new DHSubscriberListener<JsonObject>()
                        {
                            @Override
                            public void onStart(Disposable d)
                            {

                            }

                            @Override
                            public void onNext(JsonObject jsonObject)
                            {
                                LogUtils.i(TAG, "jsonObject:" + jsonObject.toString());

                                // The Gson object is re-serialized and mapped to the entity; null
                                // means the mapping failed and is treated as an event-info
                                // failure.
                                GetCloudEventUrlResult getCloudEventUrlResult =  Utils.JsonToEntity(jsonObject.toString(), GetCloudEventUrlResult.class);
                                if (null == getCloudEventUrlResult)
                                {
                                    if (!emitter.isDisposed())
                                    {
                                        emitter.onError(new CloudLoadException(LOAD_VOIP_ERROR_GET_EVENT_INFO_FAILURE, "json to Object failure"));
                                    }
                                    return;
                                }
                                // Success needs code "0", a data object and a non-empty image URL;
                                // any other response becomes an event-info error, so the message
                                // is still shown, without a picture.
                                if ("0".equals(getCloudEventUrlResult.getCode()) && null != getCloudEventUrlResult.getData() && !TextUtils.isEmpty(getCloudEventUrlResult.getData().getImgurl()))
                                {
                                    if (!emitter.isDisposed())
                                    {
                                        emitter.onNext(getCloudEventUrlResult);
                                    }
                                }
                                else
                                {
                                    if (!emitter.isDisposed())
                                    {
                                        emitter.onError(new CloudLoadException(LOAD_VOIP_ERROR_GET_EVENT_INFO_FAILURE, "ret parse exception"));
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e)
                            {
                                if (!emitter.isDisposed())
                                {
                                    // Network errors are wrapped with the same event-info code, so
                                    // they also lead to a picture-less notification instead of
                                    // silence.
                                    emitter.onError(new CloudLoadException(LOAD_VOIP_ERROR_GET_EVENT_INFO_FAILURE, e.getMessage()));
                                }
                            }
                        }, false);
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<GetCloudEventUrlResult>(){
            @Override
            public void accept(GetCloudEventUrlResult getCloudEventUrlResult) throws Exception {
                // Writing the URL into the message is what makes showVoIpMsgUI take the download
                // path.
                aidlVOIPCallMsg.setPictureUrl(getCloudEventUrlResult.getData().getImgurl());
                showVoIpMsgUI(aidlVOIPCallMsg);
            }
        }, new Consumer<Throwable>(){
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Only event-info failures (code 2) still show the message, with an empty picture
                // URL. Auth failures (code 1) and any other throwable are only logged. Example:
                // the cloud returns code "5", which becomes error code 2, so showVoIpMsgUI runs
                // with "" and the notification shows the default logo.
                if (throwable instanceof CloudLoadException && LOAD_VOIP_ERROR_GET_EVENT_INFO_FAILURE == ((CloudLoadException)throwable).getErrorCode())
                {
                    aidlVOIPCallMsg.setPictureUrl("");
                    showVoIpMsgUI(aidlVOIPCallMsg);
                }
                LogUtils.e(TAG, "receiveVoIpCallMsg exception:" + throwable.getMessage());
            }
        });
    }

    /**
     * 获取主服务资源，展示voip消息的通知
     */
    private void getHostResShowVoIpMsgUI(final AIDLVOIPCallMsg callMsg, Bitmap eventPic){
        // Returns silently until setContext or test has supplied a context.
        if (mContext == null){
            LogUtils.i(TAG, "getHostResShowVoIpMsgUI context is null");
            return;
        }

        // Host resource IDs are fetched once and cached; after a successful fetch, later messages
        // go straight to showMsgNotification.
        if (resResultJsonArrays == null || resResultJsonArrays.size() == 0){
            LogUtils.i(TAG, "getHostResShowVoIpMsgUI");
            //展示voip 通知消息布局所需资源id
            JSONArray jsonArrays = new JSONArray();
            // The order is a contract with analysisHostResContent, which reads the results by
            // position: 0 is the image layout, 1–4 its title, content, bottom tip and image, 5 the
            // small icon, 6 the normal layout, and 7–8 its title and content.
            jsonArrays.add(createJSONArraysMap("layout", "layout_notification_with_img_public"));
            jsonArrays.add(createJSONArraysMap("id", "tv_title_public"));
            jsonArrays.add(createJSONArraysMap("id", "tv_content_public"));
            jsonArrays.add(createJSONArraysMap("id", "tv_bottom_tip_public"));
            jsonArrays.add(createJSONArraysMap("id", "img_display_public"));
            jsonArrays.add(createJSONArraysMap("drawable", "app_logo"));
            jsonArrays.add(createJSONArraysMap("layout", "layout_notification_normal_public"));
            jsonArrays.add(createJSONArraysMap("id", "tv_normal_title_public"));
            jsonArrays.add(createJSONArraysMap("id", "tv_normal_content_public"));

            // Resolved against the host identified by the message's accessId; on failure nothing
            // is cached and no notification is posted for this message, so the next message tries
            // the lookup again.
            StrategyContext.INSTANCE.getPluginMode().getResourceIdFromHostBatch(callMsg.getAccessId(), jsonArrays, mContext, new IPluginAIDLResultCallback()
            {
                @Override
                public void onSuccess(int code, String msg, String response) {
                    LogUtils.i(TAG, " test code ： " + code + " msg :" + msg + " response : " + response);
                    // The result array arrives in msg, not in response; each element is expected
                    // to carry a resourceId, in the same order as the request.
                    resResultJsonArrays = JSON.parseArray(msg);
                    showMsgNotification(callMsg, eventPic);

                }

                @Override
                public void onFailure(int errcode, String errMsg, String response) {
                    LogUtils.e(TAG, "test errCode ： " + errcode + " errMsg :" + errMsg + " response : " + response);
                }

            });
        } else {
            showMsgNotification(callMsg, eventPic);
        }
    }

    /**
     * Builds one request entry of resource type (layout, id or drawable) and resource name, which
     * fastjson serializes as a JSON object inside the array.
     */
    private HashMap<String,Object> createJSONArraysMap(String resourceType, String resourceName){
        HashMap<String,Object> resMap = new HashMap<>();
        resMap.put("resourceType", resourceType);
        resMap.put("resourceName", resourceName);
        return resMap;
    }

    /**
     * Cache of host-resolved IDs; null or empty means they have not been fetched yet.
     */
    private JSONArray resResultJsonArrays = null;

    private Context mContext;
    private VoIpNotificationReceiver mNotificationReceiver;

    /**
     * Subscription of the most recent receiveVoIpCallMsg chain; each new message overwrites it.
     */
    private Disposable getEventInfoDisposable;


    //屏幕状态，1为亮屏：
    private void showVoIpMsgUI(final AIDLVOIPCallMsg callMsg)
    {
        LogUtils.i(TAG, String.format("showVoIpMsgUI foregroundProcessName:%s; appPackageName:%s; screenState:%d", Utils.getProcessName(PluginManager.getInstance().getAppContext()), PluginManager.getInstance().getAppContext().getPackageName(), callMsg.getScreenStatus()));



        // 如果手机当前处于亮屏状态，则显示通知
        if ((AIDLVOIPCallMsg.PHONE_SCREEN_STATE_OPEN == callMsg.getScreenStatus()))
        {

            // Screen on: with no picture URL the code goes straight to resources and notification;
            // otherwise it downloads the thumbnail first, and a failed download falls back to no
            // bitmap.
            if (TextUtils.isEmpty(callMsg.getPictureUrl())){
                getHostResShowVoIpMsgUI(callMsg, null);
            } else {
                downloadNotifyPicture(callMsg, callMsg.getPictureUrl());
            }
        } else // 手机处于息屏状态，则直接拉活Activity进程并显示。
        {

            // Screen off: an already visible VoIPMsgShowActivity is finished first so that only
            // the newest message is on screen, then a fresh one is started with this message.
            Activity currentActivity = ActivityCollector.getInstance().getCurrentActivity();
            if (currentActivity instanceof VoIPMsgShowActivity)
            {
                currentActivity.finish();
            }

            Intent intent = new Intent(PluginManager.getInstance().getAppContext(), VoIPMsgShowActivity.class);

            // NEW_TASK is required because the activity is started from the application context
            // rather than from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(VO_IP_SHOW_ACTIVITY_INTENT_DATA_NAME, callMsg);
            PluginManager.getInstance().getAppContext().startActivity(intent);
        }
    }

    /****
     * 加载事件缩略图
     */
    private void downloadNotifyPicture(final AIDLVOIPCallMsg callMsg, final String imgUrl){

        // Wraps Glide's listener callbacks in an Observable so the bitmap, or the failure, reaches
        // the main thread, where the notification is built.
        Observable.create(new ObservableOnSubscribe<Bitmap>()
        {
            @Override
            public void subscribe(final ObservableEmitter<Bitmap> emitter) throws Exception
            {
                // The image is requested as a bitmap of 96×72 dp, converted to pixels for the
                // current display.
                Glide.with(mContext)
                        .asBitmap()
                        .load(imgUrl)
                        .addListener(new RequestListener<Bitmap>()
                        {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource)
                            {
                                if (!emitter.isDisposed())
                                {
                                    emitter.onError(new Throwable(e.getMessage()));
                                }
                                // Returning true marks the event as handled by this listener, so
                                // Glide does not also deliver it to the target.
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource)
                            {
                                if (!emitter.isDisposed())
                                {
                                    emitter.onNext(resource);
                                }
                                return true;
                            }
                        })
                        .submit(Utils.dip2px(mContext,96), Utils.dip2px(mContext,72));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>()
        {
            @Override
            public void accept(Bitmap bitmap) throws Exception
            {
                getHostResShowVoIpMsgUI(callMsg, bitmap);
            }
        }, new Consumer<Throwable>()
        {
            @Override
            public void accept(Throwable throwable) throws Exception
            {
                LogUtils.e(TAG, "downloadNotifyPicture exception:" + throwable.getMessage());
                // A download failure still produces a notification; showMsgNotification then
                // substitutes the default logo.
                getHostResShowVoIpMsgUI(callMsg, null);
            }
        });
    }

    /**
     * 显示消息通知
     * @param notifyBmp 图片
     */
    private void showMsgNotification(AIDLVOIPCallMsg callMsg, Bitmap notifyBmp){
        LogUtils.i(TAG, "showMsgNotification start msg:" + callMsg);

        // Nine positional IDs as described at the request list; if the cache is null, every slot
        // is 0.
        int[] resIds = analysisHostResContent();
        int pendingIntentFlags;

        // From Android 12 (S), a PendingIntent must declare its mutability; FLAG_CANCEL_CURRENT
        // replaces any earlier PendingIntent with the same request code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            pendingIntentFlags = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        }
        else
        {
            pendingIntentFlags = PendingIntent.FLAG_CANCEL_CURRENT;
        }

        // These fields are set before each intent is built from the message, so both intents see
        // this notification ID and differ only in the today-no-hint flag and request code.
        callMsg.setNotifyId(lastNotificationId);
        callMsg.setClickTodayNoHint(false);

        PendingIntent showNotificationIntent =
                PendingIntent.getActivity(mContext, REQUEST_CODE_CLICK_NOTIFICATION,
                        getHostAppIntent(mContext, callMsg),pendingIntentFlags);

        // Request codes 1 and 2 keep the tap intent and the button intent distinct, so creating
        // the second one does not cancel the first.
        callMsg.setClickTodayNoHint(true);

        PendingIntent todayNoHintclickIntent =
                PendingIntent.getActivity(mContext, REQUEST_CODE_CLICK_TODAY_NO_HINT,
                        getHostAppIntent(mContext, callMsg), pendingIntentFlags);

        // The collapsed view uses the normal layout (slot 6); the expanded and heads-up views use
        // the image layout (slot 0).
        RemoteViews notifyViewNormal = new RemoteViews(mContext.getPackageName(), resIds[6]);
        RemoteViews notifyView = new RemoteViews(mContext.getPackageName(), resIds[0]);

        // Posted on channel "MainService" at max priority, with the default notification sound and
        // NOTIFY_VIBRATE_PATTERN, and removed when tapped.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext, "MainService");
        notificationBuilder.setSmallIcon(resIds[5]).setCustomContentView(notifyViewNormal).setCustomBigContentView(notifyView)
                .setCustomHeadsUpContentView(notifyView).setPriority(NotificationCompat.PRIORITY_MAX).setAutoCancel(true);

        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).setVibrate(NOTIFY_VIBRATE_PATTERN).setStyle(
                new NotificationCompat.DecoratedCustomViewStyle()).setContentIntent(showNotificationIntent);

        notifyViewNormal.setTextViewText(resIds[7], callMsg.getDevName());
        notifyViewNormal.setTextViewText(resIds[8], CloudEventUtils.getEventNotifyBarTitle(mContext, callMsg.getMessageType()));

        notifyView.setTextViewText(resIds[1], callMsg.getDevName());
        notifyView.setTextViewText(resIds[2], CloudEventUtils.getEventNotifyBarTitle(mContext, callMsg.getMessageType()));
        // The bottom tip view doubles as the today-no-hint button; its click sends the second
        // PendingIntent.
        notifyView.setTextViewText(resIds[3], mContext.getString(R.string.notification_today_no_hint));
        notifyView.setOnClickPendingIntent(resIds[3], todayNoHintclickIntent);


        Bitmap defaultPicture;
        // Without a downloaded bitmap, the plugin's default VoIP logo drawable is shown instead.
        if (null == notifyBmp)
        {
            defaultPicture = ((BitmapDrawable) mContext.getDrawable(R.drawable.ic_voip_msg_default_logo)).getBitmap();
            notifyBmp = defaultPicture;
        }
        notifyView.setImageViewBitmap(resIds[4], notifyBmp);

        // CloudEventUtils decides from the message type whether the today-no-hint button is shown
        // or hidden.
        boolean isNeedShowTodayNoHint = CloudEventUtils.isNeedShowTodayNoHint(mContext,callMsg.getMessageType());
        notifyView.setViewVisibility(resIds[3], isNeedShowTodayNoHint?View.VISIBLE:View.GONE);

        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // Post-increment: if the counter is 3, this notification is posted as 3 and the next
        // message gets 4, matching the ID stored in the message earlier.
        notificationManager.notify(lastNotificationId++, notificationBuilder.build());
    }

    /**
     *  解析主服务资源id
     */
    private int[] analysisHostResContent() {
        //主服务资源Id
        int[] resIds = new int[9];
        // With nothing cached, all nine IDs stay 0.
        if (resResultJsonArrays == null){
            return resIds;
        }

        int length = resResultJsonArrays.size();
        // Entry i fills slot i, so the order of the host's reply must match the request order;
        // fastjson's getIntValue gives 0 when resourceId is absent.
        for (int i = 0; i < length; i++) {
            JSONObject jsonObject = resResultJsonArrays.getJSONObject(i);
            resIds[i] = jsonObject.getIntValue("resourceId");
        }
        return resIds;
    }

    /**
     * Keeps the application context rather than the given one, so the long-lived singleton does
     * not hold on to an activity.
     */
    public void test(Context mContext)
    {
        setContext(mContext.getApplicationContext());

    }

    /**
     * Builds, but does not post, a basic notification on the same channel with the plugin's logo;
     * the caller decides how to use it.
     */
    public Notification showStartServerNotify(Context mContext){
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "MainService");

        Notification notification = builder.setSmallIcon(com.peldelia.doorbell.R.drawable.ic_contact_customer)
                .setContentText("3546789098765")
                .setTicker(mContext.getString(R.string.app_name))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT).setAutoCancel(true).setWhen(System.currentTimeMillis()).build();
        return notification;
    }

    /**
     * 通过Intent的方式跳转回ME服务中
     */
    private Intent getHostAppIntent(Context context, AIDLVOIPCallMsg callMsg)
    {
        // Returns null when either argument is null.
        if (null == context || null == callMsg)
        {
            LogUtils.e(TAG, "getHostAppIntent failure:context or VoIP Msg is null");
            return null;
        }

        LogUtils.i(TAG, "getHostAppIntent  lastNotificationId:" +lastNotificationId);

        // The message's custom data is serialized and appended to the message type with "##", so a
        // type T and a custom string S give the query value messageType=T##S.
        VoIPCustomData customData = new VoIPCustomData();
        customData.parseDataFromVoIPMsg(callMsg);
        // The placeholders are filled in order with the device ID, the combined message type and
        // the alarm ID.
        String uriData = String.format(PULL_UP_HOST_ACTIVITY_FORMAT_DATA,

                callMsg.getDeviceId(), callMsg.getMessageType()//拼接类型和自定义数据
                        + ALARM_TYPE_AND_CUSTOM_DATA_DELIMITER + customData.getObjFormatStr(), callMsg.getAlarmId());
        LogUtils.d(TAG, "getHostAppIntent uriData:" + uriData);
        Intent voipIntent = new Intent();
        voipIntent.setAction(Intent.ACTION_VIEW);
        voipIntent.setData(Uri.parse(uriData));
        voipIntent.setComponent(
                new ComponentName(context.getPackageName(), ".activity.DeepLinkActivity"));
        voipIntent.setPackage(context.getPackageName());
        voipIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The class name set last replaces the component set above, so this is the activity the
        // intent resolves to.
        voipIntent.setClassName(context.getPackageName(), "com.huawei.smarthome.activity.DeepLinkActivity");
        return voipIntent;
    }

    /**
     * Cancels a notification by the ID stored in the message by showMsgNotification; it needs
     * mContext, and exceptions from the notification service are logged, not thrown.
     */
    public void clearNotifyById(int notifyID)
    {
        if (null == mContext)
        {
            LogUtils.e(TAG, "clearNotifyById failure:context is null");
            return;
        }
        try
        {
            NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(notifyID);
        }
        catch (Exception e)
        {
            LogUtils.e(TAG, "clearNotifyById exception:"+ e.getMessage());
        }

        LogUtils.i(TAG, "clearNotifyById end, notifyId:" + notifyID);
    }


    //通知布局的资源ID
    private static final int NOTIFICATION_NORMAL_VIEW_CONTENT_LAYOUT_RES_ID = R.layout.layout_notification_normal_public;
    private static final int NOTIFICATION_BIG_VIEW_CONTENT_LAYOUT_RES_ID = R.layout.layout_notification_with_img_public;

    private static final int NOTIFICATION_BIG_VIEW_CONTENT_VIEW_ID = R.id.tv_content_public;
    private static final int NOTIFICATION_BIG_VIEW_TITLE_VIEW_ID = R.id.tv_title_public;
    private static final int NOTIFICATION_BIG_VIEW_IMAGE_VIEW_ID = R.id.img_display_public;
    private static final int NOTIFICATION_BIG_VIEW_BOTTOM_VIEW_ID = R.id.tv_bottom_tip_public;

    private static final int NOTIFICATION_NORMAL_VIEW_CONTENT_VIEW_ID = R.id.tv_normal_content_public;
    private static final int NOTIFICATION_NORMAL_VIEW_TITLE_VIEW_ID = R.id.tv_normal_title_public;

}
