/*
 * Registers and unregisters the app with the Meizu push SDK, reading the app id and key from
 * meta-data declared on FlymePushReceiver in the manifest. registerPushServer stores the listener,
 * checks both values and strips their prefix before calling PushManager.register. The SDK then
 * delivers the result to FlymePushReceiver, which reports it to the listener held by the shared
 * instance from getInstance, so only failures found here are reported directly.
 * unRegisterPushServer reuses the id and key saved by an earlier registration.
 */
package com.landalia.lib_gpush.channel.flyme

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.raltara.loglibs.RaltaraLogUtils
import com.landalia.lib_gpush.channel.flyme.services.FlymePushReceiver
import com.meizu.cloud.pushsdk.PushManager
import com.prinodex.lib_gpush.entity.PushChannel
import com.prinodex.lib_gpush.listener.IGPushRegisterListener
import com.prinodex.lib_gpush.manager.AGPushBrandMgr
import com.prinodex.lib_gpush.utils.PushErrorUtils

class FlymePushMgr: AGPushBrandMgr() {

    /**
     * Set only after both values pass the prefix check in registerPushServer, then reused by
     * unRegisterPushServer.
     */
    private var mzAppId: String? = null
    private var mzAppKey: String? = null

    companion object {
        private const val TAG = "FlymePushMgr"
        /**
         * Both manifest values must start with this, compared ignoring case; for example
         * "MZ-123456" is passed to the SDK as "123456".
         */
        private const val MZ_PREFIX = "MZ-"
        private const val APP_ID_PARAM = "meizu_app_id"
        private const val APP_KEY_PARAM = "meizu_app_key"

        @JvmStatic
        fun getInstance(): FlymePushMgr {
            return InstanceHelper.getInstance()
        }
    }

    override fun registerPushServer(context: Context, listener: IGPushRegisterListener) {
        mRegisterListener = listener
        val receiver = ComponentName(context, FlymePushReceiver::class.java)
        try {
            // This throws if the receiver is not declared, and a missing meta-data bundle makes
            // the next line throw; both cases land in the catch and are reported as code 100.
            val info = context.packageManager.getReceiverInfo(receiver, PackageManager.GET_META_DATA)
            val appId = info.metaData.getString(APP_ID_PARAM)
            val appKey = info.metaData.getString(APP_KEY_PARAM)
            RaltaraLogUtils.i(TAG, "appId = $appId, appKey = $appKey")
            // Three outcomes: a missing or empty value gives code 100, two prefixed values go to
            // the SDK, and anything else gives code 101.
            if (appId.isNullOrEmpty() || appKey.isNullOrEmpty()) {
                mRegisterListener?.onFailure(PushChannel.BRAND_MEIZU, 100L, PushErrorUtils.getPushError(100L))
            } else if (appId.startsWith(prefix = MZ_PREFIX, ignoreCase = true) && appKey.startsWith(prefix = MZ_PREFIX, ignoreCase = true)) {
                mzAppId = appId.removePrefix(MZ_PREFIX)
                mzAppKey = appKey.removePrefix(MZ_PREFIX)
                RaltaraLogUtils.i(TAG, "mAppId = $mzAppId, mAppKey = $mzAppKey")
                PushManager.register(context, mzAppId, mzAppKey)
            } else {
                RaltaraLogUtils.e(TAG, "meizu push init error, appId or appKey format error")
                mRegisterListener?.onFailure(PushChannel.BRAND_MEIZU, 101L, PushErrorUtils.getPushError(
                    101L))
            }

            RaltaraLogUtils.i(TAG, "registerPushServer: appId = $mzAppId, appKey = $mzAppKey")
        } catch (e: Exception) {
            e.printStackTrace()
            RaltaraLogUtils.e(TAG, "registerPushServer: meta-data is null, error = ${e.message}")
            mRegisterListener?.onFailure(PushChannel.BRAND_MEIZU, 100L, PushErrorUtils.getPushError(100L))
        }
    }

    override fun unRegisterPushServer(context: Context?) {
        mRegisterListener = null
        // The SDK is asked to unregister only when it holds a push id; the listener is cleared
        // first, so no later result reaches the old listener.
        val token = PushManager.getPushId(context)
        if (token.isNotEmpty()) {
            PushManager.unRegister(context, mzAppId, mzAppKey)
        }
    }

    override fun parsePushExtrasData(intent: Intent): String {
        // Returns only the "content" extra, or an empty string when the extras or that key are
        // absent.
        return intent.extras?.getString("content") ?: ""
    }

    override fun clearBadgeNumber(context: Context) {
        PushManager.clearNotification(context)
    }


    object InstanceHelper {
        /**
         * Created on first access to InstanceHelper; FlymePushReceiver reads the listener from
         * this same object, so registration must go through getInstance.
         */
        private val instance = FlymePushMgr()

        fun getInstance(): FlymePushMgr = instance
    }
}
