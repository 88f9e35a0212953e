/*
 * Keeps one process-wide queue of event downloads and schedules them. Each entity gets a video
 * downloader or a picture downloader, and each downloader reports its state changes to a listener
 * installed when it is added. That listener starts a prepared video task only while fewer than
 * three video tasks are counted as active. It drops downloaders that reach combine-success or
 * delete and refills free slots. It then posts to the handler to notify queue listeners and the
 * caller. Pause, resume, retry and remove all find their downloader by equals on its source
 * entity, and the two pause counters are refreshed only as a side effect of getCountDownloading.
 */
package com.peldelia.libhilinkwork.utils.eventload;

import android.os.Handler;

import com.peldelia.libhilinkwork.entity.DownloadCenterEntity;
import com.peldelia.liblog.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventDownloadManager {
    private final String TAG = "EventDownloadManager";
    //最大同一时间下载量
    private final int MAX_ALLOW_SIMULTANEOUSLY_DOWNLOAD_SIZE = 3;
    //可以被暂停下载数量
    private int couldPauseDownloadCount = 0;
    //已经被暂停下载数量等待恢复
    private int pausedDownloadCount = 0;
    //在任意线程进行时进行状态更新
    private final Handler mHandler = new Handler();
    /**
     * Copy-on-write because the state listener removes entries while other methods may be
     * iterating; each loop walks a snapshot, so a removal mid-loop does not throw.
     */
    private final List<EventDownloader> eventDownLoaders = new CopyOnWriteArrayList<>();
    /**
     * Read inside the handler post of each state listener and changed by the add and remove
     * methods below.
     */
    private final List<OnQueueDataChangeListener> mQueueItemChangeListeners = new ArrayList<>();

    /**
     * Holder idiom: the JVM initializes this class, and so creates the single instance, on the
     * first getInstance call and only once.
     */
    private static class InstanceHolder {
        private static final EventDownloadManager instance = new EventDownloadManager();
    }
    
    private EventDownloadManager() {
    }
    
    public static EventDownloadManager getInstance() {
        return EventDownloadManager.InstanceHolder.instance;
    }

    public void addEventToDownloadList(final DownloadCenterEntity downloadEntity) {
        addEventToDownloadList(downloadEntity, null);
    }

    /**
     * An entity already queued (by equals) is ignored and its listener never hears anything. If
     * the output file already exists, only a synthetic COMBINE_SUCCESS is sent, synchronously on
     * the caller's thread rather than through the handler. Otherwise a new downloader is created,
     * queued, given its listener and then prepared. The listener must be set before prepare,
     * because prepare reports states through changeState at once and they would otherwise be lost.
     */
    public void addEventToDownloadList(final DownloadCenterEntity downloadEntity, final OnDownloadStateListener listener) {
        boolean hasExisted = false;
        EventDownloader downloader = null;
        for (EventDownloader eventDownLoader : eventDownLoaders) {
            DownloadCenterEntity sourceEntity = eventDownLoader.getSourceEntity();
            if (sourceEntity.equals(downloadEntity)) {
                hasExisted = true;
                break;
            }
        }
        boolean hasDownloaded = eventHadDownloaded(downloadEntity);
        LogUtils.i(TAG, "addEventToDownloadList hasExisted:" + hasExisted + "; fileName:" + downloadEntity.getFileName() + "; hasDownloaded:" + hasDownloaded);
        if (!hasExisted && !hasDownloaded) {
            // PictureEventDownloader is assigned to an EventDownloader variable, so it is a
            // subclass that shares this scheduling code.
            if (downloadEntity.isDownloadVideo()) {
                downloader = new EventDownloader();
            } else {
                downloader = new PictureEventDownloader();
            }
            downloader.setDataSource(downloadEntity, downloadEntity.getOufFileDirectPath(), downloadEntity.getFileFullName());
            eventDownLoaders.add(downloader);
            // Effectively final copy so the lambda below can capture this exact downloader for
            // performTask and removal.
            final EventDownloader currentDownloader = downloader;
            downloader.setStateListener(stater -> {
                LogUtils.i(TAG, "event downloader change:" + stater.getDownloadState()
                        + "; currentProgress:" + stater.getDownloadProgress());
                LogUtils.d(TAG, "eventDownloader class name:" + currentDownloader.getClass().getSimpleName());
                // Picture downloads start as soon as they are prepared and are never counted
                // against the limit of three.
                if (currentDownloader instanceof PictureEventDownloader) {
                    if (stater.getDownloadState() == DownloadStater.DOWNLOADER_STATE_PREPARED) {
                        currentDownloader.performTask();
                    }
                } else {
                    // With two active video tasks, 3 > 2, so this prepared task starts; with
                    // three, it stays PREPARED until calAndPerformDownload picks it up after
                    // another finishes or is deleted. The count call also resets and recomputes
                    // both pause counters.
                    int downloadingCount = getCountDownloading();
                    if (stater.getDownloadState() == DownloadStater.DOWNLOADER_STATE_PREPARED
                     && MAX_ALLOW_SIMULTANEOUSLY_DOWNLOAD_SIZE > downloadingCount) {
                        currentDownloader.performTask();
                    }
                }
                // A finished or deleted downloader leaves the queue here, and the freed slot is
                // handed to the next prepared entries in list order.
                if (DownloadStater.DOWNLOADER_STATE_COMBINE_SUCCESS == stater.getDownloadState()
                        || DownloadStater.DOWNLOADER_STATE_DEL == stater.getDownloadState()) {
                    eventDownLoaders.remove(currentDownloader);
                    calAndPerformDownload();
                }
                // The stater is the downloader's single reused object, so the posted code reads
                // whatever values it holds when the post runs.
                mHandler.post(() -> {
                    if (mQueueItemChangeListeners.size() > 0) {
                        for (OnQueueDataChangeListener queueChangeListener : mQueueItemChangeListeners) {
                            queueChangeListener.onItemDataChange(downloadEntity);
                        }
                    }
                    if (null != listener) {
                        listener.onStateChange(stater);
                    }
                });
            });
            downloader.prepare();
        } else if (hasDownloaded && null != listener) {
            //已经下载成功通知成功即可
            DownloadStater stater = new DownloadStater();
            // A new stater is built because no downloader exists for an entity whose output file
            // is already on disk.
            stater.setDownloadState(DownloadStater.DOWNLOADER_STATE_COMBINE_SUCCESS);
            listener.onStateChange(stater);
        }
    }

    /**
     * Returns a new list in queue order, so callers can change it without touching the queue.
     */
    public List<DownloadCenterEntity> getDownloadEntityList() {
        List<DownloadCenterEntity> list = new ArrayList<>();
        for (EventDownloader downloader : eventDownLoaders) {
            list.add(downloader.getSourceEntity());
        }
        return list;
    }

    /**
     * Only a regular file at the final output path counts; a directory at that path reads as not
     * downloaded.
     */
    private boolean eventHadDownloaded(DownloadCenterEntity downloadEntity) {
        if (downloadEntity == null) {
            return false;
        }
        File file = new File(downloadEntity.getOutFileAbsolutePath());
        return file.exists() && file.isFile();
    }

    /**
     * Duplicates are rejected through contains, that is by equals.
     */
    public void addQueueItemChangeListener(OnQueueDataChangeListener listener) {
        if (!mQueueItemChangeListeners.contains(listener)) {
            mQueueItemChangeListeners.add(listener);
        }
        LogUtils.i(TAG, "addQueueItemChangeListener size:" + mQueueItemChangeListeners.size());
    }

    public void removeQueueItemChangeListener(OnQueueDataChangeListener listener) {
        mQueueItemChangeListeners.remove(listener);
        LogUtils.i(TAG, "removeQueueItemChangeListener size:" + mQueueItemChangeListeners.size());
    }

    /**
     * Affects only the first queued downloader whose entity equals the argument. Unlike
     * setAllEntityIsPause, resuming here ignores the limit of three and also applies to picture
     * downloaders.
     */
    public void setIsPause(DownloadCenterEntity downloadEntity, boolean isPause) {
        if (downloadEntity == null) {
            LogUtils.e(TAG, "setIsPause failure:source entity is null");
            return;
        }
        EventDownloader downloader = null;
        for (EventDownloader eventDownLoader : eventDownLoaders) {
            DownloadCenterEntity sourceEntity = eventDownLoader.getSourceEntity();
            if (sourceEntity.equals(downloadEntity)) {
                downloader = eventDownLoader;
                break;
            }
        }
        if (downloader != null) {
            if (isPause) {
                downloader.pauseDownload();
            } else {
                downloader.resumeDownload();
            }
        } else {
            LogUtils.e(TAG, "setIsPause failure:not find event downloader");
        }
    }

    /**
     * Picture downloaders are skipped. Pausing touches only PREPARED or DOWNLOADING entries.
     * Resuming touches only PAUSE entries: with five paused video entries, the first three in
     * queue order resume and the last two re-run prepare. resumeCount counts only resumes made in
     * this call, not tasks that were already active.
     */
    public void setAllEntityIsPause(boolean isPause) {
        LogUtils.i(TAG, "setAllEntityIsPause isPause:" + isPause);
        int resumeCount = 0;
        for (EventDownloader downloader : eventDownLoaders) {
            DownloadCenterEntity sourceEntity = downloader.getSourceEntity();
            if (downloader instanceof PictureEventDownloader || sourceEntity == null) {
                continue;
            }
            if (isPause) {
                if (DownloadStater.DOWNLOADER_STATE_PREPARED == sourceEntity.getDownloadState()
                        || DownloadStater.DOWNLOADER_STATE_DOWNLOADING == sourceEntity.getDownloadState()) {
                    downloader.pauseDownload();
                }
            } else {
                if (DownloadStater.DOWNLOADER_STATE_DOWNLOAD_PAUSE == sourceEntity.getDownloadState()) {
                    LogUtils.i(TAG, "download state:" + sourceEntity.getDownloadState()
                            + "; downloadIndex:" + sourceEntity.getDownloadUrlIndex());
                    //同一时间支持3个进行下载
                    if (resumeCount < MAX_ALLOW_SIMULTANEOUSLY_DOWNLOAD_SIZE) {
                        downloader.resumeDownload();
                        resumeCount++;
                    } else {
                        // Goes through prepare, which rebuilds the environment from the stored
                        // queue and saved index instead of starting the thread.
                        downloader.comeIntoWaitDownloadState();
                    }
                }
            }
        }
    }

    /**
     * A null or empty list is logged and ignored; otherwise each entity is removed one by one.
     */
    public void removeDownloadEntityFromList(List<DownloadCenterEntity> needDeleteEntityList) {
        if (needDeleteEntityList == null || needDeleteEntityList.isEmpty()) {
            LogUtils.e(TAG, "removeDownloadEntityFromList failure:needDeleteEntityList is empty");
            return;
        }
        for (DownloadCenterEntity entity : needDeleteEntityList) {
            removeDownloadEntityFromList(entity);
        }
    }

    /**
     * Stops the downloader's threads and clears its temp folder before dropping it from the queue.
     * Entities not found are only logged.
     */
    public void removeDownloadEntityFromList(DownloadCenterEntity needDeleteEntity) {
        EventDownloader dataEntity = null;
        for (EventDownloader eventDownLoader : eventDownLoaders) {
            DownloadCenterEntity sourceEntity = eventDownLoader.getSourceEntity();
            if (sourceEntity.equals(needDeleteEntity)) {
                dataEntity = eventDownLoader;
                break;
            }
        }
        LogUtils.i(TAG, "removeDownloadEntityFromList hasExisted:" + (dataEntity != null));
        if (dataEntity != null) {
            dataEntity.destroyDownload();
            eventDownLoaders.remove(dataEntity);
        }
    }

    /**
     * Resets the stored entity, drops the old downloader and re-adds the same entity object with
     * no caller listener, so only queue listeners hear about the retried download. If the output
     * file already exists at that point, nothing is re-queued.
     */
    public void retryDownload(DownloadCenterEntity downloadEntity) {
        if (downloadEntity == null) {
            LogUtils.e(TAG, "retryDownload failure:source entity is null");
            return;
        }
        EventDownloader downloader = null;
        for (EventDownloader eventDownLoader : eventDownLoaders) {
            if (eventDownLoader != null && eventDownLoader.getSourceEntity() != null) {
                DownloadCenterEntity sourceEntity = eventDownLoader.getSourceEntity();
                if (sourceEntity.equals(downloadEntity)) {
                    downloader = eventDownLoader;
                    break;
                }
            }
        }
        if (downloader != null) {
            if (downloader.getSourceEntity() != null) {
                DownloadCenterEntity tempEntity = downloader.getSourceEntity();
                tempEntity.reset();
                eventDownLoaders.remove(downloader);
                addEventToDownloadList(tempEntity);
            }
        } else {
            LogUtils.e(TAG, "retryDownload failure:not find event downloader");
        }
    }

    /**
     * Holds the value from the last getCountDownloading call, which runs only on video state
     * changes and slot refills.
     */
    public int getCouldPauseDownloadCount() {
        return couldPauseDownloadCount;
    }

    public int getPausedDownloadCount() {
        return pausedDownloadCount;
    }

    /**
     * 根据队列数据返回当前正在进行下载或合成的数量
     * @return 下载中或合成中的数量
     */
    private int getCountDownloading() {
        // The counters are zeroed first, so an empty queue leaves both at 0. Example: states
        // DOWNLOADING, COMBINING, PREPARED and PAUSE return 2, with couldPause 2 (PREPARED and
        // DOWNLOADING) and paused 1. DOWNLOAD_FINISHED counts as active because decrypt and
        // combine follow it.
        couldPauseDownloadCount = 0;
        pausedDownloadCount = 0;
        int downloadingCount = 0;
        if (eventDownLoaders == null || eventDownLoaders.isEmpty()) {
            LogUtils.e(TAG, "getCountDownloading failure:downloader list is null");
            return 0;
        }
        for (EventDownloader downloader : eventDownLoaders) {
            LogUtils.d(TAG, "getCountDownloading downloader item state:" + downloader.getSourceEntity().getDownloadState());
            if (downloader != null && !(downloader instanceof PictureEventDownloader)) {
                if (null != downloader.getSourceEntity()) {
                    if (DownloadStater.DOWNLOADER_STATE_COMBINING == downloader.getSourceEntity().getDownloadState()
                     || DownloadStater.DOWNLOADER_STATE_DOWNLOAD_FINISHED == downloader.getSourceEntity().getDownloadState()
                     || DownloadStater.DOWNLOADER_STATE_DOWNLOADING == downloader.getSourceEntity().getDownloadState()) {
                        downloadingCount += 1;
                    }
                    if (DownloadStater.DOWNLOADER_STATE_PREPARED == downloader.getSourceEntity().getDownloadState()
                     || DownloadStater.DOWNLOADER_STATE_DOWNLOADING == downloader.getSourceEntity().getDownloadState()) {
                        couldPauseDownloadCount += 1;
                    }
                    if (DownloadStater.DOWNLOADER_STATE_DOWNLOAD_PAUSE == downloader.getSourceEntity().getDownloadState()) {
                        pausedDownloadCount += 1;
                    }
                }
            }
        }
        return downloadingCount;
    }

    /**
     * Free slots are 3 minus the active count; the loop starts that many PREPARED entries in queue
     * order. With one active task, remainingAllowCount is 2 and the first two prepared entries
     * start. Picture entries are not excluded here, so a prepared one also uses up a slot.
     */
    private void calAndPerformDownload() {
        int downloadingCount = getCountDownloading();
        int remainingAllowCount = MAX_ALLOW_SIMULTANEOUSLY_DOWNLOAD_SIZE - downloadingCount;
        LogUtils.i(TAG, "calAndPerformDownload downloadingCount:" + downloadingCount
                + "; remainingAllowCount:" + remainingAllowCount);
        Iterator<EventDownloader> iterator = eventDownLoaders.iterator();
        while (remainingAllowCount > 0 && iterator.hasNext()) {
            EventDownloader downloader = iterator.next();
            if (downloader.getSourceEntity() != null
                    && DownloadStater.DOWNLOADER_STATE_PREPARED == downloader.getSourceEntity().getDownloadState()) {
                downloader.performTask();
                remainingAllowCount--;
            }
        }
    }
}
