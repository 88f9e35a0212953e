/*
 * Result callback with a success and a failure method, each receiving a code, a message and a
 * response string.
 */
package com.peldelia.libhilinkwork.utils;

public interface IPluginAIDLResultCallback {
    void onSuccess(int code, String msg, String res);

    void onFailure(int errcode, String errMsg, String rspJsonStr);

}
