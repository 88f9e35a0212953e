/*
 * Pairs the encoding and decoding of UTF-8 text as single-line Base64; decodeString reverses
 * encodeString, so a round trip returns the original string.
 */
package com.obdero.http.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Util {

    /**
     * 	字符串按UTF-8转为字节后采用NO_WRAP标识进行Base64编码
     */
    public static String encodeString(String message) throws UnsupportedEncodingException {

        byte[] bytes = message.getBytes("utf-8");
        return Base64.encodeToString(bytes, Base64.NO_WRAP);

    }


    public static String decodeString(String encodemessage) throws UnsupportedEncodingException {

        return new String(Base64.decode(encodemessage, Base64.NO_WRAP), "utf-8");

    }

}
