/*
 * Maps numeric push error codes to their Chinese description strings, which are held in the
 * PushError enum.
 */
package com.prinodex.lib_gpush.utils

/**
 * @Desc: 推送错误码
 */
object PushErrorUtils {
    private const val TAG = "PushErrorUtils"

    /**
     * app配置参数错误
     */
    const val PUSH_PARAM_ERROR = 100L

    /**
     * app配置参数格式错误
     */
    const val PUSH_FORMAT_ERROR = 101L

    /**
     * 手机不支持注册推送
     */
    const val PUSH_PHONE_UNSUPPORTED = 102L;

    /**
     * 未知错误
     */
    const val PUSH_UNKNOWN_ERROR = -1L

    /**
     * Codes outside 100 to 102 fall to the unknown message; for example, 0L and -1L both return
     * the UNKNOWN_ERROR text.
     */
    fun getPushError(errCode: Long): String {
        return when (errCode) {
            PUSH_PARAM_ERROR -> PushError.PARAM_ERROR.errStr
            PUSH_FORMAT_ERROR -> PushError.FORMAT_ERROR.errStr
            PUSH_PHONE_UNSUPPORTED -> PushError.PHONE_UNSUPPORTED.errStr
            else -> PushError.UNKNOWN_ERROR.errStr
        }
    }


    /**
     * 定义推送错误码
     *
     * @property errCode Long
     * @property errStr String
     */
    enum class PushError(var errCode: Long, var errStr: String) {
        /**
         * Each entry pairs a code constant with its message, and getPushError matches on the
         * constant rather than scanning the entries.
         */
        UNKNOWN_ERROR(PUSH_UNKNOWN_ERROR, "未知错误"),
        PARAM_ERROR(PUSH_PARAM_ERROR, "app配置参数错误"),
        FORMAT_ERROR(PUSH_FORMAT_ERROR, "app配置参数格式错误"),
        PHONE_UNSUPPORTED(PUSH_PHONE_UNSUPPORTED, "手机不支持厂商推送")
    }


}
