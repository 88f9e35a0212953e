/*
 * A two-step guide overlay: each tap on the next button advances step, swaps both tip texts and
 * the button label, and hides the overlay once past the last step, reporting every new step to an
 * optional listener.
 */
package com.peldelia.doorbell.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldelia.doorbell.R;

public class MonitorGuideView extends LinearLayout {

    /**
     * Starts at 0, but the shown code never calls processNewStep(0), so the layout's own texts
     * show first.
     */
    private int step = 0;

    private TextView firstTip;

    private TextView secondTip;

    private TextView next;

    private OnStepChangeListener onStepChangeListener;

    public MonitorGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_video_monitor_tip, this);
        firstTip = (TextView) findViewById(R.id.flip_screen_to_rotate_camera);
        secondTip = (TextView) findViewById(R.id.try_filping);
        next = (TextView) findViewById(R.id.next_step);
        next.setOnClickListener(v -> {
            // The field is pre-incremented, so the new step is passed: the first tap gives 1, the
            // second gives 2, which hides the view.
            processNewStep(++step);
        });
    }

    private void processNewStep(int step) {
        if (step == 0) {
            firstTip.setText(R.string.flip_screen_to_rotate_camera);
            secondTip.setText(R.string.try_filping);
            next.setText(R.string.next_step);
            setVisibility(View.VISIBLE);
        } else if (step == 1) {
            firstTip.setText(R.string.click_screen_center);
            secondTip.setText(R.string.try_clicking);
            next.setText(R.string.i_see);
            setVisibility(View.VISIBLE);
        } else {
            // Any step above 1 hides the overlay.
            setVisibility(View.GONE);
        }
        // The listener fires for every step, including the one that hides the view.
        if (onStepChangeListener != null) {
            onStepChangeListener.onStepChanged(step);
        }
    }

    public void setOnStepChangeListener(OnStepChangeListener onStepChangeListener) {
        this.onStepChangeListener = onStepChangeListener;
    }

    public interface OnStepChangeListener {
        void onStepChanged(int step);
    }
}
