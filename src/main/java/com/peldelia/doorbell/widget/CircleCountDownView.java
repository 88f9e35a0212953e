/*
 * Draws a circular countdown: a full ring in one colour, a clockwise arc in another and the
 * remaining seconds as centre text. A one-second ArcAnimal repeats without end; each frame its
 * listener stores the interpolated time in progress and asks for a redraw, and each repeat lowers
 * countDown by one and refreshes the text. When countDown reaches 0 the animation is cancelled,
 * which reaches onAnimationEnd and so CountDownEndListener.onEnd. startArcAnimation begins the
 * cycle and stopArcAnimation ends it without reporting.
 */
package com.peldelia.doorbell.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.util.SmartUtil;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.animation.ArcAnimal;
import com.peldelia.doorbell.utils.Utils;

public class CircleCountDownView extends View {

    private Context context;

    // View 的宽高
    private int width;
    private int height;
    // 外圆的半径
    private int circleRadius;

    // 倒计时
    private int countDown = 60;
    // 倒计时中间的文字
    private String centerText;
    // 倒计时是否结束回调接口
    private CountDownEndListener countDownEndListener;
    // 画笔
    private Paint paint;

    private ArcAnimal arcAnimal;
    private int duration = 1000;// 动画执行周期
    private float progress;

    /**
     * 圆弧的宽度
     */
    private int strokeWidth;
    /**
     * 圆弧没到达的地方的颜色
     */
    private int downColor;
    /**
     * 圆弧到达的地方的颜色
     */
    private int upColor;

    /**
     * 圆弧中间字体的颜色
     */
    private int textColor;
    /**
     * 字体的大小
     */
    private int textSize;

    public void setCountDownEndListener(CountDownEndListener countDownEndListener) {
        this.countDownEndListener = countDownEndListener;
    }

    public CircleCountDownView(Context context) {
        this(context, null);
    }

    public CircleCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Attributes are read by their position in the styleable array; the array is recycled only
        // after all seven are read.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleCountDownView);
        strokeWidth = array.getDimensionPixelSize(3, SmartUtil.dp2px(4));
        // Subtracting strokeWidth keeps the ring inside the view, since a stroke extends half its
        // width on each side of the radius; without the attribute the base is half of 85dp.
        circleRadius = array.getDimensionPixelOffset(1,
                Utils.dip2px(context, 85) / 2) - strokeWidth;
        downColor = array.getColor(2, ContextCompat.getColor(context, R.color.cd_circle_down_50));
        upColor = array.getColor(6, ContextCompat.getColor(context, R.color.cd_circle_down));
        textColor = array.getColor(4, ContextCompat.getColor(context, R.color.c_FB9C0F));
        textSize = array.getDimensionPixelSize(5,
                context.getResources().getDimensionPixelOffset(R.dimen.text_size_18sp));
        centerText = array.getString(0);
        array.recycle();
        init();// 初始化
    }

    private void init() {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setDither(true);
        // 初始化动画 由于是匀速增加 所以这里属补间动画 这里设置循环次数和执行周期
        arcAnimal = new ArcAnimal();
        arcAnimal.setRepeatCount(Animation.INFINITE);// 无限循环
        arcAnimal.setRepeatMode(Animation.RESTART);// 每次从头开始
        arcAnimal.setInterpolator(new LinearInterpolator());// 匀速插值
        arcAnimal.setDuration(duration);// 设置动画周期
        arcAnimal.setArcAnimalListener(arcAnimalListener);// 设置动画监听
        arcAnimal.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (countDownEndListener != null) {
                    countDownEndListener.onEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // 这里更新进度条/倒计时旁边文字的显示
                countDown = Math.max(0, countDown - 1);
                centerText = countDown + "s";
                // Cancelling notifies the animation listener of the end, so onAnimationEnd runs
                // and reports onEnd once the count hits 0.
                if (countDown == 0) {
                    // 倒计时结束 取消动画
                    arcAnimal.cancel();
                }
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    // 画笔动画监听 整体绘制
    private ArcAnimal.ArcAnimalListener arcAnimalListener = new ArcAnimal.ArcAnimalListener() {
        @Override
        public void transformation(float interpolatedTime) {
            progress = interpolatedTime;
            // postInvalidate schedules the redraw on the UI thread whichever thread this callback
            // runs on.
            postInvalidate();
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Moves the origin to the view centre so the circle, arc bounds and text use
        // centre-relative coordinates; restore at the end undoes this.
        canvas.translate(width / 2, height / 2);

        /**
         * 绘制圆弧背景(整圆)
         */
        paint.setColor(downColor);
        paint.setStrokeWidth(strokeWidth);
        // Style and stroke width are set again on every draw because the text step below switches
        // the shared paint to FILL with zero stroke.
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(0, 0, circleRadius, paint);


        /**
         *  绘制扇形(顺时针绘制圆弧进度条)
         *
         *   countDown 为偶数且不为 0 时绘制第二个半圆
         *
         */
        paint.setColor(upColor);
        float angle = 0;
        // Each second fills one half of the circle, so a full turn takes two seconds. From 60
        // (even) the arc grows from 180 to 360 degrees, then 59 grows 0 to 180 and 58 grows 180 to
        // 360 again; 0 takes the else branch. Start angle -90 is twelve o'clock and positive
        // sweeps run clockwise.
        if (countDown % 2 == 0 && countDown != 0) {// 第二个半圆
            angle = 180 + 180 * progress;
        } else {
            angle = 180 * progress;
        }
        canvas.drawArc(new RectF(-circleRadius, -circleRadius, circleRadius, circleRadius), -90, angle, false, paint);


        /**
         * 中间的文字
         *
         */
        if (centerText != null && !"".equals(centerText)) {
            paint.setColor(textColor);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            // Drawn at a fixed offset from the centre; CENTER alignment centres the text
            // horizontally on that x.
            canvas.drawText(centerText, 6, 19, paint);
        }

        canvas.restore();
    }

    public void startArcAnimation() {
        // Sets the text now because the repeat callback only updates it after each second ends.
        this.centerText = countDown + "s";
        startAnimation(arcAnimal);
    }

    public void stopArcAnimation() {
        if (this.countDownEndListener != null) {
            // The listener is dropped first so that ending the animation here cannot reach onEnd;
            // it must be set again before another run should report.
            countDownEndListener = null;
        }
        clearAnimation();// 清除动画
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = measureWidth(widthMeasureSpec);
        height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * 计算View的宽度
     *
     * @param measureSpec
     * @return
     */
    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // Both dimensions default to 85dp: EXACTLY takes the parent's size, AT_MOST caps the
        // default by it (a 50px limit gives 50px) and UNSPECIFIED keeps the default.
        int result = Utils.dip2px(context, 85);
        switch (specMode) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(result, specSize);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 计算View的高度
     *
     * @param measureSpec
     * @return
     */
    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = Utils.dip2px(context, 85);
        switch (specMode) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(result, specSize);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 停止动画
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the endless repeats when the view leaves the window; if a listener is still set,
        // this also reports onEnd.
        if (arcAnimal != null && !arcAnimal.hasEnded()) {
            arcAnimal.cancel();
        }
    }

    /**
     * 倒计时结束回调
     */
    public interface CountDownEndListener {
        void onEnd();
    }

}
