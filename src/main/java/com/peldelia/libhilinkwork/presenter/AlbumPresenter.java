/*
 * Drives the local album screen. It scans several media folders on a background thread, groups the
 * files into per-day buckets, hands them to the adapter, and then keeps the selection state,
 * counts and deletions in step with the view. setView must run first, since it creates the list
 * and registers with the event bus that onDestroy later leaves. Scanning and file deletion run on
 * io threads, and their results come back on the main thread, where pictureDatas is replaced or
 * pruned. The selection handlers push the list back to the adapter, and most then call
 * getSelectResult, which recounts hasSelectedAmount, the value that gates the delete dialog.
 */
package com.peldelia.libhilinkwork.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.activity.LookLocalImageActivity;
import com.peldelia.libhilinkwork.adapter.AlbumPictureAdapter;
import com.peldelia.libhilinkwork.contract.AlbumContract;
import com.peldelia.libhilinkwork.entity.AlbumGrideViewDatabean;
import com.peldelia.libhilinkwork.entity.AlbumPictureBean;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.entity.HilinkAuthResult;
import com.peldelia.libhilinkwork.eventbus.action.AlbumMediaChangeEvent;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.utils.FileUtils;
import com.peldelia.libhilinkwork.utils.T;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @function 相册P
 */

public class AlbumPresenter extends BaseActivityPresenter implements AlbumContract.Presenter, AlbumPictureAdapter.GridViewEventListener {

    public static final int REQUEST_CODE_START_DOWNLOAD_CENTER_ACTIVITY = 1;

    private final String TAG = "AlbumPresenter";

    /** 从TF卡读取的数据 */
    List<AlbumPictureBean> pictureDatas;

    /** 当前界面已经选中的项的数量 */
    int hasSelectedAmount = 0;

    /** 相册的Adapter */
    AlbumPictureAdapter adapter;

    /** 当前view的上下文 */
    Context mContext;

    /** ui 接口 */
    AlbumContract.View contentView;

    /**
     * Only stores the context; the view and the list arrive later in setView.
     */
    public AlbumPresenter(Context context) {

        this.mContext = context;
    }


    @Override
    public void setView(AlbumContract.View view) {

        this.contentView = view;

        // pictureDatas starts empty here, so handlers reached before the first load iterate an
        // empty list instead of a null one.
        pictureDatas = new ArrayList<>();

        // Paired with the unregister in onDestroy; without it onRecieveMediaChangeMsg never fires.
        EventBus.getDefault().register(this);
    }


    /**
     * 加载数据
     */
    @Override
    public void loadData() {

        // The dialog shows at once on the calling thread, and both the success and the error
        // callbacks close it.
        contentView.showWaitDialog(R.string.content_is_loading);

        // Kept so onDestroy can stop a scan still running; each later loadData overwrites it with
        // the new subscription.
        loadPictureDisposable =
        Observable.create(new ObservableOnSubscribe<List<AlbumPictureBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AlbumPictureBean>> e) throws Exception {
                // The scan touches the file system, so it runs on an io thread and emits a single
                // list.
                e.onNext(getDataFromSD());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<AlbumPictureBean>>() {
                    @Override
                    public void accept(List<AlbumPictureBean> db) throws Exception {
                        // The scanned list replaces the previous one outright, and every handler
                        // below reads this field.
                        pictureDatas = db;
                        // On the first load the adapter is created, given to the view and wired to
                        // this presenter as its listener; only later loads refresh its data and
                        // toggle the no-picture view.
                        if (adapter == null) {
                            adapter = new AlbumPictureAdapter(mContext, pictureDatas);
                            contentView.setRVAdapter(adapter);
                            adapter.setEventListener(AlbumPresenter.this);
                        } else {
                            contentView.setNoPictureViewVisible(pictureDatas == null || pictureDatas.isEmpty());
                            adapter.setData(pictureDatas);
                        }
                        contentView.closeWaitDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e(TAG, "loadData failure:" + throwable);
                        contentView.closeWaitDialog();
                    }
                });
        // This runs right after subscribing, before the scan finishes, so the view gets the count
        // as it stood before the reload.
        contentView.selectedCountChange(hasSelectedAmount);
    }


    /**
     * 点击相册进入选择模式
     */
    @Override
    public void startSelectAlbum() {

        if (pictureDatas == null || pictureDatas.size() <= 0) return;

        // Entering select mode shows every day's checkbox and clears its selection;
        // hasSelectedAmount is not recounted here.
        for (AlbumPictureBean bean : pictureDatas) {
            bean.setDateSelectIsVisible(true);
            bean.setSelected(false);
        }

        if (adapter != null)
            adapter.setData(pictureDatas);
    }


    /**
     * 取消选择模式
     */
    @Override
    public void finishSelectAlbum() {

        if (pictureDatas != null && pictureDatas.size() >= 0) {
            for (AlbumPictureBean bean : pictureDatas) {
                //恢复批量删除按钮
                bean.setDateSelectVisibleAndSelect(false, false);
            }

            // After a deletion the adapter can end up with no items, which is the case that shows
            // the no-picture view.
            if (adapter != null) {
                adapter.setData(pictureDatas);
                if (adapter.getItemCount() <= 0) {
                    contentView.setNoPictureViewVisible(true);
                }
            }
        }
        // The recount runs even when no adapter exists, updating hasSelectedAmount and the view's
        // counters.
        getSelectResult();
    }


    /**
     * 全选
     * @param selected 点击全选状态下的，是否是当前已经是全选状态
     */
    @Override
    public void setIsAllSelectMode(boolean selected) {

        if (pictureDatas == null || pictureDatas.size() <= 0) return;

        // Each day gets the same flag, selected or not, and its checkbox stays visible; the
        // recount only runs when an adapter exists.
        for (AlbumPictureBean bean : pictureDatas) {
            bean.setDateSelectIsVisible(true);
            bean.setSelected(selected);
        }

        if (adapter != null) {
            adapter.setData(pictureDatas);
            getSelectResult();
        }

    }


    /**
     * 点击删除按钮
     */
    @Override
    public void onClickDeleteDataView() {

        // hasSelectedAmount is the value from the latest getSelectResult, so the dialog opens only
        // when that recount found at least one selected item.
        if (hasSelectedAmount > 0) {
            //弹出确认框
            contentView.showDeleteDialog();
        } else {
            T.showShort(mContext, R.string.no_selected_picture);
        }
    }


    /**
     * 确定删除信号接收
     */
    @Override
    public void confirmDeleteData() {

        // Kept so onDestroy can cancel a deletion that is still in flight.
        deleteDataDisposable =
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                // deleteSelectedData removes the files off the main thread and records which
                // entries went. It returns false when no day is loaded or when a delete step
                // throws.
                e.onNext(deleteSelectedData());
            }
        })
        .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // This callback sits below subscribeOn, so it runs on the thread that
                        // calls subscribe, showing the wait dialog before the io work starts.
                        contentView.showWaitDialog(R.string.wait_delete);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isDeleteSysSuccess) throws Exception {
                        contentView.closeWaitDialog();
                        // A false result still goes on to prune the lists, so entries recorded
                        // before a failing step also leave the view.
                        if (isDeleteSysSuccess)
                            contentView.showShortToast(R.string.delete_album_successful);
                        else
                            contentView.showShortToast(R.string.delete_album_failure);
                        // The entries whose files were deleted, and the days left with none, leave
                        // the lists here on the main thread, where the adapter reads them.
                        Iterator<AlbumPictureBean> iterator = pictureDatas.iterator();
                        while (iterator.hasNext()) {
                            AlbumPictureBean bean = iterator.next();
                            // removeAll matches by equals. Example: a day holding a, b and c where
                            // a and c were deleted keeps only b, and a day whose entries were all
                            // deleted is dropped.
                            bean.getAllPictureAtToday().removeAll(deletedDatas);
                            if (bean.getAllPictureAtToday().size() <= 0)
                                iterator.remove();
                        }
                        // Clearing here keeps the next deletion from removing the entries recorded
                        // by this one.
                        deletedDatas.clear();
                        // Leaving select mode is enough to refresh; without an adapter the folders
                        // are scanned again.
                        if (adapter != null) {
                            contentView.showNormalAlbumView();
                            finishSelectAlbum();
                        } else {
                            loadData();
                        }
                    }
                });

    }

    /** load pictures from sd card */
    private Disposable loadPictureDisposable;

    /** to delete selected data */
    private Disposable deleteDataDisposable;

    /** entries whose files the io thread deleted; the main thread takes them out of the lists */
    private final List<AlbumGrideViewDatabean> deletedDatas = new ArrayList<>();

    @Override
    public void onDestroy() {
        // Both pending streams are disposed so their main-thread callbacks cannot reach a view
        // being torn down; unregistering stops further reload events.
        if (loadPictureDisposable != null && !loadPictureDisposable.isDisposed())
            loadPictureDisposable.dispose();
        EventBus.getDefault().unregister(this);
        if (deleteDataDisposable != null && !deleteDataDisposable.isDisposed())
            deleteDataDisposable.dispose();
    }

    /**
     * 删除选中的数据
     */
    private boolean deleteSelectedData() {
        // With nothing loaded the result is false, which the caller reports as a failed deletion.
        if (pictureDatas == null || pictureDatas.size() == 0){
            return false;
        }

        for (AlbumPictureBean bean : pictureDatas) {
            // The lists are only read here, on the io thread; deleted entries are noted for the main
            // thread to remove.
            Iterator<AlbumGrideViewDatabean> iterator = bean.getAllPictureAtToday().iterator();
            while (iterator.hasNext()) {
                AlbumGrideViewDatabean databean = iterator.next();
                // Only items flagged selected are touched, and the day lists are walked but not
                // changed here.
                if (databean.isSelected()) {
                    try {
                        File file = new File(databean.getFilePath());
                        // A file that no longer exists is not an error; its entry is still
                        // recorded, so it leaves the list.
                        if (file.exists())
                            file.delete();
                        if (databean.getFileType() == AlbumPictureBean.RecordFileType.CLOUD_VIDEOS) {
                            // Example: for a path ending in 123.mp4 the sibling 123.jpg is removed
                            // as well; replace swaps every occurrence of .mp4 in the path.
                            String picturePath = databean.getFilePath().replace(".mp4", ".jpg");
                            file = new File(picturePath);
                            if (file.exists())
                                file.delete();
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                        // Returning here stops the loop, so selected items after this one stay on
                        // disk, while entries recorded before the throw are still removed by the
                        // caller.
                        return false;
                    }
                    deletedDatas.add(databean);
                }
            }
        }

        return true;
    }


    /**
     * 从sd中读取数据
     */
    private List<AlbumPictureBean> getDataFromSD() {

        // Five scans cover four folders. The event download folder is read once for .mp4 videos
        // and once for .jpg pictures, and the pictures are tagged as record pictures.
        String TAG =  "AlbumPresenter";
        /************截图********************/
        List<AlbumGrideViewDatabean> listPictures = getRecordData(
                AlbumPictureBean.RecordFileType.RECORD_PICTURES,
                FileUtils.getScreenShotsPath());

        /******录像，不带速率******************/
        List<AlbumGrideViewDatabean> listNoVelocityVideos = getRecordData(
                AlbumPictureBean.RecordFileType.RECORD_VIDEOS,
                FileUtils.getRecordVideosPath());

        /*******录像，带速率**********************/
        List<AlbumGrideViewDatabean> listVelocityVideos = getRecordData(
                AlbumPictureBean.RecordFileType.CLOUD_VIDEOS,
                FileUtils.getRecordCloudVideosPath());
        /************视频事件*********************************/
        List<AlbumGrideViewDatabean> listEventVideo = getRecordData(
                AlbumPictureBean.RecordFileType.EVENT_VIDEOS,
                FileUtils.getCloudDownloadCloudEventPath());
        /*************事件图片********************************/
        List<AlbumGrideViewDatabean> listEventPictures = getRecordData(
                AlbumPictureBean.RecordFileType.RECORD_PICTURES,
                FileUtils.getCloudDownloadCloudEventPath());

        // getRecordData returns null when a folder is missing, has no matches or the device info
        // fails, so each list is null-checked before it joins the combined list.
        List<AlbumGrideViewDatabean> all = new ArrayList<>();
        //拼接列表
        if (listPictures != null) {
            LogUtils.i(TAG, "record pictures read is successful size:" + listPictures.size());
            all.addAll(listPictures);
        } else {
            LogUtils.e(TAG, "record pictures read is null");
        }
        if (listNoVelocityVideos != null) {
            LogUtils.i(TAG, "record video read is successful size:" + listNoVelocityVideos.size());
            all.addAll(listNoVelocityVideos);
        } else {
            LogUtils.e(TAG, "record video read is null");
        }
        if (listVelocityVideos != null) {
            LogUtils.i(TAG, "cloud video read is successful size:" + listVelocityVideos.size());
            all.addAll(listVelocityVideos);
        } else {
            LogUtils.e(TAG, "cloud video read is null");
        }
        //视频事件
        if (listEventVideo != null) {
            LogUtils.i(TAG, "event video read is successful size:" + listEventVideo.size());
            all.addAll(listEventVideo);
        } else {
            LogUtils.e(TAG, "event video read is null");
        }
        //图片事件
        if (listEventPictures != null) {
            LogUtils.i(TAG, "event video read is successful size:" + listEventPictures.size());
            all.addAll(listEventPictures);
        } else {
            LogUtils.e(TAG, "event picture read is null");
        }
        //按时间排序
        Collections.sort(all);
        //分类(天)
        Map<Long, List<AlbumGrideViewDatabean>> map = new HashMap<> ();
        // Entries are bucketed by the midnight of their day, so each day's list keeps the sorted
        // order of the combined list. Example: files modified at 09:10 and 21:45 on one day share
        // one key and land in one list in that order.
        for (AlbumGrideViewDatabean bean : all) {
            if (bean != null) {
                long value = getDateByValue(bean.getTime());
                if (map.keySet().contains(value)) {
                    List<AlbumGrideViewDatabean> list = map.get(value);
                    if (list == null)
                        list = new ArrayList<>();
                    list.add(bean);
                } else {
                    List<AlbumGrideViewDatabean> list = new ArrayList<>();
                    list.add(bean);
                    map.put(value, list);
                }
            }
        }

        List<AlbumPictureBean> temp = new ArrayList<>();

        // HashMap keys come back in no fixed order, which is why the day beans are sorted
        // afterwards; each bean starts with its checkbox hidden.
        for (Long key : map.keySet()) {
            AlbumPictureBean bean = new AlbumPictureBean();
            bean.setDate(key);
            bean.setDateSelectIsVisible(false);
            bean.setAllPictureAtToday(map.get(key));
            temp.add(bean);
        }
        //从大到小按天进行排序
        Collections.sort(temp);
        return temp;
    }

    /**
     * 读取数据的入口
     * @param type 数据的类型，是视频还是图片
     */
    private List<AlbumGrideViewDatabean> getRecordData (AlbumPictureBean.RecordFileType type, String filePath) {

        // The type picks the suffix that filters the folder: pictures use .jpg and the three video
        // kinds use .mp4. Any other type leaves it empty, and the method returns null.
        String fileSuffix = "";
        switch (type) {
            case RECORD_PICTURES:
                fileSuffix = ".jpg";
                break;

            case RECORD_VIDEOS:
            case CLOUD_VIDEOS:
            case EVENT_VIDEOS:
                fileSuffix = ".mp4";
                break;
        }

        if (TextUtils.isEmpty(fileSuffix))
            return null;

        File file;
        // A blank path or a folder that does not exist gives null rather than an empty list.
        if (TextUtils.isEmpty(filePath)) {
            LogUtils.e(TAG, "getRecordData failure:file path is null");
            return null;
        } else {
            file = new File(filePath);
            if (!file.exists())
                return null;
        }

        final String pictureFormat = fileSuffix;
        // Subfolders are skipped and only names ending with the suffix pass, so every name seen
        // below contains a dot.
        File files[] = file.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                if (file.isDirectory())
                    return false;
                if (file.getName().endsWith(pictureFormat)) {
                    return true;
                }else
                    return false;
            }
        });

        // listFiles gives null when the path cannot be listed; that case and an empty match both
        // fall through to null.
        if (files != null && files.length > 0) {
            List<AlbumGrideViewDatabean> list = new ArrayList<>();
            HiLinkDeviceInfo hiLinkDeviceInfo = null;
            // Without valid device info the whole folder is skipped, and the method returns null.
            try {
                hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
            } catch (FList.InvalidDeviceException e) {
                e.printStackTrace();
                return null;
            }

            HilinkAuthResult hilinkAuthResult = FList.getInstance().getHilinkAuthResult();

            for (File tempFile : files) {

                // Example: 123456.jpg yields 123456, which is numeric and kept, while photo.jpg
                // yields photo and is left out of the album.
                String fileName = tempFile.getName().substring(0, tempFile.getName().indexOf("."));
                if (Utils.isNumeric(fileName)) {
                    // The file's modification time, not its name, becomes the entry's time and so
                    // decides its day and its order.
                    Long lastModifiedTime = tempFile.lastModified();
                    AlbumGrideViewDatabean picture = new AlbumGrideViewDatabean();
                    picture.setDeviceId(hiLinkDeviceInfo.getUid());
                    if (PluginFlavorsManager.getInstance().isHiLink()) {
                        picture.setUserId(hilinkAuthResult.getUserId());
                    } else if (PluginFlavorsManager.getInstance().isXT()) {
                        picture.setUserId(hiLinkDeviceInfo.getUserId());
                    }
                    picture.setUserId(hiLinkDeviceInfo.getUserId());
                    picture.setFilePath(tempFile.getAbsolutePath());
                    picture.setFileType(type);
                    picture.setTime(lastModifiedTime);
                    list.add(picture);
                }
            }
            return list;
        }
        return null;

    }

    /**
     * 将毫秒时间转换成为日期，尤其是能把时分秒去掉
     */
    private long getDateByValue(long millisecond) {
        // Example: a time of 14:35:20.500 becomes 00:00:00.000 of the same day in the default time
        // zone, so every file from one day maps to one key.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(millisecond));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }


    /**
     * 跳转到相册显示界面
     * @param gridViewDataBean 选中项
     */
    private void goToViewAlbum(AlbumGrideViewDatabean gridViewDataBean) {

        if (pictureDatas != null) {
            // The days are flattened in display order, so the viewer can page across all of them.
            ArrayList<AlbumGrideViewDatabean> all = new ArrayList<>();
            for (int i = 0; i < pictureDatas.size(); i ++) {
                all.addAll(pictureDatas.get(i).getAllPictureAtToday());
            }
            int currentPosition = 0;
            // The loop has no break, so the last entry with the same path wins; if none matches,
            // the viewer opens at index 0.
            for (int i = 0; i < all.size(); i++) {
                if (gridViewDataBean.getFilePath().equals(all.get(i).getFilePath()))
                    currentPosition = i;
            }

            // The list travels through the FList singleton, while the intent carries only the
            // start index.
            FList.getInstance().setImageEntityList(all);
            Intent intent = new Intent(mContext, LookLocalImageActivity.class);
            intent.putExtra("currentPosition",currentPosition);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void onAllDayCheckedChange(AlbumPictureBean bean, boolean isSelected) {
        // The day must be in the current list. Its flag is set on the stored bean, and the recount
        // runs only when an adapter exists.
        if (pictureDatas != null && pictureDatas.size() > 0 && pictureDatas.contains(bean)) {
            if (adapter != null) {
                pictureDatas.get(pictureDatas.indexOf(bean)).setSelected(isSelected);
                adapter.setData(pictureDatas);
                getSelectResult();
            }
        }
    }

    @Override
    public void onGridViewClick(AlbumGrideViewDatabean gridViewDatabean) {
        if (gridViewDatabean == null) return;
        // In select mode a tap toggles the item; otherwise it opens the viewer.
        if (gridViewDatabean.isVisibleSelect()) {
            // The item's day is found by truncating its time to midnight, the same key used to
            // build pictureDatas.
            long key = getDateByValue(gridViewDatabean.getTime());
            AlbumPictureBean albumPictureBean = null;
            for (AlbumPictureBean bean : pictureDatas) {
                if (bean.getDate() == key) {
                    albumPictureBean = bean;
                    break;
                }
            }
            // An item whose day is no longer loaded is ignored.
            if (albumPictureBean == null) return;
            if (albumPictureBean.getAllPictureAtToday().contains(gridViewDatabean)) {
                int position = albumPictureBean.getAllPictureAtToday().indexOf(gridViewDatabean);
                // The new state is the opposite of the tapped item's own flag.
                if (albumPictureBean.getAllPictureAtToday().get(position) != null)
                    albumPictureBean.getAllPictureAtToday().get(position).setSelected(!gridViewDatabean.isSelected());
            }
            if (adapter != null) {
                adapter.setData(pictureDatas);
                getSelectResult();
            }
        } else {
            goToViewAlbum(gridViewDatabean);
        }
    }

    @Override
    public void onGridViewLongClick(View view, AlbumGrideViewDatabean gridViewDatabean) {

        // A long press does not enter select mode; it hands the single item to the view's delete
        // menu.
        contentView.showDeleteMenuWindow(view, gridViewDatabean);
    }


    @Override
    public void onGridViewItemCBClick(AlbumGrideViewDatabean gridViewDatabean, boolean isSelected) {
        // Unlike onGridViewClick, this sets the checkbox's state directly instead of toggling it,
        // and it does not check whether select mode is on.
        long key = getDateByValue(gridViewDatabean.getTime());
        AlbumPictureBean albumPictureBean = null;
        for (AlbumPictureBean bean : pictureDatas) {
            if (bean.getDate() == key) {
                albumPictureBean = bean;
                break;
            }
        }
        if (albumPictureBean == null) return;
        if (albumPictureBean.getAllPictureAtToday().contains(gridViewDatabean)) {
            int position = albumPictureBean.getAllPictureAtToday().indexOf(gridViewDatabean);
            if (albumPictureBean.getAllPictureAtToday().get(position) != null)
                albumPictureBean.getAllPictureAtToday().get(position).setSelected(isSelected);
        }
        if (adapter != null) {
            adapter.setData(pictureDatas);
            getSelectResult();
        }
    }


    /**
     * 获得当前选择数据的最终结果
     */
    private void getSelectResult() {
        LogUtils.i(TAG, "getSelectResult");
        // Example: three items with two selected give a count of 2 and isAll false; with no items
        // at all the count is 0 and isAll stays true.
        hasSelectedAmount = 0;
        boolean isAll = true;
        for (AlbumPictureBean bean : pictureDatas) {
            for (AlbumGrideViewDatabean gridViewDatabean : bean.getAllPictureAtToday()) {
                // Once one unselected item is seen, isAll stays false, while the count keeps going
                // over every item.
                if (isAll) {
                    if (!gridViewDatabean.isSelected())
                        isAll = false;
                }
                if (gridViewDatabean.isSelected())
                    hasSelectedAmount ++;
            }
        }
        // All three view updates come from the same pass over the lists.
        contentView.selectedCountChange(hasSelectedAmount);
        contentView.setAllSelectIsSelected(isAll);
        contentView.setSelectAmount(String.valueOf(hasSelectedAmount));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecieveMediaChangeMsg(AlbumMediaChangeEvent albumMediaChangeEvent) {
        LogUtils.i(TAG, "onRecieveMediaChangeMsg");
        // A null event is ignored, and only events that report a change trigger a rescan.
        if (null == albumMediaChangeEvent) {
            return;
        }

        if (albumMediaChangeEvent.isMediaChanged()) {
            loadData(); // refresh view
        }
    }
}
