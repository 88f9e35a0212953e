/*
 * One-method callback that reports whether P2P re-initialisation succeeded, along with a nick
 * string.
 */
package com.peldelia.libhilinkwork.global;

/**
 * 宿主app重新初始化P2P后的结果回调（XT）
 */
public interface P2PInitCallback {
    void onInitResult(boolean isSuccessful, String nick);
}
