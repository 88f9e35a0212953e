/*
 * Starts one screenshot at a time. startCapture stores the request, hands the target path and file
 * name to P2PHandler, then asks MediaPlayer to capture the screen. A busy flag drops every later
 * request until onStopCapture clears it, so the code handling the capture result must call
 * onStopCapture. Until then, that code can read the stored pre-point, path and file name through
 * the getters.
 */
package com.peldelia.libhilinkwork.callmanager.CallOperation;

import com.p2p.core.MediaPlayer;
import com.p2p.core.P2PHandler;

import java.io.IOException;

public class CapturePicture implements ICapturePicture {

    private boolean mIsCapturingShot;
    private int mCurrentPrePoint;
    private String mCurrentShotPath;
    private String mCurrentShotFileName;

    @Override
    public void startCapture(int prePoint, String shotPath, String fileName) {
        // A second request while one is pending is dropped, not queued.
        if (mIsCapturingShot) return;
        mIsCapturingShot = true;
        mCurrentPrePoint = prePoint;
        mCurrentShotPath = shotPath;
        mCurrentShotFileName = fileName;
        P2PHandler.getInstance().setScreenShotpath(shotPath, fileName);
        try {
            MediaPlayer.getInstance()._CaptureScreen();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void onStopCapture() {
        mIsCapturingShot = false;
    }

    public int getCurrentPrePoint() {
        return mCurrentPrePoint;
    }

    public String getCurrentShotPath() {
        return mCurrentShotPath;
    }

    public String getCurrentShotFileName() {
        return mCurrentShotFileName;
    }
}
