package com.peldelia.libhilinkwork.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldelia.libhilinkwork.R;

public class MonitorGuideView extends LinearLayout {

    private TextView firstTip;

    private TextView secondTip;

    private TextView next;

    /**
     * Starts at 0, showing the layout's own initial texts, because processNewStep runs only after
     * a click.
     */
    private int step = 0;

    private OnStepChangeListener onStepChangeListener;

    public MonitorGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the tip layout's views become children of this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.plugin_layout_video_monitor_tip, this, true);

        firstTip = findViewById(R.id.flip_screen_to_rotate_camera);
        secondTip = findViewById(R.id.try_filping);
        next = findViewById(R.id.next_step);

        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A first tap moves 0 to 1 (second tip), and a second tap moves 1 to 2 (hidden).
                step++;
                processNewStep(step);
            }
        });
    }

    private void processNewStep(int step) {
        if(step == 0) {
            firstTip.setText(R.string.flip_screen_to_rotate_camera);
            secondTip.setText(R.string.try_filping);
            next.setText(R.string.next_step);
            setVisibility(VISIBLE);
        } else if(step == 1) {
            firstTip.setText(R.string.click_screen_center);
            secondTip.setText(R.string.try_clicking);
            next.setText(R.string.i_see);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }

        // Reported for every step, including steps past 1 where the view is gone.
        if(onStepChangeListener != null) {
            onStepChangeListener.onStepChanged(step);
        }
    }

    public void setOnStepChangeListener(OnStepChangeListener onStepChangeListener) {
        this.onStepChangeListener = onStepChangeListener;
    }

    public interface OnStepChangeListener {
        void onStepChanged(int newStep);
    }
}
