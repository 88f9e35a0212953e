/*
 * Downloads a list of HLS TS segments one at a time, decrypts them in download order with a key
 * file written beside them, joins the decrypted pieces into one TS file, and reports each stage to
 * a registered callback. downLoadTsList checks the input, prepares the output directory and key,
 * then starts DownloadThread, which requests only the first URL. Each finished download goes
 * through stateListener, which removes that URL from the head of urlList and requests the next, so
 * segments are fetched strictly in sequence. When the queue is empty, DecryptThread decrypts,
 * merges and deletes the intermediate files. The singleton's lists, paths and busy flag are shared
 * by these threads, and callback calls are posted through mHandler.
 */
package com.peldelia.libhilinkwork.utils;

import android.os.Handler;
import android.text.TextUtils;

import com.peldelia.libhilinkwork.entity.M3u8TsEntity;
import com.peldelia.libhilinkwork.listener.CloudEventDownloadCallback;
import com.peldelia.libhilinkwork.widget.cloudplayer.M3u8Utils;
import com.peldelia.liblog.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** 下载事件视频管理类 */
public class EventDownloadManager {
  private final String TAG = "EventDownloadManager";
  /**
   * The only guard against overlapping runs. It is set true inside DownloadThread, not in
   * downLoadTsList, and cleared by every failure report and at the end of DecryptThread.
   */
  private boolean isDownLoading = false;
  /**
   * The decrypted file name is made by replacing this prefix with decryptTsNameType, so the two
   * prefixes must differ.
   */
  private final String encryptTsNameType = "encrypt_";
  private final String decryptTsNameType = "decrypt_";
  private final int TS_PACKET_SIZE = 188; // ts码流的基本流长度

  /**
   * Queue of segment URLs still to fetch; the head is the one currently downloading.
   */
  List<String> urlList = new ArrayList<>();
  /**
   * Holds the paths of the downloaded, still encrypted segments in completion order, which matches
   * URL order because only one request runs at a time.
   */
  List<String> decryptTsPathList = new ArrayList<>();

  String keyPath;
  String outTsFilePath;
  String outTsFileName;

  DownloadThread downloadThread;
  DecryptThread decryptThread;

  CloudEventDownloadCallback callback;

  private EventDownloadManager() {}

  /**
   * Holder idiom: the instance is built when InstanceHolder is first loaded, which the JVM does
   * once.
   */
  public static EventDownloadManager getInstance() {
    return InstanceHolder.instance;
  }

  private static class InstanceHolder {
    private static EventDownloadManager instance = new EventDownloadManager();
  }

  /**
   * Chains the downloads. For URLs [a, b, c], success on a leaves [b, c] and requests b; success
   * on c empties the list and starts decryption. Any failed segment ends the whole run without
   * retry.
   */
  DownloadStateListener stateListener =
      new DownloadStateListener() {
        @Override
        public void onFailure() {
          onOperateFailure("download ts failure");
        }

        @Override
        public void onSuccessful(String filePath) {
          decryptTsPathList.add(filePath);
          if (urlList.size() > 0) {
            urlList.remove(0);
          }

          if (urlList.size() > 0) {
            downLoadTsFile(urlList.get(0), stateListener);
          } else {
            onDownloadSuccessful();
            decryptThread = new DecryptThread();
            decryptThread.start();
          }
        }
      };

  /**
   * An empty URL counts as a failure. The request is asynchronous, so the listener runs on an
   * OkHttp worker thread, not the caller's.
   */
  private void downLoadTsFile(String url, DownloadStateListener listener) {
    if (TextUtils.isEmpty(url)) {
      listener.onFailure();
      return;
    }

    OkHttpClient okHttpClient = new OkHttpClient();
    Request request = new Request.Builder().url(url).build();
    okHttpClient
        .newCall(request)
        .enqueue(
            new Callback() {
              @Override
              public void onFailure(Call call, IOException e) {
                listener.onFailure();
              }

              @Override
              public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                  response.close();
                  listener.onFailure();
                  return;
                }
                InputStream inputStream = null;
                byte[] buf = new byte[2048];
                int len;
                FileOutputStream fileOutputStream = null;
                // Read when the response arrives, so it must already hold the directory set by
                // downLoadTsList.
                String fileDirectory = outTsFilePath;
                String fileName = encryptTsNameType + System.currentTimeMillis() + ".ts";
                try {
                  inputStream = response.body().byteStream();
                  File file = new File(fileDirectory, fileName);
                  fileOutputStream = new FileOutputStream(file);
                  while ((len = inputStream.read(buf)) != -1) {
                    fileOutputStream.write(buf, 0, len);
                  }
                  fileOutputStream.flush();
                } catch (Exception e) {
                  // The return still runs the finally block, so both streams are closed before
                  // leaving.
                  listener.onFailure();
                  return;
                } finally {
                  try {
                    if (inputStream != null) {
                      inputStream.close();
                    }
                  } catch (IOException e) {
                    e.printStackTrace();
                  }
                  try {
                    if (fileOutputStream != null) {
                      fileOutputStream.close();
                    }
                  } catch (IOException e) {
                    e.printStackTrace();
                  }
                }
                // Reported as plain concatenation, so outTsFilePath must end with a path separator
                // to match the file written by new File(dir, name).
                listener.onSuccessful(fileDirectory + fileName);
              }
            });
  }

  /** 下载合并视频 解密 */
  public void downLoadTsList(
      List<M3u8TsEntity> tsList, String outTsFilePath, String outTsFileName) {
    // A second call while a run is active is refused and reported through the callback.
    if (isDownLoading) {
      onOperateFailure("Last download has not been completed");
      return;
    }
    if (tsList == null || tsList.size() == 0) {
      onOperateFailure("url list is null");
      return;
    }
    // Null entities and empty URLs are skipped; if none remain the call fails.
    urlList.clear();
    for (M3u8TsEntity entity : tsList) {
      if (entity != null && !TextUtils.isEmpty(entity.getTsUrl())) {
        urlList.add(entity.getTsUrl());
      }
    }
    if (urlList.size() == 0) {
      onOperateFailure("url list is null");
      return;
    }
    File fileDirectory = null;
    try {
      fileDirectory = new File(outTsFilePath);
      if (!fileDirectory.exists()) {
        fileDirectory.mkdirs();
      }
    } catch (Exception e) {
      e.printStackTrace();
      LogUtils.e(TAG, "create directory failure:" + e.getMessage());
      onOperateFailure("create directory failure");
      return;
    }
    // mkdirs' result is not read, so existence is checked again here.
    if (!fileDirectory.exists()) {
      LogUtils.e(TAG, "out director is not exist");
      onOperateFailure("out director is not exist");
      return;
    } else {
      LogUtils.i(TAG, "out directory is exist");
    }
    // The key is derived from the first segment URL only and written into the output directory.
    String keyName =
        M3u8Utils.writeKeyFile(
            M3u8Utils.getAaBbCcFromHlsUrl(urlList.get(0)), outTsFilePath);
    keyPath = outTsFilePath + keyName;
    if (TextUtils.isEmpty(keyPath)) {
      onOperateFailure("create key failure");
      return;
    }

    this.outTsFilePath = outTsFilePath;
    this.outTsFileName = outTsFileName;
    decryptTsPathList.clear();
    // The thread only starts the first request; the rest are chained from the HTTP callbacks.
    downloadThread = new DownloadThread();
    downloadThread.start();
  }

  private class DownloadThread extends Thread {
    @Override
    public void run() {
      if (urlList.size() > 0) {
        isDownLoading = true;
        downLoadTsFile(urlList.get(0), stateListener);
      }
    }
  }

  private class DecryptThread extends Thread {
    @Override
    public void run() {
      // 这里完全按照文件顺序去解密，并添加 ts包的顺序十分重要。
      List<String> outTsList = new ArrayList<>();
      // Stops at the first missing file or failed decryption, so only the segments before it are
      // merged; if the third of five fails, the first two are joined.
      for (String encryptPath : decryptTsPathList) {
        File file = new File(encryptPath);
        if (!file.exists()) {
          break;
        }
        // Only the bare file name is passed to decryptTsFile, while outTsList records it under
        // outTsFilePath.
        String outPath = file.getName();
        outPath = outPath.replace(encryptTsNameType, decryptTsNameType);

        boolean success = M3u8Utils.decryptTsFile(encryptPath, keyPath, outPath);
        if (!success) {
          break;
        }
        outTsList.add(outTsFilePath + outPath);

        // The encrypted copy is removed only after its decryption succeeded.
        file.delete();
      }
      // The key file is deleted whether or not decryption worked.
      File keyFile = new File(keyPath);
      if (keyFile.exists()) {
        keyFile.delete();
      }
      if (outTsList.size() == 0) {
        onOperateFailure("decrypt failure");
        return;
      }
      onDecryptSuccessful();
      File outFile;
      if (TextUtils.isEmpty(outTsFileName)) {
        // Stored back into the field so onMergeSuccessful reports this same name.
        outTsFileName = System.currentTimeMillis() + ".ts";
      }
      outFile = new File(outTsFilePath, outTsFileName);
      boolean isCombineSuccess;
      try {
        LogUtils.i(TAG, outTsList.toString());
        LogUtils.i(TAG, "out file path:" + outFile.getAbsolutePath());
        isCombineSuccess =
            Utils.combineVideoFile(
                outTsList.toArray(new String[outTsList.size()]), outFile.getAbsolutePath());

        // 除去解密 ts文件
        LogUtils.i(TAG, "clear decrypt file list");
        // The decrypted pieces are deleted even when the merge returned false; only an exception
        // skips this.
        for (String path : outTsList) {
          if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
              file.delete();
            }
          }
        }

      } catch (Exception e) {
        LogUtils.i(TAG, "combine ts exception:" + e.getMessage());
        isCombineSuccess = false;
      }

      LogUtils.i(TAG, "combine result:" + isCombineSuccess);
      // Cleared even when no callback is set, in which case the result is only logged.
      isDownLoading = false;
      if (callback != null) {
        if (isCombineSuccess) {
          onMergeSuccessful();
        } else {
          onOperateFailure("merge ts failure");
        }
      }
    }
  }

  public void setDownloadCallBack(CloudEventDownloadCallback callBack) {
    this.callback = callBack;
  }

  public interface DownloadStateListener {
    void onFailure();

    void onSuccessful(String filePath);
  }

  /**
   * The flag is cleared at once, while the callback field is read later when the posted task runs.
   */
  private void onOperateFailure(final String msg) {
    isDownLoading = false;
    mHandler.post(
        new Runnable() {
          @Override
          public void run() {
            if (callback != null) {
              callback.onFailure(msg);
            }
          }
        });
  }

  /**
   * Reports the merged file as outTsFilePath + outTsFileName, the same concatenation rule as the
   * segment paths.
   */
  private void onMergeSuccessful() {
    isDownLoading = false;
    mHandler.post(
        new Runnable() {
          @Override
          public void run() {
            if (callback != null) {
              callback.onMergeTsSuccessful(outTsFilePath + outTsFileName);
            }
          }
        });
  }

  private void onDownloadSuccessful() {
    mHandler.post(
        new Runnable() {
          @Override
          public void run() {
            if (callback != null) {
              callback.onDownloadSuccessful();
            }
          }
        });
  }

  private void onDecryptSuccessful() {
    mHandler.post(
        new Runnable() {
          @Override
          public void run() {
            if (callback != null) {
              callback.onDecryptSuccessful();
            }
          }
        });
  }

  /**
   * The no-argument Handler binds to the Looper of the thread that first calls getInstance, so
   * that thread needs a Looper, and every callback runs there.
   */
  Handler mHandler = new Handler();
}
