/*
 * Provides a single multi-vendor push manager on top of AGPushCoreMgr, whose mAllPushServices map
 * it fills with one brand manager per PushChannel. Badge clearing fans out to every mounted brand
 * manager. getPushExtrasData pulls the push payload from an opening Intent. It asks the device's
 * own brand manager first, then every mounted one, and returns the first non-empty result or "".
 * JPush identifiers are always returned as empty strings.
 */
package com.landalia.lib_gpush.manager

import android.content.Context
import android.content.Intent
import com.raltara.loglibs.RaltaraLogUtils
import com.landalia.lib_gpush.channel.flyme.FlymePushMgr
import com.landalia.lib_gpush.channel.honor.GwHonorPushMgr
import com.landalia.lib_gpush.channel.huawei.GwHmsPushMgr
import com.landalia.lib_gpush.channel.oppo.GwOppoPushMgr
import com.landalia.lib_gpush.channel.vivo.GwVivoPushMgr
import com.landalia.lib_gpush.channel.xiaomi.GwMiPushMgr
import com.prinodex.lib_gpush.entity.PushChannel
import com.prinodex.lib_gpush.manager.AGPushBrandMgr
import com.prinodex.lib_gpush.manager.AGPushCoreMgr
import com.prinodex.lib_gpush.utils.DevicePushUtils

/**
 * Describe: 多厂商推送
 */
class GPushMgr private constructor() : AGPushCoreMgr() {

    companion object {
        private const val TAG = "GPushMgr"

        @JvmStatic
        fun getInstance() = InstanceHelper.instance
    }

    /**
     * The holder object is initialised on first access, so the single instance is created lazily
     * under JVM class-initialisation locking.
     */
    private object InstanceHelper {
        val instance = GPushMgr()
    }

    /**
     * Keys are PushChannel values, so each brand has one entry and remounting replaces the same
     * six entries.
     */
    override fun mountPushServices() {
        RaltaraLogUtils.i(TAG, "mountPushServices")
        mAllPushServices[PushChannel.BRAND_XIAOMI] = GwMiPushMgr.getInstance()
        mAllPushServices[PushChannel.BRAND_HONOR] = GwHonorPushMgr.getInstance()
        mAllPushServices[PushChannel.BRAND_HUAWEI] = GwHmsPushMgr.getInstance()
        mAllPushServices[PushChannel.BRAND_OPPO] = GwOppoPushMgr.getInstance()
        mAllPushServices[PushChannel.BRAND_VIVO] = GwVivoPushMgr.getInstance()
        mAllPushServices[PushChannel.BRAND_MEIZU] = FlymePushMgr.getInstance()
    }

    override fun getJPushRegisterId(context: Context): String {
        return ""
    }

    override fun getJPushUUID(context: Context): String {
        return ""
    }

    /**
     * map is used only for its side effect; an empty map clears nothing.
     */
    override fun clearBadgeNumber(context: Context) {
        mAllPushServices.map { pushService ->
            pushService.value.clearBadgeNumber(context)
        }
    }

    override fun defaultDeviceBrand(): String {
        return DevicePushUtils.getDeviceBrand()
    }

    /**
     * 解析推送消息
     */
    fun getPushExtrasData(intent: Intent): String {
        // An empty map means no services are mounted, so only the device-brand manager from
        // getDevPushMgr is asked. A brand outside the six known channels yields "".
        if (mAllPushServices.isEmpty()) {
            getDevPushMgr()?.let {
                return it.parsePushExtrasData(intent)
            } ?: kotlin.run {
                RaltaraLogUtils.i(TAG, "getPushExtrasData: mAllPushServices is empty")
                return ""
            }
        }
        // 先使用对应厂商通道查询推送数据
        DevicePushUtils.brandConvPushChannel(DevicePushUtils.getDeviceBrand())
            ?.let { pushChannel ->
                if (mAllPushServices.containsKey(pushChannel)) {
                    // An empty result falls through to the full scan below, which parses this same
                    // service a second time.
                    mAllPushServices[pushChannel]?.parsePushExtrasData(intent)
                        ?.let { pushData ->
                            if (pushData.isNotEmpty()) {
                                RaltaraLogUtils.i(TAG, "getPushExtrasData: pushData = $pushData")
                                return pushData
                            }
                        }
                }
            } ?: kotlin.run {
                // Reached when the device brand maps to no channel. It returns "" at once, so the
                // mounted services are never scanned in that case.
                RaltaraLogUtils.e(TAG, "getPushExtrasData: channel is null")
                return ""
            }
        // 遍历查询
        mAllPushServices.run {
            // The first non-empty payload in the map's iteration order wins, and the rest are not
            // parsed.
            forEach { (entry, pushService) ->
                val pushData = pushService.parsePushExtrasData(intent)
                RaltaraLogUtils.i(
                    TAG,
                    "getPushExtrasData: key = $entry, value = $pushService, pushData = $pushData"
                )
                if (pushData.isNotEmpty()) {
                    RaltaraLogUtils.i(TAG, "pushData = $pushData")
                    return pushData
                }
            }
        }
        // Every mounted service returned an empty payload.
        return ""
    }


    /**
     * 获取设备对应推送品牌实例
     */
    private fun getDevPushMgr(): AGPushBrandMgr? {
        var devPushMgr: AGPushBrandMgr? = null
        val pushChannel = DevicePushUtils.brandConvPushChannel(defaultDeviceBrand())
        // The branches cover the same six channels mounted in mountPushServices. Each returns the
        // brand singleton directly, so this works even before mounting.
        devPushMgr = when (pushChannel) {
            PushChannel.BRAND_XIAOMI -> { // 小米
                GwMiPushMgr.getInstance()
            }

            PushChannel.BRAND_HONOR -> { // 荣耀
                GwHonorPushMgr.getInstance()
            }

            PushChannel.BRAND_HUAWEI -> { // 华为
                GwHmsPushMgr.getInstance()
            }

            PushChannel.BRAND_OPPO -> {
                GwOppoPushMgr.getInstance()
            }

            PushChannel.BRAND_VIVO -> {
                GwVivoPushMgr.getInstance()
            }

            PushChannel.BRAND_MEIZU -> { // 魅族
                FlymePushMgr.getInstance()
            }

            else -> {
                null
            }
        }
        return devPushMgr
    }
}
