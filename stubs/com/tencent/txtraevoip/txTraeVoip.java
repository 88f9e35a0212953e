// Stand-in for Tencent's closed TRAE voice engine (txTraeVoip echo canceller, native library), not
// served by any registry. A pass-through: captured microphone frames are queued unchanged and handed
// back by get20msCaptureData in the same order; the far-end audio given to voipRender is not used.
package com.tencent.txtraevoip;

import android.content.Context;

import java.util.ArrayDeque;

public class txTraeVoip {

    private final ArrayDeque<short[]> mCaptured = new ArrayDeque<>();
    private int mSampleRate;
    private int mQueuedSamples;
    private boolean mInit;

    public txTraeVoip(Context context) {
    }

    public synchronized boolean initVoip(int sampleRate, int channelConfig, boolean enable) {
        mSampleRate = sampleRate;
        mInit = sampleRate > 0;
        return mInit;
    }

    public synchronized boolean isVoipInit() {
        return mInit;
    }

    /** Far-end (speaker) audio; a pass-through has nothing to cancel with it. */
    public void voipRender(short[] data) {
    }

    /** Near-end (microphone) audio; the samples are left as they are and queued. */
    public synchronized void voipCapture(short[] data) {
        mCaptured.add(data.clone());
        mQueuedSamples += data.length;
    }

    /** The oldest captured frame, or null when none is waiting. */
    public synchronized short[] get20msCaptureData() {
        short[] frame = mCaptured.poll();
        if (frame != null) {
            mQueuedSamples -= frame.length;
        }
        return frame;
    }

    /** 0: no error. */
    public int voipGetStatus() {
        return 0;
    }

    /** Milliseconds of captured audio still waiting to be taken. */
    public synchronized int voipGetAecDelay() {
        return mSampleRate == 0 ? 0 : (int) (mQueuedSamples * 1000L / mSampleRate);
    }

    public synchronized void voipResetEcBuff() {
        mCaptured.clear();
        mQueuedSamples = 0;
    }
}
