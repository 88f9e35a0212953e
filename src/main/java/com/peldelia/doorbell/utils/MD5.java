/*
 * Turns a string into its MD5 digest as hexadecimal text.
 */
package com.peldelia.doorbell.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要，用作缓存文件名
 */
public class MD5 {

    /**
     * 字符串的MD5值（32位大写十六进制）
     */
    public String getMD5ofStr(String str) {
        try {
            // Encoding as UTF-8 gives the same digest for a string whatever the device's default
            // charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xFF keeps a negative byte from sign-extending: byte -1 prints as
                // FF. Two characters for each of the 16 bytes gives 32.
                sb.append(String.format("%02X", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this branch is not expected.
            throw new IllegalStateException(e);
        }
    }
}
