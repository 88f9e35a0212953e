/*
 * Holds a device ID string and an integer type, with no accessors.
 */
package com.peldelia.libhilinkwork.entity.httpresult;

public class AuthDeviceInfo {

    String deviceid;
    int type;

}
