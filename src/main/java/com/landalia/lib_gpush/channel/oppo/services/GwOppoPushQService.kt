/*
 * Each OPPO data message passed to processMessage goes first to the DataMessageCallbackService
 * base handler and is then only logged. Both the context and the message may arrive as null.
 */
package com.landalia.lib_gpush.channel.oppo.services

import android.content.Context
import com.raltara.loglibs.RaltaraLogUtils
import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.service.DataMessageCallbackService

/**
 * 接收 oppo 渠道推送，基于 DataMessageCallbackService 获取信息
 */
class GwOppoPushQService : DataMessageCallbackService() {
    companion object {
        private const val TAG = "GwOppoPushQService"
    }

    override fun processMessage(context: Context?, message: DataMessage?) {
        super.processMessage(context, message)

        RaltaraLogUtils.i(TAG, "processMessage: message = $message")
    }
}
