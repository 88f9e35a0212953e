/*
 * Links a device settings screen with its presenter. The presenter takes user actions such as
 * renaming, room changes, switch toggles, time zone and power changes, and the screen is updated
 * through the view's setters and dialog methods. Most presenter methods return nothing, so results
 * reach the screen through ContentView calls; turnOn and agreeProtocol instead report through the
 * DHSubscriberListener passed in. Switch toggles carry both the current and the requested
 * SwitchView state.
 */
package com.peldelia.libhilinkwork.contract;

import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSubscriberListener;
import com.peldelia.libhilinkwork.message.p2p.RemoteMsgData;
import com.peldelia.libhilinkwork.widget.SwitchView;

import java.util.List;

/**
 * 设备设置页面
 */
public interface DeviceSetActivityContract {

    /**
     * Each setter refreshes one row of the settings screen; showRoomNameDialog gets the room names
     * together with the current roomId, and the presenter's reviseRoomName takes a roomId back.
     */
    interface ContentView extends BaseActivityContract.View {
        /**
         * 修改设备名称输入框
         * @param deviceName
         */
        void showDeviceNameDialog(String deviceName);

        /**
         * 修改房间选择列表
         * @param mRoomNames
         * @param roomId
         */
        void showRoomNameDialog(List<String> mRoomNames, int roomId);

        /**
         * 设置房间名称
         * @param roomName
         */
        void setRoomName(String roomName);

        /**
         * 云服务状态
         * @param state
         */
        void setCloudServiceState(String state);

        /**
         * 设置用户计划
         * @param existPlan
         */
        void setUserPlanState(boolean existPlan);

        /**
         * 自动使用移动数据流量状态
         * @param status
         */
        void setAutoUsingMobileDataState(boolean status);

        /**
         * 灯光控制
         * @param ledStatus
         */
        void setLedStatus(int ledStatus);

        /**
         * 打开关闭
         * @param ledStatus
         */
        void setDvikitStatus(int ledStatus);

        /**
         * 设备名称设置
         * @param name
         */
        void setDeviceName(String name);

        /**
         * app 版本
         * @param remoteMsgData
         */
        void setAppVersionInfo(String remoteMsgData);

        /**
         * Counterpart to showSavingDialog, which is declared further down in this interface.
         */
        void closeSavingDialog();

        /**
         * 显示重置
         * @param canBeReset
         */
        public void setRebootViewVisibility(boolean canBeReset);

        /**
         * 时区设置
         * @param timeZone
         */
        public void setDeviceTimeZone(String timeZone);

        /**
         * 电源开关指示
         * @param turnOnState
         */
        public void setTurnOnState(int turnOnState);

        /**
         * Shows the saving dialog that closeSavingDialog dismisses.
         */
        void showSavingDialog();
    }

    /**
     * Apart from getAppVersionInfo, isSupportDvikit and getDeviceTimeZone, every method here
     * returns nothing, so results reach the screen through ContentView calls or through the
     * listeners given to turnOn and agreeProtocol.
     */
    interface ContentPresenter extends BaseActivityContract.Presenter {
        /**
         * 初始化数据
         */
        void initData();

        /**
         * PTZ
         */
        void devicePTZCheckedSelf();

        /**
         * 云订阅
         */
        void queryCloudMonirInfo();

        /**
         * 关闭
         */
        void getCloseAllState();

        /**
         * 灯光状态
         */
        void getSettingHomeAttr();

        /**
         * 隐私协议
         */
        void loadPrivacyPolicy();

        /**
         * 服务条款
         */
        void loadTermsService();

        /**
         * 关于我们
         */
        void loadAboutUs();

        /**
         * Handler for the device information entry; onDeviceNetInfoClick below is the network
         * counterpart.
         */
        void onDeviceInfoClick();

        /**
         * 设备网络信息
         */
        void onDeviceNetInfoClick();

        /**
         * 点击重命名
         */
        void onReviseDeviceNameClick();

        /**
         * Starts the room change; the view's showRoomNameDialog takes the room list and current
         * roomId, and reviseRoomName below receives the chosen roomId.
         */
        void onReviseRoomNameClick();

        /**
         * 修改房间名称
         * @param roomId
         */
        void reviseRoomName(int roomId);

        /**
         * 声控说明
         */
        void onVoiceControlClick();

        /**
         * 分享
         */
        void onShareUserManagerClick();

        /**
         * 获取app版本号
         * @return
         */
        String getAppVersionInfo();

        /**
         * 拒绝服务
         */
        void onRefuseService();

        /**
         * 删除设备信息
         */
        void deleteCurrentDevice();

        /**
         * 设置自动使用流量开关
         * @param autoUsingMobileData
         */
        void setAutoUsingMobileData(boolean autoUsingMobileData);

        /**
         * 设置设备名称
         * @param dviSet
         */
        void setDeviceName(String dviSet);

        /**
         * 云服务
         */
        void goToCloudService();
        /**
         * 灯光点击
         */
        void switchLedStatus(SwitchView.SwitchViewStatus currentDviShareState, SwitchView.SwitchViewStatus targetStatus);
        /**
         * 打开关闭
         */
        void setDvkitStatus(SwitchView.SwitchViewStatus currentDviShareState, SwitchView.SwitchViewStatus targetStatus);
        /**
         * 设置设备重置
         */
        void rebootDevice();
        /**
         * 设置界面关闭销毁
         */
        void onContentViewDestroy();

        /**
         * Takes no argument, so any page state it needs must already be held by the presenter.
         */
        void goToInstructionsPage();

        /**
         * Like goToInstructionsPage, it takes no argument and returns nothing.
         */
        void goToHelpFeedbackPage();

        /**
         * 判断是否支持开启dvs
         */
        boolean isSupportDvikit();

        /**
         *  设置设备的时区
         * @param comboValue  时区值
         */
        void setDeviceTimeZone(double comboValue);

        /**
         *  获取设备 时区值
         */
        String getDeviceTimeZone();

        /**
         *  设备电源开关
         * @param isChecked 是否开启
         */
        void turnOn(boolean isChecked, DHSubscriberListener<RemoteMsgData> dhSubscriberListener);

        /**
         * 同意协议
         */
        void agreeProtocol(String first, String second, DHSubscriberListener<DHBaseResult> dhSubscriberListener);

    }
}
