/*
 * Six-digit code entry: an EditText with its cursor hidden takes the keyboard input, while six
 * TextViews and six underline Views show it one character per box. A TextWatcher mirrors the text
 * into the boxes after each change; once six characters are in, it stores the code, clears the
 * field and passes the code to InputListener. The watcher is removed when the view leaves the
 * window and added again on attach.
 */
package com.peldelia.doorbell.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.peldelia.doorbell.R;

public class PinVerificationCodeView extends RelativeLayout {

    private EditText etVerificationCode;

    private TextView[] textCodes;

    private View[] textLines;

    /**
     * Sets the size of both arrays, the watcher's loop bound and the EditText length limit; the
     * layout must supply this many code and line views.
     */
    private static final int MAX_CODE_LENGTH = 6;

    private InputListener inputListener;

    /**
     * Holds the last complete code; null until six characters have been entered once.
     */
    private String inputContent;

    public PinVerificationCodeView(Context context) {
        super(context);
        init(context);
    }

    public PinVerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PinVerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PinVerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void setInputListener(InputListener listener) {
        this.inputListener = listener;
    }

    private void init(Context context) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.view_pin_verification_code, this);

        textCodes = new TextView[MAX_CODE_LENGTH];
        textCodes[0] = view.findViewById(R.id.tx_code0);
        textCodes[1] = view.findViewById(R.id.tx_code1);
        textCodes[2] = view.findViewById(R.id.tx_code2);
        textCodes[3] = view.findViewById(R.id.tx_code3);
        textCodes[4] = view.findViewById(R.id.tx_code4);
        textCodes[5] = view.findViewById(R.id.tx_code5);

        textLines = new View[MAX_CODE_LENGTH];
        textLines[0] = view.findViewById(R.id.v_code0_line);
        textLines[1] = view.findViewById(R.id.v_code1_line);
        textLines[2] = view.findViewById(R.id.v_code2_line);
        textLines[3] = view.findViewById(R.id.v_code3_line);
        textLines[4] = view.findViewById(R.id.v_code4_line);
        textLines[5] = view.findViewById(R.id.v_code5_line);

        etVerificationCode = view.findViewById(R.id.et_verification_code);
        // The cursor is hidden, and the length filter below keeps the text at six characters or
        // fewer, so the watcher loop never runs past its boxes.
        etVerificationCode.setCursorVisible(false);
        //添加最大输入长度
        etVerificationCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_CODE_LENGTH)});

        // Added here and again in onAttachedToWindow; the remove-then-add there keeps it
        // registered only once.
        etVerificationCode.addTextChangedListener(textWatcher);
    }

    /**
     * 输入完成
     *
     * @return 输入的内容
     */
    public String getInputContent() {
        return inputContent;
    }

    /**
     * 清空输入框的内容
     */
    private void clearInputContent() {
        // Setting empty text fires the watcher again, which blanks all six boxes and greys their
        // lines.
        etVerificationCode.setText("");
    }

    /**
     * 获取焦点，显示键盘
     */
    public void focusToShowKeyBoard() {
        etVerificationCode.setFocusable(true);
        etVerificationCode.setFocusableInTouchMode(true);
        etVerificationCode.requestFocus();

        InputMethodManager inputMethodManager = (InputMethodManager) etVerificationCode.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's state, so it shows the keyboard only if it was
        // hidden at the time of the call.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first makes re-attachment idempotent: the watcher ends up registered exactly
        // once whether or not it already was.
        etVerificationCode.removeTextChangedListener(textWatcher);
        etVerificationCode.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The watcher is removed here and added back when the view is attached again.
        if (etVerificationCode != null && textWatcher != null) {
            etVerificationCode.removeTextChangedListener(textWatcher);
        }
    }

    public interface InputListener {
        /**
         * 输入完成的回调
         */
        void inputFinish(String inputContent);
    }


    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //在输入文本之前被调用
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //当文本发生变化时被调用
        }

        @Override
        public void afterTextChanged(Editable s) {
            //当文本发生变化后被调用
            String inputText = etVerificationCode.getText().toString();

            // Boxes below the text length show their character over a red line; the rest go blank
            // over a gray line. With "123", boxes 0 to 2 show 1, 2 and 3, and boxes 3 to 5 are
            // empty.
            for (int i = 0; i < MAX_CODE_LENGTH; i++) {
                if (i < inputText.length()) {
                    textCodes[i].setText(String.valueOf(inputText.charAt(i)));
                    textLines[i].setBackgroundColor(ContextCompat.getColor(getContext(), R.color.c_E54335));
                } else {
                    textCodes[i].setText("");
                    textLines[i].setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_line));
                }
            }

            // The code is saved before clearInputContent, whose nested watcher call resets the
            // boxes; so when inputFinish runs the boxes are already blank, yet getInputContent
            // still returns the full code.
            if (inputText.length() == MAX_CODE_LENGTH) {
                inputContent = inputText;
                clearInputContent();
                if (inputListener != null) {
                    inputListener.inputFinish(inputContent);
                }
            }

        }
    };

}
