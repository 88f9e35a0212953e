/*
 * Drives the video settings screen for the current device: each public action gets the device from
 * FList, sends one request through MessageSenter, and subscribes a listener to
 * P2PSettingRxObservable under the returned request ID, so each reply reaches the listener made
 * for it. The callbacks turn each reply's return code and error fields into view calls and toasts;
 * for the TF-card recording switch they also post an Integer on the default EventBus. initData
 * sends the SD-card info query and then the recording switch query. A successful card format
 * reuses the SD-card info handling on the same reply. Across calls the presenter keeps the last
 * confirmed definition, the last reported recording status, and a one-shot flag that asks for a
 * format dialog after the next successful SD-card parse.
 */
package com.peldelia.libhilinkwork.presenter;

import android.content.Context;

import com.callavex.http.DHSubscriberListener;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.contract.VideoSetActivityContract;
import com.peldelia.libhilinkwork.entity.DeviceSettings;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.message.p2p.MessageSenter;
import com.peldelia.libhilinkwork.message.p2p.RemoteMsgData;
import com.peldelia.libhilinkwork.message.p2p.comm.SdCardInfo;
import com.peldelia.libhilinkwork.utils.DeviceUtils;
import com.peldelia.libhilinkwork.utils.P2PSettingRxObservable;
import com.peldelia.libhilinkwork.widget.SwitchView;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class VideoSetActivityPresenter extends BaseActivityPresenter implements VideoSetActivityContract.ContentPresenter{

    private static final String TAG = "VideoSetActivityPresenter";

    /**
     * Every listener callback reports to this view; it is set once in the constructor and used
     * later, when replies arrive.
     */
    VideoSetActivityContract.ContentView mContentView;

    /**
     * Used only to resolve the definition label after a clarity change succeeds.
     */
    Context mContext;

    // -1 表示未获取
    private int mVideoDefinition = -1;
    /**
     * Last recording status the device confirmed. It starts at 2 and only a successful
     * switch-status query replaces it.
     */
    private int localRecordStatus = 2;
    /**
     * One-shot request: when true, the next successful SD-card parse shows the format dialog and
     * clears the flag.
     */
    private boolean isNeedShowFormatDialog = false;

    public VideoSetActivityPresenter(Context context, VideoSetActivityContract.ContentView view) {
        this.mContentView = view;
        mContext = context;
    }

    @Override
    public void onPresenterDestroy() {

    }

    /**
     * Shows the loading dialog, then sends the SD-card query and the switch query back to back.
     * The SD-card reply closes the dialog through dealSdCardInfo. If there is no valid device, the
     * method returns before either request is sent.
     */
    @Override
    public void initData() {
        // 获取SD卡信息和TF卡录像开关状态
        mContentView.showLoadingDialog(8000);
        HiLinkDeviceInfo info;
        try {
            info = FList.getInstance().getHiLinkDeviceInfo();
        }catch (FList.InvalidDeviceException e){
            e.printStackTrace();
            return ;
        }
        // The request ID ties this query to its reply; the listener below is registered under it.
        int requestID = MessageSenter.getInstance().getSdCardInfo(info.getUid());

        DHSubscriberListener<RemoteMsgData> listener = new DHSubscriberListener<RemoteMsgData>(){

            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onNext(RemoteMsgData remoteMsgData) {
                dealSdCardInfo(remoteMsgData);
            }

            @Override
            public void onError(Throwable e) {

            }

        };

        P2PSettingRxObservable.getInstance().toSubscribe(listener, requestID);

        getTFVideoSwitchStatus();
    }

    @Override
    public void getTFVideoSwitchStatus(){
        HiLinkDeviceInfo info;
        try {
            info = FList.getInstance().getHiLinkDeviceInfo();
        }catch (FList.InvalidDeviceException e){
            e.printStackTrace();
            return ;
        }
        int requestID = MessageSenter.getInstance().getTFVideoSwitchStatus(info.getUid());

        DHSubscriberListener<RemoteMsgData> listener = new DHSubscriberListener<RemoteMsgData>(){

            @Override
            public void onStart(Disposable d) {
                LogUtils.e(TAG,"----------getTFVideoSwitchStatus start-------");
                // Until a reply or error arrives, the switch shows a loading state, which onNext
                // or onError then replaces.
                mContentView.setRecordSwitchStatus(SwitchView.SwitchViewStatus.SWITCH_LOADING);
            }

            @Override
            public void onNext(RemoteMsgData remoteMsgData) {
                // The settings object is built from the reply data before the return code is
                // checked, so the log line below runs on failure too.
                DeviceSettings info = new DeviceSettings(remoteMsgData.getData());
                // Only return code 0 counts as success. The status then drives the switch and is
                // posted as a boxed Integer, so EventBus subscribers for Integer receive it.
                if (remoteMsgData.getRetCode() == 0){
                    localRecordStatus = info.getRecordTFCardStatus();
                    mContentView.setRecordSwitchStatus(SwitchView.SwitchViewStatus.getStatus(localRecordStatus));
                    EventBus.getDefault().post(new Integer(localRecordStatus));
                }else {
                    LogUtils.e(TAG,"getTFVideoSwitchStatus failure:" + remoteMsgData.getRetCode());
                    // A failed query shows load failure rather than falling back to
                    // localRecordStatus.
                    mContentView.setRecordSwitchStatus(SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE);
                }

                LogUtils.e(TAG,"getTFVideoSwitchStatus info:" + info.toString());
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "getTFVideoSwitchStatus error:" + LogUtils.getIpPrivateMsg(e.getMessage()));
                mContentView.setRecordSwitchStatus(SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE);
            }

        };
        P2PSettingRxObservable.getInstance().toSubscribe(listener, requestID, 8000, true);
    }

    /**
     * Converts the screen's definition code to the device clarity value before sending; for
     * example, definition 7 is sent as clarity 0. mVideoDefinition changes only when the reply has
     * return code 0, so getVideoClarity keeps its old value, or -1, while the request is pending
     * or after a failure.
     */
    @Override
    public void setLocalClarity(int definition) {
        HiLinkDeviceInfo info;
        try {
            info = FList.getInstance().getHiLinkDeviceInfo();
        }catch (FList.InvalidDeviceException e){
            e.printStackTrace();
            return ;
        }

        int requestID = MessageSenter.getInstance().setTFVideoClarity(info.getUid(), getClarityByDefinition(definition));

        DHSubscriberListener<RemoteMsgData> listener = new DHSubscriberListener<RemoteMsgData>(){

            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onNext(RemoteMsgData remoteMsgData) {
                DeviceSettings info = new DeviceSettings(remoteMsgData.getData());
                if (remoteMsgData.getRetCode() == 0){
                    mVideoDefinition = definition;
                    // The label comes from the definition code, not the clarity value that was
                    // sent.
                    mContentView.setVideoClarity(mContext.getString(DeviceUtils.getDefinitionText(definition)));
                    mContentView.showShortToast(R.string.device_setting_successful);
                }else {
                    mContentView.showShortToast(R.string.device_setting_failure);
                }
                LogUtils.e(TAG,"get device info:" + info.toString());
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG,"get device info:" + LogUtils.getIpPrivateMsg(e.getMessage()));
                mContentView.showShortToast(R.string.device_setting_failure);
            }

        };
        P2PSettingRxObservable.getInstance().toSubscribe(listener, requestID);
    }

    /**
     * preStatus is kept so the switch can be put back if the device rejects the change or the
     * request errors. On success the new status is shown and posted on EventBus. localRecordStatus
     * is not updated here; only the query sets it.
     */
    @Override
    public void setRecordSwitchStatus(final int preStatus, final int status) {
        HiLinkDeviceInfo info;
        try {
            info = FList.getInstance().getHiLinkDeviceInfo();
        }catch (FList.InvalidDeviceException e){
            e.printStackTrace();
            return ;
        }

        int requestID = MessageSenter.getInstance().setTFVideoSwitchStatus(info.getUid(),status);

        DHSubscriberListener<RemoteMsgData> listener = new DHSubscriberListener<RemoteMsgData>(){

            @Override
            public void onStart(Disposable d) {
                LogUtils.e(TAG,"----------setRecordSwitchStatus start-------");
                mContentView.setRecordSwitchStatus(SwitchView.SwitchViewStatus.SWITCH_LOADING);
            }

            @Override
            public void onNext(RemoteMsgData remoteMsgData) {
                DeviceSettings info = new DeviceSettings(remoteMsgData.getData());
                if (remoteMsgData.getRetCode() == 0) {
                    mContentView.showShortToast(R.string.device_setting_successful);
                    mContentView.setRecordSwitchStatus(SwitchView.SwitchViewStatus.getStatus(status));
                    EventBus.getDefault().post(new Integer(status));
                } else {
                    LogUtils.e(TAG,"setRecordSwitchStatus failure:" + remoteMsgData.getRetCode());
                    mContentView.showShortToast(R.string.device_setting_failure);
                    // Rolls the switch back to the state it had before the user's change.
                    mContentView.setRecordSwitchStatus(SwitchView.SwitchViewStatus.getStatus(preStatus));
                }
                        LogUtils.e(TAG, "get device info:" + info.toString());
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG,"setRecordSwitchStatus error:" + LogUtils.getIpPrivateMsg(e.getMessage()));
                mContentView.showShortToast(R.string.device_setting_failure);
                mContentView.setRecordSwitchStatus(SwitchView.SwitchViewStatus.getStatus(preStatus));
            }

        };
        P2PSettingRxObservable.getInstance().toSubscribe(listener, requestID);

    }

    /**
     * Opens the format dialog with 40000 before the device is looked up, and subscribes with the
     * same 40000 value. Replies go to dealSdCardFormat.
     */
    @Override
    public void setFormatTFCard() {
        LogUtils.e(TAG,"start format sd card");
        mContentView.showFormatSDLoadingDialog(40000);
        HiLinkDeviceInfo info;
        try {
            info = FList.getInstance().getHiLinkDeviceInfo();
        }catch (FList.InvalidDeviceException e){
            e.printStackTrace();
            return ;
        }
        int requestID = MessageSenter.getInstance().setFormatSdCard(info.getUid());

        DHSubscriberListener<RemoteMsgData> listener = new DHSubscriberListener<RemoteMsgData>(){

            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onNext(RemoteMsgData remoteMsgData) {
                dealSdCardFormat(remoteMsgData);
            }

            @Override
            public void onError(Throwable e) {
                // Error handling depends on the plugin flavor: HiLink logs, closes the dialog and
                // shows the failure toast; XT only closes the dialog; any other flavor leaves the
                // dialog as it is.
                if(PluginFlavorsManager.getInstance().isHiLink()){
                    LogUtils.e(TAG,"setFormatTFCard error : " + e.getMessage());
                    mContentView.closeDialog();
                    mContentView.showShortToast(R.string.format_failure);
                }else if(PluginFlavorsManager.getInstance().isXT()){
                    mContentView.closeDialog();
                }
            }

        };

        P2PSettingRxObservable.getInstance().toSubscribe(listener, requestID, 40000, false);

    }

    @Override
    public int getVideoClarity() {
        // -1 until a clarity change succeeds through this presenter.
        return mVideoDefinition;
    }

    @Override
    public void getSDInfoTimtout() {
        // Only logs and shows a toast; it closes no dialog and touches no stored state.
        LogUtils.e(TAG,"get sd info time out");
        mContentView.showShortToast(R.string.load_local_sd_info_failure);
    }

    @Override
    public void formatSdTimeOut() {
        LogUtils.e(TAG,"format sd time out");
        mContentView.showShortToast(R.string.format_failure);
    }

    @Override
    public void setIsNeedShowFormatDialog(boolean isNeedShowFormatDialog) {
        // Stored for parseSDCardInfo, which reads and clears it on its next successful parse.
        this.isNeedShowFormatDialog = isNeedShowFormatDialog;
    }

    /**
     * Closes the format dialog first, whatever the outcome, then sorts the reply into success, the
     * known error group, or anything else.
     */
    private void dealSdCardFormat(RemoteMsgData remoteMsgData){
        mContentView.closeDialog();
        if(remoteMsgData.getRetCode() == 0){
            LogUtils.i(TAG,"format successfully");
            mContentView.showShortToast(R.string.device_setting_successful);
            // Success reuses the SD-card info handling on the same reply. That closes the dialog
            // again and may set card state 2, but setTFCardState(0) runs after it, so 0 is the
            // state left in the view.
            dealSdCardInfo(remoteMsgData);
            mContentView.setTFCardState(0);
        }else if(remoteMsgData.getErrorPlatform() == 5 && remoteMsgData.getErrorProduct() ==64 &&
                remoteMsgData.getErrorModule() == 12){
            // Within the error group platform 5, product 64, module 12, codes 3 and 1 only change
            // the log text; every failure branch ends with the same format failure toast.
            if(remoteMsgData.getErrorCode() == 3){
                LogUtils.e(TAG,"dealSdCardFormat,format sd card failure");
            }else if(remoteMsgData.getErrorCode() == 1){
                LogUtils.e(TAG,"dealSdCardFormat,format sd card no exist");
            }else{
                LogUtils.e(TAG,"dealSdCardFormat Not recognized error type:" + remoteMsgData.errorCodeToString());
            }
            mContentView.showShortToast(R.string.format_failure);
        }else{
            LogUtils.e(TAG,"dealSdCardFormat Not recognized error type:" + remoteMsgData.errorCodeToString());
            mContentView.showShortToast(R.string.format_failure);
        }
    }

    /**
     * Success parses the card data. The known error group passes its error code to the view as the
     * card state. Any other failure is only logged and leaves the view's card state unchanged.
     */
    private void dealSdCardInfo(RemoteMsgData remoteMsgData){
        mContentView.closeDialog();
        LogUtils.i(TAG,"dealSdCardInfo, eroorPlatForm:" + remoteMsgData.getErrorPlatform() + "; errorCode:"+ remoteMsgData.getErrorCode());
        if(remoteMsgData.getRetCode() == 0){
            parseSDCardInfo(remoteMsgData);
        }else if(remoteMsgData.getErrorPlatform() == 5 && remoteMsgData.getErrorProduct() == 64 &&
                remoteMsgData.getErrorModule() == 12){
            // Code 1 is only logged, and code 2 also shows the full-capacity toast; both, like any
            // other code in this group, still reach setTFCardState below.
            if(remoteMsgData.getErrorCode() == 1){
                LogUtils.e(TAG,"dealSdCardInfo,format sd card no exist");
            }else if(remoteMsgData.getErrorCode() == 2){
                mContentView.showShortToast(R.string.sd_card_apacity_is_full);
            }else{
                LogUtils.e(TAG,"dealSdCardInfo Not recognized error type:" + remoteMsgData.errorCodeToString());
            }
            // The raw error code becomes the card state; for example, error code 2 sets state 2.
            mContentView.setTFCardState(remoteMsgData.getErrorCode());
        }else{
            LogUtils.e(TAG,"dealSdCardInfo Not recognized error type:" + remoteMsgData.errorCodeToString());
        }
    }

    private void parseSDCardInfo(RemoteMsgData remoteMsgData){
        SdCardInfo sdInfo = new SdCardInfo();
        sdInfo.setSdCardInfo(remoteMsgData.getData());
        LogUtils.i(TAG,"parseSDCardInfo " +sdInfo.toString());
        // A card flagged as needing format shows state 2 instead of sizes. Otherwise used space is
        // total minus free: for example, total 32000 and free 12000 give used 20000, in whatever
        // unit SdCardInfo reports.
        if(sdInfo.getIsNeedFormatSdCard() == 1){
            mContentView.setTFCardState(2);
        }else{
            mContentView.setTFCardInfo(sdInfo.getTotalSpace(), sdInfo.getTotalSpace() - sdInfo.getFreeSpace(),
                    sdInfo.getFreeSpace());
        }
        if(isNeedShowFormatDialog){
            LogUtils.i(TAG,"isNeedShowFormatDialog:" + isNeedShowFormatDialog);
            // The flag is cleared before the dialog is shown, so one request opens at most one
            // dialog.
            isNeedShowFormatDialog = false;
            mContentView.showFormatSdDialog();
        }
    }

    // 清晰度: 0 720p, 1 2k, 2 1080p
    private int getClarityByDefinition(int definition){
        // Definition 5 gives clarity 1 and 7 gives 0; any other value, such as 6 or -1, falls to
        // clarity 2.
        int caracity = 2;
        switch (definition){
            case 5:
                caracity = 1;
                break;

            case 7:
                caracity = 0;
                break;

            default:
                caracity = 2;
                break;
        }

        return caracity;
    }

    private int getDefinitionByClarity(int clarity){
        // Reverses getClarityByDefinition for definitions 5 to 7: clarity 2 gives 6, 0 gives 7,
        // and 1 or any other value gives 5.
        int definition = 5;
        switch (clarity){
            case 2:
                definition = 6;
                break;

            case 0:
                definition = 7;
                break;

            default:
                definition = 5;
                break;
        }

        return definition;
    }
}
