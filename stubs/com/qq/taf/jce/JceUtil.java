// Stand-in for Tencent's JCE (TARS) field comparison helpers.
package com.qq.taf.jce;

public final class JceUtil {

    public static boolean equals(long a, long b) {
        return a == b;
    }

    public static boolean equals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
