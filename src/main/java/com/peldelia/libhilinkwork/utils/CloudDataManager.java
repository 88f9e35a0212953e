/*
 * Eagerly created, package-private singleton holding three HashMaps keyed by Calendar: video time
 * slots, event time slots and event alarm lists, all created empty in the private constructor.
 */
package com.peldelia.libhilinkwork.utils;

import com.peldelia.libhilinkwork.entity.PlaybackVideoData;
import com.peldelia.libhilinkwork.entity.httpresult.QueryCloudVideoAreaResult;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CloudDataManager {
    private static final CloudDataManager ourInstance = new CloudDataManager();

    static CloudDataManager getInstance() {
        return ourInstance;
    }

    /**
     * key:时间点集合
     * value:该时间点集合所拥有的视频开始集合
     */
    private Map<Calendar, List<PlaybackVideoData>> cacheVideoTimeSlots ;

    /**
     * HashMap lookups use Calendar.equals and hashCode, so a key Calendar changed after insertion
     * can no longer be found.
     */
    private Map<Calendar, List<PlaybackVideoData>> cacheEventTimeSlots;

    private Map<Calendar, List<QueryCloudVideoAreaResult.DataBean.ListEventAlarmBean>> cacheEventList;

    private CloudDataManager() {
        cacheVideoTimeSlots = new HashMap<>();
        cacheEventTimeSlots = new HashMap<>();
        cacheEventList = new HashMap<>();
    }
}
