/*
 * String-level URL helpers. One tests a query for a key=value pair, and one parses parameters
 * while treating a trailing url= value specially. One escapes fragment markers that appear before
 * the last '?', and one builds a multi-valued query map with android.net.Uri. getUrlParams relies
 * on stringToURL, which rewrites any scheme to http so java.net.URL can parse custom schemes.
 * Parse failures become empty maps or null rather than exceptions.
 */
package com.landalia.base_utils.network_utils;

import android.net.Uri;
import android.text.TextUtils;

import com.raltara.loglibs.RaltaraLogUtils;

import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UrlUtils {

    private static final String TAG = "UrlUtils";

    public static boolean isContainsKeyValue(String url,String key,String value){
        if(TextUtils.isEmpty(url)||key==null||value==null){
            return false;
        }
        // With no '?', indexOf gives -1 and the whole URL is scanned as if it were the query;
        // values are compared raw, without URL decoding.
        String paramsString = url.substring(url.indexOf("?")+1);
        if (paramsString.length()>0){
            String[] params = paramsString.split("&");
            for (String parma:params){
                // A pair must split into exactly two parts, so a=b=c, a bare flag, or k= with an
                // empty value never matches.
                String[] param = parma.split("=");
                if ( 2== param.length
                        && key.equals(param[0])
                        && value.equals(param[1])){
                    return true;
                }
            }
        }
        return false;
    }


    private static URL stringToURL(String url) {
        if (url == null || url.length() == 0) {

            return null;
        }
        if (url.contains("://")) {
            try {
                return new URL("http" + url.substring(url.indexOf("://")));
            } catch (Exception e) {

                e.printStackTrace();
                return null;
            }
        }
        // A string without :// yields null, so getUrlParams returns an empty map for it.
        return null;
    }

    /**
     * ------------------------------ 获取url的参数对 ------------------------------
     * @param strUrl
     * @return
     */
    public static Map<String, String> getUrlParams(String strUrl) {

        // LinkedHashMap keeps parameters in the order they appear.
        Map<String, String> params = new LinkedHashMap<String, String>();// 每次都要new,否则会出现数据重复叠加
        try {
            URL url = stringToURL(strUrl);
            if (url == null) {
                return params;
            }

            String strQuery = url.getQuery();// 获取问号后面的内容
            if (strQuery == null) {
                return params;
            }
            int index = 0;
            // The prepended & lets a url parameter at the very start match. Because of that extra
            // character, index equals the position of url= inside strQuery: for a=1&url=x it is 4.
            index = ("&" + strQuery).indexOf("&url=");
            if (index >= 0) {
                String strQueryValue = URLDecoder.decode(strQuery.substring(index + 4), "UTF-8");
                params.put("url", strQueryValue);
                strQuery = strQuery.substring(0, index);
            }
            if (strQuery.length() > 0) {
                String[] arrParam = strQuery.split("&");
                for (String pairs : arrParam) {
                    index = pairs.indexOf("=");// 获取等号所在的位置
                    // Pairs with no key (=v), no '=' or an empty value (k=) are skipped, and a
                    // repeated key overwrites the earlier value.
                    if (index > 0 && index < pairs.length() - 1) {
                        String key = URLDecoder.decode(pairs.substring(0, index), "UTF-8");// 获取转码后的key
                        String value = URLDecoder.decode(pairs.substring(index + 1), "UTF-8");// 获取转码后的value值，防止网页传过来时有中文，在这里需要转码
                        params.put(key, value);
                    }
                }
            }
        } catch (Exception e) {
            // A decoding failure stops parsing; the pairs collected so far are still returned.
            e.printStackTrace();
        }
        return params;
    }

    /**
     * ------------------------------ 对url中的超链标识特殊处理，避免浏览器跳转到超链内 ------------------------------
     * @param url
     */
    public static String normalizeUrl(String url) {

        // Each '#' before the last '?' is escaped as %23, left to right, so a#b?c becomes a%23b?c.
        // A '#' after the last '?' stays as the fragment start. The loop ends because each pass
        // removes one '#' from the string.
        int pHash = url.indexOf("#");
        int pQue = url.lastIndexOf("?");
        while (pHash >= 0 && pHash < pQue) {
            url = url.replaceFirst("#", "%23");
            pHash = url.indexOf("#");
            pQue = url.lastIndexOf("?");
        }
        return url;
    }

    public static Map<String, List<String>> getUrlQueries(String url) {

        Uri uri;
        try {
            uri = Uri.parse(url);
            // A null url, or a non-hierarchical URI such as mailto:x, for which
            // getQueryParameterNames throws, ends in the catch and yields null.
            if (uri == null) {
                return null;
            }
            Map<String, List<String>> queries = new HashMap<String, List<String>>();
            Set<String> keys = uri.getQueryParameterNames();
            for (String key : keys) {
                // Collects every decoded value of a repeated key in order, so ?t=1&t=2 maps t to
                // [1, 2].
                List<String> paramValues = uri.getQueryParameters(key);
                queries.put(key, paramValues);
            }
            return queries;
        } catch (Exception e) {
            RaltaraLogUtils.e(TAG, "getUrlQueries(url) exception. url = " + url, e);
            return null;
        }
    }
}
