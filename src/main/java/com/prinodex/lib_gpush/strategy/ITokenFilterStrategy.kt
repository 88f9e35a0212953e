/*
 * Contract for reducing a registered token map keyed by channel.
 */
package com.prinodex.lib_gpush.strategy

import com.prinodex.lib_gpush.entity.PushChannel

/**
 * @Desc: 过滤注册后的token
 */
interface ITokenFilterStrategy {
    fun filterTokenMap(srcTokenMap: Map<PushChannel, String>?): Map<PushChannel, String>
}
