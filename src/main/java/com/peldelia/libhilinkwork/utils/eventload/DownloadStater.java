/*
 * Holds one download's state code and progress value, exposed through getters and setters and
 * printed by toString.
 */
package com.peldelia.libhilinkwork.utils.eventload;

public class DownloadStater {

    //数据预处理中
    public static final int DOWNLOADER_STATE_PREPARING = 0;
    //数据准备完毕
    public static final int DOWNLOADER_STATE_PREPARED = 1;
    //数据准备失败
    public static final int DOWNLOADER_STATE_PREPARE_FAILURE = 2;
    //正在下载中
    public static final int DOWNLOADER_STATE_DOWNLOADING = 3;
    //下载已暂停
    public static final int DOWNLOADER_STATE_DOWNLOAD_PAUSE = 4;
    //下载失败
    public static final int DOWNLOADER_STATE_DOWNLOAD_FAILURE = 5;
    // 下载完毕
    public static final int DOWNLOADER_STATE_DOWNLOAD_FINISHED = 6;
    //正在合成
    public static final int DOWNLOADER_STATE_COMBINING = 7;
    //合成失败
    public static final int DOWNLOADER_STATE_COMBINE_FAILURE = 8;
    //合成成功
    public static final int DOWNLOADER_STATE_COMBINE_SUCCESS = 9;
    //已移除
    public static final int DOWNLOADER_STATE_DEL = 10;

    //未初始化
    public static final int DOWNLOADER_STATE_NO_INIT = -1;

    /**
     * New instances start at PREPARING (0), not NO_INIT (-1).
     */
    private int downloadState = DOWNLOADER_STATE_PREPARING;

    public int getDownloadState() {
        return downloadState;
    }

    /**
     * Once the state is DEL (10), it is final: later calls leave it unchanged. Any other code,
     * including numbers outside the listed constants, is stored as given.
     */
    public void setDownloadState(int downloadState) {
        if (this.downloadState == DOWNLOADER_STATE_DEL) {
            return;
        }
        this.downloadState = downloadState;
    }

    private int downloadProgress = 0;

    public int getDownloadProgress() {
        return downloadProgress;
    }

    /**
     * Stored without any range check; the unit is whatever callers pass.
     */
    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    @Override
    public String toString() {
        return "DownloadStater{" + "downloadState=" + downloadState + ", downloadProgress="
                + downloadProgress + '}';
    }
}
