/*
 * Background job that turns a list of downloaded ts segments into one video file. When a non-empty
 * key is given, each segment is decrypted in list order into a dec_-prefixed file in the same
 * folder; otherwise the segments are used as they are. The resulting paths are joined by
 * Utils.combineVideoFile into outFileDirectPath/outFileName. Progress and the result go to
 * DecryptCombineListener, whose methods run on the thread executing run(), which is not the UI
 * thread when the job is started with start().
 */
package com.peldelia.libhilinkwork.utils.eventload;

import android.text.TextUtils;

import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.cloudplayer.M3u8Utils;
import com.peldelia.liblog.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载完的ts切片按顺序解密（取到密钥时；没有密钥为未加密切片），再合成为一个视频文件 outFileDirectPath + outFileName
 */
public class DecryptCombineThread extends Thread {

    private static final String TAG = "DecryptCombineThread";

    private final byte[] keyValue;
    private final List<String> tsFiles;
    private final String outFileDirectPath;
    private final String outFileName;
    /**
     * Optional, since every callback checks for null; set it before start() so the worker thread
     * sees it.
     */
    private DecryptCombineListener listener;

    public interface DecryptCombineListener {
        void onCombineStart();

        void onDecryptStart();

        /**
         * failCode values used by run(): 1 for an empty list, 2 for an interrupt during
         * decryption, 3 when a segment fails to decrypt, and 4 when combining fails.
         */
        void onFailure(int failCode, String failReason);

        /**
         * Receives the absolute path of the combined file.
         */
        void onSuccess(String content);
    }

    public DecryptCombineThread(byte[] keyValue, List<String> tsFiles, String outFileDirectPath, String outFileName) {
        this.keyValue = keyValue;
        this.tsFiles = tsFiles;
        this.outFileDirectPath = outFileDirectPath;
        this.outFileName = outFileName;
    }

    public void setDecryptCombineListener(DecryptCombineListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (tsFiles == null || tsFiles.isEmpty()) {
            onFailure(1, "ts file list is empty");
            return;
        }
        List<String> combineList = new ArrayList<>();
        List<String> decryptedList = new ArrayList<>();
        // A null or zero-length key means the segments are not encrypted, so decryption and the
        // onDecryptStart callback are skipped.
        if (keyValue != null && keyValue.length > 0) {
            if (listener != null) {
                listener.onDecryptStart();
            }
            // 按切片顺序解密，顺序决定合成后的视频
            for (String tsPath : tsFiles) {
                // Interruption is checked only between segments, so a segment that is already
                // being decrypted finishes first.
                if (isInterrupted()) {
                    onFailure(2, "interrupted");
                    return;
                }
                File tsFile = new File(tsPath);
                String newName = "dec_" + tsFile.getName();
                // The output path is rebuilt from the source folder and this new name, matching
                // the name passed to decryptTsFile.
                if (!M3u8Utils.decryptTsFile(tsPath, keyValue, newName)) {
                    // Decrypted copies of earlier segments are removed before reporting, so a
                    // decryption failure leaves only the source segments.
                    clear(decryptedList);
                    onFailure(3, "decrypt failure:" + tsFile.getName());
                    return;
                }
                String outPath = new File(tsFile.getParent(), newName).getAbsolutePath();
                decryptedList.add(outPath);
                combineList.add(outPath);
            }
        } else {
            combineList.addAll(tsFiles);
        }
        if (listener != null) {
            listener.onCombineStart();
        }
        File outDir = new File(outFileDirectPath);
        if (!outDir.exists()) {
            outDir.mkdirs();
        }
        String outPath = new File(outDir, outFileName).getAbsolutePath();
        boolean success;
        try {
            // Exceptions from combining become a failure result instead of ending the thread.
            success = Utils.combineVideoFile(combineList.toArray(new String[0]), outPath);
        } catch (Exception e) {
            LogUtils.e(TAG, "combine exception:" + e.getMessage());
            success = false;
        }
        // Intermediates are deleted before the result is reported, whether or not combining
        // worked; without a key the list is empty, so the source segments are never deleted here.
        clear(decryptedList);
        if (!success) {
            onFailure(4, "combine failure");
            return;
        }
        if (listener != null) {
            listener.onSuccess(outPath);
        }
    }

    /**
     * Deletes each listed file, skipping null or empty paths; delete results are ignored.
     */
    private void clear(List<String> paths) {
        for (String path : paths) {
            if (!TextUtils.isEmpty(path)) {
                new File(path).delete();
            }
        }
    }

    /**
     * Every failure is logged, even when no listener is set.
     */
    private void onFailure(int failCode, String failReason) {
        LogUtils.e(TAG, "onFailure:" + failCode + ", " + failReason);
        if (listener != null) {
            listener.onFailure(failCode, failReason);
        }
    }
}
