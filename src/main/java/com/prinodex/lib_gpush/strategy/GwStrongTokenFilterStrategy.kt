/*
 * Keeps only the token of the device brand's channel, or of the channel that brand is fitted to.
 * It returns an empty map when the brand is unknown or neither channel has a non-empty token.
 */
package com.prinodex.lib_gpush.strategy

import android.text.TextUtils
import com.raltara.loglibs.RaltaraLogUtils
import com.landalia.lib_gpush.utils.ChannelFitterUtils
import com.prinodex.lib_gpush.entity.PushChannel
import com.prinodex.lib_gpush.utils.DevicePushUtils

class GwStrongTokenFilterStrategy() : ITokenFilterStrategy {
    companion object {
        private const val TAG = "GwStrongTokenFilterStrategy"
    }

    override fun filterTokenMap(srcTokenMap: Map<PushChannel, String>?): Map<PushChannel, String> {
        if (srcTokenMap.isNullOrEmpty()) {
            RaltaraLogUtils.e(TAG, "filterTokenMap failure: srcTokenMap is null")
            return mutableMapOf()
        }

        // 只保留当前机型对应通道的token
        var pushChannel = DevicePushUtils.brandConvPushChannel(DevicePushUtils.getDeviceBrand())
        RaltaraLogUtils.i(TAG, "filterTokenMap: pushChannel = $pushChannel")
        if (pushChannel == null) {
            return mutableMapOf()
        }

        // 当前机型通道没有token时，改用适配后的通道
        var token = srcTokenMap[pushChannel]
        // Example: a REDMI device maps to XIAOMI, so {XIAOMI: "x1"} yields {XIAOMI: "x1"}. With
        // only {FCM: "f1"}, the result is empty unless the fitted channel is FCM.
        if (TextUtils.isEmpty(token)) {
            pushChannel = ChannelFitterUtils.fitterChannel(pushChannel)
            token = srcTokenMap[pushChannel]
        }
        val dstTokenMap = mutableMapOf<PushChannel, String>()
        if (!token.isNullOrEmpty()) {
            dstTokenMap[pushChannel] = token
        }
        return dstTokenMap
    }

}
