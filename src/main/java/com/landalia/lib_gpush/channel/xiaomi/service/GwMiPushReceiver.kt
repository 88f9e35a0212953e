/*
 * Receives callbacks from the Xiaomi push SDK and hands them to the listeners held on the
 * GwMiPushMgr singleton, tagging each event with PushChannel.BRAND_XIAOMI. When a notification
 * arrives or is clicked, the handler reads the "callback.param" extra and passes it to
 * mNotificationCallback. If a click comes with no callback available, the app's launch activity is
 * started instead. Register command results go to mRegisterListener, either as success with the
 * first command argument or as failure with the result code and reason. The listeners are read at
 * each callback, so any listener not yet set on GwMiPushMgr when an event comes in misses that
 * event.
 */
package com.landalia.lib_gpush.channel.xiaomi.service

import android.content.Context
import android.content.Intent
import com.raltara.loglibs.RaltaraLogUtils
import com.landalia.lib_gpush.channel.xiaomi.GwMiPushMgr
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver
import com.prinodex.lib_gpush.entity.PushChannel

/**
 * Describe: 小米
 */
class GwMiPushReceiver : PushMessageReceiver() {

    companion object {
        private const val TAG = "GwMiPushReceiver"
    }

    /**
     * 接收服务器推送的通知消息，是否透传，由服务器发送消息时决定
     * 通知与透传消息的区别：<br></br>
     * 通知: 在消息抵达客户端时，SDK会自动弹出通知栏消息<br></br>
     * 透传: 消息抵达客户端，需要应用自定义。
     * 本方法是通知消息到达客户端时的回调。
     *
     * @param miPushMessage miPushMessage是本次消息的具体内容，客户可从这里获取消息内容
     */
    override fun onNotificationMessageArrived(context: Context?, miPushMessage: MiPushMessage?) {
        super.onNotificationMessageArrived(context, miPushMessage)
        RaltaraLogUtils.i(
            TAG,
            "onNotificationMessageArrived: context = $context, MiPushMessage = $miPushMessage"
        )
        // The error branch covers a null message, a null extra map or a missing "callback.param"
        // entry. An empty string is still forwarded, unlike in the click handler.
        miPushMessage?.extra?.get("callback.param")?.let { message ->
            GwMiPushMgr.getInstance().mNotificationCallback?.notifyReceiver(
                PushChannel.BRAND_XIAOMI,
                message
            )
            RaltaraLogUtils.i(TAG, "onNotificationMessageArrived: message = $message")
        } ?: RaltaraLogUtils.e(TAG, "onNotificationMessageArrived: message.extra has no content")
    }

    /**
     * 接收服务器推送的通知栏消息，用户点击后会触发回调函数，需要客户自定义具体的点击操作（如启动应用指定页面）：
     * 本方法是通知消息触发后（用户点击消息）的回调方法。
     *
     * @param miPushMessage miPushMessage是本次消息的具体内容，客户可从这里获取消息内容
     */
    override fun onNotificationMessageClicked(context: Context?, miPushMessage: MiPushMessage?) {
        super.onNotificationMessageClicked(context, miPushMessage)
        RaltaraLogUtils.i(
            TAG,
            "onNotificationMessageClicked: context = $context, MiPushMessage = $miPushMessage"
        )

        val message = miPushMessage?.extra?.get("callback.param")
        // isNullOrEmpty smart-casts message to a non-null String for notifyClick. A missing or
        // empty value only logs, and no app launch is tried.
        if (!message.isNullOrEmpty()) {
            // 回调
            GwMiPushMgr.getInstance().mNotificationCallback?.notifyClick(
                PushChannel.BRAND_XIAOMI,
                message
            ) ?: kotlin.run {
                // 没有回调时启动应用
                context?.let { ctx ->
                    val launchIntentForPackage =
                        ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)
                    // getLaunchIntentForPackage returns null when the package has no launcher
                    // activity. In that case the click is silently ignored.
                    launchIntentForPackage?.let { intent ->
                        RaltaraLogUtils.i(TAG, "onNotificationMessageClicked: intent = $intent")
                        // The receiver context is not an Activity, so a new task is needed to
                        // start one. The assignment also replaces any flags already on the launch
                        // intent.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        // The whole MiPushMessage rides along under "key_message" so the launched
                        // activity can read it.
                        intent.putExtra("key_message", miPushMessage)
                        ctx.startActivity(intent)
                    }
                }
            }
        } else {
            RaltaraLogUtils.e(TAG, "onNotificationMessageClicked: message has no content")
        }
    }

    /**
     * 接收客户端向服务器发送注册命令消息后返回的响应
     *
     * @param miPushCommandMessage
     */
    override fun onCommandResult(context: Context?, miPushCommandMessage: MiPushCommandMessage?) {
        // Only logged; command results are not forwarded anywhere.
        super.onCommandResult(context, miPushCommandMessage)
        RaltaraLogUtils.i(
            TAG,
            "onCommandResult: context = $context, MiPushCommandMessage = $miPushCommandMessage"
        )
    }

    /**
     * 接收客户端向服务器发送注册命令消息后返回的响应<br></br>
     * detail @see PushMessageReceiver.onReceiveRegisterResult
     *
     * @param miPushCommandMessage
     */
    override fun onReceiveRegisterResult(
        context: Context?,
        miPushCommandMessage: MiPushCommandMessage?
    ) {
        super.onReceiveRegisterResult(context, miPushCommandMessage)
        RaltaraLogUtils.i(
            TAG,
            "onReceiveRegisterResult: context = $context, MiPushCommandMessage = $miPushCommandMessage"
        )

        // A null command message is ignored without logging.
        miPushCommandMessage?.let { miPushCmdMsg ->
            val command = miPushCmdMsg.command
            // On success commandArguments[0] holds the registration id that is handed to
            // onSuccess. The isNotEmpty check prevents an index error, so resultCode 0 with no
            // arguments is reported as a failure.
            val commandArguments = miPushCmdMsg.commandArguments
            if ("register" == command) {
                // 注册动作结果
                if (miPushCmdMsg.resultCode == 0L && commandArguments.isNotEmpty()) {
                    // 注册成功
                    GwMiPushMgr.getInstance().mRegisterListener?.onSuccess(
                        PushChannel.BRAND_XIAOMI,
                        commandArguments[0]
                    )
                } else {
                    // 注册失败
                    GwMiPushMgr.getInstance().mRegisterListener?.onFailure(
                        PushChannel.BRAND_XIAOMI,
                        miPushCmdMsg.resultCode, miPushCmdMsg.reason
                    )
                }
            } else {
                // Commands other than "register" are logged and reach no listener.
                RaltaraLogUtils.i(TAG, "onReceiveRegisterResult: command = $command")
            }
        }
    }

    /**
     * 推送通道消息透传，客户端执行反馈回调
     *
     * @param miPushMessage
     */
    override fun onReceiveMessage(context: Context?, miPushMessage: MiPushMessage?) {
        // Only logged; nothing is forwarded to GwMiPushMgr.
        super.onReceiveMessage(context, miPushMessage)
        RaltaraLogUtils.i(
            TAG,
            "onReceiveMessage: context = $context, MiPushMessage = $miPushMessage"
        )
    }

    /**
     * 接收服务器发送的透传消息<br></br>
     * detail @see PushMessageReceiver.onReceivePassThroughMessage
     *
     * @param miPushMessage 一个自定义消息类，服务器通过SDK发送的消息会传递到此，开发者按照需求处理透传内容
     */
    override fun onReceivePassThroughMessage(context: Context?, miPushMessage: MiPushMessage?) {
        // Pass-through payloads are only logged and are not delivered to any callback.
        super.onReceivePassThroughMessage(context, miPushMessage)
        RaltaraLogUtils.i(
            TAG,
            "onReceivePassThroughMessage: context = $context, MiPushMessage = $miPushMessage"
        )
    }

    /**
     * 接收应用所需权限的回调<br></br>
     * detail @see PushMessageReceiver.onRequirePermissions
     *
     * @param permissions
     */
    override fun onRequirePermissions(context: Context?, permissions: Array<out String>?) {
        // Only logged; no permission request is made here.
        super.onRequirePermissions(context, permissions)
        RaltaraLogUtils.i(
            TAG,
            "onRequirePermissions: context = $context, RequirePermissions = $permissions"
        )
    }
}
