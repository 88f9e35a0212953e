/*
 * Shows a password-entry dialog from R.layout.dialog_input_password, with a title, a prompt line,
 * an EditPasswordView and cancel/confirm buttons. Every constructor chains to the one-argument
 * one, which inflates the layout and binds the views. The chosen setDialogInfo overload then
 * writes the texts and, optionally, a maximum password length. The setters write straight to the
 * views with no empty check, so a null or empty string blanks the label. Both buttons notify the
 * optional OnclickListener and then dismiss, and dismiss also hides the keyboard from the password
 * field.
 */
package com.peldelia.doorbell.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseDialog;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.EditPasswordView;

public class InputPasswordDialog extends BaseDialog {
	private Context mContext;

	private TextView txTitle;
	private TextView txInputPrompt;
	private EditPasswordView epvPassword; // 密码控件

	private TextView txCancel;
	private TextView txConfirm;

	// 接口回调
	private OnclickListener onclickListener;

	public InputPasswordDialog(Context mContext) {
		super(mContext);
		this.mContext = mContext;
		setContentView(R.layout.dialog_input_password);

		// initView must run before any setter, because the setters use the bound views without
		// null checks.
		initView();
	}

	public InputPasswordDialog(Context mContext, String title, String inputPrompt, String cancel, String confirm, String inputHint) {
		// Delegating to the base constructor keeps layout inflation and view binding in one place.
		this(mContext);
		setDialogInfo(title, inputPrompt, cancel, confirm, inputHint);
	}

	public InputPasswordDialog(Context mContext, int title, int inputPrompt, int cancel, int confirm, int inputHint) {
		this(mContext);
		setDialogInfo(title, inputPrompt, cancel, confirm, inputHint);
	}

	public InputPasswordDialog(Context mContext, String title, String inputPrompt, String cancel, String confirm, String inputHint, int maxLength) {
		this(mContext);
		setDialogInfo(title, inputPrompt, cancel, confirm, inputHint, maxLength);
	}

	public InputPasswordDialog(Context mContext, int title, int inputPrompt, int cancel, int confirm, int inputHint, int maxLength) {
		this(mContext);
		setDialogInfo(title, inputPrompt, cancel, confirm, inputHint, maxLength);
	}

	public void setOnclickListener(OnclickListener listener) {
		this.onclickListener = listener;
	}

	private void initView() {
		txTitle = (TextView) findViewById(R.id.tx_title);
		txInputPrompt = (TextView) findViewById(R.id.tx_input_prompt);
		epvPassword = (EditPasswordView) findViewById(R.id.epv_password);
		txCancel = (TextView) findViewById(R.id.tx_cancel);
		txConfirm = (TextView) findViewById(R.id.tx_confirm);

		txCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (onclickListener != null) {
					onclickListener.cancel();
				}
				dismiss();
			}
		});

		txConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (onclickListener != null) {
					// Passes whatever EditPasswordView returns, with no length or emptiness check
					// here; the dialog closes even for empty input.
					onclickListener.confirm(epvPassword.getPassword());
				}
				dismiss();
			}
		});

	}

	public void setDialogInfo(String title, String inputPrompt, String cancel, String confirm, String inputHint) {
		setTitle(title);
		setInputPrompt(inputPrompt);
		setCancel(cancel);
		setConfirm(confirm);
		setInputHint(inputHint);
	}

	public void setDialogInfo(int title, int inputPrompt, int cancel, int confirm, int inputHint) {
		setTitle(title);
		setInputPrompt(inputPrompt);
		setCancel(cancel);
		setConfirm(confirm);
		setInputHint(inputHint);
	}

	/**
	 * Sets the texts first, then the length cap on the password view.
	 */
	public void setDialogInfo(String title, String inputPrompt, String cancel, String confirm, String inputHint, int maxLength) {
		setDialogInfo(title, inputPrompt, cancel, confirm, inputHint);
		setMaxPasswordLength(maxLength);
	}

	public void setDialogInfo(int title, int inputPrompt, int cancel, int confirm, int inputHint, int maxLength) {
		setDialogInfo(title, inputPrompt, cancel, confirm, inputHint);
		setMaxPasswordLength(maxLength);
	}

	public void setMaxPasswordLength(int maxLength) {
		epvPassword.setMaxLenght(maxLength);
	}

	public void setTitle(String title) {
		txTitle.setText(title);
	}

	/**
	 * Sends the text to the layout's own title view instead of the window title handled by the
	 * Dialog superclass.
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

	public void setInputHint(String inputHint) {
		epvPassword.setHintText(inputHint);
	}

	public void setInputHint(int inputHint) {
		epvPassword.setHintText(inputHint);
	}

	public void setPassword(String password) {
		epvPassword.setPassword(password);
	}

	public void setPassword(int password) {
		epvPassword.setPassword(password);
	}

	/**
	 * Both buttons call dismiss, so the keyboard is hidden after either choice.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		Utils.hindKeyBoard(epvPassword);
	}

	/**
	 * confirm receives the current password string.
	 */
	public interface OnclickListener {
		void cancel();

		void confirm(String password);
	}
}
