/*
 * Locale helpers. isLocalSupport tests the default locale's country against a list of codes, and
 * isMainland applies it to LocalConst.CN. getCountry and getLocal read the first locale of the
 * system configuration, with fallbacks. isLocalSupport uses Locale.getDefault while getCountry
 * goes through Resources.getSystem, so the two can disagree if the app changes its default locale.
 */
package com.landalia.base_utils.local;

import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import java.util.Locale;

public class LocalUtils {

    /**
     * 判断当前locale是否是supportLocales的其中一个
     *
     * @param supportLocales eg. "US", "UK".
     * @return
     */
    public static boolean isLocalSupport(String... supportLocales) {

        boolean isSupported = false;
        String locale = Locale.getDefault().getCountry();
        for (String supportLocale : supportLocales) {
            // Empty entries are skipped; with an empty country nothing can match, so the result is
            // false.
            if (TextUtils.isEmpty(supportLocale)) {
                continue;
            }
            if (TextUtils.isEmpty(locale)) {
                continue;
            }
            // A case-insensitive match, so LocalConst.CN written as cn still matches the country
            // code CN.
            if (supportLocale.equalsIgnoreCase(locale)) {
                isSupported = true;
                break;
            }
        }
        return isSupported;
    }

    public static boolean isMainland() {
        return isLocalSupport(LocalConst.CN);
    }

    @NonNull
    public static String getCountry() {

        String country = getLocal().getCountry();
        // Falls back to US when the locale carries no country, e.g. a language-only locale.
        return TextUtils.isEmpty(country) ? "US" : country;
    }

    public interface LocalConst {

        String CN = "cn";

        String VIETNAM = "VN";
    }

    public static Locale getLocal() {
        // Reads the system-wide configuration from Resources.getSystem rather than the app's own
        // resources; the default locale is used only if its list is empty.
        LocaleListCompat locals = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration());
        if (!locals.isEmpty()) {
            return locals.get(0);
        }
        return Locale.getDefault();
    }
}
