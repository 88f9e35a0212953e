/*
 * Shows and edits a doorbell's sound settings: indoor volume, outdoor volume and ringtone.
 * initView reads the Device from the intent and looks up which of these functions its model
 * supports. It then sets up the two seek bars, draws the cached values and asks the server for
 * fresh ones; after that reply the ringtone list is fetched so the current tone can be shown by
 * name. Each change, from a released seek bar or a tone picked in SelectDeviceMusicActivity, goes
 * to the server through updateDoorbellInfo. Only on success is it written into mDevice, stored in
 * the local database, sent through MessageSenter and redrawn, so mDevice is the state every step
 * reads and updates.
 */
package com.peldelia.doorbell.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.gson.JsonObject;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.entity.DeviceMusic;
import com.peldelia.doorbell.entity.ProductConfigResult;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.global.FList;
import com.peldelia.doorbell.greendao.service.DbUtil;
import com.peldelia.doorbell.message.p2p.MessageSenter;
import com.peldelia.doorbell.utils.DeviceUtils;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class DeviceSoundSetActivity extends BaseActivity {

    private final static String TAG = DeviceSoundSetActivity.class.getSimpleName();
    @BindView(R.id.iv_music_right)
    ImageView ivMusicRight;
    @BindView(R.id.tx_device_music)
    TextView txDeviceMusic;
    @BindView(R.id.pro_music)
    ProgressBar proMusic;
    @BindView(R.id.rl_choose_music)
    RelativeLayout rlChooseMusic;
    @BindView(R.id.pro_in)
    ProgressBar proIn;
    @BindView(R.id.tx_volume_in)
    TextView txVolumeIn;
    @BindView(R.id.rl_in_volume)
    RelativeLayout rlInVolume;
    @BindView(R.id.isb_indoor_volume)
    IndicatorSeekBar isbIndoorVolume;
    @BindView(R.id.rl_in_volume_seek)
    RelativeLayout rlInVolumeSeek;
    @BindView(R.id.tx_volume_out_title)
    TextView txVolumeOutTitle;

    @BindView(R.id.pro_out)
    ProgressBar proOut;
    @BindView(R.id.tx_volume_out)
    TextView txVolumeOut;
    @BindView(R.id.rl_out_volume)
    RelativeLayout rlOutVolume;
    @BindView(R.id.isb_outdoor_volume)
    IndicatorSeekBar isbOutdoorVolume;
    @BindView(R.id.rl_out_volume_seek)
    RelativeLayout rlOutVolumeSeek;

    /**
     * Ringtones for this model, filled by getDoorMusic when the list reply has code "0". It stays
     * null until then, which selectMusic and getMusicNameByNumber check before use.
     */
    private ArrayList<DeviceMusic.DMusic> musicList;
    /**
     * Device passed in under the "Device" extra; successful server calls update its volume and
     * music fields, and each change is written back to the database through DbUtil.
     */
    private Device mDevice;
    /**
     * Capability flags for the device model; a flag of 0 makes updateUi hide the matching row.
     */
    private ProductConfigResult.Product.FunctionBean supportFunction;

    /**
     * Shared by both seek bars. onSeeking and onStartTrackingTouch do nothing, so a request goes
     * out only once the finger is lifted, and the bar's id picks the indoor or outdoor setter.
     */
    private OnSeekChangeListener seekBarChangeListener = new OnSeekChangeListener() {
        @Override
        public void onSeeking(SeekParams seekParams) {

        }

        @Override
        public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
            LogUtils.e(TAG, "seek progress:" + seekBar.getProgress());
            if (seekBar.getId() == R.id.isb_indoor_volume) {
                setDeviceVolumeIn(seekBar.getProgress());
            } else if (seekBar.getId() == R.id.isb_outdoor_volume) {
                setDeviceVolumeOut(seekBar.getProgress());
            }
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_device_sound_set;
    }

    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_DEVICE_SOUND_SET;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTitle(R.string.vioce);

        // The screen cannot work without a device or its function list, so either one missing ends
        // the activity before any view is filled.
        mDevice = (Device) getIntent().getSerializableExtra("Device");
        if (mDevice == null) {
            LogUtils.e(TAG, "Device is null");
            finish();
            return;
        }
        supportFunction = DeviceUtils.getDeviceSupportFunction(mDevice.getFmodel());
        if(supportFunction == null){
            LogUtils.e(TAG, "get support function is null");
            finish();
            return;
        }
        // Tick labels and the listener are set first, then the cached values are drawn, and only
        // then are fresh values requested; updateUi runs again when they arrive.
        initSeekBar();
        updateUi();
        getDeviceInfo();
    }

    private void updateUi() {
        if (supportFunction.getAudio_indoorVolume() == 0) {
            rlInVolume.setVisibility(View.GONE);
            rlInVolumeSeek.setVisibility(View.GONE);
        } else {
            updateVolumeInUi();
        }
        if (supportFunction.getAudio_outdoorVolume() == 0) {
            rlOutVolume.setVisibility(View.GONE);
            rlOutVolumeSeek.setVisibility(View.GONE);
        } else {
            updateVolumeOutUi();
        }
        if (supportFunction.getAudio_ringtone() == 0) {
            rlChooseMusic.setVisibility(View.GONE);
        } else {
            updateVolumeMusicUi();
        }
        // With neither indoor volume nor ringtone shown, the outdoor section is the only one left,
        // so its title takes the general voice label.
        if (supportFunction.getAudio_indoorVolume() == 0 && supportFunction.getAudio_ringtone() == 0) {
            txVolumeOutTitle.setText(R.string.vioce);
        }
    }

    private void initSeekBar() {
        // Indoor ticks cover levels 0 to 3 with mute first; outdoor ticks start at level 1, so the
        // outdoor bar has no mute label.
        String[] inTextsArr = new String[]{getVolumeText(0),
                getVolumeText(1), getVolumeText(2), getVolumeText(3)};
        String[] texts = new String[]{getVolumeText(1), getVolumeText(2), getVolumeText(3)};
        isbIndoorVolume.customTickTexts(inTextsArr);
        isbOutdoorVolume.customTickTexts(texts);
        // The indicator bubble shows the tick's label instead of the number.
        isbIndoorVolume.setIndicatorTextFormat("${TICK_TEXT}");
        isbOutdoorVolume.setIndicatorTextFormat("${TICK_TEXT}");
        isbIndoorVolume.setOnSeekChangeListener(seekBarChangeListener);
        isbOutdoorVolume.setOnSeekChangeListener(seekBarChangeListener);
    }

    @OnClick({R.id.rl_choose_music})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.rl_choose_music) {
            selectMusic();
        }
    }

    private void selectMusic() {
        // Picking a tone needs both the list and a known current number; otherwise only a toast is
        // shown and no screen opens.
        if (musicList == null || musicList.isEmpty() || mDevice.getFmusicno() == null) {
            T.showShort(mContext, R.string.not_get_to);
            return;
        }
        Intent intent = new Intent(mContext, SelectDeviceMusicActivity.class);
        intent.putExtra("musics", musicList);
        intent.putExtra("Device", mDevice);
        // Request code 1 is the one onActivityResult checks for.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 2 carries the picked position and the position saved before. If they differ
        // the new tone goes to the server, e.g. savePosition 2 and position 5 sends the fno of
        // entry 5. Equal positions only refresh the local number and label without a request, and
        // -1 does nothing.
        if (requestCode == 1 && resultCode == 2) {
            int saveP = data.getIntExtra("savePosition", -1);
            int p = data.getIntExtra("position", -1);
            if (saveP != p) {
                if (p >= 0) {
                    setDeviceMusicNo(musicList.get(p).getFno());
                }
            } else {
                if (saveP >= 0) {
                    // fno is held as text in the list, so it is parsed into the device's integer
                    // field.
                    mDevice.setFmusicno(Integer.parseInt(musicList.get(saveP).getFno()));
                    txDeviceMusic.setText(musicList.get(saveP).getFname());
                }
            }
        }
    }

    private void setDeviceVolumeOut(final int value) {
        // Of the three trailing value slots, this call fills the first with the outdoor level and
        // leaves the other two null; setDeviceVolumeIn and setDeviceMusicNo fill those.
        DHSender.getInstance().updateDoorbellInfo(mDevice.getFdeviceid(), "", String.valueOf(value), null,
                null, new DHSubscriberListener<DHBaseResult>() {
                    @Override
                    public void onStart(Disposable d) {
                        // While the request runs the label gives way to a spinner and the bar
                        // loses focus; onNext and onError both undo this.
                        proOut.setVisibility(View.VISIBLE);
                        txVolumeOut.setVisibility(View.GONE);
                        isbOutdoorVolume.setFocusable(false);
                    }

                    @Override
                    public void onNext(DHBaseResult dhBaseResult) {

                        proOut.setVisibility(View.GONE);
                        txVolumeOut.setVisibility(View.VISIBLE);
                        isbOutdoorVolume.setFocusable(true);
                        // The result code is only logged; reaching onNext is what counts as
                        // success here.
                        LogUtils.e(TAG, "setting sound json result:" + dhBaseResult.getCode());

                        // The order is to record the level in mDevice, persist it, forward it
                        // through MessageSenter, then redraw, since updateVolumeOutUi reads its
                        // value from mDevice.
                        mDevice.setFvolumeout(value);
                        DbUtil.getDeviceService().update(mDevice);
                        MessageSenter.getInstance().setDoorbellOutVolume(mDevice.getFdeviceid(), value);
                        updateVolumeOutUi();

                    }

                    @Override
                    public void onError(Throwable e) {
                        proOut.setVisibility(View.GONE);
                        txVolumeOut.setVisibility(View.VISIBLE);
                        isbOutdoorVolume.setFocusable(true);
                        LogUtils.e(TAG, "change device error:" + e.getMessage());
                        // mDevice is left unchanged on failure, so the stored level keeps its
                        // previous value.
                        T.showShort(mContext, R.string.network_anomaly);
                    }
                }, true);
    }

    private void setDeviceVolumeIn(final int value) {
        // Same flow as setDeviceVolumeOut, with the indoor level in the middle value slot.
        DHSender.getInstance().updateDoorbellInfo(mDevice.getFdeviceid(), "", null, String.valueOf(value),
                null, new DHSubscriberListener<DHBaseResult>() {
                    @Override
                    public void onStart(Disposable d) {
                        proIn.setVisibility(View.VISIBLE);
                        txVolumeIn.setVisibility(View.GONE);
                        isbIndoorVolume.setFocusable(false);
                    }

                    @Override
                    public void onNext(DHBaseResult dhBaseResult) {
                        proIn.setVisibility(View.GONE);
                        txVolumeIn.setVisibility(View.VISIBLE);
                        isbIndoorVolume.setFocusable(true);

                        LogUtils.e(TAG, "setting sound json result:" + dhBaseResult.getCode());

                        mDevice.setFvolumein(value);
                        DbUtil.getDeviceService().update(mDevice);

                        MessageSenter.getInstance().setDoorbellInVolume(mDevice.getFdeviceid(), value);
                        updateVolumeInUi();
                    }

                    @Override
                    public void onError(Throwable e) {
                        proIn.setVisibility(View.GONE);
                        txVolumeIn.setVisibility(View.VISIBLE);
                        isbIndoorVolume.setFocusable(true);
                        LogUtils.e(TAG, "change device error:" + e.getMessage());
                        T.showShort(mContext, R.string.network_anomaly);
                    }
                }, true);
    }

    private void setDeviceMusicNo(final String value) {
        // The tone number goes in the last value slot. value is the list entry's fno as text and
        // is parsed with Integer.valueOf once the call succeeds.
        DHSender.getInstance().updateDoorbellInfo(mDevice.getFdeviceid(), "", null, null,
                value, new DHSubscriberListener<DHBaseResult>() {
                    @Override
                    public void onStart(Disposable d) {
                        rlChooseMusic.setFocusable(false);
                        proMusic.setVisibility(View.VISIBLE);
                        txDeviceMusic.setVisibility(View.GONE);
                        ivMusicRight.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(DHBaseResult dhBaseResult) {
                        rlChooseMusic.setFocusable(true);
                        proMusic.setVisibility(View.GONE);
                        txDeviceMusic.setVisibility(View.VISIBLE);
                        ivMusicRight.setVisibility(View.VISIBLE);

                        LogUtils.e(TAG, "setting sound json result:" + dhBaseResult.getCode());
                        mDevice.setFmusicno(Integer.valueOf(value));
                        DbUtil.getDeviceService().update(mDevice);

                        MessageSenter.getInstance().setDoorbellInPlay(mDevice.getFdeviceid(), Integer.valueOf(value));
                        // The redraw looks up the name of the new number in musicList.
                        updateVolumeMusicUi();
                    }

                    @Override
                    public void onError(Throwable e) {
                        rlChooseMusic.setFocusable(true);
                        proMusic.setVisibility(View.GONE);
                        txDeviceMusic.setVisibility(View.VISIBLE);
                        ivMusicRight.setVisibility(View.VISIBLE);
                        LogUtils.e(TAG, "change device error:" + e.getMessage());
                        T.showShort(mContext, R.string.network_anomaly);
                    }
                }, true);
    }

    public void getDeviceInfo(){
        // A blocking wait dialog stays up until the device reply or an error arrives.
        DHSender.getInstance().getDeviceInfo(mDevice.getFdeviceid(), new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable d) {
                showWaitDialog();
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                dismissWaitDialog();
                // The reply is mapped onto a Device. Only code "0" copies its three sound fields
                // into mDevice, saves them and redraws.
                Device device = Utils.JsonToEntity(jsonObject.toString(), Device.class);
                LogUtils.e(TAG, "getDeviceInfo = " + device.toString());
                if(device.getCode().equals("0")) {
                    mDevice.setFvolumeout(device.getFvolumeout());
                    mDevice.setFvolumein(device.getFvolumein());
                    mDevice.setFmusicno(device.getFmusicno());
                    DbUtil.getDeviceService().update(mDevice);
                    updateUi();
                }
                else{
                    T.showShort(DeviceSoundSetActivity.this, R.string.network_anomaly);
                }
                // The tone list is fetched after either outcome, so it sees any music number just
                // copied; the error path below does not fetch it.
                getDoorMusic();
            }

            @Override
            public void onError(Throwable t) {
                dismissWaitDialog();
                T.showShort(DeviceSoundSetActivity.this, R.string.network_anomaly);
            }
        }, true);
    }

    private void getDoorMusic() {
        // With no device id, or a music number of null or 0, there is nothing to look up. The
        // label shows the not-found text and no request is made.
        if (TextUtils.isEmpty(mDevice.getFdeviceid()) || (mDevice.getFmusicno() == null || mDevice.getFmusicno() == 0)) {
            txDeviceMusic.setText(R.string.not_get_to);
            return;
        }
        // The language argument is "1" when Utils.isZh reports true and "2" otherwise.
        String language = Utils.isZh(mContext) ? "1" : "2";
        DHSender.getInstance().getDeviceSongList(language, mDevice.getFmodel(), "0", "99",
                new DHSubscriberListener<JsonObject>() {
                    @Override
                    public void onStart(Disposable d) {
                        // The tone label and arrow give way to a spinner until onNext or onError
                        // restores them.
                        txDeviceMusic.setVisibility(View.GONE);
                        proMusic.setVisibility(View.VISIBLE);
                        ivMusicRight.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {

                        proMusic.setVisibility(View.GONE);
                        txDeviceMusic.setVisibility(View.VISIBLE);
                        ivMusicRight.setVisibility(View.VISIBLE);

                        DeviceMusic music = Utils.JsonToEntity(jsonObject.toString(),
                                DeviceMusic.class);
                        LogUtils.d(TAG, "getDoorMusic = " + jsonObject.toString());
                        if (music == null) {
                            txDeviceMusic.setText(R.string.not_get_to);
                            return;
                        }
                        String code = music.getCode();
                        // Code "0" stores the list and shows the current tone's name. The two
                        // codes below are passed to FList's sendSessionIDErrorBroadcast and leave
                        // the label as it is, and any other code shows the not-found text.
                        switch (code) {
                            case "0":
                                musicList = (ArrayList<DeviceMusic.DMusic>) music.getQueuelist();
                                updateVolumeMusicUi();
                                break;
                            case "801001001":
                            case "801001002":
                                FList.getInstance().sendSessionIDErrorBroadcast(music.getCode());
                                break;
                            default:
                                txDeviceMusic.setText(R.string.not_get_to);
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(TAG, "get music error:" + e.toString());
                        proMusic.setVisibility(View.GONE);
                        txDeviceMusic.setVisibility(View.VISIBLE);
                        ivMusicRight.setVisibility(View.VISIBLE);
                        txDeviceMusic.setText(R.string.not_get_to);
                    }
                }, true);
    }

    /**
     * Matches by text: number 3 becomes "3" and is compared with each entry's fno, and the first
     * match's name is returned. No list, no number or no match gives the not-found text.
     */
    private String getMusicNameByNumber(Integer musicNo) {
        if (musicList == null || musicList.isEmpty() || musicNo == null) {
            return mContext.getResources().getString(R.string.not_get_to);
        }
        for (DeviceMusic.DMusic m : musicList) {
            if (m.getFno().equals("" + musicNo)) {
                return m.getFname();
            }
        }
        return mContext.getResources().getString(R.string.not_get_to);
    }

    private void updateVolumeOutUi() {
        Integer eVolumeOut = mDevice.getFvolumeout();
        // A null level leaves both label and bar as they are.
        if (eVolumeOut != null) {
            txVolumeOut.setText(getVolumeText(eVolumeOut));
            isbOutdoorVolume.setProgress(eVolumeOut);
        }
    }

    private void updateVolumeInUi() {
        Integer eVolumeIn = mDevice.getFvolumein();
        if (eVolumeIn != null) {
            txVolumeIn.setText(getVolumeText(eVolumeIn));
            isbIndoorVolume.setProgress(eVolumeIn);
        }
    }

    private void updateVolumeMusicUi() {
        txDeviceMusic.setText(getMusicNameByNumber(mDevice.getFmusicno()));
    }

    /**
     * Maps levels 0 to 3 to the mute, low, centre and height labels; any other value, such as 4 or
     * -1, gets the not-found text.
     */
    private String getVolumeText(int volume) {
        switch (volume) {
            case 0:
                return mContext.getString(R.string.mute);
            case 1:
                return mContext.getString(R.string.low);
            case 2:
                return mContext.getString(R.string.centre);
            case 3:
                return mContext.getString(R.string.height);
            default:
                return mContext.getString(R.string.not_get_to);
        }
    }
}
