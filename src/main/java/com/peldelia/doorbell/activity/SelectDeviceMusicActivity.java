/*
 * Lets the user pick a doorbell ringtone from a list passed in the launching Intent, previews it,
 * and saves the choice to the server. initView reads the list and the Device, works out which
 * entry is currently saved, and wires the adapter click listener and a download-result receiver. A
 * click updates selectIndex, then either plays a cached file or asks FList to download it; the
 * receiver plays the file once the matching download finishes. The Save button shows only while
 * selectIndex differs from saveIndex, and a successful upload makes them equal again. Back returns
 * both indices to the caller with result code 2.
 */
package com.peldelia.doorbell.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.adapter.RcDeviceMusicAdapter;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.entity.DeviceMusic;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.global.FList;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.greendao.service.DbUtil;
import com.peldelia.doorbell.message.p2p.MessageSenter;
import com.peldelia.doorbell.recyclerview.ItemDecor.RecyclerViewLinearManager;
import com.peldelia.doorbell.utils.HttpErrorCode;
import com.peldelia.doorbell.utils.MD5;
import com.peldelia.doorbell.utils.MusicManager;
import com.peldelia.doorbell.utils.StatusBarUtil;
import com.peldelia.doorbell.utils.T;
import com.peldelia.libhilinkwork.utils.RegReceiverUtils;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;

/**
 * 选择设备铃声
 */

public class SelectDeviceMusicActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "SelectDeviceMusicActivity";
    private Context mainContext;
    private RecyclerView rc_music;
    private RcDeviceMusicAdapter adapter;
    private ArrayList<DeviceMusic.DMusic> musics;
    private TextView txSave;
    private boolean isRegFilter;

    /**
     * Hashes a ringtone URL into a stable file name, so the same URL always maps to the same
     * cached file in MyApp.doorMusicPath.
     */
    private MD5 md5 =new MD5();
    /**
     * Path of the file for the most recently clicked entry; the download receiver plays a finished
     * download only when its path equals this one.
     */
    private String selectFilePath;
    /**
     * saveIndex is the entry the server currently holds and selectIndex is the one highlighted in
     * the list; the Save button is visible exactly when they differ.
     */
    private int saveIndex, selectIndex;
    private Device device;

    @Override
    protected void initView() {
        mainContext = this;
        rc_music = findViewById(R.id.rc_music);
        ImageView ivBack = findViewById(R.id.iv_back);
        txSave = findViewById(R.id.tx_save);

        Intent intent = getIntent();
        if (intent == null) {
            this.finish();
            return;
        }
        // Without this extra the list falls back to an empty one, and getSelectMusicIndex then
        // leaves both indices at 0.
        musics = (ArrayList<DeviceMusic.DMusic>) intent.getSerializableExtra("musics");
        if (musics == null) {
            musics = new ArrayList<>();
        }

        device = (Device) intent.getSerializableExtra("Device");
        // This must run before the adapter is built, because the adapter receives selectIndex as
        // its initial highlight.
        getSelectMusicIndex();

        // Nothing has changed yet, so Save stays hidden until a different entry is clicked.
        txSave.setVisibility(View.GONE);

        RecyclerViewLinearManager linearManager = new RecyclerViewLinearManager(this);
        rc_music.setLayoutManager(linearManager);
        adapter = new RcDeviceMusicAdapter(this, musics, selectIndex);
        adapter.setOnDeviceMusicClickListener(musicClickListener);
        rc_music.setAdapter(adapter);

        ivBack.setOnClickListener(this);
        txSave.setOnClickListener(this);

        StatusBarUtil.setStatusBarDark(this, true);
        StatusBarUtil.setTranslucentForImageView(this, ContextCompat
                .getColor(this, R.color.white), findViewById(R.id.rl_title));
        // The receiver is tied to this activity's lifecycle so it is unregistered when the
        // activity is destroyed.
        regFilter();
    }

    /**
     * 获取选中的铃声
     */
    private void getSelectMusicIndex() {
        if (musics.isEmpty()) {
            selectIndex = 0;
            saveIndex = 0;
            return;
        }

        // With no saved ringtone number, the first entry is treated as both saved and selected.
        if (device.getFmusicno() == null) {
            selectIndex = 0;
            saveIndex = 0;
            return;
        }

        // Compares each entry's fno with the device's number as text (for example fmusicno 3
        // becomes "3"). If several entries match, the last one wins; if none match, both indices
        // keep their default value 0.
        for (int i = 0; i < musics.size(); i++) {
            if (musics.get(i).getFno().equals("" + device.getFmusicno())) {
                selectIndex = i;
                saveIndex = i;
            }
        }
    }

    /**
     * register receiver for the music download result
     */
    private void regFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.peldelia.doorbell.DOWNLOAD_DOOR_IN_MUSIC_RESULT");
        RegReceiverUtils.autoRegisterDestroyBroadcastReceiver(mContext, mReceiver, filter,
                false, getLifecycle());
        isRegFilter = true;
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.peldelia.doorbell.DOWNLOAD_DOOR_IN_MUSIC_RESULT")) {
                boolean result = intent.getBooleanExtra("result", false);
                String path = intent.getStringExtra("filePath");
                if (result) {
                    // Downloads for earlier selections are ignored, so only the entry the user is
                    // currently on starts playing. A failed download shows the network error
                    // whichever file it was for.
                    if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(selectFilePath) && path.equals(selectFilePath)) {
                        adapter.dowloadChangeState(selectIndex);
                        MusicManager.getInstance().playAudio(selectFilePath);
                    }
                } else {
                    T.showShort(mainContext, R.string.network_anomaly);

                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                Intent intent = new Intent();
                // The caller gets both the saved and the last highlighted position, which can
                // differ if the user leaves without saving.
                intent.putExtra("savePosition", saveIndex);
                intent.putExtra("position", selectIndex);
                setResult(2, intent);
                finish();
                break;
            case R.id.tx_save:
                uploadDeviceMusic();
                break;
        }
    }

    /**
     * 更新设备信息
     */
    public void uploadDeviceMusic() {
        // Without a device id there is nothing to update on the server, so the request is never
        // sent.
        if (TextUtils.isEmpty(device.getFdeviceid())) {
            T.showShort(mainContext, R.string.operation_failure);
            return;
        }
        // Resends the device's current name and both volumes unchanged, with the volumes turned
        // into strings, and replaces only the ringtone number with the selected entry's fno.
        DHSender.getInstance().updateDoorbellInfo(device.getFdeviceid(),
                device.getFbellname(),
                device.getFvolumeout() + "",
                device.getFvolumein() + "",
                musics.get(selectIndex).getFno(), new DHSubscriberListener<DHBaseResult>() {
                    @Override
                    public void onStart(Disposable d) {
                        showWaitDialog();
                    }

                    @Override
                    public void onNext(DHBaseResult dhBaseResult) {
                        dismissWaitDialog();
                        switch (dhBaseResult.getCode()) {
                            case "0":
                                // fno is parsed as an int here, so a successful save expects it to
                                // be numeric. The saved index, the local database row and the
                                // doorbell playback message all follow the new selection.
                                device.setFmusicno(Integer.parseInt(musics.get(selectIndex).getFno()));
                                saveIndex = selectIndex;
                                txSave.setVisibility(View.GONE);
                                DbUtil.getDeviceService().update(device);

                                T.showShort(mainContext, R.string.save_success);
                                MessageSenter.getInstance().setDoorbellInPlay(device.getFdeviceid(), device.getFmusicno());
                                break;
                            // Both of these codes are passed to FList's session-ID error broadcast
                            // instead of being shown as a toast.
                            case "801001001":
                            case "801001002":
                                FList.getInstance().sendSessionIDErrorBroadcast(dhBaseResult.getCode());
                                break;
                            default:
                                T.showShort(mainContext, HttpErrorCode.getHttpErrorText(mainContext, dhBaseResult.getCode()));
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissWaitDialog();
                        LogUtils.e(TAG, "change device info error:" + e.getMessage());
                        T.showShort(mainContext, R.string.network_anomaly);
                    }
                }, true);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("savePosition", saveIndex);
        intent.putExtra("position", selectIndex);
        // Back gives the same result as the back icon, so the caller sees the same indices
        // whichever way the user leaves.
        setResult(2, intent);
        SelectDeviceMusicActivity.this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any preview that is still playing, so a ringtone does not keep sounding after the
        // screen closes.
        MusicManager.getInstance().stopPlayAndVibrator();
    }

    // 播放列表接口
    private RcDeviceMusicAdapter.OnDeviceMusicClickListener musicClickListener = new RcDeviceMusicAdapter.OnDeviceMusicClickListener() {
        @Override
        public void click(int index, DeviceMusic.DMusic music) {
            // Any preview already playing is stopped before the new click is handled, even when
            // the clicked item is null.
            MusicManager.getInstance().stopPlayAndVibrator();
            if (music == null) {
                return;
            }

            selectIndex = index;
            // For example, with the saved ringtone at index 0, clicking index 2 shows Save, and
            // clicking index 0 again hides it.
            if (selectIndex == saveIndex) {
                txSave.setVisibility(View.GONE);
            } else {
                txSave.setVisibility(View.VISIBLE);
            }

            // An entry with no URL has no file to play, so it is only marked in the list.
            if (TextUtils.isEmpty(music.getFurl())) {
                adapter.dowloadChangeState(selectIndex);
                return;
            }
            String md5Value = md5.getMD5ofStr(music.getFurl());
            String name = md5Value + ".mp3";
            File file = new File(MyApp.doorMusicPath + name);
            selectFilePath = file.getPath();
            // A cached file plays at once; otherwise a download is requested, and playback waits
            // for the download-result broadcast.
            if (file.exists()) {
                adapter.dowloadChangeState(selectIndex);
                MusicManager.getInstance().playAudio(selectFilePath);
            } else {
                FList.getInstance().toDownloadDoorMusic(music.getFurl(), name);
            }

        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_select_device_music;
    }

    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_SELECT_DEVICE_MUSIC;
    }
}
