/*
 * A stateless helper whose mapping covers every PushChannel value, so it never returns null. For
 * example, BRAND_ALL or BRAND_VIVO come back unchanged.
 */
package com.landalia.lib_gpush.utils

import com.prinodex.lib_gpush.entity.PushChannel

object ChannelFitterUtils {
    /**
     * 将子品牌渠道归并到对应的推送渠道：一加、真我 -> OPPO，红米 -> 小米，荣耀 -> 华为，其余保持不变
     */
    fun fitterChannel(channel: PushChannel): PushChannel {
        return when (channel) {
            PushChannel.BRAND_ONEPLUS , PushChannel.BRAND_REALME -> PushChannel.BRAND_OPPO
            PushChannel.BRAND_REDMI -> PushChannel.BRAND_XIAOMI
            PushChannel.BRAND_HONOR -> PushChannel.BRAND_HUAWEI
            else -> channel
        }
    }
}
