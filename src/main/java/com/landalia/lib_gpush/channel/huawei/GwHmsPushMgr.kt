/*
 * Implements the Huawei brand push manager. Registration runs on an IO coroutine: it reads a
 * prefixed app id from manifest meta-data, strips the prefix, requests an HMS token and reports
 * the result to the listener. Unregistration deletes the token using the app id saved during
 * registration, so it does nothing until a registration has passed the prefix check. The class
 * also turns a notification's intent extras into JSON and clears the launcher badge through
 * Huawei's launcher content provider.
 */
package com.landalia.lib_gpush.channel.huawei

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.raltara.loglibs.RaltaraLogUtils
import com.huawei.hms.aaid.HmsInstanceId
import com.landalia.lib_gpush.utils.BundleJsonUtils
import com.prinodex.lib_gpush.entity.PushChannel
import com.prinodex.lib_gpush.listener.IGPushRegisterListener
import com.prinodex.lib_gpush.manager.AGPushBrandMgr
import com.prinodex.lib_gpush.utils.AppShortCutUtils
import com.prinodex.lib_gpush.utils.PushErrorUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * description ：华为设备推送类
 */
class GwHmsPushMgr : AGPushBrandMgr() {

    companion object {
        private const val TAG = "GwHmsPushMgr"

        /**
         * getToken and deleteToken are both given this same scope.
         */
        private const val tokenScope = "HCM"

        /**
         * The meta-data value must start with this prefix, which is removed before use; for
         * example "HW-12345" becomes the app id "12345", while "12345" alone fails with code 100.
         */
        private const val HMS_PREFIX = "HW-"
        private const val APP_ID_PARAM = "huawei_app_id"
        // 华为数据透传负载内容
        private const val KEY_CONTENT = "content"

        // 角标设置
        private const val URI_BADGE_SETTING = "content://com.huawei.android.launcher.settings/badge/"
        private const val KEY_PACKAGE = "package"
        private const val KEY_CLASS = "class"
        private const val METHOD_BADGE_SETTING = "change_badge"
        private const val KEY_BADGE_NUMBER = "badgenumber"

        /**
         * 获取品牌推送管理器单例对象实例
         * @sample GwHmsPushMgr.getInstance()
         */
        @JvmStatic
        fun getInstance() = InstanceHelper.instance
    }

    /**
     * 华为 BasicInfo 中存储的 AppId 参数
     */
    private var mAppId: String? = null

    /**
     * Kotlin creates this holder object on first access, so getInstance always returns the single
     * GwHmsPushMgr it builds.
     */
    object InstanceHelper {
        val instance: GwHmsPushMgr = GwHmsPushMgr()
    }

    override fun registerPushServer(context: Context, listener: IGPushRegisterListener) {
        RaltaraLogUtils.i(TAG, "registerPushServer")

        mRegisterListener = listener
        // Each call creates a new scope, and the work runs on Dispatchers.IO so the token request
        // stays off the main thread; results are reported from that IO thread.
        val coroutineScope = MainScope()
        coroutineScope.launch(Dispatchers.IO) {
            try {
                val appInfo = context.packageManager.getApplicationInfo(context.packageName,
                    PackageManager.GET_META_DATA)
                // A missing metaData bundle throws here and lands in the catch below, which
                // reports onFailure.
                val appId = appInfo.metaData.getString(APP_ID_PARAM)
                RaltaraLogUtils.i(TAG, "appId = $appId")
                // 注意 appId 的配置时，需要加上前缀 HMS_PREFIX（不然会导致注册token异常）
                if (null != appId && appId.isNotEmpty() && appId.startsWith(HMS_PREFIX)) {
                    val newAppId = appId.removePrefix(HMS_PREFIX)
                    // The id is stored before the token request, so unRegisterPushServer can still
                    // use it when getToken returns empty or throws.
                    mAppId = newAppId
                    val pushToken = HmsInstanceId.getInstance(context).getToken(
                        newAppId, tokenScope)
                    RaltaraLogUtils.i(TAG, "registerPushServer: token = $pushToken")
                    // An empty or null token fires neither onSuccess nor onFailure.
                    if (!TextUtils.isEmpty(pushToken)) {
                        mRegisterListener?.onSuccess(PushChannel.BRAND_HUAWEI, pushToken)
                    }
                } else {
                    // Code 100 covers both a missing or unprefixed app id and any exception thrown
                    // below, so the listener cannot tell these cases apart.
                    mRegisterListener?.onFailure(
                        PushChannel.BRAND_HUAWEI, 100,
                        PushErrorUtils.getPushError(100)
                    )
                }
            } catch (e: Exception) {
                // Exceptions are logged and reported to the listener.
                RaltaraLogUtils.e(TAG, "registerPushServer failure: e = ${e.message}")
                mRegisterListener?.onFailure(
                    PushChannel.BRAND_HUAWEI, 100,
                    PushErrorUtils.getPushError(100)
                )
            }
        }

    }

    override fun unRegisterPushServer(context: Context?) {
        RaltaraLogUtils.i(TAG, "unRegisterPushServer")

        // The listener is cleared before the coroutine starts, so a registration still running
        // reports its result to nobody.
        mRegisterListener = null
        val coroutineScope = MainScope()
        coroutineScope.launch(Dispatchers.IO) {
            try {
                // mAppId is never reset after deletion, so a repeated call tries to delete the
                // same token again.
                if (null != mAppId && mAppId!!.isNotEmpty()) {
                    HmsInstanceId.getInstance(context).deleteToken(mAppId, tokenScope)
                    RaltaraLogUtils.i(TAG, "unRegisterPushServer success")
                } else {
                    RaltaraLogUtils.e(TAG, "unRegisterPushServer failure: mAppId is null")
                }
            } catch (e: Exception) {
                RaltaraLogUtils.e(TAG, "unRegisterPushServer failure: e = ${e.message}")
            }
        }
    }

    /**
     * Returns all extras as JSON only when the Huawei "content" key is present. A null bundle or a
     * bundle without that key gives an empty string.
     */
    override fun parsePushExtrasData(intent: Intent): String {
        RaltaraLogUtils.i(TAG, "parsePushExtrasData: intent = ${intent.extras}")

        intent.extras?.let { extras ->
            if (extras.containsKey(KEY_CONTENT)) {
                return BundleJsonUtils.bundle2JsonString(extras)
            }
        }
        return ""
    }

    override fun clearBadgeNumber(context: Context) {
        RaltaraLogUtils.i(TAG, "clearBadgeNumber")

        try {
            // The bundle names the package and its launcher activity so the launcher can find the
            // right icon, and a count of 0 clears the badge.
            val localBundle = Bundle()
            localBundle.putString(KEY_PACKAGE, context.packageName)
            localBundle.putString(KEY_CLASS, AppShortCutUtils.getLauncherClassName(context))
            localBundle.putInt(KEY_BADGE_NUMBER, 0)
            // Any failure of the provider call, for example when no matching provider exists on
            // the device, is caught below and only logged.
            context.contentResolver.call(Uri.parse(URI_BADGE_SETTING), METHOD_BADGE_SETTING, null, localBundle)
        } catch (e: Exception) {
            RaltaraLogUtils.e(TAG, "clearBadgeNumber exception: ${e.message}")
        }
    }
}
