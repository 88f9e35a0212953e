/*
 * A vertical letter index (A to Z, then #) that splits its measured height into equal slots and
 * draws each letter centred in a bar along the right edge, with the selected slot on a filled
 * circle. While a touch that began inside the bar is held, the selected letter is also shown large
 * in a rounded box at the view's centre. Touch y is clamped to a slot index and passed through
 * delegate, which stores it, reports real letters to the listener and redraws. setSelect moves the
 * highlight from code without calling the listener. Slot size, bar width and text sizes are set in
 * onMeasure, so drawing and touch handling depend on it having run.
 */
package com.peldelia.doorbell.countrypick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.utils.Utils;

/**
 * 自定义字母表，用于排序时检索。
 */
public class SideBar extends View {
    
    /**
     * 联系人字母
     */
    private final String[] letters = new String[]{"A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S","T", "U", "V",
            "W", "X", "Y", "Z", "#"};
    
    /**
     * 每个字母所占高度
     */
    private float onpice;    /**    * 字体高度    */    private float textHeight;    private float textLightHeight;    /**    * 用于绘制背景的矩形    */    private Rect rect;    private RectF rectF;    /**    * 当前选中项    */    private int index = -1;    /**    * 触摸是否从侧边栏开始    */    private boolean dValid;    /* 回调监听 */    private OnLetterChangedListener listener;
    /**
     * paintRect is shared by the bar background, the centre box and the big letter; resetRect sets
     * its colour before each shape is drawn.
     */
    private int count;    private Paint paint;    private Paint paintCur;    private Paint paintRect;    private Paint painCurBack;        /**    * 中间显示大字母的矩形宽度    */    private int widthRect;    /**    * 侧边字母栏的宽度    */    private int widthBar;    /**    * 中间圆角矩形的圆角半径    */    private int rectRadius;    /**    * 侧边栏背景颜色，有选中项时使用    */    private int colorBar;        /**    * 半透明灰色，中间圆角矩形背景    */    private int colorRect;        /**    * 完全透明色，无选中项时使用    */    private int colorTrans;    /**    * 纯白色    */    private int colorWhite;
    private int width;
    private int height;

    /**    * 是否显示中间的大字母    */    private boolean isShowRect = false;

    /**
     * All constructors chain to the three-argument one, so init runs once per instance.
     */
    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Sizes are converted from dp here, but the small letters get their text size in onMeasure
     * because it depends on the view's height.
     */
    private void init(Context context) {
        count = letters.length;
        widthRect = Utils.dip2px(context, 70);
        rectRadius = Utils.dip2px(context, 6);
        colorTrans = Color.parseColor("#00000000");
        colorWhite = Color.parseColor("#ffffff");
        colorBar = Color.parseColor("#00FFFFFF");
        colorRect = Color.parseColor("#aa7F7F7F");
        rect = new Rect();
        rectF = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.parseColor("#373737"));
        paintCur = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCur.setTextAlign(Paint.Align.CENTER);
        paintCur.setColor(Color.parseColor("#FFFFFF"));
        paintRect = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintRect.setTextAlign(Paint.Align.CENTER);
        paintRect.setTextSize(Utils.dip2px(context, 32));
        painCurBack = new Paint(Paint.ANTI_ALIAS_FLAG);
        painCurBack.setTextAlign(Paint.Align.CENTER);
        painCurBack.setColor(context.getResources().getColor(R.color.c_4280EF));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
                // 整体侧边字母跟背景重绘
        next:{
            // The bar fills the rightmost widthBar pixels over the full height, and it uses the
            // transparent colour while index is -1.
            resetRect(width - widthBar, 0, width, height,
                    index == -1 ? colorTrans : colorBar);

            canvas.drawRect(rectF, paintRect);
        }

                // 侧边小字母本身重绘
        next:{
            // Letter i is centred on y = i * onpice + onpice / 2, with the baseline lowered by
            // textHeight / 2; for example, with height 540 each slot is 20, so "C" (i = 2) is
            // centred at y = 50.
            for (int i = 0; i < count; i++) {
                if (i == index) {
                    // The circle's radius is half a slot, and it is drawn before the text so the
                    // selected letter's paint sits on top of it.
                    canvas.drawCircle(width - widthBar / 2,
                            i * onpice + onpice / 2, onpice / 2, painCurBack);
                }
                canvas.drawText(
                        letters[i],
                        width - widthBar / 2,
                        i * onpice + onpice / 2 + textHeight / 2, i == index ? paintCur : paint);
            }
        }

                // 轻触出现的大字母，及背景圆角矩形重绘
        next: if (isShowRect && dValid) {
            // The range check is needed because index is -1 when nothing is selected.
            if (index >= 0 && index < count) {
                // The box is a widthRect square centred in the whole view, not in the bar.
                resetRect((width - widthRect) / 2, (height - widthRect) / 2,
                        (width + widthRect) / 2, (height + widthRect) / 2, colorRect);

                canvas.drawRoundRect(rectF, rectRadius, rectRadius,
                        paintRect);

                // The big letter is drawn in white, and the next onDraw restores the bar colour
                // through resetRect before it is used again.
                paintRect.setColor(colorWhite);

                canvas.drawText(letters[index], width/2,
                        (height + textLightHeight) / 2, paintRect);
            }
        }
    }

    /**
     * This updates the shared rect, rectF and paintRect colour together, and callers draw with
     * rectF and paintRect right after.
     */
    private void resetRect(int left, int top, int right, int bottom, int color) {
        rect.set(left,top,right,bottom);
        rectF.set(rect);
        paintRect.setColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 测量当前视图总宽高
        next: {
            // The spec sizes are used directly whatever the measure mode.
            width = MeasureSpec.getSize(widthMeasureSpec);
            height = MeasureSpec.getSize(heightMeasureSpec);
            // With 27 letters and height 540, onpice = 20; widthBar is then (int) 23.64 = 23 and
            // the text size is 13.72.
            onpice = height * 1f / count;

            widthBar = (int) (onpice * 1.182f);

            float textSize = onpice * 0.686f;

            paint.setTextSize(textSize);
            paintCur.setTextSize(textSize);
            textHeight = getTextHeight(paint);
            // paintRect keeps its fixed 32dp size, so this height offset serves the centred big
            // letter.
            textLightHeight = getTextHeight(paintRect);
            setMeasuredDimension(width, height);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 获取当前触点位置
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press counts only if it starts inside the bar; returning false then declines
                // the gesture, so later moves of that gesture are not delivered here.
                isShowRect = true;
                dValid = x > width - widthBar;
                delegate(adjustIndex(y));
                return dValid;
            case MotionEvent.ACTION_MOVE:
                // A move reports true only when the slot actually changed.
                return delegate(adjustIndex(y));
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling clears the selection, and delegate(-1) redraws without
                // notifying the listener.
                isShowRect = false;
                return delegate(-1);
            case MotionEvent.ACTION_OUTSIDE:
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * A linear search; a letter not in the table gives 0, the same as "A".
     */
    private int getIndex(String letter) {
        int index = 0;
        for (int i = 0; i < letters.length; i++) {
            if (letter.equals(letters[i])) {
                index = i;
                break;
            }
        }
        return index;
    }
    /**     * 设置当前选中的字母     */    public void setSelect(String letter) {        int index = getIndex(letter);        if (this.index != index) {            this.index = index;            invalidate();        }    }    /**     * 校正 Index    */    private int adjustIndex(float y) {
        // y is clamped to [0, height] before dividing, and the index is clamped again because y ==
        // height yields 27; for example, with height 540, y = 540 gives 26 ("#") and y = -5 gives
        // 0.
        float y2 = Math.min(Math.max(y, 0), height)/onpice;
        return Math.min(Math.max((int) (y2), 0), count - 1);
    }

    /**
     * Acts only for gestures begun in the bar and only on a real change; the listener hears every
     * index except -1, and the return value tells whether anything changed.
     */
    private boolean delegate(int oid) {
        if (dValid && index != oid) {
            index = oid;

            if (index != -1 && listener != null) {
                listener.onChange(index, letters[index]);
            }
                        invalidate();            return true;
        }        return false;
    }
    /**     * 回调接口     */    public interface OnLetterChangedListener {        void onChange(int index, String letter);    }
    /**
     * Holds a single listener, so each call replaces the previous one.
     */
    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }
    /**
     * Returns half the glyph height plus one, used as the offset from a centre to the baseline;
     * for example, top -20 and descent 5 give (25 + 2) / 2 = 13.5.
     */
    public static float getTextHeight(Paint paint) {
        // 获取画笔测量字体的时候用到的具体参数
        Paint.FontMetrics fm = paint.getFontMetrics();

        // 计算文字的高度
        float textHeight = (float) ((Math.ceil(fm.descent - fm.top) + 2) / 2);
        return textHeight;
    }


}
