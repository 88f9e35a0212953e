/*
 * A text view whose colour, size and text come from the EllipsisTextViewAttr XML attributes and
 * are applied at construction, with defaults filling in for any attribute that is absent. Only the
 * attribute-set constructor reads and applies them.
 */
package com.peldelia.libhilinkwork.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.peldelia.libhilinkwork.R;

public class EllipsisTextView extends AppCompatTextView {
    private Context mContext;

    /**
     * Opaque ARGB colour; the size default of 30 is in pixels because it is applied with
     * COMPLEX_UNIT_PX.
     */
    private int defTextColor = 0xFF007DFF;
    private int deftextSize = 30;
    private String deftextStr = "";

    private int textColor;
    private int textSize;
    private String viewTextStr;

    public EllipsisTextView(Context context) {
        // Calls neither initView nor sets mContext, so the class defaults are not applied.
        super(context, null);
    }

    public EllipsisTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.EllipsisTextViewAttr);
        textColor = ta.getColor(R.styleable.EllipsisTextViewAttr_viewTextColor, defTextColor);
        textSize = ta.getDimensionPixelSize(R.styleable.EllipsisTextViewAttr_viewTextSize, deftextSize);
        viewTextStr = ta.getString(R.styleable.EllipsisTextViewAttr_viewTextStr);
        if (viewTextStr == null) {
            viewTextStr = deftextStr;
        }
        // The TypedArray is recycled only after all three values have been read.
        ta.recycle();
        setTextColor(textColor);
        // getDimensionPixelSize has already converted the XML dimension to pixels, hence the pixel
        // unit.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setText(viewTextStr);
    }


}
