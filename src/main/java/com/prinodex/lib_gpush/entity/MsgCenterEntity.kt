package com.prinodex.lib_gpush.entity

import com.google.gson.annotations.SerializedName
import com.landalia.lib_json_kit.IJsonEntity

/**
 * 消息中心推送的实体类
 */
data class MsgCenterEntity(
    @SerializedName("url")
    val url: String?,
    @SerializedName("showOption")
    private val showOption: String,
    @SerializedName("topic")
    private val topic: String,
    @SerializedName("tag")
    val tag: String,
    @SerializedName("type")
    private val type: Int,
    @SerializedName("title")
    val title: String
): IJsonEntity
