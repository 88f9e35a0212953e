/*
 * Holds a device id as a long and a message action string, both private with no accessors.
 */
package com.peldelia.libhilinkwork.remote.hostmonitor;

public class P2PCallMsg {

    private long mDevId;

    private String mMsgAction;

}
