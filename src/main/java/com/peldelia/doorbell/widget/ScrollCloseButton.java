/*
 * Draws a slide-to-close control on a canvas: a pill-shaped gradient background, a wrapped label
 * clipped to the area right of the knob, and a circular knob. onMeasure fixes the geometry, with
 * the knob centre travelling from height/2 to width - height/2. onTouchEvent starts a
 * ValueAnimator whose frames move the knob through setButtonX. Each accepted frame redraws the
 * view, except when the knob lands exactly on the right end, where every registered listener's
 * onClose runs instead. On release, with auto-scroll on, the knob springs to whichever end is
 * nearer.
 */
package com.peldelia.doorbell.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.peldelia.doorbell.R;

import java.util.ArrayList;

public class ScrollCloseButton extends View {

    private static String TAG = "ScrollCloseButton";

    //是否根据按钮位置自适应调整背景宽度
    private boolean mEnableFitSize;

    //背景渐变色
    private int[] mColorBg;

    //开关颜色 (中心)
    private int mColorCircle;

    //是否允许自动滚动到起始点或终点
    private boolean mEnableAutoScroll;

    //开关文字
    private String mText;

    //文字大小
    private int mTextSize;

    //文字颜色
    private int mColorText;

    //文字换行间距
    private int mLineGap;

    //开关滑动状态回调
    private ArrayList<ScrollCloseListener> mScrollCloseListeners;

    //绘图工具
    private Paint mPaint;

    //渐变色
    private LinearGradient mLinearGradient;

    //是否正在滑动开关
    private boolean mIsScrolling;

    //背景区域
    private RectF mRectF;

    //文字尺寸
    private Rect mRect;

    //自适应模式背景宽度
    private int mBgWidth;

    //按钮当前水平的坐标
    private int mButtonX;

    //按钮当前垂直的坐标
    private int mButtonY;

    //按钮半径
    private int mRadius;

    //动画
    private ValueAnimator mAnim;

    //按钮根局的宽度
    private int mRootWidth;

    //按钮根局的高度
    private int mRootHeight;

    public ScrollCloseButton(Context context) {
        this(context, null);
    }

    public ScrollCloseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    /**
     * Geometry fields stay zero here and are only filled once onMeasure runs.
     */
    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mRectF = new RectF();
        mRect = new Rect();
        mScrollCloseListeners = new ArrayList<>();
        mIsScrolling = false;
        mText = getResources().getString(R.string.scroll_to_close);
        // Index 0 is the gradient colour at the top-left corner and index 1 the colour at the
        // bottom-right; drawBackground reads both.
        mColorBg = new int[]{getResources().getColor(R.color.c_ffa570), getResources().getColor(R.color.c_f27474)};
        mColorCircle = getResources().getColor(R.color.white);
        mColorText = getResources().getColor(R.color.white);
        mTextSize = (int) getResources().getDimension(R.dimen.text_size_16sp);
        // Extra pixels between wrapped lines, used by drawText in both the first-baseline and the
        // next-baseline formulas.
        mLineGap = 10;
        mEnableFitSize = false;
        mEnableAutoScroll = true;
    }

    /**
     * Replaces mAnim with a new animator each call; callers end any running one first and call
     * start themselves. Frames that setButtonX rejects as out of range are dropped with no redraw.
     */
    private void setAnimation(int start, int end, long duration) {
        mAnim = ValueAnimator.ofInt(start, end);
        mAnim.setDuration(duration);
        mAnim.setRepeatCount(0);
        mAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int x = (int) animation.getAnimatedValue();
                if (setButtonX(x)) {
                    // The match is exact, so onClose fires only when a frame's value equals the
                    // right end, as happens when the animation's end value is that end.
                    if (isScrollToEnd()) {
                        for (ScrollCloseListener listener : mScrollCloseListeners) {
                            listener.onClose();
                        }
                    } else {
                        postInvalidate();
                    }
                }
            }
        });
    }

    private void setAnimation(int start, int end) {
        // One millisecond per 20 pixels of travel, using integer division: 150 px gives 7 ms, and
        // anything under 20 px gives 0 ms.
        int duration = Math.abs(end - start) / 20;
        setAnimation(start, end, duration);
    }

    /**
     * Accepts only centres on the track: with width 600 and height 100 that is 50..550; anything
     * else returns false and leaves the knob where it was. In fit-size mode the background width
     * becomes width - x + height/2, so 600 at x=50 and 100 at x=550. It does not redraw by itself.
     */
    public boolean setButtonX(int x) {

        if (x >= mRootHeight / 2 && x <= mRootWidth - mRootHeight / 2) {
            mButtonX = x;
            if (mEnableFitSize) {
                //自适应模式背景变化
                setBgWidth(mRootWidth - x + mRootHeight / 2);
            }
            return true;
        } else {
            return false;
        }

    }

    public int getButtonX() {
        return mButtonX;
    }

    public void setColorCircle(int colorCircle) {
        mColorCircle = colorCircle;
    }

    public int getCircleColor() {
        return mColorCircle;
    }

    /**
     * Rejects a radius whose diameter exceeds the measured height; before measurement the height
     * is 0, so any positive radius is ignored. onMeasure also overwrites mRadius on every pass.
     */
    public void setCircleRadius(int radius) {
        if (radius * 2 > mRootHeight) {
            return;
        }
        mRadius = radius;
    }

    public int getCircleRadius() {
        return mRadius;
    }

    public void setText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }

    public void setTextSize(int textSize) {
        mTextSize = textSize;
    }

    public int getTextSize() {
        return mTextSize;
    }

    public void setTextColor(int color) {
        mColorText = color;
    }

    public int getTextColor() {
        return mColorText;
    }

    public boolean isEnableFitSize() {
        return mEnableFitSize;
    }

    public void enableFitSize(boolean b) {
        mEnableFitSize = b;
    }

    public boolean isEnableAutoScroll() {
        return mEnableAutoScroll;
    }

    public void enableAutoScroll(boolean enable) {
        mEnableAutoScroll = enable;
    }

    /**
     * Widths above the view width are ignored, leaving the previous width.
     */
    private void setBgWidth(int width) {
        if (width > mRootWidth) {
            return;
        }
        mBgWidth = width;
    }


    /**
     * A press counts only if it starts on the knob; returning false on ACTION_DOWN otherwise lets
     * the rest of that gesture go elsewhere. An accepted press falls through into the move branch,
     * so the knob jumps toward the finger at once.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Only the x coordinate is tested; y is passed in but unused.
                if (isTouchOnButton(x, y) && isTouchOnRoot(x, y)) {
                    mIsScrolling = true;

                } else {
                    mIsScrolling = false;
                    return false;
                }
                //按下后继续按移动处理
            case MotionEvent.ACTION_MOVE:
                if (isTouchOnRoot(x, y)) {
                    //结束之前的动画
                    if (mAnim != null && mAnim.isRunning()) {
                        mAnim.end();
                    }
                    // Frames past a track end are rejected by setButtonX, so the knob stops at the
                    // last in-range value instead of following the finger off the track.
                    setAnimation(mButtonX, x);
                    mAnim.start();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Snaps back only after a gesture that began on the knob.
                if (mEnableAutoScroll && mIsScrolling) {
                    //结束之前的动画
                    if (mAnim != null && mAnim.isRunning()) {
                        mAnim.end();
                    }

                    int size = this.mRootWidth - this.mRootHeight / 2;//最右端的位置

                    // The duration is the distance to the right end in milliseconds, even when
                    // snapping left. With width 600 and height 100, a knob at 200 snaps left over
                    // 350 ms, while a knob at 400 snaps right over 150 ms.
                    long duration = size - this.mButtonX;
                    int toX;
                    // The track is symmetric, so half the view width is also the track midpoint:
                    // (50 + 550) / 2 = 300.
                    if (this.mButtonX > this.mRootWidth / 2) {
                        //往右端滑动
                        toX = size;
                    } else {
                        //往左端滑动
                        toX = this.mRootHeight / 2;
                    }
                    setAnimation(this.mButtonX, toX, duration);
                    mAnim.start();
                }
                mIsScrolling = false;
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    //手指落下的点必须在按钮上
    private boolean isTouchOnButton(int x, int y) {

        return x > mButtonX - mRadius && x < mButtonX + mRadius;
    }

    //手指落下的点必须在根局上拖动才有效
    private boolean isTouchOnRoot(int x, int y) {
        return x > 0 && x < mRootWidth;
    }

    private boolean isScrollToEnd() {
        return mButtonX == (mRootWidth - mRootHeight / 2);
    }

    public void setCircleButtonToBegin() {
        setButtonX(mRootHeight / 2);
        invalidate();
    }

    /**
     * Reads the spec sizes directly and resets the knob to the left end on every measure pass. The
     * radius is 15/32 of the height, so a height of 64 gives radius 30 and knob centre 32.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mRootWidth = MeasureSpec.getSize(widthMeasureSpec);
        mRootHeight = MeasureSpec.getSize(heightMeasureSpec);
        mBgWidth = mRootWidth;
        mRadius = mRootHeight * 15 / 32;
        mButtonX = mRootHeight / 2;//按钮距离开始的位置
        mButtonY = mRootHeight / 2;//按钮距离上面的位置
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画背景
        drawBackground(canvas);

        canvas.save();
        // Clips from the knob centre to the right edge, so any part of the label left of the knob
        // is hidden as the knob slides right.
        mRectF.set(mButtonX, 0, mRootWidth, mRootHeight);
        //将文字的显示区域剪切出来
        canvas.clipRect(mRectF, Region.Op.INTERSECT);

        //画文字
        drawText(canvas);
        canvas.restore();

        //画按钮
        drawCircleButton(canvas);
    }

    /**
     * In fit-size mode the rectangle starts at width - mBgWidth, but the gradient always spans the
     * whole view, so colours do not compress as the background shrinks. Corner radius height/2
     * gives semicircular ends.
     */
    private void drawBackground(Canvas canvas) {
        //确定背景区域
        if (mEnableFitSize) {
            mRectF.set(mRootWidth - mBgWidth, 0, mRootWidth, mRootHeight);
        } else {
            mRectF.set(0, 0, mRootWidth, mRootHeight);
        }

        mLinearGradient = new LinearGradient(0, 0, mRootWidth, mRootHeight, mColorBg[0], mColorBg[1], Shader.TileMode.CLAMP);
        mPaint.setShader(mLinearGradient);
        mPaint.setStyle(Paint.Style.FILL);
        //画圆角矩形
        canvas.drawRoundRect(mRectF, mRootHeight / 2, mRootHeight / 2, mPaint);
        // Clears the shader so the knob and text that follow are painted in solid colours.
        mPaint.setShader(null);
    }

    private void drawCircleButton(Canvas canvas) {
        //作圆形
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mColorCircle);
        //画圆按钮
        canvas.drawCircle(mButtonX, mButtonY, mRadius, mPaint);
    }

    private void drawText(Canvas canvas) {

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mColorText);
        mPaint.setTextSize(mTextSize);
        mPaint.setTextAlign(Paint.Align.LEFT);
        ArrayList<String> lines = splitText();
        int moveHeight = 0;
        int textWidth = 0;
        int textHeight = 0;
        int size = lines.size();
        for (int i = 0; i < size; i++) {
            mPaint.getTextBounds(lines.get(i), 0, lines.get(i).length(), mRect);
            if (i == 0) {
                //首行在中间线的上方
                textHeight = (mRootHeight - mRect.height()) / 2 + (0 - mRect.top) - (mRect.bottom - mRect.top - mLineGap) * (size - 1);
            } else {
                // Each later baseline is the previous one plus this line's bounds height plus the
                // gap.
                textHeight = moveHeight + (mRect.bottom - mRect.top) + mLineGap;
            }
            moveHeight = textHeight;
            //文字的绘制起始点需为计算 -左侧空白距离
            textWidth = (mRootWidth - mRect.width()) / 2 - mRect.left;
            //文字起点不能落在按钮区域内，至少从根局高度处开始
            if (textWidth < mRootHeight) textWidth = mRootHeight;
            //画文字
            canvas.drawText(lines.get(i), textWidth, textHeight, mPaint);
        }
    }

    //切割字符串
    private ArrayList<String> splitText() {
        // Breaks the label at spaces so that no line's width passes width - height - height/3;
        // with width 600 and height 90 that is 480. The array holds one width per character for up
        // to 100 characters.
        float[] widths = new float[100 + 1];
        // This truncation overwrites mText itself, so getText afterwards returns the shortened
        // string.
        if (mText.length() > 100) mText = mText.substring(0, 100);
        mPaint.getTextWidths(mText, widths);
        ArrayList<String> list = new ArrayList<>();
        int start = 0;
        int temp = 0;
        int charPosition = 0;
        float currentMeasureLength = 0;
        while (temp < mText.length()) {
            // Remembers a space just ahead of the current character; a cut happens there, and that
            // space starts the next line.
            if (temp + 1 < mText.length() && ' ' == mText.charAt(temp + 1)) {
                charPosition = temp + 1;
            }
            currentMeasureLength += widths[temp];
            //将长度限制在 总宽度 - 根局高度 - 根局高度1/3 内
            if (currentMeasureLength >= mRootWidth - mRootHeight - mRootHeight / 3) {
                // With no new space since the last cut there is nothing to split at, so the width
                // keeps accumulating.
                if (start != charPosition) {
                    list.add(mText.substring(start, charPosition));
                    currentMeasureLength = 0;
                }
                start = charPosition;
            }
            temp++;
        }
        // Whatever follows the last cut always becomes the final line, so an empty label still
        // yields one empty line.
        list.add(mText.substring(start, mText.length()));
        return list;
    }

    public interface ScrollCloseListener {
        void onClose();
    }

    /**
     * Duplicates, judged by equals, are ignored, so each listener gets onClose once per arrival.
     */
    public void addScrollCloseListener(ScrollCloseListener listener) {
        if (!mScrollCloseListeners.contains(listener)) {
            mScrollCloseListeners.add(listener);
        }
    }

    public void removeScrollCloseListener(ScrollCloseListener listener) {
        if (mScrollCloseListeners.contains(listener)) {
            mScrollCloseListeners.remove(listener);
        }
    }

}
