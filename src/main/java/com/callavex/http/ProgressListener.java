package com.callavex.http;

/**
 * 网络文件下载等操作的进度条接口
 */

public interface ProgressListener {
    /**
     *
     * @param progress        当前已经下载的字节
     * @param contentLength   下载文件的总长度
     * @param done            是否已完成
     */
    void onProgress(long progress, long contentLength, boolean done);
}
