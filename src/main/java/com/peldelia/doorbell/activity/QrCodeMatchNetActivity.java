/*
 * Shows a network-setup QR code for a device to scan with its camera, then polls the server until
 * the device reports back with this session's pairing id, and returns the outcome to the caller
 * through setResult. initView reads the product, speaker flag and Wi-Fi details from the launching
 * intent, builds the code around a pairing id taken from the current time in seconds, picks hint
 * texts by the product's QR hint type, and starts a background thread that calls findDevByNet
 * every two seconds. The shared listener stops polling on a matching reply, saves or updates the
 * device locally, then sends timezone and language to it; the timezone callback finishes the
 * screen with success. A non-"0" reply code finishes with failure, and the back, next and
 * can't-scan actions finish with their own codes. While open, the screen is kept on at half
 * brightness, restored in onDestroy.
 */
package com.peldelia.doorbell.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;
import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.callavex.http.DeviceAttrManager;
import com.google.gson.JsonObject;
import com.p2p.core.MediaPlayer;
import com.thirdparty.libzxing.encoding.EncodingUtils;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.entity.FindDevResult;
import com.peldelia.doorbell.entity.ProductConfigResult;
import com.peldelia.doorbell.global.FList;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.greendao.service.DbUtil;
import com.peldelia.doorbell.message.p2p.MessageSenter;
import com.peldelia.doorbell.qrcode.DeviceMatchNetQRCode;
import com.peldelia.doorbell.utils.HttpErrorCode;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.dialog.BigQrCodeDialog;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.util.TimeZone;

public class QrCodeMatchNetActivity extends BaseActivity {

    private static final String TAG = QrCodeMatchNetActivity.class.getSimpleName();
    /**
     * The bound views are assigned by the binding class when ButterKnife.bind runs in initView,
     * and stay null until then.
     */
    @BindView(R.id.iv_qr_code)
    ImageView mIvQrCode;
    @BindView(R.id.tv_scan_title)
    TextView mTvScanTitle;
    @BindView(R.id.tx_next)
    TextView mTvNext;
    @BindView(R.id.tx_scan_prompt)
    TextView mTvScanPrompt;

    /**
     * 这个用作配对的id
     */
    private int mNetMatchId;
    /**
     * 配对成功
     */
    public static final int QR_CODE_MATCH_NET_SUCCESS = 0;
    /**
     * 配对失败
     */
    public static final int QR_CODE_MATCH_NET_FAILURE = 1;
    /**
     * 配对点击下一步
     */
    public static final int QR_CODE_MATCH_NET_NEXT = 2;
    /**
     * 返回取消配网操作
     */
    public static final int QR_CODE_MATCH_NET_CANCEL = 3;
    /**
     * 代表手机无法扫码
     */
    public static final int QR_CODE_MATCH_NET_CANT_SCAN = 4;
    @BindView(R.id.iv_scan_tip)
    ImageView mIvScanTip;

    // 是否存在扬声器
    private boolean mHasSpeaker;

    /**
     * Holds the encoded payload from setQrCodToImageView, not the raw bytes. The enlarged dialog
     * is only opened when this is non-empty.
     */
    private byte[] mQrCodeByteArray;
    // 产品配置信息
    private ProductConfigResult.Product mProduct;

    /**
     * Non-null only between startGetDeviceThread and stopGetDeviceThread; startGetDeviceThread
     * checks it so that a second thread is not started.
     */
    private GetDeviceThread mGetDeviceThread;
    // 是否正在遍历设备
    private boolean mIsRunningGetDeviceThread;
    /**
     * Created lazily by the poll thread on its first pass, then reused for every findDevByNet
     * call.
     */
    private DHSubscriberListener<JsonObject> mSubscriberListener;
    // 进入当前页面时的屏幕亮度
    private int mLastWindowBrightness;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_qr_code_match_net;
    }

    @Override
    protected int getActivityInfo_2() {
        return 0;
    }

    @Override
    protected void initView() {
        // Binding must happen first, because the steps below touch the bound views.
        ButterKnife.bind(this);
        // 点亮屏幕并保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams
                .FLAG_KEEP_SCREEN_ON);
        setTitle(R.string.connect_device);
        mTvScanPrompt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);    //下划线
        mTvScanPrompt.getPaint().setAntiAlias(true);                     //抗锯齿
        // 获取进入当前页面之前的屏幕亮度
        mLastWindowBrightness = Utils.getSystemBrightness(this);
        LogUtils.e(TAG, "last window brightness = " + mLastWindowBrightness);
        // 改变屏幕亮度为255的一半
        Utils.changeAppBrightness(getWindow(), 255 / 2);

        // With no intent, no code is drawn, mNetMatchId stays 0 and mProduct stays null, so the
        // default texts are used.
        Intent intent = getIntent();
        if (intent != null) {
            mProduct = (ProductConfigResult.Product) intent.getSerializableExtra(ProductConfigResult.Product.class.getSimpleName());
            mHasSpeaker = intent.getBooleanExtra("hasSpeaker", false);

            // Falls back to type 2 when the caller sent no encryption type.
            byte wifiType = intent.getByteExtra("wifiCapabType", (byte) 2);
            String wifiSSID = intent.getStringExtra("wifiSSID");
            String wifiPwd = intent.getStringExtra("wifiPwd");
            // 显示二维码
            long userId = Long.valueOf(MyApp.mUserBean.getFuserid());
            // 获取当前的时区，同时将时区的毫秒换算成分钟
            short timeZoneMinutes = (short) (TimeZone.getDefault().getRawOffset() / 1000 / 60);

            // 用当前秒数作为本次配网的配对id，用于判断设备回复是否属于本次配网请求
            mNetMatchId = (int) (System.currentTimeMillis() / 1000);
            // Example: a raw offset of 28,800,000 ms gives 480 minutes. getRawOffset ignores
            // daylight saving. The pairing id is Unix seconds cast to int, and the same value is
            // later compared with the device's netset id and put into the result intent.
            setQrCodToImageView(userId, wifiType, timeZoneMinutes, wifiSSID, wifiPwd, mNetMatchId);
        }

        // Hint types 1, 3 and 4 each get their own title, prompt and next-button texts. Any other
        // type, or a missing product or network config, gets the default camera texts.
        if (mProduct != null && mProduct.getNetworkConfig() != null) {
            switch (mProduct.getNetworkConfig().getQrCodeHintType()) {
                case 1:
                    mTvScanTitle.setText(R.string.scan_qc_code_with_camera_with_speaker);
                    mTvScanPrompt.setText(R.string.scan_qc_code_device_did_not_get);
                    mTvNext.setText(R.string.scan_qc_code_device_did_ok);
                    break;
                case 3:
                    mTvScanTitle.setText(R.string.scan_qc_code_with_camera_blue);
                    mTvScanPrompt.setText(R.string.cant_hear_scan_success);
                    mTvNext.setText(R.string.blue_light_flash);
                    break;
                case 4:
                    mTvScanTitle.setText(R.string.scan_qc_code_with_camera_hilink);
                    mTvScanPrompt.setText(R.string.cant_hear_scan_success);
                    mTvNext.setText(R.string.scan_qc_code_device_did_ok_hilink);
                    break;
                default:
                    mTvScanTitle.setText(R.string.scan_qc_code_with_camera);
                    mTvScanPrompt.setText(R.string.cant_hear_scan_success);
                    mTvNext.setText(R.string.hear_scan_success);
                    break;
            }
        } else {
            mTvScanTitle.setText(R.string.scan_qc_code_with_camera);
            mTvScanPrompt.setText(R.string.cant_hear_scan_success);
            mTvNext.setText(R.string.hear_scan_success);
        }

        // No disk or memory caching, ARGB_8888 decoding, and DISABLE_ANIMATION set to false, so
        // the tip drawable animates if it is a GIF.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .set(GifOptions.DISABLE_ANIMATION, false);
        Glide.with(this)
                .load(R.drawable.ic_scan_qrcode_tip)
                .apply(requestOptions)
                .into(mIvScanTip);

        // 开始轮询获取设备
        startGetDeviceThread();
    }

    /**
     * Tapping the code only toggles the enlarged dialog once a payload exists. Next and can't-scan
     * both end the screen with their own result codes and a null device.
     */
    @OnClick({R.id.iv_qr_code, R.id.tx_next, R.id.tx_scan_prompt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_qr_code:
                if (mQrCodeByteArray != null && mQrCodeByteArray.length > 0) {
                    showBigQrCodeDialog();
                }
                break;
            case R.id.tx_next:
                finishing(QR_CODE_MATCH_NET_NEXT, null);
                break;
            case R.id.tx_scan_prompt:
                finishing(QR_CODE_MATCH_NET_CANT_SCAN, null);
                break;
        }
    }

    private BigQrCodeDialog mBigQrCodeDialog;

    /**
     * The dialog is built on the first tap with the payload and then reused, so later taps
     * alternate between showing and dismissing it.
     */
    private void showBigQrCodeDialog() {
        if (mBigQrCodeDialog == null) {
            mBigQrCodeDialog = new BigQrCodeDialog(this, mQrCodeByteArray);
        }

        if (!mBigQrCodeDialog.isShowing()) {
            mBigQrCodeDialog.show();
        } else {
            mBigQrCodeDialog.dismiss();
        }
    }

    /**
     * 点击返回按钮的监听点击
     */
    @Override
    public void onBackPressed() {
        // Unlike finishing, this sets no result intent, so the caller receives neither a device
        // nor the NetMatchId.
        setResult(QR_CODE_MATCH_NET_CANCEL);
        finish();
    }

    /**
     * Toolbar返回的点击回调
     */
    @Override
    public void onBackListner(MenuItem item) {
        // Same cancel path as the hardware back key.
        setResult(QR_CODE_MATCH_NET_CANCEL);
        finish();
    }

    /**
     * 配网用的二维码
     *
     * @param userId              用户id
     * @param wifiEncodeType      Wifi加密类型
     * @param timeZoneMinutes     时区，所有时区的时间偏差，按分钟计算，例如北京时间为+8小时,所以该字段应为480
     * @param wifiSSID            Wifi名称
     * @param wifiPwd             Wifi密码
     * @param netMatchId          手机生成的配网ID, 用于设备扫描的时候判断是否是同一配网请求的回复
     */
    private void setQrCodToImageView(long userId, byte wifiEncodeType, short timeZoneMinutes, String wifiSSID,
                                     String wifiPwd, int netMatchId) {
        LogUtils.e(TAG, "setQrCodToImageView userId = " + userId
                + " wifiEncodeType = " + wifiEncodeType
                + " timeZone = " + timeZoneMinutes
                + " wifiSSID = " + wifiSSID
                + " netMatchId = " + netMatchId);
        // The fields are packed into raw bytes, which MediaPlayer.qrEncodeByte then encodes. Those
        // encoded bytes are both drawn and kept for the dialog.
        DeviceMatchNetQRCode netQRCode = new DeviceMatchNetQRCode(wifiEncodeType, wifiSSID, wifiPwd, userId, netMatchId, timeZoneMinutes);
        byte[] content = netQRCode.getQrCodeContent();
        // 对二维码内容进行转码
        mQrCodeByteArray = MediaPlayer.getInstance().qrEncodeByte(content, content.length);
        // The bitmap side is 100 dp converted to pixels for this screen's density.
        Bitmap qrCodeBitmap = EncodingUtils.createQRCodeBitmap(
                mQrCodeByteArray,
                Utils.dip2px(mContext, 100));

        // 这里的是为了方便使用Glide才将Bitmap转换为byte数组，然后设置给二维码图片对应的Image
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect here.
        qrCodeBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] shareByteBitmap = byteArrayOutputStream.toByteArray();

        // Caching is off so that Glide decodes these bytes rather than serving an image cached
        // from another session.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        Glide.with(mContext)
                .load(shareByteBitmap)
                .apply(requestOptions)
                .into(mIvQrCode);
        LogUtils.e(TAG, "set share Qr Code Bitmap Success");
        dismissWaitDialog();
    }

    /**
     * Maps the phone's language code to its index in the list: "de" gives 3, and an unlisted code
     * such as "it" keeps the default 1, which is "en". The index goes to the server, and only on
     * code "0" is it also sent to the device through MessageSenter.
     */
    private void setDevLanguage(final String fdeviceid, final String systemLanguage) {
        String[] supportLanguageCodes = {"zh", "en", "ko", "de", "ja", "es", "fr"};
        // 判断当前设置的语言跟那种支持语言相同，没有相同的则默认为英文
        int fLanguageIndex = 1;
        for (int i = 0; i < supportLanguageCodes.length; i++) {
            if (supportLanguageCodes[i].equals(systemLanguage)) {
                fLanguageIndex = i;
                break;
            }
        }

        // The anonymous listener needs a final copy of the chosen index.
        final int finalLanguageIndex = fLanguageIndex;
        DHSender.getInstance().setDevLanguages(fdeviceid, fLanguageIndex, new DHSubscriberListener<DHBaseResult>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onNext(DHBaseResult dhBaseResult) {
                LogUtils.e(TAG, "setDevLanguage dhBaseResult = " + dhBaseResult.toString());
                if ("0".equals(dhBaseResult.getCode())) {
                    MessageSenter.getInstance().setDeviceLanguage(fdeviceid, finalLanguageIndex);
                }
            }

            @Override
            public void onError(Throwable t) {
                LogUtils.e(TAG, "setDevLanguage throwable = " + t.toString());
            }
        }, true);
    }

    /**
     * 开始轮询获取设备
     */
    private void startGetDeviceThread() {
        // The flag is set before the null check, so a repeat call while a thread exists only sets
        // the flag again.
        mIsRunningGetDeviceThread = true;
        if (mGetDeviceThread == null) {
            mGetDeviceThread = new GetDeviceThread();
            mGetDeviceThread.start();
        }
    }

    /**
     * 停止轮询获取设备
     */
    private void stopGetDeviceThread() {
        // Clearing the flag ends the loop after its current sleep and makes listener callbacks
        // ignore late replies. The thread is not interrupted. Nulling the reference lets a later
        // start create a fresh thread.
        mIsRunningGetDeviceThread = false;
        mGetDeviceThread = null;
    }

    private class GetDeviceThread extends Thread {
        @Override
        public void run() {
            super.run();
            // Each pass sends one findDevByNet for the current pairing id and then sleeps 2000 ms.
            // Replies come back through the shared listener, not through this loop.
            while (mIsRunningGetDeviceThread) {
                if (mSubscriberListener == null) {
                    initSubscriberListener();
                }
                DHSender.getInstance().findDevByNet(mNetMatchId, mSubscriberListener, false);
                Utils.sleepThread(2000);
            }
        }
    }

    /**
     * 初始化了一个获取设备的订阅监听
     */
    private void initSubscriberListener() {
        mSubscriberListener = new DHSubscriberListener<JsonObject>() {

            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onNext(JsonObject jsonObject) {
                // Replies that arrive after polling stopped are ignored, so they neither save nor
                // finish again.
                if (!mIsRunningGetDeviceThread) {
                    return;
                }
                LogUtils.e(TAG, "get device info :" + jsonObject.toString());
                // The JsonObject is mapped to FindDevResult through its JSON string.
                FindDevResult findDevResult = Utils.JsonToEntity(jsonObject.toString(), FindDevResult.class);

                // Code "0" without a device id, or with another session's netset id, just lets
                // polling continue. Any other code stops polling, shows the error text and
                // finishes with failure.
                switch (findDevResult.getCode()) {

                    case "0":
                        FindDevResult.DataBean data = findDevResult.getData();
                        if (data != null) {
                            if (!TextUtils.isEmpty(findDevResult.getData().getDeviceId())) {
                                // The netset id must equal this session's pairing id. Otherwise
                                // the reply belongs to another pairing and is skipped.
                                if (!TextUtils.isEmpty(data.getNetsetId()) && Integer.valueOf(data.getNetsetId()) == mNetMatchId) {
                                    // 停止GetDevice线程
                                    stopGetDeviceThread();
                                    MyApp.addDeviceId = data.getDeviceId();
                                    FList.getInstance().getMyDevice();

                                    // The local lookup is keyed by the current user and the
                                    // reported device id.
                                    Device device = DbUtil.getDeviceService().getDeviceByDeviceId(
                                            MyApp.mUserBean.getFuserid(), data.getDeviceId());

                                    // 数据库中没有该设备时新建并保存，否则更新已有的设备
                                    if (device == null) {
                                        device = new Device();
                                        device.setFdeviceid(data.getDeviceId());
                                        device.setFfunctionmask(data.getFunctionMask());
                                        device.setMyuserid(MyApp.mUserBean.getFuserid());
                                        device.setBinding(1);
                                        device.setFnetsetid(String.valueOf(mNetMatchId));
                                        // Model, sort and subtype are only filled when the caller
                                        // passed a product.
                                        if (mProduct != null) {
                                            device.setFmodel(mProduct.getModel());
                                            device.setFsort(mProduct.getSort());
                                            device.setFsubType(mProduct.getSubtype());
                                        }
                                        device.setFownerid(MyApp.mUserBean.getFuserid());
                                        DbUtil.getDeviceService().save(device);
                                        // Both branches end by sending timezone and language. The
                                        // timezone callback is what closes the screen.
                                        setDeviceDefaultTimeZone(device);
                                        setDevLanguage(device.getFdeviceid(), Utils.getSystemLanguage(QrCodeMatchNetActivity.this));
                                    } else {
                                        // 更新设备所有者，与该设备绑定到哪个账户上
                                        device.setFownerid(MyApp.mUserBean.getFuserid());
                                        // 更新设备网络连接状态
                                        device.setNetState(1);
                                        // An existing record keeps its other fields; only owner
                                        // and net state change here.
                                        DbUtil.getDeviceService().update(device);
                                        // 设置该设备的时区
                                        setDeviceDefaultTimeZone(device);
                                        setDevLanguage(device.getFdeviceid(), Utils.getSystemLanguage(QrCodeMatchNetActivity.this));
                                    }
                                }
                            }
                        }
                        break;
                    default:
                        stopGetDeviceThread();
                        T.showShort(mContext, HttpErrorCode.getHttpErrorText(mContext, findDevResult.getCode()));
                        finishing(QR_CODE_MATCH_NET_FAILURE, null);
                        break;
                }
            }

            @Override
            public void onError(Throwable t) {
                if (!mIsRunningGetDeviceThread) {
                    return;
                }
                LogUtils.e(TAG, "get device info error:" + t.toString());
            }
        };
    }

    private void setDeviceDefaultTimeZone(final Device device) {
        // Without a device id, nothing is sent and finishing is not called from here.
        if (TextUtils.isEmpty(device.getFdeviceid())) {
            LogUtils.e(TAG, "setDeviceDefaultTimeZone: setDeviceDefaultTimeZone deviceId is null");
            return;
        }
        // 绑定设备之后根据当前手机的时区给设备设置一个初始值
        // 获取当前的时区，同时将时区的毫秒换算成秒
        final int timeZoneSeconds = TimeZone.getDefault().getRawOffset() / 1000;
        // Example: UTC+8 gives 28800 seconds, sent as the string "28800". The QR code carries
        // minutes, but this call carries seconds.
        DeviceAttrManager.setDeviceTimeZone(device.getFsort(), device.getFdeviceid(), timeZoneSeconds + "", new DHSubscriberListener<DHBaseResult>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onNext(DHBaseResult dhBaseResult) {
                LogUtils.e(TAG, "setDeviceDefaultTimeZone code:" + dhBaseResult.getCode());
                // The timezone is stored locally only when the server returns code "0".
                if (dhBaseResult.getCode().equals("0")) {
                    device.setFtimezone(timeZoneSeconds);
                    DbUtil.getDeviceService().update(device);
                }
                // The screen finishes with success whatever code came back, because the device is
                // already bound.
                finishing(QR_CODE_MATCH_NET_SUCCESS, device);
            }

            @Override
            public void onError(Throwable t) {
                LogUtils.e(TAG, "setDeviceDefaultTimeZone Error:" + t.getMessage());
                // A failed timezone request also ends with success and the device.
                finishing(QR_CODE_MATCH_NET_SUCCESS, device);
            }
        }, true);
    }

    /**
     * The result intent carries the device, which is null for next, can't-scan and failure,
     * together with this session's pairing id.
     */
    private void finishing(int resultCode, Device device) {
        Intent intent = new Intent();
        intent.putExtra("Device", device);
        intent.putExtra("NetMatchId", mNetMatchId);
        setResult(resultCode, intent);
        finish();
    }

    /**
     * Every exit path that calls finish, including back and finishing, stops polling here first.
     */
    @Override
    public void finish() {
        // 停止轮询获取设备
        stopGetDeviceThread();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Restores the brightness read in initView, and stops polling again for the case where the
        // activity is destroyed without finish.
        super.onDestroy();
        // 恢复屏幕原来的亮度
        Utils.changeAppBrightness(getWindow(), mLastWindowBrightness);
        // 停止轮询获取设备
        stopGetDeviceThread();
        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed here.
        if (mBigQrCodeDialog != null && mBigQrCodeDialog.isShowing()) {
            mBigQrCodeDialog.dismiss();
        }
        LogUtils.e(TAG, "onDestroy");
    }
}
