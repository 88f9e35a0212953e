/*
 * Downloads a list of segment URLs one after another on its own thread, writing each to a file in
 * the output directory and resuming partly fetched files. run() walks the list from
 * hadDownloadedSize and calls synDownLoadTsFile for each URL. That method records byte offsets in
 * mFileDownloadProgressMap while reading; on an IOException, pauseDownload saves them to
 * SharedPreferencesManager so a later attempt can send a Range header. While isPause is set, run()
 * waits on this object's monitor after each segment that does not end the list.
 */
package com.peldelia.libhilinkwork.utils.eventload;

import android.text.TextUtils;

import com.peldelia.libhilinkwork.global.SharedPreferencesManager;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.liblog.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadThread extends Thread {

    private static final String TAG = "DownloadThread";

    /**
     * Codes given to onFailure: run() sends 1 for an empty list, and synDownLoadTsFile returns the
     * others.
     */
    public static final int FAILURE_CODE_URL_LIS_NULL = 1;
    public static final int FAILURE_CODE_DOWNLOAD_URL_INVALID = 2;
    public static final int FAILURE_CODE_PULL_NET_STREAM_FAILURE = 3;
    public static final int FAILURE_CODE_SAVE_NET_DATA_TO_FILE_FAILURE = 4;
    public static final int FAILURE_CODE_CANCEL_DOWNLOAD = 5;

    private final String encryptTsNameType = "encrypt_";

    private String mOutFileDirect;
    private final List<String> mOutFilePathArrays;
    private List<String> downloadUrlList;
    private TsListDownloadListener mListener;
    private final OkHttpClient mOkHttpClient;
    /**
     * Calls keyed by URL; an entry is removed only after its segment completes.
     */
    private final Map<String, Call> mCallMap;
    /**
     * Bytes on disk per progress key for the segment being read; pauseDownload saves and then
     * clears these entries.
     */
    private final Map<String, Long> mFileDownloadProgressMap;
    private boolean isPause = false;
    /**
     * Index of the next URL to fetch, which equals the count of finished segments;
     * setStartDownloadIndex moves it to skip segments already done.
     */
    int hadDownloadedSize = 0;
    private int cancelStatus = 0;
    private String fileDownloadUuid;

    public DownloadThread(List<String> urlList, String tsFileDirect, TsListDownloadListener listener, String fileDownloadUuid) {
        this.fileDownloadUuid = fileDownloadUuid;
        this.downloadUrlList = new ArrayList<>();
        this.downloadUrlList.addAll(urlList);
        this.mOutFilePathArrays = new ArrayList<>();
        this.mOutFileDirect = tsFileDirect;
        this.mListener = listener;
        mOkHttpClient = new OkHttpClient().newBuilder().build();
        this.mCallMap = new HashMap<String, Call>();
        this.mFileDownloadProgressMap = new HashMap<>();
    }

    public DownloadThread(List<String> urlList, String tsFileDirect) {
        this(urlList, tsFileDirect, null, "");
    }

    public void setTsListDownloadListener(TsListDownloadListener listener) {
        this.mListener = listener;
    }

    /**
     * Synchronized on this, the same monitor run() waits on. Returns 0 on success, 2 for empty
     * parameters or a null body, 3 for an error status, and 5 for any IOException.
     */
    private synchronized int synDownLoadTsFile(String downloadUrl, String targetDirect, String tsName, String progressKey) {
        LogUtils.i(TAG, "synDownLoadTsFile:" + Utils.getPrivateMsg(downloadUrl));
        int faileCode = 0;
        cancelStatus = 0;
        if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(targetDirect)
                || TextUtils.isEmpty(tsName)) {
            LogUtils.e(TAG, "synDownLoadTsFile failure:params invalid");
            return FAILURE_CODE_DOWNLOAD_URL_INVALID;
        }


        /*增加断点续传功能*/
        RandomAccessFile randomFile = null;
        try {
            File targetDir = new File(targetDirect);
            if (!targetDir.exists()) {
                targetDir.mkdirs();
            }
            File file = new File(targetDir, tsName);
            // A saved offset is used only when the file still exists; otherwise it is forced to 0.
            // A non-positive offset makes an existing file restart empty.
            long currentFileProgress = SharedPreferencesManager.getInstance().getDownloadFileProgress(progressKey);
            if (!file.exists()) {
                file.createNewFile();
                LogUtils.i(TAG, "create download url " + Utils.getPrivateMsg(downloadUrl));
                currentFileProgress = 0;
            } else {
                if (currentFileProgress <= 0) {
                    LogUtils.i(TAG, "url = " + Utils.getPrivateMsg(downloadUrl) + " currentFileProgress = " + currentFileProgress);
                    file.delete();
                    file.createNewFile();
                } else {
                    LogUtils.i(TAG, "start break point url = " + Utils.getPrivateMsg(downloadUrl) + " currentFileProgress = " + currentFileProgress);
                }
            }
            randomFile = new RandomAccessFile(file, "rw");
            // Seeking to the saved offset makes new bytes land where the last attempt stopped.
            // Example: with 5000 saved, the request asks for "bytes=5000-" and writing starts at
            // byte 5000.
            randomFile.seek(currentFileProgress);

            Request.Builder requestBuilder = new Request.Builder()
                    .url(downloadUrl);
            if (currentFileProgress > 0) {
                requestBuilder.header("Range", "bytes=" + currentFileProgress + "-");
            }
            Request request = requestBuilder.build();
            Call call = mOkHttpClient.newCall(request);
            mCallMap.put(downloadUrl, call);
            Response response = call.execute();
            if (!response.isSuccessful()) {
                LogUtils.e(TAG, "synDownLoadTsFile failure:response code " + response.code());
                response.close();
                return FAILURE_CODE_PULL_NET_STREAM_FAILURE;
            }
            if (currentFileProgress > 0 && response.code() != 206) {
                // The range was not served, so the whole segment follows: it is written from the
                // start.
                randomFile.setLength(0);
            }

            // Registers the key with 0 first; pauseDownload skips values that are not positive, so
            // a pause before any byte is written saves nothing.
            mFileDownloadProgressMap.put(progressKey, 0L);
            ResponseBody body = response.body();
            if (body == null) {
                LogUtils.e(TAG, "synDownLoadTsFile failure:ResponseBody is null");
                return FAILURE_CODE_DOWNLOAD_URL_INVALID;
            }
            InputStream inputStream = body.byteStream();
            byte[] buf = new byte[4096];
            int len = 0;

            while (((len = inputStream.read(buf)) != -1)) {
                randomFile.write(buf, 0, len);
                // Recording the file length, not this response's byte count, keeps the value
                // usable as a resume offset: resuming at 5000 and reading 4096 bytes records 9096.
                long fileProgress = randomFile.length();
                mFileDownloadProgressMap.put(progressKey, fileProgress);
            }
            LogUtils.i(TAG, "file download success url = " + Utils.getPrivateMsg(downloadUrl));
            this.mOutFilePathArrays.add(file.getAbsolutePath());
            // On success, both the in-memory and the saved offsets are dropped, so a rerun fetches
            // this segment from byte 0.
            call.cancel();
            mCallMap.remove(downloadUrl);
            mFileDownloadProgressMap.remove(progressKey);
            SharedPreferencesManager.getInstance().removeDownloadFileProgress(progressKey);
        } catch (IOException e) {
            // Any IOException, whether from the network, a cancelled call or the disk, sets the
            // pause flag and saves the offsets before code 5 is returned.
            setIsPause(true);
            e.printStackTrace();
            faileCode = FAILURE_CODE_CANCEL_DOWNLOAD;
        } finally {
            if (randomFile != null) {
                try {
                    randomFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return faileCode;
    }

    @Override
    public void run() {
        if (this.downloadUrlList != null && this.downloadUrlList.size() > 0) {
            if (this.mListener != null) {
                this.mListener.onDownloadStart();
            }
            boolean isDownFinish = false;
            while (hadDownloadedSize < this.downloadUrlList.size()) {
                String tsFileIndex = downloadUrlList.get(hadDownloadedSize);
                // Example: uuid "abc" and index 3 give progress key "abc3" and file
                // "encrypt_abc3.ts", so names stay stable across runs and the partial file can be
                // found again.
                String progressKey = "" + this.fileDownloadUuid + hadDownloadedSize;
                String tsName = encryptTsNameType + progressKey + ".ts";
                int result = synDownLoadTsFile(tsFileIndex, mOutFileDirect, tsName, progressKey);
                if (result == 0) {
                    hadDownloadedSize += 1;
                    isDownFinish = hadDownloadedSize == downloadUrlList.size();
                    if (this.mListener != null) {
                        // The value is the number of finished segments, not a percentage: with
                        // three URLs, the calls pass 1, 2 and 3.
                        this.mListener.onUpdateDownloadProgress(hadDownloadedSize);
                        if (isDownFinish) {
                            this.mListener.onDownloadSuccess(mOutFilePathArrays);
                        }
                    }
                } else {
                    if (this.mListener != null) {
                        // Each synDownLoadTsFile call resets cancelStatus to 0, so code 5 takes
                        // this branch: it is reported and the loop continues. Any other code is
                        // reported and ends the loop.
                        if (result == FAILURE_CODE_CANCEL_DOWNLOAD && this.cancelStatus == 0) {
                            this.cancelStatus = 1;
                            this.mListener.onFailure(result, "");
                        } else {
                            this.mListener.onFailure(result, "");
                            break;
                        }
                    } else if (result != FAILURE_CODE_CANCEL_DOWNLOAD) {
                        break;
                    }

                }
                // Blocks until another thread calls notify on this object. After a failure the
                // index was not advanced, so the same segment is retried. isPause is not cleared
                // here, so unless setIsPause(false) is called, the loop waits again after the next
                // segment, even a successful one.
                if (!isDownFinish && isPause) {
                    try {
                        synchronized (this) {
                            wait();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            LogUtils.i(TAG, "execute download progress");
        } else {
            if (this.mListener != null) {
                this.mListener.onFailure(FAILURE_CODE_URL_LIS_NULL, "need download url list is null");
            }
        }
    }

    /**
     * Setting true saves the current offsets at once; setting false only clears the flag and does
     * not wake a waiting run().
     */
    protected void setIsPause(boolean isPause) {
        this.isPause = isPause;
        if (this.isPause) {
            pauseDownload();
        }

    }


    /**
     * Saves each positive offset under its progress key, then empties the map. The catch in
     * synDownLoadTsFile calls this on the download thread.
     */
    public void pauseDownload() {
        Set<String> mapSet = mFileDownloadProgressMap.keySet();
        for (String key :
                mapSet) {
            Long progress = mFileDownloadProgressMap.get(key);
            if (progress != null && progress > 0) {
                SharedPreferencesManager.getInstance().saveDownloadFileProgress(key, progress);
            }
        }
        mFileDownloadProgressMap.clear();
    }

    /**
     * run() reads the field on each loop pass, so a change applies from the next pass.
     */
    public void setStartDownloadIndex(int hadDownloadedSize) {
        this.hadDownloadedSize = hadDownloadedSize;
    }


    public interface TsListDownloadListener {

        void onDownloadStart();

        void onUpdateDownloadProgress(int hadDownloadProgress);

        void onFailure(int errorCode, String msg);

        void onDownloadSuccess(List<String> outPathArrays);
    }
}
