/*
 * Tests single bits of an int mask by index. It uses the mask's binary string reversed, so
 * character i holds bit i, the bit worth 2 to the power i.
 */
package com.peldelia.libhilinkwork.utils;

import android.text.TextUtils;

import com.peldelia.liblog.LogUtils;

public class BitValueParser {
    private final static String TAG = "BitValueParser";

    private String maskBinaryStr ;
    private int functionMask;
    public BitValueParser(int mask){
        this.functionMask = mask;
        maskBinaryStr = Integer.toBinaryString(mask);
        if (!TextUtils.isEmpty(maskBinaryStr) && maskBinaryStr.length() > 0){
            // For mask 20, binary 10100 becomes 00101, so indices 2 and 4 are set.
            maskBinaryStr = new StringBuilder(maskBinaryStr).reverse().toString();
        }
        LogUtils.i(TAG , "srcBinaryStr:"+maskBinaryStr);
    }


    /**
     * 通过下标来判断功能是否存在
     * @param index
     * @return
     */
    public boolean isSupportByBitIndex(int index){
        if (TextUtils.isEmpty(maskBinaryStr)){
            return false;
        }
        // Indices past the highest set bit return false; the index must not be negative.
        if (maskBinaryStr.length() <= index){
            return false;
        }
        return '1' == maskBinaryStr.charAt(index);
    }
}
