/*
 * Runs zxing scanning inside a screen. An anonymous CaptureManager subclass sends results,
 * timeouts, camera failures and finish requests to onResultListener instead of closing the
 * Activity. Listeners on the view report camera close and torch changes. The host must pass its
 * lifecycle calls here (resume, pause, destroy, saved state, permission results) and call
 * startScan or onResume to open the camera and decode.
 */
package com.peldelia.doorbell.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CameraPreview;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * 嵌入界面的二维码扫描：用zxing的CaptureManager管理相机和解码，但结果、超时、相机错误和关闭都回调给
 * 界面而不是结束Activity；闪光灯的开关也回调给界面。
 */
public class QRScanManager {

    /**
     * Implemented by the host screen. Each callback is raised by a CaptureManager hook or a view
     * listener set up in the constructor.
     */
    public interface onResultListener {
        /**
         * @param intent zxing格式的结果，用 IntentIntegrator.parseActivityResult 读取
         */
        void onScanResult(Intent intent);

        void onScanTimeOut();

        void onCameraError();

        void onCameraClose();

        void onCameraLight(boolean isOpen);
    }

    private final DecoratedBarcodeView mBarcodeView;
    private final onResultListener mListener;
    private final CaptureManager mCaptureManager;

    public QRScanManager(Activity activity, DecoratedBarcodeView barcodeView, onResultListener listener) {
        mBarcodeView = barcodeView;
        mListener = listener;
        mCaptureManager = new CaptureManager(activity, barcodeView) {
            @Override
            protected void returnResult(BarcodeResult rawResult) {
                // resultIntent packs the result into zxing's result intent form. The null means no
                // saved barcode image path.
                mListener.onScanResult(resultIntent(rawResult, null));
            }

            @Override
            protected void returnResultTimeout() {
                mListener.onScanTimeOut();
            }

            @Override
            protected void displayFrameworkBugMessageAndExit(String message) {
                // Replaces CaptureManager's own error handling for a camera failure, so the
                // listener decides what the screen shows and the Activity is not finished here.
                mListener.onCameraError();
            }

            @Override
            protected void closeAndFinish() {
                // Only pauses the preview and leaves the Activity open. onResume or startScan
                // starts it again.
                mBarcodeView.pause();
            }
        };
        // An empty intent means none of the scan options zxing reads from extras are set, so
        // CaptureManager uses its defaults. The null means there is no saved state to restore.
        mCaptureManager.initializeFromIntent(new Intent(), null);
        // Only cameraClosed is passed on here. onCameraError comes from the CaptureManager hook
        // above, not from this listener's cameraError.
        mBarcodeView.getBarcodeView().addStateListener(new CameraPreview.StateListener() {
            @Override
            public void previewSized() {
            }

            @Override
            public void previewStarted() {
            }

            @Override
            public void previewStopped() {
            }

            @Override
            public void cameraError(Exception error) {
            }

            @Override
            public void cameraClosed() {
                mListener.onCameraClose();
            }
        });
        mBarcodeView.setTorchListener(new DecoratedBarcodeView.TorchListener() {
            @Override
            public void onTorchOn() {
                mListener.onCameraLight(true);
            }

            @Override
            public void onTorchOff() {
                mListener.onCameraLight(false);
            }
        });
    }

    /**
     * 打开相机并开始解码一个二维码
     */
    public void startScan() {
        // onResume opens the camera, including the permission check, and decode then waits for a
        // single result.
        mCaptureManager.onResume();
        mCaptureManager.decode();
    }

    /**
     * 恢复相机并继续解码（一个结果后解码即停止）
     */
    public void onResume() {
        // The same two calls as startScan. After a result, decoding stops until this or startScan
        // runs again.
        mCaptureManager.onResume();
        mCaptureManager.decode();
    }

    public void onPause() {
        mCaptureManager.onPause();
    }

    public void onDestroy() {
        mCaptureManager.onDestroy();
    }

    /**
     * Call from the host's onSaveInstanceState so CaptureManager keeps its state when the screen
     * is recreated.
     */
    public void onSaveInstanceState(Bundle outState) {
        mCaptureManager.onSaveInstanceState(outState);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Answers the camera permission request made when the camera opens. Without this call,
        // granting the permission does not start the preview.
        mCaptureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void openLight() {
        // The torch listener set in the constructor reports the change back through onCameraLight.
        mBarcodeView.setTorchOn();
    }

    public void offLight() {
        mBarcodeView.setTorchOff();
    }
}
