/*
 * Builds a single-choice list dialog from an array of labels. The constructor inflates the layout,
 * then initView sets the title and adds one RadioButton per label, with a thin divider view
 * between neighbours. The chosen row is tracked with the View selected state, never with
 * RadioGroup.check, and the right-hand selector drawable shows it. Tapping any row reports its
 * index and label to the optional OnSelectListener and dismisses the dialog. A label containing a
 * newline is coloured by getSplitContent from the first newline to the end of its second line.
 */
package com.peldelia.doorbell.widget.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseDialog;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.systemstyle.NoUnderlineSpan;

public class RadioGroupDialog extends BaseDialog {
    private String[] mItemNames;
    private RadioGroup mRadioGroup;
    public static final String SPLIT_TEXT = "\n";
    private TextView mTitle;

    public RadioGroupDialog(Context context, String title, String[] itemNames, int checkIndex) {
        super(context);
        setContentView(R.layout.dialog_radio_group);
        this.mItemNames = itemNames;

        initView(context, title, checkIndex);
    }

    /**
     * GONE rather than INVISIBLE, so the list below moves up into the title's space.
     */
    public void showTitle(boolean show) {
        if (null == mTitle) {
            return;
        }
        if (show) {
            mTitle.setVisibility(View.VISIBLE);
        } else {
            mTitle.setVisibility(View.GONE);
        }
    }

    private void initView(Context context, String title, int checkIndex) {
        mRadioGroup = findViewById(R.id.rb_group);
        mTitle = findViewById(R.id.tx_title);
        mTitle.setText(title);
        // n labels give n item views plus n-1 dividers; for example, 3 labels give item, line,
        // item, line, item. A checkIndex outside 0..n-1 preselects nothing, and an empty array
        // adds nothing.
        for (int index = 0; index < mItemNames.length; index++) {
            addItem(context, index, mItemNames[index], index == checkIndex);
            if (index < mItemNames.length - 1) {
                addLine(context);
            }
        }
    }

    private void addItem(Context context, final int index, final String text, boolean isSelected) {
        RadioButton rb = new RadioButton(context);
        mRadioGroup.addView(rb);
        // The cast holds because RadioGroup is a LinearLayout and addView gave the button its
        // default params; changing that same object afterwards still takes effect at the next
        // layout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rb.getLayoutParams();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER_VERTICAL;
        // Removes the standard radio circle, so the check mark comes only from the right-hand
        // compound drawable.
        rb.setButtonDrawable(null);
        rb.setMinHeight(Utils.dip2px(context, 60));
        rb.setPadding(0, Utils.dip2px(context, 8), 0, Utils.dip2px(context, 8));

        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.selector_ic_check2);
        if (null != drawable) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            rb.setCompoundDrawables(null, null, drawable, null);
        }

        rb.setTextColor(ContextCompat.getColor(context, R.color.black));

        if (!TextUtils.isEmpty(text) && text.contains(SPLIT_TEXT)) {
            SpannableStringBuilder stringBuilder = getSplitContent(context, text);
            rb.setMovementMethod(LinkMovementMethod.getInstance());
            rb.setText(stringBuilder);
        } else {
            rb.setText(text);
        }
        rb.setTextSize(14);
        rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the original label, including any newline, not the styled
                // text.
                v.setSelected(!v.isSelected());
                if (null != mOnSelectListener) {
                    mOnSelectListener.onClose(index, text);
                }
                dismiss();
            }
        });
        // Preselection sets the same selected state the click handler toggles, so the selector
        // drawable can mark the current choice.
        if (isSelected) {
            rb.setSelected(true);
        }

    }

    private void addLine(Context context) {
        View line = new View(context);
        mRadioGroup.addView(line);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) line.getLayoutParams();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = Utils.dip2px(context, 0.5f);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        line.setBackgroundColor(context.getResources().getColor(R.color.gray_line));
    }


    private SpannableStringBuilder getSplitContent(Context context, String content) {
        // Returns null for text without a newline; addItem only calls it after checking the same
        // condition.
        if (TextUtils.isEmpty(content) || !content.contains(SPLIT_TEXT)) {
            return null;
        }
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        String contents[] = content.split(SPLIT_TEXT);
        // Example: "Ring\nQuiet" splits into "Ring" and "Quiet", so the spans run from 4 to 4 + 1
        // + 5 = 10, covering the newline and the second line. Text after a second newline stays
        // unstyled.
        int splitStartIndex = contents[0].length();
        int splitStopIndex = splitStartIndex + SPLIT_TEXT.length() + contents[1].length();
        stringBuilder.append(content);
        stringBuilder.setSpan(null, splitStartIndex, splitStopIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new NoUnderlineSpan(), splitStartIndex, splitStopIndex,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.gray_tx)), splitStartIndex, splitStopIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }


    private OnSelectListener mOnSelectListener;

    public void setOnSelectListener(OnSelectListener mOnSelectListener) {
        this.mOnSelectListener = mOnSelectListener;
    }

    public interface OnSelectListener {
        /**
         * Called once per tap with the tapped row's zero-based index among the labels (dividers
         * are not counted) and its label.
         */
        void onClose(int position, String content);
    }


}
