/*
 * Shows and changes two picture settings of the doorbell Device passed in the intent: image flip
 * and power frequency (50HZ or 60HZ video format). Each read or write takes one of two routes.
 * Battery models outside standalone mode go through the HTTP managers. Every other case sends a
 * P2P message through MessageSenter and listens on P2PSettingRxObservable for the reply with the
 * returned message id. Replies are copied into the shared mDevice, saved to the database unless in
 * standalone mode, and then shown by showVideoImageFlip or updateVideoFormatInfo. onCreate must
 * finish successfully first, since it loads mDevice, product and supportFunction and closes the
 * activity if any of them is missing.
 */
package com.peldelia.doorbell.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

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
import com.peldelia.doorbell.entity.DeviceSettings;
import com.peldelia.doorbell.entity.GetVideoFormatResult;
import com.peldelia.doorbell.entity.IpcVideoFormatResult;
import com.peldelia.doorbell.entity.ProductConfigResult;
import com.peldelia.doorbell.entity.httpresult.IpcAttrInfoResult;
import com.peldelia.doorbell.greendao.service.DbUtil;
import com.peldelia.doorbell.message.p2p.MessageSenter;
import com.peldelia.doorbell.message.p2p.RemoteMsgData;
import com.peldelia.doorbell.utils.BuriedPointUtils;
import com.peldelia.doorbell.utils.DeviceUtils;
import com.peldelia.doorbell.utils.HttpErrorCode;
import com.peldelia.doorbell.utils.P2PSettingRxObservable;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.dialog.RadioGroupDialog;
import com.peldelia.doorbell.widget.settings.JumpSettingView;
import com.peldelia.doorbell.widget.settings.SwitchSettingView;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;

public class DevicePictureSetActivity extends BaseActivity {

    private static final String TAG = "DevicePictureSetActivity";
    /**
     * Labels for the two power frequency choices; their order in showChoosePowerFrequencyDialog
     * makes dialog index 0 mean 50HZ and index 1 mean 60HZ.
     */
    private static final String VIDEO_FORMAT_PAL = "50HZ";
    private static final String VIDEO_FORMAT_NTSC = "60HZ";

    @BindView(R.id.rl_device_image_flip)
    SwitchSettingView rlImageFlip;
    @BindView(R.id.rl_device_power_frequency)
    JumpSettingView rlDevicePowerFrequency;

    /**
     * onCreate requires both this and supportFunction to be found for the device model, otherwise
     * the activity finishes.
     */
    private ProductConfigResult.Product product;
    private ProductConfigResult.Product.FunctionBean supportFunction;
    /**
     * Dialog index of the shown power frequency, kept in step with mDevice's video format by
     * updateVideoFormatInfo: 0 for 50HZ, 1 for 60HZ. It preselects the dialog entry and lets an
     * unchanged choice be ignored.
     */
    private int mVideoFormatSelect = 0;

    private Device mDevice;
    /**
     * When true, every request takes the P2P route and the P2P replies are not written to the
     * database.
     */
    private boolean mIsStandaloneMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitle(R.string.picture_setting);
        // The Device extra is required; without it the activity finishes before any view state is
        // touched.
        mDevice = (Device) getIntent().getSerializableExtra("Device");
        mIsStandaloneMode = getIntent().getBooleanExtra("IsStandaloneMode", false);
        if (mDevice == null) {
            LogUtils.e(TAG, "Device is null");
            finish();
            return;
        }

        product = DeviceUtils.getDeviceSupportProduct(mDevice.getFmodel());
        supportFunction = DeviceUtils.getDeviceSupportFunction(mDevice.getFmodel());
        if (product == null || supportFunction == null) {
            finish();
            LogUtils.i(TAG, "onCreate: product and supportFunction is null");
            return;
        }

        // In standalone mode both rows are shown or hidden from the device's function mask.
        // Otherwise only the flip row can be hidden, from the product's function flags, and the
        // power frequency row keeps its layout visibility.
        if (mIsStandaloneMode) {
            boolean isSupportFlicker = DeviceUtils.isSupportAntiFlicker(mDevice.getFfunctionmask());
            rlDevicePowerFrequency.setVisibility(isSupportFlicker ? View.VISIBLE : View.GONE);

            boolean supportPictureFlip = DeviceUtils.isSupportPictureFlip(mDevice.getFfunctionmask());
            rlImageFlip.setVisibility(supportPictureFlip ? View.VISIBLE : View.GONE);
        } else {
            if (supportFunction.getVideo_image_flip() == 0) {
                rlImageFlip.setVisibility(View.GONE);
            }
        }

        String fsort = mDevice.getFsort();
        boolean isOwner = DeviceUtils.isOwner(mDevice);
        boolean deviceIsOnline = mDevice.getDeviceIsOnline();

        LogUtils.i(TAG, String.format("onCreate mIsStandaloneMode = %s , fsort = %s , isOwner = %s , deviceIsOnline = %s", mIsStandaloneMode, fsort, isOwner, deviceIsOnline));
        // Flip state is always fetched in standalone mode; otherwise it is fetched only when fsort
        // is "7", the user is the owner and the device is online.
        if (mIsStandaloneMode) {
            getIpcAttrInfo();
        } else if (fsort.equals("7") && isOwner && deviceIsOnline) {
            getIpcAttrInfo();
        }

        // Runs after the visibility setup above, so the video format is only requested when its
        // row is shown.
        if (rlDevicePowerFrequency.getVisibility() == View.VISIBLE) {
            getVideoFormat();
        }
        LogUtils.i(TAG, "onCreate: set Image Flip");
        // Shows the cached picInversion right away; a fetch started above may replace it when its
        // reply arrives.
        showVideoImageFlip();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_doorbell_picture_set;
    }

    @Override
    protected void initView() {

    }

    /**
     * Called through the debounced listeners set up in the view binding.
     */
    @OnClick({R.id.rl_device_image_flip, R.id.rl_device_power_frequency})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_device_image_flip: //图像翻转
                // state 0: a request is still pending
                if (rlImageFlip.getSwitchState() == 0) {
                    return;
                }
                // An empty value or "0" counts as not flipped, so the tap requests "1"; any other
                // value requests "0". The switch changes only when the reply comes back through
                // showVideoImageFlip.
                if (TextUtils.isEmpty(mDevice.getPicInversion()) || mDevice.getPicInversion().equals("0")) {
                    setIpcVideoImageFlip("1");
                    LogUtils.i(TAG, "onViewClicked: IpcVideoImageFlipOpen");
                } else {
                    setIpcVideoImageFlip("0");
                    LogUtils.i(TAG, "onViewClicked: IpcVideoImageFlipClose");
                }
                if (mDevice != null) {
                    BuriedPointUtils.trackCustomKVEvent(this, "device_setting_image_flip", mDevice.getFmodel());
                }
                break;
            case R.id.rl_device_power_frequency: //电源频率
                showChoosePowerFrequencyDialog();
                break;
        }
    }

    /**
     * Maps the stored video format to the row text and the dialog index. "0" gives 60HZ and index
     * 1; anything else, including empty or null, gives 50HZ and index 0. For example, "1" shows
     * 50HZ and selects index 0.
     */
    private void updateVideoFormatInfo() {
        String videoformat = mDevice.getFvideoformat();
        if (TextUtils.isEmpty(videoformat)) {
            rlDevicePowerFrequency.setContent(VIDEO_FORMAT_PAL);
            mVideoFormatSelect = 0;
            LogUtils.i(TAG, "updateVideoFormatInfo: video format" + VIDEO_FORMAT_PAL);
            return;
        }

        if (videoformat.equals("0")) {
            rlDevicePowerFrequency.setContent(VIDEO_FORMAT_NTSC);
            mVideoFormatSelect = 1;
            LogUtils.i(TAG, "updateVideoFormatInfo: video format" + VIDEO_FORMAT_NTSC);
        } else {
            rlDevicePowerFrequency.setContent(VIDEO_FORMAT_PAL);
            mVideoFormatSelect = 0;
            LogUtils.i(TAG, "updateVideoFormatInfo: video format" + VIDEO_FORMAT_PAL);
        }
    }

    private void showChoosePowerFrequencyDialog() {
        String[] frequencyList = {VIDEO_FORMAT_PAL, VIDEO_FORMAT_NTSC};
        LogUtils.e(TAG, "showChoosePowerFrequencyDialog frequencyList = " + Arrays.toString(frequencyList));
        // The last argument preselects the entry that matches the current format.
        RadioGroupDialog radioGroupDialog = new RadioGroupDialog(this, getString(R.string.power_frequency), frequencyList, mVideoFormatSelect);
        radioGroupDialog.setOnSelectListener(new RadioGroupDialog.OnSelectListener() {
            @Override
            public void onClose(int index, String str) {
                // Picking the entry that is already selected sends nothing.
                if (index == mVideoFormatSelect) {
                    return;
                }
                LogUtils.e(TAG, "onClose index = " + index + " name = " + str);
                // Index 0 (50HZ) is sent as "1" and index 1 (60HZ) as "0", the reverse of
                // updateVideoFormatInfo. For example, choosing 60HZ sends "0", which is later
                // shown as 60HZ with index 1.
                String videoFormat = (index == 0) ? "1" : "0";//先50HZ 再60HZ
                setVideoFormat(videoFormat);
            }
        });
        radioGroupDialog.show();
    }

    /**
     * Reads the device's video format over HTTP or P2P and stores it in mDevice. Every path ends
     * in updateVideoFormatInfo, errors included, so the row always shows either the cached value
     * or the 50HZ default.
     */
    private void getVideoFormat() {
        if (TextUtils.isEmpty(mDevice.getFdeviceid())) {
            LogUtils.e(TAG, "getVideoFormat device id is null");
            return;
        }
        if (DeviceUtils.isDeviceWithBattery(mDevice.getFmodel()) && !mIsStandaloneMode) {
            DeviceAttrManager.getDeviceVideoFormat(mDevice.getFsort(), mDevice.getFdeviceid(), new DHSubscriberListener<JsonObject>() {
                @Override
                public void onStart(Disposable d) {
                }

                @Override
                public void onNext(JsonObject jsonObject) {
                    LogUtils.d(TAG, "getDeviceVideoFormat jsonObject:" + jsonObject.toString());
                    // The HTTP reply shape depends on fsort. For "7" it is parsed as
                    // IpcVideoFormatResult with field videoformat; for any other sort it is parsed
                    // as GetVideoFormatResult with field fvideoformat. Only code "0" with a
                    // non-null value is stored.
                    if ("7".equals(mDevice.getFsort())) {
                        IpcVideoFormatResult result = Utils.JsonToEntity(jsonObject.toString(), IpcVideoFormatResult.class);
                        //创建entity对象
                        if ("0".equals(result.getCode()) && result.getData() != null && result.getData().getVideoformat() != null) {
                            mDevice.setFvideoformat(result.getData().getVideoformat());
                            DbUtil.getDeviceService().update(mDevice);
                        }
                    } else {
                        GetVideoFormatResult result = Utils.JsonToEntity(jsonObject.toString(), GetVideoFormatResult.class); //创建entity对象
                        if ("0".equals(result.getCode()) && result.getData() != null && result.getData().getFvideoformat() != null) {
                            mDevice.setFvideoformat(result.getData().getFvideoformat());
                            DbUtil.getDeviceService().update(mDevice);
                        }
                    }
                    updateVideoFormatInfo();
                }

                @Override
                public void onError(Throwable e) {
                    updateVideoFormatInfo();
                    T.showShort(mContext, e.getMessage());
                }
            }, true);
        } else {
            // The returned id ties the subscription below to the reply for this request.
            int sendMsgId = MessageSenter.getInstance().getVideoFormat(mDevice.getFdeviceid());
            P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
                @Override
                public void onStart(Disposable d) {
                }

                @Override
                public void onNext(RemoteMsgData remoteMsgData) {
                    LogUtils.e(TAG, "getVideoFormat remoteMsgData:" + Arrays.toString(remoteMsgData.getData()));
                    DeviceSettings info = new DeviceSettings(remoteMsgData.getData());
                    LogUtils.e(TAG, "getVideoFormat info:" + info.toString());
                    // The format is copied only when isDataInvalid() returns true; otherwise the
                    // previous value is shown.
                    if (info.isDataInvalid()) {
                        mDevice.setFvideoformat(String.valueOf(info.getVideoFormat()));
                        if (!mIsStandaloneMode) {
                            DbUtil.getDeviceService().update(mDevice);
                        }
                    }
                    updateVideoFormatInfo();
                }

                @Override
                public void onError(Throwable e) {
                    updateVideoFormatInfo();
                    T.showShort(mContext, e.getMessage());
                }
            }, sendMsgId);
        }
    }

    /**
     * Writes videoFormat ("0" or "1") to the device behind a wait dialog. Every callback dismisses
     * the dialog and redraws from mDevice, so a failed write leaves the old selection visible.
     */
    private void setVideoFormat(String videoFormat) {
        if (TextUtils.isEmpty(mDevice.getFdeviceid())) {
            return;
        }
        if (DeviceUtils.isDeviceWithBattery(mDevice.getFmodel()) && !mIsStandaloneMode) {
            DeviceAttrManager.setDeviceVideoFormat(mDevice.getFsort(), mDevice.getFdeviceid(), videoFormat, new DHSubscriberListener<DHBaseResult>() {
                @Override
                public void onStart(Disposable d) {
                    showWaitDialog();
                    LogUtils.i(TAG, "setVideoFormat: waitDialog is open");
                }

                @Override
                public void onNext(DHBaseResult dhBaseResult) {
                    dismissWaitDialog();
                    switch (dhBaseResult.getCode()) {
                        // On HTTP success the new format is saved and also pushed over P2P,
                        // without waiting for a reply.
                        case "0":
                            mDevice.setFvideoformat(videoFormat);
                            DbUtil.getDeviceService().update(mDevice);
                            updateVideoFormatInfo();
                            MessageSenter.getInstance().setDoorbellVideoFormat(mDevice.getFdeviceid(), Integer.valueOf(videoFormat)); // 设置电源频率
                            break;
                        default:
                            updateVideoFormatInfo();
                            T.showLong(mContext, HttpErrorCode.getHttpErrorText(mContext, dhBaseResult.getCode()));
                            break;
                    }
                }

                @Override
                public void onError(Throwable e) {
                    dismissWaitDialog();
                    updateVideoFormatInfo();
                    T.showShort(mContext, R.string.network_anomaly);
                }

            }, true);
        } else {
            // Integer.valueOf turns "0" or "1" into the P2P argument; the message is sent before
            // the subscription for its id is registered.
            int sendMsgId = MessageSenter.getInstance().setDoorbellVideoFormat(mDevice.getFdeviceid(), Integer.valueOf(videoFormat)); // 设置电源频率
            P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
                @Override
                public void onStart(Disposable d) {
                    showWaitDialog();
                }

                @Override
                public void onNext(RemoteMsgData remoteMsgData) {
                    dismissWaitDialog();
                    LogUtils.e(TAG, "get ipc attr info remoteMsgData:" + Arrays.toString(remoteMsgData.getData()));
                    // Any P2P reply counts as success: its data is only logged, and the requested
                    // value is stored.
                    mDevice.setFvideoformat(videoFormat);
                    if (!mIsStandaloneMode) {
                        DbUtil.getDeviceService().update(mDevice);
                    }
                    updateVideoFormatInfo();
                }

                @Override
                public void onError(Throwable e) {
                    dismissWaitDialog();
                    updateVideoFormatInfo();
                    T.showShort(mContext, R.string.network_anomaly);
                }
            }, sendMsgId);
        }
    }

    /**
     * Fetches the monitoring switch and the picture inversion. The flip switch is set to pending
     * state 0 on start, and every path ends in showVideoImageFlip, which replaces that state with
     * the stored value.
     */
    private void getIpcAttrInfo() {
        if (TextUtils.isEmpty(mDevice.getFdeviceid())) {
            // Without a device id nothing is sent, and the cached value is shown at once.
            showVideoImageFlip();
            LogUtils.i(TAG, "getIpcAttrInfo: deviceId is empty");
            return;
        }

        //远程模式下调用http接口
        if (DeviceUtils.isDeviceWithBattery(mDevice.getFmodel()) && !mIsStandaloneMode) {
            DHSender.getInstance().getIpcAttrInfo(mDevice.getFdeviceid(), new DHSubscriberListener<JsonObject>() {
                @Override
                public void onStart(Disposable d) {
                    rlImageFlip.setSwitchState(0);
                }

                @Override
                public void onNext(JsonObject jsonObject) {
                    LogUtils.e(TAG, "get ipc attr info result:" + jsonObject.toString());
                    //创建entity对象
                    IpcAttrInfoResult result = Utils.JsonToEntity(jsonObject.toString(), IpcAttrInfoResult.class);
                    // If there is no data, the cached values are kept and shown again.
                    if (result.getData() == null) {
                        LogUtils.e(TAG, "Ipc attr info result data is null");
                    } else {
                        mDevice.setWatchSwitch(result.getData().getWatchSwitch());
                        mDevice.setPicInversion(result.getData().getFpicinversion());
                        DbUtil.getDeviceService().update(mDevice);
                        LogUtils.i(TAG, "getIpcAttrInfo:" + result.getData().getWatchSwitch());
                    }
                    showVideoImageFlip();
                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.e(TAG, "get ipc attr info error:" + e.toString());
                    showVideoImageFlip();
                }
            }, true);
        } else {
            //直连模式下通过p2p对讲获取
            int senderTaskId = MessageSenter.getInstance().getCameraAttr(mDevice.getFdeviceid());

            P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
                @Override
                public void onStart(Disposable d) {
                    rlImageFlip.setSwitchState(0);
                }

                @Override
                public void onNext(RemoteMsgData remoteMsgData) {
                    LogUtils.e(TAG, "get ipc attr info remoteMsgData:" + Arrays.toString(remoteMsgData.getData()));
                    // DeviceSettings decodes the raw P2P payload; both fields are stored without a
                    // validity check.
                    DeviceSettings info = new DeviceSettings(remoteMsgData.getData());
                    LogUtils.e(TAG, "get ipc attr info result:" + info.toString());
                    mDevice.setWatchSwitch(info.getFmonitor());
                    mDevice.setPicInversion(info.getFpicinversion());
                    if (!mIsStandaloneMode) {
                        DbUtil.getDeviceService().update(mDevice);
                    }
                    showVideoImageFlip();
                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.e(TAG, "get ipc attr info error:" + e.toString());
                    showVideoImageFlip();
                    T.showShort(mContext, e.getMessage());
                }
            }, senderTaskId);
        }
    }

    /**
     * fswitch is "1" or "0" from onViewClicked. Setting the switch to state 0 on start blocks
     * further taps until a callback restores a real state through showVideoImageFlip.
     */
    private void setIpcVideoImageFlip(final String fswitch) {
        if (TextUtils.isEmpty(mDevice.getFdeviceid())) {
            return;
        }
        if (DeviceUtils.isDeviceWithBattery(mDevice.getFmodel()) && !mIsStandaloneMode) {
            DeviceAttrManager.setDeviceImageFlip(mDevice.getFsort(), mDevice.getFdeviceid(), fswitch, new DHSubscriberListener<DHBaseResult>() {

                @Override
                public void onStart(Disposable d) {
                    rlImageFlip.setSwitchState(0);
                    LogUtils.i(TAG, "onStart: SwitchState is ");
                }

                @Override
                public void onNext(DHBaseResult dhBaseResult) {
                    // On success the value is saved and also sent over P2P without a reply. Any
                    // other code shows its mapped error text, and the old value is shown again.
                    if (dhBaseResult.getCode().equals("0")) {
                        mDevice.setPicInversion(fswitch);
                        DbUtil.getDeviceService().update(mDevice);
                        MessageSenter.getInstance().setDoorbellImageFlip(mDevice.getFdeviceid(), Integer.valueOf(fswitch));
                    } else {
                        T.showShort(mContext, HttpErrorCode.getHttpErrorText(mContext, dhBaseResult.getCode()));
                    }
                    showVideoImageFlip();
                }

                @Override
                public void onError(Throwable e) {
                    showVideoImageFlip();
                }

            }, true);
        } else {
            // The P2P request is sent first; its id selects the reply that this subscription
            // handles.
            int sendMsgId = MessageSenter.getInstance().setDoorbellImageFlip(mDevice.getFdeviceid(), Integer.valueOf(fswitch));
            P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
                @Override
                public void onStart(Disposable d) {
                    rlImageFlip.setSwitchState(0);
                }

                @Override
                public void onNext(RemoteMsgData remoteMsgData) {
                    // Any P2P reply is treated as confirmation of the requested value.
                    mDevice.setPicInversion(fswitch);
                    if (!mIsStandaloneMode) {
                        DbUtil.getDeviceService().update(mDevice);
                    }
                    showVideoImageFlip();
                }

                @Override
                public void onError(Throwable e) {
                    T.showShort(mContext, e.getMessage());
                    showVideoImageFlip();
                }
            }, sendMsgId);
        }
    }

    /**
     * Maps picInversion to a switch state: "1" gives 1, any other non-empty value gives 2, and
     * empty gives 0. onViewClicked treats state 0 as pending, so taps are ignored until a value is
     * known.
     */
    private void showVideoImageFlip() {
        if (TextUtils.isEmpty(mDevice.getPicInversion())) {
            rlImageFlip.setSwitchState(0);
        } else if (mDevice.getPicInversion().equals("1")) {
            rlImageFlip.setSwitchState(1);
        } else {
            rlImageFlip.setSwitchState(2);
        }
    }

    /**
     * Fixed value returned to BaseActivity through this override.
     */
    @Override
    protected int getActivityInfo_2() {
        return 58;
    }
}
