/*
 * Callback that receives a downloader's reused state-and-progress object.
 */
package com.peldelia.libhilinkwork.utils.eventload;

public interface OnDownloadStateListener {
    void onStateChange(DownloadStater stater);
}
