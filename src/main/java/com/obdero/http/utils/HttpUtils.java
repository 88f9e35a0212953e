/*
 * Static helpers for request metadata: locale tags, a packed numeric app version read through
 * SharedPrefreUtils, hex formatting, and JSON conversion. The JSON conversion goes through one
 * shared Gson, and errors in it come back as an empty string or null.
 */
package com.obdero.http.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpUtils {
    public final static String TAG = "cydara";

    private static Gson mGon = new Gson();

    /*判断输入的字符串是不是全部由数字组成*/
    public static boolean isNumeric(String str) {
        if (str == null)
            return false;
        // matches() requires the whole string to be digits; because of the *, an empty string also
        // returns true.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    /*获取当前语言, 中文时附带国家*/
    public static String getLanguage(Context context) {
        String countryLanguage = context.getResources().getConfiguration().locale.getLanguage();
        // Only a language containing zh gets the country appended: zh with CN gives zh-CN, while
        // en with US gives just en.
        if (countryLanguage.contains("zh")) {
            countryLanguage = countryLanguage + "-" + context.getResources().getConfiguration().locale.getCountry();
        }
        return countryLanguage;
    }

    /**
     * 数值按bit位左移叠加 format 8.8.8.8
     */
    public static String getBitProcessingVersion(Context mContext) {
        String version = "9999";
        try {
            String v = getVersion(mContext);
            String[] items = v.split("\\.");
            int value = (Integer.parseInt(items[0]) << 24) | (Integer.parseInt(items[1]) << 16) |
                    (Integer.parseInt(items[2]) << 8) | Integer.parseInt(items[3]);
            version = String.valueOf(value);
        } catch (Exception e) {

        }

        return version;
    }


    public static String getVersion(Context mContext) {
        String versionName = SharedPrefreUtils.getInstance().getStringData(mContext, "appVersion");

        if (TextUtils.isEmpty(versionName)) {
            versionName = "";
        }

        return versionName;
    }

    /**
     * 数值转为8位十六进制字符串
     */
    public static String numToHex32(int value) {

        // Negative values print as their two's-complement bits: 255 gives 000000ff and -1 gives
        // ffffffff.
        return String.format("%08x", value);
    }

    public static String getCountryLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    /**
     * 实体类转化为json格式字符串
     */
    public static String entityToJsonStr(Object e) {
        String jsonStr = "";
        if (null == e) {
            return "";
        }

        try {
            jsonStr = mGon.toJson(e);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return jsonStr;
    }

    /**
     * Json 转换为实体方法
     */
    public static <T> T JsonToEntity(String json, Class<T> c) {
        // Malformed JSON makes this return null after printing the stack trace.
        T t = null;
        try {
            t = mGon.fromJson(json, c);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return t;
    }
}
