/*
 * Runs one peer-to-peer call to a device and plays its video and audio on a Surface. setDataSource
 * moves the status from 0 to 1, and play places the call through P2PHandler and arms a timeout.
 * The callbacks then arrive: onCallAccept sets up the native decoder (status 4), onReceiveAvHeader
 * sets up audio playback and recording, onCallReady starts the video renderer, and onStartRender
 * marks playback (status 5). Every native method takes the handle created in the constructor. stop
 * tears the call down to status 7, and release also frees the renderers and the native handle.
 */
package com.peldelia.plugin.remote.hostmonitor;

import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;

import com.p2p.core.P2PHandler;
import com.p2p.core.audio.AudioRecordConfig;
import com.p2p.core.audio.AudioRecordManager;
import com.p2p.core.audio.AudioTrackManager;
import com.tencent.txtraevoip.txTraeVoip;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.remote.hostmonitor.AudioRender;
import com.peldelia.libhilinkwork.remote.hostmonitor.AvHeader;
import com.peldelia.libhilinkwork.remote.hostmonitor.ICallErrorListener;
import com.peldelia.libhilinkwork.remote.hostmonitor.IHandlerConsumer;
import com.peldelia.libhilinkwork.remote.hostmonitor.IP2PCallListener;
import com.peldelia.libhilinkwork.remote.hostmonitor.IPlayerStateListener;
import com.peldelia.libhilinkwork.remote.hostmonitor.OnVideoTouchListener;
import com.peldelia.libhilinkwork.remote.hostmonitor.PlayerInfo;
import com.peldelia.libhilinkwork.remote.hostmonitor.SurfaceRenderListener;
import com.peldelia.libhilinkwork.remote.hostmonitor.WeakHandler;
import com.peldelia.liblog.LogUtils;

import java.util.Locale;
import java.util.Vector;

public class GwCallPlayer implements SurfaceRenderListener, AudioRender.AudioSourceProducer, IP2PCallListener,
        IHandlerConsumer, OnVideoTouchListener {

    private static final String TAG = "GwCallPlayer";

    /**
     * Passed to nInitEncoder in onCallReady as the video frame rate.
     */
    private static final int mVideoFrameRate = 15;

    /**
     * The value -1 means there is no native handle; release resets it to -1. stop and the touch
     * callbacks require a value of at least 0, while the talk methods require a value above 0.
     */
    private long mNativePlayerContext = -1;

    private PlayerInfo mPlayerInfo;

    /**
     * Holds the id returned by P2PHandler.call, or -1 when no call is active. onCallReject resets
     * it so that a later reject does not stop the player twice.
     */
    private int currentCallId = -1;

    /**
     * Status values set in this class: 0 initial, 1 data source accepted, 2 calling, 4 call
     * accepted, 5 rendering, 7 stopped.
     */
    private int playStatus = 0;

    private int mCurrentUsers;

    /**
     * Vector is synchronized, and setPlayStatus iterates it on whichever thread changes the
     * status.
     */
    private Vector<IPlayerStateListener> stateListeners = new Vector<>();

    private WeakHandler mWeakHandler;

    private static final int MSG_ID_CALL_DEV_TIME_OUT = 1;

    /**
     * 3 * 6 * 1000 = 18000 ms. If neither onStartRender nor onCallReject cancels the message
     * within 18 s, handleCallTimeOut stops the player.
     */
    private static final int CALL_DEV_TIME_OUT = 3 * 6 * 1000;

    private AvHeader mDevAvHeader = new AvHeader();

    /**
     * Holds 0 for half, 1 for full and 2 for multi screen. It is read only when onViewSizeChange
     * passes it to the renderer, so it must be set before the size change.
     */
    private int mFgFullScreen;

    private boolean isInitAvRender = false;

    private SurfaceRender mSurfaceRender;

    private AudioRender mAudioRender;

    /**
     * Set only by startTalk and stopTalk. It also gates the audio player, so device audio is
     * written to the track only while talking.
     */
    private boolean isTalking;

    protected static final int DEFAULT_REJECT_CODE = 0;

    /**
     * Both reject codes are reset on each successful play and are set only by onCallReject; a
     * timeout leaves them at the default.
     */
    private int p2pRejectCode = DEFAULT_REJECT_CODE;

    private int p2pRejectServerCode;

    private ICallErrorListener mCallErrorListener = null;




    public GwCallPlayer() {
        mNativePlayerContext = nCreatePlayer();
        // The handler runs on the main looper and hands MSG_ID_CALL_DEV_TIME_OUT back to
        // receiveHandlerMessage.
        mWeakHandler = new WeakHandler(this, Looper.getMainLooper());
        mSurfaceRender = new SurfaceRender();
        mSurfaceRender.setRenderListener(this);
        mAudioRender = new AudioRender();
        mAudioRender.setAudioSourceProducer(this);
        LogUtils.i(TAG, "mNativePlayerContext address:0x" + Long.toHexString(mNativePlayerContext));
    }

    public void fullScreen() {
        LogUtils.i(TAG, "fullScreen");
        mFgFullScreen = 1;
    }


    public void halfScreen() {
        LogUtils.i(TAG, "halfScreen");
        mFgFullScreen = 0;
    }


    public void multiScreen() {
        LogUtils.i(TAG, "multiScreen");
        mFgFullScreen = 2;
    }

    public void setSurface(Surface surface) {
        LogUtils.i(TAG, "setSurface start");
        // An invalid surface is ignored, so the renderer keeps any surface it already had.
        if (surface == null || !surface.isValid()) {
            LogUtils.e(TAG, "setSurface error:surface is invalid");
            return;
        }
        mSurfaceRender.setSurface(surface);
    }

    public void onViewSizeChange(int width, int height) {
        LogUtils.i(TAG, "onViewSizeChange");
        if (null != mSurfaceRender) {
            mSurfaceRender.onSurfaceChange(width, height, mFgFullScreen);
        }
    }

    public void setDataSource(PlayerInfo playerInfo) {
        LogUtils.i(TAG, "setDataSource playerInfo : " + playerInfo);
        mPlayerInfo = playerInfo;
        // Status moves to 1 only from 0, so calling this again after a stop replaces the info but
        // leaves the status at 7. It still logs the invalid branch when the info is valid but the
        // status is already at least 1.
        if (mPlayerInfo != null && mPlayerInfo.isValid() && getPlayStatus() < 1) {
            setPlayStatus(1);
        } else {
            LogUtils.e(TAG, "setDataSource invalid:"
                    + ((mPlayerInfo == null) ? "player info is null" : mPlayerInfo.isValid()));
        }
    }

    @Override
    public void onStopRender() {

    }

    public void onSurfaceDestroy() {
        LogUtils.i(TAG, "onSurfaceDestroy");
        if (null != mSurfaceRender) {
            mSurfaceRender.destroySurface();
        }
    }

    public void play() {
        // play is allowed from status 1 or 7, but not before setDataSource or while a call is in
        // progress (status 2 to 5).
        if (!isInit() || isConnectingDev()) {
            LogUtils.e(TAG, "play error, status:" + getPlayStatus());
            return;
        }
        if (null == mPlayerInfo) {
            LogUtils.e(TAG, "play error : playerInfo is null");
            return;
        }
        // Removing any pending timeout before re-arming keeps only one timeout pending per call
        // attempt.
        if (mWeakHandler.hasMessages(MSG_ID_CALL_DEV_TIME_OUT)) {
            mWeakHandler.removeMessages(MSG_ID_CALL_DEV_TIME_OUT);
        }
        mWeakHandler.sendEmptyMessageDelayed(MSG_ID_CALL_DEV_TIME_OUT, CALL_DEV_TIME_OUT);
        currentCallId = P2PHandler.getInstance().call(mPlayerInfo.getTerminalId(), "123", true,
                mPlayerInfo.getConnectingType(), mPlayerInfo.getDevId(), "", "", 2,
                mPlayerInfo.getDevId(), 1, 0, 0, mPlayerInfo.getPlayFunction());
        LogUtils.i(TAG, "play currentCallId:" + currentCallId + "; playFunction:"
                + mPlayerInfo.getPlayFunction());
        // A negative id means the call could not be placed, so the status goes straight to 7 and
        // the timeout is dropped.
        if (currentCallId < 0) {
            LogUtils.e(TAG, "play failure:callId < 0");
            setPlayStatus(7);
            if (mWeakHandler.hasMessages(MSG_ID_CALL_DEV_TIME_OUT)) {
                mWeakHandler.removeMessages(MSG_ID_CALL_DEV_TIME_OUT);
            }
            return;
        }
        // Clears the reject codes left by an earlier call, so they only ever describe the current
        // attempt.
        setP2pRejectCode(DEFAULT_REJECT_CODE);
        setP2pRejectReasonCode(DEFAULT_REJECT_CODE);
        nSetCallId(mNativePlayerContext, currentCallId);
        setPlayStatus(2);
    }

    public void changeDefinition(int definition) {
        LogUtils.i(TAG, "changeDefinition definition:" + definition);
        if (isConnectingDev()) {
            //正在连接设备中，不做任何处理
            LogUtils.e(TAG, "changeDefinition failure:is connecting dev");
            return;
        }

        // Rebuilds the info with a new play function. The change takes effect on the next play,
        // which passes getPlayFunction to P2PHandler.call.
        PlayerInfo.Builder playerInfoBuilder = new PlayerInfo.Builder(mPlayerInfo);
        playerInfoBuilder.setPlayFunction(definition);
        mPlayerInfo = playerInfoBuilder.build();
    }

    public void stop() {
        LogUtils.i(TAG, "----stop----, callId:" + currentCallId + "; nativeContext address:0x" + Long.toHexString(mNativePlayerContext));
        // Talk is stopped first so that recording and audio focus are released before the
        // renderers stop.
        if (isTalking) {
            stopTalk();
        }
        if (null != mAudioRender) {
            mAudioRender.stopRender();
        }
        if (null != mSurfaceRender) {
            mSurfaceRender.stopRender();
        }
        if (mWeakHandler.hasMessages(MSG_ID_CALL_DEV_TIME_OUT)) {
            mWeakHandler.removeMessages(MSG_ID_CALL_DEV_TIME_OUT);
        }
        if (mNativePlayerContext >= 0 && null != mPlayerInfo && !TextUtils.isEmpty(mPlayerInfo.getDevId())) {
            try {
                // The device id must be numeric; for example "12345" becomes 12345L. A non-numeric
                // id only logs, and the native stop is skipped.
                nStopPlayer(mNativePlayerContext, Long.parseLong(mPlayerInfo.getDevId()));
            } catch (NumberFormatException e) {
                LogUtils.e(TAG, "nStopPlayer error : " + e.getMessage());
            }
        }
        // The guard keeps listeners from being told 7 twice when stop runs again, for example from
        // a timeout after a reject.
        if (getPlayStatus() != 7) {
            setPlayStatus(7);
        }
    }

    public void release() {
        LogUtils.i(TAG, "----release---- callId : " + currentCallId);
        // stop runs before the listeners are cleared, so they still receive the final status 7.
        stop();
        stateListeners.clear();
        if (mSurfaceRender != null) {
            mSurfaceRender.release();
            mSurfaceRender = null;
        }
        if (null != mAudioRender) {
            mAudioRender.setAudioSourceProducer(null);
            mAudioRender.release();
            mAudioRender = null;
        }
        if (-1 != mNativePlayerContext) {
            // Resetting to -1 makes a second release skip nReleasePlayer. It also makes the touch
            // callbacks, which would otherwise reach the now-null mSurfaceRender, return early.
            nReleasePlayer(mNativePlayerContext);
            mNativePlayerContext = -1;
        }
        mWeakHandler.removeCallbacksAndMessages(null);
    }

    public void addStateListener(IPlayerStateListener iconnectionListener) {
        stateListeners.add(iconnectionListener);
    }

    /**
     * 视频渲染是否已初始化
     */
    public boolean isInitAvRender() {
        return isInitAvRender;
    }

    /**
     * 是否是当前的连接
     */
    private boolean isCurrentPlayerInfo(int callId) {
        return currentCallId == callId;
    }


    /**
     * Every call notifies every listener, even when the status is unchanged.
     */
    private synchronized void setPlayStatus(int status) {
        playStatus = status;
        LogUtils.i(TAG, "setPlayStatus mNativePlayerContext address:0x" +
                (mNativePlayerContext >= 0 ? Long.toHexString(mNativePlayerContext) : "player context is invalid")
                + "; playStatus:" + playStatus);
        if (stateListeners.size() <= 0) {
            return;
        }
        for (IPlayerStateListener stateListener : stateListeners) {
            stateListener.onStateChange(playStatus);
        }
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public boolean isConnectingDev() {
        return 2 == getPlayStatus()
                || 3 == getPlayStatus()
                || 4 == getPlayStatus()
                || 5 == getPlayStatus();
    }

    public boolean isInit() {
        return getPlayStatus() > 0;
    }

    public boolean isPlaying() {
        return getPlayStatus() == 5;
    }

    @Override
    public void onCallAccept() {
        LogUtils.i(TAG, "onCallAccept, nativeObj:0x" + Long.toHexString(mNativePlayerContext));
        // The native decoder must exist before video or audio arrives, so it is set up as soon as
        // the device accepts.
        nInitDecoderAndDecAV(mNativePlayerContext, 1);
        setPlayStatus(4);
    }

    @Override
    public void onReceiveAvHeader(AvHeader callerDevAvHeader) {
        LogUtils.i(TAG, "onReceiveAvHeader:" + callerDevAvHeader.toString());
        if (null != mAudioRender) {
            AudioTrackManager.getInstance().initAudioTrack(mPlayerInfo.getDevId(), callerDevAvHeader.getAudioSampleRate(),
                    callerDevAvHeader.getAudioBitWidth());
            AudioTrackManager.getInstance().setMute(mPlayerInfo.getDevId(), true);

            mAudioRender.setAudioPlayer(new AudioRender.AudioPlayer() {
                @Override
                public void play(byte[] data) {
                    if (data != null && isTalking) {
                        AudioTrackManager.getInstance().writeData(mPlayerInfo.getDevId(), data, data.length, 0);
                    }
                }

                @Override
                public void startPlay() {
                    AudioTrackManager.getInstance().play(mPlayerInfo.getDevId());
                }

                @Override
                public void pause() {
                    AudioTrackManager.getInstance().pause(mPlayerInfo.getDevId());
                }

                @Override
                public void release() {
                    AudioTrackManager.getInstance().stop(mPlayerInfo.getDevId());
                }
            });
            mAudioRender.startRender();
            AudioRecordConfig mConfig = new AudioRecordConfig();
            mConfig.setAudioSource(MediaRecorder.AudioSource.VOICE_COMMUNICATION);
            // A header rate of 8000 is used as-is, while a rate of 0 falls back to 16000.
            mConfig.setSampleRate(callerDevAvHeader.getAudioSampleRate() == 0 ? 16000 : callerDevAvHeader.getAudioSampleRate());
            mConfig.setAudioFormat(AudioFormat.ENCODING_PCM_16BIT);
            // The header's bit width is passed unchanged as the recorder's channel config.
            mConfig.setChannelConfig(callerDevAvHeader.getAudioBitWidth());
            AudioRecordManager.getInstance().setConfig(mConfig);

            // The echo-cancel instance is handed to the recorder here, before startTalk can call
            // initRecord.
            txTraeVoip mAECVoip = new txTraeVoip(PluginManager.getInstance().getAppContext());

            AudioRecordManager.getInstance().initAECManager(mAECVoip);
        }
    }

    @Override
    public void onCallReady() {
        LogUtils.i(TAG, "onCallReady, nativeObj:0x" + Long.toHexString(mNativePlayerContext));
        if (null != mSurfaceRender) {
            // The renderer needs the call id before startRender. The encoder is then set up for
            // video only at 15 fps.
            mSurfaceRender.setPlayerCallId(currentCallId);
            mSurfaceRender.startRender();
        }
        nInitEncoder(mNativePlayerContext, false, mVideoFrameRate);
    }

    @Override
    public void onUsersChange(int users) {
        LogUtils.i(TAG, "onUsersChange, users:" + users);
        mCurrentUsers = users;
    }

    @Override
    public void onCallReject(int reasonCode1, int reasonCode2) {
        LogUtils.i(TAG, String.format(Locale.getDefault(),
                "onCallReject, nativeObj:%s; reasonCode1:%d; reasonCode2:%d ",
                Long.toHexString(mNativePlayerContext), reasonCode1, reasonCode2));

        setP2pRejectCode(reasonCode1);
        setP2pRejectReasonCode(reasonCode2);
        if (mWeakHandler.hasMessages(MSG_ID_CALL_DEV_TIME_OUT)) {
            mWeakHandler.removeMessages(MSG_ID_CALL_DEV_TIME_OUT);
        }
        // Stops only a live call that has not already been stopped. The id is cleared afterwards
        // either way.
        if (getPlayStatus() != 7 && currentCallId >= 0) {
            LogUtils.i(TAG, "onCallReject: stop");
            stop();
        }

        currentCallId = -1;
    }

    @Override
    public void onArriveBorder() {
        LogUtils.i(TAG, "onArriveBorder");
    }

    @Override
    public void onStartRender() {
        LogUtils.i(TAG, "onStartRender");
        // The first rendered frame ends the connect phase, so the timeout is cancelled and the
        // status becomes 5.
        if (mWeakHandler.hasMessages(MSG_ID_CALL_DEV_TIME_OUT)) {
            mWeakHandler.removeMessages(MSG_ID_CALL_DEV_TIME_OUT);
        }
        setPlayStatus(5);
    }

    @Override
    public byte[] pullAudioData() {
        // Each pull from the audio render asks the native side for 320 bytes.
        return nObtainAudioData(mNativePlayerContext, 320);
    }

    public PlayerInfo getPlayerInfo() {
        return mPlayerInfo;
    }

    public int getCurrentCallId() {
        return currentCallId;
    }

    public int getP2pRejectCode() {
        return p2pRejectCode;
    }

    public void setP2pRejectCode(int p2pRejectCode) {
        this.p2pRejectCode = p2pRejectCode;
    }

    public int getP2pRejectReasonCode() {
        return p2pRejectServerCode;
    }

    public void setP2pRejectReasonCode(int p2pRejectReasonCode) {
        this.p2pRejectServerCode = p2pRejectReasonCode;
    }

    @Override
    public void receiveHandlerMessage(Message msg) {
        LogUtils.i(TAG, "receiveHandlerMessage what:" + msg.what);
        // 处理消息
        switch (msg.what) {
            case MSG_ID_CALL_DEV_TIME_OUT:
                handleCallTimeOut();
                break;
        }
    }

    private void handleCallTimeOut() {
        LogUtils.i(TAG, "handleCallTimeOut");
        // A timeout only stops the call, so status becomes 7 while the reject codes keep their
        // defaults.
        stop();
    }





    public void setCallErrorListener(ICallErrorListener mCallErrorListener) {
        this.mCallErrorListener = mCallErrorListener;
    }

    /**
     * Each method below takes the handle from nCreatePlayer as its first argument.
     */
    private native long nCreatePlayer();

    private native void nReleasePlayer(long nativeObj);

    private native void nStopPlayer(long nativeObj, long devId);

    private native void nSetCallId(long nativeObj, int callId);

    private native void nInitDecoderAndDecAV(long nativeObj, int fgDefault);

    private native void nDestroyDecoder(long nativeObj);

    private native void nInitEncoder(long nativeObj, boolean fgAudio, int videoFrameRate);

    private native void nDestroyEncoder(long nativeObj);

    private native byte[] nObtainAudioData(long nativeObj, int size);

    private native void nStartRenderAudio(long nativeObj);

    private native void nStopRenderAudio(long nativeObj);

    private native void nStartTalk(long nativeObj);

    private native void nStopTalk(long nativeObj);

    private native void nWriteRecordData(long nativeObj, byte[] data, long pts);


    @Override
    public void onMove(int moveX, int moveY) {
        LogUtils.d(TAG, "onMove moveX: " + moveX + " moveY :" + moveY);
        // Touch input is dropped before setDataSource and after release; otherwise it is forwarded
        // to the renderer.
        if (!isInit()) {
            return;
        }
        if (mNativePlayerContext >= 0) {
            mSurfaceRender.move(moveX, moveY);
        }
    }

    @Override
    public void onVideoScale(int dtx, int dty, float scale) {
        LogUtils.d(TAG, "onVideoScale centerX: " + dtx + " centerY :" + dty + " scale : " + scale);
        if (!isInit()) {
            return;
        }
        if (mNativePlayerContext >= 0) {
            mSurfaceRender.setVideoScale(dtx, dty, scale);
        }
    }

    @Override
    public int[] getVideoAreaBorder() {
        LogUtils.d(TAG, "getVideoAreaBorder");
        // Returns null, or 0 for getAttr, when the player is not initialised or has no native
        // handle.
        if (!isInit()) {
            return null;
        }
        if (mNativePlayerContext >= 0) {
            return mSurfaceRender.getVideoAreaBorder();
        }
        return null;
    }

    @Override
    public float getAttr(int type) {
        LogUtils.d(TAG, "getAttr type : " + type);
        if (!isInit()) {
            return 0;
        }
        if (mNativePlayerContext >= 0) {
            return mSurfaceRender.getAttr(type);
        }
        return 0;
    }


    /**
     * Returns true only when talk actually starts. The recorder is initialised once, the native
     * talk channel is opened before recording feeds it, and the device track is unmuted.
     */
    public boolean startTalk() {
        LogUtils.i(TAG, "startTalk isTalking : " + isTalking);
        if (!isTalking && mNativePlayerContext > 0) {
            if (!AudioRecordManager.getInstance().isInit()) {
                AudioRecordManager.getInstance().initRecord();
            }

            nStartTalk(mNativePlayerContext);
            startRecord();
            AudioTrackManager.getInstance().setMute(mPlayerInfo.getDevId(), false);
            PluginManager.getInstance().requestAudioFocus();

            isTalking = true;

            return true;
        }

        return false;
    }

    private void startRecord() {
        if (mPlayerInfo == null) {
            LogUtils.e(TAG, "startRecord  mPlayerInfo is null ");
            return;
        }

        // The listener is keyed by device id; stopTalk removes it through stopRecord with the same
        // id.
        AudioRecordManager.getInstance().addOnRecordListener(mPlayerInfo.getDevId(), new AudioRecordManager.OnRecordListener() {
            int pts;

            @Override
            public void onReadData(byte[] data) {
                if (data == null) {
                    return;
                }
                // The counter is the timestamp: it starts at 1 and rises by one per non-null
                // buffer, so null buffers do not advance it.
                pts++;
                nWriteRecordData(mNativePlayerContext, data, pts);
            }

            @Override
            public void onRecordError(int ret) {
                LogUtils.e(TAG, "onRecordError errorCode : " + ret);
            }
        });

        AudioRecordManager.getInstance().startRecord();
    }

    public boolean stopTalk() {
        LogUtils.i(TAG, "stopTalk isTalking : " + isTalking);
        // Undoes startTalk in reverse: it closes native talk, stops and releases the recorder,
        // mutes the track and gives up audio focus.
        if (isTalking && mNativePlayerContext > 0) {
            nStopTalk(mNativePlayerContext);
            AudioRecordManager.getInstance().stopRecord(mPlayerInfo.getDevId());
            AudioRecordManager.getInstance().releaseRecord();
            AudioTrackManager.getInstance().setMute(mPlayerInfo.getDevId(), true);
            PluginManager.getInstance().lossAudioFocus();

            isTalking = false;
            return true;
        }
        return false;
    }
}
