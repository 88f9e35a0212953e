/*
 * Registers the app with Xiaomi push, using an id and key stored as meta-data on the
 * GwMiPushReceiver manifest entry. It also pulls a callback value out of message intents.
 * registerPushServer saves the listener in the inherited mRegisterListener, reads and validates
 * the two values, then calls MiPushClient.registerPush. Only failures are reported from here, as
 * code 100 or 101 with text from PushErrorUtils. A single instance comes from InstanceHelper.
 */
package com.landalia.lib_gpush.channel.xiaomi

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import com.raltara.loglibs.RaltaraLogUtils
import com.landalia.lib_gpush.channel.xiaomi.service.GwMiPushReceiver
import com.xiaomi.mipush.sdk.MiPushClient
import com.xiaomi.mipush.sdk.MiPushMessage
import com.prinodex.lib_gpush.entity.PushChannel
import com.prinodex.lib_gpush.listener.IGPushRegisterListener
import com.prinodex.lib_gpush.manager.AGPushBrandMgr
import com.prinodex.lib_gpush.utils.PushErrorUtils

/**
 * 小米推送管理类
 *
 * <pre>
 *    <!-- GwMiPushReceiver 的 meta-data 配置 -->
 *    <meta-data
 *          android:name="xiaomi_app_id"
 *          android:value="MI-appid" />
 *    <meta-data
 *          android:name="xiaomi_app_key"
 *          android:value="MI-appkey" />
 * </pre>
 */
@SuppressLint("StaticFieldLeak")
class GwMiPushMgr : AGPushBrandMgr() {
    companion object {
        private const val TAG = "GwMiPushMgr"

        // receiver meta-data 中配置信息的参数名
        private const val APP_ID_PARAM = "xiaomi_app_id"
        private const val APP_KEY_PARAM = "xiaomi_app_key"

        /**
         * This is the key parsePushExtrasData looks up in a MiPushMessage's extra map.
         */
        const val CALLBACK_PARAM = "callback.param"

        // mi 平台初始化参数前缀
        private const val MI_PREFIX = "MI-"

        @JvmStatic
        fun getInstance() = InstanceHelper.sSingle
    }

    object InstanceHelper {
        val sSingle = GwMiPushMgr()
    }

    override fun registerPushServer(context: Context, listener: IGPushRegisterListener) {
        RaltaraLogUtils.i(TAG, "registerPushServer")

        // 保存回调
        mRegisterListener = listener

        // 注册小米推送服务
        val receiver = ComponentName(
            context,
            GwMiPushReceiver::class.java
        )

        try {
            val receiverInfo: ActivityInfo = context.packageManager.getReceiverInfo(
                receiver, PackageManager.GET_META_DATA
            )

            val mAppId = receiverInfo.metaData.getString(APP_ID_PARAM)
            val mAppKey = receiverInfo.metaData.getString(APP_KEY_PARAM)

            // A missing or empty id or key gives failure code 100, and registerPush is not
            // attempted.
            if (mAppId == null || mAppId.isEmpty() || mAppKey == null || mAppKey.isEmpty()) {
                mRegisterListener?.onFailure(
                    PushChannel.BRAND_XIAOMI,
                    100L,
                    PushErrorUtils.getPushError(100L)
                )
            } else {
                // Both values must begin with MI-, compared ignoring case, so a value of MI-12345
                // is passed on as 12345. If either value lacks the prefix, failure code 101 is
                // reported instead.
                if (mAppId.startsWith(MI_PREFIX, true) && mAppKey.startsWith(MI_PREFIX, true)) {
                    val appId = mAppId.removePrefix(MI_PREFIX)
                    val appKey = mAppKey.removePrefix(MI_PREFIX)

                    RaltaraLogUtils.i(TAG, "mAppId = $appId, mAppKey = $appKey")
                    MiPushClient.registerPush(context, appId, appKey)
                } else {
                    RaltaraLogUtils.e(TAG, "mi push init error, appId or appKey format error")
                    mRegisterListener?.onFailure(
                        PushChannel.BRAND_XIAOMI,
                        101L,
                        PushErrorUtils.getPushError(101L)
                    )
                }
            }
            // This runs after either branch and logs the raw meta-data values, prefix included.
            RaltaraLogUtils.i(TAG, "registerPushServer: appId = $mAppId, appKey = $mAppKey")
        } catch (e: Exception) {
            // Any exception here gives the same code 100 as empty values. That covers a receiver
            // missing from the manifest and a receiver with no meta-data bundle.
            e.printStackTrace()

            RaltaraLogUtils.e(TAG, "registerPushServer: meta-data is null, error = ${e.message}")

            mRegisterListener?.onFailure(
                PushChannel.BRAND_XIAOMI,
                100L,
                PushErrorUtils.getPushError(100L)
            )
        }
    }

    override fun unRegisterPushServer(context: Context?) {
        RaltaraLogUtils.i(TAG, "unRegisterPushServer")

        mRegisterListener = null
    }

    override fun parsePushExtrasData(intent: Intent): String {
        RaltaraLogUtils.i(TAG, "intent = ${intent.extras}")

        // The message is read as a Serializable extra under key_message. If that extra is absent,
        // the method returns an empty string.
        val miPushMessage = intent.getSerializableExtra("key_message") as MiPushMessage?

        return if (miPushMessage != null) {
            // When the extra map holds the callback key, the inner return exits the whole method
            // with that value. Otherwise the let chain yields null, and the elvis operator turns
            // it into an empty string.
            GwMiPushMgr.CALLBACK_PARAM.let { callbackParam ->
                miPushMessage.extra?.get(callbackParam)?.let {
                    return it
                }
            }?: ""
        } else {
            ""
        }
    }

    /**
     * Only logs the call; the badge count is left untouched.
     */
    override fun clearBadgeNumber(context: Context) {
        RaltaraLogUtils.i(TAG, "clearBadgeNumber")
    }
}
