/*
 * Shows a popup where the user picks a start time, an end time and, optionally, days of the week.
 * All three values are unpacked from one integer and handed back to a listener separately. The
 * constructor splits that integer: initWhell reads the two minute-of-day fields to position four
 * cyclic hour and minute wheels, and initView reads the low seven bits to mark the day buttons.
 * Scrolling any wheel recomputes startMinuteTime and endMinuteTime, and tapping a day toggles its
 * bit in mWeek. The choose button passes those current values to the listener and closes the
 * popup; cancel only closes it.
 */
package com.peldelia.doorbell.widget.popwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BasePopWindow;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.wheel.DateNumericAdapter;
import com.peldelia.doorbell.widget.wheel.OnWheelScrollListener;
import com.peldelia.doorbell.widget.wheel.WheelView;
import com.peldelia.liblog.LogUtils;

import java.util.Calendar;

public class TimePeriodPopWindow  extends BasePopWindow implements View.OnClickListener{

    private static final String TAG = "TimePeriodPopWindow";

    /**
     * Weekday bitmask, bit 0 for Sunday up through bit 6 for Saturday; seeded from the table, then
     * changed only by day taps.
     */
    private int mWeek = 0;
    private Context mContext;
    /**
     * Packed input: bits 0–6 hold the weekday mask, bits 7–17 the start and bits 18–28 the end,
     * each in minutes since midnight. It is read only during construction and never rewritten.
     */
    private int mTable;

    private WheelView wStartHour, wStartMinute, wEndHour, wEndMinute;
    private ImageView ivChoose, ivCancle;
    private onTimePeriodSelectListener timePeriodSelectListener;

    private TextView ivMonday, ivTuesday, ivWednesday, ivThursday, ivFriday, ivSaturday, ivSunday;

    private LinearLayout llWeek;

    /**
     * Minutes since midnight for the current wheel positions, for example 8:30 is 510; these are
     * the values choose() reports.
     */
    private int startMinuteTime;
    private int endMinuteTime;

    public TimePeriodPopWindow(Context context, boolean showWeek, int table) {
        super(context);
        mContext = context;
        mTable = table;
        // Masking with 127 keeps the low seven bits, one per day.
        mWeek = table & 127;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popwindow_time_period, null);
        setContentView(view);
        initView(view, showWeek, mWeek);
    }

    public void setTimePeriodSelectListener(onTimePeriodSelectListener timePeriodSelectListener) {
        this.timePeriodSelectListener = timePeriodSelectListener;
    }

    /**
     * Binds the day buttons and marks the ones present in week. It hides the whole day row when
     * showWeek is false, though mWeek is still reported to the listener.
     */
    private void initView(View view, boolean showWeek, int week) {
        initWhell(view);
        ivChoose = view.findViewById(R.id.iv_choose);
        ivCancle = view.findViewById(R.id.iv_cancle);
        ivMonday = view.findViewById(R.id.iv_monday);
        ivTuesday = view.findViewById(R.id.iv_tuesday);
        ivWednesday = view.findViewById(R.id.iv_wednesday);
        ivThursday = view.findViewById(R.id.iv_thursday);
        ivFriday = view.findViewById(R.id.iv_friday);
        ivSaturday = view.findViewById(R.id.iv_saturday);
        ivSunday = view.findViewById(R.id.iv_sunday);

        ivMonday.setText(Utils.getDayOfWeekText(Calendar.MONDAY));
        ivTuesday.setText(Utils.getDayOfWeekText(Calendar.TUESDAY));
        ivWednesday.setText(Utils.getDayOfWeekText(Calendar.WEDNESDAY));
        ivThursday.setText(Utils.getDayOfWeekText(Calendar.THURSDAY));
        ivFriday.setText(Utils.getDayOfWeekText(Calendar.FRIDAY));
        ivSaturday.setText(Utils.getDayOfWeekText(Calendar.SATURDAY));
        ivSunday.setText(Utils.getDayOfWeekText(Calendar.SUNDAY));

        llWeek = view.findViewById(R.id.ll_week);
        if (showWeek) {
            llWeek.setVisibility(View.VISIBLE);
        } else {
            llWeek.setVisibility(View.GONE);
        }
        ivChoose.setOnClickListener(this);
        ivCancle.setOnClickListener(this);
        ivMonday.setOnClickListener(this);
        ivTuesday.setOnClickListener(this);
        ivWednesday.setOnClickListener(this);
        ivThursday.setOnClickListener(this);
        ivFriday.setOnClickListener(this);
        ivSaturday.setOnClickListener(this);
        ivSunday.setOnClickListener(this);

        // Sunday is bit 0 because selectWeek uses Calendar.SUNDAY - 1, and each following day
        // takes the next bit, up to Saturday at 64. Days not in the mask keep the text color set
        // by the layout.
        ivSunday.setSelected((week & 1) == 1);
        if ((week & 1) == 1) {
            ivSunday.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        ivMonday.setSelected((week & 2) == 2);
        if ((week & 2) == 2) {
            ivMonday.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        ivTuesday.setSelected((week & 4) == 4);
        if ((week & 4) == 4) {
            ivTuesday.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        ivWednesday.setSelected((week & 8) == 8);
        if ((week & 8) == 8) {
            ivWednesday.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        ivThursday.setSelected((week & 16) == 16);
        if ((week & 16) == 16) {
            ivThursday.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        ivFriday.setSelected((week & 32) == 32);
        if ((week & 32) == 32) {
            ivFriday.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        ivSaturday.setSelected((week & 64) == 64);
        if ((week & 64) == 64) {
            ivSaturday.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        setOutsideTouchable(false);
    }

    private void initWhell(View view) {
        // Each field is 11 bits wide, hence the 2047 mask. Example: table 62 | (480 << 7) | (1050
        // << 18) gives start 480 (8:00) and end 1050 (17:30), with Monday to Friday selected.
        int startTime = (mTable >> 7) & 2047;
        int endTime = (mTable >> 18) & 2047;

        int hourStart = startTime / 60;
        // The remainder after whole hours, e.g. 1050 gives hour 17 and minute 1050 - 1020 = 30.
        int minuteStart = startTime - (hourStart * 60);

        int hourEnd = endTime / 60;
        int minuteEnd = endTime - (hourEnd * 60);

        wStartHour = view.findViewById(R.id.w_start_hour);
        // The range starts at 0, so the item index equals the hour, which the scroll listener
        // relies on when it multiplies getCurrentItem() by 60.
        wStartHour.setViewAdapter(new DateNumericAdapter(mContext, 0, 23, 1));
        // The listener field is initialized before the constructor body runs, so it is already set
        // when registered here.
        wStartHour.addScrollingListener(onWheelScrollListener);
        wStartHour.setCurrentItem(hourStart);
        // Cyclic, so scrolling past 23 wraps to 0 instead of stopping.
        wStartHour.setCyclic(true);
        wStartHour.setVisibleItems(3);

        wStartMinute = view.findViewById(R.id.w_start_minute);
        wStartMinute.setViewAdapter(new DateNumericAdapter(mContext, 0, 59, 1));
        wStartMinute.addScrollingListener(onWheelScrollListener);
        wStartMinute.setCurrentItem(minuteStart);
        wStartMinute.setCyclic(true);
        wStartMinute.setVisibleItems(3);

        wEndHour = view.findViewById(R.id.w_end_hour);
        wEndHour.setViewAdapter(new DateNumericAdapter(mContext, 0, 23, 1));
        wEndHour.addScrollingListener(onWheelScrollListener);
        wEndHour.setCurrentItem(hourEnd);
        wEndHour.setCyclic(true);
        wEndHour.setVisibleItems(3);

        wEndMinute = view.findViewById(R.id.w_end_minute);
        wEndMinute.setViewAdapter(new DateNumericAdapter(mContext, 0, 59, 1));
        wEndMinute.addScrollingListener(onWheelScrollListener);
        wEndMinute.setCurrentItem(minuteEnd);
        wEndMinute.setCyclic(true);
        wEndMinute.setVisibleItems(3);
        // Seeded here so choose() reports the initial times even if no wheel is scrolled. The
        // equal-times adjustment in the scroll listener does not run at this point.
        startMinuteTime = (hourStart * 60) + minuteStart;
        endMinuteTime = (hourEnd * 60) + minuteEnd;
    }

    @Override
    public void onClick(View v) {
        // Captured before selectWeek flips the state, so it holds the state from before this tap.
        final boolean isSelect = v.isSelected();
        switch (v.getId()) {
            case R.id.iv_cancle:
                dismiss();
                break;
            case R.id.iv_choose:
                if (timePeriodSelectListener != null) {
                    // Reports the times as of the last finished scroll, together with the current
                    // day mask.
                    timePeriodSelectListener.choose(startMinuteTime, endMinuteTime, mWeek);
                }
                dismiss();
                break;
            case R.id.iv_monday:
                // Calendar.MONDAY - 1 gives bit 1, matching the mask read in initView. A day that
                // was selected turns gray_tx, and one that was not turns white.
                selectWeek(v, Calendar.MONDAY - 1, isSelect);
                if (isSelect) {
                    ivMonday.setTextColor(mContext.getResources().getColor(R.color.gray_tx));
                } else {
                    ivMonday.setTextColor(mContext.getResources().getColor(R.color.white));
                }
                break;
            case R.id.iv_tuesday:
                selectWeek(v, Calendar.TUESDAY - 1, isSelect);
                if (isSelect) {
                    ivTuesday.setTextColor(mContext.getResources().getColor(R.color.gray_tx));
                } else {
                    ivTuesday.setTextColor(mContext.getResources().getColor(R.color.white));
                }
                break;
            case R.id.iv_wednesday:
                selectWeek(v, Calendar.WEDNESDAY - 1, isSelect);
                if (isSelect) {
                    ivWednesday.setTextColor(mContext.getResources().getColor(R.color.gray_tx));
                } else {
                    ivWednesday.setTextColor(mContext.getResources().getColor(R.color.white));
                }
                break;
            case R.id.iv_thursday:
                selectWeek(v, Calendar.THURSDAY - 1, isSelect);
                if (isSelect) {
                    ivThursday.setTextColor(mContext.getResources().getColor(R.color.gray_tx));
                } else {
                    ivThursday.setTextColor(mContext.getResources().getColor(R.color.white));
                }
                break;
            case R.id.iv_friday:
                selectWeek(v, Calendar.FRIDAY - 1, isSelect);
                if (isSelect) {
                    ivFriday.setTextColor(mContext.getResources().getColor(R.color.gray_tx));
                } else {
                    ivFriday.setTextColor(mContext.getResources().getColor(R.color.white));
                }
                break;
            case R.id.iv_saturday:
                selectWeek(v, Calendar.SATURDAY - 1, isSelect);
                if (isSelect) {
                    ivSaturday.setTextColor(mContext.getResources().getColor(R.color.gray_tx));
                } else {
                    ivSaturday.setTextColor(mContext.getResources().getColor(R.color.white));
                }
                break;
            case R.id.iv_sunday:
                selectWeek(v, Calendar.SUNDAY - 1, isSelect);
                if (isSelect) {
                    ivSunday.setTextColor(mContext.getResources().getColor(R.color.gray_tx));
                } else {
                    ivSunday.setTextColor(mContext.getResources().getColor(R.color.white));
                }
                break;
        }
    }

    /**
     * Toggles one day: a selected view has its bit cleared, an unselected one has it set, and the
     * view's selected state is flipped to match. Example: with mWeek 62 (Monday to Friday),
     * tapping selected Friday (select 5) clears 32, leaving 30.
     */
    private void selectWeek(View view, int select, boolean isSelect) {
        if (isSelect) {
            mWeek &= ~(1 << select);
        } else {
            mWeek |= 1 << select;
        }
        view.setSelected(!isSelect);
    }

    // Scrolling listener
    private OnWheelScrollListener onWheelScrollListener = new OnWheelScrollListener() {
        // Only the end of a scroll matters, so nothing is done when scrolling starts.
        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // Reads all four wheels, not just the one that moved, so both totals always come from
            // the same positions.
            int startHour = wStartHour.getCurrentItem();
            int startMinute = wStartMinute.getCurrentItem();
            int endHour = wEndHour.getCurrentItem();
            int endMinute = wEndMinute.getCurrentItem();

            startMinuteTime = (startHour * 60) + startMinute;
            endMinuteTime = (endHour * 60) + endMinute;
            // Equal start and end are avoided by moving the end one minute later, carrying into
            // the next hour when the minute would reach 60. For example, 9:59 becomes 10:00.
            // endMinuteTime is then recomputed from the moved wheels.
            if (startMinuteTime == endMinuteTime) {
                if ((wEndMinute.getCurrentItem() + 1) == 60) {
                    wEndHour.setCurrentItem(wEndHour.getCurrentItem() + 1);
                    wEndMinute.setCurrentItem(0);
                } else {
                    wEndMinute.setCurrentItem(wEndMinute.getCurrentItem() + 1);
                }
                endMinuteTime = (wEndHour.getCurrentItem() * 60) + wEndMinute.getCurrentItem();
            }
            // Logged at error level on every finished scroll.
            LogUtils.e(TAG, "startMinute:" + startMinuteTime + ",endMinute:" + endMinuteTime);
        }
    };

    /**
     * Callback contract: start and end are minutes since midnight, and week is the seven-bit day
     * mask in the same bit order as the input table.
     */
    public interface onTimePeriodSelectListener {
        void choose(int start, int end, int week);

        void cancle();
    }
}
