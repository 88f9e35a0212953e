/*
 * A single-line text field with a clear button, built by inflating a layout into this
 * RelativeLayout and wiring its EditText and delete icon together. A TextWatcher and a focus
 * listener on the EditText both drive the icon: the watcher shows it only while there is text, and
 * the focus listener also hides it whenever the field loses focus. Callers read and write the text
 * through thin wrappers. A focus listener given to this view is stored and called from inside the
 * EditText's own focus callback.
 */
package com.peldelia.doorbell.widget;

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

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.utils.Utils;

public class EditContentView extends RelativeLayout {

    private ImageView ivContentDelete;
    private EditText etContent;
    private OnFocusChangeListener focusChangeListener;
    /**
     * Held in a field rather than passed inline so the same instance can be removed and added
     * again in the attach and detach callbacks.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Any character counts, spaces included: with text "  " the icon shows even though
            // getContent then returns an empty string after trimming.
            if (editable.toString().length() == 0) {
                // Only VISIBLE and INVISIBLE are switched, so a GONE icon is left as it is.
                // Because this runs on every change, setContent with non-empty text shows the icon
                // even when the field has no focus.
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

    private void init(Context context) {
        LayoutInflater inflate = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a root given, inflate attaches to and returns this view itself, so the click
        // listener below covers the whole container and a tap outside the EditText still focuses
        // it and asks for the keyboard.
        View view = inflate.inflate(R.layout.view_edit_content, this);
        etContent = view.findViewById(R.id.et_content);
        ivContentDelete = view.findViewById(R.id.iv_content_delete);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                etContent.requestFocus();
                Utils.showKeyBoard();

            }
        });

        ivContentDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires the watcher, which then hides this icon.
                etContent.setText("");
            }
        });
        //默认不选中
        ivContentDelete.setVisibility(INVISIBLE);
        etContent.addTextChangedListener(textWatcher);
        etContent.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // On gaining focus the icon follows the current text; on losing focus it is hidden
                // whatever the content.
                if(b){
                    if(TextUtils.isEmpty(etContent.getText().toString())){
                        ivContentDelete.setVisibility(INVISIBLE);
                    }else{
                        ivContentDelete.setVisibility(VISIBLE);
                    }
                }else{
                    ivContentDelete.setVisibility(INVISIBLE);
                }

                // The view passed on is the inner EditText, not this container.
                if (focusChangeListener != null) {
                    focusChangeListener.onFocusChange(view, b);
                }
            }
        });
    }


    public void setHintText(String text) {
        etContent.setHint(text);
    }

    public void setHintText(int id) {
        etContent.setHint(id);
    }

    public void setContent(String text) {
        etContent.setText(text);
    }

    public void setContent(int id) {
        etContent.setText(id);
    }

    public void setTextSize(float size) {
        etContent.setTextSize(size);
    }

    public String getContent() {
        // Leading and trailing whitespace is stripped, so the result can be shorter than the text
        // shown.
        return etContent.getText().toString().trim();
    }

    public void setMaxLenght(int maxLenght) {
        // Replaces the whole filter array, so any filters set in the layout are dropped and only
        // the length limit remains.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLenght)});
    }

    public void setSelection(int index) {
        // EditText throws IndexOutOfBoundsException when index is negative or past the text
        // length.
        etContent.setSelection(index);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener focusChangeListener) {
        // Does not call super, so the listener sees no focus changes of this container itself,
        // only those of the EditText forwarded from init.
        this.focusChangeListener = focusChangeListener;
    }

    public void setEditTextTag(Object object) {
        etContent.setTag(object);
    }

    public void setDeleteShow(boolean isShow) {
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
