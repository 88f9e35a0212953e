/*
 * Lets the user pick a start date and an end date on three wheels (year, month, day). The text
 * fields cannot be typed into; they only show the dates. Focusing a field makes it the active
 * target: the wheels jump to its date, and later scrolls write back into it through
 * updateSearchEdit. Scrolling also trims the day wheel to the length of the chosen month. On
 * confirm, both dates are turned into millisecond bounds covering the whole of each day and passed
 * to the listener; cancel only dismisses the dialog.
 */
package com.peldelia.doorbell.widget.dialog;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseDialog;
import com.peldelia.doorbell.utils.BuriedPointUtils;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.widget.wheel.DateNumericAdapter;
import com.peldelia.doorbell.widget.wheel.OnWheelScrollListener;
import com.peldelia.doorbell.widget.wheel.WheelView;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class ChooseTimeFilterDialog extends BaseDialog implements View.OnFocusChangeListener{
    private EditText et_start_time,et_end_time;
    private WheelView date_year, date_month, date_day;
    /**
     * Which field the wheels currently write into, START_TIME or END_TIME; it defaults to 0, so
     * the start field is the target until the end field gains focus.
     */
    private int selected_Date;
    private ImageView ivCancel,ivConfirm;
    private LinearLayout llParent;
    /**
     * Used only by setWheel; its time zone is set to UTC in init, and the Calendar there also uses
     * UTC, so the parsed date fields come back unchanged.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");

    public static final int START_TIME = 0, END_TIME = 1;
    private Context context;
    ItemOnClickListener listener;

	/**
	 * Runs at both the start and the end of any wheel scroll, so the day range and the active
	 * field follow the wheels.
	 */
	private OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {
            updateStatus();
            updateSearchEdit();
        }

        public void onScrollingFinished(WheelView wheel) {
            updateStatus();
            updateSearchEdit();
        }
    };

    public ChooseTimeFilterDialog(@NonNull Context context) {
       super(context);
       this.context = context;
       setContentView(R.layout.dialog_choose_time_period);
       init();
    }

    private void init() {
        llParent = findViewById(R.id.ll_dialog_time);
        ivCancel = findViewById(R.id.iv_cancel);
        ivConfirm = findViewById(R.id.iv_confirm);
        et_start_time = findViewById(R.id.et_start_time);
        et_end_time = findViewById(R.id.et_end_time);
        et_start_time.setOnFocusChangeListener(this);
        et_end_time.setOnFocusChangeListener(this);
        // TYPE_NULL means the fields cannot be typed into; their text comes only from the wheels
        // or startEndTime.
        et_start_time.setInputType(InputType.TYPE_NULL);
        et_end_time.setInputType(InputType.TYPE_NULL);
        mSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Wheels must exist before the updateSearchEdit calls below read their positions.
        initWheel();
        ivConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String startTime = ChooseTimeFilterDialog.this.et_start_time.getText().toString().trim();
                String endTime = ChooseTimeFilterDialog.this.et_end_time.getText().toString().trim();

                long start_time;
                long end_time;

                // Both fields must be non-empty; each missing one shows a message and stops
                // without calling the listener.
                if(TextUtils.isEmpty(startTime)){
                    T.showShort(context, R.string.select_start_time);
                    return;
                }else {
                    // Parsed with the default time zone, so the value is local midnight of the
                    // chosen day, or 0 if the text does not parse.
                    start_time = getStartTime(ChooseTimeFilterDialog.this.et_start_time.getText().toString().trim());
                }
                if(TextUtils.isEmpty(endTime)){
                    T.showShort(context, R.string.select_end_time);
                    return;
                }else {
                    end_time = getEndTime(ChooseTimeFilterDialog.this.et_end_time.getText().toString().trim());
                }
                if (listener != null){
                    listener.onSearchClick(start_time, end_time);
                }
            }
        });
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChooseTimeFilterDialog.this.dismiss();
            }
        });
        // Fills both fields with today's date taken from the freshly built wheels.
        updateSearchEdit(START_TIME);
        updateSearchEdit(END_TIME);
        et_start_time.requestFocus();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Plays the reveal each time the dialog's window is attached.
        showAnimator();
    }

    private void showAnimator(){
        // Posted so that it runs after layout, when the measured sizes are known.
        llParent.post(new Runnable() {
            @Override
            public void run() {
                // A circular reveal cannot start on a detached view, so the animation is skipped
                // if the dialog has already gone.
                if(llParent.isAttachedToWindow()){
                    int cy = llParent.getMeasuredHeight();
                    int cx = llParent.getMeasuredWidth();
                    // The reveal starts at the bottom-right corner, and its radius is the
                    // diagonal, so the circle grows until it covers the whole panel.
                    float radius = (float) Math.hypot(cx, cy);
                    Animator rippleAnimator =
                            ViewAnimationUtils.createCircularReveal(llParent, cx, cy, 0, radius);
                    rippleAnimator.setDuration(400);
                    rippleAnimator.start();
                }
            }
        });
    }

    public void setWheel(String time) {
        // Empty or unparseable text leaves the wheels where they are.
        if(TextUtils.isEmpty(time)) return;
        Date date = null;
        try {
            date = mSimpleDateFormat.parse(time);
        } catch (Exception e) {
        }

        if (date != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
            calendar.setTime(date);
            // Wheel indexes are offsets from the first value, e.g. 2024/03/05 gives year 14, month
            // 2 and day 4; Calendar.MONTH is already zero-based.
            date_year.setCurrentItem(calendar.get(Calendar.YEAR) - 2010);
            date_month.setCurrentItem(calendar.get(Calendar.MONTH));
            date_day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        }
    }

    public void initWheel() {
        // Wheels start on today's date in the default time zone.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        date_year = findViewById(R.id.date_year);
        // Years run from 2010 to 2036, so index 0 is 2010, the same offset that setWheel,
        // updateStatus and updateSearchEdit use.
        date_year.setViewAdapter(new DateNumericAdapter(context, 2010, 2036));
        date_year.setCurrentItem(year - 2010);
        date_year.addScrollingListener(scrolledListener);
        // Cyclic, so scrolling past the last value wraps back to the first.
        date_year.setCyclic(true);

        int month = calendar.get(Calendar.MONTH);
        date_month = findViewById(R.id.date_month);
        date_month.setViewAdapter(new DateNumericAdapter(context, 1, 12));
        date_month.setCurrentItem(month);
        date_month.addScrollingListener(scrolledListener);
        date_month.setCyclic(true);

        int day = calendar.get(Calendar.DAY_OF_MONTH);
        date_day = findViewById(R.id.date_day);
        date_day.setViewAdapter(new DateNumericAdapter(context, 1, 31));
        date_day.setCurrentItem(day - 1);
        date_day.addScrollingListener(scrolledListener);
        date_day.setCyclic(true);
    }

    public void setItemOnClickListener(ItemOnClickListener onClickListener){
        this.listener = onClickListener;
    }

    /**
     * Swaps the day adapter so that it holds exactly the days of the selected month; if the
     * current day is past the new end, the wheel is scrolled first.
     */
    public void updateStatus() {
        int year = date_year.getCurrentItem() + 2010;
        int month = date_month.getCurrentItem() + 1;
        boolean leapYear = false;
        if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
            date_day.setViewAdapter(new DateNumericAdapter(context, 1, 31));
        } else if (month == 2) {
            // Leap-year rule: a century year is a leap year only if divisible by 400, any other
            // year if divisible by 4; e.g. 2000 and 2024 are leap years and 2100 is not.
            if (year % 100 == 0) {
                if (year % 400 == 0) {
                    leapYear = true;
                }
            } else {
                if (year % 4 == 0) {
                    leapYear = true;
                }
            }

            if (leapYear) {
                // Index 28 is day 29, which is valid in a leap February, so only days 30 and 31
                // trigger the scroll.
                if (date_day.getCurrentItem() > 28) {
                    date_day.scroll(30, 2000);
                }
                date_day.setViewAdapter(new DateNumericAdapter(context, 1, 29));
            } else {
                // In a common February, index 27 is day 28, so days 29 to 31 trigger the scroll.
                if (date_day.getCurrentItem() > 27) {
                    date_day.scroll(30, 2000);
                }
                date_day.setViewAdapter(new DateNumericAdapter(context, 1, 28));
            }
        } else {
            // Only day 31 (index 30) is past the end of a 30-day month.
            if (date_day.getCurrentItem() > 29) {
                date_day.scroll(30, 2000);
            }
            date_day.setViewAdapter(new DateNumericAdapter(context, 1, 30));
        }
    }

    private void updateSearchEdit() {
        updateSearchEdit(selected_Date);
    }

    @SuppressLint("SimpleDateFormat")
    private void updateSearchEdit(int type) {
        Timestamp nowTimeStamp = new Timestamp(System.currentTimeMillis());
        int year = date_year.getCurrentItem() + 2010;
        int month = date_month.getCurrentItem() + 1;
        int day = date_day.getCurrentItem() + 1;
        StringBuilder strbf = new StringBuilder();
        strbf.append(year+"/");
        if (month < 10) {
            strbf.append("0" + month+"/");
        } else {
            strbf.append(month+"/");
        }
        if (day < 10) {
            strbf.append("0" + day);
        } else {
            strbf.append(day);
        }

        if (type == START_TIME) {
            et_start_time.setText(strbf.toString());
        } else {
            et_end_time.setText(strbf.toString());
        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Runs on both gaining and losing focus; the wheels are reloaded from the field's text
        // only when it gains focus (b is true).
        switch (view.getId()){
            case R.id.et_start_time:
                selected_Date = START_TIME;
                // Clears both backgrounds before applying the orange frame to the active field and
                // the gray frame to the other.
                et_start_time.setBackgroundResource(0);
                et_end_time.setBackgroundResource(0);
                et_start_time.setBackgroundResource(R.drawable.bg_orange_frame_fine);
                et_end_time.setBackgroundResource(R.drawable.bg_gray_frame_fine);
                if(b){
                    setWheel(et_start_time.getText().toString().trim());
                }
                // Logs a tracking event every time this method runs for the field, whatever the
                // focus direction.
                BuriedPointUtils.trackCustomEvent(context, "dialog_filter_start");
                break;
            case R.id.et_end_time:
                selected_Date = END_TIME;
                et_start_time.setBackgroundResource(0);
                et_end_time.setBackgroundResource(0);
                et_start_time.setBackgroundResource(R.drawable.bg_gray_frame_fine);
                et_end_time.setBackgroundResource(R.drawable.bg_orange_frame_fine);
                if(b){
                    setWheel(et_end_time.getText().toString().trim());
                }
                BuriedPointUtils.trackCustomEvent(context, "dialog_filter_end");
                break;
        }
    }

    /**
     * Moves the wheels to the start date only; the target field chosen by selected_Date is not
     * changed here.
     */
    public void startEndTime(String sTime, String eTime){
        et_start_time.setText(sTime);
        et_end_time.setText(eTime);
        setWheel(et_start_time.getText().toString().trim());
    }

    public long getStartTime(String time){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        Date date = null;
        try {
            date = dateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            // A parse failure yields 0 instead of a time.
            return 0;
        }
        long starttime = date.getTime();
        return starttime;
    }

    public long getEndTime(String time){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        Date date = null;
        try {
            date = dateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        // Local midnight plus one day minus 10 seconds, i.e. 23:59:50 of the chosen day; e.g. for
        // 2024/03/05 this adds 86,390,000 ms to the start of that day.
        long endtime = date.getTime() - 10 * 1000 + 24 * 60  * 60 * 1000;
        return endtime;
    }

    /**
     * Receives both bounds in epoch milliseconds when confirm is tapped; the dialog stays open
     * after the call.
     */
    public interface ItemOnClickListener {
        void onSearchClick(long start_time, long end_time);
    }
}
