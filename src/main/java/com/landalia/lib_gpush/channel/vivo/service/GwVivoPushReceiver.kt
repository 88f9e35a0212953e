/*
 * Receives vivo SDK callbacks and forwards the registration id to whatever listener GwVivoPushMgr
 * currently holds. Because it reads the manager's singleton field, nothing is delivered after
 * unRegisterPushServer has cleared it or before registerPushServer has set it. Notification clicks
 * are passed to the base receiver and only logged.
 */
package com.landalia.lib_gpush.channel.vivo.service

import android.content.Context
import android.text.TextUtils
import com.raltara.loglibs.RaltaraLogUtils
import com.landalia.lib_gpush.channel.vivo.GwVivoPushMgr
import com.vivo.push.model.UPSNotificationMessage
import com.vivo.push.sdk.OpenClientPushMessageReceiver
import com.prinodex.lib_gpush.entity.PushChannel
import com.prinodex.lib_gpush.utils.PushErrorUtils

/**
 * vivo Push 推送消息接收
 *
 * <pre>
 * 继承 {@link OpenClientPushMessageReceiver}，接收 regid 及通知栏消息点击回调
 * </pre>
 */
class GwVivoPushReceiver : OpenClientPushMessageReceiver() {
    companion object {
        private const val TAG = "GwVivoPushReceiver"
    }

    /**
     * Token 回调
     *
     * @param regId token
     */
    override fun onReceiveRegId(context: Context?, regId: String?) {
        super.onReceiveRegId(context, regId)

        // A null or empty regId is reported as failure code -1 with its matching error text. This
        // check is what keeps the non-null assertion below from throwing.
        if (!TextUtils.isEmpty(regId)) {
            GwVivoPushMgr.getInstance().mRegisterListener?.onSuccess(PushChannel.BRAND_VIVO, regId!!)
        } else {
            GwVivoPushMgr.getInstance().mRegisterListener?.onFailure(
                PushChannel.BRAND_VIVO,
                -1L,
                PushErrorUtils.getPushError(-1L)
            )
        }
    }

    /**
     * 推送点击事件回调
     */
    override fun onNotificationMessageClicked(
        context: Context,
        message: UPSNotificationMessage
    ) {
        super.onNotificationMessageClicked(context, message)

        RaltaraLogUtils.i(TAG, "onNotificationMessageClicked: VIVO推送回调参数, message = $message")
    }
}
