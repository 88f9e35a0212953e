/*
 * Shows a modal text-entry dialog built from R.layout.dialog_input, with a title, one edit field
 * and cancel/confirm buttons. Each constructor inflates the layout and calls initView to bind the
 * views, install input filters and click handlers. It then fills the texts through a setDialogInfo
 * overload, so the views exist before any setter runs. Both buttons hide the keyboard and report
 * to the single InputOnClickLisener, which may be null; toDestroy clears it. Confirm hands the
 * current text to the listener and closes the dialog only when that text is non-empty.
 */
package com.peldelia.doorbell.widget.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseDialog;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.liblog.LogUtils;

/**
 * InputDialog，输入框弹窗，带title和输入框，确定、取消按钮
 */
public class InputDialog extends BaseDialog {
	/**
	 * Kept to build the emoji-blocking input filter in initView.
	 */
	private Context mainContext;

	private TextView txTitle;
	private EditText etText;
	/**
	 * Maximum characters the edit field accepts; zero or negative means no length cap, only the
	 * emoji filter.
	 */
	private int inputLimit;

	private TextView txCancel;
	private TextView txConfirm;

	public InputDialog(Context mainContext, int inputLimit) {
		super(mainContext);
		this.mainContext = mainContext;
		this.inputLimit = inputLimit;
		setContentView(R.layout.dialog_input);

		initView();
		// Empty strings leave every view at its layout default, because the String setDialogInfo
		// skips empty values.
		setDialogInfo("", "", "", "");
	}

	public InputDialog(Context mainContext, String title, String cancel, String confirm, String text, int inputLimit) {
		super(mainContext);
		this.mainContext = mainContext;
		this.inputLimit = inputLimit;
		setContentView(R.layout.dialog_input);

		initView();
		setDialogInfo(title, cancel, confirm, text);
	}

	public InputDialog(Context mainContext, int title, int cancel, int confirm, int text, int inputLimit) {
		super(mainContext);
		this.mainContext = mainContext;
		this.inputLimit = inputLimit;
		setContentView(R.layout.dialog_input);

		initView();
		// Here the last resource id becomes the field's hint, not its text, unlike the String
		// constructor, which sets the text.
		setDialogInfo(title, cancel, confirm, text);
	}

	/**
	 * Receives cancel and confirm callbacks; while null, clicks still hide the keyboard and close
	 * as usual.
	 */
	private InputOnClickLisener inputOnClickLisener;

	public void setInputOnClickLisener(InputOnClickLisener inputOnClickLisener) {
		this.inputOnClickLisener = inputOnClickLisener;
	}

	private void initView() {
		txTitle = (TextView) findViewById(R.id.tx_title);
		etText = (EditText) findViewById(R.id.et_text);
		txCancel = (TextView) findViewById(R.id.tx_cancel);
		txConfirm = (TextView) findViewById(R.id.tx_confirm);

		// The emoji filter runs first, then the LengthFilter, so with inputLimit 10 an 11th typed
		// character is dropped.
		if (inputLimit > 0) {
			etText.setFilters(new InputFilter[]{Utils.getInputFilterProhibitEmoji(mainContext), new InputFilter.LengthFilter(inputLimit)});
		} else {
			etText.setFilters(new InputFilter[]{Utils.getInputFilterProhibitEmoji(mainContext)});
		}

		txCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Utils.hindKeyBoard(etText);
				if (inputOnClickLisener != null)
					inputOnClickLisener.onCancel();
				dismiss();
			}
		});

		txConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Utils.hindKeyBoard(etText);
				if (inputOnClickLisener != null)
					inputOnClickLisener.onConfirm(etText.getText().toString());
				// Empty input keeps the dialog open after the listener has been told; any
				// non-empty text closes it.
				if (!TextUtils.isEmpty(etText.getText().toString())) {
					dismiss();
				}
			}
		});

		//触摸外部弹窗消失
		this.setCanceledOnTouchOutside(true);
	}

	/**
	 * A null or empty argument leaves the matching view unchanged, so callers can update only some
	 * parts.
	 */
	public void setDialogInfo(String title, String cancel, String confirm, String text) {
		if (!TextUtils.isEmpty(title) && txTitle != null)
			txTitle.setText(title);
		if (!TextUtils.isEmpty(cancel) && txCancel != null)
			txCancel.setText(cancel);
		if (!TextUtils.isEmpty(confirm) && txConfirm != null)
			txConfirm.setText(confirm);
		if (!TextUtils.isEmpty(text) && etText != null) {
			etText.setText(text);
		}
	}

	/**
	 * In the resource-id variant every id is applied with no zero check, and text sets the field's
	 * hint rather than its content.
	 */
	public void setDialogInfo(int title, int cancel, int confirm, int text) {
		if (txTitle != null)
			txTitle.setText(title);
		if (txCancel != null)
			txCancel.setText(cancel);
		if (txConfirm != null)
			txConfirm.setText(confirm);
		if (etText != null)
			etText.setHint(text);
	}

	public void setTitleText(String title) {
		if (TextUtils.isEmpty(title))
			return;
		if (txTitle == null)
			return;
		txTitle.setText(title);
	}

	public void setCancelText(String cancel) {
		if (TextUtils.isEmpty(cancel))
			return;
		if (txCancel == null)
			return;
		txCancel.setText(cancel);
	}

	public void setConfirmText(String confirm) {
		if (TextUtils.isEmpty(confirm))
			return;
		if (txConfirm == null)
			return;
		txConfirm.setText(confirm);
	}

	public void setTitleText(int title) {
		if (txTitle == null)
			return;
		txTitle.setText(title);
	}

	public void setCancelText(int cancel) {
		if (txCancel == null)
			return;
		txCancel.setText(cancel);
	}

	public void setConfirmText(int confirm) {
		if (txConfirm == null)
			return;
		txConfirm.setText(confirm);
	}

	/**
	 * Unlike the other String setters, an empty string is applied here and clears the field; the
	 * cursor then moves to the end.
	 */
	public void setEditText(String text) {
		if (text == null)
			return;
		if (etText == null)
			return;
		etText.setText(text);
		// setText runs the filters, so the kept text can be shorter than the argument. For
		// example, 15 characters with inputLimit 10 leave 10, and setSelection(15) throws; that
		// case is logged and ignored.
		try {
			etText.setSelection(text.length());
		} catch (IndexOutOfBoundsException e) {
			LogUtils.e("InputDialog", "setSelection error " + e.getMessage());
		}
	}

	public void setEditText(int text) {
		if (etText == null)
			return;
		etText.setText(text);
	}

	public void setEditTextHint(String hint) {
		if (TextUtils.isEmpty(hint))
			return;
		if (etText == null)
			return;
		etText.setHint(hint);
	}

	public void setEditTextHint(int hint) {
		if (etText == null)
			return;
		etText.setHint(hint);
	}

	/**
	 * The keyboard is hidden on every close path, including touch outside, not only in the button
	 * handlers.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		Utils.hindKeyBoard(etText);
	}

	/**
	 * Drops the listener reference so later clicks no longer reach the caller.
	 */
	public void toDestroy() {
		if (null != inputOnClickLisener) {
			inputOnClickLisener = null;
		}
	}

	/**
	 * onConfirm receives the raw field text, which may be empty.
	 */
	public interface InputOnClickLisener {
		void onCancel();

		void onConfirm(String text);
	}
}
