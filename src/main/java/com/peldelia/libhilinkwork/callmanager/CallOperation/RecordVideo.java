/*
 * Tracks one recording at a time. startRecordVideo asks P2PHandler to record to a path and, if
 * that succeeds, enables MediaPlayer's received A/V data. stopRecordVideo asks P2PHandler to stop
 * and reports either the saved path or an empty string through the caller's consumer.
 */
package com.peldelia.libhilinkwork.callmanager.CallOperation;

import com.p2p.core.MediaPlayer;
import com.p2p.core.P2PHandler;

import io.reactivex.functions.Consumer;

public class RecordVideo implements IRecordVideo {

    private boolean mIsRecordingVideo;
    private String mCurrentRecordingPath;

    @Override
    public boolean startRecordVideo(String mRecordingPath) {
        if (mIsRecordingVideo) return false;
        // The flag is set before the start call and then overwritten with its result, so a failed
        // start leaves this object idle and ready for another try.
        mIsRecordingVideo = true;
        mCurrentRecordingPath = mRecordingPath;
        boolean startRecoding = P2PHandler.getInstance().starRecoding(mRecordingPath);
        if (startRecoding) {
            MediaPlayer.getInstance()._SetRecvAVDataEnable(true);
        }
        mIsRecordingVideo = startRecoding;
        return startRecoding;
    }

    @Override
    public boolean isRecordingVideo() {
        return mIsRecordingVideo;
    }

    @Override
    public void stopRecordVideo(final Consumer<String> consumer) {
        if (!mIsRecordingVideo) {
            return;
        }
        // Cleared before the stop result arrives, so isRecordingVideo reports false at once.
        mIsRecordingVideo = false;
        P2PHandler.getInstance().stopRecoding(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                // Only a positive stop result counts as success; zero or a negative value gives
                // the consumer an empty string.
                if (integer > 0) {
                    consumer.accept(mCurrentRecordingPath);
                } else {
                    consumer.accept("");
                }
            }
        });
    }

}
