/*
 * Builds a monitor control bar of screenshot, record, mute, definition and talk buttons from a
 * layout the subclass picks, and wires it both ways. Taps and talk-button touches go through two
 * shared listeners. onViewClicked and onViewTouched route them by view identity to a single
 * OnViewChangedListener. A controller pushes state back through the UpdateControl methods, which
 * decode bit-flag states into pressed, selected and enabled and swap the paired start and stop
 * icons. Subclasses add controls by overriding initView and the update methods, calling super
 * first.
 */
package com.peldelia.doorbell.widget.monitorcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelia.doorbell.R;

public abstract class BaseMonitorControlView extends FrameLayout implements ControlInterface.UpdateControl {
    /**
     * Bit flags that callers OR together into the state argument of the update methods. Only
     * PRESSED, SELECTED and ENABLE are tested, so STATE_PRESSED | STATE_ENABLE (2 | 8 = 10) gives
     * pressed and enabled but not selected. STATE_NONE alone (1) leaves a view unpressed,
     * unselected and disabled.
     */
    public static final int STATE_NONE = 1 << 0;//凹起状态
    public static final int STATE_PRESSED = 1 << 1;//按下状态
    public static final int STATE_SELECTED = 1 << 2;//选中状态
    public static final int STATE_ENABLE = 1 << 3;//可设置状态

    /**
     * Single receiver of user actions. It is null until setOnViewChangedListener is called, and
     * while it is null every click and touch is ignored, including the local icon swaps.
     */
    protected ControlInterface.OnViewChangedListener mOnViewChangedListener;
    protected ImageView mIvScreenShot;
    protected ImageView mIvStartVideoRecord;
    protected ImageView mIvStopVideoRecord;
    protected ImageView mIvMute;
    protected ImageView mIvUnMute;
    protected TextView mTxDefinition;
    protected ImageView mIvStartSpeaker;
    protected ImageView mIvOpeningSpeaker;
    protected ImageView mIvStopSpeaker;
    /**
     * Rotation played on mIvOpeningSpeaker while updateSpeaker is in step 2; it is loaded once in
     * initView and reused.
     */
    protected Animation mRotateAnimation;
    /**
     * When true, the start-talk button works as press-and-hold through onViewTouched instead of as
     * a tap.
     */
    protected boolean mIsTouchToSpeak;
    /**
     * Kept for subclasses; DoorbellMonitorControlView passes it to Glide.
     */
    protected Context mMyContext;
    /**
     * Shared by every button, so all taps funnel into onViewClicked, which subclasses extend for
     * their extra views.
     */
    protected View.OnClickListener mOnClickListener;
    protected OnTouchListener mOnTouchListener;


    /**
     * Both constructors run initView during super construction, before any subclass field
     * initializers. So getLayout and any overridden initView must not rely on subclass constructor
     * state. Subclass fields assigned in initView must have no initializer, or they would be reset
     * right after.
     */
    public BaseMonitorControlView(Context context) {
        super(context);
        mMyContext = context;
        initView(context);
    }

    public BaseMonitorControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMyContext = context;
        initView(context);
    }

    protected abstract int getLayout();

    protected void initView(Context context) {
        // Attaches the layout as children of this view so the lookups below find its buttons.
        // Every layout returned by getLayout must contain all these ids: a missing one makes
        // findViewById return null and the following setOnClickListener throw.
        LayoutInflater.from(context).inflate(getLayout(), this, true);
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);

            }
        };
        mOnTouchListener = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onViewTouched(v, event);
            }
        };
        mIvScreenShot = (ImageView) findViewById(R.id.iv_shotscreen);
        mIvScreenShot.setOnClickListener(mOnClickListener);

        mIvStartVideoRecord = (ImageView) findViewById(R.id.iv_start_record_video);
        mIvStartVideoRecord.setOnClickListener(mOnClickListener);

        mIvStopVideoRecord = (ImageView) findViewById(R.id.iv_stop_record_video);
        mIvStopVideoRecord.setOnClickListener(mOnClickListener);

        mIvMute = (ImageView) findViewById(R.id.iv_mute);
        mIvMute.setOnClickListener(mOnClickListener);

        mIvUnMute = (ImageView) findViewById(R.id.iv_unmute);
        mIvUnMute.setOnClickListener(mOnClickListener);

        mTxDefinition = (TextView) findViewById(R.id.tx_definition);
        mTxDefinition.setOnClickListener(mOnClickListener);

        mIvStartSpeaker = (ImageView) findViewById(R.id.iv_start_speaker);
        mIvStartSpeaker.setOnClickListener(mOnClickListener);
        mIvOpeningSpeaker = (ImageView) findViewById(R.id.iv_opening_speaker);
        mIvOpeningSpeaker.setOnClickListener(mOnClickListener);
        mIvStopSpeaker = (ImageView) findViewById(R.id.iv_stop_speaker);
        mIvStopSpeaker.setOnClickListener(mOnClickListener);
        mRotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_opening_speaker);
    }

    /**
     * Record and mute taps notify the listener and flip the paired icons at once, so the visible
     * icon always offers the opposite action; updateVideoRecord and updateMute can later set them
     * again from the controller's state. A start-talk tap is ignored in touch-to-speak mode
     * because onViewTouched owns that button then.
     */
    protected void onViewClicked(View v) {
        if (mOnViewChangedListener == null) {
            return;
        }
        if (v == mIvScreenShot) {
            mOnViewChangedListener.shotScreenClicked();
        } else if (v == mIvStartVideoRecord) {
            mOnViewChangedListener.recordVideoClicked(true);
            mIvStartVideoRecord.setVisibility(View.GONE);
            mIvStopVideoRecord.setVisibility(View.VISIBLE);
        } else if (v == mIvStopVideoRecord) {
            mOnViewChangedListener.recordVideoClicked(false);
            mIvStartVideoRecord.setVisibility(View.VISIBLE);
            mIvStopVideoRecord.setVisibility(View.GONE);
        } else if (v == mIvMute) {
            mOnViewChangedListener.muteClicked(true);
            mIvMute.setVisibility(View.GONE);
            mIvUnMute.setVisibility(View.VISIBLE);
        } else if (v == mIvUnMute) {
            mOnViewChangedListener.muteClicked(false);
            mIvMute.setVisibility(View.VISIBLE);
            mIvUnMute.setVisibility(View.GONE);
        } else if (v == mTxDefinition) {
            mOnViewChangedListener.definitionClicked();
        } else if (v == mIvStartSpeaker) {
            if (!mIsTouchToSpeak)
                mOnViewChangedListener.speakerClicked(true);
        } else if (v == mIvStopSpeaker) {
            mOnViewChangedListener.speakerClicked(false);
        }

    }

    /**
     * Handles press-and-hold talking on the start-talk button only. ACTION_DOWN reports
     * onTouchingSpeaked(true) and then speakerClicked(true); ACTION_UP reports both with false.
     * Returning true on ACTION_DOWN keeps the gesture coming to this listener and stops the normal
     * tap path. Any other view or action, or a missing listener, returns false.
     */
    protected boolean onViewTouched(View v,
                                    MotionEvent event) {
        if (v == mIvStartSpeaker && mIsTouchToSpeak && mOnViewChangedListener != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // 按下
                mOnViewChangedListener.onTouchingSpeaked(true);
                mOnViewChangedListener.speakerClicked(true);
                return true;
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {
                // 松起
                mOnViewChangedListener.onTouchingSpeaked(false);
                mOnViewChangedListener.speakerClicked(false);
                return true;
            }
        }
        return false;
    }

    public void setOnViewChangedListener(ControlInterface.OnViewChangedListener listener) {
        this.mOnViewChangedListener = listener;
    }

    /**
     * No-op in this class; LightMonitorControlView overrides it for its light button.
     */
    @Override
    public void setLightVisible(int visible) {

    }

    /**
     * Maps the flag bits straight onto the screenshot button's pressed, selected and enabled
     * states.
     */
    @Override
    public void updateScreenShot(int state) {
        boolean isPressed = (state & STATE_PRESSED) != 0;
        boolean isSelected = (state & STATE_SELECTED) != 0;
        boolean isEnabled = (state & STATE_ENABLE) != 0;
        mIvScreenShot.setPressed(isPressed);
        mIvScreenShot.setSelected(isSelected);
        mIvScreenShot.setEnabled(isEnabled);
    }

    @Override
    public void updateVideoRecord(int state, boolean isStart) {
        boolean isPressed = (state & STATE_PRESSED) != 0;
        boolean isSelected = (state & STATE_SELECTED) != 0;
        boolean isEnabled = (state & STATE_ENABLE) != 0;
        if (isStart) {
            mIvStartVideoRecord.setVisibility(View.GONE);
            mIvStopVideoRecord.setVisibility(View.VISIBLE);
        } else {
            mIvStartVideoRecord.setVisibility(View.VISIBLE);
            mIvStopVideoRecord.setVisibility(View.GONE);
        }
        mIvStopVideoRecord.setPressed(isPressed);
        mIvStopVideoRecord.setSelected(isSelected);
        mIvStopVideoRecord.setEnabled(isEnabled);
        mIvStartVideoRecord.setPressed(isPressed);
        mIvStartVideoRecord.setSelected(isSelected);
        mIvStartVideoRecord.setEnabled(isEnabled);
    }

    @Override
    public void updateMute(int state, boolean isMute) {
        boolean isPressed = (state & STATE_PRESSED) != 0;
        boolean isSelected = (state & STATE_SELECTED) != 0;
        boolean isEnabled = (state & STATE_ENABLE) != 0;

        if (isMute) {
            mIvMute.setVisibility(View.GONE);
            mIvUnMute.setVisibility(View.VISIBLE);
        } else {
            mIvMute.setVisibility(View.VISIBLE);
            mIvUnMute.setVisibility(View.GONE);
        }
        mIvUnMute.setPressed(isPressed);
        mIvUnMute.setSelected(isSelected);
        mIvUnMute.setEnabled(isEnabled);
        mIvMute.setPressed(isPressed);
        mIvMute.setSelected(isSelected);
        mIvMute.setEnabled(isEnabled);
    }

    @Override
    public void updateDefinition(int state, int definition) {
        boolean isPressed = (state & STATE_PRESSED) != 0;
        boolean isSelected = (state & STATE_SELECTED) != 0;
        boolean isEnabled = (state & STATE_ENABLE) != 0;
        mTxDefinition.setPressed(isPressed);
        mTxDefinition.setSelected(isSelected);
        mTxDefinition.setEnabled(isEnabled);

        if (definition == 8) {
            mTxDefinition.setText(R.string.very_high_quality);
        } else if (definition == 7) {
            mTxDefinition.setText(R.string.high_definition);
        } else if (definition == 5) {
            mTxDefinition.setText(R.string.south_dakota);
        } else if (definition == 6) {
            mTxDefinition.setText(R.string.smooth);
        }
    }

    @Override
    public void updateDefinition(String definition) {
        mTxDefinition.setText(definition);
    }

    @Override
    public void updateSpeaker(int state, int step) {
        boolean isEnabled = (state & STATE_ENABLE) != 0;
        // step: 1 = talking, 2 = connecting, anything else = closed
        if (step == 1) {
            mIvStopSpeaker.setVisibility(View.VISIBLE);
            mIvStartSpeaker.setVisibility(View.GONE);
            mIvOpeningSpeaker.clearAnimation();
            mIvOpeningSpeaker.setVisibility(View.GONE);
        } else if (step == 2) {
            mIvOpeningSpeaker.setVisibility(View.VISIBLE);
            mIvOpeningSpeaker.startAnimation(mRotateAnimation);
            mIvStartSpeaker.setVisibility(View.GONE);
            mIvStopSpeaker.setVisibility(View.GONE);
        } else {
            mIvStartSpeaker.setVisibility(View.VISIBLE);
            mIvStopSpeaker.setVisibility(View.GONE);
            mIvOpeningSpeaker.clearAnimation();
            mIvOpeningSpeaker.setVisibility(View.GONE);
        }
        mIvStopSpeaker.setEnabled(isEnabled);
        mIvOpeningSpeaker.setEnabled(isEnabled);
        mIvStartSpeaker.setEnabled(isEnabled);
    }

    @Override
    public void disableAllView() {
        mIvScreenShot.setEnabled(false);
        mIvStartVideoRecord.setEnabled(false);
        mIvStopVideoRecord.setEnabled(false);
        mIvMute.setEnabled(false);
        mIvUnMute.setEnabled(false);
        mTxDefinition.setEnabled(false);
        mIvStartSpeaker.setEnabled(false);
        mIvOpeningSpeaker.setEnabled(false);
        mIvStopSpeaker.setEnabled(false);
    }

    @Override
    public void updatePlayAlarmSound(int state) {

    }

    @Override
    public void updateLight(int state, boolean isOpen) {

    }

    @Override
    public void updateDirectionView(int state, int speed) {

    }

    @Override
    public void setIsTouchToSpeak(boolean isTouchToSpeak) {
        mIsTouchToSpeak = isTouchToSpeak;
        if (isTouchToSpeak) {
            mIvStartSpeaker.setOnTouchListener(mOnTouchListener);
            setSimplexSpeakIcon();
        } else {
            mIvStartSpeaker.setOnTouchListener(null);
        }
    }

    /**
     * 设置单向通话的图标样式
     */
    private void setSimplexSpeakIcon() {
        mIvStartSpeaker.setBackgroundResource(R.drawable.selector_bg_port_simplex_close);
        mIvStopSpeaker.setBackgroundResource(R.drawable.selector_bg_port_simplex_open);
    }
}
