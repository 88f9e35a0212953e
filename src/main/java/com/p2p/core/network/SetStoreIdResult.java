/*
 * Reads the error_code string from a reply JSON object into a public field at construction.
 */
package com.p2p.core.network;

import com.p2p.core.utils.MyUtils;
import com.peldelia.liblog.LogUtils;

import org.json.JSONObject;

@Deprecated
public class SetStoreIdResult {


    public String error_code;


    public SetStoreIdResult(JSONObject jsonObject) {
        innit(jsonObject);
    }


    public void innit(JSONObject jsonObject) {
        try {
            error_code = jsonObject.getString("error_code");
        } catch (Exception e) {
            // A numeric code already read is kept; a missing or non-numeric one becomes 997.
            if (MyUtils.isNumeric(error_code)) {
                return;
            }
            LogUtils.e("my", "GetAccountInfoResult json解析错误");
            error_code = String.valueOf(997);
        }

    }

}
