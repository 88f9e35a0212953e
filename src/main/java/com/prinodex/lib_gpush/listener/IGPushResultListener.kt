package com.prinodex.lib_gpush.listener

/**
 *描述：推送注册信息回调
 */
interface IGPushResultListener {
    /**
     * @param channel 推送渠道
     * @param token 推送注册token
     */
    fun onSuccess(channel: String, token: String)
    /**
     * 注册失败结果
     *
     * @param errCode 错误码
     * @param errString 错误描述
     */
    fun onFailure(errCode: String, errString: String)

}
