/*
 * Static helpers. Most pass their arguments unchanged to Utils under one or two names: format and
 * formatString are one call, as are dp2px and dip2px. formatDate, highlightText and toPictureUrl
 * do their own work, and none of them keeps state.
 */
package com.peldelia.doorbell.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.peldelia.doorbell.global.HttpSeverConfig;
import com.peldelia.doorbell.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 旧版通用工具（json、格式化、尺寸换算等），多数转到 Utils
 */
public class JsonUtil {

    public static <T> T fromJson(String json, Class<T> clazz) {
        return Utils.JsonToEntity(json, clazz);
    }

    public static String format(String format, Object... args) {
        return Utils.getFormatString(format, args);
    }

    public static String formatString(String format, Object... args) {
        return Utils.getFormatString(format, args);
    }

    /**
     * @param time 毫秒
     */
    public static String formatDate(long time, String pattern) {
        // A new formatter is made on each call, so no instance is shared between threads. The
        // pattern uses the default locale and time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static int dp2px(Context context, float dp) {
        return Utils.dip2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return Utils.dip2px(context, dp);
    }

    public static boolean isEmail(String email) {
        return Utils.isEmail(email);
    }

    public static void sleep(long millis) {
        Utils.sleepThread(millis);
    }

    /**
     * text 中第一次出现的 highlight 用 color 显示
     */
    public static CharSequence highlightText(String text, String highlight, int color) {
        SpannableString span = new SpannableString(text);
        // A null or empty highlight gives -1, so no span is set. Example: text "Door 12" with
        // highlight "12" gives start 5 and colours characters 5 to 7. Only the first match is
        // coloured.
        int start = TextUtils.isEmpty(highlight) ? -1 : text.indexOf(highlight);
        if (start >= 0) {
            span.setSpan(new ForegroundColorSpan(color), start, start + highlight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * 资源服务器上的图片地址；完整的 http 地址原样返回，空名称为空地址
     */
    public static String toPictureUrl(String name) {
        // Example: "a.jpg" becomes RES_UPLOAD_URL + "/a.jpg", and any name starting with "http",
        // including https, is kept as it is. Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(name) || name.startsWith("http")) {
            return name;
        }
        return HttpSeverConfig.SeverURL.RES_UPLOAD_URL + "/" + name;
    }
}
