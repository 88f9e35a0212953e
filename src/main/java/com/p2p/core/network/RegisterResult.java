/*
 * Parses a register reply JSON object into public fields holding its error_code and UserID values.
 */
package com.p2p.core.network;

import com.p2p.core.utils.MyUtils;
import com.peldelia.liblog.LogUtils;

import org.json.JSONObject;

@Deprecated
public class RegisterResult {

    public String contactId;
    public String error_code;

    public RegisterResult(JSONObject jsonObject) {
        init(jsonObject);
    }

    private void init(JSONObject jsonObject) {
        try {
            error_code = jsonObject.getString("error_code");
            contactId = jsonObject.getString("UserID");
        } catch (Exception e) {
            // If error_code was read and is numeric before UserID failed, the parsed code is kept;
            // otherwise it becomes 997.
            if (MyUtils.isNumeric(error_code)) {
                return;
            }
            LogUtils.e("my", "RegisterResult json解析错误");
            error_code = String.valueOf(997);
        }

    }
}
