/*
 * Reads the device brand and model from Build and maps the brand to a PushChannel. The register
 * and token filter strategies use that channel to pick a vendor.
 */
package com.prinodex.lib_gpush.utils

import android.os.Build
import com.raltara.loglibs.RaltaraLogUtils
import com.prinodex.lib_gpush.entity.PushChannel
import java.util.Locale
import kotlin.jvm.JvmStatic

/**
 * @Desc:用来识别当前手机设备的一些信息，主要用来识别手机的厂商，从而选择该厂商的推送进行注册
 *
 */
object DevicePushUtils {

    private const val TAG = "DevicePushUtils"

    /**
     * 获取当前设备的品牌（用来区分是什么厂商的手机）
     * @return String
     */
    @JvmStatic
    fun getDeviceBrand(): String {
        // Locale.ROOT keeps the upper-casing independent of the user's locale, so rules such as
        // the Turkish dotted and dotless i cannot change the result matched in
        // brandConvPushChannel.
        val brand = Build.BRAND.uppercase(Locale.ROOT)
        return brand
    }

    /**
     * 获取当前设备的系统概要
     * @return String
     */
    fun getSystemModel(): String {
        return Build.MODEL
    }

    /**
     * 当前设备支持的推送通道
     */
    @JvmStatic
    fun getDevicePushChannel(): PushChannel? {
        return brandConvPushChannel(getDeviceBrand());
    }

    /**
     * 从当前手机的品牌 获取对应的 pushChannel
     * @param brand String
     * @return PushChannel?
     */
    @JvmStatic
    fun brandConvPushChannel(brand: String): PushChannel? {
        // Matching is exact string equality against each channel's string, so the brand must
        // already be in the same case.
        RaltaraLogUtils.i(TAG, "brandConvPushChannel: brand = ${brand}")
        if (brand == PushChannel.BRAND_VIVO.channel) {
            return PushChannel.BRAND_VIVO
        } else if ((brand == PushChannel.BRAND_OPPO.channel) ||
            (brand == PushChannel.BRAND_REALME.channel) ||
            (brand == PushChannel.BRAND_ONEPLUS.channel)
        ) {
            return PushChannel.BRAND_OPPO
        } else if ((brand == PushChannel.BRAND_XIAOMI.channel) ||
            (brand == PushChannel.BRAND_REDMI.channel)
        ) {
            return PushChannel.BRAND_XIAOMI
        } else if (brand == PushChannel.BRAND_HONOR.channel) {
            return PushChannel.BRAND_HONOR
        } else if (brand == PushChannel.BRAND_HUAWEI.channel) {
            return PushChannel.BRAND_HUAWEI
        } else if (brand == PushChannel.BRAND_MEIZU.channel) {
            return PushChannel.BRAND_MEIZU
        } else if (brand == PushChannel.BRAND_ASUS.channel) {
            return PushChannel.BRAND_ASUS
        } else if (brand == PushChannel.BRAND_FCM.channel) {
            return PushChannel.BRAND_FCM
        } else if (brand == PushChannel.BRAND_JPUSH.channel) {
            return PushChannel.BRAND_JPUSH
        } else {
            // An unmatched brand gives null, so SingleStrategy stores a null channel and the token
            // filters treat the device as unknown.
            return null
        }
    }


}
