/*
 * Starts the system camera, gallery picker and crop screens from a Fragment, and maps between
 * image files and MediaStore content URIs. The instance carries state between calls. gotoCam
 * stores camImgFile, which cropImg reads when isUseCam is true, so gotoCam must run first on the
 * same instance. cropImg stores cropImgFile, where the crop screen writes its output. Results
 * arrive in the fragment's onActivityResult, told apart by the three request codes.
 * getRealPathFromURI and getImageContentUri convert between paths and URIs through the MediaStore
 * DATA column, and refreshAlbum asks the media scanner to index a path.
 */
package com.peldelia.doorbell.utils;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.peldelia.liblog.LogUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * @Description: 图片处理工具
 */
public class ImageSetUtils {

    private static final String TAG = "ImageSetUtils";
    /**
     * Camera, gallery and crop results each come back with one of these request codes, which the
     * fragment's onActivityResult uses to tell them apart.
     */
    public static final int CODE_SETHDIMG_CAM   = 231; //高清图设置 调用系统相机
    public static final int CODE_SETHDIMG_ALNUM = 572; //高清图设置 调用系统相册
    public static final int CODE_CROP_IMG = 318; //调用系统裁剪

    /**
     * Stays null until gotoCam runs. Afterwards it names the file the camera was asked to write
     * into.
     */
    public File camImgFile  = null;
    /**
     * Replaced on every cropImg call. The caller reads it after a CODE_CROP_IMG result to find the
     * cropped image.
     */
    public File cropImgFile = null;

    /**
     * Description: 外部调用：跳转到相机界面
     */
    public void gotoCam(Fragment fragment){

        // getActivity returns null when the fragment is not attached, so the method logs the
        // problem and launches nothing.
        FragmentActivity activity = fragment.getActivity();
        if(activity==null){
            LogUtils.e(TAG,"gotoCam activity is null ");
            return;
        }

        // The name changes once per second, so two calls within the same second target the same
        // file, which the delete step below handles.
        String timeStr = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date(System.currentTimeMillis()));

        // 创建File对象，存放图片
        this.camImgFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "/Camera/LaibaDoctor_img_" + timeStr + ".jpg");

        try {
            // Deleting and recreating leaves an empty file at the path. An IOException is only
            // printed, and the method still goes on to launch the camera.
            if (camImgFile.exists()) {//如果该图片之前存在，先删除该File
                LogUtils.i(TAG,"gotoCam delete = " + camImgFile.delete());
            }
            LogUtils.i(TAG,"gotoCam newFile = " + camImgFile.createNewFile());

        } catch (IOException e) {
            e.printStackTrace();
        }

        // The authority is the package name plus ".externalFileProvider". FileProvider throws
        // IllegalArgumentException if no provider with that authority covers the file's directory.
        Uri photoURI = FileProvider.getUriForFile(
                activity, activity.getPackageName() + ".externalFileProvider", camImgFile);

        // 跳转到系统相机
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // "output" is the key MediaStore.EXTRA_OUTPUT stands for. With it, the camera writes the
        // full image to camImgFile instead of returning a thumbnail.
        intentFromCapture.putExtra("output", photoURI);
        fragment.startActivityForResult(intentFromCapture, CODE_SETHDIMG_CAM);
    }

    /**
     * Description: 外部调用：跳转到相册界面
     */
    public void gotoAlbum(Fragment fragment){

        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        fragment.startActivityForResult(intent, CODE_SETHDIMG_ALNUM);
    }

    /**
     * Description: 外部调用：跳转到系统的裁剪界面
     */
    public void cropImg(Fragment fragment,boolean isUseCam, boolean isCropedSqure, Intent data){

        FragmentActivity activity = fragment.getActivity();
        if(activity==null){
            LogUtils.e(TAG,"cropImg activity is null ");
            return;
        }

        File sourceFileImg;
        // On the camera path, the result Intent is not read at all; the file comes from the
        // earlier gotoCam call.
        if(isUseCam){
            sourceFileImg = this.camImgFile;
        }else{
            if(data==null){
                LogUtils.e(TAG,"cropImg data is null ");
                return;
            }
            // If the picked URI has no DATA path, getRealPathFromURI returns "", and the source
            // File gets an empty path.
            sourceFileImg = new File(getRealPathFromURI(fragment,data.getData()));
        }

        // 创建File对象，存放图片
        this.cropImgFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "image_hd" + System.currentTimeMillis()+".jpg");

        try {
            if (cropImgFile.exists()) {//如果该图片之前存在，先删除该File
                LogUtils.i(TAG,"cropImgFile delete = " + cropImgFile.delete());
            }
            LogUtils.i(TAG,"cropImgFile newFile = " + cropImgFile.createNewFile());
        } catch (IOException e) {
            e.printStackTrace();
        }

        WindowManager wm = activity.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        Intent intentClip = new Intent("com.android.camera.action.CROP");
        // 源图片通过媒体库的content Uri传给裁剪界面
        Uri photoURI = getImageContentUri(fragment,sourceFileImg);

        intentClip.setDataAndType(photoURI , "image/jpg");
        // 设置裁剪之后图片的输出路径
        intentClip.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropImgFile));

        intentClip.putExtra("crop", "true");

        // Square crops are fixed at 1:1 and 256x256. Otherwise the crop is 3:2 at 600x400.
        if(isCropedSqure){
            // aspectX aspectY 是宽高的比例
            intentClip.putExtra("aspectX", 1);
            intentClip.putExtra("aspectY", 1);
            // outputX outputY 是裁剪图片宽高
            intentClip.putExtra("outputX", 256);
            intentClip.putExtra("outputY", 256);
        }else{
            intentClip.putExtra("aspectX", 3);
            intentClip.putExtra("aspectY", 2);
            // outputX outputY 是裁剪图片宽高
            intentClip.putExtra("outputX", 600);
            intentClip.putExtra("outputY", 400);
        }

        //设置输出格式
        intentClip.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        fragment.startActivityForResult(intentClip, CODE_CROP_IMG);
    }

    /**
     * Description: 获取图片的真实路径
     */
    public  String getRealPathFromURI(Fragment fragment, Uri contentUri) {

        FragmentActivity activity = fragment.getActivity();
        if(activity==null){
            LogUtils.e(TAG,"getRealPathFromURI activity is null ");
            return "";
        }

        // Only the DATA column is requested; it holds the file-system path of the media row.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = activity.getContentResolver().query(contentUri, proj, null, null, null);
        // A null cursor or a cursor with no rows gives "", which the caller cannot tell apart from
        // a missing path.
        if(cursor != null && cursor.moveToFirst()){

            int column_index = cursor.getColumnIndex(proj[0]);
            String path = cursor.getString(column_index);
            cursor.close();
            return path;
        }

        return "";
    }

    /**
     * Description: File路径转换Uri
     */
    public  Uri getImageContentUri(Fragment fragment, File imageFile) {

        FragmentActivity activity = fragment.getActivity();
        if(activity==null){
            LogUtils.e(TAG,"getImageContentUri activity is null ");
            return null;
        }

        try {
            String filePath = imageFile.getAbsolutePath();
            Cursor cursor = activity.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID},
                    MediaStore.Images.Media.DATA + "=? ",
                    new String[]{filePath}, null);
            // The query matches on the exact absolute path, so the file must already be indexed
            // under that same path to be found.
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                Uri baseUri = Uri.parse("content://media/external/images/media");
                Uri uri = Uri.withAppendedPath(baseUri, "" + id);
                cursor.close();
                return uri;
            } else {
                // A file that exists but is not indexed gets a new MediaStore row with its path.
                // insert returns that row's Uri.
                if (imageFile.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, filePath);
                    return activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    return null;
                }
            }
        }catch (Exception e){
            // Any exception from querying or inserting is only logged, and the method returns
            // null.
            LogUtils.e(TAG,"getImageContentUri e = "+e.getMessage());
        }
        return null;
    }

    /**
     * Description: 进行媒体扫描 刷新系统相册
     */
    public void refreshAlbum(Fragment fragment, String filePath) {

        FragmentActivity activity = fragment.getActivity();
        if(activity==null){
            LogUtils.e(TAG,"refreshAlbum activity is null ");
            return;
        }
        activity.sendBroadcast(
                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
    }

}
