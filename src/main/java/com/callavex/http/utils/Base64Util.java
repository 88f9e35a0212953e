/*
 * Converts strings to and from Base64 of their UTF-8 bytes, using NO_WRAP so the encoded text
 * carries no line breaks.
 */
package com.callavex.http.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Util {
    public static String encodeString(String value) throws UnsupportedEncodingException {
        byte[] bytes = value.getBytes("utf-8");
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String decodeString(String value) throws UnsupportedEncodingException {
        byte[] bytes = Base64.decode(value, Base64.NO_WRAP);
        return new String(bytes, "utf-8");
    }
}
