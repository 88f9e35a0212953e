/*
 * Relays Honor push SDK callbacks to the shared Honor manager. A new token goes to the
 * registration listener's onSuccess, and a null token becomes onFailure with code -1. A received
 * message's data payload goes to the notification callback. Both listeners are read from the
 * manager singleton on every call, so nothing is delivered while either one is unset.
 */
package com.landalia.lib_gpush.channel.honor.services

import com.raltara.loglibs.RaltaraLogUtils
import com.hihonor.push.sdk.HonorMessageService
import com.hihonor.push.sdk.HonorPushDataMsg
import com.landalia.lib_gpush.channel.honor.GwHonorPushMgr
import com.prinodex.lib_gpush.entity.PushChannel
import com.prinodex.lib_gpush.utils.PushErrorUtils

/**
 * description ：荣耀推送通知消息
 */
class GwHonorPushService : HonorMessageService() {

    companion object {
        private const val TAG = "GwHonorPushService"
    }

    override fun onNewToken(pushToken: String?) {
        super.onNewToken(pushToken)
        if (null != pushToken) {
            GwHonorPushMgr.getInstance().mRegisterListener?.onSuccess(PushChannel.BRAND_HONOR, pushToken)
        } else {
            // 异常错误
            GwHonorPushMgr.getInstance().mRegisterListener?.onFailure(
                PushChannel.BRAND_HONOR, -1, PushErrorUtils.getPushError(-1)
            )
        }
    }

    override fun onMessageReceived(msg: HonorPushDataMsg?) {
        super.onMessageReceived(msg)

        RaltaraLogUtils.i(TAG, "onMessageReceived: msg = $msg")
        msg?.let {
            // A message whose data is null is only logged and goes no further.
            it.data?.let { data ->
                GwHonorPushMgr.getInstance().mNotificationCallback?.notifyReceiver(PushChannel.BRAND_HONOR, data)
            }
        }
    }
}
