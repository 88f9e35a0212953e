/*
 * Hands an image or video file to the system share sheet: both public methods fix the MIME type
 * and call share. share wraps the file in a content URI from the app's FileProvider authority,
 * grants the receiving app read access, and starts a chooser with the given title.
 */
package com.peldelia.doorbell.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 调用系统分享图片和视频
 */
public class ShareIntentUtils {

    public static void shareImage(Context context, File file, String title) {
        share(context, file, "image/*", title);
    }

    public static void shareVideo(Context context, File file, String title, long duration) {
        share(context, file, "video/*", title);
    }

    private static void share(Context context, File file, String type, String title) {
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths
        // configured for this authority.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".externalFileProvider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, title);
        // A chooser started from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; from an
        // Activity it joins the caller's task.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
