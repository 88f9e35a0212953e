/*
 * Four checks, each comparing the language code of a Context's current configuration locale
 * against one fixed two-letter code.
 */
package com.landalia.base_utils.local;

import android.content.Context;

public class LanguageTypeUtil {

    public static boolean isChineseLang(Context context) {

        String language = context.getResources().getConfiguration().locale.getLanguage();
        // Compares the language only, with case-sensitive equals; the country is not read, so
        // zh_CN and zh_TW both return true here.
        return "zh".equals(language);
    }

    public static boolean isViLang(Context context) {

        String language = context.getResources().getConfiguration().locale.getLanguage();
        return "vi".equals(language);
    }

    public static boolean isPtLang(Context context) {

        String language = context.getResources().getConfiguration().locale.getLanguage();
        return "pt".equals(language);
    }

    public static boolean isKoLang(Context context) {

        String language = context.getResources().getConfiguration().locale.getLanguage();
        return "ko".equals(language);
    }

}
