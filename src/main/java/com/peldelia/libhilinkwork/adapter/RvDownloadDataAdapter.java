/*
 * Keeps one flat, sorted list of download entries for a RecyclerView, where entity type 1 is the
 * downloading title, 2 a downloading item, 3 the downloaded title, 4 a downloaded item and 5 the
 * empty-list placeholder. Each method that adds or deletes entries strips the titles and
 * placeholder, adds back what is needed, re-sorts, recomputes the group counts and the visible
 * count, then refreshes the whole view. A two-bit fold mask hides a group's items, and
 * getItemObject maps visible positions onto the list by skipping folded downloading items. Edit
 * mode, selection, deletes and pause/resume requests are handed out through a
 * DownloadEditListener.
 */
package com.peldelia.libhilinkwork.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.adapter.viewholder.BaseDownloadHolder;
import com.peldelia.libhilinkwork.adapter.viewholder.DownloadedItemHolder;
import com.peldelia.libhilinkwork.adapter.viewholder.DownloadedTitleHolder;
import com.peldelia.libhilinkwork.adapter.viewholder.DownloadingItemHolder;
import com.peldelia.libhilinkwork.adapter.viewholder.DownloadingTitleHolder;
import com.peldelia.libhilinkwork.entity.DownloadCenterEntity;
import com.peldelia.libhilinkwork.eventbus.action.AlbumTitleChangeEvent;
import com.peldelia.libhilinkwork.utils.FileUtils;
import com.peldelia.libhilinkwork.utils.eventload.DownloadStater;
import com.peldelia.liblog.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @describe:An adapter for the download list (downloading and downloaded groups).
 */

public class RvDownloadDataAdapter extends RecyclerView.Adapter<BaseDownloadHolder> {
    private static final String TAG = "RvDownloadDataAdapter";
    /**
     * Holds the real entries plus the title and placeholder entities; dataList() hands this same
     * list to callers.
     */
    List<DownloadCenterEntity> dataList;
    /**
     * Both title entities are created once by addTitleEntity and re-inserted after every rebuild,
     * so each group has a single title object for the adapter's lifetime.
     */
    private DownloadCenterEntity downloadingTitleEntity;
    private DownloadCenterEntity downloadedTitleEntity;
    //Bit mask of the folded groups
    private int itemExtendFlag = 0;
    /**
     * Number of rows shown: the list size minus the items of each folded group, refreshed only by
     * calcNeedShowItemCount.
     */
    private int needItemCount = 0;
    /**
     * Display states returned by getShowState; only DOWNLOAD_STATE_SUCCESSFUL moves an entry into
     * the downloaded group.
     */
    public static final int DOWNLOAD_STATE_WAITING = 1;
    public static final int DOWNLOAD_STATE_DOWNLOADING = 2;
    public static final int DOWNLOAD_STATE_PAUSE = 3;
    public static final int DOWNLOAD_STATE_COMBINING = 4;
    public static final int DOWNLOAD_STATE_FAILURE = 5;
    public static final int DOWNLOAD_STATE_SUCCESSFUL = 6;
    private boolean isEditMode = false;
    /**
     * Bit positions in itemExtendFlag: bit 0 folds the downloading group, bit 1 the downloaded
     * group.
     */
    public static final int EXTEND_FLAG_BIT_INDEX_DOWNLOADING = 0;
    public static final int EXTEND_FLAG_BIT_INDEX_DOWNLOAD_FINISHED = 1;


    /**
     * Modes for setSelectMode: select every item, clear every item, or the default, which keeps
     * the current selection and only refreshes.
     */
    public static final int SELECT_MODE_DEFAULT = 0;
    public static final int SELECT_MODE_SELECT_ALL = 1;
    public static final int SELECT_MODE_NO_SELECT_ALL = 2;
    private DownloadEditListener mEditListener;

    public int pausedDownloadCount = 0;
    public int couldPauseDownloadCount = 0;
    /**
     * Counts of type-2 and type-4 entries cached by calcNeedShowItemCount; they are only as
     * current as the last recount.
     */
    private int downloadingItemCount;
    private int downloadedItemCount; // Have Downloaded Item Count

    /**
     * With no data the list ends up as the single placeholder, since titles are only added to a
     * non-empty list.
     */
    public RvDownloadDataAdapter() {
        this(null);
    }


    /**
     * Entries from data keep the type they already carry; unlike addDataSource, no type is derived
     * from download state here. Titles are added only when data was non-empty and the placeholder
     * only when it was empty, so the list is either real entries with both titles or one
     * placeholder.
     */
    public RvDownloadDataAdapter(List<DownloadCenterEntity> data) {
        if (null == dataList) {
            dataList = new ArrayList<>();
        }
        if (null != data && data.size() > 0) {
            dataList.addAll(data);
        }
        addTitleEntity();
        addEmptyItemEntity();
        sortItem();
        LogUtils.d(TAG, "RvDownloadDataAdapter, data size:" + dataList.size());
        calcNeedShowItemCount();

    }

    /**
     * Add a downloaded video to the list.
     */
    public void addDataSource(DownloadCenterEntity entity) {
        // Entries in the deleted state are ignored, and unlike the list overload no duplicate
        // check is made. The type is derived from the download state before insertion so the sort
        // and the counts put the entry in the right group.
        if (null == entity) {
            return;
        }
        if (entity.getDownloadState() == DownloadStater.DOWNLOADER_STATE_DEL) {
            return;
        }
        entity.setType(getItemTypeByDownloadState(entity.getDownloadState()));

        dataList.add(entity);
        // After the add the list is never empty, so the placeholder is removed for good and
        // addTitleEntity re-inserts both titles.
        removeEmptyEntityAndTitleEntity(); //Remove empty item , remove title entity
        addTitleEntity();


        sortItem();
        calcNeedShowItemCount();
        notifyDataSetChanged();
    }

    public void addDataSource(List<DownloadCenterEntity> entityList) {
        if (null == entityList) {
            return;
        }
        // An entry already present (by equals) or in the deleted state is skipped; the check is a
        // linear scan of dataList for each incoming entry.
        for (DownloadCenterEntity temp : entityList) {
            boolean has = false;
            for (DownloadCenterEntity item : dataList) {
                if (temp.equals(item)) {
                    has = true;
                    break;
                }
            }
            if (has || temp.getDownloadState() == DownloadStater.DOWNLOADER_STATE_DEL) {
                continue;
            }
            temp.setType(getItemTypeByDownloadState(temp.getDownloadState()));
            dataList.add(temp);
        }
        // If nothing was added to an adapter holding only the placeholder, stripping leaves an
        // empty list, no titles are added, and the placeholder comes back.
        removeEmptyEntityAndTitleEntity(); //Remove empty item , remove title entity
        addTitleEntity();
        addEmptyItemEntity();

        sortItem();
        calcNeedShowItemCount();
        notifyDataSetChanged();
    }

    /**
     * The selected count is reported through onSelectCountChange, which only does so in edit mode;
     * SELECT_MODE_DEFAULT changes no selection but still refreshes and reports.
     */
    public void setSelectMode(int mode) {
        LogUtils.i(TAG, "setSelectMode:" + mode);
        if (SELECT_MODE_SELECT_ALL == mode) {
            setItemSelected(true);
        } else if (SELECT_MODE_NO_SELECT_ALL == mode) {
            setItemSelected(false);
        }
        notifyDataSetChanged();
        onSelectCountChange();
    }

    @Override
    public BaseDownloadHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseDownloadHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1:
                View downloadingTitle = inflater.inflate(R.layout.plugin_item_downloading_title, parent, false);
                holder = new DownloadingTitleHolder(downloadingTitle, this);
                break;
            case 2:
                View downloading = inflater.inflate(R.layout.plugin_item_downloading_item, parent, false);
                holder = new DownloadingItemHolder(downloading, this);
                break;
            case 3:
                View downloadedTitle = inflater.inflate(R.layout.plugin_item_downloaded_title, parent, false);
                holder = new DownloadedTitleHolder(downloadedTitle, this);
                break;
            case 4: {
                LogUtils.e(TAG, "onCreateViewHolder error viewType:" + viewType);
                View downloaded = inflater.inflate(R.layout.plugin_item_downloaded_item, parent, false);
                holder = new DownloadedItemHolder(downloaded, this);
                break;
            }
            default:
                View empty = inflater.inflate(R.layout.plugin_item_download_empty_list, parent, false);
                holder = new BaseDownloadHolder(empty, this);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseDownloadHolder holder, int position) {
        // Each holder was given this adapter when created and binds from the position alone.
        holder.onBindView(position);
    }


    @Override
    public int getItemCount() {
        LogUtils.d(TAG, "getItemCount:" + needItemCount + "; dataListSize:" + dataList.size());
        // Returns the cached visible count, not dataList.size(), so folded items are left out.
        return needItemCount;
    }

    /**
     * Get the data object corresponding to the currently clicked position.
     *
     * @param position The currently clicked position.
     * @return Returns the data object of the Item corresponding to the currently clicked position; null is returned when the position is out of range.
     */
    public DownloadCenterEntity getItemObject(int position) {
        // A visible count of 1 only happens with the placeholder alone, because real entries
        // always come with two titles, so index 0 is returned whatever the position.
        if (1 == getItemCount()) {
            //At this point, you need to display the empty list prompt interface.
            return dataList.get(0);
        }
        // The range check is against the full list, not the visible count.
        if (position < 0 || position >= dataList.size()) {
            LogUtils.d(TAG, "dataList is null");
            return null;
        }

        // The mapping only accounts for the downloading group; a folded downloaded group is
        // handled solely by the smaller getItemCount.
        if (getExtendFlagByBitIndex(EXTEND_FLAG_BIT_INDEX_DOWNLOADING) <= 0) {
            //At this point, the downloading items are not folded. Return the item at the position directly.

            return dataList.get(position);
        } else {
            // With the downloading group folded, position 0 is its title and later positions skip
            // the hidden downloading items. Example: title, 3 downloading items, downloaded title,
            // 2 downloaded items gives 7 - 3 = 4 rows, and position 1 maps to index 1 + 3 = 4, the
            // fifth entry.
            if (position <= 0) {
                //At this point, you need to retract an item in the download state and return the title directly.
                return dataList.get(position);
            } else {
                //At this point, you need to retract an item in the download state and return the position item corresponding to the non-title dataList.

                return dataList.get(position + downloadingItemCount);
            }
        }
    }


    //Get the view type of the object corresponding to the location.
    @Override
    public int getItemViewType(int position) {
        // The type stored on each entity doubles as the RecyclerView view type consumed by
        // onCreateViewHolder.
        return getItemObject(position).getType();
    }

    private void addTitleEntity() {
        if (null == downloadingTitleEntity) {
            downloadingTitleEntity = new DownloadCenterEntity();
            downloadingTitleEntity.setType(1);
        }
        if (null == downloadedTitleEntity) {
            downloadedTitleEntity = new DownloadCenterEntity();
            downloadedTitleEntity.setType(3);
        }

        // Titles go in only when the list already holds something, so an empty list never gets
        // titles; both are added even when one group has no items, and contains() keeps a second
        // copy out.
        if (null != dataList && dataList.size() > 0) {
            if (!dataList.contains(downloadingTitleEntity)) {
                dataList.add(downloadingTitleEntity);
            }
            if (!dataList.contains(downloadedTitleEntity)) {
                dataList.add(downloadedTitleEntity);
            }
        }
    }

    private void addEmptyItemEntity() {
        DownloadCenterEntity emptyEntity = new DownloadCenterEntity();
        emptyEntity.setType(5);
        // A placeholder is built on every call but added only when the list is completely empty,
        // for example after the last entry is deleted.
        if (null != dataList && dataList.size() == 0) {
            dataList.add(emptyEntity);
            LogUtils.i(TAG, "add empty item");
        }
    }

    private void sortItem() {
        // getItemObject's folded mapping assumes this order puts the downloading title at index 0
        // with the downloading items right after it.
        Collections.sort(dataList);
    }

    public int getCountByType(int type) {
        // Linear count over the whole list, titles and placeholder included.
        int count = 0;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getType() == type) {
                count++;
            }
        }
        return count;
    }

    private void setItemExtendFlag(int flag) {
        // Replaces the whole mask at once and recounts, whereas addItemExtendFlag changes one bit
        // and also posts an event.
        itemExtendFlag = flag;
        calcNeedShowItemCount();
    }

    /**
     * @param index Different areas need to control different expansion logos with different index values.
     * @param flag  Display the flag bit set. A positive value folds (hides) the items of the area, otherwise they are shown.
     */
    public void addItemExtendFlag(int index, int flag) {
        // A positive flag sets the bit and folds the group; zero or a negative value clears it.
        // Example: mask 0 with index 1 and flag 1 gives 0b10.
        if (flag > 0) {
            itemExtendFlag |= (0x01 << index);
        } else {
            itemExtendFlag &= (~(0x01 << index));
        }
        // Only the count is refreshed; no notifyDataSetChanged is issued here, so rows change only
        // when the adapter is refreshed elsewhere.
        calcNeedShowItemCount();
        if (index == EXTEND_FLAG_BIT_INDEX_DOWNLOAD_FINISHED) {
            // The event carries the group's cached item count, whether flag was exactly 0, and 2
            // for the downloaded group or 1 for the downloading group.
            EventBus.getDefault().post(new AlbumTitleChangeEvent(downloadedItemCount, 0 == flag, 2));
        } else if (index == EXTEND_FLAG_BIT_INDEX_DOWNLOADING) {
            EventBus.getDefault().post(new AlbumTitleChangeEvent(downloadingItemCount, 0 == flag, 1));
        }
    }

    public int getExtendFlagByBitIndex(int index) {
        // Shift binds tighter than &, so this is (mask >> index) & 1, always 0 or 1; mask 0b10
        // with index 1 yields 1.
        return itemExtendFlag >> index & 0x01;
    }

    private void calcNeedShowItemCount() {

        // Both counts are refreshed first because getItemObject, onSelectCountChange and the fold
        // events read them.
        downloadingItemCount = getCountByType(2);
        downloadedItemCount = getCountByType(4);
        //Initialize need to display the number of project parameters.
        needItemCount = dataList.size();
        //If there are no items in the download state or completed, exit and do not update the needItemCount parameter.
        if (downloadedItemCount <= 0 && downloadingItemCount <= 0) {
            // With no items in either group the full size stands, e.g. 1 when only the placeholder
            // is present.
            return;
        }

        //Subtract the items of the folded groups from the number of items to display.
        if (getExtendFlagByBitIndex(EXTEND_FLAG_BIT_INDEX_DOWNLOADING) > 0) {
            // Example: 7 entries with 3 downloading and 2 downloaded, both groups folded, leaves 7
            // - 3 - 2 = 2 rows, the two titles.
            needItemCount -= downloadingItemCount;
        }
        if (getExtendFlagByBitIndex(EXTEND_FLAG_BIT_INDEX_DOWNLOAD_FINISHED) > 0) {
            needItemCount -= downloadedItemCount;
        }
    }

    /**
     * Get the item type for a download state.
     *
     * @param state Download state.
     * @return Item type.
     */
    private int getItemTypeByDownloadState(int state) {
        // Only the success state counts as downloaded (type 4); failures, pauses, waiting and
        // combining all stay in the downloading group (type 2).
        if (DOWNLOAD_STATE_SUCCESSFUL == getShowState(state)) {
            return 4;
        } else {
            return 2;
        }
    }

    public int getShowState(int state) {
        int retState;
        // Any state not listed explicitly is waiting when it is 1 or less and downloading
        // otherwise.
        switch (state) {
            case DownloadStater.DOWNLOADER_STATE_PREPARE_FAILURE:
            case DownloadStater.DOWNLOADER_STATE_DOWNLOAD_FAILURE:
            case DownloadStater.DOWNLOADER_STATE_COMBINE_FAILURE:
                retState = DOWNLOAD_STATE_FAILURE;
                break;
            case DownloadStater.DOWNLOADER_STATE_DOWNLOAD_PAUSE:
                retState = DOWNLOAD_STATE_PAUSE;
                break;
            case DownloadStater.DOWNLOADER_STATE_COMBINING:
                retState = DOWNLOAD_STATE_COMBINING;
                break;
            case DownloadStater.DOWNLOADER_STATE_COMBINE_SUCCESS:
                retState = DOWNLOAD_STATE_SUCCESSFUL;
                break;
            default:
                retState = state <= 1 ? DOWNLOAD_STATE_WAITING : DOWNLOAD_STATE_DOWNLOADING;
                break;
        }
        return retState;

    }

    /**
     * Update the downloaded project content
     */
    public void notifyItemDataChange(DownloadCenterEntity entity) {
        if (null == entity) {
            LogUtils.i(TAG, "notifyItemDataChange failure: entity is null");
            return;
        }
        // Matching is by equals; the new type is set on both the stored item and the passed entity
        // so they agree. Re-sorting and recounting happen only when the group changes, such as
        // type 2 becoming 4 when combining succeeds; otherwise the view is just refreshed.
        for (DownloadCenterEntity item : dataList) {
            if (entity.equals(item)) {
                //Only the type of state has changed.
                int type = getItemTypeByDownloadState(entity.getDownloadState());
                if (type != item.getType()) {
                    item.setType(type);
                    entity.setType(type);
                    sortItem();
                    calcNeedShowItemCount();
                }
                notifyDataSetChanged();
                return;
            }
        }
        // An entity not yet in the list is added as new, which also derives its type and rebuilds
        // the titles.
        addDataSource(entity);
    }

    private void removeEmptyEntityAndTitleEntity() {
        LogUtils.i(TAG, "removeEmptyEntityAndTitleEntity");
        if (null == dataList || dataList.size() <= 0) {
            return;
        }
        // Removes by type through the iterator, which allows removal during the loop; callers
        // re-add titles and placeholder afterwards as needed.
        Iterator<DownloadCenterEntity> it = dataList.iterator();
        while (it.hasNext()) {
            DownloadCenterEntity entity = it.next();
            if (null != entity &&
                    (5 == entity.getType()
                            || 3 == entity.getType()
                            || 1 == entity.getType()
                            )) {
                it.remove();
                LogUtils.i(TAG, "remove empty item");
            }
        }
    }

    public void setEditMode(boolean isEdit) {
        // Setting the current mode again does nothing. Leaving edit mode clears every item's
        // selection; the listener is not told here.
        if (isEditMode == isEdit) {
            return;
        }
        isEditMode = isEdit;
        if (!isEdit) {
            setItemSelected(false);
        }
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    /**
     * Handles long press selection operations.
     */
    public boolean handleLongClickSelect() {
        // Returns false without change when already in edit mode; otherwise enters it, tells the
        // listener and returns true.
        if (isEditMode) {
            return false;
        }
        setEditMode(true);
        if (null != mEditListener) {
            mEditListener.onModeChange(true);
        }
        return true;
    }

    public void onSelectCountChange() {
        LogUtils.i(TAG, "onSelectCountChange");
        if (!isEditMode) {
            return;
        }
        // The total is the sum of the cached group counts, so titles and placeholder are never
        // part of it.
        int selectCount = calculateSelectCount();
        if (null != mEditListener) {
            mEditListener.onSelectedCountChange(selectCount, downloadingItemCount + downloadedItemCount);
        }
    }

    /**
     * Callbacks to the adapter's owner; the adapter itself only removes list entries and deletes
     * files of finished downloads, and passes unfinished ones to deleteDownloadEvent.
     */
    public interface DownloadEditListener {
        void onSingleDeleteConfirm(DownloadCenterEntity entity);

        void onSelectedCountChange(int selectCount, int totalCount);

        void onModeChange(boolean isEdit);

        void deleteDownloadEvent(List<DownloadCenterEntity> delItemList);

        void resumeAllDownload();

        void pauseAllDownload();

    }

    public void setDownloadEditListener(DownloadEditListener listener) {
        mEditListener = listener;
    }

    private int calculateSelectCount() {
        int count = 0;
        for (DownloadCenterEntity entity : dataList) {
            // Only types 2 and 4 count, so titles and the placeholder are never selected.
            if (null != entity &&
                    (2 == entity.getType() || 4 == entity.getType())) {
                if (entity.isSelected()) {
                    count++;
                }
            }
        }
        return count;
    }

    private void setItemSelected(boolean isSelected) {
        for (DownloadCenterEntity entity : dataList) {
            // Titles and the placeholder are skipped, so their selected flag is left unchanged.
            if (null != entity &&
                    (2 == entity.getType() || 4 == entity.getType())) {
                entity.setSelected(isSelected);
            }
        }
    }

    public int getItemExtendFlag() {
        return itemExtendFlag;
    }

    public void onSingleDeleteClick(DownloadCenterEntity entity) {
        // Only forwards to the listener; the entry stays in the list here.
        if (null != mEditListener) {
            mEditListener.onSingleDeleteConfirm(entity);
        }
    }

    /**
     * Delete a selected item within the multi-select mode.
     *
     * @param entity Select the item to delete.
     */
    public void deleteSelectEntity(DownloadCenterEntity entity) {
        if (null == entity) {
            LogUtils.e(TAG, "deleteSelectEntity failure:null == entity");
            return;
        }

        // Wrapped in a one-element list so both overloads share one delete path.
        List<DownloadCenterEntity> list = new ArrayList<>();
        list.add(entity);

        deleteSelectEntity(list);
    }

    /**
     * Remove the item (s) in the downloading or has been downloaded.
     *
     * @param list Items to be deleted.
     */

    public void deleteSelectEntity(List<DownloadCenterEntity> list) {
        if (null == list || list.isEmpty()) { //Return if the delete list is empty.
            LogUtils.e(TAG, "deleteSelectEntity failure:null == entity or entity list is null");
            return;
        }
        List<DownloadCenterEntity> multiDelItem = new ArrayList<>();
        for (DownloadCenterEntity deleteItem : list) {
            // Entries not yet combined successfully are collected and handed to the listener in
            // one call; finished ones have their output file deleted directly. Each entry is
            // removed from dataList in both cases.
            LogUtils.d(TAG, "delete download finish item, state:" + deleteItem.getDownloadState() + ", file path:" + deleteItem.getOutFileAbsolutePath());
            //If it is already downloaded, you need to delete the file permanently here.
            if (DownloadStater.DOWNLOADER_STATE_COMBINE_SUCCESS != deleteItem.getDownloadState()) {   //Cancel download
                multiDelItem.add(deleteItem);
            } else {
                FileUtils.deleteFile(new File(deleteItem.getOutFileAbsolutePath()));
            }
            dataList.remove(deleteItem);
        }
        if (!multiDelItem.isEmpty() && null != mEditListener) {
            mEditListener.deleteDownloadEvent(multiDelItem);
        }
        // Deleting the last real entry leaves the list empty here, so no titles return and the
        // placeholder brings the visible count to 1.
        removeEmptyEntityAndTitleEntity();
        addTitleEntity();
        addEmptyItemEntity();
        sortItem();
        calcNeedShowItemCount();
        notifyDataSetChanged();
    }

    /**
     * Confirm delete operation
     */
    public void confirmDeleteSelectEntity() {
        List<DownloadCenterEntity> list = new ArrayList<>();
        // Selected entries are collected first and deleted as a batch, because removing them while
        // iterating dataList would break this loop.
        for (DownloadCenterEntity entity : dataList) {
            if (null != entity &&
                    (2 == entity.getType() || 4 == entity.getType())) {
                if (entity.isSelected()) {
                    list.add(entity);
                }
            }
        }
        LogUtils.i(TAG, "confirmDeleteSelectEntity, delete item size:" + list.size());
        if (!list.isEmpty()) {
            deleteSelectEntity(list);
        }
        // Reported even outside edit mode; the selected entries have just been removed, so the
        // selected count sent is 0 against the new total.
        if (null != mEditListener) {
            mEditListener.onSelectedCountChange(calculateSelectCount(), downloadingItemCount + downloadedItemCount);
        }

    }


    /**
     * Pausing and resuming are delegated entirely to the listener; the list is not touched here.
     */
    public void pauseAllDownload() {
        if (null != mEditListener) {
            mEditListener.pauseAllDownload();
        }
    }

    public void resumeAllDownload() {
        if (null != mEditListener) {
            mEditListener.resumeAllDownload();
        }
    }

    public int getDownloadingItemCount() {
        return downloadingItemCount;
    }

    public int getDownloadedItemCount() {
        return downloadedItemCount;
    }


    /**
     * According to the position, get the type of Item in the corresponding adapter, and return the corresponding groupId according to the current adapter.
     */
    public int getGroupIdForPosition(int position) {
        DownloadCenterEntity downloadCenterEntity = getItemObject(position);
        if (downloadCenterEntity == null) {
            return -1;//When a null object is encountered, return-1 directly.
        }
        int groupId = -1;
        // A group's title and items share one id, the type of its title: 1 for downloading, 3 for
        // downloaded. The placeholder or an out-of-range position gives -1.
        switch (downloadCenterEntity.getType()) {
            case 2://When you hit the download in progress title or item, set groupId 1
            case 1:
                groupId = 1;
                break;
            case 4:
            case 3://When you hit the completed title or item, set groupId 3
                groupId = 3;
                break;
        }
        return groupId;
    }


    /**
     * Get the first location of the specified groupId
     */
    public int getGroupHeaderPosition(int groupId) {
        int size = getItemCount();
        // Walks visible positions for the first entity whose type equals groupId, so 1 or 3 finds
        // that group's title; -1 when there is none.
        for (int i = 0; i < size; i++) {
            DownloadCenterEntity downloadCenterEntity = getItemObject(i);
            if (downloadCenterEntity == null) {
                continue;
            }
            int type = downloadCenterEntity.getType();

            if (groupId == type) {
                return i;
            }
        }
        return -1;
    }

    public void deleteMediaFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        for (DownloadCenterEntity entity : dataList) {
            // Entries whose getOufFileDirectPath is null are skipped before their absolute path is
            // compared.
            if (null == entity.getOufFileDirectPath()) {
                continue;
            }
            if (entity.getOutFileAbsolutePath().equals(filePath)) {
                // Returning straight after the delete is required: deleteSelectEntity changes
                // dataList, and continuing this for-each loop would throw
                // ConcurrentModificationException.
                deleteSelectEntity(entity);
                return;
            }
        }
    }

    public List<DownloadCenterEntity> dataList() {
        if (null == dataList) {
            return new ArrayList<>();
        }
        // Returns the adapter's own list, so a caller's edits skip the sorting, recounting and
        // refresh done by the other methods.
        return dataList;
    }

    /**
     * Remove the current firstId and get the next groupId
     */
    public int getNextGroupId(int firstId) {
        // Only the downloading group (1) has a following group, the downloaded one (3); any other
        // id gives -1.
        if (1 == firstId) {
            return 3;
        } else {
            return -1;
        }
    }


}
