/*
 * Callback that receives ad statistics events with show type and platform.
 */
package com.raltara.GWAdSDK.listener

import com.raltara.GWAdSDK.entity.AdStatisticsEvent

interface GwAdSAListener {
    fun onAdStatusEvent(event: AdStatisticsEvent, adShowType:Int, adPlatform:String)
}
