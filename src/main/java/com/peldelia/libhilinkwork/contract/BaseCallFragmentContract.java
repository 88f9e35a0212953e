/*
 * Extends the call View with fragment-side duties: recording toggles, device name, multi-call
 * start and stop, auth and function-mask callbacks, capture results and connection changes.
 */
package com.peldelia.libhilinkwork.contract;

public interface BaseCallFragmentContract {

    public interface View extends BaseCallContract.View{

        void recordVideoClicked(boolean isRecording);

        void setDeviceName(String deviceName);

        void startMultiCall();

        void stopMultiCall();

        void onAuthSuccessful();

        /**
         * The capture result carries a success flag, a code and the file path, matching the
         * Presenter's onCaptionResult parameters.
         */
        void onCaptureResult(boolean success, int code, String path);

        void setOpFloatingViewHide(boolean isHide);

        void onConnectChanged(boolean pIsConnected);

        void onLoadFunctionMaskSuccessful();
    }
}
