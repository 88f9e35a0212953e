/*
 * Base fragment for call screens that fills in the BaseCallContract.View callbacks as empty
 * methods, so subclasses override only the ones they display. It stores the presenter passed to
 * setPresenter, exposes it to subclasses through getBasePresenter, and answers
 * getRecieveFirstFrame by asking that presenter. Full-screen changes go to a SkipListener as code
 * 1 or 0. A stop-recording confirm dialog is built once and forwards its two buttons to
 * overridable hooks. startMainActivity goes back to MainActivity.
 */
package com.peldelia.doorbell.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.activity.BaseCallActivity;
import com.peldelia.doorbell.activity.MainActivity;
import com.peldelia.doorbell.base.BaseFragment;
import com.peldelia.doorbell.contract.BaseCallContract;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.listener.SkipListener;
import com.peldelia.doorbell.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.liblog.LogUtils;

public class BaseCallFragment extends BaseFragment implements BaseCallContract.View<BaseCallContract.Presenter>{

    /**
     * Set through setSkipListener. While it is null, the full-screen methods log an error and do
     * nothing.
     */
    protected SkipListener skipListener;
    private static final String TAG = "BaseCallFragment";
    private BaseCallContract.Presenter mPresenter;

    /**
     * Built on the first showStopRecordVideoDialog call and shown again on later calls.
     */
    protected ConfirmOrCancelDialog mStopRecordingVideoDialog;

    public void setSkipListener(SkipListener skipListener) {
        this.skipListener = skipListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected int setLayoutId() {
        return 0;
    }

    @Override
    protected void initView(View contentView) {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void showConnectStatus(int status) {

    }

    @Override
    public void showFunctionButtons() {

    }

    @Override
    public void hideFunctionButtons() {

    }

    @Override
    public void onP2pAccepted(int dataRate ,int errorNo) {

    }

    @Override
    public void showRequestPermission(String msg, boolean isSettings, String permission, BaseCallActivity.PermissionListener backClick) {

    }

    @Override
    public void onP2pReady() {

    }

    @Override
    public void finishCall() {

    }

    @Override
    public void onActivityBack() {

    }

    @Override
    public void showSpeakerStatus(int status) {

    }

    @Override
    public void showMuteStatus(boolean mute) {

    }

    @Override
    public void updateConnectingTimer(int currentTime) {

    }

    @Override
    public void showClock(boolean show, String format, int hour) {

    }

    @Override
    public void updateSpeakingTimer(int currentTime) {

    }

    @Override
    public void setPresenter(BaseCallContract.Presenter basePresenter) {
        mPresenter = basePresenter;
    }

    @Override
    public void onReceiveDevicePhoto(Drawable drawable) {

    }

    @Override
    public void onRecordVideoResult(String fileName) {

    }

    @Override
    public void onDefinitionChanged(int currentDefinition) {

    }

    @Override
    public void onMediaVolumeChanged(boolean valumeOpen) {

    }

    @Override
    public void updateRecordingTimer(int recordingDuringSeconds) {

    }

    @Override
    public void captureScreen() {

    }

    public void showShotResult(String filePath) {

    }

    @Override
    public void showRecordingVideo(boolean recording) {

    }

    @Override
    public boolean getRecieveFirstFrame() {
        // Requires setPresenter to have been called first; with no presenter this call throws
        // NullPointerException.
        return mPresenter.hasFirstFrame();
    }

    @Override
    public void showUsingDataTip(boolean show) {

    }

    protected BaseCallContract.Presenter getBasePresenter(){
        // Subclasses use this to reach device and media actions, so the presenter must be set
        // before their initView runs.
        return mPresenter;
    }

    protected void fullScreenClick() {
        if (null == skipListener) {
            LogUtils.e(TAG, "skipListener is null!!!");
            return;
        }
        // The full-screen request is sent as skip code 1 with no bundle; exitFullScreenClicked
        // sends code 0.
        skipListener.skip(1,null);
    }

    protected void exitFullScreenClicked() {
        if (null == skipListener) {
            LogUtils.e(TAG, "skipListener is null!!!");
            return;
        }
        skipListener.skip(0,null);
    }
    /**
     * Empty hook run by the dialog's confirm button; subclasses override it to act on the choice.
     */
    protected void stopRecordVideoConfirm(){

    }

    protected void stopRecordVideoCancel(){

    }

    protected void showStopRecordVideoDialog(){
        // The choose listener is attached only once, together with the dialog. Its callbacks
        // dispatch virtually, so a subclass's overrides of the two hooks are the ones that run.
        if(mStopRecordingVideoDialog == null){
            // Arguments are passed as the message, the cancel label and the confirm label, in that
            // order.
            mStopRecordingVideoDialog = new ConfirmOrCancelDialog(getMainContext(),getString(R.string.confirm_stop_video_record),getString(R.string.cancel),getString(R.string.confirm));
            mStopRecordingVideoDialog.setChooseLisener((new ConfirmOrCancelDialog.OnChooseLisener() {
                @Override
                public void onConfirm() {
                    stopRecordVideoConfirm();
                }

                @Override
                public void onCancel() {
                    stopRecordVideoCancel();
                }
            }));
        }
        mStopRecordingVideoDialog.show();
    }
    protected void startMainActivity(){
        // The application context only names the target component; the fragment's own
        // startActivity does the launch.
        Intent intent = new Intent(MyApp.app,MainActivity.class);
        // CLEAR_TOP brings an existing MainActivity in the task to the front and finishes the
        // activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isLogin",false);
        this.startActivity(intent);
        LogUtils.e(TAG,"startMainActivity: BaseCallFragment, start main activity");
    }
}
