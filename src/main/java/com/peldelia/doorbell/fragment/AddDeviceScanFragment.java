/*
 * Runs the add-device scan screen. A camera scanner is managed by QRScanManager, a picked gallery
 * image is decoded by ZXing on a background task, and a flashlight toggle sits alongside; camera
 * and gallery results both end up in handleQrCode. handleQrCode routes text by its content: one
 * host marker opens a support dialog, text for the host in HILINK_ADD_DEVICE_COMPLATE with a known
 * model marker goes to handleHilinkAddDevice, and anything else is Base64-decoded and sorted by
 * parseQrType. The four payload kinds are a share code, a device code, a JSON code carrying
 * XTAgentDeviceId, or raw text. Share codes are redeemed through DHSender.scanShareQrCode, and
 * device ids are looked up through DHSender.getScanQrCode before InputDeviceMatchWiFiActivity is
 * started for a supported product. The scanner only exists after camera permission is granted, and
 * most failures reschedule scanning through resumeScanDelay, whose single queued runnable is
 * cancelled on pause.
 */
package com.peldelia.doorbell.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.google.zxing.qrcode.QRCodeReader;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.activity.InputDeviceMatchWiFiActivity;
import com.peldelia.doorbell.base.BaseFragment;
import com.peldelia.doorbell.cloudstorage.YunManager;
import com.peldelia.doorbell.contract.AddDeviceContract;
import com.peldelia.doorbell.entity.GetScanQrCodeResult;
import com.peldelia.doorbell.entity.ProductConfigResult;
import com.peldelia.doorbell.entity.httpresult.ScanQrCodeShareResult;
import com.peldelia.doorbell.global.FList;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.qrcode.BaseQRCode;
import com.peldelia.doorbell.qrcode.DeviceModelQRCode;
import com.peldelia.doorbell.qrcode.DeviceShareQRCode;
import com.peldelia.doorbell.qrcode.GsonDoubleToLong;
import com.peldelia.doorbell.utils.BuriedPointUtils;
import com.peldelia.doorbell.utils.DeviceUtils;
import com.peldelia.doorbell.utils.HttpErrorCode;
import com.peldelia.doorbell.utils.QRScanManager;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.doorbell.widget.dialog.WaitDialog;
import com.peldelia.libhilinkwork.utils.PermissionUtils;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements QRScanManager.onResultListener so the manager can report decoded scans, time-outs,
 * camera errors and flashlight changes back to this fragment.
 */
public class AddDeviceScanFragment extends BaseFragment implements QRScanManager.onResultListener {
    private static final String TAG = "AddDeviceScanFragment";
    /**
     * Request code for the gallery picker. selectPicture sends it, and onActivityResult only
     * reacts when it returns with RESULT_OK and data.
     */
    public static final int RESULT_IMAGE = 101;
    /**
     * Prefix stripped in handleHilinkAddDevice, so that the model is the text left before the
     * first "&n".
     */
    private static final String HILINK_ADD_DEVICE_COMPLATE = "https://smarthome.hicloud.com/d/?p=";

    /**
     * Created once, in startQRScan, after camera permission is confirmed. Null means scanning
     * never started, which is why nearly every lifecycle and callback method checks it first.
     */
    public QRScanManager mQRScanManager;
    private Unbinder unbinder;
    private WaitDialog waitDialog;
    private AddDeviceContract.Presenter mPresenter;

    @BindView(R.id.dbv_custom)
    DecoratedBarcodeView mBarcodeScannerView;
    @BindView(R.id.iv_light)
    ImageView mIVLight;
    @BindView(R.id.tv_light)
    TextView mTVLight;
    @BindView(R.id.iv_device)
    ImageView mIVDevice;
    @BindView(R.id.tv_device)
    TextView mTVDevice;

    /**
     * Permission prompt built lazily and reused; onDestroyView drops it so the next prompt is
     * built against the current activity.
     */
    private ConfirmOrCancelDialog perPromptDialog;

    /**
     * The presenter is only used by onViewClicked to switch to the serial-number tab, so it must
     * be set before that button can be tapped, because it is dereferenced without a null check.
     */
    public void setPresenter(AddDeviceContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected void initView(View v) {
        // Binds the @BindView fields to the inflated layout; the returned Unbinder is released in
        // onDestroy.
        unbinder = ButterKnife.bind(this, v);
    }

    @Override
    protected void initData() {
        // Scanning starts right away if camera permission is already held; otherwise the prompt
        // dialog asks first.
        requestCameraPermissions();
    }

    /**
     * Called on first data load and again every time the fragment is shown, so a permission
     * granted in the meantime starts scanning on the next show.
     */
    private void requestCameraPermissions() {
        if (PermissionUtils.hasPermissions(this, Manifest.permission.CAMERA)) {
            startQRScan();
        } else {
            showPerPromptDialog();
        }
    }

    private void startQRScan(){
        // The null check makes this idempotent: repeated permission checks from onHiddenChanged
        // and the permission callback never build a second manager or restart a running one.
        if (mQRScanManager == null) {
            mQRScanManager = new QRScanManager(getActivity(), mBarcodeScannerView, this);
            mQRScanManager.startScan();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(mQRScanManager != null){
            // Lets the scan manager store its own state in the same bundle.
            mQRScanManager.onSaveInstanceState(outState);
        }
    }

    /**
     *当调用FragmentTransaction的show()、hide()方法时会回调此函数
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.d(TAG, "onHiddenChanged hidden:" + hidden);
        if(!hidden){
            // Permission is rechecked before the null test below. On a first show with permission
            // granted, this creates and starts the manager, which then also receives onResume.
            requestCameraPermissions();
        }
        if(mQRScanManager == null){
            return;
        }
        if(hidden){
            // Hiding pauses the manager and showing resumes it. show() and hide() do not call the
            // fragment's own onPause and onResume, so this separate path is needed.
            mQRScanManager.onPause();
        }else{
            mQRScanManager.onResume();
        }
    }


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_add_device_scan;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(TAG,"onResume");
        // Does nothing until the manager exists; the first start goes through initData or the
        // permission callback instead.
        scanResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.d(TAG,"onPause");
        if(mQRScanManager != null){
            mQRScanManager.onPause();
        }
        // Cancels a queued delayed resume, so a retry scheduled after a failed scan cannot restart
        // the camera while the fragment is paused.
        if(mBarcodeScannerView.getHandler() != null){
            mBarcodeScannerView.getHandler().removeCallbacks(resumeScanRunnable);
        }
    }

    private void showPerPromptDialog() {
        if (perPromptDialog == null) {
            perPromptDialog = new ConfirmOrCancelDialog(getActivity(),
                    Utils.getFormatString(getResources().getString(R.string.permission_dialog_prompt),
                            getResources().getString(R.string.app_name),
                            getResources().getString(R.string.photo),
                            getResources().getString(R.string.add_scan_qr)),
                    getResources().getString(R.string.cancel), getResources().getString(R.string.to_allow), true);
            perPromptDialog.setChooseLisener(new ConfirmOrCancelDialog.OnChooseLisener() {
                @Override
                public void onConfirm() {
                    initPermission();
                }

                @Override
                public void onCancel() {
                }
            });
        }
        // Made non-cancellable on every call, so the prompt can only be left through its two
        // buttons. Cancel leaves scanning unstarted until the fragment is shown again.
        perPromptDialog.setCanceledOnTouchOutside(false);
        perPromptDialog.setCancelable(false);
        if (!perPromptDialog.isShowing()) {
            perPromptDialog.show();
        }
    }

    private void initPermission() {
        // applyForPermission comes from BaseFragment. On denial the scanner stays uncreated and
        // the light button does nothing.
        applyForPermission(null, false, Manifest.permission.CAMERA, grant -> {
            if (grant == false){
                return;
            }
            startQRScan();
        });
    }

    /**
     * Used by ImageScanningTask before decoding a gallery image, so the live camera is paused
     * meanwhile; it also drops any queued delayed resume.
     */
    public void scanPause(){
        if(mQRScanManager != null){
            mQRScanManager.onPause();
        }
        if(mBarcodeScannerView.getHandler() != null){
            mBarcodeScannerView.getHandler().removeCallbacks(resumeScanRunnable);
        }
    }
    /**
     * Resumes only an existing manager; it never creates one.
     */
    public void scanResume(){
        if(mQRScanManager != null){
            mQRScanManager.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d(TAG, "onDestroy");
        // Releases the scanner and then the ButterKnife bindings; after unbind the bound view
        // fields are null.
        if(mQRScanManager != null){
            mQRScanManager.onDestroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick({R.id.iv_device, R.id.tv_device, R.id.iv_gallery, R.id.tv_gallery, R.id.iv_light, R.id.tv_light})
    public void onViewClicked(View view) {
        // Each action has an icon and a label that share one case, so tapping either one behaves
        // the same.
        switch (view.getId()) {
            case R.id.iv_device:
            case R.id.tv_device:
                mPresenter.switchTab("SERIAL_ADD");
                break;
            case R.id.tv_gallery:
            case R.id.iv_gallery:
                selectPicture();
                break;
            case R.id.tv_light:
            case R.id.iv_light:
                // 扫码尚未启动（未授予相机权限）时无法控制闪光灯
                if (mQRScanManager == null) {
                    break;
                }
                // The tags are written only by onCameraLight. Before its first callback they are
                // null, so the first tap opens the light, and either view reading "off" also
                // counts as off.
                if (mIVLight.getTag() == null || ((String) mIVLight.getTag()).equals("off") ||
                        mTVLight.getTag() == null || ((String) mTVLight.getTag()).equals("off")) {
                    mQRScanManager.openLight();
                } else {
                    mQRScanManager.offLight();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handed to the scan manager when it exists; before that, the result is not acted on here.
        if(mQRScanManager != null){
            mQRScanManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Lets the host pass key presses to the scanner view and returns that view's answer on
        // whether it consumed the key.
        return mBarcodeScannerView.onKeyDown(keyCode, event);
    }

    /**延时恢复扫码 毫秒*/
    private void resumeScanDelay(long delayMS){
        // Removing before posting keeps at most one resume queued. Two failures 500 ms apart leave
        // only the later 2000 ms timer, which fires 2500 ms after the first failure.
        if(mBarcodeScannerView.getHandler() != null){
            mBarcodeScannerView.getHandler().removeCallbacks(resumeScanRunnable);
        }
        mBarcodeScannerView.postDelayed(resumeScanRunnable, delayMS);
    }

    /**
     * Kept as a single field instance so that resumeScanDelay, onPause and scanPause can all
     * cancel it by identity.
     */
    private Runnable resumeScanRunnable = new Runnable() {
        @Override
        public void run() {
            if(mQRScanManager != null){
                mQRScanManager.onResume();
            }
        }
    };

    @Override
    public void onScanResult(Intent intent) {
        LogUtils.d(TAG, "onScanResult intent" + intent);
        //回调接收到的数据
        IntentResult result = IntentIntegrator.parseActivityResult(Activity.RESULT_OK, intent);
        // An empty decode shows the invalid-code message and retries after 2000 ms.
        if(TextUtils.isEmpty(result.getContents())){
            T.showShort(getMainContext(), R.string.invalid_qr_code);
            resumeScanDelay(2000);
            return;
        }
        // Any exception thrown while routing the text, including from parsing a malformed payload,
        // ends in the same invalid-code message and 2000 ms retry.
        try {
            handleQrCode(result.getContents());
        } catch (Exception e) {
            e.printStackTrace();
            T.showShort(getMainContext(), R.string.invalid_qr_code);
            resumeScanDelay(2000);
        }
    }

    @Override
    public void onScanTimeOut() {
        LogUtils.d(TAG, "onScanTimeOut");
        // Restarts scanning after 2 seconds. The field is re-read when the runnable fires, so if
        // the manager is null by then, the restart is skipped.
        mBarcodeScannerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mQRScanManager != null){
                    mQRScanManager.startScan();
                }
            }
        }, 2000);
    }

    @Override
    public void onCameraError() {
        LogUtils.d(TAG, "onCameraError");
        // Releases the scanner when the camera reports an error.
        if(mQRScanManager != null){
            mQRScanManager.onDestroy();
        }
    }

    @Override
    public void onCameraClose() {
        LogUtils.d(TAG, "onCameraClose");
    }

    @Override
    public void onCameraLight(boolean isOpen) {
        // Keeps the icon, label text and both tags in step; onViewClicked reads the tags to decide
        // whether the next tap opens or closes the light.
        if (isOpen) {
            mIVLight.setImageResource(R.drawable.ic_light_open);
            mTVLight.setText(R.string.add_device_scan_close_light);
            mIVLight.setTag("on");
            mTVLight.setTag("on");
        } else {
            mTVLight.setText(R.string.add_device_scan_open_light);
            mIVLight.setImageResource(R.drawable.ic_light_close);
            mIVLight.setTag("off");
            mTVLight.setTag("off");
        }
    }

    /**
     * Checks in a fixed order: -1 for 5 bytes or fewer, 1 when BaseQRCode.getCmd returns 0x02,
     * else 2 when the first three bytes are D, P, H, else 3 when the text contains
     * XTAgentDeviceId, else 0. A payload starting with DPH whose command is 0x02 is therefore a
     * share code (1), not a device code.
     */
    private int parseQrType(byte[] b) {
        if (b.length <= 5) { //命令最少为5字节
            return -1;
        }

        String strData = "";
        try {
            // Uses the platform default charset; the string is only needed for the type 3
            // substring test.
            strData = new String(b);
        } catch (Exception e){
            LogUtils.e(TAG, "parseQrType data err");
        }
        if(BaseQRCode.getCmd(b) == 0x02){ //0x02为分享二维码
            return 1; //分享二维码
        }else if (b[0] == 'D'
                && b[1] == 'P'
                && b[2] == 'H' ){ //包头为DPH
            return 2; //设备二维码
        }  else if(!TextUtils.isEmpty(strData) && strData.contains("XTAgentDeviceId")){
            return 3; //蓝牙配网二维码
        }

        return 0; //其他二维码
    }

    private String parseQrCode(int qrType, byte[] qrCodeByte){
        String realQrCode = "";
        if(qrType == 2) {
            DeviceModelQRCode deviceModelQRCode = new DeviceModelQRCode(qrCodeByte);
            // A DPH payload yields a device id only for function 0x01 with command 0x08. Any other
            // pair leaves the result empty, which handleQrCode reports as an invalid code.
            if(deviceModelQRCode.getFunctionID() == 0x01 && deviceModelQRCode.getCmd() == 0x08){
                realQrCode = deviceModelQRCode.getDeviceID();
            }
            LogUtils.d(TAG,"parseQrCode DeviceModelQRCode:"+deviceModelQRCode);
        }else if(qrType == 3) {
            try {
                String strQrCode = new String(qrCodeByte);
                LogUtils.d(TAG,"parseQrCode strQrCode:"+strQrCode);
                new Gson();
                HashMap<String,String> hashMap = new HashMap<>();
                // Parses the whole payload as a JSON object into a Map through GsonDoubleToLong's
                // Gson. A parse failure or a missing key leaves realQrCode empty; for example
                // {"XTAgentDeviceId":"abc"} yields "abc".
                Map data = GsonDoubleToLong.getGson().fromJson(strQrCode, hashMap.getClass());
                if(data.containsKey("XTAgentDeviceId")){
                    realQrCode = data.get("XTAgentDeviceId").toString();
                }
                LogUtils.d(TAG,"parseQrCode real strQrCode:"+realQrCode);
            }catch (Exception e){
                LogUtils.e(TAG, "parseQrCode data err");
            }
        }
        return realQrCode;
    }

    private void handleQrCode(String qrCodeStr){
        LogUtils.d(TAG,"handleQrCode qrCodeByte:" + qrCodeStr);
        // Checked before any other parsing. Text containing this marker only gets the support
        // dialog and never reaches device lookup or a scan resume.
        if(qrCodeStr.contains("vendor-app.example")){
            showSupportDialog();
            return;
        }
        // Text naming the host of HILINK_ADD_DEVICE_COMPLATE goes to handleHilinkAddDevice only
        // when it also carries one of the four listed model markers. Any other such text falls
        // through to Base64 decoding below.
        if(!TextUtils.isEmpty(qrCodeStr) && (qrCodeStr.contains("smarthome.hicloud.com"))){
            if(qrCodeStr.contains("131F") || qrCodeStr.contains("2120") || qrCodeStr.contains("201T") || qrCodeStr.contains("22Q4")){
                handleHilinkAddDevice(qrCodeStr);
                return;
            }
        }

        byte[] qrCodeByte = null;
        try {
            // Base64.decode throws IllegalArgumentException on malformed input; that is logged and
            // qrCodeByte stays null.
            qrCodeByte = Base64.decode(qrCodeStr, Base64.DEFAULT);
        }catch (Exception e){
            LogUtils.e(TAG,"handleQrCode Base64.decode err");
        }

        int qrType = 0;
        String realQrCodeStr = "";
        if(qrCodeByte != null){
            qrType = parseQrType(qrCodeByte);
            // Payloads that are too short stop here with the invalid-code message.
            if(qrType == -1){
                LogUtils.e(TAG,"handleQrCode type is error type is " + qrType);
                T.showShort(getMainContext(), R.string.invalid_qr_code);
                return;
            }else{
                // Type 0 is no known format, so the decoded bytes themselves are taken as the
                // device id text.
                if (qrType == 0) { //其他类型
                    realQrCodeStr = new String(qrCodeByte);
                }
            }
        }else{
            if (qrType == 0) { //其他类型
                realQrCodeStr = new String(qrCodeByte);
            }
        }

        // Share codes bypass the id lookup, and types 2 and 3 replace the text with the extracted
        // id. Type 0 keeps the text set above.
        switch (qrType){
            case 1:
                handleQrCodeShare(qrCodeByte);
                return;
            case 2:
            case 3:
                realQrCodeStr = parseQrCode(qrType, qrCodeByte);
                break;
        }

        // Empty covers a DPH code with the wrong function or command, JSON without the id key, or
        // empty decoded text.
        if(TextUtils.isEmpty(realQrCodeStr)) {
            T.showShort(getMainContext(), R.string.invalid_qr_code);
            resumeScanDelay(2000);
            return;
        }
        LogUtils.d(TAG, "handleQrCode device id is " + realQrCodeStr);
        handleQrCodeAddDevice(realQrCodeStr);
        return;
    }

    /**
     * Confirm opens com.peldelia.pro, or its store page if it is not installed. Cancel finishes the
     * host activity.
     */
    private void showSupportDialog() {
        // A new dialog is built on each call, so the isShowing check below always passes. With
        // setCancelable(false), neither an outside tap nor Back dismisses it, so the user must
        // pick a button.
        ConfirmOrCancelDialog coDialog = new ConfirmOrCancelDialog(getActivity(),
                getString(R.string.txt_dialog_scan_title),
                getString(R.string.txt_dialog_scan_cancel),
                getString(R.string.txt_dialog_scan_downlod), true);
        coDialog.setChooseLisener(new ConfirmOrCancelDialog.OnChooseLisener() {
            @Override
            public void onConfirm() {
                if (Utils.isAppInstalled(getContext(), "com.peldelia.pro")) {
                    Utils.openApp(getContext(), "com.peldelia.pro");
                } else {
                    Utils.openAppMarket("com.peldelia.pro");
                }
            }

            @Override
            public void onCancel() {
                if (getActivity() == null)
                    return;
                getActivity().finish();
            }
        });
        coDialog.setCanceledOnTouchOutside(false);
        coDialog.setCancelable(false);

        if (!coDialog.isShowing()) {
            coDialog.show();
        }
    }


    /**
     * 处理通过扫描二维码添加设备
     */
    private void handleQrCodeAddDevice(String deviceId){
        // onStart shows the wait dialog, and both onNext and onError dismiss it first, so every
        // outcome clears it.
        DHSender.getInstance().getScanQrCode(deviceId,new DHSubscriberListener<JsonObject>(){
            @Override
            public void onStart(Disposable d) {
                showWaitDialog();
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                dismissWaitDialog();
                LogUtils.e(TAG, "handleQrCodeAddDevice jsonObject = " + jsonObject.toString());
                GetScanQrCodeResult scanQrCodeResult = Utils.JsonToEntity(jsonObject.toString(), GetScanQrCodeResult.class);
                // A response is usable only with code "0" and a data object. Otherwise the message
                // shown is, in order: the invalid-id text for code 804002006, the server's msg if
                // present, or the invalid-id text.
                if(scanQrCodeResult == null || !"0".equals(scanQrCodeResult.getCode()) || scanQrCodeResult.getData() == null){
                    LogUtils.e(TAG,"jsonObject data err");
                    if(scanQrCodeResult != null && "804002006".equals(scanQrCodeResult.getCode())){
                        T.showShort(getMainContext(), R.string.invalid_id_code);
                    }else if(scanQrCodeResult != null && scanQrCodeResult.getMsg() != null){
                        T.showShort(getMainContext(), scanQrCodeResult.getMsg());
                    }else{
                        T.showShort(getMainContext(), R.string.invalid_id_code);
                    }
                    resumeScanDelay(2000);
                    return;
                }

                // A success with no model but with a message shows that message instead of looking
                // up a product.
                if(TextUtils.isEmpty(scanQrCodeResult.getData().getModel()) && !TextUtils.isEmpty(scanQrCodeResult.getMsg())){
                    T.showShort(getMainContext(),  scanQrCodeResult.getMsg());
                    resumeScanDelay(2000);
                    return;
                }

                // The model must map to a product through DeviceUtils.getDeviceSupportProduct;
                // null means it is not accepted here, and scanning resumes.
                ProductConfigResult.Product product = DeviceUtils.getDeviceSupportProduct(scanQrCodeResult.getData().getModel());
                if (product == null) {
                    LogUtils.e(TAG,"handleQrCodeAddDevice get product is null, model is " + scanQrCodeResult.getData().getModel());
                    T.showShort(getMainContext(), R.string.invalid_id_code);
                    resumeScanDelay(2000);
                    return;
                }
                Intent addIntent = new Intent();
                addIntent.setClass(getContext(), InputDeviceMatchWiFiActivity.class);
                // Same extras as handleHilinkAddDevice: the product keyed by its class's simple
                // name, plus urlOperaAttr set to addDevice.
                addIntent.putExtra(ProductConfigResult.Product.class.getSimpleName(), product);
                addIntent.putExtra("urlOperaAttr", "addDevice");
                startActivity(addIntent);
                if(product != null){
                    String model = product.getModel();
                    BuriedPointUtils.trackCustomKVEvent(getContext(), "add_device", model);
                }
            }
            @Override
            public void onError(Throwable e) {
                dismissWaitDialog();
                // Request errors resume scanning after 2000 ms and are only logged, with no
                // message to the user.
                resumeScanDelay(2000);
                LogUtils.e(TAG, "handleQrCode throwable = " + e.toString());
            }
        } , true);
    }


    private void handleQrCodeShare(byte[] qrCodeByte){
        DeviceShareQRCode deviceShareQRCode = new DeviceShareQRCode(qrCodeByte);
        // The share id is read from the payload by DeviceShareQRCode and sent as decimal text,
        // together with MyApp.mUserBean.getFnick().
        long shareId = deviceShareQRCode.getShareID();
        LogUtils.e(TAG, "handleQrCodeShare shareId = " + shareId);
        DHSender.getInstance().scanShareQrCode(MyApp.mUserBean.getFnick(), String.valueOf(shareId),new DHSubscriberListener<JsonObject>(){
            @Override
            public void onStart(Disposable d) {
                showWaitDialog();
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                dismissWaitDialog();
                LogUtils.e(TAG, "scanShareQrCode result = " + jsonObject.toString());
                ScanQrCodeShareResult scanQrCodeResult = Utils.JsonToEntity(jsonObject.toString(), ScanQrCodeShareResult.class);
                if (scanQrCodeResult == null) {
                    T.showLong(getMainContext(), R.string.operation_failure);
                    resumeScanDelay(2000);
                    return;
                }

                // Code 0 with data calls FList.getMyDevice and YunManager.forceResetAuthInfoState,
                // then shows the success dialog. Code 801003035 shows the invalid dialog, whose
                // buttons resume scanning; any other code shows its mapped error text and retries
                // after 2000 ms.
                switch (scanQrCodeResult.getCode()){
                    case "0":
                        if(scanQrCodeResult.getData() != null){
                            FList.getInstance().getMyDevice();
                            YunManager.forceResetAuthInfoState();
                            T.showShort(getMainContext(), R.string.device_shared_success);
                            showScanShareDialog(true, scanQrCodeResult.getData().getDeviceName(), scanQrCodeResult.getData().getUserNick());
                        }else{
                            T.showLong(getMainContext(), HttpErrorCode.getHttpErrorText(getMainContext(), scanQrCodeResult.getCode()));
                            resumeScanDelay(2000);
                        }
                        break;
                    case "801003035":
                        showScanShareDialog(false, null, null);
                        break;
                    default:
                        T.showLong(getMainContext(), HttpErrorCode.getHttpErrorText(getMainContext(), scanQrCodeResult.getCode()));
                        resumeScanDelay(2000);
                        break;
                }
            }
            @Override
            public void onError(Throwable e) {
                dismissWaitDialog();
                resumeScanDelay(2000);
                // Unlike the device lookup, a failed share request also shows the network message.
                T.showShort(getMainContext(), getResources().getString(R.string.network_anomaly));
            }
        } , true);
    }

    /**
     * On success, both buttons close the host activity; on failure, both schedule a 2000 ms
     * resume. goneCancle is applied to either variant before showing.
     */
    private void showScanShareDialog(boolean isSuccess, String deviceName, String shareFrom){
        ConfirmOrCancelDialog dialog = null;
        if(isSuccess){
            dialog = new ConfirmOrCancelDialog(getMainContext(), Utils.getFormatString(getMainContext().getString(R.string.device_name_shared_success),deviceName),
                    Utils.getFormatString(getMainContext().getString(R.string.device_shared_from),shareFrom), getString(R.string.cancel), getString(R.string.i_see));
            dialog.setChooseLisener(new ConfirmOrCancelDialog.OnChooseLisener() {
                @Override
                public void onConfirm() {
                    if (getActivity() == null)
                        return;
                    getActivity().finish();
                }

                @Override
                public void onCancel() {
                    if (getActivity() == null)
                        return;
                    getActivity().finish();
                }
            });
        }else{
            dialog = new ConfirmOrCancelDialog(getMainContext(), R.string.qr_code_has_invalid,
                    R.string.qr_code_is_invalid, R.string.cancel, R.string.i_see);
            dialog.setChooseLisener(new ConfirmOrCancelDialog.OnChooseLisener() {
                @Override
                public void onConfirm() {
                    resumeScanDelay(2000);
                    return;
                }

                @Override
                public void onCancel() {
                    resumeScanDelay(2000);
                    return;
                }
            });
        }
        dialog.goneCancle();
        dialog.show();
    }

    private void showWaitDialog() {
        // One wait dialog is created lazily and reused across requests; the isShowing check keeps
        // overlapping requests from showing it twice.
        if (waitDialog == null) {
            waitDialog = new WaitDialog(getMainContext());
        }
        if (waitDialog.isShowing() == false){
            waitDialog.show();
        }
    }

    private void dismissWaitDialog(){
        if (waitDialog != null && waitDialog.isShowing()){
            waitDialog.dismiss();
        }
    }

    /**
     * Called on the UI thread from ImageScanningTask.onPostExecute. Resumes are only scheduled
     * while the fragment is visible, so a result arriving after it was hidden does not restart the
     * camera.
     */
    public void handleImageResult(Result result) {
        if (result != null && !TextUtils.isEmpty(result.getText())) {
            try {
                handleQrCode(result.getText());
            } catch (Exception e) {
                e.printStackTrace();
                T.showShort(getActivity(), R.string.invalid_qr_code);
                if(isVisible()) {
                    resumeScanDelay(2000);
                }
            }
        }else{
            T.showShort(getActivity(), R.string.invalid_qr_code);
            if(isVisible()) {
                resumeScanDelay(2000);
            }
        }
    }

    /**
     * Static nested class that holds the fragment only through a WeakReference, so a long decode
     * does not keep a destroyed fragment alive; each stage re-reads the reference and stops if it
     * was cleared. scanPause runs on the UI thread, the file decode and QR read run in the
     * background, and handleImageResult runs back on the UI thread.
     */
    public static class ImageScanningTask extends AsyncTask<Uri, Void, Result> {
        private Uri uri;
        private WeakReference<AddDeviceScanFragment> mFragment;
        public ImageScanningTask(AddDeviceScanFragment fragment, Uri uri) {
            this.uri = uri;
            mFragment = new WeakReference<AddDeviceScanFragment>(fragment);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(mFragment.get() == null) {
                LogUtils.e(TAG,"ImageScanningTask onPreExecute null ");
                return;
            }
            mFragment.get().scanPause();
        }

        @Override
        protected Result doInBackground(Uri... uris) {
            // Decodes the Uri given to the constructor, off the UI thread.
            return scanImage(uri);
        }

        @Override
        protected void onPostExecute(Result result) {
            super.onPostExecute(result);
            if(mFragment.get() == null){
                LogUtils.e(TAG, "ImageScanningTask scanImage activity is null ");
                return;
            }
            mFragment.get().handleImageResult(result);
        }

        /**
         * Returns null when the fragment is gone, the path cannot be resolved, the file cannot be
         * decoded or no valid QR code is found. handleImageResult reports every one of these as an
         * invalid code.
         */
        private Result scanImage(Uri uri) {
            AddDeviceScanFragment fragment = mFragment.get();
            Result result = null;
            if(fragment == null){
                LogUtils.e(TAG, "ImageScanningTask scanImage activity is null ");
                return result;
            }
            String path = Utils.getUriToPath(mFragment.get().getActivity(), uri);
            // Decodes at full size first; getSmallerBitmap shrinks the result afterwards.
            Bitmap original = BitmapFactory.decodeFile(path);
            try {
                Bitmap bitmap = getSmallerBitmap(original);
                if (bitmap != null) {
                    int[] pixels;
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // 创建保存图片像素数组
                    pixels = new int[width * height];
                    // 得到图像的像素值
                    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                    // ZXing reads luminance from packed ARGB pixels, and HybridBinarizer
                    // thresholds locally. QRCodeReader.decode throws NotFound, Checksum or Format
                    // exceptions, and each is caught below, leaving result null.
                    RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
                    BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
                    QRCodeReader reader = new QRCodeReader();
                    result = reader.decode(binaryBitmap);
                }
            } catch (NotFoundException e) {
                e.printStackTrace();
            } catch (ChecksumException e) {
                e.printStackTrace();
            } catch (FormatException e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * 像素数超过160000的整数倍时，按该倍数的平方根等比缩小
         *
         * @param original
         * @return
         */
        private Bitmap getSmallerBitmap(Bitmap original) {
            if (original != null) {
                // Integer division: 4000 x 3000 = 12,000,000 pixels gives count 75 and scale
                // 1/sqrt(75) ≈ 0.115, so about 462 x 346, near 160,000 pixels. A 500 x 400 image
                // gives count 1 and is returned unchanged, so images under 320,000 pixels are
                // never scaled.
                int count = original.getWidth() * original.getHeight() / 160000;
                if (count > 1) {
                    Matrix matrix = new Matrix();
                    float scale = (float) (1.0 / Math.sqrt(count));
                    matrix.postScale(scale, scale);
                    // Filtering is on, to smooth the downscaled pixels before QR decoding.
                    return Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
                } else {
                    return original;
                }
            }
            return null;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picker started by selectPicture is handled; a cancelled pick or any other
        // request code is ignored.
        if(requestCode == RESULT_IMAGE && Activity.RESULT_OK == resultCode && data != null){
            Uri uri = data.getData();
            if (uri == null) {
                T.showShort(getActivity(), R.string.invalid_qr_code);
            } else {
                // execute() runs the decode on AsyncTask's default serial executor, and the task
                // pauses live scanning before the decode starts.
                new AddDeviceScanFragment.ImageScanningTask(this, uri).execute();
            }
        }
    }

    /**
     * 打开图片
     */
    public void selectPicture() {
        // Utils.isSdcardExit gates the picker; when it returns false, only the insert-card message
        // is shown.
        if(Utils.isSdcardExit()){
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, RESULT_IMAGE);
        }else{
            T.showShort(getActivity(), R.string.please_insert_sd_card);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissed and dropped only while showing, so the next call builds a fresh prompt for the
        // new view.
        if(perPromptDialog != null && perPromptDialog.isShowing()){
            perPromptDialog.dismiss();
            perPromptDialog = null;
        }
    }

    /**
     * 处理HiLink二维码添加设备
     */
    private void handleHilinkAddDevice(String deviceId){
        LogUtils.i(TAG, "handleHilinkAddDevice");
        String deviceModel = null;
        try{
            // Example: the prefix followed by "ABC&n=1" becomes "ABC&n=1", indexOf gives 3 and the
            // model is "ABC". Without "&n", indexOf returns -1 and substring throws; that is
            // caught below and deviceModel stays null.
            int start = deviceId.replace(HILINK_ADD_DEVICE_COMPLATE,"").indexOf("&n");
            String qrCodeModel = deviceId.replace(HILINK_ADD_DEVICE_COMPLATE,"").substring(0, start);
            deviceModel = qrCodeModel;
        } catch (Exception e){
            LogUtils.i(TAG, "handle hilink model exception:" + e.getMessage());
        }
        LogUtils.i(TAG, "handleHilinkAddDevice:hilinkModel valure:" + deviceModel);
        // An empty model, including "&n" right after the prefix, is treated the same as a failed
        // parse.
        if(TextUtils.isEmpty(deviceModel)){
            LogUtils.i(TAG,"handleHilinkAddDevice:deviceModel is null");
            T.showShort(getMainContext(),R.string.invalid_qr_code);
            return;
        }
        // Matched through DeviceUtils.getHilinkDeviceSupportProduct directly, without a server
        // lookup as in handleQrCodeAddDevice.
        ProductConfigResult.Product product = DeviceUtils.getHilinkDeviceSupportProduct(deviceModel);
        if(product == null){
            LogUtils.i(TAG,"handleHilinkAddDevice:product is null");
            T.showShort(getMainContext(),R.string.invalid_qr_code);
            return;
        }else{
            Intent addIntent = new Intent();
            addIntent.setClass(getContext(), InputDeviceMatchWiFiActivity.class);
            addIntent.putExtra(ProductConfigResult.Product.class.getSimpleName(), product);
            addIntent.putExtra("urlOperaAttr","addDevice");
            startActivity(addIntent);
        }
        if(product != null){
            String model = product.getModel();
            BuriedPointUtils.trackCustomKVEvent(getContext(), "add_device", model);
        }
    }
}
