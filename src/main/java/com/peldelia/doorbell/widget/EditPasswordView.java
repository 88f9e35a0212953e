/*
 * A password field with a clear button and a show-or-hide toggle, inflated into this
 * RelativeLayout. A TextWatcher shows both icons while the field has text and hides both when it
 * is empty. A focus listener shows the toggle on focus; on blur it hides both icons and, when the
 * toggle was visible, puts the field back into masked mode. The isShowPassword flag tracks which
 * transformation method is active and is flipped by the toggle's click listener. A focus listener
 * set on this view is stored and forwarded from the EditText's focus callback.
 */
package com.peldelia.doorbell.widget;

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

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.utils.Utils;

public class EditPasswordView extends RelativeLayout {

    private EditText etPwd;
    private ImageView ivPasswordDelete;
    private ImageView ivPasswordShow;
    /**
     * True while the password is shown as plain text; it starts false, so the first tap on the
     * toggle reveals the text.
     */
    private boolean isShowPassword;
    private OnFocusChangeListener focusChangeListener;
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Unlike the focus listener, this sets both icons on every change, so text set while
            // the field is unfocused, for instance through setPassword, makes them visible.
            if (editable.toString().length() == 0) {
                ivPasswordDelete.setVisibility(View.INVISIBLE);
                ivPasswordShow.setVisibility(View.INVISIBLE);
            } else {
                ivPasswordDelete.setVisibility(View.VISIBLE);
                ivPasswordShow.setVisibility(View.VISIBLE);
            }
        }
    };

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
        LayoutInflater inflate = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflate.inflate(R.layout.view_edit_password, this);
        etPwd = view.findViewById(R.id.et_pwd);
        ivPasswordDelete = view.findViewById(R.id.iv_password_delete);
        ivPasswordShow = view.findViewById(R.id.iv_password_show);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                etPwd.requestFocus();
                Utils.showKeyBoard();
            }
        });

        ivPasswordDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                etPwd.setText("");
            }
        });

        ivPasswordShow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each branch sets the flag, the icon and the transformation method together so
                // the three stay in step, then puts the cursor after the last character, so for
                // six characters at index 6.
                if (isShowPassword) {
                    isShowPassword = false;
                    //设置图片    变成点
                    ivPasswordShow.setImageResource(R.drawable.ic_password_ciphertext);
                    //设置隐藏密码
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    //让光标到最后
                    etPwd.setSelection(etPwd.getText().length());
                } else {
                    isShowPassword = true;
                    //设置图片    变成实体小眼睛
                    ivPasswordShow.setImageResource(R.drawable.ic_password_plaintext);
                    //设置显示密码
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    //让光标到最后
                    etPwd.setSelection(etPwd.getText().length());
                }
            }
        });

        //默认不选中
        ivPasswordDelete.setVisibility(INVISIBLE);
        ivPasswordShow.setVisibility(INVISIBLE);
        //edittext文本监听输入变化
        etPwd.addTextChangedListener(textWatcher);

        etPwd.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // On focus gain the toggle is shown even when the field is empty, while the delete
                // icon appears only if there is text.
                if (b) {
                    //设置可见
                    if (ivPasswordShow.getVisibility() == INVISIBLE) {
                        ivPasswordShow.setVisibility(VISIBLE);
                    }

                    if (ivPasswordDelete.getVisibility() == INVISIBLE) {
                        //如果当前输入框有数据
                        if (TextUtils.isEmpty(etPwd.getText().toString())) {
                            ivPasswordDelete.setVisibility(INVISIBLE);
                        } else {
                            ivPasswordDelete.setVisibility(VISIBLE);
                        }
                    }

                } else {
                    // The reset to masked mode runs only when the toggle is visible at the moment
                    // focus is lost; if it is already hidden, the current transformation method is
                    // kept.
                    if (ivPasswordShow.getVisibility() == VISIBLE) {
                        ivPasswordShow.setVisibility(INVISIBLE);
                        // Clearing the flag here matches the masked icon set below, so the next
                        // tap on the toggle reveals the text again.
                        isShowPassword = false;
                        //设置图片    变成点
                        ivPasswordShow.setImageResource(R.drawable.ic_password_ciphertext);
                        //设置隐藏密码
                        etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        //让光标到最后
                        etPwd.setSelection(etPwd.getText().length());
                    }
                    if (ivPasswordDelete.getVisibility() == VISIBLE) {
                        ivPasswordDelete.setVisibility(INVISIBLE);
                    }
                }

                // Called after the icon updates, with the inner EditText as the view argument.
                if (focusChangeListener != null) {
                    focusChangeListener.onFocusChange(view, b);
                }
            }
        });

    }

    public void setHintText(String text) {
        etPwd.setHint(text);
    }

    public void setHintText(int id) {
        etPwd.setHint(id);
    }

    public void setPassword(String text) {
        etPwd.setText(text);
    }

    public void setPassword(int id) {
        etPwd.setText(id);
    }

    public void setTextSize(float size) {
        etPwd.setTextSize(size);
    }

    public String getPassword() {
        // Trimmed, so leading and trailing spaces typed into the password are not returned.
        return etPwd.getText().toString().trim();
    }

    public void setMaxLenght(int maxLenght) {
        // Replaces the filter array with only the length limit, dropping any filters set in the
        // layout.
        etPwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLenght)});

    }

    public void setSelection(int index) {
        etPwd.setSelection(index);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }

    public void setEditTextTag(Object object) {
        etPwd.setTag(object);
    }

    /**
     * Gives callers direct access to the inner EditText; changes made through it, such as a new
     * transformation method, are not reflected in isShowPassword or the icons.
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
        super.onDetachedFromWindow();
        // The watcher is removed on detach and kept, so onAttachedToWindow can add it back.
        if (textWatcher != null) {
            etPwd.removeTextChangedListener(textWatcher);
        }
    }

    public void addTextChangedListener(TextWatcher watcher) {
        // Adds to the EditText's own watcher list beside the internal one; only the internal
        // watcher is removed on detach, so watchers added here stay registered.
        etPwd.addTextChangedListener(watcher);
    }
}
