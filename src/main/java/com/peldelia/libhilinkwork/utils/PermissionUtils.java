/*
 * Wraps RxPermissions runtime-permission requests and checks for a FragmentActivity or Fragment,
 * plus helpers for settings screens, location providers, camera access and gallery permissions.
 * Each public request overload builds a fresh RxPermissions for its host and passes it, with a
 * request id that defaults to 0, to one of two private workers. One worker reports a single merged
 * outcome; the other sorts each permission into accepted, refused-once and refused-forever lists
 * before reporting. getHintStr turns refused permissions into a localized message, and
 * requestExternalStorePermission chains a storage request to that message and to finishing the
 * activity. No state is shared between calls beyond constants.
 */
package com.peldelia.libhilinkwork.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.peldelia.libhilinkwork.R;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    /**
     * Passed to startActivityForResult by goToAppSetting so the host activity can tell, in
     * onActivityResult, that it is returning from the app details screen.
     */
    public static final int REQUEST_SETTING_PERMISSION_ID = 14;//前往app授权界面的请求码

    /**
     * Outcome of a request, ordered by severity; where several permissions are involved the worst
     * outcome is reported, so one permanent refusal makes the whole result REFUSE_FOREVER.
     */
    public enum PermissionResultType{
        ACCEPT, //全部允许
        REFUSE_ONCE, //非全部允许，至少有拒绝一次的
        REFUSE_FOREVER //至少有拒绝且不再提醒的
    }

    /**
     * Receives the merged outcome together with the permission names split by outcome; the three
     * lists together hold one entry per result received.
     */
    public interface OnPermissionEachResult{
        void onResult(int requestId, PermissionResultType type, List<String> acceptList, List<String> onceRefuseList,
                      List<String> foreverRefuseList);
    }

    /**
     * Receives only the merged outcome, with the caller's request id echoed back so one listener
     * can serve several requests.
     */
    public interface OnPermissionCombinedResult{
        void onResult(int requestId, PermissionResultType type);
    }

    /**
     * Uses requestEachCombined, which yields one Permission covering the whole set, and maps it to
     * a type: granted gives ACCEPT, a refusal where the rationale may still be shown gives
     * REFUSE_ONCE, and any other refusal gives REFUSE_FOREVER. With a null listener the request
     * still runs but nothing is reported.
     */
    private static void getPermissionCombined(RxPermissions rxPermissions, int requestId,final OnPermissionCombinedResult permissionListener, String... permissions){
        rxPermissions.requestEachCombined(permissions).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if(permission.granted){
                    if(permissionListener != null){
                        permissionListener.onResult(requestId,PermissionResultType.ACCEPT);
                    }
                }else{
                    // A false rationale flag after a refusal is taken to mean the user chose not
                    // to be asked again, so only the settings screen can grant it.
                    if(permission.shouldShowRequestPermissionRationale){
                        if(permissionListener != null){
                            permissionListener.onResult(requestId,PermissionResultType.REFUSE_ONCE);
                        }
                    }else{
                        if(permissionListener != null){
                            permissionListener.onResult(requestId,PermissionResultType.REFUSE_FOREVER);
                        }
                    }
                }
            }
        });
    }


    /**
     * Collects one result per requested permission and reports once, after the last result
     * arrives, with the worst outcome and the sorted lists.
     */
    private static void getPermissionEach(RxPermissions rxPermissions, final int requestId,
                                          final OnPermissionEachResult permissionListener,
                                          String... permissions){
        // These lists are created per call and captured by the consumer, so results from separate
        // requests never mix.
        final List<String> acceptList = new ArrayList<>();
        final List<String> onceRefuseList = new ArrayList<>();
        final List<String> foreverRefuseList = new ArrayList<>();
        rxPermissions.requestEach(permissions).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if(permission.granted){
                    acceptList.add(permission.name);
                }else{
                    if(permission.shouldShowRequestPermissionRationale){
                        onceRefuseList.add(permission.name);
                    }else{
                        foreverRefuseList.add(permission.name);
                    }
                }
                // The callback fires only when the number of collected results equals the number
                // of names requested; for three permissions, nothing is reported after the first
                // two results.
                if(acceptList.size()+onceRefuseList.size()+foreverRefuseList.size() == permissions.length){
                    if(permissionListener != null){
                        // Severity is picked in order: with one accepted, one refused once and one
                        // refused forever, the lists hold 1, 1 and 1 names and the type is
                        // REFUSE_FOREVER; with two accepted and one refused once, it is
                        // REFUSE_ONCE.
                        PermissionResultType type = PermissionResultType.ACCEPT;
                        if(foreverRefuseList.size()>0){
                            type = PermissionResultType.REFUSE_FOREVER;
                        }else if(onceRefuseList.size()>0){
                            type=PermissionResultType.REFUSE_ONCE;
                        }
                        permissionListener.onResult(requestId,type,acceptList,onceRefuseList,foreverRefuseList);
                    }
                }
            }
        });
    }

    /**
     * Same as the overload below, with request id 0.
     */
    public static void getPermissionCombined(FragmentActivity activity, final OnPermissionCombinedResult permissionListener,
                                             String... permissions){
        getPermissionCombined(activity, 0, permissionListener,permissions);
    }

    public static void getPermissionCombined(FragmentActivity activity, int requestId, final OnPermissionCombinedResult permissionListener,
                                             String... permissions){
        getPermissionCombined(new RxPermissions(activity),requestId,permissionListener,permissions);
    }

    public static void getPermissionCombined(Fragment fragment, final OnPermissionCombinedResult permissionListener,
                                             String... permissions){
        getPermissionCombined(fragment, 0, permissionListener,permissions);
    }

    public static void getPermissionCombined(Fragment fragment, int requestId,final OnPermissionCombinedResult permissionListener,
                                             String... permissions){
        getPermissionCombined(new RxPermissions(fragment),requestId,permissionListener, permissions);
    }

    //检查是否已经获取权限
    public static boolean hasPermissions(FragmentActivity activity,String... permissions){
        // A new RxPermissions is built for each call; the check itself is done by the private
        // overload below.
        return hasPermissions(new RxPermissions(activity),permissions);
    }

    //检查是否已经获取权限
    public static boolean hasPermissions(Fragment fragment,String... permissions){
        return hasPermissions(new RxPermissions(fragment),permissions);
    }

    /**
     * The Fragment and activity overloads of getPermissionEach differ only in the RxPermissions
     * host and in whether the request id defaults to 0.
     */
    public static void getPermissionEach(Fragment fragment, final int requestId,
                                             final OnPermissionEachResult permissionListener,
                                             String... permissions){

        getPermissionEach(new RxPermissions(fragment),requestId,permissionListener,permissions);
    }

    public static void getPermissionEach(Fragment fragment,
                                             final OnPermissionEachResult permissionListener,
                                             String... permissions){

        getPermissionEach(new RxPermissions(fragment),0,permissionListener,permissions);
    }

    public static void getPermissionEach(FragmentActivity activity, final int requestId,
                                             final OnPermissionEachResult permissionListener,
                                             String... permissions){

        getPermissionEach(new RxPermissions(activity),requestId,permissionListener,permissions);
    }

    public static void getPermissionEach(FragmentActivity activity,
                                             final OnPermissionEachResult permissionListener,
                                             String... permissions){

        getPermissionEach(new RxPermissions(activity),0,permissionListener,permissions);
    }

    /**
     * A null array counts as granted, and so does an empty one because the loop never runs;
     * otherwise the first missing permission returns false without checking the rest.
     */
    private static boolean hasPermissions(RxPermissions rxPermissions, String... permissions){
        if(permissions == null){
            return true;
        }
        for(String permission : permissions){
            if(!rxPermissions.isGranted(permission)){
                return false;
            }
        }
        return true;
    }

    /**
     * Opens this app's system details page, identified by a package URI built from the context's
     * own package name.
     */
    public static void goToAppSetting(Context context) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        // Only an Activity can receive a result, so other contexts just start the screen and get
        // no callback with REQUEST_SETTING_PERMISSION_ID.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.startActivityForResult(intent, REQUEST_SETTING_PERMISSION_ID);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Maps a permission or permission group to a user-facing label; the microphone entries share
     * one label, and the read and write storage entries share another.
     */
    private static String getPermissonStr(Context context, String permission){
        if(Manifest.permission.RECORD_AUDIO.equals(permission) || "android.permission-group.MICROPHONE".equals(permission)){
            return context.getString(R.string.record_audio_permission);
        }else if(Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)
                || "android.permission-group.STORAGE".equals(permission)){
            return context.getString(R.string.read_write_storage_permission);
        }
        // Any other permission gets an empty label, which getHintStr skips, so it never appears in
        // the hint.
        return "";
    }

    //hideSettingsHint 是否屏蔽前往应用授权权限提示
    public static String getHintStr(Context context,boolean hideSettingsHint, String... refusePermissions) {
        // hintStr is the final message; hintPermissonStr gathers the labels that are placed inside
        // it.
        StringBuilder hintStr = new StringBuilder();
        StringBuilder hintPermissonStr= new StringBuilder();
        for(int i=0;i<refusePermissions.length;i++){
            String permissionStr = getPermissonStr(context,refusePermissions[i]);
            if(!TextUtils.isEmpty(permissionStr)) {
                // A separator is added only before the second and later labels: "、" when
                // Utils.isZh reports true and "," otherwise. For example, RECORD_AUDIO then
                // READ_EXTERNAL_STORAGE yields the audio label, a separator, then the storage
                // label.
                if (!TextUtils.isEmpty(hintPermissonStr.toString())) {
                    if(Utils.isZh(context)){
                        hintPermissonStr.append("、");
                    }else{
                        hintPermissonStr.append(",");
                    }
                }
                hintPermissonStr.append(permissionStr);
            }
        }
        // When no refused permission had a label, the method returns an empty string, which
        // callers use to skip showing anything.
        if(!TextUtils.isEmpty(hintPermissonStr.toString())){
            hintStr.append(String.format(context.getString(R.string.app_need_permission_module), hintPermissonStr.toString()));
            // Passing true drops the trailing prompt to open settings, which suits a refusal that
            // can still be asked again.
            if(!hideSettingsHint) {
                hintStr.append(",");
                hintStr.append(context.getString(R.string.go_to_setting_open_permission));
            }
        }
        return hintStr.toString();
    }

    /**
     * Confirm and cancel actions for showHintDialog.
     */
    public interface HintDialogCallBack{
        void onConfirm();
        void onCancel();
    }
    //提示框，当前为空实现
    public static void showHintDialog(final Context context, String hintStr){
        showHintDialog(context,hintStr,null);
    }

    public static void showHintDialog(final Context context, String hintStr, final HintDialogCallBack dialogCallBack){
    }

    /**
     * Asks the package manager whether this app may request package installs.
     */
    public static boolean hasInstallPermission(Context context){
        return context.getPackageManager().canRequestPackageInstalls();
    }

    /**
     * Requests read and write storage together with request id 0; the hints are built for
     * READ_EXTERNAL_STORAGE only, which maps to the same label as write.
     */
    public static void requestExternalStorePermission(final FragmentActivity activity){
        PermissionUtils.getPermissionCombined(activity,
                new PermissionUtils.OnPermissionCombinedResult(){

                    @Override
                    public void onResult(int requestId, PermissionUtils.PermissionResultType type) {
                        switch (type){
                            case ACCEPT:
                                break;
                            // After a refusal that can still be asked again, passes the hint
                            // without the settings prompt to T.show with 2000, then finishes the
                            // activity.
                            case REFUSE_ONCE:
                                String forwordStr = getHintStr(activity,true,Manifest.permission.READ_EXTERNAL_STORAGE);
                                if(!TextUtils.isEmpty(forwordStr)) {
                                    T.show(activity, forwordStr,2000);
                                }
                                activity.finish();
                                break;
                            // After a permanent refusal, the hint includes the settings prompt and
                            // goes to showHintDialog; the activity is finished from onCancel
                            // rather than here.
                            case REFUSE_FOREVER:
                                String hintStr = getHintStr(activity,false,Manifest.permission.READ_EXTERNAL_STORAGE);
                                if(!TextUtils.isEmpty(hintStr)) {
                                    PermissionUtils.showHintDialog(activity, hintStr, new HintDialogCallBack() {
                                        @Override
                                        public void onConfirm() {

                                        }

                                        @Override
                                        public void onCancel() {
                                            String forwordStr = getHintStr(activity,true,Manifest.permission.READ_EXTERNAL_STORAGE);
                                            if(!TextUtils.isEmpty(forwordStr)) {
                                                T.show(activity, forwordStr,2000);
                                            }
                                            activity.finish();
                                        }
                                    });
                                }
                                break;
                        }
                    }
                },
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Tests camera access by opening the default camera and writing its parameters back; any
     * exception along the way is read as no access.
     */
    public static boolean hasCameraPermission(){
        Camera camera = null;
        try {
            camera = Camera.open();
            Camera.Parameters mParameters = camera.getParameters();
            camera.setParameters(mParameters);
        } catch (Exception e) {
            return false;
        }finally {
            if(camera!=null){
                camera.release();
            }
        }
        return true;
    }

    /**
     * Returns true when either the GPS or the network location provider is enabled, so network
     * location alone counts as on.
     */
    public static final boolean isOpenGps(Context context)
    {
        LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network){
            return true;
        }
        return false;
    }

    /**
     * Opens the system location source settings; the user's choice there is not reported back to
     * the caller.
     */
    public static void goToOpenGps(Context context){
        Intent myIntent =new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(myIntent);
    }

    public static void showOpenGPSDialog(final Context context) {
    }

    /**
     * Chooses the permissions to check by API level: READ_MEDIA_VISUAL_USER_SELECTED from API 34,
     * the image and video media permissions on API 33, and READ_EXTERNAL_STORAGE below that. Every
     * listed name must be granted for the result to be true.
     */
    public static boolean checkGalleryPermission(FragmentActivity activity){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return hasPermissions(activity,"android.permission.READ_MEDIA_VISUAL_USER_SELECTED");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return hasPermissions(activity,"android.permission.READ_MEDIA_IMAGES","android.permission.READ_MEDIA_VIDEO");
        } else {
            return hasPermissions(activity,"android.permission.READ_EXTERNAL_STORAGE");
        }
    }

    /**
     * Requests the image and video media permissions from API 33 on, and READ_EXTERNAL_STORAGE
     * below that, reporting through the combined callback with request id 0.
     */
    public static void requestGalleryPermission(FragmentActivity activity,OnPermissionCombinedResult callback){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            getPermissionCombined(activity,callback,"android.permission.READ_MEDIA_IMAGES","android.permission.READ_MEDIA_VIDEO");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getPermissionCombined(activity,callback,"android.permission.READ_MEDIA_IMAGES","android.permission.READ_MEDIA_VIDEO");
        } else {
            getPermissionCombined(activity,callback,Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * Returns a new array of gallery permission names for the running API level, for callers that
     * request or check them themselves.
     */
    public static String[] getAlbumPermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return new String[]{"android.permission.READ_MEDIA_VISUAL_USER_SELECTED"};
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
            return new String[]{"android.permission.READ_MEDIA_IMAGES","android.permission.READ_MEDIA_VIDEO"};
        } else {
            return new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
        }
    }
}
