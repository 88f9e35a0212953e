/*
 * Adds a saved image or video file to the system gallery. Both public methods go through insert.
 * Before Android 10, insert asks the media scanner to pick up the file; from Android 10 on, it
 * creates a MediaStore entry and copies the file's bytes into it. A missing file, a failed insert
 * or a failed copy is logged and nothing more is done, and a failed copy also deletes the entry it
 * just created.
 */
package com.peldelia.libhilinkwork.utils;

import android.content.ContentResolver;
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
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把插件保存的图片和录像加入系统相册（MediaStore）
 */
public class AlbumNotifyHelper {

    private static final String TAG = "AlbumNotifyHelper";

    private static final String ALBUM_DIR = "XTPlugin";

    public static void insertImageToAlbum(Context context, String filePath) {
        // Images added this way use the current time as their date taken, not the file's own time.
        insert(context, false, filePath, System.currentTimeMillis());
    }

    public static void insertIntoMediaStore(Context context, boolean isVideo, String filePath, long createTime) {
        insert(context, isVideo, filePath, createTime);
    }

    private static void insert(Context context, boolean isVideo, String filePath, long createTime) {
        File file = new File(filePath);
        if (!file.exists()) {
            LogUtils.e(TAG, "insert failure:file is not exists");
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // 旧系统由媒体扫描把文件加入相册
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        // Videos are always labelled video/mp4. Images are labelled image/png when the name ends
        // in .png in any letter case, and image/jpeg otherwise, so a.PNG gives image/png and a.jpg
        // gives image/jpeg.
        values.put(MediaStore.MediaColumns.MIME_TYPE, isVideo ? "video/mp4" : (file.getName().toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg"));
        values.put(MediaStore.MediaColumns.DATE_TAKEN, createTime);
        // Files go into a subfolder named ALBUM_DIR, under Movies for videos or under Pictures for
        // images.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, (isVideo ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES) + File.separator + ALBUM_DIR);
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            LogUtils.e(TAG, "insert failure:uri is null");
            return;
        }
        // The file is copied in 8 KB chunks; try-with-resources closes both streams whether or not
        // the copy succeeds.
        try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(uri)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "insert failure:" + e.getMessage());
            // Deleting the row after a failed copy keeps an empty or partial entry out of the
            // gallery.
            resolver.delete(uri, null, null);
        }
    }
}
