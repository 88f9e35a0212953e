/*
 * Connects the app to Honor push through HonorPushClient, behind the same AGPushBrandMgr contract
 * as FlymePushMgr. registerPushServer keeps the listener and starts the client only when the
 * device supports Honor push. unRegisterPushServer drops the listener and asks the client to
 * delete the token, logging the outcome. Incoming extras become a JSON string when they carry a
 * content key.
 */
package com.landalia.lib_gpush.channel.honor

import android.content.Context
import android.content.Intent
import com.raltara.loglibs.RaltaraLogUtils
import com.hihonor.push.sdk.HonorPushCallback
import com.hihonor.push.sdk.HonorPushClient
import com.landalia.lib_gpush.utils.BundleJsonUtils
import com.prinodex.lib_gpush.entity.PushChannel
import com.prinodex.lib_gpush.listener.IGPushRegisterListener
import com.prinodex.lib_gpush.manager.AGPushBrandMgr
import com.prinodex.lib_gpush.utils.PushErrorUtils

class GwHonorPushMgr: AGPushBrandMgr() {

    companion object {
        private const val TAG = "GwHonorPushMgr"

        @JvmStatic
        fun getInstance(): GwHonorPushMgr {
            return InstanceHelper.getInstance()
        }
    }

    override fun registerPushServer(context: Context, listener: IGPushRegisterListener) {
        RaltaraLogUtils.i(TAG, "registerPushServer")
        mRegisterListener = listener
        // On unsupported devices the listener is told of failure with code 102.
        val isSupport = HonorPushClient.getInstance().checkSupportHonorPush(context)
        RaltaraLogUtils.i(TAG, "registerPushServer: isSupport = $isSupport")
        if (isSupport) {
            // The listener is called from this class only on the unsupported branch; no success
            // result is reported here.
            HonorPushClient.getInstance().init(context, true)
        } else {
            mRegisterListener?.onFailure(PushChannel.BRAND_HONOR, 102L, PushErrorUtils.getPushError(102L))
        }
    }

    override fun unRegisterPushServer(context: Context?) {
        RaltaraLogUtils.i(TAG, "unRegisterPushServer")
        mRegisterListener = null
        // Deletion completes asynchronously, and because the listener is already null, its outcome
        // only reaches the log.
        HonorPushClient.getInstance().deletePushToken(object: HonorPushCallback<Void> {
            override fun onSuccess(result: Void?) {
                RaltaraLogUtils.i(TAG, "unRegisterPushServer success")
            }

            override fun onFailure(errorCode: Int, errorString: String?) {
                RaltaraLogUtils.e(TAG, "unRegisterPushServer failure: errorCode = $errorCode, errorString = $errorString")
            }
        })
    }

    override fun parsePushExtrasData(intent: Intent): String {
        RaltaraLogUtils.i(TAG, "parsePushExtrasData: intent = ${intent.extras}")
        val extras = intent.extras
        // Unlike the Flyme manager, the whole extras bundle is converted to JSON, but only when a
        // "content" key is present; otherwise an empty string is returned.
        return if (extras != null && extras.containsKey("content")) {
            BundleJsonUtils.bundle2JsonString(extras)
        } else {
            ""
        }
    }

    override fun clearBadgeNumber(context: Context) {
        // 暂不支持清除角标，仅记录日志
        RaltaraLogUtils.i(TAG, "clearBadgeNumber")
    }


    object InstanceHelper {
        /**
         * Created once on first access to InstanceHelper, so getInstance always returns the same
         * manager and the listener stored on it.
         */
        private val instance = GwHonorPushMgr()

        fun getInstance(): GwHonorPushMgr = instance
    }
}
