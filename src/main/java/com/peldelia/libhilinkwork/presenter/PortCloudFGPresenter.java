/*
 * Drives the cloud-storage playback screen for one camera. It lets the user pick a day from a date
 * strip and fetches that day's recorded video ranges and event list from the cloud service. It
 * draws both on a timeline and turns a chosen time or event into either a local m3u8 playlist or a
 * server-side fast-play URL, which the view then plays. Service info is queried first, and its
 * type selects one of two modes: type "1" loads events only, while types "2" and "3" load events
 * plus the video timeline. State is kept in fields shared by the network callbacks, a Handler that
 * runs timeouts, seeks and the recording timer, and the view contract, which reports frame
 * timestamps back through updateVideoPts. Timeline slots are stored shifted by the device's raw
 * UTC offset, while currentRulerTime stays in plain epoch milliseconds, so values are converted
 * wherever the two meet.
 */
package com.peldelia.libhilinkwork.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.gson.JsonObject;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.adapter.RecentMsgListAdapter;
import com.peldelia.libhilinkwork.adapter.ScrollDateAdapter;
import com.peldelia.libhilinkwork.base.BaseActivity;
import com.peldelia.libhilinkwork.contract.CloudMsgFragmentContract;
import com.peldelia.libhilinkwork.entity.AlbumPictureBean;
import com.peldelia.libhilinkwork.entity.DeviceEventMsgEntity;
import com.peldelia.libhilinkwork.entity.DownloadCenterEntity;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.entity.M3u8TsEntity;
import com.peldelia.libhilinkwork.entity.PlaybackVideoData;
import com.peldelia.libhilinkwork.entity.aidl.AIDLClientBaseMsg;
import com.peldelia.libhilinkwork.entity.aidl.AIDLNotifyAlarmMsg;
import com.peldelia.libhilinkwork.entity.httpresult.DoubleSpeedResult;
import com.peldelia.libhilinkwork.entity.httpresult.GetCloudEventUrlResult;
import com.peldelia.libhilinkwork.entity.httpresult.QueryCloudEventListResult;
import com.peldelia.libhilinkwork.entity.httpresult.QueryCloudEventMinorInfoResult;
import com.peldelia.libhilinkwork.entity.httpresult.QueryCloudVideoAreaResult;
import com.peldelia.libhilinkwork.entity.httpresult.QueryCloudVideoListResult;
import com.peldelia.libhilinkwork.global.Constants;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.global.SharedPreferencesManager;
import com.peldelia.libhilinkwork.listener.QueryEventInfoCallback;
import com.peldelia.libhilinkwork.utils.ActivityCollector;
import com.peldelia.libhilinkwork.utils.DateUtils;
import com.peldelia.libhilinkwork.utils.FileUtils;
import com.peldelia.libhilinkwork.utils.HwBIEventManager;
import com.peldelia.libhilinkwork.utils.T;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.utils.eventload.DownloadStater;
import com.peldelia.libhilinkwork.utils.eventload.EventDownloadManager;
import com.peldelia.libhilinkwork.utils.eventload.OnDownloadStateListener;
import com.peldelia.libhilinkwork.widget.cloudplayer.M3u8Utils;
import com.peldelia.libhilinkwork.widget.cloudplayer.PlayerStateEnum;
import com.peldelia.libhilinkwork.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.liblog.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter for the cloud message fragment. It also listens for taps on the date strip through
 * onDateClick. The constructor casts its context to Activity to read the launch intent, so it must
 * be given an Activity.
 */
public class PortCloudFGPresenter extends BaseFragmentPresenter implements CloudMsgFragmentContract.Presenter<CloudMsgFragmentContract.View>, ScrollDateAdapter.DateClickListener {
    private final String TAG = "PortCloudFGPresenter";
    /**
     * Created once in loadData. Until then getSelectedDay falls back to today and
     * getCurrentSelectedDayIndex returns -1.
     */
    ScrollDateAdapter scrollDateAdapter;
    private RecentMsgListAdapter adapter;//云存消息列表内容适配器
    private Context mContext;
    /**
     * Recorded ranges in shifted clock time, meaning server time plus getDeviceZone, in the order
     * the server returned them. getPlayEndTime, getStartPlayVideoTime, arriveMaxVideoEnd and
     * updateVideoM3u8 read the last element as the latest end.
     */
    List<PlaybackVideoData> videotimeSlots = new ArrayList<>();//视频时间轴数据
    List<PlaybackVideoData> eventTimeSlots = new ArrayList<>();//事件时间轴数据
    /**
     * Replaced by each successful area parse and never left null by it, because a missing list
     * becomes an empty one. createEventTimeSlot filters it into eventTimeSlots.
     */
    List<QueryCloudVideoAreaResult.DataBean.ListEventAlarmBean> cloudEventList = new ArrayList<>();//视频中的事件列表
    private Disposable shotScreenDisposable;//截图方法任务
    private Disposable recordingDisposable;//录屏方法任务
    private Disposable writeEventListDisposable;//事件数据生成m3u8文件
    private Disposable writeVideoListDisposable;//云视频数据生成m3u8文件
    /**
     * Plain epoch milliseconds, not shifted. Zero means no position has been chosen yet, in which
     * case parseCloudVideoAreaResult and restoreOneDoubleSpeedPlay pick a default position.
     */
    private long currentRulerTime;//当前播放时间轴位置
    private Constants.CloudMsgLoadState currentLoadState;//数据加载状态
    private DeviceEventMsgEntity currentPlayEventEntity;//当前正在播放的事件
    private DoubleSpeedResult doubleSpeedResult;//倍速回放链接地址
    private String currentRecordPath;//当前录屏视频保存的路径
    /**
     * Keyed 1 for the event-list query and 2 for the video-area query. In timeline mode,
     * onRefreshFinished reports a refresh as done once both keys are present.
     */
    private Map<Integer, Boolean> refreshResult = new HashMap<>();//刷新结果
    private long lastQueryCloudPlaybackListStartTime;//上一次查询云视频数据列表的开始时间
    private boolean isRecording;//是否正在录屏
    private PlayerStateEnum currentPlayState = PlayerStateEnum.PLAY_STATE_NO_INIT;//当前的视频播放状态
    /**
     * Set to -1 when no fast play is active or a fast-play request failed. getVideoTime adds it to
     * the speed-scaled frame time to place fast-play frames on the ruler.
     */
    private long startDoubleSpeedTime = -1;//当前视频握手时间，即用户选定快进回放的起始时间
    private boolean volumnIsMute;//当前音量是否静音
    /**
     * Starts as "0". That does not select one-day free mode, so the presenter behaves as timeline
     * mode until service info arrives.
     */
    private String cloudServiceType = "0";//服务类型
    private String serviceType = "";//设置服务类型
    private boolean isDragingRulerView;//是否拖动时间轴视图
    private CloudMsgFragmentContract.View mContentView;
    /**
     * Comes from the launch intent or from an alarm notification. It is consumed and cleared by
     * parseEventListResult in free mode or by getVideoListData in timeline mode.
     */
    private DeviceEventMsgEntity defaultPlayEvent;//默认播放的事件，即跳动通知携带的事件信息
    /**
     * Returned by getPlayUrl at normal speed. It is reset to an empty string when a different
     * event is chosen, so a stale playlist is not restarted.
     */
    private String m3u8Path = "";//云视频本地m3u8文件地址
    private String mDoubleSpeedUrl = "";//云倍速回放地址
    /**
     * Each request's onStart adds its Disposable here, and onViewDestroy disposes and clears all
     * of them.
     */
    List<Disposable> disposableList;//网络请求任务集合
    private int currentPlaySpeed = 1;//当前播放速度
    /**
     * Set in internalScreenShot, so the 3 s throttle starts only once storage permission has been
     * granted and the shot actually begins.
     */
    private long lastScreenshotTime = 0;//上次截图时间（3s内不可再次截图）
    /**
     * A value of 2 makes getStartPlayVideoTime measure the jump distance against the screen height
     * instead of the width.
     */
    private int currentScreenOritention = 1;//当前屏幕方向
    /**
     * Counts 500 ms timer ticks, not seconds. updateRecordingTimer receives this tick count.
     */
    private int recordDuration = 0;//录屏持续时间
    /**
     * Set by setNextDaySelected. While it is true, parseCloudVideoAreaResult starts the new day at
     * its first slot; getVideoListData then resets it.
     */
    private boolean isAutoCrossDay;//视频播放是否自动跨天
    /**
     * Index 0 is the start and index 1 the end of the last area query that returned code "0".
     */
    private Date[] videoRenderArea = new Date[2];//视频时间轴的查询区间

    private boolean isRefreshByHand;//手动刷新
    private boolean isClickAlarmNotify;//是否点击了告警通知
    /**
     * Cleared when a non-refresh area query starts and set once its response or error arrives. In
     * timeline mode, startPlayAlarmEvent ignores event taps while it is false.
     */
    private boolean isLoadingVideoAreaSuccessful;//云视频时间轴数据获取成功
    /**
     * The previous frame timestamp, which isCrossDay compares with the new one to detect passing
     * midnight.
     */
    private long lastVideoPts;//视频上一帧时间

    public final static int PARSE_VIDEO_ERROR_CODE = 0x05;
    private static final String DOWNLOAD_EVENT_SAVE_FORMAT = ".mp4";
    /**
     * Measured in dp of the timeline. getStartPlayVideoTime turns it into milliseconds: on a 360
     * dp wide screen showing 3600 s, it becomes 10 / 360 × 3600 × 1000 = 100 000 ms.
     */
    public static final long ATUO_SKIP_MAX_TIME_INTERVAL = 10;//自动跳转到相邻视频片段的最大屏幕距离
    private final long MIN_SCREEN_SHOT_TIME_INTERVAL = 3000;//两次截图的最小时间间隔，单位为毫秒
    private final int FRESH_RECORD_TIME_INTERVAL = 500;//刷新录屏时间的时间间隔，单位为毫秒
    /**
     * Measured in timer ticks. Three ticks of 500 ms means a recording shorter than about 1.5 s is
     * reported as too short and its file deleted.
     */
    private final int MIN_RECORD_DURATION = 3;//录屏的最小计时次数，小于该值会提示录屏过短
    private final int FRESH_RULER_VIEW_INTERVAL = 1000 * 60;//刷新时间轴的时间间隔
    private final int REFRESH_CLOUD_DATA_TIME_OUT_INTERVAL = 5 * 1000;//刷新云存数据的超时时间
    private final int CLOUD_EVENT_PAGE_SIZE = 500;//刷新事件列表时，事件列表的的分页数
    /**
     * IDs from here to PARSE_VIDEO_DATA_TIME_OUT_MSG_ID are the what-codes posted to
     * mTimerHandler. The refresh timeout has no case there, so it only marks a refresh in progress
     * until it expires.
     */
    private final int LOAD_CLOUD_EVENT_MSG_TIME_OUT_MSG_ID = 1;//标记加载事件列表消息的消息Id（超时回调事件）
    private final int VIDEO_SEEK_MSG_ID = 2;//标记视频跳转的消息Id
    private final int UPDATE_RECORD_DURATION_MSG_ID = 3;//更新录屏时间的消息Id
    private final int LOAD_CLOUD_VIDEO_DATA_TIME_OUT_MSG_ID = 4;//加载云存视频超时消息
    private final int REFRESH_CLOUD_VIDEO_DATA_TIME_OUT_MSG_ID = 5;//刷新云存数据时的超时消息
    private final int PARSE_VIDEO_DATA_TIME_OUT_MSG_ID = 6;//视频数据解析超时的消息Id
    private final int LOAD_CLOUD_EVENT_MSG_TIME_OUT_DURATION = 8 * 1000;//加载事件列表数据的超时时间
    private final int LOAD_CLOUD_VIDEO_DATA_TIME_OUT_DURATION = 8 * 1000;//加载获取云视频数据的超时时间
    private final int PARSE_VIDEO_DATA_TIME_OUT_DURATION = 30 * 1000;//视频数据解析初始化的超时时间
    /**
     * A zero delay still posts through the message queue, so the seek runs after the current call
     * returns, and a newer scroll that removes the pending message replaces it.
     */
    private final int VIDEO_SEEK_DELAY_DURATION = 0;//视频跳转的延迟加载时间
    /**
     * One hour in milliseconds. This is the longest span of recorded video a single playlist
     * window covers.
     */
    private final long VIDEO_M3U8_TIME_RANGE = 3600 * 1000;//m3u8的最长播放时间范围

    /**
     * Reads the event to start with from the launch intent, registers for EventBus alarm messages
     * (unregistered in onViewDestroy) and restores the saved mute setting. disposableList is
     * created last, and no request is started before that.
     */
    public PortCloudFGPresenter(Context mContext, CloudMsgFragmentContract.View mContentView) {
        LogUtils.i(TAG, "---PortCloudFGPresenter-----");
        this.mContext = mContext;
        this.mContentView = mContentView;
        // The extra may be missing. In that case initDefaultPlayData receives null and clears the
        // default event.
        DeviceEventMsgEntity defaultShowEntity = (DeviceEventMsgEntity) ((Activity) mContext).getIntent().getSerializableExtra("default_start_play_event");
        initDefaultPlayData(defaultShowEntity);
        EventBus.getDefault().register(this);
        volumnIsMute = SharedPreferencesManager.getInstance().getVoiceMute(mContext);
        disposableList = new ArrayList<>();
    }

    /**
     * Builds the date strip on the first call only, selecting its last item, which
     * setNextDaySelected treats as the newest end. It installs a fresh event adapter, puts the
     * ruler at the current time, and then queries service info, which decides what else to load.
     */
    @Override
    public void loadData() {
        if (null == scrollDateAdapter) {
            Calendar minDay = getMinDay();
            scrollDateAdapter = new ScrollDateAdapter(mContext, minDay);
            scrollDateAdapter.setEventListener(this);
            mContentView.setScrollViewAdapter(scrollDateAdapter);
            scrollDateAdapter.setSelectedPosition(scrollDateAdapter.getItemCount() - 1);
            mContentView.scrollDateToCenter(scrollDateAdapter.getSelectedPosition());
        }

        // Recreated on every call, so any events shown before are replaced by an empty list until
        // the event query answers.
        adapter = new RecentMsgListAdapter(mContext, new ArrayList<DeviceEventMsgEntity>(), Utils.dip2px(mContext, 24), Utils.dip2px(mContext, 8), Utils.dip2px(mContext, 24), Utils.dip2px(mContext, 8));
        adapter.setmFilterListener(filterResultListener);
        mContentView.setEventListAdapter(adapter);//设置事件列表适配器
        mContentView.setCurrentRulerTime(Calendar.getInstance().getTimeInMillis());

        // Applies the service type cached in FList by an earlier parseMonirInfoResult, so the view
        // is set up for the right mode before the network replies.
        if (null != FList.getInstance().getCloudEventMinorInfoResult() && null != FList.getInstance().getCloudEventMinorInfoResult().getData() && null != FList.getInstance().getCloudEventMinorInfoResult().getData().getService()) {
            setCloudServiceType(FList.getInstance().getCloudEventMinorInfoResult().getData().getService().getServiceType());
        }
        queryMonirInfo();//查询事件服务信息
    }

    /**
     * Returns the end, in plain epoch ms, of a playlist window that starts at startTime and covers
     * up to one hour of recorded video. It finds the slot holding the start and adds later slots
     * until VIDEO_M3U8_TIME_RANGE is filled. Example with shifted slots 10:00–10:20 and
     * 10:30–11:30 and a start at 10:10: the first slot gives 10 min, the second supplies the
     * missing 50, and the end is 10:30 + 50 min = 11:20, minus the offset.
     */
    private long getPlayEndTime(long startTime) {
        if (null == videotimeSlots || videotimeSlots.size() == 0) {
            // With no timeline loaded there is nothing to measure, so the window is simply one
            // hour long.
            return startTime + VIDEO_M3U8_TIME_RANGE;
        }
        long endTime;
        long timeDuration = 0;
        // Slots are in shifted clock time, so the start is shifted before comparing. startTime
        // itself stays unshifted for the fallback branches below.
        long rulerStartTime = startTime + getDeviceZone();

        // A start less than 2000 ms before the day's 8 o'clock mark (see getBeijing8Time) is moved
        // onto the mark, so a window does not begin a moment before it.
        long beijing8Time = getBeijing8Time(startTime) + getDeviceZone();
        if (beijing8Time > rulerStartTime && (beijing8Time - rulerStartTime) < 2000) {
            rulerStartTime = beijing8Time;
            LogUtils.i(TAG, "beijing8Time - rulerStartTime < 2000");
        }
        LogUtils.i(TAG, "beijing8Time:" + beijing8Time + "; rulerStartTime:" + rulerStartTime);
        int containIndex = -1;
        for (PlaybackVideoData videotImeSlot : videotimeSlots) {
            if (videotImeSlot.getStartMillisClock() <= rulerStartTime && rulerStartTime <= videotImeSlot.getEndMillisClock()) {
                containIndex = videotimeSlots.indexOf(videotImeSlot);
                break;
            }
        }

        LogUtils.i(TAG, "getPlayEndTime ,containIndex:" + containIndex);

        // A start in a gap or outside all slots gets a plain one-hour window.
        if (containIndex < 0) {
            LogUtils.i(TAG, "containIndex < 0");
            return startTime + VIDEO_M3U8_TIME_RANGE;
        }
        // The window counts as crossing the mark when both the start and its slot begin before the
        // mark. If such a start is within 2000 ms of its slot's end and another slot follows, it
        // moves to that slot's start. startTime is recomputed so the fallback below uses the moved
        // start.
        boolean timeCrossBeijing8 = rulerStartTime < beijing8Time && videotimeSlots.get(containIndex).getStartMillisClock() < beijing8Time;
        if (timeCrossBeijing8 && containIndex >= 0 && containIndex < videotimeSlots.size() - 1 && (videotimeSlots.get(containIndex).getEndMillisClock() - rulerStartTime) <= 2 * 1000) {//误差2000毫秒
            containIndex++;
            rulerStartTime = videotimeSlots.get(containIndex).getStartMillisClock();
            startTime = rulerStartTime - getDeviceZone();

            LogUtils.i(TAG, "next item:" + rulerStartTime);
        }

        PlaybackVideoData containData = videotimeSlots.get(containIndex);

        LogUtils.i(TAG, "contain event startTime:" + containData.getStartMillisClock() + "; endTime:" + containData.getEndMillisClock() + "; rulerStartTime:" + rulerStartTime);
        timeDuration = containData.getEndMillisClock() - rulerStartTime;
        LogUtils.i(TAG, "contain event timeDuration:" + timeDuration + "; has cross beijing 8:" + timeCrossBeijing8);
        // Less than an hour is left in the containing slot, so later slots are summed.
        // alreadyGetTimeDuration is what is still missing before the current slot is added, so the
        // end lands that far into the slot that completes the hour.
        if (timeDuration < VIDEO_M3U8_TIME_RANGE) {
            endTime = startTime;
            for (int i = containIndex + 1; i < videotimeSlots.size(); i++) {
                long alreadyGetTimeDuration = VIDEO_M3U8_TIME_RANGE - timeDuration;
                timeDuration += videotimeSlots.get(i).getEndMillisClock() - videotimeSlots.get(i).getStartMillisClock();
                if (timeDuration >= VIDEO_M3U8_TIME_RANGE) {
                    endTime = videotimeSlots.get(i).getStartMillisClock() + alreadyGetTimeDuration;
                    break;
                }
            }
        } else {
            LogUtils.i(TAG, "timeDuration >= VIDEO_M3U8_TIME_RANGE");
            endTime = rulerStartTime + VIDEO_M3U8_TIME_RANGE;
        }

        LogUtils.i(TAG, "timeDuration:" + timeDuration);
        // Still under an hour after all slots were summed, so the end becomes the later of "start
        // plus one hour" and the current time capped at the selected day's end. Example: start
        // 09:00 and now 09:20 on that day gives 10:00; a start at 08:00 on an earlier day gives
        // that day's end.
        if (timeDuration < VIDEO_M3U8_TIME_RANGE) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            long currentDay_end = Utils.getDayEndTime(getSelectedDay()).getTime();
            currentTime = currentTime > currentDay_end ? currentDay_end : currentTime;
            if (currentTime < (startTime + VIDEO_M3U8_TIME_RANGE)) {
                LogUtils.i(TAG, "current time < start time + 1 hour");
                endTime = (startTime + VIDEO_M3U8_TIME_RANGE + getDeviceZone());
            } else {
                LogUtils.i(TAG, "current time >= start time + 1 hour");
                endTime = (currentTime + getDeviceZone());
            }
        }

        LogUtils.i(TAG, "endTime:" + endTime + "; formatEndTime:" + DateUtils.getDateTime(endTime));
        // A crossing window is cut at the 8 o'clock mark, so the next window is requested from the
        // mark onward.
        if (timeCrossBeijing8 && endTime > (beijing8Time) && rulerStartTime < beijing8Time) {
            endTime = beijing8Time;
            LogUtils.i(TAG, "cross beijing 8");
        }
        // Converts from the shifted clock back to plain epoch ms for the caller.
        endTime -= getDeviceZone();
        LogUtils.i(TAG, "getPlayEndTime,startTime:" + DateUtils.getDateTime(startTime) + "; endTime:" + DateUtils.getDateTime(endTime));
        return endTime;
    }

    /**
     * Returns 08:00:00 in the default time zone on the calendar day of startTime. Callers add
     * getDeviceZone before comparing it with slot times.
     */
    private long getBeijing8Time(long startTime) {
        Calendar beijing8CurrentTime = Calendar.getInstance();
        beijing8CurrentTime.setTimeInMillis(startTime);
        beijing8CurrentTime.set(Calendar.HOUR_OF_DAY, 8);
        beijing8CurrentTime.set(Calendar.MINUTE, 0);
        beijing8CurrentTime.set(Calendar.SECOND, 0);
        return beijing8CurrentTime.getTimeInMillis();
    }

    /**
     * Receives filter and selection changes from the event list. It forwards the filter counts to
     * the view and stops playback in free mode when the selection is cleared.
     */
    private RecentMsgListAdapter.FilterResultListener filterResultListener = new RecentMsgListAdapter.FilterResultListener() {
        @Override
        public void onFilterResult(int currentTypeEventCount, boolean isSelectedAllType) {
            LogUtils.d(TAG, "onFilterResult, currentTypeEventCount:" + currentTypeEventCount + "; isSelectedAllTypez:" + isSelectedAllType);
            mContentView.filterEventResult(currentTypeEventCount, isSelectedAllType);
        }

        // A negative index means nothing is selected. The current event is forgotten, so the next
        // tap on any event, even the same one, is treated as a new event.
        @Override
        public void onSelectedIndexChanged(int selectedIndex) {
            LogUtils.d(TAG, "onSelectedIndexChanged:" + selectedIndex);
            if (selectedIndex < 0) {
                currentPlayEventEntity = null;
                if (isOneDayFreeMode()) {
                    mContentView.stopPlayVideo();
                }
            }
        }
    };


    /**
     * The date strip starts at midnight one month before now, which bounds how far back the user
     * can scroll.
     */
    private Calendar getMinDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar;
    }

    /**
     * 判断当前时间是否在视频时间轴上
     */
    private boolean haveVideoAtTime(long currentTime) {
        // Converts the plain time to the shifted clock the slots use. Both slot ends count as
        // inside.
        currentTime = currentTime + getDeviceZone();
        for (PlaybackVideoData item : videotimeSlots) {
            if (item.getStartMillisClock() <= currentTime && currentTime <= item.getEndMillisClock()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getCloudServiceType() {
        return cloudServiceType;
    }

    /**
     * Handles the user releasing the timeline at a time. In fast-play mode it asks the server for
     * a new fast-play session from that time. Otherwise it pauses, snaps to playable video via
     * getStartPlayVideoTime, moves the ruler, and schedules startSeek on the Handler.
     */
    @Override
    public void onScaleSeekTo(long time, boolean hasMoveRight) {
        LogUtils.i(TAG, "onScaleSeekTo,time:" + time + "; hasMoveRight:" + hasMoveRight);
        // Fast play is re-requested from the new position rather than seeking locally. The
        // direction is passed on so the snap search looks the same way.
        if (1 != currentPlaySpeed) {//处于快进模式
            currentRulerTime = time;
            startSpeedPlay(currentPlaySpeed, hasMoveRight, true);
            return;
        }

        //如果当前正在播放，则先暂停
        if (isPlayingVideo()) {
            mContentView.pausePlayVideo();
        }
        long videoStartPlayTime = getStartPlayVideoTime(time, hasMoveRight);
        // Zero means no slot was close enough in the direction of the move, so the view shows the
        // no-video state and the ruler is left where the view put it.
        if (0 >= videoStartPlayTime) {
            LogUtils.i(TAG, "onScaleSeekTo no video at time:" + time);
            setLoadState(Constants.CloudMsgLoadState.STATE_NO_VIDEO_AT_TIME);
            return;
        } else {
            currentRulerTime = videoStartPlayTime;
        }
        mContentView.setCurrentRulerTime(videoStartPlayTime);

        setLoadState(Constants.CloudMsgLoadState.STATE_SEEK_VIDEO_SCALE);
        // Dropping a pending seek first means quick successive releases end in one startSeek using
        // the latest currentRulerTime.
        if (mTimerHandler.hasMessages(VIDEO_SEEK_MSG_ID)) {
            mTimerHandler.removeMessages(VIDEO_SEEK_MSG_ID);
        }
        mTimerHandler.sendEmptyMessageDelayed(VIDEO_SEEK_MSG_ID, VIDEO_SEEK_DELAY_DURATION);
    }

    /**
     * Plays from millisTime by requesting the playlist for the window ending at getPlayEndTime.
     */
    private void startSeek(long millisTime) {
        LogUtils.i(TAG, "start seek:" + millisTime + " ;current second:" + Calendar.getInstance().get(Calendar.SECOND));
        Time startTime = new Time(millisTime);
        long endTime = getPlayEndTime(millisTime);
        Date endDate = new Date(endTime);
        Calendar currentCalendar = Calendar.getInstance();
        // When the window reaches the present, the day's timeline and events may have grown, so an
        // automatic (not user) refresh runs alongside.
        if (endDate.getTime() >= currentCalendar.getTimeInMillis()) {
            setIsRefreshByHand(false);
            refreshCloudMsg();
        }
        LogUtils.i(TAG, "startSeek,startTime:" + millisTime + "; endTime:" + endDate.getTime() + "; currentTime:" + currentCalendar.getTimeInMillis());
        queryCloudVideoList(startTime, endDate);
    }

    /**
     * @param hasMoveRight 用户操作的方向，是向右移动，还是向左移动，如果向左移动，则视频帧需要向前寻帧
     */
    private long getStartPlayVideoTime(long moveTime, boolean hasMoveRight) {
        // Picks where playback should start for a timeline release at moveTime, and returns 0 when
        // there is none. Inside a slot it returns moveTime. In a gap it takes the next slot when
        // moving right or the previous one when moving left, and returns that slot's start
        // converted back to plain time if it is within the on-screen jump distance.
        LogUtils.i(TAG, "getStartPlayVideoTime seekTime:" + DateUtils.getDateTime(moveTime) + "; hasMoveRight:" + hasMoveRight);
        long realSeekTime = moveTime + getDeviceZone();
        long videoStartPlayTime = 0;
        int index = -1;
        if (null == videotimeSlots || videotimeSlots.size() == 0) {
            return 0;
        }

        //1.是否有点击时间轴的视频时间点
        boolean hasClickVideoLen = false;
        // Scans slots in order. A slot ending after the seek but not containing it lies ahead and
        // is skipped. A slot ending before the seek, whose next slot starts after it, marks a gap
        // between slot i and slot i + 1.
        for (int i = 0; i < videotimeSlots.size(); i++) {
            if (videotimeSlots.get(i) == null) {
                continue;
            }

            if (videotimeSlots.get(i).getStartMillisClock() <= realSeekTime && videotimeSlots.get(i).getEndMillisClock() >= realSeekTime) {
                hasClickVideoLen = true;
                videoStartPlayTime = moveTime;
                index = i;
                break;
            } else if (videotimeSlots.get(i).getEndMillisClock() >= realSeekTime) {//该视频段在点击时间之后，继续查找
                continue;
            } else if ((i + 1) < videotimeSlots.size() && videotimeSlots.get(i + 1).getStartMillisClock() > realSeekTime) {//点击时间位于两段视频之间
                if (hasMoveRight) {
                    index = i + 1;
                } else {
                    index = i;
                }
                break;
            }
        }
        if (!hasClickVideoLen) {
            if (index < 0) {
                // No gap matched. Before the first slot, only a rightward move snaps forward to
                // it. After the last slot, only a leftward move snaps back to it.
                if (realSeekTime < videotimeSlots.get(0).getStartMillisClock() && hasMoveRight) {
                    index = 0;
                } else if (realSeekTime > videotimeSlots.get(videotimeSlots.size() - 1).getEndMillisClock() && (!hasMoveRight)) {
                    index = videotimeSlots.size() - 1;
                }
            }

            if (index >= 0) {
                int totalTime = mContentView.getScreenWidthTotalTime();
                PlaybackVideoData nextVideoData = videotimeSlots.get(index);
                long timeInterVal = Math.abs(nextVideoData.getStartMillisClock() - realSeekTime);
                // Converts ATUO_SKIP_MAX_TIME_INTERVAL from dp into milliseconds of timeline: 10
                // dp divided by the screen's dp extent, times the seconds the view shows across
                // it. Landscape (orientation 2) uses the screen height. Example: 10 / 360 × 3600 ×
                // 1000 = 100 000 ms.
                int validTimeInterval = (int) (ATUO_SKIP_MAX_TIME_INTERVAL / (float) (2 == getCurrentScreenOrientation() ? Utils.px2dp(mContext, PluginManager.SCREENHIGHT) : Utils.px2dp(mContext, PluginManager.SCREENWIGHT)) * totalTime * 1000);
                LogUtils.i(TAG, "getStartPlayVideoTime maxTimeInterval:" + validTimeInterval + "; timeInterVal:" + timeInterVal);
                // The distance is measured from the chosen slot's start, so a slot whose start is
                // within the jump distance is played from its beginning.
                if (timeInterVal < validTimeInterval) {
                    videoStartPlayTime = nextVideoData.getStartMillisClock() - getDeviceZone();
                } else {
                    if (!hasMoveRight) {
                        long time = realSeekTime - validTimeInterval;
                        if (time > nextVideoData.getEndMillisClock() && time < nextVideoData.getStartMillisClock()) {
                            videoStartPlayTime = time - getDeviceZone();
                        }
                    }
                }
            }
        }
        LogUtils.i(TAG, "getStartPlayVideoTime, videoStartPlayTime:" + videoStartPlayTime + "; date:" + DateUtils.getDateTime(videoStartPlayTime));
        return videoStartPlayTime;
    }

    /**
     * Asks the server to move the current fast-play session to seekTime. It does nothing without a
     * session id from the last fast-play result, and on code "0" it resumes playback unless the
     * view is already playing.
     */
    private void seekDoubleSpeedTime(long seekTime) {
        if (null == doubleSpeedResult || doubleSpeedResult.getData() == null || TextUtils.isEmpty(doubleSpeedResult.getData().getSessionid())) {
            return;
        }
        // The session id arrives as a string and is parsed as a long, so a non-numeric id would
        // throw here.
        long sessionId = Long.valueOf(doubleSpeedResult.getData().getSessionid());
        DHSender.getInstance().doubleSpeedSeek(sessionId, seekTime, new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable disposable) {
                disposableList.add(disposable);
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                if (null == jsonObject) {
                    return;
                }
                DHBaseResult result = Utils.JsonToEntity(jsonObject.toString(), DHBaseResult.class);
                if (null == result) {
                    return;
                }
                switch (result.getCode()) {
                    case "0":
                        if (isPlayingVideo()) {
                            return;
                        }
                        mContentView.startPlayVideo();
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onError(Throwable t) {
            }
        }, true);

    }

    /**
     * Starts fast play at the given speed from currentRulerTime, searching forward if the ruler is
     * in a gap.
     */
    @Override
    public void startSpeedPlay(int speed, boolean forceStart) {
        startSpeedPlay(speed, true, forceStart);
    }

    /**
     * Switches playback speed starting at currentRulerTime. The order matters: it checks there is
     * video to snap to, skips a repeat of the same speed unless forced, refuses a start at or
     * after now, stops the previous server session, and then either returns to normal playback
     * (speed 1) or requests a fast-play URL.
     */
    public void startSpeedPlay(int speed, boolean hasMoveRight, boolean forceStart) {
        if (isPlayingVideo()) {
            mContentView.pausePlayVideo();
        }
        mContentView.setCurrentRulerTime(currentRulerTime);

        // Only the presence of video is checked here. The fast-play request below still uses the
        // raw ruler time, not the snapped one.
        long videoStartPlayTime = getStartPlayVideoTime(currentRulerTime, hasMoveRight);
        if (0 >= videoStartPlayTime) {
            LogUtils.i(TAG, "startSpeedPlay no video at time:" + currentRulerTime);
            setLoadState(Constants.CloudMsgLoadState.STATE_NO_VIDEO_AT_TIME);
            return;
        }

        // Repeating the current speed does nothing unless forced. Seeks and new days pass true, so
        // they always restart the session.
        if (currentPlaySpeed == speed && !forceStart) {
            return;
        }
        // The speed is stored before the remaining checks, so isDoubleSpeedMode already reflects
        // the requested speed even if one of them returns.
        currentPlaySpeed = speed;

        long currentTime = Calendar.getInstance().getTimeInMillis();
        long currentClickTime = currentRulerTime;
        long maxValidSeekTime = currentTime;
        // The server cannot play forward from the present, so a start at or after the current time
        // is refused with a toast.
        if (currentClickTime >= maxValidSeekTime) {
            mContentView.showShortToast(R.string.no_video_after_this_time);
            return;
        }

        //如果当前正在播放，则先暂停
        if (isPlayingVideo()) {
            mContentView.pausePlayVideo();
        }

        // The previous fast-play session, if any, is released before another is started or normal
        // speed resumes.
        notifyStopLastDoubleSpeedPlay();

        // Speed 1 needs no server session: the marker is cleared and the regular playlist is
        // rebuilt from the ruler.
        if (1 == speed) {
            startDoubleSpeedTime = -1;
            restoreOneDoubleSpeedPlay();
            return;
        }

        DHSubscriberListener<JsonObject> subscriberListener = new DHSubscriberListener<JsonObject>() {

            @Override
            public void onStart(Disposable disposable) {
                disposableList.add(disposable);
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                if (null == jsonObject) {
                    LogUtils.e(TAG, "get double speed result is null");
                    setLoadState(Constants.CloudMsgLoadState.STATE_DOUBLE_SPEED_FAILURE);
                    return;
                }
                DoubleSpeedResult result = Utils.JsonToEntity(jsonObject.toString(), DoubleSpeedResult.class);
                if (null == result) {
                    startDoubleSpeedTime = -1;
                    LogUtils.e(TAG, "get double speed result parse failure");
                    setLoadState(Constants.CloudMsgLoadState.STATE_DOUBLE_SPEED_FAILURE);
                    return;
                }
                LogUtils.i(TAG, result);
                switch (result.getCode()) {
                    case "0":
                        parseDoubleSpeedResult(result);
                        break;
                    default:
                        LogUtils.e(TAG, "get double speed result failure:" + result.getCode());
                        startDoubleSpeedTime = -1;
                        setLoadState(Constants.CloudMsgLoadState.STATE_DOUBLE_SPEED_FAILURE);
                        break;
                }
            }

            @Override
            public void onError(Throwable t) {
                startDoubleSpeedTime = -1;
                setLoadState(Constants.CloudMsgLoadState.STATE_DOUBLE_SPEED_FAILURE);
                LogUtils.e(TAG, "getDoubleSpeedPlaybackUrl error:" + t.getMessage());
            }
        };

        HiLinkDeviceInfo hiLinkDeviceInfo;
        try {
            hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "startSpeedPlay invalid hilink device info");
            return;
        }
        // Stored before the request so getVideoTime can map the coming frames onto the ruler.
        // Every failure path in the listener resets it to -1.
        startDoubleSpeedTime = currentClickTime;
        LogUtils.i(TAG, "double speed start time:" + startDoubleSpeedTime);
        // The last boolean argument, here and in the other DHSender calls, is passed as true
        // throughout this presenter.
        DHSender.getInstance().getDoubleSpeedPlaybackUrl(hiLinkDeviceInfo.getUid(), String.valueOf(currentClickTime), String.valueOf(currentPlaySpeed), "V2", subscriberListener, true);
    }

    /**
     * Tells the server to stop the session held in doubleSpeedResult. The reply is only logged,
     * and nothing waits for it before a new session is requested.
     */
    private void notifyStopLastDoubleSpeedPlay() {
        if (null == doubleSpeedResult) {
            return;
        }
        if (null == doubleSpeedResult.getData() || TextUtils.isEmpty(doubleSpeedResult.getData().getSessionid())) {
            return;
        }

        long sessionId = Long.valueOf(doubleSpeedResult.getData().getSessionid());
        DHSubscriberListener<JsonObject> subscriberListener = new DHSubscriberListener<JsonObject>() {

            @Override
            public void onStart(Disposable disposable) {
                disposableList.add(disposable);
                LogUtils.e(TAG, "notifyStopLastDoubleSpeedPlay stary:");
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                LogUtils.i(TAG, "notifyStopLastDoubleSpeedPlay onNext:" + (jsonObject == null ? "null" : jsonObject.toString()));
            }

            @Override
            public void onError(Throwable t) {
                LogUtils.e(TAG, "notifyStopLastDoubleSpeedPlay onError:" + t.getMessage());
            }
        };
        DHSender.getInstance().notifyStopLastDoubleSpeedPlay(sessionId, subscriberListener, true);
    }

    /**
     * Takes a picture of the current frame, allowed only while playing and at most once per
     * MIN_SCREEN_SHOT_TIME_INTERVAL. The capture waits for the storage-permission callback.
     */
    @Override
    public void onScreenShotClick() {
        if (PlayerStateEnum.PLAY_STATE_PLAYING != getVideoPlayState()) {
            return;
        }
        Date currentDate = new Date();
        // Example: a second tap 2 s after a shot gives 2000 < 3000, so it is refused with a toast.
        if ((currentDate.getTime() - lastScreenshotTime) < MIN_SCREEN_SHOT_TIME_INTERVAL) {
            T.showShort(mContext, R.string.shot_screen_too_often);
            return;
        }
        // The timestamp is captured now but recorded only if permission is granted, so a refused
        // request does not start the 3 s wait.
        mContentView.checkPermissionSavingFile(new BaseActivity.SavingFileListener() {
            @Override
            public void onAgree() {
                internalScreenShot(currentDate);
            }
        }, R.string.phone_insufficient_memory_prompt);
    }

    /**
     * Runs the frame capture on an IO thread and shows the result on the main thread, naming the
     * file after the current millisecond time.
     */
    private void internalScreenShot(Date currentDate) {
        lastScreenshotTime = currentDate.getTime();
        // The Disposable is kept so onViewDestroy can cancel a capture still running.
        shotScreenDisposable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                String savePath = FileUtils.getScreenShotsPath() + File.separator + System.currentTimeMillis() + ".jpg";
                boolean screenShotResult = mContentView.videoScreenShot(savePath);
                if (screenShotResult) {
                    emitter.onNext(savePath);
                } else {
                    // RxJava 2 does not accept null in onNext, so an empty path stands for
                    // failure.
                    emitter.onNext("");
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String savePath) throws Exception {
                if (TextUtils.isEmpty(savePath)) {
                    mContentView.showShortToast(R.string.device_setting_failure);
                } else {
                    mContentView.showSharePopWindow(savePath, AlbumPictureBean.RecordFileType.RECORD_PICTURES);
                }
            }
        });

    }

    /**
     * Returns 10 when nothing is playing. Otherwise it returns whatever checkPermissionSavingFile
     * returns, and recording itself starts in the permission callback.
     */
    @Override
    public int startRecord() {
        if (PlayerStateEnum.PLAY_STATE_PLAYING != getVideoPlayState()) {
            return 10;
        }
        return mContentView.checkPermissionSavingFile(new BaseActivity.SavingFileListener() {
            @Override
            public void onAgree() {
                internalStartRecord();
            }
        }, R.string.phone_insufficient_memory_recording_prompt);
    }

    /**
     * Starts recording into the cloud-videos folder on an IO thread. Only on the main-thread
     * success does it store the path, start the 500 ms tick timer and set isRecording. A failure
     * shows the failure views instead.
     */
    private void internalStartRecord() {
        recordingDisposable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                String savePath = FileUtils.getRecordCloudVideosPath() + File.separator;
                String fileName = System.currentTimeMillis() + ".mp4";
                boolean startRecordResult = mContentView.startRecord(savePath, fileName);
                if (startRecordResult) {
                    emitter.onNext(savePath + fileName);
                } else {
                    emitter.onNext("");
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String savePath) throws Exception {
                if (TextUtils.isEmpty(savePath)) {
                    mContentView.showShortToast(R.string.device_setting_failure);
                    mContentView.showRecordFailureView();
                } else {
                    currentRecordPath = savePath;
                    startRecordTimer();
                    isRecording = true;
                }
            }
        });
    }

    /**
     * The check asks whether "1" ends with the current service type, so a type of "1" selects the
     * free mode used by parseMonirInfoResult and the other mode checks.
     */
    @Override
    public boolean isOneDayFreeMode() {
        return "1".endsWith(getCloudServiceType());
    }

    /**
     * Called with each decoded frame's timestamp. It converts the timestamp to ruler time and
     * switches to the next day when playback passes midnight. Otherwise it moves the ruler, unless
     * the user is dragging it, or stops at the end of the recorded range.
     */
    @Override
    public void updateVideoPts(long currentFramePts) {
        LogUtils.d(TAG, "pts:" + currentFramePts + "; lastVideoPts:" + lastVideoPts);
        // The ruler is updated before the day checks, so it holds the new frame's time even when
        // the method returns early for a day switch.
        currentRulerTime = getVideoTime(currentFramePts);

        // In fast play, frame time is start plus scaled pts, so crossing the day is a plain
        // comparison against the selected day's end.
        if (isDoubleSpeedMode()) {
            if ((currentRulerTime) > Utils.getDayEndTime(getSelectedDay()).getTime()) {//当前的帧时间超过了今天的最大时间
                LogUtils.i(TAG, "double play cross day");
                setNextDaySelected(true);
                return;
            } else {
                LogUtils.d(TAG, "isDoubleSpeedMode pts startDoubleSpeedTime:" + startDoubleSpeedTime + "; currentRulerTime:" + currentRulerTime + "; currentPlaySpeed:" + currentPlaySpeed + "; currentFramePts:" + currentFramePts);
            }
        } else {
            // In normal play, isCrossDay decides, and lastVideoPts is updated only while still on
            // the same day.
            boolean crossDay = isCrossDay(lastVideoPts, currentFramePts);
            if (crossDay) {
                LogUtils.d(TAG, "isCrossDay:" + crossDay + "; lastVideoPts:" + lastVideoPts);
                LogUtils.i(TAG, "the end time of today:" + Utils.getDayEndTime(getSelectedDay()).getTime());
                setNextDaySelected(true);
                return;
            } else {
                setLastVideoFramePts(currentFramePts);
                LogUtils.d(TAG, "pts:" + DateUtils.getDateTime(currentRulerTime) + "; currentRulerTime:" + currentRulerTime + "; lastVideoPts:" + lastVideoPts);
            }
        }

        // A position past the last slot's end pauses playback and shows the no-video state instead
        // of moving the ruler further.
        if (!isDragRulerView()) {
            if (arriveMaxVideoEnd()) {
                LogUtils.i(TAG, "arriveMaxVideoEnd");
                mContentView.pausePlayVideo();
                setLoadState(Constants.CloudMsgLoadState.STATE_NO_VIDEO_AT_TIME);
            } else {
                mContentView.setCurrentRulerTime(currentRulerTime);
            }
        }
    }

    /**
     * True when relative timestamps (under two days) step over local midnight between two frames,
     * or when an absolute timestamp passes the selected day's end. Example with an offset of +8 h
     * (28 800 000): last 57 500 000 shifts to 86 300 000 and current 57 700 000 shifts to 86 500
     * 000, which crosses 86 400 000.
     */
    private boolean isCrossDay(long lastVideoPts, long currentFramePts) {
        //相对时间戳累加跨过零点，或绝对时间超过所选日期的结束时间，视为跨天
        return ((0L <= currentFramePts && currentFramePts < 86400000L * 2 && ((lastVideoPts > 0 && (currentFramePts + getDeviceZone()) >= 86400000L && (lastVideoPts + getDeviceZone()) < 86400000L))//视频的累加时间跨天
                || (currentFramePts > Utils.getDayEndTime(getSelectedDay()).getTime())  //跨时间轴
        ));
    }

    /**
     * Returns to speed 1 and rebuilds the normal playlist window from the ruler. A ruler of 0
     * (just after a day change) starts at the selected day's start.
     */
    @Override
    public void restoreOneDoubleSpeedPlay() {
        if (currentRulerTime == 0) {
            currentRulerTime = Utils.getDayStartTime(getSelectedDay()).getTime();
        }
        mContentView.setDoubleSpeedStr(1);
        currentPlaySpeed = 1;
        mContentView.setCurrentRulerTime(currentRulerTime);
        queryCloudVideoList(new Date(currentRulerTime), new Date(getPlayEndTime(currentRulerTime)));
    }

    @Override
    public String getEventTileStr() {
        if (null == adapter) {
            return "";
        }
        return adapter.getSelectedDescriptionInfo();
    }

    /**
     * Pauses playback and offers the events currently shown through the filter for deletion,
     * passing a copy so the dialog's list is independent of the adapter's.
     */
    @Override
    public void onEventLongClick() {
        if (isPlayingVideo()) {
            mContentView.pausePlayVideo();
        }
        List<DeviceEventMsgEntity> eventMsgDeleteEntities = new ArrayList<>(adapter.getFilterListData());
        mContentView.showDeleteEventDialog(eventMsgDeleteEntities);
    }

    /**
     * Clears the selection before removing the deleted items, then refreshes automatically so the
     * timeline and list match the server.
     */
    @Override
    public void onDeleteEventSuccessful(List<DeviceEventMsgEntity> deteteList) {
        LogUtils.i(TAG, "onDeleteEventSuccessful");
        if (null != adapter) {
            adapter.setSelectedIndex(-1);
            adapter.deleteEventList(deteteList);
        }
        refreshCloudMsg();
    }

    /**
     * Applies a bit-mask event filter to the list. In free mode, if the event being played no
     * longer matches, playback pauses. In timeline mode, the event markers on the timeline are
     * rebuilt to match.
     */
    @Override
    public void filterEvent(final int filterCondition) {
        if (isOneDayFreeMode() && null != adapter && isPlayingVideo()) {
            DeviceEventMsgEntity msgEntity = adapter.getSelectedEntity();
            if (null != msgEntity) {
                int eventType = Integer.valueOf(msgEntity.getEventType());
                // Types and filters are bit masks. Example: an event of type 2 under filter 4
                // gives 2 & 4 = 0, so its playback is paused.
                if ((eventType & filterCondition) <= 0) {
                    mContentView.pausePlayVideo();
                    mContentView.showEventNoSelectedView();
                }
            }
        }
        if (null != adapter) {
            adapter.filterEvent(filterCondition);
        }
        // Only timeline mode draws event markers, so only there is the timeline rebuilt.
        if (!isOneDayFreeMode()) {
            setVideoRenderArea(videotimeSlots);
        }
    }

    @Override
    public void onEventFilterClick() {
        if (null == adapter) {
            mContentView.showShortToast(R.string.no_event_could_select);
            return;
        }
        mContentView.showEventFilterView(adapter.getCurrentFilterCondition());
    }

    /**
     * 0xfe is the default with no adapter, the same mask onAlarmEventLoadSuccessful treats as all
     * types selected.
     */
    @Override
    public int getFilterEventType() {
        if (null == adapter) {
            return 0xfe;
        }
        return adapter.getCurrentFilterCondition();
    }

    /**
     * Saves the picture of the event being played as a JPEG in the screenshots folder and opens
     * the share window. Taps closer than 1 s apart are ignored.
     */
    @Override
    public void downloadEventPicture() {
        LogUtils.i(TAG, "downloadEventPicture");
        // A throttled tap also refreshes the timestamp, so a run of quick taps is ignored until a
        // 1 s pause.
        if ((System.currentTimeMillis() - lastDownloadPictureTime) < 1000) {
            lastDownloadPictureTime = System.currentTimeMillis();
            return;
        }
        lastDownloadPictureTime = System.currentTimeMillis();
        if (null == adapter) {
            mContentView.showShortToast(R.string.device_setting_failure);
            return;
        }
        if (null != currentPlayEventEntity && !TextUtils.isEmpty(currentPlayEventEntity.getImgDownloadUrl())) {
            LogUtils.d(TAG, "picture download url:" + currentPlayEventEntity.getImgDownloadUrl());
            // Glide loads the bitmap with no view target. Everything happens in the listener,
            // whose true result tells Glide the outcome was handled.
            Glide.with(mContext).asBitmap().load(currentPlayEventEntity.getImgDownloadUrl()).addListener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    mContentView.showShortToast(R.string.picture_download_failure);
                    return true;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    LogUtils.i(TAG, "onResourceReady");
                    if (resource != null) {
                        String pathName = FileUtils.getScreenShotsPath() + File.separator + System.currentTimeMillis() + ".jpg";
                        File file = new File(pathName);
                        File parentFile = new File(FileUtils.getScreenShotsPath());
                        // The folder is created on demand. If it cannot be made, the save is
                        // reported as a failure.
                        if (!parentFile.exists() && !parentFile.mkdirs()) {
                            mContentView.showShortToast(R.string.picture_download_failure);
                            return false;
                        }
                        try {
                            if (file.exists() || file.createNewFile()) {
                                FileOutputStream out = new FileOutputStream(file);
                                // Quality 100 keeps the downloaded image at full JPEG quality.
                                resource.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                out.flush();
                                out.close();
                                mContentView.showSharePopWindow(pathName, AlbumPictureBean.RecordFileType.RECORD_PICTURES);
                            } else {
                                mContentView.showShortToast(R.string.picture_download_failure);
                                return false;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            mContentView.showShortToast(R.string.picture_download_failure);
                        }
                    } else {
                        mContentView.showShortToast(R.string.picture_download_failure);
                    }
                    return true;
                }
            }).submit();
        } else {
            LogUtils.d(TAG, "picture download url is null");
            mContentView.showShortToast(R.string.device_setting_failure);
        }
    }


    /**
     * Called to move on when the current playlist is done. In fast play it stops and parks the
     * ruler at the last recorded end. Otherwise it ends any recording and requests the next window
     * starting from the ruler.
     */
    @Override
    public void updateVideoM3u8() {
        LogUtils.i(TAG, "updateVideoM3u8, currentRulerTime:" + currentRulerTime);
        // A fast-play stream ends only when recording ends, so the ruler is moved to the last
        // slot's end if that lies after its position.
        if (isDoubleSpeedMode()) {
            LogUtils.i(TAG, "double play is finished");
            mContentView.pausePlayVideo();
            setLoadState(Constants.CloudMsgLoadState.STATE_NO_VIDEO_AT_TIME);
            if (null != videotimeSlots && videotimeSlots.size() > 0) {
                long maxVideTime = videotimeSlots.get(videotimeSlots.size() - 1).getEndMillisClock() - getDeviceZone();
                LogUtils.i(TAG, "double play is finished, currentRulerTime:" + currentRulerTime + "; maxVideTime:" + maxVideTime);
                if (maxVideTime > currentRulerTime) {
                    currentRulerTime = maxVideTime;
                    mContentView.setCurrentRulerTime(currentRulerTime);
                }
            }
            return;
        }
        // Recording is stopped as a manual stop before the player switches to a new playlist.
        if (isRecording()) {
            stopRecord(false);
        }
        Time startTime = new Time(currentRulerTime);
        long endTime = getPlayEndTime(currentRulerTime);
        Date endDate = new Date(endTime);
        Calendar currentCalendar = Calendar.getInstance();
        // A window reaching the present triggers an automatic refresh so newly uploaded video is
        // picked up.
        if (endDate.getTime() >= currentCalendar.getTimeInMillis()) {
            setIsRefreshByHand(false);
            refreshCloudMsg();
        }
        queryCloudVideoList(startTime, endDate);
    }

    /**
     * True when the ruler is at or past the end of the last slot, converted back to plain time.
     * With no slots, the current time is the limit.
     */
    private boolean arriveMaxVideoEnd() {
        long max_video_time = new Date().getTime();
        if (null != videotimeSlots && videotimeSlots.size() > 0) {
            max_video_time = videotimeSlots.get(videotimeSlots.size() - 1).getEndMillisClock() - getDeviceZone();
        }
        return (max_video_time > currentRulerTime) ? false : true;
    }

    /**
     * Releases everything tied to the view: player state, pending Handler messages (timeouts,
     * seeks, record ticks), running file writers and captures, the EventBus registration and every
     * network request.
     */
    @Override
    public void onViewDestroy() {
        setVideoPlayState(PlayerStateEnum.PLAY_STATE_NO_INIT);
        mTimerHandler.removeCallbacksAndMessages(null);
        if (null != writeEventListDisposable && !writeEventListDisposable.isDisposed()) {
            writeEventListDisposable.dispose();
        }
        if (null != writeVideoListDisposable && !writeVideoListDisposable.isDisposed()) {
            writeVideoListDisposable.dispose();
        }
        if (null != shotScreenDisposable && !shotScreenDisposable.isDisposed()) {
            shotScreenDisposable.dispose();
        }
        if (null != recordingDisposable && !recordingDisposable.isDisposed()) {
            recordingDisposable.dispose();
        }
        // Unregistering here pairs with the registration in the constructor.
        EventBus.getDefault().unregister(this);
        if (null != disposableList && disposableList.size() > 0) {
            for (Disposable item : disposableList) {
                if (null != item && !item.isDisposed()) {
                    item.dispose();
                }
            }
            disposableList.clear();
        }
    }

    /**
     * Any speed other than 1 counts as fast play, which decides the playback URL and how frame
     * times are mapped.
     */
    @Override
    public boolean isDoubleSpeedMode() {
        return 1 != currentPlaySpeed;
    }

    @Override
    public boolean isDragRulerView() {
        return isDragingRulerView;
    }

    @Override
    public void setCurrentScreenOrientation(int currentScreenOritention) {
        this.currentScreenOritention = currentScreenOritention;
    }

    @Override
    public int getCurrentScreenOrientation() {
        return this.currentScreenOritention;
    }

    /**
     * 开启录屏定时器
     */
    private void startRecordTimer() {
        // Schedules one record tick. The Handler re-arms it after each tick until stopRecord
        // removes it or free space runs low.
        mTimerHandler.sendEmptyMessageDelayed(UPDATE_RECORD_DURATION_MSG_ID, FRESH_RECORD_TIME_INTERVAL);
    }

    /**
     * 停止录屏
     *
     * @param isAutoStop 是否为自动停止（如存储空间不足）
     */
    @Override
    public void stopRecord(boolean isAutoStop) {
        // The tick timer is removed first, so the duration can no longer change while the result
        // is judged.
        if (mTimerHandler.hasMessages(UPDATE_RECORD_DURATION_MSG_ID)) {
            mTimerHandler.removeMessages(UPDATE_RECORD_DURATION_MSG_ID);
        }
        isRecording = false;
        boolean stopRecordResult = false;
        stopRecordResult = mContentView.stopRecord();
        // A recording counts only if it lasted at least MIN_RECORD_DURATION ticks and the view
        // stopped it successfully. An automatic stop opens the share window, while a manual stop
        // shows a saved toast. Both clear the path.
        if (recordDuration >= MIN_RECORD_DURATION && stopRecordResult) {
            if (stopRecordResult && !TextUtils.isEmpty(currentRecordPath)) {
                if (isAutoStop) {
                    mContentView.showSharePopWindow(currentRecordPath, AlbumPictureBean.RecordFileType.CLOUD_VIDEOS);
                } else {
                    mContentView.showStopRecordView();
                    T.showShort(mContext, R.string.record_save_successful);
                }
            } else {
                if (!isAutoStop) {
                    mContentView.showStopRecordView();
                }
                mContentView.showShortToast(R.string.cloud_record_failure);
            }
            recordDuration = 0;
            currentRecordPath = null;
        } else {
            // Too short or failed recordings are reported as too short and their file is deleted
            // when a path is known.
            mContentView.showShortToast(R.string.cloud_record_time_too_small);
            recordDuration = 0;
            if (!TextUtils.isEmpty(currentRecordPath)) {
                File invalidFile = new File(currentRecordPath);
                if (invalidFile.exists()) {
                    invalidFile.delete();
                }
            }
            if (!isAutoStop) {
                mContentView.showStopRecordView();
            }
        }
    }

    /**
     * 终止fragment工作，进行资源回收工作
     * 1.删除缓存的视频数据
     */
    @Override
    public void doFinishTask() {
        // Deletes the cached playlist folder on a new background thread so the caller is not
        // blocked. Exceptions while checking the folder are only logged.
        LogUtils.i(TAG, "doFinishTask");
        try {
            File cloudM3u8Path = new File(FileUtils.getCloudM3U8Path());
            if (cloudM3u8Path.exists()) {
                // File.length on a directory does not give its contents' size, so this value is
                // used only in the log.
                long folderSize = cloudM3u8Path.length();
                LogUtils.i(TAG, "doFinishTask folderSize:" + folderSize);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.i(TAG, "start clearFolder thread");
                        Utils.clearFolder(FileUtils.getCloudM3U8Path());
                    }
                }).start();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "clear m3u8 data exception:" + e.getMessage());
        }
    }

    /**
     * Raw offset of the default time zone in milliseconds, without daylight saving. Every shifted
     * slot time and day-crossing check in this presenter uses this value.
     */
    @Override
    public int getDeviceZone() {
        TimeZone tz = TimeZone.getDefault();
        int zoneMilles = tz.getRawOffset();
        return zoneMilles;
    }

    @Override
    public void setIsDragRulerView(boolean isDragRulerView) {
        this.isDragingRulerView = isDragRulerView;
    }

    //解析快放数据
    private void parseDoubleSpeedResult(DoubleSpeedResult result) {
        // A result without data or URL counts as a fast-play failure and clears the start marker.
        if (null == result.getData()) {
            startDoubleSpeedTime = -1;
            setLoadState(Constants.CloudMsgLoadState.STATE_DOUBLE_SPEED_FAILURE);
            LogUtils.e(TAG, "speed result data is null");
            return;
        }
        String playBackUrl = result.getData().getUrl();
        if (TextUtils.isEmpty(playBackUrl)) {
            startDoubleSpeedTime = -1;
            setLoadState(Constants.CloudMsgLoadState.STATE_DOUBLE_SPEED_FAILURE);
            LogUtils.e(TAG, "speed result url is null");
            return;
        }

        // The result is kept for later stop and seek calls by session id. The URL is what
        // getPlayUrl returns at speeds other than 1.
        doubleSpeedResult = result;
        this.mDoubleSpeedUrl = playBackUrl;
        mContentView.startPlayVideo();
    }

    /**
     * Stores the service type, lets the view rebuild for it, hides the speed control in free mode,
     * and logs a usage event named after the mode.
     */
    public void setCloudServiceType(String cloudServiceType) {
        LogUtils.i(TAG, "setCloudServiceType:" + cloudServiceType);
        this.cloudServiceType = cloudServiceType;
        mContentView.initViewByCloudMode(cloudServiceType);
        String eventName = "";
        if (isOneDayFreeMode()) {
            mContentView.setDoubleSpeedVisible(View.GONE);
            eventName = "cloud_record_free";
        } else {
            mContentView.setDoubleSpeedVisible(View.VISIBLE);
            eventName = "cloud_record_payment";
        }
        HwBIEventManager.getInstance().pluginBIEvent(eventName);
    }

    /**
     * Sends the service-info query for the current device. When device info is missing it returns
     * without calling the callback.
     */
    public void queryMonirInfo(DHSubscriberListener<JsonObject> callback) {
        HiLinkDeviceInfo hiLinkDeviceInfo;
        try {
            hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "queryMonirInfo invalid hilink device info");
            return;
        }
        String hiLinkDeviceId = hiLinkDeviceInfo.getUid();
        DHSender.getInstance().queryCloudEventMinorInfo(hiLinkDeviceId, callback, true);
    }

    /**
     * Initial service-info query. Its onStart sets the event-loading state, which also arms the 8
     * s event timeout. A code "0" response continues in parseMonirInfoResult, and any other
     * outcome shows a service-query failure.
     */
    @Override
    public void queryMonirInfo() {
        LogUtils.i(TAG, "queryMonirInfo paras is null");
        DHSubscriberListener<JsonObject> subscriberListener = new DHSubscriberListener<JsonObject>() {

            @Override
            public void onStart(Disposable disposable) {
                setLoadState(Constants.CloudMsgLoadState.STATE_EVENT_MSG_LOADING);//开始加载事件列表
                disposableList.add(disposable);
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                if (null == jsonObject) {
                    setLoadState(Constants.CloudMsgLoadState.STATE_QUERY_CLOUD_SERVICE_FAILURE, Constants.CloudFailureErrorCode.QUERY_SERVICE_ERROR);
                    LogUtils.e(TAG, "cloud storage:query monir info result is null ");
                    return;
                }
                QueryCloudEventMinorInfoResult result = Utils.JsonToEntity(jsonObject.toString(), QueryCloudEventMinorInfoResult.class);
                if (null == result) {
                    setLoadState(Constants.CloudMsgLoadState.STATE_QUERY_CLOUD_SERVICE_FAILURE, Constants.CloudFailureErrorCode.QUERY_SERVICE_ERROR);
                    LogUtils.e(TAG, "cloud storage:query monir info result parse failure:" + jsonObject.toString());
                    return;
                }
                switch (result.getCodeStr()) {
                    case "0":
                        parseMonirInfoResult(result);
                        break;
                    // This code gets its own case but is handled like the default one, apart from
                    // the logged text.
                    case "801001001":
                        setLoadState(Constants.CloudMsgLoadState.STATE_QUERY_CLOUD_SERVICE_FAILURE, Constants.CloudFailureErrorCode.QUERY_SERVICE_ERROR);
                        LogUtils.e(TAG, "cloud storage:query monir info result failure:801001001");
                        break;
                    default:
                        LogUtils.e(TAG, "cloud storage:query monir info result failure:" + result.getCode());
                        setLoadState(Constants.CloudMsgLoadState.STATE_QUERY_CLOUD_SERVICE_FAILURE, Constants.CloudFailureErrorCode.QUERY_SERVICE_ERROR);
                        break;
                }
            }

            @Override
            public void onError(Throwable t) {
                LogUtils.e(TAG, "cloud storage:query monir info result exception:" + t.getMessage());
                setLoadState(Constants.CloudMsgLoadState.STATE_QUERY_CLOUD_SERVICE_FAILURE, Constants.CloudFailureErrorCode.QUERY_SERVICE_ERROR);
            }
        };
        queryMonirInfo(subscriberListener);
    }

    @Override
    public boolean isRecording() {
        return isRecording;
    }

    @Override
    public long getCurrentVideoTime() {
        return currentRulerTime;
    }

    /**
     * Reloads the selected day's events, and the video area in timeline mode, as a refresh
     * (isUserRefresh true), so results go to onRefreshFinished instead of changing the load state.
     * The caller sets isRefreshByHand beforehand to choose whether toasts are shown.
     */
    @Override
    public void refreshCloudMsg() {
        // The pending timeout message acts as a lock: while it exists, further refreshes are
        // ignored, for at most REFRESH_CLOUD_DATA_TIME_OUT_INTERVAL (5 s).
        if (null == mTimerHandler || mTimerHandler.hasMessages(REFRESH_CLOUD_VIDEO_DATA_TIME_OUT_MSG_ID)) {
            return;
        }
        LogUtils.i(TAG, "----refreshCloudMsg----");
        mTimerHandler.sendEmptyMessageDelayed(REFRESH_CLOUD_VIDEO_DATA_TIME_OUT_MSG_ID, REFRESH_CLOUD_DATA_TIME_OUT_INTERVAL);
        // Cleared so onRefreshFinished waits for this round's two answers.
        refreshResult.clear();
        if (isOneDayFreeMode()) {
            queryEventList(Utils.getDayStartTime(getSelectedDay()), Utils.getDayEndTime(getSelectedDay()), true);
        } else {
            queryCloudVideoArea(Utils.getDayStartTime(getSelectedDay()), Utils.getDayEndTime(getSelectedDay()), true);
            queryEventList(Utils.getDayStartTime(getSelectedDay()), Utils.getDayEndTime(getSelectedDay()), true);
        }
    }

    @Override
    public boolean videoIsMute() {
        return volumnIsMute;
    }

    @Override
    public void setVideoMute(boolean isMute) {
        this.volumnIsMute = isMute;
    }

    /**
     * 检测云视频的类别和状态
     */
    private void parseMonirInfoResult(QueryCloudEventMinorInfoResult queryMonirInfoResult) {
        // Chooses what to load from the service info. No service means not opened. A shared user
        // without permission gets the exit dialog. Type "1" loads events; types "2" and "3" load
        // events and the video area, provided the service switch is on.
        if (queryMonirInfoResult.getData().getService() == null) {
            setLoadState(Constants.CloudMsgLoadState.STATE_NO_OPEN_CLOUD_SERVICE);
            return;
        }
        // Cached so loadData can set up the right mode immediately next time.
        FList.getInstance().setCloudEventMinorInfoResult(queryMonirInfoResult.toJsonStr());
        boolean hasUserPermission = Utils.shareUserIsPermission(queryMonirInfoResult.getData().getPermission());
        LogUtils.i(TAG, "hasUserPermission:" + hasUserPermission);
        // If the current activity is not a BaseActivity, the dialog cannot be shown, so loading
        // continues despite the missing permission.
        if (!hasUserPermission) {
            if (null != ActivityCollector.getInstance().getCurrentActivity() && (ActivityCollector.getInstance().getCurrentActivity() instanceof BaseActivity)) {
                ((BaseActivity) ActivityCollector.getInstance().getCurrentActivity()).showExistDialog(mContext.getString(R.string.share_user_permission_is_canceled));
                LogUtils.i(TAG, "show exit app dialog");
                return;
            }
        }
        serviceType = queryMonirInfoResult.getData().getService().getServiceType();
        // Type "1" has no video timeline, so only the event list is fetched.
        if ("1".equals(serviceType)) {
            setCloudServiceType(serviceType);
            if (queryMonirInfoResult.getData().getService().serviceIsOpen()) {
                queryEventList(Utils.getDayStartTime(getSelectedDay()), Utils.getDayEndTime(getSelectedDay()), false);
            } else {
                setLoadState(Constants.CloudMsgLoadState.STATE_NO_OPEN_CLOUD_SERVICE_SWITCH);
            }
            return;
        } else if ("2".equals(serviceType) || "3".equals(serviceType)) {
            setCloudServiceType(serviceType);
            if (queryMonirInfoResult.getData().getService().serviceIsOpen()) {
                queryEventList(Utils.getDayStartTime(getSelectedDay()), Utils.getDayEndTime(getSelectedDay()), false);
                queryCloudVideoArea(Utils.getDayStartTime(getSelectedDay()), Utils.getDayEndTime(getSelectedDay()), false);
                LogUtils.e(TAG, "utc test time:" + Utils.dateFormatUTC(Utils.getDayStartTime(getSelectedDay()).getTime()));
            } else {
                setLoadState(Constants.CloudMsgLoadState.STATE_NO_OPEN_CLOUD_SERVICE_SWITCH);
            }
            return;
        } else {
            // Any other service type is treated as a failed service query.
            setLoadState(Constants.CloudMsgLoadState.STATE_QUERY_CLOUD_SERVICE_FAILURE, Constants.CloudFailureErrorCode.QUERY_SERVICE_ERROR);
            return;
        }
    }

    /**
     * 查询事件列表
     *
     * @param isUserRefresh 是否是手动刷新操作
     */
    private void queryEventList(final Date startTime, final Date endTime, boolean isUserRefresh) {
        // Fetches one page of up to CLOUD_EVENT_PAGE_SIZE events between the given times. A
        // refresh reports through onRefreshFinished with key 1, while a normal load sets the load
        // state. Without device info, nothing is sent.
        HiLinkDeviceInfo hiLinkDeviceInfo;
        try {
            hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "queryEventList invalid hilink device info");
            return;
        }
        // A refresh keeps the current screen, so only a normal load shows the loading state and
        // arms the timeout.
        if (!isUserRefresh) {
            setLoadState(Constants.CloudMsgLoadState.STATE_EVENT_MSG_LOADING);//开始加载事件列表
        }
        String hiLinkDeviceId = hiLinkDeviceInfo.getUid();
        LogUtils.d(TAG, "queryEventList result start time:" + Calendar.getInstance().getTimeInMillis());

        DHSubscriberListener<JsonObject> subscriberListener = new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable disposable) {
                disposableList.add(disposable);
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                // If the user has moved to another day since the request, the response is dropped
                // so it cannot overwrite that day's list.
                if (!DateUtils.isSameDay(startTime.getTime(), getSelectedDay().getTime())) {
                    LogUtils.e(TAG, "queryEventList:is not select day data");
                    return;
                }
                LogUtils.e(TAG, "queryEventList:is select day data");
                LogUtils.d(TAG, "queryEventList result end time:" + Calendar.getInstance().getTimeInMillis());
                if (null == jsonObject) {
                    LogUtils.e(TAG, "cloud storage :query Event List is null");
                    if (isUserRefresh) {
                        onRefreshFinished(1, false);
                    } else {
                        setLoadState(Constants.CloudMsgLoadState.STATE_LOAD_EVENT_FAILURE, Constants.CloudFailureErrorCode.QUERY_EVENT_ERROR);//加载事件列表失败
                    }
                    return;
                }
                QueryCloudEventListResult result = Utils.JsonToEntity(jsonObject.toString(), QueryCloudEventListResult.class);
                if (null == result) {
                    LogUtils.e(TAG, "cloud storage :query Event List parese failure:" + jsonObject.toString());
                    if (isUserRefresh) {
                        onRefreshFinished(1, false);
                    } else {
                        setLoadState(Constants.CloudMsgLoadState.STATE_LOAD_EVENT_FAILURE, Constants.CloudFailureErrorCode.QUERY_EVENT_ERROR);//加载事件列表失败
                    }
                    return;
                }
                String itemStr = "event_list";
                switch (result.getCode()) {
                    case "0":
                        parseEventListResult(result, isUserRefresh);
                        HwBIEventManager.getInstance().pluginBIEvent(itemStr, 0);
                        break;
                    default:
                        LogUtils.e(TAG, "cloud storage :query Event List failure:" + result.getCode());
                        if (isUserRefresh) {
                            onRefreshFinished(1, false);
                        } else {
                            setLoadState(Constants.CloudMsgLoadState.STATE_LOAD_EVENT_FAILURE, Constants.CloudFailureErrorCode.QUERY_EVENT_ERROR);//加载事件列表失败
                        }
                        HwBIEventManager.getInstance().pluginBIEvent(itemStr, 1, result.getCode());
                        break;
                }
            }

            @Override
            public void onError(Throwable t) {
                LogUtils.e(TAG, "cloud storage :query Event List exception:" + t.getMessage());
                if (isUserRefresh) {
                    onRefreshFinished(1, false);
                } else {
                    setLoadState(Constants.CloudMsgLoadState.STATE_LOAD_EVENT_FAILURE, Constants.CloudFailureErrorCode.QUERY_EVENT_ERROR);//加载事件列表失败
                }
            }
        };
        // A null page token requests the first page. Only that page is requested, so more than 500
        // events for a day are not fetched.
        DHSender.getInstance().queryCloudEventList(hiLinkDeviceId, startTime.getTime(), endTime.getTime(), null, CLOUD_EVENT_PAGE_SIZE, subscriberListener, true);
    }

    /**
     * Collects refresh answers. In free mode only the event query runs, so it finishes at once. In
     * timeline mode it waits until both keys 1 and 2 have answered and counts the refresh
     * successful only if both did. Either way it stops the refresh indicator, toasts only for a
     * manual refresh, and releases the refresh lock.
     */
    private void onRefreshFinished(int queryType, boolean isSuccessful) {
        if (isOneDayFreeMode()) {
            mContentView.stopRefreshCloud();

            if (isRefreshByHand) {
                if (isSuccessful) {
                    T.showShort(mContext, R.string.refresh_cloud_successful);
                } else {
                    T.showShort(mContext, R.string.refresh_cloud_failure);
                }
            }
            if (null != mTimerHandler && mTimerHandler.hasMessages(REFRESH_CLOUD_VIDEO_DATA_TIME_OUT_MSG_ID)) {
                mTimerHandler.removeMessages(REFRESH_CLOUD_VIDEO_DATA_TIME_OUT_MSG_ID);
            }
            setIsRefreshByHand(false);
        } else {
            refreshResult.put(queryType, isSuccessful);
            // A repeated answer for the same key overwrites it rather than being counted twice, so
            // both queries must answer before finishing.
            if (refreshResult.keySet().size() == 2) {
                mContentView.stopRefreshCloud();
                boolean allSuccessful = true;
                for (Integer item : refreshResult.keySet()) {
                    if (!refreshResult.get(item)) {
                        allSuccessful = false;
                        break;
                    }
                }
                if (isRefreshByHand) {
                    if (allSuccessful) {
                        T.showShort(mContext, R.string.refresh_cloud_successful);
                    } else {
                        T.showShort(mContext, R.string.refresh_cloud_failure);
                    }
                }
                if (null != mTimerHandler && mTimerHandler.hasMessages(REFRESH_CLOUD_VIDEO_DATA_TIME_OUT_MSG_ID)) {
                    mTimerHandler.removeMessages(REFRESH_CLOUD_VIDEO_DATA_TIME_OUT_MSG_ID);
                }
                setIsRefreshByHand(false);
            }
        }
    }

    /**
     * 解析事件列表数据
     */
    private void parseEventListResult(QueryCloudEventListResult queryEventListResult, boolean isUserRefresh) {
        // Turns the server's event page into list entities, updates or creates the adapter, and
        // reports success. In free mode it also starts the event the screen was opened for, if it
        // is among them.
        DeviceEventMsgEntity needPlayEventEntity = null;
        if (null == queryEventListResult) {
            if (isUserRefresh) {
                onRefreshFinished(1, false);
            } else {
                setLoadState(Constants.CloudMsgLoadState.STATE_LOAD_EVENT_FAILURE, Constants.CloudFailureErrorCode.QUERY_EVENT_ERROR);//加载事件列表失败
            }
            return;
        }
        List<QueryCloudEventListResult.DataBean.EventListBean> recvEventList = null;
        if (null != queryEventListResult.getData()) {
            recvEventList = queryEventListResult.getData().getEventList();
        }
        // An empty day is a successful refresh. On a normal load, it shows either the prompt for
        // the AI service, when it is off and the user is not family, or the no-events state.
        if ((null == queryEventListResult.getData() || null == recvEventList || recvEventList.size() <= 0)) {
            if (isUserRefresh) {
                onRefreshFinished(1, true);
                return;
            }
            if (!isOpenKeepHouse() && !FList.getInstance().isFamily()) {
                setLoadState(Constants.CloudMsgLoadState.STATE_NO_OPEN_KEEP_HOUSE);
            } else {
                setLoadState(Constants.CloudMsgLoadState.STATE_NO_EVENT_MSG);//当前服务器没有存储事件信息
            }
            return;
        }
        List<DeviceEventMsgEntity> eventList = new ArrayList<>();
        int defaultPlayIndex = -1;
        for (int i = 0; i < recvEventList.size(); i++) {
            if (null == recvEventList.get(i)) {
                continue;
            }

            DeviceEventMsgEntity msgEntity = new DeviceEventMsgEntity();
            msgEntity.setId(recvEventList.get(i).getId());
            msgEntity.setRead(recvEventList.get(i).isReaded());
            msgEntity.setEventType(recvEventList.get(i).getEventType());
            msgEntity.setStarttime(recvEventList.get(i).getStarttime());
            msgEntity.setEndtime(recvEventList.get(i).getEndtime());
            msgEntity.setAlarmId(recvEventList.get(i).getAlarmId());
            // Full image and thumbnail URLs are the shared prefix plus each event's suffix.
            msgEntity.setImgDownloadUrl(queryEventListResult.getData().getImgurlPrefix() + recvEventList.get(i).getImgurlSuffix());
            msgEntity.setThumbnailDownloadUrl(queryEventListResult.getData().getImgurlPrefix() + recvEventList.get(i).getThumbnailSuffix());
            msgEntity.setExpire(recvEventList.get(i).getExpire());
            msgEntity.setEncryptType(recvEventList.get(i).getEncryptType());
            // Marks the event the screen was opened for, matched by alarm id, remembering its
            // index for the list selection.
            if (null != defaultPlayEvent && !TextUtils.isEmpty(defaultPlayEvent.getAlarmId()) && msgEntity.getAlarmId().equals(defaultPlayEvent.getAlarmId())) {
                needPlayEventEntity = msgEntity;
                defaultPlayIndex = i;
            }
            eventList.add(msgEntity);
        }
        if (null == adapter) {
            adapter = new RecentMsgListAdapter(mContext, eventList, Utils.dip2px(mContext, 24), Utils.dip2px(mContext, 8), Utils.dip2px(mContext, 24), Utils.dip2px(mContext, 8));
            adapter.setmFilterListener(filterResultListener);
            mContentView.setEventListAdapter(adapter);
        } else {
            adapter.setListData(eventList);
        }

        if (isUserRefresh) {
            onRefreshFinished(1, true);
        } else {
            setLoadState(Constants.CloudMsgLoadState.STATE_LOAD_ALARM_MSG_SUCCESSFUL);//事件消息加载成功
            // The default event is cleared before playing so later reloads do not start it again.
            if (null != needPlayEventEntity && isOneDayFreeMode()) {//可显示默认启动播放的事件
                clearDefaultPlayData();
                this.startPlayAlarmEvent(needPlayEventEntity, defaultPlayIndex);
            }
        }
    }

    private boolean isOpenKeepHouse() {
        return mContentView.isOpenAI();
    }

    /**
     * Shorthand for a state with failure code 0.
     */
    @Override
    public void setLoadState(Constants.CloudMsgLoadState state) {
        setLoadState(state, 0);
    }

    /**
     * Records and shows a load state and manages the two load timeouts. Event loading and
     * video-data loading each restart an 8 s timer, whose expiry reports a timeout failure. Listed
     * end states cancel the matching timer, and the service-level states cancel both.
     */
    @Override
    public void setLoadState(Constants.CloudMsgLoadState state, int failureCode) {
        // Removing before sending restarts the timeout rather than stacking a second one.
        if (Constants.CloudMsgLoadState.STATE_EVENT_MSG_LOADING == state) {
            if (mTimerHandler.hasMessages(LOAD_CLOUD_EVENT_MSG_TIME_OUT_MSG_ID)) {
                mTimerHandler.removeMessages(LOAD_CLOUD_EVENT_MSG_TIME_OUT_MSG_ID);
            }
            mTimerHandler.sendEmptyMessageDelayed(LOAD_CLOUD_EVENT_MSG_TIME_OUT_MSG_ID, LOAD_CLOUD_EVENT_MSG_TIME_OUT_DURATION);
        } else if (Constants.CloudMsgLoadState.STATE_VIDEO_DATA_LOADING == state) {
            if (mTimerHandler.hasMessages(LOAD_CLOUD_VIDEO_DATA_TIME_OUT_MSG_ID)) {
                mTimerHandler.removeMessages(LOAD_CLOUD_VIDEO_DATA_TIME_OUT_MSG_ID);
            }
            mTimerHandler.sendEmptyMessageDelayed(LOAD_CLOUD_VIDEO_DATA_TIME_OUT_MSG_ID, LOAD_CLOUD_VIDEO_DATA_TIME_OUT_DURATION);
        } else {
            if (state == Constants.CloudMsgLoadState.STATE_LOAD_ALARM_MSG_SUCCESSFUL
                    || state == Constants.CloudMsgLoadState.STATE_LOAD_EVENT_FAILURE
                    || state == Constants.CloudMsgLoadState.STATE_NO_EVENT_MSG
                    || state == Constants.CloudMsgLoadState.STATE_NO_OPEN_CLOUD_SERVICE
                    || state == Constants.CloudMsgLoadState.STATE_NO_OPEN_CLOUD_SERVICE_SWITCH
                    || state == Constants.CloudMsgLoadState.STATE_NO_OPEN_KEEP_HOUSE
                    || state == Constants.CloudMsgLoadState.STATE_QUERY_CLOUD_SERVICE_FAILURE) {
                if (mTimerHandler.hasMessages(LOAD_CLOUD_EVENT_MSG_TIME_OUT_MSG_ID)) {
                    mTimerHandler.removeMessages(LOAD_CLOUD_EVENT_MSG_TIME_OUT_MSG_ID);
                }
            }
            if (state == Constants.CloudMsgLoadState.STATE_NO_CLOUD_VIDEO
                    || state == Constants.CloudMsgLoadState.STATE_LOAD_CLOUD_VIDEO_SUCCESSEFUL
                    || state == Constants.CloudMsgLoadState.STATE_LOAD_VIDEO_DATA_FAILURE
                    || state == Constants.CloudMsgLoadState.STATE_NO_OPEN_CLOUD_SERVICE
                    || state == Constants.CloudMsgLoadState.STATE_NO_OPEN_CLOUD_SERVICE_SWITCH
                    || state == Constants.CloudMsgLoadState.STATE_NO_OPEN_KEEP_HOUSE
                    || state == Constants.CloudMsgLoadState.STATE_DOUBLE_SPEED_FAILURE) {
                if (mTimerHandler.hasMessages(LOAD_CLOUD_VIDEO_DATA_TIME_OUT_MSG_ID)) {
                    mTimerHandler.removeMessages(LOAD_CLOUD_VIDEO_DATA_TIME_OUT_MSG_ID);
                }
            }
        }
        // The state is stored and shown after the timers are settled, for loading and end states
        // alike.
        this.currentLoadState = state;
        mContentView.showCloudMsgStateView(state, failureCode);
    }

    /**
     * Free mode allows 7 days back, other modes 30. onDateClick counts days from the newest end of
     * the date strip.
     */
    @Override
    public int getCanViewDaysByMode() {
        if (isOneDayFreeMode()) {
            return 7;
        }
        return 30;
    }

    @Override
    public String getViewDaysHint() {
        String hintMsg = String.format(mContext.getString(R.string.could_view_event_days_hint), getCanViewDaysByMode() + "");
        return hintMsg;
    }

    @Override
    public int getCurrentSelectedDayIndex() {
        if (null == scrollDateAdapter) {
            return -1;
        }
        return scrollDateAdapter.getSelectedPosition();
    }

    @Override
    public void setIsRefreshByHand(boolean isRefreshByHand) {
        LogUtils.i(TAG, "setIsRefreshByHand isRefreshByHand:" + isRefreshByHand);
        this.isRefreshByHand = isRefreshByHand;
    }

    /**
     * Re-queries service info on returning from the service pages. Nothing changes if the type and
     * open state are as before. Otherwise playback pauses and parseMonirInfoResult reloads for the
     * new service. Failures are only logged.
     */
    @Override
    public void comebackFromCloudService() {
        LogUtils.i(TAG, "comebackFromCloudService");
        DHSubscriberListener<JsonObject> subscriberListener = new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable disposable) {
                disposableList.add(disposable);
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                if (null == jsonObject) {
                    LogUtils.i(TAG, "comebackFromCloudService jsonObject == null");
                    return;
                }
                QueryCloudEventMinorInfoResult result = Utils.JsonToEntity(jsonObject.toString(), QueryCloudEventMinorInfoResult.class);
                if (null == result) {
                    LogUtils.e(TAG, "comebackFromCloudService:query monir info result parse failure:" + jsonObject.toString());
                    return;
                }
                if (result.getCodeStr().equals("0") && null != result.getData() && null != result.getData().getService()) {
                    // The screen is reloaded when the type changed or the service is no longer
                    // open.
                    if (getCloudServiceType().equals(result.getData().getService().getServiceType()) && result.getData().getService().serviceIsOpen()) {
                        LogUtils.e(TAG, "comebackFromCloudService:server type is not revise :" + getCloudServiceType());
                    } else {
                        if (getVideoPlayState() == PlayerStateEnum.PLAY_STATE_PLAYING) {
                            mContentView.pausePlayVideo();
                        }
                        LogUtils.e(TAG, "comebackFromCloudService:server type is revise :" + result.getData().getService().getServiceType());
                        parseMonirInfoResult(result);
                    }
                    return;
                }
                LogUtils.e(TAG, "comebackFromCloudService:error code :" + result.getCode());
            }

            @Override
            public void onError(Throwable throwable) {
                LogUtils.i(TAG, "comebackFromCloudService onError:" + throwable.getMessage());
            }
        };
        queryMonirInfo(subscriberListener);
    }

    /**
     * Arms the 30 s player-initialisation timeout. If onInitPlayerFinisher does not remove it in
     * time, the Handler calls onInitPlayerTimeOut on the view.
     */
    @Override
    public void onStartInitPlayer() {
        LogUtils.i(TAG, "onStartInitPlayer");
        if (null != mTimerHandler && mTimerHandler.hasMessages(PARSE_VIDEO_DATA_TIME_OUT_MSG_ID)) {
            mTimerHandler.removeMessages(PARSE_VIDEO_DATA_TIME_OUT_MSG_ID);
        }
        mTimerHandler.sendEmptyMessageDelayed(PARSE_VIDEO_DATA_TIME_OUT_MSG_ID, PARSE_VIDEO_DATA_TIME_OUT_DURATION);
    }

    /**
     * Cancels the initialisation timeout whether or not initialisation succeeded.
     */
    @Override
    public void onInitPlayerFinisher(final boolean isSuccessful) {
        LogUtils.i(TAG, "onInitPlayerFinisher ,isSuccessful:" + isSuccessful);
        if (null != mTimerHandler && mTimerHandler.hasMessages(PARSE_VIDEO_DATA_TIME_OUT_MSG_ID)) {
            mTimerHandler.removeMessages(PARSE_VIDEO_DATA_TIME_OUT_MSG_ID);
        }
    }

    /**
     * Moves the date strip one day back and reloads it, returning false when already at the first
     * day.
     */
    @Override
    public boolean setLastDaySelected() {
        int currentIndex = scrollDateAdapter.getSelectedPosition();
        int lastIndex;
        if (currentIndex == 0) {
            return false;
        } else {
            lastIndex = currentIndex - 1;
        }
        mContentView.scrollDateToCenter(lastIndex);
        scrollDateAdapter.setSelectedPosition(lastIndex);
        // Zero lets parseCloudVideoAreaResult pick the day's default start position.
        this.currentRulerTime = 0;
        if (isPlayingVideo()) {
            mContentView.pausePlayVideo();
        }

        if (null != adapter) {
            adapter.clearAllData();
        }
        LogUtils.i(TAG, "setLastDaySelected");
        mContentView.restoreNoEventHint();
        if (isOneDayFreeMode()) {
            queryEventList(Utils.getDayStartTime(getSelectedDay()), Utils.getDayEndTime(getSelectedDay()), false);
        } else {
            queryCloudVideoArea(Utils.getDayStartTime(getSelectedDay()), Utils.getDayEndTime(getSelectedDay()), false);
            queryEventList(Utils.getDayStartTime(getSelectedDay()), Utils.getDayEndTime(getSelectedDay()), false);
        }
        return true;
    }

    @Override
    public boolean setNextDaySelected() {
        return setNextDaySelected(false);
    }

    /**
     * Moves the date strip one day forward and reloads it, returning false at the last day. When
     * isAutoCrossDay is true (playback ran past midnight), the new day starts at its first slot
     * instead of the default position.
     */
    @Override
    public boolean setNextDaySelected(boolean isAutoCrossDay) {
        int currentIndex = scrollDateAdapter.getSelectedPosition();
        int nextIndex;
        if ((scrollDateAdapter.getItemCount() - 1) == currentIndex) {
            return false;
        } else {
            nextIndex = currentIndex + 1;
        }
        mContentView.scrollDateToCenter(nextIndex);
        scrollDateAdapter.setSelectedPosition(nextIndex);
        this.isAutoCrossDay = isAutoCrossDay;
        currentRulerTime = 0;
        if (isPlayingVideo()) {
            mContentView.pausePlayVideo();
        }

        LogUtils.i(TAG, "set next data selected before:clear data");
        if (null != adapter) {
            adapter.clearAllData();
        }
        mContentView.restoreNoEventHint();
        LogUtils.i(TAG, "set next data selected after:clear data");
        if (isOneDayFreeMode()) {
            queryEventList(Utils.getDayStartTime(getSelectedDay()), Utils.getDayEndTime(getSelectedDay()), false);
        } else {
            queryCloudVideoArea(Utils.getDayStartTime(getSelectedDay()), Utils.getDayEndTime(getSelectedDay()), false);
            queryEventList(Utils.getDayStartTime(getSelectedDay()), Utils.getDayEndTime(getSelectedDay()), false);
        }
        return true;
    }

    @Override
    public PlayerStateEnum getVideoPlayState() {
        return currentPlayState;
    }

    @Override
    public void setVideoPlayState(PlayerStateEnum state) {
        LogUtils.i(TAG, "setVideoPlayState:" + state);
        this.currentPlayState = state;
    }

    /**
     * In free mode, saves a snapshot of the current frame as the download thumbnail, opens the
     * download dialog and queues the selected event's video for download. Expired or unselected
     * events only get a failure toast.
     */
    @Override
    public void startDownloadEvent() {
        if (!isOneDayFreeMode()) {
            return;
        }
        if (null != adapter && adapter.getSelectedIndex() >= 0) {

            final DeviceEventMsgEntity eventMsgEntity = adapter.getSelectedEntity();
            if (null != eventMsgEntity && !eventMsgEntity.isExpired()) {
                mContentView.checkPermissionSavingFile(new BaseActivity.SavingFileListener() {
                    @Override
                    public void onAgree() {
                        String capturePath = null;
                        try {
                            HiLinkDeviceInfo hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
                            // The snapshot is named after the device uid, so each download for the
                            // same device overwrites the previous snapshot.
                            capturePath = FileUtils.getDownloadEventSnapShotPath() + hiLinkDeviceInfo.getUid() + ".jpg";
                            boolean result1 = mContentView.videoScreenShot(capturePath);
                            File shotFile = new File(capturePath);
                            if (!result1 || !shotFile.exists()) {
                                capturePath = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e(TAG, "download capture failure");
                            // After an exception the path becomes empty rather than null, and the
                            // dialog is still shown.
                            capturePath = "";
                        }
                        mContentView.showDownloadEventDialog(capturePath);
                        downTsFile(eventMsgEntity);
                    }
                }, R.string.phone_insufficient_memory_download_prompt);
            } else {
                mContentView.showShortToast(R.string.download_failure);
            }
        } else {
            mContentView.showShortToast(R.string.download_failure);
        }
    }

    //查询视频时间轴
    private void queryCloudVideoArea(final Date startTime, final Date endTime, boolean isUserRefresh) {
        // Fetches the day's recorded ranges and event markers. A refresh reports through
        // onRefreshFinished with key 2, while a normal load drives the load state. Only responses
        // for the still-selected day are used.
        HiLinkDeviceInfo hiLinkDeviceInfo;
        try {
            hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "queryCloudVideoArea invalid hilink device info");
            return;
        }
        // A normal load blocks timeline event taps until the answer arrives and arms the 8 s
        // video-data timeout.
        if (!isUserRefresh) {
            setLoadingVideoAreaSuccessful(false);
            setLoadState(Constants.CloudMsgLoadState.STATE_VIDEO_DATA_LOADING);
        }
        String hiLinkDeviceId = hiLinkDeviceInfo.getUid();
        LogUtils.i(TAG, "queryCloudVideoArea startTime:" + startTime.getTime() + "; endTime:" + endTime.getTime());
        DHSubscriberListener<JsonObject> subscriberListener = new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable disposable) {
                disposableList.add(disposable);
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                if (!DateUtils.isSameDay(startTime.getTime(), getSelectedDay().getTime())) {
                    LogUtils.e(TAG, "queryCloudVideoArea:is not select day data");
                    return;
                }
                LogUtils.e(TAG, "queryCloudVideoArea:is select day data");
                // The flag only means an answer arrived, so it is also set when the answer turns
                // out to be a failure, and event taps are no longer blocked.
                setLoadingVideoAreaSuccessful(true);
                if (null == jsonObject) {
                    LogUtils.e(TAG, "cloud storage :query video area result is null");
                    if (isUserRefresh) {
                        onRefreshFinished(2, false);
                    } else {
                        setLoadState(Constants.CloudMsgLoadState.STATE_LOAD_VIDEO_DATA_FAILURE, Constants.CloudFailureErrorCode.QUERY_VIDEO_AREAO_ERROR);
                    }
                    return;
                }
                QueryCloudVideoAreaResult videoAreaResult = Utils.JsonToEntity(jsonObject.toString(), QueryCloudVideoAreaResult.class);
                if (null == videoAreaResult) {
                    LogUtils.e(TAG, "cloud storage :query video area result parse failure:" + jsonObject.toString());
                    if (isUserRefresh) {
                        onRefreshFinished(2, false);
                    } else {
                        setLoadState(Constants.CloudMsgLoadState.STATE_LOAD_VIDEO_DATA_FAILURE, Constants.CloudFailureErrorCode.QUERY_VIDEO_AREAO_ERROR);
                    }
                    return;
                }
                LogUtils.i(TAG, "queryCloudVideoArea:" + videoAreaResult.toString());

                switch (videoAreaResult.getCode()) {
                    case "0":
                        // Records the queried range only for a successful response.
                        videoRenderArea[0] = startTime;
                        videoRenderArea[1] = endTime;
                        parseCloudVideoAreaResult(videoAreaResult, isUserRefresh);
                        break;
                    default:
                        LogUtils.e(TAG, "cloud storage :query video area result failure:" + videoAreaResult.getCode());
                        if (isUserRefresh) {
                            onRefreshFinished(2, false);
                        } else {
                            setLoadState(Constants.CloudMsgLoadState.STATE_LOAD_VIDEO_DATA_FAILURE, Constants.CloudFailureErrorCode.QUERY_VIDEO_AREAO_ERROR);
                        }
                        break;
                }
            }

            @Override
            public void onError(Throwable t) {
                if (isUserRefresh) {
                    onRefreshFinished(2, false);
                } else {
                    setLoadingVideoAreaSuccessful(true);
                    setLoadState(Constants.CloudMsgLoadState.STATE_LOAD_VIDEO_DATA_FAILURE, Constants.CloudFailureErrorCode.QUERY_VIDEO_AREAO_ERROR);
                }
                LogUtils.e(TAG, "cloud storage :query video area result eception:" + t.getMessage());
            }
        };
        DHSender.getInstance().queryCloudPlaybackArea(hiLinkDeviceId, String.valueOf(startTime.getTime()), String.valueOf(endTime.getTime()), subscriberListener, true);
    }

    //查询云视频列表
    private void queryCloudVideoList(final Date startTime, final Date endTime) {
        // Requests the video segments between the two times, which must fit the one-hour playlist
        // window. It arms the video-data timeout through the loading state, and every failure
        // shows the no-video state.
        HiLinkDeviceInfo hiLinkDeviceInfo;
        try {
            hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "queryCloudVideoList invalid hilink device info");
            return;
        }
        setLoadState(Constants.CloudMsgLoadState.STATE_VIDEO_DATA_LOADING);

        LogUtils.i(TAG, "queryCloudVideoList result current phone time:" + Calendar.getInstance().getTimeInMillis() + " ;startTime:" + startTime.getTime() + " ;endTime:" + endTime.getTime());
        final String hiLinkDeviceId = hiLinkDeviceInfo.getUid();
        lastQueryCloudPlaybackListStartTime = startTime.getTime();
        DHSubscriberListener<JsonObject> subscriberListener = new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable disposable) {
                disposableList.add(disposable);
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                LogUtils.i(TAG, "queryCloudVideoList result current phone time startTime:" + startTime.getTime() + " ;endTime:" + endTime.getTime());
                LogUtils.i(TAG, "queryCloudVideoList result end time:" + Calendar.getInstance().getTimeInMillis() + ";startTime:" + DateUtils.getDateTime(startTime.getTime()) + "; getSelectedDay:" + DateUtils.getDateTime(getSelectedDay().getTime()));
                // Late answers for a day the user has left are dropped.
                if (!DateUtils.isSameDay(startTime.getTime(), getSelectedDay().getTime())) {
                    LogUtils.e(TAG, "queryCloudVideoList:is not select day data");
                    return;
                }
                LogUtils.i(TAG, "queryCloudVideoList:is select day data");
                if (null == jsonObject) {
                    LogUtils.e(TAG, "query Cloud VideoList result is null");
                    setLoadState(Constants.CloudMsgLoadState.STATE_NO_CLOUD_VIDEO);
                    return;
                }
                QueryCloudVideoListResult videoListResult = Utils.JsonToEntity(jsonObject.toString(), QueryCloudVideoListResult.class);
                if (null == videoListResult) {
                    LogUtils.e(TAG, "query Cloud VideoList result parse failure:" + jsonObject.toString());
                    setLoadState(Constants.CloudMsgLoadState.STATE_NO_CLOUD_VIDEO);
                    return;
                }
                LogUtils.i(TAG, "query Cloud VideoList result:" + videoListResult.toString());
                switch (videoListResult.getCode()) {
                    case "0":
                        parseCloudVideoListResult(startTime.getTime(), videoListResult);
                        break;
                    default:
                        LogUtils.e(TAG, "query Cloud VideoList result failure:" + videoListResult.getCode());
                        setLoadState(Constants.CloudMsgLoadState.STATE_NO_CLOUD_VIDEO);
                        break;
                }
            }

            @Override
            public void onError(Throwable t) {
                LogUtils.i(TAG, "queryCloudVideoList startTime:" + startTime.getTime() + "; endTime:" + endTime.getTime());
                LogUtils.e(TAG, "queryCloudVideoList error:" + t.getMessage() + " ;cause:" + t.getCause());
                setLoadState(Constants.CloudMsgLoadState.STATE_NO_CLOUD_VIDEO);
            }
        };
        DHSender.getInstance().queryCloudPlaybackList(hiLinkDeviceId, String.valueOf(startTime.getTime()), String.valueOf(endTime.getTime()), subscriberListener, true);
    }

    /**
     * Builds playlist entries from the segment list (URL prefix plus suffix, duration and start
     * time), writes them to a local m3u8 file on an IO thread, and starts playback from it on the
     * main thread.
     */
    private void parseCloudVideoListResult(final long queryStartTime, QueryCloudVideoListResult result) {
        QueryCloudVideoListResult.DataBean data = result.getData();
        if (data == null || data.getTsList() == null || TextUtils.isEmpty(result.getData().getTsUrlPrefix()) || result.getData().getTsList().size() == 0) {
            setLoadState(Constants.CloudMsgLoadState.STATE_NO_CLOUD_VIDEO);
            LogUtils.e(TAG, "data == null || tslist== null || tsSize == 0");
            return;
        }
        String tsDownloadUrlPrefix = result.getData().getTsUrlPrefix();
        final List<QueryCloudVideoListResult.DataBean.TsListBean> tsList = result.getData().getTsList();
        if (null == tsList || tsList.size() == 0) {
            setLoadState(Constants.CloudMsgLoadState.STATE_NO_CLOUD_VIDEO);
            return;
        }

        final List<M3u8TsEntity> tsEntityList = new ArrayList<>();
        // Null segments are skipped, so a list of only nulls also ends in the no-video state.
        for (int i = 0; i < tsList.size(); i++) {
            if (null == tsList.get(i)) {
                continue;
            }
            M3u8TsEntity m3u8TsEntity = new M3u8TsEntity();
            String urlPath_suffix = tsList.get(i).getTsUrlSuffix();
            m3u8TsEntity.setTsUrl(tsDownloadUrlPrefix + urlPath_suffix);
            m3u8TsEntity.setTsDuration(tsList.get(i).getDuration());
            m3u8TsEntity.setStartTime(Long.valueOf(tsList.get(i).getTime()));
            tsEntityList.add(m3u8TsEntity);
        }
        if (tsEntityList.size() == 0) {
            setLoadState(Constants.CloudMsgLoadState.STATE_NO_CLOUD_VIDEO);
            return;
        }

        //写入云视频m3u8数据
        writeVideoListDisposable = Observable.create(new ObservableOnSubscribe<String>() {
            // The writer returns the playlist path. An empty path means the write failed.
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                String path = M3u8Utils.writeM3u8File(tsEntityList);
                emitter.onNext(path);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String path) throws Exception {
                if (TextUtils.isEmpty(path)) {
                    setLoadState(Constants.CloudMsgLoadState.STATE_NO_CLOUD_VIDEO);
                } else {
                    // The file write is asynchronous, so the selected day is checked again before
                    // the new playlist is used.
                    if (!DateUtils.isSameDay(queryStartTime, getSelectedDay().getTime())) {
                        LogUtils.e(TAG, "parseCloudVideoListResult:is not select day data");
                        return;
                    }
                    LogUtils.i(TAG, "parseCloudVideoListResult:is select day data");
                    m3u8Path = path;
                    LogUtils.d(TAG, "video ts path:" + m3u8Path);
                    setLoadState(Constants.CloudMsgLoadState.STATE_LOAD_CLOUD_VIDEO_SUCCESSEFUL);
                    mContentView.startPlayVideo();
                }
            }
        });
    }

    /**
     * 解析云视频时间轴数据
     */
    private void parseCloudVideoAreaResult(QueryCloudVideoAreaResult result, boolean isUserRefresh) {
        // Rebuilds the timeline from the area response and, on a normal load, chooses where to
        // start and requests the first playlist through getVideoListData. Refreshes only update
        // the timeline and report to onRefreshFinished.
        if (null == result) {
            LogUtils.e(TAG, "parseCloudVideoAreaResult result = null");
            if (isUserRefresh) {
                onRefreshFinished(2, false);
            } else {
                setVideoRenderArea(null);
                setLoadState(Constants.CloudMsgLoadState.STATE_LOAD_VIDEO_DATA_FAILURE, Constants.CloudFailureErrorCode.QUERY_VIDEO_AREAO_ERROR);
            }
            return;
        }
        if (null == result.getData()) {
            LogUtils.e(TAG, "parseCloudVideoAreaResult result.getData() = null");
            if (isUserRefresh) {
                onRefreshFinished(2, false);
            } else {
                setVideoRenderArea(null);
                // Both states are shown in turn. The later one, no cloud video, is the one kept as
                // currentLoadState.
                setLoadState(Constants.CloudMsgLoadState.STATE_NO_EVENT_MSG);
                setLoadState(Constants.CloudMsgLoadState.STATE_NO_CLOUD_VIDEO);
            }
            return;
        }
        List<QueryCloudVideoAreaResult.DataBean.ListFileIndexBean> fileList = result.getData().getListFileIndex();
        cloudEventList = result.getData().getListEventAlarm();
        if (null == cloudEventList) {
            cloudEventList = new ArrayList<>();
        }
        // A day without video clears the timeline and parks the ruler at the day's start.
        if (null == fileList || fileList.size() == 0) {
            if (isUserRefresh) {
                onRefreshFinished(2, true);
                return;
            }
            setLoadState(Constants.CloudMsgLoadState.STATE_NO_CLOUD_VIDEO);
            setVideoRenderArea(null);
            currentRulerTime = Utils.getDayStartTime(getSelectedDay()).getTime();
            LogUtils.d(TAG, "null == videoFileList area start time:" + currentRulerTime);
            mContentView.setCurrentRulerTime(currentRulerTime);
            return;
        } else {
            LogUtils.i(TAG, "video file list size > 0");
            videotimeSlots.clear();
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // The instant one hour before now. If it lies inside a recorded range, it becomes the
            // default start for the day.
            long beijing8CurrentTime = currentTime - 3600000L;
            boolean getVideoAtBeijing8Time = false;
            for (int i = 0; i < fileList.size(); i++) {
                QueryCloudVideoAreaResult.DataBean.ListFileIndexBean fileIndexBeanItem = fileList.get(i);
                if (null == fileIndexBeanItem) {
                    continue;
                }
                // Checked against the raw server times, before the offset is added for display.
                if (!getVideoAtBeijing8Time && beijing8CurrentTime >= fileIndexBeanItem.getStatTime() && beijing8CurrentTime <= fileIndexBeanItem.getEndTime()) {
                    getVideoAtBeijing8Time = true;
                }
                // Slots are stored in the shifted clock with type 2. Event markers built in
                // createEventTimeSlot use type 1.
                PlaybackVideoData playBackVideoData = new PlaybackVideoData(fileIndexBeanItem.getStatTime() + getDeviceZone(), fileIndexBeanItem.getEndTime() + getDeviceZone(), 2);
                LogUtils.d(TAG, "video data startTime:" + Utils.dateFormatUTC(playBackVideoData.getStartClock()) + "; endTime" + Utils.dateFormatUTC(playBackVideoData.getEndClock()));
                videotimeSlots.add(playBackVideoData);
            }
            if (videotimeSlots.size() <= 0) {
                if (isUserRefresh) {
                    onRefreshFinished(2, true);
                } else {
                    LogUtils.e(TAG, "today have not cloud video");
                    setLoadState(Constants.CloudMsgLoadState.STATE_NO_CLOUD_VIDEO);
                }
                return;
            }
            setVideoRenderArea(videotimeSlots);
            if (isUserRefresh) {
                onRefreshFinished(2, true);
            } else {
                setLoadState(Constants.CloudMsgLoadState.STATE_LOAD_CLOUD_VIDEO_AREA_SUCCESSEFUL);
            }
            if (isUserRefresh) {
                return;
            }
            LogUtils.i(TAG, "parseCloudVideoAreaResult currentRulerTime:" + currentRulerTime);
            // Only a ruler of 0 (no position yet) gets a default. A position set from a default
            // event or a seek is kept.
            if (currentRulerTime == 0) {
                // Fast play, an automatic day change, or no video an hour ago starts at the first
                // slot. Example: at 15:00 with a single range 14:30–14:55, 14:00 is not covered,
                // so playback begins at 14:30.
                if ((!getVideoAtBeijing8Time) || isDoubleSpeedMode() || isAutoCrossDay) {
                    currentRulerTime = videotimeSlots.get(0).getStartMillisClock() - getDeviceZone();
                } else {
                    currentRulerTime = beijing8CurrentTime;
                }
            }
        }
        getVideoListData();
    }

    /**
     * Starts playback after the timeline has loaded. A pending non-video default event only shows
     * its picture. Otherwise fast play restarts, or the normal playlist for the window at the
     * ruler is requested.
     */
    private void getVideoListData() {
        LogUtils.i(TAG, "getVideoListData,default play event:" + (null == defaultPlayEvent ? "is not need play default event" : defaultPlayEvent.getEventType()));
        DeviceEventMsgEntity needPictureEvent = null;
        // A video default event needs no special case, because initDefaultPlayData already put the
        // ruler at its start.
        if (null != defaultPlayEvent && !defaultPlayEvent.isVideoEvent() && !isDoubleSpeedMode()) {
            //需要显示默认请求播放的事件(只显示图片事件)
            needPictureEvent = new DeviceEventMsgEntity();
            needPictureEvent.cloneObject(defaultPlayEvent);
            LogUtils.i(TAG, "show default picture event");
        }
        // Both one-shot flags are consumed here so later reloads of the same day use the normal
        // defaults.
        isAutoCrossDay = false;
        clearDefaultPlayData();
        LogUtils.d(TAG, "area start time:" + currentRulerTime);
        mContentView.setCurrentRulerTime(currentRulerTime);
        // The area load has finished, so its timeout is cancelled before the playlist request arms
        // the next one.
        if (mTimerHandler.hasMessages(LOAD_CLOUD_VIDEO_DATA_TIME_OUT_MSG_ID)) {
            mTimerHandler.removeMessages(LOAD_CLOUD_VIDEO_DATA_TIME_OUT_MSG_ID);
        }
        if (null != needPictureEvent) {
            startPlayAlarmEvent(needPictureEvent, -1);
        } else {
            Date startTime = new Date(currentRulerTime);
            long endTime = getPlayEndTime(currentRulerTime);
            Date endDate = new Date(endTime);
            // The window is computed in both branches, but fast play uses only the ruler time.
            if (isDoubleSpeedMode()) {
                startSpeedPlay(currentPlaySpeed, true);
            } else {
                queryCloudVideoList(startTime, endDate);
            }
        }
    }

    /**
     * Pushes the timeline to the view. Null clears slots, events and the drawing. Any other
     * argument rebuilds from the stored slots: event markers are filtered by the current event
     * filter and spliced into a copy of the slots.
     */
    private void setVideoRenderArea(List<PlaybackVideoData> videotimeSlots) {
        // Only this null check reads the argument. The rebuild below uses the videotimeSlots
        // field.
        if (null == videotimeSlots && null != this.videotimeSlots) {
            this.videotimeSlots.clear();
            cloudEventList.clear();
            eventTimeSlots.clear();
            mContentView.setVideoTimeSlot(null);
            return;
        }
        createEventTimeSlot();
        //遍历当前存储的事件列表，根据事件填充当前数据
        LinkedList<PlaybackVideoData> copyData = new LinkedList<>();
        // A copy is split so the stored slots keep their original boundaries for seeking and
        // window calculations.
        Utils.copyVideoDataList(copyData, this.videotimeSlots);
        combineVideoAndEventList(eventTimeSlots, copyData);
        mContentView.setVideoTimeSlot(copyData);
    }

    //根据视频中的事件列表，得到显示的事件的时间轴信息
    private void createEventTimeSlot() {
        // Rebuilds eventTimeSlots from cloudEventList, keeping events whose type passes the list's
        // current filter, or every type 0xfe mask when there is no adapter. Times are shifted by
        // the device offset like the video slots.
        LogUtils.i(TAG, "---createEventTimeSlot----");
        eventTimeSlots.clear();
        int needDisplayType = 0xfe;
        if (null != adapter) {
            needDisplayType = adapter.getCurrentFilterCondition();
        }
        LogUtils.i(TAG, "needDisplayType BinaryString:" + Integer.toBinaryString(needDisplayType));
        for (int i = 0; i < cloudEventList.size(); i++) {
            QueryCloudVideoAreaResult.DataBean.ListEventAlarmBean eventAlarmBean = cloudEventList.get(i);
            if (null == eventAlarmBean) {
                continue;
            }
            if (!RecentMsgListAdapter.isSameTypeEvent(needDisplayType, Integer.valueOf(eventAlarmBean.getEventType()))) {
                continue;
            }
            PlaybackVideoData playBackVideoData = new PlaybackVideoData(eventAlarmBean.getStatTime() + getDeviceZone(), eventAlarmBean.getEndTime() + getDeviceZone(), 1);
            eventTimeSlots.add(playBackVideoData);
            LogUtils.d(TAG, "event time----:type:" + eventAlarmBean.getEventType() + " ;start time:" + eventAlarmBean.getStatTime() + " ;end time:" + eventAlarmBean.getEndTime());
        }
    }

    /**
     * 将数据进行合并，主要是数据合并，调整index，使每个播放时间块都能在合并的数据中独立存在
     */
    private void combineVideoAndEventList(List<PlaybackVideoData> eventList, LinkedList<PlaybackVideoData> videoTimeSlot) {
        // Splices each event range into the video slot that contains it, so the view can draw
        // event parts in their own colour. Each event changes at most one slot. Events that cross
        // a slot edge or lie outside all slots leave the list unchanged.
        if (null == eventList || eventList.size() == 0
                || null == videoTimeSlot || videoTimeSlot.size() == 0) {
            LogUtils.e(TAG, "combine video and event failure:data is null");
            return;
        }
        for (PlaybackVideoData eventData : eventList) {
            int index = -1;
            for (PlaybackVideoData videoData : videoTimeSlot) {
                index++;//第一次index = 0
                // Strictly inside: the slot becomes slot start to event start, then the event,
                // then event end to slot end. Example: video 10:00–11:00 and event 10:20–10:25
                // give 10:00–10:20, 10:20–10:25, 10:25–11:00.
                if (eventData.getStartClock() > videoData.getStartClock() && eventData.getEndClock() < videoData.getEndClock()) {
                    //事件位于视频段内部，将视频段拆成前后两段
                    PlaybackVideoData itemStartData = new PlaybackVideoData(videoData.getStartClock(), eventData.getStartClock(), videoData.getVideoType());
                    PlaybackVideoData itemEndData = new PlaybackVideoData(eventData.getEndClock(), videoData.getEndClock(), videoData.getVideoType());
                    videoTimeSlot.remove(index);
                    videoTimeSlot.add(index, itemStartData);

                    index += 1;
                    videoTimeSlot.add(index, eventData);

                    index += 1;
                    videoTimeSlot.add(index, itemEndData);
                    // Leaving the loop right after changing the list keeps its iterator from
                    // running over a modified LinkedList.
                    break;
                } else if (eventData.getStartClock() == videoData.getStartClock() && eventData.getEndClock() == videoData.getEndClock()) {
                    //和video完全重叠，事件覆盖
                    videoData.setVideoType(eventData.getVideoType());
                    break;
                } else if (eventData.getStartClock() == videoData.getStartClock() && eventData.getEndClock() < videoData.getEndClock()) {
                    // Event shares the slot's start: the event replaces the front, followed by the
                    // rest of the slot.
                    PlaybackVideoData videoEndData1 = new PlaybackVideoData(eventData.getEndClock(), videoData.getEndClock(), videoData.getVideoType());
                    videoTimeSlot.remove(index);
                    videoTimeSlot.add(index, eventData);
                    index += 1;
                    videoTimeSlot.add(index, videoEndData1);
                    break;
                } else if (eventData.getStartClock() > videoData.getStartClock() && eventData.getEndClock() == videoData.getEndClock()) {
                    // Event shares the slot's end: the front of the slot is kept and the event
                    // follows it.
                    PlaybackVideoData videoStartData2 = new PlaybackVideoData(videoData.getStartClock(), eventData.getStartClock(), videoData.getVideoType());
                    videoTimeSlot.remove(index);
                    videoTimeSlot.add(index, videoStartData2);
                    index += 1;
                    videoTimeSlot.add(index, eventData);
                    break;
                }

            }
        }
    }

    //获取事件的播放或下载地址
    private void getCloudEventUrl(String alarmId, String eventId, final boolean isDownLoadEvent) {
        // Asks the server for an event's segment list. For play, a good answer becomes a playlist
        // in parseEventUrl, and failures fall back to the event picture. For download, failures
        // update the dialog and show a toast.
        HiLinkDeviceInfo hiLinkDeviceInfo;
        try {
            hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "startSpeedPlay invalid hilink device info");
            LogUtils.e(TAG, "getCloudEventUrl invalid hilink device info");
            return;
        }
        String hiLinkDeviceId = hiLinkDeviceInfo.getUid();
        DHSubscriberListener<JsonObject> subscriberListener = new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable disposable) {
                disposableList.add(disposable);
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                if (null == jsonObject) {
                    if (isDownLoadEvent) {
                        LogUtils.e(TAG, "get download cloud event url is null");
                        mContentView.setDownLoadEventDialogState(-1);
                        mContentView.showShortToast(R.string.download_failure);
                    } else {
                        LogUtils.e(TAG, "get play cloud event url is null");
                        onGetEventPlayUrlFailure();
                    }
                    return;
                }
                GetCloudEventUrlResult result = Utils.JsonToEntity(jsonObject.toString(), GetCloudEventUrlResult.class);
                if (null == result) {
                    if (isDownLoadEvent) {
                        LogUtils.e(TAG, "get download cloud event url parse failure:" + jsonObject.toString());
                        mContentView.setDownLoadEventDialogState(-1);
                        mContentView.showShortToast(R.string.download_failure);
                    } else {
                        LogUtils.e(TAG, "get play cloud event url parse failure:" + jsonObject.toString());
                        onGetEventPlayUrlFailure();
                    }
                    return;
                }
                switch (result.getCode()) {
                    case "0":
                        parseEventUrl(result, isDownLoadEvent);
                        break;
                    default:
                        if (isDownLoadEvent) {
                            LogUtils.e(TAG, "get download cloud event url failure:" + result.getCode());
                            mContentView.setDownLoadEventDialogState(-1);
                            mContentView.showShortToast(R.string.download_failure);
                        } else {
                            LogUtils.e(TAG, "get play cloud event url failure:" + result.getCode());
                            onGetEventPlayUrlFailure();
                        }
                        break;
                }
            }

            @Override
            public void onError(Throwable t) {
                if (isDownLoadEvent) {
                    mContentView.setDownLoadEventDialogState(-1);
                    mContentView.showShortToast(R.string.download_failure);
                } else {
                    onGetEventPlayUrlFailure();
                }
                LogUtils.e(TAG, "cloud event url error:" + t.getMessage());
            }
        };
        DHSender.getInstance().getCloudEventUrl(hiLinkDeviceId, alarmId, eventId, subscriberListener, true);
    }

    //解析事件地址，生成事件的m3u8文件
    private void parseEventUrl(GetCloudEventUrlResult result, boolean isDownLoadEvent) {
        // Checks the segment list and, for play, writes it to a local m3u8 file on an IO thread
        // before starting playback. For download, validation is the only step here, because the
        // actual download runs through downTsFile.
        if (null == result || null == result.getData() || TextUtils.isEmpty(result.getData().getTsUrlPrefix())
                || null == result.getData().getTsList() || result.getData().getTsList().size() == 0) {
            if (isDownLoadEvent) {
                mContentView.setDownLoadEventDialogState(-1);
                mContentView.showShortToast(R.string.download_failure);
            } else {
                onGetEventPlayUrlFailure();
            }
            return;
        }
        List<GetCloudEventUrlResult.DataBean.TsListBean> tsList = result.getData().getTsList();
        String tsDownloadUrlPrefix = result.getData().getTsUrlPrefix();
        final List<M3u8TsEntity> tsEntityList = new ArrayList<>();
        for (int i = 0; i < tsList.size(); i++) {
            if (null == tsList.get(i)) {
                continue;
            }
            M3u8TsEntity m3u8TsEntity = new M3u8TsEntity();
            m3u8TsEntity.setTsUrl(tsDownloadUrlPrefix + tsList.get(i).getTsUrlSuffix());
            m3u8TsEntity.setTsDuration(tsList.get(i).getDuration());
            m3u8TsEntity.setStartTime(Long.valueOf(tsList.get(i).getTime()));
            tsEntityList.add(m3u8TsEntity);
        }
        if (tsEntityList.size() == 0) {
            if (isDownLoadEvent) {
                mContentView.showShortToast(R.string.download_failure);
            } else {
                onGetEventPlayUrlFailure();
            }
            return;
        }
        if (isDownLoadEvent) {
            return;
        }

        //写入事件m3u8数据
        writeEventListDisposable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                String path = M3u8Utils.writeM3u8File(tsEntityList);
                emitter.onNext(path);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String path) throws Exception {
                // An empty path from the writer is reported with the expired-event toast.
                if (TextUtils.isEmpty(path)) {
                    mContentView.showShortToast(R.string.event_is_expired);
                } else {
                    m3u8Path = path;
                    LogUtils.d(TAG, "video ts path:" + m3u8Path);
                    setLoadState(Constants.CloudMsgLoadState.STATE_GET_EVENT_URL_SUCCESSFUL);
                    mContentView.startPlayVideo();
                }
            }
        });
    }

    /**
     * Treats a failed URL lookup as an expired event: it marks the current event expired with "0"
     * and shows its picture, or just toasts when no event is current.
     */
    private void onGetEventPlayUrlFailure() {
        LogUtils.i(TAG, "onGetEventPlayUrlFailure,current event entity is null:" + (null == currentPlayEventEntity));
        if (null != currentPlayEventEntity) {
            currentPlayEventEntity.setExpire("0");
            mContentView.showEventPicture(currentPlayEventEntity);
        } else {
            mContentView.showShortToast(R.string.event_is_expired);
        }
    }

    //下载事件的视频切片文件
    private void downTsFile(DeviceEventMsgEntity eventMsgEntity) {
        // Queues the event with the shared download manager. Failure states 2, 5 and 8 put the
        // dialog into its failure state, and state 9 (segments merged) gives the dialog the output
        // file and its success state.
        final DownloadCenterEntity downloadEntity = new DownloadCenterEntity();
        downloadEntity.setStartTime(System.currentTimeMillis());
        downloadEntity.eventEntityToSelf(eventMsgEntity);
        // -1 is the starting state given before the manager reports progress.
        downloadEntity.setDownloadState(-1);
        downloadEntity.setOutFileDirectPath(FileUtils.getCloudDownloadCloudEventPath());
        EventDownloadManager.getInstance().addEventToDownloadList(downloadEntity, new OnDownloadStateListener() {
            @Override
            public void onStateChange(DownloadStater stater) {
                int downloadState = stater.getDownloadState();
                if (downloadState == 2 || downloadState == 5 || downloadState == 8) {//下载失败
                    LogUtils.e(TAG, "download cloud event failure state:" + stater.getDownloadState());
                    mContentView.setDownLoadEventDialogState(-1);
                } else if (downloadState == 9) {//切片合并成功
                    LogUtils.d(TAG, "onMergeTsSuccessful");
                    mContentView.setDownLoadEventFilePath(downloadEntity.getOutFileAbsolutePath());
                    mContentView.setDownLoadEventDialogState(2);
                }
            }
        });
    }

    /**
     * Looks up the tapped list item and plays it. A failed lookup leaves the event null, which the
     * overload reports as invalid.
     */
    @Override
    public void startPlayAlarmEvent(int selectedIndex) {
        LogUtils.i(TAG, "startPlayAlarmEvent:" + selectedIndex);
        DeviceEventMsgEntity clickEvent = null;
        try {
            clickEvent = (DeviceEventMsgEntity) adapter.getItem(selectedIndex);
        } catch (Exception e) {
            LogUtils.i(TAG, "excetion:" + e.getMessage());
        }
        startPlayAlarmEvent(clickEvent, selectedIndex);
    }

    /**
     * 开始播放事件
     */
    public void startPlayAlarmEvent(DeviceEventMsgEntity clickEvent, int selectedIndex) {
        // Plays a chosen event. In timeline mode it seeks the timeline to the event's start, or
        // shows its picture when there is no video. In free mode it fetches the event's own clip.
        // A null event pauses playback and shows a toast.
        if (null == clickEvent) {
            mContentView.showShortToast(R.string.invalid_event);
            if (isPlayingVideo()) {
                mContentView.pausePlayVideo();
            }
            return;
        }
        // Events are matched by alarm id. The same event tapped again in free mode restarts a
        // finished or paused clip and otherwise does nothing.
        boolean isSameEvent = null != currentPlayEventEntity && !TextUtils.isEmpty(currentPlayEventEntity.getAlarmId())
                && currentPlayEventEntity.getAlarmId().equals(clickEvent.getAlarmId());
        LogUtils.i(TAG, "is same event as last click:" + isSameEvent);
        if (isSameEvent && isOneDayFreeMode()) {
            if (!TextUtils.isEmpty(getPlayUrl()) && !clickEvent.isExpired()
                    && (getVideoPlayState() == PlayerStateEnum.PLAY_STATE_FINISHED || getVideoPlayState() == PlayerStateEnum.PLAY_STATE_PAUSE)) {
                mContentView.restartPlay();
            }
            return;
        }
        if (isPlayingVideo()) {
            mContentView.pausePlayVideo();
        }
        // A different event must not reuse the previous playlist, so the path is cleared before
        // anything else can read it.
        if (!isSameEvent) {
            m3u8Path = "";
        }
        currentPlayEventEntity = clickEvent;

        if (selectedIndex >= 0) {
            mContentView.setEventSelection(selectedIndex);
        }
        if (!isOneDayFreeMode()) {
            // Until the area answer arrives, event taps in timeline mode are ignored.
            if (!isLoadingVideoAreaSuccessful()) {
                LogUtils.i(TAG, "is loading video area");
                return;
            }
            long currentMillTime = 0;
            try {
                // An unparsable start time leaves 0, which later fails the video and day checks.
                currentMillTime = Long.valueOf(clickEvent.getStarttime());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // In fast play, the event is reached by restarting fast play from its start rather
            // than by a local seek.
            if (1 != currentPlaySpeed) {
                currentRulerTime = currentMillTime;
                startSpeedPlay(currentPlaySpeed, true);
                return;
            }
            int eventType = 0;
            try {
                eventType = Integer.valueOf(clickEvent.getEventType());
            } catch (Exception e) {
                e.printStackTrace();
                mContentView.showShortToast(R.string.invalid_event);
                LogUtils.e(TAG, "event type transform failure,event type:" + clickEvent.getEventType());
                return;
            }
            LogUtils.i(TAG, "event type transform successful,event type:" + eventType);
            // Bit 0 of the type marks events that have video.
            int isVideoEvent = eventType & 1;

            LogUtils.i(TAG, "event video type:" + isVideoEvent);
            // Without video, or with video but no timeline for the day, the picture is shown. The
            // expiry toast appears only in the second case.
            if (isVideoEvent == 0 || (isVideoEvent == 1 && (null == videotimeSlots || videotimeSlots.size() == 0))) {
                if (isVideoEvent != 0) {
                    mContentView.showShortToast(R.string.cloud_video_expired);
                }
                mContentView.showEventPicture(clickEvent);
                return;
            }

            // A video event outside every recorded range is marked expired with "0", so the check
            // below handles it.
            if (!haveVideoAtTime(currentMillTime)) {
                LogUtils.i(TAG, "have not event at this time");
                clickEvent.setExpire("0");
            }
            if (clickEvent.isExpired()) {
                LogUtils.e(TAG, "cloud event video is expired");
                mContentView.showShortToast(R.string.cloud_video_expired);
                mContentView.showEventPicture(clickEvent);
                return;
            }
            // An event outside the selected day cannot be seeked to on this timeline.
            if (currentMillTime < Utils.getDayStartTime(getSelectedDay()).getTime() || currentMillTime > Utils.getDayEndTime(getSelectedDay()).getTime()) {
                mContentView.showShortToast(R.string.cloud_video_expired);
                return;
            }
            mContentView.hideEventPictureView();
            currentRulerTime = currentMillTime;
            startSeek(currentMillTime);
            return;
        }
        if (null != adapter && selectedIndex >= 0) {
            adapter.setSelectedIndex(selectedIndex);
            adapter.notifyDataSetChanged();
        }
        // In free mode, Utils.isVideoEvent decides instead of the bit test. Non-video events show
        // their picture.
        if (!Utils.isVideoEvent(Long.valueOf(clickEvent.getEventType()))) {//非视频事件
            mContentView.showEventPicture(clickEvent);
            return;
        }
        // Expired clips fall back to the picture. Only family users also get the expiry toast.
        if (clickEvent.isExpired()) {
            if (FList.getInstance().isFamily()) {
                mContentView.showShortToast(R.string.cloud_video_expired);
            }
            mContentView.showEventPicture(clickEvent);
            return;
        }
        mContentView.hideEventPictureView();
        getCloudEventUrl(clickEvent.getAlarmId(), clickEvent.getId(), false);
    }

    /**
     * Playlist path at normal speed, otherwise the server fast-play URL.
     */
    @Override
    public String getPlayUrl() {
        if (1 == currentPlaySpeed) {
            return m3u8Path;
        }
        return mDoubleSpeedUrl;
    }

    /**
     * Returns the date strip's selected day, or now before the strip exists. Every query and day
     * check in this presenter uses it.
     */
    @Override
    public Date getSelectedDay() {
        if (null == scrollDateAdapter) {
            return Calendar.getInstance().getTime();
        }
        Calendar calendar = scrollDateAdapter.getSelectedDate();
        return calendar.getTime();
    }

    @Override
    public void setLastVideoFramePts(long framePts) {
        this.lastVideoPts = framePts;
    }

    /**
     * Timestamp of the last picture-download tap, used for the 1 s throttle in
     * downloadEventPicture.
     */
    private long lastDownloadPictureTime;

    /**
     * Switches the selected day and reloads it. It ignores the current day, taps during a ruler
     * drag, and days beyond the mode's limit. While recording, it asks for confirmation first. A
     * null view means the call came from playNotifyAlarmEvent, and the ruler, already set to the
     * alarm's start, is kept.
     */
    @Override
    public void onDateClick(final int index, View v) {
        if (scrollDateAdapter.getSelectedPosition() == index) {
            return;
        }
        if (isDragRulerView()) {
            LogUtils.i(TAG, "onDateClick failure:is draging ruler view");
            return;
        }

        // Counts days back from the newest end. Example: with 32 items, index 20 is 12 days back,
        // which exceeds free mode's 7, so the hint is shown and nothing changes.
        if ((scrollDateAdapter.getItemCount() - index) > getCanViewDaysByMode()) {
            if (isOneDayFreeMode()) {
                mContentView.showTipMaxLookVideoDaysHint();
            } else {
                T.showShort(mContext, getViewDaysHint());
            }
            return;
        }
        if (isRecording()) {
            // Confirming on the right button repeats the whole tap handling, including this
            // recording check.
            mContentView.showStopConversationDialog(new ConfirmOrCancelDialog.onClickListener() {
                @Override
                public void onLeftClick(View v) {

                }

                @Override
                public void onRightClick(View v) {
                    onDateClick(index, v);
                }
            });
            return;
        }
        if (null != mContentView) {
            mContentView.dismissSharePictureView();
        }
        LogUtils.i(TAG, "onDateClick");
        scrollDateAdapter.setSelectedPosition(index);
        mContentView.scrollDateToCenter(index);
        // A real tap resets the ruler so the new day uses its default start.
        if (null != v) {
            currentRulerTime = 0;
        }
        if (isPlayingVideo()) {
            mContentView.pausePlayVideo();
        }

        if (null != adapter) {
            adapter.clearAllData();
        }
        mContentView.restoreNoEventHint();
        if (isOneDayFreeMode()) {
            queryEventList(Utils.getDayStartTime(getSelectedDay()), Utils.getDayEndTime(getSelectedDay()), false);
        } else {
            queryCloudVideoArea(Utils.getDayStartTime(getSelectedDay()), Utils.getDayEndTime(getSelectedDay()), false);
            queryEventList(Utils.getDayStartTime(getSelectedDay()), Utils.getDayEndTime(getSelectedDay()), false);
        }
    }

    /**
     * Delivered on the main thread by EventBus. Only alarm notifications for the device shown here
     * are handled, and only while the activity is active. The handling is posted to mTimerHandler
     * so it runs after the current message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecieveAidlMsg(final AIDLClientBaseMsg msgEvent) {
        if (msgEvent == null) {
            return;
        }
        LogUtils.i(TAG, "recive cancel share device msg at AIDLClientBaseMsg");
        LogUtils.d(TAG, msgEvent.toString());
        switch (msgEvent.getFunctionName()) {
            case "notifyPluginAlarmMessage":
            case "notifyAlarmMessage":
                HiLinkDeviceInfo hiLinkDeviceInfo = null;
                try {
                    hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
                } catch (FList.InvalidDeviceException e) {
                    e.printStackTrace();
                }
                if (null == hiLinkDeviceInfo || TextUtils.isEmpty(hiLinkDeviceInfo.getUid())) {
                    LogUtils.e(TAG, "cloud presenter current device info is null");
                    return;
                }
                // The alarm carries the device id in another form, converted with deviceId32ToDec
                // before comparing it with the uid.
                String alarmDeviceId = Utils.deviceId32ToDec(((AIDLNotifyAlarmMsg) msgEvent).getUuid());
                LogUtils.i(TAG, "alarmDeviceId:" + Utils.getPrivateMsg(alarmDeviceId));
                if (!hiLinkDeviceInfo.getUid().equals(alarmDeviceId)) {
                    LogUtils.e(TAG, "cloud presenter current device is != alarm device id");
                    return;
                }
                if (!mContentView.activityIsActivite()) {
                    return;
                }
                if (null != mTimerHandler) {
                    mTimerHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            recieveNewEventMsg((AIDLNotifyAlarmMsg) msgEvent);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Looks up the alarm's event and, when it has a start time, makes it the default event and
     * flags the alarm tap. It plays the event now if the screen is visible, otherwise brings the
     * screen forward. Lookup failures are only logged.
     */
    private void recieveNewEventMsg(final AIDLNotifyAlarmMsg alarmMsg) {
        LogUtils.i(TAG, "recieveNewEventMsg:" + alarmMsg);
        Utils.getCloudEventInfo(alarmMsg.getAlarmId(), 0, new QueryEventInfoCallback() {
            @Override
            public void onSuccessful(GetCloudEventUrlResult result) {
                if (null == mContentView) {
                    LogUtils.i(TAG, "onSuccessful:null == mContentView");
                    return;
                }
                long eventStartTime = 0;
                if (null != result.getData()) {
                    eventStartTime = result.getData().getStarttimeWithLong();
                }
                // A start time of 0 or less, or no data, means the event cannot be placed, so the
                // notification is ignored.
                if (eventStartTime > 0) {
                    if (getVideoPlayState() == PlayerStateEnum.PLAY_STATE_PLAYING) {
                        LogUtils.i(TAG, "pause play video");
                        mContentView.pausePlayVideo();
                    }
                    DeviceEventMsgEntity defaultPlay = Utils.eventPlayInfoToEventMsg(alarmMsg.getAlarmId(), result);
                    initDefaultPlayData(defaultPlay);
                    setIsClickAlarmNotify(true);
                    LogUtils.i(TAG, "alarmId:" + Utils.getPrivateMsg(alarmMsg.getAlarmId()) + "; eventStartTime:" + eventStartTime);
                    if (mContentView.contentIsVisible()) {
                        LogUtils.i(TAG, "cloud fragment is foreground");
                        playNotifyAlarmEvent();
                    } else {
                        LogUtils.i(TAG, "cloud fragment is background");
                        mContentView.switchToForeground();
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                LogUtils.i(TAG, "getCloudEventInfo onFailure:" + errorMsg);
            }
        });
    }

    /**
     * Opens the default event set by a notification. If it belongs to another day, that day is
     * selected via onDateClick with no view, which keeps the ruler at the event. Otherwise the
     * current day is reloaded, and the default event is picked up when the data arrives.
     */
    @Override
    public void playNotifyAlarmEvent() {
        LogUtils.i(TAG, "playNotifyAlarmEvent");
        if (getVideoPlayState() == PlayerStateEnum.PLAY_STATE_PLAYING) {
            mContentView.pausePlayVideo();
        }
        if (null != mContentView) {
            mContentView.closeDeleteEventDialog();
        }
        setIsClickAlarmNotify(false);
        String alarmId = "";
        long defaultMillesTime = 0;
        if (null != defaultPlayEvent) {
            alarmId = defaultPlayEvent.getAlarmId();
            try {
                defaultMillesTime = Long.valueOf(defaultPlayEvent.getStarttime());
            } catch (Exception e) {
                defaultMillesTime = 0;
            }
        }
        // A day switch needs both an alarm id and a positive start time, and the event must fall
        // on a day other than the selected one.
        if (!TextUtils.isEmpty(alarmId) && defaultMillesTime > 0 && !DateUtils.isSameDay(getSelectedDay().getTime(), defaultMillesTime)
                && null != scrollDateAdapter) {
            LogUtils.i(TAG, "click alarm event date:" + DateUtils.getDateTime(defaultMillesTime));

            int showDateIndex = scrollDateAdapter.getPositionByTime(defaultMillesTime);
            onDateClick(showDateIndex, null);
        } else {
            if (isOneDayFreeMode()) {
                queryEventList(Utils.getDayStartTime(getSelectedDay()), Utils.getDayEndTime(getSelectedDay()), false);
            } else {
                queryEventList(Utils.getDayStartTime(getSelectedDay()), Utils.getDayEndTime(getSelectedDay()), false);
                queryCloudVideoArea(Utils.getDayStartTime(getSelectedDay()), Utils.getDayEndTime(getSelectedDay()), false);
            }
        }

    }

    @Override
    public boolean isClickAlarmNotify() {
        return isClickAlarmNotify;
    }

    /**
     * Tells the view how many events are listed and whether the filter is the all-types mask 0xfe.
     */
    @Override
    public void onAlarmEventLoadSuccessful() {
        LogUtils.i(TAG, "onAlarmEventLoadSuccessful");
        if (null == mContentView) {
            return;
        }
        if (null != adapter) {
            mContentView.filterEventResult(adapter.getCount(), 0xfe == adapter.getCurrentFilterCondition());
        }
    }

    public void setIsClickAlarmNotify(boolean clickAlarmNotify) {
        isClickAlarmNotify = clickAlarmNotify;
    }

    /**
     * 初始化默认需要播放的视频数据
     */
    private void initDefaultPlayData(DeviceEventMsgEntity needDefaultPlayEvent) {
        // Stores the event to play first. It needs both an alarm id and a start time, and a start
        // time that parses to a positive value also moves the ruler there so loading begins at the
        // event. Otherwise the default is cleared.
        this.defaultPlayEvent = needDefaultPlayEvent;
        if (null == defaultPlayEvent || TextUtils.isEmpty(defaultPlayEvent.getAlarmId()) || TextUtils.isEmpty(defaultPlayEvent.getStarttime())) {
            LogUtils.i(TAG, "don't play default event");
            clearDefaultPlayData();
            return;
        }
        long eventStartTime = 0;
        try {
            eventStartTime = Long.valueOf(defaultPlayEvent.getStarttime());
        } catch (Exception e) {
            LogUtils.e(TAG, "event start time transform exception:" + e.getMessage());
        }
        LogUtils.i(TAG, "needDefaultPlayAlarmId:" + Utils.getPrivateMsg(needDefaultPlayEvent.getAlarmId()) + "; defautl play event start time:" + eventStartTime);
        if (eventStartTime > 0) {
            currentRulerTime = eventStartTime;
        } else {
            clearDefaultPlayData();
        }
    }

    private void clearDefaultPlayData() {
        LogUtils.i(TAG, "clearDefaultPlayData");
        defaultPlayEvent = null;
    }

    /**
     * Prepared counts as playing, so callers pause a player that is about to start as well.
     */
    private boolean isPlayingVideo() {
        return PlayerStateEnum.PLAY_STATE_PLAYING == getVideoPlayState() || PlayerStateEnum.PLAY_STATE_PREPARED == getVideoPlayState();
    }

    /**
     * Maps a frame timestamp to plain epoch ms on the ruler. Values from 1 up to two days are
     * relative. In fast play they are scaled by the speed and added to the start time. In normal
     * play they are shifted by the offset, folded into one day and added to the selected day's
     * start. Other values are returned as they are.
     */
    private long getVideoTime(long framePts) {
        long currentVideoTime = framePts;
        if (0 < framePts && framePts < 86400000L * 2) {
            long areaStartTime = 0;
            if (isDoubleSpeedMode()) {
                areaStartTime = startDoubleSpeedTime;
                // Example at speed 4: pts 10 000 becomes 40 000 ms after startDoubleSpeedTime.
                currentVideoTime *= currentPlaySpeed;
            } else {
                // Example with an offset of +8 h: pts 3 600 000 becomes 32 400 000, which is 09:00
                // after the day's start. pts 61 200 000 gives 90 000 000, which wraps to 3 600
                // 000.
                currentVideoTime = framePts + getDeviceZone() >= 86400000L ? (framePts + getDeviceZone() - 86400000L) : (framePts + getDeviceZone());
                areaStartTime = Utils.getDayStartTime(getSelectedDay()).getTime();
            }
            currentVideoTime += areaStartTime;
        }

        return currentVideoTime;
    }

    public boolean isLoadingVideoAreaSuccessful() {
        return isLoadingVideoAreaSuccessful;
    }

    public void setLoadingVideoAreaSuccessful(boolean loadingVideoAreaSuccessful) {
        LogUtils.i(TAG, "setLoadingVideoAreaSuccessful:" + loadingVideoAreaSuccessful);
        isLoadingVideoAreaSuccessful = loadingVideoAreaSuccessful;
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the presenter. It handles the load and parse timeouts, delayed seeks and the recording tick.
     * onViewDestroy removes all of its messages.
     */
    private Handler mTimerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_CLOUD_EVENT_MSG_TIME_OUT_MSG_ID:
                    setLoadState(Constants.CloudMsgLoadState.STATE_LOAD_EVENT_FAILURE, Constants.CloudFailureErrorCode.LOAD_TIME_OUT);//加载事件列表失败
                    LogUtils.e(TAG, "load cloud event msg time out");
                    break;
                case VIDEO_SEEK_MSG_ID:
                    // Seeks to the ruler as it is when the message runs, the latest value set by
                    // onScaleSeekTo.
                    startSeek(currentRulerTime);
                    break;
                case UPDATE_RECORD_DURATION_MSG_ID:
                    recordDuration++;
                    mContentView.updateRecordingTimer(recordDuration);
                    // Every fourth tick, about every 2 s, free space is checked. Below 100 MiB,
                    // recording stops as an automatic stop and the timer is not re-armed.
                    if ((recordDuration % 4) == 0) {//每4次计时检查一次剩余空间
                        long availableExteranlSize = FileUtils.getAvailableExternalMemorySize();
                        if (availableExteranlSize < 100 * 1024 * 1024) {
                            LogUtils.i(TAG, "lower than 100M when recording video");
                            stopRecord(true);
                            mContentView.showStopRecordView();
                            T.showShort(mContext, R.string.phone_insufficient_memory_recording_prompt);
                            return;
                        }
                    }
                    // Re-arming after each tick keeps the timer going one tick at a time.
                    startRecordTimer();
                    break;
                case LOAD_CLOUD_VIDEO_DATA_TIME_OUT_MSG_ID:
                    setLoadState(Constants.CloudMsgLoadState.STATE_LOAD_VIDEO_DATA_FAILURE, Constants.CloudFailureErrorCode.LOAD_TIME_OUT);
                    LogUtils.e(TAG, "load cloud video data msg time out");
                    break;
                case PARSE_VIDEO_DATA_TIME_OUT_MSG_ID:
                    LogUtils.e(TAG, "parse cloud video data time out");
                    mContentView.onInitPlayerTimeOut();
                    break;
            }
        }
    };

}
