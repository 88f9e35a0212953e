/*
 * Requests a share token from the server for the device passed in the intent, encodes it as a QR
 * code and shows that code in two image views. The send button screenshots the whole shared scroll
 * view on the UI thread, writes it to a JPEG at pictureSavePath on a background thread, and on
 * success hands that file to a share intent. Tapping the small code toggles an enlarged dialog
 * built from mShareContent, which stays empty until a token request succeeds. Window brightness is
 * set to a fixed level in onCreate and restored to the saved system value in onDestroy.
 */
package com.peldelia.doorbell.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.gson.JsonObject;
import com.google.zxing.WriterException;
import com.thirdparty.libzxing.encoding.EncodingUtils;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.entity.GetQrCodeShareToken;
import com.peldelia.doorbell.global.AppConfig;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.qrcode.DeviceShareQRCode;
import com.peldelia.doorbell.utils.HttpErrorCode;
import com.peldelia.doorbell.utils.ShareIntentUtils;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.dialog.BigQrCodeDialog;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DeviceQRCodeShareActivity extends BaseActivity {

    private static final String TAG = DeviceQRCodeShareActivity.class.getSimpleName();

    @BindView(R.id.iv_refresh)
    TextView ivRefresh;
    @BindView(R.id.btn_send_qr_code)
    Button btnSendQrCode;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.sv_shared)
    ScrollView svShared;
    @BindView(R.id.iv_picture_qr_code)
    ImageView ivPictureQrCode;


    /**
     * Read once from the "Device" intent extra; every later call assumes it is non-null with a
     * non-empty device id, because initView finishes the activity otherwise.
     */
    private Device mDevice;
    /**
     * Set only in initView, so it is non-null whenever the share task or the cleanup methods use
     * it.
     */
    private String pictureSavePath;
    /**
     * Base64 text placed in the QR code; empty until a token request succeeds, which keeps the
     * big-code dialog from opening before then.
     */
    private String mShareContent;
    private BigQrCodeDialog mBigQrCodeDialog;

    /**
     * Screenshot created in the task's onPreExecute and read in doInBackground, so it crosses from
     * the UI thread to the worker thread.
     */
    private Bitmap sharePictureBitmap;
    private SaveSharePictureTask saveSharePictureTask;


    /**
     * System brightness captured before the change, so onDestroy can put it back.
     */
    private int mLastWindowBrightness;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_device_qr_code_share;
    }

    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_DEVICE_QR_CODE_SHARE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on and wakes it, so the code stays visible while another phone scans
        // it.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // Must be read before changeAppBrightness below, or the value restored later would be the
        // changed one.
        mLastWindowBrightness = Utils.getSystemBrightness(this);
        LogUtils.e(TAG, "last window brightness = " + mLastWindowBrightness);
        Utils.changeAppBrightness(getWindow(), 127);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTitle(R.string.qr_code_invitation);

        // The extra must be a Serializable Device; a missing extra or an empty id ends the
        // activity before any request is made.
        mDevice = (Device) getIntent().getSerializableExtra("Device");
        if (null == mDevice || TextUtils.isEmpty(mDevice.getFdeviceid())) {
            LogUtils.e(TAG, "initView: Device is null or Device ID is Empty");
            finish();
        } else {
            // For a device id "ABC" the picture path becomes SHARE_DEVICE_PATH + "ABC.jpg", so
            // each device reuses and overwrites one file.
            pictureSavePath = AppConfig.Relese.SHARE_DEVICE_PATH + mDevice.getFdeviceid() + ".jpg";
            genShareQrcode();
        }
    }

    /**
     * All three clickable views route here; the refresh view requests a fresh token, which
     * replaces the code currently shown.
     */
    @OnClick({R.id.iv_refresh, R.id.btn_send_qr_code, R.id.iv_qr_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_refresh:
                genShareQrcode();
                break;

            case R.id.btn_send_qr_code:
                toShareQrCodePicture();
                break;

            case R.id.iv_qr_code:
                if(!TextUtils.isEmpty(mShareContent)){
                    showBigQrCodeDialog();
                }
                break;
        }
    }

    //生成二维码
    private void setQrCodToImageView(long shareToken) {
        // Both views are cleared first, so a failed encode leaves them blank rather than showing
        // the previous token's code.
        ivPictureQrCode.setImageResource(0);
        ivQrCode.setImageResource(0);

        DeviceShareQRCode deviceShareQRCode = new DeviceShareQRCode((short) 2, shareToken);
        mShareContent = Base64.encodeToString(deviceShareQRCode.getDeviceShareQRCodeData(), Base64.DEFAULT);
        // An open dialog still shows the previous content, so it is closed and dropped; the next
        // tap then builds one from the new mShareContent.
        if ((null != mBigQrCodeDialog) && mBigQrCodeDialog.isShowing()) {
            mBigQrCodeDialog.dismiss();
        }
        mBigQrCodeDialog = null;
        LogUtils.e(TAG, "Device share QR Code Content:" + mShareContent);
        Bitmap bitmap = null;
        try {
            // The code is drawn 100 dp square, converted to pixels for this screen's density.
            bitmap = EncodingUtils.createQRCode(mShareContent, Utils.dip2px(mContext, 100));
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The PNG bytes, not the bitmap, are what Glide loads, so the bitmap can be recycled
            // in the finally block without affecting the views.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] b = baos.toByteArray();
            // Both caches are turned off, so each refresh decodes the new bytes and no copy of an
            // old code is kept.
            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)//不做磁盘缓存
                    .skipMemoryCache(true);
            Glide.with(mContext).load(b).apply(requestOptions).into(ivPictureQrCode);
            Glide.with(mContext).load(b).apply(requestOptions).into(ivQrCode);

            LogUtils.e(TAG, "set share Qr Code Bitmap Success");

        } catch (WriterException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "set share Qr Code Bitmap error:" + e.getMessage());
            ivPictureQrCode.setImageResource(0);
            ivQrCode.setImageResource(0);
        } finally {
            if (null != bitmap) {
                bitmap.recycle();
            }
        }
        // Runs on success and on failure, so the wait dialog never outlives this call.
        dismissWaitDialog();
    }

    private void setQrCodErrorToImageView() {
        ivPictureQrCode.setImageResource(0);
        ivQrCode.setImageResource(0);
        dismissWaitDialog();
    }

    //分享二维码
    private void toShareQrCodePicture() {
        // A new task is built on every tap because an AsyncTask instance can be executed only
        // once.
        saveSharePictureTask = new SaveSharePictureTask();
        saveSharePictureTask.execute();
    }


    private class SaveSharePictureTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            // The screenshot is drawn here because this runs on the UI thread, where views may be
            // drawn; doInBackground only writes the bitmap to disk.
            super.onPreExecute();
            showWaitDialog();
            // Frees the bitmap from an earlier share before the field is overwritten.
            recycleSharePictureBitmap();
            sharePictureBitmap = scrollViewScreenShot(svShared);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            dismissWaitDialog();
            // The share sheet opens only when the file was written; otherwise the wait dialog just
            // closes.
            if ((null != aBoolean) && aBoolean) {
                toShareDevice();
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            return saveSharePictureToLocal(sharePictureBitmap, pictureSavePath);

        }

        @Override
        protected void onCancelled(Boolean aBoolean) {
            // Cleanup runs only when the save had reported success; the reference to the scroll
            // view is dropped as well.
            if ((null != aBoolean) && aBoolean) {
                if (null != svShared) {
                    svShared = null;
                }
                recycleSharePictureBitmap();
                deleteSharePicture();
            }
            super.onCancelled(aBoolean);
        }
    }


    /**
     * Returns true only when the JPEG is written; a null bitmap, an empty path or an IOException
     * all yield false. The parent folder is created if absent and any earlier file is deleted, and
     * the stream is closed on every path.
     */
    private boolean saveSharePictureToLocal(Bitmap shareBitmap, String sharePictureSavePath) {
        if ((null != shareBitmap) && !TextUtils.isEmpty(sharePictureSavePath)) {
            FileOutputStream out = null;
            try {
                File sharefile = new File(sharePictureSavePath);
                File fMkfiels = new File(sharefile.getParent());
                if (!fMkfiels.exists()) {
                    fMkfiels.mkdirs();
                }
                if (sharefile.exists()) {
                    sharefile.delete();
                }
                out = new FileOutputStream(sharefile.getPath());
                shareBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                LogUtils.e(TAG, "Save Share Picture Success");
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.e(TAG, "Save Share Picture error: " + e.getMessage());
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return false;
    }

    /**
     * The height is the sum of the children's heights, so the full scrollable content is captured,
     * not just the visible part; a 1200 px tall view holding an 1800 px child gives a bitmap 1800
     * px tall. The view must already be laid out, because createBitmap rejects a width or height
     * of zero.
     */
    public Bitmap scrollViewScreenShot(ScrollView scrollView) {
        if (scrollView == null) {
            return null;
        }
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    private void toShareDevice() {
        // Shares the file that saveSharePictureToLocal just wrote, passing its bare name, e.g.
        // "ABC.jpg", alongside it.
        File fileObj = new File(pictureSavePath);
        String fileName = fileObj.getName();
        ShareIntentUtils.shareImage(this, new File(pictureSavePath), fileName);
    }

    @Override
    public void onBackPressed() {
        // While a wait dialog is up, back closes the whole screen instead of only the dialog.
        if (waitDialog != null && waitDialog.isShowing()) {
            finish();
            return;
        }
        super.onBackPressed();
    }

    private void recycleSharePictureBitmap() {
        if (null != sharePictureBitmap && !sharePictureBitmap.isRecycled()) {
            // The field is nulled after recycling, so a later call or the screenshot code never
            // touches a recycled bitmap.
            sharePictureBitmap.recycle();
            sharePictureBitmap = null;
        }
    }

    private void deleteSharePicture() {
        File shareFile = new File(pictureSavePath);
        if (shareFile.exists()) {
            shareFile.delete();
        }
    }

    //获取二维码TOKEN
    private void genShareQrcode(){
        // Sends the device id, bell name and the current user's nickname; onStart shows the wait
        // dialog and both onNext and onError dismiss it.
        DHSender.getInstance().genShareQrcode(mDevice.getFdeviceid(),mDevice.getFbellname(),
                MyApp.mUserBean.getFnick(),new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable d) {
               showWaitDialog();
            }

            @Override
            public void onNext(JsonObject t) {
                dismissWaitDialog();
                LogUtils.e(TAG,"genShareQrcode = "+t.toString());
                // The raw JSON is mapped to GetQrCodeShareToken; a null result is treated as a
                // network failure.
                GetQrCodeShareToken shareToken = Utils.JsonToEntity(t.toString(), GetQrCodeShareToken.class);
                // Code "0" means success and its token is drawn; any other code is shown as the
                // message HttpErrorCode maps it to.
                if (shareToken != null && "0".equals(shareToken.getCode())) {
                    setQrCodToImageView(shareToken.getData().getQrcodeToken());
                }else if (shareToken == null){
                    T.showShort(mContext,R.string.network_anomaly);
                }else{
                    T.showShort(mContext, HttpErrorCode.getHttpErrorText(mContext, shareToken.getCode()));
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissWaitDialog();
                LogUtils.e(TAG,"genShareQrcode " + e.toString());
                T.showShort(mContext,R.string.network_anomaly);
            }
        },true);
    }

    /*********************大二维码****************************/
    private void showBigQrCodeDialog() {
        // The dialog is built with the content current at that moment and rebuilt after each new
        // token. Each tap shows it or,
        // if it is already showing, dismisses it.
        if (null == mBigQrCodeDialog) {
            mBigQrCodeDialog = new BigQrCodeDialog(this, mShareContent);
        }
        if (!mBigQrCodeDialog.isShowing()) {
            mBigQrCodeDialog.show();
        } else {
            mBigQrCodeDialog.dismiss();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A running task is cancelled with interruption; a finished task's bitmap and JPEG are
        // released here, so the shared file does not stay on disk after the screen closes.
        if (null != saveSharePictureTask) {
            if (saveSharePictureTask.getStatus() == AsyncTask.Status.RUNNING) {
                saveSharePictureTask.cancel(true);
                saveSharePictureTask = null;
            } else if (saveSharePictureTask.getStatus() == AsyncTask.Status.FINISHED) {
                recycleSharePictureBitmap();
                deleteSharePicture();
            }
        }
        // The dialog is closed before the activity goes, so its window is not left attached.
        if ((null != mBigQrCodeDialog) && mBigQrCodeDialog.isShowing()) {
            mBigQrCodeDialog.dismiss();
        }
        // Puts back the brightness read in onCreate.
        Utils.changeAppBrightness(getWindow(), mLastWindowBrightness);
    }


}
