/*
 * Reads error_code and StoreLink from a JSON reply into public fields; init is public, so calling
 * it again overwrites both.
 */
package com.p2p.core.network;

import com.peldelia.liblog.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取商城的Url返回结果
 */
@Deprecated
public class MallUrlResult {
    public String error_code;
    public String store_link;


    public MallUrlResult(JSONObject jsonObject) {
        init(jsonObject);
    }

    public void init(JSONObject jsonObject) {

        try {
            error_code = jsonObject.getString("error_code");
            // optString gives an empty string for a missing StoreLink; only a missing error_code
            // throws, leaving store_link unset.
            store_link = jsonObject.optString("StoreLink");
            LogUtils.e("mall_url", "link=" + store_link);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
