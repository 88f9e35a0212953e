/*
 * Shows a dialog with two titled input fields and cancel and confirm buttons. Each constructor
 * stores the limits before initView runs, because initView builds each field's filters from them.
 * Each field blocks emoji and, when its limit is positive, caps its length. Confirm hands only the
 * first field's text to InputOnClickListener and closes the dialog only when that text is
 * non-empty; cancel notifies the listener and always closes.
 */
package com.peldelia.libhilinkwork.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.base.BaseDialog;
import com.peldelia.libhilinkwork.utils.Utils;

public class InputTwoDialog extends BaseDialog{
    private EditText etText;
    private TextView txTitle;
    private TextView txCancel;
    private TextView txConfirm;
    private TextView txTitle2;
    private EditText etText2;
    private InputOnClickListener inputOnClickListener;
    private Context mainContext;
    private int inputLimit;
    /**
     * Left at 0 by the single-limit constructor, so the second field then gets only the emoji
     * filter.
     */
    private int inputLimit2;

    public InputTwoDialog(Context context, int inputLimit) {
        super(context);
        this.mainContext = context;
        this.inputLimit = inputLimit;
        setContentView(R.layout.plugin_dialog_input_two);
        initView();
        // All arguments are empty, so the layout's own strings remain.
        setDialogInfo("",
                "",
                "",
                "",
                "");
    }

    public InputTwoDialog(Context context, String titleText, String titleText2, String cancelText, String confirmText, String text, int inputLimit, int inputLimit2) {
        super(context);
        this.mainContext = context;
        this.inputLimit = inputLimit;
        this.inputLimit2 = inputLimit2;
        setContentView(R.layout.plugin_dialog_input_two);
        initView();
        setDialogInfo(titleText,
                titleText2,
                cancelText,
                confirmText,
                text);
    }

    /**
     * Every ID is passed to the int setDialogInfo, so each must resolve to a resource; the text ID
     * becomes the first field's hint.
     */
    public InputTwoDialog(Context context, int titleText, int titleText2, int cancelText, int confirmText, int text, int inputLimit, int inputLimit2) {
        super(context);
        this.mainContext = context;
        this.inputLimit = inputLimit;
        this.inputLimit2 = inputLimit2;
        setContentView(R.layout.plugin_dialog_input_two);
        initView();
        setDialogInfo(titleText,
                titleText2,
                cancelText,
                confirmText,
                text);
    }

    public void setInputOnClickLisener(InputOnClickListener inputOnClickListener) {
        this.inputOnClickListener = inputOnClickListener;
    }

    private void initView() {
        txTitle = (TextView) findViewById(R.id.tx_title);
        etText = (EditText) findViewById(R.id.et_text);
        txCancel = (TextView) findViewById(R.id.tx_cancel);
        txConfirm = (TextView) findViewById(R.id.tx_confirm);
        txTitle2 = (TextView) findViewById(R.id.tx_title2);
        etText2 = (EditText) findViewById(R.id.et_text2);
        if (inputLimit > 0) {
            // Unlike InputDialog, the length filter uses the limit itself, so input beyond the
            // limit is blocked outright instead of being rolled back.
            etText.setFilters(new InputFilter[]{Utils.getInputFilterProhibitEmoji(mainContext), new InputFilter.LengthFilter(inputLimit)});
        } else {
            etText.setFilters(new InputFilter[]{Utils.getInputFilterProhibitEmoji(mainContext)});
        }
        if (inputLimit2 > 0) {
            etText2.setFilters(new InputFilter[]{Utils.getInputFilterProhibitEmoji(mainContext), new InputFilter.LengthFilter(inputLimit2)});
        } else {
            etText2.setFilters(new InputFilter[]{Utils.getInputFilterProhibitEmoji(mainContext)});
        }
        txCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hindKeyBoard(etText);
                if (inputOnClickListener != null) {
                    inputOnClickListener.onCancel();
                }
                dismiss();
            }
        });
        txConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hindKeyBoard(etText);
                if (inputOnClickListener != null) {
                    // The listener receives the first field's text even when it is empty, and the
                    // second field's text is not passed.
                    inputOnClickListener.onConfirm(etText.getText().toString());
                }
                // An empty first field leaves the dialog open after the listener call.
                if (!TextUtils.isEmpty(etText.getText().toString())) {
                    dismiss();
                }
            }
        });
        setCanceledOnTouchOutside(true);
    }

    /**
     * 设置弹框的标题内容
     *
     * @param titleText    标题内容
     * @param titleText2    标题内容
     * @param cancelText  左侧按钮
     * @param confirmText 右侧按钮
     */
    public void setDialogInfo(String titleText, String titleText2, String cancelText, String confirmText, String text) {
        if (!TextUtils.isEmpty(titleText) && txTitle != null) {
            txTitle.setText(titleText);
        }
        if (!TextUtils.isEmpty(titleText2) && txTitle2 != null) {
            txTitle2.setText(titleText2);
        }
        if (!TextUtils.isEmpty(cancelText) && txCancel != null) {
            txCancel.setText(cancelText);
        }
        if (!TextUtils.isEmpty(confirmText) && txConfirm != null) {
            txConfirm.setText(confirmText);
        }
        if (!TextUtils.isEmpty(text) && etText != null) {
            etText.setText(text);
        }
    }

    /**
     * 设置弹框的标题内容
     *
     * @param titleResID   标题内容
     * @param title2ResID   标题内容
     * @param cancelResID  左侧按钮
     * @param confirmResID 右侧按钮
     */
    public void setDialogInfo(int titleResID, int title2ResID, int cancelResID, int confirmResID, int textResID) {
        if (txTitle != null) {
            txTitle.setText(titleResID);
        }
        if (txTitle2 != null) {
            txTitle2.setText(title2ResID);
        }
        if (txCancel != null) {
            txCancel.setText(cancelResID);
        }
        if (txConfirm != null) {
            txConfirm.setText(confirmResID);
        }
        if (etText != null) {
            etText.setHint(textResID);
        }
    }

    /**
     * 设置标题内容
     *
     * @param titleText
     */
    public void setTitleText(String titleText) {
        if (TextUtils.isEmpty(titleText)) {
            return;
        }
        if (txTitle == null) {
            return;
        }
        txTitle.setText(titleText);
    }

    /**
     * 设置取消按钮文案
     *
     * @param cancelText
     */
    public void setCancelText(String cancelText) {
        if (TextUtils.isEmpty(cancelText)) {
            return;
        }
        if (txCancel == null) {
            return;
        }
        txCancel.setText(cancelText);
    }

    /**
     * 设置确认按钮文案
     *
     * @param confirmText
     */
    public void setConfirmText(String confirmText) {
        if (TextUtils.isEmpty(confirmText)) {
            return;
        }
        if (txConfirm == null) {
            return;
        }
        txConfirm.setText(confirmText);
    }

    public void setTitleText(int titleText) {
        if (txTitle == null) {
            return;
        }
        txTitle.setText(titleText);
    }

    /**
     * 设置取消按钮文案
     *
     * @param cancelText
     */
    public void setCancelText(int cancelText) {
        if (txCancel == null) {
            return;
        }
        txCancel.setText(cancelText);
    }

    /**
     * 设置确认按钮文案
     *
     * @param confirmText
     */
    public void setConfirmText(int confirmText) {
        if (txConfirm == null) {
            return;
        }
        txConfirm.setText(confirmText);
    }

    /**
     * 设置编辑框文案(不显示hint)
     *
     * @param editText
     */
    public void setEditText(String editText) {
        if (editText == null) {
            return;
        }
        if (etText == null) {
            return;
        }
        etText.setText(editText);
        etText.setSelection(editText.length());
    }

    public void setEditText(int editText) {
        if (etText == null) {
            return;
        }
        etText.setText(editText);
    }

    public void setEditTextHint(String hint) {
        if (TextUtils.isEmpty(hint)) return;
        if (etText == null) return;
        etText.setHint(hint);
    }

    public void setEditTextHint(int resID) {
        if (etText == null) return;
        etText.setHint(resID);
    }

    /**
     * 设置TxTitle2文案
     *
     * @param text
     */
    public void setTxTitle2Text(String text) {
        if (txTitle2 == null) {
            return;
        }
        txTitle2.setText(text);
    }

    public void setTxTitle2Text(int text) {
        if (txTitle2 == null) {
            return;
        }
        txTitle2.setText(text);
    }

    public interface InputOnClickListener {
        /**
         * 点击确认按钮
         *
         * @param inputText
         */
        public void onConfirm(String inputText);

        /**
         * 点击取消按钮
         */
        public void onCancel();
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden after every dismissal, including the one from cancel.
        super.dismiss();
        Utils.hindKeyBoard(etText);
    }

    /**
     * Drops the listener so later button clicks notify nobody.
     */
    public void removeListener() {
        if (inputOnClickListener != null) {
            inputOnClickListener = null;
        }
    }

}
