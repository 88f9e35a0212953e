/*
 * Wheel picker offering four fixed validity durations, each wrapped in a TimePwdValidity. The
 * constructor builds the list and installs the wheel listener, so the data is ready as soon as the
 * view exists. Wheel selections go to an optional OnMinuteSelectedListener, and callers read or
 * move the selection by wheel position.
 */
package com.peldelia.doorbell.widget.wheel.timewheel;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class TimePicker extends WheelPicker<TimePwdValidity> {

    /**
     * Minute values in wheel order. Index i becomes position i on the wheel, so 60 sits at
     * position 3 and is shown in the hours unit as 1.
     */
    private final int[] mins = new int[] {1,10, 30,60};

    private OnMinuteSelectedListener mOnMinuteSelectedListener;

    public TimePicker(Context context) {
        this(context, null);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    private void initData() {
        List<TimePwdValidity> temp = new ArrayList<>();
        for (int i = 0; i < mins.length; i++) {
            temp.add(i, new TimePwdValidity(mins[i]));
        }
        setDataList(temp);

        setOnWheelChangeListener(new OnWheelChangeListener<TimePwdValidity>() {
            @Override
            public void onWheelSelected(TimePwdValidity item, int position) {
                // A listener is optional; selections made before one is set are dropped, not
                // queued.
                if (mOnMinuteSelectedListener != null) {
                    mOnMinuteSelectedListener.onMinuteSelected(item);
                }
            }
        });
    }

    // -------------------------公共方法-------------------------
    /**
     * 当前分钟的
     */
    public TimePwdValidity getFirstCurrent() {
        // A null or empty list returns null instead of indexing into it.
        if (getDataList() != null && getDataList().size() > 0) {
            return getDataList().get(getCurrentPosition());
        }
        return null;
    }

    public void setSelectedMinute(int position) {
        setSelectedMinute(position, true);
    }

    /**
     * Position is a wheel index, not a minute count: position 2 selects the 30-minute item.
     */
    public void setSelectedMinute(int position, boolean smoothScroll) {
        setCurrentPosition(position, smoothScroll);
    }

    public void setOnMinuteSelectedListener(OnMinuteSelectedListener listener) {
        mOnMinuteSelectedListener = listener;
    }

    // -------------------------内部自定义回调和接口-------------------------
    public interface OnMinuteSelectedListener {
        /**
         * 分钟选中
         */
        void onMinuteSelected(TimePwdValidity item);
    }
}
