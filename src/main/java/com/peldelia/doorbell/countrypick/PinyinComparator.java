/*
 * Orders SortByContry items by index letter, with "#" items last.
 */
package com.peldelia.doorbell.countrypick;

import android.text.TextUtils;

import java.util.Comparator;

/**
 * ListView进行A-Z排序，比较器
 *
 */
public class PinyinComparator<T extends SortByContry> implements Comparator<T> {

    /**
     * An o1 of "#" goes after o2; otherwise an o2 of "#" goes after o1, so "A" against "#" gives
     * -1. Any other letters are compared with String.compareTo.
     */
    @Override
    public int compare(T o1, T o2) {
        // 首字母为"#"的排在最后
        if (TextUtils.equals(o1.getLetter(), "#")) {
            return 1;
        } else if (TextUtils.equals(o2.getLetter(), "#")) {
            return -1;
        } else {
            return o1.getLetter().compareTo(o2.getLetter());
        }
    }

}
