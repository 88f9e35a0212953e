/*
 * Contract for registering an app with a push service, with results reported through a listener,
 * and for unregistering it.
 */
package com.prinodex.lib_gpush.service

import android.content.Context
import com.prinodex.lib_gpush.listener.IGPushRegisterListener

interface IGPushServer {

    /**
     * 注册推送服务
     */
    fun registerPushServer(context: Context, listener: IGPushRegisterListener)

    fun unRegisterPushServer(context: Context?)
}
