/*
 * Supplies a ViewPager with one seven-column month grid per page, from January 1970 at position 0
 * through the current month. Each page's cells come from getMonthDays, padded with days of the
 * previous and next month so that rows start on Sunday, then marked with record days and the
 * stored selection. Pages that are alive are kept in contentView so that record updates, selection
 * cleanup and today-selection can reach them. Day clicks come back through OnMonthViewListener,
 * update selectedDate keyed by page position, and are passed on to the OnDaySelectedListener.
 */
package com.peldelia.libhilinkwork.widget.calendar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.utils.T;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.liblog.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ViewPagerAdapter extends PagerAdapter implements OnMonthViewListener {

    Context mContext;
    /**
     * Holds only the most recently instantiated page; every live page is in contentView.
     */
    CalendarGridView monthDayView;
    int pageCount = 0;//ViewPager包含的页数,取决于日历范围的月数
    /**
     * Selected day per pager position; in single-select mode it holds at most one entry.
     */
    Map<Integer, Calendar> selectedDate;
    boolean isSingleSelected = true;//默认单选日期
    OnDaySelectedListener daySelectedListener;
    /**
     * Only the values are compared with cells; the keys are not read here.
     */
    private Map<String, Calendar> mExistRecordMap;

    @Override
    public int getCount() {
        return pageCount;
    }

    /**
     * Pages between instantiateItem and destroyItem; the refresh methods reach only these, and
     * pages built later take current state from getMonthDays.
     */
    List<CalendarGridView> contentView;

    public ViewPagerAdapter(Context context) {
        mContext = context;
        Calendar calendar = Calendar.getInstance();
        int startYear = 1970;
        int nowYear = calendar.get(Calendar.YEAR);
        // Counts months through the current one inclusive; for June 2024 (MONTH 5) this gives
        // 54*12 + 5 + 1 = 654 pages, the last being position 653.
        pageCount = (nowYear - startYear) * 12 + calendar.get(Calendar.MONTH) + 1;
        contentView = new ArrayList<>();
        selectedDate = new HashMap<>();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        monthDayView = new CalendarGridView(mContext);
        MonthGridViewAdapter adapter = new MonthGridViewAdapter(mContext, getMonthDays(position), position);
        // Position maps to a 0-based month, so position 13 is February 1971.
        int year = 1970 + position / 12;
        int month = position % 12;
        adapter.setYear(year);
        adapter.setMonth(month);
        adapter.setViewListener(this);
        monthDayView.setAdapter(adapter);
        monthDayView.setNumColumns(7);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(monthDayView, params);
        monthDayView.setSelector(R.color.transparent);
        monthDayView.setVerticalScrollBarEnabled(false);
        // Registered so that later refreshes can find this page until destroyItem drops it.
        contentView.add(monthDayView);
        return monthDayView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        GridView gridView = (GridView) object;
        contentView.remove(gridView);
        container.removeView(gridView);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return String.valueOf(position);
    }

    //获取某月的数据
    private List<MonthItemBean> getMonthDays(int position) {
        int year = 1970 + position / 12;
        int month = position % 12;
        List<MonthItemBean> list = new ArrayList<>();
        int dayOfMonth = getDayOfMonth(year, month + 1);

        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, 1);
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);//取出这个月第一天是星期几
        if (weekDay > 1) {
            int preYear = 1970 + (position - 1) / 12;
            int preMonth = (position - 1) % 12;
            int preDayOfMonth = getDayOfMonth(preYear, preMonth + 1);
            // DAY_OF_WEEK runs from Sunday=1, so weekDay-1 leading cells are needed; if the 1st is
            // a Wednesday (4), i runs 2,1,0 and adds the last three days of the previous month in
            // ascending order.
            weekDay = weekDay - 2;//当前月1日在数组中实际位置
            for (int i = weekDay; i >= 0; i--) {
                //上一个月天数
                MonthItemBean monthItemBean = new MonthItemBean();
                Calendar c = Calendar.getInstance();
                c.set(preYear, preMonth, preDayOfMonth - i);
                monthItemBean.setDate(c);
                list.add(monthItemBean);
            }
        }

        // getDayOfMonth takes a 1-based month, hence month + 1 above, while Calendar.set takes the
        // 0-based month.
        for (int i = 1; i <= dayOfMonth; i++) {
            MonthItemBean monthItemBean = new MonthItemBean();
            Calendar c = Calendar.getInstance();
            //本月天数
            c.set(year, month, i);
            monthItemBean.setDate(c);
            list.add(monthItemBean);
        }

        //计算这个月的最后一天是星期几
        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.set(year, month, dayOfMonth);
        int weekDayEnd = calendarEnd.get(Calendar.DAY_OF_WEEK);// 取那个月的最后一天是星期几

        // Pads to Saturday: if the last day is a Thursday (5), the first 7-5 = 2 days of the next
        // month follow.
        if (weekDayEnd < 7) {// 一周为7天
            // Integer division carries into the next year: position 11 (December 1970) gives 1971,
            // month 0.
            int preYear = 1970 + (position + 1) / 12;
            int preMonth = (position + 1) % 12;
            for (int i = 1; i <= 7 - weekDayEnd; i++) {//循环取下一个月的前几天,填充空白的位置
                //下一个月天数
                MonthItemBean monthItemBean = new MonthItemBean();
                Calendar c = Calendar.getInstance();
                c.set(preYear, preMonth, i);
                monthItemBean.setDate(c);
                list.add(monthItemBean);
            }
        }
        // Marks and the selection are applied when a page's data is built.
        decorationMonthData(position, list);
        return list;
    }

    private void decorationMonthData(int position, List<MonthItemBean> list) {
        // Marks are only written when records exist; otherwise the new beans keep their default
        // mark.
        if (mExistRecordMap != null && mExistRecordMap.size() > 0) {
            //处理有视频记录的时间
            for (MonthItemBean bean : list) {
                boolean need = false;
                for (Calendar calendar : mExistRecordMap.values()) {
                    if (calendar == null) continue;
                    if (Utils.calendarIsEqual(bean.getDate(), calendar)) {
                        need = true;
                        break;
                    }
                }
                bean.setMark(need);
            }
        }
        // Selection is looked up by pager position, not by date, so only the page stored in the
        // click is highlighted.
        if (selectedDate.size() == 0) return;
        boolean isCurrentMonthSelected = selectedDate.keySet().contains(position);//当前月份是否有选中日期
        if (isCurrentMonthSelected) {
            Calendar point = selectedDate.get(position);
            if (point == null) return;
            int pointYear = point.get(Calendar.YEAR);
            int pointMonth = point.get(Calendar.MONTH);
            int pointDay = point.get(Calendar.DAY_OF_MONTH);
            // Stops at the first cell with the same year, month and day, so at most one cell per
            // page is selected.
            for (MonthItemBean bean : list) {
                if (pointYear == bean.getDate().get(Calendar.YEAR) && pointMonth == bean.getDate().get(Calendar.MONTH) && pointDay == bean.getDate().get(Calendar.DAY_OF_MONTH)) {
                    bean.setSelected(true);
                    return;
                }
            }
        }
    }

    /**
     * Month is 1-based; February follows the Gregorian rule, so 1900 gives 28 and 2000 gives 29. A
     * month outside 1..12 gives 0.
     */
    public static int getDayOfMonth(int year, int month) {
        boolean b4 = year % 4 == 0;
        boolean b100 = year % 100 != 0;
        boolean b400 = year % 400 == 0;

        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            case 2:
                return b4 && b100 || b400 ? 29 : 28;
        }
        return 0;
    }

    public void freshDateSelect() {
        LogUtils.d("test_viewpager", "current viewpager size:" + contentView.size());
        if (contentView == null || contentView.size() == 0) return;
        // With no stored date it returns without touching any page.
        if (selectedDate.size() == 0) return;
        for (int i = 0; i < contentView.size(); i++) {
            CalendarGridView CmonthGridView = contentView.get(i);
            if (CmonthGridView != null) {
                MonthGridViewAdapter adapter = (MonthGridViewAdapter) CmonthGridView.getAdapter();
                // Pages with no highlighted cell are skipped; a highlighted page whose position is
                // no longer a key, such as after a single-select click elsewhere, has its
                // highlight cancelled.
                if (adapter.getSelectedIndex() < 0) continue;
                if (!selectedDate.keySet().contains(adapter.getViewPagerPosition())) adapter.cancelSelectedDay();
            }
        }
    }

    @Override
    public void onMonthDayClick(int position, Calendar days) {
        // Single mode empties the map first, leaving just the new day; multi mode keeps one day
        // per page, replacing that page's earlier day.
        if (isSingleSelected) {
            selectedDate.clear();
            selectedDate.put(position, days);
        } else {
            selectedDate.put(position, days);
        }
        if (daySelectedListener != null) {
            daySelectedListener.onSelectedDay(days);
        }
    }

    public void setDaySelectedListener(OnDaySelectedListener daySelectedListener) {
        this.daySelectedListener = daySelectedListener;
    }

    public Map<Integer, Calendar> getSelectedDate() {
        // Returns the live map, so changes by the caller alter what later pages highlight.
        return selectedDate;
    }

    public void clearSelectedDate() {
        selectedDate.clear();
    }

    @Override
    public boolean isNeedFilter(boolean currentDateIsFind) {
        if (!currentDateIsFind) {
            // The message string is passed to T.show only when the clicked date was not found.
            T.show(mContext, mContext.getResources().getString(R.string.the_day_no_video_record), 2000);
        }
        // Always false, whatever the argument.
        return false;
    }

    public void setmExistRecordMap(Map<String, Calendar> mExistRecordMap) {
        this.mExistRecordMap = mExistRecordMap;
        // Rebuilds the data of every live page so that its marks reflect the new map; this also
        // reapplies the stored selection.
        for (CalendarGridView c : contentView) {
            if (c == null) continue;
            MonthGridViewAdapter adapter = (MonthGridViewAdapter) c.getAdapter();
            adapter.setMonthData(getMonthDays(adapter.getViewPagerPosition()));
            adapter.notifyDataSetChanged();
        }
    }

    public void setTodaySelected(boolean todaySelected) {
        LogUtils.d("test_viewpager", "setTodaySelected " + todaySelected);
        if (contentView == null || contentView.size() == 0) return;
        for (CalendarGridView c : contentView) {
            if (c == null) continue;
            MonthGridViewAdapter adapter = (MonthGridViewAdapter) c.getAdapter();
            if (adapter == null) continue;
            // Only the first live page that reports today's month gets the flag; if that month's
            // page is not instantiated, nothing changes.
            if (adapter.isTodayMonth()) {
                adapter.setTodaySelected(todaySelected);
                return;
            }
        }
    }
}
