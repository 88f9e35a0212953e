/*
 * Keeps a per-device, time-ordered list of playback segments that covers the whole timeline from 0
 * to Integer.MAX_VALUE, plus a map of calendar days that have recordings. The query methods send
 * record requests through MessageSenter and remember the requested window. The replies are fed
 * back through updateExistRecordList and updateRecordDetailList, which overlay day-wide or
 * per-segment spans onto the list with insertNodeToMiddle and then notify the registered
 * DataListeners. All stamps are device-local seconds: UTC epoch seconds plus the device time zone
 * and summer-time offset, with day boundaries taken in UTC. queryExistRecord() must run before the
 * month query or an exist-record update, because it sets the start date they read.
 */
package com.peldelia.doorbell.presenter;

import android.text.TextUtils;

import com.callavex.http.DHSubscriberListener;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.entity.DeviceSettings;
import com.peldelia.doorbell.entity.PlaybackVideoData;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.greendao.service.DbUtil;
import com.peldelia.doorbell.message.p2p.MessageSenter;
import com.peldelia.doorbell.message.p2p.RemoteMsgData;
import com.peldelia.doorbell.message.p2p.comm.PlaybackExistRecordList;
import com.peldelia.doorbell.message.p2p.comm.PlaybackRecordDetail;
import com.peldelia.doorbell.message.p2p.comm.PlaybackRecordDetailList;
import com.peldelia.doorbell.utils.P2PSettingRxObservable;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class VideoPlaybackCache
{
    private static final String TAG = "VideoPlaybackCache";

    /**
     * Segment type used to fill whole days, or spans known to hold recordings, before finer detail
     * arrives; isEventType does not count it as an event.
     */
    private static final int DEFAULT_TYPE = 2;

    /**
     * Used only for log output; the formatter is pinned to UTC in the constructor.
     */
    private static final String DateFormat = "yyyyMMdd";
    
    /**
     * ARGB colour set on each marked day in mExistRecordMap.
     */
    public static final int MARK_COLOR_ALARM_VIDEO = 0xFFFF7F00;

    public static final int MAX_DAY_OF_GET_DETAIL = 1;

    public interface DataListener
    {
        void onVideoExistRecordChanged(String deviceId, Map<String, com.haibin.calendarview.Calendar> mExistRecordMap);

        void onVideoRecordDetailChanged(String deviceId);
    }

    private int mDeviceTimeZoneSec;// 设备的时区（秒）

    private int mSummerTimeOffset;// 夏令时偏移（秒）

    /**
     * Starts at the local timestamp and only widens, lowered to mQueryStartTimeStamp in
     * updateRecordDetailList; queryRecordDetail(int) pages backwards from it.
     */
    private int mVideoStartTimeStamp;// 当前服务器记录的VideoList内的开始时间戳(进入时以本地时间为基准)

    private int mVideoEndTimeStamp;// 当前服务其记录的VideoEndTimeStamp内的结束时间戳(进入时以本地时间为基准)

    /**
     * Wall-clock UTC seconds of the last real-time detail request; queryRealTimeRecordDetail skips
     * calls that come less than 60 seconds after it.
     */
    private int mLastGetDetailTime;

    // 查询时间戳，关联服务器的mVideoStartTimeStamp = mQueryStartTimeStamp, mQueryEndTimeStamp=
    // mVideoEndTimeStamp
    private int mQueryStartTimeStamp;
    private int mQueryEndTimeStamp;

    /**
     * Current device-local time in seconds, recomputed by updateLocalTimeStamp; it is the upper
     * end of the first filled span and of the detail queries.
     */
    private int mLocalTimeStamp;

    /**
     * Adjacent entries share boundaries and together cover 0 to Integer.MAX_VALUE, so
     * getIndexOfVideoList finds a covering entry; type 0 marks a span with no recording.
     */
    private List<PlaybackVideoData> mPlaybackVideoDataList;// 按时间顺序排列的录像区间列表

    private String mDeviceId;

    private List<DataListener> mDataListeners;

    /**
     * Days with recordings, keyed by the marker's toString, so repeated updates overwrite an entry
     * rather than duplicate it.
     */
    private Map<String, com.haibin.calendarview.Calendar> mExistRecordMap;

    /**
     * First day covered by the latest exist-record request; updateExistRecordList maps recordList
     * index 0 to this day, and the paged query moves it back three months each time.
     */
    private Date mLastStartDate;

    /**
     * Day cursor reused by updateExistRecordList; it uses the default time zone, while each day's
     * start stamp is then computed in UTC from its year, month and day.
     */
    private Calendar mCalendar;

    private SimpleDateFormat mSimpleDateFormat;

    /**
     * Both flags start true, and clear() sets both back to true.
     */
    private boolean mIsExistRecordMapEmpty = true;
    private boolean mIsRecordDetailListEmpty = true;

    /**
     * Seeds the time zone from the stored device row when a user is logged in, using 28800 seconds
     * (8 hours) when the row has no zone or a zone of 0. It then builds the empty timeline; the
     * device query sent from initData may overwrite these values in its callback.
     */
    public VideoPlaybackCache(String deviceId)
    {
        mDeviceId = deviceId;
        
        mSimpleDateFormat = new SimpleDateFormat(DateFormat);
        mSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        mDataListeners = new ArrayList<>();

        // init device time zone
        mDeviceTimeZoneSec = 28800;
        if (MyApp.mUserBean != null)
        {
            Device device = DbUtil.getDeviceService().getDeviceByDeviceId(MyApp.mUserBean.getFuserid(), mDeviceId);
            if (device != null)
            {
                if (device.getFsummertime() != null)
                {
                    mSummerTimeOffset = device.getFsummertime();
                }
                if ((device.getFtimezone() != null) && (device.getFtimezone() != 0))
                {
                    mDeviceTimeZoneSec = device.getFtimezone();
                }
            }
            else
            {
                LogUtils.e(TAG, "device is not exist");
            }
            LogUtils.e(TAG, "mDeviceTimeZoneSec = " + mDeviceTimeZoneSec + " mSummerTimeOffset = " + mSummerTimeOffset);
        }

        initData();
    }

    /**
     * Replaces the list with one type-0 entry spanning 0 to Integer.MAX_VALUE, which every later
     * insertion splits. The covered video span is pinned to the current local time, so it holds
     * nothing until detail arrives. The time-zone reply is handled in a callback, so this first
     * stamp uses the constructor's zone.
     */
    public void initData()
    {
        mPlaybackVideoDataList = new ArrayList<>();
        mExistRecordMap = new HashMap<>();
        mCalendar = Calendar.getInstance();

        getIpcTimeZone();// 首次需要获取 IPC时区一次
        updateLocalTimeStamp();

        addPlaybackDetailItem(0, Integer.MAX_VALUE, 0);// 添加默认顶层项

        mVideoEndTimeStamp = mLocalTimeStamp;
        mVideoStartTimeStamp = mLocalTimeStamp;
    }

    public Map<String, com.haibin.calendarview.Calendar> getExistRecordMap()
    {
        return mExistRecordMap;
    }

    /**
     * Handles the reply to a queryExistRecord call: recordList holds one entry per day starting at
     * mLastStartDate, and a nonzero entry means that day has recordings. Each day is marked in
     * mExistRecordMap and written into the timeline as a full 24-hour span, of DEFAULT_TYPE or of
     * type 0 when the day is empty, so empty days erase any earlier fill.
     */
    public void updateExistRecordList(PlaybackExistRecordList list)
    {
        if ((list.getErrorCode() != 0) || (list.getRecordList() == null))
        {
            LogUtils.e(TAG, "updateExistRecordList list is NULL");
            return;
        }

        LogUtils.d(TAG, "updateExistRecordList = " + list.getTimezoneSec());
        // The reply's zone replaces the cached one before the local stamp is recomputed.
        mDeviceTimeZoneSec = list.getTimezoneSec();
        updateLocalTimeStamp();

        List<Integer> recordList = list.getRecordList();
        // On the first fill, everything up to now is marked as recorded so the timeline is not
        // blank before the per-day marks; the flag is cleared so later detail replies do not
        // repeat this.
        if (mIsRecordDetailListEmpty)
        {
            insertNodeToMiddle(0, mLocalTimeStamp, DEFAULT_TYPE);
            mIsRecordDetailListEmpty = false;
        }

        // Relies on mLastStartDate having been set by queryExistRecord.
        mCalendar.setTime(mLastStartDate);
        boolean haveData = false;
        for (int index = 0; index < recordList.size(); index++)
        {
            int recordLable = recordList.get(index);
            // The marker gets month + 1, while getStartUTCTime below takes Calendar's 0-based
            // month directly.
            com.haibin.calendarview.Calendar localCalendar = getSchemeCalendar(mCalendar.get(Calendar.YEAR),
                    mCalendar.get(Calendar.MONTH) + 1, mCalendar.get(Calendar.DAY_OF_MONTH));
            
            if (recordLable != 0)// 记录为0的日期不做标记
            {
                mExistRecordMap.put(localCalendar.toString(), localCalendar);
                haveData = true;
            }

            // If mCalendar is on the 5th, startUTCTime is 00:00:00 UTC of the 5th, and the span
            // written is [startUTCTime, startUTCTime + 86400).
            int startUTCTime = getStartUTCTime(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                    mCalendar.get(Calendar.DAY_OF_MONTH));
            if (recordLable != 0)
            {
                insertNodeToMiddle(startUTCTime, startUTCTime + 24 * 3600, DEFAULT_TYPE);
            }
            else
            {
                insertNodeToMiddle(startUTCTime, startUTCTime + 24 * 3600, 0);
            }
            mCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // The flag reflects only this reply: a reply whose entries are all zero sets it true even
        // if earlier months were marked.
        mIsExistRecordMapEmpty = !haveData;

        for (DataListener l : mDataListeners)
        {
            l.onVideoExistRecordChanged(list.getDeviceId(), mExistRecordMap);
        }
    }

    public List<PlaybackVideoData> getPlaybackVideoDataList()
    {
        return mPlaybackVideoDataList;
    }

    /**
     * Returns segments of type 1, 3 or 4 whose start lies in [begin, end), newest first; a segment
     * that starts before begin is left out even if it overlaps. Reversing the chronological list
     * gives the descending order.
     */
    public List<PlaybackVideoData> getPlaybackEventVideoDataList(int begin, int end)
    {
        List<PlaybackVideoData> list = new ArrayList<>();
        final int size = mPlaybackVideoDataList.size();
        for (int index = 0; index < size; index++)
        {
            PlaybackVideoData playbackVideoData = mPlaybackVideoDataList.get(index);
            if ((playbackVideoData != null) && (begin <= playbackVideoData.getStartClock())
                    && (end > playbackVideoData.getStartClock()) && (isEventType(playbackVideoData.getVideoType())))
            {
                list.add(playbackVideoData);
            }
        }
        if (list.size() > 0)
        {
            Collections.reverse(list);
        }
        return list;
    }

    /**
     * Handles the reply to a queryRecordDetail call. A baseline of DEFAULT_TYPE is laid first:
     * everything up to now on the first reply, otherwise the first detail's start to the last
     * detail's end. Each detail is then overlaid with its own recordLable type, so gaps between
     * details inside the baseline stay DEFAULT_TYPE. Failed or empty replies change nothing and
     * notify no listener.
     */
    public void updateRecordDetailList(PlaybackRecordDetailList list)
    {
        if ((list.getErrorCode() != 0) || (list.getDetails() == null) || (list.getDetails().size() == 0))
        {
            LogUtils.e(TAG, "error code = " + list.getErrorCode());
            return;
        }

        LogUtils.i(TAG, "mIsRecordDetailListEmpty=" + mIsRecordDetailListEmpty);
        if (mIsRecordDetailListEmpty)
        {
            insertNodeToMiddle(0, mLocalTimeStamp, DEFAULT_TYPE);
        }
        else
        {
            int startClock = list.getDetails().get(0).getStartStamp();
            int endClock = list.getDetails().get(list.getDetails().size() - 1).getEndStamp();
            insertNodeToMiddle(startClock, endClock, DEFAULT_TYPE);
        }

        // Widens the covered span to the last requested window, with a start of 0 taken as unset;
        // this depends on the query fields set by the matching queryRecordDetail(Date, Date) call.
        if ((mQueryStartTimeStamp < mVideoStartTimeStamp) || (mVideoStartTimeStamp == 0))
        {
            mVideoStartTimeStamp = mQueryStartTimeStamp;
        }
        if (mQueryEndTimeStamp > mVideoEndTimeStamp)
        {
            mVideoEndTimeStamp = mQueryEndTimeStamp;
        }

        LogUtils.e(TAG, "list start from = " + Utils.dateFormat2(mVideoStartTimeStamp) + " to " + Utils.dateFormat2(mVideoEndTimeStamp));
        for (int index = 0; index < list.getDetails().size(); index++)
        {
            PlaybackRecordDetail detail = list.getDetails().get(index);
            int startStamp = detail.getStartStamp();
            int endStamp = detail.getEndStamp();
            int recordLable = detail.getRecordLable();
            
            if(checkPlaybackDetailData(detail))
            {
                insertNodeToMiddle(startStamp, endStamp, recordLable);
            }
        }

        // The list was seeded with a full-range entry and each completed insertNodeToMiddle
        // re-adds or merges the inserted span, so the list is not empty here and the flag ends
        // false.
        mIsRecordDetailListEmpty = mPlaybackVideoDataList.isEmpty();
        for (DataListener l : mDataListeners)
        {
            l.onVideoRecordDetailChanged(list.getDeviceId());
        }
    }
    
    // 检查异常数据:start 在00:00:00整点，长度在60秒内，且recordLable=0
    private boolean checkPlaybackDetailData(PlaybackRecordDetail elem)
    {
        int startStamp = elem.getStartStamp();
        int endStamp = elem.getEndStamp();
        int recordLable = elem.getRecordLable();
        
        // Example: start 172800 (a multiple of 86400), end 172830 and label 0 give a 30-second
        // span at midnight, which is rejected; the same span with label 2, or one starting at
        // 172801, is kept.
        if((startStamp % 86400) != 0)
            return true;
        
        if(((endStamp - startStamp) < 60) && (recordLable == 0))
        {
            return false;
        }
        
        return true;
    }

    /**
     * Appends with no bounds or merge checks; used only to seed the single full-range entry.
     */
    private void addPlaybackDetailItem(int startClock, int endClock, int videoType)
    {
        PlaybackVideoData playbackVideoData = new PlaybackVideoData(startClock, endClock, videoType);
        mPlaybackVideoDataList.add(playbackVideoData);
    }

    /**
     * Inserts a segment at index and returns the index for the next insert. If the entry before
     * index has the same type, that entry's end is stretched to endClock instead, so adjacent
     * same-type spans merge and the index is not advanced. A zero-length span is dropped and the
     * index is returned unchanged.
     */
    private int addPlaybackDetailItem(int index, int startClock, int endClock, int videoType)
    {
        if ((index > 0) && (mPlaybackVideoDataList.size() >= index))// 插入位置不能超过最大容量
        {
            PlaybackVideoData previousData = mPlaybackVideoDataList.get(index - 1);
            if (previousData.getVideoType() == videoType)
            {
                LogUtils.e(TAG, "video type is same as previous");
                previousData.setEndClock(endClock);

                return index;
            }
        }

        if (startClock != endClock)// 时间相等则丢弃
        {
            PlaybackVideoData playbackVideoData = new PlaybackVideoData(startClock, endClock, videoType);
            mPlaybackVideoDataList.add(index, playbackVideoData);
        }
        else
        {
            return index;// 丢弃数据没必要++
        }

        return ++index;
    }

    /**
     * Returns epoch seconds of 00:00:00 UTC on the given day, with month 0-based as in Calendar;
     * milliseconds are left from the current time, but the division by 1000 drops them.
     */
    private int getStartUTCTime(int year, int month, int day)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        return (int) (calendar.getTimeInMillis() / 1000);
    }

    /**
     * Overlays [startTime, endTime) with videoType. It finds the entries holding startTime and
     * endTime, removes them and everything between, then re-adds the head entry's left part, the
     * new span and the tail entry's right part, letting addPlaybackDetailItem drop empty pieces
     * and merge equal neighbours. Example: on [0,MAX) type 0, inserting [100,200) type 2 gives
     * [0,100) 0, [100,200) 2, [200,MAX) 0.
     */
    private void insertNodeToMiddle(int startTime, int endTime, int videoType)
    {
        if (startTime >= endTime)
        {
            LogUtils.e(TAG, "invalid data because start time equals end time");
            return;
        }

        int headIndex = getIndexOfVideoList(startTime);
        // endTime is exclusive, so when it falls on a boundary this is the entry starting there,
        // which is removed and re-added unchanged as the tail part.
        int tailIndex = getIndexOfVideoList(endTime);
        int startTimeH = mPlaybackVideoDataList.get(headIndex).getStartClock();
        int headType = mPlaybackVideoDataList.get(headIndex).getVideoType();
        int endTimeT = mPlaybackVideoDataList.get(tailIndex).getEndClock();
        int tailType = mPlaybackVideoDataList.get(tailIndex).getVideoType();
        // A span that already lies inside one entry of the same type changes nothing.
        if (headIndex == tailIndex)
        {
            if (headType == videoType)// 头部不需要处理
            {
                return;
            }
        }
        if ((startTime == startTimeH) && (endTime == endTimeT))
        {
            if (videoType == headType)// 整个尾部不需要处理
            {
                return;
            }
        }

        if (headIndex <= tailIndex)
        {
            mPlaybackVideoDataList.subList(headIndex, tailIndex + 1).clear();// 清除(headIndex - tailIndex)区间数据
        }

        int index = headIndex;
        index = addPlaybackDetailItem(index, startTimeH, startTime, headType);
        index = addPlaybackDetailItem(index, startTime, endTime, videoType);
        addPlaybackDetailItem(index, endTime, endTimeT, tailType);
    }

    // 二分法查找时间所在区间的索引
    private int getIndexOfVideoList(int startTime)
    {

        // Narrows [min, max] until it finds the entry with start <= time < end; when two
        // candidates remain it returns min if min holds the time, otherwise max without checking
        // it. A single-entry list yields 0. Example: for [0,100), [100,200), [200,MAX) and time
        // 150, the first midpoint 1 matches.
        int max = mPlaybackVideoDataList.size() - 1;
        int min = 0;

        int checkIndex = 0;

        while (true)
        {
            if ((max - min) == 1)
            {
                checkIndex = min;

                PlaybackVideoData playbackVideoData = mPlaybackVideoDataList.get(checkIndex);
                if (startTime >= playbackVideoData.getStartClock() && (startTime < playbackVideoData.getEndClock()))
                {
                    return checkIndex;
                }

                return max;
            }

            checkIndex = (max + min) / 2;

            PlaybackVideoData playbackVideoData = mPlaybackVideoDataList.get(checkIndex);
            if (startTime >= playbackVideoData.getStartClock() && (startTime < playbackVideoData.getEndClock()))
            {
                return checkIndex;
            }
            else if (min >= max)
            {
                return checkIndex;
            }

            if (startTime >= playbackVideoData.getEndClock())
            {
                min = checkIndex;
            }
            else
            {
                max = checkIndex;
            }
        }

    }

    /**
     * Requests per-day existence from the first day of the month three months back up to now, and
     * stores that first day in mLastStartDate for updateExistRecordList and the paged query.
     */
    public void queryExistRecord()
    {
        Calendar calendar = Calendar.getInstance();
        Date toDate = calendar.getTime();
        calendar.add(Calendar.MONTH, -3);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Date fromDate = calendar.getTime();

        LogUtils.d(TAG, "queryExistRecord from " + mSimpleDateFormat.format(fromDate) + " to " + mSimpleDateFormat.format(toDate));
        MessageSenter.getInstance().getRecordExistInfo(mDeviceId, fromDate, toDate);
        mLastStartDate = fromDate;
    }

    /**
     * Pages further back when the given month is at or before the earliest fetched one: it
     * requests the three months ending at mLastStartDate and moves mLastStartDate to the new
     * start. Date.getYear() counts from 1900, and month is compared with the 0-based getMonth().
     */
    public void queryExistRecord(int year, int month)
    {
        int lastYear = mLastStartDate.getYear() + 1900;
        if ((year < lastYear) || ((year == lastYear) && (month <= mLastStartDate.getMonth())))
        {
            Calendar calendar = Calendar.getInstance();
            Date toDate = mLastStartDate;
            calendar.setTime(toDate);
            calendar.add(Calendar.MONTH, -3);
            Date fromDate = calendar.getTime();

            LogUtils.d(TAG, "queryExistRecord from " + mSimpleDateFormat.format(fromDate) + " to " + mSimpleDateFormat.format(toDate));
            MessageSenter.getInstance().getRecordExistInfo(mDeviceId, fromDate, toDate);
            mLastStartDate = fromDate;
        }

        LogUtils.d(TAG, "queryExistRecord record is exist year" + year + " month" + month);
    }

    /**
     * Requests detail up to device-local now, starting one day ago when nothing is loaded,
     * otherwise at the start of the last list entry. fromDate is clamped so that it is never after
     * toDate.
     */
    public void queryRecordDetail()
    {
        updateLocalTimeStamp();
        Date toDate = new Date(mLocalTimeStamp * 1000L);
        Date fromDate = null;

        Calendar calendar = Calendar.getInstance();
        if (isRecordDetailListEmpty())
        {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            fromDate = calendar.getTime();
        }
        else
        {
            PlaybackVideoData data = mPlaybackVideoDataList.get(mPlaybackVideoDataList.size() - 1);
            fromDate = new Date(data.getStartClock() * 1000L);

            if (fromDate.getTime() > toDate.getTime())
            {
                fromDate = toDate;
            }
        }

        queryRecordDetail(fromDate, toDate);
    }

    /**
     * Loads an earlier day when the viewed clock is before, or less than one day after, the start
     * of the covered span. Example: with the span starting at 1000000, clock 1050000 is below
     * 1086400, so the request runs from about 963600 up to 1000000.
     */
    public void queryRecordDetail(int clock)
    {
        if (clock < (mVideoStartTimeStamp + 3600 * 24))
        {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(clock * 1000L));
            calendar.add(Calendar.DAY_OF_MONTH, -1);

            Date toDate = new Date(mVideoStartTimeStamp * 1000L);
            Date fromDate = calendar.getTime();
            queryRecordDetail(fromDate, toDate);
        }
    }

    /**
     * Polls for fresh detail at most once per 60 seconds of wall-clock time, starting at the
     * earlier of one day before local now and mVideoEndTimeStamp. Example: with now 200000 and end
     * 150000, backTime 113600 is earlier and is used; with end 100000, the end is used.
     */
    public void queryRealTimeRecordDetail()
    {
        int curTime = (int) (System.currentTimeMillis() / 1000);
        if ((curTime - mLastGetDetailTime) < 60)
        {
            return;
        }
        mLastGetDetailTime = curTime;

        updateLocalTimeStamp();

        Date toDate = new Date(mLocalTimeStamp * 1000L);
        Date fromDate = null;

        long dayMs = 3600 * 24 * 1000L;
        long backTime = toDate.getTime() - dayMs;
        long llVideoEndTimeStamp = mVideoEndTimeStamp * 1000L;
        fromDate = new Date();
        if (backTime < llVideoEndTimeStamp)
        {
            fromDate.setTime(backTime);
        }
        else
        {
            fromDate.setTime(llVideoEndTimeStamp);
        }

        queryRecordDetail(fromDate, toDate);
    }

    /**
     * Sends the detail request and records its window widened to whole UTC days: from the start of
     * fromDate's UTC day to the start of the UTC day after toDate. updateRecordDetailList reads
     * these fields, so a reply is paired with the latest call; for example, a toDate at 10:00 UTC
     * gives a query end at 00:00 UTC the next day.
     */
    public void queryRecordDetail(Date fromDate, Date toDate)
    {
        MessageSenter.getInstance().getRecordDetailInfo(mDeviceId, fromDate, toDate);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        calendar.setTime(fromDate);
        mQueryStartTimeStamp = getStartUTCTime(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        calendar.setTime(toDate);
        mQueryEndTimeStamp = getStartUTCTime(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH))
                + 3600 * 24;

        LogUtils.d(TAG, "queryRecordDetail from " + mSimpleDateFormat.format(fromDate) + " to " + mSimpleDateFormat.format(toDate));
        LogUtils.e(TAG,
                "queryRecordDetail from " + Utils.dateFormat2(mQueryStartTimeStamp) + " to " + Utils.dateFormat2(mQueryEndTimeStamp));
    }

    public int getVideoBeginTimeStamp()
    {
        return mVideoStartTimeStamp;
    }

    public int getVideoEndTimeStamp()
    {
        return mVideoEndTimeStamp;
    }

    public int getLocalTimeStamp()
    {
        return mLocalTimeStamp;
    }

    /**
     * Builds a day marker with the alarm colour and a null scheme text.
     */
    private com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day)
    {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(MARK_COLOR_ALARM_VIDEO);
        calendar.setScheme(null);
        return calendar;
    }

    /**
     * Listeners are kept in a plain list, so adding the same one twice notifies it twice.
     */
    public void addDataListener(DataListener l)
    {
        mDataListeners.add(l);
    }

    public void removeDataListener(DataListener l)
    {
        mDataListeners.remove(l);
    }

    public boolean isExistRecordMapEmpty()
    {
        return mIsExistRecordMapEmpty;
    }

    public boolean isRecordDetailListEmpty()
    {
        return mIsRecordDetailListEmpty;
    }

    public int getDeviceTimeOffRaw()
    {
        return mDeviceTimeZoneSec;
    }

    /**
     * Scans from the newest entry for the first nonzero type and returns its start, or 0 when
     * every entry is type 0.
     */
    public int getLatestVideoStartTime()
    {
        int timeStamp = 0;

        final int size = mPlaybackVideoDataList.size();
        for (int index = size - 1; index >= 0; index--)
        {
            PlaybackVideoData playbackVideoData = mPlaybackVideoDataList.get(index);
            if (playbackVideoData.getVideoType() > 0)
            {
                return playbackVideoData.getStartClock();
            }
        }

        return timeStamp;
    }

    /**
     * Tells whether timeStamp is within 2 seconds of a segment edge: the start of a gap entry or
     * the end of a recorded one. Example: in [1000,1600) type 2, 1599 gives |1599 - 1600| = 1 < 2,
     * so the result is true.
     */
    public boolean isEndOfPartVideo(int timeStamp)
    {
        int index = getIndexOfVideoList(timeStamp);
        PlaybackVideoData playbackVideoData = mPlaybackVideoDataList.get(index);
        if (playbackVideoData.getVideoType() == PlaybackVideoData.VIDEO_TYPE_NONE)
        {
            return Math.abs(timeStamp - playbackVideoData.getStartClock()) < 2;
        }
        else
        {
            return Math.abs(timeStamp - playbackVideoData.getEndClock()) < 2;
        }
    }

    /**
     * Drops all segments and day marks and reseeds the full-range entry so later inserts have an
     * entry to split; the time zone and covered-span fields are kept.
     */
    public void clear()
    {
        if (mPlaybackVideoDataList != null)
        {
            mPlaybackVideoDataList.clear();
        }

        mIsRecordDetailListEmpty = true;
        if (mExistRecordMap != null)
        {
            mExistRecordMap.clear();
        }

        mIsExistRecordMapEmpty = true;

        addPlaybackDetailItem(0, Integer.MAX_VALUE, 0);
    }

    /**
     * Sends a device-time request and subscribes to its reply by request id. A reply with a zone
     * replaces the cached zone and summer offset, recomputes the local stamp and updates the
     * stored device row, so the next cache starts from those values. No request is sent for an
     * empty device id.
     */
    private void getIpcTimeZone()
    {
        if (TextUtils.isEmpty(mDeviceId))
        {
            return;
        }

        int reqid = MessageSenter.getInstance().getDeviceTime(mDeviceId);// 获取时区
        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>()
        {
            @Override
            public void onStart(Disposable d)
            {
                LogUtils.e(TAG, "getIpcTimeZone onStart!");
            }

            @Override
            public void onNext(RemoteMsgData data)
            {
                DeviceSettings settings = new DeviceSettings(data.getData());
                LogUtils.e(TAG, "get IPC time Attribute:" + settings.toString());

                if (settings.getFtimezone() != null)
                {
                    mDeviceTimeZoneSec = Integer.valueOf(settings.getFtimezone());
                    mSummerTimeOffset = settings.getFsummertime();
                    updateLocalTimeStamp();

                    if (MyApp.mUserBean != null)
                    {
                        Device device = DbUtil.getDeviceService().getDeviceByDeviceId(MyApp.mUserBean.getFuserid(), mDeviceId);
                        if (device != null)
                        {
                            device.setFtimezone(mDeviceTimeZoneSec);
                            device.setFsummertime(mSummerTimeOffset);
                            DbUtil.getDeviceService().update(device);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e)
            {
                LogUtils.e(TAG, "get IPC Time Attribute Error:" + e.getMessage());
            }
        }, reqid);
    }

    /**
     * Device-local time in epoch seconds: UTC 0 with zone 28800 and no summer offset gives 28800;
     * the UTC day starts from getStartUTCTime are compared with this value directly.
     */
    private void updateLocalTimeStamp()
    {
        mLocalTimeStamp = (int) (System.currentTimeMillis() / 1000 + mDeviceTimeZoneSec + mSummerTimeOffset);
        LogUtils.d(TAG, "updateLocalTimeStamp = " + Utils.dateFormat2(mLocalTimeStamp));
    }
    
    /**
     * Only types 1, 3 and 4 count as events; 0 and DEFAULT_TYPE do not.
     */
    private boolean isEventType(int videoType)
    {
        if ((videoType == 1) || (videoType == 3) || (videoType == 4))
        {
            return true;
        }

        return false;
    }
}
