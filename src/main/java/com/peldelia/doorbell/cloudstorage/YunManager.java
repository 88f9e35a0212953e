/*
 * Routes media-URL requests to the Aliyun or Huawei manager by platform code. It also defines
 * YunFileInfo, which the managers fill in place with downloadUrl, and TransListener, the
 * completion callback. forceResetAuthInfoState only raises a flag per platform. The next request
 * to that platform calls the manager's forceResetAuthInfoState once and lowers the flag, so
 * credentials are fetched again on that request.
 */
package com.peldelia.doorbell.cloudstorage;

import com.peldelia.liblog.LogUtils;

import java.util.List;

public class YunManager {

    private static final String TAG = YunManager.class.getSimpleName();

    public static final int HUAWEIYUN_PLATFORM = 1;//华为云

    public static final int ALIYUN_PLATFORM = 2;//阿里云

    /**
     * These type codes choose which signing method a manager uses for a file.
     */
    public static final int MEDIA_VIDEO = 0;        // 视频下载链接

    public static final int MEDIA_THUMBNAIL = 1;    // 缩略图下载链接

    public static final int MEDIA_IMAGE = 2;        // 大图下载链接

    public static final int MEDIA_AUDIO = 3;        // 音频下载链接

    /**
     * Raised by forceResetAuthInfoState and lowered when the next Huawei request applies the
     * reset.
     */
    private static boolean mIsNeedForceResetAuthInfoHuawei = false;

    /**
     * Raised by forceResetAuthInfoState and lowered when the next Aliyun request applies the
     * reset.
     */
    public static boolean mIsNeedForceResetAuthInfoAli = false;

    /**
     * 获取对象访问实例
     *
     * @param ss       FileInfo
     * @param listener TransListener
     */
    public static void getMediaUrl(YunFileInfo ss, TransListener listener, int pfType) {
        // ss must be non-null, since it is dereferenced here before either manager checks it.
        LogUtils.e(TAG, "getMediaUrl = " + ss.toString());
        // A pfType other than the two codes does nothing, and the listener is never called.
        if (pfType == ALIYUN_PLATFORM) {
            if (mIsNeedForceResetAuthInfoAli){
                AliyunOssManager.getInstance().forceResetAuthInfoState();
                mIsNeedForceResetAuthInfoAli = false;
            }
            AliyunOssManager.getInstance().getMediaUrl(ss, listener);
        } else if (pfType == HUAWEIYUN_PLATFORM) {
            // Each flag is consumed only by a request to its own platform, so a reset stays
            // pending until that platform is next used.
            if (mIsNeedForceResetAuthInfoHuawei){
                HuaweiyunObsManager.getInstance().forceResetAuthInfoState();
                mIsNeedForceResetAuthInfoHuawei = false;
            }
            HuaweiyunObsManager.getInstance().getMediaUrl(ss, listener);
        }
    }

    /**
     * 获取阿里云多个对象访问实例
     *
     * @param list     List<YunFileInfo>
     * @param listener TransListener
     */
    public static void getALiYunMediaUrl(List<YunFileInfo> list, TransListener listener) {
        if (mIsNeedForceResetAuthInfoAli){
            AliyunOssManager.getInstance().forceResetAuthInfoState();
            mIsNeedForceResetAuthInfoAli = false;
        }
        AliyunOssManager.getInstance().getMediaUrl(list, listener);
    }

    /**
     * 获取华为云多个资源访问实例
     *
     * @param list     List<YunFileInfo>
     * @param listener TransListener
     */
    public static void getHuaWeiYunMediaUrl(List<YunFileInfo> list, TransListener listener) {
        // Same lazy reset as the single-file path, applied before the batch request.
        if (mIsNeedForceResetAuthInfoHuawei){
            HuaweiyunObsManager.getInstance().forceResetAuthInfoState();
            mIsNeedForceResetAuthInfoHuawei = false;
        }
        HuaweiyunObsManager.getInstance().getMediaUrl(list, listener);
    }

    /**
     * 访问实例是否失效
     *
     * @return boolean
     */
    public static boolean isExpired(int pfType) {
        // An unknown platform reports expired.
        if (pfType == ALIYUN_PLATFORM) {
            return AliyunOssManager.getInstance().isExpired();
        } else if (pfType == HUAWEIYUN_PLATFORM) {
            return HuaweiyunObsManager.getInstance().isExpired();
        }
        return true;
    }

    /**
     * 强制将鉴权信息标志位设置为HAS_NO_AUTH_INFO的情形，
     * 下一次请求就会重新获取鉴权信息
     */
    public static void forceResetAuthInfoState() {
        LogUtils.e(TAG, "forceResetAuthInfoState");
        mIsNeedForceResetAuthInfoAli = true;
        mIsNeedForceResetAuthInfoHuawei = true;
    }

    /**
     * 文件对象
     */
    public static class YunFileInfo {

        // 文件在云存储中的对象key
        private String fileKey;

        // 文件所在的bucket名称
        private String bucketName;

        // 云端文件访问链接
        private String downloadUrl;

        // 当前文件是视频/大图/缩略图的标志位（0：视频； 1：截图；2：图片；3：音频）
        private int type;

        public YunFileInfo() {
        }


        public YunFileInfo(String fileKey, String bucketName, int type) {
            this.fileKey = fileKey;
            this.bucketName = bucketName;
            this.type = type;
        }

        public String getFilekey() {
            return fileKey;
        }

        public void setFilekey(String fileKey) {
            this.fileKey = fileKey;
        }

        public String getBucketName() {
            return bucketName;
        }

        public void setBucketName(String bucketName) {
            this.bucketName = bucketName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        @Override
        public String toString() {
            return "YunFileInfo{" +
                    "fileKey='" + fileKey + '\'' +
                    ", bucketName='" + bucketName + '\'' +
                    ", type=" + type +
                    ", downloadUrl='" + downloadUrl + '\'' +
                    '}';
        }
    }

    /**
     * TransListener回调
     */
    public interface TransListener {

        /**
         * onComplete: 获取单个文件访问链接后回调
         * */
        void onComplete();

        /**
         * onCompleteList: 批量获取文件访问链接后，遍历结果列表并走到此处回调
         * */
        void onCompleteList(int num);
    }
}
