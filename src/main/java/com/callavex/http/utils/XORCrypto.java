/*
 * Repeating-key XOR over the string's default-charset bytes, with the result carried as lowercase
 * hex. encoding XORs and then hex-encodes; decoding hex-decodes and then XORs with the same key,
 * which undoes it because XOR is its own inverse. The key must be set, by the constructor or
 * setKey, before either call.
 */
package com.callavex.http.utils;

import android.text.TextUtils;

import com.peldelia.liblog.LogUtils;

/**
 * 对称异或加密
 */
public class XORCrypto {
    private final String TAG = "XORCrypto";

    private byte[] keyBytes;
    private int keyLength;

    public XORCrypto() {
    }

    public XORCrypto(String key) {
        if (TextUtils.isEmpty(key)) {
            LogUtils.e(TAG, "XORCrypto invalid key");
        }
        keyBytes = key.getBytes();
        keyLength = keyBytes.length;
    }

    public void setKey(String key) {
        if (TextUtils.isEmpty(key)) {
            LogUtils.e(TAG, "setKey :XORCrypto invalid key");
        }

        keyBytes = key.getBytes();
        keyLength = keyBytes.length;
    }

    private byte[] coding(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return null;
        }

        byte[] msgByte = msg.getBytes();
        byte[] codeByte = new byte[msgByte.length];
        for (int i = 0, len = msgByte.length; i < len; i++) {
            // The key repeats by index modulo its length, e.g. key byte 0x6b on message byte 0x41
            // gives 0x2a.
            codeByte[i] = (byte) (msgByte[i] ^ keyBytes[i % keyLength]);
        }

        return codeByte;
    }

    private String coding(byte[] msgByte) {
        if (msgByte == null) {
            return null;
        }

        byte[] codeByte = new byte[msgByte.length];
        for (int i = 0, len = msgByte.length; i < len; i++) {
            codeByte[i] = (byte) (msgByte[i] ^ keyBytes[i % keyLength]);
        }

        String codeMsg = new String(codeByte);
        return codeMsg;
    }

    private String bytesToHex(byte[] bytes) {
        StringBuilder md5str = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            int bt = bytes[i] & 0xff;
            String temp = Integer.toHexString(bt);
            // Single-digit values get a leading zero so each byte is exactly two characters, e.g.
            // 5 becomes 05.
            if (temp.length() < 2) {
                md5str.append(0);
            }
            md5str.append(temp);
        }
        return md5str.toString();
    }

    private byte[] hexToBytes(String hexStr) {
        // Odd-length input is padded on the left so it splits into whole byte pairs, e.g. abc
        // becomes 0abc.
        if (hexStr.length() % 2 != 0) {
            hexStr = "0" + hexStr;
        }
        byte[] bytes = new byte[hexStr.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hexStr.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    public String encoding(String msg) {
        byte[] codeBytes = coding(msg);
        String codeHex = "";
        // Null or empty input returns null rather than an empty hex string.
        if (codeBytes == null) {
            return null;
        }
        codeHex = bytesToHex(codeBytes);
        return codeHex;

    }

    public String decoding(String codeMsg) {
        String result = "";
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(codeMsg)) {
            return codeMsg;
        }
        try {
            byte[] codeBytes = hexToBytes(codeMsg);
            result = coding(codeBytes);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "cipherText:" + codeMsg + "; crash msg:" + e.getMessage());
            // On a parse error, such as a non-hex character, the input text itself is returned as
            // the result.
            result = codeMsg;
        }
        return result;
    }
}
