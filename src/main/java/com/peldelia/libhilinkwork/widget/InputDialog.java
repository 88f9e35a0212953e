/*
 * Shows a single-line text input dialog with a title, cancel and confirm buttons, an error label
 * and an underline view whose colour marks the error state. The constructor inflates the layout,
 * wires the views and listeners in initView, and registers a global-layout listener that infers
 * keyboard visibility from the window's visible frame. As the user types, onTextChanged compares
 * the text with inputLimit. Text over the limit is rolled back to the last accepted value held in
 * currentText, and the error is shown briefly through mHandler and mHideRunnable. Confirm passes
 * the text to InputOnClickLisener only if it is non-empty and at most 64 characters; otherwise it
 * shows the error state.
 */
package com.peldelia.libhilinkwork.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.base.BaseDialog;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.liblog.LogUtils;

public class InputDialog extends BaseDialog implements TextWatcher{

    private static final String TAG = "InputDialog";
    private EditText etText;
    private TextView txTitle;
    private TextView txCancel;
    private TextView txConfirm;
    private TextView txError;
    private InputOnClickLisener inputOnClickLisener;
    private ImageView ivDelete;
    private String currentText;
    private Context mainContext;
    private Handler mHandler;
    private Runnable mHideRunnable;
    /**
     * Maximum accepted length; zero or less disables both the length filter and the rollback check
     * in onTextChanged.
     */
    private int inputLimit = 20;
    private View viewLine;
    /**
     * Updated on every layout pass by KeyboardOnGlobalChangeListener; mKeyboardHeight changes only
     * when the keyboard is judged active, so it keeps the last active height after the keyboard
     * closes.
     */
    private boolean mIsKeyboardActive = false;
    private int mKeyboardHeight = 0;

    public InputDialog(Context context, int inputLimit) {
        this(context, inputLimit, false);
    }

    public InputDialog(Context context, int inputLimit, boolean isFocus) {
        this(context, inputLimit, isFocus, null);
    }

    /**
     * 构造方法
     * @param context
     */
    public InputDialog(Context context, int inputLimit, boolean isFocus, String text) {
        super(context);
        this.mainContext = context;
        this.inputLimit = inputLimit;
        // The content view is placed with 16dp side and bottom margins and a top margin of one
        // tenth of PluginManager.SCREENHIGHT.
        setContentView(R.layout.plugin_dialog_input, Utils.dip2px(getContext(),16), (int) (PluginManager.SCREENHIGHT * 0.1f), Utils.dip2px(getContext(),16), Utils.dip2px(getContext(),16));
        initView();
        if (getWindow() != null) {
            getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardOnGlobalChangeListener());
        }
        // All arguments are empty, so no view text changes; the layout's own strings remain.
        setDialogInfo("", "", "", "");
        if (isFocus) {
            // 初始对焦到该输入框
            etText.setFocusable(true);
            etText.setFocusableInTouchMode(true);
            etText.requestFocus();
            if (getWindow() != null) {
                // 弹出软键盘
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        }
        // A non-empty text argument replaces the error label's message; it does not prefill the
        // input field.
        if (!TextUtils.isEmpty(text)) {
            txError.setText(text);
        }
    }

    /**
     * 判断键盘状态
     */
    private class KeyboardOnGlobalChangeListener implements ViewTreeObserver.OnGlobalLayoutListener{
        /**
         * Cached after the first lookup, so later layout passes skip the WindowManager query.
         */
        int mScreenHeight = 0;
        private int getScreenHeight() {

            // 如果已经获取到屏幕点高度则直接后获得结果
            if (mScreenHeight > 0) {
                return mScreenHeight;
            }

            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

            mScreenHeight = windowManager.getDefaultDisplay().getHeight();
            return mScreenHeight;
        }
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int screenHeight = getScreenHeight();
            // Example: screen height 2000 and visible bottom 1200 give 800, which is above 2000 /
            // 5 = 400, so the keyboard counts as active with height 800.
            int keyboardHeight = screenHeight - r.bottom;
            boolean isActive = false;
            if (Math.abs(keyboardHeight) > screenHeight / 5) {
                isActive = true;
                mKeyboardHeight = keyboardHeight;
            }
            mIsKeyboardActive = isActive;
            if (mListener != null) {
                // Called on every layout pass, so the listener gets repeated reports even when the
                // state has not changed.
                mListener.onKeyboardStateChanged(isActive, keyboardHeight);
            }
        }
    }
    /**
     * Default listener that only logs each keyboard state report.
     */
    private KeyboardLayoutListener mListener = new KeyboardLayoutListener() {
        @Override
        public void onKeyboardStateChanged(boolean isActive, int keyboardHeight) {
            LogUtils.i(TAG,"isActive:"+isActive+"; keyboardHeight:"+keyboardHeight);
        }
    };
    public interface KeyboardLayoutListener {
        /**
         * Called when keyboard state is changed.
         *
         * @param isActive       the current active state of keyboard.
         * @param keyboardHeight if keyboard is active, then it is the height of keyboard or 0.
         */
        public void onKeyboardStateChanged(final boolean isActive, final int keyboardHeight);
    }
    public void setInputOnClickLisener(InputOnClickLisener inputOnClickLisener){
        this.inputOnClickLisener = inputOnClickLisener;
    }

    private void initView(){
        txTitle = (TextView) findViewById(R.id.tx_title);
        etText = (EditText) findViewById(R.id.et_text);
        txCancel = (TextView) findViewById(R.id.tx_cancel);
        txConfirm = (TextView) findViewById(R.id.tx_confirm);
        ivDelete = (ImageView) findViewById(R.id.iv_delete);
        txError = (TextView) findViewById(R.id.tx_error);
        viewLine=findViewById(R.id.view_line);
        if(inputLimit>0){
            // The length filter allows inputLimit + 1 characters so that one extra character
            // reaches onTextChanged and triggers the rollback and error display. For example, with
            // a limit of 20 the 21st character is accepted and then reverted.
            etText.setFilters(new InputFilter[]{Utils.getInputFilterProhibitEmoji(mainContext), new InputFilter.LengthFilter(inputLimit+1)});
        }else{
            etText.setFilters(new InputFilter[]{Utils.getInputFilterProhibitEmoji(mainContext)});
        }
        etText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    // Gaining focus clears any error state left by an earlier failed confirm.
                    txError.setVisibility(View.INVISIBLE);
                    viewLine.setBackgroundColor(ContextCompat.getColor(mainContext, R.color.c_000000));
                }
            }
        });
        etText.addTextChangedListener(this);
        txCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hindKeyBoard(etText);
                if(inputOnClickLisener!=null){
                    inputOnClickLisener.onCancel();
                }
                dismiss();
            }
        });
        txConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepts only non-empty text of at most 64 characters, a check separate from
                // inputLimit. On failure the dialog stays open and the error state is shown until
                // focus changes, a valid edit is made, or the hide runnable runs.
                if(!TextUtils.isEmpty(etText.getText().toString()) && etText.getText().toString().length()<= 64){
                    Utils.hindKeyBoard(etText);
                    if(inputOnClickLisener!=null){
                        inputOnClickLisener.onConfirm(etText.getText().toString());
                    }
                    dismiss();
                } else {
                    txError.setVisibility(View.VISIBLE);
                    viewLine.setBackgroundColor(ContextCompat.getColor(mainContext, R.color.red));
                }
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etText.setText("");
            }
        });
        setCanceledOnTouchOutside(true);
        // Removing every pending callback stops mHideRunnable from touching the views after the
        // dialog closes. mHandler is created below, but it is only read when the dialog is
        // dismissed.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mHandler.removeCallbacksAndMessages(null);
            }
        });

        mHandler = new Handler();
        // Hides the error label only if it is still visible, resetting the underline to its normal
        // colour.
        mHideRunnable = new Runnable() {
            @Override
            public void run() {
                if(txError.getVisibility() == View.VISIBLE){
                    txError.setVisibility(View.INVISIBLE);
                    viewLine.setBackgroundColor(ContextCompat.getColor(mainContext, R.color.c_000000));
                }
            }
        };
    }

    /**
     * 设置弹框的标题内容
     * @param titleText 标题内容
     * @param cancelText 左侧按钮
     * @param confirmText 右侧按钮
     */
    public void setDialogInfo(String titleText,String cancelText,String confirmText,String text){
        if(!TextUtils.isEmpty(titleText) && txTitle != null){
            txTitle.setText(titleText);
        }
        if(!TextUtils.isEmpty(cancelText) && txCancel != null){
            txCancel.setText(cancelText);
        }
        if(!TextUtils.isEmpty(confirmText) && txConfirm != null){
            txConfirm.setText(confirmText);
        }
        if(!TextUtils.isEmpty(text) && etText != null){
            etText.setText(text);
        }
    }
    /**
     * 设置弹框的标题内容
     * @param titleResID 标题内容
     * @param cancelResID 左侧按钮
     * @param confirmResID 右侧按钮
     */
    public void setDialogInfo(int titleResID, int cancelResID, int confirmResID, int textResID) {
        if (txTitle != null) {
            txTitle.setText(titleResID);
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
     * @param titleText
     */
    public void setTitleText(String titleText){
        if(TextUtils.isEmpty(titleText)){
            return;
        }
        if(txTitle == null){
            return;
        }
        txTitle.setText(titleText);
    }

    /**
     * 设置取消按钮文案
     * @param cancelText
     */
    public void setCancelText(String cancelText){
        if(TextUtils.isEmpty(cancelText)){
            return;
        }
        if(txCancel == null){
            return;
        }
        txCancel.setText(cancelText);
    }

    /**
     * 设置确认按钮文案
     * @param confirmText
     */
    public void setConfirmText(String confirmText){
        if(TextUtils.isEmpty(confirmText)){
            return;
        }
        if(txConfirm == null){
            return;
        }
        txConfirm.setText(confirmText);
    }

    public void setTitleText(int titleText){
        if(txTitle == null){
            return;
        }
        txTitle.setText(titleText);
    }

    /**
     * 设置取消按钮文案
     * @param cancelText
     */
    public void setCancelText(int cancelText){
        if(txCancel == null){
            return;
        }
        txCancel.setText(cancelText);
    }

    /**
     * 设置确认按钮文案
     * @param confirmText
     */
    public void setConfirmText(int confirmText){
        if(txConfirm == null){
            return;
        }
        txConfirm.setText(confirmText);
    }

    /**
     * 设置编辑框文案(不显示hint)
     * @param editText
     */
    public void setEditText(String editText){
        if(editText == null){
            return;
        }
        if(etText == null){
            return;
        }
        etText.setText(editText);
        try{
            etText.setSelection(editText.length());
        }catch (IndexOutOfBoundsException e){
            LogUtils.e(TAG, "setSelection error "+e.getMessage());
        }
    }

    public void setEditText(int editText){
        if(etText == null){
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

    private void getInputEditH(){
    }

    /**
     * Called when the text exceeds inputLimit. The last accepted text is restored first, and that
     * restore calls onTextChanged again. The error is made visible only after that call, so the
     * nested call cannot hide it at once. If no text was ever accepted, currentText is null and
     * setEditText leaves the text as it is. Any earlier pending hide is cancelled so the error
     * stays visible for a full second after the last overflow.
     */
    private void onReachLimit() {
        LogUtils.i(TAG, "onTextChanged text length is larger than limit");
        setEditText(currentText);
        txError.setVisibility(View.VISIBLE);
        viewLine.setBackgroundColor(ContextCompat.getColor(mainContext, R.color.red));
        mHandler.removeCallbacks(mHideRunnable);
        mHandler.postDelayed(mHideRunnable, 1000);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        LogUtils.i(TAG , "onTextChanged s = "+s.toString());
        if (inputLimit > 0 && s.toString().length() > inputLimit) {
            onReachLimit();
        } else {
            // Records the latest text within the limit, which onReachLimit restores on overflow.
            currentText = s.toString();
            if(txError.getVisibility() == View.VISIBLE){
                txError.setVisibility(View.INVISIBLE);
                viewLine.setBackgroundColor(ContextCompat.getColor(mainContext, R.color.c_000000));
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public interface InputOnClickLisener{
        /**
         * 点击确认按钮
         * @param inputText
         */
        public void onConfirm(String inputText);

        /**
         * 点击取消按钮
         */
        public void onCancel();
    }

    @Override
    public void dismiss(){
        // The keyboard is hidden after the dialog closes, on every dismissal path including
        // cancel, confirm and touch outside.
        super.dismiss();
        Utils.hindKeyBoard(etText);
    }

    public void toDestroy(){
        if(inputOnClickLisener!=null){
            inputOnClickLisener = null;
        }
    }

    /**
     * Replaces the whole filter array, so the emoji filter and the inputLimit + 1 length filter no
     * longer apply. The inputLimit check in onTextChanged still does.
     */
    public void maxInputLength(int length) {
        if (etText != null) {
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(length);
            etText.setFilters(filters);
        }
    }

    /**
     * Reads the content view's current margins and logs them without changing them; the cast
     * requires FrameLayout layout params.
     */
    public void setContentTopMargin(int px){
        ViewGroup.LayoutParams lp = getmContentView().getLayoutParams();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lp;
        int leftMar = params.leftMargin;
        int topMar = params.topMargin;
        int rightMar = params.rightMargin;
        int bottomMar = params.bottomMargin;
        LogUtils.i(TAG,"leftMargin:"+leftMar+"; topMargin:"+topMar+"; rightMargin:"+rightMar+"; bottomMargin:"+bottomMar);
    }

    public boolean isKeyboardActive() {
        return mIsKeyboardActive;
    }

    public int getKeyboardHeight() {
        return mKeyboardHeight;
    }
}
