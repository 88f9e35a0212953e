/*
 * Presents live video of one device: it forwards pan/tilt commands over P2P, sends flood-light and
 * alarm-sound commands, and reflects replies in the portrait and landscape views. setDevice must
 * be called before any command method, since each one reads mDevice. Each command gets a sequence
 * number from MessageSenter and hands it to P2PSettingRxObservable together with a listener, whose
 * onNext or onError runs when the reply or failure comes in. Flood-light results are written to
 * the device record, saved through DbUtil and pushed to whichever of the two views is set. The top
 * and bottom heights are only stored so they can be read back through the getters.
 */
package com.peldelia.doorbell.presenter;

import android.content.Context;

import com.callavex.http.DHSubscriberListener;
import com.p2p.core.P2PHandler;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.contract.VideoMonitorContract;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.greendao.service.DbUtil;
import com.peldelia.doorbell.message.p2p.MessageSenter;
import com.peldelia.doorbell.message.p2p.RemoteMsgData;
import com.peldelia.doorbell.utils.DeviceUtils;
import com.peldelia.doorbell.utils.P2PSettingRxObservable;
import com.peldelia.doorbell.utils.T;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;

public class VideoMonitorPresenter implements VideoMonitorContract.Presenter {
    private static final String TAG = "VideoMonitorPresenter";
    private VideoMonitorContract.View mActivityView;
    /**
     * Portrait and landscape views are optional; every update checks each one for null, so either
     * may be unset.
     */
    private VideoMonitorContract.View mPortView;
    private VideoMonitorContract.View mLandView;
    private Device mDevice;
    private int mTopHeight;
    private int mBottomHeight;
    private Context mContext;
    public VideoMonitorPresenter(VideoMonitorContract.View activityView,Context context) {
        mContext=context;
        mActivityView = activityView;
    }

    @Override
    public void setActivityView(VideoMonitorContract.View view) {
        this.mActivityView = view;
    }

    @Override
    public void setPortView(VideoMonitorContract.View view) {
        mPortView = view;
    }

    @Override
    public void setLandView(VideoMonitorContract.View view) {
        this.mLandView = view;
    }

    @Override
    public void rotateDevice(int direction,int x,int y){
        LogUtils.e(TAG,"rotateDevice direction = "+direction+" x = "+x+" y = "+y);
        // Commands for a device without direction control are dropped without any feedback.
        if(DeviceUtils.isSupportDirectionControl(mDevice)){
            P2PHandler.getInstance().sendDirectionControl(direction,x,y);
        }
    }

    @Override
    public void setTopAndBottomHeight(int topHeight ,int bottomHeight) {
        this.mTopHeight = topHeight;
        this.mBottomHeight = bottomHeight;
    }

    @Override
    public void setDevice(Device device) {
        mDevice = device;
    }

    @Override
    public int getTopHeight() {
        return mTopHeight;
    }

    @Override
    public int getBottomHeight() {
        return mBottomHeight;
    }

    @Override
    public void lightClicked(final boolean on) {
        LogUtils.e(TAG,"lightClicked = "+on);
        // setDevice must be called first, since mDevice is dereferenced here. The switch is sent
        // as the state to switch to (OFF while the light is on, ON while it is off), and the same
        // value is stored on the device record.
        int sn = MessageSenter.getInstance().setFloodLightCtrl(mDevice.getFdeviceid(),on?Constants.FloodLightSwitch.OFF:Constants.FloodLightSwitch.ON);
        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onNext(RemoteMsgData remoteMsgData) {
                // on is the state before the tap. For example, with on=true the light was lit, so
                // OFF was sent; this reply then shows the turned-off toast, stores OFF and calls
                // updateLightUi(false) on both views.
                if(!on){
                    T.showShort(mContext,R.string.light_was_turn_on);
                }else{
                    T.showShort(mContext,R.string.light_was_turn_off);
                }
                mDevice.setFloodLightSwitch(on?Constants.FloodLightSwitch.OFF:Constants.FloodLightSwitch.ON);
                DbUtil.getDeviceService().update(mDevice);
                if(mPortView!=null) {
                    mPortView.updateLightUi(!on);
                }
                if(mLandView!=null) {
                    mLandView.updateLightUi(!on);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG,"setFloodLightCtrl error:"+e.toString());
                T.showShort(mContext,e.getMessage());
                // On failure the views get the pre-tap state back, so a failed switch leaves the
                // displayed light where it was.
                if(mPortView!=null) {
                    mPortView.updateLightUi(on);
                }
                if(mLandView!=null) {
                    mLandView.updateLightUi(on);
                }
            }
        },sn);
    }

    @Override
    public void playAlarmSoundClicked(int index) {
        LogUtils.e(TAG,"playAlarmSoundClicked = "+index);
        int sn = MessageSenter.getInstance().setPlayAlarmSound(mDevice.getFdeviceid(),index);
        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onNext(RemoteMsgData remoteMsgData) {
                // The reply is only logged; neither success nor failure reaches the user.
                LogUtils.e(TAG,"playAlarmSoundClicked onNext:"+ Arrays.toString(remoteMsgData.getData()));
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG,"playAlarmSoundClicked error:"+e.toString());
            }
        },sn);
    }

    @Override
    public void getFloodLightStatus() {
        // Reads the light state from the device, so the record and views follow the hardware and
        // not only the last tap.
        int sn = MessageSenter.getInstance().getFloodLightStatus(mDevice.getFdeviceid());
        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onNext(RemoteMsgData remoteMsgData) {
                LogUtils.e(TAG,"getFloodLightStatus onNext"+Arrays.toString(remoteMsgData.getData()));
                // The first byte of the reply is taken as the switch value; a null or empty
                // payload leaves the record and views unchanged.
                if(remoteMsgData.getData()!=null&&remoteMsgData.getData().length>0){
                    mDevice.setFloodLightSwitch(remoteMsgData.getData()[0]);
                    DbUtil.getDeviceService().update(mDevice);
                    if(mPortView!=null) {
                        // A view shows the light as on only when the stored value equals ON; any
                        // other byte shows it as off.
                        mPortView.updateLightUi(mDevice.getFloodLightSwitch() == Constants.FloodLightSwitch.ON);
                    }
                    if(mLandView!=null) {
                        mLandView.updateLightUi(mDevice.getFloodLightSwitch() == Constants.FloodLightSwitch.ON);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG,"getFloodLightStatus error:"+e.toString());
            }
        },sn);
    }
}
