/*
 * Narrows a map of push tokens keyed by channel to a single entry for the device's own brand. It
 * falls back first to the channel that brand is fitted to, then to FCM, and then to any entry.
 */
package com.prinodex.lib_gpush.strategy

import android.text.TextUtils
import com.raltara.loglibs.RaltaraLogUtils
import com.landalia.lib_gpush.utils.ChannelFitterUtils
import com.prinodex.lib_gpush.entity.PushChannel
import com.prinodex.lib_gpush.utils.DevicePushUtils

class GwDefaultTokenFilterStrategy() : ITokenFilterStrategy {

    companion object {
        private const val TAG = "GwDefaultTokenFilterStrategy"
    }

    override fun filterTokenMap(srcTokenMap: Map<PushChannel, String>?): Map<PushChannel, String> {
        if (srcTokenMap.isNullOrEmpty()) {
            return mutableMapOf()
        }
        // A single entry is returned unchanged, without looking at the device brand.
        if (srcTokenMap.size == 1) {
            //如果只有一个厂商推送编码，则直接返回
            return srcTokenMap;
        }
        // 根据机型从 srcTokenMap中填充一个，如果没有需要填充一个其它的
        var pushChannel = DevicePushUtils.brandConvPushChannel(DevicePushUtils.getDeviceBrand())
        RaltaraLogUtils.i(TAG, "filterTokenMap channel:$pushChannel")
        // An unrecognised brand keeps every token, unlike the strong strategy, which returns an
        // empty map here.
        if (pushChannel == null) {
            RaltaraLogUtils.e(TAG, "filterTokenMap: no exited channel")
            return srcTokenMap
        }

        // 当前机型通道没有token时，改用适配后的通道
        var token = srcTokenMap[pushChannel]
        // Example: on a HUAWEI device with {HUAWEI: "", FCM: "abc"}, the empty Huawei token sends
        // the lookup to the fitted channel. If that token is empty too, the FCM branch below
        // yields {FCM: "abc"}.
        if (TextUtils.isEmpty(token)) {
            pushChannel = ChannelFitterUtils.fitterChannel(pushChannel)
            token = srcTokenMap[pushChannel]
        }
        if (!TextUtils.isEmpty(token)) {
            val dstTokenMap = mutableMapOf<PushChannel, String>()
            dstTokenMap[pushChannel] = token!!
            return dstTokenMap
        } else {
            // 否则优先使用FCM的token
            for (key in srcTokenMap.keys) {
                if (PushChannel.BRAND_FCM == key) {
                    if (!TextUtils.isEmpty(srcTokenMap[key])) {
                        val dstTokenMap = mutableMapOf<PushChannel, String>()
                        dstTokenMap[key] = srcTokenMap[key]!!
                        return dstTokenMap
                    }
                }
            }
            // 没有FCM的token时，取第一个token
            val dstTokenMap = mutableMapOf<PushChannel, String>()
            // Takes the key that comes first in the map's iteration order, even if its token is
            // empty.
            for (key in srcTokenMap.keys) {

                dstTokenMap[key] = srcTokenMap[key]!!
                break
            }
            return dstTokenMap
        }
    }


}
