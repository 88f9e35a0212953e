/*
 * Shows a download's state as a horizontal progress bar with centered text drawn on top of it. A
 * caller switches state with setViewState and reports progress with updateViewProgress. Both route
 * through setViewShowText, which picks the label, text color and progress drawable for the current
 * state, and then request a redraw. Measurement sizes the view from text bounds captured once at
 * construction plus fixed padding, with minimums of 72 by 28 dp applied to everything except an
 * exact width. onDraw paints the label over the bar that the superclass draws.
 */
package com.peldelia.libhilinkwork.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.peldelia.libhilinkwork.R;
import com.peldelia.liblog.LogUtils;

public class FileDownloadStateView extends ProgressBar {
    private static final String TAG = "FileDownloadStateView";
    /**
     * State codes accepted by setViewState. A value outside 1 to 4 matches no case in
     * setViewShowText, so the previous label, color and drawable stay in place.
     */
    public static final int VIEW_STATE_WAIT_DOWNLOAD = 1;
    public static final int VIEW_STATE_DOWNLOADING = 2;
    public static final int VIEW_STATE_DOWNLOAD_PAUSE = 3;
    public static final int VIEW_STATE_DOWNLOAD_FAILURE = 4;
    private Paint mPaint;
    private final Rect mTextRect = new Rect();
    private String mStateDescription;  // 文字描述
    private int mTextColor;
    /**
     * Field initializers that call getResources run after the ProgressBar constructor returns, so
     * resources are available. The dp and sp conversions truncate to whole pixels: for example,
     * 14sp at a scale of 2.75 gives 38.5, which is stored as 38.
     */
    private float mTextSize = sp2px(14);
    private final float MIN_VIEW_W = dp2px(72f); //ui图设计尺寸
    private final float MIN_VIEW_H = dp2px(28f); //DP

    private final float mContentPaddingVerticalSize = dp2px(8f);
    private final float mContentPaddingHorizontalSize = dp2px(12f);

    /**
     * Starts in the failure state, so a freshly built view shows the retry label until
     * setViewState is called.
     */
    private int mViewState = VIEW_STATE_DOWNLOAD_FAILURE;
    private int mProgress = 0;

    public FileDownloadStateView(Context context) {
        this(context, null);
    }

    public FileDownloadStateView(Context context, AttributeSet attrs) {
        // Passing progressBarStyleHorizontal as the default style attribute makes setProgress fill
        // a bar rather than drive a spinner.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        initView(attrs);
    }

    public void setViewState(int viewState) {
        mViewState = viewState;
        setViewShowText();
        invalidate();
    }

    public void updateViewProgress(int progress) {
        // The value is both kept and passed to setProgress because setViewShowText builds the
        // downloading label from mProgress; for example, 42 shows "42%". Labels in other states
        // ignore it.
        mProgress = progress;
        setProgress(progress);
        setViewShowText();
        invalidate();
    }

    private void initView(AttributeSet attrs) {
        //开启抗锯齿
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        setViewShowText();
        // Text bounds are taken only here, from the initial state's label, so later label changes
        // do not alter mTextRect or the measured size.
        measureText(mStateDescription);
        setProgress(mProgress);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawText(canvas);
    }

    private int measureWidth(int widthMeasureSpec) {
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        // EXACTLY takes the spec size as given, and AT_MOST caps this default at it. For example,
        // 40px of text at density 2 gives 40 + 2*24 = 88px, which is then raised to MIN_VIEW_W =
        // 144px.
        float defaultVal = mTextRect.width() + 2 * mContentPaddingHorizontalSize;
        int realW = (int) defaultVal;
        switch (specMode) {
            case MeasureSpec.EXACTLY:
                return specSize;
            case MeasureSpec.AT_MOST:// 采用默认值(预期值)和size的最小值
                realW = (int) Math.min(specSize, defaultVal);
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
        }
        realW = (int) Math.max(realW, MIN_VIEW_W);
        return realW;
    }

    private int measureHeight(int heightMeasureSpec) {
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        // Height uses the same text-plus-padding default as width, capped by the spec size under
        // AT_MOST. Every other mode, EXACTLY included, keeps the default, and then the 28dp
        // minimum is applied.
        float defaultVal = mTextRect.height() + 2 * mContentPaddingVerticalSize;
        int realH = (int) defaultVal;
        switch (specMode) {
            case MeasureSpec.AT_MOST:// 采用默认值(预期值)和size的最小值
                realH = (int) Math.min(specSize, defaultVal);
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
        }
        realH = (int) Math.max(realH, MIN_VIEW_H);
        return realH;
    }

    private void measureText(String mViewText) {
        // An empty label leaves mTextRect at its previous bounds, which for a new view is an empty
        // rectangle, so the size then comes from padding and the minimums alone.
        if (TextUtils.isEmpty(mViewText)) return;
        // A throwaway Paint with the same text size that drawText uses gives bounds matching what
        // is painted.
        Paint paint = new Paint();
        if (mTextSize > 0)
            paint.setTextSize(mTextSize);
        paint.getTextBounds(mViewText, 0, mViewText.length(), mTextRect);
    }

    private void drawText(Canvas canvas) {
        int columnWidth = getWidth();
        int rowHeight = getHeight();

        mPaint.setColor(mTextColor);
        // Color and size are reapplied on every draw because setViewShowText may have changed the
        // color since the last frame.
        mPaint.setTextSize(mTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER); //水平居中
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();//获得字体参数信息
        //d.垂直居中baseline的位置:  =viewHeight/2 + (bottom-top)/2 - bottom
        float baseLineHeight = rowHeight / 2f + (fontMetrics.bottom - fontMetrics.top) / 2f - fontMetrics.bottom;
        canvas.drawText(mStateDescription, columnWidth / 2f, baseLineHeight, mPaint);
    }

    private void setViewShowText() {
        switch (mViewState) {
            case VIEW_STATE_WAIT_DOWNLOAD:
                mStateDescription = getResources().getString(R.string.download_waiting);
                mTextColor = getResources().getColor(R.color.c_ff007dff);
                setProgressDrawable(getResources().getDrawable(R.drawable.plugin_bg_download_state_view_waiting));
                break;
            case VIEW_STATE_DOWNLOADING:
                // Only this state's label depends on progress, which is why updateViewProgress
                // re-runs this method after each update.
                mStateDescription = mProgress + "%";
                mTextColor = getResources().getColor(R.color.c_ff000000);
                setProgressDrawable(getResources().getDrawable(R.drawable.plugin_bg_download_state_view_downloading));
                break;
            case VIEW_STATE_DOWNLOAD_PAUSE:
                mStateDescription = getResources().getString(R.string.download_resume);
                mTextColor = getResources().getColor(R.color.c_ff000000);
                setProgressDrawable(getResources().getDrawable(R.drawable.plugin_bg_download_state_view_downloading));
                break;
            case VIEW_STATE_DOWNLOAD_FAILURE:
                mStateDescription = getResources().getString(R.string.download_retry);
                mTextColor = getResources().getColor(R.color.c_ff007dff);
                setProgressDrawable(getResources().getDrawable(R.drawable.plugin_bg_download_state_view_waiting));
                break;
        }
        LogUtils.d(TAG, "setViewShowText viewText:" + mStateDescription
                + "; textColor:" + mTextColor + "; mViewState:" + mViewState);
    }

    /**
     * 根据手机的分辨率dp转成为px
     */
    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * 根据手机的分辨率sp转成为px
     */
    private int sp2px(float spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, getResources().getDisplayMetrics());
    }

}
