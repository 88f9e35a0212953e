/*
 * Registers the app with OPPO Heytap push and reports the outcome through the mRegisterListener
 * property from AGPushBrandMgr. registerPushServer first stores the listener and checks device
 * support. It then reads two application meta-data values, requires both to carry the OP- prefix,
 * strips it and passes them to HeytapPushManager.register. The register ID arrives later in
 * onRegister. Failures use code 100 for missing keys or an exception while reading, 101 for a
 * missing prefix and 102 for an unsupported device. unRegisterPushServer clears the listener, so
 * any later SDK callback reaches nobody.
 */
package com.landalia.lib_gpush.channel.oppo

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils

import com.raltara.loglibs.RaltaraLogUtils
import com.heytap.msp.push.HeytapPushManager
import com.heytap.msp.push.callback.ICallBackResultService
import com.landalia.lib_gpush.channel.xiaomi.service.GwMiPushReceiver
import com.landalia.lib_gpush.utils.BundleJsonUtils
import com.prinodex.lib_gpush.entity.PushChannel
import com.prinodex.lib_gpush.listener.IGPushRegisterListener
import com.prinodex.lib_gpush.manager.AGPushBrandMgr
import com.prinodex.lib_gpush.utils.PushErrorUtils

/**
 * @FileName com.landalia.lib_gpush.channel.oppo.GwOppoPushMgr.kt
 */
class GwOppoPushMgr: AGPushBrandMgr() {
    companion object {
        private const val TAG = "GwOppoPushMgr"

        /**
         * Both meta-data values must start with this prefix, and the check ignores case. The
         * prefix is removed before the values reach the SDK, so "OP-123" becomes "123".
         */
        private const val OPPO_PREFIX = "OP-"
        /**
         * These are the meta-data keys read from the application's manifest entries, which are
         * fetched with GET_META_DATA.
         */
        private const val APP_KEY_PARAM = "oppo_app_key"
        private const val APP_SECRET_PARAM = "oppo_app_secret"

        @JvmStatic
        fun getInstance(): GwOppoPushMgr {
            // Returns the single instance, which is created when InstanceHelper is first accessed.
            return InstanceHelper.instance
        }
    }

    /**
     * 单例模式
     */
    object InstanceHelper {
        val instance = GwOppoPushMgr()
    }

    override fun registerPushServer(context: Context, listener: IGPushRegisterListener) {
        RaltaraLogUtils.i(TAG, "registerPushServer")
        // The listener is stored even when push is unsupported. In that case failure 102 follows.
        mRegisterListener = listener
        if (HeytapPushManager.isSupportPush(context)) {
            val componentName = ComponentName(context, GwMiPushReceiver::class.java)
            try {
                // getApplicationInfo can throw for an unknown package. If the manifest has no
                // meta-data, metaData is null and getString throws. Both cases land in the catch
                // below as failure 100.
                val applicationInfo: ApplicationInfo = context.packageManager
                    .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA
                )
                //获取
                val appId = applicationInfo.metaData.getString(APP_KEY_PARAM)
                val appSecret = applicationInfo.metaData.getString(APP_SECRET_PARAM)
                // Missing or empty values give failure 100. Present values that lack the prefix
                // give failure 101, and the SDK is never called in either case.
                if (appId != null && appId.isNotEmpty() && appSecret != null && appSecret.isNotEmpty()) {
                    if (appId.startsWith(OPPO_PREFIX, true) && appSecret.startsWith(OPPO_PREFIX, true)) {
                        val mAppId = appId.removePrefix(OPPO_PREFIX)
                        val mAppSecret = appSecret.removePrefix(OPPO_PREFIX)
                        RaltaraLogUtils.i(TAG, "mAppId = $mAppId")

                        // The SDK is initialised right before register on each registration
                        // attempt.
                        HeytapPushManager.init(context, true)
                        // Registration is asynchronous, so this method returns before onRegister
                        // runs. The result goes to whatever listener is stored when the callback
                        // fires, so an unRegisterPushServer call in between drops it.
                        HeytapPushManager.register(context, mAppId, mAppSecret, object : ICallBackResultService {
                            override fun onRegister(responseCode: Int, registerID: String?) {
                                RaltaraLogUtils.i(
                                    TAG,
                                    "onRegister: responseCode = $responseCode, registerID = $registerID"
                                )
                                // A non-empty register ID means success. Otherwise the SDK's
                                // responseCode is widened to Long and passed on with an empty
                                // message, unlike the other failures, which use PushErrorUtils
                                // text.
                                if (!TextUtils.isEmpty(registerID)) {
                                    mRegisterListener?.onSuccess(PushChannel.BRAND_OPPO, registerID!!)
                                } else {
                                    mRegisterListener?.onFailure(PushChannel.BRAND_OPPO, responseCode.toLong(), "")
                                }
                            }

                            // The remaining SDK callbacks only log. onError in particular does not
                            // notify the register listener.
                            override fun onUnRegister(responseCode: Int) {
                                RaltaraLogUtils.i(TAG, "onUnRegister: responseCode = $responseCode")
                            }

                            override fun onSetPushTime(responseCode: Int, pushTime: String?) {
                                RaltaraLogUtils.i(
                                    TAG,
                                    "onSetPushTime: responseCode = $responseCode, pushTime = $pushTime"
                                )
                            }

                            override fun onGetPushStatus(responseCode: Int, status: Int) {
                                RaltaraLogUtils.i(TAG, "onGetPushStatus: responseCode = $responseCode, status = $status")
                            }

                            override fun onGetNotificationStatus(responseCode: Int, status: Int) {
                                RaltaraLogUtils.i(
                                    TAG,
                                    "onGetNotificationStatus: responseCode = $responseCode, status = $status"
                                )
                            }

                            override fun onError(code: Int, msg: String?) {
                                RaltaraLogUtils.i(
                                    TAG,
                                    "onError: code = $code, msg = $msg"
                                )
                            }
                        })
                    } else {
                        RaltaraLogUtils.e(TAG, "oppo push init error, appId or appKey format error")
                        mRegisterListener?.onFailure(
                            PushChannel.BRAND_OPPO,
                            101L,
                            PushErrorUtils.getPushError(101L)
                        )
                    }
                } else {
                    mRegisterListener?.onFailure(
                        PushChannel.BRAND_OPPO,
                        100L,
                        PushErrorUtils.getPushError(100L)
                    )
                }
                // Runs after both validation branches, so the raw appId is logged even when
                // validation failed. It does not run when an exception was thrown above.
                RaltaraLogUtils.i(TAG, "registerPushServer: appId = $appId")
            } catch (e: Exception) {
                e.printStackTrace()
                RaltaraLogUtils.e(TAG, "registerPushServer: meta-data is null, error = ${e.message}")
                mRegisterListener?.onFailure(
                    PushChannel.BRAND_OPPO,
                    100L,
                    PushErrorUtils.getPushError(100L)
                )
            }
        } else {
            // When the device does not support Heytap push, the SDK is not touched and only
            // failure 102 is reported.
            mRegisterListener?.onFailure(
                PushChannel.BRAND_OPPO,
                102L,
                PushErrorUtils.getPushError(102L)
            )
        }
    }

    /**
     * The listener is cleared before unregistering, so no later callback reaches it. The context
     * argument is not used.
     */
    override fun unRegisterPushServer(context: Context?) {
        RaltaraLogUtils.i(TAG, "unRegisterPushServer")
        mRegisterListener = null
        HeytapPushManager.unRegister()
    }

    /**
     * Converts the intent extras to a JSON string with BundleJsonUtils. An intent without extras
     * yields an empty string.
     */
    override fun parsePushExtrasData(intent: Intent): String {
        val extras: Bundle? = intent.extras
        RaltaraLogUtils.i(TAG, "parsePushExtrasData: intent = $extras")
        return extras?.let { BundleJsonUtils.bundle2JsonString(it) } ?: ""
    }

    /**
     * Only logs; this channel clears no badge.
     */
    override fun clearBadgeNumber(context: Context) {
        RaltaraLogUtils.i(TAG, "clearBadgeNumber")
    }
}
