/*
 * Minimal push payload. In constructor calls, pushTime and pushType default to 0.
 */
package com.prinodex.lib_gpush.entity

import com.landalia.lib_json_kit.IJsonEntity

data class SimplePushEntity(val deviceId: String?, val pushTime: Long = 0, val pushType: Long = 0) : IJsonEntity
