/*
 * Static helpers for storage and memory figures, byte-size formatting, per-camera cleanup,
 * per-user and per-camera folder paths, and registering saved pictures and videos with the system
 * media store. The public path getters all go through getPathByUserAndDeviceId, which reads the
 * current device from the FList singleton and, in the HiLink flavor, the auth result as well. When
 * no valid device is set they return null. The clear*Folder methods pass these paths to
 * clearFolder and then to the recursive deleteFile. The insert*ToMediaStore methods build shared
 * columns in initCommonContentValues, insert a row, then copy the file's bytes into it with
 * copyToShareDir.
 */
package com.peldelia.libhilinkwork.utils;

import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.entity.HilinkAuthResult;
import com.peldelia.libhilinkwork.entity.httpresult.PreAuthResult;
import com.peldelia.libhilinkwork.global.Constants;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.global.SharedPreferencesManager;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;

public class FileUtils {

    private static final String TAG = "FileUtils";

    /**
     * Returned by the storage and memory queries when a figure cannot be read; -1 can never be a
     * real byte count.
     */
    private static final int ERROR = -1;

    /**
     * Used by formatFileSize for whole numbers: under DecimalFormat's default half-even rounding,
     * 1.5 becomes 2.
     */
    private static DecimalFormat fileIntegerFormat = new DecimalFormat("#0");
    /**
     * Keeps at most one decimal and drops a trailing zero, so 1.5 stays 1.5 and 2.0 prints as 2.
     */
    private static DecimalFormat fileDecimalFormat = new DecimalFormat("#0.#");

    /**
     * Only the plain mounted state counts, so a read-only mount also gives false here.
     */
    public static boolean externalMemoryAvailable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Free bytes on the data partition, found as available blocks times block size from StatFs;
     * the long getters keep large volumes from overflowing an int.
     */
    public static long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        return availableBlocks * blockSize;
    }

    /**
     * Same block arithmetic as the free-space query, but with the total block count, so it gives
     * the partition's full capacity in bytes.
     */
    public static long getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long totalBlocks = stat.getBlockCountLong();
        return totalBlocks * blockSize;
    }

    /**
     * Free bytes on primary external storage, or ERROR (-1) when it is not mounted, so callers
     * must check for a negative result before using it.
     */
    public static long getAvailableExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            return availableBlocks * blockSize;
        } else {
            return ERROR;
        }
    }

    /**
     * Capacity of primary external storage in bytes, or -1 when it is not mounted, as for the
     * free-space query.
     */
    public static long getTotalExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long totalBlocks = stat.getBlockCountLong();
            return totalBlocks * blockSize;
        } else {
            return ERROR;
        }
    }

    public static long getTotalMemorySize(Context context) {
        String path = "/proc/meminfo";//系统内存信息文件
        String firstLine;//读取meminfo第一行，系统总内存大小
        int totalRam = 0;//系统总内存
        try {
            FileReader fileReader = new FileReader(path);
            BufferedReader br = new BufferedReader(fileReader, 2048);
            firstLine = br.readLine();
            // Keeps the text from the MemTotal: label on, which the first meminfo line is expected
            // to carry, for example "MemTotal:  3882864 kB".
            firstLine = firstLine.substring(firstLine.indexOf("MemTotal:"));
            br.close();
            // Strips every non-digit, so the example yields 3882864 kilobytes; any other digits on
            // that line would be joined into the number.
            totalRam = Integer.parseInt(firstLine.replaceAll("\\D+", ""));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Converts kilobytes to bytes: 3882864 * 1024 = 3976052736. The 1024L makes the product a
        // long so it does not wrap as an int, and after an IOException totalRam stays 0, so 0 is
        // returned.
        return totalRam * 1024L;
    }

    /**
     * Currently available RAM in bytes, as reported by ActivityManager.MemoryInfo.availMem; -1
     * when the service cannot be obtained.
     */
    public static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        if (am != null) {
            am.getMemoryInfo(mi);
            return mi.availMem;
        }
        return ERROR;
    }

    /**
     * Turns a byte count into a short text with a B, K, M or G suffix, using powers of 1024;
     * donetFormat true picks the whole-number format.
     */
    public static String formatFileSize(long fileSize, boolean donetFormat) {
        DecimalFormat df = donetFormat ? fileIntegerFormat : fileDecimalFormat;
        String fileSizeString = "";
        // Zero and negative sizes skip this branch and fall into the next one, so 0 formats as
        // "0K".
        if (fileSize < 1024 && fileSize > 0) {
            fileSizeString = df.format((double) fileSize) + "B";
        } else if (fileSize < 1048576) {
            // Example: 1536 bytes gives 1.5K with the decimal format and 2K with the whole-number
            // format.
            fileSizeString = df.format((double) fileSize / 1024) + "K";
        } else if (fileSize < 1073741824) {
            // 1048576 is 1024*1024, so 5242880 bytes prints as 5M.
            fileSizeString = df.format((double) fileSize / 1048576) + "M";
        } else {
            // Everything from 1073741824 (1024^3) up is shown in G, since there is no larger unit;
            // 2199023255552 bytes prints as 2048G.
            fileSizeString = df.format((double) fileSize / 1073741824) + "G";
        }
        return fileSizeString;
    }

    /**
     * Clears the stored pre-auth entry and the per-camera preferences file for the device that
     * FList currently holds.
     */
    public static boolean clearAllData(Context context) {
        try {
            // The device is read before the context check, so an invalid device returns false even
            // when context is null.
            HiLinkDeviceInfo deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
            if (null != context) {
                String cameraId = deviceInfo.getUid();
                if (!TextUtils.isEmpty(cameraId)) {
                    clearDevicePreAuthInfo(context, cameraId);
                    clearSharedPreferences(context, SharedPreferencesManager.getFileName(cameraId));
                }
            }
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return false;
        }
        // True is also returned when context is null or the device uid is empty, even though
        // nothing was cleared.
        return true;
    }

    /**
     * Same clearing as the one-argument variant, but for a given camera id; no exception is caught
     * here and every path that completes returns true.
     */
    public static boolean clearAllData(Context context, String cameraId) {
        if (null != context) {
            if (!TextUtils.isEmpty(cameraId)) {
                clearDevicePreAuthInfo(context, cameraId);
                clearSharedPreferences(context, SharedPreferencesManager.getFileName(cameraId));
            }
        }
        return true;
    }

    /**
     * Runs on a new background thread, so it returns before any file is removed and callers cannot
     * wait for it to finish; any exception inside is only logged.
     */
    public static void clearAllSharePreferenceData(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (null != context) {
                        File[] files = SharedPreferencesManager.getAllFiles(context);
                        if (files != null && files.length > 0) {
                            for (File file : files) {
                                if (file.exists()) {
                                    LogUtils.i(TAG, "clear sharePreference data," + "file name:" + file.getName());
                                    // The delete result is not checked, so a file that cannot be
                                    // removed is passed over without a log line.
                                    file.delete();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtils.i(TAG, "clearAllSharePreferenceData exception:" + e.getMessage());
                }
            }
        }).start();
    }

    /**
     * Removes the entry for cameraId from the stored pre-auth JSON and writes the list back
     * through Utils.savePreAuthInfo.
     */
    public static void clearDevicePreAuthInfo(Context context, String cameraId) {
        LogUtils.i(TAG, "clearDevicePreAuthInfo:" + Utils.getPrivateMsg(cameraId));
        String preAuthInfo = Utils.getPreAuthInfo(context);
        if (preAuthInfo != null) {
            PreAuthResult preAuthResult = Utils.JsonToEntity(preAuthInfo, PreAuthResult.class);
            if (preAuthResult != null) {
                PreAuthResult.Model saveModel = null;
                // Only the first entry whose device id equals cameraId is taken, and the break
                // ends the search there.
                for (PreAuthResult.Model model : preAuthResult.getDevList()) {
                    if (model != null) {
                        if (!TextUtils.isEmpty(model.getDeviceId()) &&
                                model.getDeviceId().equals(cameraId)) {
                            saveModel = model;
                            break;
                        }
                    }
                }

                if (saveModel != null) {
                    LogUtils.i(TAG, "clear preauth info");
                    // The removal runs after the loop has ended rather than while the for-each is
                    // still iterating. It drops the first list element equal to the matched entry,
                    // so any later entries with the same device id stay.
                    preAuthResult.getDevList().remove(saveModel);
                }
                // The JSON is saved back even when no entry matched.
                Utils.savePreAuthInfo(context, preAuthResult.getObjectJson());
            }
        }
    }

    /**
     * Deletes the screen_shots folder for the current user and camera, the folder itself included.
     * It returns false when the path is null or empty, or when any file is left.
     */
    public static boolean clearShotsFolder() {
        return clearFolder(getScreenShotsPath());
    }

    public static boolean clearTmpSnapshotFolder() {
        return clearFolder(getTmpSnapshotPath());
    }

    /**
     * Same as clearShotsFolder, but for the record_video folder.
     */
    public static boolean clearVideosFolder() {
        return clearFolder(getRecordVideosPath());
    }

    public static boolean clearCloudVideosFolder() {
        return clearFolder(getRecordCloudVideosPath());
    }

    public static boolean clearCloudEventsFolder() {
        return clearFolder(getCloudDownloadCloudEventPath());
    }

    /**
     * Removes every key in the named preferences file; apply() updates memory at once but writes
     * to disk asynchronously.
     */
    public static void clearSharedPreferences(Context context, String fileName) {
        LogUtils.i(TAG, "clearSharedPreferences");
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * A null or empty path, which the path getters return when no device or auth data is
     * available, gives false without touching the file system.
     */
    public static boolean clearFolder(String clearPath) {
        if (TextUtils.isEmpty(clearPath)) {
            return false;
        }
        LogUtils.i(TAG, "clearFolder path = " + clearPath);
        File file = new File(clearPath);
        return deleteFile(file);
    }

    /**
     * Recursively deletes a file or folder tree and returns true only when the given file itself
     * was deleted.
     */
    public static boolean deleteFile(File file) {
        boolean successful = false;
        if (file == null) {
            return successful;
        }
        // A path that does not exist leaves successful false, so clearing a folder that is already
        // absent reports false.
        if (file.exists()) {
            //文件和文件夹的判断
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                int len = files.length;
                int successNum = 0;
                // Children are deleted first because File.delete only removes an empty directory.
                for (File f : files) {
                    if (deleteFile(f)) {
                        successNum++;
                    }
                }
                // Example: for a folder with 3 entries where 1 cannot be deleted, successNum is 2,
                // so the folder is kept along with that entry and false is returned.
                if (successNum == len) {
                    successful = file.delete();
                } else {
                    //文件夹内内容若没被全部删掉，则不删除文件夹
                    return false;
                }
            } else {
                successful = file.delete();
                if (!successful) {
                    LogUtils.e(TAG, "delete file fail, path = " + file.getAbsolutePath());
                }
            }
        }
        return successful;
    }

    public static String getScreenShotsPath() {
        return getPathByUserAndDeviceId("screen_shots");
    }

    public static String getTmpSnapshotPath() {
        return getPathByUserAndDeviceId("tmp_snapshot");
    }

    public static String getRecordVideosPath() {
        return getPathByUserAndDeviceId("record_video");
    }

    /**
     * 获取预置点图片保存路径
     */
    public static String getPresetPointThumbnailPath() {
        return getPathByUserAndDeviceId("preset_point", true);
    }


    /**
     * 获取预置点缓存图片路径
     *
     * @return 缓存路径
     */
    public static String getPresetPointSourcePicturePath() {
        return getPathByUserAndDeviceId("srcPresetPoint", true);
    }

    /**
     * 获取监控完成的截图保存路径
     */
    public static String getMonitorFinishSnapShotPath() {
        return getPathByUserAndDeviceId(Constants.FilePathOfInternalStorage.MONITOR_FINISH_SNAPSHOT, true);
    }

    /**
     * 为云录制，summary文件所保存的文件夹
     */
    public static String getCloudM3U8Path() {
        return getPathByUserAndDeviceId(Constants.FilePathOfInternalStorage.CLOUD_M3U8_PATH, true);
    }


    /**
     * 为云录制视频下载的文件夹
     */
    public static String getCloudDownloadCloudEventPath() {
        return getPathByUserAndDeviceId(Constants.FilePathOfInternalStorage.CLOUD_DOWNLOAD_CLOUD_ENVENT_PATH);
    }

    /**
     * 云录制视频下载保存的文件夹
     */
    public static String getRecordCloudVideosPath() {
        return getPathByUserAndDeviceId("cloudVideo");
    }

    private static String getPathByUserAndDeviceId(String foldName) {
        return getPathByUserAndDeviceId(foldName, false);
    }

    /**
     * 为云回放下载事件，文件夹
     */
    public static String getDownloadEventSnapShotPath() {
        return getPathByUserAndDeviceId(Constants.FilePathOfInternalStorage.CLOUD_EVENT_DOWNLOAD_SNAPSHOT, true);
    }

    /**
     * HiLink builds <root>/mainDirect_<userId>/subDirect_<uid>/<foldName> with the user id from
     * the auth result; XT builds <root>/<userId>/<uid>/<foldName> from the device info. Root is
     * the private files root when savePrivate is true and the SD-card root otherwise. For example,
     * HiLink user u1, camera c9 and "screen_shots" give
     * <root>/mainDirect_u1/subDirect_c9/screen_shots.
     */
    private static String getPathByUserAndDeviceId(String foldName, boolean savePrivate) {
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            HiLinkDeviceInfo hiLinkDeviceInfo;
            try {
                hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
            } catch (FList.InvalidDeviceException e) {
                e.printStackTrace();
                // Null when FList holds no valid device; clearFolder treats null as no path.
                return null;
            }
            HilinkAuthResult hilinkAuthResult = FList.getInstance().getHilinkAuthResult();
            if (hilinkAuthResult == null) {
                return null;
            }
            return (savePrivate ? Constants.FilePathOfInternalStorage.PRIVATE_FILE_ROOT_PATH : Constants.FilePathOfInternalStorage.getSdFileRootPath())
                    + File.separator
                    + "mainDirect_" + hilinkAuthResult.getUserId()
                    + File.separator
                    + "subDirect_" + hiLinkDeviceInfo.getUid()
                    + File.separator
                    + foldName;
        } else if (PluginFlavorsManager.getInstance().isXT()) {
            HiLinkDeviceInfo hiLinkDeviceInfo;
            try {
                hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
            } catch (FList.InvalidDeviceException e) {
                e.printStackTrace();
                return null;
            }
            return (savePrivate ? Constants.FilePathOfInternalStorage.PRIVATE_FILE_ROOT_PATH : Constants.FilePathOfInternalStorage.getSdFileRootPath())
                    + File.separator
                    + hiLinkDeviceInfo.getUserId()
                    + File.separator
                    + hiLinkDeviceInfo.getUid()
                    + File.separator
                    + foldName;
        }
        // With neither flavor active the result is an empty string rather than null, and
        // clearFolder treats both the same way.
        return "";
    }

    /**
     * 获取摄像机的主目录
     */
    private static String getUserDevicePath() {
        // Builds the camera's base folder <sdRoot>/<userId>/<uid>, always on the SD-card root and
        // without the mainDirect_/subDirect_ prefixes in either flavor.
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            HiLinkDeviceInfo hiLinkDeviceInfo;
            try {
                hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
            } catch (FList.InvalidDeviceException e) {
                e.printStackTrace();
                return null;
            }
            HilinkAuthResult hilinkAuthResult = FList.getInstance().getHilinkAuthResult();
            if (hilinkAuthResult == null) {
                return null;
            }
            return Constants.FilePathOfInternalStorage.getSdFileRootPath()
                    + File.separator
                    + hilinkAuthResult.getUserId()
                    + File.separator
                    + hiLinkDeviceInfo.getUid()
                    ;
        } else if (PluginFlavorsManager.getInstance().isXT()) {
            HiLinkDeviceInfo hiLinkDeviceInfo;
            try {
                hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
            } catch (FList.InvalidDeviceException e) {
                e.printStackTrace();
                return null;
            }
            return Constants.FilePathOfInternalStorage.getSdFileRootPath()
                    + File.separator
                    + hiLinkDeviceInfo.getUserId()
                    + File.separator
                    + hiLinkDeviceInfo.getUid()
                    ;
        }
        return "";
    }

    /**
     * 判断文件是否存在
     */
    public static boolean fileIsExist(String path) {
        // Null or empty paths report false instead of being turned into a File.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File f = new File(path);
        return f.exists();
    }

    /**
     * 判断文件是否为图片
     */
    public static boolean isPicture(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        // A case-sensitive suffix check without the dot: "a.PNG" gives false, while "xjpg" gives
        // true.
        if (path.endsWith("png")
                || path.endsWith("jpg")
                || path.endsWith("gif")
                || path.endsWith("jpeg")
        ) {
            return true;
        }
        return false;
    }

    /**
     * 兼容Android 10以上，图片保存目录
     */
    static public File getPicDir(Context context) {
        File picDir = null;
        // From Android 10 the app-specific external DCIM folder is used; earlier versions get the
        // root of external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {  //Android 10
            picDir = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
        } else {
            picDir = Environment.getExternalStorageDirectory();
        }
        return picDir;
    }

    /**
     * 兼容Android 10以上，图片入库
     * 把图片信息注册到ContentResolver数据库中(不注册的话，相册查询不到该图片)
     * 在 AndroidQ以后获取外部共有存储设备外面要用MediaStore等提供的API来操作。
     * 如果返回空，更新到媒体库就失败了
     *
     * @param imagePath 图片本地路径
     */
    static public Uri insertImageToMediaStore(Context context, String imagePath, int width, int height) {
        // checkFile is true when the file is missing, so a missing source returns null before any
        // media-store work.
        if (checkFile(imagePath)) return null;
        Uri uri = null;
        // On Android 10 and later, a MediaStore row is inserted under DCIM and the file's bytes
        // are copied into it. Older versions instead broadcast a scan request for the file Uri, so
        // the file is indexed where it lies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            final long dateTaken = System.currentTimeMillis();
            ContentValues values = initCommonContentValues(imagePath, dateTaken);

            // DATE_TAKEN is in milliseconds, unlike the dates in seconds set in
            // initCommonContentValues.
            values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
            values.put(MediaStore.Images.Media.ORIENTATION, 0);
            // Width and height are written only when positive, so 0 or a negative value leaves
            // those columns unset.
            if (width > 0) {
                values.put(MediaStore.Images.Media.WIDTH, width);
            }
            if (height > 0) {
                values.put(MediaStore.Images.Media.HEIGHT, height);
            }
            // The MIME type is always image/jpeg, whatever the file's extension.
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

            // insert can return null; copyToShareDir then writes nothing and null is returned to
            // the caller.
            uri = context.getApplicationContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            //把文件内容写入媒体库条目
            copyToShareDir(context, uri, imagePath);
        } else {
            // Before Android 10, the returned Uri is a file Uri of the original file, not a
            // media-store content Uri.
            uri = Uri.fromFile(new File(imagePath));
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(uri);
            context.sendBroadcast(mediaScanIntent);
        }

        return uri;

    }


    /**
     * insert 视频同样也操作
     */
    private static ContentValues initCommonContentValues(String imagePath, long dateTaken) {
        // Title, display name, date and size are MediaColumns names shared by images and video, so
        // these values serve both tables. Both dates get the given dateTaken, in seconds.
        ContentValues values = new ContentValues();
        File picFile = new File(imagePath);
        values.put(MediaStore.Images.Media.TITLE, picFile.getName());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, picFile.getName());
        // Milliseconds to seconds, for example 1234567 becomes 1234.
        values.put(MediaStore.Images.Media.DATE_MODIFIED, dateTaken / 1000);
        values.put(MediaStore.Images.Media.DATE_ADDED, dateTaken / 1000);
        // RELATIVE_PATH exists only from Android 10; before that the absolute path goes into DATA.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        } else {
            values.put(MediaStore.Images.Media.DATA, imagePath);
        }
        // The size is the source file's current length in bytes.
        values.put(MediaStore.Images.Media.SIZE, picFile.length());
        return values;
    }

    /**
     * 兼容Android 10以上，视频入库 (和图片一样)
     */
    static public Uri insertVideoToMediaStore(Context context, String filePath, int width, int height, long duration) {
        // Same flow as insertImageToMediaStore, with the duration added only when positive and a
        // fixed video/mp4 type.
        if (checkFile(filePath)) return null;
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            final long dateTaken = System.currentTimeMillis();
            ContentValues values = initCommonContentValues(filePath, dateTaken);

            values.put(MediaStore.Video.Media.DATE_TAKEN, dateTaken);
            if (duration > 0) {
                values.put(MediaStore.Video.Media.DURATION, duration);
            }
            if (width > 0) {
                values.put(MediaStore.Video.Media.WIDTH, width);
            }
            if (height > 0) {
                values.put(MediaStore.Video.Media.HEIGHT, height);
            }

            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            // If insert returns null there is nothing to copy, and null is returned.
            uri = context.getApplicationContext().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

            copyToShareDir(context, uri, filePath);
        } else {
            uri = Uri.fromFile(new File(filePath));
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(uri);
            context.sendBroadcast(mediaScanIntent);
        }

        return uri;

    }

    //写文件
    private static void
    copyToShareDir(Context context, Uri uri, String filePath) {
        // Streams the source file into the media-store entry in 2048-byte chunks. Errors are
        // logged, not thrown, so the Uri handed back can point to an entry that was left empty or
        // partly written.
        FileInputStream fis = null;
        OutputStream out = null;
        try {
            File imageFile = new File(filePath);
            fis = new FileInputStream(imageFile);
            // The source is opened before the Uri check, so a missing file raises
            // FileNotFoundException, an IOException that is logged below.
            if (uri != null) {
                out = context.getApplicationContext().getContentResolver().openOutputStream(uri);
            }
            if (out != null) {
                byte[] buffer = new byte[2048];
                int bytesRead;
                while ((bytesRead = fis.read(buffer)) != -1) {
                    out.write(buffer, 0, bytesRead);
                }
            }
        } catch (IOException | SecurityException exp) {
            LogUtils.e("Exception Msg", Log.getStackTraceString(exp));
        } finally {
            // The streams are closed in the finally block, so this also runs after a failure.
            try {
                if (fis != null) {
                    fis.close();
                }
                if (null != out) {
                    out.close();
                }
            } catch (IOException exp) {
                LogUtils.e("Exception Msg", Log.getStackTraceString(exp));
            }
        }
    }

    /**
     * True means the file is missing; both insert methods return null in that case.
     */
    private static boolean checkFile(String imagePath) {
        File imageFile = new File(imagePath);
        return !imageFile.exists();
    }
}
