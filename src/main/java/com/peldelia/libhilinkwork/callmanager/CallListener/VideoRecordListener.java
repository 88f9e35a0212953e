/*
 * Callback for when video recording starts, and for when it stops with its outcome and path.
 */
package com.peldelia.libhilinkwork.callmanager.CallListener;

public interface VideoRecordListener {
    void onRecordingStart();

    void onRecordingStop(boolean isNormal, String videoPath);
}
