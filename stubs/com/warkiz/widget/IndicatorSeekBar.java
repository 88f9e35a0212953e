// Stand-in for IndicatorSeekBar 2.x (com.github.warkiz.widget:indicatorseekbar), not served by any
// registry. An android.widget.SeekBar that snaps to its ticks when released, draws the custom tick
// texts under the track and, while dragged, an indicator text above the thumb, and reports through
// OnSeekChangeListener. Layout attributes read (when the app declares them): isb_max, isb_min,
// isb_progress, isb_ticks_count.
package com.warkiz.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;

/**
 * Unlike the library's IndicatorSeekBar, which extends View and draws its own track and thumb,
 * this stub extends android.widget.SeekBar and only adds the tick texts, the indicator text and
 * snapping to ticks on release.
 */
public class IndicatorSeekBar extends SeekBar {

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mTicksCount;
    private String[] mTickTexts;
    private String mIndicatorFormat;
    private boolean mTracking;
    private OnSeekChangeListener mListener;

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        setMax(intAttr(attrs, "isb_max", getMax()));
        setMin(intAttr(attrs, "isb_min", getMin()));
        setProgress(intAttr(attrs, "isb_progress", getProgress()));
        mTicksCount = intAttr(attrs, "isb_ticks_count", 0);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                invalidate();
                if (mListener != null) {
                    SeekParams params = new SeekParams(IndicatorSeekBar.this);
                    params.progress = progress;
                    params.fromUser = fromUser;
                    params.tickText = tickText(progress);
                    mListener.onSeeking(params);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mTracking = true;
                if (mListener != null) {
                    mListener.onStartTrackingTouch(IndicatorSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mTracking = false;
                int ticks = ticks();
                if (ticks > 1) {
                    float step = (getMax() - getMin()) / (float) (ticks - 1);
                    setProgress(getMin() + Math.round(Math.round((getProgress() - getMin()) / step) * step));
                }
                invalidate();
                if (mListener != null) {
                    mListener.onStopTrackingTouch(IndicatorSeekBar.this);
                }
            }
        });
    }

    private int intAttr(AttributeSet attrs, String name, int def) {
        int id = getResources().getIdentifier(name, "attr", getContext().getPackageName());
        if (attrs == null || id == 0) {
            return def;
        }
        TypedArray a = getContext().obtainStyledAttributes(attrs, new int[]{id});
        int value = (int) a.getFloat(0, def);
        a.recycle();
        return value;
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        mListener = listener;
    }

    /** Texts shown under the ticks, one per tick from the left. */
    public void customTickTexts(String[] tickTexts) {
        mTickTexts = tickTexts;
        int extra = (int) (mTextPaint.getTextSize() * 1.5f);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + extra);
        requestLayout();
    }

    /** Indicator text while dragging; ${TICK_TEXT} and ${PROGRESS} are replaced. */
    public void setIndicatorTextFormat(String format) {
        mIndicatorFormat = format;
        int extra = (int) (mTextPaint.getTextSize() * 1.5f);
        setPadding(getPaddingLeft(), getPaddingTop() + extra, getPaddingRight(), getPaddingBottom());
        requestLayout();
    }

    private int ticks() {
        return mTicksCount > 0 ? mTicksCount : mTickTexts == null ? 0 : mTickTexts.length;
    }

    private String tickText(int progress) {
        int ticks = ticks();
        if (mTickTexts == null || ticks < 2 || getMax() == getMin()) {
            return null;
        }
        int index = Math.round((progress - getMin()) * (ticks - 1) / (float) (getMax() - getMin()));
        return index >= 0 && index < mTickTexts.length ? mTickTexts[index] : null;
    }

    private float xOf(float progress) {
        int range = Math.max(1, getMax() - getMin());
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * (progress - getMin()) / range;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int ticks = ticks();
        if (mTickTexts != null && ticks > 1) {
            float baseline = getHeight() - mTextPaint.descent();
            for (int i = 0; i < ticks && i < mTickTexts.length; i++) {
                float progress = getMin() + i * (getMax() - getMin()) / (float) (ticks - 1);
                canvas.drawText(mTickTexts[i], xOf(progress), baseline, mTextPaint);
            }
        }
        if (mTracking && mIndicatorFormat != null) {
            String tickText = tickText(getProgress());
            String text = mIndicatorFormat.replace("${TICK_TEXT}", tickText == null ? "" : tickText)
                    .replace("${PROGRESS}", String.valueOf(getProgress()));
            canvas.drawText(text, xOf(getProgress()), -mTextPaint.ascent(), mTextPaint);
        }
    }
}
