/*
 * Writes images and MP4 videos into the shared media store and returns the new content Uri, or
 * null when creating, opening or reading fails. Each public entry point first calls
 * insertMediaFile to create a media row, then opens an output stream on that Uri, writes the
 * bytes, and finally calls finishPending. On Android Q and later the row gets a relative path and
 * stays pending until the write ends. On older versions a real path under the public Pictures or
 * Movies directory is chosen and renamed on clashes. That path is passed back in an
 * OutputFileTaker so finishPending can store the file size and request a media scan.
 */
package com.landalia.base_utils.bitmap_utils

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.raltara.loglibs.RaltaraLogUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.OutputStream

/**
 * 将媒体文件保存至系统中相册的工具类
 */
object SaveMediaFileUtils {
    private const val TAG = "SaveMediaFileUtils"

    private val SYS_MEDIA_REPO_DIR = Environment.DIRECTORY_PICTURES
    private val SYS_MOVIES_REPO_DIR = Environment.DIRECTORY_MOVIES

    /**
     * 拷贝一份文件到公共媒体资源库
     * @param srcMediaFile 本地源文件
     * @param destFileName 拷贝的目标文件名(常用日期+媒体文件扩展名)
     * @return 复制成功, 返回目标文件URI, 失败返回null
     */
    fun copyToMediaRepo(
        context: Context, srcMediaFile: File, destFileName: String,
        destFileRelativePath: String?
    ): Uri? {
        return if (srcMediaFile.canRead() && srcMediaFile.exists()) {
            // The stream is closed here by use, and saveToMediaRepo also wraps it in use while
            // copying.
            srcMediaFile.inputStream().use { srcMediaInputStream ->
                saveToMediaRepo(context, srcMediaInputStream, destFileName, destFileRelativePath)
            }
        } else {
            RaltaraLogUtils.i(TAG, "check: read file error: $srcMediaFile")
            null
        }
    }

    /**
     * 将流保存至媒体库
     * @param context 上下文
     * @param srcMediaInputStream 源文件的输入流
     * @param destFileName 存储的目标文件名(常用日期+媒体文件扩展名)
     * @param destFileRelativePath 保存至公共目录下的相对路径(为null, 则直接保存至公共目录)
     * @return 保存成功, 返回目标文件URI, 失败返回null
     */
    fun saveToMediaRepo(
        context: Context, srcMediaInputStream: InputStream, destFileName: String,
        destFileRelativePath: String?
    ): Uri? {
        val contentResolver = context.contentResolver
        // Only the pre-Q branch of insertMediaFile fills this holder with the destination File; on
        // Q and later its file stays null.
        val outputFileTaker = OutputFileTaker()

        // Inside let, it is the inserted row's Uri; when insert returns null nothing was created,
        // so the method only logs and returns null.
        insertMediaFile(contentResolver, destFileName, destFileRelativePath, outputFileTaker)?.let {
            // finishPending runs after copyTo so the item is published only once every byte is
            // written; the output stream is still open at that point because use closes it after
            // the block ends.
            return openUriOutputStream(contentResolver, it)?.use { outputStream ->
                srcMediaInputStream.use { inputStream ->
                    inputStream.copyTo(outputStream)
                    //将IS_PENDING设置为0，以便其他应用可以看到该项目
                    finishPending(context, contentResolver, it, outputFileTaker.file)
                }
                // The inserted Uri is the value of the use block and therefore the method's
                // result.
                it
            } ?: run {
                return null
            }
        } ?: run {
            RaltaraLogUtils.i(TAG, "insert: error: uri == null")
            return null
        }
    }

    /**
     * 保存bitmap至媒体库
     * @param context 上下文
     * @param srcBitmap 源bitmap
     * @param destFileName 存储的目标文件名(常用日期+媒体文件扩展名)
     * @param destFileRelativePath 保存至公共目录下的相对路径(为null, 则直接保存至公共目录)
     * @param quality 保存图片质量
     * @return 保存成功, 返回目标文件URI, 失败返回null
     */
    fun saveBitmapToMediaRepo(
        context: Context, srcBitmap: Bitmap, destFileName: String,
        destFileRelativePath: String? = null, quality: Int = 75
    ): Uri? {
        val contentResolver = context.contentResolver
        val outputFileTaker = OutputFileTaker()

        insertMediaFile(contentResolver, destFileName, destFileRelativePath, outputFileTaker)?.let {
            return openUriOutputStream(contentResolver, it)?.use { outputStream ->
                val cmpFmt = with(destFileName.lowercase()) {
                    when {
                        endsWith(".png") -> Bitmap.CompressFormat.PNG
                        endsWith(".jpg") || endsWith(".jpeg") -> Bitmap.CompressFormat.JPEG
                        endsWith(".webp") -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                            Bitmap.CompressFormat.WEBP_LOSSLESS
                        else @Suppress("DEPRECATION") Bitmap.CompressFormat.WEBP
                        else -> Bitmap.CompressFormat.PNG
                    }
                }
                // quality is a 0 to 100 hint to the encoder, and lossless PNG ignores it.
                srcBitmap.compress(cmpFmt, quality, outputStream)
                //将IS_PENDING设置为0，以便其他应用可以看到该项目
                finishPending(context, contentResolver, it, outputFileTaker.file)
                it
            } ?: run {
                return null
            }
        } ?: run {
            RaltaraLogUtils.w(TAG, "insert: error: uri == null")
            return null
        }
    }

    /**
     * Only FileNotFoundException is turned into null; any other exception from openOutputStream
     * reaches the caller.
     */
    private fun openUriOutputStream(contentResolver: ContentResolver, uri: Uri): OutputStream? {
        return try {
            contentResolver.openOutputStream(uri)
        } catch (e: FileNotFoundException) {
            RaltaraLogUtils.e(TAG, "save: open stream error: $e")
            null
        }
    }

    private fun finishPending(context: Context, resolver: ContentResolver, uri: Uri, outputFile: File?) {
        val values = ContentValues()
        // Below Q the row was never marked pending, so the file's real length is written into SIZE
        // when a file was recorded, and a scan broadcast is sent for the Uri.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            outputFile?.let { values.put(MediaStore.MediaColumns.SIZE, it.length()) }
            resolver.update(uri, values, null, null)
            //通知媒体扫描器扫描新文件
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
        } else {
            // On Q and later, clearing the IS_PENDING flag set in insertMediaFile is what makes
            // the item visible to other apps.
            values.put(MediaStore.Images.Media.IS_PENDING, 0)
            resolver.update(uri, values, null, null)
        }
    }

    /**
     * @param contentResolver The content resolver to use
     * @param destFileName to create in the destination directory. Provide a file name, not a path.
     * @param destDirRelativePath Using a pre-existing directory is strongly recommended. Creating a
     * new directory name here is likely to cause orphan paths after app uninstall.
     * @return Content Uri in main media collection
     */
    private fun insertMediaFile(
        contentResolver: ContentResolver, destFileName: String, destDirRelativePath: String?,
        outputFileTaker: OutputFileTaker? = null
    ): Uri? {
        val mediaValues = ContentValues()
        val isMediaImage: Boolean
        val contentUri: Uri?
        with(destFileName.lowercase()) {
            // The extension sets both the MIME type and the collection: "clip.MP4" gives video/mp4
            // and isMediaImage false, which routes it to Movies and the Video collection. An
            // unknown extension leaves MIME_TYPE unset but is still treated as an image.
            val mimeType = when {
                endsWith(".png") -> {
                    isMediaImage = true
                    "image/png"
                }
                endsWith(".jpg") || endsWith(".jpeg") -> {
                    isMediaImage = true
                    "image/jpeg"
                }
                endsWith(".webp") -> {
                    isMediaImage = true
                    "image/webp"
                }
                endsWith(".gif") -> {
                    isMediaImage = true
                    "image/gif"
                }
                endsWith(".mp4") -> {
                    isMediaImage = false
                    "video/mp4"
                }
                else -> {
                    isMediaImage = true
                    null
                }
            }
            mimeType?.let { mediaValues.put(MediaStore.MediaColumns.MIME_TYPE, it) }
        }
        // Media store date columns hold seconds, so milliseconds are divided down, e.g. 5_999 ms
        // becomes 5.
        val now = System.currentTimeMillis() / 1000
        mediaValues.put(MediaStore.MediaColumns.DATE_ADDED, now)
        mediaValues.put(MediaStore.MediaColumns.DATE_MODIFIED, now)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // With destDirRelativePath "MyApp", an image gets "Pictures/MyApp" and a video
            // "Movies/MyApp"; with null, the public directory itself is used.
            val relativePath = if (destDirRelativePath == null) {
                if (isMediaImage) SYS_MEDIA_REPO_DIR else SYS_MOVIES_REPO_DIR
            } else {
                if (isMediaImage) {
                    "${SYS_MEDIA_REPO_DIR}/$destDirRelativePath"
                } else {
                    "${SYS_MOVIES_REPO_DIR}/$destDirRelativePath"
                }
            }

            mediaValues.put(MediaStore.MediaColumns.DISPLAY_NAME, destFileName)
            mediaValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
            //使用IS_PENDING来表示当前文件对vold进行了独占性的访问
            mediaValues.put(MediaStore.MediaColumns.IS_PENDING, 1)

            // Q and later insert into the primary external volume, and no rename check is done on
            // this path.
            contentUri = if (isMediaImage) {
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            } else {
                MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            }

            return contentResolver.insert(contentUri, mediaValues)
        } else {
            // Below Q an absolute target path is built under the public directory, optionally
            // extended by destDirRelativePath.
            var mediaDestDir = Environment.getExternalStoragePublicDirectory(
                if (isMediaImage) SYS_MEDIA_REPO_DIR else SYS_MOVIES_REPO_DIR
            )
            destDirRelativePath?.let {
                mediaDestDir = File(mediaDestDir, destDirRelativePath)
            }
            // If the directory cannot be created, null is returned before any row is inserted.
            if (!mediaDestDir.exists()) {
                if (!mediaDestDir.mkdirs()) {
                    RaltaraLogUtils.e(TAG, "save: error: can't create Pictures directory")
                    return null
                }
            }
            var destFile = File(mediaDestDir, destFileName)
            val nameWithoutExtension = destFile.nameWithoutExtension
            val extension = destFile.extension

            // Each name that is already taken bumps a counter, so when "a.png" exists, "a(1).png"
            // and then "a(2).png" are tried until the lookup returns null.
            var uri = queryMediaImage28(contentResolver, destFile.absolutePath)
            var index = 1
            while (uri != null) {
                //重复的图片文件名，添加后缀像windows电脑操作一样，依次递增
                val createFile = "${nameWithoutExtension}(${index++}).${extension}"
                destFile = File(mediaDestDir, createFile)
                uri = queryMediaImage28(contentResolver, destFile.absolutePath)
            }

            mediaValues.put(MediaStore.MediaColumns.DISPLAY_NAME, destFile.name)
            val destFileAbsolutePath = destFile.absolutePath
            RaltaraLogUtils.v(TAG, "save file: $destFileAbsolutePath")

            // DATA records the chosen absolute path for the new row, alongside the possibly
            // renamed display name.
            mediaValues.put(MediaStore.MediaColumns.DATA, destFileAbsolutePath)
            // This hands the final File back to the caller, so finishPending can read its length
            // after the write.
            outputFileTaker?.file = destFile

            contentUri = if (isMediaImage) {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            } else {
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            }
            return contentResolver.insert(contentUri, mediaValues)
        }
    }

    /**
     * Acts as an "is this path taken" test for the rename loop. It finds either a readable file on
     * disk, returned as a file Uri, or an Images row whose DATA equals the path, returned as a
     * content Uri with the row id appended. On Q and later it always returns null.
     */
    private fun queryMediaImage28(contentResolver: ContentResolver, destMediaFilePath: String): Uri? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return null
        }
        val imgFile = File(destMediaFilePath)
        if (imgFile.canRead() && imgFile.exists()) {
            RaltaraLogUtils.v(TAG, "query: path: $destMediaFilePath exists")
            return Uri.fromFile(imgFile)
        }
        val contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val cursor = contentResolver.query(
            contentUri,
            arrayOf(MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA),
            "${MediaStore.Images.ImageColumns.DATA} == ?",
            arrayOf(destMediaFilePath), null
        )

        cursor?.use {
            // Only the first matching row is used; the cursor is closed by use on every path.
            if (it.moveToNext()) {
                val idColumn = it.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID)
                val id = it.getLong(idColumn)
                val uri = ContentUris.withAppendedId(contentUri, id)
                RaltaraLogUtils.v(TAG, "query: path: $destMediaFilePath exists uri: $uri")
                return uri
            }
        }
        return null
    }

    /**
     * Mutable holder that lets insertMediaFile pass out the chosen File in addition to the Uri it
     * returns.
     */
    private class OutputFileTaker(var file: File? = null)
}
