package com.prinodex.lib_gpush.listener

import com.prinodex.lib_gpush.entity.PushChannel

/**
 * Called per channel; one manager may receive successes from several channels during a single
 * registration.
 */
interface IGPushRegisterListener {
    /**
     *
     * @param token 注册结果token
     * @param channel 推送渠道
     */
    fun onSuccess(channel: PushChannel, token: String)
    /**
     *
     * @param channel  //推送渠道
     * @param errCode 注册错误码
     * @param errString 注册错误描述
     */
    fun onFailure(channel: PushChannel, errCode: Long, errString: String)
}
