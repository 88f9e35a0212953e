/*
 * Draws a dot and up to two arcs opening to the right; while playing, onDraw advances frame
 * 0→1→2→0 and reposts itself every 300 ms, and startPlay restarts the cycle from the dot alone.
 */
package com.peldelia.doorbell.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 语音留言的声波图标：一个点加两道弧，播放时弧依次亮起循环，停止时全部显示。
 */
public class VoiceView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean playing;
    private int frame;

    public VoiceView(Context context) {
        this(context, null);
    }

    public VoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF3D7EFF);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void startPlay(boolean play) {
        playing = play;
        frame = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float cx = getPaddingLeft(), cy = h / 2, unit = h / 6;
        // Stopped shows both arcs; playing shows as many arcs as the frame number.
        int shown = playing ? frame : 2;
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx + unit, cy, unit * 0.6f, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(unit * 0.5f);
        for (int i = 1; i <= shown; i++) {
            // With h = 60: unit 10, dot radius 6, arc radii 25 and 40, all centred on the dot and
            // spanning −45° to 45°.
            float r = unit * (1 + 1.5f * i);
            rect.set(cx + unit - r, cy - r, cx + unit + r, cy + r);
            canvas.drawArc(rect, -45, 90, false, paint);
        }
        if (playing) {
            frame = (frame + 1) % 3;
            postInvalidateDelayed(300);
        }
    }
}
