/*
 * A RelativeLayout that wraps a password EditText with a clear button and a show/hide button,
 * inflated from plugin_view_edit_password. The clear button follows the same text and focus rules
 * as the content editor. The show/hide button is visible only while the field has focus, and it
 * flips between masked and plain text. Losing focus hides that button and masks the text again.
 * Focus changes are forwarded to the listener stored by the overridden setOnFocusChangeListener,
 * and the text watcher is removed on detach and added again on attach.
 */
package com.peldelia.libhilinkwork.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.utils.Utils;

/**
 * 编辑密码View
 */

public class EditPasswordView extends RelativeLayout {

    private EditText etPwd;//输入框
    private ImageView ivPasswordDelete;//删除按钮
    private ImageView ivPasswordShow;//密码显示与隐藏按钮
    /**
     * Becomes true only through a tap on ivPasswordShow, which is visible only while the field has
     * focus.
     */
    private boolean isShowPassword;//显示密码，默认false-密文输入
    /**
     * Toggles the clear button only between VISIBLE and INVISIBLE; a GONE button is left alone.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            //输入框文字发生变化
            String content = s.toString();
            if (content.length() == 0) {
                //字符串被清空，删除图片需要被隐藏
                if (ivPasswordDelete.getVisibility() == View.VISIBLE) {
                    ivPasswordDelete.setVisibility(View.INVISIBLE);
                }

            } else {
                if (ivPasswordDelete.getVisibility() == View.INVISIBLE) {
                    ivPasswordDelete.setVisibility(View.VISIBLE);
                }
            }
        }
    };
    private OnFocusChangeListener focusChangeListener;

    public EditPasswordView(Context context) {
        super(context);
        init(context);
    }

    public EditPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public EditPasswordView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // inflate returns this view itself, so the click listener below covers the whole
        // container.
        View view = inflater.inflate(R.layout.plugin_view_edit_password, this);
        etPwd = (EditText) view.findViewById(R.id.et_pwd);
        ivPasswordDelete = (ImageView) view.findViewById(R.id.iv_password_delete);
        ivPasswordShow = (ImageView) view.findViewById(R.id.iv_password_show);

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                etPwd.requestFocus();
                Utils.showKeyBoard();
            }
        });
        ivPasswordDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                etPwd.setText("");
            }
        });
        ivPasswordShow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // PasswordTransformationMethod masks the characters and
                // HideReturnsTransformationMethod shows them. Each branch also swaps the icon and
                // puts the cursor after the last character.
                if (isShowPassword) {
                    //密码可见状态，切换为密码不可见状态
                    isShowPassword = false;
                    ivPasswordShow.setImageResource(R.drawable.ic_password_ciphertext);
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPwd.setSelection(etPwd.getText().length());
                } else {
                    //密码不可见状态，切换为密码可见状态
                    isShowPassword = true;
                    ivPasswordShow.setImageResource(R.drawable.ic_password_plaintext);
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etPwd.setSelection(etPwd.getText().length());
                }
            }
        });
        // Both buttons start hidden; gaining focus is what shows the show/hide button.
        ivPasswordDelete.setVisibility(View.INVISIBLE);
        ivPasswordShow.setVisibility(View.INVISIBLE);
        etPwd.addTextChangedListener(textWatcher);
        etPwd.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //输入框焦点发生变化
                if (hasFocus) {
                    //获取焦点，判断输入框字符串长度
                    if (ivPasswordShow.getVisibility() == View.INVISIBLE) {
                        ivPasswordShow.setVisibility(View.VISIBLE);
                    }
                    // The clear button is shown on focus only when it was hidden and the field
                    // holds text.
                    if (ivPasswordDelete.getVisibility() == View.INVISIBLE) {
                        String content = etPwd.getText().toString();
                        if (TextUtils.isEmpty(content)) {
                            //字符串被清空，删除图片需要被隐藏
                            ivPasswordDelete.setVisibility(View.INVISIBLE);
                        } else {
                            ivPasswordDelete.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    //失去焦点，删除图片要被隐藏
                    if (ivPasswordShow.getVisibility() == View.VISIBLE) {
                        ivPasswordShow.setVisibility(View.INVISIBLE);
                        //切换为密码不可见状态
                        isShowPassword = false;
                        ivPasswordShow.setImageResource(R.drawable.ic_password_ciphertext);
                        etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        etPwd.setSelection(etPwd.getText().length());
                    }
                    if (ivPasswordDelete.getVisibility() == View.VISIBLE) {
                        ivPasswordDelete.setVisibility(View.INVISIBLE);
                    }
                }
                // Called after both buttons have been updated.
                if (focusChangeListener != null) {
                    focusChangeListener.onFocusChange(v, hasFocus);
                }
            }
        });
    }

    /**
     * 设置编辑框提示内容
     */
    public void setHintText(String hint) {
        etPwd.setHint(hint);
    }

    /**
     * 设置编辑框提示内容
     */
    public void setHintText(int hint) {
        etPwd.setHint(hint);
    }


    /**
     * 设置编辑框内容
     */
    public void setPassword(String pwd) {
        etPwd.setText(pwd);
    }

    /**
     * 设置编辑框内容
     */
    public void setPassword(int pwd) {
        // The int is a string resource id, as with TextView.setText(int).
        etPwd.setText(pwd);
    }

    /**
     * 设置编辑框textSize
     */
    public void setTextSize(float size) {
        // Size is in sp, per TextView.setTextSize(float).
        etPwd.setTextSize(size);
    }

    /**
     * 获取编辑框中内容
     *
     * @return 编辑框内容
     */
    public String getPassword() {
        // Trimming drops leading and trailing spaces from the returned password: "  pa ss " gives
        // "pa ss".
        return etPwd.getText().toString().trim();
    }

    /**
     * 设置最大可输入长度
     *
     * @param maxLenght
     */
    public void setMaxLenght(int maxLenght) {
        // Replaces all existing filters with this single length filter.
        etPwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLenght)});
    }

    /**
     * 设置光标位置
     *
     * @param index
     */
    public void setSelection(int index) {
        // EditText throws if the index lies outside 0 to the text length.
        etPwd.setSelection(index);
    }


    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        // The inner EditText's focus callback calls this listener with the EditText as v.
        this.focusChangeListener = listener;
    }

    public void setEditTextTag(Object object) {
        etPwd.setTag(object);
    }

    /**
     * Calling setOnFocusChangeListener on the returned EditText replaces the listener that drives
     * both buttons; use this view's setOnFocusChangeListener instead.
     */
    public EditText getEditTextView() {
        return etPwd;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers the watcher again after a detach, without adding it twice.
        if (textWatcher != null) {
            etPwd.removeTextChangedListener(textWatcher);
            etPwd.addTextChangedListener(textWatcher);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The watcher is removed on detach and kept, so onAttachedToWindow can add it back.
        super.onDetachedFromWindow();
        if (textWatcher != null) {
            etPwd.removeTextChangedListener(textWatcher);
        }
    }
}
