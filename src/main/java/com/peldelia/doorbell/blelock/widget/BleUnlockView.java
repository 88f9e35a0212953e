/*
 * A press-and-hold unlock button. Touching down loads and loops a circle animation from assets,
 * and lifting the finger before a result cancels it. The owner calls showSuccess or showError to
 * play a one-shot result animation. The status field ties these together: touch events, the
 * long-click listener, the asynchronous Lottie load callbacks and the result methods all read or
 * write it, so a late-arriving composition can see what happened meanwhile. Two seconds after a
 * result animation ends, resetView returns to idle and notifies the StatusListener.
 */
package com.peldelia.doorbell.blelock.widget;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.peldelia.doorbell.R;

public class BleUnlockView extends RelativeLayout {

    // 0 idle, 1 pressed, 2 long pressed, 3 released, 4 success, 5 error
    private int status = 0;

    private LottieAnimationView lockCircleView;

    private LottieAnimationView lockResultView;

    private ImageView printView;

    /**
     * Optional; while null, resets go unreported.
     */
    private StatusListener statusListener;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                this.status = 1;
                playCircleAnimation();
            }
            break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // A release moves to 3 only from 1 or 2. Once a result (4 or 5) is showing, or
                // after a reset to 0, lifting the finger is ignored so the result animation keeps
                // running.
                if (this.status != 4 && this.status != 5 && this.status != 0) {
                    this.status = 3;
                    stopCircleAnimation();
                }
            }
            break;
        }
        // Passing the event on to super keeps long-click detection working, and that is what sets
        // status 2.
        return super.onTouchEvent(event);
    }

    public BleUnlockView(Context context) {
        this(context, null);
    }

    public BleUnlockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BleUnlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        View.inflate(context, R.layout.view_bleunlock, this);
        lockCircleView = findViewById(R.id.lottie_lock_circle);
        lockResultView = findViewById(R.id.lottie_lock_result);
        printView = findViewById(R.id.iv_print);
        // Marks the long-press stage. Returning false reports the long click as not consumed.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                BleUnlockView.this.status = 2;

                return false;
            }
        });
    }

    private void playCircleAnimation() {
        // The composition loads asynchronously, so by the time it arrives the user may have
        // released the button or a result may have been set.
        LottieComposition.Factory.fromAssetFileName(getContext(), "lock_circle.json", new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                if (lockCircleView != null) {
                    // Status is checked again here because it may have changed during the load.
                    // For example, a press followed by a lift before loading finishes leaves
                    // status at 3, so the loop never starts.
                    if (status != 3 && status != 4 && status != 5) {
                        lockCircleView.setVisibility(View.VISIBLE);
                        lockCircleView.setComposition(composition);
                        // A repeat count of -1 loops until stopCircleAnimation cancels it.
                        lockCircleView.setRepeatCount(-1);
                        lockCircleView.playAnimation();
                    }

                }

                if (printView != null) {
                    printView.setVisibility(GONE);
                }


            }
        });
    }


    /**
     * Cancels the loop but leaves the circle view visible; only resetView hides it.
     */
    private void stopCircleAnimation() {
        if (lockCircleView != null) {
            lockCircleView.cancelAnimation();
        }
        if (printView != null) {
            printView.setVisibility(GONE);

        }
    }

    /**
     * Puts every child back to the idle layout: printView shown, result and circle views hidden,
     * circle animation cancelled.
     */
    private void resetView() {
        status = 0;
        if (printView != null) {
            printView.setVisibility(VISIBLE);

        }

        if (lockResultView != null) {
            lockResultView.setVisibility(GONE);
        }

        if (lockCircleView != null) {
            lockCircleView.cancelAnimation();
            lockCircleView.setVisibility(GONE);
        }

        if (statusListener != null) {
            statusListener.onUnlockReset();
        }
    }

    /**
     * Status is set before the load starts, so an in-flight circle load sees 4 and does not start.
     */
    public void showSuccess() {
        status = 4;
        LottieComposition.Factory.fromAssetFileName(getContext(), "lock_success.json", new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                showResult(composition);

            }
        });

    }

    public void showError() {
        status = 5;
        LottieComposition.Factory.fromAssetFileName(getContext(), "lock_error.json", new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition composition) {

                showResult(composition);
            }
        });
    }


    /**
     * The circle is stopped first so the two animations never overlap. A repeat count of 0 then
     * plays the result once.
     */
    private void showResult(LottieComposition composition) {
        stopCircleAnimation();

        if (lockResultView != null) {
            lockResultView.setVisibility(VISIBLE);
            lockResultView.setComposition(composition);

            lockResultView.setRepeatCount(0);
            lockResultView.playAnimation();
            // Earlier listeners are removed before adding this one, so each result schedules a
            // single reset instead of one per past call.
            lockResultView.removeAllAnimatorListeners();
            lockResultView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The 2000 ms delay keeps the finished result frame on screen before
                    // everything returns to idle.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            resetView();

                        }
                    }, 2000);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    /**
     * Returns the raw status code, 0 to 5 as listed on the field.
     */
    public int getResult() {
        return status;
    }


    public void setOnUnlockViewStatusListner(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * onUnlockReset fires at the end of resetView, after status is back at 0 and the children are
     * in their idle state.
     */
    public interface StatusListener {

        void onUnlockReset();
    }


}
