/*
 * Runs the password check that comes before account cancellation. Next is enabled only while the
 * trimmed field holds text, and the eye icon switches the field between masked and plain. next()
 * sends the password with checkAccount; on code "0" it opens a bottom-sheet confirmation.
 * Confirming calls unRegist with the reason passed in through setReason, and on a second "0" it
 * calls skipListener.skip(2, null). Both requests share one lazily built wait dialog: it is shown
 * in onStart and dismissed in onNext or onError.
 */
package com.peldelia.doorbell.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseFragment;
import com.peldelia.doorbell.listener.SkipListener;
import com.peldelia.doorbell.utils.BuriedPointUtils;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.widget.dialog.WaitDialog;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

public class UnregisterCheckFragment extends BaseFragment {
    private static final String TAG = "UnregisterCheckFragment";
    private Button btnNext;
    private ImageView ivPwd;
    private EditText etPwd;
    private WaitDialog waitDialog;
    /**
     * Starts false, so the first tap on the eye icon reveals the password.
     */
    private boolean isShowPwd;
    private SkipListener skipListener;
    /**
     * Null unless setReason is called before the user confirms; unRegister sends these values as
     * they are.
     */
    private String reasonType;
    private String reasonDesc;

    public void setSkipListener(SkipListener skipListener) {
        this.skipListener = skipListener;
    }

    public void setReason(String reasonType, String reasonDesc) {
        this.reasonType = reasonType;
        this.reasonDesc = reasonDesc;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_check_account;
    }

    @Override
    protected void initView(View rootView) {
        etPwd = (EditText) rootView.findViewById(R.id.et_pwd);
        ivPwd = (ImageView) rootView.findViewById(R.id.iv_pwd);
        btnNext = (Button) rootView.findViewById(R.id.btn_next);
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads etPwd rather than s and trims it, so a field holding only spaces, such as
                // "   ", keeps Next disabled.
                if (etPwd.getText().toString().trim().length() > 0) {
                    btnNext.setEnabled(true);
                } else {
                    btnNext.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ivPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //切换显示
                showOrHidePwd(!isShowPwd);
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
    }

    @Override
    protected void initData() {
        // The watcher reacts only to edits, so Next starts disabled until something is typed.
        btnNext.setEnabled(false);
    }

    private void showOrHidePwd(boolean isShow) {
        isShowPwd = isShow;
        // The icon follows the new state: ic_show_pwd while the text is visible, ic_hide_pwd while
        // it is masked.
        ivPwd.setImageResource(isShow ? R.drawable.ic_show_pwd : R.drawable.ic_hide_pwd);
        if (isShow) {
            // HideReturnsTransformationMethod shows the characters as typed, while
            // PasswordTransformationMethod masks them.
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts the cursor after the last character once the transformation is swapped, so typing
        // continues at the end.
        etPwd.setSelection(etPwd.getText().length());
    }

    private void next() {
        BuriedPointUtils.trackCustomEvent(getMainContext(), "click_verify_login_password");
        String pwd = etPwd.getText().toString().trim();
        // A second check behind the disabled button, since a whitespace-only entry trims to an
        // empty string here.
        if (TextUtils.isEmpty(pwd)) {
            T.showShort(getMainContext(), R.string.password_not_null);
            return;
        }
        DHSender.getInstance().checkAccount(pwd, new DHSubscriberListener<DHBaseResult>() {
            @Override
            public void onStart(Disposable d) {
                showWaitDialog();
            }

            @Override
            public void onNext(DHBaseResult dhBaseResult) {
                LogUtils.e(TAG, "checkAccount:" + dhBaseResult.toString());
                dismissWaitDialog();
                // Only the code "0" counts as a correct password; any other code is treated as a
                // wrong password.
                if (dhBaseResult.getCode().equals("0")) {
                    confirmDialog();
                } else {
                    BuriedPointUtils.trackCustomEvent(getMainContext(), "show_error_password_wrong");
                    // Clearing the field fires the text watcher, which disables Next again until a
                    // new password is typed.
                    etPwd.setText("");
                    T.showShort(getMainContext(), R.string.password_error_try_again);
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissWaitDialog();
                T.showShort(getMainContext(), R.string.network_anomaly);
                LogUtils.e(TAG, "checkAccount error:" + e.getMessage());
            }
        }, true);
    }

    private void confirmDialog() {
        // Builds a new dialog on each call; both button listeners capture this local instance to
        // dismiss it.
        BottomSheetDialog dialog = new BottomSheetDialog(getMainContext());
        View view = LayoutInflater.from(getMainContext()).inflate(R.layout.dialog_unregister_confirm, null);
        View btnConfirm = view.findViewById(R.id.btn_ok);
        View btnCancel = view.findViewById(R.id.btn_cancel);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                BuriedPointUtils.trackCustomEvent(getMainContext(), "confirm_to_cancel_account");
                unRegister();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                BuriedPointUtils.trackCustomEvent(getMainContext(), "cancel_to_cancel_account");
            }
        });
        dialog.setContentView(view);
        dialog.show();
        // Looks up the sheet container after show(); the transparency is skipped if that id is not
        // found.
        FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            //设置透明
            bottomSheet.setBackgroundResource(android.R.color.transparent);
        }
    }

    private void unRegister() {
        // Sends the stored reasonType and reasonDesc, which stay null if setReason was never
        // called.
        DHSender.getInstance().unRegist(reasonType, reasonDesc, new DHSubscriberListener<DHBaseResult>() {
            @Override
            public void onStart(Disposable d) {
                showWaitDialog();
            }

            @Override
            public void onNext(DHBaseResult dhBaseResult) {
                LogUtils.e(TAG, "unRegister:" + dhBaseResult.toString());
                dismissWaitDialog();
                if (dhBaseResult.getCode().equals("0")) {
                    // Without a listener a successful cancellation produces no navigation, only
                    // the dismissed wait dialog.
                    if (skipListener != null) {
                        skipListener.skip(2, null);
                    }
                } else {
                    T.showShort(getMainContext(), R.string.operation_failure);
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissWaitDialog();
                T.showShort(getMainContext(), R.string.network_anomaly);
                LogUtils.e(TAG, "unRegister error:" + e.getMessage());
            }
        }, true);
    }

    private void showWaitDialog() {
        // Created on first use and reused afterwards, so checkAccount and unRegist share one
        // dialog.
        if (waitDialog == null) {
            waitDialog = new WaitDialog(getMainContext());
        }
        // The isShowing guard stops a second show() if onStart runs while the dialog is already
        // up.
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    private void dismissWaitDialog() {
        // Safe to call before any request has started, because the null check covers the dialog
        // not yet being created.
        if (null != waitDialog && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

}
