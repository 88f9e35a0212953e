/*
 * Downloads one event's thumbnail picture and reports each step through a shared DownloadStater.
 * Callers call setDataSource first, then prepare, and then performTask, which starts the download
 * only in the prepared state. The DownloadPictureThread reports back through mDownloadListener.
 * Those callbacks go to changeState and updateProgress, which notify the state listener and also
 * write the new state or progress into the source entity, saving it only when the value differs.
 * The per-download temporary folder is cleared on success and in destroyDownload.
 */
package com.peldelia.libhilinkwork.utils.eventload;

import android.text.TextUtils;

import com.peldelia.libhilinkwork.entity.DownloadCenterEntity;
import com.peldelia.libhilinkwork.utils.FileUtils;
import com.peldelia.liblog.LogUtils;

import java.io.File;

/**
 * @description 描述: 事件图片下载类
 */
public class PictureEventDownloader extends EventDownloader {
    private final String TAG = "PictureEventDownloader";

    private String outFileDirectPath;    //输出路径
    private String outFileName;
    private String tempFilePath;    //下载临时存放文件夹

    private DownloadCenterEntity sourceEntity;  //待下载的事件数据
    private OnDownloadStateListener stateListener;
    private DownloadStater mDownloadStater;
    private DownloadPictureThread downloadThread;

    public PictureEventDownloader() {
        super();
        mDownloadStater = new DownloadStater();
    }

    @Override
    public void setDataSource(DownloadCenterEntity source, String outFilePath, String outFileName) {
        // A separator is added only when the path is non-empty and lacks one, so "/sdcard/out"
        // becomes "/sdcard/out/"; an empty path stays empty and the temp folder becomes relative.
        if (!TextUtils.isEmpty(outFilePath) && !outFilePath.endsWith(File.separator)) {
            outFilePath += File.separator;
        }
        this.outFileDirectPath = outFilePath;
        this.outFileName = outFileName;
        this.sourceEntity = source;

        // The temporary folder is unique per event: for "/sdcard/out/" and uuid "abc" it is
        // "/sdcard/out/abc/". The source must be non-null here, because it is dereferenced before
        // prepare validates it.
        tempFilePath = outFilePath + sourceEntity.getFileUuid() + File.separator;
        sourceEntity.setConfigFilePath(tempFilePath + "config.xt");

        LogUtils.i(TAG, "setDataSource, outFilePath:" + outFilePath + "; outFileName:" + outFileName
                + "; tempFilePath:" + tempFilePath);
    }

    @Override
    public void performTask() {
        // 只有处于已准备状态(1)才可以开始下载
        if (mDownloadStater.getDownloadState() != DownloadStater.DOWNLOADER_STATE_PREPARED) {
            LogUtils.e(TAG, "performTask failure:no prepared"
                    + ", state:" + mDownloadStater.toString());
            return;
        }
        // The thread is created only once, and only a thread still in the NEW state is started, so
        // repeated calls after the start do nothing. Thread.start would throw if it were called
        // twice.
        if (downloadThread == null) {
            //创建下载线程
            downloadThread = new DownloadPictureThread(sourceEntity.getThumbnailUrl(),outFileDirectPath,
                    tempFilePath, outFileName, mDownloadListener);
        }
        LogUtils.i(TAG, "performTask thread state:" + downloadThread.getState());
        if (Thread.State.NEW == downloadThread.getState()) {
            downloadThread.start();
        }
    }

    @Override
    public void setStateListener(OnDownloadStateListener stateListener) {
        this.stateListener = stateListener;
    }

    @Override
    public DownloadCenterEntity getSourceEntity() {
        return sourceEntity;
    }

    @Override
    protected void destroyDownload() {
        // 1. 暂停下载
        pauseDownload();
        // 2. 清空所有缓存文件
        try {
            // Interruption is attempted only on a running thread; the finally block still clears
            // the temp folder if interrupt throws.
            if (downloadThread != null && downloadThread.isAlive()) {
                downloadThread.interrupt();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "destroyDownload interrupt exception:" + e.getMessage());
        } finally {
            if (!TextUtils.isEmpty(tempFilePath)) {
                FileUtils.clearFolder(tempFilePath);
            }
        }
    }

    @Override
    public void prepare() {
        changeState(DownloadStater.DOWNLOADER_STATE_PREPARING);
        // The thumbnail URL and the file uuid are both required, because performTask downloads
        // from the URL and setDataSource builds the temp folder from the uuid.
        if (sourceEntity == null || TextUtils.isEmpty(sourceEntity.getFileUuid())
                || TextUtils.isEmpty(sourceEntity.getThumbnailUrl())) {
            changeState(DownloadStater.DOWNLOADER_STATE_PREPARE_FAILURE);
            LogUtils.i(TAG, "prepare failure: source data is invalid");
            return;
        }
        changeState(DownloadStater.DOWNLOADER_STATE_PREPARED);
    }

    private void changeState(int changedState) {
        mDownloadStater.setDownloadState(changedState);
        if (stateListener != null) {
            // The listener receives the same shared DownloadStater instance each time, not a
            // snapshot.
            stateListener.onStateChange(mDownloadStater);
        }
        // Persisting only on change avoids rewriting the entity file when the same state is
        // reported twice.
        if (sourceEntity != null && sourceEntity.getDownloadState() != changedState) {
            sourceEntity.setDownloadState(changedState);
            sourceEntity.saveToFile();
        }
    }

    private void updateProgress(int currentProgress) {
        mDownloadStater.setDownloadProgress(currentProgress);
        if (stateListener != null) {
            stateListener.onStateChange(mDownloadStater);
        }
        // sourceEntity is dereferenced without a null check, so progress may only be reported
        // after setDataSource.
        if (currentProgress != sourceEntity.getDownloadProgress()){
            sourceEntity.setDownloadProgress(currentProgress);
            sourceEntity.saveToFile();
        }
    }

    //通过编写线程下载监听类启动下载与解析下载停止下载

    private final DownloadPictureThread.PictureDownloadListener mDownloadListener = new DownloadPictureThread.PictureDownloadListener() {
        @Override
        public void onDownloadStart() {
            changeState(DownloadStater.DOWNLOADER_STATE_DOWNLOADING);
        }

        @Override
        public void onUpdateDownloadProgress(int percent) {
            LogUtils.i(TAG, "onUpdateDownloadProgress,currentProgress:" + percent);
            //刷新下载状态与进度，广播监听类改变状态
            updateProgress(percent);
        }

        @Override
        public void onFailure(int code, String msg) {
            LogUtils.e(TAG, "onFailure errorCode:" + code);
            changeState(DownloadStater.DOWNLOADER_STATE_DOWNLOAD_FAILURE);
        }

        @Override
        public void onDownloadSuccess(String filePath) {
            LogUtils.e(TAG, "onDownloadSuccess outFilePath:" + filePath);
            // Order matters here: the state is finished, then progress is 100, then the size and
            // local path are recorded, and combine-success is last, so listeners see the entity
            // complete when the final state arrives. The thumbnail URL is replaced with the local
            // output path.
            changeState(DownloadStater.DOWNLOADER_STATE_DOWNLOAD_FINISHED);
            updateProgress(100);
            File file = new File(filePath);
            sourceEntity.setFileSize(file.length());
            sourceEntity.setThumbnailUrl(sourceEntity.getOutFileAbsolutePath());
            changeState(DownloadStater.DOWNLOADER_STATE_COMBINE_SUCCESS);
            //清空临时文件夹
            FileUtils.clearFolder(tempFilePath);
        }
    };
}
