/*
 * Receives Firebase Cloud Messaging pushes. When a data payload has a non-empty DophiGoBase value,
 * that value is rewrapped as a one-key JSON string and handed to sendNotification, which brings up
 * LogoActivity with the string as an extra. Notification payloads and the deleted-message,
 * send-result and new-token callbacks are only logged.
 */
package com.peldelia.doorbell.pushmsg;

import android.content.Intent;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.peldelia.doorbell.activity.LogoActivity;
import com.peldelia.doorbell.global.FList;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.liblog.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FcmMessagingService extends FirebaseMessagingService {

	private static final String TAG = "FcmMessagingService";

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		super.onMessageReceived(remoteMessage);

		LogUtils.i(TAG, "From: " + remoteMessage.getFrom());

		// Data and notification parts are handled independently, so a message carrying both is
		// acted on for its data and logged for its notification.
		if (remoteMessage.getData().size() > 0) {
			LogUtils.i(TAG, "Message data payload: " + remoteMessage.getData());
			String DophiGoBase = remoteMessage.getData().get("DophiGoBase");
			if (!TextUtils.isEmpty(DophiGoBase)) {
				LogUtils.i(TAG, "DophiGoBase " + DophiGoBase);
				try {
					// Only the DophiGoBase entry is forwarded and other data keys are dropped.
					// Rebuilding it as, for example, {"DophiGoBase":"abc"} gives the launched
					// activity one JSON string to parse instead of a map.
					JSONObject jSONObject = new JSONObject();
					jSONObject.put("DophiGoBase", DophiGoBase);
					sendNotification(jSONObject.toString());
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtils.e(TAG, "onMessageReceived " + e.getMessage());
				}
			}
		}

		RemoteMessage.Notification notification = remoteMessage.getNotification();
		if (notification != null) {
			LogUtils.i(TAG, String.format("Message Notification: %s %s %s %s %s",
					notification.getTitle(), notification.getBody(), notification.getIcon(), notification.getSound(), notification.getClickAction()));
		}
	}

	@Override
	public void onDeletedMessages() {
		super.onDeletedMessages();
		LogUtils.i(TAG, "onDeletedMessages");
	}

	@Override
	public void onMessageSent(String msgId) {
		super.onMessageSent(msgId);
		LogUtils.i(TAG, "onMessageSent " + msgId);
	}

	@Override
	public void onSendError(String msgId, Exception exception) {
		super.onSendError(msgId, exception);
		LogUtils.i(TAG, "onSendError " + msgId + " " + exception.getMessage());
	}

	@Override
	public void onNewToken(String token) {
		super.onNewToken(token);
		LogUtils.i(TAG, "onNewToken " + token);
	}

	private void sendNotification(String notificationExtras) {
		//跳转到程序启动页
		LogUtils.i(TAG, "sendNotification extras = " + notificationExtras);

		// FLAG_ACTIVITY_NEW_TASK is needed because a service has no task of its own to start an
		// activity in. CLEAR_TOP removes activities above an existing LogoActivity instead of
		// stacking another copy over them.
		Intent intent = new Intent(this, LogoActivity.class);
		intent.putExtra("notificationExtras", notificationExtras);

		//设置被创建Activity的启动模式
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);

		boolean isScreenOn = Utils.isScreenOn(this);
		boolean isScreenLocked = Utils.isScreenLocked(this);
		LogUtils.i(TAG, "isScreenOn = " + isScreenOn + " isScreenLocked = " + isScreenLocked);
		// Notifications are cleared only while the call UI flag is set and the screen is either
		// unlocked or turned on. A locked, dark screen keeps them.
		if (MyApp.isP2pCallUiShowing && (!isScreenLocked || isScreenOn)) {
			//清除所有通知
			Utils.clearAllNotification();
		}
		// Runs after the activity start and notification handling on every forwarded data message,
		// and its return value is ignored.
		FList.getInstance().getMyDevice();
	}
}
