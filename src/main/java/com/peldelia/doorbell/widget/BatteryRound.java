/*
 * Draws a round battery gauge: a faint full ring, a coloured arc from the top whose sweep is the
 * level, and in the centre either a lightning bolt or the level as text. The setters only store
 * state and invalidate, and onDraw derives every size from the smaller of width and height. While
 * showCharge is on, onDraw advances its own fill value and schedules the next frame, so the arc
 * animates with no outside timer.
 */
package com.peldelia.doorbell.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形电量：外圈弧长为电量百分比（低于 20% 为红色），中间可显示百分比数字或闪电标志；
 * 充电中（showCharge）外圈循环填充。
 */
public class BatteryRound extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Path path = new Path();
    private int currentValue;
    private boolean showCurrentValue = true;
    private boolean showCharge;
    private boolean showLighting;
    private int chargeValue;

    public BatteryRound(Context context) {
        this(context, null);
    }

    public BatteryRound(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentValue(int currentValue) {
        // The level is clamped to 0-100, so 150 stores 100 and -5 stores 0.
        this.currentValue = Math.max(0, Math.min(100, currentValue));
        invalidate();
    }

    public void setShowCurrentValue(boolean showCurrentValue) {
        this.showCurrentValue = showCurrentValue;
        invalidate();
    }

    public void setShowCharge(boolean showCharge) {
        this.showCharge = showCharge;
        // The charge animation restarts from an empty arc.
        chargeValue = 0;
        invalidate();
    }

    public boolean isShowCharge() {
        return showCharge;
    }

    public void setShowLighting(boolean showLighting) {
        this.showLighting = showLighting;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // The stroke is a twelfth of the size, and the radius is pulled in by one stroke so the
        // ring stays inside the view. For example, size 120 gives stroke 10 and r 50.
        float stroke = size / 12;
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = size / 2 - stroke;
        rect.set(cx - r, cy - r, cx + r, cy + r);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0x66FFFFFF);
        canvas.drawCircle(cx, cy, r, paint);
        int value = showCharge ? chargeValue : currentValue;
        // The arc is red only for a real level below 20; while charging it is always green.
        paint.setColor(!showCharge && value < 20 ? 0xFFFF4D4F : 0xFF52C41A);
        // Each percent is 3.6 degrees, and -90 starts the arc at the top and sweeps clockwise, so
        // 25 gives 90 degrees.
        canvas.drawArc(rect, -90, value * 3.6f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFFFFFF);
        // The bolt wins over the number when both are on.
        if (showLighting) {
            // 闪电
            path.reset();
            path.moveTo(cx + r * 0.15f, cy - r * 0.6f);
            path.lineTo(cx - r * 0.35f, cy + r * 0.1f);
            path.lineTo(cx, cy + r * 0.1f);
            path.lineTo(cx - r * 0.15f, cy + r * 0.6f);
            path.lineTo(cx + r * 0.35f, cy - r * 0.1f);
            path.lineTo(cx, cy - r * 0.1f);
            path.close();
            canvas.drawPath(path, paint);
        } else if (showCurrentValue) {
            paint.setTextSize(r * 0.7f);
            paint.setTextAlign(Paint.Align.CENTER);
            // Shifting by half of descent + ascent centres the text vertically on cy.
            canvas.drawText(currentValue + "%", cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
        }
        if (showCharge) {
            // Steps of 2 run 0, 2, up to 100, then wrap to 0, one step every 40 ms, so a full
            // sweep takes about 2 s. Each frame schedules the next, so the loop stops only when
            // showCharge is turned off.
            chargeValue = (chargeValue + 2) % 102;
            postInvalidateDelayed(40);
        }
    }
}
