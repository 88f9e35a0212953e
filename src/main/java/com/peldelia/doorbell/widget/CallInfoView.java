/*
 * Shows a call's avatar, name and status text, and slides them between a centred layout and a
 * caller-supplied top layout. setOffset must run once layout has placed the children: it records
 * their first positions, pins each to the top-left of its FrameLayout parent and stores how far
 * each must travel. startScroll then drives a Scroller from 0 to 100 or back. computeScroll moves
 * every view by the matching share of its travel each frame and snaps to exact margins at the end.
 * Separately, updateCallState sets the status text and animates trailing dots while waiting.
 */
package com.peldelia.doorbell.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.utils.ImageLoaderUtils;
import com.peldelia.liblog.LogUtils;

public class CallInfoView extends ConstraintLayout {

    /**
     * The scroll runs over this 0..100 range, so each Scroller step divided by 100 is the fraction
     * of the full travel to apply.
     */
    private static final int START = 0;
    private static final int END = 100;
    private static final int OFFSET = END -START;

    // 连接状态
    public static final int CONNECTING = 1;
    public static final int WAITING = 2;
    public static final int CONNECTED = 3;

    private CardView cvHeadCenter;// 圆角矩形头像
    private TextView txNameCenter;// 昵称
    private TextView txStateCenter;// 呼叫状态

    private ImageView ivCallHead;
    private LottieAnimationView lavDeviceHead;

    private Scroller mScroller;
    /**
     * True while the views sit at, or are heading to, the top positions; it is flipped at the
     * start of startScroll.
     */
    private boolean isOnTop;
    private boolean isAnimating;
    /**
     * Last Scroller x already applied, so each frame moves the views by only the new delta.
     */
    private int currentX;

    /**
     * Child positions read once by setOffset in the centred layout; the return slide restores
     * them, apart from the status left, which is recentred.
     */
    private int oriHeadLeft;
    private int oriHeadTop;
    private int oriNameLeft;
    private int oriNameTop;
    private int oriStateLeft;
    private int oriStateTop;
    /**
     * Travel from each original position to its top target, recomputed on every accepted setOffset
     * call.
     */
    private int HeadXOffset;
    private int HeadYOffset;
    private int NameXOffset;
    private int NameYOffset;
    private int StateXOffset;
    private int StateYOffset;

    private boolean isInitOriParams = false;

    private FrameLayout.LayoutParams headParams;
    private FrameLayout.LayoutParams nameParams;
    private FrameLayout.LayoutParams stateParams;

    /**
     * Indexed by the waiting animator value modulo 3, cycling one to three dots.
     */
    private String[] dotText = new String[] {" . ", " . . ", " . . ."};
    private int mCurrentStatus;
    private ValueAnimator valueAnimator;

    public CallInfoView(Context context) {
        super(context);
        initView(context);
    }

    public CallInfoView(Context context,
                        AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_call_info, this, true);
        cvHeadCenter = findViewById(R.id.cv_call_head);
        txNameCenter = findViewById(R.id.tx_call_name);
        txStateCenter = findViewById(R.id.tx_call_state);
        ivCallHead = findViewById(R.id.iv_call_head);
        lavDeviceHead = findViewById(R.id.lav_device_head);

        mScroller = new Scroller(context);

        // A width change of the status text, such as new text, recentres it while in the bottom
        // layout.
        txStateCenter.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (left != oldLeft || right != oldRight) {
                    updateStateParams();
                }
            }
        });
    }

    public void startScroll(boolean isOnTop) {
        // Requests for the current position, or made while a slide is running, are dropped, so a
        // slide always finishes before another starts.
        if (isOnTop == this.isOnTop) return;
        if (isAnimating) return;

        this.isOnTop = isOnTop;
        this.isAnimating = true;
        // Going up hides and pauses the Lottie avatar, shrinks the card head and scrolls x from 0
        // to 100; going down reverses each step.
        if (isOnTop) {
            lavDeviceHead.pauseAnimation();
            lavDeviceHead.setVisibility(INVISIBLE);
            currentX = START;
            mScroller.startScroll(START, START, OFFSET, OFFSET);
            scaling(true);
            invalidate();
        } else {
            lavDeviceHead.resumeAnimation();
            lavDeviceHead.setVisibility(VISIBLE);
            scaling(false);
            currentX = OFFSET;
            mScroller.startScroll(OFFSET, OFFSET, -OFFSET, -OFFSET);
            invalidate();
        }
    }

    public void setOffset(int headLeft, int headTop
            , int nameLeft, int nameTop
            , int stateLeft, int stateTop) {
        // Ignored mid-slide so the offsets used by computeScroll do not change under it.
        if (isAnimating) return;

        // First call only: children must already be laid out, since their left and top become the
        // origins. The casts need FrameLayout parents, and TOP|START gravity makes the margins
        // equal those coordinates.
        if (!isInitOriParams) {
            oriHeadLeft = cvHeadCenter.getLeft();
            oriHeadTop = cvHeadCenter.getTop();
            oriNameLeft = txNameCenter.getLeft();
            oriNameTop = txNameCenter.getTop();
            oriStateLeft = txStateCenter.getLeft();
            oriStateTop = txStateCenter.getTop();

            headParams = (FrameLayout.LayoutParams) cvHeadCenter.getLayoutParams();
            headParams.gravity = Gravity.TOP | Gravity.START;

            nameParams = (FrameLayout.LayoutParams) txNameCenter.getLayoutParams();
            nameParams.gravity = Gravity.TOP | Gravity.START;
            stateParams = (FrameLayout.LayoutParams) txStateCenter.getLayoutParams();
            stateParams.gravity = Gravity.TOP | Gravity.START;
            // Writing the current coordinates back as margins keeps the views where they are after
            // the gravity change.
            setViewMargin(oriHeadLeft, oriHeadTop, oriNameLeft, oriNameTop, oriStateLeft, oriStateTop);
            isInitOriParams = true;
        }

        HeadXOffset = headLeft - oriHeadLeft;
        HeadYOffset = headTop - oriHeadTop;
        NameXOffset = nameLeft - oriNameLeft;
        NameYOffset = nameTop - oriNameTop;
        StateXOffset = stateLeft - oriStateLeft;
        StateYOffset = stateTop - oriStateTop;

        // When already on top, the new targets apply at once; otherwise they wait for the next
        // slide up.
        if (isOnTop) setViewMargin(headLeft, headTop, nameLeft, nameTop, stateLeft, stateTop);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScroller.computeScrollOffset()) {
            if (mScroller.getCurrX() != currentX) {
                // Each step moves the views by its share of the travel. For example, with x going
                // 0, 37, 100 and HeadXOffset 50, the head gains (int)18.5 = 18, then (int)31.5 =
                // 31, for 49 in total, and the end branch below snaps it to the exact 50.
                scrolling((mScroller.getCurrX() - currentX) / 100f);
                currentX = mScroller.getCurrX();
            }
            // The Scroller ends exactly on its final x, so these checks detect completion and
            // clear isAnimating.
            if (isOnTop && currentX == END) {
                // 动画结束，设置View为最后状态
                isAnimating = false;
                setViewMargin(oriHeadLeft + HeadXOffset, oriHeadTop + HeadYOffset,
                        oriNameLeft + NameXOffset, oriNameTop + NameYOffset,
                        oriStateLeft + StateXOffset, oriStateTop + StateYOffset);
            } else if (!isOnTop && currentX == START) {
                // 动画结束，设置View为最后状态
                isAnimating = false;
                // Recentres the status rather than restoring oriStateLeft, since its width may
                // have changed; for a 720 px wide view and 200 px text, the left margin is 360 -
                // 100 = 260.
                int left = (getMeasuredWidth()/2 - txStateCenter.getMeasuredWidth()/2);
                setViewMargin(oriHeadLeft, oriHeadTop,
                        oriNameLeft, oriNameTop,
                        left, oriStateTop);
            }
            invalidate();
        }
    }

    /**
     * offset is a signed fraction of the full travel, negative on the way down, added to the
     * views' current left and top.
     */
    private void scrolling(float offset) {
        LogUtils.e("CallInfoView", "scrolling offset = " + offset);
        // 移动View位置
        int headLeft = cvHeadCenter.getLeft() + (int)(HeadXOffset * offset);
        int headTop = cvHeadCenter.getTop() + (int)(HeadYOffset * offset);
        int nameLeft = txNameCenter.getLeft() + (int)(NameXOffset * offset);
        int nameTop = txNameCenter.getTop() + (int)(NameYOffset * offset);
        int stateLeft = txStateCenter.getLeft() + (int)(StateXOffset * offset);
        int stateTop = txStateCenter.getTop() + (int)(StateYOffset * offset);
        setViewMargin(headLeft, headTop, nameLeft, nameTop, stateLeft, stateTop);
    }

    /**
     * isBack true shrinks the card to 0.6 for the top layout and false grows it back; fill-after
     * keeps the final scale once the 300 ms animation ends.
     */
    private void scaling(boolean isBack) {
        ScaleAnimation scaleAnimation;
        if (isBack) {
            // 正方形缩放到0.6
            scaleAnimation = new ScaleAnimation(1.0f, 0.6f,
                    1.0f, 0.6f,
                    0.5f, 0.5f);
        } else {
            // 0.6放大到正方形
            scaleAnimation = new ScaleAnimation(0.6f, 1.0f,
                    0.6f, 1.0f,
                    0.5f, 0.5f);
        }
        scaleAnimation.setDuration(300);
        scaleAnimation.setRepeatCount(0);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        cvHeadCenter.startAnimation(scaleAnimation);
    }
    private void setViewMargin(int headLeft, int headTop
            , int nameLeft, int nameTop
            , int stateLeft, int stateTop) {
        // setLayoutParams requests a new layout, so it is called only for a view whose margins
        // actually changed.
        if (headLeft != headParams.leftMargin || headTop != headParams.topMargin) {
            headParams.leftMargin = headLeft;
            headParams.topMargin = headTop;
            cvHeadCenter.setLayoutParams(headParams);
        }
        if (nameLeft != nameParams.leftMargin || nameTop != nameParams.topMargin) {
            nameParams.leftMargin = nameLeft;
            nameParams.topMargin = nameTop;
            txNameCenter.setLayoutParams(nameParams);
        }
        if (stateLeft != stateParams.leftMargin || stateTop != stateParams.topMargin) {
            stateParams.leftMargin = stateLeft;
            stateParams.topMargin = stateTop;
            txStateCenter.setLayoutParams(stateParams);
        }
    }

    public void updateCallState(int state, String stateName) {
        // 同一状态只处理一次，已连接状态每次都刷新
        if (mCurrentStatus == state && mCurrentStatus != CONNECTED) return;
        mCurrentStatus = state;

        // Any dot animation is ended before the text changes so its updates cannot overwrite the
        // new state.
        if (valueAnimator != null && (valueAnimator.isRunning() || valueAnimator.isStarted())) {
            valueAnimator.end();
        }
        if (state == CONNECTING) {
            txStateCenter.setText(R.string.switching_on);
        } else if (state == WAITING) {
            showWaitingState();
        } else if (state == CONNECTED) {
            txStateCenter.setText(stateName);
        }
    }

    private void showWaitingState() {
        if (valueAnimator == null) {
            // Built once and reused: values 0 to 3 over one second, repeating forever until
            // updateCallState or release ends it.
            valueAnimator = ValueAnimator.ofInt(0, 3).setDuration(1000);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.addUpdateListener(
                    new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int number = (int) animation.getAnimatedValue();
                            String str = getResources().getString(R.string.doorbell_call_wait)
                                    + dotText[number % dotText.length];
                            // Setting only changed text avoids needless relayouts, which would
                            // reach the layout-change listener.
                            if (!str.equals(txStateCenter.getText().toString())) {
                                txStateCenter.setText(str);
                            }
                        }
                    });
        }
        valueAnimator.start();
    }

    public void updateCallName(String name) {
        txNameCenter.setText(name);
    }

    public void updateCallHead(Context context, String headlogo) {
        ImageLoaderUtils.getInstance(context).loadDeviceHead(headlogo, ivCallHead, R.drawable.ic_load_failure_device_head, R.drawable.ic_not_support_device_head);
    }

    public void updateStateParams() {
        // Skipped on top or mid-slide, where the slide owns the positions, and before setOffset
        // has captured the params.
        if (isOnTop || isAnimating || stateParams == null) {
            return;
        }
        int stateWidth = txStateCenter.getMeasuredWidth();
        int stateLeft = (getMeasuredWidth()/2 - stateWidth/2);
        if (stateLeft != stateParams.leftMargin) {
            // layout moves the view at once, and the stored margin keeps the next layout pass from
            // moving it back.
            txStateCenter.layout(stateLeft, txStateCenter.getTop(), stateWidth + stateLeft, txStateCenter.getBottom());
            stateParams.leftMargin = stateLeft;
            txStateCenter.setLayoutParams(stateParams);
        }
    }

    public boolean isOnTop() {
        return isOnTop;
    }

    /**
     * Ends the repeating dot animator so it stops updating the text, after dropping the scroller
     * and margin params.
     */
    public void release(){
        mScroller = null;
        headParams = null;
        nameParams = null;
        stateParams = null;
        if (valueAnimator != null && (valueAnimator.isRunning() || valueAnimator.isStarted())) {
            valueAnimator.end();
        }
    }
}
