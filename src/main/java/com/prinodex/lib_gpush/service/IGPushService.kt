/*
 * Contract for the push facade: it exposes the GPushMgr, starts push with an optional register
 * strategy and a result listener, registers a local notification callback and turns an incoming
 * Intent into a string.
 */
package com.prinodex.lib_gpush.service

import android.content.Context
import android.content.Intent
import com.landalia.lib_gpush.manager.GPushMgr
import com.prinodex.lib_gpush.listener.IGPushNotificationCallback
import com.prinodex.lib_gpush.listener.IGPushResultListener
import com.prinodex.lib_gpush.strategy.IPushRegisterStrategy

interface IGPushService {

    /**
     * GPushMgr相关配置
     */
    fun getPushService(): GPushMgr

    /**
     * 初始化
     * 如果需要，则在合适的时机调用 init()方法初始化
     */
    fun init(context: Context, iPushRegisterStrategy: IPushRegisterStrategy?, listener: IGPushResultListener)

    /**
     * Passes a null strategy, so an implementation of the three-argument init has to handle null.
     */
    fun init(context: Context, listener: IGPushResultListener) {
        init(context, null, listener)
    }

    /**
     * 注册本地通知监听器
     * @param callback IGPushNotificationCallback?
     */
    fun registerNotifyListener(callback: IGPushNotificationCallback)

    /**
     * 解析 intent
     * @param intent Intent
     * @return String?
     */
    fun parseIntent(intent: Intent): String?
}
