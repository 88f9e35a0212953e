/*
 * A RelativeLayout that wraps an EditText with a clear button, inflated from
 * plugin_view_edit_content. Two paths drive the button's visibility: the text watcher shows it
 * when there is text and hides it when the text is empty, and the focus listener shows it on focus
 * if there is text and hides it on focus loss. The overridden setOnFocusChangeListener stores the
 * caller's listener, and the EditText's own focus callback forwards to it. The watcher is dropped
 * on detach and added again on attach.
 */
package com.peldelia.libhilinkwork.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.utils.Utils;

/**
 * 编辑内容View
 */

public class EditContentView extends RelativeLayout {

    private EditText etContent;//输入框
    private ImageView ivContentDelete;//删除按钮
    /**
     * Switches only between VISIBLE and INVISIBLE; a GONE button matches neither check and is left
     * alone. The watcher ignores focus, so setting text on an unfocused field also shows the
     * button.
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
            // For example, clearing "ab" to "" hides the button, and typing "a" into an empty
            // field shows it.
            if (content.length() == 0) {
                //字符串被清空，删除图片需要被隐藏
                if (ivContentDelete.getVisibility() == View.VISIBLE) {
                    ivContentDelete.setVisibility(View.INVISIBLE);
                }

            } else {
                if (ivContentDelete.getVisibility() == View.INVISIBLE) {
                    ivContentDelete.setVisibility(View.VISIBLE);
                }
            }
        }
    };
    /**
     * Receives the inner EditText's focus changes, after this view has updated the button.
     */
    private OnFocusChangeListener focusChangeListener;

    public EditContentView(Context context) {
        super(context);
        init(context);
    }

    public EditContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public EditContentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Because this view is passed as the root, inflate returns this view itself, so the click
     * listener below is set on the whole container.
     */
    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.plugin_view_edit_content, this);
        etContent = (EditText) view.findViewById(R.id.et_content);
        ivContentDelete = (ImageView) view.findViewById(R.id.iv_content_delete);

        // A tap anywhere in the container focuses the field and calls Utils.showKeyBoard.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                etContent.requestFocus();
                Utils.showKeyBoard();
            }
        });
        ivContentDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher, which hides the button.
                etContent.setText("");
            }
        });
        ivContentDelete.setVisibility(View.INVISIBLE);
        // onAttachedToWindow removes the watcher before adding it again, so this early
        // registration is not duplicated.
        etContent.addTextChangedListener(textWatcher);
        etContent.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //输入框焦点发生变化
                if (hasFocus) {
                    //获取焦点，判断输入框字符串长度
                    String content = etContent.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        //字符串被清空，删除图片需要被隐藏
                        ivContentDelete.setVisibility(View.INVISIBLE);
                    } else {
                        ivContentDelete.setVisibility(View.VISIBLE);
                    }
                } else {
                    //失去焦点，删除图片要被隐藏
                    ivContentDelete.setVisibility(View.INVISIBLE);
                }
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
        etContent.setHint(hint);
    }

    /**
     * 设置编辑框提示内容
     */
    public void setHintText(int hint) {
        etContent.setHint(hint);
    }


    /**
     * 设置编辑框内容
     */
    public void setContent(String content) {
        etContent.setText(content);
    }

    /**
     * 设置编辑框内容
     */
    public void setContent(int content) {
        // TextView treats the int as a string resource id, not as a number to display.
        etContent.setText(content);
    }

    /**
     * 设置编辑框textSize
     */
    public void setTextSize(float size) {
        // The float overload of TextView.setTextSize uses sp units.
        etContent.setTextSize(size);
    }

    /**
     * 获取编辑框中内容
     *
     * @return 编辑框内容
     */
    public String getContent() {
        // Leading and trailing whitespace is removed: "  ab " gives "ab", and a field holding only
        // spaces gives "".
        return etContent.getText().toString().trim();
    }

    /**
     * 设置最大可输入长度
     *
     * @param maxLenght
     */
    public void setMaxLenght(int maxLenght) {
        // Replaces every existing input filter with this single length filter.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLenght)});
    }

    /**
     * 设置光标位置
     *
     * @param index
     */
    public void setSelection(int index) {
        // EditText throws if the index lies outside 0 to the current text length.
        etContent.setSelection(index);
    }


    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        this.focusChangeListener = listener;
    }

    public void setEditTextTag(Object object) {
        // The tag goes on the inner EditText, not on this container.
        etContent.setTag(object);
    }


    /**
     * 设置删除按钮是否显示
     */
    public void setDeleteShow(boolean isShow) {
        // Holds until the next text or focus change recalculates the visibility.
        if (isShow) {
            ivContentDelete.setVisibility(View.VISIBLE);
        } else {
            ivContentDelete.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers the watcher again after a detach, without adding it twice.
        if (textWatcher != null) {
            etContent.removeTextChangedListener(textWatcher);
            etContent.addTextChangedListener(textWatcher);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The watcher is removed on detach and kept, so onAttachedToWindow can add it back.
        if (textWatcher != null) {
            etContent.removeTextChangedListener(textWatcher);
        }
    }
}
