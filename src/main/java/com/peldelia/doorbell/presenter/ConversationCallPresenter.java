/*
 * Drives an incoming call screen for one device. setDevice reads the model's function table to
 * decide whether video is offered. Both answer methods stop the ring, open the call through
 * P2PHandler, mark the base presenter connected and tell the portrait view; hangup stops the ring
 * and tells the activity view. startTimer pushes the formatted elapsed time to every set view once
 * a second until release. Device, base presenter and portrait view must be set before answering.
 */
package com.peldelia.doorbell.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import com.p2p.core.P2PHandler;
import com.peldelia.doorbell.contract.BaseCallContract;
import com.peldelia.doorbell.contract.ConversationCallContract;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.entity.ProductConfigResult;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.message.p2p.comm.ShareMessage;
import com.peldelia.doorbell.utils.DeviceUtils;
import com.peldelia.doorbell.utils.MusicManager;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.libhilinkwork.utils.RegReceiverUtils;

public class ConversationCallPresenter implements ConversationCallContract.Presenter {

    private ConversationCallContract.View mActivityView;
    private ConversationCallContract.View mPortView;
    private ConversationCallContract.View mLandView;
    private BaseCallContract.Presenter mBasePresenter;
    private Device mDevice;
    private boolean mIsSupportVideoCall;
    /**
     * True only while the last answer call returned a non-negative result and hangup has not run
     * since.
     */
    private boolean mIsOnCall;
    private Handler mTimeHandler;
    /**
     * Elapsed seconds. It is never reset, so a timer started again after release continues from
     * the old count.
     */
    private int mTimeCount;
    private Context mContext;
    private boolean mIsRegFilter = false;

    public ConversationCallPresenter(ConversationCallContract.View view, Context context) {
        this.mActivityView = view;
        this.mContext = context;
    }

    public void regFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.peldelia.doorbell.SMOKE_DETECTOR_ALERTING");
        // Casts mContext to AppCompatActivity to get its Lifecycle, so this works only when the
        // presenter was built with such an activity.
        RegReceiverUtils.autoRegisterDestroyBroadcastReceiver(mContext, mReceiver, intentFilter,
                false, ((AppCompatActivity) mContext).getLifecycle());
        mIsRegFilter = true;
    }

    @Override
    public void setActivityView(ConversationCallContract.View view) {
        mActivityView = view;
    }

    @Override
    public void setPortView(ConversationCallContract.View view) {
        mPortView = view;
    }

    @Override
    public void setLandView(ConversationCallContract.View view) {
        mLandView = view;
    }

    @Override
    public void setBasePresenter(BaseCallContract.Presenter presenter) {
        mBasePresenter = presenter;
    }

    @Override
    public void setDevice(Device device) {
        mDevice = device;
        ProductConfigResult.Product.FunctionBean functionBean = DeviceUtils.getDeviceSupportFunction(device.getFmodel());
        if (functionBean == null) {
            mIsSupportVideoCall = false;
        } else {
            // Video is offered only when base_videoCall is exactly 1. Any other value, or a model
            // with no function entry, means voice only.
            mIsSupportVideoCall = functionBean.getBase_videoCall()==1;
        }
    }

    @Override
    public void answerVideoAsVoiceCall() {
        MusicManager.getInstance().stopPlayAndVibrator();
        MusicManager.getInstance().setPlayerType(4);
        // Same request as answerCall except the last argument, which is 2 here and 0 there.
        int result = P2PHandler.getInstance().call(MyApp.mUserBean.getFuserid(),"123" , true, 0, mDevice.getFdeviceid(), "",
                "", 2, mDevice.getFdeviceid(), 2);
        mIsOnCall = result >= 0;
        // The status and view updates run whatever the call returned; only mIsOnCall reflects a
        // negative result.
        mBasePresenter.setConnectionStatus(1);
        mPortView.onCallAnswered(false);
    }

    @Override
    public void answerCall() {
        MusicManager.getInstance().stopPlayAndVibrator();
        MusicManager.getInstance().setPlayerType(4);
        int result = P2PHandler.getInstance().call(MyApp.mUserBean.getFuserid(), "123", true, 0, mDevice.getFdeviceid(), "",
                "", 2, mDevice.getFdeviceid(), 0);
        mIsOnCall = result >= 0;
        mBasePresenter.setConnectionStatus(1);
        mPortView.onCallAnswered(mIsSupportVideoCall);
    }

    @Override
    public void hangup() {
        MusicManager.getInstance().stopPlayAndVibrator();
        MusicManager.getInstance().setPlayerType(0);
        if (mIsOnCall) {
            mIsOnCall = false;
        }
        // The timer is not stopped here and keeps counting until release.
        mActivityView.onCallHangup();
    }

    @Override
    public boolean isSupportVideoCall() {
        return mIsSupportVideoCall;
    }

    @Override
    public boolean isOnCall() {
        return mIsOnCall;
    }

    @Override
    public void setIsSupportVideoCall(boolean isSupport) {
        this.mIsSupportVideoCall = isSupport;
    }

    @Override
    public void startTimer() {
        // Prevents a second handler, which would make the count advance twice per second.
        if(mTimeHandler != null) return;
        // Created without a Looper argument, so it binds to the calling thread's Looper;
        // startTimer must run on a thread that has one, such as the main thread.
        mTimeHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                mTimeCount++;
                String time = Utils.secToTime(mTimeCount);
                if (mPortView != null) mPortView.onConnectedTimeChanged(time, mTimeCount);
                if (mLandView != null) mLandView.onConnectedTimeChanged(time, mTimeCount);
                if (mActivityView != null) mActivityView.onConnectedTimeChanged(time, mTimeCount);
                // Each tick reposts itself after 1000 ms. The first message is sent at once, so
                // the views show a count of 1 immediately and 3 after two more seconds.
                mTimeHandler.sendEmptyMessageDelayed(0, 1000);
                return true;
            }
        });
        mTimeHandler.sendEmptyMessage(0);
    }

    @Override
    public int getConnectedTime() {
        return mTimeCount;
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.peldelia.doorbell.SMOKE_DETECTOR_ALERTING".equals(action)) {
                ShareMessage shareMessage = (ShareMessage) intent.getSerializableExtra("shareMessage");
                // Relies on setPortView having been called before any alarm arrives, since there
                // is no null check here.
                mPortView.onReceivedSmokeAlarm(shareMessage);
            }
        }
    };

    @Override
    public void release() {
        if(mTimeHandler != null) {
            // Passing null removes every pending tick, and clearing the field lets startTimer
            // create a new handler later.
            mTimeHandler.removeCallbacksAndMessages(null);
            mTimeHandler = null;
        }
    }
}
