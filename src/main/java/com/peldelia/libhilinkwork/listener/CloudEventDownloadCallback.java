/*
 * Reports a cloud event download's decryption, merged result url, completion, failure message and
 * progress.
 */
package com.peldelia.libhilinkwork.listener;

public interface CloudEventDownloadCallback {


    void onDecryptSuccessful();

    void onMergeTsSuccessful(String url);

    void onDownloadSuccessful();

    void onFailure(String throwable);

    void onUpdateDownloadProgress(int percent, int tsNum);

}
