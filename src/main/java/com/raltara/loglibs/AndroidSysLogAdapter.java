package com.raltara.loglibs;

import android.util.Log;

/**
 * Default adapter. It writes to Android Log under the fixed tag RaltaraLog and prefixes each message
 * with the caller's tag. The private-message methods return their input unchanged, and flush does
 * nothing.
 */
public class AndroidSysLogAdapter implements LogAdapter {
    private final static String TAG = "RaltaraLog";
    @Override
    public void appenderFlush(boolean isSync) {
    }

    @Override
    public void SensitiveInfo(String tag, String content) {
        log(tag, content, null, 'i');
    }

    /**
     * Only types e, w, d and i are written; any other type, including v, is dropped.
     */
    @Override
    public void log(String tag, String content, Throwable tr, char type) {
        String msg = tag + ": " + content;
        if (tr != null) {
            if ('e' == type) {
                Log.e(TAG, msg, tr);
            } else if ('w' == type) {
                Log.w(TAG, msg, tr);
            } else if ('d' == type) {
                Log.d(TAG, msg, tr);
            } else if ('i' == type) {
                Log.i(TAG, msg, tr);
            }
        } else {
            if ('e' == type) {
                Log.e(TAG, msg);
            } else if ('w' == type) {
                Log.w(TAG, msg);
            } else if ('d' == type) {
                Log.d(TAG, msg);
            } else if ('i' == type) {
                Log.i(TAG, msg);
            }
        }
    }

    @Override
    public String getPrivateMsg(String msg) {
        return msg;
    }

    @Override
    public String getIpPrivateMsg(String msg) {
        return msg;
    }

    @Override
    public String getDomainPrivateMsg(String msg) {
        return msg;
    }
}
