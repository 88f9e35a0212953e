/*
 * Adds the activity-side call duties to BaseCallContract.View: multi-screen setup and frame
 * updates, floating and normal monitor modes, screen capture, permission-setting dialogs and
 * multi-monitor status display.
 */
package com.peldelia.libhilinkwork.contract;

import com.p2p.core.P2PView;
import com.peldelia.libhilinkwork.entity.MultiScreenDeviceInfo;

import java.util.List;

public interface BaseCallActivityContract {
    /**
     * Extends BaseCallContract.View without a type argument, so setPresenter here accepts any
     * Presenter.
     */
    public interface View extends BaseCallContract.View{
        
        void initMultiView(int role, MultiScreenDeviceInfo multiDeviceEntity);

        /**
         * Overload of initMultiView taking a list of devices instead of a single
         * MultiScreenDeviceInfo for the same role value.
         */
        void initMultiView(int role, List<MultiScreenDeviceInfo> multiDeviceEntitys);

        /**
         * Carries the Y, U and V planes plus width and height in one call.
         */
        void updateMultiMonitorData(byte[] imageBytesY, byte[] imageBytesU, byte[] imageBytesV, int width, int height);

        void onMonitorDenied();

        /**
         * Takes a request code, unlike the no-argument captureScreen inherited from
         * BaseCallContract.View, so both overloads must be implemented.
         */
        void captureScreen(int requestCode);

        /**
         * 返回到手机桌面
         */
        void goToMobileDesk();

        /**
         * 是否暂停
         */
        boolean contentViewIsPaused();

        /**
         * Returns the P2PView used once the floating mode view is shown, so the caller can work
         * with that surface.
         */
        P2PView showFloatingModeView();

        void showNormalMonitorModeView();

        boolean isGoingToQuitMonitor();

        /**
         * The session id arrives as a long here, but showMultiMonitorCancelStatus takes an int
         * sessionid.
         */
        void onMultiMonnitorReady(long pSessionId, int channel);

        void startVibratorForRepeat();

        void showJumpSettingPermissionDialog(String msg);

        void showMultiMonitorStatus(int status, int deviceId);

        void showMultiMonitorCancelStatus(int status, int sessionid, String nickname);

        void showInitDataView();

        void updateDefinitionTxt(int resId);

        void showSingleScreenView();
    }
}
