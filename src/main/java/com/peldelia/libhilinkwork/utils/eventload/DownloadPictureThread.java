/*
 * Downloads one picture over HTTP on its own thread and reports the outcome through an optional
 * listener. run() has synDownLoadTsFile stream the response body into a prefixed temporary file in
 * the temp directory. It then copies that file to the output directory and turns the result into
 * listener calls. When no listener is set, nothing is reported.
 */
package com.peldelia.libhilinkwork.utils.eventload;

import android.text.TextUtils;

import com.p2p.core.utils.FileIOUtils;
import com.peldelia.liblog.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadPictureThread extends Thread {

    private static final String TAG = "DownloadPictureThread";

    /**
     * Codes passed to onFailure: run() sends 1 for an empty URL and 5 when the copy fails, while
     * synDownLoadTsFile returns codes 2 to 4.
     */
    public static final int FAILURE_CODE_URL_LIS_NULL = 1;
    public static final int FAILURE_CODE_DOWNLOAD_URL_INVALID = 2;
    public static final int FAILURE_CODE_PULL_NET_STREAM_FAILURE = 3;
    public static final int FAILURE_CODE_SAVE_NET_DATA_TO_FILE_FAILURE = 4;
    public static final int FAILURE_CODE_COPY_TEMP_FILE_FAILURE = 5;

    private static final String TEMP_PICTURE_FILE_PREFIX = "tempPicture_";

    /**
     * This is the only value ever sent to onUpdateDownloadProgress, and it is sent once, just
     * before onDownloadSuccess, not while bytes arrive.
     */
    private static final int DOWNLOAD_PROGRESS_PERCENTAGE = 90;

    private String mOutFileDirect;
    private String mTempFilePath;
    private String mOutFileName;
    private String outFilePath;
    private PictureDownloadListener mListener;
    private String downloadPictureUrl;

    /**
     * This constructor takes the output name before the temp directory, the reverse of the
     * five-argument constructor, and reorders them when delegating; the listener starts null.
     */
    public DownloadPictureThread(String downloadPictureUrl,
                                 String outFileDirect, String outFileName, String tempFilePath) {
        this(downloadPictureUrl, outFileDirect, tempFilePath, outFileName, null);
    }

    public DownloadPictureThread(String downloadPictureUrl,
                                 String outFileDirect, String tempFilePath, String outFileName,
                                 PictureDownloadListener listener) {
        this.downloadPictureUrl = downloadPictureUrl;
        this.mOutFileDirect = outFileDirect;
        this.mTempFilePath = tempFilePath;
        this.mListener = listener;
        this.mOutFileName = outFileName;
    }


    public void setPictureDownloadListener(PictureDownloadListener listener) {
        this.mListener = listener;
    }

    /**
     * Blocks on the network and returns 0 once the body is fully written to
     * targetDirect/outFileName. It returns 2 if any argument is empty, 4 if the request throws or
     * the status is not 2xx, and 3 if reading or writing the body fails.
     */
    private int synDownLoadTsFile(String downloadUrl, String targetDirect, String outFileName) {
        LogUtils.i(TAG, "synDownLoadTsFile:" + downloadUrl);
        if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(targetDirect)
                || TextUtils.isEmpty(outFileName)) {
            LogUtils.e(TAG, "synDownLoadTsFile failure:params invalid");
            return FAILURE_CODE_DOWNLOAD_URL_INVALID;
        }
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(downloadUrl).build();
        Call call = mOkHttpClient.newCall(request);

        boolean succeed = true;
        FileOutputStream outputStream = null;
        byte[] buf = new byte[2048];
        int len = 0;
        InputStream is = null;
        File file = null;
        Response response;
        File temp;
        try {
            response = call.execute();
            if (!response.isSuccessful()) {
                LogUtils.e(TAG, "synDownLoadTsFile failure:http code " + response.code());
                response.close();
                return FAILURE_CODE_SAVE_NET_DATA_TO_FILE_FAILURE;
            }
            // The mkdirs result is not checked, so a directory that cannot be created shows up
            // later as code 3 when createNewFile throws.
            temp = new File(targetDirect);
            if (!temp.exists()) {
                temp.mkdirs();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return FAILURE_CODE_SAVE_NET_DATA_TO_FILE_FAILURE;
        }
        try {
            is = response.body().byteStream();
            File outfile = new File(temp, outFileName);
            file = outfile;
            if (outfile.exists()) {
                outfile.delete();
            }
            outfile.createNewFile();
            outputStream = new FileOutputStream(outfile);
            while (((len = is.read(buf)) != -1)) {
                outputStream.write(buf, 0, len);
            }
            outputStream.flush();
        } catch (Exception e) {
            LogUtils.i(TAG, "synDownLoadTsFile failure:" + e.getMessage());
            // Clearing succeed before the return lets the finally block below delete the file
            // after both streams are closed.
            succeed = false;
            return FAILURE_CODE_PULL_NET_STREAM_FAILURE;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // remove the partly written file after a failed download
            if (!succeed && file != null && file.exists()) {
                file.delete();
            }
        }
        return 0;
    }

    @Override
    public void run() {
        // An empty URL fails with code 1 before onDownloadStart, so a listener can see onFailure
        // without a start.
        if (TextUtils.isEmpty(downloadPictureUrl)) {
            if (mListener != null) {
                mListener.onFailure(FAILURE_CODE_URL_LIS_NULL, "need download url is null");
            }
            return;
        }
        if (mListener != null) {
            mListener.onDownloadStart();
        }
        // Example: with mTempFilePath "/cache/tmp/" and mOutFileName "a.jpg", the body is written
        // to "/cache/tmp/tempPicture_a.jpg".
        String tempFileName = TEMP_PICTURE_FILE_PREFIX + mOutFileName;
        int result = synDownLoadTsFile(downloadPictureUrl, mTempFilePath, tempFileName);
        if (result == 0) {
            // The copy paths are joined by plain concatenation, while the download uses new
            // File(dir, name). Both directory strings therefore need a trailing separator for the
            // copy source to match the downloaded file: "/out/" + "a.jpg" gives "/out/a.jpg".
            outFilePath = mOutFileDirect + mOutFileName;
            boolean copySucceed = FileIOUtils.fileCopy(mTempFilePath + tempFileName, outFilePath);
            if (mListener != null) {
                if (copySucceed) {
                    mListener.onUpdateDownloadProgress(DOWNLOAD_PROGRESS_PERCENTAGE);
                    mListener.onDownloadSuccess(outFilePath);
                } else {
                    mListener.onFailure(FAILURE_CODE_COPY_TEMP_FILE_FAILURE,
                            "copy temp file failure");
                }
            }
        } else {
            if (mListener != null) {
                // Download failures carry an empty message, so only the code tells them apart.
                mListener.onFailure(result, "");
            }
        }

    }

    /**
     * Callbacks are invoked from run(), so they execute on this download thread.
     */
    public interface PictureDownloadListener {


        void onDownloadStart();

        void onUpdateDownloadProgress(int currentProgress);

        void onFailure(int errorCode, String msg);

        void onDownloadSuccess(String outPath);
    }
}
