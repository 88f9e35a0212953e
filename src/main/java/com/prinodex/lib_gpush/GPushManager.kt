/*
 * Entry point of the push library. It chooses a registration strategy, stores it in the shared
 * GPushMgr singleton, then starts registration and relays the outcome to the caller's listener.
 * Within init, the strategy is always set before registerPushServer runs. Intent parsing,
 * notification callbacks and service access all delegate to that same GPushMgr instance.
 */
package com.prinodex.lib_gpush

import android.content.Context
import android.content.Intent
import com.raltara.loglibs.RaltaraLogUtils
import com.landalia.lib_gpush.manager.GPushMgr
import com.prinodex.lib_gpush.listener.IGPushNotificationCallback
import com.prinodex.lib_gpush.listener.IGPushResultListener
import com.prinodex.lib_gpush.service.IGPushService
import com.prinodex.lib_gpush.strategy.IPushRegisterStrategy
import com.prinodex.lib_gpush.strategy.SingleStrategy
import com.prinodex.lib_gpush.utils.DevicePushUtils
import com.prinodex.lib_gpush.utils.PushErrorUtils

object GPushManager : IGPushService {
    private const val TAG = "GPushManager"

    override fun init(context: Context, listener: IGPushResultListener) {
        // Delegates to the default implementation in IGPushService.
        super.init(context, listener)
    }

    override fun init(context: Context, strategy: IPushRegisterStrategy?, listener: IGPushResultListener) {
        // Logging is switched on by every init call, before any strategy check.
        RaltaraLogUtils.openLog(true)
        if (strategy != null) {
            // A supplied strategy is stored only when it reports a channel. Otherwise the listener
            // gets error code 102 and registration never starts.
            RaltaraLogUtils.i(TAG, "strategy = ${strategy.getChannel()}, ${strategy.pushTimeout()}")
            strategy.getChannel()?.let {
                GPushMgr.getInstance().setPushStrategy(strategy)
            } ?: run {
                RaltaraLogUtils.e(TAG, "channel is undefined")
                listener.onFailure(
                    "102",
                    PushErrorUtils.getPushError(102L)
                )
                return
            }
        } else {
            // With no strategy, the channel is derived from the device brand and wrapped in a
            // SingleStrategy with a 10 * 1000 = 10000 ms push timeout. A brand with no channel
            // fails with code 102.
            val channel = DevicePushUtils.brandConvPushChannel(GPushMgr.getInstance().defaultDeviceBrand())
            RaltaraLogUtils.i(TAG, "default strategy: channel is $channel")
            channel?.let {
                val strategy = SingleStrategy(10 * 1000L, it)
                GPushMgr.getInstance().setPushStrategy(strategy)
            } ?: run {
                RaltaraLogUtils.e(TAG, "channel is undefined")
                listener.onFailure(
                    "102",
                    PushErrorUtils.getPushError(102L)
                )
                return
            }
        }

        // This wrapper only logs, then forwards success or failure unchanged to the caller's
        // listener.
        GPushMgr.getInstance().registerPushServer(context, object : IGPushResultListener {
            override fun onSuccess(channel: String, token: String) {
                RaltaraLogUtils.i(TAG, "init onSuccess: channel = $channel, token = $token")

                listener.onSuccess(channel, token)
            }

            override fun onFailure(errCode: String, errString: String) {
                RaltaraLogUtils.e(TAG, "init onFailure: errCode = $errCode, errString = $errString")

                listener.onFailure(errCode, errString)
            }

        })
    }

    override fun parseIntent(intent: Intent): String {
        return GPushMgr.getInstance().getPushExtrasData(intent)
    }

    override fun registerNotifyListener(callback: IGPushNotificationCallback) {
        GPushMgr.getInstance().setGPushNotificationCallback(callback)
    }

    override fun getPushService(): GPushMgr {
        return GPushMgr.getInstance()
    }
}
