/*
 * Lets the user change the login password using three password fields, each with an underline
 * view. The fields are bound in initView and configured in initData, and initData depends on the
 * fields that initView binds. The confirm button runs local checks and then sends the old and new
 * password through DHSender. The request's Disposable and a lazily created WaitDialog are shared
 * between the request callbacks and onDestroyView, which cancels the request, closes the dialog
 * and releases the bindings. On result code "0" the caller-supplied SkipListener gets skip(-1,
 * null); other codes and errors are reported through T.
 */
package com.peldelia.doorbell.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseFragment;
import com.peldelia.doorbell.listener.SkipListener;
import com.peldelia.doorbell.utils.HttpErrorCode;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.EditPasswordView;
import com.peldelia.doorbell.widget.LineScaleView;
import com.peldelia.doorbell.widget.dialog.WaitDialog;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

/**
 * 修改登陆密码
 */
public class ModifyPasswordFragment extends BaseFragment {

    private static final String TAG = "ModifyPasswordFragment";

    @BindView(R.id.et_old_pwd_view)
    EditPasswordView        etOldPwdView;        //原密码
    @BindView(R.id.v_old_pwd_line)
    LineScaleView           vOldPwdLine;
    @BindView(R.id.et_pwd_view)
    EditPasswordView        etPwdView;           //登录密码
    @BindView(R.id.v_pwd_line)
    LineScaleView           vPwdLine;
    @BindView(R.id.et_confirm_pwd_view)
    EditPasswordView        etConfirmPwdView;    //确认密码
    @BindView(R.id.v_confirm_pwd_line)
    LineScaleView           vConfirmPwdLine;
    @BindView(R.id.tx_input_pwd_prompt)
    TextView                txInputPwdPrompt;

    @BindView(R.id.btn_confirm)
    Button                  btnConfirm;

    /**
     * Created on the first showWaitDialog call and reused after that; onDestroyView sets it to
     * null so a later view creates a fresh one.
     */
    private WaitDialog      waitDialog;
    /**
     * Optional. When it is null, a successful change only dismisses the dialog and makes no
     * further callback.
     */
    private SkipListener    skipListener;
    /**
     * Handle of the in-flight password request, kept so onDestroyView can cancel it and stop
     * callbacks from touching released views.
     */
    private Disposable      modifyDisposable;

    public void setSkipListener(SkipListener listener) {
        this.skipListener = listener;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_modify_password;
    }

    /**
     * Returned by ButterKnife.bind in initView and released in onDestroyView; it is null until
     * initView runs.
     */
    Unbinder unbinder;

    @Override
    protected void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    protected void initData() {
        etOldPwdView.setHintText(R.string.old_password);
        etPwdView.setHintText(R.string.new_password);
        etConfirmPwdView.setHintText(R.string.confirm_new_password);

        // The numbers 1, 2 and 3 are what focusChangeListener switches on to pick the underline
        // that belongs to the focused field.
        etOldPwdView.setEditTextTag(1);
        etPwdView.setEditTextTag(2);
        etConfirmPwdView.setEditTextTag(3);
        etOldPwdView.setOnFocusChangeListener(focusChangeListener);
        etPwdView.setOnFocusChangeListener(focusChangeListener);
        etConfirmPwdView.setOnFocusChangeListener(focusChangeListener);
    }

    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // The tag is read from the view that reports the focus change; a tag other than 1, 2
            // or 3 matches no case and leaves every underline unchanged.
            int tag = (int) view.getTag();
            switch (tag) {
                case 1: {
                    // The underline follows focus: it is selected while its field has focus and
                    // deselected when the field loses it.
                    vOldPwdLine.setSelect(hasFocus);
                    break;
                }
                case 2: {
                    vPwdLine.setSelect(hasFocus);
                    break;
                }
                case 3: {
                    vConfirmPwdLine.setSelect(hasFocus);
                    break;
                }
            }
        }
    };

    @OnClick(R.id.btn_confirm)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:  //修改密码
                checkPasswordToModify();
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each showing one message: old
     * password empty, new or confirm empty, new password weak, then mismatch. For example, with
     * old "a", new "Abc12345" and confirm "Abc12346", the empty checks pass. If isWeakPassword
     * accepts the new value, the mismatch check fails with password_disagree and no request is
     * sent.
     */
    private void checkPasswordToModify() {
        String oldPwd = etOldPwdView.getPassword();
        String pwd = etPwdView.getPassword();
        String cPwd = etConfirmPwdView.getPassword();

        if (TextUtils.isEmpty(oldPwd)) {
            T.showShort(getMainContext(), R.string.password_not_null);
            return;
        }

        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(cPwd)) {
            T.showShort(getMainContext(), R.string.password_not_null);
            return;
        }

        // Only pwd is tested for strength; cPwd needs no separate test because it must equal pwd
        // to get past the next check.
        if (Utils.isWeakPassword(pwd)) {
            T.showShort(getMainContext(), R.string.password_format_error);
            return;
        }

        if (!pwd.equals(cPwd)) {
            T.showShort(getMainContext(), R.string.password_disagree);
            return;
        }

        modifyUserPwd(oldPwd, pwd);
    }

    /**
     * 修改密码
     */
    private void modifyUserPwd(String oldPwd, String pwd) {
        DHSender.getInstance().pwdModify(oldPwd, pwd, new DHSubscriberListener<DHBaseResult>() {
            @Override
            public void onStart(Disposable d) {
                // Keeping d here lets onDestroyView cancel the request if the view goes away
                // before a reply arrives.
                modifyDisposable = d;
                showWaitDialog();
            }

            @Override
            public void onNext(DHBaseResult dhBaseResult) {
                dismissWaitDialog();
                String code = dhBaseResult.getCode();
                // A code of "0" is treated as success, and the skip call with -1 and null hands
                // control back to whoever set the listener.
                if (code.equals("0")) {
                    if (skipListener != null) {  //表示修改成功
                        skipListener.skip(-1, null);
                    }
                } else {
                    // Any other code is turned into readable text by HttpErrorCode rather than
                    // shown raw.
                    T.showLong(getMainContext(), HttpErrorCode.getHttpErrorText(getMainContext(), dhBaseResult.getCode()));
                }
            }

            @Override
            public void onError(Throwable e) {
                // The dialog is dismissed on both reply and failure, so it does not stay open
                // after the request ends.
                dismissWaitDialog();
                LogUtils.e(TAG, "Modify User Password Error:" + e.getMessage());
                T.showShort(getMainContext(), R.string.network_anomaly);
            }
        }, true);
    }

    private void showWaitDialog() {
        if (waitDialog == null) {
            waitDialog = new WaitDialog(getMainContext());
        }
        // The isShowing check keeps repeated calls from showing the same dialog twice.
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    private void dismissWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // This runs after the framework restores saved view state, so any password text restored
        // into the fields is wiped and input restarts at the old-password field.
        etOldPwdView.setPassword("");
        etPwdView.setPassword("");
        etConfirmPwdView.setPassword("");
        etOldPwdView.requestFocus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The request is cancelled first so no callback can run against views that unbind is about
        // to release.
        if (modifyDisposable != null && !modifyDisposable.isDisposed()) {
            modifyDisposable.dispose();
        }
        dismissWaitDialog();
        waitDialog = null;
        unbinder.unbind();
    }
}
