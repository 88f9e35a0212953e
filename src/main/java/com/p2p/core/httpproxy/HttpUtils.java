/*
 * Static helpers that build HTTP request fields: a numeric product id taken from a dotted version,
 * a language-country tag from the device's first preferred locale, and a check of whether one
 * dotted version is newer than another. Each method returns a default (an empty string or false)
 * instead of throwing when input is empty or a part fails to parse.
 */
package com.p2p.core.httpproxy;

import android.os.LocaleList;
import android.text.TextUtils;

import com.peldelia.liblog.LogUtils;

import java.util.Locale;

public class HttpUtils {
    /**
     * Needs at least three dot-separated parts; the first two combine as major*1000+minor, so
     * "13.2.7" yields "13002". It returns an empty string for empty input, fewer than three parts,
     * or a non-numeric major or minor part.
     */
    public static String getProductId(String currentVersion) {
        String productId = "";
        if (!TextUtils.isEmpty(currentVersion)) {
            String[] split = currentVersion.split("\\.");
            if (split.length >= 3) {
                try {
                    productId = String.valueOf(Integer.parseInt(split[0]) * 1000 + Integer.parseInt(split[1]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return productId;
    }

    /**
     * Only the first entry of the default LocaleList is read. Outside country CN the result is
     * just language-country, e.g. "en-US". Inside CN some languages are mapped through fixed
     * Locale constants and Spanish through a literal tag.
     */
    public static String getSystemLanguage() {
        LocaleList locales = LocaleList.getDefault();
        Locale locale = locales.get(0);
        String language = "";
        if ("CN".equals(locale.getCountry())) {
            switch (locale.getLanguage()) {
                case "zh":
                    //中文
                    if ("Hant".equals(locale.getScript()) && "CN".equals(locale.getCountry())) {
                        language = "zh-HK";
                    } else {
                        language = locale.getLanguage() + "-" + locale.getCountry();
                    }
                    break;
                case "en":
                    //英文
                    language = getLanguageCountry(Locale.ENGLISH);
                    break;
                case "ko":
                    //韩文
                    language = getLanguageCountry(Locale.KOREA);
                    break;
                case "ja":
                    //日文
                    language = getLanguageCountry(Locale.JAPAN);
                    break;
                case "de":
                    //德文
                    language = getLanguageCountry(Locale.GERMAN);
                    break;
                case "es":
                    //西班牙文----没有该语言的Locale
                    language = "es-ES";
                    break;
                case "fr":
                    //法文
                    language = getLanguageCountry(Locale.FRANCE);
                    break;
                default:
                    language = locale.getLanguage() + "-" + locale.getCountry();
                    break;
            }
        } else {
            language = locale.getLanguage() + "-" + locale.getCountry();
        }
        LogUtils.d("Utils", "当前系统语言：" + language + " " + locale.getScript());
        return language;
    }

    private static String getLanguageCountry(Locale locale) {
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    /**
     * 检查是否升级
     *
     * @param oldVersion 当前版本
     * @param newVersion 新版本
     * @return 新版本是否高于当前版本
     */
    public static boolean isUpgrade(String oldVersion, String newVersion) {
        // Compares parts left to right and stops at the first part that differs. For example, old
        // "1.2.9" and new "1.3.0" differ at index 1 with 3 > 2, so the result is true. Equal
        // versions give false. If the new version has more parts than the old and all shared parts
        // match, indexing the old array throws, and the caught exception leaves the result false.
        boolean upgrade = false;
        // Both strings must contain a dot, so single-number versions such as "5" and "6" always
        // give false.
        if (!TextUtils.isEmpty(oldVersion) && !TextUtils.isEmpty(newVersion)
                && oldVersion.contains(".") && newVersion.contains(".")) {
            try {
                String[] oldArr = oldVersion.split("\\.");
                String[] newArr = newVersion.split("\\.");

                for (int i = 0; i < newArr.length; i++) {
                    int newNum = Integer.parseInt(newArr[i]);
                    int oldNum = Integer.parseInt(oldArr[i]);

                    if (newNum > oldNum) {
                        upgrade = true;
                        break;
                    }
                    if (newNum < oldNum) {
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return upgrade;
    }
}
