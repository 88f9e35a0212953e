/*
 * Drives one event download in two phases: a DownloadThread fetches the entity's queued segment
 * URLs into a per-entity temp folder, then a DecryptCombineThread decrypts and joins them into the
 * output file. prepare either pulls a fresh segment list from the cloud cache and builds a new
 * environment, or restores an earlier one and resumes from the saved index. Every state and
 * progress change goes through changeState or updateProgress, which persist the entity with
 * saveToFile and pass the one reused DownloadStater to the single listener. Progress gives up to
 * 90 to downloading, 95 at combine start and 100 on success.
 */
package com.peldelia.libhilinkwork.utils.eventload;

import android.text.TextUtils;

import com.peldelia.libhilinkwork.entity.DownloadCenterEntity;
import com.peldelia.libhilinkwork.entity.M3u8TsEntity;
import com.peldelia.libhilinkwork.utils.CloudDataCacheManager;
import com.peldelia.libhilinkwork.utils.FileUtils;
import com.peldelia.libhilinkwork.widget.cloudplayer.M3u8Utils;
import com.peldelia.liblog.LogUtils;

import java.io.File;
import java.util.List;

public class EventDownloader {
    private final String TAG = "EventDownloader";
    /**
     * Share of the progress bar given to segment download. Example: 5 of 10 segments gives 5 * 90
     * / 10 = 45.
     */
    private final static float DOWNLOAD_OCCUPY_PERCENT = 90f;
    private String outFileDirectPath;
    /**
     * Set to outFileDirectPath + uuid + separator. It holds the segments and config.xt and is
     * cleared on combine success and on destroy.
     */
    private String tempFilePath;
    private String outFileName;
    private DownloadCenterEntity sourceEntity;
    /**
     * Created lazily and replaced with a new thread when a resume finds the old one terminated,
     * since a Java thread cannot be restarted.
     */
    private DownloadThread downloadThread;
    private DecryptCombineThread decryptThread;
    private OnDownloadStateListener stateListener;
    private final DownloadThread.TsListDownloadListener mTsDownloadListener = new DownloadThread.TsListDownloadListener() {
        @Override
        public void onDownloadStart() {
            changeState(DownloadStater.DOWNLOADER_STATE_DOWNLOADING);
        }

        @Override
        public void onUpdateDownloadProgress(int currentProgress) {
            LogUtils.i(TAG, "onUpdateDownloadProgress,currentProgress:"
                    + currentProgress + "; totalSize:" + sourceEntity.getDownloadUrlQueue().size());
            if (sourceEntity.getDownloadUrlQueue() != null && !sourceEntity.getDownloadUrlQueue().isEmpty()) {
                //按照配比确定进度条比例，除去合成
                int percent = (int) (currentProgress * DOWNLOAD_OCCUPY_PERCENT / sourceEntity.getDownloadUrlQueue().size());
                updateProgress(percent);
            }
            // Writing only when the index changes avoids a file save on repeated callbacks.
            // Example: progress 4 stores index 3, and resumeDownloadEnvironment later restarts at
            // 3 + 1 = 4.
            if (sourceEntity.getDownloadUrlIndex() != currentProgress - 1) {
                sourceEntity.setDownloadUrlIndex(currentProgress - 1);//保存的位置是下次再重启的偏移位置，所以-1
                sourceEntity.saveToFile();
            }
        }

        @Override
        public void onFailure(int failCode, String failReason) {
            // A cancel is reported as a pause so it can be resumed; any other code is a failure.
            if (failCode == DownloadThread.FAILURE_CODE_CANCEL_DOWNLOAD) {
                changeState(DownloadStater.DOWNLOADER_STATE_DOWNLOAD_PAUSE);
            } else {
                changeState(DownloadStater.DOWNLOADER_STATE_DOWNLOAD_FAILURE);
            }
        }

        @Override
        public void onDownloadSuccess(List<String> tsFiles) {
            changeState(DownloadStater.DOWNLOADER_STATE_DOWNLOAD_FINISHED);
            if (decryptThread == null) {
                String firstTsUrl = sourceEntity != null && sourceEntity.getDownloadUrlQueue() != null
                        && !sourceEntity.getDownloadUrlQueue().isEmpty() ? sourceEntity.getDownloadUrlQueue().get(0) : null;
                decryptThread = new DecryptCombineThread(
                        M3u8Utils.getKeyValueWithUrl(firstTsUrl),
                        tsFiles,
                        outFileDirectPath,
                        outFileName
                );
                decryptThread.setDecryptCombineListener(decryptCombineListener);
            }
            decryptThread.start();
        }
    };

    private final DecryptCombineThread.DecryptCombineListener decryptCombineListener = new DecryptCombineThread.DecryptCombineListener() {
        @Override
        public void onCombineStart() {
            // 95 is reported before COMBINING, so listeners see the jump as combining begins.
            updateProgress(95);
            changeState(DownloadStater.DOWNLOADER_STATE_COMBINING);
        }

        @Override
        public void onDecryptStart() {

        }

        @Override
        public void onFailure(int failCode, String failReason) {
            LogUtils.e(TAG,"decrypt or combine is failure:" + failReason);
            changeState(DownloadStater.DOWNLOADER_STATE_COMBINE_FAILURE);
        }

        @Override
        public void onSuccess(String content) {
            updateProgress(100);//100%
            File file = new File(content);
            sourceEntity.setFileSize(file.length());
            sourceEntity.setThumbnailUrl(sourceEntity.getOutFileAbsolutePath());
            changeState(DownloadStater.DOWNLOADER_STATE_COMBINE_SUCCESS);
            FileUtils.clearFolder(tempFilePath);
        }
    };
    /**
     * One object is mutated and passed to every notification; a listener that keeps it sees later
     * values.
     */
    private DownloadStater mDownloadStater = new DownloadStater();

    public EventDownloader() {

    }

    /**
     * Adds a trailing separator when the path is non-empty. Example: "/a/b" with uuid "x" gives
     * the temp path "/a/b/x/" and the config path "/a/b/x/config.xt".
     */
    public void setDataSource(DownloadCenterEntity downloadCenterData, String outFilePath, String outFileName) {
        if (!TextUtils.isEmpty(outFilePath) && !outFilePath.endsWith(File.separator)) {
            outFilePath = outFilePath + File.separator;
        }
        this.outFileDirectPath = outFilePath;
        this.outFileName = outFileName;
        this.sourceEntity = downloadCenterData;
        this.tempFilePath = outFilePath + downloadCenterData.getFileUuid() + File.separator;
        this.sourceEntity.setConfigFilePath(tempFilePath + "config.xt");
        LogUtils.i(TAG, "setDataSource, outFilePath:" + outFilePath + "; outFileName:" + outFileName
                + "; tempFilePath:" + tempFilePath);
    }

    /**
     * Checks this downloader's own stater, not the entity's state. The thread is started only
     * while NEW, so a started or terminated thread is left alone.
     */
    public void performTask() {
        if (mDownloadStater.getDownloadState() != DownloadStater.DOWNLOADER_STATE_PREPARED) {
            LogUtils.e(TAG, "performTask failure:no prepared, state:" + mDownloadStater.toString());
            return;
        }
        if (downloadThread == null) {
            downloadThread = new DownloadThread(sourceEntity.getDownloadUrlQueue(),
                    tempFilePath, mTsDownloadListener, sourceEntity.getFileUuid());
        }
        LogUtils.i(TAG, "performTask thread state:" + downloadThread.getState());
        if (Thread.State.NEW == downloadThread.getState()) {
            downloadThread.start();
        }
    }

    public void setStateListener(OnDownloadStateListener listener) {
        stateListener = listener;

    }

    public DownloadCenterEntity getSourceEntity() {
        return sourceEntity;
    }

    /**
     * With no thread yet, nothing happens. PREPARED or DOWNLOADING entities are marked PAUSE
     * first, but the thread's pause flag is set only if it is RUNNABLE, so a waiting thread gets
     * the state change without the flag.
     */
    protected void pauseDownload() {
        if (downloadThread == null) {
            return;
        }
        if (sourceEntity != null && (DownloadStater.DOWNLOADER_STATE_PREPARED == sourceEntity.getDownloadState()
                || DownloadStater.DOWNLOADER_STATE_DOWNLOADING == sourceEntity.getDownloadState())) {
            LogUtils.e(TAG, "pauseDownload failure: state == " + downloadThread.getState());
            changeState(DownloadStater.DOWNLOADER_STATE_DOWNLOAD_PAUSE);
        }
        if (Thread.State.RUNNABLE != downloadThread.getState()) {
            LogUtils.e(TAG, "pauseDownload failure: state == " + downloadThread.getState());
            return;
        }
        downloadThread.setIsPause(true);
    }

    /**
     * Pause comes first, then DEL is written directly rather than through changeState, so the
     * listener is not called for DEL here. The threads are interrupted, and the temp folder is
     * cleared in finally even if interrupting throws.
     */
    protected void destroyDownload() {
        pauseDownload();
        mDownloadStater.setDownloadState(DownloadStater.DOWNLOADER_STATE_DEL);
        sourceEntity.setDownloadState(DownloadStater.DOWNLOADER_STATE_DEL);
        try {
            if (downloadThread != null && downloadThread.isAlive()) {
                downloadThread.interrupt();
            }
            if (decryptThread != null && decryptThread.isAlive()) {
                decryptThread.interrupt();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "destroyDownload interrupt exception:" + e.getMessage());
        } finally {
            if(!TextUtils.isEmpty(tempFilePath)) {
                FileUtils.clearFolder(tempFilePath);
            }
        }
    }

    /**
     * WAITING: DOWNLOADING is reported and notify is called while holding the thread's monitor, as
     * Object.notify requires. NEW: started with no state change. TERMINATED: a new thread is built
     * and started. In any other state only the pause flag is cleared, which happens in every
     * branch.
     */
    protected void resumeDownload() {
        LogUtils.i(TAG, "resumeDownload thread state:" + (downloadThread == null ? "download thread is null" : downloadThread.getState()));
        if (downloadThread != null) {
            if (Thread.State.WAITING == downloadThread.getState()) {
                changeState(DownloadStater.DOWNLOADER_STATE_DOWNLOADING);
                synchronized (downloadThread) {
                    downloadThread.notify();
                }
            } else if (Thread.State.NEW == downloadThread.getState()) {
                downloadThread.start();
            } else if (Thread.State.TERMINATED == downloadThread.getState()) {
                changeState(DownloadStater.DOWNLOADER_STATE_DOWNLOADING);
                downloadThread = new DownloadThread(sourceEntity.getDownloadUrlQueue(),
                        tempFilePath, mTsDownloadListener, sourceEntity.getFileUuid());
                downloadThread.start();
            }
            downloadThread.setIsPause(false);
        }
    }

    /**
     * 重新准备，进入等待下载状态
     */
    protected void comeIntoWaitDownloadState() {
        prepare();
    }

    /**
     * A null entity or empty uuid fails at once. On the fresh path, stale temp data is deleted,
     * PREPARING is reported and the segment list is fetched asynchronously; the result arrives
     * through the callbacks below.
     */
    public void prepare() {
        LogUtils.i(TAG, "prepare");
        if(sourceEntity != null && !TextUtils.isEmpty(sourceEntity.getFileUuid())) {
            if (sourceEntity.getDownloadState() >= 1
             && sourceEntity.getDownloadUrlQueue() != null && !sourceEntity.getDownloadUrlQueue().isEmpty()) {//状态之前被执行过下载就可以走恢复逻辑
                LogUtils.i(TAG, "prepare:had prepared");
                resumeDownloadEnvironment();
            } else {
                //适当删除无效数据
                FileUtils.deleteFile(new File(tempFilePath));
                //进行下载准备工作
                changeState(DownloadStater.DOWNLOADER_STATE_PREPARING);
                CloudDataCacheManager.getInstance().pullEventTsList(sourceEntity.getFileUuid(), null, new CloudDataCacheManager.PullEventTsListListener() {
                    @Override
                    public void onSuccessful(List<M3u8TsEntity> tsEntityList) {
                        LogUtils.i(TAG, "setDataSource onSuccessful ret");
                        // A null or empty list ends in state 2. The queue is emptied first, then
                        // only non-empty URLs are added to it.
                        if (tsEntityList == null || tsEntityList.size() == 0) {
                            changeState(DownloadStater.DOWNLOADER_STATE_PREPARE_FAILURE);
                        } else {
                            sourceEntity.getDownloadUrlQueue().clear();
                            for (M3u8TsEntity tsEntity : tsEntityList) {
                                if (tsEntity != null && !TextUtils.isEmpty(tsEntity.getTsUrl())) {
                                    sourceEntity.getDownloadUrlQueue().add(tsEntity.getTsUrl());
                                }
                            }
                            // Progress 0 and index -1 make a later resume start at segment -1 + 1
                            // = 0.
                            sourceEntity.setDownloadProgress(0);
                            sourceEntity.setDownloadUrlIndex(-1);
                            createDownloadEnvironment();
                        }
                    }
                    @Override
                    public void onFailure(int errorCode, String errorReason) {
                        LogUtils.i(TAG, "prepare failure:" + errorReason);
                        changeState(DownloadStater.DOWNLOADER_STATE_PREPARE_FAILURE);
                    }
                });
            }
        } else {
            changeState(DownloadStater.DOWNLOADER_STATE_PREPARE_FAILURE);
            LogUtils.i(TAG, "prepare failure: source data is invalid");
        }
    }

    /**
     * 创建下载环境，包括创建临时文件，配置下载状态等相关工作
     */
    private void createDownloadEnvironment() {
        // Reaching PREPARED lets the manager's listener start the task right away if a slot is
        // free. The fresh path always begins at segment 0.
        LogUtils.i(TAG, "createDownloadEnvironment start");
        try {
            File tempFile = new File(tempFilePath);
            if(!tempFile.exists()) {
                LogUtils.d(TAG, "createDownloadEnvironment create temp direct file");
                tempFile.mkdirs();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // With tempFilePath null, destroyDownload skips clearing the folder.
            tempFilePath = null;
            LogUtils.e(TAG, "create directory failure:" + exception.getMessage());
            changeState(DownloadStater.DOWNLOADER_STATE_PREPARE_FAILURE);
            return;
        }
        //进行下载准备
        LogUtils.i(TAG, "createDownloadEnvironment successful,isFirstInit:false; currentDownloadIndex:"
                + sourceEntity.getDownloadUrlIndex());
        if (downloadThread == null) {
            downloadThread = new DownloadThread(sourceEntity.getDownloadUrlQueue(),
                    tempFilePath, mTsDownloadListener, sourceEntity.getFileUuid());
        }
        changeState(DownloadStater.DOWNLOADER_STATE_PREPARED);
        downloadThread.setStartDownloadIndex(0);
    }

    /**
     * 在原有数据的基础上进行恢复下载各项配置
     */
    private void resumeDownloadEnvironment() {
        LogUtils.i(TAG, "resumeDownloadEnvironment start");
        File tempFile = new File(tempFilePath);
        if(!tempFile.exists()) {
            //临时文件不存在，那么就重新执行下载环境加载
            LogUtils.e(TAG, "resumeDownloadEnvironment failure:temp File is not existed");
            changeState(DownloadStater.DOWNLOADER_STATE_NO_INIT);
            prepare();
            return;
        }
        LogUtils.i(TAG, "resumeDownloadEnvironment successful, currentDownloadIndex:"
                + sourceEntity.getDownloadUrlIndex());
        if (downloadThread == null) {
            downloadThread = new DownloadThread(sourceEntity.getDownloadUrlQueue(),
                    tempFilePath, mTsDownloadListener, sourceEntity.getFileUuid());
        }
        // Re-reports the stored state, so PAUSE stays paused and PREPARED triggers scheduling. The
        // start index is the saved index + 1, for example 3 → 4, or -1 → 0 on a fresh entity.
        changeState(sourceEntity.getDownloadState());
        downloadThread.setStartDownloadIndex(sourceEntity.getDownloadUrlIndex() + 1);
    }

    /**
     * The entity is saved only when its state actually changes, but the listener is called on
     * every call, even for an unchanged state.
     */
    private void changeState(int currentState) {
        if (sourceEntity != null && sourceEntity.getDownloadState() != currentState) {
            sourceEntity.setDownloadState(currentState);
            sourceEntity.saveToFile();
        }
        mDownloadStater.setDownloadState(currentState);
        if (stateListener != null) {
            stateListener.onStateChange(mDownloadStater);
        }
    }

    /**
     * Listeners hear every call, while the entity is saved only when the percentage differs.
     */
    private void updateProgress(int percent) {
        mDownloadStater.setDownloadProgress(percent);
        if (stateListener != null) {
            stateListener.onStateChange(mDownloadStater);
        }
        if (percent != sourceEntity.getDownloadProgress()) {
            sourceEntity.setDownloadProgress(percent);
            sourceEntity.saveToFile();
        }
    }
}
