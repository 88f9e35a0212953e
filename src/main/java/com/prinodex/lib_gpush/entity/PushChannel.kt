/*
 * Lists push channels, each paired with the string in channel. For BRAND_ALL and BRAND_FCM, that
 * string differs from the constant's name.
 */
package com.prinodex.lib_gpush.entity

enum class PushChannel(val channel: String) {
    BRAND_ALL("ALL_CHANNEL"),
    BRAND_VIVO("VIVO"),
    BRAND_OPPO("OPPO"),
    BRAND_XIAOMI("XIAOMI"),
    BRAND_REDMI("REDMI"),
    BRAND_HONOR("HONOR"),
    BRAND_HUAWEI("HUAWEI"),
    BRAND_ONEPLUS("ONEPLUS"),
    BRAND_MEIZU("MEIZU"),
    BRAND_REALME("REALME"),
    BRAND_ASUS("ASUS"),
    BRAND_FCM("GOOGLE_FCM"),
    BRAND_JPUSH("JPUSH")
}
