/*
 * Edits a device's housekeeping schedule: start and end hours, a push mode, a seven-entry date
 * array and a fixed push interval. initData fills these fields from a RemoteMsgKeepHouseTime
 * passed in the intent. The view's setters change the fields and refresh the displayed text.
 * setKeepHouseTime packs them with createData and sends them to the device. On success the saved
 * schedule is posted sticky on EventBus; while registered, this presenter's own onRecieveHouseTime
 * also receives it. initData registers with EventBus and onViewDestroy unregisters, so the two
 * calls must be paired.
 */
package com.peldelia.libhilinkwork.presenter;

import android.content.Context;
import android.content.Intent;

import com.callavex.http.DHSubscriberListener;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.contract.HouseKeepTimeActivityContract;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.entity.RemoteMsgKeepHouseTime;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.message.p2p.MessageSenter;
import com.peldelia.libhilinkwork.message.p2p.RemoteMsgData;
import com.peldelia.libhilinkwork.utils.P2PSettingRxObservable;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HouseKeepTimeActivityPresenter extends BaseActivityPresenter implements HouseKeepTimeActivityContract.ContentPresenter {
    HouseKeepTimeActivityContract.ContentView mContentView;
    Context         mContext;
    /**
     * Last schedule known to be on the device; only the intent, a confirmed save or an incoming
     * event replaces it.
     */
    RemoteMsgKeepHouseTime keepHouseTime;

    /**
     * Push mode code: 0 work day, 1 weekend, 2 every day, 3 custom, as mapped in getPushModeStr.
     */
    int currentSelectedMode = 0;
    /**
     * Seven entries, all 0 until set; the array reference is stored and returned as is, so callers
     * share it.
     */
    byte[] selectedDate = new byte[]{0,0,0,0,0,0,0};
    /**
     * Fixed interval written into every save; it equals the 3 * 60 default of
     * getPushIntervalByPositon.
     */
    final int       pushInterval = 3 * 60;
    /**
     * Start and end are whole hours, which getKeepTimeIntervalStr formats as HH:00.
     */
    int startTime = 0;
    int endTime = 0;

    public HouseKeepTimeActivityPresenter(Context context, HouseKeepTimeActivityContract.ContentView contentView) {
        this.mContentView = contentView;
        this.mContext = context;
    }

    @Override
    public void initData(Intent intent) {
        // Registration happens before the null check, so the presenter is registered even when the
        // intent carries no schedule; in that case the fields keep their defaults and the view is
        // not updated.
        EventBus.getDefault().register(this);
        Serializable serializable = intent.getSerializableExtra("houseTime");
        if(serializable == null) {
            return;
        }
        keepHouseTime = (RemoteMsgKeepHouseTime) serializable;
        mContentView.setStartTime(keepHouseTime.getStartTime());
        mContentView.setEndTime(keepHouseTime.getEndTime());
        currentSelectedMode = keepHouseTime.getSelectMode();
        startTime = keepHouseTime.getStartTime();
        endTime = keepHouseTime.getEndTime();
        selectedDate = keepHouseTime.getPushDate();
        mContentView.setCurentKeepInterval(getKeepTimeIntervalStr());
        mContentView.setPushModeStr(getPushModeStr());
    }

    @Override
    public int getSelectMode() {
        return currentSelectedMode;
    }

    @Override
    public void setKeepHouseTime() {
        HiLinkDeviceInfo deviceInfo = null;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }
        // The dialog opens only after a device is found, so the early return above leaves no
        // dialog open.
        mContentView.showLoadingDialog();
        // A new object is built so that a failed save leaves keepHouseTime at the previous device
        // state.
        final RemoteMsgKeepHouseTime newHouseTime = new RemoteMsgKeepHouseTime();
        newHouseTime.setStartTime(startTime);
        newHouseTime.setEndTime(endTime);
        newHouseTime.setSelectMode(currentSelectedMode);
        newHouseTime.setPushDate(selectedDate);
        newHouseTime.setPushInterval(pushInterval);
        byte[] keepHouseTimeBytes = newHouseTime.createData();

        int requestId = MessageSenter.getInstance().setDeviceKeepHouseTime(deviceInfo.getUid(), keepHouseTimeBytes);
        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
            @Override
            public void onStart(Disposable d) {
            }

            @Override
            public void onNext(RemoteMsgData msgData) {
                mContentView.closeLoadingDialog();
                if(msgData.getRetCode() == 0) {
                    mContentView.showShortToast(R.string.device_setting_successful);
                    keepHouseTime = newHouseTime;
                    // postSticky keeps the schedule for subscribers that register later and also
                    // delivers it to the registered ones, this presenter included, before the view
                    // is finished.
                    EventBus.getDefault().postSticky(keepHouseTime);
                    mContentView.finishContentView();
                } else {
                    mContentView.showShortToast(R.string.device_setting_failure);
                }
            }

            @Override
            public void onError(Throwable e) {
                mContentView.closeLoadingDialog();
                mContentView.showShortToast(R.string.device_setting_failure);
            }
        }, requestId);
    }

    private String getKeepTimeIntervalStr() {
        String str;
        // Start 8 and end 18 give 08:00-18:00; start 22 and end 6 give 22:00-(tomorrow)06:00,
        // using the localized word; equal hours such as 9 and 9 also take the overnight form.
        if(startTime < endTime) {
            str = String.format("%02d:00-%02d:00", startTime, endTime);
        } else {
            str = String.format("%02d:00-(%s)%02d:00", startTime, mContext.getResources().getString(R.string.tomorrow), endTime);
        }

        return str;
    }

    @Override
    public void setSelectedMode(int mode) {
        currentSelectedMode = mode;
        mContentView.setPushModeStr(getPushModeStr());
    }

    @Override
    public void setSelectedDate(byte[] newSelectedDate) {
        // The array is kept by reference, not copied.
        this.selectedDate = newSelectedDate;
    }

    @Override
    public void setStartTime(int time) {
        LogUtils.d(TAG, "startTime:" + time);
        startTime = time;
        mContentView.setCurentKeepInterval(getKeepTimeIntervalStr());
    }

    @Override
    public void setEndTime(int time) {
        endTime = time;
        mContentView.setCurentKeepInterval(getKeepTimeIntervalStr());
    }

    @Override
    public void setPushInterval(int interval) {
    }

    @Override
    public int getTimeInterval() {
        return pushInterval;
    }

    @Override
    public void onLoadingTimeOut() {
        mContentView.closeLoadingDialog();
        mContentView.showShortToast(R.string.device_setting_failure);
    }

    @Override
    public void onViewDestroy() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public byte[] getSelectedDate() {
        return selectedDate;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecieveHouseTime(RemoteMsgKeepHouseTime msg) {
        if(msg == null) {
            return;
        }
        keepHouseTime = msg;
        currentSelectedMode = keepHouseTime.getSelectMode();
        startTime = keepHouseTime.getStartTime();
        endTime = keepHouseTime.getEndTime();
        selectedDate = keepHouseTime.getPushDate();
        mContentView.setStartTime(keepHouseTime.getStartTime());
        mContentView.setEndTime(keepHouseTime.getEndTime());
        mContentView.setPushModeStr(getPushModeStr());
    }

    public String getPushModeStr() {
        String modeStr = null;
        // Any code other than 0 to 3 leaves modeStr null.
        switch (currentSelectedMode) {
            case 2:
                modeStr = mContext.getResources().getString(R.string.every_day);
                break;
            case 3:
                modeStr = mContext.getResources().getString(R.string.custom);
                break;
            case 1:
                modeStr = mContext.getResources().getString(R.string.weekend);
                break;
            case 0:
                modeStr = mContext.getResources().getString(R.string.work_day);
                break;
            default:
                break;
        }

        return modeStr;
    }

    public int getPushIntervalByPositon(int position) {
        // Position 3 gives 30 * 60 = 1800, 2 gives 600, 1 gives 300, and any other position gives
        // 180, the same as pushInterval.
        return 3 == position ? 30 * 60 : (2 == position ? 10 * 60 : (1 == position ? 5 * 60 : 3 * 60 ));
    }

}
