/*
 * Shows a password entry dialog with a title, a prompt, an EditPasswordView and cancel and confirm
 * buttons, built from the plugin_dialog_input_password layout. Every constructor chains to the
 * single-argument one, which sets the layout and binds the views, so the setters called afterwards
 * always find their views. Texts come either as strings or as resource ids through parallel
 * overloads. Either button first notifies the optional OnclickListener, with the confirm button
 * passing the typed password, and then dismisses the dialog, which also hides the soft keyboard.
 */
package com.peldelia.libhilinkwork.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.base.BaseDialog;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.EditPasswordView;

public class InputPasswordDialog extends BaseDialog {

    private TextView txTitle;
    private TextView txInputPrompt;
    private EditPasswordView epvPassword;
    private TextView txCancel;
    private TextView txConfirm;
    private OnclickListener onclickListener;

    private Context mContext;

    public InputPasswordDialog(Context context) {
        super(context);
        mContext = context;
        // The layout must be set before initView, since findViewById only finds views in the
        // content already attached to the dialog.
        setContentView(R.layout.plugin_dialog_input_password);
        initView();
    }

    public InputPasswordDialog(Context context, String title, String inputPrompt, String cancel, String confirm, String hint) {
        this(context);
        setDialogInfo(title, inputPrompt, cancel, confirm, hint);
    }

    public InputPasswordDialog(Context context, int title, int inputPrompt, int cancel, int confirm, int hint) {
        this(context);
        setDialogInfo(title, inputPrompt, cancel, confirm, hint);
    }

    public InputPasswordDialog(Context context, String title, String inputPrompt, String cancel, String confirm, String hint, int maxLength) {
        this(context);
        setDialogInfo(title, inputPrompt, cancel, confirm, hint, maxLength);
    }

    public InputPasswordDialog(Context context, int title, int inputPrompt, int cancel, int confirm, int hint, int maxLength) {
        this(context);
        setDialogInfo(title, inputPrompt, cancel, confirm, hint, maxLength);
    }

    public void setOnclickListener(OnclickListener onclickListener) {
        this.onclickListener = onclickListener;
    }

    private void initView() {
        txTitle = findViewById(R.id.tx_title);
        txInputPrompt = findViewById(R.id.tx_input_prompt);
        epvPassword = findViewById(R.id.epv_password);
        txCancel = findViewById(R.id.tx_cancel);
        txConfirm = findViewById(R.id.tx_confirm);

        // With no listener set, cancel just closes the dialog; the callback runs before dismiss,
        // so the dialog is still showing while it runs.
        txCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onclickListener != null) {
                    onclickListener.cancel();
                }
                dismiss();
            }
        });

        txConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onclickListener != null) {
                    // The password is read at the moment of the tap, before dismiss runs, so it
                    // holds whatever the user had typed up to then.
                    onclickListener.confirm(epvPassword.getPassword());
                }
                dismiss();
            }
        });
    }

    public void setDialogInfo(String title, String inputPrompt, String cancel, String confirm, String hint) {
        setTitle(title);
        setInputPrompt(inputPrompt);
        setCancel(cancel);
        setConfirm(confirm);
        setInputHint(hint);
    }

    public void setDialogInfo(int title, int inputPrompt, int cancel, int confirm, int hint) {
        setTitle(title);
        setInputPrompt(inputPrompt);
        setCancel(cancel);
        setConfirm(confirm);
        setInputHint(hint);
    }

    /**
     * Same as the five-text overload, followed by the length limit for the password field.
     */
    public void setDialogInfo(String title, String inputPrompt, String cancel, String confirm, String hint, int maxLength) {
        setDialogInfo(title, inputPrompt, cancel, confirm, hint);
        setMaxPasswordLength(maxLength);
    }

    public void setDialogInfo(int title, int inputPrompt, int cancel, int confirm, int hint, int maxLength) {
        setDialogInfo(title, inputPrompt, cancel, confirm, hint);
        setMaxPasswordLength(maxLength);
    }

    public void setMaxPasswordLength(int length) {
        epvPassword.setMaxLenght(length);
    }

    /**
     * A String argument picks this overload over Dialog.setTitle(CharSequence) because String is
     * the more specific type, so it too writes into txTitle.
     */
    public void setTitle(String title) {
        txTitle.setText(title);
    }

    /**
     * Overrides Dialog.setTitle(int), so a title resource set by any caller lands in txTitle
     * inside the layout rather than in the window's own title.
     */
    @Override
    public void setTitle(int title) {
        txTitle.setText(title);
    }

    public void setInputPrompt(String inputPrompt) {
        txInputPrompt.setText(inputPrompt);
    }

    public void setInputPrompt(int inputPrompt) {
        txInputPrompt.setText(inputPrompt);
    }

    public void setCancel(String cancel) {
        txCancel.setText(cancel);
    }

    public void setCancel(int cancel) {
        txCancel.setText(cancel);
    }

    public void setConfirm(String confirm) {
        txConfirm.setText(confirm);
    }

    public void setConfirm(int confirm) {
        txConfirm.setText(confirm);
    }

    public void setInputHint(String hint) {
        epvPassword.setHintText(hint);
    }

    public void setInputHint(int hint) {
        epvPassword.setHintText(hint);
    }

    public void setPassword(String password) {
        epvPassword.setPassword(password);
    }

    public void setPassword(int password) {
        epvPassword.setPassword(password);
    }

    /**
     * Callback for the two buttons; confirm receives the password as EditPasswordView.getPassword
     * returned it when the confirm button was tapped.
     */
    public interface OnclickListener {
        void cancel();

        void confirm(String psw);
    }

    /**
     * Hides the keyboard attached to the password field after the dialog closes, whichever path
     * dismissed it: either button or a direct call.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        Utils.hindKeyBoard(epvPassword);
    }
}
