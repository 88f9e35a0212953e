/*
 * Keeps per-day caches of one device's cloud event lists and playback timeline data, and wraps
 * several cloud queries made through DHSender. Each query parses the JSON reply with
 * Utils.JsonToEntity and treats the code "0" as success. It then stores the data in the day-keyed
 * maps where a cache applies, and reports to a listener from CloudDataCacheManager with a numeric
 * error code on failure. Every request except deleteEventList registers its Disposable in
 * executingTask when it starts, and every result helper then prunes that shared list. Day keys
 * come from createDateKey, so updates, reads and removals only meet when they are given Calendars
 * on the same year, month and day.
 */
package com.peldelia.libhilinkwork.utils;

import android.text.TextUtils;

import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.gson.JsonObject;
import com.peldelia.libhilinkwork.entity.DeviceEventMsgEntity;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.entity.M3u8TsEntity;
import com.peldelia.libhilinkwork.entity.PlaybackVideoData;
import com.peldelia.libhilinkwork.entity.httpresult.DoubleSpeedResult;
import com.peldelia.libhilinkwork.entity.httpresult.GetCloudEventUrlResult;
import com.peldelia.libhilinkwork.entity.httpresult.QueryCloudEventListResult;
import com.peldelia.libhilinkwork.entity.httpresult.QueryCloudEventMinorInfoResult;
import com.peldelia.libhilinkwork.entity.httpresult.QueryCloudVideoAreaResult;
import com.peldelia.libhilinkwork.entity.httpresult.QueryCloudVideoListResult;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CloudDataCache {
    /**
     * Two-digit-year pattern for the shared formatter that getDateFormat returns;
     * getVideoPlayTsList uses it only to log the requested range.
     */
    private static final String DateFormat = "yy-MM-dd HH:mm:ss";
    private static final String TAG = "CloudDataCache";
    /**
     * Joins and splits the year, month and day parts of a map key, so createDateKey and getKeyDate
     * must use the same separator.
     */
    private static final String DATA_SPLIT_CHAR = "-";

    private String userId = null;
    private String deviceId = null;
    /**
     * Maps a day key to that day's event list. updateEventList and removeEventList clear these
     * lists in place, so a list already handed to a listener changes when that day is refreshed or
     * removed.
     */
    private Map<String,List<DeviceEventMsgEntity>> eventCacheList = null;
    /**
     * Maps a day key to that day's timeline data. The update methods empty and refill an existing
     * entry rather than replace it, so holders of a VideoRenderData see the new slots.
     */
    private Map<String,VideoRenderData> videoRenderCacheData = null;
    private SimpleDateFormat mSimpleDateFormat = null;
    /**
     * Holds the Disposable of each request that registered one in onStart; clearDisposableTask
     * removes finished ones. All requests share it, so it is not tied to one call.
     */
    private List<Disposable> executingTask = null;
    /**
     * Sent as the page size of the single event-list request; no further pages are asked for, so a
     * day's cache holds whatever that one reply contains.
     */
    private final int CLOUD_EVENT_PAGE_SIZE = 500;
    /**
     * Added unchanged to every start and end time taken from a video-area reply, so it must use
     * the same unit as those server times; 0 leaves them as they are.
     */
    private int deviceTimeZone = 0;

    /**
     * Holds one day's raw video slots, event slots and the merged list that combineVideoAndEvent
     * builds from them. It is an inner class, so each instance belongs to a CloudDataCache.
     */
    public class VideoRenderData {
        List<PlaybackVideoData> videoTimeSlots = new ArrayList<>();

        /**
         * Returns the live list, not a copy; the update methods clear it through this getter
         * before refilling.
         */
        public List<PlaybackVideoData> getVideoTimeSlots() {
            return videoTimeSlots;
        }

        /**
         * Null empties the list. Otherwise the entries go into the existing list through
         * Utils.copyVideoDataList, and every caller in this class clears the list first.
         */
        public void setVideoTimeSlots(List<PlaybackVideoData> videoTimeSlots) {
            if(null == videoTimeSlots){
                this.videoTimeSlots.clear();
                return;
            }
            Utils.copyVideoDataList(this.videoTimeSlots, videoTimeSlots);
        }

        public List<PlaybackVideoData> getEventTimeSlots() {
            return eventTimeSlots;
        }

        /**
         * Same contract as setVideoTimeSlots, applied to the event slots.
         */
        public void setEventTimeSlots(List<PlaybackVideoData> eventTimeSlots) {
            if(null == eventTimeSlots){
                this.eventTimeSlots.clear();
                return;
            }
            Utils.copyVideoDataList(this.eventTimeSlots, eventTimeSlots);
        }

        public List<PlaybackVideoData> getCombineTimeSlots() {
            return combineTimeSlots;
        }

        /**
         * Unlike the other setters this replaces the list reference, so a later
         * combineVideoAndEvent writes into the list the caller passed.
         */
        public void setCombineTimeSlots(List<PlaybackVideoData> combineTimeSlots) {
            this.combineTimeSlots = combineTimeSlots;
        }

        List<PlaybackVideoData> eventTimeSlots = new ArrayList<>();
        List<PlaybackVideoData> combineTimeSlots = new ArrayList<>();

        /**
         * The body is empty. The outer clearCacheData drops the map entry after calling this, so
         * the three lists keep their contents for anyone still holding this object.
         */
        public void clearCacheData() {

        }

        /**
         * Builds combineTimeSlots from a copy of the video slots, then splits the slot that holds
         * each event so the event sits in the list as a slot of its own. With no video slots it
         * returns at once and leaves the merged list as it was; both update methods clear it
         * first, so it ends up empty.
         */
        public void combineVideoAndEvent(){
            if(null == videoTimeSlots || 0 >= videoTimeSlots.size()) {
                return;
            }
            if(null != combineTimeSlots){
                combineTimeSlots.clear();
            }
            Utils.copyVideoDataList(combineTimeSlots, videoTimeSlots);
            // With video but no events, the merged list is just the copy of the video slots.
            if(null == eventTimeSlots || 0 >= eventTimeSlots.size()){
                return;
            }
            // Start index of the search for the next event. It only moves forward, so events must
            // come in ascending start order, each inside a later part of the timeline. An event
            // that fits none of the four cases below, such as one crossing a slot boundary or
            // lying in a gap, is left out of the merged list.
            int eventBeginIndex = 0;
            // Each event is checked against the slots from eventBeginIndex on and stops at the
            // first match, so it splits at most one slot.
            for(PlaybackVideoData eventData : eventTimeSlots){
                for(int i = eventBeginIndex; i < combineTimeSlots.size(); i++){
                    PlaybackVideoData combineData = combineTimeSlots.get(i);
                    /**
                     * 1.event 包含于 video之中
                     *
                     *  video---------------------------------
                     *  event          ---------
                     *  result  ------          ---------------
                     *
                     */
                    if(eventData.getStartClock() > combineData.getStartClock()
                            && eventData.getEndClock() < combineData.getEndClock()){
                        // Worked case 1: slot [0,100] with event [20,30] becomes [0,20], the event
                        // [20,30], and [30,100]; both new pieces keep the slot's video type.
                        PlaybackVideoData beforVideoData
                                = new PlaybackVideoData(combineData.getStartClock(),
                                eventData.getStartClock(), combineData.getVideoType());
                        PlaybackVideoData afterVideoData
                                = new PlaybackVideoData(eventData.getEndClock(),
                                combineData.getEndClock(), combineData.getVideoType());
                        // Replacing the slot by removing it and inserting at i, i+1 and i+2 keeps
                        // the list in time order; the event object itself is inserted, not a copy.
                        combineTimeSlots.remove(i);
                        combineTimeSlots.add(i,beforVideoData);
                        combineTimeSlots.add(i+1,eventData);
                        combineTimeSlots.add(i+2,afterVideoData);
                        // i+2 points at the tail piece [30,100] from the example, so a later event
                        // inside that tail can split it again.
                        eventBeginIndex = i + 2;
                        break;
                    }
                    /**
                     *  2.event 与 video 完全重合
                     *
                     *  video  ----------
                     *  event  ----------
                     *  result ----------
                     *
                     */
                    else if(eventData.getStartClock() == combineData.getStartClock()
                            && eventData.getEndClock() == combineData.getEndClock()) {
                        // Exact overlap keeps the slot object and only takes over the event's
                        // video and event types; i+1 moves past it.
                        combineData.setVideoType(eventData.getVideoType());
                        combineData.setEventType(eventData.getEventType());
                        eventBeginIndex = i + 1;
                        break;
                    }
                    /**
                     *  3.链接headbegin，被小范围头覆盖的
                     *
                     *  video   -----------------------------
                     *  event  -------                      ---
                     *  result ------- ---------------------  -
                     *
                     */
                    else if(eventData.getStartClock() == combineData.getStartClock()
                            && eventData.getEndClock() < combineData.getEndClock()){
                        // Worked case 3: slot [0,100] with event [0,30] becomes [0,30] and
                        // [30,100]; i+1 points at the tail so the next event can still land in it.
                        PlaybackVideoData afterVideoData
                                = new PlaybackVideoData(eventData.getEndClock(),
                                combineData.getEndClock(), combineData.getVideoType());
                        combineTimeSlots.remove(i);
                        combineTimeSlots.add(i,eventData);
                        combineTimeSlots.add(i+1,afterVideoData);
                        eventBeginIndex = i + 1;
                        break;
                    }
                    /**
                     *  4.链接tailend，被小范围尾巴覆盖的
                     *  video   -----------------------------
                     *  event  ---------                 ---
                     *  result ---------- ----------------  -
                     *
                     */
                    else if(eventData.getStartClock() > combineData.getStartClock()
                            && eventData.getEndClock() == combineData.getEndClock()){
                        // Worked case 4: slot [0,100] with event [70,100] becomes [0,70] and
                        // [70,100]; i+2 skips both because the slot's end is fully used, so the
                        // search resumes at the next original slot.
                        PlaybackVideoData beforVideoData
                                = new PlaybackVideoData(combineData.getStartClock(),
                                eventData.getStartClock(), combineData.getVideoType());
                        combineTimeSlots.remove(i);
                        combineTimeSlots.add(i,beforVideoData);
                        combineTimeSlots.add(i+1,eventData);
                        eventBeginIndex = i + 2;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Creates empty maps and an empty task list. They stay usable until removeAllCacheData sets
     * the maps to null.
     */
    public CloudDataCache(String userId, String deviceId, int timeZone){
        this.userId = userId;
        this.deviceId = deviceId;
        eventCacheList = new HashMap<>();
        videoRenderCacheData = new HashMap<>();
        mSimpleDateFormat = new SimpleDateFormat(DateFormat);
        executingTask = new ArrayList<>();
        this.deviceTimeZone = timeZone;
    }

    public String getUserId(){
        return userId;
    }

    public String getDeviceId(){
        return deviceId;
    }

    /**
     * Turns a key made by createDateKey back into a Calendar at 00:00:00 of that day. It returns
     * null for an empty key or one without exactly three parts; Integer.valueOf throws
     * NumberFormatException on a non-numeric part. The month is passed back as stored, which
     * matches because both directions use the zero-based Calendar.MONTH.
     */
    private Calendar getKeyDate(String key){
        if(TextUtils.isEmpty(key)){
            return null;
        }
        String[] items = key.split(DATA_SPLIT_CHAR);
        if(null == items || 3 != items.length){
            return null;
        }
        Calendar dstCal = Calendar.getInstance();
        dstCal.set(Calendar.YEAR, Integer.valueOf(items[0]));
        dstCal.set(Calendar.MONTH, Integer.valueOf(items[1]));
        dstCal.set(Calendar.DAY_OF_MONTH, Integer.valueOf(items[2]));
        dstCal.set(Calendar.HOUR_OF_DAY, 0);
        dstCal.set(Calendar.MINUTE, 0);
        dstCal.set(Calendar.SECOND, 0);
        return dstCal;
    }

    /**
     * Builds year-month-day with no zero padding and a zero-based month, so the fifth day of the
     * first month of year Y gives "Y-0-5". Time of day is ignored, so any two Calendars on the
     * same day share one key. A null Calendar gives a null key, which HashMap accepts as a single
     * null entry.
     */
    private String createDateKey(Calendar dstCal){
        if(null == dstCal){
            return null;
        }
        StringBuilder dateKey = new StringBuilder();
        dateKey.append(dstCal.get(Calendar.YEAR));
        dateKey.append(DATA_SPLIT_CHAR);
        dateKey.append(dstCal.get(Calendar.MONTH));
        dateKey.append(DATA_SPLIT_CHAR);
        dateKey.append(dstCal.get(Calendar.DAY_OF_MONTH));
        return dateKey.toString();
    }

    /**
     * 更新当日的云事件列表数据到缓存中
     */
    public void updateEventList(Calendar keyValue, QueryCloudEventListResult dstResult){
        // An existing list for the day is reused and cleared rather than replaced, so references
        // given out earlier see the new events.
        String mapKey = createDateKey(keyValue);
        List<DeviceEventMsgEntity> newCacheList = null;
        if(eventCacheList.containsKey(mapKey)){
            newCacheList = eventCacheList.get(mapKey);
            newCacheList.clear();
        }else{
            newCacheList = new ArrayList<>();
        }
        List<QueryCloudEventListResult.DataBean.EventListBean> pulledList = null;
        if(null != dstResult.getData()){
            pulledList = dstResult.getData().getEventList();
        }
        // A reply without data or events still leaves an empty list stored for the day, so
        // getEventCacheList returns an empty list instead of null after such a query.
        if(null == dstResult.getData() || null == pulledList
                || 0 >= pulledList.size()){
            if(!eventCacheList.containsKey(mapKey)) {
                eventCacheList.put(mapKey, newCacheList);
            }
            return;
        }
        // Null entries are skipped. Each other entry becomes a new DeviceEventMsgEntity with its
        // read flag, times, type, alarm id, expiry and encryption type.
        for(int i = 0; i < pulledList.size(); i++) {
            if(null == pulledList.get(i)){
                continue;
            }
            DeviceEventMsgEntity newEvent = new DeviceEventMsgEntity();
            newEvent.setId(pulledList.get(i).getId());
            newEvent.setRead(pulledList.get(i).isReaded());
            newEvent.setEventType(pulledList.get(i).getEventType());
            newEvent.setStarttime(pulledList.get(i).getStarttime());
            newEvent.setEndtime(pulledList.get(i).getEndtime());
            newEvent.setAlarmId(pulledList.get(i).getAlarmId());
            /**
             * 绝对路径 = 前部+ 后步骤
             */
            newEvent.setImgDownloadUrl(dstResult.getData().getImgurlPrefix()
                    + pulledList.get(i).getImgurlSuffix());
            newEvent.setThumbnailDownloadUrl(dstResult.getData().getImgurlPrefix()
                    + pulledList.get(i).getThumbnailSuffix());
            newEvent.setExpire(pulledList.get(i).getExpire());
            newEvent.setEncryptType(pulledList.get(i).getEncryptType());

            newCacheList.add(newEvent);
        }
        // A list already in the map was filled in place, so only a newly created list needs
        // putting.
        if(!eventCacheList.containsKey(mapKey)) {
            eventCacheList.put(mapKey, newCacheList);
        }
        // The log reads the first cached entry and parses its start time with Long.valueOf, so it
        // needs at least one non-null event with a numeric start time.
        LogUtils.i(TAG, "updateEventList, mapKey:" + mapKey
                + "; firstItem start time:" +
                DateUtils.getDateTime(Long.valueOf(newCacheList.get(0).getStarttime()).longValue()));

    }

    /**
     * Clears the list before dropping it, so a listener still holding that day's list also sees it
     * empty.
     */
    public void removeEventList(Calendar keyValue){
        String mapKey = createDateKey(keyValue);
        if(eventCacheList.containsKey(mapKey)){
            eventCacheList.get(mapKey).clear();
            eventCacheList.remove(mapKey);
        }
    }

    /**
     * 根据日期 keyValue，更新当天对应的视频轨迹数据以及各事件的标记数据
     * @param keyValue 待更新缓存数据的日期
     * @param videoTimeSlots 远端服务器返回的VideoList
     */
    public void updateVideoRenderList(Calendar keyValue, List<PlaybackVideoData> videoTimeSlots,
                                      List<PlaybackVideoData> eventTimeSlots){
        // Only the video list is checked. A null event list is allowed and just leaves the day's
        // event slots empty.
        if(null == videoTimeSlots){
            LogUtils.i(TAG, "updateVideoRenderList failure:null == videoTimeSlots");
            return;
        }
        // An existing entry is emptied through its getters and refilled in place; otherwise a new
        // VideoRenderData is made and stored at the end.
        String mapKey = createDateKey(keyValue);
        VideoRenderData dstData = null;
        if(videoRenderCacheData.containsKey(mapKey)){
            dstData = videoRenderCacheData.get(mapKey);
            dstData.getVideoTimeSlots().clear();
            dstData.getEventTimeSlots().clear();
            dstData.getCombineTimeSlots().clear();
        }else{
            dstData = new VideoRenderData();
        }
        // Both inputs must be set before combineVideoAndEvent, because the merge reads them.
        dstData.setVideoTimeSlots(videoTimeSlots);
        dstData.setEventTimeSlots(eventTimeSlots);
        dstData.combineVideoAndEvent();
        if(!videoRenderCacheData.containsKey(mapKey)) {
            videoRenderCacheData.put(mapKey, dstData);
        }
        return;
    }

    /**
     * Builds the day's slots from a video-area reply instead of ready-made lists, using the same
     * in-place reuse of an existing entry as the public overload.
     */
    private void updateVideoRenderList(Calendar keyValue, QueryCloudVideoAreaResult videoAreaResult){
        String mapKey = createDateKey(keyValue);
        VideoRenderData dstData = null;
        if(videoRenderCacheData.containsKey(mapKey)){
            dstData = videoRenderCacheData.get(mapKey);
            dstData.getVideoTimeSlots().clear();
            dstData.getEventTimeSlots().clear();
            dstData.getCombineTimeSlots().clear();
        }else{
            dstData = new VideoRenderData();
        }
        // Even with no data, the day keeps an empty entry. onPullVideoRenderSuccessfull runs right
        // after this and reads the entry, so the entry must exist.
        if(null == videoAreaResult.getData()){
            LogUtils.e(TAG, "parseCloudVideoAreaResult result.getData() = null");
            if(!videoRenderCacheData.containsKey(mapKey)) {
                videoRenderCacheData.put(mapKey, dstData);
            }
            return;
        }
        List<QueryCloudVideoAreaResult.DataBean.ListFileIndexBean> videoAreas
                = videoAreaResult.getData().getListFileIndex();
        List<QueryCloudVideoAreaResult.DataBean.ListEventAlarmBean> eventAreas
                = videoAreaResult.getData().getListEventAlarm();
        // The same applies when there are no video files; the event list is then not read at all.
        if(null == videoAreas || 0 == videoAreas.size()){
            LogUtils.e(TAG, "parseCloudVideoAreaResult result.getData().video area == null");
            if(!videoRenderCacheData.containsKey(mapKey)) {
                videoRenderCacheData.put(mapKey, dstData);
            }
            return;
        }
        LogUtils.i(TAG, "video file list size > 0");
        List<PlaybackVideoData> videoList = dstData.getVideoTimeSlots();
        List<PlaybackVideoData> eventList = dstData.getEventTimeSlots();
        for(int i = 0; i < videoAreas.size(); i++){
            QueryCloudVideoAreaResult.DataBean.ListFileIndexBean item
                    = videoAreas.get(i);
            if(null == item){
                continue;
            }
            // Times are shifted by deviceTimeZone; a start of 1000 with an offset of 500 becomes
            // 1500. Video slots are created with the type value 2.
            long startTime_offset = item.getStatTime() + deviceTimeZone;
            long endTime_offset = item.getEndTime() + deviceTimeZone;
            videoList.add(new PlaybackVideoData(startTime_offset,
                    endTime_offset, 2));
        }
        // The event list may be null or empty; the loop condition covers both. Events get the type
        // value 1 plus the event type from the reply.
        for(int i = 0; null != eventAreas && i < eventAreas.size(); i++){
            QueryCloudVideoAreaResult.DataBean.ListEventAlarmBean item
                    = eventAreas.get(i);
            if(null == item){
                continue;
            }
            long startTime_offset = item.getStatTime() + deviceTimeZone;
            long endTime_offset = item.getEndTime() + deviceTimeZone;
            PlaybackVideoData eventVideoArea = new PlaybackVideoData(startTime_offset,
                    endTime_offset, 1);
            eventVideoArea.setEventType(item.getEventType());
            eventList.add(eventVideoArea);
        }
        // Merges only after both lists are complete, as in the public overload.
        dstData.combineVideoAndEvent();
        if(!videoRenderCacheData.containsKey(mapKey)) {
            videoRenderCacheData.put(mapKey, dstData);
        }
        return;
    }

    /**
     * Drops the day's entry without emptying its lists, unlike removeEventList, so holders of that
     * VideoRenderData keep the old slots.
     */
    public void removeVideoRenderList(Calendar keyValue){
        String mapKey = createDateKey(keyValue);
        if(videoRenderCacheData.containsKey(mapKey)){
            videoRenderCacheData.remove(mapKey);
        }
    }

    /**
     * Sets both maps to null. After this, any method here that reads or updates a day's cache
     * throws NullPointerException; clearCacheData empties the maps and keeps them usable.
     */
    public void removeAllCacheData(){
        if(null != eventCacheList){
            eventCacheList.clear();
            eventCacheList = null;
        }
        if(null != videoRenderCacheData){
            videoRenderCacheData.clear();
            videoRenderCacheData = null;
        }
    }

    /**
     * Returns the live cached list, or null when nothing was ever stored for that day.
     */
    public List<DeviceEventMsgEntity> getEventCacheList(Calendar keyValue){
        String mapKey = createDateKey(keyValue);
        return eventCacheList.get(mapKey);
    }

    /**
     * Returns null for a day never stored; stored values are never null, so this matches a plain
     * get.
     */
    public VideoRenderData getVideoRenderCacheData(Calendar keyValue){
        String mapKey = createDateKey(keyValue);
        if(!videoRenderCacheData.containsKey(mapKey)){
            return null;
        }
        return videoRenderCacheData.get(mapKey);
    }

    /**
     * One SimpleDateFormat shared by every caller of this cache.
     */
    public SimpleDateFormat getDateFormat(){
        return mSimpleDateFormat;
    }

    /**
     * Requests events from keyDate to endCal_req in milliseconds, one page of
     * CLOUD_EVENT_PAGE_SIZE. On code "0" it caches them under keyDate's day and passes the cached
     * list to the listener. Failures report 3 for a null or unparsable reply, 4 for another server
     * code and 2 for a transport error.
     */
    public void pullEventListFromServer(final Calendar keyDate,
                                        Calendar endCal_req
                    , final CloudDataCacheManager.QueryEventListListener eventListLister){
        LogUtils.d(TAG, "queryEventList result start time:"
                + Calendar.getInstance().getTimeInMillis());
        DHSender.getInstance().queryCloudEventList(deviceId
                , keyDate.getTimeInMillis()
                , endCal_req.getTimeInMillis()
                , null
                , CLOUD_EVENT_PAGE_SIZE
                , new DHSubscriberListener<JsonObject>() {
                    @Override
                    public void onStart(Disposable d) {
                        // Registering here lets clearDisposableTask find this request later.
                        executingTask.add(d);
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if(null == jsonObject){
                            LogUtils.e(TAG, "cloud storage :query Event List is null");
                            onPullEventError(eventListLister,
                                    3,
                                    "event jsonObject is null");
                            return;
                        }
                        QueryCloudEventListResult dstResult = Utils.JsonToEntity(jsonObject.toString(),
                                QueryCloudEventListResult.class);
                        if(null == dstResult){
                            LogUtils.e(TAG, "cloud storage :query Event List parese failure:"
                                    + jsonObject.toString());
                            onPullEventError(eventListLister,
                                    3,
                                    "json to object failure");
                            return;
                        }
                        String recode = dstResult.getCode();
                        // Only "0" counts as success; any other code string is a server failure.
                        switch (recode){
                            case "0":
                                HwBIEventManager.getInstance().
                                        pluginBIEvent("event_list", 0);
                                // The cache must be updated first, because onPullEventSuccessfull
                                // reads the list back from eventCacheList.
                                updateEventList(keyDate, dstResult);
                                onPullEventSuccessfull(keyDate, eventListLister);
                                break;
                            default:
                                LogUtils.e(TAG, "cloud storage :query Event List failure:"
                                        + dstResult.getCode());
                                onPullEventError(eventListLister,
                                        4,
                                        "query event list failure, server error code:"
                                                + dstResult.getCode());
                                HwBIEventManager.getInstance().
                                        pluginBIEvent("event_list"
                                                , 1
                                                , dstResult.getCode());
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // getMessage can be null; it is logged and passed to the listener as is.
                        String errorMsg = e.getMessage();
                        LogUtils.e(TAG, "cloud storage :query Event List exception:"
                                + errorMsg);
                        onPullEventError(eventListLister,
                                2,
                                errorMsg);
                        HwBIEventManager.getInstance().
                                pluginBIEvent("event_list"
                                        , 1
                                        , errorMsg);
                    }
                }, false);
    }

    /**
     * Shared failure path for event-list queries: it logs, calls onFailure if a listener exists,
     * then prunes finished tasks.
     */
    private void onPullEventError(CloudDataCacheManager.QueryEventListListener lisener,
                                  int errorCode,
                                  String errorReason){
        LogUtils.e(TAG,"lisener is null:" + (null == lisener)
                + "; errorCode:" + errorCode
                + "; errorReason:" + errorReason);
        if(null != lisener){
            lisener.onFailure(errorCode,errorReason);
        }
        clearDisposableTask(false);
    }

    /**
     * Gives the listener the live cached list for keyDate, so later refreshes of that day change
     * what the listener holds.
     */
    private void onPullEventSuccessfull(Calendar keyDate,
                                        CloudDataCacheManager.QueryEventListListener lisener){
        if(null != lisener) {
            lisener.onSuccessful(getEventCacheList(keyDate));
        }
        clearDisposableTask(false);
    }

    /**
     * With needDispose false it only removes Disposables that are already disposed and leaves
     * running ones. With true it disposes and removes every entry. Every call in this class passes
     * false. The list is shared, so one request finishing also prunes other requests' finished
     * tasks.
     */
    private void clearDisposableTask(boolean needDispose){
        if(null == executingTask || 0 >= executingTask.size()){
            return;
        }
        // Removing through the Iterator lets entries be deleted during the walk without
        // ConcurrentModificationException.
        Iterator<Disposable> iterator = executingTask.iterator();
        while (iterator.hasNext()){
            Disposable task = iterator.next();
            // Finished tasks are dropped in both modes before the dispose branch is checked.
            if(task.isDisposed()){
                iterator.remove();
                continue;
            }
            if(needDispose){
                if(!task.isDisposed()){
                    task.dispose();
                }
                iterator.remove();
            }
        }
    }

    /**
     * Failure path for video-area queries, built like onPullEventError.
     */
    private void onPullVideoRenderError(CloudDataCacheManager.VideoRenderListener lisener,
                                  int errorCode,
                                  String errorReason){
        LogUtils.e(TAG,"listener is null:" + (null == lisener)
                + "; errorCode:" + errorCode
                + "; errorReason:" + errorReason);
        if(null != lisener){
            lisener.onFailure(errorCode,errorReason);
        }
        clearDisposableTask(false);
    }

    /**
     * getVideoRenderCacheData is not null here because updateVideoRenderList stores an entry for
     * the day on every path before this runs. The listener gets the live merged list.
     */
    private void onPullVideoRenderSuccessfull(Calendar keyDate,
                                        CloudDataCacheManager.VideoRenderListener lisener){
        if(null != lisener) {
            lisener.onSuccessful(getVideoRenderCacheData(keyDate).getCombineTimeSlots());
        }
        clearDisposableTask(false);
    }

    /**
     * 根据日期 keyDate 获取云视频视图的数据信息
     */
    public void pullCloudVideoRender(final Calendar keyDate,
                                     final Calendar endCal,
                                     final CloudDataCacheManager.VideoRenderListener videoRenderListener){
        // Queries playback areas between keyDate and endCal, sending both as millisecond strings.
        // On code "0" it rebuilds the day's timeline and passes its merged slots to the listener.
        // Failures report 5 for a null or unparsable reply, 4 for another server code and 2 for a
        // transport error.
        LogUtils.i(TAG, "queryCloudVideoArea startTime:"
                + Utils.dateFormatUTC(keyDate.getTimeInMillis())
                + "; endTime:" + Utils.dateFormatUTC(endCal.getTimeInMillis()));
        DHSender.getInstance().queryCloudPlaybackArea(deviceId,
                String.valueOf(keyDate.getTimeInMillis()),
                String.valueOf(endCal.getTimeInMillis()),
                new DHSubscriberListener<JsonObject>() {
                    @Override
                    public void onStart(Disposable d) {
                        executingTask.add(d);
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        LogUtils.i(TAG, "get result \uFF1A" + "pullCloudVideoRender");
                        if(null == jsonObject){
                            onPullVideoRenderError(videoRenderListener,
                                    5,
                                    "json object is null");
                            return;
                        }
                        QueryCloudVideoAreaResult dstResult = Utils.JsonToEntity(jsonObject.toString(),
                                QueryCloudVideoAreaResult.class);
                        if(null == dstResult){
                            LogUtils.e(TAG, "cloud storage :query video area result parse failure:"
                                    + jsonObject.toString());
                            onPullVideoRenderError(videoRenderListener,
                                    5,
                                    "json to object is failure");
                            return;
                        }
                        LogUtils.i(TAG, "queryCloudVideoArea:"
                                + dstResult.toString());
                        String recode = dstResult.getCode();
                        switch (recode){
                            case "0":
                                // The cache is filled before the success helper reads it back.
                                updateVideoRenderList(keyDate, dstResult);
                                onPullVideoRenderSuccessfull(keyDate, videoRenderListener);
                                break;
                            default:
                                LogUtils.e(TAG, "cloud storage :query video area result failure:"
                                        + dstResult.getCode());
                                onPullVideoRenderError(videoRenderListener,
                                        4,
                                        "query video area result failure:"
                                                + dstResult.getCode());
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        onPullVideoRenderError(videoRenderListener,
                                2,
                                "pull video render exception:" + e.getMessage());
                        LogUtils.e(TAG, "cloud storage :query video area result eception:"
                                + e.getMessage());
                    }
                }, false);
    }

    /**
     * Fetches service details for this device. Failures report 6 for a null reply, an unparsable
     * reply or one without data, 4 for another code from getCodeStr, and 2 for a transport error.
     * A success passes the service block to the listener.
     */
    public void getCloudServiceInfo(final CloudDataCacheManager.CloudServiceInfoListener infoListener){
        DHSender.getInstance().queryCloudEventMinorInfo(deviceId,
                new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable d) {
                executingTask.add(d);
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                if(null == jsonObject){
                    onQueryServiceInfoError(infoListener,
                            6,
                            "jsonObject is null");
                    return;
                }
                QueryCloudEventMinorInfoResult dstResult = Utils.JsonToEntity(jsonObject.toString(),
                        QueryCloudEventMinorInfoResult.class);
                // A missing data block counts as a parse failure here, so onQueryServiceSuccessful
                // can call getData() without checking for null.
                if(null == dstResult || null == dstResult.getData()){
                    onQueryServiceInfoError(infoListener,
                            6,
                            "jsonObject to object failure");
                    return;
                }
                // This reply's code comes from getCodeStr, not getCode as in the other replies.
                String recode = dstResult.getCodeStr();
                switch (recode){
                    case "0":
                        onQueryServiceSuccessful(infoListener, dstResult);
                        break;
                    default:
                        onQueryServiceInfoError(infoListener,
                                4,
                                "jsonObject to object failure");
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "cloud storage:query monir info result exception:"
                        + e.getMessage());
                onQueryServiceInfoError(infoListener,
                        2,
                        e.getMessage());
            }
        }, false);
    }

    private void onQueryServiceInfoError(CloudDataCacheManager.CloudServiceInfoListener infoListener,
                                         int errorCode,
                                         String errorInfo){
        LogUtils.e(TAG, "onQueryServiceInfoError,errorCode:"
                + errorCode + "; errorInfo:"+ errorInfo);
        if(null != infoListener){
            infoListener.onFailure(errorCode, errorInfo);
        }
        clearDisposableTask(false);
    }

    /**
     * Puts in a default ServiceBean when the reply has none, so the listener never gets null. The
     * full reply is saved as JSON through FList before the callback.
     */
    private void onQueryServiceSuccessful(CloudDataCacheManager.CloudServiceInfoListener infoListener,
                                          QueryCloudEventMinorInfoResult data){
        LogUtils.e(TAG, "onQueryServiceSuccessful");
        if(null == data.getData().getService()){
            data.getData().setService(new QueryCloudEventMinorInfoResult.DataBean.ServiceBean());
        }
        // This runs after the default is filled in, so the saved JSON also contains a service
        // object.
        FList.getInstance().setCloudEventMinorInfoResult(data.toJsonStr());
        if(null != infoListener){
            infoListener.onSuccessful(data.getData().getService());
        }
        clearDisposableTask(false);
    }


    /**
     * Queries the playback file list between two Calendars sent as millisecond strings. Failures
     * report 7 for a null or unparsable reply, 4 for another server code and 2 for a transport
     * error.
     */
    public void getVideoPlayTsList(Calendar startTime,
                                          Calendar endTime,
                                          final CloudDataCacheManager.VideoPlayTsListListener tsListListener){
        LogUtils.i(TAG, "getVideoPlayTsList startTime:"
                + getDateFormat().format(startTime.getTime())
                + "; endTime:"
                + getDateFormat().format(endTime.getTime()));
        DHSender.getInstance().queryCloudPlaybackList(deviceId,
                String.valueOf(startTime.getTimeInMillis()),
                String.valueOf(endTime.getTimeInMillis()),
                new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable d) {
                executingTask.add(d);
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                if(null == jsonObject){
                    LogUtils.e(TAG, "query Cloud VideoList result is null");
                    onVideoPlayTsListError(tsListListener,
                            7,
                            "json obeject is null");
                    return;
                }
                QueryCloudVideoListResult dstData = Utils.JsonToEntity(jsonObject.toString(),
                        QueryCloudVideoListResult.class);
                if(null == dstData){

                    LogUtils.e(TAG, "query Cloud VideoList result parse failure:"
                            + jsonObject.toString());
                    onVideoPlayTsListError(tsListListener,
                            7,
                            "json to obeject is failure");
                    return;
                }
                LogUtils.i(TAG, "query Cloud VideoList result:" + dstData.toString());
                String recode = dstData.getCode();
                switch (recode){
                    case "0":
                        onVideoPlayTsListSuccessful(tsListListener, dstData);
                        break;
                    default:
                        LogUtils.e(TAG, "query Cloud VideoList result failure:"
                                + dstData.getCode());
                        onVideoPlayTsListError(tsListListener,
                                4,
                                "server happen error:" + dstData.getCode());
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "queryCloudVideoList error:"
                        + e.getMessage() + " ;cause:" + e.getCause());
                // The message is built from getCause, which may be null and then shows as the text
                // "null".
                onVideoPlayTsListError(tsListListener,
                        2,
                        "access server exception:" + e.getCause());
            }
        }, false);
    }

    private void onVideoPlayTsListError(CloudDataCacheManager.VideoPlayTsListListener tsListListener,
                                         int errorCode,
                                         String errorInfo){
        LogUtils.e(TAG, "onVideoPlayTsListError,errorCode:"
                + errorCode + "; errorInfo:"+ errorInfo);
        if(null != tsListListener){
            tsListListener.onFailure(errorCode, errorInfo);
        }
        clearDisposableTask(false);
    }

    private void onVideoPlayTsListSuccessful(CloudDataCacheManager.VideoPlayTsListListener tsListListener,
                                          QueryCloudVideoListResult data){
        LogUtils.e(TAG, "onVideoPlayTsListSuccessful");
        // Fills in an empty DataBean, and an empty ts list with an empty prefix, so the listener
        // never gets a null data object or a null list. The prefix is reset only when the list was
        // missing.
        if(null == data.getData()){
            data.setData(new QueryCloudVideoListResult.DataBean());
        }
        if(null == data.getData().getTsList()){
            data.getData().setTsList(new ArrayList<>());
            data.getData().setTsUrlPrefix("");
        }
        if(null != tsListListener){
            tsListListener.onSuccessful(data.getData());
        }
        clearDisposableTask(false);
    }

    /**
     * Requests a double-speed playback URL for the time range, passing the literal "V2" unchanged.
     * Failures report 9 for a null or unparsable reply or for code "0" without data, 4 with the
     * server code as the message, and 2 for a transport error.
     */
    public void getDoubleSpeedPlayUrl(String startTime,
                                      String endTime,
                                      final CloudDataCacheManager.DoublePlayUrlListener playUrlListener){
        DHSender.getInstance().getDoubleSpeedPlaybackUrl(deviceId,
                startTime,
                endTime, "V2",
                new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable d) {
                executingTask.add(d);
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                if(null == jsonObject){
                    onPullDoubleSpeedUrlError(playUrlListener,
                            9,
                            "get double speed result is nulle");
                    return;
                }
                DoubleSpeedResult dstData = Utils.JsonToEntity(jsonObject.toString(),
                        DoubleSpeedResult.class);
                if(null == dstData){
                    onPullDoubleSpeedUrlError(playUrlListener,
                            9,
                            "get double speed result parse failure");
                    return;
                }
                LogUtils.i(TAG, dstData);
                String recode = dstData.getCode();
                switch (recode){
                    case "0":
                        if(null == dstData.getData()){
                            onPullDoubleSpeedUrlError(playUrlListener,
                                    9,
                                    "the data of speed result is null");
                            // This return ends onNext just as the break would, so no success
                            // callback follows.
                            return;
                        }
                        onPullDoubleSpeedUrlSuccessful(playUrlListener, dstData.getData());
                        break;
                    default:
                        onPullDoubleSpeedUrlError(playUrlListener,
                                4,
                                dstData.getCode());
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                onPullDoubleSpeedUrlError(playUrlListener,
                        2,
                        e.getMessage());
            }
        }, false);
    }


    private void onPullDoubleSpeedUrlError(CloudDataCacheManager.DoublePlayUrlListener playUrlListener,
                                        int errorCode,
                                        String errorInfo){
        LogUtils.e(TAG, "onPullDoubleSpeedUrlError,errorCode:"
                + errorCode + "; errorInfo:"+ errorInfo);
        if(null != playUrlListener){
            playUrlListener.onFailure(errorCode, errorInfo);
        }
        clearDisposableTask(false);
    }

    private void onPullDoubleSpeedUrlSuccessful(CloudDataCacheManager.DoublePlayUrlListener playUrlListener,
                                             DoubleSpeedResult.DataBean data){
        LogUtils.e(TAG, "onPullDoubleSpeedUrlSuccessful");
        if(null != playUrlListener){
            playUrlListener.onSuccessful(data);
        }
        clearDisposableTask(false);
    }

    /**
     * Sends a stop notice for the given play time with no listener. The reply and any error are
     * only logged, and both paths prune finished tasks.
     */
    public void notifyStopLastDoubleSpeedPlay(long playTime){
        DHSender.getInstance().notifyStopLastDoubleSpeedPlay(playTime,
                new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable d) {
                executingTask.add(d);
                LogUtils.e(TAG, "notifyStopLastDoubleSpeedPlay stary:");
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                LogUtils.i(TAG, "notifyStopLastDoubleSpeedPlay onNext:"
                + (null == jsonObject ? "null" : jsonObject.toString()));
                clearDisposableTask(false);
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "notifyStopLastDoubleSpeedPlay onError:"
                + e.getMessage());
                clearDisposableTask(false);
            }
        }, false);
    }


    /**
     * Fetches the segment list of one event by event id and media id. Failures report 10 for a
     * null or unparsable reply, 4 for another code or for code "0" with no ts list or an empty
     * one, and 2 for a transport error. So the success helper only runs when the server list has
     * entries.
     */
    public void getEventTsList(String eventId,
                                String mediaId,
                                final CloudDataCacheManager.PullEventTsListListener tsListListener){
        DHSender.getInstance().getCloudEventUrl(deviceId,
                eventId,
                mediaId,
                new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable d) {
                executingTask.add(d);
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                if(null == jsonObject){
                    onPullEventTsListError(tsListListener,
                            10,
                            "jsonObject is null");
                    return;
                }
                GetCloudEventUrlResult dstData = Utils.JsonToEntity(jsonObject.toString(),
                        GetCloudEventUrlResult.class);
                if(null == dstData){
                    onPullEventTsListError(tsListListener,
                            10,
                            "json to Object failure");
                    return;
                }
                String recode = dstData.getCode();
                switch (recode){
                    case "0":
                        if(null == dstData.getData() || null == dstData.getData().getTsList()
                                || 0 >= dstData.getData().getTsList().size()){
                            onPullEventTsListError(tsListListener,
                                    4,
                                    "ts list is null");
                            return;
                        }
                        onPullEventTsListSuccessful(tsListListener, dstData.getData());
                        break;
                    default:
                        onPullEventTsListError(tsListListener,
                                4,
                                "receive error code from server,errorCode:"
                                + dstData.getCode());
                }
            }

            @Override
            public void onError(Throwable e) {
                onPullEventTsListError(tsListListener,
                        2,
                        "net exception:" + e.getMessage());
                LogUtils.e(TAG, "cloud event url error:"
                + e.getMessage());
            }
        }, false);
    }


    private void onPullEventTsListError(CloudDataCacheManager.PullEventTsListListener tsListListener,
                                           int errorCode,
                                           String errorInfo){
        LogUtils.e(TAG, "onPullEventTsListError,errorCode:"
                + errorCode + "; errorInfo:"+ errorInfo);
        if(null != tsListListener){
            tsListListener.onFailure(errorCode, errorInfo);
        }
        clearDisposableTask(false);
    }

    private void onPullEventTsListSuccessful(CloudDataCacheManager.PullEventTsListListener tsListListener,
                                                GetCloudEventUrlResult.DataBean data){
        LogUtils.e(TAG, "onPullEventTsListSuccessful");
        // Each non-null entry becomes an M3u8TsEntity: URL is prefix plus suffix, with the entry's
        // duration, and its start time parsed with Long.valueOf, which throws
        // NumberFormatException for a non-numeric time.
        List<GetCloudEventUrlResult.DataBean.TsListBean> urlList = data.getTsList();
        String urlPrefix = data.getTsUrlPrefix();
        List<M3u8TsEntity> dstList = new ArrayList<>();
        for(int i = 0; i < urlList.size(); i++){
            if(null == urlList.get(i)){
                continue;
            }
            M3u8TsEntity dstM3U8 = new M3u8TsEntity();
            dstM3U8.setTsUrl(urlPrefix + urlList.get(i).getTsUrlSuffix());
            dstM3U8.setTsDuration(urlList.get(i).getDuration());
            dstM3U8.setStartTime(Long.valueOf(urlList.get(i).getTime()));
            dstList.add(dstM3U8);
        }
        if(null != tsListListener){
            tsListListener.onSuccessful(dstList);
        }
        clearDisposableTask(false);
    }

    /**
     * Asks the server to delete the given events. onDeleteStart is reported before any check, so a
     * caller gets it even when the input is rejected. Failures report 11 for empty input, 1 for
     * missing device info, device id or id string, 3 for a null or unparsable reply, and 2 for
     * another server code or a transport error.
     */
    public void deleteEventList(final List<DeviceEventMsgEntity> deleteList,
                                final CloudDataCacheManager.DeleteEventListListener listener){
        if(null != listener){
            listener.onDeleteStart();
        }
        if(null == deleteList || 0 == deleteList.size()){
            if(null != listener) {
                listener.onFailure(11, "src data is null");
            }
            return;
        }
        // The device id here comes from FList's device info, not from this cache's deviceId field.
        HiLinkDeviceInfo deviceInfo = null;
        try{
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        }catch(FList.InvalidDeviceException e){
            LogUtils.e(TAG, "deleteEventList exception:" + e.getMessage());
            if(null != listener) {
                listener.onFailure(1, "device info is null");
            }
            return;
        }
        String deviceid = deviceInfo.getUid();
        if(TextUtils.isEmpty(deviceid)){
            if(null != listener) {
                listener.onFailure(1, "device id is null");
            }
            return;
        }
        // Joins the ids with commas and adds no trailing comma: ids a, b, c give "a,b,c", and a
        // single id a gives "a".
        StringBuffer deleteParams = new StringBuffer();
        for(int i = 0; i < (deleteList.size() - 1); i++){
            deleteParams.append(deleteList.get(i).getId())
                    .append(",");
        }
        deleteParams.append(deleteList.get(deleteList.size() - 1).getId());
        String deleteRes = deleteParams.toString();
        // This can only be empty when the list has exactly one element and its id is an empty
        // string.
        if(TextUtils.isEmpty(deleteRes)){
            if(null != listener) {
                listener.onFailure(1, "src string is null");
            }
            return;
        }
        // Unlike the other requests, onStart registers nothing and no result path calls
        // clearDisposableTask, so this request never enters executingTask.
        DHSender.getInstance().reviseCloudEventState(deviceid,
                "DELETE", deleteRes             , new DHSubscriberListener<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if(null == jsonObject){
                            if(null != listener) {
                                listener.onFailure(3, "json object is null");
                            }
                            return;
                        }
                        DHBaseResult dstData = Utils.JsonToEntity(jsonObject.toString(),
                                DHBaseResult.class);
                        if(null == dstData){
                            if(null != listener) {
                                listener.onFailure(3, "json to entity failure");
                            }
                            return;
                        }
                         switch (dstData.getCode()){
                             case "0":
                                 if(null != listener) {
                                     // The listener gets back the same list it passed in; no
                                     // cached event list is changed here.
                                     listener.onSuccessful(deleteList);
                                 }
                                 break;
                             default:
                                 if(null != listener) {
                                     listener.onFailure(2, "ret code error");
                                 }
                         }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(TAG, "deleteEventList exception:" + e.getMessage());
                        if(null != listener) {
                            listener.onFailure(2, "happen exception when access server");
                        }
                    }

                    @Override
                    public void onStart(Disposable d) {

                    }
                }, true);
    }

    /**
     * Empties both maps but keeps them, unlike removeAllCacheData. Event lists are cleared before
     * their entries go, so references given to listeners also become empty.
     */
    protected void clearCacheData(){
        if(null != eventCacheList && !eventCacheList.isEmpty()){
            Iterator<String> iterator = eventCacheList.keySet().iterator();
            while (iterator.hasNext()){
                String key = iterator.next();
                List<DeviceEventMsgEntity> values = eventCacheList.get(key);
                if(null != values && !values.isEmpty()){
                    values.clear();
                }
                // Removing through the key-set iterator deletes the map entry during the walk
                // without ConcurrentModificationException.
                iterator.remove();
            }
        }
        if(null != videoRenderCacheData && !videoRenderCacheData.isEmpty()){
            Iterator<String> iterator = videoRenderCacheData.keySet().iterator();
            while (iterator.hasNext()){
                String key = iterator.next();
                // VideoRenderData.clearCacheData has an empty body, so a removed day's slot lists
                // keep their contents for anyone still holding them.
                VideoRenderData values = videoRenderCacheData.get(key);
                if(null != values){
                    values.clearCacheData();
                }
                iterator.remove();
            }
        }
    }
}
