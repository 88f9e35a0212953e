/*
 * Shows a device's look-home records in a paged list. Each page is fetched from the server, merged
 * into the local database, and then read back from the database. A network or server failure
 * therefore still shows the cached records. Edit mode lets the owner select records and mark them
 * read or delete them; with nothing selected, the same two buttons act on every record of the
 * current record type. Selection state is shared through selectModel, selectAll, selectCount,
 * unreadSelectCount and each record's select flag, and every operation changes recordList and then
 * notifies the adapter. After each load, missing thumbnails are queued per cloud platform,
 * downloaded to disk, and their rows refreshed through a Handler.
 */
package com.peldelia.doorbell.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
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
import com.google.gson.JsonObject;
import com.vlonjatg.progressactivity.ProgressFrameLayout;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.adapter.LookHomeRecordViewBinder;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.cloudstorage.YunManager;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.entity.DoorbellRecord;
import com.peldelia.doorbell.entity.DoorbellRecordResult;
import com.peldelia.doorbell.global.AppConfig;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.global.FList;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.greendao.service.DbUtil;
import com.peldelia.doorbell.listener.EndlessRecyclerOnScrollListener;
import com.peldelia.doorbell.multitype.BaseViewBinderListner;
import com.peldelia.doorbell.recyclerview.ItemDecor.DoorbellImageListDecoration;
import com.peldelia.doorbell.recyclerview.ItemDecor.RecyclerViewLinearManager;
import com.peldelia.doorbell.utils.BuriedPointUtils;
import com.peldelia.doorbell.utils.DeviceUtils;
import com.peldelia.doorbell.utils.HttpErrorCode;
import com.peldelia.doorbell.utils.StatusBarUtil;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * mContext, showWaitDialog and dismissWaitDialog are inherited from the BaseActivity hierarchy;
 * initView is the hook where views are bound and the first page is requested.
 */
public class LookHomeRecordActivity extends BaseActivity {
    private final static String TAG = LookHomeRecordActivity.class.getSimpleName();

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tx_title)
    TextView txTitle;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.cv_no_open_look_home_plan)
    CardView cvNoOpenLookHomePlan;
    @BindView(R.id.rc_look_home_record)
    RecyclerView rcLookHomeRecord;
    @BindView(R.id.progress)
    ProgressFrameLayout progress;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tx_to_delete)
    TextView txToDelete;
    @BindView(R.id.tx_to_read)
    TextView txToRead;
    @BindView(R.id.rl_operate)
    RelativeLayout rlOperate;
    @BindView(R.id.btn_to_open)
    Button btnToOpen;

    /**
     * Backing list handed directly to the MultiTypeAdapter, so every add, remove or flag change
     * must be followed by a notify call. It is re-sorted after each load, and both network
     * callbacks and the thumbnail Handler index into it.
     */
    private List<DoorbellRecord> recordList;
    private MultiTypeAdapter adapter;
    private LookHomeRecordViewBinder recordViewBinder;
    /**
     * True while the edit bar is shown. It decides whether back and the edit icon leave edit mode
     * or close the screen.
     */
    private boolean selectModel;
    private boolean selectAll;
    /**
     * Number of records whose select flag is set. Zero switches the buttons and the dialog to
     * their act-on-everything meaning.
     */
    private int selectCount;
    /**
     * Number of selected records that are still unread (readed == 0). showOperate disables the
     * read button when it is below 1.
     */
    private int unreadSelectCount;
    /**
     * Initial value only; initView replaces it with the type derived from the device, and that
     * type is sent with every list, clear and read-all request.
     */
    private String mCurrentRecordType = String.valueOf(10);
    /**
     * Set in initView from the launching intent and replaced in onResume by the database copy of
     * the same device id.
     */
    private Device mDevice;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_look_home_record;
    }

    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_LOOK_HOME_RECORD;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForImageView(this, ContextCompat.getColor(this, R.color.white),
                findViewById(R.id.rl_title));
        StatusBarUtil.setStatusBarDark(this, true);
        // The device may arrive either as a direct serializable extra or wrapped in a bundle under
        // the same key, so both are tried before giving up.
        mDevice = (Device) getIntent().getSerializableExtra("Device");
        if (mDevice == null) {
            Bundle bundle = getIntent().getBundleExtra("Device");
            if (bundle != null) {
                mDevice = (Device) bundle.get("Device");
            }
        }
        // Without a device no request can be built, so the screen closes before any view or
        // adapter is set up. refreshThumbnailHandler then stays null, which
        // toRefreshRecordThumbnail checks.
        if (mDevice == null) {
            LogUtils.e(TAG, "Device is null");
            finish();
            return;
        }
        mCurrentRecordType = DeviceUtils.getLookHomeRecordType(mDevice);

        recordList = new ArrayList<>();
        adapter = new MultiTypeAdapter(recordList);
        recordViewBinder = new LookHomeRecordViewBinder(mDevice);
        recordViewBinder.setListner(recordViewBinderListner);

        // Only DoorbellRecord rows are registered, so recordList must hold nothing else.
        adapter.register(DoorbellRecord.class, recordViewBinder);
        RecyclerView.LayoutManager layoutManager = new RecyclerViewLinearManager(mContext);
        rcLookHomeRecord.setLayoutManager(layoutManager);
        rcLookHomeRecord.addItemDecoration(new DoorbellImageListDecoration(16, 16));
        // With no item animator, notifyItemChanged from the thumbnail Handler or a tap redraws the
        // row in place without a fade.
        rcLookHomeRecord.setItemAnimator(null);
        rcLookHomeRecord.addOnScrollListener(scrollLoadMoreListener);
        rcLookHomeRecord.setAdapter(adapter);

        // Sets the normal title and hides the operate bar before any data arrives. changeSelectAll
        // is not reached here, so the counters stay at zero.
        changeSelectModel(false);
        progress.showContent();
        cvNoOpenLookHomePlan.setVisibility(View.GONE);
        ivEdit.setVisibility(View.INVISIBLE);

        // Created on the UI thread before the first request, so thumbnail downloads started by
        // that request can post row refreshes back to this thread.
        refreshThumbnailHandler = new RefreshThumbnailHandler();

        // The first request uses offset 0 and defaultCount, giving pageNo "0" and pageSize "10".
        // defaultCount is an instance field, so it is already initialised here even though it is
        // declared further down.
        getLookHomeRecordList(null, null, mCurrentRecordType, String.valueOf(0), String.valueOf(defaultCount));
    }

    @OnClick({R.id.iv_back, R.id.iv_edit, R.id.btn_to_open, R.id.tx_to_delete, R.id.tx_to_read})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_edit:
                // The edit icon toggles edit mode; changeSelectModel also swaps this icon to its
                // cancel look and back.
                if (selectModel) {
                    changeSelectModel(false);
                } else {
                    changeSelectModel(true);
                }
                BuriedPointUtils.trackCustomEvent(this,"edit_btn_in_ipc_warning");
                break;
            case R.id.btn_to_open:
                Intent intent = new Intent(mContext, LookHomePlanSetActivity.class);
                // The plan screen gets the same device object. onResume reloads the device from
                // the database when this screen returns.
                intent.putExtra("Device", mDevice);
                mContext.startActivity(intent);
                break;
            case R.id.tx_to_read:
                recordChangeToRead();
                BuriedPointUtils.trackCustomEvent(this,"look_home_record_read");
                break;
            case R.id.tx_to_delete:
                showDeleteDialog();
                break;
        }
    }

    /**
     * Chooses between three displays. Case 1: the list is empty, the user owns the device, and
     * watchSwitch is non-empty and not "1"; the prompt card to open the plan is shown. Case 2: the
     * list is empty for the owner otherwise; an empty-state view is shown. Case 3: everything
     * else, including an empty list for a non-owner; the content area is shown and the card
     * hidden. The edit icon becomes visible only in case 3 and only for the owner.
     */
    private void checkRecordList() {
        // Guards against running before the views are bound.
        if (progress != null) {
            if (recordList.size() <= 0 && DeviceUtils.isOwner(mDevice)) {
                if (!TextUtils.isEmpty(mDevice.getWatchSwitch()) && !mDevice.getWatchSwitch().equals("1")) {
                    progress.showContent();
                    cvNoOpenLookHomePlan.setVisibility(View.VISIBLE);
                    ivEdit.setVisibility(View.INVISIBLE);
                } else {
                    progress.showEmpty(R.drawable.ic_list_empty, mContext.getString(R.string.no_look_home_record_prompt), null);
                    ivEdit.setVisibility(View.INVISIBLE);
                }
            } else {
                progress.showContent();
                cvNoOpenLookHomePlan.setVisibility(View.GONE);
                if (DeviceUtils.isOwner(mDevice)) {
                    ivEdit.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Entering edit mode clears every record's select flag through changeSelectAll(false), which
     * also resets both counters and shows the count title. Leaving edit mode only restores the
     * normal title and bar; it does not touch the flags. The full notifyDataSetChanged lets every
     * row redraw its checkbox state.
     */
    private void changeSelectModel(boolean isSelectModel) {
        this.selectModel = isSelectModel;
        recordViewBinder.setSelectModel(isSelectModel);
        if (selectModel) {
            rlOperate.setVisibility(View.VISIBLE);
            showOperate();
            ivEdit.setImageResource(R.drawable.selector_ic_white_cancel_edit);
            ivBack.setVisibility(View.INVISIBLE);

            // Returns early on an empty list, in which case the title is not switched to the
            // selected-count text.
            changeSelectAll(false);
        } else {
            txTitle.setText(R.string.automatic_care);
            rlOperate.setVisibility(View.GONE);
            ivEdit.setImageResource(R.drawable.selector_ic_white_edit);
            ivBack.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets every record's select flag to the same value and then recomputes selectCount and
     * unreadSelectCount. For example, selecting all of 5 records, 2 of them unread, gives
     * selectCount 5 and adds 2 to unreadSelectCount.
     */
    private void changeSelectAll(boolean isSelectAll) {
        // With no records there is nothing to flag, and selectAll and the counters are left as
        // they were.
        if (recordList.isEmpty()) {
            return;
        }
        this.selectAll = isSelectAll;
        for (int i = 0; i < recordList.size(); i++) {
            if (isSelectAll) {
                recordList.get(i).setSelect(true);
            } else {
                recordList.get(i).setSelect(false);
            }
        }
        if (isSelectAll) {
            selectCount = recordList.size();
            for (DoorbellRecord record : recordList) {
                if (record.getReaded() == 0) {
                    unreadSelectCount++;
                }
            }
        } else {
            selectCount = 0;
            unreadSelectCount = 0;
        }
        changeSelectTitle();
        showOperate();
    }

    /**
     * Fills the selected-count format string with selectCount, for example "3" when three rows are
     * ticked.
     */
    private void changeSelectTitle() {
        txTitle.setText(Utils.getFormatString(mContext.getString(R.string.selected_count), selectCount));
    }

    /**
     * With nothing selected, the buttons read as all-read and all-clear, and read stays enabled.
     * Once something is selected, they read as read and delete, and read is dimmed to 0.5 and
     * disabled when none of the selected records is unread. For example, 3 selected records that
     * are all read give unreadSelectCount 0, so the button is disabled.
     */
    private void showOperate() {
        if (selectCount == 0) {
            txToRead.setText(R.string.all_read);
            txToDelete.setText(R.string.all_clear);
            txToRead.setAlpha(1);
            txToRead.setEnabled(true);
        } else {
            txToRead.setText(R.string.read);
            txToDelete.setText(R.string.delete);
            if (unreadSelectCount < 1) {
                txToRead.setAlpha(0.5f);
                txToRead.setEnabled(false);
            } else {
                txToRead.setAlpha(1);
                txToRead.setEnabled(true);
            }
        }
    }

    /**
     * Picks the server call from selectCount, matching the button label set by showOperate.
     */
    private void recordChangeToRead() {
        if (selectCount == 0) {
            readAllRecord();
        } else {
            readSelectRecord(null);
        }
    }

    private void showDeleteDialog() {
        ConfirmOrCancelDialog confirmDialog;
        // The confirmation text follows the same rule: clear everything when nothing is selected,
        // otherwise delete the selectCount selected records.
        if (selectCount == 0) {
            confirmDialog = new ConfirmOrCancelDialog(mContext, R.string.confirm_clear_record, R.string.cancel, R.string.confirm);
        } else {
            confirmDialog = new ConfirmOrCancelDialog(mContext, Utils.getFormatString(mContext.getString(R.string.selected_count_to_delete), selectCount), mContext.getString(R.string.cancel), mContext.getString(R.string.confirm));
        }
        confirmDialog.setChooseLisener(new ConfirmOrCancelDialog.OnChooseLisener() {
            @Override
            public void onConfirm() {
                // selectCount is read when the user confirms, not when the dialog was built.
                if (selectCount == 0) {
                    clearRecord();
                } else {
                    deleteRecord();
                }
            }

            @Override
            public void onCancel() {

            }
        });
        confirmDialog.show();
    }

    /**
     * Each page request uses the number of records already shown as pageNo. For example, with 20
     * records loaded it asks for pageNo "20" and pageSize "10", and loadDBRecordData reads the
     * database page with the same two numbers.
     */
    private EndlessRecyclerOnScrollListener scrollLoadMoreListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            getLookHomeRecordList(null, null, mCurrentRecordType, String.valueOf(recordList.size()), String.valueOf(defaultCount));
        }
    };

    private int defaultCount = 10;

    /**
     * startTime and endTime are passed through as null by every caller here. The server result is
     * stored first and the page is then taken from the database, so success, server errors and
     * network errors all end in loadDBRecordData. The wait dialog is shown on start and dismissed
     * by that method or by the null-result branch.
     */
    private void getLookHomeRecordList(String startTime, String endTime, String recordType, String pageNo, String pageSize) {
        if (TextUtils.isEmpty(mDevice.getFdeviceid())) {
            LogUtils.e(TAG, "getLookHomeRecordList: get web look home record list deviceId is null");
            return;
        }
        LogUtils.e(TAG, "getLookHomeRecordList: startTime = "+startTime +", end time = "+endTime+", pageNo = "+pageNo+", page size = "+pageSize);
        DHSender.getInstance().getDoorbellRemoteRecordList(mDevice.getFdeviceid(), startTime, endTime, pageNo, pageSize, recordType,
                new DHSubscriberListener<JsonObject>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        showWaitDialog();
                    }

                    @Override
                    public void onNext(JsonObject stringBaseResult) {
                        LogUtils.e(TAG, "playRecord alarm list json:" + stringBaseResult);
                        // The raw JSON is mapped onto DoorbellRecordResult; a null result means it
                        // could not be mapped, and only the dialog is closed.
                        DoorbellRecordResult result = Utils.JsonToEntity(stringBaseResult.toString(), DoorbellRecordResult.class);
                        if (result != null) {
                            switch (result.getCode()) {
                                case "0":
                                    if (result.getLogList() != null) {
                                        // Storing before reading lets the database query below
                                        // return this page merged with whatever was cached
                                        // earlier.
                                        saveOrUpdateRecord(result.getLogList());
                                    }
                                    loadDBRecordData(startTime, mDevice.getFdeviceid(), endTime, pageNo, pageSize, recordType);
                                    break;
                                case "801001001":
                                case "801001002":
                                    // These two result codes are handed to the session broadcast,
                                    // and no list load follows for them.
                                    FList.getInstance().sendSessionIDErrorBroadcast(result.getCode());
                                    break;
                                default:
                                    // Any other server code shows its error text and still falls
                                    // back to the cached page.
                                    T.showLong(mContext, HttpErrorCode.getHttpErrorText(mContext, result.getCode()));
                                    loadDBRecordData(startTime, mDevice.getFdeviceid(), endTime, pageNo, pageSize, recordType);
                                    break;
                            }
                        } else {
                            dismissWaitDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(TAG, "get web look home record list error:" + e.getMessage());
                        // A failed request still shows whatever the database holds for this page.
                        loadDBRecordData(startTime, mDevice.getFdeviceid(), endTime, pageNo, pageSize, recordType);
                    }

                }, true);
    }

    /**
     * Upserts server records into the database, keyed by a uuid concatenated from user id, device
     * id, log id and time. For example, user "u1", device "d1", log id "7" and time 100 give
     * "u1d17100". New rows are saved as they come, except that a non-owner's new rows are forced
     * to unread (0). For existing rows, a non-owner always keeps the local read flag. An owner
     * keeps local read (1) when the server sends 0, and otherwise takes the server value.
     */
    private void saveOrUpdateRecord(List<DoorbellRecord> list) {
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                DoorbellRecord record = list.get(i);
                // The owning user id must be set before the uuid is built, because it is the first
                // part of the key.
                record.setMyuserid(MyApp.mUserBean.getFuserid());
                record.setUuid(record.getMyuserid() + record.getFdeviceid() + record.getFlogid() + record.getFtime());
                DoorbellRecord theRecord = DbUtil.getDoorbellRecordService().getRecordByUUId(
                        MyApp.mUserBean.getFuserid(), record.getFdeviceid(), record.getUuid());
                if (theRecord == null) {
                    if (!DeviceUtils.isOwner(mDevice)) {
                        record.setReaded(0);
                    }
                    DbUtil.getDoorbellRecordService().save(record);
                } else {
                    // Copying the database id makes update() overwrite the existing row instead of
                    // inserting a second one.
                    record.setId(theRecord.getId());
                    if (DeviceUtils.isOwner(mDevice)) {
                        if (1 == theRecord.getReaded()) {
                            if (record.getReaded() == 0) {
                                record.setReaded(theRecord.getReaded());
                            }
                        }
                    } else {
                        record.setReaded(theRecord.getReaded());
                    }
                    DbUtil.getDoorbellRecordService().update(record);
                }
            }
        }
    }

    /**
     * Reads one database page and merges it into recordList. If both are empty, the empty or
     * plan-card state is shown. An empty page on a non-empty list means the end was reached, and a
     * short toast says so. Otherwise new rows are appended, the list is re-sorted, and thumbnails
     * are checked.
     */
    private void loadDBRecordData(String startTime, String deviceID, String endTime, String pageNo, String pageSize, String recordType) {
        // pageNo and pageSize are parsed back to int; the callers build them from int values with
        // String.valueOf.
        List<DoorbellRecord> localRecordList = DbUtil.getDoorbellRecordService().getRecordPageByTimeOrLimit(
                MyApp.mUserBean.getFuserid(), deviceID, startTime, endTime, recordType, Integer.valueOf(pageNo), Integer.valueOf(pageSize));
        if (recordList.isEmpty() && localRecordList.isEmpty()) {
            checkRecordList();
            dismissWaitDialog();
            return;
        }

        if (localRecordList.isEmpty()) {
            T.showShort(mContext, R.string.no_more_news_to_pull);
            dismissWaitDialog();
            return;
        }
        int addCount = 0;
        // On the first page every row is new, so addCount equals the list size, for example 10.
        if (recordList.isEmpty()) {
            recordList.addAll(localRecordList);
            addCount = recordList.size();
        } else {
            for (DoorbellRecord record : localRecordList) {
                // indexOf compares with DoorbellRecord.equals, so a row already shown is not added
                // twice when pages overlap.
                if (recordList.indexOf(record) == -1) {
                    recordList.add(record);
                    addCount++;
                }
            }
        }
        localRecordList.clear();
        // Orders by DoorbellRecord's own compareTo, so rows from later pages can land between
        // earlier ones.
        Collections.sort(recordList);
        adapter.notifyDataSetChanged();
        LogUtils.e(TAG, "current count:" + recordList.size());
        LogUtils.e(TAG, "adapter item count:" + adapter.getItemCount());
        LogUtils.e(TAG, "adapter item add count:" + addCount);
        checkRecordList();
        // Rows added while everything was selected arrive unselected, so the select-all flag no
        // longer holds and is cleared.
        if (selectModel) {
            if (selectAll) {
                if (addCount > 0) {
                    selectAll = false;
                }
            }
        }
        // Runs after the list is final, so thumbnail refreshes can find their rows by bucket and
        // key.
        checkToDownloadThumbnailPath();
        dismissWaitDialog();
    }

    /**
     * Sends the selected records' log ids as one comma-separated string. For example, selected ids
     * 5 and 9 become "5,9". On success, the list and the database drop the entries of the shallow
     * snapshot whose select flag is set. When fewer than 3 rows remain, in either the success or
     * the error path, the next page is requested using the remaining count as the offset.
     */
    private void deleteRecord() {
        if (recordList.isEmpty()) {
            return;
        }
        showWaitDialog();
        StringBuilder sb = new StringBuilder();
        // The snapshot holds the same record objects as recordList, not copies.
        List<DoorbellRecord> oldRecordList = new ArrayList<>();
        oldRecordList.addAll(recordList);
        for (int i = 0; i < oldRecordList.size(); i++) {
            if (oldRecordList.get(i).isSelect()) {
                if (sb.toString().equals("")) {
                    sb.append(oldRecordList.get(i).getFlogid());
                } else {
                    sb.append(",").append(oldRecordList.get(i).getFlogid());
                }
            }
        }
        // Leaves edit mode before the request goes out; changeSelectAll(false) inside it sets the
        // select flag of each object in recordList to false.
        changeSelectModel(false);
        DHSender.getInstance().deleteRemoteRecordList(sb.toString(), new DHSubscriberListener<DHBaseResult>() {
            @Override
            public void onStart(Disposable disposable) {

            }

            @Override
            public void onNext(DHBaseResult dhBaseResult) {
                dismissWaitDialog();
                if (dhBaseResult.getCode().equals("0")) {
                    for (int i = 0; i < oldRecordList.size(); i++) {
                        if (oldRecordList.get(i).isSelect()) {
                            recordList.remove(oldRecordList.get(i));
                            DbUtil.getDoorbellRecordService().delete(oldRecordList.get(i));
                        }
                    }
                    oldRecordList.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // Fewer than 3 remaining rows triggers a refill from offset recordList.size().
                    // For example, 2 rows left ask for pageNo "2", and that load's
                    // loadDBRecordData closes the wait dialog.
                    if (recordList.size() < 3) {
                        getLookHomeRecordList(null, null, mCurrentRecordType, String.valueOf(recordList.size()), String.valueOf(defaultCount));
                    }
                } else {
                    T.showLong(mContext, HttpErrorCode.getHttpErrorText(mContext, dhBaseResult.getCode()));
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "delete record error:" + e.getMessage());
                if (recordList.size() < 3) {
                    getLookHomeRecordList(null, null, mCurrentRecordType, String.valueOf(recordList.size()), String.valueOf(defaultCount));
                } else {
                    // Only this branch closes the dialog itself; the refill branch leaves that to
                    // the load it starts.
                    dismissWaitDialog();
                }
            }

        }, false);
    }

    /**
     * Asks the server to clear every record of mCurrentRecordType for this device. Only on code
     * "0" are the matching database rows and the whole list removed. checkRecordList then switches
     * to the empty or plan-card state.
     */
    private void clearRecord() {
        if (TextUtils.isEmpty(mDevice.getFdeviceid())) {
            LogUtils.e(TAG, "clearRecord: clear device record error: deviceid is null");
            return;
        }
        changeSelectModel(false);
        DHSender.getInstance().clearRemoteRecordList(mDevice.getFdeviceid(), mCurrentRecordType, new DHSubscriberListener<DHBaseResult>() {
            @Override
            public void onStart(Disposable disposable) {
                showWaitDialog();
            }

            @Override
            public void onNext(DHBaseResult baseResult) {
                dismissWaitDialog();
                if (baseResult.getCode().equals("0")) {
                    DbUtil.getDoorbellRecordService().clearRecordByRecordType(
                            MyApp.mUserBean.getFuserid(), mDevice.getFdeviceid(), mCurrentRecordType);
                    recordList.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    checkRecordList();
                } else {
                    T.showLong(mContext, HttpErrorCode.getHttpErrorText(mContext, baseResult.getCode()));
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissWaitDialog();
                LogUtils.e(TAG, "clear device record error:" + e.getMessage());
                T.showLong(mContext, R.string.network_anomaly);
            }
        }, true);
    }

    /**
     * Has two modes. With an empty fid, the request covers the selected unread records, and on
     * code "0" the selected unread rows are set to read, saved and redrawn. With a fid, only that
     * log id is sent, and the callbacks neither toast nor change rows, because the row tap that
     * passes the fid has already updated its row.
     */
    public void readSelectRecord(String fid) {
        StringBuilder sb = new StringBuilder();
        if (TextUtils.isEmpty(fid)) {
            // An empty list returns before the wait dialog is shown, so there is nothing to
            // dismiss.
            if (recordList.isEmpty()) {
                LogUtils.e(TAG, "readSelectRecord: read select record error: List is empty");
                return;
            }
            showWaitDialog();
            for (int i = 0; i < recordList.size(); i++) {
                if (recordList.get(i).isSelect() && recordList.get(i).getReaded() == 0) {
                    if (sb.toString().equals("")) {
                        sb.append(recordList.get(i).getFlogid());
                    } else {
                        sb.append(",").append(recordList.get(i).getFlogid());
                    }
                }
            }
            // Edit mode is left as soon as the id string is built, before the server replies.
            changeSelectModel(false);
        } else {
            sb.append(fid);
        }
        DHSender.getInstance().readRemoteRecordList(sb.toString(), new DHSubscriberListener<DHBaseResult>() {
            @Override
            public void onStart(Disposable disposable) {

            }

            @Override
            public void onNext(DHBaseResult baseResult) {
                dismissWaitDialog();
                // Single-record calls come from row taps, which update the UI themselves; no reply
                // handling is done for them.
                if (TextUtils.isEmpty(fid)) {
                    if (baseResult.getCode().equals("0")) {
                        for (int i = 0; i < recordList.size(); i++) {
                            if (recordList.get(i).isSelect()) {
                                if (recordList.get(i).getReaded() == 0) {
                                    recordList.get(i).setReaded(1);
                                    DbUtil.getDoorbellRecordService().update(recordList.get(i));
                                }
                            }
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        T.showLong(mContext, HttpErrorCode.getHttpErrorText(mContext, baseResult.getCode()));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissWaitDialog();
                LogUtils.e(TAG, "read select record error:" + e.getMessage());
                if (TextUtils.isEmpty(fid)) {
                    T.showLong(mContext, R.string.network_anomaly);
                }
            }

        }, true);
    }

    /**
     * Asks the server to mark every record of the current type as read. On code "0", each loaded
     * unread row is set to 1 and saved.
     */
    public void readAllRecord() {
        if (TextUtils.isEmpty(mDevice.getFdeviceid())) {
            LogUtils.e(TAG, "readAllRecord: read all record error: device id is empty");
            return;
        }
        // Edit mode is closed before the request, as in the other bulk operations.
        changeSelectModel(false);
        DHSender.getInstance().readAllRemoteRecordList(mDevice.getFdeviceid(),mCurrentRecordType, new DHSubscriberListener<DHBaseResult>() {
            @Override
            public void onStart(Disposable disposable) {
                showWaitDialog();
            }

            @Override
            public void onNext(DHBaseResult baseResult) {
                dismissWaitDialog();
                if (baseResult.getCode().equals("0")) {
                    for (int i = 0; i < recordList.size(); i++) {
                        if (recordList.get(i).getReaded() == 0) {
                            recordList.get(i).setReaded(1);
                            DbUtil.getDoorbellRecordService().update(recordList.get(i));
                        }
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    T.showLong(mContext, HttpErrorCode.getHttpErrorText(mContext, baseResult.getCode()));
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissWaitDialog();
                LogUtils.e(TAG, "read all record error:" + e.getMessage());
                T.showLong(mContext, R.string.network_anomaly);
            }

        }, true);
    }

    /**
     * Reloads the device from the database each time the screen returns, so a watch switch changed
     * elsewhere, such as in LookHomePlanSetActivity, updates the plan card and the edit icon
     * through checkRecordList.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mDevice != null && !TextUtils.isEmpty(mDevice.getFdeviceid())) {
            Device device = DbUtil.getDeviceService().getDeviceByDeviceId(MyApp.mUserBean.getFuserid(), mDevice.getFdeviceid());
            if (device != null) {
                mDevice = device;
                checkRecordList();
            }
        }
    }

    /**
     * Receives row events from LookHomeRecordViewBinder: a play tap or a selection toggle, told
     * apart by the number argument.
     */
    private BaseViewBinderListner<DoorbellRecord> recordViewBinderListner = new BaseViewBinderListner<DoorbellRecord>() {
        @Override
        public void onItemClickListner(DoorbellRecord entity, int number) {
            int index;
            switch (number) {
                // item clicked
                case LookHomeRecordViewBinder.MARK_OPERATE_PLAY:
                    // Looks up the row by equals, so the index is that of the matching list entry.
                    index = recordList.indexOf(entity);
                    if (index >= 0) {
                        // An unread row is marked read on the server by its log id, and
                        // immediately in memory and in the database, so the row redraws at once.
                        if (recordList.get(index).getReaded() == 0) {
                            readSelectRecord(recordList.get(index).getFlogid());
                            recordList.get(index).setReaded(1);
                            DbUtil.getDoorbellRecordService().update(recordList.get(index));
                            if (adapter != null) {
                                adapter.notifyItemChanged(index);
                            }
                        }
                        // An expired cloud record can still play when a local video file exists;
                        // without one, a toast shows the record's validity and playback is not
                        // started.
                        if (!isHaveLocalFile(entity) &&
                                recordList.get(index).getExpire() == 1) {
                            T.showLong(mContext,
                                    Utils.getFormatString(mContext.getString(R.string.cloud_data_overdue_prompt_by_one_day),
                                            entity.getValidity()));
                            return;
                        }
                        Intent intent = new Intent(mContext, DoorbellVideoPlaybackActivity.class);
                        intent.putExtra("Device", mDevice);
                        intent.putExtra("DoorbellRecord", entity);
                        intent.putExtra("needShowDeleteBtn", DeviceUtils.isOwner(mDevice));
                        // Request code 1 is the one onActivityResult handles to delete a record
                        // returned by the playback screen.
                        startActivityForResult(intent, 1);
                    }
                    BuriedPointUtils.trackCustomEvent(mContext, "ipc_playback_choose_warning_item");
                    break;
                // selection toggled
                case LookHomeRecordViewBinder.MARK_OPERATE_SELECT:
                    index = recordList.indexOf(entity);
                    // Toggles this row's flag and keeps both counters in step. For example,
                    // unticking an unread row lowers selectCount and unreadSelectCount by 1 each.
                    if (recordList.get(index).isSelect()) {
                        recordList.get(index).setSelect(false);
                        selectCount--;
                        if (recordList.get(index).getReaded() == 0) {
                            unreadSelectCount--;
                        }
                    } else {
                        recordList.get(index).setSelect(true);
                        selectCount++;
                        if (recordList.get(index).getReaded() == 0) {
                            unreadSelectCount++;
                        }
                    }
                    adapter.notifyItemChanged(index);
                    // The title and buttons are refreshed after every toggle, so the read button
                    // is enabled or disabled as soon as the unread count crosses 1.
                    changeSelectTitle();
                    showOperate();
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode, and only closes the screen when edit mode is already off.
        if (selectModel) {
            changeSelectModel(false);
        } else {
            finish();
        }
    }

    /**
     * Pending thumbnail downloads, one list per cloud platform. checkToDownloadThumbnailPath fills
     * them, and onCompleteList drains and clears them once the download URLs are known.
     */
    private List<YunManager.YunFileInfo> aLiYunFileInfoList = new ArrayList<>();
    private List<YunManager.YunFileInfo> huaWeiYunFileInfoList = new ArrayList<>();

    /**
     * Queues every record whose thumbnail file is missing. The file path is recordThumbnailPath +
     * bucketName + separator + fpicurl, for example recordThumbnailPath + "b/k.jpg" for bucket "b"
     * and key "k.jpg". Platform 1 goes to huaWeiYunFileInfoList and platform 2 to
     * aLiYunFileInfoList; other values are not queued.
     */
    private void checkToDownloadThumbnailPath() {
        if (recordList.isEmpty()) {
            return;
        }
        for (int i = 0; i < recordList.size(); i++) {
            DoorbellRecord record = recordList.get(i);
            if (!TextUtils.isEmpty(record.getBucketName()) && !TextUtils.isEmpty(record.getFpicurl())) {
                File file = new File(MyApp.recordThumbnailPath + record.getBucketName() + File.separator + record.getFpicurl());
                if (!file.exists()) {
                    LogUtils.d(TAG, "add download key:" + getCloudName(record) + " " + record.getFpicurl());
                    YunManager.YunFileInfo yunFileInfo = new YunManager.YunFileInfo(record.getFpicurl(),
                            record.getBucketName(), 2);
                    if (record.getCloudPlatform() == 1) {
                        huaWeiYunFileInfoList.add(yunFileInfo);
                    } else if (record.getCloudPlatform() == 2) {
                        aLiYunFileInfoList.add(yunFileInfo);
                    }
                }
            }
        }
        // URL lookup is started only for platforms with queued files, and both share
        // transListener.
        if (!aLiYunFileInfoList.isEmpty()) {
            YunManager.getALiYunMediaUrl(aLiYunFileInfoList, transListener);
        }
        if (!huaWeiYunFileInfoList.isEmpty()) {
            YunManager.getHuaWeiYunMediaUrl(huaWeiYunFileInfoList, transListener);
        }
    }

    /**
     * Used only for the log line; any platform other than 1 is reported as "ali".
     */
    private String getCloudName(DoorbellRecord record) {
        if (record == null) {
            return "";
        }
        return record.getCloudPlatform() == 1 ? "huawei" : "ali";
    }

    private YunManager.TransListener transListener = new YunManager.TransListener() {
        @Override
        public void onComplete() {
        }

        /**
         * @param type 1: Huawei cloud, 2: Aliyun
         */
        @Override
        public void onCompleteList(int type) {
            // Returns when the screen is finishing, so no downloads start after that.
            if (isFinishing()) {
                LogUtils.i(TAG, "onCompleteList:activity is finished");
                return;
            }
            // Each type drains only its own list and then clears it, so the same files are not
            // requested twice from a single callback.
            if (type == 1) {
                if (huaWeiYunFileInfoList == null || huaWeiYunFileInfoList.isEmpty()) {
                    return;
                }
                for (int i = 0; i < huaWeiYunFileInfoList.size(); i++) {
                    LogUtils.d(TAG, "for read download key:" + huaWeiYunFileInfoList.get(i).getFilekey());
                    downloadRecordThumbnailFile(huaWeiYunFileInfoList.get(i).getBucketName(),
                            huaWeiYunFileInfoList.get(i).getFilekey(),
                            huaWeiYunFileInfoList.get(i).getDownloadUrl());
                }
                huaWeiYunFileInfoList.clear();
            } else if (type == 2) {
                if (aLiYunFileInfoList == null || aLiYunFileInfoList.isEmpty()) {
                    return;
                }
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
     * An empty URL skips the download and only posts a row refresh. Otherwise the bitmap is loaded
     * with Glide's disk and memory caches off and written as JPEG at quality 100 to the path
     * checkToDownloadThumbnailPath tests, so a later load will not queue it again.
     */
    private void downloadRecordThumbnailFile(final String bucketName, final String key, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            toRefreshRecordThumbnail(bucketName, key);
        } else {
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .fitCenter()
                    // 跳过内存缓存
                    .skipMemoryCache(true);
            Glide.with(mContext).asBitmap()
                    .load(imageUrl)
                    .apply(options)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            FileOutputStream fos = null;
                            try {
                                File file = new File(MyApp.recordThumbnailPath + bucketName + File.separator + key);
                                File fileParent = new File(file.getParent());
                                // The bucket folder is created on demand, and any old file with
                                // the same key is removed before the new one is written.
                                if (!fileParent.exists()) {
                                    fileParent.mkdirs();
                                }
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
                                // Flush and close run in finally, so the stream is released even
                                // when compress or open throws.
                                if (fos != null) {
                                    try {
                                        fos.flush();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                }
                                try {
                                    if (fos != null) {
                                        fos.close();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            // The row is refreshed after the write attempt, whether or not the
                            // write succeeded.
                            toRefreshRecordThumbnail(bucketName, key);
                        }
                    });
        }
    }

    private RefreshThumbnailHandler refreshThumbnailHandler;

    /**
     * Builds a throwaway record that carries only the bucket and key and sends it to the Handler,
     * so the row lookup and the adapter update run on the thread that created the Handler. If
     * initView returned early, the Handler is null and nothing is sent.
     */
    private void toRefreshRecordThumbnail(String bucketName, String key) {
        DoorbellRecord doorbellRecord = new DoorbellRecord();
        doorbellRecord.setBucketName(bucketName);
        doorbellRecord.setFpicurl(key);
        Message message = new Message();
        message.obj = doorbellRecord;
        if (refreshThumbnailHandler != null) {
            refreshThumbnailHandler.sendMessage(message);
        }
    }

    /**
     * Matches the message's bucket and key against recordList. The loop does not stop at the first
     * match, so the last match wins. That row is then redrawn so the binder can pick up the new
     * thumbnail file.
     */
    private class RefreshThumbnailHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj != null) {
                DoorbellRecord record = (DoorbellRecord) msg.obj;
                int position = -1;
                for (int i = 0; i < recordList.size(); i++) {
                    if (record.getBucketName().equals(recordList.get(i).getBucketName()) &&
                            record.getFpicurl().equals(recordList.get(i).getFpicurl())) {
                        position = i;
                    }
                }
                LogUtils.e(TAG, "refresh index :" + position);
                if (position > -1 && adapter != null) {
                    adapter.notifyItemChanged(position);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the playback screen that carries a record leads to a
        // deletion.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            DoorbellRecord record = (DoorbellRecord) data.getSerializableExtra("DoorbellRecord");
            if (record != null) {
                int index = recordList.indexOf(record);
                // Clears every flag and selects just the returned record, so deleteRecord sends
                // only its log id.
                for (DoorbellRecord item : recordList) {
                    item.setSelect(false);
                }
                recordList.get(index).setSelect(true);
                deleteRecord();
            }
        }
    }

    /**
     * Checks whether the record's video exists locally: the pushed alarm video,
     * or a downloaded copy in either of the two download qualities.
     */
    private boolean isHaveLocalFile(DoorbellRecord record) {
        // The pushed alarm video sits in recordVideoPath under the user id and uses name variant
        // 0. The time is multiplied by 1000, and the long cast widens before the multiply.
        String alarmFolderPath = MyApp.recordVideoPath + MyApp.mUserBean.getFuserid() + File.separator;
        String alarmName = Utils.getRecordVideoFileName(
                record.getFdeviceid(), record.getFlogid(), (long) record.getFtime() * 1000,
                0);
        // Downloaded copies sit in a separate per-user save folder, one file name per variant, 1
        // and 2.
        String savePath = AppConfig.Relese.LOCAL_PICTURE_AND_VIDEO_SAVE_SD_PATH + MyApp.mUserBean.getFuserid() + File.separator;
        String current_lookV_name = Utils.getRecordVideoFileName(
                record.getFdeviceid(), record.getFlogid(), (long) record.getFtime() * 1000,
                1);
        String current_hd_name = Utils.getRecordVideoFileName(
                record.getFdeviceid(), record.getFlogid(), (long) record.getFtime() * 1000,
                2);
        File download_hd_f = new File(savePath + current_hd_name);
        File download_sd_f = new File(savePath + current_lookV_name);
        File normal_f = new File(alarmFolderPath + alarmName);
        // The record counts as available locally if any one of the three files exists.
        return download_hd_f.exists() || download_sd_f.exists() || normal_f.exists();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When the current user is not the device's owner, leaving the screen marks all of this
        // device's records as read through FList.
        if (MyApp.mUserBean != null && mDevice != null &&
                !MyApp.mUserBean.getFuserid().equals(mDevice.getFownerid())) {
            FList.getInstance().setAllRecordRead(mDevice.getFdeviceid());
        }
    }
}
