/*
 * Dialog for choosing one day on a calendar, with days that have recordings marked from the
 * current device's playback cache. The constructor runs init, so the calendar and both buttons are
 * ready as soon as the dialog exists. Callers can replace the marked days or the month-change
 * listener afterwards. Cancel dismisses the dialog. Confirm hands the selected Calendar to the
 * registered OnDaySelectedResult and then dismisses, or shows a toast and stays open if no day is
 * chosen yet.
 */
package com.peldelia.libhilinkwork.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.base.BaseDialog;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.presenter.VideoPlaybackCache;
import com.peldelia.libhilinkwork.presenter.VideoPlaybackCacheManager;
import com.peldelia.libhilinkwork.utils.T;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.calendar.CalendarMonthChangeListener;
import com.peldelia.libhilinkwork.widget.calendar.RaltaraCalendar;
import com.peldelia.libhilinkwork.widget.calendar.OnDaySelectedListener;
import com.peldelia.libhilinkwork.widget.calendar.OnDaySelectedResult;

import java.util.Calendar;
import java.util.Map;

/**
 *  横屏 日历选择器
 */
public class LandCalendarDialog extends BaseDialog implements OnDaySelectedListener,
        View.OnClickListener {
    Context mContext;

    RaltaraCalendar calendarView;
    TextView tvCancelSelected;
    TextView tvConfirmSelected;

    OnDaySelectedResult selectedResult;
    CalendarMonthChangeListener monthChangeListener;

    public LandCalendarDialog(Context context) {
        super(context);
        this.mContext = context;

        init();
    }

    private void init() {
        // The layout is inflated with a null parent, so its root layout params are not resolved
        // here. The four trailing values (16dp, 0, 16dp, 16dp) are converted to pixels with
        // Utils.dip2px before BaseDialog receives them.
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.plugin_dialog_calendar_selected_land_layout, null),
                Utils.dip2px(getContext(), 16), 0, Utils.dip2px(getContext(), 16), Utils.dip2px(getContext(), 16));
        setDialogBgColor(R.color.transparent);

        //初始化控件
        calendarView = findViewById(R.id.calendar_view);
        tvCancelSelected = findViewById(R.id.tx_left);
        tvConfirmSelected = findViewById(R.id.tx_right);

        // 设置存在录像的日期
        HiLinkDeviceInfo deviceInfo = null;
        // When no valid device is available, the exception is only printed and deviceInfo stays
        // null. The calendar then shows no marked days, but the dialog still works.
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
        }
        if (deviceInfo != null) {
            // The cache is looked up by the device uid and used without a null check, so the
            // manager must return a cache for that uid.
            VideoPlaybackCache cache = VideoPlaybackCacheManager.getInstance().getVideoPlaybackCache(deviceInfo.getUid());
            calendarView.setmExistRecordMap(cache.getExistRecordMap());
        }

        // 监听
        tvCancelSelected.setOnClickListener(this);
        tvConfirmSelected.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both buttons share this listener, and the view id picks the action.
        int id = view.getId();
        if (id == R.id.tx_left) {
            dismiss();
        } else if (id == R.id.tx_right) {
            confirmSelected();
        }
    }

    @Override
    public void onSelectedDay(Calendar calendar) {

    }

    public void setSelectedResult(OnDaySelectedResult selectedResult) {
        this.selectedResult = selectedResult;
    }

    /**
     * With no selected day the dialog stays open, so the user can pick one. Otherwise the optional
     * callback runs before dismiss, which means the receiver gets the day while the dialog is
     * still showing.
     */
    private void confirmSelected() {
        Calendar calendar = calendarView.getSelectedDay();
        if(calendar == null) {
            // The toast duration is passed as 2000.
            T.show(mContext, mContext.getString(R.string.has_not_selected_day), 2000);
        }else {
            if(selectedResult != null) {
                selectedResult.onConfirmDay(calendar);
            }
            dismiss();
        }
    }

    /**
     * 设置监听日期切换监听
     */
    public void setMonthChangeListener(CalendarMonthChangeListener changeListener) {
        // The listener is forwarded to the calendar, so month switches in the calendar reach the
        // caller.
        this.monthChangeListener = changeListener;
        if(calendarView != null) {
            calendarView.setMonthChangeListener(changeListener);
        }
    }

    /**
     * 设置存在录像的日期
     */
    public void setExistRecordDate(Map<String, Calendar> records) {
        // Replaces any map set during init. The calendar takes the map as given, with String keys
        // mapped to Calendar values.
        if(calendarView != null) {
            calendarView.setmExistRecordMap(records);
        }
    }
}
