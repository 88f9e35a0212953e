// Stands in for the vendored AndroidSlidingUpPanel library (com.view.dansesshou.slidlayou), which is not in the
// tree and not served by any registry. Written from its callers: the first child is the main content, the second
// a panel at the bottom that shows PANEL_HEIGHT_DP when collapsed and slides up to its own height when expanded.
package com.view.dansesshou.slidlayou;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

public class SlidingUpPanelLayout extends ViewGroup {

    /**
     * Only three states exist here; AndroidSlidingUpPanel's PanelState also has ANCHORED and
     * HIDDEN.
     */
    public enum PanelState { EXPANDED, COLLAPSED, DRAGGING }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    /**
     * The panel height is fixed at 68 dp. The library also defaults to 68 dp, but lets XML
     * attributes such as umanoPanelHeight override it, while this stub ignores the AttributeSet.
     */
    private static final int PANEL_HEIGHT_DP = 68;
    private static final int FADE_COLOR = 0x99000000;

    private final List<PanelSlideListener> listeners = new ArrayList<>();
    private final ViewDragHelper dragHelper;
    private final int panelHeight;
    private OnClickListener fadeOnClickListener;
    private PanelState state = PanelState.COLLAPSED;
    private float slideOffset; // 0 collapsed .. 1 expanded
    private float downX, downY;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        panelHeight = (int) (PANEL_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        listeners.add(listener);
    }

    public void setFadeOnClickListener(OnClickListener listener) {
        fadeOnClickListener = listener;
    }

    public PanelState getPanelState() {
        return state;
    }

    public void setPanelState(PanelState newState) {
        // A null or DRAGGING state is silently ignored here, unlike AndroidSlidingUpPanel, which
        // throws IllegalArgumentException for either.
        if (newState == null || newState == PanelState.DRAGGING || newState == state) return;
        View panel = getPanel();
        float target = newState == PanelState.EXPANDED ? 1f : 0f;
        if (panel == null || getHeight() == 0 || !dragHelper.smoothSlideViewTo(panel, panel.getLeft(), topFor(target))) {
            dragHelper.abort();
            slideOffset = target;
            requestLayout();
            dispatchSlide();
            setStateInternal(newState);
        } else {
            invalidate();
        }
    }

    private View getPanel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int collapsedTop() {
        return getHeight() - getPaddingBottom() - panelHeight;
    }

    private int slideRange() {
        View panel = getPanel();
        return panel == null ? 0 : Math.max(0, panel.getMeasuredHeight() - panelHeight);
    }

    private int topFor(float offset) {
        return collapsedTop() - (int) (offset * slideRange());
    }

    private void setStateInternal(PanelState newState) {
        if (newState == state) return;
        PanelState old = state;
        state = newState;
        for (PanelSlideListener l : listeners) l.onPanelStateChanged(getPanel(), old, newState);
    }

    private void dispatchSlide() {
        for (PanelSlideListener l : listeners) l.onPanelSlide(getPanel(), slideOffset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int w = width - getPaddingLeft() - getPaddingRight();
        int h = height - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            View child = getChildAt(i);
            int childHeight = i == 0 ? Math.max(0, h - panelHeight) : h;
            int lh = child.getLayoutParams().height;
            int hSpec = i == 0 || lh == LayoutParams.MATCH_PARENT
                    ? MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY)
                    : lh == LayoutParams.WRAP_CONTENT ? MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.AT_MOST)
                    : MeasureSpec.makeMeasureSpec(Math.min(lh, h), MeasureSpec.EXACTLY);
            child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), hSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        if (getChildCount() > 0) {
            View main = getChildAt(0);
            main.layout(left, getPaddingTop(), left + main.getMeasuredWidth(), getPaddingTop() + main.getMeasuredHeight());
        }
        View panel = getPanel();
        if (panel != null) {
            int top = topFor(slideOffset);
            panel.layout(left, top, left + panel.getMeasuredWidth(), top + panel.getMeasuredHeight());
        }
    }

    /**
     * Only the fade over the main content is drawn. The library also draws a shadow above the
     * panel by default.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View panel = getPanel();
        if (panel != null && slideOffset > 0) {
            int alpha = (int) (((FADE_COLOR >>> 24) & 0xff) * slideOffset);
            canvas.save();
            canvas.clipRect(0, 0, getWidth(), panel.getTop());
            canvas.drawColor((alpha << 24) | (FADE_COLOR & 0xffffff));
            canvas.restore();
        }
    }

    private boolean overFade(float y) {
        View panel = getPanel();
        return state == PanelState.EXPANDED && panel != null && y < panel.getTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && overFade(ev.getY())) return true;
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        dragHelper.processTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (action == MotionEvent.ACTION_UP && overFade(ev.getY()) && fadeOnClickListener != null
                && Math.hypot(ev.getX() - downX, ev.getY() - downY) < dragHelper.getTouchSlop()) {
            fadeOnClickListener.onClick(this);
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) postInvalidateOnAnimation();
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == getPanel();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return slideRange();
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return Math.max(topFor(1f), Math.min(collapsedTop(), top));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            int range = slideRange();
            slideOffset = range == 0 ? 0 : (collapsedTop() - top) / (float) range;
            dispatchSlide();
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            boolean expand = yvel < 0 || (yvel == 0 && slideOffset > 0.5f);
            dragHelper.settleCapturedViewAt(releasedChild.getLeft(), topFor(expand ? 1f : 0f));
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int dragState) {
            if (dragState == ViewDragHelper.STATE_DRAGGING) {
                setStateInternal(PanelState.DRAGGING);
            } else if (dragState == ViewDragHelper.STATE_IDLE) {
                setStateInternal(slideOffset >= 0.5f ? PanelState.EXPANDED : PanelState.COLLAPSED);
            }
        }
    }
}
