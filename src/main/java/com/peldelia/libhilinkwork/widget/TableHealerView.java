/*
 * Draws a cell that fills its whole area with white and crosses it with one diagonal line from the
 * top-left to the bottom-right corner, 0.5 dp wide, in a color resource. onSizeChanged stores the
 * width and height that onDraw uses, so nothing shows before the first layout.
 */
package com.peldelia.libhilinkwork.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.utils.Utils;

public class TableHealerView extends View {
    Paint paint = new Paint();
    int w;
    int h;
    Paint linePaint = new Paint();
    private Context context;

    public TableHealerView(Context context) {
        super(context);
        this.context = context;
    }

    public TableHealerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(ContextCompat.getColor(context, R.color.white));
        paint.setAntiAlias(true);
        canvas.drawRect(0, 0, w, h, paint);

        linePaint.setColor(ContextCompat.getColor(context, R.color.c_33182233));
        // The stroke width is converted from 0.5 dp to pixels so it scales with screen density.
        linePaint.setStrokeWidth(Utils.dip2px(context, 0.5f));
        canvas.drawLine(0,0,w,h,linePaint);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.w = w;
        this.h = h;
    }
}
