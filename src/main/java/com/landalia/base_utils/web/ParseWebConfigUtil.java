/*
 * Turns a string such as "a,1&b,2" into the map {a=1, b=2}, splitting pairs on & and each key from
 * its value on the first comma.
 */
package com.landalia.base_utils.web;

import android.text.TextUtils;

import com.raltara.loglibs.RaltaraLogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @Des: 解析网页配置通用工具
 */
public class ParseWebConfigUtil {
    private static final String TAG = "ParseWebConfigUtil";


    /**
     * @param webConfig 网页配置字符串，格式为 key,value&key,value
     */
    public static Map<String, String>  parseValue(String webConfig) {
        Map<String, String> hashMap = new HashMap<>();
        // Null or empty input returns an empty map.
        if (!TextUtils.isEmpty(webConfig)) {
            try {
                String[] valus = webConfig.split("&");
                for (int i = 0; i < valus.length; i++) {
                    String[] strs = valus[i].split(",");
                    // A pair without a comma throws on strs[1], and the catch ends the loop while
                    // keeping the pairs already read. A repeated key keeps its last value.
                    hashMap.put(strs[0], strs[1]);
                    RaltaraLogUtils.d(TAG, "saveData:" + strs[0] + "," + strs[1]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return hashMap;
    }


}
