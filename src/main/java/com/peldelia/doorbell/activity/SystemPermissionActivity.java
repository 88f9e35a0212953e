/*
 * Lists the app's runtime permissions as a vertical list, and each row shows a status text based
 * on whether that permission is granted right now. When the view is built, a fixed, ordered list
 * of entries is assembled and handed to the adapter. A click on any row calls
 * PermissionUtils.goToAppSetting with this activity. It does not request the single permission for
 * that row. Each status is computed only once, at build time, so the list shows the grants as they
 * stood when the view was set up.
 */
package com.peldelia.doorbell.activity;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.adapter.SystemPermissionAdapter;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.entity.SystemSettingEntity;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.utils.PermissionType;
import com.peldelia.libhilinkwork.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class SystemPermissionActivity extends BaseActivity {

    /**
     * Accepts any Context. When that context is the Application, FLAG_ACTIVITY_NEW_TASK is set,
     * because Android needs a task to start an activity from a non-activity context.
     */
    public static void startSystemPermissionActivity(Context activity) {
        Intent intent= new Intent(activity, SystemPermissionActivity.class);
        if (activity instanceof Application) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_system_permission;
    }

    @Override
    protected void initView() {
        setTitle(R.string.system_permission);
        initRv();
    }

    /**
     * The adapter is kept only in a local variable, so nothing outside this method can refresh the
     * rows later. The click listener ignores both holder and position, so every row leads to the
     * same settings call.
     */
    private void initRv() {
        SystemPermissionAdapter mAdapter = new SystemPermissionAdapter();
        RecyclerView rvPermission = findViewById(R.id.id_recycle_view);
        rvPermission.setLayoutManager(new LinearLayoutManager(this));
        rvPermission.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvPermission.setAdapter(mAdapter);
        List<SystemSettingEntity> systemSettingList = getSystemPermissionList();
        mAdapter.setDatas(systemSettingList);
        mAdapter.setOnItemClickListener((holder, position) -> PermissionUtils.goToAppSetting(this));
    }

    /**
     * Builds the rows in display order: location, Bluetooth, storage, camera, album and
     * microphone. The Bluetooth row exists only on Android 12 (API S) and above, so the list holds
     * six entries there and five on older systems. Each entry takes a PermissionType type, a title
     * string, null, true, a subtitle string and the status text from getPermissionStatus.
     */
    private List<SystemSettingEntity> getSystemPermissionList(){
        List<SystemSettingEntity> systemSettingList = new ArrayList<>();
        SystemSettingEntity locationPermission = new SystemSettingEntity(PermissionType.Location.type, getString(R.string.permission_location),
                null, true, getString(R.string.permission_location_suntitle),
                getPermissionStatus(Manifest.permission.ACCESS_FINE_LOCATION));
        systemSettingList.add(locationPermission);
        // BLUETOOTH_SCAN is a runtime permission only from API S onward, so the Bluetooth row is
        // left out on earlier versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            SystemSettingEntity bluetoothPermission = new SystemSettingEntity(PermissionType.Bluetooth.type, getString(R.string.permission_bluetooth),
                    null, true, getString(R.string.permission_blurtooth_suntitle),
                    getPermissionStatus(Manifest.permission.BLUETOOTH_SCAN));
            systemSettingList.add(bluetoothPermission);
        }
        SystemSettingEntity storagePermission = new SystemSettingEntity(PermissionType.Storage.type, getString(R.string.permission_storage),
                null, true, getString(R.string.permission_storage_suntitle),
                getPermissionStatus(Manifest.permission.READ_EXTERNAL_STORAGE));
        systemSettingList.add(storagePermission);
        SystemSettingEntity cameraPermission = new SystemSettingEntity(PermissionType.Camera.type, getString(R.string.permission_camera),
                null, true, getString(R.string.permission_camera_suntitle),
                getPermissionStatus(Manifest.permission.CAMERA));
        systemSettingList.add(cameraPermission);
        // The album row gets the permission name to check from PermissionUtils.getAlbumPermission
        // rather than from a fixed Manifest constant.
        SystemSettingEntity albumPermission = new SystemSettingEntity(PermissionType.Album.type, getString(R.string.album),
                null, true, getString(R.string.permission_album_suntitle),
                getPermissionStatus(PermissionUtils.getAlbumPermission()));
        systemSettingList.add(albumPermission);
        SystemSettingEntity microphonePermission = new SystemSettingEntity(PermissionType.Microphone.type, getString(R.string.permission_microphone),
                null, true, getString(R.string.permission_microphone_suntitle),
                getPermissionStatus(Manifest.permission.RECORD_AUDIO));
        systemSettingList.add(microphonePermission);
        return systemSettingList;
    }

    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_SYSTEM_PERMISSION;
    }

    /**
     * Takes varargs so that one row could check several permission names at once.
     * PermissionUtils.hasPermissions gives a single boolean, and it picks
     * R.string.infrared_always_open when true or R.string.open_permission_now when false.
     */
    private String getPermissionStatus(String... permissions) {
        //是否有权限
        boolean isHasPermission = PermissionUtils.hasPermissions(this, permissions);
        return getString(isHasPermission ? R.string.infrared_always_open : R.string.open_permission_now);
    }
}
