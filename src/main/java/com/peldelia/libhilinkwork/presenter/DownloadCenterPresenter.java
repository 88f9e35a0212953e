/*
 * Builds and manages the download-center list from the cloud event download directory and the
 * download manager's queue. The adapter is created in loadData, so that method must run before any
 * other call that touches it. Finished .mp4 and .jpg files become completed entries, while
 * unfinished download folders are read from their config and pushed into the manager's queue,
 * whose full list is then shown. Adapter edit callbacks are relayed to the view or the manager,
 * and a queue listener refreshes single rows. On destroy the listener is removed and an
 * album-change event is posted on EventBus.
 */
package com.peldelia.libhilinkwork.presenter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.peldelia.libhilinkwork.adapter.RvDownloadDataAdapter;
import com.peldelia.libhilinkwork.contract.DownloadCenterContract;
import com.peldelia.libhilinkwork.entity.DownloadCenterEntity;
import com.peldelia.libhilinkwork.eventbus.action.AlbumMediaChangeEvent;
import com.peldelia.libhilinkwork.utils.FileUtils;
import com.peldelia.libhilinkwork.utils.eventload.EventDownloadManager;
import com.peldelia.libhilinkwork.utils.eventload.OnQueueDataChangeListener;
import com.peldelia.libhilinkwork.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.liblog.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description : 下载中心逻辑处理类
 */
public class DownloadCenterPresenter extends BaseActivityPresenter implements DownloadCenterContract.Presenter {
    private static final String TAG = "DownloadCenterPresenter";

    private DownloadCenterContract.View mContentView;
    private RvDownloadDataAdapter mDataAdapter;
    private Context mContext;
    private Handler mHandler;
    /**
     * Cleared by the constructor and after each batch delete.
     */
    private boolean hasDeleteDownload = false;
    /**
     * Held in a final field so the same instance registered in loadDownloadData can be removed in
     * onDestroy.
     */
    private final OnQueueDataChangeListener dataChangeListener = entity -> {
        if (null != mDataAdapter) {
            mDataAdapter.notifyItemDataChange(entity);
        }
    };

    /**
     * Receives edit actions from the adapter and forwards them to the view or the download
     * manager.
     */
    private RvDownloadDataAdapter.DownloadEditListener mEditListener = new RvDownloadDataAdapter.DownloadEditListener() {

        @Override
        public void onModeChange(boolean isEditMode) {
            if (null != mContentView) {
                mContentView.setEditMode(isEditMode);
            }
        }

        @Override
        public void onSelectedCountChange(int selectCount, int totalCount) {
            if (null != mContentView) {
                mContentView.onSelectItemCount(selectCount, totalCount);
            }
        }

        @Override
        public void deleteDownloadEvent(List<DownloadCenterEntity> selectList) {
            // Removal happens in the shared manager, which also drives queued downloads, not only
            // in this list.
            EventDownloadManager.getInstance().removeDownloadEntityFromList(selectList);
            hasDeleteDownload = false;
        }

        @Override
        public void pauseAllDownload() {
            // Pause and resume apply to every entity held by the manager, not only to selected
            // rows.
            EventDownloadManager.getInstance().setAllEntityIsPause(true);

        }

        @Override
        public void resumeAllDownload() {
            EventDownloadManager.getInstance().setAllEntityIsPause(false);
        }

        @Override
        public void onSingleDeleteConfirm(DownloadCenterEntity entity) {
            mContentView.showDeleteConfirmDialog(new ConfirmOrCancelDialog.onClickListener() {
                @Override
                public void onRightClick(View v) {
                    // The entity is removed from the adapter only after the dialog's right button
                    // is pressed; the left button leaves the list unchanged.
                    mDataAdapter.deleteSelectEntity(entity);
                    mContentView.delSingleDownloadEntity();
                }

                @Override
                public void onLeftClick(View v) {
                    //取消不进行操作
                }
            });
        }
    };

    public DownloadCenterPresenter(DownloadCenterContract.View contentView, Context context) {
        mContentView = contentView;
        mContext = context;
        hasDeleteDownload = false;
    }

    @Override
    public void setView(DownloadCenterContract.View contentView) {
        mContentView = contentView;
    }

    @Override
    public void loadData() {
        // new Handler() binds to the looper of the calling thread, so loadData is expected on the
        // main thread.
        mHandler = new Handler();
        // The listener is attached before the adapter is filled, so edit callbacks are ready as
        // soon as rows exist.
        mDataAdapter = new RvDownloadDataAdapter();
        mDataAdapter.setDownloadEditListener(mEditListener);
        mContentView.setRecycleAdapter(mDataAdapter);
        loadDownloadData();
        mDataAdapter.notifyDataSetChanged();
    }

    private void loadDownloadData() {
        File fileDirectory = new File(FileUtils.getCloudDownloadCloudEventPath());
        // A missing path, or a path that is a file, leaves the adapter empty.
        if (!fileDirectory.exists() || fileDirectory.isFile()) {
            LogUtils.e(TAG, "load downloaded file failure:path is invalid");
            return;
        }
        // Keep finished .mp4/.jpg files and unfinished download directories holding a config file
        File[] fileList = fileDirectory.listFiles((file) -> {
            if (file.isFile()) {
                return (file.getName().endsWith(".mp4")
                        || file.getName().endsWith(".jpg"));
            }
            File configFile = new File(file.getAbsolutePath(), "config.xt");
            return configFile.exists();
        });

        // listFiles returns null on an I/O error, so null is handled the same as an empty folder.
        if (null == fileList || fileList.length <= 0) {
            LogUtils.e(TAG, "load downloaded file failure:don't exist downloaded file");
            return;
        }
        List<DownloadCenterEntity> dataList = new ArrayList<>();
        DownloadCenterEntity tempEntity = null;
        for (File fileItem : fileList) {
            tempEntity = new DownloadCenterEntity();
            if (fileItem.isFile()) {
                tempEntity.setStartTime(fileItem.lastModified());
                // Files found on disk are treated as finished and get state 9, the same value
                // pullTsFile treats as a successful download.
                tempEntity.setDownloadState(9);
                tempEntity.setOutFileDirectPath(fileItem.getParentFile().getAbsolutePath());
                String fileName = fileItem.getName();
                if (TextUtils.isEmpty(fileName)) {
                    LogUtils.e(TAG, "file name is null");
                    continue;
                } else if (fileName.endsWith(".mp4")) {
                    // The extension is stripped to form both name and uuid; for example "abc.mp4"
                    // gives name and uuid "abc" with extension ".mp4".
                    fileName = fileName.replace(".mp4", "");
                    tempEntity.setFileName(fileName);
                    tempEntity.setFileUuid(fileName);
                    tempEntity.setFileExtension(".mp4");
                } else if (fileName.endsWith(".jpg")) {
                    fileName = fileName.replace(".jpg", "");
                    tempEntity.setFileName(fileName);
                    tempEntity.setFileUuid(fileName);
                    tempEntity.setFileExtension(".jpg");
                } else {
                    LogUtils.e(TAG, "don't support file format");
                    continue;
                }
                // The media file's own path serves as its thumbnail.
                tempEntity.setThumbnailUrl(fileItem.getAbsolutePath());
                tempEntity.setFileSize(fileItem.length());
                dataList.add(tempEntity);
            } else {
                // Unfinished downloads are restored from config.xt and queued in the manager
                // instead of being added to dataList; they reach the list through the manager's
                // entity list below.
                tempEntity.readConfigFromFile(new File(fileItem, "config.xt"));
                tempEntity.setOutFileDirectPath(fileItem.getParentFile().getAbsolutePath());
                EventDownloadManager.getInstance().addEventToDownloadList(tempEntity);
            }
        }

        if (EventDownloadManager.getInstance().getDownloadEntityList().size() > 0) {
            // Appends every entity the manager holds, including ones queued in earlier sessions as
            // well as those just restored.
            dataList.addAll(EventDownloadManager.getInstance().getDownloadEntityList());
        }
        mDataAdapter.addDataSource(dataList);
        // Registered after the data is added, so row updates only target entries already in the
        // adapter.
        EventDownloadManager.getInstance().addQueueItemChangeListener(dataChangeListener);
    }


    @Override
    public void onDestroy() {
        EventDownloadManager.getInstance().removeQueueItemChangeListener(dataChangeListener);
        // Posted on the default EventBus with true, so subscribers can react after the user leaves
        // the download center.
        EventBus.getDefault().post(new AlbumMediaChangeEvent(true));
    }

    @Override
    public void onCancelEditMode() {
        mDataAdapter.setEditMode(false);
        mContentView.setEditMode(false);
    }

    @Override
    public void onSelectAllClick(boolean isSelectAll) {
        LogUtils.i(TAG, "onSelectAllClick isSelectAll:" + isSelectAll);
        if (null != mDataAdapter) {
            if (isSelectAll) {
                // Select-all uses adapter select mode 1, and deselect uses mode 2.
                mDataAdapter.setSelectMode(1);
            } else {
                mDataAdapter.setSelectMode(2);
            }
        }
    }

    @Override
    public void onDeleteConfirmRet(boolean isTrue) {
        // Deletion of the adapter's current selection is delegated to the adapter.
        mDataAdapter.confirmDeleteSelectEntity();
    }

    @Override
    public void deleteMediaFile(String filePath) {
        mDataAdapter.deleteMediaFile(filePath);
    }


    @Override
    public RvDownloadDataAdapter getDownloadRvAdapter() {
        // Null until loadData has run.
        return mDataAdapter;
    }

}
