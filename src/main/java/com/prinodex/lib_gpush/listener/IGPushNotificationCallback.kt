package com.prinodex.lib_gpush.listener

import com.prinodex.lib_gpush.entity.PushChannel

/**
 *描述：其他推送接受、点击推送通知回调
 */
interface IGPushNotificationCallback {
    /**
     *当推送通过接受
     * @param channel
     * @param msg
     */
    fun notifyReceiver(channel: PushChannel, msg: String)
    /**
     *当推送通过点击
     * @param channel 推送渠道
     * @param msg 推送内容
     */
    fun notifyClick(channel: PushChannel, msg: String)
}
