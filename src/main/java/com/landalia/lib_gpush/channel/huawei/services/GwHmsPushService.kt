/*
 * Receives Huawei HMS push callbacks as an Android service. Every override calls the HMS base
 * implementation first, and most of them only add a log line. The single-argument onNewToken is
 * the one path back to the app: it reads the register listener held by the GwHmsPushMgr singleton
 * and reports either success with the token or failure code -1.
 */
package com.landalia.lib_gpush.channel.huawei.services

import android.content.Intent
import android.os.Bundle
import android.os.IBinder

import com.raltara.loglibs.RaltaraLogUtils
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.huawei.hms.push.SendException
import com.landalia.lib_gpush.channel.huawei.GwHmsPushMgr
import com.prinodex.lib_gpush.entity.PushChannel
import com.prinodex.lib_gpush.listener.IGPushRegisterListener
import com.prinodex.lib_gpush.utils.PushErrorUtils

/**
 * The class extends HmsMessageService, so HMS invokes it. No method here keeps state of its own;
 * results go only through GwHmsPushMgr's listener.
 */
class GwHmsPushService : HmsMessageService() {
    companion object {
        private const val TAG = "GwHmsPushService"
    }

    override fun onMessageReceived(message: RemoteMessage?) {
        super.onMessageReceived(message)
        RaltaraLogUtils.i(TAG, "onMessageReceived: message = $message")
    }

    override fun onDeletedMessages() {
        super.onDeletedMessages()
        RaltaraLogUtils.i(TAG, "onDeletedMessages")
    }

    override fun onSendError(msgId: String?, exception: Exception?) {
        super.onSendError(msgId, exception)
        exception as SendException
        RaltaraLogUtils.i(
            TAG,
            "onSendError called, message id:$msgId, ErrCode:${exception.errorCode}, description:${exception.message}"
        )
    }

    /**
     * A null or empty token counts as a failure. It is reported as code -1 with the matching text
     * from PushErrorUtils.getPushError(-1).
     */
    override fun onNewToken(token: String?) {
        super.onNewToken(token)
        if (token != null && token.isNotEmpty()) {
            // The listener is read at the moment the token arrives. If the manager holds no
            // listener then, the token is dropped without any log.
            GwHmsPushMgr.getInstance().mRegisterListener?.onSuccess(
                PushChannel.BRAND_HUAWEI,
                token
            )
        } else {
            GwHmsPushMgr.getInstance().mRegisterListener?.onFailure(
                PushChannel.BRAND_HUAWEI,
                -1,
                PushErrorUtils.getPushError(-1)
            )
        }
    }

    /**
     * Token errors are only logged and never reach the register listener, so the caller gets no
     * failure callback from this path.
     */
    override fun onTokenError(e: Exception) {
        super.onTokenError(e)
        RaltaraLogUtils.e(TAG, "onTokenError: e = ${e.message}")
    }

    /**
     * The overload that carries a Bundle only logs. Unlike the single-argument onNewToken, it does
     * not forward the token to the register listener.
     */
    override fun onNewToken(p0: String?, p1: Bundle?) {
        super.onNewToken(p0, p1)
        RaltaraLogUtils.i(TAG, "onNewToken: p0 = $p0, p1 = $p1")
    }

    override fun onTokenError(e: Exception?, p1: Bundle?) {
        super.onTokenError(e, p1)
        RaltaraLogUtils.e(TAG, "onTokenError: e = ${e?.message}")
    }

    /**
     * The lifecycle hooks keep the base behaviour and return value unchanged and add only a log
     * line.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        RaltaraLogUtils.i(TAG, "onStartCommand")
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        RaltaraLogUtils.i(TAG, "onDestroy")
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? {
        RaltaraLogUtils.i(TAG, "onBind")
        return super.onBind(intent)
    }

    /**
     * The send and delivery hooks log without the message id or exception, so those details appear
     * only in onSendError's log.
     */
    override fun onMessageSent(msgId: String?) {
        super.onMessageSent(msgId)
        RaltaraLogUtils.i(TAG, "onMessageSent")
    }

    override fun onMessageDelivered(msgId: String?, exception: Exception?) {
        super.onMessageDelivered(msgId, exception)
        RaltaraLogUtils.i(TAG, "onMessageDelivered")
    }

    override fun handleIntentMessage(intent: Intent?) {
        super.handleIntentMessage(intent)
        RaltaraLogUtils.i(TAG, "handleIntentMessage")
    }

    override fun doMsgReceived(intent: Intent?) {
        super.doMsgReceived(intent)
        RaltaraLogUtils.i(TAG, "doMsgReceived")
    }
}
