/*
 * Holds one lazily created, shared instance through a nested holder class; its authorization
 * methods take a callback whose interface reports either success or failure with a message.
 */
package com.peldelia.libhilinkwork.utils;

/**
 * acount auth
 */
public class AcountAuthManager {
    private final String TAG = getClass().getSimpleName();

    private static class SingletonHolder {
        public static AcountAuthManager instance = new AcountAuthManager();
    }

    private AcountAuthManager() {
    }

    public static AcountAuthManager getInstance() {
        return SingletonHolder.instance;
    }
    /**
     * 再次授权
     */
    public void againAuthAcount(AuthResultCallback callback) {
    }
    /**
     * 授权
     */
    private void authAcount(AuthResultCallback callback) {
    }

    public interface AuthResultCallback {
        void onAuthSuccessful();
        void onAuthFailure(String message);
    }
}
