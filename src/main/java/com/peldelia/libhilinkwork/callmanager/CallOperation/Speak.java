/*
 * Drives talk state for one call. startSpeak and stopSpeak unmute or mute MediaPlayer for the call
 * id, and onStateChanged maps device replies to new states. Each change is sent to the owning
 * ISpeak's setSpeakStatus rather than written to mStatus directly. mStatus changes only when
 * setSpeakStatus is called on this object, so the guards here see a new state only if the owner
 * passes it back.
 */
package com.peldelia.libhilinkwork.callmanager.CallOperation;

import com.p2p.core.MediaPlayer;
import com.peldelia.libhilinkwork.message.p2p.UserCmdData;

public class Speak implements ISpeak {

    public static final int SPEAKER_STATUS_IDLE = 0;
    public static final int SPEAKER_STATUS_TALKING = 1;
    public static final int SPEAKER_STATUS_OPENING = 2;
    public static final int SPEAKER_STATUS_CLOSING = 3;
    public static final int SPEAKER_STATUS_SOMEONE_TALKING = 4;
    public static final int SPEAKER_STATUS_OPEN_TIMEOUT = 5;

    private int mCallId;
    private int mStatus = SPEAKER_STATUS_IDLE;
    // The owning call: state changes go through its setSpeakStatus, which tells its listeners.
    private ISpeak mOwner;

    public Speak(int callId, ISpeak owner) {
        mCallId = callId;
        mOwner = owner;
    }

    public void onStateChanged(UserCmdData userCmdData) {
        if (userCmdData == null) return;
        byte option = userCmdData.getOption();
        // The byte is sign-extended to int before the mask, so a byte of -1 becomes 0xfff (4095),
        // not -1, and falls into the idle branch below.
        int data = userCmdData.getData()[0] & 0xfff;
        // option 1: 开启对讲结果, option 3: 关闭对讲结果
        if (option == 1 && mStatus == SPEAKER_STATUS_OPENING) {
            // An open reply is acted on only while the state is OPENING. Data 0 means talking, 1
            // means someone else is talking, and any other value returns to idle.
            if (data == 0) {
                mOwner.setSpeakStatus(SPEAKER_STATUS_TALKING);
            } else if (data == 1) {
                mOwner.setSpeakStatus(SPEAKER_STATUS_SOMEONE_TALKING);
            } else {
                mOwner.setSpeakStatus(SPEAKER_STATUS_IDLE);
            }
        } else if (option == 3) {
            // A close reply is accepted in any state, but only data 0 moves to idle; other values
            // leave the state unchanged.
            if (data == 0) {
                mOwner.setSpeakStatus(SPEAKER_STATUS_IDLE);
            }
        }
    }

    @Override
    public void startSpeak() {
        // Returns early while already opening or talking, so the call is not unmuted twice.
        if ((mStatus == SPEAKER_STATUS_OPENING) || (mStatus == SPEAKER_STATUS_TALKING)) {
            return;
        }
        mOwner.setSpeakStatus(SPEAKER_STATUS_OPENING);
        MediaPlayer.setMute(false, mCallId);
        mOwner.setSpeakStatus(SPEAKER_STATUS_TALKING);
    }

    @Override
    public void stopSpeak() {
        // Only a TALKING state can be closed; opening or someone-talking states are left as they
        // are.
        if (mStatus != SPEAKER_STATUS_TALKING) return;
        mOwner.setSpeakStatus(SPEAKER_STATUS_CLOSING);
        MediaPlayer.setMute(true, mCallId);
        mOwner.setSpeakStatus(SPEAKER_STATUS_IDLE);
    }

    @Override
    public boolean isSpeaking() {
        return mStatus == SPEAKER_STATUS_TALKING || mStatus == SPEAKER_STATUS_OPENING;
    }

    @Override
    public void setSpeakStatus(int status) {
        mStatus = status;
    }

    @Override
    public int getSpeakStatus() {
        return mStatus;
    }
}
