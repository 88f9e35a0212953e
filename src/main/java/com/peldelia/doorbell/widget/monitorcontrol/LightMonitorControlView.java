/*
 * Light-camera variant of the control bar that adds alarm-sound and light buttons. Both join the
 * shared click listener, so onViewClicked first runs the base routing, which matches neither, and
 * then reports them. updateLight and updatePlayAlarmSound set their enabled state from the ENABLE
 * bit, and disableAllView turns them off with the rest.
 */
package com.peldelia.doorbell.widget.monitorcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.widget.DoorbellImageView;

public class LightMonitorControlView extends MonitorControlView {
    private DoorbellImageView mIvPlayAlarmSound;
    private DoorbellImageView mIvOpenLight;

    public LightMonitorControlView(Context context) {
        super(context);
    }

    public LightMonitorControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);

        mIvPlayAlarmSound = (DoorbellImageView) findViewById(R.id.iv_play_alarm_sound);
        mIvPlayAlarmSound.setOnClickListener(mOnClickListener);

        mIvOpenLight = (DoorbellImageView) findViewById(R.id.iv_open_light);
        mIvOpenLight.setOnClickListener(mOnClickListener);
    }

    @Override
    public void disableAllView() {
        super.disableAllView();
        mIvPlayAlarmSound.setEnabled(false);
        mIvOpenLight.setEnabled(false);
    }


    @Override
    public void onViewClicked(View v) {
        super.onViewClicked(v);
        if (mOnViewChangedListener == null) {
            return;
        }
        if (v == mIvPlayAlarmSound) {
            mOnViewChangedListener.playAlarmSoundClicked();
        } else if (v == mIvOpenLight) {
            // Passes the button's current selected state, which only updateLight sets from isOpen.
            // Tapping does not change it, so it stays as set until the next updateLight call.
            mOnViewChangedListener.lightClicked(mIvOpenLight.isSelected());
        }
    }

    @Override
    public void updatePlayAlarmSound(int state) {
        super.updatePlayAlarmSound(state);
        boolean isEnabled = (state & STATE_ENABLE) != 0;
        mIvPlayAlarmSound.setEnabled(isEnabled);
    }

    @Override
    public void updateLight(int state, boolean isOpen) {
        super.updateLight(state, isOpen);
        boolean isEnabled = (state & STATE_ENABLE) != 0;
        mIvOpenLight.setEnabled(isEnabled);
        mIvOpenLight.setSelected(isOpen);
    }

    @Override
    public void setLightVisible(int visible) {
        // Takes a View visibility constant such as View.GONE; the base method is empty, so it is
        // not called.
        mIvOpenLight.setVisibility(visible);
    }

    @Override
    protected int getLayout() {
        return R.layout.view_light_monitor_control;
    }
}
