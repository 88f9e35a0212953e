/*
 * Defines the generic MVP contract for a device call. Its View receives P2P accept and ready
 * events, connection states, timers, recording and speaker states and permission requests. Its
 * Presenter holds the call state and handles user actions such as calling, muting, recording,
 * screenshots, definition changes, rotation and multi-screen. The Presenter also keeps separate
 * portrait and landscape fragment views, set through setPortFragmentView and setLandFragmentView
 * and read back through getFragment.
 */
package com.peldelia.libhilinkwork.contract;

import android.content.Context;

import com.peldelia.libhilinkwork.activity.BaseCallActivity;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.entity.MultiScreenDeviceInfo;
import com.peldelia.libhilinkwork.utils.OnPresetPointCaptureResult;

import java.util.List;

public interface BaseCallContract {
    /**
     * View and Presenter bound each other's type parameters: T extends Presenter here, and V
     * extends View on the Presenter.
     */
    public interface View<T extends Presenter> {


        void setPresenter(T presenter);

        void onP2pAccepted(int tun_p2p_mode,int requestId);

        void onP2pReady();

        /**
         * Passes the permission, a flag for whether this is the initial request, a message and a
         * BaseCallActivity.PermissionListener for the result.
         */
        void showRequestPermission(String permission, boolean isInit, String msg, BaseCallActivity.PermissionListener listener);

        /**
         * Returns an int and reports through the SavingFileListener. The meaning of each return
         * value is left to the implementation.
         */
        int checkPermissionSavingFile(BaseCallActivity.SavingFileListener listener,int requestCode);

        void finishCall();

        void reNewLoad();

        void initMonitor(int type);

        void showConnectStatus(int tun_call_status_connect);

        /**
         * Overload of showConnectStatus that also carries a reason code with the status.
         */
        void showConnectStatus(int tun_call_status_connect, int reason);

        void onRecordVideoResult(String path);

        void onP2pReject();

        void onDefinitionChanged(int value);

        void captureScreen();

        void showRecordingVideo(boolean isRecord);

        void updateSpeakingTimer(int seconds);

        void updateRecordingTimer(int seconds);

        void updateConnectingTimer(int seconds);

        void onMediaVolumeChanged(boolean pMute);

        void showSpeakerStatus(int tun_upu_status_speaker);

        void showOpenSpeakGuide();

        void showUsingDataTip(boolean pShow);

        void showUsingMobileNet();

        void hideLandFunctionButtons();

        void onActivityBack();

        void onCurrentMonitorUsersChanged(int users);

    }

    /**
     * Presenter for the call. Its getters expose call state such as connection status, definition,
     * users, video size and audio parameters that views read.
     */
    public interface Presenter<V extends View> {

        void bindFloatingWindowService();

        void callDevice();

        void closeFloatingWindow();

        void definitionClicked(int definition);

        void exitMultiScreen();

        int getAudioBitWidth();

        int getAudioSampleRate();

        int getConnectionStatus();

        int getCurrentCallId();

        int getCurrentUsers();

        int getDefinition();

        /**
         * Returns the landscape or portrait fragment view according to isLand. These are the views
         * stored through setLandFragmentView and setPortFragmentView.
         */
        BaseCallFragmentContract.View getFragment(boolean isLand);

        List<String> getMultiDeviceId();

        String getMultiDeviceName();

        String getNofityAlarmId();

        int getRecordingTime();

        int getRejectReasonCode();

        String getRejectTextByCode();

        /**
         * Overload that turns an explicit reject code into text. The no-argument form has no code
         * parameter, unlike this one.
         */
        String getRejectTextByCode(int code);

        int getSelectedDefinitionIndex();

        int getSpeakerStatus();

        int getVideoHeight();

        int getVideoWidth();

        boolean hasAutoOpenPreset();

        void initOperateTimer(int type);

        boolean isAppRejectMonitorConnect();

        boolean isAutoDisconnectedVideo();

        boolean isBinderFloatingService();

        boolean isCalling();

        boolean isConnected();

        boolean isConnectedDev();

        boolean isDisconnected();

        boolean isFloatingWindowMode();

        boolean isMultiScreenMode();

        boolean isMuted();

        boolean isRecordingVideo();

        boolean isSpeeking();

        boolean isSupportSmallWindowMonitor();

        void lossAudioFocus();

        void multiFinishCall();

        void multiMonitorCall();

        /**
         * isByUser separates a user tap from a programmatic mute. recordVideoClicked takes the
         * same kind of flag.
         */
        void muteClicked(boolean isMute, boolean isByUser);

        void onAuthSuccessful();

        void onCaptionResult(boolean success, int code, String path);

        void onDeleteShareDevice(String deviceId);

        void onDeviceInfoParseSuccessful(HiLinkDeviceInfo deviceInfo);

        void onLoadFunctionMaskSuccessful();

        void onPresetPointCapture(int position);

        void onSetNoHintStayAlarm();

        void onViewDestroy();

        void onViewResume();

        void onViewStop();

        /**
         * Returns an int result for the recording click. The isLand flag says which orientation's
         * view made the request.
         */
        int recordVideoClicked(boolean isRecording, boolean isByUser, boolean isLand);

        void release();

        void requestAudioFocus();

        void rotateDevice(int direction, int step, int speed);

        void setAutoOpenPreset(boolean autoOpen);

        void setConnectionStatus(int status);

        /**
         * Overload of setConnectionStatus that also stores a reason, matching the two
         * showConnectStatus forms on the View.
         */
        void setConnectionStatus(int status, int reason);

        void setDeviceName(String deviceName);

        void setIsAppRejectMonitorConnect(boolean isReject);

        void setLandFragmentView(BaseCallFragmentContract.View landView);

        void setNofityAlarmId(String alarmId);

        void setOnPresetPointCaptureResult(OnPresetPointCaptureResult listener);

        void setPortFragmentView(BaseCallFragmentContract.View portView);

        void setScreenOrientation(int orientation);

        /**
         * Returns an int result for the screenshot request.
         */
        int shotScreenClicked();

        void showToast(Context context, int resId);

        void showToast(Context context, int resId, int duration);

        void speakerClicked(boolean isSpeaking);

        void startFloatingService();

        void startMonitor();

        /**
         * Takes a role and a list of MultiScreenDeviceInfo, the same arguments
         * BaseCallActivityContract.View.initMultiView accepts.
         */
        void startMultiScreen(int role, List<MultiScreenDeviceInfo> multiDeviceEntitys);

        void startSuccessfulFromFloating();
    }
}
