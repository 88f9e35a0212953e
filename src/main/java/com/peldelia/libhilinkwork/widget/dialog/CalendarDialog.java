/*
 * Dialog that wraps a RaltaraCalendar with cancel and confirm buttons and hands the confirmed day
 * to an OnDaySelectedResult. At construction it seeds the calendar's record markers from the
 * current device's playback cache. Callers can later replace those markers or attach a
 * month-change listener.
 */
package com.peldelia.libhilinkwork.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.presenter.VideoPlaybackCache;
import com.peldelia.libhilinkwork.presenter.VideoPlaybackCacheManager;
import com.peldelia.libhilinkwork.utils.T;
import com.peldelia.libhilinkwork.widget.calendar.CalendarMonthChangeListener;
import com.peldelia.libhilinkwork.widget.calendar.RaltaraCalendar;
import com.peldelia.libhilinkwork.widget.calendar.OnDaySelectedListener;
import com.peldelia.libhilinkwork.widget.calendar.OnDaySelectedResult;

import java.util.Calendar;
import java.util.Map;

public class CalendarDialog extends com.peldelia.libhilinkwork.base.BaseDialog implements OnDaySelectedListener, View.OnClickListener {

    Context  mContext;


    RaltaraCalendar calendarView;
    TextView tvCancelSelected;
    TextView tvConfirmSelected;
    CalendarMonthChangeListener monthChangeListener;
    OnDaySelectedResult selectedResult;


    public CalendarDialog(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    /**
     * If FList reports an invalid device, the exception is only printed and deviceInfo stays null.
     * In that case the calendar starts without record markers until setExistRecordDate supplies
     * them.
     */
    private void init(){
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.plugin_dialog_calendar_selected_layout,null));
        setDialogBgColor(R.color.transparent);
        calendarView = findViewById(R.id.calendar_view);
        tvCancelSelected = findViewById(R.id.tx_left);
        tvConfirmSelected = findViewById(R.id.tx_right);
        HiLinkDeviceInfo deviceInfo = null;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        }catch (FList.InvalidDeviceException e){
            e.printStackTrace();
        }
        if (deviceInfo != null) {
            VideoPlaybackCache cache = VideoPlaybackCacheManager.getInstance().getVideoPlaybackCache(deviceInfo.getUid());
            calendarView.setmExistRecordMap(cache.getExistRecordMap());
        }
        tvCancelSelected.setOnClickListener(this);
        tvConfirmSelected.setOnClickListener(this);
    }

    @Override
    public void onSelectedDay(Calendar day) {

    }

    /**
     * The left text cancels by dismissing. The right text confirms.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tx_left) {
            dismiss();
        } else if (id == R.id.tx_right) {
            confirmSelected();
        }
    }

    public void setSelectedResult(OnDaySelectedResult selectedResult){
        this.selectedResult = selectedResult;
    }

    /**
     * With no day selected, a toast is shown for 2000 ms and the dialog stays open. Otherwise the
     * result callback runs, if one is set, before dismissing.
     */
    private void confirmSelected(){
        Calendar calendar = calendarView.getSelectedDay();
        if (calendar == null){
            T.show(mContext,mContext.getString(R.string.has_not_selected_day),2000);
        }else {
            if (selectedResult != null){
                selectedResult.onConfirmDay(calendar);
            }
            dismiss();
        }
    }

    /**
     * The listener is kept in a field and also passed straight to the calendar, so it takes effect
     * when set after construction.
     */
    public void setMonthChangeListener(CalendarMonthChangeListener changeListener){
        this.monthChangeListener = changeListener;
        if (calendarView != null){
            calendarView.setMonthChangeListener(monthChangeListener);
        }
    }

    /**
     * Replaces the record markers that init loaded from the playback cache.
     */
    public void setExistRecordDate(Map<String, Calendar> map){
        if (calendarView != null){
            calendarView.setmExistRecordMap(map);
        }
    }
}
