/*
 * Alarm-trigger push payload. Gson maps the short JSON keys, such as DevId and TrgTime, onto these
 * properties.
 */
package com.prinodex.lib_gpush.entity

import com.google.gson.annotations.SerializedName
import com.landalia.lib_json_kit.IJsonEntity

data class DevAlmTrgEntity(
    @SerializedName("DevId")
    val deviceId: Long,
    @SerializedName("EvtId")
    val eventId: String,
    @SerializedName("TrgType")
    val AlmTrgType: Int,
    @SerializedName("TrgTime")
    val AlmTrgTime: Long
): IJsonEntity
