/*
 * Envelope that pairs a push_type tag, one of the companion constants, with an untyped payload
 * entity.
 */
package com.prinodex.lib_gpush.entity

import com.landalia.lib_json_kit.IJsonEntity

data class PushMessageEntity(
    private val push_type: String,  // SimplePush、告警：DevAlmTrg、消息中心：MsgCenter
    private val entity: Any
) : IJsonEntity {
    companion object {
        const val PUSH_TYPE_ALARM = "DevAlmTrg"
        const val PUSH_TYPE_MSG_CENTER = "MsgCenter"
        const val PUSH_SIMPLE = "SimplePush"
    }
}
