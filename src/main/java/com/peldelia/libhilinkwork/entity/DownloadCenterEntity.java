/*
 * Keeps the state of one download item (its source URLs, the index of the current URL, thumbnail,
 * output name and extension, progress and state) and stores it as a plain text config file of
 * key-prefixed lines. objFormatFileContent writes one line per field. readConfigFromFile hands
 * each line of that file to parseDataFromFile, which matches the key prefix and restores the
 * field, so writer and reader must share the same keys. saveToFile needs setConfigFilePath to have
 * been called first. eventEntityToSelf fills an item from a DeviceEventMsgEntity, and compareTo
 * orders items by type and then start time.
 */
package com.peldelia.libhilinkwork.entity;

import android.text.TextUtils;

import com.p2p.core.utils.FileIOUtils;
import com.peldelia.libhilinkwork.utils.DateUtils;
import com.peldelia.libhilinkwork.utils.eventload.DownloadStater;
import com.peldelia.liblog.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class DownloadCenterEntity implements Comparable<DownloadCenterEntity> {
    private static final String TAG = "DownloadCenterEntity";
    public final static String CONFIG_FILE_NAME = "config.xt";
    /**
     * isDownloadVideo tests the extension against the MP4 value, and the extension field starts
     * with it. An entity therefore counts as video until setFileExtension or eventEntityToSelf
     * switches it to the JPEG value.
     */
    public static final String DOWNLOAD_FILE_EXTENSION_MP4 = ".mp4";
    public static final String DOWNLOAD_FILE_EXTENSION_JPEG = ".jpg";
    //文件扩展名
    private String mFileExtension = DOWNLOAD_FILE_EXTENSION_MP4;
    //类型
    private int type;
    //时间搓
    private long startTime;
    //文件名
    private String fileName;
    //文件所在目录
    private String outFileDirectPath;
    //事件id
    private String downloadUuid;
    //下载状态
    private DownloadStater downloadStater;
    //缩略图地址
    private String thumbnailUrl;
    //配置文件的地址
    private String configFilePath;
    //url下标指向
    private int downloadUrlIndex = -1;
    //是否选中
    private boolean isSelected = false;
    //文件大小
    private long mFileSize = 0;
    //url队列
    private List<String> downloadUrlQueue;

    /**
     * Each key ends in a colon that appears nowhere else in it, so no key is a prefix of another
     * and the order of the startsWith checks in parseDataFromFile does not matter. The keys hold
     * only letters and a colon, so replaceFirst, which takes them as regex patterns, matches them
     * literally.
     */
    public final static String KEY_DOWNLOAD_UUID = "downloadUuid:";
    public final static String KEY_DOWNLOAD_STATE = "downloadState:";
    public final static String KEY_DOWNLOAD_PROGRESS = "downloadProgress:";
    //当前下载阶段
    public final static String KEY_DOWNLOAD_URL_INDEX = "downloadUrlIndex:";
    //下载路径
    public final static String KEY_DOWNLOAD_URL_ITEM = "downloadUrlItem:";
    //缩略图路径
    public final static String KEY_DOWNLOAD_THUMBNAIL_URL = "thumbnailUrl:";
    //合成完成文件的名称(无后缀)
    public final static String KEY_DOWNLOAD_OUT_FILE_NAME = "outFileName:";
    //文件扩展名称
    public final static String KEY_DOWNLOAD_OUT_FILE_EXTENSION = "outFileExtension:";
    //下载开始时间
    public final static String KEY_DOWNLOAD_DOWNLOAD_START_TIME = "downloadStartTime:";

    /**
     * Starts with a fresh stater and an empty URL queue, so a new entity can be formatted or
     * filled from a file at once. downloadUrlIndex starts at -1, the same value reset restores.
     */
    public DownloadCenterEntity() {
        downloadStater = new DownloadStater();
        downloadUrlQueue = new ArrayList<>();
    }

    /**
     * Restores one field from one config line by finding its key prefix and removing it; for
     * example "downloadUrlIndex:2" sets downloadUrlIndex to 2. Empty lines and unknown keys change
     * nothing, and a value that fails to parse as a number is logged and leaves the field as it
     * was.
     */
    public void parseDataFromFile(String line) {
        if (TextUtils.isEmpty(line)) return;
        try {
            if (line.startsWith(KEY_DOWNLOAD_UUID)) {
                downloadUuid = line.replaceFirst(KEY_DOWNLOAD_UUID, "");
            } else if (line.startsWith(KEY_DOWNLOAD_STATE)) {
                String value = line.replaceFirst(KEY_DOWNLOAD_STATE, "");
                downloadStater.setDownloadState(Integer.parseInt(value));
            } else if (line.startsWith(KEY_DOWNLOAD_PROGRESS)) {
                String value = line.replaceFirst(KEY_DOWNLOAD_PROGRESS, "");
                downloadStater.setDownloadProgress(Integer.parseInt(value));
            } else if (line.startsWith(KEY_DOWNLOAD_URL_INDEX)) {
                String value = line.replaceFirst(KEY_DOWNLOAD_URL_INDEX, "");
                downloadUrlIndex = Integer.parseInt(value);
            } else if (line.startsWith(KEY_DOWNLOAD_URL_ITEM)) {
                // URL item lines append rather than replace, which keeps the file order. The null
                // check covers a queue set to null through setDownloadUrlQueue. When an entity is
                // reused, call reset first, or the items from both reads accumulate.
                if (downloadUrlQueue == null) downloadUrlQueue = new ArrayList<>();
                downloadUrlQueue.add(line.replaceFirst(KEY_DOWNLOAD_URL_ITEM, ""));
            } else if (line.startsWith(KEY_DOWNLOAD_THUMBNAIL_URL)) {
                thumbnailUrl = line.replaceFirst(KEY_DOWNLOAD_THUMBNAIL_URL, "");
            } else if (line.startsWith(KEY_DOWNLOAD_OUT_FILE_NAME)) {
                fileName = line.replaceFirst(KEY_DOWNLOAD_OUT_FILE_NAME, "");
            } else if (line.startsWith(KEY_DOWNLOAD_OUT_FILE_EXTENSION)) {
                mFileExtension = line.replaceFirst(KEY_DOWNLOAD_OUT_FILE_EXTENSION, "");
            } else if (line.startsWith(KEY_DOWNLOAD_DOWNLOAD_START_TIME)) {
                startTime = Long.parseLong(line.replaceFirst(KEY_DOWNLOAD_DOWNLOAD_START_TIME, ""));
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "parseDataFromFile exception:" + e.getMessage());
        }
    }


    /**
     * Builds the text that parseDataFromFile reads back: one key-prefixed line per field, then one
     * downloadUrlItem line per queued URL in queue order. A null string field is written as the
     * text null and reads back as that string. Type, selection, file size and both paths are not
     * written. The queue must not be null here.
     */
    public String objFormatFileContent() {
        StringBuilder content = new StringBuilder(KEY_DOWNLOAD_UUID + downloadUuid + "\n");
        content.append(KEY_DOWNLOAD_STATE + downloadStater.getDownloadState()).append("\n");
        content.append(KEY_DOWNLOAD_PROGRESS + downloadStater.getDownloadProgress()).append("\n");
        content.append(KEY_DOWNLOAD_URL_INDEX + downloadUrlIndex).append("\n");
        content.append(KEY_DOWNLOAD_THUMBNAIL_URL + thumbnailUrl).append("\n");
        content.append(KEY_DOWNLOAD_OUT_FILE_NAME + fileName).append("\n");
        content.append(KEY_DOWNLOAD_OUT_FILE_EXTENSION + mFileExtension).append("\n");
        content.append(KEY_DOWNLOAD_DOWNLOAD_START_TIME + startTime).append("\n");
        for (String value : downloadUrlQueue) {
            content.append(KEY_DOWNLOAD_URL_ITEM).append(value).append("\n");
        }
        return content.toString();
    }

    /**
     * Passes the whole formatted content to FileIOUtils.writeFileFromString at configFilePath.
     * Nothing is written while the state is DOWNLOADER_STATE_DEL or while no path is set.
     */
    public void saveToFile() {
        //不存则认为已经完成下载
        if (getDownloadState() == DownloadStater.DOWNLOADER_STATE_DEL)
            return;
        if (TextUtils.isEmpty(configFilePath)) {
            LogUtils.e(TAG, "saveToFile failure:file path is null");
            return;
        }
        FileIOUtils.writeFileFromString(configFilePath, objFormatFileContent());
    }

    /**
     * Feeds each line of the file to parseDataFromFile, so fields absent from the file keep their
     * current values. Returns false if the file is missing, cannot be opened or a read fails.
     * Returns true once the end is reached, even if some lines failed to parse, because
     * parseDataFromFile catches those errors itself.
     */
    public boolean readConfigFromFile(File file) {
        if (!file.exists()) {
            LogUtils.i(TAG, "don't exist history config file");
            return false;
        }
        FileInputStream inputStream;
        try {
            inputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        try {
            String line = reader.readLine();
            while (line != null) {
                parseDataFromFile(line);
                line = reader.readLine();
            }
            inputStream.close();
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Puts the download back to its starting point: state NO_INIT, progress 0, URL index -1 and an
     * empty queue, creating a queue if it was null. Uuid, names, thumbnail, extension and start
     * time are kept.
     */
    public void reset() {
        downloadStater.setDownloadState(DownloadStater.DOWNLOADER_STATE_NO_INIT);
        downloadStater.setDownloadProgress(0);
        downloadUrlIndex = -1;
        if (downloadUrlQueue == null) {
            downloadUrlQueue = new ArrayList<>();
        } else {
            downloadUrlQueue.clear();
        }
    }

    /**
     * Sorts by type first, then by start time. For example, types 1 and 3 give 1 - 3 = -2, so type
     * 1 comes first; with equal types, start times 1000 and 2000 give a negative result.
     */
    @Override
    public int compareTo(DownloadCenterEntity o) {
        if (type != o.getType()) return type - o.getType();
        return Long.compare(startTime, o.getStartTime());
    }

    /**
     * A video event that has not expired supplies its thumbnail URL and leaves the extension as it
     * is. Any other event supplies its image URL and switches the extension to JPEG. The file name
     * is the event start time formatted by DateUtils.getTimeString; startTime and type on this
     * entity are not set here.
     */
    public void eventEntityToSelf(DeviceEventMsgEntity deviceEventMsgEntity) {
        LogUtils.i(TAG, "eventEntityToSelf startTime:" + deviceEventMsgEntity.getStarttime());
        downloadUuid = deviceEventMsgEntity.getAlarmId();
        //告警视频
        if (deviceEventMsgEntity.isExpired() == false && deviceEventMsgEntity.isVideoEvent()) {
            thumbnailUrl = deviceEventMsgEntity.getThumbnailDownloadUrl();
        } else {
            thumbnailUrl = deviceEventMsgEntity.getImgDownloadUrl();
            setFileExtension(DOWNLOAD_FILE_EXTENSION_JPEG);
        }
        fileName = DateUtils.getTimeString(Long.valueOf(deviceEventMsgEntity.getStarttime()));
    }


    /**
     * Two entities match by uuid when both have a non-empty one. If either uuid is empty they
     * match on type alone, so two entities without uuids that are both of type 0 are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (TextUtils.isEmpty(downloadUuid) == false) {
            DownloadCenterEntity otherCenter = (DownloadCenterEntity) o;
            if (TextUtils.isEmpty(otherCenter.downloadUuid) == false) {
                return downloadUuid.equals(otherCenter.downloadUuid);
            }
        }
        return type == ((DownloadCenterEntity) o).type;
    }

    public void setFileExtension(String extension) {
        mFileExtension = extension;
    }

    /**
     * Joins name and extension with nothing between them, because the extension carries its own
     * dot: "abc" and ".mp4" give "abc.mp4".
     */
    public String getFileFullName() {
        return fileName + mFileExtension;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Progress and state live in the DownloadStater, the same object whose values the config file
     * writes and restores.
     */
    public int getDownloadProgress() {
        return downloadStater.getDownloadProgress();
    }

    public void setDownloadProgress(int progress) {
        downloadStater.setDownloadProgress(progress);
    }

    public int getDownloadState() {
        return downloadStater.getDownloadState();
    }

    public void setDownloadState(int state) {
        downloadStater.setDownloadState(state);
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    /**
     * Returns null when no directory is set. Otherwise it adds a separator only when the directory
     * lacks one, so with "/" as separator both "/data/dl" and "/data/dl/" give "/data/dl/abc.mp4"
     * for the name abc.mp4.
     */
    public String getOutFileAbsolutePath() {
        if (TextUtils.isEmpty(outFileDirectPath)) return null;
        if (outFileDirectPath.endsWith(File.separator)) {
            return outFileDirectPath + getFileFullName();
        } else {
            return outFileDirectPath + File.separator + getFileFullName();
        }
    }

    public String getOufFileDirectPath() {
        return outFileDirectPath;
    }

    public void setOutFileDirectPath(String outFileDirectPath) {
        this.outFileDirectPath = outFileDirectPath;
    }

    public String getFileUuid() {
        return downloadUuid;
    }

    public void setFileUuid(String uuid) {
        this.downloadUuid = uuid;
    }

    public void setConfigFilePath(String path) {
        this.configFilePath = path;
    }

    /**
     * Returns the entity's own list, so changes made through it change what objFormatFileContent
     * writes.
     */
    public List<String> getDownloadUrlQueue() {
        return downloadUrlQueue;
    }

    public void setDownloadUrlQueue(List<String> downloadUrlQueue) {
        this.downloadUrlQueue = downloadUrlQueue;
    }

    public int getDownloadUrlIndex() {
        return downloadUrlIndex;
    }

    public void setDownloadUrlIndex(int downloadUrlIndex) {
        this.downloadUrlIndex = downloadUrlIndex;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setFileSize(long size) {
        this.mFileSize = size;
    }

    public long getFileSize() {
        return mFileSize;
    }

    /**
     * True only while the extension equals the MP4 value exactly, so an extension such as ".MP4"
     * does not count as video.
     */
    public boolean isDownloadVideo() {
        return DOWNLOAD_FILE_EXTENSION_MP4.equals(mFileExtension);
    }
}
