/*
 * Month calendar view with a header (month title, today, previous, next) over a ViewPager of
 * months, where page p is month p % 12 + 1 of year p / 12 + 1970. ViewPagerAdapter supplies the
 * pages and owns the selected-date state; jumpTodayMonth treats its last page as the current
 * month. Page changes update the title, refresh the adapter's selection and pass the year and a
 * 1-based month to monthChangeListener. getSelectedDay reads the selection back from the adapter.
 */
package com.peldelia.libhilinkwork.widget.calendar;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.utils.Utils;

import java.util.Calendar;
import java.util.Map;

public class RaltaraCalendar extends RelativeLayout implements View.OnClickListener {

    ViewPager viewPagerMonthDays;
    ImageView ivPreviousMonth;
    ImageView ivNextMonth;
    TextView tvCurrentMonth;
    TextView tvToday;
    /**
     * Set by both onPageScrolled and onPageSelected; jumpPreviousMonth and jumpNextMonth use it as
     * the base for their bounds checks.
     */
    int currentPosition;

    ViewPagerAdapter viewPagerAdapter;

    CalendarMonthChangeListener monthChangeListener;

    public RaltaraCalendar(Context context) {
        this(context,null);
    }

    public RaltaraCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {

        setClipToPadding(false);
        setClipChildren(false);

        LayoutInflater layoutInflater = (LayoutInflater)getContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = layoutInflater.inflate(R.layout.plugin_calendar_view_layout,
                null, false);

        // In landscape the inflated layout's width is fixed to PluginManager.SCREENWIGHT; in
        // portrait it is added with default params.
        if (Utils.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) { //横屏

            addView(view, new RelativeLayout.LayoutParams
                    (PluginManager.SCREENWIGHT, LayoutParams.WRAP_CONTENT));
        } else { //竖屏
            addView(view);
        }

        viewPagerMonthDays = findViewById(R.id.viewpager_monthDay);
        tvCurrentMonth = (TextView) findViewById(R.id.month_name);
        tvToday = (TextView) findViewById(R.id.tv_today);
        ivPreviousMonth = (ImageView) findViewById(R.id.previous);
        ivNextMonth = (ImageView) findViewById(R.id.next);

        tvToday.setOnClickListener(this);
        ivPreviousMonth.setOnClickListener(this);
        ivNextMonth.setOnClickListener(this);

        viewPagerAdapter = new ViewPagerAdapter(getContext());
        viewPagerMonthDays.setAdapter(viewPagerAdapter);
        // Runs before the page listener is added, so this first jump does not fire onPageSelected;
        // jumpTodayMonth sets the title itself.
        jumpTodayMonth();

        viewPagerMonthDays.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

                // The last and first pages turn off the next and previous arrows respectively.
                if (position == viewPagerAdapter.getCount() - 1) {
                    ivNextMonth.setClickable(false);   //已经滑到最右面
                } else {
                    ivNextMonth.setClickable(true);
                }

                if (position == 0) {
                    ivPreviousMonth.setClickable(false);   //已经滑到最左边
                } else {
                    ivPreviousMonth.setClickable(true);
                }



                // onPageSelected sets this again once a page settles.
                currentPosition = position;

            }

            @Override
            public void onPageSelected(int position) {
                // Example: position 25 gives 25 / 12 = 2 years past 1970 and 25 % 12 + 1 = 2, the
                // second month.
                int year = position / 12 + 1970;
                int month = position % 12 + 1;

                // %02d pads the month, so 3 becomes "03", between the year and month labels.
                tvCurrentMonth.setText(year + getResources().getString(R.string.calendar_year) + String.format("%02d",month) + getResources().getString(R.string.calendar_month));
                viewPagerAdapter.freshDateSelect();
                // notifyDataSetChanged makes the pager rebind pages so they show the refreshed
                // selection.
                viewPagerAdapter.notifyDataSetChanged();

                currentPosition = position;

                if (monthChangeListener != null)
                    monthChangeListener.onMonthChange(year, month);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_today) {
            jumpTodayMonth();
        } else if (id == R.id.previous) {
            jumpPreviousMonth();
        } else if (id == R.id.next) {
            jumpNextMonth();
        }
    }

    /**
     * 跳转到今天所在的月份
     */
    private void jumpTodayMonth() {
        // Example: with 600 pages, today's month is page 599.
        int jumpToMonth = viewPagerAdapter.getCount() -1;
        // The old selection is cleared before the jump and today is marked afterwards, so only
        // today ends up selected.
        viewPagerAdapter.clearSelectedDate();
        // Jumps without animation.
        viewPagerMonthDays.setCurrentItem(jumpToMonth, false);
        viewPagerAdapter.setTodaySelected(true);
        int year = jumpToMonth / 12 + 1970;
        int month = jumpToMonth % 12 +1;
        tvCurrentMonth.setText( year + getResources().getString(R.string.calendar_year) + String.format("%02d",month) + getResources().getString(R.string.calendar_month));

    }

    private void jumpNextMonth(){
        // Bounds check against the last page; the animated move ends in onPageSelected, which
        // updates the title and notifies the listener.
        if (currentPosition < viewPagerAdapter.getCount() -1) {
            viewPagerMonthDays.setCurrentItem(currentPosition + 1, true);
        }
    }

    private void jumpPreviousMonth() {
        // Page 0 has no previous month.
        if (currentPosition > 0) {
            viewPagerMonthDays.setCurrentItem(currentPosition - 1, true);
        }
    }


    /**
     * Safe to call any time after construction, because the adapter is created in initView.
     */
    public void setDaySelectedListener(OnDaySelectedListener listener){
        viewPagerAdapter.setDaySelectedListener(listener);
    }

    /**
     * 获取当前选择上的日期，获取到的值可能为空
     */
    public Calendar getSelectedDay () {
        // Returns null when nothing is selected; otherwise returns the first value in the map's
        // iteration order.
        if (viewPagerAdapter.getSelectedDate().size() == 0)
            return null;
        else
            return viewPagerAdapter.getSelectedDate().values().iterator().next();
    }

    public void setMonthChangeListener(CalendarMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setmExistRecordMap(Map<String, Calendar> existRecordMap) {
        // A null map is ignored and the adapter keeps its previous one.
        if(existRecordMap == null) return;
        viewPagerAdapter.setmExistRecordMap(existRecordMap);
    }
}
