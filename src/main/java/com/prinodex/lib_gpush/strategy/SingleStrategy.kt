/*
 * A register strategy that reports single-SDK initialisation. It holds one channel, given by the
 * caller or derived from the device brand, and one timeout.
 */
package com.prinodex.lib_gpush.strategy

import com.prinodex.lib_gpush.entity.PushChannel
import com.prinodex.lib_gpush.utils.DevicePushUtils

/**
 * 使用单独的推送渠道
 * 1：指定推送渠道，2：不指定推送渠道（即使用代码自动判定当前是什么推送）
 */
class SingleStrategy : IPushRegisterStrategy {
    /**
     * Returned by both pushTimeout and channelTimeout.
     */
    private var mPushTime: Long
    private var mChannel: PushChannel?

    constructor() {
        mPushTime = 40000L
        mChannel = DevicePushUtils.getDevicePushChannel()
    }

    constructor(pushTimeout: Long) {
        mPushTime = pushTimeout;
        mChannel = DevicePushUtils.getDevicePushChannel()
    }

    /**
     * A null channel is stored as it is, and brand detection is not used in this constructor.
     */
    constructor(pushTimeout: Long, channel: PushChannel?) {
        mPushTime = pushTimeout;
        mChannel = channel
    }

    override fun pushTimeout(): Long {
        return mPushTime
    }

    override fun channelTimeout(): Long {
        return mPushTime
    }

    override fun pushChannel(channel: PushChannel) {
        mChannel = channel
    }

    override fun getChannel(): PushChannel? {
        return mChannel
    }

    /**
     * Returns true even when the channel is BRAND_ALL or null, overriding the interface default.
     */
    override fun isSingleSdkInit(): Boolean {
        return true
    }

}
