/*
 * Caches one device's recording info for playback. It holds a calendar map of days that have
 * recordings and a timeline of typed segments that together cover every second from 0 to
 * Integer.MAX_VALUE. Query methods send record-exist or record-detail requests through
 * MessageSenter, store the requested window in fields and set an in-progress flag. The matching
 * update methods read those fields to place each response, clear the flag and notify the
 * registered DataListener objects. Each detail response first marks its day-aligned window with
 * DEFAULT_TYPE and then overlays each record, splitting segments found by binary search.
 */
package com.peldelia.libhilinkwork.presenter;

import com.callavex.http.DHSubscriberListener;
import com.peldelia.libhilinkwork.entity.PlaybackVideoData;
import com.peldelia.libhilinkwork.message.p2p.MessageSenter;
import com.peldelia.libhilinkwork.message.p2p.RemoteMsgData;
import com.peldelia.libhilinkwork.message.p2p.comm.PlaybackExistRecordList;
import com.peldelia.libhilinkwork.message.p2p.comm.PlaybackRecordDetail;
import com.peldelia.libhilinkwork.message.p2p.comm.PlaybackRecordDetailList;
import com.peldelia.libhilinkwork.utils.P2PSettingRxObservable;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class VideoPlaybackCache {

    private static final String TAG = "VideoPlaybackCache";
    /**
     * Segment type used to mark the whole day-aligned window of a detail query, so time that was
     * queried but has no record differs from the type 0 of time never queried.
     */
    private static final int DEFAULT_TYPE = 2;
    private static final String DateFormat = "yyyyMMdd";
    public static final int MARK_COLOR_ALARM_VIDEO = 0xFFFF7f00;
    /**
     * Segments sorted by start. After initData or clear it holds one type 0 segment [0,
     * Integer.MAX_VALUE), and inserts keep the segments contiguous, so each second lies in exactly
     * one segment. getIndexOfVideoList relies on this.
     */
    private List<PlaybackVideoData> mPlaybackVideoDataList;
    /**
     * Start of the month range last requested. updateExistRecordList maps entry 0 of a response to
     * this date, so it must be set before a response arrives.
     */
    private Date mLastStartDate;
    /**
     * Days that have recordings, keyed by Utils.calendarToString of the day.
     */
    private Map<String, Calendar> mExistRecordMap;

    private String mDeviceId;
    // 当前时区信息（ 秒 ）， 东八区则为 28800，西六区则为 -21600
    private int mDeviceTimeZoneSec = 28800;
    // 当前正在查询存在录像列表
    private boolean mIsGettingExistRecord = false;
    // 当前正在查询录像详细信息列表
    private boolean mIsGettingRecordDetail = false;

    /**
     * True until the first successful response of each kind; clear sets both back to true.
     */
    private boolean mIsExistRecordMapEmpty = true;
    private boolean mIsRecordDetailListEmpty = true;

    /**
     * Wall-clock seconds, without the device offset, of the last real-time detail request. It
     * starts at 0, so the first such request is not throttled.
     */
    private int mLastGetDetailTime;

    // 录像起止时间
    private int mVideoStartTimeStamp;
    /**
     * Together with the start field above, this only widens as windows are applied and stays 0
     * until the first detail response; clear does not reset either one.
     */
    private int mVideoEndTimeStamp;
    // 当前时间加设备时区偏移（秒）
    private int mLocalTimeStamp;
    /**
     * Day-aligned window of the outstanding detail request. It is set when the request is sent and
     * read when the response is applied, so only one request is tracked at a time.
     */
    private int mQueryStartTimeStamp;
    private int mQueryEndTimeStamp;
    /**
     * Formats in UTC and is used only for log text.
     */
    private SimpleDateFormat mSimpleDateFormat;
    private List<DataListener> mDataListeners;
    /**
     * Holds [lowest start, highest end] over segments of non-zero type. It is updated only under
     * the XT flavor and read by getExistedEndTime.
     */
    private int[] cacheVideoTimeRange = new int[2];

    /**
     * The local time stamp is first computed with the default offset of 28800 seconds, until a
     * record-exist response supplies the device's own offset.
     */
    public VideoPlaybackCache(String deviceId) {
        LogUtils.i(TAG, "vide play back cache is created");
        mDeviceId = deviceId;
        mSimpleDateFormat = new SimpleDateFormat(DateFormat);
        mSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        mDataListeners = new ArrayList<>();
        updateLocalTimeStamp();
        initData();
    }

    /**
     * Replaces both containers rather than clearing them and seeds the timeline with the single
     * unqueried segment; unlike clear, it leaves flags and markers as they are.
     */
    public void initData() {
        mPlaybackVideoDataList = new ArrayList<>();
        mExistRecordMap = new HashMap<>();
        addPlaybackDetailItem(0, Integer.MAX_VALUE, 0);
        getIpcTimeZone();
    }
    // ---------------------------------------数据处理逻辑 start-----------------------------------
    private void addPlaybackDetailItem(int startTime, int endTime, int type) {
        mPlaybackVideoDataList.add(new PlaybackVideoData(startTime, endTime, type));
    }

    /**
     * Inserts a segment at index and returns the index for the next insert. If the segment before
     * index has the same type, that segment's end is stretched to endTime and index is returned
     * unchanged, so equal neighbours merge. A zero-length segment is dropped. The segment is added
     * only under the HiLink or XT flavor, though index + 1 is returned either way.
     */
    private int addPlaybackDetailItem(int index, int startTime, int endTime, int type) {
        if (index > 0 && mPlaybackVideoDataList.size() >= index) {
            PlaybackVideoData item = mPlaybackVideoDataList.get(index - 1);
            if (item.getVideoType() == type) {
                LogUtils.e(TAG, "video type is same as previous");
                item.setEndClock(endTime);
                return index;
            }
        }

        if (startTime == endTime) {
            return index;
        }

        if (PluginFlavorsManager.getInstance().isHiLink()) {
            mPlaybackVideoDataList.add(index, new PlaybackVideoData(startTime, endTime, type));
        } else if (PluginFlavorsManager.getInstance().isXT()) {
            PlaybackVideoData detailItem = new PlaybackVideoData(startTime, endTime, type);
            mPlaybackVideoDataList.add(index, detailItem);
        }

        return index + 1;
    }

    /**
     * Widens cacheVideoTimeRange to cover the segment; type 0 gaps are skipped.
     */
    private void updateVideoCacheRange(PlaybackVideoData detailItem) {
        if (detailItem == null) {
            return;
        }

        if (detailItem.getVideoType() != 0) {
            if (detailItem.getEndClock() > cacheVideoTimeRange[1]) {
                cacheVideoTimeRange[1] = detailItem.getEndClock();
            }

            if (detailItem.getStartClock() < cacheVideoTimeRange[0]) {
                cacheVideoTimeRange[0] = detailItem.getStartClock();
            }
        }
    }

    public void setLastStartDate(Date date){
        mLastStartDate = date;
    }

    /**
     * Returns the live list, so a caller's changes alter the cache.
     */
    public List<PlaybackVideoData> getPlaybackVideoDataList() {
        return mPlaybackVideoDataList;
    }

    public Map<String, Calendar> getExistRecordMap() {
        return mExistRecordMap;
    }

    /**
     * Applies a record-exist response. Entry i stands for the day i days after mLastStartDate, and
     * each non-zero entry adds that day to mExistRecordMap. On a non-zero error code or a null
     * list nothing changes, and mIsGettingExistRecord stays true until setIsGettingExistRecord or
     * clear resets it.
     */
    public void updateExistRecordList(PlaybackExistRecordList existRecordList) {
        if((0 == existRecordList.getErrorCode())&&(null !=existRecordList.getRecordList())) {
            LogUtils.i(TAG, "updateExistRecordList = " + existRecordList.getTimezoneSec());
            LogUtils.i(TAG, "ExistRecordList = " + existRecordList.getRecordList().toString());

            // This is set even if every entry is zero.
            mIsExistRecordMapEmpty = false;
            // 保存时区信息用于计算，一般都是东八区 28800  西六区-21600
            mDeviceTimeZoneSec = existRecordList.getTimezoneSec();
            // The new offset moves mLocalTimeStamp, which later detail queries use as their end.
            updateLocalTimeStamp();

            List<Integer> dataList = existRecordList.getRecordList();
            Calendar calendar = Calendar.getInstance();
            // Needs mLastStartDate to be set by a query method or by setLastStartDate.
            calendar.setTime(mLastStartDate);
            for (int i = 0; i < dataList.size(); i++) {
                int value = dataList.get(i);
                // A fresh Calendar keeps the current time of day and takes only the date, so
                // repeating a day overwrites the same key.
                Calendar calendar1 = Calendar.getInstance();
                calendar1.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                if (value != 0) {
                    // 有录像
                    LogUtils.i(TAG, "calendar to String:" + Utils.calendarToString(calendar1));
                    mExistRecordMap.put(Utils.calendarToString(calendar1), calendar1);
                }
                // Advances one day for every entry, zero entries included, so positions stay
                // aligned with days.
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }

            mIsGettingExistRecord = false;
            for (DataListener dataListener : mDataListeners) {
                dataListener.videoExistRecordChanged(existRecordList.getDeviceId(), mExistRecordMap);
            }
        }
    }

    /**
     * Applies a record-detail packet. Packet 0 first marks the full window from
     * mQueryStartTimeStamp to mQueryEndTimeStamp as DEFAULT_TYPE, and every packet then overlays
     * its records with their own labels. The window is that of the request sent last.
     */
    public void updateRecordDetailList(PlaybackRecordDetailList recordDetailList) {
        if((0 == recordDetailList.getErrorCode())&&(null !=recordDetailList.getDetails())) {
            LogUtils.i(TAG, "updateRecordDetailList:" + recordDetailList.toString());
            if (recordDetailList.getPacketIndex() == 0) { //包序号
                LogUtils.i(TAG, "updateRecordDetailList insert data from " + Utils.dateFormatUTC(mQueryStartTimeStamp) + " to " + Utils.dateFormatUTC(mQueryEndTimeStamp));
                insertNodeToMiddle(mQueryStartTimeStamp, mQueryEndTimeStamp, DEFAULT_TYPE);
                mIsRecordDetailListEmpty = false;
            }

            //更新录像起止时间
            if (mQueryStartTimeStamp < mVideoStartTimeStamp || mVideoStartTimeStamp == 0) {
                mVideoStartTimeStamp = mQueryStartTimeStamp;
            }

            if (mQueryEndTimeStamp > mVideoEndTimeStamp) {
                mVideoEndTimeStamp = mQueryEndTimeStamp;
            }
            LogUtils.i(TAG, "list start from = " + Utils.dateFormatUTC(mVideoStartTimeStamp) + " to " + Utils.dateFormatUTC(mVideoEndTimeStamp));

            for (int i = 0; i < recordDetailList.getDetails().size(); i++) {
                PlaybackRecordDetail item = recordDetailList.getDetails().get(i);
                insertNodeToMiddle(item.getStartStamp(),item.getEndStamp(),item.getRecordLable());
            }
            // The flag is cleared after any successful packet, not only the last one.
            mIsGettingRecordDetail = false;
            for (DataListener dataListener : mDataListeners) {
                dataListener.VideoRecordDetailChanged(recordDetailList.getDeviceId());
            }

            // Under XT the cache range is recomputed from every segment on each packet.
            for (PlaybackVideoData data : mPlaybackVideoDataList) {
                if (PluginFlavorsManager.getInstance().isXT()) {
                    updateVideoCacheRange(data);
                }
                LogUtils.d(TAG, "PlaybackVideoData = " + data.toString());
            }

            LogUtils.i(TAG, "list cache start from = " + Utils.dateFormatUTC(cacheVideoTimeRange[0]) + " to " + Utils.dateFormatUTC(cacheVideoTimeRange[1]));
        }else{
            // On error the in-progress flag stays set.
            LogUtils.e(TAG, "error code = " + recordDetailList.getErrorCode());
        }
    }

    /**
     * 时间系统全用UTC时间， 在UI显示时，各自根据时区转换
     */
    private void insertNodeToMiddle(int startTimeStamp,int endTimeStamp,int type) {
        // Empty and reversed ranges are ignored.
        if (startTimeStamp >= endTimeStamp) {
            LogUtils.e(TAG, "invalid data because start time equals end time");
            return;
        }
        int start_index = getIndexOfVideoList(startTimeStamp);
        // The end time itself is looked up. With [0,100,0],[100,200,2],[200,MAX,0], inserting
        // (150,200,5) finds index 1 and index 2, removes both and rebuilds
        // [100,150,2],[150,200,5],[200,MAX,0] after [0,100,0].
        int end_index = getIndexOfVideoList(endTimeStamp);
        int start_index_folder_start_time = mPlaybackVideoDataList.get(start_index).getStartClock();
        int start_index_folder_type = mPlaybackVideoDataList.get(start_index).getVideoType();
        int end_index_folder_end_time = mPlaybackVideoDataList.get(end_index).getEndClock();
        int end_index_folder_type = mPlaybackVideoDataList.get(end_index).getVideoType();
        // Both ends lie in one segment that already has this type, so the range is already
        // covered.
        if((start_index == end_index)&&(start_index_folder_type == type)){
            //donothing
        } else if ((startTimeStamp == start_index_folder_start_time) && (endTimeStamp == end_index_folder_end_time) && (type == start_index_folder_type)) {
            //donothing
        } else {
            if (start_index <= end_index) {
                mPlaybackVideoDataList.subList(start_index, end_index +1).clear();
            }
            // The left part keeps the first segment's type. It is dropped when startTimeStamp
            // equals that segment's start, and it may merge into the segment before it.
            start_index = addPlaybackDetailItem(start_index, start_index_folder_start_time, startTimeStamp, start_index_folder_type);
            start_index = addPlaybackDetailItem(start_index, startTimeStamp, endTimeStamp, type);
            addPlaybackDetailItem(start_index, endTimeStamp, end_index_folder_end_time, end_index_folder_type);

        }
    }

    /**
     * 折半查找包含目标时间的节点下标
     * 目标时间在中间节点之后就在高半部找，否则在低半部找
     */
    private int getIndexOfVideoList(int targetTime) {
        int start_index = 0;
        int end_index = mPlaybackVideoDataList.size() - 1;
        // With one segment both bounds are 0, the loop runs once and the start >= end test returns
        // 0. With two segments the loop is skipped.
        while (end_index - start_index != 1) {
            int middle = ((start_index + end_index) >> 1);
            PlaybackVideoData item = mPlaybackVideoDataList.get(middle);
            if (((targetTime >= item.getStartClock()) && (targetTime < item.getEndClock())) || (start_index >= end_index)) {
                return middle;
            }
            if (targetTime >= item.getEndClock()) {
                start_index = middle;
            } else {
                end_index = middle;
            }
        }
        PlaybackVideoData item = mPlaybackVideoDataList.get(start_index);
        if((targetTime >= item.getStartClock()) && (targetTime < item.getEndClock())){
            return start_index;
        } else {
            // Returns end_index without checking that it holds the target.
            return end_index;
        }
    }

    /**
     * Asks which days have recordings from the first day of the month two months back up to now,
     * e.g. from any day in March back to 1 January, keeping the current time of day. The reply is
     * routed to subscriberListener by msgId. It returns at once while an exist request is pending.
     */
    public void queryExitRecordList(DHSubscriberListener<RemoteMsgData> subscriberListener, int mode) {
        LogUtils.i(TAG, "queryExitRecordList");
        if (mIsGettingExistRecord) {
            LogUtils.i(TAG, "queryExitRecordList isGetting:" + mIsGettingExistRecord);
            return;
        }
        mIsGettingExistRecord = true;
        Calendar calendar = Calendar.getInstance();
        Date endDate = calendar.getTime();
        calendar.add(Calendar.MONTH, -2);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Date startDate = calendar.getTime();
        int msgId = MessageSenter.getInstance().getRecordExistInfo(mDeviceId, startDate, endDate);
        // Set before the reply so that updateExistRecordList counts days from this start.
        mLastStartDate = startDate;
        P2PSettingRxObservable.getInstance().toSubscribe(subscriberListener , msgId, mode, false);
        LogUtils.i(TAG, "case 1:getRecordExistInfo from " + mSimpleDateFormat.format(startDate) + " to " + mSimpleDateFormat.format(endDate) + "; msgId:" + msgId);
    }

    /**
     * Loads three more months before mLastStartDate when the shown month is not later than the
     * month of mLastStartDate. It compares with Calendar.MONTH, which is zero-based. For example,
     * with mLastStartDate on 1 Jan 2024, (2023, 11) requests 1 Oct 2023 to 1 Jan 2024 and moves
     * mLastStartDate to 1 Oct. The reply is not subscribed here.
     */
    public void queryExistRecord(int wantShowYear, int wantShowMonth) {
        Calendar calendar = Calendar.getInstance();
        // Needs mLastStartDate, set by an earlier exist query or by setLastStartDate.
        calendar.setTime(mLastStartDate);
        LogUtils.i(TAG, "get year " + wantShowYear + " :month " + wantShowMonth);
        LogUtils.i(TAG, "mLastStartDate from " + mSimpleDateFormat.format(mLastStartDate));
        LogUtils.i(TAG, "current year " + calendar.get(Calendar.YEAR) + " :month " + calendar.get(Calendar.MONTH) + " isGet:" + mIsGettingExistRecord);
        if (mIsGettingExistRecord)
            return;

        //之后的不支持, 年份/月份满足则不请求，年份满足以月份是否满足为准
        if (wantShowYear > calendar.get(Calendar.YEAR)) {
            return;
        } else if (wantShowYear == calendar.get(Calendar.YEAR)) {
            if (wantShowMonth > calendar.get(Calendar.MONTH)) {
                return;
            }
        }

        if (mIsGettingExistRecord)
            return;
        mIsGettingExistRecord = true;

        Calendar calendar2 = Calendar.getInstance();
        Date endDate = mLastStartDate;
        calendar2.setTime(endDate);
        calendar2.add(Calendar.MONTH, -3);
        Date startDate = calendar2.getTime();
        MessageSenter.getInstance().getRecordExistInfo(mDeviceId, startDate, endDate);
        // Moved back before the reply so the response's days line up with this new start.
        mLastStartDate = startDate;
        LogUtils.i(TAG, "case 2:getRecordExistInfo from " + mSimpleDateFormat.format(startDate) + " to " + mSimpleDateFormat.format(endDate));
    }

    /**
     * 查询详细录像列表
     *   情况1：列表为空时，取最近7天回放数据
     *   情况2：否则取最后一个节点的开始时间到当前时间的回放数据
     */
    public void queryRecordDetail(DHSubscriberListener<RemoteMsgData> subscriberListener, int mode) {
        LogUtils.i(TAG, "queryRecordDetail");
        if (mIsGettingRecordDetail) {
            LogUtils.i(TAG, "mIsGettingRecordDetail:" + mIsGettingRecordDetail);
            return;
        }
        mIsGettingRecordDetail = true;
        Calendar calendar = Calendar.getInstance();
        // mLocalTimeStamp is refreshed only at construction, on an exist response and on a
        // real-time query, so it can lag the clock.
        Date endDate = new Date(mLocalTimeStamp * 1000L);
        Date startDate;
        if (isRecordDetailListEmpty()) {
            //情况1
            calendar.add(Calendar.DATE, -7);
            startDate = calendar.getTime();
        } else {
            //情况2
            PlaybackVideoData item = mPlaybackVideoDataList.get(mPlaybackVideoDataList.size() -1);
            startDate = new Date(item.getStartClock() * 1000L);
            // If the tail begins after the end, the window shrinks to one instant, and day
            // alignment still widens it to a full day.
            if (startDate.getTime() > endDate.getTime()) {
                startDate = endDate;
            }
        }
        queryRecordDetail(subscriberListener, mode, startDate, endDate);
    }

    /**
     * Pages backwards when showTime is less than one day after the earliest loaded second. It
     * requests from seven calendar days before showTime up to one second before
     * mVideoStartTimeStamp. For example, with a start of 864000, a showTime of 900000 asks for
     * about 295200 to 863999.
     */
    public void queryRecordDetail(DHSubscriberListener<RemoteMsgData> subscriberListener, int mode, int showTime) {
        if (mIsGettingRecordDetail)
            return;
        //显示时间接近已查询的录像起始时间时，继续向前查询
        if (showTime < mVideoStartTimeStamp + 86400) {
            mIsGettingRecordDetail = true;
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(showTime * 1000L));
            calendar.add(Calendar.DATE, -7);
            queryRecordDetail(subscriberListener, mode, calendar.getTime(), new Date((mVideoStartTimeStamp - 1) * 1000L));
        }
    }

    /**
     * Refreshes recent time once the timeline has been loaded, at most once per 60 seconds. The
     * start is the earlier of 24 hours before the device-local now and mVideoEndTimeStamp. An end
     * of 1,000,000 with 950,400 loaded gives 913,600; with 800,000 loaded it gives 800,000.
     */
    public void queryRealTimeRecordDetail(DHSubscriberListener<RemoteMsgData> subscriberListener, int mode) {
        LogUtils.i(TAG, "queryRealTimeRecordDetail");
        if (mIsGettingRecordDetail) {
            LogUtils.e(TAG, "queryRealTimeRecordDetail failure:is getting record detail");
            return;
        }
        if (mIsRecordDetailListEmpty) {//未初始化
            LogUtils.e(TAG, "queryRealTimeRecordDetail failure:record detail list is empty");
            return;
        }
        // Wall-clock seconds without the offset, matching mLastGetDetailTime.
        int currentTime = (int) (System.currentTimeMillis() / 1000 + 0);
        if (currentTime - mLastGetDetailTime < 60) {
            LogUtils.e(TAG, "queryRealTimeRecordDetail failure:Send too frequently");
            return;
        }

        mIsGettingRecordDetail = true;
        mLastGetDetailTime = currentTime;
        updateLocalTimeStamp();
        Date endDate = new Date(mLocalTimeStamp * 1000L);

        long startTime = endDate.getTime() - (24 * 3600 * 1000);
        long dateTime = (long) mVideoEndTimeStamp * 1000L;
        Date startDate = new Date();
        if (startTime < dateTime) {
            //查最近24小时记录详情
            startDate.setTime(startTime);
        } else {
            startDate.setTime(dateTime);
        }
        queryRecordDetail(subscriberListener, mode, startDate, endDate);
    }

    /**
     * Sends the request with the exact dates but records the window floored to a multiple of 86400
     * at the start and pushed to the end of the day that holds the end, so the response marks
     * whole days. For example, 100000 and 200000 give 86400 and 259200, and an end of exactly
     * 172800 also gives 259200.
     */
    private void queryRecordDetail(DHSubscriberListener<RemoteMsgData> subscriberListener, int mode, Date startTime, Date endTime){
        long start_time = startTime.getTime()/1000L + 0;
        long end_time = endTime.getTime()/1000L + 0;
        int msgId = MessageSenter.getInstance().getRecordDetailInfo(mDeviceId, startTime, endTime);

        //按天对齐查询起止时间
        mQueryStartTimeStamp = (int) (start_time / 86400d) * 86400;
        mQueryEndTimeStamp = (int) (end_time / 86400d) * 86400 + 86400;
        LogUtils.i(TAG, "queryRecordDetail from " + mSimpleDateFormat.format(startTime) + " to " + mSimpleDateFormat.format(endTime) + " ;msgId:" + msgId);
        LogUtils.i(TAG, "queryRecordDetail from " + Utils.dateFormatUTC(mQueryStartTimeStamp) + " to " + Utils.dateFormatUTC(mQueryEndTimeStamp));
        P2PSettingRxObservable.getInstance().toSubscribe(subscriberListener , msgId, mode, false);
    }

    /**
     * Sends the same request as the two-argument version but subscribes no listener for the reply.
     */
    public void queryExitRecordList() {
        LogUtils.i(TAG, "queryExitRecordList");
        if (mIsGettingExistRecord) {
            LogUtils.i(TAG, "queryExitRecordList isGetting:" + mIsGettingExistRecord);
            return;
        }
        mIsGettingExistRecord = true;
        Calendar calendar = Calendar.getInstance();
        Date endDate = calendar.getTime();
        calendar.add(Calendar.MONTH, -2);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Date startDate = calendar.getTime();
        int msgId = MessageSenter.getInstance().getRecordExistInfo(mDeviceId, startDate, endDate);
        mLastStartDate = startDate;
        LogUtils.i(TAG, "case 1:getRecordExistInfo from " + mSimpleDateFormat.format(startDate) + " to " + mSimpleDateFormat.format(endDate) + "; msgId:" + msgId);
    }

    /**
     * Chooses the same window as the two-argument version; the reply is not subscribed.
     */
    public void queryRecordDetail() {
        LogUtils.i(TAG, "queryRecordDetail");
        if (mIsGettingRecordDetail) {
            LogUtils.i(TAG, "mIsGettingRecordDetail:" + mIsGettingRecordDetail);
            return;
        }
        mIsGettingRecordDetail = true;
        Calendar calendar = Calendar.getInstance();
        Date endDate = new Date(mLocalTimeStamp * 1000L);
        Date startDate;
        if (isRecordDetailListEmpty()) {
            //情况1
            calendar.add(Calendar.DATE, -7);
            startDate = calendar.getTime();
        } else {
            //情况2
            PlaybackVideoData item = mPlaybackVideoDataList.get(mPlaybackVideoDataList.size() -1);
            startDate = new Date(item.getStartClock() * 1000L);
            if (startDate.getTime() > endDate.getTime()) {
                startDate = endDate;
            }
        }
        queryRecordDetail(startDate, endDate);
    }

    /**
     * Applies the same paging rule as the subscribing version, without a subscription.
     */
    public void queryRecordDetail(int showTime) {
        if (mIsGettingRecordDetail)
            return;
        //显示时间接近已查询的录像起始时间时，继续向前查询
        if (showTime < mVideoStartTimeStamp + 86400) {
            mIsGettingRecordDetail = true;
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(showTime * 1000L));
            calendar.add(Calendar.DATE, -7);
            queryRecordDetail(calendar.getTime(), new Date((mVideoStartTimeStamp - 1) * 1000L));
        }
    }

    /**
     * Uses the same checks and window as the subscribing version, without its failure logs or a
     * subscription.
     */
    public void queryRealTimeRecordDetail() {
        LogUtils.i(TAG, "queryRealTimeRecordDetail");
        if (mIsGettingRecordDetail) {
            return;
        }
        if (mIsRecordDetailListEmpty) {//未初始化
            return;
        }
        int currentTime = (int) (System.currentTimeMillis() / 1000);
        if (currentTime - mLastGetDetailTime < 60) {
            return;
        }
        mIsGettingRecordDetail = true;
        mLastGetDetailTime = currentTime;
        updateLocalTimeStamp();

        Date endDate = new Date(mLocalTimeStamp * 1000L);

        long startTime = endDate.getTime() - (24 * 3600 * 1000);
        long dateTime = (long) mVideoEndTimeStamp * 1000L;
        Date startDate = new Date();
        if (startTime < dateTime) {
            //查最近24小时记录详情
            startDate.setTime(startTime);
        } else {
            startDate.setTime(dateTime);
        }
        queryRecordDetail(startDate, endDate);
    }

    /**
     * Sends the request and aligns to days in the same way as the subscribing variant, without the
     * subscription.
     */
    private void queryRecordDetail(Date startDate, Date endDate) {
        long start_time = startDate.getTime()/1000L;
        long end_time = endDate.getTime()/1000L;
        int msgId = MessageSenter.getInstance().getRecordDetailInfo(mDeviceId, startDate, endDate);

        //按天对齐查询起止时间
        mQueryStartTimeStamp = (int) (start_time / 86400d) * 86400;
        mQueryEndTimeStamp = (int) (end_time / 86400d) * 86400 + 86400;
        LogUtils.i(TAG, "queryRecordDetail from " + mSimpleDateFormat.format(startDate) + " to " + mSimpleDateFormat.format(endDate) + " ;msgId:" + msgId);
        LogUtils.e(TAG, "queryRecordDetail from " + Utils.dateFormatUTC(mQueryStartTimeStamp) + " to " + Utils.dateFormatUTC(mQueryEndTimeStamp));
    }

    public int getVideoBeginTimeStamp() {
        return mVideoStartTimeStamp;
    }

    public int getVideoEndTimeStamp() {
        return mVideoEndTimeStamp;
    }

    public int getLocalTimeStamp() {
        return mLocalTimeStamp;
    }

    public void addDataListener(DataListener dataListener) {
        mDataListeners.add(dataListener);
    }

    public boolean isExistRecordMapEmpty() {
        return mIsExistRecordMapEmpty;
    }

    public boolean isRecordDetailListEmpty() {
        return mIsRecordDetailListEmpty;
    }

    public void setIsGettingRecordDetail(boolean isGettingRecordDetail) {
        mIsGettingRecordDetail = isGettingRecordDetail;
    }

    public void setIsGettingExistRecord(boolean isGettingExistRecord) {
        mIsGettingExistRecord = isGettingExistRecord;
    }

    /**
     * Returns the raw offset in seconds, for example 28800 for UTC+8.
     */
    public int getDeviceTimeOffRaw() {
        return mDeviceTimeZoneSec;
    }

    /**
     * videoExistRecordChanged receives the live map after each successful exist response.
     * VideoRecordDetailChanged fires after each successful detail packet, before the XT cache
     * range is refreshed.
     */
    public interface DataListener {
        void videoExistRecordChanged(String deviceId, Map<String, Calendar> existRecordMap);
        void VideoRecordDetailChanged(String deviceId);
    }

    // ---------------------------------------数据处理逻辑 end-----------------------------------

    public int getLatestVideoStartTime() {
        int size = mPlaybackVideoDataList.size();
        for (int i = size - 1; i >= 0; i--) {
            PlaybackVideoData item = mPlaybackVideoDataList.get(i);
            if (item.getVideoType() > 0) {
                return item.getStartClock();
            }
        }
        return 0;
    }

    /**
     * 位置是否处于一段录像的结尾附近（60秒内）
     */
    public boolean isEndOfPartVideo(int pos) {
        int index = getIndexOfVideoList(pos);
        PlaybackVideoData item = mPlaybackVideoDataList.get(index);
        if (item.getVideoType() == 0) {
            if (Math.abs(pos - item.getStartClock()) < 60) {
                return true;
            }
        } else {
            if (Math.abs(pos - item.getEndClock()) < 60) {
                return true;
            }
        }

        return false;
    }

    /**
     * Resets the timeline, the map, both flags and both empty markers. mVideoStartTimeStamp,
     * mVideoEndTimeStamp, mLastStartDate and mLastGetDetailTime keep their values.
     * cacheVideoTimeRange is reset only under XT.
     */
    public void clear() {
        mPlaybackVideoDataList.clear();
        mIsGettingRecordDetail = false;
        mIsRecordDetailListEmpty = true;

        mExistRecordMap.clear();
        mIsGettingExistRecord = false;
        mIsExistRecordMapEmpty = true;

        if (PluginFlavorsManager.getInstance().isXT()) {
            if (cacheVideoTimeRange.length >= 2) {
                cacheVideoTimeRange[0] = 0;
                cacheVideoTimeRange[1] = 0;
            }
        }
        // Re-seeds the single segment so that getIndexOfVideoList always has a segment to find.
        addPlaybackDetailItem(0, Integer.MAX_VALUE, 0);
    }

    /**
     * Wall-clock seconds plus the device offset, e.g. 1,000,000 + 28800 = 1,028,800. Formatted in
     * UTC, this reads as the device's local time.
     */
    private void updateLocalTimeStamp() {
        mLocalTimeStamp = (int) (System.currentTimeMillis() / 1000 + mDeviceTimeZoneSec);
        LogUtils.e(TAG, "updateLocalTimeStamp = " + Utils.dateFormatUTC(mLocalTimeStamp));
    }

    public Date getLastedExistRecordStartTime() {
        return mLastStartDate;
    }

    /**
     * Needs strictly more than 60 seconds, while queryRealTimeRecordDetail accepts exactly 60, so
     * the two differ at that one second.
     */
    public boolean isCouldSendDetailCmd() {
        int currentTime = (int) (System.currentTimeMillis() / 1000);
        return (currentTime - mLastGetDetailTime > 60);
    }

    private void getIpcTimeZone() {
    }

    /**
     * Highest end of any non-zero segment. It is updated only under XT and stays 0 otherwise.
     */
    public int getExistedEndTime() {
        return cacheVideoTimeRange[1];
    }
}
