/*
 * Dialog for choosing a start and end date with three wheels: year, month and day. Focus on one of
 * the two read-only text fields picks which field the wheels write into, tracked in selected_Date.
 * Each scroll start or finish first resizes the day wheel to the month's length in updateStatus,
 * and then writes the date as yyyy/MM/dd into the focused field in updateSearchEdit. Confirm
 * parses both fields back into epoch milliseconds with the same pattern and passes them to
 * ItemOnClickListener. On attach, the panel is shown with a circular reveal animation.
 */
package com.peldelia.libhilinkwork.widget;

import android.animation.Animator;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.base.BaseDialog;
import com.peldelia.libhilinkwork.utils.T;
import com.peldelia.doorbell.widget.wheel.DateNumericAdapter;
import com.peldelia.doorbell.widget.wheel.OnWheelScrollListener;
import com.peldelia.doorbell.widget.wheel.WheelView;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ChooseTimeFilterDialog extends BaseDialog implements View.OnFocusChangeListener {

    public static final int START_TIME = 0;
    public static final int END_TIME = 1;
    private LinearLayout llParent;
    private WheelView date_year;
    private WheelView date_month;
    private WheelView date_day;
    private ImageView ivCancel, ivConfirm;
    //定义两个全局的EditText
    private EditText et_start_time, et_end_time;
    /**
     * Defaults to 0, which is START_TIME, so wheel changes fill the start field until the end
     * field gains focus.
     */
    private int selected_Date;
    private Context context;
    ItemOnClickListener listener;

    public ChooseTimeFilterDialog(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.plugin_dialog_choose_time_period);
        init();
    }

    private void init() {
        llParent = this.findViewById(R.id.ll_dialog_time);
        ivCancel = this.findViewById(R.id.iv_cancel);
        ivConfirm = this.findViewById(R.id.iv_confirm);
        //获取两个输入框
        et_start_time = this.findViewById(R.id.et_start_time);
        et_end_time = this.findViewById(R.id.et_end_time);
        //设置焦点监听器
        et_start_time.setOnFocusChangeListener(this);
        et_end_time.setOnFocusChangeListener(this);
        //初始化输入框状态(默认是开始时间)
        et_start_time.setInputType(InputType.TYPE_NULL); //设置不可输入
        et_end_time.setInputType(InputType.TYPE_NULL); //设置不可输入
        initWheel();
        ivConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm never dismisses the dialog; it only validates and reports.
                long startTime;
                long endTime;
                String s_startTime = et_start_time.getText().toString().trim();
                String s_endTime = et_end_time.getText().toString().trim();
                // Each empty field shows a prompt and stops the click, so the listener only ever
                // receives two parsed values.
                if (TextUtils.isEmpty(s_startTime)) {
                    T.showShort(context, R.string.select_start_time);
                    return;
                } else {
                    startTime = getTime(et_start_time.getText().toString().trim());
                }
                if (TextUtils.isEmpty(s_endTime)) {
                    T.showShort(context, R.string.select_end_time);
                    return;
                } else {
                    endTime = getTime(et_end_time.getText().toString().trim());
                }
                if (listener != null) {
                    listener.onSearchClick(startTime, endTime);
                }
            }
        });
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        showAnimator();
    }

    private void showAnimator() {
        // Posting delays the work until after layout, so the measured size is known. The attach
        // check is needed because starting a circular reveal on a detached view throws.
        llParent.post(new Runnable() {
            @Override
            public void run() {
                if (llParent.isAttachedToWindow()) {
                    int height = llParent.getMeasuredHeight();
                    int width = llParent.getMeasuredWidth();
                    //起始角度
                    float startRoundAngle = 0f;
                    //终止角度
                    float endRoundAngle = (float) Math.hypot(width, height);
                    // The reveal is centered on the bottom-right corner, and its radius grows from
                    // 0 to the diagonal, so the panel is fully covered: a 300x400 panel ends at
                    // radius 500, over 400ms.
                    Animator animator = ViewAnimationUtils.createCircularReveal(llParent, width, height,
                            startRoundAngle, endRoundAngle);
                    animator.setDuration(400);
                    animator.start();
                }
            }
        });
    }

    public void initWheel() {
        // Set up the date wheel numeric
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        date_year = (WheelView) this.findViewById(R.id.date_year);
        // Wheel positions are offsets from the adapter minimum: the year index is year minus 2010,
        // so 2024 is item 14. Calendar.MONTH is already zero-based and matches the month wheel
        // directly, and the day index is day minus 1.
        date_year.setViewAdapter(new DateNumericAdapter(context, 2010, 2036));
        date_year.setCurrentItem(year - 2010);
        date_year.addScrollingListener(scrolledListener);
        date_year.setCyclic(true);

        int month = calendar.get(Calendar.MONTH);
        date_month = (WheelView) this.findViewById(R.id.date_month);
        date_month.setViewAdapter(new DateNumericAdapter(context, 1, 12));
        date_month.setCurrentItem(month);
        date_month.addScrollingListener(scrolledListener);
        date_month.setCyclic(true);

        int day = calendar.get(Calendar.DAY_OF_MONTH);
        date_day = (WheelView) findViewById(R.id.date_day);
        date_day.setViewAdapter(new DateNumericAdapter(context, 1, 31));
        date_day.setCurrentItem(day - 1);
        date_day.addScrollingListener(scrolledListener);
        date_day.setCyclic(true);
    }

    public void setItemOnClickListener(ItemOnClickListener listener) {
        this.listener = listener;
    }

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

    /**
     * 调整日期
     */
    public void updateStatus() {
        // These offsets must stay in line with the adapter ranges set in initWheel and the ones
        // rebuilt below.
        int year_num = date_year.getCurrentItem() + 2010;
        int month_num = date_month.getCurrentItem() + 1;
        //判断大小月及是否闰年,用来确定"日"的数据
        if (month_num == 1 || month_num == 3 || month_num == 5 || month_num == 7
                || month_num == 8 || month_num == 10 || month_num == 12) {
            date_day.setViewAdapter(new DateNumericAdapter(context, 1, 31));
        } else if (month_num == 2) {
            // The Gregorian leap rule: century years are leap only if divisible by 400, so 2000 is
            // leap and 2100 is not, while other years are leap when divisible by 4.
            if (year_num % 100 == 0 ? year_num % 400 == 0 : year_num % 4 == 0) {
                //闰年
                if (date_day.getCurrentItem() > 28)
                    date_day.scroll(30, 2000);
                date_day.setViewAdapter(new DateNumericAdapter(context, 1, 29));
            } else {
                //非闰年
                if (date_day.getCurrentItem() > 27)
                    date_day.scroll(30, 2000);
                date_day.setViewAdapter(new DateNumericAdapter(context, 1, 28));
            }
        } else {
            // For a 30-day month, index 30 (day 31) triggers the scroll before the adapter is cut
            // to 30 days.
            if (date_day.getCurrentItem() > 29)
                date_day.scroll(30, 2000);
            date_day.setViewAdapter(new DateNumericAdapter(context, 1, 30));
        }
    }

    public void updateSearchEdit() {
        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
        StringBuilder builder = new StringBuilder();
        int year_num = date_year.getCurrentItem() + 2010;
        int month_num = date_month.getCurrentItem() + 1;
        int date_num = date_day.getCurrentItem() + 1;
        builder.append(year_num + "/");
        // Month and day are zero-padded to two digits, so 2024, March 7 becomes "2024/03/07",
        // which matches the pattern getTime parses.
        if (month_num < 10) {
            builder.append("0" + month_num + "/");
        } else {
            builder.append(month_num + "/");
        }
        if (date_num < 10) {
            builder.append("0" + date_num);
        } else {
            builder.append(date_num);
        }
        //将获取的日期设置给对应的Edit
        if (selected_Date == START_TIME) {
            et_start_time.setText(builder.toString());
        } else {
            et_end_time.setText(builder.toString());
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();
        if (id == R.id.et_start_time) {
            selected_Date = START_TIME;
            // Both backgrounds are cleared, then the focused field gets the orange frame and the
            // other gets the gray one.
            this.et_start_time.setBackgroundResource(0);
            this.et_end_time.setBackgroundResource(0);
            this.et_start_time.setBackground(ContextCompat.getDrawable(context,
                    R.drawable.plugin_bg_orange_frame_fine));
            this.et_end_time.setBackground(ContextCompat.getDrawable(context,
                    R.drawable.plugin_bg_gray_frame_fine));
        } else if (id == R.id.et_end_time) {
            selected_Date = END_TIME;
            this.et_start_time.setBackgroundResource(0);
            this.et_end_time.setBackgroundResource(0);
            this.et_start_time.setBackground(ContextCompat.getDrawable(context,
                    R.drawable.plugin_bg_gray_frame_fine));
            this.et_end_time.setBackground(ContextCompat.getDrawable(context,
                    R.drawable.plugin_bg_orange_frame_fine));
        }
    }

    /**
     * 选择好时间后让其显示
     *
     * @param startTime
     * @param endTime
     */
    public void startEndTime(String startTime, String endTime) {
        // The texts must use the yyyy/MM/dd form, or confirm will parse them to 0.
        et_start_time.setText(startTime);
        et_end_time.setText(endTime);
    }

    public long getTime(String date) {
        // Parsing uses the device's default time zone, so the result is local midnight of that
        // date in milliseconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        Date parsedDate = null;
        try {
            parsedDate = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            // Unparsable text gives 0 rather than an exception, so the listener may receive 0 for
            // a malformed field.
            return 0;
        }
        long timeStamp = parsedDate.getTime();
        return timeStamp;
    }

    public  interface ItemOnClickListener {
        void onSearchClick(long startTime, long endTime);
    }
}
