/*
 * Static helpers for request metadata: language tags from the device locale, a numeric check, a
 * hex formatter, and a packed integer form of the app version read from SharedPrefreUtils under
 * the APP_VERSION key.
 */
package com.callavex.http.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;
import java.util.regex.Pattern;

public class HttpUtils {

    public static final String TAG = "cydara";

    public static boolean isNumeric(String str) {
        if (str == null) {
            return false;
        }
        // The star also matches zero digits, so an empty string returns true; only null returns
        // false.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    public static String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // Only Chinese locales get the country appended, e.g. zh with CN gives zh-CN while en
        // stays en.
        if (language.contains("zh")) {
            language = language + "-" + locale.getCountry();
        }
        return language;
    }

    public static String getBitProcessingVersion(Context context) {
        String result = "";
        String version = "";
        try {
            version = getVersion(context);

            String[] parts = version.split("\\.");

            // 将主版本号转换为高 8 位
            int a = Integer.parseInt(parts[0]) << 24;

            // 将次版本号转换为中间 8 位
            int b = Integer.parseInt(parts[1]) << 16;

            // 将修订号转换为次低 8 位
            int c = Integer.parseInt(parts[2]) << 8;

            // 将构建号转换为低 8 位
            int d = Integer.parseInt(parts[3]);

            // 合并数字
            int result32Bit = a | b | c | d;
            result = String.valueOf(result32Bit);
        } catch (Exception e) {
            result = "9999";
        }
        return result;
    }

    public static String getVersion(Context context) {
        String version = SharedPrefreUtils.getInstance().getStringData(context, "APP_VERSION");
        if (TextUtils.isEmpty(version)) {
            version = "";
        }
        return version;
    }

    public static String numToHex32(int b) {
        // Pads to eight lowercase hex digits, e.g. 255 gives 000000ff and -1 gives ffffffff.
        return String.format("%08x", b);
    }

    public static String getCountryLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        String country = locale.getCountry();
        String locale_language = language + "-" + country;
        return locale_language;
    }
}
