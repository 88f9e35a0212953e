// Stand-in for the closed P2P SDK's live-view screen base (com.p2p.core.BaseMonitorActivity),
// written like the app's own BasePlaybackFragment: it wires the P2PView gestures to the hooks the
// screens override and starts rendering. The activity-stack base is the app's BaseCoreActivity.
package com.p2p.core;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.p2p.core.utils.MyUtils;
import com.peldelia.doorbell.base.BaseCoreActivity;

import java.io.IOException;

public abstract class BaseMonitorActivity extends BaseCoreActivity {
    // minimum fling distances in dp
    private static final int MINX = 50;
    private static final int MINY = 25;
    private static final int FRAME_RATE = 15;

    public P2PView pView;
    private int prePoint = -1;
    private final Handler bitRateHandler = new Handler(Looper.getMainLooper());
    private final Runnable bitRateTask = new Runnable() {
        @Override
        public void run() {
            onAvBytesPerSec(P2PHandler.getInstance().getAvBytesPerSec());
            bitRateHandler.postDelayed(this, 1000);
        }
    };

    protected void initP2PView(int type) {
        if (pView != null) {
            pView.setGestureDetector(new GestureDetector(this, new GestureListener(), null, true));
            pView.setDragVideoBorderListener(this::onVideoBorderDrag);
        }
    }

    public void startPlayVideo() {
        pView.initSurface();
        MediaPlayer.getInstance().start(FRAME_RATE);
    }

    public void startMultiPlayVideo(long callId, int channel) {
        startPlayVideo();
    }

    public void setMute(boolean mute, int sampleRate, int bitWidth) {
        P2PHandler.getInstance().openAudio(sampleRate, bitWidth);
        MediaPlayer.setMute(mute, P2PHandler.getInstance().getCallId());
    }

    public void captureScreen(int presetPointId) {
        prePoint = presetPointId;
        try {
            MediaPlayer.getInstance()._CaptureScreen();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public int getPrePoint() {
        return prePoint;
    }

    public void startGetBitRate() {
        stopGetBitRate();
        bitRateHandler.post(bitRateTask);
    }

    public void stopGetBitRate() {
        bitRateHandler.removeCallbacks(bitRateTask);
    }

    @Override
    protected void onDestroy() {
        stopGetBitRate();
        super.onDestroy();
    }

    protected void onCaptureScreenResult(boolean success, int presetPointId) {
    }

    protected void onP2PViewSingleTap(MotionEvent e) {
    }

    protected void onP2PViewLongPress(MotionEvent e) {
    }

    protected void onP2PViewPressDown(MotionEvent e) {
    }

    // fling direction: 0 left, 1 right, 2 down, 3 up
    protected void onP2PViewFilling(int direction) {
    }

    public void onVideoDoubleTap(MotionEvent e) {
    }

    protected void onVideoBorderDrag(int direction) {
    }

    protected void onVideoPTS(long pts) {
    }

    protected void onAvBytesPerSec(int bytesPerSec) {
    }

    protected void onGoFront() {
    }

    protected void onGoBack() {
    }

    protected void onExit() {
    }

    protected boolean isAbandonLongEvent() {
        return false;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            onP2PViewSingleTap(e);
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            onVideoDoubleTap(e);
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (!isAbandonLongEvent()) {
                onP2PViewLongPress(e);
            }
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
            if (e1 == null) {
                return false;
            }
            float dx = e2.getX() - e1.getX();
            float dy = e2.getY() - e1.getY();
            if (Math.abs(dx) > Math.abs(dy)) {
                if (Math.abs(dx) > MyUtils.dip2px(BaseMonitorActivity.this, MINX)) {
                    onP2PViewFilling(dx > 0 ? 1 : 0);
                }
            } else if (Math.abs(dy) > MyUtils.dip2px(BaseMonitorActivity.this, MINY)) {
                onP2PViewFilling(dy > 0 ? 2 : 3);
            }
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            onP2PViewPressDown(e);
            return true;
        }
    }
}
