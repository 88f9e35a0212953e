/*
 * Vertical wheel picker drawn on a canvas. A touch drag adds up a pixel offset; each time the
 * offset passes half a row, the selected index steps to the neighbour and the offset is pulled
 * back by one row, so selectedIndex and moveOffset together give the wheel position. onDraw paints
 * up to seven rows around the selection, shifted by that offset. Releasing the finger snaps the
 * offset to zero and reports the selected index and text.
 */
package com.peldelia.libhilinkwork.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下拖动选择一项，松手后对齐到最近的一项并回调 onSelect(位置, 文字)。
 * 选中项居中放大显示，离中间越远字越小越淡。
 */
public class PickView extends View {

    /** 中间以外上下各显示的行数 */
    private static final int HALF_VISIBLE_COUNT = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * The view's own copy of the caller's list; never null.
     */
    private List<String> dataList = new ArrayList<>();
    /**
     * Stays a valid index while the list is non-empty, because the drag loops stop at both ends.
     */
    private int selectedIndex;
    /**
     * Pixel displacement of the drawn rows from their resting place; a positive value moves the
     * rows down.
     */
    private float moveOffset;
    private float lastY;
    private onSelectListener selectListener;

    public interface onSelectListener {
        void onSelect(int id, String text);
    }

    public PickView(Context context) {
        this(context, null);
    }

    public PickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> data) {
        // Copies the list so that later changes by the caller do not affect the view, and resets
        // the selection to the first item without calling the listener.
        dataList = data == null ? new ArrayList<String>() : new ArrayList<>(data);
        selectedIndex = 0;
        moveOffset = 0;
        invalidate();
    }

    public void setSelected(int index) {
        // Out-of-range indexes are ignored, including -1 from indexOf on unknown text.
        if (index >= 0 && index < dataList.size()) {
            selectedIndex = index;
            moveOffset = 0;
            invalidate();
        }
    }

    public void setSelected(String text) {
        setSelected(dataList.indexOf(text));
    }

    public void clearPadding() {
        setPadding(0, 0, 0, 0);
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.selectListener = listener;
    }

    private float itemHeight() {
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The content height is split into five rows (two above, the centre, two below); before
        // layout gives a height, the fallback is 40dp.
        return h > 0 ? h / (HALF_VISIBLE_COUNT * 2 + 1) : 40 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default height is five 40dp rows, 200dp, unless the parent fixes or limits it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (40 * density * (HALF_VISIBLE_COUNT * 2 + 1)), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no data, the view does not take the gesture.
        if (dataList.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveOffset += event.getY() - lastY;
                lastY = event.getY();
                float itemHeight = itemHeight();
                // 拖过半行就换到相邻一项
                while (moveOffset > itemHeight / 2 && selectedIndex > 0) {
                    selectedIndex--;
                    moveOffset -= itemHeight;
                }
                while (moveOffset < -itemHeight / 2 && selectedIndex < dataList.size() - 1) {
                    selectedIndex++;
                    moveOffset += itemHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release and cancel both snap to the current row and report it, so a cancelled
                // drag still selects.
                moveOffset = 0;
                invalidate();
                if (selectListener != null) {
                    selectListener.onSelect(selectedIndex, dataList.get(selectedIndex));
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (dataList.isEmpty()) {
            return;
        }
        float itemHeight = itemHeight();
        float centerX = getWidth() / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // One extra row beyond the two visible on each side is drawn, so a row sliding in during a
        // drag is already painted.
        for (int i = -HALF_VISIBLE_COUNT - 1; i <= HALF_VISIBLE_COUNT + 1; i++) {
            int index = selectedIndex + i;
            if (index < 0 || index >= dataList.size()) {
                continue;
            }
            float y = centerY + i * itemHeight + moveOffset;
            // Scale falls linearly from 1 at the centre to 0 three rows away: at rest the centre
            // row draws at 22dp with alpha 255, a row two away at about 16.7dp with alpha 138, and
            // a row three away at 14dp with alpha 80.
            float scale = Math.max(0f, 1f - Math.abs(y - centerY) / (itemHeight * (HALF_VISIBLE_COUNT + 1)));
            paint.setTextSize((14 + 8 * scale) * density);
            // Only the row at the selected index is blue; setAlpha runs after setColor, so it
            // replaces the colour's own alpha.
            paint.setColor(i == 0 ? 0xFF007DFF : 0xFF333333);
            paint.setAlpha((int) (80 + 175 * scale));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting the average of ascent and descent puts the vertical middle of the text
            // on y.
            canvas.drawText(dataList.get(index), centerX, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }
}
