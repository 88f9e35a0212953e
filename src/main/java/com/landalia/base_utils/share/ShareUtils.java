/*
 * Builds ACTION_SEND intents and opens a system chooser to share a local image, video or file, or
 * a piece of text. Every image and video entry point funnels into the five-argument
 * shareImageOrVideo. That method picks how to turn the path into a Uri from the device API level,
 * the app's target SDK and the MIME type. shareFile always uses the FileProvider, and shareLink
 * sends text with no Uri.
 */
package com.landalia.base_utils.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.raltara.loglibs.RaltaraLogUtils;

import java.io.File;
import java.net.URLConnection;

/**
 * 分享工具
 */
public class ShareUtils {

    private static final String TAG = "ShareUtils";
    public static final String TYPE_IMAGE = "image/*";
    public static final String TYPE_VIDEO = "video/*";
    public static final String TYPE_TEXT = "text/plain";
    public static final String TYPE_FILE = "*/*";
    /**
     * Appended to the package name to form the FileProvider authority, so a provider with
     * authority "<package>.externalFileProvider" must be declared for getUriForFile to succeed.
     */
    private static final String FILE_PROVIDER = ".externalFileProvider";
    private static final String DEFAULT_SHARE_TITLE = "share";

    public static void shareImage(Context context, String sharePath) {
        shareImage(context, sharePath, null, "");
    }

    public static void shareImageWithFileName(Context context, String sharePath, String fileName) {
        shareImage(context, sharePath, fileName, "");
    }

    public static void shareImageWithTitle(Context context, String sharePath, String shareTitle) {
        shareImage(context, sharePath, null, shareTitle);
    }

    public static void shareImage(Context context, String sharePath, String fileName, String shareTitle) {
        shareImageOrVideo(context, TYPE_IMAGE, sharePath, fileName, shareTitle);
    }

    public static void shareVideo(Context context, String sharePath) {
        shareVideo(context, sharePath, null, "");
    }

    public static void shareVideoWithFileName(Context context, String sharePath, String fileName) {
        shareVideo(context, sharePath, fileName, "");
    }

    public static void shareVideoWithTitle(Context context, String sharePath, String shareTitle) {
        shareVideo(context, sharePath, null, shareTitle);
    }

    public static void shareVideo(Context context, String sharePath, String fileName, String shareTitle) {
        shareImageOrVideo(context, TYPE_VIDEO, sharePath, fileName, shareTitle);
    }

    public static void shareImageOrVideo(Context context, String sharePath) {
        String guessedType = URLConnection.guessContentTypeFromName(sharePath);
        shareImageOrVideo(context, guessedType != null && guessedType.startsWith("image/") ? TYPE_IMAGE : TYPE_VIDEO,
                sharePath, null, "");
    }

    public static void shareImageOrVideo(Context context, String shareType, String sharePath, String fileName, String shareTitle) {
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(shareType);
        RaltaraLogUtils.i(TAG, "shareImageOrVideo(..), shareType = " + shareType + ", sharePath = " + sharePath +
             ", fileName = " + fileName + ", shareTitle = " + shareTitle);
        try {
            int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;

            Uri uri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Android 10及以上使用 FileProvider 来获取 uri
                uri = FileProvider.getUriForFile(context,
                        context.getPackageName() + FILE_PROVIDER, new File(sharePath));
            } else if (targetSdkVersion < 24) {
                // targetSdkVersion 低于 24 时使用 Uri.fromFile
                uri = Uri.fromFile(new File(sharePath));
            } else if (TYPE_IMAGE.equals(shareType)) {
                // 图片使用 MediaStore 方式
                uri = Uri.parse(MediaStore.Images.Media
                        .insertImage(context.getContentResolver(), sharePath, fileName, null));
            } else {
                // 视频及其他类型使用 FileProvider 方式
                uri = FileProvider.getUriForFile(context,
                        context.getPackageName() + FILE_PROVIDER,
                        new File(sharePath));
                // Lets the receiving app read the FileProvider Uri.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        } catch (Exception e) {
            // Any failure while building the Uri is logged and swallowed, so the chooser below
            // still opens, only without an EXTRA_STREAM.
            RaltaraLogUtils.e(TAG, "shareImageOrVideo(), uri parse error", e);
            e.printStackTrace();
        }
        // A null or empty title falls back to "share".
        context.startActivity(Intent.createChooser(shareIntent, TextUtils.isEmpty(shareTitle) ? DEFAULT_SHARE_TITLE : shareTitle));
    }

    public static void shareFile(Context context, String sharePath) {
        shareFile(context, sharePath, "");
    }

    public static void shareFileWithTitle(Context context, String sharePath, String shareTitle) {
        shareFile(context, sharePath, shareTitle);
    }

    public static void shareFile(Context context, String sharePath, String shareTitle) {
        RaltaraLogUtils.i(TAG, "shareFile sharePath:" + sharePath);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        File shareFile = new File(sharePath);
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER, shareFile);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType(TYPE_FILE);
        // The title is passed as given, so shareFile(context, path) opens the chooser with an
        // empty title.
        Intent chooserIntent = Intent.createChooser(shareIntent, shareTitle);
        if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(chooserIntent);
        }
    }

    public static void shareLink(Context context, String sharePath) {
        shareLink(context, sharePath, "");
    }

    public static void shareLink(Context context, String sharePath, String shareTitle) {
        RaltaraLogUtils.i(TAG, "shareLink sharePath:" + sharePath);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, sharePath);
        shareIntent.setType(TYPE_TEXT);
        // Unlike shareFile, the chooser starts without a resolveActivity check.
        context.startActivity(Intent.createChooser(shareIntent, shareTitle));
    }
}
