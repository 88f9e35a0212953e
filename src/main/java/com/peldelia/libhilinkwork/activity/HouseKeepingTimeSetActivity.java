/*
 * Runs a settings screen for a housekeeping period: a start hour, an end hour, the repeat days and
 * a push interval. It also serves as the view half of a presenter contract. initView fills two
 * hour pickers and wires their selections to the presenter. It then prepares a loading dialog and
 * asks the presenter to load from the launching intent, and the presenter answers through the
 * setter and dialog callbacks below. Taps open choice dialogs whose picks go straight to the
 * presenter, and confirm asks the presenter to save. Loading timeouts and onStop are also handed
 * to the presenter.
 */
package com.peldelia.libhilinkwork.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.R2;
import com.peldelia.libhilinkwork.base.BaseActivity;
import com.peldelia.libhilinkwork.contract.HouseKeepTimeActivityContract;
import com.peldelia.libhilinkwork.entity.ChooseeInfo;
import com.peldelia.libhilinkwork.global.Constants;
import com.peldelia.libhilinkwork.presenter.HouseKeepTimeActivityPresenter;
import com.peldelia.libhilinkwork.widget.PickView;
import com.peldelia.libhilinkwork.widget.dialog.LoadingDialog;
import com.peldelia.libhilinkwork.widget.dialog.MultipleChoiceDialog;
import com.peldelia.libhilinkwork.widget.dialog.RadioDialog;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

import java.util.ArrayList;
import java.util.List;

public class HouseKeepingTimeSetActivity  extends BaseActivity implements HouseKeepTimeActivityContract.ContentView
        , LoadingDialog.OnTimeOutListener {

    @BindView(R2.id.pickview_start)
    PickView pickviewStartTime;
    @BindView(R2.id.pickview_end)
    PickView pickviewEndTime;
    LoadingDialog loadingDialog;
    HouseKeepTimeActivityContract.ContentPresenter mContentPresenter;
    @BindView(R2.id.tx_time)
    TextView mTvKeepHouseTimeInterval;//当前管家时间
    @BindView(R2.id.tv_current_mode)
    TextView mTvPushMode;//当前推流模式
    RadioDialog repeateDateDialog;//循环模式选择对话框
    MultipleChoiceDialog customDateDialog;//自定义循环日期对话框
    RadioDialog pushTimeDialog;//推送时间间隔对话框

    @Override
    protected int setLayoutId() {
        return R.layout.plugin_activity_housekeeping_time_set;
    }


    @Override
    protected void initView() {
        mContentPresenter = new HouseKeepTimeActivityPresenter(this, this);
        // Binding has to come before any use of the pickers or text views; until then those fields
        // are null.
        ButterKnife.bind(this);
        List<String> startTimes = new ArrayList<>();
        List<String> endTimes = new ArrayList<>();
        // The pickers show the hours 0 to 23 as plain number text, so the listeners below can turn
        // the chosen label back into the hour with Integer.valueOf.
        for (int i = 0; i < 24; i++) {
            startTimes.add(String.valueOf(i));
            endTimes.add(String.valueOf(i));
        }

        pickviewStartTime.setData(startTimes);
        // Both pickers start on index 0, hour "0", until the presenter sets the stored hours
        // through setStartTime and setEndTime.
        pickviewStartTime.setSelected(0);
        pickviewEndTime.setData(endTimes);
        pickviewEndTime.setSelected(0);

        pickviewStartTime.clearPadding();
        pickviewEndTime.clearPadding();

        pickviewStartTime.setOnSelectListener(startTimeListener);
        pickviewEndTime.setOnSelectListener(endTimeListener);

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setTimeOut(10000);
        // When the loading dialog's timeout of 10000 runs out, it calls onTimeOut below, which
        // hands the event to the presenter.
        loadingDialog.setonTimeOutListener(this);
        loadingDialog.setCancelable(false);

        // Called last so that any callback the presenter makes while loading finds the views bound
        // and the loading dialog already built.
        mContentPresenter.initData(getIntent());
    }


    @OnClick({R2.id.iv_back, R2.id.iv_confirm, R2.id.rl_repeate, R2.id.rl_push_interval})
    public void onViewClicked(View view) {
        // The annotation uses R2 constants, but the runtime check compares against R ids, which
        // are the ids the views actually carry.
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.iv_confirm) {
            onConfirmClick();
        } else if(view.getId() == R.id.rl_repeate){
            showRepeateDateDialog();
        } else if(view.getId() == R.id.rl_push_interval){
            showPushTimeDialog();
        }
    }

    private void showRepeateDateDialog(){
        // A fresh dialog is built on each open, so this guard stops repeated taps from stacking a
        // second copy over a visible one.
        if(null != repeateDateDialog && repeateDateDialog.isShowing()){
            return;
        }
        final List<String> dates = new ArrayList();
        dates.add(getResources().getString(R.string.work_day));
        dates.add(getResources().getString(R.string.weekend));
        dates.add(getResources().getString(R.string.every_day));
        dates.add(getResources().getString(R.string.custom));

        // The list order fixes the index the presenter works with: 0 work day, 1 weekend, 2 every
        // day, 3 custom. The preselected row comes from getSelectMode.
        repeateDateDialog =  new RadioDialog(mContext, getResources().getString(R.string.repeat), dates,  mContentPresenter.getSelectMode(),new RadioDialog.onClickListener(){
            @Override
            public void onItemClick(int which) {
                if(null != repeateDateDialog){
                    repeateDateDialog.dismiss();
                }
                // Picking the last entry, index 3, also opens the day picker. setSelectedMode
                // still runs for every choice, including custom.
                if(which == dates.size() - 1){//自定义循环日期
                    showCustomDateDialog();
                }

                mContentPresenter.setSelectedMode(which);
            }

            @Override
            public void onCancelClick() {
                if(null != repeateDateDialog){
                    repeateDateDialog.dismiss();
                }
            }
        });
        repeateDateDialog.setDialogBgColor(R.color.transparent);
        repeateDateDialog.showDialg();
    }

    private void showCustomDateDialog(){
        if(null != customDateDialog && customDateDialog.isShowing()){
            return;
        }
        List<ChooseeInfo> chooseStrs = new ArrayList<>();
        // getSelectedDate is read as seven flags from Monday at index 0 to Sunday at index 6,
        // where 1 means that day is ticked.
        chooseStrs.add(new ChooseeInfo(getResources().getString(R.string.monday_loop), 1 == mContentPresenter.getSelectedDate()[0]));
        chooseStrs.add(new ChooseeInfo(getResources().getString(R.string.tuesday_loop), 1 == mContentPresenter.getSelectedDate()[1]));
        chooseStrs.add(new ChooseeInfo(getResources().getString(R.string.wednesday_loop), 1 == mContentPresenter.getSelectedDate()[2]));
        chooseStrs.add(new ChooseeInfo(getResources().getString(R.string.thursday_loop), 1 == mContentPresenter.getSelectedDate()[3]));
        chooseStrs.add(new ChooseeInfo(getResources().getString(R.string.friday_loop), 1 == mContentPresenter.getSelectedDate()[4]));
        chooseStrs.add(new ChooseeInfo(getResources().getString(R.string.saturday_loop), 1 == mContentPresenter.getSelectedDate()[5]));
        chooseStrs.add(new ChooseeInfo(getResources().getString(R.string.sunday_loop), 1 == mContentPresenter.getSelectedDate()[6]));
        // The constructor depends on the plugin flavor; the HiLink variant passes an extra true
        // flag.
        if (PluginFlavorsManager.getInstance().isHiLink()){
            customDateDialog = new MultipleChoiceDialog(mContext, getResources().getString(R.string.custom), chooseStrs, true);
        }else if(PluginFlavorsManager.getInstance().isXT()){
            customDateDialog = new MultipleChoiceDialog(mContext, getResources().getString(R.string.custom), chooseStrs);
        }
        customDateDialog.setonClickListener(new MultipleChoiceDialog.onClickListener() {
            @Override
            public void leftClick(List<ChooseeInfo> ts) {
                if(null != customDateDialog){
                    customDateDialog.dismiss();
                }
            }

            @Override
            public void rightClick(List<ChooseeInfo> ts) {
                if(null != customDateDialog){
                    customDateDialog.dismiss();
                }
                // Turns the ticks back into flags in the same Monday-first order. For example,
                // ticking Monday and Friday gives {1,0,0,0,1,0,0}. The array length follows the
                // returned list.
                byte selectedDates[] = new byte[ts.size()];
                for (int i = 0; i < ts.size(); i++){
                    if(ts.get(i).isSelect()){
                        selectedDates[i] = 1;
                    }else{
                        selectedDates[i] = 0;
                    }
                }
                mContentPresenter.setSelectedDate(selectedDates);
            }
        });
        customDateDialog.showDialg();
    }

    private void showPushTimeDialog(){
        if(null != pushTimeDialog && pushTimeDialog.isShowing()){
            return;
        }

        // The position in this list is what setPushInterval receives: 0 means 3 minutes, 1 means
        // 5, 2 means 10 and 3 means 30.
        final List<String> timeStr = new ArrayList();
        timeStr.add(3 + getResources().getString(R.string.minute));   //3分钟
        timeStr.add(5 + getResources().getString(R.string.minute));   //5分钟
        timeStr.add(10 + getResources().getString(R.string.minute));  //10分钟
        timeStr.add(30 + getResources().getString(R.string.minute));  //30分钟

        //如果没有数据
        int index  = timeStr.indexOf((mContentPresenter.getTimeInterval() > 60) ? (mContentPresenter.getTimeInterval() / 60 +getResources().getString(R.string.minute)) : (mContentPresenter.getTimeInterval() + getResources().getString(R.string.second)));
        // The stored interval is matched as text. Above 60 it is divided by 60 and labelled in
        // minutes, so 300 gives "5" plus minute, which is index 1. Otherwise it keeps the second
        // label, so 60 gives "60" plus second, matches nothing and falls back to index 0.
        if(-1 == index){
            index = 0;
        }

        pushTimeDialog = new RadioDialog(mContext, getResources().getString(R.string.push_time_interval), timeStr,index,new RadioDialog.onClickListener(){
            @Override
            public void onItemClick(int which) {
                if(null != pushTimeDialog){
                    pushTimeDialog.dismiss();
                }
                mContentPresenter.setPushInterval(which);
            }

            @Override
            public void onCancelClick() {
                if(null != pushTimeDialog){
                    pushTimeDialog.dismiss();
                }
            }
        });
        pushTimeDialog.setDialogBgColor(R.color.transparent);
        pushTimeDialog.showDialg();
    }

    /**
     * The text is one of the hour labels built in initView, so it parses to an hour from 0 to 23.
     */
    private PickView.onSelectListener startTimeListener = new PickView.onSelectListener(){

        @Override
        public void onSelect(int id, String text) {
            mContentPresenter.setStartTime(Integer.valueOf(text));
        }
    };

    private PickView.onSelectListener endTimeListener = new PickView.onSelectListener(){

        @Override
        public void onSelect(int id, String text) {
            mContentPresenter.setEndTime(Integer.valueOf(text));
        }
    };

    @Override
    public void setStartTime(int time) {
        // Values outside 0 to 24 and calls made before binding are ignored. The picker is selected
        // by matching the hour's text against its labels.
        if(time < 0 || 24 < time || null == pickviewStartTime){
            return;
        }
        LogUtils.d("BaseActivity", "activity startTime:" + time);
        pickviewStartTime.setSelected(String.valueOf(time));
    }

    @Override
    public void setEndTime(int time) {
        if(time < 0 || 24 < time || null == pickviewEndTime){
            return;
        }
        pickviewEndTime.setSelected(String.valueOf(time));
    }

    @Override
    public void showLoadingDialog() {
        if(null != loadingDialog){
            loadingDialog.showDialg();
        }
    }

    @Override
    public void closeLoadingDialog() {
        // Dismisses only when the dialog is showing, so repeated close calls do nothing.
        if(null == loadingDialog){
            return;
        }
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void finishContentView() {
        finish();
    }

    @Override
    public void setCurentKeepInterval(String curInterval) {
        if(null != mTvKeepHouseTimeInterval){
            mTvKeepHouseTimeInterval.setText(curInterval);
        }
    }

    @Override
    public void setPushModeStr(String pushModeStr) {
        if(null != mTvPushMode){
            mTvPushMode.setText(pushModeStr);
        }
    }

    /**
     * All saving work is left to the presenter; the screen only passes on the tap.
     */
    public void onConfirmClick(){
        mContentPresenter.setKeepHouseTime();
    }

    @Override
    public void onTimeOut(LoadingDialog dialog) {
        mContentPresenter.onLoadingTimeOut();
    }

    @Override
    public void onStop() {
        // onStop runs each time the screen leaves the foreground, not only at destruction, so the
        // presenter is told to let go of the view on every stop.
        super.onStop();
        mContentPresenter.onViewDestroy();
    }

    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_HOUSEKEEPING_TIME_SET;
    }
}
