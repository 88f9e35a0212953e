/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as uppercase hex.
 */
package com.cydara.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 计算字符串的 MD5，结果为 32 位大写十六进制
 */
public class MD5 {

    public String getMD5ofStr(String inbuf) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(inbuf.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff drops sign extension and %02X pads to two digits, so byte -1
                // gives FF, 10 gives 0A, and the 16 digest bytes give 32 characters.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
