/*
 * Turns storage object keys into time-limited presigned download URLs, fetching temporary STS
 * credentials from the backend first when needed. Callers enter through getMediaUrl; if no
 * credentials are held, or they are within ten minutes of expiry, a fetch starts and the request
 * waits in mTransTasks. The fetch result is posted to TimerHandler, which runs or fails every
 * queued task and then clears the queue. URLs are written into each file info through
 * setDownloadUrl, and the listener is always the completion signal. The singleton shares the auth
 * state, the credential list, the current bucket and a single OSS client, which is rebuilt
 * whenever a request names another bucket.
 */
package com.peldelia.doorbell.cloudstorage;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.GeneratePresignedUrlRequest;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.gson.JsonObject;
import com.peldelia.doorbell.entity.httpresult.YunAuthInfoResult;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 阿里云OSS操作类
 */
public class AliyunOssManager {
    /**
     * Auth states held in mAuthInfoState; HAS_PART_AUTH_INFO is never assigned in the code shown.
     */
    private static final int HAS_NO_AUTH_INFO = 0;
    private static final int GETTING_AUTH_INFO = 1;
    private static final int HAS_ALL_AUTH_INFO = 2;
    private static final int HAS_PART_AUTH_INFO = 3;
    /**
     * Message codes for TimerHandler; sendExecuteTaskMsg also reuses them as arg1, where 1 means
     * the fetch succeeded and 0 means it failed.
     */
    private static final int MSG_REAUTH = 0;
    private static final int MSG_EXECUTE_TASK = 1;
    /**
     * Validity in seconds passed to every presign call, so each URL lasts one hour.
     */
    private static final int EFFECTIVE_DURATION = 3600;
    private int mAuthInfoState = HAS_NO_AUTH_INFO;// 是否已经获取过视频授权信息

    //过期时间
    private static long mExpired = 0;

    /**
     * Lazily created by getInstance; all state below belongs to this one instance.
     */
    private static AliyunOssManager sInstance;
    private OSS mYunClient;
    private String mEndpoint;
    private String mAccessKeyId;
    private String mSecretKeyId;
    private String mSecurityToken;
    private String mBucketName;
    /**
     * Handler's no-argument constructor binds to the Looper of the thread that builds the
     * singleton, so queued tasks run on that thread.
     */
    private TimerHandler mTimeHandler = new TimerHandler();
    /**
     * Requests waiting for credentials; executeTask drains and clears the queue after each fetch
     * result.
     */
    private List<TransTask> mTransTasks = new ArrayList<>();
    /**
     * Replaced wholesale by each successful fetch; initYunClient picks from it the entry for
     * mBucketName.
     */
    private List<YunAuthInfoResult.DataBean> mAuthInfoList = new ArrayList<>();

    private static final String TAG = AliyunOssManager.class.getSimpleName();

    private AliyunOssManager() {

    }

    public static synchronized AliyunOssManager getInstance() {
        if (null == sInstance) {
            sInstance = new AliyunOssManager();
        }
        return sInstance;
    }

    /**
     * Builds mYunClient from the first entry whose bucket name equals mBucketName, and also copies
     * that entry's expiry into mExpired, which isExpired compares against epoch seconds.
     */
    private void initYunClient() {
        for (int i = 0; i < mAuthInfoList.size(); i++) {
            YunAuthInfoResult.DataBean result = mAuthInfoList.get(i);
            if (result == null || result.getBucketName() == null) {
                continue;
            }
            if (result.getBucketName().equals(mBucketName)) {
                mEndpoint = result.getEndpoint();
                mAccessKeyId = result.getAccessKeyId();
                mSecretKeyId = result.getAccessKeySecret();
                mSecurityToken = result.getSecurityToken();
                mExpired = result.getExpiration();
                LogUtils.d(TAG, "mEndpoint = " + mEndpoint);
                LogUtils.d(TAG, "mAccessKeyId = " + mAccessKeyId);
                LogUtils.d(TAG, "mExpired = " + mExpired);
                long currentTime = System.currentTimeMillis() / 1000L;
                LogUtils.d(TAG, "currentTimeMillis = " + currentTime);
                // The fields above are kept, but with incomplete credentials the loop stops and
                // the client ends up null, so every later URL lookup returns null until a new
                // fetch.
                if (mAccessKeyId == null || mSecretKeyId == null || mSecurityToken == null) {
                    break;
                }
                OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(mAccessKeyId, mSecretKeyId, mSecurityToken);
                mYunClient = new OSSClient(MyApp.app, mEndpoint, credentialProvider);
                LogUtils.e(TAG, "success to auth!");
                return;
            }
        }
        // 走到这里说明list[]里面有可能是空的数据，或者是有数据但是跟mBucketName对不上，总之初始化云失败了
        LogUtils.e(TAG, "fail to auth!");
        // Reached when the list is empty, no entry matches, or the credentials are incomplete.
        mYunClient = null;
    }

    private void getAuthInfo() {
        LogUtils.e(TAG, "start get auth info");
        mAuthInfoState = GETTING_AUTH_INFO;
        // The result is never handled here directly; each path posts MSG_EXECUTE_TASK so queued
        // tasks are resolved on the handler thread.
        DHSender.getInstance().getCloudAuthInfo(String.valueOf(2), new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onNext(JsonObject response) {
                LogUtils.e(TAG, "getAuthInfo response received");
                YunAuthInfoResult authInfoResult = Utils.JsonToEntity(response.toString(), YunAuthInfoResult.class);
                // The state becomes HAS_ALL_AUTH_INFO even if initYunClient found no matching
                // bucket, because transformUrl retries initYunClient per bucket from the stored
                // list.
                if (authInfoResult != null && authInfoResult.getCode().equals("0")) {
                    mAuthInfoList = authInfoResult.getData();
                    initYunClient();
                    mAuthInfoState = HAS_ALL_AUTH_INFO;
                    sendExecuteTaskMsg(MSG_EXECUTE_TASK);
                } else {
                    // 但凡联网成功且应答里面有0但是0不对的，我不管你数据有效不有效，直接按无效处理
                    // 比如数据不完整 / 没有APP所在区域的数据等
                    LogUtils.e(TAG, "error to get auth info");
                    mAuthInfoState = HAS_NO_AUTH_INFO;
                    // MSG_REAUTH is 0 here, so as arg1 it means failure and the queued tasks are
                    // completed without URLs, not retried.
                    sendExecuteTaskMsg(MSG_REAUTH);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "error to get auth info:" + e.getMessage());
                mAuthInfoState = HAS_NO_AUTH_INFO;
                sendExecuteTaskMsg(MSG_REAUTH);
            }
        }, true);
    }

    /**
     * If already expired, any pending re-auth message is swapped for an immediate one; otherwise
     * one is scheduled from the time left until ten minutes before mExpired.
     */
    private void reAuthDelay() {
        if (isExpired()) {
            if (mTimeHandler.hasMessages(MSG_REAUTH)) {
                mTimeHandler.removeMessages(MSG_REAUTH);
            }
            mTimeHandler.sendEmptyMessage(MSG_REAUTH);
        } else {
            if (mTimeHandler.hasMessages(MSG_REAUTH)) {
                mTimeHandler.removeMessages(MSG_REAUTH);
            }
            // 上报计算下发倒计时时，提前10分钟重新上报
            int currentSecondsTime = (int) (System.currentTimeMillis() / 1000L);
            long diffTime = mExpired - currentSecondsTime - 10 * 60;
            mTimeHandler.sendEmptyMessageDelayed(MSG_REAUTH, diffTime);
        }
    }

    /**
     * A request deferred until credentials arrive; list is set for batch requests and fileInfo for
     * single ones.
     */
    private class TransTask {
        YunManager.YunFileInfo fileInfo;
        List<YunManager.YunFileInfo> list;
        YunManager.TransListener listener;

        public TransTask(YunManager.YunFileInfo fileInfo, YunManager.TransListener listener) {
            this.fileInfo = fileInfo;
            this.listener = listener;
        }

        private TransTask(List<YunManager.YunFileInfo> list, YunManager.TransListener listener) {
            this.list = list;
            this.listener = listener;
        }

        /**
         * A non-empty list takes precedence; a task with neither a list nor a fileInfo does
         * nothing.
         */
        private void execute() {
            if (list != null && !list.isEmpty()) {
                interGetMediaUrl(list, listener);
            } else {
                if (fileInfo != null) {
                    interGetMediaUrl(fileInfo, listener);
                }
            }
        }
    }

    /**
     * MSG_REAUTH starts a credential fetch, and MSG_EXECUTE_TASK resolves the queue using the
     * outcome carried in arg1.
     */
    private class TimerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_REAUTH) {
                // 执行动作
                LogUtils.e(TAG, "start MSG_REAUTH");
                getAuthInfo();
            } else if (msg.what == MSG_EXECUTE_TASK) {
                // arg1 为 1 表示鉴权成功
                boolean authIsSuccessful = true;
                if (msg.arg1 != 1) {
                    authIsSuccessful = false;
                }
                executeTask(authIsSuccessful);
            }
        }
    }

    // 功能：视频，单个提取
    public void getMediaUrl(YunManager.YunFileInfo fileInfo, YunManager.TransListener listener) {
        // Without a listener the caller can never be told of completion, so the request is dropped
        // before any work.
        if (listener == null) {
            LogUtils.d(TAG, "getMediaUrl: TransListener is Empty");
            return;
        }
        if (fileInfo == null) {
            LogUtils.d(TAG, "getMediaUrl: fileInfo is null");
            listener.onComplete();
            return;
        }
        String bucketName = fileInfo.getBucketName();
        if (TextUtils.isEmpty(bucketName)) {
            LogUtils.d(TAG, "getMediaUrl: BucketName is Empty");
            listener.onComplete();
            return;
        }

        // When a fetch is needed, checkAndAuth also stores the bucket so the fetched credentials
        // are matched to it in initYunClient.
        boolean isAuthentication = checkAndAuth(fileInfo.getBucketName());
        if (isAuthentication) {
            // 已鉴权，直接获取视频链接
            interGetMediaUrl(fileInfo, listener);
        } else {
            // 没鉴权，放异步任务里面等执行
            mTransTasks.add(new TransTask(fileInfo, listener));
        }
    }

    // 功能：视频，批量提取
    public void getMediaUrl(List<YunManager.YunFileInfo> list, YunManager.TransListener listener) {
        // Unlike the single-item path, mBucketName is not set here; transformUrl picks the bucket
        // per item instead.
        if (mAuthInfoState == HAS_NO_AUTH_INFO || isExpired()) {
            // 权限没获取过，先获取权限，把任务放进集合等待
            getAuthInfo();
            mTransTasks.add(new TransTask(list, listener));
        } else if (mAuthInfoState == GETTING_AUTH_INFO) {
            // 权限正在获取中，放进集合存着，等权限获取成功后再执行
            mTransTasks.add(new TransTask(list, listener));
        } else {
            // 权限获取成功，直接执行
            interGetMediaUrl(list, listener);
        }
    }

    /**
     * Returns true only when valid, unexpired credentials are held; otherwise it starts a fetch
     * and the caller must queue its task.
     */
    private boolean checkAndAuth(String bucketName) {
        if (mAuthInfoState == HAS_NO_AUTH_INFO || isExpired()) {
            mBucketName = bucketName;
            getAuthInfo();
            return false;
        }
        return true;
    }

    /**
     * An empty key completes the listener without setting a URL, leaving downloadUrl untouched.
     */
    private void interGetMediaUrl(YunManager.YunFileInfo fileInfo, YunManager.TransListener listener) {
        String key = fileInfo.getFilekey();
        if (TextUtils.isEmpty(key)) {
            listener.onComplete();
            LogUtils.d(TAG, "interGetMediaUrl: key is Empty");
            return;
        }
        String url = transformUrl((key), fileInfo.getType(), fileInfo.getBucketName());
        fileInfo.setDownloadUrl(url);
        listener.onComplete();
    }

    /**
     * Each item gets a URL, or null when its bucket or key is empty, and the listener is then
     * called once for the whole list.
     */
    private void interGetMediaUrl(List<YunManager.YunFileInfo> list, YunManager.TransListener listener) {
        if (listener == null) {
            LogUtils.d(TAG, "interGetMediaUrl: TransListener is Empty");
            return;
        }
        if (list == null || list.isEmpty()) {
            LogUtils.d(TAG, "interGetMediaUrl: fileInfo List is Empty");
            listener.onCompleteList(HAS_ALL_AUTH_INFO);
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            YunManager.YunFileInfo fileInfo = list.get(i);
            String bucketName = fileInfo.getBucketName();
            String fileKey = fileInfo.getFilekey();
            // Items may name different buckets: for buckets A, A, B, transformUrl builds the
            // client for A once and rebuilds it for B.
            if (!TextUtils.isEmpty(bucketName) && !TextUtils.isEmpty(fileKey)) {
                String url = transformUrl((fileKey), fileInfo.getType(), bucketName);
                fileInfo.setDownloadUrl(url);
            } else {
                fileInfo.setDownloadUrl(null);
            }
        }
        // The same value is passed for an empty list and after a failed fetch in executeTask.
        listener.onCompleteList(HAS_ALL_AUTH_INFO);
    }

    // type：0 视频，1 缩略图，2 图片，3 音频
    private String transformUrl(String key, int type, String bucketName) {
        // Switching buckets rebuilds the client from the stored credential list, so a bucket
        // absent from that list yields a null client and null URLs.
        if (!bucketName.equals(mBucketName)) {
            mBucketName = bucketName;
            initYunClient();
        }
        String url = null;
        // An unrecognised type matches no branch and returns null.
        if (type == YunManager.MEDIA_VIDEO) {
            url = getVideoUrl(key);
        } else if (type == YunManager.MEDIA_THUMBNAIL) {
            url = getThumbnailUrl(key);
        } else if (type == YunManager.MEDIA_IMAGE) {
            url = getImageUrl(key);
        } else if (type == YunManager.MEDIA_AUDIO) {
            url = getAudioUrl(key);
        }
        return url;
    }

    /**
     * Returns null if no client is built or the SDK throws ClientException.
     */
    private String getVideoUrl(String key) {
        String url = null;
        LogUtils.d(TAG, "getVideoUrl: getVideoUrl key = " + key);

        if (mYunClient == null) {
            LogUtils.e(TAG, "getVideoUrl: mYunClient is null error!");
            return null;
        }

        try {
            url = mYunClient.presignConstrainedObjectURL(mBucketName, key, EFFECTIVE_DURATION);
        } catch (ClientException e) {
            LogUtils.e(TAG, e.getMessage());
            return null;
        }

        return url;
    }

    /**
     * Same as getVideoUrl, but the URL also carries an image-processing step.
     */
    private String getThumbnailUrl(String key) {
        String url = null;
        LogUtils.d(TAG, "getThumbnailUrl: getThumbnailUrl key = " + key);

        if (mYunClient == null) {
            LogUtils.e(TAG, "getThumbnailUrl: mYunClient is null error!");
            return null;
        }

        try {
            GeneratePresignedUrlRequest generatePresignedUrlRequest = new GeneratePresignedUrlRequest(mBucketName, key, EFFECTIVE_DURATION);
            generatePresignedUrlRequest.setExpiration(EFFECTIVE_DURATION);
            // Resizes to fit within 400×400 while keeping the aspect ratio.
            generatePresignedUrlRequest.setProcess("image/resize,m_lfit,h_400,w_400");
            url = mYunClient.presignConstrainedObjectURL(generatePresignedUrlRequest);

        } catch (ClientException e) {
            LogUtils.e(TAG, e.getMessage());
            return null;
        }

        return url;
    }

    private String getImageUrl(String key) {
        String url = null;
        LogUtils.d(TAG, "getImageUrl: getImageUrl key = " + key);

        if (mYunClient == null) {
            LogUtils.e(TAG, "getImageUrl: mYunClient is null error!");
            return null;
        }

        try {
            url = mYunClient.presignConstrainedObjectURL(mBucketName, key, EFFECTIVE_DURATION);
        } catch (ClientException e) {
            LogUtils.e(TAG, e.getMessage());
            return null;
        }

        return url;
    }

    private String getAudioUrl(String key) {
        String url = null;
        LogUtils.d(TAG, "getAudioUrl: getAudioUrl key = " + key);

        if (mYunClient == null) {
            LogUtils.e(TAG, "getAudioUrl: mYunClient is null error!");
            return null;
        }

        try {
            url = mYunClient.presignConstrainedObjectURL(mBucketName, key, EFFECTIVE_DURATION);
        } catch (ClientException e) {
            LogUtils.e(TAG, e.getMessage());
            return null;
        }

        return url;
    }

    /**
     * Counts as expired ten minutes early; for example with mExpired 10000, a time of 9400 already
     * returns true, and the initial mExpired of 0 always does.
     */
    public boolean isExpired() {
        long nowTime = System.currentTimeMillis() / 1000;
        if (((int) nowTime) >= mExpired - 600) {
            return true;
        }
        return false;
    }

    /**
     * Only the state changes; the next request then triggers a new fetch even though the stored
     * credentials and client remain.
     */
    public void forceResetAuthInfoState() {
        LogUtils.e(TAG, "forceResetAuthInfoState: aliyun forceResetAuthInfoState");
        mAuthInfoState = HAS_NO_AUTH_INFO;
    }


    /**
     * arg1 carries the fetch outcome to TimerHandler; success sends 1 and failure sends 0.
     */
    private void sendExecuteTaskMsg(int arg1) {
        Message msg = Message.obtain(mTimeHandler, MSG_EXECUTE_TASK);
        msg.arg1 = arg1;
        msg.sendToTarget();
    }

    /**
     * Queued tasks run only on success. The queue is cleared either way; after a failed fetch each
     * task's listener is called without a URL being set.
     */
    private void executeTask(boolean authIsSuccessful) {
        // An empty queue has nothing to resolve, so a fetch result with no waiting tasks is
        // ignored.
        if (mTransTasks.size() <= 0) {
            return;
        }
        // 只有鉴权成功时才执行该list里存的任务
        if (authIsSuccessful) {
            LogUtils.e(TAG, "executeTask: executeTask");
            for (int i = 0; i < mTransTasks.size(); i++) {
                mTransTasks.get(i).execute();
            }
        } else {
            // On failure each listener is still notified so callers waiting on it are released.
            for (int i = 0; i < mTransTasks.size(); i++) {
                TransTask task = mTransTasks.get(i);
                if (task.listener == null) {
                    continue;
                }
                // Batch tasks are told through onCompleteList and single ones through onComplete,
                // matching how each was originally requested.
                if (task.list != null) {
                    task.listener.onCompleteList(HAS_ALL_AUTH_INFO);
                } else {
                    task.listener.onComplete();
                }
            }
        }
        // 不管有没有执行，最后都清空执行列表
        mTransTasks.clear();
    }

}
