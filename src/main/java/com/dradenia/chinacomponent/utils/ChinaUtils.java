/*
 * Adapts Tencent ad SDK results to the Gw ad layer. One helper merges a Tencent AdError's code and
 * message into a GwAdErrorCode reason; the other wraps each non-null NativeUnifiedADData in a
 * GwTCSelfRenderAdData. Both are static and keep no state.
 */
package com.dradenia.chinacomponent.utils;

import com.dradenia.chinacomponent.impl.GwTCSelfRenderAdData;
import com.dradenia.chinacomponent.listener.GwUnifiedAdData;
import com.raltara.GWAdSDK.utils.GwAdErrorCode;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class ChinaUtils {

    private static final String TAG = "ChinaUtils";

    /**
     * Returns null when either argument is null. Otherwise it returns formatErrorReason's result
     * for a reason text of the form "tencentErrorCode:<code>; tencentErrorMsg:<msg>".
     */
    public static GwAdErrorCode getFormatTCErrorInfo(GwAdErrorCode errorCode, AdError tcAdError) {
        if (errorCode == null || tcAdError == null) {
            return null;
        }
        return errorCode.formatErrorReason("tencentErrorCode:" + tcAdError.getErrorCode() + "; tencentErrorMsg:" + tcAdError.getErrorMsg());
    }

    /**
     * Never returns null: a null or empty input gives a new empty list. Null entries are skipped,
     * so three inputs with one null give two wrapped items in input order.
     */
    public static List<GwUnifiedAdData> tcUnifiedDataToGwUnifiedData(List<NativeUnifiedADData> tcAdDataList) {
        if (tcAdDataList == null || tcAdDataList.size() == 0) {
            return new ArrayList<>();
        }

        List<GwUnifiedAdData> data = new ArrayList<>();
        for (NativeUnifiedADData tcData : tcAdDataList) {
            if (tcData == null) {
                continue;
            }
            data.add(new GwTCSelfRenderAdData(tcData));
        }
        return data;
    }

}
