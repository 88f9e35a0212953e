// Stand-in for TinyPinyin (com.github.promeg:tinypinyin), not served by any registry. Uses the
// platform's ICU Han-Latin transliterator; the pinyin comes back upper case without tone marks, and a
// character that is not Chinese is returned as it is.
package com.github.promeg.pinyinhelper;

import android.icu.text.Transliterator;

public final class Pinyin {

    private static Transliterator sHanToLatin;

    private Pinyin() {
    }

    public static boolean isChinese(char c) {
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }

    public static String toPinyin(char c) {
        if (!isChinese(c)) {
            return String.valueOf(c);
        }
        synchronized (Pinyin.class) {
            if (sHanToLatin == null) {
                sHanToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Any-Upper");
            }
            return sHanToLatin.transliterate(String.valueOf(c)).trim();
        }
    }
}
