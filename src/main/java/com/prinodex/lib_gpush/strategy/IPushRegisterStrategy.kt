package com.prinodex.lib_gpush.strategy

import com.prinodex.lib_gpush.entity.PushChannel

/**
 * 用来设置注册策略
 */
interface IPushRegisterStrategy {

    /**
     * 推送注册超时时间
     * @return Long
     */
    fun pushTimeout(): Long

    /**
     * 如果使用所有渠道都注册的话，单个厂商的推送token注册超时时间
     * @return Long
     */
    fun channelTimeout(): Long

    /**
     * 获取指定的通道
     * @return PushChannel
     */
    fun getChannel(): PushChannel?

    /**
     * 指定推送的通道
     * @param channel PushChannel
     */
    fun pushChannel(channel: PushChannel)

    /**
     * 是否单个厂商初始化
     * @return Boolean
     */
    fun isSingleSdkInit(): Boolean {
        // Only BRAND_ALL means registering every channel, so a null channel also counts as
        // single-SDK init.
        return getChannel() != PushChannel.BRAND_ALL
    }

}
