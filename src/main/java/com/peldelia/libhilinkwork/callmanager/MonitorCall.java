/*
 * Runs a monitoring call: it connects through P2PHandler.call with a definition value mapped from
 * the default, then hands definition, capture, bit-rate, recording, PTZ rotation and talk-back
 * requests to one helper object each. Device replies arrive through p2pUserCmdDataReceived and
 * p2pCaptureResult, which update the helpers and report to registered listeners by posting to
 * mHandler, so listener code runs on the handler's thread rather than the caller's. Hanging up or
 * seeing a disconnect stops any recording and talk session first.
 */
package com.peldelia.libhilinkwork.callmanager;

import android.content.Context;
import android.text.TextUtils;

import com.p2p.core.P2PHandler;
import com.peldelia.libhilinkwork.callmanager.CallListener.BitRateChangedListener;
import com.peldelia.libhilinkwork.callmanager.CallListener.CaptureResultListener;
import com.peldelia.libhilinkwork.callmanager.CallListener.PTZStateChangedListener;
import com.peldelia.libhilinkwork.callmanager.CallListener.SpeakerStateChangedListener;
import com.peldelia.libhilinkwork.callmanager.CallListener.VideoRecordListener;
import com.peldelia.libhilinkwork.callmanager.CallOperation.CapturePicture;
import com.peldelia.libhilinkwork.callmanager.CallOperation.ChangedDefinition;
import com.peldelia.libhilinkwork.callmanager.CallOperation.GetBitRate;
import com.peldelia.libhilinkwork.callmanager.CallOperation.ICapturePicture;
import com.peldelia.libhilinkwork.callmanager.CallOperation.IChangeDefinition;
import com.peldelia.libhilinkwork.callmanager.CallOperation.IGetBitRate;
import com.peldelia.libhilinkwork.callmanager.CallOperation.IRecordVideo;
import com.peldelia.libhilinkwork.callmanager.CallOperation.IRotateDevice;
import com.peldelia.libhilinkwork.callmanager.CallOperation.ISpeak;
import com.peldelia.libhilinkwork.callmanager.CallOperation.RecordVideo;
import com.peldelia.libhilinkwork.callmanager.CallOperation.RotateDevice;
import com.peldelia.libhilinkwork.callmanager.CallOperation.Speak;
import com.peldelia.libhilinkwork.message.p2p.UserCmdData;

import io.reactivex.functions.Consumer;

public class MonitorCall extends CallIml implements IChangeDefinition, ICapturePicture, IGetBitRate, IRecordVideo, IRotateDevice, ISpeak {

    private ChangedDefinition mChangedDefinition;//清晰度
    private CapturePicture mCapturePicture;//拍摄截图操作
    private GetBitRate mGetBitRate;//码率
    private RecordVideo mRecordVideo;//视频录制
    private RotateDevice mRotateDevice;//旋转设备
    private Speak mSpeak;//对讲操作
    /**
     * Passed to stopRecordVideo on hangup and on disconnect; it notifies the recording listeners
     * only when the recorder hands back a non-empty path, so a stop with no path produces no
     * onRecordingStop.
     */
    private Consumer<String> stopConsumer = posterPath -> {
        if (TextUtils.isEmpty(posterPath)) return;
        for (VideoRecordListener listener : mVideoRecordListenerList) {
            listener.onRecordingStop(TextUtils.isEmpty(posterPath), posterPath);
        }
    };

    public MonitorCall(Context context, String terminalId, String recipient, int callSid) {
        super(context, terminalId, recipient, callSid);
        // Connecting type 1 is passed to P2PHandler.call in initCall; PlaybackCall uses 2 and
        // SimpleCall 4.
        mConnectingType = 1;
        mChangedDefinition = new ChangedDefinition();
        mCapturePicture = new CapturePicture();
        mGetBitRate = new GetBitRate();
        mRecordVideo = new RecordVideo();
        mRotateDevice = new RotateDevice();
        // Speak is the only helper given the call id and this call, and it takes mCallId as it
        // stands when the constructor runs.
        mSpeak = new Speak(mCallId, this);
        // 15 fps; by the argument order this plays video and audio and records audio only.
        mCallMediaControl = new CallMediaControl(15, true, false, true, true);
    }

    @Override
    protected int initCall() {
        // A positive default of 7, 5 or 6 becomes 0x20, 0x10 or 0x04; any other positive value
        // passes through unchanged, and zero or negative falls back to 0x10. For example 6 yields
        // 0x04 and 3 stays 3.
        int res = mDefaultDefinition;
        if (res > 0) {
            // 将默认清晰度映射为呼叫所用的参数值
            if (res == 7) {
                res = 0x20;
            } else if (res == 5) {
                res = 0x10;
            } else if (res == 6) {
                res = 0x04;
            }
        } else {
            res = 0x10;
        }
        // The mapped value goes in the last argument; mDeviceId fills two positions, and the
        // result of call is returned as this call's init result.
        return P2PHandler.getInstance().call(mTerminalId, "123", true, mConnectingType, mDeviceId,
                "", "", 2, mDeviceId, 1, 0, 0, res);
    }

    @Override
    public void hangup() {
        // Recording and talk-back are stopped before the base teardown runs, using the shared
        // stopConsumer so listeners hear about the saved file.
        stopRecordVideo(stopConsumer);
        stopSpeak();
        super.hangup();
    }

    @Override
    public void setConnectionStatus(int connectionStatus) {
        // The base class takes the new status first; the guarded checks below then stop only work
        // that is actually running.
        super.setConnectionStatus(connectionStatus);
        if (isDisconnected()) {
            if (isRecordingVideo()) stopRecordVideo(stopConsumer);
            if (isSpeaking()) stopSpeak();
        }
    }

    /***************************************************************************************
     ****************************************接收消息********************************************
     ***************************************************************************************/
    @Override
    public void p2pUserCmdDataReceived(int callId, UserCmdData cmdData) {
        super.p2pUserCmdDataReceived(callId, cmdData);
        // Only command 0 (PTZ) and 2 (talk state) get extra handling here; every command, these
        // included, has already gone to the base handler.
        switch (cmdData.getCmd()) {
            case 0://PTZ响应消息
                p2pDevicePTZStateChanged(cmdData);
                break;
            case 2://对讲状态改变
                p2pDeviceSpeakerStateChanged(cmdData);
                break;
        }
    }

    /**
     * Device-reported talk state goes straight to the talk helper.
     */
    private void p2pDeviceSpeakerStateChanged(UserCmdData cmdData) {
        mSpeak.onStateChanged(cmdData);
    }

    /**
     * PTZ响应消息
     */
    private void p2pDevicePTZStateChanged(UserCmdData cmdData) {
        // The state is the low 12 bits of the first data word, so 0x1003 gives 3; a missing or
        // empty array reports 0.
        int[] data = cmdData.getData();
        int state = 0;
        if (data != null && cmdData.getData().length > 0) {
            state = cmdData.getData()[0] & 0xFFF;
        }
        // Copied into a final local because state is reassigned above, and the anonymous Runnable
        // can only capture an effectively final value.
        final int finalResult = state;
        if (mPTZStateChangedListenerList != null) {
            // Listeners are called later on the handler's thread, each receiving this call as the
            // source.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (PTZStateChangedListener ptzStateChangedListener : mPTZStateChangedListenerList) {
                        ptzStateChangedListener.onPTZStateChanged(MonitorCall.this, finalResult);
                    }
                }
            });
        }
    }

    @Override
    public void p2pCaptureResult(int channel, final int result) {
        super.p2pCaptureResult(channel, result);
        // result == 1 is reported as success and any other value as failure. The shot path, file
        // name and preset point are read when the posted task runs, not when the result arrives.
        if (mCaptureResultListenerList != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (CaptureResultListener captureResultListener : mCaptureResultListenerList) {
                        captureResultListener.onCaptureResult(MonitorCall.this, result == 1,
                                mCapturePicture.getCurrentShotPath(),
                                mCapturePicture.getCurrentShotFileName(),
                                mCapturePicture.getCurrentPrePoint());
                    }
                }
            });
        }
        // Runs on the calling thread whether or not any listener is registered, ending the capture
        // in the helper.
        mCapturePicture.onStopCapture();
    }

    /***************************************************************************************
     **************************************** 截图操作 ********************************************
     ***************************************************************************************/

    /**
     * 设备截图
     *
     * @param prePoint     预置点
     * @param shotPath     截图路径
     * @param shotFileName 截图名称
     */
    @Override
    public void startCapture(int prePoint, String shotPath, String shotFileName) {
        // Nothing is stored here; the path, name and preset point kept by the helper are what
        // p2pCaptureResult later reports.
        mCapturePicture.startCapture(prePoint, shotPath, shotFileName);
    }

    /***************************************************************************************
     **************************************** 清晰度操作 ********************************************
     ***************************************************************************************/

    /**
     * 设置设备分辨率
     *
     * @param definitionType 清晰度类型
     */
    @Override
    public void setDefinition(int definitionType) {
        // Only forwards to the definition helper; the value initCall used at connect time is the
        // separately mapped default.
        mChangedDefinition.setDefinition(definitionType);
    }

    @Override
    public int getDefinition() {
        return mChangedDefinition.getDefinition();
    }

    /***************************************************************************************
     **************************************** 码率 ********************************************
     ***************************************************************************************/

    /**
     * 获取当前码率
     *
     * @param bitRateChangedListener 码率变化监听
     */
    @Override
    public void startGetBitRate(BitRateChangedListener bitRateChangedListener) {
        // The listener is handed to the bit-rate helper; stopGetBitRate is the matching call to
        // end it.
        mGetBitRate.startGetBitRate(bitRateChangedListener);
    }

    @Override
    public void stopGetBitRate() {
        mGetBitRate.stopGetBitRate();
    }

    /***************************************************************************************
     **************************************** 录制视频 ********************************************
     ***************************************************************************************/

    /**
     * 开始录制
     */
    @Override
    public boolean startRecordVideo(final String videoPath) {
        // onRecordingStart is posted only when the recorder reports success, and the caller gets
        // the flag back before any listener runs.
        boolean flag = mRecordVideo.startRecordVideo(videoPath);
        if (flag) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (VideoRecordListener videoRecordListener : mVideoRecordListenerList) {
                        videoRecordListener.onRecordingStart();
                    }
                }
            });
        }
        return flag;
    }

    /**
     * 是否正在录制
     *
     * @return true 正在录制， false 录制停止
     */
    @Override
    public boolean isRecordingVideo() {
        return mRecordVideo.isRecordingVideo();
    }

    /**
     * 停止录制
     *
     * @param consumer 接收录制结果
     */
    @Override
    public void stopRecordVideo(Consumer<String> consumer) {
        // Listener notification here depends on the consumer passed in; hangup and disconnect pass
        // stopConsumer.
        mRecordVideo.stopRecordVideo(consumer);
    }


    /***************************************************************************************
     **************************************** 旋转设备 ********************************************
     ***************************************************************************************/

    /**
     * 旋转云台
     *
     * @param direction 方向
     * @param angles    角度
     * @param speed     速度
     */
    @Override
    public void rotateDevice(int direction, int angles, int speed) {
        // Direction, angle and speed go straight to the rotation helper with no range check here.
        mRotateDevice.rotateDevice(direction, angles, speed);
    }


    /***************************************************************************************
     ****************************************对讲操作 ***********************************************
     ***************************************************************************************/

    /**
     * 发送对讲请求
     */
    @Override
    public void startSpeak() {
        // Delegates to the talk helper; talk-state updates from the device arrive as command 2 and
        // go to mSpeak.onStateChanged.
        mSpeak.startSpeak();
    }

    /**
     * 停止对讲
     */
    @Override
    public void stopSpeak() {
        mSpeak.stopSpeak();
    }

    @Override
    public void setSpeakStatus(final int state) {
        // The old state is read before the update, so listeners fire only on a real change. For
        // example, setting 2 while already at 2 posts nothing. Without a handler (before the call
        // starts or after release) the state is only stored.
        int oldState = getSpeakStatus();
        mSpeak.setSpeakStatus(state);
        if (oldState != state && mSpeakerStateChangedListenerList != null && mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (SpeakerStateChangedListener speakerStateChangedListener : mSpeakerStateChangedListenerList) {
                        speakerStateChangedListener.onSpeakerStateChanged(MonitorCall.this, state);
                    }
                }
            });
        }
    }


    @Override
    public int getSpeakStatus() {
        return mSpeak.getSpeakStatus();
    }

    @Override
    public boolean isSpeaking() {
        return mSpeak.isSpeaking();
    }

    @Override
    public String toString() {
        return "MonitorCall {" + super.toString() + '}';
    }
}
