/*
 * Base for one channel's push manager: besides IGPushServer it holds the notification callback
 * that AGPushCoreMgr sets on registration and clears on unregistration, plus brand-specific badge
 * clearing and extras parsing.
 */
package com.prinodex.lib_gpush.manager

import android.content.Context
import android.content.Intent

import com.prinodex.lib_gpush.listener.IGPushNotificationCallback
import com.prinodex.lib_gpush.listener.IGPushRegisterListener
import com.prinodex.lib_gpush.service.IGPushServer

abstract class AGPushBrandMgr : IGPushServer {
    internal var mRegisterListener: IGPushRegisterListener? =null
    internal var mNotificationCallback: IGPushNotificationCallback? =null

    /**
     * 清除角标,不同的品牌方法不同，如果没有可以不实现
     * @param context
     */
     abstract fun clearBadgeNumber(context: Context)

    /**
     * 解析推送携带的数据
     * @param intent  推送时携带的desc字段存储的值
     */
     abstract fun parsePushExtrasData(intent: Intent): String
}
