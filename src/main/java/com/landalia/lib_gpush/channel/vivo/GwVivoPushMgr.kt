/*
 * Connects the vivo push SDK to the shared brand-manager contract through one process-wide
 * instance. registerPushServer stores the caller's listener in the inherited mRegisterListener,
 * checks the manifest, initializes PushClient and turns push on, then reports the outcome through
 * that listener. GwVivoPushReceiver reads the same field later, so it only reaches a listener
 * while one is registered. unRegisterPushServer only drops the listener.
 */
package com.landalia.lib_gpush.channel.vivo

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import com.raltara.loglibs.RaltaraLogUtils
import com.landalia.lib_gpush.utils.BundleJsonUtils
import com.vivo.push.PushClient
import com.vivo.push.util.VivoPushException
import com.prinodex.lib_gpush.entity.PushChannel
import com.prinodex.lib_gpush.listener.IGPushRegisterListener
import com.prinodex.lib_gpush.manager.AGPushBrandMgr

/**
 * vivo 推送管理类
 */
@SuppressLint("StaticFieldLeak")
class GwVivoPushMgr : AGPushBrandMgr() {

    companion object {
        private const val TAG = "GwVivoPushMgr"

        @JvmStatic
        fun getInstance() = InstanceHelper.instance
    }

    /**
     * The holder object is created on first access, so getInstance returns this single manager,
     * which GwVivoPushReceiver also uses.
     */
    object InstanceHelper {
        val instance = GwVivoPushMgr()
    }

    override fun registerPushServer(context: Context, listener: IGPushRegisterListener) {
        RaltaraLogUtils.i(TAG, "registerPushServer")

        mRegisterListener = listener

        try {
            // A VivoPushException from the manifest check or from initialization skips turnOnPush
            // and is reported with the exception's own code as the failure code.
            PushClient.getInstance(context.applicationContext).checkManifest()

            // 初始化 push
            PushClient.getInstance(context.applicationContext).initialize()
            PushClient.getInstance(context.applicationContext).turnOnPush { state ->
                RaltaraLogUtils.i(TAG, "registerPushServer: state = $state")
                // A state of 0 counts as success, and the regId read at that moment is handed to
                // the listener. Any other state is forwarded as the failure code, for example 5
                // becomes 5L.
                if (state == 0) {
                    val token = PushClient.getInstance(context).regId
                    RaltaraLogUtils.i(TAG, "registerPushServer: token = $token")
                    mRegisterListener?.onSuccess(PushChannel.BRAND_VIVO, token)
                } else {
                    mRegisterListener?.onFailure(
                        PushChannel.BRAND_VIVO,
                        state.toLong(),
                        "请前往vivo官网确认"
                    )
                }
            }
        } catch (e: VivoPushException) {
            mRegisterListener?.onFailure(
                PushChannel.BRAND_VIVO,
                e.code.toLong(),
                "初始化出现异常:" + e.message
            )
        }
    }

    override fun unRegisterPushServer(context: Context?) {
        RaltaraLogUtils.i(TAG, "unRegisterPushServer")

        mRegisterListener = null
    }

    override fun parsePushExtrasData(intent: Intent): String {
        val bundle = intent.extras
        RaltaraLogUtils.i(TAG, "parsePushExtrasData: intent = $bundle")

        // Returns an empty string rather than null when the intent carries no extras; otherwise
        // the whole bundle is converted to a JSON string.
        return if (bundle != null) {
            BundleJsonUtils.bundle2JsonString(bundle)
        } else {
            ""
        }
    }

    /**
     * Only logs the call; no badge count is changed for this brand.
     */
    override fun clearBadgeNumber(context: Context) {
        RaltaraLogUtils.i(TAG, "clearBadgeNumber")
    }
}
