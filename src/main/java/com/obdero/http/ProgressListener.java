/*
 * Callback contract reporting bytes transferred so far, total length and completion.
 */
package com.obdero.http;

public interface ProgressListener {
    void onProgress(long bytesRead, long contentLength, boolean done);
}
