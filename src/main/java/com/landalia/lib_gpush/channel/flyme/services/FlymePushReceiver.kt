/*
 * Receives Meizu push SDK callbacks, and its manifest entry also carries the meta-data with the
 * app id and key that FlymePushMgr reads. Only the registration result is forwarded, to the
 * listener stored on the FlymePushMgr singleton, while every other status and notification
 * callback is only logged. When no listener is set, for example after unRegisterPushServer, the
 * result is dropped.
 */
package com.landalia.lib_gpush.channel.flyme.services

import android.content.Context
import com.raltara.loglibs.RaltaraLogUtils
import com.landalia.lib_gpush.channel.flyme.FlymePushMgr
import com.meizu.cloud.pushsdk.MzPushMessageReceiver
import com.meizu.cloud.pushsdk.handler.MzPushMessage
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus
import com.prinodex.lib_gpush.entity.PushChannel

class FlymePushReceiver: MzPushMessageReceiver() {

    companion object {
        private const val TAG = "FlymePushReceiver"
    }

    override fun onRegisterStatus(context: Context?, registerStatus: RegisterStatus?) {
        RaltaraLogUtils.i(TAG, "onRegisterStatus: registerStatus = $registerStatus")
        // A null status reaches neither onSuccess nor onFailure and is only logged.
        if (registerStatus != null) {
            // The code is compared as a string; any other value is reported as failure code -1
            // with the SDK's code and message joined by a colon.
            if (registerStatus.code == "200") {
                val pushId = registerStatus.pushId
                // The push id from the SDK becomes the token handed to the listener.
                FlymePushMgr.getInstance().mRegisterListener?.onSuccess(PushChannel.BRAND_MEIZU, pushId)
            } else {
                FlymePushMgr.getInstance().mRegisterListener?.onFailure(PushChannel.BRAND_MEIZU, -1L, "${registerStatus.code}: ${registerStatus.message}")
            }
        }
    }

    override fun onUnRegisterStatus(context: Context?, unRegisterStatus: UnRegisterStatus?) {
        RaltaraLogUtils.i(TAG, "onUnRegisterStatus: unRegisterStatus = $unRegisterStatus")
    }

    override fun onPushStatus(context: Context?, switchStatus: PushSwitchStatus?) {
        RaltaraLogUtils.i(TAG, "onPushStatus: switchStatus = $switchStatus")
    }

    override fun onSubTagsStatus(context: Context?, subTagsStatus: SubTagsStatus?) {
        RaltaraLogUtils.i(TAG, "onSubTagsStatus: subTagsStatus = $subTagsStatus")
    }

    override fun onSubAliasStatus(context: Context?, subAliasStatus: SubAliasStatus?) {
        RaltaraLogUtils.i(TAG, "onSubAliasStatus: subAliasStatus = $subAliasStatus")
    }

    override fun onNotificationClicked(context: Context?, pushMessage: MzPushMessage?) {
        // The base receiver's handling runs first, then the message is logged.
        super.onNotificationClicked(context, pushMessage)
        RaltaraLogUtils.i(TAG, "onNotificationClicked: pushMessage = $pushMessage")
    }

    override fun onNotificationArrived(context: Context?, pushMessage: MzPushMessage?) {
        super.onNotificationArrived(context, pushMessage)
        RaltaraLogUtils.i(TAG, "onNotificationArrived: pushMessage = $pushMessage")
    }
}
