/*
 * Holds a fixed push timeout, channel timeout and push channel for registration, and always
 * reports that it is not a single-SDK init. After construction, only the channel can change.
 */
package com.landalia.lib_gpush.strategy

import com.prinodex.lib_gpush.entity.PushChannel
import com.prinodex.lib_gpush.strategy.IPushRegisterStrategy

class FullStrategy(pushTime: Long, channelTime: Long, pushChannel: PushChannel) : IPushRegisterStrategy {
    private var mPushTime: Long = pushTime
    private var mChannelTime: Long = channelTime
    private var mPushChannel: PushChannel? = pushChannel

    override fun pushTimeout(): Long {
        return mPushTime
    }

    override fun channelTimeout(): Long {
        return mChannelTime
    }

    override fun pushChannel(channel: PushChannel) {
        mPushChannel = channel
    }

    /**
     * Returns the channel most recently set by the constructor or by pushChannel.
     */
    override fun getChannel(): PushChannel {
        mPushChannel?.let {
            return it
        } ?: throw NullPointerException("mChannel not found")
    }

    override fun isSingleSdkInit(): Boolean {
        return false
    }
}
