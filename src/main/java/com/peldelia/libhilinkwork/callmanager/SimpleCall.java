/*
 * Sets up a video-only call: connecting type 4, a media control that plays video at 15 fps and
 * nothing else, and a P2PHandler.call with a fixed definition value of 0x10.
 */
package com.peldelia.libhilinkwork.callmanager;

import android.content.Context;

import com.p2p.core.P2PHandler;

public class SimpleCall extends CallIml {

    public SimpleCall() {
    }

    public SimpleCall(Context context, String terminalId, String recipient, int callSid) {
        super(context, terminalId, recipient, callSid);
        mConnectingType = 4;
        mCallMediaControl = new CallMediaControl(15, true, false, false, false);
    }

    @Override
    protected int initCall() {
        return P2PHandler.getInstance().call(mTerminalId, "123", true, mConnectingType, mDeviceId, "", "", 2, mDeviceId, 1, 0, 0, 0x10);
    }

    @Override
    public String toString() {
        return "SimpleCall {" + super.toString() + '}';
    }
}
