/*
 * Wraps a WebRtcAgcControl for automatic gain control of PCM buffers. initController decides from
 * the device model whether gain control applies, and if it does, replaces any existing controller
 * with a new one set up for the given format. agcAudioData passes audio through the controller
 * when one exists and otherwise returns the input array unchanged. destroyAgcController frees the
 * controller and drops it.
 */
package com.p2p.core;

import android.text.TextUtils;

import com.raltara.complibs.webrtc.agc.WebRtcAgcControl;
import com.p2p.core.utils.PhoneInfoUtils;
import com.peldelia.liblog.LogUtils;

import java.util.Locale;

public class AgcManager {
    /**
     * Values for the audioBitWidth and audioChannels arguments of initController: bytes per sample
     * and channel count.
     */
    public static final int BIT_WIDTH_PCM_16BIT = 2;
    public static final int BIT_WIDTH_PCM_8BIT = 1;

    public static final int CHANNEL_IN_STEREO = 2;
    public static final int CHANNEL_IN_MONO = 1;

    private WebRtcAgcControl mAgcControl;
    private boolean agcIsOpen = false;
    private int mAudioSample;
    private int mAudioBitWidth;
    private int mAudioChannels;
    private static final String TAG = "AgcManager";
    private static final String DEBUG_PCM_PATH ="/sdcard/Android/data/com.peldelia.plugin/files/agc";

    public void initController(int sampleRate, int audioBitWidth, int audioChannels) {
        agcIsOpen = couldOpenAgc();

        if (agcIsOpen) {
            // An earlier controller is freed before it is replaced, so repeated initController
            // calls don't leave it allocated. When the model is excluded, an existing controller
            // is kept and agcAudioData still uses it.
            if (mAgcControl != null) {
                mAgcControl.freeAgcControl();
            }
            mAgcControl = new WebRtcAgcControl();
            mAgcControl.initAgcControl(sampleRate, audioBitWidth, audioChannels);
            mAgcControl.setAgcControlConfig(true);
        }
        LogUtils.i(TAG, String.format(Locale.getDefault(), "initController agcIsOpen:%b, audioSample:%d, bitWidth:%d, channels:%d", agcIsOpen, sampleRate, audioBitWidth, audioChannels));
    }

    public static boolean couldOpenAgc() {
        String currentModel = PhoneInfoUtils.getPhoneInfo();
        if (TextUtils.isEmpty(currentModel)) {
            return true;
        }
        currentModel = currentModel.toLowerCase();
        LogUtils.i(TAG, "currentModel:" + currentModel);
        boolean isOpenAgc = true;
        // Same case-insensitive prefix test as the other model lists; a model that can't be read
        // keeps gain control on.
        for (String body : PhoneInfoUtils.CLOSE_AUDIO_AGC_MODEL_LIST) {
            if (TextUtils.isEmpty(body)) {
                continue;
            }
            if (currentModel.startsWith(body.toLowerCase())) {
                isOpenAgc = false;
                break;
            }
        }
        LogUtils.i(TAG, "couldOpenAgc ret:" + isOpenAgc);
        return isOpenAgc;
    }

    public void destroyAgcController() {
        LogUtils.i(TAG, "destroyAgcController");
        if (mAgcControl != null) {
            mAgcControl.freeAgcControl();
            mAgcControl = null;
        }
    }

    /**
     * A null controller means the model was excluded or the controller was destroyed, and the same
     * array comes back. Otherwise the returned array comes from the controller.
     */
    public byte[] agcAudioData(byte[] pcmData) {
        if (mAgcControl == null) {
            return pcmData;
        }
        return mAgcControl.agcAudioData(pcmData);
    }
}
