/*
 * Shows a non-cancelable, single-button dialog about leaving standalone mode, and can close itself
 * when Wi-Fi comes back to a standalone-mode network. initView shows the dialog, registers a
 * connectivity receiver, then reads the HAS_FINISH extra into hasFinish. That flag decides the
 * outcome. When true, confirming posts an exit-standalone event and a reconnect finishes the
 * screen; when false, confirming returns RESULT_OK to the caller and a reconnect leaves the screen
 * open. IS_SHOWING tracks visibility between onStart and onStop.
 */
package com.peldelia.doorbell.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.eventbus.action.ActionEvent;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.utils.WifiUtils;
import com.peldelia.doorbell.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.libhilinkwork.utils.RegReceiverUtils;
import com.peldelia.liblog.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class QuitStandaloneActivity extends BaseActivity {

    /**
     * Process-wide flag, true from onStart to onStop of an instance, so other code can tell
     * whether this screen is currently visible.
     */
    public static boolean IS_SHOWING;
    /**
     * Intent extra key read in initView; when the extra is absent the value is true.
     */
    public static final String HAS_FINISH = "HAS_FINISH";

    private static final String TAG = "QuitStandaloneActivity";

    private ConfirmOrCancelDialog mQuitStandaloneModeDialog;
    /**
     * Stays true until initView reads the extra. True selects the exit event on confirm and
     * auto-finish on reconnect; false selects result-only mode.
     */
    private boolean hasFinish = true;

    /**
     * Finishes the activity only when a connectivity change reports a Wi-Fi network, the current
     * SSID counts as standalone mode, and hasFinish is true. Every other case leaves the screen
     * and dialog up, including a null ConnectivityManager or no Wi-Fi info.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                ConnectivityManager manager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiInfo = manager != null ? manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) : null;
                if (wifiInfo != null) {
                    // The SSID comes from WifiUtils rather than from wifiInfo, so the check uses
                    // whatever network that helper reports as connected.
                    String ssid = WifiUtils.getInstance().getConnectWifiName();
                    if (Utils.isInStandaloneMode(ssid)) {
                        LogUtils.e(TAG, "still in standalone mode and finish");
                        if (hasFinish) {
                            finish();
                        }
                        return;
                    }
                }
            }
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_quit_standalone;
    }

    @Override
    protected void initView() {
        LogUtils.e(TAG, "initView");
        showQuitDialog();
        regFilter();
        Intent intent = getIntent();
        // Runs after the dialog and receiver are set up, so hasFinish holds its default of true
        // until this line.
        hasFinish = intent.getBooleanExtra(HAS_FINISH, true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        IS_SHOWING = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        IS_SHOWING = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.e(TAG, "onNewIntent");
    }

    private void regFilter() {
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The activity lifecycle is handed to RegReceiverUtils together with the filter, so this
        // class never unregisters the receiver itself.
        RegReceiverUtils.autoRegisterDestroyBroadcastReceiver(mContext, mReceiver, intentFilter, false, getLifecycle());
    }

    private void showQuitDialog() {
        // Builds the dialog only once; later calls just show it again if it is hidden.
        if (mQuitStandaloneModeDialog == null) {
            mQuitStandaloneModeDialog = new ConfirmOrCancelDialog(this, getString(R.string.quit_standalone_mode_due_to_wifi_disconnected), getString(R.string.i_see));
            // Returning false leaves every key event unconsumed, so keys fall through to the
            // dialog's default handling. Because setCancelable(false) is set below, back does not
            // dismiss the dialog.
            mQuitStandaloneModeDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return false;
                }
            });
            mQuitStandaloneModeDialog.setCancelable(false);
            mQuitStandaloneModeDialog.setChooseLisener(new ConfirmOrCancelDialog.OnChooseLisener() {
                @Override
                public void onConfirm() {
                    // When false, the starter gets RESULT_OK and decides what to do next. When
                    // true, the exit is posted on the default EventBus instead, and no result is
                    // set.
                    if (!hasFinish) {
                        setResult(RESULT_OK);
                    } else {
                        //退出独立模式
                        EventBus.getDefault().post(new ActionEvent("com.peldelia.doorbell.event_exits_standalone_mode", null));
                    }
                    // Reached in both branches, so a single confirm always closes the screen.
                    finish();
                }

                @Override
                public void onCancel() {

                }
            });
        }
        if (!mQuitStandaloneModeDialog.isShowing()) {
            mQuitStandaloneModeDialog.show();
        }
    }


    @Override
    protected int getActivityInfo_2() {
        // Returns 0, where the search screen returns a Constants.ActivityInfo id.
        return 0;
    }

    @Override
    protected void onDestroy() {
        LogUtils.e(TAG, "onDestroy");
        super.onDestroy();
        // Dismissing here keeps a dialog that is still showing from outliving the activity's
        // window.
        if (mQuitStandaloneModeDialog != null) {
            if (mQuitStandaloneModeDialog.isShowing()) {
                mQuitStandaloneModeDialog.dismiss();
            }
            mQuitStandaloneModeDialog = null;
        }
    }
}
