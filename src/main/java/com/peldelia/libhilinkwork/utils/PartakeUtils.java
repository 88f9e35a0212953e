/*
 * Opens the system share sheet for images, videos, other files and plain text. The short overloads
 * only fill in defaults, and every image or video path ends in the five-argument
 * shareImageOrVideo, which chooses how to turn a file path into a Uri by device API level, target
 * SDK and media type. File Uris come from a FileProvider whose authority is the package name plus
 * .externalFileProvider, so the app must declare a provider with that authority.
 */
package com.peldelia.libhilinkwork.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.peldelia.liblog.LogUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;
import java.net.URLConnection;

public class PartakeUtils {
    private static final String TAG = "ShareUtils";
    private static final String DEFAULT_SHARE_TITLE = "share";
    /**
     * Appended to the package name to form the FileProvider authority used by every getUriForFile
     * call here.
     */
    private static final String FILE_PROVIDER = ".externalFileProvider";
    public static final String TYPE_IMAGE = "image/*";
    public static final String TYPE_VIDEO = "video/*";
    public static final String TYPE_FILE = "*/*";
    public static final String TYPE_TEXT = "text/plain";

    // share image
    public static void shareImage(@NotNull Context context, @NotNull String sharePath) {
        shareImage(context, sharePath, null, "");
    }

    public static void shareImageWithFileName(@NotNull Context context, @NotNull String sharePath, @Nullable String fileName) {
        shareImage(context, sharePath, fileName, "");
    }

    public static void shareImageWithTitle(@NotNull Context context, @NotNull String sharePath, @Nullable String shareTitle) {
        shareImage(context, sharePath, null, shareTitle);
    }

    // @param sharePath 为图片或视频的绝对路径
    public static void shareImage(@NotNull Context context, @NotNull String sharePath, @Nullable String fileName, @Nullable String shareTitle) {
        shareImageOrVideo(context, TYPE_IMAGE, sharePath, fileName, shareTitle);
    }
    // share video
    public static void shareVideo(@NotNull Context context, @NotNull String sharePath) {
        shareVideo(context, sharePath, null, "");
    }

    public static void shareVideoWithFileName(@NotNull Context context, @NotNull String sharePath, @Nullable String fileName) {
        shareVideo(context, sharePath, fileName, "");
    }

    public static void shareVideoWithTitle(@NotNull Context context, @NotNull String sharePath, @Nullable String shareTitle) {
        shareVideo(context, sharePath, null, shareTitle);
    }

    public static void shareVideo(@NotNull Context context, @NotNull String sharePath, @Nullable String fileName, @Nullable String shareTitle) {
        shareImageOrVideo(context, TYPE_VIDEO, sharePath, fileName, shareTitle);
    }

    // share image or video
    public static void shareImageOrVideo(@NotNull Context context, @NotNull String sharePath) {
        // Guesses the MIME type from the file extension; anything not starting with image/,
        // including a null guess for an unknown extension, is shared as video. Example: a.jpg
        // gives image/jpeg, so TYPE_IMAGE is used.
        String guessedType = URLConnection.guessContentTypeFromName(sharePath);
        shareImageOrVideo(context, guessedType != null && guessedType.startsWith("image/") ? TYPE_IMAGE : TYPE_VIDEO,
                sharePath, null, "");
    }

    /**
     * If building the Uri throws, the error is logged and the chooser still opens, without
     * EXTRA_STREAM. The title falls back to "share" when null or empty.
     */
    public static void shareImageOrVideo(@NotNull Context context, @NotNull String shareType, @NotNull String sharePath, @Nullable String fileName, @Nullable String shareTitle) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(shareType);
        LogUtils.i(TAG, "shareImageOrVideo(..), shareType = " + shareType +
                ", sharePath = " + sharePath + ", fileName = " + fileName + ", shareTitle = " + shareTitle);
        try {
            Uri uri;
            int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
            // From Android 10 on, every type gets a FileProvider content Uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                uri = FileProvider.getUriForFile(
                        context,
                        context.getPackageName() + FILE_PROVIDER,
                        new File(sharePath));
            } else {
                if (targetSdkVersion >= Build.VERSION_CODES.N) {
                    if (TYPE_IMAGE.equals(shareType)) {
                        // 如果是图片类型，并且targetSdkVersion不低于24，插入MediaStore数据库，并返回其uri
                        String shareUri = MediaStore.Images.Media.insertImage(
                                context.getContentResolver(), sharePath, fileName, null
                        );
                        // insertImage copies the file into the media store, using fileName as its
                        // title, and returns a content Uri string; if it returns null, Uri.parse
                        // throws and the catch below leaves the intent without a stream.
                        uri = Uri.parse(shareUri);
                    } else {
                        // 如果是视频及其他类型，并且targetSdkVersion不低于24，返回FileProvider的uri
                        uri = FileProvider.getUriForFile(
                                context,
                                context.getPackageName() + FILE_PROVIDER,
                                new File(sharePath)
                        );
                        // The read grant lets the receiving app open this content Uri.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                } else {
                    // targetSdkVersion低于24，直接使用文件uri
                    uri = Uri.fromFile(new File(sharePath));
                }
            }

            intent.putExtra(Intent.EXTRA_STREAM, uri);
        } catch (Exception e) {
            LogUtils.e(TAG, "shareImageOrVideo(), uri parse error", e);
            e.printStackTrace();
        }
        context.startActivity(Intent.createChooser(intent, TextUtils.isEmpty(shareTitle) ? DEFAULT_SHARE_TITLE : shareTitle));
    }

    public static void shareFile(@NotNull Context context, @NotNull String sharePath) {
        shareFile(context, sharePath, "");
    }

    public static void shareFileWithTitle(@NotNull Context context, @NotNull String sharePath, @Nullable String shareTitle) {
        shareFile(context, sharePath, shareTitle);
    }

    public static void shareFile(@NotNull Context context, @NotNull String sharePath, @Nullable String shareTitle) {
        LogUtils.i(TAG, "shareFile sharePath:" + sharePath);
        Intent intent = new Intent(Intent.ACTION_SEND);

        File shareFile = new File(sharePath);
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER, shareFile);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType(TYPE_FILE);

        Intent chooseIntent = Intent.createChooser(intent, shareTitle);

        // Opens the chooser only when some activity can handle the send intent; otherwise the call
        // does nothing.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(chooseIntent);
        }
    }

    public static void shareLink(@NotNull Context context, @NotNull String sharePath) {
        shareLink(context, sharePath, "");
    }

    /**
     * Sends the string itself as EXTRA_TEXT, so any text works, not only links; the chooser opens
     * without checking for a handler.
     */
    public static void shareLink(@NotNull Context context, @NotNull String sharePath, @Nullable String shareTitle) {
        LogUtils.i(TAG, "shareLink sharePath:" + sharePath);
        Intent intent = new Intent(Intent.ACTION_SEND);

        intent.putExtra(Intent.EXTRA_TEXT, sharePath);
        intent.setType(TYPE_TEXT);

        context.startActivity(Intent.createChooser(intent, shareTitle));
    }
}
