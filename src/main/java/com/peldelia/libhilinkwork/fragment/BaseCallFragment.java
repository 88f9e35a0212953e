/*
 * Supplies a do-nothing default for each callback of the call screen's view contract, so a
 * concrete call fragment overrides only the events it handles. The few methods with real bodies
 * share three pieces of state: the presenter passed to setPresenter and read back through
 * getBasePresenter, the SkipListener that full-screen navigation is sent to, and a stop-recording
 * confirmation dialog that is built on first use and then reused. setSkipListener must run before
 * fullScreenClick or exitFullScreenClicked, because both call the listener without a null check.
 */
package com.peldelia.libhilinkwork.fragment;

import android.content.res.Configuration;
import android.view.View;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.activity.BaseCallActivity;
import com.peldelia.libhilinkwork.base.BaseFragment;
import com.peldelia.libhilinkwork.contract.BaseCallContract;
import com.peldelia.libhilinkwork.contract.BaseCallFragmentContract;
import com.peldelia.libhilinkwork.entity.MultiScreenDeviceInfo;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.listener.SkipListener;
import com.peldelia.libhilinkwork.utils.DeviceUtils;
import com.peldelia.libhilinkwork.utils.HwBIEventManager;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.ConfirmOrCancelDialog;
import com.peldelia.liblog.LogUtils;

public class BaseCallFragment extends BaseFragment implements BaseCallFragmentContract.View {

    private static final String TAG = "BaseCallFragment";
    /**
     * Created lazily by showStopRecordVideoDialog and then kept, so repeated requests show the
     * same dialog instance rather than building a new one each time.
     */
    protected ConfirmOrCancelDialog mStopRecordingVideoDialog;

    /**
     * 调用方的presenter
     */
    private BaseCallContract.Presenter mPresenter;

    /**
     * Receives the navigation requests from the full-screen handlers; it stays null until
     * setSkipListener is called.
     */
    protected SkipListener skipListener;

    public void setSkipListener(SkipListener skipListener) {
        this.skipListener = skipListener;
    }

    @Override
    public void initMonitor(int formCloudToMonitor) {

    }

    @Override
    public void reNewLoad() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected int setLayoutId() {
        // Returns 0 as the default layout id; a subclass that inflates a real layout overrides
        // this.
        return 0;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void setPresenter(BaseCallContract.Presenter presenter) {
        // Logs the incoming presenter's hash, or "is null", next to this fragment's own hash, so
        // the log ties each presenter to the fragment instance it was given to.
        LogUtils.i(TAG, "setPresenter, parent presenter:"
                + (presenter == null ? "is null" : presenter.hashCode())
                + "; this hashCode:" + hashCode());
        this.mPresenter = presenter;
    }

    protected BaseCallContract.Presenter getBasePresenter() {
        return mPresenter;
    }

    @Override
    public void setDeviceName(String name) {

    }

    @Override
    public void captureScreen() {

    }

    @Override
    public void recordVideoClicked(boolean isCheck) {
    }

    @Override
    public void onCurrentMonitorUsersChanged(int number) {

    }

    @Override
    public void onConnectChanged(boolean isConnected) {

    }

    @Override
    public void onP2pAccepted(int devType, int cloudState){

    }

    @Override
    public void onP2pReady() {

    }

    @Override
    public void onAuthSuccessful() {
    }

    @Override
    public void onP2pReject() {

    }

    @Override
    public void onMediaVolumeChanged(boolean isMute) {

    }

    @Override
    public void onCaptureResult(boolean result, int errorCode, String filePath) {

    }


    @Override
    public void onLoadFunctionMaskSuccessful() {
    }


    public boolean isShowFunctionButtons() {
        // By default the function buttons are reported as hidden, and showFunctionButtons and
        // hideLandFunctionButtons do nothing.
        return false;
    }

    public void showFunctionButtons() {
    }

    @Override
    public void hideLandFunctionButtons() {
    }

    public void onAvBytesPerSec(String avBytesPerSec) {
    }


    protected void fullScreenClick() {
        // Ignores the click until PluginManager reports authentication as successful, so neither
        // the analytics event nor the navigation happens before that.
        if (!PluginManager.getInstance().isAuthSuccessful()) {
            return;
        }
        HwBIEventManager.getInstance().pluginBIEvent("full_screen");
        // Asks the skip listener for target 1 with no extra data.
        skipListener.skip(1, null);
    }

    protected void exitFullScreenClicked() {
        int orientation = Utils.getScreenOrientation();
        LogUtils.i(TAG, "exitFullScreenClicked screenOrientation:" + orientation);

        // In landscape the fragment asks for target 0; any other orientation is logged as an error
        // and falls back to target 1, the same target that fullScreenClick uses.
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            skipListener.skip(0, null);
        } else {
            LogUtils.e(TAG, "exitFullScreenClicked exception:fragment show error...");
            skipListener.skip(1, null);
        }
    }


    public void onDeviceConnected(boolean isConnected) {

    }


    @Override
    public void onDefinitionChanged(int definition) {
    }

    public void updateDefinitionTxt(int definition) {
        // Only logs the text that DeviceUtils gives for the definition value; a subclass that
        // shows it on screen overrides this.
        LogUtils.i("baseCallFragment", "updateDefinitionTxt:" + DeviceUtils.getDefinitionText(definition));
    }


    public void onMoniterDisconnected() {

    }


    public void openPresetPointWindow() {

    }

    @Override
    public void onActivityBack() {

    }


    @Override
    public void showOpenSpeakGuide() {

    }

    @Override
    public void setOpFloatingViewHide(boolean hide) {

    }

    public void onVideoAreaClick() {

    }

    @Override
    public int checkPermissionSavingFile(BaseCallActivity.SavingFileListener grantedListener, int fileType) {
        // Returns 0 without calling grantedListener, so by default the listener is never notified.
        return 0;
    }

    protected void showStopRecordVideoDialog() {
        // Builds the dialog once, with the confirm-stop message and the cancel and confirm labels
        // from the fragment's string resources, and wires its two buttons to
        // stopRecordVideoConfirm and stopRecordVideoCancel.
        if (mStopRecordingVideoDialog == null) {
            mStopRecordingVideoDialog = new ConfirmOrCancelDialog(getMainContext(),
                    getString(R.string.confirm_stop_video_record),
                    getString(R.string.cancel),
                    getString(R.string.confirm));
            mStopRecordingVideoDialog.setChooseLisener(new ConfirmOrCancelDialog.OnChooseLisener() {
                @Override
                public void onConfirm() {
                    stopRecordVideoConfirm();
                }

                @Override
                public void onCancel() {
                    stopRecordVideoCancel();
                }
            });
        }
        mStopRecordingVideoDialog.show();
    }

    /**
     * Hooks run from the dialog buttons; they are empty here so that a subclass decides what
     * stopping or keeping the recording does.
     */
    protected void stopRecordVideoConfirm() {
    }
    protected void stopRecordVideoCancel() {
    }


    public void onRecordVideoFinish(String videoName) {
    }

    @Override
    public void onRecordVideoResult(String filePath) {
    }

    @Override
    public void showConnectStatus(int status, int errorCode) {
    }
    @Override
    public void showConnectStatus(int status) {
    }
    @Override
    public void showSpeakerStatus(int status) {
    }

    @Override
    public void startMultiCall() {

    }

    @Override
    public void stopMultiCall() {

    }

    @Override
    public void showRequestPermission(String message, boolean showCancel, String permission,
                                      BaseCallActivity.PermissionListener permissionListener) {

    }


    public void showSingleMonitorView() {

    }

    public void showMultiMonitorView(MultiScreenDeviceInfo deviceInfo) {

    }

    @Override
    public void updateConnectingTimer(int timer){

    }

    @Override
    public void updateSpeakingTimer(int timer){

    }

    @Override
    public void updateRecordingTimer(int timer) {

    }

    @Override
    public void showRecordingVideo(boolean isRecording){

    }

    @Override
    public void showUsingDataTip(boolean isShow){

    }

    @Override
    public void showUsingMobileNet() {

    }

    @Override
    public void finishCall(){

    }
}
