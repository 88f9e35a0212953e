// Stand-in for ProgressActivity 2.x's ProgressFrameLayout (com.vlonjatg.android:progress-activity), not
// served by any registry. A FrameLayout whose own children are the content; showEmpty and
// showBleSearch hide them and show a centred state view instead (icon, title and description, or a
// pulsing search ring with its text), and showContent brings the content back.
package com.vlonjatg.progressactivity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Only the content, empty and BLE search states exist here. ProgressActivity's ProgressFrameLayout
 * also has showLoading and showError, and builds its state views from its own layouts.
 */
public class ProgressFrameLayout extends FrameLayout {

    private static final String CONTENT = "content";
    private static final String EMPTY = "empty";
    private static final String BLE_SEARCH = "ble_search";

    private String mState = CONTENT;
    private LinearLayout mStateView;

    public ProgressFrameLayout(Context context) {
        this(context, null);
    }

    public ProgressFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isContentCurrentState() {
        return CONTENT.equals(mState);
    }

    public void showContent() {
        mState = CONTENT;
        removeStateView();
        setContentVisible(true);
    }

    /** Empty state: the icon, the title and, when not empty, the description. */
    public void showEmpty(int iconRes, String title, String description) {
        LinearLayout view = newStateView(EMPTY);
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(iconRes);
        view.addView(icon);
        addText(view, title, 16);
        addText(view, description, 14);
    }

    /** BLE search state: a pulsing ring in a width x height area, with the text below it. */
    public void showBleSearch(String text, int width, int height) {
        LinearLayout view = newStateView(BLE_SEARCH);
        view.addView(new SearchRing(getContext()), new LinearLayout.LayoutParams(width, height));
        addText(view, text, 16);
    }

    private LinearLayout newStateView(String state) {
        mState = state;
        removeStateView();
        setContentVisible(false);
        mStateView = new LinearLayout(getContext());
        mStateView.setOrientation(LinearLayout.VERTICAL);
        mStateView.setGravity(Gravity.CENTER);
        addView(mStateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return mStateView;
    }

    private void addText(LinearLayout parent, String text, int sizeSp) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        parent.addView(textView);
    }

    private void removeStateView() {
        if (mStateView != null) {
            removeView(mStateView);
            mStateView = null;
        }
    }

    private void setContentVisible(boolean visible) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mStateView) {
                child.setVisibility(visible ? VISIBLE : GONE);
            }
        }
    }

    /** Three rings growing outwards and fading, one after another. */
    private static final class SearchRing extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 1f);
        private float mPhase;

        SearchRing(Context context) {
            super(context);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
            mAnimator.setDuration(2000);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.addUpdateListener(animation -> {
                mPhase = (float) animation.getAnimatedValue();
                invalidate();
            });
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            mAnimator.start();
        }

        @Override
        protected void onDetachedFromWindow() {
            mAnimator.cancel();
            super.onDetachedFromWindow();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
            for (int i = 0; i < 3; i++) {
                float t = (mPhase + i / 3f) % 1f;
                mPaint.setColor(Color.argb((int) (255 * (1 - t)), 0x33, 0x99, 0xFF));
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * t, mPaint);
            }
        }
    }
}
