/*
 * Builds BI event reports for a plugin and times events that have a duration. The public
 * pluginBIEvent overloads funnel into the six-argument private overload, which checks the id and
 * page type and packs the fields into a JSON object for the final overload. A timed event runs
 * start, then any pauses and resumes, then end. consumingEventStart adds an EventConsumingManager
 * to the shared list, pause and resume look it up by id, and consumingEventEnd reports the summed
 * milliseconds and drops the entry. A start only succeeds while FList yields device info, and each
 * id has at most one timer at a time.
 */
package com.peldelia.libhilinkwork.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.liblog.LogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HwBIEventManager {
    public static final String TAG = "HwBIEventManager";
    /**
     * Read by the final pluginBIEvent overload; while false that overload only logs that reporting
     * is closed.
     */
    public static final boolean IS_OPEN_HW_BI = false;
    public static final int SUBEVENT_EXCUTE_STATE_SUCCESSFUL = 0;
    public static final int SUBEVENT_EXCUTE_STATE_FAILURE = 1;

    /**
     * Sub-event ids, written as the subeventid field of a report and used as keys when timing
     * events.
     */
    public static final String SUBEVENT_ID_SCREENSHOT = "screenshot";//截图

    public static final String SUBEVENT_ID_PLAYBACK = "playback";//回放操作

    public static final String SUBEVENT_ID_FULLSCREEN = "full_screen";//全屏操作
    public static final String SUBEVENT_ID_TO_RENEW = "to_renew";//续费
    public static final String SUBEVENT_ID_CLOUD_RECORD = "cloud_record_free";//免费的云录制
    public static final String SUBEVENT_ID_CLOUD_RECORD_PAYMENT = "cloud_record_payment";//收费的云录制
    public static final String SUBEVENT_ID_LOCAL_RECORD_FREE = "local_record_free";//免费的本地录制
    public static final String SUBEVENT_ID_LOCAL_RECORD_PAYMENT = "local_record_payment";//收费的本地录制
    public static final String SUBEVENT_ID_SET_UP_CLOUD_SERVICES = "set_up_cloud_services";//设置云服务
    public static final String SUBEVENT_ID_DOUBLE_SPEED_PLAYBACK_TO_ACTIVATE = "double_speed_playback_to_activate";//去激活倍速回放
    public static final String SUBEVENT_ID_PLAY_THE_CLOUD_SERVICE = "play_the_cloud_service";// 播放云录制视频
    public static final String SUBEVENT_ID_VIDEO_EXPIRED_CLOUD_SERVICE = "video_expired_cloud_service";//播放云服务到期的视频
    public static final String SUBEVENT_ID_GO_AND_SEE = "go_and_see";// 去围观
    public static final String SUBEVENT_ID_GO_TO_OPEN_AFTER_PLAYING = "go_to_open_after_playing";//播放完毕之后,去开启
    public static final String SUBEVENT_ID_MORE_CLOUD_SERVICES = "more_cloud_services";//查看更多云服务
    public static final String SUBEVENT_ID_VIDEO_RECORD = "videotape";//录像
    public static final String SUBEVENT_ID_SPEAK = "intercom";//对讲
    public static final String SUBEVENT_ID_MONITOR_PAGE = "monitor_page";//监控页
    public static final String SUBEVENT_ID_PLUGIN_DURATION = "plugin_duration";//插件时长
    public static final String SUBEVENT_ID_FLUENT = "fluent";//流畅
    public static final String SUBEVENT_ID_HD = "HD";//高清
    public static final String SUBEVENT_ID_ULTRA_CLEAR = "ultra-clear";//超清
    public static final String SUBEVENT_ID_PANTILT = "pan_tilt";//云台
    public static final String SUBEVENT_ID_MORE_SAME_SCREEN = "more_same_screen";//看更多同屏设备
    public static final String SUBEVENT_ID_EVENT_LIST = "event_list";//事件列表
    public static final String SUBEVENT_ID_VIDEO_SHARING = "video_sharing";//视频分享
    public static final String SUBEVENT_ID_SCREENSHOT_SHARING = "screenshot_sharing";//截图分享
    public static final String SUBEVENT_ID_MORE_LOOK_AT_LOCATION = "more_look_at_location";//看更多定位
    public static final String SUBEVENT_ID_GO_CHECK_IT_OUT_NOW = "go_check_it_out_now";//去看看去看看
    public static final String SUBEVENT_ID_MORE_ALBUMS = "more_albums";//更多专辑
    public static final String SUBEVENT_ID_SET_UP = "set_up";//设置;
    public static final String SUBEVENT_ID_HOME = "home";//首页

    /**
     * Lazy holder: the JVM initializes this class once, on the first getInstance call, so one
     * manager is built without explicit locking.
     */
    private static class HolderInstance {
        private static HwBIEventManager SINGLE_INSTANCE = new HwBIEventManager();
    }

    public static HwBIEventManager getInstance() {
        return HwBIEventManager.HolderInstance.SINGLE_INSTANCE;
    }

    private Context mContext;

    /**
     * Holds one entry per event id now being timed: consumingEventStart adds an entry,
     * consumingEventEnd removes it, and lookups take the first match by id.
     */
    private List<EventConsumingManager> consumingEventList = new ArrayList<>();

    private HwBIEventManager() {

    }


    /**
     * Reports a finished timed event with its duration string and all other fields defaulted;
     * unlike the public long overload, it does not check device info.
     */
    private void pluginBIConsumingEvent(String eventId, String duration) {
        pluginBIEvent(eventId, 0, null, 0, null, duration);
    }

    /**
     * Reports an error code and text for an event, with page type 0 and no page name.
     */
    private void pluginBIEvent(String eventId, int errorCode, String errorString, String durationStr) {
        pluginBIEvent(eventId, 0, null, errorCode, errorString, durationStr);
    }

    /**
     * Central builder: it returns early on a null or empty id, so nothing is reported without a
     * sub-event id.
     */
    private void pluginBIEvent(String eventId, int eventPageType, String remark, int errorCode, String errorString, String durationStr) {
        if (TextUtils.isEmpty(eventId)) {
            LogUtils.i(TAG, "pluginBIEvent failure:eventId is null");
            return;
        }

        // Only 0 and 1 are accepted; any other page type, for example 2, is logged and sent as 0
        // instead of being rejected.
        if (eventPageType != 0 && 1 != eventPageType) {
            LogUtils.i(TAG, "eventPageType is valid:" + eventPageType);
            eventPageType = 0;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("subeventid", eventId);
        jsonObject.put("eventPageType", eventPageType);
        // pageName is left out when the remark is null or empty, while errorCode and errorString
        // are always put as given.
        if (!TextUtils.isEmpty(remark)) {
            jsonObject.put("pageName", remark);
        }
        jsonObject.put("errorCode", errorCode);
        jsonObject.put("errorString", errorString);
        // A non-empty duration string marks the event as timed: it adds the duration key and sets
        // the flag passed on below; for example "3000" gives duration 3000 and true.
        boolean isTimeConsumingEvent = false;
        if (!TextUtils.isEmpty(durationStr)) {
            isTimeConsumingEvent = true;
            jsonObject.put("duration", durationStr);
        }
        pluginBIEvent(eventId, jsonObject, isTimeConsumingEvent);
    }

    private void pluginBIEvent(String eventId, JSONObject eventParams, boolean isTimeConsumingEvent) {
        if (!IS_OPEN_HW_BI) {
            LogUtils.i(TAG, "pluginBIEvent failure:hw bi is closed");
        }
    }

    /**
     * Linear search by id; a null or empty id counts as absent.
     */
    private boolean hasExistEvent(String eventId) {
        if (TextUtils.isEmpty(eventId)) {
            return false;
        }

        boolean hasExist = false;
        if (null != consumingEventList && consumingEventList.size() != 0) {
            for (EventConsumingManager consumingManager : consumingEventList) {
                if (eventId.equals(consumingManager.getEventId())) {
                    hasExist = true;
                    break;
                }
            }
        }
        return hasExist;
    }

    /**
     * Same search as hasExistEvent, but it returns the first entry with this id, or null when the
     * id is empty or not being timed.
     */
    private EventConsumingManager getExistConsumingEvent(String eventId) {
        if (TextUtils.isEmpty(eventId)) {
            return null;
        }

        EventConsumingManager consumingManager = null;
        if (null != consumingEventList && consumingEventList.size() != 0) {
            for (EventConsumingManager consumingManagerTemp : consumingEventList) {
                if (eventId.equals(consumingManagerTemp.getEventId())) {
                    consumingManager = consumingManagerTemp;
                    break;
                }
            }
        }
        return consumingManager;
    }

    /**
     * Reports an event with a page type (0 or 1) and an optional page name, with no error and no
     * duration.
     */
    public void pluginBIEvent(String eventId, int eventPageType, String remark) {
        pluginBIEvent(eventId, eventPageType, remark, 0, null, null);
    }

    /**
     * Reports a bare event: page type 0, error code 0, and no page name or duration.
     */
    public void pluginBIEvent(String eventId) {
        pluginBIEvent(eventId, 0, null, null);
    }

    public void pluginBIEvent(String eventId, int eventPageType) {
        pluginBIEvent(eventId, eventPageType, null, 0, null, null);
    }

    /**
     * Begins timing an id. A second start for an id still in the list is ignored, so the first
     * start time stands until consumingEventEnd.
     */
    public void consumingEventStart(String eventId) {
        if (hasExistEvent(eventId)) {
            LogUtils.i(TAG, "last event has not finished");
            return;
        }
        HiLinkDeviceInfo deviceInfo = null;
        // A thrown InvalidDeviceException leaves deviceInfo null, which the next check turns into
        // a logged refusal; no timer is created.
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
        }

        if (null == deviceInfo) {
            LogUtils.e(TAG, "consumingEventStart failure:null == deviceInfo; eventId:" + eventId);
            return;
        }

        EventConsumingManager consumingManager = new EventConsumingManager(eventId);
        consumingManager.setHwAccessId(deviceInfo.getAccessId());
        consumingManager.setHwDevId(deviceInfo.getDeviceId());

        // Setting START stamps the start time and zeroes the total, so the clock runs from here.
        consumingManager.setEventState(EventConsumingManager.EVENT_STATE_START);
        consumingEventList.add(consumingManager);
    }

    /**
     * Stops the clock for an id and banks the elapsed time; an unknown id is only logged.
     */
    public void consumingEventPause(String eventId) {
        EventConsumingManager consumingManager = getExistConsumingEvent(eventId);
        if (null == consumingManager) {
            LogUtils.i(TAG, "consumingEventPause failure:null == consumingManager");
            return;
        }
        consumingManager.setEventState(EventConsumingManager.EVENT_STATE_PAUSE);
    }

    /**
     * Restarts the clock only if the entry's last state was PAUSE; otherwise the state is recorded
     * with no change to the timing.
     */
    public void consumingEventResume(String eventId) {
        EventConsumingManager consumingManager = getExistConsumingEvent(eventId);
        if (null == consumingManager) {
            LogUtils.i(TAG, "consumingEventResume failure:null == consumingManager");
            return;
        }
        consumingManager.setEventState(EventConsumingManager.EVENT_STATE_RESUME);
    }

    /**
     * Ends a timer, reports its total and forgets it.
     */
    public void consumingEventEnd(String eventId) {
        EventConsumingManager consumingManager = getExistConsumingEvent(eventId);
        if (null == consumingManager) {
            LogUtils.i(TAG, "consumingEventEnd failure:null == consumingManager");
            return;
        }

        // END must be set before the total is read, because that transition adds the final running
        // segment.
        consumingManager.setEventState(EventConsumingManager.EVENT_STATE_END);
        long consumingTime = consumingManager.getEventConsuming();
        pluginBIConsumingEvent(eventId, String.valueOf(consumingTime));
        // Removing the entry frees the id for a new consumingEventStart.
        consumingEventList.remove(consumingManager);
        LogUtils.i(TAG, "consumingEventEnd ,eventId:" + eventId + "; consumingTime:" + consumingTime);
    }

    /**
     * Reports a caller-supplied duration, but only when FList currently yields device info.
     */
    public void pluginBIConsumingEvent(String eventId, long consumingTime) {
        HiLinkDeviceInfo deviceInfo = null;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
        }
        if (null == deviceInfo) {
            LogUtils.e(TAG, "pluginBIConsumingEvent failure:null == deviceInfo");
            return;
        }
        pluginBIEvent(eventId, 0, null, 0, null, String.valueOf(consumingTime));
    }

    /**
     * Timing record for one event id: the total is summed across running segments, and startTime
     * -1 marks a stopped clock. Example: start at 1000 ms, pause at 4000 (total 3000), resume at
     * 10000, end at 12000 gives 5000.
     */
    private class EventConsumingManager {
        /**
         * 耗时打点开始
         */
        private static final int EVENT_STATE_START = 1;

        /**
         * 耗时打点暂停
         */
        private static final int EVENT_STATE_PAUSE = 2;

        /**
         * 耗时打点继续
         */
        private static final int EVENT_STATE_RESUME = 3;

        /**
         * 耗时打点结束
         */
        private static final int EVENT_STATE_END = 4;

        private String eventId;
        private int eventState;

        /**
         * Wall-clock milliseconds when the current running segment began, or -1 while paused.
         */
        private long startTime;
        /**
         * Milliseconds summed over the finished running segments.
         */
        private long eventConsuming;

        private String hwDevId;
        private String hwAccessId;

        EventConsumingManager(String eventId) {
            this.eventId = eventId;
        }

        private String getEventId() {
            return eventId;
        }

        private int getEventState() {
            return eventState;
        }

        public String getHwDevId() {
            return hwDevId;
        }

        public void setHwDevId(String hwDevId) {
            this.hwDevId = hwDevId;
        }

        public String getHwAccessId() {
            return hwAccessId;
        }

        public void setHwAccessId(String hwAccessId) {
            this.hwAccessId = hwAccessId;
        }

        /**
         * Applies a transition, then records it as eventState; RESUME reads eventState as the
         * previous state before it is overwritten.
         */
        private void setEventState(int newState) {
            LogUtils.i(TAG, "oldState:" + eventState + "; newState:" + newState);
            switch (newState) {
                case EVENT_STATE_START:
                    startTime = new Date().getTime();
                    eventConsuming = 0;
                    break;
                case EVENT_STATE_PAUSE:
                    long pauseTime = new Date().getTime();
                    // Skips a second pause in a row: startTime is already -1, so the same time is
                    // not added twice.
                    if (startTime > 0) {
                        eventConsuming = eventConsuming + (pauseTime - startTime);
                    }
                    startTime = -1;
                    break;
                case EVENT_STATE_RESUME:
                    // Resuming a running clock, for example right after START, must not restart
                    // it, or the time since the start would be lost.
                    if (eventState == EVENT_STATE_PAUSE) {
                        startTime = new Date().getTime();
                    }
                    break;
                case EVENT_STATE_END:
                    long stopTime = new Date().getTime();
                    // Ending while paused adds nothing, because the paused segment was already
                    // banked and startTime is -1.
                    if (startTime > 0) {
                        eventConsuming = eventConsuming + (stopTime - startTime);
                    }
                    break;
            }
            eventState = newState;
        }

        private long getEventConsuming() {
            return eventConsuming;
        }
    }
}
