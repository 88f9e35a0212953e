/*
 * Static helpers for the request layer: a digits-only check, a fixed set of error codes for which
 * a request is re-sent, locale strings built from the Android configuration, and the app version
 * read from shared preferences and packed into one integer.
 */
package com.cydara.utils;

import android.content.Context;
import android.text.TextUtils;

import com.callavex.http.utils.SharedPrefreUtils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpUtils {
    public static final String TAG = "cydara";

    /**
     * The pattern uses "*", so an empty string also counts as numeric, while a sign or a decimal
     * point does not.
     */
    public static boolean isNumeric(String str) {
        if (str == null) return false;
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    /**
     * True only for an exact match with one of the listed codes. Null returns false because equals
     * is called on the literals.
     */
    public static boolean whetherReSend(String errorString) {
        return "10901040".equals(errorString) || "109013E9".equals(errorString) ||
                "1".equals(errorString) || "29".equals(errorString) || "404".equals(errorString) || "500".equals(errorString) || "998".equals(errorString)
                || "999".equals(errorString) || "1001".equals(errorString);
    }

    public static String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // Only Chinese-language locales get a country suffix, such as "zh-CN"; others return the
        // bare code, such as "en".
        if (language.contains("zh")) {
            language = language + "-" + locale.getCountry();
        }
        return language;
    }

    /**
     * 将AppVersion转换为10进制的字符串，
     * @param context 上下文
     * @return 转换完成的字符串
     */

    public static String getBitProcessingVersion(Context context) {
        try {
            String version = getVersion(context);
            String[] items = version.split("\\.");
            int r1 = Integer.parseInt(items[0]) << 24;
            int r2 = Integer.parseInt(items[1]) << 16;
            int r3 = Integer.parseInt(items[2]) << 8;
            int r4 = Integer.parseInt(items[3]);
            return String.valueOf(r1 | r2 | r3 | r4);
        } catch (Exception e) {
            //默认取9999的插件版本号
            return "9999";
        }
    }

    /**
     * 获取当前app的版本号
     *
     * @param context
     * @return
     */
    public static String getVersion(Context context) {
        String version = SharedPrefreUtils.getInstance().getStringData(context, "APP_VERSION");
        if (TextUtils.isEmpty(version)) {
            return "";
        }
        return version;
    }

    /**
     * 自定义方法，只用于对当前信息的十进制数通过格式转换式转换成相应的十六进制数
     * 这里固定的8位数的长度，如果实际中不足8位的，则在其前面补为0
     *
     * @param number 需要转换成十六进制的数，这只能是int型数据
     * @return 生成的十六进制数的字符串
     */
    public static String numToHex32(int number) {
        // %08x gives lowercase hex padded to eight digits, and a negative int prints its
        // two's-complement form, so -1 becomes "ffffffff".
        return String.format("%08x", number);
    }

    public static String getCountryLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // Unlike getLanguage, this always appends the country, so a locale with no country gives a
        // result such as "en-".
        language = language + "-" + locale.getCountry();
        return language;
    }
}
