/*
 * Extends an EditText with options read from XML attributes: a maximum length, a minimum length
 * that is stored and exposed only through its getter, and a phone mode that groups characters as
 * 3, 4 and 4 separated by spaces. Everything beyond the filter installed by setMaxLength is wired
 * up in init, which returns early when there are no attributes, so the single-argument constructor
 * gets no text watcher. The watcher reformats phone input in onTextChanged and records the edited
 * range there. In afterTextChanged it trims over-long text, places the cursor and notifies the
 * listener set with setOnTextChangeListener.
 */
package com.peldelia.libhilinkwork.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.peldelia.libhilinkwork.R;

public class FilterEditText extends AppCompatEditText {

    private Context mContext;

    /**
     * Starts at 0 in code, but init sets it to -1 when the attribute is absent, and -1 disables
     * trimming in afterTextChanged.
     */
    private int mMaxLength = 0;

    private int mMinLength = 0;

    private boolean isPhone = false;

    public FilterEditText(Context context) {
        super(context);
        this.mContext = context;
        init(null);
    }

    public FilterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(attrs);
    }

    public FilterEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(attrs);
    }

    public int getMaxLength() {
        return mMaxLength;
    }

    public int getMinLength() {
        return mMinLength;
    }

    public void setMaxLength(int maxLength) {
        this.mMaxLength = maxLength;
        // setFilters replaces the whole filter array, so any input filter set earlier is dropped;
        // the watcher's own trimming reads this same field.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLength)});
    }

    private void init(@Nullable AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = mContext.obtainStyledAttributes(
                attrs, R.styleable.FilterEditText); //获取全部属性
        mMaxLength = typedArray.getInteger(R.styleable.FilterEditText_filter_edit_text_max_length, -1);
        mMinLength = typedArray.getInteger(R.styleable.FilterEditText_filter_edit_text_min_length, -1);
        isPhone = typedArray.getBoolean(R.styleable.FilterEditText_filter_edit_text_phone, false);
        // The TypedArray must be recycled once its values are copied into fields.
        typedArray.recycle();

        if (mMaxLength != -1) {
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLength)});
        }


        addTextChangedListener(new TextWatcher() {
            // Hold the start and inserted count of the latest change so afterTextChanged can put
            // the cursor just after the inserted text.
            private int mStart = 0, mCount = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mStart = start;
                mCount = count;
                if (!isPhone) return;
                if (s == null || s.length() == 0) return;
                // Rebuilds the text, keeping spaces only at input indexes 3 and 8 and inserting
                // one wherever the output reaches length 4 or 9 without one. For example,
                // 12345678901 becomes 123 4567 8901.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                        ;
                    } else {
                        sb.append(s.charAt(i));
                        if ((sb.length() == 4 || sb.length() == 9)) {
                            char c = sb.charAt(sb.length() - 1);
                            if (' ' == c) {
                            } else {
                                sb.insert(sb.length() - 1, ' ');
                            }
                        }
                    }
                }
                if (!sb.toString().equals(s.toString())) {
                    // The cursor goes one past the change start. When the character now at start
                    // is a formatting space, it moves one further on insertion (before 0) and one
                    // back on deletion. A one-character deletion elsewhere moves it back one.
                    int index = start + 1;
                    if (sb.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else {
                        if (before == 1) {
                            index--;
                        }
                    }

                    // setText fires this watcher again, and that nested pass finds the text
                    // already formatted, so the comparison above stops the recursion.
                    setText(sb.toString());
                    setSelection(index);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String editStr = s.toString();
                int editLength = editStr.length();
                // End of the inserted text from the last onTextChanged: typing two characters at 5
                // gives 7. It is clamped to the text length before use.
                int index = mStart + mCount;
                if (isPhone) {
                    if (editLength > mMaxLength && mMaxLength != -1) {
                        // Phone mode trims without moving the cursor, leaving whatever position
                        // was set while formatting.
                        s.delete(mMaxLength, editLength);
                    }
                } else {
                    if (editLength > mMaxLength && mMaxLength != -1) {
                        s.delete(mMaxLength, editLength);
                        setSelection(Math.min(index, mMaxLength));
                    } else {
                        setSelection(Math.min(index, editLength));
                    }
                }

                if (mOnTextChangeListener == null) return;
                // editStr was read before any trimming, while s.length() is read after it. On
                // over-long input, the string passed can therefore be longer than the length
                // reported.
                mOnTextChangeListener.onTextChange(editStr, s.length());
            }
        });
    }

    private OnTextChangeListener mOnTextChangeListener = null;

    public interface OnTextChangeListener {
        /**
         * 输入文字变化后的回调
         *
         * @param charSequence 变化后的文字
         * @param length       文字长度
         */
        void onTextChange(String charSequence, int length);
    }

    public void setOnTextChangeListener(OnTextChangeListener onTextChangeListener) {
        this.mOnTextChangeListener = onTextChangeListener;
    }

}
