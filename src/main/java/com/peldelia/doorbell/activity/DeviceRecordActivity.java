/*
 * Shows one doorbell device's event records as an endless list grouped under sticky day headers,
 * with a date-range filter and playback for each kind of record. Each load asks the server for a
 * page, stores the returned records in the local database and then rereads the list from that
 * database. The shown list is therefore always built from the database, and it still fills from
 * there when the server call fails. Audio taps share the playRecord/isPlaying pair with the
 * download broadcast receiver and the player's finish listener. Thumbnails are fetched in the
 * background, and the affected row is refreshed through a handler.
 */
package com.peldelia.doorbell.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.gavin.com.library.PowerfulStickyDecoration;
import com.gavin.com.library.listener.PowerGroupListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.JsonObject;
import com.vlonjatg.progressactivity.ProgressFrameLayout;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.adapter.DoorbellRecordViewBinder;
import com.peldelia.doorbell.adapter.PictureRecordViewBinder;
import com.peldelia.doorbell.adapter.RecordVoiceViewBinder;
import com.peldelia.doorbell.adapter.TextRecordViewBinder;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.cloudstorage.YunManager;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.entity.DoorbellRecord;
import com.peldelia.doorbell.entity.DoorbellRecordResult;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.global.FList;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.greendao.service.DbUtil;
import com.peldelia.doorbell.listener.EndlessRecyclerOnScrollListener;
import com.peldelia.doorbell.multitype.BaseViewBinderListner;
import com.peldelia.doorbell.recyclerview.ItemDecor.RecyclerViewLinearManager;
import com.peldelia.doorbell.utils.DeviceUtils;
import com.peldelia.doorbell.utils.HttpErrorCode;
import com.peldelia.doorbell.utils.MusicManager;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.dialog.ChooseTimeFilterDialog;
import com.peldelia.libhilinkwork.utils.RegReceiverUtils;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import okhttp3.ResponseBody;

public class DeviceRecordActivity extends BaseActivity {
    private static final String TAG = "DeviceRecordActivity";

    /**
     * Type codes returned by getRecordType; the adapter's linker uses each one as an index into
     * the binders passed to to(), so the order there must match: video binder 0, voice 1, text 2,
     * picture 3.
     */
    private static final int RECORD_TYPE_VIDEO = 0;
    private static final int RECORD_TYPE_AUDIO = 1;
    private static final int RECORD_TYPE_TEXT = 2;
    private static final int RECORD_TYPE_PICTURE = 3;

    /**
     * Date pattern used only for the filter bar labels written by showTimeTop.
     */
    private static final String TIME_FILTER_FORMAT = "yyyy/MM/dd";

    @BindView(R.id.iv_exit)
    ImageView ivExit;
    @BindView(R.id.tx_star)
    TextView txStar;
    @BindView(R.id.tx_to)
    TextView txTo;
    @BindView(R.id.tx_end)
    TextView txEnd;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.progress)
    ProgressFrameLayout progress;
    @BindView(R.id.rc_doorbell_record)
    RecyclerView rcDoorbellRecord;
    @BindView(R.id.fb_filter)
    FloatingActionButton fbFilter;
    /**
     * Header decoration whose group key is each record's day, so consecutive rows with the same
     * day share one header; its cache is cleared whenever page "0" is reloaded.
     */
    PowerfulStickyDecoration mFirstDecoration;
    /**
     * Active filter bounds in seconds, divided down from the dialog's milliseconds; 0 means no
     * filter, which the scroll listener and dismissTimeTop rely on.
     */
    private long mStartTime, mEndTime;

    /**
     * 是否清空了数据库
     */
    private boolean mHasClearDb;

    /**
     * Number of rows currently shown; it is sent as the pageNo string, so pageNo is a row offset
     * and not a page index. With 10 rows loaded, the next request sends pageNo "10" and pageSize
     * "10", and the database read is limited to 20 rows.
     */
    private int currentCount;
    /**
     * Page size sent with every list request and used when reloading after a delete.
     */
    private int defaultCount = 10;
    /**
     * Backing list handed to the adapter once; loadDBRecordData and the filter code change its
     * contents in place, so the adapter keeps seeing the same list object.
     */
    private List<DoorbellRecord> records;
    private MultiTypeAdapter adapter;
    private DoorbellRecordViewBinder recordViewBinder;
    private Device device;

    private RecordVoiceViewBinder voiceViewBinder;
    private TextRecordViewBinder textRecordViewBinder;  //门铃文字
    private PictureRecordViewBinder pictureRecordViewBinder;    //门铃图片

    /**
     * Pending thumbnail requests, one list per cloud platform code (2 and 1).
     * checkToDownloadThumbnailPath fills them, and transListener.onCompleteList drains and clears
     * the list for the matching code.
     */
    private List<YunManager.YunFileInfo> aLiYunFileInfoList = new ArrayList<>();
    private List<YunManager.YunFileInfo> huaWeiYunFileInfoList = new ArrayList<>();

    private boolean isRegFilter;

    /**
     * Receives the result of an audio download sent as a broadcast; it acts only when the
     * downloaded record's uuid equals the current playRecord, so a finished download for an item
     * the user has since left is ignored.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //下载录音文件返回
            if (intent.getAction().equals("com.peldelia.doorbell.DOWNLOAD_RECORD_AUDIO_RESULT")) {
                DoorbellRecord downloadRecord = (DoorbellRecord) intent.getSerializableExtra("downloadRecord");
                // A missing "result" extra reads as false and is handled as a failed download.
                boolean result = intent.getBooleanExtra("result", false);

                // Both sides must be non-null before the uuid comparison; playRecord stays null
                // until the first audio tap.
                if (downloadRecord != null && playRecord != null) {
                    if (downloadRecord.getUuid().equals(playRecord.getUuid())) {
                        if (result) {
                            //播放文件并标记动画
                            File file = new File(MyApp.recordAudioPath + MyApp.mUserBean.getFuserid() + File.separator
                                    + Utils.getAudioFileName(downloadRecord.getFlogid(), downloadRecord.getFdeviceid(), downloadRecord.getFtime() * 1000L));
                            // The path is built with the same formula as checkAudioFileToPlay and
                            // getAudioUrl (ftime in seconds times 1000), so it must stay identical
                            // to find the file they write.
                            if (file.exists()) {
                                // Registers the finish listener on first use so the play animation
                                // is reset when playback ends.
                                initAudioFinishListener();
                                MusicManager.getInstance().playAudio(file);
                            } else {
                                // A reported success with no file on disk is treated as a playback
                                // failure: the animation is cleared and a toast shown.
                                isPlaying = false;
                                voiceViewBinder.setRecordAnimateState(playRecord, isPlaying);
                                T.showShort(mContext, R.string.playback_failed);
                            }
                        } else {
                            //停止动画
                            isPlaying = false;
                            voiceViewBinder.setRecordAnimateState(playRecord, isPlaying);
                            //提示下载失败
                            T.showShort(mContext, R.string.download_failed);
                        }
                    }
                }
            }
        }
    };

    /**
     * 当前播放语音的消息数据
     */
    private DoorbellRecord playRecord = null;

    /**
     * 标识当前是否正在播放
     */
    private boolean isPlaying = false;

    /**
     * One click handler shared by all four binders. Records with expire == 1 only show a toast,
     * and text records fall through every branch without doing anything.
     */
    private BaseViewBinderListner<DoorbellRecord> recordViewBinderListner = new BaseViewBinderListner<DoorbellRecord>() {
        @Override
        public void onItemClickListner(DoorbellRecord record, View view, int postion) {
            if (record == null)
                return;
            if (record.getExpire() == 1) {
                T.showShort(mContext, R.string.cloud_data_expired);
                return;
            }
            if (getRecordType(record) == RECORD_TYPE_AUDIO) { //音频
                // Clears the animation on the previously tapped item first, so only the current
                // playRecord is animated after the state is decided below.
                voiceViewBinder.setRecordAnimateState(playRecord, false);

                // Tapping the same audio item toggles it: while playing it stops, and while
                // stopped it plays again. Tapping a different item makes that item the playRecord
                // and starts it.
                if (playRecord != null && playRecord.getUuid().equals(record.getUuid())) {
                    if (isPlaying) {
                        isPlaying = false;
                        MusicManager.getInstance().stopMediaPlay();
                    } else {
                        isPlaying = true;
                        checkAudioFileToPlay(playRecord);
                    }
                } else {
                    playRecord = record;
                    isPlaying = true;
                    //检查并播放文件
                    checkAudioFileToPlay(playRecord);
                }
                // Applies the final state to the current item; checkAudioFileToPlay may finish
                // later, and in that case the receiver or the finish listener resets the state.
                voiceViewBinder.setRecordAnimateState(playRecord, isPlaying);
            } else if (getRecordType(record) == RECORD_TYPE_VIDEO) {  //视频
                // Opens video playback with the record, whether to show a delete button (owner
                // only) and a device-model flag; request code 1 is what onActivityResult checks
                // before deleting.
                Intent intent = new Intent(DeviceRecordActivity.this.mContext, DoorbellVideoPlaybackActivity.class);
                intent.putExtra("DoorbellRecord", record);
                intent.putExtra("needShowDeleteBtn", DeviceUtils.isOwner(device));
                intent.putExtra("isDPH_Q1", DeviceUtils.isDPH_Q1(device));
                DeviceRecordActivity.this.startActivityForResult(intent, 1);
            } else if (getRecordType(record) == RECORD_TYPE_PICTURE) {//图片
                // Opens the picture viewer; the picture name is the device id with the record time
                // appended to it.
                Intent intent = new Intent(mContext, LookSingleBigPicActivity.class);
                intent.putExtra("picture", record.getFpicurl());
                intent.putExtra("type", record.getFtype());
                intent.putExtra("typeValue", record.getFvalue());
                intent.putExtra("picname", record.getFdeviceid() + record.getFtime());
                mContext.startActivity(intent);
            }
        }
    };
    /**
     * Created lazily in toRefreshRecordThumbnail; the no-argument Handler constructor binds it to
     * the looper of the thread that first creates it.
     */
    private RefreshThumbnailHandler refreshThumbnailHandler;

    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_DEVICE_RECORD;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_device_record;
    }

    /**
     * Views are bound before initData because initData configures rcDoorbellRecord. mHasClearDb is
     * reset so the first non-empty server page of this screen clears the local records.
     */
    @Override
    protected void initView() {
        LogUtils.i(TAG, "DeciceRecordActivity is open");
        ButterKnife.bind(this);
        setTitle(R.string.device_record);
        mHasClearDb = false;
        initData();
        regFilter();
    }

    @OnClick({R.id.iv_exit, R.id.tx_star, R.id.tx_end, R.id.fb_filter})
    public void onViewClicked(View view) {
        // The exit icon drops the filter and reloads. The two date labels and the button open the
        // dialog, prefilled with the label text, which is empty while no filter is active.
        switch (view.getId()) {
            case R.id.iv_exit:
                dismissTimeTop();
                break;
            case R.id.tx_star:
            case R.id.tx_end:
            case R.id.fb_filter:
                showChooseTimeDialog(txStar.getText().toString().trim(), txEnd.getText().toString().trim());
                break;
        }
    }

    /**
     * Builds the adapter and the four binders, attaches decoration, paging listener and adapter to
     * the list, reads the device and starts the first unfiltered request.
     */
    private void initData() {
        records = new ArrayList<>();
        adapter = new MultiTypeAdapter(records);
        recordViewBinder = new DoorbellRecordViewBinder();
        recordViewBinder.setListner(recordViewBinderListner);
        voiceViewBinder = new RecordVoiceViewBinder();
        voiceViewBinder.setListner(recordViewBinderListner);
        textRecordViewBinder = new TextRecordViewBinder();
        textRecordViewBinder.setListner(recordViewBinderListner);
        pictureRecordViewBinder = new PictureRecordViewBinder();
        pictureRecordViewBinder.setListner(recordViewBinderListner);

        // One item class mapped to four binders; the linker picks the binder index from
        // getRecordType for each item.
        adapter.register(DoorbellRecord.class)
                .to(recordViewBinder, voiceViewBinder, textRecordViewBinder, pictureRecordViewBinder)
                .withLinker((position, item) ->
                        getRecordType(item));

        // Sticky header setup: 50dp headers on white, zero-height divider, with caching enabled,
        // which is why page-0 loads call clearCache.
        mFirstDecoration = PowerfulStickyDecoration.Builder.init(new PowerGroupListener() {
            @Override
            public String getGroupName(int position) {
                return getTime(position);
            }

            @Override
            public View getGroupView(int position) {
                View view = getLayoutInflater().inflate(R.layout.item_dbell_record_stiky, null, false);
                ((TextView) view.findViewById(R.id.tx_record_time)).setText(getTime(position));
                return view;
            }
        }).setGroupHeight(Utils.dip2px(mContext, 50)).setGroupBackground(getResources().getColor(R.color.white)).setDivideColor(getResources().getColor(R.color.alpha)).setDivideHeight(Utils.dip2px(mContext, 0)).setCacheEnable(true).build();
        rcDoorbellRecord.setLayoutManager(new RecyclerViewLinearManager(mContext));
        rcDoorbellRecord.addItemDecoration(mFirstDecoration);
        rcDoorbellRecord.addOnScrollListener(scrollLoadMoreListener);
        rcDoorbellRecord.setAdapter(adapter);

        // The device may arrive as a serializable extra or inside a bundle stored under the same
        // "Device" key; the bundle is tried only when the first read gives null.
        device = (Device) getIntent().getSerializableExtra("Device");
        if (device == null) {
            Bundle bundle = getIntent().getBundleExtra("Device");
            if (bundle != null) {
                device = (Device) bundle.get("Device");
            }
        }
        // First load: empty start and end mean no time bounds, and the offset is currentCount,
        // which is 0 at this point.
        getWebRecordList("", "", String.valueOf(currentCount), String.valueOf(defaultCount));
        recordViewBinder.setDevice(device);
    }

    /**
     * Header text for a row; positions outside the list give "0", so the decoration never indexes
     * past the list.
     */
    private String getTime(int position) {
        String time = "0";
        if (position < records.size() && position >= 0) {
            time = records.get(position).getDay();
        }
        LogUtils.i(TAG, "position = " + position + " time = " + time);

        return time;
    }

    private void regFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.peldelia.doorbell.DOWNLOAD_RECORD_AUDIO_RESULT");

        // Hands the activity lifecycle to the helper along with the receiver and its single
        // action.
        RegReceiverUtils.autoRegisterDestroyBroadcastReceiver(mContext, mReceiver, filter, false, getLifecycle());
        isRegFilter = true;
    }

    /**
     * On search, a start after the end only shows a toast and keeps the dialog open. A range equal
     * to the current one, compared in seconds, just closes the dialog. Any other range clears the
     * list, resets the offset to 0, stores the bounds and requests page "0".
     */
    private void showChooseTimeDialog(String startTime, String endTime) {
        ChooseTimeFilterDialog timeFilterDialog = new ChooseTimeFilterDialog(mContext);
        timeFilterDialog.setItemOnClickListener(new ChooseTimeFilterDialog.ItemOnClickListener() {
            @Override
            public void onSearchClick(long startTime, long endTime) {
                if (startTime > endTime) {
                    T.showShort(mContext, R.string.start_time_error);
                } else {
                    if (!(mStartTime == startTime / 1000 && mEndTime == endTime / 1000)) {
                        records.clear();
                        currentCount = 0;
                        mStartTime = startTime / 1000;
                        mEndTime = endTime / 1000;
                        showTimeTop(startTime, endTime);
                        getWebRecordList(String.valueOf(mStartTime), String.valueOf(mEndTime), String.valueOf(currentCount), String.valueOf(defaultCount));

                    }
                    timeFilterDialog.dismiss();
                }
            }
        });
        // Prefills the dialog only when both labels hold text, that is, while a filter is active.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            timeFilterDialog.startEndTime(startTime, endTime);
        }
        timeFilterDialog.show();

    }

    /**
     * 获取服务器的记录列表
     */
    private void getWebRecordList(final String startTime, final String endTime, final String pageNo, final String pageSize) {
        // Without a device id no request is made and the list stays as it is.
        if (this.device == null || TextUtils.isEmpty(this.device.getFdeviceid())) {
            LogUtils.e(TAG, "getWebRecordList: get web device playRecord alarm list deviceid is null");
            return;
        }
        LogUtils.e(TAG, "start time:" + startTime + ",end time:" + endTime + ",page no:" + pageNo + ",page size:" + pageSize);
        DHSender.getInstance().getDoorbellRemoteRecordList(this.device.getFdeviceid(), startTime, endTime,
                pageNo, pageSize, null, new DHSubscriberListener<JsonObject>() {
                    @Override
                    public void onStart(Disposable d) {
                        // Every later path is expected to close this wait dialog; loadDBRecordData
                        // does so, and the null-result branch closes it directly.
                        showWaitDialog();
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        LogUtils.e(TAG, "playRecord alarm list json:" + jsonObject);
                        // The raw JSON is parsed into a result; a parse giving null only closes
                        // the wait dialog.
                        DoorbellRecordResult webDeviceRemoteRecordResult = Utils.JsonToEntity(jsonObject.toString(), DoorbellRecordResult.class);
                        if (webDeviceRemoteRecordResult != null) {
                            String code = webDeviceRemoteRecordResult.getCode();
                            switch (code) {
                                case "0": //成功
                                    // Page "0" means a fresh list, so cached headers from the
                                    // previous list are dropped.
                                    if ("0".equals(pageNo)) {
                                        mFirstDecoration.clearCache();
                                    }
                                    // An empty reply for a later page means the end was reached;
                                    // the database is still reread below so the list stays
                                    // consistent.
                                    if ((webDeviceRemoteRecordResult.getLogList() == null || webDeviceRemoteRecordResult.getLogList().isEmpty()) && !"0".equals(pageNo)) {
                                        T.showShort(mContext, R.string.no_more_news_to_pull);
                                        dismissWaitDialog();
                                    }
                                    // Server rows are merged into the database, and the displayed
                                    // list then comes only from the database read.
                                    if (webDeviceRemoteRecordResult.getLogList() != null) {
                                        saveOrUpdateRecord(webDeviceRemoteRecordResult.getLogList());
                                    }
                                    loadDBRecordData(startTime, device.getFdeviceid(), endTime, pageNo, pageSize);
                                    break;
                                // These two codes are passed on as a session-error broadcast; no
                                // local reload happens in this branch.
                                case "801001001":
                                case "801001002":
                                    FList.getInstance().sendSessionIDErrorBroadcast(webDeviceRemoteRecordResult.getCode());
                                    break;
                                default:
                                    T.showLong(mContext, HttpErrorCode.getHttpErrorText(mContext, webDeviceRemoteRecordResult.getCode()));
                                    // Other server errors show their text but still show whatever
                                    // the database already holds.
                                    loadDBRecordData(startTime, device.getFdeviceid(), endTime, pageNo, pageSize);
                                    break;
                            }
                        } else {
                            dismissWaitDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(TAG, "get web device playRecord alarm list error:" + e.getMessage());
                        // A network failure falls back to the local records for the same range and
                        // offset.
                        loadDBRecordData(startTime, device.getFdeviceid(), endTime, pageNo, pageSize);
                    }
                }, true);
    }

    /**
     * Switches the progress layout between the list and the empty state; it runs after every load
     * and on resume.
     */
    private void checkData() {
        if (records != null && progress != null) {
            if (records.size() > 0) {
                progress.showContent();
            } else {
                progress.showEmpty(R.drawable.ic_list_empty, mContext.getString(R.string.not_found_record), null);
            }
        }
    }

    /**
     * Takes milliseconds, as delivered by the dialog, unlike the second-based fields.
     */
    private void showTimeTop(long startTime, long endTime) {
        txStar.setText(Utils.getYearTime(startTime, TIME_FILTER_FORMAT));
        txEnd.setText(Utils.getYearTime(endTime, TIME_FILTER_FORMAT));
        llTop.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the bounds to 0, so later paging is unfiltered, then clears the list and reloads from
     * offset 0.
     */
    private void dismissTimeTop() {
        txStar.setText("");
        txEnd.setText("");
        mStartTime = 0;
        mEndTime = 0;
        llTop.setVisibility(View.GONE);
        records.clear();
        currentCount = 0;
        getWebRecordList("", "", String.valueOf(0), String.valueOf(defaultCount));
    }


    /**
     * 查询记录并显示到界面
     *
     * @param startTime
     * @param deviceId
     * @param endTime
     * @param pageNo
     * @param pageSize
     */
    private void loadDBRecordData(String startTime, String deviceId, String endTime, String pageNo, String pageSize) {

        // Reads at most pageNo + pageSize rows as one limit, so every call rereads the whole list
        // from the top, for example pageNo "10" and pageSize "10" give up to 20 rows. pageNo must
        // be a numeric string, which every shown caller passes via String.valueOf.
        List<DoorbellRecord> data = DbUtil.getDoorbellRecordService().getRecordByTimeOrPage(MyApp.mUserBean.getFuserid(), deviceId, startTime, endTime, null, Integer.valueOf(pageNo) + Integer.valueOf(pageSize));
        // The previous size picks the adapter notification below; callers that clear the list
        // first make it 0.
        int start = records.size();
        records.clear();
        records.addAll(data);
        // addAll has already copied the references into records, so clearing the query result
        // leaves the shown list untouched.
        data.clear();
        // The new size becomes the offset for the next page request.
        currentCount = records.size();
        LogUtils.e(TAG, "current count:" + currentCount + ", start:" + start);
        LogUtils.e(TAG, "adapter item count:" + adapter.getItemCount());
        checkToDownloadThumbnailPath();
        if (start == 0) {
            adapter.notifyDataSetChanged();
        } else if (records.size() >= start) {
            adapter.notifyItemRangeChanged(0, start);
            adapter.notifyItemRangeInserted(start, records.size() - start);
        } else {
            adapter.notifyDataSetChanged();
        }
        dismissWaitDialog();
        checkData();
    }


    /**
     * 保存或更新数据库记录
     *
     * @param webRecordEntities web端查询的记录
     */
    private void saveOrUpdateRecord(List<DoorbellRecord> webRecordEntities) {
        // An empty page returns before the clearing step, so mHasClearDb stays false until a
        // non-empty page arrives.
        if (webRecordEntities == null || webRecordEntities.isEmpty())
            return;
        // The first non-empty page in this activity instance calls deleteAll before saving; later
        // pages only merge.
        if (!mHasClearDb) {
            LogUtils.e(TAG, "first record list, delete all old records");
            //如果是第一条数据，且还没删除本地数据库记录，则先删除本地数据库记录
            DbUtil.getDoorbellRecordService().deleteAll();
            mHasClearDb = true;
        }
        for (int i = 0; i < webRecordEntities.size(); i++) {
            DoorbellRecord record = webRecordEntities.get(i);
            // The uuid concatenates user id, device id, log id and time. The click handler and the
            // download receiver compare this same uuid to match the playing item.
            record.setMyuserid(MyApp.mUserBean.getFuserid());
            record.setUuid(record.getMyuserid() + record.getFdeviceid() + record.getFlogid() + record.getFtime());
            record.setReaded(1);
            // Looks up an existing row by uuid; if one is found its id is copied so update
            // rewrites that row, otherwise the record is inserted.
            DoorbellRecord dbRecord = DbUtil.getDoorbellRecordService().getRecordByUUId(MyApp.mUserBean.getFuserid(), record.getFdeviceid(), record.getUuid());
            if (dbRecord == null) {
                DbUtil.getDoorbellRecordService().save(record);
            } else {
                record.setId(dbRecord.getId());
                DbUtil.getDoorbellRecordService().update(record);
            }
        }
    }

    /**
     * 检查并播放录音文件
     */
    private void checkAudioFileToPlay(DoorbellRecord downloadRecord) {
        //检查文件路径是否存在，存在则直接播放，否则下载文件并播放
        String audioPath = MyApp.recordAudioPath + MyApp.mUserBean.getFuserid()
                + File.separator + Utils.getAudioFileName(downloadRecord.getFlogid(), downloadRecord.getFdeviceid(), downloadRecord.getFtime() * 1000L);
        // A cached file plays at once. Otherwise an audio URL starting with "http" (which also
        // covers https) is downloaded directly, and any other value is treated as a cloud object
        // key to resolve first.
        File file = new File(audioPath);
        if (file.exists()) {
            //播放文件
            initAudioFinishListener();
            MusicManager.getInstance().playAudio(file);
        } else {
            if (downloadRecord.getFaudiourl() != null && downloadRecord.getFaudiourl().startsWith("http")) {
                downloadAudiosRecord(audioPath, downloadRecord.getFaudiourl());
            } else
                getAudioUrl(downloadRecord);
        }
    }

    /**
     * Used after a download completes; nothing happens if the file is not there.
     */
    private void playAudioFile(File file) {
        if (file.exists()) {
            //播放文件
            initAudioFinishListener();
            MusicManager.getInstance().playAudio(file);
        }
    }

    /**
     * 初始化语音播放完成的监听
     */
    public void initAudioFinishListener() {
        // Created once and registered with the player singleton; later calls return early. A
        // result of 0 resets the animation, 2 shows a failure toast and then resets it, and any
        // other result is ignored.
        if (audioFinishLisener != null)
            return;
        audioFinishLisener = new MusicManager.PlayAudioFinishLisener() {
            @Override
            public void finish(int result) {
                if (result != 0) {
                    if (result != 2)
                        return;
                    T.showShort(mContext, R.string.playback_failed);
                }
                LogUtils.e(TAG, "播放结束");
                //取消动画
                isPlaying = false;
                voiceViewBinder.setRecordAnimateState(playRecord, isPlaying);
            }

        };
        MusicManager.getInstance().setAudioFinishLisener(audioFinishLisener);
    }

    /**
     * Stays null until the first playback attempt, which is what the early return in
     * initAudioFinishListener checks.
     */
    private MusicManager.PlayAudioFinishLisener audioFinishLisener;

    /**
     * 获取当前消息类型
     *
     * @param record 消息记录对象
     * @return
     */
    private int getRecordType(DoorbellRecord record) {
        // Priority is video, then audio, then picture, then text: a record with both a video URL
        // and a picture is shown and opened as video.
        boolean hasVideo = !TextUtils.isEmpty(record.getFvideourl());
        boolean hasAudio = !TextUtils.isEmpty(record.getFaudiourl());
        boolean hasPhoto = !TextUtils.isEmpty(record.getFpicurl());

        if (hasVideo) {
            return RECORD_TYPE_VIDEO;//视频
        } else if (hasAudio) {
            return RECORD_TYPE_AUDIO;//音频
        } else if (hasPhoto) {
            return RECORD_TYPE_PICTURE;//图片
        } else {
            return RECORD_TYPE_TEXT;//字符
        }
    }

    /**
     * Queues a thumbnail download for every record that has both a bucket and a picture key but no
     * file at recordThumbnailPath/bucket/key, sorted by platform code 1 or 2; other codes are
     * skipped. URL resolution is then requested once per non-empty list.
     */
    private void checkToDownloadThumbnailPath() {
        if (records.isEmpty()) return;
        for (int i = 0; i < records.size(); i++) {
            DoorbellRecord record = records.get(i);
            if (TextUtils.isEmpty(record.getBucketName())) continue;
            if (TextUtils.isEmpty(record.getFpicurl()))
                continue;
            String key = record.getFpicurl();
            String bucketName = record.getBucketName();
            File file = new File(MyApp.recordThumbnailPath + bucketName + File.separator + key);
            if (file.exists())
                continue;
            LogUtils.d(TAG, "add download key:" + record.getCloudPlatform() + " " + key);
            YunManager.YunFileInfo yunFileInfo = new YunManager.YunFileInfo(key, bucketName, 2);
            if (record.getCloudPlatform() == 1) {
                huaWeiYunFileInfoList.add(yunFileInfo);
            } else if (record.getCloudPlatform() == 2) {
                aLiYunFileInfoList.add(yunFileInfo);
            }
        }
        // Both lists may be sent in one pass; each result comes back through onCompleteList with
        // its own platform code.
        if (!aLiYunFileInfoList.isEmpty())
            YunManager.getALiYunMediaUrl(aLiYunFileInfoList, transListener);
        if (!huaWeiYunFileInfoList.isEmpty()) {
            YunManager.getHuaWeiYunMediaUrl(huaWeiYunFileInfoList, transListener);
        }
    }

    /**
     * Only the list-completion callback does work. Once URLs are resolved for a platform, it
     * downloads every queued entry and then clears that platform's list, unless the activity is
     * finishing or destroyed.
     */
    private YunManager.TransListener transListener = new YunManager.TransListener() {
        @Override
        public void onComplete() {

        }

        @Override
        public void onCompleteList(int cloud) {
            if (isFinishing() || isDestroyed())
                return;
            if (cloud == 1) {
                if (huaWeiYunFileInfoList == null || huaWeiYunFileInfoList.isEmpty())
                    return;
                for (int i = 0; i < huaWeiYunFileInfoList.size(); i++) {
                    LogUtils.d(TAG, "for read download key:" + huaWeiYunFileInfoList.get(i).getFilekey());
                    downloadRecordThumbnailFile(huaWeiYunFileInfoList.get(i).getBucketName(),
                            huaWeiYunFileInfoList.get(i).getFilekey(),
                            huaWeiYunFileInfoList.get(i).getDownloadUrl());
                }
                // Clearing only after the loop keeps the indexes valid while
                // downloadRecordThumbnailFile is called for each entry.
                huaWeiYunFileInfoList.clear();
            } else if (cloud == 2) {
                if (aLiYunFileInfoList == null || aLiYunFileInfoList.isEmpty())
                    return;
                for (int i = 0; i < aLiYunFileInfoList.size(); i++) {
                    LogUtils.d(TAG, "for read download key:" + aLiYunFileInfoList.get(i).getFilekey());
                    downloadRecordThumbnailFile(aLiYunFileInfoList.get(i).getBucketName(),
                            aLiYunFileInfoList.get(i).getFilekey(),
                            aLiYunFileInfoList.get(i).getDownloadUrl());
                }
                aLiYunFileInfoList.clear();
            }
        }
    };

    /**
     * With no URL, the row is still refreshed. Otherwise the image is loaded with memory and disk
     * caching off and written as JPEG at quality 100, replacing any old file. The row is refreshed
     * even when the write failed.
     */
    private void downloadRecordThumbnailFile(String bucketName, String key, String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            toRefreshRecordThumbnail(bucketName, key);
            return;
        }
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                .fitCenter().skipMemoryCache(true);
        Glide.with(DeviceRecordActivity.this.mContext)
                .asBitmap()
                .load(downloadUrl).apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        FileOutputStream fos = null;
                        try {
                            // The path must match the one checked in checkToDownloadThumbnailPath
                            // so the next load skips this thumbnail.
                            File file = new File(MyApp.recordThumbnailPath + bucketName + File.separator + key);
                            File dir = new File(file.getParent());
                            // Creates the bucket folder on first use so the output stream can be
                            // opened.
                            if (!dir.exists())
                                dir.mkdirs();
                            if (file.exists()) {
                                file.delete();
                            }
                            fos = new FileOutputStream(file.getPath());
                            resource.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            LogUtils.e(TAG, "download Record ThumbnailFile " + file.getPath() + " success");
                        } catch (IOException e) {
                            e.printStackTrace();
                            LogUtils.e(TAG, "download Record ThumbnailFile write error: " + e.getMessage());
                        } finally {
                            if (fos != null) {
                                try {
                                    fos.flush();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        toRefreshRecordThumbnail(bucketName, key);
                    }
                });
    }

    /**
     * Sends a probe record that carries only the bucket and key; the handler matches on exactly
     * those two fields.
     */
    private void toRefreshRecordThumbnail(String bucketName, String key) {
        DoorbellRecord record = new DoorbellRecord();
        record.setBucketName(bucketName);
        record.setFpicurl(key);
        Message message = new Message();
        message.obj = record;
        if (refreshThumbnailHandler == null)
            refreshThumbnailHandler = new RefreshThumbnailHandler();
        refreshThumbnailHandler.sendMessage(message);
    }

    /**
     * Runs on the handler's looper and refreshes only the first row whose bucket and picture key
     * both equal the probe's; if no row matches, nothing changes.
     */
    private class RefreshThumbnailHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (msg.obj != null) {
                DoorbellRecord record = (DoorbellRecord) msg.obj;
                int index = -1;
                for (int i = 0; i < records.size(); i++) {
                    if (record.getBucketName().equals(records.get(i).getBucketName()) && record.getFpicurl().equals(records.get(i).getFpicurl())) {
                        index = i;
                        break;
                    }
                }
                LogUtils.e(TAG, "refresh index :" + index);
                if (index > -1 && adapter != null)
                    adapter.notifyItemChanged(index);
            }
        }
    }

    private void downloadAudiosRecord(final String audioPath, String url) {
        LogUtils.e(TAG, "downloadRecordAudios record = " + url);
        DHSender.getInstance().downloadAudioFile(url, new DHSubscriberListener<ResponseBody>() {
            @Override
            public void onStart(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // A null body or a declared length of 0 stops here without playing; an unknown
                // length (-1) still goes on to download.
                if (responseBody == null || responseBody.contentLength() == 0) {
                    LogUtils.e(TAG, "Download Record Audio File Error: 没有二进制数据");
                    return;
                }
                InputStream is = null;
                byte[] buf = new byte[4096];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    // The per-user folder is created first so the output stream can be opened.
                    File currentUserPath = new File(MyApp.recordAudioPath + MyApp.mUserBean.getFuserid() + File.separator);
                    if (!currentUserPath.exists())
                        currentUserPath.mkdirs();
                    File file = new File(audioPath);
                    if (file.exists()) {
                        file.delete();
                    }
                    is = responseBody.byteStream();
                    fos = new FileOutputStream(audioPath);
                    // Copies in 4096-byte chunks until the stream reports -1, then plays the file
                    // once it exists.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    LogUtils.e(TAG, "Download Record Audio File Success");
                    if (file.exists()) {
                        playAudioFile(file);
                    }
                } catch (IOException e) {
                    LogUtils.e(TAG, "Download Record Audio File Error: " + e.getMessage());
                } finally {
                    try {
                        if (is != null)
                            is.close();
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The body is closed in every case once the streams are handled.
                    responseBody.close();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "Download Record Audio File Error: " + e.toString());
            }
        }, false);
    }

    /**
     * Asks the record's cloud platform for a download URL for the stored key, then downloads into
     * the same path formula as checkAudioFileToPlay. Nothing is requested if the activity is
     * finishing or destroyed.
     */
    private void getAudioUrl(DoorbellRecord downloadRecord) {
        if (isFinishing() || isDestroyed())
            return;
        YunManager.YunFileInfo yunFileInfo = new YunManager.YunFileInfo(downloadRecord.getFaudiourl(), downloadRecord.getBucketName(), 3);
        YunManager.getMediaUrl(yunFileInfo, new YunManager.TransListener() {
            @Override
            public void onComplete() {
                String audioPath = MyApp.recordAudioPath + MyApp.mUserBean.getFuserid()
                        + File.separator + Utils.getAudioFileName(downloadRecord.getFlogid(), downloadRecord.getFdeviceid(), downloadRecord.getFtime() * 1000L);
                downloadAudiosRecord(audioPath, yunFileInfo.getDownloadUrl());
            }

            @Override
            public void onCompleteList(int cloud) {

            }
        }, downloadRecord.getCloudPlatform());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the video playback screen; a returned record with RESULT_OK asks for
        // that record to be deleted.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            DoorbellRecord deleteRecord = (DoorbellRecord) data.getSerializableExtra("DoorbellRecord");
            if (deleteRecord != null) {
                deleteRecord(deleteRecord);
            }
        }
    }

    /**
     * Deletes on the server first. On code "0" the record is removed from the list and the
     * database and the adapter is fully refreshed; other codes show their error text.
     */
    private void deleteRecord(DoorbellRecord deleteRecord) {
        DHSender.getInstance().deleteRemoteRecordList(deleteRecord.getFlogid(),
                new DHSubscriberListener<DHBaseResult>() {
                    @Override
                    public void onStart(Disposable d) {
                        showWaitDialog();
                    }

                    @Override
                    public void onNext(DHBaseResult result) {
                        dismissWaitDialog();
                        if (result.getCode().equals("0")) {
                            records.remove(deleteRecord);
                            DbUtil.getDoorbellRecordService().delete(deleteRecord);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            // Below 6 rows the database is reread without time bounds, with limit
                            // currentCount + defaultCount, to refill the screen.
                            if (records.size() < 6)
                                loadDBRecordData("", device.getFdeviceid(), "", String.valueOf(currentCount), String.valueOf(defaultCount));

                        } else {
                            T.showLong(mContext, HttpErrorCode.getHttpErrorText(mContext, result.getCode()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissWaitDialog();
                        LogUtils.e(TAG, "delete record error:" + e.getMessage());
                        T.showShort(DeviceRecordActivity.this, R.string.network_anomaly);
                    }
                }, false);
    }

    /**
     * Asks for the next page at offset currentCount, sending the bounds only when both are
     * non-zero.
     */
    private EndlessRecyclerOnScrollListener scrollLoadMoreListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            if (mStartTime == 0 || mEndTime == 0) {
                getWebRecordList("", "", String.valueOf(currentCount), String.valueOf(defaultCount));
            } else {
                getWebRecordList(String.valueOf(mStartTime), String.valueOf(mEndTime), String.valueOf(currentCount), String.valueOf(defaultCount));
            }
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        // Recomputes the empty state whenever the screen returns to the foreground.
        checkData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback and its animation when leaving the screen, so nothing plays in the
        // background.
        if (isPlaying) {
            isPlaying = false;
            voiceViewBinder.setRecordAnimateState(playRecord, isPlaying);
            MusicManager.getInstance().stopMediaPlay();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.i(TAG, "onDestroy: " + TAG + "isOnDestroy");
        if (isPlaying) {
            MusicManager.getInstance().stopMediaPlay();
        }
        // Drops pending refresh messages so no adapter update runs after the activity is
        // destroyed.
        if (refreshThumbnailHandler != null)
            refreshThumbnailHandler.removeCallbacksAndMessages(null);
    }
}
