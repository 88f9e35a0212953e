// Stand-in for the vivo push SDK, which no public registry serves.
// The base of the app's vivo receiver. The reg id comes from PushClient.getRegId after turnOnPush and
// no message ever arrives, so nothing is broadcast to it and the callbacks are empty hooks.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public class OpenClientPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onReceiveRegId(Context context, String regId) {
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
    }
}
