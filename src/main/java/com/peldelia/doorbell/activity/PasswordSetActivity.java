/*
 * Screen where the user enters a new password for a device's hotspot and sends it over the device
 * message channel. Save is enabled only for 8 to 16 characters, and the length is checked again
 * before sending. A successful reply opens QuitStandaloneActivity. When that returns RESULT_OK, a
 * non-cancelable dialog asks whether to reconnect. Confirming posts an exit-standalone event on
 * EventBus and closes this screen.
 */
package com.peldelia.doorbell.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.callavex.http.DHSubscriberListener;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.eventbus.action.ActionEvent;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.message.p2p.MessageSenter;
import com.peldelia.doorbell.message.p2p.RemoteMsgData;
import com.peldelia.doorbell.utils.P2PSettingRxObservable;
import com.peldelia.doorbell.utils.StatusBarUtil;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.EditPasswordView;
import com.peldelia.doorbell.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

public class PasswordSetActivity extends BaseActivity {


    private final static String TAG = "PasswordSetActivity";

    /**
     * Request code for QuitStandaloneActivity; onActivityResult matches it as the literal 1, which
     * equals this value.
     */
    private static final int REQUEST_CODE_QUIT = 1;
    @BindView(R.id.epv_password)
    EditPasswordView epvPassword;
    @BindView(R.id.tx_save)
    TextView txSave;
    private Device mDevice;

    @Override
    protected void initView() {

        ButterKnife.bind(this);
        // The device arrives as a serializable extra under "Device"; without it mDevice stays null
        // and reading its id when saving throws NullPointerException.
        mDevice = (Device) getIntent().getSerializableExtra("Device");
        epvPassword.setHintText(R.string.password_length);
        epvPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A 7-character entry leaves Save disabled, and 8 characters enable it; the
                // 16-character filter below keeps entries from going past the upper bound.
                if (s.toString().length() < 8) {
                    txSave.setEnabled(false);
                } else {
                    txSave.setEnabled(true);
                }
            }
        });
        // The watcher fires only on text changes, so the empty starting state has to disable Save
        // explicitly here.
        txSave.setEnabled(false);
        // setFilters replaces the edit text's filter array with an emoji-blocking filter plus a
        // 16-character cap.
        epvPassword.getEditTextView().setFilters(new InputFilter[]{Utils.getInputFilterProhibitEmoji(this), new InputFilter.LengthFilter(16)});

        StatusBarUtil.setTranslucentForImageView(this, ContextCompat.getColor(this, R.color.white), findViewById(R.id.rl_title));

        StatusBarUtil.setStatusBarDark(this, true);
    }


    @OnClick({R.id.iv_back, R.id.tx_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // 返回
                finish();
                break;
            case R.id.tx_save:
                // 保存
                setDeviceAPPassword(epvPassword.getPassword());
                break;
            default:
                break;
        }
    }

    /**
     * 设置设备热点密码
     */
    private void setDeviceAPPassword(String password) {
        // The button state already follows the length, but the rule is enforced again here for
        // every caller; a 17-character string shows the length message and sends nothing.
        if (TextUtils.isEmpty(password)) {
            T.showShort(mContext, R.string.content_not_null);
            return;
        }
        if (password.length() < 8 || password.length() > 16) {
            T.showShort(mContext, R.string.password_length);
            return;
        }

        // The request is sent first and its returned id is then handed to toSubscribe with the
        // listener; onStart shows the wait dialog and both onNext and onError close it.
        int reqId = MessageSenter.getInstance().setDeviceAPPassword(mDevice.getFdeviceid(), password);

        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
            @Override
            public void onStart(Disposable d) {
                showWaitDialog();

            }

            @Override
            public void onNext(RemoteMsgData remoteMsgData) {
                dismissWaitDialog();
                LogUtils.e(TAG, "setDeviceAPPassword remoteMsgData:" + Arrays.toString(remoteMsgData.getData()));

                // The IS_SHOWING check stops a further reply from stacking a second
                // QuitStandaloneActivity on one already open; its result comes back through
                // onActivityResult.
                if (!QuitStandaloneActivity.IS_SHOWING) {
                    LogUtils.e(TAG, "startQuitActivity");
                    Intent intent = new Intent(PasswordSetActivity.this, QuitStandaloneActivity.class);
                    intent.putExtra("HAS_FINISH", false);
                    startActivityForResult(intent, REQUEST_CODE_QUIT);
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissWaitDialog();
                LogUtils.e(TAG, "setDeviceAPPassword onError:" + e.toString());
                T.showShort(mContext, R.string.save_failed_and_try_again);
            }
        }, reqId);
    }

    /**
     * 重启单机模式
     */
    private void restartStandaloneModeDialog() {
        // Reached only after QuitStandaloneActivity returns RESULT_OK; confirming posts the
        // exit-standalone event and finishes this activity, while cancel does nothing here.
        ConfirmOrCancelDialog confirmOrCancelDialog = new ConfirmOrCancelDialog(PasswordSetActivity.this, getString(R.string.connect_dhps_again), getString(R.string.to_connect));
        confirmOrCancelDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Returning false leaves key events unconsumed, so the dialog's own key handling
                // still runs.
                return false;
            }
        });

        // Not cancelable, so the back key and outside touches do not close the dialog.
        confirmOrCancelDialog.setCancelable(false);
        confirmOrCancelDialog.setChooseLisener(new ConfirmOrCancelDialog.OnChooseLisener() {
            @Override
            public void onConfirm() {
                //EventBus通知单机模式退出
                EventBus.getDefault().post(new ActionEvent("com.peldelia.doorbell.event_exits_standalone_mode", null));
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
        // FORCE_IN_STAND_ALONE_MODE is true for as long as the dialog is visible: the show
        // listener sets it and every dismissal clears it, whichever way the dialog closed.
        confirmOrCancelDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                MyApp.FORCE_IN_STAND_ALONE_MODE = false;
            }
        });
        confirmOrCancelDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                MyApp.FORCE_IN_STAND_ALONE_MODE = true;
            }
        });


        confirmOrCancelDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.e(TAG, "onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);

        switch (requestCode) {
            case 1:
                // Any other result code, such as RESULT_CANCELED after leaving with back, leaves
                // this screen unchanged and shows no dialog.
                if (resultCode == RESULT_OK) {
                    restartStandaloneModeDialog();
                }
                break;
            default:
                break;

        }


    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_password_set;
    }

    @Override
    protected int getActivityInfo_2() {
        return 0;
    }
}
