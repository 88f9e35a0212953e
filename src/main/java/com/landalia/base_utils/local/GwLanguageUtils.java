/*
 * Checks the language of a Context's configuration locale for Chinese, either the mainland
 * combination or any code containing zh.
 */
package com.landalia.base_utils.local;

import android.content.Context;
import android.util.Log;

import java.util.Locale;

public class GwLanguageUtils {

    public static boolean isZh_CN(Context context) {

        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // Needs the language to end in zh and the country to equal CN exactly, so zh_TW gives
        // false.
        return (language.endsWith("zh") && "CN".equals(locale.getCountry()));
    }

    public static boolean isZh_CNorTW(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();

        Log.e("Utils", "zh = " + language + "," + language.contains("zh"));
        // The country is ignored, so zh_CN, zh_TW and zh_HK all return true.
        if (language.contains("zh")) {
            return true;
        } else {

            return false;
        }
    }
}
