/*
 * Declares the main monitor activity's view and presenter. The presenter loads from the launching
 * Intent, reports whether a call can start, binds and calls after authorization, handles firmware
 * update and protocol acceptance, and reports orientation. The view shows the matching dialogs for
 * authorization, protocol, upgrades, small-system checks, denial and connection status, and
 * exposes the base call view and the portrait fragment presenter so the activity's parts can reach
 * each other.
 */
package com.peldelia.libhilinkwork.contract;

import android.content.Intent;

import com.peldelia.libhilinkwork.entity.P2PPayLoadBean;
import com.peldelia.libhilinkwork.widget.dialog.WebViewDialog;

public interface MainMonitorActivityContract {

    /**
     * Besides its dialogs, gives access to the base call view and the portrait fragment presenter,
     * and reports whether it is finished or showing the authorization failure dialog.
     */
    interface View<T extends Presenter> {

        /**
         * 显示授权弹窗
         */
        void showAuthDialog(boolean isSmallSystemBroken);

        /**
         * 显示授权失败
         * @param errorCode
         * @param accessToken
         */
        void authHilinkFailure(int errorCode, String accessToken);

        /**
         * 获取基础视图
         * @return
         */
        BaseCallActivityContract.View getBaseContentView();

        /**
         * 获取竖屏presenter
         * @return
         */
        PortFragmentContract.Presenter getPortFragmentPresenter();

        /**
         * 关闭contentview
         */
        void finisContentView();

        /**
         * 获取显示模式
         * @return
         */
        int getScreenOrientation();

        /**
         * The only dialog method here handed a listener, so the user's answer returns through that
         * WebViewDialog listener.
         */
        void showProtolDialog(WebViewDialog.onClickListener clickListener);



        /**
         * 设备升级
         */
        void deviceHasUpgrade();

        /**
         * 分享取消
         * @param isOwner
         * @param isShareTransferSuccess
         * @param accessToken
         */
        void deviceCancelShare(boolean isOwner, boolean isShareTransferSuccess, String accessToken);

        /**
         * 是否已经销毁显示
         * @return
         */
        boolean isViewFinished();

        /**
         * 显示H5通知弹窗
         * @param knockUnreadCall
         */
        void showH5NotifyDialog(P2PPayLoadBean knockUnreadCall);

        /**
         * 显示提示框
         */
        void showSystemBrokenTipDialog();
        /**
         *  授权失败
         */
        void showAuthFailDialog();
        /**
         * 小系统升级提示
         */
        void showSmallSysUpgradeDialog(String version);
        /**
         * 设备升级
         */
        void showDeviceUpdateDialog();
        /**
         *  显示连接状态
         * @param currentConnectStatus
         */
        void showConnectStatus(int currentConnectStatus);
        /**
         *  显示拒绝弹窗
         */
        void showDeniedDialog();
        /**
         * 显示等待小系统检测
         */
        void showWaitSmallSysCheckDialog();
        /**
         * 是否是授权失败
         * @return
         */
        public boolean isAuthFailedDialogShowing();
    }

    /**
     * isReadyToCall is a plain query, and authBindRelationAndCall binds and calls in one step with
     * no result returned; agreeUserProtol takes whether the protocol dialog was already shown
     * along with the accept state.
     */
    interface Presenter<V extends View> {
        /**
         * 加载数据
         * @param intent
         */
        void loadData(Intent intent);

        /**
         * 销毁
         */
        void onDestroyPresentor();

        /**
         * 设置关闭属性状态
         * @param closeAll
         */
        void setCloseAllState(boolean closeAll);
        /**
         * 可以呼叫命令
         * @return
         */
        boolean isReadyToCall();
        /**
         * 绑定关系并呼叫
         */
        void authBindRelationAndCall();
        /**
         *  更新固件信息
         */
        public void onUpdateFirmwareClick(boolean isPlaceReset);

        /**
         *  接受协议
         * @param hasShownProtolDialog
         * @param isChecked 是否接受
         */
        void agreeUserProtol(boolean hasShownProtolDialog, boolean isChecked);

        /**
         *  是否竖屏
         * @return
         */
        boolean isPortScape();
    }
}
