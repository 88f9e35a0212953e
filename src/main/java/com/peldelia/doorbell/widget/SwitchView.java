/*
 * Draws a pill-shaped switch from a single integer state: 1 is on, 2 is off and any other value
 * shows a centred knob with a spinning arc. The view keeps no touch logic beyond being clickable,
 * so its state changes only through setModeStatde.
 */
package com.peldelia.doorbell.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关控件：状态 1 为开，2 为关，0 为请求中（灰色，等回复后再设 1 或 2）。
 * 点击不会自己切换，由调用者在设置成功后调用 setModeStatde。
 */
public class SwitchView extends View {

    private static final int COLOR_ON = 0xFF3D7EFF;
    private static final int COLOR_OFF = 0xFFDDDDDD;
    private static final int COLOR_LOADING = 0xFFEEEEEE;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int modeStatde = 2;
    private float loadingAngle;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public int getModeStatde() {
        return modeStatde;
    }

    public void setModeStatde(int modeStatde) {
        this.modeStatde = modeStatde;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Default size 48 × 28 dp, adjusted by the parent's measure specs through resolveSize.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        float r = h / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(modeStatde == 1 ? COLOR_ON : modeStatde == 2 ? COLOR_OFF : COLOR_LOADING);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        // 滑块：开在右，关在左，请求中在中间并转圈
        float cx = modeStatde == 1 ? w - r : modeStatde == 2 ? r : w / 2;
        paint.setColor(0xFFFFFFFF);
        // Knob radius leaves a margin of h/10: with h = 56 the track radius is 28 and the knob
        // radius 22.4.
        canvas.drawCircle(cx, r, r - h / 10, paint);
        if (modeStatde != 1 && modeStatde != 2) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(h / 12);
            paint.setColor(COLOR_ON);
            rect.set(cx - r / 2, r / 2, cx + r / 2, r * 3 / 2);
            canvas.drawArc(rect, loadingAngle, 270, false, paint);
            // Each loading frame advances 10°, and reposting every 30 ms gives about one turn per
            // 1.08 s; the loop stops by itself once a state of 1 or 2 is set, because this branch
            // is then skipped.
            loadingAngle = (loadingAngle + 10) % 360;
            postInvalidateDelayed(30);
        }
    }
}
