/*
 * Drives the sound and video settings screen for one doorbell: indoor volume, outdoor volume,
 * ringtone and NTSC/PAL video format. The device comes in as the "Device" intent extra, and the
 * product's support flags decide which rows are shown. A volume change starts when a seek bar is
 * released and goes through restDeviceSound to the server. On result code "0", next updates the
 * device object, writes it through DbUtil and pushes the value to the doorbell through
 * MessageSenter. reset then redraws the row from the stored value. Video format and ringtone
 * changes follow the same pattern: the server call comes first, and the local state is reverted or
 * left unchanged on failure.
 */
package com.peldelia.doorbell.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.callavex.http.DeviceAttrManager;
import com.google.gson.JsonObject;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.entity.DeviceMusic;
import com.peldelia.doorbell.entity.GetVideoFormatResult;
import com.peldelia.doorbell.entity.ProductConfigResult;
import com.peldelia.doorbell.global.FList;
import com.peldelia.doorbell.greendao.service.DbUtil;
import com.peldelia.doorbell.message.p2p.MessageSenter;
import com.peldelia.doorbell.utils.BuriedPointUtils;
import com.peldelia.doorbell.utils.DeviceUtils;
import com.peldelia.doorbell.utils.HttpErrorCode;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class DoorbellSoundSetActivity extends BaseActivity {

    private static final String TAG = DoorbellSoundSetActivity.class.getSimpleName();

    @BindView(R.id.rl_in_volume)
    RelativeLayout rlInVolume;
    @BindView(R.id.rl_out_volume)
    RelativeLayout rlOutVolume;
    @BindView(R.id.rl_choose_music)
    RelativeLayout rlChooseMusic;
    @BindView(R.id.ll_video_content)
    LinearLayout llVideoContent;
    @BindView(R.id.rb_ntsc)
    RadioButton rbNtsc;
    @BindView(R.id.rb_pal)
    RadioButton rbPal;
    @BindView(R.id.rb_group)
    RadioGroup radioGroup;
    @BindView(R.id.tv_device_music)
    TextView tvDeviceMusic;
    @BindView(R.id.pro_music)
    ProgressBar proMusic;
    @BindView(R.id.iv_music_right)
    ImageView ivMusicRight;
    @BindView(R.id.tx_volume_out_title)
    TextView txVolumeOutTitle;
    @BindView(R.id.pro_out)
    ProgressBar proOut;
    @BindView(R.id.tv_volume_out)
    TextView tvVolumeOut;
    @BindView(R.id.pro_in)
    ProgressBar proIn;
    @BindView(R.id.tv_volume_in)
    TextView tvVolumeIn;
    @BindView(R.id.tx_sound_setting)
    TextView txSoundSetting;
    @BindView(R.id.seek_in_volume)
    SeekBar seekInVolume;
    @BindView(R.id.seek_out_volume)
    SeekBar seekOutVolume;
    @BindView(R.id.rl_in_volume_seek)
    RelativeLayout rlInVolumeSeek;
    @BindView(R.id.rl_out_volume_seek)
    RelativeLayout rlOutVolumeSeek;

    /**
     * Ringtone list filled only by a successful getDoorMusic response; it stays null until then.
     * selectMusic and getMusicNameByNumber check it before use, and onActivityResult indexes into
     * it by the positions returned from the picker.
     */
    private ArrayList<DeviceMusic.DMusic> musicList;
    /**
     * Device copy read from the intent. Its volume, music and format fields change only after the
     * server accepts a change, and the changed object is then written back through DbUtil.
     */
    private Device device;
    /**
     * Per-model feature flags; a value of 0 for a flag hides the matching row in initData.
     */
    private ProductConfigResult.Product.FunctionBean supportFunction;
    /**
     * Type codes passed to restDeviceSound, start, next, reset and sendSoundAttributeSettings. The
     * outdoor level runs 1 to 3 with no mute, while the indoor level runs 0 to 3.
     */
    private static final int VOLUME_OUT = 1;   //门铃

    private static final int VOLUME_IN = 2;    //来电音量
    private static final int DEVICE_IN_MUSIC = 3;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_doorbell_sound_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initData, because initData reads and configures the bound
        // widgets right away.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void initView() {
    }

    private void initData() {

        // The listener is attached before changProShow sets the initial progress. Those
        // programmatic setProgress calls reach onProgressChanged whenever the value actually
        // changes, so the labels are recomputed from the bar ranges.
        seekInVolume.setOnSeekBarChangeListener(seekBarChangeListener);
        seekOutVolume.setOnSeekBarChangeListener(seekBarChangeListener);
        // A missing device or unknown model closes the screen at once, because every later step
        // dereferences device and supportFunction.
        device = (Device) getIntent().getSerializableExtra("Device");
        if (device == null) {
            finish();
            return;
        } else {
            supportFunction = DeviceUtils.getDeviceSupportFunction(device.getFmodel());
            if (supportFunction == null) {
                finish();
                return;
            }
        }
        // -1 is the "unknown" sentinel for a null stored volume. changProShow disables the bar for
        // -1, and getVolumeText shows not_get_to for it.
        int voluemIn = device.getFvolumein() != null ? device.getFvolumein() : -1;
        int volumeOut = device.getFvolumeout() != null ? device.getFvolumeout() : -1;

        // The radio state is set before the checked listener is attached, so the initial check
        // does not send a format change to the server.
        changeVideoFormatRadio(device.getFvideoformat());
        radioGroup.setOnCheckedChangeListener(checkedChangeListener);

        changProShow(voluemIn, VOLUME_IN);
        changProShow(volumeOut, VOLUME_OUT);
        // A flag of 0 hides both the label row and the seek-bar row for that volume.
        if (supportFunction.getAudio_indoorVolume() == 0) {
            rlInVolume.setVisibility(View.GONE);
            rlInVolumeSeek.setVisibility(View.GONE);
        }
        if(supportFunction.getAudio_outdoorVolume() == 0){
            rlOutVolume.setVisibility(View.GONE);
            rlOutVolumeSeek.setVisibility(View.GONE);
        }
        // The song list is requested only for models that support ringtones; otherwise musicList
        // stays null.
        if (supportFunction.getAudio_ringtone() == 0) {
            rlChooseMusic.setVisibility(View.GONE);
        } else {
            getDoorMusic();
        }
    }

    @OnClick({R.id.rl_choose_music})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_choose_music:
                selectMusic();
                break;
        }
    }

    /**
     * Any checked id other than rb_pal is treated as NTSC ("0"). A request is sent only when the
     * stored format differs from the selection. Because of this, a radio reverted by
     * changeVideoFormatRadio after a failure fires this listener again but sends nothing, since
     * the stored format already matches.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (device == null || TextUtils.isEmpty(device.getFvideoformat())) {
                return;
            }
            switch (checkedId) {
                default:
                    if (device.getFvideoformat().equals("1")) {
                        changeVideoFormat("0");
                    }
                    break;
                case R.id.rb_pal:
                    if (device.getFvideoformat().equals("0")) {
                        changeVideoFormat("1");
                    }
                    break;
            }
        }
    };

    /**
     * An empty format defaults the radios to PAL and sets the in-memory device to "1" without
     * writing to the database. Any non-empty value other than "0" also shows PAL.
     */
    private void changeVideoFormatRadio(String format) {
        if (TextUtils.isEmpty(format)) {
            rbNtsc.setChecked(false);
            rbPal.setChecked(true);
            device.setFvideoformat("1");
            return;
        }
        if (format.equals("0")) {
            rbNtsc.setChecked(true);
            rbPal.setChecked(false);
        } else {
            rbNtsc.setChecked(false);
            rbPal.setChecked(true);
        }
    }

    /**
     * 获取视频制式
     */
    private void getVideoFormat() {
        // Reads the current format from the server. On code "0" with a non-empty format, the value
        // is stored on the device and in the database before the radios are synced. Every other
        // outcome, except the session codes, redraws the radios from the stored format.
        if (device == null || TextUtils.isEmpty(device.getFdeviceid())) {
            LogUtils.e(TAG, "get doorbell video format deviceid is null");
            return;
        }
        DHSender.getInstance().getDoorbellVideoFormat(device.getFdeviceid(), new DHSubscriberListener<JsonObject>() {

            @Override
            public void onStart(Disposable disposable) {
                showWaitDialog();
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                dismissWaitDialog();
                LogUtils.e(TAG, "video format json:" + jsonObject.toString());
                GetVideoFormatResult videoFormatResult = Utils.JsonToEntity(jsonObject.toString(), GetVideoFormatResult.class);
                if (videoFormatResult == null) {
                    changeVideoFormatRadio(device.getFvideoformat());
                    return;
                }
                switch (videoFormatResult.getCode()) {
                    case "0":
                        if (videoFormatResult.getData() != null && !TextUtils.isEmpty(videoFormatResult.getData().getFvideoformat())) {
                            device.setFvideoformat(videoFormatResult.getData().getFvideoformat());
                            DbUtil.getDeviceService().update(device);
                        }
                        changeVideoFormatRadio(device.getFvideoformat());
                        break;
                    // These two codes go to FList's session-ID error broadcast, and the radios are
                    // left as they are.
                    case "801001001":
                    case "801001002":
                        FList.getInstance().sendSessionIDErrorBroadcast(videoFormatResult.getCode());
                        break;
                    default:
                        changeVideoFormatRadio(device.getFvideoformat());
                        break;
                }
            }

            @Override
            public void onError(Throwable throwable) {
                dismissWaitDialog();
                LogUtils.e(TAG, "get doorbell video format error" + throwable.getMessage());
                changeVideoFormatRadio(device.getFvideoformat());
            }
        },true);
    }

    /**
     * 切换视频制式
     */
    private void changeVideoFormat(final String format) {
        // The device field is changed only after the server returns "0". It is then written to the
        // database and sent to the doorbell as an integer; format is always "0" or "1" here, as
        // passed by checkedChangeListener. On an error code or a network failure, the radios snap
        // back to the stored format and a toast explains why.
        DeviceAttrManager.setDeviceVideoFormat(device.getFsort(), device.getFdeviceid(), format, new DHSubscriberListener<DHBaseResult>() {
            @Override
            public void onStart(Disposable disposable) {
                showWaitDialog();
            }

            @Override
            public void onNext(DHBaseResult dhBaseResult) {
                dismissWaitDialog();
                switch (dhBaseResult.getCode()) {
                    case "0":
                        device.setFvideoformat(format);
                        DbUtil.getDeviceService().update(device);
                        MessageSenter.getInstance().setDoorbellVideoFormat(device.getFdeviceid(), Integer.valueOf(format));
                        break;
                    default:
                        changeVideoFormatRadio(device.getFvideoformat());
                        T.showLong(mContext, HttpErrorCode.getHttpErrorText(mContext, dhBaseResult.getCode()));
                        break;
                }
            }

            @Override
            public void onError(Throwable throwable) {
                dismissWaitDialog();
                changeVideoFormatRadio(device.getFvideoformat());
                T.showShort(mContext, R.string.network_anomaly);
            }
        },true);
    }

    /**
     * 获取门铃音乐
     */
    private void getDoorMusic() {
        // With no stored music number, or the number 0, the list is not fetched. musicList then
        // stays null and selectMusic falls through to its not_get_to toast.
        if (device == null || TextUtils.isEmpty(device.getFdeviceid()) || device.getFmusicno() == null || device.getFmusicno() == 0) {
            tvDeviceMusic.setText(R.string.not_get_to);
            return;
        }
        // The language argument is "1" when Utils.isZh reports Chinese and "2" otherwise.
        String fLang = Utils.isZh(mContext) ? "1" : "2";
        DHSender.getInstance().getDeviceSongList(fLang, device.getFmodel(), "0", "99", new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable disposable) {
                // While the request runs, a spinner replaces the ringtone label and its arrow.
                // Each callback below restores the label and the arrow.
                tvDeviceMusic.setVisibility(View.GONE);
                proMusic.setVisibility(View.VISIBLE);
                ivMusicRight.setVisibility(View.GONE);
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                proMusic.setVisibility(View.GONE);
                tvDeviceMusic.setVisibility(View.VISIBLE);
                ivMusicRight.setVisibility(View.VISIBLE);
                DeviceMusic deviceMusic = Utils.JsonToEntity(jsonObject.toString(), DeviceMusic.class);
                if (deviceMusic == null) {
                    tvDeviceMusic.setText(R.string.not_get_to);
                    return;
                }
                switch (deviceMusic.getCode()) {
                    case "0":
                        // The cast assumes getQueuelist returns an ArrayList. The label is then
                        // resolved from the stored music number against the new list.
                        musicList = (ArrayList<DeviceMusic.DMusic>) deviceMusic.getQueuelist();
                        tvDeviceMusic.setText(getMusicNameByNumber(device.getFmusicno()));
                        break;
                    case "801001001":
                    case "801001002":
                        FList.getInstance().sendSessionIDErrorBroadcast(deviceMusic.getCode());
                        break;
                    default:
                        tvDeviceMusic.setText(R.string.not_get_to);
                        break;
                }
            }

            @Override
            public void onError(Throwable throwable) {
                LogUtils.e(TAG, "get music error:" + throwable.toString());
                proMusic.setVisibility(View.GONE);
                tvDeviceMusic.setVisibility(View.VISIBLE);
                ivMusicRight.setVisibility(View.VISIBLE);
                tvDeviceMusic.setText(R.string.not_get_to);
            }
        },true);
    }

    private void selectMusic() {
        // The picker opens only with a loaded, non-empty list and a known current music number.
        // Request code 1 is what onActivityResult matches on.
        if (musicList != null && !musicList.isEmpty() && device.getFmusicno() != null) {
            Intent musicIntent = new Intent(mContext, SelectDeviceMusicActivity.class);
            musicIntent.putExtra("musics", musicList);
            musicIntent.putExtra("Device", device);
            startActivityForResult(musicIntent, 1);
        } else {
            T.showShort(mContext, R.string.not_get_to);
        }
    }

    /**
     * 根据musicid获取音乐名字
     */
    private String getMusicNameByNumber(Integer musicid) {
        // Matching compares each item's fno string with the decimal text of musicid; for example,
        // musicid 3 matches fno "3". The first match wins, and no match returns not_get_to.
        if (musicList != null && !musicList.isEmpty() && musicid != null) {
            for (DeviceMusic.DMusic music : musicList) {
                if (music.getFno().equals("" + musicid)) {
                    return music.getFname();
                }
            }
            return mContext.getResources().getString(R.string.not_get_to);
        } else {
            return mContext.getResources().getString(R.string.not_get_to);
        }
    }

    /**
     * Maps a stored level to a bar position. For indoor, levels 0, 1, 2 and 3 map to 0, 33, 66 and
     * 100. For outdoor, levels 1, 2 and 3 map to 0, 50 and 100. -1 disables the bar, and any other
     * value leaves the bar and label untouched.
     */
    private void changProShow(int progress, int volumeType) {
        if (volumeType == VOLUME_IN) {
            switch (progress) {
                case -1:
                    seekInVolume.setEnabled(false);
                    break;
                case 0:
                    tvVolumeIn.setText(getVolumeText(0));
                    seekInVolume.setProgress(0);
                    break;
                case 1:
                    tvVolumeIn.setText(getVolumeText(1));
                    seekInVolume.setProgress(33);
                    break;
                case 2:
                    tvVolumeIn.setText(getVolumeText(2));
                    seekInVolume.setProgress(66);
                    break;
                case 3:
                    tvVolumeIn.setText(getVolumeText(3));
                    seekInVolume.setProgress(100);
                    break;
                default:
                    break;
            }
        } else if (volumeType == VOLUME_OUT) {
            switch (progress) {
                case -1:
                    seekOutVolume.setEnabled(false);
                    break;
                case 1:
                    tvVolumeOut.setText(getVolumeText(1));
                    seekOutVolume.setProgress(0);
                    break;
                case 2:
                    tvVolumeOut.setText(getVolumeText(2));
                    seekOutVolume.setProgress(50);
                    break;
                case 3:
                    tvVolumeOut.setText(getVolumeText(3));
                    seekOutVolume.setProgress(100);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * @param type 1门铃音量，2来电音量，3铃声
     */
    public void restDeviceSound(final int type, final String tvolume, final String tvolume_in, final String tmusic) {
        // Each caller fills only the string for its own type and passes "" for the other two. The
        // server receives all three, and next parses only the one that matches type.
        if (device == null || TextUtils.isEmpty(device.getFdeviceid())) {
            T.showShort(mContext, R.string.operation_failure);
            return;
        }
        LogUtils.e("wxy", "tvolume_out  tvolume_in  tmusic:" + tvolume + "," + tvolume_in + "," + tmusic);
        // The callback order is onStart, which calls start to show the spinner, then either
        // onNext, which hands the result to next, or onError, which shows a network toast and
        // calls reset to redraw the old value.
        DHSender.getInstance().updateDoorbellInfo(device.getFdeviceid(), "", tvolume, tvolume_in, tmusic, new DHSubscriberListener<DHBaseResult>() {

            @Override
            public void onStart(Disposable disposable) {
                start(type);
            }

            @Override
            public void onNext(DHBaseResult dhBaseResult) {
                LogUtils.e(TAG, "setting sound json result:" + dhBaseResult.getCode());
                next(type, dhBaseResult.getCode(), tvolume, tvolume_in, tmusic);
            }

            @Override
            public void onError(Throwable throwable) {
                LogUtils.e(TAG, "change device error:" + throwable.getMessage());
                T.showShort(mContext, R.string.network_anomaly);
                reset(type);
            }
        }, true);
    }

    /**
     * Hides the row's value label behind a progress spinner and makes the bar or row non-focusable
     * while the request is pending. reset undoes each of these changes for the same type.
     */
    private void start(int type) {
        switch (type) {
            case VOLUME_OUT:
                proOut.setVisibility(View.VISIBLE);
                tvVolumeOut.setVisibility(View.GONE);
                seekOutVolume.setFocusable(false);
                break;
            case VOLUME_IN:
                proIn.setVisibility(View.VISIBLE);
                tvVolumeIn.setVisibility(View.GONE);
                seekInVolume.setFocusable(false);
                break;
            case DEVICE_IN_MUSIC:
                rlChooseMusic.setFocusable(false);
                proMusic.setVisibility(View.VISIBLE);
                tvDeviceMusic.setVisibility(View.GONE);
                ivMusicRight.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * On "0", only the value string matching type is parsed. It is stored on the device and shown,
     * then the device is written to the database and the value is pushed to the doorbell. Any
     * other code shows its error text. reset runs in both cases and redraws the bar from the
     * stored level. For example, if the indoor level is stored as 1 and the user releases at 80,
     * the bar snaps to 100 and "3" is sent; a failing code puts the bar back at 33.
     */
    private void next(int type, String code, String tvolume, String tvolume_in, String tmusic) {
        switch (code) {
            case "0":
                switch (type) {
                    case VOLUME_OUT:
                        device.setFvolumeout(Integer.parseInt(tvolume));
                        tvVolumeOut.setText(getVolumeText(Integer.parseInt(tvolume)));
                        break;
                    case VOLUME_IN:
                        device.setFvolumein(Integer.parseInt(tvolume_in));
                        tvVolumeIn.setText(getVolumeText(Integer.parseInt(tvolume_in)));
                        break;
                    case DEVICE_IN_MUSIC:
                        device.setFmusicno(Integer.parseInt(tmusic));
                        tvDeviceMusic.setText(getMusicNameByNumber(Integer.parseInt(tmusic)));
                        break;
                }
                // The database is written only after the in-memory field is updated, so the stored
                // row matches what was just shown.
                DbUtil.getDeviceService().update(device);
                sendSoundAttributeSettings(type, tvolume, tvolume_in, tmusic);
                break;
            default:
                String errorMessage = HttpErrorCode.getHttpErrorText(mContext, code);
                T.showShort(mContext, errorMessage);
                break;
        }
        reset(type);
    }

    /**
     * Restores the row after a request. The label and bar are redrawn from the device's stored
     * value, or from -1 when that value is null, and the spinner is hidden again.
     */
    private void reset(int type) {
        switch (type) {
            case VOLUME_OUT:
                if (device != null && device.getFvolumeout() != null) {
                    changProShow(device.getFvolumeout(), VOLUME_OUT);
                    tvVolumeOut.setText(getVolumeText(device.getFvolumeout()));
                } else {
                    changProShow(-1, VOLUME_OUT);
                    tvVolumeOut.setText(getVolumeText(-1));
                }
                proOut.setVisibility(View.GONE);
                tvVolumeOut.setVisibility(View.VISIBLE);
                seekOutVolume.setFocusable(true);
                break;
            case VOLUME_IN:
                if (device != null && device.getFvolumein() != null) {
                    changProShow(device.getFvolumein(), VOLUME_IN);
                    tvVolumeIn.setText(getVolumeText(device.getFvolumein()));
                } else {
                    changProShow(-1, 0);
                    tvVolumeIn.setText(getVolumeText(-1));
                }
                proIn.setVisibility(View.GONE);
                tvVolumeIn.setVisibility(View.VISIBLE);
                seekInVolume.setFocusable(true);
                break;
            case DEVICE_IN_MUSIC:
                rlChooseMusic.setFocusable(true);
                proMusic.setVisibility(View.GONE);
                tvDeviceMusic.setVisibility(View.VISIBLE);
                ivMusicRight.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Live labels while dragging. The indoor bar uses four bands split at 25, 50 and 75, for mute,
     * low, mid and high. The outdoor bar uses three bands split at 33 and 66, for low, mid and
     * high. Each progress change also records a tracking event.
     */
    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
            if (seekBar.getId() == R.id.seek_in_volume) {
                if (seekBar.getProgress() >= 0 && seekBar.getProgress() < 25) {
                    tvVolumeIn.setText(getVolumeText(0));
                } else if (seekBar.getProgress() >= 25 && seekBar.getProgress() < 50) {
                    tvVolumeIn.setText(getVolumeText(1));
                } else if (seekBar.getProgress() >= 50 && seekBar.getProgress() < 75) {
                    tvVolumeIn.setText(getVolumeText(2));
                } else if (seekBar.getProgress() >= 75 && seekBar.getProgress() <= 100) {
                    tvVolumeIn.setText(getVolumeText(3));
                }
                //自定义事件埋点
                BuriedPointUtils.trackCustomEvent(DoorbellSoundSetActivity.this, "in_volume");
            } else {
                if (seekBar.getProgress() >= 0 && seekBar.getProgress() < 33) {
                    tvVolumeOut.setText(getVolumeText(1));
                } else if (seekBar.getProgress() >= 33 && seekBar.getProgress() < 66) {
                    tvVolumeOut.setText(getVolumeText(2));
                } else if (seekBar.getProgress() >= 66 && seekBar.getProgress() <= 100) {
                    tvVolumeOut.setText(getVolumeText(3));
                }
                //自定义事件埋点
                BuriedPointUtils.trackCustomEvent(DoorbellSoundSetActivity.this, "out_volume");
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        // On release, the bar snaps to the canonical position of its band. A request is sent only
        // when the stored level is non-null and differs from the new one. For example, with the
        // outdoor level stored as 2, releasing at 70 falls in the 66 to 100 band: the bar goes to
        // 100 and "3" is sent. Every canonical position lies inside its own band, so the snap does
        // not change the label.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            LogUtils.e(TAG, "seekBarId:" + seekBar.getId());
            if (seekBar.getId() == R.id.seek_in_volume) {
                LogUtils.e(TAG, "old device volume in:" + device.getFvolumein());
                if (seekBar.getProgress() >= 0 && seekBar.getProgress() < 25) {
                    seekBar.setProgress(0);
                    if (device.getFvolumein() != null && device.getFvolumein() != 0) {
                        restDeviceSound(VOLUME_IN, "","0","");
                    }
                } else if (seekBar.getProgress() >= 25 && seekBar.getProgress() < 50) {
                    seekBar.setProgress(33);
                    if (device.getFvolumein() != null && device.getFvolumein() != 1) {
                        restDeviceSound(VOLUME_IN, "","1","");
                    }
                } else if (seekBar.getProgress() >= 50 && seekBar.getProgress() < 75) {
                    seekBar.setProgress(66);
                    if (device.getFvolumein() != null && device.getFvolumein() != 2) {
                        restDeviceSound(VOLUME_IN, "","2","");
                    }
                } else if (seekBar.getProgress() >= 75 && seekBar.getProgress() <= 100) {
                    seekBar.setProgress(100);
                    if (device.getFvolumein() != null && device.getFvolumein() != 3) {
                        restDeviceSound(VOLUME_IN, "","3","");
                    }
                }
            } else {
                if (seekBar.getProgress() >= 0 && seekBar.getProgress() < 33) {
                    seekBar.setProgress(0);
                    if (device.getFvolumeout() != null && device.getFvolumeout() != 1) {
                        restDeviceSound(VOLUME_OUT, "1","","");
                    }
                } else if (seekBar.getProgress() >= 33 && seekBar.getProgress() < 66) {
                    seekBar.setProgress(50);
                    if (device.getFvolumeout() != null && device.getFvolumeout() != 2) {
                        restDeviceSound(VOLUME_OUT, "2","","");
                    }
                } else if (seekBar.getProgress() >= 66 && seekBar.getProgress() <= 100) {
                    seekBar.setProgress(100);
                    if (device.getFvolumeout() != null && device.getFvolumeout() != 3) {
                        restDeviceSound(VOLUME_OUT, "3","","");
                    }
                }
            }
        }
    };

    /**
     * 向设备发送声音设置
     * 0关闭，1低，2中，3高
     */
    public void sendSoundAttributeSettings(int type, String volumeOut, String volumeIn, String music) {
        // Called only after the server accepted the change. It parses just the string for the
        // given type and sends it to the doorbell through MessageSenter, ignoring the other two
        // strings.
        switch (type) {
            case DEVICE_IN_MUSIC:
                MessageSenter.getInstance().setDoorbellInPlay(device.getFdeviceid(), Integer.valueOf(music));
                break;
            case VOLUME_OUT:
                MessageSenter.getInstance().setDoorbellOutVolume(device.getFdeviceid(), Integer.valueOf(volumeOut));
                break;
            case VOLUME_IN:
                MessageSenter.getInstance().setDoorbellInVolume(device.getFdeviceid(), Integer.valueOf(volumeIn));
                break;
        }
    }

    /**
     * Levels 0 to 3 map to the mute, low, mid and high strings. Any other value, including the -1
     * sentinel, shows not_get_to.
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

    @Override
    protected int getActivityInfo_2() {
        return 35;
    }

    /**
     * 选择音乐之后
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the picker started by selectMusic (request code 1) when it returns result code
        // 2. A missing extra reads as -1. When the chosen position differs from the saved one and
        // is non-negative, that item's fno goes to the server as a ringtone change; for example,
        // savePosition 2 and position 5 send musicList.get(5).getFno().
        if (requestCode == 1 && resultCode == 2) {
            int savePosition = data.getIntExtra("savePosition", -1);
            int position = data.getIntExtra("position", -1);
            if (savePosition != position) {
                if (position >= 0) {
                    restDeviceSound(DEVICE_IN_MUSIC, "","",musicList.get(position).getFno());
                } else {
                    return;
                }
            } else {
                // When the positions match, only the in-memory music number and label are
                // refreshed from the list. No request is made and nothing is written to the
                // database.
                if (savePosition >= 0) {
                    device.setFmusicno(Integer.parseInt(musicList.get(savePosition).getFno()));
                    tvDeviceMusic.setText(musicList.get(savePosition).getFname());
                }
            }
        }
    }
}
