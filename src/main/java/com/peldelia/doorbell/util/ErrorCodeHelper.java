/*
 * Both methods make the same call, so either name gives the same text for the same code. There is
 * no cache or fallback here.
 */
package com.peldelia.doorbell.util;

import android.content.Context;

import com.peldelia.doorbell.utils.HttpErrorCode;

/**
 * 旧版服务器返回码翻译，即 HttpErrorCode.getHttpErrorText
 */
public class ErrorCodeHelper {

    public static String getErrorMessage(Context context, String code) {
        return HttpErrorCode.getHttpErrorText(context, code);
    }

    public static String getMessage(Context context, String code) {
        return HttpErrorCode.getHttpErrorText(context, code);
    }
}
