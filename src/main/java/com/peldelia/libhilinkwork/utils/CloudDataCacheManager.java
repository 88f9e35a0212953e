/*
 * Serves cloud-recording data (event lists, video render slots, TS lists, service info,
 * double-speed URLs) for the current device and account. It keeps one CloudDataCache per user and
 * device pair. Every public query first resolves that cache through getCurrentDataCache, which
 * reads the current device from FList. If no pair can be formed, the query reports
 * ERROR_CODE_ACCOUNT_ILLEGAL to a non-null listener, or returns null or does nothing where there
 * is no listener. Event list, video render and service info queries answer from cached data when
 * it is present and allowed, and otherwise delegate to the cache; the other queries always
 * delegate.
 */
package com.peldelia.libhilinkwork.utils;

import android.text.TextUtils;

import com.peldelia.libhilinkwork.entity.DeviceEventMsgEntity;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.entity.HilinkAuthResult;
import com.peldelia.libhilinkwork.entity.M3u8TsEntity;
import com.peldelia.libhilinkwork.entity.PlaybackVideoData;
import com.peldelia.libhilinkwork.entity.httpresult.DoubleSpeedResult;
import com.peldelia.libhilinkwork.entity.httpresult.QueryCloudEventMinorInfoResult;
import com.peldelia.libhilinkwork.entity.httpresult.QueryCloudVideoListResult;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

/*
 * 管理我们请求的数据，缓存
 */
public class CloudDataCacheManager {
    private static final String TAG = "CloudDataCacheManager";

    /**
     * 预制错误码
     */
    //账号不存在，无法加载数据
    public static final int ERROR_CODE_ACCOUNT_ILLEGAL = 1;
    //网络异常
    public static final int ERROR_CODE_NET_EXCEPTION = 2;
    /**
     * 事件列表相关：服务端返回的事件列表json不合法
     */
    public static final int ERROR_CODE_EVENT_JSON_ILLEGAL = 3;
    //服务器返回错误
    public static final int ERROR_CODE_SERVER_SEND_EEROR = 4;
    // 视频渲染json异常
    public static final int ERROR_CODE_VIDEO_RENDER_JSON_ILLEGAL = 5;

    /**
     * Values run 1 to 7 and 9 to 11, with 10 declared before 9; 8 is not used. The same numbers
     * carry different meanings in CloudErrorCode, so codes from the two classes cannot be compared
     * directly.
     */
    public static final int ERROR_CODE_SERVICE_INFO_ILLEGAL = 6;

    //原视频数据ts异常
    public static final int ERROR_CODE_VIDEO_TS_ILLEGAL = 7;

    //事件ts列表数据异常
    public static final int ERROR_CODE_EVENT_TS_LIST_ILLEGAL = 10;
    //倍速播放url异常
    public static final int ERROR_CODE_DOUBLE_SPEED_ILLEGAL = 9;

    //异常数据
    public static final int ERROR_CODE_SRC_DATA_ILLEGAL = 11;

    /**
     * Holds one entry per distinct user and device pair; entries are added on first lookup,
     * removed only by clearCacheData, and found by a linear scan.
     */
    private List<CloudDataCache> cacheList = new ArrayList<>();

    private CloudDataCacheManager(){}

    /**
     * The holder class defers creating the singleton until getInstance is first called, and class
     * initialization makes that creation happen once.
     */
    private static class InstanceHolder {
        private static CloudDataCacheManager INSTANCE = new CloudDataCacheManager();
    }

    public static CloudDataCacheManager getInstance(){
        return InstanceHolder.INSTANCE;
    }

    /**
     * 从设备信息列表中查找当前参数对应的数据缓存器
     *
     * @return
     */
    private CloudDataCache getCurrentDataCache() {
        // Both ids start empty, so a failed device lookup leaves deviceId empty and the method
        // returns null further down.
        String deviceId = "";
        String userId = "";
        try {
            HiLinkDeviceInfo hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
            deviceId = hiLinkDeviceInfo.getUid();
            userId = hiLinkDeviceInfo.getUserId();

        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
        }
        //如果是HiLink，则UserId从HiLinkAuthResult中读取即可
        //不是HiLink则使用设备信息中的userId
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            HilinkAuthResult hilinkAuthResult = FList.getInstance().getHilinkAuthResult();
            if (hilinkAuthResult == null) {
                return null;
            } else {
                userId = hilinkAuthResult.getUserId();
            }

        }
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(userId)) {
            return null;
        }
        //根据userId和deviceId从缓存中查找对应的缓存器
        CloudDataCache cloudDataCache = null;
        //判断是否已经存在对应的配置
        int index = -1;
        // Matches on both ids, so the same device under another account gets a separate entry and
        // cached data is not shared across accounts.
        for (int i = 0; i < cacheList.size(); i++) {
            if (deviceId.equals(cacheList.get(i).getDeviceId()) && userId.equals(cacheList.get(i).getUserId())) {
                index = i;
                break;
            }
        }
        //如果不存在配置项，则表示是新的账号设备组合
        if (index < 0) {
            // The device's time zone offset is read once here, when the entry is created, and
            // passed to its constructor.
            cloudDataCache = new CloudDataCache(userId, deviceId , getDeviceZone());
            cacheList.add(cloudDataCache);
        } else {
            cloudDataCache = cacheList.get(index);
        }
        return cloudDataCache;
    }

    /**
     * 清除所有缓存数据
     */
    public void clearCacheData() {
        LogUtils.i(TAG, "clearCacheData");
        // Each entry is cleared and then dropped through the iterator, which avoids
        // ConcurrentModificationException. Later lookups start fresh entries with a newly read
        // time zone.
        Iterator<CloudDataCache> iterator = cacheList.iterator();
        CloudDataCache next;
        while (iterator.hasNext()) {
            next = iterator.next();
            if (next != null) {
                next.clearCacheData();
            }
            iterator.remove();

        }
    }


    public interface QueryEventListListener {
        void onSuccessful(List<DeviceEventMsgEntity> result);

        void onFailure(int code, String msg);
    }

    /**
     * 获取云录制事件数据
     * @param startCalendar
     * @param queryEventListListener
     */
    public void getEventListData(Calendar startCalendar ,final Calendar endCalendar, QueryEventListListener queryEventListListener){
        // Allows cached data; callers that need a server pull go through the other overload with
        // notUseCacheData set to true.
        getEventListData(startCalendar , endCalendar , false , queryEventListListener);
    }

    /**
     *
     * @param startCalendar 日历数据
     * @param notUseCacheData 不使用缓存，重新从服务端获取数据
     * @param queryEventListListener
     */
    public void getEventListData(final Calendar startCalendar , final Calendar endCalendar, boolean notUseCacheData , final QueryEventListListener queryEventListListener) {
        // startCalendar must be non-null, since it is formatted for the log before anything else.
        LogUtils.i(TAG , "getEventListData, startCalendar:" + DateUtils.getDateTime(startCalendar.getTimeInMillis()) + "; notUseCacheData:" + notUseCacheData);

        CloudDataCache currentDataCache = getCurrentDataCache();
        if (currentDataCache == null) {
            if (queryEventListListener != null) {
                queryEventListListener.onFailure(ERROR_CODE_ACCOUNT_ILLEGAL, "account is illegal");
            }
            return;
        }
        // The cache is looked up by startCalendar alone; endCalendar only reaches the server
        // request, so a cached list is returned whatever end is asked for.
        List<DeviceEventMsgEntity> eventCacheList = currentDataCache.getEventCacheList(startCalendar);
        // A null list means nothing is cached for that start; notUseCacheData forces the pull even
        // when a list exists.
        if (eventCacheList == null || notUseCacheData) {
            LogUtils.i(TAG, "don't exist event cache at:" + currentDataCache.getDateFormat().format(startCalendar.getTime()));
            //请求接口信息，加载事件列表
            currentDataCache.pullEventListFromServer(startCalendar , endCalendar , queryEventListListener);
            return;
        }
        if (queryEventListListener != null) {
            LogUtils.i(TAG , "load cache event list");
            queryEventListListener.onSuccessful(eventCacheList);
        }
    }

    public interface VideoRenderListener {
        void onFailure(int code, String msg);

        void onSuccessful(List<PlaybackVideoData> videoDataList);
    }

    /**
     * 获取某天的视频渲染信息
     * @param calendar
     * @param pullRenderListener
     */
    public void getVideoRenderData(Calendar calendar , final Calendar endCalendar, VideoRenderListener pullRenderListener){
        // Allows cached render data; the other overload with notUseCacheData set to true forces a
        // server pull.
        getVideoRenderData(calendar , endCalendar , false ,pullRenderListener);
    }


        /**
         * 获取某天的视频渲染信息
         * @param calendar
         * @param notUseCacheData
         * @param pullRenderListener
         */
    public void getVideoRenderData( Calendar calendar ,final Calendar endCalendar,  boolean notUseCacheData , VideoRenderListener pullRenderListener){
        CloudDataCache currentDataCache = getCurrentDataCache();
        if (currentDataCache == null) {
            if (pullRenderListener != null) {
                pullRenderListener.onFailure(ERROR_CODE_ACCOUNT_ILLEGAL, "account is illegal");
            }
            return;
        }
        // Render data is looked up by the start calendar only; on a hit the listener gets the
        // combined time slots, not the render data object itself.
        CloudDataCache.VideoRenderData cacheData = currentDataCache.getVideoRenderCacheData(calendar);

        //缓存中没有相关的缓存数据
        if (cacheData == null || notUseCacheData) {
            LogUtils.i(TAG, "don't exist video render cache at:" + currentDataCache.getDateFormat().format(calendar.getTime()));
            //从服务器请求信息，装载云录制渲染
            currentDataCache.pullCloudVideoRender(calendar , endCalendar , pullRenderListener);
            return;
        }
        if (pullRenderListener != null) {
            LogUtils.i(TAG , "load video render cache ");
            pullRenderListener.onSuccessful(cacheData.getCombineTimeSlots());
        }
    }

    /**
     * 获取设备系统时区
     * @return
     */
    public int getDeviceZone(){
        // getRawOffset is in milliseconds and ignores daylight saving: UTC+8 gives 28,800,000, and
        // a zone on summer time still reports its standard offset.
        TimeZone timeZone = TimeZone.getDefault();
        return timeZone.getRawOffset();
    }

    public interface CloudServiceInfoListener{
        void onSuccessful(QueryCloudEventMinorInfoResult.DataBean.ServiceBean serviceBean);
        void onFailure(int code , String msg);
    }

    /**
     * 获取云录制-服务信息
     * @param cloudServiceInfoListener
     */
    public void getCloudServiceInfo(CloudServiceInfoListener cloudServiceInfoListener , boolean useCache){
        // The account is resolved even when a cached result could answer, so an invalid account
        // fails before the cache is consulted.
        CloudDataCache currentDataCache = getCurrentDataCache();
        if (currentDataCache == null) {
            if (cloudServiceInfoListener != null) {
                cloudServiceInfoListener.onFailure(ERROR_CODE_ACCOUNT_ILLEGAL, "account is illegal");
            }
            return;
        }
        // The cached service info is the global result held by FList, not the per-device cache. It
        // is used only when useCache is true and the result, its data and its service are all
        // non-null.
        if (useCache && FList.getInstance().getCloudEventMinorInfoResult() != null
                && FList.getInstance().getCloudEventMinorInfoResult().getData() != null
                && FList.getInstance().getCloudEventMinorInfoResult().getData().getService() !=  null){
            LogUtils.i(TAG , "getCloudServiceInfo:use cache data");
            if (cloudServiceInfoListener != null){
                cloudServiceInfoListener.onSuccessful(FList.getInstance().getCloudEventMinorInfoResult().getData().getService());
            }
            return;
        }
        currentDataCache.getCloudServiceInfo(cloudServiceInfoListener);
    }

    public interface VideoPlayTsListListener {
        void onSuccessful(QueryCloudVideoListResult.DataBean dataBean);

        void onFailure(int code, String msg);
    }

    /**
     * 获取开始时间和结束时间所对应的视频ts列表
     * @param startCalendar
     * @param endCalendar
     * @param videoPlayTsListListener
     */
    public void getVideoPlayTsList(Calendar startCalendar , Calendar endCalendar , VideoPlayTsListListener videoPlayTsListListener){
        // No cache is consulted for TS lists at this level; every call with a valid account is
        // delegated.
        CloudDataCache currentDataCache = getCurrentDataCache();
        if (currentDataCache == null) {
            if (videoPlayTsListListener != null) {
                videoPlayTsListListener.onFailure(ERROR_CODE_ACCOUNT_ILLEGAL, "account is illegal");
            }
            return;
        }
        //开始请求ts列表
        currentDataCache.getVideoPlayTsList(startCalendar , endCalendar , videoPlayTsListListener);
    }

    /**
     * 获取当前时间所在的播放块
     * @param calendar
     * @return null表示当前时间没有播放块
     */
    public CloudDataCache.VideoRenderData getVideoRenderInCache(Calendar calendar){
        // Synchronous and cache-only: null means either no valid account or no render data cached
        // for that calendar, and no server request is made.
        CloudDataCache currentDataCache = getCurrentDataCache();
        if (currentDataCache == null) {
            return null;
        }
        return currentDataCache.getVideoRenderCacheData(calendar);
    }

    public interface DoublePlayUrlListener{
        void onSuccessful(DoubleSpeedResult.DataBean dataBean);
        void onFailure(int code , String msg);
    }

    /**
     * 获取时间范围的二倍速播放url
     * @param startCalendarStr
     * @param endCalendarStr
     * @param doublePlayUrlListener
     */
    public void getDoubleSpeedPlayUrl(String startCalendarStr , String endCalendarStr , DoublePlayUrlListener doublePlayUrlListener){
        // The time strings are passed through without parsing or checking.
        CloudDataCache currentDataCache = getCurrentDataCache();
        if (currentDataCache == null) {
            if (doublePlayUrlListener != null) {
                doublePlayUrlListener.onFailure(ERROR_CODE_ACCOUNT_ILLEGAL, "account is illegal");
            }
            return;
        }
        currentDataCache.getDoubleSpeedPlayUrl(startCalendarStr , endCalendarStr , doublePlayUrlListener);
    }

    /**
     * 通知缓存停止上一次倍速播放
     * @param second
     */
    public void notifyStopLastSpeedPlay(long second){
        // Without a current cache, the stop notice is dropped with no callback.
        CloudDataCache currentDataCache = getCurrentDataCache();
        if (currentDataCache == null) {
            return;
        }
        currentDataCache.notifyStopLastDoubleSpeedPlay(second);
    }

    public interface PullEventTsListListener{
        void onSuccessful(List<M3u8TsEntity> m3u8TsEntityList);
        void onFailure(int code , String msg);
    }

    /**
     * 获取云录制事件ts列表
     * @param startCalendarStr
     * @param endCalendarStr
     * @param pullEventTsListListener
     */
    public void pullEventTsList(String startCalendarStr , String endCalendarStr , PullEventTsListListener pullEventTsListListener){
        // As with the double-speed request, start and end are strings passed on unchanged.
        CloudDataCache currentDataCache = getCurrentDataCache();
        if (currentDataCache == null) {
            if (pullEventTsListListener != null) {
                pullEventTsListListener.onFailure(ERROR_CODE_ACCOUNT_ILLEGAL, "account is illegal");
            }
            return;
        }
        currentDataCache.getEventTsList(startCalendarStr , endCalendarStr , pullEventTsListListener);
    }

    public interface DeleteEventListListener{
        void onDeleteStart();
        void onSuccessful(List<DeviceEventMsgEntity> deviceEventMsgEntityList);
        void onFailure(int code , String msg);
    }

    /**
     * 删除多个事件
     * @param deviceEventMsgEntityList
     * @param deleteEventListListener
     */
    public void deleteEventList(List<DeviceEventMsgEntity> deviceEventMsgEntityList , DeleteEventListListener deleteEventListListener){
        // The list is handed to the cache as given. An account failure goes straight to onFailure,
        // without onDeleteStart being called first.
        CloudDataCache currentDataCache = getCurrentDataCache();
        if (currentDataCache == null) {
            if (deleteEventListListener != null) {
                deleteEventListListener.onFailure(ERROR_CODE_ACCOUNT_ILLEGAL, "account is illegal");
            }
            return;
        }
        currentDataCache.deleteEventList(deviceEventMsgEntityList , deleteEventListListener);
    }
}
