/*
 * Decodes compressed video packets with an Android MediaCodec and renders the frames straight onto
 * the Surface passed to the constructor. Callers queue packets through send_packet, and init
 * creates and starts the codec along with a worker thread. That thread repeatedly moves the head
 * of the input queue into the codec, then pulls one decoded frame and renders it. Pacing happens
 * at two points: input is held back while it runs too far ahead of the latest audio timestamp, and
 * output waits until wall-clock time catches up with the frame's timestamp. The input queue is
 * shared with the caller and guarded by mInputQueueLock; release stops the thread before freeing
 * the codec.
 */
package com.p2p.core.codec;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import com.p2p.core.audio.AudioTrackManager;
import com.p2p.core.utils.MyUtils;
import com.peldelia.liblog.LogUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.LinkedList;

public class ASyncMediaCodecVideoDecoder implements IVideoDecoder {


    private static final String TAG = "ASyncMediaCodecVideoDecoder";
    private static final boolean VERBOSE = false;

    /**
     * Timeout in microseconds (20 ms) for each dequeue call, so one loop pass of feed plus drain
     * can block for up to about 40 ms.
     */
    private static final long DEFAULT_TIMEOUT_US = 20 * 1000;
    private static final int MIN_BUFFER_SIZE = 25;
    private static final int MAX_BUFFER_SIZE = 256;
    /**
     * Once the queue has hit the maximum, it counts as back to normal only below this size;
     * decodeDelay also uses this value as a 50 ms lead margin.
     */
    private static final int NORMAL_THRESHOLD_BUFFER_SIZE = 50;
    /**
     * Packets waiting for a codec input buffer, oldest first; both the caller's thread and the
     * decode thread touch it, always under mInputQueueLock.
     */
    private LinkedList<MediaConstant.MediaCodecInputBuffer> mInputQueue = new LinkedList<>();
    private LinkedList<MediaConstant.MediaCodecOutputBuffer> mOutputQueue = new LinkedList<>();
    private final Object mInputQueueLock = new Object();
    private final Object mOutputQueueLock = new Object();
    private volatile boolean mIsDecoding;
    private IPlayListener mListener;
    /**
     * Last timestamp reported by the audio write callback registered in init; feedInputBuffer
     * compares queued video timestamps against it.
     */
    private long mCurrentAudioPts = 0;
    private long mFirstVideoPts = 0;
    /**
     * Allowed lead of video over audio, in codec timestamp microseconds, so 100 ms.
     */
    private final int AUDIO_VIDEO_DIF = 100_000;
    private Thread mDecodeThread;
    private MediaCodec codec;
    private MediaFormat mMediaFormat;
    private String mDeviceId;
    private Surface mSurface;
    /**
     * Wall-clock milliseconds at which the first rendered frame was anchored; 0 means not yet
     * anchored, which also makes the next output frame trigger onPlay.
     */
    private long mStartPts;
    private final int THREAD_SLEEP_TIME = 10;
    public ASyncMediaCodecVideoDecoder(String id, Surface surface){
        this.mDeviceId = id;
        this.mSurface = surface;
    }

    @Override
    public int send_packet(AVData avData) {
        synchronized (mInputQueueLock) {
            // At 256 queued packets, non-key frames are dropped with -1, but key frames are still
            // queued so decoding can resume from them.
            if(mInputQueue.size() >= MAX_BUFFER_SIZE){
                LogUtils.e(TAG, "input buffer queue is reach max!");
                mInputHasReachMax = true;
                byte[] keyFrameHeader = new byte[5];
                // The first five bytes are read from the current position and the position is then
                // reset to 0, so the copy below starts at the beginning.
                avData.data.get(keyFrameHeader, 0,  5);
                avData.data.position(0);
                if(!MediaConstant.isH264KeyFrame(keyFrameHeader)){
                    return -1;
                }
                LogUtils.e(TAG, "can not discard key frame, current input queue size = " + mInputQueue.size());
            }else if(mInputHasReachMax && mInputQueue.size() < NORMAL_THRESHOLD_BUFFER_SIZE){
                LogUtils.i(TAG, "input buffer back to normal");
                mInputHasReachMax = false;
            }
            // The packet is copied into its own heap buffer, so the caller may reuse its buffer;
            // size must hold all remaining bytes, or put throws BufferOverflowException.
            ByteBuffer inputBuffer = ByteBuffer.allocate(avData.size);
            inputBuffer.put(avData.data);
            inputBuffer.position(0);
            long pts = avData.pts;
            mInputQueue.addLast(
                    new MediaConstant.MediaCodecInputBuffer(inputBuffer, avData.size, pts)
            );
            // Returns -11 after queuing; decoded frames go to the Surface inside drainOutputBuffer
            // rather than through receive_frame.
            return -11;
        }
    }
    /**
     * Only controls logging, set at overflow and cleared once the queue drops below 50.
     */
    private boolean mInputHasReachMax;
    @Override
    public int receive_frame(AVData avData) {
         return -11;
    }

    @Override
    public void init(AVHeader avHeader) {
        LogUtils.i(TAG, "init header : " + avHeader);

        String mine = MediaConstant.getVideoMineByAVHeader(avHeader);
        try {
            codec = MediaCodec.createDecoderByType(mine);
        } catch (IOException e) {
            e.printStackTrace();
        }
        int width = avHeader.getInteger("width", 0);
        int height = avHeader.getInteger("height", 0);
        int frameRate = avHeader.getInteger("frame-rate", 20);
        MediaFormat format = MediaFormat.createVideoFormat(mine, width, height);
        frameRate = 40;
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        LogUtils.i(TAG, "surface valid = " + (mSurface != null && mSurface.isValid()));
        LogUtils.i(TAG, "mSurface : " + mSurface + " format : " + format);
        // Configuring with the Surface makes releaseOutputBuffer with render set to true draw each
        // frame onto it.
        codec.configure(format, mSurface, null, 0);
        mMediaFormat = codec.getOutputFormat();
        startDecoding();
        // The listener is keyed by device id and only records the latest audio timestamp that the
        // input pacing uses.
        AudioTrackManager.getInstance().addOnAudioWriteListener(mDeviceId, new AudioTrackManager.OnAudioWriteListener() {
            @Override
            public boolean onWriteData(byte[] data, long pts) {
                LogUtils.d(TAG, "audioPts : " + pts + " " + MyUtils.getTime(pts / 1000));
                mCurrentAudioPts = pts;
                return true;
            }
        });
    }

    private void startDecoding() {
        LogUtils.i(TAG, "startDecoding");
        mIsDecoding = true;
        codec.start();
        mDecodeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass feeds at most one packet and drains at most one frame, until
                // mIsDecoding is cleared by release or stopDecoding.
                while (mIsDecoding) {
                    feedInputBuffer();
                    drainOutputBuffer();
                }
            }
        });
        mDecodeThread.start();
        LogUtils.i(TAG, "start thread id " + mDecodeThread.getId());
    }

    private void stopDecoding() {
        LogUtils.i(TAG, "stopDecoding");
        mIsDecoding = false;
        if (mDecodeThread != null && mDecodeThread.isAlive()) {
            try {
                mDecodeThread.join();
                mDecodeThread = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        codec.stop();
    }

    /**
     * Moves the head packet into a codec input buffer, returning true only when one packet was
     * queued.
     */
    private boolean feedInputBuffer() {
        if (!mIsDecoding) {
            return false;
        };
        LogUtils.d(TAG, "feedInputBuffer");
        synchronized (mInputQueueLock) {
            MediaConstant.MediaCodecInputBuffer peekFirst = mInputQueue.peekFirst();
            if(peekFirst == null){
                LogUtils.d(TAG, "feedInputBuffer peekFirst null");
                return false;
            }
            // hold back video frames that run too far ahead of the audio clock
            if(peekFirst.presentationTimeUs - mCurrentAudioPts > AUDIO_VIDEO_DIF){
                // With audio at 1,000,000 µs, a head frame at 1,150,000 waits here while one at
                // 1,090,000 proceeds.
                return false;
            }
            int inputBufferIndex = 0;
            try{
                // The input lock is held during this wait, so send_packet can block for up to 20
                // ms; an IllegalStateException counts as no buffer available.
                inputBufferIndex = codec.dequeueInputBuffer(DEFAULT_TIMEOUT_US);
            }catch (IllegalStateException e){
                LogUtils.e(TAG, "feedInputBuffer dequeueInputBuffer error msg : " + e.getMessage());
                inputBufferIndex = -1;
            }
            if (inputBufferIndex >= 0) {
                ByteBuffer inputBuffer = codec.getInputBuffer(inputBufferIndex);
                if (inputBuffer == null) {
                    return false;
                }
                inputBuffer.put(peekFirst.inputBuffer);
                codec.queueInputBuffer(inputBufferIndex, 0, peekFirst.size, peekFirst.presentationTimeUs, 0);
                // The packet leaves the queue only after the codec accepted it, so an early return
                // keeps it for the next pass.
                mInputQueue.removeFirst();
                return true;
            }
            return false;
        }
    }

    private boolean drainOutputBuffer() {
        if (!mIsDecoding) {
            return false;
        };
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        if(codec != null){
            try {
                ByteBuffer outputBuffer = null;
                int outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, DEFAULT_TIMEOUT_US);
                if (outputBufferIndex >= 0) {
                    outputBuffer = codec.getOutputBuffer(outputBufferIndex);
                    // mStartPts is 0 before the first frame is anchored and again after
                    // clearBuffer, so onPlay fires at each of those restarts.
                    if(mListener != null && mStartPts == 0){
                        mListener.onPlay();
                    }
                } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // A format change carries no buffer, so outputBuffer stays null and the method
                    // returns false below.
                    mMediaFormat = codec.getOutputFormat();
                } else if (outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    return false;
                } else {
                    return false;
                }

                if (outputBuffer == null) {
                    return false;
                }
                // Sleeps until the frame is due before rendering; codec exceptions are logged and
                // the loop simply continues.
                decodeDelay(bufferInfo);
                codec.releaseOutputBuffer(outputBufferIndex, true);
            } catch (MediaCodec.CodecException e) {
                LogUtils.e(TAG, "drainOutputBuffer thread : " + mDecodeThread.getId() + " CodecException msg : " + e.getMessage());
            } catch (IllegalStateException e) {
                LogUtils.e(TAG, "drainOutputBuffer thread : " + mDecodeThread.getId() + " IllegalStateException msg : " + e.getMessage());
            }

        }
        return true;
    }

    /**
     * Anchors the first frame to the wall clock, then delays each later frame until its timestamp
     * offset is at most 50 ms ahead of elapsed time.
     */
    private void decodeDelay(MediaCodec.BufferInfo bufferInfo) {
        if(mFirstVideoPts == 0 || mStartPts == 0){
            mStartPts = System.currentTimeMillis();
            mFirstVideoPts = bufferInfo.presentationTimeUs;

        }else{
            //时间戳差为毫秒
            long ptsDiff = (bufferInfo.presentationTimeUs - mFirstVideoPts)  / 1000;
            ;
            //开始解码的时间差为毫秒
            long systemTimeDiff = System.currentTimeMillis() - mStartPts;
            // Example: a frame 2,000,000 µs after the first gives ptsDiff 2000; with 1900 ms
            // elapsed it sleeps in 10 ms steps until elapsed reaches 1950.
            while (ptsDiff > systemTimeDiff + NORMAL_THRESHOLD_BUFFER_SIZE){
                try {
                    Thread.sleep(THREAD_SLEEP_TIME);
                } catch (InterruptedException e) {
                    LogUtils.e(TAG, "decodeDelay thread sleep error msg: " + e.getMessage());
                    // On interrupt the frame is rendered at once, without the rest of the wait.
                    return;
                }
                systemTimeDiff = System.currentTimeMillis() - mStartPts;
            }
            LogUtils.d(TAG, "ptsDiff : " + (ptsDiff) + " systemTimeDiff : " + (systemTimeDiff));
        }
    }

    public void setPlayListener(IPlayListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Besides emptying the queues, zeroing both anchors makes the next frame restart pacing and
     * fire onPlay again.
     */
    public void clearBuffer(){
        mStartPts = 0;
        mFirstVideoPts = 0;
        synchronized (mInputQueueLock){
            mInputQueue.clear();
        }
        synchronized (mOutputQueueLock){
            mOutputQueue.clear();
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void release() {
        LogUtils.i(TAG, "release");
        mStartPts = 0;
        mFirstVideoPts = 0;
        mIsDecoding = false;
        // Waiting for the decode thread keeps it off the codec while it is stopped and released.
        Thread decodeThread = mDecodeThread;
        // Joining the current thread would never return, so the wait is skipped when release runs
        // on the decode thread itself.
        if (decodeThread != null && decodeThread.isAlive() && decodeThread != Thread.currentThread()) {
            try {
                decodeThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        synchronized (mInputQueueLock){
            mInputQueue.clear();
        }
        synchronized (mOutputQueueLock){
            mOutputQueue.clear();
        }
        if(codec != null){
            // stop precedes release, and nulling codec makes a second release call skip both.
            codec.stop();
            codec.release();
            codec = null;
        }
    }
}
