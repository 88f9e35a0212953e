/*
 * Parses hex strings into unsigned 64-bit longs.
 */
package com.landalia.base_utils.byte_utils;

/**
 * 字节与十六进制字符串的转换
 */
public class ByteUtils {

    /**
     * 十六进制字符串转 long，最多16位；超过 Long.MAX_VALUE 的值按位保留（结果为负数）
     */
    public static long hexString2Long(String hex) {
        // Throws NumberFormatException for null, empty or non-hex input, or a value beyond 64
        // bits.
        return Long.parseUnsignedLong(hex, 16);
    }
}
