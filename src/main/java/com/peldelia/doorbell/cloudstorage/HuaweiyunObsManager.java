/*
 * Turns object keys into time-limited signed GET URLs for an OBS bucket, and fetches temporary
 * credentials from the server first when none are held or when they are within ten minutes of
 * expiry. Requests that arrive while credentials are missing are queued in mTransTasks. The server
 * response posts MSG_EXECUTE_TASK to TimerHandler, which either runs the queue or completes each
 * listener without URLs, and then clears it. initYunClient picks the credential record whose
 * bucket matches mBucketName and builds the ObsClient that every signing method uses. One shared
 * instance comes from getInstance.
 */
package com.peldelia.doorbell.cloudstorage;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.gson.JsonObject;
import com.obs.services.ObsClient;
import com.obs.services.model.HttpMethodEnum;
import com.obs.services.model.TemporarySignatureRequest;
import com.obs.services.model.TemporarySignatureResponse;
import com.peldelia.doorbell.entity.httpresult.YunAuthInfoResult;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HuaweiyunObsManager {

    private static final String TAG = HuaweiyunObsManager.class.getSimpleName();

    /**
     * Lifetime, 3600 seconds, passed to every temporary-signature request built here.
     */
    private static final int EFFECTIVE_DURATION = 3600;

    private static final int HAS_NO_AUTH_INFO = 0;

    private static final int GETTING_AUTH_INFO = 1;

    private static final int HAS_ALL_AUTH_INFO = 2;

    private static final int HAS_PART_AUTH_INFO = 3;

    private static HuaweiyunObsManager sInstance = null;

    private String mEndpoint;

    private String mBucketName;

    private String mAccessKeyId;

    private String mSecretKeyId;

    private String mSecurityToken;

    /**
     * Credential expiry in epoch seconds, compared against currentTimeMillis()/1000. It starts at
     * 0, so isExpired is true until a matching record has been loaded.
     */
    private static long mExpired;

    private ObsClient mYunClient;

    /**
     * Set to GETTING_AUTH_INFO when a fetch starts. The response then sets it to HAS_ALL_AUTH_INFO
     * or back to HAS_NO_AUTH_INFO.
     */
    private int mAuthInfoState = HAS_NO_AUTH_INFO;

    private static final int MSG_REAUTH = 0;

    private static final int MSG_EXECUTE_TASK = 1;

    /**
     * Created with Handler's no-argument constructor, so it binds to the Looper of the thread that
     * first calls getInstance. That thread must have a Looper.
     */
    private TimerHandler mTimeHandler = new TimerHandler();

    /**
     * Requests waiting for credentials. They are drained on the handler thread by executeTask and
     * then cleared.
     */
    private List<TransTask> mTransTasks = new ArrayList<>();

    /**
     * Credential records from the last successful response. initYunClient matches them to a bucket
     * by name.
     */
    private List<YunAuthInfoResult.DataBean> mAuthInfoList = new ArrayList<>();

    private HuaweiyunObsManager() {
    }

    public static synchronized HuaweiyunObsManager getInstance() {
        if (sInstance == null) {
            sInstance = new HuaweiyunObsManager();
        }
        return sInstance;
    }

    /**
     * 初始化本地存储Client
     */
    private void initYunClient() {
        // Takes the first record whose bucket name equals mBucketName. Without a match, or when
        // the key id, secret or endpoint is missing, the client becomes null and every URL getter
        // returns null.
        for (int i = 0; i < mAuthInfoList.size(); i++) {
            YunAuthInfoResult.DataBean dataBean = mAuthInfoList.get(i);
            if (dataBean == null || dataBean.getBucketName() == null) {
                continue;
            }
            if (dataBean.getBucketName().equals(mBucketName)){
                mEndpoint = dataBean.getEndpoint();
                mAccessKeyId = dataBean.getAccessKeyId();
                mSecretKeyId = dataBean.getAccessKeySecret();
                mSecurityToken = dataBean.getSecurityToken();
                // mExpired is updated on a match even if the client is not built below.
                mExpired = dataBean.getExpiration();
                LogUtils.d(TAG, "mEndpoint = " + mEndpoint);
                LogUtils.d(TAG, "mAccessKeyId = " + mAccessKeyId);
                LogUtils.d(TAG, "mExpired = " + mExpired);
                LogUtils.d(TAG, "currentTimeMillis = " + System.currentTimeMillis() / 1000);

                if (mAccessKeyId != null && mSecretKeyId != null && mEndpoint != null) {
                    mYunClient = new ObsClient(mAccessKeyId, mSecretKeyId, mEndpoint);
                    LogUtils.e(TAG, "success to auth!");
                    return;
                }
                break;
            }
        }
        LogUtils.e(TAG, "fail to auth!");
        mYunClient = null;
    }

    /**
     * 从服务器获取本地存储认证信息
     */
    private void getAuthInfo() {
        // Set before the request. Later callers only queue without starting a new fetch while this
        // state holds and isExpired is false, so before the first success (mExpired 0) each call
        // starts another fetch.
        mAuthInfoState = GETTING_AUTH_INFO;
        DHSender.getInstance().getCloudAuthInfo(String.valueOf(1), new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable d) {
                LogUtils.e(TAG, "start get auth info");
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                LogUtils.e(TAG, "getAuthInfo: response received");
                YunAuthInfoResult result = Utils.JsonToEntity(jsonObject.toString(), YunAuthInfoResult.class);
                // A code of "0" counts as success. The state becomes HAS_ALL_AUTH_INFO even when
                // initYunClient could not build a client.
                if (result != null && result.getCode().equals("0")){
                    mAuthInfoList = result.getData();
                    initYunClient();
                    mAuthInfoState = HAS_ALL_AUTH_INFO;
                    // The queue is run through a handler message, so executeTask always runs on
                    // TimerHandler's thread.
                    sendExecuteTaskMsg(1);
                }else {
                    LogUtils.e(TAG, "error to get auth info");
                    mAuthInfoState = HAS_NO_AUTH_INFO;
                    sendExecuteTaskMsg(0);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "error to get auth info:"+ e.getMessage());
                mAuthInfoState = HAS_NO_AUTH_INFO;
                // A transport error takes the same path as a bad response code: queued listeners
                // complete with no URLs.
                sendExecuteTaskMsg(0);
            }
        }, true);
    }

    /**
     * 设置延迟计时
     */
    private void reAuthDelay() {
        // Any pending MSG_REAUTH is removed before posting, so at most one stays queued.
        if (isExpired()) {
            if (mTimeHandler.hasMessages(MSG_REAUTH)) {
                mTimeHandler.removeMessages(MSG_REAUTH);
            }
            mTimeHandler.sendEmptyMessage(MSG_REAUTH);
        } else {
            if (mTimeHandler.hasMessages(MSG_REAUTH)) {
                mTimeHandler.removeMessages(MSG_REAUTH);
            }
            int nowTime = (int) (System.currentTimeMillis() / 1000);
            mTimeHandler.sendEmptyMessageDelayed(MSG_REAUTH, mExpired - nowTime - 10 * 60);//10分钟前刷新
        }
    }

    /**
     * 发送消息执行所有缓存的获取下载链接的请求
     *
     * @param what 1：鉴权成功，执行任务；其他：丢弃任务
     */
    private void sendExecuteTaskMsg(int what) {
        // arg1 carries the outcome; TimerHandler treats only 1 as success.
        Message obtain = Message.obtain(mTimeHandler, MSG_EXECUTE_TASK);
        obtain.arg1 = what;
        obtain.sendToTarget();
    }

    /**
     * 获取单个文件的访问实例(对外的API)
     *
     * @param fileInfo YunFileInfo
     * @param listener TransListener
     */
    public void getMediaUrl(final YunManager.YunFileInfo fileInfo, final YunManager.TransListener listener) {
        // With no listener nothing is done. A null fileInfo or an empty bucket name still fires
        // onComplete, with no URL set.
        if (listener == null) {
            LogUtils.d(TAG, "getMediaUrl: TransListener is Empty");
            return;
        }
        if (fileInfo == null) {
            LogUtils.d(TAG, "getMediaUrl: fileInfo is null");
            listener.onComplete();
            return;
        }
        if (TextUtils.isEmpty(fileInfo.getBucketName())) {
            LogUtils.d(TAG, "getMediaUrl: BucketName is Empty");
            listener.onComplete();
            return;
        }
        // If false, a fetch has started and the task resumes when its response is handled.
        boolean hasAuth = checkAndAuth(fileInfo.getBucketName());
        if (hasAuth) {
            interGetMediaUrl(fileInfo, listener);
        } else {
            mTransTasks.add(new TransTask(fileInfo, listener));
        }
    }

    public void getMediaUrl(final List<YunManager.YunFileInfo> list, final YunManager.TransListener listener) {
        // This batch path does not set mBucketName. Each item's bucket is applied later in
        // transformUrl.
        if (mAuthInfoState == HAS_NO_AUTH_INFO || isExpired()) {
            getAuthInfo();
            mTransTasks.add(new TransTask(list, listener));
        } else {
            // A fetch is already running and the credentials are not near expiry, so the request
            // only waits in the queue.
            if (mAuthInfoState == GETTING_AUTH_INFO) {
                mTransTasks.add(new TransTask(list, listener));
            } else {
                interGetMediaUrl(list, listener);
            }
        }
    }

    /**
     * 检查是否授权
     *
     * @return boolean
     */
    private boolean checkAndAuth(String bucketName) {
        if (mAuthInfoState == HAS_NO_AUTH_INFO || isExpired()) {
            // The bucket is recorded before the fetch, so initYunClient in the response loads that
            // bucket's credentials.
            mBucketName = bucketName;
            getAuthInfo();
            return false;
        }
        return true;
    }

    /**
     * 同步获取文件访问URL
     *
     * @param fileInfo YunFileInfo
     * @param listener TransListener
     */
    private void interGetMediaUrl(YunManager.YunFileInfo fileInfo, final YunManager.TransListener listener) {
        // An empty key fires onComplete without touching downloadUrl.
        if (TextUtils.isEmpty(fileInfo.getFilekey())) {
            listener.onComplete();
            LogUtils.d(TAG, "interGetMediaUrl: key is Empty");
            return;
        }
        // transformUrl may return null for an unknown type or a missing client. That null is
        // stored, and the listener still fires.
        fileInfo.setDownloadUrl(transformUrl(fileInfo.getFilekey(), fileInfo.getType(), fileInfo.getBucketName()));
        listener.onComplete();
    }

    /**
     * 批量获取文件访问实例
     *
     * @param list     list
     * @param listener TransListener
     */
    private void interGetMediaUrl(final List<YunManager.YunFileInfo> list, final YunManager.TransListener listener) {
        if (listener == null) {
            LogUtils.d(TAG, "interGetMediaUrl: TransListener is Empty");
            return;
        }
        // An empty list still reports completion. The count passed to onCompleteList is 1 in every
        // path here.
        if (list == null || list.isEmpty()) {
            LogUtils.d(TAG, "interGetMediaUrl: fileInfo List is Empty");
            listener.onCompleteList(1);
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            YunManager.YunFileInfo item = list.get(i);
            // Items missing a bucket or key get a null URL and the rest are still signed. The
            // listener fires once, after the loop.
            if (TextUtils.isEmpty(item.getBucketName()) || TextUtils.isEmpty(item.getFilekey())) {
                item.setDownloadUrl(null);
                continue;
            }
            item.setDownloadUrl(transformUrl(item.getFilekey(), item.getType(), item.getBucketName()));
        }
        listener.onCompleteList(1);
    }

    /**
     * 进行文件key到访问实例转换
     *
     * @param key    key
     * @param type   0：视频； 1：截图；2：图片；3：音频
     * @param bucketName
     * @return String
     */
    private String transformUrl(String key, int type, String bucketName) {
        // A bucket change rebuilds the client from mAuthInfoList. Items in buckets A, B, A cause
        // three rebuilds; A, A, B cause one.
        if (!bucketName.equals(mBucketName)){
            mBucketName = bucketName;
            initYunClient();
        }
        // Type codes 0 to 3 select a getter; any other code yields null.
        if (type == YunManager.MEDIA_VIDEO) {
            return getVideoUrl(key);
        } else if (type == YunManager.MEDIA_THUMBNAIL) {
            return getThumbnailUrl(key);
        } else if (type == YunManager.MEDIA_IMAGE) {
            return getImageUrl(key);
        } else if (type == YunManager.MEDIA_AUDIO) {
            return getAudioUrl(key);
        } else {
            return null;
        }
    }

    /**
     * 获取视频文件访问实例
     *
     * @param vKey vKey
     * @return String
     */
    private String getVideoUrl(String vKey) {
        LogUtils.d(TAG, "getVideoUrl: getVideoUrl key = " + vKey);
        if (mYunClient == null) {
            LogUtils.e(TAG, "getVideoUrl: mYunClient is null error!");
            return null;
        }
        // A GET signature for mBucketName and the key. The returned URL is used as the download
        // link.
        TemporarySignatureRequest request = new TemporarySignatureRequest(HttpMethodEnum.GET, EFFECTIVE_DURATION);
        request.setBucketName(mBucketName);
        request.setObjectKey(vKey);
        TemporarySignatureResponse response = mYunClient.createTemporarySignature(request);
        return response.getSignedUrl();
    }

    /**
     * 获取缩略图文件访问实例
     *
     * @param tKey tKey
     * @return String
     */
    private String getThumbnailUrl(String tKey) {
        LogUtils.d(TAG, "getThumbnailUrl: key = " + tKey);
        if (mYunClient == null) {
            LogUtils.e(TAG, "getThumbnailUrl: mYunClient is null error!");
            return null;
        }
        TemporarySignatureRequest request = new TemporarySignatureRequest(HttpMethodEnum.GET, EFFECTIVE_DURATION);
        request.setBucketName(mBucketName);
        request.setObjectKey(tKey);
        Map<String, Object> map = new HashMap<>();
        // The OBS image-processing parameter is signed into the URL and asks for a resize to fit
        // within 400 by 400.
        map.put("x-image-process", "image/resize,m_lfit,h_400,w_400");//缩放图片处理
        request.setQueryParams(map);
        TemporarySignatureResponse response = mYunClient.createTemporarySignature(request);
        return response.getSignedUrl();
    }

    /**
     * 获取图片访问实例
     *
     * @param gKey gKey
     * @return String
     */
    private String getImageUrl(String gKey) {
        LogUtils.d(TAG, "getImageUrl: getImageUrl key = " + gKey);
        if (mYunClient == null) {
            LogUtils.e(TAG, "getImageUrl: mYunClient is null error!");
            return null;
        }
        // Signed like video, with no processing parameter.
        TemporarySignatureRequest request = new TemporarySignatureRequest(HttpMethodEnum.GET, EFFECTIVE_DURATION);
        request.setBucketName(mBucketName);
        request.setObjectKey(gKey);
        TemporarySignatureResponse response = mYunClient.createTemporarySignature(request);
        return response.getSignedUrl();
    }

    /**
     * 获取音频访问实例
     *
     * @param aKey aKey
     * @return String
     */
    private String getAudioUrl(String aKey) {
        LogUtils.d(TAG, "getAudioUrl: getAudioUrl key = " + aKey);
        if (mYunClient == null) {
            LogUtils.e(TAG, "getAudioUrl: mYunClient is null error!");
            return null;
        }
        // Signed like video, with no processing parameter.
        TemporarySignatureRequest request = new TemporarySignatureRequest(HttpMethodEnum.GET, EFFECTIVE_DURATION);
        request.setBucketName(mBucketName);
        request.setObjectKey(aKey);
        TemporarySignatureResponse response = mYunClient.createTemporarySignature(request);
        return response.getSignedUrl();
    }

    public boolean isExpired() {
        // True from 600 seconds before mExpired onward. For example, with mExpired at 10000,
        // requests refetch from 9400.
        int nowTime = (int) (System.currentTimeMillis() / 1000);
        //过期前10分钟更新
        return nowTime >= (mExpired - 10 * 60);
    }

    /**
     * 强制将鉴权信息标志位设置为HAS_NO_AUTH_INFO，下一次请求就会重新获取鉴权信息
     */
    public void forceResetAuthInfoState() {
        LogUtils.e(TAG, "huaweiyun forceResetAuthInfoState");
        // Only the state flag changes. The current client stays in place until the next request
        // sees HAS_NO_AUTH_INFO and fetches again.
        mAuthInfoState = HAS_NO_AUTH_INFO;
    }

    /**
     * 处理由于鉴权信息未获取到的情况缓存的任务
     * @param success 鉴权是否成功，失败时通知回调后清空缓存的任务
     */
    private void executeTask(boolean success) {
        // Runs on both outcomes so the queue is always emptied. On failure, queued listeners are
        // notified without download URLs.
        if (mTransTasks.size() <= 0) {
            return;
        }
        if (success) {
            LogUtils.e(TAG, "executeTask");
            // Each task calls its listener synchronously inside interGetMediaUrl before the queue
            // is cleared.
            for (int i = 0; i < mTransTasks.size(); i++) {
                TransTask task = mTransTasks.get(i);
                task.execute();
            }
        } else {
            for (int i = 0; i < mTransTasks.size(); i++) {
                TransTask task = mTransTasks.get(i);
                if (task.listener == null) {
                    continue;
                }
                if (task.list != null) {
                    // Batch tasks get onCompleteList(1) with their items' URLs left as they were.
                    task.listener.onCompleteList(1);
                } else {
                    task.listener.onComplete();
                }
            }
        }
        mTransTasks.clear();
    }


    private class TimerHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // MSG_REAUTH starts a new fetch. MSG_EXECUTE_TASK drains the queue with the outcome
            // carried in arg1.
            if (msg.what == MSG_REAUTH) {
                LogUtils.e(TAG, "TimerHandler: start MSG_REAUTH");
                getAuthInfo();
            }else if (msg.what == MSG_EXECUTE_TASK){
                boolean success = msg.arg1 == 1;
                executeTask(success);
            }
        }
    }


    /**
     * Holds either a single fileInfo or a list, depending on the constructor used. execute prefers
     * a non-empty list.
     */
    private class TransTask {
        YunManager.YunFileInfo fileInfo;
        YunManager.TransListener listener;
        List<YunManager.YunFileInfo> list;

        public TransTask(YunManager.YunFileInfo fileInfo, YunManager.TransListener listener) {
            this.fileInfo = fileInfo;
            this.listener = listener;
        }

        private TransTask(List<YunManager.YunFileInfo> fileInfo, YunManager.TransListener listener) {
            this.list = fileInfo;
            this.listener = listener;
        }

        private void execute() {
            if (list != null && !list.isEmpty()) {
                interGetMediaUrl(list, listener);
            } else if (fileInfo != null) {
                interGetMediaUrl(fileInfo, listener);
            }
        }
    }

}
