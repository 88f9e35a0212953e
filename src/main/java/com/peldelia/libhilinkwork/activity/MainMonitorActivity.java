/*
 * Hosts the live video monitoring screen of the plugin: it builds a MainMonitorActivityPresenter
 * on top of the base call presenter, creates the landscape and portrait fragments that the base
 * activity asks for, and turns presenter callbacks into dialogs. Swipes, single taps and long
 * presses on the video view become device rotation, click callbacks or direction-control commands,
 * and taps and long presses pass only while the base presenter reports STATUS_CONNECTED. Firmware
 * handling is a chain: deviceHasUpgrade fetches update info over the AIDL manager; code 1000 leads
 * to the broken-system dialog, then the wait dialog and an upgrade-status query, and code 1001
 * leads to the upgrade dialog. Several of these dialogs finish the activity when dismissed.
 * onDestroy releases the presenter and most dialogs, so later calls such as reNewLoad and
 * isReadyToCall check contentPresenter for null.
 */
package com.peldelia.libhilinkwork.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.p2p.core.P2PHandler;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.contract.BaseCallActivityContract;
import com.peldelia.libhilinkwork.contract.MainMonitorActivityContract;
import com.peldelia.libhilinkwork.contract.PortFragmentContract;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.entity.P2PPayLoadBean;
import com.peldelia.libhilinkwork.entity.aidl.DeviceFirmwareUpdateInfo;
import com.peldelia.libhilinkwork.fragment.BaseCallFragment;
import com.peldelia.libhilinkwork.fragment.MainMonitorLandFragment;
import com.peldelia.libhilinkwork.fragment.MainMonitorPortFragment;
import com.peldelia.libhilinkwork.global.Constants;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.global.SharedPreferencesManager;
import com.peldelia.libhilinkwork.mode.StrategyContext;
import com.peldelia.libhilinkwork.presenter.MainMonitorActivityPresenter;
import com.peldelia.libhilinkwork.utils.ActivityCollector;
import com.peldelia.libhilinkwork.utils.HwBIEventManager;
import com.peldelia.libhilinkwork.utils.IPluginAIDLResultCallback;
import com.peldelia.libhilinkwork.utils.P2PTokenManager;
import com.peldelia.libhilinkwork.utils.PermissionUtils;
import com.peldelia.libhilinkwork.utils.PluginAIDLManager;
import com.peldelia.libhilinkwork.utils.T;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.dialog.ConfirmDialog;
import com.peldelia.libhilinkwork.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.libhilinkwork.widget.dialog.H5NotifyDialog;
import com.peldelia.libhilinkwork.widget.dialog.LoadingDialog;
import com.peldelia.libhilinkwork.widget.dialog.WebViewDialog;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

public class MainMonitorActivity extends BaseCallActivity implements MainMonitorActivityContract.View<MainMonitorActivityContract.Presenter>  {

    /**
     * Log tag used by every LogUtils and Log call in this class.
     */
    private static String TAG = "MainMonitorActivity";

    /**
     * Cached layout params of mIpcCtlRespond, read once in onCreate; onP2PViewLongPress rewrites
     * its margins to move the response animation under the finger.
     */
    private FrameLayout.LayoutParams mIpcCtlRespondParams;
    /**
     * Receives onClick after an accepted single tap and onFilling after a swipe has been handled;
     * stays null unless setP2PViewClickedListener is called, and every use checks for null.
     */
    private P2PViewClickedListener mP2PViewClickedListener ;


    /**
     * Presenter for this screen's own logic, created in onCreate after super.onCreate and set to
     * null in onDestroy; callers that can run late check it for null.
     */
    private MainMonitorActivityContract.Presenter contentPresenter;

    private WebViewDialog webViewDialog;
    private ConfirmOrCancelDialog deviceUpdateDialog;
    private ConfirmOrCancelDialog deviceUpgradeDialog;
    private ConfirmOrCancelDialog deviceSystemBrokenTipDialog; //系统损坏提示框
    private ConfirmOrCancelDialog smallSysUpgradeDialog; //小系统提示升级框
    private ConfirmDialog mCancelShareDialog;
    private LoadingDialog mLoadingDialog;
    private ConfirmOrCancelDialog deniedDialog;
    private ConfirmOrCancelDialog mAuthFailDialog;
    /**
     * Loading dialog shown while the small-system upgrade info is awaited;
     * showSmallSysUpgradeDialog acts only while this dialog is showing, and the fail and updating
     * dialogs dismiss it first.
     */
    private LoadingDialog mWaitSmallSystemInfoDialog;//check update dialog
    private ConfirmOrCancelDialog mSysUpdatingDialog;//设备升级,如果不是小系统，提示正在升级这个弹窗，小系统显示检查升级弹窗
    private ConfirmOrCancelDialog mCheckSmallSysInfoFailureDialog;

    private H5NotifyDialog mH5NotifyDialog; //自定义弹窗

    private View mDoubleClickGuideView, mMoveVideoGuideView;

    /**
     * Request codes matched in onActivityResult; a result of 1 for the bind request finishes this
     * activity, and the floating-permission request always rebinds the floating window service.
     */
    public static final int REQUEST_CODE_DEVICE_BOUND = 1; //跳转到绑定页面
    public static final int REQUEST_CODE_FLOATING_PERMISSION = 2; //跳转到设置页面

    /**
     * activity初始化
     * */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Logged before super.onCreate so the start marker appears even if base initialisation
        // fails; a non-null savedInstanceState means the system is recreating the activity.
        Utils.printModuleSparateLog("Plugin start up, savedInstanceState is null:" + (savedInstanceState == null));
        // Registered with ActivityCollector here and removed in onDestroy, so the collector tracks
        // this instance for its whole lifetime.
        ActivityCollector.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        Log.i(TAG, "PluginFlavors--->" + PluginFlavorsManager.getInstance().getCurrentPluginFlavors());
        // Shared flag that other code can read to learn whether the main activity is alive;
        // onDestroy sets it back to true.
        FList.getInstance().setMainActivityIsFinished(false);
        // Needs getBasePresenter(), which is available only after super.onCreate has run, so this
        // line must stay below the super call.
        contentPresenter = new MainMonitorActivityPresenter(this,this,getBasePresenter());
        // mIpcCtlRespond comes from the base activity's layout; casting to
        // FrameLayout.LayoutParams assumes its parent is a FrameLayout, and the long-press handler
        // relies on that.
        mIpcCtlRespondParams = (FrameLayout.LayoutParams) mIpcCtlRespond.getLayoutParams();

        // The current plugin name is recorded only for the HiLink flavor and only when
        // PluginManager already holds an app context.
        if (PluginFlavorsManager.getInstance().isHiLink() && PluginManager.getInstance().getAppContext() != null) {
            PluginManager.getInstance().setCurrentPluginName(Constants.getPackageName());
        }

        // The protocol dialog is built before loadData because the presenter may ask for it at
        // once through showProtolDialog.
        initCurrentView();
        contentPresenter.loadData(getIntent());
        // Fragments are created last; initLandFragment and initPortraitFragment simply hand back
        // these fields.
        initFragment();
    }

    /**
     * Builds both orientation fragments and gives each the same base presenter, so both views
     * drive the same connection state.
     */
    private void initFragment() {
        LogUtils.i(TAG,"initFragment");
        landscapeFragment = new MainMonitorLandFragment();
        portraitFragment = new MainMonitorPortFragment();
        landscapeFragment.setPresenter(getBasePresenter());
        portraitFragment.setPresenter(getBasePresenter());
    }




    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only a loading dialog that onPause paused, so loading that was never interrupted
        // is not restarted.
        if(mLoadingDialog != null && mLoadingDialog.isOnPausing()){
            LogUtils.i(TAG,"restart loading data");
            mLoadingDialog.resumeLoading();
        }
        // Pairs with consumingEventPause in onPause so the "plugin_duration" BI event counts only
        // the time the screen is in the foreground.
        HwBIEventManager.getInstance().consumingEventResume("plugin_duration");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the connect-progress dialog while it is showing so its timeout logic does not run
        // in the background; onResume picks it up again.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            LogUtils.i(TAG, "pause loading data");
            mLoadingDialog.pauseLoading();
        }
        HwBIEventManager.getInstance().consumingEventPause("plugin_duration");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.i(TAG,"-----------onNewIntent-----------");
        // In floating-window mode the new intent only brings the video back from the floating
        // window, and the stored intent is left as it is.
        if (getBasePresenter() != null && getBasePresenter().isFloatingWindowMode()) {
            LogUtils.i(TAG,"onNewIntent:current is floating window mode");
            getBasePresenter().startSuccessfulFromFloating();
        }else {
            // The intent is replaced before reNewLoad because loadData reads getIntent(), so the
            // reload uses the new launch data.
            setIntent(intent);
            reNewLoad();
        }


    }

    /**
     * UI 初始化
     * */
    private void initCurrentView(){
        initProtocolDialog();
    }

    /**
     * Builds the privacy-protocol WebViewDialog, choosing the release-server address when
     * Utils.isReleaseServer is true and the test-server address otherwise.
     */
    private void initProtocolDialog() {
        String protocolUrl;
        if (Utils.isReleaseServer(this)) {
            protocolUrl = "https://api.vendor.example/pages/protocol/privacy.html";
        } else {
            protocolUrl = "https://test.vendor.example:8443/pages/protocol/privacy.html";
        }
        webViewDialog = new WebViewDialog(this,protocolUrl);
        webViewDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back in the protocol dialog counts as declining: the dialog closes, the
                // presenter gets agreeUserProtol(false, false), and returning true consumes the
                // key so the activity does not also handle it.
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    if(webViewDialog.isShowing()){
                        webViewDialog.dismiss();
                    }
                    contentPresenter.agreeUserProtol(false,false);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * @method onP2PViewFilling 滑动画面时转动设备
     * @param filling 滑动方向
     */
    @Override
    protected void onP2PViewFilling(int filling) {
        // Swipes do not rotate the device while the video view is enlarged: in portrait when its
        // width passes SCREENWIGHT × 3/4 × 1.1 (with a 1080 screen width the limit is 891, so a
        // width of 900 returns here), in landscape when its height passes SCREENHIGHT × 1.1.
        if(contentPresenter.isPortScape() && pView.getWidth() > PluginManager.SCREENWIGHT * 3.0f / 4.0f * 1.1f
                || (!contentPresenter.isPortScape() && pView.getHeight() > PluginManager.SCREENHIGHT * 1.1f)){
            return;
        }
        int rotation = -1;
        // Maps the swipe direction onto the rotate command: 0→0, 1→1, 2→3 and 3→2; any other value
        // keeps -1, so no command is sent but the listener is still told about the swipe.
        switch (filling) {
            case 0:
                rotation = 0;
                break;
            case 1:
                rotation = 1;
                break;
            case 2:
                rotation = 3;
                break;
            case 3:
                rotation = 2;
                break;
        }
        if (rotation != -1) {
            // The command goes through the presenter of the fragment for the current orientation;
            // when that fragment or its presenter is missing the method returns before notifying
            // the listener.
            if (!contentPresenter.isPortScape()) {
                if (landscapeFragment != null && landscapeFragment.getLandFragmentPresenter() != null) {
                    landscapeFragment.getLandFragmentPresenter().rotateDevice(rotation, 0, 0);
                } else {
                    return;
                }
            } else {
                if (portraitFragment != null && portraitFragment.getPortFragmentPresenter() != null) {
                    portraitFragment.getPortFragmentPresenter().rotateDevice(rotation, 0, 0);
                } else {
                    return;
                }
            }
        }
        if(mP2PViewClickedListener != null){
            mP2PViewClickedListener.onFilling();
        }
    }

    @Override
    public void onP2PViewSingleTap(MotionEvent e) {
        // Taps are ignored unless the base presenter exists and reports STATUS_CONNECTED, so the
        // base tap handling and the listener only run on a live stream.
        if(getBasePresenter() == null || getBasePresenter().getConnectionStatus() != STATUS_CONNECTED){
            return;
        }
        super.onP2PViewSingleTap(e);
        if(mP2PViewClickedListener != null){
            mP2PViewClickedListener.onClick();
        }
    }





    @Override
    protected void onP2PViewLongPress(MotionEvent e) {
        // Long press only works on a connected stream, the same gate that single taps use.
        if(getBasePresenter() == null || getBasePresenter().getConnectionStatus() != STATUS_CONNECTED){
            return;
        }
        // 多视图模式下长按不做任何处理
        if (PluginFlavorsManager.getInstance().isXT() && (multiScreenView != null)) {
            return;
        }

        // 支持方向控制
        if (Utils.isSupportDirectionControl()) {
            // Half the size of the response animation view, used below to centre it on the touch
            // point.
            int actionBtnRespondWidth = mIpcCtlRespond.getWidth() / 2;
            int actionBtnRespondHeight = mIpcCtlRespond.getHeight() / 2;
            int leftBottomX = pView.getLeftBottomX();
            int leftBottomY = pView.getLeftBottomY();
            int bitmapWidth = pView.getCurrentGLESWidth();
            int bitmapHeight = pView.getCurrentGLESHeight();
            // |viewWidth − 2x| < bitmapWidth holds only when the touch lies inside the horizontal
            // band the rendered image takes up, centred in the view; the next check does the same
            // vertically, so touches on the empty border are ignored.
            if (Math.abs(pView.getWidth() - 2 * e.getX()) < bitmapWidth) {
                if (Math.abs(pView.getHeight() - 2 * e.getY()) < bitmapHeight) {
                    startVibratorForRepeat();
                    // Converts the touch into image coordinates: it shifts by half the size
                    // difference between image and view, then applies the GLES offset (x subtracts
                    // leftBottomX, y adds leftBottomY). For example, view width 1000, image width
                    // 800, touch x 500 and offset 0 gives 500 − 100 = 400.
                    int x = (int) ((e.getX() + (bitmapWidth - pView.getWidth()) / 2) - leftBottomX);
                    int y = (int) ((e.getY() + (bitmapHeight - pView.getHeight()) / 2) + leftBottomY);
                    // Scales image coordinates to the video resolution; continuing the example,
                    // 400 / 800 × a video width of 1920 gives 960 as the x sent to the device.
                    int tempX = (int) (((x * 1.0f) / bitmapWidth) * getBasePresenter().getVideoWidth());
                    int tempY = (int) (((y * 1.0f) / bitmapHeight) * getBasePresenter().getVideoHeight());
                    LogUtils.e(TAG, "onP2PViewLongPress " + tempX + " " + tempY);
                    P2PHandler.getInstance().sendDirectionControl(4, tempX, tempY);
                    // The margins put the centre of mIpcCtlRespond on the touch point before its
                    // animation starts.
                    mIpcCtlRespondParams.leftMargin = (int) (e.getX() - actionBtnRespondWidth);
                    mIpcCtlRespondParams.topMargin = (int) (e.getY() - actionBtnRespondHeight);
                    mIpcCtlRespond.setLayoutParams(mIpcCtlRespondParams);
                    mIpcCtlRespond.startAnimation();
                }
            }
        }
    }

    @Override
    protected BaseCallFragment initLandFragment() {
        if(getBasePresenter() == null){
            newBasePresenter();
        }
        return landscapeFragment;
    }

    @Override
    protected BaseCallFragment initPortraitFragment() {
        if(getBasePresenter() == null){
            newBasePresenter();
        }
        return portraitFragment;
    }


    @Override
    public void onRetVideoFrame() {
        super.onRetVideoFrame();
        LogUtils.i(TAG,"isShowSettingGuide:" + SharedPreferencesManager.getInstance().getIsShowSettingGuide(this)
                + "; isShowDoubleGuide:" + SharedPreferencesManager.getInstance().getIsShowDoubleClickMonitorGuide(this)
                + "; isShowMoveGuide:" + SharedPreferencesManager.getInstance().getIsShowMoveMonitorGuide(this));
        // Guides are shown in a fixed order, one per first frame: the double-click guide, then the
        // move guide, then the portrait fragment's settings guide. Each show method saves its flag
        // at once, so each guide appears only once.
        if(!SharedPreferencesManager.getInstance().getIsShowDoubleClickMonitorGuide(this)){
            showDoubleClickGuide();
        }else if(SharedPreferencesManager.getInstance().getIsShowDoubleClickMonitorGuide(this)
                && !SharedPreferencesManager.getInstance().getIsShowMoveMonitorGuide(this)){
            showMoveVideoGuide();
        }else if(!SharedPreferencesManager.getInstance().getIsShowSettingGuide(this)){
            if(portraitFragment != null){
                portraitFragment.showGuideView();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any new touch closes the portrait settings guide before the event is dispatched as
        // usual, so the guide never blocks interaction.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            if(portraitFragment != null){
                portraitFragment.dismissGuideView();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void showDoubleClickGuide(){
        LogUtils.i(TAG,"showDoubleClickGuide before");
        // Inflated without a parent and then added to the video container, so the FrameLayout
        // params read below are the ones the container generated.
        mDoubleClickGuideView = LayoutInflater.from(this).inflate(R.layout.plugin_view_double_click_video_layout, null);
        // Elevation 4 draws the overlay above the video content in the same container.
        mDoubleClickGuideView.setElevation(4);
        mVideoViewContainer.addView(mDoubleClickGuideView);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mDoubleClickGuideView.getLayoutParams();
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        mDoubleClickGuideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the overlay removes it and clears the field, then moves on to the move
                // guide only if that guide was never shown and the device is still connected.
                if(mDoubleClickGuideView != null && mVideoViewContainer != null){
                    mVideoViewContainer.removeView(mDoubleClickGuideView);
                    mDoubleClickGuideView = null;
                }
                if(!(SharedPreferencesManager.getInstance().getIsShowMoveMonitorGuide(MainMonitorActivity.this))
                        && getBasePresenter().isConnected()){
                    showMoveVideoGuide();
                }

            }
        });
        // The flag is saved when the guide is shown, not when it is dismissed, so leaving the
        // screen with the guide open still counts as seen.
        SharedPreferencesManager.getInstance().putIsShowDoubleClickMonitorGuide(this,true);
    }

    /**
     * Same overlay pattern as showDoubleClickGuide; tapping it opens the portrait settings guide
     * if that one is still unseen, the device is connected and the portrait fragment exists.
     */
    public void showMoveVideoGuide(){
        LogUtils.i(TAG,"showMoveVideoGuide");
        mMoveVideoGuideView = LayoutInflater.from(this).inflate(R.layout.plugin_view_move_video_layout,null);
        mMoveVideoGuideView.setElevation(4);
        mVideoViewContainer.addView(mMoveVideoGuideView);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mMoveVideoGuideView.getLayoutParams();
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        mMoveVideoGuideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mMoveVideoGuideView != null && mVideoViewContainer != null){
                    mVideoViewContainer.removeView(mMoveVideoGuideView);
                    mMoveVideoGuideView = null;
                }
                if(!(SharedPreferencesManager.getInstance().getIsShowSettingGuide(MainMonitorActivity.this))
                        && getBasePresenter().isConnected()
                        && portraitFragment != null){
                    portraitFragment.showGuideView();
                }
            }
        });
        SharedPreferencesManager.getInstance().putIsShowMoveMonitorGuide(this,true);
    }


    @Override
    public int getScreenOrientation() {
        return getCurrentScreenOrientation();
    }

    @Override
    public void authHilinkFailure(int value, String exStrValue) {
        // Marks the connection as a device load failure with the given value; freshClicked checks
        // for that status and reloads.
        getBasePresenter().setConnectionStatus(STATUS_DEVICE_LOAD_FAILURE,value);
    }

    @Override
    public void showProtolDialog(WebViewDialog.onClickListener listener) {
        // The dialog can be null again after onDestroy, so it is rebuilt before use.
        if(webViewDialog == null){
            initProtocolDialog();
        }
        webViewDialog.setonClickListener(listener);
        // Any open instance is dismissed first so that showDialg always runs with the new
        // listener.
        if(webViewDialog.isShowing()){
            webViewDialog.dismiss();
        }
        webViewDialog.showDialg();
    }





    @Override
    public BaseCallActivityContract.View getBaseContentView() {
        return this;
    }

    @Override
    public void finisContentView() {
        LogUtils.i(TAG,"finisContentView");
        finish();
    }

    @Override
    public void showDeviceUpdateDialog() {
        // Built once; left means "don't update" and right means "update", and both report through
        // contentPresenter.onUpdateFirmwareClick after closing the dialog.
        if(deviceUpdateDialog == null){
            deviceUpdateDialog = new ConfirmOrCancelDialog(this,getString(R.string.device_firmware_is_damage));
            deviceUpdateDialog.setonClickListener(new ConfirmOrCancelDialog.onClickListener() {
                @Override
                public void onLeftClick(View v) {
                    deviceUpdateDialog.dismiss();
                    contentPresenter.onUpdateFirmwareClick(false);
                }

                @Override
                public void onRightClick(View v) {
                    deviceUpdateDialog.dismiss();
                    contentPresenter.onUpdateFirmwareClick(true);
                }
            });
        }
        if(deviceUpdateDialog.isShowing()){
            return;
        }
        deviceUpdateDialog.showDialg();
    }

    @Override
    public void deviceCancelShare(boolean isCurrentDeviceDeleted, boolean isMultiDeviceDeleted,String strValue) {
        LogUtils.i(TAG, "deviceCancelShare isCurrentDeviceDeleted = " + isCurrentDeviceDeleted + " isMultiDeviceDeleted = " + isMultiDeviceDeleted);
        // Removal of the current device shows the exit dialog, which finishes the activity when
        // dismissed.
        if (isCurrentDeviceDeleted) {
            showCancelShareDialog(strValue);
        }else if(isMultiDeviceDeleted){
            // Removal of another device in the XT multi-screen view finishes nothing: it shows the
            // "sharing cancelled" text and hides the loading, state and recall views of that tile.
            if("existTypeCancelShare".equals(strValue) && PluginFlavorsManager.getInstance().isXT() && getBasePresenter().isMultiScreenMode()){
                txAutoQuitMultiScreen.setVisibility(View.VISIBLE);
                txAutoQuitMultiScreen.setText(R.string.device_cancel_sharing);
                mLLMultiMonitorLoadingView.setVisibility(View.GONE);
                mLLMultiMonitorStateView.setVisibility(View.GONE);
                mIvMultiMonitorRecall.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void deviceHasUpgrade() {
        getDeviceFirmwareUpdateInfo();
    }

    private void setP2PViewClickedListener(P2PViewClickedListener listener){
        mP2PViewClickedListener = listener;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
        // 86400000 ms is 24 hours, so the next NPS tip time is saved as one day from now.
        long nextMillisecond = System.currentTimeMillis() + 86400000;
        SharedPreferencesManager.getInstance().saveNpsTipWarnTime(this,nextMillisecond);
        ActivityCollector.getInstance().removeActivity(this);
        FList.getInstance().setMainActivityIsFinished(true);
        // The presenter is told to release its resources before the field is cleared; after this,
        // reNewLoad and isReadyToCall see null.
        contentPresenter.onDestroyPresentor();
        contentPresenter = null;
        mIpcCtlRespondParams = null;
        mP2PViewClickedListener = null;
        // Each cached dialog is dismissed if open and then dropped so it does not keep a reference
        // to this activity.
        if(webViewDialog != null){
            if (webViewDialog.isShowing()) {
                webViewDialog.dismiss();
            }
            webViewDialog = null;
        }
        if (deviceUpdateDialog != null) {
            if (deviceUpdateDialog.isShowing()) {
                deviceUpdateDialog.dismiss();
            }
            deviceUpdateDialog = null;
        }
        if (deviceUpgradeDialog != null) {
            if (deviceUpgradeDialog.isShowing()) {
                deviceUpgradeDialog.dismiss();
            }
            deviceUpgradeDialog = null;
        }
        if (deviceSystemBrokenTipDialog != null) {
            if (deviceSystemBrokenTipDialog.isShowing()) {
                deviceSystemBrokenTipDialog.dismiss();
            }
            deviceSystemBrokenTipDialog = null;
        }
        if (mCancelShareDialog != null) {
            if (mCancelShareDialog.isShowing()) {
                mCancelShareDialog.dismiss();
            }
            mCancelShareDialog = null;
        }
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            mLoadingDialog = null;
        }
        if (mAuthFailDialog != null) {
            if (mAuthFailDialog.isShowing()) {
                mAuthFailDialog.dismiss();
            }
            mAuthFailDialog = null;
        }
        if (mWaitSmallSystemInfoDialog != null) {
            if (mWaitSmallSystemInfoDialog.isShowing()) {
                mWaitSmallSystemInfoDialog.dismiss();
            }
            mWaitSmallSystemInfoDialog = null;
        }
        if (mCheckSmallSysInfoFailureDialog != null) {
            if (mCheckSmallSysInfoFailureDialog.isShowing()) {
                mCheckSmallSysInfoFailureDialog.dismiss();
            }
            mCheckSmallSysInfoFailureDialog = null;
        }
        Utils.printModuleSparateLog("Plugin finish run");
        // Stops the periodic P2P token refresh that P2PTokenManager runs while the plugin is open.
        P2PTokenManager.getInstance().stopTimerFreshToken();
    }

    /**
     * @method showCancelShareDialog
     * @description 不存在的设备
     * @param [strValue]
     * @return void
     */
    private void showCancelShareDialog(String strValue) {
        // Picks the "sharing cancelled" text when strValue is "existTypeCancelShare" and the
        // "current device deleted" text otherwise.
        showExistPluginDialog("existTypeCancelShare".equals(strValue) ? getString(R.string.device_cancel_share) : getString(R.string.delete_current_device));
    }

    /**
     * @method showExistPluginDialog
     * @param [hint]
     */
    private void showExistPluginDialog(String hint) {
        // The dialog is built once with the first hint, and any dismissal finishes the activity,
        // so this dialog always ends the plugin session.
        if (mCancelShareDialog == null) {
            mCancelShareDialog = new ConfirmDialog(this, hint, getString(R.string.i_see));
            mCancelShareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    LogUtils.i(TAG, "showExistPluginDialog onDismiss");
                    finish();
                }
            });
            mCancelShareDialog.setonClickListener(new ConfirmDialog.onClickListener() {
                @Override
                public void confirmClick(View v) {
                    mCancelShareDialog.dismiss();
                }
            });
        }

        // If the dialog is already open only its text is changed, so a second notice never stacks
        // a second dialog.
        if (mCancelShareDialog.isShowing()) {
            LogUtils.i(TAG, "update exist dialog hint text");
            mCancelShareDialog.setContentText(hint);
        } else {
            mCancelShareDialog.showDialg();
        }
    }

    /**
     * @method getDeviceFirmwareUpdateInfo 获取设备升级信息
     * @return void
     */
    private void getDeviceFirmwareUpdateInfo() {
        final HiLinkDeviceInfo deviceInfo;
        // Without valid device info (FList throws InvalidDeviceException) the query is skipped and
        // no dialog appears.
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }
        PluginAIDLManager.getInstance().getDeviceFirmwareUpdateInfo(deviceInfo.getAccessId(), deviceInfo.getDeviceId(), this, new IPluginAIDLResultCallback() {
            @Override
            public void onSuccess(final int code, final String msg, final String response) {
                LogUtils.e(TAG, "getDeviceFirmwareUpdateInfo onSuccess code:" + code + " msg = " + msg + " response = " + PluginAIDLManager.getPrivateResponse(response));
                // The AIDL callback is moved onto the UI thread because the dialogs below touch
                // views.
                MainMonitorActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only codes 1000 and 1001 lead to a dialog; any other success code is
                        // just logged.
                        if (1000 == code) {
                            showSystemBrokenTipDialog();
                        } else if (1001 == code) {
                            String str;
                            try {
                                // Parses the response into DeviceFirmwareUpdateInfo and takes its
                                // text for the app context; a parse error or empty text falls back
                                // to the callback's msg.
                                str = Utils.JsonToEntity(response, DeviceFirmwareUpdateInfo.class).getUpdateInfo(PluginManager.getInstance().getAppContext());
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtils.e(TAG, "device update info transform failure:" + response);
                                str = null;
                            }
                            if (TextUtils.isEmpty(str)) {
                                str = msg;
                            }
                            LogUtils.i(TAG, "update string info:" + str);
                            showDeviceUpgradeDialog(str);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int errcode, String errMsg, String response) {
                LogUtils.e(TAG, "getDeviceFirmwareUpdateInfo onFailure errMsg = " + errMsg + " response = " + response);
            }
        });
    }

    /**
     * @method showDeviceUpgradeDialog 设备升级提示
     * @param [str]
     * @return void
     */
    private void showDeviceUpgradeDialog(String str) {
        // Built once with the first str; later calls show the same instance.
        if (deviceUpgradeDialog == null) {
            deviceUpgradeDialog = new ConfirmOrCancelDialog(this,true,getString(R.string.fw_upgrade),str,getString(R.string.continue_use_old_version),getString(R.string.upgrade));
            deviceUpgradeDialog.setonClickListener(new ConfirmOrCancelDialog.onClickListener() {
                @Override
                public void onLeftClick(View v) {
                    deviceUpgradeDialog.dismiss();
                }

                @Override
                public void onRightClick(View v) {
                    // HiLink first asks whether an upgrade is already running: status 0 opens the
                    // host firmware page, any other status shows the "updating" dialog, and a
                    // failed query is only logged.
                    if(PluginFlavorsManager.getInstance().isHiLink()){
                        StrategyContext.INSTANCE.getPluginMode().getDeviceUpgradeStatus(new IPluginAIDLResultCallback() {
                            @Override
                            public void onSuccess(final int code, final String msg, String response) {
                                LogUtils.i(TAG,"deviceHasUpgrade check update state ,onSuccess,code:" + code + "; msg:" + msg + "; response:" + response);
                                MainMonitorActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(code == 0){
                                                goToUpdateDevice();
                                        }else {
                                            showSysUpdatingDialog(false);
                                        }
                                    }
                                });
                            }
                            @Override
                            public void onFailure(int code, String msg, String response) {
                                LogUtils.i(TAG,"deviceHasUpgrade check update state onFailure,errcode:" + code + "; errMsg:" + msg + "; response:" + response);
                            }
                        });
                        deviceUpgradeDialog.dismiss();
                    }else if(PluginFlavorsManager.getInstance().isXT()){
                        StrategyContext.INSTANCE.getPluginMode().openHostViewPage(10001, "", new IPluginAIDLResultCallback() {
                            @Override
                            public void onSuccess(int code, String msg, String response) {
                                LogUtils.i(TAG,"openHostViewPage open_firmware_update_page_id,code:" + code + " ;msg:" + msg + " ;response:" + response);
                            }
                            @Override
                            public void onFailure(int code, String msg, String response) {
                                MainMonitorActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        T.showLong(MainMonitorActivity.this, R.string.device_setting_failure);
                                    }
                                });
                            }
                        });
                        deviceUpgradeDialog.dismiss();
                    }
                }
            });
        }
        if (deviceUpgradeDialog.isShowing()) {
            return;
        }
        deviceUpgradeDialog.showDialg();
    }

    /**
     * Opens host page 10001 with an empty argument; only a failure is shown to the user, as a
     * toast on the UI thread.
     */
    private void goToUpdateDevice(){
        StrategyContext.INSTANCE.getPluginMode().openHostViewPage(10001, "", new IPluginAIDLResultCallback() {
            @Override
            public void onSuccess(int code, String msg, String response) {
                LogUtils.i(TAG,"goToUpdateDevice open_firmware_update_page_id,code:" + code + " ;msg:" + msg + " ;response:" + response);
            }
            @Override
            public void onFailure(int code, String msg, String response) {
                MainMonitorActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        T.showLong(MainMonitorActivity.this, R.string.device_setting_failure);
                    }
                });
            }
        });
    }

    /**
     * @method showSystemBrokenTipDialog 系统损坏，提示升级弹窗
     * @return void
     */
    @Override
    public void showSystemBrokenTipDialog() {
        // Cancel closes the whole screen through finisContentView, because the stream is not used
        // with a broken system; upgrade swaps to the wait dialog and starts the status check.
        if (deviceSystemBrokenTipDialog == null) {
            deviceSystemBrokenTipDialog = new ConfirmOrCancelDialog(this, getString(R.string.fw_upgrade), getString(R.string.small_sys_hint_update),getString(R.string.cancel),getString(R.string.upgrade));
            deviceSystemBrokenTipDialog.setonClickListener(new ConfirmOrCancelDialog.onClickListener() {
                @Override
                public void onLeftClick(View v) {
                    LogUtils.i(TAG,"showSystemBrokenTipDialog onLeftClick");
                    finisContentView();
                }

                @Override
                public void onRightClick(View v) {
                    deviceSystemBrokenTipDialog.dismiss();
                    showWaitSmallSysCheckDialog();
                    checkSmallSysUpdateState();
                }
            });
            // Touches outside do not close it, so the user has to choose one of the two buttons.
            deviceSystemBrokenTipDialog.setCanceledOnTouchOutside(false);
        }
        // Dismissing before showing makes a repeat call bring the dialog up afresh.
        if (deviceSystemBrokenTipDialog.isShowing()) {
            deviceSystemBrokenTipDialog.dismiss();
        }
        deviceSystemBrokenTipDialog.showDialg();
    }

    /**
     * Upgrade status 0 asks the plugin mode for small-system info, whose answer is only acted on
     * by showSmallSysUpgradeDialog while the wait dialog is showing; a non-zero status shows the
     * updating dialog, and a query failure shows the check-failed dialog.
     */
    private void checkSmallSysUpdateState() {
        LogUtils.i(TAG,"checkSmallSysUpdateState");
        StrategyContext.INSTANCE.getPluginMode().getDeviceUpgradeStatus(new IPluginAIDLResultCallback() {
            @Override
            public void onSuccess(final int code, final String msg, String response) {
                LogUtils.i(TAG,"getDeviceUpgradeStatus onSuccess,code:" + code + "; msg:" + msg + "; response:" + response);
                MainMonitorActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(code == 0){
                            StrategyContext.INSTANCE.getPluginMode().checkSmallSystemInfo();
                        }else {
                            showSysUpdatingDialog(true);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg, String response) {
                LogUtils.i(TAG,"getDeviceUpgradeStatus onFailure,errcode:" + code + "; errMsg:" + msg + "; response:" + response);
                MainMonitorActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showSmallSysCheckFailDialog();
                    }
                });
            }
        });
    }


    /**
     * Package-private fields filled by initFragment; they stay null until then, which is why
     * getPortFragmentPresenter and the gesture handlers check them.
     */
    MainMonitorLandFragment landscapeFragment;
    MainMonitorPortFragment portraitFragment;

    @Override
    public boolean isViewFinished() {
        return isFinishing();
    }

    @Override
    public PortFragmentContract.Presenter getPortFragmentPresenter() {
        // Returns null when the portrait fragment has not been created.
        if (portraitFragment != null) {
            return portraitFragment.getPortFragmentPresenter();
        }
        return null;
    }


    /**
     * @method showDeniedDialog
     * @description 权限未允许弹窗
     * @return void
     */
    @Override
    public void showDeniedDialog() {
        // Cancel finishes the activity; the settings button opens the app settings page and leaves
        // the dialog open.
        if (deniedDialog == null) {
            deniedDialog = new ConfirmOrCancelDialog(this, getString(R.string.permission_request_title), getString(R.string.permission_request_content), getString(R.string.cancel), getString(R.string.setting_plugin));
            deniedDialog.setonClickListener(new ConfirmOrCancelDialog.onClickListener() {
                @Override
                public void onLeftClick(View v) {
                    LogUtils.i(TAG, "showDeniedDialog onLeftClick");
                    finish();
                }

                @Override
                public void onRightClick(View v) {
                    PermissionUtils.goToAppSetting(MainMonitorActivity.this);
                }
            });
        }
        // Uses plain show() rather than showDialg, unlike the other dialogs here.
        if (!deniedDialog.isShowing()) {
            deniedDialog.show();
        }
    }

    /**
     * @method showAuthDialog 显示连接监控过程 dialog
     * @param [isShow]
     * @return void
     */
    @Override
    public void showAuthDialog(boolean isShow) {
        LogUtils.i(TAG,"showAuthDialog:" + isShow);
        // Built once with a timeout value of 12000 whose expiry opens the auth-fail dialog; it
        // cannot be cancelled, so the user waits for a result or the timeout.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
            mLoadingDialog.setContentTxt(R.string.video_loading);
            mLoadingDialog.setDialogBgColor(R.color.transparent);
            mLoadingDialog.setTimeOut(12000);
            mLoadingDialog.setonTimeOutListener(new LoadingDialog.OnTimeOutListener() {
                @Override
                public void onTimeOut(LoadingDialog loadingDialog) {
                    LogUtils.i(TAG, "onTimeOut");
                    showAuthFailDialog();
                }
            });
            mLoadingDialog.setCancelable(false);
        }
        if (isShow) {
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.showDialg();
            }
        } else {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        }
    }


    /**
     * @method isAuthFailedDialogShowing 认证失败弹窗是否在显示
     * @return boolean
     */
    @Override
    public boolean isAuthFailedDialogShowing() {
        // False when the dialog was never built.
        return mAuthFailDialog != null && mAuthFailDialog.isShowing();
    }

    /**
     * @method showAuthFailDialog 显示连接失败提示
     * @return void
     */
    @Override
    public void showAuthFailDialog() {
        LogUtils.i(TAG,"showAuthFailDialog");
        if (mAuthFailDialog == null) {
            String tip = getString(R.string.auth_fail_tip);
            // The text is chosen when the dialog is first built, and desk apps get the exit hint
            // instead of the auth-fail tip.
            if(Utils.isDeskApp(this)){
                tip = getString(R.string.desk_app_exit_hint);
            }
            mAuthFailDialog = new ConfirmOrCancelDialog(this, tip, getString(R.string.cancel), getString(R.string.i_see));
            mAuthFailDialog.setDialogBgColor(R.color.transparent);
            // Only the right button is shown, and it finishes the activity; with
            // setCancelable(false), that button is the only way out.
            mAuthFailDialog.hideLeftButton();
            mAuthFailDialog.setonClickListener(new ConfirmOrCancelDialog.onClickListener() {
                @Override
                public void onLeftClick(View v) {

                }

                @Override
                public void onRightClick(View v) {
                    LogUtils.i(TAG, "showAuthFailDialog onRightClick");
                    finish();
                }
            });
            mAuthFailDialog.setCancelable(false);
        }
        if (!mAuthFailDialog.isShowing()) {
            mAuthFailDialog.showDialg();
        }
    }

    /**
     * @method showSmallSysCheckFailDialog 检查升级失败相关提示
     * @return void
     */
    public void showSmallSysCheckFailDialog() {
        if (mCheckSmallSysInfoFailureDialog == null) {
            mCheckSmallSysInfoFailureDialog = new ConfirmOrCancelDialog(this, getString(R.string.check_small_system_update_failure), getString(R.string.cancel), getString(R.string.i_see));
            mCheckSmallSysInfoFailureDialog.setDialogBgColor(R.color.transparent);
            mCheckSmallSysInfoFailureDialog.hideLeftButton();
            mCheckSmallSysInfoFailureDialog.setonClickListener(new ConfirmOrCancelDialog.onClickListener() {
                @Override
                public void onLeftClick(View v) {

                }

                @Override
                public void onRightClick(View v) {
                    LogUtils.i(TAG, "showSmallSysCheckFailDialog onRightClick");
                    finish();
                }
            });
            mCheckSmallSysInfoFailureDialog.setCancelable(false);
        }
        // The wait dialog is closed first so it does not stay on top of this dialog.
        if (mWaitSmallSystemInfoDialog != null && mWaitSmallSystemInfoDialog.isShowing()) {
            mWaitSmallSystemInfoDialog.dismiss();
        }
        if (!mCheckSmallSysInfoFailureDialog.isShowing()) {
            mCheckSmallSysInfoFailureDialog.showDialg();
        }
    }

    /**
     * Callbacks fired by onP2PViewSingleTap (onClick) and onP2PViewFilling (onFilling) once their
     * own checks have passed.
     */
    private interface P2PViewClickedListener {
        void onClick();

        void onFilling();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.i(TAG,"onActivityResult requestCode = " + requestCode + ", resultCode = " + resultCode);
        if(requestCode == REQUEST_CODE_DEVICE_BOUND){
            // Any other result from the bind page keeps the monitor open.
            if(resultCode == 1){
                finish();
            }
        }else if(requestCode == REQUEST_CODE_FLOATING_PERMISSION){
            // Rebinds after every return from the permission page, whatever the result code.
            getBasePresenter().bindFloatingWindowService();
        }
    }

    @Override
    protected void freshClicked() {
        LogUtils.i(TAG,"freshClicked");
        // The action depends on the status: a load failure reloads data, device-off clears the
        // close-all state and moves to connecting, and any other status calls the device again.
        int connStatus = getBasePresenter().getConnectionStatus();
        if(connStatus == STATUS_DEVICE_LOAD_FAILURE){
            reNewLoad();
        }else if(connStatus == STATUS_DEVICE_OFF){
            contentPresenter.setCloseAllState(true);
            if(getBasePresenter() != null){
                getBasePresenter().setConnectionStatus(STATUS_CONNECTING);
            }else {
                LogUtils.e(TAG, "current base presenter is null");
            }
        }else {
            getBasePresenter().callDevice();
        }
    }

    @Override
    public void reNewLoad() {
        LogUtils.i(TAG, "reNewLoad");
        // contentPresenter is null after onDestroy, so a late reload does nothing.
        if (contentPresenter != null) {
            contentPresenter.loadData(getIntent());
        }
    }

    @Override
    public void showConnectStatus(int connectType, int value) {
        super.showConnectStatus(connectType, value);
        // Once the base class shows a visible status view, such as an error or loading state, the
        // guide overlays are removed so they do not cover it.
        if(!isFinishing() && !isDestroyed()){
            if(mCurrentConnectStatusView != null && mCurrentConnectStatusView.getVisibility() == View.VISIBLE){
                if(mDoubleClickGuideView != null && mVideoViewContainer != null){
                    mVideoViewContainer.removeView(mDoubleClickGuideView);
                    mDoubleClickGuideView = null;
                }
                if(mMoveVideoGuideView != null && mVideoViewContainer != null){
                    mVideoViewContainer.removeView(mMoveVideoGuideView);
                    mMoveVideoGuideView = null;
                }
            }
        }
    }

    /**
     * @method showWaitSmallSysCheckDialog 显示等待检查小系统是否可升级dialog
     */
    @Override
    public void showWaitSmallSysCheckDialog() {
        // Built once with a timeout value of 24000 whose expiry shows the check-failed dialog; it
        // cannot be cancelled.
        if (mWaitSmallSystemInfoDialog == null) {
            mWaitSmallSystemInfoDialog = new LoadingDialog(this);
            mWaitSmallSystemInfoDialog.setContentTxt(R.string.checking_small_system_update_info);
            mWaitSmallSystemInfoDialog.setDialogBgColor(R.color.transparent);
            mWaitSmallSystemInfoDialog.setTimeOut(24000);
            mWaitSmallSystemInfoDialog.setonTimeOutListener(new LoadingDialog.OnTimeOutListener() {
                @Override
                public void onTimeOut(LoadingDialog loadingDialog) {
                    showSmallSysCheckFailDialog();
                }
            });
            mWaitSmallSystemInfoDialog.setCancelable(false);
        }
        // Dismissing before showDialg means a repeat call shows the dialog afresh.
        if (mWaitSmallSystemInfoDialog.isShowing()) {
            mWaitSmallSystemInfoDialog.dismiss();
        }
        mWaitSmallSystemInfoDialog.showDialg();
    }

    /**
     * @method showSmallSysUpgradeDialog 更新检测，弹窗提示
     * @param [msg]
     * @return void
     */
    @Override
    public void showSmallSysUpgradeDialog(String msg) {
        LogUtils.i(TAG, "msg:" + msg);
        // Acts only while the wait dialog is showing; a result that arrives after the wait dialog
        // has closed, for example after its timeout already showed the failure dialog, is logged
        // and dropped.
        if (mWaitSmallSystemInfoDialog != null && mWaitSmallSystemInfoDialog.isShowing()) {
            if (mWaitSmallSystemInfoDialog.isShowing()) {
                mWaitSmallSystemInfoDialog.dismiss();
            }
            // Empty upgrade text counts as a failed check.
            if (TextUtils.isEmpty(msg)) {
                LogUtils.i(TAG, "update msg:" + msg);
                showSmallSysCheckFailDialog();
                return;
            }
            if (smallSysUpgradeDialog == null) {
                smallSysUpgradeDialog = new ConfirmOrCancelDialog(this,getString(R.string.fw_upgrade), msg, getString(R.string.cancel), getString(R.string.upgrade));
                smallSysUpgradeDialog.setonClickListener(new ConfirmOrCancelDialog.onClickListener() {
                    @Override
                    public void onLeftClick(View v) {
                        smallSysUpgradeDialog.dismiss();
                    }
                    @Override
                    public void onRightClick(View v) {
                        // Opens host page 10002 with "deviceUpgrade" and no callback, so a failure
                        // to open gives no feedback here.
                        StrategyContext.INSTANCE.getPluginMode().openHostViewPage(10002, "","deviceUpgrade",null);
                        smallSysUpgradeDialog.dismiss();
                    }
                });
                // Both buttons dismiss, and every dismissal closes the screen, so this dialog
                // always ends the session.
                smallSysUpgradeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        LogUtils.i(TAG, "showSmallSysUpgradeDialog onDismiss");
                        finisContentView();
                    }
                });
            }
            if (smallSysUpgradeDialog.isShowing()) {
                return;
            }
            smallSysUpgradeDialog.showDialg();
        }else {
            LogUtils.i(TAG,"wait dialog is null or wait dialog is dismiss");
        }
    }

    @Override
    public void showH5NotifyDialog(P2PPayLoadBean bean) {
        // A single instance is reused: any open one is closed, filled with the new payload and
        // shown again, so only the latest notice is visible.
        if(mH5NotifyDialog == null){
            mH5NotifyDialog = new H5NotifyDialog(this);
        }
        if(mH5NotifyDialog.isShowing()){
            mH5NotifyDialog.dismiss();
        }
        mH5NotifyDialog.setContentData(bean);
        mH5NotifyDialog.showDialg();
    }

    @Override
    public void onMonitorDenied() {
        LogUtils.i(TAG,"onMonitorDenied");
        // Reuses the exit dialog with the auth-fail tip, so a denied monitor request ends the
        // session when the dialog is dismissed.
        showExistPluginDialog(getString(R.string.auth_fail_tip));
    }

    /**
     * @method showSysUpdatingDialog 升级提示，系统正在升级
     * @param [isSmallSys  是否小系统提示]
     * @return void
     */
    private void showSysUpdatingDialog(final boolean isSmallSys) {
        LogUtils.i(TAG, "showSysUpdatingDialog wait dialog is show:" + (mWaitSmallSystemInfoDialog == null ? false : mWaitSmallSystemInfoDialog.isShowing()));
        // The wait dialog is closed first so this notice replaces it.
        if (mWaitSmallSystemInfoDialog != null && mWaitSmallSystemInfoDialog.isShowing()) {
            mWaitSmallSystemInfoDialog.dismiss();
        }
        // Only the right button is shown, and dismissing the dialog by any route closes the screen
        // through finisContentView. The listener is created once, so the logged isSmallSys comes
        // from the first call.
        if(mSysUpdatingDialog == null){
            mSysUpdatingDialog = new ConfirmOrCancelDialog(this, getString(R.string.fw_upgrade), getString(R.string.small_sys_updating_hint), getString(R.string.cancel), getString(R.string.know_hint));
            mSysUpdatingDialog.setonClickListener(new ConfirmOrCancelDialog.onClickListener() {
                @Override
                public void onLeftClick(View v) {
                }

                @Override
                public void onRightClick(View v) {
                    mSysUpdatingDialog.dismiss();
                }
            });
            mSysUpdatingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    LogUtils.i(TAG, "showSysUpdatingDialog onDismiss, isSmallSys:" + isSmallSys);
                    finisContentView();
                }
            });
            mSysUpdatingDialog.hideLeftButton();
        }
        if (mSysUpdatingDialog.isShowing()) {
            return;
        }
        mSysUpdatingDialog.showDialg();
    }

    @Override
    protected boolean isReadyToCall() {
        // Returns false before onCreate has built the presenter and after onDestroy has cleared
        // it.
        return contentPresenter != null && contentPresenter.isReadyToCall();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.i(TAG,"onSaveInstanceState");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        LogUtils.i(TAG,"onRestoreInstanceState");
    }
}
