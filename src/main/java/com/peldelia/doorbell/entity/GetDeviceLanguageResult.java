/*
 * Server result nesting the device's current language and a list of supported languages, each with
 * a language value and a tag. All three levels are read-only beans. Any reference field the
 * response omits stays null, so data and languageList need checks before iterating.
 */
package com.peldelia.doorbell.entity;

import com.callavex.http.DHBaseResult;

import java.util.List;

/**
 * 设备支持的语言列表和当前语言（语言编号为数字字符串）
 */
public class GetDeviceLanguageResult extends DHBaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String currentLanguage;
        private List<LanguageListBean> languageList;

        public String getCurrentLanguage() {
            return currentLanguage;
        }

        public List<LanguageListBean> getLanguageList() {
            return languageList;
        }

        public static class LanguageListBean {
            private String language;
            private String tag;

            public String getLanguage() {
                return language;
            }

            public String getTag() {
                return tag;
            }
        }
    }
}
