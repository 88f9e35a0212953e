/*
 * Lists the unlock records of one Bluetooth lock in a list grouped under sticky day headers, paged
 * and optionally limited to a date range. Each fetch asks the server for a page, writes any
 * returned records into the local database, then re-reads the list from the database, so the
 * screen shows cached rows rather than the raw reply. On a network error, or on most error codes,
 * it falls back to the database alone. The scroll listener, the date dialog and the clear action
 * share the records list, offset and the two filter times, and a filter change empties the list
 * and resets offset before fetching again.
 */
package com.peldelia.doorbell.blelock.activity;

import android.os.Bundle;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.gson.JsonObject;
import com.gavin.com.library.PowerfulStickyDecoration;
import com.gavin.com.library.listener.PowerGroupListener;
import com.vlonjatg.progressactivity.ProgressFrameLayout;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.blelock.adapter.UnLockRecordViewBinder;
import com.peldelia.doorbell.blelock.entity.BleLockJyd;
import com.peldelia.doorbell.blelock.entity.UnBleLockRecord;
import com.peldelia.doorbell.blelock.entity.UnLockRecordResult;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.global.FList;
import com.peldelia.doorbell.greendao.manager.DeviceDbManager;
import com.peldelia.doorbell.listener.EndlessRecyclerOnScrollListener;
import com.peldelia.doorbell.util.ErrorCodeHelper;
import com.peldelia.doorbell.util.JsonUtil;
import com.peldelia.doorbell.util.LogUtil;
import com.peldelia.doorbell.util.ToastUtil;
import com.peldelia.doorbell.widget.DateRangePickerDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class BleUnLockRecordActivity extends BaseBleActivity {

    private static final String TAG = "BleUnLockRecordActivity";

    @BindView(R.id.rc_unlockrecord)
    RecyclerView rcUnlockrecord;
    @BindView(R.id.fb_filter)
    FloatingActionButton fbFilter;
    @BindView(R.id.progress)
    ProgressFrameLayout progress;
    @BindView(R.id.tx_star)
    TextView txStar;
    @BindView(R.id.tx_end)
    TextView txEnd;
    @BindView(R.id.iv_exit)
    ImageView ivExit;
    @BindView(R.id.ll_top)
    LinearLayout llTop;

    /**
     * Handed to the adapter once in startScan and afterwards only cleared and refilled in place,
     * each time followed by notifyDataSetChanged.
     */
    private List<UnBleLockRecord> records = new ArrayList<>();
    private MultiTypeAdapter adapter;
    private BleLockJyd bleLock;
    /**
     * Page size: each load asks the server for up to this many records past offset, and each
     * database read grows by this amount.
     */
    private int limit = 100;
    /**
     * Number of records currently shown, taken from records.size() after each database read and
     * reset to 0 when the filter changes. It serves both as the server offset and as the base of
     * the next database read size.
     */
    private int offset;

    /**
     * Filter bounds in milliseconds as given by the date picker, 0 when no filter is set; they are
     * divided by 1000 into seconds before being sent.
     */
    private long startTime;
    private long endTime;

    @Override
    protected int setLayoutId() {
        return R.layout.acitvity_bleunlockrecord;
    }

    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_BLEUNLOCKRECORD;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitle("开锁记录");
        // Must be read before the first fetch, which returns at once if the lock or its device id
        // is missing.
        bleLock = (BleLockJyd) getIntent().getSerializableExtra(BleLockJyd.class.getSimpleName());
        deleteUnlockRecord();
        startScan();
        // Shows the 'no record' empty view until a database read calls refreshList, which switches
        // to the content or to the 'not found' empty view.
        updateEmptyState(0);
    }

    /**
     * Builds the list: a MultiTypeAdapter that renders each UnBleLockRecord, a sticky decoration
     * whose header text is the record's day so that neighbouring records of one day share a
     * header, a vertical layout, and the endless scroll listener that loads further pages.
     */
    private void startScan() {

        adapter = new MultiTypeAdapter();
        adapter.register(UnBleLockRecord.class, new UnLockRecordViewBinder());
        PowerfulStickyDecoration decoration = PowerfulStickyDecoration.Builder.init(new PowerGroupListener() {
            @Override
            public String getGroupName(int position) {
                // Positions outside the list fall back to the position number as header text, so
                // the lookup never indexes past the end.
                if (position >= 0 && position < records.size()) {
                    final UnBleLockRecord unBleLockRecord = records.get(position);
                    return unBleLockRecord.getDay();
                }
                return position + "";
            }

            @Override
            public View getGroupView(int position) {
                // A new header view is inflated on each call and filled with the same day text as
                // getGroupName.
                View view = getLayoutInflater().inflate(R.layout.item_unlockrecord_stiky, null, false);
                TextView textView = view.findViewById(R.id.tx_grouptime);
                textView.setText(getGroupName(position));
                return view;
            }
        }).setGroupHeight(JsonUtil.dip2px(this, 50)).setGroupBackground(getResources().getColor(R.color.white)).setDivideColor(getResources().getColor(R.color.alpha)).setDivideHeight(JsonUtil.dip2px(this, 0)).setHeaderCount(1).build();

        rcUnlockrecord.setLayoutManager(new LinearLayoutManager(mContext));
        rcUnlockrecord.addItemDecoration(decoration);
        // Item animations are off; every refresh here is a full notifyDataSetChanged.
        rcUnlockrecord.setItemAnimator(null);
        Collections.sort(records);
        adapter.setItems(records);
        rcUnlockrecord.setAdapter(adapter);
        rcUnlockrecord.addOnScrollListener(scrollListener);
    }

    /**
     * Stamps each returned record with upload type 1, this lock's device id and a default uuid,
     * then writes them all in one transaction. Insert-or-replace overwrites a row already stored
     * under the same key instead of adding it twice. Null or empty results write nothing.
     */
    private void saveRecords(UnLockRecordResult resultAlarm) {
        if (resultAlarm == null || resultAlarm.getLogList() == null || resultAlarm.getLogList().size() <= 0) {
            return;
        }

        for (UnBleLockRecord unLockRecord : resultAlarm.getLogList()) {
            unLockRecord.setUploadtype(1);
            unLockRecord.setFdeviceid(bleLock.getFdeviceid());
            unLockRecord.setDefaultUuid();
        }

        DeviceDbManager.getDaoSession().insertOrReplaceInTx(resultAlarm.getLogList());
    }


    /**
     * Requests one page of this lock's records between sTime and eTime in seconds, where a bound
     * of 0 is sent as null instead of a number. The callbacks show and hide loading and decide
     * whether the list is then refreshed from the database.
     */
    private void fetchRecordsFromServer(final long sTime, final long eTime, final int offset, final int limit) {
        if (bleLock == null || TextUtils.isEmpty(bleLock.getFdeviceid())) {
            Log.e(TAG, "get web device record alarm list deviceid is null");
            return;
        }

        String starttime = sTime == 0 ? null : String.valueOf(sTime);
        String endtime = eTime == 0 ? null : String.valueOf(eTime);
        LogUtil.d(TAG, "device id:" + bleLock.getFdeviceid());
        DHSender.getInstance().getLockRecordList(bleLock.getFdeviceid(), starttime, endtime, offset, limit, new DHSubscriberListener() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onNext(Object object) {
                handleRecords((JsonObject) object);
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                LogUtil.d(TAG, "get web device record alarm list error:" + e.getMessage());
                // On a network failure the list is still refreshed from records cached earlier in
                // the database.
                loadRecordsFromDb(bleLock.getFdeviceid(), sTime, eTime, offset, limit);
            }

            public void handleRecords(JsonObject jsonObj) {
                hideLoading();
                LogUtil.d(TAG, "record alarm list json:" + jsonObj);
                // When the parsed result is null, only the loading indicator is hidden and the
                // list stays as it was.
                UnLockRecordResult result = JsonUtil.fromJson(jsonObj.toString(), UnLockRecordResult.class);
                if (result != null) {
                    // Success stores the page and reloads from the database; a code not listed
                    // below shows its mapped error message but still shows the cached records.
                    switch (result.getCode()) {
                        case "0":
                            if (result.getLogList() != null) {
                                saveRecords(result);
                            }
                            loadRecordsFromDb(bleLock.getFdeviceid(), sTime, eTime, offset, limit);
                            break;
                        // Account error codes send the session error broadcast, and the list is not reloaded.
                        case "801001001":
                        case "801001002":
                            FList.getInstance().sendSessionIDErrorBroadcast(result.getCode());
                            break;
                        default:
                            ToastUtil.showMessage(mContext, ErrorCodeHelper.getErrorMessage(mContext, result.getCode()));
                            loadRecordsFromDb(bleLock.getFdeviceid(), sTime, eTime, offset, limit);
                            break;
                    }
                }
            }
        }, true);
    }

    /**
     * Re-reads the first offset + limit matching records from the database, not just the next
     * page, and replaces the whole list. Example: with 37 shown and limit 100 it asks for up to
     * 137; if the database still has only 37, the sizes match, the 'no more' toast appears and the
     * list is left as it was. Otherwise offset becomes the new size, e.g. 137.
     */
    private void loadRecordsFromDb(String deviceId, long sTime, long eTime, int offset, int limit) {
        List<UnBleLockRecord> uRecords = DeviceDbManager.getDaoSession().queryRecords(deviceId, sTime, eTime, offset + limit);
        // The check is skipped for an empty list, so a first load, even one with zero rows, still
        // reaches refreshList and updates the empty view.
        if (!records.isEmpty() && records.size() == uRecords.size()) {
            ToastUtil.showToast(mContext, R.string.no_more_news_to_pull);
            uRecords.clear();
            return;
        }
        records.clear();
        records.addAll(uRecords);
        uRecords.clear();
        this.offset = records.size();
        refreshList();
    }

    /**
     * The visible date bar is the flag for an active filter: showDateRange shows it and
     * clearFilter hides it.
     */
    private boolean isFilterShown() {
        return llTop != null && llTop.getVisibility() == View.VISIBLE;
    }


    private EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            if (isFilterShown()) {
                // With a filter, the end is pushed forward by 86,399 seconds (one day less one
                // second), so records on the end date itself are included, as in the dialog's
                // request. Example: an end of 1,000,000,000 ms becomes 1,000,000 s, sent as
                // 1,086,399.
                fetchRecordsFromServer((startTime / 1000), (endTime / 1000) + 3600 * 24 - 1, offset, limit);
            } else {
                // Without a filter both times are 0, at start or after clearFilter, so the request
                // carries no bounds.
                fetchRecordsFromServer((startTime / 1000), (endTime / 1000), offset, limit);
            }
        }
    };

    /**
     * Start date, end date and the filter button all open the same range dialog, prefilled from
     * the dates shown; the exit icon drops the filter. tx_to is bound here but matches no case, so
     * its clicks do nothing.
     */
    @OnClick({R.id.fb_filter, R.id.tx_star, R.id.tx_end, R.id.iv_exit, R.id.tx_to})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fb_filter:
            case R.id.tx_star:
            case R.id.tx_end:
                showDateFilterDialog(txStar.getText().toString().trim(), txEnd.getText().toString().trim());
                break;
            case R.id.iv_exit:
                clearFilter();
                break;
        }
    }


    /**
     * Loads the first page with no time bounds from the current offset, which is 0 at creation.
     */
    private void deleteUnlockRecord() {
        fetchRecordsFromServer(0, 0, offset, limit);
    }


    /**
     * Prefills the picker only when both date texts are non-empty. A start after the end shows an
     * error and keeps the dialog open, and an unchanged range just closes it. A new range empties
     * the list, resets offset to 0, shows the dates and fetches the first page for that range.
     */
    private void showDateFilterDialog(String start, String end) {
        final DateRangePickerDialog dialog = new DateRangePickerDialog(mContext);
        dialog.setListener(new DateRangePickerDialog.DateRangeListener() {
            @Override
            public void onDateRangeSelected(long starTime, long endTime) {
                if (starTime > endTime) {
                    ToastUtil.showToast(mContext, R.string.start_time_error);
                } else {
                    if (BleUnLockRecordActivity.this.startTime != starTime || BleUnLockRecordActivity.this.endTime != endTime) {
                        records.clear();
                        adapter.notifyDataSetChanged();
                        offset = 0;
                        BleUnLockRecordActivity.this.startTime = starTime;
                        BleUnLockRecordActivity.this.endTime = endTime;
                        showDateRange(starTime, endTime);
                        fetchRecordsFromServer(BleUnLockRecordActivity.this.startTime / 1000, (BleUnLockRecordActivity.this.endTime / 1000) + 3600 * 24 - 1, offset, limit);
                    }
                    dialog.dismiss();
                }
            }
        });

        if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
            dialog.setDateRange(start, end);
        }
        dialog.show();
    }

    /**
     * Writes both dates as yyyy/MM/dd and shows the bar, which sends the scroll listener down its
     * filtered path.
     */
    private void showDateRange(long sTime, long eTime) {
        txStar.setText(JsonUtil.formatDate(sTime, "yyyy/MM/dd"));
        txEnd.setText(JsonUtil.formatDate(eTime, "yyyy/MM/dd"));
        llTop.setVisibility(View.VISIBLE);
    }


    /**
     * Returns to the unfiltered list: both times become 0 so the fetch sends no bounds, and the
     * list and offset are reset before the first page is requested again.
     */
    private void clearFilter() {
        txStar.setText("");
        txEnd.setText("");
        startTime = 0;
        endTime = 0;
        llTop.setVisibility(View.GONE);
        records.clear();
        adapter.notifyDataSetChanged();
        offset = 0;//重置
        fetchRecordsFromServer(startTime, endTime, offset, limit);
    }

    /**
     * Type 0 is used before any load and shows the 'no record' text, while type 1, used after a
     * load, shows 'not found'. When records are present the content is shown either way.
     */
    private void updateEmptyState(int type) {
        if (records != null) {
            if (records.size() > 0) {
                progress.showContent();
            } else {
                if (type == 0) {
                    progress.showEmpty(R.drawable.ic_list_empty, getString(R.string.none_record), null);
                } else {
                    progress.showEmpty(R.drawable.ic_list_empty, getString(R.string.not_found_record), null);
                }
            }
        }
    }

    /**
     * The null check guards the adapter, which startScan creates only after onCreate has already
     * started the first fetch.
     */
    private void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateEmptyState(1);
    }

}
