/*
 * Registers saved pictures and videos with the Android media store and supplies the directories to
 * save them in. On Android Q and later, a new MediaStore row is inserted under the DCIM relative
 * path and the file's bytes are copied into it. On earlier versions the file's own URI is
 * returned, and a media scanner broadcast asks the system to index the file. The directory getters
 * return app-specific external folders on Q and later and the shared public folders before that.
 */
package com.peldelia.doorbell.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.peldelia.liblog.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

public class MediaUtils {
    /**
     * Fills the columns shared by images and videos. Dates are stored in seconds, so a createTime
     * of 5999 ms becomes 5. On Q and later only RELATIVE_PATH is set, to DCIM, so videos also go
     * under DCIM; before Q the DATA column holds the absolute path.
     */
    private static ContentValues initCommonContentValues(String filePath, long createTime) {
        ContentValues mediaCV = new ContentValues();
        File file = new File(filePath);
        mediaCV.put(MediaStore.Files.FileColumns.TITLE, file.getName());
        mediaCV.put(MediaStore.Files.FileColumns.DISPLAY_NAME, file.getName());
        mediaCV.put(MediaStore.Files.FileColumns.DATE_MODIFIED, createTime / 1000);
        mediaCV.put(MediaStore.Files.FileColumns.DATE_ADDED, createTime / 1000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mediaCV.put(MediaStore.Files.FileColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        } else {
            mediaCV.put(MediaStore.Files.FileColumns.DATA, filePath);
        }
        // SIZE is the file length at this moment, and File.length gives 0 for a missing file.
        mediaCV.put(MediaStore.Files.FileColumns.SIZE, file.length());
        return mediaCV;
    }

    public static Uri insertImageToMediaStore(Context context, String filePath, int width, int height) {
        // checkFile returns true when the file is missing; in that case no row is created and null
        // is returned.
        if (checkFile(filePath)) return null;
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            long currentTime = System.currentTimeMillis();
            ContentValues imageCV = initCommonContentValues(filePath, currentTime);
            imageCV.put(MediaStore.Images.ImageColumns.DATE_TAKEN, currentTime);
            imageCV.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
            // A zero or negative dimension leaves the column unset instead of storing 0.
            if (width > 0) {
                imageCV.put(MediaStore.Images.ImageColumns.WIDTH, width);
            }
            if (height > 0) {
                imageCV.put(MediaStore.Images.ImageColumns.HEIGHT, height);
            }
            imageCV.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
            // insert can return null. copyToShareDir then writes nothing, and null is returned to
            // the caller.
            uri = context.getApplicationContext().getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageCV);

            copyToShareDir(context, uri, filePath);
        } else {
            // Before Q the returned value is a file URI of the original path, not a media store
            // content URI.
            uri = Uri.fromFile(new File(filePath));
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(uri);
            context.sendBroadcast(intent);
        }
        return uri;
    }

    public static Uri insertVideoToMediaStore(Context context, String videoPath, int width, int height, long duration) {
        if (checkFile(videoPath)) return null;
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            long currentTime = System.currentTimeMillis();
            ContentValues videoCV = initCommonContentValues(videoPath, currentTime);
            videoCV.put(MediaStore.Video.VideoColumns.DATE_TAKEN, currentTime);
            // Duration, width and height are stored only when positive.
            if (duration > 0) {
                videoCV.put(MediaStore.Video.VideoColumns.DURATION, duration);
            }
            if (width > 0) {
                videoCV.put(MediaStore.Video.VideoColumns.WIDTH, width);
            }
            if (height > 0) {
                videoCV.put(MediaStore.Video.VideoColumns.HEIGHT, height);
            }
            videoCV.put(MediaStore.Video.VideoColumns.MIME_TYPE, "video/mp4");
            uri = context.getApplicationContext().getContentResolver()
                    .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoCV);
            copyToShareDir(context, uri, videoPath);
        } else {
            uri = Uri.fromFile(new File(videoPath));
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(uri);
            context.sendBroadcast(intent);
        }
        return uri;
    }

    /**
     * Streams the original file into the media store entry in 2048-byte chunks. IO and permission
     * errors are logged, not thrown, so after a failed copy the inserted row and the returned URI
     * remain.
     */
    private static void copyToShareDir(Context context, Uri uri, String originFilePath) {
        FileInputStream fis = null;
        OutputStream os = null;
        try {
            File file = new File(originFilePath);
            fis = new FileInputStream(file);
            if (null != uri) {
                os = context.getApplicationContext().getContentResolver().openOutputStream(uri);
            }
            if (null != os) {
                byte[] buffer = new byte[2048];
                int len;
                while ((len = fis.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
            }
        } catch (IOException e) {
            LogUtils.e("Exception Msg", android.util.Log.getStackTraceString(e));
        } catch (SecurityException securityException) {
            LogUtils.e("Exception Msg", android.util.Log.getStackTraceString(securityException));
        } finally {
            try {
                if (null != fis) {
                    fis.close();
                }
                if (null != os) {
                    os.close();
                }
            } catch (IOException ioException) {
                LogUtils.e("Exception Msg", android.util.Log.getStackTraceString(ioException));
            }
        }
    }

    private static boolean checkFile(String filePath) {
        File file = new File(filePath);
        // The sense is inverted: true means the file does not exist.
        return !file.exists();
    }

    public static File getVideoDir(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // getExternalFilesDir can return null when external storage is unavailable.
            return context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        } else {
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        }
    }

    public static File getPicDir(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Same split as getVideoDir, using DCIM instead of Movies.
            return context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
        } else {
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        }
    }

}
