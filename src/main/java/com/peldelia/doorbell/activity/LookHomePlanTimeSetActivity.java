/*
 * Lets the user choose when home watching is active (daytime, night, all day or a custom period)
 * and hands the choice back to the calling screen as one packed int extra named "timeTable", then
 * closes. On start, initView unpacks any incoming timeTable into begin and end minutes and a
 * display mode, and showLookHomePlanTime marks the matching row. Each preset row goes straight to
 * setLookHomePlanTime with all seven weekday bits set. The custom row opens a TimePeriodPopWindow,
 * seeded with the current mTimeTable, whose listener feeds the same method. mTimeTable is read
 * when decoding, passed to the pop window and rewritten as the result.
 */
package com.peldelia.doorbell.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.utils.BuriedPointUtils;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.dialog.WaitDialog;
import com.peldelia.doorbell.widget.popwindow.TimePeriodPopWindow;
import com.peldelia.liblog.LogUtils;

public class LookHomePlanTimeSetActivity extends BaseActivity {

    private static final String TAG = "LookHomePlanTimeSetActivity";

    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.iv_cs_daytime_look_home)
    ImageView ivCsDaytimeLookHome;
    @BindView(R.id.rl_daytime_look_home)
    RelativeLayout rlDaytimeLookHome;
    @BindView(R.id.iv_cs_night_look_home)
    ImageView ivCsNightLookHome;
    @BindView(R.id.rl_night_look_home)
    RelativeLayout rlNightLookHome;
    @BindView(R.id.iv_cs_all_day_look_home)
    ImageView ivCsAllDayLookHome;
    @BindView(R.id.rl_all_day_look_home)
    RelativeLayout rlAllDayLookHome;
    @BindView(R.id.iv_customize_look_home)
    ImageView ivCustomizeLookHome;
    @BindView(R.id.tx_customize_look_home_time)
    TextView txCustomizeLookHomeTime;
    @BindView(R.id.iv_arrow_customize_look_home)
    ImageView ivArrowCustomizeLookHome;
    @BindView(R.id.rl_customize_look_home)
    RelativeLayout rlCustomizeLookHome;

    // 设置时段的请求码/结果码
    public static final int REQUEST_SET_TIME = 0;

    // 看家计时模式（以分钟计）
    private static final int TIME_MINUTE_DAYTIME_START = 480;// 白天模式开始时间
    /**
     * Start and end are minutes after midnight, so 480 is 08:00 and 1200 is 20:00.
     */
    private static final int TIME_MINUTE_DAYTIME_END = 1200;// 白天模式结束时间
    private static final int TIME_MINUTE_NIGHT_START = 1200;// 黑夜模式开始时间
    /**
     * Night wraps past midnight, so its start (1200) is larger than its end (480).
     */
    private static final int TIME_MINUTE_NIGHT_END = 480;// 黑夜模式结束时间
    private static final int TIME_MINUTE_ALL_DAY_START = 0;// 全天模式开始时间
    /**
     * 1440 is 24 × 60 and still fits the 11-bit minute fields (at most 2047).
     */
    private static final int TIME_MINUTE_ALL_DAY_END = 1440;// 全天模式结束时间

    private WaitDialog waitDialog;
    /**
     * Packed plan; -1 means the caller passed none.
     */
    private int mTimeTable;
    private boolean mShowWeek;
    /**
     * Mode 1 is custom, 2 daytime, 3 night and 4 all day; it stays 0 when no timeTable arrived.
     */
    private int mAlarmBegin,mAlarmEnd,mMonitorTimeMode;
    private TimePeriodPopWindow timePeriodPopWindow;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_look_home_plan_time_set;
    }

    @Override
    protected void initView() {
        // Binding has to run before any bound view field is touched below.
        ButterKnife.bind(this);
        setTitle(R.string.duration_setting);

        mTimeTable = getIntent().getIntExtra("timeTable",-1);
        mShowWeek = getIntent().getBooleanExtra("showWeek",false);
        if(mTimeTable!=-1){
            // 位 0-6：星期；位 7-17：开始分钟；位 18-28：结束分钟
            mAlarmBegin = (mTimeTable>>7)&2047;

            // Example: 314634367 >> 18 & 2047 gives 1200, and >> 7 & 2047 gives 480, which is the
            // daytime plan.
            mAlarmEnd = (mTimeTable>>18)&2047;

            // A plan that skips any weekday is shown as custom whatever its times; only every-day
            // plans are matched against the presets by Utils.getLookHomeMode.
            if((mTimeTable&127)!=127){
                mMonitorTimeMode = 1;
            }else
                mMonitorTimeMode = Utils.getLookHomeMode(mAlarmBegin,mAlarmEnd);
        }

        // Also runs when no plan arrived: mode 0 falls to the default case and shows the empty
        // state.
        showLookHomePlanTime(mMonitorTimeMode, mAlarmBegin, mAlarmEnd);

    }

    /**
     * A choice finishes the screen through setLookHomePlanTime; cancel leaves the screen open with
     * its earlier state.
     */
    private TimePeriodPopWindow.onTimePeriodSelectListener timePeriodSelectListener = new TimePeriodPopWindow.onTimePeriodSelectListener() {
        @Override
        public void choose(int startTime, int endTime, int week) {
            LogUtils.e(TAG,"TimePeriodPopWindow choose = "+startTime+" "+endTime+" "+week);
            setLookHomePlanTime(startTime,endTime,week);
        }

        @Override
        public void cancle() {
        }
    };

    /**
     * All four rows share this handler.
     */
    @OnClick({R.id.rl_daytime_look_home, R.id.rl_night_look_home, R.id.rl_all_day_look_home, R.id.rl_customize_look_home})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            // Presets return at once with week 127, meaning all seven weekday bits.
            case R.id.rl_daytime_look_home:// 设置白天模式
                setLookHomePlanTime(TIME_MINUTE_DAYTIME_START, TIME_MINUTE_DAYTIME_END, 127);
                // finish() only schedules the close, so the tracking call after it still runs.
                BuriedPointUtils.trackCustomKVEvent(this,"look_home_alarm_time","daytime");
                break;

            case R.id.rl_night_look_home:// 设置黑夜模式
                setLookHomePlanTime(TIME_MINUTE_NIGHT_START, TIME_MINUTE_NIGHT_END, 127);
                BuriedPointUtils.trackCustomKVEvent(this,"look_home_alarm_time","night");
                break;

            case R.id.rl_all_day_look_home:// 设置全天模式
                setLookHomePlanTime(TIME_MINUTE_ALL_DAY_START, TIME_MINUTE_ALL_DAY_END, 127);
                BuriedPointUtils.trackCustomKVEvent(this,"look_home_alarm_time","allday");
                break;

            // The custom row doesn't finish; a result is only returned once the pop window reports
            // a choice.
            case R.id.rl_customize_look_home:// 自定义时段
                showTimePeriodPopWindow();
                BuriedPointUtils.trackCustomKVEvent(this,"look_home_alarm_time","customize");
                break;

        }
    }

    /**
     * A new window is built on each open and kept in the field so back press and onDestroy can
     * dismiss it.
     */
    private void showTimePeriodPopWindow(){
        // Seeded with the current plan, or -1 when there is none.
        timePeriodPopWindow = new TimePeriodPopWindow(mContext,mShowWeek,mTimeTable);
        timePeriodPopWindow.setTimePeriodSelectListener(timePeriodSelectListener);
        timePeriodPopWindow.showAtLocation(llMain, Gravity.BOTTOM,0,0);
    }

    // 根据模式显示时段设置状态
    private void showLookHomePlanTime(int mode, int mAlarmBegin, int mAlarmEnd) {
        // Cases 2 to 4 each show only their own check mark and reset the custom row to its
        // placeholder text and arrow.
        switch (mode) {
            case 1:                             // 自定义模式
                ivCsDaytimeLookHome.setVisibility(View.GONE);
                ivCsNightLookHome.setVisibility(View.GONE);
                ivCsAllDayLookHome.setVisibility(View.GONE);
                String timerStr = getCustomizeLookHomeTim(mAlarmBegin, mAlarmEnd);
                // If the formatted range reads the same as the placeholder text, the row keeps the
                // arrow; otherwise it shows the range with the orange check.
                if (timerStr.equals(mContext.getString(R.string.set_customize_look_home_time))) {
                    txCustomizeLookHomeTime.setText(R.string.set_customize_look_home_time);
                    ivArrowCustomizeLookHome.setImageResource(R.drawable.ic_right_arrow);
                } else {
                    txCustomizeLookHomeTime.setText(timerStr);
                    ivArrowCustomizeLookHome.setImageResource(R.drawable.ic_orange_choose);
                }
                break;

            case 2:                               // 白天模式
                ivCsDaytimeLookHome.setVisibility(View.VISIBLE);
                ivCsNightLookHome.setVisibility(View.GONE);
                ivCsAllDayLookHome.setVisibility(View.GONE);
                txCustomizeLookHomeTime.setText(R.string.set_customize_look_home_time);
                ivArrowCustomizeLookHome.setImageResource(R.drawable.ic_right_arrow);
                break;

            case 3:                               // 黑夜模式
                ivCsDaytimeLookHome.setVisibility(View.GONE);
                ivCsNightLookHome.setVisibility(View.VISIBLE);
                ivCsAllDayLookHome.setVisibility(View.GONE);
                txCustomizeLookHomeTime.setText(R.string.set_customize_look_home_time);
                ivArrowCustomizeLookHome.setImageResource(R.drawable.ic_right_arrow);
                break;

            case 4:                              // 全天模式
                ivCsDaytimeLookHome.setVisibility(View.GONE);
                ivCsNightLookHome.setVisibility(View.GONE);
                ivCsAllDayLookHome.setVisibility(View.VISIBLE);
                txCustomizeLookHomeTime.setText(R.string.set_customize_look_home_time);
                ivArrowCustomizeLookHome.setImageResource(R.drawable.ic_right_arrow);
                break;

            // Covers mode 0 and any other value Utils.getLookHomeMode returns.
            default:
                LookHomePlanTimeEmpty();
                break;

        }
    }

    /**
     * Same reset as the preset cases, but with no check mark shown.
     */
    private void LookHomePlanTimeEmpty() {
        ivCsDaytimeLookHome.setVisibility(View.GONE);
        ivCsNightLookHome.setVisibility(View.GONE);
        ivCsAllDayLookHome.setVisibility(View.GONE);
        txCustomizeLookHomeTime.setText(R.string.set_customize_look_home_time);
        ivArrowCustomizeLookHome.setImageResource(R.drawable.ic_right_arrow);
    }

    // 格式化自定义时段，如 "开始-结束"
    private String getCustomizeLookHomeTim(int mAlarmBegin, int mAlarmEnd) {
        String beginTime = Utils.getTimerByMinute(mAlarmBegin);
        String endTime = Utils.getTimerByMinute(mAlarmEnd);
        return beginTime + "-" + endTime;
    }

    @Override
    public void showWaitDialog() {
        // The dialog is created once and reused; the isShowing check stops a second show on a
        // visible dialog.
        if(waitDialog == null){
            waitDialog = new WaitDialog(mContext);
        }
        if(!waitDialog.isShowing())
            waitDialog.show();
    }

    @Override
    public void dismissWaitDialog() {
        // Safe to call before any dialog has been created.
        if(waitDialog!=null&&waitDialog.isShowing()){
            waitDialog.dismiss();
        }
    }

    private void setLookHomePlanTime(int start, int end, int week){
        Intent intent = new Intent();
        // Each part must stay in its own bits: week needs at most 7 and each minute value at most
        // 11, or it spills into its neighbour. Example for night: 1200 << 7 = 153600, | 127, | 480
        // << 18 = 125829120, which gives 125982847.
        mTimeTable = (start << 7) | week | (end << 18);
        intent.putExtra("timeTable",mTimeTable);
        // The result code is REQUEST_SET_TIME, value 0, the same number as
        // Activity.RESULT_CANCELED, so a caller checking for RESULT_OK would not see it.
        setResult(REQUEST_SET_TIME,intent);
        // 返回当前设置信息后，退出页面
        finish();
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open pop window. Leaving by back press sets no
        // result.
        if (timePeriodPopWindow != null && timePeriodPopWindow.isShowing()) {
            timePeriodPopWindow.dismiss();
        } else
            finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An open pop window is dismissed here so it doesn't outlive the activity's window.
        if (timePeriodPopWindow != null && timePeriodPopWindow.isShowing()) {
            timePeriodPopWindow.dismiss();
            timePeriodPopWindow = null;
        }
    }

    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_LOOK_HOME_PLAN_TIME_SET;
    }
}
