/*
 * Public wrapper returning the native nGetSecretIdAndKey result for productId unchanged.
 */
package com.callavex.http;

public class JniUtils {

    private static final String TAG = "JniUtils";

    public static String[] getSecretIdAndKey(String productId) {
        return nGetSecretIdAndKey(productId);
    }

    private static native String[] nGetSecretIdAndKey(String productId);
}
