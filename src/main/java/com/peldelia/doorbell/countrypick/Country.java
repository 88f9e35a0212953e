/*
 * Holds one selectable country or region, with its dialling code, display name and ISO 3166-1
 * two-letter code. Through SortByContry it supplies the index letter used to sort and group the
 * country list. It is Serializable, which lets CountryPickActivity return it in an Intent extra.
 */
package com.peldelia.doorbell.countrypick;

import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;

import java.io.Serializable;

/**
 * 国家对象 Class Country.
 *
 */
public class Country implements SortByContry, Serializable {
    private static final String TAG = "Country";
    /**
     * 	区号
     */
    public String code;

    /**
     * 	国家或地区名称
     */
    public String name;

    /**
     * 国际标准ISO 3166-1 Alpha-2
     */
    public String alp2;

    public Country() {

    }

    public Country(String code, String name, String alp2) {
        super();
        this.code = code;
        this.name = name;
        this.alp2 = alp2;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlp2() {
        return alp2;
    }

    public void setAlp2(String alp2) {
        this.alp2 = alp2;
    }

    /**
     * 页面显示的区号
     */
    public String getShowCode() {
        // Puts a plus sign in front of the raw code, so code "86" shows as "+86".
        return "+" + code;
    }

    /**
     * 国家或地区名称
     */
    @Override
    public String getContent() {
        return name;
    }

    /**
     * 获取国家或者地区首字母
     */
    @Override
    public String getLetter() {

        // An empty or null name gets "#", which PinyinComparator sorts last.
        if (TextUtils.isEmpty(name))
            return "#";

        // A Chinese first character is replaced by the first letter of its pinyin in upper case; a
        // pinyin of ZHONG gives "Z".
        if (Pinyin.isChinese(name.charAt(0))) {
            return String.valueOf(Pinyin.toPinyin(name.charAt(0)).charAt(0))
                    .toUpperCase();
        }

        // Any other name keeps its first character as it is, so a lowercase initial stays
        // lowercase.
        return name.substring(0, 1);
    }

}
