/*
 * Coordinates push registration across brand channels and reports one result to an
 * IGPushResultListener. setPushStrategy must be called before registerPushServer, which clears old
 * tokens, starts the timers on the main looper, has the subclass mount its AGPushBrandMgr services
 * and registers the strategy's channel or all of them with one shared listener. That listener
 * stores each token per channel and decides when success is reported; the channel timer may accept
 * a fallback token, and the overall timer reports failure and unregisters.
 */
package com.prinodex.lib_gpush.manager

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper

import com.raltara.loglibs.RaltaraLogUtils
import com.prinodex.lib_gpush.entity.PushChannel
import com.prinodex.lib_gpush.listener.IGPushNotificationCallback
import com.prinodex.lib_gpush.listener.IGPushRegisterListener
import com.prinodex.lib_gpush.listener.IGPushResultListener
import com.prinodex.lib_gpush.strategy.GwDefaultTokenFilterStrategy
import com.prinodex.lib_gpush.strategy.IPushRegisterStrategy
import com.prinodex.lib_gpush.strategy.ITokenFilterStrategy
import com.prinodex.lib_gpush.utils.DevicePushUtils

import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

/**
 *描述：推送核心管理器抽象类
 */
@SuppressLint("StaticFieldLeak")
abstract class AGPushCoreMgr {

    companion object {
        private const val TAG = "AGPushCoreMgr"

        /**
         * Reaches the result listener as the string "250" when the overall timer fires.
         */
        const val ERROR_CODE_REGISTER_TIME_OUT = 250L

        /**
         * 注册超时默认40S
         */
        private const val REGISTER_TIME_OUT = 40000L
    }

    /**
     * Saved by registerPushServer so the overall timeout task can unregister the services.
     */
    private var appContext: Context? = null
    /**
     * Set true when a success is reported; until then getRegisterTokens returns an empty map.
     */
    private var isRegisterSuccess = false // 是否注册成功，使用getTokens时判断
    private var mPushStrategy: IPushRegisterStrategy? = null // 注册策略
    /**
     * Both in milliseconds and overwritten by setPushStrategy; a channel timeout of 0 means no
     * channel timer is started.
     */
    private var mPushTimeout = REGISTER_TIME_OUT // 整体超时时间
    private var mChannelTimeout = REGISTER_TIME_OUT //通道超时时间
    private var mNotificationCallback: IGPushNotificationCallback? = null // 推送消息回调
    /**
     * Set by the channel timer; once true, the next success from any channel is reported, and each
     * later one too, since only registerPushServer clears it.
     */
    private var isChannelTimeout = false // 通道是否超时
    private var mPushResultListener: IGPushResultListener? = null
    /**
     * Separate handlers let each timer be cancelled on its own with
     * removeCallbacksAndMessages(null).
     */
    private val mPushTimeoutHandler = Handler(Looper.getMainLooper())
    private val mChannelTimeoutHandler = Handler(Looper.getMainLooper())
    internal var mAllPushServices: ConcurrentHashMap<PushChannel, AGPushBrandMgr> =
        ConcurrentHashMap()
    /**
     * Latest token per channel for the current registration; cleared at each registerPushServer
     * call.
     */
    private val mReceiveTokens = ConcurrentHashMap<PushChannel, String>()
    //注册结果
    private val registerListener = object : IGPushRegisterListener {
        override fun onSuccess(channel: PushChannel, token: String) {
            RaltaraLogUtils.i(TAG, "registerListener success: channel = $channel, token = $token")
            // 判断是单通道还是多通道
            // 存储token
            if (!mReceiveTokens.contains(channel.channel) || mReceiveTokens[channel] != token) {
                // Every channel's token is kept, even one that does not report success, so the
                // channel timer and getRegisterTokens can use it.
                mReceiveTokens[channel] = token
            }
            RaltaraLogUtils.i(TAG, "channel = $channel, mPushStrategy = ${mPushStrategy?.getChannel()}")
            if (isChannelTimeout) {
                mChannelTimeoutHandler.removeCallbacksAndMessages(null)
                mPushTimeoutHandler.removeCallbacksAndMessages(null)
                isRegisterSuccess = true
                mPushResultListener?.onSuccess(channel.channel, token)
                return
            }
            // In BRAND_ALL mode before the channel timeout, only the device's own channel reports
            // success. With channel timeout 5000 ms, a device-channel token at 3 s is reported at
            // once, while another channel's token at 3 s waits for the 5 s timer.
            if (PushChannel.BRAND_ALL == mPushStrategy?.getChannel()) {
                RaltaraLogUtils.i(TAG, "channel = ${DevicePushUtils.getDevicePushChannel()}")
                if (channel != DevicePushUtils.getDevicePushChannel()) {
                    return
                }
                mChannelTimeoutHandler.removeCallbacksAndMessages(null)
                mPushTimeoutHandler.removeCallbacksAndMessages(null)
                isRegisterSuccess = true
                mPushResultListener?.onSuccess(channel.channel, token)
            } else {
                // In single-channel mode, tokens from other channels are stored but not reported.
                if (channel != mPushStrategy?.getChannel()) {
                    return
                }
                mChannelTimeoutHandler.removeCallbacksAndMessages(null)
                mPushTimeoutHandler.removeCallbacksAndMessages(null)
                isRegisterSuccess = true
                mPushResultListener?.onSuccess(channel.channel, token)
            }
        }

        // Only logs, so the overall timer is the path by which a failure reaches the result
        // listener.
        override fun onFailure(channel: PushChannel, errCode: Long, errString: String) {
            RaltaraLogUtils.e(
                TAG,
                "registerListener failure: channel = $channel, errCode = $errCode, errString = $errString"
            )

        }

    }

    /**
     * 注册超时处理
     */
    private val mPushTimeOutTask = Runnable {
        RaltaraLogUtils.e(TAG, "mPushTimeOutTask time out")
        mPushResultListener?.onFailure(
            ERROR_CODE_REGISTER_TIME_OUT.toString(),
            "register time out"
        )
        unRegisterPushServer(appContext)
    }
    /**
     * 通道注册超时处理
     */
    private val mChannelTimeoutTask = Runnable {
        RaltaraLogUtils.e(TAG, "mChannelTimeoutTask time out")
        isChannelTimeout = true
        // Reports whichever token is stored; firstOrNull takes the first entry in
        // ConcurrentHashMap iteration order, which need not be the earliest. With none yet, the
        // flag alone makes the next success report directly.
        if (!mReceiveTokens.isNullOrEmpty()) {
            val token = mReceiveTokens.entries.firstOrNull()
            if (token != null) {
                mPushTimeoutHandler.removeCallbacksAndMessages(null)
                mChannelTimeoutHandler.removeCallbacksAndMessages(null)
                isRegisterSuccess = true
                mPushResultListener?.onSuccess(token.key.channel, token.value)
            }
        }

    }

    /**
     * 组合需要注册的推送服务
     */
    protected abstract fun mountPushServices()

    open fun setPushStrategy(pushStrategy: IPushRegisterStrategy) {
        this.mPushStrategy = pushStrategy
        // BRAND_ALL uses both timeouts; any other channel sets the channel timeout to 0 so only
        // the overall timer starts.
        if (PushChannel.BRAND_ALL == pushStrategy.getChannel()) {
            // 全部注册设置全部通道和注册超时时间
            mPushTimeout = pushStrategy.pushTimeout()
            mChannelTimeout = pushStrategy.channelTimeout()
        } else {
            mPushTimeout = pushStrategy.pushTimeout()
            mChannelTimeout = 0L
        }
    }

    /**
     * 默认设备品牌
     */
    abstract fun defaultDeviceBrand(): String?

    /**
     * 初始化并注册推送服务
     */
    open fun registerPushServer( context: Context, listener: IGPushResultListener) {
        RaltaraLogUtils.i(TAG, "registerPushServer")
        // Without a strategy nothing registers and the listener is never called.
        if (mPushStrategy == null) {
            RaltaraLogUtils.e(TAG, "registerPushServer fail, mPushStrategy is null")
            return
        }
        appContext = context.applicationContext
        isChannelTimeout = false
        mReceiveTokens.clear()
        if (mChannelTimeout!=0L){
            mChannelTimeoutHandler.removeCallbacksAndMessages(null)
            mChannelTimeoutHandler.postDelayed(mChannelTimeoutTask, mChannelTimeout)
        }
        mPushTimeoutHandler.removeCallbacksAndMessages(null)
        mPushTimeoutHandler.postDelayed(mPushTimeOutTask, mPushTimeout)
        mPushResultListener = listener
        // Emptied so services from an earlier call are dropped; mountPushServices must refill it
        // keyed by channel.
        mAllPushServices.clear()
        mountPushServices() // 组合需要mount的服务类
        mPushStrategy?.let { strategy ->
            if (strategy.isSingleSdkInit()) {
                // 指定渠道连接注册
                RaltaraLogUtils.i(TAG, "mAllPushServices size:${mAllPushServices.size}")
                // If no service is mounted for the strategy's channel, nothing registers and only
                // the overall timer ends the attempt.
                val pushService = mAllPushServices[strategy.getChannel()]
                RaltaraLogUtils.i(TAG, "registerPushServer: pushService = $pushService")
                pushService?.let { service ->
                    RaltaraLogUtils.i(TAG, "registerPushServer: start register $service")
                    service.registerPushServer( context, registerListener)
                    // Services get the notification callback only here, so
                    // setGPushNotificationCallback must come before registerPushServer to reach
                    // them.
                    service.mNotificationCallback = mNotificationCallback
                }
            } else {
                // 全部渠道连接注册
                mAllPushServices.values.forEach {
                    it.registerPushServer(context,  registerListener)
                    it.mNotificationCallback = mNotificationCallback
                }
            }
        }

    }


    open fun unRegisterPushServer(context: Context?) {
        RaltaraLogUtils.i(TAG, "unRegisterPushServer")
        // Stops both timers and detaches callbacks; stored tokens, the success flag and the
        // service map are not cleared here.
        mPushTimeoutHandler.removeCallbacksAndMessages(null)
        mChannelTimeoutHandler.removeCallbacksAndMessages(null)
        mAllPushServices.values.forEach {
            if (context != null) {
                it.unRegisterPushServer(context)
            } else {
                RaltaraLogUtils.e(TAG, "context is null, only remove callBack")
            }
            it.mNotificationCallback = null
        }
    }

    /**
     * 获取推送注册tokens，根据过滤策略处理，默认过滤策略[GwDefaultTokenFilterStrategy]
     */
    open fun getRegisterTokens(filterStrategy: ITokenFilterStrategy?): Map<PushChannel, String>? {
        if (!isRegisterSuccess) {
            RaltaraLogUtils.e(TAG, "getRegisterTokens failure:sdk is not register")
            return LinkedHashMap<PushChannel, String>()
        }
        if (!mReceiveTokens.isNullOrEmpty()) {
            mReceiveTokens.forEach {
                RaltaraLogUtils.i(TAG, "itemKey:${it.key}, itemValue:${it.value}")
            }
        }
        // The live token map is passed to the filter; with no filter given, a new
        // GwDefaultTokenFilterStrategy filters it.
        return filterStrategy?.filterTokenMap(mReceiveTokens)
            ?: GwDefaultTokenFilterStrategy().filterTokenMap(mReceiveTokens)
    }

    /**
     * 设置notifyClickListener
     */
    open fun setGPushNotificationCallback(callback: IGPushNotificationCallback) {
        mNotificationCallback = callback
    }
    fun getNotificationCallback(): IGPushNotificationCallback? {
        return mNotificationCallback
    }
    /**
     * 清除角标,不同的品牌方法不同，如果没有可以不实现
     * @param context
     */
    abstract  fun clearBadgeNumber(context: Context)


    /**
     * 获取极光RegisterId，只有存在极光推送的SDK才能用
     *
     */
    abstract fun getJPushRegisterId(context: Context): String

    /**
     * 获取JPushUUID,只有存在极光推送的SDK才能用
     * @param context
     * @return
     */
    abstract fun getJPushUUID(context: Context): String
}
