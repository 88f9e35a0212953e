/*
 * Shows and changes a doorbell device's speaker volume over a peer-to-peer message channel. On
 * creation it reads the Device from the intent, attaches the seek bar listener and asks the device
 * for its current volume. Releasing the seek bar sends the new value. While either request is
 * pending, the progress bar replaces the value label. On a reply, the volume is stored in mDevice,
 * saved to the database and shown again in the label and the seek bar.
 */
package com.peldelia.doorbell.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callavex.http.DHSubscriberListener;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.entity.DeviceSettings;
import com.peldelia.doorbell.greendao.service.DbUtil;
import com.peldelia.doorbell.message.p2p.MessageSenter;
import com.peldelia.doorbell.message.p2p.RemoteMsgData;
import com.peldelia.doorbell.utils.P2PSettingRxObservable;
import com.peldelia.doorbell.utils.T;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

public class DeviceSoundSettingActivity extends BaseActivity {
    private static final String TAG = DeviceSoundSettingActivity.class.getSimpleName();
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.tx_value)
    TextView txValue;
    @BindView(R.id.isb)
    IndicatorSeekBar mIndicatorSeekBar;

    private Device mDevice;

    /**
     * Only the release of the thumb sends a request; onSeeking and onStartTrackingTouch do
     * nothing, so one drag produces one request with the final progress.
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
            setLineVolume(seekBar.getProgress());
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_device_sound_setting;
    }

    @Override
    protected int getActivityInfo_2() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitle(R.string.vioce);
        // mDevice comes from the "Device" extra and getLineVolume dereferences it two lines later,
        // so the launching intent must carry it.
        mDevice = (Device) getIntent().getSerializableExtra("Device");
        mIndicatorSeekBar.setOnSeekChangeListener(seekBarChangeListener);
        // Runs after ButterKnife.bind because its callbacks touch mProgressBar and txValue.
        getLineVolume();
    }

    @Override
    protected void initView() {
    }

    /**
     * The label and the seek bar both read mDevice's stored volume, so they show whatever value
     * was last written by a successful reply.
     */
    private void updateUi() {
        txValue.setText(String.valueOf(mDevice.getFvolumeout()));
        mIndicatorSeekBar.setProgress(mDevice.getFvolumeout());
    }

    private void setLineVolume(final int volume) {
        // The seek bar progress is narrowed to a byte for the message. The returned request id is
        // passed to toSubscribe together with the listener.
        final int requestID = MessageSenter.getInstance().setLineVolume(mDevice.getFdeviceid(), (byte) volume);
        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
            @Override
            public void onStart(Disposable d) {
                mProgressBar.setVisibility(View.VISIBLE);
                txValue.setVisibility(View.GONE);
            }

            @Override
            public void onNext(RemoteMsgData data) {
                mProgressBar.setVisibility(View.GONE);
                txValue.setVisibility(View.VISIBLE);
                // The local copy changes only once a reply arrives, and it takes the requested
                // volume rather than anything read from the reply.
                mDevice.setFvolumeout(volume);
                DbUtil.getDeviceService().update(mDevice);
                updateUi();
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "setLineVolume Error:" + e.getMessage());
                mProgressBar.setVisibility(View.GONE);
                txValue.setVisibility(View.VISIBLE);
                T.showShort(DeviceSoundSettingActivity.this, e.getMessage());
            }
        }, requestID);
    }

    private void getLineVolume() {
        final int requestID = MessageSenter.getInstance().getLineVolume(mDevice.getFdeviceid());
        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
            @Override
            public void onStart(Disposable d) {
                mProgressBar.setVisibility(View.VISIBLE);
                txValue.setVisibility(View.GONE);
            }

            @Override
            public void onNext(RemoteMsgData data) {
                mProgressBar.setVisibility(View.GONE);
                txValue.setVisibility(View.VISIBLE);
                // The reply payload is parsed into DeviceSettings, and only its speaker volume is
                // kept on the device.
                DeviceSettings deviceSettings = new DeviceSettings(data.getData());
                LogUtils.e(TAG, "getLineVolume = " + deviceSettings.toString());
                mDevice.setFvolumeout(deviceSettings.getSpeakerVolume());
                DbUtil.getDeviceService().update(mDevice);
                updateUi();
            }

            @Override
            public void onError(Throwable e) {
                // On failure, mDevice and the database are left unchanged; the label is shown
                // again and the error message is displayed.
                LogUtils.e(TAG, "getLineVolume Error:" + e.getMessage());
                mProgressBar.setVisibility(View.GONE);
                txValue.setVisibility(View.VISIBLE);
                T.showShort(DeviceSoundSettingActivity.this, e.getMessage());
            }
        }, requestID);
    }
}
