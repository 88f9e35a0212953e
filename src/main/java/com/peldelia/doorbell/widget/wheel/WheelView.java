/*
 * Draws adapter views straight onto its canvas, one row per item, around a centre row for
 * currentItem, with offset as the sub-row shift. Drags feed doScroll directly; flings and scroll()
 * run a Scroller whose per-frame deltas computeScroll passes to doScroll, which folds each full
 * half-row of offset into a change of currentItem. When motion ends, justify animates offset back
 * to zero and finishScrolling ends the cycle, bracketed by onScrollingStarted and
 * onScrollingFinished. mode records which animation computeScroll is driving.
 */
package com.peldelia.doorbell.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直排列 adapter 的条目，中间一行为当前条目，可拖动、惯性滚动，停止时对齐到整行。
 * cyclic 为 true 时首尾相接。
 */
public class WheelView extends FrameLayout {

    /**
     * IDLE: no animation; FLING: a fling or scroll() is running and is followed by justify;
     * JUSTIFY: the final snap, followed by finishScrolling.
     */
    private static final int MODE_IDLE = 0, MODE_FLING = 1, MODE_JUSTIFY = 2;

    private AbstractWheelAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = 5;
    private boolean cyclic;
    private int itemHeight;
    // 当前条目相对中间一行的像素偏移，正值表示内容向下移
    private float offset;
    /**
     * True from the first drag or scroll() until finishScrolling, so each scroll cycle sends one
     * start and one finish callback.
     */
    private boolean scrolling;
    private int mode = MODE_IDLE;
    private int lastScrollY;
    /**
     * One reusable view per drawn row slot, handed back to the adapter as cachedView; replaced
     * when the number of slots changes.
     */
    private View[] cachedViews = new View[0];
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final Paint linePaint = new Paint();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; the rows and lines are drawn there.
        setWillNotDraw(false);
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touching during a fling stops it; with mode back to IDLE the coming ACTION_UP
                // snaps the wheel through justify.
                scroller.forceFinished(true);
                mode = MODE_IDLE;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                doScroll(-distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                mode = MODE_FLING;
                // Fling y follows the finger: positive velocity (finger moving down) raises y,
                // which moves earlier items into the centre.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                invalidate();
                return true;
            }
        });
    }

    public void setViewAdapter(AbstractWheelAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        itemHeight = 0;
        cachedViews = new View[0];
        setCurrentItem(currentItem);
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = getCount();
        if (count > 0) {
            if (cyclic) {
                // Double modulo keeps negatives in range: −1 with 10 items gives 9, and 12 gives
                // 2.
                index = ((index % count) + count) % count;
            } else {
                index = Math.max(0, Math.min(count - 1, index));
            }
        }
        currentItem = index;
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /**
     * 在 time 毫秒内向后滚动 itemsToScroll 个条目（负数向前），结束时对齐并回调 onScrollingFinished。
     */
    public void scroll(int itemsToScroll, int time) {
        scroller.forceFinished(true);
        lastScrollY = 0;
        mode = MODE_FLING;
        startScrolling();
        // Negative dy lowers offset, which advances currentItem: scroll(2, 400) with 100 px rows
        // moves −200 px over 400 ms, two items forward.
        scroller.startScroll(0, 0, 0, -itemsToScroll * getItemHeight(), time);
        invalidate();
    }

    private int getCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private int getItemHeight() {
        if (itemHeight == 0 && getCount() > 0) {
            View view = viewAdapter.getItem(0, null, this);
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Measured once from item 0 with no constraints, at least 36 dp, and cached until
            // setViewAdapter resets it; every row is drawn at this height.
            itemHeight = Math.max(view.getMeasuredHeight(), (int) (36 * getResources().getDisplayMetrics().density));
        }
        return itemHeight;
    }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            // Iterating a copy lets a listener add listeners from inside its callback without
            // breaking the loop.
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void doScroll(float dy) {
        int count = getCount();
        int h = getItemHeight();
        if (count == 0 || h == 0) {
            return;
        }
        offset += dy;
        // Each half row of offset moves one item: with h = 100 an offset of 60 becomes −40 with
        // currentItem one lower. Without cycling, the first and last items stop offset at ±h/2
        // instead.
        while (offset > h / 2f) {
            if (!cyclic && currentItem == 0) {
                offset = h / 2f;
                break;
            }
            offset -= h;
            setCurrentItem(currentItem - 1);
        }
        while (offset < -h / 2f) {
            if (!cyclic && currentItem == count - 1) {
                offset = -h / 2f;
                break;
            }
            offset += h;
            setCurrentItem(currentItem + 1);
        }
        invalidate();
    }

    private void justify() {
        lastScrollY = 0;
        mode = MODE_JUSTIFY;
        // The int cast can leave a fraction of a pixel, e.g. offset 37.6 scrolls −37;
        // finishScrolling clears the rest by setting offset to 0.
        scroller.startScroll(0, 0, 0, (int) -offset, 200);
        invalidate();
    }

    private void finishScrolling() {
        mode = MODE_IDLE;
        offset = 0;
        invalidate();
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getCount() == 0) {
            return true;
        }
        getParent().requestDisallowInterceptTouchEvent(true);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // mode is still IDLE only if this lift did not start a fling; a plain drag release then
        // snaps to the nearest row.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mode == MODE_IDLE) {
            if (scrolling) {
                justify();
            }
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (mode == MODE_IDLE) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // Scroller positions are totals from 0, so only the change since the last frame is
            // applied.
            doScroll(y - lastScrollY);
            lastScrollY = y;
        }
        if (scroller.isFinished()) {
            // A finished fling is followed by a snap; a finished snap ends the cycle.
            if (mode == MODE_FLING) {
                justify();
            } else {
                finishScrolling();
            }
        } else {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getItemHeight() * visibleItems;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                height > 0 ? resolveSize(height, heightMeasureSpec) : getDefaultSize(0, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        int h = getItemHeight();
        if (count == 0 || h == 0) {
            return;
        }
        // One extra row beyond the visible ones on each side fills the gap while offset shifts the
        // rows: 5 visible items give half = 3 and seven rows.
        int half = visibleItems / 2 + 1;
        if (cachedViews.length != half * 2 + 1) {
            cachedViews = new View[half * 2 + 1];
        }
        float centerTop = (getHeight() - h) / 2f;
        int width = getWidth();
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            // Each slot's previous view is offered back for reuse, then measured and laid out at
            // the full width and row height by hand.
            View view = viewAdapter.getItem(index, cachedViews[i + half], this);
            cachedViews[i + half] = view;
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            view.layout(0, 0, width, h);
            float top = centerTop + i * h + offset;
            // 离中间越远越淡
            float distance = Math.abs(top - centerTop) / (h * (half + 0.5f));
            canvas.save();
            canvas.translate(0, top);
            // Alpha floors at 20%: with 5 visible items and no offset, the next row has distance
            // 1/3.5 ≈ 0.29 and alpha about 182.
            canvas.saveLayerAlpha(0, 0, width, h, (int) (255 * Math.max(0.2f, 1 - distance)));
            view.draw(canvas);
            canvas.restore();
            canvas.restore();
        }
        canvas.drawLine(0, centerTop, width, centerTop, linePaint);
        canvas.drawLine(0, centerTop + h, width, centerTop + h, linePaint);
    }
}
